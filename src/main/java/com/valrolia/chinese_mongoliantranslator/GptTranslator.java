/*
 * Sends one chat-completion request per call through a shared OkHttp client and returns the first
 * choice's message content, trimmed, to the caller. A JSON build error, a network failure, an HTTP
 * error and an unreadable reply each end in the same callback with null. Every result, success or
 * null, is posted to the main thread. The endpoint and key are read from string resources through
 * the application instance.
 */
package com.valrolia.chinese_mongoliantranslator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Chat Completions APIで翻訳する。URLとキーは strings.xml (gpt_endpoint, gpt_api_key)
 */
public class GptTranslator {

    /**
     * Gets the translated text, or null when the request could not be built, sent or read.
     */
    public interface TranslationCallback {
        void onTranslated(String translatedText);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by every instance, so all translations use one client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread OkHttp answers
     * on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void translate(String text, String inputLanguage, String outputLanguage, String modelName,
                          final TranslationCallback callback) {
        // Needs MainApplication.onCreate to have run first, because getInstance returns null until
        // then.
        Context context = MainApplication.getInstance();
        Request request;
        try {
            // For input "你好" from Chinese to Mongolian, the content becomes "Translate the
            // following text from Chinese to Mongolian. Answer with the translation only.\n你好".
            JSONObject message = new JSONObject()
                    .put("role", "user")
                    .put("content", "Translate the following text from " + inputLanguage + " to " + outputLanguage
                            + ". Answer with the translation only.\n" + text);
            JSONObject body = new JSONObject()
                    .put("model", modelName)
                    .put("messages", new JSONArray().put(message));
            request = new Request.Builder()
                    .url(context.getString(R.string.gpt_endpoint))
                    .header("Authorization", "Bearer " + context.getString(R.string.gpt_api_key))
                    .post(RequestBody.create(JSON, body.toString()))
                    .build();
        } catch (JSONException e) {
            // Even a body that cannot be built reports back, with null, so the caller is never
            // left waiting.
            deliver(callback, null);
            return;
        }
        // enqueue returns at once and runs the call on OkHttp's threads, so translate returns
        // before any answer.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("GptTranslator", "request failed", e);
                deliver(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String translated = null;
                // try-with-resources closes the body on every path, including error codes and
                // parse failures.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        // Reads choices[0].message.content. A missing key or an empty array throws
                        // JSONException, which the catch below turns into null.
                        translated = new JSONObject(body.string()).getJSONArray("choices").getJSONObject(0)
                                .getJSONObject("message").getString("content").trim();
                    } else {
                        Log.e("GptTranslator", "HTTP " + response.code());
                    }
                } catch (IOException | JSONException e) {
                    Log.e("GptTranslator", "bad reply", e);
                }
                // Runs after the try, so success, an HTTP error and a bad reply all deliver
                // exactly once from here.
                deliver(callback, translated);
            }
        });
    }

    /**
     * Posts the callback even from the caller's thread, so the callback always runs on the main
     * thread.
     */
    private void deliver(final TranslationCallback callback, final String translatedText) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTranslated(translatedText);
            }
        });
    }
}

/*
 * Robolectric tests for the translator tab. They cover the Google and Bing page URLs for each
 * direction, the chat-completion result field, the backend-supplied scripts for three web views
 * and their bridges, copy, speech with a language dialog, clear, banner placement, the
 * fifth-opening recommendation dialog and the load-error toast.
 */
package com.valrolia.chinese_mongoliantranslator;

import static com.valrolia.chinese_mongoliantranslator.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.applovin.adview.AppLovinAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Locale;

import standin.JsonServer;

@RunWith(RobolectricTestRunner.class)
public class TranslatorFragmentTest {

    @Test
    public void translateLoadsTranslatorPagesForEachDirection() throws Exception {
        View tab = openTab(launch(), 2);
        WebView google = tab.findViewById(R.id.googleWebView);
        WebView bing = tab.findViewById(R.id.bingWebView);
        ((EditText) tab.findViewById(R.id.inputText)).setText("你好");
        // Default direction: the Google hash is zh-CN/mn, and Bing gets the encoded text with
        // from=zh-Hans and to=mn-Cyrl.
        tab.findViewById(R.id.translateButton).performClick();
        assertEquals("https://translate.google.com/?hl=en#zh-CN/mn/%E4%BD%A0%E5%A5%BD", shadowOf(google).getLastLoadedUrl());
        assertEquals("https://www.bing.com/translator/?text=%E4%BD%A0%E5%A5%BD&from=zh-Hans&to=mn-Cyrl", shadowOf(bing).getLastLoadedUrl());
        assertEquals("Now Loading(^^)", ShadowToast.getTextOfLatestToast());

        ((RadioButton) tab.findViewById(R.id.mnToZhRadio)).setChecked(true);
        ((EditText) tab.findViewById(R.id.inputText)).setText("");
        // Reversed with empty input, the Google hash ends in a slash and Bing's text parameter is
        // empty.
        tab.findViewById(R.id.translateButton).performClick();
        assertEquals("https://translate.google.com/?hl=en#mn/zh-CN/", shadowOf(google).getLastLoadedUrl());
        assertEquals("https://www.bing.com/translator/?text=&from=mn-Cyrl&to=zh-Hans", shadowOf(bing).getLastLoadedUrl());
    }

    @Test
    public void translateFillsGptResultFromChatCompletions() throws Exception {
        View tab = openTab(launch(), 2);
        // The result of the chat completion lands in googleEditText.
        EditText gpt = tab.findViewById(R.id.googleEditText);
        ((EditText) tab.findViewById(R.id.inputText)).setText("你好");
        JsonServer chat = startChatCompletions();
        try {
            tab.findViewById(R.id.translateButton).performClick();
            // The reply arrives through a posted callback, so the looper is idled until the field
            // fills. Only then does the server stop.
            idleUntil(() -> gpt.length() > 0);
        } finally {
            chat.stop();
        }
        assertTrue(gpt.getText().toString(), gpt.getText().toString().matches("(?s).*简体中文:zhCN.*蒙古语:mn.*你好"));

        // The server is stopped now, so this request fails. The field keeps "before", and the
        // failure is logged under "TranslationError".
        gpt.setText("before");
        tab.findViewById(R.id.translateButton).performClick();
        idleUntil(() -> !ShadowLog.getLogsForTag("TranslationError").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("TranslationError").isEmpty());
        // Only a log entry appears, so nothing is written to the field on failure.
        assertEquals("before", gpt.getText().toString());
    }

    @Test
    public void finishedPageGetsBackendScriptsAndBridgeFillsResults() throws Exception {
        View tab = openTab(launch(), 2);
        WebView google = tab.findViewById(R.id.googleWebView);
        WebView bing = tab.findViewById(R.id.bingWebView);
        WebView baidu = tab.findViewById(R.id.baiduWebView);
        String baiduJs = "javascript:window.showHtml3.showHTML3(document.querySelector('.target-output').innerText);";
        // With 75 awaited cloud-function calls failing, none of the three views gets a script.
        withFailingCloudFunctions(75, () -> shadowOf(google).getWebViewClient().onPageFinished(google, "https://translate.google.com/"));
        assertNull(shadowOf(google).getLastLoadedUrl());
        assertNull(shadowOf(bing).getLastLoadedUrl());
        assertNull(shadowOf(baidu).getLastLoadedUrl());
        shadowOf(google).getWebViewClient().onPageFinished(google, "https://translate.google.com/");
        // Bing's and Baidu's scripts arrive separately, so the wait holds until both are loaded.
        idleUntil(() -> baiduJs.equals(shadowOf(baidu).getLastLoadedUrl()) && shadowOf(bing).getLastLoadedUrl() != null);
        assertEquals("javascript:window.showHtml.showHTML(document.querySelector('.result-container').innerHTML);",
                shadowOf(google).getLastLoadedUrl());
        assertEquals("javascript:window.showHtml2.showHTML2(document.getElementById('tta_output_ta').value);",
                shadowOf(bing).getLastLoadedUrl());
        assertEquals(baiduJs, shadowOf(baidu).getLastLoadedUrl());

        // Span and wbr tags are removed, so "Сайн" and " уу" join into "Сайн уу".
        callBridge(google, "showHtml", "showHTML", "<span title=\"\">Сайн</span><wbr><span title=\"\"> уу</span>");
        assertEquals("Сайн уу", text(tab, R.id.zhEditText));
        callBridge(bing, "showHtml2", "showHTML2", "Сайн байна");
        assertEquals("Сайн байна", text(tab, R.id.mnEditText));
        callBridge(bing, "showHtml2", "showHTML2", "skipped");
        assertEquals("Сайн байна", text(tab, R.id.mnEditText));
        // showHTML3 writes into googleEditText, the same field the chat-completion result fills.
        callBridge(baidu, "showHtml3", "showHTML3", "你好");
        assertEquals("你好", text(tab, R.id.googleEditText));
    }

    @Test
    public void copyPutsResultOnClipboardInRed() throws Exception {
        View tab = openTab(launch(), 2);
        EditText zh = tab.findViewById(R.id.zhEditText);
        zh.setText("你好");
        tab.findViewById(R.id.copyButton1).performClick();
        assertEquals("你好", clipboard());
        assertEquals(Color.RED, zh.getCurrentTextColor());
        // A copy button whose field is empty puts "" on the clipboard.
        tab.findViewById(R.id.copyButton3).performClick();
        assertEquals("", clipboard());
    }

    @Test
    public void speakAsksLanguageAndSpeaksText() throws Exception {
        View tab = openTab(launch(), 2);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        EditText mn = tab.findViewById(R.id.mnEditText);
        mn.setText("Сайн байна уу");
        // speakButton2 turns its field red and opens a two-item language dialog before speaking.
        tab.findViewById(R.id.speakButton2).performClick();
        assertEquals(Color.RED, mn.getCurrentTextColor());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Speech language", shadowOf(dialog).getTitle());
        assertEquals(Arrays.asList("Chinese", "Mongolian"), Arrays.asList(shadowOf(dialog).getItems()));
        // Item 1 is Mongolian, so the text is spoken with Locale "mn".
        shadowOf(dialog).clickOnItem(1);
        assertEquals("Сайн байна уу", tts.getLastSpokenText());
        assertEquals(new Locale("mn"), tts.getCurrentLanguage());

        // speakButton1's field was never filled here, so choosing item 0, Chinese, speaks "".
        tab.findViewById(R.id.speakButton1).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("", tts.getLastSpokenText());
        assertEquals(Locale.CHINESE, tts.getCurrentLanguage());
    }

    @Test
    public void clearEmptiesFieldsAndResetsDirection() throws Exception {
        View tab = openTab(launch(), 2);
        int[] fields = {R.id.inputText, R.id.zhEditText, R.id.mnEditText, R.id.googleEditText};
        for (int id : fields) {
            ((EditText) tab.findViewById(id)).setText("x");
        }
        ((RadioButton) tab.findViewById(R.id.mnToZhRadio)).setChecked(true);
        // Clear empties all four fields and resets the direction to Chinese to Mongolian.
        tab.findViewById(R.id.clearButton).performClick();
        for (int id : fields) {
            assertEquals("", text(tab, id));
        }
        // Resetting the direction is checked from both radio buttons, so exactly one stays
        // checked.
        assertTrue(((RadioButton) tab.findViewById(R.id.zhToMnRadio)).isChecked());
        assertFalse(((RadioButton) tab.findViewById(R.id.mnToZhRadio)).isChecked());
    }

    @Test
    public void appLovinBannerOnTopInPlaceOfAdMob() throws Exception {
        MainActivity activity = launch();
        View tab = openTab(activity, 2);
        // The AppLovin banner is the first child of the tab's root, and adContainer3 stays empty.
        assertTrue(((ViewGroup) tab).getChildAt(0) instanceof AppLovinAdView);
        assertEquals(0, ((ViewGroup) tab.findViewById(R.id.adContainer3)).getChildCount());
    }

    @Test
    public void recommendDialogOnFifthOpeningOpensStore() throws Exception {
        MainActivity activity = launch();
        // launch already counted one opening, and 3 is written over it. Opening tab 2 makes 4 with
        // no dialog, and the list tab adds nothing.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("START", 3).apply();
        openTab(activity, 2);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        openTab(activity, 1);
        // Returning to tab 2 counts the fifth opening and shows the dialog.
        openTab(activity, 2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Recommend(^^)", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.chinesetranslator"), store.getData());
    }

    @Test
    public void loadErrorAsksForWifi() throws Exception {
        WebView view = openTab(launch(), 2).findViewById(R.id.bingWebView);
        // Error code -2 is a host lookup failure, and it shows the Wi-Fi toast.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://www.bing.com/");
        assertEquals("Error!!! You need Wi-Fi(^^)", ShadowToast.getTextOfLatestToast());
    }
}

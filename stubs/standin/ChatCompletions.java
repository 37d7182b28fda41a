/*
 * Stand-in for the chat-completions service that GptTranslator calls, which cannot be reached here.
 * It answers in the service's reply format with the last user message it received as the content.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatCompletions extends JsonServer {

    @Override
    protected Reply handle(String path, JSONObject body) throws JSONException {
        JSONArray messages = body.optJSONArray("messages");
        String content = null;
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if ("user".equals(message.optString("role"))) {
                content = message.optString("content");
            }
        }
        if (!path.endsWith("/chat/completions") || content == null) {
            return new Reply(400, new JSONObject().put("error", new JSONObject().put("message", "no user message")));
        }
        JSONObject message = new JSONObject().put("role", "assistant").put("content", content);
        JSONObject choice = new JSONObject().put("index", 0).put("message", message).put("finish_reason", "stop");
        // Lacks the id, created and usage fields the real service sends.
        return new Reply(200, new JSONObject()
                .put("object", "chat.completion")
                .put("model", body.optString("model"))
                .put("choices", new JSONArray().put(choice)));
    }
}

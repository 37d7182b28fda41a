/*
 * Stand-in for the app's Parse backend, which cannot be had here. It speaks the part of Parse's
 * REST protocol that the app uses: queries (POST <server>/classes/<Class> with a "where" of equal
 * fields) and cloud functions (POST <server>/functions/<name>). Its data is parse-data.json beside it.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

public class ParseBackend extends JsonServer {
    /** Parse's error code for an unknown cloud function */
    private static final int SCRIPT_FAILED = 141;

    private final JSONObject data;

    public ParseBackend(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
    }

    @Override
    protected Reply handle(String path, JSONObject body) throws JSONException {
        String[] parts = path.split("/");
        String kind = parts.length >= 2 ? parts[parts.length - 2] : "";
        String name = parts.length >= 2 ? parts[parts.length - 1] : "";
        if (kind.equals("classes")) {
            JSONObject where = new JSONObject(body.optString("where", "{}"));
            JSONArray stored = data.getJSONObject("classes").optJSONArray(name);
            JSONArray results = new JSONArray();
            for (int i = 0; stored != null && i < stored.length(); i++) {
                if (matches(stored.getJSONObject(i), where)) {
                    results.put(stored.getJSONObject(i));
                }
            }
            // No limit or order is applied; Parse returns 100 by default.
            return new Reply(200, new JSONObject().put("results", results));
        }
        if (kind.equals("functions") && data.getJSONObject("functions").has(name)) {
            return new Reply(200, new JSONObject().put("result", data.getJSONObject("functions").get(name)));
        }
        String error = kind.equals("functions") ? "Invalid function: \"" + name + "\"" : "unsupported: " + path;
        return new Reply(400, new JSONObject().put("code", SCRIPT_FAILED).put("error", error));
    }

    private static boolean matches(JSONObject object, JSONObject where) {
        for (Iterator<String> keys = where.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Plain equality only; Parse's query operators such as $gt are not applied here.
            if (!where.opt(key).equals(object.opt(key))) {
                return false;
            }
        }
        return true;
    }
}

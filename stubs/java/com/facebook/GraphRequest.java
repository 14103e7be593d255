// Stand-in for the Facebook SDK's com.facebook.GraphRequest. It answers from the stand-in
// account (see FacebookSdk): "me" (or the account id), "me/albums" and "<album id>/photos", with
// the fields the "fields" parameter names (id and name when it names none). Any other path, or a
// token other than "fb:<account id>", gives a response whose JSON is null. executeAsync delivers
// the response on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Each request is answered on the main thread from the local account file, while the SDK does its
 * network work off the main thread.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", response -> {
            if (callback != null) callback.onCompleted(response.getJSONObject(), response);
        });
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) callback.onCompleted(response);
        });
    }

    private GraphResponse execute() {
        try {
            JSONObject account = FacebookSdk.readAccount();
            String id = account.getString("id");
            if (accessToken == null || !("fb:" + id).equals(accessToken.getToken()))
                return new GraphResponse(null, "Invalid OAuth access token.");
            String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
            if (path.equals("me") || path.equals(id)) return new GraphResponse(select(account), null);
            JSONArray albums = account.optJSONArray("albums");
            if (path.equals("me/albums") || path.equals(id + "/albums")) return new GraphResponse(list(albums), null);
            for (int i = 0; albums != null && i < albums.length(); i++) {
                JSONObject album = albums.getJSONObject(i);
                if (path.equals(album.getString("id") + "/photos"))
                    return new GraphResponse(list(album.optJSONArray("photos")), null);
            }
            return new GraphResponse(null, "Unsupported get request. Object with ID '" + path + "' does not exist.");
        } catch (JSONException | FacebookException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }

    /** The requested fields; "picture.type(large)" names the field "picture". */
    private Set<String> fields() {
        String spec = parameters.getString("fields");
        if (spec == null || spec.trim().isEmpty()) return new HashSet<>(Arrays.asList("id", "name"));
        Set<String> fields = new HashSet<>();
        // Modifiers and nested field lists after "." or "{" are dropped, so the stored value comes
        // back whole, while the Graph API applies them.
        for (String f : spec.split(",")) fields.add(f.trim().split("[.{]")[0]);
        return fields;
    }

    private JSONObject select(JSONObject source) throws JSONException {
        JSONObject result = new JSONObject();
        for (String f : fields()) if (source.has(f)) result.put(f, source.get(f));
        return result;
    }

    private JSONObject list(JSONArray items) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; items != null && i < items.length(); i++) data.put(select(items.getJSONObject(i)));
        // No paging object is added, unlike the Graph API, which pages edge lists.
        return new JSONObject().put("data", data);
    }
}

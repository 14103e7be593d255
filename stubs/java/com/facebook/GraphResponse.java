// Stand-in for the Facebook SDK's com.facebook.GraphResponse.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    /** The answer's JSON; null when the request failed. */
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + jsonObject
                + ", error: " + error + "}";
    }
}

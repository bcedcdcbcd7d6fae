// Stand-in for the Facebook SDK (Login and Graph): Facebook is a sign-in service, so this signs in
// one stand-in user, whose id, name and email are the system properties facebook.user.id,
// facebook.user.name and facebook.user.email, and answers the Graph requests the app makes for
// that user. No Facebook server is reached.
package com.facebook;

import org.json.JSONObject;

/**
 * A Graph request's answer: a JSON object, or an error.
 */
public class GraphResponse {

    private final JSONObject jsonObject;
    private final FacebookException error;

    GraphResponse(JSONObject jsonObject, FacebookException error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public FacebookException getError() {
        return error;
    }

    public String getRawResponse() {
        return jsonObject != null ? jsonObject.toString() : "{\"error\":{\"message\":" + JSONObject.quote(error.getMessage()) + "}}";
    }
}

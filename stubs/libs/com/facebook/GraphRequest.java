// Stand-in for the Facebook SDK (Login and Graph): Facebook is a sign-in service, so this signs in
// one stand-in user, whose id, name and email are the system properties facebook.user.id,
// facebook.user.name and facebook.user.email, and answers the Graph requests the app makes for
// that user. No Facebook server is reached.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Graph request for the stand-in user: GET /me gives the asked fields (id and name by default;
 * email only with the email permission), DELETE /me/permissions revokes the token's permissions.
 */
public class GraphRequest {

    /**
     * Told the request's answer.
     */
    public interface Callback {

        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    /**
     * Answers on the main looper, after the work that is running there now.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(execute());
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookException("An active access token is required"));
        }
        String path = graphPath.replaceAll("/+$", "");
        try {
            if (httpMethod == HttpMethod.GET && path.equals("/me")) {
                return new GraphResponse(me(), null);
            }
            if (httpMethod == HttpMethod.DELETE && path.equals("/me/permissions")) {
                accessToken.getPermissions().clear();
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookException("Unsupported request: " + httpMethod + " " + graphPath));
    }

    private JSONObject me() throws JSONException {
        JSONObject user = new JSONObject();
        String fields = parameters.getString("fields", "id,name");
        for (String field : fields.split(",")) {
            switch (field.trim()) {
                case "id":
                    user.put("id", accessToken.getUserId());
                    break;
                case "name":
                    user.put("name", System.getProperty("facebook.user.name", "Facebook User"));
                    break;
                case "email":
                    if (accessToken.getPermissions().contains("email")) {
                        user.put("email", System.getProperty("facebook.user.email", "fb.user@pellenor.test"));
                    }
                    break;
                default:
                    break;
            }
        }
        return user;
    }
}

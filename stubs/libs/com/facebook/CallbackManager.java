// Stand-in for the Facebook SDK (Login and Graph): Facebook is a sign-in service, so this signs in
// one stand-in user, whose id, name and email are the system properties facebook.user.id,
// facebook.user.name and facebook.user.email, and answers the Graph requests the app makes for
// that user. No Facebook server is reached.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the request that registered for their request code.
 */
public class CallbackManager {

    /**
     * A registered request's handler: true when it had a result to hand on.
     */
    public interface ResultCallback {

        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultCallback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, ResultCallback callback) {
        callbacks.put(requestCode, callback);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /**
     * Makes callback managers.
     */
    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}

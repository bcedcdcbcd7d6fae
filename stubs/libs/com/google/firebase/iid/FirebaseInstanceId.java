// Stand-in for Firebase Instance ID (firebase-iid): the registry serves only its AndroidX builds,
// which the support-library code can't use. No Firebase server is reached.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * This app instance's push token: made once and kept for the process.
 */
public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}

// Stand-in for the Facebook SDK (Login and Graph): Facebook is a sign-in service, so this signs in
// one stand-in user, whose id, name and email are the system properties facebook.user.id,
// facebook.user.name and facebook.user.email, and answers the Graph requests the app makes for
// that user. No Facebook server is reached.
package com.facebook;

/**
 * A failed Facebook sign-in or Graph request.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

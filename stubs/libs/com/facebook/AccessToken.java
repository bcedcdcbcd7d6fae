// Stand-in for the Facebook SDK (Login and Graph): Facebook is a sign-in service, so this signs in
// one stand-in user, whose id, name and email are the system properties facebook.user.id,
// facebook.user.name and facebook.user.email, and answers the Graph requests the app makes for
// that user. No Facebook server is reached.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A signed-in user's token with the permissions granted to it; one of them is current.
 */
public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Collection<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    Set<String> getPermissions() {
        return permissions;
    }
}

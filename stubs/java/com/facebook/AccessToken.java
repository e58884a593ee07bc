// Stand-in for Facebook's access token (stubs/: the Facebook SDK is not available here).
package com.facebook;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Remembers which user each token was given to, as Facebook's server knows it. */
public class AccessToken {
    private static final Map<String, String> USERS = new ConcurrentHashMap<>();
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
        // Registers every token for userIdOf, a lookup Facebook's AccessToken does not have.
        USERS.put(token, userId);
    }

    /** The user a token was given to; null for a token Facebook never gave. */
    public static String userIdOf(String token) {
        return USERS.get(token);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}

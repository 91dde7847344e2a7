// Stand-in for the Facebook SDK's AccessToken, which no registry serves: only the members that the
// app's code calls. No one is signed in to Facebook here, so there is no current token.
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}

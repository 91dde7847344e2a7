// Stand-in for Firebase Auth's FacebookAuthProvider, which no registry serves: only the member
// that the app's code calls.
package com.google.firebase.auth;

public class FacebookAuthProvider {

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com", accessToken);
    }
}

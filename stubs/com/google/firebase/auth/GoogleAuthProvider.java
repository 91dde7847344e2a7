// Stand-in for Firebase Auth's GoogleAuthProvider, which no registry serves: only the member that
// the app's code calls.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com", idToken);
    }
}

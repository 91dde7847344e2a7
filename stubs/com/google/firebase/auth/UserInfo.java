// Stand-in for Firebase Auth's UserInfo, which no registry serves: only the member that the app's
// code calls.
package com.google.firebase.auth;

public interface UserInfo {

    String getEmail();
}

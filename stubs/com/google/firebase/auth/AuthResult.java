// Stand-in for Firebase Auth's AuthResult, which no registry serves.
package com.google.firebase.auth;

public interface AuthResult {
}

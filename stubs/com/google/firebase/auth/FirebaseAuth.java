// Stand-in for Firebase Auth's FirebaseAuth, which no registry serves: only the members that the
// app's code calls. There is no Firebase project here, so no one is signed in and every sign-in
// fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Not signed in: always null. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** No one is ever signed in here, so there is no session to end. */
    public void signOut() {
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new IllegalStateException("Firebase sign-in is not available"));
    }
}

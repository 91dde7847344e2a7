// Stand-in for the Facebook SDK's LoginManager, which no registry serves: only the members that
// the app's code calls. There is no Facebook app or server here: a login starts nothing, so the
// user stays not signed in.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    }

    public void logOut() {
    }
}

// Stand-in for the Facebook SDK's CallbackManager, which no registry serves: only the members that
// the app's code calls. No Facebook login screen is ever started, so no result is for it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}

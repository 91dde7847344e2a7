// Stand-in for Firebase App Indexing's Actions builders, which no registry serves: only the member
// that the app's code calls.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Action;

public class Actions {

    public static Action newView(String name, String url) {
        return new Action(name, url);
    }
}

// Stand-in for the Facebook SDK's AppEventsLogger, which no registry serves: only the member that
// the app's code calls. Nothing is logged or sent.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {

    public static void activateApp(Application application) {
    }
}

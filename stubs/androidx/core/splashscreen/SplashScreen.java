// Stand-in for AndroidX core-splashscreen's SplashScreen: the registry serves it, but its
// resources name API 31 theme attributes that this build's aapt2 (framework-res of API 29) can't
// link. Only the member that the app calls; the activity keeps its own theme.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreen {

    private final Activity activity;

    private SplashScreen(Activity activity) {
        this.activity = activity;
    }

    public static SplashScreen installSplashScreen(Activity activity) {
        return new SplashScreen(activity);
    }
}

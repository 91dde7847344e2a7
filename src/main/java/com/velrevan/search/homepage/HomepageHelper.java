package com.velrevan.search.homepage;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;

/**
 * Static helpers that screens across the app call.
 */
public class HomepageHelper {

    public static void applyStatusBarStyle(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT > 9) {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
            }
            int color = Color.parseColor("#ffffff");

            // Fullscreen and translucent-status flags are cleared, and
            // DRAWS_SYSTEM_BAR_BACKGROUNDS is added. Without these, setStatusBarColor has no
            // visible effect.
            if (Build.VERSION.SDK_INT >= 21) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.getWindow().setStatusBarColor(color);
                    // setSystemUiVisibility replaces every system UI flag already set on the decor
                    // view, not just the status bar one. The light flag gives dark icons on the
                    // white bar.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(color);
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } catch (Exception ignored) { }
    }
}

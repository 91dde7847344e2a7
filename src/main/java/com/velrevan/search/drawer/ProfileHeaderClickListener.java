/*
 * Handles taps on the drawer's profile header. It closes the menu through the adapter's callback
 * and records a "Header_Menupg" "profile" analytics event. It then runs ProfileClickRunnable 200
 * ms later on a Handler for the current thread's looper.
 */
package com.velrevan.search.drawer;

import android.os.Handler;
import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.util.AppLogger2;

class ProfileHeaderClickListener implements View.OnClickListener {
    final DrawerMenuAdapter drawerMenuAdapter;
    final DrawerMenuAdapter.ProfileHolder holder;

    ProfileHeaderClickListener(DrawerMenuAdapter drawerMenuAdapter, DrawerMenuAdapter.ProfileHolder holder) {
        this.drawerMenuAdapter = drawerMenuAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        AppLogger2.logMessage("drawerFragmentAdapter:: on bindview holder inside click");

        drawerMenuAdapter.callback.closeMenu();
        // Analytics failures are printed and do not stop the deferred action.
        try {
            AnalyticsTracker.getInstance().trackEvent("Header_Menupg", "profile");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        ProfileClickRunnable runnable = new ProfileClickRunnable(ProfileHeaderClickListener.this);
        Handler handler = new Handler();
        handler.postDelayed(runnable, 200);
    }
}

package com.velrevan.search.drawer;

import android.os.Handler;
import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;

/**
 * Click handler for the header's edit area. It closes the drawer, logs the click, then opens the
 * profile editor 200 ms later.
 */
class ProfileClickListener implements View.OnClickListener {
    final SideMenuAdapter adapter;
    final SideMenuAdapter.ProfileViewHolder holder ;

    ProfileClickListener(SideMenuAdapter adapter, SideMenuAdapter.ProfileViewHolder holderObj) {
        this.adapter=adapter;
        this.holder = holderObj;
    }

    @Override
    public void onClick(View v) {
        adapter.host.closeMenu();
        try {
            AnalyticsTracker.getInstance().trackEvent("Header_Menupg","profile");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The edit area opens the profile editor (or login first), as SideMenuAdapter.openEditProfile
        // does. Posted to this thread's looper, so onClick returns before any screen opens.
        Runnable r = () -> SideMenuAdapter.openEditProfile(adapter.activity, adapter.host);
        Handler h = new Handler();
        h.postDelayed(r, 200);
    }
}

package com.velrevan.search.drawer;

import android.os.Handler;
import android.view.View;

import com.velrevan.search.homepage.AnalyticsTracker;

/**
 * Click handler for the header's edit area. It closes the drawer, logs the click, then runs
 * ProfileClickRunnable 200 ms later.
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

        Runnable r=new ProfileClickRunnable(this);
        Handler h = new Handler();
        // Posted to this thread's looper, so onClick returns before any screen opens.
        h.postDelayed(r, 200);
    }
}

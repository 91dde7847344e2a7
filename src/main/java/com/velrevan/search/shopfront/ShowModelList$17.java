/*
 * Opens the shop online search, with false as the flag argument, when a touch starts on the view.
 */
package com.velrevan.search.shopfront;

import android.view.MotionEvent;
import android.view.View;

import com.velrevan.search.homepage.HotKeysUtil;

class ShowModelList$17 implements View.OnTouchListener{

    final ShowModelList showModelList;

    ShowModelList$17(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers it, so one gesture opens it once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            HotKeysUtil.openShopOnlineSearch(showModelList.hostActivity, false);
        }
        // Returning false leaves the event for the view to handle as well.
        return false;
    }
}

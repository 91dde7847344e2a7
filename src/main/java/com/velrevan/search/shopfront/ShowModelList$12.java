/*
 * Opens search with the activity's current keyword as soon as a touch starts on the view.
 */
package com.velrevan.search.shopfront;

import android.view.MotionEvent;
import android.view.View;

import com.velrevan.search.homepage.HotKeysUtil;

class ShowModelList$12 implements View.OnTouchListener{

    final ShowModelList showModelList;

    ShowModelList$12(ShowModelList showModelList) {
        this.showModelList = showModelList;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers it, so one gesture opens search once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            HotKeysUtil.openSearch(showModelList, false, showModelList.searchKeyword, false);
        }
        // Returns false, so the event is not consumed and the view still handles it.
        return false;
    }
}

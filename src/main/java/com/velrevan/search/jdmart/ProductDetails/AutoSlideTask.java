/*
 * TimerTask that runs on a Timer thread and posts an AutoSlideRunnable to the activity's UI thread
 * on each tick, because pager views may only be changed there.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;

import java.util.TimerTask;

class AutoSlideTask extends TimerTask {
    final ProductDetailFragment2 fragment;

    final Activity activity;
    final int itemCount;
    AutoSlideTask(ProductDetailFragment2 productDetailFragment2, Activity activity, int count) {
        this.fragment=productDetailFragment2;
        this.activity=activity;
        this.itemCount=count;
    }

    @Override
    public void run() {
        // Does nothing when no activity was given.
        if (activity != null) activity.runOnUiThread(new AutoSlideRunnable(this));
    }
}

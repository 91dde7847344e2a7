/*
 * Runnable posted 300 ms after the image loads. Over 500 ms it slides the bottom layout up from
 * one result-page height below into place and makes it visible. If the header image is showing, it
 * also moves the header up by that same height.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.view.animation.TranslateAnimation;

class ShowAnimationTask implements Runnable {
    final ImageLoadListener loadListener;

    ShowAnimationTask(ImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void run() {
        //to move sliding layout up from bottom of screen
        int height = this.loadListener.resultPage.getHeight();
        TranslateAnimation animate = new TranslateAnimation(0f, 0f, height, 0f);
        animate.setDuration(500);
        animate.setFillAfter(true);
        // fabBottomLayout must be non-null when this runs; ImageLoadListener checks it before
        // posting.
        this.loadListener.tabFragment.fabBottomLayout.startAnimation(animate);
        this.loadListener.tabFragment.fabBottomLayout.setVisibility(View.VISIBLE);
        if (this.loadListener.tabFragment.headerImage != null && this.loadListener.tabFragment.headerImage.getVisibility() == View.VISIBLE && this.loadListener.resultPage != null) {
            this.loadListener.tabFragment.headerImage.animate().translationY(-height).setDuration(500L);
            this.loadListener.tabFragment.headerImage.setVisibility(View.VISIBLE);
        }

    }
}

/*
 * Slides the fragment's action list up into view over 500 ms, starting one slider-height below its
 * resting place. When the header image is visible, it is moved up by the same height at the same
 * time.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.view.animation.TranslateAnimation;

class BannerSlideInRunnable implements Runnable {
    final BannerImageListener listener;

    @Override
    public void run() {
        int slideDown = listener.slider.getHeight();
        // From-Y is the slider height and to-Y is zero. With a 120 px slider the list starts 120
        // px lower and ends at its layout position, and fill-after keeps that end state.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, (float) slideDown, 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        listener.owner.actionList.startAnimation(animation);
        listener.owner.actionList.setVisibility(View.VISIBLE);
        if (listener.owner.headerImage != null && listener.owner.headerImage.getVisibility() == View.VISIBLE && listener.slider != null) {
            listener.owner.headerImage.animate().translationY((float) (-slideDown)).setDuration(500);
            listener.owner.headerImage.setVisibility(View.VISIBLE);
        }
    }

    BannerSlideInRunnable(BannerImageListener bannerImageListener) {
        this.listener = bannerImageListener;
    }
}

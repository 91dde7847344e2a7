/*
 * Animation listener that BannerSlideOutRunnable attaches to its slide-down; only the end callback
 * does anything.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.view.animation.Animation;

class BannerSlideOutListener implements Animation.AnimationListener {
    final BannerSlideOutRunnable runnable;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the slide-down ends, hides the action list and detaches the finished animation, so
        // its fill-after transform stops applying. Nothing happens if the list is null.
        if (runnable.listener.owner.actionList != null) {
            runnable.listener.owner.actionList.setVisibility(View.GONE);
            runnable.listener.owner.actionList.setAnimation(null);
        }
    }

    BannerSlideOutListener(BannerSlideOutRunnable bannerSlideOutRunnable) {
        this.runnable = bannerSlideOutRunnable;
    }
}

/*
 * Animation listener for the slide-down started by HideAnimationTask: when it ends, the fragment's
 * bottom layout is hidden and its animation is cleared, which drops the fill-after offset; start
 * and repeat do nothing.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final HideAnimationTask task;
    HideAnimationListener(HideAnimationTask task) {
        this.task = task;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        if (this.task.loadListener.tabFragment.fabBottomLayout != null) {
            this.task.loadListener.tabFragment.fabBottomLayout.setVisibility(View.GONE);
            this.task.loadListener.tabFragment.fabBottomLayout.setAnimation(null);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }
}

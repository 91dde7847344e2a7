/*
 * Undoes BannerSlideInRunnable once the banner's display time is up. The action list slides down
 * by the slider height over 500 ms, the header image returns to no vertical shift, and the second
 * bottom layout gets a 100 dp bottom margin. Each step has its own try block, so one failing step
 * does not stop the others.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.velrevan.search.VectorApp;

class BannerSlideOutRunnable implements Runnable {
    final BannerImageListener listener;

    @Override
    public void run() {
        if (listener.owner.actionList != null) {
            try {
                listener.owner.actionList.setAnimation(null);
                listener.owner.actionList.setVisibility(View.VISIBLE);
                int slideUp = listener.slider.getHeight();
                // Moves from zero down to the slider height, the mirror of the slide-in.
                // BannerSlideOutListener hides the list when the animation ends.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) slideUp);
                animation.setAnimationListener(new BannerSlideOutListener(this));
                animation.setDuration(500);
                animation.setFillAfter(true);
                listener.owner.actionList.startAnimation(animation);
                listener.owner.actionList.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
        try {
            if (listener.owner.headerImage != null && listener.owner.headerImage.getVisibility() == View.VISIBLE && listener.slider != null) {
                listener.owner.headerImage.animate().translationY(0).setDuration(500);
                listener.owner.headerImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listener.owner.bottomLayout2.getLayoutParams();
            // Converts 100 dp to pixels using the display density, so at density 2.0 the margin is
            // 200 px. The cast needs bottomLayout2 to sit in a RelativeLayout; otherwise the catch
            // swallows the ClassCastException.
            layoutParams.bottomMargin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 100.0f);
            listener.owner.bottomLayout2.setLayoutParams(layoutParams);
        } catch (Exception e) {
        }
    }

    BannerSlideOutRunnable(BannerImageListener bannerImageListener) {
        this.listener = bannerImageListener;
    }
}

/*
 * Runnable that ImageLoadListener posts after a delay, undoing what ShowAnimationTask did. It
 * slides the bottom layout down by the result page's height over 500 ms, returns the header image
 * to translation zero, and sets the bottom layout's bottom margin to 100 dp. Each of these three
 * steps has its own try block, so a failure in one does not stop the others.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.velrevan.search.VectorApp;

class HideAnimationTask implements Runnable {
    final ImageLoadListener loadListener;

    HideAnimationTask(ImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void run() {
        if (this.loadListener.tabFragment.fabBottomLayout != null) {
            try {

                this.loadListener.tabFragment.fabBottomLayout.setAnimation(null);
                this.loadListener.tabFragment.fabBottomLayout.setVisibility(View.GONE);


                //to move sliding layout down from up
                int height = this.loadListener.resultPage.getHeight();
                // Translates on the Y axis from 0 to height, so the layout moves one page-height
                // lower. fillAfter keeps it there until HideAnimationListener clears the animation
                // at the end.
                TranslateAnimation animate = new TranslateAnimation(0F, 0F, 0, height);
                animate.setAnimationListener(new HideAnimationListener(this));
                animate.setDuration(500L);
                animate.setFillAfter(true);
                this.loadListener.tabFragment.fabBottomLayout.startAnimation(animate);
                this.loadListener.tabFragment.fabBottomLayout.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }

        }
        // Runs only while the header is visible and a result page exists, which mirrors the
        // condition under which ShowAnimationTask moved the header up.
        try {
            if (this.loadListener.tabFragment.headerImage != null && this.loadListener.tabFragment.headerImage.getVisibility() == View.VISIBLE && this.loadListener.resultPage != null) {
                this.loadListener.tabFragment.headerImage.animate().translationY(0f).setDuration(500L);
                this.loadListener.tabFragment.headerImage.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
        try {
            RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) this.loadListener.tabFragment.bottomLayout.getLayoutParams();
            float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Converts 100 dp to pixels: with a density of 2.0 the margin becomes 200 px, and the
            // cast truncates any fraction.
            mParams.bottomMargin = (int) (100 * scale);
            this.loadListener.tabFragment.bottomLayout.setLayoutParams(mParams);
        } catch (Exception ex) {

        }
    }
}

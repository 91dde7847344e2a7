/*
 * Glide listener for one banner image. When the image is ready, it schedules the action list's
 * slide-in after 300 ms. If the slider also carries a positive time in seconds, it schedules a
 * slide-out after that many seconds. Both runnables reach the slider and the fragment through this
 * listener.
 */
package com.velrevan.search.tabsearch;

import android.os.Handler;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.resultpage.SliderImage;

class BannerImageListener implements RequestListener<String, GlideDrawable> {
    final SliderImage slider;
    final TabSearchFragment owner;

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's usual handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        try {
            if (this.owner.actionList != null) {
                try {
                    new Handler().postDelayed(new BannerSlideInRunnable(this), 300);
                } catch (Exception e) {
                }
                if (this.slider.getTime() != null && this.slider.getTime().trim().length() > 0) {
                    // The time is whole seconds held as text: " 5 " trims to 5 and schedules the
                    // slide-out 5000 ms later. A non-numeric value throws, and the outer catch
                    // drops it, so no slide-out is scheduled.
                    int timeInt = Integer.parseInt(this.slider.getTime().trim());
                    if (timeInt > 0) {
                        new Handler().postDelayed(new BannerSlideOutRunnable(this), timeInt * 1000);
                    }
                }
            }
        } catch (Exception e) {
        }
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }

    BannerImageListener(TabSearchFragment tabSearchFragment, SliderImage sliderImage) {
        this.owner = tabSearchFragment;
        this.slider = sliderImage;
    }
}

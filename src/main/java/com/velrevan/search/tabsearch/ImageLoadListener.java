/*
 * Glide listener for a result page's image. Once the image is ready, it schedules
 * ShowAnimationTask after 300 ms. If the page's time parses to a positive number of seconds, it
 * also schedules HideAnimationTask after that delay. Both tasks reach the fragment and the page
 * through this listener's fields.
 */
package com.velrevan.search.tabsearch;

import android.os.Handler;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.resultpage.ResultPageBanner;

class ImageLoadListener implements RequestListener<String, GlideDrawable> {
    final ResultPageBanner resultPage;
    final TabSearchFragment tabFragment;

    ImageLoadListener(TabSearchFragment tabFragment, ResultPageBanner resultPage) {
        this.tabFragment = tabFragment;
        this.resultPage = resultPage;
    }

    @Override
    public boolean onException(final Exception e, final String model, final Target<GlideDrawable> target, final boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    @Override
    public boolean onResourceReady(final GlideDrawable resource, final String model, final Target<GlideDrawable> target, final boolean isFromMemoryCache, final boolean isFirstResource) {

        try {

            if (this.tabFragment.fabBottomLayout != null) {

                try {
                    //to move sliding layout up from bottom of screen
                    new Handler().postDelayed(new ShowAnimationTask(this), 300);

                } catch (Exception e) {

                }

                // Example: a time of " 5 " schedules the hide after 5000 ms, while blank text or
                // "0" schedules none. Non-numeric text throws into the outer catch, after the show
                // task is already posted.
                if (this.resultPage.getTime() != null && this.resultPage.getTime().trim().length() > 0 && Integer.parseInt(this.resultPage.getTime().trim()) > 0) {
                    new Handler().postDelayed(new HideAnimationTask(this), 1000 * Integer.parseInt(this.resultPage.getTime().trim()));
                }
            }


        } catch (Exception e) {
        }
        return false;
    }
}

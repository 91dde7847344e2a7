/*
 * Click handler for the rating sort. It hides a visible header. If listPosition is not already
 * "rating", it switches to that value, updates the selection state of the six tabs, clears the
 * results and reloads page 1.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShopResultVendorFragment$RatingSortListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$RatingSortListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.headerLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.headerLayout.setAnimation(animation);
        }
        // The value is compared after trimming and ignoring case, so repeated taps on the active
        // sort do not reload; a null listPosition would throw here.
        if (!this.fragment.listPosition.trim().equalsIgnoreCase("rating")) {
            this.fragment.listPosition = "rating";
            this.fragment.setTabSelected(this.fragment.firstTab, false);
            this.fragment.setTabSelected(this.fragment.thirdTab, false);
            this.fragment.setTabSelected(this.fragment.secondTab, false);
            this.fragment.setTabSelected(this.fragment.fourthTab, true);
            this.fragment.setTabSelected(this.fragment.fifthTab, false);
            this.fragment.setTabSelected(this.fragment.sixthTab, false);
            if (this.fragment.results != null) {
                this.fragment.results.clear();
            }
            // Unlike the price sorts, "rating" goes in the basedOn position and the sort argument
            // stays empty; the remaining filters are empty and shopDocId is the document.
            this.fragment.loadVendorData(1, "rating", "", "", "", "", this.fragment.shopDocId);
        }
    }
}

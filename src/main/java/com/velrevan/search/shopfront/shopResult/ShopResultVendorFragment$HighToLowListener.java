/*
 * Click handler for the price high-to-low sort. It hides the fragment's header if the header is
 * visible. Then, unless listPosition already reads "hightolow", it records that sort, updates the
 * tab selection states, clears the current results and reloads page 1 sorted by "price_desc".
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShopResultVendorFragment$HighToLowListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$HighToLowListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.headerLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.headerLayout.setAnimation(animation);
        }
        // listPosition is trimmed and compared ignoring case, so a second tap on the active sort
        // triggers no reload; it must be non-null here.
        if (!this.fragment.listPosition.trim().equalsIgnoreCase("hightolow")) {
            this.fragment.listPosition = "hightolow";
            this.fragment.setTabSelected(this.fragment.firstTab, false);
            this.fragment.setTabSelected(this.fragment.thirdTab, false);
            this.fragment.setTabSelected(this.fragment.fourthTab, false);
            this.fragment.setTabSelected(this.fragment.fifthTab, false);
            this.fragment.setTabSelected(this.fragment.sixthTab, true);
            this.fragment.setTabSelected(this.fragment.secondTab, true);
            if (this.fragment.results != null) {
                this.fragment.results.clear();
            }
            // Only the sort argument is set for page 1; the other filters are empty strings, and
            // shopDocId is the document.
            this.fragment.loadVendorData(1, "", "price_desc", "", "", "", this.fragment.shopDocId);
        }
    }
}

/*
 * Click handler for the price low-to-high sort. After hiding a visible header, it does nothing
 * more when listPosition already reads "lowtohigh". Otherwise it stores that value, updates the
 * selection state of all six tabs, empties the results list and requests page 1 sorted by
 * "price_asc".
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShopResultVendorFragment$LowToHighListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$LowToHighListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.headerLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.headerLayout.setAnimation(animation);
        }
        // The stored value is trimmed and compared ignoring case, so " LowToHigh" also counts as
        // active; listPosition must not be null.
        if (!this.fragment.listPosition.trim().equalsIgnoreCase("lowtohigh")) {
            this.fragment.listPosition = "lowtohigh";
            this.fragment.setTabSelected(this.fragment.firstTab, false);
            this.fragment.setTabSelected(this.fragment.thirdTab, false);
            this.fragment.setTabSelected(this.fragment.secondTab, true);
            this.fragment.setTabSelected(this.fragment.fourthTab, false);
            this.fragment.setTabSelected(this.fragment.fifthTab, true);
            this.fragment.setTabSelected(this.fragment.sixthTab, false);
            if (this.fragment.results != null) {
                this.fragment.results.clear();
            }
            // Only the sort argument is set; the other filters are empty strings, with shopDocId
            // as the document.
            this.fragment.loadVendorData(1, "", "price_asc", "", "", "", this.fragment.shopDocId);
        }
    }
}

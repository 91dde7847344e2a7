/*
 * Click handler for the default "top" listing. It hides the header if the header is visible. When
 * listPosition is not already "top", it stores that value, selects only the first tab, clears the
 * results and reloads page 1 with no basedOn or sort value.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShopResultVendorFragment$TopSortListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$TopSortListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        // The header is hidden before the sort check, so even a tap on the active sort closes it.
        if (this.fragment.headerLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.headerLayout.setAnimation(animation);
        }
        // A trimmed, case-insensitive check keeps a repeat tap from reloading; listPosition must
        // be non-null.
        if (!this.fragment.listPosition.trim().equalsIgnoreCase("top")) {
            this.fragment.listPosition = "top";
            this.fragment.setTabSelected(this.fragment.firstTab, true);
            this.fragment.setTabSelected(this.fragment.thirdTab, false);
            this.fragment.setTabSelected(this.fragment.secondTab, false);
            this.fragment.setTabSelected(this.fragment.fourthTab, false);
            this.fragment.setTabSelected(this.fragment.fifthTab, false);
            this.fragment.setTabSelected(this.fragment.sixthTab, false);
            if (this.fragment.results != null) {
                this.fragment.results.clear();
            }
            this.fragment.loadVendorData(1, "", "", "", "", "", this.fragment.shopDocId);
        }
    }
}

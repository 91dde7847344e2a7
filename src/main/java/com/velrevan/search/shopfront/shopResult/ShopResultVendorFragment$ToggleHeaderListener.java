/*
 * Click handler that flips the fragment's header between visible and gone, attaching an animation
 * to the header after each change. The sort and location listeners only hide the header; this one
 * can also show it.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShopResultVendorFragment$ToggleHeaderListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$ToggleHeaderListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        // Only VISIBLE counts as shown, so INVISIBLE or GONE headers are made visible. Each
        // direction loads its own animation resource.
        if (this.fragment.headerLayout.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
            this.fragment.headerLayout.setVisibility(View.GONE);
            this.fragment.headerLayout.setAnimation(animation);
        } else {
            Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034159);
            this.fragment.headerLayout.setVisibility(View.VISIBLE);
            this.fragment.headerLayout.setAnimation(animation);
        }
    }
}

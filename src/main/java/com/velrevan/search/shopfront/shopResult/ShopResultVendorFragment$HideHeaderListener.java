package com.velrevan.search.shopfront.shopResult;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class ShopResultVendorFragment$HideHeaderListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$HideHeaderListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    /**
     * Always hides the header, even when it is already hidden. The animation is
     * attached after the visibility change.
     */
    @Override
    public final void onClick(View view) {
        Animation animation = AnimationUtils.loadAnimation(this.fragment.context, 2131034161);
        this.fragment.headerLayout.setVisibility(View.GONE);
        this.fragment.headerLayout.setAnimation(animation);
    }
}

/*
 * Click handler that calls finish() on the fragment's host activity, so the whole screen closes,
 * not only this fragment.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class ShopResultVendorFragment$CloseActivityListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$CloseActivityListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.activity.finish();
    }
}

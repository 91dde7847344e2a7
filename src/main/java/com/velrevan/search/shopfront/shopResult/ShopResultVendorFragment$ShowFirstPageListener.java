/*
 * Retry handler that swaps the list and no-internet views for the progress view and reloads the
 * first page of vendor results.
 */
package com.velrevan.search.shopfront.shopResult;

import android.view.View;

class ShopResultVendorFragment$ShowFirstPageListener
        implements View.OnClickListener {
    final ShopResultVendorFragment fragment;

    ShopResultVendorFragment$ShowFirstPageListener(ShopResultVendorFragment shopResultVendorFragment) {
        this.fragment = shopResultVendorFragment;
    }

    /**
     * Keeps the current basedOn, sort, location and docId. Only the
     * progress view shows while page 1 loads.
     */
    @Override
    public final void onClick(View view) {
        this.fragment.recyclerView.setVisibility(View.GONE);
        this.fragment.noInternetLayout.setVisibility(View.GONE);
        this.fragment.progressLayout.setVisibility(View.VISIBLE);
        // pageNo is reset on the fragment itself, so the scroll listener later counts further
        // pages from 1.
        this.fragment.pageNo = 1;
        this.fragment.loadVendorData(
                this.fragment.pageNo, fragment.basedOn, fragment.sortBy, fragment.nearMe, fragment.latitude, fragment.longitude, fragment.docId);
    }
}

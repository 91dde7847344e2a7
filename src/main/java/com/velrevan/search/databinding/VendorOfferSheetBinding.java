/*
 * Binds the voucher_details_dialog sheet of a vendor's offers: the offers list.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class VendorOfferSheetBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected VendorOfferSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}

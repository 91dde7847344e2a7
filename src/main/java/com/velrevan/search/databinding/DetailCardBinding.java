/*
 * Holds a voucher row's views that VoucherAdapter2 reads: title, description, prices, validity
 * and the add / quantity cart controls.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DetailCardBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView itemDesc;

    @NonNull
    public final TextView voucherPrice;

    @NonNull
    public final TextView voucherDiscountValue;

    @NonNull
    public final TextView originalPrice;

    @NonNull
    public final TextView validityText;

    @NonNull
    public final TextView cartText;

    @NonNull
    public final LinearLayout cartContainer;

    @NonNull
    public final TextView remove;

    @NonNull
    public final TextView count;

    @NonNull
    public final TextView add;

    @NonNull
    public final TextView cartDetails;

    protected DetailCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView itemTitle
            , TextView itemDesc
            , TextView voucherPrice
            , TextView voucherDiscountValue
            , TextView originalPrice
            , TextView validityText
            , TextView cartText
            , LinearLayout cartContainer
            , TextView remove
            , TextView count
            , TextView add
            , TextView cartDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemTitle = itemTitle;
        this.itemDesc = itemDesc;
        this.voucherPrice = voucherPrice;
        this.voucherDiscountValue = voucherDiscountValue;
        this.originalPrice = originalPrice;
        this.validityText = validityText;
        this.cartText = cartText;
        this.cartContainer = cartContainer;
        this.remove = remove;
        this.count = count;
        this.add = add;
        this.cartDetails = cartDetails;
    }
}

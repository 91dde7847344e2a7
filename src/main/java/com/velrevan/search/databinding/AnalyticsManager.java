/*
 * Holds a cart item row's views that JdMartSectionViewHolder reads: the row, product image, label,
 * prices, discount and quantity.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AnalyticsManager extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout itemLayout;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView price;

    @NonNull
    public final TextView mrp;

    @NonNull
    public final TextView percentOffer;

    @NonNull
    public final TextView quantity;

    protected AnalyticsManager(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout itemLayout
            , ImageView productImage
            , TextView label
            , TextView price
            , TextView mrp
            , TextView percentOffer
            , TextView quantity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.productImage = productImage;
        this.label = label;
        this.price = price;
        this.mrp = mrp;
        this.percentOffer = percentOffer;
        this.quantity = quantity;
    }
}

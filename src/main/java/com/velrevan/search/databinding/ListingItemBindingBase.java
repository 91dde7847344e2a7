/*
 * Binding of layout item_similar_prod_compare: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListingItemBindingBase extends ViewDataBinding {

    @NonNull
    public final TextView firstItemTag;
    @NonNull
    public final TextView tvProductName;
    @NonNull
    public final TextView tvRating;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvMrp;
    @NonNull
    public final TextView tvRatingCount;
    @NonNull
    public final ImageView ivProduct;
    @NonNull
    public final LinearLayout llSpecList;

    protected ListingItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView firstItemTag
            , TextView tvProductName
            , TextView tvRating
            , TextView tvPrice
            , TextView tvMrp
            , TextView tvRatingCount
            , ImageView ivProduct
            , LinearLayout llSpecList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItemTag = firstItemTag;
        this.tvProductName = tvProductName;
        this.tvRating = tvRating;
        this.tvPrice = tvPrice;
        this.tvMrp = tvMrp;
        this.tvRatingCount = tvRatingCount;
        this.ivProduct = ivProduct;
        this.llSpecList = llSpecList;
    }
}

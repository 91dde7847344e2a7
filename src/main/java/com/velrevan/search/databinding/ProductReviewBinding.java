/*
 * Holds the product review section: its review list and view-more link.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductReviewBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView reviewList;

    @NonNull
    public final TextView viewMore;

    protected ProductReviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView reviewList
            , TextView viewMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reviewList = reviewList;
        this.viewMore = viewMore;
    }
}

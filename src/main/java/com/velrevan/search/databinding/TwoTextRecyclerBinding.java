/*
 * Base holder for a section with a RecyclerView list, category and rating TextViews and a divider,
 * all exposed as public final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TwoTextRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final TextView categoryText;
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView ratingText;

    /**
     * All four views are stored; the list comes first in the parameter order even though the
     * fields are declared in a different order.
     */
    protected TwoTextRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView itemList
            , TextView categoryText
            , TextView ratingText
            , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.categoryText = categoryText;
        this.ratingText = ratingText;
        this.dividerView = dividerView;
    }

}

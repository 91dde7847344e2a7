/*
 * Holds a seller rating section: its title and the rating value, count and description.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView ratingCount;

    @NonNull
    public final TextView ratingDescription;

    @NonNull
    public final TextView ratingValue;

    @NonNull
    public final TextView sectionTitle;

    protected ProductDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView ratingCount
            , TextView ratingDescription
            , TextView ratingValue
            , TextView sectionTitle
            , View view4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ratingCount = ratingCount;
        this.ratingDescription = ratingDescription;
        this.ratingValue = ratingValue;
        this.sectionTitle = sectionTitle;
    }
}

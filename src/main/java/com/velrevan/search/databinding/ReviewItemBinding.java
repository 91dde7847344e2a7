/*
 * Binds the review_item row of the report reasons list: the row, its radio button, title and subtitle.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ReviewItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout item;

    @NonNull
    public final androidx.appcompat.widget.AppCompatRadioButton radio;

    @NonNull
    public final android.widget.TextView subTitle;

    @NonNull
    public final android.widget.TextView title;

    protected ReviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout item
            , androidx.appcompat.widget.AppCompatRadioButton radio
            , android.widget.TextView subTitle
            , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.item = item;
        this.radio = radio;
        this.subTitle = subTitle;
        this.title = title;
    }
}

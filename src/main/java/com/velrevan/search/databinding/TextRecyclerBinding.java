/*
 * Abstract holder exposing a title, a RecyclerView and an icon that a subclass locates and passes
 * in.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TextRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final ImageView iconImage;
    /**
     * Parameters are positional, and titleText and subtitleText share a type. A swap in a subclass
     * call still compiles and puts the wrong view in titleText.
     */
    protected TextRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView titleText, RecyclerView recyclerList, TextView subtitleText,
        ImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.recyclerList = recyclerList;
        this.iconImage = iconImage;
    }
}

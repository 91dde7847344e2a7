/*
 * Base holder for a titled section with a RecyclerView list and a divider inside a
 * ConstraintLayout, all exposed as public final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerHeaderBinding2 extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;

    /**
     * All four views are stored; the parameter order (title, list, root, divider) differs from the
     * field order and is the order subclasses must pass.
     */
    protected RecyclerHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , RecyclerView itemList
            , ConstraintLayout rootLayout
            , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.itemList = itemList;
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
    }

}

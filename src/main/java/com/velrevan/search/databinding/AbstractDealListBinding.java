/*
 * Holds the views of a deal list layout as public final fields: a container, an included header
 * binding and a RecyclerView. A subclass constructor that has already located them sets each field
 * once, and _localFieldCount passes straight to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractDealListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BestDealHeaderBinding header;

    protected AbstractDealListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , BestDealHeaderBinding header
            , RecyclerView recyclerView
            , ProgressBar progress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.header = header;
        this.recyclerView = recyclerView;
    }

}

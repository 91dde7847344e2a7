/*
 * Abstract binding that exposes a RecyclerView, gridList, and a TextView, emptyLabel, as final
 * fields. A subclass sets them once from the views it maps out of the inflated layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GridListBase extends ViewDataBinding {

    @NonNull
    public final RecyclerView gridList;

    @NonNull
    public final TextView emptyLabel;

    protected GridListBase(Object _bindingComponent, View _root, int _localFieldCount,
                           RecyclerView gridList, TextView emptyLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gridList = gridList;
        this.emptyLabel = emptyLabel;
    }

}

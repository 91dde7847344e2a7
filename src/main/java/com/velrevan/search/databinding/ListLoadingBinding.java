/*
 * Exposes four views of one list layout as public final fields: a container, a nested header
 * binding, a progress bar and a RecyclerView. A subclass sets them once through the protected
 * constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLoadingBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final BestDealHeaderBinding headerBinding;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RecyclerView itemList;

    protected ListLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  LinearLayout containerlayout,
                                  BestDealHeaderBinding headerbinding,
                                  ProgressBar loadingbar,
                                  RecyclerView itemlist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerlayout;
        this.headerBinding = headerbinding;
        this.loadingBar = loadingbar;
        this.itemList = itemlist;
    }
}

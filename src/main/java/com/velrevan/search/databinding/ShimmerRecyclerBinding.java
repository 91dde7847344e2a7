/*
 * Holds the views of a list screen with a shimmer placeholder as public final fields set once by a
 * subclass: the root and list layouts, the RecyclerView and the title. It also holds the nested
 * HeaderTextBinding for its connection error include.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ShimmerRecyclerBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final HeaderTextBinding connectionError;
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout listContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final TextView titleText;

    /**
     * The first argument is a binding rather than a view; the rest are views assigned to the
     * fields of the same names.
     */
    protected ShimmerRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , HeaderTextBinding connectionError, android.widget.RelativeLayout rootLayout, android.widget.LinearLayout listContainer, androidx.recyclerview.widget.RecyclerView recyclerView, com.facebook.shimmer.ShimmerFrameLayout shimmerLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionError = connectionError;
        this.rootLayout = rootLayout;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
    }
}

/*
 * Gathers the views of a list screen as public final fields that a subclass constructor fills
 * once: a progress bar, a RecyclerView, a shimmer placeholder and a title. It also holds
 * connectionError and emptyState.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ShimmerListBinding2 extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final HeaderTextBinding connectionError;
    @NonNull
    public final ImageBinding emptyState;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final TextView titleText;

    /**
     * connectionError is a HeaderTextBinding rather than a view, so a subclass passes the binding
     * created for that include.
     */
    protected ShimmerListBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout, android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView recyclerView, HeaderTextBinding connectionError, ImageBinding emptyState, com.facebook.shimmer.ShimmerFrameLayout shimmerLayout, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.connectionError = connectionError;
        this.emptyState = emptyState;
        this.shimmerLayout = shimmerLayout;
        this.titleText = titleText;
    }
}

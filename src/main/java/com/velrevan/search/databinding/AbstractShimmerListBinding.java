/*
 * Holds the views of a list with a shimmer placeholder as public final fields, set once in the
 * constructor. They are an included header binding, top and bottom RelativeLayout containers, a
 * RecyclerView and a ShimmerFrameLayout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class AbstractShimmerListBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout bottomContainer;
    @NonNull
    public final HeaderTextBinding shimmerHeader;
    @NonNull
    public final RecyclerView list;

    // views
    @NonNull
    public final RelativeLayout topContainer;
    @NonNull
    public final com.facebook.shimmer.ShimmerFrameLayout shimmer;

    /**
     * topContainer and bottomContainer are both RelativeLayout, so only argument position tells
     * them apart, and the subclass must pass the top one first.
     */
    protected AbstractShimmerListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , HeaderTextBinding shimmerHeader
            , RelativeLayout topContainer
            , RelativeLayout bottomContainer
            , RecyclerView list
            , ShimmerFrameLayout shimmer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shimmerHeader = shimmerHeader;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.list = list;
        this.shimmer = shimmer;
    }

}

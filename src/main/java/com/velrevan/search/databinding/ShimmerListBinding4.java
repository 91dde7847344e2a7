/*
 * Holds references to ten views of one list layout: root, header, body and footer containers, a
 * second RelativeLayout, a RecyclerView, a ShimmerFrameLayout, a plain View and two nested
 * bindings for included layouts. A subclass passes all ten to the protected constructor, which
 * stores each in its public final field. No data is bound here, so which container, list or
 * shimmer is visible is decided by code holding the instance.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerListBinding4 extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final RelativeLayout rootContainer;
    @NonNull
    public final LinearLayout headerContainer;
    /**
     * The views inside the included layouts are reached through these nested binding objects, not
     * through fields of this class.
     */
    @NonNull
    public final HeaderTextBinding toolbarBinding;
    @NonNull
    public final ImageTextBinding4 shimmerBinding;
    @NonNull
    public final LinearLayout bodyContainer;
    @NonNull
    public final LinearLayout footerContainer;
    @NonNull
    public final RelativeLayout emptyContainer;
    @NonNull
    public final RecyclerView resultList;
    /**
     * ShimmerFrameLayout comes from the shimmer library; nothing in this class starts or stops its
     * animation.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final View dividerView;

    protected ShimmerListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                                   RelativeLayout rootcontainer,
                                   LinearLayout headercontainer,
                                   HeaderTextBinding toolbarbinding,
                                   ImageTextBinding4 shimmerbinding,
                                   LinearLayout bodycontainer,
                                   LinearLayout footercontainer,
                                   RelativeLayout emptycontainer,
                                   RecyclerView resultlist,
                                   ShimmerFrameLayout shimmerlayout,
                                   View dividerview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootContainer = rootcontainer;
        this.headerContainer = headercontainer;
        this.toolbarBinding = toolbarbinding;
        this.shimmerBinding = shimmerbinding;
        this.bodyContainer = bodycontainer;
        this.footerContainer = footercontainer;
        this.emptyContainer = emptycontainer;
        this.resultList = resultlist;
        this.shimmerLayout = shimmerlayout;
        this.dividerView = dividerview;
    }
}

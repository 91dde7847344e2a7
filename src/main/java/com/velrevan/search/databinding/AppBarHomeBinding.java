/*
 * Holds the marketplace landing header: its app bar, header row and search panel.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarHomeBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final RelativeLayout headerRow;

    @NonNull
    public final LinearLayout searchPanel;

    protected AppBarHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppBarLayout appBar
            , RelativeLayout headerRow
            , LinearLayout searchPanel
            , RelativeLayout view3
            , AppCompatImageView ivScrollUp
            , View layoutSearch
            , TextView view6
            , CoordinatorLayout view7
            , View view8
            , RecyclerView rvMarketPlace
            , ShimmerFrameLayout shimmerViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.headerRow = headerRow;
        this.searchPanel = searchPanel;
    }
}

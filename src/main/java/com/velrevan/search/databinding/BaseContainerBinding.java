/*
 * Binding of layout base_container: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.social.Container;

public abstract class BaseContainerBinding extends ViewDataBinding {

    @NonNull
    public final Container containerView;
    @NonNull
    public final ImageTextBinding4 footerPart;
    @NonNull
    public final LinearLayout topPanel;
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    @NonNull
    public final ShimmerFrameLayout shimmerView;
    @NonNull
    public final HeaderTextBinding headerPart;

    protected BaseContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Container containerView
            , ImageTextBinding4 footerPart
            , LinearLayout topPanel
            , View dividerTop
            , View dividerBottom
            , ShimmerFrameLayout shimmerView
            , HeaderTextBinding headerPart
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerView = containerView;
        this.footerPart = footerPart;
        this.topPanel = topPanel;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.shimmerView = shimmerView;
        this.headerPart = headerPart;
    }
}

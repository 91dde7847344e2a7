/*
 * Abstract binding for a list section with a header row, an arrow, a shimmer placeholder and a
 * divider. A subclass supplies the views through the constructor, and the static inflate methods
 * create one from R.layout.se_layout_recycler_text_2.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public abstract class ShimmerListBinding3 extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerList;
    @NonNull
    public final AppCompatImageView arrowImage;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final View divider;
    /**
     * The fields are final, so each binding stays tied to the views it was built with.
     */
    protected ShimmerListBinding3(Object _bindingComponent, View _root, int _localFieldCount,
        RecyclerView recyclerList, AppCompatImageView arrowImage, ShimmerFrameLayout shimmerLayout,
        RelativeLayout headerLayout, TextView titleText, TextView subtitleText, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
        this.arrowImage = arrowImage;
        this.shimmerLayout = shimmerLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.divider = divider;
    }
    @NonNull
    public static ShimmerListBinding3 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's process-wide default component, which is null unless one has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ShimmerListBinding3 inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding that data binding maps to
        // that resource. The type argument is only a cast, so the mapped binding must extend this
        // class. With attachToRoot true and a non-null root, the inflated view is added to root.
        return ViewDataBinding.<ShimmerListBinding3>inflateInternal(inflater, R.layout.se_layout_recycler_text_2, root, attachToRoot, component);
    }
}

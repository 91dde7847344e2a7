package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

/**
 * Abstract binding for a RelativeLayout-rooted layout holding two RecyclerViews and a
 * ShimmerFrameLayout, exposed as public final fields. Callers create an instance through inflate,
 * which supplies the default binding component and forwards to inflateWithComponent. That method
 * inflates the layout through ViewDataBinding and casts the result to this type.
 */
public abstract class ShimmerListBinding5 extends ViewDataBinding
    {

        /**
         * Stores each view argument in its matching field, after ViewDataBinding has recorded the
         * root and observed-field count.
         */
        protected ShimmerListBinding5(Object obj, View view, int i, RelativeLayout relativelayout, RecyclerView recyclerview, RecyclerView recyclerview1, ShimmerFrameLayout shimmerframelayout)
        {
            super(obj, view, i);
            rootLayout = relativelayout;
            primaryList = recyclerview;
            secondaryList = recyclerview1;
            shimmerLayout = shimmerframelayout;
        }

        /**
         * Uses the default DataBindingComponent. The flag decides whether the inflated root is
         * attached to viewgroup, which may be null when flag is false.
         */
        @NonNull
        public static ShimmerListBinding5 inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
        {
            return inflateWithComponent(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
        }

        @Deprecated
        @NonNull
        public static ShimmerListBinding5 inflateWithComponent(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag, @Nullable Object obj)
        {
            // Inflates the given layout resource and casts the resulting binding; if that layout
            // binds to a different class, the cast throws ClassCastException.
            return (ShimmerListBinding5)inflateInternal(layoutinflater, R.layout.detail_properties_lay, viewgroup, flag, obj);
        }
    @NonNull
    public final RecyclerView primaryList;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
}

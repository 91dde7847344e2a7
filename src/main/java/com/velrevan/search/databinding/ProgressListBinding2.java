/*
 * Abstract binding for a layout with a ProgressBar and a RecyclerView, both exposed as public
 * final fields. inflate supplies the default binding component and forwards to
 * inflateWithComponent, which inflates the layout through ViewDataBinding and casts the result to
 * this type.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;

public abstract class ProgressListBinding2 extends ViewDataBinding
    {

        /**
         * Records the root and observed-field count in ViewDataBinding, then stores the two child
         * views.
         */
        protected ProgressListBinding2(Object obj, View view, int i, ProgressBar progressbar, RecyclerView recyclerview)
        {
            super(obj, view, i);
            progressBar = progressbar;
            itemList = recyclerview;
        }

        /**
         * Uses the default DataBindingComponent. The flag says whether the inflated root is
         * attached to viewgroup.
         */
        @NonNull
        public static ProgressListBinding2 inflate(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag)
        {
            return inflateWithComponent(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
        }

        @Deprecated
        @NonNull
        public static ProgressListBinding2 inflateWithComponent(@NonNull LayoutInflater layoutinflater, @Nullable ViewGroup viewgroup, boolean flag, @Nullable Object obj)
        {
            // Inflates the given layout resource and casts the binding; a layout bound to another
            // class makes the cast throw ClassCastException.
            return (ProgressListBinding2)inflateInternal(layoutinflater, R.layout.fragment_detail_review, viewgroup, flag, obj);
        }
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final ProgressBar progressBar;
}

/*
 * Binds layout shimmer_list4 as ShimmerListBinding4: mapBindings finds the root at slot 0 and the views by their ids
 * (the included layouts by their tags)
 * no variables are bound, so a binding pass only clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class ShimmerListBinding4Impl extends ShimmerListBinding4 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(11);
        INCLUDES.setIncludes(0, new String[] {"connectionerrorlay", "include_header"}, new int[] {3, 4}, new int[] {R.layout.connectionerrorlay, R.layout.include_header});
        sViewsWithIds.put(R.id.rootcontainer, 1);
        sViewsWithIds.put(R.id.headercontainer, 2);
        sViewsWithIds.put(R.id.bodycontainer, 5);
        sViewsWithIds.put(R.id.footercontainer, 6);
        sViewsWithIds.put(R.id.emptycontainer, 7);
        sViewsWithIds.put(R.id.resultlist, 8);
        sViewsWithIds.put(R.id.shimmerlayout, 9);
        sViewsWithIds.put(R.id.dividerview, 10);
    }

    private long mDirtyFlags = -1L;

    public ShimmerListBinding4Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, sViewsWithIds));
    }

    private ShimmerListBinding4Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (HeaderTextBinding) bindings[3]
            , (ImageTextBinding4) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RecyclerView) bindings[8]
            , (ShimmerFrameLayout) bindings[9]
            , (View) bindings[10]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.toolbarBinding);
        setContainedBinding(this.shimmerBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        toolbarBinding.invalidateAll();
        shimmerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (shimmerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(shimmerBinding);
    }
}

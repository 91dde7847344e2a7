/*
 * Binds layout base_container as BaseContainerBinding: mapBindings finds the root at slot 0 and the views by their ids
 * (the included layouts by their tags)
 * no variables are bound, so a binding pass only clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.social.Container;

public class BaseContainerBindingImpl extends BaseContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[] {"include_header", "connectionerrorlay"}, new int[] {2, 7}, new int[] {R.layout.include_header, R.layout.connectionerrorlay});
        sViewsWithIds.put(R.id.containerView, 1);
        sViewsWithIds.put(R.id.topPanel, 3);
        sViewsWithIds.put(R.id.dividerTop, 4);
        sViewsWithIds.put(R.id.dividerBottom, 5);
        sViewsWithIds.put(R.id.shimmerView, 6);
    }

    private long mDirtyFlags = -1L;

    public BaseContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
    }

    private BaseContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Container) bindings[1]
            , (ImageTextBinding4) bindings[2]
            , (LinearLayout) bindings[3]
            , (View) bindings[4]
            , (View) bindings[5]
            , (ShimmerFrameLayout) bindings[6]
            , (HeaderTextBinding) bindings[7]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.footerPart);
        setContainedBinding(this.headerPart);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        footerPart.invalidateAll();
        headerPart.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (footerPart.hasPendingBindings()) {
            return true;
        }
        if (headerPart.hasPendingBindings()) {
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
        executeBindingsOn(footerPart);
        executeBindingsOn(headerPart);
    }
}

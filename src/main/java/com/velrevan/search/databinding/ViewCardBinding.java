/*
 * Concrete binding for a ConstraintLayout root with a RelativeLayout and four TextViews, which it
 * maps into six slots and passes to the QnaItemBinding constructor. The slot order in the super
 * call differs from the slot numbering, so the casts decide which view reaches each parameter.
 * With no expressions, its cycle is short: invalidateAll marks the binding dirty and requests a
 * rebind, and executeBindings clears the mark.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class ViewCardBinding extends QnaItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131369929, 1);
        sViewsWithIds.put(2131369776, 2);
        sViewsWithIds.put(R.id.rlBottom, 3);
        sViewsWithIds.put(2131370136, 4);
        sViewsWithIds.put(2131369860, 5);
    }
    public ViewCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order (3, 2, 5, 1, 4) must match the parent constructor's parameter order.
        // The four TextView casts would compile in any order, so a mismatch shows only as the
        // wrong text in the wrong view.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit, so hasPendingBindings stays true from here until
                // executeBindings runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
}

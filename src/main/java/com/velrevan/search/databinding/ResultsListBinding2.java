/*
 * Concrete binding with no expressions to evaluate. It maps the inflated tree into five slots,
 * passes slots 1 to 4 to the CallOptionsBinding constructor and keeps slot 0, the RelativeLayout
 * root, for itself. Its dirty flag only records that a bind is pending: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.visa.R;

public class ResultsListBinding2 extends CallOptionsBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Starts at -1, with all bits set, and is overwritten with 1 by invalidateAll in the
     * constructor; 0 means nothing is left to bind.
     */
    private long dirtyFlags = -1;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, which
        // is found by its tag, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131364723, 1);
        sViewsWithIds.put(2131366908, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(2131362086, 4);
    }
    public ResultsListBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 5 objects, placing the root and each id
        // listed in sViewsWithIds at its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ResultsListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[4]
            , (RelativeLayout) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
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

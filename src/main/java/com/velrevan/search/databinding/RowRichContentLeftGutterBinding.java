/*
 * Binds a small row layout. mapBindings places five views in slots 1 to 5 by view id and the root
 * RelativeLayout in slot 0. The private constructor gives slots 1 to 5 to ListItemBinding2 and
 * keeps slot 0 as rootLayout. mDirtyFlags is the only mutable state: it is set by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings, all under the instance lock.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class RowRichContentLeftGutterBinding extends ListItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // View ids of the layout mapped to their slot in the bindings array
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.leftGutterContainer, 1);
        viewIdMap.put(R.id.gutterIcon, 2);
        viewIdMap.put(R.id.gutterIconContainer, 3);
        viewIdMap.put(R.id.gutterTextTop, 4);
        viewIdMap.put(R.id.gutterTextBottom, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RowRichContentLeftGutterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the array length: slot 0 for the root plus slots 1 to 5 from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }
    private RowRichContentLeftGutterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is passed before slot 4, so gutterTextBottom precedes gutterTextTop in
        // ListItemBinding2's parameter order. Swapping them would still compile, because both are
        // TextViews.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Slot 0 has no viewIdMap entry. The cast requires the root to be a RelativeLayout.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

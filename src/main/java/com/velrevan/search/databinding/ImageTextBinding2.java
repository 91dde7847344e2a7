/*
 * Binds a small ConstraintLayout-rooted layout into the three view fields of ListItemBinding. It
 * carries no variables, so all it tracks is whether a pass is still owed.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrevan.search.R;

public class ImageTextBinding2 extends ListItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    static {
        includes = null;
        // Slots 1 to 3 are found by id and slot 0 is the root, so mapBindings needs an array of 4.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.leftIcon, 1);
        viewsWithIds.put(R.id.text, 2);
        viewsWithIds.put(R.id.rightText, 3);
    }
    /**
     * All bits are set until the first executeBindings clears them.
     */
    private long dirtyFlags = -1;

    public ImageTextBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ImageTextBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes slot 3 before slot 2, so the casts follow its parameter order
        // rather than slot order.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Asks for the first pass right after the views are located.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id; no value is kept.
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
            // Only resets dirtyFlags, since nothing else is bound.
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds a heading row. mapBindings finds a com.velrevan.search.social.Container and a TextView by
 * id, and the constructor passes them to AbstractTitleContainerBinding while keeping the root
 * RelativeLayout itself. Construction ends by marking the binding dirty and requesting a rebind.
 * That rebind's executeBindings only clears the flag, because there are no variables to apply.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class ContainerItemBinding extends AbstractTitleContainerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Two ids fill slots 1 and 2, with the root in slot 0, so mapBindings is asked for 3 slots.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.vouchersHeading, 1);
        viewIdMap.put(R.id.line, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ContainerItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }
    private ContainerItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 (R.id.line) is passed first as a TextView, and slot 1 (R.id.vouchersHeading)
        // second as a Container. Keep these indices in step with viewIdMap.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.velrevan.search.social.Container) bindings[1]
            );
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

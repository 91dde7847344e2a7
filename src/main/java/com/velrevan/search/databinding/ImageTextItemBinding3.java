/*
 * Binds an icon-and-text row. mapBindings collects an ImageView and four TextViews by id, and the
 * private constructor forwards them to AbstractTwoTextBinding. It then clears the root's tag,
 * attaches this binding to the root through setRootTag and schedules a first rebind. No variables
 * or observable fields are declared, so the dirty flag only records that a rebind is pending.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class ImageTextItemBinding3 extends AbstractTwoTextBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Five ids take slots 1 to 5 after the root in slot 0, which gives the array length of 6 used
     * below.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.itemIcon, 1);
        viewIdMap.put(R.id.childText1, 2);
        viewIdMap.put(R.id.childText2, 3);
        viewIdMap.put(R.id.rightText, 4);
        viewIdMap.put(R.id.mName, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ImageTextItemBinding3(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private ImageTextItemBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base class in the order 5, 4, 1, 2, 3 (mName, rightText, itemIcon,
        // childText1, childText2). Each cast must match the view's real class, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
        // Returns true for every id without storing the value, since this binding holds no
        // variables.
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

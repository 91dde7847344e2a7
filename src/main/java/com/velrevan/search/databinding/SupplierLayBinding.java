/*
 * Binds a supplier footer layout. mapBindings fills slots 1 to 16 by view id and slot 0 with the
 * root RelativeLayout. The private constructor reorders slots 1 to 16 into CardFooterBinding's
 * parameter order and keeps slot 0 as rootLayout. As in the other single-flag bindings,
 * mDirtyFlags is set by invalidateAll, read by hasPendingBindings and cleared by executeBindings
 * under the instance lock. The constructor's order (super, rootLayout, tag clearing, setRootTag,
 * invalidateAll) has to be kept.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class SupplierLayBinding extends CardFooterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    // View ids of the layout mapped to their slot in the bindings array
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.supplyTextTop, 1);
        viewIdMap.put(R.id.supplyRow, 2);
        viewIdMap.put(R.id.supplyIconLeft, 3);
        viewIdMap.put(R.id.statusSuffix, 4);
        viewIdMap.put(R.id.statusLabel, 5);
        viewIdMap.put(R.id.callIconContainer, 6);
        viewIdMap.put(R.id.callIcon, 7);
        viewIdMap.put(R.id.firstCtaActionBtn, 8);
        viewIdMap.put(R.id.firstCtaActionTextViewUpdated, 9);
        viewIdMap.put(R.id.mobile, 10);
        viewIdMap.put(R.id.secondCtaBtn, 11);
        viewIdMap.put(R.id.supplierLayout, 12);
        viewIdMap.put(R.id.supplyIcon, 13);
        viewIdMap.put(R.id.supplyText, 14);
        viewIdMap.put(R.id.callify_separator_line, 15);
        viewIdMap.put(R.id.separator_line, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public SupplierLayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array length: the root in slot 0 plus the largest id slot, 16.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, includedLayouts, viewIdMap));
    }
    private SupplierLayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. For example, R.id.secondCtaBtn is slot 11 but the
        // first view argument, and R.id.supplyTextTop is slot 1 but the tenth. Slots 9 and 16 are
        // passed as plain View, so the superclass sees them only as View. Most arguments are
        // TextViews, so a swapped slot compiles and only shows up as the wrong view on screen.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[16]
            );
        // The root is taken from slot 0, which viewIdMap never uses, and must be a RelativeLayout
        // for this cast.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the rebind it requests sees a complete binding.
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
            // Nonzero, including the initial all-ones value, means a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable is held, so every id and value, null included, is reported as set.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, because no view takes a value from a
            // variable.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

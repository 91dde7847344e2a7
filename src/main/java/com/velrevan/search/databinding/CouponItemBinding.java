/*
 * Binds one coupon row of layout coupon_item: title, description and code texts, and the apply
 * button and applied badge, found by id through mapBindings. No variables are declared, so the
 * remaining overrides only set, test and clear mDirtyFlags under the instance lock.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class CouponItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.title, 1);
        viewIdMap.put(R.id.coupon_description, 2);
        viewIdMap.put(R.id.code, 3);
        viewIdMap.put(R.id.apply, 4);
        viewIdMap.put(R.id.applied, 5);
    }
    // views
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView couponDescription;
    @NonNull
    public final TextView code;
    @NonNull
    public final TextView apply;
    @NonNull
    public final TextView applied;

    public CouponItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private CouponItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.couponDescription = (TextView) bindings[2];
        this.code = (TextView) bindings[3];
        this.apply = (TextView) bindings[4];
        this.applied = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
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

/*
 * Binds a Q&A fragment layout: an app bar, a RecyclerView with a shimmer, an EditText row, and an
 * included connection-error layout. mapBindings fills twenty-one slots: slot 0 is the
 * CoordinatorLayout root, slot 2 hosts the include, slot 3 is the included connection-error
 * binding and slots 4 to 20 follow the id table. That included binding is the only child and the
 * only observed field. A change in it sets bit 0x1, and passes, pending checks, invalidation and
 * lifecycle owner are all forwarded to it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.juspay.hypersdk.R;

public class FragmentQnaBinding extends FragmentQnaBindingBase {

    /**
     * Sized to 21, the same count given to mapBindings; the include sits in slot 2 and fills slot
     * 3.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(2, new String[]{"connectionerrorlay"},
            new int[]{3},
            new int[] { R.layout.connectionerrorlay });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362161, 4);
        // This entry takes its id from in.juspay.hypersdk.R instead of a literal; whatever view
        // that id resolves to fills slot 5.
        sViewsWithIds.put(R.id.toolBar, 5);
        sViewsWithIds.put(R.id.ivBack, 6);
        sViewsWithIds.put(2131369987, 7);
        sViewsWithIds.put(R.id.shimmer_view_container, 8);
        sViewsWithIds.put(2131362360, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(2131364710, 11);
        sViewsWithIds.put(2131368462, 12);
        sViewsWithIds.put(2131368465, 13);
        sViewsWithIds.put(R.id.etSearch, 14);
        sViewsWithIds.put(R.id.ivClear, 15);
        sViewsWithIds.put(2131367578, 16);
        sViewsWithIds.put(2131369897, 17);
        sViewsWithIds.put(2131369898, 18);
        sViewsWithIds.put(2131369894, 19);
        sViewsWithIds.put(2131369918, 20);
    }

    private long mDirtyFlags = -1L;

    public FragmentQnaBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Only fieldId 0, meaning the included binding changed as a whole, sets bit 0x1 and requests a
     * rebind; other field ids return false.
     */
    private boolean onChangeConnectionError(HeaderTextBinding Connection_errorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are zeroed before the included binding runs, so a change raised during its pass
        // stays pending.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(connectionError);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 marks full invalidation; the included binding is invalidated as well so both
                // rebind together.
                mDirtyFlags = 0x2L;
        }
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeConnectionError((HeaderTextBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        connectionError.setLifecycleOwner(lifecycleOwner);
    }

    private FragmentQnaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the observable field count and matches onFieldChange's single case. Slot 4, the
        // AppBarLayout, is the first argument.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (HeaderTextBinding) bindings[3]
            , (android.view.View) bindings[10]
            , (android.widget.EditText) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[7]
            );
        // Tags on these layouts are cleared once mapBindings has read them; the included binding
        // is attached as a child between these calls.
        this.errorContainer.setTag(null);
        setContainedBinding(this.connectionError);
        this.contentLayout.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}

/*
 * Binds a fixed card layout with a ConstraintLayout root to the view fields of
 * ItemActiveMandateBinding. The public constructor has mapBindings walk the inflated tree and fill
 * a slot array with the root and eleven identified children. The private constructor then casts
 * each slot into the order the superclass expects and schedules a first rebind. No variables or
 * observable fields are bound, so a rebind only clears the dirty flag and never writes to a view.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class BusinessCardBinding extends ItemActiveMandateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry sends a view's resource id to a slot in the bindings array; slot 0 is
        // reserved for the root, so ids start at slot 1.
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.ivTextIcon, 2);
        sViewsWithIds.put(2131365024, 3);
        sViewsWithIds.put(2131369851, 4);
        sViewsWithIds.put(2131369774, 5);
        sViewsWithIds.put(2131369616, 6);
        sViewsWithIds.put(2131369971, 7);
        sViewsWithIds.put(2131369963, 8);
        sViewsWithIds.put(2131369836, 9);
        sViewsWithIds.put(2131369842, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public BusinessCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                @NonNull View root) {
        // The size 12 is the root slot plus the eleven mapped ids, so it must grow whenever an
        // entry is added to sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BusinessCardBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: slot 11 is passed first
        // and slot 3 second, so changing the map means changing these indices too.
        super(bindingComponent, root, 0,
                (View) bindings[11],
                (Barrier) bindings[3],
                (ImageView) bindings[1],
                (TextView) bindings[2],
                (Barrier) bindings[6],
                (TextView) bindings[5],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[7]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

/*
 * Binds a card layout with a ConstraintLayout root to the view fields of LabelValueBinding. The
 * public constructor has mapBindings walk the inflated tree into a seven-slot array, and the
 * private one casts the slots into the superclass order and marks the binding dirty. No variables
 * or observable fields exist, so the rebind pass only resets the dirty flag.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class ThumbnailCardBinding extends ActivityUploadImageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each entry sends a resource id to a slot; slots 1 to 6 are used here, and slot 0 holds
        // the root.
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(2131369851, 2);
        sViewsWithIds.put(2131364736, 3);
        sViewsWithIds.put(2131363363, 4);
        sViewsWithIds.put(2131362021, 5);
        sViewsWithIds.put(2131367502, 6);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit 1,
     * and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ThumbnailCardBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ThumbnailCardBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                  View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 5 becomes labelText, slot 3 separatorView,
        // slot 1 thumbImage and slot 2 valueText, so editing sViewsWithIds means editing these
        // indices too.
        super(bindingComponent, root, 0,
                (TextView) bindings[5],
                (FrameLayout) bindings[4],
                (View) bindings[3],
                (ImageView) bindings[1],
                (ProgressBar) bindings[6],
                (TextView) bindings[2]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first rebind, so hasPendingBindings reports true until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

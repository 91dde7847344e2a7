/*
 * Concrete binding for a ConstraintLayout item with an image, a LinearLayout, an icon and several
 * TextViews, and with no variables or observed fields. mapBindings fills an eight-slot array, with
 * the root at 0 and the seven VIEW_IDS entries at 1 to 7. The private constructor casts those
 * slots and passes them to ImageListBinding in that class's parameter order, then keeps the root,
 * clears its tag and invalidates. One dirty flag, guarded by synchronizing on this binding, tells
 * hasPendingBindings whether executeBindings still has to run.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.visa.R;

public class ImageListBindingImpl extends ImageListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.image, 1);
        // Numeric ids are keyed the same way as the R.id entry: the second argument is the array
        // slot that view fills.
        VIEW_IDS.put(2131367715, 2);
        VIEW_IDS.put(R.id.ratingvalue, 3);
        VIEW_IDS.put(2131369120, 4);
        VIEW_IDS.put(2131370071, 5);
        VIEW_IDS.put(2131370030, 6);
        VIEW_IDS.put(2131370028, 7);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ImageListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the root plus the seven ids; a smaller count would leave slot 7 outside the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ImageListBindingImpl(DataBindingComponent controller, View root, Object[] bindings) {
        // Slots 7, 6 and 5 are passed in reverse order, so the last three TextView parameters get
        // the views mapped to 7, 6 and 5 in that order.
        super(controller, root, 0,
                (ShapeableImageView) bindings[1],
                (LinearLayout) bindings[2],
                (TextView) bindings[3],
                (AppCompatImageView) bindings[4],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves the flag set and schedules the first rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

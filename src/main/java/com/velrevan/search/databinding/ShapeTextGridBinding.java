/*
 * Binds a RelativeLayout-rooted grid item with a ShapeableImageView thumbnail and four TextViews
 * through ShapeImageListBinding. mapBindings fills six slots and the private constructor passes
 * them in the parent's parameter order. The root doubles as containerLayout. With no observed
 * fields or variables, the dirty value only tracks whether a bind is pending.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public class ShapeTextGridBinding extends ShapeImageListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The thumbnail, subtitle, rating, price and title ids map to slots 1 to 5 in the order
        // the constructor reads them; slot 0 is the root, which gives the array size of 6.
        viewsWithIds.put(2131366839, 1);
        viewsWithIds.put(2131366835, 2);
        viewsWithIds.put(2131366833, 3);
        viewsWithIds.put(2131366832, 4);
        viewsWithIds.put(2131366847, 5);
    }

    public ShapeTextGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true without storing the value.
        return true;
    }

    private ShapeTextGridBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The parent takes price, rating, subtitle, thumbnail, title and container, so the slots
        // go in as 4, 3, 2, 1, 5 and 0; swapping one breaks the cast or fills the wrong field.
        super(bindingComponent, view, 0
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ShapeableImageView) bindings[1]
                , (TextView) bindings[5]
                , (RelativeLayout) bindings[0]
        );
        // containerLayout is slot 0, the root, stored by super, so clearing its tag here prepares
        // the root for setRootTag.
        this.containerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending, and 1 is the only value written.
                dirtyFlags = 1;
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
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}

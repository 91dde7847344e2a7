/*
 * Binds a photo card whose root is a RelativeLayout, passing a MaterialCardView, an image view, a
 * RoundedCornerImageLayout and two text views to MpOfferItemAltBinding. It has no variables or
 * observed fields, so its only state is a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.card.MaterialCardView;
import com.velrevan.search.R;
import com.velrevan.search.marketplace.utils.RoundedCornerImageLayout;

public class PhotoCardBinding extends MpOfferItemAltBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 5 come from view ids; slot 0 is the root, found by its binding tag.
        sViewsWithIds.put(R.id.ivIconLayout, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(2131363530, 3);
        sViewsWithIds.put(2131369985, 4);
        sViewsWithIds.put(2131369819, 5);
    }

    private long dirtyFlags = -1L;

    public PhotoCardBinding(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // Six slots: the root plus the five listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private PhotoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order; the root, slot 0, is passed fourth.
        super(bindingComponent, root, 0, (MaterialCardView) bindings[3],
                (ImageView) bindings[2],
                (RoundedCornerImageLayout) bindings[1],
                (RelativeLayout) bindings[0],
                (TextView) bindings[5],
                (TextView) bindings[4]);
        this.container.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 1 so that hasPendingBindings reports true until the scheduled pass clears
            // it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

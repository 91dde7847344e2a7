/*
 * Binds a seven-slot, ConstraintLayout-rooted layout into the fields of ProfileEditBinding. No
 * variables or observed fields exist, so its only work is setting and clearing dirtyFlags.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrevan.search.R;

public class ProfileEditBinding2 extends ProfileEditBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    static {
        includes = null;
        viewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 6 are located by id, and the constructor's casts must use the same slot
        // numbers.
        viewsWithIds.put(R.id.image, 1);
        viewsWithIds.put(R.id.profileName, 2);
        viewsWithIds.put(R.id.descriptionEditText, 3);
        viewsWithIds.put(R.id.descriptionText, 4);
        viewsWithIds.put(R.id.reviewsCountText, 5);
        viewsWithIds.put(R.id.align_top, 6);
    }
    private long dirtyFlags = -1;

    public ProfileEditBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one above the largest slot, 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private ProfileEditBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProfileEditBinding's parameter order: slot 3, the EditText, comes
        // first, then slot 1, the ShapeableImageView, and slot 4 is passed as a plain View. A type
        // mismatch with the layout throws ClassCastException here.
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[4]
                );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's marker tag is cleared once slot 0 is filled.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
                dirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id with true but keeps nothing.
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
            this.dirtyFlags = 0;
        }
    }
}

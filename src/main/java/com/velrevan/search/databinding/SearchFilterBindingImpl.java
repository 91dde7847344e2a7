/*
 * Concrete binding for a layout with no variables. It finds the layout's views, hands them to
 * BestDealHeaderBinding, and tracks only whether a rebind is pending. The public constructor has
 * mapBindings walk the root into a 17-slot array, putting the root at slot 0 and each id in
 * sViewsWithIds at its mapped slot. The private constructor then casts each slot in the parent's
 * parameter order. A single dirty flag links the rest: invalidateAll sets it, hasPendingBindings
 * reads it, and executeBindings clears it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class SearchFilterBindingImpl extends BestDealHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view's resource id to its slot in the bindings array. Slot 0 is the root, so
        // slots 1 to 16 are filled from this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363180, 1);
        sViewsWithIds.put(2131363177, 2);
        sViewsWithIds.put(2131363179, 3);
        sViewsWithIds.put(2131363167, 4);
        sViewsWithIds.put(2131363168, 5);
        sViewsWithIds.put(2131363175, 6);
        sViewsWithIds.put(R.id.landing_filter_friends_rating_header, 7);
        sViewsWithIds.put(2131368465, 8);
        sViewsWithIds.put(R.id.landing_filter_notification_layout, 9);
        sViewsWithIds.put(R.id.landing_filter_notification, 10);
        sViewsWithIds.put(2131366742, 11);
        sViewsWithIds.put(2131363178, 12);
        sViewsWithIds.put(2131362387, 13);
        sViewsWithIds.put(2131362386, 14);
        sViewsWithIds.put(2131362663, 15);
        sViewsWithIds.put(2131366756, 16);
    }

    public SearchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 must exceed the highest slot used in sViewsWithIds, which is 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SearchFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[15]
            , (RelativeLayout) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[6]
            , (View) bindings[2]
            , (TextView) bindings[12]
            , (View) bindings[3]
            , (View) bindings[1]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[10]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[11]
            , (AppCompatImageView) bindings[16]
            , (AppCompatImageView) bindings[8]
            );
        // Clears the layout tag on the root view that mapBindings used to locate it. setRootTag
        // then stores this binding on the root, so the binding can be retrieved from the view.
        this.rootContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting one bit is enough, because both hasPendingBindings and executeBindings
                // only test for a nonzero value.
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
        // With no variables or observed fields there is nothing to write to views. A rebind
        // therefore only clears the flag, after which hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a list item whose root RelativeLayout holds text views, images, a nested RecyclerView and
 * several sub-layouts, all found through the id table. mapBindings fills fifteen slots: slot 0 is
 * the root and slots 1 to 14 match the put order. The private constructor hands them to the base
 * in its own parameter order. With no variables, includes or observed fields, each pass only
 * clears the dirty flags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.velrevan.search.R;

public class ListItemsBinding extends SimpleRelativeBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Fourteen ids fill slots 1 to 14 in put order; the 15 passed to mapBindings counts these plus
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131365942, 1);
        sViewsWithIds.put(R.id.imagepr, 2);
        sViewsWithIds.put(R.id.tagtextp, 3);
        sViewsWithIds.put(R.id.imageprcnt, 4);
        sViewsWithIds.put(R.id.pricepr, 5);
        sViewsWithIds.put(R.id.favouriteproper, 6);
        sViewsWithIds.put(R.id.namepr, 7);
        sViewsWithIds.put(R.id.descpr, 8);
        sViewsWithIds.put(R.id.addresspr, 9);
        sViewsWithIds.put(2131367571, 10);
        sViewsWithIds.put(R.id.propertytag, 11);
        sViewsWithIds.put(R.id.propertytagcount, 12);
        sViewsWithIds.put(R.id.ctabtn, 13);
        sViewsWithIds.put(R.id.occupancy_layout, 14);
    }

    /**
     * All bits are set, so the binding reads as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public ListItemsBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x1 marks a full invalidation; requestRebind then schedules executeBindings,
                // which zeroes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ListItemsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 declares no observable fields. Slot 0 goes second, after slot 9, and slot 14 is the
        // RecyclerView.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's binding tag, then tags the root with this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is stored; every variableId is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

}

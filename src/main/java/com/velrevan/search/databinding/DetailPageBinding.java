/*
 * Binds a detail page: a collapsing toolbar with an image and an arrow, a scroll view, and rows
 * for rating, open state and hours, distance and name. These go to DetailPageBindingBase, while
 * the RelativeLayout root is kept locally. The public constructor maps fifteen slots: the root at
 * 0 and the fourteen ids of sViewsWithIds at 1 to 14. The private constructor casts each slot to
 * its view type, passes them up, tags the root with this binding and marks it dirty. No variables
 * or observed fields are bound, so a pass just clears mDirtyFlags under the instance lock.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class DetailPageBinding extends DetailPageBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * The casts in the private constructor index these slot numbers, so reordering entries changes
     * which view each superclass field receives.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.shape_image_view, 1);
        sViewsWithIds.put(R.id.collapsing_layout, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.layer_review_rating, 5);
        sViewsWithIds.put(R.id.detail_open_now, 6);
        sViewsWithIds.put(R.id.layer_distance, 7);
        sViewsWithIds.put(R.id.detail_distance_text, 8);
        sViewsWithIds.put(R.id.detail_line, 9);
        sViewsWithIds.put(R.id.detail_open_close, 10);
        sViewsWithIds.put(R.id.open_close_time, 11);
        sViewsWithIds.put(R.id.detail_name_text, 12);
        sViewsWithIds.put(R.id.rating_text, 13);
        sViewsWithIds.put(R.id.title_name, 14);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    public DetailPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen is the fourteen ids plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, INCLUDES, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private DetailPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A slot holding a view of another type throws ClassCastException here; for example, slot
        // 4, scroll_view, must be a NestedScrollView.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Slot 0 is the root; its tag is then cleared, and this binding is stored on the view
        // passed in.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

}

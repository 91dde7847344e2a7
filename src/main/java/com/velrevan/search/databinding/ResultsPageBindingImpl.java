/*
 * Binds layout results_page as ResultsPageBinding: mapBindings finds the root at slot 0 and the views by their ids
 * (the included layouts by their tags)
 * no variables are bound, so a binding pass only clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class ResultsPageBindingImpl extends ResultsPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(21);
        INCLUDES.setIncludes(0, new String[] {"connectionerrorlay"}, new int[] {6}, new int[] {R.layout.connectionerrorlay});
        sViewsWithIds.put(R.id.headerLayout, 1);
        sViewsWithIds.put(R.id.overlayView, 2);
        sViewsWithIds.put(R.id.separatorView, 3);
        sViewsWithIds.put(R.id.groupView, 4);
        sViewsWithIds.put(R.id.dividerView, 5);
        sViewsWithIds.put(R.id.iconFirst, 7);
        sViewsWithIds.put(R.id.iconSecond, 8);
        sViewsWithIds.put(R.id.titleText, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.emptyLayout, 11);
        sViewsWithIds.put(R.id.errorLayout, 12);
        sViewsWithIds.put(R.id.shimmerFrameLayout, 13);
        sViewsWithIds.put(R.id.nestedRecyclerView, 14);
        sViewsWithIds.put(R.id.horizontalRecyclerView, 15);
        sViewsWithIds.put(R.id.listReviews, 16);
        sViewsWithIds.put(R.id.shimmerHorizontal, 17);
        sViewsWithIds.put(R.id.shimmerReviews, 18);
        sViewsWithIds.put(R.id.footerText, 19);
        sViewsWithIds.put(R.id.searchField, 20);
    }

    private long mDirtyFlags = -1L;

    public ResultsPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, sViewsWithIds));
    }

    private ResultsPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (View) bindings[2]
            , (LinearLayout) bindings[3]
            , (Group) bindings[4]
            , (View) bindings[5]
            , (HeaderTextBinding) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (TextView) bindings[9]
            , (NestedScrollView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            , (ShimmerFrameLayout) bindings[13]
            , (RecyclerView) bindings[14]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[16]
            , (ShimmerFrameLayout) bindings[17]
            , (ShimmerFrameLayout) bindings[18]
            , (TextView) bindings[19]
            , (AppCompatAutoCompleteTextView) bindings[20]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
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
        executeBindingsOn(toolbar);
    }
}

/*
 * Binds layout detail_page_next_common_lay as DetailsCommonLayBinding. The root is the container;
 * the included details_common_header is found by id and bound here as the sheet's header, the
 * included best_deal_header fills ListLoadingBinding's header binding, and the progress bar and
 * the RecyclerView (which serves as both itemList and recyclerView) are found by their binding_N
 * tags. No variables are bound, so a binding pass only clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class DetailPageNextCommonLayBinding extends DetailsCommonLayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(5);
        INCLUDES.setIncludes(0,
            new String[] {"best_deal_header"},
            new int[] {2},
            new int[] {R.layout.best_deal_header});
        sViewsWithIds.put(R.id.header, 1);
    }

    private long mDirtyFlags = -1L;

    public DetailPageNextCommonLayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
    }

    private DetailPageNextCommonLayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        this(bindingComponent, root, bindings,
                new DetailsCommonHeaderBinding(bindingComponent, (View) bindings[1]));
    }

    private DetailPageNextCommonLayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings,
            DetailsCommonHeaderBinding header) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (BestDealHeaderBinding) bindings[2]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[4]
            , header
            , (RecyclerView) bindings[4]
            );
        this.loadingBar.setTag(null);
        this.itemList.setTag(null);
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        headerBinding.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return headerBinding.hasPendingBindings() || header.hasPendingBindings();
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
        executeBindingsOn(headerBinding);
        executeBindingsOn(header);
    }
}

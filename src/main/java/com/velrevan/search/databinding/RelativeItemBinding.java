/*
 * Binds a rating row held in a RelativeLayout. mapBindings locates two RelativeLayout containers,
 * an ImageView and two TextViews by id, and they are passed to AbstractIconRowBinding. The
 * constructor ends with invalidateAll, which sets one dirty bit and calls requestRebind.
 * executeBindings later only resets the bits, because there are no variable values to push into
 * the views.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class RelativeItemBinding extends AbstractIconRowBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Keys are view ids and values are array slots. Slot 0 is the root RelativeLayout, which is
     * not listed here.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.shimmerRating, 1);
        viewIdMap.put(R.id.ratingImage, 2);
        viewIdMap.put(R.id.shimmerRating2, 3);
        viewIdMap.put(R.id.tvRating, 4);
        viewIdMap.put(R.id.tvVote, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public RelativeItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIdMap));
    }
    private RelativeItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two TextViews are out of slot order: slot 5 (tvVote) comes before slot 4 (tvRating).
        // A mix-up would still compile, so only the base class's parameter order tells which is
        // which.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root, before setRootTag puts this
        // binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

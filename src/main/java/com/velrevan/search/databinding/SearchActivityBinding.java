/*
 * Binds layout qna_fragment as MarketplaceQnaBinding.
 * The root and the views tagged binding_1 to binding_20 are found by mapBindings and passed
 * on in the order of the base constructor; no variables are bound, so a binding pass only
 * clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.velrevan.search.R;

public class SearchActivityBinding extends MarketplaceQnaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(18);
        INCLUDES.setIncludes(0,
            new String[] {"connectionerrorlay"},
            new int[] {3},
            new int[] {R.layout.connectionerrorlay});
    }

    @Nullable
    private final ViewDataBinding mInclude3;

    private long mDirtyFlags = -1L;

    public SearchActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, INCLUDES, null));
    }

    private SearchActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[2]
            , (HeaderTextBinding) bindings[3]
            , (View) bindings[4]
            , (EditText) bindings[5]
            , (LinearLayout) bindings[6]
            , (Group) bindings[7]
            , (AppCompatImageView) bindings[8]
            , (ImageView) bindings[9]
            , (CoordinatorLayout) bindings[10]
            , (RecyclerView) bindings[11]
            , (RelativeLayout) bindings[12]
            , (AppCompatImageView) bindings[13]
            , (ShimmerFrameLayout) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[20]
            );
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[4]).setTag(null);
        ((View) bindings[5]).setTag(null);
        ((View) bindings[6]).setTag(null);
        ((View) bindings[7]).setTag(null);
        ((View) bindings[8]).setTag(null);
        ((View) bindings[9]).setTag(null);
        ((View) bindings[10]).setTag(null);
        ((View) bindings[11]).setTag(null);
        ((View) bindings[12]).setTag(null);
        ((View) bindings[13]).setTag(null);
        ((View) bindings[14]).setTag(null);
        ((View) bindings[15]).setTag(null);
        ((View) bindings[16]).setTag(null);
        ((View) bindings[17]).setTag(null);
        ((View) bindings[18]).setTag(null);
        ((View) bindings[19]).setTag(null);
        ((View) bindings[20]).setTag(null);
        setContainedBinding((ViewDataBinding) bindings[3]);
        mInclude3 = (ViewDataBinding) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        mInclude3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (mInclude3.hasPendingBindings()) {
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
        executeBindingsOn(mInclude3);
    }
}

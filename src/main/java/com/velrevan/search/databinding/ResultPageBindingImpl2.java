/*
 * Binds layout cart_items_page_row as ResultPageBinding: mapBindings finds the root at slot 0 and the views by their ids;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;
import com.velrevan.search.resultpage.MRatingBar;

public class ResultPageBindingImpl2 extends ResultPageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.linearlayout, 1);
        sViewsWithIds.put(R.id.textview, 2);
        sViewsWithIds.put(R.id.textview1, 3);
        sViewsWithIds.put(R.id.appcompatimageview, 4);
        sViewsWithIds.put(R.id.imageview, 5);
        sViewsWithIds.put(R.id.relativelayout, 6);
        sViewsWithIds.put(R.id.relativelayout1, 7);
        sViewsWithIds.put(R.id.textview2, 8);
        sViewsWithIds.put(R.id.relativelayout2, 9);
        sViewsWithIds.put(R.id.textview3, 10);
        sViewsWithIds.put(R.id.mratingbar, 11);
        sViewsWithIds.put(R.id.textview4, 12);
        sViewsWithIds.put(R.id.relativelayout3, 13);
        sViewsWithIds.put(R.id.textview5, 14);
        sViewsWithIds.put(R.id.relativelayout4, 15);
        sViewsWithIds.put(R.id.imageview1, 16);
        sViewsWithIds.put(R.id.appcompatimageview1, 17);
        sViewsWithIds.put(R.id.relativelayout5, 18);
        sViewsWithIds.put(R.id.relativelayout6, 19);
        sViewsWithIds.put(R.id.textview6, 20);
        sViewsWithIds.put(R.id.linearlayout1, 21);
        sViewsWithIds.put(R.id.textview7, 22);
        sViewsWithIds.put(R.id.linearlayout2, 23);
        sViewsWithIds.put(R.id.textview8, 24);
        sViewsWithIds.put(R.id.textview9, 25);
        sViewsWithIds.put(R.id.textview10, 26);
        sViewsWithIds.put(R.id.view1, 27);
        sViewsWithIds.put(R.id.view2, 28);
    }

    private long mDirtyFlags = -1L;

    public ResultPageBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, INCLUDES, sViewsWithIds));
    }

    private ResultPageBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[8]
            , (RelativeLayout) bindings[9]
            , (TextView) bindings[10]
            , (MRatingBar) bindings[11]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[13]
            , (TextView) bindings[14]
            , (RelativeLayout) bindings[15]
            , (ImageView) bindings[16]
            , (AppCompatImageView) bindings[17]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[19]
            , (TextView) bindings[20]
            , (LinearLayout) bindings[21]
            , (TextView) bindings[22]
            , (LinearLayout) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[25]
            , (TextView) bindings[26]
            , (View) bindings[27]
            , (View) bindings[28]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
    }
}

/*
 * Binds layout shop_detail as ShopDetailBinding: mapBindings finds the root at slot 0 and the views by their ids;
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velrevan.search.R;
import com.velrevan.search.shopfront.util.ImageViewRounded;

public class ShopDetailBindingImpl extends ShopDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.expandedBar, 1);
        sViewsWithIds.put(R.id.backButton, 2);
        sViewsWithIds.put(R.id.bannerLayout, 3);
        sViewsWithIds.put(R.id.expandImage, 4);
        sViewsWithIds.put(R.id.menuList, 5);
        sViewsWithIds.put(R.id.shareButton, 6);
        sViewsWithIds.put(R.id.favoriteButton, 7);
        sViewsWithIds.put(R.id.imageMosaic, 8);
        sViewsWithIds.put(R.id.itemList, 9);
        sViewsWithIds.put(R.id.menuCollaps, 10);
        sViewsWithIds.put(R.id.filterContainer, 11);
        sViewsWithIds.put(R.id.sortContainer, 12);
        sViewsWithIds.put(R.id.detailText, 13);
        sViewsWithIds.put(R.id.subtitleText, 14);
        sViewsWithIds.put(R.id.emptyLayout, 15);
        sViewsWithIds.put(R.id.reviewList, 16);
        sViewsWithIds.put(R.id.logoImage, 17);
        sViewsWithIds.put(R.id.fragmentContainer, 18);
        sViewsWithIds.put(R.id.photoImage, 19);
        sViewsWithIds.put(R.id.countText, 20);
        sViewsWithIds.put(R.id.statusLayout, 21);
        sViewsWithIds.put(R.id.headerLayout, 22);
        sViewsWithIds.put(R.id.titleText, 23);
    }

    private long mDirtyFlags = -1L;

    public ShopDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, INCLUDES, sViewsWithIds));
    }

    private ShopDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[1]
            , (AppCompatImageView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[5]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RecyclerView) bindings[9]
            , (CollapsingToolbarLayout) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (AppCompatTextView) bindings[13]
            , (AppCompatTextView) bindings[14]
            , (RelativeLayout) bindings[15]
            , (RelativeLayout) bindings[16]
            , (AppCompatImageView) bindings[17]
            , (CoordinatorLayout) bindings[18]
            , (ImageViewRounded) bindings[19]
            , (TextView) bindings[20]
            , (ShimmerFrameLayout) bindings[21]
            , (RelativeLayout) bindings[22]
            , (TextView) bindings[23]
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

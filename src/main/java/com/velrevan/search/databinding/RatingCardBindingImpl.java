/*
 * Binds layout se_layout_rating_card as RatingCardBinding: mapBindings finds the root at slot 0 and the views by their ids;
 * no variables are bound, so a binding pass only clears mDirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;

public class RatingCardBindingImpl extends RatingCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rating_card_root, 1);
        sViewsWithIds.put(R.id.rating_card_avatar, 2);
        sViewsWithIds.put(R.id.rating_card_badge, 3);
        sViewsWithIds.put(R.id.rating_card_rating_bar, 4);
        sViewsWithIds.put(R.id.rating_card_action, 5);
        sViewsWithIds.put(R.id.rating_card_text_container, 6);
        sViewsWithIds.put(R.id.rating_card_title, 7);
        sViewsWithIds.put(R.id.rating_card_subtitle1, 8);
        sViewsWithIds.put(R.id.rating_card_subtitle, 9);
        sViewsWithIds.put(R.id.rating_card_subtitle2, 10);
        sViewsWithIds.put(R.id.rating_card_divider, 11);
    }

    private long mDirtyFlags = -1L;

    public RatingCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, INCLUDES, sViewsWithIds));
    }

    private RatingCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RatingBar) bindings[4]
            , (Button) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (View) bindings[11]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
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

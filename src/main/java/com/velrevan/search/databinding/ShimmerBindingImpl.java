/*
 * Concrete binding for a layout with no variables. It resolves thirteen views, passes them to
 * VideoPlayerBinding, and keeps the root ConstraintLayout itself. mapBindings fills a 14-slot
 * array, with the root at slot 0 and the ids in sViewsWithIds at slots 1 to 13. The private
 * constructor casts each slot to the type the parent expects, in the parent's order; slot 1, for
 * example, becomes a Container. One dirty flag ties together invalidateAll, hasPendingBindings and
 * executeBindings.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;
import com.velrevan.search.social.Container;

public class ShimmerBindingImpl extends VideoPlayerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(2131367502, 2);
        sViewsWithIds.put(2131365178, 3);
        sViewsWithIds.put(2131370196, 4);
        sViewsWithIds.put(R.id.img_close, 5);
        sViewsWithIds.put(R.id.ratinglay, 6);
        sViewsWithIds.put(R.id.ratingvalue, 7);
        sViewsWithIds.put(2131369120, 8);
        sViewsWithIds.put(2131365187, 9);
        sViewsWithIds.put(2131365210, 10);
        sViewsWithIds.put(2131365185, 11);
        sViewsWithIds.put(R.id.iv_upside_arrow, 12);
        sViewsWithIds.put(2131365190, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout mRootLayout;

    public ShimmerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots are the root plus the thirteen mapped ids. A slot whose view isn't the
        // expected type makes its cast throw ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShimmerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (AppCompatImageView) bindings[11]
            , (ImageView) bindings[9]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[10]
            , (ImageView) bindings[12]
            , (ProgressBar) bindings[2]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[7]
            , (Container) bindings[1]
            , (AppCompatImageView) bindings[8]
            , (TextView) bindings[4]
            );
        // The root stays out of the parent's fields, so it is held here. Its layout tag is cleared
        // before setRootTag stores this binding on the root view.
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // This is called last so that every field is assigned before a rebind is requested.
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
        // The flag is read under the same lock that invalidateAll and executeBindings use when
        // they write it.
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
        // No variables exist, so execution only resets the flag to clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

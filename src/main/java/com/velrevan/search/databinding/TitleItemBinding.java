/*
 * Binds a ConstraintLayout-rooted title item and passes its icon and four TextViews to
 * TextPairBinding, which keeps only the caption and primary text. The public constructor gathers
 * six slots with mapBindings, and the private one casts them. Because nothing is observed and no
 * variable is kept, the dirty value only records that a bind is pending, and executeBindings only
 * clears it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class TitleItemBinding extends TextPairBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // The five child ids map to slots 1 to 5, and slot 0 is the root, which gives the array
        // size of 6 used below.
        viewsWithIds.put(R.id.iv_review, 1);
        viewsWithIds.put(2131370093, 2);
        viewsWithIds.put(2131370094, 3);
        viewsWithIds.put(2131366665, 4);
        viewsWithIds.put(2131369762, 5);
    }

    public TitleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always returns true without storing the value.
        return true;
    }

    private TitleItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The slots are not passed in index order: the caption is slot 4, the primary text is slot
        // 5, and the secondary and subtitle are slots 2 and 3. Changing a map entry means updating
        // the matching cast here.
        super(bindingComponent, view, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag comes before setRootTag, which tags the view with this binding;
        // invalidateAll then schedules the first bind.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means work is pending, and 1 is the only value written.
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}

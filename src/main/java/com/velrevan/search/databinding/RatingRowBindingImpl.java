/*
 * Concrete binding for the rating row: it locates the row's views, passes them to RatingRowBinding
 * and keeps a dirty flag for rebinding. The public constructor runs mapBindings over the root.
 * mapBindings walks the view tree and fills a 22-slot array, using sViewsWithIds to turn each view
 * id into a slot index. The private constructor casts each slot to its parameter type. The binding
 * declares no variables or observables, so every rebinding pass only clears the flag.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class RatingRowBindingImpl extends RatingRowBinding  {

    /**
     * Null because there are no included layouts, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. The slots here run from 1 to 21, and
     * slot 0 holds the root view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.landing_cat_image, 1);
        sViewsWithIds.put(2131366574, 2);
        sViewsWithIds.put(2131369410, 3);
        sViewsWithIds.put(2131364309, 4);
        sViewsWithIds.put(2131364311, 5);
        sViewsWithIds.put(R.id.listProgressbar, 6);
        sViewsWithIds.put(R.id.filter_img_root, 7);
        sViewsWithIds.put(2131364314, 8);
        sViewsWithIds.put(R.id.filter_catDispName, 9);
        sViewsWithIds.put(R.id.filter_catAttributes, 10);
        sViewsWithIds.put(2131368235, 11);
        sViewsWithIds.put(R.id.dollarbar, 12);
        sViewsWithIds.put(2131367229, 13);
        sViewsWithIds.put(2131364310, 14);
        sViewsWithIds.put(R.id.filter_cri_rt, 15);
        sViewsWithIds.put(2131367674, 16);
        sViewsWithIds.put(2131363046, 17);
        sViewsWithIds.put(2131367675, 18);
        sViewsWithIds.put(R.id.line, 19);
        sViewsWithIds.put(R.id.filter_hasrated_textLay, 20);
        sViewsWithIds.put(R.id.filter_hasrated_text, 21);
    }

    public RatingRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 22 must be one more than the largest slot in sViewsWithIds, which is 21;
        // otherwise mapBindings would have no slot for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private RatingRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's actual class, or construction throws ClassCastException.
        // The order follows RatingRowBinding's parameters, not the slot numbers: bindings[1] lands
        // in the phoneCallIcon position and so becomes the ratingIcon field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.RatingBar) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (com.velrevan.search.utils.FlowLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[19]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RatingBar) bindings[13]
            , (android.widget.RatingBar) bindings[16]
            , (android.widget.RatingBar) bindings[18]
            , (android.widget.RatingBar) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // container is bindings[0], the root. Its marker tag, which mapBindings used to find it,
        // is cleared before setRootTag stores this binding on the root.
        this.container.setTag(null);
        setRootTag(root);
        // Sets the dirty flag so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes under the binding's own lock, the same lock that hasPendingBindings and
        // executeBindings take, so each of them sees a consistent flag.
        synchronized(this) {
                // Overwrites any earlier value with bit 0, the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from the moment invalidateAll sets the flag until executeBindings clears
        // it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for any id and stores nothing; the class declares no variable to hold a
            // value.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the local field count passed up is 0, so no observable is registered and
        // no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag. There are no expressions to evaluate, so the views keep
            // whatever values are set on them elsewhere.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

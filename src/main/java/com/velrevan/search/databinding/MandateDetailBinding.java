/*
 * Binds a detail screen of eighteen views, looked up by view id, into a base class that holds them
 * as typed fields. mapBindings fills a 19-slot array: slot 0 is the root RelativeLayout and slots
 * 1 to 18 follow the id table. The private constructor passes those slots to the base in the
 * base's parameter order, which differs from slot order. With no variables or observed fields,
 * each pass just clears the dirty flags, and invalidateAll followed by requestRebind schedules
 * that pass.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.velrevan.search.R;

public class MandateDetailBinding extends MandateDetailBindingBase {

    private static final IncludedLayouts sIncludes = null;
    /**
     * The order of the put calls sets the slot numbers. Moving an entry changes which view lands
     * in which base field, so the casts in the private constructor must be kept in step.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivProductImg, 1);
        sViewsWithIds.put(2131369926, 2);
        sViewsWithIds.put(R.id.rel_jdmart, 3);
        sViewsWithIds.put(2131365214, 4);
        sViewsWithIds.put(2131370191, 5);
        sViewsWithIds.put(2131370195, 6);
        sViewsWithIds.put(R.id.txt_price, 7);
        sViewsWithIds.put(2131370302, 8);
        sViewsWithIds.put(2131370253, 9);
        sViewsWithIds.put(R.id.node3lay, 10);
        sViewsWithIds.put(R.id.veifiedlay, 11);
        sViewsWithIds.put(R.id.jdtrustedlay, 12);
        sViewsWithIds.put(R.id.node31, 13);
        sViewsWithIds.put(R.id.node34, 14);
        sViewsWithIds.put(R.id.rlPrice, 15);
        sViewsWithIds.put(R.id.tvStrikePrice, 16);
        sViewsWithIds.put(2131369828, 17);
        sViewsWithIds.put(R.id.tvPrice, 18);
    }

    private long mDirtyFlags = -1L;

    public MandateDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        // 19 is the slot count: the root plus the eighteen ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private MandateDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order; for example, slot 4 goes first and slot 1 second.
        // Each cast type must match the view its id resolves to, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            );
        // Clears the tag mapBindings read on the root layout; setRootTag then records this binding
        // on the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}

/*
 * Binds a detail layout with a RelativeLayout root to the view fields declared by
 * BaseDetailBinding. The public constructor lets mapBindings collect the root and twenty
 * identified views into a 21-slot array. The private constructor casts each slot to the type the
 * superclass expects, clears the root's layout tag, attaches the binding to the root and schedules
 * a rebind. With no variables or observed fields, executeBindings only resets the dirty flag.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class BusinessDetailBinding extends BaseDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Resource ids map to slots 1 to 20 in the order listed; slot 0 is reserved for the root.
        sViewsWithIds.put(2131366927, 1);
        sViewsWithIds.put(R.id.delmain, 2);
        sViewsWithIds.put(R.id.viewr, 3);
        sViewsWithIds.put(2131363615, 4);
        sViewsWithIds.put(2131362880, 5);
        sViewsWithIds.put(R.id.delivery, 6);
        sViewsWithIds.put(2131367451, 7);
        sViewsWithIds.put(R.id.productdet, 8);
        sViewsWithIds.put(R.id.productpricetext, 9);
        sViewsWithIds.put(2131363616, 10);
        sViewsWithIds.put(R.id.deliverycharges, 11);
        sViewsWithIds.put(R.id.discountlay, 12);
        sViewsWithIds.put(R.id.discountprice, 13);
        sViewsWithIds.put(R.id.discountpricetext, 14);
        sViewsWithIds.put(2131370600, 15);
        sViewsWithIds.put(2131369668, 16);
        sViewsWithIds.put(R.id.totalamounttext, 17);
        sViewsWithIds.put(2131370602, 18);
        sViewsWithIds.put(R.id.saveprice, 19);
        sViewsWithIds.put(2131370603, 20);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    public BusinessDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                  @NonNull View root) {
        // 21 is the root slot plus the twenty ids above; it must grow whenever an id is added to
        // the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private BusinessDetailBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // The superclass takes views in its own order, not slot order. Slot 5, an
        // AppCompatImageView, comes first and slot 3, a plain View, comes last, and the four View
        // arguments are drawn from slots 15, 18, 20 and 3.
        super(bindingComponent, root, 0,
                (AppCompatImageView) bindings[5],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[10],
                (TextView) bindings[6],
                (TextView) bindings[11],
                (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[12],
                (TextView) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[1],
                (TextView) bindings[8],
                (RelativeLayout) bindings[7],
                (TextView) bindings[9],
                (TextView) bindings[19],
                (RelativeLayout) bindings[16],
                (TextView) bindings[17],
                (View) bindings[15],
                (View) bindings[18],
                (View) bindings[20],
                (View) bindings[3]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) { mDirtyFlags = 1L; }
        // requestRebind defers executeBindings, so hasPendingBindings returns true until that pass
        // clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) { return mDirtyFlags != 0; }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing, because the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

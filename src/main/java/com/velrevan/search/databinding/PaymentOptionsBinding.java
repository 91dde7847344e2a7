/*
 * Binds a ConstraintLayout-rooted payment options layout that embeds two included layouts,
 * layout_btn_mandate and layout_btn_upi, next to barriers, an image and several text views. The
 * public constructor has mapBindings walk the view tree into a twelve-slot array, and the private
 * constructor casts those slots into the parent type's fields. When either included binding
 * reports a change, a bit is set in dirtyFlags. hasPendingBindings and executeBindings read this
 * binding's flags and then forward to both includes, so the outer layout and its two children are
 * always checked and run together.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.velrevan.search.R;

public class PaymentOptionsBinding extends PaymentOptionsLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    // Bit 0: mandate include changed, bit 1: UPI include changed, bit 2: full rebind requested
    private long dirtyFlags = -1L;

    static {
        // Slot 0 is the root and the two includes take slots 1 and 2, the same indexes the private
        // constructor casts to AbstractPriceCardBinding and ThreeLabelBinding, so both places must
        // change together.
        includedLayouts = new ViewDataBinding.IncludedLayouts(12);
        includedLayouts.setIncludes(0, new String[]{"layout_btn_mandate", "layout_btn_upi"}, new int[]{1, 2},
                new int[]{R.layout.layout_btn_mandate, R.layout.layout_btn_upi});
        // Each put maps a view id to its slot in the bindings array; slots 3 to 11 must match the
        // casts passed to super, or the constructor throws a ClassCastException.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.ivIcon, 3);
        viewsWithIds.put(R.id.ivTextIcon, 4);
        viewsWithIds.put(2131365024, 5);
        viewsWithIds.put(R.id.tvCompanyName, 6);
        viewsWithIds.put(2131369775, 7);
        viewsWithIds.put(2131369907, 8);
        viewsWithIds.put(2131362518, 9);
        viewsWithIds.put(2131369982, 10);
        viewsWithIds.put(R.id.divider, 11);
    }

    /**
     * The 12 is the array size and must cover the highest slot index, 11, used in the static
     * tables.
     */
    public PaymentOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, includedLayouts, viewsWithIds));
    }

    /**
     * Only fieldId 0 marks the mandate bit; any other id returns false and leaves the flags as
     * they were. For example, flags at 0 become 1 here, and a later UPI change makes them 3.
     */
    private boolean onMandateLayoutChange(@NonNull AbstractPriceCardBinding binding, int variableId) {
        if (variableId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags = dirtyFlags | 1;
        }
        return true;
    }

    /**
     * Same rule as the mandate handler, with the UPI bit: flags at 0 become 2.
     */
    private boolean onUpiLayoutChange(@NonNull ThreeLabelBinding binding, int variableId) {
        if (variableId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags = dirtyFlags | 2;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the mandate include and 1 is the UPI include, matching the local field
        // count of 2 given to super; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onMandateLayoutChange((AbstractPriceCardBinding) object, fieldId);
            case 1:
                return onUpiLayoutChange((ThreeLabelBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value, stores nothing and always returns true.
        return true;
    }

    private PaymentOptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 2 reserves two observed local fields, which onFieldChange reads as ids 0 and 1.
        super(bindingComponent, view, 2
                , (Barrier) bindings[9]
                , (View) bindings[11]
                , (Barrier) bindings[5]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (AbstractPriceCardBinding) bindings[1]
                , (ThreeLabelBinding) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[8]
                , (TextView) bindings[10]
        );
        // Registering both includes as contained bindings ties them to this binding, so their own
        // rebind requests pass through it.
        setContainedBinding(this.mandateLayout);
        setContainedBinding(this.upiLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared so setRootTag can tag the view with this binding;
        // invalidateAll then schedules the first full bind.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed in, so any pending include bits are replaced by
                // the full-rebind bit; the includes are invalidated directly just below.
                dirtyFlags = 4;
        }
        mandateLayout.invalidateAll();
        upiLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first; if they are clear, a pending change in
            // either include still counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mandateLayout.hasPendingBindings()) {
            return true;
        }
        if (upiLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the includes run, so a change that arrives while they
            // execute sets a fresh bit and is not lost.
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(mandateLayout);
        ViewDataBinding.executeBindingsOn(upiLayout);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this binding, so lifecycle-aware values inside them
        // follow the same lifecycle.
        this.mandateLayout.setLifecycleOwner(lifecycleOwner);
        this.upiLayout.setLifecycleOwner(lifecycleOwner);
    }
}

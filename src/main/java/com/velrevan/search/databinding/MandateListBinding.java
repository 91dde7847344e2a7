/*
 * Binds a list screen that shows a RecyclerView, a shimmer placeholder made of nine copies of one
 * included layout, and an included connection-error layout. mapBindings fills sixteen slots: slot
 * 0 is the outer RelativeLayout, and slots 1 and 2 are layouts that host includes. Slots 3 to 11
 * are the nine shimmer bindings, slot 12 is the connection-error binding, and 13 to 15 come from
 * the id table. Every pass, pending check, invalidation and lifecycle owner is forwarded to all
 * ten included bindings.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.velrevan.search.R;

public class MandateListBinding extends ShimmerRecyclerBinding {

    /**
     * Sized to the total slot count of sixteen; each setIncludes call names the slot of the host
     * layout and the slots its included bindings fill.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(16);
    private static final SparseIntArray sViewsWithIds;
    static {
        // All nine entries name the same layout with the same layout id, so slots 3 to 11 receive
        // nine separate bindings of one shimmer row.
        sIncludes.setIncludes(1, 
            new String[] {"upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer", "upi_mandate_list_shimmer"},
            new int[] {3, 4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer,
                R.layout.upi_mandate_list_shimmer});
        // The connection-error include sits in the layout at slot 2 and fills slot 12.
        sIncludes.setIncludes(2, new String[]{"connectionerrorlay"},
            new int[]{12},
            new int[] { R.layout.connectionerrorlay });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131368260, 13);
        sViewsWithIds.put(R.id.shimmer_view_container, 14);
        sViewsWithIds.put(2131369895, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout2;
    @Nullable
    private final StatusBarBase shimmerLayout1;
    @Nullable
    private final StatusBarBase shimmerLayout2;
    @Nullable
    private final StatusBarBase shimmerLayout3;
    @Nullable
    private final StatusBarBase shimmerLayout4;
    @Nullable
    private final StatusBarBase shimmerLayout5;
    @Nullable
    private final StatusBarBase shimmerLayout6;
    @Nullable
    private final StatusBarBase shimmerLayout7;
    @Nullable
    private final StatusBarBase shimmerLayout8;
    @Nullable
    private final StatusBarBase shimmerLayout9;

    /**
     * All bits are set until the first pass; invalidateAll in the constructor narrows this to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MandateListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds));
    }
    /**
     * Called for observed field 0. fieldId 0 means the whole included binding changed, so bit 0x1
     * is set and true asks for a rebind; any other fieldId is ignored.
     */
    private boolean onChangeConnectionError(HeaderTextBinding Connection_errorView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the included bindings run, so a change raised during their pass
        // stays set for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn brings each included binding up to date now, in slot order, before
        // this pass returns.
        executeBindingsOn(shimmerLayout1);
        executeBindingsOn(shimmerLayout2);
        executeBindingsOn(shimmerLayout3);
        executeBindingsOn(shimmerLayout4);
        executeBindingsOn(shimmerLayout5);
        executeBindingsOn(shimmerLayout6);
        executeBindingsOn(shimmerLayout7);
        executeBindingsOn(shimmerLayout8);
        executeBindingsOn(shimmerLayout9);
        executeBindingsOn(connectionError);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first, then each included binding in turn; the first pending one
        // ends the search.
        if (shimmerLayout1.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout2.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout3.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout4.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout5.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout6.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout7.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout8.hasPendingBindings()) {
            return true;
        }
        if (shimmerLayout9.hasPendingBindings()) {
            return true;
        }
        if (connectionError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the invalidate-all bit, distinct from the 0x1 set by connection-error
                // changes; either one makes hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // Included bindings are invalidated too, so one call refreshes the whole tree.
        shimmerLayout1.invalidateAll();
        shimmerLayout2.invalidateAll();
        shimmerLayout3.invalidateAll();
        shimmerLayout4.invalidateAll();
        shimmerLayout5.invalidateAll();
        shimmerLayout6.invalidateAll();
        shimmerLayout7.invalidateAll();
        shimmerLayout8.invalidateAll();
        shimmerLayout9.invalidateAll();
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only case handled; any other id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeConnectionError((HeaderTextBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shimmerLayout1.setLifecycleOwner(lifecycleOwner);
        shimmerLayout2.setLifecycleOwner(lifecycleOwner);
        shimmerLayout3.setLifecycleOwner(lifecycleOwner);
        shimmerLayout4.setLifecycleOwner(lifecycleOwner);
        shimmerLayout5.setLifecycleOwner(lifecycleOwner);
        shimmerLayout6.setLifecycleOwner(lifecycleOwner);
        shimmerLayout7.setLifecycleOwner(lifecycleOwner);
        shimmerLayout8.setLifecycleOwner(lifecycleOwner);
        shimmerLayout9.setLifecycleOwner(lifecycleOwner);
        connectionError.setLifecycleOwner(lifecycleOwner);
    }

    private MandateListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of local observable fields, matching the single case in
        // onFieldChange. Slots go to the base out of order, with slot 12 first.
        super(bindingComponent, root, 1
            , (HeaderTextBinding) bindings[12]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.facebook.shimmer.ShimmerFrameLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        // setContainedBinding marks the included binding as owned by this one, so its rebinds are
        // driven through this binding's pass.
        setContainedBinding(this.connectionError);
        this.rootLayout.setTag(null);
        this.listContainer.setTag(null);
        this.rootLayout2 = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // Each of the nine shimmer bindings is kept in its own field and attached the same way,
        // slots 3 to 11 in order.
        this.shimmerLayout1 = (StatusBarBase) bindings[3];
        setContainedBinding(this.shimmerLayout1);
        this.shimmerLayout2 = (StatusBarBase) bindings[4];
        setContainedBinding(this.shimmerLayout2);
        this.shimmerLayout3 = (StatusBarBase) bindings[5];
        setContainedBinding(this.shimmerLayout3);
        this.shimmerLayout4 = (StatusBarBase) bindings[6];
        setContainedBinding(this.shimmerLayout4);
        this.shimmerLayout5 = (StatusBarBase) bindings[7];
        setContainedBinding(this.shimmerLayout5);
        this.shimmerLayout6 = (StatusBarBase) bindings[8];
        setContainedBinding(this.shimmerLayout6);
        this.shimmerLayout7 = (StatusBarBase) bindings[9];
        setContainedBinding(this.shimmerLayout7);
        this.shimmerLayout8 = (StatusBarBase) bindings[10];
        setContainedBinding(this.shimmerLayout8);
        this.shimmerLayout9 = (StatusBarBase) bindings[11];
        setContainedBinding(this.shimmerLayout9);
        // The root is tagged with this binding; invalidateAll then schedules the first pass over
        // it and all included bindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts and discards any variable, always reporting success.
        boolean variableSet = true;
        return variableSet;
    }

}

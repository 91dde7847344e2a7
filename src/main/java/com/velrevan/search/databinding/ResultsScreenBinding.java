/*
 * Binds the results screen, which has two included child layouts alongside its own views. The
 * static tables tell mapBindings to bind an include under slot 0 into slot 3 and another under
 * slot 2 into slot 4. The constructor then registers both child bindings, so invalidation, pending
 * checks, execution and the lifecycle owner all pass from this binding to them. Changes reported
 * by the two observed children set separate bits in dirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;

public class ResultsScreenBinding extends DeliveryInstructionBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are 23 slots: 0 is the root, 1 and 2 are tagged views, 3 and 4 are the includes,
        // and 5 to 22 are views found by id.
        sIncludes = new IncludedLayouts(23);
        // Inside the view at slot 0, the include named include_header is bound into slot 3 using
        // the given layout resource; the next line does the same for connectionerrorlay, inside
        // slot 2, into slot 4.
        sIncludes.setIncludes(0, new String[]{"include_header"}, new int[]{3}, new int[]{R.layout.include_header});
        sIncludes.setIncludes(2, new String[]{"connectionerrorlay"}, new int[]{4}, new int[]{R.layout.connectionerrorlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131370612, 5);
        sViewsWithIds.put(2131366564, 6);
        sViewsWithIds.put(R.id.rec_door_delivery, 7);
        sViewsWithIds.put(2131370640, 8);
        sViewsWithIds.put(2131370174, 9);
        sViewsWithIds.put(R.id.rec_dont_ring, 10);
        sViewsWithIds.put(2131370638, 11);
        sViewsWithIds.put(2131370175, 12);
        sViewsWithIds.put(2131367738, 13);
        sViewsWithIds.put(2131370207, 14);
        sViewsWithIds.put(2131370219, 15);
        sViewsWithIds.put(2131370641, 16);
        sViewsWithIds.put(R.id.rec_apply_all, 17);
        sViewsWithIds.put(2131370599, 18);
        sViewsWithIds.put(R.id.rel_save, 19);
        sViewsWithIds.put(2131370304, 20);
        sViewsWithIds.put(2131366914, 21);
        sViewsWithIds.put(2131368743, 22);
    }

    @NonNull
    private final RelativeLayout rootContainer;
    /**
     * Bit 1 marks a change in the first observed child, bit 2 a change in the second, and 4 a full
     * invalidation; 0 means nothing is pending.
     */
    private long dirtyFlags = -1L;

    public ResultsScreenBinding(@Nullable DataBindingComponent bindingComponent,
                                @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ResultsScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 2, is the number of observed local fields; ids 0 and 1 are the ones
        // that onFieldChange dispatches on.
        super(bindingComponent, root, 2, (RelativeLayout) bindings[2],
                (LinearLayout) bindings[1],
                (HeaderTextBinding) bindings[4],
                (ImageTextBinding4) bindings[3],
                (NestedScrollView) bindings[6],
                (ProgressBar) bindings[21],
                (ImageView) bindings[13],
                (RecyclerView) bindings[17],
                (RecyclerView) bindings[10],
                (RecyclerView) bindings[7],
                (RelativeLayout) bindings[19],
                (ShimmerFrameLayout) bindings[22],
                (TextView) bindings[9],
                (TextView) bindings[12],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[20],
                (View) bindings[18],
                (View) bindings[11],
                (View) bindings[8],
                (View) bindings[16],
                (View) bindings[5]);
        this.contentLayout.setTag((Object) null);
        this.innerLayout.setTag((Object) null);
        // Registering the child bindings makes them contained in this one, so a rebind they
        // request is routed through this binding.
        this.setContainedBinding(this.errorBinding);
        this.setContainedBinding(this.headerBinding);
        this.rootContainer = (RelativeLayout) bindings[0];
        this.rootContainer.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The children run after this binding's flag is cleared, so each child's own pending work
        // is done in the same pass.
        executeBindingsOn(this.headerBinding);
        executeBindingsOn(this.errorBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Checks the children when this binding is clean, so a pending child alone is enough to
        // report true.
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.errorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 4; for example, if onHeaderChanged left the value at
            // 1, this call makes it 4, not 5.
            this.dirtyFlags = 4L;
        }
        // The children are invalidated before requestRebind, so the scheduled pass finds them
        // dirty too.
        this.headerBinding.invalidateAll();
        this.errorBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.errorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 goes to onHeaderChanged and 1 to onErrorLayoutChanged; any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return this.onHeaderChanged((HeaderTextBinding) object, fieldId);
            case 1:
                return this.onErrorLayoutChanged((ImageTextBinding4) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderChanged(HeaderTextBinding HeaderTextBinding, int fieldId) {
        // Only fieldId 0 sets bit 1; for example, flags of 4 become 5. Other field ids return
        // false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    private boolean onErrorLayoutChanged(ImageTextBinding4 ImageTextBinding4, int fieldId) {
        // The same rule applies to the second child using bit 2: flags of 0 become 2, and flags of
        // 5 become 7.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }
}

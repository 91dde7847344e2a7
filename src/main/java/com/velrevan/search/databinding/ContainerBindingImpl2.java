/*
 * Concrete binding for a RelativeLayout container that nests one included binding,
 * connectionErrorLayout, inside the view at slot 1, and has no variables of its own. mapBindings
 * fills sixteen slots: the root at 0, that container at 1, the included binding at 2 and the
 * VIEW_IDS entries at 3 to 15. Each lifecycle call is also applied to the nested binding.
 * invalidateAll invalidates it, executeBindings runs it after clearing this flag,
 * hasPendingBindings asks it when this flag is clear, and setLifecycleOwner passes the owner down.
 * A change reported as local field 0 sets bit 0 of dirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class ContainerBindingImpl2 extends ContainerBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Sized to the same sixteen slots that mapBindings fills.
        INCLUDES = new ViewDataBinding.IncludedLayouts(16);
        // The view at index 1 hosts the included connection error layout bound at index 2
        INCLUDES.setIncludes(1, new String[]{"connectionerrorlay"}, new int[]{2}, new int[]{R.layout.connectionerrorlay});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.header_layout, 3);
        VIEW_IDS.put(R.id.lead_icon, 4);
        VIEW_IDS.put(R.id.body_layout, 5);
        VIEW_IDS.put(R.id.contentView, 6);
        VIEW_IDS.put(R.id.footer_layout, 7);
        VIEW_IDS.put(R.id.footer_left, 8);
        VIEW_IDS.put(R.id.footer_color, 9);
        VIEW_IDS.put(R.id.footer_right, 10);
        VIEW_IDS.put(R.id.badge_layout, 11);
        VIEW_IDS.put(R.id.contentLayout, 12);
        VIEW_IDS.put(R.id.extra_layout, 13);
        VIEW_IDS.put(R.id.bottomRecycler, 14);
        VIEW_IDS.put(R.id.swipList, 15);
    }

    /**
     * Bit 0 marks a change from the nested binding and bit 1 a full invalidation; -1 sets every
     * bit so the binding starts pending.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout rootLayout;

    public ContainerBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root, the container, the included binding and the thirteen ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs the nested binding after this flag is cleared, so its pending work is done in the
        // same pass.
        ViewDataBinding.executeBindingsOn(connectionErrorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // A clear flag here is not enough, because pending work in the nested binding still
        // counts.
        return connectionErrorLayout.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is bit 1, kept apart from bit 0, which onContainedChanged sets.
            dirtyFlags = 2L;
        }
        // Invalidates the nested binding first, so the pass this requestRebind schedules also
        // rebinds it through executeBindings.
        connectionErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the nested binding follows the same lifecycle as this one.
        connectionErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field id 0 ORs bit 0 into dirtyFlags and returns true, which makes ViewDataBinding request a
     * rebind; any other id returns false.
     */
    private boolean onContainedChanged(
            HeaderTextBinding container, int localFieldId) {
        switch (localFieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private ContainerBindingImpl2(DataBindingComponent controller, View root, Object[] bindings) {
        // 1 is the number of observed local fields, so only id 0 reaches onFieldChange.
        super(controller, root, 1,
                (RelativeLayout) bindings[1],
                (HeaderTextBinding) bindings[2],
                (View) bindings[6],
                (ConstraintLayout) bindings[3],
                (ImageView) bindings[5],
                (RelativeLayout) bindings[12],
                (RecyclerView) bindings[11],
                (View) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[4],
                (TextView) bindings[8],
                (TextView) bindings[7],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (ProgressBar) bindings[15]);
        // The container at slot 1 loses its mapping tag here, as the root does below.
        this.connectionErrorContainer.setTag(null);
        // Makes this the containing binding of the included one, so a rebind the included binding
        // requests goes through this binding.
        setContainedBinding(this.connectionErrorLayout);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) {
        // Only local field 0 is handled; it goes to onContainedChanged with the id of the change.
        switch (localFieldId) {
            case 0:
                return onContainedChanged((HeaderTextBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and stores nothing.
        return true;
    }
}

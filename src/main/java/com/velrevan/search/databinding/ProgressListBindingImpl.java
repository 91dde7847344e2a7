/*
 * Concrete binding for a ConstraintLayout root that includes a retry layout as a nested binding
 * next to a list and a progress bar, with no variables of its own. The include table puts the
 * nested binding in slot 1 under the root at slot 0, and VIEW_IDS places two views at 2 and 3.
 * Calls on this binding are passed on to retryBinding: it is invalidated, executed, asked for
 * pending work and given the lifecycle owner along with this one. A change it reports as field 0
 * sets bit 0 of dirtyFlags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

public class ProgressListBindingImpl extends ProgressListBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(4);
        // The include sits directly in the root (index 0), and its binding goes to slot 1.
        INCLUDES.setIncludes(0, new String[]{"network_retry"}, new int[]{1}, new int[]{R.layout.network_retry});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.retry_view, 2);
        VIEW_IDS.put(R.id.progress, 3);
    }

    /**
     * -1 sets every bit, so the binding is pending until the first executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ProgressListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 covers the root, the included binding and the two ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
        // Runs the nested binding in the same pass, after this flag is cleared.
        ViewDataBinding.executeBindingsOn(retryBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work when the nested binding still has some, even if this flag is clear.
        return retryBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 sets bit 1 for a full invalidation, leaving bit 0 for retry changes.
            dirtyFlags = 2L;
        }
        // Invalidates the nested binding too, so the rebind requested next covers its views.
        retryBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the nested binding the same owner as this one.
        retryBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field id 0 ORs bit 0 into dirtyFlags and returns true, so ViewDataBinding schedules a
     * rebind; any other id returns false.
     */
    private boolean onRetryChanged(
            BaseCaptionBinding retry, int localFieldId) {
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

    private ProgressListBindingImpl(DataBindingComponent controller, View root, Object[] bindings) {
        super(controller, root, 1,
                (BaseCaptionBinding) bindings[1],
                (ProgressBar) bindings[3],
                (RecyclerView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Runs after super has stored retryBinding, and makes this the containing binding, so
        // rebinds the nested binding requests go through this one.
        setContainedBinding(this.retryBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) {
        // Only local field 0 is handled; it goes to onRetryChanged with the id of the change.
        switch (localFieldId) {
            case 0:
                return onRetryChanged((BaseCaptionBinding) obj, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

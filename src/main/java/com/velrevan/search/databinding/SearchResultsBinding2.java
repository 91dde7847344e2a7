/*
 * Concrete binding for the SearchResultsBase layout. It maps 24 slots out of the view tree, one of
 * which holds the binding of an included layout, and passes them to the base constructor. The
 * included binding is observed as local field 0, so a change to it sets a dirty bit here.
 * Invalidation, pending checks, the lifecycle owner and execution are all forwarded to it, and no
 * expressions of its own are evaluated.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import com.velrevan.search.R;

public class SearchResultsBinding2 extends SearchResultsBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 24 slots in total. setIncludes says view slot 2 contains the include named
        // connectionerrorlay, whose binding goes to slot 4 and whose layout is the given resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(2, 
            new String[] {"connectionerrorlay"},
            new int[] {4},
            new int[] {R.layout.connectionerrorlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131365235, 3);
        sViewsWithIds.put(2131364718, 5);
        sViewsWithIds.put(2131369823, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.divider, 8);
        sViewsWithIds.put(2131369926, 9);
        sViewsWithIds.put(R.id.tvPrice, 10);
        sViewsWithIds.put(2131367289, 11);
        sViewsWithIds.put(2131363062, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(2131367290, 14);
        sViewsWithIds.put(2131367287, 15);
        sViewsWithIds.put(R.id.divider2, 16);
        sViewsWithIds.put(R.id.labelonroad, 17);
        sViewsWithIds.put(2131362153, 18);
        sViewsWithIds.put(R.id.divider3, 19);
        sViewsWithIds.put(R.id.rlApply, 20);
        sViewsWithIds.put(2131368600, 21);
        sViewsWithIds.put(2131369777, 22);
        sViewsWithIds.put(2131370475, 23);
    }
    @NonNull
    private final RelativeLayout outerLayout;
    @NonNull
    private final RelativeLayout innerLayout;

        /**
         * Bit 0x1 means the included binding changed and bit 0x2 means a full invalidation. The
         * field starts as -1 and is reset to 0x2 by the constructor's invalidateAll.
         */
        private long dirtyFlags = -1;
    public SearchResultsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private SearchResultsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because the included binding is observed as local field 0, the id
        // that onFieldChange dispatches on.
        super(bindingComponent, root, 1
            , (TextView) bindings[18]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[2]
            , (HeaderTextBinding) bindings[4]
            , (View) bindings[8]
            , (View) bindings[13]
            , (View) bindings[16]
            , (View) bindings[19]
            , (ConstraintLayout) bindings[5]
            , (View) bindings[3]
            , (ImageView) bindings[7]
            , (TextView) bindings[17]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[11]
            , (RelativeLayout) bindings[14]
            , (RelativeLayout) bindings[20]
            , (View) bindings[21]
            , (TextView) bindings[22]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[9]
            , (ProgressBar) bindings[23]
            );
        // headerLayout, slot 2, holds the include, so it carried a marker tag that mapBindings
        // needed; that tag, like those on slots 0 and 1, is cleared here.
        this.headerLayout.setTag(null);
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests go through this binding.
        setContainedBinding(this.connectionErrorLayout);
        this.outerLayout = (RelativeLayout) bindings[0];
        this.outerLayout.setTag(null);
        this.innerLayout = (RelativeLayout) bindings[1];
        this.innerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both rebind together, and hasPendingBindings
        // stays true until both have executed.
        connectionErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding's own flags are clear, pending work in the included binding still
        // counts, so a caller waiting on this binding also waits for the include.
        if (connectionErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        connectionErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0 exists; any other id returns false, which reports that no
                // rebind is needed.
                return onIncludedChange((HeaderTextBinding) object, fieldId);
        }
        return false;
    }
    // A change of the whole included layout (field id 0) marks it dirty.
    private boolean onIncludedChange(HeaderTextBinding headerTextBinding, int included) {
        if (included == 0) {
            synchronized(this) {
                    // Example: after invalidateAll dirtyFlags is 0x2, a whole-object change makes
                    // it 0x3, and executeBindings later resets it to 0.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pending work right after the flags are cleared, so its views
        // are current when this binding finishes.
        ViewDataBinding.executeBindingsOn(connectionErrorLayout);
    }
}

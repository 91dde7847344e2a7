/*
 * Concrete SearchBarBase binding that maps 12 slots from the view tree. Slot 0 is the
 * NestedScrollView root, and slot 1 is a ConstraintLayout that contains an included retry layout,
 * whose binding occupies slot 2. The included binding is observed as local field 0 and receives
 * every invalidate, pending check, lifecycle owner and execute call made on this binding. No
 * expressions of its own are evaluated.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;

public class SearchBarBinding4 extends SearchBarBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // setIncludes places the include named network_retry inside slot 1 and its binding in slot
        // 2; the ids below fill slots 3 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(1, 
            new String[] {"network_retry"},
            new int[] {2},
            new int[] {R.layout.network_retry});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_search_single, 3);
        sViewsWithIds.put(2131369296, 4);
        sViewsWithIds.put(R.id.iv_search, 5);
        sViewsWithIds.put(R.id.list, 6);
        sViewsWithIds.put(2131363364, 7);
        sViewsWithIds.put(2131369945, 8);
        sViewsWithIds.put(R.id.ivClear, 9);
        sViewsWithIds.put(2131369900, 10);
        sViewsWithIds.put(2131367502, 11);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

        /**
         * 0x2 marks a full invalidation and 0x1 a change to the whole included binding; 0 means
         * nothing is pending.
         */
        private long dirtyFlags = -1;
    public SearchBarBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SearchBarBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the NestedScrollView root, becomes contentScroll, while slot 1 stays private as
        // rootLayout. The positional casts must follow the SearchBarBase parameter order.
        super(bindingComponent, root, 1
            , (View) bindings[7]
            , (ImageView) bindings[9]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[6]
            , (NestedScrollView) bindings[0]
            , (BaseCaptionBinding) bindings[2]
            , (ProgressBar) bindings[11]
            , (TabLayout) bindings[4]
            , (TextView) bindings[10]
            , (AppCompatAutoCompleteTextView) bindings[8]
            );
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Both tagged layouts lose their marker tags before setRootTag stores this binding on
        // root.
        this.contentScroll.setTag(null);
        // Registers this binding as the container of the retry binding, so the retry binding's
        // rebind requests go through here.
        setContainedBinding(this.retryLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // Example: right after this call dirtyFlags is 0x2 and retryLayout is dirty as well, so
        // hasPendingBindings returns true on its first check.
        retryLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (retryLayout.hasPendingBindings()) {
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
        retryLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onIncludedChange((BaseCaptionBinding) object, fieldId);
        }
        return false;
    }
    // A change of the whole included layout (field id 0) marks it dirty.
    private boolean onIncludedChange(BaseCaptionBinding baseCaptionBinding, int included) {
        if (included == 0) {
            synchronized(this) {
                    // Returning true after setting the bit reports that this change needs a
                    // rebind.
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
        // The flags are cleared before the retry binding runs, so a change raised while it
        // executes sets the flag again rather than being lost.
        ViewDataBinding.executeBindingsOn(retryLayout);
    }
}

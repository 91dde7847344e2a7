/*
 * Binds a ConstraintLayout-rooted layout that contains an EditText and a plain view, mapping three
 * slots and passing the two children to InputFieldBinding. The class has no variables or observed
 * fields: invalidateAll sets a flag and requests a rebind, and executeBindings only clears that
 * flag.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SearchBoxBindingImpl extends InputFieldBinding
    {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final ConstraintLayout rootLayout;

    static 
    {
        // Slot 1 receives the EditText and slot 2 the plain view; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131368450, 1);
        sViewsWithIds.put(2131370672, 2);
    }

    private SearchBoxBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // The root in slot 0 is not passed up; it is kept in rootLayout instead.
        super(bindingcomponent, view, 0, (EditText)aobj[1], (View)aobj[2]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)aobj[0];
        // Clears the binding tag left on the root before setRootTag stores this binding there.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public SearchBoxBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
    {
        // Three slots cover the root plus the two id-mapped children.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 3, sIncludes, sViewsWithIds));
    }

    protected void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    public void invalidateAll()
    {
        synchronized(this)
        {
            // Makes hasPendingBindings return true until the next executeBindings.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * With no observed fields, no id can mark the binding dirty.
     */
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        switch(i)
        {
        default:
            return false;

        case 0:
            return false;
        }
    }

    public boolean setVariable(int i, @Nullable Object obj)
    {
        boolean flag = true;
        return flag;
    }
}

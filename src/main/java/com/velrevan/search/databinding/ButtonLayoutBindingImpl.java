/*
 * Binds a small layout whose RelativeLayout root holds a TextView and a Button, mapping three view
 * slots and passing them to ActionButtonBinding. With no variables or observed fields, the dirty
 * flag only records that a rebind was requested, and executeBindings just clears it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ButtonLayoutBindingImpl extends ActionButtonBinding
    {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;

    static 
    {
        // Resource ids map to slots 1 and 2; slot 0 is the root view itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131366942, 1);
        sViewsWithIds.put(2131362547, 2);
    }

    private ButtonLayoutBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // The superclass receives slot 2 as the Button and slot 1 as the TextView, and the 0 means
        // no fields are observed.
        super(bindingcomponent, view, 0, (Button)aobj[2], (TextView)aobj[1]);
        // Every bit stays dirty until invalidateAll narrows the value to 1.
        dirtyFlags = -1L;
        rootLayout = (RelativeLayout)aobj[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public ButtonLayoutBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
    {
        // Three slots cover the root plus the two id-mapped views; there are no includes.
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
            // Setting 1 makes hasPendingBindings return true until executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so no id ever reports a change.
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

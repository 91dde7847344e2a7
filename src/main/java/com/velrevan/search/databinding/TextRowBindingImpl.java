/*
 * Binds a ConstraintLayout row holding four TextViews and one plain view, mapping six slots and
 * passing the five children to ProductDetailItemBinding. Nothing is observed and no variables
 * exist, so the dirty flag only signals that a rebind was requested, and executeBindings clears it
 * without touching any view.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextRowBindingImpl extends ProductDetailItemBinding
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
        // Ids fill slots 1 to 5, and slot 0 is the root ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131370599, 1);
        sViewsWithIds.put(2131370092, 2);
        sViewsWithIds.put(2131370021, 3);
        sViewsWithIds.put(2131370116, 4);
        sViewsWithIds.put(2131370095, 5);
    }

    private TextRowBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // Arguments follow the superclass's parameter order, not slot order: the TextViews come
        // from slots 3, 2, 5 and 4, then the plain view from slot 1. Reordering them would put
        // views in the wrong fields.
        super(bindingcomponent, view, 0, (TextView)aobj[3], (TextView)aobj[2], (TextView)aobj[5], (TextView)aobj[4], (View)aobj[1]);
        // Every bit stays dirty until invalidateAll narrows the value to 1.
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)aobj[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public TextRowBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
    {
        // Six slots: the root plus five id-mapped views, with no includes.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 6, sIncludes, sViewsWithIds));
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
            // Makes hasPendingBindings report pending work until executeBindings resets the flag.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Always returns false, because the 0 passed to the superclass means no fields are observed.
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

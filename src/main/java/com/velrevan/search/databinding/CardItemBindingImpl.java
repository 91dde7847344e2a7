/*
 * Binds a layout whose CardView root holds an ImageView and four TextViews, mapping six slots and
 * passing the five children to OverlayBinding2. With no variables or observed fields, the dirty
 * flag only records that invalidateAll asked for a rebind, and executeBindings clears it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class CardItemBindingImpl extends OverlayBinding2
    {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    @NonNull
    private final CardView rootLayout;

    static 
    {
        // Slot 1 is the ImageView and slots 2 to 5 are the TextViews; slot 0 is the CardView root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_banner, 1);
        sViewsWithIds.put(2131370022, 2);
        sViewsWithIds.put(2131369810, 3);
        sViewsWithIds.put(2131369959, 4);
        sViewsWithIds.put(2131369964, 5);
    }

    private CardItemBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // Children are passed in slot order 1 to 5, matching the superclass's parameter order.
        super(bindingcomponent, view, 0, (ImageView)aobj[1], (TextView)aobj[2], (TextView)aobj[3], (TextView)aobj[4], (TextView)aobj[5]);
        dirtyFlags = -1L;
        rootLayout = (CardView)aobj[0];
        // Clears the root's binding tag before setRootTag reuses the CardView to hold this
        // binding.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public CardItemBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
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
            // The flag stays at 1 until executeBindings runs, so hasPendingBindings reports
            // pending work until then.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so this never marks the binding dirty.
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

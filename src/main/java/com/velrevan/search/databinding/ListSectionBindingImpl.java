/*
 * Binds a layout rooted at a ConstraintLayout that holds a RecyclerView, a TextView and two plain
 * views, handing the five mapped slots to PanelListBinding. The root itself goes to the superclass
 * and is reached as panelLayout, so no separate root field is kept here. There are no variables or
 * observed fields, so the dirty flag only tracks a requested rebind.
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
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.R;

public class ListSectionBindingImpl extends PanelListBinding
    {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;

    static 
    {
        // Ids fill slots 1 to 4, and slot 0 is the root that mapBindings places itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider_shadow, 1);
        sViewsWithIds.put(R.id.divider_1, 2);
        sViewsWithIds.put(2131370240, 3);
        sViewsWithIds.put(2131362901, 4);
    }

    private ListSectionBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // Argument order differs from slot order: slot 4 is the RecyclerView, slots 2 and 1 are
        // the two views, slot 0 is the root and slot 3 is the TextView.
        super(bindingcomponent, view, 0, (RecyclerView)aobj[4], (View)aobj[2], (View)aobj[1], (ConstraintLayout)aobj[0], (TextView)aobj[3]);
        dirtyFlags = -1L;
        // Clears the root's binding tag before setRootTag reuses the same view to hold this
        // binding.
        panelLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public ListSectionBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
    {
        // Five slots: the root plus the four id-mapped views, with no includes.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 5, sIncludes, sViewsWithIds));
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
            // executeBindings later resets this to 0, which is the only state hasPendingBindings
            // reads.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so every id, including 0, reports no change.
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

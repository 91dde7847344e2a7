/*
 * Binds a ConstraintLayout row of eleven child views, including two Barriers, an ImageView and
 * seven TextViews, mapping twelve slots and passing the children to DetailRowBindingBase. The
 * class has no variables or observed fields. Its dirty flag is set by invalidateAll, reported by
 * hasPendingBindings and cleared by executeBindings, and no view is ever updated from data here.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velrevan.search.R;

public class DetailRowBindingImpl extends DetailRowBindingBase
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
        // Ids fill slots 1 to 11. Two of these ids also appear in CardItemBindingImpl's table,
        // which is harmless because each table is used only for its own layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivIcon, 1);
        sViewsWithIds.put(R.id.ivTextIcon, 2);
        sViewsWithIds.put(2131365024, 3);
        sViewsWithIds.put(2131369851, 4);
        sViewsWithIds.put(2131369774, 5);
        sViewsWithIds.put(2131369616, 6);
        sViewsWithIds.put(2131369996, 7);
        sViewsWithIds.put(2131369841, 8);
        sViewsWithIds.put(2131369964, 9);
        sViewsWithIds.put(2131369982, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    private DetailRowBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // Argument order differs from slot order. The plain view comes from slot 11, the Barriers
        // from slots 3 and 6, the ImageView from slot 1, and the TextViews from slots 2, 5, 8, 4,
        // 9, 10 and 7. Each cast must match the view class at its slot, or a ClassCastException is
        // thrown here.
        super(bindingcomponent, view, 0, (View)aobj[11], (Barrier)aobj[3], (ImageView)aobj[1], (TextView)aobj[2], (Barrier)aobj[6], (TextView)aobj[5], (TextView)aobj[8], (TextView)aobj[4], (TextView)aobj[9], (TextView)aobj[10], (TextView)aobj[7]);
        dirtyFlags = -1L;
        rootLayout = (ConstraintLayout)aobj[0];
        // Clears the root's binding tag before setRootTag stores this binding on the same view.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public DetailRowBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
    {
        // Twelve slots: the root plus the eleven id-mapped children.
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 12, sIncludes, sViewsWithIds));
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
            // hasPendingBindings returns true until executeBindings writes 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * No fields are observed, so a change callback never requests a rebind.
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

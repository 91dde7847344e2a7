/*
 * Binds a card layout whose root is a CardView, passing the image, the inner LinearLayout and the
 * TextView to CardBinding3, and keeps no variables of its own. Construction maps four slots in one
 * tree walk, clears the root's binding tag, links the binding to the root view and schedules a
 * first pass. After that, the only state is a dirty flag that executeBindings clears.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

public class CardItemBinding2 extends CardBinding3 {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131363713, 1);
        sViewsWithIds.put(2131363692, 2);
        sViewsWithIds.put(2131363714, 3);
    }

    private long dirtyFlags = -1L;

    public CardItemBinding2(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        // mapBindings returns four slots: slot 0 is the CardView root, and slots 1 to 3 are the
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CardItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CardView) bindings[0],
                (AppCompatImageView) bindings[2],
                (LinearLayout) bindings[1],
                (TextView) bindings[3]);
        // Clears the tag that mapBindings used to find the root, so the view's tag is free for
        // other use.
        this.cardView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

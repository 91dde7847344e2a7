/*
 * Concrete binding whose root RelativeLayout is also the headerLayout field, so it keeps no
 * separate root field. mapBindings fills a four-slot array, with the root at index 0 and the
 * header view, title and retry button at 1 to 3. The private constructor passes these to HeaderTextBinding,
 * clears the root's tag, tags the root with this binding and invalidates. One long dirtyFlags is
 * the only state: invalidateAll sets it to 1 and requests a rebind, executeBindings resets it to
 * 0, and hasPendingBindings reads it under the same lock.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class HeaderTextBindingImpl extends HeaderTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.header_view, 1);
        VIEW_IDS.put(R.id.title_text, 2);
        VIEW_IDS.put(R.id.retryButton, 3);
    }

    private long dirtyFlags = -1;

    public HeaderTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the root plus the two ids in VIEW_IDS.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private HeaderTextBindingImpl(DataBindingComponent controller, View root, Object[] bindings) {
        super(controller, root, 0,
                (RelativeLayout) bindings[0],
                (LinearLayout) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3]);
        // headerLayout is bindings[0], the root, so this clears the root's mapping tag.
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}

/*
 * Binds a RelativeLayout-rooted page into the fields of ContentPageBinding and owns one nested
 * HeaderTextBinding for an included layout. mapBindings fills a 28-slot array, placing the
 * included layout's binding object in slot 2 and views in the other slots. The private constructor
 * casts the slots and registers the nested binding as contained. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner are all passed on to connectionError,
 * so the two bindings stay in step.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrevan.search.R;

public class ResultListBinding extends ContentPageBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    @NonNull
    private final android.widget.RelativeLayout rootView;
    @Nullable
    private final com.velrevan.search.databinding.HeaderTextBinding connectionError;

    static {
        // Sized 28 like the bindings array. The call says the view in slot 1 holds one include
        // named connectionerrorlay, whose binding goes in slot 2 and whose layout is
        // R.layout.connectionerrorlay.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(28);
        includes.setIncludes(1
            , new String[] {"connectionerrorlay"}
            , new int[] {2}
            , new int[] {R.layout.connectionerrorlay});
        // Ids start at slot 3 because slots 0, 1 and 2 are the root, the include's parent and the
        // included binding.
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.table, 3);
        viewsWithIds.put(R.id.agg_banner, 4);
        viewsWithIds.put(R.id.agg_logo, 5);
        viewsWithIds.put(R.id.agg_text, 6);
        viewsWithIds.put(R.id.agg_title_cis, 7);
        viewsWithIds.put(R.id.cis_title_rl, 8);
        viewsWithIds.put(R.id.agg_logo_centre, 9);
        viewsWithIds.put(R.id.agg_text_centre, 10);
        viewsWithIds.put(R.id.cis_title_centre, 11);
        viewsWithIds.put(R.id.cis_title_rl_centre, 12);
        viewsWithIds.put(R.id.agg_logo_left, 13);
        viewsWithIds.put(R.id.agg_text_left, 14);
        viewsWithIds.put(R.id.cis_title_left, 15);
        viewsWithIds.put(R.id.cis_title_rl_left, 16);
        viewsWithIds.put(R.id.agg_logo_right, 17);
        viewsWithIds.put(R.id.agg_text_right, 18);
        viewsWithIds.put(R.id.cis_title_right, 19);
        viewsWithIds.put(R.id.cis_title_rl_right, 20);
        viewsWithIds.put(R.id.agg_info, 21);
        viewsWithIds.put(R.id.contentpage, 22);
        viewsWithIds.put(R.id.horzvertsearch, 23);
        viewsWithIds.put(R.id.allcontents, 24);
        viewsWithIds.put(R.id.rlNativeBanner, 25);
        viewsWithIds.put(R.id.lottieLoader, 26);
        viewsWithIds.put(R.id.recyclerView, 27);
    }
    private long dirtyFlags = -1;

    public ResultListBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 28 must stay above the largest slot, 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, includes, viewsWithIds));
    }

    private ResultListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow ContentPageBinding's parameter order. A view type changed in the layout
        // without changing its cast here throws ClassCastException when the page is bound.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.TableRow) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[22]
                , (androidx.recyclerview.widget.RecyclerView) bindings[25]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ProgressBar) bindings[27]
                , (android.widget.RelativeLayout) bindings[26]
                , (android.widget.TableLayout) bindings[3]
                );
        // rootLayout is set by the superclass; its marker tag is cleared once it has been
        // located.
        this.rootLayout.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        // Slot 2 holds a binding object, not a view, because mapBindings created it for the
        // include.
        this.connectionError = (com.velrevan.search.databinding.HeaderTextBinding) bindings[2];
        // Makes this binding the parent of connectionError, so the child's passes run through this
        // one.
        setContainedBinding(this.connectionError);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // The nested binding is marked dirty too, so a full invalidation also refreshes the
        // included layout.
        connectionError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the included layout counts as pending here.
        if (connectionError.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed down so the included layout observes the same lifecycle.
        connectionError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the included binding's pass after clearing the local flags, so one pass covers
        // both.
        executeBindingsOn(connectionError);
    }
}

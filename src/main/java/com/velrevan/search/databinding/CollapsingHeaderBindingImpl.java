/*
 * Concrete binding for a collapsing-header layout with no variables that also contains a nested
 * HeaderTextBinding from an included layout. mapBindings fills a 14-slot array: slot 0 is the
 * root, slot 7 is the nested binding, and slots 5, 6 and 8 to 13 come from sViewsWithIds. Slots 1
 * to 4 are filled from binding tags in the layout itself. Invalidation, pending checks, the
 * lifecycle owner and execution are all forwarded to the nested binding, so both stay in step.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velrevan.search.R;

public class CollapsingHeaderBindingImpl extends AppBarHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts size matches the 14-slot array. The entry records that the view in
        // slot 3 holds one include, bound into slot 7 from the given layout resource.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // the "connectionerrorlay" layout is included at index 7 inside the view at index 3
        sIncludes.setIncludes(3, 
            new String[] {"connectionerrorlay"},
            new int[] {7},
            new int[] {R.layout.connectionerrorlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutSearch, 5);
        sViewsWithIds.put(2131366708, 6);
        sViewsWithIds.put(2131365897, 8);
        sViewsWithIds.put(R.id.appBarLayout2, 9);
        sViewsWithIds.put(R.id.rvMarketPlace, 10);
        sViewsWithIds.put(R.id.shimmer_view_container, 11);
        sViewsWithIds.put(2131365832, 12);
        sViewsWithIds.put(R.id.ivScrollUp, 13);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final CollapsingToolbarLayout mboundView1;
    @Nullable
    private final HeaderTextBinding mboundView7;

    public CollapsingHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 covers both the include slot 7 and the highest mapped slot, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CollapsingHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppBarLayout) bindings[9]
            , (RelativeLayout) bindings[3]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[2]
            , (AppCompatImageView) bindings[13]
            , (View) bindings[5]
            , (TextView) bindings[12]
            , (CoordinatorLayout) bindings[8]
            , (View) bindings[6]
            , (RecyclerView) bindings[10]
            , (ShimmerFrameLayout) bindings[11]
            );
        // These three fields, and the two views stored just below, carried layout tags that
        // mapBindings used. Clearing them leaves only the tag that setRootTag places on the root.
        this.appBar.setTag(null);
        this.headerRow.setTag(null);
        this.searchPanel.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CollapsingToolbarLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView7 = (HeaderTextBinding) bindings[7];
        // Makes this binding the container of the included binding. A rebind the child requests is
        // then routed here and runs through executeBindings below.
        setContainedBinding(this.mboundView7);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so a full invalidation rebinds the included views as well
        // as this layout's.
        mboundView7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child can be dirty while this binding is clean, so both are checked before returning
        // false.
        if (mboundView7.hasPendingBindings()) {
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
        // The included binding gets the same owner, so both observe the same lifecycle.
        mboundView7.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending work after this binding's flag is cleared, since the
        // child's rebinds are routed through here.
        HeaderTextBinding.executeBindingsOn(mboundView7);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

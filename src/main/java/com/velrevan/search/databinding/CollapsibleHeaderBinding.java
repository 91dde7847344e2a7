/*
 * Binds a collapsing-toolbar header screen that has one included layout. The static tables route
 * an include under slot 4 into slot 6 and place views found by id into slots 5 and 7 to 24; slots
 * 0 to 4 are tagged views. Most views go to CollapsibleBinding, while a CollapsingToolbarLayout, a
 * LinearLayout and the included binding are held here. The single child binding receives every
 * invalidation, pending check, execution pass and lifecycle owner that this binding gets.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.visa.R;

public class CollapsibleHeaderBinding extends CollapsibleBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 6 is reserved for the include, which is why the id list skips from 5 to 7.
        sIncludes = new IncludedLayouts(25);
        sIncludes.setIncludes(4, new String[]{"connectionerrorlay"}, new int[]{6}, new int[]{R.layout.connectionerrorlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131366708, 5);
        sViewsWithIds.put(2131365897, 7);
        sViewsWithIds.put(R.id.appBarLayout2, 8);
        sViewsWithIds.put(2131368428, 9);
        sViewsWithIds.put(2131362348, 10);
        sViewsWithIds.put(2131366098, 11);
        sViewsWithIds.put(2131366093, 12);
        sViewsWithIds.put(2131362174, 13);
        sViewsWithIds.put(2131362173, 14);
        sViewsWithIds.put(2131368403, 15);
        sViewsWithIds.put(R.id.jd_logo, 16);
        sViewsWithIds.put(2131368418, 17);
        sViewsWithIds.put(2131369296, 18);
        sViewsWithIds.put(2131366968, 19);
        sViewsWithIds.put(R.id.shimmer_view_container, 20);
        sViewsWithIds.put(R.id.postrequirementbutton, 21);
        // This is the only entry that uses a named id from the imported R class instead of a
        // literal number.
        sViewsWithIds.put(R.id.icon, 22);
        sViewsWithIds.put(2131367228, 23);
        sViewsWithIds.put(2131370259, 24);
    }

    /**
     * This is the child binding for the include at slot 6; the constructor registers it as
     * contained.
     */
    @Nullable
    private final HeaderTextBinding errorLayout;

    private long dirtyFlags = -1L;
    /**
     * Slots 1 and 3 are tagged views that the parent does not take, so they are kept here.
     */
    @NonNull
    private final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    private final LinearLayout toolbarTitle;

    public CollapsibleHeaderBinding(@Nullable DataBindingComponent bindingComponent,
                                    @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private CollapsibleHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0, so this binding observes no fields and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[8],
                (AppCompatImageView) bindings[14],
                (RelativeLayout) bindings[13],
                (LinearLayout) bindings[10],
                (RelativeLayout) bindings[4],
                (RelativeLayout) bindings[2],
                (AppCompatImageView) bindings[22],
                (ImageView) bindings[16],
                (CoordinatorLayout) bindings[7],
                (AppCompatImageView) bindings[12],
                (RelativeLayout) bindings[11],
                (View) bindings[5],
                (ViewPager) bindings[19],
                (CardView) bindings[21],
                (TextView) bindings[23],
                (RelativeLayout) bindings[0],
                (AppCompatMultiAutoCompleteTextView) bindings[15],
                (AppCompatImageView) bindings[17],
                (RelativeLayout) bindings[9],
                (ShimmerFrameLayout) bindings[20],
                (TabLayout) bindings[18],
                (TextView) bindings[24]);
        // Clears the binding tags on the tagged views, whether they are held by the parent or by
        // this class.
        this.firstLayout.setTag((Object) null);
        this.secondLayout.setTag((Object) null);
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[1];
        this.toolbarLayout.setTag((Object) null);
        this.toolbarTitle = (LinearLayout) bindings[3];
        this.toolbarTitle.setTag((Object) null);
        this.errorLayout = (HeaderTextBinding) bindings[6];
        // Registering the include ties it to this binding, so its rebinds go through this one.
        this.setContainedBinding(this.errorLayout);
        this.thirdLayout.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the child's pending work in the same pass, after this binding's flag has been
        // cleared.
        executeBindingsOn(this.errorLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // A dirty child alone makes this binding report pending work.
        if (this.errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single bit 1, replacing any earlier value.
            this.dirtyFlags = 1L;
        }
        // Invalidates the child before scheduling, so the next pass also rebinds it.
        this.errorLayout.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both observe against one lifecycle.
        this.errorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

/*
 * Binds the home screen layout: one tree walk fills 31 slots, the parent HomeBinding receives most
 * of the views, and two views the parent does not expose are kept here. There are no variables or
 * observed fields, so binding work is limited to a dirty flag. invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.velrevan.search.R;

public class HomeScreenBinding extends HomeBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only slots 5 to 30 come from view ids; slots 0 to 4 are filled from views the layout
        // tags for binding, which is why 31 is passed to mapBindings.
        sViewsWithIds.put(2131363695, 5);
        sViewsWithIds.put(2131363693, 6);
        sViewsWithIds.put(2131363712, 7);
        sViewsWithIds.put(R.id.include_connect_seller, 8);
        sViewsWithIds.put(2131362161, 9);
        sViewsWithIds.put(2131370241, 10);
        sViewsWithIds.put(2131367699, 11);
        sViewsWithIds.put(R.id.recommendedRecycler, 12);
        sViewsWithIds.put(R.id.divider_recommend, 13);
        sViewsWithIds.put(2131370079, 14);
        sViewsWithIds.put(2131369611, 15);
        sViewsWithIds.put(2131369613, 16);
        sViewsWithIds.put(R.id.shimmer_view_container, 17);
        sViewsWithIds.put(2131363734, 18);
        sViewsWithIds.put(2131363716, 19);
        sViewsWithIds.put(R.id.fabUploadPhotos, 20);
        sViewsWithIds.put(R.id.fabBGLayout, 21);
        sViewsWithIds.put(R.id.fabButtonLayout, 22);
        sViewsWithIds.put(2131363681, 23);
        sViewsWithIds.put(R.id.dynamic_footer, 24);
        sViewsWithIds.put(2131364430, 25);
        sViewsWithIds.put(2131368600, 26);
        sViewsWithIds.put(2131364429, 27);
        sViewsWithIds.put(2131362724, 28);
        sViewsWithIds.put(2131366058, 29);
        sViewsWithIds.put(2131362457, 30);
    }

    /**
     * The views at slots 3 and 4 are tagged for binding but are not passed to HomeBinding, so this
     * class holds them itself.
     */
    @NonNull
    private final RelativeLayout bottomBar;
    @NonNull
    private final LinearLayout footerLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 1, and
     * executeBindings later drops it to 0.
     */
    private long dirtyFlags = -1L;

    public HomeScreenBinding(@Nullable DataBindingComponent bindingComponent,
                             @NonNull View root) {
        // The count of 31 must cover the highest slot index used below, 30, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private HomeScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to its view type in the order that HomeBinding's constructor declares; a
        // slot cast to the wrong type throws ClassCastException when the layout is bound.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[2],
                (AppBarLayout) bindings[9],
                (FrameLayout) bindings[30],
                (LinearLayout) bindings[28],
                (View) bindings[6],
                (FloatingActionButton) bindings[23],
                (View) bindings[5],
                (View) bindings[7],
                (ViewPager2) bindings[19],
                (TabLayout) bindings[18],
                (View) bindings[13],
                (LinearLayout) bindings[24],
                (View) bindings[21],
                (LinearLayout) bindings[22],
                (FloatingActionButton) bindings[20],
                (CardView) bindings[27],
                (RelativeLayout) bindings[25],
                (View) bindings[8],
                (TextView) bindings[29],
                (ConstraintLayout) bindings[0],
                (RatingBar) bindings[11],
                (RecyclerView) bindings[12],
                (RelativeLayout) bindings[1],
                (View) bindings[26],
                (ShimmerFrameLayout) bindings[17],
                (Toolbar) bindings[15],
                (View) bindings[16],
                (TextView) bindings[14],
                (TextView) bindings[10]);
        // Clears the binding tags on the five tagged views, slots 0 to 4, so their tags are free
        // for app code.
        this.constraintLayout.setTag((Object) null);
        this.bottomBar = (RelativeLayout) bindings[3];
        this.bottomBar.setTag((Object) null);
        this.footerLayout = (LinearLayout) bindings[4];
        this.footerLayout.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        this.secondRelativeLayout.setTag((Object) null);
        // Links this binding to root so it can later be looked up from that view.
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
        // Synchronized like invalidateAll and executeBindings, so this read never races a write to
        // dirtyFlags.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it now.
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

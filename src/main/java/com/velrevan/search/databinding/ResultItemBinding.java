/*
 * Binds one result row: a section with name, rating, reviews, distance, contact, offer and price
 * texts, an add-source prompt, open and close state, and interest and speciality counters, all
 * handed to RatingDetailBinding2. The public constructor maps the inflated tree into 30 slots: the
 * root at 0 and the 29 ids of sViewsWithIds at 1 to 29. The private constructor casts slots 1 to
 * 29 and passes them to the superclass, and keeps slot 0 as its own root field. mDirtyFlags is the
 * only state and is guarded by the instance lock; no variables are bound, so executeBindings only
 * clears it.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public class ResultItemBinding extends RatingDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * The casts in the private constructor index this table by slot number, not by its listing
     * order, so a change here must be matched there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.list_section, 1);
        sViewsWithIds.put(R.id.add_source_layout, 2);
        sViewsWithIds.put(R.id.add_source_close, 3);
        sViewsWithIds.put(R.id.add_source_image, 4);
        sViewsWithIds.put(R.id.open_close, 5);
        sViewsWithIds.put(R.id.message_container, 6);
        sViewsWithIds.put(R.id.message, 7);
        sViewsWithIds.put(R.id.offer_container, 8);
        sViewsWithIds.put(R.id.offer_text, 9);
        sViewsWithIds.put(R.id.old_price_text, 10);
        sViewsWithIds.put(R.id.new_price_text, 11);
        sViewsWithIds.put(R.id.off_text, 12);
        sViewsWithIds.put(R.id.name_text, 13);
        sViewsWithIds.put(R.id.rating_image, 14);
        sViewsWithIds.put(R.id.rating_title, 15);
        sViewsWithIds.put(R.id.reviews_text, 16);
        sViewsWithIds.put(R.id.open_now, 17);
        sViewsWithIds.put(R.id.location_image, 18);
        sViewsWithIds.put(R.id.distance_text, 19);
        sViewsWithIds.put(R.id.contact_image, 20);
        sViewsWithIds.put(R.id.view_mobile_text, 21);
        sViewsWithIds.put(R.id.whatsapp_container, 22);
        sViewsWithIds.put(R.id.interest_count, 23);
        sViewsWithIds.put(R.id.reviews_layout, 24);
        sViewsWithIds.put(R.id.speciality, 25);
        sViewsWithIds.put(R.id.speciality_counter, 26);
        sViewsWithIds.put(R.id.interested_text, 27);
        sViewsWithIds.put(R.id.added_to_list, 28);
        sViewsWithIds.put(R.id.line, 29);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * All bits are set at start, so a binding is pending from construction until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ResultItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the root plus the 29 ids above; the highest slot used, 29, must stay below this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, INCLUDES, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the inflated layout, or construction
        // fails with ClassCastException; for example, slot 24, reviews_layout, must be a
        // LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.velrevan.search.resultpage.MRatingBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[29]
            );
        // Slot 0 is the row root; it is kept here instead of being passed up.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass through requestRebind right after construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change triggers a rebind; only invalidateAll
        // does.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

}

/*
 * Binds a profile layout whose root is a ConstraintLayout, handing 25 mapped views to
 * ProfileBinding and observing nothing. One mapBindings walk fills the slots, and the private
 * constructor casts them in the parent's parameter order. It then clears the root's binding tag
 * and attaches the binding to root, and invalidateAll sets the single dirty bit and schedules a
 * pass that only clears it again.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import com.velrevan.search.R;

public class ProfileDetailsBinding extends ProfileBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Every slot from 1 to 24 comes from a view id; only slot 0, the root, is found through
        // its binding tag.
        sViewsWithIds.put(2131364710, 1);
        sViewsWithIds.put(R.id.img_close, 2);
        sViewsWithIds.put(2131370299, 3);
        sViewsWithIds.put(2131370640, 4);
        sViewsWithIds.put(R.id.reason_layout, 5);
        sViewsWithIds.put(R.id.reason_txt_lbl, 6);
        sViewsWithIds.put(R.id.reason_txt, 7);
        sViewsWithIds.put(2131370641, 8);
        sViewsWithIds.put(2131368352, 9);
        sViewsWithIds.put(2131368351, 10);
        sViewsWithIds.put(2131370642, 11);
        sViewsWithIds.put(R.id.refund_mode_lbl, 12);
        sViewsWithIds.put(R.id.jd_pay_layout, 13);
        sViewsWithIds.put(R.id.jd_pay_btn, 14);
        sViewsWithIds.put(R.id.txt_reason, 15);
        sViewsWithIds.put(R.id.jd_pay_msg, 16);
        sViewsWithIds.put(2131362288, 17);
        sViewsWithIds.put(2131362295, 18);
        sViewsWithIds.put(2131370292, 19);
        sViewsWithIds.put(2131362296, 20);
        sViewsWithIds.put(2131362294, 21);
        sViewsWithIds.put(2131362289, 22);
        sViewsWithIds.put(2131362292, 23);
        sViewsWithIds.put(R.id.txt_submit_request, 24);
    }

    /**
     * Holds -1 until the constructor runs invalidateAll, which sets it to 1.
     */
    private long dirtyFlags = -1L;

    public ProfileDetailsBinding(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        // The count must exceed the highest slot index used, 24, so 25 is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ProfileDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ProfileBinding's constructor, not slot order: slot 17 comes first,
        // and the root, slot 0, is seventh.
        super(bindingComponent, root, 0, (LinearLayout) bindings[17],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[21],
                (ImageView) bindings[18],
                (TextView) bindings[20],
                (ConstraintLayout) bindings[0],
                (RelativeLayout) bindings[1],
                (ImageView) bindings[2],
                (ImageView) bindings[14],
                (LinearLayout) bindings[13],
                (TextView) bindings[16],
                (LinearLayout) bindings[5],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[12],
                (TextView) bindings[10],
                (TextView) bindings[9],
                (TextView) bindings[15],
                (TextView) bindings[19],
                (TextView) bindings[3],
                (TextView) bindings[24],
                (View) bindings[4],
                (View) bindings[8],
                (View) bindings[11]);
        // constraintLayout is the parent field that holds slot 0; clearing its tag leaves the tag
        // free for app code.
        this.constraintLayout.setTag((Object) null);
        // Attaches this binding to root so that lookups from the root view return it.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions, so a pass has nothing to apply and only marks the binding
            // clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until the first executeBindings, and again after each
            // invalidateAll.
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

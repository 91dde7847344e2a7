/*
 * Binds a layout whose root is a NestedScrollView to the view fields declared by
 * ResultCardBinding, with no bound variables or expressions. The public constructor has
 * mapBindings walk the inflated view tree into a 55-slot array. The private constructor then casts
 * each slot into the superclass fields, and invalidateAll requests a first pass. Because no
 * variables or observed fields exist, every later pass only clears dirtyFlags. That flag is the
 * one piece of shared state, and the methods below read and write it under the instance lock.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrevan.search.R;

public class NestedScrollBinding extends ResultCardBinding  {

    /**
     * The layout has no included layouts, so the static block leaves this null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, and
     * slot 1 is found through the view's binding tag rather than by id, so numbering here starts
     * at 2.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds;
    @NonNull
    private final androidx.core.widget.NestedScrollView rootView;

    static {
        includes = null;
        viewsWithIds = new android.util.SparseIntArray();
        viewsWithIds.put(R.id.alphabackground, 2);
        viewsWithIds.put(R.id.auboader, 3);
        viewsWithIds.put(R.id.contact, 4);
        viewsWithIds.put(R.id.contactdialer, 5);
        viewsWithIds.put(R.id.qfq, 6);
        viewsWithIds.put(R.id.overallcontent, 7);
        viewsWithIds.put(R.id.afq, 8);
        viewsWithIds.put(R.id.afqbg, 9);
        viewsWithIds.put(R.id.afqheader, 10);
        viewsWithIds.put(R.id.afqprofile, 11);
        viewsWithIds.put(R.id.afqheading, 12);
        viewsWithIds.put(R.id.afqcontent, 13);
        viewsWithIds.put(R.id.allcard, 14);
        viewsWithIds.put(R.id.linear, 15);
        viewsWithIds.put(R.id.distlabel, 16);
        viewsWithIds.put(R.id.distview, 17);
        viewsWithIds.put(R.id.directimg, 18);
        viewsWithIds.put(R.id.distdirect, 19);
        viewsWithIds.put(R.id.actimg, 20);
        viewsWithIds.put(R.id.distact, 21);
        viewsWithIds.put(R.id.addressdist, 22);
        viewsWithIds.put(R.id.qdialer, 23);
        viewsWithIds.put(R.id.classname, 24);
        viewsWithIds.put(R.id.title, 25);
        viewsWithIds.put(R.id.contentfirstline, 26);
        viewsWithIds.put(R.id.overallrating, 27);
        viewsWithIds.put(R.id.onestar, 28);
        viewsWithIds.put(R.id.twostar, 29);
        viewsWithIds.put(R.id.threestar, 30);
        viewsWithIds.put(R.id.fourstar, 31);
        viewsWithIds.put(R.id.fivestar, 32);
        // The highest slot is 54, which is why the constructor asks for an array of 55; adding an
        // id with a higher slot needs a larger count there.
        viewsWithIds.put(R.id.gridarrowlay, 33);
        viewsWithIds.put(R.id.gridbookmark, 34);
        viewsWithIds.put(R.id.gridshare, 35);
        viewsWithIds.put(R.id.contentsecondline, 36);
        viewsWithIds.put(R.id.trustbutton, 37);
        viewsWithIds.put(R.id.reactionone, 38);
        viewsWithIds.put(R.id.tvlay, 39);
        viewsWithIds.put(R.id.trustbuttontv, 40);
        viewsWithIds.put(R.id.bottom, 41);
        viewsWithIds.put(R.id.botthreelay, 42);
        viewsWithIds.put(R.id.listview, 43);
        viewsWithIds.put(R.id.inlinelayout, 44);
        viewsWithIds.put(R.id.callrelativelayout, 45);
        viewsWithIds.put(R.id.ddayoffereffect, 46);
        viewsWithIds.put(R.id.calltextview, 47);
        viewsWithIds.put(R.id.adddaalarm, 48);
        viewsWithIds.put(R.id.addbookmark, 49);
        viewsWithIds.put(R.id.view, 50);
        viewsWithIds.put(R.id.msgrelativelayout, 51);
        viewsWithIds.put(R.id.msgtextview, 52);
        viewsWithIds.put(R.id.newdeal, 53);
        viewsWithIds.put(R.id.dealsform, 54);
    }
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true even before
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    /**
     * Takes an already inflated root. The count 55 must stay one above the largest slot used in
     * viewsWithIds and in the casts below.
     */
    public NestedScrollBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 55, includes, viewsWithIds));
    }

    /**
     * Each cast must match the view's type in the layout, or construction fails with
     * ClassCastException. Arguments follow the superclass constructor's parameter order, not slot
     * order; for example, the first is slot 41 and the second is slot 42. The 0 means no
     * observable fields are tracked.
     */
    private NestedScrollBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[41]
                , (android.widget.LinearLayout) bindings[42]
                , (android.widget.RelativeLayout) bindings[45]
                , (android.widget.RelativeLayout) bindings[48]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[46]
                , (android.widget.LinearLayout) bindings[44]
                , (android.widget.TextView) bindings[47]
                , (android.widget.TextView) bindings[33]
                , (android.widget.RelativeLayout) bindings[32]
                , (android.widget.TextView) bindings[34]
                , (android.widget.ImageView) bindings[10]
                , (androidx.cardview.widget.CardView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.view.View) bindings[54]
                , (android.widget.RelativeLayout) bindings[51]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[50]
                , (android.view.View) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[43]
                , (android.widget.LinearLayout) bindings[39]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.RelativeLayout) bindings[14]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[22]
                , (android.widget.ImageView) bindings[21]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.TextView) bindings[38]
                , (android.widget.LinearLayout) bindings[36]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[53]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[49]
                , (android.widget.LinearLayout) bindings[40]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[29]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[23]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (android.widget.RelativeLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                , (com.velrevan.search.resultpage.SwipeRevealLayout) bindings[3]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[17]
                );
        // Slot 0 is the root view that mapBindings started from.
        this.rootView = (androidx.core.widget.NestedScrollView) bindings[0];
        // The binding marker tags on the root and on cardContainer are cleared once those views
        // have been located.
        this.rootView.setTag(null);
        this.cardContainer.setTag(null);
        // Stores this binding on the root so it can later be looked up from the view.
        setRootTag(root);
        // Marks the binding dirty and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because dirtyFlags may be set from a thread other than the one running
        // executeBindings.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind posts the pass for a later frame instead of running it now, so several
        // calls before that frame lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial -1, means a pass is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for every variableId, yet no value is kept, so a caller sees success with
        // no effect on the views.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so the pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}

/*
 * Binds a large result screen whose root is a RelativeLayout by resolving 86 view slots in one
 * pass and handing them, cast to their types, to DetailPageBinding2's constructor. Two layouts are
 * included in it: the one inside slot 2 is bound as connectionErrorLayout, and the one inside slot
 * 3 is bound as bannerBinding. The class keeps no variables of its own. A dirty-flag word guarded
 * by the instance lock only records whether a rebind is pending. Executing, invalidating, querying
 * and lifecycle calls are each forwarded to both included bindings so they stay in step with this
 * one.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hedgehog.ratingbar.RatingBar;

import com.velrevan.search.R;

public class ResultPageBindingImpl extends DetailPageBinding2
    {

    /**
     * Describes the two include tags for mapBindings: for each parent slot, it gives the include's
     * layout name, the slot its binding occupies and its layout resource.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;

    /**
     * Maps view resource ids to slots in the array that mapBindings returns. Slots 6 through 84
     * are filled from this table, while slots 0 to 5 hold the root, the views found by tag and the
     * two included bindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit word of pending work: 1 marks a change reported by the observed included binding, 2 is
     * written by invalidateAll, and -1 holds only until the constructor's invalidateAll runs. It
     * is read and written only while holding the lock on this.
     */
    private long dirtyFlags;
    /**
     * Slot 0 of the mapped array, kept so its binding tag can be cleared in the constructor.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    static
    {
        // Sized to the same 86 slots passed to mapBindings, so include entries can be indexed by
        // their parent slot.
        sIncludes = new IncludedLayouts(86);
        // The include inside slot 2 is bound into slot 4 with the given layout resource; the
        // constructor reads it back as connectionErrorLayout.
        sIncludes.setIncludes(2, new String[] {
            "connectionerrorlay"
        }, new int[] {
            4
        }, new int[] {
            R.layout.connectionerrorlay
        });
        // The include inside slot 3 is bound into slot 5 and passed to the superclass as its
        // AbstractDetailBinding argument.
        sIncludes.setIncludes(3, new String[] {
            "activity_payment_success"
        }, new int[] {
            5
        }, new int[] {
            R.layout.activity_payment_success
        });
        sViewsWithIds = new SparseIntArray();
        // Example: the view carrying this id lands in slot 6, and the constructor passes it to the
        // superclass cast as a RelativeLayout.
        sViewsWithIds.put(in.juspay.hypersdk.R.id.main_layout, 6);
        sViewsWithIds.put(2131364787, 7);
        sViewsWithIds.put(2131364713, 8);
        sViewsWithIds.put(2131364812, 9);
        sViewsWithIds.put(2131365918, 10);
        sViewsWithIds.put(2131366931, 11);
        sViewsWithIds.put(2131370602, 12);
        sViewsWithIds.put(2131367412, 13);
        sViewsWithIds.put(R.id.image_layout, 14);
        sViewsWithIds.put(R.id.img_product, 15);
        sViewsWithIds.put(R.id.product_name, 16);
        sViewsWithIds.put(2131367437, 17);
        sViewsWithIds.put(2131369065, 18);
        sViewsWithIds.put(2131367697, 19);
        sViewsWithIds.put(com.visa.R.id.text, 20);
        sViewsWithIds.put(2131367695, 21);
        sViewsWithIds.put(2131367699, 22);
        sViewsWithIds.put(2131370603, 23);
        sViewsWithIds.put(R.id.layout_insert, 24);
        sViewsWithIds.put(2131370609, 25);
        sViewsWithIds.put(2131368764, 26);
        sViewsWithIds.put(2131368757, 27);
        sViewsWithIds.put(2131363523, 28);
        sViewsWithIds.put(R.id.address, 29);
        sViewsWithIds.put(2131367090, 30);
        sViewsWithIds.put(2131370613, 31);
        sViewsWithIds.put(2131364336, 32);
        sViewsWithIds.put(2131361941, 33);
        sViewsWithIds.put(2131361942, 34);
        sViewsWithIds.put(2131361943, 35);
        sViewsWithIds.put(2131364338, 36);
        sViewsWithIds.put(2131361944, 37);
        sViewsWithIds.put(2131361945, 38);
        sViewsWithIds.put(2131361946, 39);
        sViewsWithIds.put(2131366905, 40);
        sViewsWithIds.put(2131362540, 41);
        sViewsWithIds.put(2131361947, 42);
        sViewsWithIds.put(2131361948, 43);
        sViewsWithIds.put(2131361949, 44);
        sViewsWithIds.put(2131368492, 45);
        sViewsWithIds.put(2131361950, 46);
        sViewsWithIds.put(2131361951, 47);
        sViewsWithIds.put(2131361952, 48);
        sViewsWithIds.put(2131370614, 49);
        sViewsWithIds.put(2131367290, 50);
        sViewsWithIds.put(2131367287, 51);
        sViewsWithIds.put(R.id.list_price, 52);
        sViewsWithIds.put(2131368546, 53);
        sViewsWithIds.put(R.id.extra_discount_layout, 54);
        sViewsWithIds.put(R.id.extra_discount, 55);
        sViewsWithIds.put(2131369092, 56);
        sViewsWithIds.put(2131367566, 57);
        sViewsWithIds.put(2131367565, 58);
        sViewsWithIds.put(2131370617, 59);
        sViewsWithIds.put(R.id.line_amountlay, 60);
        sViewsWithIds.put(R.id.line_amount, 61);
        sViewsWithIds.put(2131370601, 62);
        sViewsWithIds.put(2131366936, 63);
        sViewsWithIds.put(2131366935, 64);
        sViewsWithIds.put(2131367299, 65);
        sViewsWithIds.put(2131368768, 66);
        sViewsWithIds.put(2131368761, 67);
        sViewsWithIds.put(2131368760, 68);
        sViewsWithIds.put(2131368759, 69);
        sViewsWithIds.put(2131370615, 70);
        sViewsWithIds.put(2131369672, 71);
        sViewsWithIds.put(2131369673, 72);
        sViewsWithIds.put(2131369671, 73);
        sViewsWithIds.put(2131370616, 74);
        sViewsWithIds.put(2131367032, 75);
        sViewsWithIds.put(2131367033, 76);
        sViewsWithIds.put(2131367034, 77);
        sViewsWithIds.put(2131368739, 78);
        sViewsWithIds.put(R.id.shimmer_view_container, 79);
        sViewsWithIds.put(in.juspay.hypersdk.R.id.error_layout, 80);
        sViewsWithIds.put(R.id.error_icon, 81);
        sViewsWithIds.put(R.id.error_title, 82);
        sViewsWithIds.put(in.juspay.hypersdk.R.id.error_message, 83);
        sViewsWithIds.put(2131364655, 84);
        sViewsWithIds.put(R.id.socialText, 85);
    }
    /**
     * Binding of the include held in slot 4; executeBindingsOn, invalidateAll and
     * setLifecycleOwner drive it together with bannerBinding.
     */
    @Nullable
    private final HeaderTextBinding connectionErrorLayout;

    /**
     * Walks the view tree once, filling an 86-slot array from the tag, include and id tables, then
     * delegates to the private constructor that casts each slot.
     */
    public ResultPageBindingImpl(@Nullable DataBindingComponent bindingcomponent, @NonNull View view)
    {
        this(bindingcomponent, view, ViewDataBinding.mapBindings(bindingcomponent, view, 86, sIncludes, sViewsWithIds));
    }

    private ResultPageBindingImpl(DataBindingComponent bindingcomponent, View view, Object aobj[])
    {
        // The 1 is the count of observed local fields, and field id 0 is the included binding
        // handled in onFieldChange. Each slot is cast to the type the superclass expects, so a
        // layout edit that changes a view's class at a slot fails here with a ClassCastException.
        super(bindingcomponent, view, 1, (LinearLayout)aobj[33], (ImageView)aobj[34], (TextView)aobj[35], (LinearLayout)aobj[37], (ImageView)aobj[38], (TextView)aobj[39], (LinearLayout)aobj[42], (ImageView)aobj[43], (TextView)aobj[44], (LinearLayout)aobj[46], (ImageView)aobj[47], (TextView)aobj[48], (TextView)aobj[29], (LinearLayout)aobj[41], (RelativeLayout)aobj[3], (RelativeLayout)aobj[2], (TextView)aobj[28], (ImageView)aobj[81], (RelativeLayout)aobj[80], (TextView)aobj[83], (TextView)aobj[82], (TextView)aobj[55], (RelativeLayout)aobj[54], (LinearLayout)aobj[32], (View)aobj[36], (Button)aobj[84], (LinearLayout)aobj[1], (AppCompatImageView)aobj[8], (RelativeLayout)aobj[7], (TextView)aobj[9], (LinearLayout)aobj[14], (ImageView)aobj[15], (AbstractDetailBinding)aobj[5], (LinearLayout)aobj[24], (TextView)aobj[61], (RelativeLayout)aobj[60], (TextView)aobj[52], (RelativeLayout)aobj[6], (ScrollView)aobj[10], (LinearLayout)aobj[40], (TextView)aobj[11], (RecyclerView)aobj[64], (TextView)aobj[63], (TextView)aobj[75], (TextView)aobj[76], (TextView)aobj[77], (TextView)aobj[30], (TextView)aobj[51], (LinearLayout)aobj[50], (LinearLayout)aobj[65], (RelativeLayout)aobj[13], (TextView)aobj[16], (TextView)aobj[17], (TextView)aobj[58], (RelativeLayout)aobj[57], (LinearLayout)aobj[21], (LinearLayout)aobj[19], (RatingBar)aobj[22], (View)aobj[45], (TextView)aobj[53], (RelativeLayout)aobj[78], (ShimmerFrameLayout)aobj[79], (TextView)aobj[27], (TextView)aobj[69], (RelativeLayout)aobj[68], (TextView)aobj[67], (RelativeLayout)aobj[26], (RelativeLayout)aobj[66], (TextView)aobj[18], (TextView)aobj[56], (TextView)aobj[20], (TextView)aobj[73], (RelativeLayout)aobj[71], (TextView)aobj[72], (View)aobj[62], (View)aobj[12], (View)aobj[23], (View)aobj[25], (View)aobj[31], (View)aobj[49], (View)aobj[70], (View)aobj[74], (View)aobj[59], (TextView)aobj[85]);
        // Marks every bit dirty until invalidateAll at the end narrows the word to 2.
        dirtyFlags = -1L;
        // Clears the binding tags that mapBindings used to find these views.
        ratingContainer.setTag(null);
        reviewsContainer.setTag(null);
        tagsContainer.setTag(null);
        // Links the included binding to this one as its container before the first bind is
        // requested.
        setContainedBinding(bannerBinding);
        rootLayout = (RelativeLayout)aobj[0];
        rootLayout.setTag(null);
        // Must be assigned before invalidateAll runs, because invalidateAll calls into it; calling
        // it earlier would throw a NullPointerException.
        connectionErrorLayout = (HeaderTextBinding)aobj[4];
        setContainedBinding(connectionErrorLayout);
        // Tags the root view with this binding so the binding can be recovered from the view
        // later.
        setRootTag(view);
        // Requests the first bind for this binding and both includes.
        invalidateAll();
    }

    /**
     * Handles a change reported by the observed included binding. Only field id 0 ORs in bit 1 and
     * returns true, which asks for a rebind; any other id, such as 3, leaves the flags alone and
     * returns false.
     */
    private boolean onChangeData(AbstractDetailBinding abstractdetailbinding, int i)
    {
        if(i == 0)
        {
            synchronized(this)
            {
                dirtyFlags = dirtyFlags | 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Has no expressions to evaluate, so it only clears the flags under the lock. It then runs the
     * pending bindings of the two includes, the error layout first.
     */
    protected void executeBindings()
    {
        synchronized(this)
        {
            dirtyFlags = 0L;
        }
        executeBindingsOn(connectionErrorLayout);
        executeBindingsOn(bannerBinding);
    }

    /**
     * Returns true when this binding's flags are non-zero or when either include still has pending
     * work. Its own flags are checked first, so the includes are not queried once the answer is
     * already known.
     */
    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            if(dirtyFlags != 0L)
                return true;
        }
        if(connectionErrorLayout.hasPendingBindings())
            return true;
        if(bannerBinding.hasPendingBindings())
            return true;
        return false;
    }

    /**
     * Overwrites the flags with 2 instead of ORing them. It then invalidates both includes before
     * requesting a rebind, so the next executeBindings finds all three dirty.
     */
    public void invalidateAll()
    {
        synchronized(this)
        {
            dirtyFlags = 2L;
        }
        connectionErrorLayout.invalidateAll();
        bannerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Dispatches by local field id. Only id 0, the observed included binding, is handled; every
     * other id reports no change.
     */
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        switch(i)
        {
        default:
            return false;

        case 0:
            return onChangeData((AbstractDetailBinding)obj, j);
        }
    }

    /**
     * Stores nothing and returns true for any id and value.
     */
    public boolean setVariable(int i, @Nullable Object obj)
    {
        boolean flag = true;
        return flag;
    }

    /**
     * Passes the owner down to both includes so that observers inside them follow the same
     * lifecycle as this binding.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleowner)
    {
        super.setLifecycleOwner(lifecycleowner);
        connectionErrorLayout.setLifecycleOwner(lifecycleowner);
        bannerBinding.setLifecycleOwner(lifecycleowner);
    }
}

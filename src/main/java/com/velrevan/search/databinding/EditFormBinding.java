/*
 * Binds a form screen whose root is a ConstraintLayout with two AppCompatEditText fields, text
 * views, images, a plain View and a progress bar, all found by view id. mapBindings fills thirteen
 * slots: slot 0 is the root kept here, and slots 1 to 12 follow the id table. The private
 * constructor passes slots 1 to 12 to the base in the base's parameter order. With no variables,
 * includes or observed fields, a pass only clears the dirty flags.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.velrevan.search.R;

public class EditFormBinding extends LoginPhoneNumberDialogBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Id table order sets the slots: the first put fills slot 1 and the last fills slot 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ivJdLogo, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(2131369858, 3);
        sViewsWithIds.put(2131369859, 4);
        sViewsWithIds.put(R.id.registeration_phone_number, 5);
        sViewsWithIds.put(R.id.registration_phone_number_country, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.registration_phone_number_value, 8);
        sViewsWithIds.put(2131369880, 9);
        sViewsWithIds.put(2131367522, 10);
        sViewsWithIds.put(2131367506, 11);
        sViewsWithIds.put(2131367526, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Every bit set means pending until executeBindings zeroes it; invalidateAll in the
     * constructor narrows it to 0x1 first.
     */
    private long mDirtyFlags = -1L;

    public EditFormBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private EditFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 means no observable fields. Slot 7, the plain View, goes first and slot 2 second.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields nothing can report a change, so no rebind is ever requested
        // here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}

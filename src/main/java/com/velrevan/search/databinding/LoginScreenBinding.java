/*
 * Binds a login screen with header layouts, progress bars and an included terms-and-conditions
 * layout. mapBindings fills twelve slots: slot 0 is the root, slot 1 hosts the include, slot 2 is
 * the included binding, and slots 3 to 11 come from the id table. The toolbar binding, the only
 * contained one, is attached as a child and gets every pass, pending check, invalidation and
 * lifecycle owner forwarded to it. Changes in observed field 0 set bit 0x1 here.
 */
package com.velrevan.search.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.velrevan.search.R;

public class LoginScreenBinding extends OverlayBinding {

    /**
     * Twelve matches the slot count passed to mapBindings; the include lives in slot 1 and fills
     * slot 2.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes.setIncludes(1, 
            new String[] {"login_terms_n_conditions"},
            new int[] {2},
            new int[] {R.layout.login_terms_n_conditions});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_login_logo, 3);
        sViewsWithIds.put(2131362424, 4);
        sViewsWithIds.put(2131362423, 5);
        sViewsWithIds.put(2131365850, 6);
        sViewsWithIds.put(R.id.tvSkip, 7);
        sViewsWithIds.put(2131364382, 8);
        sViewsWithIds.put(2131368446, 9);
        sViewsWithIds.put(R.id.whatsloginloader, 10);
        sViewsWithIds.put(2131367506, 11);
    }

    private long mDirtyFlags = -1L;

    public LoginScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Runs for local field 0. Only fieldId 0, a change to the whole observed binding, sets bit 0x1
     * and asks for a rebind.
     */
    private boolean onChangeLoginTerms(AbstractTitleSubtitleBinding Login_terms, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing before executeBindingsOn(toolbar) keeps any flag set during the child pass
            // for the next round.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, even when this binding's own flags are zero.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 marks a full invalidation, apart from the 0x1 change bit.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginTerms((AbstractTitleSubtitleBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    private LoginScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one local observable field, the one onFieldChange handles. Slots go to
        // the base in its parameter order, not numeric order; for example, slot 5 comes first.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (AbstractTitleSubtitleBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[10]
            );
        setContainedBinding(this.toolbar);
        // Clears the binding tags mapBindings read from these two layouts.
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}

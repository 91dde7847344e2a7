/*
 * Binding of layout mandate_actions: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MandateActionsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnEdit;
    @NonNull
    public final TextView btnPause;

    protected MandateActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , TextView btnCancel
            , TextView btnEdit
            , TextView btnPause
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.btnCancel = btnCancel;
        this.btnEdit = btnEdit;
        this.btnPause = btnPause;
    }
}

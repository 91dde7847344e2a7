/*
 * Binding of layout collect_actions: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CollectActionsBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView btnDelete;
    @NonNull
    public final TextView btnInfo;
    @NonNull
    public final TextView btnResume;

    protected CollectActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , TextView btnDelete
            , TextView btnInfo
            , TextView btnResume
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.btnDelete = btnDelete;
        this.btnInfo = btnInfo;
        this.btnResume = btnResume;
    }
}

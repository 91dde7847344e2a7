/*
 * Binding of layout popular_category_layout: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTitleBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout actionPanel;

    protected BaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , LinearLayout actionPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionPanel = actionPanel;
    }
}

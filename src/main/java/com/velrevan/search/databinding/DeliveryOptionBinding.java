/*
 * Binding of layout delivery_option: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DeliveryOptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView optionText;
    @NonNull
    public final ImageView selectionIcon;

    protected DeliveryOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView optionText
            , ImageView selectionIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionText = optionText;
        this.selectionIcon = selectionIcon;
    }
}

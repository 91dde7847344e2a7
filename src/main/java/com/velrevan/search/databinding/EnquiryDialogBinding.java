/*
 * Binding of layout enquiry_dialog: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class EnquiryDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView footer;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView label;
    @NonNull
    public final TextView value;

    protected EnquiryDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView footer
            , ImageView icon
            , TextView label
            , TextView value
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footer = footer;
        this.icon = icon;
        this.label = label;
        this.value = value;
    }
}

/*
 * Holds the phone number sheet's title and close icon as public final fields, set by a subclass
 * constructor that found them in the inflated login_phone_number_dialog layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginPhoneNumberDialogBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconView;

    protected LoginPhoneNumberDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleText = titleText;
    }

}

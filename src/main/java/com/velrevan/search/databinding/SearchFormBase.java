/*
 * Holds the phone-number login screen's views that LoginPhoneNumberFragment reads: the OTP-by-email
 * label, the WhatsApp login and the more-login-options entry.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SearchFormBase extends ViewDataBinding {
    @NonNull
    public final TextView lblOtpEmail;

    @NonNull
    public final View whatsappLogin;

    @NonNull
    public final TextView moreLoginOptions;

    protected SearchFormBase(Object _bindingComponent, View _root, int _localFieldCount
            , TextView lblOtpEmail
            , View whatsappLogin
            , TextView moreLoginOptions) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lblOtpEmail = lblOtpEmail;
        this.whatsappLogin = whatsappLogin;
        this.moreLoginOptions = moreLoginOptions;
    }
}

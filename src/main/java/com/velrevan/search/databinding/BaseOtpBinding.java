/*
 * Binding of layout base_otp: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.login.customotp.OTPView;

public abstract class BaseOtpBinding extends ViewDataBinding {

    @NonNull
    public final OTPView otpInput;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected BaseOtpBinding(Object _bindingComponent, View _root, int _localFieldCount
            , OTPView otpInput
            , ImageView iconImage
            , ProgressBar progressBar
            , TextView titleText
            , TextView firstText
            , TextView secondText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.otpInput = otpInput;
        this.iconImage = iconImage;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}

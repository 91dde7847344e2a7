/*
 * Holds the more-login-options screen's Google and Facebook buttons.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginMoreScreenBinding extends ViewDataBinding {
    @NonNull
    public final View googleButton;

    @NonNull
    public final View facebookButton;

    protected LoginMoreScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View googleButton
            , View facebookButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.googleButton = googleButton;
        this.facebookButton = facebookButton;
    }
}

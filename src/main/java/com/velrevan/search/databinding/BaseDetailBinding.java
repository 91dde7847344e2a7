/*
 * Holds the cart price summary; callers read its call-to-action text and look the other rows up by
 * id.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView ctaButton;

    protected BaseDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView view0
            , RelativeLayout view1
            , RelativeLayout view2
            , TextView delivery
            , TextView deliverycharges
            , RelativeLayout delmain
            , RelativeLayout discountlay
            , TextView discountprice
            , TextView discountpricetext
            , TextView ctaButton
            , TextView productdet
            , RelativeLayout view11
            , TextView productpricetext
            , TextView saveprice
            , RelativeLayout view14
            , TextView totalamounttext
            , View view16
            , View view17
            , View view18
            , View viewr) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ctaButton = ctaButton;
    }
}

/*
 * Holds a UPI mandate payment row and its included mandate and UPI button layouts.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class PaymentOptionsLayoutBinding extends ViewDataBinding {
    @NonNull
    public final AbstractPriceCardBinding mandateLayout;

    @NonNull
    public final ThreeLabelBinding upiLayout;

    protected PaymentOptionsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Barrier view0
            , View divider
            , Barrier view2
            , ImageView ivIcon
            , TextView ivTextIcon
            , AbstractPriceCardBinding mandateLayout
            , ThreeLabelBinding upiLayout
            , TextView view7
            , TextView tvCompanyName
            , TextView view9
            , TextView view10) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mandateLayout = mandateLayout;
        this.upiLayout = upiLayout;
    }
}

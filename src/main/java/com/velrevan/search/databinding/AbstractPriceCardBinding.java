/*
 * Holds a price card's title, subtitle and price texts and its ConstraintLayout container as
 * public final fields, set once by a subclass constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractPriceCardBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView priceText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final ConstraintLayout container;

    /**
     * titleText, subtitleText and priceText are all TextView and are bound by position, so the
     * caller's argument order alone decides which view each field refers to.
     */
    protected AbstractPriceCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , TextView subtitleText
            , TextView priceText
            , ConstraintLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.container = container;
    }

}

/*
 * Abstract binding that exposes a leading icon image, a card RelativeLayout and a subtitle
 * TextView as final fields. The constructor hands the controller, root and observed-field count to
 * ViewDataBinding. It fills the fields from the leadingIcon, cardLayout and subtitleText
 * arguments, so subclasses must pass views in its parameter order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class LeadingIconBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView leadingIcon;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final RelativeLayout contentLayout;

    protected LeadingIconBinding(Object controller, View root, int localFieldCount, AppCompatImageView leadingIcon
            , RelativeLayout cardLayout
    ,RelativeLayout contentView
            , TextView rateIcon
            , TextView subtitleText) {
        super(controller, root, localFieldCount);
        this.leadingIcon = leadingIcon;
        this.cardLayout = cardLayout;
        this.subtitleText = subtitleText;
        this.contentLayout = contentView;
    }
}

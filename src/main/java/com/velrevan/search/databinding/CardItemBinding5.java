/*
 * Base holder for a card item that exposes the CardView, the RelativeLayout inside it, an
 * AppCompatImageView icon and a title TextView as public final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding5 extends ViewDataBinding {
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final TextView titleText;

    /** The title under the name the footer list reads. */
    @NonNull
    public final TextView captionText;

    /**
     * Each of the four views passed in is stored in the field of the same name; the parameter
     * order (card, icon, content, title) is the order subclasses must follow.
     */
    protected CardItemBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , CardView cardView
            , AppCompatImageView iconView
            , RelativeLayout contentLayout
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.captionText = titleText;
    }

}

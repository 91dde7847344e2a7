/*
 * Holds a marketplace section item: the item image, its card, the bottom tab, the label, price and
 * offer texts, and the root container.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ImageRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView itemImage;

    @NonNull
    public final LinearLayout bottomTab;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final RelativeLayout cardLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView priceOfferText;

    @NonNull
    public final TextView offerBadgeText;

    @NonNull
    public final TextView offerText;

    @NonNull
    public final View imageOverlay;

    protected ImageRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView itemImage
            , LinearLayout bottomTab
            , RelativeLayout container
            , RelativeLayout cardLayout
            , TextView labelText
            , TextView priceOfferText
            , TextView offerBadgeText
            , TextView offerText, View imageOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemImage = itemImage;
        this.bottomTab = bottomTab;
        this.container = container;
        this.cardLayout = cardLayout;
        this.labelText = labelText;
        this.priceOfferText = priceOfferText;
        this.offerBadgeText = offerBadgeText;
        this.offerText = offerText;
        this.imageOverlay = imageOverlay;
    }
}

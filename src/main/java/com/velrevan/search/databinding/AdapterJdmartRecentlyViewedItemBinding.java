/*
 * Binding of layout adapter_jdmart_recently_viewed_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterJdmartRecentlyViewedItemBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout parentLayout;
    @NonNull
    public final TextView itemPriceOffer;
    @NonNull
    public final TextView itemPriceMRP;
    @NonNull
    public final TextView itemOfferText;
    @NonNull
    public final ImageView itemImage;

    protected AdapterJdmartRecentlyViewedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout parentLayout
            , TextView itemPriceOffer
            , TextView itemPriceMRP
            , TextView itemOfferText
            , ImageView itemImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.parentLayout = parentLayout;
        this.itemPriceOffer = itemPriceOffer;
        this.itemPriceMRP = itemPriceMRP;
        this.itemOfferText = itemOfferText;
        this.itemImage = itemImage;
    }
}

/*
 * Binding of layout market_place_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hedgehog.ratingbar.RatingBar;

public abstract class MarketPlaceItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView productName;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView lineFiveText;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView ratingCountText;
    @NonNull
    public final TextView strikePriceText;
    @NonNull
    public final TextView attributeText;
    @NonNull
    public final LinearLayout itemContainer;

    protected MarketPlaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView productName
            , ImageView productImage
            , TextView priceText
            , TextView lineFiveText
            , RatingBar ratingBar
            , TextView ratingCountText
            , TextView strikePriceText
            , TextView attributeText
            , LinearLayout itemContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productName = productName;
        this.productImage = productImage;
        this.priceText = priceText;
        this.lineFiveText = lineFiveText;
        this.ratingBar = ratingBar;
        this.ratingCountText = ratingCountText;
        this.strikePriceText = strikePriceText;
        this.attributeText = attributeText;
        this.itemContainer = itemContainer;
    }
}

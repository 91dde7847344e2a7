/*
 * Binding of layout result_item_2: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hedgehog.ratingbar.RatingBar;

public abstract class ResultItemBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView productNameText;
    @NonNull
    public final RatingBar ratingBar;
    @NonNull
    public final TextView ratingCountText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView originalPriceText;
    @NonNull
    public final View compareDivider;
    @NonNull
    public final TextView compareText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView addToCartButton;
    @NonNull
    public final TextView removeFromCartButton;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final LinearLayout productContainer;

    protected ResultItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView productNameText
            , RatingBar ratingBar
            , TextView ratingCountText
            , TextView priceText
            , TextView originalPriceText
            , View compareDivider
            , TextView compareText
            , TextView discountText
            , ImageView productImage
            , TextView addToCartButton
            , TextView removeFromCartButton
            , View bottomDivider
            , LinearLayout productContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productNameText = productNameText;
        this.ratingBar = ratingBar;
        this.ratingCountText = ratingCountText;
        this.priceText = priceText;
        this.originalPriceText = originalPriceText;
        this.compareDivider = compareDivider;
        this.compareText = compareText;
        this.discountText = discountText;
        this.productImage = productImage;
        this.addToCartButton = addToCartButton;
        this.removeFromCartButton = removeFromCartButton;
        this.bottomDivider = bottomDivider;
        this.productContainer = productContainer;
    }
}

/*
 * Binding of layout product_item_2: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductItemBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView productName;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productQuantity;
    @NonNull
    public final TextView productPrice;
    @NonNull
    public final TextView deliveryInfo;
    @NonNull
    public final TextView productMrp;
    @NonNull
    public final TextView productSavings;
    @NonNull
    public final TextView scheduleDelivery;

    protected ProductItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , TextView productName
            , ImageView productImage
            , TextView productQuantity
            , TextView productPrice
            , TextView deliveryInfo
            , TextView productMrp
            , TextView productSavings
            , TextView scheduleDelivery
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productName = productName;
        this.productImage = productImage;
        this.productQuantity = productQuantity;
        this.productPrice = productPrice;
        this.deliveryInfo = deliveryInfo;
        this.productMrp = productMrp;
        this.productSavings = productSavings;
        this.scheduleDelivery = scheduleDelivery;
    }
}

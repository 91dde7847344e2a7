/*
 * Binding of layout product_grid_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProductGridItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView productName;
    @NonNull
    public final ImageView productImage;
    @NonNull
    public final TextView productPrice;
    @NonNull
    public final TextView productMrp;
    @NonNull
    public final TextView productDiscount;
    @NonNull
    public final LinearLayout container;

    protected ProductGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView productName
            , ImageView productImage
            , TextView productPrice
            , TextView productMrp
            , TextView productDiscount
            , LinearLayout container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.productName = productName;
        this.productImage = productImage;
        this.productPrice = productPrice;
        this.productMrp = productMrp;
        this.productDiscount = productDiscount;
        this.container = container;
    }
}

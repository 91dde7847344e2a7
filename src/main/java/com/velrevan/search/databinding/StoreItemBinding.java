/*
 * Binding of layout store_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StoreItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView companyName;
    @NonNull
    public final ImageView companyImage;
    @NonNull
    public final RecyclerView productsList;
    @NonNull
    public final TextView scheduleButton;

    protected StoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView companyName
            , ImageView companyImage
            , RecyclerView productsList
            , TextView scheduleButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.companyName = companyName;
        this.companyImage = companyImage;
        this.productsList = productsList;
        this.scheduleButton = scheduleButton;
    }
}

/*
 * Binding of layout service_item: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public abstract class ServiceItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvServicename;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final LinearLayout rootListlayout;
    @NonNull
    public final TextView tvstPrice;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView tvOffer;
    @NonNull
    public final TextView tvQunatity;
    @NonNull
    public final TextView tvcatname;
    @NonNull
    public final TextView tvViewDetail;
    @NonNull
    public final LinearLayout tagimgLayout;

    protected ServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView tvServicename
            , TextView tvPrice
            , LinearLayout rootListlayout
            , TextView tvstPrice
            , ImageView image
            , TextView tvOffer
            , TextView tvQunatity
            , TextView tvcatname
            , TextView tvViewDetail
            , LinearLayout tagimgLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvServicename = tvServicename;
        this.tvPrice = tvPrice;
        this.rootListlayout = rootListlayout;
        this.tvstPrice = tvstPrice;
        this.image = image;
        this.tvOffer = tvOffer;
        this.tvQunatity = tvQunatity;
        this.tvcatname = tvcatname;
        this.tvViewDetail = tvViewDetail;
        this.tagimgLayout = tagimgLayout;
    }

    @NonNull
    public static ServiceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ServiceItemBinding>inflateInternal(inflater, R.layout.service_item, root, attachToRoot, null);
    }
}

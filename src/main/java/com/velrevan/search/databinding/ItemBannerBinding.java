/*
 * Binding of layout item_banner: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;

public abstract class ItemBannerBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatImageView actionIcon;

    protected ItemBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView titleText
            , LinearLayout itemContainer
            , AppCompatImageView iconImage
            , AppCompatImageView actionIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.itemContainer = itemContainer;
        this.iconImage = iconImage;
        this.actionIcon = actionIcon;
    }

    @NonNull
    public static ItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return ViewDataBinding.<ItemBannerBinding>inflateInternal(inflater, R.layout.item_banner, root, attachToRoot, null);
    }
}

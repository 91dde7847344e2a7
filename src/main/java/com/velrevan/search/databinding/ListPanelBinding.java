/*
 * Holds the about-company sheet: close and share buttons, the panel, the item list, title,
 * subtitle and footer divider.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListPanelBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final AppCompatImageView shareButton;

    @NonNull
    public final RelativeLayout panel;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View footerDivider;

    protected ListPanelBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View view0
            , AppCompatImageView closeButton
            , AppCompatImageView shareButton
            , RelativeLayout panel
            , RecyclerView itemList
            , RelativeLayout toolBar
            , TextView titleText
            , TextView subtitleText
            , View footerDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.shareButton = shareButton;
        this.panel = panel;
        this.itemList = itemList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerDivider = footerDivider;
    }
}

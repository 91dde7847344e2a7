/*
 * Holds the product-variant dialog: its title, price and heading texts, the variants list, close
 * and apply buttons, progress bar, and the connection-error container with its included error
 * layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContainerBinding2 extends ViewDataBinding {
    @NonNull
    public final RelativeLayout connectionErrorContainer;

    @NonNull
    public final HeaderTextBinding connectionErrorLayout;
    /** The connection-error container and its included panel under the names the variant sheet reads. */
    @NonNull
    public final RelativeLayout errorView;
    @NonNull
    public final HeaderTextBinding errorBinding;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView applyButton;

    @NonNull
    public final TextView dmrpText;

    @NonNull
    public final TextView headingText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ProgressBar progressBar;

    protected ContainerBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout connectionErrorContainer
            , HeaderTextBinding connectionErrorLayout
            , View contentView
            , ConstraintLayout headerLayout
            , ImageView closeButton
            , RelativeLayout contentLayout
            , RecyclerView recyclerView
            , View extraLayout
            , TextView applyButton
            , TextView dmrpText
            , TextView headingText
            , TextView titleText
            , TextView footerRight
            , TextView footerColor
            , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.connectionErrorContainer = connectionErrorContainer;
        this.connectionErrorLayout = connectionErrorLayout;
        this.errorView = connectionErrorContainer;
        this.errorBinding = connectionErrorLayout;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.applyButton = applyButton;
        this.dmrpText = dmrpText;
        this.headingText = headingText;
        this.titleText = titleText;
        this.progressBar = progressBar;
    }
}

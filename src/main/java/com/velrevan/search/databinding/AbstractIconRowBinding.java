/*
 * Holds an icon row's RelativeLayout root, its icon and its title and subtitle texts as public
 * final fields, set once in the constructor from views a subclass has located.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.ImageView icon;

    /** The texts, icon and its layout under the names the rich-content list reads. */
    @NonNull
    public final TextView tvHeaderRight;
    @NonNull
    public final TextView tvDescRight;
    @NonNull
    public final ImageView ivIconRight;
    @NonNull
    public final RelativeLayout iconRightLayout;

    /**
     * Two RelativeLayout arguments arrive here and only their position tells them apart: root is
     * the first one.
     */
    protected AbstractIconRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout root
            , ImageView icon
            , RelativeLayout container
            , TextView titleText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tvHeaderRight = titleText;
        this.tvDescRight = subtitleText;
        this.ivIconRight = icon;
        this.iconRightLayout = container;
    }

}

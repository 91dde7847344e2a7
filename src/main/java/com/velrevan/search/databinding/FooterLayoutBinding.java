/*
 * Binding of layout footer_layout: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FooterLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView footerTitle;
    @NonNull
    public final LinearLayout footerHeader;
    @NonNull
    public final ImageView footerArrow;
    @NonNull
    public final RecyclerView footerList;

    protected FooterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView footerTitle
            , LinearLayout footerHeader
            , ImageView footerArrow
            , RecyclerView footerList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerTitle = footerTitle;
        this.footerHeader = footerHeader;
        this.footerArrow = footerArrow;
        this.footerList = footerList;
    }
}

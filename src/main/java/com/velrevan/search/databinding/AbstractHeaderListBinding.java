/*
 * Holds a screen's two RecyclerViews, an icon, header and footer containers and an empty-state
 * text as public final fields. They are assigned once in the constructor from views a subclass
 * found in the inflated layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractHeaderListBinding extends ViewDataBinding {

    // views
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final RelativeLayout headerContainer;
    @NonNull
    public final android.widget.RelativeLayout footerContainer;
    @NonNull
    public final RecyclerView secondaryList;
    @NonNull
    public final android.widget.TextView emptyText;

    /**
     * Some arguments share a type and are told apart only by position: list and secondaryList, and
     * headerContainer and footerContainer. A subclass that passes either pair in a different order
     * compiles but wires the fields to the wrong views.
     */
    protected AbstractHeaderListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView list
            , ImageView icon
            , RelativeLayout headerContainer
            , RelativeLayout footerContainer
            , RecyclerView secondaryList
            , TextView emptyText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.icon = icon;
        this.headerContainer = headerContainer;
        this.footerContainer = footerContainer;
        this.secondaryList = secondaryList;
        this.emptyText = emptyText;
    }

}

/*
 * Abstract binding for a panel with a header text, a RecyclerView list, a moreText label and a
 * footer divider. All of them are final fields that a subclass sets once through the protected
 * constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderListBase extends ViewDataBinding {

    @NonNull
    public final TextView headerText;

    @NonNull
    public final RelativeLayout panelLayout;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView moreText;

    @NonNull
    public final View footerDivider;

    /**
     * headerText and moreText share the TextView type, so the subclass call must keep this
     * argument order.
     */
    protected HeaderListBase(Object _bindingComponent, View _root, int _localFieldCount,
                             TextView headerText, RelativeLayout panelLayout, RecyclerView itemList,
                             TextView moreText, View footerDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.panelLayout = panelLayout;
        this.itemList = itemList;
        this.moreText = moreText;
        this.footerDivider = footerDivider;
    }

}

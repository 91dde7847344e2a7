/*
 * Exposes two TextView fields, primaryText and secondaryText, from one layout as public final
 * fields. A subclass locates the views and passes them to the constructor, where the first two
 * TextView arguments fill these fields in order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTwoTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView primaryText;
    @NonNull
    public final android.widget.TextView secondaryText;

    protected AbstractTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView primaryText
            , TextView secondaryText
            , ImageView list
            , TextView nameText
            , TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}

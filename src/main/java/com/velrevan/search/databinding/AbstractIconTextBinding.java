/*
 * Exposes an icon and a text view from one layout as public final fields, assigned once in the
 * constructor after a subclass has found them; _localFieldCount goes unchanged to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractIconTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView text;

    protected AbstractIconTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , TextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.text = text;
    }

}

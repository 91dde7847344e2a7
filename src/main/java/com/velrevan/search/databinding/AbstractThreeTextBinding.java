/*
 * Exposes three TextView fields, nameText, valueText and labelText, from one layout. A subclass
 * finds the views and passes them to the constructor, which assigns each by position, so the
 * argument order alone decides which view each field holds.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractThreeTextBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView valueText;
    @NonNull
    public final android.widget.TextView labelText;

    protected AbstractThreeTextBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView nameText
            , TextView valueText
            , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.valueText = valueText;
        this.labelText = labelText;
    }

}

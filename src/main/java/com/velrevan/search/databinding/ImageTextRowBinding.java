/*
 * Gives code typed, final access to a row's label text, value text, icon image and footer text. A
 * subclass finds these views in the inflated row and passes them up, after the base class has been
 * given the root view and the observed-field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextRowBinding extends ViewDataBinding {

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView footer;

    protected ImageTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView label, TextView value, AppCompatImageView icon, AppCompatImageView starIcon,
                                  TextView footer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.value = value;
        this.icon = icon;
        this.footer = footer;
    }
}

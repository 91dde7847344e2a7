/*
 * Abstract binding exposing one TextView, textLabel, which its constructor takes from the view
 * argument after an AppCompatImageView, once ViewDataBinding has the controller, root and
 * observed-field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class TextLabelBinding extends ViewDataBinding {

    @NonNull
    public final TextView textLabel;

    protected TextLabelBinding(Object controller, View root, int localFieldCount, AppCompatImageView labelIconView
            , TextView textLabel) {
        super(controller, root, localFieldCount);
        this.textLabel = textLabel;
    }
}

/*
 * Binds the label_item row of a review's tag list: its label text.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class LabelItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView labelText;

    protected LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}

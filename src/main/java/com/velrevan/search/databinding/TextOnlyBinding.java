/*
 * Exposes the message TextView of a bound layout as its one public field.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextOnlyBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextView messageText;

    /**
     * messageText is the second argument, after the ImageView.
     */
    protected TextOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView centerIcon, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }
}

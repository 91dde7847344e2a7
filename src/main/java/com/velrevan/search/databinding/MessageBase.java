/*
 * Abstract binding that exposes one TextView, messageText, as a final field, set once when a
 * subclass calls the protected constructor with the view it mapped from its layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageBase extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    protected MessageBase(Object _bindingComponent, View _root, int _localFieldCount,
                          TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
    }

}

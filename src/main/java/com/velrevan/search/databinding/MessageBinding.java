/*
 * Abstract binding with one TextView field, messageText, taken from the constructor's titleText
 * argument once ViewDataBinding holds the controller, root and observed-field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MessageBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageText;

    protected MessageBinding(Object controller, View root, int localFieldCount, TextView titleText
    ) {
        super(controller, root, localFieldCount);
        this.messageText = titleText;

    }
}

/*
 * Abstract binding with one TextView field, labelText, filled from the constructor's titleText
 * argument after ViewDataBinding takes the controller, root and field count.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;

    protected LabelBinding(Object controller, View root, int localFieldCount, TextView titleText
    ) {
        super(controller, root, localFieldCount);
        this.labelText = titleText;

    }
}

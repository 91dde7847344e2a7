/*
 * Abstract binding exposing two TextViews, firstText and secondText, as final fields. Its
 * constructor forwards the controller, root and observed-field count to ViewDataBinding and stores
 * the views in argument order.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    protected DualTextBinding(Object controller, View root, int localFieldCount, TextView firstText
            , TextView secondText) {
        super(controller, root, localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;

    }
}

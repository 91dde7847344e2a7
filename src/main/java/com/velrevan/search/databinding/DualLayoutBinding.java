/*
 * Abstract binding exposing a top and a bottom LinearLayout as final fields. Both are set once by
 * the constructor after ViewDataBinding receives the controller, root and number of observed
 * fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualLayoutBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout bottomLayout;

    protected DualLayoutBinding(Object controller, View root, int localFieldCount, LinearLayout topLayout
            , LinearLayout bottomLayout) {
        super(controller, root, localFieldCount);
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;

    }
}

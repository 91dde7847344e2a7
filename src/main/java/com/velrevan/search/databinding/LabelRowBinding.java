/*
 * Base holder for a one-line row that exposes its RelativeLayout container and label TextView as
 * public final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelRowBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final TextView labelText;

    /**
     * Both parameters are stored as they are; the container comes before the label in the
     * parameter order.
     */
    protected LabelRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RelativeLayout contentLayout
            , TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.labelText = labelText;
    }

}

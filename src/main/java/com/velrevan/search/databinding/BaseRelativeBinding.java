/*
 * Binding of layout base_relative: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseRelativeBinding extends ViewDataBinding {

    @NonNull
    public final TextView labelText;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout rightPanel;

    protected BaseRelativeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView labelText
            , ImageView imageView
            , LinearLayout rightPanel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.imageView = imageView;
        this.rightPanel = rightPanel;
    }
}

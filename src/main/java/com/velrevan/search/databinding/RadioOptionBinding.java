/*
 * Binding of layout item_selecttone: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RadioOptionBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout optionLayout;
    @NonNull
    public final RadioButton optionRadio;

    protected RadioOptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout optionLayout
            , RadioButton optionRadio
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.optionLayout = optionLayout;
        this.optionRadio = optionRadio;
    }
}

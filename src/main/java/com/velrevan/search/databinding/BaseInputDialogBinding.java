/*
 * Binding of layout base_input_dialog: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseInputDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView hintText;
    @NonNull
    public final EditText inputField;

    protected BaseInputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView hintText
            , EditText inputField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintText = hintText;
        this.inputField = inputField;
    }
}

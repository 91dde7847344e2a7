/*
 * Exposes an EditText and an underline view of one layout as public final fields, assigned once by
 * the protected constructor from views a subclass resolved; nothing here reads or changes them.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class InputFieldBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final EditText inputField;
    @NonNull
    public final View underlineView;

    protected InputFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 EditText inputfield,
                                 View underlineview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputfield;
        this.underlineView = underlineview;
    }
}

/*
 * Binding of layout bottom_sheet_dialog_popup_bg: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseIconBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconImage;

    protected BaseIconBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
    }
}

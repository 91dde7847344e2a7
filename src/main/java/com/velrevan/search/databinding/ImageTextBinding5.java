/*
 * Base of a category chip layout; no caller reads its views.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding5 extends ViewDataBinding {
    protected ImageTextBinding5(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivMic
            , TextView view1
            , TextView view2) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

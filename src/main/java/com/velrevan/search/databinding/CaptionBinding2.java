/*
 * Abstract holder exposing a single label TextView, which a subclass passes to the constructor
 * once and which then stays fixed as a final field.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView labelText;
    protected CaptionBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }
}

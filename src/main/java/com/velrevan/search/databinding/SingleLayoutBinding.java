/*
 * Exposes one LinearLayout from a bound layout as a public final field, set once by a subclass.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class SingleLayoutBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;

    /**
     * container is taken from container1, the only view argument.
     */
    protected SingleLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container1) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container1;
    }
}

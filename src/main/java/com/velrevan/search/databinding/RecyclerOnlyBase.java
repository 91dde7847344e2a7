/*
 * Abstract binding base for a layout built around a RecyclerView; it only passes the binding
 * component, root and local field count on to ViewDataBinding.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerOnlyBase extends ViewDataBinding {

    protected RecyclerOnlyBase(Object _bindingComponent, View _root, int _localFieldCount,
                               RecyclerView itemList) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}

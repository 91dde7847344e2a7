/*
 * Base of the network-retry layout that other bindings include; callers only hold it as an
 * included binding.
 */
package com.velrevan.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCaptionBinding extends ViewDataBinding {
    protected BaseCaptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}

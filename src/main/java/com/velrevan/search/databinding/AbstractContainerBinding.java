/*
 * Exposes the Container view of a layout and offers static inflate methods that build a binding
 * for it. Both inflate paths end in ViewDataBinding.inflateInternal with a fixed layout resource
 * id, and the result is cast to this type, so that layout must map to a subclass of it.
 */
package com.velrevan.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.R;
import com.velrevan.search.social.Container;

public abstract class AbstractContainerBinding extends ViewDataBinding {

    @NonNull
    public final Container container;

    protected AbstractContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Container container
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    @NonNull
    public static AbstractContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which may be null when none was
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AbstractContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object bindingComponent) {
        return (AbstractContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detailvideofragment, root,
                attachToRoot, bindingComponent);
    }
}

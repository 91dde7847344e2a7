/*
 * Binding of layout network_retry: its views as public final fields, set once by the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BaseCaptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView retryButton;

    protected BaseCaptionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView retryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.retryButton = retryButton;
    }
}

/*
 * Exposes a title text and a Container view from one layout as public final fields, set after a
 * subclass has located both views; the constructor stores its allListContainer argument in the
 * field named container.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.social.Container;

public abstract class AbstractTitleContainerBinding extends ViewDataBinding {

    // views
    @NonNull
    public final Container container;
    @NonNull
    public final TextView title;

    protected AbstractTitleContainerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView title
            , Container allListContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = allListContainer;
    }

}

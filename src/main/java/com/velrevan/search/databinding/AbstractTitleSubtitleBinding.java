/*
 * Holds a layout's ConstraintLayout root and its title and subtitle texts as public final fields,
 * assigned once in the constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractTitleSubtitleBinding extends ViewDataBinding {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView subtitle;

    /**
     * The root field is the ConstraintLayout passed in here, separate from _root, which goes to
     * ViewDataBinding; title and subtitle are taken by position.
     */
    protected AbstractTitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConstraintLayout root
            , TextView title
            , TextView subtitle
            , TextView caption
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

}

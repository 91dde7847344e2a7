/*
 * Exposes a Button and a caption TextView of one layout as public final fields, assigned once by
 * the protected constructor; nothing here sets their text or click handling.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView captionText;

    protected ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   Button actionbutton,
                                   TextView captiontext) {
        // The superclass stores the component, root and local field count before the final fields
        // are set.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionbutton;
        this.captionText = captiontext;
    }
}

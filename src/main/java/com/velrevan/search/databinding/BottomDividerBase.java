/*
 * Abstract binding that exposes one view, bottomDivider, as a final field. A subclass passes it as
 * the last constructor argument, together with the button, layout and text views it maps from the
 * same layout.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BottomDividerBase extends ViewDataBinding {

    @NonNull
    public final View bottomDivider;

    protected BottomDividerBase(Object _bindingComponent, View _root, int _localFieldCount,
                                Button actionButton, ConstraintLayout contentLayout,
                                TextView primaryText, TextView captionText, TextView secondaryText,
                                View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDivider = bottomDivider;
    }

}

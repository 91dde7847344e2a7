/*
 * Abstract holder exposing a card's ConstraintLayout and its label TextView, both passed in by a
 * subclass.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding4 extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView labelText;
    /**
     * labelText is the third view argument and is followed by another TextView, so only the
     * positional order keeps the right view in the label field.
     */
    protected CardBinding4(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatImageView iconImage, ConstraintLayout rootLayout, TextView labelText,
        TextView button1Text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }
}

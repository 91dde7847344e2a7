/*
 * Holds the views of a progress layout as public final fields: a circular indicator and the title,
 * subtitle and count texts. A subclass constructor assigns each field once.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class AbstractProgressBinding extends ViewDataBinding {

    @NonNull
    public final TextView countText;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;
    @NonNull
    public final android.widget.TextView titleText;

    /**
     * The three TextView arguments are matched by position to titleText, subtitleText and
     * countText, so a caller that mixes up their order compiles but fills the wrong fields.
     */
    protected AbstractProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CircularProgressIndicator progressIndicator
            , RelativeLayout indicator
            , TextView titleText
            , TextView subtitleText
            , TextView countText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressIndicator = progressIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
    }

    @NonNull
    public final android.widget.TextView subtitleText;

}

/*
 * Holds four public view references for a row layout, set once by a subclass constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class CardRowBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.RelativeLayout contentLayout;
    @NonNull
    public final TextView label;

    /**
     * The container field is set from container1, the second LinearLayout argument, so a subclass
     * must put the intended view in that position.
     */
    protected CardRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout container, android.widget.LinearLayout container1, android.widget.ImageView icon, android.widget.RelativeLayout contentLayout, TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container1;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.label = label;
    }
}

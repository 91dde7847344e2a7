/*
 * Keeps a thumbnail, a banner layout and two text views of a bound layout as public final fields
 * that a subclass sets once.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class ImageTitleBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final android.widget.RelativeLayout bannerLayout;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * Callers must pass views in parameter order. Nothing is checked, so swapping primaryText and
     * secondaryText would only show up on screen.
     */
    protected ImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView thumbnail, android.widget.RelativeLayout bannerLayout, TextView primaryText, TextView secondaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.thumbnail = thumbnail;
        this.bannerLayout = bannerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}

/*
 * Abstract holder exposing one RelativeLayout, rootLayout, taken from a set of views that a
 * subclass passes in.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RelativeBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * Three parameters are RelativeLayouts and rootLayout is taken from the fifth position. A
     * subclass must keep that order, or another container ends up in the field.
     */
    protected RelativeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout container3Layout, ImageView bookmarkImage, ImageView closeImage,
        FrameLayout childFrameContainer, RelativeLayout rootLayout, ProgressBar progressBar,
        RelativeLayout container2Layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }
}

/*
 * Exposes a root layout, an image, a toolbar binding, left, right and bottom layouts, and a text
 * view of a bound screen as public final fields set by a subclass constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class OverlayBinding extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final AbstractTitleSubtitleBinding toolbar;
    @NonNull
    public final android.widget.RelativeLayout leftLayout;
    @NonNull
    public final android.widget.RelativeLayout rightLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    public final android.widget.RelativeLayout bottomLayout;

    /**
     * Position decides which argument lands in which field. Of the twelve arguments, the first,
     * second, fifth, seventh, ninth, eleventh and twelfth are stored, so toolbar comes from the
     * fifth and textView from the eleventh.
     */
    protected OverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout, android.widget.ImageView imageView, android.widget.RelativeLayout iconLayout, android.widget.ImageView imageView1, AbstractTitleSubtitleBinding toolbar, android.widget.FrameLayout fragmentContainer, android.widget.RelativeLayout leftLayout, android.widget.ProgressBar progressBar1, android.widget.RelativeLayout rightLayout, android.widget.ProgressBar progressBar2, TextView textView, android.widget.RelativeLayout bottomLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.toolbar = toolbar;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.textView = textView;
        this.bottomLayout = bottomLayout;
    }
}

/*
 * Holds a CardView, its image, an overlay layout and a caption as public final fields, assigned
 * once by a subclass constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class CardBinding2 extends  androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.cardview.widget.CardView card;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    @NonNull
    public final android.widget.RelativeLayout overlayLayout;
    @NonNull
    public final TextView captionText;

    /**
     * Each argument is stored in the field of the same name, in the order the parameters appear.
     */
    protected CardBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView card, androidx.appcompat.widget.AppCompatImageView imageView, android.widget.RelativeLayout overlayLayout, TextView captionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.imageView = imageView;
        this.overlayLayout = overlayLayout;
        this.captionText = captionText;
    }
}

/*
 * Abstract binding that exposes an arrow image and a label text from its layout as final fields,
 * filled once by a subclass through the protected constructor.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class ArrowLabelBase extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final TextView labelText;

    /** The variant's label and image under the names the product page reads. */
    @NonNull
    public final TextView variantText;

    @NonNull
    public final AppCompatImageView variantImage;

    /**
     * The two AppCompatImageView arguments are told apart only by position; the second of them
     * becomes arrowImage.
     */
    protected ArrowLabelBase(Object _bindingComponent, View _root, int _localFieldCount,
                             CardView cardView, AppCompatImageView leadImage,
                             AppCompatImageView arrowImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImage = arrowImage;
        this.labelText = labelText;
        this.variantText = labelText;
        this.variantImage = leadImage;
    }

}

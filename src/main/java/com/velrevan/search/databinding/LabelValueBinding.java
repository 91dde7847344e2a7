/*
 * Exposes a label text, a separator view, a thumbnail image and a value text of one layout as
 * public final fields, set once by the protected constructor from views a subclass resolved.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelValueBinding extends ViewDataBinding {

    // Bound Views
    @NonNull
    public final TextView labelText;
    @NonNull
    public final View separatorView;
    @NonNull
    public final ImageView thumbImage;
    @NonNull
    public final TextView valueText;

    /**
     * Arguments are positional; ThumbnailCardBinding, for example, passes its slot 5 as label and
     * slot 2 as input, so those slots become labelText and valueText.
     */
    protected LabelValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  TextView label,
                                  FrameLayout bottomcontainer,
                                  View separatorview,
                                  ImageView thumbimage,
                                  ProgressBar progressbar,
                                  TextView input) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = label;
        this.separatorView = separatorview;
        this.thumbImage = thumbimage;
        this.valueText = input;
    }
}

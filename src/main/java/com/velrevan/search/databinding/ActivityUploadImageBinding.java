/*
 * Binding of layout activity_upload_image, the image upload screen: its title, back image and
 * company name are LabelValueBinding's fields, set by the subclass that maps the inflated layout
 * (ThumbnailCardBinding).
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class ActivityUploadImageBinding extends LabelValueBinding {

    protected ActivityUploadImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView label, FrameLayout bottomcontainer, View separatorview, ImageView thumbimage,
            ProgressBar progressbar, TextView input) {
        super(_bindingComponent, _root, _localFieldCount, label, bottomcontainer, separatorview,
                thumbimage, progressbar, input);
    }
}

/*
 * Abstract binding for a ConstraintLayout holding a divider View and a caption TextView, with all
 * three exposed as final fields. Its constructor forwards the controller, root and observed-field
 * count to ViewDataBinding and assigns the views in argument order, with the layout first.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionBinding3 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final TextView captionText;

    protected CaptionBinding3(Object controller, View root, int localFieldCount, ConstraintLayout rootLayout
            , View dividerView
            , TextView captionText) {
        super(controller, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.dividerView = dividerView;
        this.captionText = captionText;
    }
}

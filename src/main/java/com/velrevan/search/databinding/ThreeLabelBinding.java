/*
 * Abstract holder for three TextViews and a ConstraintLayout, filled once by a subclass.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeLabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final ConstraintLayout rootLayout;
    protected ThreeLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView text1, TextView text2, TextView text3, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.rootLayout = rootLayout;
    }
}

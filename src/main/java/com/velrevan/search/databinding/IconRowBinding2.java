/*
 * Abstract binding for a row that exposes a divider view, an icon ImageView and a content
 * LinearLayout as public final fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IconRowBinding2 extends ViewDataBinding
    {

        /**
         * The ConstraintLayout and TextView arguments are accepted but not stored; only the
         * divider, icon and content layout become fields.
         */
        protected IconRowBinding2(Object obj, View view, int i, View view1, ConstraintLayout constraintlayout, ImageView imageview, LinearLayout linearlayout, TextView textview)
        {
            super(obj, view, i);
            dividerView = view1;
            iconView = imageview;
            contentLayout = linearlayout;
        }
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView iconView;
}

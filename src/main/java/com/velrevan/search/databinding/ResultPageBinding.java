/*
 * Abstract base for a result-page binding that extends ViewDataBinding and exposes two plain views
 * as public fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.resultpage.MRatingBar;

public abstract class ResultPageBinding extends ViewDataBinding
    {

        /**
         * Takes the binding component, the root view, the observed-field count i and a long run of
         * typed child views. It keeps only the last two, view1 and view2, as overlayView and
         * shadowView; the other view arguments are not stored in this class.
         */
        protected ResultPageBinding(Object obj, View view, int i, LinearLayout linearlayout, TextView textview, TextView textview1, AppCompatImageView appcompatimageview, ImageView imageview, RelativeLayout relativelayout, RelativeLayout relativelayout1, TextView textview2, RelativeLayout relativelayout2, TextView textview3, MRatingBar mratingbar, TextView textview4, RelativeLayout relativelayout3, 
                TextView textview5, RelativeLayout relativelayout4, ImageView imageview1, AppCompatImageView appcompatimageview1, RelativeLayout relativelayout5, RelativeLayout relativelayout6, TextView textview6, LinearLayout linearlayout1, TextView textview7, LinearLayout linearlayout2, 
                TextView textview8, TextView textview9, TextView textview10, View view1, View view2)
        {
            // Registers the component, root view and observed-field count with ViewDataBinding
            // before the two fields are assigned.
            super(obj, view, i);
            overlayView = view1;
            shadowView = view2;
        }
    @NonNull
    public final View overlayView;
    @NonNull
    public final View shadowView;
}

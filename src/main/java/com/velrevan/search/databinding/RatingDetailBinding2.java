/*
 * Abstract holder for a rating detail layout that a subclass builds and passes in view by view. It
 * exposes dividerTop and dividerBottom as public final fields.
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

public abstract class RatingDetailBinding2 extends ViewDataBinding {
    @NonNull
    public final View dividerTop;
    @NonNull
    public final View dividerBottom;
    /**
     * Twenty-nine views arrive by position, with many TextViews and RelativeLayouts in a row, so
     * the compiler cannot catch a misordered subclass call. dividerTop and dividerBottom must be
     * the last two arguments.
     */
    protected RatingDetailBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout closeLayout, TextView actionText, TextView descriptionText,
        AppCompatImageView imageView, RelativeLayout container2Layout, ImageView iconImage,
        RelativeLayout container0Layout, TextView subtitle0Text, RelativeLayout container1Layout,
        TextView subtitle1Text, TextView subtitle2Text, MRatingBar ratingBar, TextView labelText,
        RelativeLayout tagLayout, TextView tag1Text, RelativeLayout container3Layout,
        ImageView badgeIcon, TextView titleText, LinearLayout actionLayout,
        TextView buttonText, AppCompatImageView bookmarkImage, RelativeLayout rootLayout,
        TextView headerText, LinearLayout mainLayout, TextView title1Text, TextView title2Text,
        TextView title0Text, View dividerTop, View dividerBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        // Both are plain Views of the same type, so swapping the last two arguments exchanges the
        // fields without a compile error.
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
    }
}

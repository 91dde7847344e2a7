/*
 * Holds the stories player screen: back and full-screen buttons, logo, up arrow, progress bar,
 * rating, name and the stories list.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.velrevan.search.social.Container;

public abstract class VideoPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView fullScreenIcon;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView upArrow;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView ratingText;

    @NonNull
    public final Container storiesList;

    @NonNull
    public final TextView nameText;

    protected VideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backButton
            , ImageView fullScreenIcon
            , AppCompatImageView view2
            , ImageView logoImage
            , AppCompatImageView view4
            , AppCompatImageView view5
            , ImageView upArrow
            , ProgressBar progressBar
            , LinearLayout ratinglay
            , TextView ratingText
            , Container storiesList
            , AppCompatImageView view11
            , TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.fullScreenIcon = fullScreenIcon;
        this.logoImage = logoImage;
        this.upArrow = upArrow;
        this.progressBar = progressBar;
        this.ratingText = ratingText;
        this.storiesList = storiesList;
        this.nameText = nameText;
    }
}

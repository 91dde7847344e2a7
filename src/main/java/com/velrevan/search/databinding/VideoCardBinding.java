/*
 * Declares the abstract binding for a video card that holds an image, a PlayerView, a play icon, a
 * title and an overlay, and stores all five constructor arguments as fields.
 */
package com.velrevan.search.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View overlayView;

  protected VideoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, PlayerView videoPlayer, AppCompatImageView playButton, TextView titleText,
      View overlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Argument names differ from field names: imageView becomes iconView, videoPlayer becomes
    // videoView and playButton becomes playIcon.
    this.iconView = imageView;
    this.videoView = videoPlayer;
    this.playIcon = playButton;
    this.titleText = titleText;
    this.overlayView = overlayView;
  }
}

/*
 * Click handler for the fullscreen control of an embedded-player item. On a click it posts an
 * OpenFullscreenRunnable to the UI thread through the activity and ignores any exception from
 * posting.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The position and views are fixed when the listener is built, so a click always acts on that
 * index and those views.
 */
class FullscreenClickListener implements android.view.View.OnClickListener {
    final SocialVideoAdapter owner;
    final int position;
    final AppCompatImageView playIcon;
    final YoutubePlayerJustdialWithActivity player;
    final ImageView coverImage;
    final LinearLayout controlsLayout;
    final RelativeLayout overlay;
    final AppCompatImageView pauseIcon;

    FullscreenClickListener(SocialVideoAdapter owner, int position, AppCompatImageView playIcon,
                            YoutubePlayerJustdialWithActivity player, ImageView coverImage,
                            LinearLayout controlsLayout, RelativeLayout overlay, AppCompatImageView pauseIcon) {
        this.owner = owner;
        this.position = position;
        this.playIcon = playIcon;
        this.player = player;
        this.coverImage = coverImage;
        this.controlsLayout = controlsLayout;
        this.overlay = overlay;
        this.pauseIcon = pauseIcon;
    }

    @Override
    public void onClick(View view) {
        try {
            this.owner.activity.runOnUiThread(new OpenFullscreenRunnable(this));
        } catch (Exception e) {
        }
    }
}

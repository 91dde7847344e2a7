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

    FullscreenClickListener(SocialVideoAdapter ownerRef, int index, AppCompatImageView view,
                            YoutubePlayerJustdialWithActivity activity, ImageView view1,
                            LinearLayout layout, RelativeLayout layout1, AppCompatImageView view2) {
        this.owner = ownerRef;
        this.position = index;
        this.playIcon = view;
        this.player = activity;
        this.coverImage = view1;
        this.controlsLayout = layout;
        this.overlay = layout1;
        this.pauseIcon = view2;
    }

    @Override
    public void onClick(View view) {
        try {
            this.owner.activity.runOnUiThread(new OpenFullscreenRunnable(this));
        } catch (Exception e) {
        }
    }
}

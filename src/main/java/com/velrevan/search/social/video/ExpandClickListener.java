/*
 * Handles a tap on a video card's expand control. It keeps the card's adapter, list position and
 * views, and on click posts an ExpandPlayerRunnable to the activity's UI thread. That runnable
 * swaps the thumbnail for the embedded player and hands these same views to the adapter's player
 * setup.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

class ExpandClickListener implements View.OnClickListener {

    final SocialVideoAdapter adapter;
    /**
     * This is the adapter index of the tapped card, fixed when the listener is built. It is later
     * the key for the activity's volume level, its playing position and the player setup.
     */
    final int position;

    final AppCompatImageView thumbnailView;
    final YoutubePlayerJustdialWithActivity youtubePlayer;
    final ImageView muteButton;
    final LinearLayout controlsLayout;
    final RelativeLayout placeholderLayout;
    final AppCompatImageView playIcon;


    ExpandClickListener(SocialVideoAdapter adapter, int position, AppCompatImageView thumbnailView, YoutubePlayerJustdialWithActivity youtubePlayer, ImageView muteButton, LinearLayout linearLayout, RelativeLayout layout, AppCompatImageView playIcon) {
        this.adapter = adapter;
        this.position = position;
        this.thumbnailView = thumbnailView;
        this.youtubePlayer = youtubePlayer;
        this.muteButton = muteButton;
        this.controlsLayout = linearLayout;
        this.placeholderLayout = layout;
        this.playIcon = playIcon;
    }

    @Override
    public void onClick(View v) {

        try {
            // runOnUiThread runs the runnable at once when called on the UI thread and queues it
            // otherwise. Any exception thrown while posting is caught and dropped.
            adapter.activity.runOnUiThread(new ExpandPlayerRunnable(ExpandClickListener.this));
        }
        catch (Exception ex){
        }

    }
}

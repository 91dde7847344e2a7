/*
 * Holder for an embedded player card that, after SocialNewsViewHolder's constructor runs, keeps
 * the player view and its container from the item view, so binding code reaches them without
 * further lookups.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.social.video.SocialNewsViewHolder;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;

public class YoutubeViewHolder extends SocialNewsViewHolder {

    public final RelativeLayout container;
    public final YoutubePlayerJustdialWithActivity youtubePlayer;

    public YoutubeViewHolder(View itemView) {
        super(itemView);

        ImageView previewImage=(ImageView)itemView.findViewById(R.id.preview_image);

        // The cast throws ClassCastException if a layout puts another view type at this id. A
        // missing id yields null instead.
        youtubePlayer=(YoutubePlayerJustdialWithActivity)itemView.findViewById(R.id.youtube_player);

        AppCompatImageView generalImage=(AppCompatImageView)itemView.findViewById(R.id.general_overlay_image);

        AppCompatImageView playOverlayImage=(AppCompatImageView)itemView.findViewById(R.id.play_overlay_image);

        container=(RelativeLayout)itemView.findViewById(R.id.youtube_player_container);
    }
}

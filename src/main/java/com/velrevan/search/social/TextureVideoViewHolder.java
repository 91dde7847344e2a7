/*
 * Video card holder that, after SocialNewsViewHolder's constructor runs, keeps the texture video
 * view and the thumbnail container found in the item view. Binding and playback code can then
 * reach them without further lookups.
 */
package com.velrevan.search.social;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.social.video.SocialNewsViewHolder;

public class TextureVideoViewHolder extends SocialNewsViewHolder {

    public final JustdialTextureVideo textureVideo;
    public final RelativeLayout thumbnailContainer;

    public TextureVideoViewHolder(View itemView) {
        super(itemView);
        textureVideo = itemView.findViewById(R.id.justdial_texture_video);
        ImageView previewImage = itemView.findViewById(R.id.preview_image);
        AppCompatImageView muteImage = itemView.findViewById(R.id.mute_image);
        ProgressBar loadingProgressBar = itemView.findViewById(R.id.loading_progress_bar);
        // The explicit cast throws ClassCastException if the view at this id is not an
        // AppCompatImageView.
        AppCompatImageView fullscreenImage=(AppCompatImageView)itemView.findViewById(R.id.fullscreen_image);
        thumbnailContainer = itemView.findViewById(R.id.thumbnail_container);

    }

}

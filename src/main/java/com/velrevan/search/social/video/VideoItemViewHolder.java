/*
 * Holds the views of one video row, looked up once by resource id in the inflated row so binding
 * code can reuse them without searching again. The same row view is also handed to the parent
 * holder's constructor.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.peldelia.R;

public class VideoItemViewHolder extends VideoItemViewHolder2 {

        /**
         * The final fields are assigned once in the constructor. findViewById gives null for any
         * id that the row's layout lacks.
         */
        public final RelativeLayout container;
        public final ImageView thumbnail6;
        public final YoutubePlayerJustdialWithActivity youtubePlayer;

        public final RelativeLayout   overlay;
        public final AppCompatImageView likeButton;
        public final AppCompatImageView shareButton;

        public final LinearLayout footer;
    /**
     * The youtube fields are not final, so they can be reassigned after construction.
     */
    public View youtubeContainer;
    public RelativeLayout youtubeOverlay;
    public AppCompatImageView youtubePlayIcon;
    public ImageView youtubeThumbnail;
    public LinearLayout youtubeControl;
    public AppCompatImageView youtubeMuteButton;


        /**
         * Every lookup searches the row passed in, so that row must be inflated from a layout
         * holding these ids. A missing id leaves its field null rather than failing here.
         */
        public VideoItemViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.reeling_video_container);
            thumbnail6 = itemView.findViewById(R.id.image);
            youtubePlayer = itemView.findViewById(R.id.youtube_player_view);

            overlay = itemView.findViewById(R.id.overlay);
            LinearLayout layout = itemView.findViewById(R.id.llLikeField);
            likeButton = itemView.findViewById(R.id.IVlikes3);
            shareButton = itemView.findViewById(R.id.IVshare4);
            TextView title = itemView.findViewById(R.id.TV_videoDuration);
            TextView description = itemView.findViewById(R.id.TV_videoDuration2);
            SeekBar seekBar = itemView.findViewById(R.id.seek_bar_youtube);
            // footer is filled from the tvLastLikeAt2 view, so that view must be a LinearLayout,
            // or the assignment throws ClassCastException.
            footer = itemView.findViewById(R.id.tvLastLikeAt2);
        youtubeContainer = itemView.findViewById(R.id.youtubeContainer);
        youtubeOverlay = itemView.findViewById(R.id.youtubeOverlay);
        youtubePlayIcon = itemView.findViewById(R.id.youtubePlayIcon);
        youtubeThumbnail = itemView.findViewById(R.id.youtubeThumbnail);
        youtubeControl = itemView.findViewById(R.id.youtubeControl);
        youtubeMuteButton = itemView.findViewById(R.id.youtubeMuteButton);
    }

}

/*
 * Caches the views of one video feed row in public fields so that binding code can use them
 * directly. These views are the texture video view, thumbnail, loading bar, controls layout, seek
 * bar, mute and fullscreen buttons, and the time labels. The constructor looks each one up by
 * resource id from the already inflated row. The play button is found but kept only as a local
 * variable.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velrevan.search.R;
import com.velrevan.search.social.JustdialTextureVideo;

public class VideoViewHolder2 extends VideoItemViewHolder2 {

    /**
     * These fields are public and not final. The constructor assigns them, and the code that binds
     * the row reads them directly.
     */
    public JustdialTextureVideo videoView;
    public ImageView thumbImage;
    public ProgressBar loadingBar;
    public RelativeLayout controlsLayout;
    public SeekBar seekBar;
    public AppCompatImageView muteButton, fullscreenButton;
    /**
     * currentTimeText and videoCurrentText are separate views found through different ids, as are
     * durationText2 and videoDurationText.
     */
    public TextView currentTimeText, durationText2;
    public RelativeLayout rootLayout;
    public TextView videoCurrentText;
    public TextView videoDurationText;


    /**
     * The header views (name, date, avatar, sponsored layout...) are the ones VideoItemViewHolder2
     * looks up. Each view is looked up once here, so later binding does not repeat findViewById calls.
     */
    public VideoViewHolder2(View itemView, int playbackPosition) {
        // Java requires the parent constructor to run first, and it receives the same row view.
        super(itemView);
        // findViewById returns null for an id that this row's layout lacks, so the matching field
        // stays null.
        videoView = itemView.findViewById(R.id.videoView);
        thumbImage = itemView.findViewById(R.id.thumbImage);
        loadingBar = itemView.findViewById(R.id.loading_bar);
        controlsLayout = itemView.findViewById(R.id.controls_layout);
        seekBar = itemView.findViewById(R.id.seek_bar);
        rootLayout = itemView.findViewById(R.id.rootLayout);
        currentTimeText = itemView.findViewById(R.id.current_time_text);
        durationText2 = itemView.findViewById(R.id.durationText2);
        ImageButton playButton = itemView.findViewById(R.id.play_button);
        fullscreenButton = itemView.findViewById(R.id.fullscreen_Button);
        muteButton = itemView.findViewById(R.id.mute_button);
        videoCurrentText = itemView.findViewById(R.id.videoCurrentText);
        videoDurationText = itemView.findViewById(R.id.videoDurationText);
    }

}

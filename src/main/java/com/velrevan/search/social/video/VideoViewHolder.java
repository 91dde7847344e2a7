/*
 * Holds the views of one native video row. They are looked up once by id from the inflated layout,
 * so the adapter and listeners can reach them without repeated lookups. The public fields expose
 * the video surface, thumbnail, spinner, container, seek bar, controls, time labels, overlay play
 * icon and volume button.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.social.JustdialTextureVideo;

public class VideoViewHolder extends RecyclerView.ViewHolder {
    public JustdialTextureVideo videoView;
    public ImageView thumbnail;
    public ProgressBar progressBar;
    public RelativeLayout container;
    public SeekBar seekBar;
    public RelativeLayout controlsLayout;
    public TextView currentTimeText;
    public TextView durationText;
    public AppCompatImageView playButton;
    public AppCompatImageView volumeButton;

    /**
     * Each field is null if the layout lacks the matching id, because findViewById returns null in
     * that case.
     */
    public VideoViewHolder(View view, int viewType) {
        super(view);
        this.videoView = view.findViewById(R.id.vp_video_view);
        this.thumbnail = view.findViewById(R.id.vp_video_thumbnail);
        this.progressBar = view.findViewById(R.id.vp_progressbar);
        this.container = view.findViewById(R.id.vp_container);
        this.seekBar = view.findViewById(R.id.vp_seekbar);
        this.controlsLayout = view.findViewById(R.id.vp_controls);
        this.currentTimeText = view.findViewById(R.id.vp_current_time);
        this.durationText = view.findViewById(R.id.vp_duration);
        ImageButton fullscreenButton = view.findViewById(R.id.vp_fullscreen);
        this.playButton = view.findViewById(R.id.vp_overlay_icon);
        this.volumeButton = view.findViewById(R.id.vp_volume);
    }
}

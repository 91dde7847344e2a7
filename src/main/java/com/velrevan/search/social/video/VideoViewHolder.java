/*
 * Holds the views of one native video row. They are looked up once by id from the inflated layout,
 * so the adapter and listeners can reach them without repeated lookups. The public fields expose
 * the video surface, thumbnail, spinner, container, seek bar, controls, time labels, overlay play
 * icon and volume button.
 */
package com.velrevan.search.social.video;

import android.view.View;
import android.view.ViewGroup;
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
    public AppCompatImageView avatarIcon;
    public TextView subtitleText;
    public TextView viewsText;
    public ImageView playIcon;
    public ViewGroup mainLayout;
    public TextView titleText;
    public TextView shareCountView;
    public TextView commentCountView;
    public TextView viewCountView;
    public View infoLayout;
    public View linkButton;
    public View shareIcon;
    public View lockedView;
    public View footerView;
    public View contentView;
    public View actionLayout;
    public View menuIcon;
    public View countsLayout;
    public View commentButton;
    public View clickTarget;


    public VideoViewHolder(View view) {
        this(view, 0);
    }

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
        avatarIcon = view.findViewById(R.id.avatarIcon);
        subtitleText = view.findViewById(R.id.subtitleText);
        viewsText = view.findViewById(R.id.viewsText);
        playIcon = view.findViewById(R.id.playIcon);
        mainLayout = view.findViewById(R.id.mainLayout);
        titleText = view.findViewById(R.id.titleText);
        shareCountView = view.findViewById(R.id.shareCountView);
        commentCountView = view.findViewById(R.id.commentCountView);
        viewCountView = view.findViewById(R.id.viewCountView);
        infoLayout = view.findViewById(R.id.infoLayout);
        linkButton = view.findViewById(R.id.linkButton);
        shareIcon = view.findViewById(R.id.shareIcon);
        lockedView = view.findViewById(R.id.lockedView);
        footerView = view.findViewById(R.id.footerView);
        contentView = view.findViewById(R.id.contentView);
        actionLayout = view.findViewById(R.id.actionLayout);
        menuIcon = view.findViewById(R.id.menuIcon);
        countsLayout = view.findViewById(R.id.countsLayout);
        commentButton = view.findViewById(R.id.commentButton);
        clickTarget = view.findViewById(R.id.clickTarget);
    }
}

/*
 * Binds a video news card in a RecyclerView and acts as a Playable for a Container that drives
 * playback. bindVideo stores the item, turns its caption into a stream URI, sizes the card from
 * the item's aspect ratio and wires the volume and play buttons; it must run before initialize,
 * which reads the item. initialize either shows a thumbnail, starts extractVideo to resolve a
 * stream URL, or builds a VideoPlaybackController for the URI. Extraction and player errors write
 * the URL or the marker "-1" back into the item's caption and ask the adapter to rebind, so the
 * next bindVideo/initialize pass picks the new state up. playerListener keeps the play button's
 * tag in step with the player's state, and the button's click handler reads that tag to decide
 * between restart, pause and resume.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The Container asks this holder whether it is visible enough, then calls initialize, play, pause
 * and release on it; every playback call goes through playerHolder.
 */
public class VideoViewHolder2 extends NewsCardViewHolder2 implements Playable {
    // Player playback states, also used as play button tags
    private static final int STATE_IDLE = 1;
    /**
     * The values 1 to 4 are the same as ExoPlayer's Player.STATE_* constants, so
     * onPlayerStateChanged compares playbackState with them directly.
     */
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    // Play button tag when playback is paused
    private static final int STATE_PAUSED = -1;

    private Activity activity;
    PlayerView playerView;
    private NewsFeedAdapter3 adapter;
    private ProgressBar progressBar;
    private ProgressController progressController;
    private AppCompatImageView playButton;
    private AppCompatImageView volumeButton;

    private NewsItem2 item;
    /**
     * When true, initialize and the READY handler take the playing path even with autoplay turned
     * off.
     */
    private boolean userPaused = false;

    private LinearLayout overlayLayout;
    /**
     * Posts its delayed tasks to the looper of the thread that built the holder, which is where
     * the touch and gesture callbacks run.
     */
    protected final Handler handler = new Handler();
    /**
     * Only the latest delayed hide/show task is kept here; every place that posts one calls
     * cancelPendingHide first, so no more than one is pending at a time.
     */
    protected Runnable pendingHideTask;


    /**
     * Adapter position of the bound item, set by bindVideo and used for notifyItemChanged and the
     * progressController seek.
     */
    int position = 0;

    private RelativeLayout thumbnailLayout;

    /**
     * Finds the card's views and attaches a touch listener to playerView that feeds a
     * GestureDetector.
     */
    public VideoViewHolder2(@NonNull View itemView, Activity activity, NewsFeedAdapter3 newsFeedAdapter3, ProgressController progressController) {
        super(itemView);
        this.activity = activity;
        this.progressController = progressController;
        this.adapter = newsFeedAdapter3;
        playerView = itemView.findViewById(R.id.playerView);
        progressBar  = itemView.findViewById(R.id.progressBar);

        thumbnailLayout = itemView.findViewById(R.id.video_thumbnail_layout);
        playButton = itemView.findViewById(R.id.playButton);
        volumeButton = itemView.findViewById(R.id.volumeButton);

        overlayLayout = itemView.findViewById(R.id.overlayLayout);

        // Of the callbacks, only onPageChanged does anything; the rest are empty.
        final GestureDetector gestureDetector =
                new GestureDetector(VideoViewHolder2.this.activity, new VideoGestureListener(position, new VideoPlaybackCallback() {
                    @Override
                    public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

                    }

                    @Override
                    public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer) {
                    }

                    @Override
                    public void onPositionChanged(int nextPos) {
                    }
                    @Override
                    public void onPageChanged(int nextPos) {
                        // Tag 3 is STATE_READY, meaning playing. The button is hidden at once and
                        // shown again with the pause icon 200 ms later.
                        if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                            cancelPendingHide();
                            playButton.setVisibility(View.GONE);
                            pendingHideTask = new Runnable() {
                                @Override
                                public void run() {
                                    playButton.setImageResource(R.drawable.pause_vector);
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            };
                            handler.postDelayed(pendingHideTask, 200L);
                        }
                    }

                    @Override
                    public void onVideoCompleted(int position) {
                    }
                    @Override
                    public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

                    }
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {

                    }
                }));

        // On each finger lift, schedules the play button to hide 2000 ms later if it still shows
        // the playing state. The touch counts as consumed only when the gesture detector handles
        // it.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean isUp = motionEvent.getAction() == MotionEvent.ACTION_UP;
                if (isUp) {
                    // Cancels the earlier timer so the 2 s count starts again from the latest
                    // lift. For example, lifts at t=0 and t=1 s hide the button at t=3 s.
                    cancelPendingHide();
                    pendingHideTask = new Runnable() {
                        @Override
                        public void run() {
                            if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                                playButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    handler.postDelayed(pendingHideTask, 2000L);

                }
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

    }

    /**
     * Removes only the task held in pendingHideTask; the null checks make it a no-op when nothing
     * was ever posted.
     */
    public void cancelPendingHide() {
        if (handler != null && pendingHideTask != null) {
            handler.removeCallbacks(pendingHideTask);
        }
    }



    /**
     * Resets title, source and topic text to fixed base sizes of 18, 12 and 12 dip before handing
     * them to applyFontSize, so each call starts from the same base whatever sizes were applied
     * before.
     */
    public void updateFontSizes(String oldFontSize, String newFontSize) {
        ArrayList<TextView> textViewList = new ArrayList<>();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        sourceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        topicLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        textViewList.add(titleView);
        textViewList.add(sourceView);
        textViewList.add(topicLink);
        String fontSizeLog = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
        AnalyticsTracker.getInstance().applyFontSize(textViewList, newFontSize, oldFontSize);
    }

    /**
     * Null until initialize builds it for a non-null videoUri. release sets it back to null, and
     * play, pause and isPlaying do nothing while it is null.
     */
    @Nullable
    private VideoPlaybackController playerHolder;
    /**
     * Attached to each new controller in initialize and detached in release before the controller
     * is released.
     */
    private PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onRenderedFirstFrame() {
            try {
                // Makes the shutter transparent once the first frame is drawn, so the video no
                // longer sits behind the shutter's color.
                playerView.setShutterBackgroundColor(Color.TRANSPARENT);
            } catch (Exception e) {
            }

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onCues(List<Cue> list) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        // Marks the item's caption as "-1" and rebinds the card. bindVideo then parses "-1" into a
        // non-null URI, and initialize's caption check shows the thumbnail that opens
        // MovieYouTubePlayer instead of trying the stream again.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                progressBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                item.setCaption("-1");
                adapter.notifyItemChanged(position);
            } catch (Exception e) {
            }

        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        // ENDED shows the replay button, READY applies volume and decides whether to keep playing,
        // BUFFERING hides the button, and IDLE changes nothing.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        playButton.setImageResource(R.drawable.play_vector);
                        playButton.setVisibility(View.VISIBLE);
                        // Tagging ENDED makes the next play-button tap seek to 0 rather than pause
                        // or resume.
                        playButton.setTag(STATE_ENDED);
                    }
                    if (progressController != null) {
                        progressController.setPaused(false);
                    }
                } catch (Exception e) {
                }

            } else if (playbackState == STATE_READY) {

                // Set before the branches below, which may replace it with STATE_PAUSED when they
                // pause the player.
                playButton.setTag(STATE_READY);

                volumeButton.setVisibility(View.VISIBLE);
                try {
                    // Applies the stored preference each time the player reaches READY, because
                    // each new controller starts with its own volume. Preference true gives volume
                    // 1 with tag 1, and false gives volume 0 with tag 0, matching the convention
                    // the volume button's click handler uses.
                    if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                        volumeButton.setTag(1);
                        volumeButton.setImageResource(R.drawable.volume_on);
                    } else {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        volumeButton.setTag(0);
                        volumeButton.setImageResource(R.drawable.volume_off);
                    }
                } catch (Exception e) {
                }
                // A player that is READY without a URI is hidden and held paused.
                if (videoUri == null) {
                    playerView.setVisibility(View.GONE);
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    try {
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception exception) {
                    }
                    playerView.setVisibility(View.VISIBLE);
                    // When progressController reports playing, or is null, the else branch below
                    // pauses this card and shows the play button.
                    if (progressController != null && !progressController.isPlaying()) {
                        // With autoplay off and no user override, the card stays paused even
                        // though it is READY.
                        if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !userPaused) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.play_vector);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(STATE_PAUSED);
                            try {
                                if (progressController != null) {
                                    progressController.setPaused(false);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            playButton.setVisibility(View.GONE);
                            // Playback is actually requested: thumbnail and overlay are hidden,
                            // any floating video is stopped, and an EventBus event
                            // {"floatingtype":2,"revid":"<record id>"} is posted for subscribers.
                            if (playWhenReady) {
                                thumbnailLayout.setVisibility(View.GONE);
                                overlayLayout.setVisibility(View.GONE);
                                SocialCardBinder.getInstance()
                                        .stopFloatingVideo(activity);
                                try {
                                    JSONObject jb = new JSONObject();
                                    jb.put("floatingtype", 2);
                                    jb.put("revid", String.valueOf(item.getRecordId()));
                                    EventBus.getDefault().post(new JsonHolder(jb));
                                } catch (Exception e) {

                                }
                                try {
                                    if (progressController != null) {
                                        // Controls are hidden unless getMax() equals this card's
                                        // position.
                                        if (progressController.getMax() != position) {
                                            progressController.hideControls();
                                        }

                                    }
                                } catch (Exception e) {
                                }
                                progressController.seekTo(position);
                                if (progressController != null) {
                                    try {
                                        progressController.seekTo(position);
                                        // Marks the progressController as paused after seeking it
                                        // to this card's position.
                                        progressController.setPaused(true);
                                    } catch (Exception e) {
                                    }
                                }
                            } else {
                                // playWhenReady is false, so the card shows the play icon tagged
                                // STATE_PAUSED, and a tap resumes through the PAUSED branch of the
                                // play button.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.play_vector);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(STATE_PAUSED);
                                try {
                                    if (progressController != null) {
                                        progressController.setPaused(false);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.play_vector);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(STATE_PAUSED);
                        try {
                            if (progressController != null) {
                                progressController.setPaused(false);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            } else {
                try {
                    // Hides the play button while buffering; its tag is left unchanged.
                    if (playbackState == STATE_BUFFERING) {
                        playButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }

            }
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {

        }
    };
    @Nullable
    private Uri videoUri;


    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }


    @Override
    public boolean isPlaying() {
        return playerHolder != null && playerHolder.isPlaying();
    }

    /**
     * Reports the adapter position as this player's order.
     */
    @Override
    public int getPlayerOrder() {
        return getAdapterPosition();
    }

    @Override
    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        // Without a controller, returns a fresh PlaybackInfo so callers never get null.
        return playerHolder != null ? playerHolder.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public boolean isVisibleEnough() {
        // At least 30% of the card must be visible. For example, a ratio of 0.25 returns false and
        // 0.3 returns true.
        return ViewVisibility.getVisibleRatio(this, itemView.getParent()) >= 0.3;
    }

    /**
     * Picks one of three states: no URI yet (thumbnail or extraction), a URI while visible
     * (failure thumbnail, player, or plain thumbnail), or not visible (everything hidden).
     */
    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri == null) {
            thumbnailLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);

            // With autoplay off, no extraction starts here; the thumbnail is shown and a tap only
            // posts the floating-video event.
            if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !userPaused) {
                thumbnailLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            JSONObject jb = new JSONObject();
                            jb.put("floatingtype", 2);
                            jb.put("revid", String.valueOf(item.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jb));
                        } catch (Exception e) {

                        }

                    }
                });
            } else {
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                thumbnailLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                // tapCount guards extraction: NONE or THREE starts it and sets ONE, and both
                // extraction callbacks set TWO, so an item that is already extracting or finished
                // is not extracted again on rebinding.
                if (item.getTapCount() == FeedItem.STATE_THREE || item.getTapCount() == FeedItem.STATE_NONE) {
                    item.setTapCount(FeedItem.STATE_ONE);
                    extractVideo(item, position, container);
                }

            }
        } else if (isVisibleEnough()) {
            if (this.item.getCaption() != null && this.item.getCaption().equalsIgnoreCase("-1")) {
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                thumbnailLayout.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.VISIBLE);

                thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String[] arryUrl = item.getUrl().split("\\?");
                            String link = arryUrl[arryUrl.length - 1].replace("v=", "");


                            Intent intent = new Intent(activity, MovieYouTubePlayer.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("key", link);
                            intent.putExtra("setresult", false);
                            activity.startActivity(intent);
                        } catch (Exception exception) {
                        }

                    }
                });
            } else if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || userPaused)) {
                thumbnailLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);

                playerView.setVisibility(View.VISIBLE);
                if (playerHolder == null) {
                    playerHolder = new VideoPlaybackController(this, videoUri);
                    playerHolder.addEventListener(playerListener);
                }
                playerHolder.initialize(container, playbackInfo);
            } else {
                thumbnailLayout.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            JSONObject jb = new JSONObject();
                            jb.put("floatingtype", 2);
                            jb.put("revid", String.valueOf(item.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jb));
                        } catch (Exception e) {

                        }

                    }
                });
            }
        } else {
            // Cards under the 30% visibility threshold show no player or button.
            playButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void play() {
        if (playerHolder != null) {
            playerHolder.play();
        }
    }

    @Override
    public void pause() {
        if (playerHolder != null) {
            playerHolder.pause();
        }
    }

    @Override
    public void release() {
        if (playerHolder != null) {
            playerHolder.removeEventListener(playerListener);
            playerHolder.release();
            playerHolder = null;
        }
    }

    /**
     * Replaced by extractVideo, from the item's URL, before the extraction request is made.
     */
    private String videoId = "n28xtJix7Ew";
    /**
     * Prefix joined with videoId to form the address passed to Extract.
     */
    private String baseUrl = "https://youtu.be/";
    private String watchUrl = "https://youtu.be/";

    /**
     * Caption holds a resolved stream URL, the marker "-1", or nothing. Any non-blank caption
     * becomes videoUri, and blank or null leaves it null so that initialize starts extraction.
     */
    public void bindVideo(int adapterPosition, NewsItem2 item) {
        this.item = item;
        this.position = adapterPosition;
        if (this.item.getCaption()!=null && this.item.getCaption().trim().length()>0){
            videoUri = Uri.parse(this.item.getCaption());
        }else{
            videoUri = null;
        }
        // Restores the volume button's icon and tag from the shared preference; tag 1 is read as
        // on by the click handler.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
            volumeButton.setTag(1);
            volumeButton.setImageResource(R.drawable.volume_on);
        } else {
            volumeButton.setTag(0);
            volumeButton.setImageResource(R.drawable.volume_off);
        }

        // The card is the screen width minus 40 dp. For example, 1080 px at density 2.75 gives
        // 1080 − 110 = 970 px.
        int videoWidth = (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                - ((int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density)));
        int viewH = videoWidth;
        try {
            // Height is width divided by the "w:h" ratio. For "4:3", 970 / 1.333 gives 727; with
            // no ratio the 16:9 default gives 970 / 1.778 = 545. An unparsable ratio throws and is
            // caught, leaving the height equal to the width.
            if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                String[] splitAspectRatio = item.getAspectRatio().split(":");
                float iwidth = Float.valueOf(splitAspectRatio[0]).floatValue() / Float.valueOf(splitAspectRatio[1]).floatValue();
                viewH = (int) (videoWidth / iwidth);

            } else {
                float iwidth = Float.valueOf("16").floatValue() / Float.valueOf("9").floatValue();
                viewH = (int) (videoWidth / iwidth);

            }
        } catch (Exception exception) {
        }

        RelativeLayout.LayoutParams playerLp = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        playerLp.width = videoWidth;
        playerLp.height = viewH;
        playerView.setLayoutParams(playerLp);

        RelativeLayout.LayoutParams playerLp2 = (RelativeLayout.LayoutParams) thumbnailLayout.getLayoutParams();
        playerLp2.width = videoWidth;
        playerLp2.height = viewH;
        thumbnailLayout.setLayoutParams(playerLp2);

        // secondCardView gets the same box as the player and thumbnail, so the three stack
        // exactly.
        RelativeLayout.LayoutParams playerLp5 = (RelativeLayout.LayoutParams) secondCardView.getLayoutParams();
        playerLp5.width = videoWidth;
        playerLp5.height = viewH;
        secondCardView.setLayoutParams(playerLp5);

        thumbnailLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.GONE);

        // The outer layouts add 160 dp to the video height for the text and actions. At density
        // 2.75 this is 440 + 545 = 985 px for a 16:9 card.
        FrameLayout.LayoutParams playerLp4 = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();
        playerLp4.width = videoWidth;
        playerLp4.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 160) + viewH;
        containerLayout.setLayoutParams(playerLp4);

        LinearLayout.LayoutParams playerLp3 = (LinearLayout.LayoutParams) actionLayout.getLayoutParams();
        // The action layout spans the full screen width, unlike the other layouts, which use the
        // inset width.
        playerLp3.width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        playerLp3.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 160) + viewH;
        actionLayout.setLayoutParams(playerLp3);

        RelativeLayout.LayoutParams playerLp1 = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        playerLp1.width = videoWidth;
        playerLp1.height = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 160) + viewH;
        cardView.setLayoutParams(playerLp1);

        // Toggles between tag 1 (volume 1) and tag 0 (volume 0) and stores the choice. Nothing
        // happens until a player is attached to playerView.
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ((ToroExoPlayer) playerView.getPlayer() != null) {
                        if (volumeButton.getTag() != null && (int) volumeButton.getTag() == 1) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.volume_off);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.volume_on);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Acts on the tag set by playerListener: ENDED replays, READY pauses and sets PAUSED,
        // PAUSED stops floating video, posts the event and resumes.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playButton.getTag() != null) {
                        if ((int) playButton.getTag() == STATE_ENDED) {
                            // Nothing happens when getPlaybackState() reports STATE_IDLE. seekTo(0)
                            // runs only when getPlaybackState() reports STATE_ENDED.
                            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != STATE_IDLE) {
                                if (playerView.getPlayer().getPlaybackState() == STATE_ENDED) {
                                    playerView.getPlayer().seekTo(0);
                                }
                                // After seekTo(0) the tag stays ENDED until the player reports
                                // READY again and the listener retags it.
                                playButton.setVisibility(View.GONE);
                            }
                        } else if ((int) playButton.getTag() == STATE_READY) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.play_vector);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(STATE_PAUSED);
                        } else if ((int) playButton.getTag() == STATE_PAUSED) {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            try {
                                JSONObject jb = new JSONObject();
                                jb.put("floatingtype", 2);
                                jb.put("revid", String.valueOf(item.getRecordId()));
                                EventBus.getDefault().post(new JsonHolder(jb));
                            } catch (Exception e) {
                            }
                            // Tagged READY right away so a second tap pauses, even before the
                            // player reports READY.
                            playerView.getPlayer().setPlayWhenReady(true);
                            playButton.setVisibility(View.GONE);
                            playButton.setTag(STATE_READY);
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * Resolves the item's YouTube link into a playable stream. Both callbacks set tapCount to TWO,
     * then either store the first muxed stream URL in the caption or store "-1", and ask the
     * adapter to rebind position p.
     */
    public void extractVideo(final NewsItem2 newsItem, final int p, final Container container) {
        try {
            String[] arryUrl = newsItem.getUrl().split("\\?");
            // The text after the last "?" with "v=" removed becomes the id, so "watch?v=abc"
            // yields "abc".
            videoId = arryUrl[arryUrl.length - 1].replace("v=", "");
            watchUrl = watchUrl + videoId;
            thumbnailLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
            YoutubeStreamExtractor extractor = new YoutubeStreamExtractor(
                    new YoutubeStreamExtractor.ExtractorListner() {
                        @Override
                        public void onExtractionGoesWrong(ExtractorException e) {
                            // On failure the caption becomes "-1", which initialize treats as the
                            // fallback thumbnail state after the rebind.
                            newsItem.setTapCount(FeedItem.STATE_TWO);
                            try {
                                newsItem.setCaption("-1");
                                progressBar.setVisibility(View.GONE);

                                newsItem.setCaption("-1");
                                adapter.notifyItemChanged(p);
                            } catch (Exception exception) {
                            }
                        }

                        @Override
                        public void onExtractionDone(List<YTMedia> adativeStream,
                                                     List<YTMedia> muxedStream, List<YTSubtitles> subtitles,
                                                     YoutubeMeta meta) {
                            newsItem.setTapCount(FeedItem.STATE_TWO);

                            String videoUrl = "";
                            // Only the first muxed stream is used, and adaptive streams are
                            // ignored. An empty or null list leaves an empty URL and goes to the
                            // failure branch.
                            if (muxedStream != null && muxedStream.size() > 0) {
                                videoUrl = muxedStream.get(0).getUrl();
                            }
                            try {
                                if (videoUrl != null && videoUrl.trim().length() > 0) {
                                    int lastVisibleItemPosition = ((LinearLayoutManager) container.getLayoutManager()).findLastVisibleItemPosition();
                                    int firstVisibleItemPosition = ((LinearLayoutManager) container.getLayoutManager()).findFirstVisibleItemPosition();
                                    newsItem.setTapCount(FeedItem.STATE_TWO);
                                    newsItem.setTapCount(FeedItem.STATE_TWO);
                                    progressBar.setVisibility(View.GONE);
                                    if (isVisibleEnough()) {
                                        playerView.setVisibility(View.VISIBLE);
                                    } else {
                                        playerView.setVisibility(View.GONE);
                                    }

                                    // The URL is saved on the item, so a later bindVideo for this
                                    // item builds its videoUri from the caption.
                                    newsItem.setCaption(videoUrl);
                                    // If this holder still shows the same item, videoUri is set
                                    // directly and the card is rebound only while visible enough.
                                    // If the holder was recycled for another item, position p is
                                    // rebound so that whichever holder shows it reads the new
                                    // caption.
                                    if (item == newsItem) {
                                        videoUri = Uri.parse(newsItem.getCaption());
                                        if (isVisibleEnough()) {
                                            adapter.notifyItemChanged(p);
                                        }
                                    } else {
                                        adapter.notifyItemChanged(p);
                                    }
                                } else {
                                    newsItem.setTapCount(FeedItem.STATE_TWO);
                                    progressBar.setVisibility(View.GONE);
                                    newsItem.setCaption("-1");
                                    adapter.notifyItemChanged(p);
                                }
                            } catch (Exception exception) {
                            }

                        }
                    }).useDefaultLogin();
            // Sends baseUrl plus the parsed id to the extractor; the result arrives through the
            // listener above.
            extractor.Extract(baseUrl + videoId);
        } catch (Exception e) {
        }

    }

}

/*
 * Binds one video card in the news feed and plays it through a VideoPlaybackController as a
 * Playable. bind sizes the card from the item's aspect ratio and picks the video Uri from the item
 * url or its caption. initialize then takes one of three paths: it shows a tap-to-play overlay,
 * resolves a YouTube page into a stream url before playing, or hands the Uri to the controller.
 * The shared playerListener reacts to player states and keeps the play button, the volume button,
 * the mute preference and the feed's ProgressController in step. The play button's integer tag
 * carries the card state between all these listeners: 3 while playing, -1 when paused by the card,
 * and 4 after the video ended.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.ToroExoPlayer;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SocialVideoViewHolder extends BaseNewsViewHolder implements Playable {


    /**
     * Only the latest hide runnable is kept in hideRunnable. Every new post goes through here
     * first, so at most one stays pending.
     */
    public void cancelHideTimer() {


        if (handler != null && hideRunnable != null)
            handler.removeCallbacks(hideRunnable);
    }

    /**
     * Each call first resets the four text views to fixed dip base sizes. It then passes them with
     * both size codes to AnalyticsTracker.applyTextSizes, so every call starts from the same base
     * instead of the size applied last time.
     */
    public void applyFontSize(String oldFontSize, String newFontSize) {

        ArrayList<TextView> mArrayList = new ArrayList<>();

        sourceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        headline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        topicLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        mArrayList.add(sourceName);
        mArrayList.add(headline);
        mArrayList.add(topicLabel);
        mArrayList.add(dateLabel);

        String fontSizeLog = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
        AnalyticsTracker.getInstance().applyTextSizes(mArrayList, newFontSize, oldFontSize);
    }

    /**
     * Picks sourceName's max line count from a table of screen-size band and size code. In each
     * band, "S" gets the most lines, "EL" the fewest, and any other code, including null, a middle
     * value. For example, a 5.3 inch screen with code "L" falls in the 5.1 to 5.5 band and gets 3
     * lines, while an unknown code there gets 4.
     */
    public void applyMaxLines(Activity activity, String fsize, String scode) {
        try {
            // screen size decides the base line count, the font size code adjusts it
            double ps = VectorApp.getInstance().getScreenSizeInches(activity);
            // The bands are half-open: exactly 5.1 inches falls in the second band, and 6.0 or
            // more falls in the last.
            if (ps < 5.1) {
                if ("S".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(4);
                } else if ("L".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(2);
                } else if ("EL".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(2);
                } else {
                    sourceName.setMaxLines(3);
                }
            } else if (ps < 5.5) {
                if ("S".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(5);
                } else if ("L".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(3);
                } else if ("EL".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(2);
                } else {
                    sourceName.setMaxLines(4);
                }
            } else if (ps < 6.0) {
                if ("S".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(7);
                } else if ("L".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(5);
                } else if ("EL".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(4);
                } else {
                    sourceName.setMaxLines(6);
                }
            } else {
                if ("S".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(9);
                } else if ("L".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(7);
                } else if ("EL".equalsIgnoreCase(scode)) {
                    sourceName.setMaxLines(6);
                } else {
                    sourceName.setMaxLines(8);
                }
            }
        } catch (Exception e) {
            // On any failure, such as while measuring the screen, sourceName keeps whatever max
            // line count it had before.
            e.printStackTrace();
        }
    }

    /**
     * Adapter position of the bound item, set by bind and 0 before the first bind. The error
     * handler uses it to rebind this row, and the READY handler uses it to move the feed
     * controller.
     */
    int position=0;
    /**
     * A single listener instance is added to each controller this holder creates and removed in
     * release. Because it reads the holder's fields, it always sees the item from the latest bind.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                progressBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);

                // mark the item as failed and rebind it
                feedItem.setCaption("-1");
                // If the adapter rebinds through bind, the "-1" caption turns into a null
                // videoUri. initialize then shows only the overlay and does not build a player for
                // the item again.
                adapter.notifyItemChanged(position);


            } catch (Exception e) {

            }

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onRenderedFirstFrame() {
            try {
                // After the first frame the shutter behind the video turns black. Both overlay
                // click handlers set it to transparent before they start playback.
                playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.videoPlayerBlack));
            } catch (Exception e) {
            }

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int customPlaybackState) {
            // Three states are handled: ENDED offers a replay, READY decides whether this card may
            // play, and BUFFERING hides the play button. Other states change nothing.
            if (customPlaybackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {

                        playButton.setImageResource(R.drawable.video_play);
                        playButton.setVisibility(View.VISIBLE);
                        // With tag 4, the next play-button click rewinds the player to 0 if it has
                        // ended.
                        playButton.setTag(4);
                    }
                    if (feedController != null) {
                        // Every branch where this card stops calls setPaused(false) on the feed
                        // controller. Only the branch where the card actually starts calls
                        // setPaused(true).
                        feedController.setPaused(false);

                    }
                } catch (Exception e) {
                }
            } else if (customPlaybackState == Player.STATE_READY) {
                // The card is marked as playing before the checks below run. Each pause branch
                // then overwrites the tag with -1.
                playButton.setTag(3);
                volumeButton.setVisibility(View.VISIBLE);
                try {
                    // READY, bind and the volume click all keep the same pairing. A true
                    // preference goes with volume 1f, tag 1 and the sound_off icon; false goes
                    // with volume 0f, tag 0 and sound_on. If one place changes without the others,
                    // the icon no longer matches the player.
                    if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);

                        volumeButton.setTag(1);
                        volumeButton.setImageResource(R.drawable.sound_off);
                    } else {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);

                        volumeButton.setTag(0);
                        volumeButton.setImageResource(R.drawable.sound_on);
                    }
                } catch (Exception e) {
                }

                // In the shown code, videoUri is null only when bind found the "-1" failure
                // caption. The player is then hidden and held.
                if (videoUri == null) {
                    playerView.setVisibility(View.GONE);
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {


                    try {
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }

                    playerView.setVisibility(View.VISIBLE);
                    if (feedController != null && !feedController.isPlaying()) { // play only if the feed controller is not already playing
                        // Playback is allowed either by the autoplay setting or by an overlay tap
                        // in initialize, which sets userStarted. Otherwise the card is held with
                        // the play button shown.
                        if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || userStarted) {
                            playButton.setVisibility(View.GONE);
                            // When playWhenReady is false, the player is ready but not set to
                            // play, so the card switches to its paused look with tag -1.
                            if (playWhenReady) {


                                overlayLayout.setVisibility(View.GONE);
                                infoLayout.setVisibility(View.GONE);

                                // Before this card starts, any floating video is stopped. A
                                // JsonHolder event is then posted with floatingtype 2 and the
                                // item's record id as a string. The play-button click and both
                                // overlay clicks run the same two steps.
                                SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                try {
                                    JSONObject cmap = new JSONObject();
                                    cmap.put("floatingtype", 2);
                                    cmap.put("revid", String.valueOf(feedItem.getRecordId()));

                                    EventBus.getDefault().post(new JsonHolder(cmap));
                                } catch (Exception e) {

                                }

                                try {

                                    if (feedController != null) {
                                        // The feed controls stay visible only when the
                                        // controller's max equals this card's position.
                                        if (feedController.getMax() != position) {
                                            feedController.hideControls();
                                        }
                                    }

                                } catch (Exception e) {

                                }

                                feedController.seekTo(position);
                                if (feedController != null) {
                                    try {
                                        // The feed controller is moved to this card's position and
                                        // marked with setPaused(true).
                                        feedController.seekTo(position);
                                        feedController.setPaused(true);
                                    } catch (Exception e) {
                                    }
                                }

                            } else {
                                // The paused look: the player is held, the play icon is shown, and
                                // tag -1 makes the next click start playback. The two branches
                                // below repeat it.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.video_play);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);
                                try {
                                    if (feedController != null) {
                                        feedController.setPaused(false);
                                    }
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.video_play);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                            try {
                                if (feedController != null) {
                                    feedController.setPaused(false);
                                }
                            } catch (Exception e) {

                            }
                        }
                    } else { // pause if the feed controller is missing or already playing
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.video_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(-1);
                        try {
                            if (feedController != null) {
                                feedController.setPaused(false);
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            } else {
                try {
                    // While data loads, the play button is hidden so it does not cover the video.
                    if (customPlaybackState == Player.STATE_BUFFERING) {
                        playButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        }
    };
    /**
     * Overwritten from the page url in initialize before each extraction, so this starting value
     * is not the one extracted.
     */
    private String youtubeId = "n28xtJix7Ew";
    /**
     * youtubeUrl is rebuilt from this prefix plus the cut-out id on every extraction.
     */
    private String youtubeShortUrl = "https://youtu.be/";
    private String youtubeUrl = "https://youtu.be/";
    /**
     * Shared feed controller passed in by the constructor. If it is null, the READY handler always
     * takes the paused branch.
     */
    private ProgressController feedController;
    private NewsFeedAdapter3 adapter;
    PlayerView playerView;
    private ProgressBar progressBar;
    private Activity activity;
    private RelativeLayout overlayLayout;
    private LinearLayout infoLayout;
    private AppCompatImageView playButton, volumeButton;
    private NewsItem2 feedItem;
    /**
     * Keeps the item's page url, because videoUri may be replaced by the caption. The YouTube id
     * is cut from this value.
     */
    private String videoPageUrl;
    /**
     * Set only by an overlay tap in initialize and cleared on every bind, so a manual start never
     * carries over to a recycled row.
     */
    private boolean userStarted = false;
    /**
     * A no-arg Handler binds to the looper of the thread that builds the holder. That thread must
     * be the UI thread, because the posted runnables change views.
     */
    protected final Handler handler = new Handler();
    protected Runnable hideRunnable;
    @Nullable
    private VideoPlaybackController playerHelper;
    @Nullable
    private Uri videoUri;

    public SocialVideoViewHolder(@NonNull View itemView, Activity activity, NewsFeedAdapter3 adapter, ProgressController feedController) {
        super(itemView);
        this.activity = activity;
        this.feedController = feedController;
        this.adapter = adapter;

        playerView = itemView.findViewById(R.id.playerView);
        progressBar = itemView.findViewById(R.id.progressBar);
        overlayLayout = itemView.findViewById(R.id.relativeLayout);
        playButton = itemView.findViewById(R.id.playButton);
        volumeButton = itemView.findViewById(R.id.volumeButton);
        infoLayout = itemView.findViewById(R.id.infoLayout);
        // Of this listener's callbacks, only the single tap acts. While the card is playing (tag
        // 3), it hides the play button and shows it again with the pause icon 200 ms later.
        final GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(position, new GestureCallback() {
            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onPlaybackCompleted(int position) {

            }

            @Override
            public void onMuteToggled(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onPauseRequested(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onFullScreenRequested(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSingleTap(int position) {
                if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                    cancelHideTimer();
                    playButton.setVisibility(View.GONE);
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.video_pause);
                            playButton.setVisibility(View.VISIBLE);

                        }
                    };
                    handler.postDelayed(hideRunnable, 200);
                }
            }

            @Override
            public void onPlayRequested(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onMediaPlayerPrepared(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onLongPress(int position) {

            }
        }));

        // Each finger lift restarts a 2000 ms timer that hides the play button if the card is
        // still at tag 3. The event then goes to the gesture detector, whose result says whether
        // the touch was used. If the tap is also reported as a single tap, the 200 ms runnable
        // replaces the 2000 ms one.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean res = event.getAction() == MotionEvent.ACTION_UP;

                if (res) {
                    cancelHideTimer();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (playButton.getTag() != null && (int) playButton.getTag() == 3)
                                playButton.setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(hideRunnable, 2000);
                }
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void release() {

        // The listener is removed before the controller is released, so the dying player sends no
        // more callbacks here. Setting the field to null lets the next initialize build a fresh
        // controller.
        if (playerHelper != null) {
            playerHelper.removeEventListener(playerListener);
            playerHelper.release();
            playerHelper = null;
        }
    }

    public void bind(int position, NewsItem2 feedItem) {
        this.feedItem = feedItem;
        this.position = position;
        // Cleared so a manual start from the previous item does not let this one autoplay.
        userStarted = false;

        videoPageUrl = feedItem.getUrl();
        this.videoUri = Uri.parse(this.feedItem.getUrl());
        String caption = feedItem.getCaption();
        // The caption works both as a marker and as a cache. "-1" means playback failed. A
        // non-blank caption on a youtube host is a stream url saved by an earlier extraction, and
        // it is played instead of the page. A youtube url with a blank caption keeps the page Uri,
        // and initialize then extracts from it.
        if ("-1".equals(caption)) {
            this.videoUri = null;
        } else if (caption != null && caption.trim().length() > 0 && videoUri.getHost() != null && videoUri.getHost().contains("youtube")) {
            this.videoUri = Uri.parse(caption);
        }

        overlayLayout.setVisibility(View.GONE);
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
            volumeButton.setTag(1);
            volumeButton.setImageResource(R.drawable.sound_off);
        } else {
            volumeButton.setTag(0);
            volumeButton.setImageResource(R.drawable.sound_on);
        }
        // Card width is the screen width minus 40 dp. For example, 1080 px at density 3 gives 1080
        // - 120 = 960 px.
        int itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);//your width in pixels
        int itemHeight = itemWidth;
        try {
            float f1;
            float f2;
            // Uses the item's "w:h" ratio, or 16:9 when there is none. A 960 px width gives 540 px
            // for 16:9 and 720 px for "4:3". If parsing throws, itemHeight stays equal to the
            // width and the card is square.
            if (feedItem.getAspectRatio() != null && feedItem.getAspectRatio().trim().length() > 0 && feedItem.getAspectRatio().contains(":")) {
                String as[] = feedItem.getAspectRatio().split(":");

                f1 = Float.parseFloat(as[0]);
                f2 = Float.parseFloat(as[1]);
            } else {
                f1 = Float.parseFloat("16");
                f2 = Float.parseFloat("9");

            }

            float r = f1 / f2;
            itemHeight = (int) (itemWidth / r);
        } catch (Exception e) {


        }

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        // The player, overlay, image and container all get the same size, 5 px narrower than
        // itemWidth, so they overlap exactly.
        lp1.width = itemWidth - 5;
        lp1.height = itemHeight;
        playerView.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) overlayLayout.getLayoutParams();
        lp2.width = itemWidth - 5;
        lp2.height = itemHeight;
        overlayLayout.setLayoutParams(lp2);
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) image.getLayoutParams();
        lp3.width = itemWidth - 5;
        lp3.height = itemHeight;
        image.setLayoutParams(lp3);
        overlayLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        layoutParams.width = itemWidth - 5;
        layoutParams.height = itemHeight;
        container.setLayoutParams(layoutParams);

        // A click flips the volume pairing described in the READY handler, but only while a player
        // is attached to the view.
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToroExoPlayer) playerView.getPlayer()) != null) {
                        if (volumeButton.getTag() != null && (int) volumeButton.getTag() == 1) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.sound_on);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.sound_off);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A button with no tag has never been set by a player state or click, so the
                    // click is ignored. bind does not clear tags, so a recycled row keeps its last
                    // tag.
                    if (playButton.getTag() == null) {

                        return;
                    }
                    // Rewinds to 0 when the player has ended, then hides the button. playWhenReady
                    // is left as the player already has it.
                    if ((int) playButton.getTag() == 4) {
                        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                            if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                playerView.getPlayer().seekTo(0);
                            }
                            playButton.setVisibility(View.GONE);
                        }
                    } else if ((int) playButton.getTag() == 3) {

                        // Playing becomes paused: the player is held and the tag becomes -1, so
                        // the next click resumes.
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.video_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(-1);

                    } else if ((int) playButton.getTag() == -1) {


                        // Paused becomes playing, after the same floating-video stop and event as
                        // in the READY handler.
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);

                        try {
                            JSONObject cmap = new JSONObject();
                            cmap.put("floatingtype", 2);
                            cmap.put("revid", String.valueOf(feedItem.getRecordId()));

                            EventBus.getDefault().post(new JsonHolder(cmap));
                        } catch (Exception e) {

                        }


                        playerView.getPlayer().setPlayWhenReady(true);
                        playButton.setVisibility(View.GONE);
                        playButton.setTag(3);
                    }

                } catch (Exception e) {
                }
            }
        });


    }

    @Override
    @NonNull
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public void play() {

        if (playerHelper != null)
            playerHelper.play();
    }

    @Override
    @NonNull
    public PlaybackInfo getCurrentPlaybackInfo() {
        // With no controller, a new default PlaybackInfo is returned, so the result is never null.
        return playerHelper != null ? playerHelper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public boolean wantsToPlay() {
        // The card wants to play once at least 30% of it is visible in its parent. A card showing
        // 0.25 of its area does not.
        return ViewVisibility.getVisibleAreaOffset(this, itemView.getParent()) >= 0.3;
    }

    @Override
    public boolean isPlaying() {
        return playerHelper != null && playerHelper.isPlaying();
    }

    @Override
    public int getPlayerOrder() {
        // Playback order follows the adapter position.
        return getAdapterPosition();
    }

    @Override
    public void pause() {
        if (playerHelper != null)
            playerHelper.pause();
    }

    @Override
    public void initialize(@NonNull final Container playbackContainer, @NonNull PlaybackInfo playbackInfo) {

        // The overlay-only path runs when there is no Uri, or when autoplay is off and the user
        // has not tapped yet. No controller is created on this path.
        if (videoUri == null || (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !userStarted)) {
            playerView.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    try {
                        JSONObject cmap = new JSONObject();
                        cmap.put("floatingtype", 2);
                        cmap.put("revid", String.valueOf(feedItem.getRecordId()));

                        EventBus.getDefault().post(new JsonHolder(cmap));
                    } catch (Exception e) {

                    }

                    overlayLayout.setVisibility(View.GONE);
                    try {

                        playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.transparent));
                        playerView.setVisibility(View.VISIBLE);
                        // If a player is already attached, it starts at once. Otherwise the
                        // container is asked to refresh. Because userStarted is now true, the
                        // first check in initialize no longer stops a later call.
                        if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {

                            userStarted = true;
                            playerView.getPlayer().setPlayWhenReady(true);

                        } else {
                            userStarted = true;
                            playbackContainer.refreshPlayback();
                        }
                    } catch (Exception e) {

                    }

                }
            });
        } else {
            overlayLayout.setVisibility(View.GONE);

            infoLayout.setVisibility(View.GONE);


            // YouTube links without a resolved stream url are extracted first
            if (videoUri.getHost().contains("youtube") && ((feedItem.getCaption() == null || feedItem.getCaption().trim().length() == 0))) {
                // The id is the last path segment of the page url. For example, a path ending in
                // "/embed/abc" gives "abc", and youtubeUrl becomes the short prefix followed by
                // "abc".
                String arrayOfString[] = videoPageUrl.split("/");
                youtubeId = arrayOfString[arrayOfString.length - 1];

                youtubeUrl = youtubeShortUrl + youtubeId;
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                // Keeps the item this extraction belongs to, for comparison when the result
                // arrives.
                final NewsItem2 extractItem = feedItem;
                new YouTubeExtractor(VectorApp.getInstance()) {
                    @Override
                    public void onExtractionComplete(SparseArray<YtFile> sparseArray, VideoMeta videoMeta) {
                        // The holder may have been rebound to another item while extraction ran.
                        // In that case the result for the old item is dropped.
                        if (extractItem != feedItem) return;
                        progressBar.setVisibility(View.GONE);

                        // If the result is null, only the spinner is hidden and the player stays
                        // hidden.
                        if (sparseArray != null) {

                            // The player becomes visible only when autoplay is on.
                            if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
                                playerView.setVisibility(View.VISIBLE);
                            }

                            if (sparseArray != null) {
                                // Keys are tried in the fixed order 22, 95, 36. The first present
                                // one is saved as the caption, so bind on a later pass plays it
                                // without extracting again. The refresh is posted to the UI thread
                                // unless the activity is finishing. If none of the keys is
                                // present, nothing more happens.
                                if (sparseArray.get(22) != null) {
                                    feedItem.setCaption(sparseArray.get(22).getUrl());
                                    videoUri = Uri.parse(feedItem.getCaption());
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                playbackContainer.refreshPlayback();
                                            }
                                        });
                                    }

                                } else if (sparseArray.get(95) != null) {
                                    feedItem.setCaption(sparseArray.get(95).getUrl());
                                    videoUri = Uri.parse(feedItem.getCaption());
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                playbackContainer.refreshPlayback();
                                            }
                                        });
                                    }


                                } else if (sparseArray.get(36) != null) {
                                    feedItem.setCaption(sparseArray.get(36).getUrl());
                                    videoUri = Uri.parse(feedItem.getCaption());
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                playbackContainer.refreshPlayback();
                                            }
                                        });
                                    }

                                }

                            }

                        }
                    }
                }.extract(youtubeUrl, true, true);

            } else {
                // Any other Uri is played directly. The overlay gets the same start handler as in
                // the overlay-only path, even though it is hidden here.
                overlayLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        SocialCardBinder.getInstance().stopFloatingVideo(activity);

                        try {
                            JSONObject cmap = new JSONObject();
                            cmap.put("floatingtype", 2);
                            cmap.put("revid", String.valueOf(feedItem.getRecordId()));

                            EventBus.getDefault().post(new JsonHolder(cmap));
                        } catch (Exception e) {

                        }
                        overlayLayout.setVisibility(View.GONE);
                        try {

                            playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.transparent));
                            playerView.setVisibility(View.VISIBLE);

                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {

                                userStarted = true;
                                playerView.getPlayer().setPlayWhenReady(true);

                            } else {
                                userStarted = true;

                                playbackContainer.refreshPlayback();
                            }
                        } catch (Exception e) {

                        }

                    }
                });

                // The controller is created once and reused by later initialize calls until
                // release. The listener is added only when the controller is created, so it is
                // never registered twice.
                if (playerHelper == null) {
                    playerHelper = new VideoPlaybackController(this, videoUri);
                    playerHelper.addEventListener(playerListener);
                }
                playerHelper.initialize(playbackContainer, playbackInfo);
            }


        }

    }
}

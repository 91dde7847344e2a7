/*
 * Binds one news-feed video card and runs its playback. bindItem sizes the player, thumbnail,
 * image and container from the screen width and the item's aspect ratio, and wires the mute and
 * play buttons. startPlayback then does one of four things: shows a thumbnail, calls loadVideo to
 * fetch a stream URL, shows an unavailable overlay, or attaches a VideoPlaybackController. The
 * extractor and player callbacks write their results back into the NewsItem2 and ask the adapter
 * to refresh the row: the caption holds the media URL or "-1", and the tap count tracks loading.
 * The play button's integer tag is state shared by the click handler, the touch and tap handlers
 * and onPlayerStateChanged, while a shared preference keeps the mute choice across cards.
 */
package com.velrevan.search.newsfeed;

import android.app.Activity;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Timeline;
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VideoViewHolder extends BaseNewsViewHolder implements Playable {

  /**
   * Created lazily in startPlayback and cleared in release. Null means no player is attached, and
   * every playback query below checks for it.
   */
  @Nullable private  VideoPlaybackController videoPlayback;
    /**
     * Only ever assigned false in this class, so every auto-play check here depends on
     * AnalyticsTracker's setting alone.
     */
    private boolean autoPlay = false;
    /**
     * Tied to the looper of the thread that builds the holder. It runs the delayed play-button
     * show and hide tasks.
     */
    protected final    Handler                 handler = new Handler();
    /**
     * Only the latest delayed task is tracked. cancelHideTimer removes it before a new one is
     * assigned, so taps never stack several pending tasks.
     */
    protected Runnable pendingHideRunnable;
    /**
     * Set by bindItem and used by the callbacks when they ask the adapter to refresh this row.
     */
    int adapterPosition = 0;
    @Nullable
    private Uri videoUri;
    private  Activity            activity;
    private NewsItem2 videoItem;
    PlayerView playerView;
    private ProgressBar loadingBar;
    private RelativeLayout thumbnailLayout;
    private LinearLayout unavailableLayout;
    private NewsFeedAdapter3 adapter;
    private  ProgressController feedCallback;
     private AppCompatImageView playButton;
    private AppCompatImageView muteButton;

    public VideoViewHolder(@NonNull View v, Activity myActivity, NewsFeedAdapter3 madapter, ProgressController callback) {
        super(v);
        this.activity = myActivity;
        this.feedCallback = callback;
        adapter = madapter;
        playerView = itemView.findViewById(R.id.video_player_view);
        loadingBar = itemView.findViewById(R.id.loading_progress_bar);
        thumbnailLayout = itemView.findViewById(R.id.video_thumbnail_layout);
        playButton = itemView.findViewById(R.id.video_play_button);
        muteButton = itemView.findViewById(R.id.mute_unmute_button);
        unavailableLayout = itemView.findViewById(R.id.unavailable_layout);
        // The gesture listener receives adapterPosition while it is still 0, because bindItem has
        // not run yet. Of its callbacks, only onSingleTap does any work.
        final GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(adapterPosition, new GestureCallback() {
            @Override
            public void onMediaPlayerReady(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onPlaybackCompleted(int position) {

            }

            @Override
            public void onVideoStarted(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onVideoPaused(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onSingleTap(int position) {
                // Reacts only while the tag says playing (3). It hides the button, then shows it
                // again as a pause icon 200 ms later, so a tap on a running video reveals the
                // pause control.
                if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                    cancelHideTimer();
                    playButton.setVisibility(View.GONE);
                    pendingHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.news_action_pause_video);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    };
                    handler.postDelayed(pendingHideRunnable, 200);
                }
            }

            @Override
            public void onVideoResumed(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onVideoError(int position) {

            }

            @Override
            public void onVideoStopped(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onDoubleTap(int position) {

            }
        }));
        // Each finger lift schedules the button to hide after 2000 ms if the video is still
        // playing by then. The event then goes to the gesture detector, whose return value decides
        // whether the touch is consumed.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    cancelHideTimer();
                    pendingHideRunnable = new Runnable() {
                        @Override
                        public void run() {
                        if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                            playButton.setVisibility(View.GONE);
                        }
                        }
                    };
                    handler.postDelayed(pendingHideRunnable, 2000);
                }
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
    }
    /**
     * handler is final and always set, so only pendingHideRunnable can be null here, which is the
     * case before the first touch.
     */
    public void cancelHideTimer() {
        if( handler!=null && pendingHideRunnable!=null) {
            handler.removeCallbacks(pendingHideRunnable);
        }
    }
    /**
     * Must run before startPlayback, because it sets videoItem, adapterPosition and videoUri,
     * which startPlayback and the listeners read.
     */
    public void bindItem(int position, NewsItem2 myNewsItem) {

        videoItem = myNewsItem;
        adapterPosition = position;
        // A caption that is non-blank is taken as the media URL. That includes "-1", which
        // loadVideo and onPlayerError store on failure, so videoUri is non-null and startPlayback
        // reaches its unavailable branch.
        if (videoItem.getCaption() != null && videoItem.getCaption().trim().length() > 0) {

            videoUri = Uri.parse(videoItem.getCaption());

        } else {
            videoUri = null;
        }
            // Preference true gives tag 1 and the audio-on icon, and false gives tag 0 and
            // audio-off. Tag 1 therefore stands for sound on throughout this class.
            if(SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE",
                    false)){
                muteButton.setTag(1);
                muteButton.setImageResource(R.drawable.ic_audio_on);
            } else {
                muteButton.setTag(0);
                muteButton.setImageResource(R.drawable.ic_audio_off);
            }



            // Screen width minus 40 dp in pixels. For example, 1080 px at density 2.625 gives 1080
            // - 105 = 975.
            int displayWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                    - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            int displayHeight = displayWidth;
            try {
                // Height is width divided by w/h. "4:3" with width 975 gives 975 / 1.333 = 731,
                // and no ratio falls back to 16:9, giving 975 / 1.778 = 548. A part that is not a
                // number, or a ratio like "16:" with no second part, throws inside the try and
                // leaves the square default (height = width).
                if ((videoItem.getAspectRatio() != null && videoItem.getAspectRatio().trim().length() > 0) && videoItem.getAspectRatio().contains(":")) {
                    String[] widthHeight = videoItem.getAspectRatio().split(":");
                    displayHeight = (int) (displayWidth / (((Float.parseFloat(widthHeight[0]) / Float.parseFloat(widthHeight[1])))));
                } else {
                    displayHeight = (int) (displayWidth / (((16f / 9f))));
                }

            } catch (Exception e) {
            }
            // The player, thumbnail layout, thumbnail image and container all get the same size, 5
            // px narrower than the computed width. Each cast assumes the matching parent layout
            // type, and these casts sit outside any try.
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();  // For ExPlayer View
            mLayoutParams.width = displayWidth - 5;
            mLayoutParams.height = displayHeight;
            playerView.setLayoutParams(mLayoutParams);

            mLayoutParams = (RelativeLayout.LayoutParams) thumbnailLayout.getLayoutParams();  // For ExPlayer Thumbnail View
            mLayoutParams.width = displayWidth - 5;
            mLayoutParams.height = displayHeight;
            thumbnailLayout.setLayoutParams(mLayoutParams);

            mLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();  // For ExPlayer Thumbnail Image View
            mLayoutParams.width = displayWidth - 5;
            mLayoutParams.height = displayHeight;
            image.setLayoutParams(mLayoutParams);

            // Both overlays are cleared on each bind. startPlayback decides later which of them to
            // show.
            thumbnailLayout.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.GONE);

            LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) container.getLayoutParams();
            lparams.width = displayWidth - 5;
            lparams.height = displayHeight;
            container.setLayoutParams(lparams);


            // Tag 1 (sound on) sets volume 0, tag 0 and preference false. Anything else sets
            // volume 1, preference true and tag 1. With no player attached the click does nothing,
            // and any exception, such as a player that is not a ToroExoPlayer, is swallowed.
            muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        if ((ToroExoPlayer) playerView.getPlayer() != null) {
                            if (muteButton.getTag() != null && (int) muteButton.getTag() == 1) {
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                                muteButton.setTag(0);
                                muteButton.setImageResource(R.drawable.ic_audio_off);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(),
                                        "SOCIAL_VIDEO_VOLUME_MUTE",
                                        false);
                            } else {
                                ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                                SharedPrefs.putBoolean2(VectorApp.getInstance(),
                                        "SOCIAL_VIDEO_VOLUME_MUTE",
                                        true);
                                muteButton.setTag(1);
                                muteButton.setImageResource(R.drawable.ic_audio_on);
                            }
                        }
                    } catch (Exception e) {
                    }

                }
            });


            // The play button's tag holds the state it reflects: 4 ended, 3 playing, -1 paused.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only three tags act here: 4 means ended, 3 playing and -1 paused. A missing
                    // player makes the getPlayer() calls throw, and the outer catch swallows that.
                    try {
                        if (playButton.getTag() != null) {
                            if (((int) playButton.getTag() == 4)) {
                                // For an ended video this rewinds to 0 and hides the button, but
                                // leaves playWhenReady and the tag as they are. An idle or
                                // detached player is ignored.
                                if (playerView != null && playerView.getPlayer() != null &&
                                        playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {

                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                        playerView.getPlayer().seekTo(0L);
                                    }
                                    playButton.setVisibility(View.GONE);

                                }
                            } else if (((int) playButton.getTag() == 3)) {
                                // Pausing flips the tag to -1, so the next click takes the resume
                                // branch.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.news_action_play_video);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);

                            } else if (((int) playButton.getTag() == -1)) {

                                    // Before resuming, it stops any floating video and posts a
                                    // JsonHolder with floatingtype 2 and this item's record id on
                                    // the default EventBus. The thumbnail clicks and the
                                    // auto-start in onPlayerStateChanged post the same message.
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    try {
                                        JSONObject jData = new JSONObject();
                                        jData.put("floatingtype", 2);
                                        jData.put("revid", String.valueOf(videoItem.getRecordId()));
                                        EventBus.getDefault().post(new JsonHolder(jData));
                                    } catch (Exception e2) {

                                    }

                                playerView.getPlayer().setPlayWhenReady(true);
                                playButton.setVisibility(View.GONE);
                                playButton.setTag(3);

                            }
                        }
                    } catch (Exception e) {
                    }

                }
            });

    }




    /**
     * Resets four text views to fixed dp sizes (14, 18, 12, 14), then hands them to
     * AnalyticsTracker.updateFontSize together with both size labels.
     */
    public void applyFontSize(String oldFont, String newFont) {
        ArrayList<TextView> mView = new ArrayList<>();
        sourceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        headline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        topicLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
        mView.add(sourceName);
        mView.add(headline);
        mView.add(topicLabel);
        mView.add(dateLabel);
        String fontSizeMessage = "newFontSize:" + newFont + ", oldFontSize:" + oldFont;
        AnalyticsTracker.getInstance().updateFontSize(mView, newFont, oldFont);
    }

    /**
     * Picks the source-name line limit from the screen-diagonal bucket (<5.1, <5.5, <6.0, larger)
     * and the size label. For example, a 5.3-inch screen with "L" gets 3 lines. A null or unknown
     * label takes each bucket's default: 3, 4, 6 or 8.
     */
    public void applyMaxLines(Activity context, String oldFont, String newFont) {
        try {
        double mScreenInches = VectorApp.getInstance().getScreenDiagonal(context);
        if (mScreenInches < 5.1) {
            if ("S".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(4);
            } else if ("L".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(2);
            } else if ("EL".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(2);
            } else {
                sourceName.setMaxLines(3);
            }
        } else if (mScreenInches < 5.5) {
            if ("S".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(5);
            } else if ("L".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(3);
            } else if ("EL".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(2);
            } else {
                sourceName.setMaxLines(4);
            }
        } else if (mScreenInches < 6.0) {
            if ("S".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(7);
            } else if ("L".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(5);
            } else if ("EL".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(4);
            } else {
                sourceName.setMaxLines(6);
            }
        } else {
            if ("S".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(9);
            } else if ("L".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(7);
            } else if ("EL".equalsIgnoreCase(newFont)) {
                sourceName.setMaxLines(6);
            } else {
                sourceName.setMaxLines(8);
            }
        }

        } catch(Exception e) {
            // An error while reading the diagonal is only logged, and the line limit keeps its
            // earlier value.
            e.printStackTrace();
        }
    }

    /**
     * loadVideo replaces videoId before it is used, so this initial value matters only until the
     * first load.
     */
    private String videoId = "n28xtJix7Ew";
    private String youtubeBaseUrl = "https://youtu.be/";
    private String videoUrl = youtubeBaseUrl;
    /**
     * startPlayback sets the tap count to STATE_ONE before calling this. Both extractor callbacks
     * set STATE_TWO whatever the result, which marks the fetch as finished.
     */
    public void loadVideo(NewsItem2 item, int position,Container container) {
        try {

        // The id is the text after the last '?' with "v=" removed. For example, "watch?v=abc123"
        // gives "abc123", and a URL with no '?' keeps the whole string.
        videoId = item.getUrl().split("\\?")[item.getUrl().split("\\?").length-1].replace("v=","");
        videoUrl = videoUrl + videoId;

        thumbnailLayout.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        unavailableLayout.setVisibility(View.GONE);

        YoutubeStreamExtractor.ExtractorListner mytube = new YoutubeStreamExtractor.ExtractorListner() {
            @Override
            public void onExtractionDone(List<YTMedia> videoStreams, List<YTMedia> audioStreams, List<YTSubtitles> subtitles, YoutubeMeta youtubeMeta) {
                item.setTapCount(FeedItem.STATE_TWO);
                String urlAudio = "";
                // Only the first audio stream's URL is used as the playable media. The video
                // streams, subtitles and metadata are not read.
                if(audioStreams != null && audioStreams.size() > 0) {
                    urlAudio = audioStreams.get(0).getUrl();
                }
                try {
                   if (urlAudio != null && urlAudio.trim().length() > 0) {
                        int lastVisiblePositionNew = ((LinearLayoutManager) container.getLayoutManager()).findLastVisibleItemPosition();
                        int firstVisiblePositionNew = ((LinearLayoutManager) container.getLayoutManager()).findFirstVisibleItemPosition();
                        item.setTapCount(FeedItem.STATE_TWO);
                        item.setTapCount(FeedItem.STATE_TWO);
                        loadingBar.setVisibility(View.GONE);
                        // The player is shown only when at least 30% of the card is on screen.
                        if (isMostlyVisible()) {
                            playerView.setVisibility(View.VISIBLE);
                        } else {
                            playerView.setVisibility(View.GONE);
                        }

                        // Storing the URL in the caption lets a later bindItem parse it into
                        // videoUri, so a refreshed row plays it instead of fetching again.
                        item.setCaption(urlAudio);
                        videoUri = Uri.parse(item.getCaption());
                        // The row is refreshed only while visible. When off-screen, only this
                        // holder's videoUri changes.
                        if (isMostlyVisible()) {
                            adapter.notifyItemChanged(adapterPosition);
                        }
                    } else {
                        item.setTapCount(FeedItem.STATE_TWO);
                        loadingBar.setVisibility(View.GONE);
                        item.setCaption("-1");
                        adapter.notifyItemChanged(adapterPosition);
                    }
                } catch (Exception e) {}

            }

            @Override
            public void onExtractionGoesWrong(ExtractorException e) {
                item.setTapCount(FeedItem.STATE_TWO);
                try {
                    item.setCaption("-1");
                    loadingBar.setVisibility(View.GONE);
                    item.setCaption("-1");
                      adapter.notifyItemChanged(adapterPosition);
                } catch (Exception e2) {}
            }

        };

        // The extraction reports back only through the listener above. Any exception thrown while
        // setting up the call is swallowed by the outer catch.
        new YoutubeStreamExtractor(mytube).useDefaultLogin().Extract("https://youtu.be/"+videoId);



        } catch (Exception e) {
        }
    }


    /**
     * Detaches this holder's listener before freeing the controller. Clearing the field lets the
     * next startPlayback build a fresh one.
     */
    @Override
    public void release() {
        if (videoPlayback != null) {
            videoPlayback.removePlayerListener(playerListener);
            videoPlayback.release();
            videoPlayback = null;
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * True when at least 30% of the item view is visible inside its parent. The extractor callback
     * and startPlayback both use this threshold.
     */
    @Override
    public boolean isMostlyVisible() {
        return ViewVisibility.visibleAreaOffset(this, itemView.getParent()) >= 0.3;
    }

    /**
     * The branches are chosen in order: no URI yet, at least 30% visible, or hidden. Inside the
     * visible case it shows the failed marker "-1", then plays if auto-play is on, and otherwise
     * shows the thumbnail.
     */
    @Override
    public void startPlayback(@NonNull Container container,@NonNull PlaybackInfo playbackInfo) {

        if (videoUri == null) {
            thumbnailLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            unavailableLayout.setVisibility(View.GONE);

            // With auto-play off and no URI, it shows only the thumbnail. Tapping it stops
            // floating video and posts the event, but starts no fetch here.
            if(!AnalyticsTracker.getInstance().isVideoAutoPlayEnabled()&&!autoPlay) {
                thumbnailLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.GONE);

                thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            JSONObject jData = new JSONObject();
                            jData.put("floatingtype", 2);
                            jData.put("revid", String.valueOf(videoItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jData));

                        } catch (Exception e) {

                        }
                    }
                });
            } else {

                playerView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                thumbnailLayout.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.GONE);
                // A fetch starts only from STATE_ZERO or STATE_NONE. Setting STATE_ONE first means
                // repeated calls while the fetch runs only show the spinner.
                if (videoItem.getTapCount() == FeedItem.STATE_ZERO || videoItem.getTapCount() == FeedItem.STATE_NONE) {
                    videoItem.setTapCount(FeedItem.STATE_ONE);
                    loadVideo(videoItem, adapterPosition, container);
                }
            }

        } else if (isMostlyVisible()) {

            // Failed items show the unavailable overlay. A tap opens MovieYouTubePlayer in a new
            // task with the extracted id as "key" and "setresult" set to false.
            if (videoItem.getCaption() != null && videoItem.getCaption().equalsIgnoreCase("-1")) {
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                thumbnailLayout.setVisibility(View.VISIBLE);
                unavailableLayout.setVisibility(View.VISIBLE);
                thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String videoId = videoItem.getUrl().split("\\?")[videoItem.getUrl().split("\\?").length-1].replace("v=","");
                            Intent mIntent = new Intent(activity, MovieYouTubePlayer.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mIntent.putExtra("key",videoId);
                            mIntent.putExtra("setresult",false);
                            activity.startActivity(mIntent);
                        } catch(Exception e) {}
                    }
                });
            } else if (videoUri != null && (AnalyticsTracker.getInstance().isVideoAutoPlayEnabled() || autoPlay)){

                thumbnailLayout.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                // One controller is kept per holder and reused across calls, but initialize runs
                // on each call with the given container and playback info.
                if (videoPlayback == null) {
                    // Keeping a reference for playback cleanups when recycled.
                    videoPlayback = new VideoPlaybackController(this, videoUri);
                    videoPlayback.addPlayerListener(playerListener);

                }
                videoPlayback.initialize(container, playbackInfo);

             }  else {

                // With auto-play off, the thumbnail tap only stops floating video and posts the
                // event. It does not start this player.
                thumbnailLayout.setVisibility(View.VISIBLE);
                unavailableLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                thumbnailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            JSONObject jData = new JSONObject();
                            jData.put("floatingtype", 2);
                            jData.put("revid", String.valueOf(videoItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jData));

                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            // Cards under 30% visible hide their player and button but keep any controller, which
            // stopPlayback or release handle.
            playButton.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }


    }

    @Override
    public void stopPlayback() {
        if (videoPlayback != null) {
            videoPlayback.stop();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        // Returns a new, empty PlaybackInfo when no controller exists, so callers always get a
        // non-null value.
        return videoPlayback != null
                ? videoPlayback.getPlaybackInfo()
                : new PlaybackInfo();
    }

    @Override
    public int getPlayerPosition() {
        // Uses the live adapter position rather than the adapterPosition field stored by bindItem.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        return videoPlayback != null && videoPlayback.isPlaying();
    }

    @Override
    public void pause() {
        if (videoPlayback != null) {
            videoPlayback.pause();
        }
    }

    /**
     * Wired to the controller in startPlayback and removed in release. Only onPlayerError,
     * onPlayerStateChanged and onSeekProcessed do any work.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException parameters) {
            // A playback error marks the item "-1" and refreshes the row, so the next
            // startPlayback shows the unavailable overlay.
            try {
                loadingBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                videoItem.setCaption("-1");
                adapter.notifyItemChanged(adapterPosition);
            } catch (Exception e) {
            }
        }



        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean b) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // On ended, the play icon is shown with tag 4 so the next click rewinds, and the feed
            // callback is told it is not paused.
            if (playbackState == Player.STATE_ENDED) {
                try {
                if(playerView != null && playerView.getPlayer() != null) {
                    playButton.setImageResource(R.drawable.news_action_play_video);
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setTag(4);
                }

                if (feedCallback != null) {
                    feedCallback.setPaused(false);
                }
                } catch (Exception exception) {

                }
            } else if (playbackState == Player.STATE_READY) {
                // Tag 3 is set first. The branches below may overwrite it with -1 when playback is
                // held paused.
                playButton.setTag(3);
                muteButton.setVisibility(View.VISIBLE);

                try {
                    // Re-applies the stored mute choice on each READY. Preference true means
                    // volume 1, and the same value is written back.
                    if(SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE",
                            false)){
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(),
                                "SOCIAL_VIDEO_VOLUME_MUTE",
                                true);
                        muteButton.setTag(1);
                        muteButton.setImageResource(R.drawable.ic_audio_on);
                    } else {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(),
                                "SOCIAL_VIDEO_VOLUME_MUTE",
                                false);
                        muteButton.setTag(0);
                        muteButton.setImageResource(R.drawable.ic_audio_off);
                    }
                } catch (Exception e) {

                }

                // Without a URI the player is hidden and held paused.
                if (videoUri == null) {
                    playerView.setVisibility(View.GONE);
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {

                    try {
                        loadingBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }

                    playerView.setVisibility(View.VISIBLE);
                    // If the feed callback is missing or already playing, control goes to the
                    // paused branch below, so this card never starts over it.
                    if (feedCallback != null && !feedCallback.isPlaying()) {

                        if (!AnalyticsTracker.getInstance().isVideoAutoPlayEnabled()&&!autoPlay) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.news_action_play_video);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                            try {
                                if (feedCallback != null) {
                                    feedCallback.setPaused(false);
                                }
                            } catch (Exception e) {

                            }
                        } else {
                            playButton.setVisibility(View.GONE);
                            // Auto-start happens only when the player intends to play. It stops
                            // floating video, posts the event, hides feed controls unless getMax()
                            // equals this position, then calls seekTo with this position and
                            // setPaused(true).
                            if (playWhenReady) {
                                thumbnailLayout.setVisibility(View.GONE);
                                unavailableLayout.setVisibility(View.GONE);
                                SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                try {
                                    JSONObject jData = new JSONObject();
                                    jData.put("floatingtype", 2);
                                    jData.put("revid", String.valueOf(videoItem.getRecordId()));
                                    EventBus.getDefault().post(new JsonHolder(jData));
                                } catch (Exception e2) {

                                }
                                try {
                                    if (feedCallback != null) {
                                        if (feedCallback.getMax() != adapterPosition) {
                                            feedCallback.hideControls();
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                // feedCallback is non-null here because the enclosing condition
                                // checked it.
                                feedCallback.seekTo(adapterPosition);

                                if (feedCallback != null) {
                                    try {
                                        feedCallback.seekTo(adapterPosition);
                                        feedCallback.setPaused(true);
                                    } catch (Exception e) {

                                    }
                                }
                            } else {
                                // Auto-play is on but the player does not intend to play, so it
                                // holds paused with the play icon and tag -1, and tells the feed
                                // callback it is not paused.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.news_action_play_video);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);

                                try {
                                    if (feedCallback != null) {
                                        feedCallback.setPaused(false);
                                    }
                                } catch (Exception e) {

                                }

                            }

                        }
                    } else {
                        // Another item is playing or there is no feed callback, so this card stays
                        // paused behind a play button with tag -1.
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.news_action_play_video);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(-1);
                        try {
                            if (feedCallback != null) {
                                feedCallback.setPaused(false);
                            }
                        } catch (Exception e) {

                        }
                    }

                }
            } else {
                try {
                    // While buffering, the button is hidden. Other states, such as idle, leave the
                    // UI unchanged.
                    if (playbackState == Player.STATE_BUFFERING) {
                        playButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }


        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onSeekProcessed() {
            try {
                // Each completed seek resets the player's shutter to the card's background colour,
                // and any error doing so is ignored.
                playerView.setShutterBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.video_shutter_background));
            } catch (Exception e) {
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onPositionDiscontinuity(int repeatMode) {

        }
    };
}

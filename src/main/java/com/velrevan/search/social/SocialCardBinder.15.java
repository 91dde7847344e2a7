package com.velrevan.search.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.social.video.YoutubePlayerJustdialWithActivity;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

/**
 * Binds video, YouTube, thumbnail and reaction-count views onto social feed cards. Playback state
 * is kept in view tags using the action values below.
 */
public class SocialCardBinder {

    /**
     * These values are stored as view tags to track a player's state: 3 while it is being set up,
     * 5 once playback starts, 6 when paused for buffering, 8 after completion and 9 when only the
     * thumbnail is shown. The page and touch callbacks branch on them, so changing a value changes
     * which branch runs.
     */
    public static int ACTION_EDIT = 6;
    public static int ACTION_EIGHT = 8;
    public static int ACTION_NINE = 9;
    public static int TYPE_ONE = 1;
    public static int TYPE_THREE = 3;
    public static int ACTION_DELETE = 5;
    protected Runnable hideRunnable;
    protected Runnable pendingTask;
    protected Runnable hideRunnable2;
    private int pendingAction = 8;
    private int ACTION_DEFAULT = 7;
    private ArrayList<String> pendingIds = new ArrayList<>();
    private String pendingText = "";
    /**
     * The no-argument Handler binds to the looper of the thread that creates it. The hide
     * runnables change views, so this binder must be created on the main thread.
     */
    protected final Handler mainHandler = new Handler();
    /**
     * Compared with the card position to decide whether a stop request in startCounter applies.
     */
    int pendingCount;
    protected final Handler uiHandler;
    final Handler delayHandler;

    public void setupVideoView(Activity activity,
                               ImageView imgThumb,
                               JustdialTextureVideo textureVideo,
                               AppCompatImageView playImageView,
                               AppCompatImageView volumeImgView,
                               ProgressBar progressBar,
                               FeedItem feedItem,
                               int position,
                               int layoutWidth,
                               int layoutHeight,
                               SocialPlayerListener playerListener, boolean visible) {

        Uri uri = Uri.parse(feedItem.getMedia().getVideoUrl());
        imgThumb.setVisibility(View.VISIBLE);
        // An empty listener still makes the thumbnail clickable, so taps on it are consumed there
        // instead of reaching its parent.
        imgThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        textureVideo.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams textureVideoParams = (RelativeLayout.LayoutParams) textureVideo.getLayoutParams();
        textureVideoParams.width = layoutWidth;
        // Height follows the media aspect ratio and falls back to 16:9. For a width of 1080, 16:9
        // gives 1080 / 1.777… = 607.5, truncated to 607, and "1:1" gives 1080.
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            textureVideoParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            textureVideoParams.height = (int) (layoutWidth / (Float.parseFloat("16") / Float.parseFloat("9")));
        }

        textureVideo.setLayoutParams(textureVideoParams);
        volumeImgView.setVisibility(View.VISIBLE);

        textureVideo.setVideoURI(uri);
        textureVideo.requestFocus();

        playImageView.setVisibility(View.GONE);
        volumeImgView.setVisibility(View.GONE);
        // A missing preference counts as muted, so the volume-off icon shows by default.
        boolean isMute = SharedPrefs.getBooleanOrDefault(
                VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        if (isMute) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_off_black_activity_24dp);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_up_black_24dp);
        }
        textureVideo.setTag(TYPE_THREE);
        progressBar.setVisibility(View.VISIBLE);
        textureVideo.setOnPreparedListener(new VideoPreparedListener(this, progressBar, textureVideo, playerListener, volumeImgView,
                position, visible, activity, playImageView, feedItem, imgThumb, layoutWidth, layoutHeight));
        textureVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Tag 8 marks a finished video. The pause and the play icon are applied only when
                // a listener is present.
                textureVideo.setTag(ACTION_EIGHT);
                if (playerListener != null) {
                    playerListener.onAdjustment(0, position);


                    textureVideo.pause();
                    playImageView.setVisibility(View.VISIBLE);
                    playImageView.setImageResource(R.drawable.ic_play_black_24dp);

                }
            }
        });

        textureVideo.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {

                // On the first rendered frame, the spinner and thumbnail go away. With a listener,
                // playback starts only when all four conditions hold, including that the floating
                // video is not playing. Without a listener, the visible flag decides.
                if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == (i)) {
                    progressBar.setVisibility(View.GONE);

                    imgThumb.setVisibility(View.GONE);

                    if (playerListener != null) {
                        if (playerListener.getCurrentPosition2() == position
                                && playerListener.getPositionFor(position) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS
                                && !playerListener.isPlaying()
                                && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {

                            imgThumb.setVisibility(View.GONE);
                            textureVideo.start();
                            textureVideo.setTag(ACTION_DELETE);
                        }

                    } else if (visible && !textureVideo.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {

                        imgThumb.setVisibility(View.GONE);
                        textureVideo.start();
                        textureVideo.setTag(ACTION_DELETE);
                    }
                    return true;

                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == (i)) {
                    // On buffering start, a zero duration2 from the listener releases the player
                    // instead of pausing it. Otherwise the sampler stops, the video pauses and the
                    // tag becomes 6, so onPageChanged shows the play icon. While the floating
                    // video plays, nothing changes, but the event is still reported as handled.
                    if (
                            playerListener != null && playerListener.getDuration2() == 0
                                    && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING
                    ) {
                        playerListener.release();
                    } else if (FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                        progressBar.setVisibility(View.VISIBLE);
                        startCounter(false, textureVideo, position, playerListener, String.valueOf(feedItem.getCompany().getId()), feedItem);
                        textureVideo.pause();
                        playImageView.setVisibility(View.GONE);
                        playImageView.setImageResource(R.drawable.ic_play_black_24dp);
                        textureVideo.setTag(ACTION_EDIT);
                    }
                    return true;

                } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == (i)) {
                    imgThumb.setVisibility(View.GONE);

                    progressBar.setVisibility(View.GONE);
                    // On buffering end, a zero duration2 asks the listener to refresh rather than
                    // resume. Otherwise playback resumes and the sampler restarts, under the same
                    // conditions used for the first frame.
                    if (playerListener != null && playerListener.getDuration2() == 0) {
                        playerListener.onRequestRefresh();
                    } else {
                        if (playerListener != null && playerListener.getPositionFor(position) >= SocialUtils.DEFAULT_TIMEOUT_SECONDS
                                && !playerListener.isPlaying() && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING
                        ) {
                            if (playerListener.getCurrentPosition2() == position) {
                                imgThumb.setVisibility(View.GONE);
                                startCounter(true, textureVideo, position, playerListener, String.valueOf(feedItem.getCompany().getId()), feedItem);
                                playImageView.setVisibility(View.GONE);
                                textureVideo.start();
                                textureVideo.setTag(ACTION_DELETE);
                            }
                        } else if (visible && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                            imgThumb.setVisibility(View.GONE);
                            textureVideo.start();
                            playImageView.setVisibility(View.GONE);
                            textureVideo.setTag(ACTION_DELETE);
                        }
                    }
                    return true;
                }
                // Other info codes are reported as not handled.
                return false;
            }
        });
    }

    /**
     * Only the most recent hideRunnable can be removed, because the field is overwritten on each
     * schedule. Callers cancel before assigning a new runnable; otherwise an older one would still
     * fire and flip the icon.
     */
    public void cancelHideTimer() {
        if(mainHandler != null) {
            if (hideRunnable != null) mainHandler.removeCallbacks(hideRunnable);
        }
    }



    public void setupYoutubeView(Activity activity, RelativeLayout rootIncldimgthumb, RelativeLayout rootInclPlayer,
                                 FeedItem feedItem, int position,
                                 PlaybackOptionsListener playbackOptionsListener,
                                 SocialCallback socialPostCallback, int layoutWidth,
                                 SocialPlayerListener listener, boolean visible) {


        YoutubePlayerJustdialWithActivity youtubePlayer = (YoutubePlayerJustdialWithActivity) rootInclPlayer.findViewById(R.id.youtubePlayer);
        AppCompatImageView playIcon = (AppCompatImageView) rootInclPlayer.findViewById(R.id.btnPausePlay);
        AppCompatImageView volumeImgView = (AppCompatImageView) rootInclPlayer.findViewById(R.id.volumeImgView);

        ImageView imgThumb = rootIncldimgthumb.findViewById(R.id.constraintImageViewSocial);
        AppCompatImageView playimgThumb = rootIncldimgthumb.findViewById(R.id.imvPlayAgain);

        imgThumb.setVisibility(View.GONE);
        playimgThumb.setVisibility(View.GONE);
        rootInclPlayer.setVisibility(View.VISIBLE);
        youtubePlayer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        layoutParams.width = layoutWidth;
        int layoutHeight;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams.height = layoutHeight;
        } else {
            String[] split = "16:9".split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams.height = layoutHeight;
        }

        youtubePlayer.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams rootInclPlayerParams = (RelativeLayout.LayoutParams) rootInclPlayer.getLayoutParams();
        rootInclPlayerParams.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            rootInclPlayerParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            rootInclPlayerParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        rootInclPlayer.setLayoutParams(rootInclPlayerParams);
        YTParams ytParams = new YTParams();
        ytParams.setControls(0);
        // The video id is the last path segment of the URL. Since split drops trailing empty
        // strings, a URL ending in "/abc/" still yields "abc".
        String arr[] = feedItem.getMedia().getVideoUrl().split("/");
        String videoId = arr[arr.length - 1];
        // The tag is set before the touch listener and callbacks are attached, so the unchecked
        // (int) casts in onPageChanged and in the hide runnable never meet a null tag.
        youtubePlayer.setTag(TYPE_THREE);

        playIcon.setVisibility(View.GONE);
        boolean isMute = SharedPrefs.getBooleanOrDefault(
                VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
        if (isMute) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_off_black_activity_24dp);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), volumeImgView, R.drawable.ic_volume_up_black_24dp);
        }

        VideoGestureListener videoGestureListener;
        final VideoPlaybackCallback handler = new VideoPlaybackCallback() {
            @Override
            public void onItemPlayed(RecyclerView.ViewHolder currentHolder, int videoPosition) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder currentHolder, int videoPosition) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder currentHolder, final int videoPosition) {

            }

            @Override
            public void onPageChanged(int position) {
                // When the card is not visible and the video is playing or finished, a listener
                // being present hides the icon and brings the play arrow back 200 ms later.
                if (!visible && ((int) youtubePlayer.getTag() == SocialCardBinder.ACTION_DELETE || (int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EIGHT)) {
                    if (listener != null) {
                        cancelHideTimer();

                        playIcon.setVisibility(View.GONE);
                        hideRunnable = new Runnable() {
                            @Override
                            public void run() {
                                playIcon.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        };
                        mainHandler.postDelayed(hideRunnable, 200);

                    } else {
                        cancelHideTimer();
                        listener.onReset();
                    }

                } else if ((int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EDIT) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (playIcon.getVisibility() == View.GONE) {
                                cancelHideTimer();
                                playIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }

            @Override
            public void onPageSelected(int pagePosition) {
                if (listener != null && listener.getDuration2() == 8 &&
                        FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
                    youtubePlayer.play();
                    volumeImgView.setTag(1);
                    listener.onVolumeChanged(1.0F, position);
                    volumeImgView.setImageResource(R.drawable.ic_volume_off_black_activity_24dp);
                    listener.attachPlayerViews(rootIncldimgthumb, rootInclPlayer, youtubePlayer, pagePosition, layoutWidth, layoutHeight);
                } else if (youtubePlayer.getTag() != null && (int) youtubePlayer.getTag() == SocialCardBinder.ACTION_EIGHT) {
                    youtubePlayer.resume();
                }
            }

            @Override
            public void onVideoCompleted(int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder currentHolder, int index, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder currentHolder, int position) {


            }

            @Override
            public void onPositionChanged(int position) {

            }


        };
        videoGestureListener = new VideoGestureListener(position, handler);
        final GestureDetector myG = new GestureDetector(activity, videoGestureListener);

        YoutubePlayerJustdialWithActivity finalYoutubePlayer = youtubePlayer;
        AppCompatImageView finalPlayIcon = playIcon;
        finalYoutubePlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Only finger-up schedules the hide. Every event still reaches the gesture
                // detector, whose result decides whether the touch is consumed.
                boolean isTouchEvent = action == MotionEvent.ACTION_UP;
                if (isTouchEvent) {
                    cancelHideTimer();
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The icon is hidden only if the player is still playing (tag 5) when
                            // the 2000 ms delay ends.
                            if ((int) finalYoutubePlayer.getTag() == SocialCardBinder.ACTION_DELETE) {
                                finalPlayIcon.setVisibility(View.GONE);
                            }

                        }
                    };
                    mainHandler.postDelayed(hideRunnable, 2000);
                }
                return myG.onTouchEvent(event);
            }
        });

        finalYoutubePlayer.initialize(videoId, ytParams, new PlayerStateListener(this, finalYoutubePlayer, finalPlayIcon, activity, listener, volumeImgView, position, visible, feedItem));

    }

    public void stopFloatingVideo(Activity fragmentActivity) {
        // Nothing is sent unless the floating video is playing. The state is set to paused before
        // broadcasting, so a repeat call sends nothing. A null activity falls back to the
        // application instance. Failures are ignored, and speech is stopped in any case.
        if (FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING) {
            Intent intent = new Intent("OTHER_VIDEO_PLAYING_RECEIVER_INTENT");
            try {
                if (fragmentActivity != null) {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    fragmentActivity.sendBroadcast(intent);
                } else {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    VectorApp.getInstance().sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }
        try {
            HomepageHelper.stopSpeech(fragmentActivity);
        } catch (Exception e){

        }
    }

    public void bindBannerOrVideo(Activity activity, RelativeLayout rootIncldimgthumb, RelativeLayout rootInclPlayer
            , FeedItem feedItem, int position, PlaybackOptionsListener playbackOptionsListener, SocialCallback socialPostCallback, int layoutWidth, SocialPlayerListener listener, boolean visible) {
        YoutubePlayerJustdialWithActivity youtubePlayer = (YoutubePlayerJustdialWithActivity) rootInclPlayer.findViewById(R.id.youtubePlayer);
        AppCompatImageView playIcon = (AppCompatImageView) rootInclPlayer.findViewById(R.id.btnPausePlay);
        AppCompatImageView volumeImgView = (AppCompatImageView) rootInclPlayer.findViewById(R.id.volumeImgView);

        ImageView imgThumb = rootIncldimgthumb.findViewById(R.id.constraintImageViewSocial);
        AppCompatImageView playimgThumb = rootIncldimgthumb.findViewById(R.id.imvPlayAgain);
        // Assigned in both branches below, and later used to size the thumbnail request.
        int layoutHeight;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        layoutParams.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            layoutParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            layoutParams.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        imgThumb.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) youtubePlayer.getLayoutParams();
        layoutParams2.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams2.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            layoutHeight = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
            layoutParams2.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        youtubePlayer.setLayoutParams(layoutParams2);

        RelativeLayout.LayoutParams fram = (RelativeLayout.LayoutParams) rootInclPlayer.getLayoutParams();
        fram.width = layoutWidth;
        if (feedItem.getMedia().getAspectRatio() != null && feedItem.getMedia().getAspectRatio().contains(":")) {
            String[] split = feedItem.getMedia().getAspectRatio().split(":");
            fram.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        } else {
            String[] split = "16:9".split(":");
            fram.height = (int) (layoutWidth / (Float.parseFloat(split[0]) / Float.parseFloat(split[1])));
        }
        rootInclPlayer.setLayoutParams(fram);

        // The player is built at once only when autoplay is enabled and allowed for this item.
        // Otherwise the card shows the thumbnail with a play button and tag 9.
        if (AnalyticsTracker.with(activity).isAutoPlayEnabled() && AnalyticsTracker.with(activity).canAutoPlay(feedItem, activity, position)) {

            rootInclPlayer.setVisibility(View.VISIBLE);
            setupYoutubeView(activity, rootIncldimgthumb, rootInclPlayer, feedItem, position, playbackOptionsListener, socialPostCallback, layoutWidth, listener, visible);

        } else {
            youtubePlayer.setTag(ACTION_NINE);
            rootInclPlayer.setVisibility(View.GONE);
            imgThumb.setVisibility(View.VISIBLE);
            playimgThumb.setVisibility(View.VISIBLE);
            BitmapRequestBuilder glideRequest = Glide.with(activity).load(feedItem.getMedia().getThumbnailUrl()).asBitmap();
            // The bitmap is requested at the card's size: the layout width by the height derived
            // from the aspect ratio.
            glideRequest.override(layoutWidth, layoutHeight);
            glideRequest.M();
            glideRequest.into(imgThumb);
            imgThumb.setVisibility(View.VISIBLE);
            playimgThumb.setVisibility(View.VISIBLE);
            playimgThumb.setImageResource(R.drawable.ic_play_black_24dp);
            // A tap stops the floating video and speech before building the player, so only this
            // player is active.
            playimgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    listener.onVolumeChanged(1.0F, position);
                    playimgThumb.setVisibility(View.GONE);
                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    rootInclPlayer.setVisibility(View.VISIBLE);
                    setupYoutubeView(activity, rootIncldimgthumb, rootInclPlayer, feedItem, position, playbackOptionsListener, socialPostCallback, layoutWidth, listener, visible);

                }
            });


        }

    }

    /**
     * Same as stopFloatingVideo, except that speech is stopped only when userstop is true.
     */
    public void stopOtherVideos(Activity fragmentActivity, boolean userstop){
        if (FloatingVideoService.getPlaybackState() == FloatingVideoService.STATE_PLAYING) {
            Intent intent = new Intent("OTHER_VIDEO_PLAYING_RECEIVER_INTENT");
            try {
                if (fragmentActivity != null) {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    fragmentActivity.sendBroadcast(intent);
                } else {
                    FloatingVideoService.playbackState = FloatingVideoService.STATE_PAUSED;
                    VectorApp.getInstance().sendBroadcast(intent);
                }
            } catch (Exception e) {

            }
        }
        try {
            if(userstop)
            HomepageHelper.stopSpeech(fragmentActivity);
        } catch (Exception e){

        }
    }


    public void trackSponsoredBanner(FeedItem feedItem) {
        try {
            // Any company name containing "amazon", in any case, is reported as "Banner_Amazon".
            // Other names are used as they are, which gives "Banner_null" for a company with no
            // name. The impression is tracked for every non-null company, and failures are ignored
            // so binding continues.
            if (feedItem.getCompany() != null && feedItem.getCompany().getName() != null && feedItem.getCompany().getName().toLowerCase(Locale.getDefault()).contains("amazon")) {
                AnalyticsTracker.getDefault().trackEvent("Sponsored_Post", "Banner_" + "Amazon");
            } else if (feedItem.getCompany() != null) {
                AnalyticsTracker.getDefault().trackEvent("Sponsored_Post", "Banner_" + feedItem.getCompany().getName());
            }
            if (feedItem.getCompany() != null)
                AnalyticsTracker.getDefault().trackImpression(feedItem.getCompany().getId()+"", null, "bannerinterst", AnalyticsTracker.DEFAULT_SOURCE);
        } catch (Exception e) {

        }
    }

    /**
     * Returns the emo ids whose count is above zero, in the order of the map from
     * sortByLongValueDesc. A null input or all-zero counts give an empty list, and each id appears
     * at most once.
     */
    public ArrayList<Integer> getReactionIds(ResultCounts resultCounts) {

        Map<Integer, Long> reaciontionsMap = new HashMap<>();
        ArrayList<Integer> returnArray = new ArrayList<>();

        // Will have mapping of reaction count with emo id
        if (resultCounts != null) {
            if (resultCounts.getReviewCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeOne, resultCounts.getReviewCount());
            }

            if (resultCounts.getRatingCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeTwo, resultCounts.getRatingCount());
            }

            if (resultCounts.getPhotoCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeThree, resultCounts.getPhotoCount());
            }

            if (resultCounts.getViewCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeFour, resultCounts.getViewCount());
            }

            if (resultCounts.getCallCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeFive, resultCounts.getCallCount());
            }

            if (resultCounts.getShareCount() > 0) {
                reaciontionsMap.put(SocialReaction.emoCodeSix, resultCounts.getShareCount());
            }

            for (Map.Entry<Integer, Long> entry : sortByLongValueDesc(reaciontionsMap).entrySet()) {
                returnArray.add(entry.getKey());
            }
        }

        return returnArray;
    }

    /**
     * A true flag starts or restarts the progress sampler; a false flag stops it.
     */
    public void startCounter(boolean flag, JustdialTextureVideo video,
                             int position, SocialPlayerListener playerListener,
                             String companyId,
                             FeedItem feedItem) {
        String tag = VectorApp.TAG;
        String message = "startCounter" + position + " " + flag;
        if (flag) {


            if (uiHandler != null && pendingTask != null)
                uiHandler.removeCallbacks(pendingTask);


            // Each run re-posts itself, so progress is sampled every 200 ms until the task is
            // removed. The previous task is removed first so only one sampler runs at a time.
            pendingTask = new Runnable() {
                @Override
                public void run() {
                    trackVideoProgress(video, position, playerListener, companyId,feedItem);
                    uiHandler.postDelayed(this, 200);
                }
            };
            uiHandler.postDelayed(pendingTask, 200);


        } else {
            // A stop request only applies when pendingCount matches this position. A buffering
            // stop from another card leaves the active sampler running.
            if (pendingCount == position) {
                if (uiHandler != null && pendingTask != null)
                    uiHandler.removeCallbacks(pendingTask);


            }
        }

    }

    public void bindReactionCounts(Activity activity, FeedItem feedItem, int index, int reactionCount, SocialCallback socialPostCallback,
                                   JSONObject l2Jso, SocialPlayerListener listener, View convertView) {
        TextView tvReactionCount = null;

        // Only indices 0 and 1 have a text view, so any other index does nothing. The stats list
        // must hold an item at index.
        if (index == 0) {
            tvReactionCount = (TextView) convertView.findViewById(R.id.firstComment);
        } else if (index == 1) {
            tvReactionCount = (TextView) convertView.findViewById(R.id.secondComment);
        }

        if (tvReactionCount != null) {


            String comment = "";
            String share = "";

            if (feedItem.getStats().getItems().get(index).getCommentCount() > 0) {
                // A count of exactly 1 uses the singular string and larger counts use the plural;
                // a zero count leaves the text empty.
                if (feedItem.getStats().getItems().get(index).getCommentCount() == 1) {
                    comment = feedItem.getStats().getItems().get(index).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_comment_txt);


                } else {
                    comment = feedItem.getStats().getItems().get(index).getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_comments_txt);

                }
            }


            if (feedItem.getStats().getItems().get(index).getShareCount() > 0) {
                if (feedItem.getStats().getItems().get(index).getShareCount() == 1) {

                    share = feedItem.getStats().getItems().get(index).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_share_txt);


                } else {
                    share = feedItem.getStats().getItems().get(index).getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.social_text_shares_txt);

                }
            }

            // The line is hidden only when reactions, comments and shares are all zero.
            // bindTextPair runs either way.
            if ((feedItem.getStats().getItems().get(index).getReactionCount()) == 0 && (feedItem.getStats().getItems().get(index).getCommentCount() == 0) && (feedItem.getStats().getItems().get(index).getShareCount() == 0))
                tvReactionCount.setVisibility(View.GONE);
            else
                tvReactionCount.setVisibility(View.VISIBLE);

            bindTextPair(activity, index, reactionCount, comment, share, Color.parseColor("#747474"), feedItem, tvReactionCount, false, listener, socialPostCallback, l2Jso);
        }
    }

}

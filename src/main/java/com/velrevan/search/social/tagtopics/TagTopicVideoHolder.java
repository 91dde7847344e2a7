/*
 * Binds one topic video card in a RecyclerView feed and drives its inline ExoPlayer playback.
 * bindTopic has to run before bindPlayer, because bindPlayer reads the topicItem and videoUri it
 * sets; bindTopic also sizes the player and wires the mute and play buttons. bindWithListeners
 * fills the text, images, tags, related buttons and click targets. bindPlayer then chooses one of
 * four paths: an inline player through a lazily created VideoPlaybackController, a tap-to-open
 * overlay, a YouTube fallback when the caption is "-1", or stream extraction through
 * loadYoutubeStream when no URI exists yet. The item's caption and tap count are shared state:
 * extraction and player errors write into them and ask the adapter to rebind, and the play
 * button's integer tag (3 playing, -1 paused, 4 ended) tells the click and hide handlers what the
 * player is doing.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import com.velrevan.search.social.ToroExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Card-level binding shared with other posts comes from SocialPostViewHolder.bind, called at the
 * end of bindWithListeners. The Playable contract is met by bindPlayer, pause, release, isPlaying,
 * getPlayerView, getPlayerPosition and getPlaybackInfo below.
 */
public class TagTopicVideoHolder extends SocialPostViewHolder implements Playable {

    private final ImageView thumbnailView;
    private final ImageView coverImage;
    private final TextView titleView;
    private final TextView dateView;
    private final TextView infoView;
    private final TextView sourceView;
    private final RelativeLayout cardLayout;
    private final RelativeLayout topicTagLayout;
    private final TextView topicTagView;
    private final TextView statusView;
    private final RelativeLayout playLayout;
    private final ImageView coverageButton;
    private RelativeLayout videoBox;
    public final AppCompatImageView saveButton;
    private  final ImageView shareButton5;
    private  final RelativeLayout adLayout;
    private  final TextView adButtonText;
    private final RecyclerView relatedList;
    private final RelativeLayout relatedContainer;
    private Activity activity;
    /**
     * Seeks, pauses and hides controls for the surrounding feed when the player reaches
     * STATE_READY; it may be null, and every use checks for that.
     */
    private ProgressController feedCallback;
    private TagTopicsAdapter adapter;
    /**
     * Together with the global autoplay setting, decides whether bindPlayer starts inline playback
     * or only shows the tap overlay.
     */
    private boolean allowPlayback = false;
    /**
     * Package-private so ThumbLoadListener can attach the banner click handler once the image has
     * loaded.
     */
    final ImageView adImage;
    /**
     * Read while binding, so setDarkTheme has to be called before bindWithListeners for the
     * colours and icons to match the theme.
     */
    private boolean darkTheme=false;
    /**
     * Host fragment: it starts TopicVideoDetails with request code 89, supplies the topic type,
     * and its topic hash stops a tap from reopening the topic already on screen.
     */
    private TopicFragment topicFragment;

    /**
     * The no-argument Handler is tied to the looper of the thread that builds the holder; every
     * delayed hide task runs there.
     */
    protected final Handler handler = new Handler();
    /**
     * Holds only the most recently posted hide task, so cancelHide can remove just that one before
     * a new one is scheduled.
     */
    protected Runnable hideRunnable;
    /**
     * Adapter position passed to bindTopic; used for notifyItemChanged rebinds and as the value
     * given to feedCallback.seekTo.
     */
    int position = 0;
    PlayerView playerView;
    /**
     * The item last passed to bindTopic; the extraction callback compares against it to tell
     * whether the holder still shows the same item.
     */
    private NewsItem2 topicItem;
    private ProgressBar loadingBar;
    private RelativeLayout overlayLayout;
    /**
     * Its tag records player state for the click and hide handlers: 3 while playing, -1 after a
     * pause, 4 after the end, null before the first state change.
     */
    private AppCompatImageView playButton;
    /**
     * Tag 1 or 0 mirrors the stored SOCIAL_VIDEO_VOLUME_MUTE flag (true or false); the click
     * handler in bindTopic flips between them.
     */
    private AppCompatImageView muteButton;
    private AppCompatImageView shareIcon;
    /**
     * Made visible only in bindPlayer's "-1" branch, next to the overlay that opens the YouTube
     * player.
     */
    private LinearLayout loginPrompt;

    @Nullable
    private VideoPlaybackController playbackController;
    @Nullable
    private Uri videoUri;
    /**
     * Shared by the controllers this holder creates; it is added when the controller is made and
     * removed in release. Only the state-change, error and seek callbacks have bodies.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean loading) {

        }

        // Playback states: 2 buffering, 3 ready, 4 ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // At the end the play icon gets tag 4, so the next tap on it seeks back to 0 instead
            // of toggling, and the feed callback is told playback is no longer paused.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        playButton.setImageResource(R.drawable.ic_play_icon10);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);
                    }
                    if(feedCallback!=null){
                        feedCallback.setPaused(false);
                    }
                } catch (Exception e) {
                }

            } else if (playbackState == Player.STATE_READY) {
                // Tag 3 marks the card as playing, which lets the touch and page handlers hide the
                // button and lets a tap on it pause.
                playButton.setTag(3);
                muteButton.setVisibility(View.VISIBLE);
                try {

                    // The stored flag decides the volume: true gives volume 1 with tag 1 and the
                    // sound-off icon, false gives volume 0 with tag 0 and the sound-on icon. The
                    // flag is written back with the value just read, so it does not change here.
                    if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                        muteButton.setTag(1);
                        muteButton.setImageResource(R.drawable.svg_ic_social_sound_off);
                    } else {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        muteButton.setTag(0);
                        muteButton.setImageResource(R.drawable.svg_ic_social_sound_on);
                    }
                } catch (Exception e) {
                }
                // A ready player with no resolved URI is hidden and held paused, so nothing plays
                // behind the overlay.
                if (videoUri == null) {
                    playerView.setVisibility(View.GONE);
                    playerView.getPlayer().setPlayWhenReady(false);

                } else {
                    try {
                        loadingBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                    playerView.setVisibility(View.VISIBLE);
                    // Inline start needs a feedCallback that reports nothing playing, plus
                    // autoplay or allowPlayback. Every other path pauses the player, shows the
                    // play icon with tag -1 and tells feedCallback it is not paused, so the user
                    // has to tap to start.
                    if (feedCallback != null) {
                        if (!feedCallback.isPlaying()) {
                            if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || allowPlayback) {
                                playButton.setVisibility(View.GONE);
                                // playWhenReady true means the player is about to play, so the
                                // overlay, any floating video and the feed controls make way for
                                // the inline video.
                                if (playWhenReady) {
                                    overlayLayout.setVisibility(View.GONE);
                                    loginPrompt.setVisibility(View.GONE);
                                    // The same floatingtype 2 event with the item's record id is
                                    // posted on the default EventBus whenever this card starts
                                    // playing, from here, from the play button and from the
                                    // overlay clicks.
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    try {
                                        JSONObject object=new JSONObject();
                                        Integer integer=(Integer) 2;
                                        object.put("floatingtype", integer);
                                        object.put("revid", String.valueOf(topicItem.getRecordId()));
                                        EventBus.getDefault().post(new JsonHolder(object));
                                    }catch (Exception e){

                                    }
                                    try {
                                        // Controls are hidden unless feedCallback.getMax() equals
                                        // this holder's position; any exception is swallowed so
                                        // seeking still happens.
                                        if (feedCallback.getMax() != position) {
                                            feedCallback.hideControls();
                                        }
                                    } catch (Exception e) {
                                    }
                                    feedCallback.seekTo(position);
                                    if (feedCallback != null) {
                                        try {
                                            feedCallback.seekTo(position);
                                            feedCallback.setPaused(true);
                                        } catch (Exception e) {
                                        }

                                    }
                                } else {
                                    // The player is ready but not set to play, so it is kept
                                    // paused and the play icon with tag -1 lets the user start it.
                                    playerView.getPlayer().setPlayWhenReady(false);
                                    playButton.setImageResource(R.drawable.ic_play_icon10);
                                    playButton.setVisibility(View.VISIBLE);
                                    playButton.setTag(-1);
                                    try {
                                        if (feedCallback != null) {
                                            feedCallback.setPaused(false);
                                        }
                                    } catch (Exception e) {
                                    }
                                }

                            } else {
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.ic_play_icon10);
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setTag(-1);
                                try {
                                    if (feedCallback != null) {
                                        feedCallback.setPaused(false);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }else{
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_play_icon10);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                            try {
                                if (feedCallback != null) {
                                    feedCallback.setPaused(false);
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.ic_play_icon10);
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

            } else if (playbackState == Player.STATE_BUFFERING) {

                // Only the play button is hidden while buffering; its tag keeps the previous
                // state, so a tap handler reads the last known state.
                try {
                    playButton.setVisibility(View.GONE);
                } catch (Exception e) {

                }

            }

        }

        @Override
        public void onPlayerError(ExoPlaybackException parameters) {
                // Marks the item as unplayable by writing "-1" into its caption and asks the
                // adapter to rebind, so a later bind can take bindPlayer's YouTube fallback
                // branch. A null view or adapter makes the catch skip whatever step remains.
                try {
                    loadingBar.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    topicItem.setCaption("-1");
                    adapter.notifyItemChanged(position);
                } catch (Exception e) {

                }

        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {

        }

        @Override
        public void onRepeatModeChanged(int reason) {

        }

        @Override
        public void onPositionDiscontinuity(int mode) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onSeekProcessed() {
            try {
                // After each seek the shutter turns transparent, so what lies beneath the
                // PlayerView shows instead of the shutter colour.
                playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.transparent));
            } catch (Exception e) {

            }

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }
    };
    /**
     * Overwritten by loadYoutubeStream from the item URL; the extraction request uses
     * shortLinkPrefix plus youtubeId, not youtubeUrl.
     */
    private String youtubeId = "n28xtJix7Ew";
    private String shortLinkPrefix = "https://youtu.be/";
    private String youtubeUrl = shortLinkPrefix;

    /**
     * Looks up each view once and keeps the activity, adapter, feed callback and host fragment. It
     * then wires the gesture and touch handling that lets taps on the player drive the play button
     * and open the details screen.
     */
    public TagTopicVideoHolder(View itemView,final Activity activity,TagTopicsAdapter adapter1,
                               ProgressController feedCallback1, TopicFragment topicFragment1) {
        super(itemView);

        thumbnailView = (ImageView) itemView.findViewById(R.id.thumbnail);
        coverImage = (ImageView) itemView.findViewById(R.id.coverImage);
        titleView = (TextView) itemView.findViewById(R.id.title);
        dateView = (TextView) itemView.findViewById(R.id.date);
        infoView = (TextView) itemView.findViewById(R.id.info);
        sourceView = (TextView) itemView.findViewById(R.id.source);
        AppCompatImageView playIconView = (AppCompatImageView) itemView.findViewById(R.id.playButton);
        shareIcon = (AppCompatImageView) itemView.findViewById(R.id.shareButton3);
        cardLayout = (RelativeLayout) itemView.findViewById(R.id.cardLayout);
        topicTagLayout = (RelativeLayout) itemView.findViewById(R.id.topicTag);
        topicTagView = (TextView) itemView.findViewById(R.id.topicTagName);
        statusView = (TextView) itemView.findViewById(R.id.status);
        playLayout = (RelativeLayout) itemView.findViewById(R.id.playLayout);
        coverageButton = (ImageView) itemView.findViewById(R.id.coverageButton);
        videoBox = (RelativeLayout) itemView.findViewById(R.id.videoBox);
        saveButton = (AppCompatImageView) itemView.findViewById(R.id.likeButton);
        playerView = (PlayerView) itemView.findViewById(R.id.video);
        loadingBar = (ProgressBar) itemView.findViewById(R.id.loadingBar);
        overlayLayout = (RelativeLayout) itemView.findViewById(R.id.overlayLayout);
        playButton = (AppCompatImageView) itemView.findViewById(R.id.playButton);
        muteButton = (AppCompatImageView) itemView.findViewById(R.id.muteButton);
        shareButton5 = (ImageView) itemView.findViewById(R.id.shareButton5);
        adLayout = (RelativeLayout) itemView.findViewById(R.id.adLayout);
        adButtonText = (TextView) itemView.findViewById(R.id.adButtonText);
        relatedList = (RecyclerView) itemView.findViewById(R.id.relatedList);
        loginPrompt = itemView.findViewById(R.id.loginPrompt);
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        relatedContainer = itemView.findViewById(R.id.relatedContainer);
        adImage = (ImageView) itemView.findViewById(R.id.adImage);
        final float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.activity=activity;
        this.feedCallback=feedCallback1;
        this.adapter=adapter1;
        this.topicFragment=topicFragment1;
        // Only onPageChanged and onPageSelected do anything; VideoGestureListener decides which
        // gesture triggers each one.
        final GestureDetector gd = new GestureDetector(activity, new VideoGestureListener(0, new VideoPlaybackCallback() {

            @Override
            public void onVideoCompleted(int itemPosition) {

            }

            @Override
            public void onPageChanged(int itemPosition) {
                // Acts only while playing (tag 3): the button is hidden at once, and a task posted
                // 200 ms later shows it again with the social play icon, unless a later cancelHide
                // removes that task first.
                if (playButton.getTag() != null && (int) playButton.getTag() == 3) {
                    cancelHide();
                    playButton.setVisibility(View.GONE);
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            playButton.setImageResource(R.drawable.svg_ic_social_play);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    };
                    handler.postDelayed(hideRunnable, 200);
                }
            }

            @Override
            public void onPositionChanged(int itemPosition) {

            }

            @Override
            public void onPageSelected(int itemPosition) {

                    try {
                        // Opens TopicVideoDetails with the bound item as a one-element parcelable
                        // list plus the current playback info; the result returns to topicFragment
                        // under request code 89. Any failure, for example a null topicFragment, is
                        // swallowed.
                        if (playerView != null && getPlaybackInfo() != null) {
                            Intent in = new Intent(activity, TopicVideoDetails.class);
                            ArrayList<NewsItem2> topicsList = new ArrayList();
                            topicsList.add(topicItem);
                            in.putParcelableArrayListExtra("news_topic_data", topicsList);

                            in.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                            in.putExtra("fromexoplayer", true);
                            in.putExtra("ref", "video");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                topicFragment.startActivityForResult(in,89);
                            } else {
                                topicFragment.startActivityForResult(in, 89);
                            }

                        }
                    } catch (Exception e) {

                    }



            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder videoViewHolder, int itemPosition, MediaPlayer mp) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder videoViewHolder, int itemPosition) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder videoViewHolder, int itemPosition) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder videoViewHolder, int itemPosition) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder videoViewHolder, int itemPosition) {
            }
        }));

        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-up event schedules the hide; every event still goes to the
                // gesture detector.
                boolean mIsTouch = event.getAction() == MotionEvent.ACTION_UP;
                if (mIsTouch) {
                    // Cancelling first keeps at most one hide task pending, so quick repeated taps
                    // do not stack timers that hide the button early.
                    cancelHide();
                    // Hide the pause button again a while after the touch ends
                    hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if(playButton.getTag()!=null && (int)playButton.getTag()==3) {
                                playButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    handler.postDelayed(hideRunnable, 2000);
                }

                // The detector's result decides whether the touch counts as consumed, so
                // PlayerView only gets the touch when the detector declines it.
                return gd.onTouchEvent(event);
            }
        });
    }

    /**
     * Opens FullCoverageFragment through openFragmentActivity with the item serialized under
     * NEWS_MODEL_KEY and, when available, the current playback info. The coverage analytics event
     * is sent even when the activity is null or finishing. The view argument is not read.
     */
    private void launchCoverage(Activity activity, NewsItem2 item, View v) {
        if (null != activity && !activity.isFinishing()) {
            final FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY,
                    item);
            try {
                if (playerView != null && getPlaybackInfo() != null) {
                    bundle.putParcelable("jd:more_videos:playback_info", getPlaybackInfo());
                }
            } catch (Exception e) {

            }

            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.TRACKING_CATEGORY, "Coverage");
        }catch (Exception e){

        }
    }

    /**
     * Shares the item through AnalyticsTracker using its record id as a string, then asks the host
     * fragment to stop video playback; a null topicFragment makes the second call throw.
     */
    private void shareTopic(NewsItem2 item, Activity activity, View v) {

        AnalyticsTracker.getInstance().shareNewsItem(item, activity, true, null, String.valueOf(item.getRecordId()), null);
        topicFragment.stopVideoPlayback();
    }

    /**
     * Fills the date view in one of two ways. With display text present it shows that text in the
     * item's colour code. Without it, it shows the relative creation time in red. The theme colour
     * is the fallback in both cases.
     */
    private void bindTitle(NewsItem2 item, TextView d, Activity activity) {
        try {
            if (item.getDpText() != null && item.getDpText().trim().length() > 0) {
                try {
                    d.setVisibility(View.VISIBLE);
                    d.setText(item.getDpText());
                    // A colour code that Color.parseColor rejects throws; the inner catch then
                    // falls back to the theme colour while keeping the text already set.
                    if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {
                        d.setTextColor(Color.parseColor(item.getColorCode()));
                    } else {
                        if (darkTheme) {
                            d.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_white));
                        } else {
                            d.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_description_grey));
                        }
                    }
                } catch (Exception e) {
                    if (darkTheme) {
                        d.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_white));
                    } else {
                        d.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_description_grey));
                    }
                }

            } else {
                if (darkTheme) {
                    d.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_white));
                } else {
                    // The theme colour set here is covered by the red span below, since the span
                    // spans the whole time string.
                    d.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_description_grey));
                }
                // No display text: show the relative creation time instead
                SpannableStringBuilder str = new SpannableStringBuilder();
                try {
                    // createdAt is divided by 1000 before formatting, for example 1500000 becomes
                    // 1500. A null result or any exception leaves the builder empty, so the view
                    // shows as visible but blank.
                    Spanned timeStamp = FeedActionHandler.formatTimeAgo(item.getCreatedAt() / 1000);
                    if (timeStamp != null) {
                        Spannable visitedString =
                                new SpannableString(Html.fromHtml(timeStamp.toString()));
                        ForegroundColorSpan foregroundGreenSpan = new ForegroundColorSpan(
                                ContextCompat.getColor(activity, R.color.social_red)
                        );


                        // SPAN_EXCLUSIVE_EXCLUSIVE from 0 to the full length colours every
                        // character of the time string red.
                        visitedString.setSpan(foregroundGreenSpan, 0, visitedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        str.append(visitedString);
                    }
                } catch (Exception e) {

                }
                d.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes any links in the Html-derived text clickable.
                d.setMovementMethod(LinkMovementMethod.getInstance());
                d.setText(str, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the saved or unsaved icon on shareIcon: a non-blank savedId counts as saved, and
     * darkTheme picks the icon set. Clicks toggle the saved state.
     */
    private void bindShareAction(NewsItem2 item, Activity activity, NewsCallback callback) {
        if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
            if (darkTheme) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), shareIcon, R.drawable.svg_ic_save_tag);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), shareIcon, R.drawable.svg_ic_save_blue);
            }
        } else {
            if (darkTheme) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), shareIcon, R.drawable.ic_save_tag2);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), shareIcon, R.drawable.ic_save_new1);
            }

        }
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without a stored number do not save anything; the click goes to
                // callback.onItemSelected instead.
                if (HomepageHelper.hasUserNumber()) {
                    // savedId is read again at click time, and FeedActionHandler gets the icon to
                    // switch shareIcon to after the save or unsave.
                    if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
                        if (darkTheme) {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, item, shareIcon, R.drawable.ic_save_tag2);
                        } else {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, item, shareIcon, R.drawable.ic_save_new1);
                        }
                    } else {
                        if (darkTheme) {
                            FeedActionHandler.getInstance().savePostWithIcon(activity, item, shareIcon, R.drawable.svg_ic_save_tag);
                        } else {
                            FeedActionHandler.getInstance().savePostWithIcon(activity, item, shareIcon, R.drawable.svg_ic_save_blue);
                        }
                    }
                } else {
                    callback.onItemSelected(item);
                }
            }
        });

    }


    /**
     * Has to run before bindPlayer, since bindPlayer reads the topicItem and videoUri set here. It
     * also sizes the player, overlay and video box and installs the mute and play handlers for
     * this item.
     */
    public void bindTopic(final int position, final NewsItem2 item) {
        topicItem = item;

        this.position = position;
        item.getUrl();
        // A blank caption leaves videoUri null, which sends bindPlayer down the extraction path.
        // The "-1" marker parses to a non-null URI, which leads bindPlayer to the YouTube
        // fallback.
        if (topicItem.getCaption() != null && topicItem.getCaption().trim().length() > 0) {
            videoUri = Uri.parse(topicItem.getCaption());
        } else {
            videoUri = null;
        }
        // The mute icon and tag follow the stored flag before any player exists, matching what
        // STATE_READY will apply.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
            muteButton.setTag(1);
            muteButton.setImageResource(R.drawable.svg_ic_social_sound_off);
        } else {
            muteButton.setTag(0);
            muteButton.setImageResource(R.drawable.svg_ic_social_sound_on);
        }
        // Width is the item width minus 40 dp in pixels. Example: width 1080 at density 3 gives
        // 1080 - 120 = 960. A "4:3" ratio gives 960 / 1.333 = 720, and no ratio falls back to
        // 16/9, giving 540.
        int newWidth = item.getWidth() - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        int newHeight = item.getHeight();
        try {
            // A ratio that fails to parse, such as "a:b", throws; the catch leaves the height at
            // item.getHeight(). Float division does not throw, so zero parts do not reach the
            // catch.
            if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                String[] ratioToPix = item.getAspectRatio().split(":");
                float aspect = Float.parseFloat(ratioToPix[0]) / Float.parseFloat(ratioToPix[1]);
                newHeight = (int) (newWidth / aspect);
            } else {
                float aspect = Float.parseFloat("16") / Float.parseFloat("9");
                newHeight = (int) (newWidth / aspect);
            }
        } catch (Exception ep) {

        }

        // Expects PlayerView and the overlay to sit in RelativeLayouts and videoBox in a
        // LinearLayout; any other parent makes these casts throw, and nothing here catches that.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width = newWidth;
        params.height = newHeight;
        playerView.setLayoutParams(params);

        RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) overlayLayout.getLayoutParams();
        overlayParams.width = newWidth;
        overlayParams.height = newHeight;
        overlayLayout.setLayoutParams(overlayParams);

        // The overlay and login prompt start hidden; bindPlayer shows them again when a branch
        // needs them.
        overlayLayout.setVisibility(View.GONE);
        loginPrompt.setVisibility(View.GONE);

        LinearLayout.LayoutParams coverParams = (LinearLayout.LayoutParams) videoBox.getLayoutParams();
        coverParams.width = newWidth;
        coverParams.height = newHeight;
        videoBox.setLayoutParams(coverParams);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (((ToroExoPlayer) playerView.getPlayer()) != null) {
                        // Tag 1 switches to volume 0, tag 0, the sound-on icon and a false flag;
                        // any other tag does the reverse. The stored flag keeps later binds in
                        // step with the button.
                        if (muteButton.getTag() != null && (int) muteButton.getTag() == 1) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.svg_ic_social_sound_on);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.svg_ic_social_sound_off);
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
                    if (playButton.getTag() != null) {
                        // After the end (tag 4), seeking to 0 is skipped for an idle player. The
                        // playWhenReady flag is left as it was, and the tag stays 4 until the next
                        // state change sets it.
                        if ((int) playButton.getTag() == 4) {
                            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                    playerView.getPlayer().seekTo(0L);
                                }
                                playButton.setVisibility(View.GONE);
                            }
                        } else if ((int) playButton.getTag() == 3) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_play_icon10);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                        } else if ((int) playButton.getTag() == -1) {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                try {
                                    JSONObject object=new JSONObject();
                                    Integer integer=(Integer) 2;
                                    object.put("floatingtype", integer);
                                    object.put("revid", String.valueOf(topicItem.getRecordId()));
                                    EventBus.getDefault().post(new JsonHolder(object));
                                }catch (Exception e){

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
     * Fills every static part of the card and installs its click handlers. It then hands off to
     * bindShareAction, the base-class bind and showRelated. Each section has its own try, so a
     * failure in one leaves the rest bound.
     */
    public void bindWithListeners(final NewsItem2 item, final Activity activity, final int position, final NewsCallback callback, ItemClickListener listener) {
        // The thumbnail is loaded only when the item has a non-blank dp; otherwise the view keeps
        // whatever it showed before.
        if (null != item.getDp() && item.getDp().trim().length() > 0) {
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide
                    .with(VectorApp.getInstance()).load(item.getDp()).asBitmap();
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.social_replace);
            requestBuilder.into(thumbnailView);
        }
        titleView.setText(item.getName());
        // A tap on the title or thumbnail opens TopicFragment for item.getMob(). It does nothing
        // when the host fragment already shows that hash.
        titleView.setOnClickListener(v -> {
            try {
                // Here topicFragment is still the field, because the local below is not yet in
                // scope.
                if(topicFragment!=null && topicFragment.getTopicHash()!=null && topicFragment.getTopicHash().equals(item.getMob())){
                    return;
                }
                // From here on, topicFragment names this new local, while this.topicFragment
                // inside the lambda is the holder's field. If the field is null, getTopicType
                // throws and the catch drops the click.
                final TopicFragment topicFragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,
                        item.getMob());
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY,
                        item.getName());
                bundle.putString("topictype",this.topicFragment.getTopicType());
                try {
                    // The language goes into the bundle only when non-blank; the inner catch keeps
                    // a failure here from cancelling the navigation.
                    if(item.getLanguage()!=null && item.getLanguage().trim().length()>0) {
                        bundle.putString("lang", item.getLanguage());
                    }
                }catch (Exception e){

                }
                VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
            } catch (Exception e) {
            }
        });
        thumbnailView.setOnClickListener(v -> {
            try {
                if(topicFragment!=null && topicFragment.getTopicHash()!=null && topicFragment.getTopicHash().equals(item.getMob())){
                    return;
                }
                final TopicFragment topicFragment = new TopicFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,
                        item.getMob());
                bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY,
                        item.getName());
                bundle.putString("topictype",this.topicFragment.getTopicType());
                try {
                    if(item.getLanguage()!=null && item.getLanguage().trim().length()>0) {
                        bundle.putString("lang", item.getLanguage());
                    }
                }catch (Exception e){
                    
                }
                VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());
            } catch (Exception e) {
            }
        });

        try {
            // The display tag chip shows only for a non-blank tag name. A tap opens that tag's
            // TopicFragment, keyed by tag id instead of the item's mob value, and logs
            // "displaytag_" plus the id.
            if (item.getDisplayTag() != null && item.getDisplayTag().getTagName() != null && item.getDisplayTag().getTagName().trim().length() > 0) {
                topicTagLayout.setVisibility(View.VISIBLE);
                topicTagView.setText(item.getDisplayTag().getTagName());
                topicTagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != activity && !activity.isFinishing()) {
                            final TopicFragment topicFragment = new TopicFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,
                                    item.getDisplayTag().getTagId());
                            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY,
                                    item.getDisplayTag().getTagName());

                            // Unlike the title and thumbnail taps, a null host fragment here just
                            // leaves topictype out.
                            if(TagTopicVideoHolder.this.topicFragment!=null) {
                                bundle.putString("topictype", TagTopicVideoHolder.this.topicFragment.getTopicType());
                            }
                            try {
                                if(item.getLanguage()!=null && item.getLanguage().trim().length()>0) {
                                    bundle.putString("lang", item.getLanguage());
                                }
                            }catch (Exception e){

                            }
                            VectorApp.getInstance().openFragmentActivity(activity, topicFragment, bundle, "topicfragment", new JSONObject());

                            try {
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + item.getDisplayTag().getTagId());
                            }catch (Exception e){

                            }
                        }
                    }
                });
            } else {
                topicTagLayout.setVisibility(View.GONE);
            }

            // The coverage button shows only when the item has no display text, the same condition
            // under which bindTitle shows the timestamp.
            if (item.getDpText() != null && item.getDpText().trim().length() > 0) {
                coverageButton.setVisibility(View.GONE);
                coverageButton.setOnClickListener(null);
            } else {
                coverageButton.setVisibility(View.VISIBLE);
                coverageButton.setOnClickListener(v -> {
                    launchCoverage(activity, item, v);
                });
            }
        } catch (Exception e) {

        }
        try {
            // dateView gets either the display text or the relative time; see bindTitle.
            bindTitle(item, dateView, activity);
        } catch (Exception e) {

        }
        try {


            // Highlight colours are applied only in the light theme. Flag "1" turns description
            // and status red. A null flag throws and keeps the previous colours.
            if (!darkTheme) {
                if (item.getHighlightFlag().equals("1")) {
                    infoView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_red));
                    statusView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_red));
                } else {
                    infoView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_description));
                    statusView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.social_price_grey));
                }
            }
        }catch (Exception e){

        }
        // Blank title or description hides its view instead of showing stale text from a recycled
        // bind.
        if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
            statusView.setText(item.getTitle());
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
            infoView.setText(item.getDescription());
            infoView.setVisibility(View.VISIBLE);
        } else {
            infoView.setVisibility(View.GONE);
        }
        // Both the description and the play area open the details screen through openTopicVideo.
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openTopicVideo();
                } catch (Exception ep) {

                }
            }
        });
        playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openTopicVideo();
                } catch (Exception ep) {

                }
            }
        });
        try {
            // The source label opens the host through HomepageHelper.openWebUrl with the item and
            // its share URL; a blank host hides the label.
            if (item.getHost() != null && item.getHost().trim().length() > 0) {
                sourceView.setText(item.getHost());
                sourceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.openWebUrl(activity, item.getHost(), item, item.getShareUrl());
                    }
                });
                sourceView.setVisibility(View.VISIBLE);
            } else {
                sourceView.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

        try {
            // Repeats bindTopic's size derivation so the cover image matches the player size, for
            // example 960 by 540 for a 1080-wide item at density 3 with no ratio.
            int newWidth = item.getWidth() - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
            int newHeight = item.getHeight();
            try {
                if (item.getAspectRatio() != null && item.getAspectRatio().trim().length() > 0 && item.getAspectRatio().contains(":")) {
                    String[] ratioToPix = item.getAspectRatio().split(":");
                    float aspect = Float.parseFloat(ratioToPix[0]) / Float.parseFloat(ratioToPix[1]);
                    newHeight = (int) (newWidth / aspect);
                } else {
                    float aspect = Float.parseFloat("16") / Float.parseFloat("9");
                    newHeight = (int) (newWidth / aspect);
                }
            } catch (Exception ep) {

            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            params.width = newWidth;
            params.height = newHeight;
            coverImage.setLayoutParams(params);
            // With no image URL the cover keeps its previous bitmap. With one, Glide first shows a
            // 10% thumbnail, caches original and resized images on disk, and decodes straight to
            // the player size.
            if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
                BitmapRequestBuilder<String, Bitmap> bitmapBitmapRequestBuilder =
                        Glide.with(VectorApp.getInstance()).load(item.getImageUrl()).asBitmap();
                bitmapBitmapRequestBuilder.thumbnail(.1f);

                bitmapBitmapRequestBuilder
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .fitCenter();
                bitmapBitmapRequestBuilder.override(newWidth, newHeight);
                bitmapBitmapRequestBuilder.dontAnimate();
                // Both callbacks return false, so Glide still puts the bitmap or error into
                // coverImage itself.
                bitmapBitmapRequestBuilder.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                bitmapBitmapRequestBuilder
                        .into(coverImage);
            }
        } catch (Exception e) {

        }
        // The empty listener makes the card clickable without giving a tap any action.
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The like button reports the item and its position through callback.onItemChanged.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemChanged(item, position);
            }
        });
        shareButton5.setOnClickListener(v -> {
            shareTopic(item, activity, v);
        });
        // The base-class bind runs after the holder's own views are set, with the current
        // darkTheme; showRelated comes last.
        bindShareAction(item, activity, callback);
        bind(item, activity, callback, position,darkTheme);
        showRelated(activity,item);
    }


    /**
     * Removes the shared listener before releasing, so the released controller no longer calls
     * into this holder. Clearing the field makes the next inline bindPlayer build a new
     * controller.
     */
    @Override
    public void release() {

        if (playbackController != null) {
            playbackController.removeListener(playerListener);
            playbackController.release();
            playbackController = null;
        }

    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }


    /**
     * Example: a visible fraction of 0.3 counts as mostly visible, 0.29 does not. This gates
     * inline playback in bindPlayer and the rebind after extraction.
     */
    @Override
    public boolean isMostlyVisible() {
        return ViewVisibility.visibleFraction(this, itemView.getParent()) >= 0.3;
    }

    /**
     * Picks the card's presentation from videoUri, visibility, the caption and the autoplay
     * settings. The controller is created only on the inline path and is reused on later binds.
     */
    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo live) {
        // With no URI yet, autoplay or allowPlayback starts stream extraction behind a loading
        // bar. Otherwise an overlay opens the details screen on tap.
        if (videoUri == null) {
            overlayLayout.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.GONE);
            if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || allowPlayback) {
                playerView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                loginPrompt.setVisibility(View.GONE);
                // The tap-count guard stops a duplicate extraction. STATE_INITIAL or STATE_NONE
                // moves to STATE_ONE before extracting, and both extraction callbacks set
                // STATE_TWO, so later binds skip this call.
                if (topicItem.getTapCount() == FeedItem.STATE_INITIAL || topicItem.getTapCount() == FeedItem.STATE_NONE) {
                    topicItem.setTapCount(FeedItem.STATE_ONE);
                    loadYoutubeStream(topicItem, position, container);
                }
            } else {
                overlayLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                loginPrompt.setVisibility(View.GONE);
                // The overlay tap stops any floating video, posts the floatingtype event and opens
                // TopicVideoDetails for request code 89.
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                try {
                                    JSONObject object=new JSONObject();
                                    Integer integer=(Integer) 2;
                                    object.put("floatingtype", integer);
                                    object.put("revid", String.valueOf(topicItem.getRecordId()));
                                    EventBus.getDefault().post(new JsonHolder(object));
                                }catch (Exception e){

                                }
                            Intent in = new Intent(activity, TopicVideoDetails.class);

                            ArrayList<NewsItem2> topicsList = new ArrayList();
                            topicsList.add(topicItem);
                            in.putParcelableArrayListExtra("news_topic_data", topicsList);

                            in.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                            in.putExtra("fromexoplayer", true);
                            in.putExtra("ref", "video");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                topicFragment.startActivityForResult(in, 89);
                            } else {
                                topicFragment.startActivityForResult(in, 89);
                            }

                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {

            // Cards below the 0.3 visibility threshold hide the player and play button without
            // touching the controller.
            if (isMostlyVisible()) {
                if (topicItem.getCaption() != null && topicItem.getCaption().equalsIgnoreCase("-1")) {
                    // Stream could not be resolved: offer the YouTube player instead
                    playButton.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    loginPrompt.setVisibility(View.VISIBLE);
                    overlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                String urlPattern = topicItem.getUrl();
                                String[] splitData = urlPattern.split("\\?");
                                String videoKey = splitData[splitData.length - 1].split("[&#]")[0].replace("v=", "");
                                Intent kintent = new Intent(activity, MovieYouTubePlayer.class);
                                // Starts MovieYouTubePlayer in a new task with the key and
                                // setresult false.
                                kintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                kintent.putExtra("key", videoKey);
                                kintent.putExtra("setresult", false);
                                activity.startActivity(kintent);
                            } catch (Exception e) {

                            }
                        }
                    });
                } else if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || allowPlayback)) {
                    // The controller is built on first use with the current videoUri. Later binds
                    // reuse it and only reinitialize it with the container and playback info.
                    overlayLayout.setVisibility(View.GONE);
                    loginPrompt.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);

                    if (playbackController == null) {

                        playbackController = new VideoPlaybackController(this, videoUri);
                        playbackController.addListener(playerListener);
                    }


                    playbackController.initialize(container, live);
                } else {
                    // Autoplay is off and playback is not allowed, so the overlay stays up, the
                    // player stays hidden and a tap opens the details screen.
                    overlayLayout.setVisibility(View.VISIBLE);
                    loginPrompt.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);

                    overlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {

                                SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                try {
                                    JSONObject object=new JSONObject();
                                    Integer integer=(Integer) 2;
                                    object.put("floatingtype", integer);
                                    object.put("revid", String.valueOf(topicItem.getRecordId()));
                                    EventBus.getDefault().post(new JsonHolder(object));
                                }catch (Exception e){

                                }
                                Intent in = new Intent(activity, TopicVideoDetails.class);
                                ArrayList<NewsItem2> topicsList = new ArrayList();
                                topicsList.add(topicItem);
                                in.putParcelableArrayListExtra("news_topic_data", topicsList);

                                in.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                                in.putExtra("fromexoplayer", true);
                                in.putExtra("ref", "video");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    topicFragment.startActivityForResult(in, 89);
                                } else {
                                    topicFragment.startActivityForResult(in, 89);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            } else {
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only pauses; the controller and its listener stay, so playback can resume on the next bind.
     */
    @Override
    public void onDetached() {

        if (playbackController != null) {
            playbackController.pause();
        }

    }


    /**
     * Returns a new empty PlaybackInfo when there is no controller.
     */
    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        return (playbackController != null) ? playbackController.getPlaybackInfo() : new PlaybackInfo();
    }


    public void clearState()
    {

    }


    /**
     * getAdapterPosition is RecyclerView.NO_POSITION while the holder is not bound to a position.
     */
    @Override
    public int getPlayerPosition() {
        return getAdapterPosition();
    }


    @Override
    public boolean isPlaying() {
        return (playbackController != null) && playbackController.isPlaying();
    }


    @Override
    public void pause() {

        if (playbackController != null) {
            playbackController.pause();
        }
    }


    /**
     * Opens TopicVideoDetails for the bound item, adding the playback info when available. The
     * result returns to topicFragment under request code 89, and any failure is swallowed.
     */
    public void openTopicVideo(){

        try{

            Intent in=new Intent(activity,TopicVideoDetails.class);

            ArrayList<NewsItem2> topicsList=new ArrayList();
            topicsList.add(topicItem);
            in.putParcelableArrayListExtra("news_topic_data",topicsList);
            try {
                if (playerView != null && getPlaybackInfo() != null) {
                    in.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                }
            }catch (Exception e){

            }
            in.putExtra("fromexoplayer",true);
            in.putExtra("ref","video");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                topicFragment.startActivityForResult(in,89);
            } else {
                topicFragment.startActivityForResult(in,89);
            }
        }catch (Exception ed){

        }


    }

    /**
     * Same navigation as launchCoverage, except the analytics event is sent only when nothing
     * before it throws.
     */
    public void openCoverage(Activity activity, NewsItem2 item){
        try {
            if (null != activity && !activity.isFinishing()) {
                final FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY,
                        item);
                try {
                    if (playerView != null && getPlaybackInfo() != null) {
                        bundle.putParcelable("jd:more_videos:playback_info", getPlaybackInfo());
                    }
                } catch (Exception e) {

                }

                VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
            }
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.TRACKING_CATEGORY, "Coverage");
        }catch (Exception e){

        }
    }

    /**
     * Removes only the task held in hideRunnable, so any older task that was replaced without
     * cancelling would still run.
     */
    public void cancelHide() {
        if (handler != null && hideRunnable != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    /**
     * Takes effect only for binding done after this call.
     */
    public void setDarkTheme(boolean isDark) {
        darkTheme = isDark;
    }


    /**
     * Shows the item's transaction buttons. Two or more appear as a horizontal list. One with text
     * appears as a tinted button. One without text appears as an image banner. None hides
     * everything.
     */
    public void showRelated(Activity activity,NewsItem2 item) {
        try{
            // Hidden first, so only the one-entry image branch below ends with the container
            // visible.
            relatedContainer.setVisibility(View.GONE);
        }catch (Exception e){

        }
        try {
            if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0) {
                if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 1) {
                    adLayout.setVisibility(View.GONE);
                    relatedList.setVisibility(View.VISIBLE);

                    // The layout manager and adapter are cleared each time, so a recycled holder
                    // always gets a fresh horizontal manager and a SearchItemAdapter for this
                    // item's list.
                    relatedList.removeAllViews();
                    relatedList.setLayoutManager(null);
                    relatedList.setAdapter(null);
                    if (relatedList.getLayoutManager() == null) {
                        LinearLayoutManager layoutManager6 = new LinearLayoutManager(activity,
                                LinearLayoutManager.HORIZONTAL, false);
                        relatedList.setLayoutManager(layoutManager6);

                        if (relatedList.getAdapter() == null) {
                            SearchItemAdapter searchItemAdapter = new SearchItemAdapter(activity, item.getTxnButtonDataList(), darkTheme);
                            relatedList.setAdapter(searchItemAdapter);
                        }
                    } else {
                        SearchItemAdapter searchItemAdapter = new SearchItemAdapter(activity, item.getTxnButtonDataList(), darkTheme);
                        relatedList.setAdapter(searchItemAdapter);

                    }

                } else if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() == 1) {
                    relatedList.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    if (item.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && item.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                        // Single entry with text: show it as a tinted button
                        adLayout.setVisibility(View.VISIBLE);

                        adButtonText.setText(item.getTxnButtonDataList().get(0).getTxnBtnTxt());

                        try {
                            if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {
                                // The background is wrapped and tinted with the item's colour
                                // code, or with a fixed fallback colour when there is none. A
                                // colour that fails to parse leaves the background as it was.
                                Drawable wrappedDrawable = DrawableCompat.wrap(adLayout.getBackground());
                                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(item.getColorCode()));
                                adLayout.setBackground(wrappedDrawable);
                            } else {
                                Drawable wrappedDrawable = DrawableCompat.wrap(adLayout.getBackground());
                                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#f59f0a"));
                                adLayout.setBackground(wrappedDrawable);
                            }
                        } catch (Exception e) {

                        }

                        // Same action as AdClickListener: it runs the first entry's home action
                        // and logs "button_" plus the title only when the item has display text.
                        adLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                HomepageHelper.handleHomeAction(activity, item.getTxnButtonDataList().get(0));

                                try {
                                    if (item.getDpText() != null && item.getDpText().trim().length() > 0) {
                                        AnalyticsTracker.getInstance().trackEvent("ad", "button_" + item.getTitle());
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        // Single entry without text: show its image as a banner
                        BitmapRequestBuilder<String, Bitmap> stringBitmapRequestBuilder = Glide.with(VectorApp.getInstance())
                                .load(item.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();

                        // The banner is fitted inside adImage and cached on disk; the click
                        // handler is attached only after the bitmap arrives.
                        stringBitmapRequestBuilder.fitCenter();
                        stringBitmapRequestBuilder
                                .diskCacheStrategy(DiskCacheStrategy.ALL);
                        stringBitmapRequestBuilder
                                .listener(new ThumbLoadListener(this,activity,item));
                        stringBitmapRequestBuilder

                                .into(adImage);
                        relatedContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-null but empty list lands here: list, button and container all hidden.
                    relatedList.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                    relatedContainer.setVisibility(View.GONE);
                }

            } else {
                relatedList.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
                relatedContainer.setVisibility(View.GONE);
            }
        }catch (Exception eb){
            // On any failure the related views are hidden so a half-bound state does not show.
            relatedList.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
            try {
                relatedContainer.setVisibility(View.GONE);
            }catch (Exception e){

            }

        }
    }

    /**
     * Resolves a playable stream for the item's YouTube URL and feeds the result back through the
     * item's caption and tap count. The position argument is not read; the holder's position field
     * is used for rebinds.
     */
    public void loadYoutubeStream(final NewsItem2 item, final int position, final Container container) {
        try {
            String urlPattern=item.getUrl();
            String[] splitData = urlPattern.split("\\?");
            // Keeps only the text after the last "?", cuts it at the first "&" or "#", and drops
            // "v=". Example: "watch?v=abc123&t=5" gives "abc123". A URL without "?" is used whole
            // up to its first "&" or "#", and a null URL throws into the outer catch.
            youtubeId = splitData[splitData.length - 1].split("[&#]")[0].replace("v=", "");
            // Appends to the existing value on every call; youtubeUrl is not read in this class.
            youtubeUrl+=youtubeId;
            overlayLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            loginPrompt.setVisibility(View.GONE);

            // Resolve a direct stream URL for the YouTube link
            new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {
                @Override
                public void onExtractionDone(List<YTMedia> videoStream, List<YTMedia> audioStream, List<YTSubtitles> subTitles, YoutubeMeta videoMeta) {
                    // Any finished extraction moves the tap count to STATE_TWO, so bindPlayer does
                    // not start another for this item.
                    item.setTapCount(FeedItem.STATE_TWO);
                    String videoUrl = "";
                    // The URL is taken from the first entry of the audio stream list; an empty or
                    // null list leaves it blank, which leads to the "-1" branch.
                    if (null != audioStream && audioStream.size() > 0) {
                        videoUrl = audioStream.get(0).getUrl();
                    }

                    try {
                        if (videoUrl != null && videoUrl.trim().length() > 0) {


                            int lastVisibleItemPosition9 = ((LinearLayoutManager) container.getLayoutManager()).findLastVisibleItemPosition();
                            int firstVisibleItemPosition9 = ((LinearLayoutManager) container.getLayoutManager()).findFirstVisibleItemPosition();
                            item.setTapCount(FeedItem.STATE_TWO);

                            item.setTapCount(FeedItem.STATE_TWO);
                            loadingBar.setVisibility(View.GONE);

                            // The player is shown only when the card is mostly visible, using the
                            // same 0.3 threshold as bindPlayer.
                            if (isMostlyVisible()) {
                                playerView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.setVisibility(View.GONE);
                            }
                            // The resolved URL is stored in the item's caption, so a later
                            // bindTopic rebuilds videoUri from it even when no rebind is requested
                            // now. videoUri is set only while this holder still shows item.
                            item.setCaption(videoUrl);
                            if (item == topicItem) {
                                videoUri = Uri.parse(item.getCaption());
                            }
                            // The holder's current position is rebound only while mostly visible;
                            // otherwise the stored caption waits for the next bind.
                            if (isMostlyVisible()) {
                                adapter.notifyItemChanged(TagTopicVideoHolder.this.position);
                            }


                        } else {
                            // An empty URL marks the item "-1" and rebinds, which sends bindPlayer
                            // to the YouTube fallback overlay.
                            item.setTapCount(FeedItem.STATE_TWO);
                            loadingBar.setVisibility(View.GONE);
                            item.setCaption("-1");
                            adapter.notifyItemChanged(TagTopicVideoHolder.this.position);
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onExtractionGoesWrong(ExtractorException e) {
                    // Failure gives the same result as an empty URL: STATE_TWO, caption "-1", the
                    // loading bar hidden and a rebind.
                    item.setTapCount(FeedItem.STATE_TWO);
                    try {
                        item.setCaption("-1");
                        loadingBar.setVisibility(View.GONE);
                        item.setCaption("-1");
                        adapter.notifyItemChanged(TagTopicVideoHolder.this.position);
                    } catch (Exception er) {

                    }

                }
            }).useDefaultLogin().Extract(shortLinkPrefix + youtubeId);

        } catch (Exception e) {
        }
    }

}

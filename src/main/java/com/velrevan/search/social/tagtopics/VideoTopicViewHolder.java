/*
 * Binds one topic-feed card that shows a video post and plays that video inline. bind() fills the
 * header, tags, time or custom text, texts, source link, sized thumbnail, bookmark and transaction
 * buttons, and wires the clicks that open topic pages, coverage, video details and web links.
 * bindVideo() supplies the topic, position and video URI that play(), playerListener and several
 * click handlers read. As a Playable, the holder plays through a VideoPlaybackController created
 * on first play(), which reports state changes to playerListener. The listener and the button
 * handlers coordinate through playPauseButton's tag, the mute button's tag, a stored mute
 * preference, the shared ProgressController and delayed tasks on the holder's Handler.
 */
package com.velrevan.search.social.tagtopics;

import android.app.Activity;
import com.velrevan.search.social.video.GestureCallback;
import com.velrevan.search.social.ToroExoPlayer;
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
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.tabsearch.feed.SocialFeedFragment2;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Serves a card both as a recycled list row and as a Playable: getPlayerView, isVisibleEnough,
 * play, pause, stop and releasePlayer let a player manager decide when this card's video runs,
 * while the bind methods only set up views and listeners.
 */
public class VideoTopicViewHolder extends SocialPostViewHolder implements Playable {
    /**
     * Reset to false by bindVideo. play() and the READY branch treat a true value like a logged-in
     * user, so playback may proceed.
     */
    private boolean userPaused = false;
    public final AppCompatImageView menuButton;
    private final ImageView avatarImage;
    private final ImageView thumbnailImage;
    private final TextView titleText;
    private final TextView timeText;
    private final TextView categoryText, linkText;

    /**
     * Shared progress and controls object passed in by the constructor. The READY and ENDED
     * branches drive it with this holder's position field, and most calls on it sit in try blocks
     * that swallow any failure.
     */
    private ProgressController newsController;
    private TopicFragment fragment;
    final ImageView adImage;
    private final ImageView detailsButton;
    private final ImageView coverageButton;
    private final TextView tagText;
    private final TextView dateText;

    private final RecyclerView tagList;
    private final TextView adButton;
    private final RelativeLayout tagContainer;
    private final RelativeLayout adImageContainer;
    private final RelativeLayout headerContainer;
    private final RelativeLayout adContainer;
    private final RelativeLayout categoryContainer;
    private RelativeLayout videoContainer;
    /**
     * Package-visible. Its player is cast to ToroExoPlayer wherever the volume is set, and
     * bindVideo sets its layout size.
     */
    PlayerView playerView;
    private RelativeLayout thumbnailOverlay;
    private AppCompatImageView playPauseButton, muteButton;
    private Activity activity;
    /**
     * Parsed from the topic URL in bindVideo. While it is null, play() shows the thumbnail overlay
     * and starts nothing.
     */
    @Nullable
    private Uri videoUri;
    private boolean nightMode = false;
    private NewsItem2 topic;
    /**
     * Adapter position recorded by bindVideo. playerListener passes it to newsController as the
     * seek target, the current index and the volume argument.
     */
    int position;
    /**
     * Created by the first play() and cleared by releasePlayer(). While it is null, isPlaying
     * returns false, getPlaybackInfo returns a new empty PlaybackInfo, and pause and stop do
     * nothing.
     */
    @Nullable
    private VideoPlaybackController playbackController;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the holder. It runs the delayed show and hide tasks for playPauseButton.
     */
    protected final Handler handler = new Handler();
    /**
     * The most recently scheduled show or hide runnable. Every scheduling path calls
     * cancelPendingHide first, so a new task replaces the previous one instead of queuing behind
     * it.
     */
    protected Runnable pendingHideTask;

    // playPauseButton tag: 3 = playing, 4 = ended, -1 = paused
    private final PlayerListener playerListener = new PlayerListener() {
        // Only onPlayerStateChanged does any work. Every other PlayerListener callback here is
        // empty.
        @Override
        public void onRepeatModeChanged(int value) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(
                TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean flag) {
        }

        // Reacts to three states. ENDED syncs newsController and shows the replay button, READY
        // restores the volume and decides whether this card keeps playing, and BUFFERING hides the
        // button. IDLE changes nothing. Each block swallows exceptions, so a null view or
        // controller stops that block at the failing call.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (playbackState == Player.STATE_ENDED) {
                try {
                    // A progress below 100 at the end arms repeat from 0, but if the controls are
                    // showing the next step turns repeat off again. Repeat therefore stays on only
                    // when progress is below 100 and the controls are hidden.
                    if (newsController.getProgress() < 100) {
                        newsController.setRepeat(true, 0);
                    }
                    if (newsController.isShowing()) {
                        newsController.setRepeat(false, 0);
                        newsController.setPaused(false);
                        newsController.setVolume(position);
                    } else {
                        newsController.setPaused(false);
                    }
                } catch (Exception ignored) {

                }
                // Tag 4 marks the ended state, so the next tap on playPauseButton replays from the
                // start instead of toggling play and pause.
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        playPauseButton.setImageResource(R.drawable.playnewsvideo);
                        playPauseButton.setVisibility(View.VISIBLE);
                        playPauseButton.setTag(4);
                    }
                    newsController.setPaused(false);

                } catch (Exception ignored) {

                }
            } else if (playbackState == Player.STATE_READY) {
                try {
                    playPauseButton.setTag(3);
                    muteButton.setVisibility(View.VISIBLE);
                    // Restores the audio level from the shared preference each time the player
                    // becomes ready. A stored true gives volume 1, tag 1 and the unmute icon; a
                    // stored false gives volume 0, tag 0 and the mute icon. The value written back
                    // always equals the one just read.
                    try {
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.unmutenewsvideo);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.mutenewsvideo);
                        }
                    } catch (Exception e5) {

                    }
                    playerView.setVisibility(View.VISIBLE);

                    // With newsController idle, a guest who has not set userPaused is held paused
                    // on the play icon; otherwise playWhenReady chooses between taking over
                    // playback and staying paused. If newsController is null or already playing,
                    // the else branch pauses this player.
                    if (newsController != null && !newsController.isPlaying()) {
                        if (!AnalyticsTracker.getInstance().isLoggedIn() && !userPaused) {
                            thumbnailOverlay.setVisibility(View.GONE);
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.playnewsvideo);
                            playPauseButton.setVisibility(View.VISIBLE);
                            try {
                                newsController.setPaused(false);
                            } catch (Exception ignored) {

                            }
                            playPauseButton.setTag(-1);
                        } else {
                            playPauseButton.setVisibility(View.GONE);
                            if (playWhenReady) {
                                // Before taking over, it stops any floating video and posts a
                                // JsonHolder carrying floatingtype 2 and the topic's record id as
                                // a string. The overlay tap and the play tap post the same event.
                                SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                try {
                                    JSONObject jsonObjectx = new JSONObject();
                                    jsonObjectx.put("floatingtype", 2);
                                    jsonObjectx.put("revid", String.valueOf(topic.getRecordId()));
                                    EventBus.getDefault().post(new JsonHolder(jsonObjectx));
                                } catch (Exception ignored) {

                                }

                                try {
                                    if (newsController != null) {
                                        // The controls are hidden unless the controller's max
                                        // equals this card's position. For example, max 5 at
                                        // position 5 keeps them, while position 3 hides them.
                                        int duration = newsController.getMax();
                                        if (duration != position) {
                                            newsController.hideControls();
                                        }
                                    }
                                } catch (Exception ignored) {

                                }
                                // Points the shared controller at this card's index, seeks it
                                // there and calls setPaused(true). Every paused path in this
                                // listener calls setPaused(false).
                                newsController.setCurrentIndex(position);
                                newsController.seekTo(position);
                                newsController.setPaused(true);

                            } else {
                                // playWhenReady is false here: the player reached READY without a
                                // play request, so it is held paused with the play icon and tag
                                // -1.
                                playerView.getPlayer().setPlayWhenReady(false);
                                playPauseButton.setImageResource(R.drawable.playnewsvideo);
                                playPauseButton.setVisibility(View.VISIBLE);
                                playPauseButton.setTag(-1);
                                if (newsController != null) {
                                    newsController.setPaused(false);
                                }
                            }
                        }
                    } else {
                        // newsController is null or already playing, so this card stays paused
                        // behind the play icon, and tag -1 lets a tap resume it.
                        thumbnailOverlay.setVisibility(View.GONE);
                        playerView.getPlayer().setPlayWhenReady(false);
                        playPauseButton.setImageResource(R.drawable.playnewsvideo);
                        playPauseButton.setVisibility(View.VISIBLE);
                        try {
                            newsController.setPaused(false);
                        } catch (Exception ignored) {

                        }
                        playPauseButton.setTag(-1);
                    }

                } catch (Exception ignored) {

                }
            } else if (playbackState == Player.STATE_BUFFERING) {
                try {
                    // Hides the button while buffering. The READY or ENDED branch sets its
                    // visibility again once buffering finishes.
                    playPauseButton.setVisibility(View.GONE);
                } catch (Exception ignored) {

                }
            }
        }

        @Override
        public void onPositionDiscontinuity(int value) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean flag) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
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
    };


    /**
     * Looks up every card view once and wires the player's touch and gesture handling. It binds no
     * data, so bind() and bindVideo() must run before the card shows an item.
     */
    public VideoTopicViewHolder(final View itemView, Activity activity, ProgressController newsController, final TopicFragment fragment) {
        super(itemView);
        avatarImage = itemView.findViewById(R.id.news_desktop_image);
        thumbnailImage = itemView.findViewById(R.id.news_desktop_more_top_posts);
        titleText = itemView.findViewById(R.id.news_desktop_tm_more_top_posts);
        timeText = itemView.findViewById(R.id.news_desktop_timee);
        categoryText = itemView.findViewById(R.id.news_desktop_catt);
        linkText = itemView.findViewById(R.id.newswbo);
        // thumbnail here is the bookmark icon view that bindShareIcon sets and listens on.
        thumbnail = itemView.findViewById(R.id.news_desktop_bookmark_blue_img);
        headerContainer = itemView.findViewById(R.id.newsbox);
        tagContainer = itemView.findViewById(R.id.news_desktoptgt);
        tagText = itemView.findViewById(R.id.news_desktop_tgt);
        dateText = itemView.findViewById(R.id.news_desktop_discription);
        categoryContainer = itemView.findViewById(R.id.news_desktop_srccontainer);
        coverageButton = itemView.findViewById(R.id.topic_coverage);
        videoContainer = itemView.findViewById(R.id.news_desktop_more_story);
        menuButton = itemView.findViewById(R.id.news_desktop_more_horiz);
        playerView = itemView.findViewById(R.id.player_view);
        final ProgressBar progressBar = itemView.findViewById(R.id.progress_bar);
        thumbnailOverlay = itemView.findViewById(R.id.exoplayer_thumbnail_overlay);
        playPauseButton = itemView.findViewById(R.id.fancyControlsPlayExo);
        muteButton = itemView.findViewById(R.id.fancyControlsvolumeExo);
        detailsButton = itemView.findViewById(R.id.read_more);
        adContainer = itemView.findViewById(R.id.news_desktop_ad_text_container);
        adButton = itemView.findViewById(R.id.news_desktop_ad_text);
        tagList = itemView.findViewById(R.id.news_desktop_more_term);
        adImageContainer = itemView.findViewById(R.id.advthumbnail_extwendler);
        adImage = itemView.findViewById(R.id.news_desktop_bookmark_thumbnail);

        final float heightPixels = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        final float TEN_DIP = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        // The activity, shared controller and host fragment are kept for playerListener and the
        // click handlers. The fragment's startActivityForResult receives every details-screen
        // launch under request code 89.
        this.activity = activity;
        this.newsController = newsController;
        this.fragment = fragment;


        // The gesture detector routes gestures on playerView to this callback. Only onVideoClicked
        // and onControlsToggled do anything.
        final GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(position, new GestureCallback() {
            @Override
            public void onMediaPlayerPrepared(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {

            }

            @Override
            public void onVideoClicked(int position) {
                // Opens TopicVideoDetails for the topic from bindVideo. It passes the current
                // playback info (a new empty PlaybackInfo when no controller exists),
                // fromexoplayer true and ref video, with the result returning to the host fragment
                // under code 89.
                try {
                    if (playerView != null && getPlaybackInfo() != null) {

                        Intent intent = new Intent(activity, TopicVideoDetails.class);
                        ArrayList<NewsItem2> parcelableArrayListExtra1 = new ArrayList<>();

                        parcelableArrayListExtra1.add(topic);
                        intent.putParcelableArrayListExtra("news_topic_data", parcelableArrayListExtra1);
                        intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "video");

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            fragment.startActivityForResult(intent, 89);
                        } else {
                            fragment.startActivityForResult(intent, 89);
                        }

                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onItemAttached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onItemDetached(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onControlsToggled(int position) {
                // Acts only while the tag is 3 (playing). The button is hidden at once, then shown
                // with the pause icon 200 ms later, replacing any pending task.
                if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                    cancelPendingHide();    // ✅ cancel any pending hide first

                    playPauseButton.setVisibility(View.GONE);
                    pendingHideTask = new Runnable() {
                        @Override
                        public void run() {
                            playPauseButton.setImageResource(R.drawable.pausenewsvideo);
                            playPauseButton.setVisibility(View.VISIBLE);
                        }
                    };
                    handler.postDelayed(pendingHideTask, 200);
                }
            }

            @Override
            public void onItemFocused(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onPlaybackStarted(int position) {
            }

            @Override
            public void onItemUnfocused(RecyclerView.ViewHolder viewHolder, int position) {

            }

            @Override
            public void onPlaybackStopped(int position) {

            }

        }));

        // On each finger lift, it replaces the pending task with one that hides the button after
        // 2000 ms, then hands the event to the gesture detector. The detector's return value
        // decides whether the touch is consumed. Other actions go straight to the detector.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelPendingHide();    // ✅ cancel any pending hide first

                    pendingHideTask = new Runnable() {
                        @Override
                        public void run() {
                            // Re-checks the tag when the task runs, so a pause or end within the 2
                            // s leaves the button visible.
                            if (playPauseButton.getTag() != null && (int) playPauseButton.getTag() == 3) {
                                playPauseButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    handler.postDelayed(pendingHideTask, 2000);
                }


                return gestureDetector.onTouchEvent(event);
            }
        });


    }

    /**
     * Opens a TopicFragment for the item's topic unless the host fragment already shows that same
     * hash. The bundle holds the hash from getMob, the value from getName, the host's topictype
     * and, only when non-blank, lang. Any exception, including one from a null host fragment,
     * cancels the open silently.
     */
    private void openTopicFragment(NewsItem2 newsitem, Activity ApiCalaActivity, View view) {
        try {
            if (fragment != null && fragment.getTopicHash() != null && fragment.getTopicHash().equals(newsitem.getMob())) {
                return;
            }
            TopicFragment topicfragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsitem.getMob());
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsitem.getName());
            bundle.putString("topictype", fragment.getTopicType());
            try {
                if (newsitem.getLanguage() != null && newsitem.getLanguage().trim().length() > 0) {
                    bundle.putString("lang", newsitem.getLanguage());
                }
            } catch (Exception ignored) {

            }

            VectorApp.getInstance().openFragmentActivity(ApiCalaActivity, topicfragment, bundle, "topicfragment", new JSONObject());
        } catch (Exception ignored) {

        }
    }

    /**
     * Same steps as openTopicFragment. The avatar uses this one and the title uses the other.
     */
    private void openTopicFragmentFromAvatar(NewsItem2 newsitem, Activity ApiCalaActivity, View view) {
        try {
            if (fragment != null && fragment.getTopicHash() != null && fragment.getTopicHash().equals(newsitem.getMob())) {
                return;
            }
            TopicFragment topicfragment = new TopicFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsitem.getMob());
            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsitem.getName());
            bundle.putString("topictype", fragment.getTopicType());
            try {
                if (newsitem.getLanguage() != null && newsitem.getLanguage().trim().length() > 0) {
                    bundle.putString("lang", newsitem.getLanguage());
                }
            } catch (Exception ignored) {

            }

            VectorApp.getInstance().openFragmentActivity(ApiCalaActivity, topicfragment, bundle, "topicfragment", new JSONObject());
        } catch (Exception ignored) {

        }
    }

    /**
     * Opens FullCoverageFragment with the item and, when the lookup succeeds, the current playback
     * info. The Coverage event sits outside the activity check, so it is tracked even when the
     * activity is null or finishing and nothing opens.
     */
    private void openCoverage(final Activity activity, final NewsItem2 newsitem, View view) {
        if (activity != null && !activity.isFinishing()) {
            FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
            Bundle bundle = new Bundle();

            bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsitem);

            try {
                if (playerView != null && getPlaybackInfo() != null) {
                    bundle.putParcelable("jd:more_videos:playback_info", getPlaybackInfo());
                }
            } catch (Exception ignored) {

            }
            VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
        }
        try {
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.tagScreenName, "Coverage");
        } catch (Exception ignored) {

        }

    }

    /**
     * Hands the item to AnalyticsTracker.shareNewsItem with its record id as a string, then tells
     * the host fragment to stop video playback.
     */
    private void openTopicCard(NewsItem2 newsitem, Activity ApiCalaActivity, View view) {
        AnalyticsTracker.getInstance().shareNewsItem(newsitem, ApiCalaActivity, true, null, String.valueOf(newsitem.getRecordId()), null);

        fragment.stopVideoPlayback();
    }

    /**
     * Shows either the item's custom dpText, coloured by its colour code, or a relative time built
     * from createdAt. Both paths make the text view visible.
     */
    private void bindTime(NewsItem2 newsitem, TextView textView, Activity ApiCalaActivity) {
        try {
            if (newsitem.getDpText() != null && newsitem.getDpText().trim().length() > 0) {
                try {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(newsitem.getDpText());
                    // Color.parseColor throws IllegalArgumentException for a malformed code, and
                    // the inner catch turns that into the grey fallback. A blank code goes
                    // straight to grey for the current mode.
                    if (newsitem.getColorCode() != null && newsitem.getColorCode().trim().length() > 0) {
                        textView.setTextColor(Color.parseColor(newsitem.getColorCode()));
                    } else {
                        if (nightMode) {
                            textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourGreyNight));
                        } else {
                            textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourGrey));
                        }
                    }
                } catch (Exception e) {
                    if (nightMode) {
                        textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourGreyNight));
                    } else {
                        textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourGrey));
                    }
                }


            } else {
                if (nightMode) {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourGreyNight));
                } else {
                    textView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourGrey));
                }
                // The formatted time is re-parsed through Html.fromHtml and gets one couponText
                // colour span over its whole length, which overrides the grey text colour set just
                // above. If the formatter returns null or throws, the view is still shown, with
                // empty text.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                try {
                    ForegroundColorSpan colorSpan;
                    Spanned time = FeedActionHandler.formatTimeAgo(newsitem.getCreatedAt() / 1000);
                    if (time != null) {
                        SpannableString nextDue = new SpannableString(Html.fromHtml(time.toString()));
                        colorSpan = new ForegroundColorSpan(ContextCompat.getColor(ApiCalaActivity, R.color.couponText));
                        nextDue.setSpan(colorSpan, 0, nextDue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.append(nextDue);
                    }
                } catch (Exception ignored) {

                }
                textView.setVisibility(View.VISIBLE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception ignored) {

        }


    }


    /**
     * Sets the bookmark icon from the saved state: a non-blank savedId shows blue and anything
     * else white, using the night variants when nightMode is set. It then wires a click that
     * toggles the state.
     */
    private void bindShareIcon(final NewsItem2 newsitem, final Activity ApiCalaActivity, final NewsCallback listener) {

        if (newsitem.getSavedId() != null && newsitem.getSavedId().trim().length() > 0) {
            if (nightMode) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_bookmark_blue_night);

            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_bookmark_blue);
            }

        } else {
            if (nightMode) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_bookmark_white_night);

            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.ic_bookmark_white);
            }
        }
        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users without a stored number go to listener.onItemSelected instead of saving.
                // The savedId check runs at click time; unsave is given the white icon and save
                // the blue one.
                if (HomepageHelper.hasUserNumber()) {
                    if (newsitem.getSavedId() != null && newsitem.getSavedId().trim().length() > 0) {
                        if (nightMode) {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(ApiCalaActivity, newsitem, thumbnail, R.drawable.ic_bookmark_white_night);

                        } else {
                            FeedActionHandler.getInstance().unsaveNewsPostWithIcon(ApiCalaActivity, newsitem, thumbnail, R.drawable.ic_bookmark_white);
                        }
                    } else {
                        if (nightMode) {
                            FeedActionHandler.getInstance().savePostWithIcon(ApiCalaActivity, newsitem, thumbnail, R.drawable.ic_bookmark_blue_night);

                        } else {
                            FeedActionHandler.getInstance().savePostWithIcon(ApiCalaActivity, newsitem, thumbnail, R.drawable.ic_bookmark_blue);
                        }
                    }
                } else {
                    listener.onItemSelected(newsitem);
                }

            }
        });



    }

    /**
     * Fills every text, image and action of the card from the item and wires its clicks, then runs
     * bindShareIcon, the five-argument bind overload and bindTags in that order. nightMode must be
     * set before this call, because the icons, colours and the tag adapter read it here.
     */
    public void bind(final NewsItem2 newsitem, final Activity ApiCalaActivity, final int position, final NewsCallback newsItemListener, final ItemClickListener postHigh) {


        // The avatar loads only for a non-blank dp URL; otherwise avatarImage keeps its current
        // image.
        if (newsitem.getDp() != null && newsitem.getDp().trim().length() > 0) {
            BitmapRequestBuilder newsCoverage = Glide.with(VectorApp.getInstance()).load(newsitem.getDp()).asBitmap();
            newsCoverage.centerCrop();
            newsCoverage.placeholder(R.drawable.desktop_empty_image_placeholder_new);
            newsCoverage.into((avatarImage));
        }

        titleText.setText(newsitem.getName());

        titleText.setOnClickListener(view -> openTopicFragment(newsitem, ApiCalaActivity, view));

        avatarImage.setOnClickListener(view -> openTopicFragmentFromAvatar(newsitem, ApiCalaActivity, view));


        try {
            // The display tag opens a TopicFragment for the tag's own hash and value rather than
            // the item's, and records a displaytag_ event with that hash. Taps do nothing once the
            // activity is finishing.
            if (newsitem.getDisplayTag() != null && newsitem.getDisplayTag().getValue() != null && newsitem.getDisplayTag().getValue().trim().length() > 0) {
                tagContainer.setVisibility(View.VISIBLE);
                tagText.setText(newsitem.getDisplayTag().getValue());

                tagContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ApiCalaActivity != null && !ApiCalaActivity.isFinishing()) {
                            TopicFragment topicfragment = new TopicFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, newsitem.getDisplayTag().getHash());
                            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, newsitem.getDisplayTag().getValue());
                            if (fragment != null) {
                                bundle.putString("topictype", fragment.getTopicType());
                            }

                            try {
                                if (newsitem.getLanguage() != null && newsitem.getLanguage().trim().length() > 0) {
                                    bundle.putString("lang", newsitem.getLanguage());
                                }
                            } catch (Exception ignored) {

                            }
                            VectorApp.getInstance().openFragmentActivity(ApiCalaActivity, topicfragment, bundle, "topicfragment", new JSONObject());
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Social_feed", "displaytag_" + newsitem.getDisplayTag().getHash());
                            } catch (Exception ignored) {

                            }

                        }
                    }
                });
            } else {
                tagContainer.setVisibility(View.GONE);
            }

            // Items with custom dpText hide the coverage button and drop its listener. All other
            // items show it, and it opens full coverage.
            if (newsitem.getDpText() != null && newsitem.getDpText().trim().length() > 0) {
                coverageButton.setVisibility(View.GONE);
                coverageButton.setOnClickListener(null);
            } else {
                coverageButton.setVisibility(View.VISIBLE);
                coverageButton.setOnClickListener((View view) -> {
                    openCoverage(ApiCalaActivity, newsitem, view);
                });
            }
        } catch (Exception ignored) {

        }
        try {

            bindTime(newsitem, timeText, ApiCalaActivity);

        } catch (Exception ignored) {

        }
        try {
            // Text colours change only in day mode, where flag 1 gives couponText to both texts. A
            // null flag throws here and leaves both colours as they were.
            if (!nightMode) {
                if (newsitem.getFlag().equals("1")) {
                    categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.couponText));
                    dateText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.couponText));
                } else {
                    categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourBlack));
                    dateText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.NewsColourDetailsTitle));
                }
            }
        } catch (Exception ignored) {

        }
        if (newsitem.getTitle() != null && newsitem.getTitle().trim().length() > 0) {
            dateText.setText(newsitem.getTitle());
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.GONE);
        }

        if (newsitem.getDescription() != null && newsitem.getDescription().trim().length() > 0) {
            categoryText.setText(newsitem.getDescription());
            categoryText.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
        }

        // Both the description text and its container open video details for the topic set by
        // bindVideo, not for the item passed to bind.
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openVideoDetails();
                } catch (Exception ignored) {

                }
            }
        });
        categoryContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    openVideoDetails();
                } catch (Exception ignored) {

                }
            }
        });
        try {
            if (newsitem.getHost() != null && newsitem.getHost().trim().length() > 0) {
                linkText.setText(newsitem.getHost());
                linkText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.openWebUrl(ApiCalaActivity, newsitem.getHost(), newsitem, newsitem.getShareUrl());
                    }
                });
                linkText.setVisibility(View.VISIBLE);
            } else {
                linkText.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
        try {
            // Width is the item width minus 40 dp in pixels, and height follows the aspect ratio,
            // defaulting to 16:9. At density 3, width 1080 gives 960, 16:9 gives 540, and 9:16
            // gives 960 / 0.5625, truncated to 1706. A malformed ratio such as 4: yields one part
            // after the split, throws, and leaves the height at getHeight().
            int thumbnailWidth = newsitem.getWidth() - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
            int thumbnailHeight = newsitem.getHeight();
            try {
                if (newsitem.getAspectRatio() != null && newsitem.getAspectRatio().trim().length() > 0 && newsitem.getAspectRatio().contains(":")) {
                    String[] ratio = newsitem.getAspectRatio().split(":");
                    float aspectW = Float.parseFloat(ratio[0]), aspectH = Float.parseFloat(ratio[1]);
                    float aspectRatioValue = aspectW / aspectH;
                    thumbnailHeight = (int) (thumbnailWidth / aspectRatioValue);
                } else {
                    float aspectRatioValue = Float.parseFloat("16") / Float.parseFloat("9");
                    thumbnailHeight = (int) (thumbnailWidth / aspectRatioValue);
                }
            } catch (Exception ignored) {

            }
            RelativeLayout.LayoutParams newsCoverage1 = (RelativeLayout.LayoutParams) thumbnailImage.getLayoutParams();
            newsCoverage1.width = thumbnailWidth;
            newsCoverage1.height = thumbnailHeight;
            thumbnailImage.setLayoutParams(newsCoverage1);

            // Loads a one-tenth-size preview first, caches on disk with DiskCacheStrategy.ALL,
            // fits the image inside the view and decodes it at exactly the computed size without a
            // fade. Both listener methods return false, so Glide still sets the bitmap and handles
            // failures itself.
            if (newsitem.getImageUrl() != null && newsitem.getImageUrl().trim().length() > 0) {
                BitmapRequestBuilder newsCoverage = Glide.with(VectorApp.getInstance()).load(newsitem.getImageUrl()).asBitmap();
                newsCoverage.thumbnail(0.1f);
                newsCoverage.diskCacheStrategy(DiskCacheStrategy.ALL);
                newsCoverage.fitCenter();
                newsCoverage.override(thumbnailWidth, thumbnailHeight);
                newsCoverage.dontAnimate();
                newsCoverage.listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                });
                newsCoverage.into((thumbnailImage));
            }

        } catch (Exception ignored) {

        }


        // An empty click listener still makes the header clickable, so taps on it are consumed
        // here and do nothing.
        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the item with the position passed to bind, not the position field set by
                // bindVideo.
                newsItemListener.onItemChanged(newsitem, position);
            }
        });

        // Shares the item and then stops the host fragment's video playback.
        detailsButton.setOnClickListener(view -> openTopicCard(newsitem, ApiCalaActivity, view));

        bindShareIcon(newsitem, ApiCalaActivity, newsItemListener);
        bind(newsitem, ApiCalaActivity, newsItemListener, position, nightMode);
        bindTags(ApiCalaActivity, newsitem);

    }

    /**
     * Builds the same details Intent as the video tap, but adds the playback info only when that
     * lookup succeeds. The topic sent is the one from bindVideo.
     */
    public void openVideoDetails() {
        try {
            Intent intent = new Intent(activity, TopicVideoDetails.class);
            ArrayList<NewsItem2> parcelableArrayListExtra1 = new ArrayList<>();

            parcelableArrayListExtra1.add(topic);
            intent.putParcelableArrayListExtra("news_topic_data", parcelableArrayListExtra1);
            try {
                if (playerView != null && getPlaybackInfo() != null) {
                    intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                }
            } catch (Exception ignored) {

            }
            intent.putExtra("fromexoplayer", true);
            intent.putExtra("ref", "video");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.startActivityForResult(intent, 89);
            } else {
                fragment.startActivityForResult(intent, 89);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Public counterpart of openCoverage with the same bundle. Here the Coverage event shares the
     * outer try, so an exception while opening also skips tracking.
     */
    public void showCoverage(final Activity activity, final NewsItem2 newsitem) {
        try {
            if (activity != null && !activity.isFinishing()) {
                FullCoverageFragment fullCoverageFragment = new FullCoverageFragment();
                Bundle bundle = new Bundle();

                bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, newsitem);
                try {
                    if (playerView != null && getPlaybackInfo() != null) {
                        bundle.putParcelable("jd:more_videos:playback_info", getPlaybackInfo());
                    }
                } catch (Exception ignored) {

                }
                VectorApp.getInstance().openFragmentActivity(activity, fullCoverageFragment, bundle, "fullcoverage", new JSONObject());
            }
            AnalyticsTracker.getInstance().trackEvent(SocialFeedFragment2.tagScreenName, "Coverage");
        } catch (Exception ignored) {

        }
    }

    /**
     * Removes only the runnable currently held in pendingHideTask. The field keeps referencing it
     * afterward.
     */
    public void cancelPendingHide() {
        if (handler != null && pendingHideTask != null) {
            handler.removeCallbacks(pendingHideTask);
        }
    }

    /**
     * Affects only later binds. Colours, icons and adapters already applied keep their mode until
     * the next bind.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Picks one of three layouts from the item's transaction-button list. Two or more buttons fill
     * a horizontal RecyclerView; exactly one shows either a tinted text button or an ad image; a
     * null or empty list hides all three. An exception anywhere also hides them.
     */
    public void bindTags(final Activity activity, final NewsItem2 newsItem) {
        try {
            // The ad image container is hidden first, so only the single-image branch below can
            // show it for this item.
            adImageContainer.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
        try {
            if (newsItem.getTxnButtonDataList() != null && newsItem.getTxnButtonDataList().size() > 0) {
                if (newsItem.getTxnButtonDataList() != null && newsItem.getTxnButtonDataList().size() > 1) {
                    adContainer.setVisibility(View.GONE);
                    tagList.setVisibility(View.VISIBLE);
                    // Clears the old child views, layout manager and adapter. Each bind then
                    // installs a new horizontal manager and a SearchItemAdapter over this item's
                    // list with the current nightMode.
                    tagList.removeAllViews();
                    tagList.setLayoutManager(null);
                    tagList.setAdapter(null);
                    if (tagList.getLayoutManager() == null) {
                        LinearLayoutManager horizontalLayoutManagaer
                                = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
                        tagList.setLayoutManager(horizontalLayoutManagaer);
                        if (tagList.getAdapter() == null) {
                            SearchItemAdapter searchRecyclerListAdapter = new SearchItemAdapter(activity, newsItem.getTxnButtonDataList(), nightMode);
                            tagList.setAdapter(searchRecyclerListAdapter);
                        }
                    } else {
                        SearchItemAdapter searchRecyclerListAdapter = new SearchItemAdapter(activity, newsItem.getTxnButtonDataList(), nightMode);
                        tagList.setAdapter(searchRecyclerListAdapter);
                    }
                } else if (newsItem.getTxnButtonDataList() != null && newsItem.getTxnButtonDataList().size() == 1) {
                    tagList.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    // A single button with non-blank text shows the text button; otherwise the
                    // button's image URL is loaded into adImage.
                    if (newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt() != null && newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt().trim().length() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                        adButton.setText(newsItem.getTxnButtonDataList().get(0).getTxnBtnTxt());
                        try {
                            if (newsItem.getColorCode() != null && newsItem.getColorCode().trim().length() > 0) {
                                // Wraps the container background and tints it with the item's
                                // colour code, or the fixed fallback colour when the code is
                                // blank. A malformed code throws before setBackground, leaving the
                                // background as it was.
                                Drawable wrappedDrawable = DrawableCompat.wrap(adContainer.getBackground());
                                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(newsItem.getColorCode()));
                                adContainer.setBackground(wrappedDrawable);
                            } else {
                                Drawable wrappedDrawable = DrawableCompat.wrap(adContainer.getBackground());
                                DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#f59f0a"));
                                adContainer.setBackground(wrappedDrawable);
                            }
                        } catch (Exception ignored) {

                        }

                        adContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs the button's home action. The ad event is tracked only for
                                // items with non-blank dpText, labelled with the item title.
                                HomepageHelper.handleHomeAction(activity, newsItem.getTxnButtonDataList().get(0));
                                try {
                                    if (newsItem.getDpText() != null && newsItem.getDpText().trim().length() > 0) {
                                        AnalyticsTracker.getInstance().trackEvent("ad", "button_" + newsItem.getTitle());
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                        });
                    } else {
                        try {
                            // The container is made visible as soon as the load is requested, but
                            // adImage gets its click handler only in onResourceReady, once a
                            // bitmap has loaded.
                            BitmapRequestBuilder newsCoverage = Glide.with(VectorApp.getInstance()).load(newsItem.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                            newsCoverage.fitCenter();
                            newsCoverage.diskCacheStrategy(DiskCacheStrategy.ALL);
                            newsCoverage.listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                                    try {
                                        adImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                HomepageHelper.handleHomeAction(activity, newsItem.getTxnButtonDataList().get(0));
                                                try {
                                                    if (newsItem.getDpText() != null && newsItem.getDpText().trim().length() > 0) {
                                                        AnalyticsTracker.getInstance().trackEvent("ad", "button_" + newsItem.getTitle());
                                                    }
                                                } catch (Exception ignored) {

                                                }
                                            }
                                        });

                                    } catch (Exception ignored) {

                                    }
                                    return false;
                                }
                            });
                            newsCoverage.into((adImage));
                            adImageContainer.setVisibility(View.VISIBLE);
                        } catch (Exception ignored) {

                        }


                    }

                } else {
                    tagList.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                    adImageContainer.setVisibility(View.GONE);
                }

            } else {
                tagList.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
                adImageContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tagList.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
            try {
                adImageContainer.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * Detaches playerListener and releases the controller, then clears the field so a later play()
     * builds a new controller and the getters fall back to their defaults.
     */
    @Override
    public void releasePlayer() {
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
     * The card counts as visible enough at a fraction of 0.3 or more, for example 0.3 qualifies
     * and 0.29 does not.
     */
    @Override
    public boolean isVisibleEnough() {
        return ViewVisibility.visibleFraction(VideoTopicViewHolder.this, VideoTopicViewHolder.this.itemView.getParent()) >= 0.3;
    }

    /**
     * Plays only when a video URI is bound and the user is logged in or userPaused is set. Then
     * the overlay is hidden, the controller is created once with playerListener attached, and
     * initialize runs on every call. Otherwise the player view is hidden behind the thumbnail
     * overlay, whose tap opens video details instead of playing inline.
     */
    @Override
    public void play(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri != null && (AnalyticsTracker.getInstance().isLoggedIn() || userPaused)) {

            thumbnailOverlay.setVisibility(View.GONE);

            if (playbackController == null) {
                playbackController = new VideoPlaybackController(this, videoUri);
                playbackController.addListener(playerListener);
            }
            playbackController.initialize(container, playbackInfo);
        } else {
            thumbnailOverlay.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);

            thumbnailOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Stops any floating video and posts the floatingtype 2 event, as the play
                        // tap does, then opens TopicVideoDetails with the topic and playback info.
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        try {
                            JSONObject jsonObjectx = new JSONObject();
                            jsonObjectx.put("floatingtype", 2);
                            jsonObjectx.put("revid", String.valueOf(topic.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jsonObjectx));
                        } catch (Exception ignored) {

                        }

                        Intent intent = new Intent(activity, TopicVideoDetails.class);
                        ArrayList<NewsItem2> parcelableArrayListExtra1 = new ArrayList<>();
                        parcelableArrayListExtra1.add(topic);
                        intent.putParcelableArrayListExtra("news_topic_data", parcelableArrayListExtra1);
                        try {
                            if (playerView != null && getPlaybackInfo() != null) {
                                intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                            }
                        } catch (Exception ignored) {

                        }
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "video");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            fragment.startActivityForResult(intent, 89);
                        } else {
                            fragment.startActivityForResult(intent, 89);
                        }
                    } catch (Exception ignored) {

                    }
                }
            });
        }
    }

    /**
     * Stops the controller if one exists. Unlike releasePlayer, it keeps the controller and its
     * listener for a later play().
     */
    @Override
    public void stop() {
        if (playbackController != null) {
            playbackController.stop();
        }
    }

    /**
     * With no controller it returns a new empty PlaybackInfo, which is what the details intents
     * then carry.
     */
    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        return (playbackController != null) ? playbackController.getPlaybackInfo() : new PlaybackInfo();
    }

    /**
     * Playback order follows the adapter position at the time of the call.
     */
    @Override
    public int getPlaybackOrder() {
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

    public void onViewRecycled() {


    }

    /**
     * Binds the video half of the card: it records position and topic, clears userPaused, parses
     * the video URI and restores the mute button from the shared preference. It then sizes the
     * player, overlay and container and wires the mute and play/pause buttons. playerListener's
     * READY branch reads and writes the same preference key, so the mute choice carries over
     * between cards.
     */
    public void bindVideo(final int position, NewsItem2 newsItem) {
        this.position = position;
        topic = newsItem;
        userPaused = false;
        String url = newsItem.getUrl();
        videoUri = Uri.parse(topic.getUrl());
        thumbnailOverlay.setVisibility(View.GONE);
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
            muteButton.setTag(1);
            muteButton.setImageResource(R.drawable.unmutenewsvideo);
        } else {
            muteButton.setTag(0);
            muteButton.setImageResource(R.drawable.mutenewsvideo);
        }

        // Same sizing as bind: item width minus 40 dp, with the height from the aspect ratio,
        // 16:9, or getHeight() when the ratio fails to parse.
        int thumbnailWidth = newsItem.getWidth() - (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
        int thumbnailHeight = newsItem.getHeight();
        try {
            if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().trim().length() > 0 && newsItem.getAspectRatio().contains(":")) {
                String[] ratio = newsItem.getAspectRatio().split(":");
                float aspectW = Float.parseFloat(ratio[0]), aspectH = Float.parseFloat(ratio[1]);
                float aspectRatioValue = aspectW / aspectH;
                thumbnailHeight = (int) (thumbnailWidth / aspectRatioValue);
            } else {
                float aspectRatioValue = Float.parseFloat("16") / Float.parseFloat("9");
                thumbnailHeight = (int) (thumbnailWidth / aspectRatioValue);
            }
        } catch (Exception ignored) {

        }
        // These casts sit outside any try. playerView and thumbnailOverlay must have
        // RelativeLayout params and videoContainer LinearLayout params, or bindVideo throws
        // ClassCastException.
        RelativeLayout.LayoutParams newsCoverage = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        newsCoverage.width = thumbnailWidth;
        newsCoverage.height = thumbnailHeight;
        playerView.setLayoutParams(newsCoverage);

        RelativeLayout.LayoutParams newsCoverage1 = (RelativeLayout.LayoutParams) thumbnailOverlay.getLayoutParams();
        newsCoverage1.width = thumbnailWidth;
        newsCoverage1.height = thumbnailHeight;
        thumbnailOverlay.setLayoutParams(newsCoverage1);
        thumbnailOverlay.setVisibility(View.GONE);


        LinearLayout.LayoutParams newsCoverage12 = (LinearLayout.LayoutParams) videoContainer.getLayoutParams();
        newsCoverage12.width = thumbnailWidth;
        newsCoverage12.height = thumbnailHeight;
        videoContainer.setLayoutParams(newsCoverage12);

        // Tag 1 means the volume was last set to 1. A tap flips it to 0 or back, updates the icon
        // and tag, and stores the new choice in the shared preference. Nothing happens before a
        // player is attached.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if ((ToroExoPlayer) playerView.getPlayer() != null) {
                        if (muteButton.getTag() != null && (int) muteButton.getTag() == 1) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.mutenewsvideo);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.unmutenewsvideo);
                        }
                    }

                } catch (Exception ignored) {

                }
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playPauseButton.getTag() != null) {
                        // Tag 4 (ended): unless the player is idle, it seeks back to 0 if the
                        // player is still in the ended state and hides the button. playWhenReady
                        // is not touched here.
                        if ((int) playPauseButton.getTag() == 4) {
                            if (playerView != null && playerView.getPlayer() != null) {
                                if (playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                        playerView.getPlayer().seekTo(0);
                                    }
                                    playPauseButton.setVisibility(View.GONE);
                                }
                            }
                        } else if ((int) playPauseButton.getTag() == 3) {
                            // Tag 3 (playing) pauses the player, shows the play icon and switches
                            // the tag to -1.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playPauseButton.setImageResource(R.drawable.playnewsvideo);
                            playPauseButton.setVisibility(View.VISIBLE);
                            playPauseButton.setTag(-1);
                        } else if ((int) playPauseButton.getTag() == -1) {
                            // Tag -1 (paused) stops any floating video, posts the floatingtype 2
                            // event and resumes playback. It then sets the tag to 3, so the touch
                            // and gesture handlers treat the card as playing.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            try {
                                JSONObject jsonObjectx = new JSONObject();
                                jsonObjectx.put("floatingtype", 2);
                                jsonObjectx.put("revid", String.valueOf(topic.getRecordId()));
                                EventBus.getDefault().post(new JsonHolder(jsonObjectx));
                            } catch (Exception ignored) {

                            }
                            playerView.getPlayer().setPlayWhenReady(true);
                            playPauseButton.setVisibility(View.GONE);
                            playPauseButton.setTag(3);
                        }
                    }

                } catch (Exception ignored) {

                }
            }
        });


    }


}

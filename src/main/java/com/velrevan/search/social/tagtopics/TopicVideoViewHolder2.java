/*
 * Binds one topic-feed card that can play a YouTube video inline, along with its header, caption,
 * related buttons and save control. The adapter calls bindItem to store the row and derive
 * videoUri from the item's caption, and calls bind for the static content. The container then
 * calls bindPlayer, which either looks up a stream or builds a VideoPlaybackController. The stream
 * URL, or "-1" on failure, is kept in the item's caption and the row is rebound. Player state
 * callbacks drive the shared ProgressController, and a static flag redirects them while full
 * screen is open.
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
import android.util.DisplayMetrics;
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
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.util.Pair;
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
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.NewsImage;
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
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.news.FullCoverageFragment;
import com.velrevan.search.social.news.FullScreenNewsExoPlayer;
import com.velrevan.search.social.news.ItemClickListener;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.ToroControlView;
import com.velrevan.search.social.video.VideoPlaybackCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Playable card whose playback state lives in several places: videoController, which is created
 * lazily in bindPlayer and dropped in release; the NewsItem2's tapCount and caption; and the flags
 * playRequested and fullScreenActive. position and newsItem come from bindItem, not from bind. So
 * openFullScreen, bindPlayer and the listener read whatever bindItem last stored.
 */
public class TopicVideoViewHolder2 extends SocialPostViewHolder implements Playable {
    /**
     * Shared by all instances. It is set in openFullScreen. While it is true, onPlayerStateChanged
     * forwards each state to the full-screen player's subscriber and skips its own handling.
     */
    public static boolean fullScreenActive = false;
    /**
     * Built on the first visible bindPlayer that has a URI and either autoplay or a play request.
     * release removes the listener and clears this field, so the next bind builds a new
     * controller.
     */
    @Nullable
    private VideoPlaybackController videoController;
    /**
     * Stream address, parsed from the item's caption in bindItem or set directly when extraction
     * succeeds. Null means no stream is known yet. A caption of "-1" also yields a non-null value,
     * which bindPlayer tests for separately.
     */
    @Nullable
    private Uri videoUri;
    /**
     * Item stored by bindItem and read by bindPlayer, openFullScreen and the player listener.
     */
    private NewsItem2 newsItem;
    /**
     * Pending auto-hide of the controls. On every finger lift it is replaced, after the previous
     * task has been cancelled.
     */
    protected Runnable hideControlsTask;
    private final ImageView thumbnail4;
    private final ImageView coverImage;
    private final TextView titleText;
    private final TextView dateText;
    private final TextView categoryText;
    private final TextView linkText;
    public final AppCompatImageView adIndicator;
    private final RelativeLayout overlayClickArea;
    private final RelativeLayout tagContainer;
    private final TextView tagTitle;
    private final TextView captionText;
    private final ImageView fullCoverButton;
    public final AppCompatImageView moreButton;
    private final ImageView playButton;
    private final RelativeLayout adContainer;
    private final TextView adButtonText;
    private final RecyclerView relatedRecycler;
    /**
     * 40 dp in pixels, subtracted from the item width when sizing the Glide request. At density
     * 2.75 it is 110.
     */
    private int thumbnailPadding;
    /**
     * Host screen. It supplies the topic type for opened topic pages and releases its player
     * before a share.
     */
    private TopicVideoDetails topicDetails;
    /**
     * Shared progress and pause controller. The listener marks it paused while this card plays and
     * clears the pause otherwise.
     */
    private ProgressController newsPlayer;
    /**
     * Set by disableCover before bind. When true, both the full-coverage button and the play
     * button are hidden.
     */
    private boolean coverDisabled = false;
    private TopicAdapter adapter;
    /**
     * Host used to build watchUrlPrefix when the field is initialised, so changing the host
     * afterwards does not change the prefix.
     */
    private String youtubeHost = "https://www.youtube.com";
    private String watchUrlPrefix = youtubeHost + "/watch?v=";
    private RelativeLayout placeholderLayout;
    private LinearLayout infoLayout;
    private ProgressBar progressBar;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that built the
     * holder. The auto-hide tasks run there.
     */
    protected final Handler handler = new Handler();
    private Activity activity;

    /**
     * Inline ExoPlayer view. Its attached player is the one openFullScreen stores on the app
     * object and hands to the full-screen activity.
     */
    PlayerView playerView;
    ToroControlView controlView;
    private AppCompatImageView fullScreenButton;
    /**
     * Adapter position stored by bindItem. It is used for notifyItemChanged, the on-screen range
     * checks and the ProgressController calls.
     */
    int position = 0;

    /**
     * Looks up the child views, then wires touch handling. The control overlay and the player view
     * both reschedule an auto-hide on every finger lift and pass the event to their own gesture
     * detector, whose single tap toggles the controller.
     */
    public TopicVideoViewHolder2(View itemView, Activity activity, TopicAdapter adapter, ProgressController player, TopicVideoDetails topicDetails) {
        super(itemView);
        this.activity = activity;
        this.thumbnail4 = itemView.findViewById(R.id.profileThumnail);
        this.coverImage = itemView.findViewById(R.id.coverImage);
        this.titleText = itemView.findViewById(R.id.titleText);
        this.dateText = itemView.findViewById(R.id.dateText);
        this.categoryText = itemView.findViewById(R.id.categoryText);
        this.linkText = itemView.findViewById(R.id.linkText);
        this.adIndicator = itemView.findViewById(R.id.adIndicator);
        this.thumbnail = itemView.findViewById(R.id.thumbNail);
        this.overlayClickArea = itemView.findViewById(R.id.overLayClickArea);
        this.tagContainer = itemView.findViewById(R.id.tagContainer);
        this.tagTitle = itemView.findViewById(R.id.tagTitle);
        this.captionText = itemView.findViewById(R.id.caption_txt);
        this.fullCoverButton = itemView.findViewById(R.id.fullcoverButton);
        this.moreButton = itemView.findViewById(R.id.moreButton);
        this.playButton = itemView.findViewById(R.id.playButton);
        this.adContainer = itemView.findViewById(R.id.ad_container);
        this.adButtonText = itemView.findViewById(R.id.ad_button_text);
        this.relatedRecycler = itemView.findViewById(R.id.relatedrecycler);
        // Converts 40 dp to pixels. For example, density 3.0 gives 120.
        thumbnailPadding = (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        float dimensionMultiplier = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        this.topicDetails = topicDetails;
        this.newsPlayer = player;
        this.adapter = adapter;
        this.placeholderLayout = itemView.findViewById(R.id.placeholde_layout);
        this.infoLayout = itemView.findViewById(R.id.infoLayout);
        this.progressBar = itemView.findViewById(R.id.progressBar);
        playerView = itemView.findViewById(R.id.playerView);
        controlView = itemView.findViewById(R.id.control_view);
        fullScreenButton = itemView.findViewById(R.id.exo_fullscreen2);

        // Detector for the control overlay. Only its single tap does anything; the other callbacks
        // are empty.
        final GestureDetector controlGestureDetector = new GestureDetector(activity, new VideoGestureListener(0, new GestureCallback() {
            @Override
            public void onMediaTap(RecyclerView.ViewHolder currentHolder, int position, MediaPlayer player) {

            }

            @Override
            public void onHolderSingleTap(RecyclerView.ViewHolder currentHolder, int position) {

            }

            @Override
            public void onHolderDoubleTap(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSingleTap(int position) {
                // taps are ignored while the placeholder covers the player
                if (placeholderLayout != null && placeholderLayout.getVisibility() == View.VISIBLE)
                    return;
                // Toggles the ExoPlayer controller: hidden becomes shown and shown becomes hidden.
                if (!playerView.isControllerVisible()) {
                    playerView.showController();
                } else {
                    playerView.hideController();
                }
            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onHolderLongPress(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onLongPress(int position) {

            }

            @Override
            public void onHolderSwipe(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSwipe(int position) {

            }
        }));

        // Detector for the player view itself. Unlike the overlay detector, it also toggles while
        // the placeholder is visible, and it swallows any exception from the view.
        final GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(0, new GestureCallback() {
            @Override
            public void onMediaTap(RecyclerView.ViewHolder currentHolder, int position, MediaPlayer player) {

            }

            @Override
            public void onHolderSingleTap(RecyclerView.ViewHolder currentHolder, int position) {

            }

            @Override
            public void onHolderDoubleTap(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSingleTap(int position) {

                try {
                    if (!playerView.isControllerVisible()) {
                        playerView.showController();
                    } else {
                        playerView.hideController();
                    }
                } catch (Exception ex) {

                }
            }

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onHolderLongPress(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onLongPress(int position) {

            }

            @Override
            public void onHolderSwipe(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onSwipe(int position) {

            }
        }));


        controlView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Only the finger lift reschedules hiding. Down and move events go straight to the
                // detector.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    try {
                        // Drops the previous pending hide so only one three-second timer runs.
                        // Without this, an earlier timer could hide controls the user has just
                        // reopened.
                        cancelHideControls();
                        // hide the controls again after three seconds unless playback has ended
                        hideControlsTask = new Runnable() {
                            @Override
                            public void run() {
                                // Each guard is checked when the task runs, not when it is
                                // scheduled. If the controls are already hidden, no player is
                                // attached or playback has ended, the view is left unchanged, so
                                // the controls stay up at the end of a video.
                                if (playerView != null)
                                    if (playerView.isControllerVisible())
                                        if (playerView.getPlayer() != null)
                                            if (playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                                playerView.hideController();
                                            }
                            }
                        };
                        // The hide runs 3000 ms after the last lift.
                        handler.postDelayed(hideControlsTask, 3000);
                    } catch (Exception e) {
                    }
                }
                // The detector's result tells Android whether the touch was consumed, so a tap it
                // handles does not also reach the views below.
                return controlGestureDetector.onTouchEvent(event);
            }
        });


        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    try {
                        // Same cancel-and-reschedule as the overlay listener. Both share the
                        // single hideControlsTask field, so a lift on either view replaces the
                        // other view's timer.
                        cancelHideControls();
                        hideControlsTask = new Runnable() {
                            @Override
                            public void run() {
                                if (playerView != null)
                                    if (playerView.isControllerVisible())
                                        if (playerView.getPlayer() != null)
                                            if (playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                                playerView.hideController();
                                            }
                            }
                        };
                        handler.postDelayed(hideControlsTask, 3000);
                    } catch (Exception e) {
                    }
                }

                // Passes the event to the player-view detector and returns its result as the
                // consumed flag.
                return gestureDetector.onTouchEvent(event);
            }
        });


        // The full-screen button opens the full-screen player only when a player is attached.
        // Without one, the tap does nothing.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playerView != null)
                        if (playerView.getPlayer() != null) {
                            openFullScreen();
                        }
                } catch (Exception ex) {

                }
            }
        });

    }


    /**
     * Reports a share of the item to AnalyticsTracker using its record id, then asks the host
     * screen to release its player.
     */
    private void openDetails(NewsItem2 item, Activity activity, View v) {
        AnalyticsTracker.getInstance().shareNewsItem(item, activity, true, null, String.valueOf(item.getRecordId()), null);
        topicDetails.releasePlayer();
    }

    /**
     * Fills the date line. With blank dpText it shows a gray relative time built from createdAt
     * divided by 1000. Otherwise it shows dpText in colorCode, falling back to the black news
     * colour when colorCode is blank or rejected by Color.parseColor.
     */
    private void bindSubtitle(NewsItem2 item, TextView dateText, Activity activity) {
        try {

            if (item.getDpText() == null || item.getDpText().trim().length() <= 0) {
                dateText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsBlackColor));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                try {
                    // A null result or an exception leaves the builder empty, so the date line is
                    // shown but blank.
                    Spanned spanned = FeedActionHandler.formatTimeAgo(item.getCreatedAt() / 1000);
                    if (spanned != null) {

                        // toString drops any spans from formatTimeAgo. Html.fromHtml then reparses
                        // the text, and a single gray span covers all of it.
                        Spannable spanRetweetCount = new SpannableString(Html.fromHtml(spanned.toString()));
                        spanRetweetCount.setSpan(new
                                ForegroundColorSpan(ContextCompat.getColor(activity, R.color.newsGrayColor)), 0, spanRetweetCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        builder.append(spanRetweetCount);
                    }
                } catch (Exception ex) {

                }

                dateText.setVisibility(View.VISIBLE);
                // LinkMovementMethod makes links in the spanned text respond to taps.
                dateText.setMovementMethod(LinkMovementMethod.getInstance());
                dateText.setText(builder, TextView.BufferType.SPANNABLE);
            } else {
                try {
                    dateText.setVisibility(View.VISIBLE);
                    dateText.setText(item.getDpText());

                    try {
                        // For example, "#ff0000" gives red, and a colour name such as "red" is
                        // also accepted. A value like "xyz" throws IllegalArgumentException, and
                        // the catch below applies black.
                        if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {
                            dateText.setTextColor(Color.parseColor(item.getColorCode()));
                        } else {
                            dateText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsBlackColor));
                        }
                    } catch (Exception ex) {
                        dateText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsBlackColor));
                    }
                } catch (Exception ex) {
                    dateText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsBlackColor));
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Shows the filled save icon when savedId is non-blank and wires the tap. A user with a stored
     * number toggles save or unsave; anyone else is routed to callback.onItemSelected.
     */
    private void bindShareButton(NewsItem2 item, Activity activity, NewsCallback callback) {

        if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.newsflashsavefilled);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), thumbnail, R.drawable.newsflashsave);
        }

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (HomepageHelper.hasUserNumber()) {
                    // savedId is read at tap time, not at bind time, so the choice follows the
                    // item's current state.
                    if (item.getSavedId() != null && item.getSavedId().trim().length() > 0) {
                        FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, item, thumbnail, R.drawable.newsflashsave);
                    } else {
                        FeedActionHandler.getInstance().savePostWithIcon(activity, item, thumbnail, R.drawable.newsflashsavefilled);
                    }
                } else {
                    callback.onItemSelected(item);
                }
            }
        });
    }

    /**
     * Binds the card's static content: avatar, name, display tag, full-coverage and play buttons,
     * subtitle, caption, description, host link, cover image and related buttons. Most blocks are
     * guarded separately, so one failing field does not stop the rest. It does not set newsItem or
     * position, so bindItem must do that for the player and full-screen paths.
     */
    public void bind(NewsItem2 item, Activity activity, int position, NewsCallback callback, ItemClickListener listener) {

        // The avatar is loaded only when getDp is non-blank. dp_circle is shown while it loads.
        if (item.getDp() != null && item.getDp().trim().length() > 0) {
            Glide.with(VectorApp.getInstance())
                    .load(item.getDp()).asBitmap().centerCrop().placeholder(R.drawable.dp_circle)
                    .into(thumbnail4);
        }

        titleText.setText(item.getName());

        // Tapping the name opens the topic page keyed by getMob and titled by getName. It passes
        // the host's topic type and, if set, the language. A null topicDetails throws inside the
        // try, so nothing opens.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TopicFragment fragment = new TopicFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                    mBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                    mBundle.putString("topictype", topicDetails.getTopicType());
                    try {
                        if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                            mBundle.putString("lang", item.getLanguage());
                        }
                    } catch (Exception ex) {

                    }

                    VectorApp.getInstance().openFragmentActivity(activity, fragment, mBundle,
                            "topicfragment", new JSONObject());
                } catch (Exception ex) {
                }
            }
        });

        // The avatar opens the same topic page as the name.
        thumbnail4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TopicFragment fragment = new TopicFragment();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getMob());
                    mBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getName());
                    mBundle.putString("topictype", topicDetails.getTopicType());

                    try {
                        if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                            mBundle.putString("lang", item.getLanguage());
                        }
                    } catch (Exception ex) {

                    }

                    VectorApp.getInstance().openFragmentActivity(activity, fragment, mBundle,
                            "topicfragment", new JSONObject());
                } catch (Exception ex) {
                }
            }
        });

        try {
            // The tag row is shown only when the display tag has a non-blank name; otherwise it is
            // removed from the layout.
            if (item.getDisplayTag() != null && item.getDisplayTag().getName() != null && item.getDisplayTag().getName().trim().length() > 0) {
                tagContainer.setVisibility(View.VISIBLE);
                tagTitle.setText(item.getDisplayTag().getName());
                tagContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A missing or finishing activity cannot host a new screen, so the tap is
                        // dropped.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }

                        TopicFragment fragment = new TopicFragment();
                        Bundle mBundle = new Bundle();
                        // Unlike the name tap, the tag page is keyed by the tag's own id and name,
                        // and a null topicDetails only omits the topic type.
                        mBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, item.getDisplayTag().getId());
                        mBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, item.getDisplayTag().getName());

                        if (topicDetails != null) {
                            mBundle.putString("topictype", topicDetails.getTopicType());
                        }

                        try {
                            if (item.getLanguage() != null && item.getLanguage().trim().length() > 0) {
                                mBundle.putString("lang", item.getLanguage());
                            }
                        } catch (Exception ex) {

                        }

                        VectorApp.getInstance().openFragmentActivity(activity, fragment, mBundle,
                                "topicfragment", new JSONObject());

                        try {
                            // The event label is "displaytag_" plus the tag id; for example, id 42
                            // gives "displaytag_42".
                            AnalyticsTracker.getInstance().trackEvent("Social_feed",
                                    "displaytag_" + item.getDisplayTag().getId());
                        } catch (Exception ex) {

                        }
                    }
                });
            } else {
                tagContainer.setVisibility(View.GONE);
            }

            // coverDisabled must be set before bind for this button to be hidden.
            if (coverDisabled) {
                fullCoverButton.setVisibility(View.GONE);
            } else {
                fullCoverButton.setVisibility(View.VISIBLE);
                fullCoverButton.setOnClickListener(v -> {


                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    FullCoverageFragment fragment = new FullCoverageFragment();
                    Bundle mBundle = new Bundle();
                    // The whole item is put into the bundle, so the coverage screen receives it as
                    // a serialized object.
                    mBundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, item);

                    VectorApp.getInstance().openFragmentActivity(activity, fragment, mBundle, "fullcoverage", new JSONObject());
                });
            }
        } catch (Exception ex) {

        }


        try {
            bindSubtitle(item, dateText, activity);
        } catch (Exception ex) {
        }

        try {

            // A null highlight throws here, and the catch leaves the description colour as it was.
            if (item.getHighlight().equals("1")) {
                categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),
                        R.color.newsGrayColor));
            } else {
                categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(),
                        R.color.grayColor));
            }
        } catch (Exception ex) {

        }

        if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
            captionText.setText(item.getTitle());
            captionText.setVisibility(View.VISIBLE);
        } else {
            captionText.setVisibility(View.GONE);
        }

        if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
            categoryText.setText(item.getDescription());
            categoryText.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
        }
        // The host text also serves as the URL opened on tap.
        linkText.setText(item.getHost());
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageHelper.openUrl(activity, item.getHost());
            }
        });


        try {
            float dimensionMultiplier = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Width is the full screen width. Height follows the item's "w:h" aspect ratio. For
            // example, 1080 px with "4:3" gives 1080 / (4/3) = 810. A missing ratio, one without
            // ":", an unparseable one or a 0 height part falls back to 16:9, so 1080 gives 607.
            // Float division does not throw: "0:9" gives Integer.MAX_VALUE, because casting
            // Infinity to int clamps.
            int imageWidth = VectorApp.getInstance().getResources().getDisplayMetrics().
                    widthPixels - (int) (0 * dimensionMultiplier);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    coverImage.getLayoutParams();
            params.width = imageWidth;

            try {
                if (item.getAspectRatio() != null && item.getAspectRatio().contains(":")) {
                    String[] width_height = item.getAspectRatio().split(":");
                    if (Float.parseFloat(width_height[1]) == 0) {
                        throw new NumberFormatException();
                    }
                    params.height = (int) (imageWidth / (Float.parseFloat(width_height[0]) /
                            Float.parseFloat(width_height[1])));
                } else {
                    params.height = (int) (imageWidth / (Float.parseFloat("16") /
                            Float.parseFloat("9")));
                }
            } catch (Exception ex) {
                params.height = (int) (imageWidth / (Float.parseFloat("16") /
                        Float.parseFloat("9")));
            }

            // Applying the params makes the cover take the computed width and height at the next
            // layout.
            coverImage.setLayoutParams(params);

        } catch (Exception ex) {
        }


        if (item.getImageUrl() != null && item.getImageUrl().trim().length() > 0) {
            // Loads the cover as a bitmap with DiskCacheStrategy.ALL, scaled with fitCenter.
            BitmapRequestBuilder<String, Bitmap> requestBuilder = Glide.with(VectorApp.getInstance())
                    .load(item.getImageUrl()).asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter();
            // Glide is asked for the item's width minus thumbnailPadding by its height. For
            // example, 1080 x 608 with padding 110 becomes 970 x 608. A non-positive width or
            // height keeps Glide's default sizing.
            if (item.getWidth() - thumbnailPadding > 0 && item.getHeight() > 0) {
                requestBuilder.override(item.getWidth() - thumbnailPadding, item.getHeight());
            }
            // dontAnimate shows the bitmap without a crossfade.
            requestBuilder
                    .dontAnimate()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target,
                                                   boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model,
                                                       Target<Bitmap> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            // The indicator changes only once the cover has loaded. It appears
                            // only for items whose type is "video" in any letter case, and a
                            // failed load leaves it as it was.
                            if (item != null && item != null && item.getType() != null && item.getType().equalsIgnoreCase("video")) {
                                adIndicator.setVisibility(View.VISIBLE);
                            } else {
                                adIndicator.setVisibility(View.GONE);
                            }
                            // Returning false lets Glide place the bitmap into coverImage itself.
                            return false;
                        }
                    })
                    .into(coverImage);
        }

        // An overlay tap opens full screen only when a player is attached, which means bindPlayer
        // has already initialised playback.
        overlayClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (playerView != null)
                        if (playerView.getPlayer() != null) {
                            openFullScreen();
                        }
                } catch (Exception ex) {

                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the item together with the position that bind received.
                callback.onItemChanged(item, position);
            }
        });

        // Without a cover, the play button is hidden and its old listener is dropped, so a
        // recycled view cannot trigger it.
        if (coverDisabled) {
            playButton.setVisibility(View.GONE);
            playButton.setOnClickListener(null);
        } else {
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(v -> {
                openDetails(item, activity, v);
            });
        }


        // Order of the remaining steps: save icon, then the five-argument bind overload, then the
        // related buttons.
        bindShareButton(item, activity, callback);
        bind(item, activity, callback, position, true);

        bindRelated(activity, item);
    }

    /**
     * Only sets the flag. It takes effect on the next bind, so it must be called before bind.
     */
    public void disableCover() {
        coverDisabled = true;
    }


    /**
     * Hands the inline player to the full-screen activity. It first sets fullScreenActive, so
     * player callbacks go to the full-screen subscriber from then on. It then stops any floating
     * video, announces this record through EventBus, stores the player on the app object and
     * starts FullScreenNewsExoPlayer with the item's size, id, span setting and a one-element item
     * list. Nothing happens without an attached player, and any exception is swallowed.
     */
    public void openFullScreen() {
        try {
            if (playerView != null) {
                if (playerView.getPlayer() != null) {
                    fullScreenActive = true;

                    SocialCardBinder.getInstance().stopFloatingVideo(activity);

                    try {

                        JSONObject jsonObject = new JSONObject();
                        // Event with floatingtype 2 and this item's record id. The same event is
                        // posted wherever this card starts playing.
                        jsonObject.put("floatingtype", 2);
                        jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                        EventBus.getDefault().post(new JsonHolder(jsonObject));
                    } catch (Exception ex) {

                    }

                    // Stores the running player on the app object before the activity starts.
                    VectorApp.getInstance().setPlayer(playerView.getPlayer());

                    int screenWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    Intent intent = new Intent(VectorApp.getInstance(), FullScreenNewsExoPlayer.class);
                    intent.putExtra("width", newsItem.getWidth());
                    intent.putExtra("height", newsItem.getHeight());
                    intent.putExtra("newsid", String.valueOf(newsItem.getRecordId()));
                    intent.putExtra("fullscreentype", TopicVideoDetails.defaultSpan);
                    ArrayList<NewsItem2> mModalsList = new ArrayList<>();
                    mModalsList.add(newsItem);
                    // The list holds only this card's item.
                    intent.putParcelableArrayListExtra(FullCoverageFragment.NEWS_MODEL_KEY, mModalsList);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Pair<View, String> p1 = Pair.create((View) playerView, "playerview");
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1);
                        DisplayMetrics metrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);


                        if (metrics.widthPixels > metrics.heightPixels) {
                            activity.startActivity(intent);
                        } else {
                            activity.startActivity(intent);
                        }

                    } else {
                        activity.startActivity(intent);
                    }
                }
            }
        } catch (Exception ex) {

        }
    }


    /**
     * Removes the pending auto-hide if one was scheduled, and does nothing when none exists.
     */
    public void cancelHideControls() {
        if (handler != null && hideControlsTask != null) {
            handler.removeCallbacks(hideControlsTask);
        }
    }

    /**
     * Chooses the related area by the number of transaction buttons. Two or more give a horizontal
     * list and exactly one gives a single tinted button. None, a null list or any exception hides
     * both.
     */
    public void bindRelated(Activity activity, NewsItem2 item) {
        try {
            RecyclerView.LayoutManager layoutManager = null;

            if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 0) {
                if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() > 1) {
                    adContainer.setVisibility(View.GONE);
                    relatedRecycler.setVisibility(View.VISIBLE);
                    // Clears old rows, the layout manager and the adapter so a recycled holder
                    // does not show the previous item's list. A fresh horizontal manager and
                    // SearchItemAdapter are then installed.
                    relatedRecycler.removeAllViews();
                    relatedRecycler.setLayoutManager(null);
                    relatedRecycler.setAdapter(null);
                    if (relatedRecycler.getLayoutManager() == null) {
                        layoutManager = new LinearLayoutManager(activity,
                                LinearLayoutManager.HORIZONTAL, false);
                        relatedRecycler.setLayoutManager(layoutManager);

                        if (relatedRecycler.getAdapter() == null) {
                            SearchItemAdapter searchAdapter = new SearchItemAdapter(activity,
                                    item.getTxnButtonDataList(), true);
                            relatedRecycler.setAdapter(searchAdapter);
                        }
                    } else {
                        SearchItemAdapter searchAdapter = new SearchItemAdapter(activity,
                                item.getTxnButtonDataList(), true);
                        relatedRecycler.setAdapter(searchAdapter);
                    }
                } else if (item.getTxnButtonDataList() != null && item.getTxnButtonDataList().size() == 1) {
                    relatedRecycler.setVisibility(View.GONE);
                    adContainer.setVisibility(View.VISIBLE);
                    // The cast requires the list's first element to be a NewsImage. Anything
                    // else throws and both views are hidden.
                    adButtonText.setText(item.getTxnButtonDataList().get(0).getTxnBtnTxt());

                    try {
                        // The tint comes from colorCode, or from the fixed default colour when
                        // colorCode is blank. An unparseable code leaves the background untinted.
                        if (item.getColorCode() != null && item.getColorCode().trim().length() > 0) {
                            Drawable drawable = adContainer.getBackground();
                            drawable = DrawableCompat.wrap(drawable);
                            DrawableCompat.setTint(drawable, Color.parseColor(item.getColorCode()));
                            adContainer.setBackground(drawable);
                        } else {
                            Drawable drawable = adContainer.getBackground();
                            drawable = DrawableCompat.wrap(drawable);
                            DrawableCompat.setTint(drawable, Color.parseColor("#f59f0a"));
                            adContainer.setBackground(drawable);
                        }
                    } catch (Exception ex) {

                    }

                    adContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the first button again at tap time, so the list must still
                            // hold it then.
                            HomepageHelper.handleHomeAction(activity,
                                    item.getTxnButtonDataList().get(0));

                            try {
                                // The ad event is tracked only for items with dpText. Its label is
                                // "button_" plus the title.
                                if (item.getDpText() != null && item.getDpText().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().trackEvent("ad",
                                            "button_" + item.getTitle());
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });

                } else {
                    relatedRecycler.setVisibility(View.GONE);
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                relatedRecycler.setVisibility(View.GONE);
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            relatedRecycler.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }

    }


    /**
     * Resolves a playable URL for the item's YouTube link and reports back through the listener.
     * On success, the first audio stream's URL becomes the item's caption and videoUri, and the
     * row is rebound if it is on screen. When there is no URL or the extractor fails, the caption
     * becomes "-1", which bindPlayer turns into the external-player placeholder.
     */
    public void extractYoutubeStream(NewsItem2 item, int position, Container container) {
        try {
            String youtubeId = "";
            // Handles two URL forms. For ".../watch?v=abc123&t=10", the text after the last "?" is
            // cut at the first "&" or "#" and "v=" is removed, giving "abc123". Otherwise the last
            // path segment is used, so ".../abc123" also gives "abc123".
            if (item.getUrl().contains("watch?v=")) {
                String[] urlSplitter = item.getUrl().split("\\?");
                youtubeId = urlSplitter[urlSplitter.length - 1].split("[&#]")[0].replace("v=", "");
            } else {
                String[] urlSplitter = item.getUrl().split("/");
                youtubeId = urlSplitter[urlSplitter.length - 1];
            }

            String videoUrl = watchUrlPrefix + youtubeId;
            YoutubeStreamExtractor extractor = new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {
                @Override
                public void onExtractionDone(List<YTMedia> videoStreams, List<YTMedia> audioStreams,
                                             List<YTSubtitles> subtitles, YoutubeMeta ytMeta) {

                    // tapCount moves to STATE_TWO as soon as extraction returns, before the URL is
                    // checked.
                    item.setTapCount(FeedItem.STATE_TWO);
                    String videoUrl = "";

                    // Only the first audio stream is taken; the video stream list is not read.
                    if(audioStreams!=null&& audioStreams.size()>0){
                        videoUrl = audioStreams.get(0).getUrl();
                    }

                    try {
                        if (videoUrl != null && videoUrl.trim().length() > 0) {
                            // The container's layout manager must be a LinearLayoutManager. Any
                            // other type throws ClassCastException, which the catch below
                            // swallows.
                            int lastPosition = ((LinearLayoutManager) container.getLayoutManager())
                                    .findLastVisibleItemPosition();
                            int firstVisibleItem = ((LinearLayoutManager) container.getLayoutManager())
                                    .findFirstVisibleItemPosition();

                            item.setTapCount(FeedItem.STATE_TWO);
                            item.setTapCount(FeedItem.STATE_TWO);
                            progressBar.setVisibility(View.GONE);
                            // The row counts as on screen when at least 30% of it is visible and
                            // its position lies within the visible range, both ends included. For
                            // example, 4 with a range of 2..6 qualifies.
                            if (isVisibleEnough() && (position <= lastPosition &
                                    position >= firstVisibleItem)) {
                                playerView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.setVisibility(View.GONE);
                            }

                            item.setCaption(videoUrl);
                            // videoUri is set here as well as through the caption, so bindPlayer
                            // finds it even before bindItem runs again.
                            videoUri = Uri.parse(item.getCaption());

                            if (isVisibleEnough() && (position <= lastPosition &
                                    position >= firstVisibleItem)) {
                                // Only on-screen rows are rebound here. An off-screen row picks up
                                // the caption the next time it is bound.
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            item.setTapCount(FeedItem.STATE_TWO);
                            // "-1" marks a failed lookup. bindItem then parses it into a non-null
                            // videoUri, and bindPlayer shows the fallback.
                            item.setCaption("-1");
                            try {
                                adapter.notifyItemChanged(position);
                            } catch (Exception ex) {

                            }

                            progressBar.setVisibility(View.GONE);
                            playerView.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onExtractionGoesWrong(ExtractorException exception) {
                    item.setTapCount(FeedItem.STATE_TWO);
                    try {
                        item.setCaption("-1");

                        try {
                            adapter.notifyItemChanged(position);
                        } catch (Exception ex) {

                        }
                        progressBar.setVisibility(View.GONE);
                        playerView.setVisibility(View.GONE);
                    } catch (Exception ex) {

                    }
                }
            });

            // The lookup is started with the id appended to the YouTube short-link host, using the
            // extractor's default login.
            extractor.useDefaultLogin().Extract("https://youtu.be/" + youtubeId);
        } catch (Exception ex) {

        }
    }

    /**
     * Listener on the inline player. Only state changes and errors have behaviour; every other
     * callback is empty.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onSeekProcessed() {

        }

        // Maps each ExoPlayer state onto the card and the shared ProgressController. Buffering and
        // idle clear the pause, ready decides whether to keep playing, and ended shows the
        // controls and adjusts the repeat state.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // while the full screen player is open, only forward the state to it
            if (fullScreenActive) {
                try {
                    // Registers, posts one JSON message with the state and playWhenReady, then
                    // unregisters, so the listener is subscribed only for this post. For example,
                    // ready and playing sends status 3 with play true.
                    FullScreenNewsExoPlayer.subscriber.register(this);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", playbackState);
                    jsonObject.put("play", playWhenReady);

                    FullScreenNewsExoPlayer.subscriber.post(jsonObject);
                    FullScreenNewsExoPlayer.subscriber.unregister(this);
                    newsPlayer.setPaused(false);
                } catch (Exception ex) {

                }
                return;
            }

            switch (playbackState) {
                case Player.STATE_BUFFERING:
                    try {
                        // Buffering clears the controller's pause and hides the controls.
                        newsPlayer.setPaused(false);
                        playerView.hideController();
                    } catch (Exception ex) {

                    }
                    break;
                case Player.STATE_READY:
                    // A ready player without a known URI should not play, so the view is hidden
                    // and playback is held.
                    if (videoUri == null) {
                        playerView.setVisibility(View.GONE);
                        playerView.getPlayer().setPlayWhenReady(false);
                    } else {
                        playerView.setVisibility(View.VISIBLE);
                        try {
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception ex) {

                        }
                        try {
                            // Applies the shared volume settings. The cast requires the attached
                            // player to be a ToroExoPlayer; otherwise the catch skips it.
                            if (newsPlayer.getControls() != null)
                                ((ToroExoPlayer) playerView.getPlayer()).setVolumeInfo(newsPlayer.getControls());

                        } catch (Exception ex) {

                        }

                        // This card may take over only when the shared controller reports nothing
                        // playing. Otherwise it falls back to the placeholder, holds playback and
                        // shows the controls.
                        if (newsPlayer != null && !newsPlayer.isPlaying()) {
                            playerView.setVisibility(View.VISIBLE);
                            // Playing needs autoplay to be enabled or an explicit request, such as
                            // a placeholder tap or being the first row.
                            if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested) {

                                // playWhenReady true means the card is really playing. It stops
                                // the floating video, hides the placeholder and info, records this
                                // position on the shared controller and marks it paused.
                                if (playWhenReady) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);

                                    try {

                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("floatingtype", 2);
                                        jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                        EventBus.getDefault().post(new JsonHolder(jsonObject));
                                    } catch (Exception ex) {

                                    }


                                    try {
                                        // If the host screen's current position is another row,
                                        // the host's player is released.
                                        if (activity != null && activity instanceof TopicVideoDetails) {
                                            if (((TopicVideoDetails) activity).currentPosition != position)
                                                ((TopicVideoDetails) activity).releasePlayer();
                                        }
                                    } catch (Exception ex) {

                                    }

                                    placeholderLayout.setVisibility(View.GONE);
                                    infoLayout.setVisibility(View.GONE);
                                    newsPlayer.setProgress(position);
                                    newsPlayer.setPaused(true);
                                    playerView.hideController();


                                } else {
                                    // Ready but not set to play: the controller's pause is cleared
                                    // and the controls are shown so the user can resume.
                                    newsPlayer.setPaused(false);
                                    playerView.showController();
                                }
                            } else {
                                // With autoplay off and no request, the placeholder is shown and
                                // playback is held until the user taps.
                                placeholderLayout.setVisibility(View.VISIBLE);
                                infoLayout.setVisibility(View.GONE);
                                playerView.getPlayer().setPlayWhenReady(false);
                                newsPlayer.setPaused(false);
                            }

                        } else {
                            placeholderLayout.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.GONE);
                            newsPlayer.setPaused(false);
                            playerView.getPlayer().setPlayWhenReady(false);
                            playerView.showController();
                        }
                    }
                    break;
                case Player.STATE_ENDED:
                    try {
                        playerView.showController();
                    } catch (Exception ex) {

                    }
                    try {
                        // Progress below 100 turns repeat on. When the controller is showing,
                        // repeat is then turned off again, the pause is cleared and setVolume
                        // receives the position.
                        if (newsPlayer.getProgress() < 100)
                            newsPlayer.setRepeat(true, 0);
                        if (newsPlayer.isShowing()) {
                            newsPlayer.setRepeat(false, 0);
                            newsPlayer.setPaused(false);
                            newsPlayer.setVolume(position);
                        } else {
                            newsPlayer.setPaused(false);
                        }

                    } catch (Exception ex) {

                    }
                    break;
                case Player.STATE_IDLE:
                    try {
                        // Idle clears the controller's pause.
                        newsPlayer.setPaused(false);
                    } catch (Exception ex) {

                    }
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                // A playback error sets the caption to "-1" and rebinds the row, which then shows
                // the fallback placeholder.
                newsItem.setCaption("-1");
                adapter.notifyItemChanged(position);
                progressBar.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
            } catch (Exception ex) {

            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                       float pixelWidthHeightRatio) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }
    };

    /**
     * Removes the listener before releasing, so no further callbacks reach this card, then clears
     * the field so bindPlayer creates a new controller.
     */
    @Override
    public void release() {
        if (videoController != null) {
            videoController.removeListener(playerListener);
            videoController.release();
            videoController = null;
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * At least 30% of the card must be visible. For example, 0.29 is not enough and 0.3 is.
     */
    @Override
    public boolean isVisibleEnough() {
        return ViewVisibility.getVisibleRatio(this, itemView.getParent()) >= 0.3;
    }

    /**
     * Checks four states in order. With no URI yet, it starts a lookup or shows a tap-to-play
     * placeholder. With a failed lookup (caption "-1"), the placeholder opens the external YouTube
     * player. When visible with a URI, it plays or waits for a tap; when not visible, it hides
     * everything. A placeholder tap stops floating video, announces the card and resumes the
     * player or sets playRequested and retries.
     */
    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri == null) {
            playerView.setVisibility(View.GONE);
            if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested) {
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // start the stream lookup only if it is not already running or done
                if (newsItem.getTapCount() == FeedItem.STATE_IDLE || newsItem.getTapCount() == FeedItem.STATE_INITIAL) {
                    // The item is marked as loading before the lookup, so a repeated bindPlayer
                    // during extraction does not start a second one.
                    newsItem.setTapCount(FeedItem.STATE_LOADING);
                    extractYoutubeStream(newsItem, position, container);
                }
            } else {
                playerView.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);

                placeholderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);

                        try {

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("floatingtype", 2);
                            jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jsonObject));
                        } catch (Exception ex) {

                        }


                        placeholderLayout.setVisibility(View.GONE);

                        try {
                            // An attached, visible player just resumes. Otherwise the tap records
                            // the request and starts a lookup, which on success rebinds the row
                            // into the playing branch.
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE
                                    && playerView.getPlayer() != null) {
                                playerView.getPlayer().setPlayWhenReady(true);
                            } else {
                                progressBar.setVisibility(View.VISIBLE);
                                playRequested = true;
                                extractYoutubeStream(newsItem, position, container);
                            }
                        } catch (Exception ex) {

                        }

                    }
                });
            }
        } else if (newsItem.getCaption() != null && newsItem.getCaption().equalsIgnoreCase("-1")) {
            // Failed-lookup branch: the inline player and spinner are hidden, and the placeholder
            // and info are shown.
            progressBar.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);
            placeholderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        String youtubeId = "";
                        // Same id extraction as in extractYoutubeStream, with the id passed to
                        // MovieYouTubePlayer under "key".
                        if (newsItem.getUrl().contains("watch?v=")) {
                            String[] urlSplitter = newsItem.getUrl().split("\\?");
                            youtubeId = urlSplitter[urlSplitter.length - 1].split("[&#]")[0].replace("v=", "");
                        } else {
                            String[] urlSplitter = newsItem.getUrl().split("/");
                            youtubeId = urlSplitter[urlSplitter.length - 1];
                        }

                        Intent intent = new Intent(activity, MovieYouTubePlayer.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("key", youtubeId);
                        intent.putExtra("setresult", false);
                        activity.startActivity(intent);
                    } catch (Exception ex) {

                    }
                }
            });

        } else if (isVisibleEnough()) {
            if (videoUri != null) {
                // Autoplay or a request starts playback now; otherwise the placeholder waits for a
                // tap.
                if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested) {
                    placeholderLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);
                    placeholderLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                            try {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("floatingtype", 2);
                                jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                EventBus.getDefault().post(new JsonHolder(jsonObject));
                            } catch (Exception ex) {

                            }

                            placeholderLayout.setVisibility(View.GONE);

                            try {
                                if (playerView != null && playerView.getVisibility() == View.VISIBLE
                                        && playerView.getPlayer() != null) {
                                    playRequested = true;
                                    playerView.getPlayer().setPlayWhenReady(true);
                                } else {
                                    playRequested = true;
                                    // With no attached player, asks the container to refresh
                                    // playback. Because playRequested is now set, the next
                                    // bindPlayer takes the play path.
                                    container.refreshPlayback();
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });


                    playerView.setVisibility(View.VISIBLE);

                    // One controller per card. Later binds reuse it and only call initialize again
                    // with the container's playback info.
                    if (videoController == null) {
                        videoController = new VideoPlaybackController(this, videoUri);
                        videoController.addListener(playerListener);
                    }

                    videoController.initialize(container, playbackInfo);
                } else {
                    playerView.setVisibility(View.GONE);
                    placeholderLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.GONE);
                    placeholderLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                            try {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("floatingtype", 2);
                                jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                EventBus.getDefault().post(new JsonHolder(jsonObject));
                            } catch (Exception ex) {
                            }

                            placeholderLayout.setVisibility(View.GONE);
                            try {
                                if (playerView != null && playerView.getVisibility() == View.VISIBLE
                                        && playerView.getPlayer() != null) {
                                    playRequested = true;
                                    playerView.getPlayer().setPlayWhenReady(true);
                                } else {
                                    playRequested = true;
                                    container.refreshPlayback();
                                }
                            } catch (Exception ex) {

                            }
                        }
                    });
                }
            }

        } else {
            // Below the visibility threshold nothing is shown, not even the placeholder.
            placeholderLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
        }
    }


    @Override
    public void stopPlayback() {
        if (videoController != null) {
            videoController.stop();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        // Without a controller a fresh PlaybackInfo is returned, so this method does not return
        // null.
        return videoController != null ? videoController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerPosition() {
        // Uses the live adapter position rather than the position stored by bindItem.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        // Returns false when no controller exists.
        return videoController != null && videoController.isPlaying();
    }

    @Override
    public void pause() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    /**
     * Request to play even though autoplay is off. It is reset on every bindItem and set for the
     * first row or by a placeholder tap.
     */
    public boolean playRequested = false;

    /**
     * Prepares the holder for a row before bind and bindPlayer. It resets the play request, stores
     * the position and item, sizes the player and placeholder to the screen width and the item's
     * aspect ratio, and derives videoUri from the caption.
     */
    void bindItem(int position, NewsItem2 item) {
        playRequested = false;

        this.position = position;
        this.newsItem = item;

        // Full screen width in pixels; the density term is multiplied by 0 and adds nothing.
        int imageWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        // the first item autoplays unless the floating player is already playing
        if(position==0 && FloatingVideoService.getPlaybackState()!= FloatingVideoService.STATE_PLAYING) {
            playRequested = true;
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                playerView.getLayoutParams();
        params.width = imageWidth;

        try {
            // Height is the width divided by w/h. For example, 1080 with "1:1" gives 1080, and a
            // missing ratio gives 607 through 16:9. There is no zero check here: "16:0" gives 1080
            // / Infinity = 0, while an unparseable part falls back to 16:9.
            if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().contains(":")) {
                String[] width_height = newsItem.getAspectRatio().split(":");
                params.height = (int) (imageWidth / (Float.parseFloat(width_height[0]) /
                        Float.parseFloat(width_height[1])));
            } else {
                params.height = (int) (imageWidth / (Float.parseFloat("16") /
                        Float.parseFloat("9")));
            }
        } catch (Exception ex) {
            params.height = (int) (imageWidth / (Float.parseFloat("16") /
                    Float.parseFloat("9")));
        }

        playerView.setLayoutParams(params);

        // The placeholder gets the same size as the player, so the two overlap exactly.
        RelativeLayout.LayoutParams placeHolderParams = (RelativeLayout.LayoutParams)
                placeholderLayout.getLayoutParams();
        placeHolderParams.width = imageWidth;

        try {
            if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().contains(":")) {
                String[] width_height = newsItem.getAspectRatio().split(":");
                placeHolderParams.height = (int) (imageWidth / (Float.parseFloat(width_height[0]) /
                        Float.parseFloat(width_height[1])));
            } else {
                placeHolderParams.height = (int) (imageWidth / (Float.parseFloat("16") /
                        Float.parseFloat("9")));
            }
        } catch (Exception ex) {
            placeHolderParams.height = (int) (imageWidth / (Float.parseFloat("16") /
                    Float.parseFloat("9")));
        }
        placeholderLayout.setLayoutParams(placeHolderParams);

        // A null or blank caption means no stream is known yet. Any other text, including "-1", is
        // parsed into videoUri.
        if (newsItem.getCaption() != null && newsItem.getCaption().trim().length() > 0) {
            videoUri = Uri.parse(newsItem.getCaption());
        } else {
            videoUri = null;
        }
    }
}

/*
 * Binds one video topic card in a RecyclerView: text, avatar and cover images, a tag link, a save
 * toggle, a tag list or single action button, and inline video playback through
 * VideoPlaybackController under the Playable contract. bindData must run before bind(Container,
 * PlaybackInfo), because bind reads the topicItem, url and videoUri that bindData sets, while
 * bindTopic fills in the rest of the card. Playback waits until autoplay is on or playRequested is
 * set. YouTube links with a blank caption are first resolved by an asynchronous extractor, which
 * stores the stream URL on the item and asks the container to refresh. playerListener turns player
 * states into overlay, controller and ProgressController updates, unless the static
 * fullScreenActive flag sends them to the full-screen player instead.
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
import android.util.DisplayMetrics;
import android.util.SparseArray;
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

import at.huber.youtubeExtractor.YtFile;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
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
import com.velrevan.search.social.news.FullScreenNewsExoPlayer;
import com.velrevan.search.social.news.NewsCallback;
import com.velrevan.search.social.news.NewsDetailListener;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.news.ProgressController;
import com.velrevan.search.social.video.ToroControlView;
import com.velrevan.search.social.video.VideoPlaybackCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Card holder that is also a Playable, so the Container can bind, resume, pause and release its
 * video by adapter order and visibility.
 */
public class TopicVideoHolder extends SocialPostViewHolder implements Playable {

    private final ImageView thumbImage;
    private final ImageView coverImage;
    private final TextView titleText;
    private final TextView dateText;
    private final TextView categoryText;
    private final TextView shareText;
    private final RelativeLayout playOverlay;
    private final RelativeLayout tagLayout;
    private final TextView tagText;
    private final TextView authorText;
    private final ImageView fullCoverButton;
    private final ImageView moreButton;
    private final TextView adText;
    private final RecyclerView tagList;
    private final RelativeLayout adLayout;
    public final AppCompatImageView videoBadge;
    public final AppCompatImageView actionButton;
    /**
     * 40dp in pixels, e.g. density 2.75 gives (int) 110.0 = 110; it is subtracted from the item
     * width when sizing the cover bitmap request.
     */
    private int thumbnailHeight;
    /**
     * Set in bindData from the caption when non-blank, else from the url; it is replaced with the
     * extracted stream URL after a YouTube lookup.
     */
    @Nullable
    private Uri videoUri;
    private boolean fullCoverage = false;
    /**
     * Overwritten in bind with the last path segment of url before any extraction, so the initial
     * value is only used if bind never takes the YouTube branch.
     */
    private String youtubeId = "n28xtJix7Ew";
    private String youtubeBase = "https://www.youtube.com";
    /**
     * Built once at field initialisation from youtubeBase; bind rebuilds it with the current
     * youtubeId before each extraction.
     */
    private String watchUrl = youtubeBase + "/watch?v=";
    private Activity activity;
    /**
     * Reset to false by every bindData, then set to true for position 0 or by an overlay tap;
     * together with the autoplay setting it decides whether bind and the listener let video play.
     */
    public boolean playRequested = false;
    /**
     * Static, so one value is shared by every card; while true, each card's player listener
     * forwards its state to the full-screen player and skips its own handling. This class only
     * ever sets it to true.
     */
    static public boolean fullScreenActive;
    /**
     * Item of the latest bindData; click listeners and the extractor callback read it at run time,
     * so they see the current binding rather than the one they were made under.
     */
    private NewsItem2 topicItem;
    private TopicVideoDetails topicDetails;
    /**
     * Raw item url; bind splits it on "/" to get the YouTube id.
     */
    private String url;
    /**
     * Created when the holder is built, so delayed hide tasks run on that thread's looper.
     */
    protected final Handler uiHandler = new Handler();
    /**
     * The single pending auto-hide task; each touch release cancels it before replacing it.
     */
    protected Runnable hideControlsTask;
    private ProgressBar progressBar;
    ToroControlView toroControl;
    private RelativeLayout overlayLayout;
    private LinearLayout infoLayout;
    /**
     * Owner-supplied ProgressController; the listener reports playing state, playing position,
     * repeat and play-next requests to it.
     */
    private ProgressController playbackController;
    private AppCompatImageView fullScreenButton;
    private AppCompatImageView saveIcon;
    @Nullable
    private VideoPlaybackController videoController;
    PlayerView playerView;
    /**
     * Adapter position given to bindData; compared with the host's currentPosition and passed to
     * playNextAfter when a video ends.
     */
    int position = 0;
    /**
     * Looks up every child view, then wires touch handling: each of playerView and toroControl
     * gets its own GestureDetector plus an auto-hide timer, and the full-screen button opens the
     * full-screen player.
     */
    public TopicVideoHolder(View itemView, Activity activity, ProgressController progressController, TopicVideoDetails topicDetails) {
        super(itemView);
        this.activity = activity;
        thumbImage = itemView.findViewById(R.id.topic_image);
        coverImage = itemView.findViewById(R.id.cover_image);
        titleText = itemView.findViewById(R.id.topic_title);
        dateText = itemView.findViewById(R.id.date_text);
        categoryText = itemView.findViewById(R.id.tag_text);
        shareText = itemView.findViewById(R.id.share_text);
        videoBadge = itemView.findViewById(R.id.play_badge);
        this.saveIcon = itemView.findViewById(R.id.thumb_image);
        playOverlay = itemView.findViewById(R.id.overlay);
        tagLayout = itemView.findViewById(R.id.tag_layout);
        tagText = itemView.findViewById(R.id.tag_text_view);
        authorText = itemView.findViewById(R.id.author_text);
        fullCoverButton = itemView.findViewById(R.id.full_less_text);
        actionButton = itemView.findViewById(R.id.action_button);
        moreButton = itemView.findViewById(R.id.more_options);
        adLayout = itemView.findViewById(R.id.ad_layout);
        adText = itemView.findViewById(R.id.ad_text);
        tagList = itemView.findViewById(R.id.tag_list);
        // Example: density 3.0 gives 3.0 * 40 = 120 px.
        thumbnailHeight = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F);
        float scaleVertical = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        this.topicDetails = topicDetails;
        this.playbackController = progressController;
        overlayLayout = itemView.findViewById(R.id.overlay_layout);
        infoLayout = itemView.findViewById(R.id.info_layout);
        progressBar = itemView.findViewById(R.id.video_progress);
        playerView = itemView.findViewById(R.id.player_view);
        toroControl = itemView.findViewById(R.id.toroControl);
        fullScreenButton = itemView.findViewById(R.id.fullscreen_button);
        // The info layout starts hidden; every later branch of bind and the listener keeps it
        // GONE.
        infoLayout.setVisibility(View.GONE);
        // Detector for playerView; of the callback methods only onPageSelected acts, toggling the
        // controller between shown and hidden, and any exception from the view is swallowed.
        GestureDetector gestureDetector = new GestureDetector(activity, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onPageSelected(int position) {
                try {
                    if (playerView.isControllerVisible() != true) {
                        playerView.showController();

                    } else {
                        playerView.hideController();
                    }
                } catch (Exception e) {

                }
            }

            // The remaining callbacks are left empty; this card reacts to no other gesture.
            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder itemView, int position, MediaPlayer player) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onPageChanged(int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }
        }));
        // On each finger lift, a new hide task is scheduled; every event, not only ACTION_UP, is
        // still passed to the detector, and its result is what this listener returns.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean pressed = event.getAction() == MotionEvent.ACTION_UP;
                if (pressed) {
                    try {
                        // Cancelling first keeps a single pending task, so the controller hides
                        // 3000 ms after the latest lift, not after an earlier one.
                        cancelHideControls();
                        hideControlsTask = new Runnable() {
                            @Override
                            public void run() {
                                // 4 is the player's ended state
                                if (playerView != null
                                        && playerView.isControllerVisible()
                                        && playerView.getPlayer() != null
                                        && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideController();
                                }
                            }
                        };
                        // The task hides the controller only if it is still visible and playback
                        // has not ended, so the replay controls stay on screen after the video
                        // finishes.
                        uiHandler.postDelayed(hideControlsTask, 3000);
                    } catch (Exception e) {

                    }

                }

                return gestureDetector.onTouchEvent(event);
            }
        });
        // Second detector, used for the toroControl view; unlike the first, it does nothing while
        // overlayLayout is visible, so a tap there cannot bring up the controller over the
        // overlay.
        GestureDetector detector = new GestureDetector(activity, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onPageSelected(int position) {
                if (overlayLayout != null && overlayLayout.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    if (playerView.isControllerVisible() != true) {
                        playerView.showController();

                    } else {
                        playerView.hideController();
                    }
                }

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder itemView, int position, MediaPlayer player) {

            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onPageChanged(int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder itemView, int position) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }
        }));
        // Same 3000 ms auto-hide as on playerView, but the event goes to the second detector.
        toroControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                boolean pressed = event.getAction() == MotionEvent.ACTION_UP;
                if (pressed) {
                    try {
                        cancelHideControls();
                        hideControlsTask = new Runnable() {
                            @Override
                            public void run() {
                                // 4 is the player's ended state
                                if (playerView != null
                                        && playerView.isControllerVisible()
                                        && playerView.getPlayer() != null
                                        && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideController();
                                }
                            }
                        };
                        uiHandler.postDelayed(hideControlsTask, 3000);
                    } catch (Exception e) {

                    }

                }

                return detector.onTouchEvent(event);
            }
        });
        // Full screen opens only when a player is attached to playerView; without one the tap does
        // nothing.
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playerView != null
                            && playerView.getPlayer() != null) {
                        openFullScreen();

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Read by bindTopic to hide the full-coverage and more buttons, so it must be called before
     * bindTopic; nothing in this class clears it.
     */
    public void enableFullCoverage() {
        fullCoverage = true;
    }

    /**
     * Stops any floating video, tells other listeners through EventBus that this record is taking
     * over, hands the live player to the application object and starts FullScreenNewsExoPlayer
     * with the item's size, id and a one-item list. Any exception ends the method without a
     * message.
     */
    public void openFullScreen() {
        try {

            if (playerView != null && playerView.getPlayer() != null) {
                // Set before the activity starts, so state changes from this point go to the
                // full-screen player's subscriber instead of this card's UI.
                fullScreenActive = true;
                SocialCardBinder.getInstance().stopFloatingVideo(activity);
                // The event carries floatingtype 2 and the record id as a string; a JSON or null
                // failure only skips the post.
                JSONObject jobrevid = new JSONObject();
                try {
                    jobrevid.put("floatingtype", 2);
                    jobrevid.put("revid", String.valueOf(topicItem.getRecordId()));
                    EventBus.getDefault().post(new JsonHolder(jobrevid));
                } catch (Exception e) {

                }

                // The same player instance, not a new one, is stored on the application object, so
                // playback state is carried over rather than rebuilt.
                VectorApp.getInstance().setPlayer(playerView.getPlayer());
                int playerWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
                float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                Intent fullNewsIntent = new Intent(VectorApp.getInstance(), FullScreenNewsExoPlayer.class);
                // Width, height and id come from the item bound last; fullscreentype is
                // TopicVideoDetails.defaultSpan.
                fullNewsIntent.putExtra("width", topicItem.getWidth());
                fullNewsIntent.putExtra("height", topicItem.getHeight());
                fullNewsIntent.putExtra("newsid", String.valueOf(topicItem.getRecordId()));
                fullNewsIntent.putExtra("fullscreentype", TopicVideoDetails.defaultSpan);


                // The activity gets a list that holds only this card's item, under
                // FullCoverageFragment.NEWS_MODEL_KEY.
                ArrayList<NewsItem2> videoList = new ArrayList<>();
                videoList.add(topicItem);
                fullNewsIntent.putParcelableArrayListExtra(FullCoverageFragment.NEWS_MODEL_KEY, videoList);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Pair<View, String> pair = Pair.<View, String>create(playerView, "playerview");
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pair);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(metrics);

                    if (metrics.widthPixels > metrics.heightPixels) {
                        activity.startActivity(fullNewsIntent);
                    } else {
                        activity.startActivity(fullNewsIntent);
                    }

                } else {
                    activity.startActivity(fullNewsIntent);
                }


            }
        } catch (Exception e) {

        }

    }

    /**
     * Safe to call at any time: with no task it returns at once, and removing a task that already
     * ran is a no-op for Handler.
     */
    public void cancelHideControls() {
        if (uiHandler == null || hideControlsTask == null) return;
        uiHandler.removeCallbacks(hideControlsTask);
    }

    /**
     * Passes the item to AnalyticsTracker.shareNewsItem with its record id as a string, then has
     * TopicVideoDetails release its player.
     */
    private void openTopicDetails(NewsItem2 topic, Activity activity, View view) {
        AnalyticsTracker.getInstance().shareNewsItem(topic, activity, true, null, String.valueOf(topic.getRecordId()), null);
        topicDetails.releasePlayer();
    }

    /**
     * Fills the date line in one of two ways: a non-blank dpText is shown as-is in colorCode or
     * the default feed colour, otherwise a relative time is built from createdAt and shown in
     * blue. Every failure falls back to the default colour or is ignored.
     */
    private void bindDate(NewsItem2 topicModel, TextView inLineText, Activity activity) {
        try {
            if (topicModel.getDpText() != null && topicModel.getDpText().trim().length() > 0) {
                try {
                    inLineText.setVisibility(View.VISIBLE);
                    inLineText.setText(topicModel.getDpText());
                    if (topicModel.getColorCode() != null && topicModel.getColorCode().trim().length() > 0) {
                        // Color.parseColor throws on a string it cannot read; the catch below then
                        // applies the default colour, keeping the text already set.
                        inLineText.setTextColor(Color.parseColor(topicModel.getColorCode()));
                    } else {
                        inLineText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.feed_time_color));
                    }
                } catch (Exception e) {
                    inLineText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.feed_time_color));
                }
            } else {
                inLineText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.feed_time_color));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                try {
                    // createdAt is divided by 1000 before formatting, e.g. 90000 becomes 90.
                    Spanned tm = FeedActionHandler.formatTimeAgo(topicModel.getCreatedAt() / 1000L);
                    if (tm != null) {
                        // The Spanned is turned into a plain string and parsed as HTML again, then
                        // the whole length is coloured blue.
                        Spannable spannableString = new SpannableString(Html.fromHtml(tm.toString()));
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.jd_blue)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableString);
                    }
                } catch (Exception e) {
                }
                // If formatting failed or returned null, the builder is empty and the view is
                // shown blank.
                inLineText.setVisibility(View.VISIBLE);
                // LinkMovementMethod lets any links in the HTML text respond to taps.
                inLineText.setMovementMethod(LinkMovementMethod.getInstance());
                inLineText.setText(builder, TextView.BufferType.SPANNABLE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the filled or outline save icon depending on whether savedId is non-blank, and on
     * click toggles the saved state. Users without a stored number are passed to
     * callback.onItemSelected instead.
     */
    private void bindActionButton(NewsItem2 topicItem, Activity activity, NewsCallback callback) {
        if (topicItem.getSavedId() != null && topicItem.getSavedId().trim().length() > 0) {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), this.saveIcon, R.drawable.ic_saved_icon);
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), this.saveIcon, R.drawable.ic_save_icon);
        }
        // savedId is checked again when the icon is clicked, not when it is bound, so a toggle
        // done in between decides the next action.
        this.saveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HomepageHelper.hasUserNumber()) {
                    if (topicItem.getSavedId() != null && topicItem.getSavedId().trim().length() > 0) {
                        // Each call gets the icon to show after it completes: outline after
                        // unsave, filled after save.
                        FeedActionHandler.getInstance().unsaveNewsPostWithIcon(activity, topicItem, TopicVideoHolder.this.saveIcon, R.drawable.ic_save_icon);
                    } else {
                        FeedActionHandler.getInstance().savePostWithIcon(activity, topicItem, TopicVideoHolder.this.saveIcon, R.drawable.ic_saved_icon);
                    }
                } else {
                    callback.onItemSelected(topicItem);
                }
            }
        });
    }

    /**
     * Picks the row from the item's button list: two or more entries show a horizontal list,
     * exactly one shows a single tinted button, and a null or empty list or any exception hides
     * both.
     */
    public void bindTagsOrAd(Activity activity, NewsItem2 topicModel) {
        try {
            if (topicModel.getTxnButtonDataList() != null && topicModel.getTxnButtonDataList().size() > 0) {
                if (topicModel.getTxnButtonDataList() != null && topicModel.getTxnButtonDataList().size() > 1) {
                    adLayout.setVisibility(View.GONE);
                    tagList.setVisibility(View.VISIBLE);
                    // Clearing the layout manager and adapter makes the null checks below pass, so
                    // each bind gets a new horizontal LinearLayoutManager and a new
                    // SearchItemAdapter for this item's list.
                    tagList.removeAllViews();
                    tagList.setLayoutManager(null);
                    tagList.setAdapter(null);
                    if (tagList.getLayoutManager() == null) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                        tagList.setLayoutManager(layoutManager);
                        if (tagList.getAdapter() == null) {
                            SearchItemAdapter searchItemAdapter = new SearchItemAdapter(activity, topicModel.getTxnButtonDataList(), true);
                            tagList.setAdapter(searchItemAdapter);
                        }
                    } else {
                        SearchItemAdapter searchItemAdapter = new SearchItemAdapter(activity, topicModel.getTxnButtonDataList(), true);
                        tagList.setAdapter(searchItemAdapter);
                    }
                } else if (topicModel.getTxnButtonDataList() != null && topicModel.getTxnButtonDataList().size() == 1) {
                    tagList.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    // The single button's label is the first entry's text.
                    adText.setText(topicModel.getTxnButtonDataList().get(0).getTxnBtnTxt());
                    try {
                        if (topicModel.getColorCode() != null && topicModel.getColorCode().trim().length() > 0) {
                            // The existing background is wrapped and tinted with colorCode, or
                            // with a fixed fallback colour when it is blank; an unparseable colour
                            // leaves the background untouched.
                            Drawable wrapDrawable = DrawableCompat.wrap(adLayout.getBackground());
                            DrawableCompat.setTint(wrapDrawable, Color.parseColor(topicModel.getColorCode()));
                            adLayout.setBackground(wrapDrawable);
                        } else {
                            Drawable wrapDrawable = DrawableCompat.wrap(adLayout.getBackground());
                            DrawableCompat.setTint(wrapDrawable, Color.parseColor("#f59f0a"));
                            adLayout.setBackground(wrapDrawable);
                        }
                    } catch (Exception e) {

                    }

                    // The click is handled by HomepageHelper with the first entry; the "ad" event
                    // is logged, labelled with the title, only when dpText is non-blank.
                    adLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            HomepageHelper.handleHomeAction(activity, topicModel.getTxnButtonDataList().get(0));
                            try {
                                if (topicModel.getDpText() != null && topicModel.getDpText().trim().length() > 0) {
                                    AnalyticsTracker.getInstance().logEvent("ad", "button_" + topicModel.getTitle());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });

                } else {
                    tagList.setVisibility(View.GONE);
                    adLayout.setVisibility(View.GONE);
                }
            } else {
                tagList.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tagList.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives player callbacks for this card. Only onPlayerStateChanged acts on them: it turns
     * playback states into overlay, controller and ProgressController updates.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            String timelinelog = "onTimelineChanged===" + timeline + " reason=" + reason;

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            String timelinelog = "onTracksChanged===" + trackGroups + " trackSelections=" + trackSelections;
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            String timelinelog = "onLoadingChanged===" + isLoading + "position==" + position + " url==" + url;

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Any card sees the static flag. It registers with the full-screen player's
            // subscriber, posts the state and playWhenReady as JSON, unregisters and marks itself
            // not playing, then returns without touching its own views.
            if (fullScreenActive == true) {
                try {
                    FullScreenNewsExoPlayer.subscriber.register(this);
                    JSONObject jobrevid = new JSONObject();
                    jobrevid.put("status", playbackState);
                    jobrevid.put("play", playWhenReady);
                    FullScreenNewsExoPlayer.subscriber.post(jobrevid);
                    FullScreenNewsExoPlayer.subscriber.unregister(this);
                    playbackController.setPlaying(false);
                } catch (Exception e) {

                }
                return;
            }
            // Ready: the view is shown and the volume from ProgressController is applied. A player
            // that is not a ToroExoPlayer throws on the cast, and the catch skips the volume step.
            if (playbackState == Player.STATE_READY) {
                playerView.setVisibility(View.VISIBLE);


                try {
                    if (playbackController.getControls() != null) {
                        ToroExoPlayer thumbnailPlayer = (ToroExoPlayer) playerView.getPlayer();
                        thumbnailPlayer.setVolumeInfo(playbackController.getControls());
                    }

                } catch (Exception e) {
                }
                // A blocked controller always wins: the card pauses and shows the controller even
                // when autoplay or a tap asked for playback.
                if (playbackController != null && !playbackController.isPlaybackBlocked()) {
                    if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested) {
                        // Ready with playWhenReady false, e.g. paused by the user, only records
                        // that the card is not playing.
                        if (playWhenReady == true) {
                            // Before this card starts, the floating video is stopped and the same
                            // floatingtype 2 event as in openFullScreen is posted.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);

                            JSONObject jobrevid = new JSONObject();
                            try {
                                jobrevid.put("floatingtype", 2);
                                jobrevid.put("revid", String.valueOf(topicItem.getRecordId()));
                                EventBus.getDefault().post(new JsonHolder(jobrevid));
                            } catch (Exception e) {

                            }
                            try {

                                // If the host is a TopicVideoDetails whose currentPosition differs
                                // from this card's position, the host's player is released first.
                                if (activity != null && activity instanceof TopicVideoDetails) {
                                    if (((TopicVideoDetails) activity).currentPosition != position) {
                                        ((TopicVideoDetails) activity).releasePlayer();
                                    }
                                }

                            } catch (Exception e) {
                            }
                            overlayLayout.setVisibility(View.GONE);
                            infoLayout.setVisibility(View.GONE);
                            // Position is recorded before the playing flag, so the controller
                            // knows which card is playing when setPlaying(true) arrives.
                            playbackController.setPlayingPosition(position);
                            playbackController.setPlaying(true);
                            playerView.hideController();
                        } else {
                            playbackController.setPlaying(false);
                        }
                    } else {
                        // Autoplay is off and the user hasn't tapped: the overlay comes back and
                        // setPlayWhenReady(false) is called on the player.
                        overlayLayout.setVisibility(View.VISIBLE);
                        infoLayout.setVisibility(View.GONE);
                        playerView.getPlayer().setPlayWhenReady(false);
                        playbackController.setPlaying(false);
                    }
                } else {
                    // Blocked playback: it stops, sets playWhenReady to false and leaves the
                    // controller visible for a manual start.
                    playbackController.setPlaying(false);
                    playerView.getPlayer().setPlayWhenReady(false);
                    playerView.showController();
                }
            } else if (playbackState == Player.STATE_ENDED) {
                try {
                    playerView.showController();
                } catch (Exception e) {
                }

                try {
                    // Example: progress 100 skips this call; progress 80 sets repeat with 0 before
                    // the auto-next check runs.
                    if (playbackController.getProgress() < 100) {
                        playbackController.setRepeat(true, 0);
                    }
                    if (playbackController.isAutoPlayNext()) {
                        playbackController.setRepeat(false, 0);
                        playbackController.setPlaying(false);
                        playbackController.playNextAfter(position);
                    } else {
                        playbackController.setPlaying(false);
                    }
                } catch (Exception e) {
                }
                try {
                    // Seeking to 0 after the end means a replay starts from the beginning.
                    playerView.getPlayer().seekTo(0L);
                } catch (Exception e) {
                }
            } else {
                // Idle and buffering both mark the card not playing; buffering also hides the
                // controller so it does not sit over the spinner.
                try {
                    if (playbackState == Player.STATE_IDLE) {
                        playbackController.setPlaying(false);
                    } else if (playbackState == Player.STATE_BUFFERING) {
                        playbackController.setPlaying(false);
                        playerView.hideController();
                    }
                } catch (Exception e) {
                }

            }

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {

        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotation, float pixelWidthHeightRatio) {


        }

        @Override
        public void onPlayerError(ExoPlaybackException playbackParameters) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    /**
     * Playable entry point from the Container; bindData must have run first. With playback
     * allowed, a YouTube url with a blank caption is resolved first, and any other url binds the
     * controller directly. Without it, the player is hidden and the overlay waits for a tap.
     */
    @Override
    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {

        if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested)) {
            overlayLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            // Example: a url ending in "/embed/XYZ" gives youtubeId "XYZ" and watchUrl youtubeBase
            // + "/watch?v=XYZ". String.split drops trailing empty parts, so a trailing "/" still
            // yields "XYZ".
            if (videoUri.getHost().contains("youtube")
                    && (topicItem.getCaption() == null || topicItem.getCaption().trim().length() == 0)) {
                String[] vnr = url.split("/");
                youtubeId = vnr[vnr.length - 1];
                watchUrl = youtubeBase + "/watch?v=" + youtubeId;
                // The player is hidden and the spinner shown until extraction finishes.
                playerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                // Captured so a result that arrives after the holder was rebound to another item
                // can be told apart and dropped.
                final NewsItem2 requestedItem = topicItem;
                new at.huber.youtubeExtractor.YouTubeExtractor(VectorApp.getInstance()) {

                    @Override
                    public void onExtractionComplete(SparseArray<YtFile> ytFiles, at.huber.youtubeExtractor.VideoMeta vMeta) {
                        // The spinner is hidden before the staleness check, so it clears even when
                        // the result is thrown away.
                        progressBar.setVisibility(View.GONE);
                        if (topicItem != requestedItem) {
                            return;
                        }
                        if (ytFiles != null) {
                            // With autoplay off, the view is not made visible here, even when the
                            // lookup came from playRequested.
                            if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
                                playerView.setVisibility(View.VISIBLE);
                            }

                            if (ytFiles != null) {
                                // Keys are tried in the order 22, 95, 36, and the first present
                                // wins. The stream URL is stored as the caption, so the next
                                // bindData takes it directly and bind skips the extractor. If no
                                // key is present, nothing else happens and the player stays
                                // hidden.
                                if (ytFiles.get(22) != null) {
                                    topicItem.setCaption(ytFiles.get(22).getUrl());
                                    videoUri = Uri.parse(topicItem.getCaption());
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // refreshPlayers runs on the UI thread and only
                                                // while the activity is not finishing; the
                                                // container's next bind then takes the direct branch
                                                // with the new videoUri.
                                                container.refreshPlayers();
                                            }
                                        });

                                    }
                                } else if (ytFiles.get(95) != null) {
                                    topicItem.setCaption(ytFiles.get(95).getUrl());
                                    videoUri = Uri.parse(topicItem.getCaption());
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.refreshPlayers();
                                            }
                                        });

                                    }
                                } else if (ytFiles.get(36) != null) {
                                    topicItem.setCaption(ytFiles.get(36).getUrl());
                                    videoUri = Uri.parse(topicItem.getCaption());
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                container.refreshPlayers();
                                            }
                                        });

                                    }
                                }
                            }
                        }
                    }
                }.extract(watchUrl, true, true);
            } else {
                overlayLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                infoLayout.setVisibility(View.GONE);

                // Tapping the overlay stops the floating video and posts the floatingtype 2 event.
                // It then calls setPlayWhenReady(true) on an attached player, or, with no player
                // yet, sets playRequested and asks the container to rebuild players.
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        JSONObject jobrevid = new JSONObject();
                        try {
                            jobrevid.put("floatingtype", 2);
                            jobrevid.put("revid", String.valueOf(topicItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jobrevid));
                        } catch (Exception e) {

                        }

                        overlayLayout.setVisibility(View.GONE);
                        try {
                            playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
                            playerView.setVisibility(View.VISIBLE);
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                playRequested = true;
                                playerView.getPlayer().setPlayWhenReady(true);
                            } else {
                                playRequested = true;
                                container.refreshPlayers();
                            }

                        } catch (Exception e) {

                        }
                    }
                });


                // Created only when absent, so the listener is attached once; release() clears it,
                // and the next bind builds one for the videoUri current at that time.
                if (videoController == null) {
                    videoController = new VideoPlaybackController(this, videoUri);
                    videoController.addPlayerListener(playerListener);
                }

                // Initialised on every bind with the Container and PlaybackInfo passed in.
                videoController.initialize(container, playbackInfo);


            }
        } else {

            // Playback not allowed yet: the player stays hidden under the overlay, and a tap
            // starts it in the same way as the direct branch.
            playerView.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);

            overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    JSONObject jobrevid = new JSONObject();
                    try {
                        jobrevid.put("floatingtype", 2);
                        jobrevid.put("revid", String.valueOf(topicItem.getRecordId()));
                        EventBus.getDefault().post(new JsonHolder(jobrevid));
                    } catch (Exception e) {

                    }

                    overlayLayout.setVisibility(View.GONE);
                    try {
                        playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
                        playerView.setVisibility(View.VISIBLE);
                        if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                            playRequested = true;
                            playerView.getPlayer().setPlayWhenReady(true);
                        } else {
                            playRequested = true;
                            container.refreshPlayers();
                        }

                    } catch (Exception e) {

                    }
                }
            });

        }
    }


    /**
     * The listener is removed before release, so no state callbacks reach this card afterwards;
     * setting the field to null turns resume and pause into no-ops and makes isPlaying false.
     */
    @Override
    public void release() {
        if (videoController != null) {
            videoController.removePlayerListener(playerListener);
            videoController.release();
            videoController = null;
        }
    }

    @NonNull
    @Override
    public View getVideoView() {
        return playerView;
    }

    @Override
    public boolean isMostlyVisible() {
        // Counts as mostly visible from 30 % of visible area, e.g. an offset of 0.25 returns false
        // and 0.3 returns true.
        return ViewVisibility.visibleAreaOffset(this, itemView.getParent()) >= 0.3;
    }

    @Override
    public void resume() {
        // Without a controller, e.g. before bind or after release, nothing happens.
        if (videoController != null) videoController.play();

    }

    @Override
    public void pause() {
        if (videoController != null) videoController.pause();
    }

    @Override
    public boolean isPlaying() {
        return videoController != null && videoController.isPlaying();
    }

    @Override
    public int getPlayerOrder() {
        // Players are ordered by adapter position; a holder not bound to a position reports
        // RecyclerView.NO_POSITION (-1).
        return getAdapterPosition();
    }


    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        // A new default PlaybackInfo is returned when there is no controller, never null.
        return videoController != null ? videoController.getPlaybackInfo() : new PlaybackInfo();
    }

    /**
     * Stores the item and position, decides whether playback is already requested and picks
     * videoUri, then sizes playerView and overlayLayout to full screen width with a height taken
     * from the item's "w:h" aspect ratio. It does not call bind.
     */
    void bindData(int position, NewsItem2 topicModel) {
        topicItem = topicModel;
        playRequested = false;
        this.position = position;
        // Density times 0 subtracts nothing, so the width is the screen width in pixels.
        int totalParentSize = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                - VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F);

        // The first card asks for playback by itself unless the floating video service is playing.
        if (position == 0 && FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING) {
            playRequested = true;
        }

        url = topicItem.getUrl();
        // A non-blank caption, e.g. a stream URL stored by the extractor, takes precedence over
        // the url.
        if (topicItem.getCaption() != null && topicItem.getCaption().trim().length() > 0) {
            videoUri = Uri.parse(topicItem.getCaption());
        } else {
            videoUri = Uri.parse(topicItem.getUrl());
        }

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        layoutParams1.width = totalParentSize;
        try {
            if (topicItem.getAspectRatio() != null && topicItem.getAspectRatio().contains(":")) {
                String[] aspectRatio = topicItem.getAspectRatio().split(":");
                // Example: width 1080 and "4:3" give 1080 / 1.333 = 810; a second part of 0 gives
                // height 0 rather than an exception, because float division does not throw.
                layoutParams1.height = (int) ((totalParentSize) / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                // No colon means 16:9, e.g. 1080 / 1.777 = 607.5, truncated to 607; a non-numeric
                // part also lands here through the catch.
                layoutParams1.height = (int) ((totalParentSize) / (Float.parseFloat("16") / Float.parseFloat("9")));
            }
        } catch (Exception e) {
            layoutParams1.height = (int) ((totalParentSize) / (Float.parseFloat("16") / Float.parseFloat("9")));
        }

        playerView.setLayoutParams(layoutParams1);

        // The overlay gets the same size as the player so it covers it exactly.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) overlayLayout.getLayoutParams();
        layoutParams.width = totalParentSize;
        try {
            if (topicItem.getAspectRatio() != null && topicItem.getAspectRatio().contains(":")) {
                String[] aspectRatio = topicItem.getAspectRatio().split(":");
                layoutParams.height = (int) ((totalParentSize) / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
            } else {
                layoutParams.height = (int) ((totalParentSize) / (Float.parseFloat("16") / Float.parseFloat("9")));
            }
        } catch (Exception e) {
            layoutParams.height = (int) ((totalParentSize) / (Float.parseFloat("16") / Float.parseFloat("9")));
        }


        overlayLayout.setLayoutParams(layoutParams);


    }


    /**
     * Fills the static parts of the card and wires their clicks. It then sets up the save icon,
     * calls the inherited five-argument bind, and finally binds the tag list or single button.
     */
    public void bindTopic(NewsItem2 topicModel, Activity activity, int position, NewsCallback callback, NewsDetailListener detailListener) {

        // A blank dp skips loading, so the avatar keeps whatever the recycled view last showed.
        if (topicModel.getDp() != null && topicModel.getDp().trim().length() > 0) {
            BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance())
                    .load(topicModel.getDp())
                    .asBitmap();

            builder.centerCrop();

            builder.placeholder(R.drawable.search_icon);
            builder.into(thumbImage);
        }
        titleText.setText(topicModel.getName());

        // Title and avatar both open TopicFragment with mob as the hash key and name as the value,
        // plus topictype and a non-blank language; any failure, such as a null topicDetails,
        // cancels the navigation.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    TopicFragment fragment = new TopicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicModel.getMob());
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicModel.getName());
                    bundle.putString("topictype", topicDetails.getTopicType());
                    try {
                        if (topicModel.getLanguage() != null && topicModel.getLanguage().trim().length() > 0) {
                            bundle.putString("lang", topicModel.getLanguage());
                        }
                    } catch (Exception e) {

                    }

                    VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());
                } catch (Exception e) {

                }
            }
        });

        thumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    TopicFragment fragment = new TopicFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicModel.getMob());
                    bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicModel.getName());
                    bundle.putString("topictype", topicDetails.getTopicType());
                    try {
                        if (topicModel.getLanguage() != null && topicModel.getLanguage().trim().length() > 0) {
                            bundle.putString("lang", topicModel.getLanguage());
                        }
                    } catch (Exception e) {

                    }

                    VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());
                } catch (Exception e) {

                }


            }
        });

        try {

            // A display tag with a non-blank name shows the tag row; a tap opens TopicFragment for
            // the tag id and name, then logs the tag id.
            if (topicModel.getDisplayTag() != null && topicModel.getDisplayTag().getTagName() != null && topicModel.getDisplayTag().getTagName().trim().length() > 0) {

                tagLayout.setVisibility(View.VISIBLE);
                tagText.setText(topicModel.getDisplayTag().getTagName());


                tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (activity != null && !activity.isFinishing()) {
                            TopicFragment fragment = new TopicFragment();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topicModel.getDisplayTag().getTagId());
                            bundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topicModel.getDisplayTag().getTagName());
                            // topicDetails is null-checked here, so the tag still opens without a
                            // topictype.
                            if (topicDetails != null) {
                                bundle.putString("topictype", topicDetails.getTopicType());
                            }
                            try {
                                if (topicModel.getLanguage() != null && topicModel.getLanguage().trim().length() > 0) {
                                    bundle.putString("lang", topicModel.getLanguage());
                                }
                            } catch (Exception e) {

                            }

                            VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "topicfragment", new JSONObject());
                            try {
                                AnalyticsTracker.getInstance().logEvent("Social_feed", "displaytag_" + topicModel.getDisplayTag().getTagId());
                            } catch (Exception e) {

                            }
                        }
                    }
                });
            } else {
                tagLayout.setVisibility(View.GONE);
            }

            // With full coverage on, the button is hidden; otherwise it opens FullCoverageFragment
            // with the whole item as a Serializable.
            if (fullCoverage) {
                fullCoverButton.setVisibility(View.GONE);
            } else {
                fullCoverButton.setVisibility(View.VISIBLE);
                fullCoverButton.setOnClickListener(view -> {
                    if (activity != null && !activity.isFinishing()) {
                        FullCoverageFragment fragment = new FullCoverageFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(FullCoverageFragment.NEWS_MODEL_KEY, topicModel);
                        VectorApp.getInstance().openFragmentActivity(activity, fragment, bundle, "fullcoverage", new JSONObject());
                    }
                });
            }

        } catch (Exception e) {

        }
        try {
            bindDate(topicModel, dateText, activity);
        } catch (Exception e) {
        }

        try {
            // A null redirect type throws here; the catch then leaves the colour from the previous
            // binding.
            if (topicModel.getRedirectType().equals("1")) {
                categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.jd_blue));
            } else {
                categoryText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.gray_41));
            }


        } catch (Exception e) {

        }

        if (topicModel.getTitle() != null && topicModel.getTitle().trim().length() > 0) {
            authorText.setText(topicModel.getTitle());
            authorText.setVisibility(View.VISIBLE);
        } else {
            authorText.setVisibility(View.GONE);
        }

        if (topicModel.getDescription() != null && topicModel.getDescription().trim().length() > 0) {
            categoryText.setText(topicModel.getDescription());
            categoryText.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
        }

        // The host text is both shown and opened as a URL when tapped.
        shareText.setText(topicModel.getHost());
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                HomepageHelper.openUrl(activity, topicModel.getHost());
            }
        });
        try {
            // The cover uses the same width and aspect-ratio rule as the player in bindData, with
            // 16:9 as the default.
            int coverWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                    - VectorApp.getInstance().getResources().getDisplayMetrics().density * 0.0F);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            layoutParams1.width = coverWidth;
            try {
                if (topicModel.getAspectRatio() != null && topicModel.getAspectRatio().contains(":")) {
                    String[] aspectRatio = topicModel.getAspectRatio().split(":");
                    layoutParams1.height = (int) ((coverWidth) / (Float.parseFloat(aspectRatio[0]) / Float.parseFloat(aspectRatio[1])));
                } else {
                    layoutParams1.height = (int) ((coverWidth) / (Float.parseFloat("16") / Float.parseFloat("9")));
                }
            } catch (Exception e) {
                layoutParams1.height = (int) ((coverWidth) / (Float.parseFloat("16") / Float.parseFloat("9")));
            }

            coverImage.setLayoutParams(layoutParams1);
        } catch (Exception e) {

        }

        if (topicModel.getImageUrl() != null && topicModel.getImageUrl().trim().length() > 0) {
            BitmapRequestBuilder builder = Glide.with(VectorApp.getInstance())
                    .load(topicModel.getImageUrl())
                    .asBitmap();

            builder.diskCacheStrategy(DiskCacheStrategy.ALL);
            builder.fitCenter();
            // The bitmap is requested at the item width minus thumbnailHeight, e.g. 720 - 120 =
            // 600 wide, and at the item height.
            builder.override(topicModel.getWidth() - thumbnailHeight, topicModel.getHeight());
            builder.dontAnimate();
            builder.listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // The video badge follows the item type ("video", any case) and is updated
                    // only when loading succeeds; on failure it keeps its previous state.
                    if (topicModel != null && topicModel != null && topicModel.getType() != null && topicModel.getType().equalsIgnoreCase("video")) {
                        videoBadge.setVisibility(View.VISIBLE);
                    } else {
                        videoBadge.setVisibility(View.GONE);
                    }
                    // Returning false lets Glide put the bitmap into the target itself.
                    return false;
                }
            });
            builder.into(coverImage);
        }

        // Tapping the play overlay opens full screen only when a player is already attached.
        playOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null
                        && playerView.getPlayer() != null) {
                    openFullScreen();
                }
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position here is the bindTopic argument, not the field set by bindData.
                callback.onItemChanged(topicModel, position);
            }
        });
        // Full-coverage mode hides the more button and removes its listener, so a recycled view
        // cannot trigger the old action.
        if (fullCoverage) {
            moreButton.setVisibility(View.GONE);
            moreButton.setOnClickListener(null);
        } else {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.setOnClickListener(view -> openTopicDetails(topicModel, activity, view));
        }

        bindActionButton(topicModel, activity, callback);
        // Inherited bind overload from SocialPostViewHolder, called with the item, activity,
        // callback, position and true.
        bind(topicModel, activity, callback, position, true);
        // Runs last, so the tag list or single button reflects this item's button data.
        bindTagsOrAd(activity, topicModel);
    }
}

/*
 * Binds one news card in a RecyclerView feed: name, title, description, thumbnail, counts,
 * reactions, an action image and an inline video whose stream URL is extracted from the item's
 * YouTube link. bindItem must run before bindPlayer, because it stores the item and position,
 * sizes the media views and turns the item's caption into videoUri, all of which bindPlayer reads.
 * bindPlayer, called through the Playable contract, either shows a play icon, starts
 * loadYoutubeStream, or binds a VideoPlaybackController. Extraction results and player errors are
 * written back into the item (the caption holds the stream URL or "-1", the tap count holds a load
 * state), and the adapter is asked to rebind the card so bindPlayer runs again with the new state.
 * playerListener turns player state changes into control, play-icon and ProgressController
 * updates, or forwards them to the full-screen player.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.graphics.Point;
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
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.Player;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.movieresultpage.MovieYouTubePlayer;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.ToroControlView;
import com.velrevan.search.social.video.VideoPlaybackCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements Playable so a Container can bind, pause, detach, release and order this card's
 * player; the PlaybackCallback volume hook is left empty.
 */
public class NewsItemViewHolder2 extends NewsShareViewHolder implements Playable, Playable.PlaybackCallback {


    /**
     * Shared by all holders. openFullScreen is the only place in this class that writes it, and it
     * only sets it to true; while it is true, playerListener forwards each state change to
     * FullScreenNewsExoPlayer instead of updating the card.
     */
    public static boolean inFullScreen;
    /**
     * Item from the latest bindItem call; bindPlayer, openFullScreen and playerListener read it
     * and assume bindItem has already run.
     */
    private NewsItem2 newsItem;
    /**
     * Stream to play. It is rebuilt from the item's caption on each bindItem and set directly when
     * extraction succeeds. Null means no stream yet, which sends bindPlayer down its extract or
     * play-icon path; the failure marker "-1" still yields a non-null Uri.
     */
    @Nullable
    private Uri videoUri;

    /**
     * Initial value only; loadYoutubeStream overwrites it with the ID parsed from the item URL
     * before each extraction.
     */
    private String videoId = "n28xtJix7Ew";
    private String youtubeBaseUrl = "https://www.youtube.com";
    /**
     * Rebuilt from the base URL plus videoId in loadYoutubeStream.
     */
    private String watchUrl = youtubeBaseUrl + "/watch?v=";

    /////////// video view starts ////////

    private AppCompatImageView playIcon;
    private PlayerView playerView;
    private ProgressBar loadingProgress;
    private TextView titleView, timeView;
    private ImageView thumbnailView;
    public final AppCompatImageView reactionButton;
    public final AppCompatImageView commentButton;
    public final AppCompatImageView shareButton3;
    public final AppCompatImageView moreButton;

    /**
     * Outer row of the reaction summary; bindReactions hides it and clears its click listener when
     * there is nothing to show.
     */
    private final LinearLayout reactionsLayout;
    /**
     * Must hold at least six ImageView children; bindReactions writes icons into index 5, then 4,
     * then 3, and hides the rest.
     */
    private final RelativeLayout reactionIconsLayout;

    private TextView reactionCountView;
    private TextView commentCountView;
    private TextView shareCountView;
    private TextView viewCountView;
    private final LinearLayout statsLayout;
    /**
     * Package-private because StockImageLoadListener and SecondaryImageLoadListener attach its
     * click listener after the bitmap loads.
     */
    ImageView stockImageView;
    /**
     * Found by the download_layout ID, but tapping it calls openFullScreen (wired in
     * bindNewsItem).
     */
    private LinearLayout fullscreenLayout;
    /**
     * Created lazily in bindPlayer once a stream URI exists and the card may play; release drops
     * it so the next bind builds a new one.
     */
    @Nullable
    private VideoPlaybackController playerController;
    /**
     * Set when the user taps a play icon; lets bindPlayer and playerListener start or keep
     * playback while autoplay is off. bindItem clears it for each new item.
     */
    private boolean manualPlay = false;
    private TextView descriptionView;
    /**
     * Read by bindDescription to choose between the first 145 characters and the full text;
     * flipped by the read-more and read-less link.
     */
    boolean descriptionExpanded = false;

    /**
     * Handler on the looper of the thread that constructs the holder; used only to post and cancel
     * the delayed control-hiding task.
     */
    protected final Handler handler = new Handler();
    /**
     * The single pending hide task; each finger lift cancels it and posts a new one, so controls
     * hide 3 seconds after the last lift rather than the first.
     */
    protected Runnable hideControlsRunnable;
    /**
     * playerListener sets its paused flag, and its isPlaying result decides whether a ready card
     * may keep playing or must pause with its controls shown.
     */
    private ProgressController playerHelper;

    /**
     * Font size settings from the last bindNewsItem call; applyFontSize hands both to
     * AnalyticsTracker.applyFontSizes.
     */
    public String newFontSize, oldFontSize;

    /**
     * Shown over the media only when the stream failed (caption "-1"); tapping it opens the
     * external YouTube player.
     */
    private LinearLayout overlayLayout;

    /**
     * Adapter position from bindItem; passed to notifyItemChanged after extraction finishes or the
     * player fails.
     */
    int position = 0;

    private Activity hostActivity;

    /**
     * Besides rebinding cards, its canLoadMore result makes isMostlyVisible return true and
     * switches playerListener to refreshing the fragment on pause, and its detached flag lets a
     * card play without autoplay or a manual tap.
     */
    private NewsAdapter2 adapter;

    /**
     * Gets the same hide-timer touch handling as the player view, paired with the second gesture
     * detector.
     */
    ToroControlView toroControl;


    /**
     * Looks up each child view once, applies icon drawables and the full-screen button margins,
     * and wires two touch handlers and the full-screen button. The bottom container starts hidden.
     * The activity and adapter are kept for later binds, and the ProgressController becomes
     * playerHelper.
     */
    public NewsItemViewHolder2(@NonNull View itemView, Activity hostActivity, NewsAdapter2 adapter, ProgressController progressHelper) {
        super(itemView);
        titleView = itemView.findViewById(R.id.name);
        timeView = itemView.findViewById(R.id.time);
        subtitleView = itemView.findViewById(R.id.title);
        captionView = itemView.findViewById(R.id.caption);
        thumbnailView = itemView.findViewById(R.id.thumbnail);
        playIcon = itemView.findViewById(R.id.play);
        playerView = itemView.findViewById(R.id.playerview);

        reactionButton = itemView.findViewById(R.id.reaction_button);
        commentButton = itemView.findViewById(R.id.comment);
        shareButton3 = itemView.findViewById(R.id.share2);
        this.shareButton = itemView.findViewById(R.id.share);

        AppCompatImageView icon = itemView.findViewById(R.id.icon);

        moreButton = itemView.findViewById(R.id.more);
        reactionsLayout = itemView.findViewById(R.id.reactions_count_layout);
        reactionIconsLayout = itemView.findViewById(R.id.reaction_icons_layout);

        reactionCountView = itemView.findViewById(R.id.like_count);
        commentCountView = itemView.findViewById(R.id.comment_count);
        shareCountView = itemView.findViewById(R.id.share_count);
        viewCountView = itemView.findViewById(R.id.view_count);
        statsLayout = itemView.findViewById(R.id.stats_layout);
        stockImageView = itemView.findViewById(R.id.button);
        fullscreenLayout = itemView.findViewById(R.id.download_layout);
        container = itemView.findViewById(R.id.bottom_layout);
        container.setVisibility(View.GONE);

        loadingProgress = itemView.findViewById(R.id.progress);
        toroControl = itemView.findViewById(R.id.toro_control);
        fullscreenButton = itemView.findViewById(R.id.exo_fullscreen_icon);
        try {
            HomepageHelper.setIconDrawable(hostActivity, fullscreenButton, R.drawable.exo_controls_fullscreen_enter);
            // The cast requires the button's parent to be a RelativeLayout; any failure here jumps
            // to the catch, which also skips the two remaining icon drawables but lets
            // construction continue.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullscreenButton.getLayoutParams();
            // Top and right margins of 8 dp converted to pixels; left and bottom stay 0.
            layoutParams.setMargins(0, (int) HomepageHelper.dpToPx(8, VectorApp.getInstance()), (int) HomepageHelper.dpToPx(8, VectorApp.getInstance()), 0);
            fullscreenButton.setLayoutParams(layoutParams);
            HomepageHelper.setIconDrawable(hostActivity, itemView.findViewById(R.id.text), R.drawable.newseegan_button);
            HomepageHelper.setIconDrawable(hostActivity, itemView.findViewById(R.id.imageview), R.drawable.noun_notification_2584619);
        } catch (Exception e) {
            e.printStackTrace();
        }
        descriptionView = itemView.findViewById(R.id.title_textview);
        overlayLayout = itemView.findViewById(R.id.overlay_layout);


        this.hostActivity = hostActivity;
        this.adapter = adapter;
        // Starts visible; bindPlayer hides it until a stream URI is ready and the card may play.
        playerView.setVisibility(View.VISIBLE);
        playerHelper = progressHelper;
        float swipeDp = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float clickDp = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Only onPageSelected acts: it flips the controller between shown and hidden and ignores
        // any error. All other callbacks are empty.
        GestureDetector gestureDetector = new GestureDetector(hostActivity, new VideoGestureListener(0,
                new VideoPlaybackCallback() {

                    @Override
                    public void onPageSelected(int position) {
                        try {
                            if (!playerView.isControllerVisible()) {
                                playerView.showController();
                            } else {
                                playerView.hideController();
                            }
                        } catch (Exception e) {

                        }
                    }


                    @Override
                    public void onItemPlayed(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onItemClicked(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onItemVisible(RecyclerView.ViewHolder item, int position) {

                    }

                    @Override
                    public void onPositionChanged(int position) {
                    }

                    @Override
                    public void onItemLongClicked(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onVideoPrepared(RecyclerView.ViewHolder mContainer, int nextPlayIndex, MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onPageChanged(int position) {

                    }

                    @Override
                    public void onVideoCompleted(int position) {

                    }
                }
        ));
        // Each finger lift restarts the 3-second hide timer; every event, not only the lift, then
        // goes to gestureDetector, whose result decides whether the touch is consumed.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    try {
                        // Removing the previous task first keeps a single timer alive; otherwise
                        // an older timer could hide controls opened by a later tap too early.
                        cancelHideControls();
                        hideControlsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // hide the controls again unless playback has ended
                                if (playerView != null && playerView.isControllerVisible() && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideController();
                                }
                            }
                        };
                        int uiTimeoutMs = 3000;
                        handler.postDelayed(hideControlsRunnable, uiTimeoutMs);

                    } catch (Exception e) {

                    }
                }
                // GestureDetector needs the whole stream of down, move and up events to recognise
                // a gesture, so events are passed on whatever their action.
                return gestureDetector.onTouchEvent(event);
            }
        });

        // Toggles the controller like the first detector, except that nothing happens while the
        // play icon is visible, so taps on the control view cannot open controls before playback
        // has begun. Errors are not caught here.
        GestureDetector gestureDetector2 = new GestureDetector(hostActivity, new VideoGestureListener(0,
                new VideoPlaybackCallback() {

                    @Override
                    public void onPageSelected(int position) {
                        if (playIcon != null && playIcon.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        if (!playerView.isControllerVisible()) {
                            playerView.showController();
                        } else {
                            playerView.hideController();
                        }
                    }

                    @Override
                    public void onItemPlayed(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onItemClicked(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onItemVisible(RecyclerView.ViewHolder item, int position) {

                    }

                    @Override
                    public void onPositionChanged(int position) {
                    }

                    @Override
                    public void onItemLongClicked(RecyclerView.ViewHolder item, int position) {
                    }

                    @Override
                    public void onVideoPrepared(RecyclerView.ViewHolder mContainer, int nextPlayIndex, MediaPlayer mediaPlayer) {

                    }

                    @Override
                    public void onPageChanged(int position) {

                    }

                    @Override
                    public void onVideoCompleted(int position) {

                    }
                }
        ));
        // Mirrors the player view's touch handling for the control view, with gestureDetector2
        // deciding whether the touch is consumed.
        toroControl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    try {
                        cancelHideControls();
                        hideControlsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // hide the controls again unless playback has ended
                                if (playerView != null && playerView.isControllerVisible() && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideController();
                                }
                            }
                        };
                        int uiTimeoutMs = 3000;
                        handler.postDelayed(hideControlsRunnable, uiTimeoutMs);

                    } catch (Exception e) {

                    }
                }
                return gestureDetector2.onTouchEvent(event);
            }
        });

        // openFullScreen returns at once when the player view has no player attached, so taps
        // before playback starts do nothing.
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsItemViewHolder2.this.openFullScreen();
            }
        });
    }

    /**
     * Target of the method reference that bindNewsItem sets on fullscreenLayout.
     */
    private void onPlayerClick(View v) {
        openFullScreen();
    }

    /**
     * Fills the view, comment and share labels. Each count appears only when above zero, with the
     * singular string for exactly 1 (a view count of 1 picks R.string.view) and the plural
     * otherwise (2 picks R.string.views). formatCompactNumber is tried first; if it throws, the
     * count is grouped with commas instead. Each count has its own try, so one failure leaves the
     * others bound.
     */
    private void bindCounts(NewsItem2 data, Activity hostActivity, NewsCallback callback, int position) {

        try {
            if (data.getSeenCount() > 0) {
                try {
                    if (data.getSeenCount() == 1) {
                        viewCountView.setText(HomepageHelper.formatCompactNumber(data.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.view));
                    } else {
                        viewCountView.setText(HomepageHelper.formatCompactNumber(data.getSeenCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.views));
                    }
                } catch (Exception e) {
                    if (data.getSeenCount() == 1) {
                        viewCountView.setText(HomepageHelper.formatWithCommas(String.valueOf(data.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.view));
                    } else {
                        viewCountView.setText(HomepageHelper.formatWithCommas(String.valueOf(data.getSeenCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.views));
                    }
                }
                viewCountView.setVisibility(View.VISIBLE);
            } else {
                viewCountView.setVisibility(View.GONE);
            }
            // Pixel size from resources; bindNewsItem later overrides it with 11 dp after
            // bindActions returns.
            viewCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_regularcaption));
        } catch (Exception ignored) {
        }
        try {
            if (data.getCommentedCount() > 0) {
                try {
                    // Passes false to onItemToggled, whereas the comment button in bindActions
                    // passes true, so the callback can tell the two entry points apart. This
                    // listener is set only when the count is above zero.
                    commentCountView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callback != null) {
                                callback.onItemToggled(data, position, false);
                            }
                        }
                    });

                    if (data.getCommentedCount() == 1) {
                        commentCountView.setText(HomepageHelper.formatCompactNumber(data.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.comment));
                    } else {
                        commentCountView.setText(HomepageHelper.formatCompactNumber(data.getCommentedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.comments));
                    }
                } catch (Exception e) {
                    if (data.getCommentedCount() == 1) {
                        commentCountView.setText(HomepageHelper.formatWithCommas(String.valueOf(data.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.comment));
                    } else {
                        commentCountView.setText(HomepageHelper.formatWithCommas(String.valueOf(data.getCommentedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.comments));
                    }
                }
                commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_regularcaption));
                commentCountView.setVisibility(View.VISIBLE);
            } else {
                commentCountView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
        try {
            // Same rules as the view count, using the share strings.
            if (data.getSharedCount() > 0) {
                try {
                    if (data.getSharedCount() == 1) {
                        shareCountView.setText(HomepageHelper.formatCompactNumber(data.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                    } else {
                        shareCountView.setText(HomepageHelper.formatCompactNumber(data.getSharedCount()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                } catch (Exception e) {
                    if (data.getSharedCount() == 1) {
                        shareCountView.setText(HomepageHelper.formatWithCommas(String.valueOf(data.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                    } else {
                        shareCountView.setText(HomepageHelper.formatWithCommas(String.valueOf(data.getSharedCount())) + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                }
                shareCountView.setVisibility(View.VISIBLE);
            } else {
                shareCountView.setVisibility(View.GONE);
            }
            shareCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_regularcaption));
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows up to three reaction icons ordered by count, the total liked count, and the user's own
     * reaction on the reaction button. The summary row appears only when the liked count is
     * positive and at least one individual count is positive; otherwise it is hidden and its
     * listeners cleared. The reaction button's tap and long-press listeners are set in every case.
     */
    private void bindReactions(NewsItem2 data, Activity hostActivity, NewsCallback callback, final int position) {
        ArrayList<ResultCounts> reactionDataList = new ArrayList<>();
        ArrayList<Integer> reactionList = getReactionOrder(data.getReactionCounts());
        if (data.getLikedCount() > 0 && reactionList.size() > 0) {
            // Walks all six children so icons left over from a recycled card are hidden. Example:
            // order [3, 1] sets child 5 to code 3's icon and child 4 to code 1's icon, then hides
            // children 3 down to 0; a four-entry order still shows only three icons.
            for (int i = 0; i < 6; i++) {
                if (i >= reactionList.size() || i >= 3) {
                    reactionIconsLayout.getChildAt(5 - i).setVisibility(View.GONE);
                } else {
                    // Codes up to 6 index the selected-icon array at code minus 1; any larger code
                    // falls back to the first icon.
                    if (reactionList.get(i) <= 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), ((ImageView) reactionIconsLayout.getChildAt(5 - i)), SocialReaction.emoSelectedIconIds[reactionList.get(i) - 1]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), ((ImageView) reactionIconsLayout.getChildAt(5 - i)), SocialReaction.emoSelectedIconIds[0]);
                    }
                    reactionIconsLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                }
            }
            try {
                // Compact format first; plain digits if formatting throws.
                reactionCountView.setText(HomepageHelper.formatCompactNumber(data.getLikedCount()));
            } catch (Exception e) {
                reactionCountView.setText(String.valueOf(data.getLikedCount()));
            }
            reactionCountView.setVisibility(View.VISIBLE);
            reactionIconsLayout.setVisibility(View.VISIBLE);
            reactionsLayout.setVisibility(View.VISIBLE);
            reactionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens SocialReaction with the record ID and liked count as strings and the
                    // ResultCounts as a one-element list under "emodata".
                    Intent intent = new Intent(hostActivity, SocialReaction.class);
                    intent.putExtra("internal_review_id", String.valueOf(data.getRecordId()));
                    intent.putExtra("emocount", String.valueOf(data.getLikedCount()));
                    ArrayList tempHashMap = new ArrayList<>();
                    tempHashMap.add(data.getReactionCounts());
                    intent.putParcelableArrayListExtra("emodata", tempHashMap);
                    hostActivity.startActivity(intent);
                }
            });
        } else {
            // Clearing the listeners stops a recycled card with no reactions from opening the
            // previous card's reaction screen.
            reactionCountView.setVisibility(View.GONE);
            reactionIconsLayout.setVisibility(View.GONE);
            reactionsLayout.setVisibility(View.GONE);
            reactionsLayout.setOnClickListener(null);
            reactionIconsLayout.setOnClickListener(null);
        }

        // The user's own reaction: 1 to 6 pick the matching icon (value minus 1 as the index),
        // larger values a fixed green icon, and zero or less the default icon.
        if (data.getMine() > 0) {
            if (data.getMine() <= 6) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, SocialReaction.emoIconIds[data.getMine().intValue() - 1]);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, R.drawable.vertical_emogreen);
            }
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, R.drawable.vertical_emo);
        }

        reactionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the current own-reaction value along with the item and position.
                    callback.onItemDurationChanged(data, data.getMine(), position);
                }
            }
        });

        reactionButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getLocationOnScreen fills the button's top-left corner in screen pixels, so the
                // reported point is that corner, not the centre the variable name suggests.
                int[] location = new int[2];
                Point centerPoint = new Point();
                reactionButton.getLocationOnScreen(location);
                centerPoint.x = location[0];
                centerPoint.y = location[1];
                if (callback != null) {
                    callback.onItemLongPress(data, centerPoint, position);
                }
                // Returning true consumes the long press, so lifting the finger does not also
                // fire the click listener set just above.
                return true;
            }
        });
    }

    /**
     * Divides the item's getHeight value by 1000 and passes the result to formatRelativeTimeText,
     * e.g. 90,000 becomes 90; the text goes to timeView. Zero or less hides the time, and any
     * error while formatting also hides it.
     */
    private void bindDuration(Activity hostActivity, final NewsItem2 data, final TextView durationView) {
        try {
            if (data.getHeight() > 0) {
                timeView.setVisibility(View.VISIBLE);
                Spanned time = HomepageHelper.formatRelativeTimeText(data.getHeight() / 1000);
                timeView.setText(time.toString());
            } else {
                timeView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            timeView.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the entries to a list, sorts them by value from highest to lowest and rebuilds a
     * LinkedHashMap so iteration keeps that order. Example: {1=5, 2=9, 3=5} yields 2 first, then 1
     * and 3; Collections.sort is stable, so equal counts keep the order the input map gave them.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> map) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            public int compare(Map.Entry<Integer, Long> o1, Map.Entry<Integer, Long> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        Map<Integer, Long> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Text that is longer than 145 characters after HTML conversion becomes one clickable span
     * followed by a read-more or read-less link; shorter text is set as the description string
     * without HTML conversion. Any exception leaves the caption as it was.
     */
    private void bindDescription(final NewsItem2 data, final Activity hostActivity, ItemClickListener clickListener) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Spannable content = new SpannableString(Html.fromHtml(data.getDescription()));

            // Length is measured after HTML conversion. Example: 300 characters collapsed shows
            // characters 0 to 144 plus the read-more text; expanded shows all 300 plus the
            // read-less text.
            if (content.length() > 145) {
                String moreOrLess = "";
                // Tapping the body text calls clickListener.onItemClick(-1, null); it is drawn
                // black without underline so it does not look like a link.
                content.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        try {
                            clickListener.onItemClick(-1, null);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {// override updateDrawState
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(hostActivity, R.color.black));
                        ds.setUnderlineText(false);
                    }
                }, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (!descriptionExpanded) {
                    // Appending a range copies the spans that fall inside it, so the body click
                    // span carries over to the truncated text.
                    builder.append(content, 0, 145);
                    moreOrLess = VectorApp.getInstance().getResources().getString(R.string.read_more);
                } else {
                    builder.append(content, 0, content.length());
                    moreOrLess = VectorApp.getInstance().getResources().getString(R.string.read_less);
                }
                Spannable link = new SpannableString(Html.fromHtml(moreOrLess));
                link.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // Flipping the flag and re-running bindDescription rebuilds the caption in
                        // place without an adapter rebind.
                        descriptionExpanded = !descriptionExpanded;
                        String descriptionMsg = "More clicked" + descriptionExpanded;
                        bindDescription(data, hostActivity, clickListener);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(hostActivity, R.color.colorCGButton));
                        ds.setUnderlineText(false);
                    }
                }, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(link);
                captionView.setMovementMethod(LinkMovementMethod.getInstance()); //needed to show link clickable
                captionView.setText(builder, TextView.BufferType.SPANNABLE);
            } else {
                captionView.setText(data.getDescription());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Puts each positive count (review, rating, photo, view, call and share) into a map under its
     * SocialReaction code, sorts by count and returns the codes, highest first. A null argument or
     * all-zero counts give an empty list, which makes bindReactions hide the summary.
     */
    public ArrayList<Integer> getReactionOrder(ResultCounts reactionCounts) {
        Map<Integer, Long> reactionMap = new HashMap<>();
        ArrayList<Integer> reactionList = new ArrayList<>();
        if (reactionCounts != null) {
            if (reactionCounts.getReviewCount() > 0) {
                reactionMap.put(SocialReaction.emoCodeOne, reactionCounts.getReviewCount());
            }

            if (reactionCounts.getRatingCount() > 0) {
                reactionMap.put(SocialReaction.emoCodeTwo, reactionCounts.getRatingCount());
            }

            if (reactionCounts.getPhotoCount() > 0) {
                reactionMap.put(SocialReaction.emoCodeThree, reactionCounts.getPhotoCount());
            }

            if (reactionCounts.getViewCount() > 0) {
                reactionMap.put(SocialReaction.emoCodeFour, reactionCounts.getViewCount());
            }

            if (reactionCounts.getCallCount() > 0) {
                reactionMap.put(SocialReaction.emoCodeFive, reactionCounts.getCallCount());
            }

            if (reactionCounts.getShareCount() > 0) {
                reactionMap.put(SocialReaction.emoCodeSix, reactionCounts.getShareCount());
            }

            Map<Integer, Long> sortedReaction = sortByValueDesc(reactionMap);

            for (Map.Entry<Integer, Long> entry : sortedReaction.entrySet()) {
                reactionList.add(entry.getKey());
            }
        }
        return reactionList;
    }

    /**
     * Set in the constructor from exo_fullscreen_icon; its click calls openFullScreen.
     */
    private AppCompatImageView fullscreenButton;

    /**
     * Starts FullScreenNewsExoPlayer for this card, handing the live player over through the
     * VectorApp singleton and putting width, height, record ID, full-screen type and the item in
     * the intent. Does nothing when no player is attached. Any floating video is stopped and an
     * EventBus event with floatingtype 2 and the record ID is posted first. All exceptions are
     * swallowed.
     */
    public void openFullScreen() {
        try {
            if (playerView == null || playerView.getPlayer() == null) {
                return;
            }
            // Set before the launch so playerListener forwards the following state changes to the
            // full-screen screen.
            inFullScreen = true;
            SocialCardBinder.getInstance().stopFloatingVideo(hostActivity);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("floatingtype", 2);
                jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                EventBus.getDefault().post(new JsonHolder(jsonObject));
            } catch (Exception e) {
            }
            VectorApp.getInstance().setPlayer(this.playerView.getPlayer());
            // Full screen width in pixels; the subtracted term is multiplied by 0.
            int width = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                    - 0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            int height = 100;
            try {
                if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().trim().length() > 0 && newsItem.getAspectRatio().contains(":")) {
                    String heightToWidth[] = newsItem.getAspectRatio().split(":");
                    // Height is width divided by the first part over the second. Example: width
                    // 1080 and "16:9" give 1080 / 1.778 = 607; "4:3" gives 810. A zero part does
                    // not throw: float division yields 0 or a value the int cast clamps to
                    // Integer.MAX_VALUE.
                    height = (int) (width / (Float.parseFloat(heightToWidth[0]) / Float.parseFloat(heightToWidth[1])));
                } else {
                    // Without a usable ratio 16:9 is assumed, so 1080 wide gives 607.
                    height = (int) (width / (Float.parseFloat("16") / Float.parseFloat("9")));
                }
            } catch (Exception e) {
                // A bad number or missing part falls back to 200 dp, e.g. 400 px at density 2.0.
                height = (int) ((VectorApp.getInstance().getResources().getDisplayMetrics().density) * (200));
            }
            Intent fullScreenIntent = new Intent(VectorApp.getInstance(), com.velrevan.search.social.news.FullScreenNewsExoPlayer.class);
            fullScreenIntent.putExtra("width", width);
            fullScreenIntent.putExtra("height", height);
            fullScreenIntent.putExtra("newsid", String.valueOf(newsItem.getRecordId()));
            // Type and item list use FullCoverageFragment's key constants; the item goes as a
            // one-element parcelable list.
            fullScreenIntent.putExtra("fullscreentype", FullCoverageFragment.FULLSCREEN_TYPE);
            ArrayList<NewsItem2> newsItemList = new ArrayList<>();
            newsItemList.add(newsItem);
            fullScreenIntent.putParcelableArrayListExtra(FullCoverageFragment.NEWS_MODEL_KEY, newsItemList);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Pair<View, String> p1 = Pair.create((View) playerView, "playerview");
                ActivityOptionsCompat mActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(hostActivity, p1);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                hostActivity.getWindowManager().getDefaultDisplay().getMetrics
                        (displayMetrics);

                // get screen width
                int screenWidth = displayMetrics.widthPixels;

                // get screen height
                int screenHeight = displayMetrics.heightPixels;
                if (screenWidth > screenHeight) {
                    hostActivity.startActivity(fullScreenIntent);
                } else {
                    hostActivity.startActivity(fullScreenIntent);
                }
            } else {
                hostActivity.startActivity(fullScreenIntent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes the pending hide task, if any; with none posted it does nothing.
     */
    public void cancelHideControls() {
        if (handler != null && hideControlsRunnable != null) {
            handler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Resets the listed text views to fixed dp sizes, then passes them with newFontSize and
     * oldFontSize to AnalyticsTracker.applyFontSizes. The base sizes are set before the tracker
     * runs, matching the final step of bindNewsItem.
     */
    public void applyFontSize() {
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        reactionCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        shareCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        viewCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ArrayList<TextView> views = new ArrayList<>();
        views.add(titleView);
        views.add(timeView);
        views.add(subtitleView);
        views.add(captionView);
        views.add(reactionCountView);
        views.add(commentCountView);
        views.add(shareCountView);
        views.add(viewCountView);
        views.add(descriptionView);
        String debug = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
        AnalyticsTracker.getInstance().applyFontSizes(views, newFontSize, oldFontSize);
    }

    /**
     * The stats row is hidden only when comments, shares and views are all 0. In every other case
     * bindCounts runs. The comment, share and reaction actions are always rebound.
     */
    public void bindActions(final NewsItem2 data, Activity hostActivity, final NewsCallback callback, final int position) {
        if (data.getCommentedCount() == 0 && data.getSharedCount() == 0 && data.getSeenCount() == 0) {
            statsLayout.setVisibility(View.GONE);
        } else {
            statsLayout.setVisibility(View.VISIBLE);
            bindCounts(data, hostActivity, callback, position);
        }
        // The comment button passes true to onItemToggled; the comment count label passes false.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemToggled(data, position, true);
                }
            }
        });

        // The second share button reports through onItemRemoved.
        shareButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemRemoved(data, position);
                }
            }
        });
        // Reactions are bound whether or not the stats row is shown.
        bindReactions(data, hostActivity, callback, position);
    }




    /**
     * Parses the video ID from the item URL, rebuilds watchUrl and asks YoutubeStreamExtractor for
     * the youtu.be link. Every outcome sets the tap count to STATE_TWO. On success the first muxed
     * stream URL goes into the caption; on an empty result or an error the caption becomes "-1".
     * Any exception during setup is swallowed.
     */
    public void loadYoutubeStream(NewsItem2 data, int position, Container container) {
        try {
            // Example: ".../watch?v=abc123&t=10" splits at "?" to "v=abc123&t=10", is cut at the
            // first '&' or '#' to "v=abc123", and loses "v=" to give "abc123". A URL without '?'
            // keeps the whole string up to any '&' or '#'.
            String[] split = data.getUrl().split("\\?");
            videoId = split[split.length - 1].split("[&#]")[0];
            videoId = videoId.replace("v=", "");
            watchUrl = youtubeBaseUrl + "/watch?v=";
            watchUrl += videoId;
            YoutubeStreamExtractor ytExtractor = new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {

                @Override
                public void onExtractionDone(List<YTMedia> adativeStream, List<YTMedia> muxedStream, List<YTSubtitles> subTitles, YoutubeMeta youtubeMeta) {
                    data.setTapCount(FeedItem.STATE_TWO);
                    String urlToLoad = "";

                    // Only the first muxed stream is used; adaptive streams, subtitles and
                    // metadata are not read.
                    if (muxedStream != null && muxedStream.size() > 0) {
                        urlToLoad = muxedStream.get(0).getUrl();
                    } else {
                        urlToLoad = "";
                    }
                    try {
                        if (urlToLoad != null && urlToLoad.trim().length() > 0) {
                            // Requires the container's layout manager to be a LinearLayoutManager;
                            // otherwise the cast throws and the catch below drops this result.
                            int lastVisible = ((LinearLayoutManager) container.getLayoutManager()).findLastVisibleItemPosition();
                            int firstVisible = ((LinearLayoutManager) container.getLayoutManager()).findFirstVisibleItemPosition();
                            data.setTapCount(FeedItem.STATE_TWO);
                            loadingProgress.setVisibility(View.GONE);
                            // The player is shown only if isMostlyVisible passes and the position
                            // lies in the visible range, e.g. position 5 with items 3 to 6 on
                            // screen.
                            if (isMostlyVisible() && position <= lastVisible & position >= firstVisible) {
                                playerView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.setVisibility(View.GONE);
                            }

                            // Stored in the caption so bindItem rebuilds videoUri from it when the
                            // card is bound again.
                            data.setCaption(urlToLoad);
                            videoUri = Uri.parse(data.getCaption());
                            if (isMostlyVisible() && position <= lastVisible & position >= firstVisible) {
                                if (manualPlay) {
                                    // After a user-started play, the adapter's markDestroyed is
                                    // called before the rebind.
                                    adapter.markDestroyed();
                                }
                                // Off-screen cards are not rebound now; they pick up the stored
                                // caption on their next bind.
                                adapter.notifyItemChanged(position);
                            }
                        } else {
                            data.setTapCount(FeedItem.STATE_TWO);
                            // "-1" is the failure marker: bindItem turns it into a non-null Uri
                            // and bindPlayer then offers the external player instead of extracting
                            // again.
                            data.setCaption("-1");
                            try {
                                adapter.notifyItemChanged(position);
                            } catch (Exception e) {

                            }
                            loadingProgress.setVisibility(View.GONE);
                            playerView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                }

                // Same end state as an empty result: failure marker, rebind, spinner and player
                // hidden.
                @Override
                public void onExtractionGoesWrong(ExtractorException e) {
                    data.setTapCount(FeedItem.STATE_TWO);
                    try {
                        data.setCaption("-1");
                        try {
                            adapter.notifyItemChanged(position);
                        } catch (Exception ea) {

                        }
                        loadingProgress.setVisibility(View.GONE);
                        playerView.setVisibility(View.GONE);
                    } catch (Exception ea) {

                    }
                }
            }).useDefaultLogin();

            // Starts extraction on the short-link form; results arrive only through the listener
            // above.
            ytExtractor.Extract("https://youtu.be/" + videoId);
        } catch (Exception e) {

        }
    }

    /**
     * The callback is removed before release so teardown events do not reach this holder; nulling
     * the field makes the next bindPlayer build a new controller.
     */
    @Override
    public void release() {
        if (playerController != null) {
            playerController.removeCallback(playerListener);
            playerController.release();
            playerController = null;
        }
    }

    @Override
    @NonNull
    public View getPlayerView() {
        return playerView;
    }

    /**
     * True whenever the adapter exists and canLoadMore() is true; otherwise the card must be at
     * least 30% visible in its parent, so 0.25 gives false and 0.30 gives true. The ternary
     * applies after the &&, so a null adapter uses the visibility test.
     */
    @Override
    public boolean isMostlyVisible() {
        return adapter != null && adapter.canLoadMore() ? true : ViewVisibility.getVisibleFraction(this, itemView.getParent()) >= 0.30;
    }

    /**
     * Picks one of three states. With no stream URI, autoplay shows a spinner and may start
     * extraction, while no autoplay shows a play icon that starts playback or extraction on tap.
     * With the "-1" failure marker, the play icon and overlay open the external YouTube player.
     * With a real URI, a mostly visible card that may play (autoplay, a manual tap or a detached
     * adapter) gets its controller bound, one that may not shows the play icon, and a card that is
     * not mostly visible hides everything.
     */
    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri == null) {
            playerView.setVisibility(View.GONE);

            if (AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
                playerView.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
                // Marks the item STATE_ONE before extracting; a later bind extracts again only
                // once the state is back to STATE_THREE or STATE_NONE, so binds during a running
                // extraction do not start another.
                if (newsItem.getTapCount() == FeedItem.STATE_THREE || newsItem.getTapCount() == FeedItem.STATE_NONE) {
                    newsItem.setTapCount(FeedItem.STATE_ONE);
                    loadYoutubeStream(newsItem, position, container);
                }
            } else {
                playerView.setVisibility(View.GONE);

                playIcon.setVisibility(View.VISIBLE);
                playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping play stops any floating video and posts the floatingtype 2 event
                        // first, as the other play paths do.
                        SocialCardBinder.getInstance().stopFloatingVideo(hostActivity);
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("floatingtype", 2);
                            jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jsonObject));
                        } catch (Exception e) {
                        }
                        playIcon.setVisibility(View.GONE);

                        try {
                            // A player that is already attached and visible is just resumed;
                            // otherwise extraction starts with manualPlay set, so the rebind after
                            // extraction takes the play path even without autoplay.
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                manualPlay = true;
                                playerView.getPlayer().setPlayWhenReady(true);
                            } else {
                                manualPlay = true;
                                loadingProgress.setVisibility(View.VISIBLE);
                                loadYoutubeStream(newsItem, position, container);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            // The failure marker written by loadYoutubeStream or onPlayerError; playback falls
            // back to the external player activity.
            if (newsItem.getCaption() != null && newsItem.getCaption().equalsIgnoreCase("-1")) {
                playIcon.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.VISIBLE);

                playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String videoId;
                            // Parses the ID the same way as loadYoutubeStream.
                            String[] split = newsItem.getUrl().split("\\?");
                            videoId = split[split.length - 1].split("[&#]")[0];
                            videoId = videoId.replace("v=", "");
                            Intent ytPlayer = new Intent(hostActivity, MovieYouTubePlayer.class);
                            ytPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ytPlayer.putExtra("key", videoId);
                            ytPlayer.putExtra("setresult", false);
                            hostActivity.startActivity(ytPlayer);
                        } catch (Exception e) {
                        }
                    }
                });
                // Tapping the overlay does the same as tapping the play icon.
                overlayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String videoId;
                            String[] split = newsItem.getUrl().split("\\?");
                            videoId = split[split.length - 1].split("[&#]")[0];
                            videoId = videoId.replace("v=", "");
                            Intent ytPlayer = new Intent(hostActivity, MovieYouTubePlayer.class);
                            ytPlayer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ytPlayer.putExtra("key", videoId);
                            ytPlayer.putExtra("setresult", false);
                            hostActivity.startActivity(ytPlayer);
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // Everything below runs only for a card isMostlyVisible accepts; other cards drop
                // to the final else and hide all media views.
                if (isMostlyVisible()) {
                    try {
                        // Play conditions: autoplay on, a manual tap on this item, or the
                        // adapter's detached flag.
                        if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || manualPlay || (adapter != null && adapter.detached))) {
                            playIcon.setVisibility(View.GONE);
                            overlayLayout.setVisibility(View.GONE);

                            playerView.setVisibility(View.VISIBLE);
                            // Set while the icon is hidden; it resumes or re-extracts if
                            // playerListener shows the icon again later.
                            playIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(hostActivity);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("floatingtype", 2);
                                        jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                        EventBus.getDefault().post(new JsonHolder(jsonObject));
                                    } catch (Exception e) {
                                    }
                                    playIcon.setVisibility(View.GONE);
                                    overlayLayout.setVisibility(View.GONE);

                                    try {
                                        if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                            manualPlay = true;
                                            playerView.getPlayer().setPlayWhenReady(true);
                                        } else {
                                            manualPlay = true;
                                            loadingProgress.setVisibility(View.VISIBLE);
                                            loadYoutubeStream(newsItem, position, container);
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                            // Created only when none exists; an existing controller is kept and
                            // just rebound to the container and playback info.
                            if (playerController == null) {
                                playerController = new VideoPlaybackController(this, videoUri);
                                playerController.addCallback(playerListener);
                            }
                            playerController.bind(container, playbackInfo);
                        } else {
                            // Not allowed to play yet: player hidden, play icon shown, overlay
                            // hidden.
                            playerView.setVisibility(View.GONE);
                            playIcon.setVisibility(View.VISIBLE);
                            overlayLayout.setVisibility(View.GONE);

                            playIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(hostActivity);
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("floatingtype", 2);
                                        jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                        EventBus.getDefault().post(new JsonHolder(jsonObject));
                                    } catch (Exception e) {
                                    }
                                    playIcon.setVisibility(View.GONE);
                                    overlayLayout.setVisibility(View.GONE);

                                    try {
                                        // A tap resumes an attached visible player; otherwise it
                                        // sets manualPlay and calls container.release().
                                        if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                            manualPlay = true;
                                            playerView.getPlayer().setPlayWhenReady(true);
                                        } else {
                                            manualPlay = true;
                                            container.release();
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // Card not visible enough: all media views hidden, including the play icon.
                    playIcon.setVisibility(View.GONE);
                    loadingProgress.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void detachPlayer() {
        // Delegates to the controller; without one nothing happens.
        if (playerController != null) {
            playerController.detach();
        }
    }

    @Override
    @NonNull
    public PlaybackInfo getPlaybackState() {
        // Falls back to a fresh PlaybackInfo when no controller exists.
        return playerController != null ? playerController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerOrder() {
        // Players are ordered by adapter position.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        // False when no controller exists.
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public void pause() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    /**
     * Only onPlayerError and onPlayerStateChanged act; all other events are ignored.
     */
    private final PlayerListener playerListener = new PlayerListener() {

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }


        // On a playback error the item gets the "-1" marker and the card is rebound, so bindPlayer
        // switches it to the external-player fallback.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                loadingProgress.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                newsItem.setCaption("-1");
                adapter.notifyItemChanged(position);

            } catch (Exception e) {
            }
        }


        // Three modes. While inFullScreen is set, each change is posted as a JSON object with
        // status and play to FullScreenNewsExoPlayer's subscriber. When the adapter reports
        // canLoadMore, only a pause matters, and it triggers refreshFragment. Otherwise the card
        // reacts to the ended, ready, idle and buffering states.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            if (inFullScreen) {
                try {
                    // The listener registers itself, posts, and unregisters each time; the
                    // ProgressController is then marked not paused.
                    FullScreenNewsExoPlayer.subscriber.register(this);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", playbackState);
                    jsonObject.put("play", playWhenReady);
                    FullScreenNewsExoPlayer.subscriber.post(jsonObject);
                    FullScreenNewsExoPlayer.subscriber.unregister(this);
                    playerHelper.setPaused(false);
                } catch (Exception e) {
                }
            } else {
                if (adapter.canLoadMore()) {
                    if (!playWhenReady) {
                        adapter.refreshFragment();
                    }
                } else {
                    // A finished video shows its controller.
                    if (playbackState == Player.STATE_ENDED) {
                        try {
                            playerView.showController();
                        } catch (Exception e) {
                        }
                    } else if (playbackState == Player.STATE_READY) {
                        // Ready without a stream URI: the player is hidden and paused.
                        if (videoUri == null) {
                            playerView.setVisibility(View.GONE);
                            playerView.getPlayer().setPlayWhenReady(false);
                        } else {
                            playerView.setVisibility(View.VISIBLE);

                            try {
                                loadingProgress.setVisibility(View.GONE);
                            } catch (Exception e) {
                            }
                            // While the ProgressController reports no playback: a card not allowed
                            // to play (autoplay off, no manual tap, adapter not detached) is
                            // paused behind the play icon; otherwise a playing card calls
                            // setPaused(true) and hides its controls, and a paused one calls
                            // setPaused(false) and shows them.
                            if (playerHelper != null && !playerHelper.isPlaying()) {
                                playerView.setVisibility(View.VISIBLE);
                                if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !manualPlay && (adapter == null || !adapter.detached)) {
                                    playIcon.setVisibility(View.VISIBLE);
                                    overlayLayout.setVisibility(View.GONE);

                                    playerView.getPlayer().setPlayWhenReady(false);
                                    playerHelper.setPaused(false);
                                } else {
                                    if (playWhenReady) {
                                        // Starting playback stops any floating video and posts the
                                        // floatingtype 2 event, as openFullScreen and the play
                                        // icons do.
                                        SocialCardBinder.getInstance().stopFloatingVideo(hostActivity);
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("floatingtype", 2);
                                            jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                            EventBus.getDefault().post(new JsonHolder(jsonObject));
                                        } catch (Exception e) {
                                        }
                                        playIcon.setVisibility(View.GONE);
                                        overlayLayout.setVisibility(View.GONE);

                                        playerHelper.setPaused(true);
                                        playerView.hideController();
                                    } else {
                                        playerHelper.setPaused(false);
                                        playerView.showController();
                                    }
                                }
                            } else {
                                // When the ProgressController already reports playback, this card
                                // is paused and its controls shown.
                                playerHelper.setPaused(false);
                                playerView.getPlayer().setPlayWhenReady(false);
                                playerView.showController();
                            }
                        }
                    } else {
                        try {
                            // Idle and buffering both clear the paused flag; buffering also hides
                            // the controls.
                            if (playbackState == Player.STATE_IDLE) {
                                playerHelper.setPaused(false);
                            } else if (playbackState == Player.STATE_BUFFERING) {
                                playerHelper.setPaused(false);
                                playerView.hideController();
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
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
     * Volume changes are ignored.
     */
    @Override
    public void onStateChanged(@NonNull VolumeState volumeState) {
    }

    /**
     * Stores position and item, clears manualPlay, sizes the thumbnail and player view, and
     * derives videoUri from the caption. Width is screen width minus 40 dp; height follows an
     * "a:b" ratio as width / (a / b), else 200 dp. Example: 1080 px at density 2.75 gives 1080 -
     * 110 = 970, and "16:9" gives 545. Unlike openFullScreen, a missing ratio means 200 dp, not
     * 16:9.
     */
    void bindItem(int position, NewsItem2 listItem) {
        this.position = position;
        newsItem = listItem;
        this.manualPlay = false;
        try {
            int width = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels
                    - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

            int height = 100;
            try {
                if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().trim().length() > 0 && newsItem.getAspectRatio().contains(":")) {
                    String heightToWidth[] = newsItem.getAspectRatio().split(":");
                    height = (int) (width / (Float.parseFloat(heightToWidth[0]) / Float.parseFloat(heightToWidth[1])));
                } else {
                    height = (int) ((VectorApp.getInstance().getResources().getDisplayMetrics().density) * (200));
                }
            } catch (Exception e) {
                height = (int) ((VectorApp.getInstance().getResources().getDisplayMetrics().density) * (200));
            }
            // Thumbnail and player get identical sizes; the casts require RelativeLayout parents,
            // and any failure keeps the previous sizes.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnailView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            thumbnailView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams directionsParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            directionsParams.width = width;
            directionsParams.height = height;
            playerView.setLayoutParams(directionsParams);
        } catch (Exception e) {

        }
        // Any non-blank caption, the "-1" marker included, gives a non-null URI; a blank or null
        // caption clears it so bindPlayer takes its no-stream path.
        if (newsItem.getCaption() != null && newsItem.getCaption().trim().length() > 0) {
            videoUri = Uri.parse(newsItem.getCaption());
        } else {
            videoUri = null;
        }
    }

    /**
     * Fills the card's text, thumbnail, name link, action image, more, share and action buttons,
     * then applies fixed dp text sizes and the font-size adjustment. Nothing is bound when data is
     * null. Both font size settings are stored for later applyFontSize calls.
     */
    public void bindNewsItem(final NewsItem2 data, final Activity hostActivity, final int position, final NewsCallback callback, final ItemClickListener clickListener, String newFontSize, String oldFontSize, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.newFontSize = newFontSize;
        this.oldFontSize = oldFontSize;
        if (data != null) {
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_regularcaption));
            titleView.setText(data.getName());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_desc));
            subtitleView.setText(data.getTitle());
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_reg));
            if (data.getStatus().equals("1")) {
                subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brownRing));
            } else {
                subtitleView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.brownRing));
            }
            // A blank or missing description hides the caption.
            if (data.getDescription() != null && data.getDescription().trim().length() > 0) {
                bindDescription(data, hostActivity, clickListener);
                captionView.setVisibility(View.VISIBLE);
            } else {
                captionView.setVisibility(View.GONE);
            }
            try {
                if (data.getStatus().equals("1")) {
                    captionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsDescriptionColor));
                } else {
                    captionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.newsDescriptionColor));
                }
            } catch (Exception ignored) {

            }
            bindDuration(hostActivity, data, timeView);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.text_font_desc));

            // Caches all versions on disk and shows a placeholder; both listener methods return
            // false, so Glide still handles the target itself.
            DrawableRequestBuilder dmm = Glide.with(VectorApp.getInstance()).load(data.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.place_holder).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable glideDrawable, String s, Target<GlideDrawable> target, boolean b, boolean b1) {
                    return false;
                }
            });
            dmm.into(thumbnailView);

            // Tapping the name opens TopicFragment with the item's getMob value and name, topic
            // type "news", and the language when it is non-blank.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TopicFragment topicFragment = new TopicFragment();
                        Bundle topicBundle = new Bundle();
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, data.getMob());
                        topicBundle.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, data.getName());
                        topicBundle.putString("topictype", "news");
                        try {
                            if (data.getLanguage() != null && data.getLanguage().trim().length() > 0) {
                                topicBundle.putString("lang", data.getLanguage());
                            }
                        } catch (Exception ignored) {

                        }
                        VectorApp.getInstance().openFragmentActivity(NewsItemViewHolder2.this.hostActivity, topicFragment, topicBundle, "topicfragment", new JSONObject());
                    } catch (Exception e) {
                    }
                }
            });
            // Tapping fullscreenLayout calls openFullScreen.
            fullscreenLayout.setOnClickListener(this::onPlayerClick);
            try {
                // The single button data wins when active (not "0") with a non-blank image URL;
                // otherwise the first list entry is checked the same way; otherwise the image is
                // hidden. The click listener is attached by the load listener, not here.
                if (data.getTxnButtonData() != null && data.getTxnButtonData().getIsActive() != null && !data.getTxnButtonData().getIsActive().equals("0")
                        && data.getTxnButtonData().getImgUrl() != null && data.getTxnButtonData().getImgUrl().trim().length() > 0) {

                    stockImageView.setVisibility(View.VISIBLE);
                    BitmapRequestBuilder ggg = Glide.with(VectorApp.getInstance()).load(data.getTxnButtonData().getImgUrl()).asBitmap();
                    ggg.fitCenter();
                    ggg.diskCacheStrategy(DiskCacheStrategy.ALL);
                    ggg.listener(new StockImageLoadListener(this, hostActivity, data));
                    ggg.into(stockImageView);
                } else {
                    if (data.getTxnButtonDataList() != null && data.getTxnButtonDataList().size() > 0 && data.getTxnButtonDataList().get(0).getIsActive() != null && !data.getTxnButtonDataList().get(0).getIsActive().equals("0")
                            && data.getTxnButtonDataList().get(0).getImgUrl() != null && data.getTxnButtonDataList().get(0).getImgUrl().trim().length() > 0) {
                        stockImageView.setVisibility(View.VISIBLE);
                        BitmapRequestBuilder ggg = Glide.with(VectorApp.getInstance()).load(data.getTxnButtonDataList().get(0).getImgUrl()).asBitmap();
                        ggg.fitCenter();
                        ggg.diskCacheStrategy(DiskCacheStrategy.ALL);
                        ggg.listener(new SecondaryImageLoadListener(this, hostActivity, data));
                        ggg.into(stockImageView);
                    } else {
                        stockImageView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception exception) {
                stockImageView.setVisibility(View.GONE);
            }
            // The more button and the actions receive -1 as the position.
            moreButton.setOnClickListener(view -> callback.onItemChanged(data, -1));
            bindShare(data, hostActivity, callback);
            bindActions(data, hostActivity, callback, -1);
            // These fixed dp sizes replace the pixel sizes set above and in bindCounts before
            // AnalyticsTracker adjusts them, the same as applyFontSize.
            descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            reactionCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            commentCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            shareCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            viewCountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            captionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            ArrayList<TextView> views = new ArrayList<>();
            views.add(titleView);
            views.add(timeView);
            views.add(subtitleView);
            views.add(captionView);
            views.add(reactionCountView);
            views.add(commentCountView);
            views.add(shareCountView);
            views.add(viewCountView);
            views.add(descriptionView);
            AnalyticsTracker.getInstance().applyFontSizes(views, newFontSize, oldFontSize);
        }
    }

}

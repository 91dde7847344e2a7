/*
 * Renders one news card in a RecyclerView and plays its inline video. bind fills text, time,
 * thumbnail, the optional action image and click handlers, then bindActions adds counts, comment
 * and share buttons and reaction icons. bindPlayer stores the item, sizes the thumbnail and player
 * to its aspect ratio and keeps the video Uri. bindPlayer must run before prepare and
 * openFullScreen, because both read the newsItem and videoUri it sets. A container drives playback
 * through the Playable methods, which delegate to a lazily built VideoPlaybackController whose
 * listener toggles controls, the play button and the feed's paused flag.
 */
package com.velrevan.search.social.news;

import android.app.Activity;
import com.velrevan.search.social.video.GestureCallback;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.model.ResultCounts;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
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

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class NewsViewHolder extends NewsShareViewHolder implements Playable, Playable.PlaybackCallback {
    /**
     * Adapter queried by the player listener. While its canLoadMore is true, a state with
     * playWhenReady false calls refreshFragment and no other state handling runs.
     */
    private NewsAdapter2 playbackController;
    /**
     * Static, so one value is shared by every holder. openFullScreen sets it, and while it is true
     * the player listener forwards each state change to the full-screen player's subscriber
     * instead of updating this card.
     */
    public static boolean fullScreenActive=false;
    private TextView titleText;
    private TextView timeText;
    private TextView subtitleText;
    private TextView descriptionText;
    private View rootView;
    private View overlayLayout;

    private ImageView thumbnailImage;
    private AppCompatImageView playButton;
    private PlayerView playerView;
    public final AppCompatImageView reactionButton;
    public final AppCompatImageView commentButton;
    public final AppCompatImageView shareButton2;
    public final AppCompatImageView moreButton;
    private final LinearLayout reactionsLayout;
    private final RelativeLayout reactionIconsLayout;
    private TextView reactionCountText;
    private TextView commentCountText;
    private TextView shareCountText;
    private TextView viewCountText;
    private TextView sourceText;
    private final LinearLayout statsLayout;
    /**
     * Activity given at construction; it feeds the gesture detectors, the floating-video calls,
     * the reactions screen and the full-screen launch.
     */
    private Activity activity;
    /**
     * The listener marks it paused only when this video is ready and set to play, and unpaused in
     * the other handled states; its isPlaying result decides whether this video may start.
     */
    private ProgressController feedAdapter;
    private LinearLayout fullScreenLayout ;
    /**
     * Package-private so the thumbnail load listeners can attach its click handler once the bitmap
     * has loaded.
     */
    ImageView mediaImage;
    /**
     * Records a play-button tap for the current binding. bindPlayer clears it; when autoplay is
     * off, prepare and the listener let the video play only while it is true.
     */
    private boolean userStarted = false;
    /**
     * Chooses in bindDescription between the 145-character preview with a more link and the full
     * text with a less link; that link flips it.
     */
    boolean textExpanded=false;
    /**
     * Most recent auto-hide task, kept so cancelHideControls can remove it before a new one is
     * posted, leaving at most one hide pending from the touch handlers.
     */
    protected Runnable hideControlsRunnable;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the holder, so the
     * posted auto-hide runs on that thread.
     */
    protected final Handler handler = new Handler();

    private AppCompatImageView fullScreenButton;
    /**
     * Control view with its own touch listener and gesture detector; its taps toggle the player's
     * controller.
     */
    ToroControlView playerControl;
    /**
     * Set only by bindPlayer; openFullScreen, the play-button handlers and the player listener
     * read its record id and aspect ratio.
     */
    private NewsItem2 newsItem;
    /**
     * Font settings stored by bind and handed to applyFontSize by both bind and updateFontSizes.
     */
    public String newFontSize;
    public String oldFontSize;
    // Controller class that takes care of video playback.
    @Nullable
    private VideoPlaybackController videoHelper;

    // The Media to be rendered by ExoPlayer.
    @Nullable
    private Uri videoUri;



    /**
     * Looks up every child view once, hides the overlay, styles the full-screen button and skip
     * icons, and wires touch handling for the player, its control view and the full-screen button.
     * The activity is kept for later calls and also feeds the gesture detectors and icon setup.
     */
    public NewsViewHolder(View itemView, final Activity activity, final NewsAdapter2 playbackController, ProgressController feedAdapter) {
        super(itemView);
        titleText = itemView.findViewById(R.id.news_title);
        timeText = itemView.findViewById(R.id.news_time);
        subtitleText = itemView.findViewById(R.id.news_subtitle);
        descriptionText = itemView.findViewById(R.id.news_description);



        thumbnailImage = itemView.findViewById(R.id.news_thumbnail);
        playButton =  itemView.findViewById(R.id.play_button);
        playerView =  itemView.findViewById(R.id.video_player);
        reactionButton = itemView.findViewById(R.id.reaction_button);
        commentButton = itemView.findViewById(R.id.comment_button);
        shareButton2 = itemView.findViewById(R.id.share_button);
        rootView = itemView.findViewById(R.id.root_view);

        moreButton = itemView.findViewById(R.id.more_button);
        reactionsLayout =  itemView.findViewById(R.id.reactions_layout);
        reactionIconsLayout = itemView.findViewById(R.id.reaction_icons_layout);
        reactionCountText =  itemView.findViewById(R.id.reaction_count_text);
        commentCountText =  itemView.findViewById(R.id.comment_count_text);
        shareCountText =  itemView.findViewById(R.id.share_count_text);
        viewCountText =  itemView.findViewById(R.id.view_count_text);
        statsLayout =  itemView.findViewById(R.id.statsLayout);
        fullScreenLayout =  itemView.findViewById(R.id.full_screen_layout);
        mediaImage =  itemView.findViewById(R.id.media_image);
        overlayLayout = itemView.findViewById(R.id.overlay_layout);
        overlayLayout.setVisibility(View.GONE);
        float screenDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float screenDensity2 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        ProgressBar progressBar=(ProgressBar)itemView.findViewById(R.id.progress_bar);

        playerControl = itemView.findViewById(R.id.video_controller);
        fullScreenButton =  itemView.findViewById(R.id.fullScreenButton);

        // Styling runs in its own try block: if an icon call or the cast to
        // RelativeLayout.LayoutParams fails, the stack trace is printed and construction continues
        // with whatever styling was applied before the failure.
        try {
            HomepageHelper.setIconDrawable(activity, fullScreenButton, R.drawable.ic_full_screen);
            RelativeLayout.LayoutParams fullbtnparams = (RelativeLayout.LayoutParams) fullScreenButton.getLayoutParams();
            // Only the top and right margins get the dpToPx value for 8; left and bottom stay 0.
            fullbtnparams.setMargins(0, (int) HomepageHelper.dpToPx(8.0F, VectorApp.getInstance()), (int) HomepageHelper.dpToPx(8.0F, VectorApp.getInstance()), 0);
            fullScreenButton.setLayoutParams(fullbtnparams);

            HomepageHelper.setIconDrawable(activity, (ImageView) itemView.findViewById(R.id.nextImageView), R.drawable.round_skip_next_24);
            HomepageHelper.setIconDrawable(activity, (ImageView) itemView.findViewById(R.id.previousImageView), R.drawable.round_skip_previous_24);

        }catch (Exception ex){
            ex.printStackTrace();
        }

        sourceText =  itemView.findViewById(R.id.source_text);
        this.activity = activity;
        this.playbackController = playbackController;
        // The player view starts visible; prepare hides it again when the video may not play yet.
        playerView.setVisibility(View.VISIBLE);
        this.feedAdapter = feedAdapter;
        float screenDensity3 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float screenDensity4 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Detector for touches on the player view. Only a single tap acts, toggling the
            // controller; the other gestures are empty and any exception from the toggle is
            // swallowed.
            final GestureDetector gestureDetector = new GestureDetector(this.activity, new VideoGestureListener(0, new GestureCallback() {
                @Override
                public void onSwipeUp(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onSwipeDown(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onSwipeRight(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onSwipeLeft(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onTouchReleased(int position) {
                }

                @Override
                public void onSingleTap(int position) {
                    try {
                    if (!playerView.isControllerVisible()) {
                        playerView.showControls(true);
                    } else {
                        playerView.hideControls();
                    }
                }catch (Exception ex){}
                }

                @Override
                public void onLongPress(int position) {
                }

                @Override
                public void onMediaPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer) {
                }

                @Override
                public void onDoubleTap(int position) {
                }
            }));
            // Every ACTION_UP restarts a three-second auto-hide timer by removing the pending hide
            // and posting a new one. All events, not only the lift, then go to the detector, and
            // its result is returned as whether the touch was consumed.
            playerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the lift restarts the timer, so move events during a drag post nothing.
                    boolean touch = event.getAction() == MotionEvent.ACTION_UP;

                    if(touch) {
                        try{
                    cancelHideControls();

                    hideControlsRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Rechecked when the timer fires, since the player may be detached
                                // or finished by then. Controls are left up at STATE_ENDED,
                                // matching the listener, which shows them when playback ends.
                                if (playerView != null && playerView.isControllerVisible()
                                        && playerView.getPlayer() != null
                                        && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                    playerView.hideControls();
                                }
                            }
                        };
                        // Fires 3000 ms after the last lift; a newer lift replaces this task
                        // through cancelHideControls.
                        handler.postDelayed(hideControlsRunnable, 3000);
                    }catch (Exception ex){}
                }
                    return gestureDetector.onTouchEvent(event);
                }
            });

            // Detector for the separate control view. Its single tap toggles the controller the
            // same way, but is ignored while the play button is visible.
            final GestureDetector playergDet = new GestureDetector(this.activity, new VideoGestureListener(0, new GestureCallback() {
                @Override
                public void onSwipeUp(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onSwipeDown(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onSwipeRight(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onSwipeLeft(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public void onTouchReleased(int position) {
                }

                @Override
                public void onSingleTap(int position) {
                    if(playButton!=null&&playButton.getVisibility()==View.VISIBLE) {
                        return;
                    }
                    if (!playerView.isControllerVisible()) {
                        playerView.showControls(true);
                    } else {
                        playerView.hideControls();
                    }
                }

                @Override
                public void onLongPress(int position) {
                }

                @Override
                public void onMediaPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mediaPlayer) {
                }

                @Override
                public void onDoubleTap(int position) {
                }
            }));
            // Same auto-hide restart as on the player view, but events go to the control view's
            // own detector.
            playerControl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean touch = event.getAction() == MotionEvent.ACTION_UP;

                    if(touch) {
                        try{
                            cancelHideControls();

                            hideControlsRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    if (playerView != null && playerView.isControllerVisible()
                                            && playerView.getPlayer() != null
                                            && playerView.getPlayer().getPlaybackState() != Player.STATE_ENDED) {
                                        playerView.hideControls();
                                    }
                                }
                            };
                            handler.postDelayed(hideControlsRunnable, 3000);
                        }catch (Exception ex){}
                    }
                    return playergDet.onTouchEvent(event);
                }
            });


            // This button and the full-screen layout wired in bind both call openFullScreen.
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    openFullScreen();

                }
            });

    }

    /**
     * Fills the view, comment and share labels, each in its own try so a failure in one leaves the
     * others bound. A count of exactly 1 uses the singular string, any larger count the plural,
     * and zero or less hides the label. Compact formatting is tried first; if it throws, comma
     * formatting of the decimal digits is used instead, so a formatter failure still shows a
     * number.
     */
    private void bindCountLabels(NewsItem2 newsItem, Activity activity, NewsCallback callback, int position){



            try{
            if (newsItem.getSeenCount()>0) {
                try{
                    if(newsItem.getSeenCount()==1){
                        viewCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getSeenCount())+" "+VectorApp.getInstance().getResources().getString(R.string.view));
                    }else {
                        viewCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getSeenCount())+" "+VectorApp.getInstance().getResources().getString(R.string.views));
                    }
                } catch (Exception ex){
                    if(newsItem.getSeenCount()==1){
                        viewCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSeenCount()))+" "+VectorApp.getInstance().getResources().getString(R.string.view));

                    }else {
                        viewCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSeenCount()))+" "+VectorApp.getInstance().getResources().getString(R.string.views));

                    }
                }

                viewCountText.setVisibility(View.VISIBLE);
            } else {
                viewCountText.setVisibility(View.GONE);
            }

            viewCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_11));
            }catch (Exception ex){}
try {
    if (newsItem.getCommentedCount() > 0) {
        try{
            // The comment label opens comments through onItemToggled with false, while the comment
            // button in bindActions passes true.
            commentCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null)
                        callback.onItemToggled(newsItem, (position), false);
                }
            });
            if(newsItem.getCommentedCount()==1){
                commentCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getCommentedCount())+" "+VectorApp.getInstance().getResources().getString(R.string.comment));
            }else {
                commentCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getCommentedCount())+" "+VectorApp.getInstance().getResources().getString(R.string.comments));
            }
        } catch (Exception ex){

            if(newsItem.getCommentedCount()==1){
                commentCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getCommentedCount()))+" "+VectorApp.getInstance().getResources().getString(R.string.comment));
            }else {
                commentCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getCommentedCount()))+" "+VectorApp.getInstance().getResources().getString(R.string.comments));

            }

        }
        commentCountText.setVisibility(View.VISIBLE);
    } else {

        commentCountText.setVisibility(View.GONE);
    }

    commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_11));
} catch (Exception ex) {}
try{

            // Same singular, plural and fallback rules as the view and comment labels above.
            if (newsItem.getSharedCount() > 0) {
                try{
                    if(newsItem.getSharedCount()==1){
                        shareCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getSharedCount())+" "+VectorApp.getInstance().getResources().getString(R.string.share));
                    }else {
                        shareCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getSharedCount())+" "+VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                } catch (Exception ex){
                    if(newsItem.getSharedCount()==1){
                        shareCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSharedCount()))+" "+VectorApp.getInstance().getResources().getString(R.string.share));
                    }else {
                        shareCountText.setText(HomepageHelper.formatWithCommas(String.valueOf(newsItem.getSharedCount()))+" "+VectorApp.getInstance().getResources().getString(R.string.shares));
                    }
                }

                shareCountText.setVisibility(View.VISIBLE);
            } else {
                shareCountText.setVisibility(View.GONE);
            }

            shareCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_11));
            }catch (Exception ex){}


    }

    /**
     * Shows up to three reaction icons with the total like count, sets the user's own reaction on
     * reactionButton, and wires its tap and long press. Icons appear only when the like count is
     * positive and at least one reaction type has a positive count.
     */
    private void bindReactions(NewsItem2 newsItem, Activity activity, NewsCallback callback, int position){
        new ArrayList<>();
        ArrayList<Integer> reactionOrder = getReactionOrder(newsItem.getEmotion());

        if (newsItem.getLikedCount() > 0 && reactionOrder.size() > 0) {
            // Walks all six icon slots from the right: i = 0 fills child 5, i = 1 child 4, i = 2
            // child 3, and every other slot is hidden so stale icons from a recycled item
            // disappear. With order [4, 1], child 5 shows reactionIcons[3], child 4 shows
            // reactionIcons[0], and children 0 to 3 are hidden. reactionIconsLayout must hold at
            // least six children.
            for (int i = 0; i < 6; i++) {
                if (i < reactionOrder.size() && i < 3) {
                    ImageView imageView = ((ImageView) reactionIconsLayout.getChildAt(5 - i));

                    // Reaction ids are 1-based: an id v up to 6 uses reactionIcons[v - 1], and any
                    // larger id falls back to the first icon.
                    if (reactionOrder.get(i) <= 6)
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.reactionIcons[reactionOrder.get(i) - 1]);
                    else
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), imageView, SocialReaction.reactionIcons[0]);

                    reactionIconsLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);

                } else {
                    reactionIconsLayout.getChildAt(5 - i).setVisibility(View.GONE);
                }
            }
            try {
                // If compact formatting throws, the raw count is shown instead.
                reactionCountText.setText(HomepageHelper.formatCompactNumber(newsItem.getLikedCount()));
            } catch (Exception ex) {
                reactionCountText.setText(String.valueOf(newsItem.getLikedCount()));

            }
            reactionCountText.setVisibility(View.VISIBLE);
            reactionIconsLayout.setVisibility(View.VISIBLE);
            reactionsLayout.setVisibility(View.VISIBLE);
            // Opens the reactions screen with the record id and like count as strings and the
            // item's emotion counts as a one-element parcelable list.
            reactionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, SocialReaction.class);
                    intent.putExtra("internal_review_id", String.valueOf(newsItem.getRecordId()));
                    intent.putExtra("emocount", String.valueOf(newsItem.getLikedCount()));
                    ArrayList<ResultCounts> emo = new ArrayList<>();
                    emo.add(newsItem.getEmotion());
                    intent.putParcelableArrayListExtra("emodata",emo);
                    activity.startActivity(intent);

                }
            });
        } else {
            // With no likes the row is hidden and both click listeners are cleared, so a recycled
            // holder does not keep the previous item's handler.
            reactionCountText.setVisibility(View.GONE);
            reactionIconsLayout.setVisibility(View.GONE);
            reactionsLayout.setVisibility(View.GONE);
            reactionsLayout.setOnClickListener(null);
            reactionIconsLayout.setOnClickListener(null);
        }

        // The user's own reaction: 1 to 6 picks selectedReactionIcons[mine - 1], larger values the
        // filled like icon, zero or less the outline icon. For mine = 2 the icon is
        // selectedReactionIcons[1].
        if (newsItem.getMine() > 0) {
            if (newsItem.getMine() <= 6) {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, SocialReaction.selectedReactionIcons[newsItem.getMine().intValue() - 1]);
            } else {
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, R.drawable.like_blue);
            }
        } else {
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionButton, R.drawable.like_blue_outline);
        }
        // A tap passes the item's current reaction value and the position to the callback's
        // onItemDurationChanged.
        reactionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onItemDurationChanged(newsItem, newsItem.getMine(), position);
            }
        });
        reactionButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getLocationOnScreen writes the button's top-left screen coordinates in pixels
                // into the array; they are copied into the Point passed to onItemLongPress.
                int[] location = new int[2];
                Point point = new Point();

                reactionButton.getLocationOnScreen(location);

                point.x = location[0];
                point.y = location[1];
                if (callback != null)
                    callback.onItemLongPress(newsItem, point, position);
                // Returning true consumes the long press, so the normal click does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Shows the relative time only for a positive creation time, dividing it by 1000 before
     * formatting, so 5000 becomes 5. A zero or negative time, or any exception, hides the label.
     */
    private void bindTime(Activity activity, NewsItem2 newsItem, TextView timeText) {
        try {
            if (newsItem.getCreatedAt() > 0) {
                this.timeText.setVisibility(View.VISIBLE);
                Spanned formattedTime = HomepageHelper.formatRelativeTimeText((newsItem.getCreatedAt())/ 1000L);
                this.timeText.setText(formattedTime.toString());
            } else {
                this.timeText.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            this.timeText.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a LinkedHashMap whose iteration order is the entries sorted by value, largest first.
     * Collections.sort is stable, so tied values keep the input map's order; getReactionOrder
     * passes a HashMap, where that order is unspecified. Example: {1=5, 3=9, 2=5} yields 3 first,
     * then 1 and 2 in the HashMap's order.
     */
    private static Map<Integer, Long> sortByValueDesc(Map<Integer, Long> map) {
        List<Map.Entry<Integer, Long>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<Integer, Long>>() {
            @Override
            public int compare(Map.Entry<Integer, Long> obj1, Map.Entry<Integer, Long> obj2) {
                return (obj2.getValue()).compareTo(obj1.getValue());
            }
        });

        Map<Integer, Long> result = new LinkedHashMap<>();
        for (Map.Entry<Integer, Long> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }


    /**
     * Remembers the item, clears userStarted for the new binding, gives the thumbnail and player
     * the same size, and stores the video Uri that prepare reads. Layout failures are ignored, so
     * the Uri is still stored.
     */
    void bindPlayer( int position,NewsItem2 newsItem) {

        this.newsItem=newsItem;
       userStarted=false;
try {
    // Width is the screen width minus 40dp. Example: 1080px at density 2.625 gives 1080 - 105 =
    // 975px.
    int itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (int) (40 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

    int itemHeight = 0;
    try {

        // A ratio "w:h" sets height = width / (w / h): "16:9" on 975px gives 975 / 1.777… = 548.4,
        // truncated to 548. Anything after a second colon is ignored. A blank value or one without
        // a colon gives 200dp, and a part that fails to parse or is missing, as in "16:", throws
        // and falls back to 200dp in the catch.
        if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().trim().length() > 0 && newsItem.getAspectRatio().contains(":")) {
            String[] a = newsItem.getAspectRatio().split(":");
            float h = (float) itemWidth / (Float.parseFloat(a[0]) / Float.parseFloat(a[1]));
            itemHeight = (int) h;

        } else {
            itemHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
        }

    } catch (Exception ex) {
        itemHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
    }
    // Both views get identical pixel sizes so the thumbnail and the video share one frame. Their
    // parents must use RelativeLayout.LayoutParams; otherwise the cast throws and both sizes stay
    // as they were.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnailImage.getLayoutParams();
    layoutParams.width = itemWidth;
    layoutParams.height = itemHeight;
    thumbnailImage.setLayoutParams(layoutParams);

    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
    layoutParams1.width = itemWidth;
    layoutParams1.height = itemHeight;
    playerView.setLayoutParams(layoutParams1);
}catch (Exception ex){}
        // Store the media's Uri as a field.
        if(newsItem.getUrl()!=null&&newsItem.getUrl().trim().length()>0) {

            // A null or blank URL leaves videoUri null, which sends prepare down its play-button
            // branch and makes a READY state hide the player.
            final Uri mediaUri = Uri.parse(newsItem.getUrl());
            videoUri = mediaUri;
        } else {
            videoUri = null;
        }
    }


    /**
     * Binds text, time, images and click handlers for one item, then applies font sizes. It sets
     * neither the newsItem field nor the video Uri; bindPlayer does that. A null item returns once
     * the font settings are stored, leaving the views as they were.
     */
    public void bind(NewsItem2 newsItem, Activity activity, int position, NewsCallback callback,  ItemClickListener itemClickListener ,String newFontSize, String oldFontSize,RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        this.newFontSize=newFontSize;
        this.oldFontSize=oldFontSize;
        if (newsItem == null)
            return;
                sourceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_11));

            titleText.setText(newsItem.getName());

            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_14));
            subtitleText.setText(newsItem.getTitle());

            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_20));
                if ("1".equals(newsItem.getColorCode())) {
                    subtitleText.setTextColor(
                            ContextCompat.getColor(VectorApp.getInstance(),R.color.white));
                } else {
                    subtitleText.setTextColor(
                            ContextCompat.getColor(VectorApp.getInstance(),R.color.white));
                }


            // Shown only for a non-blank description; bindDescription then decides between plain
            // and truncated text.
            if (newsItem.getDescription() != null&&newsItem.getDescription().trim().length()>0) {
                this.descriptionText.setVisibility(View.VISIBLE);
                bindDescription(newsItem,activity,itemClickListener);
            } else {
                this.descriptionText.setVisibility(View.GONE);
            }

        try{

            if ("1".equals(newsItem.getColorCode())) {
                this.descriptionText.setTextColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
            } else {
                this.descriptionText.setTextColor(
                        ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
            }
        }catch (Exception ex){}



            // bindTime writes the timeText field directly and hides it for a missing time.
            bindTime(activity, newsItem, timeText);

            timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, VectorApp.getInstance().getResources().getDimension(R.dimen.dimen_14));

                // The thumbnail loads from the item's image URL with a placeholder and full disk
                // caching. Both listener methods return false, so Glide still shows the result or
                // the error itself.
                Glide.with(VectorApp.getInstance()).load(newsItem.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.placeholder_news)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(thumbnailImage);


        // A title tap opens the topic screen keyed by the item's mob value and name, with type
        // "news", plus the language only when it is non-blank. Any failure, including in opening
        // the fragment, is ignored.
        titleText.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        try {
                            TopicFragment tgf = new TopicFragment();
                            JSONObject analTags = new JSONObject();


                            Bundle args = new Bundle();
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,newsItem.getMob());
                            args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY,newsItem.getName());
                            args.putString("topictype", "news");
try {
    if (newsItem.getLanguage() != null && newsItem.getLanguage().trim().length() > 0) {
        args.putString("lang", newsItem.getLanguage());
    }
} catch (Exception ex){}
                            VectorApp.getInstance().openFragmentActivity(NewsViewHolder.this.activity, tgf, args, "topicfragment", analTags);
                        } catch (Exception ex) {
                        }
                    }
                }
        );

            // Tapping this layout does the same as the full-screen button.
            fullScreenLayout.setOnClickListener(this::onFullScreenClick);


// The action image uses the single txnButtonData when it is active (isActive present and not "0")
// and has a non-blank image URL; otherwise the first list entry under the same test; otherwise it
// is hidden. A failure in these checks also hides it. Its click handler is attached by the load
// listener only after the bitmap is ready.
try {
    if (newsItem.getTxnButtonData() != null && newsItem.getTxnButtonData().getIsActive() != null && !newsItem.getTxnButtonData().getIsActive().equals("0") && !(newsItem.getTxnButtonData().getImgUrl() == null || newsItem.getTxnButtonData().getImgUrl().trim().length() <= 0)) {
        mediaImage.setVisibility(View.VISIBLE);

        Glide.with(VectorApp.getInstance()).load(newsItem.getTxnButtonData().getImgUrl()).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(
                        new ThumbnailLoadListener(this, activity, newsItem)
                )
                .into(mediaImage);


    } else if (newsItem.getTxnButtonDataList() != null && newsItem.getTxnButtonDataList().size() > 0 && newsItem.getTxnButtonDataList().get(0).getIsActive() != null && !newsItem.getTxnButtonDataList().get(0).getIsActive().equals("0") && !(newsItem.getTxnButtonDataList().get(0).getImgUrl() == null || newsItem.getTxnButtonDataList().get(0).getImgUrl().trim().length() <= 0)) {
        mediaImage.setVisibility(View.VISIBLE);

        Glide.with(VectorApp.getInstance()).load(newsItem.getTxnButtonDataList().get(0).getImgUrl()).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(
                        new SecondaryThumbnailLoadListener(this, activity, newsItem)
                )
                .into(mediaImage);

    } else {
        mediaImage.setVisibility(View.GONE);
    }
}catch (Exception ex){
    mediaImage.setVisibility(View.GONE);
}


        // The more button passes the item and -1 to onItemChanged.
        moreButton.setOnClickListener(v -> callback.onItemChanged(newsItem,-1));

            // bindShare comes from NewsShareViewHolder; bindActions then fills counts, buttons and
            // reactions.
            bindShare(newsItem, activity, callback);
            bindActions(newsItem, activity, callback, position);
            // Fixed dip sizes are set on the nine text views, then the same nine go to
            // applyFontSize with the stored new and old settings; updateFontSizes repeats these
            // two steps without a rebind.
            sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
            reactionCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
            commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
            shareCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
            viewCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
            descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        ArrayList<TextView> allTexts = new ArrayList<>();
        allTexts.add(titleText);
        allTexts.add(timeText);
        allTexts.add(subtitleText);
        allTexts.add(descriptionText);
        allTexts.add(reactionCountText);
        allTexts.add(commentCountText);
        allTexts.add(shareCountText);
        allTexts.add(viewCountText);
        allTexts.add(sourceText);
        AnalyticsTracker.getInstance().applyFontSize(allTexts, newFontSize, oldFontSize);


    }

    /**
     * Builds the description text. HTML is parsed first and the 145-character limit is measured on
     * the parsed text; shorter text is set without links. Longer text is made clickable as a
     * whole, calling onItemClick(-1, null), and is shown cut to 145 characters with a more link or
     * in full with a less link. Example: a 300-character text shows 145 characters plus "more"; a
     * tap shows all 300 plus "less". Exceptions leave the previous text in place.
     */
    private  void bindDescription(NewsItem2 newsItem, Activity activity,ItemClickListener itemClickListener){
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            SpannableString descriptionSpan = new SpannableString(Html.fromHtml(newsItem.getDescription()));
            if(descriptionSpan.length()>145){

                // The span covers the whole parsed text, and the ranges appended below keep it, so
                // the visible part responds to taps.
                descriptionSpan.setSpan(new ClickableSpan() {
                                 @Override
                                 public void updateDrawState(TextPaint ds) {
                                     super.updateDrawState(ds);
                                     ds.setColor(ContextCompat.getColor(activity,R.color.Materiallink));
                                     // 去掉下划线
                                     ds.setUnderlineText(false);
                                 }

                                 @Override
                                 public void onClick(View widget) {
                                     try {
                                         // Failures from the click listener are swallowed.
                                         itemClickListener.onItemClick(-1, null);
                                     }catch (Exception ex){}

                                 }
                             }, 0,descriptionSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String moreTxt="";


                    // textExpanded picks the preview or the full text, and the link label follows
                    // it.
                    if(!textExpanded){
                        builder.append(descriptionSpan,0,145);
                         moreTxt=VectorApp.getInstance().getResources().getString(R.string.more);

                    }else {
                        builder.append(descriptionSpan,0,descriptionSpan.length());
                         moreTxt=VectorApp.getInstance().getResources().getString(R.string.less);

                    }
                SpannableString moreLink = new SpannableString(Html.fromHtml(moreTxt));
                // The more/less link flips textExpanded and rebuilds the whole text from the item
                // instead of editing the current spans.
                moreLink.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(activity,R.color.link));
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        textExpanded=!textExpanded;
                        String a="More clicked"+textExpanded;
                        bindDescription( newsItem,activity, itemClickListener);


                    }
                }, 0, moreLink.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(moreLink);


                // LinkMovementMethod lets ClickableSpan receive taps; without it the spans draw
                // but do not react.
                descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionText.setText(builder , TextView.BufferType.SPANNABLE);
            }else{
                descriptionText.setText(newsItem.getDescription());
            }
        } catch (Exception ex) {
        }
    }



    private  void onFullScreenClick(View view){
       openFullScreen();
  }

  /**
   * Moves playback to the full-screen activity. It does nothing unless the player view has a
   * player attached, and it reads the newsItem that bindPlayer stored. Before launching it sets
   * fullScreenActive, stops any floating video, posts a floatingtype 2 event with the record id
   * and hands the inline player instance to the application object. Any exception aborts silently.
   */
  public void openFullScreen(){
      try{
                    if (playerView != null && playerView.getPlayer() != null) {
                        fullScreenActive=true;

                        SocialCardBinder.getInstance().stopFloatingVideo(activity);

                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("floatingtype", 2);
                            jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                            EventBus.getDefault().post(new JsonHolder(jsonObject));
                        } catch (Exception ex) {
                        }



                        VectorApp.getInstance().setPlayer(playerView.getPlayer());

                        // Full-screen width is the whole screen width. Height uses the item's w:h
                        // ratio, or 16:9 when none is given: 1080px gives 1080 / 1.777… = 607.5,
                        // truncated to 607. A parse failure falls back to 200dp.
                        int itemWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels -
                                (int) (0 * VectorApp.getInstance().getResources().getDisplayMetrics().density);

                        int itemHeight = 0;
                        float screenDensity5 = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        try {

                            if (newsItem.getAspectRatio() != null && newsItem.getAspectRatio().trim().length() > 0 && newsItem.getAspectRatio().contains(":")) {
                                String[] a = newsItem.getAspectRatio().split(":");
                                itemHeight = (int) ((float) itemWidth / (Float.parseFloat(a[0]) / Float.parseFloat(a[1])));

                            } else {
                                itemHeight = (int) (((float) itemWidth / (Float.parseFloat("16") / Float.parseFloat("9"))));
                            }

                        } catch (Exception ex) {
                            itemHeight = (int) (200 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        }

                        // The intent carries the computed size, the record id as a string, the
                        // fullscreen type and the item itself in a one-element parcelable list.
                        Intent intent = new Intent(VectorApp.getInstance(), FullScreenNewsExoPlayer.class);
                        intent.putExtra("width", itemWidth);
                        intent.putExtra("height", itemHeight);
                        intent.putExtra("newsid", String.valueOf(newsItem.getRecordId()));
                        intent.putExtra("fullscreentype", FullCoverageFragment.FULLSCREEN_TYPE);
                        ArrayList<NewsItem2> mItems=new ArrayList<>();
                        mItems.add(newsItem);
                        intent.putParcelableArrayListExtra(FullCoverageFragment.NEWS_MODEL_KEY, mItems);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            Pair<View, String> p1 = Pair.create((View) playerView, "playerview");

                            ActivityOptionsCompat options =
                                    ActivityOptionsCompat.makeSceneTransitionAnimation(activity, p1);

                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                            int width = displayMetrics.widthPixels;
                            int height = displayMetrics.heightPixels;
                            if (width > height) {
                                activity.startActivity(intent);
                            } else {
                                activity.startActivity(intent);
                            }


                        } else {
                            activity.startActivity(intent);

                        }

                    }}catch (Exception ex){}
    }
    /**
     * Removes the pending auto-hide, if any; with nothing scheduled it does nothing.
     */
    public void cancelHideControls() {
        if (handler != null && hideControlsRunnable != null) {
            handler.removeCallbacks(hideControlsRunnable);
        }
    }

    /**
     * Reapplies the base dip sizes and then the stored font settings without rebinding the item.
     */
    public void updateFontSizes(){
        sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        reactionCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        commentCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        shareCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        viewCountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);

        ArrayList<TextView> allTexts = new ArrayList<>();
        allTexts.add(titleText);
        allTexts.add(timeText);
        allTexts.add(subtitleText);
        allTexts.add(descriptionText);
        allTexts.add(reactionCountText);
        allTexts.add(commentCountText);
        allTexts.add(shareCountText);
        allTexts.add(viewCountText);
        allTexts.add(sourceText);
        String analyticsparam = "newFontSize:" + newFontSize + ", oldFontSize:" + oldFontSize;
        AnalyticsTracker.getInstance().applyFontSize(allTexts, newFontSize, oldFontSize);
    }

    /**
     * Binds the stats row, the comment and share buttons, and the reactions. The count labels are
     * refreshed only when the row is visible.
     */
    public void bindActions(NewsItem2 newsItem, Activity activity, NewsCallback callback, int position) {
        // The stats row is hidden only when there are no comments, no shares and no views.
        if(newsItem.getCommentedCount()==0&&newsItem.getSharedCount()==0&&newsItem.getSeenCount()==0){
            statsLayout.setVisibility(View.GONE);
        }else {
            statsLayout.setVisibility(View.VISIBLE);
            bindCountLabels(newsItem, activity, callback, position);
        }
        // The comment button passes true to onItemToggled, where the comment count label passes
        // false.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onItemToggled(newsItem, position, true);
            }
        });
        // The share button reports through onItemRemoved with the item and position.
        shareButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null)
                    callback.onItemRemoved(newsItem, position);
            }
        });
        // Reactions are bound whether or not the stats row is shown.
        bindReactions(newsItem, activity, callback, position);
    }

    // Orders the reaction types by their counts, highest first.
    public ArrayList<Integer> getReactionOrder(ResultCounts counts) {
        // Only reaction types with a positive count enter the map, so a type at zero never gets an
        // icon. Null counts return an empty list, which makes bindReactions hide the reaction row.
        // Example: first = 3, third = 10, others 0 gives [THIRD_REACTION, FIRST_REACTION].
        Map<Integer, Long> countsByReaction = new HashMap<>();
        ArrayList<Integer> order = new ArrayList<>();
        if (counts != null) {
            if (counts.getFirstReactionCount() > 0) {
                countsByReaction.put(SocialReaction.FIRST_REACTION, counts.getFirstReactionCount());
            }
            if (counts.getSecondReactionCount() > 0) {
                countsByReaction.put(SocialReaction.SECOND_REACTION, counts.getSecondReactionCount());
            }
            if (counts.getThirdReactionCount() > 0) {
                countsByReaction.put(SocialReaction.THIRD_REACTION, counts.getThirdReactionCount());
            }
            if (counts.getFourthReactionCount() > 0) {
                countsByReaction.put(SocialReaction.FOURTH_REACTION, counts.getFourthReactionCount());
            }
            if (counts.getFifthReactionCount() > 0) {
                countsByReaction.put(SocialReaction.FIFTH_REACTION, counts.getFifthReactionCount());
            }
            if (counts.getSixthReactionCount() > 0) {
                countsByReaction.put(SocialReaction.SIXTH_REACTION, counts.getSixthReactionCount());
            }
            for (Map.Entry<Integer, Long> entry : sortByValueDesc(countsByReaction).entrySet()) {
                order.add(entry.getKey());
            }
        }
        return order;
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean shouldPlay() {
        // The card should play when at least 30% of it is visible: 0.3 qualifies, 0.25 does not.
        float fractionVisible = ViewVisibility.visibleFraction(this, itemView.getParent()
        );
        return fractionVisible >= 0.3 ;
    }

    @Override
    public void prepare(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        // Playback is set up only when there is a video Uri and either autoplay is on or the user
        // has tapped play for this binding. Otherwise the player is hidden and the play button
        // shown. Both branches give the play button the same handler.
        if (videoUri != null&&(AnalyticsTracker.getInstance().isAutoPlayEnabled()||userStarted)) {
            playButton.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // Installed here too, since the player listener can make the button visible again.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap stops any floating video, posts the floatingtype 2 event with the
                    // record id, hides the button and shows the player with a transparent shutter.
                    // An attached player resumes through setPlayWhenReady(true); otherwise
                    // container.requestPlayback is called. userStarted is set either way, so later
                    // prepare calls pass the gate.
                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("floatingtype", 2);
                        jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                        EventBus.getDefault().post(new JsonHolder(jsonObject));
                    } catch (Exception ex) {
                    }
                    playButton.setVisibility(View.GONE);
                    try {

                        playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
                        playerView.setVisibility(View.VISIBLE);
                        if (playerView != null && playerView.getVisibility() == View.VISIBLE) {

                            if (playerView.getPlayer() != null) {
                                userStarted=true;
                                playerView.getPlayer().setPlayWhenReady(true);
                            }else{
                                userStarted=true;
                                container.requestPlayback();
                            }

                        } else {
                            userStarted=true;
                            container.requestPlayback();
                        }
                    } catch (Exception ex) {
                    }
                }
            });

            // The controller is built once per holder and reused by later prepare calls until
            // release clears it; the listener is added only at creation, so it is never registered
            // twice.
            if (videoHelper == null) {
                videoHelper = new VideoPlaybackController(this, videoUri);
                videoHelper.addListener(listener);
            }
            videoHelper.prepare(container, playbackInfo);
        } else {
            // No Uri, or autoplay off without a tap: the player stays hidden behind the play
            // button.
            playerView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            playButton.setOnClickListener(new View.OnClickListener() {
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
                    playButton.setVisibility(View.GONE);
                    try {

                        playerView.setShutterBackgroundColor(ContextCompat.getColor(VectorApp.getInstance(), com.peldelia.R.color.transparent));
                        playerView.setVisibility(View.VISIBLE);
                        if (playerView != null && playerView.getVisibility() == View.VISIBLE) {

                            if (playerView.getPlayer() != null) {
                                userStarted=true;
                                playerView.getPlayer().setPlayWhenReady(true);
                            }else{
                                userStarted=true;
                                container.requestPlayback();
                            }

                        } else {
                            userStarted=true;
                            container.requestPlayback();
                        }
                    } catch (Exception ex) {
                    }
                }
            });
        }
    }


    @Override
    public void play() {
        // Both play and pause do nothing before prepare has created the controller.
        if (videoHelper != null) {
            videoHelper.play();
        }
    }


    @Override
    public void pause() {
        if (videoHelper != null) {
            videoHelper.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        // False before prepare or after release.
        return videoHelper != null && videoHelper.isPlaying();
    }

    @Override
    public int getPlayerPosition() {
        // Adapter position of the holder; RecyclerView reports NO_POSITION (-1) while it is not
        // bound.
        return getAdapterPosition();
    }


    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Before prepare, or after release, a new default PlaybackInfo is returned.
        return videoHelper != null ? videoHelper.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void release() {
        // The listener is removed before release, and the field is cleared so the next prepare
        // builds a new controller.
        if (videoHelper != null) {
            videoHelper.removeListener(listener);
            videoHelper.release();
            videoHelper = null;
        }
    }

    @Override
    public void onStateChanged(@NonNull VolumeState state) {
    }

    /**
     * Shared player listener; only onPlayerStateChanged does anything, and the other callbacks are
     * empty.
     */
    private final PlayerListener listener = new PlayerListener() {


        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest,
                      int reason) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException playbackException) {
        }


        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
           // In full-screen mode the state and play flag go to the full-screen player's subscriber
           // as JSON with keys status and play, with this listener unregistered around the post,
           // and the feed is unpaused. The card's own handling below is skipped.
           if (fullScreenActive) {
                try {
                    FullScreenNewsExoPlayer.subscriber.unregister(this);
                    JSONObject fullChange=new JSONObject();
                    fullChange.put("status",playbackState);
                    fullChange.put("play",playWhenReady);
                    FullScreenNewsExoPlayer.subscriber.post(fullChange);
                    FullScreenNewsExoPlayer.subscriber.register(this);
                    feedAdapter.setPaused(false);
                }catch (Exception ex){

                }
            }else {
                // While the adapter can load more, a state with playWhenReady false calls
                // refreshFragment and nothing else runs.
                if(playbackController.canLoadMore()){
                    if(!playWhenReady){playbackController.refreshFragment();}

                }else {

                    // At the end the controls are shown; the auto-hide task skips STATE_ENDED, so
                    // they stay up.
                    if (playbackState == ExoPlayer.STATE_ENDED) {
                        try {
                            playerView.showControls(true);
                        }catch (Exception ex){}
                    } else if (playbackState == ExoPlayer.STATE_READY) {
                        // A READY player with no Uri is hidden and stopped.
                        if (videoUri == null) {
                            playerView.setVisibility(View.GONE);
                            playerView.getPlayer().setPlayWhenReady(false);
                        } else {
                            playerView.setVisibility(View.VISIBLE);
                            // Playback proceeds only when the feed adapter is not playing. Then,
                            // with autoplay on or a user tap, a play request stops the floating
                            // video, posts the floatingtype 2 event, hides the play button, pauses
                            // the feed and hides the controls, while a paused player unpauses the
                            // feed and shows the controls. Without autoplay or a tap the player is
                            // stopped and the play button shown.
                            if (feedAdapter != null && !feedAdapter.isPlaying()) {
                                playerView.setVisibility(View.VISIBLE);
                                if(AnalyticsTracker.getInstance().isAutoPlayEnabled()||userStarted) {
                                    if (playWhenReady) {
                                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("floatingtype", 2);
                                            jsonObject.put("revid", String.valueOf(newsItem.getRecordId()));
                                            EventBus.getDefault().post(new JsonHolder(jsonObject));
                                        } catch (Exception ex) {
                                        }
                                        playButton.setVisibility(View.GONE);
                                        feedAdapter.setPaused(true);

                                        playerView.hideControls();

                                    } else {
                                        feedAdapter.setPaused(false);
                                        playerView.showControls(true);
                                    }
                                }else {
                                    playButton.setVisibility(View.VISIBLE);
                                    playerView.getPlayer().setPlayWhenReady(false);
                                    feedAdapter.setPaused(false);

                                }

                            } else {
                                // When the feed adapter reports it is playing, this video is
                                // stopped, the feed unpaused and the controls shown.
                                feedAdapter.setPaused(false);
                                playerView.getPlayer().setPlayWhenReady(false);
                                playerView.showControls(true);
                            }
                        }
                    } else {
                        try {
                            // IDLE unpauses the feed; BUFFERING also hides the controls.
                            if (playbackState == ExoPlayer.STATE_IDLE) {
                                feedAdapter.setPaused(false);
                            } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
                                feedAdapter.setPaused(false);
                                playerView.hideControls();
                            }
                        }catch (Exception ex){}
                    }
                }
            }
        }

    };



}

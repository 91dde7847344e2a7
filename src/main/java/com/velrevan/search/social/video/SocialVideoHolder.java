/*
 * Runs one video card in a social feed list. It wires the card's views, finds a playable URL for
 * the item, and starts, pauses and releases inline playback through a VideoPlaybackController.
 * bindVideo runs first for each item: it turns the item's subtitle into videoUri and sizes the
 * player and placeholder. bind then shows a placeholder, starts YouTube extraction, or hands the
 * URI to the controller. Extraction writes the found audio stream URL into the item's subtitle, or
 * "-1" on failure, and asks the adapter to refresh so the card is bound again. The item's position
 * field serves as an extraction state shared by bind and the extraction callbacks, and the play
 * button's integer tag holds the playback state read by the click, tap and touch handlers.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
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
import android.os.Build;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Timeline;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.controls.VolumeState;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.social.feed.VideoFeedFragment;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Playable methods below expose the player view, visibility, order, playback info and lifecycle
 * calls. Play button tags: -1 means paused and waiting for a tap, 3 means ready or playing, and 4
 * means playback ended. Mute button tags: 1 means sound on, 0 means muted.
 */
public class SocialVideoHolder extends VideoViewHolder implements Playable {

    /**
     * Replaced by bindVideo, and its position and subtitle fields are overwritten while extraction
     * runs.
     */
    public FeedItem item;
    public Activity activity;
    /**
     * Parsed from the item's subtitle in bindVideo, or set after a successful extraction. Null
     * means there is no playable URL yet, which sends bind down the extraction or placeholder
     * path.
     */
    @Nullable private Uri videoUri;
    /**
     * Created in bind the first time a URI is ready and the card should autoplay. release sets it
     * back to null so the next such bind builds a new one.
     */
    @Nullable private VideoPlaybackController playbackController;
    /**
     * OR-ed with the global autoplay setting in bind and in the READY handling of the player
     * listener.
     */
    private boolean autoPlayAllowed = false;
    /**
     * Click handlers and the player listener use this fragment when it is non-null and fall back
     * to secondaryFragment otherwise, so launches and polling go to at most one host.
     */
    private SocialVideoFragment primaryFragment;
    private VideoFeedFragment secondaryFragment;
    /**
     * Holds the single pendingRunnable and uiHandler shared by the tap and touch handlers, and
     * receives notifyItemChanged after extraction.
     */
    private SocialVideoFeedAdapter adapter;

    // YouTube extraction
    private String youtubeBaseUrl = "https://www.youtube.com";
    /**
     * Joined to an extracted id in extractStream; for example, id "abc123" gives the watch URL
     * ending in "/watch?v=abc123".
     */
    private String watchUrlPrefix = youtubeBaseUrl + "/watch?v=";

    public TextView titleView;
    public TextView subtitleView;
    public ImageView avatarView;
    public ImageView thumbnail;
    public TextView openVideoText;
    PlayerView playerView;
    private ProgressBar loadingBar;
    private RelativeLayout placeholderLayout;
    private AppCompatImageView playButton;
    private AppCompatImageView muteButton;

    public RelativeLayout statsLayout;
    public TextView headerText;
    public TextView captionText;
    public TextView timeText;
    public AppCompatImageView likeIcon;
    public AppCompatImageView shareIcon6;
    public RelativeLayout bottomBar;
    public LinearLayout statsBar;
    public TextView countText;
    public CardView cardView;
    public RelativeLayout footerLayout7;

    /**
     * Set only by bindVideo. Extraction refreshes adapter position position + 1, and the player
     * listener reports this value to the host fragment as the playing position. The constructor's
     * position argument goes to the gesture listener instead and is not stored here.
     */
    int position;
    
    /**
     * Looks up the card's views and attaches click, tap and touch handlers. No playback starts
     * here; that waits for bindVideo and then bind.
     */
    public SocialVideoHolder(Activity activity, View view, int position, FeedItem item, SocialVideoFragment primaryFragment, VideoFeedFragment secondaryFragment, SocialVideoFeedAdapter adapter) {
        super(view);
        this.activity = activity;
        this.item = item;
        this.primaryFragment = primaryFragment;
        this.secondaryFragment = secondaryFragment;
        this.adapter = adapter;

        // Initialize UI from card layout
        thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        openVideoText = (TextView) view.findViewById(R.id.openvideo);
        playerView = (PlayerView) view.findViewById(R.id.playerview);
        AppCompatImageView fullScreenIcon = view.findViewById(R.id.fullscreeniconview);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
        placeholderLayout = (RelativeLayout) view.findViewById(R.id.layout_placeholder);
        playButton = (AppCompatImageView) view.findViewById(R.id.playbutton);
        muteButton = (AppCompatImageView) view.findViewById(R.id.mutebutton);

        footerLayout7 = (RelativeLayout) view.findViewById(R.id.footer_layout_7);
        statsLayout = (RelativeLayout) view.findViewById(R.id.stats_layout);
        headerText = (TextView) view.findViewById(R.id.header_text);
        captionText = (TextView) view.findViewById(R.id.caption_text);
        LinearLayout likeLayout = (LinearLayout) view.findViewById(R.id.like_layout);
        timeText = (TextView) view.findViewById(R.id.time_text);
        likeIcon = (AppCompatImageView) view.findViewById(R.id.like_icon);
        shareIcon6 = (AppCompatImageView) view.findViewById(R.id.share_icon6);
        bottomBar = (RelativeLayout) view.findViewById(R.id.bottom_bar);
        statsBar = (LinearLayout) view.findViewById(R.id.stats_bar);
        countText = (TextView) view.findViewById(R.id.count_text);
        cardView = (CardView) view.findViewById(R.id.expanded_view);

        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } catch (Exception e) {
        }

        // Setup click listeners
        try {
            // Stops any floating player, announces that on the event bus, and opens
            // SocialVideoActivityNew for this one item with the current playback info attached.
            openVideoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        // Post floating video event
                        try {
                            // The payload holds floatingtype 0 and the owner's revid. A JSON error
                            // or a missing owner only skips the post; the launch below still goes
                            // ahead.
                            JSONObject json = new JSONObject();
                            json.put("floatingtype", 0);
                            json.put("revid", SocialVideoHolder.this.item.getOwner().getRevId());
                            EventBus.getDefault().post(new JsonHolder(json));
                        } catch (Exception e) {
                        }

                        // SOCIAL_DATA carries a one-element list holding only this card's item.
                        Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(SocialVideoHolder.this.item);
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                        // Pass current playback info
                        if (playerView != null && getPlaybackInfo() != null) {
                            intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        }
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "video");
                        // The activity is started from whichever fragment is set, with request
                        // code 89, so the result comes back to that fragment. If neither fragment
                        // is set, nothing opens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (primaryFragment != null) {
                                primaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else if (secondaryFragment != null) {
                                secondaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                        } else {
                            if (primaryFragment != null) {
                                primaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else if (secondaryFragment != null) {
                                secondaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
        try {
            // Tapping anywhere on the expanded card opens the same activity, with the same extras,
            // as the open-video text.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        // Post floating video event
                        try {
                            JSONObject json = new JSONObject();
                            json.put("floatingtype", 0);
                            json.put("revid", SocialVideoHolder.this.item.getOwner().getRevId());
                            EventBus.getDefault().post(new JsonHolder(json));
                        } catch (Exception e) {
                        }

                        Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(SocialVideoHolder.this.item);
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                        // Pass current playback info
                        if (playerView != null && getPlaybackInfo() != null) {
                            intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        }
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "video");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (primaryFragment != null) {
                                primaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else if (secondaryFragment != null) {
                                secondaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                        } else {
                            if (primaryFragment != null) {
                                primaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else if (secondaryFragment != null) {
                                secondaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }

        // Setup gesture detector
        final GestureDetector gesture = new GestureDetector(activity, new VideoGestureListener(position, new GestureCallback() {
            // Only onOpenVideo and onTap do any work; the other callbacks of this listener are
            // empty.
            @Override
            public void onMediaPlayerPrepared(RecyclerView.ViewHolder viewHolder, int position, MediaPlayer mediaPlayer) {
            }

            // Runs the same launch as the card click, with the event post and extras.
            @Override
            public void onOpenVideo(int position) {
                try {
                    // Unlike the click handlers, the whole launch, including stopping the floating
                    // player, is skipped when playerView is null.
                    if (SocialVideoHolder.this.playerView != null && getPlaybackInfo() != null) {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        // Post floating video event
                        try {
                            JSONObject json = new JSONObject();
                            json.put("floatingtype", 0);
                            json.put("revid", SocialVideoHolder.this.item.getOwner().getRevId());
                            EventBus.getDefault().post(new JsonHolder(json));
                        } catch (Exception e) {
                        }

                        Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                        ArrayList<FeedItem> data = new ArrayList<>();
                        data.add(SocialVideoHolder.this.item);
                        intent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                        // Pass current playback info
                        intent.putExtra("jd:more_videos:playback_info", getPlaybackInfo());
                        intent.putExtra("fromexoplayer", true);
                        intent.putExtra("ref", "video");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            if (primaryFragment != null) {
                                primaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else if (secondaryFragment != null) {
                                secondaryFragment.startActivityForResult(intent, 89);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                        } else {
                            // Before Lollipop, the activity itself starts the screen with request
                            // code 89, so the result goes to the activity rather than a fragment.
                            activity.startActivityForResult(intent, 89);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onViewAttached(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onViewDetached(RecyclerView.ViewHolder viewHolder, int position) {
            }

            // A tap while playing (tag 3) hides the play button at once. After 200 ms it shows the
            // button again with a pause icon, so the next press on it pauses playback.
            @Override
            public void onTap(int position) {
                if (playButton.getTag() != null && (Integer) playButton.getTag() == 3) {
                    adapter.cancelPendingRunnable();
                    playButton.setVisibility(View.GONE);
                    // All cards share the adapter's one pending-runnable slot.
                    // cancelPendingRunnable is called before the slot is replaced, so only the
                    // most recently scheduled show or hide is kept.
                    adapter.pendingRunnable = new Runnable() {
                        public void run() {
                            playButton.setImageResource(R.drawable.exo_notification_pause);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    };
                    adapter.uiHandler.postDelayed(adapter.pendingRunnable, 200);
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onPositionSelected(int position) {
            }

            @Override
            public void onViewFocused(RecyclerView.ViewHolder viewHolder, int position) {
            }

            @Override
            public void onPositionReleased(int position) {
            }
        }));

        // Each finger lift schedules the play button to hide after 2000 ms. The same event then
        // goes to the gesture detector, which may call onTap and replace that runnable in the
        // shared slot.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                boolean isPerformClick = false;
                int action = event.getAction();
                // Only ACTION_UP schedules the hide; down and move events go straight to the
                // gesture detector.
                if (action == MotionEvent.ACTION_UP) {
                    isPerformClick = true;
                }
                if (isPerformClick) {
                    adapter.cancelPendingRunnable();
                    adapter.pendingRunnable = new Runnable() {
                        public void run() {
                            // The tag is checked again when the runnable runs. If the user paused
                            // in the meantime, the tag is -1 and the play icon stays visible.
                            if (playButton.getTag() != null && (Integer) playButton.getTag() == 3) {
                                playButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    adapter.uiHandler.postDelayed(adapter.pendingRunnable, 2000);
                }
                // The detector's result decides whether the player view consumes the touch.
                return gesture.onTouchEvent(event);
            }
        });
    }

    // Playable overrides
    @Override
    @NonNull
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean isMostlyVisible() {
        // The card counts as mostly visible when at least 30 percent of it shows inside its
        // parent; for example, a fraction of 0.25 returns false and 0.3 returns true.
        return ViewVisibility.getVisibleFraction(this, itemView.getParent()) >= 0.3;
    }

    @Override
    public void bind(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        // With no URI, the card either starts extraction (when autoplay applies and the item is
        // not sponsored) or shows a placeholder that opens the full-screen screen.
        if (videoUri == null) {
            playerView.setVisibility(View.GONE);
            // Check if autoplay is allowed
            if ((AnalyticsTracker.getInstance().isAutoPlayEnabled() || autoPlayAllowed) && !item.isSponsored()) {
                // The loading bar stays up until extraction succeeds, its setup throws, or the
                // player reports READY.
                playerView.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
                // The item's position serves as an extraction state. STATE_INITIAL or STATE_NONE
                // means no extraction has run, STATE_ONE means one is running, and STATE_TWO means
                // it has finished either way. Setting STATE_ONE before calling extractStream stops
                // repeated binds of the same item from starting a second extraction.
                if (item.getPosition() == FeedItem.STATE_INITIAL || item.getPosition() == FeedItem.STATE_NONE) {
                    item.setPosition(FeedItem.STATE_ONE);
                    extractStream(item, position, container);
                }
            } else {
                // Without autoplay, or for sponsored items, the placeholder opens the full-screen
                // activity with plain startActivity, so no result comes back to the feed.
                placeholderLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                placeholderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            ArrayList<FeedItem> data = new ArrayList<>();
                            data.add(item);
                            intent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                            intent.putExtra("fromexoplayer", true);
                            intent.putExtra("ref", "video");
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else {
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else {
            // Below the 30 percent mark, the player and play button are hidden and the controller
            // is not touched, so nothing starts for a card mostly scrolled out of view.
            if (!isMostlyVisible()) {
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                return;
            }
            // Stream extraction failed ("-1" url)
            if (item.getSubtitle() != null && item.getSubtitle().equalsIgnoreCase("-1")) {
                // bindVideo parses a "-1" subtitle into a non-null Uri, so this check is what
                // keeps a failed extraction away from the player.
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                return;
            }
            // Show placeholder or play video based on autoplay conditions
            if (videoUri == null || (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !autoPlayAllowed) || item.isSponsored()) {
                // The placeholder is shown here when autoplay is off or the item is sponsored. Its
                // click launch sets no "ref" extra, unlike the one in the no-URI branch.
                placeholderLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                placeholderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            ArrayList<FeedItem> data = new ArrayList<>();
                            data.add(item);
                            intent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                            intent.putExtra("fromexoplayer", true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            } else {
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // On the autoplay path, the placeholder is hidden and the player is shown before
                // the controller is set up.
                placeholderLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                // Initialize playback controller if not already done
                if (playbackController == null) {
                    // The listener is added only when a controller is created and is removed in
                    // release, so each controller has it added once.
                    playbackController = new VideoPlaybackController(this, videoUri);
                    playbackController.addEventListener(playerListener);
                }
                // initialize is called on every bind that reaches this point, not just the first,
                // using the container and playback info passed in.
                playbackController.initialize(container, playbackInfo);
            }
        }
    }

    @Override
    public void onRecycled() {
        // Recycling only pauses playback; the controller and its listener stay in place until
        // release.
        if (playbackController != null) {
            playbackController.pause();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Never returns null: without a controller, it returns a new default PlaybackInfo.
        return playbackController != null ? playbackController.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerOrder() {
        // Follows the adapter position, which is RecyclerView.NO_POSITION (-1) while the holder is
        // not bound to a position.
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        // Returns false until a controller exists.
        return playbackController != null && playbackController.isPlaying();
    }

    @Override
    public void release() {
        // The listener is removed before release. The field is then set to null so the next bind
        // that reaches the playback path creates a new controller.
        if (playbackController != null) {
            playbackController.removeEventListener(playerListener);
            playbackController.release();
            playbackController = null;
        }
    }

    @Override
    public void pause() {
        // Does nothing when no controller has been created.
        if (playbackController != null) {
            playbackController.pause();
        }
    }

    /**
     * Binds the feed item, resolves its video URI and sizes the player for it.
     */
    public void bindVideo(int position, FeedItem item) {
        // Must run before bind, because bind reads the item, position and videoUri set here.
        this.item = item;
        this.position = position;

        // Update video URI from feed item
        if (item.getSubtitle() != null && this.item.getSubtitle().trim().length() > 0) {
            // A non-blank subtitle is taken as the stream URL. After a failed extraction it holds
            // "-1", which bind catches.
            videoUri = Uri.parse(this.item.getSubtitle());
        } else {
            // A null or blank subtitle clears the URI, which sends bind down the extraction or
            // placeholder path.
            videoUri = null;
        }

        // The width is the screen width minus 40 dp; for example, 1080 px at density 2.75 gives
        // 1080 - 110 = 970 px.
        int screenWidth = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (VectorApp.getInstance().getResources().getDisplayMetrics().density * 40.0F));
        // The height starts equal to the width, a square frame, unless a ratio below applies.
        int newHeight = screenWidth;
        try {
            // A "w:h" aspect ratio in the page data takes priority; for example, "4:3" gives 970 /
            // 1.333 = 727 px for a 970 px width.
            if (this.item.getPageData() != null && this.item.getPageData().getAspectRatio() != null && this.item.getPageData().getAspectRatio().trim().length() > 0 && this.item.getPageData().getAspectRatio().contains(":")) {
                String[] ratios = this.item.getPageData().getAspectRatio().split(":");
                float ratio = Float.parseFloat(ratios[0]) / Float.parseFloat(ratios[1]);
                newHeight = (int) (screenWidth / ratio);
            } else if (this.item.getPageData() != null && this.item.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                newHeight = (int) (screenWidth / ratio);
            } else if (this.item.getPageData().getSource() != null && this.item.getPageData().getSource().toLowerCase(Locale.getDefault()).equals("youtube")) {
                float ratio = Float.parseFloat("16") / Float.parseFloat("9");
                newHeight = (int) (screenWidth / ratio);
            }
        } catch (Exception e) {
            // Any exception here, such as a non-numeric part in the ratio or missing page data,
            // falls back to the square size.
            newHeight = screenWidth;
        }
        // The player and the placeholder get the same size, so switching between them does not
        // change the card height.
        RelativeLayout.LayoutParams playerParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        playerParams.width = screenWidth;
        playerParams.height = newHeight;
        playerView.setLayoutParams(playerParams);

        RelativeLayout.LayoutParams placeholderParams = (RelativeLayout.LayoutParams) placeholderLayout.getLayoutParams();
        placeholderParams.width = screenWidth;
        placeholderParams.height = newHeight;
        placeholderLayout.setLayoutParams(placeholderParams);
        // The placeholder starts hidden; bind decides whether to show it.
        placeholderLayout.setVisibility(View.GONE);

        // Setup mute button
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
            // A stored true maps to tag 1 and the volume icon; false maps to tag 0 and the mute
            // icon.
            muteButton.setTag(1);
            muteButton.setImageResource(R.drawable.vol);
        } else {
            muteButton.setTag(0);
            muteButton.setImageResource(R.drawable.mute);
        }

        // Setup mute button listener
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Does nothing until a player is attached to the view. The player is cast to
                    // ToroExoPlayer, and any exception is swallowed.
                    ToroExoPlayer videoPlayer = (ToroExoPlayer) playerView.getPlayer();
                    if (videoPlayer != null) {
                        // Tag 1 switches to volume 0, tag 0, the mute icon and a stored false. Any
                        // other tag switches to volume 1, tag 1 and a stored true. The preference
                        // is global, so the choice applies to the next card whose player reaches
                        // READY.
                        if (muteButton.getTag() != null && (Integer) muteButton.getTag() == 1) {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Videos", "Video_mute");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.mute);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        } else {
                            try {
                                AnalyticsTracker.getInstance().trackEvent("Videos", "Video_unmute");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.vol);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Setup play button listener
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The play button's tag picks the action. A null tag, before the player has
                    // reported READY or ENDED, makes the click do nothing.
                    if (playButton.getTag() != null) {
                        // Tag 4 (ended): if a player exists and is not idle, it seeks to 0 when
                        // the state is ENDED and hides the button.
                        if ((Integer) playButton.getTag() == 4) {
                            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                    playerView.getPlayer().seekTo(0L);
                                }
                                playButton.setVisibility(View.GONE);
                            }
                        } else if ((Integer) playButton.getTag() == 3) {
                            // Tag 3 (playing): pauses with setPlayWhenReady(false), shows the play
                            // icon and moves to tag -1.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_play);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                        } else if ((Integer) playButton.getTag() == -1) {
                            // Tag -1 (paused): stops any floating player, posts the same event as
                            // the open handlers, then resumes playback and moves to tag 3.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            // Post floating video event
                            try {
                                JSONObject json = new JSONObject();
                                json.put("floatingtype", 0);
                                json.put("revid", SocialVideoHolder.this.item.getOwner().getRevId());
                                EventBus.getDefault().post(new JsonHolder(json));
                            } catch (Exception e) {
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
     * Open comments for this video.
     */
    public void openComments(final VideoViewHolder holder, FeedItem socialFeedDataSet, Activity activity, boolean opencomm) {
        // Opens the comment screen for the given item with type "3". The keyboard flag comes from
        // opencomm, which is true from setCommentClick and false from the review count.
        Intent intent = new Intent(activity, SocialCommentActivity.class);
        intent.putExtra("type", "3");

        // For a SHARE action, the id comes from the shared original item. Any other action,
        // including a null or blank one, uses the owner's review id. Both id extras get the same
        // value.
        if (socialFeedDataSet.getOwner().getActionType() != null && socialFeedDataSet.getOwner().getActionType().trim().length() > 0 && socialFeedDataSet.getOwner().getActionType().trim().equals("SHARE")) {
            intent.putExtra("review_id", String.valueOf(socialFeedDataSet.getShareInfo().getOriginal().getReviewId()));
            intent.putExtra("internal_review_id", String.valueOf(socialFeedDataSet.getShareInfo().getOriginal().getReviewId()));
        } else {
            intent.putExtra("review_id", String.valueOf(socialFeedDataSet.getOwner().getReviewId()));
            intent.putExtra("internal_review_id", String.valueOf(socialFeedDataSet.getOwner().getReviewId()));
        }

        intent.putExtra("mBName", socialFeedDataSet.getBusinessName());
        intent.putExtra("docId", socialFeedDataSet.getDocId());
        intent.putExtra("mAge", socialFeedDataSet.getOwner().getAge());
        intent.putExtra("showKeyboard", opencomm);

        ArrayList<FeedItem> data = new ArrayList<>();
        data.add(socialFeedDataSet);
        intent.putParcelableArrayListExtra("SOCIAL_DATA", data);

        // With a player, the intent carries the current position as window 0 and volume 1.0
        // unmuted, plus "setresult" true. It is then started for a result with request code 89.
        try {
            if (playerView != null && getPlaybackInfo() != null) {
                PlaybackInfo pbInfo = new PlaybackInfo();
                pbInfo.setWindow(0);
                // getCurrentPosition throws when no player is attached. The catch below then
                // starts the screen without the playback extras.
                pbInfo.setPosition(playerView.getPlayer().getCurrentPosition());
                pbInfo.setVolume(new VolumeState(false, 1.0F));
                intent.putExtra("jd:more_videos:playback_info", pbInfo);
                intent.putExtra("setresult", true);
                if (primaryFragment != null) {
                    primaryFragment.startActivityForResult(intent, 89);
                } else if (secondaryFragment != null) {
                    secondaryFragment.startActivityForResult(intent, 89);
                }
            } else {
                if (primaryFragment != null) {
                    primaryFragment.startActivity(intent);
                } else if (secondaryFragment != null) {
                    secondaryFragment.startActivity(intent);
                }
            }
            // Uses the same slide-up transition as the video launches.
            activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_stay);
        } catch (Exception e) {
            // Fallback launch without a result request; if neither fragment is set, nothing opens.
            if (primaryFragment != null) {
                primaryFragment.startActivity(intent);
            } else if (secondaryFragment != null) {
                secondaryFragment.startActivity(intent);
            }
        }
    }

    /**
     * Set up comment click listener.
     */
    public void setCommentClick(final VideoViewHolder holder, final FeedItem item, final Activity activity) {
        // The listener goes on holder.shareIcon and opens comments with the keyboard shown.
        holder.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComments(holder, item, activity, true);
            }
        });
    }

    /**
     * Bind video statistics.
     */
    public void bindStats(final VideoViewHolder holder, final FeedItem socialFeedDataSet, final Activity activity, final SocialCallback callback) {
        // The stat views are updated only when at least one of the review, share or like counts is
        // positive; otherwise this method changes nothing.
        if (socialFeedDataSet.getGlobalCount().getReviewCount() > 0 || socialFeedDataSet.getGlobalCount().getShareCount() > 0 || socialFeedDataSet.getGlobalCount().getLikeCount() > 0) {
            holder.actionLayout.setVisibility(View.VISIBLE);

            if (socialFeedDataSet.getGlobalCount().getReviewCount() > 0) {
                // Counts above 1 use the compact formatter and the plural label, falling back to
                // the raw number if formatting throws. A count of exactly 1 uses the singular
                // label.
                if (socialFeedDataSet.getGlobalCount().getReviewCount() > 1) {
                    try {
                        holder.subtitleText.setText(HomepageHelper.formatCompactNumber(socialFeedDataSet.getGlobalCount().getReviewCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_caps));
                    } catch (Exception e) {
                        holder.subtitleText.setText(socialFeedDataSet.getGlobalCount().getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_caps));
                    }
                } else {
                    holder.subtitleText.setText(socialFeedDataSet.getGlobalCount().getReviewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_caps));
                }
                // Tapping the review count opens comments without the keyboard.
                holder.subtitleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComments(holder, socialFeedDataSet, activity, false);
                    }
                });
                holder.subtitleText.setVisibility(View.VISIBLE);
            } else {
                // The listener is cleared along with hiding, so a reused card cannot open comments
                // for an item it showed before.
                holder.subtitleText.setVisibility(View.GONE);
                holder.subtitleText.setOnClickListener(null);
            }

            if (socialFeedDataSet.getGlobalCount().getShareCount() > 0) {
                if (socialFeedDataSet.getGlobalCount().getShareCount() > 1) {
                    try {
                        holder.durationText.setText(HomepageHelper.formatCompactNumber(socialFeedDataSet.getGlobalCount().getShareCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.shares_caps));
                    } catch (Exception e) {
                        holder.durationText.setText(socialFeedDataSet.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares_caps));
                    }
                } else {
                    holder.durationText.setText(socialFeedDataSet.getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.share_caps));
                }
                holder.durationText.setVisibility(View.VISIBLE);
                // Tapping the share count calls shareViaAppList with this holder's activity field,
                // not the activity argument.
                holder.durationText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialCardBinder.getInstance().shareViaAppList(SocialVideoHolder.this.activity, socialFeedDataSet, false, holder.durationText, callback);
                    }
                });
            } else {
                holder.durationText.setVisibility(View.GONE);
                holder.durationText.setOnClickListener(null);
            }

            // View counts follow the same singular and plural rule but get no click action.
            if (socialFeedDataSet.getGlobalCount().getViewCount() > 0) {
                if (socialFeedDataSet.getGlobalCount().getViewCount() > 1) {
                    try {
                        holder.viewsText.setText(HomepageHelper.formatCompactNumber(socialFeedDataSet.getGlobalCount().getViewCount().longValue()) + " " + VectorApp.getInstance().getResources().getString(R.string.views_caps));
                    } catch (Exception e) {
                        holder.viewsText.setText(socialFeedDataSet.getGlobalCount().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.views_caps));
                    }
                } else {
                    holder.viewsText.setText(socialFeedDataSet.getGlobalCount().getViewCount() + " " + VectorApp.getInstance().getResources().getString(R.string.view_caps));
                }
                holder.viewsText.setVisibility(View.VISIBLE);
            } else {
                // The listener is cleared along with hiding, as for the other counts.
                holder.viewsText.setVisibility(View.GONE);
                holder.viewsText.setOnClickListener(null);
            }
        }
    }

    /**
     * Extract YouTube stream URL.
     */
    public void extractStream(final FeedItem item, final int position, final Container container) {
        // Example ids: ".../watch?v=abc123" splits on "?" into "v=abc123", which leaves "abc123".
        // A link without "watch?v=", such as "youtu.be/abc123", keeps its last path segment. Any
        // exception while setting up hides the loading bar and returns the item to STATE_NONE.
        try {
            final String videoId;
            if (item.getPageData().getVideoLink().contains("watch?v=")) {
                String[] fr = item.getPageData().getVideoLink().split("\\?");
                videoId = fr[fr.length - 1].replace("v=", "");
            } else {
                String[] fr = item.getPageData().getVideoLink().split("/");
                videoId = fr[fr.length - 1];
            }

            // The watch URL is built from the same id as the youtu.be link passed to Extract
            // below.
            String streamUrl = watchUrlPrefix + videoId;
            // Both callbacks leave the item in STATE_TWO, so bind does not start another
            // extraction for it.
            YoutubeStreamExtractor ytVideoExtractor = new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {
                @Override
                public void onExtractionDone(List<YTMedia> videoStreams, List<YTMedia> audioStreams, List<YTSubtitles> subtitles, YoutubeMeta videoMetadata) {
                    item.setPosition(FeedItem.STATE_TWO);
                    String vDocId = "";
                    // The first audio stream's URL becomes the playable URL; video streams,
                    // subtitles and metadata are not used.
                    if (audioStreams != null && audioStreams.size() > 0) {
                        vDocId = audioStreams.get(0).getUrl();
                    }
                    try {
                        // A non-blank URL is saved into the item's subtitle and into videoUri. An
                        // empty audio list or a blank URL stores "-1" instead.
                        if (vDocId != null && vDocId.trim().length() > 0) {
                            int lastVisibleItemNow = ((LinearLayoutManager) container.getLayoutManager()).findLastVisibleItemPosition();
                            int firstVisibleItemNow = ((LinearLayoutManager) container.getLayoutManager()).findFirstVisibleItemPosition();
                            item.setPosition(FeedItem.STATE_TWO);
                            // The loading bar goes away, and the player shows only if the card is
                            // still mostly visible.
                            loadingBar.setVisibility(View.GONE);
                            if (isMostlyVisible()) {
                                playerView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.setVisibility(View.GONE);
                            }
                            // Writing the URL into the item means bindVideo turns it into videoUri
                            // again on the next bind.
                            item.setSubtitle(vDocId);
                            videoUri = Uri.parse(item.getSubtitle());
                            // Adapter position position + 1 is refreshed only while this card is
                            // mostly visible; otherwise the new URI waits until the card is bound
                            // again.
                            if (isMostlyVisible())
                                adapter.notifyItemChanged(position + 1);
                        } else {
                            item.setPosition(FeedItem.STATE_TWO);
                            // "-1" is the failure marker that bind reads to hide the player and
                            // play button.
                            item.setSubtitle("-1");
                            adapter.notifyItemChanged(position + 1);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onExtractionGoesWrong(ExtractorException e) {
                    // Extraction errors also end in STATE_TWO with the "-1" marker, so the item is
                    // not tried again.
                    item.setPosition(FeedItem.STATE_TWO);
                    try {
                        item.setSubtitle("-1");
                        adapter.notifyItemChanged(position  + 1);
                    } catch (Exception e1) {

                    }
                }
            });
            ytVideoExtractor.useDefaultLogin().Extract("https://youtu.be/" + videoId);
        } catch (Exception e) {
            // Only a failure during setup resets the item to STATE_NONE, which lets a later bind
            // try again.
            item.setPosition(FeedItem.STATE_NONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    // PlayerListener for playback state management
    private final PlayerListener playerListener = new PlayerListener() {
        // Every callback in this listener except onPlayerStateChanged is empty.
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
        }

        @Override
        public void onLoadingChanged(boolean loading) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onSeekProcessed() {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean enabled) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelection) {
        }

        // Handles the ENDED, READY and BUFFERING states. The whole body is wrapped in a catch, so
        // an exception, such as a missing player, stops the update and leaves the remaining views
        // unchanged.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            try {
                if (playbackState == Player.STATE_ENDED) {
                    // Playback ended
                    if (playerView != null && playerView.getPlayer() != null) {
                        // On end, the play icon is shown with tag 4, so the next click seeks back
                        // instead of resuming.
                        playButton.setImageResource(R.drawable.ic_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);
                    }
                    // The host's polling or playback timer is switched off because nothing is
                    // playing.
                    if (primaryFragment != null) {
                        primaryFragment.setPollingEnabled(false);
                    } else if (secondaryFragment != null) {
                        secondaryFragment.setPlaybackTimer(false);
                    }
                } else if (playbackState == Player.STATE_READY) {
                    // Ready to play
                    playButton.setTag(3);
                    // The mute button appears only once a player has reached READY.
                    muteButton.setVisibility(View.VISIBLE);
                    try {
                        // The stored preference is applied to each ready player. True gives volume
                        // 1 and tag 1; false gives volume 0 and tag 0. The same value is written
                        // back.
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                            muteButton.setTag(1);
                            muteButton.setImageResource(R.drawable.vol);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                            muteButton.setTag(0);
                            muteButton.setImageResource(R.drawable.mute);
                        }
                    } catch (Exception e) {
                    }
                    // A READY player without a URI is hidden and kept paused.
                    if (videoUri == null) {
                        playerView.setVisibility(View.GONE);
                        playerView.getPlayer().setPlayWhenReady(false);
                    } else {
                        playerView.setVisibility(View.VISIBLE);
                        try {
                            loadingBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                        // Check autoplay conditions
                        if (primaryFragment != null && !primaryFragment.isFilterActive()) {
                            // With autoplay off, the ready player is held paused behind the play
                            // icon with tag -1, so playback waits for a tap.
                            if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !autoPlayAllowed) {
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.ic_play);
                                playButton.setVisibility(View.VISIBLE);
                                try {
                                    primaryFragment.setPollingEnabled(false);
                                } catch (Exception e) {
                                }
                                playButton.setTag(-1);
                            } else {
                                // When playWhenReady is true, playback is starting: any floating
                                // player is stopped, the position is reported to the fragment, and
                                // its polling is turned on. When it is false, polling is only
                                // turned off.
                                playButton.setVisibility(View.GONE);
                                if (playWhenReady) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    // Post floating video event
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("floatingtype", 0);
                                        json.put("revid", item.getOwner().getRevId());
                                        EventBus.getDefault().post(new JsonHolder(json));
                                    } catch (Exception e) {
                                    }
                                    primaryFragment.setCurrentPlayingPosition(position);
                                    primaryFragment.setPollingEnabled(true);
                                } else {
                                    primaryFragment.setPollingEnabled(false);
                                }
                            }
                        } else if (secondaryFragment != null && !secondaryFragment.isAutoPlayBlocked()) {
                            // Same steps for the secondary fragment, using its playing position
                            // and playback timer in place of polling.
                            if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !autoPlayAllowed) {
                                playerView.getPlayer().setPlayWhenReady(false);
                                playButton.setImageResource(R.drawable.ic_play);
                                playButton.setVisibility(View.VISIBLE);
                                try {
                                    secondaryFragment.setPlaybackTimer(false);
                                }catch (Exception e) {
                                }
                                playButton.setTag(-1);
                            } else {
                                playButton.setVisibility(View.GONE);
                                if (playWhenReady) {
                                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                                    // Post floating video event
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("floatingtype", 0);
                                        json.put("revid", item.getOwner().getRevId());
                                        EventBus.getDefault().post(new JsonHolder(json));
                                    } catch (Exception e) {
                                    }
                                    secondaryFragment.setPlayingPosition(position);
                                    secondaryFragment.setPlaybackTimer(true);
                                } else {
                                    secondaryFragment.setPlaybackTimer(false);
                                }
                            }
                        } else {
                            // Default case: pause playback
                            playerView.getPlayer().setPlayWhenReady(false);
                            // This branch runs when the primary fragment's filter is active, the
                            // secondary fragment blocks autoplay, or no fragment is set. The video
                            // is paused with the play icon shown and tag -1.
                            playButton.setImageResource(R.drawable.ic_play);
                            playButton.setVisibility(View.VISIBLE);
                            try {
                                if (primaryFragment != null) {
                                    primaryFragment.setPollingEnabled(false);
                                } else if (secondaryFragment != null) {
                                    secondaryFragment.setPlaybackTimer(false);
                                }
                            } catch (Exception e) {
                            }
                            playButton.setTag(-1);
                        }
                    }
                } else if (playbackState == Player.STATE_BUFFERING) {
                    // Buffering
                    playButton.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    };
}

/*
 * Binds a vertical feed of video posts to RecyclerView rows and drives their playback. Each row
 * either plays a direct video in a texture-based video view or uses an embedded player for URLs
 * whose host contains "youtube". Rows also show reactions, counters, follow controls and action
 * buttons. onCreateViewHolder picks a layout per item and binds the player as soon as the holder
 * is created, onBindViewHolder fills the text and images, and the host activity calls
 * setVideoPlayback as rows scroll in and out to start, resume or pause them. Playback state is
 * kept in two places: the integer tag on each player view, and the activity, which holds
 * per-position seek positions, volumes and durations plus the currently playing position. One
 * shared progressTask ticks every 200 ms to refresh the seek bar, save the position and drive the
 * up-next prompt, while hideControlsTask hides the play icon shortly after a tap.
 */
package com.velrevan.search.social.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.callback.SearchCallback;
import com.velrevan.search.floatingvideoview.FloatingVideoService;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.social.ImageLoaderHelper;
import com.velrevan.search.social.JustdialTextureVideo;
import com.velrevan.search.social.PlaybackOptionsListener;
import com.velrevan.search.social.SocialCallback;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialCustomShare;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoGestureListener;
import com.velrevan.search.social.socialreaction.SocialReaction;
import com.velrevan.search.social.SearchItemAdapter;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most paths cast the held activity to SocialVideoActivity without checking, so this adapter must
 * be hosted by that activity. The SearchCallback methods at the end are implemented with empty
 * bodies.
 */
public class SocialVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SearchCallback {
    /**
     * Playback states stored as Integer view tags on the player views. They use 5 to 9, while the
     * PLAYER_* values use 0 to 4, so one tag can be compared against both sets without a clash.
     */
    public static int STATE_PLAYING = 5;
    public static int STATE_PAUSED = 6;
    public static int STATE_BUFFERING = 7;
    public static int STATE_RESET = 9;
    public static int STATE_ENDED = 8;
    /**
     * Shared by both timers: starting either timer first removes whatever task this field holds,
     * so at most one progress ticker is queued at a time across all rows.
     */
    protected Runnable progressTask;
    /**
     * Holds the latest delayed hide of the controls. Each new tap replaces it after
     * cancelHideControls removes the previous one, so only the most recent tap's timeout fires.
     */
    protected Runnable hideControlsTask;
    protected Runnable counterTask;
    Activity activity;
    /**
     * Replaced by the list passed to the constructor. Positions handed out by the adapter index
     * straight into this list.
     */
    ArrayList<FeedItem> items = new ArrayList<>();
    /**
     * Loader-state value that follows PLAYER_LOADING (3). It sits in the same 0 to 4 range as the
     * PLAYER_* values.
     */
    int PLAYER_ERROR = 4;
    /**
     * When true, getItemCount adds one extra row past the last item, and getItemViewType gives
     * that row VIEW_TYPE_LOADING.
     */
    public boolean isLoadingMore = false;
    /**
     * Position whose direct video the adapter last started or prepared. Stopping a timer only
     * takes effect when the position passed in matches this value.
     */
    int playingPosition = 0;
    final Handler playHandler = new Handler();
    private SocialCallback socialListener;
    private PlaybackOptionsListener videoCallbacks;
    /**
     * VIEW_TYPE_VIDEO and VIEW_TYPE_YOUTUBE only choose a layout inside onCreateViewHolder and are
     * never returned from getItemViewType. VIEW_TYPE_LOADING is -1, which cannot match an item
     * position because positions start at 0.
     */
    private int VIEW_TYPE_VIDEO = 1;
    private int VIEW_TYPE_YOUTUBE = 2;
    private int VIEW_TYPE_LOADING = -1;
    /**
     * Loader states stored in the same player-view tags as the STATE_* values: 0 idle (thumbnail
     * only), 1 preparing, 2 ready (set at creation), 3 loading.
     */
    private int PLAYER_IDLE = 0;
    private int PLAYER_PREPARING = 1;
    int PLAYER_READY = 2;
    private int PLAYER_LOADING = 3;
    /**
     * Both handlers are built with the no-argument constructor, so they post to the looper of the
     * thread that creates the adapter. The adapter has to be created on the UI thread for the
     * posted tasks to be allowed to touch views.
     */
    protected final Handler controlHandler = new Handler();
    protected final Handler progressHandler = new Handler();

    /**
     * Stores the activity, item list and the two listeners. The layout manager and feed marker
     * arguments are accepted but not kept.
     */
    public SocialVideoAdapter(Activity activity, ArrayList<FeedItem> items, LinearLayoutManager layoutManager, SocialCallback socialListener, VideoFeedMarker videoFeedMarker, PlaybackOptionsListener openPlaybackListener) {
        this.activity = activity;
        this.items = items;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.socialListener = socialListener;
        this.videoCallbacks = openPlaybackListener;
    }

    /**
     * Fills the sponsored-post strip. An item whose rank equals SocialVideoActivity.STATE_DONE
     * gets the first-review prompt followed by the owner's name, plus a Comment action. Any other
     * rank gets a visit prompt whose action asks the activity to unhide the post at this position.
     */
    private void bindCommentPrompt(VideoItemViewHolder2 holder, final int position, FeedItem item) {
        // The click handlers capture the position at bind time, so a later insert or removal that
        // shifts items without a rebind makes them act on a different item.
        if (item.getRank() == SocialVideoActivity.STATE_DONE) {
            holder.tagText.setText(VectorApp.getInstance().getResources().getString(R.string.be_the_first_review_text) + item.getOwner().getName());
            holder.timeText.setText(VectorApp.getInstance().getResources().getString(R.string.comment_capital));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SocialVideoActivity) activity).onCommentClicked(items.get(position), position, false, -1);
                }
            });
        } else {
            // For any rank other than STATE_DONE, including unexpected values, this branch is
            // used.
            holder.tagText.setText(VectorApp.getInstance().getResources().getString(R.string.please_check_it_out));
            holder.timeText.setText(VectorApp.getInstance().getResources().getString(R.string.visit_now));
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SocialVideoActivity) activity).unhidePost(position);
                }
            });
        }
    }

    /**
     * Paints the follow text blue and makes the menu container open the custom share sheet for the
     * item at this position.
     */
    private void bindShareClick(VideoItemViewHolder2 holder, final int position) {
        holder.followText.setTextColor(ContextCompat.getColor(activity, R.color.justdial_blue));
        holder.menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks already run on the UI thread, so runOnUiThread runs shareFeed right away
                // rather than posting it.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareFeed(activity, items.get(position), position);
                    }
                });
            }
        });
    }

    /**
     * Formats a millisecond length as H:MM:SS when at least an hour remains after whole days are
     * dropped, and as MM:SS otherwise. For example, 3,725,000 ms is 3725 s, which gives hour 1,
     * minute 2, second 5 and the text "1:02:05". 65,000 ms gives "01:05".
     */
    private void formatDuration(int durationInMs, final TextView view) {
        int seconds = durationInMs / 1000;
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        // Hours are taken modulo 24, so a length of 25 hours shows as 1:00:00.
        long hour = (seconds / (60 * 60)) % 24;
        if (hour > 0) {
            view.setText(String.format(Locale.US, "%d:%02d:%02d", hour, minute, second));
        } else {
            view.setText(String.format(Locale.US, "%02d:%02d", minute, second));
        }
    }

    /**
     * Fills the details block of a row from the item's page data: description, duration, author,
     * location, action buttons and the category, review and share counters. It then hands off to
     * bindReactionRow, bindCounts, bindCommentButton and bindShareClick. bindCounts rewrites
     * several of the same views afterwards (the comments container, the review and share labels
     * and their clicks), so its settings are the ones left in place.
     */
    private void bindFeedDetails(final VideoItemViewHolder2 holder2, final int position) {
        // A description counts as present only if it is non-null and not blank after trimming.
        // Otherwise the subtitle view is hidden so a recycled row shows no stale text.
        if (items.get(position).getPageData().getDescription() != null && items.get(position).getPageData().getDescription().trim().length() > 0) {
            ImageLoaderHelper.loadText(activity, items.get(position).getPageData().getDescription(), holder2.subtitleText, items.get(position).isReady(), items.get(position).isLocked(), videoCallbacks, position, false, false, -1, this);
            holder2.subtitleText.setVisibility(View.VISIBLE);
        } else {
            holder2.subtitleText.setVisibility(View.GONE);
        }

        if (items.get(position).getPageData().getDuration() != null && items.get(position).getPageData().getDuration().trim().length() > 0) {
            holder2.durationText.setText(items.get(position).getPageData().getDuration());
            holder2.durationText.setVisibility(View.VISIBLE);
        } else {
            holder2.durationText.setVisibility(View.GONE);
        }
        if (items.get(position).getPageData().getAuthor() != null && items.get(position).getPageData().getAuthor().trim().length() > 0) {
            holder2.authorText.setText(items.get(position).getPageData().getAuthor());
            holder2.authorText.setVisibility(View.VISIBLE);
        } else {
            holder2.authorText.setVisibility(View.GONE);
        }
        // Presence is decided by the location object and the trimmed length of its name.
        if (items.get(position).getPageData().getLocation() != null && items.get(position).getPageData().getLocation().getName().trim().length() > 0) {
            holder2.locationText.setText(items.get(position).getPageData().getLocation().getName());
            holder2.locationText.setVisibility(View.VISIBLE);
        } else {
            holder2.locationText.setVisibility(View.GONE);
        }

        // Button lists take one of three forms: more than one button fills a horizontal list,
        // exactly one button becomes a single tappable label, and none hides both the list and the
        // card container.
        if (items.get(position).getPageData().getButtons() != null && items.get(position).getPageData().getButtons().size() > 0) {
            if (items.get(position).getPageData().getButtons() != null && items.get(position).getPageData().getButtons().size() > 1) {
                holder2.cardContainer.setVisibility(View.GONE);
                holder2.tagsList.setVisibility(View.VISIBLE);

                // The list's views, layout manager and adapter are cleared first, so the null
                // check below always passes. Each bind therefore installs a new horizontal manager
                // and a new adapter for this item's buttons.
                holder2.tagsList.removeAllViews();
                holder2.tagsList.setLayoutManager(null);
                holder2.tagsList.setAdapter(null);

                if (holder2.tagsList.getLayoutManager() == null) {
                    LinearLayoutManager costLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                    holder2.tagsList.setLayoutManager(costLayoutManager);
                    if (holder2.tagsList.getAdapter() == null) {
                        SearchItemAdapter searchItemAdapter = new SearchItemAdapter(activity, items.get(position).getPageData().getButtons(), true);
                        holder2.tagsList.setAdapter(searchItemAdapter);
                    }
                } else {
                    SearchItemAdapter searchItemAdapter = new SearchItemAdapter(activity, items.get(position).getPageData().getButtons(), true);
                    holder2.tagsList.setAdapter(searchItemAdapter);
                }
            } else if (items.get(position).getPageData().getButtons() != null && items.get(position).getPageData().getButtons().size() == 1) {
                // With a single button, its text goes on the view-count label and a tap runs the
                // button's home action. The list and card container stay hidden.
                holder2.tagsList.setVisibility(View.GONE);
                holder2.cardContainer.setVisibility(View.GONE);

                holder2.viewCountText.setText(items.get(position).getPageData().getButtons().get(0).getTxnBtnTxt());
                holder2.viewCountText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HomepageHelper.handleHomeAction(activity, items.get(position).getPageData().getButtons().get(0));
                    }
                });
            } else {
                holder2.tagsList.setVisibility(View.GONE);
                holder2.cardContainer.setVisibility(View.GONE);
            }
        } else {
            holder2.tagsList.setVisibility(View.GONE);
            holder2.cardContainer.setVisibility(View.GONE);

        }

        // Picks the plural string when the count is above 1 and the singular when it is exactly 1.
        // For example, 3 gives "3 " followed by the plural text.
        if (items.get(position).getGlobalCount().getCategoryCount() > 0) {
            if (items.get(position).getGlobalCount().getCategoryCount() > 1) {
                holder2.categoryText.setText(items.get(position).getGlobalCount().getCategoryCount() + " " + VectorApp.getInstance().getResources().getString(R.string.professions));
            } else {
                holder2.categoryText.setText(items.get(position).getGlobalCount().getCategoryCount() + " " + VectorApp.getInstance().getResources().getString(R.string.profession));
            }
            holder2.categoryText.setVisibility(View.VISIBLE);

        } else {
            holder2.categoryText.setVisibility(View.GONE);
        }
        // The comments container shows only when there is at least one review or share. Each label
        // that is hidden has its click handler cleared, so a hidden label cannot be triggered by a
        // stale listener.
        if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0) {
            holder2.commentsContainer.setVisibility(View.VISIBLE);
            if (items.get(position).getGlobalCount().getCommentCount() > 0) {
                if (items.get(position).getGlobalCount().getCommentCount() > 1) {
                    holder2.distanceText.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_caps));
                } else {
                    holder2.distanceText.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_caps));
                }
                holder2.distanceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComments(position, false);
                    }
                });
                holder2.distanceText.setVisibility(View.VISIBLE);

            } else {
                holder2.distanceText.setVisibility(View.GONE);
                holder2.distanceText.setOnClickListener(null);
            }


            if (items.get(position).getGlobalCount().getShareCount() > 0) {
                if (items.get(position).getGlobalCount().getShareCount() > 1) {
                    holder2.ratingText.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                } else {
                    holder2.ratingText.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                }
                holder2.ratingText.setVisibility(View.VISIBLE);
                holder2.ratingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialCardBinder.getInstance().shareViaAppList(activity, items.get(position), false, holder2.menuContainer, socialListener);
                    }
                });


            } else {
                holder2.ratingText.setVisibility(View.GONE);
                holder2.ratingText.setOnClickListener(null);
            }
        } else {
            holder2.commentsContainer.setVisibility(View.GONE);
        }
        // Tapping the location opens a URL built from the location name through
        // HomepageHelper.openUrl. Without a location the handler is removed.
        if (items.get(position).getPageData().getLocation() != null && items.get(position).getPageData().getLocation().getName().trim().length() > 0) {
            holder2.locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomepageHelper.openUrl(activity, items.get(position).getPageData().getLocation().getName());
                }
            });
        } else {
            holder2.locationLayout.setOnClickListener(null);
        }
        // Runs last, in this order. bindCounts comes after the counters above and overrides the
        // comments container and labels they set.
        bindReactionRow(holder2, position);
        bindCounts(holder2, position);

        bindCommentButton(holder2, position);
        bindShareClick(holder2, position);
    }

    /**
     * Does nothing for sponsored items. When auto-play is off in settings, the caller did not ask
     * for autoplay and the up-next prompt is hidden, the row shows only a sized thumbnail with a
     * play icon and is tagged PLAYER_IDLE; the tap then goes to ExpandClickListener. In every
     * other case the embedded player is set up straight away through setupYoutubePlayer.
     */
    private void bindYoutubeThumbnail(final YoutubePlayerJustdialWithActivity video, final LinearLayout youtubeControl, final RelativeLayout overlayContainer, final AppCompatImageView playIcon, final AppCompatImageView muteButton, final ImageView thumbnail, final int position, final boolean autoplay) {
        if (!items.get(position).isSponsored()) {
            // All three conditions must hold for the thumbnail-only mode. For example, a caller
            // passing autoplay true always reaches setupYoutubePlayer for a non-sponsored item.
            if (!AnalyticsTracker.getInstance(activity).isAutoPlayEnabled() && !autoplay && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                video.setTag(PLAYER_IDLE);
                video.setVisibility(View.GONE);
                overlayContainer.setVisibility(View.GONE);

                // The thumbnail takes the item's stored width and height, so the picture matches
                // the size the player will have.
                RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
                videoParams.width = items.get(position).getWidth();
                videoParams.height = items.get(position).getHeight();
                thumbnail.setLayoutParams(videoParams);
                thumbnail.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                playIcon.setImageResource(R.drawable.ic_play_circle);

                // The thumbnail is loaded as a bitmap resized to the item's width and height,
                // without a fade-in and with every variant kept in the disk cache.
                final BitmapRequestBuilder<String, Bitmap> updatedRequestCustomViewBR = Glide.with(VectorApp.getInstance()).load(items.get(position).getPageData().getThumbnailUrl()).asBitmap();
                updatedRequestCustomViewBR
                        .override(items.get(position).getWidth(), items.get(position).getHeight())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, Bitmap>() {
                            // Both callbacks return false, so the library still applies the loaded
                            // bitmap, or its error handling, to the thumbnail as usual.
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(thumbnail);

                try {
                    thumbnail.setVisibility(View.VISIBLE);
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.drawable.ic_play_circle);

                    // The play icon hands the player, thumbnail and controls to
                    // ExpandClickListener, which receives this adapter and the position to start
                    // playback on a tap.
                    playIcon.setOnClickListener(new ExpandClickListener(this, position, playIcon, video, thumbnail, youtubeControl, overlayContainer, muteButton));
                } catch (Exception ex) {

                }
            } else {
                // Playback path: hide the thumbnail and build the player now.
                video.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.GONE);
                setupYoutubePlayer(video, youtubeControl, overlayContainer, playIcon, muteButton, thumbnail, position);
            }

        }
    }

    /**
     * Sizes the embedded player and its control strip to the item, tags the player PLAYER_LOADING
     * and wires touch, play-icon and mute handlers. It then loads the video id taken from the
     * item's URL, with YoutubeStateListener receiving the player's state changes. The icon click
     * calls this method again when the tag is STATE_RESET, which re-sizes and reloads the player.
     */
    final void setupYoutubePlayer(final YoutubePlayerJustdialWithActivity video, final LinearLayout youtubeControl, final RelativeLayout overlayContainer, final AppCompatImageView playIcon, final AppCompatImageView muteButton, final ImageView thumbnail, final int position) {
        thumbnail.setVisibility(View.GONE);
        video.setVisibility(View.VISIBLE);
        final SeekBar seekBar = (SeekBar) overlayContainer.findViewById(R.id.seekbar);
        final TextView durationText = (TextView) overlayContainer.findViewById(R.id.duration_text);
        final TextView currentTimeText = (TextView) overlayContainer.findViewById(R.id.current_time_text);


        // The player view and its control container both take the item's width and height, so the
        // overlay controls line up with the video.
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) video.getLayoutParams();
        videoParams.width = items.get(position).getWidth();
        videoParams.height = items.get(position).getHeight();
        video.setLayoutParams(videoParams);

        LinearLayout.LayoutParams videoControlParams = (LinearLayout.LayoutParams) youtubeControl.getLayoutParams();
        videoControlParams.width = items.get(position).getWidth();
        videoControlParams.height = items.get(position).getHeight();
        youtubeControl.setLayoutParams(videoControlParams);

        // Marks the player as loading until the state listener replaces the tag.
        video.setTag(PLAYER_LOADING);
        YTParams ytParams = new YTParams();
        // Controls are set to 0 on the player parameters; the adapter's own play icon, mute button
        // and seek bar handle control.
        ytParams.setControls(0);
        final GestureDetector gestureDetector;
        // Only onPageChanged, onPageSelected and onVideoPrepared from the gesture listener do
        // anything here. The other callbacks are left empty.
        gestureDetector = new GestureDetector(activity, new VideoGestureListener(position, new VideoPlaybackCallback() {
            @Override
            public void onItemClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onPageChanged(int newpage) {

                // When the tag is neither playing nor ended, only a paused player reacts: it shows
                // the play icon and hides the overlay. When the tag is playing or ended, an ended
                // player is restarted, the icon switches to pause and the controls are scheduled
                // to hide.
                if (((Integer) video.getTag()) != STATE_PLAYING && (Integer) video.getTag() != STATE_ENDED) {
                    //if video paused
                    if ((Integer) video.getTag() == STATE_PAUSED) {
                        // Work is posted to the UI thread so the icon and overlay change even when
                        // the callback arrives from elsewhere. The hide task is cancelled first so
                        // it cannot remove the icon that was just shown.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (playIcon.getVisibility() == View.GONE) {
                                    cancelHideControls();
                                    playIcon.setVisibility(View.VISIBLE);
                                    overlayContainer.setVisibility(View.GONE);
                                }

                            }
                        });

                    }
                } else {
                    //if Video ended
                    if ((Integer) video.getTag() == STATE_ENDED) {
                        // For an ended video, play() starts it again from wherever the player is
                        // positioned.
                        video.play();
                    }
                    cancelHideControls();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The icon is hidden and then shown again within the same runnable, so
                            // the net result is a visible pause icon.
                            playIcon.setVisibility(View.GONE);
                            overlayContainer.setVisibility(View.GONE);
                            playIcon.setVisibility(View.VISIBLE);
                            playIcon.setImageResource(R.drawable.icon_pause);
                        }
                    });
                    cancelHideControls();
                    // The hide runs 3000 ms later and only if the tag still reads STATE_PLAYING at
                    // that moment. Pausing in the meantime therefore keeps the icon on screen.
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {
                            if ((Integer) video.getTag() == STATE_PLAYING) {
                                overlayContainer.setVisibility(View.GONE);
                                playIcon.setVisibility(View.GONE);
                            }
                        }
                    };
                    // controlHandler is used only for these hide tasks, so cancelHideControls can
                    // remove them without touching the progress ticker.
                    controlHandler.postDelayed(hideControlsTask, 3000);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the screen on while the embedded player is in use. Exceptions from the
                // activity call are ignored.
                try {
                    ((SocialVideoActivity) activity).keepScreenOn();
                } catch (Exception ex) {

                }

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder holder, int position, MediaPlayer mp) {
                try {
                    ((SocialVideoActivity) activity).keepScreenOn();
                } catch (Exception ex) {

                }

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }
        }));
        // Every finger-up restarts a 2000 ms timer that hides the play icon if the player is still
        // playing. The event always goes on to the gesture detector, and its return value decides
        // whether the touch is consumed.
        video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    cancelHideControls();
                    hideControlsTask = new Runnable() {
                        @Override
                        public void run() {
                            if ((Integer) video.getTag() == STATE_PLAYING) {
                                playIcon.setVisibility(View.GONE);
                            }
                        }
                    };
                    controlHandler.postDelayed(hideControlsTask, 2000);

                }

                return gestureDetector.onTouchEvent(event);
            }
        });

        // The video id is the text after the last slash, taken as-is. For example, "a/b/XYZ" gives
        // "XYZ". Java's split drops trailing empty strings, so "a/b/" gives "b".
        String youtubeUrl = items.get(position).getPageData().getVideoUrl();
        String[] youtubeArr = youtubeUrl.split("/");
        String youtubeId = youtubeArr[youtubeArr.length - 1];
        // Toggles playback from the video tag. Playing pauses and shows the play image. Paused or
        // ended stops any floating video, plays, and rewinds to 0 if it had ended. Reset rebuilds
        // the player. The icon's own tag records the last action, while the video tag is left to
        // the state listener.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) video.getTag() == STATE_PLAYING) {
                    video.pause();
                    playIcon.setVisibility(View.VISIBLE);
                    overlayContainer.setVisibility(View.GONE);
                    playIcon.setImageResource(R.drawable.ic_play_circle);
                    playIcon.setTag(STATE_PAUSED);
                } else if ((Integer) video.getTag() == STATE_PAUSED || (Integer) video.getTag() == STATE_ENDED) {


                    // Stops the floating player first so two videos never play at once when a row
                    // is resumed.
                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    overlayContainer.setVisibility(View.GONE);

                    thumbnail.setVisibility(View.GONE);
                    video.play();
                    // The tag is still STATE_ENDED right after play(), so this rewind restarts an
                    // ended video from the beginning. A paused video keeps its place.
                    if (video.getTag() != null && (Integer) video.getTag() == STATE_ENDED) {
                        video.seekTo(0.0);
                    }
                    playIcon.setVisibility(View.GONE);
                    playIcon.setImageResource(R.drawable.icon_pause);
                    playIcon.setTag(STATE_PLAYING);


                } else if ((Integer) video.getTag() == STATE_RESET) {
                    // STATE_RESET rebuilds the player from scratch with the same views and
                    // position.
                    setupYoutubePlayer(video, youtubeControl, overlayContainer, playIcon, muteButton, thumbnail, position);

                }
            }
        });
        // The mute button's tag holds Integer 1 (sound on) or 0 (muted). Each tap flips the
        // player, the icon and the tag, and reports volume 0 or 1 for this position to the
        // activity.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) muteButton.getTag() == 1) {
                    video.mute();
                    muteButton.setTag(0);
                    muteButton.setImageResource(R.drawable.ic_mute);
                    ((SocialVideoActivity) activity).setVolume(0f, position);
                } else {
                    video.unmute();
                    muteButton.setTag(1);
                    muteButton.setImageResource(R.drawable.ic_volume_on);
                    ((SocialVideoActivity) activity).setVolume(1f, position);
                }
            }
        });
        // Loads by id. YoutubeStateListener receives this adapter, the views and the position, so
        // it can update tags and start the timer as the player changes state.
        video.loadVideo(youtubeId, ytParams, new YoutubeStateListener(this, video, muteButton, position, playIcon, seekBar, currentTimeText, durationText, overlayContainer));

    }

    /**
     * sort map using values
     */
    private static <K, V extends Comparable<? super V>> Map<K, V>
    sortMapByValue(Map<K, V> map) {
        // Copies the entries into a list, sorts them ascending by value and rebuilds a
        // LinkedHashMap so iteration follows that order. Collections.sort is stable, so entries
        // with equal values keep the order the source map gave them. An empty map returns an empty
        // map.
        List<Map.Entry<K, V>> list =
                new LinkedList<>(map.entrySet());
        // Values are compared with their natural order, so a null value would fail here.
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {
            @Override
            public int compare(Map.Entry<K, V> o1,
                               Map.Entry<K, V> o2) {
                return (o1.getValue()).compareTo(o2.getValue());
            }
        });

        // A LinkedHashMap keeps insertion order, and that is what carries the sorted order to the
        // caller.
        Map<K, V> result = new LinkedHashMap<>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }


    /**
     * Hides the given icon with GONE, so it takes up no layout space.
     */
    private void hideView(AppCompatImageView imageView) {
        imageView.setVisibility(View.GONE);
    }

    private void showOverlay(View view) {

    }

    private void hideOverlay(View view) {

    }

    /**
     * set loading state onbuffering or playback completed
     */
    private void setLoadingState(boolean isLoading, final RelativeLayout overlay, AppCompatImageView playIcon) {
        // true shows the play icon with the pause image, and false hides the icon. The overlay
        // helpers it calls make no changes.
        if (isLoading) {
            showOverlay(overlay);
            playIcon.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.icon_pause);
        } else {
            hideOverlay(overlay);
            playIcon.setVisibility(View.GONE);
        }
    }


    /**
     * The bookmark container opens comments with showKeyboard set to true, so the comment screen
     * opens ready to type.
     */
    private void bindCommentButton(VideoItemViewHolder2 holder2, final int position) {
        holder2.bookmarkContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openComments(position, true);
            }
        });
    }


    /**
     * Sets the comments container, the review and share labels and the footer from the item's
     * counts. If there are comments, shares or categories, the container shows. If there are none
     * of these, the footer stays only when the item has reactions and at least one reaction id,
     * and the container is hidden.
     */
    public void bindCounts(final VideoItemViewHolder2 holder2, final int position) {
        // Unlike bindFeedDetails, a category count alone also shows the container, even when both
        // labels inside it end up hidden.
        if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0 || items.get(position).getGlobalCount().getCategoryCount() > 0) {
            holder2.commentsContainer.setVisibility(View.VISIBLE);
            if (items.get(position).getGlobalCount().getCommentCount() > 0) {
                if (items.get(position).getGlobalCount().getCommentCount() > 1) {
                    holder2.distanceText.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_caps));
                } else {
                    holder2.distanceText.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_caps));
                }
                holder2.distanceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openComments(position, false);
                    }
                });
                // The footer is forced visible whenever a review or share label is shown.
                holder2.footerLayout.setVisibility(View.VISIBLE);
                holder2.distanceText.setVisibility(View.VISIBLE);
            } else {
                holder2.distanceText.setVisibility(View.GONE);
                holder2.distanceText.setOnClickListener(null);
            }


            // Here the share-sheet anchor is the share label itself. bindFeedDetails anchors it to
            // the menu container, but this later call replaces that listener.
            if (items.get(position).getGlobalCount().getShareCount() > 0) {
                if (items.get(position).getGlobalCount().getShareCount() > 1) {
                    holder2.ratingText.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                } else {
                    holder2.ratingText.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                }
                holder2.footerLayout.setVisibility(View.VISIBLE);
                holder2.ratingText.setVisibility(View.VISIBLE);
                holder2.ratingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialCardBinder.getInstance().shareViaAppList(activity, items.get(position), false, holder2.ratingText, socialListener);
                    }
                });


            } else {
                holder2.ratingText.setVisibility(View.GONE);
                holder2.ratingText.setOnClickListener(null);
            }
        } else {
            // The list is replaced by the result of getReactionIds, so the allocation and clear
            // before it have no effect on the outcome.
            ArrayList<Integer> activeEmotions = new ArrayList<>();
            activeEmotions.clear();
            activeEmotions = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalCount().getEmotions());
            // Both a positive reaction total and at least one reaction id are needed. For example,
            // a total of 4 with an empty id list still hides the footer.
            if (items.get(position).getGlobalCount().getReactionCount() > 0 && activeEmotions.size() > 0) {
                holder2.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder2.footerLayout.setVisibility(View.GONE);
            }
            holder2.commentsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the follow label and icon inside a fragment view looked up by id. An owner status of
     * "B" shows Follow; any other value, null included, shows Unfollow. A tap while online flips
     * the status, rebinds the same view so the label changes at once, tells the activity and logs
     * the action. A tap while offline shows a retry toast. Any exception in binding or clicking is
     * swallowed.
     */
    public void bindFollowButton(final FeedItem feedModel, final View fragmentView, final Activity activity) {
        try {
            TextView followUnfollowTextView = (TextView) fragmentView.findViewById(R.id.follow_unfollow_feed);
            AppCompatImageView userImage = (AppCompatImageView) fragmentView.findViewById(R.id.user_follow_image);
            if (followUnfollowTextView != null) {
                // equals("B") is checked only after the null check, so a missing status falls into
                // the Unfollow branch instead of throwing.
                if (feedModel.getOwner().getFollowStatus() != null && feedModel.getOwner().getFollowStatus().equals("B")) {
                    followUnfollowTextView.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
                    userImage.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), userImage, R.drawable.ic_follow);
                    followUnfollowTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Connectivity is checked on every tap, not when binding, so the
                                // same button can work or show the toast depending on the network
                                // at the time.
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String mobileNo = feedModel.getOwner().getMobile();
                                    String businessName = feedModel.getOwner().getName();
                                    String userId = feedModel.getOwner().getFollowStatus();
                                    // The model is changed before rebinding, so the recursive call
                                    // reads the new status and installs the opposite handler.
                                    feedModel.getOwner().setFollowStatus("A");
                                    bindFollowButton(feedModel, fragmentView, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivity) {
                                            ((SocialVideoActivity) activity).updateFollowStatus(mobileNo, "A");
                                        }
                                    } catch (Exception e) {
                                    }

                                    // The analytics label joins a fixed prefix, the owner's mobile
                                    // and the business name with "$". For example, mobile M and
                                    // name N give "newtypefollow$M$N".
                                    AnalyticsTracker.getTracker().follow(null, feedModel.getOwner().getMobile(), "newtypefollow$" + mobileNo + "$" + businessName, -1, true);
                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.refresh_retry));
                                }

                            } catch (Exception ex) {
                            }
                        }
                    });
                } else {
                    // The leading space separates the unfollow text from the icon next to it.
                    followUnfollowTextView.setText(" " + VectorApp.getInstance().getResources().getString(R.string.unfollow));
                    userImage.setVisibility(View.VISIBLE);
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), userImage, R.drawable.ic_unfollow);

                    followUnfollowTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                    String mobileNo = feedModel.getOwner().getMobile();
                                    String businessName = feedModel.getOwner().getName();
                                    String userId = feedModel.getOwner().getFollowStatus();
                                    feedModel.getOwner().setFollowStatus("B");
                                    bindFollowButton(feedModel, fragmentView, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivity) {
                                            ((SocialVideoActivity) activity).updateFollowStatus(mobileNo, "B");
                                        }
                                    } catch (Exception e) {
                                    }

                                    AnalyticsTracker.getTracker().unfollow(null, feedModel.getOwner().getMobile(), "newtypeunfollow$" + mobileNo + "$" + businessName, -1, true);

                                } else {
                                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.refresh_retry));
                                }

                            } catch (Exception ex) {
                            }

                        }
                    });
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Same Follow/Unfollow toggle as bindFollowButton, but on a row holder. It also requires a
     * stored user number. Without one, a tap opens the login screen with a JSON payload describing
     * the pending follow or unfollow, and the local status is left unchanged.
     */
    public void bindFollowAction(final FeedItem feedModel, final VideoItemViewHolder2 holder2, final Activity activity) {
        try {
            // Status "B" shows Follow, and anything else, including null, shows Unfollow, as in
            // bindFollowButton.
            if (feedModel.getOwner().getFollowStatus() != null && feedModel.getOwner().getFollowStatus().equals("B")) {
                holder2.actionText.setText(VectorApp.getInstance().getResources().getString(R.string.follow));
                holder2.actionText.setVisibility(View.VISIBLE);
                holder2.leftArrow.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.leftArrow, R.drawable.ic_follow);
                holder2.actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String mobileNo = feedModel.getOwner().getMobile();
                                String businessName = feedModel.getOwner().getName();
                                String userId = feedModel.getOwner().getFollowStatus();

                                // The status is flipped only when the user has a number on record.
                                // Otherwise the flow goes to login.
                                if (HomepageHelper.hasUserNumber()) {
                                    feedModel.getOwner().setFollowStatus("A");
                                    bindFollowAction(feedModel, holder2, activity);
                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivity) {
                                            ((SocialVideoActivity) activity).updateFollowStatus(mobileNo, "A");
                                        }
                                    } catch (Exception e) {
                                    }

                                    AnalyticsTracker.getTracker().follow(null, feedModel.getOwner().getMobile(), "newtypevideofollow$" + mobileNo + "$" + businessName, -1, true);
                                } else {

                                    // The payload carries the caller tag, the owner's mobile, the
                                    // business name, the status the tap would have set, and a
                                    // promo flag. It goes to LoginActivity as a string extra under
                                    // its verificationObjExtra key.
                                    Intent loginSignUpIntent = new Intent(activity, LoginActivity.class);
                                    JSONObject verificationObj = new JSONObject();
                                    try {
                                        verificationObj.put("calledFrom", "fromFollowUnFollowFeed");
                                        verificationObj.put("mobile", mobileNo);
                                        verificationObj.put("target_name", businessName);
                                        // "A" here matches the status this Follow tap would set,
                                        // so the login flow can finish the same action.
                                        verificationObj.put("blockstatus", "A");
                                        verificationObj.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // NEW_TASK lets the login screen start even if the activity
                                    // reference is not an Activity context. It is added
                                    // unconditionally here.
                                    loginSignUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    loginSignUpIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                    activity.startActivity(loginSignUpIntent);
                                }

                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.refresh_retry));
                            }

                        } catch (Exception ex) {
                        }
                    }
                });
            } else {
                // The leading space separates the Unfollow text from the arrow icon.
                holder2.actionText.setText(" " + VectorApp.getInstance().getResources().getString(R.string.unfollow));
                holder2.actionText.setVisibility(View.VISIBLE);
                holder2.leftArrow.setVisibility(View.VISIBLE);
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.leftArrow, R.drawable.ic_unfollow);

                holder2.actionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                                String mobileNo = feedModel.getOwner().getMobile();
                                String businessName = feedModel.getOwner().getName();
                                String userId = feedModel.getOwner().getFollowStatus();
                                if (HomepageHelper.hasUserNumber()) {
                                    // Mirror of the follow branch: set "B", rebind so the label
                                    // flips to Follow, tell the activity, and log an unfollow.
                                    feedModel.getOwner().setFollowStatus("B");
                                    bindFollowAction(feedModel, holder2, activity);

                                    try {
                                        if (activity != null && activity instanceof SocialVideoActivity) {
                                            ((SocialVideoActivity) activity).updateFollowStatus(mobileNo, "B");
                                        }
                                    } catch (Exception e) {
                                    }

                                    AnalyticsTracker.getTracker().unfollow(null, feedModel.getOwner().getMobile(), "newtypevideounfollow$" + mobileNo + "$" + businessName, -1, true);

                                } else {
                                    Intent loginSignUpIntent = new Intent(activity, LoginActivity.class);
                                    JSONObject verificationObj = new JSONObject();
                                    try {
                                        verificationObj.put("calledFrom", "fromFollowUnFollowFeed");
                                        verificationObj.put("mobile", mobileNo);
                                        verificationObj.put("target_name", businessName);
                                        // "B" is the status this Unfollow tap would set.
                                        verificationObj.put("blockstatus", "B");
                                        verificationObj.put("promo", true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    loginSignUpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    loginSignUpIntent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
                                    activity.startActivity(loginSignUpIntent);
                                }

                            } else {
                                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.refresh_retry));
                            }

                        } catch (Exception ex) {
                        }
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Bind like/unlike Textview
     */
    public void bindReactions(final View fragmentView, final int position) {
        // Binds the reaction strip and the viewer's own reaction button inside a fragment view. Up
        // to three reaction icons are shown, the count label is filled, and a tap on the strip
        // opens the reaction breakdown. The button text, colour and icon follow the first
        // participant's reaction. Any lookup or binding failure is swallowed.
        if (fragmentView != null) {
            try {
                // Starts hidden and is shown again only when some reaction or count is present.
                final RelativeLayout overlayCount = (RelativeLayout) fragmentView.findViewById(R.id.overlay_count);
                overlayCount.setVisibility(View.GONE);
                // overlayCount and overlayLayout resolve the same id, so they are one view.
                final RelativeLayout overlayLayout = (RelativeLayout) fragmentView.findViewById(R.id.overlay_count);
                final RelativeLayout reactionLayout = (RelativeLayout) fragmentView.findViewById(R.id.emotion_container);
                final TextView likeCount = (TextView) fragmentView.findViewById(R.id.like_count);
                final TextView reactionText = (TextView) fragmentView.findViewById(R.id.emotion_text);
                final ImageView reactionImage = (ImageView) fragmentView.findViewById(R.id.emotion_image);
                final LinearLayout totalReactionCounts = (LinearLayout) fragmentView.findViewById(R.id.overlay_view);

                ArrayList<Integer> activeEmotions = new ArrayList<>();
                activeEmotions.clear();
                activeEmotions = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalCount().getEmotions());
                // Needs both a positive reaction total and at least one reaction id. Otherwise the
                // strip and count hide, and the overlay stays only if there are reviews or shares.
                if (items.get(position).getGlobalCount().getReactionCount() > 0 && activeEmotions.size() > 0) {


                    // Walks all six icon slots from the right. Slots 5, 4 and 3 receive the first
                    // three reaction ids, and the rest are hidden. For example, ids [2, 7] fill
                    // slot 5 with icon index 1 and slot 4 with icon index 0, and slots 3 to 0 are
                    // hidden.
                    for (int i = 0; i < 6; i++) {


                        if (i < activeEmotions.size() && i < 3) {
                            ImageView reactionImg = ((ImageView) reactionLayout.getChildAt(5 - i));

                            // Ids above 6 fall back to the first icon. Ids 1 to 6 map to icon
                            // index id - 1, so an id of 0 or below would index out of range.
                            if (activeEmotions.get(i) > 6) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImg, SocialReaction.EMOTION_ICONS[0]);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImg, SocialReaction.EMOTION_ICONS[activeEmotions.get(i) - 1]);
                            }
                            reactionLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                            overlayCount.setVisibility(View.VISIBLE);
                        } else {
                            reactionLayout.getChildAt(5 - i).setVisibility(View.GONE);
                        }
                    }
                    // The count label shows the total reaction count, not the number of icons
                    // drawn.
                    likeCount.setText(String.valueOf(items.get(position).getGlobalCount().getReactionCount()));
                    likeCount.setVisibility(View.VISIBLE);
                    reactionLayout.setVisibility(View.VISIBLE);
                    overlayLayout.setVisibility(View.VISIBLE);
                    overlayCount.setVisibility(View.VISIBLE);
                    // Opens the reaction screen with the review id, the total as a string and the
                    // emotions object wrapped in a one-element list under "emodata".
                    reactionLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent reactionIntent = new Intent(activity, SocialReaction.class);
                            reactionIntent.putExtra("internal_review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
                            reactionIntent.putExtra("emocount", String.valueOf(items.get(position).getGlobalCount().getReactionCount()));
                            ArrayList globalEmotions = new ArrayList<>();
                            globalEmotions.add(items.get(position).getGlobalCount().getEmotions());
                            reactionIntent.putParcelableArrayListExtra("emodata", globalEmotions);
                            activity.startActivity(reactionIntent);
                        }
                    });
                } else {
                    likeCount.setVisibility(View.GONE);
                    reactionLayout.setVisibility(View.GONE);

                    if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0) {
                        overlayLayout.setVisibility(View.VISIBLE);
                    } else {
                        overlayLayout.setVisibility(View.GONE);
                    }
                    reactionLayout.setOnClickListener(null);
                }
                // The first participant entry stands for the viewer's own reaction. With a "LIKED"
                // entry whose emotion is at most 6, the button uses that emotion's label, colour
                // and icon, indexed by emotion - 1. A higher emotion uses the liked style, and
                // anything else uses the default blue Like.
                if (items.get(position).getParticipants() != null) {
                    if (items.get(position).getParticipants().size() > 0 && items.get(position).getParticipants().get(0).getReviewType().equals("LIKED")) {
                        if (items.get(position).getParticipants().get(0).getEmotion() <= 6) {
                            reactionText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.EMOTION_LABELS[items.get(position).getParticipants().get(0).getEmotion() - 1]));
                            reactionText.setTextColor(ContextCompat.getColor(activity, SocialReaction.EMOTION_COLORS[items.get(position).getParticipants().get(0).getEmotion() - 1]));
                            HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImage, SocialReaction.EMOTION_BUTTON_ICONS[items.get(position).getParticipants().get(0).getEmotion() - 1]);
                        } else {
                            reactionText.setText(VectorApp.getInstance().getResources().getString(R.string.like));
                            reactionText.setTextColor(ContextCompat.getColor(activity, R.color.liked_color));
                            reactionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_liked));

                        }

                    } else {
                        reactionText.setText(VectorApp.getInstance().getResources().getString(R.string.like));
                        reactionText.setTextColor(ContextCompat.getColor(activity, R.color.justdial_blue));
                        reactionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_like));

                    }

                } else {
                    reactionText.setText(VectorApp.getInstance().getResources().getString(R.string.like));
                    reactionText.setTextColor(ContextCompat.getColor(activity, R.color.justdial_blue));
                    reactionImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_like));

                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Row-holder version of bindReactions. It fills the reaction overlay icons and count, sets the
     * footer, styles the reaction button from the viewer's first participant entry, and wires a
     * tap to react and a long press to open the reaction picker.
     */
    public void bindReactionRow(final VideoItemViewHolder2 holder2, final int position) {

        ArrayList<Integer> activeEmotions = new ArrayList<>();
        activeEmotions.clear();
        // The list created above is discarded and replaced by the ids from the global count.
        activeEmotions = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalCount().getEmotions());

        holder2.commentCountText.setTextColor(ContextCompat.getColor(activity, R.color.justdial_blue));
        if (items.get(position).getGlobalCount().getReactionCount() > 0 && activeEmotions.size() > 0) {

            // Same right-to-left slot fill as bindReactions: slots 5, 4 and 3 take up to three
            // ids, an id above 6 shows the first icon, and slots 2 to 0 are hidden.
            for (int i = 0; i < 6; i++) {
                if (i < activeEmotions.size() && i < 3) {
                    ImageView reactionImg = ((ImageView) holder2.overlayLayout.getChildAt(5 - i));
                    if (activeEmotions.get(i) > 6) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImg, SocialReaction.EMOTION_ICONS[0]);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), reactionImg, SocialReaction.EMOTION_ICONS[activeEmotions.get(i) - 1]);
                    }
                    holder2.overlayLayout.getChildAt(5 - i).setVisibility(View.VISIBLE);
                } else {
                    holder2.overlayLayout.getChildAt(5 - i).setVisibility(View.GONE);

                }
            }

            // When reactions exist, the footer is forced visible, because the overlay lives inside
            // it.
            holder2.likeCountText.setText(String.valueOf(items.get(position).getGlobalCount().getReactionCount()));
            holder2.likeCountText.setVisibility(View.VISIBLE);
            holder2.overlayLayout.setVisibility(View.VISIBLE);
            holder2.footerLayout.setVisibility(View.VISIBLE);


            holder2.overlayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent reactionIntent = new Intent(activity, SocialReaction.class);
                    reactionIntent.putExtra("internal_review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
                    reactionIntent.putExtra("emocount", String.valueOf(items.get(position).getGlobalCount().getReactionCount()));

                    ArrayList globalEmotions = new ArrayList<>();
                    globalEmotions.add(items.get(position).getGlobalCount().getEmotions());
                    reactionIntent.putParcelableArrayListExtra("emodata", globalEmotions);
                    activity.startActivity(reactionIntent);
                }
            });
        } else {
            // Without reactions, the footer still shows when there are reviews or shares, since
            // bindCounts fills those labels inside it.
            holder2.likeCountText.setVisibility(View.GONE);
            holder2.overlayLayout.setVisibility(View.GONE);
            if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0) {
                holder2.footerLayout.setVisibility(View.VISIBLE);
            } else {
                holder2.footerLayout.setVisibility(View.GONE);
            }
            holder2.overlayLayout.setOnClickListener(null);
        }
        // The viewer's reaction decides the button style. For an emotion of 1 or less, emotion - 1
        // == 0 selects a special icon with no padding. For emotions 2 to 6 the emotion's button
        // icon gets 6 px padding on every side. Above 6, or with no "LIKED" entry, the plain Like
        // style is used.
        if (items.get(position).getParticipants() != null) {
            if (items.get(position).getParticipants().size() > 0 && items.get(position).getParticipants().get(0).getReviewType().equals("LIKED")) {
                if (items.get(position).getParticipants().get(0).getEmotion() <= 6) {
                    holder2.shareCountText.setText(VectorApp.getInstance().getResources().getString(SocialReaction.EMOTION_LABELS[items.get(position).getParticipants().get(0).getEmotion() - 1]));
                    holder2.shareCountText.setTextColor(ContextCompat.getColor(activity, SocialReaction.EMOTION_COLORS[items.get(position).getParticipants().get(0).getEmotion() - 1]));
                    // For an emotion of exactly 1 this is index 0. An emotion of 0 or below would
                    // already have failed at the label lookup above.
                    if (items.get(position).getParticipants().get(0).getEmotion() - 1 == 0) {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.playIcon, R.drawable.icon_about_us);
                        holder2.playIcon.setPadding(0, 0, 0, 0);
                    } else {
                        HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.playIcon, SocialReaction.EMOTION_BUTTON_ICONS[items.get(position).getParticipants().get(0).getEmotion() - 1]);
                        holder2.playIcon.setPadding(6, 6, 6, 6);
                    }

                } else {
                    // Emotion above 6 on a "LIKED" entry: plain like text and icon, but in the
                    // liked colour.
                    holder2.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.like));
                    holder2.shareCountText.setTextColor(ContextCompat.getColor(activity, R.color.liked_color));
                    HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.playIcon, R.drawable.icon_liked);
                    holder2.playIcon.setPadding(6, 6, 6, 6);

                }

            } else {
                // Not liked, or no participants: default Like in blue with no padding.
                holder2.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.like));
                holder2.shareCountText.setTextColor(ContextCompat.getColor(activity, R.color.justdial_blue));
                HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.playIcon, R.drawable.icon_like);
                holder2.playIcon.setPadding(0, 0, 0, 0);
            }

        } else {
            holder2.shareCountText.setText(VectorApp.getInstance().getResources().getString(R.string.like));
            holder2.shareCountText.setTextColor(ContextCompat.getColor(activity, R.color.justdial_blue));
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), holder2.playIcon, R.drawable.icon_like);
            holder2.playIcon.setPadding(0, 0, 0, 0);
        }
        // A tap sends the viewer's current emotion to the activity, or
        // SocialReaction.DEFAULT_EMOTION when there is no participant entry. It only does this
        // when the host is a SocialVideoActivity.
        holder2.sharesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity != null && activity instanceof SocialVideoActivity) {
                    if (items.get(position).getParticipants() != null
                            && items.get(position).getParticipants().size() > 0
                            && items.get(position).getParticipants().get(0).getReviewType().equals("LIKED")) {
                        ((SocialVideoActivity) activity).onReactionClick(holder2, position, items.get(position), items.get(position).getParticipants().get(0).getEmotion());
                    } else if (items.get(position).getParticipants() != null && items.get(position).getParticipants().size() > 0) {
                        ((SocialVideoActivity) activity).onReactionClick(holder2, position, items.get(position), items.get(position).getParticipants().get(0).getEmotion());
                    } else {
                        ((SocialVideoActivity) activity).onReactionClick(holder2, position, items.get(position), SocialReaction.DEFAULT_EMOTION);
                    }
                }
            }
        });
        // A long press opens the reaction picker at the button's top-left corner in screen
        // coordinates.
        holder2.sharesContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int[] location = new int[2];
                Point point = new Point();
                holder2.sharesContainer.getLocationOnScreen(location);
                point.x = location[0];
                point.y = location[1];
                if (activity != null && activity instanceof SocialVideoActivity) {
                    ((SocialVideoActivity) activity).showReactionPopup(holder2, position, point);

                }
                // Returning true consumes the long press, so no click follows when the finger
                // lifts.
                return true;
            }
        });
    }

    /**
     * Bind video to viewholder
     */

    public void bindVideoView(final VideoViewHolder2 holder2, final int position) {

        // Prepares a direct-video row at creation time, for non-sponsored items only. The
        // controls, video and thumbnail are sized to the item, the mute button is hidden, the
        // loader is shown, the seek bar starts from the saved position and the thumbnail is
        // loaded. Any exception is printed and the row stays as inflated.
        if (!items.get(position).isSponsored()) {
            try {
                Uri imageUri = Uri.parse(items.get(position).getPageData().getVideoUrl());

                holder2.controlsLayout.setVisibility(View.VISIBLE);
                holder2.videoView.setVisibility(View.VISIBLE);

                // All three views use the item's width and height so the thumbnail, video and
                // overlay line up exactly.
                LinearLayout.LayoutParams controlLayouParams = (LinearLayout.LayoutParams) holder2.controlsLayout.getLayoutParams();
                controlLayouParams.width = items.get(position).getWidth();
                controlLayouParams.height = items.get(position).getHeight();
                holder2.controlsLayout.setLayoutParams(controlLayouParams);

                RelativeLayout.LayoutParams videoViewPrams = (RelativeLayout.LayoutParams) holder2.videoView.getLayoutParams();
                videoViewPrams.width = items.get(position).getWidth();
                videoViewPrams.height = items.get(position).getHeight();
                holder2.videoView.setLayoutParams(videoViewPrams);

                RelativeLayout.LayoutParams thumbParam = (RelativeLayout.LayoutParams) holder2.thumbImage.getLayoutParams();
                thumbParam.width = items.get(position).getWidth();
                thumbParam.height = items.get(position).getHeight();
                holder2.thumbImage.setLayoutParams(thumbParam);

                // INVISIBLE keeps the mute button's space in the layout while it is hidden.
                holder2.muteButton.setVisibility(View.INVISIBLE);
                holder2.rootLayout.setVisibility(View.GONE);


                holder2.loadingBar.setVisibility(View.VISIBLE);
                // The saved seek position is in milliseconds, as stored by the progress updates,
                // so a row re-created mid-video shows its earlier progress.
                holder2.seekBar.setProgress(((SocialVideoActivity) activity).getSeekPosition(position));
                // Returning false leaves touches on the thumbnail unconsumed, so they reach the
                // views behind it.
                holder2.thumbImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return false;
                    }
                });

                // Loads the thumbnail resized to the item, caching all variants on disk. When the
                // image is ready the thumbnail is made visible, and the listener returns false so
                // the library still sets it on the view.
                final DrawableRequestBuilder<String> updatedRequestCustomViewBR = Glide.with(VectorApp.getInstance()).load(items.get(position).getPageData().getThumbnailUrl());
                updatedRequestCustomViewBR
                        .override(items.get(position).getWidth(), items.get(position).getHeight())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String url, Target<GlideDrawable> sharedBannerTarget, boolean isFromMemoryCache, boolean
                                    isFirstResource) {
                                try {
                                    holder2.thumbImage.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {

                                }

                                return false;
                            }
                        });
                updatedRequestCustomViewBR.into(holder2.thumbImage);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * With start true, it cancels any queued ticker, hides the up-next prompt and posts a task
     * that updates progress every 200 ms. With start false, it acts only if position equals
     * playingPosition: the activity is told the timer stopped and the ticker is removed. For
     * example, a stop with position -1 does nothing unless playingPosition is -1.
     */
    protected void startVideoTimer(boolean start, final JustdialTextureVideo video, final SeekBar
            seekBar, final TextView currentTimeText, final TextView durationText, int position) {
        if (start) {
            if (progressHandler != null && progressTask != null) {
                progressHandler.removeCallbacks(progressTask);
            }

            ((SocialVideoActivity) activity).showUpNext(false, 0);

            // The task reposts itself after each run, so it keeps ticking until removeCallbacks is
            // called with this same task.
            progressTask = new Runnable() {
                @Override
                public void run() {
                    updateVideoProgress(video, seekBar, currentTimeText, durationText, position);
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressTask, 200);
        } else {
            // Guards against one row stopping the ticker that another playing row started.
            if (playingPosition == position) {
                try {
                    ((SocialVideoActivity) activity).onTimerStopped();
                } catch (Exception ex) {
                }
                if (progressHandler != null && progressTask != null) {
                    progressHandler.removeCallbacks(progressTask);
                }
            }
        }
    }


    /**
     * Same ticker as startVideoTimer, driving updateYoutubeProgress instead. It shares
     * progressTask, so starting it replaces a running direct-video ticker and the reverse.
     */
    protected void startYoutubeTimer(boolean start, final YoutubePlayerJustdialWithActivity youtubeVideo, final SeekBar
            seekBar, final TextView currentTimeText, final TextView durationText, final int position) {
        String tag = VectorApp.TAG;
        String message = "startCounter" + position + " " + start;
        if (start) {
            if (progressHandler != null && progressTask != null) {
                progressHandler.removeCallbacks(progressTask);

            }
            ((SocialVideoActivity) activity).showUpNext(false, 0);

            progressTask = new Runnable() {
                @Override
                public void run() {
                    updateYoutubeProgress(youtubeVideo, seekBar, currentTimeText, durationText, position);
                    progressHandler.postDelayed(this, 200);
                }
            };
            progressHandler.postDelayed(progressTask, 200);
        } else {
            if (playingPosition == position) {
                try {
                    ((SocialVideoActivity) activity).onTimerStopped();
                } catch (Exception ex) {

                }
                if (progressHandler != null && progressTask != null) {
                    progressHandler.removeCallbacks(progressTask);
                }
            }
        }
    }

    /**
     * Fragment-view version of the counter block. It shows review and share labels with plural or
     * singular text, wires their taps, and shows the play image only when both counts are
     * positive. With neither count, the counter container hides, and the overlay stays only if
     * reactions exist. Exceptions are swallowed.
     */
    public void bindCounterViews(final View fragmentView, final int position) {
        if (fragmentView != null) {
            try {
                final RelativeLayout overlayCount = (RelativeLayout) fragmentView.findViewById(R.id.overlay_count);
                overlayCount.setVisibility(View.GONE);

                final TextView secondCounterText = (TextView) fragmentView.findViewById(R.id.comment_count);
                final TextView firstCounterText = (TextView) fragmentView.findViewById(R.id.distance_text);
                final LinearLayout totalReactionCounts = (LinearLayout) fragmentView.findViewById(R.id.counter_container);
                final ImageView playImageView = (ImageView) fragmentView.findViewById(R.id.btn_play);
                // The counter container needs at least one review or share. A lone reaction total
                // leaves it hidden.
                if (items.get(position).getGlobalCount().getCommentCount() > 0 || items.get(position).getGlobalCount().getShareCount() > 0) {
                    totalReactionCounts.setVisibility(View.VISIBLE);
                    overlayCount.setVisibility(View.VISIBLE);
                    if (items.get(position).getGlobalCount().getCommentCount() > 0) {
                        if (items.get(position).getGlobalCount().getCommentCount() > 1) {
                            firstCounterText.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.reviews_caps));
                        } else {
                            firstCounterText.setText(items.get(position).getGlobalCount().getCommentCount() + " " + VectorApp.getInstance().getResources().getString(R.string.review_caps));
                        }
                        firstCounterText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openComments(position, false);
                            }
                        });
                        overlayCount.setVisibility(View.VISIBLE);
                        firstCounterText.setVisibility(View.VISIBLE);


                    } else {
                        firstCounterText.setVisibility(View.GONE);
                        firstCounterText.setOnClickListener(null);
                    }


                    if (items.get(position).getGlobalCount().getShareCount() > 0) {
                        if (items.get(position).getGlobalCount().getShareCount() > 1) {
                            secondCounterText.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.shares));
                        } else {
                            secondCounterText.setText(items.get(position).getGlobalCount().getShareCount() + " " + VectorApp.getInstance().getResources().getString(R.string.share));
                        }

                        overlayCount.setVisibility(View.VISIBLE);
                        secondCounterText.setVisibility(View.VISIBLE);
                        secondCounterText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SocialCardBinder.getInstance().shareViaAppList(activity, items.get(position), false, secondCounterText, socialListener);
                            }
                        });


                    } else {
                        secondCounterText.setVisibility(View.GONE);
                        secondCounterText.setOnClickListener(null);
                    }

                    // Both counts must be positive for the play image. For example, 2 reviews and
                    // 0 shares hide it.
                    if (items.get(position).getGlobalCount().getCommentCount() > 0 && items.get(position).getGlobalCount().getShareCount() > 0) {

                        overlayCount.setVisibility(View.VISIBLE);
                        playImageView.setVisibility(View.VISIBLE);

                    } else {
                        playImageView.setVisibility(View.GONE);
                    }
                } else {
                    // The list is replaced by the ids from the global count, so the first two
                    // lines only create a list that is thrown away.
                    ArrayList<Integer> activeEmotions = new ArrayList<>();
                    activeEmotions.clear();
                    activeEmotions = SocialCardBinder.getInstance().getReactionIds(items.get(position).getGlobalCount().getEmotions());
                    if (items.get(position).getGlobalCount().getReactionCount() > 0 && activeEmotions.size() > 0) {
                        overlayCount.setVisibility(View.VISIBLE);
                    } else {
                        overlayCount.setVisibility(View.GONE);
                    }
                    totalReactionCounts.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
    }


    /**
     * Starts, resumes or pauses the row's player when the host asks. For direct videos it tries,
     * in order: pause a playing video, start under the auto-play gate, restart a finished video
     * under the same gate, start because the caller forced autoplay, or pause. The embedded player
     * follows the same gate, then forced autoplay, then pause. Only the first matching branch
     * runs. Positions at or past the item count are ignored.
     */
    public void setVideoPlayback(View view, boolean isPlaying, int position, boolean autoplay) {
        // Guards the loading-footer position, which has no item behind it.
        if (position < items.size()) {
            final Uri imageUri = Uri.parse(items.get(position).getPageData().getVideoUrl());


            // Choosing the direct path requires a non-blank URL whose host does not contain
            // "youtube". getHost() is called on the parsed URI, so a URL without a host fails
            // here.
            if (imageUri != null && imageUri.toString().trim().length() > 0 && !imageUri.getHost().contains("youtube")) {

                final RelativeLayout videoLayout = (RelativeLayout) view.findViewById(R.id.video_layout);

                //controls
                final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
                final TextView currentTimeText = (TextView) view.findViewById(R.id.current_time_text);
                final TextView durationText = (TextView) view.findViewById(R.id.duration_text);
                final JustdialTextureVideo video = (JustdialTextureVideo) view.findViewById(R.id.video_view);
                final ImageView thumbimage = (ImageView) view.findViewById(R.id.video_thumb_image);
                final AppCompatImageView playicon = (AppCompatImageView) view.findViewById(R.id.play_icon);
                final AppCompatImageView muteButton = (AppCompatImageView) view.findViewById(R.id.mute_button);
                final RelativeLayout overlay = (RelativeLayout) view.findViewById(R.id.overlay);
                final ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading_bar);

                // In the texture layout the video view may be missing. Without it, nothing in this
                // branch runs.
                if (video != null) {
                    // First branch: a playing video that should stop is paused, the play icon is
                    // shown, the tag becomes STATE_PAUSED and the ticker stops when this is the
                    // playing position.
                    if (video != null && video.isPlaying() && !isPlaying) {
                        video.pause();
                        loading.setVisibility(View.GONE);
                        playicon.setVisibility(View.VISIBLE);
                        playicon.setImageResource(R.drawable.ic_play_circle);
                        video.setTag(STATE_PAUSED);
                        showOverlay(overlay);
                        startVideoTimer(false, video, seekBar, currentTimeText, durationText, position);
                    } else if (video != null && !video.isPlaying() && isPlaying && !items.get(position).isSponsored() && AnalyticsTracker.getInstance(activity).isAutoPlayEnabled() && !((SocialVideoActivity) activity).isPlaybackBlocked() && ((SocialVideoActivity) activity).getVisiblePercent(position) >= 50) {
                        // The gated start depends on the video's status number: status 1 shows the
                        // thumbnail and loader and restarts the ticker, status 0 prepares the
                        // source, and any status other than 6 starts or resumes playback. A status
                        // of 6 does nothing.
                        if (video.getStatus() == 1) {
                            playicon.setVisibility(View.GONE);
                            thumbimage.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.VISIBLE);
                            // The ticker is restarted with the current playingPosition, not this
                            // row's position.
                            startVideoTimer(true, video, seekBar, currentTimeText, durationText, playingPosition);

                        } else if (video.getStatus() == 0 && !items.get(position).isSponsored() && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            thumbimage.setVisibility(View.VISIBLE);
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            // Stops any floating player, then prepares this row's source.
                            // playingPosition moves here so the render-start callback in
                            // prepareVideo knows it may begin playback.
                            prepareVideo(videoLayout, position, Uri.parse(items.get(position).getPageData().getVideoUrl()));
                            playingPosition = position;

                        } else if (video.getStatus() != 6 && !items.get(position).isSponsored() && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            thumbimage.setVisibility(View.GONE);
                            loading.setVisibility(View.GONE);
                            // Resumes with this position's stored volume, seeking to the saved
                            // position unless the status is 5. The mute icon follows the volume,
                            // playingPosition moves here and the ticker starts.
                            video.setVolume(((SocialVideoActivity) activity).getVolume(position), ((SocialVideoActivity) activity).getVolume(position));
                            video.start();


                            // Status 5 skips the seek and resumes from where the player already
                            // is.
                            if (video.getStatus() != 5) {
                                video.seekTo(((SocialVideoActivity) activity).getSeekPosition(position));
                            }
                            // On this path the mute button's tag holds the volume as a Float, so
                            // the cast is to float. The embedded-player mute button stores Integer
                            // 1 or 0 instead, and each layout keeps its own type.
                            muteButton.setTag(((SocialVideoActivity) activity).getVolume(position));
                            // Only a volume of exactly 1 counts as sound on. Any other value mutes
                            // both channels and shows the muted icon.
                            if ((float) muteButton.getTag() == 1) {
                                video.setVolume(1f, 1f);
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_volume_on);
                            } else {
                                video.setVolume(0f, 0f);
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_mute);
                            }
                            playicon.setVisibility(View.GONE);
                            video.setTag(STATE_PLAYING);
                            hideView(playicon);
                            hideOverlay(overlay);
                            playingPosition = position;
                            startVideoTimer(true, video, seekBar, currentTimeText, durationText, position);
                        }
                    } else if (video != null && isPlaying && ((SocialVideoActivity) activity).getSeekPosition(position) == video.getDuration() && !items.get(position).isSponsored() && AnalyticsTracker.getInstance(activity).isAutoPlayEnabled() && !((SocialVideoActivity) activity).isPlaybackBlocked() && ((SocialVideoActivity) activity).getVisiblePercent(position) >= 50) {
                        // A finished video is one whose saved seek equals its duration. It is
                        // restarted from 0 by resetting the saved seek before choosing the same
                        // status actions as the gated start.
                        thumbimage.setVisibility(View.GONE);
                        ((SocialVideoActivity) activity).setSeekPosition(0, position);
                        // Same three status cases as the gated start, without the sponsored check
                        // inside.
                        if (video.getStatus() == 1) {
                            playicon.setVisibility(View.GONE);
                            thumbimage.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.VISIBLE);
                            startVideoTimer(true, video, seekBar, currentTimeText, durationText, playingPosition);

                        } else if (video.getStatus() == 0 && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            thumbimage.setVisibility(View.VISIBLE);
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            prepareVideo(videoLayout, position, Uri.parse(items.get(position).getPageData().getVideoUrl()));
                            playingPosition = position;

                        } else if (video.getStatus() != 6 && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            thumbimage.setVisibility(View.GONE);
                            video.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                            video.setVolume(((SocialVideoActivity) activity).getVolume(position), ((SocialVideoActivity) activity).getVolume(position));
                            video.start();


                            if (video.getStatus() != 5) {
                                video.seekTo(((SocialVideoActivity) activity).getSeekPosition(position));
                            }
                            muteButton.setTag(((SocialVideoActivity) activity).getVolume(position));
                            if ((float) muteButton.getTag() == 1) {
                                video.setVolume(1f, 1f);
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_volume_on);
                            } else {
                                video.setVolume(0f, 0f);
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_mute);
                            }
                            playicon.setVisibility(View.GONE);
                            video.setTag(STATE_PLAYING);
                            hideView(playicon);
                            hideOverlay(overlay);
                            playingPosition = position;
                            startVideoTimer(true, video, seekBar, currentTimeText, durationText, position);
                        }

                    } else if (isPlaying && autoplay) {
                        // Reached when the caller forces autoplay and the earlier gates failed.
                        // For example, auto-play is off in settings, isPlaying and autoplay are
                        // true, and the video is paused: the gated branches fail, so this one
                        // starts playback.
                        thumbimage.setVisibility(View.GONE);

                        if (video.getStatus() == 1) {
                            playicon.setVisibility(View.GONE);
                            thumbimage.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.VISIBLE);
                            startVideoTimer(true, video, seekBar, currentTimeText, durationText, playingPosition);

                        } else if (video.getStatus() == 0 && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            thumbimage.setVisibility(View.VISIBLE);
                            playicon.setVisibility(View.GONE);
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            prepareVideo(videoLayout, position, Uri.parse(items.get(position).getPageData().getVideoUrl()));
                            playingPosition = position;

                        } else if (video.getStatus() != 6 && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            thumbimage.setVisibility(View.GONE);
                            video.setVisibility(View.VISIBLE);
                            loading.setVisibility(View.GONE);
                            video.setVolume(((SocialVideoActivity) activity).getVolume(position), ((SocialVideoActivity) activity).getVolume(position));
                            video.start();


                            // Seeks to the saved position unconditionally, then again unless the
                            // status is 5.
                            video.seekTo(((SocialVideoActivity) activity).getSeekPosition(position));
                            if (video.getStatus() != 5) {
                                video.seekTo(((SocialVideoActivity) activity).getSeekPosition(position));

                            }

                            muteButton.setTag(((SocialVideoActivity) activity).getVolume(position));
                            if ((float) muteButton.getTag() == 1) {
                                video.setVolume(1f, 1f);
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_volume_on);
                            } else {
                                video.setVolume(0f, 0f);
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_mute);
                            }
                            playicon.setVisibility(View.GONE);
                            video.setTag(STATE_PLAYING);
                            hideView(playicon);
                            hideOverlay(overlay);
                            playingPosition = position;
                            startVideoTimer(true, video, seekBar, currentTimeText, durationText, position);
                        }

                    } else if (video != null && !isPlaying) {
                        // Last direct-video case: a stop request for a video that was not seen as
                        // playing still pauses it and stops the ticker.
                        video.pause();
                        loading.setVisibility(View.GONE);
                        playicon.setVisibility(View.VISIBLE);
                        playicon.setImageResource(R.drawable.ic_play_circle);
                        video.setTag(STATE_PAUSED);
                        showOverlay(overlay);
                        startVideoTimer(false, video, seekBar, currentTimeText, durationText, position);
                    }
                }
            } else if (imageUri != null && imageUri.toString().trim().length() > 0 && imageUri.getHost().contains("youtube")) {
                // Embedded-player case. These lookups assume the embedded layout, and volumeButton
                // resolves the same view as muteButton.
                final YoutubePlayerJustdialWithActivity video = (YoutubePlayerJustdialWithActivity) view.findViewById(R.id.youtube_player);
                final RelativeLayout overlay = (RelativeLayout) view.findViewById(R.id.overlay);
                final LinearLayout youtubeControl = (LinearLayout) view.findViewById(R.id.youtube_control);
                final AppCompatImageView playIcon = (AppCompatImageView) view.findViewById(R.id.youtube_play_icon);
                final AppCompatImageView muteButton = (AppCompatImageView) view.findViewById(R.id.mute_button);
                // The thumbnail id comes from a different resource package than the rest of this
                // layout.
                final ImageView thumbimage = (ImageView) view.findViewById(com.peldelia.R.id.image);
                //controls
                final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
                final TextView durationText = (TextView) view.findViewById(R.id.duration_text);
                final TextView currentTimeText = (TextView) view.findViewById(R.id.current_time_text);
                final AppCompatImageView volumeButton = (AppCompatImageView) view.findViewById(R.id.mute_button);
                // Gated start: requested, not sponsored, auto-play on, playback not blocked and at
                // least half the row visible. A PLAYER_PREPARING or PLAYER_IDLE tag goes through
                // bindYoutubeThumbnail. Because auto-play is on, that call goes straight to
                // building the player.
                if (video != null && isPlaying && !items.get(position).isSponsored() && AnalyticsTracker.getInstance(activity).isAutoPlayEnabled() && !((SocialVideoActivity) activity).isPlaybackBlocked() && ((SocialVideoActivity) activity).getVisiblePercent(position) >= 50) {

                    // The tag is unboxed without a null check here, so this path relies on the tag
                    // set when the holder was created.
                    if ((Integer) video.getTag() == PLAYER_PREPARING && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                        bindYoutubeThumbnail(video, youtubeControl, overlay, playIcon, muteButton, thumbimage, position, false);
                        playingPosition = position;
                    } else if ((Integer) video.getTag() == PLAYER_IDLE && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                        bindYoutubeThumbnail(video, youtubeControl, overlay, playIcon, muteButton, thumbimage, position, false);

                        playingPosition = position;
                    } else if (!((SocialVideoActivity) activity).isPlaybackBlocked()) {

                        // Any other tag means the player is already built: show it, rewind if
                        // ended, play, apply the mute preference, hide the icon and overlay, and
                        // start the ticker.
                        thumbimage.setVisibility(View.GONE);
                        video.setVisibility(View.VISIBLE);
                        if (video.getTag() != null && (Integer) video.getTag() == STATE_ENDED) {
                            video.seekTo(0.0);
                        }
                        video.play();
                        // The preference defaults to true, and true unmutes the player and tags
                        // the button 1. false mutes it and tags it 0, which is the convention the
                        // mute click handler reads.
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
                            video.unmute();
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.ic_volume_on);
                        } else {
                            video.mute();
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.ic_mute);
                        }

                        playIcon.setVisibility(View.GONE);
                        overlay.setVisibility(View.GONE);
                        startYoutubeTimer(true, video, seekBar, currentTimeText, durationText, position);
                        playingPosition = position;
                    }
                } else if (video != null && isPlaying && autoplay) {

                    // Forced autoplay passes true to bindYoutubeThumbnail, so the thumbnail-only
                    // mode is skipped even when auto-play is off in settings.
                    if ((Integer) video.getTag() == PLAYER_PREPARING && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                        bindYoutubeThumbnail(video, youtubeControl, overlay, playIcon, muteButton, thumbimage, position, true);
                        playingPosition = position;
                    } else if ((Integer) video.getTag() == PLAYER_IDLE && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                        bindYoutubeThumbnail(video, youtubeControl, overlay, playIcon, muteButton, thumbimage, position, true);

                        playingPosition = position;
                    } else if (!((SocialVideoActivity) activity).isPlaybackBlocked()) {

                        thumbimage.setVisibility(View.GONE);
                        video.setVisibility(View.VISIBLE);
                        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
                            video.unmute();
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.ic_volume_on);
                        } else {
                            video.mute();
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.ic_mute);
                        }

                        // An ended player restarts from 0. Otherwise it resumes from the saved
                        // seek position. The tag is set to STATE_PLAYING right after play().
                        if (video.getTag() != null && (Integer) video.getTag() == STATE_ENDED) {
                            video.seekTo(0.0);
                        } else {
                            video.seekTo(((SocialVideoActivity) activity).getSeekPosition(position));
                        }

                        video.play();
                        // Setting the tag here lets isVideoPlaying and the icon handlers see the
                        // player as playing before the state listener reports it.
                        video.setTag(STATE_PLAYING);

                        playIcon.setVisibility(View.GONE);
                        overlay.setVisibility(View.GONE);
                        startYoutubeTimer(true, video, seekBar, currentTimeText, durationText, position);
                        playingPosition = position;
                    }
                } else if (video != null && !isPlaying && video.getTag() != null && (Integer) video.getTag() != STATE_RESET) {
                    // Pause path. It is skipped when the tag is null or STATE_RESET, so a player
                    // waiting to be rebuilt is left alone.
                    overlay.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                    playIcon.setImageResource(R.drawable.ic_play_circle);
                    video.pause();
                    video.setTag(STATE_PAUSED);
                    startYoutubeTimer(false, video, seekBar, currentTimeText, durationText, position);

                }
            }
        }

    }


    /**
     * Runs on every ticker beat for a direct video. While the position is strictly between 0 and
     * the duration, it updates the seek bar and time label, saves the position, marks the post
     * viewed after 15 s and drives the up-next prompt. Once the position reaches the duration, it
     * goes to the end-of-video handling.
     */
    protected void updateVideoProgress(JustdialTextureVideo video, SeekBar seekBar, TextView
            currentTimeText, TextView durationText, int position) {
        // The duration label is refreshed on every tick, before any range check.
        formatDuration(video.getDuration(), durationText);
        int currentPosition = video.getCurrentPosition();

        // A position of 0 or one at or past the duration skips the normal update and goes to the
        // end handling below.
        if (currentPosition > 0 && currentPosition <
                video.getDuration() && video.getDuration() >= 0) {
            seekBar.setProgress(currentPosition);
            ((SocialVideoActivity) activity).setSeekPosition(currentPosition, position);
            try {
                ((SocialVideoActivity) activity).onProgressUpdate();
            } catch (Exception ex) {

            }
            // The current time is rounded to the nearest second. For example, 59,600 ms becomes 60
            // s and shows as "01:00". The estimate below truncates instead.
            int seconds1 = Math.round(currentPosition / 1000f);
            long second1 = seconds1 % 60;
            long minute1 = (seconds1 / 60) % 60;
            long hour1 = (seconds1 / (60 * 60)) % 24;


            // Both values are truncated to whole seconds. For example, a duration of 60,900 ms and
            // a position of 51,200 ms give 60 and 51, so 9 seconds remain.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(video.getDuration());
            long second = TimeUnit.MILLISECONDS.toSeconds(video.getCurrentPosition());
            // Checked on every tick once 15 s have played, so markViewed is called repeatedly.
            // Failures are ignored.
            if (second >= 15 && position >= 0) {
                try {
                    ((SocialVideoActivity) activity).markViewed(String.valueOf(items.get(position).getOwner().getReviewId()), items.get(position));
                } catch (Exception ex) {

                }
            }
            // The up-next countdown appears when 10 or fewer whole seconds remain and the video is
            // still playing. For example, 9 remaining seconds pass showUpNext(true, duration -
            // position) in milliseconds.
            long estimatedTime = seconds - second;

            if (hour1 > 0) {
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour1, minute1, second1));
            } else {
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute1, second1));
            }

            // This runs only while the up-next prompt is hidden. A progress
            // below 100 shows the prompt with no countdown. With auto-play-next on, the prompt is
            // hidden again, the timer stops, the saved position returns to 0 and the next item
            // plays.
            if ((Integer) video.getTag() == STATE_ENDED && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                if (((SocialVideoActivity) activity).getProgress() < 100) {
                    ((SocialVideoActivity) activity).showUpNext(true, 0);

                }

                // With auto-play-next on, the adapter hands over to the next item itself.
                if (((SocialVideoActivity) activity).isAutoPlayNext()) {
                    ((SocialVideoActivity) activity).showUpNext(false, 0);
                    startVideoTimer(false, video, seekBar, currentTimeText, durationText, position);
                    ((SocialVideoActivity) activity).setSeekPosition(0, position);
                    ((SocialVideoActivity) activity).playNext(position);

                } else {
                    // Without auto-play-next, the local playingPosition is synced to the
                    // activity's first, so the stop call below passes its position guard and the
                    // ticker ends.
                    playingPosition = ((SocialVideoActivity) activity).getPlayingPosition();
                    startVideoTimer(false, null, null, null, null, ((SocialVideoActivity) activity).getPlayingPosition());
                }

            } else if (estimatedTime <= 10 && video.isPlaying() && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                ((SocialVideoActivity) activity).showUpNext(true, video.getDuration() - video.getCurrentPosition());
            } else {
                ((SocialVideoActivity) activity).showUpNext(false, 0);
            }
        } else {
            // End reached (position at or past a non-negative duration, prompt hidden): prompt if
            // progress is below 100, and advance if auto-play-next is on. Otherwise the up-next
            // prompt is hidden.
            if (currentPosition > 0 && currentPosition >=
                    video.getDuration() && video.getDuration() >= 0 && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                if (((SocialVideoActivity) activity).getProgress() < 100) {
                    ((SocialVideoActivity) activity).showUpNext(true, 0);

                }

                if (((SocialVideoActivity) activity).isAutoPlayNext()) {
                    ((SocialVideoActivity) activity).showUpNext(false, 0);
                    startVideoTimer(false, video, seekBar, currentTimeText, durationText, position);
                    ((SocialVideoActivity) activity).setSeekPosition(0, position);
                    ((SocialVideoActivity) activity).playNext(position);

                }
            } else {
                ((SocialVideoActivity) activity).showUpNext(false, 0);
            }
        }
    }

    /**
     * Ticker body for the embedded player. It writes the duration and a current time taken from
     * the saved seek position, then reports progress. While the live position is inside the
     * duration, it updates the seek bar, saves the position, rewrites the time label from the live
     * value and drives the up-next prompt. At the end it hands over to the next item like the
     * direct-video path.
     */
    protected void updateYoutubeProgress(YoutubePlayerJustdialWithActivity youtubeVideo, SeekBar seekBar, TextView
            currentTimeText, TextView durationText, int position) {


        // The cast applies before the division, so this is whole seconds. For example, 3,725,000
        // ms gives 3725.
        int duration = (int) youtubeVideo.getDurationInMillisecond() / 1000;

        int currentPosition = (int) youtubeVideo.getCurrentTimeInmiliiSecond();


        // Duration 3725 s splits into hour 1, minute 2, second 5 and shows "1:02:05". Hours are
        // taken modulo 24.
        long second = duration % 60;
        long minute = (duration / 60) % 60;
        long hour = (duration / (60 * 60)) % 24;

        if (hour > 0) {
            // When the duration has hours, the current time from the saved seek also uses H:MM:SS.
            // For example, a saved 65,000 ms shows "0:01:05", and nothing saved shows "00:00:00".
            if (((SocialVideoActivity) activity).getSeekPosition(position) > 0) {
                int seconds = ((SocialVideoActivity) activity).getSeekPosition(position) / 1000;
                long second1 = seconds % 60;
                int minute1 = (seconds / 60) % 60;
                long hour1 = (seconds / (60 * 60)) % 24;
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour1, minute1, second1));
            } else {
                currentTimeText.setText("00:00:00");

            }
            durationText.setText(String.format(Locale.US, "%d:%02d:%02d", hour, minute, second));
        } else {
            if (((SocialVideoActivity) activity).getSeekPosition(position) > 0) {
                int seconds = ((SocialVideoActivity) activity).getSeekPosition(position) / 1000;
                long second1 = seconds % 60;
                int minute1 = (seconds / 60) % 60;
                long hour1 = (seconds / (60 * 60)) % 24;
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute1, second1));
            } else {
                currentTimeText.setText("00:00");

            }

            durationText.setText(String.format(Locale.US, "%02d:%02d", minute, second));
        }

        // Progress is reported to the activity on every tick, even before the live position is
        // known. Failures are ignored.
        try {
            ((SocialVideoActivity) activity).onProgressUpdate();
        } catch (Exception ex) {

        }
        // Needs a positive duration and a live position strictly between 0 and the duration in
        // milliseconds. Only then is the saved position overwritten and the label taken from the
        // live value.
        if (duration > 0 && currentPosition > 0 && currentPosition <
                (int) youtubeVideo.getDurationInMillisecond() && (int) youtubeVideo.getDurationInMillisecond() >= 0) {
            seekBar.setProgress(currentPosition);
            ((SocialVideoActivity) activity).setSeekPosition(currentPosition, position);
            int seconds1 = Math.round(currentPosition / 1000f);
            long second1 = seconds1 % 60;
            long minute1 = (seconds1 / 60) % 60;
            long hour1 = (seconds1 / (60 * 60)) % 24;

            long seconds = TimeUnit.MILLISECONDS.toSeconds((int) youtubeVideo.getDurationInMillisecond());
            long second2 = TimeUnit.MILLISECONDS.toSeconds((int) youtubeVideo.getCurrentTimeInmiliiSecond());

            long estimatedTime = seconds - second2;

            if (hour1 > 0) {
                currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour1, minute1, second1));
            } else {
                currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute1, second1));
            }
            // Ended tag with the prompt hidden: prompt if progress is below 100, then either
            // advance or stop.
            if ((Integer) youtubeVideo.getTag() == STATE_ENDED && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                if (((SocialVideoActivity) activity).getProgress() < 100) {
                    ((SocialVideoActivity) activity).showUpNext(true, 0);

                }
                if (((SocialVideoActivity) activity).isAutoPlayNext()) {
                    ((SocialVideoActivity) activity).showUpNext(false, 0);
                    startYoutubeTimer(false, youtubeVideo, seekBar, currentTimeText, durationText, position);
                    ((SocialVideoActivity) activity).setSeekPosition(0, position);
                    ((SocialVideoActivity) activity).playNext(position);

                } else {
                    // The stop uses startVideoTimer. It shares progressTask with the
                    // embedded-player timer, so it ends this ticker once playingPosition has been
                    // synced to the activity's.
                    playingPosition = ((SocialVideoActivity) activity).getPlayingPosition();
                    startVideoTimer(false, null, null, null, null, ((SocialVideoActivity) activity).getPlayingPosition());

                }
            } else {
                // The countdown appears only while the tag reads STATE_PLAYING, not just when the
                // remaining time is 10 s or less.
                if (estimatedTime <= 10 && (Integer) youtubeVideo.getTag() == STATE_PLAYING && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                    ((SocialVideoActivity) activity).showUpNext(true, (int) youtubeVideo.getDurationInMillisecond() - (int) youtubeVideo.getCurrentTimeInmiliiSecond());

                } else {
                    ((SocialVideoActivity) activity).showUpNext(false, 0);

                }
            }

        } else {

            // Live position at or past the duration with the prompt hidden: prompt if progress is
            // below 100, and advance when auto-play-next is on.
            if (duration > 0 && currentPosition > 0 && currentPosition >=
                    (int) youtubeVideo.getDurationInMillisecond() && (int) youtubeVideo.getDurationInMillisecond() >= 0 && ((SocialVideoActivity) activity).getUpNextVisibility() == View.GONE) {
                if (((SocialVideoActivity) activity).getProgress() < 100) {
                    ((SocialVideoActivity) activity).showUpNext(true, 0);

                }
                if (((SocialVideoActivity) activity).isAutoPlayNext()) {
                    ((SocialVideoActivity) activity).showUpNext(false, 0);
                    startYoutubeTimer(false, youtubeVideo, seekBar, currentTimeText, durationText, position);
                    ((SocialVideoActivity) activity).setSeekPosition(0, position);
                    ((SocialVideoActivity) activity).playNext(position);
                }
            } else {
                ((SocialVideoActivity) activity).showUpNext(false, 0);
            }
        }
    }


    /**
     * Prepare Video for play
     */
    public void
    prepareVideo(RelativeLayout videoLayout, final int position, Uri imageUri) {
        //controls
        final ProgressBar loading = (ProgressBar) videoLayout.findViewById(R.id.loading_bar);
        final AppCompatImageView playicon = (AppCompatImageView) videoLayout.findViewById(R.id.play_icon);
        final SeekBar seekBar = (SeekBar) videoLayout.findViewById(R.id.seekbar);
        final RelativeLayout overlay = (RelativeLayout) videoLayout.findViewById(R.id.overlay);
        final TextView currentTimeText = (TextView) videoLayout.findViewById(R.id.current_time_text);
        final TextView durationText = (TextView) videoLayout.findViewById(R.id.duration_text);
        final ImageView thumbimage = (ImageView) videoLayout.findViewById(R.id.video_thumb_image);
        final JustdialTextureVideo video = (JustdialTextureVideo) videoLayout.findViewById(R.id.video_view);
        final AppCompatImageView muteButton = (AppCompatImageView) videoLayout.findViewById(R.id.mute_button);
        // Loads a direct video into a row and wires its controls. The loader is shown, the source
        // set, the mute button hidden and the video tagged PLAYER_LOADING, and the play icon
        // becomes a pause/start toggle. The volume comes from the mute preference and is saved on
        // the activity. Seek, render, buffering and completion listeners take over from there.
        loading.setVisibility(View.VISIBLE);
        // The source is set before any listener, so the prepared listener registered below is what
        // reacts once it has loaded.
        video.setVideoURI(imageUri);
        video.canSeekBackward();
        video.canSeekForward();
        video.canPause();
        muteButton.setVisibility(View.INVISIBLE);
        // The tag stays PLAYER_LOADING until a render, buffering, click or completion callback
        // replaces it.
        video.setTag(PLAYER_LOADING);

        playicon.setVisibility(View.GONE);

        // Tag STATE_PLAYING pauses and shows the play image. Any other tag starts playback, stops
        // the floating player, hides the icon and marks the video playing.
        playicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((Integer) video.getTag() == STATE_PLAYING) {
                    video.pause();
                    playicon.setImageResource(R.drawable.ic_play_circle);
                    video.setTag(STATE_PAUSED);
                } else {
                    video.start();
                    SocialCardBinder.getInstance().stopFloatingVideo(activity);
                    playicon.setVisibility(View.GONE);
                    playicon.setImageResource(R.drawable.icon_pause);
                    video.setTag(STATE_PLAYING);
                }
            }
        });
        // The preference defaults to true. true stores volume 1 for this position and false stores
        // 0, and that stored value is what the video is set to next.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true)) {
            ((SocialVideoActivity) activity).setVolume(1f, position);
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_volume_on);
        } else {
            ((SocialVideoActivity) activity).setVolume(0f, position);
            HomepageHelper.setIconDrawable(VectorApp.getInstance(), muteButton, R.drawable.ic_mute);
        }

        video.setVolume(((SocialVideoActivity) activity).getVolume(position), ((SocialVideoActivity) activity).getVolume(position));

        // VideoPreparedListener receives this adapter and every control, so it can finish setup
        // once the source is ready.
        video.setOnPreparedListener(new VideoPreparedListener(this, loading, video, seekBar, currentTimeText, durationText, playicon, overlay, position, muteButton, thumbimage));

        // Info callbacks are only wired from API 17 up, because the rendering-start constant used
        // below requires that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // When the first frame renders and the floating player is not playing and
                    // playback is not blocked, the loader and thumbnail hide. Playback then starts
                    // only for the active position, at least half visible and not already playing,
                    // at its stored volume.
                    if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                        if (FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            loading.setVisibility(View.GONE);
                            thumbimage.setVisibility(View.GONE);
                            if (((SocialVideoActivity) activity).getPlayingPosition() == position && !((SocialVideoActivity) activity).isPlaybackBlocked() && ((SocialVideoActivity) activity).getVisiblePercent(position) >= 50) {
                                if (!video.isPlaying()) {
                                    video.start();
                                    mp.setVolume(((SocialVideoActivity) activity).getVolume(position), ((SocialVideoActivity) activity).getVolume(position));
                                    video.setTag(STATE_PLAYING);
                                }


                            }
                        }
                        // Returning true marks the info event as handled.
                        return true;
                    } else if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
                        // Buffering start shows the loader, hides the play icon and tags the video
                        // STATE_BUFFERING. isVideoPlaying does not read this tag for direct
                        // videos; it asks the view directly.
                        loading.setVisibility(View.VISIBLE);
                        setLoadingState(false, overlay, playicon);
                        video.setTag(STATE_BUFFERING);
                        return true;
                    } else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {
                        // Buffering end resumes the active, visible row as rendering start does,
                        // but without checking isPlaying first. If the floating player is playing
                        // or playback is blocked, the video is paused and tagged STATE_PAUSED
                        // instead.
                        if (FloatingVideoService.getPlaybackState() != FloatingVideoService.STATE_PLAYING && !((SocialVideoActivity) activity).isPlaybackBlocked()) {
                            loading.setVisibility(View.GONE);

                            thumbimage.setVisibility(View.GONE);

                            if (((SocialVideoActivity) activity).getPlayingPosition() == position && !((SocialVideoActivity) activity).isPlaybackBlocked() && ((SocialVideoActivity) activity).getVisiblePercent(position) >= 50) {
                                video.start();
                                mp.setVolume(((SocialVideoActivity) activity).getVolume(position), ((SocialVideoActivity) activity).getVolume(position));
                                video.setTag(STATE_PLAYING);

                            }
                        } else {
                            // The icon set here shows the pause image even though the video was
                            // just paused.
                            video.pause();
                            playicon.setVisibility(View.VISIBLE);
                            playicon.setImageResource(R.drawable.icon_pause);
                            video.setTag(STATE_PAUSED);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        // Completion resets the saved seek to 0, so the next start begins from the top. The video
        // is tagged STATE_ENDED, which the ticker reads to raise the up-next prompt.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ((SocialVideoActivity) activity).setSeekPosition(0, position);
                // setLoadingState(true) sets the pause image, and the lines after it replace it
                // with the play image. The visible result is a play icon.
                setLoadingState(true, overlay, playicon);
                video.setTag(STATE_ENDED);
                playicon.setImageResource(R.drawable.ic_play_circle);
                playicon.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Seek-bar handler for a direct video. While dragging, it saves each user position and shows
     * it as a time. Touching the bar pauses the video and the ticker. Releasing it seeks to the
     * saved position, makes this row the playing one and restarts the ticker. The seek-complete
     * callback resumes playback.
     */
    class VideoSeekListener implements SeekBar.OnSeekBarChangeListener {
        final JustdialTextureVideo video;
        final SeekBar seekBar;
        final TextView currentTimeText;
        final TextView durationText;
        final ProgressBar progressBar;
        final AppCompatImageView playIcon;
        final RelativeLayout overlay;
        /**
         * Kept so the seek on release goes to the player directly. The constructor also registers
         * this player's seek-complete callback.
         */
        private final MediaPlayer player;
        private final int position;

        public VideoSeekListener(JustdialTextureVideo video, ProgressBar progressBar, SeekBar seekBar, TextView currentTimeText, TextView durationText, AppCompatImageView playIcon, RelativeLayout overlay, MediaPlayer mediaPlayer, int position) {
            this.video = video;
            this.seekBar = seekBar;
            this.currentTimeText = currentTimeText;
            this.durationText = durationText;
            this.progressBar = progressBar;
            this.playIcon = playIcon;
            this.overlay = overlay;
            this.player = mediaPlayer;
            this.position = position;
            // Registering here replaces any earlier seek-complete listener on the same player.
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Resumes only if this row is still the activity's playing position and the
                    // video is not already playing. The loader is hidden either way.
                    if (((SocialVideoActivity) activity).getPlayingPosition() == VideoSeekListener.this.position && !video.isPlaying()) {
                        video.start();
                        video.setTag(STATE_PLAYING);
                    }

                    progressBar.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are handled. Programmatic progress updates from the ticker pass
            // through untouched, so they do not save positions or hide the prompt.
            if (fromUser) {
                ((SocialVideoActivity) activity).showUpNext(false, 0);
                this.seekBar.setProgress(progress);
                ((SocialVideoActivity) activity).setSeekPosition(progress, position);
                // Same rounding as the ticker. For example, a drag to 125,400 ms shows "02:05".
                int seconds1 = Math.round(progress / 1000f);
                long second1 = seconds1 % 60;
                long minute1 = (seconds1 / 60) % 60;
                long hour1 = (seconds1 / (60 * 60)) % 24;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(video.getDuration());
                long second = TimeUnit.MILLISECONDS.toSeconds(video.getCurrentPosition());
                if (hour1 > 0) {
                    currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour1, minute1, second1));
                } else {
                    currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute1, second1));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Both the player and the view are paused, so the ticker cannot move the bar while the
            // finger is down.
            player.pause();
            video.pause();
            video.setTag(STATE_PAUSED);
            // With position -1 this stop only takes effect if playingPosition is -1. The explicit
            // removeCallbacks after it is what stops the ticker.
            startVideoTimer(false, null, null, null, null, -1);
            if (progressHandler != null && progressTask != null) {
                progressHandler.removeCallbacks(progressTask);
            }

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int currentPosition = seekBar.getProgress();
            // The loader stays visible until the seek-complete callback hides it.
            progressBar.setVisibility(View.VISIBLE);
            setLoadingState(false, overlay, playIcon);
            // If another row was playing, it is paused first so only this row plays after the
            // seek.
            if (((SocialVideoActivity) activity).getPlayingPosition() != position) {
                ((SocialVideoActivity) activity).pauseAt(((SocialVideoActivity) activity).getPlayingPosition());
            }
            // The target is the position saved by onProgressChanged, in milliseconds.
            player.seekTo(((SocialVideoActivity) activity).getSeekPosition(position));
            hideView(playIcon);
            setLoadingState(false, overlay, playIcon);
            ((SocialVideoActivity) activity).setPlayingPosition(position);
            // The ticker restarts right away, but playback itself resumes only in the
            // seek-complete callback.
            startVideoTimer(true, video, this.seekBar, currentTimeText, durationText, position);


        }
    }

    /**
     * Seek-bar handler for an embedded player. Drags save and show the position. Touch pauses the
     * player and the ticker. Release pauses any other playing row, plays, seeks to the bar's
     * progress, makes this row the playing one, restarts the ticker and hides the controls.
     */
    class YoutubeSeekListener implements SeekBar.OnSeekBarChangeListener {
        final SeekBar seekBar;
        final TextView currentTimeText;
        final TextView durationText;
        final RelativeLayout overlay;
        final AppCompatImageView playIcon;
        private final int position;
        private final YoutubePlayerJustdialWithActivity youtubePlayer;

        public YoutubeSeekListener(YoutubePlayerJustdialWithActivity youtubePlayer, SeekBar seekBar, TextView currentTimeText, TextView durationText, RelativeLayout overlay, AppCompatImageView playIcon, int position) {
            this.youtubePlayer = youtubePlayer;
            this.position = position;
            this.seekBar = seekBar;
            this.currentTimeText = currentTimeText;
            this.durationText = durationText;
            this.overlay = overlay;
            this.playIcon = playIcon;

        }

        @Override
        public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags save and show the position. Ticker updates are ignored.
            if (fromUser) {
                ((SocialVideoActivity) activity).showUpNext(false, 0);
                this.seekBar.setProgress(progress);
                ((SocialVideoActivity) activity).setSeekPosition(progress, position);
                int seconds1 = Math.round(progress / 1000f);
                long second1 = seconds1 % 60;
                long minute1 = (seconds1 / 60) % 60;
                long hour1 = (seconds1 / (60 * 60)) % 24;
                long seconds = TimeUnit.MILLISECONDS.toSeconds((int) youtubePlayer.getDurationInMillisecond());
                long second = TimeUnit.MILLISECONDS.toSeconds((int) youtubePlayer.getCurrentTimeInmiliiSecond());
                if (hour1 > 0) {
                    currentTimeText.setText(String.format(Locale.US, "%d:%02d:%02d", hour1, minute1, second1));
                } else {
                    currentTimeText.setText(String.format(Locale.US, "%02d:%02d", minute1, second1));
                }
            }
        }

        @Override
        public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
            // The -1 stop below acts only when playingPosition is -1, so the removeCallbacks that
            // follows is what stops the ticker.
            youtubePlayer.pause();
            startYoutubeTimer(false, null, null, null, null, -1);
            if (progressHandler != null && progressTask != null) {
                progressHandler.removeCallbacks(progressTask);
            }

        }

        @Override
        public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
            int currentPosition = seekBar.getProgress();

            if (((SocialVideoActivity) activity).getPlayingPosition() != position) {
                ((SocialVideoActivity) activity).pauseAt(((SocialVideoActivity) activity).getPlayingPosition());
            }

            // Here play() is called before seekTo, unlike the direct path, which seeks first and
            // resumes on seek completion.
            youtubePlayer.play();
            youtubePlayer.seekTo(currentPosition);
            ((SocialVideoActivity) activity).setPlayingPosition(position);
            startYoutubeTimer(true, youtubePlayer, this.seekBar, currentTimeText, durationText, position);
            overlay.setVisibility(View.GONE);
            playIcon.setVisibility(View.GONE);

        }
    }


    /**
     * The extra row exists only while isLoadingMore is true and becomes the footer. An empty list
     * with loading on yields 1.
     */
    @Override
    public int getItemCount() {
        if (isLoadingMore) {
            return items.size() + 1;

        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each item's own position is its view type, so onCreateViewHolder can read
        // items.get(viewType) to choose a layout. Holders are therefore pooled per position. The
        // loading row uses -1.
        return isLoadingMore && position >= items.size() ? VIEW_TYPE_LOADING : position;
    }

    /**
     * Fills a row for its position. Direct-video and embedded rows share the follow action, the
     * sponsored/content switch, the owner name and date, the avatar and the feed details. Direct
     * rows then set the loader, fullscreen button, time labels and thumbnail. Embedded rows size
     * and load the thumbnail and choose thumbnail or player from the player tag.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder2) {
            final VideoViewHolder2 holder2 = (VideoViewHolder2) holder;
            FeedItem feedModel = items.get(position);

            // The follow action is bound before the sponsored check, so sponsored rows get it too.
            bindFollowAction(feedModel, holder2, activity);

            // Sponsored rows hide the content block and show only the sponsored strip with its
            // prompt.
            if (feedModel.isSponsored()) {
                holder2.contentLayout.setVisibility(View.GONE);
                holder2.sponsoredLayout.setVisibility(View.VISIBLE);
                bindCommentPrompt(holder2, position, feedModel);

            } else {
                holder2.contentLayout.setVisibility(View.VISIBLE);
                holder2.sponsoredLayout.setVisibility(View.GONE);

                holder2.nameText.setText(feedModel.getOwner().getName());
                holder2.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialCardBinder.getInstance().openTopicFragment(activity, feedModel, feedModel.getOwner().getName(), feedModel.getOwner().getMobile(), position, holder2.nameText, holder2.userImage, feedModel.getOwner().getImageUrl(), false);
                    }
                });

                try {
                    // The owner's age text is parsed as a number. Only a positive value shows the
                    // formatted date. A non-numeric or missing value lands in the catch and hides
                    // the date.
                    Long finaldatestr = Long.parseLong(feedModel.getOwner().getAge());
                    if (finaldatestr > 0) {
                        Spanned spanned = HomepageHelper.getDateTimeHtml(finaldatestr);
                        holder2.dateText.setVisibility(View.VISIBLE);
                        holder2.dateText.setText(spanned);
                    } else {
                        holder2.dateText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    holder2.dateText.setVisibility(View.GONE);
                }

                // The avatar and its tap handler are set only when the image URL is non-blank.
                // Otherwise the view keeps whatever it had.
                if (feedModel.getOwner().getImageUrl() != null && feedModel.getOwner().getImageUrl().trim().length() > 0) {
                    final BitmapRequestBuilder<Uri, Bitmap> updatedRequestCustomViewBR = Glide.with(activity).load(Uri.parse(feedModel.getOwner().getImageUrl())).asBitmap();
                    updatedRequestCustomViewBR
                            .centerCrop()
                            .into(holder2.userImage);
                    holder2.userImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialCardBinder.getInstance().openTopicFragment(activity, feedModel, feedModel.getOwner().getName(), feedModel.getOwner().getMobile(), position, holder2.nameText, holder2.userImage, feedModel.getOwner().getImageUrl(), false);
                        }
                    });
                }

                bindFeedDetails(holder2, position);

                // Loader by video status: 1 shows it, 2 and every other value hide it.
                if (holder2.videoView.getStatus() == 2) {
                    holder2.loadingBar.setVisibility(View.GONE);
                } else if (holder2.videoView.getStatus() == 1) {
                    holder2.loadingBar.setVisibility(View.VISIBLE);
                } else {
                    holder2.loadingBar.setVisibility(View.GONE);
                }
                holder2.rootLayout.setVisibility(View.GONE);

                // The fullscreen button appears only when auto-play is off, as the manual play
                // trigger.
                if (!AnalyticsTracker.getInstance(activity).isAutoPlayEnabled()) {
                    holder2.fullscreenButton.setVisibility(View.VISIBLE);
                } else {
                    holder2.fullscreenButton.setVisibility(View.GONE);
                }
                // Time labels come from the duration and seek position the activity stored for
                // this position. Nothing is written until a positive duration is known. For
                // example, a duration of 95,000 ms with no saved seek shows "00:00" and "01:35".
                if (((SocialVideoActivity) activity).getDuration(position) > 0) {
                    int seconds = ((SocialVideoActivity) activity).getDuration(position) / 1000;
                    long second = seconds % 60;
                    long minute = (seconds / 60) % 60;
                    long hour = (seconds / (60 * 60)) % 24;
                    if (hour > 0) {
                        // Hour-long videos format the current time as H:MM:SS, so both labels
                        // share one format.
                        if (((SocialVideoActivity) activity).getSeekPosition(position) > 0) {
                            int seconds1 = ((SocialVideoActivity) activity).getSeekPosition(position) / 1000;
                            long second1 = seconds1 % 60;
                            int minute1 = (seconds1 / 60) % 60;
                            long hour1 = (seconds1 / (60 * 60)) % 24;

                            holder2.videoCurrentText.setText(String.format(Locale.US, "%d:%02d:%02d", hour1, minute1, second1));
                        } else {
                            holder2.videoCurrentText.setText("00:00:00");

                        }
                        holder2.videoDurationText.setText(String.format(Locale.US, "%d:%02d:%02d", hour, minute, second));
                    } else {

                        if (((SocialVideoActivity) activity).getSeekPosition(position) > 0) {
                            int seconds1 = ((SocialVideoActivity) activity).getSeekPosition(position) / 1000;
                            long second1 = seconds1 % 60;
                            int minute1 = (seconds1 / 60) % 60;
                            long hour1 = (seconds1 / (60 * 60)) % 24;

                            holder2.videoCurrentText.setText(String.format(Locale.US, "%02d:%02d", minute1, second1));
                        } else {
                            holder2.videoCurrentText.setText("00:00");

                        }
                        holder2.videoDurationText.setText(String.format(Locale.US, "%02d:%02d", minute, second));
                    }

                    // The cropped thumbnail is loaded only when a stored duration exists.
                    final DrawableRequestBuilder<String> updatedRequestCustomViewBR = Glide.with(VectorApp.getInstance()).load(feedModel.getPageData().getThumbnailUrl());
                    updatedRequestCustomViewBR
                            .override(feedModel.getWidth(), feedModel.getHeight())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String url, Target<GlideDrawable> sharedBannerTarget, boolean isFromMemoryCache, boolean
                                        isFirstResource) {
                                    return false;
                                }
                            });
                    updatedRequestCustomViewBR.into(holder2.thumbImage);
                }


                // The options button reads items.get(position) on each click, at the position
                // captured at bind time.
                holder2.optionsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((SocialVideoActivity) activity).openOptions(items.get(position), position, false, -1);
                    }
                });
            }

        } else if (holder instanceof VideoItemViewHolder) {
            // Embedded-player row: same header binding, then the thumbnail and player container
            // are sized to the item.
            final VideoItemViewHolder holder2 = (VideoItemViewHolder) holder;
            FeedItem feedModel = items.get(position);

            bindFollowAction(feedModel, holder2, activity);

            if (feedModel.isSponsored()) {
                holder2.contentLayout.setVisibility(View.GONE);
                holder2.sponsoredLayout.setVisibility(View.VISIBLE);
                bindCommentPrompt(holder2, position, feedModel);

            } else {
                holder2.contentLayout.setVisibility(View.VISIBLE);
                holder2.sponsoredLayout.setVisibility(View.GONE);

                holder2.nameText.setText(feedModel.getOwner().getName());
                holder2.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SocialCardBinder.getInstance().openTopicFragment(activity, feedModel, feedModel.getOwner().getName(), feedModel.getOwner().getMobile(), position, holder2.nameText, holder2.userImage, feedModel.getOwner().getImageUrl(), false);
                    }
                });

                try {
                    Long finaldatestr = Long.parseLong(feedModel.getOwner().getAge());
                    if (finaldatestr > 0) {
                        Spanned spanned = HomepageHelper.getDateTimeHtml(finaldatestr);
                        holder2.dateText.setVisibility(View.VISIBLE);
                        holder2.dateText.setText(spanned);
                    } else {
                        holder2.dateText.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    holder2.dateText.setVisibility(View.GONE);
                }

                if (feedModel.getOwner().getImageUrl() != null && feedModel.getOwner().getImageUrl().trim().length() > 0) {
                    final BitmapRequestBuilder<Uri, Bitmap> updatedRequestCustomViewBR = Glide.with(activity).load(Uri.parse(feedModel.getOwner().getImageUrl())).asBitmap();
                    updatedRequestCustomViewBR
                            .centerCrop()
                            .into(holder2.userImage);
                    holder2.userImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SocialCardBinder.getInstance().openTopicFragment(activity, feedModel, feedModel.getOwner().getName(), feedModel.getOwner().getMobile(), position, holder2.nameText, holder2.userImage, feedModel.getOwner().getImageUrl(), false);
                        }
                    });
                }

                // The thumbnail and player container use the item's width and height so switching
                // between them keeps the row's size.
                RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) holder2.youtubeThumbnail.getLayoutParams();
                videoParams.width = feedModel.getWidth();
                videoParams.height = feedModel.getHeight();
                holder2.youtubeThumbnail.setLayoutParams(videoParams);

                LinearLayout.LayoutParams youtubePlayerParams = (LinearLayout.LayoutParams) holder2.youtubeContainer.getLayoutParams();
                youtubePlayerParams.width = feedModel.getWidth();
                youtubePlayerParams.height = feedModel.getHeight();
                holder2.youtubeContainer.setLayoutParams(youtubePlayerParams);

                final DrawableRequestBuilder<String> updatedRequestCustomViewBR = Glide.with(VectorApp.getInstance()).load(feedModel.getPageData().getThumbnailUrl());
                updatedRequestCustomViewBR
                        .override(feedModel.getWidth(), items.get(position).getHeight())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String url, Target<GlideDrawable> sharedBannerTarget, boolean isFromMemoryCache, boolean
                                    isFirstResource) {
                                return false;
                            }
                        });
                updatedRequestCustomViewBR.into(holder2.youtubeThumbnail);

                bindFeedDetails(holder2, position);

                // The same thumbnail size is applied a second time after bindFeedDetails. Then the
                // thumbnail is hidden and shown again only when the tag calls for it.
                RelativeLayout.LayoutParams youtubeContainerParams = (RelativeLayout.LayoutParams) holder2.youtubeThumbnail.getLayoutParams();
                youtubeContainerParams.width = feedModel.getWidth();
                youtubeContainerParams.height = feedModel.getHeight();
                holder2.youtubeThumbnail.setLayoutParams(youtubeContainerParams);

                holder2.youtubeThumbnail.setVisibility(View.GONE);

                // The player tag picks what shows. PLAYER_IDLE shows the thumbnail and play icon,
                // STATE_PAUSED shows only the icon, and any other tag, or none, shows neither.
                if (holder2.youtubePlayer.getTag() != null && (Integer) holder2.youtubePlayer.getTag() == PLAYER_IDLE) {
                    holder2.youtubeThumbnail.setVisibility(View.VISIBLE);
                    holder2.youtubePlayIcon.setVisibility(View.VISIBLE);
                } else {
                    holder2.youtubeThumbnail.setVisibility(View.GONE);
                    if (holder2.youtubePlayer.getTag() != null && (Integer) holder2.youtubePlayer.getTag() == STATE_PAUSED) {
                        holder2.youtubePlayIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder2.youtubePlayIcon.setVisibility(View.GONE);
                    }

                }
                // VideoItemClickListener receives this adapter, the item and the position for the
                // options menu.
                holder2.optionsButton.setOnClickListener(new VideoItemClickListener(this, feedModel, position));

            }
        }
    }


    /**
     * viewType is the item position, as returned by getItemViewType. A URL whose host contains
     * "youtube" gets the embedded layout and any other URL gets the direct-video layout. The
     * holder is tagged PLAYER_READY and its player bound right away for that position. The loading
     * type returns the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_footer_item_view, parent, false);
            return new FooterViewHolder(view);
        } else {
            int type;
            RecyclerView.ViewHolder holder = null;
            // Parses the item's video URL. A URL without a host fails at getHost() below.
            Uri uri = Uri.parse(items.get(viewType).getPageData().getVideoUrl());

            if (uri != null && uri.toString().trim().length() > 0 && uri.getHost().contains("youtube")) {
                type = VIEW_TYPE_YOUTUBE;
            } else {
                type = VIEW_TYPE_VIDEO;
            }
            if (type == VIEW_TYPE_VIDEO) {
                View videoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_viewholder2, parent, false);

                holder = new VideoViewHolder2(videoView, type);
                ((VideoViewHolder2) holder).videoView.setTag(PLAYER_READY);
                // Direct rows are bound for playback here, once per holder. onBindViewHolder
                // handles only the text and images.
                bindVideoView(((VideoViewHolder2) holder), viewType);

            } else if (type == VIEW_TYPE_YOUTUBE) {

                View youtubeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_video_view_holder, parent, false);
                holder = new VideoItemViewHolder(youtubeView);
                ((VideoItemViewHolder) holder).youtubePlayer.setTag(PLAYER_READY);
                // Passes autoplay false. With auto-play off this leaves a thumbnail tagged
                // PLAYER_IDLE; otherwise it builds the player, which replaces the PLAYER_READY
                // tag.
                bindYoutubeThumbnail(((VideoItemViewHolder) holder).youtubePlayer, ((VideoItemViewHolder) holder).youtubeControl, ((VideoItemViewHolder) holder).youtubeOverlay, ((VideoItemViewHolder) holder).youtubePlayIcon, ((VideoItemViewHolder) holder).youtubeMuteButton, ((VideoItemViewHolder) holder).youtubeThumbnail, viewType, false);

            }

            return holder;
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * When a direct-video row comes on screen with auto-play off, it shows a play button that
     * prepares the video on tap. With auto-play on, the video is prepared at once. Sponsored rows
     * are skipped in both cases.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

        if (holder instanceof VideoViewHolder2) {
            // Uses the holder's current adapter position, which is also the index into items.
            final int position = holder.getAdapterPosition();
            final VideoViewHolder2 holder2 = (VideoViewHolder2) holder;
            if (!AnalyticsTracker.getInstance(activity).isAutoPlayEnabled() && !items.get(position).isSponsored()) {
                holder2.loadingBar.setVisibility(View.GONE);
                holder2.fullscreenButton.setVisibility(View.VISIBLE);
                holder2.fullscreenButton.setImageResource(R.drawable.ic_play_circle);

                final Uri imageUri = Uri.parse(items.get(position).getPageData().getVideoUrl());
                // The tap hides the button, stops any floating player and prepares this row's
                // video from the URL parsed when the row attached.
                holder2.fullscreenButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        holder2.fullscreenButton.setVisibility(View.GONE);
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);
                        prepareVideo(holder2.controlsLayout, position, imageUri);

                    }
                });

            } else {
                // With auto-play on, a non-sponsored row is prepared as soon as it attaches.
                // setVideoPlayback later decides whether it starts.
                if (!items.get(position).isSponsored()) {
                    final Uri imageUri = Uri.parse(items.get(position).getPageData().getVideoUrl());
                    prepareVideo(holder2.controlsLayout, position, imageUri);
                }
            }
        } else if (holder instanceof VideoItemViewHolder) {
            final int position = holder.getAdapterPosition();
            final VideoItemViewHolder holder2 = (VideoItemViewHolder) holder;

        }
    }

    /**
     * Leaving the screen pauses the row. The embedded player also gets its overlay hidden, a play
     * icon shown and the tag set to STATE_PAUSED, so it shows as paused when it comes back.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof VideoViewHolder2) {
            final VideoViewHolder2 holder2 = (VideoViewHolder2) holder;
            holder2.videoView.pause();
        } else if (holder instanceof VideoItemViewHolder) {
            final VideoItemViewHolder holder2 = (VideoItemViewHolder) holder;
            holder2.youtubePlayer.pause();
            holder2.youtubeOverlay.setVisibility(View.GONE);
            holder2.youtubePlayIcon.setVisibility(View.VISIBLE);
            holder2.youtubePlayIcon.setImageResource(R.drawable.ic_play_circle);
            holder2.youtubePlayer.pause();
            holder2.youtubePlayer.setTag(STATE_PAUSED);

            // With position -1 this stop only takes effect if playingPosition is -1.
            startYoutubeTimer(false, null, null, null, null, -1);

        }

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure2() {

    }

    /**
     * Opens the comment screen for the item. showKeyboard follows the argument, and the type is
     * fixed to "3". The review id goes under both review_id and internal_review_id, with the
     * business name, document id and owner age, and the item is passed in a one-element list. The
     * screen slides up from the bottom.
     */
    public void openComments(final int position, boolean typeCommentClick) {
        Intent commentIntent = new Intent(activity, SocialCommentActivity.class);
        commentIntent.putExtra("showKeyboard", typeCommentClick);
        commentIntent.putExtra("type", "3");
        commentIntent.putExtra("review_id", String.valueOf(items.get(position).getOwner().getReviewId()));
        commentIntent.putExtra("internal_review_id", String.valueOf(items.get(position).getOwner().getReviewId()));

        commentIntent.putExtra("mBName", items.get(position).getBusinessName());
        commentIntent.putExtra("docId", items.get(position).getDocId());
        commentIntent.putExtra("mAge", items.get(position).getOwner().getAge());
        ArrayList<FeedItem> socialDataArr = new ArrayList<>();
        socialDataArr.add(items.get(position));

        commentIntent.putParcelableArrayListExtra("SOCIAL_DATA", socialDataArr);
        activity.startActivity(commentIntent);
        activity.overridePendingTransition(R.anim.bottom_up, R.anim.stay_still);
    }


    /**
     * Only the flag changes. The footer row appears or disappears when the RecyclerView next asks
     * for the count, for example after the caller sends a change notification.
     */
    public void setLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;

    }

    /**
     * If the row has an embedded player, passes its control strip, the video layout and that
     * layout's params to the activity to resize for this position. Other rows are ignored.
     */
    public void resizeYoutubeView(int position, View view) {
        YoutubePlayerJustdialWithActivity youtubePlayerWithApi = (YoutubePlayerJustdialWithActivity) view.findViewById(R.id.youtube_player);
        LinearLayout youtubeControl = (LinearLayout) view.findViewById(R.id.youtube_control);
        RelativeLayout youtubeOverlay = (RelativeLayout) view.findViewById(R.id.video_layout);

        if (youtubePlayerWithApi != null) {
            LinearLayout.LayoutParams videoControlParams = (LinearLayout.LayoutParams) youtubeOverlay.getLayoutParams();
            ((SocialVideoActivity) activity).resizeYoutube(youtubeControl, youtubeOverlay, videoControlParams, position);
        }
    }

    /**
     * A direct video reports the view's own playing state. An embedded player counts as playing
     * when its tag is STATE_PLAYING or STATE_BUFFERING. Any other tag, an out-of-range position or
     * an exception gives false.
     */
    public boolean isVideoPlaying(View view, int position) {
        boolean isPlaying = false;
        try {
            if (position < items.size()) {
                Uri imageUri = Uri.parse(items.get(position).getPageData().getVideoUrl());
                if (imageUri != null && imageUri.toString().trim().length() > 0 && !imageUri.getHost().contains("youtube")) {
                    final JustdialTextureVideo video = (JustdialTextureVideo) view.findViewById(R.id.video_view);
                    if (video != null && video.isPlaying()) {
                        isPlaying = true;
                    }
                } else if (imageUri != null && imageUri.toString().trim().length() > 0 && imageUri.getHost().contains("youtube")) {
                    final YoutubePlayerJustdialWithActivity video = (YoutubePlayerJustdialWithActivity) view.findViewById(R.id.youtube_player);
                    // An embedded row with no tag is reported as not playing.
                    if (video.getTag() != null) {
                        if ((Integer) video.getTag() == STATE_PAUSED) {
                            isPlaying = false;
                        } else if ((Integer) video.getTag() == STATE_PLAYING || (Integer) video.getTag() == STATE_BUFFERING) {
                            isPlaying = true;
                        } else {
                            isPlaying = false;
                        }
                    }
                }
            }
        } catch (Exception ex) {

        }
        return isPlaying;
    }

    /**
     * Builds a ranked share-target list and opens the custom share screen. Each package is kept
     * once. The app's own package ranks 0 and four fixed packages rank 1 to 4 at the front in that
     * order, with everything else after them in query order. The own package is dropped from the
     * top when the owner's self flag is 1. Text, subject and review id come from the item, and the
     * result returns under request code 900.
     */
    public void shareFeed(Activity activity, FeedItem feedModel, int position) {
        String businessName = feedModel.getBusinessName();
        // Records that the share flow was used before any target is listed.
        SharedPrefs.putBoolean2(activity, SharedPrefs.shareJdAppKey, true);
        final PackageManager packageManager = activity.getPackageManager();
        String shareUrl = "";
        String shareText = "";
        String shareSubText = "";

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Lists every activity that accepts a plain-text send, which is the pool of share targets.
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, 0);
        List<ResolveInfo> finalIntent = new ArrayList<ResolveInfo>();
        Map<Integer, ResolveInfo> sortArray = new HashMap<>();
        Map<Integer, Integer> indexArray = new HashMap<>();
        ArrayList<String> packageList = new ArrayList<>();

        for (int i = 0; i < resInfo.size(); i++) {
            final ResolveInfo resolveInfo = resInfo.get(i);
            String packageName = resolveInfo.activityInfo.packageName;

            // Only the first activity from each package is considered, so a package with several
            // share activities appears once.
            if (!packageList.contains(resolveInfo.activityInfo.packageName)) {
                packageList.add(resolveInfo.activityInfo.packageName);
                String packageCheck = resolveInfo.activityInfo.packageName;
                // Rank 0 is the app's own package, ranks 1 and 2 match by equality, and ranks 3
                // and 4 by substring. sortArray holds the ResolveInfo and indexArray holds the
                // rank, both keyed by the original index i.
                if (packageCheck != null && packageCheck.equals("com.velrevan.search")) {
                    indexArray.put(i, 0);
                    sortArray.put(i, resolveInfo);
                } else {
                    if (resolveInfo.activityInfo.packageName != null && resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) {
                        indexArray.put(i, 1);
                        sortArray.put(i, resolveInfo);
                    } else if (resolveInfo.activityInfo.packageName != null && resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
                        indexArray.put(i, 2);
                        sortArray.put(i, resolveInfo);
                    } else if (resolveInfo.activityInfo.packageName != null && resolveInfo.activityInfo.packageName.contains("com.google.android.gm")) {
                        indexArray.put(i, 3);
                        sortArray.put(i, resolveInfo);
                    } else if (resolveInfo.activityInfo.packageName != null && resolveInfo.activityInfo.packageName.contains("com.google.android.apps.plus")) {
                        indexArray.put(i, 4);
                        sortArray.put(i, resolveInfo);
                    }
                }
                // Packages not equal to one of the five ranked names go to the unranked tail in
                // the order the query returned them.
                if (!(resolveInfo.activityInfo.packageName != null && resolveInfo.activityInfo.packageName.equals("com.facebook.katana")) && !resolveInfo.activityInfo.packageName.equals("com.google.android.apps.plus") && !resolveInfo.activityInfo.packageName.equals("com.google.android.gm") && !resolveInfo.activityInfo.packageName.equals("com.whatsapp") && !resolveInfo.activityInfo.packageName.equals("com.velrevan.search")) {
                    finalIntent.add(resInfo.get(i));
                }
            }

        }
        int position1 = 0;

        // Ranked entries are inserted at the front in ascending rank. For example, ranks {1:2,
        // 3:0} sort to the entry at index 3 then index 1, giving [own, rank 2, …tail].
        for (Map.Entry<Integer, Integer> en : sortMapByValue(indexArray).entrySet()) {
            finalIntent.add(position1, sortArray.get(en.getKey()));
            position1++;
        }
        // If the owner's self flag is 1 and the first target is the app's own package, that target
        // is removed.
        if (finalIntent.size() > 0 && feedModel.getOwner().getSelfFlag() == 1 && finalIntent.get(0).activityInfo.packageName != null && finalIntent.get(0).activityInfo.packageName.equals("com.velrevan.search")) {
            finalIntent.remove(0);
        }

        shareUrl = feedModel.getShareUrl();

        // Type "3" takes the subject from the page's share title. Other types use the item's share
        // text, and blank values become "". A non-numeric type throws here.
        if (Integer.parseInt(feedModel.getType()) == 3) {
            if (feedModel.getPageData() != null && feedModel.getPageData().getShareTitle() != null && feedModel.getPageData().getShareTitle().trim().length() > 0) {
                shareText = feedModel.getPageData().getShareTitle();
            } else {
                shareText = "";
            }
        } else {
            if (feedModel.getShareText() != null && feedModel.getShareText().trim().length() > 0) {
                shareText = feedModel.getShareText();
            } else {
                shareText = "";
            }
        }
        // The share URL goes both under "twittertext" as-is and under "text" after a blank check,
        // where a null or blank URL becomes "".
        if (feedModel.getShareUrl() != null && feedModel.getShareUrl().trim().length() > 0) {
            shareSubText = feedModel.getShareUrl();
        } else {
            shareSubText = "";
        }

        ArrayList<ResolveInfo> listArray = new ArrayList<ResolveInfo>();
        for (int j = 0; j < finalIntent.size(); j++) {
            listArray.add(finalIntent.get(j));
        }

        Intent i = new Intent(this.activity, SocialCustomShare.class);
        i.putExtra("intentlist", listArray);
        i.putExtra("twittertext", shareUrl);
        i.putExtra("text", shareSubText);
        i.putExtra("subject", shareText);

        // Defaults to the owner's review id. For a "SHARE" card whose original card is "PROMO",
        // the original's review id is used instead.
        String myReviewId = String.valueOf(feedModel.getOwner().getReviewId());
        if (feedModel != null) {

            if (feedModel.getOwner().getCardType() != null && feedModel.getOwner().getCardType().trim().length() > 0 &&
                    feedModel.getOwner().getCardType().trim().equals("SHARE")) {
                if (feedModel.getShareInfo().getOriginal().getCardType() != null && feedModel.getShareInfo().getOriginal().getCardType().equals("PROMO")) {
                    myReviewId = String.valueOf(feedModel.getShareInfo().getOriginal().getReviewId());
                }
            } else {
                if (feedModel.getOwner().getCardType() != null && feedModel.getOwner().getCardType().equals("PROMO")) {
                    myReviewId = String.valueOf(feedModel.getOwner().getReviewId());
                }
            }
        }

        i.putExtra("revid", myReviewId);
        i.putExtra("pos", position);
        // Request code 900 lets the activity pick out this share's result in onActivityResult,
        // along with the position passed in the extras.
        this.activity.startActivityForResult(i, 900);
    }

    /**
     * Drops the pending progress and hide-controls tasks when the screen goes away.
     */
    public void release() {
        cancelProgressTimer();
        cancelHideControls();
    }

    /**
     * Removes the queued ticker, whichever timer started it, since both share progressTask.
     */
    public void cancelProgressTimer() {
        if (progressHandler != null && progressTask != null) {
            progressHandler.removeCallbacks(progressTask);
        }
    }

    /**
     * Removes only the latest hide task. Earlier ones were already removed when it replaced them.
     */
    public void cancelHideControls() {
        if (controlHandler != null && hideControlsTask != null) {
            controlHandler.removeCallbacks(hideControlsTask);

        }
    }


    /**
     * Holder for the loading row shown past the last item while more items load.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            TextView textView = (TextView) itemView.findViewById(R.id.footer_text);
            RelativeLayout leftLayout = (RelativeLayout) itemView.findViewById(R.id.left_footer_container);
            RelativeLayout rightLayout = (RelativeLayout) itemView.findViewById(R.id.right_footer_container);
        }
    }


}

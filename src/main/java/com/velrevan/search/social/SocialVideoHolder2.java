/*
 * Binds a feed item to a card that can play its video inline, and opens the full video screen when
 * the card is tapped. setItem must run first: it stores the item, its position and listener, sizes
 * the player, container, thumbnail and fallback views, loads the thumbnail and wires the volume
 * and play buttons. initialize then shows a tap-to-open fallback layout, resolves a stream URL
 * through YoutubeStreamExtractor, or prepares a VideoPlaybackController, and resume, pause and
 * release drive that controller. Player state changes reach playerListener, which updates the play
 * and volume buttons and reports readiness to the SocialPlayerListener. The play button's integer
 * tag, the pendingHide runnable and the item's position state are shared by all these handlers.
 */
package com.velrevan.search.social;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.metadata.Metadata;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.social.events.JsonHolder;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeFeedAdapter;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.newextractor.ExtractorException;
import com.velrevan.search.newextractor.YTMedia;
import com.velrevan.search.newextractor.YTSubtitles;
import com.velrevan.search.newextractor.YoutubeMeta;
import com.velrevan.search.newextractor.YoutubeStreamExtractor;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.socialprofile.SocialProfileActivity;
import com.velrevan.search.social.trending.SocialFreeText;
import com.velrevan.search.social.video.SocialNewsViewHolder;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoPlaybackCallback;
import com.velrevan.search.tabsearch.feed.FeedAdapter;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Playable view holder for one video card. Its methods read the item, position and listener stored
 * by setItem, so initialize and the click handlers expect setItem to have run on this holder
 * first.
 */
public class SocialVideoHolder2 extends SocialNewsViewHolder implements Playable {

    /**
     * Set in setItem. The player listener calls onVideoReady and seekTo on it, and checks it for
     * null before most of those calls.
     */
    private SocialPlayerListener playback;
    /**
     * Read once, when the field initializer for watchUrlPrefix runs. Changing it afterwards does
     * not change that prefix.
     */
    private String youtubeBaseUrl = "https://www.youtube.com";
    /**
     * When set, the detail screen is started from this fragment instead of from the activity, so
     * the result for request code 89 goes to the fragment.
     */
    private Fragment fragment;

    PlayerView playerView;
    protected final ImageView thumbnail;
    public final RelativeLayout mediaContainer;
    public final ProgressBar loadingSpinner;
    protected final AppCompatImageView volumeButton;
    public final RelativeLayout fallbackLayout;
    protected final AppCompatImageView playButton;

    /**
     * Created on demand in initialize, reused by later initialize calls, and set back to null by
     * release. Null means there is nothing to play, pause or query.
     */
    @Nullable
    private VideoPlaybackController playbackController;
    /**
     * Starts false and is set only to false here. Wherever it is read, a true value would count
     * the same as autoplay being enabled.
     */
    private boolean playbackBlocked = false;
    /**
     * Null until setItem runs. initialize, the click handlers and the player listener all
     * dereference it.
     */
    private FeedItem item = null;
    private Activity activity;
    /**
     * Taken from the item's subtitle value in setItem, or from the stream URL once extraction
     * finishes. Null means no stream has been resolved yet, and initialize starts extraction in
     * that case.
     */
    @Nullable
    private Uri videoUri;
    private String watchUrlPrefix = youtubeBaseUrl + "/watch?v=";
    /**
     * Its runtime type decides the "ref" extra sent to the detail screen and which adapter slot is
     * refreshed after extraction.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = null;

    /**
     * Looks up every child view by id. The final fields are assigned here and cannot change
     * afterwards, so the layout must contain each of these ids or the view is null.
     */
    public SocialVideoHolder2(@NonNull View itemView, RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter, final Activity activity) {
        super(itemView);

        this.playbackBlocked = false;
        this.activity = activity;
        this.playerView = itemView.findViewById(R.id.playerView);
        this.thumbnail = itemView.findViewById(R.id.thumbnail);
        this.volumeButton = itemView.findViewById(R.id.btn_exo_volume);
        this.loadingSpinner = itemView.findViewById(R.id.exo_progress);
        final AppCompatImageView fullscreen = itemView.findViewById(R.id.controller_btn_fullscreen);
        this.fallbackLayout = itemView.findViewById(R.id.relativeLayout_parentView);
        this.playButton = itemView.findViewById(R.id.exo_play);
        this.mediaContainer = itemView.findViewById(R.id.mediaContainer);
        adapter = mAdapter;

        // A tap on the card opens the detail screen. When no controller exists,
        // getCurrentPlaybackInfo returns a new object, so the choice then depends only on
        // playerView. Any exception thrown while opening is swallowed.
        try {
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (playerView != null && getCurrentPlaybackInfo() != null) {
                            openFeedVideoScreen();
                        }else {
                            openVideoScreen();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
        // Only onPageChanged and onPageSelected do anything. The other callbacks are empty, so
        // this gesture listener reacts to the card in those two ways alone.
        final GestureDetector detector = new GestureDetector(activity, new VideoGestureListener(0, new VideoPlaybackCallback() {
            @Override
            public void onVideoPrepared(RecyclerView.ViewHolder currentHolder, int position, MediaPlayer mp) {

            }

            @Override
            public void onPageChanged(int updatedPosition) {
                // Only while the tag is 3, meaning playing. Any pending hide is cancelled and the
                // button is hidden, then it returns with the pause icon after 200 ms. The new
                // runnable replaces pendingHide, so a later cancel removes this one.
                if (SocialVideoHolder2.this.playButton.getTag() != null && (((Integer) SocialVideoHolder2.this.playButton.getTag()).intValue() == 3)) {
                    cancelPendingHide();
                    SocialVideoHolder2.this.playButton.setVisibility(View.GONE);
                    SocialVideoHolder2.this.pendingHide = new Runnable() {
                        @Override
                        public void run() {
                            SocialVideoHolder2.this.playButton.setImageResource(R.drawable.ic_control_pause);
                            SocialVideoHolder2.this.playButton.setVisibility(View.VISIBLE);
                        }
                    };
                    handler.postDelayed(pendingHide, 200);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Opens the feed detail screen under the same condition as a card tap. Failures
                // are swallowed.
                try {
                    if (playerView != null && getCurrentPlaybackInfo() != null) {
                        openFeedVideoScreen();
                    }
                }catch (Exception e){

                }
            }

            @Override
            public void onItemClicked(RecyclerView.ViewHolder currentHolder, int position) {

            }

            @Override
            public void onItemLongClicked(RecyclerView.ViewHolder currentHolder, int position) {

            }

            @Override
            public void onItemVisible(RecyclerView.ViewHolder currentHolder, int position) {

            }

            @Override
            public void onItemPlayed(RecyclerView.ViewHolder currentHolder, int position) {

            }

            @Override
            public void onPositionChanged(int position) {

            }

            @Override
            public void onVideoCompleted(int position) {

            }
        }));
        // On each finger lift, any earlier pending hide is cancelled and a new one is queued for
        // 2000 ms. The button is hidden only if the tag is still 3 when the runnable runs. Every
        // event, not only ACTION_UP, is still passed to the gesture detector, and its result is
        // returned.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isUp = event.getAction() == MotionEvent.ACTION_UP;
                if (isUp) {
                    cancelPendingHide();
                    SocialVideoHolder2.this.pendingHide = new Runnable() {
                        @Override
                        public void run() {
                            if (SocialVideoHolder2.this.playButton.getTag() != null && (((Integer) SocialVideoHolder2.this.playButton.getTag()).intValue() == 3)) {
                                SocialVideoHolder2.this.playButton.setVisibility(View.GONE);
                            }
                        }
                    };
                    handler.postDelayed(pendingHide, 2000);
                }
                return detector.onTouchEvent(event);
            }
        });
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    // Plays only while at least 30% of the item is on screen.
    @Override
    public boolean shouldPlay() {
        return ViewVisibility.getVisibleRatio(this, itemView.getParent()) >= 0.3;
    }

    @Override
    public boolean isPlaying() {
        // False whenever no controller exists, for example before initialize or after release.
        return playbackController != null && playbackController.isPlaying();
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {

        // Home-feed special case. On slot 0, an autoplay value of "0" shows only the tap-to-open
        // fallback and returns before any extraction or playback setup. A null autoplay value
        // would throw here.
        if (adapter != null && adapter instanceof HomeFeedAdapter) {
            if (position == 0 && item.getAutoplay().equals("0")) {
                fallbackLayout.setVisibility(View.VISIBLE);
                playerView.setVisibility(View.GONE);
                fallbackLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            openVideoScreen();
                        }catch (Exception e){

                        }
                    }
                });

                return;
            }

        }

            // No stream yet. Both the player and the fallback start hidden. The branches below
            // either show the fallback or start resolving the URL.
            if (videoUri == null) {
                fallbackLayout.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                // Autoplay enabled, or playbackBlocked true, allows inline loading. Sponsored
                // items still get only the fallback layout, and nothing is extracted for them.
                if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playbackBlocked ) {
                    if(item.isSponsored()){
                        fallbackLayout.setVisibility(View.VISIBLE);
                        playerView.setVisibility(View.GONE);
                        fallbackLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openVideoScreen();
                                }catch (Exception e){

                                }
                            }
                        });
                    }else{
                        // Shows only the spinner while the stream URL is resolved. The player
                        // becomes visible later, from the extraction callback or the ready state.
                        playerView.setVisibility(View.GONE);
                        loadingSpinner.setVisibility(View.VISIBLE);
                        playButton.setVisibility(View.GONE);
                        fallbackLayout.setVisibility(View.GONE);
                        // Extraction starts only from STATE_DEFAULT or STATE_ZERO. Moving to
                        // STATE_ONE first means a rebind during a running extraction does not
                        // start a second one. STATE_TWO, set when extraction ends, also keeps it
                        // from running again.
                        if (item.getPosition() == FeedItem.STATE_DEFAULT || item.getPosition() == FeedItem.STATE_ZERO) {
                            item.setPosition(FeedItem.STATE_ONE);
                            extractYoutubeUrl(item, position, container);
                        }
                    }

                } else {
                    // Autoplay is off and playbackBlocked is false, so the card becomes a tap
                    // target for the full screen and no extraction takes place.
                    fallbackLayout.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                    fallbackLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                openVideoScreen();
                            }catch (Exception e){

                            }

                        }
                    });
                }
            } else if (shouldPlay()) {
                // "-1" marks an item whose extraction failed or returned no stream. setItem parses
                // it into a non-null videoUri, so such items reach this branch, and the player
                // stays hidden.
                if (item.getSubtitle() != null && item.getSubtitle().equalsIgnoreCase("-1")) {

                    playButton.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                } else {
                    if (videoUri != null) {
                        // Read as (!autoplay && !playbackBlocked) || sponsored. A sponsored item
                        // always gets the fallback here. Otherwise the fallback appears only when
                        // autoplay is off and playbackBlocked is false.
                        if ((!AnalyticsTracker.getInstance().isAutoPlayEnabled()) && !playbackBlocked  || item.isSponsored()) {
                            fallbackLayout.setVisibility(View.VISIBLE);
                            playerView.setVisibility(View.GONE);
                            playButton.setVisibility(View.GONE);
                            fallbackLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        openVideoScreen();
                                    }catch (Exception e){

                                    }
                                }
                            });
                        } else {
                            fallbackLayout.setVisibility(View.GONE);
                            playerView.setVisibility(View.VISIBLE);
                            // The listener is attached only when the controller is created, so
                            // repeated initialize calls with the same controller do not register
                            // it twice.
                            if (playbackController == null) {
                                playbackController = new VideoPlaybackController(this, videoUri);
                                playbackController.addListener(playerListener);
                            }
                            // Called on every pass through this branch, including when the
                            // controller already existed.
                            playbackController.prepare(container, playbackInfo);
                        }
                    }
                }
            } else {
                // Less than 30% of the item is visible, so nothing is shown and no controller is
                // created or prepared.
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);

            }

    }

    @Override
    public void resume() {
        // Does nothing until initialize has created a controller.
        if (playbackController != null) {
            playbackController.play();
        }
    }

    @Override
    public void release() {
        if (playbackController != null) {
            // The listener is removed before the controller is released, so the release produces
            // no state callbacks here. Clearing the field makes the next initialize build a fresh
            // controller.
            playbackController.removeListener(playerListener);
            playbackController.release();
            playbackController = null;
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // Falls back to a new PlaybackInfo when there is no controller, so callers get an object
        // before initialize or after release.
        return playbackController != null ? playbackController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getPlayerPosition() {
        // Uses the adapter position, not the position field set by setItem. After items move, the
        // two can differ.
        return getAdapterPosition();
    }

    @Override
    public void pause() {
        // Does nothing when no controller exists.
        if (playbackController != null) {
            playbackController.pause();
        }
    }

    /**
     * Set by setItem. It is used for the home-feed slot-0 check, for which adapter slot is
     * refreshed after extraction, and as the argument to playback.seekTo.
     */
    int position=0;
    /**
     * Must run before initialize for the same holder. It replaces the item, listener and position,
     * recomputes videoUri, and reattaches fresh click listeners on each bind.
     */
    public void setItem(int position, FeedItem item, SocialPlayerListener playback) {

        this.item = item;
        this.playback = playback;
        this.position = position;
        item.getPageData().getYoutubeUrl();
        // A blank or whitespace-only subtitle counts as no stream and leaves videoUri null. Any
        // other value, including "-1", is parsed as the URI.
        if (this.item.getSubtitle() != null && this.item.getSubtitle().trim().length() > 0) {
            videoUri = Uri.parse(this.item.getSubtitle());
        } else {
            videoUri = null;
        }
        int metricsWidth = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        float dpToPx = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        // Screen width less 40 dp. For example, 1080 px at density 3.0 gives 1080 - 120 = 960 px.
        int newWidth = (int) (metricsWidth - 40 * dpToPx);

        // The item's height is applied as given, in pixels, to all four views. Only the width is
        // derived from the screen.
        int height = item.getHeight();

        // These casts require the player, container and fallback views to sit in RelativeLayout
        // parents. Any other parent type throws ClassCastException.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) playerView.getLayoutParams();
        params.width=newWidth;
        params.height=height;
        playerView.setLayoutParams(params);
        // Buttons and fallback are reset on each bind, so state left by a previous item does not
        // show. initialize or the player listener turns them back on.
        playButton.setVisibility(View.GONE);
        fallbackLayout.setVisibility(View.GONE);

        RelativeLayout.LayoutParams params2= (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
        params2.width=newWidth;
        params2.height=height;
        mediaContainer.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 =  thumbnail.getLayoutParams();
        params3.width=newWidth;
        params3.height=height;
        thumbnail.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4= (RelativeLayout.LayoutParams) fallbackLayout.getLayoutParams();
        params4.width=newWidth;
        params4.height=height;
        fallbackLayout.setLayoutParams(params4);
        fallbackLayout.setVisibility(View.GONE);

        // The thumbnail URL is preferred over the image URL. When both are blank or null, no load
        // is started, so the thumbnail keeps whatever it showed before.
        if (item.getPageData().getThumbnailUrl() != null && item.getPageData().getThumbnailUrl().trim().length() > 0) {
            BitmapRequestBuilder requestBuilder =
                    Glide.with(VectorApp.getInstance())
                            .load(Uri.parse(item.getPageData().getThumbnailUrl()))
                            .asBitmap();
            // Decodes at the computed card size, so the bitmap matches the width and height set
            // above.
            requestBuilder.override(params.width, params.height);
            requestBuilder.dontAnimate();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(thumbnail);
        } else if (item.getPageData().getImageUrl() != null && item.getPageData().getImageUrl().trim().length() > 0) {
            BitmapRequestBuilder requestBuilder =
                    Glide.with(VectorApp.getInstance())
                            .load(item.getPageData().getImageUrl())
                            .asBitmap();
            requestBuilder.override(params.width, params.height);
            requestBuilder.dontAnimate();
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(thumbnail);
        }
        mediaContainer.setVisibility(View.VISIBLE);
        // The stored flag being true selects tag 1 and the active-sound icon. False selects tag 0
        // and the mute icon. The ready-state handler applies the matching volume.
        if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
            volumeButton.setTag(1);
            volumeButton.setImageResource(R.drawable.ic_sound_white_active);

        } else {
            volumeButton.setTag(0);
            volumeButton.setImageResource(R.drawable.ic_sound_white_mute);

        }

        // Toggles on the tag. Tag 1 sets volume 0, tag 0 and the flag false. Any other tag sets
        // volume 1, tag 1 and the flag true. Nothing changes while the player view has no player.
        volumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (((ToroExoPlayer) playerView.getPlayer()) != null) {
                        if (volumeButton.getTag() != null && ((Integer) volumeButton.getTag()).intValue() == 1) {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                            volumeButton.setTag(0);
                            volumeButton.setImageResource(R.drawable.ic_sound_white_mute);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        } else {
                            ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                            volumeButton.setTag(1);
                            volumeButton.setImageResource(R.drawable.ic_sound_white_active);
                            SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // Play button tag: 4 = playback ended, 3 = playing, -1 = paused
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (playButton.getTag() != null) {
                        // Tag 4 means ended. Nothing happens while the player is in state 1.
                        // Otherwise seekTo(0L) is applied only when the player itself reports state
                        // 4, and the button is hidden.
                        if (((Integer) playButton.getTag()).intValue() == 4) {
                            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() != Player.STATE_IDLE) {
                                if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                                    playerView.getPlayer().seekTo(0L);
                                }
                                playButton.setVisibility(View.GONE);
                            }
                        } else if (((Integer) playButton.getTag()).intValue() == 3) {
                            // Tag 3 means playing. Applies setPlayWhenReady(false) and shows the
                            // play icon with tag -1, so the next tap takes the resume branch.
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_control_play);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                        } else if (((Integer) playButton.getTag()).intValue() == -1) {
                            // Resuming first stops any floating video and announces floatingtype 0
                            // with the owner id, then applies setPlayWhenReady(true) and sets tag
                            // 3.
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("floatingtype", 0);
                                obj.put("revid", item.getOwner().getId());
                                EventBus.getDefault().post(new JsonHolder(obj));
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
     * Opens the detail screen with this item as a one-element SOCIAL_DATA list. Any exception in
     * the whole method is swallowed, so a failed launch leaves the card unchanged.
     */
    public void openVideoScreen() {
        try {

            // Any floating video is stopped first. Then an event with floatingtype 0 and the owner
            // id is posted. Failures while building or posting it are swallowed so navigation
            // still goes ahead.
            SocialCardBinder.getInstance().stopFloatingVideo(activity);
            try {
                JSONObject obj = new JSONObject();
                obj.put("floatingtype", 0);
                obj.put("revid", item.getOwner().getId());
                EventBus.getDefault().post(new JsonHolder(obj));
            }catch (Exception e){

            }
            // Profile screens add the publisher id as a string and the two extras set to true.
            // "ref" is "pprofile" when the activity's isBlocked is set and "uprofile" otherwise.
            if(activity instanceof SocialProfileActivity){
                Intent detailIntent = new Intent(VectorApp.getInstance(), SocialVideoActivityNew.class);
                detailIntent.putExtra("chash","");
                detailIntent.putExtra("pubId",String.valueOf(item.getPageData().getPublisherId()));
                detailIntent.putExtra("fromexoplayer", true);
                detailIntent.putExtra("frompublisher", true);

                try {
                    if(activity instanceof SocialProfileActivity){
                        if(((SocialProfileActivity)activity).isBlocked){
                            detailIntent.putExtra("ref", "pprofile");
                        }else{
                            detailIntent.putExtra("ref", "uprofile");
                        }
                    }
                }catch (Exception e){

                }
                ArrayList<FeedItem> data = new ArrayList<>();
                data.add(item);
                detailIntent.putParcelableArrayListExtra("SOCIAL_DATA", data);
                try {
                    // With a player view, the current playback info is attached and the screen is
                    // started for result 89, through the fragment when one is set, so this
                    // holder's host receives the result.
                    if (playerView != null && getCurrentPlaybackInfo() != null) {
                        detailIntent.putExtra("jd:more_videos:playback_info", getCurrentPlaybackInfo());
                        if (fragment != null) {
                            fragment.startActivityForResult(detailIntent, 89);
                            fragment.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                        } else {
                            activity.startActivityForResult(detailIntent, 89);
                            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    } else {
                        // Without a player view, the screen is started with no result expected.
                        // Both SDK branches do the same thing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            activity.startActivity(detailIntent);
                            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                        } else {
                            activity.startActivity(detailIntent);
                            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    }
                } catch (Exception e) {
                    // If the playback-info path throws, the screen is still started plainly. Then
                    // no result is expected, and the playback info may or may not be in the
                    // intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        activity.startActivity(detailIntent);
                        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                    } else {
                        activity.startActivity(detailIntent);
                        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                }
            }else{
                Intent detailIntent = new Intent(VectorApp.getInstance(), SocialVideoActivityNew.class);
                ArrayList<FeedItem> data = new ArrayList<>();
                data.add(item);
                detailIntent.putParcelableArrayListExtra("SOCIAL_DATA", data);

                detailIntent.putExtra("fromexoplayer", true);

                // The adapter type wins over the activity type. When neither matches, no "ref"
                // extra is added.
                if(adapter != null && (adapter instanceof FeedAdapter || adapter instanceof HomeFeedAdapter)){
                    detailIntent.putExtra("ref", "feed");
                }else {
                    if(activity instanceof SocialCommentActivity){
                        detailIntent.putExtra("ref", "comments");
                    }else if (activity instanceof ShareList) {
                        detailIntent.putExtra("ref", "sharelist");
                    }else if (activity instanceof SocialFreeText) {
                        detailIntent.putExtra("ref", "socialsearch");
                    }

                }

                try {
                    if (playerView != null && getCurrentPlaybackInfo() != null) {
                        detailIntent.putExtra("jd:more_videos:playback_info", getCurrentPlaybackInfo());
                        if (fragment != null) {
                            fragment.startActivityForResult(detailIntent, 89);
                            fragment.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                        } else {
                            activity.startActivityForResult(detailIntent, 89);
                            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                            activity.startActivity(detailIntent);
                            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                        } else {
                            activity.startActivity(detailIntent);
                            activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        }
                    }
                } catch (Exception e) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                        activity.startActivity(detailIntent);
                        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                    } else {
                        activity.startActivity(detailIntent);
                        activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Unlike openVideoScreen, this always attaches the playback info and always starts the screen
     * for result 89. Profile extras are added on top of the "ref" logic instead of replacing it.
     */
    public void openFeedVideoScreen() {
        try {

            SocialCardBinder.getInstance().stopFloatingVideo(activity);
            try {
                JSONObject obj = new JSONObject();
                obj.put("floatingtype", 0);
                obj.put("revid", item.getOwner().getId());
                EventBus.getDefault().post(new JsonHolder(obj));
            }catch (Exception e){

            }
            Intent detailIntent = new Intent(VectorApp.getInstance(), SocialVideoActivityNew.class);
            ArrayList<FeedItem> data = new ArrayList<>();
            data.add(item);
            detailIntent.putParcelableArrayListExtra("SOCIAL_DATA", data);
            detailIntent.putExtra("jd:more_videos:playback_info", getCurrentPlaybackInfo());

            // In a profile activity, "ref" is then set only by the adapter check below, because
            // that activity matches none of the three activity types.
            if(activity instanceof SocialProfileActivity){
                detailIntent.putExtra("chash","");
                detailIntent.putExtra("pubId",String.valueOf(item.getPageData().getPublisherId()));
                detailIntent.putExtra("fromexoplayer", true);
                detailIntent.putExtra("frompublisher", true);
            }

            detailIntent.putExtra("fromexoplayer", true);
            if(adapter != null && (adapter instanceof FeedAdapter || adapter instanceof HomeFeedAdapter)){
                detailIntent.putExtra("ref", "feed");
            }else {
                if(activity instanceof SocialCommentActivity){
                    detailIntent.putExtra("ref", "comments");
                }else if (activity instanceof ShareList) {
                    detailIntent.putExtra("ref", "sharelist");
                }else if (activity instanceof SocialFreeText) {
                    detailIntent.putExtra("ref", "socialsearch");
                }

            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (fragment != null) {
                    fragment.startActivityForResult(detailIntent, 89);
                    fragment.getActivity().overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                } else {
                    activity.startActivityForResult(detailIntent, 89);
                    activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }

            } else {
                // Before Lollipop, the transition is applied on the holder's activity even when
                // the fragment starts the screen.
                if (fragment != null) {
                    fragment.startActivityForResult(detailIntent, 89);
                    activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);

                } else {
                    activity.startActivityForResult(detailIntent, 89);
                    activity.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Shared by the touch listener and the page-change callback. Only the most recently queued
     * runnable is tracked, and that is the one cancelPendingHide removes.
     */
    protected Runnable pendingHide;
    /**
     * Created with no arguments, so it posts to the Looper of the thread that constructs this
     * holder.
     */
    protected final Handler handler = new Handler();

    /**
     * Removes only the runnable held in pendingHide. An earlier runnable that was already replaced
     * still runs.
     */
    public void cancelPendingHide() {
        if (handler != null && pendingHide != null) {
            handler.removeCallbacks(pendingHide);
        }
    }

    /**
     * Attached to the controller in initialize and removed in release. Only onSeekProcessed and
     * onPlayerStateChanged act, and every other callback is empty.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onSeekProcessed() {
            try {
                // After each seek, the shutter shown before the first frame is set to the
                // whitesmoke color.
                playerView.setShutterBackgroundColor(VectorApp.getInstance().getResources().getColor(R.color.s_whitesmoke));
            } catch (Exception e) {

            }
        }
        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        // playbackState: 2 = buffering, 3 = ready, 4 = ended
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Playback finished. The play icon appears with tag 4, so the next tap seeks back to
            // the start, and the listener is told the video is no longer ready.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    if (playerView != null && playerView.getPlayer() != null) {
                        playButton.setImageResource(R.drawable.ic_control_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(4);
                    }
                    if (playback != null) {
                        playback.onVideoReady(false, item.getOwner().getId(), item, playerView);
                    }
                } catch (Exception e) {

                }
            } else if (playbackState == Player.STATE_READY) {
                // Tag 3 marks the card as playing before any of the checks below run. The volume
                // button becomes visible once the player is ready.
                playButton.setTag(3);
                volumeButton.setVisibility(View.VISIBLE);
                try {
                    // Applies the stored choice on every ready event. True gives volume 1 and tag
                    // 1, and false gives volume 0 and tag 0. The flag is written back with the
                    // same value.
                    if (SharedPrefs.getBooleanOrDefault(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false)) {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(1f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", true);
                        volumeButton.setTag(1);
                        volumeButton.setImageResource(R.drawable.ic_sound_white_active);

                    } else {
                        ((ToroExoPlayer) playerView.getPlayer()).setVolume(0f);
                        SharedPrefs.putBoolean2(VectorApp.getInstance(), "SOCIAL_VIDEO_VOLUME_MUTE", false);
                        volumeButton.setTag(0);
                        volumeButton.setImageResource(R.drawable.ic_sound_white_mute);
                    }

                } catch (Exception e) {

                }
                // Without a resolved URI the player is hidden and setPlayWhenReady(false) is
                // applied, even though it reached the ready state.
                if (videoUri == null) {
                    playerView.setVisibility(View.GONE);
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    // A stream exists. The player is shown and the spinner hidden, and the rest of
                    // this branch decides between playing on and pausing with the play icon.
                    playerView.setVisibility(View.VISIBLE);

                    try {
                        loadingSpinner.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }

                    // Applies only when a listener exists and reports that it is not playing. In
                    // any other case the else branch below pauses the video.
                    if (playback != null && !playback.isPlaying()) {
                        // With autoplay enabled or playbackBlocked true, the buttons stay hidden
                        // and the playWhenReady check runs. Otherwise the video is paused with the
                        // play icon and tag -1, the listener hears false, and the method returns.
                        if (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playbackBlocked) {
                            playButton.setVisibility(View.GONE);
                            fallbackLayout.setVisibility(View.GONE);
                        } else {
                            playerView.getPlayer().setPlayWhenReady(false);
                            playButton.setImageResource(R.drawable.ic_control_play);
                            playButton.setVisibility(View.VISIBLE);
                            playButton.setTag(-1);
                            try {
                                if (playback != null) {
                                    playback.onVideoReady(false, item.getOwner().getId(), item, playerView);
                                }
                            } catch (Exception e) {

                            }

                            return;
                        }

                        // When playback will go ahead, floating video is stopped and the owner
                        // event is posted, as for a manual resume. The listener then gets seekTo
                        // with the bind position and onVideoReady(true).
                        if (playWhenReady) {
                            SocialCardBinder.getInstance().stopFloatingVideo(activity);
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("floatingtype", 0);
                                obj.put("revid", item.getOwner().getId());
                                EventBus.getDefault().post(new JsonHolder(obj));
                            }catch (Exception e){

                            }
                            playback.seekTo(position);
                            if (playback != null) {
                                try {
                                    playback.seekTo(position);
                                    playback.onVideoReady(true, item.getOwner().getId(), item, playerView);
                                } catch (Exception e) {

                                }

                            }
                        } else {
                            // Ready but not set to play, so the listener is told false and the
                            // play button is left as it is.
                            try {
                                if (playback != null) {
                                    playback.onVideoReady(false, item.getOwner().getId(), item, playerView);
                                }
                            } catch (Exception e) {

                            }
                        }
                    } else {
                        // Either no listener exists or it reports playing. The video pauses with
                        // the play icon and tag -1, and a tap resumes it through the play button's
                        // -1 branch.
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setImageResource(R.drawable.ic_control_play);
                        playButton.setVisibility(View.VISIBLE);
                        playButton.setTag(-1);
                        try {
                            if (playback != null) {
                                playback.onVideoReady(false, item.getOwner().getId(), item, playerView);
                            }
                        } catch (Exception e) {

                        }
                    }

                }

            } else {
                try {
                    // Buffering only hides the play button. Idle and any other states leave the
                    // views unchanged.
                    if (playbackState == Player.STATE_BUFFERING) {
                        playButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters error) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException parameters) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }
    };

    /**
     * Optional. When it is never called, both open methods start the detail screen from the
     * activity.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Resolves a playable stream URL for the item and stores it in the item's subtitle value.
     * Every path through this method, including failures, ends with the item in STATE_TWO.
     */
    public void extractYoutubeUrl(FeedItem item , int position, Container container) {
        try {
            // The video id is either the v= query value or the last path segment.
            String yT_ID = item.getPageData().getYoutubeUrl();
            // For a value ending in watch?v=abc&t=5, splitting at "?" leaves "v=abc&t=5", cutting
            // at the first & or # gives "v=abc", and removing "v=" leaves "abc".
            if(item.getPageData().getYoutubeUrl().contains("watch?v=")){
                String[] arr1 = yT_ID.split("\\?");
                yT_ID = arr1[arr1.length - 1];
                yT_ID = yT_ID.split("[&#]")[0];
                yT_ID = yT_ID.replace("v=", "");
            }else{
                // Other forms take the last path segment. For example, a value ending in
                // /embed/xyz gives "xyz".
                String[] arr1 = yT_ID.split("/");
                yT_ID = arr1[arr1.length - 1];
            }
            String url = watchUrlPrefix + yT_ID;
            // Hidden so that only the spinner shown by initialize is visible while extraction
            // runs.
            fallbackLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            // The result is reported through this callback. The extractor is given the short-link
            // form built from the parsed id.
            new YoutubeStreamExtractor(new YoutubeStreamExtractor.ExtractorListner() {
                @Override
                public void onExtractionDone(final List<YTMedia> adativeStream, List<YTMedia> muxedStream, List<YTSubtitles> subtitles, YoutubeMeta videoMeta) {
                    item.setPosition(FeedItem.STATE_TWO);
                    String tempUrl = "";
                    // Only the first muxed stream is used. The adaptive streams and subtitles
                    // passed in are ignored.
                    if (muxedStream != null && muxedStream.size() > 0) {
                        tempUrl = muxedStream.get(0).getUrl();
                    }
                    try {
                        if (tempUrl != null && tempUrl.trim().length() > 0) {

                            ((LinearLayoutManager) container.getLayoutManager()).findLastVisibleItemPosition();
                            ((LinearLayoutManager) container.getLayoutManager()).findFirstVisibleItemPosition();
                            item.setPosition(FeedItem.STATE_TWO);
                            loadingSpinner.setVisibility(View.GONE);
                            // The player is shown only if at least 30% of the item is visible at
                            // this moment.
                            if (shouldPlay()) {
                                playerView.setVisibility(View.VISIBLE);
                            } else {
                                playerView.setVisibility(View.GONE);
                            }
                            // Storing the URL on the item lets a later setItem parse it into
                            // videoUri. videoUri is also set here, so this holder has it at once.
                            item.setSubtitle(tempUrl);
                            videoUri = Uri.parse(item.getSubtitle());
                            // Refreshes the slot only while the card is visible enough. In
                            // SocialVideoActivityNew, or with a FeedAdapter, the slot after this
                            // position is refreshed; otherwise this position itself is.
                            if (shouldPlay()) {
                                if(activity instanceof SocialVideoActivityNew){
                                    adapter.notifyItemChanged(SocialVideoHolder2.this.position + 1);
                                }else{
                                    if(adapter != null && adapter instanceof FeedAdapter){
                                        adapter.notifyItemChanged(SocialVideoHolder2.this.position + 1);
                                    }else{
                                        adapter.notifyItemChanged(SocialVideoHolder2.this.position);
                                    }
                                }
                            }
                        } else {
                            // Empty result. The item is marked with "-1", so after the refresh
                            // initialize keeps the player hidden instead of retrying.
                            item.setPosition(FeedItem.STATE_TWO);
                            item.setSubtitle("-1");
                            if(activity instanceof SocialVideoActivityNew){
                                adapter.notifyItemChanged(SocialVideoHolder2.this.position + 1);
                            }else{
                                if(adapter != null && adapter instanceof FeedAdapter){
                                    adapter.notifyItemChanged(SocialVideoHolder2.this.position + 1);
                                }else{
                                    adapter.notifyItemChanged(SocialVideoHolder2.this.position);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // Extraction error. The item is marked "-1" and the same slot-selection rule
                // refreshes it. Any exception during the refresh is swallowed.
                @Override
                public void onExtractionGoesWrong(ExtractorException e) {
                    item.setPosition(FeedItem.STATE_TWO);
                    try {
                        item.setSubtitle("-1");
                        if(activity instanceof SocialVideoActivityNew){
                            adapter.notifyItemChanged(SocialVideoHolder2.this.position + 1);
                        }else{
                            if(adapter != null && adapter instanceof FeedAdapter){
                                adapter.notifyItemChanged(SocialVideoHolder2.this.position + 1);
                            }else{
                                adapter.notifyItemChanged(SocialVideoHolder2.this.position);
                            }
                        }
                    } catch (Exception e2) {

                    }
                }
            }).useDefaultLogin().Extract("https://youtu.be/" + yT_ID);
        } catch (Exception e) {
            // A failure before the extractor starts, such as a null page URL, marks the item "-1".
            // The parsed videoUri is then non-null, so the next initialize goes to the branch that
            // hides the player.
            item.setPosition(FeedItem.STATE_TWO);
            item.setSubtitle("-1");
            videoUri = Uri.parse(item.getSubtitle());
            loadingSpinner.setVisibility(View.GONE);
        }
    }

}

/*
 * A RecyclerView item holder that shows one video row, either for a product result
 * (bindProductVideo) or for an entry in a video list (bindVideoList), and plays it inline through
 * the Playable contract. A bind call stores the activity, callback, position and video URI, and
 * hides the product widgets that are not used. The container then calls prepare to build the
 * VideoPlayer, play/pause to drive it, and release to dispose of it. The private playerListener
 * reacts to playback-state changes by switching between the thumbnail/overlay and the playing
 * video, and in list mode by moving to the next item through the callback. Taps either open a
 * full-screen or tab video screen or a product details fragment.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.b2b.B2BFullScreenVideo;
import com.velrevan.search.b2b.VideoItem2;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.movieresultpage.showtimes.MovieVideoItem;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerEventListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlaybackInfoModel;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ProductVideoViewHolder extends RecyclerView.ViewHolder implements Playable {
    public LinearLayout infoLayout,footerLayout, tagsLayout, controlsLayout;
    public RelativeLayout overlayLayout, clickLayout, containerLayout;
    private TextView titleText, subtitleText,badgeView, ratingText,ratingCountText, priceText, detailTextOne, detailTextTwo, durationText;
    private View separatorView;
    private ImageView thumbnailView, moreButton;
    private AppCompatImageView shareButton, playIconView;
    private String city, area;
    /**
     * Only read when choosing the thumbnail source in the bind methods; while it is false, a
     * non-blank video thumbnail URL is preferred over the fallback image.
     */
    private boolean thumbnailOnly = false;
    /**
     * Created lazily in prepare and set back to null in release, so a later prepare builds a fresh
     * player for the current videoUri.
     */
    @Nullable
    private VideoPlayer videoPlayer;
    private PlayerView playerView;
    /**
     * Set by either bind method from the item's URL; while it is null, prepare hides both the
     * player view and the overlay.
     */
    @Nullable
    private Uri videoUri;

    /**
     * Gates the VideoTabActivity branch of the product click handler; enableVideoClick is the only
     * place that sets it to true.
     */
    private boolean clickEnabled = false;

    private Activity activity;
    private VideoPlayerCallback callback;

    private VideoItem playingItem;
    /**
     * Item index supplied at bind time and passed to the callback's playVideoAt and
     * onPlaybackStarted; this is separate from getPlayerPosition, which asks the adapter.
     */
    int position = 0;
    /**
     * True once the user has tapped the overlay; it lets playback start even when auto-play is
     * off, and each bind resets it so a recycled holder does not inherit an earlier tap.
     */
    boolean playRequested = false;

    /**
     * Turned on only by bindVideoList; it makes the ended state advance through playlist via the
     * shared VoiceSettings.requestCount counter.
     */
    boolean playlistMode = false;
    ArrayList<MovieVideoItem> playlist = null;

    /**
     * Caches every child view once per holder so the bind methods only set content and visibility.
     * Many lookups are held only in locals, and city and area are read from preferences here, so
     * each holder keeps the values that were current when it was created.
     */
    public ProductVideoViewHolder(@NonNull View itemView) {
        super(itemView);

        thumbnailView = itemView.findViewById(R.id.thumbnail);

        badgeView = itemView.findViewById(R.id.badge);
        playIconView = itemView.findViewById(R.id.playStoreIcon);
        subtitleText = itemView.findViewById(R.id.subTitle);
        titleText = itemView.findViewById(R.id.title);

        ratingText = itemView.findViewById(R.id.ratingNumber);
        priceText = itemView.findViewById(R.id.price);
        infoLayout = itemView.findViewById(R.id.reviewLayout);
        shareButton = itemView.findViewById(R.id.shareButton);
        moreButton = itemView.findViewById(R.id.wishlistImage);
        infoLayout = itemView.findViewById(R.id.reviewLayout);
        TextView ratingLabel = itemView.findViewById(R.id.ratingLabel);
        TextView ratingOutOf = itemView.findViewById(R.id.ratingOutOf);

        clickLayout = itemView.findViewById(R.id.relativeTop);

        LinearLayout headerLayout = itemView.findViewById(R.id.containerLayout);
        detailTextOne = itemView.findViewById(R.id.area);
        detailTextTwo = itemView.findViewById(R.id.category);

        // Screen density, read but not used further
        float pixelDensity = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;

        // Get user's currently selected city & area
        city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");

        overlayLayout = itemView.findViewById(R.id.layoutOverlay);

        CardView productImageLayout = itemView.findViewById(R.id.cardView1);
        footerLayout = itemView.findViewById(R.id.footerLayout);

        RelativeLayout footerLayoutOne = itemView.findViewById(R.id.relativ_main_buy_now);
        RelativeLayout footerLayoutTwo = itemView.findViewById(R.id.buyRelLayout);

        TextView footerButton= itemView.findViewById(R.id.tx_buy_now);
        TextView offerText= itemView.findViewById(R.id.offerText);
        AppCompatImageView footerIcon= itemView.findViewById(R.id.buy_non_tv);

        AppCompatImageView iconImageView= itemView.findViewById(R.id.share_action);
        TextView customSeller= itemView.findViewById(R.id.customSeller);
        ImageView imageView21= itemView.findViewById(R.id.imageView21);
        AppCompatImageView moreIcon = itemView.findViewById(R.id.moreIcon);
        RecyclerView tagsList= itemView.findViewById(R.id.tagList);
        CardView bottomCartView = itemView.findViewById(R.id.cardView2);

        ratingCountText = itemView.findViewById(R.id.editText3);

        controlsLayout= itemView.findViewById(R.id.editTextLayout);
        tagsLayout= itemView.findViewById(R.id.tags);

        separatorView= itemView.findViewById(R.id.gradientView);
        durationText= itemView.findViewById(R.id.video_time);

        playerView = itemView.findViewById(R.id.videoRecyclerView);
        containerLayout = itemView.findViewById(R.id.thumbnailLayout);

    }



    @Override
    public int getPlayerPosition() {
        // Uses the adapter's live position; RecyclerView returns NO_POSITION (-1) when the holder
        // is not bound to an item.
        return getAdapterPosition();
    }

    @Override
    @NonNull
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public boolean shouldPlay() {
        // Playback is allowed only while the visible-ratio helper reports at least 0.95 for this
        // item inside its parent, so a row that is even slightly scrolled off does not auto-play.
        return ViewUtils.getVisibleRatioWithOffset(this, itemView.getParent(), itemView) >= 0.95;
   }

    @Override
    public void prepare(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
        // No URL means nothing can be played, so neither the player nor the tap-to-play overlay is
        // shown.
        if (videoUri == null) {
            playerView.setVisibility(View.GONE);
            overlayLayout.setVisibility(View.GONE);
        } else {
            // The player is built only when auto-play is on or the user already tapped; otherwise
            // the else branch shows the overlay and waits for a tap.
            if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested)) {
                playerView.setVisibility(View.VISIBLE);
                // Reuse guard: the listener is attached once, when the player is created, and is
                // detached again in release.
                if (videoPlayer == null) {
                    videoPlayer = new VideoPlayer(this, videoUri);
                    videoPlayer.addListener(playerListener);
                }
                videoPlayer.attach(container, playbackInfo);
            } else {
                // Tap-to-play path: when tapped, the overlay sets playRequested and then either
                // drives the existing player or asks the container to refresh. Either way,
                // callback.playVideoAt(position) tells the host which row should play.
                playerView.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.VISIBLE);
                try {
                    overlayLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                if (playerView != null &&
                                        playerView.getVisibility()== View.VISIBLE &&
                                        playerView.getPlayer() != null) {

                                    overlayLayout.setVisibility(View.GONE);
                                    playRequested = true;

                                    playerView.getPlayer().setPlayWhenReady(true);

                                    callback.playVideoAt(position);

                                } else {
                                    // With no visible player yet, container.refreshPlayback makes
                                    // the container run prepare again; because playRequested is
                                    // now true, that call builds the player.
                                    overlayLayout.setVisibility(View.GONE);
                                    playRequested = true;
                                    container.refreshPlayback();
                                    callback.playVideoAt(position);

                                }
                            } catch (Exception er){}

                            try {
                                if (activity != null) {
                                    if (activity instanceof JdmartMainActivity) {
                                    }
                                }
                            } catch (Exception er) {
                            }
                        }
                    });
                }catch (Exception er){

                }
            }
        }
    }

    @Override
    public void play() {
        if (videoPlayer != null) {
            videoPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    @Override
    public void release() {
        // Removing the listener before release keeps state callbacks from the disposed player from
        // reaching this holder's views.
        if (videoPlayer != null) {
            videoPlayer.removeListener(playerListener);
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Without a player, a default PlaybackInfo is returned so the non-null contract still
        // holds.
        return videoPlayer != null ? videoPlayer.getPlaybackInfo() : new PlaybackInfoModel.PlaybackInfo();
    }

    /**
     * Translates player state changes into UI: the ended state shows the thumbnail and may advance
     * the list, the ready state decides whether playback may continue, and buffering mutes the
     * audio.
     */
    private final PlayerEventListener playerListener = new PlayerEventListener() {

        // Remembers the previous state so the ended branch runs once per change into that state,
        // not again if the same state is reported twice.
        int lastState = -1;

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            JdMartUtils.log("Alex here initialize playbackinfo " +playbackState);
            if (playbackState == Player.STATE_ENDED) {
                if (lastState != 4) {
                    try {
                        // VoiceSettings.requestCount is a static counter shared by all holders and
                        // points at the list item to play next. Example: with 3 items and the
                        // counter at 2, the increment gives 3, which exceeds 2 (size − 1), so the
                        // counter is reset to this holder's position and that item is replayed.
                        if (playlistMode) {
                            JdMartUtils.log("Alex before currentPlayingPosition" + VoiceSettings.requestCount);
                            VoiceSettings.requestCount = VoiceSettings.requestCount + 1;
                            JdMartUtils.log("Alex after currentPlayingPosition" + VoiceSettings.requestCount);
                            JdMartUtils.log("Alex size" + playlist.size());
                            if (VoiceSettings.requestCount > (playlist.size() - 1)) {
                                JdMartUtils.log("Alex currentPlayingPosition size" + VoiceSettings.requestCount);
                                VoiceSettings.requestCount = position;
                                callback.playVideoAt(VoiceSettings.requestCount);
                            } else {
                                JdMartUtils.log("Alex currentPlayingPosition else" + VoiceSettings.requestCount);
                                callback.playVideoAt(VoiceSettings.requestCount);
                            }

                        }
                        // Runs on every first arrival at the ended state, in list mode or not, so
                        // the last frame is covered by the thumbnail and the overlay again.
                        overlayLayout.setVisibility(View.VISIBLE);
                        showThumbnail();
                    } catch (Exception er) {
                    }
                }

            } else {

                if (playbackState == Player.STATE_READY) {
                    try {
                        // Once the player is ready, an overlay tap re-requests this position from
                        // the callback. Audio is muted by setting volume 0 through the
                        // SimpleExoPlayer cast, and any failure there is ignored so the visibility
                        // logic below still runs.
                        overlayLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callback.playVideoAt(position);

                            }
                        });
                        ((SimpleExoPlayer) playerView.getPlayer()).setVolume(0.0f);
                    } catch (Exception er){}
                    playerView.setVisibility(View.VISIBLE);

                    // When the host blocks playback or no callback was bound, the player gets
                    // setPlayWhenReady(false) and the thumbnail stays up, regardless of the
                    // auto-play setting.
                    if (callback != null && !callback.isPlaybackBlocked()) {

                        // Same rule as in prepare: without auto-play and without a user tap, a
                        // ready player is not allowed to keep going.
                        if ((!AnalyticsTracker.getInstance().isAutoPlayEnabled() &&
                                !playRequested)) {
                            playerView.getPlayer().setPlayWhenReady(false);
                            overlayLayout.setVisibility(View.VISIBLE);
                            showThumbnail();

                        } else {
                            // Only an actual play-when-ready start reports onPlaybackStarted and
                            // reveals the video; a ready but paused player falls to the else
                            // branch and keeps the thumbnail.
                            if (playWhenReady) {

                                try {
                                    if (activity != null) {
                                        if (activity instanceof JdmartMainActivity) {
                                        }
                                    }
                                } catch (Exception err) {
                                }

                                if (callback != null) {
                                    try {
                                        callback.onPlaybackStarted(position);
                                    } catch (Exception er) {
                                    }
                                }
                                overlayLayout.setVisibility(View.GONE);
                                fadeOutThumbnail();
                            } else {
                                playerView.getPlayer().setPlayWhenReady(false);
                                overlayLayout.setVisibility(View.VISIBLE);
                                showThumbnail();
                            }
                        }

                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        overlayLayout.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }

                } else {
                    try {
                        // Buffering also mutes, so audio stays off whether the player reaches
                        // buffering or ready first.
                        if (playbackState == Player.STATE_BUFFERING) {
                            ((SimpleExoPlayer) playerView.getPlayer()).setVolume(0.0f);
                        } else if (playbackState == Player.STATE_ENDED){
                            overlayLayout.setVisibility(View.VISIBLE);
                            showThumbnail();
                        }
                    } catch (Exception er){

                    }
                }
            }
            // Updated after every branch, including the swallowed-exception paths, so the
            // ended-state guard sees the true previous state.
            lastState = playbackState;
        }


        // The remaining listener callbacks are left empty; only state changes drive this holder's
        // UI.
        @Override
        public void onLoadingChanged(boolean value) {
        }

        @Override
        public void onRepeatModeChanged(int value) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean value) {

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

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
        public void onCues(List<Cue> cues) {
        }

        @Override
        public void onMetadata(Metadata metadata) {
        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    /**
     * Only makes the thumbnail visible; resetting the player view's alpha or the overlay is left
     * to the caller.
     */
    private void showThumbnail(){
        try {
            thumbnailView.setVisibility(View.VISIBLE);
        }catch (Exception er){}
    }


    private void fadeOutThumbnail(){
        try {
            // Brings the player view to full opacity over 600 ms while the thumbnail fades out on
            // top of it; clearing the listener drops any callback left from an earlier animation
            // on this view.
            playerView.animate()
                    .alpha(1f)
                    .setDuration(600)
                    .setListener(null);
            Animation fadeOut = AnimationUtils.loadAnimation(
                    VectorApp.getInstance(),
                    R.anim.yupp_fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                // Hiding the thumbnail only when the fade ends keeps it covering the player until
                // the animation completes, and afterwards it no longer hides the video.
                @Override
                public void onAnimationEnd(Animation arg0) {
                    thumbnailView.setVisibility(View.GONE);
                }
            });

            thumbnailView.startAnimation(fadeOut);
        } catch (Exception er){
        }
    }

    /**
     * Binds a product result: stores the context used by the player callbacks, sets the URI for
     * prepare, fills the thumbnail, title and duration, and installs the tap handler. Everything
     * is inside one catch, so an unexpected failure stops binding at that point without an error
     * reaching the adapter; a missing video or URL leaves videoUri null.
     */
    public void bindProductVideo(Activity activity, ResultPageModel model, int pos, VideoPlayerCallback callback) {

        try {
            this.activity = activity;
            this.callback = callback;
            this.position = pos;
            clickLayout.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.GONE);
            playingItem = model.getVideo();
            // Uri.parse is what prepare checks later; playingItem is kept for this holder but read
            // only here.
            videoUri = (playingItem != null && playingItem.getUrl() != null) ? Uri.parse(playingItem.getUrl()) : null;
            JdMartUtils.log("104 video url positin=>" + pos + " " + videoUri);

            playRequested = false;
            playerView.setVisibility(View.VISIBLE);
            playerView.setResizeMode(3);

            // Converts 88 dp to pixels for the thumbnail container and image; for example, at
            // density 2.0 both become 176 px tall.
            containerLayout.getLayoutParams().height = (int) (88 * this.activity.getResources().getDisplayMetrics().density);
            thumbnailView.getLayoutParams().height = (int) (88 * this.activity.getResources().getDisplayMetrics().density);

            // Prefers the video's own non-blank thumbnail; otherwise the product image URL is
            // used, with the video placeholder as the fallback drawable in both cases.
            if (model.getVideo() != null &&
                    model.getVideo().getThumbnail() != null &&
                    model.getVideo().getThumbnail().trim().length() > 0 &&
                    !thumbnailOnly) {
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailView,
                        model.getVideo().getThumbnail(),
                        0, 0,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.place_holder_video,
                        Priority.NORMAL);
            } else {
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailView,
                        model.getImageUrl(),
                        0, 0,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.place_holder_video,
                        Priority.NORMAL);
            }

            titleText.setText(model.getName());

            // Product rows show only the title; each group of visibility changes has its own catch
            // so a missing view in one group does not stop the others.
            try {
                titleText.setVisibility(View.VISIBLE);
                subtitleText.setVisibility(View.GONE);
                badgeView.setVisibility(View.GONE);
                playIconView.setVisibility(View.GONE);

            } catch (Exception er) {

            }

            try {
                ratingText.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                detailTextOne.setVisibility(View.GONE);
                detailTextTwo.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                ratingCountText.setVisibility(View.GONE);
                tagsLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
            } catch (Exception er) {
            }

            try {
                // Duration is a seconds string. The float is cast to long before multiplying, so
                // fractional seconds are dropped. Example: "75.6" becomes 75 s, 75000 ms, hours
                // "00", minutes "01", seconds "15".
                if (model.getVideo().getDuration() != null &&
                        model.getVideo().getDuration().trim().length() > 0) {
                    Long milliseconds = (long)Float.parseFloat(model.getVideo().getDuration()) * 1000;

                    String hms = "";
                    hms = String.format("%02d", TimeUnit.MILLISECONDS.toHours(milliseconds));
                    String min = String.format("%02d", TimeUnit.MILLISECONDS.toMinutes(milliseconds) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(milliseconds)));
                    String sec = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
                    String onlyTime = "";

                    // Hours are shown only when non-zero, and minutes always appear, since the
                    // formatted value is never negative. So 75 s gives "01:15" and 3725 s gives
                    // "01:02:05".
                    if (Float.parseFloat(hms) > 0) {
                        onlyTime = onlyTime + hms ;
                    }
                    if (Float.parseFloat(min) >= 0) {
                        if (onlyTime != null && onlyTime.trim().length() > 0) {
                            onlyTime = onlyTime + ":" + min;
                        } else {
                            onlyTime = onlyTime + min ;
                        }
                    }

                    // Seconds are always appended, with a colon whenever minutes (and possibly
                    // hours) came first.
                    if (onlyTime != null && onlyTime.trim().length() > 0) {
                        onlyTime = onlyTime + ":" + sec;
                    } else {
                        onlyTime = onlyTime + sec ;
                    }
                    durationText.setText(onlyTime);
                    durationText.setVisibility(View.VISIBLE);
                } else {
                    durationText.setVisibility(View.GONE);
                }

            } catch (Exception er) {
                durationText.setVisibility(View.GONE);
            }

            // Two outcomes per tap: with a video and clickEnabled, track the click and lead and
            // open VideoTabActivity, then return. Otherwise fall through to the product details
            // fragment. An exception in the first branch returns without reaching the fallback.
            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        JdMartUtils.log("Alex here product video click ");
                        try {
                            if ((model.getVideo() != null &&
                                    clickEnabled)) {
                                try {
                                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                    leadsTracker.setTrackingInfo(model.getTrackingInfo());
                                    leadsTracker.trackListingClick((ResultPageData) model,
                                            "", pos, "video", DeepLinkRouter.b2bInterPage);

                                    // The lead status is set to "0" on the model just before
                                    // trackLead is called; tracking failures are swallowed so the
                                    // video screen still opens.
                                    model.setLeadStatus("0");
                                    leadsTracker.trackProductOpen((ResultPageData) model,
                                            model.getNationalCatId(),
                                            model.getCategory(),
                                            DeepLinkRouter.clickAction,
                                            DeepLinkRouter.b2bInterPage, city, area, new JSONObject(model.getTrackingJson()), model.getLeadSource(), model.getLeadSubSource());
                                } catch (Exception err){

                                }

                                Intent intent = new Intent(activity, VideoTabActivity.class);
                                intent.putExtra("data", model);
                                activity.startActivity(intent);
                                return;
                            }
                        } catch (Exception err) {
                            JdMartUtils.log("Alex here product video click 123 " +err.getMessage());
                            return;
                        }
                    } catch (Exception err){
                        JdMartUtils.log("Alex here product video click 123 7879879 " +err.getMessage());
                        return;
                    }


                    // Fallback path: this click is recorded as "b2b_plisting" rather than "video"
                    // before the details screen opens.
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setTrackingInfo(model.getTrackingInfo());
                        leadsTracker.trackListingClick((ResultPageData) model,
                                "", pos, "b2b_plisting", DeepLinkRouter.b2bInterPage);

                    } catch (Exception err){

                    }

                    // Builds the argument bundle for ProductDetailsTabFragment: shop flags, IDs,
                    // the search name, a small JSON of name and thumbnail, the model itself and,
                    // when allowed, the price node.
                    try {
                        ProductDetailsTabFragment productPdPageTabFragment = new ProductDetailsTabFragment();
                        Bundle productPBundle = new Bundle();
                        productPBundle.putString("shopCase", "spcall");
                        productPBundle.putString("shopAsFlag", "1");
                        productPBundle.putString("shopEnFlag", "1");
                        productPBundle.putString("shopEnid", model.getShopEnid());
                        productPBundle.putString("national_catid", model.getNationalCatId());
                        productPBundle.putString("shopSearch", model.getName());
                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("name", model.getName());
                            try {
                                // Thumbnail choice: the first base URL joined with the first
                                // image's URL when both lists are filled; the first image alone
                                // when there are no base URLs; otherwise, or on any exception, the
                                // model's image URL.
                                if (model.getImageInfo() != null &&
                                        model.getImageInfo().getImageCount() > 0) {
                                    if (model.getImageInfo().getBaseUrls() != null &&
                                            model.getImageInfo().getBaseUrls().size() > 0) {
                                        obj.put("thumbnail", model.getImageInfo().getBaseUrls().get(0) + model.getImageInfo().getImages().get(0).getUrl());
                                    } else {
                                        obj.put("thumbnail", model.getImageInfo().getImages().get(0).getUrl());
                                    }
                                } else {
                                    obj.put("thumbnail", model.getImageUrl());
                                }
                            } catch (Exception er){
                                obj.put("thumbnail", model.getImageUrl());
                            }
                            productPBundle.putString("jsondata", obj.toString());
                        } catch (Exception er){
                            er.printStackTrace();
                        }
                        productPBundle.putSerializable("modeldata", model);

                        // The price node is passed unless the hide-price flag equals "1", ignoring
                        // case. A null, blank or "0" flag includes it; "1" leaves it out.
                        if (model != null &&
                                (model.getHidePriceFlag() == null || (model.getHidePriceFlag() != null &&
                                        (model.getHidePriceFlag().trim().length() == 0 || (model.getHidePriceFlag().trim().length() > 0 &&
                                                !model.getHidePriceFlag().equalsIgnoreCase("1")))))) {
                            productPBundle.putSerializable("pricenode", model.getPriceNode());
                        }
                        // City and area come from the values read in the constructor, not from a
                        // fresh preference read.
                        productPBundle.putString("CITY", city);
                        productPBundle.putString("AREA", area);
                        productPBundle.putBoolean("isResult", true);
                        // Opened as a fragment screen under the product-detail tag; any failure
                        // while building or opening it is swallowed and the tap does nothing
                        // further.
                        VectorApp.getInstance().openFragmentScreen(activity, productPdPageTabFragment, productPBundle, DeepLinkRouter.productDetailTag, new JSONObject());

                    } catch (Exception er){
                    }

                }
            });
        } catch (Exception er){

        }
    }

    /**
     * Binds an entry of a video list: turns on playlist mode so the ended state can advance
     * through list, shows the title or description as a subtitle, hides the other widgets, and
     * makes a tap open B2BFullScreenVideo for this item.
     */
    public void bindVideoList(Activity activity,
                  MovieVideoItem item,
                  int pos, VideoPlayerCallback callback,
                  ArrayList<MovieVideoItem> list) {

        try {
            this.activity = activity;
            this.callback = callback;
            this.position = pos;
            // The list reference is kept, not copied, and its size is read when a video ends to
            // decide when the shared counter wraps back.
            this.playlist = list;
            this.playlistMode = true;
            clickLayout.setVisibility(View.VISIBLE);
            controlsLayout.setVisibility(View.GONE);
            videoUri = Uri.parse(item.getVideoUrl());
            JdMartUtils.log("104 video url positin=>" + pos + " " + item.getVideoUrl()+
            " "+item.getDescription());

            // Cleared so a recycled holder waits for a fresh tap or for auto-play.
            playRequested = false;
            playerView.setVisibility(View.VISIBLE);
            playerView.setResizeMode(3);



            // Both branches load item.getImageUrl() with the same arguments; the guard only makes
            // a difference to which branch runs.
            if (item != null &&
                    item.getImageUrl() != null &&
                    item.getImageUrl().trim().length() > 0 &&
                    !thumbnailOnly) {
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailView,
                        item.getImageUrl(),
                        0, 30,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.place_holder_video,
                        Priority.NORMAL);
            } else {
                ImageLoader.getInstance().loadImageWithDefaultListener(thumbnailView,
                        item.getImageUrl(),
                        0, 30,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.place_holder_video,
                        Priority.NORMAL);
            }


            try {
                subtitleText.setVisibility(View.VISIBLE);
                badgeView.setVisibility(View.GONE);
                playIconView.setVisibility(View.GONE);
            } catch (Exception er){

            }

            // Subtitle priority: a non-blank title, else a non-blank description; when both are
            // blank the subtitle is hidden.
            if (item.getTitle() != null && item.getTitle().trim().length() > 0) {
                subtitleText.setText(item.getTitle());
            } else
            if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
                subtitleText.setText(item.getDescription());
            } else {
                subtitleText.setVisibility(View.GONE);
            }

            titleText.setVisibility(View.GONE);


            try {
                ratingText.setVisibility(View.GONE);
                infoLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
                detailTextOne.setVisibility(View.GONE);
                detailTextTwo.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                ratingCountText.setVisibility(View.GONE);
                tagsLayout.setVisibility(View.GONE);
                separatorView.setVisibility(View.GONE);
            } catch (Exception er) {

            }
            // List rows never show a duration.
            try {
                durationText.setVisibility(View.GONE);
            } catch (Exception er) {
                durationText.setVisibility(View.GONE);
            }

            clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Inside a DetailActivity, the tap is also recorded as a "videolist" tab click
                    // before the full-screen player opens; other activities skip this.
                    try {
                        if (ProductVideoViewHolder.this.activity instanceof DetailActivity){
                            ((DetailActivity)ProductVideoViewHolder.this.activity).trackTabClick("videolist");
                        }
                    } catch (Exception er){

                    }
                    // FLAG_ACTIVITY_NEW_TASK is added, and the intent carries the URL and image
                    // both as plain extras and inside a single-item VideoItem2 list with an empty
                    // title.
                    Intent intent = new Intent(ProductVideoViewHolder.this.activity, B2BFullScreenVideo.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("modelUrl", item.getVideoUrl());
                    intent.putExtra("image", item.getImageUrl());
                    VideoItem2 detailVideo=new VideoItem2();
                    detailVideo.setUrl(item.getVideoUrl());
                    detailVideo.setVideoTitle("");
                    ArrayList<VideoItem2> videos=new ArrayList<>();
                    videos.add(detailVideo);
                    intent.putParcelableArrayListExtra("detailvideo", videos);
                    ProductVideoViewHolder.this.activity.startActivity(intent);


                }
            });
        } catch (Exception er){

        }
    }


    /**
     * Must be called before the tap for the product click to open VideoTabActivity instead of the
     * product details fragment.
     */
    public void enableVideoClick() {
        this.clickEnabled = true;
    }
}

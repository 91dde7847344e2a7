/*
 * Renders one search-result row: a thumbnail or muted inline video, a two-line description, up to
 * two bold name/value detail pairs, a sized header with subheader, and catalogue and dial buttons
 * whose visibility depends on the item and the page. bind supplies the video URL, list position
 * and state listener, and bindItem fills the text and image and wires the clicks; both should run
 * before the container calls the Playable methods, because bindPlayer reads videoUri and the click
 * and player handlers read callback and activity. bindPlayer creates one VideoPlaybackController
 * lazily, detach releases it, and the shared playerListener switches between showing the video and
 * showing the thumbnail with the play button. manualPlay, reset on every bind, and the global
 * autoplay setting together decide whether a player is created at all.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.StateListener;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.Playable;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.controls.PlaybackInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Playable so a playback container can ask this row whether it is visible enough, hand
 * it a PlaybackInfo to resume from, and pause, stop or release its player as rows scroll.
 */
public class B2bItemViewHolder extends RecyclerView.ViewHolder implements Playable {
    /**
     * Parsed from the data source URL in bind and null before that; the autoplay path in
     * bindPlayer needs it non-null, while the manual-play path does not check it.
     */
    @Nullable
    private Uri videoUri;
    /**
     * Created on demand in bindPlayer and cleared in detach. Every Playable method checks it for
     * null, so a row without a player reports not playing, returns a new PlaybackInfo and ignores
     * pause and stop.
     */
    @Nullable
    private VideoPlaybackController playbackController;
    private JdCustomTextView nameView;
    private JdCustomTextView descriptionView;
    private JdCustomTextView detailsView;
    private JdCustomTextView subtitleView;
    private RelativeLayout catalogLayout;
    private RelativeLayout dialLayout;
    private ImageView thumbnailView;
    private LinearLayout actionsLayout;
    private JdCustomTextView buttonTextView, secondaryTextView;
    /**
     * Label read from the layout in the constructor, before any bind, so bindActionButtons can put
     * it back on a recycled row whose button text an earlier item replaced.
     */
    private CharSequence defaultButtonText;
    /**
     * Set by bind and read later by the player listener and the click handlers; when it is null
     * the ready-state handler always pauses and shows the thumbnail.
     */
    private StateListener callback;
    private JdCustomTextView badgeView;
    private VideoItem dataSource;
    PlayerView playerView;
    /**
     * Reset to false on every bind and set to true only by the play-button click installed in
     * bindPlayer. While true, bindPlayer builds a player even with autoplay off, and the ready
     * handler does not force a pause for that reason.
     */
    public boolean manualPlay = false;
    /**
     * Position passed in through bind and reported back through callback methods; it can differ
     * from getAdapterPosition, which getPlayablePosition uses instead.
     */
    int position = 0;
    private AppCompatImageView playButton;
    private ResultPageView pageData;
    /**
     * Set in bindItem and used for the fade animation, the floating-video stop, the header colours
     * and starting activities, so bindItem should run before playback reaches the ready state.
     */
    private Activity activity;
    private RelativeLayout containerLayout;
    /**
     * Receives the result filter when the row's container is clicked; bindItem also captures its
     * own parameter of this name in that click listener.
     */
    private SearchCallback actionHandler;

    /**
     * Looks up each child view once per holder. button_text must exist in the inflated layout,
     * because its text is read right here to keep as the default label.
     */
    public B2bItemViewHolder(@NonNull View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.bussinessNameTxt);
        descriptionView = itemView.findViewById(R.id.hts);
        detailsView = itemView.findViewById(R.id.htc);
        subtitleView = itemView.findViewById(R.id.subtitleInfoText);
        catalogLayout = itemView.findViewById(R.id.catalog_layout);
        dialLayout = itemView.findViewById(R.id.dail_layout);
        thumbnailView = itemView.findViewById(R.id.productImageView);
        actionsLayout = itemView.findViewById(R.id.actionsLayout);
        buttonTextView = itemView.findViewById(R.id.button_text);
        defaultButtonText = buttonTextView.getText();
        secondaryTextView = itemView.findViewById(R.id.secondary_text);
        badgeView = itemView.findViewById(R.id.badge_text);
        playButton = itemView.findViewById(R.id.btnPlay);
        playerView = itemView.findViewById(R.id.player_view);
        containerLayout = itemView.findViewById(R.id.parentContainerInfo);
    }

    /**
     * Cross-fades from thumbnail to video. The player view animates to full opacity over 600 ms
     * while the thumbnail runs the fadeout animation and is set GONE only when that animation
     * ends. Any exception, for example from loading the animation, stops the fade and leaves both
     * views as they were.
     */
    private void fadeInPlayer() {
        try {
            // setListener(null) clears a listener left on this view's shared property animator by
            // an earlier animate() call, so no stale end callback runs after this fade.
            playerView.animate()
                    .alpha(1.0f)
                    .setDuration(600)
                    .setListener(null);

            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.fadeout);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the thumbnail waits for the end of the fade so that it stays on
                    // screen until the video has fully appeared; showThumbnail makes it visible
                    // again later.
                    thumbnailView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            thumbnailView.startAnimation(anim);
        } catch (Exception e) {

        }
    }
    // player state
    private final PlayerListener playerListener = new PlayerListener() {
        // Keeps the row's views in step with the player. ENDED brings back the play button and
        // thumbnail. READY mutes the player, shows its view and then either lets it play with a
        // fade-in or pauses it and shows the thumbnail. BUFFERING only mutes.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // End of playback: the thumbnail and play button come back so the row looks as it did
            // before playing; the player view itself is not hidden here.
            if (playbackState == Player.STATE_ENDED){
                try {
                    playButton.setVisibility(View.VISIBLE);
                    showThumbnail();
                }catch (Exception e){}
            } else if (playbackState == Player.STATE_READY) {
                try {
                    // Replaces the listener installed by bindPlayer. Once the player has been
                    // ready, a click only reports the position through setErrorState and no longer
                    // sets manualPlay or starts the player itself.
                    playButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.setErrorState(position);
                        }
                    });
                    // The cast expects the attached player to be a VideoPlayer; any other type
                    // throws ClassCastException, which the catch absorbs, and then the mute is
                    // skipped. Volume 0 is set on every transition to ready, so the video always
                    // starts silent.
                    VideoPlayer videoPlayer = (VideoPlayer) playerView.getPlayer();
                    videoPlayer.setVolume(0);
                }catch (Exception e){}
                // Runs outside the try, so the player view is shown even when the listener swap or
                // the mute failed.
                playerView.setVisibility(View.VISIBLE);

                // Playback goes on only when a callback exists and isDataLoaded() is false;
                // otherwise the outer else pauses. Inside: autoplay off with no manual play
                // pauses; playWhenReady true plays; anything else pauses. Example: autoplay on,
                // manualPlay false, playWhenReady true → plays. Autoplay off, manualPlay true
                // after a tap, playWhenReady true → also plays.
                if (callback != null && !callback.isDataLoaded()) {
                    if (!AnalyticsTracker.getInstance().isAutoPlayEnabled() && !manualPlay) {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setVisibility(View.VISIBLE);
                        showThumbnail();
                    } else if (playWhenReady) {
                        // The floating video is stopped before this row's player is revealed, and
                        // the callback is told which position is now playing.
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);

                        if (callback != null) {
                            try {
                                callback.setProgressValue(position);
                            } catch (Exception e) {}
                        }

                        // Hides the play button first, then starts the cross-fade that brings the
                        // player view to full opacity and removes the thumbnail.
                        playButton.setVisibility(View.GONE);
                        fadeInPlayer();
                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } else {
                    // A null callback, or one whose isDataLoaded() is true, keeps this row paused
                    // with the thumbnail and play button showing.
                    playerView.getPlayer().setPlayWhenReady(false);
                    playButton.setVisibility(View.VISIBLE);
                    showThumbnail();
                }
            } else {
                // Any other state. BUFFERING mutes as well, so the player is silent even before
                // the first ready callback; the volume is set again on ready.
                try {
                    if (playbackState == Player.STATE_BUFFERING){
                        VideoPlayer videoPlayer = (VideoPlayer) playerView.getPlayer();
                        videoPlayer.setVolume(0);
                    } else if (playbackState == Player.STATE_ENDED) {
                        playButton.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } catch (Exception e){}
            }
        }

        // The remaining listener callbacks do nothing here: seeks, size changes, errors, tracks
        // and cues leave the row's views exactly as they are.
        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        // A playback error does not change the row; the play button and thumbnail keep whatever
        // visibility they had at that moment.
        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }
    };

    /**
     * Removes the listener before releasing, so this holder stops receiving state changes from
     * that controller. Clearing the field makes the next bindPlayer build a fresh controller for
     * the current videoUri.
     */
    @Override
    public void detach() {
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

    @Override
    public boolean isVisibleEnough() {
        // True when the fraction returned by ViewVisibility for this row inside its parent is 0.7
        // or more; for example 0.75 qualifies and 0.625 does not.
        return ViewVisibility.getVisibleFraction(this, itemView.getParent()) >= 0.7;
    }

    /**
     * Either attaches a player to the container or, when playback is not allowed yet, hides the
     * player view and shows a play button that enables manual playback.
     */
    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        // Takes the player path when (videoUri is set and autoplay is on) or manualPlay is true.
        // Example: autoplay off on the first call after bind → else branch with the play button;
        // after a tap sets manualPlay, a later call takes this branch even if videoUri is null.
        if ((videoUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled()) || manualPlay) {
            playerView.setVisibility(View.VISIBLE);
            // create the player
            if (playbackController == null) {
                playbackController = new VideoPlaybackController(this, videoUri);
                playbackController.addListener(playerListener);
            }

            playbackController.bind(container, playbackInfo);
        } else {
            // With no player allowed, the player view is hidden and the play button is the only
            // way to start playback.
            playerView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
            try {
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // When a visible player already exists, the tap resumes it directly;
                            // otherwise it only marks manualPlay and asks the container to stop
                            // other rows, so a later bindPlayer call takes the player branch.
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                playButton.setVisibility(View.GONE);
                                manualPlay = true;
                                playerView.getPlayer().setPlayWhenReady(true);
                                // Both branches update the button and manualPlay before calling
                                // the callback, so a null callback throws only after those changes
                                // and the catch keeps them.
                                callback.setErrorState(position);
                            } else {
                                playButton.setVisibility(View.GONE);
                                manualPlay = true;
                                container.stopOthers();
                                callback.setErrorState(position);
                            }
                        } catch (Exception e) {}
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void stopPlayback() {
        if (playbackController != null) {
            playbackController.stop();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        // Never null: with no controller a fresh PlaybackInfo is returned, matching the @NonNull
        // contract.
        return playbackController != null ? playbackController.getPlaybackInfo() : new PlaybackInfo();
    }

    /**
     * Unlike the position field taken from bind, this is read from the adapter at call time, so it
     * follows moves in the list.
     */
    @Override
    public int getPlayablePosition() {
        // the position of the playable is its adapter position
        return getAdapterPosition();
    }

    @Override
    public boolean isPlaying() {
        return playbackController != null && playbackController.isPlaying();
    }

    @Override
    public void pause() {
        // Pausing keeps the controller and its listener; detach is the only call that releases
        // them.
        if (playbackController != null) {
            playbackController.pause();
        }
    }

    /**
     * Restores only the thumbnail's visibility; the player view keeps its own visibility and
     * alpha.
     */
    private void showThumbnail() {
        try {
            thumbnailView.setVisibility(View.VISIBLE);
        } catch (Exception e) {}
    }

    /**
     * Prepares the row for a new video item. manualPlay is reset so a recycled holder does not
     * carry the previous item's manual start. dataSource must be non-null, and its URL is parsed
     * into videoUri for the next bindPlayer call.
     */
    public void bind(int position, VideoItem dataSource, StateListener callback) {
        this.manualPlay = false;
        this.dataSource = dataSource;
        this.callback = callback;
        this.position = position;
        dataSource.getUrl();
        videoUri = Uri.parse(this.dataSource.getUrl());
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(3);
    }

    /**
     * Fills the row in a fixed order: thumbnail, description and details, badge, name and header,
     * action buttons, then the container click. Each part has its own try, so a failure in one
     * leaves the parts before and after it bound.
     */
    public void bindItem(final Activity activity, final ResultPageItem item, final int resultPosition, final ResultPageView pageData, SearchCallback actionHandler) {

        try {
            this.activity = activity;
            this.pageData = pageData;
            this.actionHandler = actionHandler;

            // Image priority: the thumbnail info's image URL when it is non-blank, otherwise the
            // item's thumbnail URL, otherwise the placeholder drawable. Example: an info URL of
            // only spaces trims to empty, so the thumbnail URL is used.
            if (item.getThumbnailInfo() != null && item.getThumbnailInfo().getImageUrl() != null && !item.getThumbnailInfo().getImageUrl().trim().isEmpty()) {
                // Glide is given the application instance, so the request is tied to the
                // application context rather than to this activity, and the placeholder shows
                // until the image arrives.
                DrawableRequestBuilder<String> albumImageLoadRequest = Glide.with(VectorApp.getInstance()).load(item.getThumbnailInfo().getImageUrl());
                albumImageLoadRequest.dontAnimate();
                albumImageLoadRequest.placeholder(R.drawable.image_placeholder);
                albumImageLoadRequest.crossFade();
                albumImageLoadRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                albumImageLoadRequest.into(thumbnailView);
            } else if (item.getThumbnailUrl() != null && !item.getThumbnailUrl().trim().isEmpty()) {
                DrawableRequestBuilder<String> albumImageLoadRequest = Glide.with(VectorApp.getInstance()).load(item.getThumbnailUrl());
                albumImageLoadRequest.dontAnimate();
                albumImageLoadRequest.placeholder(R.drawable.image_placeholder);
                albumImageLoadRequest.crossFade();
                albumImageLoadRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                albumImageLoadRequest.into(thumbnailView);
            } else {
                Glide.with(VectorApp.getInstance()).load(R.drawable.image_placeholder).into(thumbnailView);
            }
        } catch (Exception e) {
        }

        try {
            // Plain text description wins over the HTML one; either is capped at two lines with an
            // ending ellipsis, and the view is hidden when both are blank.
            if (item.getDescription() != null && item.getDescription().trim().length() > 0) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setMaxLines(2);
                descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                descriptionView.setText(item.getDescription());
            } else if (item.getDescriptionHtml() != null && item.getDescriptionHtml().trim().length() > 0) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setMaxLines(2);
                descriptionView.setEllipsize(TextUtils.TruncateAt.END);

                // API 24 and later need the flags overload of Html.fromHtml; older releases only
                // have the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    descriptionView.setText(Html.fromHtml(item.getDescriptionHtml(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    descriptionView.setText(Html.fromHtml(item.getDescriptionHtml()));
                }
            } else {
                descriptionView.setVisibility(View.GONE);
            }

            // Details come as a JSON array. Only the first two elements are used, each shown as a
            // bold displayName followed directly by its displayValue, and the pairs are joined by
            // a newline. Example: two entries "Price: "/"100" and "MOQ: "/"10" give "Price: 100"
            // and "MOQ: 10" on two lines.
            if (item.getDetailsJson() != null && item.getDetailsJson().trim().length() > 0) {

                try {
                    JSONArray jsonObject = new JSONArray(item.getDetailsJson());

                    if (jsonObject.length() > 0) {
                        detailsView.setVisibility(View.VISIBLE);
                        // Starting from empty strings means a one-element array still concatenates
                        // cleanly, producing the first pair and an empty second line.
                        SpannableString styledString1 = new SpannableString("");
                        SpannableString styledString1_1 = new SpannableString("");
                        SpannableString styledString2 = new SpannableString("");
                        SpannableString styledString2_2 = new SpannableString("");
                        String string1 = "";
                        String string2 = "";

                        for (int i = 0; i < jsonObject.length(); i++) {

                            if (i == 0) {
                                // A non-object element makes the cast throw; the catch below hides
                                // the details view. optString returns an empty string for a
                                // missing key, so a missing name or value shows nothing rather
                                // than failing.
                                JSONObject dobj = (JSONObject) jsonObject.get(i);
                                string1 = dobj.optString("displayName");
                                string2 = dobj.optString("displayValue");

                                styledString1 = new SpannableString(string1);
                                styledString1_1 = new SpannableString(string2);

                                // No separator is added between name and value, so the name text
                                // must carry its own punctuation or spacing; empty strings get
                                // zero-length spans.
                                styledString1.setSpan(new StyleSpan(Typeface.BOLD), 0, string1.length(), 0);
                                styledString1_1.setSpan(new StyleSpan(Typeface.NORMAL), 0, string2.length(), 0);

                            } else if (i == 1) {
                                JSONObject dobj = (JSONObject) jsonObject.get(i);
                                string1 = dobj.optString("displayName");
                                string2 = dobj.optString("displayValue");

                                styledString2 = new SpannableString(string1);
                                styledString2_2 = new SpannableString(string2);

                                styledString2.setSpan(new StyleSpan(Typeface.BOLD), 0, string1.length(), 0);
                                styledString2_2.setSpan(new StyleSpan(Typeface.NORMAL), 0, string2.length(), 0);
                            }
                        }

                        // The line break is always included, and the two-line cap with ellipsis
                        // then trims long values.
                        detailsView.setText(TextUtils.concat(styledString1, styledString1_1, "\n", styledString2, styledString2_2));

                        detailsView.setMaxLines(2);
                        detailsView.setEllipsize(TextUtils.TruncateAt.END);

                    } else {
                        detailsView.setVisibility(View.GONE);
                    }

                }catch (Exception e) {
                    // Invalid JSON or a wrong element type hides the details rather than leaving
                    // text from a previously bound item.
                    detailsView.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                detailsView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any failure in the description or details section hides both views, even if the
            // description had already been set.
            descriptionView.setVisibility(View.GONE);
            detailsView.setVisibility(View.GONE);
            e.printStackTrace();
        }

        try {
            // The badge is filled by the shared homepage helper; a failure there is ignored and
            // does not stop the rest of the bind.
            HomepageHelper.bindSubtitle(item, activity, badgeView);
        } catch (Exception e) {
        }

        try {
            // The name is updated only for a non-blank subtitle; otherwise the view keeps the text
            // it already had, including text from a previously bound item.
            if (item.getSubtitle() != null && item.getSubtitle().trim().length() > 0) {
                nameView.setText(item.getSubtitle());
            }

            // A null header throws here; the catch then leaves subtitleView's visibility as it was
            // from the last bind.
            if (item.getHeader().getText() != null && item.getHeader().getText().trim().length() > 0) {
                bindSpannableInfo(item, activity);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            bindActionButtons(item, activity);
        } catch (Exception e) {
        }
        // Row click: the callback field is read when the click happens, so it reflects the latest
        // bind, while item and the actionHandler parameter are captured from this bindItem call.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (callback != null) {
                        callback.onConnectivityRetry();
                    }
                    actionHandler.setResultFilter(item);
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                    }
                }
            }
        });
    }

    /**
     * Builds the header text: the header HTML plus a trailing space, then the optional subheader
     * HTML, each sized by its dp value times the display density and coloured. Example: size "18"
     * at density 2.0 gives 36 px; a missing or unparsable size falls back to 16 dp, or 32 px at
     * that density.
     */
    private void bindSpannableInfo(ResultPageItem myDataModel, Activity activity) {
        try {
            SpannableStringBuilder mSpannableBuilder = new SpannableStringBuilder();

            // header
            Spannable hbSpannableString = new SpannableString(Html.fromHtml(myDataModel.getHeader().getText() + " "));
            try {
                if (myDataModel.getHeader().getTextSize() != null && myDataModel.getHeader().getTextSize().trim().length() > 0) {
                    // Integer.parseInt throws on values such as "18sp" or "abc"; the catch below
                    // applies the same 16 dp default, so a bad size never drops the header.
                    hbSpannableString.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(myDataModel.getHeader().getTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, hbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    hbSpannableString.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, hbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                hbSpannableString.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, hbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The colour span covers the whole header, so inline HTML colours inside it are
            // overlaid by black over the same range.
            hbSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, hbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableBuilder.append(hbSpannableString);

            // subheader
            if (myDataModel.getHeader().getSubText() != null && myDataModel.getHeader().getSubText().trim().length() > 0) {
                Spannable sbSpannableString = new SpannableString(Html.fromHtml("" + myDataModel.getHeader().getSubText()));
                try {
                    if (myDataModel.getHeader().getSubTextSize() != null && myDataModel.getHeader().getSubTextSize().trim().length() > 0) {
                        sbSpannableString.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(myDataModel.getHeader().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, sbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sbSpannableString.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, sbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    sbSpannableString.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, sbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sbSpannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.jd_dark_grey)), 0, sbSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableBuilder.append(sbSpannableString);
            }

            // LinkMovementMethod makes link spans produced by the HTML parsing respond to taps
            // inside the header text.
            subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
            subtitleView.setText(mSpannableBuilder, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the item's redirect link when the user already has a stored number; otherwise it
     * starts LoginActivity for a result, passing a JSON string that carries the calling source,
     * the redirect link and a flag for the login screen. The result comes back to the activity's
     * onActivityResult with request code 100.
     */
    public void openLink(final ResultPageItem item, final Activity activity) {
        try {
            if (HomepageHelper.hasUserNumber()) {
                HomepageHelper.openUrl(activity, item.getRedirectLink(), "");
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject json = new JSONObject();
                // A failure while adding keys is only logged; the intent is still sent with
                // whatever keys were added before it.
                try {
                    json.put("calledFrom", "b2blink");
                    json.put("redirectlink", item.getRedirectLink());
                    json.put("hidegooglefacebooklogin", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(LoginActivity.verificationObjExtra, json.toString());
                activity.startActivityForResult( intent, 100 );
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs contact info, or it does nothing. With a non-blank catalogue URL it logs an event and
     * hands a ResultDetails built from the item to callAllocate; otherwise it collects phone
     * numbers and either dials or shows a picker.
     */
    private void openCatalogue(final ResultPageItem item, final Activity activity) {
        if (item.getContactInfo() == null ) {
            return;
        }

        ArrayList<PhoneContact> contactsList = new ArrayList<>();
        if (item.getCatalogueUrl() != null && item.getCatalogueUrl().trim().length() > 0) {
            try {
                AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ResultDetails is filled field by field from the item; getPhone has its own try so a
            // failure there still lets the rest be sent, with area set to "catalog".
            ResultDetails result = new ResultDetails();
            result.setContactInfo(item.getContactInfo());
            result.setTitle(item.getTitle());
            result.setSubtitle(item.getSubtitle());
            result.setAddress(item.getAddress());
            result.setRating(item.getRating());
            try {
                result.setPhone(item.getPhone());
            } catch (Exception e) {
            }
            result.setWebsite(item.getWebsite());
            result.setImageUrl(item.getImageUrl());
            result.setArea("catalog");
            FeedActionHandler.getInstance().callAllocate(item.getCatalogueUrl(), result, activity);
        } else {
            if (item.getContactInfo() != null ) {

                // Each of the four comma-separated lists (toll-free, contact, mobile, then V
                // numbers, in that order) is split, blank pieces are dropped and the rest are kept
                // untrimmed. Example: "1800111, ,98765" gives two contacts, "1800111" and "98765".
                // The piece goes into setProvider, the title into setLabel and the subtitle into
                // setNumber.
                if (item.getContactInfo().getTollFreeNumbers() != null && item.getContactInfo().getTollFreeNumbers().trim().length() > 0) {
                    String[] tb = item.getContactInfo().getTollFreeNumbers().split(",");
                    if (tb != null && tb.length > 0) {
                        for (String num : tb) {
                            if (num.trim().length() > 0) {
                                PhoneContact contact = new PhoneContact();
                                contact.setProvider(num);
                                contact.setType(PhoneContact.TOLLFREE_TYPE);
                                contact.setLabel(item.getTitle());
                                contact.setNumber(item.getSubtitle());
                                contactsList.add(contact);
                            }
                        }
                    }
                }

                if (item.getContactInfo().getContactNumbers() != null && item.getContactInfo().getContactNumbers().trim().length() > 0) {
                    String[] tb = item.getContactInfo().getContactNumbers().split(",");
                    if (tb != null && tb.length > 0) {
                        for (String num : tb) {
                            if (num.trim().length() > 0) {
                                PhoneContact contact = new PhoneContact();
                                contact.setProvider(num);
                                contact.setType(PhoneContact.CONTACT_TYPE);
                                contact.setLabel(item.getTitle());
                                contact.setNumber(item.getSubtitle());
                                contactsList.add(contact);
                            }
                        }
                    }
                }

                if (item.getContactInfo().getMobileNumbers() != null && item.getContactInfo().getMobileNumbers().trim().length() > 0) {
                    String[] tb = item.getContactInfo().getMobileNumbers().split(",");
                    if (tb != null && tb.length > 0) {
                        for (String num : tb) {
                            if (num.trim().length() > 0) {
                                PhoneContact contact = new PhoneContact();
                                contact.setProvider(num);
                                contact.setType(PhoneContact.MOBILE_TYPE);
                                contact.setLabel(item.getTitle());
                                contact.setNumber(item.getSubtitle());
                                contactsList.add(contact);
                            }
                        }
                    }
                }

                if (item.getContactInfo().getVNumbers() != null && item.getContactInfo().getVNumbers().trim().length() > 0) {
                    String[] tb = item.getContactInfo().getVNumbers().split(",");
                    if (tb != null && tb.length > 0) {
                        for (String num : tb) {
                            if (num.trim().length() > 0) {
                                PhoneContact contact = new PhoneContact();
                                contact.setProvider(num);
                                contact.setType(PhoneContact.VNUMBER_TYPE);
                                contact.setLabel(item.getTitle());
                                contact.setNumber(item.getSubtitle());
                                contactsList.add(contact);
                            }
                        }
                    }
                }

                // Exactly one number opens the dialer directly; two or more open a choice dialog;
                // none does nothing. The tel: URI uses the untrimmed piece, so a leading space
                // from the list is kept.
                if (contactsList.size() == 1) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent sharingIntent = new Intent(Intent.ACTION_DIAL);
                    sharingIntent.setData(Uri.parse("tel:" + contactsList.get(0).getProvider()));
                    // FLAG_ACTIVITY_NEW_TASK starts the dialer as a new task rather than on this
                    // activity's back stack.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(sharingIntent);
                } else if (contactsList.size() > 0) {
                    // The dialog receives the screen's width and height in pixels, as filled in by
                    // getMetrics from the default display.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int width = displayMetrics.widthPixels;
                    int height = displayMetrics.heightPixels;

                    DialogHelper.getInstance().showSortDialogWithTexts(activity, contactsList, height, width, item.getTitle(), "rsltpge", item.getAddress());
                }
            }
        }
    }

    /**
     * Sets which buttons the row shows. It first hides both buttons, then follows the catalogue
     * flag, whether any number is present, whether the item has verticals, and a page condition:
     * search type "1" with a non-blank locality. actionsLayout is not reset at the start, so only
     * branches that set it change it.
     */
    private void bindActionButtons(final ResultPageItem item, final Activity activity) {
        try {
            catalogLayout.setVisibility(View.GONE);
            dialLayout.setVisibility(View.GONE);

            // Catalogue flag exactly "1"; a null flag or any other value goes to the last else,
            // where the catalogue button has no real action.
            if (item.getCatalogueFlag() != null && item.getCatalogueFlag().equals("1")) {
                if (item.getContactInfo() != null ) {
                    // The catalogue button needs at least one toll-free, mobile or contact number;
                    // a null list counts as blank.
                    if ((item.getContactInfo().getTollFreeNumbers() != null && item.getContactInfo().getTollFreeNumbers().trim().length() > 0) || (item.getContactInfo().getMobileNumbers() != null && item.getContactInfo().getMobileNumbers().trim().length() > 0) || (item.getContactInfo().getContactNumbers() != null && item.getContactInfo().getContactNumbers().trim().length() > 0)) {
                        catalogLayout.setVisibility(View.VISIBLE);
                        // The catalogue button label comes from the page's sub-category when one
                        // is set. Otherwise the layout's own text is restored.
                        if (pageData != null && pageData.getSubCategory() != null && pageData.getSubCategory().trim().length() > 0) {
                            buttonTextView.setText(pageData.getSubCategory());
                        } else {
                            buttonTextView.setText(defaultButtonText);
                        }

                        // With verticals, the page condition is not checked: the first vertical's
                        // button text goes to the secondary label and both buttons show, with the
                        // dial button opening the redirect link.
                        if (item.getVerticals() != null && item.getVerticals().size() > 0) {
                            secondaryTextView.setText(item.getVerticals().get(0).getButton_text());
                            actionsLayout.setVisibility(View.VISIBLE);
                            catalogLayout.setVisibility(View.VISIBLE);
                            dialLayout.setVisibility(View.VISIBLE);
                            dialLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        openLink(item, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // No verticals: when the page condition holds, the locality becomes
                            // the secondary label and the dial button opens the link; otherwise
                            // only the catalogue button shows and the dial listener is cleared.
                            if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                                secondaryTextView.setText(pageData.getLocality());
                                actionsLayout.setVisibility(View.VISIBLE);
                                catalogLayout.setVisibility(View.VISIBLE);
                                dialLayout.setVisibility(View.VISIBLE);
                                dialLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            openLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                actionsLayout.setVisibility(View.VISIBLE);
                                catalogLayout.setVisibility(View.VISIBLE);
                                dialLayout.setVisibility(View.GONE);
                                dialLayout.setOnClickListener(null);
                            }
                        }

                        // Set for all three cases above; the catalogue click runs openCatalogue,
                        // which uses the catalogue URL or the numbers checked above.
                        catalogLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openCatalogue(item, activity);
                            }
                        });
                    } else {
                        // Flag set but every number list blank: the catalogue button shows only
                        // with verticals and the page condition, and then the main label is
                        // replaced by the vertical's text.
                        if (item.getVerticals() != null && item.getVerticals().size() > 0) {
                            if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                                buttonTextView.setText(item.getVerticals().get(0).getButton_text());
                                secondaryTextView.setText(pageData.getLocality());
                                actionsLayout.setVisibility(View.VISIBLE);
                                catalogLayout.setVisibility(View.VISIBLE);
                                dialLayout.setVisibility(View.VISIBLE);
                                dialLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            openLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                catalogLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            openCatalogue(item, activity);
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            } else {
                                // Verticals without the page condition: only the dial button
                                // shows, labelled with the first vertical's text, and the
                                // catalogue button stays hidden.
                                secondaryTextView.setText(item.getVerticals().get(0).getButton_text());
                                actionsLayout.setVisibility(View.VISIBLE);
                                catalogLayout.setVisibility(View.GONE);
                                dialLayout.setVisibility(View.VISIBLE);
                                dialLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            openLink(item, activity);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception e1) {
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // Neither verticals nor the page condition: both buttons stay hidden
                            // from the reset at the top, and actionsLayout keeps its previous
                            // visibility.
                            if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                                secondaryTextView.setText(pageData.getLocality());
                                actionsLayout.setVisibility(View.VISIBLE);
                                catalogLayout.setVisibility(View.GONE);
                                dialLayout.setVisibility(View.VISIBLE);
                                dialLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            openLink(item, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else if (item.getVerticals() != null && item.getVerticals().size() > 0) {
                    if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                        buttonTextView.setText(item.getVerticals().get(0).getButton_text());
                        secondaryTextView.setText(pageData.getLocality());
                        actionsLayout.setVisibility(View.VISIBLE);
                        catalogLayout.setVisibility(View.VISIBLE);
                        dialLayout.setVisibility(View.VISIBLE);
                        dialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        catalogLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openCatalogue(item, activity);
                                } catch (Exception e) {
                                }
                            }
                        });
                    } else {
                        secondaryTextView.setText(item.getVerticals().get(0).getButton_text());
                        actionsLayout.setVisibility(View.VISIBLE);
                        catalogLayout.setVisibility(View.GONE);
                        dialLayout.setVisibility(View.VISIBLE);
                        dialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openLink(item, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // No contact info and no verticals: only the locality case shows the dial
                    // button; otherwise the whole actions area is hidden.
                    if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                        secondaryTextView.setText(pageData.getLocality());
                        actionsLayout.setVisibility(View.VISIBLE);
                        catalogLayout.setVisibility(View.GONE);
                        dialLayout.setVisibility(View.VISIBLE);
                        dialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        actionsLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // Flag not "1": verticals with the page condition show both buttons, with the
                // vertical's text as the main label, and the dial button opens the link.
                if (item.getVerticals() != null && item.getVerticals().size() > 0) {
                    if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                        buttonTextView.setText(item.getVerticals().get(0).getButton_text());
                        secondaryTextView.setText(pageData.getLocality());
                        actionsLayout.setVisibility(View.VISIBLE);
                        catalogLayout.setVisibility(View.VISIBLE);
                        dialLayout.setVisibility(View.VISIBLE);
                        dialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // In this branch a tap on the catalogue button has no effect; only the
                        // dial button acts.
                        catalogLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        // Verticals without the page condition: only the dial button shows,
                        // labelled with the first vertical's text.
                        secondaryTextView.setText(item.getVerticals().get(0).getButton_text());
                        actionsLayout.setVisibility(View.VISIBLE);
                        catalogLayout.setVisibility(View.GONE);
                        dialLayout.setVisibility(View.VISIBLE);
                        dialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openLink(item, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception e1) {
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // No verticals: the dial button shows only with the page condition; otherwise
                    // both buttons stay hidden and actionsLayout keeps its previous visibility.
                    if (pageData != null && pageData.getSearchType().equals("1") && pageData.getLocality() != null && pageData.getLocality().trim().length() > 0) {
                        secondaryTextView.setText(pageData.getLocality());
                        actionsLayout.setVisibility(View.VISIBLE);
                        catalogLayout.setVisibility(View.GONE);
                        dialLayout.setVisibility(View.VISIBLE);
                        dialLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openLink(item, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e){}
    }
}

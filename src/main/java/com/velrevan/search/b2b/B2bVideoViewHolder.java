/*
 * Binds a search-result card that shows either a playable video or a still image, along with its
 * title, subtitle, price, address, logo and badge images, up to two spec lines and a row of call
 * and link buttons. bindResultItem fills the text, images and buttons from a ResultPageItem and an
 * optional JSON object of labels. bindItem prepares the video URI, the player size and the
 * play-button tap from a VideoItem. The Playable methods create, pause and free a
 * VideoPlaybackController, whose state changes reach playerListener and switch the play button and
 * thumbnail, gated by the StateListener, the autoplay setting and userRequestedPlay.
 * bindResultItem clears videoUri for lite or video-less items, so the order of the two bind calls
 * decides whether bindPlayer can autoplay.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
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
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.velrevan.search.FeedActionHandler;
import com.velrevan.search.FontSpan;
import com.velrevan.search.R;
import com.velrevan.search.StateListener;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneContact;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.PlayerListener;
import com.velrevan.search.social.SocialCardBinder;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlaybackController;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the card's views and playback state across RecyclerView reuse, so every bind path must set
 * or reset each view it touches rather than rely on defaults from the layout.
 */
public class B2bVideoViewHolder extends RecyclerView.ViewHolder implements Playable {
    /**
     * Call button title read from the "calltext" key of the details JSON in bindResultItem. It
     * stays empty until then and keeps its last value when a later JSON is missing or empty.
     */
    String callText="";
    /**
     * Label from the "bdtextdata" key of the details JSON. In bindActionButtons a non-blank value
     * is often what decides whether the link button shows at all.
     */
    String bestPriceText="";

    /**
     * Receives setResultFilter with the tapped item when the whole card is clicked, via
     * notifyResultClicked.
     */
    SearchCallback resultListener;
    /**
     * Defaults to true. While true, bindItem and bindResultItem size the player, container and
     * thumbnail to half the usable screen width. While false, bindItem only changes the player's
     * resize mode.
     */
    boolean useAspectRatio=true;


    /**
     * Position given to bindItem. It is passed back to itemListener on play taps and when playback
     * starts, so it must be refreshed on each rebind.
     */
    int itemPosition=0;

    /**
     * Set only by bindItem, so it is null on a holder that got bindResultItem alone. The
     * ready-state branch treats null the same as blocked.
     */
    private StateListener itemListener;
    private TextView titleView;
    private TextView subtitleView;
    private TextView priceView;
    private TextView addressView;
    private TextView specOneView;
    private TextView specTwoView;
    /**
     * Added to each new controller in bindPlayer and removed in releasePlayer. Of all its
     * callbacks, only onPlayerStateChanged does any work.
     */
    private final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onLoadingChanged(boolean isLoading) {

        }

        // Turns player states into play button, thumbnail and listener updates. On ready, playback
        // goes ahead only when itemListener exists and is not blocked, and then only if autoplay is
        // on or the user tapped play; every other case calls setPlayWhenReady(false) and brings the
        // play button back.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // 4: playback ended
            if(playbackState==Player.STATE_ENDED){
                // The thumbnail comes back at the end only when animation is enabled, because only
                // fadeInPlayer, which runs under the same flag, hides it.
                try {
                    if (animateOnReady) {
                        playButton.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                }catch (Exception e){

                }

            // 3: ready to play
            }else if(playbackState==Player.STATE_READY){
                // Muted every time the player becomes ready. If the player is not a VideoPlayer,
                // the cast fails and the catch skips the muting without stopping the rest of this
                // branch.
                try{
                    ((VideoPlayer)playerView.getPlayer()).setVolume(0f);
                }catch (Exception e){

                }
                // Shown before the gating checks, so a blocked or paused card still shows the
                // player surface with the play button visible.
                playerView.setVisibility(View.VISIBLE);
                // A missing itemListener counts as blocked, so such cards always get
                // setPlayWhenReady(false) and the play button here, even after a user tap.
                if (itemListener==null || itemListener.isPlaybackBlocked()) {
                    playerView.getPlayer().setPlayWhenReady(false);

                    playButton.setVisibility(View.VISIBLE);
                    if(animateOnReady) showThumbnail();
                }else if(AnalyticsTracker.getInstance().isAutoPlayEnabled() || userRequestedPlay) {

                    // playWhenReady is what the controller asked for. Only when it is true does
                    // this card take over, first asking SocialCardBinder to stop the floating
                    // video for the stored activity.
                    if (playWhenReady) {
                        SocialCardBinder.getInstance().stopFloatingVideo(activity);


                        if(itemListener!=null){
                            try {
                                // Failures in the listener are swallowed so that hiding the play
                                // button and the fade still run.
                                itemListener.onVideoPlaybackStarted(itemPosition);
                            }catch (Exception e){

                            }
                        }

                        playButton.setVisibility(View.GONE);

                        // Without animation the thumbnail's visibility is left as it was. The
                        // player's alpha is only raised here.
                        if (animateOnReady) fadeInPlayer();
                    } else {
                        // Ready and allowed, but not asked to play: the player is held paused and
                        // the button is offered again.
                        playerView.getPlayer().setPlayWhenReady(false);
                        playButton.setVisibility(View.VISIBLE);
                        if (animateOnReady) showThumbnail();
                    }
                }else{
                    // Autoplay is off and the user has not tapped play, so the card stays paused
                    // at the ready state.
                    playerView.getPlayer().setPlayWhenReady(false);

                    playButton.setVisibility(View.VISIBLE);
                    if(animateOnReady) showThumbnail();
                }

            // 2: buffering
            } else if(playbackState==Player.STATE_BUFFERING){
                // Muted again while buffering, so audio stays off when playback resumes after a
                // stall.
                try{
                    ((VideoPlayer)playerView.getPlayer()).setVolume(0f);
                }catch (Exception e){

                }
            }
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {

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
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onCues(List<Cue> cues) {

        }
    };
    /**
     * False until enableAnimation is called. It gates every thumbnail show and the player fade-in
     * done by the listener.
     */
    private boolean animateOnReady = false;

    /**
     * Shows the video thumbnail or the item image loaded in bindResultItem. fadeInPlayer sets it
     * GONE and showThumbnail brings it back.
     */
    private ImageView thumbnailView;

    private ImageView badgeView;
    private AppCompatImageView logoView;
    private LinearLayout infoLayout;
    private RelativeLayout linkButton;
    private RelativeLayout callButton;
    private TextView buttonTextView;
    private TextView buttonTitleView;
    /**
     * Read once in the constructor, before any bind changes the text, so a recycled holder can
     * still restore the layout's own title when callText is blank.
     */
    private CharSequence defaultButtonTitle;
    private LinearLayout actionsLayout;
    private RelativeLayout videoContainer;
    /**
     * Gets sized in bindItem, shown or hidden by bindPlayer and the listener, and handed out
     * through getPlayerView.
     */
    PlayerView playerView;
    /**
     * Its visibility is switched by the listener, bindPlayer and the tap handlers. bindItem and
     * bindPlayer each install a click listener, and because a view keeps only one, the later call
     * wins.
     */
    public AppCompatImageView playButton;
    /**
     * Built lazily in bindPlayer and set back to null in releasePlayer. Every method that uses it
     * checks for null first.
     */
    @Nullable
    private VideoPlaybackController playerController;
    /**
     * Parsed from the VideoItem URL in bindItem and cleared in bindResultItem for lite or
     * video-less items. bindPlayer autoplays only while it is non-null.
     */
    @Nullable
    private Uri videoUri;
    private VideoItem videoData;
    /**
     * Stored by bindResultItem. fadeInPlayer loads its animation from it and the listener passes
     * it to stopFloatingVideo, so before that bind it is null.
     */
    private Activity activity;
    String catalogueName;
    String catalogueTag;
    /**
     * Cleared by bindItem and set by a play tap. While true, bindPlayer starts playback and the
     * ready state plays even with autoplay off.
     */
    public boolean userRequestedPlay=false;

    /**
     * Looks up every child view once so later binds on a recycled holder reuse them. The layout
     * must provide R.id.cta, since its text is read at once and a missing view would throw here.
     */
    public B2bVideoViewHolder(@NonNull View itemView, SearchCallback resultListener) {
        super(itemView);
        thumbnailView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(R.id.title);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        priceView = (TextView) itemView.findViewById(R.id.price);
        addressView=(TextView)itemView.findViewById(R.id.addres);
        infoLayout=(LinearLayout)itemView.findViewById(R.id.infoHolder);
        logoView=(AppCompatImageView)itemView.findViewById(R.id.certifiedLogo);
        badgeView=(ImageView) itemView.findViewById(R.id.badgelogo);
        infoLayout=(LinearLayout)itemView.findViewById(R.id.infoHolder);
        LinearLayout specHolder=(LinearLayout)itemView.findViewById(R.id.specHolder);
        specOneView=(TextView) itemView.findViewById(R.id.specOne);
        specTwoView=(TextView) itemView.findViewById(R.id.specTwo);
        SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_city");
        SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_area");
        playButton = (AppCompatImageView) itemView.findViewById(R.id.playBtn);
        playerView = (PlayerView) itemView.findViewById(R.id.playerView);
        videoContainer = (RelativeLayout) itemView.findViewById(R.id.videoContainer);
        callButton=(RelativeLayout)itemView.findViewById(R.id.call_now_layout);
        linkButton=(RelativeLayout)itemView.findViewById(R.id.buynow_layout);
        actionsLayout = (LinearLayout)itemView.findViewById(R.id.actions);
        buttonTitleView=(TextView)itemView.findViewById(R.id.cta);
        // Taken before any setText so that it is the layout's text.
        defaultButtonTitle=buttonTitleView.getText();
        buttonTextView=(TextView)itemView.findViewById(R.id.buyNowBtnText);
        this.resultListener=resultListener;
    }

    /**
     * Removes the listener before releasing, then clears the field so the next bindPlayer builds a
     * new controller. A second call does nothing.
     */
    @Override
    public void releasePlayer() {
        if (playerController != null) {
            playerController.removeEventListener(playerListener);
            playerController.release();
            playerController = null;
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * The card counts as mostly visible when at least 70% of its area is on screen. A ratio of
     * 0.75 passes and 0.65 does not.
     */
    @Override
    public boolean isMostlyVisible() {
        return ViewVisibility.visibleAreaRatio(this, itemView.getParent()) >= 0.7;
    }

    /**
     * Plays when there is a video URI and autoplay is on, or when the user has tapped play. The
     * user flag alone is enough, whatever videoUri holds.
     */
    @Override
    public void bindPlayer(@NonNull Container container, @NonNull PlaybackInfo initialPlaybackInfo) {
        if((videoUri!=null && AnalyticsTracker.getInstance().isAutoPlayEnabled()) || userRequestedPlay) {
            playerView.setVisibility(View.VISIBLE);
            // The controller is kept across calls, while initialize runs on every call with the
            // container's playback info.
            if (playerController == null) {
                playerController = new VideoPlaybackController(this, videoUri);
                playerController.addEventListener(playerListener);
            }
            playerController.initialize(container, initialPlaybackInfo);
        }else{
            // Neither condition holds, so the player is hidden and the play button is offered. Its
            // tap handler replaces the one bindItem installed.
            playerView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);

            try{
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // When a player is already attached and visible, the tap is only
                            // reported. Otherwise the flag is set before refreshPlayback so any
                            // bindPlayer call that follows sees the user's request.
                            if(playerView!=null && playerView.getVisibility()==View.VISIBLE && playerView.getPlayer()!=null) {
                                playButton.setVisibility(View.GONE);
                                userRequestedPlay = true;
                                // If itemListener is null, this throws after the button is hidden
                                // and the flag is set, and the catch swallows it.
                                itemListener.onPlayClicked(itemPosition);
                            }else{
                                playButton.setVisibility(View.GONE);
                                userRequestedPlay = true;
                                container.refreshPlayback();
                                itemListener.onPlayClicked(itemPosition);
                            }
                        }catch (Exception e){

                        }
                    }
                });
            }catch (Exception e){

            }

        }
    }

    /**
     * Pauses whenever a controller exists. It does no visibility check of its own and behaves like
     * pause.
     */
    @Override
    public void pauseIfVisible() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // Without a controller, a new default PlaybackInfo is returned so callers never get null.
        return playerController != null ? playerController.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public int getAdapterPosition2() {
        // RecyclerView returns NO_POSITION (-1) when the holder is not bound or a layout update is
        // pending.
        int position = getAdapterPosition();
        return position;
    }

    @Override
    public boolean isPlaying() {
        // Reports false when no controller has been built or after release.
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public void pause() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    /**
     * Only sets the thumbnail visible, with no animation. This undoes the GONE set by
     * fadeInPlayer.
     */
    private void showThumbnail() {
        try {
            thumbnailView.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }
    }

    /**
     * Fades the player to full opacity over 600 ms, clearing any listener left by an earlier
     * animate call, then plays fade_out on the thumbnail and sets it GONE when that ends. It needs
     * the activity from bindResultItem, and any failure is swallowed, possibly after the player
     * fade has already started.
     */
    private void fadeInPlayer() {
        try {
            playerView
                    .animate()
                    .alpha(1)
                    .setDuration(600)
                    .setListener(null);
            Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);

            fadeOut.setAnimationListener(new Animation.AnimationListener(){
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting GONE only at the end lets the thumbnail fade out visibly instead of
                    // vanishing at once.
                    thumbnailView.setVisibility(View.GONE);
                }
            });

            thumbnailView.startAnimation(fadeOut);
        }catch (Exception e){

        }
    }

    /**
     * Users with a stored number open the redirect link directly. Others are sent to LoginActivity
     * with a JSON extra carrying the caller tag, the redirect link and a flag, and request code
     * 100 routes the result to the activity's onActivityResult.
     */
    public void openBookingLink(ResultPageItem resultItem,Activity activity){
        try{
            if (HomepageHelper.hasUserNumber()) {
                HomepageHelper.openUrl(activity, resultItem.getRedirectLink(), "");
                return;
            }
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject verificationObj = new JSONObject();
            try {
                verificationObj.put("calledFrom", "b2blink");
                verificationObj.put("redirectlink", resultItem.getRedirectLink());
                verificationObj.put("hidegooglefacebooklogin", true);

            } catch (JSONException e) {
                // A JSONException is only printed. The extra is still sent with whatever keys were
                // added before the failure.
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, verificationObj.toString());
            activity.startActivityForResult(intent, 100);
        }catch (Exception e){

        }
    }

    /**
     * The short address takes priority over the plain address string, and the view is hidden when
     * neither is present or when building the text throws.
     */
    private void bindAddressText(ResultPageItem resultItem, final Activity activity){
        try {
            SpannableStringBuilder addresbuilder = new SpannableStringBuilder();
            if(resultItem.getShortAddress()!=null) {
                Spannable addres1Span = new SpannableString(Html.fromHtml(resultItem.getShortAddress().getNode1() + " "));
                // Sizes are in dp turned into pixels by screen density. For example, 13 at density
                // 2.0 gives a 26 px span.
                addres1Span.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, addres1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addres1Span.setSpan(new FontSpan(3), 0, addres1Span.length(), 0);
                addres1Span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, addres1Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                addresbuilder.append(addres1Span);

                // The second part is appended only when non-blank, right after the first part's
                // trailing space.
                if (resultItem.getShortAddress().getNode2() != null && resultItem.getShortAddress().getNode2().trim().length() > 0) {
                    Spannable addres2Span = new SpannableString(Html.fromHtml("" + resultItem.getShortAddress().getNode2()));
                    addres2Span.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, addres2Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    addres2Span.setSpan(new FontSpan(1), 0, addres2Span.length(), 0);
                    addres2Span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.detail_subtitle_header1)), 0, addres2Span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    addresbuilder.append(addres2Span);
                }
                // Lets links that Html.fromHtml turns into spans respond to taps inside the
                // TextView.
                addressView.setMovementMethod(LinkMovementMethod.getInstance());
                addressView.setText(addresbuilder, TextView.BufferType.SPANNABLE);
                addressView.setVisibility(View.VISIBLE);
            }else if(resultItem.getAddress()!=null && resultItem.getAddress().trim().length()>0){
                // The plain address is shown as given, with no spans or HTML parsing.
                addressView.setText(resultItem.getAddress(), TextView.BufferType.SPANNABLE);
                addressView.setVisibility(View.VISIBLE);
            }else{
                addressView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            addressView.setVisibility(View.GONE);
        }
    }

    /**
     * The caller checks that the price text is non-blank before calling. Any failure here returns
     * without setting text, and the caller still makes the view visible.
     */
    private void bindPriceText(ResultPageItem resultItem,final Activity activity){
        try {
            SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
            Spannable mrpSpan = new SpannableString(Html.fromHtml(resultItem.getPriceInfo().getPriceText() + " "));
            try{
                if(resultItem.getPriceInfo().getPriceTextSize()!=null && resultItem.getPriceInfo().getPriceTextSize().trim().length()>0) {
                    // The server sends the size as a dp string. For example, "18" at density 3.0
                    // gives 54 px, while a blank or unparsable value such as "18sp" falls back to
                    // 16 dp.
                    mrpSpan.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(resultItem.getPriceInfo().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mrpSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else{
                    mrpSpan.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mrpSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }catch (Exception e){
                mrpSpan.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mrpSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mrpSpan.setSpan(new FontSpan(3), 0, mrpSpan.length(), 0);
            mrpSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, mrpSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceBuilder.append(mrpSpan);
            // The offer is optional and follows the price's trailing space. Its size falls back to
            // 14 dp the same way.
            if (resultItem.getPriceInfo().getOfferText() != null && resultItem.getPriceInfo().getOfferText().trim().length() > 0) {
                Spannable offerSpan = new SpannableString(Html.fromHtml("" + resultItem.getPriceInfo().getOfferText()));
                try{
                    if(resultItem.getPriceInfo().getOfferTextSize()!=null && resultItem.getPriceInfo().getOfferTextSize().trim().length()>0) {
                        offerSpan.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(resultItem.getPriceInfo().getOfferTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, offerSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else{
                        offerSpan.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, offerSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }catch (Exception e){
                    offerSpan.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, offerSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                offerSpan.setSpan(new FontSpan(1), 0, offerSpan.length(), 0);
                offerSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.detail_subtitle_header1)), 0, offerSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceBuilder.append(offerSpan);
            }
            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(priceBuilder, TextView.BufferType.SPANNABLE);
        }catch (Exception e){

        }
    }

    /**
     * Shows at most the first two specs, each as "name:  value " with the value left out when
     * blank. Specs past the second are ignored, and any exception hides both lines.
     */
    private void bindSpecs(ResultPageItem resultItem,final Activity activity){
        try {
            if(resultItem.getSpecs()!=null && resultItem.getSpecs().size()>0){
                // With exactly one spec, the second line is hidden so a recycled holder shows no
                // old text.
                if(resultItem.getSpecs().size()==1){

                    specOneView.setVisibility(View.VISIBLE);
                    specTwoView.setVisibility(View.GONE);
                    SpannableStringBuilder specOneBuilder = new SpannableStringBuilder();
                    Spannable specOneTitleSpan = new SpannableString(Html.fromHtml(resultItem.getSpecs().get(0).getDisplayName()+":  "));
                    specOneTitleSpan.setSpan(new FontSpan(3), 0, specOneTitleSpan.length(), 0);
                    specOneTitleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, specOneTitleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    specOneBuilder.append(specOneTitleSpan);
                    if(resultItem.getSpecs().get(0).getDisplayValue()!=null && resultItem.getSpecs().get(0).getDisplayValue().trim().length()>0) {
                        Spannable specOneValueSpan = new SpannableString(Html.fromHtml(resultItem.getSpecs().get(0).getDisplayValue() + " "));
                        specOneValueSpan.setSpan(new FontSpan(1), 0, specOneValueSpan.length(), 0);
                        specOneValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, specOneValueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        specOneBuilder.append(specOneValueSpan);
                    }
                    specOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    specOneView.setText(specOneBuilder, TextView.BufferType.SPANNABLE);
                }else{
                    // Two or more specs fill both lines, from index 0 and index 1.
                    specOneView.setVisibility(View.VISIBLE);
                    specTwoView.setVisibility(View.VISIBLE);


                    SpannableStringBuilder specOneBuilder = new SpannableStringBuilder();
                    Spannable specOneTitleSpan = new SpannableString(Html.fromHtml(resultItem.getSpecs().get(0).getDisplayName()+":  "));
                    specOneTitleSpan.setSpan(new FontSpan(3), 0, specOneTitleSpan.length(), 0);
                    specOneTitleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, specOneTitleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    specOneBuilder.append(specOneTitleSpan);
                    if(resultItem.getSpecs().get(0).getDisplayValue()!=null && resultItem.getSpecs().get(0).getDisplayValue().trim().length()>0) {
                        Spannable specOneValueSpan = new SpannableString(Html.fromHtml(resultItem.getSpecs().get(0).getDisplayValue() + " "));
                        specOneValueSpan.setSpan(new FontSpan(1), 0, specOneValueSpan.length(), 0);
                        specOneValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, specOneValueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        specOneBuilder.append(specOneValueSpan);
                    }
                    specOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    specOneView.setText(specOneBuilder, TextView.BufferType.SPANNABLE);

                    SpannableStringBuilder specTwoBuilder = new SpannableStringBuilder();
                    Spannable specTwoTitleSpan = new SpannableString(Html.fromHtml(resultItem.getSpecs().get(1).getDisplayName()+":  "));
                    specTwoTitleSpan.setSpan(new FontSpan(3), 0, specTwoTitleSpan.length(), 0);
                    specTwoTitleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, specTwoTitleSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    specTwoBuilder.append(specTwoTitleSpan);
                    if(resultItem.getSpecs().get(1).getDisplayValue()!=null && resultItem.getSpecs().get(1).getDisplayValue().trim().length()>0) {
                        Spannable specTwoValueSpan = new SpannableString(Html.fromHtml(resultItem.getSpecs().get(1).getDisplayValue() + " "));
                        specTwoValueSpan.setSpan(new FontSpan(1), 0, specTwoValueSpan.length(), 0);
                        specTwoValueSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.button_color)), 0, specTwoValueSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        specTwoBuilder.append(specTwoValueSpan);
                    }
                    specTwoView.setMovementMethod(LinkMovementMethod.getInstance());
                    specTwoView.setText(specTwoBuilder, TextView.BufferType.SPANNABLE);
                }
            }else{
                specOneView.setVisibility(View.GONE);
                specTwoView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            specOneView.setVisibility(View.GONE);
            specTwoView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when contactInfo is null. A non-blank call number goes to
     * FeedActionHandler.callAllocate with a ResultDetails copied from the item. Otherwise it
     * gathers every number and either dials the single one or shows a chooser.
     */
    private void openCatalogueOrCall(ResultPageItem resultItem,Activity activity){
        if (resultItem.getContactInfo() != null) {
            ArrayList<PhoneContact> numbers = new ArrayList<>();
            if(resultItem.getCallNumber()!=null && resultItem.getCallNumber().trim().length()>0){
                try {
                    AnalyticsTracker.getInstance().logEvent("hm_b2bcatalogue", "Call");
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Only the fields copied here reach callAllocate, tagged with the source
                // "catalog".
                ResultDetails resultDetails=new ResultDetails();
                resultDetails.setContactInfo(resultItem.getContactInfo());
                resultDetails.setDocId(resultItem.getDocId());
                resultDetails.setName(resultItem.getName());
                resultDetails.setCity(resultItem.getCity());
                resultDetails.setArea(resultItem.getArea());
                // A failing rating getter or setter skips only the rating. The other fields are
                // already set.
                try {
                    resultDetails.setRating(resultItem.getRating());
                }catch (Exception e){

                }
                resultDetails.setCategoryId(resultItem.getCategoryId());
                resultDetails.setListingType(resultItem.getListingType());
                resultDetails.setSource("catalog");
                FeedActionHandler.getInstance().callAllocate(resultItem.getCallNumber(),resultDetails,activity);

            }else if(resultItem.getContactInfo()!=null) {
                if (resultItem.getContactInfo().getTollFree() != null && resultItem.getContactInfo().getTollFree().trim().length() > 0) {
                    // Entries are split on commas and blank ones are skipped, but kept ones are
                    // not trimmed. For example, "123, 456" yields "123" and " 456".
                    String[] tollArray = resultItem.getContactInfo().getTollFree().split(",");
                    if(tollArray!=null && tollArray.length>0){
                        // Numbers are gathered in a fixed order of toll-free, contact, mobile and
                        // then virtual, which sets their order in the chooser.
                        for(String tollNumber:tollArray){
                            if(tollNumber.trim().length()>0){
                                PhoneContact pc = new PhoneContact();
                                pc.setNumber(tollNumber);
                                pc.setType(PhoneContact.TOLLFREE_TYPE);
                                pc.setDocId(resultItem.getDocId());
                                pc.setName(resultItem.getName());
                                numbers.add(pc);
                            }
                        }
                    }
                }
                if (resultItem.getContactInfo().getContactNumbers() != null && resultItem.getContactInfo().getContactNumbers().trim().length() > 0) {
                    String[] contactArray = resultItem.getContactInfo().getContactNumbers().split(",");
                    if(contactArray!=null && contactArray.length>0){
                        for(String contactNumber:contactArray){
                            if(contactNumber.trim().length()>0){
                                PhoneContact pc = new PhoneContact();
                                pc.setNumber(contactNumber);
                                pc.setType(PhoneContact.CONTACT_TYPE);
                                pc.setDocId(resultItem.getDocId());
                                pc.setName(resultItem.getName());
                                numbers.add(pc);
                            }
                        }
                    }
                }
                if (resultItem.getContactInfo().getMobile() != null && resultItem.getContactInfo().getMobile().trim().length() > 0) {
                    String[] mobileArray = resultItem.getContactInfo().getMobile().split(",");
                    if(mobileArray!=null && mobileArray.length>0){
                        for(String mobileNumber:mobileArray){
                            if(mobileNumber.trim().length()>0){
                                PhoneContact pc = new PhoneContact();
                                pc.setNumber(mobileNumber);
                                pc.setType(PhoneContact.MOBILE_TYPE);
                                pc.setDocId(resultItem.getDocId());
                                pc.setName(resultItem.getName());
                                numbers.add(pc);
                            }
                        }
                    }
                }
                if (resultItem.getContactInfo().getVirtualNumber() != null && resultItem.getContactInfo().getVirtualNumber().trim().length() > 0) {
                    String[] vArray = resultItem.getContactInfo().getVirtualNumber().split(",");
                    if(vArray!=null && vArray.length>0){
                        for(String vNumber:vArray){
                            if(vNumber.trim().length()>0){
                                PhoneContact pc = new PhoneContact();
                                pc.setNumber(vNumber);
                                pc.setType(PhoneContact.VNUMBER_TYPE);
                                pc.setDocId(resultItem.getDocId());
                                pc.setName(resultItem.getName());
                                numbers.add(pc);
                            }
                        }
                    }
                }
                // Exactly one number opens the dialer with it filled in. ACTION_DIAL does not
                // place the call by itself.
                if (numbers.size() == 1) {
                    try {
                        AnalyticsTracker.getInstance().logEvent("hm_b2bcatalogue", "Call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent("android.intent.action.DIAL");
                    String phone = numbers.get(0).getNumber();
                    intent.setData(Uri.parse("tel:" + phone));
                    // Starts the dialer as a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } else if (numbers.size() > 0) {
                    // The default display's pixel size is read and passed to the dialog along with
                    // the doc id, a page tag and the city.
                    DisplayMetrics dm = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int height = dm.heightPixels;
                    int width = dm.widthPixels;
                    DialogHelper.getInstance().showSortDialogWithTexts(activity, numbers, height, width, resultItem.getDocId(), "rsltpge",resultItem.getCity());
                }
            }
        }
    }

    /**
     * Picks which of the call and link buttons show, their labels and their tap targets. Both
     * buttons are hidden first so each branch only turns on what it needs.
     */
    private void bindActionButtons(ResultPageItem resultItem,final Activity activity){
        try{

            callButton.setVisibility(View.GONE);
            linkButton.setVisibility(View.GONE);
            // Only the exact string "1" enables calling. Null or any other value goes to the
            // branch near the end.
            if (resultItem.getCallEnabled() != null && resultItem.getCallEnabled().equals("1")) {
                if(resultItem.getContactInfo() !=null ){

                    // A call button needs a toll-free, mobile or contact number. The virtual
                    // number does not count here, even though openCatalogueOrCall can dial it.
                    if((resultItem.getContactInfo().getTollFree()!=null && resultItem.getContactInfo().getTollFree().trim().length()>0) || (resultItem.getContactInfo().getMobile()!=null && resultItem.getContactInfo().getMobile().trim().length()>0) || (resultItem.getContactInfo().getContactNumbers()!=null && resultItem.getContactInfo().getContactNumbers().trim().length()>0)){
                        callButton.setVisibility(View.VISIBLE);
                        // callText replaces the button title only when it is non-blank; otherwise
                        // the title from the layout is restored.
                        if(callText!=null && callText.trim().length()>0){
                            buttonTitleView.setText(callText);
                        }else{
                            buttonTitleView.setText(defaultButtonTitle);
                        }
                        // The first vertical's button text takes priority over bestPriceText as
                        // the link label.
                        if (resultItem.getVerticals() != null && resultItem.getVerticals().size() > 0) {
                            buttonTextView.setText(resultItem.getVerticals().get(0).getButton_text());
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButton.setVisibility(View.VISIBLE);
                            linkButton.setVisibility(View.VISIBLE);
                            linkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        openBookingLink(resultItem,activity);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }else{
                            // With no verticals, a non-blank bestPriceText labels the link button.
                            if(bestPriceText!=null && bestPriceText.trim().length()>0){
                                buttonTextView.setText(bestPriceText);
                                actionsLayout.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.VISIBLE);
                                linkButton.setVisibility(View.VISIBLE);
                                linkButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try{
                                            openBookingLink(resultItem,activity);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                // Neither verticals nor bestPriceText, so only the call button
                                // shows and the link button's old handler is cleared.
                                actionsLayout.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.VISIBLE);
                                linkButton.setVisibility(View.GONE);
                                linkButton.setOnClickListener(null);
                            }
                        }
                        // Installed for all three branches above, so the call button always leads
                        // to openCatalogueOrCall here.
                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openCatalogueOrCall(resultItem,activity);
                            }
                        });
                    }else if(resultItem.getVerticals() != null && resultItem.getVerticals().size() > 0) {
                        // With bestPriceText, the cta text takes the vertical's button text, the
                        // link shows bestPriceText, and both buttons are shown.
                        if(bestPriceText!=null && bestPriceText.trim().length()>0){
                            buttonTitleView.setText(resultItem.getVerticals().get(0).getButton_text());
                            buttonTextView.setText(bestPriceText);
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButton.setVisibility(View.VISIBLE);
                            linkButton.setVisibility(View.VISIBLE);
                            linkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        openBookingLink(resultItem,activity);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            callButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        openCatalogueOrCall(resultItem,activity);
                                    }catch (Exception e){

                                    }
                                }
                            });
                        }else{
                            // Without bestPriceText, only the link button shows, labelled with the
                            // first vertical's text.
                            buttonTextView.setText(resultItem.getVerticals().get(0).getButton_text());
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButton.setVisibility(View.GONE);
                            linkButton.setVisibility(View.VISIBLE);
                            linkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        openBookingLink(resultItem,activity);
                                    }catch (Exception e){
                                        try{
                                            e.printStackTrace();
                                        }catch (Exception e2){

                                        }

                                    }
                                }
                            });
                        }

                    }else{
                        // No numbers and no verticals: the link shows only for a non-blank
                        // bestPriceText. Otherwise both buttons stay hidden from the reset at the
                        // top.
                        if(bestPriceText!=null && bestPriceText.trim().length()>0){
                            buttonTextView.setText(bestPriceText);
                            actionsLayout.setVisibility(View.VISIBLE);
                            callButton.setVisibility(View.GONE);
                            linkButton.setVisibility(View.VISIBLE);
                            linkButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try{
                                        openBookingLink(resultItem,activity);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                }else if (resultItem.getVerticals() != null && resultItem.getVerticals().size() > 0) {
                    // With contactInfo null, the choices match the no-numbers branch above, based
                    // on verticals and bestPriceText.
                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        buttonTitleView.setText(resultItem.getVerticals().get(0).getButton_text());
                        buttonTextView.setText(bestPriceText);
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.VISIBLE);
                        linkButton.setVisibility(View.VISIBLE);
                        linkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openBookingLink(resultItem,activity);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openCatalogueOrCall(resultItem,activity);
                                }catch (Exception e){

                                }
                            }
                        });
                    }else{
                        buttonTextView.setText(resultItem.getVerticals().get(0).getButton_text());
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.GONE);
                        linkButton.setVisibility(View.VISIBLE);
                        linkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openBookingLink(resultItem,activity);
                                }catch (Exception e){
                                    try{
                                        e.printStackTrace();
                                    }catch (Exception e2){

                                    }

                                }
                            }
                        });
                    }
                }else{
                    // No verticals either, so bestPriceText alone decides whether the link shows.
                    if (bestPriceText!=null && bestPriceText.trim().length()>0){
                        buttonTextView.setText(bestPriceText);
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.GONE);
                        linkButton.setVisibility(View.VISIBLE);
                        linkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openBookingLink(resultItem,activity);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else{
                        // Nothing to offer, so the whole actions row is hidden.
                        actionsLayout.setVisibility(View.GONE);
                    }
                }
            }else {
                // Calling is not enabled, and the same verticals and bestPriceText rules pick the
                // buttons.
                if (resultItem.getVerticals() != null && resultItem.getVerticals().size() > 0) {
                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        buttonTitleView.setText(resultItem.getVerticals().get(0).getButton_text());
                        buttonTextView.setText(bestPriceText);
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.VISIBLE);
                        linkButton.setVisibility(View.VISIBLE);
                        linkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openBookingLink(resultItem,activity);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               
                            }
                        });
                    }else{
                        // Without bestPriceText, only the link shows, labelled from the first
                        // vertical.
                        buttonTextView.setText(resultItem.getVerticals().get(0).getButton_text());
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.GONE);
                        linkButton.setVisibility(View.VISIBLE);
                        linkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openBookingLink(resultItem,activity);
                                }catch (Exception e){
                                    try{
                                        e.printStackTrace();
                                    }catch (Exception e2){

                                    }

                                }
                            }
                        });
                    }
                }else{
                    // No verticals: a non-blank bestPriceText shows the link alone.
                    if (bestPriceText!=null && bestPriceText.trim().length()>0){
                        buttonTextView.setText(bestPriceText);
                        actionsLayout.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.GONE);
                        linkButton.setVisibility(View.VISIBLE);
                        linkButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try{
                                    openBookingLink(resultItem,activity);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Clears userRequestedPlay so a tap on the previous item does not carry over to the recycled
     * holder, then stores the item, listener and position. Uri.parse throws on a null URL, and
     * nothing in this method catches it.
     */
    public void bindItem(int position, VideoItem videoItem, StateListener itemListener) {
        userRequestedPlay=false;
        this.videoData = videoItem;
        this.itemListener = itemListener;
        itemPosition=position;
        videoUri = Uri.parse(videoData.getUrl());
        // Shown here so bindPlayer and the listener start from a visible player. bindPlayer may
        // hide it again.
        playerView.setVisibility(View.VISIBLE);

        if(useAspectRatio) {
            // Width is the screen width minus 20 dp of padding on each side, halved. For example,
            // 1080 px at density 2.625 gives (1080 - 105) / 2 = 487 px, and a square height unless
            // a ratio is given.
            int paddingPixel = 20;
            float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            int width = (int) ((VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) - (2 * paddingPixel * density));
            width = width / 2;
            int height = width;
            // The ratio is read as width:height. For example, "16:9" gives 487 / 1.777… ≈ 273 px,
            // and "9:16" gives about 865 px.
            if (videoData.getAspectRatio() != null && videoData.getAspectRatio().contains(":")) {
                String[] aspectArray = videoData.getAspectRatio().split(":");
                height = (int) (width / (Float.parseFloat(aspectArray[0]) / Float.parseFloat(aspectArray[1])));
            }
            // These casts assume the player sits in a FrameLayout and the container in a
            // RelativeLayout. A different parent would throw here uncaught.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            playerView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams containerLayoutParam = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
            containerLayoutParam.width = width;

            // The container gets the same height as the player, so both match.
            if (videoData.getAspectRatio() != null && videoData.getAspectRatio().contains(":")) {
                String[] aspectArray = videoData.getAspectRatio().split(":");
                containerLayoutParam.height = (int) (width / (Float.parseFloat(aspectArray[0]) / Float.parseFloat(aspectArray[1])));
            } else {
                containerLayoutParam.height = width;
            }

            videoContainer.setLayoutParams(containerLayoutParam);
        }else{
            // Without sizing, the player keeps its layout size and only a fixed resize mode is
            // applied.
            playerView.setResizeMode(3);
        }

        try{
            // This handler only reports the tap. If bindPlayer later takes its no-autoplay branch,
            // it replaces this handler with one that also starts playback.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the itemListener argument, not the field. The try around it covers only
                    // installing the handler, not the tap itself.
                    itemListener.onPlayClicked(itemPosition);
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Must be called before bindItem and bindResultItem to affect the sizing they do.
     */
    public void setUseAspectRatio(boolean useAspectRatio){
        this.useAspectRatio=useAspectRatio;
    }

    /**
     * Turns thumbnail animation on for this holder. No method shown here turns it back off.
     */
    public void enableAnimation()
    {
        animateOnReady = true;
    }

    /**
     * Reads the button labels from the "results" object of the details JSON, then binds the
     * thumbnail, texts, logo, badge, buttons and specs, and sets the card tap. If "results" is
     * missing, the exception is caught and the labels keep their values from the previous bind.
     */
    public void bindResultItem(final Activity activity, final ResultPageItem resultItem, boolean isLite, JSONObject deatailsObj) {

        try{
            if(deatailsObj!=null && deatailsObj.length()>0){

                callText = deatailsObj.optJSONObject("results").optString("calltext", "");
                bestPriceText = deatailsObj.optJSONObject("results").optString("bdtextdata", "");
                catalogueName = deatailsObj.optJSONObject("results").optString("newbddesign", "");
                catalogueTag = deatailsObj.optJSONObject("results").optString("national_catid", "");

                String calltextLog = " calltext==" + callText + " bestpricetext==" + bestPriceText + " newDesign==" + catalogueName + " ncatId==" + catalogueTag;
            }

        }catch (Exception e){
            String calltextLog=" calltext=="+e.getMessage();
        }

        try {



            // Stored first because fadeInPlayer and the player listener read it later.
            this.activity = activity;

            try{
                // Lite items and items without video info show the plain image, and the video
                // branch is skipped.
                if(resultItem.getVideoInfo()!=null && !isLite) {
                    if(useAspectRatio) {
                        int paddingPixel = 20;
                        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        int width = (int) ((VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) - (2 * paddingPixel * density));
                        width = width / 2;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
                        layoutParams.width = width;

                        // Uses the same half-width and width:height rule as bindItem, so the
                        // thumbnail matches the player's size.
                        if (resultItem.getVideoInfo() != null && resultItem.getVideoInfo().getAspectRatio() != null && resultItem.getVideoInfo().getAspectRatio().contains(":")) {
                            String[] aspectArray = resultItem.getVideoInfo().getAspectRatio().split(":");
                            layoutParams.height = (int) (width / (Float.parseFloat(aspectArray[0]) / Float.parseFloat(aspectArray[1])));
                        } else {
                            layoutParams.height = width;
                        }
                        thumbnailView.setLayoutParams(layoutParams);
                    }
                    // Loads the thumbnail with a placeholder, and DiskCacheStrategy.ALL caches
                    // both the source and the resized image.
                    DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(resultItem.getVideoInfo().getThumbnail());
                    builder.dontAnimate();
                    builder.crossFade();
                    builder.placeholder(R.drawable.default_image_vector);
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.into(thumbnailView);
                }else{
                    // Cleared so bindPlayer cannot autoplay a URI left from an earlier bindItem
                    // call on this holder.
                    videoUri = null;
                    if(useAspectRatio) {
                        int paddingPixel = 20;
                        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
                        int width = (int) ((VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels) - (2 * paddingPixel * density));
                        width = width / 2;
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
                        layoutParams.width = width;

                        // Still images are always square in aspect-ratio mode.
                        layoutParams.height = width;

                        thumbnailView.setLayoutParams(layoutParams);
                    }
                    DrawableRequestBuilder builder = Glide.with(VectorApp.getInstance()).load(resultItem.getImageUrl());
                    builder.dontAnimate();
                    // Center-crop fills the square without distortion, trimming the edges.
                    builder.centerCrop();
                    builder.placeholder(R.drawable.default_image_vector);
                    builder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    builder.into(thumbnailView);
                }
            } catch (Exception e) {
            }

            this.titleView.setText(resultItem.getName());



            // The subtitle is not trimmed, so a whitespace-only subtitle is still shown.
            if(resultItem.getSubtitle()!=null && resultItem.getSubtitle().length()>0){
                this.subtitleView.setVisibility(View.VISIBLE);
                this.subtitleView.setText(resultItem.getSubtitle());
            }else{
                this.subtitleView.setVisibility(View.GONE);
            }
            // bindPriceText runs only after this check, which covers the null priceInfo case it
            // does not guard itself.
            if(resultItem.getPriceInfo()!=null && resultItem.getPriceInfo().getPriceText()!=null && resultItem.getPriceInfo().getPriceText().trim().length()>0){
                bindPriceText(resultItem,activity);
                priceView.setVisibility(View.VISIBLE);
            }else{
                priceView.setVisibility(View.GONE);
            }
            try {
                bindAddressText(resultItem,activity);
            }catch (Exception e){

            }
            // Hidden by default and shown again only once a logo or badge load starts.
            infoLayout.setVisibility(View.GONE);
            if(resultItem.getPriceInfo()!=null && resultItem.getPriceInfo().getLogoUrl()!=null && resultItem.getPriceInfo().getLogoUrl().trim().length()>0){
                try{
                    logoView.setVisibility(View.VISIBLE);
                    DrawableRequestBuilder requestBuilder=Glide.with(VectorApp.getInstance()).load(resultItem.getPriceInfo().getLogoUrl());
                    requestBuilder.crossFade();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.into(logoView);
                    infoLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){

                }
            }else{
                logoView.setVisibility(View.GONE);
            }

            if(resultItem.getPriceInfo()!=null && resultItem.getPriceInfo().getBadgeUrl()!=null && resultItem.getPriceInfo().getBadgeUrl().trim().length()>0){
                try{
                    badgeView.setVisibility(View.VISIBLE);
                    DrawableRequestBuilder requestBuilder=Glide.with(VectorApp.getInstance()).load(resultItem.getPriceInfo().getBadgeUrl());
                    requestBuilder.crossFade();
                    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                    requestBuilder.into(badgeView);
                    infoLayout.setVisibility(View.VISIBLE);
                }catch (Exception e){

                }
            }else{
                badgeView.setVisibility(View.GONE);
            }



            // Runs after the labels are parsed at the top of this method, since it reads callText
            // and bestPriceText.
            try{
                bindActionButtons(resultItem,activity);
            }catch (Exception e){

            }
            bindSpecs(resultItem,activity);

            // A whole-card tap calls onConnectivityRetry on the field set by bindItem, skipped
            // when it is null, then forwards the item to resultListener.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        if(itemListener!=null){
                            itemListener.onConnectivityRetry();
                        }
                        notifyResultClicked(activity,resultItem);
                    }catch (Exception e){

                    }

                }
            });

        }catch (Exception e){
        }
    }

    /**
     * Passes the item to resultListener.setResultFilter. Any exception, including from a null
     * listener, is swallowed.
     */
    private void notifyResultClicked(final Activity activity, final ResultPageItem resultItem) {
        try{

            resultListener.setResultFilter(resultItem);


        }catch (Exception e){

        }
    }
}

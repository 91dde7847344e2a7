/*
 * Renders one product card in a catalogue list and turns taps on it into product-open, call or
 * quote actions, optionally playing a muted preview video over the product image. bindProduct
 * fills the card from a ResultPageData item: it loads the image, writes brand, attributes, rating,
 * title and price, and builds the call and quote buttons. setupPlayer supplies the video URI, the
 * list callback, the list position and the tracking strings (listing source, page source,
 * referrer); makeCall and requestQuote read those tracking strings later. The Playable methods are
 * driven from outside through a Container: initialize creates and prepares a VideoPlayer, and
 * release discards it. The shared playerListener switches between the play icon, the thumbnail and
 * the player view as playback state changes.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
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
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlaybackInfoModel;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerEventListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as a RecyclerView holder and as a Playable, so the same instance is bound with product
 * data and then asked by a Container to create, run and release its video player.
 */
public class ProductViewHolder extends RecyclerView.ViewHolder implements Playable {

    private TextView titleText, subtitleText, attributesText, priceText, callButtonText, quoteButtonText, ratingView;
    private ImageView thumbnail;
    private LinearLayout buttonContainer;
    private RelativeLayout callContainer, quoteContainer, productContainer;
    /**
     * Receives the tapped product through addResultItem; it is set only in bindProduct, so a tap
     * before binding reaches a null handler and is swallowed by the surrounding catch.
     */
    private CatalogueCallback clickHandler;
    private Activity activity;
    /**
     * pageSource, referrer and listingSource are set only by setupPlayer and passed unchanged into
     * every LeadsTracker call, so they stay null on a card that was never given a video.
     */
    private String pageSource;
    /**
     * Page-level settings for button labels and whether quotes are enabled; when it is null,
     * setupButtons skips every branch that depends on page configuration.
     */
    private ResultPageView pageData;
    private String referrer;
    private String listingSource;
    /**
     * Becomes true when the user taps the play icon and is reset to false in setupPlayer. While
     * true, initialize prepares the player and the ready-state handler keeps playing even when
     * autoplay is disabled.
     */
    public boolean manualPlay = false;

    //video
    private AppCompatImageView playIcon;
    PlayerView playerView;
    /**
     * The list position passed to setupPlayer and reported back through onPlayClicked and
     * onVideoStarted. It can differ from getAdapterPosition, which getPlayerOrder uses.
     */
    int position = 0;
    @Nullable
    private VideoPlayer playerController;
    @Nullable
    private Uri videoUri;
    /**
     * The VideoItem last passed to setupPlayer; its URL is what videoUri is parsed from.
     */
    private VideoItem dataSource;
    /**
     * Supplied by setupPlayer and used for play, start and product-click notifications and for the
     * playback-blocked check; every use is null-checked or sits inside a catch.
     */
    private VideoPlayerCallback listCallback;
    private final PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        // Reacts to each playback state change. Ended shows the play icon and the thumbnail. Ready
        // applies the autoplay, blocking and playWhenReady checks below. Any other state is
        // handled in the final else.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // playback states: 2 = buffering, 3 = ready, 4 = ended
            if (playbackState == Player.STATE_ENDED) {
                // Exceptions are swallowed here because the views may not be set up yet, so the
                // ended-state handling never throws back into the player.
                try {
                    playIcon.setVisibility(View.VISIBLE);
                    showThumbnail();
                } catch (Exception e) {
                }
            } else if (playbackState == Player.STATE_READY) {
                // On every ready state the play icon gets a listener that only reports the
                // position to listCallback, and the player volume is forced to 0, so the preview
                // always starts muted.
                try {
                    playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listCallback.onPlayClicked(position);
                        }
                    });

                    ((VideoPlayer2) playerView.getPlayer()).setVolume(0f);
                } catch (Exception e) {
                }

                // The player view is made visible on every ready state, before any of the checks
                // below choose whether playback continues.
                playerView.setVisibility(View.VISIBLE);

                // Playback continues only when a callback exists and it does not report playback as
                // blocked. Otherwise the else branch calls setPlayWhenReady(false) on the player
                // and restores the icon and the thumbnail.
                if (listCallback != null && !listCallback.isPlaybackBlocked()) {
                    // With autoplay disabled, a ready state that came from a user tap (manualPlay
                    // true) still plays. For example, with autoplay off, manualPlay false and
                    // playWhenReady true, the code calls setPlayWhenReady(false), shows the icon
                    // and thumbnail, and returns before onVideoStarted is called.
                    if (!(AnalyticsTracker.getInstance().isAutoPlayEnabled()) && !manualPlay) {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playIcon.setVisibility(View.VISIBLE);
                        showThumbnail();
                        return;
                    }

                    // Only a ready state with playWhenReady true counts as a real start. It
                    // notifies ShareManager and the list callback, hides the icon and fades out
                    // the thumbnail. A ready state without playWhenReady restores the idle look.
                    if (playWhenReady) {
                        ShareManager.getInstance().onPlaybackStarted(activity);

                        if (listCallback != null) {
                            try {
                                listCallback.onVideoStarted(position);
                            } catch (Exception e) {
                            }
                        }


                        playIcon.setVisibility(View.GONE);
                        fadeOutThumbnail();
                    } else {
                        playerView.getPlayer().setPlayWhenReady(false);
                        playIcon.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } else {
                    playerView.getPlayer().setPlayWhenReady(false);
                    playIcon.setVisibility(View.VISIBLE);
                    showThumbnail();
                }

            } else {
                // Covers the states not handled above. While buffering, the volume is forced to 0
                // just as at ready, so the preview stays muted from the first frame.
                try {
                    if (playbackState == Player.STATE_BUFFERING) {
                        ((VideoPlayer2) playerView.getPlayer()).setVolume(0f);
                    } else if (playbackState == Player.STATE_ENDED) {
                        playIcon.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

        }

        @Override
        public void onSeekProcessed() {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onCues(List<Cue> cues) {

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
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

    };

    /**
     * Looks up every child view once. Each of these ids must exist in the item layout; a missing
     * one leaves its field null, and later binding calls then fail inside their catch blocks.
     */
    public ProductViewHolder(@NonNull View itemView) {
        super(itemView);

        titleText = itemView.findViewById(R.id.itemTitle);
        subtitleText = itemView.findViewById(R.id.tv_brand);
        attributesText = itemView.findViewById(R.id.tv_top_attrib);
        priceText = itemView.findViewById(R.id.itemPrice);
        callContainer = itemView.findViewById(R.id.callButton);
        quoteContainer = itemView.findViewById(R.id.getQuoteButton);
        thumbnail = itemView.findViewById(R.id.productImage);
        buttonContainer = itemView.findViewById(R.id.buttonContainer);
        callButtonText = itemView.findViewById(R.id.callButtonText);
        quoteButtonText = itemView.findViewById(R.id.quoteButtonText);
        ratingView = itemView.findViewById(R.id.tv_rating_stars);
        playIcon = itemView.findViewById(R.id.play_icon);
        playerView = itemView.findViewById(R.id.exoPlayerView);
        productContainer = itemView.findViewById(R.id.productContainer);
    }

    /**
     * Builds the price line when the item's price display mode is "1", compared
     * case-insensitively. The secondary text becomes the red main price, and an optional grey
     * struck-through price is added after it. Any other mode, or a null mode, goes to
     * bindPriceTextFallback.
     */
    private void bindPriceText(final ResultPageData productItem, final Activity activity, final ResultPageData resultItem) {
        if ("1".equalsIgnoreCase(productItem.getPriceDisplayMode())) {
            try {
                SpannableStringBuilder priceBuilder = new SpannableStringBuilder();

                // Main price part
                Spannable mainPriceText = new SpannableString(Html.fromHtml(productItem.getPriceInfo().getSecondaryText() + " "));
                // The size string is read as whole dp and scaled by screen density. For example,
                // "18" at density 2.0 gives a 36 px span. A null or blank size uses 14 dp, and a
                // non-numeric size throws NumberFormatException, which is caught and also gives 14
                // dp.
                try {
                    if (productItem.getPriceInfo().getSecondaryTextSize() != null && productItem.getPriceInfo().getSecondaryTextSize().trim().length() > 0) {
                        mainPriceText.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(productItem.getPriceInfo().getSecondaryTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mainPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        mainPriceText.setSpan(new AbsoluteSizeSpan((int) (14F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mainPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ee) {
                    mainPriceText.setSpan(new AbsoluteSizeSpan((int) (14F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, mainPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                mainPriceText.setSpan(new FontSpan(1), 0, mainPriceText.length(), 0);
                mainPriceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_ff2534)), 0, mainPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceBuilder.append(mainPriceText);

                // Strikethrough price part
                if (productItem.getStrikePrice() != null && productItem.getStrikePrice().trim().length() > 0) {
                    // The strike price is added only when it is non-blank, after two spaces, at a
                    // fixed 13 dp in grey, so it always reads smaller than the main price.
                    Spannable originalPriceText = new SpannableString(productItem.getStrikePrice());
                    originalPriceText.setSpan(new StrikethroughSpan(), 0, originalPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPriceText.setSpan(new AbsoluteSizeSpan((int) (13F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, originalPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPriceText.setSpan(new FontSpan(1), 0, originalPriceText.length(), 0);
                    originalPriceText.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, originalPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    priceBuilder.append("  ");
                    priceBuilder.append(originalPriceText);
                }

                // LinkMovementMethod makes any link spans produced by Html.fromHtml tappable
                // inside the price text.
                priceText.setMovementMethod(LinkMovementMethod.getInstance());
                priceText.setText(priceBuilder, TextView.BufferType.SPANNABLE);
                // Tapping the price starts the quote flow when the item has a non-blank quote
                // link, and opens the product otherwise. Both paths swallow their own exceptions.
                priceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (productItem.getQuoteLink() != null && productItem.getQuoteLink().trim().length() > 0) {
                                try {
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    requestQuote(productItem, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ee) {

                                    }
                                }
                            } else {
                                openProduct(activity, productItem, resultItem);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
            } catch (Exception e) {
                // setText runs only at the end of the try, so a failure while building the spans
                // leaves priceText showing whatever it held before.
                e.printStackTrace();
            }
        } else {
            bindPriceTextFallback(productItem, activity, resultItem);
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public int getPlayerOrder() {
        return getAdapterPosition();
    }

    @Override
    public void play() {
        if (playerController != null) {
            playerController.play();
        }
    }

    @Override
    public void pause() {
        if (playerController != null) {
            playerController.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public boolean wantsToPlay() {
        return ViewUtils.getVisibleRatio(this, itemView.getParent()) >= 0.7;
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {
        if ((videoUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled()) || manualPlay) {
            playerView.setVisibility(View.VISIBLE);
            if (playerController == null) {
                playerController = new VideoPlayer(this, videoUri);
                playerController.addListener(playerListener);
            }

            playerController.attach(container, playbackInfo);
        } else {
            // The idle path hides the player view and leaves the thumbnail and play icon as the
            // card's visuals.
            playerView.setVisibility(View.GONE);
            playIcon.setVisibility(View.VISIBLE);

            try {
                // Tapping the icon sets manualPlay. If a player is already attached and visible,
                // the code calls setPlayWhenReady(true) on it. Otherwise it asks the container to
                // start playback, so a later initialize takes the first branch because manualPlay
                // is now true.
                playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                playIcon.setVisibility(View.GONE);
                                manualPlay = true;
                                playerView.getPlayer().setPlayWhenReady(true);
                                listCallback.onPlayClicked(position);
                            } else {
                                playIcon.setVisibility(View.GONE);
                                manualPlay = true;
                                container.startPlayback();
                                listCallback.onPlayClicked(position);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void release() {
        if (playerController != null) {
            playerController.removeListener(playerListener);
            playerController.release();
            playerController = null;
        }
    }

    @Override
    @NonNull
    public PlaybackInfo getPlaybackInfo() {
        return playerController != null
                ? playerController.getPlaybackInfo() : new PlaybackInfoModel.PlaybackInfo();
    }

    /**
     * Shows the product image again; used whenever playback is paused, ended or not allowed.
     */
    private void showThumbnail() {
        try {
            thumbnail.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Brings the player view to full opacity over 600 ms and runs slow_fade_out on the thumbnail.
     * The thumbnail is set to GONE only in onAnimationEnd, so it stays laid out while it fades.
     * The animation is loaded with the Activity from bindProduct; before binding it is null, and
     * the failure is caught.
     */
    private void fadeOutThumbnail() {
        try {
            playerView.animate().alpha(1.0f).setDuration(600).setListener(null);
            Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.slow_fade_out);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    thumbnail.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            thumbnail.startAnimation(fadeIn);
        } catch (Exception e) {

        }

    }


    /**
     * Notifies the list callback, posts a NamedValue "productclick_" plus the product name on the
     * default EventBus, and hands the product to clickHandler. Any exception, including a null
     * clickHandler, is only printed.
     */
    private void openProduct(final Activity activity, final ResultPageData productItem, final ResultPageData resultItem) {
        try {
            if (listCallback != null) {
                listCallback.onProductClicked();
            }

            try {
                EventBus.getDefault().post(new NamedValue("productclick_" + productItem.getProductName()));
            } catch (Exception e) {

            }
            clickHandler.addResultItem(productItem);
        } catch (Exception e) {

            try {
                e.printStackTrace();
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Starts a call for the product. When the item has a non-blank call link, the link and a
     * CallRequest go to DeepLinkRouter. Otherwise the number lists are flattened and one number is
     * dialled directly, or a chooser dialog is shown when there are several.
     */
    private void makeCall(final ResultPageData productItem, final Activity activity) {
        try {
            EventBus.getDefault().post(new NamedValue("call_products"));
        } catch (Exception ee) {
        }

        // Nothing happens at all without a ContactNumbers object, even when a call link is
        // present, because the call-link branch sits inside this check.
        if (productItem.getContactNumbers() != null) {
            final ArrayList<PhoneNumberData> phoneData = new ArrayList<>();

            if (productItem.getCallLink() != null && productItem.getCallLink().trim().length() > 0) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                CallRequest callRequest = new CallRequest();
                callRequest.setContactInfo(productItem.getContactNumbers());
                callRequest.setBusinessId(productItem.getBusinessId());
                callRequest.setProductName(productItem.getProductName());
                callRequest.setCompanyName(productItem.getCompanyName());
                callRequest.setListingType(productItem.getListingType());

                // The product id is set in its own try, so a failure reading it still lets the
                // call go through.
                try {
                    callRequest.setProductId(productItem.getProductId());
                } catch (Exception ee) {
                }
                callRequest.setCategory(productItem.getCategory());
                callRequest.setSearchId(productItem.getSearchId());
                callRequest.setSource("pd_b2bcatalogue");
                // The call is placed before lead tracking, and tracking sits in its own try, so a
                // tracking failure cannot stop the call.
                DeepLinkRouter.getInstance().placeCall(productItem.getCallLink(), callRequest, activity);

                //retargeting call tracking
                try {
                    try {
                        LeadsTracker.getInstance().setTrackingData(productItem.getTrackingData());
                    } catch (Exception ee) {
                    }
                    LeadsTracker.getInstance().trackLead("call", "pd_b2bcatalogue", productItem.getSearchKeyword(), productItem.getCity(), listingSource, productItem.getCompanyName(),
                            productItem.getBusinessId(), productItem.getArea(), pageSource, referrer, 0);
                } catch (Exception ee) {

                }

            } else {
                // Each comma-separated list is split and kept in the order mobile, landline,
                // toll-free, virtual, and blank pieces are skipped. Kept numbers are stored
                // untrimmed. For example, mobile "98, ,97" with empty other lists gives two mobile
                // entries, " 97" included, so the list dialog opens.
                if (productItem.getContactNumbers() != null) {
                    if (productItem.getContactNumbers().getMobileNumbers() != null && productItem.getContactNumbers().getMobileNumbers().trim().length() > 0) {
                        String phoneNums[] = productItem.getContactNumbers().getMobileNumbers().split(",");
                        if (phoneNums != null && phoneNums.length > 0) {
                            for (String phoneno : phoneNums) {
                                if (phoneno.trim().length() > 0) {
                                    PhoneNumberData data = new PhoneNumberData();
                                    data.setNumber(phoneno);
                                    data.setType(PhoneNumberData.TYPE_MOBILE);
                                    data.setBusinessId(productItem.getBusinessId());
                                    data.setProductName(productItem.getProductName());
                                    phoneData.add(data);
                                }
                            }
                        }
                    }

                    if (productItem.getContactNumbers().getLandlineNumbers() != null && productItem.getContactNumbers().getLandlineNumbers().trim().length() > 0) {
                        String phoneNums[] = productItem.getContactNumbers().getLandlineNumbers().split(",");
                        if (phoneNums != null && phoneNums.length > 0) {
                            for (String phoneno : phoneNums) {
                                if (phoneno.trim().length() > 0) {
                                    PhoneNumberData data = new PhoneNumberData();
                                    data.setNumber(phoneno);
                                    data.setType(PhoneNumberData.TYPE_LANDLINE);
                                    data.setBusinessId(productItem.getBusinessId());
                                    data.setProductName(productItem.getProductName());
                                    phoneData.add(data);
                                }
                            }
                        }
                    }

                    if (productItem.getContactNumbers().getTollFreeNumbers() != null && productItem.getContactNumbers().getTollFreeNumbers().trim().length() > 0) {
                        String phoneNums[] = productItem.getContactNumbers().getTollFreeNumbers().split(",");
                        if (phoneNums != null && phoneNums.length > 0) {
                            for (String phoneno : phoneNums) {
                                if (phoneno.trim().length() > 0) {
                                    PhoneNumberData data = new PhoneNumberData();
                                    data.setNumber(phoneno);
                                    data.setType(PhoneNumberData.TYPE_TOLL_FREE);
                                    data.setBusinessId(productItem.getBusinessId());
                                    data.setProductName(productItem.getProductName());
                                    phoneData.add(data);
                                }
                            }
                        }
                    }

                    if (productItem.getContactNumbers().getVirtualNumbers() != null && productItem.getContactNumbers().getVirtualNumbers().trim().length() > 0) {
                        String phoneNums[] = productItem.getContactNumbers().getVirtualNumbers().split(",");
                        if (phoneNums != null && phoneNums.length > 0) {
                            for (String phoneno : phoneNums) {
                                if (phoneno.trim().length() > 0) {
                                    PhoneNumberData data = new PhoneNumberData();
                                    data.setNumber(phoneno);
                                    data.setType(PhoneNumberData.TYPE_VIRTUAL);
                                    data.setBusinessId(productItem.getBusinessId());
                                    data.setProductName(productItem.getProductName());
                                    phoneData.add(data);
                                }
                            }
                        }
                    }


                    // With exactly one number the card dials directly; with two or more it shows a
                    // list dialog; with none, nothing happens.
                    if (phoneData.size() == 1) {
                        //call now
                        try {
                            AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        //retargeting call tracking
                        try {
                            try {
                                LeadsTracker.getInstance().setTrackingData(productItem.getTrackingData());
                            } catch (Exception ee) {
                            }
                            LeadsTracker.getInstance().trackLead("call", "pd_b2bcatalogue", productItem.getSearchKeyword(), productItem.getCity(), listingSource, productItem.getCompanyName(),
                                    productItem.getBusinessId(), productItem.getArea(), pageSource, referrer, 0);
                        } catch (Exception ee) {

                        }

                        try {
                            // LinkedHashMap keeps the parameters in insertion order: event,
                            // optional referrer, ll, calltype, then the common parameters added by
                            // HomepageUtils.
                            final LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            // The event name starts as "Non_VN_Calls", or "VN_Calls" for a virtual
                            // number, and gets "_" plus the current search text when there is any.
                            // For example, a virtual number while searching "steel pipes" logs
                            // "VN_Calls_steel pipes" with calltype "VN".
                            String action = "Non_VN_Calls";
                            if (phoneData.get(0).getType().equals(PhoneNumberData.TYPE_VIRTUAL)) {
                                action = "VN_Calls";
                            }

                            if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                                action += "_" + VectorApp.getInstance().getCurrentSearchText();
                            }
                            params.put("event", action);
                            if (referrer != null && referrer.trim().length() > 0) {
                                params.put("referrer", referrer);
                            }
                            params.put("ll", "pd_b2bcatalogue");

                            if (phoneData.get(0).getType().equals(PhoneNumberData.TYPE_VIRTUAL)) {
                                params.put("calltype", "VN");
                            } else {
                                params.put("calltype", "Actual");
                            }
                            HomepageUtils.addCommonParams(params);
                            VectorApp.getInstance().logAnalyticsEvent(activity, params, action);
                        } catch (Exception ee) {

                        }

                        // Dialling sits outside the analytics try blocks, so logging failures
                        // never stop the call.
                        LeadsTracker.getInstance().dialNumber(activity, phoneData.get(0).getNumber());
                    } else if (phoneData.size() > 0) {
                        //open number list
                        try {
                            //retargeting call tracking
                            try {
                                LeadsTracker.getInstance().setTrackingData(productItem.getTrackingData());
                            } catch (Exception ee) {
                            }
                            // Opening the list is tracked with action "number_list". The lead
                            // parameters given to the dialog are then built separately with action
                            // "call", and leadsMap stays null if building them fails.
                            LeadsTracker.getInstance().trackLead("number_list", "pd_b2bcatalogue", productItem.getSearchKeyword(), productItem.getCity(), listingSource, productItem.getCompanyName(),
                                    productItem.getBusinessId(), productItem.getArea(), pageSource, referrer, 0);
                        } catch (Exception ee) {

                        }
                        JSONObject leadsMap = null;
                        try {
                            LeadsTracker.getInstance().setTrackingData(productItem.getTrackingData());
                            leadsMap = LeadsTracker.getInstance().buildLeadParams("call", "pd_b2bcatalogue", productItem.getSearchKeyword(), productItem.getCity(), listingSource, productItem.getCompanyName(),
                                    productItem.getBusinessId(), productItem.getArea(), pageSource, referrer, 0);
                        } catch (Exception ee) {

                        }

                        // The dialog gets the screen size in pixels; note that the argument order
                        // is height first, then width.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        int mScreenWidth = displayMetrics.widthPixels;
                        int mScreenHeight = displayMetrics.heightPixels;

                        DialogManager.getInstance().showNumberListDialog(activity, phoneData, mScreenHeight, mScreenWidth, productItem.getBusinessId(), "rsltpge", productItem.getCompanyName(), null, leadsMap);

                    }
                }
            }
        }
    }

    /**
     * Decides which of the call and quote buttons appear and what they do. The result depends on
     * the store flag "1", on contact numbers being present, on vertical data, and on the page
     * enabling quotes ("1" with a non-blank label). Both containers are hidden first, so a
     * recycled card does not keep the previous product's buttons.
     */
    private void setupButtons(final ResultPageData productItem, final Activity activity) {

        try {
            callContainer.setVisibility(View.GONE);
            quoteContainer.setVisibility(View.GONE);

            if (productItem.getStoreFlag() != null && productItem.getStoreFlag().equals("1")) {
                //product is store product
                if (productItem.getContactNumbers() != null) {
                    //store product with number
                    if ((productItem.getContactNumbers().getMobileNumbers() != null && productItem.getContactNumbers().getMobileNumbers().trim().length() > 0) || (productItem.getContactNumbers().getTollFreeNumbers() != null && productItem.getContactNumbers().getTollFreeNumbers().trim().length() > 0) || (productItem.getContactNumbers().getLandlineNumbers() != null && productItem.getContactNumbers().getLandlineNumbers().trim().length() > 0)) {
                        // A store product shows the call button when its mobile, toll-free or
                        // landline list is non-blank. Virtual numbers are not checked here,
                        // although makeCall would dial them.
                        callContainer.setVisibility(View.VISIBLE);
                        // The call label is replaced only when the page supplies one; otherwise
                        // the text already on the view stays.
                        if (pageData != null && pageData.getCallButtonText() != null && pageData.getCallButtonText().trim().length() > 0) {
                            callButtonText.setText(pageData.getCallButtonText());
                        }
                        // The first vertical-data entry supplies the quote label, and this branch
                        // takes priority over the page-level quote setting.
                        if (productItem.getVerticalData() != null && productItem.getVerticalData().size() > 0) {
                            quoteButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callContainer.setVisibility(View.VISIBLE);
                            quoteContainer.setVisibility(View.VISIBLE);
                            quoteContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        requestQuote(productItem, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                                quoteButtonText.setText(pageData.getQuoteButtonText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            requestQuote(productItem, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                // Without vertical data or a page quote, only the call button
                                // remains, and its quote listener is cleared so a hidden quote
                                // button has no stale action.
                                buttonContainer.setVisibility(View.VISIBLE);
                                callContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setVisibility(View.GONE);
                                quoteContainer.setOnClickListener(null);
                            }
                        }
                        // The call listener is attached after whichever of the three cases above
                        // ran, so every store product with numbers gets a working call button.
                        callContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                makeCall(productItem, activity);
                            }
                        });
                    } else {
                        // A store product whose contact numbers are all blank. With vertical data
                        // and a page quote, the call button carries the vertical label but still
                        // calls makeCall, and the quote button carries the page label.
                        if (productItem.getVerticalData() != null && productItem.getVerticalData().size() > 0) {
                            if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                                callButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                                quoteButtonText.setText(pageData.getQuoteButtonText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            requestQuote(productItem, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                callContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            makeCall(productItem, activity);
                                        } catch (Exception e) {

                                        }
                                    }
                                });
                            } else {
                                // Without the page quote, only the quote button shows, labelled
                                // from vertical data, and the call button is hidden.
                                quoteButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callContainer.setVisibility(View.GONE);
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            requestQuote(productItem, activity);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            } catch (Exception ee) {

                                            }
                                        }
                                    }
                                });
                            }

                        } else {

                            // With no vertical data, only a page-enabled quote can appear;
                            // otherwise both containers stay hidden and buttonContainer's
                            // visibility is not touched.
                            if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                                quoteButtonText.setText(pageData.getQuoteButtonText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callContainer.setVisibility(View.GONE);
                                quoteContainer.setVisibility(View.VISIBLE);
                                quoteContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            requestQuote(productItem, activity);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // A store product without a ContactNumbers object follows the same
                    // vertical-data and page-quote rules as the blank-numbers case above.
                    if (productItem.getVerticalData() != null && productItem.getVerticalData().size() > 0) {
                        if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                            callButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                            quoteButtonText.setText(pageData.getQuoteButtonText());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callContainer.setVisibility(View.VISIBLE);
                            quoteContainer.setVisibility(View.VISIBLE);
                            quoteContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        requestQuote(productItem, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            callContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        makeCall(productItem, activity);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else {
                            quoteButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callContainer.setVisibility(View.GONE);
                            quoteContainer.setVisibility(View.VISIBLE);
                            quoteContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        requestQuote(productItem, activity);
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception ee) {

                                        }
                                    }
                                }
                            });
                        }


                    } else {
                        if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                            quoteButtonText.setText(pageData.getQuoteButtonText());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callContainer.setVisibility(View.GONE);
                            quoteContainer.setVisibility(View.VISIBLE);
                            quoteContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        requestQuote(productItem, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // This is the only case that hides the whole button row, because
                            // neither button has anything to show.
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                //product is not a store product
                if (productItem.getVerticalData() != null && productItem.getVerticalData().size() > 0) {
                    // A non-store product follows the same vertical-data and page-quote layout as
                    // a store product without numbers, except that nothing here calls makeCall.
                    if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                        callButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                        quoteButtonText.setText(pageData.getQuoteButtonText());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.VISIBLE);
                        quoteContainer.setVisibility(View.VISIBLE);
                        quoteContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    requestQuote(productItem, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        callContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        });
                    } else {
                        quoteButtonText.setText(productItem.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.GONE);
                        quoteContainer.setVisibility(View.VISIBLE);
                        quoteContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    requestQuote(productItem, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ee) {

                                    }
                                }
                            }
                        });
                    }

                } else {

                    // A non-store product with no vertical data and no page quote keeps both
                    // buttons hidden.
                    if (pageData != null && pageData.getQuoteEnabled().equals("1") && pageData.getQuoteButtonText() != null && pageData.getQuoteButtonText().trim().length() > 0) {
                        quoteButtonText.setText(pageData.getQuoteButtonText());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.GONE);
                        quoteContainer.setVisibility(View.VISIBLE);
                        quoteContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    requestQuote(productItem, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (
                Exception e) {

        }
    }

    /**
     * Starts the quote flow. The quote button's current label is used both in the EventBus name
     * and as the lead action. For example, the label "Get Quote" posts "GBP_Get Quote", even when
     * the flow was started from a price tap.
     */
    public void requestQuote(ResultPageData productItem, Activity activity) {

        try {
            EventBus.getDefault().post(new NamedValue("GBP_" + quoteButtonText.getText().toString()));
        } catch (Exception ee) {

        }

        try {
            //retargeting call tracking
            try {
                LeadsTracker.getInstance().setTrackingData(productItem.getTrackingData());
            } catch (Exception ee) {
            }
            LeadsTracker.getInstance().trackLead(quoteButtonText.getText().toString(), "pd_b2bcatalogue", productItem.getSearchKeyword(), productItem.getCity(), listingSource, productItem.getCompanyName(),
                    productItem.getBusinessId(), productItem.getArea(), pageSource, referrer, 0);
        } catch (Exception ee) {

        }

        try {
            // A logged-in user goes straight to the quote link. Anyone else is sent to
            // LoginActivity with the link in a JSON extra, so the login screen can redirect there
            // afterwards.
            if (HomepageUtils.isLoggedIn()) {
                HomepageUtils.openLink(activity, productItem.getQuoteLink(), "");
            } else {
                String redirectUrl = productItem.getQuoteLink();
                Intent intent = new Intent(activity, LoginActivity.class);
                // The extra carries calledFrom "b2blink", the redirect link, and
                // hidegooglefacebooklogin true. A JSONException leaves the object partly filled,
                // but it is still sent.
                JSONObject verificationObj = new JSONObject();
                try {
                    verificationObj.put("calledFrom", "b2blink");
                    verificationObj.put("redirectlink", redirectUrl);
                    verificationObj.put("hidegooglefacebooklogin", true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                // Started for a result with request code 100, so the Activity that receives the
                // result must recognise that code.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Must run before the Container calls initialize, because it supplies videoUri, listCallback
     * and position. It also stores the tracking strings that makeCall and requestQuote read later.
     */
    public void setupPlayer(int position, VideoItem mediaItem, VideoPlayerCallback clickListener, String listingScr,
                            String pageSource, String referrer) {

        // Resetting manualPlay keeps a tap on a previously bound item from forcing playback on the
        // new one.
        manualPlay = false;
        this.dataSource = mediaItem;
        this.listCallback = clickListener;
        this.position = position;
        mediaItem.getUrl();
        videoUri = Uri.parse(dataSource.getUrl());

        // The player view is made visible here, although initialize may hide it again when
        // autoplay is off and no tap has happened.
        playerView.setVisibility(View.VISIBLE);
        playerView.setResizeMode(3);
        this.referrer = referrer;
        this.pageSource = pageSource;
        this.listingSource = listingScr;

    }

    /**
     * Builds the default price line. It shows the primary text in blue (16 dp by default), the
     * optional secondary text in dark grey (14 dp by default), and the optional struck-through
     * price. For example, primary "Rs 500", secondary "/ Piece" and strike "Rs 650" become "Rs 500
     * / Piece  Rs 650". A tap here always opens the product.
     */
    private void bindPriceTextFallback(ResultPageData productItem, Activity activity, ResultPageData resultItem) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Handle first part of the price
            Spannable part1 = new SpannableString(Html.fromHtml(productItem.getPriceInfo().getPrimaryText() + " "));
            try {
                // The primary size string is read as whole dp times density. A null, blank or
                // non-numeric value falls back to 16 dp.
                if (productItem.getPriceInfo().getPrimaryTextSize() != null && productItem.getPriceInfo().getPrimaryTextSize().trim().length() > 0) {
                    int size = (int) (Integer.parseInt(productItem.getPriceInfo().getPrimaryTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    part1.setSpan(new AbsoluteSizeSpan(size), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    int size = (int) (16F * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    part1.setSpan(new AbsoluteSizeSpan(size), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception ee) {
                int size = (int) (16F * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                part1.setSpan(new AbsoluteSizeSpan(size), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            part1.setSpan(new FontSpan(3), 0, part1.length(), 0);
            part1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_2b89ff)), 0, part1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(part1);

            // Handle second part of the price (if exists)
            if (productItem.getPriceInfo().getSecondaryText() != null && productItem.getPriceInfo().getSecondaryText().trim().length() > 0) {
                // Only the primary part gets a trailing space, so the secondary text follows it
                // directly and the strike price after it gets two leading spaces.
                Spannable part2 = new SpannableString(Html.fromHtml("" + productItem.getPriceInfo().getSecondaryText()));
                try {
                    if (productItem.getPriceInfo().getSecondaryTextSize() != null && productItem.getPriceInfo().getSecondaryTextSize().trim().length() > 0) {
                        int size = (int) (Integer.parseInt(productItem.getPriceInfo().getSecondaryTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        part2.setSpan(new AbsoluteSizeSpan(size), 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        int size = (int) (14F * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        part2.setSpan(new AbsoluteSizeSpan(size), 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ee) {
                    int size = (int) (14F * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                    part2.setSpan(new AbsoluteSizeSpan(size), 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                part2.setSpan(new FontSpan(1), 0, part2.length(), 0);
                part2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_333333)), 0, part2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(part2);
            }

            // Handle original price with strikethrough
            try {
                // The strike price has its own try, so a failure here still shows the primary and
                // secondary parts.
                if (productItem.getStrikePrice() != null && productItem.getStrikePrice().trim().length() > 0) {
                    Spannable originalPrice = new SpannableString(productItem.getStrikePrice());
                    originalPrice.setSpan(new StrikethroughSpan(), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPrice.setSpan(new AbsoluteSizeSpan((int) (13F * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    originalPrice.setSpan(new FontSpan(1), 0, originalPrice.length(), 0);
                    originalPrice.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, originalPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("  ").append(originalPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            priceText.setMovementMethod(LinkMovementMethod.getInstance());
            priceText.setText(builder, TextView.BufferType.SPANNABLE);

            priceText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        openProduct(activity, productItem, resultItem);
                    } catch (Exception e) {
                        // Ignored
                    }
                }
            });
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Fills the card for one product. It stores the activity, page settings and click handler
     * first, because the price, button and tap handlers below rely on them. Each section has its
     * own try, so one bad field does not stop the rest from binding.
     */
    public void bindProduct(final Activity activity, final ResultPageData productItem, int position, ResultPageView pageData, CatalogueCallback catelogueCallback) {
        try {
            this.activity = activity;
            this.pageData = pageData;
            this.clickHandler = catelogueCallback;
            // Image priority: the video thumbnail URL, then the product image URL, then the
            // no_logo drawable. Loading through the application context keeps the Glide request
            // off this Activity's lifecycle, and DiskCacheStrategy.ALL caches both the source and
            // the resized result.
            if (productItem.getVideoData() != null && productItem.getVideoData().getThumbnail() != null && !productItem.getVideoData().getThumbnail().trim().isEmpty()) {

                DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())

                        .load(productItem.getVideoData().getThumbnail());


                thumbnailRequest.fitCenter();
                thumbnailRequest.placeholder(R.drawable.no_logo);
                thumbnailRequest.dontAnimate();
                thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                thumbnailRequest.into(thumbnail);
            } else {
                if (productItem.getImageUrl() != null && !productItem.getImageUrl().trim().isEmpty()) {
                    DrawableRequestBuilder<String> thumbnailRequest = Glide.with(VectorApp.getInstance())

                            .load(productItem.getImageUrl());


                    thumbnailRequest.fitCenter();
                    thumbnailRequest.placeholder(R.drawable.no_logo);
                    thumbnailRequest.dontAnimate();
                    thumbnailRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                    thumbnailRequest.into(thumbnail);
                } else {
                    Glide.with(VectorApp.getInstance()).load(R.drawable.no_logo).into(thumbnail);
                }
            }
        } catch (Exception ee) {
        }

        try {
            // A plain brand wins over brandHtml; when both are blank the subtitle is hidden.
            // Either way it is capped at two lines with an ellipsis.
            if (productItem.getBrand() != null && productItem.getBrand().trim().length() > 0) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setMaxLines(2);
                subtitleText.setEllipsize(TextUtils.TruncateAt.END);
                subtitleText.setText(productItem.getBrand());
            } else if (productItem.getBrandHtml() != null && productItem.getBrandHtml().trim().length() > 0) {
                subtitleText.setVisibility(View.VISIBLE);
                subtitleText.setMaxLines(2);
                subtitleText.setEllipsize(TextUtils.TruncateAt.END);

                // From API 24 the flags overload of Html.fromHtml is used; older releases use the
                // single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    subtitleText.setText(Html.fromHtml(productItem.getBrandHtml(), Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
                } else {
                    subtitleText.setText(Html.fromHtml(productItem.getBrandHtml()));
                }

            } else {
                subtitleText.setVisibility(View.GONE);
            }
            if (productItem.getTopAttributes() != null && productItem.getTopAttributes().trim().length() > 0) {
                try {
                    // Top attributes come as a JSON array, and only its first two entries are
                    // used. Each entry becomes a bold name directly followed by its value, with no
                    // separator added. For example, [{"displayName":"Material:
                    // ","displayValue":"Steel"}] renders "Material: Steel" followed by an empty
                    // second line.
                    JSONArray jsonArray = new JSONArray(productItem.getTopAttributes());
                    if (jsonArray.length() > 0) {
                        attributesText.setVisibility(View.VISIBLE);

                        SpannableString name1 = new SpannableString(""), value1 = new SpannableString(""),
                                name2 = new SpannableString(""), value2 = new SpannableString("");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if (i == 0) {
                                // A non-object entry throws ClassCastException, and malformed JSON
                                // throws JSONException. Both reach the catch below, which hides
                                // the attribute line.
                                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                                String name = jsonObj.optString("displayName");
                                String value = jsonObj.optString("displayValue");
                                name1 = new SpannableString(name);
                                value1 = new SpannableString(value);
                                name1.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
                                value1.setSpan(new StyleSpan(Typeface.NORMAL), 0, value.length(), 0);
                            }
                            if (i == 1) {
                                JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                                String name = jsonObj.optString("displayName");
                                String value = jsonObj.optString("displayValue");

                                name2 = new SpannableString(name);
                                value2 = new SpannableString(value);
                                name2.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length(), 0);
                                value2.setSpan(new StyleSpan(Typeface.NORMAL), 0, value.length(), 0);
                            }
                        }

                        attributesText.setText(TextUtils.concat(name1, value1, "\n", name2, value2));
                        attributesText.setMaxLines(2);
                        attributesText.setEllipsize(TextUtils.TruncateAt.END);

                    } else {
                        attributesText.setVisibility(View.GONE);
                    }
                } catch (Exception ee) {
                    attributesText.setVisibility(View.GONE);
                    ee.printStackTrace();
                }

            } else {
                attributesText.setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            subtitleText.setVisibility(View.GONE);
            attributesText.setVisibility(View.GONE);
            ee.printStackTrace();
        }

        try {
            HomepageUtils.bindRating(productItem, activity, ratingView);
        } catch (Exception ee) {

        }
        try {
            // The title is set only when the name is non-blank; otherwise it is cleared.
            if (productItem.getProductName() != null && productItem.getProductName().trim().length() > 0) {
                titleText.setText(productItem.getProductName());
            } else {
                titleText.setText("");
            }
            // the price is only bound when the title was bound without error
            try {
                // A missing PriceInfo hides the price line. The same product is passed as both the
                // product and the result item.
                if (productItem.getPriceInfo() != null) {

                    bindPriceText(productItem, activity, productItem);

                    priceText.setVisibility(View.VISIBLE);
                } else {
                    priceText.setVisibility(View.GONE);
                }
            } catch (Exception ee) {

            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            setupButtons(productItem, activity);
        } catch (Exception ee) {

        }

        // A tap anywhere on the card repeats what openProduct does: it notifies the callback,
        // posts the productclick event and hands the product to clickHandler.
        productContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (listCallback != null) {
                        listCallback.onProductClicked();
                    }

                    try {
                        EventBus.getDefault().post(new NamedValue("productclick_" + productItem.getProductName()));
                    } catch (Exception e) {


                    }
                    clickHandler.addResultItem(productItem);

                } catch (Exception e) {

                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {

                    }

                }
            }
        });
    }
}

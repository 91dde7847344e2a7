/*
 * Binds one catalogue card in a RecyclerView: a product image or video, name, subtitle, price,
 * description, badge and logo, up to two specs, and call or best-price buttons. Taps lead to a
 * product-detail screen, a link that needs a verified user, or a call flow. bindItem is the entry
 * point for product data. It first copies the config's "results" values into fields that
 * bindActionButtons and openCallOrEnquiry read later. bind sets up the video side, and the
 * Playable methods let a surrounding Container start, pause and release the single VideoPlayer
 * this holder creates lazily. Almost every step runs in its own try block, so a failure hides or
 * skips that part while the rest of the card still binds.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.View;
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

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlaybackInfoModel;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.social.PlayerEventListener;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playback is driven from outside through Playable: the container decides when playInContainer,
 * play, pause and release run, and this holder only reports its visibility, order and state.
 */
public class CatalogueViewHolder extends RecyclerView.ViewHolder implements
        Playable {
    /**
     * Shows either the media image or the thumbnail; when keepAspectRatio is set, bindItem gives
     * it an explicit pixel size.
     */
    private ImageView imageView;
    private TextView nameView;
    private TextView subtitleView;
    private TextView priceView;
    private TextView descriptionView;
    /**
     * Shown inside badgeContainer next to logoView, and loaded from the price node's badge URL.
     */
    private AppCompatImageView badgeImage;
    private TextView specView1;

    /**
     * Video item from the last bind call; its URL becomes videoUri and its aspect ratio sizes the
     * player.
     */
    private VideoItem mediaInfo;
    /**
     * Created on the first playInContainer call that has a URI and permission to play, then reused
     * until release sets it back to null; every playback method checks it for null first.
     */
    @Nullable
    private VideoPlayer videoController;
    /**
     * Null means there is nothing to play: bindItem clears it when no media image is shown, which
     * sends playInContainer to the play-button branch.
     */
    @Nullable
    private Uri videoUri;
    /**
     * Set by a tap on the fallback play button and cleared by bind; while true, playInContainer
     * plays even when autoplay is off.
     */
    public boolean playRequested;
    /**
     * Made visible when a video is prepared and hidden when playInContainer falls back to the play
     * button; bind resizes it when keepAspectRatio is set.
     */
    public PlayerView playerView;
    /**
     * Gets a click handler in bind and a replacement one in playInContainer's fallback branch; the
     * later assignment wins.
     */
    public AppCompatImageView playButton;
    private TextView specView2;
    /**
     * Receives onPlayClicked with this holder's stored position from both play-button handlers.
     */
    private VideoPlayerCallback listener;
    /**
     * Attached to each new VideoPlayer and detached in release before that player is released.
     */
    private PlayerEventListener playbackListener;
    /**
     * Resized to the same width and height as playerView when keepAspectRatio is set, so frame and
     * video match.
     */
    private RelativeLayout playerContainer;
    /**
     * Row that bindActionButtons shows or hides together with callContainer and
     * bestPriceContainer.
     */
    private LinearLayout actionContainer;
    private LinearLayout badgeContainer;
    /**
     * Tapping it runs openCallOrEnquiry in most branches of bindActionButtons; it is hidden at the
     * start of every bind.
     */
    private RelativeLayout callContainer;
    private RelativeLayout bestPriceContainer;
    private TextView actionText;
    /**
     * Shows either the configured bestPriceText or the first vertical entry's button text,
     * depending on the bindActionButtons branch.
     */
    private TextView bestPriceView;
    /**
     * Adapter position passed to bind and reported on play taps; getPlayerOrder uses
     * getAdapterPosition instead.
     */
    int position;
    /**
     * callText, bestPriceText, newDesign and nationalCatId come from the config's "results" object
     * in bindItem and are kept until a later bind with a non-empty config overwrites them; a null
     * or empty config leaves the previous values in place.
     */
    String callText;
    String bestPriceText;
    String newDesign;
    String nationalCatId;
    /**
     * Only controls whether openProductDetail sends the catalogue_home analytics event.
     */
    private boolean fromHome;
    /**
     * city and area are passed to lead tracking and to the product screen's bundle under CITY and
     * AREA.
     */
    private String city;
    private String area;
    /**
     * Shown and loaded only when the price node has a non-blank logo URL; otherwise hidden.
     */
    private ImageView logoView;

    protected CatalogueViewHolder() {
        super(null);
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * When true, bind and bindItem set explicit pixel sizes from screen width and the media aspect
     * ratio; when false, bind only sets the player's resize mode and bindItem leaves the image's
     * layout as it is.
     */
    boolean keepAspectRatio;

    @Override
    public boolean isMostlyVisible() {
        // A card counts as mostly visible when at least 70% of it lies inside its parent: a ratio
        // of 0.69 returns false, 0.7 returns true.
        return ViewUtils.getVisibleRatio(this, itemView.getParent()) >= .7;
    }

    @Override
    public void playInContainer(@NonNull Container container, @NonNull PlaybackInfoModel.PlaybackInfo playbackInfo) {

        if (videoUri != null && (AnalyticsTracker.getInstance().isAutoPlayEnabled() || playRequested)) {
            playerView.setVisibility(View.VISIBLE);

            // The controller is built once and reused on later calls; a new one appears only after
            // release has cleared the field, and the listener is added only to a new instance, so
            // it is never attached twice.
            if (videoController == null) {
                videoController = new VideoPlayer(this, videoUri);
                videoController.addListener(playbackListener);
            }

            // prepare runs on every qualifying call, not only when the controller is new, and
            // always receives the playback info the container passes in.
            videoController.attach(container, playbackInfo);
        } else {
            // Hiding the player and showing the button together keeps exactly one of them visible
            // in this branch.
            playerView.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);

            try {
                // Replaces the handler set in bind for as long as the card has no video playing.
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // If a player is already attached and visible, only the listener is
                            // told; otherwise playRequested is set before refreshPlayback, so any
                            // later playInContainer call takes the playing branch even with
                            // autoplay off.
                            if (playerView != null && playerView.getVisibility() == View.VISIBLE && playerView.getPlayer() != null) {
                                playButton.setVisibility(View.GONE);
                                playRequested = true;
                                listener.onPlayClicked(position);

                            } else {
                                playButton.setVisibility(View.GONE);
                                playRequested = true;
                                container.refreshPlayback();
                                listener.onPlayClicked(position);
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
    public int getPlayerOrder() {
        // Uses the live adapter position, which RecyclerView reports as NO_POSITION (-1) when the
        // holder is not bound to an item.
        return getAdapterPosition();
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackState() {
        // Without a controller a fresh PlaybackInfo is returned rather than null, keeping the
        // @NonNull contract.
        return videoController != null ? videoController.getPlaybackInfo() : new PlaybackInfoModel.PlaybackInfo();
    }

    @Override
    public boolean isPlaying() {
        // False both before a controller exists and after release has cleared it.
        return videoController != null && videoController.isPlaying();
    }

    /**
     * A verified user gets the model's redirect link opened directly. Anyone else gets
     * LoginActivity started for result with request code 100. Its VERIFICATIONOBJ extra is a JSON
     * string with calledFrom "b2blink", the same redirect link and hidegooglefacebooklogin set to
     * true.
     */
    public void verifyAndOpenLink(ResultPageData model, Activity activity) {
        try {
            if (HomepageUtils.isUserVerified())
                HomepageUtils.openVerifiedLink(activity, model.getRedirectLink(), "");
            else {
                Intent intent = new Intent(activity, LoginActivity.class);

                JSONObject jsonObject = new JSONObject();
                // A JSONException only loses the keys not yet added; the intent still carries the
                // JSON built so far.
                try {
                    jsonObject.put("calledFrom", "b2blink");
                    jsonObject.put("redirectlink", model.getRedirectLink());
                    jsonObject.put("hidegooglefacebooklogin", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The extra is the JSON text, not the object, so the login screen must parse it
                // back.
                intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Must run before the container calls playInContainer, since that reads the videoUri, position
     * and listener set here. Resetting playRequested stops a tap on the item this holder showed
     * before from forcing playback of the new one.
     */
    public void bind(int position, VideoItem media, VideoPlayerCallback listener) {
        playRequested = false;
        mediaInfo = media;
        this.listener = listener;
        this.position = position;

        media.getUrl();
        // Uri.parse does not validate the text, and a null URL throws; with no try around this
        // line, the exception reaches the caller.
        videoUri = Uri.parse(mediaInfo.getUrl());
        playerView.setVisibility(View.VISIBLE);

        if (keepAspectRatio) {
            int h, w;

            // Width is half of the screen width minus 40dp, cast to int before halving: at 1080px
            // and density 3.0, 1080 - 120 = 960, so w = 480.
            w = ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - VectorApp.getInstance().getResources().getDisplayMetrics().density *
                    40)) / 2;

            // Height divides the width by the ratio's width/height: "16:9" on w = 480 gives 480 /
            // 1.777 = 270. Without a colon the player is square. A non-numeric side throws
            // NumberFormatException out of bind.
            if (mediaInfo.getAspectRatio() != null && mediaInfo.getAspectRatio().contains(":")) {
                String[] arr = mediaInfo.getAspectRatio().split(":");
                h = (int) (w / (Float.parseFloat(arr[0]) / Float.parseFloat(arr[1])));
            } else {
                h = w;
            }

            // The casts require the player view to sit in a FrameLayout and its container in a
            // RelativeLayout; another parent type throws ClassCastException.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
            params.width = w;
            params.height = h;
            playerView.setLayoutParams(params);

            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
            containerParams.width = w;

            // The container height is computed again from the same ratio, so container and player
            // end up with identical sizes.
            if (mediaInfo.getAspectRatio() != null && mediaInfo.getAspectRatio().contains(":")) {
                String[] arr = mediaInfo.getAspectRatio().split(":");
                containerParams.height = (int) (w / (Float.parseFloat(arr[0]) / Float.parseFloat(arr[1])));
            } else {
                containerParams.height = w;
            }
            playerContainer.setLayoutParams(containerParams);
        } else {
            // 3: fill the player area
            playerView.setResizeMode(3);
        }

        try {
            // Handler used until playInContainer's fallback branch installs its own; it only
            // reports the tap and does not set playRequested.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CatalogueViewHolder.this.listener.onPlayClicked(CatalogueViewHolder.this.position);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Separate from the model passed to openProductDetail: lead category, source and position
     * always come from this field, and it is sent as modeldata when its company name has text.
     */
    ResultPageData item;

    /**
     * Records a detail lead, then opens ProductDetailsTabFragment through
     * VectorApp.openFragmentScreen with a bundle built mostly from resultData. The home analytics
     * event sits in its own try, so its failure never blocks the navigation that follows.
     */
    private void openProductDetail(Activity activity, ResultPageData resultData) {

        try {
            if (fromHome) {
                AnalyticsTracker.getInstance().trackEvent("catalogue_home", "ctid_20_" + resultData.getCompanyName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            LeadsTracker.getInstance().setTrackingData(resultData.getLeadTrackingData());
            // item is dereferenced here, so a null item throws into the outer catch and the detail
            // screen is not opened.
            LeadsTracker.getInstance().trackDetailLead(item, resultData.getNationalCatId(), item.getLeadCategory(), "ctid_30_" + resultData.getCompanyName(), DeepLinkRouter.LEAD_PAGE,
                    city, area,
                    new JSONObject(), item.getLeadSource(), item.getLeadPosition());

            ProductDetailsTabFragment frag = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            // Fixed flags for the detail screen; only shopEnid, national_catid and shopSearch vary
            // with the model.
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            bundle.putString("shopEnid", resultData.getShopEnid());
            bundle.putString("national_catid", resultData.getNationalCatId());
            bundle.putString("shopSearch", resultData.getCompanyName());
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", resultData.getCompanyName());
                try {
                    // Thumbnail is the first base URL plus the first image path when both exist,
                    // the bare first path when there is no base URL, and the model's thumbnail URL
                    // otherwise. The same fallback applies after any error, such as an image count
                    // above zero with an empty image list.
                    if (resultData.getImageData() != null && resultData.getImageData().getImageCount() > 0) {
                        if (resultData.getImageData().getBaseUrls() != null && resultData.getImageData().getBaseUrls().size() > 0) {
                            jsonObject.put("thumbnail", resultData.getImageData().getBaseUrls().get(0) + resultData.getImageData().getImages().get(0).getPath());
                        } else {
                            jsonObject.put("thumbnail", resultData.getImageData().getImages().get(0).getPath());
                        }
                    } else {
                        jsonObject.put("thumbnail", resultData.getThumbnailUrl());
                    }
                } catch (Exception e) {
                    jsonObject.put("thumbnail", resultData.getThumbnailUrl());
                }
                // jsondata is skipped entirely if putting the name or the fallback thumbnail
                // throws.
                bundle.putString("jsondata", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // modeldata is item when its company name has text; otherwise resultData is sent
                // and isResult is set to true. The same fallback runs if anything in this check
                // throws.
                if (item != null && item.getCompanyName() != null && item.getCompanyName().trim().length() > 0)
                    bundle.putSerializable("modeldata", item);
                else {
                    bundle.putSerializable("modeldata", resultData);
                    bundle.putBoolean("isResult", true);
                }
            } catch (Exception e) {
                bundle.putSerializable("modeldata", resultData);
                bundle.putBoolean("isResult", true);
                e.printStackTrace();
            }
            // The price node is attached only when the best-price flag is not "1". Null, blank and
            // any other value qualify, such as "0" or " 1", since the comparison uses the
            // untrimmed text; "1" in any case is left out.
            if (resultData != null && (resultData.getBestPriceFlag() == null
                    || (resultData.getBestPriceFlag() != null && (
                    resultData.getBestPriceFlag().trim().length() == 0
                            || (resultData.getBestPriceFlag().trim().length() > 0
                            && !resultData.getBestPriceFlag().equalsIgnoreCase("1"))))))
                bundle.putSerializable("pricenode", resultData.getPriceNode());

            // Both values may be null; they are put as they are.
            bundle.putString("CITY", city);
            bundle.putString("AREA", area);


            if (resultData != null) {
                try {
                    // Tab details are added only when non-empty, so the screen gets no tab_details
                    // key rather than an empty list.
                    if (resultData.getTabDetails() != null && resultData.getTabDetails().size() > 0) {
                        bundle.putStringArrayList("tab_details", resultData.getTabDetails());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Navigation happens last, after every bundle key is in place; an exception anywhere
            // earlier in this block skips it silently.
            VectorApp.getInstance().openFragmentScreen(activity, frag, bundle, DeepLinkRouter.PRODUCT_SCREEN, new JSONObject());
        } catch (Exception e) {


        }

    }

    /**
     * Prefers a call link from the data. Without one, it builds the phone list from the contact
     * data and either calls directly (one number) or shows a chooser (several). With no link, no
     * contact data, or no non-blank numbers, nothing happens.
     */
    private void openCallOrEnquiry(ResultPageData resultData, Activity activity) {
        if (resultData.getCallLink() != null && resultData.getCallLink().trim().length() > 0) {
            // The CallRequest carries the card's identifiers plus the fixed source "b2bcatalogue"
            // and bd "2", matching the bd value in getTrackingParams.
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(resultData.getContactData());
            callRequest.setDocId(resultData.getDocId());
            callRequest.setCompanyName(resultData.getCompanyName());
            callRequest.setPaidStatus(resultData.getPaidStatus());
            callRequest.setSource("b2bcatalogue");
            callRequest.setBd("2");
            callRequest.setB2bFlag(resultData.getB2bFlag());
            callRequest.setSmsEmailLink(resultData.getSmsEmailLink());

            // The router receives the link and the request together; this method does no tracking
            // of its own on this path.
            DeepLinkRouter.getInstance().openCallLink(resultData.getCallLink(), callRequest, activity);

        } else if (resultData.getContactData() != null) {

            // Numbers are gathered in a fixed order: toll-free first, then contact, then mobile,
            // each from a comma-separated string. Blank pieces are skipped, but kept pieces are
            // stored untrimmed: "A, ,B" yields "A" and " B".
            ArrayList<PhoneNumberData> phoneNumberArray = new ArrayList<>();
            if (resultData.getContactData().getTollFreeNumbers() != null && resultData.getContactData().getTollFreeNumbers().trim().length() > 0) {
                String[] arr3 = resultData.getContactData().getTollFreeNumbers().split(",");
                if (arr3 != null && arr3.length > 0) {
                    for (String s : arr3) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setNumber(s);
                            phoneNumberData.setType(PhoneNumberData.tollFreeType);
                            phoneNumberData.setDocId(resultData.getDocId());
                            phoneNumberData.setCompanyName(resultData.getCompanyName());
                            phoneNumberArray.add(phoneNumberData);
                        }
                    }
                }
            }
            if (resultData.getContactData().getContactNumbers() != null && resultData.getContactData().getContactNumbers().trim().length() > 0) {
                String[] arr3 = resultData.getContactData().getContactNumbers().split(",");
                if (arr3 != null && arr3.length > 0) {
                    for (String s : arr3) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setNumber(s);
                            phoneNumberData.setType(PhoneNumberData.contactType);
                            phoneNumberData.setDocId(resultData.getDocId());
                            phoneNumberData.setCompanyName(resultData.getCompanyName());
                            phoneNumberArray.add(phoneNumberData);
                        }
                    }
                }
            }
            if (resultData.getContactData().getMobileNumbers() != null && resultData.getContactData().getMobileNumbers().trim().length() > 0) {
                String[] arr3 = resultData.getContactData().getMobileNumbers().split(",");
                if (arr3 != null && arr3.length > 0) {
                    for (String s : arr3) {
                        if (s.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setNumber(s);
                            phoneNumberData.setType(PhoneNumberData.mobileType);
                            phoneNumberData.setDocId(resultData.getDocId());
                            phoneNumberData.setCompanyName(resultData.getCompanyName());
                            phoneNumberArray.add(phoneNumberData);
                        }
                    }
                }
            }

            // Exactly one number means no chooser. The call is tracked first, outside any try.
            // Posting to the call API and saving B2B lead data then each get their own try, so a
            // failure in one does not stop the other.
            if (phoneNumberArray.size() == 1) {
                LeadsTracker.getInstance().trackCall(activity, phoneNumberArray.get(0).getNumber());

                try {
                    AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("contractid", phoneNumberArray.get(0).getDocId());
                    params.put("companyName", phoneNumberArray.get(0).getCompanyName());
                    params.put("b2b", "1");
                    params.put("vid", "311");
                    params.put("phoneNo", phoneNumberArray.get(0).getNumber());
                    // vnumber is "1" only when the number's type equals vNumberType; the types
                    // assigned in the loops above decide this.
                    params.put("vnumber", phoneNumberArray.get(0).getType().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    // None of the tracking keys repeat the call keys above, so putAll only
                    // appends, and the request keeps LinkedHashMap insertion order.
                    params.putAll(getTrackingParams(resultData));

                    // The client instance passed as the callback gets the result under
                    // CALL_REQUEST_CODE; -1 is passed as the last argument.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                } catch (Exception e) {
                }

                try {
                    JSONObject jsonObject = new JSONObject();
                    // Lead data is saved only when the B2B flag is exactly "1"; unlike the chooser
                    // node below, this object has no ncatid key.
                    if ("1".equals(resultData.getB2bFlag())) {
                        jsonObject.put("frmpg", "catalog");
                        jsonObject.put("catid", resultData.getDocId());
                        jsonObject.put("national_catid", nationalCatId);
                        jsonObject.put("paidstatus", resultData.getPaidStatus());
                        jsonObject.put("docid", resultData.getDocId());
                        jsonObject.put("did", resultData.getDocId());
                        jsonObject.put("bd", "2");
                        jsonObject.put("b2b", "1");
                        jsonObject.put("ask_mobile", "1");

                        // is_verified is added only for verified users and is otherwise absent
                        // rather than "0".
                        if (HomepageUtils.isUserVerified()) {
                            jsonObject.put("is_verified", "1");
                        }
                        jsonObject.put("sms_email_link", resultData.getSmsEmailLink());
                        HomepageUtils.saveCallLeadData(jsonObject);
                    }
                } catch (Exception e) {
                }
            } else if (phoneNumberArray.size() > 0) {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

                JSONObject node = new JSONObject();
                if ("1".equals(resultData.getB2bFlag())) {
                    try {

                        node.put("frmpg", "catalog");
                        node.put("catid", resultData.getDocId());
                        node.put("ncatid", nationalCatId);
                        node.put("national_catid", nationalCatId);

                        node.put("paidstatus", resultData.getPaidStatus());
                        node.put("docid", resultData.getDocId());
                        node.put("did", resultData.getDocId());
                        node.put("bd", "2");
                        node.put("b2b", "1");
                        node.put("ask_mobile", "1");

                        if (HomepageUtils.isUserVerified()) {
                            node.put("is_verified", "1");
                        }
                        node.put("sms_email_link", resultData.getSmsEmailLink());

                    } catch (Exception e) {
                    }
                }

                // The empty strings fill the chooser's two text arguments; the number list keeps
                // the toll-free, contact, mobile order built above.
                DeepLinkRouter.getInstance().showCallOptions(phoneNumberArray, activity, "",
                        "", node, getTrackingParams(resultData));
            }
        }
    }

    /**
     * Main bind for product data. The steps run in a fixed order: config fields, image, name and
     * subtitle, price, description, badge and logo, buttons, specs, and finally the card click.
     * The outer try means an exception in an unguarded step, such as a null model, stops the
     * remaining steps, and later views keep what the previous item set.
     */
    public void bindItem(final Activity activity, final ResultPageData model, boolean disableImage, JSONObject config) {

        try {
            if (config != null && config.length() > 0) {
                // optJSONObject returns null when "results" is missing, and the chained call then
                // throws into the catch below, leaving all four fields as they were.
                callText = config.optJSONObject("results").optString("calltext", "");
                bestPriceText = config.optJSONObject("results").optString("bdtextdata", "");
                newDesign = config.optJSONObject("results").optString("newbddesign", "");
                nationalCatId = config.optJSONObject("results").optString("national_catid", "");
                String summary = " calltext==" + callText + " bestpricetext==" + bestPriceText + " newDesign==" + newDesign + " ncatId==" + nationalCatId;
            }
        } catch (Exception e) {
            String summary = " calltext==" + e.getMessage();
        }

        try {

            try {
                // A media image is used only when the model has media data and images are not
                // disabled; otherwise videoUri is cleared and the thumbnail is loaded.
                if (model.getMediaData() != null && !disableImage) {

                    if (keepAspectRatio) {
                        int h, w;

                        // Same width formula as bind: at 720px and density 2.0, (720 - 80) / 2 =
                        // 320.
                        w = ((int) (VectorApp.getInstance().getResources()
                                .getDisplayMetrics().widthPixels - VectorApp
                                .getInstance().getResources()
                                .getDisplayMetrics().density *
                                40)) / 2;

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = w;

                        // "4:3" on w = 320 gives 320 / 1.333 = 240, and a missing ratio gives a
                        // square of 320 by 320. A bad number throws into the inner catch, which
                        // then skips loading the image.
                        if (model.getMediaData() != null && model.getMediaData().getAspectRatio() != null
                                && model.getMediaData().getAspectRatio().contains(":")) {
                            String[] arr = model.getMediaData().getAspectRatio().split(":");
                            h = (int) (w / (Float.parseFloat(arr[0]) / Float.parseFloat(arr[1])));
                            params.height = h;
                        } else {
                            params.height = w;
                        }
                        imageView.setLayoutParams(params);
                    }

                    JdMartUtils.log("Sam here image ghhg " + model.getMediaData().getImageUrl());
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView, model.getMediaData().getImageUrl(), 0, 0, ImageLoader.LOAD_TYPE_MEDIA, 0, Priority.HIGH);
                } else {
                    // Clearing videoUri here makes playInContainer show the play button instead of
                    // playing a URI left from an earlier bind.
                    videoUri = null;
                    if (keepAspectRatio) {
                        int w;

                        w = ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - VectorApp
                                .getInstance()
                                .getResources().getDisplayMetrics().density *
                                40)) / 2;

                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        params.width = w;
                        params.height = w;
                        imageView.setLayoutParams(params);
                    }

                    // Thumbnails load with the THUMBNAIL type and the default_loading drawable
                    // argument, where the media path passes 0.
                    ImageLoader.getInstance().loadImageWithDefaultListener(imageView, model.getThumbnailUrl(), 0, 0, ImageLoader.LOAD_TYPE_THUMBNAIL, R.drawable.default_loading, Priority.HIGH);
                }
            } catch (Exception e) {
            }

            // Subtitle visibility is set in both branches, so a recycled card never keeps the
            // previous item's subtitle.
            nameView.setText(model.getCompanyName());

            if (model.getSubtitle() != null && model.getSubtitle().length() > 0) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(model.getSubtitle());
            } else {
                subtitleView.setVisibility(View.GONE);
            }

            // The price row shows only when there is a price node; bindPrice then chooses between
            // the best-price and plain layouts.
            if (model.getPriceNode() != null) {
                bindPrice(model, activity);
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }

            try {
                bindDescription(model, activity);
            } catch (Exception e) {

            }

            // badgeContainer starts hidden and is shown when either the badge or the logo has a
            // URL, so one present image is enough.
            badgeContainer.setVisibility(View.GONE);
            if (model.getPriceNode() != null && model.getPriceNode().getBadgeUrl() != null && model.getPriceNode().getBadgeUrl().trim().length() > 0) {
                try {
                    badgeImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(badgeImage, model.getPriceNode().getBadgeUrl(), 0, 0, ImageLoader.LOAD_TYPE_ICON, 0, Priority.HIGH);
                    badgeContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            } else
                badgeImage.setVisibility(View.GONE);

            if (model.getPriceNode() != null && model.getPriceNode().getLogoUrl() != null && model.getPriceNode().getLogoUrl().trim().length() > 0) {
                try {
                    logoView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(logoView, model.getPriceNode().getLogoUrl(), 0, 0, ImageLoader.LOAD_TYPE_ICON, 0, Priority.HIGH);
                    badgeContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
            } else
                logoView.setVisibility(View.GONE);


            // Buttons and description have their own tries, so their failures do not stop the
            // specs and the card click from binding.
            try {
                bindActionButtons(model, activity);
            } catch (Exception e) {

            }


            bindSpecs(model, activity);
            // The listener is replaced on each bind, so a tap always opens the detail for the
            // latest model.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openProductDetail(activity, model);
                }
            });


        } catch (Exception e) {
        }
    }

    /**
     * Shows the first spec in specView1 and, when there are two or more, the second in specView2;
     * entries beyond the second are not shown. Each line is the name plus ":  " in font 3, then
     * the value in font 1, both at 13dp in the tileAddress color. A blank value leaves just the
     * name. Any exception hides both lines.
     */
    private void bindSpecs(ResultPageData model, Activity activity) {

        try {

            if (model.getSpecsList() != null && model.getSpecsList().size() > 0) {
                if (model.getSpecsList().size() == 1) {

                    specView1.setVisibility(View.VISIBLE);
                    specView2.setVisibility(View.GONE);

                    SpannableStringBuilder finalSpannable1 = new SpannableStringBuilder();
                    // Html.fromHtml parses markup in the name, so tags in the data become styling
                    // rather than visible text.
                    Spannable spannable = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayName() + ":  "));
                    // Sizes are converted from dp by hand: 13 × density, which is 39px at density
                    // 3.0.
                    spannable.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new FontSpan(3), 0, spannable.length(), 0);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannable1.append(spannable);
                    if (model.getSpecsList().get(0).getDisplayValue() != null && model.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spannable12 = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayValue() + " "));
                        spannable12.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable12.setSpan(new FontSpan(1), 0, spannable12.length(), 0);
                        spannable12.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalSpannable1.append(spannable12);
                    }
                    // LinkMovementMethod makes any link spans produced by Html.fromHtml respond to
                    // taps.
                    specView1.setMovementMethod(LinkMovementMethod.getInstance());
                    specView1.setText(finalSpannable1, TextView.BufferType.SPANNABLE);

                } else {
                    // Two or more specs: both views show, each built the same way from entries 0
                    // and 1.
                    specView1.setVisibility(View.VISIBLE);
                    specView2.setVisibility(View.VISIBLE);

                    SpannableStringBuilder finalSpannable1 = new SpannableStringBuilder();
                    Spannable spannable = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayName() + ":  "));
                    spannable.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new FontSpan(3), 0, spannable.length(), 0);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannable1.append(spannable);
                    if (model.getSpecsList().get(0).getDisplayValue() != null && model.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spannable12 = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayValue() + " "));
                        spannable12.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable12.setSpan(new FontSpan(1), 0, spannable12.length(), 0);
                        spannable12.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable12.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalSpannable1.append(spannable12);
                    }
                    specView1.setMovementMethod(LinkMovementMethod.getInstance());
                    specView1.setText(finalSpannable1, TextView.BufferType.SPANNABLE);

                    SpannableStringBuilder finalSpannable2 = new SpannableStringBuilder();
                    Spannable spannable2 = new SpannableString(Html.fromHtml(model.getSpecsList().get(1).getDisplayName() + ":  "));
                    spannable2.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new FontSpan(3), 0, spannable2.length(), 0);
                    spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannable2.append(spannable2);
                    if (model.getSpecsList().get(1).getDisplayValue() != null && model.getSpecsList().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable spannable22 = new SpannableString(Html.fromHtml(model.getSpecsList().get(1).getDisplayValue() + " "));
                        spannable22.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable22.setSpan(new FontSpan(1), 0, spannable22.length(), 0);
                        spannable22.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable22.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        finalSpannable2.append(spannable22);
                    }
                    specView2.setMovementMethod(LinkMovementMethod.getInstance());
                    specView2.setText(finalSpannable2, TextView.BufferType.SPANNABLE);

                }
            } else {
                // An empty or null list hides both spec lines.
                specView1.setVisibility(View.GONE);
                specView2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            specView1.setVisibility(View.GONE);
            specView2.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the fixed tracking fields for call requests in insertion order. Only pstatus comes
     * from the model. city, concode and name come from stored preferences, with "", "+91" and ""
     * as defaults. A new map is returned on every call, so callers may add to it freely.
     */
    LinkedHashMap<String, String> getTrackingParams(ResultPageData model) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ll", "catalog");
        params.put("bd", "2");
        params.put("frmpg", "catalog");
        params.put("pstatus", model.getPaidStatus());
        params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(),
                "jd_user_city", ""));
        params.put("wap", "1");
        params.put("isdcode", "isdcode");
        params.put("mobtyp", "2");
        params.put("source", "2");
        params.put("native", "1");
        params.put("version", "1309");
        params.put("concode",
                PrefUtil.getStringDefault(VectorApp.getInstance(),
                        "jd_running_country", "+91"));
        params.put("name", PrefUtil
                .getStringDefault(VectorApp.getInstance(),
                        "jd_user_name", ""));
        return params;
    }

    /**
     * Shows node1 at 13dp in font 3 and, when present, node2 at 11dp in font 1 with the
     * tileRatingCount color. The space appended to node1 separates them. node1 is trimmed without
     * a null check, so a null node1 throws and the catch hides the view, the same result as a
     * blank one.
     */
    private void bindDescription(final ResultPageData model, final Activity activity) {
        try {
            SpannableStringBuilder finalSpannable = new SpannableStringBuilder();

            if (model.getDescriptionData() != null && model.getDescriptionData().getNode1().trim().length() > 0) {
                Spannable spannable1 = new SpannableString(Html.fromHtml(model.getDescriptionData().getNode1() + " "));
                spannable1.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable1.setSpan(new FontSpan(3), 0, spannable1.length(), 0);
                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileAddress)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                finalSpannable.append(spannable1);
                if (model.getDescriptionData().getNode2() != null && model.getDescriptionData().getNode2().trim().length() > 0) {
                    Spannable spannable2 = new SpannableString(Html.fromHtml("" + model.getDescriptionData().getNode2()));
                    spannable2.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable2.setSpan(new FontSpan(1), 0, spannable2.length(), 0);
                    spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileRatingCount)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannable.append(spannable2);
                }
                descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                descriptionView.setText(finalSpannable, TextView.BufferType.SPANNABLE);
                descriptionView.setVisibility(View.VISIBLE);
            } else
                descriptionView.setVisibility(View.GONE);
        } catch (Exception e) {
            descriptionView.setVisibility(View.GONE);
        }

    }

    /**
     * Flag "1" in any case selects the best-price layout: unit text in tileYellowDeal plus an
     * optional struck-through price. A tap opens the redirect link, or the product detail when
     * there is none. Any other flag, including null, goes to bindPriceText.
     */
    private void bindPrice(final ResultPageData model, final Activity activity) {

        if ("1".equalsIgnoreCase(model.getBestPriceFlag())) {
            try {

                SpannableStringBuilder finalSpannable = new SpannableStringBuilder();
                // The unit text size comes from the price node in whole dp: "18" at density 3.0
                // gives 54px, while a blank or non-integer value such as "14.5" falls back to
                // 14dp.
                Spannable spannable1 = new SpannableString(Html.fromHtml(model.getPriceNode().getUnitText() + " "));
                try {
                    if (model.getPriceNode().getUnitTextSize() != null && model.getPriceNode().getUnitTextSize().trim().length() > 0) {
                        spannable1.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getUnitTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable1.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    spannable1.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                spannable1.setSpan(new FontSpan(1), 0, spannable1.length(), 0);
                spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileYellowDeal)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                finalSpannable.append(spannable1);

                if (model.getStrikePrice() != null && model.getStrikePrice().trim().length() > 0) {
                    Spannable spannable11 = new SpannableString(model.getStrikePrice());
                    spannable11.setSpan(new StrikethroughSpan(), 0, spannable11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable11.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable11.setSpan(new FontSpan(1), 0, spannable11.length(), 0);
                    spannable11.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannable11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Two plain spaces separate the struck-through price from the text before it;
                    // the spaces carry no spans.
                    finalSpannable.append("  ");
                    finalSpannable.append(spannable11);
                }

                priceView.setMovementMethod(LinkMovementMethod.getInstance());
                priceView.setText(finalSpannable, TextView.BufferType.SPANNABLE);
                // The click handler is replaced on every bind, so a recycled card never opens the
                // previous model's link.
                priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // without a redirect link the product details open instead
                            if (!(model.getRedirectLink() != null && model.getRedirectLink().trim().length() > 0)) {
                                openProductDetail(activity, model);
                            } else {

                                try {
                                    // Tracking failure is logged and does not prevent the link
                                    // from opening.
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                verifyAndOpenLink(model, activity);

                            }
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // bindItem shows priceView after this returns, in either layout.
            bindPriceText(model, activity);
        }

    }

    /**
     * Plain price layout: price text in tileGreenDeal at its own size or 16dp, then the optional
     * unit text at its size or 14dp, then an optional struck-through price. A tap always opens the
     * product detail. The price node is used without a null check, so this relies on bindItem's
     * check before bindPrice.
     */
    private void bindPriceText(ResultPageData model, final Activity activity) {
        try {

            SpannableStringBuilder finalSpannable = new SpannableStringBuilder();
            Spannable spannable1 = new SpannableString(Html.fromHtml(model.getPriceNode().getPriceText() + " "));
            try {
                if (model.getPriceNode().getPriceTextSize() != null && model.getPriceNode().getPriceTextSize().trim().length() > 0) {
                    // A size like "20" becomes 20 × density pixels; an unparsable value throws
                    // into the catch, which applies the 16dp default instead.
                    spannable1.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                spannable1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannable1.setSpan(new FontSpan(3), 0, spannable1.length(), 0);
            spannable1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileGreenDeal)), 0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            finalSpannable.append(spannable1);
            // Unit text follows right after the price text's trailing space, with no separator of
            // its own.
            if (model.getPriceNode().getUnitText() != null && model.getPriceNode().getUnitText().trim().length() > 0) {
                Spannable spannable2 = new SpannableString(Html.fromHtml("" + model.getPriceNode().getUnitText()));
                try {
                    if (model.getPriceNode().getUnitTextSize() != null && model.getPriceNode().getUnitTextSize().trim().length() > 0) {
                        spannable2.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getUnitTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    spannable2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable2.setSpan(new FontSpan(1), 0, spannable2.length(), 0);
                spannable2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.tileRatingCount)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                finalSpannable.append(spannable2);
            }

            // The strike price has its own try, so a failure here still leaves the price and unit
            // text displayed.
            try {
                if (model.getStrikePrice() != null && model.getStrikePrice().trim().length() > 0) {
                    Spannable spannable11 = new SpannableString(model.getStrikePrice());
                    spannable11.setSpan(new StrikethroughSpan(), 0, spannable11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable11.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spannable11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable11.setSpan(new FontSpan(1), 0, spannable11.length(), 0);
                    spannable11.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spannable11.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannable.append("  ");
                    finalSpannable.append(spannable11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(finalSpannable, TextView.BufferType.SPANNABLE);
            // Same handler as the best-price layout uses when there is no redirect link.
            priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        openProductDetail(activity, model);

                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {

        }

    }


    /**
     * Both action containers start hidden, then one branch decides what shows. The first split is
     * on callFlag "1". Under it, three cases each get a branch: contact data whose three number
     * strings are all blank, contact data with at least one number, and no contact data. Each
     * branch then prefers vertical data plus bestPriceText, then vertical data alone, then
     * bestPriceText alone.
     */
    private void bindActionButtons(final ResultPageData model, final Activity activity) {

        try {
            callContainer.setVisibility(View.GONE);
            bestPriceContainer.setVisibility(View.GONE);
            if (model.getCallFlag() != null && model.getCallFlag().equals("1")) {
                // A null number string counts as blank.
                if (model.getContactData() != null && !((model.getContactData().getTollFreeNumbers() != null && model.getContactData().getTollFreeNumbers().trim().length() > 0) || (model.getContactData().getMobileNumbers() != null && model.getContactData().getMobileNumbers().trim().length() > 0) || (model.getContactData().getContactNumbers() != null && model.getContactData().getContactNumbers().trim().length() > 0))) {

                    if (model.getVerticalData() != null && model.getVerticalData().size() > 0 && bestPriceText != null && bestPriceText.trim().length() > 0) {

                        // With vertical data and configured text, actionText takes the first
                        // vertical entry's button text and bestPriceView the configured text; a
                        // call tap still goes through openCallOrEnquiry, which can use a call
                        // link.
                        actionText.setText(model.getVerticalData().get(0).getButton_text());
                        bestPriceView.setText(bestPriceText);
                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        callContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openCallOrEnquiry(model, activity);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {
                        // With vertical data alone, its button text goes to bestPriceView and only
                        // the best-price container shows.
                        bestPriceView.setText(model.getVerticalData().get(0).getButton_text());


                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.GONE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {

                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        });

                    } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {

                        // With only configured text, that text labels the best-price button and
                        // the call container stays hidden.
                        bestPriceView.setText(bestPriceText);
                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.GONE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } else if (model.getContactData() != null) {
                    // Contact data with numbers always shows the call container; actionText takes
                    // callText when it is configured and otherwise keeps whatever it already
                    // showed.
                    callContainer.setVisibility(View.VISIBLE);

                    if (callText != null && callText.trim().length() > 0) {

                        actionText.setText(callText);
                    }

                    if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {

                        // Here the vertical entry's text goes to bestPriceView, not actionText,
                        // because actionText belongs to the call label.
                        bestPriceView.setText(model.getVerticalData().get(0).getButton_text());


                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {

                        bestPriceView.setText(bestPriceText);
                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // With neither vertical data nor configured text, only the call button
                        // stays, and the best-price listener is cleared.
                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setVisibility(View.GONE);
                        bestPriceContainer.setOnClickListener(null);
                    }

                    // Set after the inner choice, so every case in this branch gets the same call
                    // handler.
                    callContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openCallOrEnquiry(model, activity);
                        }
                    });
                } else {

                    // No contact data at all: the same three-way choice as above, and a call tap
                    // can still reach a call link in openCallOrEnquiry.
                    if (model.getVerticalData() != null && model.getVerticalData().size() > 0 && bestPriceText != null && bestPriceText.trim().length() > 0) {

                        actionText.setText(model.getVerticalData().get(0).getButton_text());
                        bestPriceView.setText(bestPriceText);
                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        callContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    openCallOrEnquiry(model, activity);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {

                        bestPriceView.setText(model.getVerticalData().get(0).getButton_text());


                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.GONE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {

                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                        });

                    } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {

                        bestPriceView.setText(bestPriceText);
                        actionContainer.setVisibility(View.VISIBLE);
                        callContainer.setVisibility(View.GONE);
                        bestPriceContainer.setVisibility(View.VISIBLE);
                        bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {

                                    verifyAndOpenLink(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Nothing applies here, so the whole action row is hidden.
                        actionContainer.setVisibility(View.GONE);
                    }

                }
            } else {

                // callFlag is not "1" or is null: the same three-way choice, but when the call
                // container shows in the first case, taps on it do nothing.
                if (model.getVerticalData() != null && model.getVerticalData().size() > 0 && bestPriceText != null && bestPriceText.trim().length() > 0) {

                    actionText.setText(model.getVerticalData().get(0).getButton_text());
                    bestPriceView.setText(bestPriceText);
                    actionContainer.setVisibility(View.VISIBLE);
                    callContainer.setVisibility(View.VISIBLE);
                    bestPriceContainer.setVisibility(View.VISIBLE);
                    bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                verifyAndOpenLink(model, activity);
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
                } else if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {

                    bestPriceView.setText(model.getVerticalData().get(0).getButton_text());


                    actionContainer.setVisibility(View.VISIBLE);
                    callContainer.setVisibility(View.GONE);
                    bestPriceContainer.setVisibility(View.VISIBLE);
                    bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            try {

                                verifyAndOpenLink(model, activity);
                            } catch (Exception e) {

                                try {
                                    e.printStackTrace();
                                } catch (Exception ex) {
                                }
                            }
                        }
                    });

                } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {

                    bestPriceView.setText(bestPriceText);
                    actionContainer.setVisibility(View.VISIBLE);
                    callContainer.setVisibility(View.GONE);
                    bestPriceContainer.setVisibility(View.VISIBLE);
                    bestPriceContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                verifyAndOpenLink(model, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * A no-op until a controller exists, so the container may call it before playInContainer has
     * built one.
     */
    @Override
    public void pause() {
        if (videoController != null) {
            videoController.pause();
        }
    }

    /**
     * Like pause, does nothing until playInContainer has created the controller.
     */
    @Override
    public void play() {
        if (videoController != null) {
            videoController.play();
        }
    }

    /**
     * Detaches the listener before releasing, then clears the field, so the next playInContainer
     * builds a new player for whatever URI is bound at that time.
     */
    @Override
    public void release() {
        if (videoController != null) {
            videoController.removeListener(playbackListener);
            videoController.release();
            videoController = null;
        }
    }

}

/*
 * Renders one catalogue product as a RecyclerView card: a thumbnail that can cross-fade into a
 * muted, autoplaying video, plus title, subtitle, up to two attributes, a styled price line and
 * call or call-to-action buttons. The adapter calls setup to supply the video URL, adapter
 * position, playback callback and the tracking strings, and calls bindProduct to fill the views
 * from a ResultPageData and an optional ResultPageView config. As a Playable, the holder is then
 * driven by a playback container through prepare, play, pause and release; prepare creates the
 * VideoPlayer lazily and attaches playerListener, which swaps the play icon, thumbnail and player
 * view as the playback state changes. Taps go to startCall, openRedirectLink, openProductDetails
 * or the CatalogueCallback, and each logs a lead through LeadsTracker with searchId, sourcePage
 * and referrer, so setup should run before bindProduct's buttons can be used. prepare only builds
 * a player once setup has set videoUri.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.Playable;
import com.velrevan.search.social.PlayerEventListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.VideoPlayer;
import com.velrevan.search.social.VideoPlayer2;
import com.velrevan.search.social.ViewUtils;
import com.velrevan.search.social.ViewVisibility;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.tracking.LeadsTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The holder is reused for different products, so every bind overwrites text, visibility and
 * listeners instead of assuming fresh views; state is split between what setup stores (video,
 * position, tracking strings) and what bindProduct stores (activity, config, product data, click
 * callback).
 */
public class ProductVideoViewHolder extends RecyclerView.ViewHolder implements Playable {

    private RelativeLayout cardLayout;

    private ImageView thumbnailView;
    private AppCompatImageView playIconView;
    private TextView badgeView;

    private TextView titleView;
    private TextView subtitleView;
    private TextView attributesView;
    private TextView priceView;

    private TextView ctaTextView, ctaView;

    /**
     * Parsed from the video URL in setup; while it is null, prepare leaves the player hidden and
     * shows only the play icon over the thumbnail.
     */
    @Nullable
    private Uri videoUri;
    /**
     * Null until prepare builds it and again after release, so every Playable method checks for
     * null before forwarding to it.
     */
    @Nullable
    private VideoPlayer playerController;

    /**
     * Parent of both action buttons; bindActions shows it whenever at least one button applies and
     * hides it only when the card has nothing to offer.
     */
    private LinearLayout buttonContainer;
    private RelativeLayout callLayout, actionLayout;

    /**
     * referrer and sourcePage are supplied by setup and copied into every trackLead call made from
     * this card.
     */
    private String referrer;
    private String sourcePage;

    /**
     * Kept by setup; only its video URL is used, to derive videoUri.
     */
    private VideoItem videoInfo;
    /**
     * Adapter position as handed to setup, reported back to playbackCallback when playback starts
     * or the play icon is tapped; getPlayOrder uses getAdapterPosition instead.
     */
    int position = 0;

    /**
     * Package-private so code in the same package can reach the player surface directly.
     */
    PlayerView playerView;

    /**
     * Receives playback start and play-icon taps and can block autoplay through isPlaybackBlocked.
     */
    private VideoPlayerCallback playbackCallback;

    /**
     * Optional per-page config; when null, every config-driven CTA branch in bindActions is
     * skipped and only the product's own CTA list is used.
     */
    private ResultPageView resultPageConfig;
    /**
     * The product bound last; the play-icon listener reads it for lead tracking, so bindProduct
     * must run before a tap on that icon is logged with the right fields.
     */
    private ResultPageData productData;
    /**
     * Set by bindProduct and used by showVideo to load the fade-out animation.
     */
    private Activity activity;

    /**
     * Receives the product when the card itself is tapped.
     */
    private CatalogueCallback clickListener;

    /**
     * Search id copied into every lead logged from this card; set by setup.
     */
    private String searchId;

    /**
     * Looks up every child view once; the ids must exist in the item layout, otherwise the fields
     * stay null and the later calls on them fail inside their try blocks.
     */
    public ProductVideoViewHolder(@NonNull View itemView) {
        super(itemView);


        // Initialize Views
        titleView = itemView.findViewById(R.id.tv_product_title);
        subtitleView = itemView.findViewById(R.id.tv_product_subtitle);
        attributesView = itemView.findViewById(R.id.tv_product_attributes);
        priceView = itemView.findViewById(R.id.tv_product_price);
        callLayout = itemView.findViewById(R.id.call_lay_video);
        actionLayout = itemView.findViewById(R.id.cta_layout);
        thumbnailView = itemView.findViewById(R.id.iv_thumbnail);
        buttonContainer = itemView.findViewById(R.id.ll_button_container);
        ctaTextView = itemView.findViewById(R.id.tv_ctatext);
        ctaView = itemView.findViewById(R.id.tv_cta);

        badgeView = itemView.findViewById(R.id.img_verified_rsd);
        TextView save = itemView.findViewById(R.id.place_img_layout);
        playIconView = itemView.findViewById(R.id.ic_play);
        playerView = itemView.findViewById(R.id.playerView2);
        cardLayout  = itemView.findViewById(R.id.res_card);
    }

    /**
     * Starts a call for the product. With a non-blank call link it hands a filled CallRequest to
     * DeepLinkRouter.placeCall and logs a "call" lead; without one it gathers numbers from four
     * comma-separated fields, dials directly when exactly one is found, opens a bottom-sheet
     * picker when several are found, and does nothing when none are found. Nothing at all happens
     * when the product has no phone info.
     */
    private void startCall(ResultPageData data, Activity ctx){
        try {
            // Posted first, with failures ignored, so a problem on the event bus never stops the
            // call itself.
            EventBus.getDefault().post(new NamedValue("call_products"));
        } catch (Exception e) {

        }
        // Phone info gates both paths, so a product with a call link but no phone info cannot be
        // called from here.
        if(data.getPhoneInfo()!=null){
            ArrayList<PhoneNumberData> phoneDataModelList  = new ArrayList<PhoneNumberData>();
            // A non-blank call link takes precedence over the raw number fields below.
            if(data.getCallLink()!=null && data.getCallLink().trim().length()>0){
                try {
                    // The analytics event is sent before the call is placed; its failure is only
                    // printed.
                    AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                CallRequest  callRequest = new CallRequest();
                callRequest.setContactInfo(data.getPhoneInfo());
                callRequest.setDocId(data.getDocId());
                callRequest.setName(data.getName());
                callRequest.setCompanyName(data.getCompanyName());
                callRequest.setLocality(data.getLocality());
                // A failure while copying the national category id is ignored so the request is
                // still sent without it.
                try{
                    callRequest.setNationalCatId(data.getNationalCatId());
                }catch (Exception e){

                }

                callRequest.setContractId(data.getContractId());
                callRequest.setTrackingSource(data.getTrackingSource());
                // The same source tag "pd_b2bcatalogue" is used for the call request and for every
                // lead logged from this card.
                callRequest.setSource("pd_b2bcatalogue");


                // The link and request are handed over together; how the dial is performed is
                // decided by placeCall.
                DeepLinkRouter.getInstance().placeCall(data.getCallLink(), callRequest, ctx);

                // Lead logging happens after the call is placed and any failure is swallowed, so
                // tracking can never cancel a call that already started.
                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    try{
                        leadsTracker.setTrackingData(data.getTrackingData());
                    }catch (Exception e){

                    }
                    leadsTracker.trackLead("call", "pd_b2bcatalogue", data.getCity(), data.getArea(), searchId, data.getCompanyName(), data.getDocId(), data.getSubArea(), sourcePage, referrer, 0);
                }catch (Exception es){

                }
            }
            else if(data.getPhoneInfo()!=null){
                // Each field is split on commas and blank pieces are skipped; for "123,,456, " the
                // split gives "123", "", "456" and " ", so two numbers are kept. Kept pieces are
                // stored as they were split, without trimming.
                if(data.getPhoneInfo().getTollFreeNumbers()!=null && data.getPhoneInfo().getTollFreeNumbers().trim().length()>0){
                    String[] siteNumber = data.getPhoneInfo().getTollFreeNumbers().split(",");
                    if(siteNumber!=null && siteNumber.length>0){
                        for(String number:siteNumber){
                            if(number.trim().length()>0){
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setNumber(number);
                                phoneNumberData.setType(PhoneNumberData.tollFreeType);
                                phoneNumberData.setDocId(data.getDocId());
                                phoneNumberData.setName(data.getName());

                                phoneDataModelList.add(phoneNumberData);
                            }
                        }
                    }
                }
                // Fields are read in a fixed order (toll-free, contact, mobile, virtual), which
                // fixes which number is dialed when only one exists and the order shown in the
                // picker.
                if(data.getPhoneInfo().getContactNumbers()!=null && data.getPhoneInfo().getContactNumbers().trim().length()>0){
                    String[] siteNumber = data.getPhoneInfo().getContactNumbers().split(",");
                    if(siteNumber!=null && siteNumber.length>0){
                        for(String number:siteNumber){
                            if(number.trim().length()>0){
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setNumber(number);
                                phoneNumberData.setType(PhoneNumberData.contactType);
                                phoneNumberData.setDocId(data.getDocId());
                                phoneNumberData.setName(data.getName());
                                phoneDataModelList.add(phoneNumberData);
                            }
                        }
                    }
                }

                // Mobile numbers come third, after toll-free and contact numbers.
                if(data.getPhoneInfo().getMobileNumbers()!=null && data.getPhoneInfo().getMobileNumbers().trim().length()>0){
                    String[] siteNumber = data.getPhoneInfo().getMobileNumbers().split(",");
                    if(siteNumber!=null && siteNumber.length>0){
                        for(String number:siteNumber){
                            if(number.trim().length()>0){
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setNumber(number);
                                phoneNumberData.setType(PhoneNumberData.mobileType);
                                phoneNumberData.setDocId(data.getDocId());
                                phoneNumberData.setName(data.getName());
                                phoneDataModelList.add(phoneNumberData);
                            }
                        }
                    }
                }
                // Virtual numbers come last and are the only type that produces the "VN" call
                // event below.
                if(data.getPhoneInfo().getVirtualNumbers()!=null && data.getPhoneInfo().getVirtualNumbers().trim().length()>0){
                    String[] siteNumber = data.getPhoneInfo().getVirtualNumbers().split(",");
                    if(siteNumber!=null && siteNumber.length>0){
                        for(String number:siteNumber){
                            if(number.trim().length()>0){
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                phoneNumberData.setNumber(number);
                                phoneNumberData.setType(PhoneNumberData.vNumberType);
                                phoneNumberData.setDocId(data.getDocId());
                                phoneNumberData.setName(data.getName());

                                phoneDataModelList.add(phoneNumberData);
                            }
                        }
                    }
                }

                // Exactly one number: log analytics and a lead, log a call event, then dial it
                // directly without asking.
                if(phoneDataModelList.size()==1) {
                    try {
                        AnalyticsTracker.getInstance().trackEvent("hm_b2bcatalogue", "Call");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        try{
                            leadsTracker.setTrackingData(data.getTrackingData());
                        }catch (Exception e){

                        }
                        leadsTracker.trackLead("call", "pd_b2bcatalogue", data.getCity(), data.getArea(), searchId, data.getCompanyName(), data.getDocId(), data.getSubArea(), sourcePage, referrer, 0);
                    }catch (Exception es){

                    }

                    // The call event is built in a LinkedHashMap so keys keep insertion order:
                    // event, referrer when present, ll, calltype, then whatever addCommonParams
                    // adds.
                    try {
                        LinkedHashMap<String, String> eventKeyValue = new LinkedHashMap<>();

                        String defaultCallEvent;
                        // Example: a single virtual number gives "VN_Calls"; with a call event
                        // suffix of "x" the name becomes "VN_Calls_x", while any other type gives
                        // "Non_VN_Calls_x".
                        if(phoneDataModelList.get(0).getType().equals(PhoneNumberData.vNumberType))
                            defaultCallEvent="VN_Calls";
                        else
                            defaultCallEvent="Non_VN_Calls";

                        // The suffix is appended only when it is non-blank, so an empty suffix
                        // never leaves a trailing underscore.
                        if(VectorApp.getInstance().getCallEventSuffix()!=null && VectorApp.getInstance().getCallEventSuffix().trim().length()>0) {
                            defaultCallEvent = defaultCallEvent + "_" + VectorApp.getInstance().getCallEventSuffix();
                        }

                        eventKeyValue.put("event", defaultCallEvent);
                        if (referrer != null && referrer.trim().length() > 0) {
                            eventKeyValue.put("referrer", referrer);
                        }

                        eventKeyValue.put("ll", "pd_b2bcatalogue");
                        // calltype mirrors the event name: "VN" for a virtual number, "Actual" for
                        // every other type.
                        if(phoneDataModelList.get(0).getType().equals(PhoneNumberData.vNumberType))
                            eventKeyValue.put("calltype", "VN");
                        else
                            eventKeyValue.put("calltype", "Actual");

                        HomepageUtils.addCommonParams(eventKeyValue);

                        VectorApp.getInstance().logEvent(ctx, eventKeyValue, defaultCallEvent);
                    } catch (Exception e) {

                    }


                    // Dialing sits outside the logging try blocks, so the number is still called
                    // when any of the tracking steps above fail.
                    LeadsTracker.getInstance().callNumber(ctx, phoneDataModelList.get(0).getNumber());
                }else if(phoneDataModelList.size()>0){
                    // Screen size in pixels from the activity's default display; it is passed to
                    // the sheet as height, then width.
                    DisplayMetrics metrics = new DisplayMetrics();
                    ctx.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;

                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        try{
                            leadsTracker.setTrackingData(data.getTrackingData());
                        }catch (Exception e){

                        }
                        leadsTracker.trackLead("number_list","pd_b2bcatalogue",data.getCity(),data.getArea(),searchId,data.getCompanyName(),data.getDocId(),data.getSubArea(),sourcePage,referrer,0);
                    }catch (Exception es){

                    }
                    // Contract parameters for the sheet are built separately; if building fails
                    // the sheet is still shown with null parameters.
                    JSONObject jsonObject;
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setTrackingData(data.getTrackingData());
                        jsonObject = leadsTracker.buildContractsParams("call","pd_b2bcatalogue",data.getCity(),data.getArea(),searchId,data.getCompanyName(),data.getDocId(),data.getSubArea(),sourcePage,referrer,0);
                    } catch (Exception e) {
                        jsonObject = null;
                    }
                    // The sheet receives the collected numbers, the doc id, the "rsltpge" tag and
                    // the company name, and handles the dial itself.
                    DialogManager.getInstance().showBottomSheetSized(ctx, phoneDataModelList, height, width, data.getDocId(), "rsltpge", data.getCompanyName(),null,jsonObject);
                }
            }
        }
    }

    /**
     * Chooses which of the two buttons (call layout and CTA action layout) appear and what they
     * do, from four inputs: contract flag "1", phone info and whether it has numbers, a non-empty
     * CTA list, and config CTA flag "1" with non-blank config CTA text. A CTA tap always ends in
     * openRedirectLink and a call tap in startCall; any exception leaves the buttons in whatever
     * state was reached.
     */
    private void bindActions(ResultPageData data, Activity ctx){
        try {

            // Both buttons are hidden first because the holder may still show the previous
            // product's buttons; each branch re-shows only what applies to this product.
            callLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);

            // Only the exact string "1" counts as a contract; null or any other value goes to the
            // non-contract branch further down.
            if (data.getContractFlag() != null && data.getContractFlag().equals("1")) {
                // Phone info present: the next check decides between the no-number case and the
                // has-number case.
                if (data.getPhoneInfo() != null) {
                    // no phone numbers at all
                    if ((data.getPhoneInfo().getTollFreeNumbers() == null || data.getPhoneInfo().getTollFreeNumbers().trim().length() <= 0) && (data.getPhoneInfo().getMobileNumbers() == null || data.getPhoneInfo().getMobileNumbers().trim().length() <= 0) && (data.getPhoneInfo().getContactNumbers() == null || data.getPhoneInfo().getContactNumbers().trim().length() <= 0)) {
                        // Reached when toll-free, mobile and contact numbers are all null or
                        // blank; virtual numbers are not checked, so a product with only virtual
                        // numbers lands here.
                        if(data.getCtaList()!=null && data.getCtaList().size()>0){
                            // With config CTA text, the first CTA's button text goes into
                            // ctaTextView and the config text into ctaView, and both buttons are
                            // shown; the call button still uses startCall, which can fall back to
                            // a call link or virtual numbers.
                            if(resultPageConfig!=null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText()!=null && resultPageConfig.getCtaText().trim().length()>0){
                                ctaTextView.setText(data.getCtaList().get(0).getButton_text());
                                ctaView.setText(resultPageConfig.getCtaText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);

                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try{
                                            try {
                                                // A DisablePauseEvent carrying {"disablepause":
                                                // true} is posted before the redirect so subscribers
                                                // receive it before the link opens; a failure here
                                                // does not stop the redirect.
                                                JSONObject disablepause = new JSONObject();
                                                disablepause.put("disablepause", true);

                                                EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            openRedirectLink(data, ctx);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                                // Call button for the no-number case; any exception from startCall
                                // is swallowed.
                                callLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            startCall(data, ctx);
                                        }catch (Exception e){

                                        }
                                    }
                                });
                            }else {
                                // No usable config text: only the action button is shown, labelled
                                // with the first CTA's button text.
                                ctaView.setText(data.getCtaList().get(0).getButton_text());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.VISIBLE);

                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try{

                                            try {
                                                JSONObject disablepause = new JSONObject();
                                                disablepause.put("disablepause", true);

                                                EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                            try {
                                                openRedirectLink(data, ctx);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        } catch (Exception ex){

                                        }
                                    }
                                });
                            }
                        }
                        else {
                            // No CTA list either: the action button appears only when the config
                            // supplies CTA text, otherwise both buttons stay hidden from the reset
                            // at the top.
                            if(resultPageConfig!=null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText()!=null && resultPageConfig.getCtaText().trim().length()>0){
                                ctaView.setText(resultPageConfig.getCtaText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.GONE);
                                actionLayout.setVisibility(View.VISIBLE);

                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try{

                                            try {
                                                JSONObject disablepause = new JSONObject();
                                                disablepause.put("disablepause", true);

                                                EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }

                                            try {
                                                openRedirectLink(data, ctx);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }catch (Exception ex){

                                        }
                                    }
                                });
                            }
                        }

                    }else{
                        // At least one number exists, so the call button is shown in every
                        // sub-branch below.
                        callLayout.setVisibility(View.VISIBLE);
                        // Optional config text shown beside the call button when the product has
                        // numbers; it is left unchanged when the config has none.
                        if(resultPageConfig!=null && resultPageConfig.getNoContactText()!=null && resultPageConfig.getNoContactText().trim().length()>0){
                            ctaTextView.setText(resultPageConfig.getNoContactText());
                        }
                        // The product's own CTA list wins over config CTA text here, and no
                        // DisablePauseEvent is posted before these redirects.
                        if(data.getCtaList()!=null && data.getCtaList().size()>0){
                            ctaView.setText(data.getCtaList().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);

                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        openRedirectLink(data, ctx);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                        else{
                            // No CTA list: fall back to config CTA text and show both buttons when
                            // it is enabled.
                            if(resultPageConfig!=null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText()!=null && resultPageConfig.getCtaText().trim().length()>0){
                                ctaView.setText(resultPageConfig.getCtaText());
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.VISIBLE);

                                actionLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            openRedirectLink(data, ctx);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                            else{
                                // Neither CTA source applies: only the call button is shown and
                                // the action listener is cleared.
                                buttonContainer.setVisibility(View.VISIBLE);
                                callLayout.setVisibility(View.VISIBLE);
                                actionLayout.setVisibility(View.GONE);
                                actionLayout.setOnClickListener(null);
                            }
                        }
                        // The call listener is attached after every sub-branch, so a product with
                        // numbers always calls through startCall.
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startCall(data,ctx);
                            }
                        });
                    }
                }
                else {
                    // Contract without phone info: the same CTA rules apply, and the call button
                    // is shown only alongside config CTA text.
                    if(data.getCtaList()!=null && data.getCtaList().size()>0){
                        if(resultPageConfig!=null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText()!=null && resultPageConfig.getCtaText().trim().length()>0){
                            ctaTextView.setText(data.getCtaList().get(0).getButton_text());
                            ctaView.setText(resultPageConfig.getCtaText());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.VISIBLE);

                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{

                                        try {
                                            JSONObject disablepause = new JSONObject();
                                            disablepause.put("disablepause", true);

                                            EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        openRedirectLink(data, ctx);
                                    }catch (Exception e){

                                    }
                                }
                            });
                            // startCall returns early without phone info, so this call button
                            // works only once phone info exists.
                            callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        startCall(data, ctx);
                                    }catch (Exception e){

                                    }
                                }
                            });
                        }else {
                            // Only the action button is shown, labelled with the first CTA's
                            // button text.
                            ctaView.setText(data.getCtaList().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);

                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try{

                                        try {
                                            JSONObject disablepause = new JSONObject();
                                            disablepause.put("disablepause", true);

                                            EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        try {
                                            openRedirectLink(data, ctx);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } catch (Exception ex){

                                    }
                                }
                            });
                        }
                    } else {
                        // No CTA list: show the action button with config text when enabled.
                        if(resultPageConfig!=null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText()!=null && resultPageConfig.getCtaText().trim().length()>0){
                            ctaView.setText(resultPageConfig.getCtaText());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);

                            actionLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {

                                        try {
                                            JSONObject disablepause = new JSONObject();
                                            disablepause.put("disablepause", true);

                                            EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        openRedirectLink(data, ctx);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                        else{
                            // Nothing to show for this product, so the whole button container is
                            // hidden.
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }
                }
            }else{
                // Non-contract products never wire startCall; only redirect actions are bound
                // here.
                if (data.getCtaList() != null && data.getCtaList().size() > 0) {
                    // With config CTA text, the first CTA's button text goes into ctaTextView and
                    // the config text into ctaView, matching the contract case.
                    if (resultPageConfig != null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText() != null && resultPageConfig.getCtaText().trim().length() > 0) {
                        ctaTextView.setText(data.getCtaList().get(0).getButton_text());
                        ctaView.setText(resultPageConfig.getCtaText());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.VISIBLE);
                        actionLayout.setVisibility(View.VISIBLE);

                        actionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{

                                    try {
                                        JSONObject disablepause = new JSONObject();
                                        disablepause.put("disablepause", true);

                                        EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    openRedirectLink(data, ctx);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        callLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        // Without config text, only the action button is shown with the first
                        // CTA's button text.
                        ctaView.setText(data.getCtaList().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.VISIBLE);

                        actionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{

                                    try {
                                        JSONObject disablepause = new JSONObject();
                                        disablepause.put("disablepause", true);

                                        EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    try {
                                        openRedirectLink(data, ctx);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } catch (Exception ex){

                                }
                            }
                        });
                    }
                }
                else {
                    // No CTA list: only config CTA text can add an action here.
                    if(resultPageConfig!=null && resultPageConfig.getCtaFlag().equals("1") && resultPageConfig.getCtaText()!=null && resultPageConfig.getCtaText().trim().length()>0){
                        ctaView.setText(resultPageConfig.getCtaText());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callLayout.setVisibility(View.GONE);
                        actionLayout.setVisibility(View.VISIBLE);
                        actionLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{

                                    try {
                                        JSONObject disablepause = new JSONObject();
                                        disablepause.put("disablepause", true);

                                        EventBus.getDefault().post(new DisablePauseEvent(disablepause));
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    openRedirectLink(data, ctx);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception ignored){
        }
    }

    /**
     * Builds the normal price line as one spannable: the HTML-decoded price plus a space, an
     * optional price label, then an optional struck-through MRP after two spaces. Sizes come from
     * the price node in dp and are scaled by screen density, with fixed defaults; a tap opens
     * product details. Any failure, such as a missing price node, leaves priceView unchanged.
     */
    private void bindPriceText(ResultPageData data, Activity ctx, ResultPageData parentData){

        try {
            // All parts are appended to one builder so each keeps its own spans inside a single
            // TextView.
            SpannableStringBuilder pre_span = new SpannableStringBuilder();


            // The price is parsed as HTML so entities and tags in it render; the trailing space
            // separates it from the label.
            Spannable word1 = new SpannableString(Html.fromHtml((data.getPriceNode().getPrice() != null ? data.getPriceNode().getPrice() : "") + " "));

            try {
                if(data.getPriceNode().getPriceSize()!=null && data.getPriceNode().getPriceSize().trim().length()>0){

                    // Example: a price size of "18" on a density 2.0 screen gives an 18 * 2.0 = 36
                    // px span; a non-numeric size throws NumberFormatException, and the catch
                    // falls back to 16 dp.
                    word1.setSpan(new AbsoluteSizeSpan((int)(Integer.parseInt(data.getPriceNode().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }else{
                    // Default price size of 16 dp when none is given.
                    word1.setSpan(new AbsoluteSizeSpan((int)(16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e){
                word1.setSpan(new AbsoluteSizeSpan((int)(16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Font span applied over the whole price; unlike the other spans it is set with flags
            // 0.
            word1.setSpan(new FontSpan(3), 0, word1.length(), 0);

            word1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.genericBlack)), 0, word1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            pre_span.append(word1);

            // The label is appended directly after the price's trailing space and only when
            // non-blank.
            if(data.getPriceNode().getPriceLabel()!=null && data.getPriceNode().getPriceLabel().trim().length()>0){
                Spannable word2 = new SpannableString(Html.fromHtml(""+data.getPriceNode().getPriceLabel()));

                try {
                    if(data.getPriceNode().getPriceLabelSize()!=null && data.getPriceNode().getPriceLabelSize().trim().length()>0){
                        word2.setSpan(new AbsoluteSizeSpan((int)(Integer.parseInt(data.getPriceNode().getPriceLabelSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }else{
                        // Labels default to 14 dp, a little smaller than the price.
                        word2.setSpan(new AbsoluteSizeSpan((int)(14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } catch (Exception e){
                    word2.setSpan(new AbsoluteSizeSpan((int)(14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                word2.setSpan(new FontSpan(1), 0, word2.length(), 0);
                word2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.listingColor)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                pre_span.append(word2);
            }

            try {
                // The MRP is used as plain text, not HTML, struck through at 13 dp; a failure here
                // only drops the MRP and the price still shows.
                if(data.getMrp()!=null && data.getMrp().trim().length()>0){
                    Spannable word3 = new SpannableString(data.getMrp());
                    word3.setSpan(new StrikethroughSpan(), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word3.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word3.setSpan(new FontSpan(1), 0, word3.length(), 0);
                    word3.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Two spaces separate the MRP from the price and label, giving for example
                    // "500 per piece  650" with the last part struck through.
                    pre_span.append("  ");
                    pre_span.append(word3);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
            // LinkMovementMethod lets link spans produced by Html.fromHtml respond to taps inside
            // the price text.
            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(pre_span, TextView.BufferType.SPANNABLE);

            // Tapping the price opens the product detail screen for this item; failures are
            // swallowed.
            priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{

                        openProductDetails(ctx, data, parentData);
                    }catch (Exception e){

                    }
                }
            });
        } catch (Exception e){

        }
    }

    /**
     * Chooses the price presentation: when the best-price flag is "1" (case-insensitive) only the
     * price label and optional MRP are shown and a tap goes to the redirect link; every other
     * value, including null, delegates to bindPriceText.
     */
    private void bindPriceSection(ResultPageData data, Activity ctx, ResultPageData parentData){
        if("1".equalsIgnoreCase(data.getBestPriceFlag())){

            try {
                SpannableStringBuilder pre_span = new SpannableStringBuilder();

                // In this mode the label replaces the price and is followed by a space before the
                // MRP.
                Spannable word2 = new SpannableString(Html.fromHtml(data.getPriceNode().getPriceLabel()  + " "));

                try {
                    if(data.getPriceNode().getPriceLabelSize()!=null && data.getPriceNode().getPriceLabelSize().trim().length()>0){
                        // Label size parsed from the price node and scaled by density, falling
                        // back to 14 dp when blank or not a number.
                        word2.setSpan(new AbsoluteSizeSpan((int)(Integer.parseInt(data.getPriceNode().getPriceLabelSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }else{

                        word2.setSpan(new AbsoluteSizeSpan((int)(14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                } catch (Exception e){
                    word2.setSpan(new AbsoluteSizeSpan((int)(14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                word2.setSpan(new FontSpan(1), 0, word2.length(), 0);

                // The label gets its own colour here, separating it from the label colour used by
                // bindPriceText.
                word2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ctx, R.color.blue_new22)), 0, word2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                pre_span.append(word2);

                // MRP styling matches bindPriceText: struck through, 13 dp, after two spaces.
                if(data.getMrp()!=null && data.getMrp().trim().length()>0){
                    Spannable word3 = new SpannableString(data.getMrp());
                    word3.setSpan(new StrikethroughSpan(), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word3.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    word3.setSpan(new FontSpan(1), 0, word3.length(), 0);

                    word3.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, word3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    pre_span.append("  ");
                    pre_span.append(word3);
                }

                priceView.setMovementMethod(LinkMovementMethod.getInstance());
                priceView.setText(pre_span, TextView.BufferType.SPANNABLE);

                // The same price tap behaves differently from bindPriceText: it prefers the
                // redirect link and falls back to product details.
                priceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // A non-blank redirect link sends a "Get Best Price" analytics event
                            // and then goes through openRedirectLink, which also logs a lead and
                            // may ask for login.
                            if(data.getRedirectLink()!=null && data.getRedirectLink().trim().length()>0){
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    openRedirectLink(data, ctx);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                // Without a redirect link the tap opens the product detail screen
                                // instead.
                                openProductDetails(ctx, data, parentData);
                            }
                        }catch (Exception e){

                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // Any flag other than "1" shows the full price line.
            bindPriceText(data, ctx, parentData);
        }
    }

    /**
     * Makes the thumbnail visible again over the player; showVideo undoes it.
     */
    private void showThumbnail() {
        try {
            thumbnailView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Cross-fades from thumbnail to video: the player view's alpha animates to 1 over 600 ms while
     * the thumbnail plays R.anim.fade_out and is set to GONE when the animation ends. The
     * animation is loaded with the activity stored by bindProduct.
     */
    private void showVideo() {
        try {
            playerView.animate().alpha(1f).setDuration(600).setListener(null);

            // Loaded on every call, so each fade gets its own listener.
            Animation fadeOut = AnimationUtils.loadAnimation(activity, R.anim.fade_out);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After animation, set the image as gone to remove it from the layout permanently.
                    thumbnailView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

            // The thumbnail is removed from the layout only in onAnimationEnd, so it stays in
            // place while fading.
            thumbnailView.startAnimation(fadeOut);
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Drives the card from player state. STATE_ENDED brings back the play icon and thumbnail.
     * STATE_READY rewires the play-icon tap, mutes the player and then either reveals the video,
     * when a callback exists, playback is not blocked, autoplay is enabled and playWhenReady is
     * true, or calls setPlayWhenReady(false) and shows icon and thumbnail. STATE_BUFFERING only
     * mutes.
     */
    private final PlayerEventListener playerListener = new PlayerEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // End of playback: show the play icon and the thumbnail so the card looks as it did
            // before playing.
            if (playbackState == Player.STATE_ENDED) {
                try {
                    playIconView.setVisibility(View.VISIBLE);
                    showThumbnail();
                } catch (Exception e) {

                }
            } else if (playbackState == Player.STATE_READY) {
                try {
                    // The icon listener is installed on every READY event; setOnClickListener
                    // replaces the previous one, so only one is active.
                    playIconView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // A "view_video" lead is logged with the product bound by
                                // bindProduct; failures do not stop the callback below.
                                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                                try{
                                    leadsTracker.setTrackingData(productData.getTrackingData());
                                }catch (Exception e){

                                }

                                String obj = "mSearchId===2" + searchId;
                                leadsTracker.trackLead("view_video","pd_b2bcatalogue",productData.getCity(),productData.getArea(),searchId,productData.getCompanyName(),productData.getDocId(),productData.getSubArea(),sourcePage,referrer,0);
                            }catch (Exception e){

                            }
                            // Called outside the tracking try, so the tap reaches the callback
                            // even when lead logging fails.
                            playbackCallback.onPlayIconClicked(position);
                        }
                    });

                    ((VideoPlayer2) playerView.getPlayer()).setVolume(0.0f);
                } catch (Exception e) {

                }

                // The player view is shown on every READY event before the autoplay decision is
                // made.
                playerView.setVisibility(View.VISIBLE);

                // Autoplay needs all of: a callback, a callback that does not block playback, and
                // autoplay enabled globally; any failing gate takes one of the else paths below.
                if (playbackCallback != null && !playbackCallback.isPlaybackBlocked()) {
                    if(AnalyticsTracker.getInstance().isAutoPlayEnabled()){
                        // Only when the player is about to play does the card switch to video;
                        // otherwise it falls back to the thumbnail.
                        if (playWhenReady) {

                            try {
                                if(playbackCallback!=null){
                                    // The callback learns which adapter position started playing.
                                    playbackCallback.onPlaybackStarted(position);
                                }
                            }catch (Exception e){

                            }
                            playIconView.setVisibility(View.GONE);
                            // Show the video, so hide the image
                            showVideo();
                        }else {
                            // setPlayWhenReady(false) is called on the player, then the icon and
                            // thumbnail are shown instead of the video.
                            playerView.getPlayer().setPlayWhenReady(false);

                            playIconView.setVisibility(View.VISIBLE);

                            // Hide the video, so make sure the image is visible
                            showThumbnail();
                        }
                    } else {
                        // Autoplay disabled globally: same fallback as above.
                        playerView.getPlayer().setPlayWhenReady(false);

                        playIconView.setVisibility(View.VISIBLE);

                        // Hide the video, so make sure the image is visible
                        showThumbnail();
                    }
                }else{
                    // No callback, or the callback blocks playback: same fallback.
                    playerView.getPlayer().setPlayWhenReady(false);

                    playIconView.setVisibility(View.VISIBLE);

                    // Hide the video, so make sure the image is visible
                    showThumbnail();
                }

            } else {
                try {
                    // While buffering the player is muted again, keeping the volume at 0 on every
                    // state change handled here.
                    if (playbackState == Player.STATE_BUFFERING) {
                        ((VideoPlayer2) playerView.getPlayer()).setVolume(0.0f);

                    } else if (playbackState == Player.STATE_ENDED) {
                        playIconView.setVisibility(View.VISIBLE);
                        showThumbnail();
                    }
                } catch (Exception e) {

                }
            }
        }

        // The remaining PlayerEventListener callbacks are required by the interface and do nothing
        // in this card.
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
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

        }

        @Override
        public void onCues(List<Cue> list) {

        }

        @Override
        public void onPositionDiscontinuity(int value) {

        }

        @Override
        public void onMetadata(Metadata metadata) {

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
        public void onPlayerError(ExoPlaybackException error) {

        }

        @Override
        public void onSeekProcessed() {

        }
    };

    /**
     * The container uses this view to show the player and to measure the card for shouldPlay.
     */
    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * Example: if 300 of the card's 400 px height are on screen the fraction is 0.75 and the card
     * may play; at 0.69 it may not.
     */
    @Override
    public boolean shouldPlay() {
        // Play only when at least 70% of the view is visible in its parent.
        return ViewVisibility.getVisibleFraction(this, itemView.getParent()) >= 0.7;
    }

    /**
     * Playable entry point called by the container before play. With a video URI and autoplay
     * enabled, it shows the player, creates the VideoPlayer once for this holder and passes the
     * container and playback info to it; otherwise the player stays hidden with the play icon
     * shown, no controller exists and play and pause have no effect.
     */
    @Override
    public void prepare(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (videoUri != null && AnalyticsTracker.getInstance().isAutoPlayEnabled()) {
            playerView.setVisibility(View.VISIBLE);

            // The controller and its listener are created only once, so repeated prepare calls
            // neither rebuild the player nor register playerListener twice.
            if (playerController == null) {
                playerController = new VideoPlayer(this, videoUri);
                playerController.addListener(playerListener);
            }

            // Saved playback info is passed on every prepare so the player can resume where the
            // container says it stopped.
            playerController.attach(container, playbackInfo);
        } else {
            playerView.setVisibility(View.GONE);
            playIconView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Uses the live adapter position, which can be RecyclerView.NO_POSITION while the item is
     * being removed.
     */
    @Override
    public int getPlayOrder() {
        return getAdapterPosition();
    }

    @NonNull
    @Override
    public PlaybackInfo getPlaybackInfo() {
        // A fresh PlaybackInfo is returned when no player exists, so callers never receive null.
        return playerController != null ? playerController.getPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public boolean isPlaying() {
        // False when no controller exists, so the container treats an unprepared card as stopped.
        return playerController != null && playerController.isPlaying();
    }

    @Override
    public void pause() {
        if (playerController != null)
            playerController.pause();
    }

    @Override
    public void play() {
        if (playerController != null)
            playerController.play();
    }

    /**
     * The listener is removed before the player is released, and the field is nulled so the next
     * prepare builds a new player for whatever item the holder then shows.
     */
    @Override
    public void release() {
        if (playerController != null) {
            playerController.removeListener(playerListener);
            playerController.release();
            playerController = null;
        }
    }

    /**
     * Opens the product's redirect link from a CTA or best-price tap. It first posts a "GBP_"
     * event named after the current ctaView text and logs a lead using that same text as the
     * action, then opens the link directly for a logged-in user or starts LoginActivity carrying
     * the link otherwise. ctaView is read at tap time, so the logged action is whatever label
     * bindActions set last.
     */
    public void openRedirectLink(ResultPageData resultPageData, Activity activity){
        try {
            // Example: with ctaView showing "Get Quote" the posted name is "GBP_Get Quote".
            EventBus.getDefault().post(new NamedValue("GBP_" + ctaView.getText().toString()));
        } catch (Exception ex) {
        }

        try{
            LeadsTracker leadsTracker = LeadsTracker.getInstance();

            try{
                leadsTracker.setTrackingData(resultPageData.getTrackingData());
            }catch (Exception e){

            }


            // The lead action name is the button label, not a fixed code.
            leadsTracker.trackLead(ctaView.getText().toString(), "pd_b2bcatalogue", resultPageData.getCity(), resultPageData.getArea(),searchId, resultPageData.getCompanyName(), resultPageData.getDocId(), resultPageData.getSubArea(), sourcePage, referrer, 0);

        }catch (Exception es){

        }

        try {
            // Logged-in users go straight to the link; everyone else must log in first.
            if (HomepageUtils.isLoggedIn()) {

                HomepageUtils.openLink(activity, resultPageData.getRedirectLink(), "");

            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                // The login screen receives calledFrom "b2blink", the redirect link and a flag to
                // hide Google and Facebook login; a JSONException only drops later keys.
                JSONObject verObj = new JSONObject();
                try {
                    verObj.put("calledFrom", "b2blink");
                    verObj.put("redirectlink", resultPageData.getRedirectLink());

                    verObj.put("hidegooglefacebooklogin", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", verObj.toString());

                // Started for a result with request code 100, so the activity's result handler
                // receives the login outcome.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Binds one product: stores the activity, config, click callback and product, loads the image,
     * fills subtitle and attributes, badge, title and price, wires the action buttons and the card
     * tap. Each section runs in its own try so a failure in one leaves the others bound; the outer
     * catch drops anything left after an unexpected failure.
     */
    public void bindProduct(Activity activity1, ResultPageData resultPageData, int position1, ResultPageView resultPageConfig, CatalogueCallback catalogueCallback){
        try {
            activity = activity1;
            this.resultPageConfig = resultPageConfig;
            clickListener = catalogueCallback;
            productData = resultPageData;
            // Image precedence: media image URL, then the product thumbnail, then the default
            // drawable; the URL loads also use the default drawable and cache on disk.
            if (resultPageData.getMediaInfo() != null && resultPageData.getMediaInfo().getImageUrl() != null && !resultPageData.getMediaInfo().getImageUrl().trim().isEmpty()) {
                Glide.with(VectorApp.getInstance())
                        .load(resultPageData.getMediaInfo().getImageUrl())
                        .fitCenter()
                        .placeholder(R.drawable.default_image_list)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(thumbnailView);
            } else if (resultPageData.getThumbnail() != null && !resultPageData.getThumbnail().trim().isEmpty()) {
                Glide.with(VectorApp.getInstance())
                        .load(resultPageData.getThumbnail())
                        .fitCenter()
                        .placeholder(R.drawable.default_image_list)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(thumbnailView);
            } else{
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.default_image_list)
                        .into(thumbnailView);
            }

            try {
                // Subtitle precedence: the short description as plain text, else the description
                // parsed as HTML; both are capped at two lines with an ellipsis, and the view is
                // hidden when both are blank.
                if (resultPageData.getShortDescription() != null && resultPageData.getShortDescription().trim().length() > 0) {
                    subtitleView.setMaxLines(2);

                    subtitleView.setEllipsize(TextUtils.TruncateAt.END); //or TRUNCATE_AT.MIDDLE (documentation reference)
                    subtitleView.setText(resultPageData.getShortDescription());
                    subtitleView.setVisibility(View.VISIBLE);
                } else if (resultPageData.getDescription() != null && resultPageData.getDescription().trim().length() > 0) {
                    subtitleView.setMaxLines(2);

                    subtitleView.setEllipsize(TextUtils.TruncateAt.END); //or TRUNCATE_AT.MIDDLE (documentation reference)

                    // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24;
                    // older devices use the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        subtitleView.setText(Html.fromHtml(resultPageData.getDescription(), Html.FROM_HTML_MODE_COMPACT));
                    } else {
                        subtitleView.setText(Html.fromHtml(resultPageData.getDescription()));
                    }
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }

                // Attributes arrive as a JSON array string; only the first two entries are shown.
                if (resultPageData.getAttributes() != null && resultPageData.getAttributes().trim().length() > 0) {


                    try {
                        // Example: [{"displayName":"Colour:
                        // ","displayValue":"Red"},{"displayName":"Size: ","displayValue":"L"}]
                        // becomes "Colour: Red" and "Size: L" on two lines with the names in bold;
                        // optString turns a missing key into an empty string.
                        JSONArray attr = new JSONArray(resultPageData.getAttributes());

                        if (attr.length() > 0) {
                            SpannableString display_name_one = new SpannableString("");
                            SpannableString display_value_one = new SpannableString("");

                            SpannableString display_name_two = new SpannableString("");
                            SpannableString display_value_two = new SpannableString("");

                            // Entries after the second are skipped; with a single entry the second
                            // line stays empty after the newline.
                            for (int i = 0; i < attr.length(); i++) {
                                if(i==0) {
                                    // A non-object entry throws ClassCastException, which the
                                    // catch below turns into a hidden attributes view.
                                    JSONObject jo = (JSONObject) attr.get(i);

                                    String display_name_json = jo.optString("displayName");
                                    String display_value_json = jo.optString("displayValue");

                                    display_name_one = new SpannableString(display_name_json);
                                    display_value_one = new SpannableString(display_value_json);

                                    display_name_one.setSpan(new StyleSpan(Typeface.BOLD), 0, display_name_json.length(), 0);
                                    display_value_one.setSpan(new StyleSpan(Typeface.NORMAL), 0, display_value_json.length(), 0);
                                } else if(i==1) {

                                    JSONObject jo = (JSONObject) attr.get(i);

                                    String display_name_json = jo.optString("displayName");
                                    String display_value_json = jo.optString("displayValue");

                                    display_name_two = new SpannableString(display_name_json);
                                    display_value_two = new SpannableString(display_value_json);

                                    display_name_two.setSpan(new StyleSpan(Typeface.BOLD), 0, display_name_json.length(), 0);
                                    display_value_two.setSpan(new StyleSpan(Typeface.NORMAL), 0, display_value_json.length(), 0);

                                }
                            }

                            // Name and value are concatenated without a separator, so any spacing
                            // or colon must come from displayName itself.
                            attributesView.setText(TextUtils.concat(display_name_one, display_value_one, "\n", display_name_two, display_value_two));

                            attributesView.setMaxLines(2);

                            attributesView.setEllipsize(TextUtils.TruncateAt.END); //or TRUNCATE_AT.MIDDLE (documentation reference)

                            attributesView.setVisibility(View.VISIBLE);
                        } else {
                            attributesView.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        attributesView.setVisibility(View.GONE);
                        e.printStackTrace();
                    }


                } else
                {
                    attributesView.setVisibility(View.GONE);
                }

            } catch (Exception e){
                subtitleView.setVisibility(View.GONE);
                attributesView.setVisibility(View.GONE);
                e.printStackTrace();
            }


            try{
                // Badge handling is delegated to HomepageUtils, with failures ignored so the rest
                // of the card still binds.
                HomepageUtils.setVerifiedBadge(resultPageData,activity1,badgeView);
            } catch (Exception ex){

            }
            try {
                // The name is shown when non-blank; otherwise the title is cleared.
                if (resultPageData.getName() != null && resultPageData.getName().trim().length() > 0) {
                    titleView.setText(resultPageData.getName());
                } else {
                    titleView.setText("");
                }

                try {
                    // Without a price node the price row is hidden; with one, bindPriceSection
                    // picks the style. productData was just set to this same item, so data and
                    // parentData are the same object.
                    if (resultPageData.getPriceNode() != null) {
                        bindPriceSection(resultPageData, activity1, productData);
                        priceView.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setVisibility(View.GONE);
                    }
                } catch (Exception e){

                }
            } catch (Exception e){
                e.printStackTrace();
            }


            try{
                // Buttons are bound after the price so a failure there does not leave the card
                // without actions.
                bindActions(resultPageData, activity1);
            } catch (Exception e){

            }

            // Tapping the card posts a "productclick_" event carrying the product name and hands
            // the product to the catalogue callback.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try{
                        EventBus.getDefault().post(new NamedValue("productclick" + "_" + resultPageData.getName()));
                    }catch (Exception e){

                    }
                    try {
                        // Throws when no callback was supplied; the catch only prints the error.
                        clickListener.addResultItem(resultPageData);
                    } catch (Exception e){
                        try{
                            e.printStackTrace();
                        }catch (Exception es){
                            es.printStackTrace();
                        }
                    }
                }
            });

        } catch (Exception e){

        }
    }

    /**
     * Stores the video and tracking data for the current position and turns the URL into videoUri,
     * which prepare needs before it builds a player. The player view is made visible here and
     * given resize mode 3, whatever the autoplay setting; prepare may hide it again.
     */
    public void setup(int position, VideoItem videoItem, VideoPlayerCallback callback, String searchId, String sourcePage, String referrer){
        videoInfo = videoItem;
        playbackCallback = callback;
        this.position = position;

        videoItem.getUrl();

        // The URL is parsed on every setup, so a recycled holder always plays the newly bound
        // item's video.
        videoUri = Uri.parse(videoInfo.getUrl());
        playerView.setVisibility(View.VISIBLE);


        playerView.setResizeMode(3);

        this.referrer = referrer;
        this.sourcePage = sourcePage;

        this.searchId = searchId;
    }

    /**
     * Opens the product detail fragment with a Bundle describing the item: shop flags, pid,
     * national category id, name as search text, city, a JSON blob with name and thumbnail, the
     * model data, the price node when not in best-price mode, city and area, and tab details.
     * Every failure is swallowed, so a broken item simply does not open.
     */
    private void openProductDetails(Activity activity, ResultPageData resultPageData, ResultPageData parentResultPageData) {
        try {
            ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
            Bundle args = new Bundle();
            // Fixed values that identify this kind of product opening to
            // ProductDetailsTabFragment.
            args.putString("shopCase", "spcall");
            args.putString("shopAsFlag", "1");
            args.putString("shopEnFlag", "1");
            args.putString("pid", resultPageData.getPid());
            args.putString("national_catid", resultPageData.getNationalCatId());
            args.putString("shopSearch", resultPageData.getName());
            args.putString("data_city", resultPageData.getCity());
            try {
                JSONObject jsonData = new JSONObject();
                jsonData.put("name", resultPageData.getName());
                try {
                    // Thumbnail precedence: first base URL plus the first image's path when both
                    // exist, the image path alone when there is no base URL, otherwise the plain
                    // thumbnail; any exception also falls back to the plain thumbnail.
                    if (resultPageData.getImageData() != null && resultPageData.getImageData().getCount() > 0) {
                        if (resultPageData.getImageData().getBaseUrls() != null && resultPageData.getImageData().getBaseUrls().size() > 0) {
                            // Example: base URL B and first image path P give the thumbnail B + P,
                            // joined with no separator added.
                            jsonData.put("thumbnail", resultPageData.getImageData().getBaseUrls().get(0) + resultPageData.getImageData().getImages().get(0).getUrl());
                        } else {
                            jsonData.put("thumbnail", resultPageData.getImageData().getImages().get(0).getUrl());
                        }
                    } else {
                        jsonData.put("thumbnail", resultPageData.getThumbnail());
                    }
                } catch (Exception e) {
                    jsonData.put("thumbnail", resultPageData.getThumbnail());
                }
                args.putString("jsondata", jsonData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // A parent with a non-blank name is sent as the model; otherwise the item itself
                // is sent and isResult is set to true. From bindProduct the parent is this same
                // item, so a named product takes the first path.
                if (parentResultPageData != null && parentResultPageData.getName() != null && parentResultPageData.getName().trim().length() > 0) {
                    args.putSerializable("modeldata", parentResultPageData);
                } else {
                    args.putSerializable("modeldata", resultPageData);
                    args.putBoolean("isResult", true);
                }
            } catch (Exception e) {
                args.putSerializable("modeldata", resultPageData);
                args.putBoolean("isResult", true);
                e.printStackTrace();
            }
            try {
                if (resultPageData != null) {
                    // The price node goes along only when the best-price flag is null, blank or
                    // anything other than "1", matching the cases where bindPriceSection showed
                    // the full price.
                    if (resultPageData.getBestPriceFlag() == null || resultPageData.getBestPriceFlag() != null && resultPageData.getBestPriceFlag().trim().length() == 0 ||
                            (resultPageData.getBestPriceFlag() != null && resultPageData.getBestPriceFlag().trim().length() > 0 && !resultPageData.getBestPriceFlag().equalsIgnoreCase("1"))) {
                        args.putSerializable("pricenode", resultPageData.getPriceNode());
                    }
                }
                args.putString("CITY", resultPageData.getCity());
                args.putString("AREA", resultPageData.getArea());
                if (resultPageData != null) {
                    try {
                        // Tab details are added only when the list is non-empty.
                        if (resultPageData.getTabDetails() != null && resultPageData.getTabDetails().size() > 0) {
                            args.putStringArrayList("tab_details", resultPageData.getTabDetails());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The fragment is opened under DeepLinkRouter.FRAGMENT_TAG with the prepared
                // arguments and an empty JSON object.
                VectorApp.getInstance().openFragment(activity, productDetailsTabFragment, args, DeepLinkRouter.FRAGMENT_TAG, new JSONObject());
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }
}

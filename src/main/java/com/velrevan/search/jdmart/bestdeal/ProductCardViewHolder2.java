/*
 * Binds one product card in a RecyclerView list from a ResultPageModel and wires its taps to
 * calls, enquiries, video playback and a product detail screen. bind is the entry point. It resets
 * the reused views, loads the image, then hands off to bindPriceText, bindDetailText, bindButtons
 * and bindSpecs, and attaches a click listener to the media area. The call button leads to
 * handleCall, which dials a direct number, dials the only parsed number, or shows a list of
 * numbers; the enquiry button leads to handleVerifyClick, which opens a web view or sends the user
 * through login first. Every tap reports a lead through LeadsTracker with the position saved by
 * bind and the tag set by setPageTag, so setPageTag should be called before the user can tap.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the card's views, looked up once in the constructor and reused for every item this holder
 * is bound to. Every bind must therefore set or hide each view it touches, because whatever the
 * previous item left on a view stays on screen otherwise.
 */
public class ProductCardViewHolder2 extends RecyclerView.ViewHolder {

    /**
     * When true, bind skips the video thumbnail and always loads the product image; it starts
     * false, so by default a non-blank video thumbnail wins.
     */
    private boolean hasImageOverride = false;
    /**
     * Suffix appended to the literal "hmpge_pd_" in every tracked action and product click; it
     * stays empty until setPageTag is called.
     */
    private String pageTag = "";
    /**
     * Gate for opening VideoTabActivity from the media area: while it is false, a tap always opens
     * the product detail fragment, even when the item has a video.
     */
    private boolean videoEnabled = false;
    /**
     * Adapter position from the latest bind, sent with every lead tracked by handleCall and
     * handleVerifyClick.
     */
    private int position = 0;
    /**
     * These views are found once in the constructor and rewritten or hidden on every bind.
     */
    private TextView titleView, detailView, priceView, labelView, descriptionView, footerView, addressView;
    private TextView specOneView, specTwoView;
    private ImageView productImage, logoImage ;
    private AppCompatImageView badgeImage;
    private TextView primaryButtonText, secondaryButtonText,subtitleView;
    private AppCompatImageView verifiedBadge;
    public RelativeLayout enquiryButton, actionRow, callButton;
    public LinearLayout leftContainer, rightContainer, buttonRow, infoContainer;
    public RelativeLayout mediaContainer;
    private View divider;
    /**
     * Sent as the national category id in the SMS payloads built by handleCall; the product detail
     * bundle takes its id from the model instead.
     */
    String nationalCatId;
    /**
     * Read from preferences once per holder, in the constructor, and handed to the product detail
     * screen, so holders that already exist do not see a later change to the stored city or area.
     */
    private String userCity, userArea;

    /**
     * Resolves every child view by id against the inflated card layout; a view id missing from
     * that layout leaves its field null.
     */
    public ProductCardViewHolder2(@NonNull View itemView) {
        super(itemView);

        productImage = itemView.findViewById(R.id.product_image);
        subtitleView = itemView.findViewById(R.id.tv_product_sub_title);
        verifiedBadge = itemView.findViewById(R.id.image_verified_badge);
        titleView = itemView.findViewById(R.id.tv_product_title);
        priceView = itemView.findViewById(R.id.tv_product_price);
        detailView = itemView.findViewById(R.id.tv_product_detail);
        infoContainer = itemView.findViewById( R.id.info_container );
        badgeImage = itemView.findViewById(R.id.image_badge);
        logoImage = itemView.findViewById(R.id.image_logo);
        infoContainer = itemView.findViewById( R.id.info_container );

        labelView = itemView.findViewById(R.id.tv_label);
        descriptionView = itemView.findViewById(R.id.tv_description);

        mediaContainer = itemView.findViewById( R.id.rel_video_container );
        LinearLayout llprice = itemView.findViewById( R.id.llprice );
        specOneView = itemView.findViewById(R.id.item_spec1);
        specTwoView = itemView.findViewById(R.id.item_spec2);
        float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
         scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        // Preferences are read through the app singleton rather than the item view's context, so
        // the values do not depend on which activity hosts the list.
        this.userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        this.userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
         actionRow = itemView.findViewById( R.id.footer );

        CardView cardLeft = itemView.findViewById( R.id.card_left );
        buttonRow = itemView.findViewById( R.id.llProductDetailsBtn );
        callButton = itemView.findViewById(R.id.rlProductCall);
        enquiryButton = itemView.findViewById(R.id.rlProductEnquire);
        primaryButtonText = itemView.findViewById(R.id.tv_call_btn);
        secondaryButtonText = itemView.findViewById(R.id.tv_enquire_btn);
        AppCompatImageView callbutton = itemView.findViewById( R.id.call_icon );
        AppCompatImageView enquirybutton = itemView.findViewById( R.id.enquiry_icon );
        TextView footlefttext = itemView.findViewById( R.id.left_text );
        ImageView footleftimage = itemView.findViewById( R.id.left_image );
        RecyclerView footerbutton = itemView.findViewById( R.id.social_icons_recycler_view );
        CardView cardRight = itemView.findViewById( R.id.card_right );
        addressView = itemView.findViewById( R.id.tv_address );
        leftContainer = itemView.findViewById( R.id.div_left );
        rightContainer = itemView.findViewById( R.id.div_right );

        divider = itemView.findViewById( R.id.divider );
        footerView = itemView.findViewById( R.id.tvFooter );
    }


    /**
     * Turns a tap on the call button into a call. A non-blank direct call number wins and goes to
     * DeepLinkRouter.allocateCall. Otherwise the comma-separated toll-free, contact, mobile and
     * virtual number strings are parsed into one list, in that order. Exactly one parsed number is
     * dialled at once, together with analytics, a call API post and an optional SMS log. Two or
     * more are shown as a list to pick from, and none leaves the tap without effect.
     */
    private void handleCall(final ResultPageModel data, final Activity activity) {
        // Direct call when a call number is present
        if (data.getDirectCallNumber() != null && data.getDirectCallNumber().trim().length() > 0) {

            // Lead tracking is best effort: any failure is swallowed so that the call below still
            // goes ahead.
            try {
                LeadsTracker tracker = LeadsTracker.getInstance();
                tracker.setTrackingInfo(data.getTrackingInfo());
                tracker.trackAction(
                        "call",
                        "hmpge_pd_" + pageTag,
                        data.getArea(),
                        data.getAddress(),
                        data.getTrackingLabel(),
                        data.getPaidStatus(),
                        data.getTitle(),
                        data.getProductName(),
                        data.getListingId(),
                        data.getReferrer(),
                        position);
            } catch (Exception ignored) {
            }

            // The request carries the model's phone number object and SMS settings next to the
            // direct number, using call mode "2" and the source "hmpge_pd_" without the page tag.
            CallRequest callRequestDataOne = new CallRequest();
            callRequestDataOne.setContactInfo( data.getPhoneNumbers() );
            callRequestDataOne.setTitle( data.getTitle() );
            callRequestDataOne.setProductName(data.getProductName() );
            callRequestDataOne.setPaidStatus( data.getPaidStatus() );
            callRequestDataOne.setSource( "hmpge_pd_" );
            callRequestDataOne.setCallMode("2" );
            callRequestDataOne.setSmsFlag(data.getSmsFlag() );
            callRequestDataOne.setSmsEmailLink(data.getSmsEmailLink() );
            // allocateCall receives the direct number separately from the request object built
            // above.
            DeepLinkRouter.getInstance().allocateCall( data.getDirectCallNumber(), callRequestDataOne,  activity);
        } else {
            // With no direct number and no phone number object, the tap does nothing.
            if ( data.getPhoneNumbers() != null) {
                ArrayList<PhoneNumberData> phNumberList = new ArrayList<>();

                // Each of the four strings is split on commas, and every non-blank piece becomes
                // one entry tagged with its type. For example "111, 222,," gives "111" and " 222":
                // blank pieces are dropped, but kept pieces are not trimmed, so the leading space
                // stays in the stored number.
                if ( data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                    String[] numarray = data.getPhoneNumbers().getTollFreeNumbers().split(",");
                    if (numarray != null && numarray.length > 0) {
                        for (int i = 0, ln = numarray.length; i < ln; i++) {
                            if (numarray[i].trim().length() > 0) {
                                PhoneNumberData pnum = new PhoneNumberData();
                                // PhoneNumberData fields are used as they stand: the number goes
                                // into extra, the listing title into name and the product name
                                // into number. The call API map further down reads them back in
                                // the same arrangement.
                                pnum.setExtra(numarray[i]);
                                pnum.setRegion(PhoneNumberData.tollFreeType);
                                pnum.setName(data.getTitle());
                                pnum.setNumber(data.getProductName());
                                phNumberList.add(pnum);
                            }
                        }
                    }
                }

                // Contact numbers are added after toll-free ones, so when both exist a toll-free
                // number is entry 0.
                if ( data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0) {

                    String[] numarray = data.getPhoneNumbers().getContactNumbers().split(",");
                    if (numarray != null && numarray.length > 0) {
                        for (int i = 0, ln = numarray.length; i < ln; i++) {
                            if (numarray[i].trim().length() > 0) {
                                PhoneNumberData pnum = new PhoneNumberData();
                                pnum.setExtra(numarray[i]);
                                pnum.setRegion(PhoneNumberData.contactType);
                                pnum.setName(data.getTitle());
                                pnum.setNumber(data.getProductName());
                                phNumberList.add(pnum);
                            }
                        }
                    }
                }


                // Mobile numbers come third in the list.
                if ( data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {

                    String[] numarray = data.getPhoneNumbers().getMobileNumbers().split(",");
                    if (numarray != null && numarray.length > 0) {
                        for (int i = 0, ln = numarray.length; i < ln; i++) {
                            if (numarray[i].trim().length() > 0) {
                                PhoneNumberData pnum = new PhoneNumberData();
                                pnum.setExtra(numarray[i]);
                                pnum.setRegion(PhoneNumberData.mobileType);
                                pnum.setName(data.getTitle());
                                pnum.setNumber(data.getProductName());
                                phNumberList.add(pnum);
                            }
                        }
                    }
                }


                // Virtual numbers come last; their type alone makes the single-number analytics
                // below report a virtual call.
                if ( data.getPhoneNumbers().getVirtualNumbers() != null && data.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {

                    String[] numarray = data.getPhoneNumbers().getVirtualNumbers().split(",");
                    if (numarray != null && numarray.length > 0) {
                        for (int i = 0, ln = numarray.length; i < ln; i++) {
                            if (numarray[i].trim().length() > 0) {
                                PhoneNumberData pnum = new PhoneNumberData();
                                pnum.setExtra(numarray[i]);
                                pnum.setRegion(PhoneNumberData.vNumberType);
                                pnum.setName(data.getTitle());
                                pnum.setNumber(data.getProductName());
                                phNumberList.add(pnum);
                            }
                        }
                    }
                }

                // Exactly one number across all four strings, for example one mobile and nothing
                // else, takes the direct dial path; everything below reads that number as entry 0.
                if ( phNumberList.size() == 1) {
                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setTrackingInfo(data.getTrackingInfo());
                        tracker.trackAction(
                                "call",
                                "hmpge_pd_" + pageTag,
                                data.getArea(),
                                data.getAddress(),
                                data.getTrackingLabel(),
                                data.getPaidStatus(),
                                data.getTitle(),
                                data.getProductName(),
                                data.getListingId(),
                                data.getReferrer(),
                                position);
                    } catch (Exception e) {
                    }

                    // The event name is "VN_Calls" for a virtual number and "Non_VN_Calls"
                    // otherwise, with the current search text appended when there is any. A
                    // toll-free number dialled while the search text is "tyres" gives
                    // "Non_VN_Calls_tyres".
                    try {
                        LinkedHashMap<String, String> adobemeap = new LinkedHashMap<String, String>();
                        String event = "";
                        if (phNumberList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            event = "VN_Calls";
                        } else {
                            event = "Non_VN_Calls";
                        }

                        if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            event = event + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }

                        adobemeap.put("event", event);


                        // The referrer is added only when it is non-blank; otherwise the map has
                        // no referrer key at all.
                        String ref = data.getReferrer();
                        if (ref != null && ref.trim().length() > 0) {
                            adobemeap.put("referrer", ref);
                        }


                        // ll is the fixed "hmpge_pd_" without the page tag, and calltype is "VN"
                        // or "Actual" by the same virtual-number test that chose the event name.
                        adobemeap.put("ll", "hmpge_pd_");
                        if (phNumberList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            adobemeap.put("calltype", "VN");
                        } else {
                            adobemeap.put("calltype", "Actual");
                        }

                        HomepageUtils.addCommonParams(adobemeap);
                        VectorApp.getInstance().logAnalyticsEvent(activity, adobemeap, event);

                    } catch (Exception e) {
                    }

                    // Dials entry 0's stored number string; the call API post and SMS log below
                    // come after the dial.
                    LeadsTracker.getInstance().callNumber(activity, phNumberList.get(0).getExtra());
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        map.put("contractid", phNumberList.get(0).getName());
                        map.put("companyName", phNumberList.get(0).getNumber());
                        map.put("phoneNo", phNumberList.get(0).getExtra());
                        map.put("b2b", "1");
                        map.put("vid", "311");
                        // vnumber is "1" only for a virtual number. The shared keys from
                        // buildCommonParams are then added after these call-specific ones.
                        map.put("vnumber", phNumberList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        map.putAll( buildCommonParams(data) );

                        // Posts the map with CallApiClient itself as the callback under
                        // CALL_REQUEST_CODE; any error is swallowed and never reaches the user
                        // after the dial.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);

                    } catch (Exception e) {
                    }

                    // SMS logging needs the flag to equal "1" and a non-empty template link. Here
                    // the payload is built and passed to HomepageUtils.logSmsLink at once, whereas
                    // the multi-number path only builds it and hands it to the list.
                    if ("1".equals(data.getSmsFlag())) {
                        String smsTemplateLink = data.getSmsEmailLink();
                        if (smsTemplateLink != null && smsTemplateLink.length() > 0) {
                            try {
                                JSONObject httpPostJsondata = new JSONObject();
                                httpPostJsondata.put("catid", data.getTitle());
                                httpPostJsondata.put("national_catid", this.nationalCatId);
                                httpPostJsondata.put("paidstatus", data.getPaidStatus());
                                httpPostJsondata.put("docid", data.getTitle());
                                httpPostJsondata.put("did", data.getTitle());
                                httpPostJsondata.put("bd", "1");
                                httpPostJsondata.put("b2b", "1");
                                httpPostJsondata.put("ask_mobile", "1");
                                // is_verified is added only when the profile is complete;
                                // otherwise the key is absent rather than "0".
                                if (HomepageUtils.isUserProfileComplete()) {
                                    httpPostJsondata.put("is_verified", "1");
                                }
                                httpPostJsondata.put("sms_email_link", smsTemplateLink);
                                HomepageUtils.logSmsLink(httpPostJsondata);

                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    // Two or more numbers: the lead is tracked as "number_list" and the choice is
                    // left to the list that DeepLinkRouter shows.
                    if (phNumberList.size() > 0) {
                        try {
                            LeadsTracker tracker = LeadsTracker.getInstance();
                            tracker.setTrackingInfo(data.getTrackingInfo());
                            tracker.trackAction(
                                    "number_list",
                                    "hmpge_pd_" + pageTag,
                                    data.getArea(),
                                    data.getAddress(),
                                    data.getTrackingLabel(),
                                    data.getPaidStatus(),
                                    data.getTitle(),
                                    data.getProductName(),
                                    data.getListingId(),
                                    data.getReferrer(),
                                    position);
                        } catch (Exception e) {
                        }


                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                        // The SMS payload stays an empty JSON object unless the flag is "1" and a
                        // template link exists. When filled, it carries both ncatid and
                        // national_catid, each taken from the nationalCatId field.
                        JSONObject smsdataobj = new JSONObject();
                        if ("1".equals( data.getSmsFlag() ))
                        {
                            String smsTemplateLink = data.getSmsEmailLink();
                            if (smsTemplateLink != null && smsTemplateLink.length() > 0) {
                                try {
                                    smsdataobj.put("catid", data.getTitle());
                                    smsdataobj.put("ncatid", nationalCatId);
                                    smsdataobj.put("national_catid", nationalCatId);
                                    smsdataobj.put("paidstatus", data.getPaidStatus());
                                    smsdataobj.put("docid", data.getTitle());
                                    smsdataobj.put("did", data.getTitle());
                                    smsdataobj.put("bd", "1");
                                    smsdataobj.put("b2b", "1");
                                    smsdataobj.put("ask_mobile", "1");
                                    if (HomepageUtils.isUserProfileComplete()) {
                                        smsdataobj.put("is_verified", "1");
                                    }

                                    smsdataobj.put("sms_email_link", smsTemplateLink);

                                } catch (Exception e) {
                                }
                            }
                        }


                        // buildActionLog returns a log object, with action "call", which is passed
                        // to the number list instead of being tracked here.
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setTrackingInfo(data.getTrackingInfo());
                        JSONObject logobj = tracker.buildContractsParams(
                                "call",
                                "hmpge_pd_" + pageTag,
                                data.getArea(),
                                data.getAddress(),
                                data.getTrackingLabel(),
                                data.getPaidStatus(),
                                data.getTitle(),
                                data.getProductName(),
                                data.getListingId(),
                                data.getReferrer(),
                                position);
                        // The list receives the parsed numbers, the SMS payload, the log object
                        // and a fresh buildCommonParams map, the same parameters the single-number
                        // path adds to its call API request.
                        DeepLinkRouter.getInstance().showNumberList(phNumberList, activity, "", "", smsdataobj, buildCommonParams(data), logobj);
                    }
                }

            }
        }
    }


    /**
     * Binds all buttons for the product card
     */
    private void bindButtons(ArrayList<Transactionbtn> dataArray, final ResultPageModel data, final Activity activity) {
        // All three button views start hidden because the holder is recycled. The branches below
        // then pick one of four layouts: call and enquiry side by side, call alone, enquiry alone,
        // or no row. Call needs at least one non-blank number string, and enquiry needs a
        // non-empty enquiry link.
        try {

            buttonRow.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            enquiryButton.setVisibility(View.GONE);

            // Any error in the branches below ends in this catch after logging, and the views keep
            // whatever visibility had been set by then.
            try {
                if( data.getPhoneNumbers() != null)
                {
                    // A null number string counts as blank.
                    if ((data.getPhoneNumbers().getTollFreeNumbers() != null && data.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) || (data.getPhoneNumbers().getMobileNumbers() != null && data.getPhoneNumbers().getMobileNumbers().trim().length() > 0) || (data.getPhoneNumbers().getContactNumbers() != null && data.getPhoneNumbers().getContactNumbers().trim().length() > 0)
                            || (data.getPhoneNumbers().getVirtualNumbers() != null && data.getPhoneNumbers().getVirtualNumbers().trim().length() > 0)) {
                        try {
                            // Button labels come from the transaction button list by position:
                            // entry 0 labels the call button and entry 1 the enquiry button. A
                            // shorter list leaves the label already on the view.
                            if( dataArray != null && dataArray.size() > 0 )
                            {
                                primaryButtonText.setText( dataArray.get(0).getTxt() );
                                if( dataArray.get(0).getTxtclr() != null && dataArray.get(0).getTxtclr().trim().length() > 0)
                                {
                                }
                            }
                        } catch (Exception ignored) { }

                        // Numbers and an enquiry link are both present, so both buttons share the
                        // row.
                        if (data.getEnquiryLink() != null && data.getEnquiryLink().length() > 0) {

                            try {
                                if( dataArray != null && dataArray.size() > 1 )
                                {
                                    secondaryButtonText.setText( dataArray.get(1).getTxt() );
                                    if( dataArray.get(1).getTxtclr() != null && dataArray.get(1).getTxtclr().trim().length() > 0)
                                    {
                                    }
                                }
                            } catch (Exception ignored) { }

                            buttonRow.setVisibility(View.VISIBLE);
                            // A weight sum of 2 lets the two buttons split the row. The
                            // single-button branches use 1, so the one visible button fills it.
                            buttonRow.setWeightSum(2f);
                            callButton.setVisibility(View.VISIBLE);
                            enquiryButton.setVisibility(View.VISIBLE);
                            enquiryButton.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleVerifyClick(data,activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {

                            // Numbers but no enquiry link: the call button alone fills the row.
                            buttonRow.setVisibility(View.VISIBLE);
                            buttonRow.setWeightSum(1f);
                            callButton.setVisibility(View.VISIBLE);
                            enquiryButton.setVisibility(View.GONE);

                        }

                        // The call listener is set after either sub-branch, so it is attached
                        // whenever the call button is made visible.
                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleCall(data, activity);
                            }
                        });

                    }
                    else if (data.getEnquiryLink() != null && data.getEnquiryLink().length() > 0) {
                        try {
                            if( dataArray != null && dataArray.size() > 1 )
                            {
                                secondaryButtonText.setText( dataArray.get(1).getTxt() );
                                if( dataArray.get(1).getTxtclr() != null && dataArray.get(1).getTxtclr().trim().length() > 0)
                                {
                                }
                            }
                        } catch (Exception ignored) { }
                        buttonRow.setVisibility(View.VISIBLE);
                        buttonRow.setWeightSum(1f);
                        callButton.setVisibility(View.GONE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    handleVerifyClick(data,activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Neither numbers nor an enquiry link means no button row at all.
                        buttonRow.setVisibility(View.GONE);
                    }

                }
                else
                {
                    // A null phone number object goes straight to the enquiry check and gets the
                    // same enquiry-only layout as above.
                    if (data.getEnquiryLink() != null && data.getEnquiryLink().length() > 0) {
                        try {
                            if( dataArray != null && dataArray.size() > 1 )
                            {
                                secondaryButtonText.setText( dataArray.get(1).getTxt() );
                                if( dataArray.get(1).getTxtclr() != null && dataArray.get(1).getTxtclr().trim().length() > 0)
                                {
                                }
                            }
                        } catch (Exception ignored) { }
                        buttonRow.setVisibility(View.VISIBLE);
                        buttonRow.setWeightSum(1f);
                        callButton.setVisibility(View.GONE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    handleVerifyClick(data,activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else
                        buttonRow.setVisibility(View.GONE);
                }
            } catch (Exception exxxxx) {
                JdMartUtils.log("Kavro here home page sub product "+exxxxx.getMessage());
            }
        } catch (Exception e) {
            JdMartUtils.log("Kavro here home page sub product 12345"+e.getMessage());
        }
    }

    /**
     * Builds the detail line from the model's line-five object. Node1 is black with FontSpan(3) at
     * size 13, followed by node2 in grey with FontSpan(1) at size 11 when node2 is non-blank.
     * Sizes are pixels equal to the unit times the screen density, truncated: at density 2.625, 13
     * becomes 34 pixels. The view is hidden when there is no line-five object, when the built text
     * is blank, or on any exception.
     */
    private void bindDetailText(final ResultPageModel data, Activity activity) {
        try {

            SpannableStringBuilder infocontentsnpn = new SpannableStringBuilder();
            if (data.getLineFiveObject() != null) {

                // A space is appended to node1 so that node2 does not run straight into it.
                Spannable textone_con = new SpannableString(Html.fromHtml(data.getLineFiveObject().getNode1() + " "));
                textone_con.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, textone_con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textone_con.setSpan(new FontSpan(3), 0, textone_con.length(), 0);
                textone_con.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, textone_con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );

                infocontentsnpn.append(textone_con);

                if (data.getLineFiveObject().getNode2() != null && data.getLineFiveObject().getNode2().trim().length() > 0) {

                    Spannable text_nt = new SpannableString(Html.fromHtml("" + data.getLineFiveObject().getNode2()));
                    text_nt.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, text_nt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text_nt.setSpan(new FontSpan(1), 0, text_nt.length(), 0);
                    text_nt.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey)), 0, text_nt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    infocontentsnpn.append(text_nt);
                }

                // LinkMovementMethod makes links in the HTML text tappable inside the view.
                detailView.setMovementMethod(LinkMovementMethod.getInstance());
                if (infocontentsnpn.toString().trim().length() > 0) {
                    detailView.setText(infocontentsnpn, TextView.BufferType.SPANNABLE);
                    detailView.setVisibility(View.VISIBLE);
                } else {
                    detailView.setVisibility(View.GONE);
                }
            } else {
                detailView.setVisibility(View.GONE);
            }
        } catch (Exception exxx) {
            detailView.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the price line from the price node: the price text in black with FontSpan(3), then
     * the optional sub text in grey with FontSpan(1). bind calls this only when the price text is
     * non-blank. Any other failure ends in the outer catch, which sets nothing, so the view keeps
     * its previous text.
     */
    private void bindPriceText(final ResultPageModel data, Activity activity) {
        try {
            SpannableStringBuilder infocontentsnpn = new SpannableStringBuilder();

            Spannable textone_con = new SpannableString(Html.fromHtml(data.getPriceNode().getPriceText() + " "));
            try {
                // A blank size string falls back to 16, and one that does not parse as an integer
                // throws into the catch and also gets 16. For example "18" at density 3 gives 54
                // pixels, while "18.5" gets the fallback of 48.
                if (data.getPriceNode().getPriceTextSize() != null && data.getPriceNode().getPriceTextSize().trim().length() > 0) {
                    textone_con.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, textone_con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    textone_con.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, textone_con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception exxx) {

                textone_con.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, textone_con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textone_con.setSpan(new FontSpan(3), 0, textone_con.length(), 0);
            textone_con.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, textone_con.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            infocontentsnpn.append(textone_con);

            if (data.getPriceNode().getSubText() != null && data.getPriceNode().getSubText().trim().length() > 0) {

                // The sub text is optional; its size defaults to 14 in the same two ways as the
                // price text.
                Spannable text_nt = new SpannableString(Html.fromHtml("" + data.getPriceNode().getSubText()));
                try {
                    if (data.getPriceNode().getSubTextSize() != null && data.getPriceNode().getSubTextSize().trim().length() > 0) {
                        text_nt.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, text_nt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        text_nt.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, text_nt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception exxx) {

                    text_nt.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, text_nt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                text_nt.setSpan(new FontSpan(1), 0, text_nt.length(), 0);
                text_nt.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey)), 0, text_nt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infocontentsnpn.append(text_nt);
            }

            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(infocontentsnpn, TextView.BufferType.SPANNABLE);
        } catch (Exception exx) {

        }
    }



    /**
     * Shows up to two specification lines, each as the name, a colon and two spaces, then the
     * value and a space. The name uses FontSpan(3) and the value FontSpan(1), both black. With one
     * spec only the first line shows; with two or more the first two fill both lines and the rest
     * are not shown. A blank value leaves the line as the name and its colon alone. The method
     * also fills the address line, so bind has no separate address step.
     */
    private void bindSpecs(final ResultPageModel data, Activity activity) {
        try {
            if (data.getSpecs() != null && data.getSpecs().size() > 0)
            {
                if(data.getSpecs().size() == 1)
                {
                    specOneView.setVisibility(View.VISIBLE);
                    specTwoView.setVisibility(View.GONE);

                    SpannableStringBuilder keypairinndata = new SpannableStringBuilder();

                    Spannable ken1 = new SpannableString(Html.fromHtml( data.getSpecs().get(0).getDisplayName() + ":  "));
                    ken1.setSpan(new FontSpan(3), 0, ken1.length(), 0);
                    ken1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, ken1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    keypairinndata.append(ken1);

                    if(data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0)
                    {
                        Spannable val1 = new SpannableString(Html.fromHtml( data.getSpecs().get(0).getDisplayValue() + " "));
                        val1.setSpan(new FontSpan(1), 0, val1.length(), 0);
                        val1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, val1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        keypairinndata.append(val1);
                    }

                    specOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    specOneView.setText(keypairinndata, TextView.BufferType.SPANNABLE);


                }
                else
                {
                    specOneView.setVisibility(View.VISIBLE);
                    specTwoView.setVisibility(View.VISIBLE);

                    SpannableStringBuilder keypairinndata1 = new SpannableStringBuilder();

                    Spannable ken1 = new SpannableString(Html.fromHtml( data.getSpecs().get(0).getDisplayName() + ":  "));
                    ken1.setSpan(new FontSpan(3), 0, ken1.length(), 0);
                    ken1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, ken1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    keypairinndata1.append(ken1);

                    if(data.getSpecs().get(0).getDisplayValue() != null && data.getSpecs().get(0).getDisplayValue().trim().length() > 0)
                    {
                        Spannable val1 = new SpannableString(Html.fromHtml( data.getSpecs().get(0).getDisplayValue() + " "));
                        val1.setSpan(new FontSpan(1), 0, val1.length(), 0);
                        val1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, val1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        keypairinndata1.append(val1);
                    }
                    specOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    specOneView.setText(keypairinndata1, TextView.BufferType.SPANNABLE);

                    SpannableStringBuilder keypairinndata2 = new SpannableStringBuilder();
                    Spannable ken2 = new SpannableString(Html.fromHtml( data.getSpecs().get(1).getDisplayName() + ":  "));
                    ken2.setSpan(new FontSpan(3), 0, ken2.length(), 0);
                    ken2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, ken2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    keypairinndata2.append(ken2);

                    if(data.getSpecs().get(1).getDisplayValue() != null && data.getSpecs().get(1).getDisplayValue().trim().length() > 0)
                    {
                        Spannable val1 = new SpannableString(Html.fromHtml( data.getSpecs().get(1).getDisplayValue() + " "));
                        val1.setSpan(new FontSpan(1), 0, val1.length(), 0);
                        val1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, val1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        keypairinndata2.append(val1);
                    }
                    specTwoView.setMovementMethod(LinkMovementMethod.getInstance());
                    specTwoView.setText(keypairinndata2, TextView.BufferType.SPANNABLE);

                }

            } else {
                // An empty or null spec list hides both lines, so a recycled holder does not keep
                // the previous item's specs.
                specOneView.setVisibility(View.GONE);
                specTwoView.setVisibility(View.GONE);
            }
        } catch (Exception eee) {
            specOneView.setVisibility(View.GONE);
            specTwoView.setVisibility(View.GONE);
        }

        // The address step has its own try, so a failure in the specs above does not stop it; an
        // exception here leaves the address view as it was.
        try {
            // Address line, first available of three fallbacks
            if ( data.getDisplayAddress() != null && data.getDisplayAddress().trim().length() > 0) {
                addressView.setText( data.getDisplayAddress() );
                addressView.setVisibility(View.VISIBLE);
            } else if ( data.getShortAddress() != null && data.getShortAddress().trim().length() > 0) {
                addressView.setText( data.getShortAddress() );
                addressView.setVisibility(View.VISIBLE);
            } else if ( data.getArea() != null && data.getArea().trim().length() > 0) {
                addressView.setText(data.getArea() );
                addressView.setVisibility(View.VISIBLE);
            } else {
                addressView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // Click handler for the enquiry button
    public void handleVerifyClick(final ResultPageModel data, Activity activity) {
        // Tracks the tap using the text of the model's first transaction button as the action
        // name. With no buttons, the get throws and only the tracking is skipped; the link below
        // is still opened.
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setTrackingInfo(data.getTrackingInfo());
            tracker.trackAction(
                    data.getTransactionButtons().get(0).getTxt(),
                    "hmpge_pd_" + pageTag,
                    data.getArea(),
                    data.getAddress(),
                    data.getTrackingLabel(),
                    data.getPaidStatus(),
                    data.getTitle(),
                    data.getProductName(),
                    data.getListingId(),
                    data.getReferrer(),
                    position);
        } catch (Exception ignored) {
        }
        try {
            // A complete user profile goes straight to the enquiry link in the internal web view,
            // with an empty string as the last argument.
            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(activity, data.getEnquiryLink(), "");
            } else {
                // Not logged in yet: go through login, then redirect to the link
                Intent intent = new Intent(activity, LoginActivity.class);
                // This JSON, sent as the VERIFICATIONOBJ string extra, tells LoginActivity where
                // it was called from, which link to open afterwards, and sets the
                // hidegooglefacebooklogin flag. A failed put only logs, and the intent still
                // starts with whatever keys were added.
                JSONObject verification = new JSONObject();
                try {
                    verification.put("calledFrom", "b2blink");
                    verification.put("redirectlink", data.getEnquiryLink());
                    verification.put("hidegooglefacebooklogin", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", verification.toString());
                // Started for a result with request code 100, so the result arrives in the hosting
                // activity rather than in this holder.
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the shared request parameters for the call API post and the number list. They are
     * fixed literals plus the paid status, and the user city, country code and name, which are
     * read from preferences on every call. A missing preference becomes an empty string, or "+91"
     * for the country code. A new map is returned each time, so callers can add to it freely.
     */
    public LinkedHashMap<String, String> buildCommonParams(ResultPageModel data) {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("ll", "b2brsltpge");
        map.put("pstatus", data.getPaidStatus());
        map.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        map.put("wap", "1");
        map.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        map.put("mobtyp", "2");
        map.put("source", "2");
        map.put("native", "1");
        map.put("version", "1309");
        map.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        map.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return map;
    }

    /**
     * Fills the card for one item and records its adapter position. The media area, right column
     * and divider are always shown and the left column and footer always hidden, overriding
     * whatever the previous item left there. Each section has its own try, so a failure in one
     * section, such as a missing price node, still lets the later sections run.
     */
    public void bind(final Activity activity, final ResultPageModel data, final int pos) {
        try {

            mediaContainer.setVisibility(View.VISIBLE);

            leftContainer.setVisibility(View.GONE);
            rightContainer.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.GONE);

            // Saved before any listener is set, so that handleCall and handleVerifyClick report
            // this item's position.
            this.position = pos;
            // Prefer the video thumbnail, else the product image
            if ( data.getVideo() != null && data.getVideo().getThumbnailUrl() != null &&
                    data.getVideo().getThumbnailUrl().trim().length() > 0 && !hasImageOverride ) {
                // A non-blank video thumbnail is preferred unless hasImageOverride is set. Both
                // loads use rounded scaling, the same placeholder and normal priority.
                ImageLoader.getInstance().loadImageWithDefaultListener(productImage,
                        data.getVideo().getThumbnailUrl(),
                        0,
                        0,
                        ImageLoader.SCALE_ROUNDED,
                        R.drawable.ic_placeholder_206,
                        Priority.NORMAL
                    );
                } else {
                    ImageLoader
                            .getInstance()
                            .loadImageWithDefaultListener(
                                    productImage,
                                    data.getImageUrl(),
                                    0,
                                    0,
                                    ImageLoader.SCALE_ROUNDED,
                                    R.drawable.ic_placeholder_206,
                                    Priority.NORMAL);
            }

            // The title is the product name. The subtitle shows only when it is non-blank, and the
            // verified badge only when the flag is exactly "1".
            titleView.setText(data.getProductName());
            try {
                if( data.getSubtitle() != null && data.getSubtitle().trim().length() > 0)
                {
                    subtitleView.setText(data.getSubtitle());
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    subtitleView.setVisibility(View.GONE);
                }

                if (data.getVerifiedFlag() != null && data.getVerifiedFlag().equals("1")) {
                    verifiedBadge.setVisibility(View.VISIBLE);
                } else {
                    verifiedBadge.setVisibility(View.GONE);
                }

            } catch (Exception ex) {}

            // The price node is null-checked only here. Later sections read it directly and rely
            // on their own catch when it is missing.
            if (data.getPriceNode() != null && data.getPriceNode().getPriceText() != null && data.getPriceNode().getPriceText().trim().length() > 0) {
                    bindPriceText(data, activity);
                    priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }


            try {
                    bindDetailText(data, activity);
            } catch (Exception exxxxx) {
            }


            try {
                // The model's transaction buttons supply the labels, while bindButtons decides
                // from the numbers and enquiry link which buttons show.
                bindButtons( data.getTransactionButtons() , data, activity);
            } catch (Exception exxxxx) {
            }

            try {
                // The info container is hidden first and shown again by any of label, description,
                // badge or logo, so it appears when at least one of them is present.
                infoContainer.setVisibility(View.GONE);
                if (data.getPriceNode().getLabel() != null && data.getPriceNode().getLabel().trim().length() > 0) {
                    labelView.setText(data.getPriceNode().getLabel());
                    labelView.setVisibility(View.VISIBLE);
                    infoContainer.setVisibility(View.VISIBLE);
                } else {
                    labelView.setVisibility(View.GONE);
                }

                if (data.getPriceNode().getDescription() != null && data.getPriceNode().getDescription().trim().length() > 0) {
                    // Split the description by the '•' character to find all parts
                    try {
                        // Only the first two bullet-separated parts are shown. "Free delivery • 2
                        // days" is rebuilt with the first part in the style colour and a bullet
                        // plus the second part in grey. A third part after another bullet is
                        // dropped. Text without a bullet is shown whole, with the colour set on
                        // the view.
                        String[] parts = data.getPriceNode().getDescription().split("•");
                        if (parts != null && parts.length > 1) {
                            SpannableStringBuilder descriptioncontent = new SpannableStringBuilder();

                            Spannable t_1 = new SpannableString(Html.fromHtml("" + parts[0]));
                            // A style colour that Color.parseColor rejects, such as "#12", falls
                            // back to grey instead of failing the description.
                            if (data.getPriceNode().getDescriptionStyle() != null && data.getPriceNode().getDescriptionStyle().getTextColor() != null && data.getPriceNode().getDescriptionStyle().getTextColor().trim().length() > 0) {
                                try {
                                    t_1.setSpan(new ForegroundColorSpan(Color.parseColor(data.getPriceNode().getDescriptionStyle().getTextColor())), 0, t_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } catch (Exception e) {
                                    t_1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey)), 0, t_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } else {
                                t_1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey)), 0, t_1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            Spannable t_2 = new SpannableString(Html.fromHtml(" • " + parts[1]));
                            t_2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey)), 0, t_2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            descriptioncontent.append(t_1);
                            descriptioncontent.append(t_2);


                            descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
                            descriptionView.setText(descriptioncontent, TextView.BufferType.SPANNABLE);
                        } else {
                            // In this branch the colour is set on the view itself: the style
                            // colour when it parses, otherwise grey.
                            descriptionView.setText(data.getPriceNode().getDescription());
                            try {
                                if (data.getPriceNode().getDescriptionStyle() != null && data.getPriceNode().getDescriptionStyle().getTextColor() != null && data.getPriceNode().getDescriptionStyle().getTextColor().trim().length() > 0) {
                                    descriptionView.setTextColor(Color.parseColor(data.getPriceNode().getDescriptionStyle().getTextColor()));
                                } else {
                                    descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                                }
                            } catch (Exception e) {
                                descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                            }
                        }
                    } catch (Exception ire) {
                        // If splitting or spanning fails, the whole text is shown with the view
                        // colour, just as in the no-bullet case.
                        descriptionView.setText(data.getPriceNode().getDescription());
                        try {
                            if (data.getPriceNode().getDescriptionStyle() != null && data.getPriceNode().getDescriptionStyle().getTextColor() != null && data.getPriceNode().getDescriptionStyle().getTextColor().trim().length() > 0) {
                                descriptionView.setTextColor(Color.parseColor(data.getPriceNode().getDescriptionStyle().getTextColor()));
                            } else {
                                descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                            }
                        } catch (Exception e) {
                            descriptionView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.grey));
                        }
                    }
                    descriptionView.setVisibility(View.VISIBLE);
                    infoContainer.setVisibility(View.VISIBLE);
                } else {
                    descriptionView.setVisibility(View.GONE);
                }

            } catch (Exception exxxxx) {
            }

            try {
                // Badge and logo load with no placeholder, no scaling and high priority; each
                // shows only when its URL is non-blank.
                if (data.getPriceNode().getBadgeUrl() != null && data.getPriceNode().getBadgeUrl().trim().length() > 0) {
                    try{
                        badgeImage.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().loadImageWithDefaultListener(badgeImage, data.getPriceNode().getBadgeUrl(), 0, 0, ImageLoader.SCALE_NONE,0, Priority.HIGH);
                        infoContainer.setVisibility(View.VISIBLE);
                    }catch (Exception ire1){}
                } else {
                    badgeImage.setVisibility(View.GONE);
                }

                if (data.getPriceNode().getLogoUrl() != null && data.getPriceNode().getLogoUrl().trim().length() > 0) {
                    logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(logoImage, data.getPriceNode().getLogoUrl(), 0, 0, ImageLoader.SCALE_NONE,0, Priority.HIGH);
                    infoContainer.setVisibility(View.VISIBLE);
                } else {
                    logoImage.setVisibility(View.GONE);
                }
            } catch (Exception exxxxx) {
            }

            // bindSpecs catches its own errors, so it runs and also sets the address line even
            // when earlier sections failed.
            bindSpecs(data, activity);
            // The media area opens the video screen only when the item has a video and
            // videoEnabled is true; otherwise it opens the product detail fragment. Both paths
            // track a product click first, and a tracking failure does not block the navigation.
            mediaContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    try {
                        JdMartUtils.log("Kavro here product video click ");
                        try {
                            if (data.getVideo() != null && videoEnabled) {

                                // This branch reports the position field, which holds the holder's
                                // latest bind, whereas the branch below reports the pos captured
                                // when this listener was created.
                                try {
                                    LeadsTracker tracker = LeadsTracker.getInstance();
                                    tracker.setTrackingInfo(data.getTrackingInfo());
                                    tracker.trackListingClick(
                                            (ResultPageData) data,
                                            "",
                                            position,
                                            "listing",
                                            "hmpge_pd_"+pageTag);
                                } catch (Exception e) {}

                                Intent VideoTab = new Intent(activity, VideoTabActivity.class);
                                // The whole model travels as the "data" extra. It is Serializable,
                                // which the putSerializable call further down also relies on.
                                VideoTab.putExtra("data", data);
                                activity.startActivity(VideoTab);

                            } else {


                                try {
                                    LeadsTracker tracker = LeadsTracker.getInstance();
                                    tracker.setTrackingInfo(data.getTrackingInfo());
                                    tracker.trackListingClick(
                                            (ResultPageData) data,
                                            "",
                                            pos,
                                            "listing",
                                            "hmpge_pd_"+pageTag);
                                } catch (Exception e) {}

                                try {
                                    // The detail fragment's arguments are fixed flags, the city
                                    // display name under shopEnid, the national category id, and
                                    // the product name as search text. They also include a JSON
                                    // with name and thumbnail, the model itself, the price node
                                    // unless hidden, and the user city and area read in the
                                    // constructor.
                                    ProductDetailsTabFragment productTabFragment = new ProductDetailsTabFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("shopCase", "spcall");
                                    bundle.putString("shopAsFlag", "1");
                                    bundle.putString("shopEnFlag", "1");
                                    bundle.putString("shopEnid", data.getCityDisplayName());
                                    bundle.putString("national_catid", data.getNationalCatId());
                                    bundle.putString("shopSearch", data.getProductName());
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("name", data.getProductName());

                                        try {
                                            // The thumbnail comes from the catalogue when its
                                            // count is above 0: the first item's path, prefixed by
                                            // the first base URL when base URLs exist. Otherwise,
                                            // or on any error such as an empty item list, the
                                            // model's image URL is used.
                                            if (data.getCatalogue() != null &&
                                                    data.getCatalogue().getCount().intValue() > 0) {

                                                if (data.getCatalogue().getBaseUrls() != null &&
                                                        data.getCatalogue().getBaseUrls().size() > 0) {
                                                    obj.put("thumbnail", data.getCatalogue().getBaseUrls().get(0) +
                                                            data.getCatalogue().getItems().get(0).getPath());
                                                } else {
                                                    obj.put("thumbnail",
                                                            data.getCatalogue().getItems().get(0).getPath());
                                                }
                                            } else {
                                                obj.put("thumbnail", data.getImageUrl());
                                            }
                                        } catch (Exception exxx1) {
                                            obj.put("thumbnail", data.getImageUrl());
                                        }
                                        bundle.putString("jsondata", obj.toString());

                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The model is passed whole as well as through the fields
                                    // extracted above.
                                    bundle.putSerializable("modeldata", data);
                                    if (data != null) {
                                        // The price node is left out only when the hide flag
                                        // equals "1", in any case. Null, blank or any other value
                                        // such as "0" keeps it in the bundle.
                                        if (data.getHidePriceFlag() == null ||
                                                (data.getHidePriceFlag() != null &&  (data.getHidePriceFlag().trim().length() == 0 || !data.getHidePriceFlag().equalsIgnoreCase("1")))) {
                                            bundle.putSerializable("pricenode", data.getPriceNode());
                                        }
                                    }
                                    bundle.putString("CITY", userCity);
                                    bundle.putString("AREA", userArea);
                                    bundle.putBoolean("isResult",true);
                                    // Opens the fragment through the app singleton under
                                    // DeepLinkRouter.productDetailTag, with an empty JSON object
                                    // as the last argument.
                                    VectorApp.getInstance().openFragmentScreen(activity, productTabFragment, bundle, DeepLinkRouter.productDetailTag, new JSONObject());


                                } catch (Exception e1) {

                                }

                            }


                        } catch (Exception j) {
                            JdMartUtils.log("Kavro here product video click 123 " + j.getMessage());
                        }
                    } catch (Exception jj) {
                        JdMartUtils.log("Kavro here product video click 123 7879879 " + jj.getMessage());
                    }
                }
            });
        } catch (Exception ere) {
        }
    }

    /**
     * Sets the suffix used in tracking sources. It is read when a tap happens, not at bind time,
     * so a change applies to the next tap on whatever item this holder currently shows.
     */
    public void setPageTag(String pageName) {
        this.pageTag = pageName;
    }
}

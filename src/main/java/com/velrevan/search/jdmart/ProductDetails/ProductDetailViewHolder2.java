/*
 * Binds one product card in a RecyclerView list from a ResultPageModel. bindProductCard fills the
 * name, seller, address, styled price line, discount and details rows, offer and tag text, badges
 * and product image, then sets a card click that opens ProductDetailsTabFragment and ends by
 * calling updateButtons. updateButtons uses the pid flag, the phone numbers and the vertical data
 * to choose which of two buttons appear and whether the container is split one or two ways. Button
 * clicks go either to handleButtonAction (vertical-data links: a dialog, a transaction link or an
 * in-app webview) or to handleCallAction (a call link, one direct call, or a number-list dialog).
 * city and area are stored on each bind and read later by click listeners, and buildTrackingParams
 * supplies the request fields shared by both call paths.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Views are looked up once in the constructor and reused every time the holder is recycled, so
 * each bind must set the visibility of every optional view explicitly, or it keeps whatever the
 * previous item left there.
 */
public class ProductDetailViewHolder2 extends RecyclerView.ViewHolder {

    private ImageView productImage;
    private TextView sellerNameText;
    private TextView productNameText;
    private TextView locationText;
    private TextView priceText;
    private AppCompatImageView verifiedBadge;
    private ImageView offerImage;
    /**
     * Root click target of the card. bindProductCard gives it the listener that opens the product
     * detail fragment.
     */
    private RelativeLayout recommendedCard;
    private ImageView secondaryImage;
    /**
     * Left half of the button row. Depending on the branch in updateButtons it dials numbers
     * through handleCallAction or runs handleButtonAction.
     */
    private RelativeLayout callButtonLayout;
    /**
     * Right half of the button row. Depending on the branch it runs handleButtonAction, opens the
     * item detail through the callback, or is hidden with its listener cleared.
     */
    private RelativeLayout actionButtonLayout;
    /**
     * Holds both buttons. updateButtons sets its weightSum to 2 when both buttons show and to 1
     * when only one shows.
     */
    private LinearLayout buttonContainer;
    /**
     * Shows the first vertical button's text in the two-button vertical branches, or the
     * callback's area name in the pid-with-numbers branch.
     */
    private TextView callButtonText;
    private TextView actionButtonText;
    /**
     * Shared row for discount, details, offer image and secondary image. It starts hidden on each
     * bind and becomes visible as soon as any of those four is present.
     */
    private LinearLayout priceContainer;
    private LinearLayout locationContainer;
    private TextView discountText;
    private TextView detailsText;
    private TextView offerText;
    private TextView tagText;
    /**
     * Made visible only when the model has an image overlay URL. Even then that URL is loaded into
     * productImage, not into this view.
     */
    private AppCompatImageView overlayBadge;
    /**
     * Saved by bindProductCard and read by click listeners when they fire, so a click uses the
     * values from this holder's most recent bind.
     */
    private String city;
    private String area;

    /**
     * A layout without one of these ids leaves the matching field null. Calls outside a try block,
     * such as setting the product name, would then throw during bind.
     */
    public ProductDetailViewHolder2(@NonNull View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image);
        sellerNameText = itemView.findViewById(R.id.seller_name);
        productNameText = itemView.findViewById(R.id.tv_list_item_name);
        locationText = itemView.findViewById(R.id.tv_address);
        priceText = itemView.findViewById(R.id.tv_price_text);
        verifiedBadge = itemView.findViewById(R.id.badge_verified);
        offerImage = itemView.findViewById(R.id.iv_offer);
        recommendedCard = itemView.findViewById(R.id.recommended_card);
        secondaryImage = itemView.findViewById(R.id.secondary_image);
        callButtonLayout = itemView.findViewById(R.id.rl_call_multiple);
        actionButtonLayout = itemView.findViewById(R.id.rl_nearby);
        buttonContainer = itemView.findViewById(R.id.ll_right_buttons_pg_res);
        callButtonText = itemView.findViewById(R.id.tv_result_call_button_right);
        actionButtonText = itemView.findViewById(R.id.tv_result_button_right);
        priceContainer = itemView.findViewById(R.id.ll_offer_deal_pg_res);
        locationContainer = itemView.findViewById(R.id.ll_address_hp);
        discountText = itemView.findViewById(R.id.result_discount_text);
        detailsText = itemView.findViewById(R.id.result_details_price);
        offerText = itemView.findViewById(R.id.result_offers_text);
        tagText = itemView.findViewById(R.id.result_tags_text);
        overlayBadge = itemView.findViewById(R.id.iv_top_overlay);
    }

    // Handle vertical button click actions
    private void handleButtonAction(ResultPageModel modelData, Activity activity) {
        // Works only on the first VerticalData entry. With the aggregator flag "1" and several
        // button URLs it shows a results dialog; with the flag "1" and one URL it opens a
        // transaction link; otherwise it opens the first URL in the internal webview. Any
        // exception, such as an empty list, is swallowed, so the click does nothing.
        try {
            // Read before anything else. If verticalData or its button_url list is empty, get(0)
            // throws and the outer catch ends the method without any navigation.
            String url = modelData.getVerticalData().get(0).getButton_url().get(0).getUrl();
            String inapp = modelData.getVerticalData().get(0).getInapp();
            String tp = modelData.getVerticalData().get(0).getTp();
            String aggr_active = modelData.getVerticalData().get(0).getAggregatorCall();
            // Stays empty unless there is more than one button URL, so its size is either 0 or at
            // least 2.
            List<JSONObject> jsonObjectList = new ArrayList<>();

            // Has its own catch, so a failure while building the JSON list still lets the
            // URL-based branches below run, with a partial or empty list.
            try {
                List<VerticalDataBean.ButtonUrlBean> model = modelData.getVerticalData().get(0).getButton_url();
                // Example: three button URLs give three JSON objects with text, dsc, url and img,
                // while a single URL gives an empty list.
                if (model.size() > 1) {
                    for (int i = 0; i < model.size(); i++) {
                        JSONObject obj = new JSONObject();
                        obj.put("text", model.get(i).getText());
                        obj.put("dsc", model.get(i).getDsc());
                        obj.put("url", model.get(i).getUrl());
                        obj.put("img", model.get(i).getImg());
                        jsonObjectList.add(obj);
                    }
                }
            } catch (Exception oe) {
            }

            // Comparing against "1" after a null check means a missing flag takes the webview
            // branch instead of throwing.
            if (aggr_active != null && aggr_active.equals("1")) {
                // Because of the list rule above, this means the first entry had at least two
                // button URLs. Exactly one URL always falls through to openTransactionLink with an
                // empty list.
                if (jsonObjectList.size() > 1) {
                    DialogManager.showResultsDialog(activity, jsonObjectList, new ArrayList<>(), inapp, tp, aggr_active, modelData.getTitle());
                } else {
                    // Uses the first URL and the first entry's button text, and passes the list
                    // along even though it is empty on this path.
                    DeepLinkRouter.getInstance().openTransactionLink(activity, url, modelData.getVerticalData().get(0).getButton_text(), inapp, tp, jsonObjectList);
                }
            } else {
                String linktext = "";
                // Re-reads the same first URL held in url and passes an empty link text.
                HomepageUtils.launchInternalWebview(activity, modelData.getVerticalData().get(0).getButton_url().get(0).getUrl(), linktext);
            }
        } catch (Exception oe) {

        }
    }

    // Handle call button click
    private void handleCallAction(ResultPageModel modelData, Activity activity, ResultPageView callbackInterface) {
        // Two separate paths. A non-blank call link is handed to openCallLink inside a CallRequest
        // and nothing else runs. Otherwise numbers are collected from four comma-separated strings
        // in a fixed order (toll-free, contact, mobile, virtual). One number is dialled directly
        // with tracking, several open a list dialog, and none dials nothing. The SMS log runs only
        // on this second path.
        if (modelData.getCallLink() != null && modelData.getCallLink().trim().length() > 0) {
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(modelData.getPhoneNumbers());
            callRequest.setTitle(modelData.getTitle());
            callRequest.setProductName(modelData.getProductName());
            callRequest.setPaidStatus(modelData.getPaidStatus());
            // "pdetail" matches the ll and frmpg values that buildTrackingParams sends on the
            // number-based path.
            callRequest.setFromPage("pdetail");
            callRequest.setSource("2");
            callRequest.setSmsFlag(modelData.getSmsFlag());
            callRequest.setSmsEmailLink(modelData.getSmsEmailLink());
            DeepLinkRouter.getInstance().openCallLink(modelData.getCallLink(), callRequest, activity);
        } else if (modelData.getPhoneNumbers() != null) {

            // Insertion order is the order shown in the list dialog: toll-free first, then
            // contact, mobile and virtual.
            ArrayList<PhoneNumberData> phoneNumberData = new ArrayList<>();

            if (modelData.getPhoneNumbers().getTollFreeNumbers() != null && modelData.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) {
                // Example: "A, ,B" splits into "A", " " and "B". The blank piece is skipped by the
                // trim check, but kept pieces are stored untrimmed, so " B" keeps its leading
                // space.
                String[] tollfreltext = modelData.getPhoneNumbers().getTollFreeNumbers().split(",");
                if (tollfreltext != null && tollfreltext.length > 0) {

                    for (String number : tollfreltext) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData tollObject = new PhoneNumberData();
                            tollObject.setPhoneNumber(number);
                            tollObject.setNumberType(PhoneNumberData.tollFreeType);
                            // Each entry gets the model title as its contract id and the product
                            // name as its company name. The same pattern repeats for every number
                            // kind below.
                            tollObject.setContractId(modelData.getTitle());
                            tollObject.setCompanyName(modelData.getProductName());
                            phoneNumberData.add(tollObject);
                        }
                    }
                }
            }

            // Contact numbers come after toll-free ones and follow the same split-and-skip-blank
            // rule.
            if (modelData.getPhoneNumbers().getContactNumbers() != null && modelData.getPhoneNumbers().getContactNumbers().trim().length() > 0) {
                String[] numberListtext = modelData.getPhoneNumbers().getContactNumbers().split(",");
                if (numberListtext != null && numberListtext.length > 0) {
                    for (String number : numberListtext) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData numbers = new PhoneNumberData();

                            numbers.setPhoneNumber(number);
                            numbers.setNumberType(PhoneNumberData.contactType);
                            numbers.setContractId(modelData.getTitle());
                            numbers.setCompanyName(modelData.getProductName());
                            phoneNumberData.add(numbers);
                        }
                    }
                }
            }


            // Mobile numbers come third and are tagged mobileType.
            if (modelData.getPhoneNumbers().getMobileNumbers() != null && modelData.getPhoneNumbers().getMobileNumbers().trim().length() > 0) {
                String[] mnbrListtext = modelData.getPhoneNumbers().getMobileNumbers().split(",");
                if (mnbrListtext != null && mnbrListtext.length > 0) {
                    for (String number : mnbrListtext) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData mnumbers = new PhoneNumberData();
                            mnumbers.setPhoneNumber(number);
                            mnumbers.setNumberType(PhoneNumberData.mobileType);
                            mnumbers.setContractId(modelData.getTitle());
                            mnumbers.setCompanyName(modelData.getProductName());
                            phoneNumberData.add(mnumbers);
                        }
                    }
                }
            }

            // Virtual numbers come last and are tagged vNumberType. The single-call path below
            // checks that tag when it fills the vnumber field.
            if (modelData.getPhoneNumbers().getVirtualNumbers() != null && modelData.getPhoneNumbers().getVirtualNumbers().trim().length() > 0) {
                String[] vnumList = modelData.getPhoneNumbers().getVirtualNumbers().split(",");
                if (vnumList != null && vnumList.length > 0) {
                    for (String number : vnumList) {
                        if (number.trim().length() > 0) {
                            PhoneNumberData mnumbers = new PhoneNumberData();
                            mnumbers.setPhoneNumber(number);
                            mnumbers.setNumberType(PhoneNumberData.vNumberType);
                            mnumbers.setContractId(modelData.getTitle());
                            mnumbers.setCompanyName(modelData.getProductName());
                            phoneNumberData.add(mnumbers);
                        }
                    }
                }
            }

            // Exactly one usable number across all four strings means it is dialled at once, with
            // no dialog. Example: toll-free "" and mobile "X" give one entry.
            if (phoneNumberData.size() == 1) {
                try {
                    // Tracking failures are printed and ignored, so analytics never blocks the
                    // call that follows.
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "recommended_call");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The call is placed before the call API request, so a failure in the tracking
                // block below cannot stop the dial.
                LeadsTracker.getInstance().makeCall(activity, phoneNumberData.get(0).getExtra());

                try {
                    AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");


                    LinkedHashMap<String, String> data = new LinkedHashMap<>();

                    // Fields are copied from the single entry through its getters. putAll below
                    // then appends the common tracking fields in the map's insertion order.
                    data.put("contractid", phoneNumberData.get(0).getName());
                    data.put("companyName", phoneNumberData.get(0).getNumber());
                    data.put("phoneNo", phoneNumberData.get(0).getExtra());
                    data.put("b2b", "1");
                    data.put("vid", "311");
                    // "1" only when the entry's getRegion value equals
                    // PhoneNumberData.vNumberType, otherwise "0".
                    data.put("vnumber", phoneNumberData.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");

                    // buildTrackingParams also writes "b2b" as "1". The existing key keeps its
                    // first position in the LinkedHashMap, and its value stays the same.
                    data.putAll(buildTrackingParams(modelData));

                    // Any failure while building or posting is swallowed, and the call that was
                    // already placed is not affected.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), data, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception ex) {

                }

            } else if (phoneNumberData.size() > 0) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "recommended_ number_list");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The empty strings and null are passed to showCallListDialog as given, along with
                // a fresh tracking map.
                DeepLinkRouter.getInstance().showCallListDialog(phoneNumberData, activity, "", "", null, buildTrackingParams(modelData));
            }
            // sms number send code
            if ("1".equals(modelData.getSmsFlag()) && modelData.getSmsEmailLink() != null && modelData.getSmsEmailLink().length() > 0) {
                try {
                    JSONObject sms_link_data = new JSONObject();
                    sms_link_data.put("frmpg", "pdetail");
                    sms_link_data.put("catid", modelData.getTitle());
                    // Reads from callbackInterface. If it is null, the exception is swallowed and
                    // the SMS log is skipped.
                    sms_link_data.put("national_catid", callbackInterface.getNationalCatId());
                    sms_link_data.put("paidstatus", modelData.getPaidStatus());
                    sms_link_data.put("search", callbackInterface.getSearchText());
                    // The model title fills catid, docid and did alike.
                    sms_link_data.put("docid", modelData.getTitle());
                    sms_link_data.put("did", modelData.getTitle());
                    sms_link_data.put("bd", "1");
                    sms_link_data.put("b2b", "1");
                    sms_link_data.put("ask_mobile", "1");
                    // is_verified is added only for a complete profile. Otherwise the key is
                    // absent instead of "0".
                    if (HomepageUtils.isUserProfileComplete()) {
                        sms_link_data.put("is_verified", "1");
                    }
                    sms_link_data.put("sms_email_link", modelData.getSmsEmailLink());
                    // The assembled JSON is handed to HomepageUtils.logSmsLink. Its handling is
                    // not visible here.
                    HomepageUtils.logSmsLink(sms_link_data);
                } catch (Exception ex) {

                }

            }
        }
    }

    // Set up buttons
    private void updateButtons(final ResultPageModel modelData, final Activity activity, final ResultPageView callbackInterface) {

        // All three containers are hidden first, so a recycled holder never shows buttons from its
        // last item. Then a decision tree picks the visible buttons. If any getter throws, the
        // outer catch leaves them in whatever state was reached, which is all hidden if the throw
        // comes early.
        try {
            buttonContainer.setVisibility(View.GONE);
            callButtonLayout.setVisibility(View.GONE);
            actionButtonLayout.setVisibility(View.GONE);
            boolean isPid;
            // Only the exact string "1" selects the pid path. Null, "" and "0" all take the
            // non-pid path.
            if (modelData.getPidFlag() != null && modelData.getPidFlag().equals("1"))
                isPid = true;
            else
                isPid = false;

            // Non-pid path. With vertical data and "source mode" (callback present, category id
            // "1", non-blank source) both buttons show. With vertical data only, one action button
            // runs handleButtonAction. With source mode only, one button opens the item detail.
            // With neither, the container stays hidden.
            if (!isPid) {
                if (modelData.getVerticalData() != null && modelData.getVerticalData().size() > 0) {
                    // The category id is compared with equals on the value returned by the
                    // callback. A null id throws here, and the outer catch leaves all buttons
                    // hidden.
                    if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                        // In this branch the left button shows the vertical button text and runs
                        // handleButtonAction, while the right button shows the source text and
                        // opens the item detail.
                        callButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                        actionButtonText.setText(callbackInterface.getSource());
                        buttonContainer.setVisibility(View.VISIBLE);
                        // A weight sum of 2 gives each visible button half the row.
                        buttonContainer.setWeightSum(2);
                        callButtonLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callbackInterface.openItemDetail(modelData, activity);
                            }
                        });
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    handleButtonAction(modelData, activity);
                                } catch (Exception oe) {

                                }
                            }
                        });
                    } else {
                        // Single-button case: the right layout carries the vertical action and the
                        // left one stays hidden, so the weight sum drops to 1.
                        actionButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1);
                        callButtonLayout.setVisibility(View.GONE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    handleButtonAction(modelData, activity);
                                } catch (Exception oe) {

                                }
                            }
                        });
                    }
                } else if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                    // No vertical data, but source mode holds, so the only button opens the item
                    // detail through the callback.
                    actionButtonText.setText(callbackInterface.getSource());
                    buttonContainer.setVisibility(View.VISIBLE);
                    buttonContainer.setWeightSum(1);
                    callButtonLayout.setVisibility(View.GONE);
                    actionButtonLayout.setVisibility(View.VISIBLE);
                    actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callbackInterface.openItemDetail(modelData, activity);
                        }
                    });
                } else {
                    // Nothing to offer, so the row stays hidden, as the reset above already set.
                    buttonContainer.setVisibility(View.GONE);
                }

            } else {

                // Pid path. The call button is used only when at least one of the four number
                // strings is non-blank; otherwise the same vertical/source tree as the non-pid
                // path applies.
                if (modelData.getPhoneNumbers() != null) {
                    // A null string counts as blank.
                    if ((modelData.getPhoneNumbers().getTollFreeNumbers() != null && modelData.getPhoneNumbers().getTollFreeNumbers().trim().length() > 0) || (modelData.getPhoneNumbers().getMobileNumbers() != null && modelData.getPhoneNumbers().getMobileNumbers().trim().length() > 0) || (modelData.getPhoneNumbers().getContactNumbers() != null && modelData.getPhoneNumbers().getContactNumbers().trim().length() > 0) || (modelData.getPhoneNumbers().getVirtualNumbers() != null && modelData.getPhoneNumbers().getVirtualNumbers().trim().length() > 0)) {

                        // open number
                        callButtonLayout.setVisibility(View.VISIBLE);
                        // The label is replaced only when the callback has a non-blank area name.
                        // Otherwise the text view keeps what it held before.
                        if (callbackInterface != null && callbackInterface.getAreaName() != null && callbackInterface.getAreaName().trim().length() > 0) {
                            callButtonText.setText(callbackInterface.getAreaName());
                        }
                        // Numbers plus vertical data: the call button on the left and the vertical
                        // action on the right, split 2.
                        if (modelData.getVerticalData() != null && modelData.getVerticalData().size() > 0) {
                            actionButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.VISIBLE);

                            actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleButtonAction(modelData, activity);
                                    } catch (Exception oe) {

                                    }
                                }
                            });
                        } else if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                            actionButtonText.setText(callbackInterface.getSource());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        callbackInterface.openItemDetail(modelData, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                        } else {
                            // Example: pid "1", a non-blank mobile string, no vertical data and
                            // category id "2" land here. Only the call button shows, with weight
                            // sum 1, and the action listener is cleared.
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.GONE);
                            actionButtonLayout.setOnClickListener(null);
                        }

                        // Set after the three branches above, so every number branch gets the same
                        // call handler, which reads the current model when tapped.
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                handleCallAction(modelData, activity, callbackInterface);
                            }
                        });
                    } else {
                        // alt buttons
                        if (modelData.getVerticalData() != null && modelData.getVerticalData().size() > 0) {
                            if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                                callButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                                actionButtonText.setText(callbackInterface.getSource());
                                buttonContainer.setVisibility(View.VISIBLE);
                                buttonContainer.setWeightSum(2);
                                callButtonLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        callbackInterface.openItemDetail(modelData, activity);
                                    }
                                });
                                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            handleButtonAction(modelData, activity);
                                        } catch (Exception oe) {

                                        }
                                    }
                                });
                            } else {
                                actionButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                                buttonContainer.setVisibility(View.VISIBLE);
                                buttonContainer.setWeightSum(1);
                                callButtonLayout.setVisibility(View.GONE);
                                actionButtonLayout.setVisibility(View.VISIBLE);
                                actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            handleButtonAction(modelData, activity);
                                        } catch (Exception oe) {

                                        }
                                    }
                                });
                            }
                        } else if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                            actionButtonText.setText(callbackInterface.getSource());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1);
                            callButtonLayout.setVisibility(View.GONE);
                            actionButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callbackInterface.openItemDetail(modelData, activity);
                                }
                            });
                        } else {
                            buttonContainer.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Pid flagged with no phone-number object at all: again the same tree as the
                    // non-pid path.
                    if (modelData.getVerticalData() != null && modelData.getVerticalData().size() > 0) {
                        if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                            callButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                            actionButtonText.setText(callbackInterface.getSource());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    callbackInterface.openItemDetail(modelData, activity);
                                }
                            });
                            callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleButtonAction(modelData, activity);
                                    } catch (Exception oe) {

                                    }
                                }
                            });
                        } else {
                            actionButtonText.setText(modelData.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(1);
                            callButtonLayout.setVisibility(View.GONE);
                            actionButtonLayout.setVisibility(View.VISIBLE);
                            actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        handleButtonAction(modelData, activity);
                                    } catch (Exception oe) {

                                    }
                                }
                            });
                        }
                    } else if (callbackInterface != null && callbackInterface.getCategoryId().equals("1") && callbackInterface.getSource() != null && callbackInterface.getSource().trim().length() > 0) {
                        actionButtonText.setText(callbackInterface.getSource());
                        buttonContainer.setVisibility(View.VISIBLE);
                        buttonContainer.setWeightSum(1);
                        callButtonLayout.setVisibility(View.GONE);
                        actionButtonLayout.setVisibility(View.VISIBLE);
                        actionButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                callbackInterface.openItemDetail(modelData, activity);
                            }
                        });
                    } else {
                        buttonContainer.setVisibility(View.GONE);
                    }
                }

            }
        } catch (Exception ed) {

        }
    }

    /**
     * Shows HTML offer text in the offer colour, or hides the view when the text is null or blank.
     */
    private void bindOfferText(ResultPageModel modelData, final Activity activity, final ResultPageView callbackInterface) {
        try {
            if (modelData.getOfferText() != null && modelData.getOfferText().trim().length() > 0) {
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // HTML is parsed first, and the trailing space is part of the span, so the colour
                // and font index cover it too.
                Spannable span2 = new SpannableString(Html.fromHtml(modelData.getOfferText() + " "));
                // FontIndexSpan(1) and the colour span both cover the whole parsed text.
                span2.setSpan(new FontIndexSpan(1), 0, span2.length(), 0);
                span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.jd_offer)), 0, span2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(span2);
                // LinkMovementMethod makes any links in the parsed HTML respond to taps.
                offerText.setMovementMethod(LinkMovementMethod.getInstance());
                offerText.setText(ssb, TextView.BufferType.SPANNABLE);
                offerText.setVisibility(View.VISIBLE);
                offerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                offerText.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds one spannable line: the price text, then the optional percent text, then the optional
     * strike price after two spaces. bindProductCard calls it only when the price text is
     * non-blank. Any uncaught failure leaves priceText with its previous content.
     */
    private void bindPriceText(final ResultPageModel modelData, final Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // The price node is read without a null check. The caller's check guarantees it is
            // present.
            Spannable span1 = new SpannableString(Html.fromHtml(modelData.getPriceNode().getPriceText() + " "));
            try {
                if (modelData.getPriceNode().getPriceTextSize() != null && modelData.getPriceNode().getPriceTextSize().trim().length() > 0) {
                    // The size is taken in dp and converted to pixels. Example: "18" on a
                    // density-2.0 screen gives 36 px, while "18sp" fails parseInt and the catch
                    // applies the 16 dp default instead.
                    span1.setSpan(new AbsoluteSizeSpan((int) ((Integer.parseInt(modelData.getPriceNode().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density))), 0, span1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                span1.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Font index 3 and black are applied to the price part only. The parts appended later
            // get their own spans.
            span1.setSpan(new FontIndexSpan(3), 0, span1.length(), 0);
            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black)), 0, span1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(span1);


            // The percent part is appended straight after the price's trailing space, with no
            // extra separator.
            if (modelData.getPriceNode().getPercentText() != null && modelData.getPriceNode().getPercentText().trim().length() > 0) {
                Spannable span2 = new SpannableString(Html.fromHtml("" + modelData.getPriceNode().getPercentText()));
                // set font size
                try {
                    if (modelData.getPriceNode().getPercentTextSize() != null && modelData.getPriceNode().getPercentTextSize().trim().length() > 0) {
                        // Same dp-to-pixel rule as the price, with a 14 dp default used for blank
                        // or unparseable sizes.
                        span2.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(modelData.getPriceNode().getPercentTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        span2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception ed) {
                    span2.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span2.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Font index 1 and the price_percent colour cover the whole percent part.
                span2.setSpan(new FontIndexSpan(1), 0, span2.length(), 0);
                span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.price_percent)), 0, span2.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(span2);
            }
            try {
                // The strike price is used as plain text, not HTML. It is struck through, sized 14
                // dp and given a fixed literal colour.
                if (modelData.getStrikePrice() != null && modelData.getStrikePrice().trim().length() > 0) {
                    Spannable spanOffer = new SpannableString(modelData.getStrikePrice());
                    spanOffer.setSpan(new StrikethroughSpan(), 0, spanOffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanOffer.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, spanOffer.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanOffer.setSpan(new FontIndexSpan(1), 0, spanOffer.length(), 0);
                    spanOffer.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, spanOffer.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Two plain spaces separate the strike price from the preceding parts and
                    // carry no spans.
                    ssb.append("  ");
                    ssb.append(spanOffer);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // LinkMovementMethod lets links inside the parsed HTML respond to taps.
            priceText.setMovementMethod(LinkMovementMethod.getInstance());
            priceText.setText(ssb, TextView.BufferType.SPANNABLE);

            // A click handler is attached only when the price request flag is exactly "1".
            if (modelData != null && modelData.getPriceRequestFlag() != null && modelData.getPriceRequestFlag().trim().length() > 0 && modelData.getPriceRequestFlag().equals("1")) {
                priceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The click does anything only when the host is a
                            // ProductDetailActivity that is not finishing and the model has price
                            // request data. city and area come from the fields at click time.
                            if (activity != null && activity instanceof ProductDetailActivity && !activity.isFinishing() && (modelData.getPriceRequestData()) != null) {

                                ((ProductDetailActivity) activity).openLoginOrLink(modelData.getPriceRequestData(), "", city, area);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                priceText.setOnClickListener(null);
            }
        } catch (Exception ed) {

        }
    }

    /**
     * Public entry point for the adapter. Neither onAdpaterChangeListener nor position is read
     * here. The order is: store city and area, bind the text rows, the price block, badges and
     * image, set the card click, then call updateButtons last.
     */
    public void bindProductCard(ResultPageModel modelData, Activity activity,
                                ResultPageView callbackinterface, OnPositionSelectedListener onAdpaterChangeListener,
                                int position, String city, String area) {

        // Stored first because the price click and card click listeners read these fields later
        // instead of capturing the arguments.
        this.city = city;
        this.area = area;
        // Bind product name
        if (modelData.getProductDisplayName() != null && modelData.getProductDisplayName().trim().length() > 0) {
            productNameText.setText(modelData.getProductDisplayName());
        } else {
            productNameText.setText(modelData.getProductName());
        }

        // Bind seller name
        if (modelData.getSellerName() != null && modelData.getSellerName().trim().length() > 0) {
            sellerNameText.setText(modelData.getSellerName());
            sellerNameText.setVisibility(View.VISIBLE);
        } else {
            sellerNameText.setVisibility(View.GONE);
        }

        // Bind location
        if (modelData.getAddress() != null && modelData.getAddress().trim().length() > 0) {
            locationText.setText(modelData.getAddress());
            locationContainer.setVisibility(View.VISIBLE);
        } else {
            locationContainer.setVisibility(View.GONE);
        }

        // Bind price text
        if (modelData.getPriceNode() != null && modelData.getPriceNode().getPriceText() != null && modelData.getPriceNode().getPriceText().trim().length() > 0) {
            bindPriceText(modelData, activity);
            priceText.setVisibility(View.VISIBLE);
        } else {
            priceText.setVisibility(View.GONE);
        }
        // Reset so the price container shows only if one of the later parts makes it visible in
        // this bind.
        priceContainer.setVisibility(View.GONE);
        // When the price node is null, the first access throws and the catch hides the price
        // container and both images in this block are skipped. Offer text and tags are bound
        // after it either way.
        try {
            priceContainer.setVisibility(View.GONE);
            // Bind discount text
            if (modelData.getPriceNode().getDiscountText() != null && modelData.getPriceNode().getDiscountText().trim().length() > 0) {
                discountText.setText(modelData.getPriceNode().getDiscountText());
                discountText.setVisibility(View.VISIBLE);
                priceContainer.setVisibility(View.VISIBLE);
            } else {
                discountText.setVisibility(View.GONE);
            }

            // Bind details text
            if (modelData.getPriceNode().getDetailsText() != null && modelData.getPriceNode().getDetailsText().trim().length() > 0) {

                try {

                    // Splits on the bullet character. Example: "Min 10 • Bulk • Cash" gives three
                    // pieces, and only "Min 10 " and " Bulk " are shown, joined with " • ", while
                    // " Cash" is dropped.
                    String[] detail_splitter = modelData.getPriceNode().getDetailsText().split("•");
                    if (detail_splitter != null && detail_splitter.length > 1) {
                        SpannableStringBuilder ssb = new SpannableStringBuilder();

                        Spannable span1 = new SpannableString(Html.fromHtml("" + detail_splitter[0]));

                        // A style colour that fails Color.parseColor falls back to price_percent.
                        // The first piece alone takes the custom colour.
                        if (modelData.getPriceNode().getDetailsStyle() != null && modelData.getPriceNode().getDetailsStyle().getTextColor() != null && modelData.getPriceNode().getDetailsStyle().getTextColor().trim().length() > 0) {
                            try {
                                span1.setSpan(new ForegroundColorSpan(Color.parseColor(modelData.getPriceNode().getDetailsStyle().getTextColor())), 0, span1.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.price_percent)), 0, span1.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        } else {
                            span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.price_percent)), 0, span1.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        // The second piece always uses price_percent, whatever colour the style
                        // gives.
                        Spannable span2 = new SpannableString(Html.fromHtml(" • " + detail_splitter[1]));
                        span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.price_percent)), 0, span2.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(span1);
                        ssb.append(span2);
                        detailsText.setMovementMethod(LinkMovementMethod.getInstance());
                        detailsText.setText(ssb, TextView.BufferType.SPANNABLE);
                    } else {
                        // No bullet: the whole string is set as plain text, and the colour is
                        // applied to the view instead of a span.
                        detailsText.setText(modelData.getPriceNode().getDetailsText());
                        try {
                            if (modelData.getPriceNode().getDetailsStyle() != null && modelData.getPriceNode().getDetailsStyle().getTextColor() != null && modelData.getPriceNode().getDetailsStyle().getTextColor().trim().length() > 0) {
                                detailsText.setTextColor(Color.parseColor(modelData.getPriceNode().getDetailsStyle().getTextColor()));
                            } else {
                                detailsText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.price_percent));
                            }
                        } catch (Exception e) {
                            detailsText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.price_percent));
                        }
                    }
                } catch (Exception e) {
                    // If anything above throws, the same plain-text fallback runs with its own
                    // colour handling.
                    detailsText.setText(modelData.getPriceNode().getDetailsText());
                    try {
                        if (modelData.getPriceNode().getDetailsStyle() != null && modelData.getPriceNode().getDetailsStyle().getTextColor() != null && modelData.getPriceNode().getDetailsStyle().getTextColor().trim().length() > 0) {
                            detailsText.setTextColor(Color.parseColor(modelData.getPriceNode().getDetailsStyle().getTextColor()));
                        } else {
                            detailsText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.price_percent));
                        }
                    } catch (Exception ek) {
                        detailsText.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.price_percent));
                    }
                }
                // Any non-blank details text shows both the details view and the shared price
                // container.
                detailsText.setVisibility(View.VISIBLE);
                priceContainer.setVisibility(View.VISIBLE);
            } else {
                detailsText.setVisibility(View.GONE);
            }
            // Bind offer image
            if (modelData.getPriceNode().getOfferImageUrl() != null && modelData.getPriceNode().getOfferImageUrl().trim().length() > 0) {
                try {
                    offerImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(offerImage,
                            modelData.getPriceNode().getOfferImageUrl(), 0, 0,
                            ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    priceContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                offerImage.setVisibility(View.GONE);
            }
            // Bind secondary image
            if (modelData.getPriceNode().getSecondaryImageUrl() != null && modelData.getPriceNode().getSecondaryImageUrl().trim().length() > 0) {
                try {
                    secondaryImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(secondaryImage,
                            modelData.getPriceNode().getSecondaryImageUrl(), 0, 0,
                            ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    priceContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                secondaryImage.setVisibility(View.GONE);
            }
        } catch (Exception ed) {
            priceContainer.setVisibility(View.GONE);
        }
        // Each call has its own catch, so a failure in offer text binding does not skip the tags.
        try {
            // Bind offer text
            bindOfferText(modelData, activity, callbackinterface);
        } catch (Exception eio) {
        }
        try {
            HomepageUtils.bindNodeText((ResultPageData) modelData, activity, tagText);
        } catch (Exception ex) {
        }
        // Show/hide verified badge
        if (modelData.getVerifiedFlag() != null && modelData.getVerifiedFlag().equals("1")) {
            verifiedBadge.setVisibility(View.VISIBLE);
        } else {
            verifiedBadge.setVisibility(View.GONE);
        }


        // Bind secondary image
        if (modelData.getPriceNode() != null && modelData.getPriceNode().getSecondaryImageUrl() != null && modelData.getPriceNode().getSecondaryImageUrl().trim().length() > 0) {
            try {
                secondaryImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithDefaultListener(secondaryImage,
                        modelData.getPriceNode().getSecondaryImageUrl(), 0, 0,
                        ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                priceContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else {
            secondaryImage.setVisibility(View.GONE);
        }

        // Load product image
        try {
            try {
            // Image priority: overlay URL (rounded), then the first catalogue item, then the
            // thumbnail URL, then the placeholder through Glide. Only the first branch shows
            // overlayBadge.
            if (modelData.getImageOverlay() != null && modelData.getImageOverlay().getImageUrl() != null && modelData.getImageOverlay().getImageUrl().trim().length() > 0) {
                overlayBadge.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithDefaultListener(productImage,
                        modelData.getImageOverlay().getImageUrl(), 0, 0,
                        ImageLoader.SCALE_ROUNDED, R.drawable.placeholder_square, Priority.HIGH);
            } else if (modelData.getCatalogue() != null && modelData.getCatalogue().getCount() > 0) {
                // The params are read and set back unchanged. setLayoutParams also requests a new
                // layout.
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) productImage.getLayoutParams();
                overlayBadge.setVisibility(View.GONE);
                productImage.setLayoutParams(imageParams);
                if (modelData.getCatalogue().getBaseUrls() != null && modelData.getCatalogue().getBaseUrls().size() > 0) {
                    // The URL is the first base URL joined directly to the first item's path, for
                    // example base "b/" and path "p.jpg" give "b/p.jpg". A positive count with an
                    // empty item list throws here, and the catch loads the placeholder.
                    ImageLoader.getInstance().loadImageWithDefaultListener(productImage, modelData.getCatalogue().getBaseUrls().get(0) + modelData.getCatalogue().getItems().get(0).getPath(), 0, 0,
                            ImageLoader.SCALE_CENTER_CROP, R.drawable.placeholder_square, Priority.HIGH);
                } else {
                    ImageLoader.getInstance().loadImageWithDefaultListener(productImage, modelData.getCatalogue().getItems().get(0).getPath(), 0, 0,
                            ImageLoader.SCALE_CENTER_CROP, R.drawable.placeholder_square, Priority.HIGH);

                }
            } else if (modelData.getThumbnailUrl() != null && !modelData.getThumbnailUrl().trim().isEmpty()) {
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) productImage.getLayoutParams();
                overlayBadge.setVisibility(View.GONE);
                productImage.setLayoutParams(imageParams);
                ImageLoader.getInstance().loadImageWithDefaultListener(productImage, modelData.getThumbnailUrl(), 0, 0,
                        ImageLoader.SCALE_CENTER_CROP, R.drawable.placeholder_square, Priority.HIGH);
            } else {
                overlayBadge.setVisibility(View.GONE);
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.placeholder_square).into(productImage);
            }
            } catch (Exception e) {
                Glide.with(VectorApp.getInstance())
                        .load(R.drawable.placeholder_square).into(productImage);
            }

            // The card listener is set even if image selection threw. The listener reads
            // modelData when the user taps.
            recommendedCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fire analytics event

                    try {
                        // An analytics bundle carries the page type, CTA name, product name and
                        // seller name before any navigation.
                        Bundle bundle = new Bundle();
                        bundle.putString("page_type", DeepLinkRouter.PAGE_TYPE);
                        bundle.putString("cta_name", "recommended_section");
                        bundle.putString("product_name", modelData.getProductName());
                        bundle.putString("seller_name", modelData.getSellerName());

                        AnalyticsEvents.trackEvent("pid_page_interaction", bundle);
                        // A new fragment is created for every tap, and its arguments bundle is
                        // built below.
                        ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
                        Bundle args = new Bundle();
                        args.putString("shopCase", "spcall");
                        args.putString("shopAsFlag", "1");
                        args.putString("shopEnFlag", "1");
                        args.putString("shopEnid", modelData.getCityDisplayName());
                        args.putString("national_catid", modelData.getNationalCatId());
                        args.putString("shopSearch", modelData.getProductName());
                        // data_city is filled from the callback's search keyword. This throws if
                        // callbackinterface is null, and the outer catch then cancels the
                        // navigation.
                        args.putString("data_city", callbackinterface.getSearchKeyword());
                        try {

                            // The thumbnail follows the same catalogue-then-thumbnail rule as the
                            // image load, but ignores the overlay URL.
                            JSONObject json = new JSONObject();
                            json.put("name", modelData.getProductName());
                            try {
                                if (modelData.getCatalogue() != null && modelData.getCatalogue().getCount() > 0) {
                                    if (modelData.getCatalogue().getBaseUrls() != null && modelData.getCatalogue().getBaseUrls().size() > 0) {
                                        json.put("thumbnail", modelData.getCatalogue().getBaseUrls().get(0) + modelData.getCatalogue().getItems().get(0).getPath());
                                    } else {
                                        json.put("thumbnail", modelData.getCatalogue().getItems().get(0).getPath());
                                    }
                                } else {
                                    json.put("thumbnail", modelData.getThumbnailUrl());
                                }
                            } catch (Exception od) {
                                // If the catalogue lookup throws, for example on an empty item
                                // list, the plain thumbnail URL is used instead.
                                json.put("thumbnail", modelData.getThumbnailUrl());
                            }

                            args.putString("jsondata", json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The whole model is passed to the fragment. putSerializable accepts it
                        // because ResultPageModel is Serializable.
                        args.putSerializable("modeldata", modelData);

                        // The price node is passed only when the price request flag is null, blank
                        // or anything other than "1" (case-insensitive). Example: "0" includes it,
                        // while "1" leaves it out.
                        if (modelData != null && (modelData.getPriceRequestFlag() == null || ((modelData.getPriceRequestFlag() != null && modelData.getPriceRequestFlag() != null && modelData.getPriceRequestFlag().trim().length() == 0) || ((modelData.getPriceRequestFlag() != null && modelData.getPriceRequestFlag() != null && modelData.getPriceRequestFlag().trim().length() > 0) && (!modelData.getPriceRequestFlag().equalsIgnoreCase("1")))))) {
                            args.putSerializable("pricenode", modelData.getPriceNode());
                        }
                        // Read from the fields when tapped, so the values come from this holder's
                        // latest bind.
                        args.putString("CITY", ProductDetailViewHolder2.this.city);
                        args.putString("AREA", ProductDetailViewHolder2.this.area);
                        args.putBoolean("isResult", true);

                        // we can also send the search referral type
                        try {
                            if (modelData != null) {
                                // The tab list, from_page and the search referral type are added
                                // together, and only when the tab list is non-empty.
                                if (modelData.getTabDetails() != null && modelData.getTabDetails().size() > 0) {
                                    args.putStringArrayList("tab_details", modelData.getTabDetails());
                                    args.putString("from_page", DeepLinkRouter.FROM_PAGE);
                                    args.putString("SEARCH_REFERRAL_TYPE", modelData.getSearchReferralType());
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // The fragment opens with the built bundle, the router's fragment tag and
                        // an empty JSON object.
                        VectorApp.getInstance()
                                .openFragmentScreen(activity, fragment, args, DeepLinkRouter.FRAGMENT_TAG, new org.json.JSONObject());


                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
            // Any failure here shows the placeholder.
            Glide.with(VectorApp.getInstance())
                    .load(R.drawable.placeholder_square).into(productImage);
        }

        // Update button states
        updateButtons(modelData, activity, callbackinterface);
    }

    /**
     * Returns a new LinkedHashMap on each call, so callers can add to it freely and its keys keep
     * insertion order. Three values are read from preferences on every call. handleCallAction uses
     * it for both the direct call request and the list dialog.
     */
    public LinkedHashMap<String, String> buildTrackingParams(ResultPageModel modelData) {
        LinkedHashMap<String, String> data = new LinkedHashMap<>();

        data.put("ll", "pdetail");
        data.put("frmpg", "pdetail");
        data.put("b2b", "1");
        // The paid status goes in as given and may be null, which LinkedHashMap accepts.
        data.put("pstatus", modelData.getPaidStatus());
        // An empty string is sent when no user city is stored.
        data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        data.put("wap", "1");
        data.put("isdcode", "isdcode");
        data.put("mobtyp", "2");
        data.put("source", "2");
        data.put("native", "1");
        data.put("version", "1309");
        // Falls back to "+91" when no running country code is stored.
        data.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        // An empty string is sent when no user name is stored.
        data.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return data;
    }
}

/*
 * Fills one product card in a RecyclerView list from a ResultPageModel and wires its taps.
 * bindData drives it: it copies optional labels from the page JSON into fields, fills the card's
 * text and images, then sets the two action buttons through updateButtons when that JSON is given,
 * or through bindTransactionButtons when it is null. Call taps reach startCall, which either
 * routes a call URL to DeepLinkRouter or dials from a parsed number list. Best-price taps reach
 * handleLoginRedirect, and card taps reach openDetailPage. The click handlers read the label
 * fields and nationalCatId later, so bindData must run before any tap.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.content.Intent;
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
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
 * Every field lives as long as the recycled holder, so a value set by one bindData call stays in
 * place for the next row unless that call overwrites it.
 */
public class ProductCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Product thumbnail, loaded center-cropped, and the badge image taken from the price node;
     * bindData binds both.
     */
    private ImageView productImage;
    private ImageView badgeImage;
    /**
     * Text views for the card body; infoText carries the offer text and descriptionText carries
     * the two-part line-five text built in bindDescription.
     */
    private TextView titleText, subtitleText, infoText, priceText, descriptionText;
    /**
     * specsFirstText and specsSecondText show at most the first two specs, tagText comes from the
     * price node, and callButtonText and bestPriceButtonText are the labels of the two action
     * slots.
     */
    private TextView specsFirstText, specsSecondText, tagText, callButtonText, bestPriceButtonText, extraText;
    /**
     * Side image from the price node; showing it also reveals infoContainer.
     */
    private AppCompatImageView sideImage;
    /**
     * Row that holds the side image, badge and tag; bindData hides it first and shows it only when
     * at least one of the three has content.
     */
    private LinearLayout infoContainer;
    /**
     * Preferred click target for opening the detail page; when it is null, cardView takes the
     * click instead.
     */
    private ConstraintLayout cardLayout;
    /**
     * First action slot. It normally starts a call, but some updateButtons branches label it with
     * the vertical-data button text instead, and when calling is off that label comes with a
     * listener that does nothing.
     */
    private RelativeLayout callButtonLayout;
    /**
     * Second action slot; every listener bound to it goes through handleLoginRedirect.
     */
    private RelativeLayout bestPriceLayout;
    /**
     * Wraps both action slots and is set to GONE in the branches where neither slot has anything
     * to show.
     */
    private LinearLayout buttonContainer;
    /**
     * Location strings copied into the lead tracking call and into the detail bundle under CITY
     * and AREA; they may be null, which the bundle accepts.
     */
    private String city, area;
    /**
     * Root view used as the fallback click target when cardLayout is null.
     */
    private View cardView;
    /**
     * Call button label from "calltext" in the page JSON; when it is blank, updateButtons leaves
     * whatever label the view already had.
     */
    String callText;
    /**
     * Best-price button label from "bdtextdata" in the page JSON; in several updateButtons
     * branches a non-blank value is what makes the best-price slot appear.
     */
    String bestPriceText;
    /**
     * Value of "newbddesign" from the page JSON, stored as read.
     */
    String newDesignFlag;
    private AppCompatImageView verifiedIcon;
    /**
     * Value of "national_catid" from the page JSON; startCall puts it into the SMS event objects
     * it builds.
     */
    String nationalCatId;
    /**
     * When this holds a non-blank name, openDetailPage sends it as the detail page's model data in
     * place of the tapped row; its category id and tracking extras also feed the lead record.
     */
    ResultPageModel model;

    /**
     * Runs in two independent steps: lead and analytics tracking, then navigation. Each step has
     * its own catch, so a failure in tracking, for instance from a null model, never stops the
     * detail page from opening.
     */
    private void openDetailPage(Activity activity, ResultPageModel data) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setTrackingId(data.getTrackingId());
            // The lead label is a fixed prefix followed by the product name, so a row named "Steel
            // Rack" is recorded as "ctid_30_Steel Rack"; the analytics event below sends the same
            // label.
            leadsTracker.trackProductOpen((ResultPageData) model, data.getNationalCatId(), model.getCategoryId(),
                    "ctid_30_" + data.getName(),
                    DeepLinkRouter.LEAD_SOURCE, city, area, new JSONObject(), model.getTrackingExtra(), model.getTrackingData());
            AnalyticsTracker.getInstance().trackEvent("interpge",
                    "ctid_30_" + data.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The fragment is created without arguments; its data travels in the bundle that
            // openFragment receives at the end.
            ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            // Fixed flags that go to the detail page together with the row's shop id, national
            // category id and name.
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            bundle.putString("shopEnid", data.getShopEnid());
            bundle.putString("national_catid", data.getNationalCatId());
            bundle.putString("shopSearch", data.getName());

            if (data != null) {
                try {
                    // Copied into a new ArrayList because Bundle.putStringArrayList takes that
                    // type; a null or empty carry-forward list adds no key at all.
                    if (data.getCarryForward() != null && data.getCarryForward().size() > 0) {
                        ArrayList<String> carrayList = new ArrayList<>();
                        carrayList.addAll(data.getCarryForward());
                        bundle.putStringArrayList("carry_forward",
                                carrayList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Builds the small "jsondata" object holding the product name and one thumbnail.
                JSONObject productname = new JSONObject();
                productname.put("name", data.getName());
                try {
                    // Thumbnail choice: with a non-empty catalogue, the first item's image path is
                    // used, prefixed by the first base URL when base URLs exist; without a
                    // catalogue, the row thumbnail is used. For example, base "img/" and path
                    // "p1.jpg" give "img/p1.jpg". Any exception inside, such as an empty items
                    // list, falls back to the row thumbnail.
                    if (data.getCatalogue() != null && data.getCatalogue().getCount() > 0) {
                        if (data.getCatalogue().getBaseUrls() != null && data.getCatalogue().getBaseUrls().size() > 0) {
                            productname.put("thumbnail", data.getCatalogue().getBaseUrls().get(0) + data.getCatalogue().getItems().get(0).getImagePath());
                        } else {
                            productname.put("thumbnail", data.getCatalogue().getItems().get(0).getImagePath());
                        }
                    } else {
                        productname.put("thumbnail", data.getThumbnail());
                    }
                } catch (Exception e) {
                    productname.put("thumbnail", data.getThumbnail());
                }

                bundle.putString("jsondata", productname.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The shared model is sent when it has a non-blank name; otherwise the tapped
                // row's data is sent, and isResult is set to true only in that case.
                if (model != null && model.getName() != null && model.getName().trim().length() > 0) {
                    bundle.putSerializable("modeldata", model);
                } else {
                    bundle.putSerializable("modeldata", data);
                    bundle.putBoolean("isResult", true);
                }

            } catch (Exception e) {
                // If the check itself throws, the row's data is sent exactly as in the else
                // branch.
                bundle.putSerializable("modeldata", data);
                bundle.putBoolean("isResult", true);
                e.printStackTrace();
            }

            // The price node is passed on unless the hide-price flag is "1"
            if (data != null) {
                if ((data != null && data.getHidePriceFlag() != null) && ((data.getHidePriceFlag() != null && data.getHidePriceFlag().trim().length() > 0) && (data.getHidePriceFlag().trim().length() > 0 && data.getHidePriceFlag().equalsIgnoreCase("1")))) {

                } else {
                    bundle.putSerializable("pricenode", data.getPriceNode());
                }
            }
            bundle.putString("CITY", city);
            bundle.putString("AREA", area);

            if (data != null) {
                try {
                    // tab_details is added only when the row has at least one tab entry.
                    if (data.getTabDetails() != null && data.getTabDetails().size() > 0) {
                        bundle.putStringArrayList("tab_details", data.getTabDetails());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Opens the detail fragment under DETAIL_FRAGMENT_TAG with an empty JSON object; the
            // outer catch swallows any failure, so a failed open leaves the list on screen with no
            // message.
            VectorApp.getInstance().openFragment(activity, productDetailsTabFragment,
                    bundle, DeepLinkRouter.DETAIL_FRAGMENT_TAG,
                    new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Starts a call for the row in one of two ways. A non-blank call URL sends a CallRequest built
     * from the row to DeepLinkRouter.allocateCall, and nothing else runs here. Otherwise the
     * method reads numbers from the row's toll-free, landline and mobile strings, in that order,
     * and the count decides the path: one number dials at once, two or more open a chooser, and
     * none does nothing.
     */
    private void startCall(ResultPageModel data, Activity activity) {
        if (data.getCallUrl() != null && data.getCallUrl().trim().length() > 0) {
            CallRequest mCallRequest = new CallRequest();
            mCallRequest.setContactInfo(data.getPhoneNumbers());
            mCallRequest.setContractId(data.getDocId());
            mCallRequest.setCompanyName(data.getName());
            mCallRequest.setPaidStatus(data.getPaidStatus());
            mCallRequest.setFromPage("Int_result");
            mCallRequest.setFromPageOrigin("1");
            mCallRequest.setCallDisconLink(data.getCallDisconLink());
            mCallRequest.setSmsEmailLink(data.getSmsEmailLink());
            DeepLinkRouter.getInstance().allocateCall(data.getCallUrl(),
                    mCallRequest, activity);
        } else {
            // Each PhoneNumberData gets the dialable number in extra, the doc id in name and the
            // company name in number; the one-number path below reads them back with the same
            // mapping, so both sides must change together.
            if (data.getPhoneNumbers() != null) {
                ArrayList<PhoneNumberData> numberlist = new ArrayList<PhoneNumberData>();
                if (data.getPhoneNumbers().getTollFree() != null && data.getPhoneNumbers().getTollFree().trim().length() > 0) {
                    // The string is split on commas, blank pieces are skipped and the rest are
                    // kept untrimmed. For example, "1800 111, ,022 5555" yields two entries, "1800
                    // 111" and "022 5555", and the middle blank piece is dropped.
                    String arrTollFree[] = data.getPhoneNumbers().getTollFree().split(",");
                    if (arrTollFree != null && arrTollFree.length > 0) {
                        for (String number : arrTollFree) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(number);
                                // Region tags which list an entry came from: toll-free here,
                                // contactType for landline entries and mobileType for mobile
                                // entries.
                                numberData.setRegion(PhoneNumberData.tollFreeType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numberlist.add(numberData);
                            }
                        }
                    }
                }

                // Landline numbers are added after the toll-free ones, so the list keeps that
                // source order.
                if (data.getPhoneNumbers().getLandline() != null && data.getPhoneNumbers().getLandline().trim().length() > 0) {
                    String arrLandLine[] = data.getPhoneNumbers().getLandline().split(",");
                    if (arrLandLine != null && arrLandLine.length > 0) {
                        for (String number : arrLandLine) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(number);
                                numberData.setRegion(PhoneNumberData.contactType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numberlist.add(numberData);
                            }
                        }
                    }
                }

                // Mobile numbers are added last.
                if (data.getPhoneNumbers().getMobile() != null && data.getPhoneNumbers().getMobile().trim().length() > 0) {
                    String arrMobile[] = data.getPhoneNumbers().getMobile().split(",");
                    if (arrMobile != null && arrMobile.length > 0) {
                        for (String number : arrMobile) {
                            if (number.trim().length() > 0) {
                                PhoneNumberData numberData = new PhoneNumberData();
                                numberData.setExtra(number);
                                numberData.setRegion(PhoneNumberData.mobileType);
                                numberData.setName(data.getDocId());
                                numberData.setNumber(data.getName());
                                numberlist.add(numberData);
                            }
                        }
                    }
                }
                // With exactly one number no chooser is shown: the number is dialled straight
                // away, and only then is the call reported to the call API.
                if (numberlist.size() == 1) {
                    LeadsTracker.getInstance().dialNumber(activity, numberlist.get(0).getExtra());
                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                        LinkedHashMap<String, String> param = new LinkedHashMap<>();
                        param.put("contractid", numberlist.get(0).getName());
                        param.put("companyName", numberlist.get(0).getNumber());
                        param.put("phoneNo", numberlist.get(0).getExtra());
                        param.put("b2b", "1");
                        param.put("vid", "311");
                        // vnumber is "1" only when the entry's region equals
                        // PhoneNumberData.vNumberType, and "0" otherwise.
                        param.put("vnumber", numberlist.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        // The shared call parameters are appended after the call-specific keys;
                        // LinkedHashMap keeps that order, and any key present in both would take
                        // the later value.
                        param.putAll(getCallParams(data));
                        // Reporting failures are caught and dropped, so a failed post never
                        // affects the dial that already happened.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), param, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception e) {

                    }

                    try {
                        JSONObject objSMSEvent = new JSONObject();
                        // The SMS link event is logged only when the row's call-disconnect link is
                        // "1" and its SMS link is non-empty; is_verified is added only when the
                        // user profile is complete.
                        if ("1".equals(data.getCallDisconLink()) && data.getSmsEmailLink() != null && data.getSmsEmailLink().length() > 0) {
                            objSMSEvent.put("catid", data.getDocId());
                            objSMSEvent.put("frmpg", "Int_result");
                            objSMSEvent.put("national_catid", nationalCatId);
                            objSMSEvent.put("paidstatus", data.getPaidStatus());
                            objSMSEvent.put("docid", data.getDocId());
                            objSMSEvent.put("did", data.getDocId());
                            objSMSEvent.put("bd", "1");
                            objSMSEvent.put("b2b", "1");
                            objSMSEvent.put("ask_mobile", "1");
                            if (HomepageUtils.isUserProfileComplete()) {
                                objSMSEvent.put("is_verified", "1");
                            }
                            objSMSEvent.put("sms_email_link", data.getSmsEmailLink());
                            HomepageUtils.logSmsLink(objSMSEvent);
                        }
                    } catch (Exception e) {

                    }
                } else if (numberlist.size() > 0) {
                    // With two or more numbers a chooser dialog lists them; the event object is
                    // passed even when the SMS condition fails, and in that case it is empty.
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    JSONObject eventObject = new JSONObject();
                    if ("1".equals(data.getCallDisconLink()) && data.getSmsEmailLink() != null && data.getSmsEmailLink().length() > 0) {
                        try {
                            eventObject.put("catid", data.getDocId());
                            eventObject.put("ncatid", nationalCatId);
                            eventObject.put("frmpg", "Int_result");
                            eventObject.put("national_catid", nationalCatId);
                            eventObject.put("paidstatus", data.getPaidStatus());
                            eventObject.put("docid", data.getDocId());
                            eventObject.put("did", data.getDocId());
                            eventObject.put("bd", "1");
                            eventObject.put("b2b", "1");
                            eventObject.put("ask_mobile", "1");
                            if (HomepageUtils.isUserProfileComplete()) {
                                eventObject.put("is_verified", "1");
                            }
                            eventObject.put("sms_email_link", data.getSmsEmailLink());
                        } catch (Exception e) {
                        }
                    }
                    // The dialog gets two empty strings, the event object and the same shared call
                    // parameters that the one-number path posts.
                    DeepLinkRouter.getInstance().showCallListDialog(numberlist,
                            activity, "", "", eventObject,
                            getCallParams(data));
                }
            }
        }
    }

    /**
     * Chooses which action slots show and what they do. Both slots are hidden first, then the call
     * flag, the phone number object, the row's vertical data and the configured labels select one
     * branch. For example, call flag "1", a non-blank mobile string, no vertical data and a blank
     * bestPriceText show only the call slot; the same row with bestPriceText "Get Price" also
     * shows the best-price slot with that label.
     */
    private void updateButtons(ResultPageModel data, Activity activity) {
        try {
            callButtonLayout.setVisibility(View.GONE);
            bestPriceLayout.setVisibility(View.GONE);
            // Only the exact string "1" enables calling; any other value, including null, goes to
            // the final else branch.
            if (data.getCallFlag() != null && data.getCallFlag().equals("1")) {
                if (data.getPhoneNumbers() != null) {
                    // A null number string counts as blank.
                    if ((data.getPhoneNumbers().getTollFree() != null && data.getPhoneNumbers().getTollFree().trim().length() > 0) || (data.getPhoneNumbers().getMobile() != null && data.getPhoneNumbers().getMobile().trim().length() > 0) || (data.getPhoneNumbers().getLandline() != null && data.getPhoneNumbers().getLandline().trim().length() > 0)) {
                        callButtonLayout.setVisibility(View.VISIBLE);
                        if (callText != null && callText.trim().length() > 0) {
                            callButtonText.setText(callText);
                        }

                        // Best-price label priority is the first vertical-data entry's button
                        // text, then bestPriceText; with neither, the slot is hidden and its
                        // listener is cleared.
                        if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                            bestPriceButtonText.setText(data.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        handleLoginRedirect(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            bestPriceButtonText.setText(bestPriceText);
                            buttonContainer.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        handleLoginRedirect(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            buttonContainer.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.GONE);
                            bestPriceLayout.setOnClickListener(null);
                        }
                        // The call listener is set here whichever best-price case applied above.
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startCall(data, activity);
                            }
                        });
                    } else if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                        // Numbers exist but all are blank. With bestPriceText set, the call slot
                        // shows the vertical-data text and still starts a call on tap; without it,
                        // only the best-price slot shows, labelled with the vertical-data text.
                        if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            callButtonText.setText(data.getVerticalData().get(0).getButton_text());
                            bestPriceButtonText.setText(bestPriceText);
                            buttonContainer.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        handleLoginRedirect(data, activity);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            callButtonLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        startCall(data, activity);
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } else {
                            bestPriceButtonText.setText(data.getVerticalData().get(0).getButton_text());
                            buttonContainer.setVisibility(View.VISIBLE);
                            callButtonLayout.setVisibility(View.GONE);
                            bestPriceLayout.setVisibility(View.VISIBLE);
                            bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        handleLoginRedirect(data, activity);
                                    } catch (Exception e) {
                                        try {
                                            e.printStackTrace();
                                        } catch (Exception ee) {

                                        }
                                    }
                                }
                            });
                        }
                    } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        // No usable numbers and no vertical data: only the best-price slot shows,
                        // and only when bestPriceText is set; otherwise this block changes nothing
                        // beyond the initial hiding.
                        bestPriceButtonText.setText(bestPriceText);
                        buttonContainer.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    handleLoginRedirect(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                    // Calling is enabled but the row has no phone number object; the branches
                    // mirror the blank-numbers case above.
                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        callButtonText.setText(data.getVerticalData().get(0).getButton_text());
                        bestPriceButtonText.setText(bestPriceText);
                        buttonContainer.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    handleLoginRedirect(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    startCall(data, activity);
                                } catch (Exception e) {

                                }
                            }
                        });
                    } else {
                        // This branch shows buttonContainer so that the best-price slot is visible.
                        bestPriceButtonText.setText(data.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    handleLoginRedirect(data, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ee) {

                                    }
                                }
                            }
                        });
                    }
                } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                    bestPriceButtonText.setText(bestPriceText);
                    buttonContainer.setVisibility(View.VISIBLE);
                    callButtonLayout.setVisibility(View.GONE);
                    bestPriceLayout.setVisibility(View.VISIBLE);
                    bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                handleLoginRedirect(data, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Nothing to show at all, so the whole button row is removed.
                    buttonContainer.setVisibility(View.GONE);
                }
            } else {
                // Calling is disabled here: the call slot can still appear carrying the
                // vertical-data text, but only when bestPriceText is also set.
                if (data.getVerticalData() != null && data.getVerticalData().size() > 0) {
                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        callButtonText.setText(data.getVerticalData().get(0).getButton_text());
                        bestPriceButtonText.setText(bestPriceText);
                        buttonContainer.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    handleLoginRedirect(data, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Calling is not enabled for this listing, so the call button does nothing
                        callButtonLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    } else {
                        bestPriceButtonText.setText(data.getVerticalData().get(0).getButton_text());
                        buttonContainer.setVisibility(View.VISIBLE);
                        callButtonLayout.setVisibility(View.GONE);
                        bestPriceLayout.setVisibility(View.VISIBLE);
                        bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    handleLoginRedirect(data, activity);
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                    } catch (Exception ee) {

                                    }
                                }
                            }
                        });
                    }
                } else if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                    bestPriceButtonText.setText(bestPriceText);
                    buttonContainer.setVisibility(View.VISIBLE);
                    callButtonLayout.setVisibility(View.GONE);
                    bestPriceLayout.setVisibility(View.VISIBLE);
                    bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                handleLoginRedirect(data, activity);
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
     * Binds buttons from the row's own transaction list, used when bindData gets no page JSON.
     * Entry 0 drives the call slot and entry 1 the best-price slot, and a missing or null entry
     * hides its slot. A null or empty list hides the whole button row.
     */
    private void bindTransactionButtons(final ArrayList<Transactionbtn> transactionbtns, final ResultPageModel data, final Activity activity) {
        if (transactionbtns != null && transactionbtns.size() > 0) {
            buttonContainer.setVisibility(View.VISIBLE);

            if (transactionbtns.get(0) != null) {
                callButtonLayout.setVisibility(View.VISIBLE);
                // The slot label comes straight from the entry's text.
                callButtonText.setText(transactionbtns.get(0).getTxt());
                callButtonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The search event is logged only when the host is JdmartMainActivity; the
                        // call starts either way.
                        if (activity instanceof JdmartMainActivity) {
                            ((JdmartMainActivity) activity).logSearchEvent("call");

                        }
                        startCall(data, activity);
                    }
                });
            } else {
                callButtonLayout.setVisibility(View.GONE);
            }

            if (transactionbtns.size() > 1 && transactionbtns.get(1) != null) {
                bestPriceLayout.setVisibility(View.VISIBLE);
                bestPriceButtonText.setText(transactionbtns.get(1).getTxt());
                bestPriceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (activity instanceof JdmartMainActivity) {
                                ((JdmartMainActivity) activity).logSearchEvent("get_best_price");
                            }
                            // Logging runs before the redirect, and a failure in either is printed
                            // and dropped.
                            handleLoginRedirect(data, activity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                bestPriceLayout.setVisibility(View.GONE);
            }

        } else {
            buttonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the description from the row's line-five object as two styled parts: node1 at size 13
     * with FontSpan(3) in SteelGray, then node2 at size 11 with FontSpan(1) in ThinBoldTextColor.
     * Sizes are multiplied by display density, so at density 2.0 node1 is 26 px and node2 is 22
     * px. Both nodes are parsed as HTML, so any markup is rendered rather than shown.
     */
    private void bindDescription(final ResultPageModel data, Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // node1 is trimmed without a null check; a null node1 throws and the catch hides the
            // view, the same result as a missing object.
            if (data.getLineFiveObject() != null && data.getLineFiveObject().getNode1().trim().length() > 0) {
                // The trailing space keeps node1 from running into node2.
                Spannable span = new SpannableString(Html.fromHtml(data.getLineFiveObject().getNode1() + " "));
                span.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new FontSpan(3), 0, span.length(), 0);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(span);

                if (data.getLineFiveObject().getNode2() != null && data.getLineFiveObject().getNode2().trim().length() > 0) {
                    Spannable span1 = new SpannableString(Html.fromHtml(data.getLineFiveObject().getNode2() + ""));
                    span1.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span1.setSpan(new FontSpan(1), 0, span1.length(), 0);
                    span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ThinBoldTextColor)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(span1);
                }

                // LinkMovementMethod lets link spans produced by the HTML parsing respond to taps.
                descriptionText.setMovementMethod(LinkMovementMethod.getInstance());
                // A description that is only whitespace after parsing is hidden rather than shown
                // empty.
                if (ssb.toString().trim().length() > 0) {
                    descriptionText.setText(ssb, TextView.BufferType.SPANNABLE);
                    descriptionText.setVisibility(View.VISIBLE);
                } else {
                    descriptionText.setVisibility(View.GONE);
                }
            } else {
                descriptionText.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            descriptionText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the price text as the price followed by an optional suffix, each with its own size,
     * font and colour. Sizes come from the price node as whole numbers scaled by display density;
     * a blank or non-numeric size falls back to 16 for the price and 14 for the suffix. For
     * example, size "18" at density 3.0 gives 54 px, while "18.5" fails Integer.parseInt and gives
     * 48 px.
     */
    private void bindPrice(ResultPageModel data, Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            Spannable span = new SpannableString(Html.fromHtml((data.getPriceNode().getPrice() != null ? data.getPriceNode().getPrice() : "") + " "));
            try {
                if (data.getPriceNode().getPriceSize() != null && data.getPriceNode().getPriceSize().trim().length() > 0) {
                    span.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception e) {
                span.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Font and colour cover the whole price span and are applied after its size.
            span.setSpan(new FontSpan(3), 0, span.length(), 0);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(span);

            // The suffix is appended only when it is non-blank, right after the price's trailing
            // space.
            if (data.getPriceNode().getPriceSuffix() != null && data.getPriceNode().getPriceSuffix().trim().length() > 0) {
                Spannable span1 = new SpannableString(Html.fromHtml(data.getPriceNode().getPriceSuffix() + ""));
                try {
                    if (data.getPriceNode().getPriceSuffixSize() != null && data.getPriceNode().getPriceSuffixSize().trim().length() > 0) {
                        span1.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(data.getPriceNode().getPriceSuffixSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        span1.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    span1.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                span1.setSpan(new FontSpan(1), 0, span1.length(), 0);
                span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ThinBoldTextColor)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(span1);
            }
            // On any failure priceText keeps its previous content; bindData sets its visibility
            // after this returns.
            priceText.setMovementMethod(LinkMovementMethod.getInstance());
            priceText.setText(ssb, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {

        }
    }

    /**
     * Shows up to two specs, each as the display name plus a colon and two spaces, then the value
     * when it is non-blank. For example, name "Material" and value "Steel" render as "Material:
     * Steel ". With one spec the second line is hidden, specs past the second are not shown, and
     * an empty list or any exception hides both lines.
     */
    private void bindSpecs(ResultPageModel data, Activity activity) {
        try {
            if (data.getSpecsList() != null && data.getSpecsList().size() > 0) {
                if (data.getSpecsList().size() == 1) {
                    specsFirstText.setVisibility(View.VISIBLE);
                    specsSecondText.setVisibility(View.GONE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // Names use FontSpan(3) and values FontSpan(1), both in SteelGray.
                    Spannable span = new SpannableString(Html.fromHtml(data.getSpecsList().get(0).getDisplayName() + ":  "));
                    span.setSpan(new FontSpan(3), 0, span.length(), 0);
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(span);
                    if (data.getSpecsList().get(0).getDisplayValue() != null && data.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable span1 = new SpannableString(Html.fromHtml(data.getSpecsList().get(0).getDisplayValue() + " "));
                        span1.setSpan(new FontSpan(1), 0, span1.length(), 0);
                        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(span1);
                    }
                    specsFirstText.setMovementMethod(LinkMovementMethod.getInstance());
                    specsFirstText.setText(ssb, TextView.BufferType.SPANNABLE);
                } else {
                    specsFirstText.setVisibility(View.VISIBLE);
                    specsSecondText.setVisibility(View.VISIBLE);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    Spannable span = new SpannableString(Html.fromHtml(data.getSpecsList().get(0).getDisplayName() + ":  "));
                    span.setSpan(new FontSpan(3), 0, span.length(), 0);
                    span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(span);
                    if (data.getSpecsList().get(0).getDisplayValue() != null && data.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable span1 = new SpannableString(Html.fromHtml(data.getSpecsList().get(0).getDisplayValue() + " "));
                        span1.setSpan(new FontSpan(1), 0, span1.length(), 0);
                        span1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(span1);
                    }
                    specsFirstText.setMovementMethod(LinkMovementMethod.getInstance());
                    specsFirstText.setText(ssb, TextView.BufferType.SPANNABLE);

                    // The second line repeats the first line's styling for entry 1.
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                    Spannable span2 = new SpannableString(Html.fromHtml(data.getSpecsList().get(1).getDisplayName() + ":  "));
                    span2.setSpan(new FontSpan(3), 0, span2.length(), 0);
                    span2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb1.append(span2);
                    if (data.getSpecsList().get(1).getDisplayValue() != null && data.getSpecsList().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable span3 = new SpannableString(Html.fromHtml(data.getSpecsList().get(1).getDisplayValue() + " "));
                        span3.setSpan(new FontSpan(1), 0, span3.length(), 0);
                        span3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.SteelGray)), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb1.append(span3);
                    }
                    specsSecondText.setMovementMethod(LinkMovementMethod.getInstance());
                    specsSecondText.setText(ssb1, TextView.BufferType.SPANNABLE);

                }
            } else {
                specsFirstText.setVisibility(View.GONE);
                specsSecondText.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            specsFirstText.setVisibility(View.GONE);
            specsSecondText.setVisibility(View.GONE);
        }
    }

    /**
     * For a user with a complete profile, opens the row's redirect link in the internal webview.
     * Otherwise it starts LoginActivity with a JSON string under VERIFICATIONOBJ that holds the
     * caller tag, the redirect link and hidegooglefacebooklogin set to true, using request code
     * 100 so that the result comes back to the same activity. Any failure is dropped silently.
     */
    public void handleLoginRedirect(final ResultPageModel data, final Activity activity) {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                HomepageUtils.launchInternalWebview(activity, data.getRedirectLink(), "");
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                JSONObject reqObj = new JSONObject();
                try {
                    reqObj.put("calledFrom", "b2blink");
                    reqObj.put("redirectlink", data.getRedirectLink());
                    reqObj.put("hidegooglefacebooklogin", true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("VERIFICATIONOBJ", reqObj.toString());
                activity.startActivityForResult(intent, 100);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Builds the shared call parameters that both the one-number post and the chooser dialog
     * receive. Most values are fixed; pstatus comes from the row, and city, country code and user
     * name come from stored preferences. When nothing is stored, the country code defaults to
     * "+91" and the other two to empty strings. LinkedHashMap keeps the insertion order.
     */
    public LinkedHashMap<String, String> getCallParams(ResultPageModel data) {
        LinkedHashMap<String, String> param = new LinkedHashMap<>();
        param.put("ll", "Int_result");
        param.put("frmpg", "Int_result");
        param.put("pstatus", data.getPaidStatus());
        param.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        param.put("wap", "1");
        param.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        param.put("mobtyp", "2");
        param.put("source", "2");
        param.put("native", "1");
        param.put("version", "1309");
        param.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        param.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return param;
    }


    /**
     * Entry point for each row. A non-null, non-empty page JSON supplies four strings from its
     * "results" object; when it is null or empty, those fields keep the values from the previous
     * row bound to this holder. Each section has its own catch, so a failure only hides or skips
     * that part, and an outer catch stops any other failure from reaching the adapter.
     */
    public void bindData(Activity activity, ResultPageModel data, JSONObject obj) {
        try {
            try {
                // optJSONObject returns null when "results" is missing, and the chained optString
                // then throws; the catch below leaves this field and every later one unchanged.
                if (obj != null && obj.length() > 0) {
                    callText = obj.optJSONObject("results").optString("calltext", "");
                    bestPriceText = obj.optJSONObject("results").optString("bdtextdata", "");
                    newDesignFlag = obj.optJSONObject("results").optString("newbddesign", "");
                    nationalCatId = obj.optJSONObject("results").optString("national_catid", "");
                    String ss = " calltext==" + callText + " bestpricetext==" + bestPriceText + " newDesign==" + newDesignFlag + " ncatId==" + nationalCatId;
                }
            } catch (Exception e) {
                try {
                    String ss = " calltext==" + e.getMessage();
                } catch (Exception e1) {
                    return;
                }
            }

            // High-priority center-crop load with R.drawable.noimage passed as the default
            // drawable; the thumbnail and title are set for every row.
            ImageLoader.getInstance().loadImageWithDefaultListener(productImage, data.getThumbnail(), 0, 0, ImageLoader.SCALE_CENTER_CROP, R.drawable.noimage, Priority.HIGH);

            titleText.setText(data.getName());

            if (data.getOfferText() != null && data.getOfferText().length() > 0) {
                infoText.setVisibility(View.VISIBLE);
                infoText.setText(data.getOfferText());
            } else {
                infoText.setVisibility(View.GONE);
            }

            try {
                if (data.getExtraText() != null && data.getExtraText().trim().length() > 0) {
                    extraText.setText(data.getExtraText());
                    extraText.setVisibility(View.VISIBLE);
                } else {
                    extraText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The price row shows when either the price or the suffix is non-blank; both branches
            // run the same bindPrice.
            if (data.getPriceNode() != null && data.getPriceNode().getPrice() != null && data.getPriceNode().getPrice().trim().length() > 0) {
                bindPrice(data, activity);
                priceText.setVisibility(View.VISIBLE);
            } else if (data.getPriceNode() != null && data.getPriceNode().getPriceSuffix() != null && data.getPriceNode().getPriceSuffix().trim().length() > 0) {
                bindPrice(data, activity);
                priceText.setVisibility(View.VISIBLE);
            } else {
                priceText.setVisibility(View.GONE);
            }


            // bindDescription sets its own visibility, including on failure.
            try {
                bindDescription(data, activity);
            } catch (Exception e) {
            }


            try {
                if (data.getSubtitle() != null && data.getSubtitle().trim().length() > 0) {
                    subtitleText.setText(data.getSubtitle());
                    subtitleText.setVisibility(View.VISIBLE);
                } else {
                    subtitleText.setVisibility(View.GONE);
                }
                // Only the exact string "1" shows the verified icon.
                if (data.getVerifiedFlag() != null && data.getVerifiedFlag().equals("1")) {
                    verifiedIcon.setVisibility(View.VISIBLE);
                } else {
                    verifiedIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }

            // The reset must come before the three checks below, because each of them can reveal
            // the container and a later reset would hide what they showed.
            infoContainer.setVisibility(View.GONE);
            if (data.getPriceNode() != null && data.getPriceNode().getSideImageUrl() != null && data.getPriceNode().getSideImageUrl().trim().length() > 0) {
                try {
                    sideImage.setVisibility(View.VISIBLE);
                    // Side and badge images load unscaled, with 0 as the default drawable
                    // argument.
                    ImageLoader.getInstance().loadImageWithDefaultListener(sideImage, data.getPriceNode().getSideImageUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    infoContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                sideImage.setVisibility(View.GONE);
            }
            if (data.getPriceNode() != null && data.getPriceNode().getBadgeImageUrl() != null && data.getPriceNode().getBadgeImageUrl().trim().length() > 0) {
                try {
                    badgeImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithDefaultListener(badgeImage, data.getPriceNode().getBadgeImageUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    infoContainer.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                badgeImage.setVisibility(View.GONE);
            }
            if (data.getPriceNode() != null && data.getPriceNode().getTagText() != null && data.getPriceNode().getTagText().trim().length() > 0) {
                tagText.setText(data.getPriceNode().getTagText());
                tagText.setVisibility(View.VISIBLE);
                infoContainer.setVisibility(View.VISIBLE);
            } else {
                tagText.setVisibility(View.GONE);
            }

            // Whether the page JSON exists, not what it contains, picks the button mode: any
            // non-null obj, even an empty one, goes to updateButtons with the label fields as they
            // now stand.
            try {
                if (obj != null) {
                    updateButtons(data, activity);
                } else {
                    bindTransactionButtons(data.getTransactionButtons(), data, activity);
                }
            } catch (Exception e) {
            }

            // bindSpecs catches its own failures, so it runs outside any extra try here.
            bindSpecs(data, activity);

            // The listener captures this bind's activity and data, so each bind replaces the
            // previous row's target; openDetailPage also reads the model field at tap time.
            if (cardLayout != null) {
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDetailPage(activity, data);
                    }
                });
            } else {
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDetailPage(activity, data);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    protected ProductCardViewHolder() {
        super(null);
    }
}

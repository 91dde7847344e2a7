/*
 * Binds one product search result to a list row and sends the row's taps to calls, enquiries and a
 * product detail screen. bind is the entry point. It stores the position and handler, reads four
 * display strings from the optional page JSON, and fills text, images and price spans. It then
 * chooses between the JSON-driven buttons (bindButtons) and the model's own transaction buttons
 * (bindTransactionButtons). Click listeners read the position and handler fields when tapped, so
 * they use the values from the latest bind. Each action path logs lead events through LeadsTracker
 * before it calls, opens a login screen or pushes ProductDetailsTabFragment with a Bundle built
 * from the model.
 */
package com.velrevan.search.jdmart.adapters;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.FontIndexSpan;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds every child view, looked up once in the constructor. bind must run before any listener can
 * fire, because the listeners depend on handler, position and the strings taken from the page
 * JSON.
 */
public class ProductResultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Preferred payload for the detail screen: openDetailPage sends it as modeldata when its name
     * is non-blank, and otherwise sends the tapped model.
     */
    ResultPageModel resultModel;
    /**
     * Replaced on every bind. It supplies the search keyword that openDetailPage stores under
     * data_city, and it opens the item detail when a price with a redirect link is tapped.
     */
    ResultPageView handler;
    private View containerView;
    private ConstraintLayout cardLayout;
    private ImageView thumbnailView;
    private TextView taglineView;
    private TextView titleView;
    private LinearLayout buttonBar;
    private RelativeLayout callButton;
    private RelativeLayout enquiryButton;
    private TextView priceView;
    private TextView highlightView;
    private TextView specFirstView;
    private TextView specSecondView;
    private TextView callLabel;
    private TextView enquiryLabel;
    /**
     * Call button label from results.calltext. It starts empty, and bindButtons applies it only
     * when it is non-blank, so otherwise the label from the layout stays.
     */
    String callText = "";
    /**
     * Adapter position of the current bind. The listeners read this field rather than a captured
     * copy, so a recycled holder reports its newest position to the trackers.
     */
    int position = 0;
    /**
     * Text from results.bdtextdata. When non-blank it labels the enquiry button, and in several
     * bindButtons branches it decides whether the enquiry button appears at all.
     */
    String bestPriceText = "";
    /**
     * Both are read from results in bind. nationalCatId starts null and is copied into the OTP
     * splash JSON that dialPhone builds.
     */
    String newBdDesign, nationalCatId;
    private TextView addressView;
    private LinearLayout mediaLayout;
    private AppCompatImageView logoView;
    private ImageView iconView;
    /**
     * City and area preferences, sent to the detail screens under the CITY and AREA keys.
     */
    private String userCity;
    private String userArea;
    private AppCompatImageView verifiedBadge;
    private TextView offerView;
    public AppCompatImageView chevronView;
    private TextView contactView;

    /**
     * Looks up all child views by id once, so bind only changes their content and visibility. Any
     * id missing from the inflated layout leaves its field null.
     */
    public ProductResultViewHolder(@NonNull View itemView) {
        super(itemView);
        thumbnailView = itemView.findViewById(R.id.wps_product_list_item_thumbnail_id);
        taglineView = itemView.findViewById(R.id.wps_list_item_sponsored_id);
        verifiedBadge = itemView.findViewById(R.id.sbs_list_product_jdsupershopimage);
        titleView = itemView.findViewById(R.id.wps_product_list_item_title_id);
        addressView = itemView.findViewById(R.id.wps_product_list_item_address_id);
        priceView = itemView.findViewById(R.id.wps_product_list_item_price_text_id);
        highlightView = itemView.findViewById(R.id.wps_product_list_item_highlight_text_id);
        mediaLayout = itemView.findViewById(R.id.wps_grid_item_layout_id);
        logoView = itemView.findViewById(R.id.wps_product_list_item_logoimgg_id);
        iconView = itemView.findViewById(R.id.wps_product_list_item_deliverimg_id);
        mediaLayout = itemView.findViewById(R.id.wps_grid_item_layout_id);
        cardLayout = itemView.findViewById(R.id.wps_product_list_item_root_layout);
        specFirstView = itemView.findViewById(R.id.wps_list_item_subdata_first_id);
        specSecondView = itemView.findViewById(R.id.wps_list_item_subdata_second_id);
        // Read here rather than in bind, so a holder keeps the city and area it was created with,
        // and later preference changes reach only newly created holders.
        userCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
        userArea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
        chevronView = itemView.findViewById(R.id.wps_product_list_item_chevron_id);
        offerView = itemView.findViewById(R.id.wps_grid_item_offer_id);
        callButton = itemView.findViewById(R.id.wps_product_list_item_call_layout_id);
        enquiryButton = itemView.findViewById(R.id.wps_product_list_item_req_layout_id);
        buttonBar = itemView.findViewById(R.id.wps_product_list_call_req_btn_layout);
        callLabel = itemView.findViewById(R.id.wps_product_list_item_call_text_id);
        contactView = itemView.findViewById(R.id.wps_list_item_contact_text_id);
        enquiryLabel = itemView.findViewById(R.id.wps_product_list_item_req_text_id);
    }

    /**
     * Logs a listing lead, then builds the Bundle for ProductDetailsTabFragment from the tapped
     * model and opens it through VectorApp. Each optional extra sits in its own try, so one bad
     * field drops only that extra. The outer catch silently abandons the whole navigation if a
     * required step throws.
     */
    private void openDetailPage(Activity activity, final ResultPageModel model) {
        try {
            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                // A blank pincode is replaced by a fixed fallback value, so the tracker always
                // receives one. A null pincode throws here; that skips only the tracking, because
                // the inner catch absorbs it.
                if (model.getPincode().trim().length() > 0) {
                    leadsTracker.setPincode(model.getPincode());
                } else {
                    leadsTracker.setPincode("600000");
                }
                // Both trackers get the same model fields and the current position field. The
                // first logs a generic listing event and the second a b2b plisting event.
                leadsTracker.trackEvent("listing", "interpge", model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", position);
                leadsTracker.trackB2bEvent("b2b_plisting", DeepLinkRouter.b2bInterPage, model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", position);

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The three shop values and from_page are the same for every tap; only the ids, name
            // and referral type change from model to model.
            ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            bundle.putString("from_page", DeepLinkRouter.PRSL_PAGE_TAG);
            bundle.putString("SEARCH_REFERRAL_TYPE", model.getSearchReferralType());
            bundle.putString("shopEnid", model.getShopEnid());
            bundle.putString("national_catid", model.getNationalCatId());
            bundle.putString("shopSearch", model.getName());

            try {
                // The carry-forward list is copied into a fresh ArrayList, the type
                // putStringArrayList takes, and is left out when it is null or empty.
                if (model != null && model.getCarryForward() != null && model.getCarryForward().size() > 0) {
                    ArrayList<String> brk = new ArrayList<>();
                    brk.addAll(model.getCarryForward());
                    bundle.putStringArrayList("carry_forward", brk);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // data_city is filled from the handler's search keyword, so bind must have set handler
            // before the card is tapped.
            bundle.putString("data_city", handler.getSearchKeyword());

            try {
                // jsondata carries the name and one thumbnail. With a non-empty catalogue and a
                // base URL list, the thumbnail is baseUrls[0] + items[0].path, so base B and path
                // P give BP. With a catalogue but no base URLs it is the bare path. With no
                // catalogue it is the model thumbnail.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", model.getName());
                try {
                    if (model.getCatalogue() != null && model.getCatalogue().getCount() > 0) {

                        if (model.getCatalogue() != null && model.getCatalogue().getBaseUrls() != null && model.getCatalogue().getBaseUrls().size() > 0) {
                            jsonObject.put("thumbnail", model.getCatalogue().getBaseUrls().get(0) + model.getCatalogue().getItems().get(0).getPath());
                        } else {
                            jsonObject.put("thumbnail", model.getCatalogue().getItems().get(0).getPath());
                        }

                    } else {
                        jsonObject.put("thumbnail", model.getThumbnailUrl());
                    }
                } catch (Exception e) {
                    // Any failure while reading the catalogue, such as an empty items list, falls
                    // back to the model thumbnail, so jsondata is still written.
                    jsonObject.put("thumbnail", model.getThumbnailUrl());
                }
                bundle.putString("jsondata", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // resultModel is sent when its name is non-blank. Otherwise the tapped model is
                // sent, and isResult is set true only in this fallback.
                if (resultModel != null && resultModel.getName() != null && resultModel.getName().trim().length() > 0) {
                    bundle.putSerializable("modeldata", resultModel);
                } else {
                    bundle.putSerializable("modeldata", model);
                    bundle.putBoolean("isResult", true);
                }
            } catch (Exception e) {
                // Any exception while choosing writes the same fallback pair of tapped model and
                // isResult true.
                bundle.putSerializable("modeldata", model);
                bundle.putBoolean("isResult", true);
                e.printStackTrace();
            }


            if (model != null) {
                // The price node is sent unless hidePrice equals 1, ignoring case. Null, blank and
                // "0" all include it, and "1" omits it. The equality test uses the untrimmed
                // value, so " 1 " still includes the price.
                if (model.getHidePrice() == null || (model.getHidePrice() != null && (model.getHidePrice().trim().length() == 0 || ((model.getHidePrice().trim().length() > 0) && (!model.getHidePrice().equalsIgnoreCase("1")))))) {
                    bundle.putSerializable("pricenode", model.getPriceNode());
                }
            }

            // City and area come from the values cached at construction, not from a fresh
            // preference read.
            bundle.putString("CITY", userCity);
            bundle.putString("AREA", userArea);


            try {
                // tab_details is passed through unchanged, and only when the list is non-empty.
                if (model != null && model.getTabDetails() != null && model.getTabDetails().size() > 0)
                    bundle.putStringArrayList("tab_details", model.getTabDetails());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Opens the fragment under the product detail tag, with an empty JSON object as the
            // last argument.
            VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, bundle, DeepLinkRouter.productDetailTag, new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Starts a call for the model. A non-blank call link wins and is handed to the router inside a
     * CallRequest. Otherwise the contact number strings are split into one list, and its size
     * picks the flow: one number calls directly, several open a chooser dialog, and none does
     * nothing.
     */
    private void dialPhone(final ResultPageModel model, final Activity activity, int pos) {
        if (model.getCallLink() != null && model.getCallLink().trim().length() > 0) {
            final CallRequest ar = new CallRequest();
            // The call-link path does no lead tracking here. The router receives only what is
            // copied into CallRequest, including the fixed source page and the b2b flag.
            ar.setContactInfo(model.getContactNumbers());
            ar.setDocId(model.getDocId());
            ar.setCompanyName(model.getName());
            ar.setPaidStatus(model.getPaidStatus());
            ar.setFromPage("pdvidpge");
            ar.setB2b("1");
            ar.setBdFlag(model.getBdFlag());
            ar.setSmsEmailLink(model.getSmsEmailLink());
            DeepLinkRouter.getInstance().placeCall(model.getCallLink(), ar, activity);

        } else if (model.getContactNumbers() != null) {

            // Numbers are gathered in a fixed order: mobile, phone, other, then extra. The chooser
            // therefore gets them in that order, and a lone number may come from any of the four
            // lists.
            ArrayList<PhoneNumberData> numberList2 = new ArrayList<PhoneNumberData>();

            if (model.getContactNumbers().getMobileNumbers() != null && model.getContactNumbers().getMobileNumbers().trim().length() > 0) {
                // Each list is comma separated. Blank pieces are skipped, but the pieces kept are
                // stored untrimmed: "98, ,97" yields "98" and "97", while "98, 97" yields "98" and
                // " 97".
                String mobilenumber[] = model.getContactNumbers().getMobileNumbers().split(",");
                if (mobilenumber != null && mobilenumber.length > 0) {
                    for (String mobilenum : mobilenumber) {
                        if (mobilenum.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setPhoneNumber(mobilenum);
                            phoneNumberData.setType(PhoneNumberData.TYPE_MOBILE);
                            phoneNumberData.setContractId(model.getDocId());
                            phoneNumberData.setCompanyName(model.getName());
                            numberList2.add(phoneNumberData);
                        }
                    }
                }
            }

            if (model.getContactNumbers().getPhoneNumbers() != null && model.getContactNumbers().getPhoneNumbers().trim().length() > 0) {
                String mobilenumber[] = model.getContactNumbers().getPhoneNumbers().split(",");
                if (mobilenumber != null && mobilenumber.length > 0) {
                    for (String mobilenum : mobilenumber) {
                        if (mobilenum.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setPhoneNumber(mobilenum);
                            phoneNumberData.setType(PhoneNumberData.TYPE_PHONE);
                            phoneNumberData.setContractId(model.getDocId());
                            phoneNumberData.setCompanyName(model.getName());
                            numberList2.add(phoneNumberData);
                        }
                    }
                }
            }

            // Other numbers and extra numbers are both tagged TYPE_OTHER, so they carry the same
            // type in the list.
            if (model.getContactNumbers().getOtherNumbers() != null && model.getContactNumbers().getOtherNumbers().trim().length() > 0) {
                String mobilenumber[] = model.getContactNumbers().getOtherNumbers().split(",");
                if (mobilenumber != null && mobilenumber.length > 0) {
                    for (String mobilenum : mobilenumber) {
                        if (mobilenum.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setPhoneNumber(mobilenum);
                            phoneNumberData.setType(PhoneNumberData.TYPE_OTHER);
                            phoneNumberData.setContractId(model.getDocId());
                            phoneNumberData.setCompanyName(model.getName());
                            numberList2.add(phoneNumberData);
                        }
                    }
                }
            }

            if (model.getContactNumbers().getExtraNumbers() != null && model.getContactNumbers().getExtraNumbers().trim().length() > 0) {
                String mobilenumber[] = model.getContactNumbers().getExtraNumbers().split(",");
                if (mobilenumber != null && mobilenumber.length > 0) {
                    for (String mobilenum : mobilenumber) {
                        if (mobilenum.trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setPhoneNumber(mobilenum);
                            phoneNumberData.setType(PhoneNumberData.TYPE_OTHER);
                            phoneNumberData.setContractId(model.getDocId());
                            phoneNumberData.setCompanyName(model.getName());
                            numberList2.add(phoneNumberData);
                        }
                    }
                }
            }

            // With exactly one number, the steps run in order: log a call lead, record the call,
            // post the call API, and possibly show the OTP splash. Each step has its own catch, so
            // a failure does not stop the later ones.
            if (numberList2.size() == 1) {


                try {
                    LeadsTracker leadsTracker = LeadsTracker.getInstance();
                    if (model.getPincode().trim().length() > 0) {
                        leadsTracker.setPincode(model.getPincode());
                    } else {
                        leadsTracker.setPincode("600000");
                    }

                    // Same lead fields as the listing event, tagged "call" and using the pos
                    // argument rather than the position field.
                    leadsTracker.trackEvent("call", "interpge", model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", pos);
                    leadsTracker.trackB2bEvent("call", DeepLinkRouter.b2bInterPage, model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", pos);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // trackCall receives the getExtra value of the single PhoneNumberData entry.
                LeadsTracker.getInstance().trackCall(activity, numberList2.get(0).getExtra());


                try {
                    // The call API parameters start with fields of the single entry, then
                    // buildCommonParams is merged in. None of the earlier keys appear in the
                    // common set, so putAll only appends.
                    LinkedHashMap<String, String> currentsearchparams = new LinkedHashMap<String, String>();

                    currentsearchparams.put("contractid", numberList2.get(0).getName());
                    currentsearchparams.put("companyName", numberList2.get(0).getNumber());
                    currentsearchparams.put("phoneNo", numberList2.get(0).getExtra());
                    // vnumber is "1" only when the entry's region equals TYPE_VIRTUAL, and "0"
                    // otherwise.
                    currentsearchparams.put("vnumber", ((numberList2.get(0).getRegion().equals(PhoneNumberData.TYPE_VIRTUAL) ? "1" : "0")));
                    currentsearchparams.put("b2b", "1");
                    currentsearchparams.put("vid", "311");
                    currentsearchparams.putAll(buildCommonParams(model));


                    // Posted with the client as its own callback, the call request code and -1.
                    // Any failure is swallowed, so the splash step still runs.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(), currentsearchparams, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                } catch (Exception e) {


                }


                try {

                    JSONObject jsonObject = new JSONObject();
                    // The OTP splash is built only when the bd flag is exactly "1" and the
                    // sms/email link is non-empty. is_verified is added only for a logged-in user.
                    if ("1".equals(model.getBdFlag()) && model.getSmsEmailLink() != null && model.getSmsEmailLink().length() > 0) {

                        jsonObject.put("catid", model.getDocId());
                        jsonObject.put("frmpg", "pdvidpge");
                        // nationalCatId comes from the last bind that supplied page JSON. While it
                        // is still null, JSONObject.put removes the key instead of storing it.
                        jsonObject.put("national_catid", nationalCatId);
                        jsonObject.put("paidstatus", model.getPaidStatus());
                        jsonObject.put("docid", model.getDocId());
                        jsonObject.put("did", model.getDocId());
                        jsonObject.put("bd", "1");
                        jsonObject.put("b2b", "1");
                        jsonObject.put("ask_mobile", "1");
                        if (HomepageUtils.isLoggedIn()) {
                            jsonObject.put("is_verified", "1");
                        }
                        jsonObject.put("sms_email_link", model.getSmsEmailLink());
                        HomepageUtils.showOtpSplash(jsonObject);

                    }
                } catch (Exception e) {

                }


            } else if (numberList2.size() > 0) {

                DisplayMetrics displaymetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);


                // The splash JSON is created even when it stays empty, because the chooser dialog
                // always receives it. It is filled only when the bd condition below holds.
                JSONObject otpsplash = new JSONObject();

                // Lead tracking for the chooser is skipped when pos is -1.
                if (pos != -1) {


                    try {


                        // Same pincode fallback as the other trackers; here a failure is swallowed
                        // without printing.
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        if (model.getPincode().trim().length() > 0) {
                            leadsTracker.setPincode(model.getPincode());
                        } else {
                            leadsTracker.setPincode("600000");
                        }
                        leadsTracker.trackEvent("number_list", "interpge", model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", pos);
                        leadsTracker.trackB2bEvent("number_list", DeepLinkRouter.b2bInterPage, model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", pos);

                    } catch (Exception e) {

                    }

                }


                // The same bd flag and link test as the single-number path decides whether the
                // splash is filled and shown before the chooser opens.
                if ("1".equals(model.getBdFlag()) && model.getSmsEmailLink() != null && model.getSmsEmailLink().length() > 0) {

                    try {
                        otpsplash.put("catid", model.getDocId());
                        // Unlike the single-number payload, this one also carries ncatid, set to
                        // the same value as national_catid.
                        otpsplash.put("ncatid", nationalCatId);
                        otpsplash.put("frmpg", "pdvidpge");
                        otpsplash.put("national_catid", nationalCatId);
                        otpsplash.put("paidstatus", model.getPaidStatus());
                        otpsplash.put("docid", model.getDocId());
                        otpsplash.put("did", model.getDocId());
                        otpsplash.put("bd", "1");
                        otpsplash.put("b2b", "1");
                        otpsplash.put("ask_mobile", "1");
                        if (HomepageUtils.isLoggedIn()) {
                            otpsplash.put("is_verified", "1");
                        }
                        otpsplash.put("sms_email_link", model.getSmsEmailLink());
                        HomepageUtils.showOtpSplash(otpsplash);
                    } catch (Exception e) {

                    }
                }

                // The chooser gets the whole number list, empty strings for its two text
                // arguments, the splash JSON (possibly empty) and a freshly built common parameter
                // map.
                DeepLinkRouter.getInstance().showCallListDialog(numberList2, activity, "", "", otpsplash, buildCommonParams(model));

            }
        }
    }

    /**
     * Opens the same product detail fragment when a price without a redirect link is tapped. It
     * does no lead tracking, and its Bundle holds only the shop flags, ids, name, data_city,
     * carry-forward, city, area and isResult true. The outer catch silently drops the navigation
     * on any exception.
     */
    private void openListingPage(Activity activity, final ResultPageModel model, ResultPageView handler) {

        try {
            ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            bundle.putString("shopEnid", model.getShopEnid());
            bundle.putString("national_catid", model.getNationalCatId());
            bundle.putString("shopSearch", model.getName());

            // Uses the handler passed in, which bindPriceText receives from bind.
            bundle.putString("data_city", handler.getSearchKeyword());

            // Carry-forward handling is the same as in openDetailPage: a fresh ArrayList copy,
            // left out when the list is empty.
            try {
                if (model != null && model.getCarryForward() != null && model.getCarryForward().size() > 0) {
                    ArrayList<String> brk = new ArrayList<>();
                    brk.addAll(model.getCarryForward());
                    bundle.putStringArrayList("carry_forward", brk);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", model.getName());
                try {
                    if (model.getCatalogue() != null && model.getCatalogue().getCount() > 0) {

                        if (model.getCatalogue() != null && model.getCatalogue().getBaseUrls() != null && model.getCatalogue().getBaseUrls().size() > 0) {
                            jsonObject.put("thumbnail", model.getCatalogue().getBaseUrls().get(0) + model.getCatalogue().getItems().get(0).getPath());
                        } else {
                            jsonObject.put("thumbnail", model.getCatalogue().getItems().get(0).getPath());
                        }

                    } else {
                        jsonObject.put("thumbnail", model.getThumbnailUrl());
                    }
                } catch (Exception e) {
                    jsonObject.put("thumbnail", model.getThumbnailUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (model != null && model.getHidePrice() != null) {
                if (model.getHidePrice() != null && (model.getHidePrice().trim().length() == 0 || ((model.getHidePrice().trim().length() > 0) && (!model.getHidePrice().equalsIgnoreCase("1"))))) {

                }
            }


            bundle.putString("CITY", userCity);
            bundle.putString("AREA", userArea);
            // isResult is always set to true on this path.
            bundle.putBoolean("isResult", true);


            try {
                if (model != null && model.getTabDetails() != null)
                    model.getTabDetails().size();
            } catch (Exception e) {
                e.printStackTrace();
            }


            VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, bundle, DeepLinkRouter.productDetailTag, new JSONObject());
        } catch (Exception e) {

        }
    }

    /**
     * Chooses labels, visibility and listeners for the call and enquiry buttons from three inputs:
     * the enquiry flag, whether any contact number exists, and the bestPriceText and vertical data
     * pair. Branches that set nothing further leave the button bar as the previous bind left it.
     */
    private void bindButtons(final ResultPageModel model, final Activity activity) {

        try {
            // Both buttons are hidden first, so a recycled row never keeps a button that the
            // branches below do not re-show.
            callButton.setVisibility(View.GONE);
            enquiryButton.setVisibility(View.GONE);
            // The enquiry flag must be exactly "1". Any other value, including null, goes to the
            // last branch, which never looks at the contact numbers.
            if (model.getEnquiryFlag() != null && model.getEnquiryFlag().equals("1")) {
                if (model.getContactNumbers() != null) {
                    // no phone numbers to call
                    if ((model.getContactNumbers().getMobileNumbers() == null || model.getContactNumbers().getMobileNumbers().trim().length() <= 0) && (model.getContactNumbers().getOtherNumbers() == null || model.getContactNumbers().getOtherNumbers().trim().length() <= 0) && (model.getContactNumbers().getPhoneNumbers() == null || model.getContactNumbers().getPhoneNumbers().trim().length() <= 0)) {
                        // No numbers but vertical data present. With bestPriceText, both buttons
                        // show: the call button takes the first vertical entry's button text, and
                        // the enquiry button takes bestPriceText. Without it, only the enquiry
                        // button shows, labelled with that vertical text.
                        if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {
                            if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                                callLabel.setText(model.getVerticalData().get(0).getButton_text());
                                enquiryLabel.setText(bestPriceText);
                                buttonBar.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.VISIBLE);
                                enquiryButton.setVisibility(View.VISIBLE);

                                enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            sendEnquiry(model, activity, position);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                callButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            // The call button here still dials even though the
                                            // mobile, other and phone lists are blank, because
                                            // dialPhone can still use a call link or extra
                                            // numbers.
                                            dialPhone(model, activity, position);
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                            } else {
                                enquiryLabel.setText(model.getVerticalData().get(0).getButton_text());
                                buttonBar.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.GONE);
                                enquiryButton.setVisibility(View.VISIBLE);
                                enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            sendEnquiry(model, activity, position);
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

                            // With neither vertical data nor bestPriceText, nothing is shown or
                            // changed beyond the initial hiding.
                            if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                                enquiryLabel.setText(bestPriceText);
                                buttonBar.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.GONE);
                                enquiryButton.setVisibility(View.VISIBLE);
                                enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            sendEnquiry(model, activity, position);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }

                        }
                    } else {

                        // Numbers exist, so the call button is always shown here and always dials.
                        // callText replaces its label only when callText is non-blank.
                        callButton.setVisibility(View.VISIBLE);
                        if (callText != null && callText.trim().length() > 0) {
                            callLabel.setText(callText);
                        }

                        // The enquiry button appears when vertical data or bestPriceText can label
                        // it, and vertical data takes precedence. Example: vertical text V with
                        // bestPriceText B gives the label V.
                        if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {

                            enquiryLabel.setText(model.getVerticalData().get(0).getButton_text());
                            buttonBar.setVisibility(View.VISIBLE);
                            callButton.setVisibility(View.VISIBLE);
                            enquiryButton.setVisibility(View.VISIBLE);

                            enquiryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        sendEnquiry(model, activity, position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                                enquiryLabel.setText(bestPriceText);
                                buttonBar.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.VISIBLE);
                                enquiryButton.setVisibility(View.VISIBLE);

                                enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            sendEnquiry(model, activity, position);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } else {

                                buttonBar.setVisibility(View.VISIBLE);
                                callButton.setVisibility(View.VISIBLE);
                                enquiryButton.setVisibility(View.GONE);
                                // With neither label available, the listener is cleared so that
                                // one set by an earlier bind cannot fire on the hidden button.
                                enquiryButton.setOnClickListener(null);

                            }
                        }
                        // Set after the enquiry choice, so every sub-branch above ends with a
                        // dialing call button.
                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialPhone(model, activity, position);
                            }
                        });
                    }
                } else {


                    // Contact numbers are null. Mostly mirrors the no-number case, except that the
                    // vertical-only branch leaves the bar's visibility untouched, and the case
                    // with neither input hides the whole bar.
                    if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {
                        if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            callLabel.setText(model.getVerticalData().get(0).getButton_text());
                            enquiryLabel.setText(bestPriceText);


                            // The call button is re-shown and labelled from vertical data, and a
                            // tap goes to dialPhone, which does nothing when there is no call link
                            // and no numbers.
                            callButton.setVisibility(View.VISIBLE);


                            buttonBar.setVisibility(View.VISIBLE);
                            enquiryButton.setVisibility(View.VISIBLE);

                            enquiryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        sendEnquiry(model, activity, position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });


                            callButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        dialPhone(model, activity, position);
                                    } catch (Exception e) {

                                    }
                                }
                            });

                        } else {
                            enquiryLabel.setText(model.getVerticalData().get(0).getButton_text());
                            callButton.setVisibility(View.GONE);
                            enquiryButton.setVisibility(View.VISIBLE);
                            enquiryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        sendEnquiry(model, activity, position);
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

                        if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                            enquiryLabel.setText(bestPriceText);
                            buttonBar.setVisibility(View.VISIBLE);
                            callButton.setVisibility(View.GONE);
                            enquiryButton.setVisibility(View.VISIBLE);
                            enquiryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        sendEnquiry(model, activity, position);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            // With no vertical data and no bestPriceText, the bar is hidden so the
                            // empty row takes no space.
                            buttonBar.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // The enquiry flag is not "1", so contacts are ignored. The vertical data and
                // bestPriceText rules alone pick the buttons, and with neither present the bar
                // keeps its previous visibility.
                if (model.getVerticalData() != null && model.getVerticalData().size() > 0) {

                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        callLabel.setText(model.getVerticalData().get(0).getButton_text());
                        enquiryLabel.setText(bestPriceText);
                        buttonBar.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.VISIBLE);
                        enquiryButton.setVisibility(View.VISIBLE);

                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    sendEnquiry(model, activity, position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                        callButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    dialPhone(model, activity, position);
                                } catch (Exception e) {

                                }
                            }
                        });


                    } else {

                        // Only the enquiry button shows, labelled from the first vertical entry.
                        enquiryLabel.setText(model.getVerticalData().get(0).getButton_text());
                        buttonBar.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.GONE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    sendEnquiry(model, activity, position);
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
                    if (bestPriceText != null && bestPriceText.trim().length() > 0) {
                        enquiryLabel.setText(bestPriceText);
                        buttonBar.setVisibility(View.VISIBLE);
                        callButton.setVisibility(View.GONE);
                        enquiryButton.setVisibility(View.VISIBLE);
                        enquiryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    sendEnquiry(model, activity, position);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }
        } catch (Exception e) {


        }
    }

    /**
     * Used when bind has no page JSON. Entry 0 labels the call button and entry 1 the enquiry
     * button; a missing or null entry hides its button. A null or empty list hides the whole bar.
     */
    private void bindTransactionButtons(final ArrayList<Transactionbtn> transactionNode, final ResultPageModel model, final Activity activity) {

        if (transactionNode != null && transactionNode.size() > 0) {
            buttonBar.setVisibility(View.VISIBLE);
            if (transactionNode.get(0) != null) {
                callButton.setVisibility(View.VISIBLE);
                // The call button takes entry 0's text and still dials through dialPhone, whatever
                // that text says.
                callLabel.setText(transactionNode.get(0).getTxt());
                callButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialPhone(model, activity, position);
                    }
                });

            } else {
                callButton.setVisibility(View.GONE);

            }

            if (transactionNode.size() > 1 && transactionNode.get(1) != null) {
                enquiryButton.setVisibility(View.VISIBLE);
                // The enquiry button takes entry 1's text and sends the enquiry with the current
                // position field.
                enquiryLabel.setText(transactionNode.get(1).getTxt());
                enquiryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            sendEnquiry(model, activity, position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                enquiryButton.setVisibility(View.GONE);

            }

        } else {
            buttonBar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the highlight line from the model's line-five object: node1 at 13 dp, font index 3,
     * black_23, then node2 at 11 dp, font index 1, black_55. Sizes are dp times display density,
     * so density 3.0 gives 39 and 33 pixels. The view is hidden when node1 is blank, when the
     * result is blank, or when anything throws.
     */
    private void bindTagline(final ResultPageModel model, final Activity activity) {
        try {
            SpannableStringBuilder highlightStr = new SpannableStringBuilder();
            if (model.getLineFiveObject() != null && model.getLineFiveObject().getNode1().trim().length() > 0) {

                // node1 gets a trailing space so it stays apart from node2, which gets none.
                Spannable highlight1 = new SpannableString(Html.fromHtml(model.getLineFiveObject().getNode1() + " "));
                highlight1.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, highlight1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlight1.setSpan(new FontIndexSpan(3), 0, highlight1.length(), 0);
                highlight1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black_23)), 0, highlight1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightStr.append(highlight1);


                // node2 is appended only when non-blank, so a lone node1 still shows.
                if (model.getLineFiveObject().getNode2() != null && model.getLineFiveObject().getNode2().trim().length() > 0) {


                    Spannable highlight2 = new SpannableString(Html.fromHtml(model.getLineFiveObject().getNode2() + ""));

                    highlight2.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, highlight2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlight2.setSpan(new FontIndexSpan(1), 0, highlight2.length(), 0);
                    highlight2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black_55)), 0, highlight2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    highlightStr.append(highlight2);

                }
                // LinkMovementMethod makes any link spans produced by Html.fromHtml respond to
                // taps.
                highlightView.setMovementMethod(LinkMovementMethod.getInstance());
                // Html.fromHtml can strip markup down to nothing, so the trimmed result is checked
                // again before showing the view.
                if (highlightStr.toString().trim().length() > 0) {
                    highlightView.setText(highlightStr, TextView.BufferType.SPANNABLE);
                    highlightView.setVisibility(View.VISIBLE);
                } else {
                    highlightView.setVisibility(View.GONE);
                }
            } else {
                highlightView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            highlightView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the price text and then the optional sub text into one spanned string, and makes the
     * price view open either the item detail or the listing detail. Sizes come from the price node
     * as integers in dp. A blank or unparsable size falls back to 16 for the price and 14 for the
     * sub text. Example: "18" at density 2.0 gives 36 pixels, while "abc" throws in parseInt and
     * becomes 16 × 2.0 = 32.
     */
    private void bindPriceText(final ResultPageModel model, final Activity activity, final ResultPageView handler) {
        try {

            SpannableStringBuilder priceString = new SpannableStringBuilder();
            // The price text gets a trailing space so the sub text does not run into it.
            Spannable lineone = new SpannableString(Html.fromHtml(model.getPriceNode().getPriceText() != null ? model.getPriceNode().getPriceText() + " " : ""));

            try {
                if (model.getPriceNode().getPriceTextSize() != null && model.getPriceNode().getPriceTextSize().trim().length() > 0) {
                    // The int cast truncates: a size of 15 at density 1.5 gives 22.5, which is set
                    // as 22 pixels.
                    lineone.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getPriceTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, lineone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    lineone.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, lineone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
            } catch (Exception e) {
                lineone.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, lineone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            lineone.setSpan(new FontIndexSpan(3), 0, lineone.length(), 0);
            lineone.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.black_23)), 0, lineone.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceString.append(lineone);


            // The sub text is appended only when non-blank, in gray_57 with font index 1.
            if (model.getPriceNode().getSubText() != null && model.getPriceNode().getSubText().trim().length() > 0) {
                Spannable linetwo = new SpannableString(Html.fromHtml("" + model.getPriceNode().getSubText()));
                try {
                    if (model.getPriceNode().getSubTextSize() != null && model.getPriceNode().getSubTextSize().trim().length() > 0) {
                        linetwo.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceNode().getSubTextSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, linetwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        linetwo.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, linetwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    linetwo.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, linetwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                linetwo.setSpan(new FontIndexSpan(1), 0, linetwo.length(), 0);
                linetwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.gray_57)), 0, linetwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceString.append(linetwo);
            }

            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            // BufferType.SPANNABLE keeps the size, font and colour spans on the text.
            priceView.setText(priceString, TextView.BufferType.SPANNABLE);


            // Tap routing: a non-blank redirect link goes to handler.openItemDetail, and anything
            // else opens the listing-style detail screen. Failures are swallowed, so a tap does
            // not crash the list.
            priceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        if (model.getRedirectLink() != null && model.getRedirectLink().trim().length() > 0) {
                            try {
                                handler.openItemDetail(model, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            openListingPage(activity, model, handler);
                        }
                    } catch (Exception e) {

                    }
                }
            });


        } catch (Exception e) {}
    }


    /**
     * Shows at most the first two specs as "name:  value " lines, with the name in font index 3
     * and the value in font index 1, both black_23. One spec hides the second view, and no specs
     * or any exception hide both. Example: [Color=Red] gives "Color:  Red " in the first view
     * only, and a blank value shows just "Color:  ".
     */
    private void bindSpecs(final ResultPageModel model, final Activity Activity) {
        try {
            if (model.getSpecsList() != null && model.getSpecsList().size() > 0) {
                if (model.getSpecsList().size() == 1) {
                    specFirstView.setVisibility(View.VISIBLE);
                    specSecondView.setVisibility(View.GONE);
                    SpannableStringBuilder specString = new SpannableStringBuilder();
                    Spannable linetwo = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayName() + ":  "));
                    linetwo.setSpan(new FontIndexSpan(3), 0, linetwo.length(), 0);
                    linetwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Activity, R.color.black_23)), 0, linetwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    specString.append(linetwo);
                    if (model.getSpecsList().get(0).getDisplayValue() != null && model.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable linethree = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayValue() + " "));
                        linethree.setSpan(new FontIndexSpan(1), 0, linethree.length(), 0);
                        linethree.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Activity, R.color.black_23)), 0, linethree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        specString.append(linethree);
                    }
                    specFirstView.setMovementMethod(LinkMovementMethod.getInstance());
                    specFirstView.setText(specString, TextView.BufferType.SPANNABLE);
                } else {
                    // Two or more specs: entries past index 1 are never shown.
                    specFirstView.setVisibility(View.VISIBLE);
                    specSecondView.setVisibility(View.VISIBLE);
                    SpannableStringBuilder specString = new SpannableStringBuilder();
                    Spannable linetwo = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayName() + ":  "));
                    linetwo.setSpan(new FontIndexSpan(3), 0, linetwo.length(), 0);
                    linetwo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Activity, R.color.black_23)), 0, linetwo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    specString.append(linetwo);
                    if (model.getSpecsList().get(0).getDisplayValue() != null && model.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable linethree = new SpannableString(Html.fromHtml(model.getSpecsList().get(0).getDisplayValue() + " "));
                        linethree.setSpan(new FontIndexSpan(1), 0, linethree.length(), 0);
                        linethree.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Activity, R.color.black_23)), 0, linethree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        specString.append(linethree);
                    }

                    specFirstView.setMovementMethod(LinkMovementMethod.getInstance());
                    specFirstView.setText(specString, TextView.BufferType.SPANNABLE);


                    // The second line is built the same way from entry 1 in its own builder.
                    SpannableStringBuilder seconfString = new SpannableStringBuilder();
                    Spannable linetwo2 = new SpannableString(Html.fromHtml(model.getSpecsList().get(1).getDisplayName() + ":  "));
                    linetwo2.setSpan(new FontIndexSpan(3), 0, linetwo2.length(), 0);
                    linetwo2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Activity, R.color.black_23)), 0, linetwo2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    seconfString.append(linetwo2);
                    if (model.getSpecsList().get(1).getDisplayValue() != null && model.getSpecsList().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable linethree3 = new SpannableString(Html.fromHtml(model.getSpecsList().get(1).getDisplayValue() + " "));
                        linethree3.setSpan(new FontIndexSpan(1), 0, linethree3.length(), 0);
                        linethree3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(Activity, R.color.black_23)), 0, linethree3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        seconfString.append(linethree3);
                    }
                    specSecondView.setMovementMethod(LinkMovementMethod.getInstance());
                    specSecondView.setText(seconfString, TextView.BufferType.SPANNABLE);

                }
            } else {
                specFirstView.setVisibility(View.GONE);
                specSecondView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            specFirstView.setVisibility(View.GONE);
            specSecondView.setVisibility(View.GONE);
        }
    }


    /**
     * Logs a send-enquiry lead, then opens the redirect link for a logged-in user. Otherwise it
     * starts LoginActivity with a VERIFICATIONOBJ JSON string carrying the redirect link and
     * hidegooglefacebooklogin set true. Its position parameter shadows the field, and the
     * listeners pass the field's value at tap time.
     */
    public void sendEnquiry(final ResultPageModel model, final Activity activity, int position) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            // Same pincode fallback as the other trackers. Here a failure skips the login or
            // redirect step too, because one try covers the whole method.
            if (model.getPincode().trim().length() > 0) {
                leadsTracker.setPincode(model.getPincode());
            } else {
                leadsTracker.setPincode("600000");
            }

            leadsTracker.trackEvent("send enquiry", "interpge", model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", position);
            leadsTracker.trackB2bEvent("send enquiry", DeepLinkRouter.b2bInterPage, model.getContactText(), model.getTrackingId(), model.getTrackingSource(), model.getPaidStatus(), model.getDocId(), model.getName(), model.getCategoryName(), "gen", position);

            if (HomepageUtils.isLoggedIn()) {
                HomepageUtils.openRedirectLink(activity, model.getRedirectLink(), "");
            } else {
                Intent otpIntent = new Intent(activity, LoginActivity.class);
                JSONObject otpsplash = new JSONObject();
                // A JSONException leaves a partial object, which is still sent as a string.
                try {
                    otpsplash.put("calledFrom", "b2blink");
                    otpsplash.put("redirectlink", model.getRedirectLink());
                    otpsplash.put("hidegooglefacebooklogin", true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                otpIntent.putExtra("VERIFICATIONOBJ", otpsplash.toString());
                // Started for result with request code 100, so the outcome arrives in the
                // activity's onActivityResult.
                activity.startActivityForResult(otpIntent, 100);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new ordered map of request parameters, shared by the single-number call post and
     * the chooser dialog. Only pstatus depends on the model. City, country code and user name come
     * from preferences with defaults of empty, "+91" and empty, and the rest are constants.
     * LinkedHashMap keeps this insertion order when the map is merged or iterated.
     */
    public LinkedHashMap<String, String> buildCommonParams(final ResultPageModel model) {
        LinkedHashMap<String, String> currentsearchparams = new LinkedHashMap<String, String>();
        // ll and frmpg carry the same source page value that dialPhone puts on the CallRequest and
        // the splash JSON.
        currentsearchparams.put("ll", "pdvidpge");
        currentsearchparams.put("frmpg", "pdvidpge");
        currentsearchparams.put("pstatus", model.getPaidStatus());
        currentsearchparams.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));

        currentsearchparams.put("wap", "1");
        currentsearchparams.put("isdcode", "isdcode");
        currentsearchparams.put("mobtyp", "2");
        currentsearchparams.put("source", "2");
        currentsearchparams.put("native", "1");
        currentsearchparams.put("version", "1309");
        currentsearchparams.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));

        currentsearchparams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));


        return currentsearchparams;
    }

    /**
     * Populates the row. The page JSON, when non-null and non-empty, supplies the four results
     * strings; when it is null or empty, the fields keep whatever an earlier bind stored. The
     * outer catch means any exception silently skips the remaining steps, including the click
     * listeners.
     */
    public void bind(Activity activity, final ResultPageModel model, final ResultPageView handler, JSONObject jsonObject, int position) {
        try {
            // Stored before anything else, so listeners set later in this bind read the new
            // position and handler.
            this.position = position;
            this.handler = handler;

            try {
                if (jsonObject != null && jsonObject.length() > 0) {
                    // optJSONObject returns null when results is missing, so the optString call
                    // throws and the inner catch leaves all four fields as they were.
                    callText = jsonObject.optJSONObject("results").optString("calltext", "");
                    bestPriceText = jsonObject.optJSONObject("results").optString("bdtextdata", "");
                    newBdDesign = jsonObject.optJSONObject("results").optString("newbddesign", "");
                    nationalCatId = jsonObject.optJSONObject("results").optString("national_catid", "");

                    String resultValue = " calltext==" + callText + " bestpricetext==" + bestPriceText + " newDesign==" + newBdDesign + " ncatId==" + nationalCatId;

                }
            } catch (Exception e) {
                String resultValue = " calltext==" + e.getMessage();
            }


            // The thumbnail is center-cropped with a placeholder drawable, and 0, 0 passes no
            // explicit size.
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(thumbnailView, model.getThumbnailUrl(), 0, 0, ImageLoaderHelper.SCALE_CENTER_CROP, R.drawable.biz_img_place_holder, Priority.NORMAL);
            titleView.setText(model.getName());


            // The address is hidden only for null or empty. Unlike the contact text it is not
            // trimmed, so an address of only spaces still shows.
            if (model.getAddress() != null && model.getAddress().length() > 0) {
                addressView.setVisibility(View.VISIBLE);
                addressView.setText(model.getAddress());
            } else {
                addressView.setVisibility(View.GONE);
            }


            try {
                // Contact text shows only when non-blank after trimming.
                if (model.getContactText() != null && model.getContactText().trim().length() > 0) {
                    contactView.setText(model.getContactText());
                    contactView.setVisibility(View.VISIBLE);
                } else {
                    contactView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The price view shows when either the price text or the sub text is non-blank, and
            // bindPriceText is called in both cases.
            if (model.getPriceNode() != null && model.getPriceNode().getPriceText() != null && model.getPriceNode().getPriceText().trim().length() > 0) {
                bindPriceText(model, activity, handler);
                priceView.setVisibility(View.VISIBLE);
            } else if (model.getPriceNode() != null && model.getPriceNode().getSubText() != null && model.getPriceNode().getSubText().trim().length() > 0) {
                bindPriceText(model, activity, handler);
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }


            try {
                // The tagline spans are bound in their own try, so a failure there does not stop
                // the plain tagline or the badge.
                bindTagline(model, activity);
            } catch (Exception e) {
            }

            try {
                // The plain tagline and the badge share one catch, so an exception in the tagline
                // step also leaves the badge unchanged.
                if (model.getTagline() != null && model.getTagline().trim().length() > 0) {
                    taglineView.setText(model.getTagline());
                    taglineView.setVisibility(View.VISIBLE);
                } else {
                    taglineView.setVisibility(View.GONE);
                }

                // The badge shows only when the verified flag is exactly "1".
                if (model.getVerifiedFlag() != null && model.getVerifiedFlag().equals("1")) {
                    verifiedBadge.setVisibility(View.VISIBLE);
                } else {
                    verifiedBadge.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }


            // The media row is hidden first and shown again if any of logo, icon or offer text is
            // present. A row with only offer text still becomes visible.
            mediaLayout.setVisibility(View.GONE);
            if (model.getPriceNode() != null && model.getPriceNode().getLogoUrl() != null && model.getPriceNode().getLogoUrl().trim().length() > 0) {

                try {
                    logoView.setVisibility(View.VISIBLE);
                    // Logo and icon load unscaled, with no placeholder and no explicit size.
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(logoView, model.getPriceNode().getLogoUrl(), 0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.NORMAL);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                logoView.setVisibility(View.GONE);
            }


            if (model.getPriceNode() != null && model.getPriceNode().getIconUrl() != null && model.getPriceNode().getIconUrl().trim().length() > 0) {
                try {
                    iconView.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance().loadImageWithDefaultListener(iconView, model.getPriceNode().getIconUrl(), 0, 0, ImageLoaderHelper.SCALE_NONE, 0, Priority.NORMAL);
                    mediaLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }

            } else {
                iconView.setVisibility(View.GONE);
            }

            // The offer text is set as plain text, so no HTML parsing is applied.
            if (model.getPriceNode() != null && model.getPriceNode().getOfferText() != null && model.getPriceNode().getOfferText().trim().length() > 0) {
                offerView.setText(model.getPriceNode().getOfferText());
                offerView.setVisibility(View.VISIBLE);
                mediaLayout.setVisibility(View.VISIBLE);
            } else {
                offerView.setVisibility(View.GONE);
            }


            {
                try {
                    // A non-null page JSON, even an empty one, selects bindButtons; null selects
                    // the model's transaction buttons.
                    if (jsonObject != null) {
                        bindButtons(model, activity);
                    } else {
                        bindTransactionButtons(model.getTransactionButtons(), model, activity);
                    }
                } catch (Exception e) {
                }
            }

            // Specs are bound last among the content steps, after the buttons, and they handle
            // their own failures.
            bindSpecs(model, activity);


            // Tapping the card opens the full detail page with listing tracking. The listener is
            // set again on every bind, so it always holds the current model.
            if (cardLayout != null) {
                cardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDetailPage(activity, model);
                    }
                });
            } else {
                containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDetailPage(activity, model);
                    }
                });
            }


        } catch (Exception e) {
        }
    }
}

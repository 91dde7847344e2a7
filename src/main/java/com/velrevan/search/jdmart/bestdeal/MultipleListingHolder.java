/*
 * Binds one product listing card in a RecyclerView row and handles its taps: title, subtitle,
 * formatted price, detail lines, banner, logo and image are filled from a ResultPageData, then the
 * call and best-price buttons are shown or hidden. bind is the entry point. It stores city and
 * area in fields, which the click handlers read later, and it finishes by calling updateButtons so
 * every listener captures the model of the latest bind. A call tap goes through initiateCall,
 * which dials a lone number directly or hands several numbers to a chooser dialog. Card and price
 * taps open a product detail fragment through openProductDetails or defer to
 * ResultPageView.openItemDetail. setFragment and setViewMode are expected before bind, and
 * pageSource from the constructor feeds every request and tracking map built here.
 */
package com.velrevan.search.jdmart.bestdeal;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.OnPositionSelectedListener;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.adapters.ProductListAdapter3;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * A view holder reused across rows: each bind overwrites visibility, text and listeners. Any field
 * a bind leaves untouched keeps the value from the previous row that used this holder.
 */
public class MultipleListingHolder extends BaseVideoViewHolder {

    /**
     * Read at click time. Interaction and CTA tracking happen only when it is a
     * JdMartResultFragment; when it is null or of another type, taps still navigate but skip that
     * reporting.
     */
    private Fragment listFragment;
    /**
     * Stays -1 until setViewMode is called. bind compares it with
     * ProductListAdapter3.linearLayoutType, and bindPrice writes it to the log.
     */
    private int viewMode = -1;
    /**
     * The constructor replaces this default. It becomes the CallRequest page source, the "frmpg"
     * value in buildCallParams, and "ll" and "frmpg" in buildTrackingParams. Several tracking
     * calls below pass their own literal page tag instead.
     */
    public String pageSource = "b2brsltpge";

    private ImageView image, banner;
    private TextView tag_text, price, desc_text;
    private TextView detail_text_1, detail_text_2;
    private ImageView logoIcon;
    private View border;

    private RelativeLayout callBtn, bestPriceBtn;
    private LinearLayout layoutBtn, layoutInfo;
    private TextView textViewBestPrice, textView;
    private TextView cardTitle, cardContact, tagline_text;
    private AppCompatImageView compareIcon, verified_icon;
    private RelativeLayout relativeLayoutMain;
    private TextView node_text_1;
    /**
     * Written at the start of every bind and read later by lead tracking and the product detail
     * Bundle. A click therefore sees the city and area of the latest bind, which is the same bind
     * that captured the model in the listeners.
     */
    private String city, area;


    /**
     * Every child view is looked up once per holder, so bind only has to change content and
     * visibility. The numeric ids are resource ids that must exist in the inflated row layout, or
     * the matching field stays null.
     */
    public MultipleListingHolder(@NonNull View itemView, String pageSource) {
        super(itemView);
        image = itemView.findViewById(R.id.comp_image);
        cardContact = itemView.findViewById(2131363200);
        cardTitle = itemView.findViewById(R.id.comp_name);
        tagline_text = itemView.findViewById(R.id.comp_address);
        price = itemView.findViewById(R.id.result_price);
        compareIcon = itemView.findViewById(R.id.comp_image_verified);
        banner = itemView.findViewById(R.id.veifiedlay);

        relativeLayoutMain = itemView.findViewById(R.id.super_lay);

        logoIcon = itemView.findViewById(R.id.jdtrustedlay);

        callBtn = itemView.findViewById(R.id.calllaychild1);
        bestPriceBtn = itemView.findViewById(R.id.calllaychild2);
        layoutBtn = itemView.findViewById(R.id.callnewlinear);

        textView = itemView.findViewById(R.id.calltextnew);

        textViewBestPrice = itemView.findViewById(R.id.getprice);
        layoutInfo = itemView.findViewById(R.id.node3lay);
        RecyclerView tagRecyclerView = itemView.findViewById(2131364671);
        detail_text_1 = itemView.findViewById(R.id.node31);
        detail_text_2 = itemView.findViewById(R.id.node34);
        tag_text = itemView.findViewById(2131367285);

        node_text_1 = itemView.findViewById(R.id.linefive);

        TextView labelText = itemView.findViewById(2131362707);

        desc_text = itemView.findViewById(2131367053);
        TextView bottomText = itemView.findViewById(2131368541);
        border = itemView.findViewById(2131368542);

        LinearLayout bltLay = itemView.findViewById(R.id.linear);

        verified_icon = itemView.findViewById(com.visa.R.id.icon);
        // Assigned after the lookups. Every CallRequest, sms-link object and tracking map built
        // later by this holder reads this value.
        this.pageSource = pageSource;
    }

    /**
     * Chooses between two call flows. If the model has a non-blank call number, a CallRequest goes
     * to DeepLinkRouter.allocateCall and nothing else runs here. Otherwise the numbers in the
     * model's number groups are flattened into a list: one entry dials directly and sends all call
     * analytics, several entries open a chooser dialog, and an empty list does nothing. For
     * example, toll-free "111" and mobile "222,333" give three entries, so the dialog path runs.
     */
    private void initiateCall(final ResultPageData model, final Activity activity, final ResultPageView rpview) {

        // A whitespace-only call number counts as absent, because it is trimmed first, so the
        // number-group path takes over.
        if (model.getCallNumber() != null && model.getCallNumber().trim().length() > 0) {

            CallRequest callbackRequest = new CallRequest();
            callbackRequest.setContactInfo(model.getNumberGroups());
            callbackRequest.setTitle(model.getTitle());
            callbackRequest.setName(model.getName());
            callbackRequest.setPaidStatus(model.getPaidStatus());
            callbackRequest.setPageSource(pageSource);
            callbackRequest.setCallType("1");
            callbackRequest.setSmsFlag(model.getSmsFlag());
            callbackRequest.setSmsEmailLink(model.getSmsEmailLink());
            callbackRequest.setReferralType(model.getReferralType());

            // The router owns the rest of this flow. No lead, analytics or call-API tracking from
            // the number-group path is sent for a direct call number.
            DeepLinkRouter.getInstance().allocateCall(model.getCallNumber(), callbackRequest, activity);

        } else if (model.getNumberGroups() != null) {
            // Groups are added in a fixed order: toll-free, contact, mobile, then virtual. This
            // order decides which number is the single entry and the order of entries handed to
            // the chooser.
            ArrayList<PhoneNumberData> group1Numbers = new ArrayList<PhoneNumberData>();

            if (model.getNumberGroups().getTollFreeNumbers() != null && model.getNumberGroups().getTollFreeNumbers().trim().length() > 0) {
                // The string is split on commas and blank pieces are skipped. Kept pieces are
                // stored untrimmed, so "111,,222" yields two entries and "111, 222" stores " 222"
                // with its leading space.
                String[] toll_free_numbers = model.getNumberGroups().getTollFreeNumbers().split(",");
                if (toll_free_numbers != null && toll_free_numbers.length > 0) {
                    for (String num : toll_free_numbers) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            // The number goes in extra, the listing title in name and the model
                            // name in number. The single-number tracking below reads them back as
                            // "phoneNo", "contractid" and "companyName".
                            numberData.setExtra(num);
                            // The region tag records which group the number came from. The
                            // single-number path checks it against vNumberType to choose the VN or
                            // non-VN event and the "vnumber" flag.
                            numberData.setRegion(PhoneNumberData.tollFreeType);
                            numberData.setName(model.getTitle());
                            numberData.setNumber(model.getName());
                            group1Numbers.add(numberData);
                        }
                    }
                }
            }

            if (model.getNumberGroups().getContactNumbers() != null && model.getNumberGroups().getContactNumbers().trim().length() > 0) {
                // Same parsing as the toll-free group, tagged with contactType.
                String[] direct_contact_numbers = model.getNumberGroups().getContactNumbers().split(",");
                if (direct_contact_numbers != null && direct_contact_numbers.length > 0) {
                    for (String num : direct_contact_numbers) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setExtra(num);
                            numberData.setRegion(PhoneNumberData.contactType);
                            numberData.setName(model.getTitle());
                            numberData.setNumber(model.getName());
                            group1Numbers.add(numberData);
                        }
                    }
                }
            }

            if (model.getNumberGroups().getMobileNumbers() != null && model.getNumberGroups().getMobileNumbers().trim().length() > 0) {
                // Same parsing, tagged with mobileType.
                String[] mobile_numbers = model.getNumberGroups().getMobileNumbers().split(",");
                if (mobile_numbers != null && mobile_numbers.length > 0) {
                    for (String num : mobile_numbers) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setExtra(num);
                            numberData.setRegion(PhoneNumberData.mobileType);
                            numberData.setName(model.getTitle());
                            numberData.setNumber(model.getName());
                            group1Numbers.add(numberData);
                        }
                    }
                }
            }

            // Virtual numbers follow the same pattern and land last in the list, tagged with
            // vNumberType.
            if (model.getNumberGroups().getVirtualNumbers() != null &&
                    model.getNumberGroups().getVirtualNumbers().trim().length() > 0) {
                String[] vnumbers = model.getNumberGroups().getVirtualNumbers().split(",");
                if (vnumbers != null && vnumbers.length > 0) {
                    for (String num : vnumbers) {
                        if (num.trim().length() > 0) {
                            PhoneNumberData numberData = new PhoneNumberData();
                            numberData.setExtra(num);
                            numberData.setRegion(PhoneNumberData.vNumberType);
                            numberData.setName(model.getTitle());
                            numberData.setNumber(model.getName());
                            group1Numbers.add(numberData);
                        }
                    }
                }
            }

            // Exactly one usable number means no chooser is shown: the number is dialled straight
            // away, then four independent tracking steps run.
            if (group1Numbers.size() == 1) {
                // Dialling happens before any tracking, so a failure in the try blocks below
                // cannot stop the call. Each block swallows its own exception so the later blocks
                // still run.
                LeadsTracker.getInstance().callNumber(activity, group1Numbers.get(0).getExtra());

                try {
                    AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");

                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("contractid", group1Numbers.get(0).getName());
                    params.put("companyName", group1Numbers.get(0).getNumber());
                    params.put("phoneNo", group1Numbers.get(0).getExtra());
                    params.put("b2b", "1");
                    params.put("vid", "311");
                    // "1" only when the sole number came from the virtual group, otherwise "0".
                    params.put("vnumber", group1Numbers.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    // The shared page-level keys are added after the call-specific ones. The
                    // LinkedHashMap keeps that insertion order, and none of the added keys collide
                    // with those set above.
                    params.putAll(buildTrackingParams(model));


                    // The client singleton is passed as the callback too, with
                    // CallApiClient.CALL_REQUEST_CODE identifying this request.
                    CallApiClient.getInstance().postCallApi(CallApiClient.createService(),
                            params, CallApiClient.getInstance(),
                            CallApiClient.CALL_REQUEST_CODE, -1);

                } catch (Exception e) {
                }

                try {
                    // buildCallParams gives an empty JSONObject unless the sms flag is "1" and an
                    // sms link exists, so logSmsLink can receive an empty object here.
                    JSONObject callSmsLinkParams = buildCallParams(model, rpview);
                    HomepageUtils.logSmsLink(callSmsLinkParams);
                } catch (Exception e) {
                }

                try {
                    // The event name is built in two steps. A virtual number switches it to
                    // "VN_Calls", and any non-blank current search text is appended after an
                    // underscore. For example, a virtual number with search text "shoes" gives
                    // "VN_Calls_shoes", and a contact number with no search text stays
                    // "Non_VN_Calls".
                    String eName = "Non_VN_Calls";
                    LinkedHashMap<String, String> logParams = new LinkedHashMap<>();

                    if (group1Numbers.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        eName = "VN_Calls";

                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        eName += "_" + VectorApp.getInstance().getCurrentSearchText();
                    }

                    logParams.put("event", eName);

                    if (model.getReferralType() != null && model.getReferralType().trim().length() > 0)
                        logParams.put("referrer", model.getReferralType());

                    // A fixed page tag here, not the pageSource field.
                    logParams.put("ll", "b2brsltpge");

                    if (group1Numbers.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        logParams.put("calltype", "VN");
                    else
                        logParams.put("calltype", "Actual");

                    // Common parameters are merged after the call-specific keys are set, and the
                    // map is then logged under the same event name.
                    HomepageUtils.addCommonParams(logParams);
                    VectorApp.getInstance().logAnalyticsEvent(activity, logParams, eName);
                } catch (Exception e) {
                }

                try {
                    // The tracking id is set on the shared LeadsTracker instance immediately
                    // before the send, so this lead carries this listing's id rather than one left
                    // over from an earlier listing.
                    LeadsTracker.getInstance().setTrackingId(model.getTrackingId());
                    LeadsTracker.getInstance()
                            .sendDocLeadClick("call", DeepLinkRouter.PRSL_PAGE_TAG,
                                    city, area,
                                    model.getCompanyId(), model.getPaidStatus(),
                                    model.getTitle(), model.getName(),
                                    model.getListingType(),
                                    model.getReferralType(), 0,
                                    model.getRelatedSearchId());
                } catch (Exception e) {
                }
            } else if (group1Numbers.size() > 0) {
                // Several numbers: the lead click is recorded before the chooser opens. The
                // direct-dial call API and the VN/non-VN analytics of the single-number path are
                // not sent from here.
                try {
                    LeadsTracker.getInstance().setTrackingId(model.getTrackingId());
                    LeadsTracker.getInstance()
                            .sendDocLeadClick("call", DeepLinkRouter.PRSL_PAGE_TAG,
                                    city, area,
                                    model.getCompanyId(), model.getPaidStatus(),
                                    model.getTitle(), model.getName(),
                                    model.getListingType(),
                                    model.getReferralType(), 0,
                                    model.getRelatedSearchId());
                } catch (Exception e) {
                }

                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                JSONObject contractsParams = new JSONObject();

                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setTrackingId(model.getTrackingId());
                // Contract parameters for the dialog use the company name and address, and -1 as
                // the final argument. The tracking id was set just before so it applies to them.
                contractsParams = leadsTracker
                        .buildContractsParams("call", "b2brsltpge",
                                model.getCompanyName(),
                                model.getAddress(),
                                model.getCompanyId(), model.getPaidStatus(),
                                model.getTitle(), model.getName(),
                                model.getListingType(),
                                model.getReferralType(), -1);

                // The chooser gets the full number list plus the same sms-link object and tracking
                // map the single-number path uses, and the contract params. This lets whatever is
                // chosen report with the same data.
                DeepLinkRouter.getInstance().showCallListDialogWithExtra(group1Numbers, activity, "prg_pg", "", buildCallParams(model, rpview), buildTrackingParams(model), contractsParams);
            }
        }
    }

    /**
     * Opens the product detail screen for a listing. It reports the interaction to the list
     * fragment, sends a b2b lead, fills a Bundle for ProductDetailsTabFragment, and hands both to
     * VectorApp.openFragmentScreen. The outer catch is empty, so any failure before that call
     * silently cancels navigation.
     */
    private void openProductDetails(Activity activity, ResultPageData model, ResultPageView resultView) {
        try {
            JdMartUtils.log("alex here click 1");
            if (listFragment != null && listFragment instanceof JdMartResultFragment) {
                ((JdMartResultFragment) listFragment).trackHeaderInteraction("product_click", model.getName());
            }
            try {
                LeadsTracker leadsTracker = LeadsTracker.getInstance();
                leadsTracker.setTrackingId(model.getTrackingId());

                // The related-search id must be valid JSON. If parsing fails, only the lead is
                // skipped, because this inner try lets navigation continue.
                JSONObject relatedSearchJsonObj = new JSONObject(model.getRelatedSearchId());
                leadsTracker.sendB2bLead(model, model.getNationalCatId(), model.getPosition(), "b2b_plisting", DeepLinkRouter.PRSL_PAGE_TAG, city, area, relatedSearchJsonObj, model.getReferralType(), model.getCompanyId());
            } catch (Exception e) {
            }

            ProductDetailsTabFragment productDetailsFragment = new ProductDetailsTabFragment();
            Bundle b = new Bundle();
            // Most Bundle values come from the model. data_city is the exception: it takes the
            // result view's search keyword, so a null resultView throws and ends the whole method
            // through the outer catch.
            b.putString("shopCase", "spcall");
            b.putString("shopAsFlag", "1");
            b.putString("shopEnFlag", "1");
            b.putString("shopEnid", model.getCityDisplayName());
            b.putString("national_catid", model.getNationalCatId());
            b.putString("shopSearch", model.getName());
            b.putString("data_city", (resultView.getSearchKeyword()));
            if (model != null) {
                try {
                    if (model.getCarryForwardList() != null) {
                        if (model.getCarryForwardList().size() > 0) {
                            // The list is copied into an ArrayList because
                            // Bundle.putStringArrayList needs that type. An empty list adds no
                            // "carry_forward" key.
                            ArrayList<String> carryForwardlist = new ArrayList<>();
                            carryForwardlist.addAll(model.getCarryForwardList());
                            b.putStringArrayList("carry_forward", carryForwardlist);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // A small JSON payload with the listing name and one thumbnail URL, passed as the
                // "jsondata" string.
                JSONObject json = new JSONObject();
                json.put("name", model.getName());

                try {
                    // The thumbnail is chosen in order. If images exist and prefixes are present,
                    // it is the first prefix joined with the first item's suffix, for example "p/"
                    // and "a.jpg" give "p/a.jpg". If images exist without prefixes, it is the
                    // first suffix alone. Otherwise it is the model's image URL. Any exception,
                    // such as an empty item list, also falls back to the image URL.
                    if (model.getThumbnailInfo() != null && model.getThumbnailInfo().getImageCount() > 0) {
                        if (model.getThumbnailInfo().getPrefixes() != null
                                && model.getThumbnailInfo().getPrefixes().size() > 0) {
                            json.put("thumbnail", model.getThumbnailInfo()
                                    .getPrefixes().get(0)
                                    + model.getThumbnailInfo()
                                    .getItems().get(0).getImageSuffix());
                        } else {
                            json.put("thumbnail", model.getThumbnailInfo()
                                    .getItems().get(0).getImageSuffix());
                        }
                    } else {
                        json.put("thumbnail", model.getImageUrl());
                    }
                } catch (Exception e) {
                    json.put("thumbnail", model.getImageUrl());
                }

                b.putString("jsondata", json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole model travels in the Bundle as a Serializable.
            b.putSerializable("modeldata", model);

            // The price node is added unless the best-price flag equals "1" ignoring case. A null,
            // blank or any other value, such as "0", includes it.
            if (model != null && (model.getBestPriceFlag() == null ||
                    (model.getBestPriceFlag() != null && model.getBestPriceFlag().trim().length() == 0)
                    || (model.getBestPriceFlag() != null && model.getBestPriceFlag().trim().length() > 0 && !model.getBestPriceFlag().equalsIgnoreCase("1")
                    ))) {
                b.putSerializable("pricenode", model.getPriceInfo());
            }

            b.putString("CITY", city);
            b.putString("AREA", area);

            // Tells the detail screen it was opened from a result list.
            b.putBoolean("isResult", true);
            try {
                if (model != null && model.getTabDetails() != null
                        && model.getTabDetails().size() > 0) {
                    // Tab details are added only when the list is non-empty. from_page and the
                    // referral type are added in the same try, so a failure there drops all three
                    // keys.
                    b.putStringArrayList("tab_details",
                            model.getTabDetails());
                }
                b.putString("from_page", DeepLinkRouter.PRSL_PAGE_TAG);
                b.putString("SEARCH_REFERRAL_TYPE", model.getReferralType());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fragment is opened under DeepLinkRouter.productDetailTag with an empty JSON
            // object as extra data.
            VectorApp.getInstance().openFragmentScreen(activity, productDetailsFragment, b, DeepLinkRouter.productDetailTag, new JSONObject());
        } catch (Exception e) {
        }
    }


    /**
     * Lays out the button row. A call button needs split flag "1", a number-groups object, and at
     * least one non-blank number in it. A best-price button needs a non-empty best-price label.
     * Both give a two-slot row, either one gives a one-slot row, and neither hides the row. The
     * call button is never offered when the split flag is not "1".
     */
    private void updateButtons(final ResultPageData model, final Activity activity, ResultPageView rpview) {
        try {
            // Everything starts hidden so a recycled holder never shows buttons left from its
            // previous row. The branches below reveal only what this model qualifies for.
            layoutBtn.setVisibility(View.GONE);
            callBtn.setVisibility(View.GONE);
            bestPriceBtn.setVisibility(View.GONE);

            layoutBtn.setVisibility(View.GONE);
            callBtn.setVisibility(View.GONE);
            bestPriceBtn.setVisibility(View.GONE);

            if (model.getSplitFlag() != null && model.getSplitFlag().equals("1") && model.getNumberGroups() != null) {
                // at least one phone number is available
                if ((model.getNumberGroups().getTollFreeNumbers() != null && model.getNumberGroups().getTollFreeNumbers().trim().length() > 0) || (model.getNumberGroups().getMobileNumbers() != null && model.getNumberGroups().getMobileNumbers().trim().length() > 0)
                        || (model.getNumberGroups().getContactNumbers() != null && model.getNumberGroups().getContactNumbers().trim().length() > 0) ||
                        (model.getNumberGroups().getVirtualNumbers() != null && model.getNumberGroups().getVirtualNumbers().trim().length() > 0)) {
                    try {
                        // The call label comes from the first server-supplied button when the
                        // result view has any, otherwise from the result view's call-button text.
                        // If neither applies, the TextView keeps whatever text it already had.
                        if (rpview != null && rpview.getButtons() != null && rpview.getButtons().size() > 0) {
                            textView.setText(rpview.getButtons().get(0).getTxt());
                            if (rpview.getButtons().get(0).getTxtclr() != null) {
                                if ((rpview.getButtons().get(0).getTxtclr().trim().length() > 0)) {

                                }
                            }
                        } else if (rpview != null) {
                            if (rpview.getCallButtonText() != null && rpview.getCallButtonText().trim().length() > 0)
                                textView.setText(rpview.getCallButtonText());
                        }
                    } catch (Exception e) {
                    }

                    if (model.getBestPriceLabel() != null && model.getBestPriceLabel().length() > 0) {
                        try {
                            // The best-price label reads the second server button, so it needs at
                            // least two entries. Otherwise it uses the result view's best-price
                            // text when that is non-blank.
                            if (rpview != null && rpview.getButtons() != null && rpview.getButtons().size() > 1) {
                                textViewBestPrice.setText(rpview.getButtons().get(1).getTxt());
                                if (rpview.getButtons().get(1).getTxtclr() != null) {
                                    if ((rpview.getButtons().get(1).getTxtclr().trim().length() > 0)) {

                                    }
                                }
                            } else if (rpview != null) {
                                if (rpview.getBestPriceButtonText() != null && rpview.getBestPriceButtonText().trim().length() > 0)
                                    textViewBestPrice.setText(rpview.getBestPriceButtonText());
                            }
                        } catch (Exception e) {
                        }

                        layoutBtn.setVisibility(View.VISIBLE);
                        // A weight sum of 2 splits the row between the call and best-price
                        // buttons. The single-button branches use 1 so one button fills the row.
                        layoutBtn.setWeightSum(2);
                        callBtn.setVisibility(View.VISIBLE);
                        bestPriceBtn.setVisibility(View.VISIBLE);
                        // The listener captures this bind's model and activity. A later bind
                        // replaces it, so a tap always acts on the latest row content.
                        bestPriceBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (listFragment != null && listFragment instanceof JdMartResultFragment) {
                                        ((JdMartResultFragment) listFragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                    }
                                    rpview.openItemDetail(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        layoutBtn.setVisibility(View.VISIBLE);
                        layoutBtn.setWeightSum(1);
                        callBtn.setVisibility(View.VISIBLE);
                        bestPriceBtn.setVisibility(View.GONE);
                    }

                    // Set whenever the call button is visible. A tap reports the CTA and a
                    // "number_list" event, then runs the call flow for this model.
                    callBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listFragment != null && listFragment instanceof JdMartResultFragment) {
                                ((JdMartResultFragment) listFragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "call", "product_listing");
                            }
                            try {
                                AnalyticsTracker.getInstance().trackEvent("prsltpge", "number_list");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            initiateCall(model, activity, rpview);
                        }
                    });
                } else {
                    // Split flag "1" and number groups exist but every number is blank, so only
                    // the best-price button can appear.
                    if (model.getBestPriceLabel() != null && model.getBestPriceLabel().length() > 0) {
                        try {
                            if (rpview != null && rpview.getButtons() != null && rpview.getButtons().size() > 1) {
                                textViewBestPrice.setText(rpview.getButtons().get(1).getTxt());
                                if (rpview.getButtons().get(1).getTxtclr() != null) {
                                    if ((rpview.getButtons().get(1).getTxtclr().trim().length() > 0)) {

                                    }
                                }
                            } else if (rpview != null) {
                                if (rpview.getBestPriceButtonText() != null && rpview.getBestPriceButtonText().trim().length() > 0)
                                    textViewBestPrice.setText(rpview.getBestPriceButtonText());
                            }
                        } catch (Exception e) {
                        }

                        layoutBtn.setVisibility(View.VISIBLE);
                        layoutBtn.setWeightSum(1);
                        callBtn.setVisibility(View.GONE);
                        bestPriceBtn.setVisibility(View.VISIBLE);
                        bestPriceBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (listFragment != null && listFragment instanceof JdMartResultFragment) {
                                        ((JdMartResultFragment) listFragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    rpview.openItemDetail(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // No numbers and no best-price label: the whole row stays hidden.
                        layoutBtn.setVisibility(View.GONE);
                    }
                }
            } else {
                // The split flag is not "1" or there are no number groups, so the call button is
                // never shown and only the best-price label decides the row.
                if (model.getBestPriceLabel() != null && model.getBestPriceLabel().length() > 0) {
                    try {
                        if (rpview != null && rpview.getButtons() != null && rpview.getButtons().size() > 1) {
                            textViewBestPrice.setText(rpview.getButtons().get(1).getTxt());
                            if (rpview.getButtons().get(1).getTxtclr() != null) {
                                if ((rpview.getButtons().get(1).getTxtclr().trim().length() > 0)) {

                                }
                            }
                        } else if (rpview != null) {
                            if (rpview.getBestPriceButtonText() != null && rpview.getBestPriceButtonText().trim().length() > 0)
                                textViewBestPrice.setText(rpview.getBestPriceButtonText());
                        }
                    } catch (Exception e) {
                    }

                    layoutBtn.setVisibility(View.VISIBLE);
                    layoutBtn.setWeightSum(1);
                    callBtn.setVisibility(View.GONE);
                    bestPriceBtn.setVisibility(View.VISIBLE);
                    bestPriceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (listFragment != null && listFragment instanceof JdMartResultFragment) {
                                    ((JdMartResultFragment) listFragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                }
                                try {
                                    AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                rpview.openItemDetail(model, activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    layoutBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the node line from two parts. node1 gets a trailing space, 13 density-scaled units
     * and FontSpan(3). node2, if non-blank, gets 11 units and FontSpan(1), and both share one
     * resource colour. AbsoluteSizeSpan takes pixels here: at density 2.75, 13 becomes (int) 35.75
     * = 35 px. Any exception hides the line.
     */
    private void bindNodeText(ResultPageData model, Activity activity) {
        try {
            SpannableStringBuilder builderNodeText = new SpannableStringBuilder();
            if (model.getNodeObject() != null) {
                Spannable nt1 = new SpannableString(Html.fromHtml(model.getNodeObject().getNode1() + " "));
                nt1.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, nt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nt1.setSpan(new FontSpan(3), 0, nt1.length(), 0);
                nt1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, nt1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderNodeText.append(nt1);

                if (model.getNodeObject().getNode2() != null && model.getNodeObject().getNode2().trim().length() > 0) {
                    Spannable nt2 = new SpannableString(Html.fromHtml("" + model.getNodeObject().getNode2()));
                    nt2.setSpan(new AbsoluteSizeSpan((int) (11 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, nt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    nt2.setSpan(new FontSpan(1), 0, nt2.length(), 0);
                    nt2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, nt2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builderNodeText.append(nt2);
                }

                // LinkMovementMethod lets links produced by Html.fromHtml respond to taps.
                node_text_1.setMovementMethod(LinkMovementMethod.getInstance());
                // The check trims first, so a result made only of spaces hides the view instead of
                // showing an empty line.
                if (builderNodeText.toString().trim().length() > 0) {
                    node_text_1.setText(builderNodeText, TextView.BufferType.SPANNABLE);
                    node_text_1.setVisibility(View.VISIBLE);
                } else {
                    node_text_1.setVisibility(View.GONE);
                }

            } else {
                node_text_1.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            node_text_1.setVisibility(View.GONE);
        }
    }

    /**
     * The description line shows the model's email value. When it is blank or an error occurs, the
     * text is cleared as well as hidden, so a recycled row never keeps an old value.
     */
    private void bindDescription(ResultPageData model) {
        try {
            if (model.getEmail() != null && model.getEmail().trim().length() > 0) {
                desc_text.setText(model.getEmail());
                desc_text.setVisibility(View.VISIBLE);
            } else {
                desc_text.setText("");
                desc_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            desc_text.setText("");
            desc_text.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the offer text when non-blank, otherwise hides the tag. An exception leaves the tag as
     * it was.
     */
    private void bindTagText(ResultPageData model, Activity activity, ResultPageView rpview) {
        try {
            if (model.getOfferText() != null && model.getOfferText().trim().length() > 0) {
                tag_text.setText(model.getOfferText());
                tag_text.setVisibility(View.VISIBLE);
            } else {
                tag_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Two price layouts. When the best-price flag is exactly "1" ignoring case, this builds price
     * text plus an optional struck-through price. A tap then opens item detail if a best-price
     * label exists, otherwise it opens product details. Any other flag value goes to
     * bindDefaultPrice, which also renders prefix text.
     */
    private void bindPrice(ResultPageData model, Activity activity, ResultPageView rpview) {
        JdMartUtils.log("Sam here jfdhjdhjf " + viewMode +" "+ model.getBestPriceFlag());
        if ("1".equalsIgnoreCase(model.getBestPriceFlag())) {
            try {
                SpannableStringBuilder builderProductPrice = new SpannableStringBuilder();
                Spannable priceText = new SpannableString(Html.fromHtml((model.getPriceInfo().getPriceText() != null ? model.getPriceInfo().getPriceText() : "") + " "));
                try {
                    if (model.getPriceInfo().getPriceSize() != null && model.getPriceInfo().getPriceSize().trim().length() > 0) {
                        // The size string is parsed as whole units and scaled by density, for
                        // example "18" at density 3 gives 54 px. A null or unparsable value falls
                        // back to 14 units.
                        priceText.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceInfo().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        priceText.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    priceText.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                priceText.setSpan(new FontSpan(1), 0, priceText.length(), 0);
                priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderProductPrice.append(priceText);

                // The strike price is struck through, 13 units, in a fixed dark colour. Two plain
                // spaces separate it from the price text.
                if (model.getStrikePrice() != null && model.getStrikePrice().trim().length() > 0) {
                    Spannable price = new SpannableString(model.getStrikePrice());
                    price.setSpan(new StrikethroughSpan(), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    price.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    price.setSpan(new FontSpan(1), 0, price.length(), 0);
                    price.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builderProductPrice.append("  ");
                    builderProductPrice.append(price);
                }

                // This price is the TextView field. The Spannable named price exists only inside
                // the block above, so the field is what receives the text and the listener.
                price.setMovementMethod(LinkMovementMethod.getInstance());
                price.setText(builderProductPrice, TextView.BufferType.SPANNABLE);
                // Tap handling: with a best-price label it reports the CTA and a "Get Best Price"
                // event and calls rpview.openItemDetail. Without one it opens the product detail
                // fragment.
                price.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (model.getBestPriceLabel() != null && model.getBestPriceLabel().trim().length() > 0) {
                                try {
                                    if (listFragment != null && listFragment instanceof JdMartResultFragment) {
                                        ((JdMartResultFragment) listFragment).trackCtaClick(DeepLinkRouter.PRSL_PAGE_TAG, "get_best_price", "product_listing");
                                    }
                                    try {
                                        AnalyticsTracker.getInstance().trackEvent("prsltpge", "Get Best Price");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    rpview.openItemDetail(model, activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                openProductDetails(activity, model, rpview);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            bindDefaultPrice(model, activity, rpview);
        }
    }

    /**
     * Default price layout with up to three parts. An optional prefix uses 16 units and
     * FontSpan(3), the price text uses 14 units and FontSpan(1), and a struck-through strike price
     * follows. Each size comes from the model when it parses, and a tap always opens product
     * details. Any exception leaves the price view with its previous content.
     */
    private void bindDefaultPrice(ResultPageData model, Activity activity, ResultPageView rpview) {
        try {
            SpannableStringBuilder builderProductPrice = new SpannableStringBuilder();
            // The prefix is added only when non-blank, with a trailing space so it stays apart
            // from the price text.
            if (model.getPriceInfo() != null && model.getPriceInfo().getPrefixText() != null && model.getPriceInfo().getPrefixText().trim().length() > 0) {
                Spannable pretext = new SpannableString(Html.fromHtml(model.getPriceInfo().getPrefixText() + " "));

                try {
                    if (model.getPriceInfo().getPrefixSize() != null && model.getPriceInfo().getPrefixSize().trim().length() > 0) {
                        pretext.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceInfo().getPrefixSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, pretext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        pretext.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, pretext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } catch (Exception e) {
                    pretext.setSpan(new AbsoluteSizeSpan((int) (16 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, pretext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                pretext.setSpan(new FontSpan(3), 0, pretext.length(), 0);
                pretext.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, pretext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderProductPrice.append(pretext);
            }

            // getPriceInfo is dereferenced without a check. bind only reaches this method when the
            // price info is non-null.
            if (model.getPriceInfo().getPriceText() != null && model.getPriceInfo().getPriceText().trim().length() > 0) {
                Spannable priceText = new SpannableString(Html.fromHtml("" + model.getPriceInfo().getPriceText()));
                try {
                    if (model.getPriceInfo().getPriceSize() != null && model.getPriceInfo().getPriceSize().trim().length() > 0) {
                        priceText.setSpan(new AbsoluteSizeSpan((int) (Integer.parseInt(model.getPriceInfo().getPriceSize()) * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        priceText.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception e) {
                    priceText.setSpan(new AbsoluteSizeSpan((int) (14 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                priceText.setSpan(new FontSpan(1), 0, priceText.length(), 0);
                priceText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099777)), 0, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderProductPrice.append(priceText);
            }

            if (model.getStrikePrice() != null && model.getStrikePrice().trim().length() > 0) {
                Spannable price = new SpannableString(model.getStrikePrice());
                price.setSpan(new StrikethroughSpan(), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setSpan(new AbsoluteSizeSpan((int) (13 * VectorApp.getInstance().getResources().getDisplayMetrics().density)), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                price.setSpan(new FontSpan(1), 0, price.length(), 0);
                price.setSpan(new ForegroundColorSpan(Color.parseColor("#111111")), 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builderProductPrice.append("  ");
                builderProductPrice.append(price);
            }

            // The TextView field again, not the local Spannable declared inside the strike-price
            // block.
            price.setMovementMethod(LinkMovementMethod.getInstance());
            price.setText(builderProductPrice, TextView.BufferType.SPANNABLE);
            price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        openProductDetails(activity, model, rpview);

                    } catch (Exception e) {
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one row. It stores city and area, sets the verified icon, title, subtitle and tagline,
     * then the price, the info block, the badge icon, the description and the image with the card
     * click. updateButtons runs last so the button listeners capture this model. Every listener
     * installed here closes over the arguments of this call.
     */
    public void bind(final ResultPageData model, final Activity activity, final ResultPageView rpview, OnPositionSelectedListener listener, int pos, String city, String area) {
        this.city = city;
        this.area = area;
        JdMartUtils.log("JdMartResultPageListHolderMultiple called");
        try {
            // Only a non-blank verified text shows the icon. A missing verified info, or any
            // exception, hides it.
            if (model.getVerifiedInfo() != null && model.getVerifiedInfo().getVerifiedText() != null && model.getVerifiedInfo().getVerifiedText().trim().length() > 0) {
                verified_icon.setVisibility(View.VISIBLE);
            } else {
                verified_icon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            verified_icon.setVisibility(View.GONE);
        }

        // A blank display title falls back to the model name.
        if (model.getDisplayTitle() != null && model.getDisplayTitle().trim().length() > 0) {
            cardTitle.setText(model.getDisplayTitle());
        } else {
            cardTitle.setText(model.getName());
        }

        if (model.getSubtitle() != null && model.getSubtitle().trim().length() > 0) {
            cardContact.setText(model.getSubtitle());
            cardContact.setVisibility(View.VISIBLE);
        } else {
            cardContact.setVisibility(View.GONE);
        }

        // A blank tagline clears the view's text.
        if (model.getTagline() != null && model.getTagline().trim().length() > 0)
            tagline_text.setText(model.getTagline());
        else
            tagline_text.setText("");

        // The price is shown when either the prefix text or the price text is non-blank, and both
        // cases render through bindPrice. Without price info, or with both blank, the price view
        // is hidden.
        if (model.getPriceInfo() != null && model.getPriceInfo().getPrefixText() != null && model.getPriceInfo().getPrefixText().trim().length() > 0) {
            bindPrice(model, activity, rpview);
            price.setVisibility(View.VISIBLE);
        } else if (model.getPriceInfo() != null && model.getPriceInfo().getPriceText() != null && model.getPriceInfo().getPriceText().trim().length() > 0) {
            bindPrice(model, activity, rpview);
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.GONE);
        }

        // The info block starts hidden. Detail text 1, detail text 2, the banner or the logo each
        // reveal it, so it shows only when one of them has content. If the price info is null, the
        // first read throws and the catch keeps it hidden.
        layoutInfo.setVisibility(View.GONE);

        try {
            layoutInfo.setVisibility(View.GONE);

            if (model.getPriceInfo().getDetailText1() != null && model.getPriceInfo().getDetailText1().trim().length() > 0) {
                detail_text_1.setText(model.getPriceInfo().getDetailText1());
                detail_text_1.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.VISIBLE);
            } else {
                detail_text_1.setVisibility(View.GONE);
            }

            if (model.getPriceInfo().getDetailText2() != null && model.getPriceInfo().getDetailText2().trim().length() > 0) {

                try {
                    String opdhr = model.getPriceInfo().getDetailText2();
                    // first part gets the configured colour, the part after the bullet the default one
                    String text[] = opdhr.split("\u2022");

                    // Only the first two pieces are used. "9-5 • Open" becomes "9-5 " in the
                    // configured colour, followed by " •  Open" in the default colour. A string
                    // without the bullet goes to the plain branch.
                    if (text != null && text.length > 1) {
                        SpannableStringBuilder ssbOpdhr = new SpannableStringBuilder();
                        Spannable opdTextSpannable = new SpannableString(Html.fromHtml("" + text[0]));
                        if (model.getPriceInfo().getTextColor() != null && model.getPriceInfo().getTextColor().getColorCode() != null
                                && model.getPriceInfo().getTextColor().getColorCode().trim().length() > 0) {
                            try {
                                // Color.parseColor throws on a malformed code, so the default
                                // resource colour is used instead.
                                opdTextSpannable.setSpan(new ForegroundColorSpan(Color.parseColor(model.getPriceInfo().getTextColor().getColorCode())), 0, opdTextSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                opdTextSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099821)), 0, opdTextSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            opdTextSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099821)), 0, opdTextSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }


                        Spannable statusSpannable = new SpannableString(Html.fromHtml(" \u2022 " + text[1]));
                        statusSpannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, 2131099821)), 0, statusSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssbOpdhr.append(opdTextSpannable);
                        ssbOpdhr.append(statusSpannable);

                        detail_text_2.setMovementMethod(LinkMovementMethod.getInstance());
                        detail_text_2.setText(ssbOpdhr, TextView.BufferType.SPANNABLE);
                    } else {
                        // No bullet: the whole text uses one colour, the configured one if it
                        // parses, otherwise the default resource colour.
                        detail_text_2.setText(model.getPriceInfo().getDetailText2());
                        try {
                            if (model.getPriceInfo().getTextColor() != null && model.getPriceInfo().getTextColor().getColorCode() != null
                                    && model.getPriceInfo().getTextColor().getColorCode().trim().length() > 0) {
                                detail_text_2.setTextColor(Color.parseColor(model.getPriceInfo().getTextColor().getColorCode()));
                            } else {
                                detail_text_2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099821));
                            }
                        } catch (Exception e) {
                            detail_text_2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099821));
                        }
                    }
                } catch (Exception e) {
                    // If building the spans fails, the raw text is shown with the same colour rule
                    // as the plain branch.
                    detail_text_2.setText(model.getPriceInfo().getDetailText2());
                    try {
                        if (model.getPriceInfo().getTextColor() != null && model.getPriceInfo().getTextColor().getColorCode() != null
                                && model.getPriceInfo().getTextColor().getColorCode().trim().length() > 0) {
                            detail_text_2.setTextColor(Color.parseColor(model.getPriceInfo().getTextColor().getColorCode()));
                        } else {
                            detail_text_2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099821));
                        }
                    } catch (Exception e2) {
                        detail_text_2.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), 2131099821));
                    }
                }

                detail_text_2.setVisibility(View.VISIBLE);
                layoutInfo.setVisibility(View.VISIBLE);
            } else {
                detail_text_2.setVisibility(View.GONE);
            }

            try {
                bindTagText(model, activity, rpview);
            } catch (Exception e) {
            }

            try {
                bindNodeText(model, activity);
            } catch (Exception e) {
            }

            // The banner is loaded unscaled at high priority and counts as content for the info
            // block. A loader exception leaves it visible but empty.
            if (model.getPriceInfo().getBannerUrl() != null && model.getPriceInfo().getBannerUrl().trim().length() > 0) {
                try {
                    banner.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(banner, model.getPriceInfo().getBannerUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    layoutInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                banner.setVisibility(View.GONE);
            }

            if (model.getPriceInfo().getLogoUrl() != null && model.getPriceInfo().getLogoUrl().trim().length() > 0) {
                try {
                    logoIcon.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImage(logoIcon, model.getPriceInfo().getLogoUrl(), 0, 0, ImageLoader.SCALE_NONE, 0, Priority.HIGH);
                    layoutInfo.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            } else {
                logoIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            layoutInfo.setVisibility(View.GONE);
        }

        // The compare icon appears only for badge flag exactly "1".
        if (model.getBadgeFlag() != null && model.getBadgeFlag().equals("1")) {
            compareIcon.setVisibility(View.VISIBLE);
        } else {
            compareIcon.setVisibility(View.GONE);
        }

        try {
            // The description binding runs in its own try so a failure there cannot stop the image
            // and the card listener below.
            bindDescription(model);
        } catch (Exception e) {
        }

        try {
            // A blank image URL loads the placeholder drawable through Glide instead. The same
            // drawable is passed to ImageLoader as the placeholder for real URLs.
            if (model.getImageUrl() != null && !model.getImageUrl().trim().isEmpty())
                ImageLoader.getInstance().loadImage(image, model.getImageUrl(), 0, 0, ImageLoader.SCALE_ROUNDED_ALT, 2131231002, Priority.NORMAL);
            else
                Glide.with(VectorApp.getInstance()).load(2131231002).into(image);

            // Tapping anywhere on the card opens product details for the model captured in this
            // bind.
            relativeLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        openProductDetails(activity, model, rpview);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Glide.with(VectorApp.getInstance()).load(2131231002).into(image);
        }

        if (viewMode == ProductListAdapter3.linearLayoutType) {
            updateButtons(model, activity, rpview);
        } else {
            updateButtons(model, activity, rpview);
        }
    }

    /**
     * Builds the sms-link payload for call logging. It is filled only when the sms flag is "1" and
     * the link is non-empty, otherwise an empty object comes back. catid, docid and did all take
     * the model title, and is_verified is added only when the user's profile is complete. An
     * exception partway leaves a partly filled object.
     */
    public JSONObject buildCallParams(ResultPageData model, ResultPageView rpview) {
        JSONObject sms_link_data = new JSONObject();
        if ("1".equals(model.getSmsFlag()) && model.getSmsEmailLink() != null && model.getSmsEmailLink().length() > 0) {
            try {
                sms_link_data.put("catid", model.getTitle());
                sms_link_data.put("frmpg", pageSource);
                sms_link_data.put("national_catid", rpview.getTitle());
                sms_link_data.put("paidstatus", model.getPaidStatus());
                sms_link_data.put("search", rpview.getSortOrder());
                sms_link_data.put("docid", model.getTitle());
                sms_link_data.put("did", model.getTitle());
                sms_link_data.put("bd", "1");
                sms_link_data.put("b2b", "1");
                sms_link_data.put("ask_mobile", "1");
                if (HomepageUtils.isUserProfileComplete()) {
                    sms_link_data.put("is_verified", "1");
                }
                sms_link_data.put("sms_email_link", model.getSmsEmailLink());
            } catch (Exception e) {
            }
        }
        return sms_link_data;
    }

    /**
     * A new map is made on each call, so callers can merge or extend it freely. It holds the page
     * source twice, the paid status, a set of literal flags, and the user's city, country code and
     * name from preferences.
     */
    public LinkedHashMap<String, String> buildTrackingParams(ResultPageData model) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ll", pageSource);
        params.put("frmpg", pageSource);
        params.put("pstatus", model.getPaidStatus());
        params.put("bd", "1");
        // A missing preference gives an empty city and name, and the country code falls back to
        // the literal "+91".
        params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
        params.put("wap", "1");
        params.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        params.put("mobtyp", "2");
        params.put("source", "2");
        params.put("native", "1");
        params.put("version", "1309");
        params.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return params;
    }


    /**
     * Read when a tap happens, not at bind time, so setting it after bind still applies to later
     * clicks.
     */
    public void setFragment(Fragment fragment) {
        this.listFragment = fragment;
    }

    /**
     * Must be called before bind for the mode comparison there to see the adapter's value rather
     * than -1.
     */
    public void setViewMode(int mode) {
        this.viewMode = mode;
    }
}

/*
 * Renders one product card in a RecyclerView from a ResultPageModel: image, name, a two-part price
 * line, a two-part title line, up to two spec lines, and a row with call and best-price buttons.
 * bind is the entry point and runs bindPrice, then bindTitle (which also runs bindSpecs and sets
 * the seller-link click), then bindButtons. The click handlers first log through trackClick, then
 * run callSeller, openBestPrice or open a product details fragment. Almost every step sits in a
 * catch block that swallows exceptions, so bad model data leaves a view as it was when the failure
 * happened. The holder is recycled, so each bind must set visibility, text and listeners again.
 */
package com.velrevan.search.jdmart.bestdeal;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.FontSpan;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.filter.ButtonSheetFragment;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ImageLoaderHelper;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * One holder is reused for many rows, so every field below may still show data from the previous
 * model until a bind step overwrites it.
 */
public class ProductCardHolder extends RecyclerView.ViewHolder {
    private ImageView productImage;
    private TextView nameView;
    private TextView priceView;
    private TextView titleView;
    private TextView specOneView;
    private TextView specTwoView;
    /**
     * Public so code outside the holder can reach the seller-link row; here it only receives the
     * click listener set in bindTitle.
     */
    public LinearLayout sellerLinkLayout;
    /**
     * Public row that contains both buttons; bindButtons shows or hides it and sets its weight
     * sum.
     */
    public LinearLayout buttonLayout;
    private RelativeLayout bestPriceButton;
    private RelativeLayout callButton;
    private TextView firstButtonText;
    private TextView secondButtonText;

    /**
     * Looks up every child view once, so later binds reuse the cached references instead of
     * searching the view tree again.
     */
    public ProductCardHolder(@NonNull View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.product_image_in_list);
        nameView = itemView.findViewById(R.id.productname_txt_b2b);
        TextView priceTitle = itemView.findViewById(R.id.broadcast_msg);


        priceView = itemView.findViewById(R.id.pricename_txt_b2b);
        titleView = itemView.findViewById(R.id.title_txt_b2b);
        sellerLinkLayout = itemView.findViewById(R.id.link_layout);

        specOneView = itemView.findViewById(R.id.spec_txt1_b2b);
        specTwoView = itemView.findViewById(R.id.spec_txt2_b2b);

        firstButtonText = itemView.findViewById(R.id.first_btn_text);
        secondButtonText = itemView.findViewById(R.id.second_btn_text);

        TextView brandButton = itemView.findViewById(R.id.btn_brnads);
        callButton = itemView.findViewById(R.id.callBtn);
        bestPriceButton = itemView.findViewById(R.id.bestprcBtn);

        buttonLayout = itemView.findViewById(R.id.linear_Btn);
    }


    /**
     * Starts a call to the seller in one of two ways. If the model has a non-blank catalogue id,
     * the call is handed to DeepLinkRouter.allocateCall. Otherwise the phone numbers are collected
     * from the contact info, and the result depends on how many there are: exactly one is dialled
     * at once with analytics, two or more open a chooser dialog, and zero does nothing. A null
     * contact info also does nothing.
     */
    private void callSeller(ResultPageModel groceryResultPageModel,
                            Activity activity) {
        if (groceryResultPageModel.getCatalogueId() != null &&
                groceryResultPageModel.getCatalogueId().trim().length() > 0) {
            // Copies the seller identity and contact details into the request, so the router has
            // everything it needs without the model.
            CallRequest callRequest = new CallRequest();
            callRequest.setContactInfo(groceryResultPageModel.getContactInfo());
            callRequest.setTitle(groceryResultPageModel.getTitle());
            callRequest.setBusinessName(groceryResultPageModel.getBusinessName());
            callRequest.setPayStatus(groceryResultPageModel.getPayStatus());
            // Source and type are fixed literals for every call made from this card.
            callRequest.setSource("b2bcatalogue");
            callRequest.setType("2");
            callRequest.setCategoryId(groceryResultPageModel.getCategoryId());
            callRequest.setSellerId(groceryResultPageModel.getSellerId());
            DeepLinkRouter.getInstance().allocateCall(groceryResultPageModel.getCatalogueId(), callRequest, activity);
        } else {
            if (groceryResultPageModel.getContactInfo() != null) {
                // Numbers are collected from all three lists in a fixed order: toll-free, then
                // contact, then mobile. That order decides which entry comes first in the dialog.
                ArrayList<PhoneNumberData> phoneList = new ArrayList<>();
                if (groceryResultPageModel.getContactInfo().getTollFreeNumbers() != null && groceryResultPageModel.getContactInfo().getTollFreeNumbers().trim().length() > 0) {
                    // The list is a comma-separated string. For "111, ,222" split gives "111", " "
                    // and "222"; the blank middle entry is skipped, and "222" keeps no leading
                    // space only if the source has none, because each entry is stored untrimmed.
                    String arrTf[] = groceryResultPageModel.getContactInfo().getTollFreeNumbers().split(",");
                    if (arrTf != null && arrTf.length > 0) {
                        for (String nos : arrTf) {
                            if (nos.trim().length() > 0) {
                                PhoneNumberData phoneNum = new PhoneNumberData();
                                // The dialled number goes into extra, name takes the model title
                                // and number takes the business name; the single-number branch
                                // below reads those fields back in the same way for its call log.
                                phoneNum.setExtra(nos);
                                // The region marks the list the number came from; the
                                // single-number branch compares it with vNumberType to pick its
                                // tags.
                                phoneNum.setRegion(PhoneNumberData.tollFreeType);
                                phoneNum.setName(groceryResultPageModel.getTitle());
                                phoneNum.setNumber(groceryResultPageModel.getBusinessName());
                                phoneList.add(phoneNum);
                            }
                        }
                    }
                }
                // Same parsing as the toll-free list, tagged with the contact region.
                if (groceryResultPageModel.getContactInfo().getContactNumbers() != null && groceryResultPageModel.getContactInfo().getContactNumbers().trim().length() > 0) {
                    String arrTf[] = groceryResultPageModel.getContactInfo().getContactNumbers().split(",");
                    if (arrTf != null && arrTf.length > 0) {
                        for (String nos : arrTf) {
                            if (nos.trim().length() > 0) {
                                PhoneNumberData phoneNum = new PhoneNumberData();
                                phoneNum.setExtra(nos);
                                phoneNum.setRegion(PhoneNumberData.contactType);
                                phoneNum.setName(groceryResultPageModel.getTitle());
                                phoneNum.setNumber(groceryResultPageModel.getBusinessName());
                                phoneList.add(phoneNum);
                            }
                        }
                    }
                }
                // Same parsing again for mobile numbers, tagged with the mobile region.
                if (groceryResultPageModel.getContactInfo().getMobileNumbers() != null && groceryResultPageModel.getContactInfo().getMobileNumbers().trim().length() > 0) {
                    String arrTf[] = groceryResultPageModel.getContactInfo().getMobileNumbers().split(",");
                    if (arrTf != null && arrTf.length > 0) {
                        for (String nos : arrTf) {
                            if (nos.trim().length() > 0) {
                                PhoneNumberData phoneNum = new PhoneNumberData();
                                phoneNum.setExtra(nos);
                                phoneNum.setRegion(PhoneNumberData.mobileType);
                                phoneNum.setName(groceryResultPageModel.getTitle());
                                phoneNum.setNumber(groceryResultPageModel.getBusinessName());
                                phoneList.add(phoneNum);
                            }
                        }
                    }
                }
                // The count covers all three lists together. One toll-free number plus one mobile
                // number gives 2, which goes to the dialog, not to direct dialling.
                if (phoneList.size() == 1) {

                    // The analytics event is built in its own try block, so a failure while
                    // logging never stops the dial that follows.
                    try {
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        String tag = "";
                        // The event tag starts as "VN_Calls" when the number's region equals
                        // vNumberType and as "Non_VN_Calls" otherwise.
                        if (phoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            tag = "VN_Calls";
                        } else {
                            tag = "Non_VN_Calls";
                        }
                        // A non-blank current search text is appended. With search text "shoes", a
                        // non-VN number gives the tag "Non_VN_Calls_shoes", which is used both as
                        // the event value and as the event name.
                        if (VectorApp.getInstance().getCurrentSearchText() != null &&
                                VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                            tag = tag + "_" + VectorApp.getInstance().getCurrentSearchText();
                        }
                        map.put("event", tag);
                        // The referrer is added only when it is non-blank, so blank referrers do
                        // not show up as empty keys.
                        if (groceryResultPageModel.getReferrer() != null && groceryResultPageModel.getReferrer().trim().length() > 0) {
                            map.put("referrer", groceryResultPageModel.getReferrer());
                        }
                        map.put("ll", "all_productlist");
                        if (phoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            map.put("calltype", "VN");
                        } else {
                            map.put("calltype", "Actual");
                        }
                        // The common parameters go into the same map before logging, so they are
                        // sent with this event.
                        HomepageUtils.addCommonParams(map);
                        VectorApp.getInstance().logAnalyticsEvent(activity, map, tag);
                    } catch (Exception ignored) {
                    }

                    // The dial sits between the two analytics try blocks, so it runs whatever
                    // happens in either one.
                    LeadsTracker.getInstance().callNumber(activity, phoneList.get(0).getExtra());
                    // After the dial, a second try block reports the call to the call API. Any
                    // exception there is swallowed, and the call has already started by then.
                    try {

                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");
                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        // contractid carries the model title and companyName carries the business
                        // name, because those are the values stored in name and number above.
                        map.put("contractid", phoneList.get(0).getName());
                        map.put("companyName", phoneList.get(0).getNumber());
                        map.put("phoneNo", phoneList.get(0).getExtra());
                        map.put("b2b", "1");
                        map.put("vid", "311");
                        // vnumber is "1" only for a vNumberType region; every other region sends
                        // "0".
                        map.put("vnumber", phoneList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                        // The shared tracking parameters are appended after the call-specific
                        // keys. None of their key names overlap, so nothing is overwritten.
                        map.putAll(buildTrackingParams(groceryResultPageModel));
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), map, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception ignored) {
                    }
                } else {
                    // The list is never null here. The size check means that when every list was
                    // blank or missing, no dialog is shown and the tap does nothing.
                    if (phoneList != null && phoneList.size() > 0) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The data city and contract parameters are set on the LeadsTracker
                        // singleton before the dialog opens, so they are already in place for
                        // whatever the dialog triggers.
                        LeadsTracker.getInstance().setDataCity(groceryResultPageModel.getCityCode());
                        LeadsTracker.getInstance().buildContractsParams("call", "b2brsltpge", groceryResultPageModel.getContractId(),
                                groceryResultPageModel.getAddress(), groceryResultPageModel.getTrackingId(), groceryResultPageModel.getPayStatus(), groceryResultPageModel.getTitle(),
                                groceryResultPageModel.getBusinessName(), groceryResultPageModel.getSearchType(), groceryResultPageModel.getReferrer(), 0);
                        // The dialog gets the full number list and a fresh tracking map, so the
                        // choice of number is left to the user.
                        DeepLinkRouter.getInstance().showCallListDialog(phoneList, activity, "", "", null, buildTrackingParams(groceryResultPageModel));
                    }
                }
            }
        }

    }

    /**
     * Decides which of the two buttons to show. The call button needs callFlag "1", a non-null
     * contact info and at least one non-blank number list. The best-price button needs a non-empty
     * detail URL. With both, the row holds two buttons with weight sum 2. With one, that button
     * shows alone with weight sum 1. With neither, the row is hidden. Labels come from the
     * ButtonSheetFragment when it supplies them.
     */
    private void bindButtons(ResultPageModel groceryResultPageModel,
                             Activity activity, ButtonSheetFragment buttonSheetFragment) {
        try {

            // Hides everything first because the holder is recycled. Any branch that fails, or the
            // outer catch, leaves the row hidden and not showing the previous model's buttons.
            buttonLayout.setVisibility(View.GONE);
            callButton.setVisibility(View.GONE);
            bestPriceButton.setVisibility(View.GONE);

            // callFlag must equal "1" exactly; "true" or " 1" go to the final else branch, which
            // can show only the best-price button.
            if (groceryResultPageModel.getCallFlag() != null &&
                    groceryResultPageModel.getCallFlag().equals("1") && groceryResultPageModel.getContactInfo() != null) {
                // the seller has at least one number to call
                if ((groceryResultPageModel.getContactInfo().getTollFreeNumbers() != null && groceryResultPageModel.getContactInfo().getTollFreeNumbers().trim().length() > 0) ||
                        (groceryResultPageModel.getContactInfo().getMobileNumbers() != null && groceryResultPageModel.getContactInfo().getMobileNumbers().trim().length() > 0) ||
                        (groceryResultPageModel.getContactInfo().getContactNumbers() != null && groceryResultPageModel.getContactInfo().getContactNumbers().trim().length() > 0)) {
                    try {
                        // The call label comes from the first buttonData entry. It falls back to
                        // callText. If neither exists, the text is left unchanged and may still be
                        // the previous bind's label.
                        if (buttonSheetFragment != null && buttonSheetFragment.buttonData != null && buttonSheetFragment.buttonData.size() > 0) {
                            firstButtonText.setText(buttonSheetFragment.buttonData.get(0).getTxt());
                            if (buttonSheetFragment.buttonData.get(0).getTxtclr() != null) {
                                if (buttonSheetFragment.buttonData.get(0).getTxtclr().trim().length() > 0) {
                                }
                            }
                        } else {
                            if (buttonSheetFragment != null && buttonSheetFragment.callText != null && buttonSheetFragment.callText.trim().length() > 0) {
                                firstButtonText.setText(buttonSheetFragment.callText);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // A non-empty detail URL adds the best-price button next to the call button.
                    if (groceryResultPageModel.getDetailUrl() != null &&
                            groceryResultPageModel.getDetailUrl().length() > 0) {
                        try {
                            // The best-price label comes from the second buttonData entry, so a
                            // list with only one entry falls back to bdText.
                            if (buttonSheetFragment != null && buttonSheetFragment.buttonData != null && buttonSheetFragment.buttonData.size() > 1) {
                                secondButtonText.setText(buttonSheetFragment.buttonData.get(1).getTxt());
                                if (buttonSheetFragment.buttonData.get(1).getTxtclr() != null) {
                                    if (buttonSheetFragment.buttonData.get(1).getTxtclr().trim().length() > 0) {
                                    }
                                }
                            } else {
                                if (buttonSheetFragment != null && buttonSheetFragment.bdText != null && buttonSheetFragment.bdText.trim().length() > 0) {
                                    secondButtonText.setText(buttonSheetFragment.bdText);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        buttonLayout.setVisibility(View.VISIBLE);
                        // A weight sum of 2 splits the row between the two visible buttons.
                        buttonLayout.setWeightSum(2);
                        callButton.setVisibility(View.VISIBLE);
                        bestPriceButton.setVisibility(View.VISIBLE);
                        // A new listener is set on every bind, replacing the old one, so the click
                        // always uses the model bound most recently.
                        bestPriceButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    trackClick("get_best_price", "productcard");
                                    openBestPrice(groceryResultPageModel, activity);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    } else {
                        // No detail URL, so only the call button shows, with the row's weight sum
                        // set to 1.
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(1);
                        callButton.setVisibility(View.VISIBLE);
                        bestPriceButton.setVisibility(View.GONE);
                    }
                    // The call listener is set in both sub-branches, because both show the call
                    // button.
                    callButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click is logged before the call is placed; an exception from
                            // trackClick here is not caught by this listener.
                            trackClick("call", "productcard");
                            callSeller(groceryResultPageModel, activity);
                        }
                    });
                } else {

                    // callFlag is "1" but every number is blank, so this branch can show at most
                    // the best-price button.
                    if (groceryResultPageModel.getDetailUrl() != null &&
                            groceryResultPageModel.getDetailUrl().length() > 0) {
                        try {
                            if (buttonSheetFragment != null && buttonSheetFragment.buttonData != null && buttonSheetFragment.buttonData.size() > 1) {
                                secondButtonText.setText(buttonSheetFragment.buttonData.get(1).getTxt());
                                if (buttonSheetFragment.buttonData.get(1).getTxtclr() != null) {
                                    if (buttonSheetFragment.buttonData.get(1).getTxtclr().trim().length() > 0) {
                                    }
                                }
                            } else {
                                if (buttonSheetFragment != null && buttonSheetFragment.bdText != null && buttonSheetFragment.bdText.trim().length() > 0) {
                                    secondButtonText.setText(buttonSheetFragment.bdText);
                                }
                            }
                        } catch (Exception ignored) {
                        }
                        // Only the best-price button shows, so the weight sum is 1 and the call
                        // button stays gone.
                        buttonLayout.setVisibility(View.VISIBLE);
                        buttonLayout.setWeightSum(1);
                        callButton.setVisibility(View.GONE);
                        bestPriceButton.setVisibility(View.VISIBLE);
                        bestPriceButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    trackClick("get_best_price", "productcard");
                                    openBestPrice(groceryResultPageModel, activity);
                                } catch (Exception ignored) {
                                }
                            }
                        });
                    } else {
                        // No number and no detail URL, so the whole row is hidden.
                        buttonLayout.setVisibility(View.GONE);
                    }

                }


            } else {

                // callFlag is not "1" or the contact info is null; the same best-price-only layout
                // as above applies.
                if (groceryResultPageModel.getDetailUrl() != null &&
                        groceryResultPageModel.getDetailUrl().length() > 0) {
                    try {
                        if (buttonSheetFragment != null && buttonSheetFragment.buttonData != null && buttonSheetFragment.buttonData.size() > 1) {
                            secondButtonText.setText(buttonSheetFragment.buttonData.get(1).getTxt());
                            if (buttonSheetFragment.buttonData.get(1).getTxtclr() != null) {
                                if (buttonSheetFragment.buttonData.get(1).getTxtclr().trim().length() > 0) {
                                }
                            }
                        } else {
                            if (buttonSheetFragment != null && buttonSheetFragment.bdText != null && buttonSheetFragment.bdText.trim().length() > 0) {
                                secondButtonText.setText(buttonSheetFragment.bdText);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    buttonLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setWeightSum(1);
                    callButton.setVisibility(View.GONE);
                    bestPriceButton.setVisibility(View.VISIBLE);
                    bestPriceButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                trackClick("get_best_price", "productcard");
                                openBestPrice(groceryResultPageModel, activity);
                            } catch (Exception ignored) {
                            }
                        }
                    });
                } else {
                    // Neither button applies, so the row stays hidden.
                    buttonLayout.setVisibility(View.GONE);
                }
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Builds the title line from the model's line-five object: node1 at 13 × density pixels in
     * FontSpan style 3 with the shop text color, then node2 at 11 × density pixels in style 1 with
     * the normal text color. It then binds the specs and sets the seller-link click. Any failure
     * in the title part hides the title view but does not stop the rest.
     */
    private void bindTitle(ResultPageModel groceryResultPageModel,
                           Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (groceryResultPageModel.getLineFiveObject() != null) {
                // node1 is followed by one space so it stays apart from node2. Html.fromHtml turns
                // any markup in the text into spans.
                Spannable spannable = new SpannableString(Html.fromHtml(groceryResultPageModel.getLineFiveObject().getNode1() + " "));
                // AbsoluteSizeSpan takes pixels here, so the dp value is scaled by density. At
                // density 2.0, 13 becomes 26 pixels.
                spannable.setSpan(
                        new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                        0, spannable.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                FontSpan typefaceSpan = new FontSpan(3);
                spannable.setSpan(typefaceSpan, 0, spannable.length(), 0);
                spannable.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_shop_text)),
                        0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannable);
                // node2 is added only when it is non-blank, so a missing value adds no empty
                // segment.
                if (groceryResultPageModel.getLineFiveObject().getNode2() != null &&
                        groceryResultPageModel.getLineFiveObject().getNode2().trim().length() > 0) {
                    Spannable spannable1 = new SpannableString(Html.fromHtml(groceryResultPageModel.getLineFiveObject().getNode2() + ""));
                    spannable1.setSpan(
                            new AbsoluteSizeSpan((int) (11f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    FontSpan typefaceSpan1 = new FontSpan(1);
                    spannable1.setSpan(typefaceSpan1, 0, spannable1.length(), 0);
                    spannable1.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textNormal_color)),
                            0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannable1);
                }

                // LinkMovementMethod makes links parsed from the HTML respond to taps.
                titleView.setMovementMethod(LinkMovementMethod.getInstance());
                // The trailing space alone trims to empty. If node1 renders to nothing and node2
                // is absent, the view is hidden and does not show a blank line.
                if (ssb.toString().trim().length() > 0) {
                    titleView.setText(ssb, TextView.BufferType.SPANNABLE);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }
            } else {
                titleView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            titleView.setVisibility(View.GONE);
        }


        // Specs are bound after the title's try block, so they still render when the title fails;
        // bindSpecs catches its own errors.
        bindSpecs(groceryResultPageModel, activity);

        // Tapping the seller link logs the click, sends a lead, then opens the product details
        // screen for this model. The listener is replaced on every bind.
        sellerLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    // Lead tracking has its own try block. If it fails, the error is logged and
                    // the screen still opens; only a failure of that logging returns early and
                    // skips navigation.
                    try {
                        trackClick("product_click", "video menu");
                        LeadsTracker.getInstance().sendB2bLead((ResultPageData) groceryResultPageModel, "", 0, "more_from_seller",
                                DeepLinkRouter.b2bHomeTag, groceryResultPageModel.getContractId(), groceryResultPageModel.getAddress(),
                                new JSONObject(), groceryResultPageModel.getReferrer(), groceryResultPageModel.getTrackingId());
                    } catch (Exception e) {
                        try {
                            JdMartUtils.logMessage("sam here click exce " + e.toString());
                        } catch (Exception e1) {
                            return;
                        }
                    }

                    // The fragment gets its input only through the Bundle built below, before
                    // openFragmentScreen is called.
                    ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
                    Bundle args = new Bundle();
                    args.putString("shopCase", "spcall");
                    args.putString("shopAsFlag", "1");
                    args.putString("shopEnFlag", "1");
                    // The shopEnid key carries the city display name, and shopSearch carries the
                    // business name.
                    args.putString("shopEnid", groceryResultPageModel.getCityDisplayName());
                    args.putString("national_catid", groceryResultPageModel.getNationalCatId());
                    args.putString("shopSearch", groceryResultPageModel.getBusinessName());

                    try {
                        // jsondata is a small JSON object holding the store name and a thumbnail
                        // URL.
                        JSONObject proStore = new JSONObject();
                        proStore.put("name", groceryResultPageModel.getBusinessName());
                        try {
                            // The thumbnail uses the first catalogue item when the catalogue count
                            // is positive. With prefix "P/" and suffix "a.jpg" it becomes
                            // "P/a.jpg", and with no prefixes just "a.jpg". Otherwise, or if any
                            // lookup throws (for example, an empty items list), the model's own
                            // image URL is used.
                            if (groceryResultPageModel.getCatalogueInfo() != null && groceryResultPageModel.getCatalogueInfo().getCount().intValue() > 0) {
                                if (groceryResultPageModel.getCatalogueInfo().getPrefixes() != null
                                        && groceryResultPageModel.getCatalogueInfo().getPrefixes().size() > 0) {
                                    proStore.put("thumbnail", groceryResultPageModel.getCatalogueInfo().getPrefixes().get(0) +
                                            groceryResultPageModel.getCatalogueInfo().getItems().get(0).getImageSuffix());
                                } else {
                                    proStore.put("thumbnail", groceryResultPageModel.getCatalogueInfo().getItems().get(0).getImageSuffix());
                                }
                            } else {
                                proStore.put("thumbnail", groceryResultPageModel.getImageUrl());
                            }
                        } catch (Exception ee) {
                            proStore.put("thumbnail", groceryResultPageModel.getImageUrl());
                        }
                        // If building the JSON fails, jsondata is left out of the bundle and
                        // navigation goes on without it.
                        args.putString("jsondata", proStore.toString());
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }


                    // The whole model is passed as a Serializable, so the details screen can read
                    // any field without a new request.
                    args.putSerializable("modeldata", groceryResultPageModel);
                    if (groceryResultPageModel != null) {
                        // pricenode is passed unless the status flag equals "1" ignoring case. A
                        // null flag, a blank flag or "0" include it, and so does " 1 ", because
                        // the flag is compared without trimming.
                        if (groceryResultPageModel.getStatusFlag() == null ||
                                (groceryResultPageModel.getStatusFlag() != null && (groceryResultPageModel.getStatusFlag().trim().length() == 0) ||
                                        (groceryResultPageModel.getStatusFlag().trim().length() > 0 &&
                                                !groceryResultPageModel.getStatusFlag().equalsIgnoreCase("1")))) {
                            args.putSerializable("pricenode", groceryResultPageModel.getPriceNode());
                        }
                    }
                    // City and area are read from preferences when the tap happens, not when the
                    // card is bound.
                    args.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_user_city"));
                    args.putString("AREA", PrefUtil.getString(VectorApp.getInstance(), "jd_user_area"));
                    args.putBoolean("isResult", true);
                    // The details fragment opens under the productDetailTag with the assembled
                    // arguments and an empty JSON object.
                    VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, args, DeepLinkRouter.productDetailTag, new JSONObject());
                } catch (Exception ignored) {
                }
            }
        });

    }

    /**
     * Builds the price line from the price node: the label in FontSpan style 3 with the shop text
     * color, then the value in style 1 with the normal text color. Each part's size comes from the
     * node as an integer dp string, falling back to 16 for the label and 14 for the value. bind
     * calls this only when the price node and a non-blank label exist.
     */
    private void bindPrice(ResultPageModel groceryResultPageModel,
                           Activity activity) {
        try {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // The label gets a trailing space so it stays apart from the value that follows.
            Spannable spannable = new SpannableString(Html.fromHtml(groceryResultPageModel.getPriceNode().getPriceLabel() + " "));
            try {
                // With priceSize "18" at density 3.0, the label is 54 pixels. "18.5" fails
                // Integer.parseInt, and the catch falls back to 16 × 3.0 = 48 pixels.
                if (groceryResultPageModel.getPriceNode().getPriceSize() != null && groceryResultPageModel.getPriceNode().getPriceSize().trim().length() > 0) {
                    spannable.setSpan(
                            new AbsoluteSizeSpan((int) (Integer.parseInt(groceryResultPageModel.getPriceNode().getPriceSize())
                                    * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(
                            new AbsoluteSizeSpan((int) (16f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (Exception err) {
                spannable.setSpan(
                        new AbsoluteSizeSpan((int) (16f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                        0, spannable.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            FontSpan typefaceSpan = new FontSpan(3);
            spannable.setSpan(typefaceSpan, 0, spannable.length(), 0);
            spannable.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_shop_text)),
                    0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannable);


            // The value is added only when it is non-blank, so a card can show the label alone.
            if (groceryResultPageModel.getPriceNode().getPriceValue() != null
                    && groceryResultPageModel.getPriceNode().getPriceValue().trim().length() > 0) {
                Spannable spannable1 = new SpannableString(Html.fromHtml(groceryResultPageModel.getPriceNode().getPriceValue() + ""));
                try {
                    // Same sizing rule as the label, but the default is 14 × density. A
                    // non-integer size string lands in the catch and gets the default.
                    if (groceryResultPageModel.getPriceNode().getPriceValueSize() != null
                            && groceryResultPageModel.getPriceNode().getPriceValueSize().trim().length() > 0) {
                        spannable1.setSpan(
                                new AbsoluteSizeSpan((int) (Integer.parseInt(groceryResultPageModel.getPriceNode().getPriceValueSize())
                                        * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spannable1.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannable1.setSpan(
                                new AbsoluteSizeSpan((int) (14f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spannable1.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } catch (Exception err) {
                    spannable1.setSpan(
                            new AbsoluteSizeSpan((int) (14f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                FontSpan typefaceSpan1 = new FontSpan(1);
                spannable1.setSpan(typefaceSpan1, 0, spannable1.length(), 0);
                spannable1.setSpan(
                        new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.textNormal_color)),
                        0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(spannable1);
            }
            // Any failure before this point leaves the old text in place. bind still makes the
            // view visible after this call returns.
            priceView.setMovementMethod(LinkMovementMethod.getInstance());
            priceView.setText(ssb, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
        }
    }


    /**
     * Shows at most two specs. An empty or null list hides both views. One spec shows only the
     * first view, and two or more fill both, ignoring the rest. Each line is the display name in
     * FontSpan style 3, then the display value in style 1, both with the spec text color at 13 ×
     * density pixels. Any exception hides both views.
     */
    private void bindSpecs(ResultPageModel groceryResultPageModel,
                           Activity activity) {
        try {
            if (groceryResultPageModel.getSpecsList() != null
                    && groceryResultPageModel.getSpecsList().size() > 0) {
                // With exactly one spec the second view is hidden, so it does not keep text from a
                // recycled row.
                if (groceryResultPageModel.getSpecsList().size() == 1) {
                    specOneView.setVisibility(View.VISIBLE);
                    specTwoView.setVisibility(View.GONE);

                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    // The display name always gets a trailing space, so a value appended after it
                    // stays separate.
                    Spannable spannable = new SpannableString(Html.fromHtml(groceryResultPageModel.getSpecsList().get(0).getDisplayName() + " "));

                    FontSpan typefaceSpan = new FontSpan(3);
                    spannable.setSpan(typefaceSpan, 0, spannable.length(), 0);
                    spannable.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_spec_text)),
                            0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(
                            new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.append(spannable);

                    // The value is added only when it is non-blank; a spec with only a name shows
                    // the name alone.
                    if (groceryResultPageModel.getSpecsList().get(0).getDisplayValue() != null
                            && groceryResultPageModel.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spannable1 = new SpannableString(Html.fromHtml(groceryResultPageModel.getSpecsList().get(0).getDisplayValue() + " "));
                        FontSpan typefaceSpan1 = new FontSpan(1);
                        spannable1.setSpan(typefaceSpan1, 0, spannable1.length(), 0);
                        spannable1.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_spec_text)),
                                0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable1.setSpan(
                                new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(spannable1);
                    }
                    specOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    specOneView.setText(ssb, TextView.BufferType.SPANNABLE);
                } else {

                    // Two or more specs: both views show, and only entries 0 and 1 are read.
                    specOneView.setVisibility(View.VISIBLE);
                    specTwoView.setVisibility(View.VISIBLE);

                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    Spannable spannable = new SpannableString(Html.fromHtml(groceryResultPageModel.getSpecsList().get(0).getDisplayName() + " "));
                    FontSpan typefaceSpan = new FontSpan(3);
                    spannable.setSpan(typefaceSpan, 0, spannable.length(), 0);
                    spannable.setSpan(
                            new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_spec_text)),
                            0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable.setSpan(
                            new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssb.append(spannable);
                    if (groceryResultPageModel.getSpecsList().get(0).getDisplayValue() != null
                            && groceryResultPageModel.getSpecsList().get(0).getDisplayValue().trim().length() > 0) {
                        Spannable spannable1 = new SpannableString(Html.fromHtml(groceryResultPageModel.getSpecsList().get(0).getDisplayValue() + " "));
                        FontSpan typefaceSpan1 = new FontSpan(1);
                        spannable1.setSpan(typefaceSpan1, 0, spannable1.length(), 0);
                        spannable1.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_spec_text)),
                                0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable1.setSpan(
                                new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb.append(spannable1);


                    }


                    specOneView.setMovementMethod(LinkMovementMethod.getInstance());
                    specOneView.setText(ssb, TextView.BufferType.SPANNABLE);

                    // The second spec line is built in its own builder, so it does not append to
                    // the first view's text.
                    SpannableStringBuilder ssb1 = new SpannableStringBuilder();
                    Spannable spannable2 = new SpannableString(Html.fromHtml(groceryResultPageModel.getSpecsList().get(1).getDisplayName() + " "));
                    FontSpan typefaceSpan2 = new FontSpan(3);
                    spannable2.setSpan(typefaceSpan2, 0, spannable2.length(), 0);
                    spannable2.setSpan(new ForegroundColorSpan
                            (ContextCompat.getColor(activity, R.color.color_b2b_spec_text)), 0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable2.setSpan(
                            new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                            0, spannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ssb1.append(spannable2);
                    if (groceryResultPageModel.getSpecsList().get(1).getDisplayValue() != null
                            && groceryResultPageModel.getSpecsList().get(1).getDisplayValue().trim().length() > 0) {
                        Spannable spannable1 = new SpannableString(Html.fromHtml(groceryResultPageModel.getSpecsList().get(1).getDisplayValue() + " "));
                        FontSpan typefaceSpan1 = new FontSpan(1);
                        spannable1.setSpan(typefaceSpan1, 0, spannable1.length(), 0);
                        spannable1.setSpan(
                                new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_b2b_spec_text)),
                                0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable1.setSpan(
                                new AbsoluteSizeSpan((int) (13f * VectorApp.getInstance().getResources().getDisplayMetrics().density)),
                                0, spannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ssb1.append(spannable1);
                    }

                    // LinkMovementMethod lets links parsed from the spec HTML respond to taps, as
                    // on the first line.
                    specTwoView.setMovementMethod(LinkMovementMethod.getInstance());
                    specTwoView.setText(ssb1, TextView.BufferType.SPANNABLE);

                }
            } else {
                // No specs, so both lines are hidden and do not keep a recycled row's values.
                specOneView.setVisibility(View.GONE);
                specTwoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            specOneView.setVisibility(View.GONE);
            specTwoView.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the model's detail URL in the in-app web view with an empty third argument. Failures
     * are swallowed, so a bad URL makes the tap do nothing.
     */
    public void openBestPrice(ResultPageModel businessDetailModel, Activity activity) {
        try {
            HomepageUtils.launchInternalWebview(activity, businessDetailModel.getDetailUrl(), "");
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a new map of fixed and preference-based call tracking parameters; its insertion
     * order is the order of the puts. Missing preferences default to an empty city, "+91" for
     * concode and an empty name. pstatus is copied from the model as it is.
     */
    public LinkedHashMap<String, String> buildTrackingParams(ResultPageModel groceryResultPageModel) {
        LinkedHashMap<String, String> trackingParams = new LinkedHashMap<String, String>();
        trackingParams.put("ll", "b2brsltpge");
        trackingParams.put("pstatus", groceryResultPageModel.getPayStatus());

        trackingParams.put("city", PrefUtil.getStringDefault(
                VectorApp.getInstance(), "jd_user_city", ""));
        trackingParams.put("wap", "1");
        trackingParams.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in")));
        trackingParams.put("mobtyp", "2");
        trackingParams.put("source", "2");
        trackingParams.put("native", "1");
        // version is a fixed string sent with every call.
        trackingParams.put("version", "1309");

        trackingParams.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
        trackingParams.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        return trackingParams;
    }


    /**
     * Binds the whole card in order: image, name, price, title with specs and seller link, then
     * buttons. bindTitle has its own try block, so a title failure still lets the buttons bind; a
     * failure before it skips the remaining steps.
     */
    public void bind(Activity activity, ResultPageModel groceryResultPageModel, ButtonSheetFragment buttonSheetFragment) {
        try {

            // The image is loaded rounded at high priority, with the default drawable used as the
            // placeholder and fallback.
            ImageLoaderHelper.getInstance().loadImageWithDefaultListener(productImage,
                    groceryResultPageModel.getImageUrl(), 1,
                    5, ImageLoaderHelper.SCALE_ROUNDED,
                    R.drawable.b2b_default_img, Priority.HIGH);
            nameView.setText(groceryResultPageModel.getBusinessName());
            // The price line shows only when the price node has a non-blank label; otherwise the
            // view is hidden and bindPrice is not called.
            if (groceryResultPageModel.getPriceNode() != null && groceryResultPageModel.getPriceNode().getPriceLabel() != null
                    && groceryResultPageModel.getPriceNode().getPriceLabel().trim().length() > 0) {
                bindPrice(groceryResultPageModel, activity);
                priceView.setVisibility(View.VISIBLE);
            } else {
                priceView.setVisibility(View.GONE);
            }
            try {
                bindTitle(groceryResultPageModel, activity);
            } catch (Exception ignored) {

            }
            bindButtons(groceryResultPageModel, activity, buttonSheetFragment);
        } catch (Exception ignored) {
        }
    }


    /**
     * Logs a menu_click analytics event whose bundle holds the fixed page type "b2b_videopage",
     * the button name as menu_name and the given position. Callers here pass ("call",
     * "productcard"), ("get_best_price", "productcard") and ("product_click", "video menu").
     */
    public void trackClick(String btnName, String menu_position) {

        String page_type = "b2b_videopage";
        String menu_name = btnName;

        Bundle bundle = new Bundle();
        bundle.putString("page_type", page_type);
        bundle.putString("menu_name", menu_name);
        bundle.putString("menu_position", menu_position);
        // The bundle is also written to the app log before the event is sent.
        AppLogger2.logMessage("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("menu_click", bundle);
    }
}

/*
 * Shows a list of similar products as cards in a RecyclerView: each row is a
 * SimilarProductViewHolder inflated from one layout and filled by bind from a
 * ProductDetailSimilarProductModel. bind sets the title, city, MOQ and price text (styled with
 * spans), the company name, the verified badge and the image. It then calls setupButtons to choose
 * which of the call and best-price buttons to show. The call button runs callProduct, which either
 * hands off to DeepLinkRouter call allocation or gathers phone numbers and dials or lists them.
 * The best-price button runs openRfqLink, and tapping the card opens a ProductDetailsTabFragment
 * and dismisses the bottom sheet given at construction.
 */
package com.velrevan.search.jdmart.ProductDetails;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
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
import com.velrevan.search.jdmart.ProductDetails.model.ProductDetailSimilarProductModel;
import com.velrevan.search.marketplace.model.MarketPlaceAttrdata;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One view type only: onCreateViewHolder always builds a SimilarProductViewHolder, so the
 * instanceof check in onBindViewHolder always passes for holders made here.
 */
public class SimilarProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the context for colours, drawables and dialogs, and as the host for calls, login and
     * fragment navigation started from a row.
     */
    Activity activity;
    /**
     * The caller's list itself is stored, not a copy, so it must be non-null and the caller must
     * notify the adapter after changing it.
     */
    ArrayList<ProductDetailSimilarProductModel> products;
    /**
     * Search city and area handed on unchanged to openLoginOrLink on a price tap and to the CITY
     * and AREA bundle keys on a card tap.
     */
    String city = "";
    String area = "";
    /**
     * Bottom sheet that a card tap dismisses after opening the product screen; if it is null the
     * dismiss throws, but the screen has already been opened and the exception is swallowed.
     */
    ProductDetailBottomSheet popup;

    /**
     * Keeps the activity, the list, the city, the area and the popup; the result-page data and
     * fragment arguments are not stored.
     */
    public SimilarProductAdapter(Activity activity, ArrayList<ProductDetailSimilarProductModel> products, ResultPageData resultPageData, String city, String area, ProductDetailFragment2 productDetailFragment2, ProductDetailBottomSheet popup) {
        this.activity = activity;
        this.products = products;
        this.city = city;
        this.area = area;
        this.popup = popup;
    }

    @Override
    public int getItemCount() {
        // Row count equals the list size; a null list throws here, so the constructor must receive
        // a non-null list.
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Binds the item at this position; bind tolerates a null item by skipping all work,
        // leaving the recycled row as it was.
        if (holder instanceof SimilarProductViewHolder) {
            ((SimilarProductViewHolder) holder).bind(activity, products.get(position));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView requires, so the parent supplies
        // layout params but the row is attached later by the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jdmart_productgridlistipme, parent, false);
        return new SimilarProductAdapter.SimilarProductViewHolder(view);
    }


    /**
     * Inner (non-static) class, so it can read the adapter's city, area and popup fields when a
     * row is tapped.
     */
    private class SimilarProductViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout cardLayout;
        private ImageView productImage;
        private TextView titleView;
        private TextView priceView;
        private TextView moqView;
        private TextView cityView;
        private AppCompatImageView verifiedIcon;
        private TextView companyView;

        private LinearLayout buttonContainer;
        private RelativeLayout callLayout;
        private RelativeLayout rfqLayout;

        /**
         * Looks up every child view once here so bind only sets data; all IDs must exist in the
         * row layout, or the later setters throw and are swallowed by bind's try blocks.
         */
        public SimilarProductViewHolder(@NonNull View view) {
            super(view);
            productImage = view.findViewById(R.id.productImage);
            titleView = view.findViewById(R.id.titleView);
            priceView = view.findViewById(R.id.priceView);
            cardLayout = view.findViewById(R.id.cardLayout);
            moqView = view.findViewById(R.id.moqView);
            cityView = view.findViewById(R.id.cityView);
            companyView = view.findViewById(R.id.companyView);
            verifiedIcon = view.findViewById(R.id.verifiedIcon);
            LinearLayout layoutVerified = view.findViewById(R.id.layoutVerified);
            buttonContainer = view.findViewById(R.id.buttonContainer);
            callLayout = view.findViewById(R.id.callLayout);
            rfqLayout = view.findViewById(R.id.rfqLayout);
        }

        /**
         * Starts a call for one product by one of two routes. If the item carries a non-blank call
         * allocation value, the whole request goes to DeepLinkRouter.allocateCall. Otherwise the
         * T, L and M number strings of getAn() are split into one PhoneNumberData per number. With
         * no call allocation and a null getAn(), nothing happens beyond the event post.
         */
        private void callProduct(ProductDetailSimilarProductModel searchItem, Activity activity) {
            try {
                // Posted in its own try so a failing event post never blocks the call itself.
                EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "call"));
            } catch (Exception e) {
            }
            // Call allocation has priority: when it is present, the phone numbers in getAn() are
            // ignored here and only passed on inside the ActionInfo.
            if (searchItem.getCallallocation() != null && searchItem.getCallallocation().trim().length() > 0) {
                CallRequest callRequest = new CallRequest();

                // Converts the item's getAn() object to an ActionInfo by writing it out with
                // formParams and reading it back, which copies fields with matching names across
                // the two types.
                String ac = VectorApp.getInstance().formParams.toJson(searchItem.getAn());
                ActionInfo AB = VectorApp.getInstance().formParams.fromJson(ac, ActionInfo.class);
                callRequest.setActionInfo(AB);
                callRequest.setDocid(searchItem.getDocid());
                callRequest.setName(searchItem.getName());
                callRequest.setPaidStatus(searchItem.getPaidstatus());
                callRequest.setCalledFrom("b2bcatalogue");
                // The call mode and calledFrom values are fixed for every call made from this
                // list.
                callRequest.setCallMode("2");
                callRequest.setAskMobile(searchItem.getAsk_mobile());
                callRequest.setExtraInfo("");
                DeepLinkRouter.getInstance().allocateCall(searchItem.getCallallocation(), callRequest, activity);
            } else if (searchItem.getAn() != null) {

                // num is reused for all three number groups; each group overwrites it before use,
                // and every group appends to the same list, so the final list keeps the order T,
                // then L, then M.
                String num = null;
                ArrayList<PhoneNumberData> phoneNumberDataList = new ArrayList<>();

                if (searchItem.getAn().getT() != null && searchItem.getAn().getT().trim().length() > 0) {
                    num = searchItem.getAn().getT().toString();
                    if (num != null && num.trim().length() > 0) {
                        String[] arrayPhone = null;
                        // Both branches split on commas, so a string with no comma gives a
                        // one-element array holding the whole string.
                        if (num.contains(","))
                            arrayPhone = num.split(",");
                        else
                            arrayPhone = num.split(",");

                        if (arrayPhone != null && arrayPhone.length > 0) {
                            for (String phoneNumber : arrayPhone) {

                                // Skips blank pieces, so "a,,b" or "a, " produce only the
                                // non-empty numbers; each piece is stored untrimmed in extra,
                                // exactly as split.
                                if (phoneNumber.trim().length() > 0) {
                                    PhoneNumberData phoneNumberData = new PhoneNumberData();
                                    // Within PhoneNumberData, extra holds the number to dial, name
                                    // holds the docid and number holds the listing name; the
                                    // single-number branch below reads them back in that same
                                    // mapping.
                                    phoneNumberData.setExtra(phoneNumber);
                                    // Region tags where the number came from; the L and M groups
                                    // below use REGION_L and REGION_M in the same way.
                                    phoneNumberData.setRegion(PhoneNumberData.REGION_T);
                                    phoneNumberData.setName(searchItem.getDocid());
                                    phoneNumberData.setNumber(searchItem.getName());
                                    phoneNumberDataList.add(phoneNumberData);
                                }
                            }
                        }
                    }

                }

                // Same parsing as the T group, tagged REGION_L and appended after any T numbers.
                if (searchItem.getAn().getL() != null && searchItem.getAn().getL().trim().length() > 0) {
                    num = searchItem.getAn().getL().toString();
                    if (num != null && num.trim().length() > 0) {
                        String[] arrayPhone = null;
                        if (num.contains(","))
                            arrayPhone = num.split(",");
                        else
                            arrayPhone = num.split(",");

                        if (arrayPhone != null && arrayPhone.length > 0) {
                            for (String phoneNumber : arrayPhone) {
                                if (phoneNumber.trim().length() > 0) {
                                    PhoneNumberData phoneNumberData = new PhoneNumberData();
                                    phoneNumberData.setExtra(phoneNumber);
                                    phoneNumberData.setRegion(PhoneNumberData.REGION_L);
                                    phoneNumberData.setName(searchItem.getDocid());
                                    phoneNumberData.setNumber(searchItem.getName());
                                    phoneNumberDataList.add(phoneNumberData);
                                }
                            }
                        }
                    }

                }

                // Same parsing again for the M group, appended last.
                if (searchItem.getAn().getM() != null && searchItem.getAn().getM().trim().length() > 0) {
                    num = searchItem.getAn().getM().toString();
                    if (num != null && num.trim().length() > 0) {
                        String[] arrayPhone = null;
                        if (num.contains(","))
                            arrayPhone = num.split(",");
                        else
                            arrayPhone = num.split(",");

                        if (arrayPhone != null && arrayPhone.length > 0) {
                            for (String phoneNumber : arrayPhone) {

                                if (phoneNumber.trim().length() > 0) {
                                    PhoneNumberData phoneNumberData = new PhoneNumberData();
                                    phoneNumberData.setExtra(phoneNumber);
                                    phoneNumberData.setRegion(PhoneNumberData.REGION_M);
                                    phoneNumberData.setName(searchItem.getDocid());
                                    phoneNumberData.setNumber(searchItem.getName());
                                    phoneNumberDataList.add(phoneNumberData);
                                }
                            }
                        }
                    }

                }

                // Exactly one number is dialled at once and reported to the call API; for example,
                // T "x" with L and M blank gives one entry and goes here, while T "x,y" gives two
                // and shows the picker dialog instead. An empty list falls through both branches
                // and does nothing.
                if (phoneNumberDataList.size() == 1) {
                    // Dialling runs before the reporting block, so a failure in tracking or the
                    // call API, swallowed by the catch below, never cancels the call.
                    LeadsTracker.getInstance().callNumber(activity, phoneNumberDataList.get(0).getExtra());

                    try {
                        AnalyticsTracker.getInstance().trackEvent("b2brsltpge", "call");

                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        // Reads the docid back from name and the listing name from number,
                        // matching how the entries were filled above.
                        params.put("contractid", phoneNumberDataList.get(0).getName());//docid
                        params.put("companyName", phoneNumberDataList.get(0).getNumber());//name
                        params.put("phoneNo", phoneNumberDataList.get(0).getExtra());//num
                        params.put("b2b", "1");
                        params.put("vid", "311");
                        // Marks the call as virtual only when the chosen entry's region equals
                        // REGION_VIRTUAL.
                        params.put("vnumber", phoneNumberDataList.get(0).getRegion().equals(PhoneNumberData.REGION_VIRTUAL) ? "1" : "0");
                        // The shared tracking keys are added after the call-specific ones;
                        // LinkedHashMap keeps this insertion order when the map is sent.
                        params.putAll(buildTrackingParams(searchItem));
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(),
                                CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception ex) {
                    }

                } else if (phoneNumberDataList.size() > 0) {
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    JSONObject extraParams = new JSONObject();
                    // With two or more numbers, the user picks one from the dialog, which receives
                    // the full list plus the same tracking parameters used for a direct call.
                    DeepLinkRouter.getInstance().showCallListDialog(phoneNumberDataList, activity, "", "", extraParams, buildTrackingParams(searchItem));
                }
            }
        }

        /**
         * Decides which action buttons a row shows from two facts: whether any of getAn()'s T, M
         * or L strings is non-blank, and whether an RFQ link exists. Everything is hidden first,
         * so any exception leaves
         * the row with no buttons. Both buttons use weight sum 2; call alone uses 1; RFQ alone
         * keeps 2.
         */
        private void setupButtons(final ProductDetailSimilarProductModel ps, final Activity activity) {
            try {
                // Resetting all three to GONE first matters for recycled rows, which would
                // otherwise keep the previous item's buttons.
                buttonContainer.setVisibility(View.GONE);
                callLayout.setVisibility(View.GONE);
                rfqLayout.setVisibility(View.GONE);


                try {
                    if (ps.getAn() != null) {
                        // A null T, M or L string counts as blank, and the || stops at the
                        // first non-blank one.
                        if ((ps.getAn().getT() != null && ps.getAn().getT().trim().length() > 0) || (ps.getAn().getM() != null && ps.getAn().getM().trim().length() > 0) || (ps.getAn().getL() != null && ps.getAn().getL().trim().length() > 0)) {
                            if (ps.getRfqlink() != null && ps.getRfqlink().length() > 0) {
                                buttonContainer.setVisibility(View.VISIBLE);
                                // Weight sum 2 lets the call and RFQ buttons share the container's
                                // width.
                                buttonContainer.setWeightSum(2);
                                callLayout.setVisibility(View.VISIBLE);
                                rfqLayout.setVisibility(View.VISIBLE);
                                rfqLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            openRfqLink(ps, activity);
                                        } catch (Exception ae) {
                                            ae.printStackTrace();
                                        }
                                    }
                                });

                            } else {
                                buttonContainer.setVisibility(View.VISIBLE);
                                // Weight sum 1 with only the call button visible, so that button
                                // gets the whole weight.
                                buttonContainer.setWeightSum(1);
                                callLayout.setVisibility(View.VISIBLE);
                                rfqLayout.setVisibility(View.GONE);
                            }

                            // The call listener is set in both numbered branches, so a visible
                            // call button always has a handler for the current item.
                            callLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callProduct(ps, activity);
                                }
                            });

                        } else {
                            if (ps.getRfqlink() != null && ps.getRfqlink().length() > 0) {
                                buttonContainer.setVisibility(View.VISIBLE);
                                // RFQ-only rows still use weight sum 2 while the call button is
                                // gone.
                                buttonContainer.setWeightSum(2);
                                callLayout.setVisibility(View.GONE);
                                rfqLayout.setVisibility(View.VISIBLE);
                                rfqLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            openRfqLink(ps, activity);
                                        } catch (Exception ae) {
                                            ae.printStackTrace();
                                        }
                                    }
                                });

                            } else {
                                // No numbers and no RFQ link: the whole container stays hidden.
                                buttonContainer.setVisibility(View.GONE);
                            }
                        }

                    } else {
                        // With no getAn() object the call button can never show; only the RFQ link
                        // decides whether the container appears.
                        if (ps.getRfqlink() != null && ps.getRfqlink().length() > 0) {
                            buttonContainer.setVisibility(View.VISIBLE);
                            buttonContainer.setWeightSum(2);
                            callLayout.setVisibility(View.GONE);
                            rfqLayout.setVisibility(View.VISIBLE);
                            rfqLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        openRfqLink(ps, activity);
                                    } catch (Exception ae) {
                                        ae.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            buttonContainer.setVisibility(View.GONE);
                        }


                    }
                } catch (Exception e) {
                    JdMartUtils.log("Sam here home page sub product " + e.getMessage());
                }
            } catch (Exception e) {


                JdMartUtils.log("Sam here home page sub product 12345" + e.getMessage());
            }
        }

        /**
         * Handles the best-price action. A user with a complete profile goes straight to the RFQ
         * link in the in-app webview. Anyone else is sent to LoginActivity with a JSON payload
         * naming the link to open afterwards; every exception is swallowed, so a failure leaves
         * the screen unchanged.
         */
        public void openRfqLink(ProductDetailSimilarProductModel product, Activity activity) {

            try {
                // Posted before navigation in its own try so a failed post never stops the link or
                // login from opening.
                EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "get best price"));
            } catch (Exception e) {
            }

            try {
                if (HomepageUtils.isUserProfileComplete()) {
                    HomepageUtils.launchInternalWebview(activity, product.getRfqlink(), "");
                } else {

                    Intent intent = new Intent(activity, LoginActivity.class);
                    // The login payload carries the caller tag, the RFQ link to redirect to, and a
                    // flag that hides the social login options; a JSONException only drops the
                    // keys after the failing put.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("calledFrom", "b2blink");
                        obj.put("redirectlink", product.getRfqlink());
                        obj.put("hidegooglefacebooklogin", true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("VERIFICATIONOBJ", obj.toString());

                    // Started for a result with request code 100, so the result comes back to this
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 100);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Builds the common tracking keys sent with every call from this list, both for a direct
         * call and through the number picker. Paid status comes from the item; city, country code
         * and user name come from stored preferences. The country code falls back to "+91" and the
         * others to an empty string when unset. Returns a new map on every call, so callers may
         * add to it freely.
         */
        public LinkedHashMap<String, String> buildTrackingParams(ProductDetailSimilarProductModel ai) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("ll", "b2brsltpge");
            params.put("pstatus", ai.getPaidstatus());
            params.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""));
            params.put("wap", "1");
            params.put("isdcode", "isdcode");
            params.put("mobtyp", "2");
            params.put("source", "2");
            params.put("native", "1");
            params.put("version", "1309");
            String code = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91");
            params.put("concode", code);
            params.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
            return params;
        }

        /**
         * Fills one row from a product and wires its taps. A null item is skipped entirely, so the
         * row keeps whatever the previous bind left. Each section has its own try block: a failure
         * in price, company or buttons leaves that part stale or hidden but still lets the image
         * and card tap be set.
         */
        public void bind(Activity activity, ProductDetailSimilarProductModel searchItem) {

            if (searchItem != null) {
                try {
                    // An empty or null title leaves the previous text in place, since the view is
                    // not cleared here.
                    if (searchItem.getPdisp() != null && searchItem.getPdisp().length() > 0)
                        titleView.setText(searchItem.getPdisp());

                    if (searchItem.getCity() != null && searchItem.getCity().trim().length() > 0) {
                        cityView.setVisibility(View.VISIBLE);
                        cityView.setText(searchItem.getCity());

                    } else {
                        cityView.setVisibility(View.GONE);
                    }

                    // The MOQ line is the quantity with everything from the first dot dropped,
                    // then the unit, then " (MOQ) "; for example moq "100.00" and unit "Pieces"
                    // give "100 Pieces (MOQ) ".
                    if (searchItem.getMoq() != null && searchItem.getMoq().trim().length() > 0) {
                        SpannableStringBuilder moqss = new SpannableStringBuilder();
                        // split on an escaped dot keeps the integer part: "250.5" becomes "250",
                        // and "250" with no dot stays "250".
                        String moqStringData = searchItem.getMoq().split("\\.")[0] + " " + searchItem.getMoqunit();

                        try {
                            SpannableString ss1 = new SpannableString(moqStringData);
                            ss1.setSpan(new FontSpan(3), 0, ss1.length(), 0);
                            ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, moqStringData.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            moqss.append(ss1);
                        } catch (Exception w) {
                            w.printStackTrace();
                        }

                        try {
                            SpannableString ss1 = new SpannableString(" (MOQ) ");
                            ss1.setSpan(new FontSpan(1), 0, ss1.length(), 0);
                            // The span end 7 is the length of " (MOQ) ", so the amber colour
                            // covers exactly that suffix.
                            ss1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.quantum_amber500)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            moqss.append(ss1);
                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                        if (moqss.toString() != null && moqss.toString().length() > 0) {
                            moqView.setText(moqss);
                            moqView.setVisibility(View.VISIBLE);
                        } else {
                            moqView.setVisibility(View.GONE);
                        }
                    } else {
                        moqView.setVisibility(View.GONE);
                    }

                    // The price is drawn only when the price object exists and at least one of its
                    // two nodes is non-empty; otherwise priceView is left untouched.
                    if (searchItem.getPrice() != null && ((searchItem.getPrice().getNode1() != null && searchItem.getPrice().getNode1().length() > 0) || (searchItem.getPrice().getNode2() != null && searchItem.getPrice().getNode2().length() > 0))) {
                        try {

                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                            String priceNode1 = searchItem.getPrice().getNode1() != null ? searchItem.getPrice().getNode1() : "";
                            String priceNode2 = searchItem.getPrice().getNode2() != null ? searchItem.getPrice().getNode2() : "";

                            int price1Size = 0;
                            int price2Size = 0;

                            // Custom sizes apply only when both font strings are present. Each is
                            // parsed in turn, so with node1font "14" and node2font "abc",
                            // price1Size stays 14 and price2Size stays 0, meaning node 2 keeps the
                            // view's own size.
                            if (searchItem.getPrice().getNode1font() != null && searchItem.getPrice().getNode1font().length() > 0 && searchItem.getPrice().getNode2font() != null && searchItem.getPrice().getNode2font().length() > 0) {
                                try {
                                    price1Size = Integer.valueOf(searchItem.getPrice().getNode1font());
                                    price2Size = Integer.valueOf(searchItem.getPrice().getNode2font());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            // A null node, allowed when only the other node is present, is read
                            // as an empty string above, so only the other node is shown.
                            SpannableString ssNode1 = new SpannableString(priceNode1);

                            SpannableString ssNode2 = new SpannableString(priceNode2);
                            if (price1Size != 0) {
                                // The true flag reads the size in density-independent pixels, so
                                // "14" means 14dp, not 14 raw pixels.
                                ssNode1.setSpan(new AbsoluteSizeSpan(price1Size, true), 0, priceNode1.length(), 0);
                            }

                            ssNode1.setSpan(new FontSpan(3), 0, ssNode1.length(), 0);
                            ssNode1.setSpan(new ForegroundColorSpan(Color.parseColor("#414e5a")), 0, priceNode1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (price2Size != 0) {
                                ssNode2.setSpan(new AbsoluteSizeSpan(price2Size, true), 0, priceNode2.length(), 0);
                            }

                            ssNode2.setSpan(new FontSpan(3), 0, ssNode2.length(), 0);

                            // noprice "1" marks node 2 in amber instead of grey; the same flag
                            // decides below whether the price is tappable.
                            if (searchItem != null && searchItem.getNoprice().equals("1")) {
                                ssNode2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.quantum_amber500)), 0, priceNode2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                ssNode2.setSpan(new ForegroundColorSpan(Color.parseColor("#717171")), 0, priceNode2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            // Node 1 comes first, then node 2, with no separator, so any spacing
                            // must be inside the node strings.
                            spannableStringBuilder.append(ssNode1);
                            spannableStringBuilder.append(ssNode2);
                            priceView.setText(spannableStringBuilder);


                            if (searchItem != null && searchItem.getNoprice().equals("1")) {
                                // Only noprice items get a price click listener, which routes to
                                // login or the RFQ link through the host ProductDetailActivity
                                // together with the adapter's city and area. The instanceof and
                                // isFinishing checks make the tap do nothing in any other host or
                                // while the activity closes.
                                priceView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            if (activity != null && activity instanceof ProductDetailActivity && !activity.isFinishing()) {
                                                ProductDetailActivity productDetailActivity = (ProductDetailActivity) activity;
                                                productDetailActivity.openLoginOrLink(searchItem.getRfqlink(), "", city, area);
                                            }
                                        } catch (Exception ae) {
                                            ae.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                priceView.setOnClickListener(null);
                            }


                        } catch (Exception w) {
                            w.printStackTrace();
                        }
                    }

                    try {
                        if (searchItem.getCompname() != null && searchItem.getCompname().trim().length() > 0) {
                            companyView.setText(searchItem.getCompname());
                            companyView.setVisibility(View.VISIBLE);

                        } else {
                            companyView.setVisibility(View.GONE);
                        }

                        // Only the exact string "1" shows the badge; null or any other value hides
                        // it.
                        if (searchItem.getVerified() != null && searchItem.getVerified().equals("1")) {
                            verifiedIcon.setVisibility(View.VISIBLE);
                        } else {
                            verifiedIcon.setVisibility(View.GONE);
                        }

                    } catch (Exception w) {

                    }


                    try {
                        setupButtons(searchItem, activity);

                    } catch (Exception e) {

                    }


                    // isImageUpdated is set before loading; the image is loaded on every bind so a
                    // recycled row shows this item's image. A product with no image gets
                    // the placeholder as the background.
                    if (searchItem.getPaimage() != null && searchItem.getPaimage().length() > 0) {
                        searchItem.setImageUpdated(true);
                        productImage.setBackgroundColor(Color.parseColor("#ffffff"));
                        // Loads with centre-crop, the no-image drawable as fallback and high
                        // priority; the white background shows behind the image while it loads.
                        ImageLoader.getInstance().loadImageWithDefaultListener(productImage, searchItem.getPaimage()
                                , 0, 1, ImageLoader.SCALE_CENTER_CROP,
                                R.drawable.ic_default_jdmart_no_images_data_tp, Priority.HIGH);
                    } else {
                        if (!searchItem.isImageUpdated)
                            productImage.setBackground(activity.getResources().getDrawable(R.drawable.ic_default_jdmart_no_images_data_tp));
                    }


                    // The listener is replaced on every bind and captures searchItem, so a tap
                    // always opens the item currently bound to this row.
                    cardLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Both tracking calls come first and each has its own try, so a
                                // failing tracker never blocks navigation.
                                EventBus.getDefault().post(new StringPair("b2bsfdtlpg", "similar product"));
                            } catch (Exception e) {
                            }

                            try {
                                AnalyticsTracker.getInstance().trackEvent("b2bsfdtlpg", "recommended_products");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Builds the arguments for the product screen: identifiers and flags,
                            // display data, price nodes, city and area, plus optional tab,
                            // carry-forward and docid values. Each optional part has its own try,
                            // so a failure only drops that key and the screen still opens.
                            try {
                                ProductDetailsTabFragment productDetailsTabFragment = new ProductDetailsTabFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("shopCase", "spcall");
                                bundle.putString("shopAsFlag", "1");
                                bundle.putString("shopEnFlag", "1");
                                // The product id travels as shopEnid, and its name doubles as the
                                // search text in shopSearch.
                                bundle.putString("shopEnid", searchItem.getPid());
                                bundle.putString("from_page", DeepLinkRouter.b2bPdpSource);
                                bundle.putString("national_catid", searchItem.getNationalCatid());
                                bundle.putString("shopSearch", searchItem.getPdisp());
                                bundle.putString("data_city", searchItem.getCity());

                                try {
                                    JSONObject compData = new JSONObject();
                                    // Name and thumbnail travel as a JSON string under jsondata,
                                    // so the next screen can show them before loading full
                                    // details.
                                    compData.put("name", searchItem.getPdisp());
                                    compData.put("thumbnail", searchItem.getPaimage());
                                    bundle.putString("jsondata", compData.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    MarketPlaceAttrdata attrData = new MarketPlaceAttrdata();
                                    // A null price object throws here and only the pricenode key
                                    // is lost.
                                    attrData.setNode1(searchItem.getPrice().getNode1());
                                    attrData.setNode2(searchItem.getPrice().getNode2());
                                    bundle.putSerializable("pricenode", attrData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                bundle.putString("CITY", city);
                                bundle.putString("AREA", area);

                                try {
                                    // The lists are copied into new ArrayLists because
                                    // putStringArrayList needs an ArrayList, while the getters may
                                    // return another list type; empty lists are left out.
                                    if (searchItem != null && searchItem.getTabDetails() != null && searchItem.getTabDetails().size() > 0) {
                                        ArrayList<String> datar = new ArrayList<>();
                                        datar.addAll(searchItem.getTabDetails());
                                        bundle.putStringArrayList("tab_details", datar);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (searchItem != null && searchItem.getCarryforward() != null && searchItem.getCarryforward().size() > 0) {
                                        ArrayList<String> datar = new ArrayList<>();
                                        datar.addAll(searchItem.getCarryforward());
                                        bundle.putStringArrayList("carry_forward", datar);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    // A blank docid is left out rather than stored as an empty
                                    // string.
                                    if (searchItem != null && searchItem.getDocid() != null && searchItem.getDocid().trim().length() > 0) {
                                        bundle.putString("docid", searchItem.getDocid());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Opens the product screen under the productDetailTag with an
                                // empty JSON object as extra data, then closes the popup. If
                                // opening throws, the popup stays open because the catch skips the
                                // dismiss.
                                VectorApp.getInstance().openFragmentScreen(activity, productDetailsTabFragment, bundle, DeepLinkRouter.productDetailTag, new JSONObject());
                                popup.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}

/*
 * Builds the shop-online part of a company detail page from a profile JSON that must contain a
 * "shopfront" object, because its "list" and "filter" arrays are read from it without a null
 * check. The first list entry becomes an inflated product card with prices, a discount badge, an
 * image and a rating. Each filter entry becomes a tappable category row, and a "Show All
 * Categories" row is added when there are more than five. Finally a stored "orderId:time:count"
 * preference for the docId drives the order-count badge. Before each screen change the click
 * handlers write company header fields to Prefs, and the next screens can read them from there.
 */
package com.velrevan.search.newdetailpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.shopfront.CompanyShopProductPage;
import com.velrevan.search.shopfront.DeliveryInfo;
import com.velrevan.search.shopfront.GetLowestPrice;
import com.velrevan.search.shopfront.Orderdeliveryinfo;
import com.velrevan.search.shopfront.Ordersummary;
import com.velrevan.search.shopfront.ShowModelList;
import com.velrevan.search.utils.DeprecatedAPIHandler;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.SquareImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.DecimalFormat;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the context, activity and tracker that populateShopOnline uses to build views, start
 * screens and log events.
 */
public class DetailPageShopOnlineSection {

    private Context context;
    /**
     * Used only for the RegisterPage launch, which needs startActivityForResult so the host
     * activity receives the result.
     */
    private Activity activity;
    /**
     * Created once in the constructor and shared by every click handler that logs buy, quote and
     * shop-online events.
     */
    private SearchTracker searchTracker;
    /**
     * Scratch params that are reassigned for every filter row and label, so no value carries
     * between iterations.
     */
    private RelativeLayout.LayoutParams layoutParams;

    /**
     * Keeps both the context and the activity: views and most intents use the context, while the
     * register flow needs the activity.
     */
    public DetailPageShopOnlineSection(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.searchTracker = new SearchTracker(context);
    }

    /**
     * Fills the given views in place and returns nothing. isPremium suppresses only the product
     * card. screenWidth, in pixels, sizes the filter rows. shopEnDispFlag and finalImgDomain are
     * forwarded to the shop screens. docId keys both the stored order details and the Prefs header
     * fields.
     */
    public final void populateShopOnline(JSONObject profileJson, RelativeLayout orderSummaryLayout, TextView orderCountText,
                                         LinearLayout shopProductList, LinearLayout filterList, RelativeLayout filterSection,
                                         ScrollView dpScroll, String docId, String profileName, String topArea,
                                         int screenWidth, String finalStreetAddrs, String finalAreaAddrs,
                                         boolean isPremium, String shopEnDispFlag, String finalImgDomain) {
        // A 40000 ms timeout, one retry and a backoff multiplier of 1.0, built once and captured
        // by the product click handler for its address request.
        RetryPolicy shopRetryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        // The card is built only when the list has at least one entry and the profile is not
        // premium; the filter section below runs in either case.
        if (profileJson.optJSONObject("shopfront").optJSONArray("list") != null && profileJson.optJSONObject("shopfront").optJSONArray("list").length() > 0 && !isPremium) {
            // Only the first list entry is shown; any further entries are ignored here.
            final JSONObject shopJsonObj = profileJson.optJSONObject("shopfront").optJSONArray("list").optJSONObject(0);
            LayoutInflater l = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated against shopProductList with attachToRoot false, so the parent's layout
            // params apply, and the view is added explicitly once it is filled.
            View shopOnlineItem = l.inflate(R.layout.detail_page_shop_overdbpage_item, shopProductList, false);
            ImageView imageProd = (ImageView) shopOnlineItem.findViewById(R.id.imageView);
            ImageView progressBarImg = (ImageView) shopOnlineItem.findViewById(R.id.PbarImageView);
            TextView prodName = (TextView) shopOnlineItem.findViewById(R.id.product_name);
            TextView rating = (TextView) shopOnlineItem.findViewById(R.id.CompanyRating);
            TextView offertorPercentage = (TextView) shopOnlineItem.findViewById(R.id.offertor_percentageTxt);
            RatingBar ratingbar = (RatingBar) shopOnlineItem.findViewById(R.id.companyreview);
            TextView reviewText = (TextView) shopOnlineItem.findViewById(R.id.Reviewtxt);
            TextView originalPrice = (TextView) shopOnlineItem.findViewById(R.id.Originalprice);
            TextView offerText = (TextView) shopOnlineItem.findViewById(R.id.Offertxt);
            TextView discountedPrice = (TextView) shopOnlineItem.findViewById(R.id.Discountedprice);
            TextView getlowestText = (TextView) shopOnlineItem.findViewById(R.id.getlowest);
            View vertical = shopOnlineItem.findViewById(R.id.vertical);
            RelativeLayout percentageLayout = (RelativeLayout) shopOnlineItem.findViewById(R.id.PercentageLayout);

            // When pdisp is empty, the name keeps the layout's default text.
            if (shopJsonObj.optString("pdisp") != null && !shopJsonObj.optString("pdisp").isEmpty() && shopJsonObj.optString("pdisp").length() > 0) {
                prodName.setText(shopJsonObj.optString("pdisp"));
            }
            try {
                // optInt gives 0 for a missing or non-numeric pqt, and String.valueOf of an int is
                // never null or empty, so in effect this branch runs for any nonzero integer price
                // and shows the sale layout; otherwise the MRP-only "Lowest Price" layout is used.
                if (String.valueOf(shopJsonObj.optInt("pqt")) != null && !String.valueOf(shopJsonObj.optInt("pqt")).isEmpty() && String.valueOf(shopJsonObj.optInt("pqt")).length() > 0 && !String.valueOf(shopJsonObj.optInt("pqt")).equalsIgnoreCase("0") && !String.valueOf(shopJsonObj.optInt("pqt")).equalsIgnoreCase("null") && !String.valueOf(shopJsonObj.optInt("pqt")).startsWith("0", 0)) {
                    getlowestText.setText("Buy Now");
                    // An empty or non-numeric pmrp makes parseFloat throw, which jumps to the
                    // outer catch and leaves the remaining price fields as inflated. For example,
                    // "1299.4" rounds up to 1300.
                    if ((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("pmrp"))) <= 0) {
                        originalPrice.setVisibility(View.GONE);
                        ((TextView) shopOnlineItem.findViewById(R.id.rs_sup)).setVisibility(View.GONE);
                    } else {
                        // Prices are rounded up to whole units before comma formatting, so 1299.4
                        // is displayed as 1300.
                        originalPrice.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("pmrp"))))));
                    }
                    // The sale price is also rounded up, so a pqt of "849.2" is displayed as 850.
                    discountedPrice.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("pqt"))))));

                    // The percentage uses only the integer parts before the decimal point, so
                    // "1299.9" becomes 1299, unlike the rounded-up display values above.
                    String mrp = shopJsonObj.optString("pmrp").split("\\.")[0];
                    String discounted = shopJsonObj.optString("pqt").split("\\.")[0];

                    // A separate try block, so a failed percentage calculation still lets the sale
                    // price and offer text become visible below.
                    try {
                        float mrp1 = Float.parseFloat(mrp);
                        if (mrp1 > 0) {
                            // Worked example: with an mrp of 1299 and a discounted value of 849,
                            // the result is 100 - 84900/1299 = 100 - 65.36 = 34.64.
                            float offerPercentage = 100 - ((Float.parseFloat(discounted) * 100) / mrp1);
                            DecimalFormat df = new DecimalFormat("0.00");
                            df.format(offerPercentage);
                            // 34.64 rounds to 35 and shows "35% OFF". A sale price equal to or
                            // above the MRP rounds to 0 or less and hides the badge.
                            if (Math.round(offerPercentage) > 0) {
                                offertorPercentage.setText(String.valueOf(Math.round(offerPercentage)) + "% OFF");
                                offertorPercentage.setVisibility(View.VISIBLE);
                            } else {
                                offertorPercentage.setVisibility(View.GONE);
                            }
                        } else {
                            offertorPercentage.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    discountedPrice.setVisibility(View.VISIBLE);
                    offerText.setVisibility(View.VISIBLE);
                } else {
                    // Sale price is absent or zero: only the MRP is shown, labelled as the lowest
                    // price, and the discounted field is hidden.
                    if (shopJsonObj.optString("pmrp") != null && !shopJsonObj.optString("pmrp").isEmpty() && shopJsonObj.optString("pmrp").length() > 0) {
                        originalPrice.setText(LocalList.formatNumberWithCommas(String.valueOf((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("pmrp"))))));
                        getlowestText.setText("Lowest Price");
                        discountedPrice.setVisibility(View.GONE);
                        offerText.setVisibility(View.VISIBLE);
                        // A rounded MRP of 0 or less hides the price, the offer text and the
                        // currency sign, which leaves only the "Lowest Price" label.
                        if ((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("pmrp"))) <= 0) {
                            originalPrice.setVisibility(View.GONE);
                            offerText.setVisibility(View.GONE);
                            ((TextView) shopOnlineItem.findViewById(R.id.rs_sup)).setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The image loads only for a non-empty paimage that is not the literal text
                // "null"; otherwise a bundled placeholder is shown.
                if (shopJsonObj.optString("paimage") != null && shopJsonObj.optString("paimage").length() > 0 && !shopJsonObj.optString("paimage").trim().equalsIgnoreCase("null")) {
                    if (progressBarImg != null) {
                        // The progress image's drawable must be an AnimationDrawable. A failed
                        // cast throws into the catch below, which hides both the spinner and the
                        // product image.
                        AnimationDrawable frameAnimation = (AnimationDrawable) progressBarImg.getDrawable();
                        frameAnimation.setCallback(progressBarImg);
                        frameAnimation.start();
                        frameAnimation.setVisible(true, true);
                        progressBarImg.setVisibility(View.VISIBLE);
                    }

                    // paimage is treated as a relative path and appended to the fixed image host.
                    String imgPath = "http://images.cdn.example/" + shopJsonObj.optString("paimage");
                    // The target is 130 by 80 dp converted to pixels; at a density of 2.0 that is
                    // 260 by 160. onlyScaleDown keeps smaller images at their own size, and
                    // centerInside keeps the aspect ratio.
                    Picasso.with(context).load(imgPath).resize((int) (130 * context.getResources().getDisplayMetrics().density),
                            (int) (80 * context.getResources().getDisplayMetrics().density)).centerInside().onlyScaleDown().into(imageProd, new Callback() {
                        // Success and failure both stop the spinner, so it never stays visible
                        // once Picasso finishes.
                        @Override
                        public final void onSuccess() {
                            progressBarImg.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onError() {
                            progressBarImg.setVisibility(View.GONE);
                        }
                    });
                    imageProd.setVisibility(View.VISIBLE);
                } else {
                    progressBarImg.setVisibility(View.GONE);
                    // Looks up the placeholder drawable by resource name in the app package
                    // instead of through a generated id.
                    int imageId = context.getResources().getIdentifier("imageunavailable", "drawable", "com.velrevan.search");
                    imageProd.setImageDrawable(DeprecatedAPIHandler.getDrawable(context, imageId));
                    imageProd.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                progressBarImg.setVisibility(View.GONE);
                imageProd.setVisibility(View.GONE);
            }

            try {
                // The rating shows only for a non-empty value that is neither "null" nor "0". Text
                // such as "0.0" passes this check and is then hidden by the ceiling test below.
                if (shopJsonObj.optString("rating") != null && shopJsonObj.optString("rating").length() > 0 && !shopJsonObj.optString("rating").isEmpty() && !shopJsonObj.optString("rating").equalsIgnoreCase("null") && !shopJsonObj.optString("rating").equalsIgnoreCase("0")) {

                    // The ceiling means any positive fraction counts: 0.3 rounds up to 1 and stays
                    // visible, while 0.0 hides the block.
                    if ((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("rating"))) <= 0) {
                        percentageLayout.setVisibility(View.GONE);
                    }
                    rating.setText(shopJsonObj.optString("rating"));
                    ratingbar.setRating(Float.parseFloat(shopJsonObj.optString("rating")));

                    String ratingStr = "";
                    // A non-integer numofrating throws, and the catch hides the whole rating
                    // block. A count of 1 gives "| 1 Rating", 7 gives "| 7 Ratings", and 0 or less
                    // gives an empty label.
                    if (Integer.parseInt(shopJsonObj.optString("numofrating")) == 1) {
                        ratingStr = "| " + shopJsonObj.optString("numofrating") + " Rating";
                    } else if (Integer.parseInt(shopJsonObj.optString("numofrating")) > 1) {
                        ratingStr = "| " + shopJsonObj.optString("numofrating") + " Ratings";
                    }
                    reviewText.setText(ratingStr);
                    // Makes the block visible again for positive ratings in case the layout starts
                    // hidden.
                    if ((int) Math.ceil(Float.parseFloat(shopJsonObj.optString("rating"))) > 0) {
                        percentageLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    percentageLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                percentageLayout.setVisibility(View.GONE);
            }

            // The listener is attached to the whole list container rather than the inflated card,
            // and it reads shopJsonObj when the tap happens.
            shopProductList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same test as the display branch, so a card showing "Buy Now" starts the
                    // purchase flow and a "Lowest Price" card opens the quote screen.
                    if (!String.valueOf(shopJsonObj.optInt("pqt")).isEmpty() && String.valueOf(shopJsonObj.optInt("pqt")).length() > 0 && !String.valueOf(shopJsonObj.optInt("pqt")).equalsIgnoreCase("0") && !String.valueOf(shopJsonObj.optInt("pqt")).equalsIgnoreCase("null") && !String.valueOf(shopJsonObj.optInt("pqt")).startsWith("0", 0)) {
                        try {
                            // The company header fields are stored before navigation so later shop
                            // screens can show them. A failure here is logged and the flow goes
                            // on.
                            Prefs.putString(context, "com_head_name", profileName);
                            Prefs.putString(context, "com_head_rat", LocalList.optValidString(profileJson, "totalReviews"));
                            Prefs.putString(context, "com_head_verified", LocalList.optValidString(profileJson, "verified"));
                            Prefs.putString(context, "com_head_star", LocalList.optValidString(profileJson, "comprating"));
                            Prefs.putString(context, "fromprofile_street", finalStreetAddrs);
                            Prefs.putString(context, "fromprofile_area", finalAreaAddrs);
                            Prefs.putString(context, "com_docid", docId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The address lookup runs only when the "mobiVerified" key exists and is
                        // true; any other user is sent to registration first.
                        if (Prefs.contains(context, "mobiVerified") && Prefs.getBoolean(context, "mobiVerified")) {
                            // Asks the server for up to two saved addresses for the stored mobile
                            // number, with the app's common query parameters appended.
                            String apiUrl = LocalList.apiPathRead + "jdshop.php?mobile=" + Prefs.getString(context, "UserMobile") + "&case=getaddress&addflag=1&limit=2" + LocalList.commonQueryParams;
                            try {
                                Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject jsonResp) {
                                        // With at least one saved address, the response JSON is
                                        // passed on so the user can pick one; with none, the user
                                        // goes to the screen that collects a new delivery address.
                                        if (jsonResp.length() > 0 && jsonResp.optJSONArray("results") != null && jsonResp.optJSONArray("results").length() > 0) {
                                            Intent addressIntent = new Intent(context, Orderdeliveryinfo.class);
                                            addressIntent.putExtra("curDocId", docId);
                                            // The pid is read again from profileJson and is the
                                            // same first list entry as shopJsonObj.
                                            addressIntent.putExtra("curPid", profileJson.optJSONObject("shopfront").optJSONArray("list").optJSONObject(0).optString("pid"));
                                            addressIntent.putExtra("json", jsonResp.toString());
                                            context.startActivity(addressIntent);
                                        } else {
                                            Intent deliverIntent = new Intent(context, DeliveryInfo.class);
                                            deliverIntent.putExtra("curDocId", docId);
                                            deliverIntent.putExtra("curPid", profileJson.optJSONObject("shopfront").optJSONArray("list").optJSONObject(0).optString("pid"));
                                            context.startActivity(deliverIntent);
                                        }
                                    }
                                };
                                JsonObjectRequest entryRequest = new JsonObjectRequest(apiUrl, responseListener,
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // A network or parse failure only shows a toast, so
                                                // the user stays on this page.
                                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                                            }
                                        });
                                entryRequest.setRetryPolicy(shopRetryPolicy);
                                entryRequest.setRetryPolicy(shopRetryPolicy);

                                try {
                                    // Caching is turned off so the address list is always fetched
                                    // again, and requests queued earlier under the tag "to shop"
                                    // are cancelled before the new one is added.
                                    entryRequest.setShouldCache(false);
                                    VectorApp.getInstance().cancelPendingRequests((Object) "to shop");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Queued under the same tag that the cancel call above uses, so
                                // repeated taps do not stack address requests.
                                VectorApp.getInstance().addToRequestQueue(entryRequest, "to shop");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Registration is started for result code 1 through the activity, and
                            // "returnTo" tells it to resume the buy-now flow.
                            Intent addressIntent = new Intent(context, RegisterPage.class);
                            addressIntent.putExtra("curDocId", docId);
                            addressIntent.putExtra("curPid", profileJson.optJSONObject("shopfront").optJSONArray("list").optJSONObject(0).optString("pid"));
                            addressIntent.putExtra("returnTo", "ResBuyNow");
                            activity.startActivityForResult(addressIntent, 1);
                        }
                        try {
                            // Logged after navigation has started, on both the verified and the
                            // unverified path; tracker failures are swallowed.
                            searchTracker.trackEvent("detpg", "buynow", Prefs.getString(context, "searchCity"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            searchTracker.trackEvent("detpg", "getquotes", Prefs.getString(context, "searchCity"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The quote screen receives every product field as a plain string extra,
                        // and a missing field arrives as optString's fallback.
                        Intent lowestIntent = new Intent(context, GetLowestPrice.class);
                        lowestIntent.putExtra("productName", shopJsonObj.optString("pname"));
                        lowestIntent.putExtra("productDisplayName", shopJsonObj.optString("pdisp"));
                        lowestIntent.putExtra("productStar", shopJsonObj.optString("rating"));
                        lowestIntent.putExtra("productRatings", shopJsonObj.optString("numofrating"));
                        lowestIntent.putExtra("productId", shopJsonObj.optString("pid"));
                        lowestIntent.putExtra("productCatID", shopJsonObj.optString("cid"));
                        lowestIntent.putExtra("national_catid", shopJsonObj.optString("national_catid"));
                        context.startActivity(lowestIntent);
                    }
                }
            });
            // Added only after every field and listener is set, and the list is then made visible.
            shopProductList.addView(shopOnlineItem);
            shopProductList.setVisibility(View.VISIBLE);
        }

        // Builds one row per filter entry, or hides the whole filter section when the array is
        // missing or empty.
        if (profileJson.optJSONObject("shopfront").optJSONArray("filter") != null && profileJson.optJSONObject("shopfront").optJSONArray("filter").length() > 0) {
            final JSONArray filterArray = profileJson.optJSONObject("shopfront").optJSONArray("filter");
            int itemCount = filterArray.length();
            // More than five filters get an extra row for the show-all entry
            if (itemCount > 5) {
                // For example, 8 filters give 9 rows, and row index 8 becomes the show-all row.
                itemCount += 1;
            }
            // totCount is the original filter count, and it is also the child index of the
            // show-all row.
            final int totCount = filterArray.length();
            for (int i = 0; i < itemCount; i++) {
                final int cnt = i;
                // The click handlers find rows by child position in filterList, so filterList must
                // start empty and receive the rows in index order.
                RelativeLayout llayout = new RelativeLayout(context);
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                llayout.setLayoutParams(layoutParams);
                // Each row's view id equals its index, from 0 up to the filter count.
                llayout.setId(i);
                if (i < filterArray.length()) {
                    // If reading the entry fails, an empty object is used, and the row is still
                    // built with a blank title and no icon.
                    JSONObject obj = new JSONObject();
                    try {
                        obj = filterArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String filterTxt = null;
                    try {
                        filterTxt = obj.optString("title");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Capitalises only the first character, so "mobiles" becomes "Mobiles"; a
                    // missing title gives an empty label.
                    String ttlDisp = (filterTxt == null || filterTxt.isEmpty()) ? "" : Character.toUpperCase(filterTxt.charAt(0)) + filterTxt.substring(1);
                    layoutParams = new RelativeLayout.LayoutParams
                            (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    LinearLayout filterInnerLlayout = new LinearLayout(context);
                    filterInnerLlayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params3;
                    // The initial 70 px height is overwritten below. The icon box is 10% of the
                    // screen wide and 12% high, so a 1080 px screen gives 108 by 129.
                    params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 70);
                    params3.width = (int) (screenWidth * 0.1);
                    params3.height = (int) (screenWidth * 0.12);
                    params3.gravity = Gravity.CENTER;
                    // 4 dp side margins, converted with the display density, keep the icon apart
                    // from the row edge and the label.
                    params3.setMargins((int) (4 * context.getResources().getDisplayMetrics().density), 0, (int) (4 * context.getResources().getDisplayMetrics().density), 0);

                    SquareImageView iconImage = new SquareImageView(context);
                    iconImage.setPadding(2, 2, 2, 2);
                    TextView txtView = new TextView(context);
                    // Offsetting by 1010 keeps label ids distinct from the row ids 0 to n for any
                    // list shorter than 1010 rows.
                    txtView.setId(i + 1010);
                    try {
                        // An icon loads only when "img" is a non-blank String. fit() sizes the
                        // image to the view, and centerInside keeps its aspect ratio.
                        if (obj.has("img") && obj.get("img") instanceof String && obj.optString("img") != null && obj.optString("img").trim().length() > 0) {
                            RequestCreator createdImage = Picasso.with(context).load("http://images.cdn.example/" + obj.optString("img")).centerInside();
                            createdImage.fit();
                            createdImage.into(iconImage, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    iconImage.setLayoutParams(params3);
                    // The icon is added first and the label second; the shop-online click handler
                    // relies on this order when it reads the label as child 1.
                    filterInnerLlayout.addView(iconImage);
                    // The two branches differ only in the background: the first row gets a touch
                    // effect, and later rows get a selector with an upper divider line.
                    if (i == 0) {
                        txtView.setText(ttlDisp);
                        txtView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                        txtView.setTextSize(context.getResources().getDimension(R.dimen.text_size_normal) / context.getResources().getDisplayMetrics().density);
                        txtView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow_grey, 0);
                        txtView.setGravity(Gravity.FILL_VERTICAL);
                        DeprecatedAPIHandler.setBackground(txtView, DeprecatedAPIHandler.getDrawable(context, R.drawable.result_touch_effect));
                        txtView.setPadding((int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density));
                        // The label takes 86% of the screen width, next to the icon's 10% plus its
                        // 8 dp of margins.
                        txtView.setWidth((int) (screenWidth * 0.86));
                        txtView.setHeight((int) (screenWidth * 0.12));
                    } else {
                        txtView.setText(ttlDisp);

                        txtView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                        txtView.setTextSize(context.getResources().getDimension(R.dimen.text_size_normal) / context.getResources().getDisplayMetrics().density);
                        txtView.setTextColor(ContextCompat.getColor(context, R.color.black));
                        txtView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rightarrow_grey, 0);
                        txtView.setGravity(Gravity.FILL_VERTICAL);
                        DeprecatedAPIHandler.setBackground(txtView, DeprecatedAPIHandler.getDrawable(context, R.drawable.selector_view_upperline));
                        txtView.setPadding((int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density));
                        txtView.setWidth((int) (screenWidth * 0.86));
                        txtView.setHeight((int) (screenWidth * 0.12));
                    }
                    filterInnerLlayout.addView(txtView);
                    llayout.addView(filterInnerLlayout, layoutParams);
                } else if (i == filterArray.length()) {
                    final TextView showallTxtView = new TextView(context);
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 10, 20, 10);
                    showallTxtView.setLayoutParams(layoutParams);
                    // The show-all label is the row's only child, so the click handler can read it
                    // as child 0.
                    llayout.addView(showallTxtView);

                    showallTxtView.setText("Show All Categories");
                    showallTxtView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_right_grey, 0, R.drawable.rightarrow_grey, 0);
                    showallTxtView.setCompoundDrawablePadding(8);
                    showallTxtView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    showallTxtView.setGravity(Gravity.FILL_VERTICAL);
                    showallTxtView.setPadding((int) (4 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density), (int) (8 * context.getResources().getDisplayMetrics().density), (int) (4 * context.getResources().getDisplayMetrics().density));
                    showallTxtView.setTextSize(context.getResources().getDimension(R.dimen.text_size_normal_small) / context.getResources().getDisplayMetrics().density);
                    showallTxtView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
                    showallTxtView.setTextColor(ContextCompat.getColor(context, R.color.black));
                    showallTxtView.setWidth((int) (screenWidth * 0.88));
                    showallTxtView.setHeight((int) (screenWidth * 0.12));
                    showallTxtView.setGravity(Gravity.CENTER_VERTICAL);
                }

                // Rows 5 and above are hidden, but the show-all row is not. With 8 filters, rows 0
                // to 4 and row 8 are visible and rows 5 to 7 are gone.
                if (i > 4 && i != filterArray.length()) {
                    llayout.setVisibility(View.GONE);
                }
                String catiddata = "";
                // The show-all row has no filter entry, so its category id stays empty.
                if (i != filterArray.length()) {
                    try {
                        catiddata = filterArray.getJSONObject(i).optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final String finalCatiddata = catiddata;
                llayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // A tap on the show-all row either opens the full shop or collapses
                            // the list, depending on the current label text.
                            if (cnt == totCount) {
                                // The label is read back from the view tree rather than from a
                                // field, so the action follows whatever text the row shows at tap
                                // time.
                                TextView txtview = (TextView) ((RelativeLayout) filterList.getChildAt(cnt)).getChildAt(0);
                                String showtxt = txtview.getText().toString();
                                if (showtxt.equals("Show All Categories")) {
                                    try {
                                        Prefs.putString(context, "com_head_name", profileName);
                                        Prefs.putString(context, "com_head_rat", LocalList.optValidString(profileJson, "totalReviews"));
                                        Prefs.putString(context, "com_head_verified", LocalList.optValidString(profileJson, "verified"));
                                        Prefs.putString(context, "com_head_star", LocalList.optValidString(profileJson, "comprating"));
                                        Prefs.putString(context, "fromprofile_street", finalStreetAddrs);
                                        Prefs.putString(context, "fromprofile_area", finalAreaAddrs);
                                        Prefs.putString(context, "com_docid", docId);
                                        // The search city is overwritten with the page's area
                                        // before the full shop screen opens.
                                        Prefs.putString(context, Prefs.searchCity, topArea);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Intent shopintent = new Intent(context, CompanyShopProductPage.class);
                                    shopintent.putExtra("compname", profileName);
                                    shopintent.putExtra("imageDomain", finalImgDomain);
                                    shopintent.putExtra("docid", docId);
                                    // The full shop screen receives the complete filter array as a
                                    // JSON string, not only the visible rows.
                                    shopintent.putExtra("filterArray", profileJson.optJSONObject("shopfront").optJSONArray("filter").toString());
                                    shopintent.putExtra(LocalList.shopEnIdKey, shopEnDispFlag);
                                    context.startActivity(shopintent);
                                } else if (showtxt.equalsIgnoreCase("Show Less Categories")) {
                                    // Walks every row including the show-all row, hides visible
                                    // rows above index 4, and resets the label back to its "Show
                                    // All" form.
                                    for (int j = 0; j < totCount + 1; j++) {
                                        if (filterList.getChildAt(j).getVisibility() == View.VISIBLE) {
                                            if (j > 4 && j != totCount) {
                                                filterList.getChildAt(j).setVisibility(View.GONE);
                                            }
                                        }
                                        txtview.setText("Show All Categories");
                                        txtview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_right_grey, 0, R.drawable.rightarrow_grey, 0);
                                        txtview.setPadding((int) (4 * context.getResources().getDisplayMetrics().density),
                                                (int) (12 * context.getResources().getDisplayMetrics().density),
                                                (int) (12 * context.getResources().getDisplayMetrics().density),
                                                (int) (12 * context.getResources().getDisplayMetrics().density));
                                        txtview.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                                        txtview.setWidth((int) (screenWidth * 0.8));
                                        // On collapse the label is 80% of the screen wide with a
                                        // fixed 100 px height, a different size from the one set
                                        // when the row was built.
                                        txtview.setHeight(100);
                                    }
                                }
                                // After either action, the scroll view moves back to the filter
                                // section.
                                LocalList.scrollToView(filterSection, dpScroll, dpScroll);
                            } else {
                                // isConnected is called statically after the instance is obtained.
                                // When offline, a category tap does nothing.
                                ConnectionDetector.getInstance();
                                if (ConnectionDetector.isConnected()) {
                                    try {
                                        searchTracker.trackEvent("detpg", "shoponline", Prefs.getString(context, "searchCity"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        try {
                                            Prefs.putString(context, "com_head_name", profileName);
                                            Prefs.putString(context, "com_head_rat", LocalList.optValidString(profileJson, "totalReviews"));
                                            Prefs.putString(context, "com_head_verified", LocalList.optValidString(profileJson, "verified"));
                                            Prefs.putString(context, "com_head_star", LocalList.optValidString(profileJson, "comprating"));
                                            Prefs.putString(context, "fromprofile_street", finalStreetAddrs);
                                            Prefs.putString(context, "fromprofile_area", finalAreaAddrs);
                                            Prefs.putString(context, "com_docid", docId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The path is row, then inner LinearLayout, then child 1,
                                        // which is the label. The search term is therefore the
                                        // capitalised display title, not the raw title.
                                        LinearLayout oLnrLayout = (LinearLayout) ((RelativeLayout) filterList.getChildAt(cnt)).getChildAt(0);
                                        String searchStr = ((TextView) oLnrLayout.getChildAt(1)).getText().toString();
                                        // The search term and city are stored in Prefs as well as
                                        // sent as extras.
                                        Prefs.putString(context, "search", searchStr);
                                        Prefs.putString(context, Prefs.searchCity, topArea);

                                        Intent profileIntent = new Intent(context, ShowModelList.class);
                                        profileIntent.putExtra("shopSearch", searchStr);
                                        profileIntent.putExtra(LocalList.shopCaseKey, "spcall");
                                        profileIntent.putExtra(LocalList.shopSTypeKey, "shopfront");
                                        profileIntent.putExtra(LocalList.shopAsFlagKey, "1");
                                        profileIntent.putExtra(LocalList.shopEnFlagKey, "0");
                                        // The entity id extra is added only when the flag is
                                        // non-blank, whereas the show-all path always forwards it.
                                        if (shopEnDispFlag != null && !shopEnDispFlag.trim().isEmpty()) {
                                            profileIntent.putExtra(LocalList.shopEnIdKey, shopEnDispFlag);
                                        }
                                        profileIntent.putExtra("fromProfile", true);
                                        // Empty for the show-all row, but that row never reaches
                                        // this branch.
                                        profileIntent.putExtra("shopCatID", finalCatiddata);
                                        // The launch goes through a Context that may not be an
                                        // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK in
                                        // that case.
                                        profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(profileIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                filterList.addView(llayout);
            }
        } else {
            // With no filters, both the section header and the list are hidden.
            filterSection.setVisibility(View.GONE);
            filterList.setVisibility(View.GONE);
        }

        try {
            // The order badge is updated only for verified users; for anyone else it keeps the
            // layout's value.
            if (Prefs.contains(context, "mobiVerified") && Prefs.getBoolean(context, "mobiVerified")) {
                if (Prefs.contains(context, docId) && Prefs.getString(context, docId) != null) {
                    // Stored as orderId:timestamp:count; entries older than an hour are dropped
                    final String orderDtls = Prefs.getString(context, docId);
                    // For example, "OID:<millis>:3" splits into the order id, the save time and
                    // the count 3.
                    final String[] parts = orderDtls.split(":");
                    if (parts.length > 0) {
                        long difference = System.currentTimeMillis() - Long.valueOf(parts[1]);
                        // One hour is 3,600,000 ms. An entry saved 3,000,000 ms ago is kept, and
                        // one saved 4,000,000 ms ago is removed.
                        long mHours = 1000 * 60 * 60;
                        if (difference > mHours) {
                            // Removing the expired entry does not reset the badge; it keeps
                            // whatever value it already had.
                            Prefs.remove(context, docId);
                        } else {
                            if (parts.length > 2) {
                                try {
                                    // The count shows only if it does not start with "0", so "0"
                                    // and "05" both leave the badge as it was. A shown count makes
                                    // the badge open the order summary.
                                    if (parts[2] != null && !parts[2].isEmpty() && !parts[2].startsWith("0", 0)) {
                                        orderCountText.setText(parts[2]);
                                        orderSummaryLayout.setClickable(true);
                                        orderSummaryLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent ordSmryIntent = new Intent(context, Ordersummary.class);
                                                // parts is captured by the listener, so the order id
                                                // is the one read when the page was built, not when
                                                // the badge is tapped.
                                                ordSmryIntent.putExtra("curOid", parts[0]);
                                                ordSmryIntent.putExtra(LocalList.shopEnIdKey, shopEnDispFlag);
                                                context.startActivity(ordSmryIntent);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // An entry without a count part shows 0 and turns off clicks on
                                // the badge.
                                orderCountText.setText("0");
                                orderSummaryLayout.setClickable(false);
                            }
                        }
                    }
                } else {
                    // With no stored entry for this docId, the badge shows 0 and cannot be tapped.
                    orderCountText.setText("0");
                    orderSummaryLayout.setClickable(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading the entry, such as a non-numeric time part, falls back to
            // a zero badge that cannot be tapped.
            orderCountText.setText("0");
            orderSummaryLayout.setClickable(false);
        }
    }
}

/*
 * Loads one cart order from the server, shows one row per product with its quantity, price,
 * discount, delivery address and deliverability, and lets the user change quantities, delete rows,
 * edit the address or go to payment. onCreate binds the views, reads the intent extras
 * (jdbuyvalue, curOid, city, frmcart) and queues the load request. That response builds every row
 * and attaches per-row handlers, each of which reads the response array through the row's captured
 * index. The fields itemCount, totalPrice, guaranteeTotal and convenienceCharge hold running
 * totals that the handlers, deleteOrder2 and restoreRow change in place: totalPrice is the live
 * one when jdbuyvalue is false, guaranteeTotal when it is true. A row's view id equals its index
 * in the response, so productIds, deliverableFlags, deleteOrder2 and restoreRow all use that index
 * to reach the same product.
 */
package com.velrevan.search.shopfront;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.ReuseActivity;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.AsyncTask;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.networkclasses.JSONParser;
import com.velrevan.search.shopfront.landingpage.OnlineShopActivity;
import com.velrevan.search.shopfront.util.SystemLog;
import com.velrevan.search.shopfront.util.Util;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.JdAlert;

import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A delete hides its row and takes the row's amounts out of the totals right away. deleteOrder2
 * then either removes the row for good or calls restoreRow to put the amounts back, so between
 * those steps the counters already assume the delete succeeded.
 */
public class Ordersummary extends ReuseActivity {

    /**
     * Holds the payable total, which includes convenienceCharge from the end of the load onward;
     * footerTotal is always set to the same value next to it.
     */
    TextView grandTotal;
    /**
     * Header title taken from the shared HeaderFooter view; the handlers rewrite it as "My Cart
     * (n)" whenever itemCount changes.
     */
    TextView cartTitle;
    TextView footerTotal;
    /**
     * Shows the payable total minus convenienceCharge, that is, the products alone without the
     * additional charges.
     */
    TextView itemsTotal;
    /**
     * Shows the summed convenience charge, or "Free" when the sum is zero after loading.
     */
    TextView deliveryCharge;
    TextView priceLabel;
    /**
     * One dialog shared by every request on this screen: it is shown before a request is queued
     * and dismissed in that request's listeners, or by onPause when another screen covers this
     * one.
     */
    Dialog progressDialog;
    Activity activity;
    /**
     * Built once in onCreate and attached to every request this screen queues, so they all share
     * the same timeout and retry count.
     */
    RetryPolicy retryPolicy;
    RequestQueue requestQueue;
    Context context;
    /**
     * Width of the default display in pixels, used only to size the address text in each row.
     */
    int screenWidth;
    /**
     * Running total while jdbuyvalue is false: the sum of pqt times pqnt over the rows, plus
     * convenienceCharge once loading ends, adjusted by the plus, minus and delete handlers.
     */
    int totalPrice = 0;
    /**
     * guaranteeTotal gets the same sum as totalPrice during loading but is the live total only
     * when jdbuyvalue is true. convenienceCharge sums each row's non-zero "convenience charge",
     * and itemCount sums the row quantities.
     */
    int guaranteeTotal = 0, convenienceCharge = 0, itemCount = 0;
    ScrollView contentScroll;
    /**
     * The last load response; deleteOrder2 and restoreRow look up a product through its "results"
     * array by row index, so it has to stay the same while rows exist.
     */
    JSONObject responseObject;
    /**
     * Body of the quantity map, rebuilt from empty by each of the three handlers that send a
     * uorder request.
     */
    String qtyJson = "";
    private RelativeLayout detailsLayout;

    private TextView vendorName, checkoutHint, termsText, conditionsText;
    /**
     * Product ids in response order, so a row's view id is its index here. A confirmed delete
     * writes " " into the slot instead of removing it, which keeps the indices of the other rows
     * valid.
     */
    ArrayList<String> productIds = new ArrayList<>();
    /**
     * Set to true when the last product is deleted on the path without jdbuyvalue; the vendor
     * profile response then finishes this screen after opening the next one.
     */
    boolean finishOnResult = false;
    /**
     * Checkout does nothing while this is false. It turns false when any loaded row is
     * undeliverable and is worked out again from deliverableFlags after each confirmed delete.
     */
    boolean allDeliverable = true;
    /**
     * Left holding the view id of the last child in the rows layout after a quantity loop; that
     * row's product id is sent as the pid parameter.
     */
    int lastItemId;
    /**
     * Number of rows not yet deleted: set to productIds.size() after loading and lowered by one on
     * each confirmed delete. Zero clears the cached order and lowers the stored cart count.
     */
    int orderCount;
    /**
     * One timestamp shared by the delete, image, update and checkout clicks, so a click on any of
     * them within 1000 ms of an accepted click on another is ignored too.
     */
    long lastClickTime = 0;
    private HeaderFooter headerFooter;
    private TextView checkoutButton;
    /**
     * Parallel to productIds by row index; a deleted row's slot is set to true so it no longer
     * blocks checkout.
     */
    ArrayList<Boolean> deliverableFlags = new ArrayList<>();
    private LinearLayout priceDetailsLayout;
    private RelativeLayout updateOrderLayout;
    /**
     * City sent with the payment and vendor profile URLs; filled from the intent's city extra or
     * from the stored searchCity.
     */
    private String city = "";
    /**
     * Finishes this screen when an "app_finish" broadcast arrives while it is registered, which
     * onResume and onDestroy control.
     */
    private BroadcastReceiver finishReceiver27 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lets another part of the app close this screen with a broadcast instead of holding a
            // reference to it.
            finish();
        }
    };
    /**
     * Static reference to the most recently created instance, assigned as the last step of
     * onCreate.
     */
    public static Activity current;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view has to be set before any findViewById call below, or those lookups find
        // nothing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cart_summary);
        // context and activity both point to this instance; the anonymous listeners use them in
        // place of an ambiguous this.
        context = this;
        activity = this;

        // Uses the app-wide Volley queue, so requests from here run alongside the rest of the
        // app's traffic.
        requestQueue = VectorApp.getInstance().getRequestQueue();
        Display dm = getWindowManager().getDefaultDisplay();
        // Display.getWidth gives the width in pixels. For example, 1080 later gives an address
        // width of 702.
        screenWidth = dm.getWidth();

        // Volley's DefaultRetryPolicy with a 40000 ms first timeout, one retry and a backoff
        // multiplier of 1. Volley adds timeout times multiplier on each retry, so the retry waits
        // 80000 ms.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1);

        progressDialog = CustomProgressDialog.create(context, "Loading please wait..");

        // Both lists are filled in response order, so they start empty before the load response
        // appends to them.
        deliverableFlags.clear();

        headerFooter = (HeaderFooter) findViewById(R.id.header_footer);
        // setHeader must run before HeaderFooter.headerView is read on the next line, because the
        // title view is looked up inside that shared header view.
        headerFooter.setHeader(context);
        cartTitle = (TextView) HeaderFooter.headerView.findViewById(R.id.headerTitleText);
        cartTitle.setText("My Cart");

        vendorName = (TextView) findViewById(R.id.vendorNameFooter);
        itemsTotal = (TextView) findViewById(R.id.itemsTotal);

        grandTotal = (TextView) findViewById(R.id.grandTotal);

        footerTotal = (TextView) findViewById(R.id.footerTotal);

        checkoutHint = (TextView) findViewById(R.id.hintText);
        termsText = (TextView) findViewById(R.id.termText);
        conditionsText = (TextView) findViewById(R.id.conditionsText);
        checkoutButton = (TextView) findViewById(R.id.checkoutButton);
        deliveryCharge = (TextView) findViewById(R.id.deliveryCharge);

        priceLabel = (TextView) findViewById(R.id.priceLabel);

        contentScroll = (ScrollView) findViewById(R.id.scrollView1);

        priceDetailsLayout = (LinearLayout) findViewById(R.id.priceDetailsLayout);
        updateOrderLayout = (RelativeLayout) findViewById(R.id.buttonLayout);
        detailsLayout = (RelativeLayout) findViewById(R.id.prices_layout);

        // Tapping the price details strip scrolls the content so that the prices layout comes into
        // view.
        priceDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalList.scrollToView(detailsLayout, contentScroll, contentScroll);
            }
        });

        // Both strings are markup resources rendered with Html.fromHtml. A failure here only
        // prints its trace and leaves the rest of onCreate to run.
        try {
            conditionsText.setText(Html.fromHtml(getResources().getString(R.string.ordr_sum_conditions)));

            termsText.setText(Html.fromHtml(getResources().getString(R.string.order_summ_term_text)));
            // Opens the terms page in the in-app web view with LocalList.searchTermsUrl and a
            // fixed title, sliding in from the right.
            termsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent inapp = new Intent(context, InAppWebView.class);
                    inapp.putExtra("JD_URI", LocalList.searchTermsUrl);
                    inapp.putExtra("JD_URI_TITLE", "Terms and conditions ");

                    startActivity(inapp);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reset so a stale true cannot make the vendor profile response finish this screen.
        finishOnResult = false;

        productIds.clear();

        // With jdbuyvalue true, the vendor name and conditions are hidden. Otherwise conditions
        // are shown and the vendor name appears only when this screen was not opened with frmcart
        // true and a non-empty com_head_name is stored.
        try {
            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                updateOrderLayout.setVisibility(View.VISIBLE);
                vendorName.setVisibility(View.GONE);
                checkoutHint.setVisibility(View.VISIBLE);
                conditionsText.setVisibility(View.GONE);
            } else {
                // The hasKey check comes before the decrypted read, so a missing key leads to the
                // hidden branch and is never read.
                if (!getIntent().getBooleanExtra("frmcart", false) && Prefs.hasKey(context, "com_head_name") && Prefs.getDecryptedString(context, "com_head_name").length() > 0) {

                    vendorName.setText(Prefs.getDecryptedString(context, "com_head_name"));
                    vendorName.setVisibility(View.VISIBLE);
                } else {
                    vendorName.setVisibility(View.GONE);
                }
                conditionsText.setVisibility(View.VISIBLE);
                checkoutHint.setVisibility(View.VISIBLE);
                updateOrderLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The intent's city wins only when it is present and non-blank after trimming; it is
        // stored untrimmed. Otherwise the stored searchCity is used.
        if (getIntent().hasExtra("city") && getIntent().getStringExtra("city") != null && getIntent().getStringExtra("city").trim().length() > 0) {
            city = getIntent().getStringExtra("city");
        } else {
            city = Prefs.getDecryptedString(context, "searchCity");
        }

        try {
            // Shown before the load request is queued; the response or error listener dismisses
            // it.
            if (!progressDialog.isShowing())
                progressDialog.show();
            // The order id comes from the curOid extra and is reused by every later uorder and
            // dorder request on this screen.
            String oid = getIntent().getStringExtra("curOid");
            SystemLog.logDebug(this, "Order id:" + oid);

            // case=forder fetches the order with addflag=1 and the session id from prefs, followed
            // by the shared query parameters.
            String suUrl = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                    + "?case=forder&oid=" + oid + "&addflag=1&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;

            try {
                // jdguarantee=1 is added only when jdbuyvalue is true, the same flag that picks
                // guaranteeTotal over totalPrice everywhere else.
                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                    suUrl += "&jdguarantee=1";

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            LocalList.logMessage(" orderuri " + suUrl);

            Request request = new JsonObjectRequest(suUrl, new Listener() {

                @Override
                public void onResponse(Object obj) {
                    // Volley hands the JsonObjectRequest result in as an Object, so it is cast
                    // back before use.
                    JSONObject json = (JSONObject) obj;
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Kept in a field so that deleteOrder2 and restoreRow can find products by
                        // row index after this listener has returned.
                        responseObject = json;
                        try {

                            // get throws when "results" is absent; the catch below then handles it
                            // the same way as a non-array value: empty view, toast, finish.
                            if (responseObject.get("results") instanceof JSONArray) {
                                JSONArray array = responseObject.optJSONArray("results");
                                // The inflater is fetched once and reused for every row of the
                                // response.
                                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                // An empty results array builds no rows, sets no totals and still
                                // reaches the lines that show the content, so the screen opens
                                // with no rows instead of the empty view.
                                if (array != null && array.length() > 0) {

                                    try {
                                        // Only without jdbuyvalue: when prefs hold an entry keyed
                                        // by the value of com_docid, it is rewritten as first
                                        // field, current milliseconds and row count. For example,
                                        // "x:5:2" with three results becomes "x:<now ms>:3".
                                        if (!getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                            if (Prefs.hasKey(context, Prefs.getDecryptedString(context, "com_docid"))) {
                                                String prefVal = Prefs.getDecryptedString(context, Prefs.getDecryptedString(context, "com_docid"));
                                                prefVal = prefVal.split(":")[0] + ":" + String.valueOf(System.currentTimeMillis()) + ":" + array.length();
                                                Prefs.putString2(context, Prefs.getDecryptedString(context, "com_docid"), prefVal);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Each pass builds one row, attaches its four click handlers
                                    // and adds it to the rows layout, so the rows end up in
                                    // response order.
                                    for (int i = 0; i < array.length(); i++) {
                                        // Copied into a final so the handlers can capture it; it
                                        // doubles as the row's view id and its index into array,
                                        // productIds and deliverableFlags.
                                        final int position = i;
                                        // Inflated with the rows layout as parent only for layout
                                        // params; the row is added to that layout at the end of
                                        // this pass, after its handlers are attached.
                                        View orderSummaryView = inflater.inflate(R.layout.ordersummary_pricelist,
                                                (LinearLayout) findViewById(R.id.ordersummaryLayout), false);
                                        TextView deliveryAddressTitle = (TextView) orderSummaryView.findViewById(R.id.del_add_head);
                                        TextView order_prdct_desc = (TextView) orderSummaryView.findViewById(R.id.order_prdct_desc);
                                        ImageView orderPrdImg = (ImageView) orderSummaryView.findViewById(R.id.orderprdimg);
                                        TextView product_name = (TextView) orderSummaryView.findViewById(R.id.product_name);
                                        TextView product_price = (TextView) orderSummaryView.findViewById(R.id.prd_price);
                                        TextView tvRate = (TextView) orderSummaryView.findViewById(R.id.order_avail_at);
                                        orderSummaryView.findViewById(R.id.rateContainer);
                                        TextView tvSave = (TextView) orderSummaryView.findViewById(R.id.order_avail_at_save);
                                        TextView tvPercentage = (TextView) orderSummaryView.findViewById(R.id.order_avail_at_save_perc);
                                        RelativeLayout priceContainer = (RelativeLayout) orderSummaryView.findViewById(R.id.order_prc_lay);
                                        TextView tvDeliveryEst = (TextView) orderSummaryView.findViewById(R.id.order_ests_del);
                                        TextView tvQty = (TextView) orderSummaryView.findViewById(R.id.qty);
                                        TextView tvUndeliverable = (TextView) orderSummaryView.findViewById(R.id.undeliverable);
                                        View bgUndeliverable = orderSummaryView.findViewById(R.id.bg_undeliverable);
                                        Button tvPlusButton = (Button) orderSummaryView.findViewById(R.id.plus_button);
                                        Button tvMinusButton = (Button) orderSummaryView.findViewById(R.id.minus_button);
                                        ImageButton tvDelete = (ImageButton) orderSummaryView.findViewById(R.id.delete_button);
                                        ImageView productImgBg = (ImageView) orderSummaryView.findViewById(R.id.prd_img_bg);
                                        // The handlers later re-read the same object through
                                        // array.optJSONObject(position), not through this local.
                                        JSONObject cartJsonObj = array.optJSONObject(position);
                                        // pqt is multiplied by pqnt to give the row amount, and
                                        // pmrp is compared with pqt to work out the discount.
                                        String productPrice = cartJsonObj.optString("pqt");
                                        String productQty = cartJsonObj.optString("pqnt");
                                        String originalProductPrice = cartJsonObj.optString("pmrp");

                                        // Only a non-zero "convenience charge" inside an
                                        // additional_charges object counts. For example, rows with
                                        // 40 and 0 leave convenienceCharge at 40.
                                        if (cartJsonObj.has("additional_charges") && cartJsonObj.get("additional_charges") instanceof JSONObject) {
                                            if (cartJsonObj.optJSONObject("additional_charges").has("convenience charge") && cartJsonObj.optJSONObject("additional_charges").optInt("convenience charge") != 0) {
                                                convenienceCharge = convenienceCharge + cartJsonObj.optJSONObject("additional_charges").optInt("convenience charge");
                                            }
                                        }

                                        // Appended in the same order as the view ids, so
                                        // productIds.get(position) is this row's product even
                                        // after other rows are deleted.
                                        productIds.add(cartJsonObj.optString("pid"));
                                        product_name.setText(cartJsonObj.optString("pdisp"));

                                        try {

                                            // The first paimage entry is joined to a fixed image
                                            // host and loaded at 130 by 80 dp. With a density of 2
                                            // that is 260 by 160 px, and centerInside with
                                            // onlyScaleDown keeps smaller images from being
                                            // enlarged.
                                            if (cartJsonObj.has("paimage") && cartJsonObj.get("paimage") instanceof JSONArray && cartJsonObj.optJSONArray("paimage") != null && cartJsonObj.optJSONArray("paimage").length() > 0) {

                                                String url = "http://images.shop.example/" + cartJsonObj.optJSONArray("paimage").optString(0);

                                                Picasso.with(context).load(url).placeholder(ContextCompat.getDrawable(context, R.drawable.preimg)).resize((int) (130 * (getResources().getDisplayMetrics().density)), (int) (80 * (getResources().getDisplayMetrics().density))).centerInside().onlyScaleDown().into(productImgBg, null);
                                            } else {
                                                // Without a usable paimage array, the drawable named
                                                // imageunavailable is looked up by name in the app
                                                // package and shown.
                                                int drawableResourceId = getResources().getIdentifier("imageunavailable", "drawable", "com.velrevan.search");
                                                Drawable drawable = ContextCompat.getDrawable(context, drawableResourceId);
                                                productImgBg.setImageDrawable(drawable);
                                            }

                                        } catch (Exception e) {
                                            int drawableResourceId = getResources().getIdentifier("imageunavailable", "drawable", "com.velrevan.search");
                                            Drawable drawable = ContextCompat.getDrawable(context, drawableResourceId);
                                            productImgBg.setImageDrawable(drawable);
                                            e.printStackTrace();
                                        }

                                        // A blank pqt skips price, totals and discount for this
                                        // row. Both pqt and pqnt must be integer strings: "199.50"
                                        // throws, and the outer catch then shows the empty view
                                        // and finishes.
                                        if (productPrice != null && !productPrice.trim().isEmpty()) {
                                            int prdCount = (Integer.parseInt(productQty));
                                            // For example, pqnt "2" and pqt "250" give 500, shown
                                            // through formatNumberWithCommas.
                                            int amount = prdCount * Integer.parseInt(productPrice);
                                            product_price.setText(LocalList.formatNumberWithCommas(String.valueOf(amount)));

                                            if (productQty != null && !productQty.trim().isEmpty()) {
                                                // Both totals get the same row amount here; only the
                                                // one picked by jdbuyvalue is read or changed after
                                                // loading.
                                                itemCount = itemCount + (Integer.parseInt(productQty));
                                                totalPrice = totalPrice + ((Integer.parseInt(productPrice)) * (Integer.parseInt(productQty)));
                                                guaranteeTotal = guaranteeTotal + ((Integer.parseInt(productPrice)) * (Integer.parseInt(productQty)));
                                            }
                                            SystemLog.logDebug("Ordersummary", "originalProductPrice:" + originalProductPrice, true);

                                            // Only the integer parts before the first dot are
                                            // compared, so "999.99" and "749.50" go in as 999 and
                                            // 749. Without pmrp the container keeps its layout
                                            // visibility.
                                            if (originalProductPrice != null && !originalProductPrice.isEmpty()) {
                                                if (!showDiscount(originalProductPrice.split("\\.")[0], productPrice.split("\\.")[0], tvPercentage, tvSave)) {
                                                    priceContainer.setVisibility(View.GONE);
                                                } else {
                                                    priceContainer.setVisibility(View.VISIBLE);
                                                    tvRate.setText(LocalList.formatNumberWithCommas(originalProductPrice.split("\\.")[0]));
                                                }
                                            }

                                        }

                                        // The fallback of 1 only matters when pqt is blank,
                                        // because a blank pqnt with a non-blank pqt has already
                                        // thrown during parsing.
                                        if (productQty != null && productQty.length() > 0 && !productQty.isEmpty()) {
                                            tvQty.setText(productQty);
                                        } else {
                                            tvQty.setText("1");
                                        }


                                        // The address is built from street plus ", del_city" and
                                        // ", del_zip" when each is non-empty and not the text
                                        // "null". For example, "Street 5", "Northtown" and "12345"
                                        // give "Street 5, Northtown, 12345". Without a street,
                                        // del_address is used.
                                        String addressText = "";

                                        try {
                                            StringBuilder strAddBuilder = new StringBuilder();
                                            if (cartJsonObj.has("street") && !cartJsonObj.optString("street").equalsIgnoreCase("null") && cartJsonObj.optString("street").length() > 0) {

                                                strAddBuilder.append(cartJsonObj.optString("street"));

                                                if (cartJsonObj.has("del_city") && !cartJsonObj.optString("del_city").equalsIgnoreCase("null") && cartJsonObj.optString("del_city").length() > 0) {
                                                    strAddBuilder.append(", " + cartJsonObj.optString("del_city"));
                                                }

                                                if (cartJsonObj.has("del_zip") && !cartJsonObj.optString("del_zip").equalsIgnoreCase("null") && cartJsonObj.optString("del_zip").length() > 0) {
                                                    strAddBuilder.append(", " + cartJsonObj.optString("del_zip"));
                                                }

                                                if (strAddBuilder.length() > 0) {
                                                    addressText = strAddBuilder.toString();
                                                } else {
                                                    addressText = cartJsonObj.optString("del_address");
                                                }
                                            } else {
                                                addressText = cartJsonObj.optString("del_address");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The address tag is shown only when it is present, not
                                        // "null" and the row has a non-blank street; otherwise the
                                        // label stays without a tag.
                                        if (cartJsonObj.has("address_tag") && !cartJsonObj.optString("address_tag").toLowerCase().equalsIgnoreCase("null") && !cartJsonObj.optString("street").trim().isEmpty()) {

                                            deliveryAddressTitle.setText("Delivery Address : " + cartJsonObj.optString("address_tag"));
                                        } else {
                                            deliveryAddressTitle.setText("Delivery Address : ");
                                        }

                                        // A missing isDeliverable counts as undeliverable. One
                                        // such row sets allDeliverable to false, and that blocks
                                        // checkout until the row is deleted.
                                        if (cartJsonObj.has("isDeliverable") && cartJsonObj.optBoolean("isDeliverable")) {
                                            tvUndeliverable.setVisibility(View.GONE);
                                            bgUndeliverable.setVisibility(View.GONE);
                                            deliverableFlags.add(true);
                                        } else {
                                            deliverableFlags.add(false);
                                            allDeliverable = false;
                                            bgUndeliverable.setVisibility(View.VISIBLE);
                                            tvUndeliverable.setVisibility(View.VISIBLE);
                                        }

                                        // The row index becomes the view id;
                                        // findViewById(position) in the delete path, deleteOrder2
                                        // and restoreRow rely on it, and the quantity loops turn
                                        // ids back into indices.
                                        orderSummaryView.setId(position);
                                        // The address width is 0.65 of the screen, with integer
                                        // halving first. For example, 1080 px gives 540 times 1.3,
                                        // which is 702.
                                        order_prdct_desc.setWidth((int) ((screenWidth / 2) * 1.3));


                                        // The address is wrapped in a grey font tag and rendered
                                        // with Html.fromHtml.
                                        order_prdct_desc.setText(Html.fromHtml("<font color=#696969>" + addressText + "</font>"));

                                        // The delivery estimate is hidden in both branches;
                                        // ships_from is hidden only when jdbuyvalue is false.
                                        try {
                                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                tvDeliveryEst.setVisibility(View.GONE);
                                            } else {
                                                ((TextView) orderSummaryView.findViewById(R.id.ships_from)).setVisibility(View.GONE);
                                                tvDeliveryEst.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The plus handler reads the current quantity from the row
                                        // text rather than from the response, so it builds on
                                        // earlier taps.
                                        tvPlusButton.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    // A quantity past 9 is refused with a toast. For
                                                    // example, 9 becomes 10, fails the check and nothing
                                                    // changes.
                                                    int currCount = Integer.parseInt(tvQty.getText().toString());
                                                    currCount = currCount + 1;

                                                    SystemLog.logDebug(Ordersummary.this, "mPlusButton setOnClickListener() called productCount:" + currCount);

                                                    if (currCount <= 9) {
                                                        // Raised before the branch, so the header and price
                                                        // label count the extra unit in both modes.
                                                        itemCount = itemCount + 1;

                                                        cartTitle.setText("My Cart (" + itemCount + ")");
                                                        priceLabel.setText("Price (" + itemCount + " item)");
                                                        if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                                            // Row price is the new quantity times pqt. For
                                                            // example, 3 times 250 shows 750; tvRate likewise
                                                            // shows the new quantity times the integer part of
                                                            // pmrp.
                                                            int productPrice = currCount * Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            product_price.setText(LocalList.formatNumberWithCommas(String.valueOf(productPrice)));


                                                            try {
                                                                int prodPrice = currCount * Integer.parseInt(array.optJSONObject(position).optString("pmrp").split("\\.")[0]);
                                                                tvRate.setText(LocalList.formatNumberWithCommas(String.valueOf(prodPrice)));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                                // The live total grows by one unit price. It already
                                                                // includes convenienceCharge, so itemsTotal below
                                                                // subtracts it again. For example, total 540 with
                                                                // charge 40 becomes 790, and itemsTotal shows 750.
                                                                guaranteeTotal = guaranteeTotal + Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            }

                                                            tvQty.setText(String.valueOf(currCount));

                                                            int priceMinusFee = guaranteeTotal - convenienceCharge;
                                                            itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));

                                                            grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                                            footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));

                                                        } else {

                                                            // Same steps as the jdbuyvalue branch above, applied
                                                            // to totalPrice instead of guaranteeTotal.
                                                            int productPrice = currCount * Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            product_price.setText(LocalList.formatNumberWithCommas(String.valueOf(productPrice)));


                                                            try {
                                                                int prodPrice = currCount * Integer.parseInt(array.optJSONObject(position).optString("pmrp").split("\\.")[0]);
                                                                tvRate.setText(LocalList.formatNumberWithCommas(String.valueOf(prodPrice)));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                                // One unit's pqt is added, since the quantity rose
                                                                // by exactly one.
                                                                totalPrice = totalPrice + Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            }

                                                            tvQty.setText(String.valueOf(currCount));

                                                            // Products only: the running total minus the summed
                                                            // convenience charge.
                                                            int priceMinusFee = totalPrice - convenienceCharge;
                                                            itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));

                                                            grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                            footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                        }

                                                    } else {
                                                        // Publish maximum limit reached toast.
                                                        LocalList.showToast(context, "Maximum limit reached");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });
                                        // The minus handler never takes a row below 1; deleting a
                                        // row goes through the delete button instead.
                                        tvMinusButton.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                try {


                                                    // itemCount is decremented only when this row holds
                                                    // more than one unit.
                                                    if (itemCount > 1) {
                                                        if (Integer.parseInt(tvQty.getText().toString()) > 1) {
                                                            itemCount = itemCount - 1;
                                                        }
                                                    }

                                                    // Header and price label are rewritten even when the
                                                    // quantity stays at 1 and nothing else changes.
                                                    priceLabel.setText("Price (" + itemCount + " item)");
                                                    cartTitle.setText("My Cart (" + itemCount + ")");

                                                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                                        // At a quantity of 1 the empty branch leaves the row
                                                        // and totals unchanged.
                                                        int count = Integer.parseInt(tvQty.getText().toString());
                                                        if (count == 1) {

                                                        } else {
                                                            // For example, quantity 3 with pqt 250 becomes 2:
                                                            // the row shows 500 and guaranteeTotal drops by 250.
                                                            count = count - 1;

                                                            int productPrice = count * Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            product_price.setText(LocalList.formatNumberWithCommas(String.valueOf(productPrice)));

                                                            try {
                                                                int prodPrice = count * Integer.parseInt(array.optJSONObject(position).optString("pmrp").split("\\.")[0]);
                                                                tvRate.setText(LocalList.formatNumberWithCommas(String.valueOf(prodPrice)));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            tvQty.setText(String.valueOf(count));

                                                            if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                                // One unit price is taken off, matching the one-unit
                                                                // change to the quantity text above.
                                                                guaranteeTotal = guaranteeTotal - Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            }

                                                            int priceMinusFee = guaranteeTotal - convenienceCharge;
                                                            itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));
                                                            grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                                            footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                                        }
                                                    } else {
                                                        // Same steps as the jdbuyvalue branch, on
                                                        // totalPrice.
                                                        int count = Integer.parseInt(tvQty.getText().toString());
                                                        if (count == 1) {

                                                        } else {
                                                            count = count - 1;
                                                            int productPrice = count * Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            product_price.setText(LocalList.formatNumberWithCommas(String.valueOf(productPrice)));

                                                            try {
                                                                int prodPrice = count * Integer.parseInt(array.optJSONObject(position).optString("pmrp").split("\\.")[0]);
                                                                tvRate.setText(LocalList.formatNumberWithCommas(String.valueOf(prodPrice)));
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            tvQty.setText(String.valueOf(count));

                                                            if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                                // The total drops by one pqt, mirroring the plus
                                                                // handler.
                                                                totalPrice = totalPrice - Integer.parseInt(array.optJSONObject(position).optString("pqt"));
                                                            }

                                                            int priceMinusFee = totalPrice - convenienceCharge;
                                                            itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));

                                                            grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                            footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                        // Delete updates counters and totals at once, hides the
                                        // row and leaves the server call to deleteOrder2, which
                                        // either confirms or calls restoreRow.
                                        tvDelete.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Clicks within 1000 ms of the last accepted click
                                                // on any debounced control are ignored.
                                                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                                    return;
                                                }
                                                lastClickTime = SystemClock.elapsedRealtime();

                                                // This local holds the row's own convenience charge
                                                // and hides the field of the same name, which is why
                                                // the field is reached through Ordersummary.this
                                                // below.
                                                int deliveryCharge = 0;
                                                try {
                                                    if (array.optJSONObject(position).has("additional_charges") && array.optJSONObject(position).get("additional_charges") instanceof JSONObject) {
                                                        if (array.optJSONObject(position).optJSONObject("additional_charges").has("convenience charge") && array.optJSONObject(position).optJSONObject("additional_charges").optInt("convenience charge") != 0) {
                                                            deliveryCharge = array.optJSONObject(position).optJSONObject("additional_charges").optInt("convenience charge");
                                                            // The row's charge comes off the summed charge, and
                                                            // the charge label is refreshed only when the row
                                                            // had a non-zero charge.
                                                            convenienceCharge = convenienceCharge - deliveryCharge;

                                                            Ordersummary.this.deliveryCharge.setText(LocalList.formatNumberWithCommas(String.valueOf(convenienceCharge)));
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // The row's full quantity is removed from itemCount;
                                                // at zero the header and label go back to their text
                                                // without a count.
                                                itemCount = itemCount - Integer.parseInt(tvQty.getText().toString());

                                                if (itemCount != 0) {
                                                    priceLabel.setText("Price (" + itemCount + " item)");
                                                    cartTitle.setText("My Cart (" + itemCount + ")");
                                                } else {
                                                    priceLabel.setText("Price");
                                                    cartTitle.setText("My Cart");
                                                }

                                                // The rows layout still holds every row that has not
                                                // had a confirmed delete, including rows hidden by
                                                // pending deletes. More than one child means other
                                                // rows remain, so the delete is not the last one.
                                                if (((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildCount() > 1) {
                                                    // deleteOrder2's listeners dismiss this dialog.
                                                    progressDialog.show();
                                                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                                        if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                            // The row's pqt times its quantity comes off the
                                                            // total, then its own charge, because the total
                                                            // included both. For example, rows of 250×2 with
                                                            // charge 40 and 100×1 give 640; deleting the first
                                                            // leaves 100 and itemsTotal 100.
                                                            guaranteeTotal = guaranteeTotal - (Integer.parseInt(array.optJSONObject(position).optString("pqt")) * (Integer.parseInt(tvQty.getText().toString())));
                                                        }
                                                        // Removes the row's own charge from the total;
                                                        // convenienceCharge was lowered by the same amount
                                                        // above, so itemsTotal stays products only.
                                                        guaranteeTotal = guaranteeTotal - deliveryCharge;

                                                        int priceMinusFee = guaranteeTotal - convenienceCharge;
                                                        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));
                                                        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                                        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));

                                                    } else {

                                                        if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                            // Same subtraction on totalPrice when jdbuyvalue is
                                                            // false.
                                                            totalPrice = totalPrice - (Integer.parseInt(array.optJSONObject(position).optString("pqt")) * (Integer.parseInt(tvQty.getText().toString())));
                                                        }

                                                        totalPrice = totalPrice - deliveryCharge;

                                                        int priceMinusFee = totalPrice - convenienceCharge;
                                                        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));
                                                        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                    }
                                                    ((LinearLayout) findViewById(R.id.ordersummaryLayout)).findViewById(position).setVisibility(View.GONE);
                                                    // The row was hidden just before this call;
                                                    // lastOrder false keeps the screen open after a
                                                    // confirmed delete.
                                                    deleteOrder2(position, false);

                                                } else {
                                                    // Here the deleted row is the only one left in the
                                                    // layout; the totals work the same way as in the
                                                    // branch above.
                                                    progressDialog.show();
                                                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                                        if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                            guaranteeTotal = guaranteeTotal - (Integer.parseInt(array.optJSONObject(position).optString("pqt")) * (Integer.parseInt(tvQty.getText().toString())));
                                                        }

                                                        guaranteeTotal = guaranteeTotal - deliveryCharge;

                                                        int priceMinusFee = guaranteeTotal - convenienceCharge;
                                                        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));
                                                        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                                        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));

                                                    } else {

                                                        if (array.optJSONObject(position).optString("pqt") != null && !array.optJSONObject(position).optString("pqt").trim().isEmpty()) {

                                                            // Row amount and then its charge come off
                                                            // totalPrice, the same as in the multi-row branch.
                                                            totalPrice = totalPrice - (Integer.parseInt(array.optJSONObject(position).optString("pqt")) * (Integer.parseInt(tvQty.getText().toString())));
                                                        }

                                                        totalPrice = totalPrice - deliveryCharge;

                                                        int priceMinusFee = totalPrice - convenienceCharge;
                                                        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(priceMinusFee)));
                                                        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                                        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));

                                                    }
                                                    ((LinearLayout) findViewById(R.id.ordersummaryLayout)).findViewById(position).setVisibility(View.GONE);
                                                    // lastOrder true makes a confirmed delete leave this
                                                    // screen, either for home or for the vendor page,
                                                    // depending on jdbuyvalue.
                                                    deleteOrder2(position, true);

                                                }

                                            }


                                        });

                                        // The product image click copies the row's address fields
                                        // into prefs for the address editor, then saves all
                                        // quantities and, on success, opens the delivery address
                                        // screen.
                                        orderPrdImg.setOnClickListener(new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                                    return;
                                                }
                                                lastClickTime = SystemClock.elapsedRealtime();
                                                try {
                                                    // org.json's optString returns "" for a missing key,
                                                    // so absent fields take the else branch and are
                                                    // stored as a single space. Each field has its own
                                                    // try, so one failure does not stop the rest.
                                                    if (array.optJSONObject(position).optString("uname") != null && !array.optJSONObject(position).optString("uname").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editnameaddress", array.optJSONObject(position).optString("uname"));
                                                    } else {
                                                        Prefs.putString2(context, "editnameaddress", " ");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editnameaddress", " ");
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    if (array.optJSONObject(position).optString("building") != null && !array.optJSONObject(position).optString("building").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editbuildingaddress", array.optJSONObject(position).optString("building"));
                                                    } else {
                                                        Prefs.putString2(context, "editbuildingaddress", " ");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editbuildingaddress", " ");
                                                    e.printStackTrace();
                                                }

                                                try {

                                                    // The street is stored both as the edit value and as
                                                    // fullAddress; a blank street stores " " and ""
                                                    // respectively.
                                                    if (array.optJSONObject(position).optString("street") != null && !array.optJSONObject(position).optString("street").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editstreetaddress", array.optJSONObject(position).optString("street"));
                                                        Prefs.putString2(context, "fullAddress", array.optJSONObject(position).optString("street"));
                                                    } else {
                                                        Prefs.putString2(context, "editstreetaddress", " ");
                                                        Prefs.putString2(context, "fullAddress", "");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editstreetaddress", " ");
                                                    Prefs.putString2(context, "fullAddress", "");
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    if (array.optJSONObject(position).optString("area") != null && !array.optJSONObject(position).optString("area").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editareaaddress", array.optJSONObject(position).optString("area"));
                                                    } else {
                                                        Prefs.putString2(context, "editareaaddress", " ");

                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editareaaddress", " ");
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    if (array.optJSONObject(position).optString("del_city") != null && !array.optJSONObject(position).optString("del_city").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editcityaddress", array.optJSONObject(position).optString("del_city"));
                                                    } else {
                                                        Prefs.putString2(context, "editcityaddress", " ");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editcityaddress", " ");
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    if (array.optJSONObject(position).optString("del_zip") != null && !array.optJSONObject(position).optString("del_zip").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editpincodeaddress", array.optJSONObject(position).optString("del_zip"));
                                                    } else {
                                                        Prefs.putString2(context, "editpincodeaddress", " ");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editpincodeaddress", " ");
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    if (array.optJSONObject(position).optString("landmark") != null && !array.optJSONObject(position).optString("landmark").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editlandmarkaddress", array.optJSONObject(position).optString("landmark"));

                                                    } else {
                                                        Prefs.putString2(context, "editlandmarkaddress", " ");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, "editlandmarkaddress", " ");
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // A present email goes to three keys. A blank one
                                                    // resets only Prefs.editEmailAddress and leaves the
                                                    // other two untouched.
                                                    if (array.optJSONObject(position).optString("uemail") != null && !array.optJSONObject(position).optString("uemail").trim().isEmpty()) {

                                                        Prefs.putString2(context, "editemailaddress", array.optJSONObject(position).optString("uemail"));
                                                        Prefs.putString2(context, Prefs.userMailId, array.optJSONObject(position).optString("uemail"));
                                                        Prefs.putString2(context, Prefs.editEmailAddress, array.optJSONObject(position).optString("uemail"));

                                                    } else {
                                                        Prefs.putString2(context, Prefs.editEmailAddress, " ");
                                                    }
                                                } catch (Exception e) {
                                                    Prefs.putString2(context, Prefs.editEmailAddress, " ");
                                                    e.printStackTrace();
                                                }
                                                // The stored address is cleared before the delivery
                                                // address screen is opened.
                                                Prefs.putString2(context, "address", "");
                                                try {
                                                    qtyJson = "";
                                                    progressDialog.show();
                                                    String oid = getIntent().getStringExtra("curOid");
                                                    // The quantity map is built from the rows still in
                                                    // the layout, in layout order. For example, ids 0
                                                    // and 2 with productIds [a,b,c] and quantities 2 and
                                                    // 1 give {"a":"2","c":"1"}, and lastItemId ends as
                                                    // 2.
                                                    int bundleSize = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildCount();
                                                    for (int i = 0; i < bundleSize; i++) {
                                                        int id = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildAt(i).getId();
                                                        lastItemId = id;
                                                        // Each row's root is cast to RelativeLayout, so the
                                                        // row layout must keep that root type for this loop
                                                        // to work.
                                                        RelativeLayout ordersummarylistitem = (RelativeLayout) ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildAt(i);
                                                        TextView qtyTextView = (TextView) ordersummarylistitem.findViewById(R.id.qty);
                                                        if (i != 0) {
                                                            qtyJson = qtyJson + ",\"" + productIds.get(id) + "\":\"" + qtyTextView.getText().toString() + "\"";
                                                        } else {
                                                            qtyJson = qtyJson + "\"" + productIds.get(id) + "\":\"" + qtyTextView.getText().toString() + "\"";
                                                        }
                                                    }
                                                    String qtyParam = "{" + qtyJson + "}";

                                                    String updateUri = "";
                                                    try {
                                                        // With jdbuyvalue true the docid is empty and
                                                        // jdguarantee=1 is added; otherwise docid is the
                                                        // stored com_docid. A failure leaves updateUri
                                                        // empty.
                                                        if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                                            updateUri = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                                                                    + "?case=uorder&docid=&jdguarantee=1&pid="
                                                                    + productIds.get(lastItemId)
                                                                    + "&oid=" + oid
                                                                    + "&qty=" + qtyParam
                                                                    + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;

                                                        } else {
                                                            updateUri = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                                                                    + "?case=uorder&docid=" + Prefs.getDecryptedString(context, "com_docid")
                                                                    + "&pid=" + productIds.get(lastItemId)
                                                                    + "&oid=" + oid
                                                                    + "&qty=" + qtyParam
                                                                    + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;

                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }


                                                    Request request = new JsonObjectRequest(updateUri, new Listener() {

                                                        @Override
                                                        public void onResponse(Object obj) {
                                                            JSONObject jobj = (JSONObject) obj;
                                                            try {

                                                                // Only a success flag of 1 moves on to openDeliveryAddress.
                                                                // That call gets the curDocId extra for guarantee
                                                                // orders and the saved com_docid otherwise.
                                                                if (jobj.optJSONObject("results").optInt("success") == 1) {
                                                                    // Before opening the address screen, the stamp entry
                                                                    // keyed by com_docid is rewritten with the current
                                                                    // milliseconds and orderCount, the same format used
                                                                    // at load and delete.
                                                                    try {
                                                                        if (!getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                                            try {
                                                                                if (Prefs.hasKey(context, Prefs.getDecryptedString(context, "com_docid"))) {
                                                                                    String s = Prefs.getDecryptedString(context, Prefs.getDecryptedString(context, "com_docid")).split(":")[0] + ":" + String.valueOf(System.currentTimeMillis()) + ":" + orderCount;
                                                                                    Prefs.putString2(context, Prefs.getDecryptedString(context, "com_docid"), s);
                                                                                }
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                    // openDeliveryAddress receives the shared progress
                                                                    // dialog and the clicked row's product id.
                                                                    ShoppingCommonCall com = new ShoppingCommonCall(context);
                                                                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                                                        com.openDeliveryAddress(activity, progressDialog, array.optJSONObject(position).optString("pid"), getIntent().getStringExtra("curDocId"), true, true);
                                                                    } else {
                                                                        com.openDeliveryAddress(activity, progressDialog, array.optJSONObject(position).optString("pid"), Prefs.getDecryptedString(context, "com_docid"), false, true);
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        }
                                                    }, new ErrorListener() {

                                                        // A failed update only dismisses the dialog and
                                                        // shows a toast; the prefs written above stay as
                                                        // they are.
                                                        @Override
                                                        public void onErrorResponse(VolleyError arg0) {
                                                            try {
                                                                if (progressDialog.isShowing()) {
                                                                    progressDialog.dismiss();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            Toast.makeText(context, "Some errror occured please try again later.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });

                                                    // Every request here uses the 40-second single-retry
                                                    // policy from onCreate.
                                                    request.setRetryPolicy(retryPolicy);
                                                    requestQueue.add(request);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        ((LinearLayout) findViewById(R.id.ordersummaryLayout)).addView(orderSummaryView);
                                    }
                                    // Equal to the number of rows built, because each pass appends
                                    // one product id.
                                    orderCount = productIds.size();
                                    // A non-zero summed charge is shown with the rupee icon; zero
                                    // shows "Free" with no icon.
                                    if (convenienceCharge != 0) {
                                        deliveryCharge.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rupee_big, 0, 0, 0);
                                        deliveryCharge.setText(LocalList.formatNumberWithCommas(String.valueOf(convenienceCharge)));
                                    } else {
                                        deliveryCharge.setText("Free");
                                        deliveryCharge.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                    }
                                    priceLabel.setText("Price (" + itemCount + " item)");
                                    cartTitle.setText("My Cart (" + itemCount + ")");
                                    // itemsTotal is set before the charge is added and the grand
                                    // total after it. For example, products 600 with charge 40
                                    // show 600 and 640. This is why later updates subtract
                                    // convenienceCharge for itemsTotal.
                                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                        guaranteeTotal = guaranteeTotal + convenienceCharge;
                                        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(guaranteeTotal)));
                                    } else {
                                        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                        totalPrice = totalPrice + convenienceCharge;
                                        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(totalPrice)));
                                    }

                                }


                                // Reached for any array result, even an empty one, so the empty
                                // view is hidden and the content shown.
                                findViewById(R.id.emptyView).setVisibility(View.GONE);
                                contentScroll.setVisibility(View.VISIBLE);

                                try {


                                    // The jdg section is shown only when jdbuyvalue is true.
                                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                        findViewById(R.id.jdg).setVisibility(View.VISIBLE);

                                    } else {
                                        findViewById(R.id.jdg).setVisibility(View.GONE);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-array results value shows the empty view, a toast, and
                                // then closes this screen.
                                findViewById(R.id.emptyView).setVisibility(View.VISIBLE);

                                contentScroll.setVisibility(View.GONE);

                                Toast.makeText(context, "Some errror occured please try again later.", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        } catch (Exception e) {
                            // A failure while building rows also closes the screen. Rows already
                            // added are discarded with it, and the totals they changed go with the
                            // finished activity.
                            e.printStackTrace();
                            findViewById(R.id.emptyView).setVisibility(View.VISIBLE);

                            contentScroll.setVisibility(View.GONE);

                            Toast.makeText(context, "Some errror occured please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    } catch (Exception e) {
                        // The dialog was already dismissed at the top of this listener, so this
                        // catch only prints.
                        e.printStackTrace();
                    }

                }
            }, new ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError arg0) {
                    // A network error shows the empty view and a toast but, unlike a parse
                    // failure, keeps the screen open.
                    try {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.emptyView).setVisibility(View.VISIBLE);
                    contentScroll.setVisibility(View.GONE);
                    Toast.makeText(context, "Some errror occured please try again later.", Toast.LENGTH_SHORT).show();
                }
            });

            // The load request is queued only after both listeners are built; its callbacks arrive
            // after onCreate returns, which is why the buttons below can be set up first.
            request.setRetryPolicy(retryPolicy);
            requestQueue.add(request);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The update order button saves all row quantities with one uorder request and then opens
        // the online shop screen.
        updateOrderLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                try {
                    qtyJson = "";
                    // The response listener here does not dismiss the dialog; onPause closes it
                    // when the online shop screen covers this one.
                    progressDialog.show();
                    String oid = getIntent().getStringExtra("curOid");
                    int bundleSize = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildCount();
                    // Same quantity map loop as in the image handler; rows hidden by a pending
                    // delete are still in the layout and are included.
                    for (int i = 0; i < bundleSize; i++) {
                        int id = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildAt(i).getId();
                        lastItemId = id;
                        RelativeLayout ordersummarylistitem = (RelativeLayout) ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildAt(i);
                        TextView qtyTextView = (TextView) ordersummarylistitem.findViewById(R.id.qty);
                        if (i != 0) {
                            qtyJson = qtyJson + ",\"" + productIds.get(id) + "\":\"" + qtyTextView.getText().toString() + "\"";
                        } else {
                            qtyJson = qtyJson + "\"" + productIds.get(id) + "\":\"" + qtyTextView.getText().toString() + "\"";
                        }
                    }
                    String qtyParam = "{" + qtyJson + "}";

                    String updateUri;
                    // Both branches send the stored com_docid; jdbuyvalue only adds jdguarantee=1.
                    if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                        updateUri = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                                + "?case=uorder&docid=" + Prefs.getDecryptedString(context, "com_docid")
                                + "&pid=" + productIds.get(lastItemId)
                                + "&oid=" + oid
                                + "&qty=" + qtyParam + "&jdguarantee=1&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                    } else {
                        updateUri = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                                + "?case=uorder&docid=" + Prefs.getDecryptedString(context, "com_docid")
                                + "&pid=" + productIds.get(lastItemId)
                                + "&oid=" + oid
                                + "&qty=" + qtyParam + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                    }
                    LocalList.logMessage("updateuri : " + updateUri);


                    Request request = new JsonObjectRequest(updateUri, new Listener() {

                        // Any response, whatever its content, opens OnlineShopActivity.
                        @Override
                        public void onResponse(Object obj) {
                            Intent i = new Intent(context, OnlineShopActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                        }
                    }, new ErrorListener() {

                        // The error listener is empty, so a failed update gives the user no
                        // message.
                        @Override
                        public void onErrorResponse(VolleyError arg0) {

                        }
                    });

                    request.setRetryPolicy(retryPolicy);
                    requestQueue.add(request);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Checkout saves the quantities with uorder and, when the server returns success 1, opens
        // the payment web view with the order details as extras.
        checkoutButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // While any row is undeliverable the click does nothing at all, and the debounce
                // time is not updated either.
                if (allDeliverable) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return;
                    }

                    lastClickTime = SystemClock.elapsedRealtime();
                    try {
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        qtyJson = "";
                        String oid = getIntent().getStringExtra("curOid");
                        // Same quantity map loop as the update and image handlers; lastItemId
                        // supplies the pid parameter below.
                        int bundleSize = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildCount();
                        for (int i = 0; i < bundleSize; i++) {
                            int id = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildAt(i).getId();
                            lastItemId = id;
                            RelativeLayout ordersummarylistitem = (RelativeLayout) ((LinearLayout) findViewById(R.id.ordersummaryLayout)).getChildAt(i);
                            TextView qtyTextView = (TextView) ordersummarylistitem.findViewById(R.id.qty);
                            if (i != 0) {
                                qtyJson = qtyJson + ",\"" + productIds.get(id) + "\":\"" + qtyTextView.getText().toString() + "\"";
                            } else {
                                qtyJson = qtyJson + "\"" + productIds.get(id) + "\":\"" + qtyTextView.getText().toString() + "\"";
                            }
                        }
                        String qtyParam = "{" + qtyJson + "}";


                        // com_head_name is read with a default of "" and percent-encoded into the
                        // what parameter.
                        String docName = Prefs.getStringOrDefault(context, "com_head_name", "");

                        String abc = "";
                        // With jdbuyvalue true, whatId is empty and native=1 and jdguarantee=1 are
                        // added. Otherwise whatId carries the encoded com_docid. The city is
                        // encoded in both branches.
                        if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                            abc = LocalList.payTouchUrl
                                    + "what=" + Uri.encode(docName)
                                    + "&whatId="
                                    + "&city=" + Uri.encode(city)
                                    + "&native=1"
                                    + "&jdguarantee=1"
                                    + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                        } else {
                            abc = LocalList.payTouchUrl
                                    + "what=" + Uri.encode(docName)
                                    + "&whatId=" + Uri.encode(Prefs.getStringOrDefault(context, "com_docid", "")) + "&city=" + Uri.encode(city)
                                    + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                        }
                        final String payPageUrl = abc;
                        // Status address passed to the payment page as param7; it carries this
                        // order's id.
                        String webStatusURL = "http://192.168.1.97:9001/shopfront_services/index.php?type=singleOrderDetails&oid=" + oid;

                        String updateUri;
                        // A failure while building the URI falls back to an empty string, so the
                        // request is still queued.
                        try {
                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                updateUri = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                                        + "?case=uorder&docid=&jdguarantee=1&pid="
                                        + productIds.get(lastItemId)
                                        + "&oid=" + oid
                                        + "&qty=" + qtyParam
                                        + "&sid=" + Prefs.getDecryptedString(context, "sid")
                                        + LocalList.commonQueryParams;

                            } else {
                                updateUri = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                                        + "?case=uorder&docid=" + Prefs.getDecryptedString(context, "com_docid")
                                        + "&pid=" + productIds.get(lastItemId)
                                        + "&oid=" + oid
                                        + "&qty=" + qtyParam
                                        + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            updateUri = "";
                        }

                        // Final copies so the response listener can capture them.
                        final String webstatuuri = webStatusURL;
                        final String oid1 = oid;
                        Request request = new JsonObjectRequest(updateUri, new Listener() {

                            @Override
                            public void onResponse(Object obj) {
                                JSONObject jobj = (JSONObject) obj;
                                try {
                                    // The dialog is dismissed on any response before the success
                                    // flag is checked.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // Only success 1 opens payment; any other value leaves the
                                    // user on this screen with no message.
                                    if (jobj.optJSONObject("results").optInt("success") == 1) {
                                        Intent i = new Intent(context, InAppWebView.class);
                                        i.putExtra("jdshopPay", true);
                                        // Set to true here and then overwritten in the branch
                                        // below, so the value sent ends up equal to this screen's
                                        // own jdbuyvalue flag.
                                        i.putExtra("jdbuyvalue", true);

                                        try {
                                            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                                // param0 and param4 both get the live total, which
                                                // includes convenienceCharge. For example, products
                                                // 600 and charge 40 pass "640".
                                                i.putExtra("param0", String.valueOf(guaranteeTotal));
                                                i.putExtra("param4", String.valueOf(guaranteeTotal));
                                                i.putExtra("jdbuyvalue", true);

                                            } else {
                                                i.putExtra("param0", String.valueOf(totalPrice));
                                                i.putExtra("param4", String.valueOf(totalPrice));

                                                i.putExtra("jdbuyvalue", false);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // param1 is the order id, param3 the payment page URL
                                        // built above and param5 the stored UserMobile; the other
                                        // params come from string resources.
                                        i.putExtra("param1", oid1);
                                        i.putExtra("param2", getString(R.string.shop_vertical));
                                        i.putExtra("param3", payPageUrl);
                                        i.putExtra("param5", Prefs.getStringOrDefault(context, "UserMobile", ""));
                                        i.putExtra("param6", getString(R.string.shop_paymtnOpt));
                                        i.putExtra("param7", webstatuuri);
                                        i.putExtra("param8", getString(R.string.shop_env));
                                        i.putExtra("param9", getString(R.string.shop_header));
                                        i.putExtra("param10", getString(R.string.shop_vname));
                                        // docidtodel forwards this screen's curDocId extra; city
                                        // and compName come from the field and prefs.
                                        i.putExtra("docidtodel", getIntent().getStringExtra("curDocId"));
                                        i.putExtra("city", city);
                                        i.putExtra("compName", Prefs.getDecryptedString(context, "com_head_name"));
                                        startActivity(i);

                                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                                    }
                                } catch (Exception e) {
                                    try {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception ex) {
                                        e.printStackTrace();
                                    }
                                    e.printStackTrace();
                                }

                            }
                        }, new ErrorListener() {

                            // A failed checkout only dismisses the dialog, without a toast.
                            @Override
                            public void onErrorResponse(VolleyError arg0) {
                                try {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        request.setRetryPolicy(retryPolicy);
                        requestQueue.add(request);
                    } catch (Exception e) {
                        // Any exception before the request is queued dismisses the dialog so the
                        // screen does not stay blocked.
                        try {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            e.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }


            }
        });
        // Set last, once every listener is in place, so holders of current see a fully built
        // screen.
        current = this;
    }

    @Override
    protected void onPause() {
        // Dismisses the shared dialog whenever this screen loses the foreground, including the
        // cases where a response opened another screen without dismissing it.
        super.onPause();
        try {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps onDestroy going on to super.onDestroy.
            context.unregisterReceiver(finishReceiver27);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Registered on every resume but unregistered only in onDestroy, so "app_finish" also
            // finishes this screen while it is in the background.
            context.registerReceiver(finishReceiver27,
                    new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean kDown = false;
        // The first back key press, without repeats, goes to onBackPressed and is consumed; other
        // keys and repeated back events use the default handling.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            kDown = true;
        } else {
            kDown = super.onKeyDown(keyCode, event);
        }
        return kDown;
    }

    /**
     * Sends one search history record; execute takes what, where and case in that order, as in the
     * call with docId, "" and "detail".
     */
    public class searchTracker extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {


            // doInBackground only forwards its arguments, and its result is always null.
            return saveSearchHistory(params);
        }

        private String saveSearchHistory(String... params) {
            try {
                ConnectionDetector.getInstance();
                // Nothing is sent when ConnectionDetector reports no connection.
                if (ConnectionDetector.isConnected()) {

                    JSONParser jsonParse = new JSONParser(context);
                    // what and where are percent-encoded and case is appended raw; fewer than
                    // three params throws and is caught below.
                    String savesearchhistory = LocalList.trackingApiPath + getResources().getString(R.string.savesearchhistory)
                            + "?userId=" + Prefs.getDecryptedString(context, "deviceId")
                            + "&loginId=" + Prefs.getDecryptedString(context, "UserMobile")
                            + "&what=" + Uri.encode(params[0])
                            + "&nType="
                            + "&where=" + Uri.encode(params[1])
                            + "&city=" + Uri.encode(city)
                            + "&lat=" + Prefs.getDecryptedString(context, "lat")
                            + "&lon=" + Prefs.getDecryptedString(context, "lng")
                            + "&case=" + params[2]
                            + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;

                    // The response is not read; only the request is sent.
                    jsonParse.getHttpResponse(savesearchhistory);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Sends the delete for the product at response index pos. On a confirmed delete it removes the
     * row, blanks its id, clears its deliverable flag, decrements the counters and, when lastOrder
     * is true, leaves the screen. A reply without success 1 shows the server message instead.
     */
    public final void deleteOrder2(int pos, boolean lastOrder) {

        // pos is both the row's view id and its index in the stored results; the rest of this
        // method relies on that match.
        String oid = getIntent().getStringExtra("curOid");
        JSONObject productObj = responseObject.optJSONArray("results").optJSONObject(pos);
        SystemLog.logDebug(this, "deleteOrder() called");

        String deleteURI = "";
        try {
            // With jdbuyvalue true docid is empty and jdguarantee=1 is added; otherwise docid is
            // the stored com_docid.
            if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
                deleteURI = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                        + "?case=dorder&docid=&jdguarantee=1&oid=" + oid
                        + "&pid=" + productObj.optString("pid")
                        + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
            } else {
                deleteURI = LocalList.apiPathWrite + getResources().getString(R.string.jshop)
                        + "?case=dorder&docid=" + Prefs.getDecryptedString(context, "com_docid")
                        + "&oid=" + oid + "&pid=" + productObj.optString("pid")
                        + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;
            }

            SystemLog.logDebug(this, "deleteURI() called:" + deleteURI);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The row is already hidden and its amounts taken out of the totals, so each path of this
        // response must either commit or undo those changes.
        Request request = new JsonObjectRequest(deleteURI, new Listener() {

            @Override
            public void onResponse(Object obj) {
                JSONObject jobj = (JSONObject) obj;
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    SystemLog.logDebug(Ordersummary.this, "delete cart array size:" + productIds.size());
                    // success is compared as the string "1" after optInt, so a missing success
                    // reads as 0 and goes to restoreRow.
                    if (String.valueOf(jobj.optJSONObject("results").optInt("success")).equalsIgnoreCase("1")) {
                        LocalList.showToast(context, "Item has been deleted from your cart");
                        // Looked up before the row is removed from the layout below.
                        View view = findViewById(pos);
                        // When this product id matches Orderdeliveryinfo.selectedDocId, that
                        // screen's current activity is finished and locationReady is reset.
                        if (productIds.get(pos).equalsIgnoreCase(Orderdeliveryinfo.selectedDocId)) {
                            try {
                                Orderdeliveryinfo.currentActivity.finish();
                                LocalList.locationReady = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (lastOrder) {
                            contentScroll.setVisibility(View.GONE);
                        }

                        ((LinearLayout) findViewById(R.id.ordersummaryLayout)).removeViewInLayout(view);
                        // The slot is kept with " " so the view ids of the other rows still index
                        // productIds correctly.
                        productIds.set(pos, " ");
                        // A deleted row must not hold back checkout, so its flag is forced to true
                        // before allDeliverable is worked out again.
                        deliverableFlags.set(pos, true);

                        // allDeliverable ends true only when every flag is true; the loop stops at
                        // the first false. For example, [true,false,true] gives false, and after
                        // deleting index 1 it gives true.
                        if (deliverableFlags != null && deliverableFlags.size() > 0) {
                            for (int i = 0; i < deliverableFlags.size(); i++) {
                                if (!deliverableFlags.get(i)) {
                                    allDeliverable = false;
                                    break;
                                } else {
                                    allDeliverable = true;
                                }
                            }
                        }

                        // Once orderCount reaches zero, the cached entry for this order is removed
                        // and the stored cartcount is set to one less than Util.getCartCount.
                        orderCount = orderCount - 1;

                        SystemLog.logDebug(Ordersummary.this, "orderSummaryArraySize:" + orderCount + " orderId:" + oid);
                        if (orderCount == 0) {
                            Util.getInstance().cache.remove(oid);
                            Util.getInstance();
                            SystemLog.logDebug(Ordersummary.this, "delete cart count success:" + Util.getCartCount(context));
                            Util.getInstance();
                            Prefs.putInt2(context, "cartcount", Util.getCartCount(context) - 1);
                        }


                        // Without jdbuyvalue, the stamp keyed by com_docid gets the current time
                        // and the remaining count. For example, three rows with one delete become
                        // "x:<now ms>:2".
                        try {
                            if (!getIntent().getBooleanExtra("jdbuyvalue", false)) {
                                if (Prefs.hasKey(context, Prefs.getDecryptedString(context, "com_docid"))) {

                                    String s = Prefs.getDecryptedString(context, Prefs.getDecryptedString(context, "com_docid")).split(":")[0] + ":" + String.valueOf(System.currentTimeMillis()) + ":" + orderCount;
                                    Prefs.putString2(context, Prefs.getDecryptedString(context, "com_docid"), s);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        if (lastOrder) {
                            try {
                                // Finishing the delivery info screen here keeps it from staying on
                                // the back stack once the cart is empty.
                                Orderdeliveryinfo.currentActivity.finish();
                                LocalList.locationReady = false;
                                finishOnResult = true;
                                // With jdbuyvalue true the app goes home with NEW_TASK and
                                // CLEAR_TASK, which clears the back stack; otherwise it fetches
                                // the vendor profile and opens its shop page.
                                if (getIntent().getBooleanExtra("jdbuyvalue", false)) {

                                    Intent homeIntent = new Intent(getBaseContext(), HomeActivity.class);
                                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(homeIntent);
                                    overridePendingTransition(R.anim.slide_up_popup, R.anim.slide_down_popup);
                                } else {
                                    String vendorDocId = Prefs.getDecryptedString(context, "com_docid");
                                    // This local hides the city field under the same name, and the
                                    // anonymous listener below captures the local.
                                    String city = Ordersummary.this.city;
                                    String searchQuery = Prefs.getDecryptedString(context, "search");
                                    final String docId = vendorDocId;
                                    try {
                                        if (!progressDialog.isShowing())
                                            progressDialog.show();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    try {

                                        try {
                                            // Writes the com_docid value just read back to the
                                            // same key.
                                            Prefs.putString2(context, "com_docid", vendorDocId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The vendor detail request: the stored search query and
                                        // city are encoded, and the docid, login mobile and Udid
                                        // come from prefs.
                                        final String vprofile = LocalList.apiPathRead + getResources().getString(R.string.searchz)
                                                + "?search=" + Uri.encode(searchQuery)
                                                + "&docid=" + vendorDocId
                                                + "&case=detail"
                                                + "&city=" + Uri.encode(city)
                                                + "&login_mobile=" + Prefs.getDecryptedString(context, "UserMobile")
                                                + "&udid=" + Prefs.getDecryptedString(context, "Udid")
                                                + "&sid=" + Prefs.getDecryptedString(context, "sid") + LocalList.commonQueryParams;

                                        LocalList.logMessage("Vendor Shop URL : " + vprofile);

                                        ConnectionDetector.getInstance();

                                        // Without a connection, an alert is posted to the main
                                        // looper instead; the dialog shown above is left up.
                                        if (ConnectionDetector.isConnected()) {

                                            Request request = new JsonObjectRequest(vprofile, new Listener() {

                                                @Override
                                                public void onResponse(Object obj) {
                                                    JSONObject jobj = (JSONObject) obj;

                                                    try {

                                                        // getJSONObject throws when results is missing, and
                                                        // the catch below then skips opening the page.
                                                        JSONObject resultObj = jobj.getJSONObject("results");

                                                        String Cimg_domain = "";
                                                        if (jobj.has("image_domain") && jobj.optString("image_domain") != null && !jobj.optString("image_domain").trim().isEmpty()) {
                                                            Cimg_domain = jobj.optString("image_domain");
                                                        }

                                                        try {
                                                            // The vendor header fields and the profile street
                                                            // and area are stored through optValidString, and
                                                            // searchCity is replaced by this screen's city.
                                                            Prefs.putString2(context, "com_head_name", LocalList.optValidString(resultObj, "name"));
                                                            Prefs.putString2(context, "com_head_rat", LocalList.optValidString(resultObj, "totJdReviews"));
                                                            Prefs.putString2(context, "com_head_verified", LocalList.optValidString(resultObj, "verified"));
                                                            Prefs.putString2(context, "com_head_star", LocalList.optValidString(resultObj, "comprating"));

                                                            Prefs.putString2(context, "fromprofile_street", LocalList.optValidString(resultObj, "street"));
                                                            Prefs.putString2(context, "fromprofile_area", LocalList.optValidString(resultObj, "area"));

                                                            Prefs.putString2(context, "com_docid", docId);

                                                            Prefs.putString2(context, Prefs.searchCity, city);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        Intent profile = new Intent(context, CompanyShopProductPage.class);
                                                        profile.putExtra("compname", LocalList.optValidString(resultObj, "name"));
                                                        profile.putExtra("imageDomain", Cimg_domain);
                                                        profile.putExtra("docid", docId);
                                                        profile.putExtra(LocalList.shopEnIdKey, getIntent().getStringExtra(LocalList.shopEnIdKey));
                                                        // If shopfront or its filter array is absent, this
                                                        // chain throws before startActivity, so the page
                                                        // does not open.
                                                        profile.putExtra("filterArray", resultObj.optJSONObject("shopfront").optJSONArray("filter").toString());

                                                        Bundle args = new Bundle();
                                                        SystemLog.logDebug("DetailPageFragment", "total Review FromProfile :" + LocalList.optValidString(resultObj, "totalReviews") + " Verifide" + LocalList.optValidString(resultObj, "verified") + " rating" + LocalList.optValidString(resultObj, "comprating") + " company name:" + LocalList.optValidString(resultObj, "name"), true);

                                                        // The vendor header goes in as the vendorprofile
                                                        // parcelable, alongside the separate extras.
                                                        ShopResultModel shopModel = new ShopResultModel();
                                                        shopModel.companyName = LocalList.optValidString(resultObj, "name");
                                                        shopModel.rating = LocalList.optValidString(resultObj, "comprating");
                                                        shopModel.totalReviews = LocalList.optValidString(resultObj, "totalReviews");
                                                        shopModel.verified = LocalList.optValidString(resultObj, "verified");
                                                        shopModel.docId = docId;

                                                        args.putParcelable("vendorprofile", shopModel);
                                                        profile.putExtras(args);
                                                        startActivity(profile);

                                                        try {
                                                            // Records a detail view for the vendor docId with an
                                                            // empty where value.
                                                            new searchTracker().execute(docId, "", "detail");
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        // On this path finishOnResult was just set to true,
                                                        // so this screen finishes right after the shop page
                                                        // starts.
                                                        if (finishOnResult) {
                                                            finish();
                                                        }


                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }, new ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // A failed vendor request only dismisses the dialog;
                                                    // the row is already removed and the delete stands.
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            });

                                            request.setRetryPolicy(retryPolicy);
                                            requestQueue.add(request);
                                        } else {
                                            new Handler(Looper.getMainLooper()).post(new Runnable() {

                                                @Override
                                                public void run() {
                                                    new JdAlert().showAlert("Please enable internet connection", context);
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // A reply without success 1 undoes the local removal so the row and totals
                        // match the server again.
                        restoreRow(pos);
                        LocalList.showToast(context, jobj.optJSONObject("results").optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {
                // On a network error the dialog is dismissed and the row restored before the
                // toast.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    restoreRow(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LocalList.showToast(context, "Some errror occured please try again later.");
            }
        });

        // Queued with the shared retry policy, so a delete can wait through a timeout and one
        // retry before either outcome arrives.
        request.setRetryPolicy(retryPolicy);
        requestQueue.add(request);

    }

    /**
     * Shows the row at response index pos again and adds back what its delete took from the
     * counters and totals.
     */
    private void restoreRow(int pos) {
        // Called only while the row is still in the layout, before removeViewInLayout, so the
        // lookup by pos finds it.
        View row = ((LinearLayout) findViewById(R.id.ordersummaryLayout)).findViewById(pos);
        row.setVisibility(View.VISIBLE);
        JSONObject productObj = responseObject.optJSONArray("results").optJSONObject(pos);
        // The quantity is read from the row text, which is the same value the delete handler
        // subtracted.
        int qty = Integer.parseInt(((TextView) row.findViewById(R.id.qty)).getText().toString());
        int amount = 0;
        // optJSONObject returns null when additional_charges is not an object; otherwise a
        // non-zero charge is added both to convenienceCharge and to the amount going back into the
        // total.
        JSONObject charges = productObj.optJSONObject("additional_charges");
        if (charges != null && charges.optInt("convenience charge") != 0) {
            amount = charges.optInt("convenience charge");
            convenienceCharge = convenienceCharge + amount;
            deliveryCharge.setText(LocalList.formatNumberWithCommas(String.valueOf(convenienceCharge)));
        }
        if (!productObj.optString("pqt").trim().isEmpty()) {
            // For example, pqt 250 at quantity 2 with charge 40 gives an amount of 540, and
            // itemCount grows by 2.
            amount = amount + Integer.parseInt(productObj.optString("pqt")) * qty;
        }
        itemCount = itemCount + qty;
        priceLabel.setText("Price (" + itemCount + " item)");
        cartTitle.setText("My Cart (" + itemCount + ")");
        int total;
        // The amount goes back into the live total. For example, 100 becomes 640, and itemsTotal
        // then shows 640 minus 40, which is 600.
        if (getIntent().getBooleanExtra("jdbuyvalue", false)) {
            guaranteeTotal = guaranteeTotal + amount;
            total = guaranteeTotal;
        } else {
            totalPrice = totalPrice + amount;
            total = totalPrice;
        }
        itemsTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(total - convenienceCharge)));
        grandTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(total)));
        footerTotal.setText(LocalList.formatNumberWithCommas(String.valueOf(total)));
    }

    /**
     * Takes an original price and a current price as numeric strings. It shows the rounded percent
     * off and returns true only when that rounds above zero. For example, 1000 and 750 give 25 and
     * "25% off".
     */
    static boolean showDiscount(String value1, String value2, TextView per, TextView total) {
        boolean flag = false;

        try {
            float j = Float.parseFloat(value1);
            // A zero or negative original price hides both views, which also avoids dividing by
            // zero.
            if (j > 0) {
                float l = Float.parseFloat(value2);
                // The percent is 100 minus the current price as a share of the original. A current
                // price above the original gives a negative value, which is hidden.
                float k = 100 - ((l * 100) / j);

                DecimalFormat df;
                df = new DecimalFormat("0.00");
                df.format(k);

                // Math.round decides visibility, so 0.4% rounds to 0 and is hidden while 0.5%
                // shows as "1% off".
                if (Math.round(k) > 0) {
                    per.setText(String.valueOf(Math.round(k)) + "% off");
                    per.setVisibility(View.VISIBLE);
                    total.setVisibility(View.VISIBLE);
                    flag = true;
                } else {
                    per.setVisibility(View.GONE);
                    total.setVisibility(View.GONE);
                }
            } else {
                per.setVisibility(View.GONE);
                total.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Unparsable input ends up here: the views keep their earlier visibility and false is
            // returned.
            e.printStackTrace();
        }


        return flag;
    }
}

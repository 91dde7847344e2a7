/*
 * Shows the user's incomplete orders as an expandable list, fetched page by page from a remote
 * endpoint. Each group is one order, with one child row per product and a final row holding the
 * order total, and the user can delete single products or whole orders. onCreate wires the views
 * and the scroll, expand and click listeners, then requests page 1. loadCart parses each page into
 * CartResponse groups appended to cartGroups, which the inner CartExpandableAdapter reads
 * directly. Delete buttons in the adapter open confirmation dialogs that call deleteProduct or
 * deleteOrder, whose success callbacks edit cartGroups in place, adjust totalItems and the stored
 * "cartcount" value, and refresh the adapter. All requests are Volley GETs sharing one retry
 * policy and the same bearer and device-info headers.
 */
package com.velrevan.search.cart;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.shopfront.util.LogUtil;
import com.velrevan.search.shopfront.util.ResourceHelper;
import com.velrevan.search.shopfront.util.ShopFrontState;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity holding all cart state in fields; the adapter, the list listeners and every request
 * callback read and write the same cartGroups list, so each group or child position passed around
 * is an index into that list at the time of the call.
 */
public class ShopingCartDetails extends Activity {
    private Context context;
    private CartExpandableAdapter adapter;
    private ExpandableListView listView;
    /**
     * One CartResponse per order, in display order; each group's items list holds getCount()
     * product rows followed by one total row, so items.size() is getCount() + 1 and the total
     * always sits at index getCount().
     */
    private ArrayList<CartResponse> cartGroups;
    private ProgressBar progressBar, footerProgressBar;
    private TextView emptyView;
    private RelativeLayout footerLoader, footerEnd;
    private Handler handler;
    private Runnable hideFooterRunnable;
    /**
     * totalItems mirrors the stored cartcount value, set from total_records and lowered on
     * deletions; totalPages is total_records divided by the page size of 10, rounded up, and stays
     * 0 until a page with results arrives, which keeps onScroll from paging before then.
     */
    private int totalItems, totalPages;
    private Dialog progressDialog;
    /**
     * True while a page request is outstanding or after one has failed; only a successful page
     * with results sets it back to false, so onScroll starts at most one page load at a time.
     */
    private Boolean loading;
    /**
     * Volley retry policy shared by all three request kinds: 40 second timeout, one retry, and a
     * backoff multiplier of 1.0, so the retry keeps the same timeout.
     */
    private RetryPolicy requestQueue;
    /**
     * 1-based page number sent as the page parameter; onScroll increments it before requesting,
     * while the load-more button resends the current value.
     */
    private int currentPage = 0;
    /**
     * Position of the group expanded last, or -1 while none has been expanded.
     */
    private int expandedGroup = -1;
    // Listen for events to close activity
    private BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ShopingCartDetails.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_heading_five_setting);
        context = this;
        requestQueue = new DefaultRetryPolicy(40000, 1, 1.0f);
        cartGroups = new ArrayList<>();
        // Initial dialog reference; the delete and fetch actions replace it with a new dialog
        // carrying their own message before showing it, and onPause and the callbacks dismiss
        // whichever dialog the field holds at that moment.
        progressDialog = LoadingDialog.createLoadingDialog(context, VectorApp.getInstance().getResources().getString(R.string.how_it_works));
        listView = findViewById(2131362482);
        progressBar = findViewById(R.id.livetvtext);
        emptyView = findViewById(2131365202);
        // Drops the built-in indicator; getGroupView sets its own icon from isSuccess().
        listView.setGroupIndicator(null);
        progressBar.setVisibility(View.VISIBLE);
        // The list stays hidden behind the progress bar until the first page or an error arrives.
        listView.setVisibility(View.GONE);
        View footerView = getLayoutInflater().inflate(R.layout.featureincaraousel, null);
        footerProgressBar = footerView.findViewById(R.id.livetvcatrecycler);
        footerLoader = footerView.findViewById(2131364494);
        footerEnd = footerView.findViewById(2131364495);
        TextView loadMoreBtn = footerView.findViewById(2131366163);
        // The footer is a list row, so it is counted in the totalItemCount that onScroll receives;
        // seeing it as the last visible row means the bottom of the list is on screen.
        listView.addFooterView(footerView);
        if (footerLoader.getVisibility() == View.GONE) {
            footerLoader.setVisibility(View.VISIBLE);
            footerProgressBar.setVisibility(View.VISIBLE);
        }
        // The first request asks for page 1 with loading already set, so onScroll cannot start a
        // second request while this one is in flight.
        currentPage = 1;
        loading = true;
        loadCart();
        // handler and hideFooterRunnable are assigned after loadCart() has queued its request;
        // Volley delivers the callbacks that use them on the main thread after onCreate returns,
        // so both are set by then.
        handler = new Handler();
        // Swaps the footer spinner for the end view holding the load-more button; while footerEnd
        // is visible, onScroll does nothing.
        hideFooterRunnable = new Runnable() {
            public void run() {
                footerLoader.setVisibility(View.GONE);
                footerProgressBar.setVisibility(View.GONE);
                footerEnd.setVisibility(View.VISIBLE);
            }
        };
        loadMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Brings the spinner back only when it was hidden, which is the case after a
                // failed or offline attempt.
                if (footerLoader.getVisibility() == View.GONE) {
                    footerEnd.setVisibility(View.GONE);
                    footerLoader.setVisibility(View.VISIBLE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                }
                // Retries currentPage as it stands, which after a failed scroll load is the page
                // onScroll already advanced to; loading stays true until that page succeeds.
                if (ConnectivityChecker.getInstance().isConnected(context))
                    loadCart();
                else {
                    // Offline: the spinner is replaced by the load-more button after 2 seconds and
                    // a toast is shown.
                    handler.postDelayed(hideFooterRunnable, 2000);
                    HomepageHelper.showToastLow(getBaseContext(), VectorApp.getInstance().getResources().getString(R.string.follow_success));
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging runs only while the end view is hidden and pages remain; with 23 records
                // totalPages is 3, so pages 2 and 3 are requested as the footer scrolls into view.
                if (footerEnd.getVisibility() == View.GONE && currentPage < totalPages) {
                    if (footerLoader.getVisibility() == View.GONE) {
                        footerLoader.setVisibility(View.VISIBLE);
                        footerProgressBar.setVisibility(View.VISIBLE);
                        footerEnd.setVisibility(View.GONE);
                    }

                    // True when the last visible row is the last row of the list, counting the
                    // footer.
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && !loading) {
                        currentPage = currentPage + 1;
                        if (ConnectivityChecker.getInstance().isConnected(context)) {
                            loading = true;
                            loadCart();
                        } else {
                            // Offline, the page number still advances and loading stays true, so
                            // no further scroll loads start; the runnable then shows the load-more
                            // button, which retries this page.
                            loading = true;
                            handler.postDelayed(hideFooterRunnable, 2000);
                        }
                    }
                }
            }
        });
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView expand or collapse the group itself,
                // which fires the expand and collapse listeners below.
                return false;
            }
        });
        // This is to make sure that only one group is expanded at a time
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                try {
                    if (expandedGroup != -1 && groupPosition != expandedGroup) {
                        // After deletions the stored index can point past the end of the list; the
                        // previous group is collapsed only while its index is still valid.
                        if (expandedGroup <= cartGroups.size() - 1) {
                            listView.collapseGroup(expandedGroup);
                        }
                    }
                    expandedGroup = groupPosition;
                    CartResponse parent = cartGroups.get(groupPosition);
                    // isSuccess() serves as the expanded flag that getGroupView uses to pick the
                    // indicator icon; set() writes back the same object it read.
                    parent.setSuccess(true);
                    cartGroups.set(groupPosition, parent);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                try {
                    CartResponse parent = cartGroups.get(groupPosition);
                    // Clears the expanded flag so the header shows the collapsed icon again.
                    parent.setSuccess(false);
                    cartGroups.set(groupPosition, parent);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets super.onDestroy() run in that case too.
            context.unregisterReceiver(cartReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the dialog so it does not outlive the visible activity; a request finishing later
        // dismisses it only if it is still showing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks for confirmation before deleting one product. The positive button shows a loading
     * dialog and passes every argument unchanged to deleteProduct; the negative button only closes
     * the dialog. The positions are the ones captured when the row was last bound.
     */
    private void showDeleteProductDialog(final int groupPosition, final int childPosition, final String particularItemName,
                                         final String particularItemDocId, final String particularItemCode, final String particularItemOid, final boolean isCod) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, 2131951933);
        alertDialog.setTitle("CartApp");
        alertDialog.setMessage("Do you want to delete " + particularItemName + " from this Cart?");
        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Replacing the field's reference means onPause and the request callbacks dismiss
                // this dialog.
                progressDialog = LoadingDialog.createLoadingDialog(context, "Deleting your particular product... ");
                progressDialog.show();
                deleteProduct(particularItemName, particularItemOid, particularItemDocId, particularItemCode, groupPosition, childPosition, isCod);
            }
        });
        alertDialog.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.login_to_rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends a GET that removes one product (pid) from order oid for the shop docid, and on a
     * success value of 1 edits the matching group locally instead of reloading the page. isCod
     * becomes jdguarantee=1 when true and an empty value otherwise; the child row passes its
     * isEditable() flag here.
     */
    public void deleteProduct(final String particularItemName, final String particularItemOid, final String particularItemDocId, final String particularItemCode, final int groupPosition, final int childPosition, boolean isCod) {
        try {
            LogUtil.logInfoFor(this, "deletePartcularProd() called:" + particularItemOid, true);
            StringBuilder sb = new StringBuilder();
            sb.append("https://api.shop.example/01march2019/");
            sb.append("jdshop.php");
            sb.append("?case=");
            sb.append("dorder");
            sb.append("&rdm=");
            sb.append("0.3175825487155737");
            sb.append("&oid=");
            sb.append(particularItemOid);
            sb.append("&pid=");
            sb.append(particularItemCode);
            sb.append("&docid=");
            sb.append(particularItemDocId);
            if (isCod)
                sb.append("&jdguarantee=1");
            else
                sb.append("&jdguarantee=");
            // The shared query suffix from AppUtils follows the request-specific parameters.
            sb.append(AppUtils.queryParams);
            // Method 0 is Volley's GET; the null body means no JSON is sent.
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(0,
                    sb.toString(), null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Success requires results to be a JSON object whose success field is the
                        // integer 1; any other shape takes the failure toast branch.
                        if (response != null && response.has("results") && response.get("results") instanceof JSONObject
                                && response.getJSONObject("results") != null && response.getJSONObject("results").has("success") && response.getJSONObject("results").get("success") instanceof Integer
                                && response.getJSONObject("results").getInt("success") == 1) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            final CartResponse parent = cartGroups.get(groupPosition);
                            // The last row of a group holds the order total
                            int amt = Integer.parseInt(parent.getItems().get(parent.getCount()).getDiscount());
                            // The new total is the old total minus this product's payable amount.
                            // With products paying 300 and 200, the total row at index 2 holds
                            // 500, and deleting child 0 writes 200 there.
                            int currentAmount = amt - Integer.parseInt(parent.getItems().get(childPosition).getType());
                            CartDetail item = parent.getItems().get(parent.getCount());
                            item.setDiscount(String.valueOf(currentAmount));
                            parent.getItems().set(parent.getCount(), item);
                            // Removing the product moves the total row down one index; the count
                            // decrement below keeps it at index getCount(), giving items [200
                            // product, total] with a count of 1.
                            parent.getItems().remove(childPosition);
                            LogUtil.logInfoFor(ShopingCartDetails.this, "parent.getmTotalItem() called:" + parent.getCount(), true);
                            // The check runs before the count drops, so a count of 1 means the
                            // order's last product is going and the whole order leaves the cart.
                            // Only then are totalItems, the stored cartcount and the
                            // ShopFrontState entry for this oid updated.
                            if (totalItems > 0 && parent.getCount() == 1) {
                                totalItems = totalItems - 1;
                                ShopFrontState.getInstance().getParams().remove(particularItemOid);
                                LogUtil.logInfoFor(ShopingCartDetails.this, "mTotalCartItem:" + totalItems, true);
                                SharedPrefs.putInt2(context, "cartcount", totalItems);
                            }
                            parent.setCount(parent.getCount() - 1);
                            cartGroups.set(groupPosition, parent);
                            // An order with no products left is removed along with its total row;
                            // after this, groupPosition refers to the next order.
                            if (cartGroups.get(groupPosition).getCount() == 0) {
                                cartGroups.remove(groupPosition);
                            }
                            adapter.notifyDataSetChanged();
                            // Empty cart: the empty view replaces the list.
                            if (cartGroups.size() == 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            // The #### placeholder in the success string is replaced with the
                            // product name.
                            HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.content).replace("####", particularItemName));
                        } else {
                            // Any reply other than a success of 1 leaves cartGroups unchanged.
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                            HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.radio));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure leaves cartGroups untouched; only the dialog closes and a
                    // toast is shown.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.follow_success));

                }
            }) {
                // Each call builds a bearer Authorization header; if building the device-info JSON
                // throws, the request goes out without the di header instead of failing.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String authToken = "Bearer " + HomepageHelper.buildAuthToken();
                    headers.put("Authorization", authToken);
                    try {
                        String deviceInfo = HomepageHelper.deviceInfoJson();
                        headers.put("di", deviceInfo);
                    } catch (Exception ex) {
                    }
                    return headers;
                }
            };
            // Caching is off, so every delete reaches the server.
            jsonObjReq.setRetryPolicy(requestQueue);
            jsonObjReq.setShouldCache(false);
            // Queued under the tag user_delete_history, the same tag deleteOrder uses.
            VectorApp.getInstance().addToRequestQueue(jsonObjReq, "user_delete_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page currentPage of the user's incomplete orders, 10 per page, for the number
     * stored under jd_user_number, and appends the parsed groups to cartGroups. A page with
     * results sets totalPages, refreshes the list and clears loading. An empty first page closes
     * the activity. A network error shows the list as it is, with the load-more button.
     */
    private void loadCart() {
        try {
            // When no number is stored, an empty user_mobile value is sent.
            String userNumber = SharedPrefs.getStringOrDefault(context, "jd_user_number", "");
            String url = "https://api.shop.example/01march2019/fetch_order_info.php" +
                    "?type_flag=" +
                    "32" +
                    "&type=" +
                    "orderDetailsOfNumber" +
                    "&user_mobile=" +
                    userNumber +
                    "&page=" +
                    currentPage +
                    "&limit=" +
                    "10" +
                    "&incomplete=" +
                    "1" +
                    "&wap=" +
                    "1" +
                    "&source=" +
                    "1" +
                    "&version=" +
                    "5.4" +
                    "&native=1";
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(0,
                    url, null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // total_records is read on every page and written to the cartcount value,
                        // so the server's count replaces any local decrements made since.
                        if (response != null && response.has("total_records")) {
                            totalItems = response.optInt("total_records");
                            SharedPrefs.putInt2(context, "cartcount", totalItems);
                        }
                    } catch (Exception e) {
                        // If reading the count throws, the failure is logged and parsing of
                        // results still goes on; the method returns early only if the logging
                        // itself throws.
                        try {
                            LogUtil.logVerbose("ProductCartDetails", "loaddetails() exception:" + e, true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            return;
                        }
                    }
                    try {
                        // Check null condition
                        if (response != null && response.has("results") && response.get("results") instanceof JSONArray
                                && response.getJSONArray("results") != null && response.getJSONArray("results").length() > 0) {
                            try {

                                // Page count from the record total and the page size of 10 used in
                                // the URL: 23 / 10 = 2.3, which Math.ceil turns into 3.
                                float pageCount = Float.parseFloat(String.valueOf(response.optInt("total_records"))) / Float.parseFloat("10");
                                totalPages = (int) Math.ceil(pageCount);
                            } catch (Exception e) {
                                LogUtil.logVerboseFor(ShopingCartDetails.this, "loaddetails() called:" + e, true);
                            }
                            for (int i = 0; i < response.getJSONArray("results").length(); i++) {
                                CartResponse groupData = new CartResponse();
                                groupData.setFlag(false);
                                // Each entry of results is itself an array of order lines
                                // belonging to one order; the group's header fields all come from
                                // its first line.
                                final JSONArray orderGroup = response.getJSONArray("results").getJSONArray(i);
                                // count is the number of product lines and excludes the total row
                                // added below.
                                groupData.setCount(orderGroup.length());
                                // A blank docid, or the literal jdguarantee, gets the fixed shop
                                // label; any other docid uses companyname.
                                if (orderGroup.getJSONObject(0).getJSONObject("company_details").getString("docid") != null
                                        && orderGroup.getJSONObject(0).getJSONObject("company_details").getString("docid").trim().length() > 0
                                        && !orderGroup.getJSONObject(0).getJSONObject("company_details").getString("docid").equalsIgnoreCase("jdguarantee")) {
                                    groupData.setMessage(orderGroup.getJSONObject(0).getJSONObject("company_details").getString("companyname"));
                                } else {
                                    groupData.setMessage("JD Guarantee Shop");
                                }
                                // Only a non-blank string containing a space is split: the part
                                // before the first space goes to footer and the next part to note,
                                // and any further parts are dropped. Without a space, footer stays
                                // unset and the header shows the shop name alone.
                                if (orderGroup.getJSONObject(0).getJSONObject("order_details").has("display_date")
                                        && orderGroup.getJSONObject(0).getJSONObject("order_details").get("display_date") instanceof String
                                        && orderGroup.getJSONObject(0).getJSONObject("order_details").getString("display_date") != null
                                        && orderGroup.getJSONObject(0).getJSONObject("order_details").getString("display_date").trim().length() > 0
                                        && orderGroup.getJSONObject(0).getJSONObject("order_details").getString("display_date").contains(" ")) {
                                    String[] items = orderGroup.getJSONObject(0).getJSONObject("order_details").getString("display_date").split(" ");
                                    groupData.setFooter(items[0]);
                                    groupData.setNote(items[1]);
                                }

                                // These fields carry the ids that the delete and fetch actions
                                // need later: status holds docid, title holds order_id, and
                                // subtitle holds data_city.
                                groupData.setStatus(orderGroup.getJSONObject(0).getJSONObject("company_details").getString("docid"));
                                groupData.setTitle(orderGroup.getJSONObject(0).getString("order_id"));
                                groupData.setSubtitle(orderGroup.getJSONObject(0).getJSONObject("company_details").getString("data_city"));

                                // discount accumulates the payable amounts of the order's lines;
                                // the loop below runs length + 1 times, and its extra pass with j
                                // == length builds the total row, marked with isAvailable() true
                                // and holding this sum.
                                int discount = 0;
                                ArrayList<CartDetail> sectionData = new ArrayList<>();
                                groupData.setItems(sectionData);
                                // One row per product, plus a last row holding the order total
                                for (int j = 0; j < orderGroup.length() + 1; j++) {
                                    CartDetail item = new CartDetail();
                                    if (j == orderGroup.length()) {
                                        item.setAvailable(true);
                                        item.setDiscount(String.valueOf(discount));

                                    } else {
                                        final JSONObject orderItem = orderGroup.optJSONObject(j);
                                        // Item
                                        item.setId(orderItem.optJSONObject("product_details").optString("product_name"));
                                        // Amounts keep only their integer part, so 1299.50 becomes
                                        // 1299; type holds payable_amount, amount holds mrp_price,
                                        // and name holds product_id.
                                        item.setType(orderItem.optJSONObject("order_details").optString("payable_amount").split("\\.")[0]);
                                        item.setAmount(orderItem.optJSONObject("order_details").optString("mrp_price").split("\\.")[0]);
                                        item.setName(orderItem.optJSONObject("product_details").optString("product_id"));
                                        // Image
                                        item.setStatus(orderItem.optJSONObject("product_details").optString("product_image"));
                                        // Quantity
                                        item.setTotal(orderItem.optJSONObject("order_details").optString("quantity"));
                                        // Each line's own docid sets its editable flag: blank or
                                        // jdguarantee gives true, which the row shows as the badge
                                        // and deleteProduct sends as jdguarantee=1.
                                        if (orderGroup.getJSONObject(j).getJSONObject("company_details").getString("docid").trim().length() > 0
                                                && !orderGroup.getJSONObject(j).getJSONObject("company_details").getString("docid").equalsIgnoreCase("jdguarantee")) {
                                            item.setEditable(false);
                                        } else {
                                            item.setEditable(true);
                                        }
                                        item.setAvailable(false);
                                        // Adds the same integer payable amount to the running
                                        // total; with lines of 1299.50 and 500.00 the total row
                                        // gets 1799. A non-numeric amount throws
                                        // NumberFormatException, which the outer handler catches.
                                        discount += Integer.parseInt(orderItem.optJSONObject("order_details").optString("payable_amount").split("\\.")[0]);
                                    }
                                    groupData.getItems().add(item);
                                }
                                // New groups start collapsed.
                                groupData.setSuccess(false);
                                cartGroups.add(groupData);
                            }
                            listView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // On the last page the spinner row is hidden; footerEnd stays hidden
                            // too, and currentPage < totalPages stops any further scroll loads.
                            if (currentPage == totalPages) {
                                footerLoader.setVisibility(View.GONE);
                            }
                            // The adapter is created on the first page with results and reused
                            // afterwards; later pages only need a refresh, because the adapter
                            // reads cartGroups directly.
                            if (listView.getExpandableListAdapter() == null) {
                                adapter = new CartExpandableAdapter();
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            loading = false;
                        } else {
                            // A missing or empty results array on page 1 means there is no cart:
                            // toast and close. On later pages nothing changes and loading stays
                            // true.
                            if (currentPage == 1) {
                                HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.bottomsheet_action_expand_halfway));
                                ShopingCartDetails.this.finish();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // A network error keeps loading set and swaps the footer spinner for the
                // load-more button.
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressBar.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Attaches an adapter if none exists yet, so the list can show whatever
                    // cartGroups already holds.
                    if (listView.getExpandableListAdapter() == null) {
                        adapter = new CartExpandableAdapter();
                        listView.setAdapter(adapter);
                    }
                    hideFooterRunnable.run();
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String authToken = "Bearer " + HomepageHelper.buildAuthToken();
                    headers.put("Authorization", authToken);
                    try {
                        String deviceInfo = HomepageHelper.deviceInfoJson();
                        headers.put("di", deviceInfo);
                    } catch (Exception ex) {
                    }
                    return headers;
                }
            };
            jsonObjReq.setRetryPolicy(requestQueue);
            jsonObjReq.setShouldCache(false);
            // Screen tracking runs on every page request, not only when the screen first opens.
            VectorApp.getInstance().trackScreen(ShopingCartDetails.this, "Shop Cart Page", ShopingCartDetails.class.getSimpleName());
            VectorApp.getInstance().addToRequestQueue(jsonObjReq, "Shop Cart Page");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the requested source and returns one fixed drawable for the img tag in the savings
     * label. The bounds sit above the baseline, shifted by a quarter of the height: for an
     * intrinsic height of 40 they run from -50 to -1 vertically.
     */
    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable d = ResourceHelper.getDrawableCompat(context, 2131232972, null);

            int verticalAlignment = (d.getIntrinsicHeight() / 4);
            d.setBounds(0, -(d.getIntrinsicHeight() + verticalAlignment), d.getIntrinsicWidth(), -1);

            return d;
        }
    };

    private void fetchOrderDetails(final String orderId, String code, String oid, boolean isCOd) {

    }

    /**
     * Caches a child row's views so recycled rows skip findViewById; one holder serves both
     * product rows and the total row, which show different layouts.
     */
    private static class CartChildViewHolder {
        TextView productName;
        TextView saveLabel;
        TextView payableAmount;
        TextView mrpPrice;
        TextView description;
        TextView itemTotal;
        TextView jdGuaranteeBadge;
        TextView fetchOrderButton;
        ImageView productImage;
        ImageView deleteButton;
        RelativeLayout normalLayout;
        RelativeLayout contentLayout;
        RelativeLayout savingsLayout;
    }

    private class GroupViewHolder {
        TextView deleteOrderButton;
        TextView groupTitle;
        TextView itemCount;
        ImageView expandIndicator;
    }

    /**
     * Confirms deleting a whole order. The positive button reads the order's title (order_id) and
     * status (docid) from cartGroups at click time and passes them to deleteOrder.
     */
    private void showDeleteOrderDialog(final int groupPosition) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, 2131951933);
        alertDialog.setTitle("CartApp");
        alertDialog.setMessage(VectorApp.getInstance().getResources().getString(R.string.savesearchhistory));
        alertDialog.setPositiveButton(VectorApp.getInstance().getResources().getString(R.string.search_products), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LogUtil.logInfoFor(ShopingCartDetails.this, "cancelOrderAlert:", true);
                dialog.cancel();
                progressDialog = LoadingDialog.createLoadingDialog(context, "Deleting your particular order... ");
                progressDialog.show();
                final CartResponse parent = cartGroups.get(groupPosition);
                deleteOrder(parent.getTitle(), parent.getStatus(), groupPosition);
            }
        });
        alertDialog.setNegativeButton(VectorApp.getInstance().getResources().getString(R.string.login_to_rate), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the same dorder request as deleteProduct, but with an empty pid and no jdguarantee
     * parameter, which removes the whole order. Success is any non-blank msg string in results.
     */
    private void deleteOrder(final String oid, String docId, final int groupPosition) {
        try {
            LogUtil.logInfoFor(this, "deleteAllProd() called:" + oid, true);
            StringBuilder sb = new StringBuilder();
            sb.append("https://api.shop.example/01march2019/");
            sb.append("jdshop.php");
            sb.append("?case=");
            sb.append("dorder");
            sb.append("&rdm=");
            sb.append("0.5432668416755203");
            sb.append("&oid=");
            sb.append(oid);
            sb.append("&pid=");
            sb.append("");
            sb.append("&docid=");
            sb.append(docId);
            sb.append(AppUtils.queryParams);
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(0, sb.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // The dialog is dismissed whatever the reply; an unsuccessful reply shows
                        // no toast and leaves the list unchanged.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        if (response != null && response.has("results") && response.get("results") instanceof JSONObject
                                && response.getJSONObject("results") != null && response.getJSONObject("results").has("msg") && response.getJSONObject("results").get("msg") instanceof String
                                && response.getJSONObject("results").getString("msg") != null && response.getJSONObject("results").getString("msg").trim().length() > 0) {
                            LogUtil.logInfoFor(ShopingCartDetails.this, "parents.get(pos).getmTotalItem() called:" + cartGroups.get(groupPosition).getCount(), true);
                            // Each deleted order takes one off totalItems, guarded so it never
                            // goes below 0, and the order's ShopFrontState entry is removed.
                            if (totalItems > 0) {
                                totalItems = totalItems - 1;

                                ShopFrontState.getInstance().getParams().remove(oid);

                                LogUtil.logInfoFor(ShopingCartDetails.this, "mTotalCartItem:" + totalItems, true);
                                SharedPrefs.putInt2(context, "cartcount", totalItems);
                            }
                            // The group is removed only from the in-memory list; the page is not
                            // fetched again.
                            cartGroups.remove(groupPosition);
                            adapter.notifyDataSetChanged();
                            if (cartGroups.size() == 0) {
                                LogUtil.logInfoFor(ShopingCartDetails.this, "no items", true);
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.bottom_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    HomepageHelper.showToastLow(context, VectorApp.getInstance().getResources().getString(R.string.follow_success));
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String authToken = "Bearer " + HomepageHelper.buildAuthToken();
                    headers.put("Authorization", authToken);
                    try {
                        String deviceInfo = HomepageHelper.deviceInfoJson();
                        headers.put("di", deviceInfo);
                    } catch (Exception ex) {
                    }
                    return headers;
                }
            };
            jsonObjReq.setRetryPolicy(requestQueue);
            jsonObjReq.setShouldCache(false);
            VectorApp.getInstance().addToRequestQueue(jsonObjReq, "user_delete_history");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads cartGroups directly on every call, so changes made by loads and deletes appear after
     * notifyDataSetChanged(). Each group has getCount() product children plus one total child.
     */
    private class CartExpandableAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;

        public CartExpandableAdapter() {
            inflater = LayoutInflater.from(ShopingCartDetails.this);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return cartGroups.get(groupPosition).getItems().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Binds either a product row (isAvailable() false) or the order's total row (true) into
         * the same recycled layout, toggling contentLayout and normalLayout so only one of them
         * shows. Click listeners are set again on every bind, so they carry the positions of the
         * current binding.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final CartResponse parent1 = cartGroups.get(groupPosition);
            final CartDetail item = parent1.getItems().get(childPosition);
            CartChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bank_row, parent, false);
                holder = new CartChildViewHolder();
                holder.productName = convertView.findViewById(2131362486);
                holder.saveLabel = convertView.findViewById(2131362502);
                holder.payableAmount = convertView.findViewById(2131362496);
                holder.mrpPrice = convertView.findViewById(2131362504);
                holder.description = convertView.findViewById(2131362478);
                holder.itemTotal = convertView.findViewById(2131362500);
                holder.jdGuaranteeBadge = convertView.findViewById(2131364297);
                convertView.findViewById(2131362498);
                holder.fetchOrderButton = convertView.findViewById(2131362505);
                holder.productImage = convertView.findViewById(2131362493);
                holder.deleteButton = convertView.findViewById(2131362480);
                holder.normalLayout = convertView.findViewById(2131362483);
                holder.contentLayout = convertView.findViewById(2131362495);
                holder.savingsLayout = convertView.findViewById(2131362497);
                convertView.setTag(holder);
            } else {
                holder = (CartChildViewHolder) convertView.getTag();
            }
            if (!item.isAvailable()) {
                // Item Name
                holder.productName.setText(item.getId());
                try {
                    // Empty, "null" and "0" image values load the placeholder instead; an
                    // exception during loading falls back to the placeholder as well.
                    if (item.getStatus() != null && item.getStatus().length() > 0
                            && !(item.getStatus()).equalsIgnoreCase("null")
                            && !(item.getStatus()).equalsIgnoreCase("0")) {
                        String itemImage = item.getStatus();
                        // Several images come joined by "|~|": keep the first one without its trailing "|"
                        if (itemImage.contains("|~|")) {
                            // Example: a|~|b split on ~ gives a| and |b; keeping a| and dropping
                            // its last character leaves a.
                            String[] imgTemp = itemImage.split("~");
                            itemImage = imgTemp[0];
                            itemImage = itemImage.substring(0, itemImage.length() - 1);
                        }
                        // Glide loads the image asynchronously into the recycled ImageView,
                        // showing the placeholder until it is ready.
                        DrawableRequestBuilder<String> requestBuilder = Glide.with(context).load(itemImage);
                        requestBuilder.placeholder(2131232468);
                        requestBuilder.into(holder.productImage);
                    } else {
                        Glide.with(context).load(2131232468).into(holder.productImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Glide.with(context).load(2131232468).into(holder.productImage);
                }
                holder.normalLayout.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);

                // mrpPrice holds amount minus type, that is mrp_price minus payable_amount: values
                // of 1200 and 999 give 201.
                int mrpPrice = Integer.parseInt(item.getAmount()) - Integer.parseInt(item.getType());
                // A difference of 0 or 1 hides the savings row and shows only payable_amount in
                // the mrpPrice view. A larger difference shows mrp_price in the payableAmount
                // view, payable_amount in the mrpPrice view, and the save label.
                if (mrpPrice > 1) {
                    holder.savingsLayout.setVisibility(View.VISIBLE);
                    holder.saveLabel.setVisibility(View.VISIBLE);
                    holder.payableAmount.setText(HomepageHelper.formatIndianNumber(item.getAmount()));
                    holder.mrpPrice.setText(HomepageHelper.formatIndianNumber(item.getType()));
                    // The img tag has no src; imageGetter supplies the drawable regardless.
                    String mrpPriceS = "<html><body>(save <img style=\"vertical-align: middle\"  /> "
                            + HomepageHelper.formatIndianNumber(String.valueOf((Integer.parseInt(item.getAmount()) - Integer.parseInt(item.getType()))))
                            + ")</body></html>";
                    holder.saveLabel.setText(Html.fromHtml(mrpPriceS, imageGetter, null));
                } else {
                    holder.savingsLayout.setVisibility(View.GONE);
                    holder.saveLabel.setVisibility(View.GONE);
                    holder.mrpPrice.setText(HomepageHelper.formatIndianNumber(item.getType()));
                }
                // The badge follows the editable flag set from the line's docid during parsing.
                if (item.isEditable()) {
                    holder.jdGuaranteeBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.jdGuaranteeBadge.setVisibility(View.GONE);
                }
                // description shows the quantity string exactly as received.
                holder.description.setText(item.getTotal());
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order's docid and order_id together with the product name and
                        // product_id; the editable flag becomes deleteProduct's jdguarantee
                        // choice.
                        if (item.isEditable()) {
                            showDeleteProductDialog(groupPosition, childPosition, item.getId(), parent1.getStatus(), item.getName(), parent1.getTitle(), true);
                        } else {
                            showDeleteProductDialog(groupPosition, childPosition, item.getId(), parent1.getStatus(), item.getName(), parent1.getTitle(), false);
                        }
                    }
                });
            } else {
                // Total row: shows the order total kept in discount, which deleteProduct lowers as
                // products are removed.
                holder.itemTotal.setText(HomepageHelper.formatIndianNumber(item.getDiscount()));
                holder.fetchOrderButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressDialog = LoadingDialog.createLoadingDialog(context, "Fetching you order... ");
                        progressDialog.show();
                        // Uses the same docid rule as parsing: a blank docid or jdguarantee passes
                        // true as the last argument.
                        if (parent1.getStatus().trim().length() > 0 && !parent1.getStatus().equalsIgnoreCase("jdguarantee")) {
                            fetchOrderDetails(parent1.getSubtitle(), parent1.getStatus(), parent1.getTitle(), false);
                        } else {
                            fetchOrderDetails(parent1.getSubtitle(), parent1.getStatus(), parent1.getTitle(), true);
                        }
                    }
                });
                holder.normalLayout.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Children are the product rows plus the total row, so an order with 2 products
            // reports 3; a null items list reports 0.
            return cartGroups.get(groupPosition).getItems() != null ? cartGroups.get(groupPosition).getItems().size() : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return cartGroups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return cartGroups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The order id, so the list finds an expanded order again after a group above it is
            // deleted.
            return cartGroups.get(groupPosition).getTitle().hashCode();
        }

        /**
         * The header shows the shop name followed by the date part when present, the expanded or
         * collapsed icon chosen from isSuccess(), and the product count, with "item" for exactly
         * 1.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.bank_detail_item, parent, false);
                holder = new GroupViewHolder();
                holder.deleteOrderButton = convertView.findViewById(2131362484);
                holder.groupTitle = convertView.findViewById(2131362486);
                holder.itemCount = convertView.findViewById(2131362499);
                holder.expandIndicator = convertView.findViewById(2131362503);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            CartResponse parent1 = cartGroups.get(groupPosition);
            if (parent1.getFooter() != null && parent1.getFooter().trim().length() > 0) {
                holder.groupTitle.setText(parent1.getMessage() + " " + parent1.getFooter());
            } else {
                holder.groupTitle.setText(parent1.getMessage());
            }

            holder.groupTitle.setGravity(Gravity.CENTER_VERTICAL);
            if (parent1.isSuccess())
                holder.expandIndicator.setImageResource(2131232664);
            else
                holder.expandIndicator.setImageResource(2131232788);
            // getCount() excludes the total row, so the number shown is products only.
            if (parent1.getCount() == 1)
                holder.itemCount.setText(parent1.getCount() + " item");
            else
                holder.itemCount.setText(parent1.getCount() + " items");

            // Bound again on each bind so a recycled header deletes the order now at this
            // position.
            holder.deleteOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteOrderDialog(groupPosition);
                }
            });
            return convertView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEmpty() {
            // A null list counts as empty as well.
            return cartGroups == null || cartGroups.isEmpty();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}

/*
 * Shows a paged list of the user's shopping orders, one row per ordered item, and lets the user
 * cancel a single item or a whole order. loadOrders fetches one page and appends each item's
 * fields to several parallel lists, and the adapter reads every list by the same row position, so
 * an index means the same item in all of them. Scrolling to the bottom requests the next page,
 * gated by isLoading and totalPages, while a footer row switches between a loading bar and a retry
 * link. showCancelDialog asks for confirmation, sends the cancel request, and on a "done" reply
 * sets the affected rows' status count to 1, which getView draws as "Cancelled". While registered
 * between onResume and onDestroy, a broadcast with action "app_finish" closes the screen.
 */
package com.velrevan.search.transaction;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.HeaderFooter;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.NavigationDrawer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity placed inside the navigation drawer's content frame; all list state lives in its fields
 * and is read by the inner adapter and listeners.
 */
public class Transactiondetails extends NavigationDrawer
{

    private ListView listView;
    private View footerView;
    /**
     * Page number last requested, counted from 1; loadOrders reads it to build the page parameter.
     */
    private int currentPage = 0;
    /**
     * Number of pages reported by the server; it stays 0 until the first reply, so the scroll
     * check currentPage < totalPages cannot start a load before then.
     */
    private int totalPages;
    private ProgressBar loadingBar;
    private RelativeLayout loadingLayout;
    private RelativeLayout errorLayout;
    private TextView retryView;
    /**
     * True while a page request is pending or being held back; only a reply with a non-empty
     * results array sets it to false.
     */
    private Boolean isLoading;
    private Handler handler;
    /**
     * Swaps the footer from the loading bar to the retry row.
     */
    private Runnable hideLoadingTask;
    /**
     * Replaced by a new dialog each time a cancel is confirmed; every response listener checks and
     * dismisses whatever dialog this field holds at that moment.
     */
    Dialog progressDialog;

    Context context;

    /**
     * Status labels for each item; an empty array stands in when the server sends none.
     */
    private ArrayList<JSONArray> statusLists = new ArrayList<JSONArray>();

    /**
     * Also the adapter's backing list, so its size sets the number of rows.
     */
    private ArrayList<String> orderIds = new ArrayList<String>();
    private ArrayList<String> productIds = new ArrayList<String>();
    private ArrayList<String> productNames = new ArrayList<String>();
    private ArrayList<String> prices = new ArrayList<String>();
    private ArrayList<String> dates = new ArrayList<String>();

    /**
     * Length of each item's status list, 0 when missing; a successful cancel overwrites it with 1,
     * the value getView draws as "Cancelled".
     */
    ArrayList<Integer> statusCounts = new ArrayList<Integer>();
    /**
     * Position of the item's current status in its status list, or -1 when the value is absent or
     * not a JSON integer.
     */
    private ArrayList<Integer> statusIndexes = new ArrayList<Integer>();
    /**
     * Item count of the order an item belongs to, repeated on every item of that order; for
     * results [[a,b],[c]] this becomes [2,2,1].
     */
    private ArrayList<Integer> groupSizes = new ArrayList<Integer>();
    /**
     * True only for the first item of each order, the row that shows the order header; for results
     * [[a,b],[c]] this becomes [true,false,true].
     */
    private ArrayList<Boolean> isGroupStart = new ArrayList<Boolean>();

    RetryPolicy retryPolicy;
    TransactionhistoryAdapter adapter;

    /**
     * Closes this screen when the "app_finish" broadcast arrives.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_transactiondetails, frameLayout);
        // The drawer's toolbar and the action bar are hidden because the HeaderFooter view draws
        // the header instead.
        toolbar.setVisibility(View.GONE);
        getSupportActionBar().hide();
        context = Transactiondetails.this;
        HeaderFooter headerfooter = (HeaderFooter) findViewById(R.id.main_headerfooter);
        headerfooter.setHeader(context);
        ((TextView) HeaderFooter.headerView.findViewById(R.id.viewTextHeader)).setText("Online Shopping");

        // 40 second timeout, one retry and a backoff multiplier of 1.0; shared by the page and
        // cancel requests.
        retryPolicy = new DefaultRetryPolicy(40000, 1, 1.0f);
        // Full-screen dialog shown until the first page request either answers or fails.
        progressDialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait.. ");


        // The footer is inflated with no parent; it holds both the loading layout and the error
        // layout, and only one of them is meant to be visible at a time.
        this.footerView = getLayoutInflater().inflate(R.layout.footer_loading, null);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.footerLoadingBar);
        loadingLayout = (RelativeLayout) footerView.findViewById(R.id.footerloadingLayout);
        errorLayout = (RelativeLayout) footerView.findViewById(R.id.footerErrorLayout);
        retryView = (TextView) footerView.findViewById(R.id.retryTextView);

        listView = (ListView) findViewById(R.id.transaction_list);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // The footer is attached before any adapter is set, since older platforms accept
        // addFooterView only before setAdapter; the adapter itself is set later, when the first
        // page arrives.
        listView.addFooterView(footerView);
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        // The first page is requested at once, with isLoading set so scrolling cannot start a
        // second request while it is pending.
        currentPage = 1;
        isLoading = true;
        loadOrders();

        // Volley delivers replies on the main thread after onCreate returns, so hideLoadingTask is
        // assigned before any error listener can run it.
        handler = new Handler();
        // Also posted with a 2 second delay when offline, so the spinner shows briefly before the
        // retry row replaces it.
        hideLoadingTask = new Runnable() {

            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);

                errorLayout.setVisibility(View.VISIBLE);
            }
        };
        // The retry link asks again for currentPage, which onScroll has already advanced, so the
        // failed page is repeated rather than skipped.
        retryView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The error row is hidden and the spinner shown only when the spinner is
                    // currently hidden, which is the normal state after a failure.
                    if (loadingLayout.getVisibility() == View.GONE) {
                        errorLayout.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.VISIBLE);
                    }
                    try {
                        if (ConnectionDetector.getInstance().isConnected()) {
                            loadOrders();
                        } else {
                            try {
                                // With no connection no request is sent; after 2 seconds the retry
                                // row comes back.
                                handler.postDelayed(hideLoadingTask, 2000);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LocalList.showToast(
                                    Transactiondetails.this.getBaseContext(),
                                    "Your Internet connection is unstable, Please try again later.");

                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } catch (Exception exception2) {
                    exception2.printStackTrace();
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging runs only while no error row is visible and pages remain; a visible retry
                // row blocks further loads until the user taps it.
                if (errorLayout.getVisibility() == View.GONE && (currentPage < totalPages)) {
                    if (loadingLayout.getVisibility() == View.GONE) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadingBar.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                    }

                    // Reached the end of the list: fetch the next page
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading) {

                        // Advanced before the request because loadOrders reads currentPage for the
                        // page parameter; with 23 records and 3 pages, the third bottom reach
                        // requests page 3 and then the check 3 < 3 stops paging.
                        currentPage++;

                        if (ConnectionDetector.getInstance().isConnected()) {


                            isLoading = true;
                            try {
                                loadOrders();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            // isLoading stays true when offline, so repeated scroll events do not
                            // keep advancing currentPage; only a later successful load clears it.
                            isLoading = true;
                            handler.postDelayed(hideLoadingTask, 2000);

                        }

                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registered on each resume and removed in onDestroy; the catch keeps a registration
            // failure from crashing the screen.
            registerReceiver(finishReceiver, new IntentFilter("app_finish"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, which the catch
            // absorbs.
            unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip the findViewById
     * lookups.
     */
    private static class transactionViewHolder {

        TextView orderIdText;
        TextView summaryText;
        TextView cancelText;
        TextView productNameText;
        TextView amountLabel;
        TextView amountText;
        TextView dateText;
        ImageButton cancelButton;
        RelativeLayout orderHeaderLayout;
        LinearLayout statusContainer;

    }

    /**
     * Backed by orderIds for its row count; every other field is read from the activity's parallel
     * lists by the same position.
     */
    public class TransactionhistoryAdapter extends ArrayAdapter<String> {

        public TransactionhistoryAdapter(Context context, List<String> list_element) {
            super(context, R.layout.transaction_popup, list_element);

        }

        /**
         * Reuses the holder stored in a recycled view's tag, otherwise inflates a row and stores a
         * new holder; each call resets the visible text, header and status widgets for the row.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            transactionViewHolder holder = null;

            try {
                LayoutInflater layoutInflater = getLayoutInflater();
                if (convertView != null) {
                    holder = (transactionViewHolder) convertView.getTag();
                } else {
                    convertView = layoutInflater.inflate(R.layout.transaction_popup, parent, false);
                    holder = new transactionViewHolder();
                    holder.orderIdText = (TextView) convertView.findViewById(R.id.transaction_orderid);
                    holder.summaryText = (TextView) convertView.findViewById(R.id.transaction_summary);
                    holder.cancelText = (TextView) convertView.findViewById(R.id.transaction_header_cancel);
                    holder.productNameText = (TextView) convertView.findViewById(R.id.transaction_productname);
                    holder.amountLabel = (TextView) convertView.findViewById(R.id.transaction_amount_label);
                    holder.amountText = (TextView) convertView.findViewById(R.id.transaction_amount);
                    holder.dateText = (TextView) convertView.findViewById(R.id.transaction_date);
                    holder.cancelButton = (ImageButton) convertView.findViewById(R.id.transaction_cancel);
                    holder.orderHeaderLayout = (RelativeLayout) convertView.findViewById(R.id.transaction_orderheaderlayout);
                    holder.statusContainer = (LinearLayout) convertView.findViewById(R.id.transaction_status);
                    convertView.setTag(holder);
                }


                // The label is drawn in grey and the value in dark bold, through HTML font tags.
                holder.productNameText.setText(Html.fromHtml("<html><body>" + " <font color='" + "#747474" + "'>Product Name: </font>" + " <font color='" + "#222222" + "'>" + " <b>" + productNames.get(position) + "</b>" + " </font>" + " " + " </body></html>"));
                holder.amountLabel.setText("Amount :");
                holder.amountText.setText(prices.get(position));
                holder.dateText.setText(Html.fromHtml("<html><body>" + " <font color='" + "#747474" + "'>Date & Time: </font>" + " <font color='" + "#222222" + "'>" + " <b>" + dates.get(position) + "</b>" + " </font>" + " </body></html>"));

                try {


                    // Only the first item of an order shows the header with the order id, the
                    // summary link and the whole-order cancel link.
                    if (isGroupStart.get(position)) {
                        holder.orderHeaderLayout.setVisibility(View.VISIBLE);
                        holder.orderIdText.setText(Html.fromHtml("<html><body>" + " <font color='" + "#747474" + "'>Orderid: </font>" + " <font color='" + "#222222" + "'>" + " <b>" + orderIds.get(position) + "</b>" + " </font>" + " </body></html>"));
                        // The whole order can be cancelled only if one of its items still has more than one status
                        int groupSize = groupSizes.get(position);
                        // Scans the order's items, which sit in consecutive rows starting here;
                        // for an order in rows 4 to 6 with status counts 1, 1 and 3, row 6 sets
                        // this to 1 and the cancel link shows.
                        int groupCancelable = 0;
                        for (int i = 0; i < groupSize; i++) {
                            if (statusCounts.get(position + (i)) > 1) {
                                groupCancelable = 1;
                                break;
                            }
                        }
                        if (groupCancelable > 0) {
                            holder.cancelText.setVisibility(View.VISIBLE);
                            holder.cancelText.setOnClickListener(cancelAllListener);
                        } else {
                            holder.cancelText.setVisibility(View.GONE);
                        }

                    } else {
                        holder.orderHeaderLayout.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();

                }

                try {

                    if (statusCounts.get(position) > 1) {

                        // Cleared first because a recycled row may still hold the previous item's
                        // status labels.
                        holder.statusContainer.removeAllViews();
                        for (int i = 0; i < statusLists.get(position).length(); i++) {

                            holder.cancelButton.setVisibility(View.VISIBLE);
                            TextView tv = new TextView(context);
                            // Each label gets an equal weight of 100 divided by the status count
                            // using integer division, for example 25 each for 4 statuses and 33
                            // each for 3.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100 / statusCounts.get(position));
                            tv.setText(statusLists.get(position).getString(i));
                            tv.setGravity(Gravity.CENTER);

                            // The current status is drawn in green and the rest in maroon; when
                            // the current index is 3 both cancel controls are hidden for this row.
                            if (statusIndexes.get(position) == i) {

                                if (statusIndexes.get(position) == 3) {
                                    holder.cancelButton.setVisibility(View.GONE);
                                    holder.cancelText.setVisibility(View.GONE);
                                }
                                tv.setTextColor(Color.parseColor("#20b146"));
                            } else {
                                tv.setTextColor(ContextCompat.getColor(context, R.color.colorMaroonDark));

                            }
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            tv.setTypeface(null, Typeface.BOLD);
                            tv.setLayoutParams(layoutParams);
                            holder.statusContainer.addView(tv);
                        }
                        holder.cancelButton.setOnClickListener(cancelItemListener);
                    } else if (statusCounts.get(position) == 1) {
                        holder.statusContainer.removeAllViews();
                        TextView tv = new TextView(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 100 / statusCounts.get(position));
                        tv.setText("Cancelled");
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(getResources().getColor(R.color.colorMaroonDark));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tv.setTypeface(null, Typeface.BOLD);
                        tv.setLayoutParams(layoutParams);
                        holder.statusContainer.addView(tv);
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();

                }
                // Every row's summary link opens the order summary, whether or not the header is
                // visible.
                holder.summaryText.setOnClickListener(openSummaryListener);

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return convertView;
        }

        private View.OnClickListener cancelItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPositionForView finds the list row that holds the button's parent; with no
                // header views added, that row position is also the index into the parallel lists.
                int position = listView.getPositionForView((View) view.getParent());
                showCancelDialog(position, false);
            }
        };

        private View.OnClickListener cancelAllListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reached only from a header row, so the position is the first item of the order
                // and the start of the range that showCancelDialog marks.
                int position = listView.getPositionForView((View) view.getParent());
                showCancelDialog(position, true);
            }
        };
        private View.OnClickListener openSummaryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = listView.getPositionForView((View) view.getParent());
                String orderId = orderIds.get(position);
                try {
                    Intent intent = new Intent(Transactiondetails.this, JdTransactionSummary.class);
                    // Opens the order summary screen for this row's order id, passed as the
                    // "orderid" extra, with flags that clear the activity stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("orderid", orderId);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
    }

    /**
     * Requests page currentPage and appends its items to the parallel lists. A network error shows
     * a toast and the retry row and changes no list state.
     */
    public final void loadOrders() {
        final StringBuilder stringBuilder = new StringBuilder();
        // GET URL for page currentPage with 10 items per page; the user's mobile comes from Prefs
        // with an empty string as fallback.
        stringBuilder.append(LocalList.apiPathRead).append("fetch_order_info.php?").append("type=orderDetailsOfNumber&user_mobile=").append(Prefs.getStringOrDefault(context, Prefs.userMobile, "")).append("&type_flag=32&page=").append(currentPage).append("&limit=10&wap=1&source=2&version=").append(LocalList.apiVersion).append("&native=1");
        LocalList.log(stringBuilder.toString());

        Request<JSONObject> request = new JsonObjectRequest(stringBuilder.toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    try {
                        if (progressDialog.isShowing()) {
                            // The full-screen dialog is only shown for the first load, so later
                            // pages usually find it already dismissed.
                            progressDialog.dismiss();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    try {
                        // 10 records per page
                        float found = Float.parseFloat(String.valueOf(response.optInt("total_records"))) / Float.parseFloat("10");
                        // For example 23 total records give 2.3 and therefore 3 pages, while 0
                        // records give 0 pages.
                        totalPages = (int) Math.ceil(found);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // results must be a non-empty array of orders, each order itself an array of
                    // item objects; an empty or missing array leaves isLoading true and the lists
                    // unchanged.
                    if (response != null && response.has("results") && response.get("results") instanceof JSONArray && response.getJSONArray("results").length() > 0) {
                        for (int i = 0; i < response.getJSONArray("results").length(); i++) {

                            JSONArray innerArray = response.getJSONArray("results").optJSONArray(i);
                            for (int j = 0; j < innerArray.length(); j++) {
                                JSONObject jsonObject = innerArray.optJSONObject(j);


                                // Each item appends one entry to every parallel list in the same
                                // order, which keeps one index meaning the same item across all of
                                // them.
                                orderIds.add(jsonObject.getString("order_id"));
                                productIds.add(jsonObject.optJSONObject("product_details").optString("product_id"));
                                productNames.add(jsonObject.optJSONObject("product_details").optString("product_name"));
                                prices.add(jsonObject.optJSONObject("order_details").optString("product_price"));
                                if (jsonObject.optJSONObject("order_details").has("display_date") && (jsonObject.optJSONObject("order_details").get("display_date") instanceof String) && (jsonObject.optJSONObject("order_details").getString("display_date") != null) && (jsonObject.optJSONObject("order_details").getString("display_date").trim().length() > 0)) {
                                    // jsonobject of innerarray contains display_date
                                    dates.add(jsonObject.optJSONObject("order_details").getString("display_date"));
                                } else {
                                    // An empty string keeps dates in step with the other lists
                                    // when display_date is missing, not a string or blank.
                                    dates.add("");
                                }
                                try {

                                    // Only a JSON integer counts as a status index; a string or
                                    // decimal value gives -1, which matches no label in getView.
                                    if (jsonObject.optJSONObject("order_details").has("order_status_index") && (jsonObject.optJSONObject("order_details").get("order_status_index") instanceof Integer)) {
                                        statusIndexes.add(jsonObject.optJSONObject("order_details").getInt("order_status_index"));
                                    } else {
                                        statusIndexes.add(-1);
                                    }
                                } catch (Exception ep) {
                                    statusIndexes.add(-1);
                                }
                                try {


                                    // The status list is kept only when it is a non-empty array;
                                    // otherwise an empty array and a count of 0 are stored.
                                    if (jsonObject.optJSONObject("order_details").has("order_status_list") && (jsonObject.optJSONObject("order_details").get("order_status_list") instanceof JSONArray) && (jsonObject.optJSONObject("order_details").getJSONArray("order_status_list").length() > 0)) {
                                        statusLists.add(jsonObject.optJSONObject("order_details").getJSONArray("order_status_list"));
                                        statusCounts.add(jsonObject.optJSONObject("order_details").getJSONArray("order_status_list").length());
                                    } else {
                                        statusLists.add(new JSONArray());
                                        statusCounts.add(0);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                // The first item of each inner array starts a new order group.
                                if (j == 0) {
                                    isGroupStart.add(true);
                                } else {
                                    isGroupStart.add(false);
                                }
                                groupSizes.add(innerArray.length());
                            }

                        }
                        // On the last page the spinner is hidden so the footer stops showing a
                        // load in progress.
                        if (currentPage == totalPages) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        // The adapter is created once, over orderIds, on the first non-empty page;
                        // later pages only grow the lists and notify it.
                        if (listView.getAdapter() == null) {

                            adapter = new TransactionhistoryAdapter(Transactiondetails.this, orderIds);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        isLoading = false;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Run at once rather than posted, so the retry row replaces the spinner as soon as
                // the request fails.
                hideLoadingTask.run();
                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
            }
        });
        request.setRetryPolicy(retryPolicy);
        // Caching is off, so each request is sent to the server instead of being served from
        // Volley's cache.
        request.setShouldCache(false);
        VectorApp.getInstance().addToRequestQueue(request, "user_transaction_history");
    }

    /**
     * Builds and shows the confirmation; position is a list row, and for cancelAll it must be the
     * first row of the order because the marked range starts there.
     */
    public final void showCancelDialog(final int position, final boolean cancelAll) {
        String message = "";
        if (cancelAll) {
            message = "Are you sure you want to cancel the order?";
        } else {
            // The single-item message names the product at this row.
            message = "Are you sure you want to cancel " + productNames.get(position) + " from the order?";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialogstyle);
        builder.setTitle("Shopmate");
        builder.setMessage(message);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (cancelAll) {
                    progressDialog = CustomProgressDialog.createProgressDialog(context, "cancelling your order...");
                    progressDialog.show();
                    // Order id and group size are copied into finals before the request is sent,
                    // so the reply marks the range that was chosen when the user confirmed.
                    final String orderid = orderIds.get(position);
                    final int groupSize = groupSizes.get(position);
                    try {
                        StringBuilder urlBuilder = new StringBuilder();

                        // The whole-order request sends the order id with an empty pid, while the
                        // single-item request sends the item's product id.
                        urlBuilder.append(LocalList.apiPathRead).append("jdshop.php?case=orderUpdate&rdm=0.5432668416755203&oid=").append(orderid).append("&pid=&wap=1&source=2&version=").append(LocalList.apiVersion).append("&native=1");

                        Request<JSONObject> request = new JsonObjectRequest(urlBuilder.toString(), new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response != null) {

                                        if (response.has("results") && response.get("results") instanceof JSONObject && response.getJSONObject("results") != null && response.getJSONObject("results").has("msg") && response.getJSONObject("results").get("msg") instanceof String && response.getJSONObject("results").getString("msg") != null && response.getJSONObject("results").getString("msg").trim().length() > 0) {
                                            // Success is recognised only by a case-insensitive
                                            // "done" in results.msg. Any other reply leaves the
                                            // rows as they are.
                                            if (response.getJSONObject("results").getString("msg").toLowerCase(Locale.getDefault()).contains("done")) {
                                                {
                                                    // Mark every item of the order as cancelled
                                                    for (int i = position; i < groupSize + position; i++) {
                                                        // For an order starting at row 4 with 3 items, rows
                                                        // 4, 5 and 6 are set to 1.
                                                        statusCounts.set(i, 1);
                                                    }
                                                    adapter.notifyDataSetChanged();
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }


                                            }
                                        }
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                // The dialog is dismissed whatever the reply held, including
                                // replies without "done".
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // A failed cancel request leaves every row unchanged and only
                                // shows a toast.
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }
                        });
                        request.setRetryPolicy(retryPolicy);
                        request.setShouldCache(false);
                        VectorApp.getInstance().addToRequestQueue(request, "user_delete_history");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Single-item path: the same request format, but with the row's product id as
                    // pid.
                    progressDialog = CustomProgressDialog.createProgressDialog(context, "cancelling your product...");
                    progressDialog.show();

                    final String orderid = orderIds.get(position);
                    final String pid = productIds.get(position);

                    try {
                        StringBuilder urlBuilder = new StringBuilder();

                        urlBuilder.append(LocalList.apiPathRead).append("jdshop.php?case=orderUpdate&rdm=0.3175825487155737&oid=").append(orderid).append("&pid=").append(pid).append("&wap=1&source=2&version=").append(LocalList.apiVersion).append("&native=1");

                        Request<JSONObject> request = new JsonObjectRequest(urlBuilder.toString(), new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response != null) {

                                        if (response.has("results") && response.get("results") instanceof JSONObject && response.getJSONObject("results") != null && response.getJSONObject("results").has("msg") && response.getJSONObject("results").get("msg") instanceof String && response.getJSONObject("results").getString("msg") != null && response.getJSONObject("results").getString("msg").trim().length() > 0) {
                                            if (response.getJSONObject("results").getString("msg").toLowerCase(Locale.getDefault()).contains("done")) {
                                                {

                                                    // Only this row is marked; the other items of the
                                                    // order keep their statuses.
                                                    statusCounts.set(position, 1);
                                                    adapter.notifyDataSetChanged();


                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }


                                            }
                                        }
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                LocalList.showToast(context, "Your Internet connection is unstable, Please try again later.");
                            }
                        });
                        request.setRetryPolicy(retryPolicy);
                        request.setShouldCache(false);
                        VectorApp.getInstance().addToRequestQueue(request, "user_delete_history");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The confirmation closes as soon as the request is queued; the result arrives
                // later in the listeners above.
                dialog.dismiss();


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Declining sends nothing and changes no state.
                dialog.dismiss();
            }
        });
        builder.show();


    }


}

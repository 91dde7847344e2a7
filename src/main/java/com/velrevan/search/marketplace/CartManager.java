/*
 * Sends marketplace cart requests and turns their responses into UI actions through a
 * CartCallback. addToCart builds the add form (device id, quantity, address, location, then every
 * extraData key), and postCartRequest queues it. handleCartResponse then branches on the returned
 * error code: a buy-now success opens the order summary, and a normal success tracks the lead,
 * runs the optional add-on request, broadcasts a cart intent and reports onCartAdded. Code 101
 * opens a dialog, and other codes show a toast. removeFromCart and requestCartUpdate use a
 * reactive call and only report count changes, while the single shared instance keeps the last
 * page models set for lead tracking.
 */
package com.velrevan.search.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.AddOnCartData;
import com.velrevan.search.marketplace.model.AddToCartModel;
import com.velrevan.search.marketplace.model.CartDataModel;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.marketplace.model.Product;
import com.velrevan.search.marketplace.model.Store;
import com.velrevan.search.marketplace.ui.AddToCartDialogFragment;
import com.velrevan.search.marketplace.ui.MarketPlaceOrderSummaryActivity;
import com.velrevan.search.marketplace.utils.AddOnBottomSheetUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartManager {
    private static CartManager instance;
    /**
     * Listing model used for lead tracking after a successful add. It takes precedence over
     * resultPage when both are set and is also passed to the 101 dialog. Because the singleton
     * holds it, it stays until the next setPageListModel call.
     */
    private MarketPlaceResultPageListModel pageListModel;
    /**
     * Search result page used for tracking only when pageListModel is null.
     */
    private ResultPageModel resultPage;
    /**
     * Holds the subscriptions created by requestCartUpdate until each one finishes.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private CartManager() {}

    /**
     * Creates the instance lazily. The method is synchronized so concurrent first calls cannot
     * create two managers and split the page models set on them.
     */
    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    public void addToCart(final Activity activity, final AddOnCartData addOnCartData, final boolean buyNow,
                          final boolean proceed, final String addrCity, final String addrArea,
                          final String addrPincode, final String addrId,
                          final String qty, final CartCallback callback, final SavedAddress savedAddress,
                          JSONObject extraData, final String lat, final String lng, final String source, final int postion) {
        // Analytics logging sits in its own try so that a failure there never stops the cart
        // request.
        try {
            LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
            hashMap.put("click", "add_to_cart");
            VectorApp.getInstance().logAnalyticsEvent(activity, hashMap, "add_to_cart");
        } catch (Exception ignored) {}
        try {
            // The listing add-to-cart event is sent only for normal adds with a real list
            // position. Buy-now, or a position of -1, skips it.
            if (!buyNow && postion != -1) {
                AddOnBottomSheetUtils.sendAddToCartEvent(extraData, postion, activity, qty, addrPincode, source);
            }
            // Progress is shown before the request. It is hidden in handleCartResponse, or in
            // postAddOnRequest's response when an add-on follows.
            callback.showProgress();
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            data.put("cart_action", "add");
            data.put("vertical", "marketplace");
            data.put("device_id", Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));
            data.put("quantity", qty);
            data.put("pincode", addrPincode);
            data.put("address_id", addrId);
            data.put("city", addrCity);
            data.put("lat", lat);
            data.put("long", lng);
            // Every extraData key is copied in its string form after the fixed keys. A key such as
            // quantity in extraData therefore replaces the value set above while keeping its
            // original place in the map. extraData must not be null, because its keys are read
            // unconditionally and an exception here ends the method before any request is queued.
            Iterator keys = extraData.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                try {
                    Object o = extraData.get(key);
                    o.toString();
                    data.put(key, o.toString());
                } catch (JSONException je) {
                    je.getMessage();
                }
            }
            // A blank or whitespace-only action URL is left out, so only a real add-on URL leads
            // to sendAddOn after a successful add.
            if (addOnCartData != null && addOnCartData.getActionUrl() != null && addOnCartData.getActionUrl().trim().length() > 0) {
                data.put("action_url", addOnCartData.getActionUrl());
            }
            // These markers are added only when their flags are true. buyNow also decides which
            // branch handleCartResponse takes.
            if (proceed) {
                data.put("proceed", "1");
            }
            if (buyNow) {
                data.put("type", "buy_now");
            }
            try {
                // The saved address is serialized to JSON only when it has an id. A serialization
                // failure is dropped, and the request goes out without the address.
                if (savedAddress != null && savedAddress.getAddressId() != null) {
                    data.put("delivery_addrdetail", new JSONObject(new Gson().toJson(savedAddress)).toString());
                }

            } catch (Exception ioe) {
            }
            // All address, location and tracking inputs are passed along so the response handler
            // can reuse them for tracking, the summary screen or the 101 dialog.
            postCartRequest(activity, addOnCartData, data, callback, "marketplaceAddToCart", addrCity,
                    addrArea, addrPincode, addrId, qty, buyNow, savedAddress, extraData, lat, lng, postion, source);

        } catch (Exception e) {
        }
    }


    /**
     * Tags the add-on request ADD_ON and forwards the cart response message so it can be shown
     * whichever way the add-on ends. Exceptions are swallowed.
     */
    public void sendAddOn(final String url, final LinkedHashMap<String, String> data, final CartCallback callback, String message) {
        try {
            postAddOnRequest(url, callback, "ADD_ON", data, message);
        } catch (Exception e) {

        }

    }

    /**
     * Dispatches a cart response. With buyNow, code 0 tracks a Buynow summary and opens
     * MarketPlaceOrderSummaryActivity with the returned order id, and code 105 asks the callback
     * to show popup105. Without buyNow, code 0 runs the success path, 101 shows the pincode-match
     * dialog and any other code shows the server message as a toast. A null response does nothing
     * in either branch.
     */
    public void handleCartResponse(final Activity activity, final AddOnCartData addOnCartData, final JSONObject response,
                                   final LinkedHashMap<String, String> data, final CartCallback callback,
                                   final String addrCity, final String addrArea, final String addrPincode,
                                   final String addrId, final String qty, boolean buyNow, final SavedAddress savedAddres,
                                   JSONObject extraData, final String lat, final String lng, final int position, final String source) {


            if (buyNow) {
                try {
                    if (response != null) {
                        // Progress is hidden before the code check, so every parsed buy-now
                        // outcome clears it.
                        callback.hideProgress();
                        AddToCartModel addToCartModel = VectorApp.getInstance().formParams.fromJson(response.toString(), AddToCartModel.class);

                        if (addToCartModel.getError().getCode().equals(0)) {
                            try {
                                // Tracking reads only the first product of the first store. Any
                                // parse or index failure is swallowed so the summary screen still
                                // opens.
                                JSONObject resultsJSONObject = response.optJSONObject("results");
                                JSONObject cartJSONObject = resultsJSONObject.optJSONObject("cart");
                                CartDataModel cartDataModel = VectorApp.getInstance().formParams.fromJson(cartJSONObject.toString(), CartDataModel.class);
                                Store store = cartDataModel.getStores().get(0);
                                Product product = store.getProducts().get(0);
                                String eventInfoStr = VectorApp.getInstance().formParams.toJson(product.getEventInfo());
                                JSONObject eventInfoJSON = new JSONObject(eventInfoStr);
                                JSONArray eventInfoArray = new JSONArray();
                                eventInfoArray.put(eventInfoJSON);
                                LeadsTracker tracker = LeadsTracker.getInstance();
                                tracker.setPincode(addrPincode);
                                // Joins the current category id and detail page tag with a pipe;
                                // for example, category 5 and tag pdp give 5|pdp.
                                String mCategoryDetailPageTag = HomepageUtils.categoryId + "|" + DeepLinkRouter.detailPageTag;
                                tracker.sendNewLeadsCallWithTrd("Buynow_summary", DeepLinkRouter.detailPageTag, addrCity, addrArea, "", "", "", mCategoryDetailPageTag, 0, eventInfoArray);
                            } catch (Exception e) {
                            }
                            Intent summary = new Intent(activity, MarketPlaceOrderSummaryActivity.class);
                            summary.putExtra("page", "summary");
                            summary.putExtra("from_page", DeepLinkRouter.detailPageTag);
                            summary.putExtra("mp_order_id", addToCartModel.getResults().getOrderid());
                            activity.startActivity(summary);
                            activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else if (addToCartModel.getError().getCode().equals(105)) {
                            callback.showPopupMessage("popup105");
                        }
                    }
                } catch (Exception e) {

                }

            } else {
                try {
                    if (response != null) {

                        AddToCartModel addToCartModel = VectorApp.getInstance().formParams.fromJson(response.toString(), AddToCartModel.class);
                        if (addToCartModel.getError().getCode().equals(0)) {

                            // Only one tracker call runs: a listing model wins over a result page,
                            // and with neither set nothing is tracked.
                            if (pageListModel != null) {
                                try {
                                    LeadsTracker tracker = LeadsTracker.getInstance();
                                    tracker.setPincode(addrPincode);
                                    tracker.sendClickTracker(pageListModel, "", position, "add_to_cart", source, addrCity, addrArea, extraData);
                                } catch (Exception e) {
                                }
                            } else if (resultPage != null) {
                                try {
                                    LeadsTracker tracker = LeadsTracker.getInstance();
                                    tracker.setPincode(addrPincode);
                                    ResultPageModel page = resultPage;
                                    tracker.trackResultPageCartEvent(page, "", position, "add_to_cart", source, addrCity, addrArea, extraData, page.getSearchId(), resultPage.getSessionId());
                                } catch (Exception e) {
                                }
                            }
                            // When there is an add-on URL, hiding progress and showing the message
                            // are left to the add-on response. Otherwise progress is hidden here,
                            // the server message is shown and the cart is refreshed.
                            if (data.get("action_url") != null && data.get("action_url").trim().length() > 0) {
                                sendAddOn(data.get("action_url"), data, callback, addToCartModel.getError().getMsg());
                            } else {
                                callback.hideProgress();
                                callback.showPopupMessage(addToCartModel.getError().getMsg());
                                callback.onCartRefresh();
                            }
                            // The counter bump, cart broadcast and cart page tracking run in both
                            // add-on branches. Their failures are swallowed so onCartAdded is
                            // still reached.
                            try {
                                VectorApp.getInstance().pageCount = VectorApp.getInstance().pageCount + 1;
                                Intent i = new Intent("justdial.intent.action.cart");
                                i.setAction("justdial.intent.action.cart");
                                VectorApp.getInstance().sendBroadcast(i);
                                AnalyticsTracker.getInstance().openCartPage(activity, null);
                            } catch (Exception e) {
                            }
                            // Runs right after any add-on request is queued, so it can fire before
                            // the add-on response arrives.
                            callback.onCartAdded();
                        } else if (addToCartModel.getError().getCode().equals(101)) {
                            // Code 101 hides progress and hands the dialog every add input. The
                            // dialog is shown only from a FragmentActivity host (an
                            // AppCompatActivity is one); otherwise nothing appears.
                            callback.hideProgress();
                            AddToCartDialogFragment addToCartDialogFragment = new AddToCartDialogFragment();
                            addToCartDialogFragment.setCancelable(true);
                            addToCartDialogFragment.setCartArguments(addToCartModel.getError().getMsg(),
                                    activity, addOnCartData, callback, addrCity, addrArea, addrPincode, addrId, qty, savedAddres, extraData, lat, lng, pageListModel);
                            if (activity instanceof AppCompatActivity) {
                                addToCartDialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "pincodematch");
                            } else if (activity instanceof FragmentActivity) {
                                addToCartDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "pincodematch");
                            }
                        } else {
                            // For any other error code, progress is hidden and the server message
                            // is shown as a toast and logged.
                            callback.hideProgress();
                            HomepageUtils.showCustomToast(activity, addToCartModel.getError().getMsg());
                            DebugLog.logInfo("product Detail", addToCartModel.getError().getMsg());
                        }
                    }
                } catch (Exception e) {
                }
            }

    }

    /**
     * The connection check comes first: when offline, only a toast appears, and no request is made
     * and no callback fires.
     */
    public void removeFromCart(final Activity activity, String productIds, String assignedTo, int position, CartCallback callback) {
        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

            // Removal sends the device id, the product ids string and the supplier. position is
            // carried through unchanged to onCartCountUpdated.
            String deviceId = Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("cart_action", "remove");
            params.put("vertical", "marketplace");
            params.put("type", "cart");
            params.put("device_id", deviceId);
            params.put("dc_pids", productIds);
            params.put("supplier_id", assignedTo);

            requestCartUpdate(params, "marketplaceremovecart", position, callback);

        } else {
            HomepageUtils.showToastSafely(activity, VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
        }
    }

    /**
     * Adds the common params and queues the add form under tag. A response is parsed to JSON and
     * handed to handleCartResponse with every original input. A parse failure, like an error
     * response, is printed and hides progress; an error response also shows a toast.
     */
    public void postCartRequest(final Activity activity, final AddOnCartData addOnCartData, final LinkedHashMap<String, String> params,
                                final CartCallback callback, String tag, final String addrCity,
                                final String addrArea, final String addrPincode, final String addrId, final String qty,
                                boolean buyNow, final SavedAddress savedAddres, final JSONObject extraData,
                                final String lat, final String lng, final int position, final String source) {
        HomepageUtils.addCommonParams(params);
        // the add-on url is not sent with the cart request, it is restored for the response handling
        final String actionUrl = params.get("action_url");
        try {
            params.remove("action_url");
        } catch (Exception e) {
        }

        Request<String> jsonRequest = new StringRequest(1, "https://shop.example/20march2020/mpcart.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The restored URL is what lets handleCartResponse decide whether an add-on
                    // request follows.
                    if (actionUrl != null && actionUrl.trim().length() > 0) {
                        params.put("action_url", actionUrl);
                    }
                    handleCartResponse(activity, addOnCartData, jsonObject, params, callback, addrCity,
                            addrArea, addrPincode, addrId, qty, buyNow, savedAddres, extraData, lat, lng, position, source);
                } catch (Throwable t) {
                    t.printStackTrace();
                    callback.hideProgress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                callback.hideProgress();
                HomepageUtils.showToastSafely(activity, VectorApp.getInstance().getResources().getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }

            // Returns the live params map rather than a copy, so the action_url removal above must
            // happen before queueing for the URL to stay out of the form.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // Uses the shared long retry policy. The tag event is published before queueing, and a
        // failure in that step is printed without stopping the request from being queued.
        jsonRequest.setRetryPolicy(VectorApp.longRetryPolicy);
        try {
            VectorApp.getInstance().publishEvent(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(jsonRequest, tag);
    }

    /**
     * Adds the common params, runs the update on the io scheduler and observes the result on the
     * main thread, so the callback runs on the UI thread.
     */
    public void requestCartUpdate(LinkedHashMap<String, String> params, String action, int position, final CartCallback callback) {
        HomepageUtils.addCommonParams(params);
        final Disposable[] subscription = new Disposable[1];
        subscription[0] = ApiUtils
                .getMarketPlaceJSon2020()
                .updateCart(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    releaseSubscription(subscription[0]);
                    try {
                        // Only an error code string equal to 0 reports the count change. Any other
                        // code, a missing error object or an exception leaves the callback
                        // untouched, and the error branch below never reaches it either.
                        String code = result.body().optJSONObject("error").optString("code");
                        if ("0".equals(code)) {
                            callback.onCartCountUpdated(position);
                        }
                    } catch (Exception e) {

                    }
                }, error -> {
                    releaseSubscription(subscription[0]);
                    String msg = "cart failed===" + error.getMessage();
                });
        if (!subscription[0].isDisposed()) {
            disposables.add(subscription[0]);
        }
    }

    private void releaseSubscription(Disposable subscription) {
        if (subscription != null) {
            disposables.delete(subscription);
        }
    }
    /**
     * Setting a listing model does not clear resultPage; the listing model simply wins while it is
     * set.
     */
    public void setPageListModel(MarketPlaceResultPageListModel model){
        pageListModel = model;
    }
    public void setResultPage(ResultPageModel model){
        resultPage = model;
    }

    /**
     * Queues a request for the add-on URL under the action tag, using the shared headers and retry
     * policy. On a response, progress is hidden first. A non-empty results object goes to
     * onAddOnSuccess with the cart message, while an absent or empty one shows that message as a
     * popup, and an exception still hides progress.
     */
    public void postAddOnRequest(String url, CartCallback callback, String action, LinkedHashMap params, String message) {
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0,
                url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    callback.hideProgress();
                    if (response.optJSONObject("results") != null && response.optJSONObject("results").length() > 0) {
                        callback.onAddOnSuccess(response, message);
                    } else {
                        callback.showPopupMessage(message);
                    }
                } catch (Throwable t) {
                    callback.hideProgress();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.hideProgress();
                callback.showPopupMessage(message);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }
        };
        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
        try {
            VectorApp.getInstance().publishEvent(action);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest, action);
    }
}

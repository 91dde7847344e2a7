/*
 * Sends the app's network requests for search, marketplace, wishlist, cart, autosuggest and video
 * screens from one lazily created singleton, and turns one kind of column-indexed search result
 * into ResultPageModel objects. Almost every request method first runs
 * HomepageUtils.addCommonParams on the caller's map. It then takes one of three paths: an RxJava
 * pipeline on an ApiUtils service, a call on a ResultPageService the caller supplies, or a
 * hand-built request queued through VectorApp. Results go back through ResponseListener, with the
 * caller's tag and the same map object, or through ImageActionCallback with an item position. The
 * RxJava subscriptions all go into one CompositeDisposable that the singleton shares across every
 * caller.
 */
package com.velrevan.search.jdmart;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageActionCallback;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.ProductDetails.RaiseDisputeFragment;
import com.velrevan.search.jdmart.model.BuyOnline;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.util.AppLogger2;


import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class keeps no state of its own beyond the shared disposable container. Methods can be
 * called in any order, and each call is independent of earlier ones apart from what the ApiUtils
 * services or VectorApp hold.
 */
public class JdMartApiManager {
    /**
     * Created on the first getInstance call and kept for the life of the process, so every screen
     * that uses the manager shares the same disposables container.
     */
    private static JdMartApiManager instance;
    /**
     * Every RxJava-based method below adds its subscription here and nothing in this class removes
     * them. Subscriptions from all callers therefore pile up in this one container, whatever
     * screen started them.
     */
    private CompositeDisposable disposables =new CompositeDisposable();
    /**
     * Synchronized so that two threads calling this for the first time at once cannot each see
     * null and build two instances, each with its own separate disposable container.
     */
    public static synchronized JdMartApiManager getInstance(){
        if(instance == null)
            instance = new JdMartApiManager();
        return instance;
    }

    /**
     * Sends getWishlist on the 2020 JSON service and reports to an ImageActionCallback instead of
     * a ResponseListener. On success the value of response.body() goes to onResponse2 with pos. On
     * any error the same pos goes to onItemSelected, so the caller can tell which row the request
     * belonged to. The map is not passed back.
     */
    public void fetchWishlist(LinkedHashMap<String,String> hashMap, final ImageActionCallback callback,final int pos){
        // Runs before the service call so that the common parameters are in the map when the
        // request is built. Any key the caller set that addCommonParams also writes takes whatever
        // value it leaves.
        HomepageUtils.addCommonParams(hashMap);
        // subscribeOn(Schedulers.io()) does the network work off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings both lambdas back to the Android main
        // thread. Callbacks can therefore touch views directly. The returned Disposable is added
        // to the shared container.
        disposables.add(ApiUtils.getAPIJSONService2020().getWishlist(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            AppLogger2.logMessage("getMPFetchWishlist URL " + response.raw().request().url());
            // Only response.body() and the position reach the callback. The logged value comes from
            // the same response object and is built first, so a throw while building the log stops
            // the callback from running.
            callback.onResponse2(response.body(),pos);
        }, error -> {
            callback.onItemSelected(pos);
        }));
    }
    /**
     * fetch auto-suggest response
     * @param service retrofit api service
     * @param hashMap request param data
     * @param listener callback
     * @param tag request tag
     */
    public void fetchAutosuggest(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Unlike the RxJava methods, this one uses the ResultPageService the caller passes in.
        // Which endpoint and host it reaches therefore depends on how the caller built that
        // service, not on ApiUtils.
        HomepageUtils.addCommonParams(hashMap);
        // getAutosuggest receives the map after the common parameters have been added, so the
        // request and the map later handed to the listener hold the same entries.
        Call<JSONObject> api = service.getAutosuggest(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // This log runs before and outside the try block, so an exception while building
                // it leaves onResponse before the listener is told anything.
                JdMartUtils.log("Alex autosuggest url:" + response.raw().request().url());
                // The try block catches and prints any exception thrown by the listener, so a
                // failure while the screen handles the result does not propagate out of
                // onResponse.
                try{
                    // The tag identifies the request to a listener that may have several in
                    // flight. The map is the same object the caller passed in, now holding the
                    // common parameters too.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On failure the listener gets only the tag. The Throwable and the map are
                // dropped, so the listener cannot tell why the call failed.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch auto-suggest response
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchAutosuggestLegacy(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Same flow as fetchAutosuggest but sent through getAutosuggestLegacy. Nothing is logged
        // before the listener is called.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getAutosuggestLegacy(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String url = "autosuggest url:" + response.raw().request().url();
                try{
                    // Exceptions thrown inside the listener are caught and printed here, as in the
                    // other callback-style methods.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure is reported by tag only, in the same way as the other autosuggest
                // variants.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch quotes response
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchQuotes(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Despite the method name, the request goes through service.insertB2b. The listener
        // receives whatever that call returns, along with the tag and the map.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.insertB2b(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    String url = "getQuotes===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code();
                    // The listener call sits inside the try, together with the string built from
                    // the response above it. A throw from either one is printed and the listener
                    // is not called again.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "gPlaces===" + t.getMessage();
                // Only the tag reaches the listener; the failure message is not forwarded.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * Asks logistics_wrap for shipping quotes (case "quote": pickup and delivery address, order
     * weight); the reply or the failure reaches the listener under tag, as in fetchQuotes.
     */
    public void fetchMarketplaceG3(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        HomepageUtils.addCommonParams(hashMap);
        service.fetchLogisticsWrap(hashMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    listener.onResponseSuccess(response.body(), tag, hashMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listener.onResponseFailure(tag);
            }
        });
    }

    /**
     * fetch product details
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchProductDetails(ResultPageService service, LinkedHashMap<String,String> hashMap, final RaiseDisputeFragment listener, final String tag){
        // Despite its name, this posts through submitDisputeReport. It reports straight to a
        // RaiseDisputeFragment, calling the same onResponseSuccess and onResponseFailure methods a
        // ResponseListener would receive, so only that fragment type can use it.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.submitDisputeReport(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    // Exceptions thrown by the fragment while it handles the result are caught and
                    // printed, not propagated.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // The fragment learns of the failure by tag only, with no error details.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch filter page data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchFilterPage(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getFilterPage on the 2020 JSON service. The RxJava chain delivers the result or
        // the failure on the main thread, and the subscription joins the shared disposables.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONService2020().getFilterPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("filter page url " + response.raw().request().url());
            // The map handed back is the caller's own object, so the listener sees the common
            // parameters that were added to it before the request.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // Every error from the pipeline, including a network error, is reported the same way,
            // by tag only.
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch marketplace data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceData(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Uses the marketplace 2020 service, not the general 2020 JSON service, so these requests
        // go to whatever base that ApiUtils accessor sets up.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceData(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Only the value of response.body() is passed on; no logging happens on this path.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }

    /**
     * fetch result supplier data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchResultSupplier(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Calls getResultPage on the 2020 JSON service. fetchResultPageStaging below uses the same
        // method name on the staging service.
        HomepageUtils.addCommonParams(hashMap);
        final String url = "here result hash map " + hashMap;
        disposables.add(ApiUtils.getAPIJSONService2020().getResultPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("result supplier url=>" +  response.raw().request().url());
            // The result is handed to the listener on the main thread, after the log line is built
            // from the same response.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // The failure callback runs first, and the error message is only put into a local
            // string afterwards.
            listener.onResponseFailure(tag);
            final String url2 = "tabsDatafailed===" + error.getMessage();
        }));

    }

    /**
     * fetch result page for staging
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchResultPageStaging(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Same getResultPage request as fetchResultSupplier, but sent through the 2019 staging
        // service accessor from ApiUtils.
        HomepageUtils.addCommonParams(hashMap);
        // The whole map, common parameters included, is logged before sending, so any values in it
        // end up in the log.
        JdMartUtils.log("result page url 123=>" + hashMap);
        disposables.add(ApiUtils.getAPIJSONService2019staging().getResultPage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("result page url=>" +  response.raw().request().url());
            // The listener gets the value of response.body(), the caller's tag and the map, on the
            // main thread.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch google places data
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchGooglePlaces(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Despite its name, this sends service.trackingData. Its callback body matches
        // fetchQuotes: the response is formatted into a local string inside the try, then passed
        // to the listener.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api= service.trackingData(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    String url = "gPlaces===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code();
                    // Inside the try, so an exception from the listener or from formatting the
                    // response is printed and swallowed.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "gPlaces===" + t.getMessage();
                // Failure reaches the listener by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * share the text and url from a share response
     *
     * @param response  response json data
     * @param act activity instance
     */
    public void shareResult(JSONObject response, Activity act){
        // The null and empty guard stops a missing or empty response before the nested lookup. A
        // non-empty response that has no results object leaves data null, so nothing is shared.
        if (response != null && response.length() > 0) {
            // Reads results.data. optJSONObject returns null for a missing or non-object value,
            // and the data null check below covers the inner lookup.
            JSONObject results = response.optJSONObject("results");
            JSONObject data = results != null ? results.optJSONObject("data") : null;

            String url =("onshare response : " + data);

            if (data != null && data.length() > 0) {
                // optString returns an empty string when a key is absent, so a share is still
                // attempted with an empty URL or text if the server leaves one out.
                String share_text = data.optString("share_text");
                String share_url = data.optString("share_url");
                try {
                    // Passes the activity, URL and text to ShareManager with fixed extra
                    // arguments. Any exception from the share call is swallowed, so the caller
                    // gets no sign that sharing failed.
                    ShareManager.getInstance().share(act,share_url,share_text,"", "3", null, false);
                }catch (Exception ex){}
            }
        }
    }
    /**
     * fetch popular searches data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchPopularSearches(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Uses the base JSON service from ApiUtils, not the 2020 or marketplace services, for the
        // popular searches request.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONService().getPopularSearches(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {

            // Several parts of the response are joined into one log line before the listener runs,
            // on the main thread.
            JdMartUtils.log("popular search===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code());
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // The listener is told by tag; the error message goes only into an unused local string
            // after that call.
            listener.onResponseFailure(tag);
            final String url = "tabsDatafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch auto-suggest response
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchAutosuggestRetry(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Identical to fetchAutosuggest except that the request goes through getAutosuggestRetry
        // on the supplied service.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getAutosuggestRetry(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Logged before the try, so a throw here skips the listener call.
                JdMartUtils.log("Alex autosuggest url:" + response.raw().request().url());
                try{
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * Checks typed text for words that may not be posted (checkBadWord.php); the reply's
     * isBadWord is "0" for text that may be used.
     */
    public void verifyText(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONServiceJDMART().checkBadWord(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                response -> listener.onResponseSuccess(response.body(), tag, hashMap),
                error -> listener.onResponseFailure(tag)));
    }

    /**
     * fetch jdmart tabs data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchJdMartTabs(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Uses the JDMART accessor from ApiUtils. fetchJdMartBeta below runs the same callback
        // body against a different service and request method.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONServiceJDMART().getJdMartTabs(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Two log lines are written, including the full value of response.body(), before the
            // listener gets the result on the main thread.
            JdMartUtils.log("JdMart tabsData===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code());
            JdMartUtils.log("JdMart tabsData jdmarmain=>" + String.valueOf(response.body()));
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // The listener hears of the failure before the error text is put into a local string.
            listener.onResponseFailure(tag);
            final String url = "tabs Datafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch data with wap, source and mobtyp set to 3
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchTabsWithDefaults(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Common parameters go in first so that the three puts below come after them.
        HomepageUtils.addCommonParams(hashMap);
        // LinkedHashMap.put replaces any existing value for the key and keeps its original
        // position. Whatever the caller or addCommonParams left under wap, source or mobtyp is
        // overwritten with "3" before the map reaches getPageData.
        hashMap.put("wap", "3");
        hashMap.put("source", "3");
        hashMap.put("mobtyp", "3");
        // Sends getPageData on the 2020 JSON service with the overridden map. The listener later
        // receives the same map, so it sees the "3" values.
        disposables.add(ApiUtils.getAPIJSONService2020().getPageData(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            String url = "data received " + response.raw().request().url() + " " + response.body();
            // On success the listener gets the value of response.body(), the tag and the modified
            // map.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch filter page data
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchFilterPageRetrofit(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag,final int pos){
        // The pos argument is accepted but not read. Only the tag tells the listener which request
        // answered.
        HomepageUtils.addCommonParams(hashMap);
        // getFilterPageData is called on the caller's service, unlike fetchFilterPage, which uses
        // the 2020 JSON service from ApiUtils.
        Call<JSONObject> api = service.getFilterPageData(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    // The log line is inside the try, so a failure while building it is printed
                    // and the listener is not called.
                    JdMartUtils.log("inside filter page url=>" + response.raw().request().url() + " " + response);
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * remove from cart
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void removeFromCart(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends removeCartItem on the marketplace 2020 service. removeFromCartAsync below sends
        // the same call without the log line and without the failure string.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().removeCartItem(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("Market Place Remove Cart URL " + response.raw().request().url());
            // The listener receives the result, the tag and the map with its common parameters, on
            // the main thread.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // The listener is called before the local failure string is built from the error
            // message.
            listener.onResponseFailure(tag);
            final String url = "cart failed===" + error.getMessage();
        }));
    }
    /**
     * fetch wishlist data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      item position
     */
    public void fetchWishlistAlt(LinkedHashMap<String,String> hashMap, final ImageActionCallback listener,final int tag){
        // Despite the name, this sends updateWishlist. As with fetchWishlist, the int parameter
        // named tag is an item position, not a string tag.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONService2020().updateWishlist(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Success passes the value of response.body() and the position to onResponse2. Failure
            // passes the same position to onItemSelected, so the caller can match either outcome
            // to its row.
            listener.onResponse2(response.body(),tag);
        }, error -> {
            listener.onItemSelected(tag);
        }));
    }
    /**
     * fetch marketplace products data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceItems(LinkedHashMap<String,String> hashMap, final ResponseListener listener,final String tag){
        // Sends getMarketplaceItems on the marketplace 2020 service, with no logging on either
        // path.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceItems(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // Result, tag and map are delivered on the main thread.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * remove from cart
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void removeFromCartAsync(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends exactly the same removeCartItem request as removeFromCart; only the logging
        // differs.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().removeCartItem(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // On success the listener gets the value of response.body(), the tag and the map.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * parse the result rows into models and append their doc ids to docIdList.
     * A row that fails to parse ends the parsing; the ids collected so far are returned.
     *
     * @param response  response json data
     * @param result  list the parsed models are added to
     * @param resultMap  map of doc id to parsed model
     * @param docIdList  doc ids collected so far
     */
    public String parseProductList(JSONObject response, ArrayList<ResultPageModel> result, LinkedHashMap<String, ResultPageModel> resultMap, String docIdList){
        // One outer try covers the whole parse. Any exception that is not caught by an inner try,
        // such as a missing results object or a data row that is not an array, ends the loop. The
        // models already added stay in result and resultMap, and the docIdList built so far is
        // returned.
        try {
            // Each row in data is a JSONArray whose positions line up with the names in columns.
            // Every field below is found by looking up its name's index in columnNames and reading
            // that index in the row.
            JSONArray columnNamesArray = response.optJSONObject("results").optJSONArray("columns");
            JSONArray data = response.optJSONObject("results").optJSONArray("data");
            ArrayList<String> columnNames = new ArrayList<>();
            // columnNames keeps the server's column order, so indexOf gives the row position of
            // each named column. If a name repeats, the first occurrence wins.
            for (int i = 0; i < columnNamesArray.length(); i++) {
                columnNames.add(columnNamesArray.optString(i));
            }
            ArrayList<Integer> adwordPos = new ArrayList<>();
            try {
                JSONObject adPos = response.optJSONObject("adword_pos");
                Iterator<String> iterator = adPos.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    if (adPos.get(key) instanceof String) {
                        adwordPos.add(Integer.parseInt(key));
                    }
                }
                Collections.sort(adwordPos);
            } catch (Exception e) {
            }
            // Rows are handled in server order, so result keeps that order too.
            boolean firstId = true;
            for (int i = 0; i < data.length(); i++) {
                JSONArray dataArray = data.optJSONArray(i);
                ResultPageModel resultPageModel = new ResultPageModel();
                // Rows with a blank docid are skipped entirely. If the columns have no docid at
                // all, indexOf returns -1 and optString(-1, "") yields an empty string, so every
                // row is skipped and docIdList comes back unchanged.
                if (dataArray.optString(columnNames.indexOf("docid"), "").trim().length() > 0) {

                    // A comma goes before every id except the first one added here. Example: with
                    // docIdList passed in as "" and rows with docids 12 and 34, the string becomes
                    // "12" and then "12,34". A caller that passes "9," gets "9,12,34".
                    if (firstId) {
                        docIdList += dataArray.optString(columnNames.indexOf("docid"));
                        firstId = false;
                    } else {
                        docIdList += "," + dataArray.optString(columnNames.indexOf("docid"));
                    }
                    // For a column name not present in columns, indexOf returns -1 and the opt
                    // calls on the row return their fallback, an empty string here or 0 for
                    // optInt. Missing columns therefore leave fields empty instead of failing.
                    resultPageModel.setOrigImage(dataArray.optString(columnNames.indexOf("orig_image"), ""));
                    // The title is set to the docid, and getTitle is later used as the resultMap
                    // key, so the map is keyed by docid.
                    resultPageModel.setTitle(dataArray.optString(columnNames.indexOf("docid")));
                    resultPageModel.setCategoryId(dataArray.optString(columnNames.indexOf("ncatid")));
                    resultPageModel.setName(dataArray.optString(columnNames.indexOf("name")));
                    resultPageModel.setNameLine(dataArray.optString(columnNames.indexOf("nameln")));
                    // The distance column feeds setSearchPrefix. Below, NewAddress feeds both
                    // setPhone and setAddress, so both model fields read the same column.
                    resultPageModel.setSearchPrefix(dataArray.optString(columnNames.indexOf("distance")));
                    resultPageModel.setPhone(dataArray.optString(columnNames.indexOf("NewAddress")));
                    resultPageModel.setAddress(dataArray.optString(columnNames.indexOf("NewAddress")));
                    resultPageModel.setAddressLine(dataArray.optString(columnNames.indexOf("NewAddressln")));
                    resultPageModel.setLat(dataArray.optString(columnNames.indexOf("lat")));
                    resultPageModel.setLon(dataArray.optString(columnNames.indexOf("lon")));
                    resultPageModel.setPaidStatus(dataArray.optString(columnNames.indexOf("paidStatus")));
                    resultPageModel.setCompRating(dataArray.optString(columnNames.indexOf("compRating")));
                    resultPageModel.setVerified(dataArray.optString(columnNames.indexOf("verified")));
                    resultPageModel.setRateThis(dataArray.optString(columnNames.indexOf("rateThis")));
                    resultPageModel.setPdg(dataArray.optString(columnNames.indexOf("pdg")));
                    resultPageModel.setRelatedCategory(dataArray.optString(columnNames.indexOf("mappointer")));
                    // opstring is stored only when the cell holds a JSON object, as that object's
                    // JSON text. Any other value leaves the model's op string unset.
                    if (dataArray.opt(columnNames.indexOf("opstring")) != null && dataArray.opt(columnNames.indexOf("opstring")) instanceof JSONObject && dataArray.optJSONObject(columnNames.indexOf("opstring")) != null)
                        resultPageModel.setOpString(dataArray.optJSONObject(columnNames.indexOf("opstring")).toString());
                    resultPageModel.setArea(dataArray.optString(columnNames.indexOf("area")));
                    // optInt returns 0 when opennow is missing or not numeric, so such rows come
                    // out with an open-now value of 0.
                    resultPageModel.setOpenNow(dataArray.optInt(columnNames.indexOf("opennow")));
                    resultPageModel.setType(dataArray.optString(columnNames.indexOf("type")));
                    resultPageModel.setVNumber(dataArray.optString(columnNames.indexOf("VNumber")));
                    resultPageModel.setTotalReviews(dataArray.optString(columnNames.indexOf("totalReviews")));
                    resultPageModel.setVideo(dataArray.optString(columnNames.indexOf("video")));
                    resultPageModel.setCity(dataArray.optString(columnNames.indexOf("city")));
                    resultPageModel.setThumbnail(dataArray.optString(columnNames.indexOf("thumbnail")));
                    resultPageModel.setVThumb(dataArray.optString(columnNames.indexOf("v_thum")));
                    resultPageModel.setFollowing(dataArray.optString(columnNames.indexOf("isFollowing")));
                    resultPageModel.setCanCall(dataArray.optString(columnNames.indexOf("cancall")));
                    resultPageModel.setCallALocation(dataArray.optString(columnNames.indexOf("callalocation")));
                    resultPageModel.setIdx(dataArray.optString(columnNames.indexOf("idx")));

                    // These four setters share one try, so an exception in one skips the ones
                    // after it without stopping the row. wpurl is also assigned again further
                    // down.
                    try{
                        resultPageModel.setSellerCountText(dataArray.optString(columnNames.indexOf("sellercnttext")));
                        resultPageModel.setWpUrl(dataArray.optString(columnNames.indexOf("wpurl")));
                        resultPageModel.setMoq(dataArray.optString(columnNames.indexOf("moq")));
                        resultPageModel.setMoqUnit(dataArray.optString(columnNames.indexOf("moqunit")));
                    }catch (Exception ex){}

                    try{
                        // buyOnline is converted only when the cell is a JSON object. Its JSON text
                        // and BuyOnline.class are passed to formParams.fromJson, and any exception
                        // is ignored, so the row keeps no buy-online value.
                        if(dataArray.opt(columnNames.indexOf("buyOnline")) != null && dataArray.opt(columnNames.indexOf("buyOnline")) instanceof JSONObject) {
                            JSONObject object = dataArray.optJSONObject(columnNames.indexOf("buyOnline"));
                            resultPageModel.onBuyOnline(VectorApp.getInstance().formParams.fromJson(object.toString(),BuyOnline.class));
                        }
                    }catch (Exception EX){}

                    try{
                        // If linefive is a JSON object, it is mapped to a LineFiveObject through
                        // formParams.fromJson. Otherwise the cell's text is kept through
                        // setLineFiveRaw, so a plain string cell still reaches the model.
                        if(dataArray.opt(columnNames.indexOf("linefive")) != null && dataArray.opt(columnNames.indexOf("linefive")) instanceof JSONObject){
                            JSONObject object = dataArray.optJSONObject(columnNames.indexOf("linefive"));
                            resultPageModel.setLineFiveObject(VectorApp.getInstance().formParams.fromJson(object.toString(),LineFiveObject.class));
                        }else{
                            resultPageModel.setLineFiveRaw(dataArray.optString(columnNames.indexOf("linefive")));
                        }
                    }catch (Exception ex){}

                    resultPageModel.setLineFiveColor(dataArray.optString(columnNames.indexOf("linefivecolor")));
                    resultPageModel.setNewAdd(dataArray.optString(columnNames.indexOf("newadd")));
                    resultPageModel.setPhotoCount(dataArray.optString(columnNames.indexOf("photocnt")));
                    resultPageModel.setNewAddColor(dataArray.optString(columnNames.indexOf("newaddcolor")));
                    resultPageModel.setPriceSeparator(dataArray.optString(columnNames.indexOf("p_separator")));
                    // Assigns wpurl a second time. Since both assignments read the same column,
                    // the value is the same and this later call is the one that stands.
                    resultPageModel.setWpUrl(dataArray.optString(columnNames.indexOf("wpurl")));
                    resultPageModel.setRfqLink(dataArray.optString(columnNames.indexOf("rfqlink")));
                    resultPageModel.setCompName(dataArray.optString(columnNames.indexOf("compName")));
                    resultPageModel.setPid(dataArray.optString(columnNames.indexOf("pid")));
                    // compName feeds both setCompName and setCompanyName. isFollowing is likewise
                    // assigned a second time below with the same column.
                    resultPageModel.setCompanyName(dataArray.optString(columnNames.indexOf("compName")));
                    resultPageModel.setAskMobile(dataArray.optString(columnNames.indexOf("ask_mobile")));
                    resultPageModel.setProductDesc(dataArray.optString(columnNames.indexOf("pdesc")));
                    resultPageModel.setProductDescText(dataArray.optString(columnNames.indexOf("pdesc_text")));
                    resultPageModel.setSpecs(dataArray.optString(columnNames.indexOf("specs")));
                    resultPageModel.setSmsEmailLink(dataArray.optString(columnNames.indexOf("smsemaillink")));
                    resultPageModel.setCid(dataArray.optString(columnNames.indexOf("cid")));
                    resultPageModel.setFollowing(dataArray.optString(columnNames.indexOf("isFollowing")));

                    try{
                        resultPageModel.setNoPrice(dataArray.optString(columnNames.indexOf("noprice")));
                    }catch (Exception exx){}

                    resultPageModel.setDisBold(dataArray.optString(columnNames.indexOf("disbold")));
                    resultPageModel.setVerticalName(dataArray.optString(columnNames.indexOf("vertical_name")));
                    resultPageModel.setPeOffer(dataArray.optString(columnNames.indexOf("pe_offer")));
                    try {
                        // pharmacy_data comes from the top-level response, not the row. The same
                        // object is therefore mapped, with a new Gson instance each time, and
                        // attached to every parsed row.
                        if (response != null) {
                            if (response.optJSONObject("pharmacy_data") != null) {
                                resultPageModel.setPharmacyData(new Gson().fromJson(
                                        response.optJSONObject("pharmacy_data").toString(), ActionButton.class));
                            }
                        }
                    }catch (Exception ex){
                    }
                    // vertical must be a JSON object containing a sub-object under the key from
                    // resultPageModel.getVerticalKey(). That call runs after the setters above, so
                    // the key is read from the model as it stands by this point.
                    if (dataArray.opt(columnNames.indexOf("vertical")) != null && dataArray.opt(columnNames.indexOf("vertical")) instanceof JSONObject && dataArray.optJSONObject(columnNames.indexOf("vertical")) != null
                            && dataArray.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(resultPageModel.getVerticalKey()) != null) {
                        // If that sub-object has no actionurl array, verticalData is null. The
                        // loop is then skipped and the actions list stays empty.
                        JSONArray verticalData = dataArray.optJSONObject(columnNames.indexOf("vertical")).optJSONObject(resultPageModel.getVerticalKey()).optJSONArray("actionurl");
                        ArrayList<SearchParam> searchParams = new ArrayList<>();
                        for (int verticalItem = 0; verticalData != null && verticalItem < verticalData.length(); verticalItem++) {
                            JSONObject verticalitem = verticalData.optJSONObject(verticalItem);
                            SearchParam searchParam = new SearchParam();
                            // Each actionurl entry becomes a SearchParam: button_text becomes the
                            // key and button_url the value, both defaulting to empty strings. Its
                            // val array, when non-empty, becomes the options list.
                            searchParam.setKey(verticalitem.optString("button_text", ""));
                            searchParam.setValue(verticalitem.optString("button_url", ""));
                            if (verticalitem.optJSONArray("val") != null && verticalitem.optJSONArray("val").length() > 0) {
                                ArrayList<String> options = new ArrayList<>();
                                for (int optionsLoop = 0; optionsLoop < verticalitem.optJSONArray("val").length(); optionsLoop++) {
                                    options.add(verticalitem.optJSONArray("val").optString(optionsLoop));
                                }
                                searchParam.setOptions(options);
                            }
                            searchParams.add(searchParam);
                        }
                        resultPageModel.setVerticalActions(searchParams);
                    }
                    // viewchange entries are read with optInt, so any non-numeric entry is stored
                    // as 0. Example: [3,"x"] gives the list [3, 0].
                    if (dataArray.optJSONArray(columnNames.indexOf("viewchange")) != null) {
                        ArrayList<Integer> viewChangeIds = new ArrayList<>();
                        for (int viewChangeLoop = 0; viewChangeLoop < dataArray.optJSONArray(columnNames.indexOf("viewchange")).length(); viewChangeLoop++) {
                            viewChangeIds.add(dataArray.optJSONArray(columnNames.indexOf("viewchange")).optInt(viewChangeLoop));
                        }
                        resultPageModel.setViewChange(viewChangeIds);
                    }
                    // dimages entries are read with optString, so every entry is kept as text,
                    // non-string ones included.
                    if (dataArray.optJSONArray(columnNames.indexOf("dimages")) != null) {
                        ArrayList<String> detailImages = new ArrayList<>();
                        for (int detailImageLoop = 0; detailImageLoop < dataArray.optJSONArray(columnNames.indexOf("dimages")).length(); detailImageLoop++) {
                            detailImages.add(dataArray.optJSONArray(columnNames.indexOf("dimages")).optString(detailImageLoop));
                        }
                        resultPageModel.setDetailImages(detailImages);
                    }
                    // Each vertical_data object is mapped to a VerticalDataBean, and null results
                    // are skipped. The original array is also stored raw next to the mapped list.
                    if(dataArray.optJSONArray(columnNames.indexOf("vertical_data")) != null) {
                        try {
                            Gson jsonMapper = new Gson();
                            JSONArray jsonArray = dataArray.optJSONArray(columnNames.indexOf("vertical_data"));
                            // jsonArray cannot be null here because of the check above. An entry
                            // that is not an object makes optJSONObject return null, and its
                            // toString throws into the local catch, which leaves vertical data
                            // unset for this row.
                            if (jsonArray != null && !jsonArray.toString().isEmpty() && jsonArray.length()>0) {
                                ArrayList<VerticalDataBean> list = new ArrayList<>();
                                VerticalDataBean verticalDataBean;
                                for (int verticalLoop = 0; verticalLoop < jsonArray.length(); verticalLoop++) {
                                    verticalDataBean = jsonMapper.fromJson(jsonArray.optJSONObject(verticalLoop).toString(), VerticalDataBean.class);
                                    if (verticalDataBean != null)
                                        list.add(verticalDataBean);

                                }
                                resultPageModel.setVerticalData(list);
                                resultPageModel.setVerticalDataRaw(jsonArray);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    resultPageModel.setTotJdReviews(dataArray.optString(columnNames.indexOf("totJdReviews")));
                    // The catalogue cell is used only when it is a JSON object. Each of dn,
                    // thumbnails and res is read only when it is present as a non-empty array.
                    if (dataArray.opt(columnNames.indexOf("catalogue")) != null && dataArray.opt(columnNames.indexOf("catalogue")) instanceof JSONObject && dataArray.optJSONObject(columnNames.indexOf("catalogue")) != null) {
                        JSONObject object = dataArray.optJSONObject(columnNames.indexOf("catalogue"));
                        CatalogueInfo catalogueInfo = new CatalogueInfo();
                        // has() is checked before get() because get throws for a missing key. The
                        // instanceof check stops a non-array value from being read as a list.
                        if(object.has("dn") && object.get("dn") instanceof JSONArray && object.optJSONArray("dn") != null && object.optJSONArray("dn").length()>0){
                            ArrayList<String> dn = new ArrayList<>();
                            for(int dnloop = 0;dnloop < object.optJSONArray("dn").length(); dnloop++){
                                dn.add(object.optJSONArray("dn").optString(dnloop));
                            }
                            catalogueInfo.setDn(dn);
                        }
                        if(object.has("thumbnails") && object.get("thumbnails") instanceof JSONArray && object.optJSONArray("thumbnails") != null && object.optJSONArray("thumbnails").length()>0){
                            ArrayList<String> dn = new ArrayList<>();
                            for(int dnloop = 0;dnloop < object.optJSONArray("thumbnails").length(); dnloop++){
                                dn.add(object.optJSONArray("thumbnails").optString(dnloop));
                            }
                            catalogueInfo.setThumbnails(dn);
                        }
                        if(object.has("res") && object.get("res") instanceof JSONArray && object.optJSONArray("res") != null && object.optJSONArray("res").length()>0){
                            ArrayList<CatalogueItem> resList = new ArrayList<>();
                            for(int dnloop = 0;dnloop < object.optJSONArray("res").length(); dnloop++){
                                CatalogueItem catalogueItem = new CatalogueItem();
                                // Each res entry is kept as text and wrapped in its own
                                // CatalogueItem. Example: ["a","b"] gives two items holding "a"
                                // and "b".
                                catalogueItem.setRes(object.optJSONArray("res").optString(dnloop));
                                resList.add(catalogueItem);
                            }
                            catalogueInfo.setResList(resList);
                        }
                        // tot defaults to 0 when it is missing or not numeric.
                        catalogueInfo.setTotal(object.optInt("tot",0));
                        resultPageModel.setCatalogue(catalogueInfo);
                    }
                    // attr_data fills a separate SearchPageModel. node1 and node2 become the
                    // category id and name, and node1font and node2font become the label and hint.
                    if (dataArray.opt(columnNames.indexOf("attr_data")) != null && dataArray.opt(columnNames.indexOf("attr_data")) instanceof JSONObject && dataArray.optJSONObject(columnNames.indexOf("attr_data")) != null) {
                        JSONObject object = dataArray.optJSONObject(columnNames.indexOf("attr_data"));
                        SearchPageModel pageData = new SearchPageModel();
                        pageData.setCategoryId(object.optString("node1", ""));
                        pageData.setCategoryName(object.optString("node2", ""));
                        // strikeprice is the one attr_data field that goes onto the row model
                        // itself rather than onto pageData.
                        resultPageModel.setStrikePrice(object.optString("strikeprice", ""));
                        pageData.setLabel(object.optString("node1font", ""));
                        pageData.setHint(object.optString("node2font", ""));
                        if (object.optJSONObject("node1color") != null) {
                            PageMeta pageMeta = new PageMeta();
                            pageMeta.setValue(object.optJSONObject("node1color").optString("colour", ""));
                            // The img value defaults to "0" when absent, and that string is passed
                            // to notifyUpdate.
                            pageMeta.notifyUpdate(object.optJSONObject("node1color").optString("img", "0"));
                            pageData.setPageMeta(pageMeta);
                        }
                        try {
                            // node3 is read by position: index 0 is the subtitle, 1 the icon URL,
                            // 2 the header text and 3 the footer. Later entries are ignored.
                            // Example: ["a","b"] sets only the subtitle to a and the icon URL to
                            // b.
                            JSONArray moreData = object.optJSONArray("node3");
                            if (moreData != null && moreData.length() > 0) {
                                for (int moreItem = 0; moreItem < moreData.length(); moreItem++) {
                                    if (moreItem == 0) {
                                        pageData.setSubtitle(moreData.optString(moreItem));
                                    } else if (moreItem == 1) {
                                        pageData.setIconUrl(moreData.optString(moreItem));
                                    } else if (moreItem == 2) {
                                        pageData.setHeaderText(moreData.optString(moreItem));
                                    } else if (moreItem == 3) {
                                        pageData.setFooter(moreData.optString(moreItem));
                                    }
                                }
                            }
                        } catch (Exception exa) {
                        }
                        resultPageModel.setAttrData(pageData);
                    }
                    try{
                        // vid_node is tried first as an object. If the cell is an array,
                        // optJSONObject returns null here and only the array branch below applies.
                        if(dataArray.optJSONObject(columnNames.indexOf("vid_node")) != null){
                            JSONObject object = dataArray.optJSONObject(columnNames.indexOf("vid_node"));
                            if(object != null) {
                                VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(object.toString(), VideoItem.class);
                                resultPageModel.setVideoNode(videoItem);
                            }
                        }
                    }catch (Exception ex){}

                    try{
                        // In the array form only the first element is used. An empty array or a
                        // non-object first element leaves the video node unset.
                        if(dataArray.optJSONArray(columnNames.indexOf("vid_node")) != null){
                            JSONObject object = dataArray.optJSONArray(columnNames.indexOf("vid_node")).optJSONObject(0);
                            if(object != null) {
                                VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(object.toString(), VideoItem.class);
                                resultPageModel.setVideoNode(videoItem);
                            }
                        }
                    }catch (Exception ex){}

                    // favflag defaults to 0 when it is missing or not numeric.
                    resultPageModel.setFavFlag(dataArray.optInt(columnNames.indexOf("favflag")));
                    resultPageModel.setPriceRange(dataArray.optString(columnNames.indexOf("pricerange")));
                    resultPageModel.setDiscountOffer(dataArray.optString(columnNames.indexOf("discount_Offer")));
                    resultPageModel.setJadooPic(dataArray.optString(columnNames.indexOf("Jadoopic")));

                    // The an object becomes an ActionInfo from its t, m and l keys, each
                    // defaulting to an empty string.
                    if (dataArray.opt(columnNames.indexOf("an")) != null && dataArray.opt(columnNames.indexOf("an")) instanceof JSONObject && dataArray.optJSONObject(columnNames.indexOf("an")) != null) {
                        ActionInfo actionInfo = new ActionInfo();
                        JSONObject object = dataArray.optJSONObject(columnNames.indexOf("an"));
                        actionInfo.setTitle(object.optString("t", ""));
                        actionInfo.setMessage(object.optString("m", ""));
                        actionInfo.setLink(object.optString("l", ""));
                        resultPageModel.setActionInfo(actionInfo);
                    }

                    try {
                        // specs was already stored as text through setSpecs. When the cell is a
                        // non-empty array, each object entry is also mapped to a
                        // ProductResultPageSpecsList, and the list is set only if at least one
                        // entry was mapped.
                        if(dataArray.optJSONArray(columnNames.indexOf("specs")) != null && dataArray.optJSONArray(columnNames.indexOf("specs")).length()>0){
                            JSONArray speclist = dataArray.optJSONArray(columnNames.indexOf("specs"));
                            List<ProductResultPageSpecsList> productSpecItems = new ArrayList<>();
                            for(int specLoop = 0;specLoop<speclist.length();specLoop++){
                                JSONObject object = speclist.optJSONObject(specLoop);
                                if(object!=null){
                                    ProductResultPageSpecsList specItem = VectorApp.getInstance().formParams.fromJson(object.toString(),ProductResultPageSpecsList.class);
                                    productSpecItems.add(specItem);
                                }
                            }
                            if(productSpecItems.size()>0){
                                resultPageModel.setProductSpecs(productSpecItems);
                            }
                        }
                    }catch (Exception ex){}

                    try {
                        // Blank or whitespace-only tab_details entries are dropped. Tab details
                        // are set only when at least one non-blank entry remains.
                        if(dataArray.optJSONArray(columnNames.indexOf("tab_details")) != null && dataArray.optJSONArray(columnNames.indexOf("tab_details")).length()>0){
                            JSONArray tabDetails = dataArray.optJSONArray(columnNames.indexOf("tab_details"));
                            ArrayList<String> productSpecItems = new ArrayList<>();
                            for(int tabLoop = 0;tabLoop<tabDetails.length();tabLoop++){
                                String object = tabDetails.getString(tabLoop);
                                if(object!=null && object.trim().length()>0)
                                    productSpecItems.add(object);
                            }
                            if(productSpecItems.size()>0){
                                resultPageModel.setTabDetails(productSpecItems);
                            }
                        }
                    }catch (Exception ex){ex.printStackTrace();}

                    try {
                        // carryforward uses the same rule: blank entries are dropped, and the list
                        // is set only when it is non-empty.
                        if(dataArray.optJSONArray(columnNames.indexOf("carryforward")) != null && dataArray.optJSONArray(columnNames.indexOf("carryforward")).length()>0){
                            JSONArray tabDetails = dataArray.optJSONArray(columnNames.indexOf("carryforward"));
                            ArrayList<String> productSpecItems = new ArrayList<>();
                            for(int tabLoop = 0;tabLoop<tabDetails.length();tabLoop++){
                                String object = tabDetails.getString(tabLoop);
                                if(object!=null && object.trim().length()>0)
                                    productSpecItems.add(object);
                            }
                            if(productSpecItems.size()>0){
                                resultPageModel.setCarryForward(productSpecItems);
                            }
                        }
                    }catch (Exception ex){ex.printStackTrace();}


                    resultPageModel.setShareUrl(dataArray.optString(columnNames.indexOf("sharedt_url")));
                    // A repeated docid replaces the earlier entry in resultMap, but both models
                    // stay in result, so the list can be longer than the map.
                    resultMap.put(resultPageModel.getTitle(), resultPageModel);
                    result.add(resultPageModel);
                }
            }
        } catch (Exception exxx) {
        }

        // Returns the accumulated id string. On an early exception it holds only the ids of rows
        // reached before the failure.
        return docIdList;
    }
    /**
     * fetch google places data
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchGooglePlacesAlt(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Despite the name, this sends service.fetchUserBooking. The callback body matches
        // fetchGooglePlaces.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.fetchUserBooking(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    String url = "gPlaces===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code();
                    // The listener is called inside the try, after the response has been formatted
                    // into a local string.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                final String url = "gPlaces===" + t.getMessage();
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch marketplace page data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplacePage(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplacePage on the marketplace 2020 service, with no logging.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplacePage(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // The listener receives the result on the main thread.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * send a GET request to the given url
     *
     * @param url url for get request
     * @param listener callback
     * @param tag      request tag
     * @param hashMap  request param data
     */
    public void sendGetRequest(String url,final ResponseListener listener,final String tag,LinkedHashMap hashMap){
        // No common parameters are added, and the url is used exactly as passed. The map is only
        // handed back to the listener, untyped, and is not sent with the request.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0, url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The log and the listener call share the try, which catches Throwable, so
                    // even errors thrown by the listener are printed and not propagated.
                    JdMartUtils.log(this.getClass().getSimpleName()+" get neoUploadAddressBookCall :  url:" + response);
                    listener.onResponseSuccess(response,tag,hashMap);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String error_msg= ("sendFcmKeyToServer error message=" + error.getMessage());
                error.printStackTrace();
                error_msg += error.getMessage();
                // The listener is told by tag only; the error is printed, not forwarded.
                listener.onResponseFailure(tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers come from HomepageUtils.getHeaderData each time the request asks for
                // them, so they reflect that method's current result, not the moment of
                // construction.
                return HomepageUtils.getHeaderData();
            }

        };
        // Uses the shared longRetryPolicy from VectorApp, so every request built here retries with
        // the same settings.
        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
        try {
            // publishEvent runs with the tag, and then getRequestQueue().getCache() is cleared, before
            // the new request is queued. An exception from either is printed and does not stop the
            // request from being added.
            VectorApp.getInstance().publishEvent(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The request is queued under the tag. addToTaggedQueue is the only place the request is
        // handed off, and it runs even when the steps above failed.
        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest,tag);
    }

    /**
     * send a GET request with the params appended to the url as a query
     *
     * @param url url for get request
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void sendGetRequestWithParams(String url,LinkedHashMap<String,String> hashMap,final ResponseListener listener,final String tag){
        // Common parameters are added before the URL is built, so they are part of the query
        // string.
        HomepageUtils.addCommonParams(hashMap);
        String finalurl = url;
        int count = 0;
        // Entries are appended in the map's insertion order and written exactly as they are, with
        // no separator added before the first. Example: url "base?" with a=1 and b=2 gives
        // "base?a=1&b=2", so the caller's url must already end with its own query separator.
        for(Map.Entry<String,String> entry : hashMap.entrySet()){
            if(count == 0){
                finalurl += entry.getKey()+"="+entry.getValue();
            }else{
                finalurl += "&"+entry.getKey()+"="+entry.getValue();
            }
            count++;
        }
        JdMartUtils.log("intermedite url 1234 =>" + finalurl);
        // finalHashMap is the same object as hashMap, not a copy, so later changes to either show
        // in both.
        final Map<String,String> finalHashMap =hashMap;
        // The finished URL is the only place the parameters travel; no body is sent with the
        // request.
        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(0, finalurl, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JdMartUtils.log("intermedite url=>" +  response);
                    JdMartUtils.log("Alex here hashmap onsuccess" + tag + " " + finalHashMap);
                    // The listener receives the raw JSONObject, the tag and the map used to build
                    // the URL. Any Throwable is caught and printed.
                    listener.onResponseSuccess(response,tag,hashMap);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                error.getMessage();
                // Failure reported by tag only, after the error is printed.
                listener.onResponseFailure(tag);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return HomepageUtils.getHeaderData();
            }

        };
        // Same retry policy, publishEvent step and clearing step as sendGetRequest, in the same
        // order, before the request is queued under the tag.
        jsonObjectRequest.setRetryPolicy(VectorApp.longRetryPolicy);
        try {
            VectorApp.getInstance().publishEvent(tag);
            VectorApp.getInstance().getRequestQueue().getCache().clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        VectorApp.getInstance().addToTaggedQueue(jsonObjectRequest,tag);
    }

    /**
     * fetch categories data
     *
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchCategories(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag, final int pos){
        // Calls getCategories on the supplied service. The pos argument is not read.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getCategories(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // These two calls on the response run before the try, so an exception from them
                // stops the listener from being called.
                response.raw().message();
                response.raw().headers();
                try{
                    JdMartUtils.log("categories url"  + response.raw().request().url());
                    // The log and the listener call share the try, so an exception from either is
                    // printed and the other handlers are not reached.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch categories data
     *
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchCategoriesAlt(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag, final int pos){
        // Same structure as fetchCategories, but the request goes through getCategoriesAlt. The
        // pos argument is not read here either.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getCategoriesAlt(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                response.raw().message();
                response.raw().headers();
                try{
                    JdMartUtils.log("categories url=>"  + response.raw().request().url());
                    // On success the listener gets the result, the tag and the map.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch auto-suggest data
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchAutosuggestHere(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Calls getAutosuggestHere. fetchAutosuggestWithUrl below uses the same service method
        // with a different callback body.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getAutosuggestHere(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Both logging statements run outside the try, so an exception while building them
                // skips the listener.
                JdMartUtils.log("Alex here autosuggest " + response.raw().request().url());
                String url = "autosuggest url:" + response.raw().request().url();
                try{
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch orders data
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchOrdersFirst(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Calls getOrders on the supplied service. fetchOrdersSecond sends the same request with
        // the same callbacks.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getOrders(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    // Exceptions thrown by the listener are caught and printed.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "url:" + call.request().url() + " ";
                // The failure path reads a value from the call object into a local string before
                // telling the listener, so a throw there would stop the listener call.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch orders data
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchOrdersSecond(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Identical in request and callbacks to fetchOrdersFirst.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getOrders(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    // The result, the tag and the map are passed on unchanged.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "url:" + call.request().url() + " ";
                // Failure reported by tag only, after the same string built from the call object.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch auto-suggest data
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchAutosuggestWithUrl(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends the same getAutosuggestHere request as fetchAutosuggestHere. Here the response is
        // formatted into a local string before the try, not logged.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getAutosuggestHere(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String url = "url:" + response.raw() + " " + response.message() + " " + response.headers() + " ";
                try{
                    // Listener exceptions are caught and printed.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "url:" + call.request().url() + " ";
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch business list data
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchBusinessList(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getBusinessList on the supplied service, with the same callback shape as
        // fetchAutosuggestWithUrl.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getBusinessList(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String url = "url:" + response.raw() + " " + response.message() + " " + response.headers() + " ";
                try{
                    // On success the listener gets the result, the tag and the map.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "url:" + call.request().url() + " ";
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * decode the "url" param and send the request
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param tag      request tag
     * @param listener callback
     */
    public void fetchDecodedUrl(ResultPageService service, LinkedHashMap<String,String> hashMap, final String tag, final ResponseListener listener){
        // addCommonParams is not called here, so only the caller's entries are sent. The url entry
        // is decoded in place before the request is built, and any exception from decoding is
        // ignored, leaving the entry as it was.
        try {
            hashMap.put("url", Uri.decode(hashMap.get("url")));
        }catch (Exception ex){

        }
        // The request is built from the map as it stands after decoding, and that same map is what
        // the listener later receives.
        Call<JSONObject> api = service.getDecodedUrl(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    // This is the only callback in the class that checks the listener for null, so
                    // callers may pass null to fire the request without handling the result.
                    if (listener != null)
                        listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // When the call fails, a listener that is present is told by tag only.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (listener != null)
                    listener.onResponseFailure(tag);
            }
        });

    }
    /**
     * fetch marketplace info data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceInfo(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplaceInfo on the marketplace 2020 service.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceInfo(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // The listener receives the result, the tag and the map on the main thread.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch suggestions response
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchSuggestions(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getSuggestions on the supplied service, with the same callback shape as
        // getBusinessList.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getSuggestions(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                String url = "url:" + response.raw() + " " + response.message() + " " + response.headers() + " ";
                try{
                    // Listener exceptions are caught and printed.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                String url = "url:" + call.request().url() + " ";
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * submit b2b leads
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchB2bLeads(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Posts submitB2bLeads on the supplied service. The two response calls and the log below
        // all run before the try.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.submitB2bLeads(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                response.raw().message();
                response.raw().headers();
                JdMartUtils.log("Alex autosuggest url:" + response.raw().request().url());
                try{
                    // Only the listener call sits inside the try.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);

            }
        });
    }
    /**
     * fetch marketplace home data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceHome(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplaceHome on the marketplace 2020 service.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceHome(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("Market Place URL " + response.raw().request().url());
            // The result reaches the listener on the main thread, after the log line is written.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // The listener is told of the failure before the error text is put into a local
            // string.
            listener.onResponseFailure(tag);
            final String url = "tabsDatafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch marketplace details data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceDetails(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplaceDetails on the marketplace 2020 service, with no logging.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceDetails(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            // On success the listener gets the result, the tag and the map.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch more videos data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMoreVideos(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getVideoTabs on the 2020 JSON service. fetchVideos sends the same method name on
        // the 2019 staging service, and fetchJdMartBeta on the beta service.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONService2020().getVideoTabs(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("Alex here tabdata more video" + response.raw().request().url());
            // The result is delivered on the main thread after logging.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
            final String url = "tabsDatafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch videos data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchVideos(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Same getVideoTabs request as fetchMoreVideos, but through the 2019 staging accessor, and
        // with more of the response written to the log.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONService2019staging().getVideoTabs(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("videos data url=>" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code());
            // The listener gets the value of response.body(), the tag and the map.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
            final String url = "tabsDatafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch jdmart tabs data from the beta service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchJdMartBeta(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getVideoTabs through getJdMartBeta, with the same two log lines and callbacks as
        // fetchJdMartTabs.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getJdMartBeta().getVideoTabs(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("JdMart tabsData===" + response.raw().request().url() + " " + response.body() + " " + response.raw().code() + " " + response.code());
            JdMartUtils.log("JdMart tabsData jdmarmain=>" + String.valueOf(response.body()));
            // On success the listener gets the result on the main thread.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
            final String url = "tabs Datafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch wishlist data
     * @param listener callback
     * @param pos position of selected item
     * @param hashMap  request param data
     */
    public void fetchWishlistSecond(final ImageActionCallback listener,final int pos,LinkedHashMap<String,String> hashMap){
        // Unlike fetchWishlist and fetchWishlistThird, this does not call addCommonParams, so
        // getWishlistItems receives only the caller's entries. Success and failure report pos in
        // the same way as those methods.
        disposables.add(ApiUtils.getAPIJSONService2020().getWishlistItems(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            AppLogger2.logMessage("getMPFetchWishlist URL " + response.raw().request().url());
            // onResponse2 receives the value of response.body() and the position; the map is not
            // passed back.
            listener.onResponse2(response.body(),pos);
        }, error -> {
            listener.onItemSelected(pos);
        }));
    }
    /**
     * fetch marketplace suggestions data
     * @param service retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceSuggest(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplaceSuggest on the supplied service, with the same callback shape as
        // fetchAutosuggest.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getMarketplaceSuggest(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // Logged outside the try, so a throw here skips the listener.
                JdMartUtils.log("Alex autosuggest url:" + response.raw().request().url());
                try{
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch marketplace list data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceList(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplaceList on the marketplace 2020 service.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceList(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("Market Place URL " + response.raw().request().url());
            // The result reaches the listener on the main thread after logging.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
            final String url = "tabsDatafailed===" + error.getMessage();
        }));
    }
    /**
     * fetch marketplace wishlist data
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMarketplaceWishlist(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMarketplaceWishlist on the marketplace 2020 service. fetchFreetextLaunch below
        // sends the same request.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceWishlist(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("getMPFetchWishlist URL " + response.raw().request().url());
            // On success the listener gets the result, the tag and the map.
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch freetext data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchFreetextLaunch(LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag) {
        // Sends exactly the same getMarketplaceWishlist request as fetchMarketplaceWishlist. The
        // only differences are the log text and that the error is also logged before the failure
        // callback.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getMarketPlaceJSon2020().getMarketplaceWishlist(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("sam here reponse launchMarketPlaceFromFreetext " + response.raw().request().url());
            listener.onResponseSuccess(response.body(),tag,hashMap);
        }, error -> {
            // The error's toString is logged, and then the listener is told by tag.
            JdMartUtils.log("sam here reponse launchMarketPlaceFromFreetext " + error.toString());
            listener.onResponseFailure(tag);
        }));
    }
    /**
     * fetch my business response
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchMyBusiness(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag){
        // Sends getMyBusiness on the supplied service. A fixed log line is written before the call
        // is made.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getMyBusiness(hashMap);
        JdMartUtils.log("sam here data 123343 67567576676");
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // The full value of response.body() is logged outside the try, before the listener
                // call.
                JdMartUtils.log("Alex mybuisnee data:"+response.body());
                try{
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch b2b data
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchB2bData(ResultPageService service, LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag, final int pos){
        // Sends getB2bData on the supplied service. The pos argument is not read.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getB2bData(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try{
                    String url = "B2B url==" + response.raw().request().url();
                    // The listener call comes after a local string is built from the response
                    // inside the same try, so an exception there skips the listener.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }
    /**
     * fetch wishlist data
     *
     * @param hashMap  request param data
     * @param listener callback
     * @param pos      item position
     */
    public void fetchWishlistThird(LinkedHashMap<String,String> hashMap, final ImageActionCallback listener,final int pos){
        // Sends getWishlistData on the 2020 JSON service, after adding the common parameters,
        // unlike fetchWishlistSecond.
        HomepageUtils.addCommonParams(hashMap);
        disposables.add(ApiUtils.getAPIJSONService2020().getWishlistData(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            JdMartUtils.log("getMPFetchWishlist URL " + response.raw().request().url());
            // onResponse2 gets the result and the position on the main thread, and an error calls
            // onItemSelected with the same position.
            listener.onResponse2(response.body(),pos);
        }, error -> {
            listener.onItemSelected(pos);
        }));
    }
    /**
     * fetch result details data
     *
     * @param service  retrofit api service
     * @param hashMap  request param data
     * @param listener callback
     * @param tag      request tag
     */
    public void fetchResultDetails(ResultPageService service, final LinkedHashMap<String,String> hashMap, final ResponseListener listener, final String tag, final int pos){
        // Sends getResultDetails on the supplied service. The map is declared final, though the
        // other methods capture theirs the same way. The pos argument is not read.
        HomepageUtils.addCommonParams(hashMap);
        Call<JSONObject> api = service.getResultDetails(hashMap);
        api.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    // Any exception from the listener is caught and discarded without even being
                    // printed, unlike the other callback-style methods.
                    listener.onResponseSuccess(response.body(),tag,hashMap);
                }catch (Exception ex){

                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // Failure reported by tag only.
                listener.onResponseFailure(tag);
            }
        });
    }

}

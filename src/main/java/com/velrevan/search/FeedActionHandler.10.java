package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogHelper;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.BaseActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.SocialUtils;
import com.velrevan.search.social.events.ClearReactionEvent;
import com.velrevan.search.social.events.SourceRecord;
import com.velrevan.search.social.news.NewsItem2;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles feed actions such as submitting ratings, unsaving posts, the lock-protected payment page
 * and filtered searches.
 */
public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {
    
    private Activity activity;
    public String pendingUrl = "";
    private Dialog progressDialog;
    /**
     * Shared across all instances because the field is static.
     */
    public static int pageSize = 10;

    public void submitRating(String totalRating) {
        try {
            // Without a connection the rating is dropped silently, with no toast. Any exception in
            // building or queueing the request is swallowed by the outer catch.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("Rate This Prompt", "submit");
                } catch (Exception ignored) {
                }
                String ratingUrl = "https://ratings.example/01march2019/addratingmultiple.php?";
                StringBuilder urlBuilder=new StringBuilder(ratingUrl);
                urlBuilder.append("status=1");
                urlBuilder.append("&case=writereview");
                urlBuilder.append("&rtp=1");
                // The rating string is appended without encoding, so it must already be in a form
                // safe to put in a query string.
                urlBuilder.append("&ratestr="+totalRating);
                appendCommonParams(urlBuilder, true);
               JsonObjectRequest strReq = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_submitted));
                        // The rating dialog is closed only on success; on failure it stays open
                        // and only the failure toast is shown.
                        DialogHelper.dismissDialog();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_submit_failed));
                    }
                }) {
                    // Every request built in this class sends the same two headers; a failure
                    // while building the "di" device info header leaves only the Authorization
                    // header.
                    @Override public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer " + HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
               strReq.setRetryPolicy(VectorApp.defaultRetryPolicy);
               // Caching is turned off so a repeated submit always reaches the server instead of
               // being answered from the queue cache.
               strReq.setShouldCache(false);
               // "ratetopromtratethis" is the tag under which this request can be cancelled from
               // the queue.
               VectorApp.getInstance().addToRequestQueue(strReq, "ratetopromtratethis");
            }
        }catch (Exception e){

        }
    }

    /**
     * Three outcomes: with a stored number and the lock on, the credential check in openJdPay
     * runs; with the lock off, the page opens directly with the header and area parameters added.
     * Without a stored number the login screen opens and is handed the link to continue to.
     */
    @Override
    public void onLockEnable(Boolean isLockEnabled, String url) {

        if (HomepageHelper.hasUserNumber()) {
            if (isLockEnabled) {
                openJdPay(url);
            } else {
                url += HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                HomepageHelper.openUrl(activity, url, "JDPay");
                activity.overridePendingTransition(R.animator.enter,R.animator.fadeout);
            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                // The text is appended to the caller's url as is, so the url must already end
                // where a further parameter can follow. The finished link travels to LoginActivity
                // inside the JSON under "link", with "calledFrom" set to "homejdpay".
                url += "hide_header=1" + HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                jsonObject.put("calledFrom", "homejdpay");
                jsonObject.put("link", url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.animator.enter,R.animator.fadeout);
        }
    }

    public void openJdPay(String url) {
        if (HomepageHelper.hasUserNumber()) {
           // Only a stored "islockenable" of "0" (any case) opens the page directly; a missing,
           // empty or any other value falls through to the device credential prompt.
           if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "islockenable", "") != null && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable","").length() > 0 && SharedPrefs.getStringOrDefault(VectorApp.getInstance(),"islockenable","").equalsIgnoreCase("0")) {
                url += HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                HomepageHelper.openUrl(activity, url, "JDPay");
            } else {
                // Ask for the device credential before opening the page
                KeyguardManager mgr = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Android returns null here when the device has no secure lock set, so the
                    // putExtra below throws and the catch falls back to showUrlDialog with the
                    // same url. Below Lollipop this whole branch does nothing.
                    Intent i = mgr.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.confirm_credential_title), activity.getResources().getString(R.string.confirm_credential_description));
                    try {
                        i.putExtra("url", url);
                        // The url is kept on the handler so it is still available when the
                        // credential result comes back; the intent extra alone is not read in this
                        // class.
                        pendingUrl = url;
                        // When hosted inside a BaseActivity the parent starts the prompt, so the
                        // result for request code 221 is delivered to the parent rather than to
                        // this activity. The handler of that result must use the same code.
                        if(activity.getParent() instanceof BaseActivity)
                            ((BaseActivity)activity.getParent()).startActivityForResult(i, 221);
                        else activity.startActivityForResult(i, 221);
                    } catch (Exception e) {
                        String jdPayIntent = "exception===" + e.getMessage();
                        showUrlDialog(activity, url);
                    }
                }
            }
        } else {
            Intent intent = new Intent(activity,LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                url += "hide_header=1"+HomepageHelper.hideHeaderParam + HomepageHelper.areaParam;
                jsonObject.put("calledFrom","homejdpay");
                jsonObject.put("link",url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(LoginActivity.verificationObjExtra,jsonObject.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.animator.enter,R.animator.fadeout);
        }
    }

    /**
     * Unsaves a social post and resets its save state.
     */
    public void unsaveSocialPost(Activity activity, FeedItem data, AppCompatImageView mIcon) {
        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                // The post is identified by its owner's id, so getOwner() must not be null; if it
                // is, the outer catch swallows the failure and nothing is sent.
                queryParam.put("id", data.getOwner().getId());
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                // LinkedHashMap keeps insertion order, so "id" is always the first parameter and
                // gets no leading "&". For example id 42 followed by a common parameter k=v gives
                // "DeleteSavedPost.php?id=42&k=v". Values are joined without URL encoding.
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // This handler never creates progressDialog; it dismisses whatever
                            // dialog the last search on this handler left showing, if any.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // A post unsaved from the video screen gets the remove-from-list icon;
                            // every other screen gets the plain save icon. The model is reset to
                            // unsaved only after the server answers, so a failed request leaves
                            // the saved state untouched.
                            if (activity != null && !activity.isFinishing() && activity instanceof SocialVideoActivityNew) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, R.drawable.ic_remove_from_list);
                            } else {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, R.drawable.ic_post_save);
                            }
                            data.getOwner().setSaved("0");
                            data.getOwner().setSavedId("");

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));

                            Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            unSaveIntent.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                            ArrayList<FeedItem> arraylist = new ArrayList<>();
                            arraylist.clear();
                            arraylist.add(data);
                            unSaveIntent.putParcelableArrayListExtra("SOCIAL_DATA", arraylist);
                            unSaveIntent.putExtra("id", queryParam.get("id"));
                            unSaveIntent.putExtra("type", 0);

                            try {
                                // Listeners learn about the unsave through this event, carrying
                                // the post's id, the updated item and type 0. A failure while
                                // posting is ignored so the success toast above still stands.
                                EventBus.getDefault().post(new SourceRecord(queryParam.get("id"), data, 0));
                            }catch (Exception e){}

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        // On failure the item keeps its saved state and the icon is left as it
                        // was.
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.defaultRetryPolicy);
                try {
                    // Every unsave method shares the "unsavepost" tag, so starting any unsave
                    // cancels one still in flight from any of the four methods, and only the
                    // latest request's listeners run. Clearing the queue cache keeps later GETs
                    // from being answered with data saved before the unsave.
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                // Offline, only a toast is shown and no request is queued, so the item keeps its
                // saved state.
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }

    /**
     * Unsaves a news post and resets its save state.
     */
    public void unsaveNewsPost(Activity activity, NewsItem2 data, AppCompatImageView mIcon) {
        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                queryParam.put("id", data.getRecordId());
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // mIcon may be null here; the model and the event are still updated
                            // without touching a view.
                            if (mIcon != null) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, R.drawable.ic_post_save);
                            }
                            data.setSaved("0");
                            data.setSavedId("");

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));

                            try {
                                Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                                unSaveIntent.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                                ArrayList<FeedItem> arraylist = new ArrayList<>();
                                arraylist.clear();
                                arraylist.add(new FeedItem());
                                unSaveIntent.putExtra("id", queryParam.get("id"));
                                unSaveIntent.putExtra("type", 0);
                                // The event carries a fresh FeedItem rather than the news item, so
                                // listeners only get the record id to act on.
                                EventBus.getDefault().post(new ClearReactionEvent(queryParam.get("id"), new FeedItem(), 0));

                            }catch (Exception e){}
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.defaultRetryPolicy);
                try {
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }

    /**
     * Unsaves a news post and sets the given icon resource on success.
     */
    public void unsaveNewsPostWithIcon(Activity activity, NewsItem2 data, AppCompatImageView mIcon, int iconResource) {
        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                queryParam.put("id", data.getRecordId());
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // Use the icon passed by the caller
                            if (mIcon != null) {
                                HomepageHelper.setIconDrawable(VectorApp.getInstance(), mIcon, iconResource);
                            }
                            data.setSaved("0");
                            data.setSavedId("");

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));

                            Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            unSaveIntent.putExtra(SocialUtils.ELEMENT_SAVE_ACTION, true);
                            ArrayList<FeedItem> arraylist = new ArrayList<>();
                            arraylist.clear();
                            arraylist.add(new FeedItem());
                            unSaveIntent.putExtra("id", queryParam.get("id"));
                            unSaveIntent.putExtra("type", 0);

                            try {
                                // This variant posts a SourceRecord, whereas unsaveNewsPost posts
                                // a ClearReactionEvent, both with an empty FeedItem and type 0.
                                EventBus.getDefault().post(new SourceRecord(queryParam.get("id"), new FeedItem(), 0));
                            }catch (Exception e){}

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.defaultRetryPolicy);
                try {
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }

    /**
     * Runs a filtered search for the given term.
     */
    public void searchWithFilters(Activity activity, String city, String area, String searchTerm, String fromVoice) {
        // The activity is kept on the handler for use when the search result arrives through the
        // callbacks this class implements.
        this.activity = activity;
        progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.dialog_loading));
        progressDialog.show();
        
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        // City and area are URL-encoded here; the search term is passed as given.
        queryParam.put("city", Uri.encode(city));
        queryParam.put("area", Uri.encode(area));
        queryParam.put("case", "filter");
        queryParam.put("search", searchTerm);
        queryParam.put("mterm", searchTerm);
        queryParam.put("frmvoice", fromVoice);
        // Always asks for the first page of results.
        queryParam.put("pg_no", "1");

        // "casefiltercall" is the tag by which the response for this search is told apart when it
        // comes back to this handler.
        ResultPageApi.getInstance().fetchSearchResults((HomepageHelper.getSearchApiUrl()), queryParam, this, "casefiltercall", 0, city, area, searchTerm);
    }

    public void unsavePostWithCallback(Activity activity, String id, ResponseCallback callback, int indexLikeDislike) {

        String debitURLString = "";
        try {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                debitURLString = HomepageHelper.baseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
                queryParam.put("id", id);
                HomepageHelper.addCommonParams(queryParam);
                int i = 0;
                for (Map.Entry<String, String> entry : queryParam.entrySet()) {
                    if (i == 0) {
                        debitURLString = debitURLString + entry.getKey() + "=" + entry.getValue();
                    } else {
                        debitURLString = debitURLString + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                JsonObjectRequest debitRequest = new JsonObjectRequest(Request.Method.GET, debitURLString, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }


                            // The caller is told first, with the tag "unsavepost" and the index it
                            // passed in, so it can update its own list before the event and the
                            // toast. If callback is null the throwable catch below swallows the
                            // failure and neither the event nor the toast follows.
                            callback.onResponseSuccess(response, "unsavepost",indexLikeDislike);

                            Intent unSaveIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            unSaveIntent.putExtra(SocialUtils.ELEMENT_UNSAVE_SAVELIST_ACTION, true);
                            unSaveIntent.putExtra("id", queryParam.get("id"));
                            unSaveIntent.putExtra("type", 0);

                            try {
                                // No item is attached to this event; only the id and type 0
                                // identify the unsaved post.
                                EventBus.getDefault().post(new ClearReactionEvent(queryParam.get("id"), null, 0));
                            }catch (Exception e){}

                            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.unsave_successful));
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(progressDialog!=null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_something_went_wrong));
                        String messege = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String error_response = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        headers.put("Authorization", "Bearer "+HomepageHelper.buildAuthToken());
                        try {
                            headers.put("di", HomepageHelper.deviceInfoJson());
                        } catch (Exception ignored) {}
                        return headers;
                    }
                };
                debitRequest.setRetryPolicy(VectorApp.defaultRetryPolicy);
                try {
                    VectorApp.getInstance().cancelRequests("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                VectorApp.getInstance().addToRequestQueue(debitRequest, "unsavepost");
            }
            else {
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_error));
            }
        }
        catch (Exception ex){}
    }

    public void searchFromSuggestion(Activity activity, String city, String area, String searchTerm, String fromVoiceInput, JSONObject jsonObject, boolean fromSpecializationCatId) {
        // The resumed activity is preferred as the target for later result handling, but the
        // loading dialog below is still built on the activity passed in.
        if(VectorApp.getInstance().getResumedActivity()!=null){
            this.activity =VectorApp.getInstance().getResumedActivity();
        }else {
            this.activity = activity;
        }
        // A failure to show the loading dialog is ignored so the search still runs.
        try {
            progressDialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.dialog_loading));
            progressDialog.show();
        }catch (Exception ex){

        }
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        queryParam.put("case", "filter");
        queryParam.put("city", Uri.encode(city));
        queryParam.put("area", Uri.encode(area));
        // optString gives an empty string when "value" is missing, so the search then runs with an
        // empty term; a null jsonObject throws to the caller because nothing here catches it.
        queryParam.put("search", jsonObject.optString("value"));
        queryParam.put("mterm", jsonObject.optString("value"));
        queryParam.put("flag", "0");
        queryParam.put("fratinglimit", "5");
        // The asflg, enflg and enid flags default to 0 when absent from the suggestion and are
        // sent as decimal strings.
        queryParam.put("asflg", String.valueOf(jsonObject.optInt("asflg",0)));
        queryParam.put("enflg", String.valueOf(jsonObject.optInt("enflg",0)));
        queryParam.put("enid", String.valueOf(jsonObject.optInt("enid",0)));
        queryParam.put("frmvoice", fromVoiceInput);

        // Common parameters are added after the search-specific ones so the order of the specific
        // keys is kept at the front of the query.
        HomepageHelper.addCommonParams(queryParam);
        ResultPageApi.getInstance().fetchSearchResults((HomepageHelper.getSearchApiUrl()), queryParam, this, "casefiltercall", 0, city, area, jsonObject.optString("value"));
    }

    /**
     * Fetches details for the stored user mobile number.
     */
    public void fetchMobileDetails(ResponseCallback callback, String calledfrom) {
        LinkedHashMap<String, String> queryParam = new LinkedHashMap<>();
        // With no stored number the request is sent with an empty "mobile" value.
        queryParam.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
        HomepageHelper.addCommonParams(queryParam);
        // The result goes to the given callback, tagged with calledfrom, not to this handler.
        ResultPageApi.getInstance().fetchData(HomepageHelper.getMobileDetailsUrl(), queryParam, callback, calledfrom);
    }
}

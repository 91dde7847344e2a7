/*
 * Helpers for deep-link handling: they post city and area updates to the shared analytics tracker
 * on HomeActivity, look up a search term as a pincode through the auto-suggest city API, and close
 * entry screens. Each tracker update runs register, post, then unregister on the tracker. The
 * lookup stores the first pincode result in preferences and then always hands the url to
 * DeepLinkRouter, whether the call succeeds, fails or returns nothing usable. The static
 * progressDialog is shared by every lookup call, and the callbacks dismiss whatever dialog is
 * current when they run.
 */
package com.velrevan.search.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.LinkedHashMap;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;
import org.json.JSONObject;

public class DeepLinkHandler implements ResponseListener {
    /**
     * Static, so every searchCityAndPincode call writes the same field; a newer call replaces the
     * dialog an earlier pending callback would dismiss.
     */
    static Dialog progressDialog;
    private Boolean isAmp = false;
    private Boolean pendingFlag = false;
    private Boolean enabled = false;
    private Boolean isSearchLink = false;
    String[] pathParts = new String[]{"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-","nflw-DT-","nflw-sh-","WR-"};
    String[] extraArgs = new String[]{"Terms-of-Use","support","cms"};
    private Context context;
    private Activity activity;
    private String countryCode;

    public DeepLinkHandler(Context context, Activity activity) {
        this.context = context;
        DialogUtils.createProgressDialog(context, VectorApp.getInstance().getResources().getString(R.string.preparing_json_data));
        this.activity = activity;
        // Read once at construction from the stored running country, falling back to "in" when
        // nothing is stored.
        countryCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
    }

    /**
     * Posts the running city and area (empty strings when unset) with this handler as the
     * registered listener; nothing is posted when the tracker is null, and any exception is
     * swallowed.
     */
    private void updateRunningCity(){
        try {
            if(HomeActivity.analyticsTracker!=null) {
                HomeActivity.analyticsTracker.register(this);
                JSONObject cityInfoDataPost = new JSONObject();
                cityInfoDataPost.put("cityupdated", true);
                cityInfoDataPost.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                cityInfoDataPost.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.analyticsTracker.post(cityInfoDataPost);
                HomeActivity.analyticsTracker.unregister(this);
            }
        }
        catch (Exception Ex){

        }
    }

    /**
     * Prefers the user-chosen city and area and falls back to the running values, then to "".
     * Example: jd_user_city unset and jd_running_city "Pune" posts city "Pune".
     */
    public static void updateUserCity(final Activity activity){
        try {
            if(HomeActivity.analyticsTracker!=null) {
                HomeActivity.analyticsTracker.register(activity);
                JSONObject cityInfoDataPost = new JSONObject();
                cityInfoDataPost.put("cityupdated", true);
                cityInfoDataPost.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                cityInfoDataPost.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.analyticsTracker.post(cityInfoDataPost);
                HomeActivity.analyticsTracker.unregister(activity);
            }
        }
        catch (Exception Ex){

        }
    }

    /**
     * Same payload as updateUserCity plus "nofeed": true.
     */
    public static void updateUserCityNoFeed(final Activity activity){
        try {
            if(HomeActivity.analyticsTracker!=null) {
                HomeActivity.analyticsTracker.register(activity);
                JSONObject cityInfoDataPost = new JSONObject();
                cityInfoDataPost.put("cityupdated", true);
                cityInfoDataPost.put("nofeed", true);
                cityInfoDataPost.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                cityInfoDataPost.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.analyticsTracker.post(cityInfoDataPost);
                HomeActivity.analyticsTracker.unregister(activity);
            }
        }catch (Exception Ex){

        }
    }

    // Resolves the search text to a pincode, stores it as the user's location, then routes the url.
    public static void searchCityAndPincode(final Activity activity,String aId, final String url , String search){
        // A new dialog is built only for a non-null activity; with a null activity the dialog left
        // by an earlier call is the one shown below, if any.
        if(activity != null) {
            try {
                progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.please_wait));
            }catch (Exception ex){
                // Ignore
            }
        }

        try {
            // The splash screen shows its own loader, so the shared dialog is not shown on that
            // path.
            if(activity!=null && activity instanceof SplashScreenNewActivity) {
                ((SplashScreenNewActivity) activity).showProgressLoader();
            }else {
                if (progressDialog != null){
                    progressDialog.show();
                }
            }
        }catch (Exception ex){
            //Ignore
        }
        // LinkedHashMap keeps the parameters in insertion order. Country is fixed to "in" and city
        // left empty, so the lookup runs on the search text alone.
        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
        postParams.put("country", "in");
        postParams.put("city", "");
        postParams.put("search", search);
        postParams.put("act", "gcity");
        postParams.put("pagefrom", "mp_search");
        postParams.put("format", "1");


        // Common parameters are merged into the same map before the request is enqueued.
        HomepageUtils.addCommonParams(postParams);
        HomepageUtils.createAutoSuggestApi().searchCity(postParams).enqueue(new ApiCallback<JSONObject>() {
            @Override
            public void onFailure(ApiCall<JSONObject> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure still routes the url, only without any stored location.
                DeepLinkRouter.post().routeUrl(activity,url,null,null);
            }

            @Override
            public void onResponse(ApiCall<JSONObject> call, ApiResponse<JSONObject> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Requires a body whose "results" array has at least one entry; any other
                    // shape skips straight to routing.
                    if(response.body() != null && response.body().optJSONArray("results") != null && response.body().optJSONArray("results").length() > 0) {
                        JSONObject objRes = null;
                        // Results are nested arrays, and only the first object of the first inner
                        // array is used; if either level is missing, objRes is null.
                        objRes = response.body().optJSONArray("results").optJSONArray(0).optJSONObject(0);
                        // Only a pincode with text after trimming is saved. Example: "  " trims to
                        // length 0, so nothing is stored, but the url is still routed below.
                        if(objRes != null && objRes.optString("pincode","").trim().length() > 0) {
                            // The raw result is mapped onto PinCodeSearchModel and then rewritten
                            // into a smaller JSON with the keys city, area, pincode, oval, xlat
                            // and xlon.
                            PinCodeSearchModel pinCodeSearchModel = VectorApp.getInstance().formParams.fromJson(objRes.toString(), PinCodeSearchModel.class);
                            JSONObject objPincodeData = new JSONObject();
                            objPincodeData.put("city", pinCodeSearchModel.getCity());
                            objPincodeData.put("area", pinCodeSearchModel.getArea());
                            objPincodeData.put("pincode", pinCodeSearchModel.getPincode());
                            objPincodeData.put("oval", pinCodeSearchModel.getOval());
                            objPincodeData.put("xlat", pinCodeSearchModel.getLat());
                            objPincodeData.put("xlon", pinCodeSearchModel.getLong());
                            // The same JSON goes under both the current and the previous pincode
                            // keys, and the selected-done flag is set, so later reads see a
                            // completed selection.
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", objPincodeData.toString());
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", objPincodeData.toString());
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "jd_user_selected_done", Boolean.TRUE);
                        }
                        // Routing runs whether or not a pincode was saved.
                        DeepLinkRouter.post().routeUrl(activity,url,null,null);
                    }else {
                        DeepLinkRouter.post().routeUrl(activity,url,null,null);
                    }
                }catch (Exception Ex){
                    // Any exception while parsing or storing still routes the url, so the deep
                    // link is not dropped.
                    DeepLinkRouter.post().routeUrl(activity,url,null,null);
                }
            }
        });
    }

    /**
     * Checks the activity held by this handler rather than the argument and finishes it only if it
     * is a LoginActivity, SplashScreenNewActivity or NotificationDummyActivity; any other screen
     * stays open.
     */
    private void finishCurrentActivity(Activity activity){
        try {
            if (this.activity != null && this.activity instanceof LoginActivity ) {
                this.activity.finish();
            } else if (this.activity != null && this.activity instanceof SplashScreenNewActivity) {
                this.activity.finish();

            } else if (this.activity != null && this.activity instanceof NotificationDummyActivity) {
                this.activity.finish();
            }
        }catch (Exception ex){
            //Ignore
        }
    }

    /**
     * Static form that acts on the passed activity and closes only those same three entry screen
     * types; null or other activities are left alone, and exceptions are swallowed.
     */
    private static void finishEntryActivity(Activity activity){
       try{
           if (activity != null && activity instanceof LoginActivity ) {
             activity.finish();
           } else if (activity != null && activity instanceof SplashScreenNewActivity) {
               activity.finish();
           } else if (activity != null && activity instanceof NotificationDummyActivity) {
               activity.finish();
           }
       }catch (Exception ex){
           //Ignore
       }
    }
}

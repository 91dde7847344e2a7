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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.json.JSONObject;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.util.NetworkUtils;
import java.net.URLDecoder;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import androidx.fragment.app.Fragment;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.form.Testimonial;
import com.velrevan.search.homepage.CategoryInfo;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.shopfront.util.MobileVerifier;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.verticals.VerticalsConfig;
import com.velrevan.search.verticals.VerticalCatalog;
import com.velrevan.search.verticals.VerticalCategories;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.menu.InboxActivity;
import com.velrevan.search.restaurants.RestaurantListFragment;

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
            if(HomeActivity.dataHelper!=null) {
                HomeActivity.dataHelper.register(this);
                JSONObject cityInfoDataPost = new JSONObject();
                cityInfoDataPost.put("cityupdated", true);
                cityInfoDataPost.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                cityInfoDataPost.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.post(cityInfoDataPost);
                HomeActivity.dataHelper.unregister(this);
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
            if(HomeActivity.dataHelper!=null) {
                HomeActivity.dataHelper.register(activity);
                JSONObject cityInfoDataPost = new JSONObject();
                cityInfoDataPost.put("cityupdated", true);
                cityInfoDataPost.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                cityInfoDataPost.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityInfoDataPost);
                HomeActivity.dataHelper.unregister(activity);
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
            if(HomeActivity.dataHelper!=null) {
                HomeActivity.dataHelper.register(activity);
                JSONObject cityInfoDataPost = new JSONObject();
                cityInfoDataPost.put("cityupdated", true);
                cityInfoDataPost.put("nofeed", true);
                cityInfoDataPost.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                cityInfoDataPost.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityInfoDataPost);
                HomeActivity.dataHelper.unregister(activity);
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
                ((SplashScreenNewActivity) activity).showSplashLayout();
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
        HomepageUtils.createAutoSuggestApi().searchCity(postParams).enqueue(new Callback<JSONObject>() {
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A network failure still routes the url, only without any stored location.
                DeepLinkRouter.post().routeUrl(activity,url,null,null);
            }

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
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


    private String deeplinkInput;


    public static void fetchAndRoute(final ResultPageService resultService, final LinkedHashMap<String, String> paramsMap, final Activity activity , final String typeCalled , ResponseListener responseListener ,int req_id ,final String referral , final String deeplink) {
        try {
            if (activity != null) {
                progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.please_wait_msg));
            }
        } catch (Exception e) {

        }

        try {
            if (activity != null && activity instanceof  SplashScreenNewActivity) {
                ((SplashScreenNewActivity) activity).showSplashLayout();
            }else{
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {

        }

        resultService.fetchDataCityId(paramsMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }

                try
                {
                    if(response.body().optString("wal")!=null && response.body().optString("wal").trim().length()>0){
                        Intent i = new Intent(activity, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("wal",response.body().optString("wal"));
                        activity.startActivity(i);
                        if(activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity){
                            activity.finish();
                        }
                        return;
                    }else if (paramsMap != null && paramsMap.containsKey("code") && paramsMap.get("code").startsWith("WAL") && response.body().optString("wal","").trim().length()==0){
                        Intent i = new Intent(activity, HomeActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                        if(activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity || activity instanceof LoginActivity){
                            activity.finish();
                        }
                        return;
                    }else if (paramsMap != null && paramsMap.containsKey("code") && paramsMap.get("code").startsWith("JDPY") && response.body().optString("docid","").trim().length()>0&& HomepageUtils.hasUserNumber()) {
                        if (HomepageUtils.hasUserNumber()) {
                            Intent in = new Intent(activity, BillPayActivity.class);
                            in.putExtra("compname", response.body().optString("name"));
                            in.putExtra("compaddress", response.body().optString("areaname"));
                            in.putExtra("comparea", response.body().optString("areaname"));
                            in.putExtra("compcity", response.body().optString("city"));
                            in.putExtra("qrorder","0");
                            in.putExtra("deeplinking", "1");
                            try{
                                if (response.body().optString("city","").trim().length()>0){
                                    in.putExtra("compimage", "https://content.cityguide.example/checkin/" + response.body().optString("city").toLowerCase() + "/" + response.body().optString("docid") + ".jpg");
                                }
                            }catch (Exception e){}

                            in.putExtra("DOCID", response.body().optString("docid"));
                            activity.startActivity(in);
                            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                            if(activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity || activity instanceof LoginActivity){
                                activity.finish();
                            }
                            return;
                        }
                    }

                    String url = response.body().optString("url");


                    try {
                        if(activity != null && activity instanceof SplashScreenNewActivity) {
                            final String query = Uri.parse(url).getEncodedQuery();
                            Map<String, String> deeplinkParamsMap = new LinkedHashMap<>();

                            try {
                                if (query != null) {
                                    // Parse the query string into key-value pairs
                                    final String[] pairs = query.split("&");
                                    for (String pair : pairs) {
                                        try {
                                            final int idx = pair.indexOf("=");
                                            deeplinkParamsMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                        } catch (Exception e1) {

                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            if (deeplinkParamsMap.get("jdtracker") != null && deeplinkParamsMap.get("jdtracker").trim().length() > 0) {
                                VectorApp.getInstance().areaName = deeplinkParamsMap.get("jdtracker").trim();
                            }
                            if (deeplinkParamsMap.get("utm_campaign") != null && deeplinkParamsMap.get("utm_campaign").trim().length() > 0) {
                                VectorApp.getInstance().category = deeplinkParamsMap.get("utm_campaign").trim();
                            }
                            if (deeplinkParamsMap.get("utm_medium") != null && deeplinkParamsMap.get("utm_medium").trim().length() > 0) {
                                VectorApp.getInstance().lastLocation = deeplinkParamsMap.get("utm_medium").trim();
                            }
                            if (deeplinkParamsMap.get("utm_source") != null && deeplinkParamsMap.get("utm_source").trim().length() > 0) {
                                VectorApp.getInstance().searchKeyword = deeplinkParamsMap.get("utm_source").trim();
                            }
                        }
                    } catch (Exception e) {

                    }


                    if(typeCalled.equals("leadtype")){
                        if(responseListener!=null){
                            responseListener.onResponseSuccess(response.body(),typeCalled,req_id);
                        }
                        return;
                    }
                    if(url!=null && url.trim().length()>0){
                        List<String> segments = Uri.parse(url).getPathSegments();
                        if (segments != null && segments.size() > 0 && segments.get(0).length() == 2) {

                            if (!PrefUtil.getString(VectorApp.getInstance(), "user_lang").equals(segments.get(0).trim())) {
                                PrefUtil.putString(VectorApp.getInstance(), "user_lang", segments.get(0).trim());
                                JSONArray lanArray = new JSONArray("[\n    {\n      \"ln\": \"en\",\n      \"lang\": \"English\",\n      \"lang_disp\": \"English\",\n      \"active\": 1,\n      \"beta\": 0\n    },\n    {\n      \"ln\": \"hi\",\n      \"lang\": \"Hindi\",\n      \"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"ta\",\n      \"lang\": \"Tamil\",\n      \"lang_disp\": \"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"mr\",\n      \"lang\": \"Marathi\",\n      \"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"gu\",\n      \"lang\": \"Gujarati\",\n      \"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"bn\",\n      \"lang\": \"Bengali\",\n      \"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"kn\",\n      \"lang\": \"Kannada\",\n      \"lang_disp\": \"\u0c95\u0ca8\u0ccd\u0ca8\u0ca1\",\n      \"active\": 1,\n      \"beta\": 1\n    }\n  ]");
                                if (lanArray.length() > 0) {
                                    for (int j = 0; j < lanArray.length(); j++) {
                                        JSONObject obj = lanArray.optJSONObject(j);
                                        if (obj.optString("ln", "").equalsIgnoreCase(segments.get(0).trim())) {
                                            PrefUtil.putString(VectorApp.getInstance(), "user_lang_name", HomepageUtils.isNonEmpty(obj.optString("lang_disp", "")) ? obj.optString("lang_disp", "") : obj.optString("lang", ""));
                                            break;

                                        }
                                    }

                                }
                                PrefUtil.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", segments.get(0).trim());
                                LocaleHelper.setLocale(activity, segments.get(0).trim());
                                Locale locale = new Locale(segments.get(0).trim());
                                Locale.setDefault(locale);
                                Configuration config = new Configuration();
                                config.locale = locale;
                                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());
                                PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "");
                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_country", "in");
                            }
                            url = url.replace("/" + segments.get(0).trim() + "/", "/");
                        }
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (Exception e) {
                        }
                        try {
                            if (url.contains("Delhi/NCR")) {
                                url= url.replace("Delhi/NCR", "Delhi-NCR");
                            } else if (url.contains("Delhi / NCR")) {
                                url= url.replace("Delhi / NCR", "Delhi-NCR");
                            }else if(url.contains("Delhi-/-NCR")){
                                url= url.replace("Delhi-/-NCR", "Delhi-NCR");
                            }
                        } catch (Exception e) {

                        }
                        String co=PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
                        try
                        {
                            Uri uri=Uri.parse(url);
                            String path=uri.getPath();
                            Map<String, String> deeplinkParamsMap =new LinkedHashMap<>();

                            try {
                                final String query = uri.getEncodedQuery();
                                if (query != null) {
                                    // Parse the query string into key-value pairs; stops at the first malformed pair
                                    final String[] pairs = query.split("&");
                                    for (String pair : pairs) {
                                        try {
                                            final int idx = pair.indexOf("=");
                                            deeplinkParamsMap.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                            String paramLog = "Url params: " + URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim() + "  " + URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8");
                                        }catch (Exception e1){
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            try {
                                path = URLDecoder.decode(path, "UTF-8");
                            } catch (Exception e) {
                            }
                            try {
                                path = URLDecoder.decode(path, "UTF-8");
                            } catch (Exception e) {
                            }
                            try {
                                if (path.contains("Delhi/NCR")) {
                                    path= path.replace("Delhi/NCR", "Delhi-NCR");
                                } else if (path.contains("Delhi / NCR")) {
                                    path= path.replace("Delhi / NCR", "Delhi-NCR");
                                }else if(path.contains("Delhi-/-NCR")){
                                    path= path.replace("Delhi-/-NCR", "Delhi-NCR");
                                }
                            } catch (Exception e) {

                            }
                            List<String> params = uri.getPathSegments();
                            if (params != null && params.size() > 0 && params.get(0).equals("Shop-Online")) {
                                try{
                                    if(params.size()>=3 && params.get(params.size() - 1).contains("photos") && params.get(params.size() - 3).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                        if(activity!=null){
                                            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                                deepLinkHandler.handleUrl(url);
                                            } else {
                                                AnalyticsTracker.getInstance().handleUrl(activity, url, null, HomepageUtils.SOURCE_DEEPLINK);
                                            }
                                        }
                                    }else{
                                        try {
                                            DeepLinkHandler.openMarketplaceLink(activity, referral, url);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (Exception e) {
                                    try {
                                        DeepLinkHandler.openMarketplaceLink(activity, referral, url);
                                    } catch (Exception ex) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (params != null && params.size() > 0 && params.get(0).equalsIgnoreCase("shop-online")) {
                                try{
                                    if(params.size()>=3 && params.get(params.size() - 1).contains("photos") && params.get(params.size() - 3).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                        if(activity!=null){
                                            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                                deepLinkHandler.handleUrl(url);
                                            } else {
                                                AnalyticsTracker.getInstance().handleUrl(activity, url, null, HomepageUtils.SOURCE_DEEPLINK);
                                            }
                                        }
                                    }else{
                                        try {
                                            DeepLinkRouter.getInstance().openShopOnline(activity, url, null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }catch (Exception e) {
                                    try {
                                        DeepLinkRouter.getInstance().openShopOnline(activity, url, null, null);
                                    } catch (Exception ex) {
                                        e.printStackTrace();
                                    }
                                }
                            }else if (params !=null && params.size() > 0 && params.get(0).equalsIgnoreCase("nflw-all-search")) {
                                try {
                                    if (deeplinkParamsMap.containsKey("q") && deeplinkParamsMap.get("q").trim().length() > 0 && deeplinkParamsMap.containsKey("identifier") && deeplinkParamsMap.get("identifier") != null && deeplinkParamsMap.get("identifier").trim().length() > 0) {
                                        JSONObject jsonData = new JSONObject();
                                        try {
                                            jsonData.put(HomeActivity.KEY_LIST_TYPE, HomeActivity.LIST_TYPE_CATEGORY);
                                            jsonData.put("filter_type", "case_filter");
                                            jsonData.put("user_text", deeplinkParamsMap.get("q"));
                                            jsonData.put("from_page", "google");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // City and area fall back from the link to the user's, running and detected ones
                                        String city = deeplinkParamsMap.containsKey("city") && deeplinkParamsMap.get("city").trim().length() > 0
                                                ? deeplinkParamsMap.get("city")
                                                : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "").trim().length() > 0
                                                ? PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "")
                                                : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0
                                                ? PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")
                                                : PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0
                                                ? PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", "") : "";
                                        String area = "";
                                        if (deeplinkParamsMap.containsKey("area") && deeplinkParamsMap.get("area") != null) {
                                            area = deeplinkParamsMap.get("area");
                                        } else if (PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", "").trim().length() > 0) {
                                            area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", "");
                                        } else if (PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "").trim().length() > 0) {
                                            area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                                        } else if (PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "").trim().length() > 0) {
                                            area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", "");
                                        }
                                        HomepageUtils.openCategoryList(activity, "spcall", "category_list", deeplinkParamsMap.get("q"), "", "", "0", "0", city, area, "0", "google", jsonData);
                                    } else {
                                        String link = uri.toString();
                                        String fullLink;
                                        if (link != null && link.contains("?") && link.contains("&")) {
                                            fullLink = link + "&fromandroid=1" + "&hide_header=1";
                                        } else if (link != null && link.contains("?")) {
                                            if (deeplinkParamsMap.size() > 0) {
                                                fullLink = link + "&fromandroid=1" + "&hide_header=1";
                                            } else {
                                                fullLink = link + "fromandroid=1" + "&hide_header=1";
                                            }
                                        } else {
                                            fullLink = link + "?fromandroid=1" + "&hide_header=1";
                                        }
                                        HomepageUtils.openUrl(activity, HomepageUtils.buildUrl(fullLink, activity), "");
                                    }
                                    if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                        activity.finish();
                                    }
                                } catch (Exception e) {
                                }
                            } else if (params != null && params.size() > 1 && params.get(1).equalsIgnoreCase("b2b") || params.get(0).equalsIgnoreCase("b2b") || params.get(0).equalsIgnoreCase("jdmart")) {
                                // b2b deep links, e.g. .../<docid>_BZDET/catalogue/photos opens the catalogue photos

                                try{
                                    if(params.size()>=3 && params.get(params.size() - 1).contains("photos") && params.get(params.size() - 3).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                        if(activity!=null){
                                            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity  || activity instanceof NotificationDummyActivity) {
                                                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                                deepLinkHandler.handleUrl(url);
                                            } else {
                                                AnalyticsTracker.getInstance().handleUrl(activity, url, null, HomepageUtils.SOURCE_DEEPLINK);
                                            }
                                        }
                                    }else{
                                        DeepLinkRouter.getInstance().openMarketplace(activity, uri.toString(), "" , referral);
                                    }
                                }catch (Exception e) {
                                    DeepLinkRouter.getInstance().openMarketplace(activity, uri.toString(), "", referral);
                                }
                            }else if (params != null && params.size() > 1 && params.get(params.size() - 1).equalsIgnoreCase("ratecard")) {
                                String docid;
                                try{
                                    docid = params.get(params.size() - 2).replace("_BZDET", "").replaceAll("-", ".");
                                    RateCardFragment rateCardFragment = new RateCardFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("DOCID", docid);
                                    VectorApp.getInstance().openFragment(activity, rateCardFragment, bundle, DeepLinkRouter.RATE_CARD_TAG,new JSONObject());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else if (params != null && params.size() > 1 && params.get(params.size() - 1).equalsIgnoreCase(HomepageUtils.cachedTitle)) {
                                try{
                                    String docid;
                                    CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                                    catalogueFragment.setTabSearchHost(null);
                                    Bundle bundle;
                                    bundle = new Bundle();
                                    docid = params.get(params.size() - 2).replace("_BZDET", "").replaceAll("-", ".");
                                    bundle.putString("docid", docid);
                                    if(deeplinkParamsMap.get("catlgType")!=null && deeplinkParamsMap.get("catlgType").trim().length()>0) {
                                        bundle.putString("CATALOGUE_TYPE", deeplinkParamsMap.get("catlgType"));
                                    }
                                    bundle.putString("SEARCH_REFERRAL_TYPE", referral);
                                    bundle.putString("from_page", "google");
                                    VectorApp.getInstance().openFragment(activity, catalogueFragment, bundle, DeepLinkRouter.CATALOGUE_TAG,new JSONObject());

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }else if(params.size()>=3 && params.get(params.size() - 1).contains("photos") && params.get(params.size() - 3).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                if(activity!=null) {
                                        if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                            deepLinkHandler.handleUrl(url);
                                        } else {
                                            AnalyticsTracker.getInstance().handleUrl(activity, url, null, HomepageUtils.SOURCE_DEEPLINK);
                                        }
                                    }

                            }else if (params != null && params.size() > 1 && params.get(params.size() - 1).equalsIgnoreCase("catalogue")) {
                                try{
                                    String docid;
                                    CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                                    catalogueFragment.setTabSearchHost(null);
                                    Bundle bundle = new Bundle();
                                    docid = params.get(params.size() - 2).replace("_BZDET", "").replaceAll("-", ".");
                                    bundle.putString("docid", docid);
                                    if(deeplinkParamsMap.get("catlgType")!=null && deeplinkParamsMap.get("catlgType").trim().length()>0) {
                                        bundle.putString("CATALOGUE_TYPE", deeplinkParamsMap.get("catlgType"));
                                    }
                                    bundle.putString("SEARCH_REFERRAL_TYPE", referral);
                                    bundle.putString("from_page", "google");
                                    VectorApp.getInstance().openFragment(activity, catalogueFragment, bundle, DeepLinkRouter.CATALOGUE_TAG,new JSONObject());

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }else if (params != null && params.size() > 1 && params.get(params.size() - 2).equalsIgnoreCase("catalogue")) {
                                // .../docid/catalogue/tab
                                try{
                                    String docid;
                                    CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                                    catalogueFragment.setTabSearchHost(null);
                                    Bundle bundle = new Bundle();
                                    docid = params.get(params.size() - 3).replace("_BZDET", "").replaceAll("-", ".");
                                    bundle.putString("docid", docid);
                                    bundle.putString("CATALOGUE_TAB",params.get(params.size() - 1));
                                    if(deeplinkParamsMap.get("catlgType")!=null && deeplinkParamsMap.get("catlgType").trim().length()>0) {
                                        bundle.putString("CATALOGUE_TYPE", deeplinkParamsMap.get("catlgType"));
                                    }
                                    bundle.putString("SEARCH_REFERRAL_TYPE", referral);
                                    bundle.putString("from_page", "google");
                                    VectorApp.getInstance().openFragment(activity, catalogueFragment, bundle, DeepLinkRouter.CATALOGUE_TAG,new JSONObject());

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }else if (params != null && params.size() > 1 && params.get(0).equalsIgnoreCase("onlrch") || params != null && params.size() > 1 && params.get(0).equalsIgnoreCase("real-estate") || params != null && params.size() > 1 && params.get(0).equalsIgnoreCase("stocks") || params != null && params.size() > 1 && params.get(0).equalsIgnoreCase("list")) {
                                if (url != null && url.contains("?") && url.contains("&")) {
                                    url += "&fromandroid=1";
                                    url += "&hide_header=1";
                                } else if (url != null && url.contains("?")) {
                                    if (deeplinkParamsMap.size() > 0) {
                                        url += "&fromandroid=1";
                                        url += "&hide_header=1";
                                    } else {
                                        url += "fromandroid=1";
                                        url += "&hide_header=1";
                                    }
                                } else {
                                    url += "?fromandroid=1";
                                    url += "&hide_header=1";
                                }
                                HomepageUtils.openWebView(activity, url, "CityGuide");
                                if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                    activity.finish();
                                }
                                return;
                            }else if(deeplinkParamsMap.containsKey("wkwebview") && deeplinkParamsMap.get("wkwebview")!=null && deeplinkParamsMap.get("wkwebview").equals("1")) {
                                if (url != null && url.contains("?") && url.contains("&")) {
                                    url += "&fromandroid=1";
                                    url += "&hide_header=1";
                                } else if (url != null && url.contains("?")) {
                                    if (deeplinkParamsMap.size() > 0) {
                                        url += "&fromandroid=1";
                                        url += "&hide_header=1";
                                    } else {
                                        url += "fromandroid=1";
                                        url += "&hide_header=1";
                                    }
                                } else {
                                    url += "?fromandroid=1";
                                    url += "&hide_header=1";
                                }
                                HomepageUtils.openWebView(activity, url, "CityGuide");
                                if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                    activity.finish();
                                }
                                return;
                            } else if (params != null && params.size() > 1 && params.get(1).equalsIgnoreCase("maps")) {
                                HomepageUtils.openMaps(activity, uri, params);

                            } else if (params != null && params.size() > 0 && params.get(0).equalsIgnoreCase("image-search")) {
                                HomepageUtils.openImageSearch(VectorApp.getInstance().getCurrentActivity(), uri, params);

                            } else if (params.get(params.size() - 1).contains("Movies-in-Movie-Time")) {
                                String movie = params.get(params.size() - 1);
                                movie = movie.replace("Movies-in-Movie-Time-Cinema-", "");
                                String city = params.get(0);
                                String area = movie.replace("-", "");
                                if (city != null && city.trim().equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
                                    area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                                }
                                if (city != null && !city.isEmpty() ) {
                                    if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", area);
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }
                                HomepageUtils.openVertical(VectorApp.getInstance().getCurrentActivity(), "97", "Movies", "1", "", city, area, true, "", "");
                            } else if (params != null && params.size() > 0 && params.get(params.size() - 1).contains("Movies-in")) {
                                String movie = params.get(params.size() - 1);
                                movie = movie.replace("Movies-in", "");
                                String city = params.get(0);
                                String area = movie.replace("-", "");
                                if (city != null && city.trim().equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
                                    area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                                }
                                if (city != null && !city.isEmpty() ) {
                                    if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }
                                HomepageUtils.openVertical(VectorApp.getInstance().getCurrentActivity(), "97", "Movies", "1", "", city, area, true, "", "");
                            }else if (deeplinkParamsMap.size() > 0 && deeplinkParamsMap.get("stype") != null && "company_list".equalsIgnoreCase(deeplinkParamsMap.get("stype"))) {
                                String mapParams;
                                VectorApp.getInstance().getCurrentActivity();
                                if (deeplinkParamsMap.get("term") != null) {
                                    mapParams = deeplinkParamsMap.get("term");
                                } else {
                                    mapParams = params.get(1);
                                }
                                PrefUtil.putString(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", Uri.decode(params.get(0)));
                                String city;
                                String area = "";
                                if (mapParams.contains("+")) {
                                    mapParams = mapParams.replaceAll("\\+", " ");
                                }
                                if (mapParams.contains("-in-")) {
                                    area = mapParams.substring(mapParams.lastIndexOf("-in-"));
                                    int areaIndex = mapParams.indexOf(area);
                                    mapParams = mapParams.substring(0, areaIndex);
                                    mapParams = mapParams.replaceAll("-in-", "");
                                    area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                                }
                                mapParams = mapParams.replaceAll("-", " ");
                                city = Uri.decode(params.get(0));
                                try {
                                    if (city == null || city.trim().length() == 0) {
                                        city = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                                    }
                                } catch (Exception e) {
                                }
                                if (city != null && !city.isEmpty() ) {
                                    if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }
                                AnalyticsTracker.from(VectorApp.getInstance().getCurrentActivity()).searchCompanies(VectorApp.getInstance().getCurrentActivity(), PrefUtil.getStringOrDefault(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", "Mumbai"), PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), mapParams, "0", referral);
                            } else if ((params.get(params.size() - 1)).contains("nct-")) {
                                VectorApp.getInstance().getCurrentActivity();
                                String mapParams = params.get(1);
                                PrefUtil.putString(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", Uri.decode(params.get(0)));
                                String city;
                                String area = "";
                                if (mapParams.contains("+")) {
                                    mapParams = mapParams.replaceAll("\\+", " ");
                                }
                                if (mapParams.contains("-in-")) {
                                    area = mapParams.substring(mapParams.lastIndexOf("-in-"));
                                    int areaIndex = mapParams.indexOf(area);
                                    mapParams = mapParams.substring(0, areaIndex);
                                    mapParams = mapParams.replaceAll("-in-", "");
                                    area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                                }
                                mapParams = mapParams.replaceAll("-", " ");
                                city = Uri.decode(params.get(0));
                                try {
                                    if (city == null || city.trim().length() == 0) {
                                        city = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                                    }
                                } catch (Exception e) {
                                }
                                if (city != null && !city.isEmpty() ) {
                                    if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }

                                String hotkey = params.get(params.size() - 1).replace("nct-", "");
                                if (hotkey != null && hotkey.trim().length() > 0) {
                                    JSONObject jsonData = new JSONObject();
                                    try {
                                        jsonData.put(HomeActivity.KEY_LIST_TYPE, HomeActivity.LIST_TYPE_CATEGORY);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        if (deeplinkParamsMap.size() > 0) {
                                            if (deeplinkParamsMap.get("attrVal") != null && deeplinkParamsMap.get("attrVal").trim().length() > 0) {
                                                jsonData.put("attrVal", deeplinkParamsMap.get("attrVal"));
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    try {
                                        if (deeplinkParamsMap.size() > 0) {
                                            if (deeplinkParamsMap.get("mvVal") != null && deeplinkParamsMap.get("mvVal").trim().length() > 0) {
                                                jsonData.put("mvVal", deeplinkParamsMap.get("mvVal"));
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                    jsonData.put("from_page", "google");
                                    HomepageUtils.openCategoryList(VectorApp.getInstance().getCurrentActivity(), "spcall", "category_list", mapParams, "", hotkey, "0", "0", params.get(0), area, "0", referral, jsonData);
                                } else {
                                    AnalyticsTracker.from(VectorApp.getInstance().getCurrentActivity()).searchCompanies(VectorApp.getInstance().getCurrentActivity(), PrefUtil.getStringOrDefault(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", "Mumbai"), PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), mapParams, "0", referral);
                                }
                            } else if (params.get(params.size() - 1).equals("Restaurants_fil")) {
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    String searchTerm = params.get(1);
                                    String city = params.get(0);
                                    String area;
                                    if (deeplinkParamsMap.get("area") != null  && deeplinkParamsMap.get("area").trim().length() > 0) {
                                        area = deeplinkParamsMap.get("area");
                                    } else {
                                        area = "";
                                    }
                                    if (city != null && !city.isEmpty()) {
                                        if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", area);
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                        } else if (area != null && !area.isEmpty()) {
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            if(area!=null && !area.isEmpty()) {
                                                if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                    PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                    DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                                }
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                            }else{
                                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                        }else {
                                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }

                                    JSONObject objju = new JSONObject();
                                    try {
                                        objju.put(HomeActivity.KEY_SEARCH_NAME, "Restaurant");
                                        objju.put("title", "Restaurant");
                                        objju.put("searchterm", "Restaurant");
                                        objju.put("frmhotkey", true);
                                        objju.put("vid", "89");
                                        objju.put("filter_type", "hotkey");
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    if (activity != null) {
                                        try {
                                            JSONObject objhead = new JSONObject();
                                            objhead.put("header_type", "filter");
                                            HomepageUtils.openPage(objju, objhead, activity);
                                        } catch (Exception e) {
                                        }
                                    }
                                    DeepLinkHandler.finishEntryActivity(activity);
                                } else {
                                    HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.noInternet));
                                }

                            } else if (params.get(params.size() - 1).contains("nid")) {
                                String searchterm = params.get(params.size() - 2);
                                if(searchterm.contains("+")){
                                    searchterm = searchterm.replaceAll("\\+"," ");
                                }
                                if(searchterm.contains("-")) {
                                    searchterm = searchterm.replaceAll("-"," ");
                                }
                                if(searchterm.contains("<")){
                                    searchterm = searchterm.replaceAll("<"," ");
                                }
                                if(searchterm.contains(">")){
                                    searchterm = searchterm.replaceAll(">"," ");
                                }
                                String nid = params.get(params.size() - 1).replace("nid-", "");
                                String city = "";
                                String area = "";
                                try {
                                    if (deeplinkParamsMap.containsKey("city")) {
                                        city = deeplinkParamsMap.get("city");
                                    } else if (deeplinkParamsMap.containsKey("searchcity")) {
                                        city = deeplinkParamsMap.get("searchcity");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                try {
                                    if (deeplinkParamsMap.containsKey("area")) {
                                        area = deeplinkParamsMap.get("area");
                                    } else if (deeplinkParamsMap.containsKey("searcharea")) {
                                        area = deeplinkParamsMap.get("searcharea");
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                HomepageUtils.openProductSearch(searchterm, "product", "spcall", "shopfront", "1", "2", "", nid, false, VectorApp.getInstance().getCurrentActivity(), city,area,"");
                            } else if (params.get(params.size() - 1).contains("gid")) {
                                try {
                                    String searchterm = params.get(params.size() - 2);
                                    String[] gid = params.get(params.size() - 1).split("-");
                                    JSONObject jsonData = new JSONObject();
                                    try {
                                        jsonData.put(HomeActivity.KEY_SEARCH_NAME, searchterm);
                                        jsonData.put("title", searchterm);
                                        jsonData.put("searchterm", searchterm);
                                        jsonData.put("frmhotkey", true);
                                        jsonData.put("gid", gid[1]);
                                        jsonData.put("filter_type", "shop_intermediate");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    JSONObject jobj = new JSONObject();
                                    jobj.put("header_type", "shop_intermediate");
                                    HomepageUtils.openPage(jsonData, jobj, VectorApp.getInstance().getCurrentActivity());
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            } else if (params.get(params.size() - 1).equalsIgnoreCase("Shop-Online")) {
                                try {
                                    DeepLinkHandler.openMarketplaceLink(activity, referral, url);
                                } catch (Exception e) { e.printStackTrace(); }

                            } else if (path.contains("JdSocial") || path.contains("JDS")) {
                                try {
                                    DeepLinkRouter.getInstance().openSocial(url, "", activity);
                                    DeepLinkHandler.finishEntryActivity(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }else if (params != null && params.size() > 0 && params.get(0).contains("JDS")) {
                                try {
                                    String socialLog = "params at 0 social==" + params.get(0) + " 4";
                                    DeepLinkRouter.getInstance().openSocial(url, "", activity);
                                    DeepLinkHandler.finishEntryActivity(activity);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }else if (params.get(params.size() - 1).contains("Movies-in-")) {
                                if (co.equalsIgnoreCase("in")) {
                                    HomepageUtils.openVertical(VectorApp.getInstance().getCurrentActivity(), "97", "Movies", "1", "", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"), PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), true, "", "");
                                } else {
                                    HomepageUtils.openVertical(VectorApp.getInstance().getCurrentActivity(), "106", "Movies", "1", "", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"), PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), true, "", "");
                                }
                            } else if(uri.getHost()!=null && uri.getHost().contains("wap.cityguide.example")){
                                HomepageUtils.openWebView(activity, url, "CityGuide");
                            }
                            else {
                                if(activity!=null)
                                {
                                    if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                        DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                        deepLinkHandler.handleUrl(url);
                                    } else {
                                        AnalyticsTracker.getInstance().handleUrl(activity, url, null, HomepageUtils.SOURCE_DEEPLINK);
                                    }
                                }
                            }
                        }catch (Exception e){

                        }
                    }else{

                        String de_id = response.body().optString("docid");
                        if(de_id!=null && de_id.trim().length()>0){
                            Activity act = VectorApp.getInstance().getCurrentActivity();
                            JSONObject jsonData = new JSONObject();
                            try{
                                jsonData.put("frmpage", "autosuggest");
                                jsonData.put(HomeActivity.KEY_SEARCH_NAME,response.body().optString("name",""));
                                jsonData.put("id",de_id);
                                jsonData.put("searchrefferal",referral);
                                JSONObject headerObj = new JSONObject();
                                headerObj.put("header_type", "detail");
                                HomepageUtils.openPage(jsonData, headerObj, act);
                                DeepLinkHandler.finishEntryActivity(activity);

                            }catch (Exception e){

                            }
                        }else{
                            try{
                                if(deeplink!=null && deeplink.trim().length()>0){
                                    Uri deeplinkUri = Uri.parse(deeplink);
                                    String d=deeplink.toString();
                                    String deeplinkparams=deeplinkUri.getEncodedQuery();
                                    Map<String, String> deeplinkParamsMap =new LinkedHashMap<>();
                                    try
                                    {
                                        if(deeplinkparams!=null) {
                                            String[] deeplinkpairs = deeplinkparams.split("&");
                                            for (String pair : deeplinkpairs) {
                                                int deeplinkidx = pair.indexOf("=");
                                                deeplinkParamsMap.put(URLDecoder.decode(pair.substring(0, deeplinkidx), "UTF-8").trim(), URLDecoder.decode(pair.substring(deeplinkidx + 1).trim(), "UTF-8"));
                                            }
                                        }
                                    }catch (Exception e){

                                    }

                                    if(d!=null && d.contains("?") && d.contains("&")){
                                        d += "&fromandroid=1";
                                        d += "&hide_header=1";
                                    }else if(d!=null && d.contains("?")){
                                        if(deeplinkParamsMap.size()>0) {
                                            d += "&fromandroid=1";
                                            d += "&hide_header=1";
                                        }else{
                                            d += "fromandroid=1";
                                            d += "&hide_header=1";
                                        }
                                    }else{
                                        d += "?fromandroid=1";
                                        d += "&hide_header=1";
                                    }
                                    HomepageUtils.openWebView(activity,d,"CityGuide");

                                }else if((activity instanceof LoginActivity  || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity)){
                                    new DeepLinkHandler(activity,activity).resetCityAndGoHome();
                                }
                            }catch (Exception e){

                            }
                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /*
     * Turns an incoming link into an in-app screen. openMarketplaceLink shows a loading indicator,
     * asks the server for a route for the link's path, and hands either the returned link or a fixed
     * fallback URL to DeepLinkRouter. routeLink first sends the user to the home screen when there is
     * no app instance or the access code is "1". Otherwise it parses the query string into an ordered
     * map and dispatches on substrings of the URL and on its last one or two path segments to video,
     * news, live TV, topic, profile and social screens, saving language choices to preferences on the
     * way. Most path shapes it does not recognise fall through to handleDeepLink.
     */

    /**
     * Routing logic for links: a static entry point that resolves marketplace links through a server
     * call, and an instance method that maps social, news and video URLs to screens.
     */


    /**
     * Only originalLink is read to build the request; the activity is captured by the callbacks so
     * that routing can continue once the response arrives.
     */
    public static void openMarketplaceLink(final Activity activity, String url, String originalLink) {
        if (activity != null) {
            try {
                // A failure to build the dialog is swallowed, which leaves progressDialog as it
                // was, so the show and dismiss steps below must tolerate a stale or null dialog.
                progressDialog = DialogUtils.createProgressDialog(activity, VectorApp.getInstance().getResources().getString(R.string.STR_LOADING));
            } catch (Exception e) {
            }
        }
        try {
            // The splash screen shows its own loading layout in place of the dialog; every other
            // activity gets the dialog, and the dialog is shown only when one exists.
            if (activity != null && activity instanceof SplashScreenNewActivity)
                ((SplashScreenNewActivity) activity).showSplashLayout();
            else
                if (progressDialog != null)
                    progressDialog.show();
        } catch (Exception e) {
        }
        // With no exception handling here, a null originalLink or a link that cannot be parsed
        // makes the method throw before any request is sent.
        Uri testUri = Uri.parse(originalLink);
        String scheme = testUri.getScheme();
        String domain = testUri.getHost();
        String olinkValue = originalLink.replace(scheme + "://", "").replace(domain+"/","");
        LinkedHashMap<String, String> paramLinkedHashMap = new LinkedHashMap<>();
        // These two fixed values select the route-lookup operation on the server; olink carries
        // the stripped link.
        paramLinkedHashMap.put("searchType", "logic_data");
        paramLinkedHashMap.put("type", "fetch_mkp_route");
        paramLinkedHashMap.put("olink", olinkValue);
        // Adds the shared request parameters to the same map before the call, so they are sent
        // along with the three values above.
        HomepageUtils.addCommonParams(paramLinkedHashMap);
        // The request is asynchronous, so the method returns at once and all routing happens in
        // one of the two callbacks.
        HomepageUtils.createWinApi().fetchMarketplaceRoute(paramLinkedHashMap).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                try {
                    // The dialog is dismissed before routing, so it does not stay on screen over
                    // the next screen.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // A route is used only when results.data.link exists and is not blank after
                    // trimming; a missing object at any level, or a blank link, selects the
                    // fallback route.
                    if (response != null && response.body() != null
                            && response.body().optJSONObject("results") != null
                            && response.body().optJSONObject("results").optJSONObject("data") != null
                            && response.body().optJSONObject("results").optJSONObject("data").optString("link", "").trim().length() > 0) {
                        // The untrimmed link value is routed, so surrounding whitespace is passed
                        // on as returned.
                        DeepLinkRouter.getInstance().routeUrl(activity, response.body().optJSONObject("results").optJSONObject("data").optString("link", ""), null, null);
                    } else {
                        // No route returned: fall back to the marketplace landing page
                        DeepLinkRouter.getInstance().routeUrl(activity, "https://www.marketplace.example/shop-online", null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network or parse failure gets the same fallback route as an empty response,
                // and any exception while routing is ignored.
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // Same fixed fallback URL as the empty-response case in onResponse.
                    DeepLinkRouter.getInstance().routeUrl(activity, "https://www.marketplace.example/shop-online", null, null);
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Every exception thrown anywhere in this method is caught and ignored at the end, so a
     * failure at any step stops routing without any screen being opened.
     */
    private void routeLink(final Activity activity, String url, String link) {
        try{
            // A missing app instance also takes this branch, so the home screen opens both when
            // the access code is "1" and when there is no instance to read it from.
            if (VectorApp.getInstance() == null || VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {

                Intent intent = new Intent(activity, HomeActivity.class);
                // CLEAR_TOP and NEW_TASK let the home screen replace whatever sits above it, and
                // NO_ANIMATION drops the default transition in favour of the custom one set below.
                int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
                intent.addFlags(flags);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String srtT ="loading start activity time ==" + System.currentTimeMillis();
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                // Runs after startActivity so that the home screen is already launching when the
                // current activity is closed.
                finishCurrentActivity(activity);

            } else {

                Uri linkUri = Uri.parse(url);
                linkUri.getPath();
                // getPathSegments returns the decoded, non-empty path parts, so the checks below
                // look at the last one or two of them.
                List<String> segments = linkUri.getPathSegments();

                // Decode the query string into an ordered parameter map
                Map<String, String> parameterMap = new LinkedHashMap<String, String>();
                try{
                    // The encoded query is split by hand so that names and values are decoded one
                    // by one, keeping their order in the map.
                    String query = linkUri.getEncodedQuery();
                    if(query!=null){
                        String[] queryParts = query.split("&");
                        for (String param : queryParts) {
                            int idx = param.indexOf("=");
                            // Key and value are split at the first "=", so "a=b=c" gives key "a"
                            // and value "b=c"; a repeated key keeps its last value. A parameter
                            // with no "=" makes substring throw, which stops the loop and leaves
                            // only the parameters parsed before it.
                            parameterMap.put(URLDecoder.decode(param.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(param.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }
                }catch (Exception ep){}

                // The checks are case-sensitive substring tests on the whole URL, query included,
                // and they run in this order, so a URL matching more than one family is handled by
                // the first.
                if (url.contains("JdSocial/videos")) {

                    if(segments.size()>0) {
                        // Matches a purely numeric last path segment (an item id)
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        // The pattern accepts only digits, so a last segment of "12345" matches
                        // and "clip12" does not.
                        Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size() - 1)));

                        // Checked before the "videos-" test because "videos-landing" also contains
                        // "videos-" and would otherwise open a topic named "landing".
                        if (segments.get(segments.size() - 1).equalsIgnoreCase("videos-landing")) {
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                HomepageUtils.openVideos(activity);
                            } else {
                                HomepageUtils.openVideos(activity);
                            }
                        }
                        else  if (segments.get(segments.size() - 1).contains("videos-")) {

                            // The language is taken from the link only when both lang and language
                            // are non-blank; here it is used only for this call and is not saved
                            // to preferences.
                            String langCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                langCodeName = parameterMap.get("lang");
                            }
                            // The topic is what follows the prefix, e.g. a last segment
                            // "videos-cricket" gives "cricket".
                            String topicName = segments.get(segments.size() - 1).replace("videos-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos", topicName, langCodeName, parameterMap);
                        }
                        else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            // A non-blank term means the search runs at once; without one, an
                            // empty video search screen opens.
                            if (parameterMap.get("term") != null && parameterMap.get("term").trim().length() > 0) {
                                if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0
                                        && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                }

                                VideoSearchRequest t = new VideoSearchRequest();
                                t.setType("1");
                                // Replaces every literal "U 0026" in the term with "&"; the same
                                // replaced term is saved to history and then searched.
                                t.setSearchTerm(parameterMap.get("term").replace("U 0026", "&"));
                                // Saved to the recent video searches before the search screen
                                // opens.
                                HomepageUtils.saveNewVideoSearch(t);
                                VectorApp.getInstance().openCaseFilter(this.activity, "Videos", parameterMap.get("term").replace("U 0026", "&"));
                            } else {
                                // Arguments use the saved language code (default "en"), the saved
                                // running city and country, and an area that defaults to an empty
                                // string.
                                Fragment fragment = new VideoSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentScreen(this.activity, fragment, fragment.getArguments(), "videosearch", new JSONObject());
                            }
                        }
                        else if (matcher.matches()) {
                            // A numeric id directly under the root, with no parent segment, is not
                            // treated as a video and goes to handleDeepLink.
                            if (segments.size() > 1) {
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                intent.putExtra("revid", segments.get(segments.size() - 1));
                                intent.putExtra("frmsharelink", true);
                                try {
                                    // The search and ref extras are added only when whatSrch is
                                    // non-blank; ref takes fromPg when that is non-blank and
                                    // "vsearch" otherwise.
                                    if (parameterMap.get("whatSrch") != null && parameterMap.get("whatSrch").trim().length() > 0) {
                                        intent.putExtra("search", parameterMap.get("whatSrch"));
                                        if (parameterMap.get("fromPg") != null && parameterMap.get("fromPg").trim().length() > 0) {
                                            intent.putExtra("ref", parameterMap.get("fromPg"));
                                        } else
                                            intent.putExtra("ref", "vsearch");
                                    }
                                } catch (Exception e) {
                                }
                                // NEW_TASK is set on the video intent.
                                int flags = Intent.FLAG_ACTIVITY_NEW_TASK;
                                intent.addFlags(flags);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                            } else {
                                // Any video URL whose last segment is not a landing, topic, search
                                // or numeric id is handed to handleDeepLink.
                                handleDeepLink(activity, url, link);
                            }
                        } else {
                            handleDeepLink(activity, url, link);
                        }

                    }else {
                        handleDeepLink(activity, url, link);
                    }
                } else if (url.contains("JdSocial/news")) {

                    if(segments.size()>0) {
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size() - 1)));

                        // Checked before the "news-" test for the same reason as the videos
                        // landing check: "news-landing" also contains "news-".
                        if (segments.get(segments.size() - 1).equalsIgnoreCase("news-landing")) {
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                HomepageUtils.openNewsTab(activity);
                            } else {
                                HomepageUtils.openNewsTab(activity);
                            }
                        }
                        else  if (segments.get(segments.size() - 1).contains("news-")) {

                            // As in the videos branch, the link's language is used only for this
                            // topic call and is not saved.
                            String langCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                langCodeName = parameterMap.get("lang");
                            }
                            String topicName = segments.get(segments.size() - 1).replace("news-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "News", "news", topicName, langCodeName, parameterMap);
                        }
                        else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            if (parameterMap.get("term") != null && parameterMap.get("term").trim().length() > 0) {
                                if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0
                                        && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                }
                                // Saved to the recent news searches before opening, with the same
                                // "U 0026" to "&" replacement as the videos branch.
                                NewsSearchRequest t = new NewsSearchRequest();
                                t.setType("1");
                                t.setSearchTerm(parameterMap.get("term").replace("U 0026", "&"));
                                HomepageUtils.saveRecentNewsSearch(t);
                                VectorApp.getInstance().openCaseFilter(this.activity, "News", parameterMap.get("term").replace("U 0026", "&"));
                            } else {
                                Fragment fragment = new NewsSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentScreen(this.activity, fragment, fragment.getArguments(), "newssearch", new JSONObject());
                            }
                        }
                        else if (matcher.matches()) {
                            if (segments.size() > 1) {
                                // Unlike the video detail case, a news article link saves the
                                // link's language to preferences before the article opens.
                                if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0
                                        && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                }
                                NewsDetailFragment2 newsDetailFragment2 = new NewsDetailFragment2();
                                Bundle bundle = new Bundle();
                                // The numeric last segment is passed as the article id under the
                                // fragment's category data key.
                                bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, segments.get(segments.size() - 1));
                                VectorApp.getInstance().openFragmentScreen(activity, newsDetailFragment2, bundle, "fullcoverage", new JSONObject());
                            } else {
                                handleDeepLink(activity, url, link);
                            }
                        } else {
                            handleDeepLink(activity, url, link);
                        }

                    }else {
                        handleDeepLink(activity, url, link);
                    }

                } else if (url.contains("JdSocial/LiveTv")) {
                    // The live TV screen opens in a new task; lang and id are passed only when
                    // non-blank, so without them the screen gets neither extra.
                    Intent intent = new Intent(activity, SocialLiveTvActivity.class);
                    int flags =Intent.FLAG_ACTIVITY_NEW_TASK;
                    intent.addFlags(flags);
                    if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0) {
                        intent.putExtra("lang", parameterMap.get("lang"));
                    }
                    if (parameterMap.get("id") != null && parameterMap.get("id").trim().length() > 0) {
                        intent.putExtra("channelid", parameterMap.get("id"));
                    }

                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                } else if (url.contains("JdSocial/Related")) {
                    // topic takes precedence over name; when neither is non-blank, nothing is
                    // opened for a Related link.
                    if (parameterMap.get("topic") != null && parameterMap.get("topic").trim().length() > 0) {

                        String topicName = parameterMap.get("topic");
                        String listType = "social";
                        // type is compared without regard to case: "videoFeed" and "video" both
                        // map to "video", "news" to "news", and "social" or any other or missing
                        // value leaves "social".
                        if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("videoFeed")) {
                            listType = "video";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("social")) {
                            listType = "social";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("news")) {
                            listType = "news";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("video")) {
                            listType = "video";
                        }

                        Fragment mTopicFragment = new TopicFragment();
                        // The topic id is the text after the last "-" in the last segment, e.g.
                        // "cricket-highlights-42" gives "42"; a segment without "-" is used whole.
                        String[] parts = segments.get(segments.size() -1).split("-");
                        String topicId  = parts[parts.length - 1];
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, topicId);
                        bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, topicName);
                        bundle.putString("topictype", listType);
                        if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0){
                            bundle.putString("lang",parameterMap.get("lang"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, mTopicFragment, bundle, "topicfragment", new JSONObject());
                    }
                    else if (parameterMap.get("name") != null && parameterMap.get("name").trim().length() > 0) {

                        // Same screen as the topic branch above, with the display name taken from
                        // name instead of topic.
                        String topicName = parameterMap.get("name");
                        String listType = "social";
                        if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("videoFeed")) {
                            listType = "video";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("social")) {
                            listType = "social";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("news")) {
                            listType = "news";
                        } else if (parameterMap.get("type") != null && parameterMap.get("type").trim().length() > 0 && parameterMap.get("type").equalsIgnoreCase("video")) {
                            listType = "video";
                        }

                        Fragment mTopicFragment = new TopicFragment();
                        // The id comes from the path, as in the topic branch, so only the display
                        // name differs between the two cases.
                        String[] parts = segments.get(segments.size() -1).split("-");
                        String topicId  = parts[parts.length - 1];
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, topicId);
                        bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, topicName);
                        bundle.putString("topictype", listType);
                        if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0){
                            bundle.putString("lang",parameterMap.get("lang"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, mTopicFragment, bundle, "topicfragment", new JSONObject());
                    }

                } else if (url.contains("JdSocial/profile") && parameterMap.get("isPromo")!=null && parameterMap.get("isPromo").equals("1")) {
                    try{
                        // This branch is taken only when isPromo is exactly "1"; otherwise a
                        // profile URL falls to the final else below.
                        String topicName = segments.get(segments.size() -1);
                        Fragment mTopicFragment = new TopicFragment();
                        Bundle bundle = new Bundle();
                        // The id is the last segment with spaces removed and lower-cased, e.g.
                        // "Summer Sale" becomes "summersale", while the name keeps the segment as
                        // it is.
                        bundle.putSerializable(TopicFragment.TOPIC_ID_KEY, topicName.replace(" " , "").toLowerCase(Locale.getDefault()));
                        bundle.putSerializable(TopicFragment.TOPIC_NAME_KEY, topicName);
                        bundle.putString("topictype", "social");
                        if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0){
                            bundle.putString("lang",parameterMap.get("lang"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, mTopicFragment, bundle, "topicfragment", new JSONObject());


                    }catch(Exception e){
                        // Any exception while building or opening the topic screen hands the link
                        // to handleDeepLink instead of dropping it.
                        handleDeepLink(activity, url, link);
                    }

                }  else {
                    // Every other URL ends here; when it has no path segments, nothing is opened.
                    if(segments.size()>0) {
                        Pattern pattern = Pattern.compile("^[0-9]*$");
                        Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size() - 1)));

                        // Compared without regard to case, while the "JdSocial-" test below is
                        // case-sensitive, so "jdsocial-landing" and "JdSocial-landing" both open
                        // the social page here.
                        if (segments.get(segments.size() - 1).equalsIgnoreCase("jdsocial-landing")) {
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", parameterMap.get("language"));
                                HomepageUtils.showSocialPage(activity);
                            } else {
                                HomepageUtils.showSocialPage(activity);
                            }
                        }
                        else  if (segments.get(segments.size() - 1).contains("JdSocial-")) {

                            // The language comes from the link only when both lang and language
                            // are non-blank, and it is not saved.
                            String langCodeName = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                            if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0 && parameterMap.get("language") != null && parameterMap.get("language").trim().length() > 0) {
                                langCodeName = parameterMap.get("lang");
                            }
                            // Only the case-sensitive "JdSocial-" prefix is removed, e.g.
                            // "JdSocial-food" gives the topic "food".
                            String topicName = segments.get(segments.size() - 1).replace("JdSocial-", "");
                            VectorApp.getInstance().openTopicFragment(activity, "Social", "social", topicName, langCodeName, parameterMap);
                        }
                        else if (segments.get(segments.size() - 1).equalsIgnoreCase("search")) {
                            // Unlike the video and news search branches, the link's language is
                            // never saved here, even when lang is present.
                            if (parameterMap.get("term") != null && parameterMap.get("term").trim().length() > 0) {
                                SocialSearchRequest t = new SocialSearchRequest();
                                t.setType("1");
                                t.setSearchTerm(parameterMap.get("term").replace("U 0026", "&"));
                                HomepageUtils.saveSocialSearchHistory(t);
                                VectorApp.getInstance().openCaseFilter(this.activity, "Social", parameterMap.get("term").replace("U 0026", "&"));
                            } else {
                                // Arguments match the video and news search screens: saved
                                // language code (default "en"), running country and city, and an
                                // area defaulting to an empty string.
                                Fragment fragment = new SocialSearchFragment2();
                                Bundle bundle = new Bundle();
                                bundle.putString("searchtext", "");
                                bundle.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                                bundle.putString("country", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                                bundle.putString("searchterm", "");
                                bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                                bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                fragment.setArguments(bundle);
                                VectorApp.getInstance().openFragmentScreen(this.activity, fragment, fragment.getArguments(), "socialsearch", new JSONObject());
                            }
                        }
                        else if (matcher.matches()) {
                            // A numeric last segment is routed by the segment before it: "post"
                            // opens the comments screen for that id, "search" opens the popular
                            // post, and anything else goes to handleDeepLink.
                            if (segments.size() > 1) {
                                // The same id is passed as both the review id and the internal
                                // review id, and the keyboard is kept closed.
                                if (segments.get(segments.size() - 2).equalsIgnoreCase("post")) {
                                    Intent intent = new Intent(activity, SocialCommentActivity.class);
                                    intent.putExtra("review_id", segments.get(segments.size() - 1));
                                    intent.putExtra("internal_review_id", segments.get(segments.size() - 1));
                                    intent.putExtra("showKeyboard", false);
                                    intent.putExtra("no_element_present", true);
                                    activity.startActivity(intent);
                                    activity.overridePendingTransition(R.anim.flipfrn_out_1, R.anim.flipfrn_out_2);
                                } else if (segments.get(segments.size() - 2).equalsIgnoreCase("search")) {
                                    // Only lang is required and saved here; the language name
                                    // preference is left unchanged.
                                    if (parameterMap.get("lang") != null && parameterMap.get("lang").trim().length() > 0) {
                                        PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", parameterMap.get("lang"));
                                    }
                                    PopularPostFragment newsDetailFragment2 = new PopularPostFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("revid", segments.get(segments.size() - 1));

                                    bundle.putString("searchtext", "");
                                    // The city falls back to a fixed default when none is saved,
                                    // while the area defaults to an empty string.
                                    bundle.putString("CITY", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                    bundle.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                    VectorApp.getInstance().openFragmentScreen(activity, newsDetailFragment2, bundle, "socialpopularpost", new JSONObject());
                                } else {
                                    // A numeric id under any parent other than "post" or "search"
                                    // is handed to handleDeepLink.
                                    handleDeepLink(activity, url, link);
                                }
                            } else {
                                handleDeepLink(activity, url, link);
                            }
                        } else {
                            // A last segment that is not a landing, topic, search or numeric id is
                            // handed to handleDeepLink.
                            handleDeepLink(activity, url, link);
                        }
                    }
                }
            }
        }catch (Exception e){}


    }


    /*
     * Handles deeplink entries: it navigates home, saves a detected city and area to preferences,
     * builds a landing-tab payload for an autosuggest pick, and opens a pay webview for an order id
     * taken from a URL. Every method reads the shared context and activity fields, so these must be
     * set before any call. Most paths end by finishing the current activity so the entry screen leaves
     * the back stack.
     */

    /**
     * Handles deeplink entry points: home navigation, detected location,
     * autosuggest landing and the pay redirect.
     */


    // ==================== GOTO HOME ====================

    /**
     * Navigate to HomeActivity in a new task with CLEAR_TOP, then finish the current activity.
     */
    public void goHome() {
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(homeIntent);
        // Runs after startActivity and before finish so the given transition animations apply to
        // this switch.
        activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
        activity.finish();
    }


    // ==================== LOCATION DETECTION ====================

    /**
     * Saves the detected city + area to SharedPreferences, then refreshes the running city.
     */
    public void saveDetectedLocation(final String city, final String area) {
        
        // The stored city is compared ignoring case, so stored "Pune" and a new "pune" take the
        // else-if branch. A null city never equals the stored value, so it takes this branch.
        if (!PrefUtil.getStringDefault(context, "jd_detected_city", "").equalsIgnoreCase(city)) {
            
            PrefUtil.putString2(context, "jd_detected_city", city);
            
            PrefUtil.putString2(context, "jd_running_city", city);
            if (area != null && area.trim().length() > 0) {
                PrefUtil.putString2(context, "jd_detected_area", area);
                PrefUtil.putString2(context, "jd_running_area", area);
            } else {
                PrefUtil.putString2(context, "jd_detected_area", "");
                PrefUtil.putString2(context, "jd_running_area", "");
            }
            
            updateRunningCity();
        } else if (area != null && area.trim().length() > 0) {
            
            PrefUtil.putString2(context, "jd_detected_city", city);
            
            PrefUtil.putString2(context, "jd_running_city", city);
            PrefUtil.putString2(context, "jd_detected_area", area);
            PrefUtil.putString2(context, "jd_running_area", area);
            updateRunningCity();
        }


    }


    // ==================== AUTOSUGGEST TRACKING ====================

    /**
     * Build a business-category-style JSONObject for openLandingTab() when user selects
     * an autosuggest item.
     */
    public void trackAutosuggestSearch(String catid, String category, String attr, boolean isKeyword,
                                       boolean isTrending, boolean isDeeplink, String trendFrmSrc) {
        try {
            JSONObject busObj = new JSONObject();
            busObj.put("frmpage", "autosuggest");
            busObj.put(HomeActivity.KEY_CATEGORY_NAME, category);
            busObj.put("id", catid);
            busObj.put("review", isKeyword);

            // Pick src based on entry context.
            String src;
            // The first true flag wins: pendingFlag=true gives "google-adword" even if isAmp is
            // also true. A null flag throws on unboxing, which the surrounding catch absorbs, so
            // nothing is opened.
            if (pendingFlag) {
                src = "google-adword";
            } else if (isAmp) {
                src = "google-amp";
            } else if (!enabled) {
                // With enabled false, only a live, non-finishing splash screen yields "others";
                // any other activity yields "google".
                if (activity != null && !activity.isFinishing() && activity instanceof SplashScreenNewActivity) {
                    src = "others";
                } else {
                    src = "google";
                }
            } else {
                src = "google";
            }
            busObj.put("searchrefferal", src);
            busObj.put("from_page", "google");

            JSONObject head = new JSONObject();
            head.put("header_type", "detail");
            busObj.put("searchrefferal", src);

            HomepageUtils.openLandingTab(busObj, head, activity);
        } catch (Exception e) { /* swallow */ }

        // Finish the deeplink entry activity.
        try {
            // Only these three entry activities are finished; any other caller stays on screen
            // after the landing tab opens.
            if (activity != null && activity instanceof LoginActivity) {
                activity.finish();
            } else if (activity != null && activity instanceof SplashScreenNewActivity) {
                activity.finish();
            } else if (activity != null && activity instanceof NotificationDummyActivity) {
                activity.finish();
            }
        } catch (Exception e) { /* swallow */ }
    }


    // ==================== PAY ====================

    public void openJdPay(String inpurl) {
        String[] det = inpurl.split("\\//")[1].split("\\/")[1].split("\\-");
        if (det.length > 1) {
            String orderid = inpurl.split("\\//")[1].split("\\/")[1].split("\\-")[1];
            String url = "https://wap.payments.example/pay2/#/sms_redirect?" + "oid=" + orderid + HomepageUtils.sourceParamAlt + HomepageUtils.userCityName + HomepageUtils.deviceId + HomepageUtils.sessionParam + HomepageUtils.apiKey;
            HomepageUtils.launchInternalWebview(activity, url, "Quick Pay");
            activity.finish();
        } else {
            // With no "-" part, oid stays empty and the HomepageUtils parameters follow it
            // directly.
            String url = "https://wap.payments.example/pay2/#/sms_redirect?" + "oid=" + HomepageUtils.sourceParamAlt + HomepageUtils.userCityName + HomepageUtils.deviceId + HomepageUtils.sessionParam + HomepageUtils.apiKey;
            HomepageUtils.launchInternalWebview(activity, url, "Quick Pay");
            activity.finish();
        }
    }


    /*
     * Turns a deep-link URL into one navigation action. handleUrl first copies each recognised,
     * non-blank query parameter into a local string. It then walks an ordered if/else chain in which
     * the first matching condition wins: the whatType cases come before the entity, legal-page,
     * hotkey, free-listing and testimonial cases, and anything unmatched falls back to goHome(). Most
     * branches first save the incoming city under the "jd_running_city" preference, and later reads of
     * the running or detected city fall back to "Mumbai". The context and activity fields carry every
     * preference access, screen launch and finish() call.
     */

    // Parses the query parameters of a deep-link URL and routes the user to the matching screen or search.

    String[] values;


    /**
     * Handle a full URL string. Parses the query parameters and opens the
     * matching search, screen or form.
     */
    public void handleUrl(String urlString) {
        // Every parameter starts as an empty string, not null, so the dispatch below can call
        // trim() and equalsIgnoreCase on any of them even when the URL lacked them or parsing
        // stopped early.
        String what = "", where = "", whatId = "", city = "";
        String whatType = "", asflg = "", enFlag = "", shopFrontFlag = "", enId = "";
        String hotKey = "", movieDetailFlag = "", showFreeListingFlag = "";
        String buyNowFlag = "", writeReviewFlag = "", showMapFlag = "";
        String showTermsFlag = "", showPrivacyFlag = "";

        String showTestimonialFlag = "";
        String catId = "", proRating = "", guaranteeCartFlag = "", showCartFlag = "", orderId = "";
        try {
            // LinkedHashMap keeps insertion order, and a repeated key overwrites the earlier
            // value, so for "?city=A&city=B" the city used is "B".
            Map<String, String> splitUrl = new LinkedHashMap<String, String>();
            URL url = new URL(urlString);
            // getQuery() returns null for a URL with no query string. The split then throws, the
            // catch below swallows the exception, and every parameter stays empty, which in most
            // cases ends at goHome().
            String query = url.getQuery();
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // A pair with no '=' gives idx -1, and substring(0, -1) throws. The whole loop
                // runs before any value is read, so a single such pair leaves all parameters
                // empty. Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c".
                int idx = pair.indexOf("=");
                // Keys and values are percent-decoded as UTF-8 here, which also turns '+' into a
                // space.
                splitUrl.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            // Each parameter is taken only when present and non-blank after trimming, so a value
            // such as "what=%20" leaves the local at its empty default.
            if (splitUrl.containsKey("what") && splitUrl.get("what") != null && splitUrl.get("what").trim().length() > 0) {
                what = splitUrl.get("what");
                // what is decoded a second time. For example, "%2520" becomes "%20" on the first
                // pass and a space on this one. A lone '%' left after the first pass makes this
                // call throw, which stops the remaining parameters from being read.
                what = URLDecoder.decode(what, "UTF-8");
            }
            if (splitUrl.containsKey("whatId") && splitUrl.get("whatId") != null && splitUrl.get("whatId").trim().length() > 0) {
                whatId = splitUrl.get("whatId");
                // The listing id is saved as "docid" as soon as it is read, whichever branch later
                // handles the link.
                PrefUtil.putString2(context, "docid", whatId);

            }

            if (splitUrl.containsKey("city") && splitUrl.get("city") != null && splitUrl.get("city").trim().length() > 0) {
                city = splitUrl.get("city");
            }
            if (splitUrl.containsKey("whatType") && splitUrl.get("whatType") != null && splitUrl.get("whatType").trim().length() > 0) {
                whatType = splitUrl.get("whatType");
            }
            if (splitUrl.containsKey("where") && splitUrl.get("where") != null && splitUrl.get("where").trim().length() > 0) {
                where = splitUrl.get("where");
            }
            if (splitUrl.containsKey("asflg") && (splitUrl.get("asflg") != null && splitUrl.get("asflg").trim().length() > 0)) {
                asflg = splitUrl.get("asflg");
            }
            if (splitUrl.containsKey("enflg") && (splitUrl.get("enflg") != null && splitUrl.get("enflg").trim().length() > 0)) {
                enFlag = splitUrl.get("enflg");
            }
            if (splitUrl.containsKey("enid") && splitUrl.get("enid") != null && splitUrl.get("enid").trim().length() > 0) {
                enId = splitUrl.get("enid");
            }
            if (splitUrl.containsKey("hotkey") && splitUrl.get("hotkey") != null && splitUrl.get("hotkey").trim().length() > 0) {
                hotKey = splitUrl.get("hotkey");
            }
            if (splitUrl.containsKey("shpcatid") && splitUrl.get("shpcatid") != null && splitUrl.get("shpcatid").trim().length() > 0) {
                shopFrontFlag = splitUrl.get("shpcatid");
            }

            if (splitUrl.containsKey("movdet") && splitUrl.get("movdet") != null && splitUrl.get("movdet").trim().length() > 0) {
                movieDetailFlag = splitUrl.get("movdet");
            }
            if (splitUrl.containsKey("buynow") && splitUrl.get("buynow") != null && splitUrl.get("buynow").trim().length() > 0) {
                buyNowFlag = splitUrl.get("buynow");
            }
            if (splitUrl.containsKey("writereview") && splitUrl.get("writereview") != null && splitUrl.get("writereview").trim().length() > 0) {
                writeReviewFlag = splitUrl.get("writereview");
            }
            if (splitUrl.containsKey("showmap") && splitUrl.get("showmap") != null && splitUrl.get("showmap").trim().length() > 0) {
                showMapFlag = splitUrl.get("showmap");
            }
            if (splitUrl.containsKey("showterms") && splitUrl.get("showterms") != null && splitUrl.get("showterms").trim().length() > 0) {
                showTermsFlag = splitUrl.get("showterms");
            }
            if (splitUrl.containsKey("showprivacy") && splitUrl.get("showprivacy") != null && splitUrl.get("showprivacy").trim().length() > 0) {
                showPrivacyFlag = splitUrl.get("showprivacy");
            }
            if (splitUrl.containsKey("showfreelisting") && splitUrl.get("showfreelisting") != null && splitUrl.get("showfreelisting").trim().length() > 0) {
                showFreeListingFlag = splitUrl.get("showfreelisting");
            }

            if (splitUrl.containsKey("showtestimonial") && splitUrl.get("showtestimonial") != null && splitUrl.get("showtestimonial").trim().length() > 0) {
                showTestimonialFlag = splitUrl.get("showtestimonial");
            }

            if (splitUrl.containsKey("catid") && splitUrl.get("catid") != null && splitUrl.get("catid").trim().length() > 0) {
                catId = splitUrl.get("catid");
            }
            if (splitUrl.containsKey("prorating") && splitUrl.get("prorating") != null && splitUrl.get("prorating").trim().length() > 0) {
                proRating = splitUrl.get("prorating");
            }
            if (splitUrl.containsKey("guaranteecart") && splitUrl.get("guaranteecart") != null && splitUrl.get("guaranteecart").trim().length() > 0) {
                guaranteeCartFlag = splitUrl.get("guaranteecart");
            }
            if (splitUrl.containsKey("shopcart") && splitUrl.get("shopcart") != null && splitUrl.get("shopcart").trim().length() > 0) {
                showCartFlag = splitUrl.get("shopcart");
            }
            if (splitUrl.containsKey("sfOrderId") && splitUrl.get("sfOrderId") != null && splitUrl.get("sfOrderId").trim().length() > 0) {
                orderId = splitUrl.get("sfOrderId");
            }
        } catch (Exception ex) {
            // Parameters not read yet stay empty
        }


        try {
            // The contains test runs before the "1" branch, so a whatType such as "12" or "21"
            // takes this branch.
            if (whatType.contains("2") || whatType == "2") {

                // city cannot be null here because of its empty default, so the blank check alone
                // decides whether the running city is overwritten.
                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                }
                // Both purchase cases need a non-blank enId and a buynow value of "guarantee" or
                // "1". They start mobile verification only when the stored "mobiVerified"
                // preference exists and is true, and otherwise do nothing further.
                if (enId.trim().length() > 0 && buyNowFlag.trim().length() > 0 && buyNowFlag.equalsIgnoreCase("guarantee")) {
                    if (PrefUtil.hasKey(context, "mobiVerified") && PrefUtil.getBoolean2(context, "mobiVerified"))
                        new MobileVerifier(activity).verify();

                } else if (enId.trim().length() > 0 && buyNowFlag.trim().length() > 0 && buyNowFlag.equalsIgnoreCase("1")) {

                    if (PrefUtil.hasKey(context, "mobiVerified") && PrefUtil.getBoolean2(context, "mobiVerified"))
                        new MobileVerifier(activity).verify();

                } else if (showCartFlag.trim().length() > 0 && showCartFlag.equalsIgnoreCase("1") && orderId.trim().length() > 0) {
                    trackAutosuggestSearch(whatId, what, where, false, false, true, orderId);
                } else if (writeReviewFlag.trim().length() > 0 && whatId.trim().length() > 0 && writeReviewFlag.equalsIgnoreCase("1")) {
                    // Review and map both need a non-blank whatId, and each sets a different one
                    // of the three boolean arguments. The final else passes all three as false
                    // with an empty order id.
                    trackAutosuggestSearch(whatId, what, where, true, false, false, "");
                } else if (showMapFlag.trim().length() > 0 && whatId.trim().length() > 0 && showMapFlag.equalsIgnoreCase("1")) {
                    trackAutosuggestSearch(whatId, what, where, false, true, false, "");
                } else {
                    trackAutosuggestSearch(whatId, what, where, false, false, false, "");
                }


            } else if (whatType.contains("1") || whatType == "1") {

                // These values get two more rounds of Uri.decode on top of the URLDecoder passes
                // made during parsing, so what may have been decoded four times by now.
                what = Uri.decode(Uri.decode(what));
                city = Uri.decode(Uri.decode(city));
                where = Uri.decode(Uri.decode(where));

                // With no city parameter, the current running city is read and written back
                // unchanged. Either way, saveDetectedLocation receives the stored running city
                // paired with where.
                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                } else
                    PrefUtil.putString2(context, "jd_running_city", PrefUtil.getString2(context, "jd_running_city"));
                saveDetectedLocation(PrefUtil.getString2(context, "jd_running_city"), where);
                // The movie-detail path and the plain path do the same thing: each starts an
                // analytics session and records a search with source "google", using the running
                // city or "Mumbai" when none is stored.
                if (movieDetailFlag.trim().length() > 0 && movieDetailFlag.equalsIgnoreCase("1")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    tracker.startSession();

                    tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");

                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    tracker.startSession();

                    tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");

                }
            } else if (enId.trim().length() > 0 && catId.trim().length() > 0 && proRating.trim().length() > 0) {

                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                tracker.startSession();

                tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");


            } else if (enId.trim().length() > 0) {

                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                tracker.startSession();

                tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");


            } else if (showTermsFlag.trim().length() > 0 && showTermsFlag.equalsIgnoreCase("1")) {
                //to show terms and conditions from deeplink
                try {
                    // Opens the terms page in the in-app webview, titled from a string resource,
                    // then finishes the current activity. Any exception from the lookup or the
                    // launch falls back to goHome().
                    HomepageUtils.launchInternalWebview(activity, "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309", VectorApp.getInstance().getResources().getString(R.string.terms_services));
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }

            } else if (showPrivacyFlag.trim().length() > 0 && showPrivacyFlag.equalsIgnoreCase("1")) {
                //to show privacy policy from deeplink
                try {
                    // Same flow as the terms case, but it opens a fragment of the same page under
                    // a different title resource.
                    HomepageUtils.launchInternalWebview(activity, "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy", VectorApp.getInstance().getResources().getString(R.string.policies));
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }

            } else if (hotKey.trim().length() > 0) {
                try {
                    // On a decoding failure the stack trace is printed and hotKey keeps the value
                    // already decoded during parsing.
                    hotKey = URLDecoder.decode(hotKey, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any of these aliases, matched ignoring case, is rewritten to "Movies". For
                // example, "Sports" becomes "Movies", which gives the lookup key "movies".
                String[] tempArray2 = {"entertainment", "plays", "play", "event", "events", "sport", "sports", "movie"};


                for (int i1 = 0; i1 < tempArray2.length; i1++) {
                    if (hotKey.equalsIgnoreCase(tempArray2[i1])) {

                        hotKey = "Movies";
                        break;
                    }
                }


                // The running city is stored here, but the launches below read the detected city
                // and area preferences, not the running one.
                if (city != null && city.trim().length() > 0) {


                    PrefUtil.putString2(context, "jd_running_city", city);

                }


                // The key is trimmed and lowercased so that it matches the way titles are keyed in
                // catMap below.
                String formattedString = hotKey.trim().toLowerCase();
                JSONObject json;

                // Chooses the verticals JSON from the "jd_running_country" preference. A value of
                // "in", ignoring case, selects VerticalsConfig, and any other value reaches the
                // final else, which also parses VerticalsConfig.
                if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject(VerticalsConfig.verticalsJson);

                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))

                    json = new JSONObject(VerticalCategories.categoriesJson);

                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject("{\n" +
                            "    \"results\": {\n" +
                            "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                            "        \"data\": {\n" +
                            "            \"pop\": [\n" +
                            "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                            "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.directory.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                            "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.directory.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                            "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                            "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.directory.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
                            "             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
                            "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                            "             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
                            "             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "             \n" +
                            "             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
                            "             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
                            "             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                    \n" +
                            "              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                            "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                            "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                    \n" +
                            "               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                            "               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
                            "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.directory.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                            "                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                            "                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                            "            ]\n" +
                            "        }\n" +
                            "    },\n" +
                            "    \"errorcode\": \"0\",\n" +
                            "    \"msg\": \"\"\n" +
                            "\n" +
                            "}");


                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject(VerticalCategories.categoriesJson);

                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject(VerticalCatalog.verticalsJson);

                else
                    json = new JSONObject(VerticalsConfig.verticalsJson);


                // optJSONObject and optJSONArray return null for a missing key. JSON lacking
                // results.data.pop or results.columns therefore throws a NullPointerException when
                // used; the outer catch only prints it, and no screen opens.
                JSONArray jsonArray = json.optJSONObject("results").optJSONObject("data").optJSONArray("pop");
                JSONArray columns = json.optJSONObject("results").optJSONArray("columns");
                List<String> colList = new ArrayList<String>();
                List<CategoryInfo> catList = new ArrayList<CategoryInfo>();
                Map<String, CategoryInfo> catMap = new HashMap<String, CategoryInfo>();
                CategoryInfo info = null;
                // Column names are copied into a list so that each field's index can be found by
                // name. A missing column gives indexOf -1, and optString(-1) then returns "".
                for (int i = 0; i < columns.length(); i++) {
                    colList.add(columns.optString(i));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                    CategoryInfo info1 = new CategoryInfo();
                    // Rows are keyed by the "vdn" column, trimmed and lowercased. A later row with
                    // the same title replaces the earlier one in catMap.
                    info1.setId(jsonArray1.optString(colList.indexOf("vid")));
                    info1.setTitle(jsonArray1.optString(colList.indexOf("vdn")));
                    info1.setImageUrl(jsonArray1.optString(colList.indexOf("img")));
                    info1.setLink(jsonArray1.optString(colList.indexOf("link")));
                    catList.add(info1);
                    catMap.put(info1.getTitle().trim().toLowerCase(), info1);
                }
                // An unknown hotkey leaves info null, and the flow ends at goHome().
                if (catMap.containsKey(formattedString.toLowerCase())) {
                    info = catMap.get(formattedString.trim().toLowerCase());

                }
                if (info != null) {
                    String type = info.getType();
                    String link = info.getUrl();
                    // A non-blank link that is not the literal text "null" wins over every type
                    // check and opens in the webview under the category title.
                    if (link != null && !link.trim().isEmpty() && !link.equalsIgnoreCase("null")) {
                        HomepageUtils.launchInternalWebview(activity, link, info.getTitle());
                    } else if (type != null && (type.equals("97") || type.equals("106") || type.equals("89") || type.equals("105") || type.equals("251") || type.equals("250")||type.equals("261")||type.equals("524"))) {

                        if (type.equals("97")) {
                            // Type "97" opens the movie filter with the detected city, defaulting
                            // to "Mumbai", and the detected area, defaulting to "".
                            HomepageUtils.openMovieFilter(activity, type, info.getTitle(), "1", "", PrefUtil.getStringDefault(activity, "jd_detected_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_detected_area", ""), true, "", "");
                        } else if (type.equals("250")) {
                            AppHelper.openShopFront(activity, type, false);

                        } else if (type.equals("89")) {
                            JSONObject extras = new JSONObject();
                            extras.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                            extras.put("from_page", "google");
                            String searchSourceType = "google";

                            // The first true condition decides the source. For example,
                            // pendingFlag false and isAmp true give "google-amp"; all three flags
                            // false leave "google".
                            if (pendingFlag) {
                                searchSourceType = "google-adword";
                            } else if (isAmp) {
                                searchSourceType = "google-amp";
                            } else if (!enabled) {
                                if (activity != null && !activity.isFinishing())
                                    if (activity instanceof SplashScreenNewActivity) {
                                        searchSourceType = "others";
                                    }
                            }
                            // The category title is passed as the search term, together with the
                            // detected city and area, the chosen source type and the extras naming
                            // the search tab.
                            HomepageUtils.openSearchResult(activity, "spcall", "category_list", info.getTitle(), "", "10408936", "0", "0", PrefUtil.getStringDefault(activity, "jd_detected_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_detected_area", ""), "-1", searchSourceType, extras);

                        } else if(type.equals("261") || type.equals("524")){

                            // The taxi landing page is launched without finishing the current
                            // activity, unlike the legal-page and testimonial cases.
                            Intent sendIntent = new Intent(activity, TaxiLandingPage.class);
                            activity.startActivity(sendIntent);


                        }

                    } else {

                        // Types outside the listed codes go to applyFilterAction with the detected
                        // city and area and false as the last argument.
                        HomepageUtils.applyFilterAction(activity, type, info.getTitle(), PrefUtil.getStringDefault(activity, "jd_detected_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_detected_area", ""), false);
                    }


                } else {

                    goHome();
                }

            } else if (showFreeListingFlag.trim().length() > 0 && showFreeListingFlag.equalsIgnoreCase("1")) {

                //show free listing form
                GPSFinder.getInstance(context, activity);

                // GPSFinder.getInstance is called before this block, and any exception while the
                // address is built or the webview launched falls back to goHome().
                try {

                    // The form address is built from a string-resource path, the detected city
                    // read through the application instance, the encoded detected area,
                    // HomepageUtils.areaSuffix and apiKey, and the ISD code prefix.
                    String edit_url = "https://wap.directory.example/" + VectorApp.getInstance().getResources().getString(R.string.free_listing) + "?city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city")) + "&lat=&long=&nr_stop=1&area=" + Uri.encode(PrefUtil.getStringDefault(context, "jd_detected_area", "")) + HomepageUtils.areaSuffix + HomepageUtils.apiKey + "&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode);
                    HomepageUtils.launchInternalWebview(activity, edit_url, VectorApp.getInstance().getResources().getString(R.string.others_free_listing));
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }


            } else if (showTestimonialFlag.trim().length() > 0 && showTestimonialFlag.equalsIgnoreCase("1")) {
                //show testimonial form for show testimonial
                try {

                    // The screen is started through context rather than the activity;
                    // FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity context start an
                    // activity. The current activity is then finished.
                    Intent sendIntent = new Intent(activity, Testimonial.class);
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(sendIntent);
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }

            } else {


                // Reached when no recognised flag is set. For example, a URL carrying only "city"
                // ends here.
                goHome();


            }


        } catch (Exception e) {

            // Exceptions outside the inner try blocks, such as JSON errors in the hotkey case, are
            // only printed, so the user stays on the current screen without goHome().
            e.printStackTrace();
        }


    }




    public void openWebPage(String url) {

        String urlToOpen = "";
        if (url != null && url.contains("?") && url.contains("&")) {
            urlToOpen = url + "&fromandroid=1";
        } else if (url != null && url.contains("?")) {
            urlToOpen = url + "fromandroid=1";
        } else {
            urlToOpen = url + "?fromandroid=1";
        }

        String title = VectorApp.getInstance().getResources().getString(R.string.web_title);

        HomepageUtils.launchInternalWebview(activity, urlToOpen, title);
        activity.finish();
    }


    public void handleSearchLink(String url) {

        String helpType = "";
        String helpSearch = "";
        String searchLocation = "";
        String whatFlag = "";
        String whereFlag = "";
        String asflg = "";
        String enflg = "";
        String enid = "";
        String hotkey = "";
        String shpcatid = "";
        String movdet = "";
        String buynow = "";
        String writereview = "";
        String showmap = "";
        String showterms = "";
        String showprivacy = "";
        String showfreelisting = "";
        String showtestimonial = "";
        String catid = "";
        String prorating = "";
        String guaranteecart = "";
        String shopcart = "";
        String sfOrderId = "";
        String cancelorder = "";
        String orderid = "";
        try {
            Map<String, String> m = new LinkedHashMap<>();
            URL ur = new URL(url);
            String query = ur.getQuery();

            String[] pairs = query.split("&");

            for (String pair : pairs) {

                int idx = pair.indexOf("=");

                m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            if (m.containsKey("what")
                    && (m.get("what") != null && m.get("what").trim().length() > 0)) {
                helpSearch = m.get("what");
                helpSearch = URLDecoder.decode(helpSearch, "UTF-8");
            }


            if (m.containsKey("whatId")
                    && (m.get("whatId") != null && m.get("whatId").trim().length() > 0)) {
                helpType = m.get("whatId");

                PrefUtil.putString2(context, "docid", helpType);

            }

            if (m.containsKey("city")
                    && (m.get("city") != null && m.get("city").trim().length() > 0)) {
                searchLocation = m.get("city");
            }

            if (m.containsKey("whatType")
                    && (m.get("whatType") != null && m.get("whatType").trim().length() > 0)) {
                whatFlag = m.get("whatType");
            }

            if (m.containsKey("where")
                    && (m.get("where") != null && m.get("where").trim().length() > 0)) {
                whereFlag = m.get("where");
            }

            if (m.containsKey("asflg")
                    && (m.get("asflg") != null && m.get("asflg").trim().length() > 0)) {
                asflg = m.get("asflg");
            }

            if (m.containsKey("enflg")
                    && (m.get("enflg") != null && m.get("enflg").trim().length() > 0)) {
                enflg = m.get("enflg");
            }

            if (m.containsKey("enid")
                    && (m.get("enid") != null && m.get("enid").trim().length() > 0)) {
                enid = m.get("enid");
            }

            if (m.containsKey("hotkey")
                    && (m.get("hotkey") != null && m.get("hotkey").trim().length() > 0)) {
                hotkey = m.get("hotkey");
            }

            if (m.containsKey("shpcatid")
                    && (m.get("shpcatid") != null && m.get("shpcatid").trim().length() > 0)) {
                shpcatid = m.get("shpcatid");
            }

            if (m.containsKey("movdet")
                    && (m.get("movdet") != null && m.get("movdet").trim().length() > 0)) {
                movdet = m.get("movdet");
            }

            if (m.containsKey("buynow")
                    && (m.get("buynow") != null && m.get("buynow").trim().length() > 0)) {
                buynow = m.get("buynow");
            }

            if (m.containsKey("writereview")
                    && (m.get("writereview") != null && m.get("writereview").trim().length() > 0)) {
                writereview = m.get("writereview");
            }

            if (m.containsKey("showmap")
                    && (m.get("showmap") != null && m.get("showmap").trim().length() > 0)) {
                showmap = m.get("showmap");
            }

            if (m.containsKey("showterms")
                    && (m.get("showterms") != null && m.get("showterms").trim().length() > 0)) {
                showterms = m.get("showterms");
            }

            if (m.containsKey("showprivacy")
                    && (m.get("showprivacy") != null && m.get("showprivacy").trim().length() > 0)) {
                showprivacy = m.get("showprivacy");
            }

            if (m.containsKey("showfreelisting")
                    && (m.get("showfreelisting") != null && m.get("showfreelisting").trim().length() > 0)) {
                showfreelisting = m.get("showfreelisting");
            }

            if (m.containsKey("showtestimonial")
                    && (m.get("showtestimonial") != null && m.get("showtestimonial").trim().length() > 0)) {
                showtestimonial = m.get("showtestimonial");
            }

            if (m.containsKey("catid")
                    && (m.get("catid") != null && m.get("catid").trim().length() > 0)) {
                catid = m.get("catid");
            }

            if (m.containsKey("prorating")
                    && (m.get("prorating") != null && m.get("prorating").trim().length() > 0)) {
                prorating = m.get("prorating");
            }

            if (m.containsKey("guaranteecart")
                    && (m.get("guaranteecart") != null && m.get("guaranteecart").trim().length() > 0)) {
                guaranteecart = m.get("guaranteecart");
            }

            if (m.containsKey("shopcart")
                    && (m.get("shopcart") != null && m.get("shopcart").trim().length() > 0)) {
                shopcart = m.get("shopcart");
            }

            if (m.containsKey("sfOrderId")
                    && (m.get("sfOrderId") != null && m.get("sfOrderId").trim().length() > 0)) {
                sfOrderId = m.get("sfOrderId");
            }

            if (m.containsKey("sfOrderId")
                    && (m.get("sfOrderId") != null && m.get("sfOrderId").trim().length() > 0)) {
                sfOrderId = m.get("sfOrderId");
            }

            if (m.containsKey("cancelorder")
                    && (m.get("cancelorder") != null && m.get("cancelorder").trim().length() > 0)) {
                cancelorder = m.get("cancelorder");
            }

            if (m.containsKey("orderid")
                    && (m.get("orderid") != null && m.get("orderid").trim().length() > 0)) {
                orderid = m.get("orderid");
            }
        } catch (Exception e) {
            // a malformed link keeps the values read so far
        }


        if (whatFlag.contains("2") || whatFlag == "2") {
            trackAutosuggestSearch(helpType, helpSearch, whereFlag, false, false, false, "");

        } else if (cancelorder.trim().length() > 0 && cancelorder.equalsIgnoreCase("1") && orderid.trim().length() > 0 && enid.trim().length() > 0) {

            try {
                HomepageUtils.launchInternalWebview(activity, url + "&wap=1&source=1&native=1&version=1309&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.jd_orders));
                activity.finish();
            } catch (Exception e) {
                HomepageUtils.launchInternalWebview(activity, url + "&wap=1&source=1&native=1&version=1309&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.jd_orders));
                activity.finish();
            }
        } else if (cancelorder.trim().length() > 0 && cancelorder.equalsIgnoreCase("1") && orderid.trim().length() > 0) {
            try {
                HomepageUtils.launchInternalWebview(activity, url + "&wap=1&source=1&native=1&version=1309&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode), VectorApp.getInstance().getResources().getString(R.string.jd_orders));
                activity.finish();
            } catch (Exception e) {
            }
        } else {
            goHome();
        }

    }



    public void handleDeepLink(Activity parent, String incomingUrl, String openFromHeader) {

        String urlToOpen = incomingUrl;
        String qString;
        List<String> segments;
        String[] modulePath;
        try {
            // without a running app, or on the access portal, only the home screen is opened
            if (VectorApp.getInstance() == null
                    || VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
                Intent homeIntent = new Intent(parent, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String oursCode = "loading start activity time ==" + System.currentTimeMillis();

                parent.startActivity(homeIntent);
                parent.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

                finishCurrentActivity(parent);
                return;
            }

            if (!incomingUrl.contains("t.searchapp.example") && !incomingUrl.contains("www.searchapp.example") && !incomingUrl.contains("shortlink.example")) {
                urlToOpen = "https://t.searchapp.example" + urlToOpen;
            }

            Uri uriIntent = Uri.parse(urlToOpen);
            if (uriIntent == null) {
                return;
            }

            String appLinkTitle = uriIntent.getLastPathSegment();
            String modPath = uriIntent.getPath();
            qString = uriIntent.getEncodedQuery();
            segments = uriIntent.getPathSegments();
            modulePath = modPath.split("\\/");
        } catch (Exception e) {
            return;
        }

        try {
            if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), activity);
                deepLinkHandler.openSocialPost(activity, urlToOpen);
            } else if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jds?")) {
                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(VectorApp.getInstance(), activity);

                deepLinkHandler.openSocialPost(activity, urlToOpen);
            } else if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jdsocial/news-")) {
                String newsid = segments.get(segments.size() - 1);
                newsid = newsid.replace("news-", "");
                HomepageUtils.openNewsWithSource(activity, newsid, -1);
            } else if (urlToOpen != null && urlToOpen.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-")) {
                String videoId = segments.get(segments.size() - 1);
                videoId = videoId.replace("videos-", "");
                HomepageUtils.openVideosPage(this.activity, videoId);
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")
                    && modulePath[2].trim().equalsIgnoreCase("livetv")) {

                Map<String, String> m = new LinkedHashMap<>();
                if (qString != null) {
                    String[] pairs = qString.split("&");

                    for (String pair : pairs) {

                        int idx = pair.indexOf("=");

                        m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }
                }
                String curLang = "";
                if (m.containsKey("lang")) {
                    curLang = m.get("lang");
                }

                HomepageUtils.openLiveTv(this.activity, curLang);
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")
                    && (modulePath[2].trim().contains("videos-")
                    || modulePath[2].trim().equalsIgnoreCase("videos"))) {

                String tab = "";
                if (modulePath.length > 3) {
                    tab = modulePath[3];
                }
                if (tab != null && tab.equalsIgnoreCase("search")) {

                    Map<String, String> m = new LinkedHashMap<>();

                    if (qString != null) {
                        String[] pairs = qString.split("&");

                        for (String pair : pairs) {

                            int idx = pair.indexOf("=");

                            m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (m.containsKey("term")
                            && (m.get("term") != null && m.get("term").trim().length() > 0)) {

                        String replaceString = Uri.decode(m.get("term").replace("U 0026", "&"));
                        replaceString = replaceString.replace("+", "");

                        Intent scannerIntent = new Intent(activity, SocialVideoActivityNew.class);
                        scannerIntent.putExtra("search", replaceString);
                        scannerIntent.putExtra("voicefreetext", true);
                        scannerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(scannerIntent);

                        this.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                    } else {

                        VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");


                    }
                } else {
                    VectorApp.getInstance().openLandingPage(this.activity, "VIDEOS", "videos", "");
                }
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")
                    && (modulePath[2].trim().contains("news-")
                    || modulePath[2].trim().equalsIgnoreCase("news"))
                    && urlToOpen != null
                    && !urlToOpen.toLowerCase(Locale.getDefault()).contains("/news?")) {

                HomepageUtils.openNewsTab(this.activity);
            } else if (modulePath != null && modulePath.length > 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")) {

                String tab = modulePath[2];

                if (tab.trim().equalsIgnoreCase("news")) {

                    Map<String, String> m = new LinkedHashMap<>();
                    if (qString != null) {


                        String[] pairs = qString.split("&");

                        for (String pair : pairs) {

                            int idx = pair.indexOf("=");

                            m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (m.containsKey("search")) {

                        String replaceString = m.get("search");
                        HomepageUtils.openNews(this.activity, replaceString);

                    } else if (m.containsKey("term")) {

                        String replaceString = m.get("term").replace("U 0026", "&");
                        HomepageUtils.openNews(this.activity, replaceString);

                    } else if (m.containsKey("category") && m.get("category") != null) {

                        VectorApp.getInstance().openLandingPage(this.activity, "News", "news", m.get("category"));
                    } else {

                        HomepageUtils.openNewsTab(this.activity);
                    }
                } else if (tab.trim().equalsIgnoreCase("search")) {

                    Map<String, String> m = new LinkedHashMap<>();
                    if (qString != null) {


                        String[] pairs = qString.split("&");

                        for (String pair : pairs) {

                            int idx = pair.indexOf("=");

                            m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                    URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                        }
                    }

                    if (m.containsKey("search")) {

                        String replaceString = Uri.decode(m.get("term"));
                        VectorApp.getInstance().openLanding(this.activity, replaceString, "SOCIAL", "social", "");

                    } else if (m.containsKey("term")) {

                        String replaceString = Uri.decode(m.get("term").replace("U 0026", "&"));
                        replaceString = replaceString.replace("+", "");

                        VectorApp.getInstance().openLanding(this.activity, replaceString, "SOCIAL", "social", "");

                    } else if (m.containsKey("feedType") && m.get("feedType") != null
                            && m.get("feedType").equalsIgnoreCase("1")
                            && m.containsKey("term") && m.get("term") != null && m.get("term").trim().length() > 0) {
                        String replaceString = Uri.decode(m.get("term").replace("U 0026", "&"));
                        replaceString = replaceString.replace("+", "");

                        VectorApp.getInstance().openLanding(this.activity, replaceString, "SOCIAL", "social", "");

                    }

                } else if (tab.trim().equalsIgnoreCase("profile")) {
                    if (modulePath.length > 3) {

                        String profileSlug = "";
                        if (modulePath.length > 3) {
                            if (openFromHeader == null || openFromHeader.trim().length() == 0) {
                                profileSlug = modulePath[3];
                            } else {
                                profileSlug = openFromHeader.replace("(In Social)", "");
                            }
                        } else {
                            profileSlug = openFromHeader;
                        }

                        HomepageUtils.openTopicFragment(activity, profileSlug);
                    }
                }


            } else if (modulePath != null && modulePath.length == 1
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")) {

                VectorApp.getInstance().openLandingSection(this.activity, "Social", "social");

            } else if (modulePath != null && modulePath.length == 2
                    && modulePath[1].trim().equalsIgnoreCase("jdsocial")) {

                VectorApp.getInstance().openLandingSection(this.activity, "Social", "social");
            } else if (modulePath != null && modulePath.length == 1
                    && modulePath[0].trim().equalsIgnoreCase("jdsocial")) {

                VectorApp.getInstance().openLandingSection(VectorApp.getInstance().getForegroundActivity(), "Social", "social");
            } else if (modulePath != null && modulePath.length == 1
                    && modulePath[0].trim().contains("jdsocial-")) {
                String value = modulePath[0];
                value = value.trim();
                value = value.replace("JdSocial-", "");

                VectorApp.getInstance().openLandingPage(VectorApp.getInstance().getForegroundActivity(), "Social", "social", value);

            } else if (incomingUrl.contains("/streaming")) {
                HomepageUtils.openMovieOnlineUrl(this.activity, incomingUrl);

            } else {
                // links to other hosts leave the app, own links open in the internal web view
                Uri externalUri = Uri.parse(incomingUrl);
                if (externalUri != null && externalUri.getHost() != null
                        && !isOwnHost(externalUri.getHost())) {
                    HomepageUtils.openExternalUrl(this.activity, incomingUrl);
                } else {
                    HomepageUtils.launchInternalWebview(this.activity, incomingUrl, "SearchApp");
                }
            }

        } catch (Exception e) {

        }


        try {
            if (activity != null) {
                if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity) {
                    activity.finish();
                }
            }
        } catch (Exception e) {

        }


    }


    private static boolean isOwnHost(String host) {
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("searchapp.example") || h.endsWith(".searchapp.example");
    }


    public void openLink(String url, String title) {

        String urlToOpen = url;

        if (!url.contains("t.searchapp.example") && !url.contains("www.searchapp.example") && !url.contains("shortlink.example")) {
            urlToOpen = "https://t.searchapp.example" + urlToOpen;
        }
        routeLink(activity, urlToOpen, title);

    }



    public void openNewsLink(Activity parent, String incomingUrl, String openFromHeader) {
        try {
            String urlToOpen = incomingUrl;
            if (VectorApp.getInstance() == null) {
                return;
            } else if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
                return;
            }

            Uri uriIntent = Uri.parse(urlToOpen);

            String modPath = uriIntent.getPath();
            List<String> segments = uriIntent.getPathSegments();

            if (segments.size() > 0 && segments.get(0).equalsIgnoreCase("jdsocial")
                    && segments.size() > 1
                    && segments.get(1).equalsIgnoreCase("news")) {

                if (segments.size() > 2) {
                    String newsid = segments.get(2);


                    if (parent != null) {
                        NewsDetailFragment2 newsDetail = new NewsDetailFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, newsid);
                        VectorApp.getInstance().openFragmentScreen(parent, newsDetail, bundle, "fullcoverage", new JSONObject());
                    }

                    if (parent instanceof LoginActivity || parent instanceof NotificationDummyActivity || parent instanceof SplashScreenNewActivity) {
                        parent.finish();
                    }

                } else {
                    VectorApp.getInstance().openLandingSection(parent, "News", "news");
                    if (parent instanceof LoginActivity || parent instanceof NotificationDummyActivity || parent instanceof SplashScreenNewActivity) {
                        parent.finish();
                    }
                }

            }


        } catch (Exception e) {
        }

    }


    public void openSocialPost(Activity parent, String incomingUrl) {
        try {
            String urlToOpen = incomingUrl;
            if (VectorApp.getInstance() == null) {
                return;
            } else if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
                return;
            }


            Map<String, String> m = new LinkedHashMap<>();
            URL ur = new URL(urlToOpen);
            String query = ur.getQuery();

            String[] pairs = query.split("&");

            for (String pair : pairs) {

                int idx = pair.indexOf("=");

                m.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            if (m.containsKey("postid")) {
                PopularPostFragment fragmentSection = new PopularPostFragment();
                Bundle args = new Bundle();
                args.putString("revid", m.get("postid"));
                args.putString("searchtext", "");
                args.putString("CITY",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                args.putString("AREA",
                        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                VectorApp.getInstance().openFragmentScreen(this.activity, fragmentSection, args, "socialpopularpost", new JSONObject());

                if (parent instanceof LoginActivity || parent instanceof SplashScreenNewActivity) {
                    parent.finish();
                }
            }
        } catch (Exception e) {
        }


    }



	public void openWithHiddenHeader(String url) {
		String t;
		if (url != null && url.contains("?") && url.contains("&")) {
			t = url + "&fromandroid=1";
			t += "&hide_header=1";
		} else if (url != null && url.contains("?")) {
			t = url + "fromandroid=1";
			t += "&hide_header=1";
		} else {
			t = url + "?fromandroid=1";
			t += "&hide_header=1";
		}
		HomepageUtils.launchInternalWebview(activity,t,"Justdial");
		activity.finish();
	}


	public void openUrlWithQuery(String url) {
		Map<String, String> params = new LinkedHashMap<>();
		try {
			String query = Uri.parse(url).getEncodedQuery();
			if (query != null) {
				for (String param : query.split("&")) {
					int equalsIndex = param.indexOf('=');
					String key = URLDecoder.decode(param.substring(0, equalsIndex), "UTF-8");
					key = key.trim();
					String value = URLDecoder.decode(param.substring(equalsIndex + 1).trim(), "UTF-8");
					params.put(key, value);
				}
			}
		} catch (Exception ex) {
		}
		String t;
		if (url != null && url.contains("?") && url.contains("&")) {
			t = url + "&fromandroid=1";
			t += "&hide_header=1";
		} else if (url != null && url.contains("?")) {
			if (params.size() > 0) {
				t = url + "&fromandroid=1";
				t += "&hide_header=1";
			} else {
				t = url + "fromandroid=1";
				t += "&hide_header=1";
			}
		} else {
			t = url + "?fromandroid=1";
			t += "&hide_header=1";
		}
		HomepageUtils.launchInternalWebview(activity,t,"Justdial");
		activity.finish();
	}



	@Override
	public void onResponseSuccess(JSONObject result, String leadFlag, int trans_id) throws JSONException {
		if (leadFlag.equals("leadtype")) {
		}
	}



	public void setEnabled(boolean arg) {
		enabled = arg;
	}



	public boolean openPopularVertical(String vid) {
		try {
			JSONObject json = null;
			if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalsConfig.verticalsJson);

			} else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalCategories.categoriesJson);

			}else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject("{\n" +
						"    \"results\": {\n" +
						"        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
						"        \"data\": {\n" +
						"            \"pop\": [\n" +
						"             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
						"             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.velrevan.com/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
						"             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.velrevan.com/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
						"             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
						"             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.velrevan.com/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
						"             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
						"             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
						"             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
						"             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
						"                    \n" +
						"             \n" +
						"             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
						"             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
						"             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"                    \n" +
						"              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
						"              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
						"              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"                    \n" +
						"               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
						"               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
						"                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.velrevan.com/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
						"                    \n" +
						"                    \n" +
						"                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
						"                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
						"                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
						"            ]\n" +
						"        }\n" +
						"    },\n" +
						"    \"errorcode\": \"0\",\n" +
						"    \"msg\": \"\"\n" +
						"\n" +
						"}");

			}else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalCategories.categoriesJson);

			} else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in")){
				json = new JSONObject(VerticalCatalog.verticalsJson);

			} else {
				json = new JSONObject(VerticalsConfig.verticalsJson);
			}
			JSONArray verticalsArray = json.optJSONObject("results").optJSONObject("data").optJSONArray("pop");
			JSONArray verticalsColumnsArray = json.optJSONObject("results").optJSONArray("columns");
			List<String> columnsList = new ArrayList<>();
			List<CategoryInfo> postTypesList = new ArrayList<CategoryInfo>();
			Map<String, CategoryInfo> verticalsMap = new HashMap<>();
			for (int j = 0; j < verticalsColumnsArray.length(); j++) {
				columnsList.add(verticalsColumnsArray.optString(j));
			}
			for (int i = 0; i < verticalsArray.length(); i++) {
				JSONArray postItem = verticalsArray.optJSONArray(i);
				CategoryInfo cInfo = new CategoryInfo();
				cInfo.setId(postItem.optString(columnsList.indexOf("vid")));
				cInfo.setName(postItem.optString(columnsList.indexOf("vdn")));
				cInfo.setImage(postItem.optString(columnsList.indexOf("img")));
				cInfo.setLink(postItem.optString(columnsList.indexOf("link")));
				postTypesList.add(cInfo);
				verticalsMap.put(cInfo.getId().trim().toLowerCase(), cInfo);
			}
			CategoryInfo cInfo = null;
			if (verticalsMap.containsKey(vid.toLowerCase())) {
				cInfo = verticalsMap.get(vid.trim().toLowerCase());
			}
			if (cInfo != null) {
				final String catId = cInfo.getId();
				String link = cInfo.getLink();
				if (link != null && !link.trim().isEmpty() && !link.equalsIgnoreCase("null")) {
					HomepageUtils.launchInternalWebview(activity,link,cInfo.getName());
				}else if (catId != null && (catId.equals("97") || catId.equals("106") || catId.equals("89") || catId.equals("105") || catId.equals("251") || catId.equals("250") || catId.equals("261") || catId.equals("524"))){
					if (catId.equals("97")) {
						HomepageUtils.launchVerticalSearch(activity, catId, cInfo.getName(), "1", "",
								PrefUtil.getString(activity, "jd_detected_city", "Mumbai"), PrefUtil.getString(activity, "jd_detected_area", ""), true, "", "");
					} else if (catId.equals("250")) {
						AppHelper.openShopFront(activity, catId, false);
					} else if (catId.equals("89")) {
						if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
							Intent restaurantIntent = new Intent(activity, RestaurantListFragment.class);
							restaurantIntent.putExtra("frmhotkey", true);
							restaurantIntent.putExtra("vid", catId);
							activity.startActivity(restaurantIntent);
						} else {
							HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_network));
						}
					} else if (catId.equals("261") || catId.equals("524")){
						Intent resultIntent = new Intent(activity, TaxiLandingPage.class);
						activity.startActivity(resultIntent);
					}
				}
				else {
					HomepageUtils.applyFilterAction(activity, catId, cInfo.getName(), PrefUtil.getString(activity, "jd_detected_city", "Mumbai"), PrefUtil.getString(activity, "jd_detected_area", ""), false);
				}

				return true;
			}

		} catch (Exception ex) {
		}
		return false;
	}


	public void openDrawerOrLogin(String callFrom) {
		try {
			if (HomepageUtils.isUserProfileComplete()) {
				DrawerMenuAdapter.openInbox(activity,0,1);
				activity.finish();
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("calledFrom", "leadfeedback");

				} catch (JSONException e) {
					e.printStackTrace();
				}
				intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				activity.finish();
			}
		} catch (Exception ex) {
		}
	}


	public void openWrappedUrl(String url) {
		try {

			Map<String, String> params = new LinkedHashMap<>();
			try {
				String query = Uri.parse(url).getEncodedQuery();
				if (query != null) {
					for (String param : query.split("&")) {
						int equalsIndex = param.indexOf('=');
						String key = URLDecoder.decode(param.substring(0, equalsIndex), "UTF-8");
						key = key.trim();

						String value = URLDecoder.decode(param.substring(equalsIndex + 1).trim(), "UTF-8");
						params.put(key, value);
					}
				}
			} catch (Exception ex) {
			}
			String wrappedUrl = null;
			String mainUrl = url.split("\\?")[0];
			wrappedUrl = url.replace(mainUrl + "?url=", "");

			String updatedUrl = null;

			if (wrappedUrl != null && wrappedUrl.contains("?") && wrappedUrl.contains("&")) {
				updatedUrl = wrappedUrl + "&fromandroid=1";
				updatedUrl += "&hide_header=1";
			} else if (wrappedUrl != null && wrappedUrl.contains("?")) {
				if (params.size() > 0) {
					updatedUrl = wrappedUrl + "fromandroid=1";
					updatedUrl += "&hide_header=1";
				} else {
					updatedUrl = wrappedUrl + "&fromandroid=1";
					updatedUrl += "&hide_header=1";
				}
			} else {
				updatedUrl = wrappedUrl + "?fromandroid=1";
				updatedUrl += "&hide_header=1";
			}
			updatedUrl =  HomepageUtils.appendAppParams(updatedUrl,activity);
			HomepageUtils.launchInternalWebview(activity,updatedUrl,"");
			activity.finish();
		} catch (Exception ex) {
		}

	}


	public void openCashWebview(String str) {
		try {
			Uri uri = Uri.parse(str.replace("jdcashwebviewscheme://", "https://").replace("jdcashwebview/", "www.velrevan.com/"));
			handleUrl(uri.toString());
		} catch (Exception ex) {
		}
	}


	public void openNativeWebview(String str) {
		try {
			Uri uri = Uri.parse(str.replace("jdnativescheme://", "https://").replace("jdnative/", "www.velrevan.com/"));
			handleUrl(uri.toString());
		} catch (Exception ex) {
		}
	}


	public void resetCityAndGoHome() {
		try {
			// no detected city yet, so fall back to a default city
			if (PrefUtil.getString(context, "jd_detected_city", "").equalsIgnoreCase("")) {
				String country_code = countryCode;

				if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "Mumbai");
					PrefUtil.putString(context, "jd_running_city", "Mumbai");
					PrefUtil.putString(context, "running_state", "");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "New York");
					PrefUtil.putString(context, "jd_running_city", "New York");
					PrefUtil.putString(context, "running_state", "NY");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "London");
					PrefUtil.putString(context, "jd_running_city", "London");
					PrefUtil.putString(context, "running_state", "LND");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "Toronto");
					PrefUtil.putString(context, "jd_running_city", "Toronto");
					PrefUtil.putString(context, "running_state", "ON");
				} else if (HomepageUtils.getCountryCodePrefix(activity, country_code).equals("0091")) {
					PrefUtil.putString(context, "jd_detected_city", "Dubai");
					PrefUtil.putString(context, "jd_running_city", "Dubai");
					PrefUtil.putString(context, "running_state", "DU");
				}
			}

			try {
				Intent intent = new Intent(context, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				activity.overridePendingTransition(R.anim.animate_in_down, R.anim.animate_out_down);
				activity.finish();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
		}
	}



	public void openInboxForLead(String leadid) {
		if (HomepageUtils.isUserProfileComplete()) {
			Intent inboxIntent = new Intent(activity, InboxActivity.class);
			inboxIntent.putExtra("visible_fragment",1);
			inboxIntent.putExtra("inbox_validity",1);
			inboxIntent.putExtra("leadid",leadid);
			inboxIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(inboxIntent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("calledFrom", "leadfeedback");
				jsonObject.put("leadid",leadid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			activity.finish();
		}
	}





	@Override
	public void onResponseFailure(String errorData) {

	}

	/*
	 * The names under which notification and in-app message handlers route links; each goes the
	 * way IntentRouter routes the same kind of link.
	 */
	public void handleUri(Uri uri) {
		handleUrl(uri.toString());
	}

	public void handle(Activity parent, String url) {
		openSocialPost(parent, url);
	}

	public void handleLink(Activity parent, String url, String openFromHeader) {
		openNewsLink(parent, url, openFromHeader);
	}

	public void openSocialNews(Activity parent, String url, String openFromHeader) {
		openNewsLink(parent, url, openFromHeader);
	}

	public void handleSeoRestore(String url) {
		handleUrl(url);
	}

	public void openSeoRestore(String url) {
		handleUrl(url);
	}

	public void handlePayTouch(String url) {
		handleSearchLink(url);
	}

	public void openPayTouch(String url) {
		handleSearchLink(url);
	}

	public void handleApiDomain(String url) {
		openWebPage(url);
	}

	public void openApiDomain(String url) {
		openWebPage(url);
	}
}

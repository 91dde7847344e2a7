package com.velrevan.search.deeplink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.jdpayupi.BillPayActivity;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import network.ApiCall;
import network.ApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import network.ApiResponse;

public class DeepLinkHandler implements ResponseListener {
    private Activity activity;
    private String deeplinkInput;
    private Boolean pendingFlag;
    static Dialog progressDialog;
    String[] extraArgs;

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

        resultService.fetchDataCityId(paramsMap).enqueue(new ApiCallback<JSONObject>() {
            @Override
            public void onResponse(ApiCall<JSONObject> call, ApiResponse<JSONObject> response) {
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
                        if (segments != null && segments.size() > 0 && ((String) segments.get(0)).length() == 2) {

                            if (!PrefUtil.getString(VectorApp.getInstance(), "user_lang").equals(((String) segments.get(0)).trim())) {
                                PrefUtil.putString(VectorApp.getInstance(), "user_lang", ((String) segments.get(0)).trim());
                                JSONArray lanArray = new JSONArray("[\n    {\n      \"ln\": \"en\",\n      \"lang\": \"English\",\n      \"lang_disp\": \"English\",\n      \"active\": 1,\n      \"beta\": 0\n    },\n    {\n      \"ln\": \"hi\",\n      \"lang\": \"Hindi\",\n      \"lang_disp\": \"\u0939\u093f\u0902\u0926\u0940\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"ta\",\n      \"lang\": \"Tamil\",\n      \"lang_disp\": \"\u0ba4\u0bae\u0bbf\u0bb4\u0bcd\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"mr\",\n      \"lang\": \"Marathi\",\n      \"lang_disp\": \"\u092e\u0930\u093e\u0920\u0940\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"gu\",\n      \"lang\": \"Gujarati\",\n      \"lang_disp\": \" \u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"bn\",\n      \"lang\": \"Bengali\",\n      \"lang_disp\": \" \u09ac\u09be\u0982\u09b2\u09be\",\n      \"active\": 1,\n      \"beta\": 1\n    },\n    {\n      \"ln\": \"kn\",\n      \"lang\": \"Kannada\",\n      \"lang_disp\": \"\u0c95\u0ca8\u0ccd\u0ca8\u0ca1\",\n      \"active\": 1,\n      \"beta\": 1\n    }\n  ]");
                                if (lanArray.length() > 0) {
                                    for (int j = 0; j < lanArray.length(); j++) {
                                        JSONObject obj = lanArray.optJSONObject(j);
                                        if (obj.optString("ln", "").equalsIgnoreCase(((String) segments.get(0)).trim())) {
                                            PrefUtil.putString(VectorApp.getInstance(), "user_lang_name", HomepageUtils.isNonEmpty(obj.optString("lang_disp", "")) ? obj.optString("lang_disp", "") : obj.optString("lang", ""));
                                            break;

                                        }
                                    }

                                }
                                PrefUtil.putString(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", ((String) segments.get(0)).trim());
                                LocaleHelper.setLocale(activity, ((String) segments.get(0)).trim());
                                Locale locale = new Locale(((String) segments.get(0)).trim());
                                Locale.setDefault(locale);
                                Configuration config = new Configuration();
                                config.locale = locale;
                                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());
                                PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "");
                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_country", "in");
                            }
                            url = url.replace("/" + ((String) segments.get(0)).trim() + "/", "/");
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
                                    if(params.size()>=3 && ((String) params.get(params.size() - 1)).contains("photos") && ((String) params.get(params.size() - 3)).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                        if(activity!=null){
                                            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                                deepLinkHandler.handleUri(Uri.parse(url));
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
                            } else if (params != null && params.size() > 0 && ((String) params.get(0)).equalsIgnoreCase("shop-online")) {
                                try{
                                    if(params.size()>=3 && ((String) params.get(params.size() - 1)).contains("photos") && ((String) params.get(params.size() - 3)).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                        if(activity!=null){
                                            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                                deepLinkHandler.handleUri(Uri.parse(url));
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
                                        HomepageUtils.openUrl(activity, HomepageUtils.buildUrl(fullLink, activity));
                                    }
                                    if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                        activity.finish();
                                    }
                                } catch (Exception e) {
                                }
                            } else if (params != null && params.size() > 1 && params.get(1).equalsIgnoreCase("b2b") || params.get(0).equalsIgnoreCase("b2b") || params.get(0).equalsIgnoreCase("jdmart")) {
                                // b2b deep links, e.g. .../<docid>_BZDET/catalogue/photos opens the catalogue photos

                                try{
                                    if(params.size()>=3 && ((String) params.get(params.size() - 1)).contains("photos") && ((String) params.get(params.size() - 3)).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                        if(activity!=null){
                                            if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity  || activity instanceof NotificationDummyActivity) {
                                                DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                                deepLinkHandler.handleUri(Uri.parse(url));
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

                            }else if(params.size()>=3 && ((String) params.get(params.size() - 1)).contains("photos") && ((String) params.get(params.size() - 3)).contains("_BZDET") && "catalogue".equals(params.get(params.size() - 2))){
                                if(activity!=null) {
                                        if (activity instanceof LoginActivity || activity instanceof SplashScreenNewActivity || activity instanceof NotificationDummyActivity) {
                                            DeepLinkHandler deepLinkHandler = new DeepLinkHandler(activity,activity);
                                            deepLinkHandler.handleUri(Uri.parse(url));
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
                            } else if (params != null && params.size() > 1 && ((String) params.get(1)).equalsIgnoreCase("maps")) {
                                HomepageUtils.openMaps(activity, uri, params);

                            } else if (params != null && params.size() > 0 && ((String) params.get(0)).equalsIgnoreCase("image-search")) {
                                HomepageUtils.openImageSearch(VectorApp.getInstance().getCurrentActivity(), uri, params);

                            } else if (((String) params.get(params.size() - 1)).contains("Movies-in-Movie-Time")) {
                                String movie = ((String) params.get(params.size() - 1));
                                movie = movie.replace("Movies-in-Movie-Time-Cinema-", "");
                                String city = ((String) params.get(0));
                                String area = movie.replace("-", "");
                                if (city != null && city.trim().equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
                                    area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                                }
                                if (city != null && !city.isEmpty() ) {
                                    if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", area);
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }
                                HomepageUtils.openVertical(VectorApp.getInstance().getCurrentActivity(), "97", "Movies", "1", "", city, area, true, "", "");
                            } else if (params != null && params.size() > 0 && ((String) params.get(params.size() - 1)).contains("Movies-in")) {
                                String movie = ((String) params.get(params.size() - 1));
                                movie = movie.replace("Movies-in", "");
                                String city = ((String) params.get(0));
                                String area = movie.replace("-", "");
                                if (city != null && city.trim().equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
                                    area = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                                }
                                if (city != null && !city.isEmpty() ) {
                                    if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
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
                                PrefUtil.putString(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", Uri.decode(((String) params.get(0))));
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
                                city = Uri.decode(((String) params.get(0)));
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
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }
                                AnalyticsTracker.from(VectorApp.getInstance().getCurrentActivity()).searchCompanies(VectorApp.getInstance().getCurrentActivity(), PrefUtil.getStringOrDefault(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", "Mumbai"), PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), mapParams, "0", referral);
                            } else if ((params.get(params.size() - 1)).contains("nct-")) {
                                VectorApp.getInstance().getCurrentActivity();
                                String mapParams = params.get(1);
                                PrefUtil.putString(VectorApp.getInstance().getCurrentActivity(), "jd_running_city", Uri.decode(((String) params.get(0))));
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
                                city = Uri.decode(((String) params.get(0)));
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
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                    } else if (area != null && !area.isEmpty()) {
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                        if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        }
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                        if(area!=null && !area.isEmpty()) {
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                        }else{
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }
                                    }else {
                                        PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                        DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                    }
                                }

                                String hotkey = ((String) params.get(params.size() - 1)).replace("nct-", "");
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
                            } else if (((String) params.get(params.size() - 1)).equals("Restaurants_fil")) {
                                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                                    String searchTerm = ((String) params.get(1));
                                    String city = ((String) params.get(0));
                                    String area;
                                    if (deeplinkParamsMap.get("area") != null  && deeplinkParamsMap.get("area").trim().length() > 0) {
                                        area = ((String) deeplinkParamsMap.get("area"));
                                    } else {
                                        area = "";
                                    }
                                    if (city != null && !city.isEmpty()) {
                                        if (!city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", area);
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            DeepLinkHandler.updateUserCity(VectorApp.getInstance().getCurrentActivity());
                                        } else if (area != null && !area.isEmpty()) {
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", city);
                                            if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))&&city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                            }
                                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                            DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                        }else if (city.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                                            if(area!=null && !area.isEmpty()) {
                                                if(!area.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                                    PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                    PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                                    DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                                }
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area",area);
                                            }else{
                                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area","");
                                                DeepLinkHandler.updateUserCityNoFeed(VectorApp.getInstance().getCurrentActivity());
                                            }
                                        }else {
                                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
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

                            } else if (((String) params.get(params.size() - 1)).contains("nid")) {
                                String searchterm = ((String) params.get(params.size() - 2));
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
                                String nid = ((String) params.get(params.size() - 1)).replace("nid-", "");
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
                            } else if (((String) params.get(params.size() - 1)).contains("gid")) {
                                try {
                                    String searchterm = ((String) params.get(params.size() - 2));
                                    String[] gid = ((String) params.get(params.size() - 1)).split("-");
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
                            } else if (((String) params.get(params.size() - 1)).equalsIgnoreCase("Shop-Online")) {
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

                            }else if (((String) params.get(params.size() - 1)).contains("Movies-in-")) {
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
                                        deepLinkHandler.handleUri(Uri.parse(url));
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
            public void onFailure(ApiCall<JSONObject> call, Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

}

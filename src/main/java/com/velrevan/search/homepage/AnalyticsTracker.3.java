package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.google.android.gms.location.e;
import com.velrevan.search.B2bBundleHelper;
import com.velrevan.search.R;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ImageViewerActivity;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.adapters.SelectionListener;
import com.velrevan.search.allreview.AllReviews;
import com.velrevan.search.allreview.AllReviewsFragment;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.b2b.B2bResultsFragment;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.b2b.ProductDetailFragment2;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.filters.FilterHandler;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialconatctdatabse.ContactListRepository;
import com.velrevan.search.resultpage.RateCardFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.upi.UpiDeepLinking;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsTracker implements ResultCallback2, ResponseCallback {
    private String channelId="my_channel_01";
    private String channelIdTwo="my_channel_38";
    private String channelId39="my_channel_39";



    String[] idPrefixes = {"DT-", "RSL-", "INL-","IE-", "map-", "sh-","nflw-RSL-","nflw-DT-","nflw-sh-"};
    public static boolean isActive;
    public static String  COMMENT_ACTION="comment";
    public static String  shareType="share";
    public static String  LIKE_TYPE="like";
    public static String  FOLLOW_UNFOLLOW_ACTION="followunfollow";
    private String countryCode;
    public static String CLICK_EVENT="click";
    Activity activity;
    private e locationClient;


    class ActionSpan extends ClickableSpan {

        SelectionListener listener;
        int position;

        public ActionSpan(Activity activity, SelectionListener selectionListener, int position) {
            this.listener = selectionListener;
            this.position = position;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onSelected(position);
            }
            return;

        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            ds.setUnderlineText(false); // set to false to remove underline
        }
    }



    private ContactListRepository contactDatabase4=null;
    public void handleDeepLink(Uri uri, Activity activity, CarouselItem2 carouselItem, String source) {

        try{
            try {
                if (activity!=null)
                    this.activity=activity;

                if (this.activity==null)
                    this.activity= VectorApp.getInstance().getCurrentActivity();
            } catch (Exception e) {
            }


            LoadingDialog.show(activity, VectorApp.getInstance().getResources().getString(R.string.MsgPleaseWait));
            String path = uri.getPath();
            String host = uri.getHost();
            String scheme = uri.getScheme();
            String query = uri.getEncodedQuery();
            List<String> params2 = uri.getPathSegments();


            Map<String, String> query_pairs = new LinkedHashMap<String, String>();
            try {
                if (query != null) {
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(),
                                URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));

                    }
                }
            } catch (Exception e) {
            }


            Uri parsedUri = uri;
            try {
                // Remove amp from URL
                String url_val = uri.toString();
                if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).equalsIgnoreCase("amp"))
                {
                    if (scheme != null && (scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("http"))) {
                        url_val = scheme + "://" + host;
                    }


                    for (int i = 0; i < params2.size() - 1; i++) {
                        url_val = url_val + "/" + params2.get(i);
                    }


                    if (query_pairs.size() > 0) {
                        int index = 0;
                        for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                            if (index == 0)
                                url_val = url_val + "?" + entry.getKey() + "=" + entry.getValue();
                            else
                                url_val = url_val + "&" + entry.getKey() + "=" + entry.getValue();

                            index++;
                        }
                    }
                }

                parsedUri = Uri.parse(url_val);
                path = parsedUri.getPath();
            }
            catch (Exception e){

            }
            try {
                path = URLDecoder.decode(path, "UTF-8");
            } catch (Exception e) {
            }
            try
            {
                path = URLDecoder.decode(path, "UTF-8");
            } catch (Exception e) {
            }
            try {
                if (path.contains("Delhi/NCR")) {
                    path = path.replace("Delhi/NCR", "Delhi-NCR");
                } else if (path.contains("Delhi / NCR")) {
                    path = path.replace("Delhi / NCR", "Delhi-NCR");
                } else if (path.contains("Delhi-/-NCR")) {
                    path = path.replace("Delhi-/-NCR", "Delhi-NCR");
                }
            } catch (Exception e) {
            }
            params2 = parsedUri.getPathSegments();

            // the last segment carries one of the known id prefixes
            boolean shouldAppendFromAndroid = false;
            try {
                if (params2 != null && params2.size() > 0) {
                    for (String prefix : idPrefixes) {
                        if (params2.get(params2.size()-1).contains(prefix)) {
                            shouldAppendFromAndroid = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            if((params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("onlrch")) || (params2 != null && params2.size() > 1 && params2.get(0).equalsIgnoreCase("real-estate") )|| (params2 != null && params2.size() > 1 && params2.get(0).equalsIgnoreCase("stocks"))  )
            {
                try {
                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0)
                        {
                            url=url+ "&fromandroid=1";
                            url = url+ "&hide_header=1";
                        }
                        else {
                            url = url + "fromandroid=1";
                            url = url +  "&hide_header=1";
                        }
                    }
                    else {
                        url = url + "?fromandroid=1";
                        url = url +  "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {
                }
                return;
            }

            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("nflw-travel")) {
                try {
                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0)
                        {
                            url=url+ "&fromandroid=1";
                            url = url+ "&hide_header=1";
                        }
                        else {
                            url = url + "fromandroid=1";
                            url = url +  "&hide_header=1";
                        }
                    }
                    else {
                        url = url + "?fromandroid=1";
                        url = url +  "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {
                }
                return;
            }

            if(query_pairs.size() > 0 && query_pairs.get("stype")!=null && "company_list".equalsIgnoreCase(query_pairs.get("stype")))
            {
                String term;
                if (query_pairs.get("term")!=null)
                    term=query_pairs.get("term");
                else
                    term=params2.get(1);

                SharedPrefs.putString(activity, "jd_running_city", Uri.decode(params2.get(0)));
                if (term.contains("+"))
                    term = term.replaceAll("\\+", " ");

                String area = "";
                if (term.contains("-in-")) {
                    String areaPart = term.substring(term.lastIndexOf("-in-"));
                    term = term.substring(0, term.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                }

                String city = Uri.decode(params2.get(0));
                term = term.replaceAll("-", " ");

                try {
                    if ((area == null || area.trim().length() == 0) && city != null && !city.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""))) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }

                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);

                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, city, area, term, "0", source);
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(1).equalsIgnoreCase("maps")) {
                HomeUtils.openMaps(activity, parsedUri, params2);
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("nflw-all-search")) {
                try {
                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0)
                        {
                            url=url+ "&fromandroid=1";
                            url = url+ "&hide_header=1";
                        }
                        else {
                            url = url + "fromandroid=1";
                            url = url +  "&hide_header=1";
                        }
                    }
                    else {
                        url = url + "?fromandroid=1";
                        url = url +  "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {
                }
                return;
            }
            if ((params2 != null && params2.size() > 0 && (params2.get(0).equalsIgnoreCase("order-books") || params2.get(0).equalsIgnoreCase("books-order")))
                    || (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("verticals"))
                    || (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("travel"))) {
                try {

                    String url = parsedUri.toString();
                    if(url!=null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if(url!=null && url.contains("?")) {
                        if (query_pairs.size() > 0) {
                            url = url + "&fromandroid=1";
                            url = url + "&hide_header=1";
                        } else {
                            url = url + "fromandroid=1";
                            url = url + "&hide_header=1";
                        }
                    }
                    else
                    {
                        url=url+"?fromandroid=1";
                        url = url + "&hide_header=1";
                    }
                    HomeUtils.openWebPage(this.activity, url, "Searchly");
                    if(this.activity!=null &&!this.activity.isFinishing() && (this.activity instanceof SplashScreenNewActivity || this.activity instanceof NotificationDummyActivity || this.activity instanceof LoginActivity))
                    {
                        this.activity.finish();
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("image-search")) {
                HomeUtils.openImageSearch(this.activity, parsedUri, params2);
                return;
            }
            if (path.matches("((^/((?i)order-flowers)).*$)"))
            {
                try {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if(path.matches("((^/((?i)meals-on-train)).*$)")) {
                try {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2!=null && params2.size() > 0 && params2.get(0).contains("sh-") && params2.get(0).substring(0, 2).trim().equalsIgnoreCase("sh-")) {

                String enId=params2.get(0).replace("sh-","");
                JSONObject obj =new JSONObject();

                try {
                    obj.put("asflg", 1);
                    obj.put("enflg", 1);
                    obj.put("enid", enId);
                    obj.put("id",enId);
                    obj.put("value","");

                    if (query_pairs!=null &&  query_pairs.containsKey("searchcity") && query_pairs.get("searchcity")!=null )
                        obj.put("city", query_pairs.get("searchcity"));

                    if (query_pairs!=null &&  query_pairs.containsKey("searcharea") && query_pairs.get("searcharea")!=null )
                        obj.put("area", query_pairs.get("searcharea"));
                    else{
                        obj.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }

                    HomeUtils.openProductInfo(obj, "productInfo", activity);

                }
                catch (Exception e) {

                }
                return;
            }
            if (params2 != null && shouldAppendFromAndroid) {
                try {
                    String catsep[] = params2.get(params2.size() - 1).split("-");
                    String id = params2.get(params2.size() - 1).split("-")[catsep.length - 1];

                    LinkedHashMap<String, String> keyvalmap = new LinkedHashMap<>();
                    keyvalmap.put("code", id);

                    try {
                        if (catsep.length > 2) {
                            keyvalmap.put("case", params2.get(params2.size() - 1).split("-")[1]);
                        }

                        else {
                            keyvalmap.put("case", params2.get(params2.size() - 1).split("-")[0]);
                        }
                    }
                    catch(Exception e){
                        keyvalmap.put("case", params2.get(params2.size() - 1).split("-")[0]);
                    }

                    HomeUtils.requestDeepLinkData(HomeUtils.getSocialUrl(), keyvalmap,this.activity, "DOCID", null, -1, "socl",uri.toString());
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.get(params2.size() - 1).contains("JDPay-")) {
                try {
                    HomeUtils.openWebPage(activity, "https://wap.searchly.example/pay2/#/sms_redirect?oid=" + params2.get(params2.size() - 1).replace("JDPay-", "") + HomeUtils.payParamUser + HomeUtils.payParamSession + HomeUtils.payParamSource + HomeUtils.payParamVersion + HomeUtils.payParamRef, "Searchly Pay");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() >= 2 && params2.get(params2.size() - 2).equals("JDUPI")) {
                String modifiedUrl = parsedUri.toString();

                Intent myIntent = new Intent(activity, UpiDeepLinking.class);
                myIntent.putExtra("url", modifiedUrl);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("travel")) {
                try {

                    String url = parsedUri.toString();
                    if(url!=null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url+ "&hide_header=1";
                    }
                    else if(url!=null && url.contains("?")) {
                        if (query_pairs.size() > 0) {
                            url = url + "&fromandroid=1";
                            url = url + "&hide_header=1";
                        } else {
                            url = url + "fromandroid=1";
                            url = url + "&hide_header=1";
                        }
                    }
                    else
                    {
                        url=url+"?fromandroid=1";
                        url = url + "&hide_header=1";
                    }
                    HomeUtils.openWebPage(activity, url, "Searchly");

                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && "b2b".equalsIgnoreCase(params2.get(1))) {

                String city = "";
                String area = "";

                int page = 1;


                try {
                    if (params2 != null && params2.size() > 3 && params2.get(params2.size() - 2).contains("_fil")) {
                        city = params2.get(params2.size() - 2);
                        city = city.replaceAll("_fil", "");
                        area = params2.get(params2.size() - 1);

                        if (area.contains("_")) {
                            String A[] = area.split("_");
                            if (A.length > 1) {
                                area = A[0];
                                page = Integer.parseInt(A[1]);
                            }

                        }
                    }
                } catch (Exception e) {

                }

                try {

                    if (city != null && city.trim().length() > 0) {
                        String city1 = params2.get(0);

                        String area1 = "";
                        if (city1 != null &&
                                city1.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"))))
                            area1 = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                        HomeUtils.openFilteredResults(this.activity, "311", "", "", city, city1, area1, page, city, true, area, true);
                        return;
                    }

                    if ("b2b".equalsIgnoreCase(params2.get(params2.size() - 1))) {


                        SharedPrefs.putString(VectorApp.getInstance(), "jd_running_city", params2.get(0));
                        saveLocation(this.activity, params2.get(0), "");

                        try {
                            B2bLandingFragment launchB2bLandingFragment = new B2bLandingFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("CITY", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_city"));
                            bundle.putString("AREA", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                            bundle.putBoolean("frmcache", true);

                            VectorApp.getInstance().openFragment(this.activity, launchB2bLandingFragment, bundle, "btoblanding", new JSONObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    if (!params2.get(params2.size() - 1).contains("pid-") && !params2.get(params2.size() - 1).contains("spid-")) {
                        if ("1".equalsIgnoreCase(query_pairs.get("hheader"))) {
                            try {
                                String city1 = params2.get(0);
                                String searchText = params2.get(params2.size() - 1).replace("-", " ").replace("U 0026", "&");
                                B2bResultsFragment resultsFragment = new B2bResultsFragment();
                                Bundle bundle = B2bBundleHelper.getInstance().buildResultBundle(searchText, searchText, city1, "");
                                VectorApp.getInstance().openFragment(this.activity, resultsFragment, bundle, "b2bresultpage", new JSONObject());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        JSONObject loPageData = new JSONObject();
                        String debugText = "query_pairsTemp====3" + query_pairs;
                        try {
                            loPageData.put(HomeActivity.KEY_SOURCE_TYPE, "b2b");
                            loPageData.put("isB2BResult", true);
                            if (query_pairs.get("attrVal") != null && query_pairs.get("attrVal").length() > 0) {
                                loPageData.put("attrVal", query_pairs.get("attrVal"));
                            }
                            if (query_pairs.get("mvVal") != null && query_pairs.get("mvVal").length() > 0) {
                                loPageData.put("mvVal", query_pairs.get("mvVal"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String city1 = params2.get(0);
                        String searchText = params2.get(params2.size() - 1).replace("-", " ").replace("U 0026", "&");
                        HomeUtils.openShopResults(this.activity, "spcall", "b2b", searchText, "", "", "0", "0", city1, "", "-1", "flt1", loPageData);
                        return;
                    }

                    String city1 = params2.get(0);
                    String searchText = params2.get(params2.size() - 2);

                    searchText = searchText.replace("-", " ");
                    searchText = searchText.replace("U 0026", "&");

                    String id = params2.get(params2.size() - 1);

                    ProductDetailFragment2 launchProductDetailFragment = new ProductDetailFragment2();
                    Bundle bundle = new Bundle();


                    if (params2.get(params2.size() - 1).contains("spid-")) {
                        id = id.replace("spid-", "");
                        try {
                            bundle.putString("catlgType", "services");
                        } catch (Exception e) {

                        }
                    } else {
                        id = id.replace("pid-", "");
                    }

                    bundle.putString("shopCase", "spcall");
                    bundle.putString("shopAsFlag", "1");
                    bundle.putString("shopEnFlag", "1");
                    bundle.putString("shopEnid", id);
                    bundle.putString("national_catid", "");
                    bundle.putString("shopSearch", searchText);
                    bundle.putString("CITY", city1);
                    bundle.putString("AREA", "");

                    if ("1".equalsIgnoreCase(query_pairs.get("specs")))
                        bundle.putBoolean("tospec", true);

                    try {
                        if (query_pairs.get("docid") != null && query_pairs.get("docid").trim().length() > 0) {
                            bundle.putString("docid", query_pairs.get("docid").replace("-", "."));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if("pip".equalsIgnoreCase(source))
                    {
                        bundle.putBoolean("frmpip",true);
                        bundle.putString("url",uri.toString());
                    }


                    String dd = "launchProductResultPageFragment bundle data : " + bundle;
                    VectorApp.getInstance().openFragment(this.activity, launchProductDetailFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                } catch (Exception e) {
                }
                return;
            }

            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase("ratecard")) {
                try {

                    String docid = params2.get(params2.size() - 2);
                    docid = docid.replace("_BZDET", "").replaceAll("-", ".");


                    RateCardFragment rateCardFragment = new RateCardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("DOCID", docid);
                    VectorApp.getInstance().openFragment(activity, rateCardFragment, bundle, RateCardFragment.class.getSimpleName(), new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase("writereview")) {
                try {
                    RateBusinessFragment rateBusinessFragment = new RateBusinessFragment();
                    String docid = params2.get(params2.size() - 2);
                    String name = params2.get(1);
                    try {
                        if (query_pairs.get("newAddress") != null && query_pairs.get("newAddress").trim().length() > 0) {
                            String newAddress = query_pairs.get("newAddress");
                        }
                        if (query_pairs.get("search") != null && query_pairs.get("search").trim().length() > 0) {
                            query_pairs.get("search").replaceAll("-", " ").trim();
                        }
                        if (query_pairs.get("type") != null && query_pairs.get("type").trim().length() > 0) {
                            String type = query_pairs.get("type");
                        }
                    } catch (Exception e) {
                    }
                    if (name.contains("+"))
                        name = name.replaceAll("\\+", " ");
                    String area;
                    if (name.contains("-in-")) {
                        String areaPart = name.substring(name.lastIndexOf("-in-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (name.contains("-<near>-")) {
                        String areaPart = name.substring(name.lastIndexOf("-<near>-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-<near>-", "");
                        area = areaPart.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    } else {
                        area = "";
                    }
                    String term = name.replaceAll("-", " ");
                    String docId = (docid.contains("_") ? docid.substring(0, docid.indexOf("_")) : docid).replaceAll("-", ".");
                    Bundle bundle = new Bundle();
                    String cleanDocId = docId.replace("_BZDET", "").replaceAll("-", ".");
                    bundle.putString("docid", cleanDocId);
                    bundle.putString("doc_id", cleanDocId);
                    bundle.putString("business_name", term);
                    bundle.putString("business_area", area);
                    bundle.putFloat("over_all_rating", 0.0F);
                    bundle.putString("paid_status", "");
                    bundle.putBoolean("frmnotification", true);
                    VectorApp.getInstance().openFragment(activity, rateBusinessFragment, bundle, "rateBusiness", new JSONObject());
                } catch (Exception e) {

                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase(HomeUtils.catalogueKeyword)) {
                try {

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 2).replace("_BZDET", "").replaceAll("-", "."));

                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));


                    } else {
                        bundle.putString("CATALOGUE_TYPE", "services");

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 2).equalsIgnoreCase(HomeUtils.catalogueKeyword)) {
                try {

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 3).replace("_BZDET", "").replaceAll("-", "."));
                    bundle.putString("CATALOGUE_TAB", params2.get(params2.size() - 1));
                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));

                    } else {
                        bundle.putString("CATALOGUE_TYPE", "services");

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 1).equalsIgnoreCase("catalogue")) {
                try {

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 2).replace("_BZDET", "").replaceAll("-", "."));
                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 1 && params2.get(params2.size() - 2).equalsIgnoreCase("catalogue")) {
                try {

                    CatalogueFragment product = new CatalogueFragment();
                    product.setParentFragment(null);
                    Bundle bundle = new Bundle();
                    bundle.putString("docid", params2.get(params2.size() - 3).replace("_BZDET", "").replaceAll("-", "."));
                    bundle.putString("CATALOGUE_TAB", params2.get(params2.size() - 1));
                    if (query_pairs.get("catlgType") != null && query_pairs.get("catlgType").trim().length() > 0) {
                        bundle.putString("CATALOGUE_TYPE", query_pairs.get("catlgType"));

                    }
                    VectorApp.getInstance().openFragment(activity, product, bundle, "catalogue_frg", new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).contains("online-bill-payment")) {

                try {

                    String url = parsedUri.toString();
                    if (url != null && url.contains("?") && url.contains("&")) {
                        url = url + "&fromandroid=1";
                        url = url + "&hide_header=1";
                    } else if (url != null && url.contains("?")) {
                        if (query_pairs.size() > 0) {
                            url = url + "&fromandroid=1";
                            url = url + "&hide_header=1";
                        } else {
                            url = url + "fromandroid=1";
                            url = url + "&hide_header=1";
                        }
                    } else {
                        url = url + "?fromandroid=1";
                        url = url + "&hide_header=1";
                    }

                    HomeUtils.openWebPage(activity, url, "Searchly");
                } catch (Exception e) {

                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).equalsIgnoreCase("registration")) {
                String modifiedUrl = parsedUri.toString();

                Intent myIntent = new Intent(activity, UpiDeepLinking.class);
                myIntent.putExtra("url", modifiedUrl);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(myIntent);
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("Movies-in-Movie-Time")) {
                try {
                    String movieSegment = params2.get(params2.size() - 1);
                    movieSegment = movieSegment.replace("Movies-in-Movie-Time-Cinema-", "");
                    String cityName = params2.get(0);
                    String cinema = movieSegment.replace("-", "");
                    String area = cityName != null && cityName.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : cinema;
                    saveLocation(activity, cityName, area);
                    HomeUtils.openHotkey(activity, "97", "Movies", "1", "", cityName, area, true, "", "");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && (params2.get(params2.size() - 1).equals("Restaurants_fil"))) {
                String cityName = params2.get(1);
                String area = params2.get(0);
                saveLocation(activity, area, area != null && area.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "");


                JSONObject data = new JSONObject();
                try {
                    data.put(HomeActivity.KEY_NAME, "Restaurant");
                    data.put("title", "Restaurant");
                    data.put("searchterm", "Restaurant");
                    data.put("frmhotkey", true);
                    data.put("vid", "89");
                    data.put("filter_type", "hotkey");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (activity != null) {
                    try {
                        JSONObject headerObject = new JSONObject();
                        headerObject.put("header_type", "filter");
                        HomeUtils.openHotkeyPage(data, headerObject, activity);
                    } catch (Exception e) {

                    }
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && (params2.get(params2.size() - 1).contains("Movies-in-"))) {
                if (countryCode.equalsIgnoreCase("in")) {
                    String city = "";
                    String area = "";


                    city = params2.get(params2.size() - 1);

                    if (city.contains("+"))
                        city = city.replaceAll("\\+", " ");

                    if (city.contains("-in-")) {
                        area = city.substring(city.lastIndexOf("-in-"), city.length());
                        city = city.substring(0, city.indexOf(area));
                        city = city.replaceAll("-in-", "");
                        area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (city.contains("-<near>-")) {
                        area = city.substring(city.lastIndexOf("-<near>-"), city.length());
                        city = city.substring(0, city.indexOf(area));
                        city = city.replaceAll("-<near>-", "");
                        area = area.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }

                    String cityName = params2.get(0);

                    if (cityName != null && cityName.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")))
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");

                    saveLocation(activity, cityName, area);
                    HomeUtils.openHotkey(this.activity, "97", "Movies", "1", "", cityName, area, true, "", "");
                } else {
                    HomeUtils.openHotkey(this.activity, "106", "Movies", "1", "", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), true, "", "");
                }
                try {
                    if (this.activity!=null && this.activity instanceof LoginActivity)
                    {
                        this.activity.finish();
                    }
                    else if (this.activity!=null && this.activity instanceof SplashScreenNewActivity)
                    {
                        this.activity.finish();
                    }
                } catch (Exception e) {

                }
                return;
            }
            if (path.endsWith("/movies")) {
                try {
                    if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                        SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                        SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                    }
                    HomeUtils.openHotkey(this.activity, "97", "Movies", "1", "", SharedPrefs.getString(this.activity, "jd_running_city"), SharedPrefs.getStringOrDefault(this.activity, "jd_running_area", ""), true, "", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("_fil")) {
                try {
                    String term = params2.get(params2.size() - 1).replace("_fil", "").replace("-", " ").replace("U 0026", "&");
                    String city = params2.get(0);
                    String area = city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "";
                    String filterId = params2.get(params2.size() - 2);
                    FilterHandler.getInstance().openFilter(activity, filterId, term, city, area, false, null, null, "");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("_b2c")) {
                try {
                    String term = params2.get(params2.size() - 1).replace("_b2c", "").replace("-", " ").replace("U 0026", "&");
                    String city = params2.get(0);
                    String area = city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "";
                    String categoryId = params2.get(params2.size() - 3);
                    String areaId = params2.get(params2.size() - 2);
                    int page = 1;
                    if (areaId.contains("_")) {
                        String A[] = areaId.split("_");
                        if (A.length > 1) {
                            areaId = A[0];
                            try {
                                page = Integer.parseInt(A[1]);
                            } catch (Exception e) {
                                page = 1;
                            }
                        }
                    }
                    if (page > 1) {
                        HomeUtils.openFilteredResults(this.activity, categoryId, areaId, "", term, city, area, page, term, false, "", false);
                        return;
                    }
                    HomeUtils.openFilteredResults(this.activity, categoryId, "", areaId, term, city, area, page, term, false, "", false);
                } catch (Exception e) {
                }
                return;
            }
            if (params2.get(params2.size() - 1).contains("gid")) {
                try {
                    String name = params2.get(params2.size() - 2);
                    String gid = params2.get(params2.size() - 1).split("-")[1];
                    JSONObject data = new JSONObject();
                    try {
                        data.put(HomeActivity.KEY_NAME, name);
                        data.put("title", "SHOPPING");
                        data.put("searchterm", name);
                        data.put("frmhotkey", true);
                        data.put("gid", gid);
                        data.put("filter_type", "shop_intermediate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject headerObject = new JSONObject();
                    headerObject.put("header_type", "shop_intermediate");
                    HomeUtils.openHotkeyPage(data, headerObject, VectorApp.getInstance().getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (path.endsWith("/Shop-Online")) {
                try {
                    if (!HomeUtils.getDialCode(activity, countryCode).equalsIgnoreCase("0091")) {
                        showNotAvailable(activity);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                try {
                    ProductHomeFragment productHomeFragment = new ProductHomeFragment();
                    Bundle bundle = new Bundle();
                    VectorApp.getInstance().openFragment(activity, productHomeFragment, bundle, "producthome", new JSONObject());
                } catch (Exception e) {
                }
                return;
            }
            if (path.matches("((^/((?i)editlisting)).*$)")) {
                try {
                    if (HomeUtils.getDialCode(activity, countryCode).equalsIgnoreCase("0091")) {
                        String url = parsedUri.toString();
                        url = url != null && url.contains("?") && url.contains("&")
                                ? url + "&fromandroid=1"
                                : url != null && url.contains("?")
                                ? query_pairs.size() > 0 ? url + "&fromandroid=1" : url + "fromandroid=1"
                                : url + "?fromandroid=1";
                        HomeUtils.openWebPage(activity, url, VectorApp.getInstance().getResources().getString(2131886637));
                        return;
                    }
                    showNotAvailable(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (path.matches("^/((?i)movies*)(/[^/.]*)(/[^/.]*)")) {
                try {
                    if (params2.get(1) != null && !params2.get(1).trim().isEmpty()) {
                        if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                            SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                            SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                        }
                        SharedPrefs.putString(activity, "jd_running_city", SharedPrefs.getString(this.activity, "jd_detected_city"));
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                        tracker.setBlocked();
                        tracker.searchWithFilter(this.activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), SharedPrefs.getStringOrDefault(this.activity, "jd_running_area", ""), params2.get(1), "0", source);
                    }
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).equalsIgnoreCase("movies")) {
                try {
                    String vid = params2.get(1);
                    String hotkeyId = !vid.matches("[0-9]+") ? "97" : vid;
                    String city = params2.get(0);
                    saveLocation(activity, city, city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "");
                    HomeUtils.openHotkey(this.activity, hotkeyId, "Movies", "1", "", SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"), SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""), true, "", "");
                } catch (Exception e) {
                    String city = params2.get(0);
                    saveLocation(activity, city, city != null && city.trim().equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")) ? SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "") : "");
                    HomeUtils.openHotkey(this.activity, "97", "Movies", "1", "", SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"), SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""), true, "", "");
                }
                return;
            }
            if (params2.get(params2.size() - 1).contains("gid")) {
                try {
                    String name = params2.get(params2.size() - 2);
                    String gid = params2.get(params2.size() - 1).split("-")[1];
                    JSONObject data = new JSONObject();
                    try {
                        data.put(HomeActivity.KEY_NAME, name);
                        data.put("title", name);
                        data.put("searchterm", name);
                        data.put("frmhotkey", true);
                        data.put("gid", gid);
                        data.put("filter_type", "shop_intermediate");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject headerObject = new JSONObject();
                    headerObject.put("header_type", "shop_intermediate");
                    HomeUtils.openHotkeyPage(data, headerObject, VectorApp.getInstance().getCurrentActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("LD")) {
                openListingDetail(activity, params2.get(params2.size() - 1).replace("LD-", ""));
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("mct")) {
                try {
                    String city1 = params2.get(0);
                    String searchText = URLDecoder.decode(params2.get(1), "UTF-8");
                    String nid = params2.get(2).replace("mct-", "");

                    HomeUtils.openCategoryList(activity, "spcall", "category_list", searchText.replace("-", " "), "", nid, city1, SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), "");
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("nct-")) {
                String city = params2.get(1);
                if (city.contains("+"))
                    city = city.replaceAll("\\+", " ");


                String area;
                if (city.contains("-in-")) {
                    String areaPart = city.substring(city.lastIndexOf("-in-"));
                    city = city.substring(0, city.indexOf(areaPart));
                    city = city.replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();

                } else {
                    area = "";
                }

                String term = city.replaceAll("-", " ");

                String cityName = Uri.decode(params2.get(0));

                try {
                    if (cityName == null || cityName.trim().length() == 0) {
                        cityName = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                String findTrue = params2.get(params2.size() - 1);
                findTrue = findTrue.replace("nct-", "");

                if (findTrue != null && findTrue.trim().length() > 0) {
                    JSONObject loPageData = new JSONObject();
                    try {
                        loPageData.put(HomeActivity.KEY_SOURCE_TYPE, HomeActivity.SOURCE_TYPE_DEFAULT);

                        if (carouselItem != null && carouselItem.getValue() != null) {
                            loPageData.put(HomeActivity.KEY_CAROUSEL, carouselItem.getValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (query_pairs.size() > 0) {
                            if (query_pairs.get("attrVal") != null && query_pairs.get("attrVal").trim().length() > 0) {
                                loPageData.put("attrVal", query_pairs.get("attrVal"));
                            }
                        }
                    } catch (Exception e) {

                    }
                    try {
                        if (query_pairs.size() > 0 && query_pairs.get("mvVal") != null && query_pairs.get("mvVal").trim().length() > 0) {
                            loPageData.put("mvVal", query_pairs.get("mvVal"));
                        }
                    } catch (Exception e) {

                    }
                    HomeUtils.openShopResults(VectorApp.getInstance().getCurrentActivity(), "spcall", "category_list", term, "", findTrue, "0", "0", params2.get(0), area, "0", source, loPageData);
                    return;
                }


                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, cityName, area, term, "0", source);
                return;
            }
            if (uri.toString().contains("search?q") && params2.contains("search") && !params2.contains("jdsocial") && !params2.contains("JdSocial")) {
                try {
                    Map<String, String> searchPairs = new LinkedHashMap<>();
                    for (String pair : new URL(uri.toString()).getQuery().split("&")) {
                        int idx = pair.indexOf("=");
                        searchPairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                    }
                    if (searchPairs.containsKey("q")) {
                        SharedPrefs.putString(VectorApp.getInstance(), "jd_running_city", params2.get(0));
                        String q = searchPairs.get("q");
                        if (q.contains("+"))
                            q = q.replaceAll("\\+", " ");
                        String area;
                        if (q.contains("-in-")) {
                            String areaPart = q.substring(q.lastIndexOf("-in-"));
                            q = q.substring(0, q.indexOf(areaPart)).replaceAll("-in-", "");
                            area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                        } else if (q.contains("-<near>-")) {
                            String areaPart = q.substring(q.lastIndexOf("-<near>-"));
                            q = q.substring(0, q.indexOf(areaPart)).replaceAll("-<near>-", "");
                            area = areaPart.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                        } else {
                            area = "";
                        }
                        String term = q.replaceAll("-", " ");
                        saveLocation(activity, params2.get(0), area);
                        AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                        tracker.setBlocked();
                        tracker.searchWithFilter(activity, SharedPrefs.getStringOrDefault(activity, "jd_running_city", "Mumbai"), area, term, "0", source);
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("pid")) {
                try {
                    String cityName = params2.get(0);
                    if (cityName.contains("+"))
                        cityName = cityName.replaceAll("\\+", " ");
                    String area = "";
                    if (cityName.contains("-in-")) {
                        area = cityName.substring(cityName.lastIndexOf("-in-"));
                        cityName = cityName.substring(0, cityName.indexOf(area));
                        cityName = cityName.replaceAll("-in-", "");
                        area = area.replaceAll("-in-", " ").replaceAll("-", " ").trim();

                    }

                    String term = cityName.replaceAll("-", " ");
                    String pid = params2.get(params2.size() - 1);
                    pid = pid.replace("pid-", "");


                    JSONObject obj =new JSONObject();
                    obj.put("asflg", 1);
                    obj.put("enflg", 1);
                    obj.put("enid", pid);
                    obj.put("id",pid);
                    obj.put("value",term);

                    if (query_pairs!=null &&  query_pairs.containsKey("searchcity") && query_pairs.get("searchcity")!=null )
                        obj.put("city", query_pairs.get("searchcity"));
                    if (query_pairs!=null &&  query_pairs.containsKey("searcharea") && query_pairs.get("searcharea")!=null )
                        obj.put("area", query_pairs.get("searcharea"));
                    else{
                        obj.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }

                    HomeUtils.openProductInfo(obj, "productInfo", activity);

                } catch (Exception e) {
                }
                return;
            }
            if (path.matches("(^/([^/.]*)(/pid-[^/.]*))")) {
                try {
                    String cityName = params2.get(0);
                    if (cityName.contains("+"))
                        cityName = cityName.replaceAll("\\+", " ");
                    String area;
                    if (cityName.contains("-in-")) {
                        String areaPart = cityName.substring(cityName.lastIndexOf("-in-"));
                        cityName = cityName.substring(0, cityName.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else {
                        area = "";
                    }
                    String term = cityName.replaceAll("-", " ");
                    String pid = params2.get(1).replace("pid-", "");
                    if (query_pairs.get("searchcity") != null && query_pairs.get("searchcity").trim().length() > 0) {
                        String searchCity = query_pairs.get("searchcity");
                        String searchArea = query_pairs.get("searcharea") != null && query_pairs.get("searcharea").trim().length() > 0 ? query_pairs.get("searcharea") : "";
                        JSONObject obj = new JSONObject();
                        obj.put("asflg", 1);
                        obj.put("enflg", 1);
                        obj.put("enid", pid);
                        obj.put("id", pid);
                        obj.put("value", term);
                        obj.put("area", searchArea);
                        obj.put("city", searchCity);
                        HomeUtils.openProductInfo(obj, "productInfo", activity);
                        return;
                    }
                    if (!SharedPrefs.isValidValue(activity, SharedPrefs.getString(VectorApp.getInstance(), "jd_detected_city")) || SharedPrefs.getString(activity, "jd_detected_city") == null || SharedPrefs.getString(activity, "jd_detected_city").trim().length() == 0) {
                        SharedPrefs.putString(activity, "jd_detected_city", "Mumbai");
                        SharedPrefs.putString(activity, "jd_running_city", "Mumbai");
                    }
                    SharedPrefs.putString(activity, "jd_running_city", SharedPrefs.getString(this.activity, "jd_detected_city"));
                    saveLocation(activity, SharedPrefs.getString(activity, "jd_running_city"), area);
                    JSONObject obj = new JSONObject();
                    obj.put("asflg", 1);
                    obj.put("enflg", 1);
                    obj.put("enid", pid);
                    obj.put("id", pid);
                    obj.put("value", term);
                    if (query_pairs.containsKey("searchcity") && query_pairs.get("searchcity") != null)
                        obj.put("city", query_pairs.get("searchcity"));
                    if (query_pairs.containsKey("searcharea") && query_pairs.get("searcharea") != null)
                        obj.put("area", query_pairs.get("searcharea"));
                    else {
                        obj.put("area", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_area"));
                    }
                    HomeUtils.openProductInfo(obj, "productInfo", activity);
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("nid")) {
                try {
                    String cityName = params2.get(params2.size() - 2);
                    if (cityName.contains("+"))
                        cityName = cityName.replaceAll("\\+", " ");

                    if (cityName.contains("-"))
                        cityName = cityName.replaceAll("-", " ");

                    if (cityName.contains("<") || cityName.contains(">"))
                        cityName = cityName.replaceAll("<", " ").replaceAll(">", " ");


                    cityName = cityName.replaceAll("-", " ");


                    String pid = params2.get(params2.size() - 1);
                    pid = pid.replace("nid-", "");

                    String city;
                    String area = "";

                    try {
                        city = query_pairs.containsKey("city") ? query_pairs.get("city") : query_pairs.containsKey("searchcity") ? query_pairs.get("searchcity") : "";
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        city = "";
                    }

                    try {
                        if (query_pairs.containsKey("area")) {
                            area = query_pairs.get("area");
                        } else if (query_pairs.containsKey("searcharea")) {
                            area = query_pairs.get("searcharea");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    HomeUtils.openShopfront(cityName, "product", "spcall", "shopfront", "1", "2", "", pid, false, activity, city, area);
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(0).equalsIgnoreCase("Shop-Online")) {
                try {
                    if (params2.size() > 1) {
                        String term = params2.get(1).replaceAll("-", " ");
                        String city;
                        try {
                            city = query_pairs.containsKey("city") ? query_pairs.get("city") : query_pairs.containsKey("searchcity") ? query_pairs.get("searchcity") : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            city = "";
                        }
                        String area = "";
                        try {
                            area = query_pairs.containsKey("area") ? query_pairs.get("area") : query_pairs.containsKey("searcharea") ? query_pairs.get("searcharea") : SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        HomeUtils.openShopfront(term, "product", "spcall", "shopfront", "1", "2", "", "", false, this.activity, city, area);
                        return;
                    }
                    if (HomeUtils.getDialCode(this.activity, countryCode).equalsIgnoreCase("0091")) {
                        try {
                            ProductHomeFragment productHomeFragment = new ProductHomeFragment();
                            Bundle bundle = new Bundle();
                            VectorApp.getInstance().openFragment(activity, productHomeFragment, bundle, "producthome", new JSONObject());
                        } catch (Exception ex) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            if (params2.size() >= 2 && params2.get(params2.size() - 1).contains("reviews") && params2.get(params2.size() - 2).contains("_BZDET")) {
                try {
                    String docPart = params2.get(params2.size() - 2);
                    String name = params2.get(1);
                    String docid = docPart.replace("_BZDET", "").replaceAll("-", ".");
                    String smode = query_pairs.get("smode");
                    String companyName = query_pairs.get("companyName");
                    String newAddress = query_pairs.get("newAddress");
                    String isHotel = query_pairs.get("isHotel");
                    String caseActive = query_pairs.get("caseActive");
                    String compRating = query_pairs.get("compRating");
                    String compReview = query_pairs.get("compReview");
                    Bundle bundle = new Bundle();
                    bundle.putString("DOCID", docid);
                    bundle.putString("smode", smode);
                    bundle.putInt("pos", 0);
                    bundle.putLong("fcount", 0L);
                    bundle.putString("gdocids", "");
                    bundle.putString("name", companyName);
                    bundle.putString("area", newAddress);
                    if (isHotel != null && isHotel.trim().length() > 0 && isHotel.equalsIgnoreCase("1")) {
                        bundle.putBoolean("hotelreview", true);
                        bundle.putString("hotelcase", caseActive);
                        bundle.putString("hoteldp", "");
                        bundle.putString("jdrating", compRating);
                        bundle.putString("jdreview", compReview);
                        bundle.putString(AllReviews.KEY_REVIEW_TYPE, "3");
                    }
                    if (this.activity != null) {
                        AllReviewsFragment allReviewsFragment = new AllReviewsFragment();
                        VectorApp.getInstance().openFragment(this.activity, allReviewsFragment, bundle, "allreview", new JSONObject());
                    }
                    if (this.activity instanceof LoginActivity || this.activity instanceof SplashScreenNewActivity) {
                        this.activity.finish();
                    }
                } catch (Exception e) {
                }
                return;
            }
            if (params2.size() >= 2 && params2.get(params2.size() - 1).contains("photos") && params2.get(params2.size() - 2).contains("_BZDET")) {
                try {
                    String docPart = params2.get(params2.size() - 2);
                    String name = params2.get(1);
                    String tabName;
                    try {
                        if (query_pairs.get("newAddress") != null && query_pairs.get("newAddress").trim().length() > 0) {
                            String newAddress = query_pairs.get("newAddress");
                        }
                        if (query_pairs.get("search") != null && query_pairs.get("search").trim().length() > 0) {
                            query_pairs.get("search").replaceAll("-", " ").trim();
                        }
                        if (query_pairs.get("type") != null && query_pairs.get("type").trim().length() > 0) {
                            tabName = query_pairs.get("type");
                        } else {
                            tabName = "";
                        }
                    } catch (Exception e) {
                        tabName = "";
                    }
                    if (name.contains("+"))
                        name = name.replaceAll("\\+", " ");
                    String area = "";
                    if (name.contains("-in-")) {
                        String areaPart = name.substring(name.lastIndexOf("-in-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (name.contains("-<near>-")) {
                        String areaPart = name.substring(name.lastIndexOf("-<near>-"), name.length());
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-<near>-", "");
                        area = areaPart.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }
                    String term = name.replaceAll("-", " ");
                    String docid = (docPart.contains("_") ? docPart.substring(0, docPart.indexOf("_")) : docPart).replaceAll("-", ".");
                    Intent intent = new Intent(activity, ImageViewerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("doc_id", docid);
                    intent.putExtra("name", term);
                    intent.putExtra("area", area);
                    intent.putExtra("tabname", tabName);
                    activity.startActivity(intent);
                    this.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
                } catch (Exception e) {
                }
                return;
            }
            if (params2 != null && params2.size() > 0 && params2.get(params2.size() - 1).contains("_BZDET")) {
                try {
                    String docPart = params2.get(params2.size() - 1).replace("_BZDET", "");
                    String name = params2.get(1);
                    if (name.contains("+"))
                        name = name.replaceAll("\\+", " ");
                    String area;
                    if (name.contains("-in-")) {
                        String areaPart = name.substring(name.lastIndexOf("-in-"));
                        name = name.substring(0, name.indexOf(areaPart)).replaceAll("-in-", "");
                        area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else {
                        area = "";
                    }
                    String term = name.replaceAll("-", " ");
                    openBusinessDetail(activity, (docPart.contains("_") ? docPart.substring(0, docPart.indexOf("_")) : docPart).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                } catch (Exception e) {
                }
                return;
            }
            if (path.matches("(^/([^/.]+)/([^/.]+)/([^/.]+)/ct-([^/.]*)/pid-([^/.]*))")) {
                String searchText = params2.get(1);
                SharedPrefs.putString(activity, "jd_running_city", params2.get(0));
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                String area;
                if (searchText.contains("-in-")) {
                    String areaPart = searchText.substring(searchText.lastIndexOf("-in-"));
                    searchText = searchText.substring(0, searchText.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else {
                    area = "";
                }
                String term = searchText.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = params2.get(0);
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(activity);
                tracker.setBlocked();
                tracker.searchWithFilter(activity, city, area, term, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c))") || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c)/(page-[^/.]*))") || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*_b2c)).*$")) {
                String searchText = params2.get(2);
                SharedPrefs.putString(activity, "jd_running_city", params2.get(0));
                if (searchText.contains("_b2c"))
                    searchText = searchText.substring(0, searchText.indexOf("_b2c"));
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                String area;
                if (searchText.contains("-in-")) {
                    String areaPart = searchText.substring(searchText.lastIndexOf("-in-"));
                    searchText = searchText.substring(0, searchText.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else {
                    area = "";
                }
                String term = searchText.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = params2.get(0);
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(activity);
                tracker.setBlocked();
                tracker.searchWithFilter(activity, city, area, term, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*)/(page-[^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product)/([^/.]*))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/ct-([^/.]*)/pid-([^/.]*)).*$")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/nct-([^/.]*)/pid-([^/.]*)).*$")
                    || path.matches("((^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/pid-([^/.]*))).*$")) {
                String searchText = params2.get(2);
                SharedPrefs.putString(activity, "jd_running_city", Uri.decode(params2.get(0)));
                if (searchText.contains("+"))
                    searchText = searchText.replaceAll("\\+", " ");
                String area;
                if (searchText.contains("-in-")) {
                    String areaPart = searchText.substring(searchText.lastIndexOf("-in-"));
                    searchText = searchText.substring(0, searchText.indexOf(areaPart)).replaceAll("-in-", "");
                    area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else {
                    area = "";
                }
                String term = searchText.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = Uri.decode(params2.get(0));
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, city, area, term, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*)(/ct-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/nct-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/cid-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/ct-[^/.]*)(/page-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/nct-[^/.]*)(/page-[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/cid-[^/.]*)(/page-[^/.]*))")
                    || path.matches("((^/([^/.]*)(/[^/.]*)(/ct-[^/.]*)).*$)")
                    || path.matches("((^/([^/.]*)(/[^/.]*)(/nct-[^/.]*)).*$)")
                    || path.matches("((^/([^/.]*)(/[^/.]*)(/cid-[^/.]*)).*$)")) {
                String q = params2.get(1);
                SharedPrefs.putString(activity, "jd_running_city", Uri.decode(params2.get(0)));
                if (q.contains("-"))
                    q = q.replaceAll("-", " ");
                if (q.contains("<") || q.contains(">"))
                    q = q.replaceAll("<", " ").replaceAll(">", " ");
                String area;
                if (q.contains(" near ")) {
                    String areaPart = q.substring(q.lastIndexOf(" near "));
                    q = q.substring(0, q.indexOf(areaPart)).replaceAll(" near ", "");
                    area = areaPart.replaceAll(" near ", "");
                } else {
                    area = "";
                }
                String term = q.replaceAll("-", " ");
                try {
                    if (area == null || area.trim().length() == 0) {
                        area = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "");
                    }
                } catch (Exception e) {
                }
                String city = Uri.decode(params2.get(0));
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }
                saveLocation(activity, city, area);
                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(activity);
                tracker.setBlocked();
                tracker.searchWithFilter(this.activity, city, area, term, "0", source);
                return;
            }
            if (params2 != null && params2.size() > 0 && (params2.get(params2.size() - 1).contains("ct-") || params2.get(params2.size() - 1).contains("nct-") || params2.get(params2.size() - 1).contains("cid-"))) {

                String cityName = params2.get(params2.size() - 2);
                SharedPrefs.putString(activity, "jd_running_city", params2.get(params2.size() - 3) + "," + params2.get(params2.size() - 4));

                if (cityName.contains("-"))
                    cityName = cityName.replaceAll("-", " ");

                if (cityName.contains("<") || cityName.contains(">"))
                    cityName = cityName.replaceAll("<", " ").replaceAll(">", " ");


                if (cityName.contains(" near ")) {
                    String area = cityName.substring(cityName.lastIndexOf(" near "));
                    cityName = cityName.substring(0, cityName.indexOf(area));
                    cityName = cityName.replaceAll(" near ", "");
                    area.replaceAll(" near ", "");

                }

                cityName = cityName.replaceAll("-", " ");

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                tracker.setBlocked();
                tracker.searchWithFilter(activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""), cityName, "0", source);
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*_BZDET)(/[^/.]*)(/[^/.]*_product)(/[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*_BZDET))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*))")
                    || path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*))")
                    || path.matches("^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product))")
                    || path.matches("(^/([^/.]*)/([^/.]*)/([^/.]*)/([^/.]*_product))")) {
                if (SharedPrefs.getString(activity, "jd_detected_country").toLowerCase().equals("in")) {
                    String docid = params2.get(2);
                    String q = params2.get(1);
                    if (!q.matches("[0-9]+") || !isAreaId(activity, q)) {
                        if (q.contains("+"))
                            q = q.replaceAll("\\+", " ");
                        String area;
                        if (q.contains("-in-")) {
                            String areaPart = q.substring(q.lastIndexOf("-in-"));
                            q = q.substring(0, q.indexOf(areaPart)).replaceAll("-in-", "");
                            area = areaPart.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                        } else {
                            area = "";
                        }
                        String term = q.replaceAll("-", " ");
                        openBusinessDetail(activity, (docid.contains("_") ? docid.substring(0, docid.indexOf("_")) : docid).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                    }
                }
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri.toString().toLowerCase().contains("wap.searchly.example/verticals") || uri.toString().toLowerCase().contains("www.searchly.example"))) {
                    openFromAndroidUrl(activity, uri.toString());
                }
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*)(/[^/.]*_product))")) {

                if (SharedPrefs.getString(activity, "jd_detected_country").toLowerCase().equals("in")) {
                    String id1 = params2.get(3);

                    String term = params2.get(1);
                    if (term.contains("-"))
                        term = term.replaceAll("-", " ");

                    if (term.contains("<") || term.contains(">"))
                        term = term.replaceAll("<", " ").replaceAll(">", " ");

                    String area = "";

                    if (term.contains(" near ")) {
                        String areaPart = term.substring(term.lastIndexOf(" near "));
                        String termPart = term.substring(0, term.indexOf(areaPart)).replaceAll(" near ", "");
                        area = areaPart.replaceAll(" near ", "");
                        term = termPart;
                    }

                    openBusinessDetail(activity, (id1.contains("_") ? id1.substring(0, id1.indexOf("_")) : id1).replaceAll("-", "."), term, area, false, false, false, "", carouselItem);
                }
                return;
            }
            if (path.matches("(^/([^/.]*)(/[^/.]*))") ||
                    path.matches("( ^/([^/.]*)(/[^/.]*)(/page-[^/.]*))") ||
                    path.matches("^/([^/.]*)(/[^/.]*)(/group)") ||
                    path.matches("(^/([^/.]*)(/[^/.]*)(/group)(/page-[^/.]*))") ||
                    path.matches("(^/([^/.]*)(/[^/.]*)(/as))") ||
                    path.matches("^/([^/.]*)(/[^/.]*)(/as)(/page-[^/.]*)")) {

                String q = params2.get(1);
                if (q.contains("-")) {
                    q = q.replaceAll("-", " ");
                }

                if (q.contains("<") || q.contains(">")) {
                    q = q.replaceAll("<", " ").replaceAll(">", " ");
                }

                String area;
                if (q.contains(" near ")) {
                    String areaPart = q.substring(q.lastIndexOf(" near "));
                    q = q.substring(0, q.indexOf(areaPart));
                    q = q.replaceAll(" near ", "");
                    area = areaPart.replaceAll(" near ", "");
                } else {
                    area = "";
                }

                String term = q.replaceAll("-", " ");
                if (area != null) {
                    try {
                        area.trim().length();
                    } catch (Exception e) {
                    }
                }

                String city = params2.get(0);
                try {
                    if (city == null || city.trim().length() == 0) {
                        city = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "");
                    }
                } catch (Exception e) {
                }

                JSONObject loPageData = new JSONObject();
                try {
                    query_pairs.get("fromresultpage");
                    if (query_pairs.get("searchcity") != null && query_pairs.get("searchcity").trim().length() > 0) {
                        loPageData.put("searchcity", query_pairs.get("searchcity"));
                    }
                    if (query_pairs.get("searcharea") != null && query_pairs.get("searcharea").trim().length() > 0) {
                        loPageData.put("searcharea", query_pairs.get("searcharea"));
                    }
                } catch (Exception ee) {
                }

                AnalyticsTracker tracker = AnalyticsTracker.getInstanceFor(this.activity);
                tracker.setBlocked();
                tracker.searchWithFilterAndExtras(activity, city, area, term, "0", source, loPageData);
                return;
            }
            if (!path.contains("JdSocial") && !path.contains("JDS")) {
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri != null) && uri.getHost() != null && uri.getHost().contains("www.searchly.example")) {
                    openFromAndroidUrl(activity, uri.toString());
                    return;
                }
                if (uri.toString() != null && uri.toString().trim().length() > 0 && (uri.toString().toLowerCase().contains("wap.searchly.example/verticals") || uri.toString().toLowerCase().contains("www.searchly.example"))) {
                    openFromAndroidUrl(activity, uri.toString());
                }
                return;
            }
            handleSocialUri(activity, uri.toString(), "");
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}

package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.IndustryMarket;
import com.velrevan.search.jdmart.IndustryMarketTab;
import com.velrevan.search.jdmart.IntermedaiteActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.filter.B2bResultsFragment;
import com.velrevan.search.jdmart.filter.IntermediateFragment;
import com.velrevan.search.jdmart.leads.LeadDetailFragment;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment;
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;
import e.f.d.f_2;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// Works out which app screen an incoming link belongs to and opens that screen.
public class DeepLinkRouter implements
        ResponseListener, HomeTabListener, LockStateListener {
    public static String defaultSource = "";
    String[] idPrefixes;
    int count2;

    public static String b2bHomePage = "b2b_hmpge";
    public static String jdmartFilterTag = "jdmartlandingfilterfragment" ;
    public static String b2bTabTag = "b2btab" ;
    public static String manageOrderDetailTag = "manageorderdetail" ;
    public static String viewAllTag = "viewallfragment" ;
    public static String b2bCataloguePage = "b2b_catalogue";
    public static String productDetailTag = "productdetail" ;
    public static String catalogueFragment = "catalogue_frg" ;

    public static String intermediateTag = "intermediatefragment" ;

    private Activity activity;
    public void routeUrl(Activity mActivity, String url, JdMartTabListItemData jdMartTabListItemData) {
        try {
            this.activity = mActivity;
            AppLogger2.logMessage(" city Dev here on click onHomTabItemListClick"+url);
            List<String> params = Uri.parse(url).getPathSegments();
            if (params != null && params.size() > 0) {
                try {
                    if (!(params.get(0).equalsIgnoreCase("b2b")
                            || params.get(0).equalsIgnoreCase("jdmart")
                            || params.get(0).equalsIgnoreCase("shop-online"))) {
                        AnalyticsTracker.getInstance().openLink(activity, url, null, HomepageUtils.fallbackUrl);
                        return;
                    }
                } catch (Exception e) {
                }
            }
            String cleanUrl = url.replace("/b2b/", "/").replace("/jdmart/", "/");
            Uri uri = Uri.parse(cleanUrl);
            uri.getPath();
            String host = uri.getHost();
            String shema = uri.getScheme();
            String queryMap = uri.getEncodedQuery();
            params = uri.getPathSegments();
            AppLogger2.logMessage("Dev here host=====" + host + "  " + "shema==" + shema + " " + "queryMap" + queryMap + " " + "params" + params + "   " + "url==" + uri);
            Map<String, String> query_pairs = new LinkedHashMap<String, String>();

            if (jdMartTabListItemData != null) {
                jdMartTabListItemData.setFromPage("b2bhmpge");
            }

            try {
                if (queryMap != null && queryMap.length() > 0) {
                    String[] kl = queryMap.split("&");
                    for (String s : kl) {
                        int inde = s.indexOf("=");
                        query_pairs.put(URLDecoder.decode(s.substring(0, inde), "UTF-8").trim(), URLDecoder.decode(s.substring(inde + 1).trim(), "UTF-8"));
                    }
                }
            } catch (Exception ex) {

            }

            String trackerKey = "";
            String trackerValue = "";
            try {
                String newUrl = uri.toString();
                // AMP links are rebuilt without their trailing "amp" segment
                if (params != null && params.size() > 0 && params.get(params.size() - 1).equalsIgnoreCase("amp")) {
                    if (shema != null && (shema.equalsIgnoreCase("https") || shema.equalsIgnoreCase("http"))) {
                        newUrl = shema + "://" + host;
                    }

                    for (int i = 0; i < params.size() - 1; i++) {
                        newUrl = newUrl + "/" + params.get(i);

                    }

                    if (query_pairs.size() > 0) {
                        int i = 0;
                        for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                            if (i == 0) {
                                newUrl = newUrl + "?" + entry.getKey() + "=" + entry.getValue();
                            } else {
                                newUrl = newUrl + "&" + entry.getKey() + "=" + entry.getValue();
                            }
                            i++;

                        }
                    }
                }

                if (query_pairs.size() > 0) {
                    for (Map.Entry<String, String> entry : query_pairs.entrySet()) {
                        if (entry.getKey().equals(HomepageUtils.trackerName)) {
                            trackerKey = entry.getKey();
                            trackerValue = entry.getValue();
                        }
                    }
                }
                uri = Uri.parse(newUrl);
                uri.getPath();
                params = uri.getPathSegments();
            } catch (Exception ex) {

            }
            boolean isShortCodeMatch = false;
            try {
                if (params != null && params.size() > 0) {

                    for (int lop = 0; lop < idPrefixes.length; lop++) {
                        if (params.get(params.size() - 1).contains(idPrefixes[lop])) {
                            isShortCodeMatch = true;
                            break;
                        }
                    }

                }

            } catch (Exception ex) {

            }

            String strParams = "isShortCodeMatch=====" + isShortCodeMatch + " params==== " + params;

            if ((uri != null && uri.getHost() != null) && (uri.getHost().equals("www.portal.example")) && params != null && params.size() > 0 && params.get(0).contains("GL-")) {
                HomepageUtils.launchInternalWebview(activity, uri.toString(), "");
            } else if (params != null && isShortCodeMatch) {
                String scode = params.get(params.size() - 1).split("-")[params.get(params.size() - 1).split("-").length - 1];
                LinkedHashMap shortCodeMap = new LinkedHashMap();
                shortCodeMap.put("code", scode);

                try {
                    if (params.get(params.size() - 1).split("-").length > 2) {
                        shortCodeMap.put("case", params.get(params.size() - 1).split("-")[1]);
                    } else {
                        shortCodeMap.put("case", params.get(params.size() - 1).split("-")[0]);
                    }

                } catch (Exception ex) {
                    shortCodeMap.put("case", params.get(params.size() - 1).split("-")[0]);

                }

            } else if (params != null && params.size() > 0 && params.get(0).equalsIgnoreCase("verticals")) {
                HomepageUtils.launchInternalWebview(activity, url, "");
            } else if (params!= null && params.size() > 1 && params.get(1).equalsIgnoreCase("Request-For-Quotation")) {
                if (HomepageUtils.isUserProfileComplete()) {
                    HomepageUtils.launchInternalWebview(activity, url, "");
                } else {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "webview");
                        jsonObject.put("url", uri.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intentLogin.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    activity.startActivityForResult(intentLogin, 990);
                }
            } else if (params != null && params.size() > 0 && params.get(0).equalsIgnoreCase("analytics")) {
                if (HomepageUtils.isUserProfileComplete()) {
                    HomepageUtils.launchInternalWebview(activity, url, "");
                } else {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "webview");
                        jsonObject.put("url", uri.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intentLogin.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    activity.startActivityForResult(intentLogin, 990);
                }
            } else if ((uri != null && uri.getHost() != null) && (uri.getHost().equals("wap.portal.example"))) {
                HomepageUtils.launchInternalWebview(activity, uri.toString(), "");
            } else if (query_pairs.containsKey("wkwebview") && query_pairs.get("wkwebview") != null && query_pairs.get("wkwebview").equals("1")) {
                if (query_pairs.containsKey("login") && query_pairs.get("login") != null && query_pairs.get("login").equals("1")) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        HomepageUtils.launchInternalWebview(activity, url, "");
                    } else {
                        Intent intentLogin = new Intent(activity, LoginActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "webview");
                            jsonObject.put("url", uri.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intentLogin.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                        activity.startActivityForResult(intentLogin, 990);
                    }
                } else {
                    String universalUrl = uri.toString();
                    if (universalUrl != null && universalUrl.contains("?") && universalUrl.contains("&")) {
                        universalUrl = universalUrl + "&fromjdmartandroid=1";
                        universalUrl = universalUrl + "&hide_header=1";
                    } else if (universalUrl != null && universalUrl.contains("?")) {
                        if (query_pairs.size() > 0) {
                            universalUrl = universalUrl + "&fromjdmartandroid=1";
                            universalUrl = universalUrl + "&hide_header=1";
                        } else {
                            universalUrl = universalUrl + "fromjdmartandroid=1";
                            universalUrl = universalUrl + "&hide_header=1";
                        }

                    } else {
                        universalUrl = universalUrl + "?fromjdmartandroid=1";
                        universalUrl = universalUrl + "&hide_header=1";
                    }

                    HomepageUtils.launchInternalWebview(activity, universalUrl, "");
                }
            } else if (params != null && params.size() > 0 && "Manage-Order".equalsIgnoreCase(params.get(params.size() - 2))) {
                AppLogger2.logMessage("Dev here Manage-Order "+HomepageUtils.isUserProfileComplete());
                if (HomepageUtils.isUserProfileComplete()) {
                    Fragment fragment = new OrderDetailsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", params.get(params.size() - 1));
                    if (!trackerKey.isEmpty()) {
                        bundle.putString(HomepageUtils.trackerName, trackerKey);
                        bundle.putString(HomepageUtils.shareTitle, trackerValue);
                    }
                    fragment.setArguments(bundle);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, manageOrderDetailTag, new JSONObject());
                } else {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "manage_order");
                        jsonObject.put("link", cleanUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intentLogin.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    activity.startActivityForResult(intentLogin, 990);
                }
            } else if (params != null && params.size() > 0 && "Enquire-Manage-Quotes".equalsIgnoreCase(params.get(params.size() - 2))) {
                AppLogger2.logMessage("Dev here mange quotes "+HomepageUtils.isUserProfileComplete());
                if (HomepageUtils.isUserProfileComplete()) {
                    Fragment fragment = new LeadDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("tid", params.get(params.size() - 1));
                    if (!trackerKey.isEmpty()) {
                        bundle.putString(HomepageUtils.trackerName, trackerKey);
                        bundle.putString(HomepageUtils.shareTitle, trackerValue);
                    }
                    fragment.setArguments(bundle);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, HomepageUtils.enquiryDetailsFragmentTag, new JSONObject());
                } else {
                    Intent intentLogin = new Intent(activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "Enquire-Manage-Quotes");
                        jsonObject.put("link", cleanUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intentLogin.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    activity.startActivityForResult(intentLogin, 990);
                }
            } else if (params != null && (params.size() > 1 && "maps".equalsIgnoreCase(params.get(1)))) {
                if (params.get(2).equalsIgnoreCase("direction")) {
                    Map<String, String> direction_pairs = new LinkedHashMap<String, String>();
                    String direction_query = uri.getEncodedQuery();
                    String[] kl = direction_query.split("&");
                    for (String s : kl) {
                        int inde = s.indexOf("=");
                        direction_pairs.put(URLDecoder.decode(s.substring(0, inde), "UTF-8"), URLDecoder.decode(s.substring(inde + 1), "UTF-8"));
                    }
                    if (direction_pairs.containsKey("complat") &&  direction_pairs.get("complat") != null && direction_pairs.get("complat").trim().length() > 0 &&  direction_pairs.containsKey("complong") && direction_pairs.get("complong") != null && direction_pairs.get("complong").trim().length() > 0) {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("destLat", Double.valueOf(direction_pairs.get("complat")));
                        intent.putExtra("destLon", Double.valueOf(direction_pairs.get("complong")));
                        if (direction_pairs.get("name") != null && direction_pairs.get("name").trim().length() > 0) {
                            intent.putExtra("destName", direction_pairs.get("name"));
                        } else {
                            intent.putExtra("destName", "[" +direction_pairs.get("complat") + "," + direction_pairs.get("complong") + "]");
                        }
                        if ((direction_pairs.containsKey("fromName") && direction_pairs.get("fromName") != null && direction_pairs.get("fromName").trim().length() > 0 && !direction_pairs.get("fromName").equals("Your Location")) && (direction_pairs.containsKey("fromLat") && direction_pairs.get("fromLat") != null && direction_pairs.get("fromLat").trim().length() > 0) && (direction_pairs.containsKey("fromLng") && direction_pairs.get("fromLng") != null && direction_pairs.get("fromLng").trim().length() > 0)) {
                            intent.putExtra("customuserLat", Double.valueOf(direction_pairs.get("fromLat")));
                            intent.putExtra("customuserLon", Double.valueOf(direction_pairs.get("fromLng")));
                            intent.putExtra("CUSTOM_USER_LOC", direction_pairs.get("fromName"));
                        }
                        activity.startActivity(intent);
                        activity.overridePendingTransition(2130772062, 2130772063);
                    }
                } else if (params.get(params.size() - 2).contains("_BZDET")) {
                    String docid_1 = params.get(params.size() - 2).replace("_BZDET", "");
                    String city = params.get(params.size() - 3);
                    String area = "";
                    if (city.contains("+")) {
                        city = city.replaceAll("\\+", " ");
                    }

                    if (city.contains("-in-")) {
                        String areastr = city.substring(city.lastIndexOf("-in-"));
                        //Mumbai-Navi-Mumbai-in-New-Panvel
                        city = city.substring(0, city.indexOf(areastr)).replaceAll("-in-", "");
                        area = areastr.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    }
                    String docid = docid_1;
                    if (docid_1.contains("_")) {
                        docid = docid_1.substring(0, docid_1.indexOf("_"));
                    }

                    JSONObject jsonObject = new JSONObject();
                    String cityset = city.replaceAll("-", " ").replaceAll("//+", " ");
                    docid = docid.replaceAll("-", ".");
                    cityset = cityset.replaceAll("-", " ");
                    jsonObject.put("value", cityset);
                    jsonObject.put("id", docid);
                    if (area.length() > 0) {
                        jsonObject.put("AREA", area);
                    }

                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("jsonobject", jsonObject.toString());
                    intent.putExtra("searchResTo", true);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(2130772062, 2130772063);
                } else {
                    String city = params.get(0);
                    String area = "";
                    String entid = "";
                    if (params.get(params.size() - 2).startsWith("jdm-") && params.get(params.size() - 2).contains("ent-")) {
                        entid = params.get(params.size() - 2);
                    }

                    if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    }

                    String searchText = params.get(2);
                    if (searchText.contains("+")) {
                        searchText = searchText.replaceAll("\\+", " ");
                    }
                    String extraLand = "";
                    if (searchText.contains("-in-")) {
                        String areastr = searchText.substring(searchText.lastIndexOf("-in-"), searchText.length());
                        searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-in-", "");
                        extraLand = areastr.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (searchText.contains("-<near>-")) {
                        String areastr = searchText.substring(searchText.lastIndexOf("-<near>-"), searchText.length());
                        searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-<near>-", "");
                        extraLand = areastr.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }
                    searchText = searchText.replaceAll("-", " ").replace("-", " ").replace("U 0026", "&");

                    if(city!=null)
                    {
                        if(city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area","")))
                        {

                        }
                    }
                    city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("search", true);
                    intent.putExtra("jdmart", true);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("CITY", city);
                    jsonObject.put("AREA", area);
                    jsonObject.put("SPCALL", "spcall");
                    jsonObject.put("STYPE", "category_list");
                    jsonObject.put("N_CATID", "");
                    jsonObject.put("SEARCH", searchText);
                    intent.putExtra("jsonobject", jsonObject.toString());
                    if (entid != null && entid.trim().length() > 0) {
                        intent.putExtra("resultpagejdmurl", entid);
                    }
                    activity.startActivity(intent);
                    activity.overridePendingTransition(2130772062, 2130772063);
                }
            } else if (params != null && params.size() > 0 && ("categories".equalsIgnoreCase(params.get(params.size() - 1)) || "All-Categories".equalsIgnoreCase(params.get(params.size() - 1))
            )) {

                try {

                    defaultSource = "b2b_fil";
                    Fragment fragment = new B2bResultsFragment();
                    Bundle bundle = new Bundle();

                    String userCity = params.get(0);
                    String userarea = "";
                    if (userCity != null && userCity.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                        userarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    }

                    String city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    String area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                    bundle.putString("CITY", city);
                    bundle.putString("AREA", area);

                    if (!trackerKey.isEmpty()) {
                        bundle.putString(HomepageUtils.trackerName, trackerKey);
                        bundle.putString(HomepageUtils.shareTitle, trackerValue);
                    }

                    if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage()!= null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                        bundle.putString("from_page", jdMartTabListItemData.getFromPage());
                    }
                    fragment.setArguments(bundle);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, jdmartFilterTag, new JSONObject());


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else if (params != null && (params.size() > 2 && params.get(params.size() - 2).contains("_fil"))) {
                String filter = "";
                String[] fil = params.get(params.size() - 1).split("_");
                String category = params.get(1);
                String city = params.get(0);
                String area = "";
                if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                    area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                }
                String page = "1";
                if (fil != null && fil.length > 0) {
                    filter = fil[0];
                    if (fil.length > 1) {
                        page = fil[1];
                    }
                }

                String s = params.get(params.size() - 2);
                String[] sa = s.split("_");
                if (sa != null && sa.length > 0) {
                    category = sa[0];
                    if (sa.length > 1) {
                        String source = sa[1];
                    }
                }

                category = category.replaceAll("-", " ").replace("-", " ").replace("U 0026", "&");

                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                defaultSource = "b2b_fil";
                openJdMartTab(activity, "311", "", "", category, city, area, Integer.parseInt(page), category, true, filter,jdMartTabListItemData,jdMartTabListItemData.getCurrentPage());

            } else if (params != null && params.size() > 0 && "suppliers".equalsIgnoreCase(params.get(params.size() - 1))) {

                String city = params.get(0);
                String area = "";
                String entid = "";
                if (params.get(params.size() - 2).startsWith("jdm-") && params.get(params.size() - 2).contains("ent-")) {
                    entid = params.get(params.size() - 2);
                }

                if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                    area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                }

                String searchText = params.get(1);

                if (searchText.contains("+")) {
                    searchText = searchText.replaceAll("\\+", " ");
                }
                String extraLand = "";
                if (searchText.contains("-in-")) {
                    String areastr = searchText.substring(searchText.lastIndexOf("-in-"), searchText.length());
                    searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-in-", "");
                    extraLand = areastr.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                } else if (searchText.contains("-<near>-")) {
                    String areastr = searchText.substring(searchText.lastIndexOf("-<near>-"), searchText.length());
                    searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-<near>-", "");
                    extraLand = areastr.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                }
                searchText = searchText.replaceAll("-", " ").replace("-", " ").replace("U 0026", "&");

                if(city!=null)
                {
                    if(city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area","")))
                    {

                    }
                }
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                defaultSource = "b2b_prsltpg";
                if (jdMartTabListItemData != null && jdMartTabListItemData.getCurrentPage() != null && jdMartTabListItemData.getCurrentPage().trim().length() > 0) {
                    AppLogger2.logMessage("b2bfromPage=>"+jdMartTabListItemData.getCurrentPage());
                    openJdMartResultPage(activity, city, area, searchText, AutoSuggest.MODE_1, false,entid,jdMartTabListItemData.getCurrentPage());
                } else {
                    openJdMartResultPage(activity, city, area, searchText, AutoSuggest.MODE_1, false,entid,"others");
                }

            } else if (params != null && params.size() > 0 && params.get(params.size() - 1).contains("tid-")) {
                defaultSource = "b2btab";
                String city = params.get(0);
                AppLogger2.logMessage("city params=>"+city);
                String area = "";
                if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                    area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                }
                String searchText = "";
                if (jdMartTabListItemData.getLbl()!= null && !jdMartTabListItemData.getLbl().isEmpty()) {
                    searchText =jdMartTabListItemData.getLbl();
                } else {
                    searchText = params.get(params.size() - 2);
                    searchText = searchText.replace("-", " ").replace("U 0026", "&");
                }


                String tid = params.get(params.size() - 1);
                tid = tid.replace("tid-", "");
                Intent intent = new Intent(activity, IndustryMarketTab.class);
                intent.putExtra("CITY", city);
                intent.putExtra("AREA",area);
                intent.putExtra("SEARCH", searchText);
                intent.putExtra("tid", tid);
                if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && !jdMartTabListItemData.getFromPage().isEmpty()) {
                    intent.putExtra("from_page", jdMartTabListItemData.getFromPage());
                }
                if (!trackerKey.isEmpty()) {
                    intent.putExtra(HomepageUtils.trackerName, trackerKey);
                    intent.putExtra(HomepageUtils.shareTitle, trackerValue);
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(2130772062, 2130772063);
            } else if (params != null && (params.size() >= 2 && (params.get(params.size() - 1).contains("int") || params.get(params.size() - 1).contains("int2-") || params.get(params.size() - 1).contains("int3-") ||
                    params.get(params.size() - 1).contains("Int")))) {

                if (params.get(params.size() - 1).contains("int6-") || params.get(params.size() - 1).contains("int1-") || params.get(params.size() - 1).contains("int2-")) {
                    String city = params.get(0);
                    String tid = params.get(params.size() - 1);
                    String category = params.get(params.size() - 2);
                    String area = "";
                    String pincode = "";
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                        JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                        pincode = jsonObject.optString("area");
                    }
                    if (pincode.trim().length() > 0) {
                        area = pincode;
                    }
                    defaultSource = "b2b_interpage";
                    IntermediateFragment intermediateFragment = new IntermediateFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("city", city);
                    bundle.putString("area", area);
                    bundle.putString("keyword", tid);
                    bundle.putString("catName", category);

                    if (!trackerKey.isEmpty()) {
                        bundle.putString(HomepageUtils.trackerName, trackerKey);
                        bundle.putString(HomepageUtils.shareTitle, trackerValue);
                    }
                    VectorApp.getInstance().openFragmentScreen(activity, intermediateFragment, bundle, intermediateTag, new JSONObject());
                } else if (params.get(params.size() - 1).contains("int10-")) {
                    AppLogger2.logMessage("int10=>");
                    String city = params.get(0);
                    try {
                        String area = "";
                        String pincode = "";
                        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                            JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                            pincode = jsonObject.optString("area");
                        }
                        if (pincode.trim().length() > 0) {
                            area = pincode;
                        }

                        Bundle args = new Bundle();
                        AppLogger2.logMessage("jdtrackerkey=>"+trackerKey);
                        if (!trackerKey.isEmpty()) {
                            args.putString(HomepageUtils.trackerName, trackerKey);
                            args.putString(HomepageUtils.shareTitle, trackerValue);
                        }

                        if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && !jdMartTabListItemData.getFromPage().isEmpty()) {
                            AppLogger2.logMessage("fromPage=>"+jdMartTabListItemData.getFromPage());
                            args.putString("FromPage", jdMartTabListItemData.getFromPage());
                        }

                        String tid = params.get(params.size() - 1);
                        tid = tid.replace("tid-", "");
                        AppLogger2.logMessage("tid_" + tid);
                        args.putString("tid", tid);

                        Intent intent = new Intent(activity, IndustryMarket.class);
                        intent.putExtras(args);
                        activity.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (params.get(params.size() - 1).contains("int3-") || params.get(params.size() - 1).contains("int4-") || params.get(params.size() - 1).contains("int5-")
                ) {
                    String category = "";
                    JdmartTabListData listData = new JdmartTabListData();

                    String city = params.get(0);
                    category = params.get(params.size() - 2);
                    String productId = params.get(params.size() - 1);
                    MarketPlaceListFragment fragment = new MarketPlaceListFragment();
                    Bundle args = new Bundle();
                    args.putString("city", city);
                    args.putBoolean("fromJdmart",true);
                    args.putString("catName", category);
                    args.putString("keyword", productId);
                    args.putBoolean("fromJDmart", true);

                    if (!trackerKey.isEmpty()) {
                        args.putString(HomepageUtils.trackerName, trackerKey);
                        args.putString(HomepageUtils.shareTitle, trackerValue);
                    }

                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));

                            String pincode = jsonObject.optString("pincode");
                            String cityKey = jsonObject.optString("city");
                            String area = jsonObject.optString("area");
                            String lat = jsonObject.optString("xlat");
                            String lon = jsonObject.optString("xlon");
                            String address = jsonObject.optString("address", "");

                            listData.setCity(cityKey);
                            listData.setArea(area);
                            listData.setPincode(pincode);
                            listData.setLat(lat);
                            listData.setLon(lon);
                            listData.setLL("b2b");

                            if (address != null && address.trim().length() > 0) {
                                SavedAddress savedAddress = VectorApp.getInstance().formParams.k(address.toString(), SavedAddress.class);
                                listData.setAddressdata(savedAddress);
                                listData.setAddressid(savedAddress.getAddressId());
                            }

                            if (listData.getArea() != null && listData.getArea().trim().length() > 0) {
                                args.putString("area", listData.getArea());
                            }
                            args.putString("PINCODE", listData.getPincode());
                            args.putString("LAT", listData.getLat());
                            args.putString("LON", listData.getLon());

                            if (jdMartTabListItemData != null && jdMartTabListItemData.getCurrentPage() != null) {
                                args.putString("from_page", jdMartTabListItemData.getCurrentPage());
                            } else {
                                args.putString("from_page", b2bHomePage);
                            }

                            args.putString("ADDRESSID", listData.getAddressid());
                            if (listData.getAddressdata() != null) {
                                f_2 jsonMapper = new f_2();
                                args.putString("ADDRESS", jsonMapper.t(listData.getAddressdata()));
                            }
                        } catch (Exception ex) {

                        }
                    }
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, args, viewAllTag, new JSONObject());

                } else {
                    String city = params.get(0);
                    String area = "";
                    String category = "";
                    category = params.get(params.size() - 2);
                    if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    }
                    category = category.replace("-", " ");
                    category = category.replace("U 0026", "&");

                    String pageid = "";
                    String tid = "";
                    String crslid = "";
                    String localcity = "";
                    String catid = "";
                    String tmpltid = "";
                    if (queryMap != null) {
                        if (query_pairs.get("pgid") != null) {
                            pageid = query_pairs.get("pgid");
                        }

                        if (query_pairs.get("int") != null) {
                            tid = query_pairs.get("tid");
                        }
                        if (query_pairs.get("crslid") != null) {
                            crslid = query_pairs.get("crslid");
                        }
                        if (query_pairs.get("city") != null) {
                            localcity = query_pairs.get("city");
                        }
                        if (query_pairs.get("catid") != null) {
                            catid = query_pairs.get("catid");
                        }
                        if (query_pairs.get("tmpltid") != null) {
                            tmpltid = query_pairs.get("tmpltid");
                        }
                    }
                    String mCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    String mArea = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                    String datacity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    Intent intent = new Intent(activity, IntermedaiteActivity.class);
                    intent.putExtra("CITY", mCity);
                    intent.putExtra("AREA", mArea);
                    intent.putExtra("category", category);
                    intent.putExtra("pgid", pageid);
                    intent.putExtra("tid", tid);
                    intent.putExtra("crslid", crslid);
                    intent.putExtra("catid", catid);

                    intent.putExtra("datacity", datacity);
                    intent.putExtra("tmpltid", tmpltid);
                    if (!trackerKey.isEmpty()) {
                        intent.putExtra(HomepageUtils.trackerName, trackerKey);
                        intent.putExtra(HomepageUtils.shareTitle, trackerValue);
                    }

                    if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                        intent.putExtra("from_page", jdMartTabListItemData.getFromPage());
                    }

                    try {
                        if (query_pairs.size() > 0) {
                            String query = "";
                            JSONObject json = new JSONObject(query_pairs);
                            query = json.toString();
                            intent.putExtra("queryjson", query);
                        }
                    } catch (Exception ex) {

                    }

                    activity.startActivity(intent);
                    activity.overridePendingTransition(2130772062, 2130772063);
                }
            } else if (params != null && params.size() > 0 && "viewall".equalsIgnoreCase(params.get(params.size() - 1))) {
                String city = params.get(0);
                String area = "";
                String category = "";
                category = params.get(params.size() - 2);
                if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                    area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                }
                category = category.replace("-", " ");
                category = category.replace("U 0026", "&");

                String pageid = "";
                String tid = "";
                String crslid = "";
                String localcity = "";
                String catid = "";
                String tmpltid = "";
                if (queryMap != null) {
                    if (query_pairs.get("pgid") != null) {
                        pageid = query_pairs.get("pgid");
                    }

                    if (query_pairs.get("tid") != null) {
                        tid = query_pairs.get("tid");
                    }
                    if (query_pairs.get("crslid") != null) {
                        crslid = query_pairs.get("crslid");
                    }
                    if (query_pairs.get("city") != null) {
                        localcity = query_pairs.get("city");
                    }
                    if (query_pairs.get("catid") != null) {
                        catid = query_pairs.get("catid");
                    }
                    if (query_pairs.get("tmpltid") != null) {
                        tmpltid = query_pairs.get("tmpltid");
                    }
                }
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                String datacity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                Intent intent = new Intent(activity, IntermedaiteActivity.class);
                intent.putExtra("CITY", city);
                intent.putExtra("AREA", area);
                intent.putExtra("category", category);
                intent.putExtra("pgid", pageid);
                intent.putExtra("tid", tid);
                intent.putExtra("crslid", crslid);
                intent.putExtra("catid", catid);

                intent.putExtra("datacity", datacity);
                intent.putExtra("tmpltid", tmpltid);
                if (!trackerKey.isEmpty()) {
                    intent.putExtra(HomepageUtils.trackerName, trackerKey);
                    intent.putExtra(HomepageUtils.shareTitle, trackerValue);
                }

                if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                    intent.putExtra("from_page", jdMartTabListItemData.getFromPage());
                }

                try {
                    if (query_pairs.size() > 0) {
                        String query = "";
                        JSONObject json = new JSONObject(query_pairs);
                        query = json.toString();
                        intent.putExtra("queryjson", query);
                    }
                } catch (Exception ex) {

                }

                activity.startActivity(intent);
                activity.overridePendingTransition(2130772062, 2130772063);
            } else if (params != null && (params.size() > 1 && params.get(params.size() - 2).contains("pid-"))) {
                defaultSource = "b2b_pdp";
                String productId = params.get(params.size() - 2);
                productId = productId.replace("pid-", "");
                String docId = params.get(params.size() - 1);

                if (docId.contains("_")) {
                    docId = docId.substring(0, docId.indexOf("_"));
                }
                docId = docId.replaceAll("-", ".");

                if (query_pairs.get("cid") != null && query_pairs.get("cid").trim().length() > 0) {
                    Intent intent = new Intent(activity, VideoTabActivity.class);
                    intent.putExtra("pid", productId);
                    intent.putExtra("cid", query_pairs.get("cid"));
                    activity.startActivity(intent);
                } else {
                    String city = params.get(0);
                    String shopName = params.get(1);
                    shopName = shopName.replace("-", " ");
                    shopName = shopName.replace("U 0026", "&");

                    ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("shopCase", "spcall");
                    bundle.putString("shopAsFlag", "1");
                    bundle.putString("shopEnFlag", "1");
                    bundle.putString("shopEnid", productId);
                    bundle.putString("national_catid", "");
                    bundle.putString("shopSearch", shopName);

                    if (!trackerKey.isEmpty()) {
                        bundle.putString(HomepageUtils.trackerName, trackerKey);
                        bundle.putString(HomepageUtils.shareTitle, trackerValue);
                    }
                    if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                        bundle.putString("from_page", jdMartTabListItemData.getFromPage());
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", shopName);
                        if (jdMartTabListItemData != null) {
                            try {
                                if (jdMartTabListItemData.getCompleteImagePath() != null && jdMartTabListItemData.getCompleteImagePath().trim().length() > 0) {
                                    jsonObject.put("thumbnail", jdMartTabListItemData.getCompleteImagePath());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        bundle.putString("jsondata", jsonObject.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (jdMartTabListItemData != null && jdMartTabListItemData.getVideourl() != null && jdMartTabListItemData.getVideourl().trim().length() > 0) {
                            bundle.putString("videourl", jdMartTabListItemData.getVideourl());
                        }

                        if (jdMartTabListItemData != null && jdMartTabListItemData.getAspratio() != null && jdMartTabListItemData.getAspratio().trim().length() > 0) {
                            bundle.putString("aspratio", jdMartTabListItemData.getAspratio());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if ("1".equalsIgnoreCase(query_pairs.get("specs"))) {
                        bundle.putBoolean("tospec", true);
                    }
                    try {
                        bundle.putString("docid", docId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if ("1".equalsIgnoreCase(query_pairs.get("desc"))) {
                        bundle.putBoolean("toDesc", true);
                    }
                    bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    bundle.putString("AREA", "");
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, productDetailTag, new JSONObject());
                }
            } else if (params != null && params.size() > 0 && params.get(params.size() - 1).contains("pid-")) {
                defaultSource = "b2b_pdp";
                String productId = params.get(params.size() - 1);
                productId = productId.replace("pid-", "");

                if (query_pairs.get("cid") != null && query_pairs.get("cid").trim().length() > 0) {
                    Intent intent = new Intent(activity, VideoTabActivity.class);
                    intent.putExtra("pid", productId);
                    intent.putExtra("cid", query_pairs.get("cid"));
                    activity.startActivity(intent);
                } else {
                    String city = params.get(0);
                    String shopName = params.get(1);
                    shopName = shopName.replace("-", " ");
                    shopName = shopName.replace("U 0026", "&");

                    ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("shopCase", "spcall");
                    bundle.putString("shopAsFlag", "1");
                    bundle.putString("shopEnFlag", "1");
                    bundle.putString("shopEnid", productId);
                    bundle.putString("national_catid", "");
                    bundle.putString("shopSearch", shopName);

                    if (!trackerKey.isEmpty()) {
                        bundle.putString(HomepageUtils.trackerName, trackerKey);
                        bundle.putString(HomepageUtils.shareTitle, trackerValue);
                    }
                    if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                        bundle.putString("from_page", jdMartTabListItemData.getFromPage());
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", shopName);
                        if (jdMartTabListItemData != null) {
                            try {
                                if (jdMartTabListItemData.getCompleteImagePath() != null && jdMartTabListItemData.getCompleteImagePath().trim().length() > 0) {
                                    jsonObject.put("thumbnail", jdMartTabListItemData.getCompleteImagePath());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        bundle.putString("jsondata", jsonObject.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    try {
                        if (jdMartTabListItemData != null && jdMartTabListItemData.getVideourl() != null && jdMartTabListItemData.getVideourl().trim().length() > 0) {
                            bundle.putString("videourl", jdMartTabListItemData.getVideourl());
                        }

                        if (jdMartTabListItemData != null && jdMartTabListItemData.getAspratio() != null && jdMartTabListItemData.getAspratio().trim().length() > 0) {
                            bundle.putString("aspratio", jdMartTabListItemData.getAspratio());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if ("1".equalsIgnoreCase(query_pairs.get("specs"))) {
                        bundle.putBoolean("tospec", true);
                    }
                    try {
                        if (query_pairs.get("docid") != null && query_pairs.get("docid").trim().length() > 0) {
                            String docId = query_pairs.get("docid");
                            docId = docId.replace("-", ".");
                            bundle.putString("docid", docId);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    if ("1".equalsIgnoreCase(query_pairs.get("desc"))) {
                        bundle.putBoolean("toDesc", true);
                    }
                    bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    bundle.putString("AREA", "");
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, productDetailTag, new JSONObject());
                }
            } else if (params != null && params.size() > 0 && params.get(params.size() - 1).contains("nid-")) {
                defaultSource = "b2b_pdp";
                String city = params.get(0);
                String shopName = params.get(1);
                shopName = shopName.replace("-", " ");
                shopName = shopName.replace("U 0026", "&");
                String productId = params.get(params.size() - 1);
                productId = productId.replace("nid-", "");

                String pageasflag = "";
                if (query_pairs.get("asflg") != null) {
                    pageasflag = query_pairs.get("asflg");
                } else {
                    pageasflag = "1";
                }

                String enFlagPid = "";
                if (query_pairs.get("enflg") != null) {
                    enFlagPid = query_pairs.get("enflg");
                } else {
                    enFlagPid = "1";
                }

                String enidrr = "";
                if (query_pairs.get("enid") != null) {
                    enidrr = query_pairs.get("enid");
                } else {
                    enidrr = productId;
                }

                ProductDetailsTabFragment fragment = new ProductDetailsTabFragment();
                Bundle bundle = new Bundle();
                bundle.putString("shopCase", "spcall");
                bundle.putString("shopAsFlag", pageasflag);
                bundle.putString("shopEnFlag", enFlagPid);
                bundle.putString("shopEnid", enidrr);
                bundle.putString("national_catid", "");
                bundle.putString("shopSearch", shopName);
                if (!trackerKey.isEmpty()) {
                    bundle.putString(HomepageUtils.trackerName, trackerKey);
                    bundle.putString(HomepageUtils.shareTitle, trackerValue);
                }
                if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                    bundle.putString("from_page", jdMartTabListItemData.getFromPage());
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", shopName);
                    bundle.putString("jsondata", jsonObject.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if ("1".equalsIgnoreCase(query_pairs.get("specs"))) {
                    bundle.putBoolean("tospec", true);
                }
                try {
                    if (query_pairs.get("docid") != null && query_pairs.get("docid").trim().length() > 0) {
                        String docId = query_pairs.get("docid");
                        docId = docId.replace("-", ".");
                        bundle.putString("docid", docId);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if ("1".equalsIgnoreCase(query_pairs.get("desc"))) {
                    bundle.putBoolean("toDesc", true);
                }
                city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");

                if ("Shop-Online".equals(city)) {
                    bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    bundle.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
                } else {
                    bundle.putString("CITY", city);
                    bundle.putString("AREA", "");
                }
                VectorApp.getInstance().openFragmentScreen(activity, fragment, bundle, productDetailTag, new JSONObject());
            } else if ("1".equalsIgnoreCase(query_pairs.get("hheader")))
            {

            }else {
                if (params != null && params.size() > 1 && params.get(params.size() - 1).equalsIgnoreCase("catalogue")) {

                    try {
                        String city = params.get(0);
                        String area = "";
                        String keyword = "";
                        if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                            area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                        }
                        keyword = params.get(1);
                        keyword = keyword.replace("-", " ");
                        keyword = keyword.replace("U 0026", "&");
                        keyword = keyword.replace("+", " ");

                        String docid = params.get(params.size() - 2);
                        docid = docid.replace("_BZDET", "");
                        docid = docid.replaceAll("-", ".");
                        city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                        area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                        CatalogueFragment2 catalogueFragment2 = new CatalogueFragment2();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("docid", docid);
                        args.putString("name", keyword);
                        args.putString("area", area);

                        if (!trackerKey.isEmpty()) {
                            args.putString(HomepageUtils.trackerName, trackerKey);
                            args.putString(HomepageUtils.shareTitle, trackerValue);
                        }

                        if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                            args.putString("from_page", jdMartTabListItemData.getFromPage());
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment2, args, catalogueFragment, new JSONObject());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (params != null && (params.size() > 1 && params.get(params.size() - 2).equalsIgnoreCase("catalogue"))) {
                    try {
                        String city = params.get(0);
                        String area = "";
                        String keyword = "";
                        if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                            area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                        }

                        keyword = params.get(1);
                        keyword = keyword.replace("-", " ");
                        keyword = keyword.replace("U 0026", "&");
                        keyword = keyword.replace("+", " ");

                        String docid = params.get(params.size() - 3);
                        docid = docid.replace("_BZDET", "");
                        docid = docid.replaceAll("-", ".");
                        city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                        area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                        CatalogueFragment2 catalogueFragment2 = new CatalogueFragment2();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("docid", docid);
                        args.putString("name", keyword);
                        args.putString("area", area);

                        if (!trackerKey.isEmpty()) {
                            args.putString(HomepageUtils.trackerName, trackerKey);
                            args.putString(HomepageUtils.shareTitle, trackerValue);
                        }

                        if (jdMartTabListItemData != null && jdMartTabListItemData.getFromPage() != null && jdMartTabListItemData.getFromPage().trim().length() > 0) {
                            args.putString("from_page", jdMartTabListItemData.getFromPage());
                        }

                        args.putString("CATALOGUE_TAB",params.get(params.size()-1));
                        VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment2, args, catalogueFragment, new JSONObject());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (params != null && params.get(params.size() - 1).startsWith("jdm-")) {
                    defaultSource = "b2b_prsltpg";
                    AppLogger2.logMessage(" Dev here on click onHomTabItemListClick result page"+url);
                    String city = params.get(0);
                    String area = "";
                    String extranoti = "";
                    if (params.get(params.size() - 1).startsWith("jdm-") && params.get(params.size() - 1).contains("ent-")) {
                        extranoti = params.get(params.size() - 1);
                    }

                    if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    }
                    String searchText = params.get(1);
                    if (searchText.contains("+")) {
                        searchText = searchText.replaceAll("\\+", " ");
                    }
                    String extraLand = "";
                    if (searchText.contains("-in-")) {
                        String areastr = searchText.substring(searchText.lastIndexOf("-in-"), searchText.length());
                        searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-in-", "");
                        extraLand = areastr.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (searchText.contains("-<near>-")) {
                        String areastr = searchText.substring(searchText.lastIndexOf("-<near>-"), searchText.length());
                        searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-<near>-", "");
                        extraLand = areastr.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }
                    searchText = searchText.replaceAll("-", " ").replace("-", " ").replace("U 0026", "&");

                    if(city!=null)
                    {
                        if(city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area","")))
                        {

                        }
                    }
                    city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                    AppLogger2.logMessage(" Dev here on click onHomTabItemListClick result page 1"+searchText);
                    openJdMartResultWithQuery(activity, city, area, searchText, AutoSuggest.MODE_2, false, jdMartTabListItemData, query_pairs, extranoti);
                } else if (params != null && params.size() == 2) {
                    defaultSource = "b2b_prsltpg";
                    AppLogger2.logMessage(" Dev here on click onHomTabItemListClick result page"+url);
                    String city = params.get(0);
                    String area = "";
                    String extranoti = "";

                    if (city != null && city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"))) {
                        area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    }
                    String searchText = params.get(1);
                    if (searchText.contains("+")) {
                        searchText = searchText.replaceAll("\\+", " ");
                    }
                    String extraLand = "";
                    if (searchText.contains("-in-")) {
                        String areastr = searchText.substring(searchText.lastIndexOf("-in-"), searchText.length());
                        searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-in-", "");
                        extraLand = areastr.replaceAll("-in-", " ").replaceAll("-", " ").trim();
                    } else if (searchText.contains("-<near>-")) {
                        String areastr = searchText.substring(searchText.lastIndexOf("-<near>-"), searchText.length());
                        searchText = searchText.substring(0, searchText.indexOf(areastr)).replaceAll("-<near>-", "");
                        extraLand = areastr.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                    }
                    searchText = searchText.replaceAll("-", " ").replace("-", " ").replace("U 0026", "&");

                    if(city!=null)
                    {
                        if(city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area","")))
                        {

                        }
                    }
                    city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    area = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                    openJdMartResultWithQuery(activity, city, area, searchText, AutoSuggest.MODE_2, false, jdMartTabListItemData, query_pairs, extranoti);
                }
            }

        } catch (Exception e) {

        }
    }

}

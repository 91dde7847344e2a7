/*
 * Routes a search response JSON to the screen it describes. handleResult first updates the running
 * city and area kept in preferences, then walks one long if-else chain where only the first
 * matching flag acts: feed search, catalogue, edit web page, result map, event, detail page, URL
 * or filter screen. The city step sets a local citysel code that only the category_list and
 * company_list branches read, to post a city update through the home tracker. The notify helpers
 * read back the preferences written earlier in the same call, so those writes must stay ahead of
 * them.
 */
package com.velrevan.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.webview.PrefUtil;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkRouter implements ResponseListener, HomeTabListener,  LockStateListener {

    /**
     * Single shared router, created on the first getInstance call; every caller shares its
     * activity field.
     */
    private static DeepLinkRouter instance = null;
    /**
     * Launch context for fragments, web pages and detail screens. Some branches check it for null
     * or finishing and fall back to VectorApp's current activity, while others pass it on as it
     * is.
     */
    private Activity activity;
    int count2 = 0;
    public static int defaultMode = 1;
    /**
     * Fragment tag strings; catalogueFragment is the tag handed to showFragment when the opt 4 and
     * 7 branches open the catalogue screen.
     */
    public static String raiseDisputeFragment = "raisediputefragment";
    public static String successFragment = "successfrg";
    public static String catalogueFragment = "catalogue_frg";


    /**
     * Creation happens inside a static synchronized method, so two threads calling at once cannot
     * both see null and build two routers.
     */
    public static synchronized DeepLinkRouter getInstance() {
        if (instance == null) {
            instance = new DeepLinkRouter();
        }
        return instance;
    }

    /**
     * Dispatches one response. Branches are tested in order and only the first match acts: a
     * response with opt "4" and a non-empty new_format array opens the catalogue and never reaches
     * runSearch. A null jsonObject does nothing. city is the fallback city, params supplies "vid"
     * for the filter screen and currsearch is the fallback search text.
     */
    private void handleResult(JSONObject jsonObject, final String city, final String ctype, LinkedHashMap<String, String> params, String currsearch) {


        if (jsonObject != null) {

            /////////////city change / update start

            String currCity = city;
            String currArea = "";
            int citysel = 0;
            // A non-blank "city" inside "othercity" means the response moved the user to another
            // city. City, area and, when non-blank, state are saved as the running values, the
            // detected-selected flag is set to 1 and citysel becomes 1.
            JSONObject otherCity = jsonObject.optJSONObject("othercity");
            if (otherCity != null && otherCity.optString("city", "").trim().length() > 0) {

                currCity = otherCity.optString("city");
                currArea = otherCity.optString("area");
                String state = otherCity.optString("state", "");
                PrefUtil.putString2(activity, "jd_running_city", currCity);
                PrefUtil.putString2(activity, "jd_running_area", currArea);
                if (state != null && state.trim().length() > 0) {
                    PrefUtil.putString2(activity, "running_state", state);
                }
                PrefUtil.putInt2(VectorApp.getInstance(),
                        "JD_CITY_AREA_DETECED_SELECTED", 1);
                citysel = 1;
            } else {

                // Otherwise only the area can change. ftxt_area is URL-decoded, so "Park%20Street"
                // becomes "Park Street", then compared case-insensitively with the saved running
                // area; a non-empty, different value sets the flag and citysel to 2.
                currArea = jsonObject.optString("ftxt_area", "");
                currArea = Uri.decode(currArea);
                if (currArea != null && !currArea.isEmpty() && !currArea.equalsIgnoreCase(PrefUtil.getStringDefault(
                        VectorApp.getInstance(), "jd_running_area", ""))) {
                    PrefUtil.putInt2(VectorApp.getInstance(),
                            "JD_CITY_AREA_DETECED_SELECTED", 1);
                    citysel = 2;
                }
                // Runs whether or not the area differed, so an empty or missing ftxt_area clears
                // the saved running area.
                PrefUtil.putString2(activity, "jd_running_area", currArea);

            }
            //////////////// city change end


            String tempsearch = currsearch;
            try {
                if (jsonObject != null && jsonObject.optString("search", "").trim().length() > 0) {
                    tempsearch = jsonObject.optString("search", currsearch);
                }
            } catch (Exception e) {
            }
            // opt "111", "333" and "666" each need a non-blank search. The query is stored in
            // HomepageUtils as a page-1 request before openFeedSearch opens the News, Social or
            // Videos feed on the current activity.
            if (jsonObject != null && jsonObject.optString("opt", "").equals("111") && jsonObject.optString("search", "").trim().length() > 0) {
                try {
                    NewsSearchRequest request = new NewsSearchRequest();
                    request.setPage("1");
                    request.setQuery(jsonObject.optString("search", ""));
                    HomepageUtils.setNewsSearchRequest(request);
                    VectorApp.getInstance().openFeedSearch(VectorApp.getInstance().getCurrentActivity(), "News", jsonObject.optString("search", ""));
                } catch (Exception e) {
                }
            } else if (jsonObject != null && jsonObject.optString("opt", "").equals("333") && jsonObject.optString("search", "").trim().length() > 0) {
                try {
                    SocialSearchRequest request = new SocialSearchRequest();
                    request.setPage("1");
                    request.setQuery(jsonObject.optString("search", ""));
                    HomepageUtils.setSocialSearchRequest(request);
                    VectorApp.getInstance().openFeedSearch(VectorApp.getInstance().getCurrentActivity(), "Social", jsonObject.optString("search", ""));
                } catch (Exception e) {

                }
            } else if (jsonObject != null && jsonObject.optString("opt", "").equals("666") && jsonObject.optString("search", "").trim().length() > 0) {
                try {
                    VideoSearchRequest request = new VideoSearchRequest();
                    request.setPage("1");
                    request.setQuery(jsonObject.optString("search", ""));
                    HomepageUtils.setVideoSearchRequest(request);
                    VectorApp.getInstance().openFeedSearch(VectorApp.getInstance().getCurrentActivity(), "Videos", jsonObject.optString("search", ""));
                } catch (Exception e) {

                }

            }else if (jsonObject != null && jsonObject.optString("opt", "").equals("4")) {
                try {
                    String docid=jsonObject.optString("docid");
                    if(HomepageUtils.getOwnerFlag(docid)!=null && HomepageUtils.getOwnerFlag(docid).length()>0 && HomepageUtils.getOwnerFlag(docid).equalsIgnoreCase("1")){

                        String urlStr="";

                        // A stored edit URL for this docid wins; otherwise one is built from the
                        // search text and docid. Either way prepareWebUrl adjusts it for the
                        // activity before it opens.
                        if(HomepageUtils.getEditListingUrl(docid)!=null && HomepageUtils.getEditListingUrl(docid).length()>0){
                            urlStr=HomepageUtils.getEditListingUrl(docid);
                        }else {

                            urlStr = "https://wap.velrevan.com/edit_list/index.php?cont=" + jsonObject.optString("search", "") + "&docid=" + docid + "&owner=1&hide_header=1";

                        }

                        urlStr=HomepageUtils.prepareWebUrl(urlStr,activity);
                        HomepageUtils.openWebPage(activity, urlStr, "");


                    }else {
                        // The listener is cleared, and image, rating and totalRating go in empty
                        // because the response carries none of them here.
                        CatalogueFragment2 catalogue = new CatalogueFragment2();
                        catalogue.setListener(null);
                        Bundle ptb = new Bundle();

                        ptb.putString("docid", docid);
                        ptb.putString("name", jsonObject.optString("search"));
                        ptb.putString("image", "");
                        ptb.putString("area", currArea);
                        ptb.putString("rating", "");
                        ptb.putString("totalRating", "");
                        VectorApp.getInstance().showFragment(activity, catalogue, ptb, catalogueFragment, new JSONObject());

                    }} catch (Exception e) {
                }
            }else if (jsonObject != null && jsonObject.optString("opt", "").equals("7")) {
                try {
                    String docid=jsonObject.optString("docid");
                    if(HomepageUtils.getOwnerFlag(docid)!=null && HomepageUtils.getOwnerFlag(docid).length()>0 && HomepageUtils.getOwnerFlag(docid).equalsIgnoreCase("1")){


                        String urlStr="";

                        if(HomepageUtils.getEditListingUrl(docid)!=null && HomepageUtils.getEditListingUrl(docid).length()>0){
                            urlStr=HomepageUtils.getEditListingUrl(docid);
                        }else {

                            urlStr = "https://wap.velrevan.com/edit_list/index.php?cont=" + jsonObject.optString("search", "") + "&docid=" + docid + "&owner=1&hide_header=1";

                        }

                        urlStr=HomepageUtils.prepareWebUrl(urlStr,activity);
                        HomepageUtils.openWebPage(activity, urlStr, "");


                    }else {

                        CatalogueFragment2 catalogue = new CatalogueFragment2();
                        catalogue.setListener(null);
                        Bundle ptb = new Bundle();

                        ptb.putString("docid", docid);
                        ptb.putString("name", jsonObject.optString("search"));
                        ptb.putString("image", "");
                        ptb.putString("area", currArea);
                        ptb.putString("rating", "");
                        ptb.putString("totalRating", "");
                        ptb.putString("CATALOGUE_TYPE", "services");

                        VectorApp.getInstance().showFragment(activity, catalogue, ptb, catalogueFragment, new JSONObject());
                    }} catch (Exception e) {
                }
            } else if(jsonObject.optInt("asflg",0)==6){

                try {

                    JSONObject currentFlagObject = new JSONObject();
                    try {
                        currentFlagObject.put(HomeActivity.currentTabKey, "b2b");
                        currentFlagObject.put("isB2BResult", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DeepLinkRouter.launchMapResultPage(activity, "spcall", "b2b", jsonObject.optString("search"), jsonObject.optString("catid"), jsonObject.optString("ncatid"), "0", "0", currCity, currArea, jsonObject.optString("opt", "1"));


                } catch (Exception e) {

                }

            }else if (jsonObject != null && jsonObject.optString("isevent", "").equals("1") && jsonObject.optString("ncatid", "").trim().length() > 0) {
                try {

                    EventDetailFragment fragment= new EventDetailFragment();
                    Bundle ptb = new Bundle();
                    ptb.putString("event_id", "EV" + jsonObject.optString("ncatid"));

                    VectorApp.getInstance().showFragment(VectorApp.getInstance().getCurrentActivity(), fragment, ptb, "eventdetails", new JSONObject());

                } catch (Exception e) {
                }

            } else if (jsonObject != null && jsonObject.has("new_format") && jsonObject.optJSONArray("new_format") != null && jsonObject.optJSONArray("new_format").length() > 0) {

                runSearch(jsonObject, jsonObject.optString("lang", ""));


            } else if (jsonObject != null && jsonObject.optJSONArray("results") != null  && jsonObject.optJSONArray("results").length() == 0) {

                if (jsonObject.optInt("ismovie", 0) == 1) {
                    HomepageUtils.openMovieList(activity, "spcall", "category_list", jsonObject.optString("search"), jsonObject.optString("catid"), jsonObject.optString("ncatid"), currCity, currArea, "");


                } else if (jsonObject != null && jsonObject.optInt("asflg", 0) == 1 && jsonObject.optInt("is_exact", 0) == 1) {

                    // asflg 1 with is_exact 1 opens the shop front, passing asflg and enflg as
                    // strings; enflg 3 is sent as "3" and a missing one as "0".
                    HomepageUtils.openShopFront(jsonObject.optString("search"), jsonObject.optString("catid"), "spcall", "shopfront", String.valueOf(jsonObject.optInt("asflg", 0)), String.valueOf(jsonObject.optInt("enflg", 0)), jsonObject.optString("enid"), jsonObject.optString("ncatid"), false, activity, "", "", "");

                } else if (jsonObject != null && jsonObject.optInt("asflg", 0) == 1 && jsonObject.optInt("enflg", 0) > 1) {
                    //non exact shop_deatil

                    if (jsonObject.optInt("asflg", 0) == 1 && jsonObject.optInt("enflg", 0) == 1) {

                        try {

                            // A non-empty ftxt_area selects the product_area list type, otherwise
                            // product.
                            if (jsonObject.optString("ftxt_area", "").length() > 0) {
                                HomepageUtils.openProductList(jsonObject, "product_area", activity);
                            } else {
                                HomepageUtils.openProductList(jsonObject, "product", activity);
                            }


                        } catch (Exception e) {


                            e.printStackTrace();
                        }
                    }


                } else if (jsonObject.optString("docid", "").trim().length() > 0) {

                    try {


                        jsonObject.put(HomeActivity.valueKey, jsonObject.optString("search"));
                        jsonObject.put("id", jsonObject.optString("docid"));
                        JSONObject currentFlagObject = new JSONObject();
                        currentFlagObject.put("header_type", "detail");
                        HomepageUtils.openDetailPage(jsonObject, currentFlagObject, activity);
                    } catch (Exception e) {
                    }



                } else if (jsonObject.optString("search_type").equals("wap_view") && jsonObject.optString("url", "").trim().length() > 0) {

                    HomepageUtils.openWebPage(activity, jsonObject.optString("url", ""), tempsearch);

                } else if (jsonObject.optString("search_type", "").equals("myjd") && jsonObject.optString("url", "").trim().length() > 0) {

                    String url2Load = jsonObject.optString("url", "");
                    AnalyticsTracker.getInstance().openUrl(activity, url2Load, null, HomepageUtils.categoryId);
                } else if (jsonObject.optString("url", "") != null && jsonObject.optString("url", "").trim().length() > 0 && !jsonObject.optString("url", "").equalsIgnoreCase("null")) {

                    String url2Load = jsonObject.optString("url", "");
                    AnalyticsTracker.getInstance().openUrl(activity, url2Load, null, HomepageUtils.categoryId);
                } else if ("1".equalsIgnoreCase(jsonObject.optString("jdxflag", ""))) {

                    JSONObject jjjj = new JSONObject();
                    if (activity == null || activity.isFinishing()) {

                        HomepageUtils.openJdxCategoryList(VectorApp.getInstance().getCurrentActivity()
                                , "spcall"
                                , "category_list"
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , jsonObject.optString("opt", "1")
                                , ""
                                , jjjj);
                    } else {

                        HomepageUtils.openJdxCategoryList(activity
                                , "spcall"
                                , "category_list"
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , jsonObject.optString("opt", "1")
                                , ""
                                , jjjj);
                    }

                } else if (jsonObject.optString("search_type").equals("category_list")) {


                    if (citysel == 1) {

                        notifyCityChanged();
                    } else if (citysel == 2) {

                        notifyCityChangedNoFeed();
                    }


                    // An opt whose text is "null" in any case is replaced by "-1". A missing opt
                    // reads as "" here, so it takes the first path, where optString("opt", "1")
                    // then yields "1".
                    if (jsonObject.optString("opt", "") != null && !jsonObject.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        if(activity==null || activity.isFinishing()) {
                            launchMapResultPage(VectorApp.getInstance()
                                            .getCurrentActivity(), "spcall"
                                    , "category_list"
                                    , jsonObject.optString("search")
                                    , jsonObject.optString("catid")
                                    , jsonObject.optString("ncatid")
                                    , "0"
                                    , "0"
                                    , currCity
                                    , currArea
                                    , jsonObject.optString("opt", "1"));
                        }else

                        {
                            launchMapResultPage(activity, "spcall"
                                    , "category_list"
                                    , jsonObject.optString("search")
                                    , jsonObject.optString("catid")
                                    , jsonObject.optString("ncatid")
                                    , "0"
                                    , "0"
                                    , currCity
                                    , currArea
                                    , jsonObject.optString("opt", "1"));

                        }
                    } else {
                        launchMapResultPage(VectorApp.getInstance().getCurrentActivity(), "spcall"
                                , "category_list"
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , "-1");
                    }
                } else if (jsonObject.optString("search_type").equals("company_detail")
                        && jsonObject.optString("docid", "").trim().length() > 0) {

                    VectorApp.getInstance().getCurrentActivity();
                    try {
                        jsonObject.put(HomeActivity.valueKey, jsonObject.optString("search"));
                        jsonObject.put("id", jsonObject.optString("docid"));
                        JSONObject currentFlagObject = new JSONObject();
                        currentFlagObject.put("header_type", "detail");
                        HomepageUtils.openDetailPage(jsonObject, currentFlagObject, activity);


                    } catch (Exception e) {
                    }

                } else if (jsonObject.optString("search_type").equals("company_list")) {
                    if (citysel == 1) {

                        notifyCityChanged();
                    } else if (citysel == 2) {

                        notifyCityChangedNoFeed();
                    }
                    if (jsonObject.optString("opt", "") != null && !jsonObject.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        launchMapResultPage(VectorApp.getInstance().getCurrentActivity(), "spcall"
                                , "company_list"
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , jsonObject.optString("opt", "1"));
                    } else {
                        launchMapResultPage(VectorApp.getInstance().getCurrentActivity(), "spcall"
                                , "company_list"
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , "-1");
                    }
                } else if (jsonObject.optString("search_type").equals("category_list")) {
                    if (jsonObject.optString("opt", "") != null && !jsonObject.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        launchMapResultPage(VectorApp.getInstance().getCurrentActivity(), "spcall"
                                , jsonObject.optString("search_type", "category_list")
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , jsonObject.optString("opt", "1"));
                    } else {
                        launchMapResultPage(VectorApp.getInstance().getCurrentActivity()
                                , "spcall"
                                , jsonObject.optString("search_type", "category_list")
                                , jsonObject.optString("search")
                                , jsonObject.optString("catid")
                                , jsonObject.optString("ncatid")
                                , "0"
                                , "0"
                                , currCity
                                , currArea
                                , "-1");
                    }
                }


            } else {
                // Reached when the results key is missing or its array is non-empty. The whole
                // JSON goes to the filter fragment as FILTER_RESPONSE, with the resolved city and
                // area and the "vid" entry from params. It is skipped when activity is null.
                if(activity!=null)
                try {
                    FilterPageFragment fragment = new FilterPageFragment();
                    Bundle ptb = new Bundle();
                    ptb.putString("CITY", currCity);
                    ptb.putString("AREA", currArea);
                    ptb.putString("VID", params.get("vid"));
                    ptb.putString("FILTER_RESPONSE", jsonObject.toString());
                    ptb.putString("SEARCH", tempsearch);
                    ptb.putBoolean("frmMap", true);
                    VectorApp.getInstance().showFragment(activity, fragment, ptb, "filterfragment", new JSONObject());
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Posts a city update through the home tracker only when that tracker exists. Register and
     * unregister bracket the single post, so the router is registered only for its duration. City
     * and area are read back from the preferences that handleResult has just written.
     */
    private void notifyCityChanged() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.register(this);

                JSONObject data = new JSONObject();
                data.put("cityupdated", true);
                data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                data.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.analyticsTracker.post(data);
                HomeActivity.analyticsTracker.unregister(this);

            }
        } catch (Exception e) {
        }


    }

    /**
     * Same message as notifyCityChanged with nofeed set to true; handleResult uses it when only
     * the area changed.
     */
    private void notifyCityChangedNoFeed() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.register(this);

                JSONObject data = new JSONObject();
                data.put("cityupdated", true);
                data.put("nofeed", true);
                data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                data.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.analyticsTracker.post(data);
                HomeActivity.analyticsTracker.unregister(this);
            }
        } catch (Exception e) {
        }


    }

    /**
     * Marks the update as a restart and prefers the stored user city and area. The running values
     * are the fallback when no user value is stored, and empty text is used when neither is
     * stored.
     */
    private void notifyCityRestart() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.register(this);

                JSONObject data = new JSONObject();
                data.put("restart", true);
                data.put("cityupdated", true);
                data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                data.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.analyticsTracker.post(data);
                HomeActivity.analyticsTracker.unregister(this);

            }
        } catch (Exception e) {
        }


    }

    /**
     * Turns query text into JSON text by plain replacement, so "a=1&b=2" becomes
     * {"a":"1","b":"2"}. Nothing is decoded or escaped, so every = and & acts as a separator. An
     * empty string gives {"":""}, and a null one throws inside the try and returns "".
     */
    public static String queryToJsonString(String str) {

        try {
            str = "{\"" + str.replaceAll("=", "\":\"").replaceAll("&", "\",\"") + "\"}";
            return str;
        } catch (Exception e) {
        }

        return "";
    }


    /**
     * Joins the first entry of Catalogue.dn with the io field of the first Catalogue.res entry, so
     * "host/" and "a.jpg" give "host/a.jpg". It returns "" when Catalogue is not a non-empty
     * object or res is not a non-empty array. A missing dn array throws inside the try and also
     * yields "".
     */
    private String getCatalogueImageUrl(JSONObject jObj) {
        String imgUrl = "";
        String catShopFrontImage = "getImgUrl jObj=" + jObj;
        try {

            if (jObj.has("Catalogue") && (jObj.get("Catalogue") instanceof JSONObject)
                    && jObj.optJSONObject("Catalogue") != null && jObj.getJSONObject("Catalogue").length() > 0
                    && jObj.optJSONObject("Catalogue").has("res")
                    && jObj.optJSONObject("Catalogue").get("res") instanceof JSONArray
                    && jObj.optJSONObject("Catalogue").optJSONArray("res").length() > 0) {


                return jObj.optJSONObject("Catalogue").optJSONArray("dn").optString(0) + jObj.optJSONObject("Catalogue").optJSONArray("res").getJSONObject(0).optString("io");

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

        return imgUrl;
    }
}

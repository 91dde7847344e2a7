/*
 * Turns call-API replies, home-screen tiles and search responses into calls, analytics, lead
 * requests and screen launches. handleCallResponse reads a reply. When the status is "1" and a
 * "vn" number is present, it dials that number, builds one flat parameter map from the
 * CallRequest, stored preferences and query strings, and posts it through CallApiClient. When
 * ask_mobile is "1", it also logs a JSON payload through HomepageUtils. Every other reply goes to
 * sendCallLead. openVertical picks a screen from a tile's vid. openSearchResults opens a result
 * page when exactly one result came back, and a filter page otherwise.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import com.velrevan.search.call.CallApiClient;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomeTile;
import com.velrevan.search.marketplace.MarketPlaceLandingFragment;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ActionInfo;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.model2.CallRequest;
import com.velrevan.search.webview.PrefUtils;

import io.reactivex.disposables.CompositeDisposable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private, so objects are created only inside this class, and the static
 * instance field is where a shared one is kept.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    private static DeepLinkRouter instance;
    /**
     * Context that openVertical launches from in most branches; that method ignores its own
     * activity argument except in the marketplace guard, so this field must point at a live
     * activity before tiles are opened.
     */
    private Activity activity;
    public int count = 0;
    public String currentUrl = "";

    private Dialog progressDialog;

    /**
     * Public static tag and source strings; none is final, so any code can reassign them at
     * runtime and every later reader sees the new value.
     */
    public static String cartPageTag = "cart_sf";
    public static String xpertsHomeTag = "Xperts_Homepage";
    public static String summaryTag = "sf_Summary";
    public static String xpertsCategoryLandingPage = "Xperts Category Landing Page";
    public static String myTransactionsPage = "mytransactions";
    public static String bookingConfirmationPage = "Booking Confirmation Page";
    public static String sfAddress = "sfaddress";
    public static String defaultSource = "";


    public static String shopCategoryKey = "shp_cat";
    public static String b2bHomePage = "b2b_hmpge";

    public static String jdmartFilterTag = "jdmartlandingfilterfragment";
    public static String b2bTabTag = "b2btab";
    public static String jdMartFilterFragmentTag = "jdmartfilterfragment";
    public static String jdMartResultPageTag = "jdmartresultpagefragment";
    public static int defaultMode = 1;
    public static String jdMartSupplierResultPageTag = "jdmartsupplierresultpagefragment";
    public static int pageSize = 10;
    public static String productDetailGalleryTag = "productdetailgallery";
    public static String logisticsFragment = "logisticsfragment";
    public static String enquiryFragment = "enquiryfragment";
    public static String manageOrderDetailTag = "manageorderdetail";
    public static String rateCardFragment = "ratecard";
    public static String marketplaceIntermediateTag = "marketplaceintermediatepage";
    public static String viewAllTag = "viewallfragment";
    public static String raiseDisputeFragment = "raisediputefragment";
    public static String successFragmentTag = "successfrg";
    public static String cartTag = "cartpage";

    public static String marketplaceQnaPage = "marketplaceqna";
    public static String detailsPageQna = "detailspageqna";
    public static String marketplaceEmiTag = "marketplaceemi";
    public static String marketplaceOffersTag = "marketplaceoffers";


    /**
     * Holds the same text as b2bHomePage, so a comparison against either field matches the same
     * string.
     */
    public static String b2bHomeTag = "b2b_hmpge";
    public static String b2bInterPage = "b2b_interpage";
    public static String AUTOSUGGEST_TAG = "b2b_autosuggest";
    public static String PRSL_PAGE_TAG="b2b_prsltpg";
    public static String b2bSearchResultPage="b2b_srsltpg";
    public static String b2bPdpSource="b2b_pdp";
    public static String b2bGalleryTag="b2b_pdp_gallery";
    public static String b2bCataloguePage="b2b_catalogue";
    public static String b2bCatalogueProducts="b2b_catalogue_products";
    public static String productDetailTag="productdetail";
    public static String productDetailSpecificationTag="productdetailspecification";
    public static String productDetailDescPage="productdetaildescription";
    public static String moreSellerFragmentTag = "moresellerfragment";
    public static String catalogueFragment = "catalogue_frg";


    public static String shopHomeTag = "shophome";
    public static String shopHomeTag2 = "shp_home";
    public static String searchResultPageTag = "sfresultpage";
    public static String sfsResultPage = "sfsresultpage";
    public static String detailPageTag = "sfdtlpg";

    public static String catalogueTag = "sf_catalogue";
    public static String sfCatalogueHomePage = "sf_catalogue_hm";
    public static String sfCatalogueProductPage = "sf_catalogue_pd";

    public static String sfInterPageTag = "sf_interpage";
    public static String b2bCategoryPage = "b2b_categorypage";
    public static String shopInterPage = "shp_interpage";
    public static String b2bCategoryFilterSection = "b2b_category_filter_sec";
    public static String shopCategoryTag = "shp_category";
    public static String b2bIndustryMarket="b2b_industry_market";
    public static String shpListTag="shp_lst";
    public static String intermediateTag = "intermediatefragment"; 


    public static String shopSlotTag="shp_slst";
    public static String clickAction="click";
    public static String shopDetailPage="shp_dtl";
    public static String impressionEvent="impression";


    int count2 = 4;
    private String cachedValue = "my_channel_08";


    /**
     * Id prefixes; none is a leading part of another, because the nflw- forms begin with "n" and
     * the plain forms do not.
     */
    String[] idPrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-", "nflw-RSL-", "nflw-DT-", "nflw-sh-","GOJ-","JDMART-"};


    /**
     * Private so only this class can construct it.
     */
    private DeepLinkRouter() {
        new CompositeDisposable();
    }


    /**
     * Precondition: callRequest must be non-null, since the first parameter puts call its getters
     * unguarded. If it is null, the inner catch logs the failure, and the later log line throws
     * again into the outer catch. Reply outcomes: status "1" with a non-blank "vn" dials and
     * posts; status "1" without "vn" goes to sendCallLead, with an ActionInfo attached when "an"
     * is present; a null reply, a missing "result" or any other status goes straight to
     * sendCallLead.
     */
    private void handleCallResponse(JSONObject response, CallRequest callRequest, Activity activity){

        try {

            if (response != null  && response.optJSONObject("result") != null && "1".equals(response.optJSONObject("result").optString("status",""))) {
                if (response.optJSONObject("result").optString("vn","").trim().length() > 0) {

                    // The number is dialled before any parameters are built, so the call still
                    // starts if the post below fails.
                    com.velrevan.search.tracking.LeadsTracker.getInstance().callNumber(activity, response.optJSONObject("result").optString("vn",""));


                    try {


                        // LinkedHashMap keeps first-insertion order, and a later put on an
                        // existing key replaces its value in place. Later steps can therefore
                        // overwrite earlier ones: a query-string "source=5" replaces the fixed
                        // "2", while ll, frmpg, pagename and calltype, put near the end, win over
                        // anything merged before them.
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();

                        params.put("pstatus", callRequest.getPaidStatus());
                        params.put("contractid", callRequest.getContractId());

                        params.put("companyName", callRequest.getCompanyName());

                        // Has its own try so an exception from this getter does not skip the rest
                        // of the map.
                        try{
                            params.put("bd", callRequest.getBd());
                        }catch (Exception e){

                        }



                        params.put("phoneNo", response.optJSONObject("result").optString("vn",""));
                        // City comes from stored preferences and is an empty string when none is
                        // saved.
                        params.put("city", PrefUtils.getString(VectorApp.getInstance(), "jd_running_city", ""));
                        params.put("vnumber", "1");
                        try {
                            if(callRequest!=null && callRequest.getNationalCatId()!=null) {
                                params.put("ncatid", callRequest.getNationalCatId());
                            }
                            if(callRequest!=null && callRequest.getSearchId()!=null) {
                                params.put("search_id", callRequest.getSearchId());
                            }
                        } catch (Exception e) {

                        }


                        // Fixed values sent with every post; the extra-param and query-string
                        // merges below run after them and replace any key they share.
                        params.put("wap", "1");

                        params.put("isdcode", "isdcode");
                        params.put("mobtyp", "2");

                        params.put("source", "2");
                        params.put("native", "1");
                        params.put("version", "1309");

                        // Country code from preferences, falling back to the literal default when
                        // unset, sent as concode.
                        String isd = com.velrevan.search.webview.PrefUtils.getString(VectorApp.getInstance(), "jd_running_country", "+91");


                        params.put("concode", isd);

                        String name = com.velrevan.search.webview.PrefUtils.getString(VectorApp.getInstance(), "jd_user_name", "");

                        params.put("name", name);

                        if (callRequest != null) {
                            try {
                                if (callRequest.getAskMobile() != null) {
                                    params.put("ask_mobile", callRequest.getAskMobile());
                                }
                            } catch (Exception e) {

                            }
                        }


                        // Copies every extra-param key except frmpg (in any letter case) as its
                        // toString form; a JSON null becomes the text "null". A JSONException on
                        // one key skips only that key, and frmpg is set later from getFromPage.
                        try {
                            if (callRequest.getExtraParams() != null) {
                                Iterator<String> iterator = callRequest.getExtraParams().keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    try {
                                        Object value = callRequest.getExtraParams().get(key);
                                        value.toString();
                                        if(!key.equalsIgnoreCase("frmpg")) {
                                            params.put(key, value.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.getMessage();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }


                        try{

                            // A string of only blanks is skipped by the trim check.
                            if(callRequest.getQueryString()!=null && callRequest.getQueryString().trim().length()>0) {

                                // Drops the first and last character before conversion, e.g.
                                // "?a=1&b=2&" becomes "a=1&b=2". A one-character string makes
                                // substring throw, and the outer catch then skips this whole
                                // merge.
                                String json = queryToJsonString(callRequest.getQueryString().substring(1, callRequest.getQueryString().length() - 1));

                                JSONObject jsonParam = new JSONObject(json);

                                if(jsonParam.length()>0) {

                                    Iterator<String> iterator = jsonParam.keys();

                                    while (iterator.hasNext()) {
                                        String key = iterator.next();

                                        String value = jsonParam.optString(key);

                                        try {

                                            // frmpg is excluded here too so the value put from
                                            // getFromPage below is the only one sent.
                                            if(!key.equalsIgnoreCase("frmpg")) {
                                                params.put(key, value);
                                            }
                                        } catch (Exception e) {

                                        }

                                    }
                                }
                            }
                        }catch (Exception e){

                        }


                        com.velrevan.search.util.AppLogger2.logMessage("Arlo here calldetailsexce");


                        if (callRequest != null) {
                            try {
                                if (callRequest.getSearchReferrer() != null) {
                                    params.put("searchReferrer", callRequest.getSearchReferrer());
                                }
                            } catch (Exception e) {

                            }
                        }

                        // Always "1" on this path, whatever the merges brought in.
                        params.put("isDn","1");


                        // Analytics runs in its own try so a failure here cannot stop the call
                        // post. Example: current search text "plumber" gives the event
                        // "DVN_Calls_plumber"; blank or null text leaves "DVN_Calls".
                        try{
                            LinkedHashMap<String,String> detailsAnalyticsParams = new LinkedHashMap<>();
                            String event = "DVN_Calls";
                            if(VectorApp.getInstance().getCurrentSearchText()!=null && VectorApp.getInstance().getCurrentSearchText().trim().length()>0){
                                event = event+"_"+VectorApp.getInstance().getCurrentSearchText();
                            }
                            detailsAnalyticsParams.put("event",event);

                            if(callRequest !=null && callRequest.getSearchReferrer()!=null) {
                                detailsAnalyticsParams.put("referrer",callRequest.getSearchReferrer());
                            }

                            detailsAnalyticsParams.put("ll",callRequest.getFromPage());
                            HomepageUtils.addCommonParams(detailsAnalyticsParams);
                            VectorApp.getInstance().logAnalyticsEvent(activity,detailsAnalyticsParams,event);

                        }catch (Exception e){

                            com.velrevan.search.util.AppLogger2.logMessage("Arlo here calldetailsexception"+" "+e.toString());
                        }

                        try {

                            // ll and frmpg are put before the contains check, so a null from-page
                            // still stores both keys (as null), then throws on contains and skips
                            // magic_name.
                            params.put("ll",callRequest.getFromPage());
                            params.put("frmpg",callRequest.getFromPage());
                            if(callRequest.getFromPage().contains("gallery")) {
                                params.put("magic_name", "bestdeal");
                            }

                        }catch (Exception e){

                        }

                        // Put last, so these four keys override any same-named key merged from
                        // extra params or the query string.
                        try {

                            params.put("pagename", callRequest.getPageName());
                            params.put("leadtype", callRequest.getLeadType());
                            params.put("position", callRequest.getPosition());

                            params.put("calltype", "dvn");

                        } catch (Exception e) {

                        }


                        try {
                            com.velrevan.search.util.AppLogger2.logMessage("Arlo here calldetails");
                            // Posts the finished map with CallApiClient's own instance as the
                            // listener and its CALL_REQUEST_CODE; any exception is logged and
                            // printed, and the flow continues to the ask-mobile step.
                            CallApiClient.getInstance().postCallApi(CallApiClient.createService(), params, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                        } catch (Exception e) {
                            com.velrevan.search.util.AppLogger2.logMessage("Arlo here calldetails : exception"+" "+e.toString());
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        com.velrevan.search.util.AppLogger2.logMessage("Arlo here calldetails : exception"+" "+e.toString());
                        e.printStackTrace();
                    }


                    com.velrevan.search.util.AppLogger2.logMessage("bram here ask mobile"+" "+callRequest.getAskMobile()+" "+callRequest.getCompanyName()+" "+callRequest.getExtraParams()+" "+callRequest.getQueryString());

                    // Second payload, built only when ask_mobile is exactly "1"; it is independent
                    // of the posted map and is passed to HomepageUtils.logSmsLink.
                    if (callRequest.getAskMobile() != null && "1".equals(callRequest.getAskMobile()))
                    {
                      try {
                        JSONObject jsonObject1 = new JSONObject();
                        // catid, docid and did below are all filled from getContractId;
                        // is_verified is added only when the profile check passes, and magicname
                        // starts as "bdcall" and becomes "bestdeal" for gallery pages.
                        jsonObject1.put("frmpg", callRequest.getFromPage());
                        jsonObject1.put("magicname","bdcall");
                    if(HomepageUtils.isUserProfileComplete()){
                        jsonObject1.put("is_verified","1");
                    }
                    jsonObject1.put("catid", callRequest.getContractId());
                    jsonObject1.put("ncatid", callRequest.getNationalCatId());
                    jsonObject1.put("national_catid", callRequest.getNationalCatId());
                    jsonObject1.put("paidstatus", callRequest.getPaidStatus());
                    jsonObject1.put("search", callRequest.getSearch());
                    jsonObject1.put("docid", callRequest.getContractId());
                    jsonObject1.put("did", callRequest.getContractId());
                    jsonObject1.put("bd","1");
                        jsonObject1.put("ask_mobile", "1");

                        try{
                            if(callRequest!=null && callRequest.getSearchReferrer()!=null) {
                                jsonObject1.put("searchReferrer", callRequest.getSearchReferrer());
                            }
                            if(callRequest!=null && callRequest.getBusinessCity()!=null) {
                                jsonObject1.put("bcity", callRequest.getBusinessCity());
                            }
                            if(callRequest!=null && callRequest.getBusinessArea()!=null) {
                                jsonObject1.put("barea", callRequest.getBusinessArea());
                            }
                            if(callRequest.getFromPage().contains("gallery")){
                                jsonObject1.put("magicname", "bestdeal");
                            }
                        }catch (Exception e){

                        }


                    try {

                    jsonObject1.put("pagename", callRequest.getPageName());
                    jsonObject1.put("leadtype", callRequest.getLeadType());
                    jsonObject1.put("position", callRequest.getPosition());
                    jsonObject1.put("calltype", "dvn");

                    } catch (Exception e) {

                    }

                        // Three ways to add request data. With a query string and extra params,
                        // both are merged, the query first. With a query string alone, it is
                        // merged. With extra params alone, they are merged. If neither is present,
                        // the payload is logged as built.
                        jsonObject1.put("sms_email_link",callRequest.getSmsEmailLink());

                        if(callRequest.getQueryString()!=null && callRequest.getQueryString().trim().length()>0){

                            if(callRequest.getExtraParams()!=null) {

                                com.velrevan.search.util.AppLogger2.logMessage("bram here sms email 000-1");


                                // Here the last character is dropped unconditionally, e.g. "?a=1&"
                                // becomes "a=1"; it also strips "?a=1" down to "a=".
                                String json = queryToJsonString(callRequest.getQueryString().substring(1, callRequest.getQueryString().length() - 1));

                                JSONObject jsonParam = new JSONObject(json);
                                HomepageUtils.mergeJsonParams(jsonObject1, jsonParam);
                                HomepageUtils.mergeJsonParams(jsonObject1, callRequest.getExtraParams());

                                HomepageUtils.logSmsLink(jsonObject1);
                            }else{


                                String json = "";
                                // Trims the last character only when it is "&": "?a=1&" and "?a=1"
                                // both become "a=1".
                                if(callRequest.getQueryString().endsWith("&")) {
                                    json = queryToJsonString(callRequest.getQueryString().substring(1, callRequest.getQueryString().length() - 1));
                                }else {
                                    json = queryToJsonString(callRequest.getQueryString().substring(1, callRequest.getQueryString().length()));
                                }
                                JSONObject jsonParam = new JSONObject(json);

                                com.velrevan.search.util.AppLogger2.logMessage("bram here sms email 0011 "+callRequest.getQueryString());

                                HomepageUtils.mergeJsonParams(jsonObject1,jsonParam);

                                HomepageUtils.logSmsLink(jsonObject1);

                            }

                        }else if(callRequest.getExtraParams()!=null && callRequest.getExtraParams().toString().trim().length()>0){

                            com.velrevan.search.util.AppLogger2.logMessage("bram here sms email 00 "+callRequest.getExtraParams());
                            // An empty extra-params object prints as "{}" (length 2), so it still
                            // takes this branch; the final else is reached only when extra params
                            // are null.
                            HomepageUtils.mergeJsonParams(jsonObject1,callRequest.getExtraParams());
                            HomepageUtils.logSmsLink(jsonObject1);

                        }else{

                            com.velrevan.search.util.AppLogger2.logMessage("bram here sms email 00-1");
                                       HomepageUtils.logSmsLink(jsonObject1);

                        }
                      } catch (Exception e) {

                      }

                    }
                    } else {

                        // Status is "1" but no number was returned. A server "an" object is copied
                        // key by key (t, m, l, v) into an ActionInfo, and action flag "1" is set
                        // before the request goes to sendCallLead.
                        if(response.optJSONObject("result").optJSONObject("an") != null && response.optJSONObject("result").optJSONObject("an") instanceof JSONObject) {
                            ActionInfo actionInfo = new ActionInfo();

                            JSONObject jsonObjectAn = response.optJSONObject("result").optJSONObject("an");

                            actionInfo.setTitle(jsonObjectAn.optString("t",""));

                            actionInfo.setMessage(jsonObjectAn.optString("m",""));

                            actionInfo.setLabel(jsonObjectAn.optString("l",""));

                            actionInfo.setValue(jsonObjectAn.optString("v",""));

                            callRequest.setActionInfo(actionInfo);

                            callRequest.setActionFlag("1");

                            sendCallLead(callRequest, activity);


                        }else {
                            sendCallLead(callRequest, activity);
                        }
                    }
                } else {
                    // Null reply, missing result or a status other than "1": the request goes to
                    // sendCallLead unchanged.
                    sendCallLead(callRequest, activity);
                }
                }catch (Exception e){
                    e.printStackTrace();
                }
    }

    /**
     * Branches are tested in order, so the order decides the screen. vid "101" wins first. Next,
     * any tile with type "1" and a usable URL opens that URL, even if its vid matches a later
     * branch. After that come movies, marketplace, restaurants, taxi and the no-op ids, and every
     * other vid opens a filtered landing page. A null vid throws on equals, and the outer catch
     * swallows it, so nothing opens.
     */
    private void openVertical(HomeTile item, Activity activity, String groupName) {

        try {

            // Running city and area fall back to the saved user city and area when no running
            // value is stored.
            String city = PrefUtils.getString(activity,"jd_running_city", PrefUtils.getSavedString(activity, "jd_user_city"));
            String area = PrefUtils.getString(activity,"jd_running_area", PrefUtils.getSavedString(activity, "jd_user_area"));
            String vid = item.getVid();
            String url = item.getUrl();
            String value =  "Vertical"+" url and vid : "+url+" "+vid;


            if (vid.equals("101")) {
                try {
                    // Opens the location page only when the stored activity is a live
                    // HomeActivity; otherwise the tap does nothing.
                    if (this.activity != null && !this.activity.isFinishing() && this.activity instanceof HomeActivity) {
                        ((HomeActivity) this.activity).openLocationPage(true, PrefUtils.getSavedString(VectorApp.getInstance(), "jd_running_country"), city, area, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (item.getType() != null && item.getType().equals("1") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {

                // vid "417" goes to openMovieOnlineUrl; any other typed tile loads the URL in the
                // internal web view, titled with the tile's local name.
                if (vid.equals("417")) {
                    HomepageUtils.openMovieOnlineUrl(this.activity, url);
                } else {

                    String val = "Vertical"+" url and vid : "+url+" "+vid;

                    HomepageUtils.launchInternalWebview(this.activity, url, item.getNameLocal());
                }


            } else if (vid.equals("97") || vid.equals("106")) {
                //movies

                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Movies");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    JSONObject movies = new JSONObject();
                    // A JSONException here is only printed, so a partly filled object still
                    // reaches openLandingTab.
                    try {
                        movies.put(HomeActivity.valueKey, "Movies");
                        movies.put("title", "Movies");
                        movies.put("searchterm", "Movies");
                        movies.put("frmhotkey", true);
                        movies.put("vid", vid);
                        movies.put("SEARCH", item.getName());
                        movies.put("LEVEL", "1");
                        movies.put("N_CATID", "");
                        movies.put("CITY", city);
                        movies.put("AREA", area);
                        movies.put("LANG", "");
                        movies.put("callfilter", true);
                        movies.put("filter_type", "hotkey");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The header type "movie filter" is passed to openLandingTab together with the
                    // search object.
                    JSONObject headerinfojo = new JSONObject();
                    headerinfojo.put("header_type", "movie filter");
                    HomepageUtils.openLandingTab(movies, headerinfojo, this.activity);
                } catch (Exception e) {

                }
            } else if (vid.equals("250")) {
                // marketplace hotkey; skipped when the marketplace screen is already shown
                if(activity!=null && activity instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity)activity).getCurrentFragment() instanceof MarketPlaceLandingFragment ){
                    // Returns without opening anything when the marketplace fragment is already
                    // current, so a second copy is not stacked.
                    return;
                }
                MarketPlaceLandingFragment marketPlaceLandingFragment = new MarketPlaceLandingFragment();
                Bundle marketPlaceLandingFragmentBundle = new Bundle();
                // The pincode preference holds a JSON object as text. When it is empty, the
                // fragment gets an empty bundle. When it cannot be parsed, the catch leaves the
                // bundle empty, because every put comes after the parse. from_page is set only
                // when parsing succeeds.
                String locationObj = PrefUtils.getString(VectorApp.getInstance(), "jd_user_pincode", "");
                if(locationObj.trim().length()>0){
                    try{
                        JSONObject locationObjJ = new JSONObject(PrefUtils.getString(VectorApp.getInstance(), "jd_user_pincode", ""));
                        marketPlaceLandingFragmentBundle.putString("CITY",locationObjJ.optString("city"));
                        marketPlaceLandingFragmentBundle.putString("AREA",locationObjJ.optString("area",""));
                        marketPlaceLandingFragmentBundle.putString("PINCODE",locationObjJ.optString("pincode",""));
                        marketPlaceLandingFragmentBundle.putString("ADDRESSID",locationObjJ.optString("addrid",""));
                        marketPlaceLandingFragmentBundle.putString("ADDRESS",locationObjJ.optString("address",""));
                        marketPlaceLandingFragmentBundle.putString("LAT",locationObjJ.optString("xlat",""));
                        marketPlaceLandingFragmentBundle.putString("LON",locationObjJ.optString("xlon",""));
                        marketPlaceLandingFragmentBundle.putString("from_page","hmpge");
                    } catch (Exception e) {
                    }
                }
                // Opened under the tag "marketplace" with an empty JSON object as the last
                // argument.
                VectorApp.getInstance().openFragmentScreen(this.activity, marketPlaceLandingFragment, marketPlaceLandingFragmentBundle,"marketplace",new JSONObject());
            } else if (vid.equals("89")||vid.equals("105")) { // Restaurants
                // Restaurants open only with a network connection; otherwise a toast shows the
                // network error string and nothing is launched.
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                    try {
                        AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Restaurants");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A null stored activity skips the launch without a message.
                    if (this.activity != null) {
                        JSONObject f = new JSONObject();
                        try {

                            f.put(HomeActivity.valueKey, "Restaurant");
                            f.put("title", "Restaurant");
                            f.put("searchterm", "Restaurant");
                            f.put("frmhotkey", true);
                            f.put("vid", vid);
                            f.put("filter_type", "hotkey");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject headerinfojo = new JSONObject();
                        headerinfojo.put("header_type","filter");
                        HomepageUtils.openLandingTab(f,headerinfojo,this.activity);
                    }
                } else {
                    HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.JD_ERR_NETWORK));
                }
            }  else if(vid.equals("261") || vid.equals("524")) {
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Taxi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent taxi_history_intent = new Intent(this.activity,
                        TaxiLandingPage.class);
                // Launches from the stored activity; if it is null the call throws, and the outer
                // catch swallows it, so nothing opens.
                this.activity.startActivity(taxi_history_intent);
            }else if(vid.equals("251") || vid.equals("-1")) {
                // nothing is opened for these ids
            } else {

                String value2 = "launch landing"+" : "+vid+" "+item.getName()+" "+city+" "+area+" "+false;

                JSONObject catFilterJSO = null;
                // Every unmatched vid opens a filtered landing for the tile's name, city, area and
                // image, with a null category filter and the false flag.
                HomepageUtils.applyFilterWithView(this.activity, vid, item.getName(), city, area, false, catFilterJSO , null, item.getImage());
            }

        }catch (Exception e){

        }

    }



    /**
     * Precondition: params must be non-null. Only the from_page step checks for null, and every
     * later params.get would throw out of this method. Exactly one entry in "results" opens a
     * result page directly; a null response, a missing array, zero entries or several entries go
     * to a filter page.
     */
    private void openSearchResults(JSONObject jsonObject, String area,String city, LinkedHashMap<String,String> params) {

            if(jsonObject!=null && jsonObject.optJSONArray("results")!=null && jsonObject.optJSONArray("results").length()==1){

                // optJSONObject returns null when the single entry is not an object; the non-b2b
                // branch then opens nothing.
                JSONObject dataObject = jsonObject.optJSONArray("results").optJSONObject(0);


                try{
                    if(params!=null && params.get("from_page")!=null && params.get("from_page").trim().length()>0){
                        dataObject.put("from_page",params.get("from_page"));
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }

                        // searchtype "b2b" in any letter case tags the entry for the b2b tab.
                        // hotkeysearch is set when frmhotkey is "1".
                        if ("b2b".equalsIgnoreCase(params.get("searchtype"))) {

                            try {
                                if (dataObject != null) {
                                    dataObject.put(HomeActivity.currentTabKey, "b2b");
                                    dataObject.put("isB2BResult", true);
                                    if ("1".equalsIgnoreCase(params.get("frmhotkey"))) {
                                        dataObject.put("hotkeysearch", true);
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }

                            // type falls back to "opt" and then to "0": an entry {"opt":"2"} with
                            // no "type" gives "2", and one with neither gives "0".
                            HomepageUtils.openSearchResult(VectorApp.getInstance().getCurrentActivity(), "spcall", "b2b", dataObject.optString("Category"), dataObject.optString("catId"), dataObject.optString("nid"), dataObject.optString("area_flow_type"), dataObject.optString("search_flow_type"),area,city,dataObject.optString("type",dataObject.optString("opt","0")),HomepageUtils.genKeyT,dataObject);
                        } else if (dataObject != null) {

                            try {
                                if (dataObject != null) {
                                    dataObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                                    if ("1".equalsIgnoreCase(params.get("frmhotkey"))) {
                                        dataObject.put("hotkeysearch", true);
                                    }
                                }
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                            // Non-b2b single results open through openResultPage with
                            // "category_list", tagged with the search tab name.
                            openResultPage(VectorApp.getInstance().getCurrentActivity(), "spcall", "category_list", dataObject.optString("Category"), dataObject.optString("catId"), dataObject.optString("nid"), dataObject.optString("area_flow_type"), dataObject.optString("search_flow_type"), area, city, dataObject.optString("type",dataObject.optString("opt","0")), HomepageUtils.genKeyT,dataObject);
                        }


            }else{

                boolean isisb2b = false;

                // Marks b2b when searchtype is non-blank and equals "b2b" in any letter case; a
                // missing key leaves it false.
                if( params.get("searchtype")!=null && params.get("searchtype").trim().length()>0 && params.get("searchtype").equalsIgnoreCase("b2b")){
                    isisb2b = true;
                }

                // frmhotkey "1" picks the hotkey filter and any other value picks the plain
                // filter. Both parse "level" with Integer.parseInt, so a missing or non-numeric
                // level throws NumberFormatException, which is not caught here.
                if ("1".equalsIgnoreCase(params.get("frmhotkey"))) {

                    openHotkeyFilter(VectorApp.getInstance().getCurrentActivity(), params.get("vid"), params.get("id"),"", params.get("search"), area, city, Integer.parseInt(params.get("level")), isisb2b, params.get("ncatid"));
                }else{
                    openFilter(VectorApp.getInstance().getCurrentActivity(), params.get("vid"), params.get("id"),"", params.get("search"), area, city, Integer.parseInt(params.get("level")), isisb2b, params.get("ncatid"));
                }

            }
    }


}

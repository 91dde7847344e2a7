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

import io.reactivex.disposables.CompositeDisposable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;
import android.net.Uri;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.social.news.NewsSearchRequest;
import com.velrevan.search.social.video.VideoSearchRequest;
import com.velrevan.search.social.SocialSearchRequest;
import com.velrevan.search.webview.PrefUtil;
import java.util.Locale;
import org.json.JSONArray;
import androidx.fragment.app.Fragment;
import com.velrevan.search.social.SocialCommentActivity;
import com.velrevan.search.social.livetv.SocialLiveTvActivity;
import com.velrevan.search.social.news.NewsSearchFragment2;
import com.velrevan.search.social.news.NewsDetailFragment2;
import com.velrevan.search.social.tagtopics.TopicFragment;
import com.velrevan.search.social.video.SocialVideoActivityNew;
import com.velrevan.search.social.video.VideoSearchFragment2;
import com.velrevan.search.social.SocialSearchFragment2;
import com.velrevan.search.tabsearch.feed.PopularPostFragment;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.google.gson.Gson;
import com.velrevan.search.b2b.VideoItem;
import com.velrevan.search.detailpage.detailsbean.LineFiveObject;
import com.velrevan.search.detailpage.detailsbean.ProductResultPageSpecsList;
import com.velrevan.search.detailpage.detailsbean.VerticalDataBean;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.BuyOnline;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.resultpage.CatalogueInfo;
import com.velrevan.search.resultpage.CatalogueItem;
import com.velrevan.search.resultpage.ResultTag;
import com.velrevan.search.resultpage.SearchParam;
import com.velrevan.search.resultpage.ResultHighlight;
import com.velrevan.search.resultpage.ActionButton;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.SearchPageModel;
import com.velrevan.search.resultpage.PageMeta;
import com.velrevan.search.util.AppLogger2;
import java.util.ArrayList;
import android.content.pm.PackageManager;
import android.os.Build;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.movieresultpage.MovieSeatSelection;
import com.velrevan.search.movieresultpage.booking.BookingLink;
import android.Manifest;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.movieresultpage.MonthNames;
import com.velrevan.search.tracking.LeadsTracker;
import java.util.Calendar;
import java.util.HashMap;
import android.content.ActivityNotFoundException;
import android.widget.Toast;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.DialogUtils;
import com.velrevan.search.category.CategoryFragment;
import com.velrevan.search.myjdflow.NextFlowFragment;
import com.velrevan.search.myjdflow.QuestionFlowFragment;
import com.velrevan.search.ondemandservice.OdsLandingActivity;
import com.velrevan.search.ondemandservice.OnDemandServiceHomeActivity;
import com.velrevan.search.ondemandservice.OnDemandFragment;
import com.velrevan.search.groupcategory.ReviewFeedFragment;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.social.video.CategoryVideoActivity;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.jdmart.IndustryMarketTab;
import com.velrevan.search.jdmart.IntermedaiteActivity;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.VideoTabActivity;
import com.velrevan.search.jdmart.filter.B2bResultsFragment;
import com.velrevan.search.jdmart.leads.LeadDetailFragment;
import com.velrevan.search.jdmart.orderdetails.OrderDetailsFragment;
import com.velrevan.search.jdmart.IndustryMarket;
import com.velrevan.search.jdmart.filter.IntermediateFragment;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.marketplace.ui.MarketPlaceListFragment;
import com.velrevan.search.ondemandservice.SavedAddress;
import android.database.Cursor;
import android.provider.ContactsContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.detailpage.OfferDetailActivity;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.jdmart.CallNumbersDialog;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.webview.InternalWebview;
import retrofit2.Call;
import retrofit2.Callback;
import android.content.ContentProviderOperation;
import android.media.MediaPlayer;
import android.os.Parcelable;
import androidx.appcompat.widget.AppCompatImageView;
import com.velrevan.search.model2.FeedEntry;
import com.velrevan.search.model.FeedItem;
import com.velrevan.search.social.SocialConstants;
import com.velrevan.search.social.events.CheckInResult;
import com.velrevan.search.social.events.ActionStatusEvent;
import com.velrevan.search.social.news.NewsItem2;
import org.greenrobot.eventbus.EventBus;
import com.velrevan.search.homepage.B2bListFragment;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import java.util.Collections;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.text.TextUtils;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrevan.search.detailpage.DetailsPageDefaultModel;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.marketplace.CompareProductsMarketPlace;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import android.view.Gravity;
import androidx.transition.Slide;
import com.velrevan.search.arView.ARActivity;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.b2b.B2bLandingFragment;
import com.velrevan.search.customtab.MovieOnline;
import com.velrevan.search.detailpage.DetailPageFragment;
import com.velrevan.search.newsfeed.NewsFragment;
import com.velrevan.search.drawer.DrawerMenuAdapter;
import com.velrevan.search.fragments.FontSizeDialogFragment;
import com.velrevan.search.home.BusinessFragment;
import com.velrevan.search.callbacks.ImageSearchFragment;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.marketplace.ui.MarketPlaceIntermediatePage;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.events.CounterUpdateEvent;
import com.velrevan.search.social.events.DisablePauseEvent;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.tabsearch.TabSearchFragment;
import com.velrevan.search.tabsearch.NewsTabFragment;
import com.velrevan.search.tabsearch.video.VideosTabFragment;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.PendingIntent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.os.Handler;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.social.NotificationDummyActivity;
import android.app.KeyguardManager;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.social.events.PlayRequestEvent;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.marketplace.MarketPlaceSellerResultPage;
import java.util.HashSet;
import android.provider.Settings;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.referbysms.ReferBySmsTask;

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
                        params.put("city", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city", ""));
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
                        String isd = PrefUtil.getString(VectorApp.getInstance(), "jd_running_country", "+91");


                        params.put("concode", isd);

                        String name = PrefUtil.getString(VectorApp.getInstance(), "jd_user_name", "");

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
            String city = PrefUtil.getString(activity,"jd_running_city", PrefUtil.getString(activity, "jd_user_city"));
            String area = PrefUtil.getString(activity,"jd_running_area", PrefUtil.getString(activity, "jd_user_area"));
            String vid = item.getVid();
            String url = item.getUrl();
            String value =  "Vertical"+" url and vid : "+url+" "+vid;


            if (vid.equals("101")) {
                try {
                    // Opens the location page only when the stored activity is a live
                    // HomeActivity; otherwise the tap does nothing.
                    if (this.activity != null && !this.activity.isFinishing() && this.activity instanceof HomeActivity) {
                        ((HomeActivity) this.activity).openLandingFragmentOptional(true, PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"), city, area, null);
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

                    HomepageUtils.launchInternalWebview(this.activity, url, item.getNameLn());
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
                if(activity!=null && activity instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity)activity).getVisibleFragment() instanceof MarketPlaceLandingFragment ){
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
                String locationObj = PrefUtil.getString(VectorApp.getInstance(), "jd_user_pincode", "");
                if(locationObj.trim().length()>0){
                    try{
                        JSONObject locationObjJ = new JSONObject(PrefUtil.getString(VectorApp.getInstance(), "jd_user_pincode", ""));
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


    /*
     * Routes a search response JSON to the screen it describes. handleResult first updates the running
     * city and area kept in preferences, then walks one long if-else chain where only the first
     * matching flag acts: feed search, catalogue, edit web page, result map, event, detail page, URL
     * or filter screen. The city step sets a local citysel code that only the category_list and
     * company_list branches read, to post a city update through the home tracker. The notify helpers
     * read back the preferences written earlier in the same call, so those writes must stay ahead of
     * them.
     */

    public static String successFragment = "successfrg";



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
                        catalogue.setTabSearchHost(null);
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
                        catalogue.setTabSearchHost(null);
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

                    if (jsonObject.optInt("asflg", 0) == 1 && jsonObject.optInt("enflg", 0) > 1) {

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
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);

                JSONObject data = new JSONObject();
                data.put("cityupdated", true);
                data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                data.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.post(data);
                HomeActivity.dataHelper.unregister(this);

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
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);

                JSONObject data = new JSONObject();
                data.put("cityupdated", true);
                data.put("nofeed", true);
                data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                data.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.post(data);
                HomeActivity.dataHelper.unregister(this);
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
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);

                JSONObject data = new JSONObject();
                data.put("restart", true);
                data.put("cityupdated", true);
                data.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")));
                data.put("area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.dataHelper.post(data);
                HomeActivity.dataHelper.unregister(this);

            }
        } catch (Exception e) {
        }


    }


    /**
     * Turns query text into JSON text by plain replacement, so "a=1&b=2" becomes
     * {"a":"1","b":"2"}. Nothing is decoded or escaped, so every = and & acts as a separator. An
     * empty string gives {"":""}, and a null one throws inside the try and returns "".
     */
    public static String queryToJsonString(String query) {

        try {
            query = "{\"" + query.replaceAll("=", "\":\"").replaceAll("&", "\",\"") + "\"}";
            return query;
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


    /*
     * Turns a shared link into an in-app screen. The URL is parsed once into its path segments and a
     * map of decoded query parameters. A chain of substring tests on the raw URL then picks a family:
     * videos, news, live TV, related topics, promo profiles, or general social posts. Within that
     * family, the last path segment picks the screen. Most branches read or write the stored social
     * language preference through PrefUtil, then open a fragment through VectorApp or start an
     * activity. Links of no known shape go to handleUrl with the original arguments, and any exception
     * ends routing silently.
     */



    // Links that routeDeepLink can't place open as any other link does.
    private void handleUrl(Activity activity, String url, String source) {
        openDeepLink(activity, url, source);
    }

    // Opens the JdSocial screen (videos, news, live TV, topics, posts) that a shared link points to.
    private void routeDeepLink(Activity activity, String url, String source) {
        // Declared before the try so it exists for the whole method. It is rebuilt as a
        // LinkedHashMap on each call, which keeps parameters in link order and lets a later
        // duplicate key overwrite an earlier one, e.g. "lang=en&lang=hi" leaves lang as "hi".
        Map<String, String> query_pairs = null;
        try {
            // The preference reads and screen openers below all go through the app instance, so
            // without one routing stops here and nothing opens.
            if (VectorApp.getInstance() == null)
                return;

            // When accessCode equals "1", ignoring case, routing is skipped entirely and the link
            // opens nothing.
            if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode))
                return;

            Uri data = Uri.parse(url);
            data.getPath();
            // Path segments drive the routing. For a path /JdSocial/videos/12345 the list is
            // [JdSocial, videos, 12345], so the last element carries the id, slug or keyword and
            // the one before it sometimes names the kind.
            List<String> segments = data.getPathSegments();
            query_pairs = new LinkedHashMap();
            // The query is taken still encoded so each key and value is decoded on its own.
            // Decoding the whole string first would let an encoded & or = inside a value split a
            // pair at the wrong place.
            String query = data.getEncodedQuery();
            try {
                if (query != null) {
                    // Example trace: "lang=hi&language=Hindi&term=a+b" gives lang to hi, language
                    // to Hindi and term to "a b", since URLDecoder turns '+' into a space. Keys
                    // are trimmed after decoding, values before it.
                    String[] pairs = query.split("&");
                    int idx = 0;
                    for (String pair : pairs) {
                        // A pair with no "=" makes indexOf return -1 and substring(0, -1) throw.
                        // The inner catch then stops parsing: pairs before it are kept, that pair
                        // and all after it are lost, and routing goes on with the partial map.
                        idx = pair.indexOf("=");
                        query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }
                }
            }catch (Exception e){}

            // Family tests use case-sensitive contains on the whole URL, query included, in a
            // fixed order: videos, news, LiveTv, Related, profile, then the general social branch.
            // A URL holding both "JdSocial/videos" and "JdSocial/news" always takes the videos
            // branch.
            if(url.contains("JdSocial/videos")){
                if(segments.size()>0){
                    // Matches a last segment made only of digits, such as "12345". It is consulted
                    // only after the named cases below fail.
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size()-1)));


                    // Tested before the "videos-" check because "videos-landing" also contains
                    // "videos-" and would otherwise be read as a topic slug.
                    if(segments.get(segments.size()-1).equalsIgnoreCase("videos-landing")){
                        // Both lang and language must be non-blank for the preference to be saved;
                        // with only one, the stored language is left as is. The videos tab opens
                        // either way, so this check only decides whether the preference changes.
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));

                            HomepageUtils.openVideos(activity);
                        }else{
                            HomepageUtils.openVideos(activity);
                        }
                    }else if(segments.get(segments.size()-1).contains("videos-")){

                        // The stored language code, or "en" when none is stored, is the default
                        // for the topic screen.
                        String defLanguageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");

                        String lang = defLanguageCode;

                        // A link language overrides the default only for this call. Unlike the
                        // landing and search branches, it is not written back to preferences.
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            lang = query_pairs.get("lang");
                        }

                        // replace removes every "videos-", not just a leading one, so
                        // "videos-cricket" becomes "cricket".
                        String slug = segments.get(segments.size()-1).replace("videos-","");

                        // The whole query map is passed on, so the topic screen receives every
                        // link parameter, not only lang.
                        VectorApp.getInstance().openTopicFragment(activity, "VIDEOS", "videos",slug,lang,query_pairs);
                    }else if(segments.get(segments.size()-1).equalsIgnoreCase("search")){
                        // A non-blank term opens results directly; without one, the empty video
                        // search screen opens instead.
                        if(query_pairs.get("term") != null && query_pairs.get("term").trim().length()>0) {

                            if (query_pairs.get("lang") != null && query_pairs.get("lang").trim().length() > 0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }

                            // The same replaced term goes into the saved history entry and into
                            // openCaseFilter, so both see identical text.
                            VideoSearchRequest searchRequest = new VideoSearchRequest();
                            searchRequest.setSearchType("1");
                            searchRequest.setSearchTerm(query_pairs.get("term").replace("U 0026","&"));
                            HomepageUtils.saveNewVideoSearch(searchRequest);

                            // openCaseFilter receives the activity field rather than the activity
                            // argument.
                            VectorApp.getInstance().openCaseFilter(this.activity,"Videos",query_pairs.get("term").replace("U 0026","&"));

                        }else{
                            // The empty search screen gets blank searchtext and searchterm, and
                            // the stored language code, default "en", under both "lang" and
                            // "langcode". It also gets the running country, city and area from
                            // preferences, with area defaulting to blank.
                            VideoSearchFragment2 searchFragment2 = new VideoSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY",  PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                            searchFragment2.setArguments(args);
                            VectorApp.getInstance().openFragmentScreen(activity, searchFragment2, searchFragment2.getArguments(), "videosearch", new JSONObject());
                        }
                    }else if(matcher.matches()){
                        // A single numeric segment with nothing before it is not treated as a
                        // video id and goes to handleUrl.
                        if(segments.size()>1){

                            if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }

                            // The numeric segment becomes the video id under "revid", and
                            // "frmsharelink" is set to true for this launch.
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            intent.putExtra("revid", segments.get(segments.size()-1));
                            intent.putExtra("frmsharelink", true);


                            try {
                                // Search context is added only when whatSrch is non-blank. fromPg
                                // then supplies "ref", falling back to "vsearch" when it is blank
                                // or absent.
                                if(query_pairs.get("whatSrch") != null && query_pairs.get("whatSrch").trim().length()>0) {
                                    intent.putExtra("search", query_pairs.get("whatSrch"));

                                    if(query_pairs.get("fromPg") != null && query_pairs.get("fromPg").trim().length()>0) {
                                        intent.putExtra("ref", query_pairs.get("fromPg"));
                                    }else {
                                        intent.putExtra("ref", "vsearch");
                                    }
                                }
                            }catch(Exception e){}

                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            // The slide-up transition is requested right after startActivity,
                            // which is when Android applies overridePendingTransition to that
                            // launch.
                            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                        }else{
                            handleUrl(activity, url, source);
                        }
                    }else{
                        handleUrl(activity, url, source);
                    }
                }else{
                    // With no path segments the videos branch cannot pick a screen, so the link
                    // goes to handleUrl with its original arguments.
                    handleUrl(activity, url, source);
                }
            }else if(url.contains("JdSocial/news")){
                if(segments.size()>0){
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size()-1)));


                    // Tested before the "news-" check because "news-landing" also contains
                    // "news-".
                    if(segments.get(segments.size()-1).equalsIgnoreCase("news-landing")){
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));

                            HomepageUtils.openNewsTab(activity);
                        }else{
                            HomepageUtils.openNewsTab(activity);
                        }
                    }else if(segments.get(segments.size()-1).contains("news-")){
                        String defLanguageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");
                        String lang = defLanguageCode;

                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            lang = query_pairs.get("lang");
                        }



                        // "news-politics" becomes "politics". Every "news-" in the segment is
                        // removed.
                        String slug = segments.get(segments.size()-1).replace("news-","");
                        VectorApp.getInstance().openTopicFragment(activity, "News", "news",slug,lang,query_pairs);
                    }  else if(segments.get(segments.size()-1).equalsIgnoreCase("search")){
                        if(query_pairs.get("term") != null && query_pairs.get("term").trim().length()>0) {

                            if (query_pairs.get("lang") != null && query_pairs.get("lang").trim().length() > 0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length() > 0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }


                            // Saved to the recent news searches, a store separate from the video
                            // search history.
                            NewsSearchRequest searchRequest = new NewsSearchRequest();
                            searchRequest.setSearchType("1");
                            searchRequest.setSearchTerm(query_pairs.get("term").replace("U 0026","&"));
                            HomepageUtils.saveRecentNewsSearch(searchRequest);

                            VectorApp.getInstance().openCaseFilter(this.activity,"News",query_pairs.get("term").replace("U 0026","&"));

                        }else{
                            NewsSearchFragment2 searchFragment2 = new NewsSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY",  PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                            searchFragment2.setArguments(args);
                            VectorApp.getInstance().openFragmentScreen(activity, searchFragment2, searchFragment2.getArguments(), "newssearch", new JSONObject());
                        }
                    }
                    else if(matcher.matches()){
                        if(segments.size()>1){

                            if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                    && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));
                            }

                            // The numeric id goes to NewsDetailFragment2 under its
                            // CATEGORY_DATA_ID_KEY. Unlike the video case, no share-link flag or
                            // search context is passed.
                            NewsDetailFragment2 newsDetailFragment = new NewsDetailFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, segments.get(segments.size()-1));
                            VectorApp.getInstance().openFragmentScreen(activity, newsDetailFragment, bundle, "fullcoverage", new JSONObject());
                        }else{
                            handleUrl(activity, url, source);
                        }
                    }else{
                        handleUrl(activity, url, source);
                    }
                }else{
                    handleUrl(activity, url, source);
                }
            }else if(url.contains("JdSocial/LiveTv")){
                // Live TV needs no path parsing and always starts its activity. The lang and
                // channel id extras are added only when non-blank, and the language preference is
                // not touched here.
                Intent intent = new Intent(activity, SocialLiveTvActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                    intent.putExtra("lang", query_pairs.get("lang"));
                }
                if(query_pairs.get("id") != null && query_pairs.get("id").trim().length()>0){
                    intent.putExtra("channelid", query_pairs.get("id"));
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            } else if(url.contains("JdSocial/Related")){
                // Defaults: an empty topic name and the "social" type, kept when type is missing
                // or unrecognised.
                String topic = "";
                String topicType = "social";

                // topic takes precedence over name. If neither is non-blank, this branch opens
                // nothing and handleUrl is not called.
                if(query_pairs.get("topic") != null && query_pairs.get("topic").trim().length()>0) {
                    topic = query_pairs.get("topic");

                    // type is compared ignoring case: videoFeed and video both give "video", news
                    // gives "news", and social or anything else keeps "social".
                    if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("videoFeed")){
                        topicType = "video";
                    }else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("social")){
                        topicType = "social";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("news")){
                        topicType = "news";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("video")){
                        topicType = "video";
                    }

                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();

                    // The topic id is the text after the last "-" in the last segment, e.g.
                    // "cricket-world-cup-42" gives "42"; a segment with no "-" is used whole. With
                    // no path segments, get(-1) throws and the outer catch ends routing.
                    String topic_split = segments.get(segments.size()-1);
                    String[] topic_split_array = topic_split.split("-");
                    String topicId = topic_split_array[topic_split_array.length-1];

                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,topicId);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", topicType);
                    if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                        args.putString("lang", query_pairs.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentScreen(activity, topicFragment, args, "topicfragment", new JSONObject());
                }else if(query_pairs.get("name") != null && query_pairs.get("name").trim().length()>0) {
                    // Same steps as the topic branch, but the display name comes from the name
                    // parameter.
                    topic = query_pairs.get("name");
                    if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("videoFeed")){
                        topicType = "video";
                    }else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("social")){
                        topicType = "social";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("news")){
                        topicType = "news";
                    } else if(query_pairs.get("type") != null && query_pairs.get("type").trim().length()>0
                            && query_pairs.get("type").equalsIgnoreCase("video")){
                        topicType = "video";
                    }
                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();

                    String topic_split = segments.get(segments.size()-1);
                    String[] topic_split_array = topic_split.split("-");
                    // Same id rule as above: the last "-"-separated piece of the last path
                    // segment.
                    String topicId = topic_split_array[topic_split_array.length-1];

                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY,topicId);
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    args.putString("topictype", topicType);
                    if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                        args.putString("lang", query_pairs.get("lang"));
                    }
                    VectorApp.getInstance().openFragmentScreen(activity, topicFragment, args, "topicfragment", new JSONObject());
                }
            }else if(url.contains("JdSocial/profile") &&
                    query_pairs.get("isPromo") != null && query_pairs.get("isPromo").equals("1")){
                // Reached only when isPromo is exactly "1", case-sensitive and untrimmed. Other
                // profile links fall through to the general social branch.
                try {
                    String topic = "";
                    String topicType = "social";

                    // The last segment serves as the display name. With spaces removed and
                    // lowercased, it is also the topic id, so "Food Lovers" gives the id
                    // "foodlovers".
                    topic = segments.get(segments.size() - 1);

                    TopicFragment topicFragment = new TopicFragment();
                    Bundle args = new Bundle();
                    // Lowercasing uses the device's default locale, so the same link can yield a
                    // different id under locales with special casing rules.
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_HASH_KEY, topic.replace(" ", "").toLowerCase(Locale.getDefault()));
                    args.putSerializable(TopicFragment.TOPIC_FRAGMENT_VAL_KEY, topic);
                    if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                        args.putString("lang", query_pairs.get("lang"));
                    }
                    args.putString("topictype", topicType);
                    VectorApp.getInstance().openFragmentScreen(activity, topicFragment, args, "topicfragment", new JSONObject());
                }catch(Exception e){
                    // Unlike the other branches, a failure here, such as an empty path, falls back
                    // to handleUrl instead of ending silently.
                    handleUrl(activity, url, source);
                }
            }else{
                // With no path segments this general branch returns without calling handleUrl,
                // unlike the videos and news branches.
                if(segments.size()>0){
                    Pattern pattern = Pattern.compile("^[0-9]*$");
                    Matcher matcher = pattern.matcher(String.valueOf(segments.get(segments.size()-1)));
                    // Compared ignoring case. The slug test below is a case-sensitive contains, so
                    // a lowercase "jdsocial-cricket" is not taken as a slug and ends in handleUrl.
                    if(segments.get(segments.size()-1).equalsIgnoreCase("jdsocial-landing")){
                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                            PrefUtil.putString2(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_NAME", query_pairs.get("language"));

                            HomepageUtils.showSocialPage(activity);
                        }else {
                            HomepageUtils.showSocialPage(activity);
                        }
                    }else if(segments.get(segments.size()-1).contains("JdSocial-")){
                        String defLanguageCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en");

                        String lang = defLanguageCode;

                        if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0
                                && query_pairs.get("language") != null && query_pairs.get("language").trim().length()>0) {
                            lang = query_pairs.get("lang");
                        }


                        // "JdSocial-cricket" gives the slug "cricket", which is opened as a social
                        // topic in the chosen language.
                        String slug = segments.get(segments.size()-1).replace("JdSocial-","");
                        VectorApp.getInstance().openTopicFragment(activity, "Social", "social",slug,lang,query_pairs);

                    } else if(segments.get(segments.size()-1).equalsIgnoreCase("search")){
                        // Unlike video and news search, this branch does not store the link
                        // language before opening results.
                        if(query_pairs.get("term") != null && query_pairs.get("term").trim().length()>0) {

                            // Saved to the social search history before the results open; the term
                            // uses the same "U 0026" replacement as the call below.
                            SocialSearchRequest searchRequest = new SocialSearchRequest();
                            searchRequest.setSearchType("1");
                            searchRequest.setSearchTerm(query_pairs.get("term").replace("U 0026","&"));
                            HomepageUtils.saveSocialSearchHistory(searchRequest);

                            VectorApp.getInstance().openCaseFilter(this.activity,"Social",query_pairs.get("term").replace("U 0026","&"));

                        }else{
                            SocialSearchFragment2 socialSearchFragment2 = new SocialSearchFragment2();
                            Bundle args = new Bundle();
                            args.putString("searchtext", "");
                            args.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                            args.putString("country",PrefUtil.getString2(VectorApp.getInstance(),"jd_running_country"));
                            args.putString("searchterm", "");
                            args.putString("CITY",  PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                            args.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                            socialSearchFragment2.setArguments(args);
                            VectorApp.getInstance().openFragmentScreen(activity, socialSearchFragment2, socialSearchFragment2.getArguments(), "socialsearch", new JSONObject());
                        }
                    }else if(matcher.matches()){
                        if(segments.size()>1){
                            if(segments.get(segments.size()-2).equalsIgnoreCase("post")){
                                Intent intent = new Intent(activity, SocialCommentActivity.class);
                                // The same id fills both review_id and internal_review_id, with
                                // the keyboard kept hidden.
                                intent.putExtra("review_id", segments.get(segments.size()-1));
                                intent.putExtra("internal_review_id", segments.get(segments.size()-1));
                                intent.putExtra("showKeyboard", false);
                                intent.putExtra("no_element_present", true);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
                            }else if(segments.get(segments.size()-2).equalsIgnoreCase("search")){
                                // Only the language code is stored here, and a lang without
                                // language is enough. The stored language name is left unchanged.
                                if(query_pairs.get("lang") != null && query_pairs.get("lang").trim().length()>0){
                                    PrefUtil.putString2(VectorApp.getInstance(),"SOCIAL_NEW_LANGUGAE_CODE", query_pairs.get("lang"));
                                }
                                PopularPostFragment popularPostFragment = new PopularPostFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("revid", segments.get(segments.size()-1));
                                bundle.putString("searchtext", "");
                                // City falls back to a fixed name when none is stored; area falls
                                // back to blank.
                                bundle.putString("CITY",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "Mumbai"));
                                bundle.putString("AREA",  PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                                VectorApp.getInstance().openFragmentScreen(activity, popularPostFragment, bundle, "socialpopularpost", new JSONObject());
                            }else{
                                handleUrl(activity, url, source);
                            }
                        }else{
                            handleUrl(activity, url, source);
                        }
                    }else{
                        handleUrl(activity, url, source);
                    }
                }else return;


            }
        } catch (Exception e) {

        }
    }


    /*
     * Turns one sponsored block of a search response into result-page models. parseAdwordSnippet reads
     * adword_snippet[snippetKey].results.products, where each product is a JSON array whose positions
     * are named by fieldsArr, and copies each position onto a new ResultPageData. Some top-level
     * response values (search_id, spincode, pharmacy_data, TxnButtons) are copied onto every product.
     * The products are wrapped in a single ResultPageData, which is appended to the caller's
     * sponsoredList only after every row has been read, so any failure leaves that list as it was.
     */

    /**
     * Also registered as a response, home-tab and lock-state listener. Of its code, only the
     * sponsored-snippet parsing below is shown; it reads its input only from the arguments it is
     * given.
     */

    int resultCount;


    // Parses the sponsored products under adword_snippet[snippetKey] into one entry of sponsoredList.
    private void parseAdwordSnippet(JSONObject responseObj, ArrayList<String> fieldsArr, String docIds, String snippetKey, ArrayList<ResultPageData> sponsoredList, LinkedHashMap<String, ResultPageData> hashMap, String searchText) {
        // One outer try covers the whole parse. A missing key, a null "results" object or a
        // missing "products" array throws here and is absorbed silently. Because sponsoredList is
        // only appended to at the very end, a failure part-way adds nothing for this snippet.
        try {

            // With no adword_snippet object in the response, the method returns without touching
            // sponsoredList.
            if (responseObj.optJSONObject("adword_snippet") != null) {
                JSONObject adword_snippet = responseObj.optJSONObject("adword_snippet");

                // Collects one ResultPageData per product row, in the same order as the server's
                // products array.
                ArrayList<ResultPageData> filledList = new ArrayList<>();
                // A single wrapper for the whole snippet. It carries no fields of its own beyond
                // the product list set after the loop.
                ResultPageData bdata = new ResultPageData();
                // JSONObject.get throws when snippetKey is absent, which ends the parse through
                // the outer catch. If the value is present but is not an object, for example an
                // array or a string, the block is skipped and nothing is added.
                if (adword_snippet.get(snippetKey) instanceof JSONObject) {
                    JSONObject productJSONOBJ = (JSONObject) adword_snippet.get(snippetKey);
                    String[] splitArr = snippetKey.split("_");
                    String posi = splitArr[Integer.valueOf(splitArr.length - 1)];
                    // Both lookups are chained without null checks. If "results" is missing, the
                    // second call throws, and if "products" is missing, the length check below
                    // throws, and either way the outer catch ends the parse.
                    JSONArray productsArr = productJSONOBJ.optJSONObject("results").optJSONArray("products");

                    int pos_orig = productJSONOBJ.optInt("pos", -1);

                    String docIdValue = docIds;
                    int i = 0;
                    // A manual index loop. i is advanced at the bottom, so every row, valid or
                    // not, reaches the add step below before the next one is read.
                    while (i < productsArr.length()) {
                        // Each product is a positional array, not an object. With fieldsArr =
                        // ["docid","name"] and row ["123","Shop"], indexOf("name") gives 1 and
                        // optString(1) gives "Shop". A column name missing from fieldsArr gives
                        // index -1, and org.json then returns "" from optString, 0 from optInt and
                        // null from opt.
                        JSONArray result_data = productsArr.optJSONArray(i);
                        ResultPageData resultData = new ResultPageData();

                        // Only rows with a non-blank docid are filled in. A row without one still
                        // becomes a ResultPageData in filledList, but it is left at its default
                        // values.
                        if (result_data.optString(fieldsArr.indexOf("docid"), "").trim().length() > 0) {

                            if (i == productsArr.length() - 1)
                                docIdValue += result_data.optString(fieldsArr.indexOf("docid"));
                            else
                                docIdValue += result_data.optString(fieldsArr.indexOf("docid")) + ",";

                            // orig_image is read with an explicit empty fallback. Every other
                            // plain string field relies on optString's default of "" when the
                            // column is missing.
                            resultData.setOrigImage(result_data.optString(fieldsArr.indexOf("orig_image"), ""));
                            resultData.setTitle(result_data.optString(fieldsArr.indexOf("docid")));
                            resultData.setNcatId(result_data.optString(fieldsArr.indexOf("ncatid")));
                            resultData.setName(result_data.optString(fieldsArr.indexOf("name")));
                            resultData.setNameLn(result_data.optString(fieldsArr.indexOf("nameln")));
                            resultData.setSearchPrefix(result_data.optString(fieldsArr.indexOf("distance")));
                            resultData.setPhone(result_data.optString(fieldsArr.indexOf("NewAddress")));
                            resultData.setNewAddress(result_data.optString(fieldsArr.indexOf("NewAddress")));
                            resultData.setNewAddressLn(result_data.optString(fieldsArr.indexOf("NewAddressln")));
                            resultData.setLat(result_data.optString(fieldsArr.indexOf("lat")));
                            resultData.setLon(result_data.optString(fieldsArr.indexOf("lon")));
                            resultData.setPaidStatus(result_data.optString(fieldsArr.indexOf("paidStatus")));
                            resultData.setCompRating(result_data.optString(fieldsArr.indexOf("compRating")));
                            resultData.setVerified(result_data.optString(fieldsArr.indexOf("verified")));
                            resultData.setRateThis(result_data.optString(fieldsArr.indexOf("rateThis")));
                            resultData.setPdg(result_data.optString(fieldsArr.indexOf("pdg")));
                            resultData.setMapPointer(result_data.optString(fieldsArr.indexOf("mappointer")));
                            // opstring is kept only when that column holds a JSON object, and it
                            // is stored as its JSON text rather than as a parsed structure.
                            if (result_data.opt(fieldsArr.indexOf("opstring")) != null && result_data.opt(fieldsArr.indexOf("opstring")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("opstring")) != null)
                                resultData.setOpString(result_data.optJSONObject(fieldsArr.indexOf("opstring")).toString());

                            resultData.setArea(result_data.optString(fieldsArr.indexOf("area")));
                            // opennow is read as an int, so a missing or non-numeric value becomes
                            // 0.
                            resultData.setOpenNow(result_data.optInt(fieldsArr.indexOf("opennow")));
                            resultData.setType(result_data.optString(fieldsArr.indexOf("type")));
                            resultData.setVNumber(result_data.optString(fieldsArr.indexOf("VNumber")));
                            resultData.setTotalReviews(result_data.optString(fieldsArr.indexOf("totalReviews")));
                            resultData.setVideo(result_data.optString(fieldsArr.indexOf("video")));
                            resultData.setCity(result_data.optString(fieldsArr.indexOf("city")));
                            resultData.setThumbnail(result_data.optString(fieldsArr.indexOf("thumbnail")));
                            resultData.setVThumb(result_data.optString(fieldsArr.indexOf("v_thum")));
                            resultData.setIsFollowing(result_data.optString(fieldsArr.indexOf("isFollowing")));
                            resultData.setCanCall(result_data.optString(fieldsArr.indexOf("cancall")));
                            resultData.setCallALocation(result_data.optString(fieldsArr.indexOf("callalocation")));
                            resultData.setIdx(result_data.optString(fieldsArr.indexOf("idx")));
                            resultData.setDs(result_data.optString(fieldsArr.indexOf("ds")));
                            // Both flags start at "0" for every sponsored row parsed here.
                            resultData.setCountFlag("0");
                            resultData.setIndexFlag("0");
                            // The caller's query text is attached to each row so later handlers
                            // can see which search produced it.
                            resultData.setSearchText(searchText);

                            try {
                                // The search id and the spincode come from the top level of the
                                // response, not from the row, so every product in the snippet
                                // shares them. A missing spincode falls back to the fixed default
                                // shown.
                                resultData.setSearchId(responseObj.optString("search_id", ""));
                            } catch (Exception e) {

                            }

                            try {
                                resultData.setSpinCode(responseObj.optString("spincode", "000000"));
                            } catch (Exception e) {

                            }

                            try {
                                // These four columns share one try, so an exception in any of them
                                // skips the ones after it in that block. The rest of the row is
                                // still parsed.
                                resultData.setSellerCountText(result_data.optString(fieldsArr.indexOf("sellercnttext")));
                                resultData.setWpUrl(result_data.optString(fieldsArr.indexOf("wpurl")));
                                resultData.setMoq(result_data.optString(fieldsArr.indexOf("moq")));
                                resultData.setMoqUnit(result_data.optString(fieldsArr.indexOf("moqunit")));
                            } catch (Exception e) {

                            }
                            try {
                                // buyOnline is converted to a BuyOnline only when the column holds
                                // an object. A conversion failure is absorbed and leaves that
                                // field unset.
                                if (result_data.opt(fieldsArr.indexOf("buyOnline")) != null && result_data.opt(fieldsArr.indexOf("buyOnline")) instanceof JSONObject) {
                                    JSONObject bdObj = result_data.optJSONObject(fieldsArr.indexOf("buyOnline"));
                                    resultData.setBuyOnline(VectorApp.getInstance().formParams.fromJson(bdObj.toString(), BuyOnline.class));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                // linefive has two shapes. An object is converted into a
                                // LineFiveObject, and anything else is stored as plain text
                                // through setLineFive.
                                if (result_data.opt(fieldsArr.indexOf("linefive")) != null && result_data.opt(fieldsArr.indexOf("linefive")) instanceof JSONObject) {
                                    JSONObject lineFive = result_data.optJSONObject(fieldsArr.indexOf("linefive"));
                                    resultData.setLineFiveObject(VectorApp.getInstance().formParams.fromJson(lineFive.toString(), LineFiveObject.class));
                                } else
                                    resultData.setLineFive(result_data.optString(fieldsArr.indexOf("linefive")));
                            } catch (Exception e) {

                            }

                            resultData.setLineFiveColor(result_data.optString(fieldsArr.indexOf("linefivecolor")));
                            resultData.setNewAdd(result_data.optString(fieldsArr.indexOf("newadd")));
                            resultData.setPhotoCount(result_data.optString(fieldsArr.indexOf("photocnt")));
                            resultData.setNewAddColor(result_data.optString(fieldsArr.indexOf("newaddcolor")));
                            resultData.setPSeparator(result_data.optString(fieldsArr.indexOf("p_separator")));
                            resultData.setWpUrl(result_data.optString(fieldsArr.indexOf("wpurl")));
                            resultData.setRfqLink(result_data.optString(fieldsArr.indexOf("rfqlink")));
                            resultData.setCompName(result_data.optString(fieldsArr.indexOf("compName")));
                            resultData.setPid(result_data.optString(fieldsArr.indexOf("pid")));
                            resultData.setCompanyName(result_data.optString(fieldsArr.indexOf("compName")));
                            resultData.setAskMobile(result_data.optString(fieldsArr.indexOf("ask_mobile")));
                            resultData.setPdesc(result_data.optString(fieldsArr.indexOf("pdesc")));
                            resultData.setPdescText(result_data.optString(fieldsArr.indexOf("pdesc_text")));
                            resultData.setSpecs(result_data.optString(fieldsArr.indexOf("specs")));
                            resultData.setSmsEmailLink(result_data.optString(fieldsArr.indexOf("smsemaillink")));
                            resultData.setCid(result_data.optString(fieldsArr.indexOf("cid")));
                            resultData.setIsFollowing(result_data.optString(fieldsArr.indexOf("isFollowing")));
                            try {
                                resultData.setNoPrice(result_data.optString(fieldsArr.indexOf("noprice")));
                            } catch (Exception e) {

                            }
                            resultData.setDisBold(result_data.optString(fieldsArr.indexOf("disbold")));
                            // The vertical name must be set before the vertical lookup below,
                            // because that lookup uses getVerticalName() as its key.
                            resultData.setVerticalName(result_data.optString(fieldsArr.indexOf("vertical_name")));
                            resultData.setPeOffer(result_data.optString(fieldsArr.indexOf("pe_offer")));

                            try {
                                // pharmacy_data is a top-level response value, so it is converted
                                // again for every product with a new Gson. Each row gets its own
                                // ActionButton built from the same JSON.
                                if (responseObj != null && responseObj.optJSONObject("pharmacy_data") != null)
                                    resultData.setPharmacyData(new Gson().fromJson(responseObj.optJSONObject("pharmacy_data").toString(), ActionButton.class));
                            } catch (Exception e) {

                            }

                            // The vertical column is an object keyed by vertical name. Only the
                            // entry matching this row's vertical_name is used, and its "actionurl"
                            // array becomes the row's action buttons. If that entry has no
                            // actionurl array, the length call below throws, and the outer catch
                            // ends the whole snippet.
                            if (result_data.opt(fieldsArr.indexOf("vertical")) != null && result_data.opt(fieldsArr.indexOf("vertical")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("vertical")) != null && result_data.optJSONObject(fieldsArr.indexOf("vertical")).optJSONObject(resultData.getVerticalName()) != null) {
                                JSONArray actionobj = result_data.optJSONObject(fieldsArr.indexOf("vertical")).optJSONObject(resultData.getVerticalName()).optJSONArray("actionurl");
                                ArrayList<SearchParam> srcArr = new ArrayList<>();
                                for (int q = 0; q < actionobj.length(); q++) {
                                    JSONObject passObj = actionobj.optJSONObject(q);
                                    SearchParam srcBean = new SearchParam();
                                    // Button text and URL default to "" when absent, so every
                                    // SearchParam has non-null strings for both.
                                    srcBean.setKey(passObj.optString("button_text", ""));
                                    srcBean.setValue(passObj.optString("button_url", ""));
                                    // Values are set only when "val" is a non-empty array.
                                    // Otherwise the SearchParam keeps whatever its default is.
                                    if (passObj.optJSONArray("val") != null && passObj.optJSONArray("val").length() > 0) {
                                        ArrayList<String> templtValList = new ArrayList<>();
                                        for (int r = 0; r < passObj.optJSONArray("val").length(); r++) {
                                            templtValList.add(passObj.optJSONArray("val").optString(r));
                                        }
                                        srcBean.setOptions(templtValList);
                                    }
                                    srcArr.add(srcBean);
                                }
                                resultData.setActionUrls(srcArr);
                            }

                            // viewchange is an array of ints. Elements that are not numeric become
                            // 0 through optInt, and the list is set only when the column is an
                            // array.
                            if (result_data.optJSONArray(fieldsArr.indexOf("viewchange")) != null) {
                                ArrayList<Integer> listInt = new ArrayList<Integer>();
                                for (int i5 = 0; i5 < result_data.optJSONArray(fieldsArr.indexOf("viewchange")).length(); i5++) {
                                    listInt.add(result_data.optJSONArray(fieldsArr.indexOf("viewchange")).optInt(i5));
                                }
                                resultData.setViewChange(listInt);
                            }

                            // dimages is copied element by element as strings. A missing or
                            // non-array column leaves the field unset.
                            if (result_data.optJSONArray(fieldsArr.indexOf("dimages")) != null) {
                                ArrayList<String> listStr = new ArrayList<String>();
                                for (int i5 = 0; i5 < result_data.optJSONArray(fieldsArr.indexOf("dimages")).length(); i5++) {
                                    listStr.add(result_data.optJSONArray(fieldsArr.indexOf("dimages")).optString(i5));
                                }
                                resultData.setDImages(listStr);
                            }

                            // vertical_data is kept in two forms: beans converted with Gson for
                            // typed access, and the raw JSONArray passed alongside them.
                            if (result_data.optJSONArray(fieldsArr.indexOf("vertical_data")) != null) {
                                try {
                                    Gson verticalMap = new Gson();
                                    JSONArray verticalArray = result_data.optJSONArray(fieldsArr.indexOf("vertical_data"));
                                    // The length check is what decides here. An empty array sets
                                    // neither form, so callers see null rather than an empty list.
                                    if (verticalArray != null && !verticalArray.toString().isEmpty() && verticalArray.length() > 0) {
                                        ArrayList<VerticalDataBean> verticalDataBeans = new ArrayList<>();
                                        for (int v = 0; v < verticalArray.length(); v++) {
                                            // A non-object element makes optJSONObject return
                                            // null, and the toString call then throws. The local
                                            // catch prints the trace and leaves both vertical
                                            // fields unset, while the rest of the row continues.
                                            VerticalDataBean bean = verticalMap.fromJson(verticalArray.optJSONObject(v).toString(), VerticalDataBean.class);
                                            if (bean != null)
                                                verticalDataBeans.add(bean);
                                        }
                                        resultData.setVerticalData(verticalDataBeans);
                                        resultData.setVerticalDataArray(verticalArray);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            resultData.setTotJdReviews(result_data.optString(fieldsArr.indexOf("totJdReviews")));
                            // catalogue is read only when the column is an object. Each of its
                            // sub-lists below is set only when present as a non-empty array, so an
                            // empty "dn" leaves getDn() at its default rather than an empty list.
                            if (result_data.opt(fieldsArr.indexOf("catalogue")) != null && result_data.opt(fieldsArr.indexOf("catalogue")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("catalogue")) != null) {
                                JSONObject detailObj1 = result_data.optJSONObject(fieldsArr.indexOf("catalogue"));

                                CatalogueInfo catalogueInfo = new CatalogueInfo();
                                if (detailObj1.has("dn") && detailObj1.get("dn") instanceof JSONArray && detailObj1.optJSONArray("dn") != null && detailObj1.optJSONArray("dn").length() > 0) {
                                    ArrayList<String> dnList = new ArrayList<>();
                                    for (int r = 0; r < detailObj1.optJSONArray("dn").length(); r++) {
                                        dnList.add(detailObj1.optJSONArray("dn").optString(r));
                                    }

                                    catalogueInfo.setDn(dnList);
                                }

                                if (detailObj1.has("thumbnails") && detailObj1.get("thumbnails") instanceof JSONArray && detailObj1.optJSONArray("thumbnails") != null && detailObj1.optJSONArray("thumbnails").length() > 0) {
                                    ArrayList<String> thumbList = new ArrayList<>();
                                    for (int r = 0; r < detailObj1.optJSONArray("thumbnails").length(); r++) {
                                        thumbList.add(detailObj1.optJSONArray("thumbnails").optString(r));
                                    }

                                    catalogueInfo.setThumbnails(thumbList);
                                }

                                // Every "res" string is wrapped in its own CatalogueItem, so
                                // result i of the list matches res[i] of the server's array.
                                if (detailObj1.has("res") && detailObj1.get("res") instanceof JSONArray && detailObj1.optJSONArray("res") != null && detailObj1.optJSONArray("res").length() > 0) {
                                    ArrayList<CatalogueItem> catalogueItemList = new ArrayList<>();
                                    for (int r = 0; r < detailObj1.optJSONArray("res").length(); r++) {
                                        CatalogueItem catalogueItem = new CatalogueItem();
                                        catalogueItem.setRes(detailObj1.optJSONArray("res").optString(r));
                                        catalogueItemList.add(catalogueItem);
                                    }
                                    catalogueInfo.setResults(catalogueItemList);
                                }

                                // The catalogue total falls back to 0 when "tot" is missing or not
                                // a number.
                                catalogueInfo.setTotal(detailObj1.optInt("tot", 0));

                                resultData.setCatalogue(catalogueInfo);
                            }
                            // attr_data's generic node keys are mapped onto a SearchPageModel:
                            // node1 to category id, node2 to category name, node1font to label and
                            // node2font to hint. strikeprice goes straight onto the result row
                            // instead.
                            if (result_data.opt(fieldsArr.indexOf("attr_data")) != null && result_data.opt(fieldsArr.indexOf("attr_data")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("attr_data")) != null) {
                                JSONObject atrObj = result_data.optJSONObject(fieldsArr.indexOf("attr_data"));
                                SearchPageModel spm = new SearchPageModel();
                                spm.setCategoryId(atrObj.optString("node1", ""));
                                spm.setCategoryName(atrObj.optString("node2", ""));
                                resultData.setStrikePrice(atrObj.optString("strikeprice", ""));
                                spm.setLabel(atrObj.optString("node1font", ""));
                                spm.setHint(atrObj.optString("node2font", ""));
                                // node1color becomes a PageMeta whose value is the "colour"
                                // string. Its "img" entry is passed to notifyUpdate, falling back
                                // to "0" when absent.
                                if (atrObj.optJSONObject("node1color") != null) {
                                    PageMeta pm = new PageMeta();
                                    pm.setValue(atrObj.optJSONObject("node1color").optString("colour", ""));
                                    pm.notifyUpdate(atrObj.optJSONObject("node1color").optString("img", "0"));
                                    spm.setPageMeta(pm);
                                }

                                try {
                                    JSONArray img_url_array = atrObj.optJSONArray("node3");
                                    if (img_url_array != null && img_url_array.length() > 0) {
                                        for (int b = 0; b < img_url_array.length(); b++) {
                                            if (b == 0)
                                                spm.setSubtitle(img_url_array.optString(b));
                                            else if (b == 1)
                                                spm.setIconUrl(img_url_array.optString(b));
                                            else if (b == 2)
                                                spm.setHeaderText(img_url_array.optString(b));
                                            else if (b == 3)
                                                spm.setFooter(img_url_array.optString(b));
                                        }

                                    }
                                } catch (Exception e) {

                                }


                                // The model is attached even if node3 failed, because that step
                                // has its own catch.
                                resultData.setAttrData(spm);
                            }

                            try {
                                // vid_node can arrive as an object or as an array. This block
                                // handles the object form.
                                if (result_data.optJSONObject(fieldsArr.indexOf("vid_node")) != null) {
                                    JSONObject videoObj = result_data.optJSONObject(fieldsArr.indexOf("vid_node"));
                                    if (videoObj != null) {
                                        VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(videoObj.toString(), VideoItem.class);
                                        resultData.setVidNode(videoItem);
                                    }
                                }
                            } catch (Exception e) {

                            }


                            try {
                                // This block handles the array form and uses only its first
                                // element. Both blocks always run, but a single value is either an
                                // object or an array, so at most one of them sets the video.
                                if (result_data.optJSONArray(fieldsArr.indexOf("vid_node")) != null) {
                                    JSONObject videoObj = result_data.optJSONArray(fieldsArr.indexOf("vid_node")).optJSONObject(0);
                                    if (videoObj != null) {
                                        VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(videoObj.toString(), VideoItem.class);
                                        resultData.setVidNode(videoItem);
                                    }
                                }
                            } catch (Exception e) {

                            }

                            // favflag is read as an int, so a missing value gives 0.
                            resultData.setFavFlag(result_data.optInt(fieldsArr.indexOf("favflag")));
                            resultData.setPriceRange(result_data.optString(fieldsArr.indexOf("pricerange")));
                            resultData.setDiscountOffer(result_data.optString(fieldsArr.indexOf("discount_Offer")));
                            resultData.setJadooPic(result_data.optString(fieldsArr.indexOf("Jadoopic")));


                            // The "an" object uses one-letter keys: t, m, l and v fill the
                            // ActionInfo's title, message, label and value, each defaulting to "".
                            if (result_data.opt(fieldsArr.indexOf("an")) != null && result_data.opt(fieldsArr.indexOf("an")) instanceof JSONObject && result_data.optJSONObject(fieldsArr.indexOf("an")) != null) {
                                ActionInfo actionInfo = new ActionInfo();
                                JSONObject actionObj = result_data.optJSONObject(fieldsArr.indexOf("an"));
                                actionInfo.setTitle(actionObj.optString("t", ""));
                                actionInfo.setMessage(actionObj.optString("m", ""));
                                actionInfo.setLabel(actionObj.optString("l", ""));
                                actionInfo.setValue(actionObj.optString("v", ""));
                                resultData.setActionInfo(actionInfo);
                            }

                            try {
                                // The specs column was already stored as text above. optString on
                                // an array yields its JSON text. When it is an array of objects,
                                // it is also converted here into a typed list.
                                if (result_data.optJSONArray(fieldsArr.indexOf("specs")) != null && result_data.optJSONArray(fieldsArr.indexOf("specs")).length() > 0) {
                                    JSONArray specsArray = result_data.optJSONArray(fieldsArr.indexOf("specs"));
                                    List<ProductResultPageSpecsList> specsList = new ArrayList<>();
                                    for (int y = 0; y < specsArray.length(); y++) {
                                        JSONObject specObj = specsArray.optJSONObject(y);
                                        // Elements that are not objects are skipped. The list is
                                        // attached only if at least one spec was converted.
                                        if (specObj != null)
                                            specsList.add(VectorApp.getInstance().formParams.fromJson(specObj.toString(), ProductResultPageSpecsList.class));
                                    }

                                    if (specsList.size() > 0)
                                        resultData.setSpecsList(specsList);
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (result_data.optJSONArray(fieldsArr.indexOf("tab_details")) != null && result_data.optJSONArray(fieldsArr.indexOf("tab_details")).length() > 0) {
                                    JSONArray tabsArray = result_data.optJSONArray(fieldsArr.indexOf("tab_details"));
                                    ArrayList<String> tabtypeList = new ArrayList<>();
                                    for (int t = 0; t < tabsArray.length(); t++) {
                                        String tabtype = tabsArray.getString(t);

                                        // Blank or whitespace-only tab names are dropped. The list
                                        // is attached only if something remains, so an array of
                                        // blanks leaves tab details unset.
                                        if (tabtype != null && tabtype.trim().length() > 0)
                                            tabtypeList.add(tabtype);
                                    }

                                    if (tabtypeList.size() > 0)
                                        resultData.setTabDetails(tabtypeList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (result_data.optJSONArray(fieldsArr.indexOf("carryforward")) != null && result_data.optJSONArray(fieldsArr.indexOf("carryforward")).length() > 0) {
                                    JSONArray cfArray = result_data.optJSONArray(fieldsArr.indexOf("carryforward"));
                                    ArrayList<String> cfList = new ArrayList<>();
                                    for (int q = 0; q < cfArray.length(); q++) {
                                        String cfs = cfArray.getString(q);

                                        // carryforward follows the same rule as tab_details:
                                        // blanks are dropped, and nothing is set when none remain.
                                        if (cfs != null && cfs.trim().length() > 0)
                                            cfList.add(cfs);
                                    }

                                    if (cfList.size() > 0)
                                        resultData.setCarryForward(cfList);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (result_data.optJSONObject(fieldsArr.indexOf("event_data")) != null) {
                                    // event_data is kept as its JSON text, not as a parsed object.
                                    resultData.setEventData(result_data.optJSONObject(fieldsArr.indexOf("event_data")).toString());
                                }
                            } catch (Exception e) {

                            }

                            resultData.setShareUrl(result_data.optString(fieldsArr.indexOf("sharedt_url")));

                            // Each tag element is converted into a ResultTag, in server order. The
                            // array is also written to the debug log before conversion.
                            if (responseObj != null && result_data.optJSONArray(fieldsArr.indexOf("tag")) != null) {
                                AppLogger2.logMessage("tag response " + result_data.optJSONArray(fieldsArr.indexOf("tag")));
                                ArrayList<ResultTag> resultTags = new ArrayList<>();
                                for (int it = 0; it < result_data.optJSONArray(fieldsArr.indexOf("tag")).length(); it++) {
                                    ResultTag resultTag = VectorApp.getInstance().formParams.fromJson(result_data.optJSONArray(fieldsArr.indexOf("tag")).optJSONObject(it).toString(), ResultTag.class);
                                    resultTags.add(resultTag);
                                }
                                resultData.setTags(resultTags);
                            }
                            // bus_type_tag and spTag are single objects, each converted into one
                            // ResultTag rather than a list.
                            if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("bus_type_tag")) != null) {
                                AppLogger2.logMessage("tag response business" + result_data.optJSONObject(fieldsArr.indexOf("bus_type_tag")));
                                ResultTag resultTags = VectorApp.getInstance().formParams.fromJson(result_data.optJSONObject(fieldsArr.indexOf("bus_type_tag")).toString(), ResultTag.class);
                                resultData.setBusTypeTag(resultTags);
                            }

                            if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("spTag")) != null) {
                                ResultTag resultTags = VectorApp.getInstance().formParams.fromJson(result_data.optJSONObject(fieldsArr.indexOf("spTag")).toString(), ResultTag.class);
                                resultData.setSpTag(resultTags);
                            }

                            // TxnButtons is read from the top level of the response. Every product
                            // in the snippet therefore gets its own converted copy of the same
                            // button list.
                            if (responseObj != null && responseObj.optJSONArray("TxnButtons") != null) {
                                AppLogger2.logMessage("TxnButtons response " + responseObj.optJSONArray("TxnButtons"));
                                ArrayList<TxtButtonData> notificationList = new ArrayList<>();
                                // An empty TxnButtons array leaves the row's buttons unset rather
                                // than setting an empty list.
                                if (responseObj.optJSONArray("TxnButtons").length() > 0) {
                                    for (int it = 0; it < responseObj.optJSONArray("TxnButtons").length(); it++) {
                                        TxtButtonData txtButtonData = VectorApp.getInstance().formParams.fromJson(responseObj.optJSONArray("TxnButtons").optJSONObject(it).toString(), TxtButtonData.class);
                                        notificationList.add(txtButtonData);
                                    }
                                    resultData.setTxnButtons(notificationList);
                                }
                            }

                            // optString returns "" rather than null for a missing key. So in
                            // practice this test only checks that a bd_params object is present,
                            // and cmp_params may then be stored as "".
                            if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")) != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params") != null) {
                                resultData.setCmpParams(result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params"));
                            }

                            try {
                                // infoarr entries become ResultHighlight objects. Any failure is
                                // logged through JdMartUtils and leaves the highlights unset,
                                // without stopping the row.
                                if (responseObj != null && result_data.optJSONArray(fieldsArr.indexOf("infoarr")) != null) {
                                    ArrayList<ResultHighlight> resultHighlights = new ArrayList<>();
                                    for (int in = 0; in < result_data.optJSONArray(fieldsArr.indexOf("infoarr")).length(); in++) {
                                        ResultHighlight info = VectorApp.getInstance().formParams.fromJson(result_data.optJSONArray(fieldsArr.indexOf("infoarr")).optJSONObject(in).toString(), ResultHighlight.class);
                                        resultHighlights.add(info);
                                    }
                                    resultData.setInfoArr(resultHighlights);
                                }
                            } catch (Exception e) {
                                JdMartUtils.log("business tag exception=>" + e.getMessage());
                            }


                            try {
                                if (responseObj != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")) != null && result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params") != null) {
                                    resultData.setCmpParams(result_data.optJSONObject(fieldsArr.indexOf("bd_params")).optString("cmp_params"));
                                }
                            } catch (Exception e) {

                            }
                        }

                        // The row is appended whether or not it passed the docid check. filledList
                        // therefore always has exactly one entry per product in the array.
                        filledList.add(resultData);

                        i++;

                    }

                    // The wrapper receives the filled list only after the loop ends. An exception
                    // inside the loop skips both this step and the add below.
                    bdata.setProducts(filledList);
                    // One snippet key adds at most one entry to sponsoredList. A caller that
                    // parses several keys gets one wrapper per key, in call order.
                    sponsoredList.add(bdata);
                }
            }
        } catch (Exception e) {

        }
    }


    /*
     * Routes users from search, voice, hotkey and booking actions to the right screen. Static helpers
     * open the filter fragment with a fixed set of bundle keys, reorder the stored hotkey history,
     * decide how a movie booking link is opened, and append city, country and user parameters to a
     * URL. Instance helpers use the activity field or an activity argument to start a movie-filter
     * search, dispatch a voice-search answer, or switch the running location. Shared preferences hold
     * the state they share: country, city, area, state and user details are read on every call.
     * applyLocationChange writes that state before relaunching the home screen, so later calls see the
     * new location.
     */

    /**
     * runSearch reads preferences and opens screens through the activity field rather than a
     * parameter, unlike the other instance methods, which take their activity as an argument.
     */



    /**
     * Runtime permission checks exist only from API 23; below that, permissions are granted at
     * install, so the method returns true without checking. The fragment must be attached, because
     * its activity performs the check.
     */
    public static boolean hasPermission(Fragment mFragment, String s) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = mFragment.getActivity().checkSelfPermission(s);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;

    }





    /**
     * Opens the filter page as a fragment screen, passing a blank JSONObject as extra data. The
     * searchtype key is added only for B2B searches, so for other searches it is absent rather
     * than empty; frmMap is always true here.
     */
    public static void openFilter(Activity activity, String vid, String filterType, String vmapList, String search,
                                  String city, String area, int Level, boolean isb2b, String parentid) {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("VID", vid);
        bundle.putString("FILTER_ID", filterType);
        bundle.putString("VMAPID", vmapList);
        bundle.putString("SEARCH", search);
        bundle.putInt("LEVEL", Level);
        bundle.putBoolean("isB2B", isb2b);
        if (isb2b) {
            bundle.putString("searchtype", "b2b");
        }
        bundle.putString("ncatid", parentid);
        bundle.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragmentScreen(activity, filterPageFragment, bundle, "filter", new JSONObject());
    }






    /**
     * Keeps a most-recent-first list of hotkey texts in preferences under HOTKEY_CLICK_COUNT plus
     * extraString, so each extraString value gets its own list. Any parse or storage error is
     * swallowed and leaves the stored value unchanged.
     */
    public static void recordHotkeyClick(String hotkeyText, String extraString) {

        String savedPreviousStringHotkey = PrefUtil.getStringDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, "").trim();
        JSONArray mHotkeysclickdata;
        try {
            // The trimmed copy only decides whether anything is saved; the untrimmed string is
            // what gets parsed. When nothing is saved, an empty array is written and the clicked
            // hotkey is not recorded, so the first click stores [] and the second stores [hotkey].
            if (savedPreviousStringHotkey.length() > 0) {
                mHotkeysclickdata = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, ""));

                if (mHotkeysclickdata.length() > 0) {
                    // the clicked hotkey moves to the front, the rest keep their order
                    JSONArray tempArray = new JSONArray();
                    // Example: with stored [b, a, c], a click on a gives [a, b, c], and a click on
                    // d gives [d, b, a, c]. A new text grows the list by one, and the clicked text
                    // never appears twice.
                    tempArray.put(0, hotkeyText);
                    for (int i = 0; i < mHotkeysclickdata.length(); i++) {
                        String currentHotkey = mHotkeysclickdata.optString(i);
                        if (currentHotkey != null && currentHotkey.equals(hotkeyText)) {
                            //do nothing, remove the element
                        } else {
                            // Putting at the current length appends, so the other entries keep
                            // their relative order.
                            tempArray.put(tempArray.length(), currentHotkey);
                        }
                    }
                    PrefUtil.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, tempArray.toString());
                } else {
                    // A saved but empty array, such as the text [], starts a fresh list holding
                    // just the clicked hotkey.
                    mHotkeysclickdata = new JSONArray();
                    mHotkeysclickdata.put(hotkeyText);
                    PrefUtil.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, mHotkeysclickdata.toString());

                }

            } else {
                mHotkeysclickdata = new JSONArray();
                PrefUtil.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, mHotkeysclickdata.toString());
            }
        } catch (Exception e) {
        }

    }




    /**
     * Chooses a country code from the running country, which defaults to in. It then opens the
     * movie filter with the search text, level 1, the stored city and detected area, the whole
     * search JSON as a string, and cat_id.
     */
    private void runSearch(JSONObject searchJson, String cat_id) {
        String country;
        // The comparison ignores case, so IN or In also select 97; every other country selects
        // 106.
        if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
            country = "97";
        } else {
            country = "106";
        }
        HomepageUtils.openMovieFilter(activity, country, (searchJson.optString("search")), "1", "", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""), false, searchJson.toString(), cat_id);
    }






    /**
     * Picks how a movie booking opens. A non-blank booking link URL is handled first and always
     * returns; only a null link or a blank URL reaches the vendor switch below. Every exception in
     * either part is swallowed, so a failure leaves the user on the current screen.
     */
    public static void openBooking(Activity activity, ResultPageData resultPageData, BookingLink bookingLink,
                                        String moviename, String currtime, String categoryid) {
        if (bookingLink != null) {
            try {
                if (bookingLink.getUrl() != null && bookingLink.getUrl().trim().length() > 0) {
                    String url = bookingLink.getUrl();
                    // Parsed once for the host test; url is kept as a separate variable because
                    // the rebuild step below may replace it.
                    Uri link = Uri.parse(url);

                    // The checks run in a fixed order. Movie info shows a dialog instead of
                    // booking. Next, an unverified result opens the raw link. Only after both does
                    // the host and login logic apply.
                    if (bookingLink.getMovieInfo() != null) {
                        DialogManager.showMovieInfoDialog(activity,bookingLink);
                        return;
                    }

                    if (!resultPageData.isVerified()) {
                        HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                        return;
                    }

                    // The query rebuild is reached only when the running country is in and the
                    // link host contains one of the two cinema host names. For other hosts, the
                    // raw URL opens once the profile is complete.
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")
                            && link != null && link.getHost() != null && (link.getHost().contains("inoxmovies") || link.getHost().contains("cinepolisindia"))) {
                        if (HomepageUtils.isUserProfileComplete()) {
                            // A direct booking URL is opened as is; the https test sends secure
                            // links to the external opener and others to a custom tab. Otherwise
                            // url stays as the booking URL and control falls through to the
                            // rebuild below.
                            if (AnalyticsTracker.getInstance().isDirectBookingUrl(url)) {
                                if (bookingLink.getUrl().contains("https")) {
                                    HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                                } else {
                                    HomepageUtils.openInCustomTab(activity,bookingLink.getUrl());

                                }
                                return;
                            } else {

                                url = bookingLink.getUrl();
                            }
                        } else {
                            // An incomplete profile sends the user to login with calledFrom
                            // movie_book and request code 108, so the result returns to the
                            // calling activity; the booking itself is not resumed here.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            JSONObject jsonobject = new JSONObject();
                            try {
                                jsonobject.put("calledFrom", "movie_book");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("VERIFICATIONOBJ", jsonobject.toString());
                            activity.startActivityForResult(intent, 108);
                            return;
                        }
                    } else if (HomepageUtils.isUserProfileComplete()) {

                        HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                        return;
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject jsonobject = new JSONObject();
                        try {
                            jsonobject.put("calledFrom", "movie_book");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonobject.toString());
                        activity.startActivityForResult(intent, 108);

                        return;
                    }
                    // rebuild the booking link with the user's number, name and e-mail appended to its query
                    try {
                        // Query parameters go into a LinkedHashMap so their order is kept. Putting
                        // an Mb, Nm or Em key that already exists replaces its value in its
                        // original position instead of adding a copy. Example: query a=1&Nm=x
                        // becomes a=1&Nm=<stored name>&Mb=<number>&Em=<mail>.
                        Uri uriObj = Uri.parse(url);
                        String host = uriObj.getHost();
                        String protocol = uriObj.getScheme();
                        uriObj.getLastPathSegment();
                        String path = uriObj.getPath();
                        String qury = uriObj.getEncodedQuery();
                        Map<String, String> mappingValues = new LinkedHashMap<String, String>();
                        StringBuilder builder = new StringBuilder();
                        int i = 0;
                        builder.append(protocol);
                        builder.append("://");
                        builder.append(host);
                        if (path == null || !path.startsWith("/")) builder.append("/");
                        builder.append(path);
                        builder.append("?");
                        if (qury != null) {
                            for (String parameter : qury.split("&")) {
                                // A parameter without = gives index -1, so substring throws; the
                                // catch below then leaves url as the unmodified booking URL.
                                int idx = parameter.indexOf("=");
                                String key = URLDecoder.decode(
                                        parameter.substring(0, idx), "UTF-8").trim();
                                String value = URLDecoder.decode(
                                        parameter.substring(idx + 1).trim(), "UTF-8");
                                mappingValues.put(key, value);
                            }
                        }
                        mappingValues.put("Mb", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        mappingValues.put("Nm", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                        mappingValues.put("Em", PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.KEY_JD_USER_MAILID, ""));

                        for (Map.Entry<String, String> entry : mappingValues.entrySet()) {
                            // The counter puts & only between entries, so the output has no
                            // leading or trailing separator.
                            if (i == 0) {

                                builder.append(Uri.encode(entry.getKey()));
                                builder.append("=");
                                builder.append(Uri.encode(entry.getValue()));
                            } else {
                                builder.append("&");
                                builder.append(Uri.encode(entry.getKey()));
                                builder.append("=");
                                builder.append(Uri.encode(entry.getValue()));

                            }
                            i++;

                        }

                        url = builder.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This follows the same opener rule as the direct case: a url containing https
                    // goes to the external opener, anything else to a custom tab.
                    if (url.contains("https")) {
                        HomepageUtils.openPaytmOrBrowser(activity,url);
                    } else {
                        HomepageUtils.openInCustomTab(activity,url);

                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
        try {

            // Vendor codes are compared ignoring case. A null vendor throws, and the outer catch
            // swallows it, so nothing opens.
            if (resultPageData.getBookingVendor().equalsIgnoreCase("pvr")) {

                // The seat selection screen gets the schedule id from the booking link, plus the
                // city, theater, source, movie name and a fixed boolean flag.
                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", resultPageData.getCity());
                intent.putExtra("MOVIE_SCHEDULE_ID", bookingLink.getScheduleId());
                intent.putExtra("moviename", moviename);
                intent.putExtra("THEATER_NAME", resultPageData.getTheaterName());
                intent.putExtra("BOOK_SRC", resultPageData.getBookSource());
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            } else if (resultPageData.getBookingVendor().equalsIgnoreCase("bms")) {
                HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
            } else if (resultPageData.getBookingVendor().equalsIgnoreCase("inox")) {

                String url = bookingLink.getUrl();
                Uri link = Uri.parse(url);
                // Unlike the first branch, only one host name is accepted here; for any other host
                // this vendor opens nothing.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")
                        && link != null && link.getHost() != null && link.getHost().contains("inoxmovies")) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        if (AnalyticsTracker.getInstance().isDirectBookingUrl(url)) {

                            HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                        } else {

                            // Here the user's number, name and mail are concatenated onto the raw
                            // URL with &, unlike the map-based rebuild above, which replaces
                            // existing keys.
                            String url2 = bookingLink.getUrl() + "&Mb=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                            String finalurl = url2 + "&Nm=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                            finalurl = finalurl + "&Em=" + Uri.encode(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.KEY_JD_USER_MAILID, ""));
                            HomepageUtils.openPaytmOrBrowser(activity,finalurl);
                        }
                    } else {
                        // This login path starts a plain activity with NEW_TASK and passes the
                        // link and a boolean flag, so no result comes back to this activity.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JSONObject jsonobject = new JSONObject();
                        try {
                            jsonobject.put("link", bookingLink.getUrl());
                            jsonobject.put("inox", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonobject.toString());
                        activity.startActivity(intent);
                    }
                }
            } else {
                // Ticket flag 1 prefers the result's booking URL; without one, it builds a ticket
                // URL from the result title, the category id and currtime. Any other flag opens
                // the booking URL only if one is set.
                if (resultPageData.getTicketFlag() != null && resultPageData.getTicketFlag().trim().length() > 0 && resultPageData.getTicketFlag().trim().equals("1")) {

                    if (resultPageData.getBookingUrl() != null && resultPageData.getBookingUrl().trim().length() > 0) {
                        HomepageUtils.openPaytmOrBrowser(activity,resultPageData.getBookingUrl());
                        return;
                    }

                    HomepageUtils.openPaytmOrBrowser(activity,"https://ustouch.service.example/usa_api_write_new/26june2015/ticket.php?contractid=" + resultPageData.getTitle() + "&catid=" + categoryid + "&curtime=" + currtime);
                } else if (resultPageData.getBookingUrl() != null && resultPageData.getBookingUrl().trim().length() > 0) {
                    HomepageUtils.openPaytmOrBrowser(activity,resultPageData.getBookingUrl());
                }
            }

        } catch (Exception e) {
        }

    }






    /**
     * Records the voice answer as a search click, first setting fromvoiceearch to 1 so the tracker
     * receives the flag. A tracking failure is swallowed, and routing still runs.
     */
    private void handleVoiceSearch(Activity activity, JSONObject jsonObject, JSONArray optJSONArray, Bundle extras, String string, String cityText, String areaText, String deptcatid) {
        try {
            jsonObject.put("fromvoiceearch", "1");
            AnalyticsTracker.getInstance().trackSearchClick(jsonObject, HomepageUtils.categoryId, "auto_search", string, 0);
        } catch (Exception e) {
        }
        try {
            // A type 1010 answer with a URL is routed by its link only when the voice search
            // produced exactly one result. Otherwise, one result opens a result tab and any other
            // count opens the suggestion list.
            if (jsonObject.optInt("type", 0) == 1010 && jsonObject.optString("url", "").trim().length() > 0 && optJSONArray.length() == 1) {
                String redirectUrl = jsonObject.optString("url");
                Uri link = Uri.parse(redirectUrl);
                link.getPathSegments();
                // The URL tests use the lower-cased URL and require a parsed scheme. The streaming
                // path on either host goes to the online-movie opener, any other short-link URL
                // goes to the short-link handler, and the remaining matched path falls to the
                // header check.
                if (redirectUrl != null && link.getScheme() != null && (redirectUrl.toLowerCase(Locale.getDefault()).contains("www.service.example/streaming") || redirectUrl.toLowerCase(Locale.getDefault()).contains("www.service.example/entertainment") || redirectUrl.toLowerCase(Locale.getDefault()).contains("short.example"))) {
                    if (redirectUrl.toLowerCase(Locale.getDefault()).contains("www.service.example/streaming") || redirectUrl.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                        HomepageUtils.openMovieOnlineUrl(activity, redirectUrl);
                    } else if (redirectUrl.toLowerCase(Locale.getDefault()).contains("short.example")) {

                        AnalyticsTracker.getInstance().openShortLink(activity, redirectUrl);
                    } else {
                        try {
                            // When the answer's inheader object has non-blank search and type, the
                            // URL opens with those values. Otherwise, or if reading them throws,
                            // it opens in the internal webview with the disp text.
                            if (jsonObject.optJSONObject("inheader") != null && jsonObject.optJSONObject("inheader").optString("search", "").trim().length() > 0 && jsonObject.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                                HomepageUtils.openUrl(activity, jsonObject.optString("url"), jsonObject.optString("disp"), jsonObject.optJSONObject("inheader").optString("type", ""), jsonObject.optJSONObject("inheader").optString("search", ""));

                            } else {
                                HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                            }
                        } catch (Exception e) {

                            HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                        }
                    }
                } else {
                    try {
                        if (jsonObject.optJSONObject("inheader") != null && jsonObject.optJSONObject("inheader").optString("search", "").trim().length() > 0 && jsonObject.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                            HomepageUtils.openUrl(activity, jsonObject.optString("url"), jsonObject.optString("disp"), jsonObject.optJSONObject("inheader").optString("type", ""), jsonObject.optJSONObject("inheader").optString("search", ""));

                        } else {
                            HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                        }
                    } catch (Exception e) {
                        HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                    }
                }
            } else if (optJSONArray.length() == 1) {
                // tabtype defaults to AutoSuggest.MODE_2 and moduletype to empty when the answer
                // lacks them.
                HomepageUtils.openTabWithUserQuery(activity, optJSONArray, string, cityText, areaText, deptcatid, jsonObject.optInt("tabtype", AutoSuggest.MODE_2), jsonObject.optString("moduletype", ""));
            } else {
                // Zero or several results are wrapped as {results: [...]} and handed to the
                // suggestion screen, together with the spoken text from the searchtext extra.
                JSONObject data = new JSONObject();
                data.put("results", optJSONArray);
                Intent intent = new Intent(activity, AutoSuggest.class);
                intent.putExtra("voicedata", data.toString());
                intent.putExtra("voicetext", extras.getString("searchtext"));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
            }
        } catch (Exception e) {
        }
    }





    /**
     * Saves a new location from data into preferences and relaunches the home screen; nothing
     * happens when data is null. Depending on the caller, answerData is forwarded either as an
     * intent extra or to the voice handler.
     */
    private void applyLocationChange(final Activity activity, final JSONObject data, final JSONObject answerData) {

        if (data != null) {
            if (activity != null && activity instanceof HomeActivity) {
                String area = data.optString("area");
                String city = data.optString("city");
                String mobicode = data.optString("mobicode");
                String state = data.optString("state");
                answerData.optInt("type", 0);
                // mobicode is stored as is, then ae is rewritten to uae and ind to in, ignoring
                // case. For example, IND ends up stored as in, and any other code stays unchanged.
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", mobicode);
                if (mobicode != null && mobicode.equalsIgnoreCase("ae")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
                }
                if (mobicode != null && mobicode.equalsIgnoreCase("ind")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "in");
                }
                // Both the running and the user copies of area, city and state are written, so
                // screens reading either set see the new location.
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
                // Preferences are written before the home intent is built, so the country check
                // below and the relaunched home screen read the new values.
                notifyCityRestart();
                Intent homeIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // Any country other than in, compared ignoring case, causes handleActivityAction
                // to be called with en before the home screen starts.
                if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {

                    HomepageUtils.handleActivityAction("en",activity);

                }
                homeIntent.putExtra("countrychange", true);
                homeIntent.putExtra("removefragment", true);
                // Only the home-screen caller passes the answer as resultJson; the other branch
                // hands it to the voice handler instead.
                homeIntent.putExtra("resultJson", answerData.toString());
                activity.startActivity(homeIntent);
                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);


            } else {
                // Same preference writes as the branch above, for callers that are not the home
                // screen.
                String area = data.optString("area");
                String city = data.optString("city");
                String mobicode = data.optString("mobicode");
                String state = data.optString("state");
                answerData.optInt("type", 0);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", mobicode);
                if (mobicode != null && mobicode.equalsIgnoreCase("ae")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
                }
                if (mobicode != null && mobicode.equalsIgnoreCase("ind")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "in");
                }
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
                notifyCityRestart();
                Intent homeIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {

                    HomepageUtils.handleActivityAction("en",activity);

                }
                homeIntent.putExtra("countrychange", true);
                homeIntent.putExtra("removefragment", true);
                activity.startActivity(homeIntent);
                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
                // After home starts, the answer is replayed through the voice handler with empty
                // strings, and this activity is finished so going back does not return to it.
                HomepageUtils.handleVoiceSearch(activity, answerData, "", "", "");
                activity.finish();
            }
        }
    }





    /**
     * Builds the same bundle as openFilter, except that frmhotkey is also set to true.
     */
    public static void openHotkeyFilter(Activity activity, String vid, String filterType, String vmapList, String search, String city, String area, int Level, boolean isb2b, String parentid) {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("VID", vid);
        bundle.putString("FILTER_ID", filterType);
        bundle.putString("VMAPID", vmapList);
        bundle.putString("SEARCH", search);
        bundle.putInt("LEVEL", Level);
        bundle.putBoolean("isB2B", isb2b);
        if (isb2b) {
            bundle.putString("searchtype", "b2b");
        }
        bundle.putString("ncatid", parentid);

        bundle.putBoolean("frmMap", true);
        bundle.putBoolean("frmhotkey", true);
        VectorApp.getInstance().openFragmentScreen(activity, filterPageFragment, bundle, "filter", new JSONObject());

    }





    /**
     * Appends the area suffix, the encoded running city, the dial code for the running country and
     * the user name, then returns the same builder for chaining. The name falls back to User when
     * it is null or empty.
     */
    public static StringBuilder appendQueryParams(StringBuilder urlBuilder, boolean append) {
        {
            urlBuilder.append(HomepageUtils.areaSuffix);
            urlBuilder.append("&city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));

            String countryCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));

            urlBuilder.append("&isdcode=" + countryCode);

            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
            if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
                urlBuilder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
            } else {
                urlBuilder.append("&name=User");
            }
            // This country test reads through getString2 rather than with an in default. For in,
            // concode is added and append is ignored; other countries add scode and ccode only
            // when append is true. Example: country uae with append true adds &scode=<running
            // state>&ccode=uae.
            if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {

                urlBuilder.append("&concode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));

            } else if (append) {
                urlBuilder.append("&scode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));

                urlBuilder.append("&ccode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", ""));
            }

        }
        return urlBuilder;
    }


    /*
     * Collects static and instance helpers used from result and listing screens. formatTimeAgo turns
     * an epoch-seconds timestamp into short relative text for recent times, or an absolute date and
     * time for anything a day old or more. sendCallLead reads the comma-separated numbers from a call
     * request's ActionInfo and tags each one with a number type. A single number is dialled at once,
     * logged to analytics, posted to the call API and, when asked, handed to the bdcall flow. Several
     * numbers are shown in a bottom sheet instead. launchMapResultPage builds the JSON for a map-style
     * result page, and requestContactsPermission asks for contact access when it is missing.
     */



    /**
     * Subtracts the timestamp from the current time, splits the gap into seconds, minutes, hours
     * and days, then tests the largest units first. Example: 90 minutes ago gives diff 5,400,000
     * ms, so seconds 0, minutes 30, hours 1 and days 0; years and months are near 0, so the hours
     * == 1 branch returns "1" plus an hour string resource. A null argument throws on unboxing
     * inside the try and the method returns empty text.
     */
    public static Spanned formatTimeAgo(Long dateTime) {
        String timeStr = "";

        try {
            // The timestamp is given in seconds
            Long dateTimeMs = dateTime * 1000L;
            Long currentTime = System.currentTimeMillis();

            // Milliseconds elapsed. A timestamp in the future makes this negative, so every unit
            // test below fails and the final fallback string is returned.
            Long diff = currentTime - dateTimeMs;

            // Seconds and minutes are taken modulo 60 and hours modulo 24, so each holds only its
            // own component; days is the whole number of days. The largest divisor, 86,400,000,
            // still fits in an int.
            Long seconds = diff / 1000 % 60;
            Long minutes = diff / (60 * 1000) % 60;
            Long hours = diff / (60 * 60 * 1000) % 24;
            Long days = diff / (24 * 60 * 60 * 1000);
            // Fractional months and years use average month and year lengths, so a gap of 400 days
            // gives about 13.1 months and about 1.095 years.
            Float months = days / 30.43685F;
            Float year = days / 365.2422F;

            // Every year value of 2 or more takes the same branch, so the cap at 3 bounds the
            // number without changing the output.
            if (year > 3f) {
                year = 3f;
            }

            // The absolute parts are read from a Calendar in the device's default time zone, not
            // from the elapsed difference.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dateTime * 1000L);
            String staticyear = String.valueOf(cal.get(Calendar.YEAR));
            String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            MonthNames mn = new MonthNames();
            // Calendar.MONTH is zero-based, so it indexes names directly, with January at 0.
            String monthstr = mn.names[cal.get(Calendar.MONTH)];
            String minut = String.valueOf(cal.get(Calendar.MINUTE));
            String statictime;
            // Pads the minute to two digits so 9 h 5 min shows as 9:05; the hour is not padded.
            if(cal.get(Calendar.MINUTE)<10){
                minut = "0"+String.valueOf(cal.get(Calendar.MINUTE));
            }
            // 24-hour clock text followed by a string resource, reused by every branch that shows
            // a date.
            statictime = cal.get(Calendar.HOUR_OF_DAY) + ":" + minut + " " + VectorApp.getInstance().getResources().getString(R.string.hrs);
            // Any year value of 1 or more adds the calendar year to the date. Values between 0 and
            // 1 fall through to the month checks.
            if (year == 1) {
                timeStr = timeStr + date + " " + monthstr + " • " + staticyear + " • " + statictime;
            } else if (year > 1 && year < 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + staticyear + " • " + statictime;
            }else if (year >= 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + staticyear + " • " + statictime;
            }else if (months == 1) {
                timeStr = timeStr + date + " " + monthstr + " • " + statictime;
            }else if (months > 1 && months < 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + statictime;
            }else if (months >= 2) {
                timeStr = timeStr + date + " " + monthstr + " • " + statictime;
            } else if (days == 1) {
                timeStr = timeStr + date + " " + monthstr + " • "+statictime;
            } else if (days > 1 && days < 2) {
                timeStr = timeStr + date + " " + monthstr + " • "+statictime;
            } else if (days >= 2) {
                timeStr = timeStr + date + " " + monthstr + " •"+" "+statictime;
            } else if (hours == 1) {
                timeStr = timeStr + hours + " "+VectorApp.getInstance().getResources().getString(R.string.hour) +" ";
            } else if (hours > 1 && hours < 2) {
                timeStr = timeStr + hours + " "+VectorApp.getInstance().getResources().getString(R.string.hour)+" ";
            } else if (hours >= 2) {
                timeStr = timeStr + hours + " "+VectorApp.getInstance().getResources().getString(R.string.hours)+" ";
            } else if (minutes == 1) {
                timeStr = timeStr + minutes + " "+VectorApp.getInstance().getResources().getString(R.string.minute)+" ";
            } else if (minutes > 1 && minutes < 2) {
                timeStr = timeStr + minutes + " "+VectorApp.getInstance().getResources().getString(R.string.minute)+" ";
            } else if (minutes >= 2) {
                timeStr = timeStr + minutes + " "+VectorApp.getInstance().getResources().getString(R.string.minutes)+" ";
            } else if (seconds > 1) {
                if(seconds >10)
                    timeStr = timeStr + seconds + " "+VectorApp.getInstance().getResources().getString(R.string.seconds);
                else
                    timeStr =timeStr+ VectorApp.getInstance().getResources().getString(R.string.just_now);
            } else {
                timeStr = timeStr + VectorApp.getInstance().getResources().getString(R.string.just_now);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The text is parsed as HTML into a Spanned, so an empty string from a caught exception
        // yields empty text.
        return Html.fromHtml(timeStr);
    }


    /**
     * Builds the candidate list from four comma-separated ActionInfo fields: value, title, label
     * and message. Each is tagged with its own number type, and every entry carries the doc id as
     * name and the request phone as number. Duplicates are dropped by exact string match, and the
     * first field wins. Example: value "111,222" and title "222,333" give 111 and 222 as the value
     * type and 333 as toll-free. Any exception, such as a null ActionInfo, is swallowed and
     * nothing happens.
     */
    private void sendCallLead(CallRequest bean, Activity mContext) {
        try {

            ArrayList<PhoneNumberData> arrayList = new ArrayList<>();
            ArrayList<String> items = new ArrayList<>();
            ActionInfo actionInfo = bean.getActionInfo();

            // Value entries are always added, even when the same piece repeats within this field.
            // The later fields check items before adding.
            if (actionInfo.getValue() != null) {
                if (actionInfo.getValue().trim().length() > 0) {
                    String[] values = actionInfo.getValue().split(",");
                    if (values != null && values.length > 0) {
                        for (int i = 0; i < values.length; i++) {
                            if (values[i].trim().length() > 0) {
                                PhoneNumberData phoneNumberData = new PhoneNumberData();
                                // The piece is stored untrimmed; trimming is used only for the
                                // emptiness test. Because of this, " 222" and "222" count as
                                // different numbers in the duplicate check.
                                phoneNumberData.setExtra(values[i]);
                                phoneNumberData.setRegion(PhoneNumberData.vNumberType);
                                phoneNumberData.setName(bean.getDocId());
                                phoneNumberData.setNumber(bean.getPhone());
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }

            if (actionInfo.getTitle() != null && actionInfo.getTitle().trim().length() > 0) {
                String[] values = actionInfo.getTitle().split(",");
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(values[i]);
                            phoneNumberData.setRegion(PhoneNumberData.tollFreeType);
                            phoneNumberData.setName(bean.getDocId());
                            phoneNumberData.setNumber(bean.getPhone());
                            if (!items.contains(values[i])) {
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }

            if (actionInfo.getLabel() != null && actionInfo.getLabel().trim().length() > 0) {
                String[] values = actionInfo.getLabel().split(",");
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(values[i]);
                            phoneNumberData.setRegion(PhoneNumberData.contactType);
                            phoneNumberData.setName(bean.getDocId());
                            phoneNumberData.setNumber(bean.getPhone());
                            if (!items.contains(values[i])) {
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }

            if (actionInfo.getMessage() != null && actionInfo.getMessage().trim().length() > 0) {
                String[] values = actionInfo.getMessage().split(",");
                if (values != null && values.length > 0) {
                    for (int i = 0; i < values.length; i++) {
                        if (values[i].trim().length() > 0) {
                            PhoneNumberData phoneNumberData = new PhoneNumberData();
                            phoneNumberData.setExtra(values[i]);
                            phoneNumberData.setRegion(PhoneNumberData.mobileType);
                            phoneNumberData.setName(bean.getDocId());
                            phoneNumberData.setNumber(bean.getPhone());
                            if (!items.contains(values[i])) {
                                arrayList.add(phoneNumberData);
                                items.add(values[i]);
                            }
                        }
                    }
                }
            }


            // With exactly one number, the call starts at once and the lead is recorded. Each
            // reporting step sits in its own try so that one failure does not stop the others.
            if (arrayList.size() == 1) {
                LeadsTracker.getInstance().callNumber(mContext, arrayList.get(0).getExtra());

                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    String event;

                    // The event name depends on the number type and gets the current search text
                    // as a suffix when there is any, for example "VN_Calls_pizza".
                    if (arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType))
                        event = "VN_Calls";
                    else
                        event = "Non_VN_Calls";

                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                        event += "_" + VectorApp.getInstance().getCurrentSearchText();
                    }

                    params.put("event", event);

                    if (bean != null && bean.getReferrer() != null)
                        params.put("referrer", bean.getReferrer());

                    params.put("ll", bean.getLocation());

                    // Shared parameters are added last, after the event, referrer and location
                    // keys.
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(mContext, params, event);

                } catch (Exception e) {
                }

                // Track the call event
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(AnalyticsTracker.KEY_CATEGORY, "rstpg");
                    params.put(AnalyticsTracker.KEY_ACTION, "call");

                    // A flag of "1" adds a fixed label to the result-page call event; other flags
                    // send category and action only.
                    if (bean.getFlag() != null && bean.getFlag().length() > 0 && bean.getFlag().equalsIgnoreCase("1")) {
                        params.put(AnalyticsTracker.KEY_LABEL, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvent(params);


                } catch (Exception e) {
                }

                try {
                    // LinkedHashMap keeps insertion order for the request body. A later put on an
                    // existing key replaces the value but keeps the key's first position.
                    LinkedHashMap<String, String> postBody = new LinkedHashMap<String, String>();
                    postBody.put("pstatus", bean.getPaidStatus());
                    // contractid comes from the entry name (the doc id), companyName from the
                    // entry number (the request phone), and phoneNo from the dialled piece itself.
                    postBody.put("contractid", arrayList.get(0).getName());
                    postBody.put("companyName", arrayList.get(0).getNumber());
                    postBody.put("phoneNo", arrayList.get(0).getExtra());
                    // City, login number, country code and name come from stored preferences, with
                    // empty defaults except the country code.
                    postBody.put("city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
                    postBody.put("vnumber", arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType) ? "1" : "0");
                    try {
                        if (bean.getNationalCatId() != null)
                            postBody.put("ncatid", bean.getNationalCatId());

                        if (bean != null && bean.getSearchId() != null)
                            postBody.put("search_id", bean.getSearchId());
                    } catch (Exception e) {
                    }
                    postBody.put("wap", "1");
                    postBody.put("isdcode", "isdcode");
                    postBody.put("mobtyp", "2");
                    postBody.put("source", "2");
                    try {
                        if (bean.getBdFlag() != null)
                            postBody.put("bd", bean.getBdFlag());
                    } catch (Exception e) {
                    }
                    postBody.put("native", "1");
                    postBody.put("version", "1309");
                    postBody.put("loginid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                    postBody.put("concode", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                    postBody.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                    if (bean.getAskMobile() != null) {
                        postBody.put("ask_mobile", bean.getAskMobile());
                    }
                    if (bean.getIsDn() != null && bean.getIsDn().trim().length() > 0)
                        postBody.put("isDn", bean.getIsDn());
                    try {
                        if (bean.getExtraParams() != null) {
                            // Every extra parameter is copied as a string except frmpg. Copied
                            // keys can overwrite values set above, such as pstatus or city.
                            Iterator<String> iterator = bean.getExtraParams().keys();
                            while (iterator.hasNext()) {
                                String key = null;
                                Object value = null;
                                key = iterator.next();
                                try {
                                    value = bean.getExtraParams().get(key);
                                    value.toString();
                                    if (!key.equalsIgnoreCase("frmpg"))
                                        postBody.put(key, value.toString());

                                } catch (JSONException e) {
                                    e.getMessage();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Runs after the extras copy, so ll and frmpg always end up as the request
                        // location, whatever the extras held.
                        postBody.put("ll", bean.getLocation());
                        postBody.put("frmpg", bean.getLocation());
                    } catch (Exception e) {
                    }

                    try {
                        postBody.put("pagename", bean.getPageName());
                        postBody.put("leadtype", bean.getLeadType());
                        postBody.put("position", bean.getPosition());
                        if (arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                            postBody.put("calltype", "vn");
                        } else {
                            postBody.put("calltype", "an");
                        }
                    } catch (Exception e) {
                    }

                    try {
                        // Posts the body through the client's service, with the client itself as
                        // the response listener and its call request code.
                        CallApiClient.getInstance().postCallApi(CallApiClient.createService(), postBody, CallApiClient.getInstance(), CallApiClient.CALL_REQUEST_CODE, -1);
                    } catch (Exception e) {
                    }

                } catch (Exception e) {

                }

                // Only an askMobile value of exactly "1" starts the bdcall flow after the direct
                // call. is_verified is set only when the user profile is complete.
                if (bean.getAskMobile() != null && "1".equals(bean.getAskMobile())) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("frmpg", bean.getLocation());
                        object.put("magicname", "bdcall");

                        if (HomepageUtils.isUserProfileComplete()) {
                            object.put("is_verified", "1");
                        }
                        object.put("catid", bean.getDocId());
                        object.put("ncatid", bean.getNationalCatId());
                        object.put("national_catid", bean.getNationalCatId());
                        object.put("paidstatus", bean.getPaidStatus());
                        object.put("search", bean.getSearchTerm());
                        object.put("docid", bean.getDocId());
                        object.put("did", bean.getDocId());
                        object.put("bd", "1");
                        object.put("ask_mobile", "1");

                        if (bean.getSmsEmailLink() != null) {
                            object.put("sms_email_link", bean.getSmsEmailLink());
                        }

                        try {
                            object.put("pagename", bean.getPageName());
                            object.put("leadtype", bean.getLeadType());
                            object.put("position", bean.getPosition());
                            if (arrayList.get(0).getRegion().equals(PhoneNumberData.vNumberType)) {
                                object.put("calltype", "vn");
                            } else {
                                object.put("calltype", "an");
                            }
                        } catch (Exception e) {
                        }

                        // Three merge cases. When both the API string and extras exist, the API
                        // string is parsed directly as JSON and the extras are merged after it.
                        // When only the API string exists, it is treated as a query string. When
                        // only extras exist, they alone are merged.
                        if (bean.getApiObjectString() != null && bean.getApiObjectString().trim().length() > 0 && bean.getExtraParams() != null) {
                            HomepageUtils.mergeJsonParams(object, new JSONObject(bean.getApiObjectString()));
                            HomepageUtils.mergeJsonParams(object, bean.getExtraParams());
                        } else if (bean.getApiObjectString() != null && bean.getApiObjectString().trim().length() > 0) {
                            // Strip the leading separator and a trailing '&' before parsing the query
                            String apiJson = bean.getApiObjectString().endsWith("&")
                                    ? queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length() - 1))
                                    : queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()));
                            JSONObject apiObject = new JSONObject(apiJson);
                            AppLogger2.logMessage("alex here sms email 0011 " + bean.getApiObjectString());
                            HomepageUtils.mergeJsonParams(object, apiObject);
                        } else if (bean.getExtraParams() != null && bean.getExtraParams().toString().trim().length() > 0) {
                            HomepageUtils.mergeJsonParams(object, bean.getExtraParams());
                        }
                        // Runs only if every put and parse above succeeded; any failure is logged
                        // and bdcall is skipped.
                        HomepageUtils.launchBdCall(object);
                    } catch (Exception e) {
                        AppLogger2.logMessage("alex here sms email 0011e " + e.toString());
                    }
                }

                // Returns so that the single-number path never reaches the bottom-sheet branch.
                return;
            } else if (arrayList.size() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                // Needs an Activity with a window manager, which is why the context parameter is
                // an Activity.
                mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                // Track the number list event
                try {
                    HashMap<String, String> params = new HashMap<>();
                    params.put(AnalyticsTracker.KEY_CATEGORY, "rstpg");
                    params.put(AnalyticsTracker.KEY_ACTION, "numberlist");

                    if (bean.getFlag() != null && bean.getFlag().length() > 0 && bean.getFlag().equalsIgnoreCase("1")) {
                        params.put(AnalyticsTracker.KEY_LABEL, "71");
                    }

                    AnalyticsTracker.getInstance().trackEvent(params);


                } catch (Exception e) {
                }

                // The askMobile variant differs from the single-number JSON: is_verified comes
                // from the request, catid is the national category id, and search_id is added when
                // present.
                if (bean.getAskMobile() != null && "1".equals(bean.getAskMobile())) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("frmpg", bean.getLocation());
                        object.put("magicname", "bdcall");
                        object.put("is_verified", bean.getIsVerified());
                        object.put("catid", bean.getNationalCatId());
                        object.put("ncatid", bean.getNationalCatId());
                        object.put("national_catid", bean.getNationalCatId());
                        object.put("paidstatus", bean.getPaidStatus());
                        object.put("search", bean.getSearchTerm());
                        object.put("docid", bean.getDocId());
                        object.put("did", bean.getDocId());
                        object.put("bd", "1");

                        object.put("ask_mobile", "1");
                        if (bean != null && bean.getSearchId() != null)
                            object.put("search_id", bean.getSearchId());

                        object.put("sms_email_link", bean.getSmsEmailLink());

                        try {
                            object.put("pagename", bean.getPageName());
                            object.put("leadtype", bean.getLeadType());
                            object.put("position", bean.getPosition());
                            // Drops the first character of the API string, then converts it. A
                            // null or malformed string throws here, and the catch leaves apiobject
                            // out while keeping the keys added before it.
                            object.put("apiobject", new JSONObject(queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()))));

                        } catch (Exception e) {
                        }
                        if (bean.getExtraParams() != null && bean.getExtraParams().toString().trim().length() > 0) {
                            HomepageUtils.mergeJsonParams(object, bean.getExtraParams());
                        }
                        // Any failure while building the full object falls to the catch below,
                        // which retries with only the page keys and apiobject.
                        DialogManager.getInstance().showBottomSheetWithJson(mContext, arrayList, height, width, bean.getDocId(), bean.getLocation(), bean.getPaidStatus(), object);
                    } catch(Exception e){
                        // Fall back to the plain number list
                        try {
                            JSONObject fallbackObject = new JSONObject();
                            fallbackObject.put("pagename", bean.getPageName());
                            fallbackObject.put("leadtype", bean.getLeadType());
                            fallbackObject.put("position", bean.getPosition());
                            fallbackObject.put("apiobject", new JSONObject(queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()))));
                            DialogManager.getInstance().showBottomSheetWithJson(mContext, arrayList, height, width, bean.getDocId(), bean.getLocation(), bean.getPaidStatus(), fallbackObject);
                        } catch (Exception ignored) {
                        }
                    }
                } else {
                    // Without askMobile, the sheet always opens. If building apiobject fails, the
                    // object holds only the keys put before the failure.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("pagename", bean.getPageName());
                        object.put("leadtype", bean.getLeadType());
                        object.put("position", bean.getPosition());
                        // Unlike the single-number path, this always strips only the first
                        // character, even when the string ends with '&'.
                        object.put("apiobject", new JSONObject(queryToJsonString(bean.getApiObjectString().substring(1, bean.getApiObjectString().length()))));
                    } catch (Exception e) {
                    }

                    DialogManager.getInstance().showBottomSheetWithJson(mContext, arrayList, height, width, bean.getDocId(), bean.getLocation(), bean.getPaidStatus(), object);
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * Packs the search term, city, area, flow types and opt into a result-page JSON with map_type
     * set to true. An AutoSuggest context gets it through returnTabData with a tab_json and
     * user_text. Any other non-null context is cast to Activity and opened as a landing tab; a
     * non-Activity context throws and is silently ignored. A null context does nothing.
     */
    public static void launchMapResultPage(Context context, String text, String srcTab, String title, String deviceLatLong, String ncatid, String areatype, String searchtype, String txtcity, String txtarea, String opt) {
        try {
            String st = "launchResultPageForMap 1 is called\nSearchTerm:" + title + " " + srcTab + " " + opt;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HomeActivity.valueKey, title);
            jsonObject.put("title", title);
            jsonObject.put("searchterm", title);
            jsonObject.put("city", txtcity);
            jsonObject.put("area", txtarea);
            jsonObject.put("case", text);
            jsonObject.put("stype", srcTab);
            // catid and vlt are always sent empty; only ncatid carries a category for this page.
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", ncatid);
            jsonObject.put("areaflowtype", areatype);
            jsonObject.put("searchflowtype", searchtype);
            jsonObject.put("opt", opt);
            jsonObject.put("vlt", "");
            jsonObject.put("map_type", true);
            if (context != null && context instanceof AutoSuggest) {
                JSONObject optJSONObject = new JSONObject();
                optJSONObject.put("header_type", "result");
                jsonObject.put("tab_json", optJSONObject);
                jsonObject.put("user_text", title);
                ((AutoSuggest) context).returnTabData(jsonObject, optJSONObject);
            } else if (context != null) {
                JSONObject optJSONObject = new JSONObject();
                optJSONObject.put("header_type", "result");
                HomepageUtils.openLandingTab(jsonObject, optJSONObject, (Activity) context);
            }

        } catch (Exception e) {
        }
    }


    /**
     * Returns true when contact access is already granted or the platform is below Android M,
     * where install-time grants apply. Otherwise it asks through the fragment and returns false,
     * so the answer arrives later in the fragment's permission callback with requestCode. The
     * fragment must be attached, since getActivity() is dereferenced without a check.
     */
    public static Boolean requestContactsPermission(Fragment fragment,int requestCode) {
        List<String> permissionsNeeded = new ArrayList<>();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            int contacts = fragment.getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS);
            if (contacts != PackageManager.PERMISSION_GRANTED)
                permissionsNeeded.add(Manifest.permission.READ_CONTACTS);

            if (!permissionsNeeded.isEmpty()) {
                // Requesting through the fragment, not the activity, sends the result to this
                // fragment's callback.
                fragment.requestPermissions(permissionsNeeded.toArray(new String[0]), requestCode);
                return false;
            }

            return true;
        }

        return true;
    }


    /*
     * Builds and opens search result screens, asks for runtime permissions, routes outbound links and
     * runs device-integrity checks. The two result-page builders pack their arguments into one
     * JSONObject request and pass it either to an AutoSuggest context or to
     * HomepageUtils.openLandingTab. The link openers classify a URL by host and fall back to
     * HomepageUtils.openUrl whenever a more specific launch fails. The instance methods keep the
     * Activity in the shared activity field, and loadNextFilters also keeps a progress dialog there
     * while the request it starts is pending. Most failures are caught and silently ignored, so a bad
     * input usually means nothing opens or nothing is logged.
     */

    /**
     * A single instance serves as the ResponseListener for the filter request it sends, so the
     * activity and progressDialog fields belong to whichever call ran last on that instance.
     */


    /**
     * Builds the request JSON for a text search and opens it; every exception is swallowed, so a
     * null msearchText or addsearchProps makes the method return without opening anything.
     */
    public static void openResultPage(Context mContext, String searchcase, String stype, String msearchText,
                                      String msearchCity, String ncatid, String areaflowtype, String searchflowtype,
                                      String mcityName, String mareaName, String opt, String searchrefferal, JSONObject addsearchProps) {
        try {

            String searchText = msearchText;

            org.json.JSONObject reqObj = new org.json.JSONObject();
            reqObj.put("title", msearchText);
            // Only the value key has hyphens turned into spaces: for "car-wash" it holds "car
            // wash", while title and searchterm keep "car-wash".
            reqObj.put(HomeActivity.valueKey, msearchText.replaceAll("-", " "));
            reqObj.put("searchterm", searchText);
            reqObj.put("city", mcityName);
            reqObj.put("area", mareaName);
            reqObj.put("case", searchcase);
            reqObj.put("stype", stype);
            reqObj.put("catid", "");
            reqObj.put("ncatid", ncatid);
            reqObj.put("areaflowtype", areaflowtype);
            reqObj.put("searchflowtype", searchflowtype);
            reqObj.put("searchrefferal", searchrefferal);
            reqObj.put("opt", opt);
            reqObj.put("vlt", "");
            // filter_type is copied only when non-empty, so an absent or "" value leaves the key
            // out of the request entirely.
            if (addsearchProps != null && addsearchProps.optString("filter_type", "") != null && addsearchProps.optString("filter_type", "").length() > 0) {
                reqObj.put("filter_type", addsearchProps.optString("filter_type", ""));
            }
            // getString is safe here because has() was checked first; the action URL is copied
            // unchanged.
            if (addsearchProps != null && addsearchProps.has(HomeActivity.actionUrlKey))
                reqObj.put(HomeActivity.actionUrlKey, addsearchProps.getString(HomeActivity.actionUrlKey));
            // The current tab is copied only when it is non-blank after trimming; "  " is skipped.
            if (addsearchProps.optString(HomeActivity.currentTabKey, "").trim().length() > 0)
                reqObj.put(HomeActivity.currentTabKey, addsearchProps.optString(HomeActivity.currentTabKey, ""));

            // isB2BResult is written only when true, so a missing key in the request means a
            // normal, non-B2B result.
            if (addsearchProps.optBoolean("isB2BResult", false)) {
                reqObj.put("isB2BResult", addsearchProps.optBoolean("isB2BResult", false));
            }

            if (addsearchProps.optString("from_page", "").trim().length() > 0) {
                reqObj.put("from_page", addsearchProps.optString("from_page"));
            }
            // Unlike the optional keys above, hotkeysearch is always written, defaulting to false.
            reqObj.put("hotkeysearch", addsearchProps.optBoolean("hotkeysearch", false));


            // An AutoSuggest context gets the tab JSON and the raw user text inside the request
            // and handles the result itself through returnTabData.
            if (mContext != null && mContext instanceof AutoSuggest) {
                JSONObject tabData = new JSONObject();
                if (addsearchProps.optBoolean("isB2BResult", false))
                    tabData.put("header_type", "b2b_result");
                else tabData.put("header_type", "result");

                reqObj.put("tab_json", tabData);
                reqObj.put("user_text", msearchText);
                ((AutoSuggest) mContext).returnTabData(reqObj, tabData);
            } else {
                // A null context opens nothing; any other context is cast to Activity, and a
                // non-Activity context throws a ClassCastException that the outer catch swallows.
                if (mContext != null) {
                    JSONObject tabData = new JSONObject();
                    if (addsearchProps.optBoolean("isB2BResult", false))
                        tabData.put("header_type", "b2b_result");
                    else
                        tabData.put("header_type", "result");
                    // In this branch tab_json and user_text are not added to reqObj; the tab data
                    // is passed to openLandingTab separately.
                    HomepageUtils.openLandingTab(reqObj, tabData, (Activity) mContext);
                }
            }
        } catch (Exception sc) {
        }

    }


    /**
     * Returns true when camera and storage are already granted or the OS is older than API 23;
     * otherwise it requests only the missing ones and returns false, with the answer delivered to
     * the fragment's permission callback under mCode.
     */
    public static boolean requestCameraAndStoragePermission(Fragment context, int mCode) {
        // Below API 23 permissions are granted at install time, so no check is needed and true is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int cameraPermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.CAMERA);
            final int storagePermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissionsList = new ArrayList<String>();

            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.CAMERA);
            }
            if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Only the missing permissions are requested: if the camera is granted and storage is
            // not, the array holds just WRITE_EXTERNAL_STORAGE.
            if (!permissionsList.isEmpty()) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), mCode);
                return false;
            }
        }

        return true;
    }


    /**
     * Map variant of openResultPage: the same request keys without hyphen replacement, filter,
     * action URL, tab or B2B handling, and with map flags added; addsearchProps must be non-null
     * or the swallowed exception leaves nothing opened.
     */
    public static void openMapResultPage(Context mContext, String searchcase, String stype, String msearchText,
                                         String msearchCity, String ncatid, String areaflowtype, String searchflowtype,
                                         String mcityName, String mareaName, String opt, JSONObject addsearchProps) {
        try {

            String searchText = msearchText;

            org.json.JSONObject reqObj = new org.json.JSONObject();
            reqObj.put(HomeActivity.valueKey, msearchText);
            reqObj.put("title", msearchText);
            reqObj.put("searchterm", searchText);
            reqObj.put("city", mcityName);
            reqObj.put("area", mareaName);
            reqObj.put("case", searchcase);
            reqObj.put("stype", stype);
            reqObj.put("catid", "");
            reqObj.put("ncatid", ncatid);
            reqObj.put("areaflowtype", areaflowtype);
            reqObj.put("searchflowtype", searchflowtype);
            reqObj.put("opt", opt);
            reqObj.put("vlt", "");
            // map_type true and showsearch false are what set this request apart from a list
            // result request built by openResultPage.
            reqObj.put("map_type", true);
            reqObj.put("showsearch", false);
            reqObj.put("hotkeysearch", addsearchProps.optBoolean("hotkeysearch", false));

            if (addsearchProps.optString("from_page", "").trim().length() > 0) {
                reqObj.put("from_page", addsearchProps.optString("from_page"));
            }


            // The header type is always "result" here, even for B2B searches.
            if (mContext != null && mContext instanceof AutoSuggest) {
                JSONObject tabData = new JSONObject();
                tabData.put("header_type", "result");
                reqObj.put("tab_json", tabData);
                reqObj.put("user_text", msearchText);
                ((AutoSuggest) mContext).returnTabData(reqObj, tabData);
            } else {

                // As in openResultPage, a non-Activity context fails the cast and the exception is
                // swallowed.
                if (mContext != null) {
                    JSONObject tabData = new JSONObject();
                    tabData.put("header_type", "result");
                    HomepageUtils.openLandingTab(reqObj, tabData, (Activity) mContext);
                }
            }
        } catch (Exception sc) {
        }

    }


    /**
     * Storage-only version of the fragment request; the request code is fixed at 2, so the
     * fragment's callback must match on 2 rather than on a caller-chosen code.
     */
    public static boolean requestStoragePermission(Fragment context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int storagePermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissionsList = new ArrayList<String>();
            if (storagePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!permissionsList.isEmpty()) {
                // Requesting through the Fragment delivers the result to the fragment's callback,
                // not to the activity's.
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 2);
                return false;
            }
        }

        return true;
    }


    /**
     * Requests fine location from an Activity; true means it is already granted or the OS is below
     * API 23, false means a request under mCode has been started.
     */
    public static boolean requestLocationPermission(Activity context, int mCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int locationPermissionCheck = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> permissionsList = new ArrayList<String>();
            if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissionsList.isEmpty()) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), mCode);
                return false;
            }
        }

        return true;
    }


    /**
     * Same check as requestLocationPermission, but the fragment must be attached, since
     * getActivity() is used for the check.
     */
    public static boolean requestFragmentLocationPermission(Fragment context, int mCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int locationPermissionCheck = context.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            List<String> permissionsList = new ArrayList<String>();
            if (locationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (!permissionsList.isEmpty()) {
                context.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), mCode);
                return false;
            }
        }

        return true;
    }


    /**
     * Shows a progress dialog, then asks ResultPageApi for the first page of the next filter
     * level; the response comes back to this object under the tag "NEXT_FILTER_REQUESTTAG".
     */
    public void loadNextFilters(Activity mContext, String stab, String param, String type, String text, String mcityName, String mareaName, String level, boolean isB2bResult, String ncategoryid, boolean hotkeysearch, String from_page) {

        activity = mContext;
        // The dialog is shown before the request goes out; the response handler is the place to
        // dismiss it.
        progressDialog = DialogUtils.showProgressDialog(mContext, VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.show();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Only city and area are URI-encoded here; id, vid, search and level are passed exactly as
        // given.
        params.put("city", Uri.encode(mcityName));
        params.put("area", Uri.encode(mareaName));
        params.put("state", "");
        params.put("id", param);
        params.put("vid", stab);
        params.put("vmapid", "");
        params.put("search", text);
        params.put("level", level);


        // Asks for page 1 with up to 20 entries.
        params.put("max", "20");
        params.put("pg_no", "1");

        // B2B requests add both a search type and the category id; for other searches ncategoryid
        // is ignored.
        if (isB2bResult) {
            params.put("searchtype", "b2b");
            params.put("ncatid", ncategoryid);
        }
        if (hotkeysearch) {
            params.put("frmhotkey", "1");
        }
        params.put("from_page", from_page);

        HomepageUtils.addCommonParams(params);
        // Common params are added last, after every field above, so they land at the end of the
        // insertion-ordered map.
        ResultPageApi.getInstance().requestHomeData(HomepageUtils.buildApiClientMarch2023(), params, this, "NEXT_FILTER_REQUESTTAG", 0, mcityName, mareaName);
    }


    /**
     * Routes a URL: hosts accepted by isJustdialHost go through HomepageUtils.openUrl, two listed
     * external hosts go to their own app, and anything else goes to any app that handles
     * ACTION_VIEW, with openUrl as the fallback at each level.
     */
    public void openDeepLink(Activity context, String url, String sharedUrl) {

        this.activity = context;
        try {
            Uri uri = Uri.parse(url);
            // A null or unparsable URL throws here and lands in the outer catch, which tries
            // openUrl once more.
            if (HomepageUtils.isJustdialHost(uri)) {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } else {
                // For the two listed hosts the intent is pinned to that host's app package; if the
                // app is not installed, startActivity throws and the catch falls back to openUrl.
                if (uri != null && uri.getHost() != null && (uri.getHost().contains("swiggy.com") || uri.getHost().contains("dineout.co.in"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (uri.getHost().contains("dineout.co.in")) {
                            intent.setPackage("com.dineout.book");
                        } else {
                            intent.setPackage("in.swiggy.android");
                        }
                        // NEW_TASK lets the external app open in its own task rather than on top
                        // of this app's back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        // Both the success and fallback paths return, so the generic VIEW handling
                        // below never runs for these hosts.
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                        return;
                    }
                }
                // resolveActivity checks that some app can handle the URI before launching, so
                // openUrl is used when nothing matches instead of letting startActivity throw.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    }
                } catch (Exception e) {
                    // If the launch throws, openUrl is tried, and if that throws too it is tried
                    // once more; a third failure is not caught here.
                    try {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    } catch (Exception ee) {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    }
                }
            }
        } catch (Exception e) {
            // Last fallback for anything thrown above, including from the inner openUrl calls; a
            // failure here is ignored.
            try {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } catch (Exception ee) {
            }
        }
    }


    /**
     * True only for "pid-" followed by one part that HomepageUtils.isNumeric accepts: "pid-123"
     * splits into ["pid","123"] and passes, "pid-12-3" gives three parts and fails, and a null url
     * throws and returns false.
     */
    public boolean isPidLink(String url) {
        try {
            // The string is split twice with the same separator; the length check keeps index 1 in
            // bounds.
            if (url.startsWith("pid-") && url.split("-").length == 2 && HomepageUtils.isNumeric(url.split("-")[1])) {
                AppLogger2.logMessage("inside function");
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Logs a transaction analytics event first and then opens the URL with the same host routing
     * as openDeepLink, plus desktop and website flags; a logging failure never stops the
     * navigation below.
     */
    public void openTransactionLink(Activity mContext, String url, String sharedUrl, String website, String isRequestDesktop, List<JSONObject> jsonObjects) {
        try {

            if (jsonObjects != null) {
                // Only the first JSONObject is read; an empty list throws here, the outer catch
                // skips logging, and navigation still runs.
                JSONObject jsonObject = jsonObjects.get(0);
                String text = jsonObject.optString("text");

                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                String websiteName = "";
                String event = "Transaction_website";
                try {
                    if (text == null || text.trim().length() <= 0) {
                        Uri uri = Uri.parse(url);

                        if (uri != null && uri.getHost() != null && uri.getHost().contains("swiggy.com")) {
                            text = uri.getHost().replace("www.", "").replace(".com", "").replace(".co.in", "");
                        } else {
                            text = "";
                        }

                    }
                    websiteName = text;
                } catch (Exception e) {
                }
                try {
                    // The event name gets the current search text appended when there is one:
                    // "plumber" gives "Transaction_website_plumber", and blank text leaves
                    // "Transaction_website".
                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                        event = "Transaction_website" + "_" + VectorApp.getInstance().getCurrentSearchText();
                    params.put("event", event);
                    params.put("website", websiteName);
                    // The referrer falls back to the app's city name when the entry has no
                    // searchrefferal.
                    params.put("referrer", jsonObject.optString("searchrefferal", VectorApp.getInstance().getCityName()));
                    params.put("ll", jsonObject.optString("ll"));
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(activity, params, event);


                } catch (Exception e) {
                }
            } else {

                // Without entries the event has no website key, and ll is always "others".
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                String event = "Transaction_website";
                try {
                    if (VectorApp.getInstance().getCurrentSearchText() != null && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0)
                        event = "Transaction_website" + "_" + VectorApp.getInstance().getCurrentSearchText();
                    params.put("event", event);
                    params.put("referrer", VectorApp.getInstance().getCityName());
                    // Without a list entry there is no ll value to copy, so the fixed "others" is
                    // used.
                    params.put("ll", "others");
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(activity, params, event);


                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }

        // From here on the field holds mContext; the analytics call above ran before this
        // assignment.
        activity = mContext;
        try {
            Uri uri = Uri.parse(url);
            if (HomepageUtils.isJustdialHost(uri)) {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } else {
                // Same host routing as in openDeepLink: the two listed hosts open in their own app
                // package or fall back to openUrl, and both paths return.
                if (uri != null && uri.getHost() != null && (uri.getHost().contains("swiggy.com") || uri.getHost().contains("dineout.co.in"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (uri.getHost().contains("dineout.co.in")) {
                            intent.setPackage("com.dineout.book");
                        } else {
                            intent.setPackage("in.swiggy.android");
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        activity.startActivity(intent);
                        return;
                    } catch (Exception e2) {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                        return;
                    }
                }
                try {
                    // isRequestDesktop "1" takes precedence over website "1"; both are compared
                    // case-insensitively, and null means the flag is off.
                    if (isRequestDesktop != null && isRequestDesktop.equalsIgnoreCase("1")) {
                        HomepageUtils.launchInternalWebview(activity, url, sharedUrl);
                    } else if (website != null && website.equalsIgnoreCase("1")) {
                        HomepageUtils.openUrl(activity, url, sharedUrl);
                    } else {
                        // With neither flag set, the URL goes to a fixed browser package first.
                        Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Pinning the package makes startActivity throw ActivityNotFoundException
                        // when that browser is absent, which the catch below relies on to retry
                        // without the package.
                        browserIntent.setPackage("com.android.chrome");
                        try {
                            activity.startActivity(browserIntent);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser presumably not installed so allow user to choose instead
                            browserIntent.setPackage(null);
                            activity.startActivity(browserIntent);
                        }
                    }
                } catch (Exception e) {
                    // Any other failure, including the retry without a package, falls back to
                    // openUrl.
                    HomepageUtils.openUrl(activity, url, sharedUrl);
                }
            }
        } catch (Exception e) {
            try {
                HomepageUtils.openUrl(activity, url, sharedUrl);
            } catch (Exception ee) {
            }
        }
    }


    /**
     * Runs three checks in turn; each one that fails shows a toast, clears app data and finishes
     * the activity, and since finish() does not stop this method, the later checks still run.
     */
    public void checkDeviceSecurity(Activity context) {
        try {
            DeviceSecurityChecker securityChecker = new DeviceSecurityChecker(context);
            // An exception from either detector skips the rest of this block, but the cachedFlag
            // check below runs in its own try.
            if (securityChecker.isCompromised()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                context.finish();
            }
            // The root check runs even when the first check has already finished the activity, so
            // a device failing both shows the toast and clears data twice.
            RootDetector rootDetector = new RootDetector();
            if (rootDetector.isDeviceRooted()) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                context.finish();
            }
        } catch (Exception e) {
        }
        try {
            VectorApp mVectorApp = VectorApp.getInstance();
            // A set cachedFlag on the application is handled the same way as a failed device
            // check.
            if (mVectorApp.cachedFlag) {
                Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_LONG).show();
                AppSessionUtils.clearAppData();
                context.finish();
            }
        } catch (Exception e) {
        }
    }


    /*
     * Turns a deep-link URL into a screen change. It first splits the URL into path segments and a
     * decoded query map, dropping a trailing "amp" segment if there is one. It then picks a target
     * from where "ods" sits in the path: as the last segment it opens the on-demand home; as the
     * second segment the city comes from the first segment; as the first segment the city comes from
     * stored preferences. Inside the last two shapes, a prefix in the last segment picks the fragment
     * and its bundle keys. If the caller already is OdsLandingActivity the fragment opens in place;
     * otherwise a new activity starts with a fragmenttype extra, and finally
     * HomepageUtils.finishIfSplashOrLogin is given the caller.
     */

    /**
     * Keeps no per-call state in fields: handleDeepLink works only from its two arguments, the query
     * it parses and values held in shared preferences, so one instance can route any number of links.
     */


	// Parses an incoming deep-link URL and opens the matching on-demand, category, question or filter screen.
	public void handleDeepLink(String deepLinkUrl, final Activity finalDeepLink) {

		// Declared before the first try so the later blocks can use the parsed pieces; the return
		// in that try's catch means later code never runs with them unassigned.
		Uri uri;
		String path;
		String host;
		String shema;
		String queryString;
		List<String> params;
		Map<String,String> map;

		try {
			uri = Uri.parse(deepLinkUrl.replace("/b2b/", "/"));
			path = uri.getPath();
			host = uri.getHost();
			shema = uri.getScheme();
			// The still-encoded query is kept so each key and value can be decoded on its own
			// below; decoding the whole query first would let an encoded "&" or "=" split a value.
			queryString = uri.getEncodedQuery();
			params = uri.getPathSegments();

			// LinkedHashMap keeps keys in first-insertion order, which the amp rebuild below
			// relies on to write the query back in its original order; a repeated key keeps its
			// first position but takes the last value.
			map = new LinkedHashMap<String,String>();
		} catch (Exception e) {
			return;
		}

		// A malformed pair ends the parsing; the pairs read before it are kept.
		try {
			String pairs[] = null;
			int index = -1;
			if (null != queryString){
				if (queryString.length() > 0) {
					// Example: "cid=12&pk=question_filter&pv=3" gives three entries in that order.
					// A pair with no "=" makes indexOf return -1, and substring(0, -1) throws,
					// which is what stops the loop.
					pairs = queryString.split("&");
				for(String eachparam : pairs) {
					index = eachparam.indexOf("=");
					// Only the first "=" splits, so "a=b=c" maps "a" to "b=c". The key is trimmed
					// after decoding but the value before it, so a value ending in "%20" keeps its
					// trailing space.
					map.put(
					URLDecoder.decode(eachparam.substring(0, index), "UTF-8").trim(), 
					URLDecoder.decode(eachparam.substring(index + 1).trim(), "UTF-8")
					);
					}
				}
			}
		} catch (Exception e) {
		}

		try {

			try {

				// url1 starts as the whole parsed URI and is only rebuilt when the last segment is
				// "amp"; otherwise the reparse below gives back the same segments.
				String url1 = uri.toString();
				String lastParam = null;
				if( params != null && params.size()>0) {
					lastParam = params.get(params.size()-1);
					if(lastParam.equalsIgnoreCase("amp")){
						if(shema != null){
							url1 = shema+"://"+host;
						}
						for(int i=0; i<params.size()-1;i++){
							url1 = url1+"/"+params.get(i);
						}
						
						
						// The query is written back from the decoded keys and values in map order;
						// afterwards only the path of the rebuilt URI is read, while the branches
						// below keep using the map entries parsed earlier.
						if(map.size()>0){
							Iterator it = map.entrySet().iterator();
							int i=0;
							while (it.hasNext()) {
								Map.Entry pair = (Map.Entry)it.next();
								if(i==0){
									url1 = url1+"?"+pair.getKey()+"="+pair.getValue();
								}else{
									url1 = url1+"&"+pair.getKey()+"="+pair.getValue();
								}
								
							 i++;
							}
						}
					}
				}

				// Reparsing refreshes path and params, so every branch below sees the segments
				// without "amp".
				uri = Uri.parse(url1);
				path = uri.getPath();
				params = uri.getPathSegments();

			// The first two branches both open the on-demand home with an empty bundle; together
			// they match any path whose last segment is "ods", such as "ods" alone or
			// "mumbai/ods". These tests run before the second-segment test, so "mumbai/ods" lands
			// here rather than in the city branch below.
			if(params !=null && params.size()>1 && "ods".equalsIgnoreCase(params.get(params.size()-1))){
				String city = params.get(0);
				Bundle mBundle = new Bundle();
				Intent mIntent  = new Intent(finalDeepLink,OnDemandServiceHomeActivity.class);
				mIntent.putExtra("bundle", mBundle);
				mIntent.putExtra("fragmenttype","ondemandhome");
				// NEW_TASK is used only for the on-demand home; every other branch uses
				// REORDER_TO_FRONT, which brings an existing OdsLandingActivity forward instead of
				// stacking a second copy.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				finalDeepLink.startActivity(mIntent);
				finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
			} else if(params !=null && params.size()>=1 && "ods".equalsIgnoreCase(params.get(params.size()-1))){
					String city = params.get(0);
					Bundle mBundle = new Bundle();
					Intent mIntent  = new Intent(finalDeepLink,OnDemandServiceHomeActivity.class);
					mIntent.putExtra("bundle", mBundle);
					mIntent.putExtra("fragmenttype","ondemandhome");
					mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					finalDeepLink.startActivity(mIntent);
					finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
				}else if(params != null && params.size()>1 && "ods".equalsIgnoreCase(params.get(1))){
					// The prefix is matched with contains, anywhere in the last segment, and the
					// tests run in a fixed order: gid-, nid-, cid-, ncatid-, catid-,
					// get_question-, filter-. "ncatid-" must be tested before "catid-" because it
					// contains it: "ncatid-55" stripped of "catid-" would give "n55".
					if(params.get(params.size()-1).contains("gid-")){
						String city = params.get(0);
						String area = params.get(2);
						area = area.replace("-"," ");
						String gid = params.get(params.size()-1);

						// String.replace removes every occurrence, not just the prefix, so
						// "gid-1-gid-2" yields "1-2".
						gid = gid.replace("gid-","");

						Bundle bundle = new Bundle();
						// This branch writes lowercase "passkey"/"passvalue" while the others
						// write "passKey"/"passValue"; Bundle keys are case sensitive, so the
						// receiving fragment must read the same spelling.
						bundle.putString("passkey", "gid");
						bundle.putString("passvalue", gid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						// Inside OdsLandingActivity the fragment is swapped in directly with the
						// bundle; from any other activity the bundle travels as the "bundle"
						// extra, and the fragmenttype string tells the landing activity which
						// fragment to build.
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new CategoryFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","categorylandingFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("nid-")){
						// A non-blank "cid" query value changes the target. With
						// pk=question_filter (any case), OnDemandFragment gets pk, pv and cid.
						// Otherwise NextFlowFragment gets cid as its catid value. Without cid, the
						// id after "nid-" goes to ReviewFeedFragment.
						if(null != map.get("cid") && map.get("cid").trim().length() >0){
							if(null != map.get("pk") && map.get("pk").trim().length() >0 && "question_filter".equalsIgnoreCase(map.get("pk"))){
								String city = params.get(0);
								Bundle bundle = new Bundle();
								bundle.putString("CITY", city);
								// AREA is set empty in this branch, and passValue is whatever "pv"
								// held, which is null when the query lacks it.
								bundle.putString("AREA", "");
								bundle.putString("passKey", map.get("pk"));
								bundle.putString("passValue", map.get("pv"));
								bundle.putString("passCatidValue", map.get("cid"));
								if(finalDeepLink instanceof OdsLandingActivity){
									((OdsLandingActivity)finalDeepLink).openFragment(new OnDemandFragment(), bundle);
								}else {
									Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
									mIntent.putExtra("bundle", bundle);
									mIntent.putExtra("fragmenttype","selecthomefragment");
									mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									finalDeepLink.startActivity(mIntent);
									finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
								}

							}else{
								String city = params.get(0);
								String area = params.get(2);
								area = area.replace("-"," ");
								String ncatid = params.get(params.size()-1);

								ncatid = ncatid.replace("nid-","");
								// The value passed on is the cid query parameter, not the number
								// in the nid- segment: "mumbai/ods/andheri/nid-9?cid=12" opens
								// NextFlowFragment with passValue "12".
								String ncatid1 = map.get("cid");

								Bundle bundle = new Bundle();
								bundle.putString("passKey", "catid");
								bundle.putString("passValue", ncatid1);
								bundle.putString("CITY", city);
								if(finalDeepLink instanceof OdsLandingActivity){
									((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
								}else {
									Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
									mIntent.putExtra("bundle", bundle);
									mIntent.putExtra("fragmenttype","NextFlowFragment");
									mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
									finalDeepLink.startActivity(mIntent);
									finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
								}
							}
						}else{
							String city = params.get(0);
							String area = params.get(2);
							area = area.replace("-"," ");
							String ncatid = params.get(params.size()-1);

							ncatid = ncatid.replace("nid-","");

							// Logs the parsed city, area and id before the bundle is built.
							AppLogger2.logMessage("Jordan here params "+city+" "+area+" "+ncatid);

							new ReviewFeedFragment();
							Bundle bundle = new Bundle();
							// Key "ncatid" carries the number taken from the nid- segment, e.g.
							// "nid-9" gives "9", with the area text as the title.
							bundle.putString("passKey", "ncatid");
							bundle.putString("passValue", ncatid);
							bundle.putString("titile", area);
							bundle.putString("CITY", city);
							if(finalDeepLink instanceof OdsLandingActivity){
								((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
							}else {
								Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
								mIntent.putExtra("bundle", bundle);
								mIntent.putExtra("fragmenttype","category_landing_page");
								mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								finalDeepLink.startActivity(mIntent);
								finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
							}
						}
					}else if(params.get(params.size()-1).contains("cid-")){
						// A summary link needs showpg=summary_pg (any case) plus non-blank orderid
						// and ncatid, all from the query; if any one is missing the link falls
						// through to the catid flow below. Example:
						// "?showpg=summary_pg&orderid=A1&ncatid=5" opens summaryFragment with oid
						// "A1" and ncatid "5".
						if("summary_pg".equalsIgnoreCase(map.get("showpg")) && (null != map.get("orderid") && map.get("orderid").trim().length() >0) && (null != map.get("ncatid") && map.get("ncatid").trim().length() >0)) {
							String city = params.get(0);
							String area = params.get(2);
							area = area.replace("-", " ");
							String nidval = params.get((params.size() - 2));
							nidval = nidval.replace("nid-", "");

							String cidval = params.get(params.size() - 1);
							cidval = cidval.replace("cid-", "");

							Bundle bundle = new Bundle();
							// A blank first segment falls back to the value stored under
							// jd_user_city, so CITY is always set from one of the two.
							if(null != city && city.trim().length() >0){
								bundle.putString("CITY", city);
							}else{
								bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
							}
							bundle.putString("oid", map.get("orderid"));
							bundle.putString("ncatid", map.get("ncatid"));

							// The summary screen always starts a new OdsLandingActivity, even when
							// the caller already is one, unlike the in-place fragment swap used
							// elsewhere.
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "summaryFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}else{
							String city = params.get(0);
							String area = params.get(2);
							area = area.replace("-", " ");
							String nidval = params.get((params.size() - 2));
							nidval = nidval.replace("nid-", "");

							String cidval = params.get(params.size() - 1);
							cidval = cidval.replace("cid-", "");

							new NextFlowFragment();
							Bundle bundle = new Bundle();
							bundle.putString("passKey", "catid");
							// passValue is the last segment with "cid-" removed:
							// "mumbai/ods/andheri/nid-9/cid-40" opens NextFlowFragment with catid
							// "40" for city "mumbai".
							bundle.putString("passValue", cidval);
							bundle.putString("CITY", city);
							if (finalDeepLink instanceof OdsLandingActivity) {
								((OdsLandingActivity) finalDeepLink).openFragment(new NextFlowFragment(), bundle);
							} else {
								Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
								mIntent.putExtra("bundle", bundle);
								mIntent.putExtra("fragmenttype", "NextFlowFragment");
								mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
								finalDeepLink.startActivity(mIntent);
								finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
							}
						}
					}else if(params.get(params.size()-1).contains("ncatid-")){
						String city = params.get(0);
						String area = params.get(2);
						area = area.replace("-"," ");
						String ncatid = params.get(params.size()-1);

						ncatid = ncatid.replace("ncatid-","");

						AppLogger2.logMessage("Jordan here params "+city+" "+area+" "+ncatid);

						new ReviewFeedFragment();
						Bundle bundle = new Bundle();
						bundle.putString("passKey", "ncatid");
						bundle.putString("passValue", ncatid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","category_landing_page");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("catid-")){
						String city = params.get(0);
						String area = params.get(2);
						area = area.replace("-", " ");
						String nidval = params.get((params.size() - 2));
						nidval = nidval.replace("ncatid-", "");

						String cidval = params.get(params.size() - 1);
						// "catid-40" gives "40", which NextFlowFragment receives under passKey
						// "catid", the same key the cid- branch uses.
						cidval = cidval.replace("catid-", "");
						new NextFlowFragment();
						Bundle bundle = new Bundle();
						bundle.putString("passKey", "catid");
						bundle.putString("passValue", cidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("get_question-")) {
						// Running city, else the detected city (saved as running city), else empty.
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						// Unlike the sibling branches, the city here does not come from segment 0
						// but from stored preferences, as described above.
						String area = params.get(1);
						area = area.replace("-", " ");

						String qidval = params.get(params.size() - 1);
						qidval = qidval.replace("get_question-", "");
						new QuestionFlowFragment();
						Bundle bundle = new Bundle();

						// Only passValue and CITY are set for the question flow: "get_question-31"
						// gives passValue "31".
						bundle.putString("passValue", qidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new QuestionFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","qaFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("filter-")) {

						// Once a detected city has been copied into jd_running_city, later links
						// take the first branch and read it directly. If neither key holds a
						// non-blank value, city stays "" and an empty CITY is passed on.
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}



						String catid = params.get(params.size() - 1);
						catid = catid.replace("filter-", "");
						new NextFlowFragment();
						Bundle bundle = new Bundle();

						// "filter-spa" gives passKey "filter" and passValue "spa" for
						// NextFlowFragment; this branch never sets the sub-filter keys.
						bundle.putString("passKey", "filter");
						bundle.putString("passValue", catid);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}
				}else if(params !=null && params.size()>=1 && "ods".equalsIgnoreCase(params.get(0))){
					if(params.get(params.size()-1).contains("gid-")){
						String city = "";
						// Same lookup order as the other preference-based branches: running city,
						// then the detected city (which is saved as running city), then "".
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-"," ");
						String gid = params.get(params.size()-1);

						gid = gid.replace("gid-","");

						new CategoryFragment();
						Bundle bundle = new Bundle();
						bundle.putString("passkey", "gid");
						bundle.putString("passvalue", gid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new CategoryFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","categorylandingFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("nid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-"," ");
						String ncatid = params.get(params.size()-1);

						ncatid = ncatid.replace("nid-","");

						// The id after "nid-" is sent as "ncatid" to ReviewFeedFragment, e.g.
						// "ods/andheri/nid-9" gives passValue "9".
						Bundle bundle = new Bundle();
						bundle.putString("passKey", "ncatid");
						bundle.putString("passValue", ncatid);
						bundle.putString("CITY", city);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","category_landing_page");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("cid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-", " ");
						String nidval = params.get((params.size() - 2));
						nidval = nidval.replace("nid-", "");

						String cidval = params.get(params.size() - 1);
						cidval = cidval.replace("cid-", "");

						// Same summary test as in the city-in-path branch, checked after the city
						// lookup; a blank stored city falls back to jd_user_city.
						if("summary_pg".equalsIgnoreCase(map.get("showpg")) && (null != map.get("orderid") && map.get("orderid").trim().length() >0) && (null != map.get("ncatid") && map.get("ncatid").trim().length() >0)){
							Bundle bundle = new Bundle();
							if(null != city && city.trim().length() >0){
								bundle.putString("CITY", city);
							}else{
								bundle.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
							}
							bundle.putString("oid", map.get("orderid"));
							bundle.putString("ncatid", map.get("ncatid"));

							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "summaryFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}else{
						new NextFlowFragment();
						Bundle bundle = new Bundle();
						// Without the summary query values, the cid- number goes to
						// NextFlowFragment as catid, e.g. "ods/andheri/nid-9/cid-40" gives "40".
						bundle.putString("passKey", "catid");
						bundle.putString("passValue", cidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					  }
					}else if(params.get(params.size()-1).contains("ncatid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-"," ");
						String ncatid = params.get(params.size()-1);

						ncatid = ncatid.replace("ncatid-","");

						Bundle bundle = new Bundle();
						bundle.putString("passKey", "ncatid");
						bundle.putString("passValue", ncatid);
						bundle.putString("titile", area);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new ReviewFeedFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","category_landing_page");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}

					}else if(params.get(params.size()-1).contains("catid-")){
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-", " ");
						String nidval = params.get((params.size() - 2));
						nidval = nidval.replace("ncatid-", "");

						String cidval = params.get(params.size() - 1);
						cidval = cidval.replace("catid-", "");
						Bundle bundle = new Bundle();
						// "ods/andheri/catid-40" sends catid "40" to NextFlowFragment with the
						// stored city.
						bundle.putString("passKey", "catid");
						bundle.putString("passValue", cidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("get_question-")) {
						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						String area = params.get(1);
						area = area.replace("-", " ");

						String qidval = params.get(params.size() - 1);
						qidval = qidval.replace("get_question-", "");
						Bundle bundle = new Bundle();

						// "ods/andheri/get_question-31" gives passValue "31" for
						// QuestionFlowFragment, with no passKey.
						bundle.putString("passValue", qidval);
						bundle.putString("CITY", city);
						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new QuestionFlowFragment(), bundle);
						}else {
							Intent mIntent  = new Intent(finalDeepLink,OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype","qaFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("filter-")) {

						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}



						// The sub-filter keys are added only when this same last segment also
						// contains "filter_sub-"; for "ods/andheri/filter-spa" the bundle holds
						// just passKey "filter", passValue "spa" and CITY.
						String catid = params.get(params.size() - 1);
						catid = catid.replace("filter-", "");
						String subCatid = "";
						if(params.get(params.size() - 1).contains("filter_sub-")) {
							subCatid = params.get(params.size() - 1);
							subCatid = subCatid.replace("filter_sub-", "");
						}
						Bundle bundle = new Bundle();

						bundle.putString("passKey", "filter");
						bundle.putString("passValue", catid);
						bundle.putString("CITY", city);

						if(params.get(params.size() - 1).contains("filter_sub-")) {
							bundle.putString("passKeysub", "filter_sub");
							bundle.putString("passValuesub", subCatid);
						}

						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}else if(params.get(params.size()-1).contains("filter_sub-")) {

						String city = "";
						if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "").trim().length() > 0){
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}else if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", "").trim().length() > 0){
							PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
							city = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "");
						}

						/*filter-romantic-packages/filter_sub-romantic-packages*/
						String catid = params.get(params.size() - 2);
						// Tracing the example above: catid becomes "romantic-packages", subCatid
						// becomes "romantic-packages", and the bundle carries both pairs. A
						// previous segment without "filter-" is passed on unchanged.
						catid = catid.replace("filter-", "");
						String subCatid = "";
						if(params.get(params.size() - 1).contains("filter_sub-")) {
							subCatid = params.get(params.size() - 1);
							subCatid = subCatid.replace("filter_sub-", "");
						}
						Bundle bundle = new Bundle();

						bundle.putString("passKey", "filter");
						bundle.putString("passValue", catid);
						bundle.putString("CITY", city);

						// Both filter pairs go to NextFlowFragment: passKey/passValue for the
						// category and passKeysub/passValuesub for the sub-category.
						if(params.get(params.size() - 1).contains("filter_sub-")) {
							bundle.putString("passKeysub", "filter_sub");
							bundle.putString("passValuesub", subCatid);
						}

						if(finalDeepLink instanceof OdsLandingActivity){
							((OdsLandingActivity)finalDeepLink).openFragment(new NextFlowFragment(), bundle);
						}else {
							Intent mIntent = new Intent(finalDeepLink, OdsLandingActivity.class);
							mIntent.putExtra("bundle", bundle);
							mIntent.putExtra("fragmenttype", "NextFlowFragment");
							mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							finalDeepLink.startActivity(mIntent);
							finalDeepLink.overridePendingTransition(R.anim.anim_right_to_left, R.anim.anim_left_to_right);
						}
					}
					}

			} catch (Exception e) {
						// The inner catch covers everything from the amp rebuild to starting the
						// activity. Index errors from short paths and failures of startActivity
						// end here, only the message is logged, and execution still goes on to the
						// finish step below.
						AppLogger2.logMessage(
								"Jordan here params " + e.getMessage());
					}

			// Runs after every routing attempt, whether a screen opened, no branch matched, or the
			// inner catch logged a failure.
			HomepageUtils.finishIfSplashOrLogin(finalDeepLink);

		}catch (Exception e){
			// Failures while logging or finishing the calling screen are ignored.
		}
	}


    /*
     * Turns a shared link into in-app navigation by matching its path against a fixed sequence of
     * social patterns, where the first match wins. A relative link is first made absolute. The parsed
     * path, the split path parts and the raw query then drive a cascade that opens news, videos, live
     * TV, social search, a profile or the social home. Screens open either through helper calls or
     * through explicit intents. The cached activity field is shared by every branch, and any exception
     * during routing is swallowed so a bad link opens nothing.
     */

    /**
     * Holds one activity reference that all navigation from a routed link is launched from.
     */

    public static String SHOP_CATEGORY_KEY = "shp_cat";


    /**
     * Routes a social deep link (news, videos, live TV, search, profile) to the matching screen.
     */
    public void openSocialLink(Activity sourceActivity, String link, String displayName) {
        String url = link;
        String profileName = displayName;
        if (activity == null) {
            activity = VectorApp.getInstance().getCurrentActivity();
        }
        if (VectorApp.getInstance() == null) {
            return;
        }
        // A value of "1" in the application's accessCode (socialremoval) flag turns off all social
        // routing before any parsing happens.
        if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
            return;
        }
        // relative links are resolved against the app's own host
        if (!link.contains("t.search-app.example") && !link.contains("www.search-app.example") && !link.contains("short.example")) {
            // Prefixing the host turns a bare path such as /jdsocial/news-42 into an absolute URL,
            // so Uri yields a real path and query for the matching below.
            url = "https://t.search-app.example" + link;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            uri.getLastPathSegment();
            List<String> pathSegments = uri.getPathSegments();
            String path = uri.getPath();
            String encodedQuery = uri.getEncodedQuery();
            // Because the path starts with a slash, splitting /jdsocial/videos/123 gives ["",
            // "jdsocial", "videos", "123"]. That is why the checks below look for "jdsocial" at
            // index 1 and the section at index 2. Trailing empty parts are dropped, so /jdsocial/
            // also has length 2.
            String[] pathParts = path.split("\\/");
            for (int index = 0; index < pathSegments.size(); index++) {}
            // Any exception raised while parsing or launching, for example from substring or URL
            // decoding, is caught by the empty catch below, so the link silently does nothing.
            try {
                if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial?")) {
                    // Both the /jdsocial? and /jds? query forms are handed whole to
                    // DeepLinkHandler, and they take precedence over every path-based rule.
                    new DeepLinkHandler(VectorApp.getInstance(), activity).handleDeepLink(activity, url, "");
                } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jds?")) {
                    new DeepLinkHandler(VectorApp.getInstance(), activity).handleDeepLink(activity, url, "");
                } else {
                    String defaultLang = "";
                    if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial/news-")) {
                        // The id is taken from the last path segment, so .../jdsocial/news-42
                        // opens news detail "42". The -1 is passed through to openNewsDetail
                        // unchanged.
                        String newsId = pathSegments.get(pathSegments.size() - 1).replace("news-", "");
                        HomepageUtils.openNewsDetail(activity, newsId, -1);
                    } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos-")) {
                        String videoId = pathSegments.get(pathSegments.size() - 1).replace("videos-", "");
                        HomepageUtils.openVideoDetail(activity, videoId);
                    } else if (url != null && url.toLowerCase(Locale.getDefault()).contains("/jdsocial/videos/")
                            && pathSegments != null && pathSegments.size() > 2) {
                        // A purely numeric last segment, such as /jdsocial/videos/987, opens that
                        // video directly as a share-link launch. Anything else, like
                        // /jdsocial/videos/trending, falls back to the video list.
                        if (pathSegments.get(pathSegments.size() - 1).matches("[0-9]+")) {
                            Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                            intent.putExtra("revid", pathSegments.get(pathSegments.size() - 1));
                            intent.putExtra("frmsharelink", true);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                        } else {
                            HomepageUtils.openVideos(activity);
                        }
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")
                            && pathParts[2].trim().equalsIgnoreCase("livetv")) {
                        // Builds a decoded key/value map from the query in insertion order, and a
                        // repeated key keeps its last value. For lang=hi&x=1 the map becomes
                        // {lang=hi, x=1}.
                        Map map = new LinkedHashMap<>();
                        if (encodedQuery != null) {
                            for (String pair : encodedQuery.split("&")) {
                                int indexOf = pair.indexOf("=");
                                map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                        URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                            }
                        }
                        // Without a lang parameter the empty defaultLang is passed to live TV.
                        String lang = map.containsKey("lang") ? (String) map.get("lang") : defaultLang;
                        HomepageUtils.openLiveTv(activity, lang);
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")
                            && pathParts[2].trim().contains("videos-")) {
                        // This is reached only when part 2 contains "videos-" but the URL lacks
                        // "/jdsocial/videos-". An example is /jdsocial/latest-videos-5, which
                        // opens the videos section rather than a single video.
                        VectorApp.getInstance().openSocialSection(activity, "VIDEOS", "videos", "");
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")
                            && pathParts[2].trim().contains("news-")) {
                        // The same fallback applies for news. A path like /jdsocial/top-news-3
                        // opens the news list, not a detail page.
                        HomepageUtils.openNews(activity);
                    } else if (pathParts != null && pathParts.length > 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")) {
                        String section = pathParts[2];
                        if (section.trim().equalsIgnoreCase("videos")) {
                            Map map = new LinkedHashMap<>();
                            if (encodedQuery != null) {
                                for (String pair : encodedQuery.split("&")) {
                                    int indexOf = pair.indexOf("=");
                                    map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                            URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // Priority is search term first, then category, then a numeric id. So
                            // /jdsocial/videos?search=x&category=y opens the video search.
                            if (map.containsKey("search")) {
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                intent.putExtra("search", (String) map.get("search"));
                                intent.putExtra("voicefreetext", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } else if (map.containsKey("category") && map.get("category") != null) {
                                Intent intent = new Intent(activity, CategoryVideoActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("chash", (String) map.get("category"));
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } else if (pathParts.length == 4 && pathParts[3].matches("[0-9]+")) {
                                Intent intent = new Intent(activity, SocialVideoActivityNew.class);
                                intent.putExtra("revid", pathParts[3]);
                                intent.putExtra("frmsharelink", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                            } else {
                                HomepageUtils.openVideos(activity);
                            }
                        } else if (section.trim().equalsIgnoreCase("news")) {
                            Map map = new LinkedHashMap<>();
                            if (encodedQuery != null) {
                                for (String pair : encodedQuery.split("&")) {
                                    int indexOf = pair.indexOf("=");
                                    map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                            URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // The news branch uses the same priority: a search query, then a
                            // category section, then a numeric article id, then the news list.
                            if (map.containsKey("search")) {
                                HomepageUtils.searchNews(activity, (String) map.get("search"));
                            } else if (map.containsKey("category") && map.get("category") != null) {
                                VectorApp.getInstance().openSocialSection(activity, "News", "news", (String) map.get("category"));
                            } else if (pathParts.length == 4 && pathParts[3].matches("[0-9]+")) {
                                if (activity != null) {
                                    NewsDetailFragment2 fragment = new NewsDetailFragment2();
                                    Bundle bundle = new Bundle();
                                    bundle.putString(NewsDetailFragment2.CATEGORY_DATA_ID_KEY, pathParts[3]);
                                    // The article id goes into the fragment arguments, and the
                                    // fragment is opened under the "fullcoverage" tag with an
                                    // empty JSON payload.
                                    VectorApp.getInstance().openFragment(activity, fragment, bundle, "fullcoverage", new JSONObject());
                                }
                            } else {
                                HomepageUtils.openNews(activity);
                            }
                        } else if (section.trim().equalsIgnoreCase("search")) {
                            Map map = new LinkedHashMap<>();
                            if (encodedQuery != null) {
                                for (String pair : encodedQuery.split("&")) {
                                    int indexOf = pair.indexOf("=");
                                    map.put(URLDecoder.decode(pair.substring(0, indexOf), "UTF-8").trim(),
                                            URLDecoder.decode(pair.substring(indexOf + 1).trim(), "UTF-8"));
                                }
                            }
                            // Only when a "search" key is present does the code read the "term"
                            // value. It then turns the literal "U 0026" into "&", URI-decodes the
                            // result and removes every "+", so "a+b" becomes "ab".
                            if (map.containsKey("search")) {
                                String term = Uri.decode(((String) (map.get("term") != null ? map.get("term") : map.get("search"))).replace("U 0026", "&"))
                                        .replace("+", "");
                                VectorApp.getInstance().openSocialSearch(activity, term, "SOCIAL", "social", "");
                            }
                        } else if (section.trim().equalsIgnoreCase("profile") && pathParts.length > 3) {
                            // A non-blank displayName wins, with "(In Social)" stripped from it.
                            // Otherwise the fourth path part is used as the name, so
                            // /jdsocial/profile/jane opens "jane".
                            String name = pathParts.length > 3
                                    ? displayName != null && displayName.trim().length() != 0 ? displayName.replace("(In Social)", "") : pathParts[3] : profileName;
                            // The profile is opened from the application's current activity rather
                            // than the cached field.
                            HomepageUtils.openSocialProfile(VectorApp.getInstance().getCurrentActivity(), name);
                        }
                    } else if (pathParts != null && pathParts.length == 2 && pathParts[1].trim().equalsIgnoreCase("jdsocial")) {
                        // A path of just /jdsocial, with or without a trailing slash, opens the
                        // social home.
                        VectorApp.getInstance().openSocialHome(VectorApp.getInstance().getCurrentActivity(), "Social", "social");
                    } else if (pathParts != null && pathParts.length == 1 && pathParts[0].trim().equalsIgnoreCase("jdsocial")) {
                        // This covers a path with no leading slash, where "jdsocial" lands at
                        // index 0 and is the only part.
                        VectorApp.getInstance().openSocialHome(VectorApp.getInstance().getCurrentActivity(), "Social", "social");
                    }
                }
            } catch (Exception ignored) {}
        }
    }



    public void openUrl(String url, String from, Activity mManagerActivity) {

        if(!url.contains("t.listings.example")&&!url.contains("www.listings.example")&&!url.contains("links.example")){
            url = "https://t.listings.example" + url;
        }

        if (mManagerActivity != null) {
            activity =mManagerActivity;
        }
        if (activity == null) {
            activity =  VectorApp.getInstance().getForegroundActivity();
        }

        routeDeepLink(activity,url,from);
    }



    public void  handleDeepLink(Activity activity, String input, String from_page, String search_referral_type_val){

        try {
            this.activity=activity;

            AppLogger2.logMessage("Sam here on click onHomTabItemListClick 6675765" + input);

            Uri uriinput = Uri.parse(input);
            String uri_pathinput=uriinput.getPath();
            String uri_hostinput = uriinput.getHost();
            String uri_schemeinput= uriinput.getScheme();
            String uri_queryMapinput=uriinput.getEncodedQuery();
            List<String> uri_paramsinput = uriinput.getPathSegments();

            if(uri_paramsinput!=null) {
                try {
                    // Links outside b2b, jdmart and shop-online are handed over as they are
                    if (uri_paramsinput.size() > 0 && (!uri_paramsinput.get(0).equalsIgnoreCase("b2b") && !uri_paramsinput.get(0).equalsIgnoreCase("jdmart") && !uri_paramsinput.get(0).equalsIgnoreCase("shop-online"))) {
                        AnalyticsTracker.getInstance().openLink(activity, input, null, HomepageUtils.linkSource);
                        return;
                    }
                } catch (Exception e) {
                }
            }

            String URL= input.replace("/b2b/","/").replace("/jdmart/","/");
            Uri uri = Uri.parse(URL);
            String uri_path=uri.getPath();
            String uri_host = uri.getHost();
            String uri_scheme= uri.getScheme();
            String uri_queryMap=uri.getEncodedQuery();
            List<String> uri_params = uri.getPathSegments();
            AppLogger2.logMessage("Sam here host====="+uri_host+ "  shema=="+uri_scheme +" queryMap"+ uri_queryMap+ " params"+uri_params + "   url=="+uri);


            Map<String, String> combinedQueryMap = new LinkedHashMap<>();
            combinedQueryMap.put("from_page",  from_page);
            combinedQueryMap.put("SEARCH_REFERRAL_TYPE", search_referral_type_val);
            if(uri_queryMap!=null) {
                try {
                    String queryString = uri_queryMap;

                    // Split the query string by '&' to get key-value pairs
                    String[] queryParams = queryString.split("&");


                    // Iterate through the query parameters and extract key-value pairs
                    for (String param : queryParams) {
                        // Split each query parameter by '=' to separate key and value
                        int equalSignIndex = param.indexOf("=");
                        String key = URLDecoder.decode(param.substring(0, equalSignIndex), "UTF-8").trim();
                        String value = URLDecoder.decode(param.substring(equalSignIndex + 1).trim(),"UTF-8");


                        combinedQueryMap.put(key, value);

                    }
                } catch (Exception e) {

                }
            }

            try {
                // A trailing "amp" segment is dropped and the merged query appended again
                String ampUrl = uri.toString();
                if (uri_params != null && uri_params.size() > 0 && uri_params.get(uri_params.size() - 1).equalsIgnoreCase("amp")) {


                    if (uri_scheme != null) {

                        ampUrl = uri_scheme + "://" + uri_host;
                    }

                    for (int i = 0; i < uri_params.size() - 1; i++) {
                        ampUrl = ampUrl + "/" + uri_params.get(i);
                    }
                    if (combinedQueryMap.size() > 0) {

                        Iterator<Map.Entry<String, String>> iterator = combinedQueryMap.entrySet().iterator();
                        int count = 0;

                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();

                            if (count == 0) {
                                ampUrl = ampUrl + "?" + entry.getKey() + "=" + entry.getValue();

                            } else

                                ampUrl = ampUrl + "&" + entry.getKey() + "=" + entry.getValue();
                            count++;
                        }

                    }
                }

                uri = Uri.parse(ampUrl);

                uri_path=uri.getPath();
                uri_params = uri.getPathSegments();
            }catch (Exception e){
            }

            // Does the last segment carry a known short-code prefix?
            boolean ishortCodesAll=false;
            try{


                if(uri_params!=null&&uri_params.size()>0){

                    for(int i=0;i<idPrefixes.length;i++){

                        if(uri_params.get(uri_params.size()-1).contains(idPrefixes[i])){
                            ishortCodesAll=true;
                            break;
                        }

                    }

                    if(ishortCodesAll){}
                    else if(PrefUtil.getStringDefault(VectorApp.getInstance(),"shortcodearray","").trim().length()>0){

                        JSONArray jsonArray=new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(),"shortcodearray",""));
                        if(uri_params!=null&&uri_params.size()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {

                                if (uri_params.get(uri_params.size() - 1).contains(jsonArray.optString(i))) {
                                    ishortCodesAll = true;

                                    break;
                                }

                            }
                        }
                    }

                }
            }catch (Exception e){

            }
            if(uri != null && uri.getHost() != null && uri.getHost().equals("www.listings.example")&&uri_params!=null&&uri_params.size()>0 && uri_params.get(0).contains("GL-"))
            {
                HomepageUtils.openWebView(activity,uri.toString(),"");

            }
            else if(combinedQueryMap.containsKey("wkwebview")&&combinedQueryMap.get("wkwebview")!=null&&combinedQueryMap.get("wkwebview").equals("1")){
                String addedfromjdmartandroid= uri.toString();
                if(addedfromjdmartandroid!=null&&addedfromjdmartandroid.contains("?")&&addedfromjdmartandroid.contains("&")){
                    addedfromjdmartandroid=addedfromjdmartandroid+"&"+"fromjdmartandroid=1";
                    addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                }else if(addedfromjdmartandroid!=null&&addedfromjdmartandroid.contains("?")){
                    if(combinedQueryMap.size()>0){
                        addedfromjdmartandroid=addedfromjdmartandroid+"&"+"fromjdmartandroid=1";
                        addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                    }else{
                        addedfromjdmartandroid=addedfromjdmartandroid+"fromjdmartandroid=1";
                        addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                    }
                }else{
                    addedfromjdmartandroid=addedfromjdmartandroid+"?"+"fromjdmartandroid=1";
                    addedfromjdmartandroid=addedfromjdmartandroid+"&"+"hide_header=1";
                }
                HomepageUtils.openWebView(activity,addedfromjdmartandroid,"");

            } else if(uri_params!=null && ishortCodesAll)
            {
                String shortcode=uri_params.get(uri_params.size()-1).split("-")[uri_params.get(uri_params.size()-1).split("-").length-1];
                Map<String, String> params = new LinkedHashMap<>();



                params.put("code", shortcode);
                try{

                    if(uri_params.get(uri_params.size()-1).split("-").length>2){
                        params.put("case", uri_params.get(uri_params.size()-1).split("-")[1]);
                    }else{
                        params.put("case", uri_params.get(uri_params.size()-1).split("-")[0]);
                    }

                }catch (Exception e){

                    params.put("case", uri_params.get(uri_params.size()-1).split("-")[0]);
                }

            }
            else if(uri != null && uri.getHost() != null && uri.getHost().equals("wap.listings.example"))
            {
                HomepageUtils.openWebView(activity,uri.toString(),"");

            }
            else if(uri_params!=null && uri_params.size()>0&&uri_params.get(0).equalsIgnoreCase("verticals"))
            {
                HomepageUtils.openWebView(activity,uri.toString(),"");

            }
            else if (uri_params!=null && uri_params.size()>0&&uri_params.get(0).equalsIgnoreCase("analytics"))
            {
                AppLogger2.logMessage("Sam here Manage-Order "+ HomepageUtils.isUserLoggedIn());
                if(HomepageUtils.isUserLoggedIn()) {
                    HomepageUtils.openWebView(activity,uri.toString(),"");

                }else{


                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "webview");
                        jsonObject.put("url", uri.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    this.activity.startActivityForResult(intent, 990);
                }

            }
            else if(uri_params!=null&&uri_params.size()>1&&("maps".equalsIgnoreCase(uri_params.get(1)))){

                if(uri_params.get(2).equalsIgnoreCase("direction")){

                    String query = uri.getEncodedQuery();
                    Map<String, String> customParams = new LinkedHashMap<>();

                    // Split the query string by '&' to get key-value pairs
                    String[] queryParams = query.split("&");


                    // Iterate through the query parameters and extract key-value pairs
                    for (String param : queryParams) {
                        // Split each query parameter by '=' to separate key and value
                        int equalSignIndex = param.indexOf("=");
                        String key = URLDecoder.decode(param.substring(0, equalSignIndex), "UTF-8");
                        String value = URLDecoder.decode(param.substring(equalSignIndex + 1), "UTF-8");

                        customParams.put(key, value);


                    }


                    if(customParams.containsKey("complat")&&customParams.get("complat")!=null&&customParams.get("complat").trim().length()>0 && customParams.containsKey("complong")&&customParams.get("complong")!=null&&customParams.get("complong").trim().length()>0 ) {

                        Intent mainIntent = new Intent(activity, MainActivity.class);

                        mainIntent.putExtra("destLat", Double.valueOf(customParams.get("complat")));
                        mainIntent.putExtra("destLon", Double.valueOf(customParams.get("complong")));
                        if(customParams.get("name")!=null&&customParams.get("name").trim().length()>0) {
                            mainIntent.putExtra("destName", customParams.get("name"));
                        }else{
                            mainIntent.putExtra("destName","["+customParams.get("complat")+","+customParams.get("complong")+ "]");

                        }
                        if(customParams.containsKey("fromName")&&customParams.get("fromName")!=null&&customParams.get("fromName").trim().length()>0&&!customParams.get("fromName").equals("Your Location")&&customParams.containsKey("fromLat")&&customParams.get("fromLat")!=null&&customParams.get("fromLat").trim().length()>0&&customParams.containsKey("fromLng")&&customParams.get("fromLng")!=null&&customParams.get("fromLng").trim().length()>0){
                            mainIntent.putExtra("customuserLat",Double.valueOf(customParams.get("fromLat")));
                            mainIntent.putExtra("customuserLon",Double.valueOf(customParams.get("fromLng")));
                            mainIntent.putExtra("CUSTOM_USER_LOC", customParams.get("fromName"));
                        }

                        activity.startActivity(mainIntent);
                        activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    }
                }else if(uri_params.get(uri_params.size()-2).contains("_BZDET")){
                    String docid =uri_params.get(uri_params.size()-2).replace("_BZDET","");
                    String search =uri_params.get(uri_params.size()-3);
                    String AREA="";
                    if (search.contains("+")) {
                        search = search.replaceAll("\\+", " ");
                    }

                    if (search.contains("-in-")) {
                        AREA = search.substring(search.lastIndexOf("-in-"), search.length());
                        search = search.substring(0,search.indexOf(AREA)).replaceAll("-in-","");
                        AREA= AREA.replaceAll("-in-"," ").replaceAll("-", " ").trim();
                    }
                    if(docid.contains("_"))
                        docid=docid.substring(0, docid.indexOf("_"));

                    String showSearch = search.replaceAll("-", " ");
                    showSearch =showSearch.replace("+", " ");
                    docid =docid.replaceAll("-", ".");
                    showSearch = showSearch.replaceAll("-", " ");
                    JSONObject jsondata = new JSONObject();
                    jsondata.put("value", showSearch);
                    jsondata.put("id", docid);
                    if(AREA.length()>0){
                        jsondata.put("AREA",AREA);
                    }
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("jsonobject",jsondata.toString());
                    mainIntent.putExtra("searchResTo",true);
                    activity.startActivity(mainIntent);
                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                }
                else {


                    String city = uri_params.get(0);
                    String jdmurl="";
                    if(uri_params.get(uri_params.size()-2).startsWith("jdm-") && uri_params.get(uri_params.size()-2).contains("ent-")){
                        jdmurl=uri_params.get(uri_params.size()-2);
                    }
                    String area ="";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)&&userarea!=null){
                        area=userarea;
                    }
                    String search =uri_params.get(2);
                    if (search.contains("+")) {
                        search = search.replaceAll("\\+", " ");
                    }

                    if (search.contains("-in-")) {
                        String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                        area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                    } else if (search.contains("-<near>-")) {
                        String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                        area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                    }

                    String searchShown = search.replaceAll("-", " ");
                    String searchFinal = searchShown.replace("-", " ");
                    searchFinal = searchFinal.replace("U 0026", "&");

                    // The search always runs in the user's saved city and area
                    city =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    area =PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","");



                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("search", true);
                    mainIntent.putExtra("jdmart", true);
                    JSONObject jData = new JSONObject();
                    jData.put("CITY", city);
                    jData.put("AREA", area);
                    jData.put("SPCALL", "spcall");
                    jData.put("STYPE", "category_list");
                    jData.put("N_CATID", "");
                    jData.put("SEARCH", searchFinal);

                    mainIntent.putExtra("jsonobject", jData.toString());
                    if(jdmurl!=null&&jdmurl.trim().length()>0){
                        mainIntent.putExtra("resultpagejdmurl",jdmurl);
                    }

                    activity.startActivity(mainIntent);
                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);


                }
            }
            else if(uri_paramsinput!=null && uri_paramsinput.size()==1 && "jdmart".equalsIgnoreCase(uri_paramsinput.get(0))) {

                getInstance().openJdMartMain(this.activity,PrefUtil.getString2(VectorApp.getInstance(),"jd_running_city"),PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_running_area",""),"touchpge",Boolean.FALSE);

            }
            else if(uri_params!=null&&uri_params.size()>0&&("categories".equalsIgnoreCase(uri_params.get(uri_params.size() - 1))))
            {
                try {
                    Fragment fragment = new B2bResultsFragment();
                    Bundle args = new Bundle();
                    String city = uri_params.get(0);
                    String area = "";
                    String userarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    String usecity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    if (city != null && city.equalsIgnoreCase(usecity)) {
                        area = userarea;
                    }
                    args.putString("CITY",  city);
                    args.putString("AREA", area);
                    fragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, args, jdmartFilterTag, new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(uri_params!=null && uri_params.size()>0&&("reviews".equalsIgnoreCase(uri_params.get(uri_params.size() - 1))))
            {

                String docid =uri_params.get(uri_params.size()-2).replace("_BZDET","").replaceAll("-",".");
                String company_name="";
                String city="";
                if(combinedQueryMap.size()>0){



                    if(combinedQueryMap.get("smode")!=null&&combinedQueryMap.get("smode").length()>0) {
                        docid =  combinedQueryMap.get("smode");
                    }
                    if(combinedQueryMap.get("companyName")!=null&&combinedQueryMap.get("companyName").length()>0) {
                        company_name =  combinedQueryMap.get("companyName");
                    }
                    if(combinedQueryMap.get("area")!=null&&combinedQueryMap.get("area").length()>0) {
                        city =  combinedQueryMap.get("area");
                    }

                }



            }
            else if(uri_params!=null && uri_params.size()>2&&(uri_params.get(uri_params.size()-2).contains("_fil"))){
                try {
                    String params1[]=uri_params.get(uri_params.size()-1).split("_");
                    String input2=uri_params.get(1);
                    String city=uri_params.get(0);
                    String area="";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }
                    String filter="";
                    String offset="1";
                    if(params1!=null&&params1.length>0){
                        filter=params1[0];
                        if(params1.length>1)
                            offset=params1[1];
                    }

                    String params2[]=uri_params.get(uri_params.size()-2).split("_");
                    if(params2!=null&&params2.length>0){
                        input2=params2[0];
                    }


                    String searchShown = input2.replaceAll("-", " ");
                    String searchFinal = searchShown.replace("-", " ");
                    searchFinal = searchFinal.replace("U 0026", "&");
                    openJdMartSearch( activity,"311","","" ,searchFinal,city ,area,Integer.parseInt(offset), searchFinal,  true,  filter,"",from_page  );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(uri_params!=null && uri_params.size()>0&&("Manage-Order".equalsIgnoreCase(uri_params.get(uri_params.size() - 2))))
            {
                AppLogger2.logMessage("Sam here Manage-Order "+ HomepageUtils.isUserLoggedIn());
                if(HomepageUtils.isUserLoggedIn()) {
                    OrderDetailsFragment fragment = new OrderDetailsFragment();
                    Bundle args = new Bundle();
                    args.putString("orderId", (uri_params.get(uri_params.size()-1)));
                    fragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(activity, fragment, args, manageOrderDetailTag, new JSONObject());
                }else{


                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "manage_order");
                        jsonObject.put("link", URL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    this.activity.startActivityForResult(intent, 990);
                }

            }
            else if(uri_params!=null && uri_params.size()>0&&("Enquire-Manage-Quotes".equalsIgnoreCase(uri_params.get(uri_params.size() - 2))))
            {
                AppLogger2.logMessage("Sam here mange quotes "+ HomepageUtils.isUserLoggedIn());
                if(HomepageUtils.isUserLoggedIn()) {

                    LeadDetailFragment fragment = new LeadDetailFragment();
                    Bundle args = new Bundle();
                    args.putString("tid", (uri_params.get(uri_params.size()-1)));
                    fragment.setArguments(args);
                    VectorApp.getInstance().openFragmentScreen(this.activity, fragment, args, HomepageUtils.leadDetailTag, new JSONObject());
                }else{
                    Intent intent = new Intent(this.activity, LoginActivity.class);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("calledFrom", "Enquire-Manage-Quotes");
                        jsonObject.put("link", URL);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                    this.activity.startActivityForResult(intent, 990);
                }

            }
            else if(uri_params!=null&&uri_params.size()>0&&("suppliers".equalsIgnoreCase(uri_params.get(uri_params.size() - 1))))
            {

                String city = uri_params.get(0);

                String jdmurl="";
                if(uri_params.get(uri_params.size()-2).startsWith("jdm-") && uri_params.get(uri_params.size()-2).contains("ent-")){
                    jdmurl=uri_params.get(uri_params.size()-2);
                }

                String area ="";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }
                String search =uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                    area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                    area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");
                if(city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","")))
                    area = "";




                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }
                if(jdmurl!=null&&jdmurl.trim().length()>0){
                    jData.put("resultpagejdmurl",jdmurl);
                }

                if(uri_params.get(uri_params.size()-2).contains("pid-")){
                    uri_params.get(uri_params.size()-2).replace("pid-","");
                }else {

                    openSearchResultPage(activity, city,area, searchFinal, AutoSuggest.MODE_1,false,jData,combinedQueryMap);

                }
            }
            else if(uri_params!=null && uri_params.size()>0 && uri_params.get(uri_params.size()-1).contains("tid-")) {
                String input2=uri_params.get(uri_params.size()-2);
                String showinput = input2.replace("-", " ");
                showinput = showinput.replace("U 0026", "&");
                String tid=uri_params.get(uri_params.size()-1).replace("tid-","");
                String city = uri_params.get(0);
                String area = "";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }

                Intent jdIntent = new Intent(activity, IndustryMarketTab.class);
                jdIntent.putExtra("CITY", city);
                jdIntent.putExtra("AREA", area);
                jdIntent.putExtra("SEARCH", showinput);
                jdIntent.putExtra("showsearch", showinput);
                jdIntent.putExtra("tid", tid);
                jdIntent.putExtra("from_page", from_page);
                jdIntent.putExtra("SEARCH_REFERRAL_TYPE", search_referral_type_val);


                activity.startActivity(jdIntent);
                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            }
            else if(uri_params!=null && uri_params.size()>0 && "viewall".equalsIgnoreCase(uri_params.get(uri_params.size()-1))) {
                String city = uri_params.get(0);
                String area = "";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }
                String input2=uri_params.get(uri_params.size()-2);
                String showinput = input2.replace("-", " ");
                showinput = showinput.replace("U 0026", "&");
                String pgid = "";
                if(combinedQueryMap.get("pgid")!=null)
                    pgid = combinedQueryMap.get("pgid");
                String tid = "";
                if(combinedQueryMap.get("tid")!=null)
                    tid = combinedQueryMap.get("tid");
                String crslid = "";
                if(combinedQueryMap.get("crslid")!=null)
                    crslid = combinedQueryMap.get("crslid");
                String datacity = "";
                if(combinedQueryMap.get("city")!=null)
                    datacity = combinedQueryMap.get("city");
                String tmpltid = "";
                if(combinedQueryMap.get("tmpltid")!=null)
                    tmpltid = combinedQueryMap.get("tmpltid");

                String catid = "";
                if(combinedQueryMap.get("catid")!=null)
                    catid = combinedQueryMap.get("catid");

                Intent jdIntent = new Intent(activity, IntermedaiteActivity.class);
                jdIntent.putExtra("CITY", city);
                jdIntent.putExtra("AREA", area);
                jdIntent.putExtra("category", showinput);
                jdIntent.putExtra("pgid", pgid);
                jdIntent.putExtra("tid", tid);
                jdIntent.putExtra("crslid", crslid);
                jdIntent.putExtra("catid", catid);
                jdIntent.putExtra("datacity", datacity);
                jdIntent.putExtra("tmpltid", tmpltid);
                try {

                    if(combinedQueryMap.size()>0) {
                        JSONObject jsonObject = new JSONObject(combinedQueryMap);
                        jdIntent.putExtra("queryjson",jsonObject.toString());
                    }
                }catch (Exception e){}


                activity.startActivity(jdIntent);
                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
            }
            else if(uri_params!=null && (uri_params.size()>1)&&(uri_params.get(uri_params.size()-2).contains("pid-"))) {
                boolean ispidLink=isPidLink(uri_params.get(uri_params.size()-2));
                AppLogger2.logMessage("Product detial page"+ispidLink);
                String pid=uri_params.get(uri_params.size()-2).replace("pid-","");
                if(combinedQueryMap.get("cid")!=null&&combinedQueryMap.get("cid").trim().length()>0){
                    Intent intent=new Intent(activity, VideoTabActivity.class);
                    intent.putExtra("pid",pid);
                    intent.putExtra("cid",combinedQueryMap.get("cid"));
                    activity.startActivity(intent);
                }
                else if(ispidLink) {
                    String city = uri_params.get(0);
                    String searchShown = uri_params.get(1).replace("-", " ").replace("U 0026", "&");

                    ProductDetailsTabFragment fragment1 = new ProductDetailsTabFragment();
                    Bundle b = new Bundle();
                    b.putString("shopCase", "spcall");
                    b.putString("shopAsFlag", "1");
                    b.putString("shopEnFlag", "1");
                    b.putString("shopEnid", pid);
                    b.putString("national_catid", "");
                    b.putString("shopSearch", searchShown);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", searchShown);
                        b.putString("jsondata", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("specs"))) {
                        b.putBoolean("tospec", true);
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("desc"))) {
                        b.putBoolean("toDesc", true);
                    }
                    try {
                        if (combinedQueryMap.get("docid") != null && combinedQueryMap.get("docid").trim().length() > 0) {
                            String docid = combinedQueryMap.get("docid");
                            docid = docid.replace("-",".");
                            b.putString("docid", docid);
                        }else{
                            String docId= uri_params.get(uri_params.size() - 1).replace("_BZDET", "").replaceAll("-", ".");;
                            b.putString("docid", docId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                        b.putString("from_page", combinedQueryMap.get("from_page"));
                    }
                    if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                        b.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                    }
                    b.putString("CITY", city);
                    b.putString("AREA", "");
                    VectorApp.getInstance().openFragmentScreen(activity, fragment1, b, productDetailTag, new JSONObject());
                }else if(uri_params!=null&&(uri_params.get(uri_params.size()-1).startsWith("jdm-"))){
                    AppLogger2.logMessage("Sam here on click onHomTabItemListClick result page"+ input);
                    String city = uri_params.get(0);
                    String jdmurl="";
                    if(uri_params.get(uri_params.size()-1).startsWith("jdm-") && uri_params.get(uri_params.size()-1).contains("ent-")){
                        jdmurl=uri_params.get(uri_params.size()-1);
                    }



                    String area ="";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }
                    String search =uri_params.get(1);
                    if (search.contains("+")) {
                        search = search.replaceAll("\\+", " ");
                    }

                    if (search.contains("-in-")) {
                        String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                        area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                    } else if (search.contains("-<near>-")) {
                        String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                        search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                        area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                    }

                    String searchShown = search.replaceAll("-", " ");
                    String searchFinal = searchShown.replace("-", " ");
                    searchFinal = searchFinal.replace("U 0026", "&");

                    if(city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area", "")))
                        area = "";



                    JSONObject jData = new JSONObject();

                    if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                        jData.put("attrVal", combinedQueryMap.get("attrVal"));
                    }
                    if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                        jData.put("mvVal", combinedQueryMap.get("mvVal"));
                    }
                    if(jdmurl!=null&&jdmurl.trim().length()>0){
                        jData.put("resultpagejdmurl",jdmurl);
                    }
                    for(Map.Entry<String, String> entry : combinedQueryMap.entrySet()){
                        jData.put(entry.getKey(), entry.getValue());
                    }

                    openSearchResultPage(activity, city,area, searchFinal, AutoSuggest.MODE_2,false,jData,combinedQueryMap);
                }
            }
            else if(uri_params!=null && uri_params.size()>0 && uri_params.get(uri_params.size()-1).contains("pid-")) {
                AppLogger2.logMessage("Product detial page1");
                String pid=uri_params.get(uri_params.size()-1).replace("pid-","");
                if(combinedQueryMap.get("cid")!=null&&combinedQueryMap.get("cid").trim().length()>0){
                    Intent intent=new Intent(activity, VideoTabActivity.class);
                    intent.putExtra("pid",pid);
                    intent.putExtra("cid",combinedQueryMap.get("cid"));
                    activity.startActivity(intent);
                }else {
                    String city = uri_params.get(0);
                    String searchShown = uri_params.get(1).replace("-", " ").replace("U 0026", "&");

                    ProductDetailsTabFragment fragment1 = new ProductDetailsTabFragment();
                    Bundle b = new Bundle();
                    b.putString("shopCase", "spcall");
                    b.putString("shopAsFlag", "1");
                    b.putString("shopEnFlag", "1");
                    b.putString("shopEnid", pid);
                    b.putString("national_catid", "");
                    b.putString("shopSearch", searchShown);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", searchShown);
                        b.putString("jsondata", jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("specs"))) {
                        b.putBoolean("tospec", true);
                    }
                    if ("1".equalsIgnoreCase(combinedQueryMap.get("desc"))) {
                        b.putBoolean("toDesc", true);
                    }
                    try {
                        if (combinedQueryMap.get("docid") != null && combinedQueryMap.get("docid").trim().length() > 0) {
                            String docid = combinedQueryMap.get("docid");
                            docid = docid.replace("-",".");
                            b.putString("docid", docid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                        b.putString("from_page", combinedQueryMap.get("from_page"));
                    }
                    if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                        b.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                    }
                    b.putString("CITY", city);
                    b.putString("AREA", "");
                    VectorApp.getInstance().openFragmentScreen(activity, fragment1, b, productDetailTag, new JSONObject());
                }
            }else if(uri_params!=null && uri_params.size()>0 && uri_params.get(uri_params.size()-1).contains("nid-")) {
                AppLogger2.logMessage("Product detial page2");
                String city = uri_params.get(0);

                String searchShown = uri_params.get(1).replace("-", " ").replace("U 0026", "&");

                String nid=uri_params.get(uri_params.size()-1).replace("nid-","");
                String asflg = "1";
                if(combinedQueryMap.get("asflg")!=null)
                    asflg = combinedQueryMap.get("asflg");
                String enflg = "1";
                if(combinedQueryMap.get("enflg")!=null)
                    enflg = combinedQueryMap.get("enflg");
                String enid = nid;
                if(combinedQueryMap.get("enid")!=null)
                    enid = combinedQueryMap.get("enid");
                ProductDetailsTabFragment fragment1 = new ProductDetailsTabFragment();
                Bundle b = new Bundle();
                b.putString("shopCase", "spcall");
                b.putString("shopAsFlag", asflg);
                b.putString("shopEnFlag", enflg);
                b.putString("shopEnid", enid);
                b.putString("national_catid", "");
                b.putString("shopSearch", searchShown);
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", searchShown);
                    b.putString("jsondata", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if("1".equalsIgnoreCase(combinedQueryMap.get("specs"))){
                    b.putBoolean("tospec",true);
                }
                if("1".equalsIgnoreCase(combinedQueryMap.get("desc"))){
                    b.putBoolean("toDesc",true);
                }
                try {
                    if(combinedQueryMap.get("docid")!=null&&combinedQueryMap.get("docid").trim().length()>0) {
                        String docid=combinedQueryMap.get("docid");
                        docid=docid.replace("-",".");
                        b.putString("docid", docid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if("Shop-Online".equals(city)) {
                    b.putString("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                    b.putString("AREA", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
                }else{
                    b.putString("CITY",city);
                    b.putString("AREA","");
                }
                if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                    b.putString("from_page", combinedQueryMap.get("from_page"));
                }
                if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                    b.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                }
                VectorApp.getInstance().openFragmentScreen(activity, fragment1, b, productDetailTag, new JSONObject());

            }
            else if("1".equalsIgnoreCase(combinedQueryMap.get("hheader")))
            {

            }
            else if(uri_params!=null&&uri_params.size()>1&&(uri_params.get(uri_params.size() - 1).equalsIgnoreCase("catalogue"))){
                try {
                    String city = uri_params.get(0);
                    String area = "";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }

                    String name= uri_params.get(1).replace("-", " ").replace("U 0026", "&").replace("+"," ");
                    String docId =uri_params.get(uri_params.size()-2).replace("_BZDET","").replaceAll("-",".");
                    String finalUrl=HomepageUtils.getOwnerFlag(docId);
                    if(finalUrl!=null&&finalUrl.length()>0&&finalUrl.equalsIgnoreCase("1")){
                        String wapurl="";
                        String wapacuurl= HomepageUtils.getOwnerEditUrl(docId);
                        if(wapacuurl!=null&&wapacuurl.length()>0)
                            wapurl =wapacuurl;
                        else
                            wapurl ="https://wap.listings.example/edit_list/index.php?cont="+name +"&docid="+docId+"&owner=1&hide_header=1";

                        String url=HomepageUtils.buildWebUrl(wapurl,activity);
                        HomepageUtils.openWebView(activity,url,"");
                    }else {

                        CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("docid", docId);
                        args.putString("name", name);
                        args.putString("area", area);
                        if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                            args.putString("from_page", combinedQueryMap.get("from_page"));
                        }else {
                            args.putString("from_page", "b2b");
                        }
                        if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                            args.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                        }
                        VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment, args, DeepLinkRouter.catalogueFragment, new JSONObject());

                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(uri_params!=null&&uri_params.size()>1&&(uri_params.get(uri_params.size()-2).equalsIgnoreCase("catalogue"))) {
                try {
                    String city = uri_params.get(0);
                    String area = "";
                    String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                    String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                    if(city != null && city.equalsIgnoreCase(usecity)){
                        area=userarea;
                    }
                    String name= uri_params.get(1).replace("-", " ").replace("U 0026", "&").replace("+"," ");
                    String docId =uri_params.get(uri_params.size()-3).replace("_BZDET","").replaceAll("-",".");
                    String finalUrl=HomepageUtils.getOwnerFlag(docId);
                    if(finalUrl!=null&&finalUrl.length()>0&&finalUrl.equalsIgnoreCase("1")){
                        String wapurl="";
                        String wapacuurl= HomepageUtils.getOwnerEditUrl(docId);
                        if(wapacuurl!=null&&wapacuurl.length()>0)
                            wapurl =wapacuurl;
                        else
                            wapurl ="https://wap.listings.example/edit_list/index.php?cont="+name +"&docid="+docId+"&owner=1&hide_header=1";

                        String url=HomepageUtils.buildWebUrl(wapurl,activity);
                        HomepageUtils.openWebView(activity,url,"");
                    }
                    else {

                        CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                        Bundle args = new Bundle();
                        args.putString("CITY", city);
                        args.putString("AREA", area);
                        args.putString("docid", docId);
                        args.putString("name", name);
                        args.putString("area", area);
                        if (combinedQueryMap.get("from_page") != null && combinedQueryMap.get("from_page").trim().length() > 0) {
                            args.putString("from_page", combinedQueryMap.get("from_page"));
                        }else {
                            args.putString("from_page", "b2b");
                        }
                        if (combinedQueryMap.get("SEARCH_REFERRAL_TYPE") != null && combinedQueryMap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                            args.putString("SEARCH_REFERRAL_TYPE", combinedQueryMap.get("SEARCH_REFERRAL_TYPE"));
                        }
                        args.putString("CATALOGUE_TAB",uri_params.get(uri_params.size()-1));
                        VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment, args, DeepLinkRouter.catalogueFragment, new JSONObject());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if(uri_params!=null&&(uri_params.get(uri_params.size()-1).startsWith("jdm-"))){
                AppLogger2.logMessage("Sam here on click onHomTabItemListClick result page"+ input);
                String city = uri_params.get(0);
                String jdmurl="";
                if(uri_params.get(uri_params.size()-1).startsWith("jdm-") && uri_params.get(uri_params.size()-1).contains("ent-")){
                    jdmurl=uri_params.get(uri_params.size()-1);
                }

                String area ="";
                String userarea =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_area");
                String usecity =PrefUtil.getString2(VectorApp.getInstance(),"jd_user_city");
                if(city != null && city.equalsIgnoreCase(usecity)){
                    area=userarea;
                }
                String search =uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                    area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                    area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");

                if(city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area", "")))
                    area = "";

                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }
                if(jdmurl!=null&&jdmurl.trim().length()>0){
                    jData.put("resultpagejdmurl",jdmurl);
                }
                for(Map.Entry<String, String> entry : combinedQueryMap.entrySet()){
                    jData.put(entry.getKey(), entry.getValue());
                }

                openSearchResultPage(activity, city,area, searchFinal, AutoSuggest.MODE_2,false,jData,combinedQueryMap);
            }
            else if(uri_params!=null&&(uri_params.size()>1&&uri_params.get(0).equalsIgnoreCase("india")))
            {
                AppLogger2.logMessage(" Sam here on click onHomTabItemListClick result page" +input);
                String city = PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_city","Mumbai");
                String area = PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","");



                String search =uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-in-","");
                    area = selArea.replaceAll("-in-"," ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea =search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0,search.indexOf(selArea)).replaceAll("-<near>-","");
                    area = selArea.replaceAll("-<near>-"," ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");
                // The search always runs in the user's saved city and area
                city =PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_city","Mumbai");
                area =PrefUtil.getStringDefault(VectorApp.getInstance(),"jd_user_area","");

                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }

                openSearchResultFragment(activity, city,area, searchFinal, AutoSuggest.MODE_2,false,jData,combinedQueryMap);
            }
            else if(uri_params!=null&&uri_params.size()==2) {
                String city = uri_params.get(0);
                String area = "";
                AppLogger2.logMessage(" Sam here on click onHomTabItemListClick result page" + input);
                String userarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                String usecity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                if (city != null && city.equalsIgnoreCase(usecity)) {
                    area = userarea;
                }

                String search = uri_params.get(1);
                if (search.contains("+")) {
                    search = search.replaceAll("\\+", " ");
                }

                if (search.contains("-in-")) {
                    String selArea = search.substring(search.lastIndexOf("-in-"), search.length());
                    search = search.substring(0, search.indexOf(selArea)).replaceAll("-in-", "");
                    area = selArea.replaceAll("-in-", " ").replaceAll("-", " ").trim();

                } else if (search.contains("-<near>-")) {
                    String selArea = search.substring(search.lastIndexOf("-<near>-"), search.length());
                    search = search.substring(0, search.indexOf(selArea)).replaceAll("-<near>-", "");
                    area = selArea.replaceAll("-<near>-", " ").replaceAll("-", " ").trim();
                }

                String searchShown = search.replaceAll("-", " ");
                String searchFinal = searchShown.replace("-", " ");
                searchFinal = searchFinal.replace("U 0026", "&");
                if (city != null && !city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "")))
                    area = "";

                JSONObject jData = new JSONObject();

                if (combinedQueryMap.get("attrVal") != null && combinedQueryMap.get("attrVal").length() > 0) {
                    jData.put("attrVal", combinedQueryMap.get("attrVal"));
                }
                if (combinedQueryMap.get("mvVal") != null && combinedQueryMap.get("mvVal").length() > 0) {
                    jData.put("mvVal", combinedQueryMap.get("mvVal"));
                }

                openSearchResultPage(activity, city, area, searchFinal, AutoSuggest.MODE_2, false, jData, combinedQueryMap);
            }

        }catch (Exception e){

        }

    }


    // Works out which app screen an incoming link belongs to and opens that screen.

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
                    if (shema != null) {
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
                        activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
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
                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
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
                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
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
                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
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
                                SavedAddress savedAddress = VectorApp.getInstance().formParams.fromJson(address.toString(), SavedAddress.class);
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
                                Gson jsonMapper = new Gson();
                                args.putString("ADDRESS", jsonMapper.toJson(listData.getAddressdata()));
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
                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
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
                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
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
                    openJdMartResultPage(activity, city, area, searchText, AutoSuggest.MODE_2, false, jdMartTabListItemData, query_pairs, extranoti);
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
                    openJdMartResultPage(activity, city, area, searchText, AutoSuggest.MODE_2, false, jdMartTabListItemData, query_pairs, extranoti);
                }
            }

        } catch (Exception e) {

        }
    }


    /*
     * Routes app launch links and carries out several detail-page actions: dispatching deep links,
     * reporting notification status, sharing, allocating a call number, matching contacts, showing
     * call-number dialogs and opening a chat web page. openUrl2 makes the link absolute, stores an
     * activity in the shared activity field, and then either relaunches the home screen or passes the
     * link to routeDeepLink. Network work runs asynchronously, through Retrofit callbacks in
     * postStatus and the openUserMessage methods or through a Volley request in allocateCall. Most
     * failures end in a fallback such as sendCallLead or openBestDealFragment. normalizeUrl and
     * parseQueryParams split a query the same way: on ampersands, decoding each key and value as UTF-8
     * into an insertion-ordered map.
     */

    /**
     * Keeps one activity reference in a field across calls; openUrl2 and dismissDialogFragment use it,
     * while the other methods take their activity as a parameter.
     */

    /**
     * Page and fragment tag strings, plus DEFAULT_LIMIT and CLICK, exposed as public static fields
     * for other classes.
     */
    public static String BOOKING_CONFIRMATION_PAGE = "Booking Confirmation Page";

    public static String JDMART_FILTER_FRAGMENT = "jdmartfilterfragment";

    public static String JDMART_RESULT_PAGE_FRAGMENT = "jdmartresultpagefragment";

    public static String JDMART_SUPPLIER_RESULT_PAGE_FRAGMENT = "jdmartsupplierresultpagefragment";

    public static int DEFAULT_LIMIT = 10;

    public static String PRODUCT_DETAIL_GALLERY = "productdetailgallery";

    public static String LOGISTICS_FRAGMENT = "logisticsfragment";

    public static String ENQUIRY_FRAGMENT = "enquiryfragment";

    public static String MANAGE_ORDER_DETAIL = "manageorderdetail";

    public static String RATE_CARD = "ratecard";

    public static String MARKETPLACE_INTERMEDIATE_PAGE = "marketplaceintermediatepage";

    public static String VIEW_ALL_FRAGMENT = "viewallfragment";

    public static String MARKETPLACE_EMI = "marketplaceemi";

    public static String MARKETPLACE_OFFERS = "marketplaceoffers";

    public static String PRODUCT_DETAIL = "productdetail";

    public static String PRODUCT_DETAIL_SPECIFICATION = "productdetailspecification";

    public static String SF_RESULT_PAGE = "sfresultpage";

    public static String SF_DETAIL_PAGE = "sfdtlpg";

    public static String SF_INTER_PAGE = "sf_interpage";

    public static String SHP_CATEGORY = "shp_category";

    public static String CLICK = "click";

    /**
     * Screen tags under other names: a screen opened under one of these is found again by
     * DefaultSearchTabActivity's "fragmenttype" and VectorApp.launchFragment under the same value.
     */
    public static String TYPE_RATE_CARD = rateCardFragment, RATE_CARD_TAG = rateCardFragment,
            TAG_RATE_CARD = rateCardFragment, rateCardScreenKey = rateCardFragment;
    public static String CATALOGUE_TAG = catalogueFragment, TAG_CATALOGUE = catalogueFragment,
            catalogueScreen = catalogueFragment;
    public static String FRAGMENT_TAG = productDetailTag, DETAIL_FRAGMENT_TAG = productDetailTag,
            PRODUCT_SCREEN = productDetailTag;
    public static String TYPE_ORDER_SUCCESS = successFragmentTag, ORDER_SUMMARY = successFragmentTag,
            orderSummaryTag = successFragmentTag, orderFragmentTag = successFragmentTag;
    public static String TYPE_ORDER_INFO = manageOrderDetailTag;
    public static String TYPE_LEADS_LIST = enquiryFragment, LEADS_TAG = enquiryFragment;
    public static String TYPE_B2B_RESULTS = jdmartFilterTag;
    public static String TYPE_B2B_FILTER = "b2bfilterfragment";
    public static String TYPE_JDMART_RESULT = jdMartResultPageTag, JDMART_RESULT = jdMartResultPageTag;
    public static String TYPE_RESULT = jdMartSupplierResultPageTag, JDMART_RESULT_SECONDARY = jdMartSupplierResultPageTag;
    public static String TYPE_PRODUCT_DETAIL3 = "productdetail3";
    public static String TYPE_PRODUCT_DETAILS = "productdetailsfragment";
    public static String TYPE_PRODUCT_GALLERY = productDetailGalleryTag;
    public static String TYPE_LOGISTICS = logisticsFragment;
    public static String TYPE_MARKETPLACE_INTERMEDIATE = marketplaceIntermediateTag;
    public static String TYPE_MARKETPLACE_LIST = viewAllTag;
    public static String TYPE_INTERMEDIATE = intermediateTag;
    public static String TYPE_RAISE_DISPUTE = raiseDisputeFragment;
    public static String TYPE_MARKETPLACE_CART = cartTag;
    public static String TYPE_QNA = marketplaceQnaPage;
    public static String TYPE_DETAIL_QNA = detailsPageQna;
    public static String TYPE_MARKETPLACE_OFFERS = marketplaceOffersTag;
    public static String TYPE_EMI_DETAIL = marketplaceEmiTag;
    public static String CART_DETAILS = "cartdetails";
    public static String DETAIL_PAGE = "detailpage";

    /** Page names sent with leads and analytics, under other names. */
    public static String CATALOGUE_PAGE = b2bCataloguePage, catalogueFromPage = b2bCataloguePage;
    public static String JDMART_FILTER_PAGE = "b2bflt";
    public static String JDMART_INTERMEDIATE_PAGE = b2bInterPage;
    public static String JDMART_RESULT_PAGE = PRSL_PAGE_TAG, PAGE_TYPE_JDMART_RESULT = PRSL_PAGE_TAG,
            trackingPage = PRSL_PAGE_TAG;
    public static String PAGE_TYPE_B2B_RESULTS = b2bSearchResultPage, PAGE_NAME = b2bSearchResultPage,
            LISTING_SOURCE = b2bSearchResultPage, LEAD_PAGE = b2bSearchResultPage;
    public static String PRODUCT_DETAIL_PAGE = b2bPdpSource, PAGE_TYPE = b2bPdpSource, FROM_PAGE = b2bPdpSource,
            LEAD_SOURCE = b2bPdpSource;
    public static String autosuggestPage = AUTOSUGGEST_TAG;
    public static String leadSource = b2bHomePage;
    public static String MARKETPLACE_LANDING_PAGE = shopHomeTag, FROM_PAGE_MARKETPLACE = shopHomeTag2;
    public static String MARKETPLACE_LIST_PAGE = shpListTag;
    public static String MARKETPLACE_RESULT_PAGE = searchResultPageTag;
    public static String MARKET_PLACE_DETAIL = shopDetailPage, MARKETPLACE_SOURCE = shopDetailPage,
            SELLER_SOURCE = detailPageTag;


    /**
     * Makes appLaunchPage absolute, picks an activity, and then either relaunches the home screen
     * or routes the link. A relative value such as "/abc" gets the fixed host prefix put in front
     * of it, so the result is the prefix followed by "/abc". A value that already holds one of the
     * three recognised hosts is kept as is.
     */
    public void openUrl2(String appLaunchPage, String urlTitle, Activity activity) {
        // This is a substring test, so a recognised host name appearing anywhere in the string,
        // even inside a query value, stops the prefix from being added.
        if (!appLaunchPage.contains("t.listings.example") && !appLaunchPage.contains("www.listings.example") && !appLaunchPage.contains("go.example")) {
            appLaunchPage = "https://t.listings.example" + appLaunchPage;
        }
        // A non-null argument always replaces the stored activity. Only when nothing was ever
        // stored does the application's current activity fill the gap.
        if (activity != null) {
            this.activity = activity;
        }
        if (this.activity == null) {
            this.activity = VectorApp.getInstance().getCurrentActivity();
        }

        // With no application instance, the link is not routed; the home screen is started
        // instead.
        if (VectorApp.getInstance() == null) {
            try {
                Intent i = new Intent(activity, HomeActivity.class);
                // CLEAR_TOP brings an existing HomeActivity forward and finishes the activities
                // above it, and NO_ANIMATION suppresses the default transition. NEW_TASK is added
                // in a separate call, and the flags combine.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                String traceVal = "loading start activity time ==" + System.currentTimeMillis();
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);

                // Runs after startActivity, so the home launch has already been requested when the
                // helper is told about it. Any exception in this block is swallowed.
                HomepageUtils.onHomeLaunched(activity);

            } catch (Exception e) {


            }
        } else if (VectorApp.getInstance() != null && "1".equalsIgnoreCase(VectorApp.getInstance().accessCode)) {
            if (VectorApp.getInstance().isBusy == false) {
                try {
                    Intent i = new Intent(activity, HomeActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    String traceVal = "loading start activity time ==" + System.currentTimeMillis();
                    activity.startActivity(i);
                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                    HomepageUtils.onHomeLaunched(activity);
                } catch (Exception e) {

                }
            }

        } else {
            // Routing uses the stored activity rather than the parameter. That is the same object
            // whenever the parameter was non-null.
            routeDeepLink(this.activity, appLaunchPage, urlTitle);
        }
    }


    /**
     * Exceptions never reach the caller. postStatus already catches internally, and this adds an
     * outer catch around it.
     */
    public void postStatusSafely(String docId, String statuss) {
        try {
            postStatus(docId, statuss);
        } catch (Exception e) {

        }
    }


    /**
     * Builds a JSON body with id, numeric status and app, plus either mobile or udid, and enqueues
     * it without blocking. The method returns before the server answers, and the outcome is only
     * logged. statuss must be integer text: a value such as "abc" makes parseInt throw, the outer
     * catch absorbs it, and nothing is sent.
     */
    public void postStatus(String docId, String statuss) {
        try {
            JSONObject paramObject = new JSONObject();
            paramObject.put("id", docId);
            paramObject.put("status", Integer.parseInt(statuss));
            paramObject.put("app", "android");
            // The stored mobile number identifies the user when it is non-empty. Otherwise the
            // udid stored under a key built from "jd_user_udid" and the running country is used,
            // with the country defaulting to "in" when none is stored.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "").isEmpty())
                paramObject.put("mobile", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
            else {
                String country_code = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
                paramObject.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", country_code), ""));
            }

            // The Retrofit enqueue runs the request off the calling thread. Neither callback
            // changes any state; both only write log lines.
            HomepageUtils.createNotifyApiV1().postNotificationStatus(paramObject)
                    .enqueue(new Callback<JSONObject>() {
                             @Override
                             public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                                 try {
                                     AppLogger2.logMessage("ApiCallInstance:: On response::" + paramObject);
                                     AppLogger2.logMessage("ApiCallInstance:: On response::" + response.raw());
                                     AppLogger2.logMessage("ApiCallInstance:: On response::" + response.body());
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }

                             @Override
                             public void onFailure(Call<JSONObject> call, Throwable throwable) {
                                 // A failure is logged once and not retried, so a lost status
                                 // report is not sent again.
                                 AppLogger2.logMessage("ApiCallInstance::  onFailure::" + throwable.getMessage());
                             }
                         }

                    );
        } catch (Exception e) {
        }
    }



    /**
     * Reads results.data from the response and hands its two share fields to ShareManager. Nothing
     * happens when resultObject is null or empty, or when data is missing or empty. Exceptions
     * from the share call are swallowed.
     */
    public void shareDetail(JSONObject resultObject, Activity activity) {
        if (resultObject != null && resultObject.length() > 0) {
            JSONObject detailResult = resultObject.optJSONObject("results").optJSONObject("data");
            if (detailResult != null && detailResult.length() > 0) {
                // The local names are crossed: share_url holds the share_text value and
                // shorten_url holds the share_url value. share receives them in that order, the
                // share_url value first and then the share_text value.
                String share_url = detailResult.optString("share_text");
                String shorten_url = detailResult.optString("share_url");
                try {
                    ShareManager.getInstance().share(activity, shorten_url, share_url, "", "3", null, false);
                } catch (Exception e) {
                }
            }
        }
    }


    /**
     * Expects the stored activity to be set and a LockSetupDialog to be showing under the tag
     * "DialogFragment" in the framework fragment manager, not the support one. The cast and the
     * dismiss have no null checks around them.
     */
    public void dismissDialogFragment(){
        LockSetupDialog fragmentLockSetup = (LockSetupDialog) activity.getFragmentManager().findFragmentByTag("DialogFragment");
        fragmentLockSetup.dismiss();
    }


    /**
     * Asks the server to allocate a call number for alocID. A successful response goes to
     * handleCallResponse. Both an error response and having no network at all fall back to
     * sendCallLead, so a lead is sent whenever allocation cannot be tried or fails.
     */
    public void allocateCall(final String alocID, final CallRequest callRequest, final Activity activity) {
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("allocateid", alocID);
            // Sends "1" or "0" according to HomepageUtils.isUserVerified.
            params.put("is_verified", (HomepageUtils.isUserVerified() ? "1" : "0"));
            // The common parameters are added after the first two keys. Because the LinkedHashMap
            // keeps insertion order, allocateid always comes first in the query.
            HomepageUtils.addCommonParams(params);
            String url = "https://win.listings.example/01march2019/callallocate.php?";
            // Joins the parameters into a query string, putting an ampersand before every entry
            // except the first. For example, {allocateid=A1, is_verified=0} appends
            // "allocateid=A1&is_verified=0" after the question mark. Values are appended exactly
            // as given, without URL encoding.
            int count = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (count == 0) {
                    url = url + entry.getKey() + "=" + entry.getValue();
                } else {
                    url = url + "&" + entry.getKey() + "=" + entry.getValue();
                }
                count++;
            }

            AppLogger2.logMessage("sam here dynamicCall3 " + url);

            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {

                        AppLogger2.logMessage("sam here dynamicVNnumber " + response.toString());
                        // The original callRequest and activity travel with the response. An
                        // exception thrown while handling it is printed and goes no further.
                        handleCallResponse(response, callRequest, activity);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    String errorMsg = error.getMessage();
                    // Any Volley error, such as a timeout, an HTTP error or an unparsable body,
                    // takes the same lead fallback as having no network.
                    sendCallLead(callRequest, activity);

                }
            }) {
                // The headers come from HomepageUtils.getHeaderData, so they are filled in when
                // the request runs rather than when it is built.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }

            };
            // Uses the shared default retry policy, so the number of attempts and the timeout
            // match the application's other requests.
            stringRequest.setRetryPolicy(VectorApp.longRetryPolicy);

            // Exceptions in these two steps are only printed, so the request is still queued
            // below.
            try {
                VectorApp.getInstance().publishEvent("dynamicvn");
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Queued under the tag "dynamicvn", the same name as the event published above.
            VectorApp.getInstance().addToTaggedQueue(stringRequest, "dynamicvn");
        } else
            sendCallLead(callRequest, activity);
    }


    public String normalizeUrl(String pUrl) {

        String output = pUrl;
        try {
            Uri uri = Uri.parse(pUrl);
            String host = uri.getHost();
            String scheme = uri.getScheme();
            String title = uri.getLastPathSegment();
            String path = uri.getPath();
            String paramBlock = uri.getEncodedQuery();
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            StringBuilder sb = new StringBuilder();
            // The question mark is always appended, so with no query and no common parameters the
            // result ends in "?".
            sb.append(scheme).append("://").append(host).append(path).append("?");
            int count = 0;

            if (paramBlock != null) {
                // A pair without "=" gives an indexOf of -1, and substring then throws. Unlike in
                // parseQueryParams, that failure aborts the whole rebuild, and the input URL is
                // returned unchanged.
                String[] paramValue = paramBlock.split("&");
                for (String value : paramValue) {
                    int idx = value.indexOf("=");
                    // URLDecoder also turns "+" into a space. The key is decoded and then trimmed,
                    // while the value is trimmed and then decoded.
                    String key = URLDecoder.decode(value.substring(0, idx), "UTF-8").trim();
                    value = URLDecoder.decode(value.substring(idx + 1).trim(), "UTF-8");
                    params.put(key, value);
                }
            }

            // The common parameters are added after the parsed pairs, so they come after them in
            // the rebuilt query.
            HomepageUtils.addCommonParams(params);

            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (count == 0) {
                    sb.append(entry.getKey()).append("=").append(entry.getValue());
                } else {
                    sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
                count++;
            }
            output = sb.toString();
        } catch (Exception e) {

        }

        return output;
    }


    /**
     * Looks up the device contacts matching number and returns true if any of them has a display
     * name equal to name, ignoring case. Any exception gives false, for example a
     * SecurityException when contacts permission is missing, or a null name when rows exist. No
     * matching rows also gives false.
     */
    public boolean isContactNameMatch(String name, String number, Context context) {
        try {
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            boolean contactNameFound = false;
            if(cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // The loop does not stop at a match; every row is read, and one match is
                        // enough for true.
                        while (cursor.moveToNext()) {
                            String nameFromNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                            if (name.equalsIgnoreCase(nameFromNumber))
                                contactNameFound = true;
                        }
                    }
                }finally {
                    if(cursor != null)
                        cursor.close();
                }
            }
            return contactNameFound;
        } catch (Exception e) {
        }

        return false;
    }



    /**
     * Shows a cancellable CallNumbersDialog under the tag "calllistdialog". An activity that is
     * not a FragmentActivity gets no dialog and no error. AppCompatActivity extends
     * FragmentActivity, so both branches make the same support fragment manager call.
     */
    public void showCallListDialog(ArrayList<PhoneNumberData> phoneNumberList, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> messageRequestData) {
        try {
            CallNumbersDialog callNumbersDialog = new CallNumbersDialog();
            callNumbersDialog.setCallData(phoneNumberList, activity, docId, launchPage, detailData, messageRequestData);
            callNumbersDialog.setCancelable(true);
            if (activity instanceof AppCompatActivity) {
                callNumbersDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "calllistdialog");
            } else if (activity instanceof FragmentActivity) {
                callNumbersDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "calllistdialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a cancellable progress dialog and asks the server for message parameters for docID.
     * Every callback path cancels that dialog first. A non-empty result opens InternalWebview. An
     * empty result, a null body or a failure opens the best-deal fragment instead, but only on
     * DetailActivity or OfferDetailActivity; on any other activity the dialog just closes.
     */
    public void openUserMessage(final Activity activity, final String docID) {
        try {
            final Dialog dialog = DialogUtils.createProgressDialog(activity, "", true);
            dialog.show();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            // docID is inserted into the "url" field as is, with source fixed at 1.
            String paramString = "docid=" + docID + "&source=1";
            map.put("url", paramString);

            HomepageUtils.createUserMessageApi().postUserMessage(map).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        dialog.cancel();

                        // On a failed request, no analytics event is logged, unlike the
                        // empty-result path.
                        if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                            if (activity instanceof DetailActivity)
                                ((DetailActivity) activity).openBestDealFragment(true, false, "");
                            else if (activity instanceof OfferDetailActivity)
                                ((OfferDetailActivity) activity).openBestDealFragment(true, false, "");
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                    try {
                        dialog.cancel();
                        if (response.body() != null) {
                            String resultString = response.body().optString("result", "");
                            if (resultString.trim().length() > 0) {
                                String url = "https://usermsg.listings.example/?params=" + resultString + "&hide_header=1";
                                Intent intent = new Intent(activity, InternalWebview.class);

                                // Derives originalUrl by removing "&hide_header=1", then every
                                // "?", then every "&". For a result R, the url is the base, then
                                // "?params=R&hide_header=1", and the derived value is the base
                                // followed by "params=R". The second replacement can no longer
                                // match after the first one has run.
                                String newUrl = url.replace("&hide_header=1", "");
                                String finalNewUrl = newUrl.replace("?&hide_header=1", "");
                                String updatedUrl = finalNewUrl.replace("?", "");
                                String finalUrl = updatedUrl.replace("&", "");

                                String trace = "originalUrl:" + finalUrl;
                                String trace2 = "url 1234:" + url + " " + activity;

                                intent.putExtra("originalUrl", finalUrl);
                                intent.putExtra("url", url);
                                intent.putExtra("header", "header");

                                try {
                                    // setFlags replaces any earlier flags with NEW_TASK alone. An
                                    // exception here is swallowed, and the activity is still
                                    // started below.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                                } catch (Exception e) {
                                    String traceMsg = "internal webview final url 67867868: ggjjhjkhk  jhjhj" + e.getMessage();
                                }

                                // The chat_redirection event is logged before the web view starts.
                                // A logging failure is printed and does not stop the start.
                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "chat_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                activity.startActivity(intent);
                            } else {
                                // An empty or blank result counts as "no chat available": a
                                // whatsapp_redirection event is logged and the best-deal fragment
                                // is opened.
                                if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                    try {
                                        HashMap<String, String> firebaseMap = new HashMap<>();
                                        firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                        firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                        AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (activity instanceof DetailActivity)
                                            ((DetailActivity) activity).openBestDealFragment(true, false, "");
                                        else if (activity instanceof OfferDetailActivity)
                                            ((OfferDetailActivity) activity).openBestDealFragment(true, false, "");
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // A null body, which Retrofit gives for non-success responses, is
                            // handled the same way as an empty result.
                            if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (activity instanceof DetailActivity)
                                        ((DetailActivity) activity).openBestDealFragment(true, false, "");
                                    else if (activity instanceof OfferDetailActivity)
                                        ((OfferDetailActivity) activity).openBestDealFragment(true, false, "");
                                } catch (Exception e) {

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Same as showCallListDialog, except that the referrer data is also set on the dialog before
     * it is shown.
     */
    public void showCallListDialogWithExtra(ArrayList<PhoneNumberData> phoneNumberList, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> messageRequestData, JSONObject referrerData) {
        try {
            CallNumbersDialog callNumbersDialog = new CallNumbersDialog();
            callNumbersDialog.setCallData(phoneNumberList, activity, docId, launchPage, detailData, messageRequestData);
            callNumbersDialog.setReferrerData(referrerData);
            callNumbersDialog.setCancelable(true);
            if (activity instanceof AppCompatActivity) {
                callNumbersDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "calllistdialog");
            } else if (activity instanceof FragmentActivity) {
                callNumbersDialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "calllistdialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like openUserMessage, but every best-deal fallback forwards isClear and docIDOriginal
     * instead of false and an empty string. The request itself still uses docID.
     */
    public void openUserMessageWithCallback(final Activity activity, final String docID, final Boolean isClear, final String docIDOriginal) {
        try {
            final Dialog dialog = DialogUtils.createProgressDialog(activity, "", true);
            dialog.show();
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            String paramString = "docid=" + docID + "&source=1";
            map.put("url", paramString);

            HomepageUtils.createUserMessageApi().postUserMessage(map).enqueue(new Callback<JSONObject>() {
                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    try {
                        dialog.cancel();

                        // On failure, the fallback receives the caller's isClear and
                        // docIDOriginal.
                        if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                            if (activity instanceof DetailActivity)
                                ((DetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                            else if (activity instanceof OfferDetailActivity)
                                ((OfferDetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                    try {
                        dialog.cancel();

                        if (response.body() != null) {
                            String resultString = response.body().optString("result", "");
                            if (resultString.trim().length() > 0) {
                                String url = "https://usermsg.listings.example/?params=" + resultString + "&hide_header=1";
                                Intent intent = new Intent(activity, InternalWebview.class);

                                String newUrl = url.replace("&hide_header=1", "");
                                String finalNewUrl = newUrl.replace("?&hide_header=1", "");
                                String updatedUrl = finalNewUrl.replace("?", "");
                                String finalUrl = updatedUrl.replace("&", "");

                                String trace = "originalUrl:" + finalUrl;
                                String trace2 = "url 1234:" + url + " " + activity;

                                intent.putExtra("originalUrl", finalUrl);
                                intent.putExtra("url", url);
                                intent.putExtra("header", "header");

                                try {
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.overridePendingTransition(R.anim.slide_right_to_left_in, R.anim.slide_right_to_left_out);
                                } catch (Exception e) {
                                    String traceMsg = "internal webview final url 67867868: ggjjhjkhk  jhjhj" + e.getMessage();
                                }

                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "chat_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                activity.startActivity(intent);
                            } else {
                                // An empty result logs whatsapp_redirection and falls back only on
                                // the two detail activities.
                                if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                    try {
                                        HashMap<String, String> firebaseMap = new HashMap<>();
                                        firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                        firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                        AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        if (activity instanceof DetailActivity)
                                            ((DetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                        else if (activity instanceof OfferDetailActivity)
                                            ((OfferDetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        } else {
                            // A null body takes the same fallback as an empty result.
                            if (activity instanceof DetailActivity || activity instanceof OfferDetailActivity) {
                                try {
                                    HashMap<String, String> firebaseMap = new HashMap<>();
                                    firebaseMap.put(AnalyticsTracker.KEY_PAGE, "dtlpg");
                                    firebaseMap.put(AnalyticsTracker.KEY_ACTION, "whatsapp_redirection");
                                    AnalyticsTracker.getInstance().logEvent(firebaseMap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    if (activity instanceof DetailActivity)
                                        ((DetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                    else if (activity instanceof OfferDetailActivity)
                                        ((OfferDetailActivity) activity).openBestDealFragment(true, isClear, docIDOriginal);
                                } catch (Exception e) {

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Splits the query of appLaunchPage into an ordered map and never returns null: no query gives
     * an empty map. appLaunchPage itself must not be null, because Uri.parse is called outside any
     * try block.
     */
    public Map<String, String> parseQueryParams(Activity activity, String appLaunchPage) {
        Uri uri = Uri.parse(appLaunchPage);
        String paramBlock = uri.getEncodedQuery();
        Map<String, String> params = new LinkedHashMap<>();
        if (paramBlock != null) {
            try {
                String[] paramValue = paramBlock.split("&");
                for (String value : paramValue) {
                    try {
                        // Splits only at the first "=", so "k=x=y" maps k to "x=y". A pair without
                        // "=" throws and is skipped on its own. A repeated key keeps its first
                        // position but takes the last value, so "a=1&b&a=2" yields {a=2}.
                        int idx = value.indexOf("=");
                        String key = URLDecoder.decode(value.substring(0, idx), "UTF-8").trim();
                        value = URLDecoder.decode(value.substring(idx + 1).trim(), "UTF-8");
                        params.put(key, value);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {

            }
        }
        return params;
    }


    /*
     * Sends "save post" requests to a social backend for feed items and news items, picks the lead
     * notification tone, asks for a notification count, and writes a contact into the device address
     * book. Each save method builds a GET URL from an insertion-ordered parameter map plus the common
     * parameters. It queues a Volley request with shared headers and the long retry policy under the
     * "savepost" tag. On a "success" or "already saved" reply it marks the item saved, stores the
     * returned savedid, updates the pin icon, shows a toast and posts an EventBus event. Every save
     * callback, success or error, dismisses the shared progressDialog if it is showing.
     */

    /**
     * Instance state here is read by callbacks when the server replies, not when the save was started.
     * A router reused across screens therefore reflects whatever its fields hold at response time.
     */


    /**
     * Saves a feed post. The request carries the post id to save ("revid"), the type "post" and,
     * for most items, an encoded "img_url" chosen from the item's media or content JSON. The item
     * must have a non-null post, because it is dereferenced before any null check. Shared posts
     * also need shared info with an original post.
     */
    public void savePostToServer(final android.app.Activity activity, final FeedItem feedItem, final androidx.appcompat.widget.AppCompatImageView imageView) {
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            // With no network the method only shows the no-internet toast; no request is built and
            // the item is untouched.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                String jsonStr = "";
                String encodedImgUrl = "";

                // The URL ends in "?" so the first parameter is appended without a leading "&" in
                // the join loop below.
                jsonStr = HomepageUtils.socialBaseUrl + "AddSavePost.php?";

                // A LinkedHashMap keeps insertion order. The query therefore always reads revid,
                // type, img_url (when set), then whatever addCommonParams appends.
                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                // A SHARE post is saved under its original post's id, so saving a share pins the
                // underlying post. For example, a share wrapping original post 42 sends revid=42,
                // while any other type sends its own post id.
                if (feedItem.getPost() != null && feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE")) {
                    param.put("revid", String.valueOf(feedItem.getSharedInfo().getOriginalPost().getId()));
                } else {
                    param.put("revid", String.valueOf(feedItem.getPost().getPostId()));
                }

                param.put("type", "post");


                // The image is chosen separately for shared and own posts. Each side first handles
                // "UPOST" (user media), then falls back to numeric content types.
                if (feedItem.getPost().getPostType() != null && feedItem.getPost().getPostType().trim().length() > 0 && feedItem.getPost().getPostType().trim().equals("SHARE")) {

                    // For a shared user post the first gallery image wins. Next comes the video
                    // thumbnail, but only when video id, video URL and thumbnail are all
                    // non-blank. Otherwise the original post's image URL is used.
                    if (feedItem.getSharedInfo().getOriginalPost().getPostType().equalsIgnoreCase("UPOST")) {
                        if (feedItem.getMedia().getGallery() != null && feedItem.getMedia().getGallery().getImages() != null && feedItem.getMedia().getGallery().getImages().size() > 0) {
                            encodedImgUrl = feedItem.getMedia().getGallery().getImages().get(0).getName();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (feedItem.getMedia().getVideo() != null && feedItem.getMedia().getVideo().getVideoId() != null && feedItem.getMedia().getVideo().getVideoId().trim().length() > 0 && feedItem.getMedia().getVideo().getVideoUrl() != null && feedItem.getMedia().getVideo().getVideoUrl().trim().length() > 0 && feedItem.getMedia().getVideo().getThumbnailUrl() != null && feedItem.getMedia().getVideo().getThumbnailUrl().trim().length() > 0) {
                            encodedImgUrl = feedItem.getMedia().getVideo().getThumbnailUrl();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else {
                            param.put("img_url", Uri.encode(feedItem.getSharedInfo().getOriginalPost().getImageUrl()));
                        }

                    } else {
                        // parseInt throws on a null or non-numeric content type. The outer catch
                        // then logs and the request is never sent. A type other than 0, 1 or 2, or
                        // a null content JSON for types 1 and 2, leaves img_url out of the query.
                        if (Integer.parseInt(feedItem.getContentType()) == 0) {
                            // Type 0 uses the catalogue image from the content JSON only when a
                            // non-blank catalogue id and the JSON are both present. Otherwise it
                            // falls back to the item's own image URL.
                            if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0 && Integer.parseInt(feedItem.getContentType()) == 0 && feedItem.getTimelineData() != null) {
                                encodedImgUrl = getCatalogueImageUrl(new JSONObject(feedItem.getTimelineData()));
                                param.put("img_url", Uri.encode(encodedImgUrl));
                            } else {
                                param.put("img_url", Uri.encode(feedItem.getMapUrl()));
                            }
                        } else if (Integer.parseInt(feedItem.getContentType()) == 1 && feedItem.getTimelineData() != null) {
                            // Type 1 reads the "img" field. optString yields an empty string when
                            // the key is missing, so img_url is then sent empty.
                            encodedImgUrl = new JSONObject(feedItem.getTimelineData()).optString("img").trim();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (Integer.parseInt(feedItem.getContentType()) == 2 && feedItem.getTimelineData() != null) {
                            String baseImgUrlDisplay = "https://images.cdn.example/";
                            String imgPart = null, corUrl = null;

                            // optString returns an empty string rather than null for a missing
                            // key. A missing "paimage" therefore leaves the final URL as the bare
                            // base.
                            if (new JSONObject(feedItem.getTimelineData()).optString("paimage") != null) {
                                imgPart = new JSONObject(feedItem.getTimelineData()).optString("paimage").trim();
                            }

                            corUrl = imgPart;


                            // "paimage" may hold several names joined by "|~|"; only the first is
                            // kept. Pattern.quote is needed because "|" is a regex operator. For
                            // example, "a.jpg|~|b.jpg" becomes "a.jpg".
                            if (corUrl != null && corUrl.contains("|~|")) {
                                corUrl = corUrl.split(Pattern.quote("|~|"))[0];
                            }

                            // Continuing the example, the base plus "a.jpg" gives the full image
                            // URL.
                            encodedImgUrl = baseImgUrlDisplay + corUrl;
                            // Uri.encode escapes ":" and "/" as well, so the whole URL travels as
                            // a single query value.
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        }
                    }
                } else {
                    // Same selection as the shared branch, applied to the item's own post. The
                    // final fallback here is the post's image URL instead of the original post's.
                    if (feedItem.getPost().getPostType().equalsIgnoreCase("UPOST")) {
                        if (feedItem.getMedia().getGallery() != null && feedItem.getMedia().getGallery().getImages() != null && feedItem.getMedia().getGallery().getImages().size() > 0) {
                            encodedImgUrl = feedItem.getMedia().getGallery().getImages().get(0).getName();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (feedItem.getMedia().getVideo() != null && feedItem.getMedia().getVideo().getVideoId() != null && feedItem.getMedia().getVideo().getVideoId().trim().length() > 0 && feedItem.getMedia().getVideo().getVideoUrl() != null && feedItem.getMedia().getVideo().getVideoUrl().trim().length() > 0 && feedItem.getMedia().getVideo().getThumbnailUrl() != null && feedItem.getMedia().getVideo().getThumbnailUrl().trim().length() > 0) {
                            encodedImgUrl = feedItem.getMedia().getVideo().getThumbnailUrl();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else {
                            param.put("img_url", Uri.encode(feedItem.getPost().getImageUrl()));
                        }

                    } else {
                        // Mirrors the shared content-type handling exactly: 0 means catalogue or
                        // item image, 1 means the "img" field, 2 means the first "paimage" part on
                        // the display base.
                        if (Integer.parseInt(feedItem.getContentType()) == 0) {
                            if (feedItem.getDocId() != null && feedItem.getDocId().trim().length() > 0 && Integer.parseInt(feedItem.getContentType()) == 0 && feedItem.getTimelineData() != null) {
                                encodedImgUrl = getCatalogueImageUrl(new JSONObject(feedItem.getTimelineData()));
                                param.put("img_url", Uri.encode(encodedImgUrl));
                            } else {
                                param.put("img_url", Uri.encode(feedItem.getMapUrl()));
                            }
                        } else if (Integer.parseInt(feedItem.getContentType()) == 1 && feedItem.getTimelineData() != null) {
                            encodedImgUrl = new JSONObject(feedItem.getTimelineData()).optString("img").trim();
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        } else if (Integer.parseInt(feedItem.getContentType()) == 2 && feedItem.getTimelineData() != null) {
                            String baseImgUrlDisplay = "https://images.cdn.example/";
                            String imgPart = null, corUrl = null;

                            if (new JSONObject(feedItem.getTimelineData()).optString("paimage") != null) {
                                imgPart = new JSONObject(feedItem.getTimelineData()).optString("paimage").trim();
                            }

                            corUrl = imgPart;


                            if (corUrl != null && corUrl.contains("|~|")) {
                                corUrl = corUrl.split(Pattern.quote("|~|"))[0];
                            }

                            encodedImgUrl = baseImgUrlDisplay + corUrl;
                            param.put("img_url", Uri.encode(encodedImgUrl));
                        }
                    }

                }

                // The loop below joins the map into key=value pairs. Only img_url was encoded
                // above; keys, revid and type are appended as they are. Example:
                // revid=42&type=post&img_url=... followed by the common parameters.
                int i = 0;
                HomepageUtils.addCommonParams(param);
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (i == 0) {
                        jsonStr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        jsonStr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                // A GET with a null JSON body; all data is in the query string. Volley delivers
                // both callbacks on the main thread, which is why they can touch views directly.
                Request<JSONObject> likeRequest = new JsonObjectRequest(Request.Method.GET, jsonStr, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // The dialog is dismissed before the response is inspected, so it
                            // closes even if the handling below throws.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            // A reply counts as a save only when message equals "success"
                            // (ignoring case) and savedid is non-blank. A reply with any other
                            // message changes neither the icon nor the item.
                            if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                // On the video screen the video-styled saved drawable is used;
                                // everywhere else the filled pin.
                                if (activity != null && !activity.isFinishing() && activity instanceof SocialVideoActivityNew) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.other_save_videoclass);
                                } else {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                // The feed item is mutated in place, so any list still holding
                                // this object sees it as saved, with the server's savedid.
                                feedItem.getPost().setSaved("1");
                                feedItem.getPost().setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_saved));

                                // A failure in onPostSaved is swallowed so it cannot skip the
                                // event posted below.
                                try {
                                    HomepageUtils.onPostSaved(activity);
                                } catch (Exception e) {
                                }

                            } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {

                                // this branch checks the activity held by the router, not the one passed in
                                if (DeepLinkRouter.this.activity != null && !DeepLinkRouter.this.activity.isFinishing() && DeepLinkRouter.this.activity instanceof SocialVideoActivityNew) {
                                    // Same icon choice as the success branch, but driven by the
                                    // router's activity field rather than the activity argument.
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.other_save_videoclass);
                                } else {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                // An already saved post is marked saved locally with the server's
                                // existing savedid; only the toast text differs from the success
                                // branch.
                                feedItem.getPost().setSaved("1");
                                feedItem.getPost().setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_already_saved));

                                try {
                                    HomepageUtils.onPostSaved(activity);
                                } catch (Exception e) {
                                }


                            }

                            // Runs after either branch and also when the message matched neither.
                            // Subscribers therefore get a CheckInResult for every parsed reply,
                            // carrying the revid, the item (saved or not) and type 1.
                            try {
                                Intent broadcastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                                broadcastIntent.putExtra(SocialConstants.SAVE_UPDATED, true);
                                ArrayList<Parcelable> feedItemData = new ArrayList<>();
                                feedItemData.clear();
                                feedItemData.add(feedItem);
                                broadcastIntent.putParcelableArrayListExtra("SOCIAL_DATA", feedItemData);
                                broadcastIntent.putExtra("id", param.get("revid"));
                                broadcastIntent.putExtra("type", 1);
                                EventBus.getDefault().post(new CheckInResult(param.get("revid"), feedItem, 1));
                            } catch (Exception e) {
                            }

                        } catch (Throwable e) {
                            // Any failure while handling the reply, even an Error, is caught and
                            // only printed, so it never reaches Volley's delivery thread.
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog closes and a submit-error toast
                        // appears; the item's saved state and icon stay unchanged.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.reviews_submit_error));
                        String msg = "sendFcmKeyToServer error message=" +
                                error.getMessage();
                        error.printStackTrace();
                        String data = error.getMessage();
                    }
                }) {


                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Headers come from the shared helper, so every save request sends the
                        // same header set as other calls made through it.
                        Map<String, String> headers = HomepageUtils.getRequestHeaders();
                        return headers;
                    }


                };

                // The shared long retry policy applies, so a slow reply may trigger resends of the
                // same GET before the error callback runs.
                likeRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // Clears the whole Volley response cache, not only entries for this URL,
                    // before the save is queued. If publishing or clearing throws, the error is
                    // printed and the request is still queued.
                    VectorApp.getInstance().publishEvent("savepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Queued under the "savepost" tag, so it can be handled together with the other
                // save requests that use the same tag.
                VectorApp.getInstance().addToTaggedQueue(likeRequest, "savepost");

            } else {
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            // Any exception before queueing, such as a bad content type or a missing media object,
            // ends the method with only a log line. No toast is shown and nothing is sent.
            String e1 = " Alex here new newscount exception 1 " + e.getMessage();
            HomepageUtils.logMessage(e1);
        }
    }


    /**
     * Saves a news item. The query carries only revid (the item's post id), type "post" and the
     * common parameters; no image is sent. Both reply branches post a ActionStatusEvent, but unlike
     * the feed version nothing is posted for a reply that matches neither branch.
     */
    public void saveNewsPost(final android.app.Activity activity, final NewsItem2 feedItem, final androidx.appcompat.widget.AppCompatImageView imageView) {
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String jsonStr = "";

                jsonStr = HomepageUtils.socialBaseUrl + "AddSavePost.php?";

                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                // String.valueOf turns a null post id into the text "null" rather than throwing.
                param.put("revid", String.valueOf(feedItem.getRevId()));
                param.put("type", "post");

                int i = 0;
                HomepageUtils.addCommonParams(param);
                // Same join as the feed save: no "&" before the first pair, and no values encoded
                // here.
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (i == 0) {
                        jsonStr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        jsonStr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                Request<JSONObject> likeRequest = new JsonObjectRequest(Request.Method.GET, jsonStr, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                // A null imageView is allowed here; the item is still marked saved
                                // and the event still posted.
                                if (imageView != null) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_saved));

                                try {
                                    // The event carries the revid, the server's savedid and "1"
                                    // for saved, so other screens can update their copy of the
                                    // same post.
                                    EventBus.getDefault().post(new ActionStatusEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }

                            } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {

                                if (imageView != null) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, R.drawable.ic_pin_filled);
                                }

                                // "already saved" is treated like success: the item takes the
                                // server's existing savedid and only the toast text differs.
                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_already_saved));

                                try {
                                    EventBus.getDefault().post(new ActionStatusEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }


                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the dialog closes and an error toast appears; the news item is
                        // left unchanged.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.reviews_submit_error));
                        String msg = "sendFcmKeyToServer error message=" +
                                error.getMessage();
                        error.printStackTrace();
                        String data = error.getMessage();
                    }
                }) {


                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = HomepageUtils.getRequestHeaders();
                        return headers;
                    }


                };

                // Same retry, event publishing, cache clearing and tag as the feed save.
                likeRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("savepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                VectorApp.getInstance().addToTaggedQueue(likeRequest, "savepost");

            } else {
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            String e1 = " Alex here new newscount exception 1 " + e.getMessage();
            HomepageUtils.logMessage(e1);
        }
    }


    /**
     * Maps the "leadtone" preference (default 0) to a bundled raw sound. For example, 3 gives
     * spark, while 0, any value outside 0 to 5, or a preference read that throws gives lead_tone1.
     * The caller must release the returned player. It can be null, because MediaPlayer.create
     * returns null when it cannot prepare the sound.
     */
    public MediaPlayer getLeadTonePlayer(Context theActivity) {
        MediaPlayer mp = null;
        try {
            int selectedTone = PrefUtil.getIntDefault(theActivity, "leadtone", 0);
            if (selectedTone == 0)
                mp = MediaPlayer.create(theActivity, R.raw.lead_tone1);
            else if (selectedTone == 1)
                mp = MediaPlayer.create(theActivity, R.raw.bluesimple);
            else if (selectedTone == 2)
                mp = MediaPlayer.create(theActivity, R.raw.move);
            else if (selectedTone == 3)
                mp = MediaPlayer.create(theActivity, R.raw.spark);
            else if (selectedTone == 4)
                mp = MediaPlayer.create(theActivity, R.raw.yd);
            else if (selectedTone == 5)
                mp = MediaPlayer.create(theActivity, R.raw.bleep);
            else
                mp = MediaPlayer.create(theActivity, R.raw.lead_tone1);
        } catch (Exception e) {
            // The fallback is created outside any try, so an exception here reaches the caller.
            mp = MediaPlayer.create(theActivity, R.raw.lead_tone1);
        }
        return mp;
    }


    /**
     * Same request and reply handling as saveNewsPost, except that both reply branches set the
     * caller-supplied drawable resource instead of the filled pin.
     */
    public void saveNewsPostWithIcon(final android.app.Activity activity, final NewsItem2 feedItem, final androidx.appcompat.widget.AppCompatImageView imageView, int icon) {
        PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String jsonStr = "";

                jsonStr = HomepageUtils.socialBaseUrl + "AddSavePost.php?";

                final LinkedHashMap<String, String> param = new LinkedHashMap<>();
                param.put("revid", String.valueOf(feedItem.getRevId()));
                param.put("type", "post");

                int i = 0;
                HomepageUtils.addCommonParams(param);
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    if (i == 0) {
                        jsonStr += entry.getKey() + "=" + entry.getValue();
                    } else {
                        jsonStr += "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }

                Request<JSONObject> likeRequest = new JsonObjectRequest(Request.Method.GET, jsonStr, (JSONObject) null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            if (response != null && response.optString("message", "").equalsIgnoreCase("success") && response.optString("savedid", "").trim().length() > 0) {
                                if (imageView != null) {
                                    // The icon is the int passed in by the caller, captured by the
                                    // anonymous listener; the same resource is used for "success"
                                    // and "already saved".
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, icon);
                                }

                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_saved));

                                try {
                                    EventBus.getDefault().post(new ActionStatusEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }

                            } else if (response != null && response.optString("message", "").equalsIgnoreCase("already saved") && response.optString("savedid", "").trim().length() > 0) {

                                if (imageView != null) {
                                    HomepageUtils.setDrawable(VectorApp.getInstance(), imageView, icon);
                                }

                                feedItem.setSaved("1");
                                feedItem.setSavedId(response.optString("savedid", ""));
                                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.post_already_saved));

                                try {
                                    EventBus.getDefault().post(new ActionStatusEvent(param.get("revid"), response.optString("savedid", ""), "1"));
                                } catch (Exception e) {
                                }


                            }

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.reviews_submit_error));
                        String msg = "sendFcmKeyToServer error message=" +
                                error.getMessage();
                        error.printStackTrace();
                        String data = error.getMessage();
                    }
                }) {


                    /**
                     * Passing some request headers
                     */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = HomepageUtils.getRequestHeaders();
                        return headers;
                    }


                };

                likeRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("savepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                VectorApp.getInstance().addToTaggedQueue(likeRequest, "savepost");

            } else {
                HomepageUtils.showToast(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet_connection));
            }

        } catch (Exception e) {
            String e1 = " Alex here new newscount exception 1 " + e.getMessage();
            HomepageUtils.logMessage(e1);
        }
    }


    /**
     * Asks the notification service for the unread count and reports the result to the given
     * listener. The running country, default "in", keys both the fallback udid and the request's
     * cache key. Any exception, such as a stored age that is not a number, is swallowed and no
     * request is queued.
     */
    public void fetchNotificationCount(ResponseListener response) {
        final String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        try {
            JSONObject notificationRequestJsonObj = new JSONObject();
            // The age starts at "0" when it was never stored. The first call saves the current
            // time in milliseconds, so the count only covers notifications after that first call.
            if (Long.parseLong(PrefUtil.getStringDefault(VectorApp.getInstance(), "notification_list_after_age", "0")) == 0) {
                PrefUtil.putString2(VectorApp.getInstance(), "notification_list_after_age", String.valueOf(System.currentTimeMillis()));
            }

            // Reads the age back; after the step above it is always the stored value, so the
            // default is not used here.
            notificationRequestJsonObj.put("ageAfter", Long.parseLong(PrefUtil.getStringDefault(VectorApp.getInstance(), "notification_list_after_age", String.valueOf(System.currentTimeMillis()))));
            notificationRequestJsonObj.put("app", "android");

            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "").isEmpty()) {
                notificationRequestJsonObj.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "")); // saved user number when present
            } else {
                notificationRequestJsonObj.put("udid", PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.countryKey("jd_user_udid", runningCountry), "")); // otherwise the udid stored for the running country
            }

            // The tag combines a fixed prefix with the country, for example
            // "notificationnumber$in", keeping counts for different countries apart.
            ResultPageApi.getInstance().queueCountRequest(HomepageUtils.getRequestContext(), "https://notify.api.example/api/v1/notification/getNotificationCount", notificationRequestJsonObj, response, "notificationnumber$" + runningCountry, -1);

        } catch (Exception e) {
        }
    }



    /**
     * Adds a device-local contact built from a JSON object holding "name" and a "number" array.
     * All rows go into one batch: the raw contact first, then the name, then one mobile phone row
     * per number not already matched. The batch is applied only when at least one phone row was
     * added.
     */
    public void syncContactToPhone(final JSONObject contact, final Context context) {
        try {

            ArrayList<ContentProviderOperation> op_list = new ArrayList<ContentProviderOperation>();
            // Null account type and name create a contact that belongs to no sync account, kept
            // only on the device.
            op_list.add(ContentProviderOperation.newInsert(
                    ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());

            // display name
            op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                    .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, 0)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                    .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.optString("name"))
                    .build());


            // A missing "number" array makes the loop throw. The outer catch then ends the method
            // silently, with nothing written and the flag left unset.
            JSONArray numberArray = contact.optJSONArray("number");
            boolean isToSaveContact = false;

            // Each number is checked on its own against the name. If every number already matches,
            // no phone row is added and the whole batch, including the raw contact and name rows,
            // is skipped.
            for (int x = 0; x < numberArray.length(); x++) {

                // The back reference to index 0 fills in the id produced by the raw-contact
                // insert, which is why that insert must stay first in the list.
                if (!isContactNameMatch(contact.optString("name"), numberArray.optString(x), context)) {
                    isToSaveContact = true;
                    op_list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                            .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, numberArray.optString(x))
                            .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                            .build());
                }


            }

            // finally, save the contact to the contact list
            try {

                // An empty result, with only the raw contact and name, is never written, so a
                // contact with no new numbers is never created.
                if (isToSaveContact) {
                    context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, op_list);
                }
                // The flag is set even when nothing needed saving. If applyBatch throws, the flag
                // is not set, so a later call can try again.
                PrefUtil.putBoolean2(context, "customer_care_sync", true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
        }
    }


    /*
     * Routes a finished voice search to the screen that should show it, and adds two helpers: an
     * asynchronous sync of customer-care contacts and a return-to-home navigation. handleVoiceIntent
     * reads everything from the Intent's extras: an optional tab type, module type, city, area and
     * state, an analysis JSON, and either a single result JSON or an array of results. It picks one
     * branch from, in order, the analysis vertical, a vertical URL, a vertical name of maps and two
     * boolean flags, and falls back to plain result handling. Most branches first log an analytics
     * search event enriched with the spoken text. They then either switch location, when the result's
     * country differs from the stored running country, or hand the enriched result to a HomepageUtils
     * opener. None of the shown methods reads an instance field, so calls need no particular order.
     */

    /**
     * Every routing decision below is made from the arguments and extras of the current call; none of
     * the methods shown reads or writes an instance field.
     */


    /**
     * frmMap marks a voice search started from the map screen: single-result payloads then carry
     * "frmMap": true, and result arrays go to HomepageUtils.handleMapVoiceResult instead of the
     * tab or marketplace openers. activity is the screen every opener launches from. The method
     * returns nothing and reports no failure: parse errors are swallowed or only printed, so an
     * unusable Intent leads to no navigation.
     */
    public void handleVoiceIntent(boolean frmMap, final Activity activity, Intent intent)
    {
        // extras is null when the Intent carries no extras; every read below is guarded, and with
        // null extras the whole dispatch is skipped, so the method does nothing.
        Bundle extras = intent.getExtras();
        // Starts from AutoSuggest.defaultTabType, and only a present "tabtype" key overrides it;
        // getInt's own default keeps the same value if the key holds a non-int. The result is
        // written into payloads as "tabtype" before they are opened.
        int searchType = AutoSuggest.MODE_2;
        if (extras != null && extras.containsKey("tabtype"))
        {
            searchType = extras.getInt("tabtype", searchType);
        }
        // Each of these four stays "" unless the matching extra holds non-blank text; a value of "
        // " trims to length 0 and is ignored. They are passed unchanged to the result openers, so
        // "" means the extra was absent or blank.
        String moduleType = "";
        String searchcity = "";
        String searcharea = "";
        String searchstate = "";
        // One try covers all four reads: if one throws, the values already read are kept, the rest
        // stay "", and routing goes on.
        try
        {
            if (extras != null && extras.containsKey("moduletype") && extras.getString("moduletype")!=null && extras.getString("moduletype").trim().length()>0 )
                moduleType = extras.getString("moduletype", "");

            if (extras != null && extras.containsKey("searchcity") && extras.getString("searchcity")!=null && extras.getString("searchcity").trim().length()>0 )
                searchcity = extras.getString("searchcity");

            if (extras != null && extras.containsKey("searcharea") && extras.getString("searcharea")!=null && extras.getString("searcharea").trim().length()>0 )
                searcharea = extras.getString("searcharea");

            if (extras != null && extras.containsKey("searchstate") && extras.getString("searchstate")!=null && extras.getString("searchstate").trim().length()>0 )
                searchstate = extras.getString("searchstate");

        }catch (Exception e){

        }
        // analysis stays null unless "analysisJsonString" holds valid JSON. Every later use checks
        // it, and a null analysis means no spoken text is copied and the news and social shortcuts
        // are not taken.
        JSONObject analysis = null;
        if (extras != null)
        {
            // Routing happens only when extras exist. The branches below form one if-else chain,
            // so exactly one of them runs per call.
            if (extras != null)
            {
                try
                {
                    // A missing extra or malformed JSON makes the constructor throw; the empty
                    // catch leaves analysis null instead of ending the method.
                    analysis = new JSONObject(extras.getString("analysisJsonString"));
                } catch (Exception e)
                {
                }

                // The vertical is compared without case, so "News" and "NEWS" both choose this
                // branch. It is tested first, ahead of any vertical URL or name in the extras.
                if (analysis != null && analysis.optString("vertical", "").equalsIgnoreCase("news"))
                {
                    try
                    {
                        // Analytics step, repeated in most branches. It runs only when
                        // "resultsJsonString" holds non-blank text: it copies the analysis
                        // "search" text to "uservoicetext" and its "query" text to
                        // "userquerytext", marks the payload as from voice and logs it as an
                        // auto_search event. It sits in its own try, so bad result JSON skips the
                        // log but not the navigation after it.
                        if (extras.containsKey("resultsJsonString")
                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                        {
                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("search", "").trim().length() > 0)
                                    {
                                        // Each copy has its own try, so a failure writing the
                                        // search text still lets the query text be written.
                                        results.put("uservoicetext", analysis.optString("search", ""));
                                    }
                            }catch (Exception e){

                            }

                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("query", "").trim().length() > 0)
                                    {
                                        results.put("userquerytext", analysis.optString("query", ""));
                                    }
                            }catch (Exception e){

                            }

                            // The marker goes in as the string "1", not a boolean, under the key
                            // exactly as spelled here.
                            results.put("fromvoiceearch", "1");
                            // The event value is the "uservoicetext" just written, or "" when
                            // analysis had no search text. HomepageUtils.categoryId is read at
                            // call time, so the log uses whatever that shared field holds now.
                            AnalyticsTracker.getInstance().logSearchEvent(results,HomepageUtils.categoryId,"auto_search",results.optString("uservoicetext",""),0);
                        }
                    }catch (Exception e){

                    }

                    // Navigation runs even when the log above failed. With spoken text such as
                    // "cricket scores", news opens searching it; with blank or missing text, the
                    // plain news tab opens.
                    if (analysis.optString("search","").trim().length()>0) {
                        HomepageUtils.openNews(activity, analysis.optString("search",""));
                    }else{
                        HomepageUtils.openNewsTab(activity);
                    }
                } else if (analysis != null && analysis.optString("vertical", "").equalsIgnoreCase("social"))
                {
                    // Same analytics step as the news branch, this time for a social vertical.
                    try
                    {
                        if (extras.containsKey("resultsJsonString")
                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                        {
                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("search", "").trim().length() > 0)
                                    {
                                        results.put("uservoicetext", analysis.optString("search", ""));
                                    }
                            }catch (Exception e){

                            }

                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("query", "").trim().length() > 0)
                                    {
                                        results.put("userquerytext", analysis.optString("query", ""));
                                    }
                            }catch (Exception e){

                            }

                            results.put("fromvoiceearch", "1");
                            AnalyticsTracker.getInstance().logSearchEvent(results,HomepageUtils.categoryId,"auto_search",results.optString("uservoicetext",""),0);
                        }
                    }catch (Exception e){

                    }


                    // Opens the social landing section whatever the search text is; the spoken
                    // text is used only for the log.
                    VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                }else if (extras.containsKey("verticalurl")
                        && extras.getString("verticalurl") != null && extras.getString("verticalurl").trim().length() > 0) {
                    // Covers the whole vertical-URL branch. Any exception not caught inside, such
                    // as from the query parsing below, ends routing here with a printed stack
                    // trace.
                    try {


                        // A URL of exactly "social", in any case, skips parsing. The matching else
                        // branch near the end only logs and opens the social landing section.
                        if (!extras.getString("verticalurl").equalsIgnoreCase("social")) {
                            // Splits the URL on "?"; the backslash is needed because split takes a
                            // regular expression. For "/jdsocial/news?search=dosa", strArr is
                            // ["/jdsocial/news", "search=dosa"]; with no "?", strArr holds only
                            // the path.
                            String[] strArr = extras.getString("verticalurl").split("\\?");
                            String link = strArr[0];
                            // Splits the path on "/". A leading slash yields an empty first token:
                            // "/jdsocial/news" gives ["", "jdsocial", "news"], so the name sits at
                            // index 1. "jdsocial/profile/42" gives ["jdsocial", "profile", "42"]
                            // and is handled by the tokens[0] branch further down.
                            String[] tokens = link.split("\\/");
                            // Path form with a leading slash. tokens.length > 2 guarantees
                            // tokens[2] exists before it is compared. The sub-branches are news,
                            // then profile, then generic result handling for any other third
                            // token.
                            if (tokens.length>2 && tokens[1].trim().equalsIgnoreCase("jdsocial")){
                                // News link: log the search, then open news using the link's own
                                // query when it has one.
                                if (tokens[2].trim().equalsIgnoreCase("news")) {
                                    try {
                                        if (extras.containsKey("resultsJsonString")
                                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                            // The log happens before the query is parsed, so a
                                            // malformed link is still logged as a search even
                                            // though parsing later ends routing.
                                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("fromvoiceearch", "1");
                                            AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Only a link with a query part opens anything.
                                    // "/jdsocial/news" with no "?" skips this block and reaches
                                    // the return below without navigation.
                                    if (strArr.length > 1) {
                                        // LinkedHashMap keeps insertion order, and a repeated key
                                        // keeps its last value: "search=a&search=b" leaves
                                        // "search" mapped to "b".
                                        Map<String,String> query_pairs = new LinkedHashMap<String, String>();
                                        String query = strArr[1];
                                        String[] pairs = query.split("&");
                                        for (String pair : pairs) {
                                            // idx is the first "=", so a value may itself contain
                                            // "=". A pair with no "=" gives idx -1, substring(0,
                                            // -1) throws, and the outer catch ends routing with a
                                            // printed stack trace.
                                            int idx = pair.indexOf("=");
                                            // Keys and values are URL-decoded as UTF-8; keys are
                                            // trimmed after decoding, values before.
                                            // "search=dosa+near+me" decodes to "dosa near me",
                                            // because URLDecoder turns "+" into a space.
                                            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                        }
                                        // Precedence for the search text: the link's "search"
                                        // parameter, then the analysis search text, then the plain
                                        // news tab. Each opener returns at once, so only one
                                        // screen opens.
                                        if (query_pairs.containsKey("search")){
                                            HomepageUtils.openNews(activity, query_pairs.get("search"));
                                            return;
                                        }else{
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    HomepageUtils.openNews(activity, analysis.optString("search", ""));
                                                    return;
                                                }
                                        }
                                        HomepageUtils.openNewsTab(activity);
                                    }
                                    // Ends the news case whether or not anything opened, so the
                                    // generic result handling below never runs for a news link.
                                    return;
                                }else if (tokens[2].trim().equalsIgnoreCase("profile") && tokens.length>3) {
                                    try {
                                        if (extras.containsKey("resultsJsonString")
                                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                            // The log runs before the id is read, so the search is
                                            // recorded even if opening the topic later fails.
                                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("fromvoiceearch", "1");
                                            AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // The id is trimmed text from the path and is not checked as a
                                    // number. A non-blank analysis "cquery" takes precedence:
                                    // "/jdsocial/profile/42" with cquery "chefs" opens the topic
                                    // for "chefs".
                                    String profileId = tokens[3].trim();
                                    if (analysis != null)
                                        if (analysis.optString("cquery", "").trim().length() > 0) {
                                            HomepageUtils.openTopicFragment(activity, analysis.optString("cquery", ""));
                                            return;
                                        }
                                    HomepageUtils.openTopicFragment(activity, profileId);// profile id
                                    return;
                                }else if (extras.containsKey("resultsJsonString")
                                        && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {

                                    // Declared outside the try because the steps after it use it.
                                    // Every catch path returns, which lets the later code read
                                    // results as definitely assigned.
                                    JSONObject results;
                                    try {
                                        results = new JSONObject(extras.getString("resultsJsonString", ""));

                                        // Country test, shared by every result branch: the
                                        // result's "country" is compared without case to the
                                        // stored "jd_running_country" preference. "IN" against a
                                        // stored "in" counts as the same country and continues
                                        // below. A missing country becomes "", which differs from
                                        // any non-empty stored value and so takes the
                                        // location-change path.
                                        if (!results.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            // Builds the location to switch to from the result
                                            // itself. "areaname" becomes "area" and "city" is
                                            // kept; country and state are lower-cased with the
                                            // default locale into "mobicode" and "state".
                                            // optString without a default gives "" for missing
                                            // keys, so every field is present.
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", results.optString(
                                                    "areaname"));
                                            locationObj.put("city", results.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    results.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    results.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            // Foreign-country result: the enriched payload goes
                                            // with the new location to applyLocationChange, and
                                            // routing returns, so HomepageUtils.handleVoiceSearch
                                            // below is not called for it.
                                            results.put("tabtype", searchType);
                                            applyLocationChange(activity, locationObj,
                                                    results);
                                            return;
                                        }
                                        // Same-country path continues. The tab type is set here,
                                        // and "frmMap" is added only for map-started searches, so
                                        // its absence marks a normal search.
                                        results.put("tabtype", searchType);
                                        if (frmMap) {
                                            results.put("frmMap",true);
                                        }
                                    } catch (Exception e) {
                                        // Malformed result JSON ends routing here, with no
                                        // navigation and no log.
                                        return;
                                    }
                                    // Spoken text is copied again on this path, because the
                                    // foreign-country path above made its own copies and returned.
                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                results.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                results.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e) {

                                    }
                                    // This branch also writes the city, area and state extras into
                                    // the payload, besides passing them as arguments below; blank
                                    // extras are written as "".
                                    try {
                                        results.put("searchcity", searchcity);
                                        results.put("searcharea", searcharea);
                                        results.put("searchstate", searchstate);
                                    } catch (Exception e) {

                                    }
                                    try {
                                        // Hands the single enriched result to
                                        // HomepageUtils.handleVoiceSearch; any exception it throws
                                        // is swallowed, so a failed open gives no feedback.
                                        HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                                    } catch (Exception e) {

                                    }
                                } else if (extras.containsKey("resultsJsonArrayString")
                                        && extras.getString("resultsJsonArrayString") != null
                                        && extras.getString("resultsJsonArrayString").trim().length() > 0) {
                                    try {
                                        // Array results: the first element alone decides the
                                        // country test, even when the array holds several results.
                                        JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                                        // For an empty array or a non-object first element,
                                        // optJSONObject returns null, the country read throws, and
                                        // the catch at the end of this branch only prints the
                                        // trace.
                                        JSONObject resulObject = resultArray.optJSONObject(0);
                                        if (!resulObject.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", resulObject.optString(
                                                    "areaname"));
                                            locationObj.put("city", resulObject.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    resulObject.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    resulObject.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));


                                            // The annotations go onto the first element held
                                            // inside resultArray, the same object the array
                                            // returns, so they are visible through the array as
                                            // well.
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        resulObject.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        resulObject.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            resulObject.put("tabtype", searchType);
                                            // Unlike the single-result path, the third argument
                                            // here is null, so only the new location is passed on.
                                            applyLocationChange(activity, locationObj, null);
                                        } else {
                                            // searchtext is the analysis search text, or ""
                                            // without one, and it is what the array openers below
                                            // receive as the spoken query.
                                            String searchtext = "";
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        searchtext = analysis.optString("search", "");
                                                    }
                                            } catch (Exception e) {

                                            }

                                            // Order of the array openers: map-started searches
                                            // first, then the marketplace suggester, then the
                                            // first-result check.
                                            if (frmMap) {
                                                HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext );
                                            } else if (resultArray.length() > 1 && MarketPlaceAutoSuggest.Companion.getMARKETPLACE_MODULE().equalsIgnoreCase(moduleType)) {
                                                HomepageUtils.openMarketplaceSuggest(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType);
                                            } else {
                                                // null check
                                                JSONObject firstResult = resultArray.optJSONObject(0);
                                                if (firstResult != null) {
                                                    // A "voice" value of exactly "0" marks the first
                                                    // result for direct handling. A missing key reads as
                                                    // "" and, like any other value, sends the whole
                                                    // array to openTabWithUserQuery with the tab and
                                                    // module type.
                                                    if (firstResult.optString("voice").equals("0")) {
                                                        // The first result is tagged with the tab and module
                                                        // type, and then with the spoken text, before it is
                                                        // passed on.
                                                        firstResult.put("tabtype", searchType);
                                                        firstResult.put("moduletype", moduleType);
                                                        try {
                                                            if (analysis != null)
                                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                                    firstResult.put("uservoicetext", analysis.optString("search", ""));
                                                                }
                                                        } catch (Exception e) {

                                                        }

                                                        try {
                                                            if (analysis != null)
                                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                                    firstResult.put("userquerytext", analysis.optString("query", ""));
                                                                }
                                                        } catch (Exception e) {

                                                        }
                                                        // Passes the tagged first result together with the
                                                        // full array, the original extras, the spoken text
                                                        // and the location strings. resultArray still holds
                                                        // the same firstResult, so the tags are visible through both
                                                        // arguments.
                                                        handleVoiceSearch(activity,firstResult,resultArray,extras,searchtext,searchcity, searcharea, searchstate);
                                                    } else
                                                        HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            }



                                        }
                                    } catch (Exception e) {
                                        // Any failure in this array branch, including bad JSON,
                                        // only prints a stack trace; no fallback screen opens.
                                        e.printStackTrace();
                                    }
                                }
                            } else if (tokens.length>2 && tokens[0].trim().equalsIgnoreCase("jdsocial")) {
                                // Path form without a leading slash: "jdsocial/profile/42" splits
                                // to ["jdsocial", "profile", "42"], so the id is tokens[2] here
                                // rather than tokens[3]. The enclosing tokens.length > 2 test
                                // already guarantees that index exists.
                                if (tokens[1].trim().equalsIgnoreCase("profile")) {
                                    try {
                                        if (extras.containsKey("resultsJsonString")
                                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                            // As in the slashed form, the log comes first, so it
                                            // is recorded even if opening the topic fails.
                                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("fromvoiceearch", "1");
                                            AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Same precedence as the slashed profile form: a non-blank
                                    // analysis "cquery" wins over the id taken from the path.
                                    String profileId = tokens[2].trim();
                                    if (analysis != null)
                                        if (analysis.optString("cquery", "").trim().length() > 0) {
                                            HomepageUtils.openTopicFragment(activity, analysis.optString("cquery", ""));
                                            return;
                                        }
                                    HomepageUtils.openTopicFragment(activity, profileId);// profile id
                                    return;
                                } else if (extras.containsKey("resultsJsonString")
                                        && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {

                                    // Generic single-result handling for this path form. It uses
                                    // the same country test and returns in the same places as the
                                    // slashed form.
                                    JSONObject results;
                                    try {
                                        results = new JSONObject(extras.getString("resultsJsonString", ""));

                                        if (!results.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", results.optString(
                                                    "areaname"));
                                            locationObj.put("city", results.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    results.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    results.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("tabtype", searchType);
                                            applyLocationChange(activity, locationObj,
                                                    results);
                                            return;
                                        }
                                        results.put("tabtype", searchType);
                                        if (frmMap) {
                                            results.put("frmMap",true);
                                        }
                                    } catch (Exception e) {
                                        return;
                                    }
                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                results.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                results.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e) {

                                    }
                                    // This copy passes city, area and state only as arguments,
                                    // without writing them into the payload.
                                    try {
                                        HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                                    } catch (Exception e) {

                                    }
                                } else if (extras.containsKey("resultsJsonArrayString")
                                        && extras.getString("resultsJsonArrayString") != null
                                        && extras.getString("resultsJsonArrayString").trim().length() > 0) {
                                    // Array handling for this path form. It matches the slashed
                                    // form except that it has no marketplace test, so multi-result
                                    // arrays go straight to the first-result check.
                                    try {
                                        JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                                        JSONObject resulObject = resultArray.optJSONObject(0);
                                        if (!resulObject.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", resulObject.optString(
                                                    "areaname"));
                                            locationObj.put("city", resulObject.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    resulObject.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    resulObject.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));


                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        resulObject.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        resulObject.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            resulObject.put("tabtype", searchType);
                                            applyLocationChange(activity, locationObj, null);
                                        } else {
                                            String searchtext = "";
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        searchtext = analysis.optString("search", "");
                                                    }
                                            } catch (Exception e) {

                                            }

                                            if (frmMap) {
                                                HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext );
                                            } else {
                                                // null check
                                                JSONObject firstResult = resultArray.optJSONObject(0);
                                                // The null and "voice" checks are combined here. The
                                                // first result gets only the tab and module type,
                                                // not the spoken text, before the class's own
                                                // handleVoiceSearch.
                                                if (firstResult != null && firstResult.optString("voice").equals("0")) {
                                                    firstResult.put("tabtype", searchType);
                                                    firstResult.put("moduletype", moduleType);
                                                    handleVoiceSearch(activity,firstResult,resultArray,extras,searchtext,searchcity, searcharea, searchstate);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (extras.containsKey("verticalname")
                                    && extras.getString("verticalname") != null && extras.getString("verticalname").trim().length() > 0) {
                                // Any other URL with a non-blank "verticalname" opens that
                                // vertical page; verticalData tells the page the open came from
                                // voice.
                                JSONObject verticalData = new JSONObject();
                                try {
                                    // Here the voice marker is a boolean true, unlike the string
                                    // "1" used in the analytics payloads.
                                    verticalData.put("frmvoice", true);
                                } catch (Exception e) {

                                }
                                try {
                                    if (extras.containsKey("resultsJsonString")
                                            && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                        // The vertical page opens below even when this log fails.
                                        JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    results.put("uservoicetext", analysis.optString("search", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                    results.put("userquerytext", analysis.optString("query", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        results.put("fromvoiceearch", "1");
                                        AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                    }
                                } catch (Exception e) {

                                }
                                // The full original "verticalurl" extra is passed with its query
                                // string included, not the split path.
                                HomepageUtils.openVerticalPage(activity, extras.getString("verticalurl"), extras.getString("verticalname", ""), verticalData);
                            } else if (extras.containsKey("resultsJsonString")
                                    && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                // URLs that match no pattern and carry no vertical name fall back
                                // to generic single-result handling, with the same country test.
                                JSONObject results;
                                try {
                                    results = new JSONObject(extras.getString("resultsJsonString", ""));
                                    if (!results.optString("country",
                                            "").equalsIgnoreCase(
                                            PrefUtil.getString2(VectorApp.getInstance(),
                                                    "jd_running_country"))) {
                                        JSONObject locationObj = new JSONObject();
                                        locationObj.put("area", results.optString(
                                                "areaname"));
                                        locationObj.put("city", results.optString(
                                                "city"));
                                        locationObj.put("mobicode",
                                                results.optString(
                                                        "country", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));
                                        locationObj.put("state",
                                                results.optString(
                                                        "state", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    results.put("uservoicetext", analysis.optString("search", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                    results.put("userquerytext", analysis.optString("query", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        results.put("tabtype", searchType);
                                        applyLocationChange(activity, locationObj,
                                                results);
                                        return;
                                    }
                                    // Only the tab type is set here; in this copy frmMap is added
                                    // later, just before the open.
                                    results.put("tabtype", searchType);
                                }catch (Exception e){
                                    return;
                                }
                                try {
                                    if (analysis != null)
                                        if (analysis.optString("search", "").trim().length() > 0) {
                                            results.put("uservoicetext", analysis.optString("search", ""));
                                        }
                                } catch (Exception e) {

                                }

                                try {
                                    if (analysis != null)
                                        if (analysis.optString("query", "").trim().length() > 0) {
                                            results.put("userquerytext", analysis.optString("query", ""));
                                        }
                                } catch (Exception e) {

                                }
                                // frmMap is written inside the same try as the open, so a failure
                                // writing it also skips the open.
                                try {
                                    if (frmMap) {
                                        results.put("frmMap",true);
                                    }
                                    HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                                } catch (Exception e) {

                                }
                            } else if (extras.containsKey("resultsJsonArrayString")
                                    && extras.getString("resultsJsonArrayString") != null
                                    && extras.getString("resultsJsonArrayString").trim().length() > 0) {
                                // Generic array fallback for unmatched URLs. It has no marketplace
                                // test either, but it does copy the spoken text onto the first
                                // result like the slashed form.
                                try {
                                    JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                                    JSONObject resulObject = resultArray.optJSONObject(0);
                                    if (!resulObject.optString("country",
                                            "").equalsIgnoreCase(
                                            PrefUtil.getString2(VectorApp.getInstance(),
                                                    "jd_running_country"))) {
                                        JSONObject locationObj = new JSONObject();
                                        locationObj.put("area", resulObject.optString(
                                                "areaname"));
                                        locationObj.put("city", resulObject.optString(
                                                "city"));
                                        locationObj.put("mobicode",
                                                resulObject.optString(
                                                        "country", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));
                                        locationObj.put("state",
                                                resulObject.optString(
                                                        "state", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));


                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    resulObject.put("uservoicetext", analysis.optString("search", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                    resulObject.put("userquerytext", analysis.optString("query", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        resulObject.put("tabtype", searchType);
                                        applyLocationChange(activity, locationObj, null);
                                    } else {
                                        String searchtext = "";
                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    searchtext = analysis.optString("search", "");
                                                }
                                        } catch (Exception e) {

                                        }

                                        if (frmMap) {
                                            HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext );
                                        } else {
                                            // null check
                                            JSONObject firstResult = resultArray.optJSONObject(0);
                                            if (firstResult != null) {
                                                if (firstResult.optString("voice").equals("0")) {
                                                    firstResult.put("tabtype", searchType);
                                                    firstResult.put("moduletype", moduleType);
                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                                firstResult.put("uservoicetext", analysis.optString("search", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }

                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                                firstResult.put("userquerytext", analysis.optString("query", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }
                                                    handleVoiceSearch(activity,firstResult,resultArray,extras,searchtext,searchcity, searcharea, searchstate);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            } else
                                                HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            // Social URL: log the search when a result payload exists, then open
                            // the social landing section.
                            try {
                                if (extras.containsKey("resultsJsonString")
                                        && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                    JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                results.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                results.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    results.put("fromvoiceearch", "1");
                                    AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                }
                            } catch (Exception e) {

                            }
                            // Opens the social landing even when the log above failed.
                            VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                        }
                    } catch (Exception e) {
                        // Prints the stack trace and ends routing for any exception escaping the
                        // vertical-URL handling.
                        e.printStackTrace();
                    }
                } else if(extras.containsKey("verticalname")
                        && extras.getString("verticalname") != null && extras.getString("verticalname").equalsIgnoreCase("maps")){
                    // Reached only when analysis names neither news nor social and "verticalurl"
                    // is blank. A "verticalname" of "maps", in any case, gets the usual analytics
                    // log and then the map screen.
                    try
                    {
                        if (extras.containsKey("resultsJsonString")
                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                        {
                            // The map screen opens whether or not a result payload was present to
                            // log.
                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("search", "").trim().length() > 0)
                                    {
                                        results.put("uservoicetext", analysis.optString("search", ""));
                                    }
                            }catch (Exception e){

                            }

                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("query", "").trim().length() > 0)
                                    {
                                        results.put("userquerytext", analysis.optString("query", ""));
                                    }
                            }catch (Exception e){

                            }

                            results.put("fromvoiceearch", "1");
                            AnalyticsTracker.getInstance().logSearchEvent(results,HomepageUtils.categoryId,"auto_search",results.optString("uservoicetext",""),0);
                        }
                    }catch (Exception e){

                    }


                    // openMap receives the whole extras bundle rather than a parsed result.
                    HomepageUtils.openMap(activity,extras);
                }else if ((extras.containsKey("voiceToNotifications") && extras.getBoolean("voiceToNotifications"))) {
                    // A true "voiceToNotifications" opens the social landing with no log. A true
                    // "voiceToFriends", tested next, takes an empty branch: routing ends with no
                    // navigation, and the default handling below is skipped.
                    VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                }else if ((extras.containsKey("voiceToFriends") && extras.getBoolean("voiceToFriends"))) {
                } else
                {
                    // Default route when no vertical hint applies. A single result in
                    // "resultsJsonString" is preferred over an array in "resultsJsonArrayString";
                    // with neither, nothing happens.
                    if (extras.containsKey("resultsJsonString")
                            && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                    {
                        JSONObject results;
                        try
                        {
                            results = new JSONObject(extras.getString("resultsJsonString", ""));
                            // Same country test as the URL branches: a result from a different
                            // country switches location with the enriched payload and returns.
                            if (!results.optString("country",
                                    "").equalsIgnoreCase(
                                    PrefUtil.getString2(VectorApp.getInstance(),
                                            "jd_running_country")))
                            {
                                JSONObject locationObj = new JSONObject();
                                locationObj.put("area", results.optString(
                                        "areaname"));
                                locationObj.put("city", results.optString(
                                        "city"));
                                locationObj.put("mobicode",
                                        results.optString(
                                                "country", "")
                                                .toLowerCase(Locale
                                                        .getDefault()));
                                locationObj.put("state",
                                        results.optString(
                                                "state", "")
                                                .toLowerCase(Locale
                                                        .getDefault()));

                                try
                                {
                                    if (analysis != null)
                                        if (analysis.optString("search", "").trim().length() > 0)
                                        {
                                            results.put("uservoicetext", analysis.optString("search", ""));
                                        }
                                } catch (Exception e)
                                {

                                }

                                try
                                {
                                    if (analysis != null)
                                        if (analysis.optString("query", "").trim().length() > 0)
                                        {
                                            results.put("userquerytext", analysis.optString("query", ""));
                                        }
                                } catch (Exception e)
                                {

                                }

                                results.put("tabtype", searchType);
                                applyLocationChange(activity, locationObj,
                                        results);
                                return;

                            } else
                            {
                                // Same country: only the tab type is added here, and the spoken
                                // text and map flag follow below.
                                results.put("tabtype", searchType);
                            }
                        } catch (Exception e)
                        {

                            // Malformed result JSON ends routing silently.
                            return;
                        }
                        try
                        {
                            if (analysis != null)
                                if (analysis.optString("search", "").trim().length() > 0)
                                {
                                    results.put("uservoicetext", analysis.optString("search", ""));
                                }
                        } catch (Exception e)
                        {

                        }

                        try
                        {
                            if (analysis != null)
                                if (analysis.optString("query", "").trim().length() > 0)
                                {
                                    results.put("userquerytext", analysis.optString("query", ""));
                                }
                        } catch (Exception e)
                        {

                        }
                        // frmMap is written inside the same try as the open, so one failure skips
                        // both.
                        try
                        {
                            if (frmMap)
                            {
                                results.put("frmMap", true);
                            }
                            // Opens the single result with the voice-search location strings;
                            // exceptions are swallowed.
                            HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                        } catch (Exception e)
                        {


                        }
                    } else if (extras.containsKey("resultsJsonArrayString")
                            && extras.getString("resultsJsonArrayString") != null && extras.getString("resultsJsonArrayString").trim().length() > 0)
                    {

                        try
                        {
                            // Parses the result array; bad JSON is caught at the end of this
                            // branch and printed.
                            JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                            if (resultArray != null)
                            {
                                JSONObject resultObject = resultArray.optJSONObject(0);
                                // Unlike the other array branches, a null first object is guarded
                                // here. An array like [1, 2], whose first element is not an
                                // object, skips the country test and reaches the openers below;
                                // unless a map or marketplace case applies, it goes to
                                // openTabWithUserQuery.
                                if (resultObject != null && !resultObject.optString("country",
                                        "").equalsIgnoreCase(
                                        PrefUtil.getString2(VectorApp.getInstance(),
                                                "jd_running_country")))
                                {
                                    JSONObject locationObj = new JSONObject();
                                    locationObj.put("area", resultObject.optString(
                                            "areaname"));
                                    locationObj.put("city", resultObject.optString(
                                            "city"));
                                    locationObj.put("mobicode",
                                            resultObject.optString(
                                                    "country", "")
                                                    .toLowerCase(Locale
                                                            .getDefault()));
                                    locationObj.put("state",
                                            resultObject.optString(
                                                    "state", "")
                                                    .toLowerCase(Locale
                                                            .getDefault()));

                                    try
                                    {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0)
                                            {
                                                resultObject.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e)
                                    {

                                    }

                                    try
                                    {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0)
                                            {
                                                resultObject.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e)
                                    {

                                    }

                                    resultObject.put("tabtype", searchType);
                                    // Here the enriched first result is passed as the third
                                    // argument; no return is needed because nothing follows in
                                    // this branch.
                                    applyLocationChange(activity, locationObj,
                                            resultObject);

                                } else
                                {
                                    String searchtext = "";
                                    try
                                    {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0)
                                            {
                                                searchtext = analysis.optString("search", "");
                                            }
                                    } catch (Exception e)
                                    {

                                    }

                                    if (frmMap)
                                    {
                                        HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext);
                                    } else
                                    {
                                        // Same marketplace rule as above: more than one result and
                                        // a matching module type, compared ignoring case.
                                        if (resultArray.length() > 1 && MarketPlaceAutoSuggest.Companion.getMARKETPLACE_MODULE().equalsIgnoreCase(moduleType))
                                        {
                                            HomepageUtils.openMarketplaceSuggest(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType);
                                        } else {
                                            // null check
                                            JSONObject firstResult = resultArray.optJSONObject(0);
                                            if (firstResult != null) {
                                                // Only a "voice" of exactly "0" is handled directly;
                                                // any other value, or a missing key, opens the tab
                                                // with the whole array.
                                                if (firstResult.optString("voice").equals("0")) {
                                                    firstResult.put("tabtype", searchType);
                                                    firstResult.put("moduletype", moduleType);
                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                                firstResult.put("uservoicetext", analysis.optString("search", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }

                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                                firstResult.put("userquerytext", analysis.optString("query", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }
                                                    // The tagged first result, the whole array and the
                                                    // original extras go together to the class's own
                                                    // handleVoiceSearch.
                                                    handleVoiceSearch(activity,firstResult,resultArray,extras,searchtext,searchcity,searcharea,searchstate);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            } else
                                                HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e)
                        {
                            // Any failure in the default array path only prints a stack trace.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }


    /**
     * Fetches customer-care contacts from the server and hands each one that has at least one
     * number to syncContactToPhone. The method returns at once: the work happens in the enqueued
     * callback after it has returned, and ctx is held by that callback until then.
     */
    public void fetchCustomerCareContacts(final Context ctx) {
        try {
            // Runs only when the app has owner info and the "customer_care_sync_count_allow"
            // preference is true. That preference defaults to false, so a missing value means no
            // request is made.
            if (VectorApp.getInstance().hasOwnerInfo() && PrefUtil.getBooleanDefault(ctx, "customer_care_sync_count_allow", Boolean.FALSE)) {
                // Insertion-ordered parameter map holding only the common request parameters;
                // nothing call-specific is added.
                LinkedHashMap<String, String> parmas = new LinkedHashMap<>();
                HomepageUtils.addCommonParams(parmas);
                // enqueue makes the call asynchronous; the callback below runs when the response
                // or the failure arrives.
                HomepageUtils.createMarchApi().getCustomerCareContacts(parmas).enqueue(new Callback<JSONObject>() {

                    @Override
                    public void onResponse(Call<JSONObject> call, retrofit2.Response<JSONObject> response) {
                        // Any exception while reading the body, including a null body, is printed
                        // and ends the loop; contacts already synced stay synced.
                        if (response != null) {
                            try {
                                // Expects a "results" array; a missing or empty one means there is
                                // nothing to sync.
                                JSONArray contactsArray = response.body().optJSONArray("results");
                                if (contactsArray != null && contactsArray.length() > 0) {
                                    for (int i = 0; i < contactsArray.length(); i++) {
                                        JSONObject oneContact = contactsArray.optJSONObject(i);
                                        // Entries that are not objects, or whose "number" array is
                                        // missing or empty, are skipped. For [{"number": []},
                                        // {"number": ["123"]}], only the second entry is synced.
                                        if (oneContact != null && oneContact.optJSONArray("number") != null && oneContact.optJSONArray("number").length() > 0) {
                                            syncContactToPhone(oneContact, ctx);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network failures are ignored: nothing is logged or retried here.
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * Brings the user back to the home screen. A non-home screen brings HomeActivity to the front
     * or relaunches it. On HomeActivity itself, an A-to-Z fragment is closed with a back press,
     * and otherwise the home state is reset.
     */
    public void returnToHome(Activity activity) {

        try {
            // Only screens other than HomeActivity log the footer click and navigate.
            if (!(activity instanceof HomeActivity)) {
                try {
                    // Logging has its own try, so a failed log cannot stop the navigation.
                    AnalyticsTracker.getInstance().logClickEvent("hmpge", "footer_home");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (!HomepageUtils.isHomeActivityRunning(activity)) { // its not running relaunch it
                    HomepageUtils.relaunchHomeActivity(activity);
                } else {

                    // Targets the existing HomeActivity, with "removefragment" set to true in the
                    // Intent. FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above it, so
                    // back navigation does not return to the calling screen.
                    Intent intent =
                            new Intent(activity,HomeActivity.class);
                    intent.putExtra("removefragment", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    // Called right after startActivity so the custom open and close animations
                    // replace the default transition.
                    activity.overridePendingTransition(
                            R.anim.anim_open_stay, R.anim.anim_close_slide);
                }
            } else {
                // Already on HomeActivity: the fragment shown in container_home decides the
                // action.
                HomeActivity hA = (HomeActivity) activity;
                // A B2bListFragment (the A to Z list) on top is dismissed through the normal back handling, and the
                // method returns without resetting home.
                if (hA.getSupportFragmentManager().findFragmentById(R.id.container_home) instanceof B2bListFragment) {
                    activity.onBackPressed();
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception in the navigation above ends the method before the reset.
            return;
        }

        // Only a HomeActivity caller reaches resetToHome(true). For any other activity the cast
        // throws ClassCastException, which the empty catch swallows, so non-home callers rely on
        // the Intent above alone.
        try {
            ((HomeActivity) activity).resetToHome(true);
        } catch (Exception e) {
        }

    }


    /*
     * Turns a search response JSON into ResultPageData rows. The names under results.columns give each
     * field's position, and every row in results.data is an array read by looking up that position
     * with indexOf. Rows with a docid are filled field by field, appended to the caller's list, keyed
     * into the caller's map by docid, and their ids are joined into the comma-separated string that is
     * returned; rows without one go to parseAdwordSnippet. Nested values such as buyOnline, linefive,
     * vid_node, specs and tags are passed as JSON text, with a target class, to formParams.fromJson or
     * to a Gson instance. Most optional blocks have their own try, so a bad value drops only that field;
     * anything else escapes to one outer catch that stops the parse and returns the ids gathered so
     * far.
     */


    /**
     * Fills items and resultsMap in place and returns docIds with each parsed row's docid
     * appended. searchKey is copied onto every row. main supplies both the row table and
     * response-wide values (search_id, spincode, pharmacy_data, TxnButtons) that every row
     * receives. Example: with docIds "" and three data rows whose docids are A, B and C, the
     * result is "A,B,C", items holds three entries in that order, and resultsMap maps A, B and C
     * to them. If results, columns or data is missing, the outer catch returns docIds unchanged.
     */
    public String parseResults(JSONObject main, ArrayList<ResultPageData> items, LinkedHashMap<String, ResultPageData> resultsMap, String docIds, String searchKey) {
        JSONArray data;
        ResultPageData item;

        try {
            JSONArray coloumn = main.optJSONObject("results").optJSONArray("columns");
            data = main.optJSONObject("results").optJSONArray("data");
            // coloumnArrayList is the lookup table for every field below, and position i of a row
            // belongs to the name at position i. indexOf gives -1 for a column absent from this
            // response, and org.json's opt methods return null for index -1. optString then yields
            // its fallback ("" when none is given) and optInt yields 0, so rows from responses
            // that lack a column still parse.
            ArrayList<String> coloumnArrayList = new ArrayList<>();
            for (int c = 0; c < coloumn.length(); c++) {
                coloumnArrayList.add(coloumn.optString(c));
            }

            // Collects the numeric keys of adword_pos whose values are strings, sorted ascending;
            // for example {"5":"a","2":"b","9":1} gives [2, 5]. A missing adword_pos or a
            // non-numeric key throws into the empty catch, which leaves the list holding whatever
            // was added before the failure, unsorted.
            ArrayList<Integer> adwordPos = new ArrayList<>();
            try {
                JSONObject pos = main.optJSONObject("adword_pos");
                Iterator<String> keys = pos.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    Object val = pos.get(key);
                    if (val instanceof String) {
                        adwordPos.add(Integer.parseInt(key));
                    }
                }
                Collections.sort(adwordPos);
            } catch (Exception e) {

            }
            // Each entry of data is expected to be an array. An entry that is not gives a null
            // doc, and the docid check below then throws to the outer catch, ending the parse.
            for (int i = 0; i < data.length(); i++) {
                    JSONArray doc = data.optJSONArray(i);
                    item = new ResultPageData();
                    // A row counts as a listing only if its docid trims to non-empty text; a blank
                    // or absent docid sends the row to parseAdwordSnippet instead.
                    if (doc.optString(coloumnArrayList.indexOf("docid"), "").trim().length() > 0) {
                        // The comma is left off only on the final data row, so listing ids are
                        // joined without a trailing separator when that row is a listing; e.g.
                        // rows A then B give "A," and then "A,B".
                        if (i == data.length() - 1) docIds += doc.optString(coloumnArrayList.indexOf("docid"));
                        else docIds += doc.optString(coloumnArrayList.indexOf("docid")) + ",";
                        // category falls back to "multipleselect" when the column is absent or
                        // null.
                        item.setCategory(doc.optString(coloumnArrayList.indexOf("category"), "multipleselect"));
                        item.setOrigImage(doc.optString(coloumnArrayList.indexOf("orig_image"), ""));
                        // title holds the docid, and it is the key under which resultsMap stores
                        // this row at the end; the row's docid (getDocId) is the same.
                        item.setTitle(doc.optString(coloumnArrayList.indexOf("docid")));
                        item.setDocId(doc.optString(coloumnArrayList.indexOf("docid")));
                        item.setNcatId(doc.optString(coloumnArrayList.indexOf("ncatid")));
                        item.setName(doc.optString(coloumnArrayList.indexOf("name")));
                        item.setNameLn(doc.optString(coloumnArrayList.indexOf("nameln")));
                        item.setSearchPrefix(doc.optString(coloumnArrayList.indexOf("distance")));
                        item.setPhone(doc.optString(coloumnArrayList.indexOf("NewAddress")));
                        item.setNewAddress(doc.optString(coloumnArrayList.indexOf("NewAddress")));
                        item.setNewAddressLn(doc.optString(coloumnArrayList.indexOf("NewAddressln")));
                        item.setLatitude(doc.optString(coloumnArrayList.indexOf("lat")));
                        item.setLongitude(doc.optString(coloumnArrayList.indexOf("lon")));
                        item.setPaidStatus(doc.optString(coloumnArrayList.indexOf("paidStatus")));
                        item.setCompRating(doc.optString(coloumnArrayList.indexOf("compRating")));
                        item.setVerified(doc.optString(coloumnArrayList.indexOf("verified")));
                        item.setRateThis(doc.optString(coloumnArrayList.indexOf("rateThis")));
                        item.setPdg(doc.optString(coloumnArrayList.indexOf("pdg")));
                        item.setRelatedCategory(doc.optString(coloumnArrayList.indexOf("mappointer")));

                        // opstring is stored as its JSON text only when the cell is an object; a
                        // string or any other value leaves opString unset.
                        if (doc.opt(coloumnArrayList.indexOf("opstring")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("opstring")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("opstring")) != null) {
                                    item.setOpString(doc.optJSONObject(coloumnArrayList.indexOf("opstring")).toString());
                                }
                            }
                        }
                        item.setArea(doc.optString(coloumnArrayList.indexOf("area")));

                        // optInt gives 0 when opennow is missing or not numeric.
                        item.setOpenNow(doc.optInt(coloumnArrayList.indexOf("opennow")));
                        item.setType(doc.optString(coloumnArrayList.indexOf("type")));
                        item.setVNumber(doc.optString(coloumnArrayList.indexOf("VNumber")));
                        item.setTotalReviews(doc.optString(coloumnArrayList.indexOf("totalReviews")));
                        item.setVideo(doc.optString(coloumnArrayList.indexOf("video")));
                        item.setCity(doc.optString(coloumnArrayList.indexOf("city")));
                        item.setThumbnail(doc.optString(coloumnArrayList.indexOf("thumbnail")));
                        item.setVThumb(doc.optString(coloumnArrayList.indexOf("v_thum")));
                        item.setFollowing(doc.optString(coloumnArrayList.indexOf("isFollowing")));

                        item.setCanCall(doc.optString(coloumnArrayList.indexOf("cancall")));
                        item.setCallALocation(doc.optString(coloumnArrayList.indexOf("callalocation")));
                        item.setIdx(doc.optString(coloumnArrayList.indexOf("idx")));
                        item.setDs(doc.optString(coloumnArrayList.indexOf("ds")));


                        // Distance value and review count start at "0" for every row and are not
                        // read from the row here.
                        item.setDistanceValue("0");
                        item.setReviewCount("0");
                        item.setSearchKey(searchKey);
                        try {
                            item.setDetailView(doc.optString(coloumnArrayList.indexOf("dtlview")));
                        } catch (Exception e) {
                        }
                        try {
                            // search_id and spincode come from the top level of main, so every row
                            // of one response carries the same values, with "" and "000000" as the
                            // defaults.
                            item.setSearchId(main.optString("search_id", ""));
                        } catch (Exception e) {
                        }
                        try {
                            item.setSpinCode(main.optString("spincode", "000000"));
                        } catch (Exception e) {
                        }
                        // These four fields share one try, so a failure in one setter skips the
                        // setters after it for this row.
                        try {
                            item.setSellerCountText(doc.optString(coloumnArrayList.indexOf("sellercnttext")));
                            item.setWpUrl(doc.optString(coloumnArrayList.indexOf("wpurl")));
                            item.setMoq(doc.optString(coloumnArrayList.indexOf("moq")));
                            item.setMoqUnit(doc.optString(coloumnArrayList.indexOf("moqunit")));
                        } catch (Exception ex) {
                        }
                        try {
                            // buyOnline is read only when the cell is a JSON object. Its text is
                            // passed with the BuyOnline class to formParams.fromJson, and the
                            // returned value is handed to onBuyOnline. Any exception drops just
                            // this field.
                            if (doc.opt(coloumnArrayList.indexOf("buyOnline")) != null) {
                                if (doc.opt(coloumnArrayList.indexOf("buyOnline")) instanceof JSONObject) {
                                    JSONObject temp = doc.optJSONObject(coloumnArrayList.indexOf("buyOnline"));
                                    BuyOnline onOnline = VectorApp.getInstance().formParams.fromJson(temp.toString(), BuyOnline.class);
                                    item.onBuyOnline(onOnline);
                                }
                            }
                        } catch (Exception ex) {

                        }
                        try {
                            // linefive takes one of two forms. An object goes through
                            // formParams.fromJson into setLineFive; anything else is stored as
                            // plain text with setLineFiveText. Only one of the two is set per row.
                            if (doc.opt(coloumnArrayList.indexOf("linefive")) != null
                                    && doc.opt(coloumnArrayList.indexOf("linefive")) instanceof JSONObject) {
                                JSONObject temp = doc.optJSONObject(coloumnArrayList.indexOf("linefive"));
                                LineFiveObject onOnline = VectorApp.getInstance().formParams.fromJson(temp.toString(), LineFiveObject.class);
                                item.setLineFive(onOnline);
                            } else {
                                item.setLineFiveText(doc.optString(coloumnArrayList.indexOf("linefive")));
                            }
                        } catch (Exception ex) {
                        }
                        item.setLineFiveColor(doc.optString(coloumnArrayList.indexOf("linefivecolor")));
                        item.setNewAdd(doc.optString(coloumnArrayList.indexOf("newadd")));
                        item.setPhotoCount(doc.optString(coloumnArrayList.indexOf("photocnt")));
                        item.setNewAddColor(doc.optString(coloumnArrayList.indexOf("newaddcolor")));
                        item.setPSeparator(doc.optString(coloumnArrayList.indexOf("p_separator")));
                        // wpurl is assigned again here, outside the try above, so it is set even
                        // when that block failed before reaching it.
                        item.setWpUrl(doc.optString(coloumnArrayList.indexOf("wpurl")));
                        item.setRfqLink(doc.optString(coloumnArrayList.indexOf("rfqlink")));
                        item.setCompName(doc.optString(coloumnArrayList.indexOf("compName")));
                        item.setPid(doc.optString(coloumnArrayList.indexOf("pid")));
                        // compName fills both compName and companyName.
                        item.setCompanyName(doc.optString(coloumnArrayList.indexOf("compName")));
                        item.setAskMobile(doc.optString(coloumnArrayList.indexOf("ask_mobile")));
                        item.setPDesc(doc.optString(coloumnArrayList.indexOf("pdesc")));
                        item.setPDescText(doc.optString(coloumnArrayList.indexOf("pdesc_text")));
                        // specs is stored as raw text here; if the cell is an array, it is also
                        // parsed into product specs further down.
                        item.setSpecs(doc.optString(coloumnArrayList.indexOf("specs")));
                        item.setSmsEmailLink(doc.optString(coloumnArrayList.indexOf("smsemaillink")));
                        item.setCid(doc.optString(coloumnArrayList.indexOf("cid")));
                        item.setFollowing(doc.optString(coloumnArrayList.indexOf("isFollowing")));

                        try {
                            item.setDImagesRaw(doc.optString(coloumnArrayList.indexOf("dimagesraw")));
                        } catch (Exception ex) {
                        }

                        try {
                            item.setNoPrice(doc.optString(coloumnArrayList.indexOf("noprice")));
                        } catch (Exception ex) {
                        }
                        item.setDisBold(doc.optString(coloumnArrayList.indexOf("disbold")));
                        item.setVerticalName(doc.optString(coloumnArrayList.indexOf("vertical_name")));
                        item.setPeOffer(doc.optString(coloumnArrayList.indexOf("pe_offer")));

                        // pharmacy_data is taken from main rather than from the row. Each row gets
                        // a separate value built from the same top-level object by Gson's fromJson. Rows
                        // are left without it when main has no such object.
                        try {
                            if (main != null) {
                                if (main.optJSONObject("pharmacy_data") != null) {
                                    ActionButton actionButton = new Gson().fromJson(main.optJSONObject("pharmacy_data").toString(), ActionButton.class);
                                    item.setPharmacy(actionButton);
                                }
                            }
                        } catch (Exception ex) {

                        }

                        // The vertical cell is an object keyed by the value of
                        // item.getVerticalKey(), and only the entry under that key is used. Its
                        // actionurl array becomes one SearchParam per button: button_text gives
                        // the value, button_url the options URL, and the strings of val the
                        // options. This block has no try of its own. An entry without actionurl,
                        // or a non-object element in it, throws to the outer catch and stops the
                        // parse.
                        if (doc.opt(coloumnArrayList.indexOf("vertical")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("vertical")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("vertical")) != null) {
                                    if (doc.optJSONObject(coloumnArrayList.indexOf("vertical")).optJSONObject(item.getVerticalKey()) != null) {
                                        JSONArray action = doc.optJSONObject(coloumnArrayList.indexOf("vertical")).optJSONObject(item.getVerticalKey()).optJSONArray("actionurl");
                                        ArrayList<SearchParam> searchParams = new ArrayList<>();
                                        for (int a = 0; a < action.length(); a++) {
                                            JSONObject temp = action.optJSONObject(a);
                                            SearchParam searchParam = new SearchParam();
                                            searchParam.setKey(temp.optString("button_text", ""));
                                            searchParam.setValue(temp.optString("button_url", ""));
                                            // Options are set only when val is a non-empty array,
                                            // so buttons without choices keep their default
                                            // options.
                                            if (temp.optJSONArray("val") != null && temp.optJSONArray("val").length() > 0) {
                                                ArrayList<String> options = new ArrayList<>();
                                                for (int l = 0; l < temp.optJSONArray("val").length(); l++) {
                                                    options.add(temp.optJSONArray("val").optString(l));
                                                }
                                                searchParam.setOptions(options);
                                            }
                                            searchParams.add(searchParam);
                                        }
                                        item.setVerticalActions(searchParams);
                                    }
                                }
                            }
                        }
                        // viewchange is copied as integers; optInt maps non-numeric entries to 0.
                        if (doc.optJSONArray(coloumnArrayList.indexOf("viewchange")) != null) {
                            ArrayList<Integer> viewChanges = new ArrayList<>();
                            for (int c = 0; c < doc.optJSONArray(coloumnArrayList.indexOf("viewchange")).length(); c++) {
                                viewChanges.add(doc.optJSONArray(coloumnArrayList.indexOf("viewchange")).optInt(c));
                            }
                            item.setViewChange(viewChanges);
                        }
                        if (doc.optJSONArray(coloumnArrayList.indexOf("dimages")) != null) {
                            ArrayList<String> vp = new ArrayList<>();
                            for (int c = 0; c < doc.optJSONArray(coloumnArrayList.indexOf("dimages")).length(); c++) {
                                vp.add(doc.optJSONArray(coloumnArrayList.indexOf("dimages")).optString(c));
                            }
                            item.setDImages(vp);
                        }

                        // Each vertical_data element is turned into a VerticalDataBean by Gson's
                        // fromJson; null results are skipped, and the raw array is kept alongside through
                        // setVerticalDataJson. Both setters run only after the loop finishes. An
                        // exception, such as from a non-object element, prints a stack trace and
                        // leaves both unset.
                        if ((doc.optJSONArray(coloumnArrayList.indexOf("vertical_data")) != null)) {
                            try {
                                Gson mapper = new Gson();
                                JSONArray jsonArray = doc.optJSONArray(coloumnArrayList.indexOf("vertical_data"));
                                ArrayList<VerticalDataBean> verticalDataBeans;
                                if (jsonArray != null && !jsonArray.toString().isEmpty() && jsonArray.length() > 0) {

                                    verticalDataBeans = new ArrayList<>();
                                    for (int j = 0; j < jsonArray.length(); j++) {

                                        VerticalDataBean verticalDataBean = mapper.fromJson(jsonArray.optJSONObject(j).toString(), VerticalDataBean.class);
                                        if (verticalDataBean != null)
                                            verticalDataBeans.add(verticalDataBean);

                                    }
                                    item.setVerticalData(verticalDataBeans);
                                    item.setVerticalDataJson(jsonArray);
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        item.setTotJdReviews(doc.optString(coloumnArrayList.indexOf("totJdReviews")));

                        // catalogue builds a CatalogueInfo: dn and thumbnails become string lists,
                        // each res string becomes one CatalogueItem image, and tot gives the
                        // total, 0 when absent. Each list is set only when its key holds a
                        // non-empty array, so a catalogue of just {"tot":4} yields an info with
                        // total 4 and no lists. has is checked before get because get throws on a
                        // missing key. This block has no local try.
                        if (doc.opt(coloumnArrayList.indexOf("catalogue")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("catalogue")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("catalogue")) != null) {
                                    JSONObject catalogue = doc.optJSONObject(coloumnArrayList.indexOf("catalogue"));

                                    CatalogueInfo catalogueInfo = new CatalogueInfo();

                                    if (catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray) {

                                        if (catalogue.optJSONArray("dn") != null && catalogue.optJSONArray("dn").length() > 0) {

                                            ArrayList<String> disname = new ArrayList<>();

                                            for (int k = 0; k < catalogue.optJSONArray("dn").length(); k++) {
                                                disname.add(catalogue.optJSONArray("dn").optString(k));
                                            }


                                            catalogueInfo.setDn(disname);
                                        }
                                    }
                                    if (catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray) {

                                        if (catalogue.optJSONArray("thumbnails") != null && catalogue.optJSONArray("thumbnails").length() > 0) {

                                            ArrayList<String> disname = new ArrayList<>();

                                            for (int k = 0; k < catalogue.optJSONArray("thumbnails").length(); k++) {
                                                disname.add(catalogue.optJSONArray("thumbnails").optString(k));
                                            }

                                            catalogueInfo.setThumbnails(disname);
                                        }
                                    }
                                    if (catalogue.has("res") && catalogue.get("res") instanceof JSONArray) {

                                        if (catalogue.optJSONArray("res") != null && catalogue.optJSONArray("res").length() > 0) {

                                            ArrayList<CatalogueItem> disname = new ArrayList<>();

                                            for (int k = 0; k < catalogue.optJSONArray("res").length(); k++) {
                                                CatalogueItem catalogueItem = new CatalogueItem();
                                                catalogueItem.setImage(catalogue.optJSONArray("res").optString(k));
                                                disname.add(catalogueItem);
                                            }

                                            catalogueInfo.setItems(disname);
                                        }
                                    }
                                    catalogueInfo.setTotal(catalogue.optInt("tot", 0));

                                    item.setCatalogue(catalogueInfo);

                                }

                            }
                        }
                        // attr_data maps into a SearchPageModel. node1 and node2 give the category
                        // id and name, and node1font and node2font give the label and hint.
                        // node1color's colour and img (img defaulting to "0") fill a PageMeta.
                        // strikeprice is stored on the row itself, not on the model.
                        if (doc.opt(coloumnArrayList.indexOf("attr_data")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("attr_data")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("attr_data")) != null) {
                                    JSONObject temp = doc.optJSONObject(coloumnArrayList.indexOf("attr_data"));
                                    SearchPageModel attr = new SearchPageModel();
                                    attr.setCategoryId(temp.optString("node1", ""));
                                    attr.setCategoryName(temp.optString("node2", ""));
                                    item.setStrikePrice(temp.optString("strikeprice", ""));
                                    attr.setLabel(temp.optString("node1font", ""));
                                    attr.setHint(temp.optString("node2font", ""));
                                    if (temp.optJSONObject("node1color") != null) {
                                        PageMeta pageMeta = new PageMeta();
                                        pageMeta.setValue(temp.optJSONObject("node1color").optString("colour", ""));
                                        pageMeta.notifyUpdate(temp.optJSONObject("node1color").optString("img", "0"));
                                        attr.setPageMeta(pageMeta);
                                    }
                                    try {
                                        // node3 is positional: index 0 is the subtitle, 1 the icon
                                        // URL, 2 the header text and 3 the footer. Entries past 3
                                        // are ignored, and a shorter array leaves the later fields
                                        // unset; e.g. ["a","b"] sets subtitle "a" and icon URL
                                        // "b".
                                        JSONArray node3 = temp.optJSONArray("node3");
                                        if (node3 != null) {
                                            if (node3.length() > 0) {

                                                for (int k = 0; k < node3.length(); k++) {
                                                    if (k == 0) {
                                                        attr.setSubtitle(node3.optString(k));
                                                    } else if (k == 1) {
                                                        attr.setIconUrl(node3.optString(k));
                                                    } else if (k == 2) {
                                                        attr.setHeaderText(node3.optString(k));
                                                    } else if (k == 3) {
                                                        attr.setFooter(node3.optString(k));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (Exception E) {
                                    }
                                    item.setAttrData(attr);
                                }
                            }
                        }

                        try {
                            // vid_node may be an object or an array. A cell holds one value, so
                            // only one of the two checks can match. Each check has its own try, so
                            // a failure drops only the video.
                            if (doc.optJSONObject(coloumnArrayList.indexOf("vid_node")) != null) {
                                JSONObject vidObject = doc.optJSONObject(coloumnArrayList.indexOf("vid_node"));
                                if (vidObject != null) {
                                    VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(vidObject.toString(), VideoItem.class);
                                    item.setVideoItem(videoItem);
                                }
                            }
                        } catch (Exception jse) {

                        }
                        try {
                            if (doc.optJSONArray(coloumnArrayList.indexOf("vid_node")) != null) {
                                // Only the first element of the array form is used; an empty array
                                // gives a null object and leaves the video unset.
                                JSONObject vidObject = doc.optJSONArray(coloumnArrayList.indexOf("vid_node")).optJSONObject(0);
                                if (vidObject != null) {
                                    VideoItem videoItem = VectorApp.getInstance().formParams.fromJson(vidObject.toString(), VideoItem.class);
                                    item.setVideoItem(videoItem);
                                }
                            }
                        } catch (Exception jse) {

                        }

                        // favflag becomes 0 when missing or not numeric.
                        item.setFavFlag(doc.optInt(coloumnArrayList.indexOf("favflag")));
                        item.setPriceRange(doc.optString(coloumnArrayList.indexOf("pricerange")));
                        item.setDiscountOffer(doc.optString(coloumnArrayList.indexOf("discount_Offer")));
                        item.setJadooPic(doc.optString(coloumnArrayList.indexOf("Jadoopic")));
                        // an carries the short keys t, m, l and v, read into the title, message,
                        // label and value of an ActionInfo, each defaulting to "".
                        if (doc.opt(coloumnArrayList.indexOf("an")) != null) {
                            if (doc.opt(coloumnArrayList.indexOf("an")) instanceof JSONObject) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("an")) != null) {

                                    ActionInfo actionInfo = new ActionInfo();

                                    JSONObject actionJson = doc.optJSONObject(coloumnArrayList.indexOf("an"));
                                    actionInfo.setTitle(actionJson.optString("t", ""));
                                    actionInfo.setMessage(actionJson.optString("m", ""));
                                    actionInfo.setLabel(actionJson.optString("l", ""));
                                    actionInfo.setValue(actionJson.optString("v", ""));
                                    item.setActionInfo(actionInfo);
                                }
                            }
                        }


                        try {
                            // When specs holds a non-empty array, each object element goes through
                            // formParams.fromJson into a ProductResultPageSpecsList. Non-object
                            // elements are skipped, and the list is set only if at least one entry
                            // was added.
                            if (doc.optJSONArray(coloumnArrayList.indexOf("specs")) != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("specs")).length() > 0) {
                                    JSONArray specs = doc.optJSONArray(coloumnArrayList.indexOf("specs"));
                                    List<ProductResultPageSpecsList> catalogueItems = new ArrayList<>();
                                    for (int k = 0; k < specs.length(); k++) {
                                        JSONObject temp = specs.optJSONObject(k);
                                        if (temp != null) {
                                            ProductResultPageSpecsList specsList = VectorApp.getInstance().formParams.fromJson(temp.toString(), ProductResultPageSpecsList.class);
                                            catalogueItems.add(specsList);
                                        }
                                    }
                                    if (catalogueItems.size() > 0) {
                                        item.setProductSpecs(catalogueItems);
                                    }
                                }

                            }
                        } catch (Exception e) {

                        }
                        try {
                            // tab_details and carryforward are filtered the same way: blank or
                            // whitespace-only strings are dropped, and the list is set only when
                            // something remains; e.g. ["x"," ",""] gives ["x"]. An exception
                            // prints the trace and leaves that field unset.
                            if (doc.optJSONArray(coloumnArrayList.indexOf("tab_details")) != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("tab_details")).length() > 0) {
                                    JSONArray tabs = doc.optJSONArray(coloumnArrayList.indexOf("tab_details"));
                                    ArrayList<String> tabDetails = new ArrayList<>();
                                    for (int k = 0; k < tabs.length(); k++) {
                                        String tab = tabs.getString(k);
                                        if (tab != null && tab.trim().length() > 0) {
                                            tabDetails.add(tab);
                                        }
                                    }
                                    if (tabDetails.size() > 0) {
                                        item.setTabDetails(tabDetails);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (doc.optJSONArray(coloumnArrayList.indexOf("carryforward")) != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("carryforward")).length() > 0) {
                                    JSONArray cry = doc.optJSONArray(coloumnArrayList.indexOf("carryforward"));
                                    ArrayList<String> carryForward = new ArrayList<>();
                                    for (int k = 0; k < cry.length(); k++) {
                                        String val = cry.getString(k);
                                        if (val != null && val.trim().length() > 0) {
                                            carryForward.add(val);
                                        }
                                    }
                                    if (carryForward.size() > 0) {
                                        item.setCarryForward(carryForward);
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        item.setShareUrl(doc.optString(coloumnArrayList.indexOf("sharedt_url")));
                        // event_data is kept as its JSON text, only when the cell is an object.
                        if (doc.optJSONObject(coloumnArrayList.indexOf("event_data")) != null) {
                            item.setEventData(doc.optJSONObject(coloumnArrayList.indexOf("event_data")).toString());
                        }

                        // tag, bus_type_tag, TxnButtons, spTag and infoarr share one try. An
                        // exception in any of them, such as a tag entry that is not an object,
                        // skips the rest of the group for this row and is logged through
                        // JdMartUtils.log.
                        try {
                            if (main != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("tag")) != null) {
                                    AppLogger2.logMessage("tag response " + doc.optJSONArray(coloumnArrayList.indexOf("tag")));
                                    ArrayList<ResultTag> tags = new ArrayList<>();
                                    for (int k = 0; k < doc.optJSONArray(coloumnArrayList.indexOf("tag")).length(); k++) {
                                        tags.add(VectorApp.getInstance().formParams.fromJson(doc.optJSONArray(coloumnArrayList.indexOf("tag")).optJSONObject(k).toString(), ResultTag.class));
                                    }
                                    item.setTags(tags);
                                }
                            }

                            if (main != null) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("bus_type_tag")) != null) {
                                    AppLogger2.logMessage("tag response business" + doc.optJSONObject(coloumnArrayList.indexOf("bus_type_tag")));

                                    item.setBusTypeTag(VectorApp.getInstance().formParams.fromJson(doc.optJSONObject(coloumnArrayList.indexOf("bus_type_tag")).toString(), ResultTag.class));
                                }
                            }

                            if (main != null) {
                                // TxnButtons is a top-level array of main, so every row gets its
                                // own list built from the same entries. That list is set only when
                                // the array is non-empty, whereas tag and infoarr are set even
                                // when empty.
                                if (main.optJSONArray("TxnButtons") != null) {
                                    AppLogger2.logMessage("TxnButtons response " + main.optJSONArray("TxnButtons"));
                                    ArrayList<TxtButtonData> tags = new ArrayList<>();
                                    if (main.optJSONArray("TxnButtons").length() > 0) {
                                        for (int k = 0; k < main.optJSONArray("TxnButtons").length(); k++) {
                                            // Each TxnButtons entry's JSON text goes to
                                            // formParams.fromJson with TxtButtonData. A non-object
                                            // entry throws and, through the shared try, also skips
                                            // spTag and infoarr for this row.
                                            tags.add(VectorApp.getInstance().formParams.fromJson(main.optJSONArray("TxnButtons").optJSONObject(k).toString(), TxtButtonData.class));
                                        }
                                        item.setTxnButtons(tags);
                                    }
                                }
                            }

                            if (main != null) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("spTag")) != null) {
                                    item.setSpTag(VectorApp.getInstance().formParams.fromJson(doc.optJSONObject(coloumnArrayList.indexOf("spTag")).toString(), ResultTag.class));
                                }
                            }

                            if (main != null) {
                                if (doc.optJSONArray(coloumnArrayList.indexOf("infoarr")) != null) {
                                    ArrayList<ResultHighlight> tags = new ArrayList<>();
                                    for (int k = 0; k < doc.optJSONArray(coloumnArrayList.indexOf("infoarr")).length(); k++) {
                                        tags.add(VectorApp.getInstance().formParams.fromJson(doc.optJSONArray(coloumnArrayList.indexOf("infoarr")).optJSONObject(k).toString(), ResultHighlight.class));
                                    }
                                    item.setInfoHighlights(tags);
                                }
                            }
                        } catch (Exception e) {
                            JdMartUtils.log("business tag exception=>" + e.getMessage());
                        }
                        if (main != null) {
                            // optString returns "" rather than null for a missing key, so
                            // cmp_params is set, possibly to "", whenever bd_params is an object.
                            if (doc.optJSONObject(coloumnArrayList.indexOf("bd_params")) != null) {
                                if (doc.optJSONObject(coloumnArrayList.indexOf("bd_params")).optString("cmp_params") != null) {
                                    item.setCmpParams(doc.optJSONObject(coloumnArrayList.indexOf("bd_params")).optString("cmp_params"));
                                    JdMartUtils.log("sam here cmp_params00 " + item.getCmpParams());
                                }
                            }
                        }

                        // resultsMap is a LinkedHashMap keyed by docid. A repeated docid replaces
                        // the earlier row but keeps its original place in the map, while items
                        // keeps both rows.
                        resultsMap.put(item.getTitle(), item);
                        items.add(item);

                    } else {
                        // rows without a docid are handled separately
                        parseAdwordSnippet(main, coloumnArrayList, docIds, doc.optString(coloumnArrayList.indexOf("action_node")), items, resultsMap, searchKey);
                    }
            }
        } catch (Exception ex) {
        }
        // The outer catch has an empty body. After any escaped exception, the ids collected up to
        // that row are returned, and the rows already added stay in items and resultsMap.
        return docIds;
    }


    /*
     * Provides three independent helpers. One decides whether notifications can reach the user, from
     * the app-wide switch and up to two notification channels. One turns a tabular search response, a
     * list of column names plus rows of positional values, into ResultPageData items. One stores a
     * DetailsPageDefaultModel in a fragment's arguments and starts a Glide load of its image so the
     * image is already cached. The parser writes into a list and a map that the caller owns and
     * returns the doc id string it builds, so the caller must keep the returned value. None of the
     * helpers reads or writes the instance field.
     */

    /**
     * Its shown methods read only their arguments and app-wide singletons. The value of b2bHomeTag
     * also appears inside the literal listing source set in parseResultRows, so changing one does not
     * change the other.
     */

    int state;


    /**
     * On API 26 and above, both ids must be non-empty or the result is false at once. Otherwise
     * each existing channel must have an importance other than IMPORTANCE_NONE and the app-wide
     * switch must be on. A channel that has not been created is ignored rather than counted as
     * blocked. Below API 26 the ids are never looked at, so null ids there still give the app-wide
     * value.
     */
    public boolean notificationsEnabled(Context context,@Nullable String masterChannelId,@Nullable String channelId) {

        boolean areNotificationEnabled = false;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // TextUtils.isEmpty treats null and "" alike, so a single missing id makes the whole
            // answer false even when the other channel exists and is enabled.
            if(TextUtils.isEmpty(masterChannelId) || TextUtils.isEmpty(channelId))
            {
                return  false;
            }


            // getNotificationChannel returns null for an id that was never created or was deleted.
            // The null checks below rely on that to choose one of four cases.
            NotificationChannel mNotificationChannel = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(masterChannelId);
            NotificationChannel mNotificationChannel1 = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(channelId);

            // Case where both channels exist: both importances must be non-NONE. Example: master
            // at IMPORTANCE_DEFAULT, sub-channel at IMPORTANCE_NONE gives false, whatever the
            // app-wide switch says.
            if (mNotificationChannel != null && mNotificationChannel1!=null) {
                //If notifications are disabled or channel importance is set to none return false else return true
                boolean isImportance=mNotificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE && mNotificationChannel1.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // The && short-circuits, so the app-wide switch is only queried when the channel
                // importances already pass.
                boolean isEnabled= isImportance && NotificationManagerCompat.from(context).areNotificationsEnabled();
                areNotificationEnabled=isEnabled;

            }else if (mNotificationChannel != null)
            {
                //If notifications are disabled or channel importance is set to none return false else return true
                boolean isImportance=mNotificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // Only the master channel exists, so a sub-channel that has not been created yet
                // does not block notifications; the master channel's importance and the app-wide
                // switch decide.
                boolean isEnabled= isImportance && NotificationManagerCompat.from(context).areNotificationsEnabled();
                areNotificationEnabled=isEnabled;
            }else if (mNotificationChannel1!=null)
            {
                //If notifications are disabled or channel importance is set to none return false else return true
                boolean isImportance=mNotificationChannel1.getImportance() != NotificationManager.IMPORTANCE_NONE;
                // Only the sub-channel exists; same rule as above, applied to that channel alone.
                boolean isEnabled= isImportance && NotificationManagerCompat.from(context).areNotificationsEnabled();
                areNotificationEnabled=isEnabled;
            }else
            {
                // Neither channel exists yet, so there is no importance to check and the app-wide
                // switch alone decides. For example, a fresh install before any channel is
                // registered reports true if the app-wide switch is on.
                areNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        }
        else
        {
            // Channels do not exist before API 26, so only the app-wide switch can be read.
            areNotificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        }
        return areNotificationEnabled;
    }


    // Parses the result rows into items and returns the given doc id string with every parsed doc id appended, comma separated.
    // Parsing stops at the first row that fails outside the optional fields.
    public String parseResultRows(JSONObject responseJSON, ArrayList<ResultPageData> resultItems, LinkedHashMap<String,ResultPageData> mapResultItems, String hidDocId, String compName ){

        JSONArray rows;
        JSONArray columns;

        // Any exception in this block ends the loop and the method still returns normally. If the
        // response has no "results" object, the dereference below throws before any row is read.
        // In that case nothing is added to the list or map, and the caller's hidDocId comes back
        // unchanged.
        try {
            columns = responseJSON.optJSONObject("results").optJSONArray("columns");
            rows = responseJSON.optJSONObject("results").optJSONArray("data");

            // Rows are positional arrays, so every field is read as
            // row.optString(columnMap.indexOf(name)). A column missing from "columns" gives
            // indexOf -1, and the opt methods treat an out-of-range index as absent. That yields
            // "" for strings and 0 for ints. Example: columns ["docid","name"] and row
            // ["123","Shop"] give docid "123", name "Shop", distance "". If a name appears twice,
            // indexOf uses the first.
            ArrayList<String> columnMap = new ArrayList<>();
            for (int colCount = 0; colCount < columns.length(); colCount++) {
                columnMap.add(columns.optString(colCount));
            }
            // Collects the keys of "adword_pos" whose values are strings, parsed as integers and
            // sorted ascending. Example: {"5":"a","2":"b","7":3} gives [2,5]. A missing object or
            // a non-numeric key throws inside this inner try. Only this block stops then, and the
            // sort is skipped for what was gathered.
            ArrayList<Integer> adwordPosition=new ArrayList<>();
            try {
                JSONObject adwordPositionObj=responseJSON.optJSONObject("adword_pos");
                Iterator<String> keys=adwordPositionObj.keys();
                while (keys.hasNext()){
                    String key=keys.next();
                    if(adwordPositionObj.get(key) instanceof String){
                        adwordPosition.add(Integer.parseInt(key));
                    }
                }
                Collections.sort(adwordPosition);
            }catch (Exception ex){

            }

            // A row that is not an array comes back null from optJSONArray and throws on the docid
            // check. That is one way the whole parse ends early.
            for (int rowCount = 0; rowCount < rows.length(); rowCount++) {

                    JSONArray jsonArray = rows.optJSONArray(rowCount);
                    ResultPageData resultPageData = new ResultPageData();

                    // Rows whose docid cell is missing, empty or only whitespace are skipped
                    // entirely. They add no item, no map entry and nothing to hidDocId.
                    if (jsonArray.optString(columnMap.indexOf("docid"), "").trim().length() > 0) {
                        // The separator depends on the row's position in "data". A comma follows
                        // every docid except the one from the final row. Example: hidDocId "" and
                        // docids A, B, C give "A,B,C". No separator is put between the incoming
                        // hidDocId and the first docid appended.
                        if (rowCount == rows.length() - 1) {
                            hidDocId += jsonArray.optString(columnMap.indexOf("docid"));
                        } else {
                            hidDocId += jsonArray.optString(columnMap.indexOf("docid")) + ",";
                        }
                        resultPageData.setOrigImage(jsonArray.optString(columnMap.indexOf("orig_image"), ""));
                        resultPageData.setDocId(jsonArray.optString(columnMap.indexOf("docid")));
                        resultPageData.setNcatId(jsonArray.optString(columnMap.indexOf("ncatid")));
                        resultPageData.setName(jsonArray.optString(columnMap.indexOf("name")));
                        resultPageData.setNameLn(jsonArray.optString(columnMap.indexOf("nameln")));
                        resultPageData.setDistance(jsonArray.optString(columnMap.indexOf("distance")));
                        // Both address and new address are filled from the same NewAddress column.
                        resultPageData.setAddress(jsonArray.optString(columnMap.indexOf("NewAddress")));
                        resultPageData.setNewAddress(jsonArray.optString(columnMap.indexOf("NewAddress")));
                        resultPageData.setNewAddressLn(jsonArray.optString(columnMap.indexOf("NewAddressln")));
                        resultPageData.setLat(jsonArray.optString(columnMap.indexOf("lat")));
                        resultPageData.setLon(jsonArray.optString(columnMap.indexOf("lon")));
                        resultPageData.setPaidStatus(jsonArray.optString(columnMap.indexOf("paidStatus")));
                        resultPageData.setCompRating(jsonArray.optString(columnMap.indexOf("compRating")));
                        resultPageData.setVerified(jsonArray.optString(columnMap.indexOf("verified")));
                        resultPageData.setRateThis(jsonArray.optString(columnMap.indexOf("rateThis")));
                        resultPageData.setPdg(jsonArray.optString(columnMap.indexOf("pdg")));
                        resultPageData.setMapPointer(jsonArray.optString(columnMap.indexOf("mappointer")));
                        resultPageData.setCallALocation(jsonArray.optString(columnMap.indexOf("callalocation")));
                        resultPageData.setIdx(jsonArray.optString(columnMap.indexOf("idx")));
                        // opstring is stored only when its cell is a JSON object, and then as that
                        // object's serialized text. A string or array there leaves opString unset.
                        if(jsonArray.opt(columnMap.indexOf("opstring"))!=null && jsonArray.opt(columnMap.indexOf("opstring")) instanceof JSONObject&&jsonArray.optJSONObject(columnMap.indexOf("opstring"))!=null) {
                            resultPageData.setOpString(jsonArray.optJSONObject(columnMap.indexOf("opstring")).toString());
                        }
                        resultPageData.setArea(jsonArray.optString(columnMap.indexOf("area")));
                        // optInt also parses numeric strings, so "1" gives 1; a missing or
                        // non-numeric cell gives 0.
                        resultPageData.setOpenNow(jsonArray.optInt(columnMap.indexOf("opennow")));
                        resultPageData.setType(jsonArray.optString(columnMap.indexOf("type")));
                        resultPageData.setVNumber(jsonArray.optString(columnMap.indexOf("VNumber")));
                        resultPageData.setTotalReviews(jsonArray.optString(columnMap.indexOf("totalReviews")));
                        resultPageData.setVideo(jsonArray.optString(columnMap.indexOf("video")));
                        resultPageData.setCity(jsonArray.optString(columnMap.indexOf("city")));
                        resultPageData.setThumbnail(jsonArray.optString(columnMap.indexOf("thumbnail")));
                        resultPageData.setVideoThumbnail(jsonArray.optString(columnMap.indexOf("v_thum")));
                        resultPageData.setCanCall(jsonArray.optString(columnMap.indexOf("cancall")));
                        resultPageData.setListingSource("gen");

                        try{
                            // A linefive object is passed with LineFiveObject.class to
                            // formParams.fromJson and the result is stored as the line-five object.
                            // Any other value is kept as plain text. A failure here is swallowed
                            // and leaves both unset, and the row continues.
                            if (jsonArray.opt(columnMap.indexOf("linefive"))!=null && jsonArray.opt(columnMap.indexOf("linefive")) instanceof JSONObject) {
                                JSONObject lineFiveObj =jsonArray.optJSONObject(columnMap.indexOf("linefive"));
                                resultPageData.setLineFiveObject(VectorApp.getInstance().formParams.fromJson(lineFiveObj.toString(), LineFiveObject.class));
                            }else {
                                resultPageData.setLineFive(jsonArray.optString(columnMap.indexOf("linefive")));
                            }
                        }catch (Exception e){

                        }
                        try {
                            // spincode and search_id come from the top level of the response, so
                            // every item in one call gets the same values. spincode defaults to
                            // "000000" when absent.
                            resultPageData.setSpinCode(responseJSON.optString("spincode", "000000"));
                        }catch (Exception e){}
                        try {
                            resultPageData.setSearchId(responseJSON.optString("search_id", ""));
                        }catch (Exception e){}
                        try {
                            // This replaces the "gen" set earlier, so every item leaves this
                            // method with this listing source.
                            resultPageData.setListingSource("gen|b2b_hmpge");

                        }catch (Exception e){}
                        resultPageData.setLineFiveColor(jsonArray.optString(columnMap.indexOf("linefivecolor")));
                        resultPageData.setNewAdd(jsonArray.optString(columnMap.indexOf("newadd")));
                        resultPageData.setPhotoCount(jsonArray.optString(columnMap.indexOf("photocnt")));
                        resultPageData.setNewAddColor(jsonArray.optString(columnMap.indexOf("newaddcolor")));
                        resultPageData.setPSeparator(jsonArray.optString(columnMap.indexOf("p_separator")));
                        resultPageData.setRfqLink(jsonArray.optString(columnMap.indexOf("rfqlink")));
                        resultPageData.setCompName(jsonArray.optString(columnMap.indexOf("compName")));
                        resultPageData.setPid(jsonArray.optString(columnMap.indexOf("pid")));
                        resultPageData.setDisplayCompName(jsonArray.optString(columnMap.indexOf("compName")));
                        // A non-empty compName from the caller replaces both the stored and the
                        // display company name on every row. A null or empty one keeps each row's
                        // own compName column.
                        if (compName != null && compName.length() > 0) {
                            resultPageData.setDisplayCompName(compName);
                            resultPageData.setCompName(compName);
                        }
                        resultPageData.setAskMobile(jsonArray.optString(columnMap.indexOf("ask_mobile")));
                        resultPageData.setPDesc(jsonArray.optString(columnMap.indexOf("pdesc")));
                        resultPageData.setPDescText(jsonArray.optString(columnMap.indexOf("pdesc_text")));
                        resultPageData.setSpecs(jsonArray.optString(columnMap.indexOf("specs")));
                        resultPageData.setSmsEmailLink(jsonArray.optString(columnMap.indexOf("smsemaillink")));
                        resultPageData.setCid(jsonArray.optString(columnMap.indexOf("cid")));
                        resultPageData.setIsFollowing(jsonArray.optString(columnMap.indexOf("isFollowing")));
                        try {
                            resultPageData.setNoPrice(jsonArray.optString(columnMap.indexOf("noprice")));
                        } catch (Exception ignored) {
                        }
                        // Both flags are fixed to "0" for every item parsed here, whatever the row
                        // holds.
                        resultPageData.setDistanceFlag("0");
                        resultPageData.setLocationFlag("0");

                        try {
                            resultPageData.setNoPrice(jsonArray.optString(columnMap.indexOf("event_data")));
                        } catch (Exception ignored) {
                        }
                        resultPageData.setDisBold(jsonArray.optString(columnMap.indexOf("disbold")));
                        resultPageData.setVerticalName(jsonArray.optString(columnMap.indexOf("vertical_name")));
                        resultPageData.setPeOffer(jsonArray.optString(columnMap.indexOf("pe_offer")));
                        if (responseJSON != null) {
                            try {
                                // pharmacy_data is top-level, so the same object is converted
                                // again for every kept row. Each item gets its own ActionButton
                                // result, and a conversion failure only skips this field.
                                if (responseJSON.optJSONObject("pharmacy_data")!=null) {
                                    resultPageData.setPharmacyData(new Gson().fromJson(responseJSON.optJSONObject("pharmacy_data").toString(), ActionButton.class));
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // Action URLs are read only when the vertical cell is an object containing
                        // the key that getVerticalKey returns for the item as filled so far. Once
                        // that key matches, its "actionurl" array and each of its entries must be
                        // present. A missing array or a null entry throws out of the whole parse.
                        // Each entry gives key from button_text, value from button_url, and
                        // options from a non-empty "val" array.
                        if(jsonArray.opt(columnMap.indexOf("vertical"))!=null && jsonArray.opt(columnMap.indexOf("vertical")) instanceof JSONObject && jsonArray.optJSONObject(columnMap.indexOf("vertical"))!=null &&  jsonArray.optJSONObject(columnMap.indexOf("vertical")).optJSONObject(resultPageData.getVerticalKey())!=null) {
                            JSONArray actionUrls = jsonArray.optJSONObject(columnMap.indexOf("vertical")).optJSONObject(resultPageData.getVerticalKey()).optJSONArray("actionurl");
                            ArrayList<SearchParam> searchParams = new ArrayList<>();
                            for (int k=0;k<actionUrls.length();k++){
                                JSONObject actionUrlsObject = actionUrls.optJSONObject(k);
                                SearchParam searchParam = new SearchParam();
                                searchParam.setKey(actionUrlsObject.optString("button_text",""));
                                searchParam.setValue(actionUrlsObject.optString("button_url",""));
                                if(actionUrlsObject.optJSONArray("val")!=null && actionUrlsObject.optJSONArray("val").length()>0){
                                    ArrayList<String> optional = new ArrayList<>();
                                    for (int opt=0;opt<actionUrlsObject.optJSONArray("val").length();opt++){
                                        optional.add(actionUrlsObject.optJSONArray("val").optString(opt));
                                    }
                                    searchParam.setOptions(optional);
                                }
                                searchParams.add(searchParam);
                            }
                            resultPageData.setActionUrls(searchParams);
                        }
                        // Non-numeric entries become 0 through optInt, so the list always has the
                        // same length as the source array.
                        if(jsonArray.optJSONArray(columnMap.indexOf("viewchange"))!=null){
                            ArrayList<Integer> viewchange = new ArrayList<>();
                            for (int view=0;view<jsonArray.optJSONArray(columnMap.indexOf("viewchange")).length();view++){
                                viewchange.add(jsonArray.optJSONArray(columnMap.indexOf("viewchange")).optInt(view));
                            }
                            resultPageData.setViewChange(viewchange);
                        }

                        if(jsonArray.optJSONArray(columnMap.indexOf("dimages"))!=null){
                            ArrayList<String> dimages = new ArrayList<>();
                            for (int view=0;view<jsonArray.optJSONArray(columnMap.indexOf("dimages")).length();view++){
                                dimages.add(jsonArray.optJSONArray(columnMap.indexOf("dimages")).optString(view));
                            }
                            resultPageData.setDImages(dimages);
                        }
                        // Each vertical_data element is converted to a VerticalDataBean, and null
                        // results are dropped. The raw array is stored alongside the list. An
                        // element that is not an object throws inside this try, so neither the
                        // list nor the array is set. The row itself is still kept.
                        if(jsonArray.optJSONArray(columnMap.indexOf("vertical_data"))!=null){
                            try {
                                Gson gsonHelper = new Gson();
                                JSONArray jsonArrayVerticalData = jsonArray.optJSONArray(columnMap.indexOf("vertical_data"));
                                if (jsonArrayVerticalData != null && !jsonArrayVerticalData.toString().isEmpty() && jsonArrayVerticalData.length() > 0) {
                                    ArrayList<VerticalDataBean> verticalDataBeans = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayVerticalData.length(); i++) {
                                        VerticalDataBean verticalDataBean = gsonHelper.fromJson(jsonArrayVerticalData.optJSONObject(i).toString(), VerticalDataBean.class);
                                        if (verticalDataBean != null) {
                                            verticalDataBeans.add(verticalDataBean);
                                        }

                                    }
                                    resultPageData.setVerticalDataList(verticalDataBeans);
                                    resultPageData.setVerticalDataArray(jsonArrayVerticalData);
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        resultPageData.setTotJdReviews(jsonArray.optString(columnMap.indexOf("totJdReviews")));
                        // Each catalogue part (dn display names, thumbnails, and res items) is set
                        // only when it is a non-empty array. The has() check runs before get() so
                        // that get() cannot throw on a missing key. tot defaults to 0. Example:
                        // {"dn":["a"],"tot":4} sets display names ["a"] and count 4 and leaves
                        // thumbnails and items unset.
                        if(jsonArray.opt(columnMap.indexOf("catalogue"))!=null && jsonArray.opt(columnMap.indexOf("catalogue")) instanceof JSONObject && jsonArray.optJSONObject(columnMap.indexOf("catalogue"))!=null){
                            JSONObject catalogue = jsonArray.optJSONObject(columnMap.indexOf("catalogue"));
                            CatalogueInfo catalogInfo = new CatalogueInfo();
                            if(catalogue.has("dn") && catalogue.get("dn") instanceof JSONArray && catalogue.optJSONArray("dn")!=null &&catalogue.optJSONArray("dn").length()>0){
                                ArrayList<String> dn = new ArrayList<>();
                                for (int k=0;k<catalogue.optJSONArray("dn").length();k++){
                                    dn.add(catalogue.optJSONArray("dn").optString(k));
                                }
                                catalogInfo.setDisplayNames(dn);
                            }
                            if(catalogue.has("thumbnails") && catalogue.get("thumbnails") instanceof JSONArray && catalogue.optJSONArray("thumbnails")!=null &&catalogue.optJSONArray("thumbnails").length()>0){
                                ArrayList<String> thumbnails = new ArrayList<>();
                                for (int k=0;k<catalogue.optJSONArray("thumbnails").length();k++){
                                    thumbnails.add(catalogue.optJSONArray("thumbnails").optString(k));
                                }
                                catalogInfo.setThumbnails(thumbnails);
                            }
                            if(catalogue.has("res") && catalogue.get("res") instanceof JSONArray && catalogue.optJSONArray("res")!=null &&catalogue.optJSONArray("res").length()>0){
                                ArrayList<CatalogueItem> catalogueItemArrayList = new ArrayList<>();
                                for (int k=0;k<catalogue.optJSONArray("res").length();k++){
                                    CatalogueItem catalogueItem = new CatalogueItem();
                                    catalogueItem.setValue(catalogue.optJSONArray("res").optString(k));
                                    catalogueItemArrayList.add(catalogueItem);
                                }
                                catalogInfo.setItems(catalogueItemArrayList);
                            }
                            catalogInfo.setTotalCount(catalogue.optInt("tot",0));
                            resultPageData.setCatalogue( catalogInfo);
                        }
                        // Maps short attribute keys onto a SearchPageModel. node1 becomes the
                        // category id, node2 the category name, node1font the label and node2font
                        // the hint. strikeprice goes on the result item, not on the model.
                        if (jsonArray.opt(columnMap.indexOf("attr_data")) != null && jsonArray.opt(columnMap.indexOf("attr_data")) instanceof JSONObject && jsonArray.optJSONObject(columnMap.indexOf("attr_data")) != null) {
                            JSONObject attr_data = jsonArray.optJSONObject(columnMap.indexOf("attr_data"));
                            SearchPageModel searchPageModel = new SearchPageModel();
                            searchPageModel.setCategoryId(attr_data.optString("node1",""));
                            searchPageModel.setCategoryName(attr_data.optString("node2",""));
                            resultPageData.setStrikePrice(attr_data.optString("strikeprice",""));
                            searchPageModel.setLabel(attr_data.optString("node1font",""));
                            searchPageModel.setHint(attr_data.optString("node2font",""));
                            // The node1color object gives the PageMeta value from "colour". Its
                            // "img" entry, defaulting to "0", is passed to notifyUpdate.
                            if(attr_data.optJSONObject("node1color")!=null) {
                                PageMeta pageMeta = new PageMeta();
                                pageMeta.setValue(attr_data.optJSONObject("node1color").optString("colour", ""));
                                pageMeta.notifyUpdate(attr_data.optJSONObject("node1color").optString("img", "0"));
                                searchPageModel.setPageMeta(pageMeta);
                            }
                            try {
                                JSONArray node3array = attr_data.optJSONArray("node3");

                                // node3 is positional: index 0 subtitle, 1 icon URL, 2 header
                                // text, 3 footer. Entries after index 3 are ignored. Example:
                                // ["x","y"] sets subtitle x and icon y and leaves header and
                                // footer unset.
                                if (node3array != null && node3array.length() > 0) {
                                    for (int k = 0; k < node3array.length(); k++) {
                                        if (k == 0) {
                                            searchPageModel.setSubtitle(node3array.optString(k));
                                        } else if (k == 1) {
                                            searchPageModel.setIconUrl(node3array.optString(k));
                                        } else if (k == 2) {
                                            searchPageModel.setHeaderText(node3array.optString(k));
                                        } else if (k == 3) {
                                            searchPageModel.setFooter(node3array.optString(k));
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                            resultPageData.setAttrData(searchPageModel);
                        }
                        try {
                            // vid_node may arrive as an object or as an array. This block handles
                            // the object form. A cell cannot be both, so at most one of the two
                            // blocks sets the video node.
                            if (jsonArray.optJSONObject(columnMap.indexOf("vid_node")) != null) {
                                JSONObject videoNode=jsonArray.optJSONObject(columnMap.indexOf("vid_node"));
                                if(videoNode!=null)
                                {
                                    resultPageData.setVideoNode( VectorApp.getInstance().formParams.fromJson(videoNode.toString(), VideoItem.class));
                                }
                            }
                        }catch (Exception ignored) {

                        }

                        try {
                            if (jsonArray.optJSONArray(columnMap.indexOf("vid_node")) != null) {
                                // For the array form only the first element is used. An empty
                                // array or a non-object first element gives null and sets nothing.
                                JSONObject videoNode=jsonArray.optJSONArray(columnMap.indexOf("vid_node")).optJSONObject(0);

                                if(videoNode!=null)
                                {
                                    resultPageData.setVideoNode( VectorApp.getInstance().formParams.fromJson(videoNode.toString(), VideoItem.class));
                                }
                            }
                        }catch (Exception ignored) {

                        }
                        resultPageData.setFavFlag(jsonArray.optInt(columnMap.indexOf("favflag")));
                        resultPageData.setPriceRange(jsonArray.optString(columnMap.indexOf("pricerange")));
                        resultPageData.setDiscountOffer(jsonArray.optString(columnMap.indexOf("discount_Offer")));
                        resultPageData.setJadooPic(jsonArray.optString(columnMap.indexOf("Jadoopic")));
                        // The single-letter keys map to the action info as t title, m message, l
                        // label and v value, each defaulting to "".
                        if(jsonArray.opt(columnMap.indexOf("an"))!=null && jsonArray.opt(columnMap.indexOf("an")) instanceof JSONObject&&jsonArray.optJSONObject(columnMap.indexOf("an"))!=null) {
                            ActionInfo actionInfo = new ActionInfo();
                            JSONObject an = jsonArray.optJSONObject(columnMap.indexOf("an"));
                            actionInfo.setTitle(an.optString("t",""));
                            actionInfo.setMessage(an.optString("m",""));
                            actionInfo.setLabel(an.optString("l",""));
                            actionInfo.setValue(an.optString("v",""));
                            resultPageData.setActionInfo(actionInfo);
                        }
                        try {
                            // When specs is an array, the plain-text specs set earlier already
                            // holds its JSON text. This block also builds a typed list from it.
                            // Non-object entries are skipped, and the list is set only when at
                            // least one entry converted.
                            if(jsonArray.optJSONArray(columnMap.indexOf("specs"))!=null && jsonArray.optJSONArray(columnMap.indexOf("specs")).length()>0){
                                JSONArray specs = jsonArray.optJSONArray(columnMap.indexOf("specs"));
                                List<ProductResultPageSpecsList> specsList = new ArrayList<>();
                                for (int k=0;k<specs.length();k++){
                                    JSONObject specList = specs.optJSONObject(k);
                                    if(specList!=null){
                                        specsList.add(VectorApp.getInstance().formParams.fromJson(specList.toString(), ProductResultPageSpecsList.class));
                                    }
                                }
                                if(specsList.size()>0){
                                    resultPageData.setSpecsList(specsList);
                                }
                            }
                        }catch (Exception e){

                        }
                        try {
                            // Blank or whitespace-only tab names are dropped, and the list is
                            // stored only if something remains.
                            if(jsonArray.optJSONArray(columnMap.indexOf("tab_details"))!=null && jsonArray.optJSONArray(columnMap.indexOf("tab_details")).length()>0){
                                JSONArray jsonArrayTabDetails =jsonArray.optJSONArray(columnMap.indexOf("tab_details"));
                                ArrayList<String> tabDetails = new ArrayList<>();
                                for (int i = 0; i < jsonArrayTabDetails.length(); i++) {
                                    String tabList=  jsonArrayTabDetails.getString(i);
                                    if(tabList!=null && tabList.trim().length()>0){
                                        tabDetails.add(tabList);
                                    }
                                }
                                if(tabDetails.size()>0){
                                    resultPageData.setTabDetails(tabDetails);
                                }
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        resultPageData.setShareUrl(jsonArray.optString(columnMap.indexOf("sharedt_url")));
                        // The map is keyed by whatever getTitle returns. A later item with the
                        // same title replaces the earlier map entry but keeps that key's original
                        // insertion position. The list still holds both items, so the list and the
                        // map can differ in size.
                        mapResultItems.put(resultPageData.getTitle(), resultPageData);
                        resultItems.add(resultPageData);
                    }
            }
        } catch (Exception e) {
        }
        // Returns the incoming hidDocId extended by the docids of every kept row parsed before any
        // early stop.
        return hidDocId;
    }


    /**
     * Builds the default details model from the four given values and starts caching its image. It
     * then stores the model in the fragment's existing arguments under "default_model".
     * getArguments() must not be null, because that last call is outside any try and would throw
     * to the caller.
     */
    public void setDefaultModel( Fragment fragment, String compName, String compArea, String originalImage, String compCity) {

        DetailsPageDefaultModel detailsModel = new DetailsPageDefaultModel();
        detailsModel.setCompName(compName);
        detailsModel.setCompArea(compArea);
        detailsModel.setOriginalImage(originalImage);
        detailsModel.setCompCity(compCity);
        // A null image skips the preload but still stores the model. An empty string is not
        // filtered and is passed to Glide as it is.
        if(originalImage!=null) {
            try {
                // Loads the image into a throwaway view so that it is already cached for the details page
                ImageView imageView = new ImageView(VectorApp.getInstance().getForegroundActivity());
                BitmapRequestBuilder requestBuilder = Glide.with(VectorApp.getInstance()).load(originalImage).asBitmap();

                // DiskCacheStrategy.ALL keeps both the source and the decoded result on disk,
                // which lets a later load of the same URL come from the cache.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
                requestBuilder.dontAnimate();
                requestBuilder.placeholder(R.drawable.default_image);

                // into() starts the load on a view that is never attached to any layout. Any
                // exception while building or starting the request is ignored, so a failed preload
                // never stops the model from being stored below.
                requestBuilder.into(imageView);
            }catch (Exception ignored){
            }
        }
        // The key "default_model" must match the one the details screen reads. The model is stored
        // only after the image load has been started.
        fragment.getArguments().putSerializable("default_model", detailsModel);
    }


    /*
     * Builds argument bundles that open a catalogue screen, either for a marketplace listing or for a
     * result-page item, and also reports banner clicks and seen revisions. Both open methods put
     * location, product and delivery data into a Bundle and pass it with the catalogueFragment tag to
     * VectorApp.openFragmentScreen. trackBannerClick forwards banner fields as an analytics event.
     * markRevisionsSeen joins revision ids into a request URL when the network is up, and it sets the
     * shared count field.
     */

	
	public void openMarketPlaceCatalogue(
			MarketPlaceResultPageListModel currentResultModel,
			Activity currentactivity, String CITY, String AREA, String PINCODE,
			String pid, SavedAddress deliveryAddressObj, String LAT,
			String LONG, String from_page, String querycodes) {


		CatalogueFragment2 fragment = new CatalogueFragment2();
		Bundle b = new Bundle();
		b.putString("CITY", CITY);
		b.putString("AREA", AREA);
		b.putString("docid", currentResultModel.getDocid());
		b.putString("name", "");
		b.putString("area", "");
		b.putString("pid", pid);
		
		// The delivery address is serialized as JSON only when the object and its full address are
		// both present. Otherwise the ADDRESS key is left out of the bundle.
		if(deliveryAddressObj!=null &&deliveryAddressObj.getFullAddress()!=null) {
			AppLogger2.logMessage("Pincode 786768767868 ppppp ");
			b.putString("ADDRESS", new Gson().toJson(deliveryAddressObj));
		}
		
		
		try {
		b.putString("queryjson", querycodes);
		} catch (Exception E) {
		}
		
		b.putString("PINCODE", PINCODE);
		b.putString("LAT", LAT);
		b.putString("LON", LONG);
		b.putString("from_page", from_page);
		// Both open paths always set this flag to true, so the catalogue screen is opened in
		// marketplace mode either way.
		b.putBoolean("marketplace", true);
		VectorApp.getInstance().openFragmentScreen(currentactivity, fragment,
				b, catalogueFragment, new JSONObject());
	}


	@Override
	public void trackBannerClick(String bannerid, String name, String callfrom) {

		AppLogger2.logMessage("banner click");
		Bundle params = new Bundle();

		params.putString("page_type", callfrom);
		params.putString("banner_name", bannerid);
		params.putString("banner_position", name);

		AppLogger2.logMessage("Firebase:: Bundle::$bundle");
		AnalyticsEvents.INSTANCE.trackEvent("banner_interaction", params);

	}




	@Override
	public void markRevisionsSeen(ArrayList<String> seenrevids) {

		try {

			// When the network is down the whole method does nothing, and count keeps its previous
			// value.
			if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

				count = 1;

				String url = HomepageUtils.apiBaseUrl + "AddSeenCount.php?revids=";
				String revids = "";
				String urlFinal = null;

				// The ids are joined with commas and no leading separator. For example,
				// ["12","40","7"] gives "12,40,7". An empty list leaves revids empty, so the URL
				// ends in "revids=&type=news".
				for (int i = 0; i < seenrevids.size(); i++) {

					if (i == 0) {
						revids = revids + seenrevids.get(i);
					} else {
						revids = revids + "," + seenrevids.get(i);
					}
				}

				urlFinal = url + revids;
				urlFinal = urlFinal + "&type=news";

				// The full URL, the joined id string and the original list are all passed on
				// together.
				sendUdidRequest(urlFinal, revids, seenrevids);

			}
		} catch (Exception e) {
		}

	}

	
	

	/**
	 * Fills the same bundle keys as openMarketPlaceCatalogue. Here name and area come from the
	 * result item instead of being blank, and docid is taken from its title.
	 */
	public void openCatalogueFromItem(ResultPageModel resultDataObj,
			Activity currentActivity, String CITY, String AREA, String PINCODE,
			String pid, SavedAddress deliveryAddressObj,
			String LAT, String LONG, String from_page, String queryjson){


		CatalogueFragment2 fragment = new CatalogueFragment2();
		Bundle b = new Bundle();
		b.putString("CITY", CITY);
		b.putString("AREA", AREA);
		b.putString("docid", resultDataObj.getTitle());
		b.putString("name", resultDataObj.getName());
		b.putString("area", resultDataObj.getArea());
		b.putString("pid", pid);
		if(deliveryAddressObj!=null &&deliveryAddressObj.getFullAddress()!=null) {
			AppLogger2.logMessage("Pincode 786768767868 ppppp ");
			b.putString("ADDRESS", new Gson().toJson(deliveryAddressObj));
		}
		
		b.putString("PINCODE", PINCODE);
		b.putString("LAT", LAT);
		b.putString("LON", LONG);
		b.putString("from_page", from_page);
		try {
		b.putString("queryjson", queryjson);
		} catch (Exception E) {
		}
		
		b.putBoolean("marketplace", true);
		AppLogger2.logMessage("Pincode 786768767868 ppppp launchCatalogue " + b.toString());
		VectorApp.getInstance().openFragmentScreen(currentActivity, fragment, b, catalogueFragment, new JSONObject());
		
	}

	/** As above, with the delivery address as the JSON text that the map screen keeps ("ADDRESS"). */
	public void openCatalogueFromItem(ResultPageModel resultDataObj, Activity currentActivity, String CITY, String AREA,
			String PINCODE, String pid, String address, String LAT, String LONG, String from_page, String queryjson) {
		SavedAddress deliveryAddressObj = HomepageUtils.isNonEmpty(address) ? new Gson().fromJson(address, SavedAddress.class) : null;
		openCatalogueFromItem(resultDataObj, currentActivity, CITY, AREA, PINCODE, pid, deliveryAddressObj, LAT, LONG, from_page, queryjson);
	}

	/** A marketplace result's page: its catalogue, where the item is ordered. */
	public void openDetailsPage(ResultPageModel resultDataObj, Activity currentActivity, String CITY, String AREA,
			String PINCODE, String pid, String address, String LAT, String LONG, String from_page, String queryjson) {
		openCatalogueFromItem(resultDataObj, currentActivity, CITY, AREA, PINCODE, pid, address, LAT, LONG, from_page, queryjson);
	}

	/** Opens the compare screen with this one product, under the extras it reads ("data", "arraySeq"). */
	public void openProductCompare(MarketPlaceResultPageListModel product, Activity currentActivity, String CITY, String AREA,
			String PINCODE, String pid, SavedAddress deliveryAddressObj, String LAT, String LONG, String from_page, String queryjson) {
		HashMap<String, MarketPlaceResultPageListModel> data = new HashMap<>();
		data.put(pid, product);
		ArrayList<String> sequence = new ArrayList<>();
		sequence.add(pid);
		Intent intent = new Intent(currentActivity, CompareProductsMarketPlace.class);
		intent.putExtra("data", data);
		intent.putExtra("arraySeq", sequence);
		currentActivity.startActivity(intent);
	}


    /*
     * Handles a tap on a footer tile in three stages. First it works out an analytics screen name from
     * the current activity or its visible fragment; marketplace screens also supply a city, area,
     * pincode, search id and branch. It then logs the tap and sends a lead call. A tile that needs
     * login while the user profile is incomplete is sent to the login screen. Otherwise the tile goes
     * through an ordered chain of checks on its name, type, case type, id and URL, where the first
     * match acts and returns, so the order decides which handler wins when a tile matches several.
     */

    /**
     * Routes footer tile taps to screens, dialogs, web views and events. The public tag strings below
     * are the screen names reported when the tap comes from the matching marketplace screen.
     */


    /**
     * The tile must be non-null for anything to happen. With a null tile, the analytics and
     * dispatch stages throw, their exceptions are caught and printed, and the method ends with no
     * effect. pageNm is the fallback screen name. isVisible is only passed on to the footer-more
     * handler. hide_me skips screen detection entirely.
     */
    public void handleFooterClick(HomeTile tile, Activity activity,
                                  String pageNm, boolean isVisible, boolean hide_me) {
        // Starts as pageNm and keeps that value when no branch below overrides it, for example
        // when hide_me is true or when the host activity is a JdmartMainActivity.
        String screenName = pageNm;
        try {
            this.activity = activity;
            // These default to empty strings so the lead call always receives non-null context,
            // even from screens that supply none.
            String pincode = "";
            String city = "";
            String area = "";
            String searchId = "";
            String branch = "";

            // When hide_me is true, pageNm is reported unchanged with empty location and search
            // context.
            if (!hide_me) {
                // The cast below requires these activities to implement ActivityFragmentHost. If
                // one does not, the ClassCastException is caught by the outer catch, which skips
                // the analytics and lead calls, but the login check and dispatch below still run.
                if (activity != null && (activity instanceof HomeActivity) || (activity instanceof DefaultSearchTabActivity) || (activity instanceof SearchTagActivity)) {

                    if (((ActivityFragmentHost) activity).getVisibleFragment() != null) {

                        Fragment fragment = ((ActivityFragmentHost) activity).getVisibleFragment();
                        // Each known fragment class maps to a fixed analytics screen name. The
                        // social, video and news checks accept both the standalone and the tab
                        // variant of the fragment.
                        if (fragment instanceof SocialFeedFragment || fragment instanceof com.velrevan.search.tabsearch.feed.SocialFeedFragment) {
                            screenName = "socialpge";
                        } else if (fragment instanceof VideosLandingFragment || fragment instanceof VideosTabFragment) {
                            screenName = "Videos_Page";
                        } else if (fragment instanceof NewsFragment || fragment instanceof NewsTabFragment) {
                            screenName = "News_Page";
                        } else if (fragment instanceof ResultPageFragment) {
                            screenName = "rsltpge";
                        } else if (fragment instanceof B2bResultFragment) {
                            screenName = "b2brsltpge";
                        } else if (fragment instanceof DetailPageFragment) {
                            screenName = "dtlpg";
                        } else if (fragment instanceof B2bLandingFragment) {
                            screenName = "b2bhome";
                        } else if (fragment instanceof TabSearchFragment) {
                            // TabSearchFragment hosts another fragment, so the inner fragment is
                            // classified with the same mapping plus the image search screens. When
                            // there is no inner fragment, pageNm is kept.
                            Fragment updatedFragment = ((TabSearchFragment) fragment).getCurrentMoreFragment();
                            if (updatedFragment != null) {
                                if (updatedFragment instanceof SocialFeedFragment || updatedFragment instanceof com.velrevan.search.tabsearch.feed.SocialFeedFragment) {
                                    screenName = "socialpge";
                                } else if (updatedFragment instanceof VideosLandingFragment || updatedFragment instanceof VideosTabFragment) {
                                    screenName = "Videos_Page";
                                } else if (updatedFragment instanceof NewsFragment || updatedFragment instanceof NewsTabFragment) {
                                    screenName = "News_Page";
                                } else if (updatedFragment instanceof ImageSearchFragment ||
                                        updatedFragment instanceof com.velrevan.search.imagesearch.ui.ImageSearchFragment || updatedFragment instanceof com.velrevan.search.entity.ImageSearchFragment) {
                                    screenName = "imagesearch";
                                } else if (updatedFragment instanceof ResultPageFragment) {
                                    screenName = "rsltpge";
                                } else if (updatedFragment instanceof B2bResultFragment) {
                                    screenName = "b2brsltpge";
                                } else if (updatedFragment instanceof DetailPageFragment) {
                                    screenName = "dtlpg";
                                } else if (updatedFragment instanceof B2bLandingFragment) {
                                    screenName = "b2bhome";
                                } else {
                                    screenName = "others";
                                }
                            } else {
                                screenName = pageNm;
                            }
                        } else if (fragment instanceof MarketPlaceLandingFragment) {
                            // Marketplace screens report a tag as the screen name and also read
                            // their city, area, pincode, search id and branch for the lead call.
                            com.velrevan.search.util.AppLogger2.logMessage("sam here frg " + fragment);
                            screenName = shopHomeTag;
                            city = ((MarketPlaceLandingFragment) fragment).getCity();
                            area = ((MarketPlaceLandingFragment) fragment).getArea();
                            pincode = ((MarketPlaceLandingFragment) fragment).getPincode();
                            searchId = ((MarketPlaceLandingFragment) fragment).getSearchId();
                            branch = ((MarketPlaceLandingFragment) fragment).getBranch();
                        } else if (fragment instanceof MarketPlaceListFragment) {
                            screenName = marketplaceIntermediateTag;
                            city = ((MarketPlaceListFragment) fragment).getCity();
                            area = ((MarketPlaceListFragment) fragment).getArea();
                            pincode = ((MarketPlaceListFragment) fragment).getPincode();
                            searchId = ((MarketPlaceListFragment) fragment).getSearchId();
                            branch = ((MarketPlaceListFragment) fragment).getBranch();
                        } else if (fragment instanceof CatalogueFragment2) {
                            screenName = catalogueTag;
                            city = ((CatalogueFragment2) fragment).city;
                            area = ((CatalogueFragment2) fragment).area2;
                            pincode = ((CatalogueFragment2) fragment).pincode;
                            searchId = ((CatalogueFragment2) fragment).searchId;
                            branch = ((CatalogueFragment2) fragment).fromPage;
                        } else if (fragment instanceof MarketPlaceIntermediatePage) {
                            // The screen name is built from the tab id, so a page whose tab id is
                            // 7 reports "tid_7".
                            screenName = "tid_" + ((MarketPlaceIntermediatePage) fragment).getTabId();
                            city = ((MarketPlaceIntermediatePage) fragment).getCity();
                            area = ((MarketPlaceIntermediatePage) fragment).getArea();
                            pincode = ((MarketPlaceIntermediatePage) fragment).getPincode();
                            searchId = ((MarketPlaceIntermediatePage) fragment).getSearchId();
                            branch = ((MarketPlaceIntermediatePage) fragment).getBranch();
                        } else {
                            screenName = "others";
                        }

                        // marketplace screens also send the footer lead with their search context
                        if (fragment instanceof MarketPlaceListFragment || fragment instanceof MarketPlaceLandingFragment || fragment instanceof CatalogueFragment2 || fragment instanceof MarketPlaceIntermediatePage) {
                            try {
                                // setPincode is called on the shared instance before the call,
                                // because the pincode is not one of sendNewLeadsCall's arguments.
                                LeadsTracker leadModel = LeadsTracker.getInstance();
                                LeadsTracker.getInstance().setPincode(pincode);
                                // Lead key example: a tile named "maps" sends "footer_maps". The
                                // last argument is always 0 here, and failures are ignored so that
                                // analytics never block navigation.
                                leadModel.sendNewLeadsCall("footer_" + tile.getName(), screenName, city, area, searchId, "", "", branch, 0);
                            } catch (Exception e) {

                            }
                        }
                    } else if (activity instanceof HomeActivity) {
                        // HomeActivity with no visible fragment reports the home page. The other
                        // two host activities keep pageNm in that case.
                        screenName = "hmpge";
                    }
                } else if (activity instanceof MarketPlaceResultPage) {
                    // For this activity the search id slot carries the category name and the
                    // branch slot carries the tab name.
                    screenName = searchResultPageTag;
                    city = ((MarketPlaceResultPage) activity).getCity();
                    area = ((MarketPlaceResultPage) activity).getArea();
                    pincode = ((MarketPlaceResultPage) activity).getPincode();
                    searchId = ((MarketPlaceResultPage) activity).getCategoryName();
                    branch = ((MarketPlaceResultPage) activity).getTabName();

                } else if (activity instanceof MPProductDetailActivity) {
                    // For the product detail screen the branch slot carries the referral code.
                    screenName = detailPageTag;
                    city = ((MPProductDetailActivity) activity).getCity();
                    area = ((MPProductDetailActivity) activity).getArea();
                    pincode = ((MPProductDetailActivity) activity).getPincode();
                    searchId = ((MPProductDetailActivity) activity).getSearchId();
                    branch = ((MPProductDetailActivity) activity).getReferralCode();

                } else if (activity instanceof JdmartMainActivity) {
                    ((JdmartMainActivity) activity).logSearchEvent("footer_" + tile.getName());

                } else {
                    // Any other activity is reported as "others" with empty context.
                    screenName = "others";
                }
            }

            // Every tap with a non-null tile is logged here, including hide_me taps, using the
            // screen name worked out above and "footer_" plus the tile name.
            AnalyticsTracker.getInstance().logEvent(screenName, "footer_" + tile.getName(),
                    ("insert"));

            // Runs for every screen, so non-marketplace taps send the lead with the empty context
            // defaults. Any failure is swallowed.
            try {
                LeadsTracker leadModel = LeadsTracker.getInstance();
                LeadsTracker.getInstance().setPincode(pincode);
                leadModel.sendNewLeadsCall("footer_" + tile.getName(), screenName, city, area, searchId, "", "", branch, 0);
            } catch (Exception e) {

            }

        } catch (Exception ex) {
            // Errors in screen detection or logging are only printed, so dispatch below still
            // runs.
            ex.printStackTrace();
        }
        try {
            // Login gate. A checkLogin value of "1" (compared without case) together with an
            // incomplete profile diverts the tap to LoginActivity, and the tile's own action is
            // skipped.
            if (tile != null && tile.getCheckLogin() != null) {
                if ("1".equalsIgnoreCase(tile.getCheckLogin())) {
                    if (!HomepageUtils.isUserProfileComplete()) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("calledFrom", "footerloginneeded");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The tapped tile travels as the footerdata extra and the JSON marks the
                        // caller as footerloginneeded.
                        intent.putExtra("footerdata", tile);
                        intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
                        // Android delivers the login result back to this activity's
                        // onActivityResult tagged with request code 997.
                        activity.startActivityForResult(intent, 997);
                        return;
                    }
                }
            }
        } catch (Exception ex) {

        }

        try {
            // The business tiles, "mybusiness" and "jdbusiness", are matched without regard to
            // case.
            if (tile.getName() != null && tile.getName().trim().length() > 0) {
                if (tile.getName().equalsIgnoreCase("mybusiness") || tile.getName()
                        .equalsIgnoreCase("jdbusiness")) {
                    try {
                        // HomeActivity switches to its own business tab. DefaultSearchTabActivity
                        // opens a new BusinessFragment only when one is not already visible, and
                        // does nothing when no fragment is visible. Any other activity always
                        // opens a new one.
                        if (activity != null && activity instanceof HomeActivity) {
                            ((HomeActivity) activity).openMyBusiness();
                        } else if (activity != null && activity instanceof DefaultSearchTabActivity) {

                            // Reads through the field, which was set to this same activity at the
                            // start of the method.
                            if (((ActivityFragmentHost) this.activity).getVisibleFragment() != null) {
                                if (!(((ActivityFragmentHost) this.activity).getVisibleFragment()
                                        instanceof BusinessFragment)) {
                                    BusinessFragment mybusinessfragment = new BusinessFragment();
                                    Bundle args = new Bundle();
                                    VectorApp.getInstance().openFragmentScreen(activity, mybusinessfragment,
                                            args, "mybusinessfragment", new JSONObject());
                                }
                            }
                        } else {
                            BusinessFragment mybusinessfragment = new BusinessFragment();
                            Bundle args = new Bundle();
                            VectorApp.getInstance().openFragmentScreen(activity, mybusinessfragment,
                                    args, "mybusinessfragment", new JSONObject());
                        }
                    } catch (Exception e) {
                        return;
                    }
                    return;
                }
            }

            // The leads tile opens the inbox with the default filter and the tile URL. If opening
            // the inbox throws, the method returns before either event below is posted.
            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("leads"))) {
                try {
                    DrawerMenuAdapter.openInboxWithUrl(activity, 0,
                            DrawerMenuAdapter.defaultInboxFilter, tile.getUrl());
                } catch (Exception e) {
                    return;
                }
                try {
                    JSONObject payloadJson = new JSONObject();
                    // A DisablePauseEvent carrying updatemsgcounteronclick is posted before the
                    // counter update.
                    payloadJson.put("updatemsgcounteronclick", true);
                    EventBus.getDefault().post(new DisablePauseEvent(payloadJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject payloadJson = new JSONObject();
                    payloadJson.put("updatecounteronclick", true);
                    // The counter key joins the tile name and id, so a tile named "leads" with id
                    // 5 produces "leads5". updatecounteronadd is always 0 here.
                    payloadJson.put("key", tile.getName() + tile.getId());
                    payloadJson.put("updatecounteronadd", 0);
                    EventBus.getDefault().post(new CounterUpdateEvent(payloadJson));
                } catch (Exception e) {
                    return;
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 &&
                    tile.getName().equalsIgnoreCase("font"))) {
                try {
                    FontSizeDialogFragment dialogFragment = new FontSizeDialogFragment();
                    // Slide transitions are set only on Lollipop and later: the dialog enters from
                    // the left and exits to the right.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Slide slide = new Slide(Gravity.LEFT);
                        dialogFragment.setEnterTransition(slide);
                        slide = new Slide(Gravity.RIGHT);
                        dialogFragment.setExitTransition(slide);
                    }
                    dialogFragment.setArguments(new Bundle());
                    // The cast requires an AppCompatActivity. Otherwise the exception is caught
                    // and the tap does nothing.
                    dialogFragment.show(((AppCompatActivity) activity).getSupportFragmentManager(), "dialog");
                } catch (Exception e) {
                    return;
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 &&
                    tile.getName().equalsIgnoreCase("images"))) {
                // Image tiles open through the shared link handler, with HomepageUtils.fallbackUrl
                // passed as the fallback.
                AnalyticsTracker.getInstance().openLink(activity, tile.getUrl(), null, HomepageUtils.fallbackUrl);
                return;
            }

            // Country tiles: the tile type must be "2" or the running country preference (default
            // "in") must be something other than "in". The country URL must be non-blank and not
            // the literal text "null". The stored running country must also not be "in". That last
            // check goes through getString2 rather than getStringDefault.
            if (tile.getType() != null && ((tile.getType().equals("2") || !"in".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))) &&
                    tile.getCountryUrl() != null && !tile.getCountryUrl().trim().isEmpty() &&
                    !tile.getCountryUrl().equalsIgnoreCase("null") && !PrefUtil.getString2(activity, "jd_running_country").equals("in"))) {
                try {
                    if (HomepageUtils.isNonEmpty(tile.getCountryUrl())) {
                        // country url holds quoted country:url pairs
                        String countryUrl = tile.getCountryUrl().replace("','", "%").replace("'", "");
                        if (countryUrl.contains(":")) {
                            countryUrl = countryUrl.replace(":", "*").replace("https*", "https:").replace("http*", "http:");
                            String[] arr = ((countryUrl.substring(1, countryUrl.length() - 1)).split("%"));
                            Map<String, String> Countrymap = new HashMap<>();
                            for (String mapKeyValue : arr) {
                                if (mapKeyValue.contains("*")) {
                                    String[] keyValue = mapKeyValue.split("\\*");
                                    Countrymap.put(keyValue[0].trim(), keyValue[1].trim());
                                }
                            }
                            for (String key : Countrymap.keySet()) {
                            }
                            String jdRunningCountry = PrefUtil.getStringDefault(activity, "jd_running_country", "");
                            // The lookup uses the running country with an empty default. A
                            // matching URL, with any leftover braces removed, opens in the
                            // internal web view titled with the tile name.
                            if (Countrymap.containsKey(jdRunningCountry)
                                    && Countrymap.get(jdRunningCountry) != null) {
                                String cntrydetails = Countrymap.get(jdRunningCountry);
                                cntrydetails = cntrydetails.replace("{", "").replace("}", "");
                                HomepageUtils.launchInternalWebview(activity, cntrydetails.trim(), tile.getName());
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                // Returns even when no country entry matched, so a tile that meets this condition
                // is never handled by any later branch.
                return;
            }

            if (tile.getCaseType() != null && (tile.getCaseType().trim().length() > 0 &&
                    tile.getCaseType().equalsIgnoreCase("hotkey"))) {
                // Hotkey tiles open a vertical only when they carry a non-blank vid. Otherwise
                // they fall through to the checks below.
                if (tile.getVid() != null && tile.getVid().trim().length() > 0) {
                    openVertical(tile, activity, screenName);
                    return;
                }
            }

            if (tile.getActionName() != null && (tile.getActionName().trim().length() > 0 && tile.getActionName()
                    .equalsIgnoreCase("jdpay"))) {
                // The jdpay tile (its action name; the name is the label, such as "Pay") is handed to openLockedOrPay.
                openLockedOrPay(activity);
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("settings"))) {
                try {
                    // The settings tile opens the settings screen through DrawerMenuAdapter. A
                    // failure there ends the method silently.
                    DrawerMenuAdapter.openVectorSettings(activity);
                } catch (Exception e) {
                    return;
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 &&
                    (tile.getName().equalsIgnoreCase("maps")))) {
                try {
                    // Map taps are tracked first, and a tracking failure is only printed, so it
                    // never stops the map from opening.
                    AnalyticsTracker.getInstance().trackEvent("ribbon", "Maps");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Home and default search activities handle the location request themselves.
                    // Any other activity launches the map screen directly.
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).checkLocationPermission();
                    } else if (activity instanceof DefaultSearchTabActivity) {
                        ((DefaultSearchTabActivity) activity).requestLocationThenOpenMap();
                    } else {
                        Intent intent = new Intent(activity, MainActivity.class);

                        // With location enabled, the custom minimum coordinates are sent under the
                        // customuser keys. Otherwise the stored coordinates go under the plain
                        // user keys, so the two sources arrive under different extra names.
                        if (VectorApp.getInstance().isLocationEnabled) {
                            intent.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
                            intent.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
                        } else {
                            intent.putExtra("userLat", VectorApp.getInstance().getLatitude2());
                            intent.putExtra("userLon", VectorApp.getInstance().getLongitude2());
                        }
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_in, R.anim.no_anim);
                    }
                } catch (Exception e) {
                    String errorMessage = "Map launch error " + e.toString();
                }
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("ar"))) {
                Intent intent = new Intent(activity, ARActivity.class);
                // REORDER_TO_FRONT brings an existing ARActivity in the task to the front instead
                // of stacking a second instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in, R.anim.no_anim);
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("home"))) {
                // The home tile is passed to returnToHome with the current activity.
                returnToHome(activity);
                return;
            }

            if (tile.getName() != null && (tile.getName().trim().length() > 0 && tile.getName()
                    .equalsIgnoreCase("live tv"))) {
                try {
                    // The tap is tracked first. Tracking and launch failures are each only
                    // printed, and the method returns either way.
                    AnalyticsTracker.getInstance().trackEvent("ribbon", "Live TV");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    activity.startActivity(new Intent(activity, SocialLiveTvActivity.class));
                    activity.overridePendingTransition(R.anim.slide_in, R.anim.no_anim);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            // A tile with id 100 opens the footer-more view, which receives isVisible and the
            // resolved screen name.
            if (tile.getId() != null && tile.getId() == 100) {
                VectorApp.getInstance().showFooterMore(activity, isVisible, screenName);
                return;
            }

            if (tile.getId() != null && tile.getId() == 100) {
                VectorApp.getInstance().showFooterMore(activity, isVisible, screenName);
                return;
            }

            if (tile.getType() != null && ((tile.getType().equals("2") || !"in".equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))) &&
                    tile.getCountryUrl() != null && !tile.getCountryUrl().trim().isEmpty() &&
                    !tile.getCountryUrl().equalsIgnoreCase("null") && !PrefUtil.getString2(activity, "jd_running_country").equals("in"))) {
                try {
                    if (HomepageUtils.isNonEmpty(tile.getCountryUrl())) {
                        // country url holds {country:{url,flag,filter}} entries
                        String countryUrl = tile.getCountryUrl().replace("},", "}$");
                        if (countryUrl.contains(":")) {
                            countryUrl = countryUrl.replace(":", "*").replace("https*", "https:").replace("http*", "http:");
                            String[] arr = ((countryUrl.substring(1, countryUrl.length() - 1)).split("\\$"));
                            Map<String, String> Countrymap = new HashMap<>();
                            for (String mapKeyValue : arr) {
                                if (mapKeyValue.contains("*")) {
                                    String[] keyValue = mapKeyValue.split("\\*");
                                    Countrymap.put(keyValue[0].trim(), keyValue[1].trim());
                                }
                            }
                            for (String key : Countrymap.keySet()) {
                            }
                            String jdRunningCountry = PrefUtil.getStringDefault(activity, "jd_running_country", "");
                            if (Countrymap.containsKey(jdRunningCountry)
                                    && Countrymap.get(jdRunningCountry) != null) {
                                String cntrydetails = Countrymap.get(jdRunningCountry);
                                cntrydetails = cntrydetails.replace("{", "").replace("}", "");
                                String[] arr2 = ((cntrydetails).split(","));
                                if (arr2.length >= 3) {
                                    if (arr2[1].equalsIgnoreCase("1") && arr2[0] != null && arr2[0].trim().length() > 0) {
                                        HomepageUtils.launchInternalWebview(activity, arr2[0], tile.getName());
                                        return;
                                    } else if (arr2[2] != null) {
                                        HomepageUtils.showFilterDialog(activity, arr2[2], tile.getName(),
                                                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"),
                                                PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"), false, tile.getImage());
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    return;
                }
                return;
            }

            // Generic URL tiles: type "1" is handled in the app, and any other type, including a
            // missing one, goes through the shared link handler.
            if (tile.getUrl() != null && tile.getUrl().trim().length() > 0) {
                if (tile.getType() != null && tile.getType().trim().length() > 0 &&
                        tile.getType().equalsIgnoreCase("1")) {
                    if ("movies online".equalsIgnoreCase(tile.getActionName())) {
                        // The movies tile does nothing when the current activity is already
                        // MovieOnline.
                        if (!(activity instanceof MovieOnline))
                            HomepageUtils.openMovieOnlineUrl(this.activity, tile.getUrl());
                    } else {
                        String url = tile.getUrl();
                        Uri uri;
                        try {
                            uri = Uri.parse(tile.getUrl());
                        } catch (Exception e) {
                            uri = null;
                        }
                        try {
                            if (uri.getScheme() == null) {
                                if (HomepageUtils.isJustdialUrl(uri, url))
                                    url = "https://" + url;
                                else
                                    url = "http://" + url;
                            } else {
                                String scheme = uri.getScheme();
                                if (HomepageUtils.isJustdialUrl(uri, url)) {
                                    if (scheme.toLowerCase(Locale.getDefault()).equals("http")) {
                                        url = url.replaceFirst(uri.getScheme(), "");
                                        scheme = "https".toLowerCase(Locale.getDefault());
                                        url = scheme + url;
                                    } else {
                                        url = url.replaceFirst(scheme, "");
                                        url = scheme.toLowerCase(Locale.getDefault()) + url;
                                    }
                                } else {
                                    url = url.replaceFirst(scheme, "");
                                    url = scheme.toLowerCase(Locale.getDefault()) + url;
                                }
                            }
                            // The URL is parsed again so that the host and scheme checks below see
                            // the normalised form.
                            uri = Uri.parse(url);
                        } catch (Exception e) {

                        }
                        // Only https URLs whose lowercased host is one of the two listed domains,
                        // or a subdomain of one, open in the app. Everything else goes to the
                        // browser.
                        if (uri != null && uri.getHost() != null && uri.getScheme() != null &&
                                uri.getScheme().contains("https") && (isHostInDomain(uri.getHost().toLowerCase(Locale.getDefault()),
                                "findora.example") || isHostInDomain(uri.getHost().toLowerCase(Locale.getDefault()), "findorasoft.example"))) {
                            // The separator depends on what the URL already has: a URL ending in
                            // "?" gets "hide_header=1", one containing "?" gets "&hide_header=1",
                            // and one with no query gets "?hide_header=1".
                            if (url.endsWith("?")) {
                                url = url + "hide_header=1";
                            } else if (url.contains("?")) {
                                url = url + "&hide_header=1";
                            } else {
                                url = url + "?hide_header=1";
                            }
                            // The internal web view opens only when the device is connected and
                            // HomepageUtils.baseUrl equals "0091". Otherwise the tap ends with no
                            // action. The title is a fixed prefix followed by the tile id.
                            if (NetworkUtils.getInstance().isConnected(activity) && HomepageUtils.baseUrl.equalsIgnoreCase("0091"))
                                HomepageUtils.launchInternalWebview(activity, url, "Findora$" + tile.getId());
                        } else {
                            // The browser receives the tile's original URL, not the normalised
                            // one.
                            HomepageUtils.openUrlInBrowser(activity, tile.getUrl());
                        }
                    }
                } else {

                    AnalyticsTracker.getInstance().openLink(activity, tile.getUrl(), null, HomepageUtils.fallbackUrl);
                }
            }
        } catch (Exception ex) {
            // Any exception during dispatch is only printed, and the tap ends with no feedback to
            // the user.
            ex.printStackTrace();
        }
    }


    /**
     * Matches the domain itself or any subdomain of it. The leading dot keeps "xfindora.example"
     * from matching "findora.example", while "a.findora.example" does match. The comparison is
     * case-sensitive, so callers lowercase the host first.
     */
    private static boolean isHostInDomain(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }


    /*
     * Routes in-app navigation and a few background requests. For search, filter, result and product
     * detail screens it builds an argument Bundle, picks the fragment class from a mode flag, and
     * hands both to VectorApp.openFragmentScreen with a fixed tag. The payment entry points look at
     * the current activity and a stored lock preference, then either act on that activity, show
     * LockSetupDialog with this object as listener, or go straight to authentication. Two Volley GET
     * requests go through the app's tagged queue: a referral campaign check, where a reply of "1"
     * leads to a delayed local notification, and a rating submission that reports its result with a
     * toast. The activity field is the only mutable state the entry points share, and most steps
     * swallow exceptions so that a failure ends the call quietly.
     */

    /**
     * Implements the result, home tab and lock state listener interfaces, so one instance can be
     * handed to LockSetupDialog as its listener in the dialog methods below.
     */



    public void openLockedOrPay(Activity activity) {
        try {


            // Clears currentUrl on the instance that getInstance returns before any branch runs,
            // so it is reset even when the first branch ends up doing nothing.
            getInstance().currentUrl = "";


            this.activity = activity;

            // The order of checks matters. A live, loaded InternalWebview ends the call with no
            // action, and a live JdPayActivity is reset to its home state. Only after that does
            // the "islockenable" preference decide: when it is absent (default null) the setup
            // dialog is shown, and when any value is stored authenticateAndPay runs. For example,
            // a JdPayActivity that is finishing skips the second branch and reaches the preference
            // check.
            if (activity instanceof InternalWebview && (!activity.isFinishing()) && ((InternalWebview) activity).isLoaded()) {

            } else if (activity instanceof JdPayActivity && (!activity.isFinishing())) {

                ((JdPayActivity) activity).resetToHome();
            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null)

                    == null) {
                showPaymentDialog(activity);
            } else {
                authenticateAndPay();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Makes the same decision as openLockedOrPay but carries a url. It has no JdPayActivity branch
     * and leaves currentUrl untouched, and the url ends up either in the dialog arguments or in
     * openJdPay.
     */
    public void openLockedOrDialog(Activity activity, String url) {
        try {


            this.activity = activity;

            if (activity instanceof InternalWebview && (!activity.isFinishing()) && ((InternalWebview) activity).isLoaded()) {

            } else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", null)

                    == null) {
                showDialogWithUrl(activity, url);
            } else {
                openJdPay(url);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Stores VectorApp's foreground activity in the shared field when there is one, otherwise the
     * given activity. The dialog itself is attached through the given activity's FragmentManager
     * under the tag "DialogFragment".
     */
    public void showPaymentDialog(Activity activity) {

        if(VectorApp.getInstance().getForegroundActivity()!=null) {

            this.activity = VectorApp.getInstance().getForegroundActivity();
        }else {
            this.activity = activity;
        }
        FragmentManager fm = activity.getFragmentManager();
        // Passes this router to the dialog as its LockStateListener.
        LockSetupDialog.newInstance(this).show(fm, "DialogFragment");
    }


    /**
     * Works like showPaymentDialog but puts the url in the dialog's arguments under "url".
     */
    public void showDialogWithUrl(Activity activity, String url) {

        if(VectorApp.getInstance().getForegroundActivity()!=null) {

            this.activity = VectorApp.getInstance().getForegroundActivity();
        }else {
            this.activity = activity;
        }
        FragmentManager fm = activity.getFragmentManager();
        DialogFragment dialog = LockSetupDialog.newInstance(this);
        Bundle b = new Bundle();
        b.putString("url", url);
        // The arguments are set before show because a platform Fragment accepts setArguments only
        // before it is attached to an activity.
        dialog.setArguments(b);

        dialog.show(fm, "DialogFragment");
    }


    /**
     * Opens a FilterPageFragment in b2b mode; the level, header text, category id and source page
     * all go into the same Bundle.
     */
    public void openJdMartTab(Activity activity, String vid , String filterid , String vmapid , String search, String city, String area, int level , String headertext , boolean isRecommendedProduct , String nCatId, JdMartTabListItemData item , String fromPage) {

        Fragment frag = new com.velrevan.search.jdmart.filter.FilterPageFragment();


        Bundle args = new Bundle();

        args.putString("searchtype", "b2b");
        args.putString("CITY", city);
        args.putString("AREA", area);
        args.putString("VID", vid);
        args.putString("FILTER_ID", filterid);
        args.putString("VMAPID", vmapid);
        // "showsearch" prefers the item's label whenever it is non-blank after trimming, and
        // stores it untrimmed. For example, a label of " Pipes " is stored as " Pipes ", while a
        // null item or a blank label falls back to search. SEARCH always keeps the search
        // argument.
        if(item!=null&&item.getLbl() != null&&(item.getLbl().trim().length()>0)){
            args.putString("showsearch" , item.getLbl() );
        }else {
            args.putString("showsearch" , search);
        }
        args.putString("SEARCH", search);
        args.putString("HEADER_TEXT", headertext);
        args.putInt("LEVEL", level);
        args.putString("ncatid", nCatId);
        args.putString("from_page", fromPage);
        // The same Bundle is set on the fragment and also passed to openFragmentScreen, together
        // with an empty JSONObject.
        frag.setArguments(args);
        VectorApp.getInstance().openFragmentScreen(activity, frag, args, jdMartFilterFragmentTag, new JSONObject());


    }


    /**
     * Matches openJdMartTab except that it sets no "showsearch" key, adds the URL under "jdmurl",
     * and logs fromPage first.
     */
    public void openJdMartSearch(Activity activity, String vid , String filterid , String vmapid , String search, String city, String area, int level , String headertext , boolean isRecommendedProduct , String nCatId,String jdurl, String fromPage) {

        Fragment frag = new com.velrevan.search.jdmart.filter.FilterPageFragment();


        Bundle args = new Bundle();

        AppLogger2.logMessage("from page=>"+fromPage);
        args.putString("searchtype", "b2b");
        args.putString("CITY", city);
        args.putString("AREA", area);
        args.putString("VID", vid);
        args.putString("FILTER_ID", filterid);
        args.putString("VMAPID", vmapid);
        args.putString("SEARCH", search);
        args.putString("HEADER_TEXT", headertext);
        args.putInt("LEVEL", level);
        args.putString("jdmurl" , jdurl);
        args.putString("ncatid" , nCatId);
        args.putString("from_page", fromPage);
        frag.setArguments(args);
        VectorApp.getInstance().openFragmentScreen(activity, frag, args, jdMartFilterFragmentTag, new JSONObject());


    }


    public void openSearchResultPage(Activity activity, String city, String area, String json, int mode, boolean searchCase , JSONObject payLoad , Map<String, String> queryParams) {



        try {

            AppLogger2.logMessage("result page called");


            // MODE_2 builds a JdMartResultFragment under jdMartResultPageTag and returns. Every
            // other mode skips this block and falls through to the ResultFragment built below.
            if (mode == AutoSuggest.MODE_2) {
                Fragment frag = new JdMartResultFragment();
                Bundle args = new Bundle();
                // The json argument is used as plain text for title, searchterm and SEARCH; it is
                // never parsed here.
                args.putString("title", json);
                args.putString("searchterm", json);
                args.putString("CITY", city);
                args.putString("AREA", area);
                args.putString("SPCALL", "spcall");
                args.putString("STYPE", "b2b");
                args.putString("CATID", "");
                args.putString("SEARCH", json);
                args.putString("N_CATID", "");
                args.putString("AREA_FLOW_TYPE", "0");
                args.putString("SEARCH_FLOW_TYPE", "0");
                args.putString("SEARCH_REFERRAL_TYPE", "0");
                args.putString("OPT_TYPE", "-1");
                args.putInt("result_type", mode);
                args.putString("hheader", "1");

                args.putString("VTL", "");
                args.putBoolean("isRecommendedProduct",searchCase);

                // A queryParams value replaces the default only when it is non-blank. For example,
                // SEARCH_REFERRAL_TYPE "  " keeps "0", while "2" replaces it.
                if (queryParams.get("from_page")!=null&&queryParams.get("from_page").trim().length()>0) {
                    args.putString("from_page",queryParams.get("from_page"));
                }

                if (queryParams.get("SEARCH_REFERRAL_TYPE")!=null&&queryParams.get("SEARCH_REFERRAL_TYPE").trim().length()>0) {
                    args.putString("SEARCH_REFERRAL_TYPE",queryParams.get("SEARCH_REFERRAL_TYPE"));
                }

                // The payload is copied last, and each value is turned into a string by optString,
                // so payload keys override both the defaults and queryParams. If queryParams has
                // from_page "home" and the payload has from_page "offer", "offer" is kept, and a
                // numeric payload value 5 is stored as "5". If an error happens partway through,
                // the keys already copied stay in the Bundle.
                if(payLoad != null) {
                    try {
                        Iterator<String> iter = payLoad.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();

                            args.putString(key, payLoad.optString(key));
                        }
                    }catch (Exception e) {

                    }
                }

                try {
                    // Only this MODE_2 path keeps the whole queryParams map as JSON text under
                    // "queryjson", and it does so only when the map has entries.
                    if (queryParams != null && queryParams.size() > 0) {
                        args.putString("queryjson" , new JSONObject(queryParams).toString());
                    }
                } catch (Exception e) {

                }

                frag.setArguments(args);
                VectorApp.getInstance().openFragmentScreen(activity, frag, args, jdMartResultPageTag, new JSONObject());
                return;
            }


        } catch (Exception e) {
            // A failure while building the MODE_2 screen is logged and the method returns, so it
            // never falls back to the supplier result screen.
            AppLogger2.logMessage(" Arjun here on click onHomTabItemListClick result page"+e.getMessage());
            return;
        }

        try {

            // This path adds "value" and frmautosuggest=true, sets no "queryjson", and opens under
            // jdMartSupplierResultPageTag.
            Fragment frag = new ResultFragment();
            Bundle args = new Bundle();
            args.putString("value", json);
            args.putString("title", json);
            args.putString("searchterm", json);
            args.putBoolean("frmautosuggest", true);
            args.putString("CITY", city);
            args.putString("AREA", area);
            args.putString("SPCALL", "spcall");
            args.putString("STYPE", "b2b");
            args.putString("CATID", "");
            args.putString("SEARCH", json);
            args.putString("N_CATID", "");
            args.putString("AREA_FLOW_TYPE", "0");
            args.putString("SEARCH_FLOW_TYPE", "0");
            args.putString("SEARCH_REFERRAL_TYPE", "0");
            args.putString("OPT_TYPE", "-1");
            args.putInt("result_type", mode);
            args.putString("hheader", "1");
            args.putString("VTL", "");
            args.putBoolean("isRecommendedProduct", searchCase);


            if (queryParams.get("from_page")!=null&&queryParams.get("from_page").trim().length()>0) {
                args.putString("from_page",queryParams.get("from_page"));
            }

            if (queryParams.get("SEARCH_REFERRAL_TYPE")!=null&&queryParams.get("SEARCH_REFERRAL_TYPE").trim().length()>0) {
                args.putString("SEARCH_REFERRAL_TYPE",queryParams.get("SEARCH_REFERRAL_TYPE"));
            }

            if(payLoad != null) {
                try {
                    Iterator<String> iter = payLoad.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();

                        args.putString(key, payLoad.optString(key));
                    }
                }catch (Exception e) {

                }
            }

            frag.setArguments(args);
            VectorApp.getInstance().openFragmentScreen(activity, frag, args, jdMartSupplierResultPageTag, new JSONObject());
        } catch (Exception e) {

        }


    }



    /**
     * Splits on mode like openSearchResultPage, but MODE_2 opens a ResultPageFragment here.
     * from_page is always set from the argument, even when it is null.
     */
    public void openJdMartResultPage(Activity activity, String city, String area, String json,int mode, boolean searchCase , String jdMartUrl , String fromPage ) {



        try {

            if(mode== AutoSuggest.MODE_2) {
                Fragment frag = new ResultPageFragment();
                Bundle args = new Bundle();
                args.putString("title", json);
                args.putString("searchterm", json);
                args.putString("CITY", city);
                args.putString("AREA", area);
                args.putString("SPCALL", "spcall");
                args.putString("STYPE", "b2b");
                args.putString("CATID", "");
                args.putString("SEARCH", json);
                args.putString("N_CATID", "");
                args.putString("AREA_FLOW_TYPE", "0");
                args.putString("SEARCH_FLOW_TYPE", "0");
                args.putString("SEARCH_REFERRAL_TYPE", "0");
                args.putString("OPT_TYPE", "-1");
                args.putString("from_page",fromPage);
                args.putInt("result_type", mode);

                // "resultpagejdmurl" is added only when the URL is non-blank, and only on the
                // MODE_2 path.
                if(jdMartUrl!=null&&jdMartUrl.trim().length() > 0) {
                    args.putString("resultpagejdmurl", jdMartUrl);
                }
                args.putString("hheader", "1");
                args.putString("VTL", "");
                args.putBoolean("isRecommendedProduct",searchCase);
                frag.setArguments(args);
                VectorApp.getInstance().openFragmentScreen(activity, frag, args, jdMartResultPageTag, new JSONObject());
            }else {

                Fragment frag = new ResultFragment();
                Bundle args = new Bundle();
                args.putString("title", json);
                args.putString("searchterm", json);
                args.putString("CITY", city);
                args.putString("AREA", area);
                args.putString("SPCALL", "spcall");
                args.putString("STYPE", "b2b");
                args.putString("CATID", "");
                args.putString("SEARCH", json);
                args.putString("N_CATID", "");
                args.putString("AREA_FLOW_TYPE", "0");
                args.putString("SEARCH_FLOW_TYPE", "0");
                args.putString("SEARCH_REFERRAL_TYPE", "0");
                args.putString("OPT_TYPE", "-1");
                args.putString("from_page",fromPage);
                args.putInt("result_type", mode);
                args.putString("hheader", "1");
                args.putString("VTL", "");
                args.putBoolean("isRecommendedProduct",searchCase);
                frag.setArguments(args);
                VectorApp.getInstance().openFragmentScreen(activity, frag, args, jdMartSupplierResultPageTag, new JSONObject());
            }



        } catch (Exception e) {
            AppLogger2.logMessage(" Arjun here on click onHomTabItemListClick result page"+e.getMessage());
        }


    }


    public void sendReferralCampaign(){

        try{
            // Returns at once when offline, so no request is queued and no notification can
            // follow.
            if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                return;
            }
            // The device id is appended to the path, and fixed parameters follow; the language
            // comes from "user_lang" with a default of "en".
            final StringBuilder urlBuilder = new StringBuilder("https://api.directory.example/01march2023/" + VectorApp.deviceId);
            urlBuilder.append("wap=1");
            urlBuilder.append("&source=1");
            urlBuilder.append("&native=1");
            urlBuilder.append("&version=1309");
            urlBuilder.append("&ln=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "user_lang", "en"));
            urlBuilder.append("&case=campaign");
            urlBuilder.append("&type=refer");
            try{
                // "refid" is appended only when a referral id is stored and is non-blank after
                // trimming.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0) {
                    urlBuilder.append("&refid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, ""));
                }
            }catch (Exception e){

            }


            // Uses a 40000 ms timeout, one retry and a backoff multiplier of 1.0, so the retry
            // also waits 40 s and the error listener can fire after about 80 s.
            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(40000,
                    1,
                    1.0F);


            // Runs before the request is built, because urlBuilder.toString() is read when the
            // StringRequest is constructed.
            BestDealFragment.appendCommonParams(urlBuilder, false);

            Request<String> request = new StringRequest(
                    Request.Method.GET,
                    urlBuilder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Only a body equal to "1", ignoring case, leads to the
                                // notification; any other body, or null, does nothing. Volley
                                // delivers responses on the main thread, so the Handler in
                                // showReferralNotification is bound to the main looper.
                                if (response != null&& ("1".equalsIgnoreCase(response ))) {

                                    showReferralNotification();

                                }
                            } catch (Exception e) {

                            }

                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            // The error is only turned into a string and dropped, so a failed
                            // check shows nothing.
                            volleyError.toString();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    // Headers are fetched from HomepageUtils each time Volley asks for them,
                    // including on the retry.
                    return HomepageUtils.getHeaderData();
                }
            };

            /***************************** Add Request Object **************************/

            request.setRetryPolicy(retryPolicy);
            // Caching is off, so every call reaches the network; the "campaign" tag groups these
            // requests in the app queue.
            request.setShouldCache(false);
            VectorApp.getInstance().addToTaggedQueue(request, "campaign");

        }catch (Exception e){

        }
    }


    public void openProductDetail(Activity activity, String city, String area, String search , String entityid ) {
        try {
            // For example, search "red-shoes U 0026 socks" becomes "red shoes & socks", and
            // entityid "pid-123" becomes "123". A null search or entityid throws, and the
            // exception is swallowed, so no screen opens.
            search = search.replace("-", " ").replace("U 0026" ,"&");
            entityid = entityid.replace("pid-","");


            ProductDetailsTabFragment productFrag = new ProductDetailsTabFragment();


            Bundle args = new Bundle();
            args.putString("shopCase", "spcall");
            args.putString("shopAsFlag", "1");
            args.putString("shopEnFlag", "1");
            args.putString("shopEnid", entityid);
            args.putString("national_catid", "");
            args.putString("shopSearch", search);
            try {
                // jsondata carries only the name. If building it fails, the key is left out but
                // the screen still opens.
                JSONObject jsondata = new JSONObject();
                jsondata.put("name" , search);
                args.putString("jsondata" , jsondata.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            args.putString("CITY", city);
            args.putString("AREA", area);
            // Here the Bundle reaches the fragment only through openFragmentScreen; setArguments
            // is not called on productFrag in this method.
            VectorApp.getInstance().openFragmentScreen(activity, productFrag, args, productDetailTag, new JSONObject());

        } catch (Exception e) {

        }


    }


    public void submitRating(String justdialRate){

        try {
            // Returns at once when offline, so neither the analytics event nor the request
            // happens.
            if (!NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                return;
            }
            try {
                // The analytics event is recorded before the request is sent, so it counts
                // attempts whether or not the server accepts them.
                AnalyticsTracker.getInstance().trackEvent("Rate This Prompt", "submit");
            } catch (Exception e) {

            }
            StringBuilder urlBuilder = new StringBuilder("https://api.directory.example/01march2023/addratingmultiple.php?");
            urlBuilder.append("status=" + 1);
            urlBuilder.append("&case=" + "writereview");
            urlBuilder.append("&rtp=" + 1);
            // justdialRate is appended exactly as given, with no encoding.
            urlBuilder.append("&ratestr=" + justdialRate);
            appendQueryParams(urlBuilder, true);

            Request<JSONObject> request = new JsonObjectRequest(
                    Request.Method.GET,
                    urlBuilder.toString(),
                    null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            // On success a toast is shown and DialogManager's dialog is dismissed.
                            // On error only a toast is shown and the dialog stays open.
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_submit_toast));
                            DialogManager.dismissDialog();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.rating_submit_error_net));

                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    return HomepageUtils.getHeaderData();
                }
            };

            /***************************** Add Request Object **************************/
            request.setRetryPolicy(VectorApp.longRetryPolicy);
            request.setShouldCache(false);
            VectorApp.getInstance().addToTaggedQueue(request, "ratetopromtratethis");
        } catch (Exception e) {

        }
    }


    public void showReferralNotification() {

        try {


            // Builds the notification only when a referral id is stored and HomepageUtils reports
            // an incomplete profile; otherwise nothing happens.
            if((PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.referralIdKey, "").trim().length() > 0)&&(!HomepageUtils.isUserProfileComplete()
            )) {

                final NotificationCompat.Builder builder2;
                final NotificationManager notificationManager;

                 notificationManager = (NotificationManager)
                        VectorApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

                // API 26 and above need a NotificationChannel, so sound, lights and vibration are
                // set on the channel and mirrored on the builder.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build();

                    NotificationChannel notificationChannel = new NotificationChannel(cachedValue, "JdReferral", count2);
                    // The sound URI is built from the package name and the raw resource id, and
                    // plays with alarm usage.
                    notificationChannel.setSound(Uri.parse("android.resource://com.velrevan.search/" + R.raw.alert_new3), audioAttributes);

                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);

                    notificationManager.createNotificationChannel(notificationChannel);

                    builder2 = new NotificationCompat.Builder(VectorApp.getInstance(), cachedValue);

                    builder2.setSound(Uri.parse("android.resource://com.velrevan.search/" + R.raw.alert_new3));
                    // The first value is the start delay and later values alternate on and off:
                    // wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
                    builder2.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
                    // The LED shows red, on for 3000 ms and off for 3000 ms.
                    builder2.setLights(Color.RED, 3000, 3000);


                    try {
                        PowerManager pm = (PowerManager) VectorApp.getInstance().getSystemService(Context.POWER_SERVICE);
                        // Acquires a wake lock that turns the screen on; acquire(15000) releases
                        // it by itself after 15 seconds.
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                                PowerManager.ACQUIRE_CAUSES_WAKEUP, "com.velrevan.search:mywakelocktag");
                        wl.acquire(15000); //15 seconds
                    } catch (Exception e) {

                    }


                } else {

                    // Below API 26 the builder uses the channel id from resources and turns sound
                    // off.
                    String CHANNEL_ID = VectorApp.getInstance().getString(R.string.push_notification_channel_id);

                    builder2 = new NotificationCompat.Builder(VectorApp.getInstance(), CHANNEL_ID).setSound(null);

                }

                builder2.setWhen(System.currentTimeMillis());
                builder2.setAutoCancel(true);

                // Icon choice: API 31 and above use the v12 drawable, API 21 to 30 use the v11
                // drawable, and older versions use the app's launcher icon.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        builder2.setSmallIcon(R.drawable.ic_notificationjdicon_v12);
                    } else {
                        builder2.setSmallIcon(R.drawable.ic_notificationjdicon_v11);
                    }


                } else {


                    builder2.setSmallIcon(VectorApp.getInstance().getApplicationInfo().icon);

                }
                // PRIORITY_MAX decides display only below API 26; from API 26 on, the channel's
                // importance applies.
                builder2.setPriority(NotificationCompat.PRIORITY_MAX);

                builder2.setContentTitle("Your reward is awaiting to be claimed!");
                builder2.setContentText("Login to claim it.");

                // Tapping the notification starts NotificationDummyActivity in a new task, clears
                // the activities above it, and passes "fromreferal" as true.
                Intent intent = new Intent(VectorApp.getInstance(), NotificationDummyActivity.class);
                intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        ));


                intent.putExtra("fromreferal", true);
                PendingIntent pendingIntent = null;


                // API 31 and above require an explicit mutability flag, so FLAG_IMMUTABLE is used;
                // older versions use FLAG_ONE_SHOT, which lets the intent fire only once. Request
                // code 1789 keeps this PendingIntent separate from others for the same activity.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), 1789, intent, PendingIntent.FLAG_IMMUTABLE);
                    builder2.setContentIntent(pendingIntent);
                } else {
                    pendingIntent = PendingIntent.getActivity(VectorApp.getInstance(), 1789, intent, PendingIntent.FLAG_ONE_SHOT);
                }

                builder2.setContentIntent(pendingIntent);

                // new Handler() binds to the calling thread's Looper and posts the notify call
                // 1000 ms later. Reusing id 1789 means a second referral notification replaces the
                // first instead of stacking.
                final Handler h2 = new Handler();
                final NotificationCompat.Builder pendingBuilder = builder2;

                h2.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        if(notificationManager!=null&&pendingBuilder!=null) {
                            notificationManager.notify(1789, pendingBuilder.build());
                        }
                    }
                }, 1000);
            }


        }catch(Exception e){

        }

}


    /*
     * Sends "delete saved post" requests for social posts, opens JdMart result screens, tags URLs with
     * a "frompage" query value, and gates entry to JD Pay. The three unsave methods share one flow:
     * they build a GET URL from the post id plus common parameters, send it through the app's tagged
     * Volley queue with shared headers and the long retry policy, and on success reset the item's save
     * state, swap its icon and post an EventBus event. The navigation methods fill a Bundle with fixed
     * search flags plus caller data and hand the fragment to VectorApp.openFragmentScreen under one of
     * the tag constants below. authenticateAndPay reads the activity field, so that field must be set
     * before it is called.
     */

    public static String successPageTag = "successfrg";


    /**
     * Unsaves a feed post; the network call runs asynchronously, and all UI and model updates
     * happen in the success callback. Any exception while building or queueing the request is
     * swallowed, so the caller gets no signal of failure beyond the toasts.
     */
    public void deleteSavedPost(final Activity activity, final FeedItem feedItem, final AppCompatImageView img) {
        try {

            // When offline, no request is built; the else branch only shows the no-internet toast.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String url = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                // A LinkedHashMap keeps insertion order, so "id" stays the first query parameter
                // and the common parameters follow it.
                final LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("id", feedItem.getPost().getId());
                HomepageUtils.addCommonParams(hashMap);
                // The base URL already ends in "?", so only the first entry goes without "&"; e.g.
                // {id=42, city=Pune} yields "...DeleteSavedPost.php?id=42&city=Pune".
                int i = 0;
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) hashMap.entrySet()) {
                    if (i == 0) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }
                final Request<JSONObject> senRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Runs on success, and the error callback does the same, so a showing
                            // dialog is closed whichever way the request ends.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The icon depends on the host screen: a live SocialVideoActivityNew
                            // gets the blue save icon, and any other, finishing or null activity
                            // gets the black one.
                            if (activity != null && !activity.isFinishing() && activity instanceof SocialVideoActivityNew) {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, R.drawable.ic_save_blue_triangle);
                            } else {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, R.drawable.ic_like_black);
                            }

                            // "0" and an empty save id mark the post as not saved in the shared
                            // model object that the UI holds.
                            feedItem.getPost().setSaved("0");
                            feedItem.getPost().setSavedId("");
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jds_post_removed));
                            Intent broadCastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            broadCastIntent.putExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, true);
                            ArrayList<FeedItem> feedItemArrayList = new ArrayList();
                            feedItemArrayList.clear();
                            feedItemArrayList.add(feedItem);
                            broadCastIntent.putParcelableArrayListExtra("SOCIAL_DATA", feedItemArrayList);
                            // The id is read back from the request map, so it is the same value
                            // that was sent to the server.
                            broadCastIntent.putExtra("id", (String) hashMap.get("id"));
                            broadCastIntent.putExtra("type", 0);
                            try {
                                // Subscribers receive the post id, the updated item and 0; an
                                // exception thrown while posting is caught here so that it does
                                // not reach the outer handler.
                                EventBus.getDefault().post(new CheckInResult((String) hashMap.get("id"), feedItem, 0));
                            } catch (Exception e) {
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The failure path leaves the item's save state and icon unchanged and
                        // only shows a generic error toast.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_wrong));
                        String errorMessage = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String message = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        // Every request carries the app's common header set from HomepageUtils.
                        return HomepageUtils.getHeaderData();
                    }
                };
                // Both steps run before the request is queued, and clearing the queue's cache
                // means responses cached earlier are not reused afterwards.
                senRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        return;
                    }
                }
                // The request goes on the queue under the tag "unsavepost", the same name used for
                // the event published above.
                VectorApp.getInstance().addToTaggedQueue(senRequest, "unsavepost");

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_msg));
            }

        } catch (Exception e) {
        }
    }


    /**
     * Opens JdMartResultFragment with fixed B2B, all-India search flags. querymap must be
     * non-null: it is read for "from_page" before any null check, and a null map throws there, so
     * the outer catch ends the method without opening anything.
     */
    public void openSearchResultFragment(Activity activity, String keywordName, String area, String searchTerm, int search_for, boolean isRecommendedShown, JSONObject jdPayObject, Map<String, String> querymap) {
        try {
            Fragment fragment = new JdMartResultFragment();
            Bundle extras = new Bundle();
            extras.putString("title", searchTerm);
            extras.putString("searchterm", searchTerm);
            extras.putString("CITY", keywordName);
            extras.putString("AREA", area);
            extras.putString("SPCALL", "spcall");
            extras.putString("STYPE", "b2b");
            extras.putString("CATID", "");
            extras.putString("SEARCH", searchTerm);
            extras.putString("N_CATID", "");
            extras.putString("AREA_FLOW_TYPE", "0");
            extras.putString("SEARCH_FLOW_TYPE", "0");
            extras.putString("SEARCH_REFERRAL_TYPE", "0");
            extras.putString("OPT_TYPE", "-1");
            extras.putInt("result_type", search_for);
            extras.putBoolean("fromhotkey", true);
            extras.putString("hheader", "1");
            extras.putString("VTL", "");
            extras.putBoolean("isRecommendedProduct", isRecommendedShown);
            extras.putBoolean("isAllindia", true);
            // A non-blank "from_page" in querymap is copied across; a missing or blank one leaves
            // the key out of the bundle.
            if (querymap.get("from_page") != null && querymap.get("from_page").trim().length() > 0) {
                extras.putString("from_page", querymap.get("from_page").toString());
            }
            // Replaces the default "0" set above, but only when the query value is non-blank.
            if (querymap.get("SEARCH_REFERRAL_TYPE") != null && querymap.get("SEARCH_REFERRAL_TYPE").trim().length() > 0) {
                extras.putString("SEARCH_REFERRAL_TYPE", querymap.get("SEARCH_REFERRAL_TYPE").toString());
            }
            // JD Pay keys are copied last of the fixed extras, so they can overwrite any of them;
            // e.g. {"title":"Pay"} replaces the search term as the title. Non-string values are
            // stored through optString as strings.
            if (jdPayObject != null) {
                try {
                    Iterator<String> keys = jdPayObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jdPayObject.optString(key);
                        extras.putString(key, value);
                    }
                } catch (Exception e) {
                }
            }
            try {
                if (querymap != null && querymap.size() > 0) {
                    // The whole query map also travels as one JSON string under "queryjson"; an
                    // empty map adds nothing.
                    JSONObject object = new JSONObject(querymap);
                    extras.putString("queryjson", object.toString());
                }
            } catch (Exception e) {
            }
            fragment.setArguments(extras);
            // The same bundle is both the fragment's arguments and the extras given to
            // openFragmentScreen.
            VectorApp.getInstance().openFragmentScreen(activity, fragment, extras, jdMartResultPageTag, new JSONObject());
        } catch (Exception e) {
        }
    }


    /**
     * Same request flow as deleteSavedPost, but for a NewsItem2. The icon is always the black one
     * and is skipped when img is null. The event posted is a PlayRequestEvent carrying a fresh,
     * empty FeedItem rather than the news item.
     */
    public void unsavePost(final Activity activity, final NewsItem2 newsItem, final AppCompatImageView img) {
        try {

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String url = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                final LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("id", newsItem.getId());
                HomepageUtils.addCommonParams(hashMap);
                int i = 0;
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) hashMap.entrySet()) {
                    if (i == 0) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }
                final Request<JSONObject> senRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (img != null) {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, R.drawable.ic_like_black);
                            }
                            newsItem.setSaved("0");
                            newsItem.setSavedId("");
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jds_post_removed));

                            try {
                                Intent broadCastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                                broadCastIntent.putExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, true);
                                ArrayList<FeedItem> feedItemArrayList = new ArrayList();
                                feedItemArrayList.clear();
                                // The event built below gets a newly created empty FeedItem, not
                                // this list entry and not the news item, so subscribers can rely
                                // only on the id.
                                feedItemArrayList.add(new FeedItem());
                                broadCastIntent.putExtra("id", (String) hashMap.get("id"));
                                broadCastIntent.putExtra("type", 0);
                                // Any exception here is swallowed by the surrounding catch, after
                                // the save state and toast have already been applied.
                                EventBus.getDefault().post(new PlayRequestEvent((String) hashMap.get("id"), new FeedItem(), 0));
                            } catch (Exception e) {
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_wrong));
                        String errorMessage = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String message = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                senRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    // A failure while publishing or clearing the cache is only logged, and the
                    // request is still queued below.
                    e.printStackTrace();
                }
                VectorApp.getInstance().addToTaggedQueue(senRequest, "unsavepost");
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_msg));
            }

        } catch (Exception e) {
        }
    }


    // Appends the "frompage" parameter, choosing the separator from the URL's existing query
    public String appendFromPageParam(String url, String fromPage) {
        try {
            // The query is parsed only to learn whether it has at least one key=value pair, and
            // keyValue is read for nothing else.
            Uri uri = Uri.parse(url);
            Map<String, String> keyValue = new LinkedHashMap<>();
            String query = uri.getEncodedQuery();
            try {
                if (query != null) {

                    // Each pair splits at its first "=", and keys are trimmed after decoding. A
                    // pair with no "=" makes substring throw, which ends parsing and keeps the
                    // pairs already read; e.g. "a=1&b" gives {a=1}.
                    String[] pairs = query.split("&");
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        keyValue.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                    }

                }
            } catch (Exception e) {
            }
            try {
                // A "?" together with an "&" means the URL already has several parameters, so "&"
                // is used without checking the parsed map.
                if (url != null && url.contains("?") && url.contains("&")) {
                    url = url + "&frompage=" + fromPage;
                } else if (url != null && url.contains("?")) {
                    // With only "?", the parsed map decides: "x?a=1" becomes
                    // "x?a=1&frompage=home", while "x?" becomes "x?frompage=home".
                    if (keyValue.size() > 0) {
                        url = url + "&frompage=" + fromPage;
                    } else {
                        url = url + "frompage=" + fromPage;
                    }
                } else {
                    // With no "?", a query is started; e.g. "x" becomes "x?frompage=home".
                    url = url + "?" + "frompage=" + fromPage;
                }
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // If anything threw before the reassignment, the URL is returned unchanged.
        return url;
    }


    /**
     * Picks the screen from search_for: AutoSuggest.MODE_2 opens JdMartResultFragment under
     * jdMartResultPageTag, and any other value opens the filter package's ResultFragment under
     * jdMartSupplierResultPageTag. Unlike openSearchResultFragment, a null querymap is allowed
     * here.
     */
    public void openJdMartResultPage(Activity activity, String keywordName, String area, String searchTerm, int search_for, boolean isRecommendedShown, JdMartTabListItemData jdMartTabListItemData, Map<String, String> querymap, String url) {
        try {
            if (search_for == AutoSuggest.MODE_2) {
                Fragment fragment = new JdMartResultFragment();
                Bundle extras = new Bundle();
                extras.putString("title", searchTerm);
                extras.putString("searchterm", searchTerm);
                extras.putString("CITY", keywordName);
                extras.putString("AREA", area);
                extras.putString("SPCALL", "spcall");
                extras.putString("STYPE", "b2b");
                extras.putString("CATID", "");
                // The tab item's label is shown when it is non-blank; otherwise the raw search
                // term is shown, e.g. a blank label with term "pipes" shows "pipes".
                if (jdMartTabListItemData != null && jdMartTabListItemData.getLbl() != null && jdMartTabListItemData.getLbl().trim().length() > 0) {
                    extras.putString("showsearch", jdMartTabListItemData.getLbl());
                } else {
                    extras.putString("showsearch", searchTerm);
                }
                // Only this branch forwards the tab item's current page as "from_page", and it
                // logs that value first.
                if (jdMartTabListItemData != null && jdMartTabListItemData.getCurrentPage() != null && jdMartTabListItemData.getCurrentPage().trim().length() > 0) {
                    com.velrevan.search.util.AppLogger2.logMessage("fromPage=>" + jdMartTabListItemData.getCurrentPage());
                    extras.putString("from_page", jdMartTabListItemData.getCurrentPage());
                }
                extras.putString("SEARCH", searchTerm);
                extras.putString("N_CATID", "");
                extras.putString("AREA_FLOW_TYPE", "0");
                extras.putString("SEARCH_FLOW_TYPE", "0");
                extras.putString("SEARCH_REFERRAL_TYPE", "0");
                extras.putString("OPT_TYPE", "-1");
                extras.putInt("result_type", search_for);
                // The source URL is passed on only when it is non-blank, so the fragment sees no
                // "resultpagejdmurl" key otherwise.
                if (url != null && url.trim().length() > 0) {
                    extras.putString("resultpagejdmurl", url);
                }
                extras.putString("hheader", "1");

                extras.putString("VTL", "");
                extras.putBoolean("isRecommendedProduct", isRecommendedShown);
                // Only the MODE_2 branch sets "fromhotkey"; the supplier branch leaves it unset.
                extras.putBoolean("fromhotkey", true);
                try {
                    if (querymap != null && querymap.size() > 0) {
                        JSONObject object = new JSONObject(querymap);
                        extras.putString("queryjson", object.toString());
                    }
                } catch (Exception e) {
                }

                fragment.setArguments(extras);
                VectorApp.getInstance().openFragmentScreen(activity, fragment, extras, jdMartResultPageTag, new JSONObject());
            } else {
                // The supplier branch builds the same core extras but leaves out from_page,
                // resultpagejdmurl and fromhotkey.
                Fragment fragment = new com.velrevan.search.jdmart.filter.ResultFragment();
                Bundle extras = new Bundle();
                extras.putString("title", searchTerm);
                extras.putString("searchterm", searchTerm);
                extras.putString("CITY", keywordName);
                extras.putString("AREA", area);
                extras.putString("SPCALL", "spcall");
                extras.putString("STYPE", "b2b");
                extras.putString("CATID", "");
                if (jdMartTabListItemData != null && jdMartTabListItemData.getLbl() != null && jdMartTabListItemData.getLbl().trim().length() > 0) {
                    extras.putString("showsearch", jdMartTabListItemData.getLbl());
                } else {
                    extras.putString("showsearch", searchTerm);
                }
                extras.putString("SEARCH", searchTerm);
                extras.putString("N_CATID", "");
                extras.putString("AREA_FLOW_TYPE", "0");
                extras.putString("SEARCH_FLOW_TYPE", "0");
                extras.putString("SEARCH_REFERRAL_TYPE", "0");
                extras.putString("OPT_TYPE", "-1");
                extras.putInt("result_type", search_for);
                extras.putString("hheader", "1");
                extras.putString("VTL", "");
                extras.putBoolean("isRecommendedProduct", isRecommendedShown);
                try {
                    if (querymap != null && querymap.size() > 0) {
                        JSONObject object = new JSONObject(querymap);
                        extras.putString("queryjson", object.toString());
                    }
                } catch (Exception e) {
                }

                fragment.setArguments(extras);
                VectorApp.getInstance().openFragmentScreen(activity, fragment, extras, jdMartSupplierResultPageTag, new JSONObject());
            }
        } catch (Exception e) {
            // A failure in either branch is only logged, and no screen opens.
            com.velrevan.search.util.AppLogger2.logMessage(" Alex here on click onHomTabItemListClick" + " result page" + e.getMessage());
        }
    }


    /**
     * Same as unsavePost except that the caller supplies the restored icon through resId, and
     * subscribers receive a CheckInResult with a fresh, empty FeedItem.
     */
    public void unsavePostWithIcon(final Activity activity, final NewsItem2 newsItem, final AppCompatImageView img, final int resId) {
        try {

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                String url = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                final LinkedHashMap hashMap = new LinkedHashMap();
                hashMap.put("id", newsItem.getId());
                HomepageUtils.addCommonParams(hashMap);
                int i = 0;
                for (Map.Entry<String, String> entry : (Iterable<Map.Entry<String, String>>) hashMap.entrySet()) {
                    if (i == 0) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "&" + entry.getKey() + "=" + entry.getValue();
                    }
                    i++;
                }
                final Request<JSONObject> senRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // resId is applied only when img is non-null; the model update and
                            // toast happen either way.
                            if (img != null) {
                                HomepageUtils.setImageResourceCompat(VectorApp.getInstance(), img, resId);
                            }
                            newsItem.setSaved("0");
                            newsItem.setSavedId("");
                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.jds_post_removed));
                            Intent broadCastIntent = new Intent("SOCIAL_RECEIVER_INTENT");
                            broadCastIntent.putExtra(SocialConstants.IS_SAVED_STATUS_UPDATED, true);
                            ArrayList<FeedItem> feedItemArrayList = new ArrayList();
                            feedItemArrayList.clear();
                            feedItemArrayList.add(new FeedItem());
                            broadCastIntent.putExtra("id", (String) hashMap.get("id"));
                            broadCastIntent.putExtra("type", 0);
                            try {
                                // As in unsavePost, the event carries the id and an empty
                                // FeedItem, never the NewsItem2 itself.
                                EventBus.getDefault().post(new CheckInResult((String) hashMap.get("id"), new FeedItem(), 0));
                            } catch (Exception e) {
                            }

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.something_wrong));
                        String errorMessage = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        String message = error.getMessage();
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }
                };
                senRequest.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    // The early return is reached only if logging itself throws; otherwise the
                    // request is still queued.
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        return;
                    }
                }
                VectorApp.getInstance().addToTaggedQueue(senRequest, "unsavepost");

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_msg));
            }

        } catch (Exception e) {
        }
    }


    /**
     * Gates JD Pay in three cases: a user with no stored number goes to login, the lock preference
     * "0" opens JdPayActivity directly, and any other preference value first asks for the device
     * credential. That prompt exists only on Lollipop and later; below that, the lock case does
     * nothing.
     */
    public void authenticateAndPay() {
        if (HomepageUtils.hasUserNumber()) {
            // A missing preference reads as "" and fails the length check, so the credential
            // prompt is shown; only an explicit "0", in any case, skips it.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {
                Intent intent = new Intent(activity, JdPayActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left);
            } else {
                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = keyguardManager.createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.confirm), activity.getResources().getString(R.string.jdpay_use_security));
                    try {
                        currentUrl = "";
                        // When this screen is hosted inside a BaseActivity parent, the parent
                        // starts the prompt so the result for request code 221 comes back to it.
                        if (activity.getParent() instanceof BaseActivity) {
                            ((BaseActivity) activity.getParent()).startActivityForResult(intent, 221);
                        } else {
                            activity.startActivityForResult(intent, 221);
                        }
                    } catch (Exception e) {
                        // Any failure to launch the credential prompt falls back to
                        // showPaymentDialog.
                        String s = "exception===" + e.getMessage();
                        showPaymentDialog(activity);
                    }
                }
            }
        } else {
            // Login is told through VERIFICATIONOBJ, with calledFrom set to "homejdpay", that it
            // was opened from the JD Pay entry.
            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject verification = new JSONObject();
            try {
                verification.put("calledFrom", "homejdpay");
            } catch (Exception e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", verification.toString());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.anim_slide_in_from_right, R.anim.anim_slide_out_to_left);
        }
    }


    /*
     * Routes a user's choice from the home, autosuggest and social screens to its destination: search
     * and marketplace result pages, catalogue fragments, product detail, JdPayActivity, and the login
     * or device-credential screens. Each open method copies its inputs (city, area, query, and flags
     * from a JSONObject or AutoSuggestModel) into a Bundle or Intent extras under fixed keys that the
     * receiving screen reads. It then either hands a fragment to VectorApp.openFragmentScreen under
     * one of the tag constants, or starts an activity with the right-slide-in transition. unsavePost
     * is the only direct network call: it builds a GET query string, sends it through the app's tagged
     * Volley queue, and reports success back through the caller's ResponseListener. The activity field
     * is shared state: onMarketPlaceSuggestionClick stores its context there and openJdPay reads it,
     * so openJdPay needs that field set first.
     */

    public int currentIndex = 0;

    int selectedPosition;


    /**
     * Picks the result screen from resultpagetype. AutoSuggest.MODE_2 opens JdMartResultFragment
     * under jdMartResultPageTag, and any other value opens ResultFragment under
     * jdMartSupplierResultPageTag. Both bundles carry the same core search keys, with CATID and
     * N_CATID empty and the flow and referral types fixed to "0". Any exception, such as from a
     * null suggestion, is caught and only logged, so no screen opens.
     */
    public void openSearchResultPage(Activity mcontext, String selectedcity, String selectedarea, String query,
                                     int resultpagetype, boolean isRecommended, String resultpagejdmurl, JSONObject suggestion,
                                     String frompage) {
        try {
            AppLogger2.logMessage("frompage=>" + frompage);

            if (resultpagetype == AutoSuggest.MODE_2) {
                Fragment fragment = new JdMartResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", query);
                bundle.putString("searchterm", query);
                // A missing autosuggesttype falls back to JdMartAutoSuggest.autoSuggestTypeZero.
                // Exactly one of frmautosuggest or frmmainautosuggest is put, never both.
                if ("0".equalsIgnoreCase(suggestion.optString("autosuggesttype", JdMartAutoSuggest.autoSuggestTypeZero))) {
                    bundle.putBoolean("frmautosuggest", true);

                } else {
                    bundle.putBoolean("frmmainautosuggest", true);

                }
                bundle.putString("CITY", selectedcity);
                bundle.putString("from_page", frompage);
                bundle.putString("AREA", selectedarea);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", query);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", resultpagetype);

                // Only a non-blank URL is forwarded. For example, null, "" or "   " (which trims
                // to length 0) leaves resultpagejdmurl absent from the bundle.
                if (!(resultpagejdmurl == null || resultpagejdmurl.trim().length() <= 0)) {
                    bundle.putString("resultpagejdmurl", resultpagejdmurl);
                }

                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommended);
                // Both "ft|b2bhmpge" and "b2bhmpge" set fromhotkey; any other from page leaves the
                // key unset. The match is on the whole string and ignores case, so "B2BHMPGE"
                // matches but "b2bhmpge|x" does not. A null frompage throws here, after the bundle
                // is built, so the fragment never opens.
                if (frompage.equalsIgnoreCase("ft|b2bhmpge")) {
                    bundle.putBoolean("fromhotkey", true);
                } else if (frompage.equalsIgnoreCase("b2bhmpge")) {
                    bundle.putBoolean("fromhotkey", true);
                }
                fragment.setArguments(bundle);
                // The fragment already holds the bundle as its arguments, and the same bundle is
                // passed again together with an empty JSONObject.
                VectorApp.getInstance().openFragmentScreen(mcontext, fragment, bundle, jdMartResultPageTag, new JSONObject());
            } else {

                // Unlike the MODE_2 branch, this bundle carries no from_page and never sets
                // fromhotkey.
                Fragment fragment = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", query);
                bundle.putString("searchterm", query);
                if ("0".equalsIgnoreCase(suggestion.optString("autosuggesttype", JdMartAutoSuggest.autoSuggestTypeZero))) {
                    bundle.putBoolean("frmautosuggest", true);
                } else {
                    bundle.putBoolean("frmmainautosuggest", true);
                }
                bundle.putString("CITY", selectedcity);
                bundle.putString("AREA", selectedarea);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", query);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", resultpagetype);
                if (!(resultpagejdmurl == null || resultpagejdmurl.trim().length() <= 0)) {
                    bundle.putString("resultpagejdmurl", resultpagejdmurl);
                }

                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommended);
                fragment.setArguments(bundle);
                VectorApp.getInstance().openFragmentScreen(mcontext, fragment, bundle, jdMartSupplierResultPageTag, new JSONObject());

            }
        } catch (Exception e) {
            AppLogger2.logMessage(" Alex here on click onHomTabItemListClick result page" + e.getMessage());
        }
    }


    /**
     * Deletes a saved post on the server by id. With no network it shows the please_check_network
     * toast and sends nothing. Otherwise it queues one GET request. On success the request calls
     * listener.onResponseSuccess with tag "unsavepost" and the given position, posts a
     * PlayRequestEvent and shows a toast. On failure it only shows a toast, so the listener never
     * hears about failures.
     */
    public void unsavePost(Activity mcontext, String id, ResponseListener listener, int position) {
        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) == true) {

                String urlget = HomepageUtils.apiBaseUrl + "DeleteSavedPost.php?";
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("id", id);
                // The common params are added after id. LinkedHashMap keeps insertion order, so id
                // always stays the first query pair.
                HomepageUtils.addCommonParams(params);
                Request<JSONObject> sendFcmKeyToServerSubscriber = null;

                {
                    // c counts entries so that only the first pair follows "?" directly and every
                    // later pair is prefixed with "&". Example: {id=42, v=1} gives
                    // "DeleteSavedPost.php?id=42&v=1". Keys and values are concatenated exactly as
                    // given.
                    int c = 0;
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (c == 0) {
                            urlget = urlget + entry.getKey() + "=" + entry.getValue();
                        } else {
                            urlget = urlget + "&" + entry.getKey() + "=" + entry.getValue();
                        }
                        c++;
                    }
                }

                // A GET with a null body; the id travels only in the query string built above.
                sendFcmKeyToServerSubscriber = new JsonObjectRequest(Request.Method.GET, urlget, null
                        , new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // The position passed in comes back unchanged, so the caller can tell
                            // which item of its list was unsaved.
                            listener.onResponseSuccess(response, "unsavepost", position);
                            Intent playactivity = new Intent("SOCIAL_RECEIVER_INTENT");
                            playactivity.putExtra(SocialConstants.unsavedKey, true);
                            playactivity.putExtra("id", params.get("id"));
                            playactivity.putExtra("type", 0);

                            // The event carries the post id with a null second argument and 0. A
                            // failure to post is ignored, so the success toast still shows.
                            try {
                                EventBus.getDefault().post(new PlayRequestEvent(params.get("id"), null, 0));
                            } catch (Exception ex) {
                            }

                            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), com.velrevan.search.VectorApp.getInstance().
                                    getResources().getString(R.string.unsave_post_respone));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
                        , new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error path shows the generic somethingwentwrong toast. It does not
                        // call the listener, and the listener has no failure callback.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), com.velrevan.search.VectorApp.getInstance().
                                getResources().getString(R.string.somethingwentwrong));
                        String message = "sendFcmKeyToServer error message=" + error.getMessage();
                        error.printStackTrace();
                        error.getMessage();
                    }
                }
                ) {


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        // Headers are taken from HomepageUtils.getHeaderData each time Volley asks
                        // for them, not captured when the request is built.
                        return HomepageUtils.getHeaderData();
                    }
                };

                // Uses the app-wide long retry policy instead of Volley's default timeout and
                // retry count.
                sendFcmKeyToServerSubscriber.setRetryPolicy(VectorApp.longRetryPolicy);
                try {
                    // This runs before the request is queued. It clears the whole Volley cache,
                    // not just this URL, so every cached response is fetched again next time. A
                    // failure here is printed and the request is still queued.
                    VectorApp.getInstance().publishEvent("unsavepost");
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The "unsavepost" tag matches the tag used for publishEvent and the listener
                // callback, and lets the queue find this request by tag.
                VectorApp.getInstance().addToTaggedQueue(sendFcmKeyToServerSubscriber, "unsavepost");
            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), com.velrevan.search.VectorApp.getInstance().
                        getResources().getString(R.string.please_check_network));
            }

        } catch (Exception e) {

        }

    }


    /**
     * Has three outcomes. If the user profile is incomplete, it opens LoginActivity. If the
     * "islockenable" preference is exactly "0" (ignoring case), it opens JdPayActivity directly.
     * For any other value, including a missing or empty one, it asks for the device credential
     * first. It relies on the activity field having been set earlier.
     */
    public void openJdPay(String url
    ) {
        if (HomepageUtils.isUserProfileComplete()) {
            // The preference is read three times. The empty default fails the length check, so a
            // missing value takes the credential path rather than opening JdPayActivity directly.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").length() > 0 && PrefUtil.getStringDefault(VectorApp.getInstance(), "islockenable", "").equalsIgnoreCase("0")) {
                Intent i = new Intent(activity, JdPayActivity.class);
                // The URL is forwarded under JdPayActivity.Companion.getDeepLinkUrlKey() only when it is
                // non-blank; otherwise JdPayActivity starts without it.
                if (url != null && url.trim().length() > 0) {
                    i.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), url);
                }
                activity.startActivity(i);
                activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
            } else {

                // Ask for the device credential before JD Pay opens
                KeyguardManager km = (KeyguardManager) activity
                        .getSystemService(Context.KEYGUARD_SERVICE);
                // Below API 21 this branch does nothing and no screen opens, because
                // createConfirmDeviceCredentialIntent only exists from Lollipop onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // KeyguardManager returns null when the device has no secure lock set. In that
                    // case putExtra below throws, and the catch falls back to showDialogWithUrl.
                    Intent i = km
                            .createConfirmDeviceCredentialIntent(activity.getResources().getString(R.string.devicelockscreenpage), activity.getResources().getString(R.string.enterdevicepin));
                    try {
                        i.putExtra("url", url);
                        // The URL is kept both as the "url" extra and in currentUrl while request
                        // 221 is pending.
                        currentUrl = url;
                        // Android delivers the result to whichever activity called
                        // startActivityForResult. When this activity sits inside a BaseActivity
                        // parent, the parent starts the request and receives the 221 result.
                        if (activity.getParent() instanceof BaseActivity) {
                            ((BaseActivity) activity.getParent()).startActivityForResult(i, 221);
                        } else {
                            activity.startActivityForResult(i, 221);
                        }
                    } catch (Exception ex) {
                        String message = "exception===" + ex.getMessage();
                        // Any failure while preparing or starting the credential screen shows the
                        // URL dialog instead of opening JdPayActivity.
                        showDialogWithUrl(activity, url);
                    }
                }
            }

        } else {
            // If the profile is incomplete, the user goes to login. VERIFICATIONOBJ carries
            // {"calledFrom":"homejdpay"} as a JSON string so the login screen knows which entry
            // point started it.
            Intent i = new Intent(activity, LoginActivity.class);
            JSONObject starttimerequest = new JSONObject();
            try {
                starttimerequest.put("calledFrom", "homejdpay");
            } catch (Exception e) {
                e.printStackTrace();
            }
            i.putExtra("VERIFICATIONOBJ", starttimerequest.toString());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        }

    }


    /**
     * Starts JdmartMainActivity with the city, area, from page and the tracker flag under
     * HomepageUtils.trackerName. Any exception is swallowed silently.
     */
    public void openJdMartMain(Activity mcontext, String selectedcity, String selectedarea, String frompage, Boolean tracker) {
        try {
            AppLogger2.logMessage("frompage=>" + frompage);

            Intent intent = new Intent(mcontext, JdmartMainActivity.class);
            intent.putExtra("CITY", selectedcity);
            intent.putExtra("AREA", selectedarea);
            intent.putExtra(HomepageUtils.trackerName, tracker);
            intent.putExtra("from_page", frompage);
            mcontext.startActivity(intent);
            mcontext.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
        } catch (Exception e) {

        }
    }


    /**
     * Sends only the common params, with no query-specific ones, to ResultPageApi.requestV3Data
     * using the client from buildApiClientMarch2023. The response goes to listener under the given
     * tag.
     */
    public void loadResultPageData(ResponseListener listener, String tag) {

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HomepageUtils.addCommonParams(params);
        ResultPageApi.getInstance().requestV3Data(HomepageUtils.buildApiClientMarch2023(), params, listener, tag);
    }


    /**
     * Handles a marketplace autosuggest tap. Types 4, 2 and 7 are business listings: they open the
     * edit-listing webview when the business is editable, and otherwise a CatalogueFragment2.
     * Every other type is handled only when asflg is 6. It then opens product detail when pd is
     * "1", and a marketplace search result otherwise. Any other asflg value does nothing.
     */
    public void onMarketPlaceSuggestionClick(Activity context, AutoSuggestModel suggestion, int position,
                                             HashMap<String, HashSet<String>> hashMap, Boolean fromtracker) {

        AppLogger2.logMessage("sam heres click mp " + suggestion);
        try {

            // Stored first so that later calls such as openJdPay have an activity to use.
            activity = context;
            if (suggestion.getType() == 4 ||
                    suggestion.getType() == 2
                    || suggestion.getType() == 7
            ) {
                try {
                    // Strips the "_BZDET" suffix and turns every "-" into ".". For example,
                    // "12-34_BZDET" becomes "12.34". This cleaned id is used only for the
                    // edit-business lookup and URL.
                    String realId = suggestion.getId().
                            replace("_BZDET", "").
                            replaceAll("-", ".");

                    // Only a lookup result equal to "1" (ignoring case) opens the edit webview.
                    // null, empty or any other value falls through to the catalogue.
                    if (HomepageUtils.hasEditBusinessId(realId) != null &&
                            HomepageUtils.hasEditBusinessId(realId).length() > 0 &&
                            HomepageUtils.hasEditBusinessId(realId).equalsIgnoreCase("1")) {
                        String url;
                        // A URL stored for this id takes precedence. Otherwise the URL is built
                        // from the suggestion's value and the cleaned id, with owner and
                        // hide_header flags.
                        if (HomepageUtils.findEditBusinessUrl(realId) != null && HomepageUtils.findEditBusinessUrl(realId).length() > 0) {

                            url = HomepageUtils.findEditBusinessUrl(realId);


                        } else {

                            url = "https://wap.listings.example/edit_list/index.php?cont="


                                    + suggestion.getValue() + "&docid="
                                    +
                                    realId + "&owner=1&hide_header=1";

                        }

                        // App parameters are appended before the webview opens with an empty
                        // title. The return keeps the catalogue from also opening.
                        url = HomepageUtils.appendAppParams(url, context);
                        HomepageUtils.launchInternalWebview(context, url, "");

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the edit check throws, the method returns without opening either the
                    // webview or the catalogue.
                    return;
                }
                String selectedCityName = suggestion.getCity();

                try {

                    // A blank city on the suggestion falls back to the saved jd_user_city
                    // preference. Area below falls back the same way to jd_user_area.
                    if (selectedCityName == null || selectedCityName.trim().length() == 0) {
                        selectedCityName = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    }
                } catch (Exception e) {

                }

                try {
                    String areaname = suggestion.getAreaname();
                    String message1 = "area=====1 " + areaname;

                    try {

                        if (areaname == null || areaname.trim().length() == 0) {
                            areaname = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                        }
                    } catch (Exception e) {

                    }
                    String message2 = "area=====2 " + areaname;
                    CatalogueFragment2 catalogue = new CatalogueFragment2();
                    Bundle args = new Bundle();
                    args.putString("CITY", selectedCityName);
                    args.putString("AREA", areaname);
                    // docid receives the raw id, including any _BZDET suffix and dashes, not the
                    // cleaned realId.
                    args.putString("docid", suggestion.getId());
                    args.putString("name", suggestion.getValue());
                    args.putString("area", areaname);
                    args.putBoolean("fromautosuggest", true);
                    args.putString("from_page", suggestion.getFromPage());
                    // Only type 7 is marked as a services catalogue; types 2 and 4 leave
                    // CATALOGUE_TYPE unset.
                    if (suggestion.getType() == 7) {
                        args.putString("CATALOGUE_TYPE", "services");
                    }
                    VectorApp.getInstance().openFragmentScreen(context, catalogue, args, catalogueFragment, new JSONObject());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (suggestion.getAsflg() == 6) {
                    String selectedCity = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                    String selectedarea = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                    // Both values start from the saved preferences. When the suggestion carries a
                    // city, only the city is replaced and the saved area is kept. The suggestion's
                    // area is used only when its city is blank.
                    if (suggestion.getCity() != null && suggestion.getCity().trim().length() > 0) {
                        selectedCity = suggestion.getCity();
                    } else if (suggestion.getAreaname() != null && suggestion.getAreaname().trim().length() > 0) {
                        selectedarea = suggestion.getAreaname();
                    }
                    // pd "1" routes to product detail by enid. Any other pd value, including null,
                    // goes to the search result.
                    if ("1".equalsIgnoreCase(suggestion.getPd())) {
                        openShopProductDetail(context, selectedCity, selectedarea, suggestion.getValue(), suggestion.getEnid(), suggestion.getFromPage());
                    } else {
                        AppLogger2.logMessage("selected city1=>" + selectedCity);

                        // position, the hashMap of selections and fromtracker are passed through
                        // unchanged for the result screen to use.
                        launchSearchFragment(context, selectedCity, selectedarea, suggestion.getValue(), position, false, suggestion, hashMap, fromtracker);
                    }
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Chooses one of four targets from suggestion and resultpagetype, checked in order. Type "4" always
     * opens the catalogue fragment. Type "2" or enflg "1" opens MPProductDetailActivity, but only
     * when resultpagetype equals MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE(). Otherwise that
     * result type opens MarketPlaceResultPage, and any other value opens
     * MarketPlaceSellerResultPage. Example: type "2" with a different resultpagetype goes to the
     * seller page. All exceptions are swallowed.
     */
    public void openMarketPlaceResult(Activity activity, String selectedcity, String selectedarea, String query, int resultpagetype,
                                      String resultpagejdmurl, JSONObject suggestion) {
        try {
            if (suggestion.optString("type", "").equalsIgnoreCase("4")) {
                CatalogueFragment2 catalogue = new CatalogueFragment2();
                // The tab search host is cleared on the new catalogue before its arguments are
                // set.
                catalogue.setTabSearchHost(null);
                Bundle arguments = new Bundle();
                arguments.putString("docid", suggestion.optString("docid"));
                arguments.putString("name", suggestion.optString("search"));
                arguments.putString("image", "");
                arguments.putString("area", selectedarea);
                arguments.putString("CITY", selectedcity);
                arguments.putString("rating", "");
                arguments.putString("totalRating", "");
                arguments.putBoolean("fromAutoSuggest", true);
                arguments.putBoolean("marketplace", true);
                AppLogger2.logMessage("sam here click mp free text");
                // PINCODE is always put, as "" when absent, because optString with no default
                // returns an empty string. ADDRESS, LAT and LON are added only when non-blank.
                arguments.putString("PINCODE", suggestion.optString("pincode"));
                if (suggestion.optString("address", "").trim().length() > 0) {
                    arguments.putString("ADDRESS", suggestion.optString("address"));
                }

                if (suggestion.optString("userlat", "").trim().length() > 0) {
                    arguments.putString("LAT", suggestion.optString("userlat"));
                }

                if (suggestion.optString("userlong", "").trim().length() > 0) {
                    arguments.putString("LON", suggestion.optString("userlong"));
                }


                // This path reads "from_page" from suggestion, while both result pages below read
                // "frompage". A caller must supply the key that matches the target.
                arguments.putString("from_page", suggestion.optString("from_page"));
                arguments.putString("SEARCH_REFERRAL_TYPE", suggestion.optString("SEARCH_REFERRAL_TYPE"));
                try {
                    // A non-blank hk is wrapped into a one-field JSON string, e.g. {"hk":"x"},
                    // under queryjson. A blank hk omits queryjson entirely.
                    if (!(suggestion.optString("hk", "") == null || suggestion.optString("hk", "").trim().length() <= 0)) {
                        JSONObject queryjson = new JSONObject();

                        queryjson.put("hk", suggestion.optString("hk", ""));
                        arguments.putString("queryjson", queryjson.toString());

                    }
                } catch (Exception e) {

                }


                VectorApp.getInstance().openFragmentScreen(activity, catalogue, arguments, catalogueFragment, new JSONObject());
            } else if ((suggestion.optString("type", "").equalsIgnoreCase("2")
                    ||
                    ("1".equalsIgnoreCase(suggestion.optString("enflg", ""))))
                    && resultpagetype == MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE()) {
                // Product detail needs only location, the from page and the product identifiers
                // enid and pid, not the search-flow extras the result pages get.
                Intent intent = new Intent(activity, MPProductDetailActivity.class);
                intent.putExtra("CITY", selectedcity);
                intent.putExtra("AREA", selectedarea);
                intent.putExtra("PINCODE", suggestion.optString("pincode"));
                if (suggestion.optString("address", "").trim().length() > 0) {
                    intent.putExtra("ADDRESS", suggestion.optString("address"));
                }

                if (suggestion.optString("userlat", "").trim().length() > 0) {
                    intent.putExtra("LAT", suggestion.optString("userlat"));
                }

                if (suggestion.optString("userlong", "").trim().length() > 0) {
                    intent.putExtra("LON", suggestion.optString("userlong"));
                }

                intent.putExtra("from_page", suggestion.optString("from_page"));
                intent.putExtra("enid", suggestion.optString("enid", ""));
                intent.putExtra("pid", suggestion.optString("pid", ""));
                try {
                    if (!(suggestion.optString("hk", "") == null || suggestion.optString("hk", "").trim().length() <= 0)) {
                        JSONObject queryjson = new JSONObject();

                        queryjson.put("hk", suggestion.optString("hk", ""));
                        intent.putExtra("queryjson", queryjson.toString());

                    }
                } catch (Exception e) {

                }

                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);

            } else {
                if (resultpagetype == MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE()) {
                    Intent intent = new Intent(activity, MarketPlaceResultPage.class);
                    intent.putExtra("title", suggestion.optString("search"));
                    intent.putExtra("searchterm", suggestion.optString("search"));
                    // Here a missing autosuggesttype defaults to "1", so it sets
                    // frmmainautosuggest. This differs from openSearchResultPage, which falls back
                    // to autoSuggestTypeZero.
                    if ("0".equalsIgnoreCase(suggestion.optString("autosuggesttype", "1"))) {
                        intent.putExtra("frmautosuggest", true);
                    } else {
                        intent.putExtra("frmmainautosuggest", true);
                    }
                    intent.putExtra("CITY", selectedcity);
                    intent.putExtra("AREA", selectedarea);
                    intent.putExtra("PINCODE", suggestion.optString("pincode"));
                    if (suggestion.optString("address", "").trim().length() > 0) {
                        intent.putExtra("ADDRESS", suggestion.optString("address"));
                    }

                    if (suggestion.optString("userlat", "").trim().length() > 0) {
                        intent.putExtra("LAT", suggestion.optString("userlat"));
                    }

                    if (suggestion.optString("userlong", "").trim().length() > 0) {
                        intent.putExtra("LON", suggestion.optString("userlong"));
                    }
                    try {
                        if (!(suggestion.optString("hk", "") == null || suggestion.optString("hk", "").trim().length() <= 0)) {
                            JSONObject queryjson = new JSONObject();

                            queryjson.put("hk", suggestion.optString("hk", ""));
                            intent.putExtra("queryjson", queryjson.toString());

                        }
                    } catch (Exception e) {

                    }
                    intent.putExtra("asflg", suggestion.optString("asflg", ""));
                    intent.putExtra("enflg", suggestion.optString("enflg", ""));
                    intent.putExtra("enid", suggestion.optString("enid", ""));

                    intent.putExtra("SPCALL", "spcall");
                    intent.putExtra("STYPE", "b2b");
                    intent.putExtra("CATID", "");
                    intent.putExtra("SEARCH", suggestion.optString("search"));
                    // N_CATID comes from suggestion's ncatid, while CATID is always empty and
                    // SEARCH_REFERRAL_TYPE is fixed to "0". The catalogue path, by contrast,
                    // forwards suggestion's own SEARCH_REFERRAL_TYPE.
                    intent.putExtra("N_CATID", suggestion.optString("ncatid", ""));
                    intent.putExtra("AREA_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_REFERRAL_TYPE", "0");
                    intent.putExtra("OPT_TYPE", "-1");
                    intent.putExtra("result_type", resultpagetype);
                    intent.putExtra("from_page", suggestion.optString("frompage", ""));
                    if (!(resultpagejdmurl == null || resultpagejdmurl == null)) {
                        intent.putExtra("resultpagejdmurl", resultpagejdmurl);
                    }

                    intent.putExtra("hheader", "1");
                    intent.putExtra("VTL", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                } else {
                    // Receives the same extras as MarketPlaceResultPage; only the target activity
                    // differs.
                    Intent intent = new Intent(activity, MarketPlaceSellerResultPage.class);
                    intent.putExtra("title", suggestion.optString("search"));
                    intent.putExtra("searchterm", suggestion.optString("search"));
                    if ("0".equalsIgnoreCase(suggestion.optString("autosuggesttype", "1"))) {
                        intent.putExtra("frmautosuggest", true);
                    } else {
                        intent.putExtra("frmmainautosuggest", true);
                    }
                    intent.putExtra("CITY", selectedcity);
                    intent.putExtra("AREA", selectedarea);
                    intent.putExtra("PINCODE", suggestion.optString("pincode"));
                    if (suggestion.optString("address", "").trim().length() > 0) {
                        intent.putExtra("ADDRESS", suggestion.optString("address"));
                    }

                    if (suggestion.optString("userlat", "").trim().length() > 0) {
                        intent.putExtra("LAT", suggestion.optString("userlat"));
                    }

                    if (suggestion.optString("userlong", "").trim().length() > 0) {
                        intent.putExtra("LON", suggestion.optString("userlong"));
                    }
                    try {
                        if (!(suggestion.optString("hk", "") == null || suggestion.optString("hk", "").trim().length() <= 0)) {
                            JSONObject queryjson = new JSONObject();

                            queryjson.put("hk", suggestion.optString("hk", ""));
                            intent.putExtra("queryjson", queryjson.toString());

                        }
                    } catch (Exception e) {

                    }
                    intent.putExtra("asflg", suggestion.optString("asflg", ""));
                    intent.putExtra("enflg", suggestion.optString("enflg", ""));
                    intent.putExtra("enid", suggestion.optString("enid", ""));

                    intent.putExtra("SPCALL", "spcall");
                    intent.putExtra("STYPE", "b2b");
                    intent.putExtra("CATID", "");
                    intent.putExtra("SEARCH", suggestion.optString("search"));
                    intent.putExtra("N_CATID", suggestion.optString("ncatid", ""));
                    intent.putExtra("AREA_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_FLOW_TYPE", "0");
                    intent.putExtra("SEARCH_REFERRAL_TYPE", "0");
                    intent.putExtra("OPT_TYPE", "-1");
                    intent.putExtra("result_type", resultpagetype);
                    intent.putExtra("from_page", suggestion.optString("frompage", ""));
                    if (!(resultpagejdmurl == null || resultpagejdmurl == null)) {
                        intent.putExtra("resultpagejdmurl", resultpagejdmurl);
                    }

                    intent.putExtra("hheader", "1");
                    intent.putExtra("VTL", "");
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                }
            }
        } catch (Exception e) {

        }
    }


    /*
     * Routes a search or autosuggest choice to the screen that shows it. The router fills Intent
     * extras, or a Bundle for the catalogue fragment, with city, area, pincode, coordinates, address
     * and filter data. It then starts the activity with a right-to-left slide. Location comes from the
     * AutoSuggestModel when it carries a city, otherwise from the stored user city, area and pincode
     * preferences. The route methods take the Activity as a parameter, while onLockEnable uses the
     * activity field instead. updateCartReference sends a tagged network request that is independent
     * of the routing paths.
     */

    /**
     * onLockEnable is the listener callback handled in this class; it launches through the activity
     * field, not through a parameter, so that field has to hold a live Activity before the callback
     * fires.
     */




    /**
     * Acts only when asflg is 6; any other flag returns without doing anything, and every
     * exception is swallowed. City and area start from the stored preferences. A non-blank model
     * city replaces the stored city, and the model area is used only when the model city is blank.
     * For example, a model city "Pune" with area "Baner" gives city Pune and keeps the stored
     * area, while a blank city with area "Baner" keeps the stored city and uses Baner.
     */
    public void routeAutoSuggest(Activity activity, AutoSuggestModel autoSuggestModel, int resultPageType, HashMap<String, HashSet<String>> prefsSet) {
        try {
            if (autoSuggestModel.getAsflg() == 6) {
                String city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                String area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                if (autoSuggestModel.getCity() != null && autoSuggestModel.getCity().trim().length() > 0) {
                    city = autoSuggestModel.getCity();
                } else {
                    if (autoSuggestModel.getAreaname() != null && autoSuggestModel.getAreaname().trim().length() > 0) {
                        area = autoSuggestModel.getAreaname();
                    }
                }
                // A pd of "1" (case ignored) opens product detail keyed by the model value and
                // enid; any other pd, null included, opens the search fragment with both boolean
                // flags false.
                if ("1".equalsIgnoreCase(autoSuggestModel.getPd())) {
                    openProductDetail(activity, city, area, autoSuggestModel.getValue(), autoSuggestModel.getEnid());
                } else {
                    launchSearchFragment(activity, city, area, autoSuggestModel.getValue(), resultPageType, false, autoSuggestModel, prefsSet, false);
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Both branches build the same extras and differ only in the target class. The value argument
     * fills title, searchterm and SEARCH alike. A failure in any step before startActivity is
     * caught by the outer handler and logged, so no screen opens in that case.
     */
    public void openResultPage(Activity activity, String city, String area, String pincode, String search, String from_page, String lat, String lon, SavedAddress savedAddress, String value, int resultPageType, boolean byDefltProd, JSONObject bundlefilter, Map<String, String> filters) {
        try {

            // The marketplace result type goes to MarketPlaceResultPage; every other result type
            // goes to the seller result page.
            if(resultPageType==MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE()) {

                Intent intentResult = new Intent(activity, MarketPlaceResultPage.class);
                intentResult.putExtra("title", value);
                intentResult.putExtra("searchterm", value);
                intentResult.putExtra("CITY", city);
                intentResult.putExtra("AREA", area);
                intentResult.putExtra("PINCODE", pincode);
                intentResult.putExtra("LAT", lat);
                intentResult.putExtra("LON", lon);
                intentResult.putExtra("PINCODE", pincode);
                intentResult.putExtra("from_page", from_page);
                intentResult.putExtra("SEARCH", value);
                intentResult.putExtra("AREA_FLOW_TYPE", "0");
                intentResult.putExtra("SEARCH_FLOW_TYPE", "0");
                intentResult.putExtra("SEARCH_REFERRAL_TYPE", "0");
                intentResult.putExtra("OPT_TYPE", "-1");
                // The ADDRESS extra is added only when an address is given; if the conversion
                // throws, the extra is skipped and the launch still goes ahead.
                if (savedAddress != null) {
                    try {
                        intentResult.putExtra("ADDRESS", new Gson().toJson(savedAddress));
                    } catch (Exception r) {

                    }
                }
                // Each bundlefilter entry becomes a string extra. Because this runs after the
                // fixed extras, a key such as "CITY" in bundlefilter replaces the value put above,
                // since a later put under the same key wins.
                if(bundlefilter!=null){
                    try {
                        Iterator<String> iter = bundlefilter.keys();

                        while (iter.hasNext()) {
                            String keyName = iter.next();
                            intentResult.putExtra(keyName,bundlefilter.optString(keyName));
                        }

                    } catch (Exception r) {

                    }
                }
                try {

                    // An empty or null filters map adds neither sffilter nor queryjson.
                    if (filters != null && filters.size() > 0) {

                        if (filters != null && filters.get("sffilter") != null && filters.get("sffilter").length() > 0) {

                            try {
                                String dfsf = filters.get("sffilter");

                                // Every '|' is removed from the whole string before it is split,
                                // so "a|b" becomes the single value "ab".
                                dfsf = dfsf.replace("|", "");

                                HashMap<String, HashSet<String>> prefsSet = new HashMap<>();

                                // groups are separated by '~', each group is key@value1!value2...
                                String[] keyvalues = dfsf.split("~");
                                // Worked example: "brand@a!b~size@m" gives {brand=[a, b],
                                // size=[m]}. A group such as "color@" or "color" splits into one
                                // piece and is skipped. A key that appears twice keeps only its
                                // last set.
                                if (keyvalues != null && keyvalues.length > 0) {
                                    for (int x3 = 0; x3 < keyvalues.length; x3++) {
                                        String keyvalueIn = keyvalues[x3];
                                        String[] keyvalueInNew = keyvalueIn.split("@");
                                        if (keyvalueInNew != null && keyvalueInNew.length > 1) {
                                            String key = keyvalueInNew[0];
                                            String value_ = keyvalueInNew[1];

                                            // Values are split on '!'; duplicates collapse in the
                                            // HashSet, and an inner empty piece from "a!!b" is
                                            // kept as an empty string value.
                                            String[] valuesIn = value_.split("!");
                                            if (valuesIn != null && valuesIn.length > 0) {
                                                HashSet<String> valuesSet = new HashSet<>();

                                                for (int v2 = 0; v2 < valuesIn.length; v2++) {
                                                    valuesSet.add(valuesIn[v2]);
                                                }

                                                if (valuesSet.size() > 0) {
                                                    prefsSet.put(key, valuesSet);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (prefsSet.size() > 0) {
                                    // The map is put as a Serializable extra, and only when at
                                    // least one group parsed; if parsing throws partway, the inner
                                    // catch drops sffilter but queryjson below is still added.
                                    intentResult.putExtra("sffilter", prefsSet);
                                }

                            } catch (Exception i) {

                            }


                        }

                        // queryjson holds every filter entry, including the raw sffilter text with
                        // its '|' characters, because only the local copy was stripped.
                        intentResult.putExtra("queryjson", (new JSONObject(filters).toString()));

                    }

                } catch (Exception l) {

                }

                // overridePendingTransition must come right after startActivity so the slide
                // applies to this launch.
                activity.startActivity(intentResult);

                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
            }
            else {

                // This branch repeats the marketplace branch for the seller result page; any
                // change to extras or to sffilter parsing has to be made in both places.
                Intent intentResult = new Intent(activity, MarketPlaceSellerResultPage.class);


                intentResult.putExtra("title", value);
                intentResult.putExtra("searchterm", value);
                intentResult.putExtra("CITY", city);
                intentResult.putExtra("AREA", area);
                intentResult.putExtra("PINCODE", pincode);
                intentResult.putExtra("LAT", lat);
                intentResult.putExtra("LON", lon);
                intentResult.putExtra("PINCODE", pincode);
                intentResult.putExtra("from_page", from_page);
                intentResult.putExtra("SEARCH", value);
                intentResult.putExtra("AREA_FLOW_TYPE", "0");
                intentResult.putExtra("SEARCH_FLOW_TYPE", "0");
                intentResult.putExtra("SEARCH_REFERRAL_TYPE", "0");
                intentResult.putExtra("OPT_TYPE", "-1");
                if (savedAddress != null) {
                    try {
                        intentResult.putExtra("ADDRESS", new Gson().toJson(savedAddress));
                    } catch (Exception r) {

                    }
                }
                if(bundlefilter!=null){
                    try {
                        Iterator<String> iter = bundlefilter.keys();

                        while (iter.hasNext()) {
                            String keyName = iter.next();
                            intentResult.putExtra(keyName,bundlefilter.optString(keyName));
                        }

                    } catch (Exception r) {

                    }
                }
                try {

                    if (filters != null && filters.size() > 0) {

                        if (filters != null && filters.get("sffilter") != null && filters.get("sffilter").length() > 0) {

                            try {
                                String dfsf = filters.get("sffilter");

                                dfsf = dfsf.replace("|", "");

                                HashMap<String, HashSet<String>> prefsSet = new HashMap<>();

                                // groups are separated by '~', each group is key@value1!value2...
                                String[] keyvalues = dfsf.split("~");
                                if (keyvalues != null && keyvalues.length > 0) {
                                    for (int x3 = 0; x3 < keyvalues.length; x3++) {
                                        String keyvalueIn = keyvalues[x3];
                                        String[] keyvalueInNew = keyvalueIn.split("@");
                                        if (keyvalueInNew != null && keyvalueInNew.length > 1) {
                                            String key = keyvalueInNew[0];
                                            String value_ = keyvalueInNew[1];

                                            String[] valuesIn = value_.split("!");
                                            if (valuesIn != null && valuesIn.length > 0) {
                                                HashSet<String> valuesSet = new HashSet<>();

                                                for (int v2 = 0; v2 < valuesIn.length; v2++) {
                                                    valuesSet.add(valuesIn[v2]);
                                                }

                                                if (valuesSet.size() > 0) {
                                                    prefsSet.put(key, valuesSet);
                                                }
                                            }
                                        }
                                    }
                                }

                                if (prefsSet.size() > 0) {
                                    intentResult.putExtra("sffilter", prefsSet);
                                }

                            } catch (Exception i) {

                            }


                        }

                        intentResult.putExtra("queryjson", (new JSONObject(filters).toString()));
                    }

                } catch (Exception l) {

                }


                activity.startActivity(intentResult);

                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }


        }
        catch (Exception e){
            // Logs only the exception message; the caller is not told that no screen opened.
            AppLogger2.logMessage(" Sam here on click onHomTabItemListClick result page"+e.getMessage());
        }

    }


    /**
     * Chooses among product detail, the catalogue fragment, the marketplace result page and the
     * seller result page. It also writes oval, pincode, coordinates and address back into the
     * caller's model, so the model is changed after the call. Every exception is swallowed, so a
     * failure leaves the user on the current screen.
     */
    public void openFromPage(Activity activity, AutoSuggestModel autoSuggestModel, int resultPageType, HashMap<String, HashSet<String>> prefsSet) {

        try {

            AppLogger2.logMessage("alex here from page "+autoSuggestModel.getAreaname()+" ");


            // A blank oval is replaced by value, so later title, search and name extras always
            // have text when value does.
            if(autoSuggestModel.getOval()==null||autoSuggestModel.getOval().trim().length()==0) {
                autoSuggestModel.setOval(autoSuggestModel.getValue());
            }

            String city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
            String area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");

            // Location has three sources. With no model pincode and a stored pincode JSON, it
            // comes from that JSON. With no model pincode and no stored JSON, it comes from the
            // model city. With a model pincode, it also comes from the model city.
            if(autoSuggestModel.getPincode()==null||autoSuggestModel.getPincode().trim().length()==0) {

                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                    try {
                        JSONObject jdPincoeInfo = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                        // optString gives "" when the stored JSON lacks "pincode", so the model
                        // pincode becomes empty rather than null.
                        autoSuggestModel.setPincode(jdPincoeInfo.optString("pincode"));

                        AppLogger2.logMessage("alex here area kk "+ jdPincoeInfo.optString("area"));
                        String pincodeArea=jdPincoeInfo.optString("area");
                        try {
                            // App coordinates are copied only when both are non-null and neither
                            // equals "0.0"; otherwise the model keeps the lat and long it already
                            // had.
                            if (VectorApp.getInstance().latitude != null && VectorApp.getInstance().longitude != null && !"0.0".equals(VectorApp.getInstance().latitude) && !"0.0".equals(VectorApp.getInstance().longitude)) {
                                autoSuggestModel.setUserlat(String.valueOf(VectorApp.getInstance().latitude));
                                autoSuggestModel.setUserlong(String.valueOf(VectorApp.getInstance().longitude));
                            }
                        } catch (Exception f) {

                        }
                        if (jdPincoeInfo.optString("address", "").trim().length() > 0) {

                            // The address is stored only when the JSON "address" text is
                            // non-blank; otherwise any existing address data on the model is kept.
                            autoSuggestModel.setAddressdata(VectorApp.getInstance().formParams.fromJson(jdPincoeInfo.optString("address", ""), SavedAddress.class));

                        }
                        // The stored JSON replaces city and area only when its "city" is
                        // non-blank; otherwise the preference values read above stay.
                        if(jdPincoeInfo.optString("city", "").trim().length()>0) {
                            city = jdPincoeInfo.optString("city", "");
                            if(jdPincoeInfo.optString("area", "").trim().length()>0){
                                area = jdPincoeInfo.optString("area", "");
                            }
                            else{
                                area = pincodeArea;
                            }
                        }


                    } catch (Exception e) {
                    }
                }
                else {
            // No stored pincode JSON: a non-blank model city wins, and area becomes the model area
            // or "" when that is blank, never the stored area.
            if(autoSuggestModel.getCity()!=null&&autoSuggestModel.getCity().trim().length()>0) {
                city = autoSuggestModel.getCity();
                if(autoSuggestModel.getAreaname()!=null&&autoSuggestModel.getAreaname().trim().length()>0){
                area =autoSuggestModel.getAreaname();
                    }
                    else{
                    area ="";
                }

                    }

                }
            }
            else{

                // The model already has a pincode: the same city rule applies. For example, model
                // city "Delhi" with no area gives city Delhi and area "", while a blank model city
                // keeps both stored values.
                if(autoSuggestModel.getCity()!=null&&autoSuggestModel.getCity().trim().length()>0) {
                    city = autoSuggestModel.getCity();
                    if(autoSuggestModel.getAreaname()!=null&&autoSuggestModel.getAreaname().trim().length()>0){
                        area =autoSuggestModel.getAreaname();
                    }
                    else{
                        area ="";
                    }

                }


            }

            // Type 2 or enflg 1 opens product detail, but only for the marketplace result type;
            // these items on other result types fall through to the type-4 check and the seller
            // page.
            if ((autoSuggestModel.getType() == 2 || autoSuggestModel.getEnflg() == 1)
                    && resultPageType == MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE()) {

                    Intent intentMPPdp = new Intent(activity, MPProductDetailActivity.class);
                    intentMPPdp.putExtra("CITY", city);
                    intentMPPdp.putExtra("AREA", area);
                    intentMPPdp.putExtra("PINCODE", autoSuggestModel.getPincode());
                    if(autoSuggestModel.getAddressdata()!=null){
                        intentMPPdp.putExtra("ADDRESS",new Gson().toJson(autoSuggestModel.getAddressdata()));
                    }
                    if (autoSuggestModel.getUserlat() != null) {
                        intentMPPdp.putExtra("LAT", autoSuggestModel.getUserlat());
                    }
                    if (autoSuggestModel.getUserlong() != null) {
                        intentMPPdp.putExtra("LON", autoSuggestModel.getUserlong());
                    }
                    if (autoSuggestModel.getFromPage() != null && autoSuggestModel.getFromPage().trim().length() > 0) {
                        intentMPPdp.putExtra("from_page", autoSuggestModel.getFromPage());
                    }
                    // Exactly one of the two origin flags is set: autosuggesttype "0" (case
                    // ignored) marks frmautosuggest, and any other value, null included, marks
                    // frmmainautosuggest.
                    if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                        intentMPPdp.putExtra("frmautosuggest", true);
                    } else {

                        intentMPPdp.putExtra("frmmainautosuggest", true);
                    }
                    intentMPPdp.putExtra("asflg", String.valueOf(autoSuggestModel.getAsflg()));
                    intentMPPdp.putExtra("enflg", String.valueOf(autoSuggestModel.getEnflg()));
                    intentMPPdp.putExtra("enid", autoSuggestModel.getEnid());
                    // The same enid is sent under both enid and pid.
                    intentMPPdp.putExtra("pid", autoSuggestModel.getEnid());
                    try{
                        // queryjson is built only from a non-blank hk, as {"hk": value}; a blank
                        // hk sends no queryjson.
                        if(autoSuggestModel.getHk()!=null&&autoSuggestModel.getHk().trim().length()>0){
                            JSONObject filterJsonarr=new JSONObject();
                            filterJsonarr.put("hk",autoSuggestModel.getHk());
                            intentMPPdp.putExtra("queryjson", ( filterJsonarr.toString()));
                        }
                    }
                    catch(Exception g){

                    }
                    activity.startActivity(intentMPPdp);
                    activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            } else {
                // Type 4 opens the catalogue fragment whatever resultPageType is, and it re-reads
                // the stored pincode JSON for city and area.
                if (autoSuggestModel.getType() == 4) {

                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                        try {
                            JSONObject jdPincoeInfo = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                            // optString with the current value as fallback keeps city and area
                            // when the JSON lacks those keys, but an empty string stored under the
                            // key still replaces them.
                            city = jdPincoeInfo.optString("city",city);
                            area = jdPincoeInfo.optString("area",area);


                        }
                        catch(Exception e){

                        }
                    }

                    CatalogueFragment2 catalogueFragment = new CatalogueFragment2();
                    Bundle bundle = new Bundle();

                    bundle.putString("CITY", city);
                    bundle.putString("AREA", area);
                    bundle.putString("PINCODE", autoSuggestModel.getPincode());
                    if(autoSuggestModel.getAddressdata()!=null){
                        bundle.putString("ADDRESS",new Gson().toJson(autoSuggestModel.getAddressdata()));
                    }
                    if(autoSuggestModel.getUserlat()!=null){
                        bundle.putString("LAT",autoSuggestModel.getUserlat());
                    }
                    if(autoSuggestModel.getUserlong()!=null){
                        bundle.putString("LON",autoSuggestModel.getUserlong());
                    }
                    if (autoSuggestModel.getFromPage() != null && autoSuggestModel.getFromPage().trim().length() > 0) {
                        bundle.putString("from_page", autoSuggestModel.getFromPage());
                    }
                    if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                        bundle.putBoolean("frmautosuggest", true);
                    } else {

                        bundle.putBoolean("frmmainautosuggest", true);
                    }
                    // The fragment gets docid from the model id and name from oval, which was
                    // defaulted to value above. It also gets a lower-case "area" key besides
                    // "AREA", and marketplace set to true.
                    bundle.putString("docid", autoSuggestModel.getId());
                    bundle.putString("name", autoSuggestModel.getOval());
                    bundle.putString("area", area);
                    bundle.putBoolean("marketplace",true);
                    try{
                        if(autoSuggestModel.getHk()!=null&&autoSuggestModel.getHk().trim().length()>0){
                            JSONObject filterJsonarr=new JSONObject();
                            filterJsonarr.put("hk",autoSuggestModel.getHk());
                            bundle.putString("queryjson", ( filterJsonarr.toString()));
                        }
                    }
                    catch(Exception g){

                    }
                    JSONObject details = new JSONObject();
                    AppLogger2.logMessage("alex here click mp 0 " );
                    // The fragment is opened through VectorApp with the shared catalogue tag and
                    // an empty details object, not through startActivity, so no slide transition
                    // is applied here.
                    VectorApp.getInstance().openFragmentScreen(activity, catalogueFragment, bundle, DeepLinkRouter.catalogueFragment, details);

                }
                else {   if(resultPageType==MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE()) {

                    // Marketplace result page for an autosuggest item that is neither product
                    // detail nor type 4; title, searchterm and SEARCH all carry oval.
                    Intent intentResult = new Intent(activity, MarketPlaceResultPage.class);
                    intentResult.putExtra("title", autoSuggestModel.getOval());
                    intentResult.putExtra("searchterm", autoSuggestModel.getOval());
                    if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                        intentResult.putExtra("frmautosuggest", true);
                    } else {

                        intentResult.putExtra("frmmainautosuggest", true);
                    }
                    intentResult.putExtra("CITY", city);

                    AppLogger2.logMessage("alex here auto sugg arra "+ area);
                    intentResult.putExtra("AREA", area);
                    intentResult.putExtra("PINCODE", autoSuggestModel.getPincode());
                    if(autoSuggestModel.getAddressdata()!=null){
                        intentResult.putExtra("ADDRESS",new Gson().toJson(autoSuggestModel.getAddressdata()));
                    }
                    if (autoSuggestModel.getUserlat() != null) {
                        intentResult.putExtra("LAT", autoSuggestModel.getUserlat());
                    }
                    if (autoSuggestModel.getUserlong() != null) {
                        intentResult.putExtra("LON", autoSuggestModel.getUserlong());
                    }
                    if (autoSuggestModel.getFromPage() != null && autoSuggestModel.getFromPage().trim().length() > 0) {
                        intentResult.putExtra("from_page", autoSuggestModel.getFromPage());
                    }
                    intentResult.putExtra("asflg", String.valueOf(autoSuggestModel.getAsflg()));
                    intentResult.putExtra("enflg", String.valueOf(autoSuggestModel.getEnflg()));
                    intentResult.putExtra("enid", autoSuggestModel.getEnid());
                    // SPCALL, STYPE and CATID are fixed values on this path, and CATID is always
                    // empty; N_CATID carries the model's ncatid.
                    intentResult.putExtra("SPCALL", "spcall");
                    intentResult.putExtra("STYPE", "b2b");
                    intentResult.putExtra("CATID", "");
                    intentResult.putExtra("SEARCH", autoSuggestModel.getOval());
                    intentResult.putExtra("N_CATID", autoSuggestModel.getNcatid());
                    intentResult.putExtra("AREA_FLOW_TYPE", "0");
                    intentResult.putExtra("SEARCH_FLOW_TYPE", "0");
                    intentResult.putExtra("SEARCH_REFERRAL_TYPE", "0");
                    intentResult.putExtra("OPT_TYPE", "-1");
                    // result_type is put as an int, unlike the string flags above.
                    intentResult.putExtra("result_type", resultPageType);
                    // This unconditional put replaces the guarded one above, so from_page always
                    // carries the model's value, null or blank included.
                    intentResult.putExtra("from_page", autoSuggestModel.getFromPage());

                    if (autoSuggestModel != null) {
                        if (autoSuggestModel.getJdmurl() != null) {
                            intentResult.putExtra("resultpagejdmurl", autoSuggestModel.getJdmurl());
                        }

                    }

                    // The caller's prefsSet is passed as sffilter only when it has at least one
                    // key; there is no string parsing on this path.
                    if (prefsSet != null && prefsSet.size() > 0) {
                        intentResult.putExtra("sffilter", prefsSet);

                    }
                    // hheader "1" and an empty VTL are sent on every launch from this path.
                    intentResult.putExtra("hheader", "1");
                    intentResult.putExtra("VTL", "");
                    try{
                        if(autoSuggestModel.getHk()!=null&&autoSuggestModel.getHk().trim().length()>0){
                            JSONObject filterJsonarr=new JSONObject();
                            filterJsonarr.put("hk",autoSuggestModel.getHk());
                            intentResult.putExtra("queryjson", ( filterJsonarr.toString()));
                        }
                    }
                    catch(Exception g){

                    }
                    activity.startActivity(intentResult);
                    activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                }
                else{

                    // Seller result page for every other result type; its extras match the
                    // marketplace branch above, so both must change together.
                    Intent intentResult = new Intent(activity, MarketPlaceSellerResultPage.class);

                    intentResult.putExtra("title", autoSuggestModel.getOval());
                    intentResult.putExtra("searchterm", autoSuggestModel.getOval());
                    if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                    intentResult.putExtra("frmautosuggest", true);
                } else {

                    intentResult.putExtra("frmmainautosuggest", true);
                }
                    intentResult.putExtra("CITY", city);

                    intentResult.putExtra("AREA", area);
                    intentResult.putExtra("PINCODE", autoSuggestModel.getPincode());
                    if(autoSuggestModel.getAddressdata()!=null){
                        intentResult.putExtra("ADDRESS",new Gson().toJson(autoSuggestModel.getAddressdata()));
                    }
                    if (autoSuggestModel.getUserlat() != null) {
                        intentResult.putExtra("LAT", autoSuggestModel.getUserlat());
                    }
                    if (autoSuggestModel.getUserlong() != null) {
                        intentResult.putExtra("LON", autoSuggestModel.getUserlong());
                    }
                    if (autoSuggestModel.getFromPage() != null && autoSuggestModel.getFromPage().trim().length() > 0) {
                        intentResult.putExtra("from_page", autoSuggestModel.getFromPage());
                    }
                    intentResult.putExtra("asflg", String.valueOf(autoSuggestModel.getAsflg()));
                    intentResult.putExtra("enflg", String.valueOf(autoSuggestModel.getEnflg()));
                    intentResult.putExtra("enid", autoSuggestModel.getEnid());
                    intentResult.putExtra("SPCALL", "spcall");
                    intentResult.putExtra("STYPE", "b2b");
                    intentResult.putExtra("CATID", "");
                    intentResult.putExtra("SEARCH", autoSuggestModel.getOval());
                    intentResult.putExtra("N_CATID", autoSuggestModel.getNcatid());
                    intentResult.putExtra("AREA_FLOW_TYPE", "0");
                    intentResult.putExtra("SEARCH_FLOW_TYPE", "0");
                    intentResult.putExtra("SEARCH_REFERRAL_TYPE", "0");
                    intentResult.putExtra("OPT_TYPE", "-1");
                    intentResult.putExtra("result_type", resultPageType);
                    // As in the marketplace branch, this put replaces the guarded from_page above.
                    intentResult.putExtra("from_page", autoSuggestModel.getFromPage());

                    if (autoSuggestModel != null) {
                        if (autoSuggestModel.getJdmurl() != null) {
                            intentResult.putExtra("resultpagejdmurl", autoSuggestModel.getJdmurl());
                        }

                    }

                    if (prefsSet != null && prefsSet.size() > 0) {
                        intentResult.putExtra("sffilter", prefsSet);

                    }
                    intentResult.putExtra("hheader", "1");
                    intentResult.putExtra("VTL", "");
                    try{
                        if(autoSuggestModel.getHk()!=null&&autoSuggestModel.getHk().trim().length()>0){
                            JSONObject filterJsonarr=new JSONObject();
                            filterJsonarr.put("hk",autoSuggestModel.getHk());
                            intentResult.putExtra("queryjson", ( filterJsonarr.toString()));
                        }
                    }
                    catch(Exception g){

                    }
                    activity.startActivity(intentResult);
                    activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                }}

            }


        } catch (Exception e) {
        }
    }


    /**
     * Builds the form parameters, wraps them in a request with shared headers and a long retry
     * policy, publishes an event, and queues the request under the "updatecartuserpref" tag.
     * Nothing is returned and the response is not stored, so callers learn nothing about the
     * outcome. Any exception while building is swallowed.
     */
    public void updateCartReference() {
        try {
            AppLogger2.logMessage("alex heere updpre");
            // LinkedHashMap keeps the insertion order of the parameters; the map is final because
            // the anonymous request's getParams reads it later.
            final LinkedHashMap params = new LinkedHashMap();

            params.put("vertical", "marketplace");
            // device_id is the platform ANDROID_ID read through the app's content resolver.
            params.put("device_id", Settings.Secure.getString(VectorApp.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID));

            // Common parameters are added after vertical and device_id, into the same map, so a
            // common key with either name replaces that entry.
            HomepageUtils.addCommonParams(params);

            final String CREATE_CART_REF_BASE_URL =
                    "https://api.shop.example/01march2019/mpcart.php?cart_action=update-ref";

            Request<String> retryRequest = new StringRequest(1,
                    CREATE_CART_REF_BASE_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The body is only parsed into a JSONObject that is not kept; a parse failure
                    // prints its stack trace and nothing else happens.
                    try {
                        new JSONObject(response);

                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are printed to the stack trace only; no retry or callback beyond the
                    // retry policy is set here.
                    error.printStackTrace();
                    error.getMessage();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Headers come from HomepageUtils.getHeaderData every time the request asks
                    // for them.
                    return HomepageUtils.getHeaderData();
                }

                @Override
                protected Map<String, String> getParams() {
                    // The raw LinkedHashMap is cast unchecked; every value put into it must be a
                    // String for this to hold.
                    return (Map<String, String>) params;
                }
            };

            retryRequest.setRetryPolicy(VectorApp.longRetryPolicy);
            try {
                // Publishing the event and clearing run in their own try, so a failure in either
                // still lets the request be queued below.
                VectorApp.getInstance().publishEvent("updatecartuserpref");
                VectorApp.getInstance().getRequestQueue().getCache().clear();

            }
            catch(Exception r){
                r.printStackTrace();
            }
            // The queue tag matches the event name published above.
            VectorApp.getInstance().addToTaggedQueue(retryRequest,"updatecartuserpref");

        }
        catch(Exception e){

        }
    }


    /**
     * An incomplete profile always goes to LoginActivity first. A complete profile goes to
     * openJdPay when isSet is true, or to JdPayActivity otherwise. isSet is unboxed in the check,
     * so a null Boolean throws here.
     */
    @Override
    public void onLockEnable(Boolean isSet, String upiIdValue) {
        if (HomepageUtils.isUserProfileComplete()) {
            if (isSet) {
                openJdPay(upiIdValue);

            } else {

                Intent intent = new Intent(activity, JdPayActivity.class);
                // The UPI id is passed only when non-blank; otherwise JdPayActivity starts without
                // that extra.
                if (upiIdValue != null && upiIdValue.trim().length() > 0) {
                    intent.putExtra(JdPayActivity.Companion.getDeepLinkUrlKey(), upiIdValue);
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            }
        } else {
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject verObj = new JSONObject();
            try {
                // put declares a checked JSONException, hence the try; if it fails,
                // VERIFICATIONOBJ carries an empty object.
                verObj.put("calledFrom", "homejdpay");
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", verObj.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }


    }


    /*
     * Routes the app from links, search suggestions and product taps to the right screen, and makes
     * the network calls that feed those screens. Screen launchers either build an Intent for the
     * product detail activity or fill a Bundle and pass a new fragment, with a tag, to
     * VectorApp.openFragmentScreen. The filter search methods show a progress dialog, build ordered
     * query parameters and hand the call to ResultPageApi with this object as listener, so replies
     * arrive in onResponseSuccess keyed by a calledFor string. That callback also takes the
     * "downloadvid" reply and writes the login profile to preferences before reporting success or
     * failure to VectorApp. The udid request appends country, locale and device parameters to a URL
     * and sends it on the shared Volley queue under a caller-given tag.
     */

    /**
     * An instance is passed as the listener to ResultPageApi, so the same object that shows the
     * loading dialog and stores the activity is the one whose onResponseSuccess receives the reply.
     */


    /**
     * Opens the product detail activity for one product id, passing location fields under
     * upper-case keys and the id and origin page under "pid" and "from_page". mPrevAddress is
     * optional and travels as a Gson JSON string when present.
     */
    public void startProductDetail(Activity activity, String pid, String currentPincode, String cityName, String areaName, String addressId, String lat, String lon, String fromPage, SavedAddress mPrevAddress) {
        Intent intentNew = new Intent(activity, MPProductDetailActivity.class);
        intentNew.putExtra("pid", pid);
        intentNew.putExtra("PINCODE", currentPincode);
        intentNew.putExtra("CITY", cityName);
        intentNew.putExtra("AREA", areaName);
        intentNew.putExtra("ADDRESSID", addressId);
        intentNew.putExtra("LAT", lat);
        intentNew.putExtra("LON", lon);
        // A serialization failure is swallowed, so the screen still opens, just without the
        // ADDRESS extra.
        try {
            if (mPrevAddress != null) {
                intentNew.putExtra("ADDRESS", new Gson().toJson(mPrevAddress));
            }
        } catch (Exception e) {

        }
        intentNew.putExtra("from_page",fromPage);

        // The transition override has to follow startActivity, since it sets the enter and exit
        // animations for the transition just started.
        activity.startActivity(intentNew);
        activity.overridePendingTransition(R.anim.slide_up_main, R.anim.no_animation_slide_down_main);
    }


    /**
     * Same launch as startProductDetail with one extra: the raw query JSON string under
     * "queryjson", added only when non-null, so passing null gives the plain launch.
     */
    public void startProductDetailWithQuery(Activity activity, String pid, String currentPincode, String cityName, String areaName, String addressId, String lat, String lon, String fromPage, SavedAddress mPrevAddress, String queryJson) {
        Intent intentNew = new Intent(activity, MPProductDetailActivity.class);
        intentNew.putExtra("pid", pid);
        intentNew.putExtra("PINCODE", currentPincode);
        intentNew.putExtra("CITY", cityName);
        intentNew.putExtra("AREA", areaName);
        intentNew.putExtra("ADDRESSID", addressId);
        intentNew.putExtra("LAT", lat);
        intentNew.putExtra("LON", lon);
        try {
            if (mPrevAddress != null) {
                intentNew.putExtra("ADDRESS", new Gson().toJson(mPrevAddress));
            }
        } catch (Exception e) {

        }
        if (queryJson != null) {
            try {
                intentNew.putExtra("queryjson", queryJson);
            } catch (Exception e) {

            }
        }
        intentNew.putExtra("from_page",fromPage);

        activity.startActivity(intentNew);
        activity.overridePendingTransition(R.anim.slide_up_main, R.anim.no_animation_slide_down_main);
    }


    /**
     * Sends a GET carrying the device udid and, on success, marks the given ids as synced through
     * VectorApp.saveSyncedIds. ids is final because the anonymous listener reads it after this
     * method has returned.
     */
    public void sendUdidRequest(String homeURL, String skey, final ArrayList<String> ids) {
        try {
            // The running country defaults to "in" and also forms the preference key for the udid,
            // so each country keeps its own stored udid.
            String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            String countryCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), runningCountry);

            // Example: base "base?a=1" with country code "91" becomes "base?a=1&isdcode=91"; a
            // null or blank code adds nothing.
            if (countryCode != null && countryCode.trim().length() > 0) {
                homeURL = homeURL + "&isdcode=" + countryCode;
            }

            // The four HomepageUtils values are appended with no separator added here, in this
            // fixed order, before the udid.
            homeURL = homeURL + HomepageUtils.userCityName;
            homeURL = homeURL + HomepageUtils.defaultLocale;
            homeURL = homeURL + HomepageUtils.mobTypeParam;
            homeURL = homeURL + HomepageUtils.extraParam;
            homeURL = homeURL + "&udid=" + PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", runningCountry), "");
        } catch (Exception e) {
        }

        // If any step above throws, the request is still sent with the URL as far as it was built.
        try {
            Request<JSONObject> jsonObjReq = new JsonObjectRequest(
                    Request.Method.GET, homeURL, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                VectorApp.getInstance().saveSyncedIds(ids);
                                // Resets the public count on success; the error listener does the
                                // same, so count returns to 0 whatever the outcome.
                                count = 0;
                            } catch (Exception e) {
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    String msg = "sendFcmKeyToServer error message=" + error.getMessage();
                    error.printStackTrace();
                    error.getMessage();
                    try {
                        count = 0;
                    } catch (Exception e) {
                    }
                }
            }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return HomepageUtils.getHeaderData();
                }
            };
            // Uses the app-wide retry policy shared by other requests.
            jsonObjReq.setRetryPolicy(VectorApp.retryPolicy);
            try {
                // Cancelling pending requests under the same tag first means a repeated call
                // replaces an in-flight one instead of stacking; the whole queue cache is cleared
                // too, which drops every cached response, not just this one.
                VectorApp.getInstance().cancelPendingRequests(skey);
                VectorApp.getInstance().getRequestQueue().getCache().clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Enqueued under skey, so a later call with the same tag can cancel it.
            VectorApp.getInstance().addToRequestQueue(jsonObjReq, skey);
        } catch (Exception e) {

        }
    }


    @Override
    public void onResponseSuccess(JSONObject result, String calledFor, int requestId) throws JSONException {
        try {
            // The version-check tag is compared ignoring case, while "downloadvid" must match
            // exactly.
            if (calledFor.equalsIgnoreCase("TEMPO_CALL_FOR_VERSION_CHECK")) {
                if (result != null) {
                    AnalyticsTracker.getInstance().handleVersionCheck(VectorApp.getInstance().getCurrentActivity(), result);
                }
            } else if (calledFor.equals("downloadvid")) {
                // Stores the profile returned for a deep link login
                VectorApp.getInstance().cityId = 2;
                if (result != null) {
                    if (result.optJSONObject("profile_detail") != null) {
                        JSONObject profileJson = result.optJSONObject("profile_detail");
                        // Login counts as successful only when full_name, mobile and sid are all
                        // non-blank after trimming; if any is missing, false is reported and no
                        // preference is written.
                        if (profileJson.optString("full_name", "").trim().length() > 0 && profileJson.optString("mobile", "").trim().length() > 0 && profileJson.optString("sid", "").trim().length() > 0) {
                            PrefUtil.putString(VectorApp.getInstance(), "sid", profileJson.optString("sid", ""));
                            PrefUtil.putBoolean2(VectorApp.getInstance(), "deep_link_login", true);
                            PrefUtil.putString(VectorApp.getInstance(), "jd_user_number", profileJson.optString("mobile", ""));
                            PrefUtil.putString(VectorApp.getInstance(), "jd_user_name", profileJson.optString("full_name", ""));
                            // socialuid and socialid are read from the top-level result, not from
                            // profile_detail, and are written only when non-blank, so earlier
                            // values stay when they are absent.
                            if (result.optString("socialuid", "").trim().length() > 0) {
                                PrefUtil.putString(VectorApp.getInstance(), "user_social_id", result.optString("socialuid", ""));
                            }

                            if (result.optString("socialid", "").trim().length() > 0) {
                                PrefUtil.putString(VectorApp.getInstance(), "user_social_unique_id", result.optString("socialid", ""));
                            }
                            // authid is written with no check; optString returns an empty string
                            // for a missing key, so an earlier value is overwritten with "".
                            PrefUtil.putString(VectorApp.getInstance(), "auth_id", result.optString("authid"));

                            try {
                                // The instanceof check makes sure the key holds an array before it
                                // is stored; the array is kept as JSON text and only when it has
                                // at least one entry.
                                if (profileJson.has("businessids") && profileJson.get("businessids") instanceof JSONArray && profileJson.optJSONArray("businessids") != null && profileJson.optJSONArray("businessids").length() > 0) {
                                    JSONArray jsonArray = profileJson.optJSONArray("businessids");
                                    PrefUtil.putString(VectorApp.getInstance(), "ownerInfoDocID", jsonArray.toString());
                                }
                            } catch (Exception e) {
                            }


                            try {
                                // lmeimage and pimage write the same preference key and pimage is
                                // checked second, so when both are present pimage wins: lmeimage
                                // "a.jpg" and pimage "b.jpg" leave "b.jpg" stored.
                                if (profileJson.has("lmeimage") && profileJson.optString("lmeimage") != null && !profileJson.optString("lmeimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("lmeimage"));
                                }
                            } catch (Exception e) {
                            }
                            try {

                                if (profileJson.has("pimage") && profileJson.optString("pimage") != null && !profileJson.optString("pimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "profile_image_bitmap", profileJson.optString("pimage"));
                                }
                            } catch (Exception e) {
                            }
                            try {
                                if (profileJson.has("cimage") && profileJson.optString("cimage") != null && !profileJson.optString("cimage").trim().isEmpty()) {
                                    PrefUtil.putString(VectorApp.getInstance(), "PROFILE_COVER_IMAGE", profileJson.optString("cimage"));
                                }
                            } catch (Exception e) {
                            }

                            // Business edit ids are stored as JSON text only when bizedit is a
                            // non-empty array.
                            if (profileJson.has("bizedit") && profileJson.get("bizedit") instanceof JSONArray && profileJson.optJSONArray("bizedit") != null && profileJson.optJSONArray("bizedit").length() > 0) {
                                JSONArray arr = profileJson.optJSONArray("bizedit");
                                PrefUtil.putString(VectorApp.getInstance(), "edit_business_ids", arr.toString());
                            }
                            if (profileJson.optString("jde", "").trim().length() > 0) {
                                String jde = profileJson.optString("jde", "");
                                String msg = ("Testing one jde:" + jde);
                                PrefUtil.putString(VectorApp.getInstance(), "jde", jde);
                            }
                            if (profileJson.optString("planurl", "").trim().length() > 0) {
                                String planurl = profileJson.optString("planurl", "");
                                PrefUtil.putString(VectorApp.getInstance(), "plan_url", planurl);
                            }
                            try {
                                // plan_nid is stored as JSON text only when it is an object; any
                                // other type gives null and writes nothing.
                                JSONObject jsonObject = profileJson.optJSONObject("plan_nid");
                                if (jsonObject != null)
                                    PrefUtil.putString(VectorApp.getInstance(), "plan_nid", jsonObject.toString());
                            } catch (Exception e) {
                            }

                            // Success is reported only after every preference write above has run.
                            VectorApp.getInstance().setDeepLinkLoginResult(true);
                        } else {
                            VectorApp.getInstance().setDeepLinkLoginResult(false);
                        }
                    } else {
                        // These two false branches cover a missing profile_detail object and a
                        // null result.
                        VectorApp.getInstance().setDeepLinkLoginResult(false);
                    }
                } else {
                    VectorApp.getInstance().setDeepLinkLoginResult(false);
                }
            }

        } catch (Exception e) {
        }
    }


    /**
     * Shows a loading dialog and requests page 1 of filtered results for a typed search; the reply
     * comes back to onResponseSuccess tagged "casefiltercall" with request id 0. The activity is
     * stored in the field before anything else.
     */
    public void requestCaseFilter(Activity activity, String currentCity, String currentPin, String customSearchText, String mobType) {
        this.activity = activity;
        Resources resources = VectorApp.getInstance().getResources();
        String message = resources.getString(R.string.loading_text);
        progressDialog = DialogUtils.createProgressDialog(activity, message);
        progressDialog.show();
        // LinkedHashMap keeps the parameters in insertion order for applyAddressFilter. City and
        // area pass through Uri.encode, while the search text goes unencoded into both search and
        // mterm; currentPin is sent as the area value.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", Uri.encode(currentCity));
        params.put("area", Uri.encode(currentPin));
        params.put("case", "filter");
        params.put("search", customSearchText);
        params.put("mterm", customSearchText);
        params.put("frmvoice", mobType);
        params.put("pg_no", "1");
        ResultPageApi.getInstance().applyAddressFilter(HomepageUtils.buildWinApiService2(),params, this, "casefiltercall", 0, currentCity, currentPin, customSearchText);
    }


    /**
     * Opens the product detail tab fragment for a shared product. A null share_message or pName
     * throws inside the try and is swallowed, so nothing opens.
     */
    public void openShopProductDetail(Activity activity, String cityName, String areaName, String share_message, String pName, String fromPage) {

        try {
            // Example: "shoes-U-0026-socks" first has hyphens turned into spaces, giving "shoes U
            // 0026 socks", then "U 0026" turned into "&", giving "shoes & socks"; the order
            // matters because the second replace only matches after the first. pName "pid-123"
            // gives the id "123".
            String userSearch = share_message.replace("-", " ").replace("U 0026", "&");
            String EnId = pName.replace("pid-", "");

            ProductDetailsTabFragment getResultPageCall = new ProductDetailsTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("shopCase", "spcall");
            bundle.putString("shopAsFlag", "1");
            bundle.putString("shopEnFlag", "1");
            bundle.putString("shopEnid", EnId);
            bundle.putString("national_catid", "");
            bundle.putString("shopSearch", userSearch);
            bundle.putString("from_page", fromPage);

            // The search name goes into a small JSON string under "jsondata"; a failure there
            // still opens the screen without it.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", userSearch);
                bundle.putString("jsondata", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            bundle.putString("CITY", cityName);
            bundle.putString("AREA", areaName);

            VectorApp.getInstance();
            VectorApp.getInstance().openFragmentScreen(activity, getResultPageCall, bundle, productDetailTag, new JSONObject());

        } catch (Exception e) {
        }
    }


    /**
     * Works like requestCaseFilter, but the search term and flags come from a JSON object, and
     * HomepageUtils.addCommonParams adds shared parameters after the fixed ones. The stored
     * activity prefers VectorApp's current activity, while the dialog is built on the passed
     * activity.
     */
    public void requestFilteredSearch(Activity activity, String cityName, String areaName, String pl, String mobType, JSONObject searchTerm, boolean arguments) {
        if (VectorApp.getInstance().getCurrentActivity() != null) {
            this.activity = VectorApp.getInstance().getCurrentActivity();
        } else {
            this.activity = activity;
        }
        // A dialog failure is ignored so the request is still sent.
        try {
            Resources resources = VectorApp.getInstance().getResources();
            String message = resources.getString(R.string.loading_text);
            progressDialog = DialogUtils.createProgressDialog(activity, message);
            progressDialog.show();
        } catch (Exception e) {
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("case", "filter");
        params.put("city", Uri.encode(cityName));
        params.put("area", Uri.encode(areaName));
        // Missing keys fall back to defaults: optString gives "" for value and optInt gives 0 for
        // the flags, so {"value":"tiles"} sends asflg, enflg and enid all as "0". searchTerm
        // itself must not be null.
        params.put("search", searchTerm.optString("value"));
        params.put("mterm", searchTerm.optString("value"));
        params.put("flag", "0");
        params.put("fratinglimit", "5");
        params.put("asflg", String.valueOf(searchTerm.optInt("asflg", 0)));
        params.put("enflg", String.valueOf(searchTerm.optInt("enflg", 0)));
        params.put("enid", String.valueOf(searchTerm.optInt("enid", 0)));
        params.put("frmvoice", mobType);
        HomepageUtils.addCommonParams(params);
        ResultPageApi.getInstance().applyAddressFilter(HomepageUtils.buildWinApiService2(),params, this, "casefiltercall", 0, cityName, areaName, searchTerm.optString("value"));
    }


    /**
     * Opens the JD Mart result page or the supplier result page for an auto suggest selection.
     */
    public void launchSearchFragment(Activity activity, String cityName, String areaName,String text, int position, boolean isRecommendedProduct, AutoSuggestModel autoSuggestModel, HashMap<String, HashSet<String>> sffilter, Boolean fromhotKey) {
        try {
            AppLogger2.logMessage("selected city=>"+cityName);
            // position picks the screen: AutoSuggest.MODE_2 opens the result fragment under
            // jdMartResultPageTag, any other value the supplier ResultFragment under
            // jdMartSupplierResultPageTag; position is also stored as result_type in both.
            if (position == AutoSuggest.MODE_2) {
                JdMartUtils.log("launch fragment result page ");
                Fragment getResultPageCall = new JdMartResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", text);
                bundle.putString("searchterm", text);
                // Autosuggest type "0" sets frmautosuggest; any other value, including null, sets
                // frmmainautosuggest.
                if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                    bundle.putBoolean("frmautosuggest", true);
                } else {
                    bundle.putBoolean("frmmainautosuggest", true);
                }
                // Only this branch adds the recent search marker, the hotkey flag and sffilter;
                // the supplier branch leaves them out.
                if (autoSuggestModel != null && autoSuggestModel.isFrmRecent()) {
                    bundle.putString("recentsearch", "1");
                }
                bundle.putString("autosuggest", "1");
                bundle.putBoolean("fromhotkey", fromhotKey);
                bundle.putString("CITY", cityName);
                bundle.putString("AREA", areaName);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", text);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", position);
                bundle.putString("from_page", autoSuggestModel.getFromPage());
                if (autoSuggestModel != null && autoSuggestModel.getJdmurl() != null) {
                    bundle.putString("resultpagejdmurl", autoSuggestModel.getJdmurl());
                }
                // sffilter is attached only when non-empty, so an empty map leaves the key absent
                // just as null does.
                if (sffilter != null && sffilter.size() > 0) {
                    bundle.putSerializable("sffilter", sffilter);
                }
                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommendedProduct);
                // The bundle is set as the fragment's arguments and is also passed to
                // openFragmentScreen.
                getResultPageCall.setArguments(bundle);
                VectorApp.getInstance().openFragmentScreen(activity, getResultPageCall, bundle, jdMartResultPageTag, new JSONObject());
            } else {
                JdMartUtils.log("launch fragment supplier page ");
                Fragment getResultPageCall = new ResultFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", text);
                bundle.putString("searchterm", text);
                if ("0".equalsIgnoreCase(autoSuggestModel.getAutosuggesttype())) {
                    bundle.putBoolean("frmautosuggest", true);
                } else {
                    bundle.putBoolean("frmmainautosuggest", true);
                }
                bundle.putString("autosuggest", "1");
                bundle.putString("CITY", cityName);
                bundle.putString("AREA", areaName);
                bundle.putString("SPCALL", "spcall");
                bundle.putString("STYPE", "b2b");
                bundle.putString("CATID", "");
                bundle.putString("SEARCH", text);
                bundle.putString("N_CATID", "");
                bundle.putString("AREA_FLOW_TYPE", "0");
                bundle.putString("SEARCH_FLOW_TYPE", "0");
                bundle.putString("SEARCH_REFERRAL_TYPE", "0");
                bundle.putString("OPT_TYPE", "-1");
                bundle.putInt("result_type", position);
                bundle.putString("from_page", autoSuggestModel.getFromPage());
                if (autoSuggestModel != null && autoSuggestModel.getJdmurl() != null) {
                    bundle.putString("resultpagejdmurl", autoSuggestModel.getJdmurl());
                }
                bundle.putString("hheader", "1");
                bundle.putString("VTL", "");
                bundle.putBoolean("isRecommendedProduct", isRecommendedProduct);
                getResultPageCall.setArguments(bundle);
                VectorApp.getInstance().openFragmentScreen(activity, getResultPageCall, bundle, jdMartSupplierResultPageTag, new JSONObject());
            }
        } catch (Exception e) {
            // Errors are only logged, so a failed launch opens nothing.
            AppLogger2.logMessage(" Alex here on click onHomTabItemListClick result page" + e.getMessage());
        }
    }


    /*
     * Handles incoming deep-link and install-referral parameters, a server-side device check,
     * filtered-result and order-detail navigation, and the callbacks of three listener interfaces.
     * handleUrlParams splits an encoded parameter string, stores referral values in preferences,
     * broadcasts any URL to open, and passes the rebuilt query string to a referral task.
     * verifyDeviceSecurity posts build properties, guarded by a shared retry counter on VectorApp, and
     * clears data and exits when the server answers "1". loadFilteredResults stores the activity and
     * shows a progress dialog; the reply returns through onResponseSuccess, which dismisses that
     * dialog, and onLockEnable later relies on the same stored activity.
     */

    /**
     * Serves as the callback object for result-page responses, home tab changes and lock state, though
     * the tab and cancel-security callbacks do nothing here.
     */


    /**
     * Runs synchronously on the caller's thread. The count goes to the listener as {"count": n}
     * under a tag built from the stored country, e.g. "videonotifcount$in" when no country
     * preference is set. The count argument is -1. Any exception is only logged, and the listener
     * is never called.
     */
    public void getVideoNotifCount(ResponseListener mListener) {
        String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        try {
            AnalyticsTracker.init();

            int notifCount = AnalyticsTracker.getVideoNotifCount(defaultMode, pageSize);
            JSONObject countJson = new JSONObject();
            countJson.put("count", notifCount);
            mListener.onResponseSuccess(countJson, "videonotifcount$" + runningCountry, -1);
        } catch (Exception e) {
            HomepageUtils.handleText(" Arjun here new newscount exception 1 " + e.getMessage());
        }
    }


    @Override
    public void onLockEnable(Boolean isAuthenticated) {

        if (HomepageUtils.isUserProfileComplete()) {

            // isAuthenticated is a boxed Boolean, so a null argument throws NullPointerException
            // when it is unboxed for this comparison.
            if(isAuthenticated == true){
                authenticateAndPay();
            }else {
                Intent intent = new Intent(activity, JdPayActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            }

        } else {

            // Incomplete profiles go to login with {"calledFrom":"homejdpay"} as the
            // VERIFICATIONOBJ extra. This replaces the pay flow on this path.
            Intent intent = new Intent(activity, LoginActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("calledFrom", "homejdpay");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("VERIFICATIONOBJ", jsonObject.toString());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
        }

        // Reached on every path, so the dialog is dismissed whether the user goes to login, to
        // payment or to authentication.
        dismissDialogFragment();
    }



    /**
     * Every failure in setting up the request is swallowed by the outer catch, so a caller gets no
     * signal that the check was skipped.
     */
    public void verifyDeviceSecurity() {
        try {

            // 1 = check in progress, 2 = check done; 0 lets it run again after an error
            if (VectorApp.getInstance().retryCount == 1 || VectorApp.getInstance().retryCount == 2) {


            } else {
                // Marked in progress before the request is built, so repeat calls made while it is
                // in flight fall into the empty branch above.
                VectorApp.getInstance().retryCount = 1;

                final LinkedHashMap<String, String> postParams = new LinkedHashMap<>();
                postParams.put("brand", Build.BRAND);
                postParams.put("fingerprint", Build.FINGERPRINT);
                postParams.put("model", Build.MODEL);
                postParams.put("manufacturer", Build.MANUFACTURER);
                postParams.put("product", Build.PRODUCT);
                postParams.put("device", Build.DEVICE);
                postParams.put("hardware", Build.HARDWARE);

                // Any exception while reading the operator leaves it empty. The request is still
                // sent without that value.
                String operatorName = "";
                try {
                    operatorName = ((TelephonyManager) VectorApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName().toLowerCase();
                } catch (Exception e) {

                }
                postParams.put("networkoperator", operatorName);

                StringRequest dr = new StringRequest(com.android.volley.Request.Method.POST, "https://win.vendor.example/dechk.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String result) {

                                try {
                                    // Any server reply marks the check done and the app
                                    // initialized, whatever the body says. Later calls in this
                                    // process state do nothing.
                                    VectorApp.getInstance().retryCount = 2;
                                    VectorApp.getInstance().isInitialized = true;
                                    // Only a body of exactly "1", ignoring case, starts the wipe.
                                    // Any other reply, including "0" or an empty body, leaves the
                                    // app running.
                                    if ("1".equalsIgnoreCase(result)) {

                                        try {

                                            Toast.makeText(VectorApp.getInstance(), "Device is not secure", Toast.LENGTH_SHORT).show();

                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // App data is cleared before the foreground task is
                                        // finished and the process exits.
                                        AppSessionUtils.clearAppData();

                                        Activity foreActivity = VectorApp.getInstance().getForegroundActivity();
                                        if (foreActivity != null) {
                                            // API 16 to 20 use finishAffinity. API 21 and later
                                            // use finishAndRemoveTask, which also removes the task
                                            // from recents. Below 16 nothing is finished, but
                                            // System.exit still runs.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                                foreActivity.finishAffinity();
                                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                foreActivity.finishAndRemoveTask();
                                            }
                                        }
                                        System.exit(0);
                                    }

                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Resetting to 0 lets the next call send the check again after a network
                        // or server error.
                        VectorApp.getInstance().retryCount = 0;
                        error.printStackTrace();

                        String str = error.getMessage();
                    }
                }) {


                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return HomepageUtils.getHeaderData();
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        // Volley form-encodes this map as the POST body. The map is final so the
                        // anonymous subclass can capture it.
                        return postParams;
                    }
                };


                dr.setRetryPolicy(VectorApp.longRetryPolicy);

                try {
                    VectorApp.getInstance().publishEvent("checkdevice");
                    // Clears the whole cache of the shared request queue, not only this request's
                    // entries. A failure here does not stop the request from being queued.
                    VectorApp.getInstance().getRequestQueue().getCache().clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The "checkDevice" tag lets the queue refer to this request by that name.
                VectorApp.getInstance().addToTaggedQueue(dr, "checkDevice");
            }
        } catch (Exception e) {

        }
    }


    /**
     * For example, "refid_EQ_abc_AMP_url_EQ_page1" splits into "refid_EQ_abc" and "url_EQ_page1".
     * This stores refid "abc" and urlopen "page1", then broadcasts page1. A null argument throws
     * on trim and is swallowed by the outer catch.
     */
    public void handleUrlParams(String decodedUrl) {
        try {

            String url = decodedUrl.trim();

            // An empty or whitespace-only string does nothing at all, not even the showwidgetpop
            // flag.
            if (url.length() > 0) {

                String refId = "";
                String refMedium = "";
                String urlToOpen = "";
                String urlId = "";

                // Parameters arrive encoded with _AMP_ for '&' and _EQ_ for '='
                String[] allParams2 = URLDecoder.decode(url, "UTF-8").split("_AMP_");
                if (allParams2.length > 0) {

                    for (int i = 0; i < allParams2.length; i++) {
                        // contains matches the key anywhere in a segment, so the first matching
                        // branch wins, in the order refid, refmedium, urlid, url, kid, jid.
                        if (allParams2[i].contains("refid_EQ_")) {
                            // The substring starts at the first "_EQ_", so the marker is kept and
                            // then removed by replaceFirst. The value is decoded a second time, so
                            // "%2520" becomes "%20" after the first decode and a space after this
                            // one. If the second decode fails, the once-decoded value is kept.
                            refId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (refId.contains("_EQ_")) {
                                refId = refId.replaceFirst("_EQ_", "");
                            }
                            try {
                                refId = URLDecoder.decode(refId, "UTF-8");
                            } catch (Exception e) {
                            }

                            PrefUtil.putString2(VectorApp.getInstance(), "refid", refId);
                        } else if (allParams2[i].contains("refmedium_EQ_")) {
                            refMedium = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (refMedium.contains("_EQ_")) {
                                refMedium = refMedium.replaceFirst("_EQ_", "");
                            }
                            try {
                                refMedium = URLDecoder.decode(refMedium, "UTF-8");
                            } catch (Exception e) {

                            }

                            PrefUtil.putString2(VectorApp.getInstance(), "refmedium", refMedium);
                        } else if (allParams2[i].contains("urlid_EQ_")) {
                            urlId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (urlId.contains("_EQ_")) {
                                urlId = urlId.replaceFirst("_EQ_", "");
                            }
                            try {
                                urlId = URLDecoder.decode(urlId, "UTF-8");
                            } catch (Exception e) {

                            }
                        } else if (allParams2[i].contains("url_EQ_")) {
                            urlToOpen = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (urlToOpen.contains("_EQ_")) {
                                urlToOpen = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                urlToOpen = URLDecoder.decode(urlToOpen, "UTF-8");
                            } catch (Exception e) {

                            }

                            // Stored under "urlopen", while the broadcast below uses the key
                            // "urltoopen".
                            PrefUtil.putString2(VectorApp.getInstance(), "urlopen", urlToOpen);
                        } else if (allParams2[i].contains("kid_EQ_")) {
                            String kId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (kId.contains("_EQ_")) {
                                kId = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                kId = URLDecoder.decode(kId, "UTF-8");
                            } catch (Exception e) {

                            }
                        } else if (allParams2[i].contains("jid_EQ_")) {
                            String jId = allParams2[i].substring(allParams2[i].indexOf("_EQ_"), allParams2[i].length());
                            if (jId.contains("_EQ_")) {
                                jId = urlToOpen.replaceFirst("_EQ_", "");
                            }
                            try {
                                jId = URLDecoder.decode(jId, "UTF-8");
                            } catch (Exception e) {

                            }
                        }
                    }
                }

                try {
                    // The broadcast goes out only for a non-blank url value. refid and refmedium
                    // are sent as empty strings when they were absent.
                    if (urlToOpen != null && urlToOpen.trim().length() > 0) {
                        Intent intent = new Intent("installreceoverintent");
                        intent.putExtra("urltoopen", urlToOpen);
                        intent.putExtra("refid", refId);
                        intent.putExtra("refmedium", refMedium);

                        VectorApp.getInstance().sendBroadcast(intent);

                    }
                } catch (Exception e) {

                }

                try {
                    // Works on the trimmed but still encoded input, not on the split result.
                    // "dwnld_EQ_123_AMP_refid_EQ_a" becomes "dwnld=123&refid=a", and each key and
                    // value is percent-decoded below.
                    url = url.replace("_EQ_", "=");
                    url = url.replace("_AMP_", "&");

                } catch (Exception e) {

                }

                try {

                    Map<String, String> paramMap = new LinkedHashMap<>();
                    String[] allParams = url != null ? url.split("&") : null;
                    if (allParams != null) {

                        for (String param : allParams) {

                            // A segment without "=" gives index -1, and substring(0, -1) throws.
                            // The catch then abandons the rest of the map and the dwnld check, but
                            // the steps after it still run. A repeated key keeps its last value.
                            int index = param.indexOf("=");
                            paramMap.put(URLDecoder.decode(param.substring(0, index), "UTF-8").trim(), URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8"));

                            DebugLog.logPair("Arjun", "Url params: " + URLDecoder.decode(param.substring(0, index), "UTF-8").trim() + "  " + URLDecoder.decode(param.substring(index + 1).trim(), "UTF-8"));
                        }
                    }

                    // The download lookup is sent only when dwnld is non-blank and the user
                    // profile is incomplete. It sets lastIndex to 1 and posts the value as vid
                    // under the tag "downloadvid".
                    if (paramMap.get("dwnld") != null && paramMap.get("dwnld").trim().length() > 0) {
                        if (!HomepageUtils.isUserProfileComplete()) {

                            VectorApp.getInstance().lastIndex = 1;
                            LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();
                            postParams.put("vid", paramMap.get("dwnld"));
                            ResultPageApi.getInstance().requestAndShowToast(HomepageUtils.buildApiClientMarch2023(), postParams, this, "downloadvid", -1);
                        }
                    }
                } catch (Exception e) {

                }

                // Set for every non-empty input, even when parsing above failed.
                PrefUtil.putBoolean2(VectorApp.getInstance(), "showwidgetpop", Boolean.TRUE);

                if (url.length() > 0 && url.length() > 0) {
                    // Stores and forwards the rebuilt "&" and "=" form, not the raw input, so the
                    // referral task sees the same string that was saved.
                    PrefUtil.putString2(VectorApp.getInstance(), "sendinstallationparameter", url);
                    ReferBySmsTask sendReferral = new ReferBySmsTask(VectorApp.getInstance(), url);
                    sendReferral.execute();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Only city and area are URI-encoded; the other values are sent as given. The request always
     * asks for page 1 with 20 results. searchtype "b2b" and ncatid are added only when
     * isFromSearch is true. The reply comes back through onResponseSuccess under
     * NEXT_FILTER_REQUESTTAG.
     */
    public void loadFilteredResults(Activity activity, String vid, String id, String backendQuery, String searchedQuery, String city, String localArea, String level, boolean isFromSearch, String ncatId, String callerPackage) {
        this.activity = activity;
        // The dialog is shown before the request is queued. It is dismissed only in
        // onResponseSuccess, for the two tags handled there.
        progressDialog = DialogUtils.showProgress(activity, VectorApp.getInstance().getResources().getString(R.string.please_wait));
        progressDialog.show();

        LinkedHashMap<String, String> postParams = new LinkedHashMap<String, String>();

        postParams.put("city", Uri.encode(city));
        postParams.put("area", Uri.encode(localArea));
        postParams.put("state", "");
        postParams.put("id", id);
        postParams.put("vid", vid);
        postParams.put("vmapid", "");
        postParams.put("search", searchedQuery);
        postParams.put("level", level);
        postParams.put("max", "" + 20);
        postParams.put("pg_no", "1");
        if (isFromSearch) {
            postParams.put("searchtype", "b2b");
            postParams.put("ncatid", ncatId);
        }
        postParams.put("from_page", callerPackage);
        HomepageUtils.addCommonParams(postParams);
        ResultPageApi.getInstance().requestHomeData(HomepageUtils.buildApiClientMarch2023(), postParams, DeepLinkRouter.this, "NEXT_FILTER_REQUESTTAG", 0, city, localArea);
    }



    public void openOrderDetail(Activity activity, String orderId) {
        try {

            Bundle bundle = new Bundle();
            bundle.putString("oid", orderId);

            // Inside OdsLandingActivity the order fragment opens in place with {oid}. Elsewhere
            // the activity is started with the same bundle and a fragment type, and
            // REORDER_TO_FRONT brings an existing instance forward. A null activity takes the else
            // branch, throws, and the catch prints the error.
            if (activity != null && activity instanceof OdsLandingActivity) {

                com.velrevan.search.listing.OrderDetailsFragment orderDetailsFragment = new com.velrevan.search.listing.OrderDetailsFragment();
                ((OdsLandingActivity) activity).openFragment(orderDetailsFragment, bundle);

            } else {

                Intent intent = new Intent(activity, OdsLandingActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("fragmenttype", "orderdetailfragment");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onTabChanged(String category, int sort, String text, String subCat) {

    }


    @Override
    public void isCancelSecurity() {

    }


    /**
     * Dispatches on apiTag, and any tag other than the two below is ignored. A null apiTag throws,
     * because equals is called on it.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String apiTag, int count, String city, String area, LinkedHashMap<String, String> postParams, String apiTypeAnalytics) {

        if (apiTag.equals("NEXT_FILTER_REQUESTTAG")) {
            try {
                // Errors while dismissing are swallowed, so the results screen opens even if the
                // dialog's window is already gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }

            openSearchResults(jsonObject, city, area, postParams);

        } else if (apiTag.equals("casefiltercall")) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }
            // Unlike the branch above, this one also forwards apiTypeAnalytics to handleResult.
            handleResult(jsonObject, city, area, postParams, apiTypeAnalytics);
        }
    }


    /**
     * Empty, so a failed request reaches no dialog dismissal or navigation in this class.
     */
    @Override
    public void onResponseFailure(String reason) {

    }


    // Names the rest of the app calls the router's members by.

    public static String B2B_Catalogue_Page = b2bCataloguePage;
    public static String CART_PAGE = cartPageTag;
    public static String CATALOGIE_FRAGMENT = catalogueFragment;
    public static String SHOPPING_TAG = shpListTag;
    public static String XPERTS_CATEGORY_LANDING_PAGE = xpertsCategoryLandingPage;

    public static DeepLinkRouter getRouter() {
        return getInstance();
    }

    public static DeepLinkRouter post() {
        return getInstance();
    }

    /** The activity that routing without an activity argument starts screens from. */
    public void setCurrentActivity(Activity activity) {
        this.activity = activity;
    }

    public void init(Activity activity) {
        setCurrentActivity(activity);
    }

    public void register(Activity activity) {
        setCurrentActivity(activity);
    }

    /** Takes the application's foreground activity as the one routing starts screens from. */
    public void attach(VectorApp app) {
        setCurrentActivity(app.getForegroundActivity());
    }

    /** Starts the server-side device check (once per run) before the local root check. */
    public void prepare() {
        verifyDeviceSecurity();
    }

    public static String paramJson(String query) {
        return queryToJsonString(query);
    }

    /** Strips the backslashes that escape quotes in a JSON text sent inside a string. */
    public static String unescapeJson(String json) {
        return json.replace("\\\"", "\"").replace("\\\\", "\\");
    }

    public static void appendCommonParams(StringBuilder urlBuilder, boolean append) {
        appendQueryParams(urlBuilder, append);
    }

    public String addFromPage(String url, String fromPage) {
        return appendFromPageParam(url, fromPage);
    }

    public String addSourceParam(String url, String fromPage) {
        return appendFromPageParam(url, fromPage);
    }

    public String appendSourceParam(String url, String fromPage) {
        return appendFromPageParam(url, fromPage);
    }

    public String getAppApiCallUrl(String url) {
        return normalizeUrl(url);
    }

    public Map<String, String> getQueryParams(Activity activity, String url) {
        return parseQueryParams(activity, url);
    }

    public boolean areNotificationChannelsEnabled(Context context, String masterChannelId, String channelId) {
        return notificationsEnabled(context, masterChannelId, channelId);
    }

    public static boolean checkCameraPermission(Fragment fragment, int requestCode) {
        return requestCameraAndStoragePermission(fragment, requestCode);
    }

    public static boolean checkStoragePermission(Fragment fragment) {
        return requestStoragePermission(fragment);
    }

    public static boolean requestPermission(Fragment fragment, int requestCode) {
        return requestFragmentLocationPermission(fragment, requestCode);
    }

    public static void logHotkeyClick(String hotkeyText, String extraString) {
        recordHotkeyClick(hotkeyText, extraString);
    }

    public static void trackVerticalClick(String vid, String country) {
        recordHotkeyClick(vid, country);
    }

    public void handleIntent(boolean fromMap, Activity activity, Intent intent) {
        handleVoiceIntent(fromMap, activity, intent);
    }

    public void handleLocationResult(boolean fromMap, Activity activity, Intent intent) {
        handleVoiceIntent(fromMap, activity, intent);
    }

    public void openSearchResult(boolean fromMap, Activity activity, Intent intent) {
        handleVoiceIntent(fromMap, activity, intent);
    }

    public void handleShareResponse(JSONObject response, Activity activity) {
        shareDetail(response, activity);
    }

    public void shareContent(JSONObject response, Activity activity) {
        shareDetail(response, activity);
    }

    public void handleTileClick(HomeTile tile, Activity activity, String pageName, boolean isVisible, boolean hideMe) {
        handleFooterClick(tile, activity, pageName, isVisible, hideMe);
    }

    public void openTile(HomeTile tile, Activity activity, String pageName, boolean isVisible, boolean hideMe) {
        handleFooterClick(tile, activity, pageName, isVisible, hideMe);
    }

    public void jdMartMain(Activity activity, String city, String area, String fromPage, Boolean tracker) {
        openJdMartMain(activity, city, area, fromPage, tracker);
    }

    public void openB2bHome(Activity activity, String city, String area, String fromPage, boolean tracker) {
        openJdMartMain(activity, city, area, fromPage, tracker);
    }

    public void openLocationPage(Activity activity, String city, String area, String fromPage, boolean tracker) {
        openJdMartMain(activity, city, area, fromPage, tracker);
    }

    public void navigate(Activity activity, String city, String area, String fromPage, boolean tracker) {
        openJdMartMain(activity, city, area, fromPage, tracker);
    }

    public void openLink(Activity activity, String url, JdMartTabListItemData item) {
        routeUrl(activity, url, item);
    }

    public void routeUrl(Activity activity, String url, JdMartTabListItemData item, JdmartTabListData section) {
        routeUrl(activity, url, item);
    }

    public void openLink(Activity activity, String url, JdMartTabListItemData item, JdmartTabListData section) {
        routeUrl(activity, url, item, section);
    }

    public void handleLink(Activity activity, String url, JdMartTabListItemData item, JdmartTabListData section) {
        routeUrl(activity, url, item, section);
    }

    public void routeRfqUrl(Activity activity, String url, JdMartTabListItemData item, JdmartTabListData section) {
        routeUrl(activity, url, item, section);
    }

    public void routeSectionUrl(Activity activity, String url, JdMartTabListItemData item, JdmartTabListData section) {
        routeUrl(activity, url, item, section);
    }

    public void open(Activity activity, String url, String sharedUrl) {
        openDeepLink(activity, url, sharedUrl);
    }

    public void openSocial(String url, String from, Activity activity) {
        openUrl(url, from, activity);
    }

    public void openMarketplace(Activity activity, String url, String fromPage, String referralType) {
        handleDeepLink(activity, url, fromPage, referralType);
    }

    public void openShopOnline(Activity activity, String url, String fromPage, String referralType) {
        handleDeepLink(activity, url, fromPage, referralType);
    }

    public void openAggregatorLink(Activity activity, String url, String sharedUrl, String website, String isRequestDesktop, List<JSONObject> buttons) {
        openTransactionLink(activity, url, sharedUrl, website, isRequestDesktop, buttons);
    }

    public void openButtonLink(Activity activity, String url, String sharedUrl, String website, String isRequestDesktop, List<JSONObject> buttons) {
        openTransactionLink(activity, url, sharedUrl, website, isRequestDesktop, buttons);
    }

    public void placeCall(String allocationId, CallRequest callRequest, Activity activity) {
        allocateCall(allocationId, callRequest, activity);
    }

    public void startCall(String allocationId, CallRequest callRequest, Activity activity) {
        allocateCall(allocationId, callRequest, activity);
    }

    public void startCallAllocation(String allocationId, CallRequest callRequest, Activity activity) {
        allocateCall(allocationId, callRequest, activity);
    }

    public void openCallLink(String allocationId, CallRequest callRequest, Activity activity) {
        allocateCall(allocationId, callRequest, activity);
    }

    public void showCallOptions(ArrayList<PhoneNumberData> numbers, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> requestData) {
        showCallListDialog(numbers, activity, docId, launchPage, detailData, requestData);
    }

    public void showCallOptions(ArrayList<PhoneNumberData> numbers, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> requestData, JSONObject referrerData) {
        showCallListDialogWithExtra(numbers, activity, docId, launchPage, detailData, requestData, referrerData);
    }

    public void showNumberList(ArrayList<PhoneNumberData> numbers, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> requestData) {
        showCallListDialog(numbers, activity, docId, launchPage, detailData, requestData);
    }

    public void showNumberList(ArrayList<PhoneNumberData> numbers, Activity activity, String docId, String launchPage, JSONObject detailData, LinkedHashMap<String, String> requestData, JSONObject referrerData) {
        showCallListDialogWithExtra(numbers, activity, docId, launchPage, detailData, requestData, referrerData);
    }

    public void openCategoryResults(Activity activity, String city, String area, String json, int mode, boolean searchCase, String jdMartUrl, String fromPage) {
        openJdMartResultPage(activity, city, area, json, mode, searchCase, jdMartUrl, fromPage);
    }

    public void openProductDetailWithExtras(Activity activity, String pid, String pincode, String city, String area, String addressId, String lat, String lon, String fromPage, SavedAddress address, String queryJson) {
        startProductDetailWithQuery(activity, pid, pincode, city, area, addressId, lat, lon, fromPage, address, queryJson);
    }

    public void openSpecResults(Activity activity, AutoSuggestModel model, int position, HashMap<String, HashSet<String>> selection, Boolean fromTracker) {
        onMarketPlaceSuggestionClick(activity, model, position, selection, fromTracker);
    }

    public static void startB2bSearch(Context context, String searchCase, String stype, String searchText, String searchCity, String ncatid,
                                      String areaFlowType, String searchFlowType, String city, String area, String opt, String referral, JSONObject props) {
        openResultPage(context, searchCase, stype, searchText, searchCity, ncatid, areaFlowType, searchFlowType, city, area, opt, referral, props);
    }

    public static void startCategorySearch(Context context, String searchCase, String stype, String searchText, String searchCity, String ncatid,
                                           String areaFlowType, String searchFlowType, String city, String area, String opt, JSONObject props) {
        openMapResultPage(context, searchCase, stype, searchText, searchCity, ncatid, areaFlowType, searchFlowType, city, area, opt, props);
    }

    public void updateNotificationStatus(String id, String status) {
        postStatusSafely(id, status);
    }

    public void openFilterWithHotKey(Activity activity, String vid, String id, String type, String search, String city, String area,
                                     String level, boolean isB2b, String ncatid, boolean hotkeySearch, String fromPage) {
        loadNextFilters(activity, vid, id, type, search, city, area, level, isB2b, ncatid, hotkeySearch, fromPage);
    }

    public void openFilter(Activity activity, String vid, String id, String type, String search, String city, String area,
                           String level, boolean isB2b, String ncatid, String fromPage) {
        loadNextFilters(activity, vid, id, type, search, city, area, level, isB2b, ncatid, false, fromPage);
    }
}

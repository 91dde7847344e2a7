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
package com.velrevan.search;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velrevan.search.detailpage.BestDealFragment;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.fingerprint.LockSetupDialog;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartResultFragment;
import com.velrevan.search.jdmart.ProductDetails.ProductDetailsTabFragment;
import com.velrevan.search.jdmart.filter.FilterPageFragment;
import com.velrevan.search.jdmart.filter.ResultFragment;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.InternalWebview;
import com.velrevan.search.webview.PrefUtil;

import java.util.Iterator;
import java.util.Map;
import org.json.JSONObject;

/**
 * Implements the result, home tab and lock state listener interfaces, so one instance can be
 * handed to LockSetupDialog as its listener in the dialog methods below.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {


    /**
     * These strings are public static and not final, so any class can read or reassign them; the
     * tag values below are the names passed to openFragmentScreen to identify each screen.
     */
    public static String clickAction = "click";
    public static String successFragmentTag = "successfrg";
    /**
     * Holds the most recent activity seen by openLockedOrPay, openLockedOrDialog,
     * showPaymentDialog or showDialogWithUrl; each of them overwrites it, so it reflects only the
     * latest call.
     */
    private Activity activity;

    /**
     * count and count2 start at 0 and nothing in this class changes them; count2 is passed as the
     * importance of the referral notification channel.
     */
    public int count = 0;
    int count2;
    /**
     * Serves as the channel id for both the referral NotificationChannel and its builder on API 26
     * and above; no method in this class assigns it.
     */
    private String cachedValue;



    /**
     * Tag shared by the filter screens that openJdMartTab and openJdMartSearch open.
     */
    public static String jdMartFilterFragmentTag = "jdmartfilterfragment";
    public static String marketplaceOffersTag = "marketplaceoffers";

    /**
     * Result routes use the first tag for AutoSuggest.MODE_2 and the supplier tag for every other
     * mode.
     */
    public static String jdMartResultPageTag = "jdmartresultpagefragment";
    public static String jdMartSupplierResultPageTag = "jdmartsupplierresultpagefragment";


    public static String b2bGalleryTag="b2b_pdp_gallery";
    public static String b2bCataloguePage="b2b_catalogue";
    public static String b2bCatalogueProducts="b2b_catalogue_products";


    /**
     * openProductDetail passes productDetailTag; the other tags near it are only declared in this
     * class.
     */
    public static String productDetailTag="productdetail";
    public static String productDetailSpecificationTag="productdetailspecification";
    public static String moreSellerFragmentTag="moresellerfragment";

    public static String catalogueFragment = "catalogue_frg";
    public static String shopHomeTag = "shophome";
    public static String sfCatalogueHomePage = "sf_catalogue_hm";
    public static String sfInterPageTag = "sf_interpage";
    public static String shopCategoryTag = "shp_category";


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

        Fragment frag = new FilterPageFragment();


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

        Fragment frag = new FilterPageFragment();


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
                if (android.os.Build.VERSION.SDK_INT >= 26) {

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

                    if (android.os.Build.VERSION.SDK_INT >= 31) {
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
                PendingIntent intent2 = null;


                // API 31 and above require an explicit mutability flag, so FLAG_IMMUTABLE is used;
                // older versions use FLAG_ONE_SHOT, which lets the intent fire only once. Request
                // code 1789 keeps this PendingIntent separate from others for the same activity.
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    intent2 = PendingIntent.getActivity(VectorApp.getInstance(), 1789, intent, PendingIntent.FLAG_IMMUTABLE);
                    builder2.setContentIntent(intent2);
                } else {
                    intent2 = PendingIntent.getActivity(VectorApp.getInstance(), 1789, intent, PendingIntent.FLAG_ONE_SHOT);
                }

                builder2.setContentIntent(intent2);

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

}

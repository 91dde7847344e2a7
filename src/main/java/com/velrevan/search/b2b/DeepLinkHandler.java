/*
 * Routes a deep-link Uri to a business screen: a city landing page, a product or service detail
 * page, a search results call, or one of four catalogue forms. handleDeepLink first parses the
 * encoded query into an ordered map. It then rewrites a link whose last path segment is "amp" into
 * the same link without that segment. Finally it picks a route from the path segments and opens
 * the screen through the application object, with a Bundle built from the path, the query and the
 * given JSONObject. For product and tabbed catalogue links that carry playback info, a matching
 * screen already resumed is asked to seek or play in place, and a new screen opens only if that
 * fails.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.social.controls.PlaybackInfo;
import com.velrevan.search.util.LoadingDialog;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkHandler {


    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static DeepLinkHandler instance = null;
    private Activity activity;
    String[] prefixes={"DT-","RSL-","INL-","IE-","map-","sh-","nflw-RSL-","nflw-DT-","nflw-sh-"};

    private DeepLinkHandler() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The instance holds the
     * Activity only while handleDeepLink runs.
     */
    public synchronized static DeepLinkHandler getInstance() {
        if (instance == null) {
            instance = new DeepLinkHandler();
        }
        return instance;
    }

    /**
     * mUri must not be null. mObject must not be null for the product detail route and the tabbed
     * catalogue route, because its opt methods are called directly there. A NullPointerException
     * from it is caught by that route's own catch.
     */
    public void handleDeepLink(Uri mUri, Activity act,JSONObject mObject,PlaybackInfo playbackInfo) {
        String city="",area="";
        activity=act;
        LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.str_please_wait));
        activity=act;
        SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        String url= mUri.getPath();

        String host = mUri.getHost();
        String shema = mUri.getScheme();
        String queryMap = mUri.getEncodedQuery();
        List<String> params = mUri.getPathSegments();

        SpeechLogger.logWarning("DevB","host=====" + host + "  shema==" + shema+" queryMap"+queryMap+" params"+params + "   url==" + mUri);

        // LinkedHashMap keeps the query's key order, which the amp rebuild reuses. A repeated key
        // keeps its first position but takes its last value.
        LinkedHashMap<String, String> query_pairs = new LinkedHashMap<String, String>();

        if(queryMap!=null){
            try{
                String query=queryMap;
                String[] pairs = query.split("&");
                for (String pair : pairs) {
                    // Keys are trimmed after decoding, and values are trimmed before decoding.
                    // Example: "docid=12-34&catlgType=goods" gives docid "12-34" and catlgType
                    // "goods", and "a=b=c" gives key "a" with value "b=c". A pair with no "="
                    // gives idx -1, so substring(0, -1) throws and ends the loop. Pairs added
                    // before it stay in the map.
                    int idx = pair.indexOf("=");
                    query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                }
            }catch (Exception e1){

            }
        }
        try {
            String finalUrl=mUri.toString();
            // AMP links: drop the trailing "amp" segment and rebuild the URL with its query
            if(params!=null && params.size()>0 && params.get(params.size()-1).equalsIgnoreCase("amp")){

                if(shema!=null){
                    finalUrl=shema+"://"+host;
                }

                for(int i=0;i<params.size()-1;i++){
                    finalUrl=finalUrl+"/"+params.get(i);
                }

                if(query_pairs.size()>0){
                    int n=0;
                    for (Map.Entry<String, String> entry : query_pairs.entrySet()){
                        if(n==0){
                            finalUrl=finalUrl+"?"+entry.getKey()+"="+entry.getValue();
                        }else{
                            finalUrl=finalUrl+"&"+entry.getKey()+"="+entry.getValue();
                        }
                        n++;
                    }
                }
            }
            // url and params are both taken again from finalUrl. When no rewrite happened, they
            // match the original path and segments. If the parse throws, the segments from the
            // original Uri stay in use.
            url=finalUrl;
            Uri uri = Uri.parse(url);
            url= uri.getPath();

            params = uri.getPathSegments();
        } catch (Exception e) {

        }


        try{
            if(params!=null && params.size()>0){
                for(int i=0;i<prefixes.length;i++){
                    if(params.get(params.size()-1).contains(prefixes[i])){
                        break;
                    }
                }
            }

        } catch (Exception e) {

        }


        // Route order matters. The "b2b" test on the second segment runs before any catalogue
        // test, so a link with "b2b" second never reaches a catalogue route, even if it ends in a
        // catalogue word.
        if(params!=null && (params.size()>1 && (params.get(1)).equalsIgnoreCase("b2b"))){
            try{
                // Example: /mumbai/b2b stores "mumbai" as the running city and clears the detected
                // area through saveLocation. It then opens the landing page with CITY read back
                // from preferences, AREA defaulting to empty, and frmcache set to true.
                if((params.get(params.size()-1)).equalsIgnoreCase("b2b")){
                    String cache_city=params.get(0);
                    SharedPrefs.putString2(VectorApp.getInstance(), "jd_running_city", cache_city);
                    saveLocation(activity, cache_city, "");
                    try {
                        B2bLandingFragment b2bLandingFragment = new B2bLandingFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("CITY",SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_city"));
                        bundle.putString("AREA",SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area",""));
                        bundle.putBoolean("frmcache",true);
                        VectorApp.getInstance().openFragmentActivity(activity, b2bLandingFragment, bundle, "btoblanding", new JSONObject());
                    }catch (Exception e1){
                        e1.printStackTrace();
                    }


                }
                else {
                    // The first test matches "pid-" and the second "spid-". The branch below
                    // must test "spid-" to set the services type. replace() removes every
                    // occurrence, so "spid-42" and "pid-42" both give "42".
                    if((params.get(params.size()-1)).startsWith("pid-") || (params.get(params.size()-1)).startsWith("spid-")){
                        // Here the second segment is "b2b" and the last starts with "pid-" or
                        // "spid-", so there are at least three segments. Example:
                        // /mumbai/b2b/red-shoes/pid-42 gives city "mumbai", search "red shoes" and
                        // ProId "42". With /mumbai/b2b/pid-42, the search word is "b2b".
                        city=params.get(0);
                        area="";
                        // A "U-0026" in the segment becomes "U 0026" after the dash replacement,
                        // and then becomes "&".
                        String search_word=params.get(params.size()-2).replace("-"," ").replace("U 0026","&");
                        String  ProId =params.get(params.size()-1);
                        ProductDetailFragment2 productFragment = new ProductDetailFragment2();
                        Bundle bundle = new Bundle();
                        bundle.putString("shopCase", "spcall");
                        bundle.putString("shopAsFlag","1");
                        bundle.putString("shopEnFlag","1");

                        if((params.get(params.size()-1)).contains("spid-")){
                            ProId=ProId.replace("spid-","");
                            try {
                                bundle.putString("catlgType","services");
                            } catch (Exception e) {

                            }
                        }else{
                            ProId=ProId.replace("pid-","");
                        }

                        bundle.putString("shopEnid", ProId);
                        bundle.putString("national_catid", "");
                        bundle.putString("shopSearch", search_word);
                        bundle.putString("CITY", city);
                        bundle.putString("AREA", area);
                        // Playback fields come from mObject. They default to false, "" and 0 when
                        // absent.
                        bundle.putBoolean("pip",mObject.optBoolean("pip",false));
                        bundle.putString("videourl",mObject.optString("videourl", ""));
                        bundle.putLong("seektime",mObject.optLong("seektime",0));

                        try{
                            // Set only when the docid query value is not blank, with dashes turned
                            // into dots: "12-34-5" becomes "12.34.5".
                            if(query_pairs.get("docid")!=null && (query_pairs.get("docid")).trim().length()>0){
                                bundle.putString("docid",(query_pairs.get("docid")).replace("-","."));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // The resumed activity is checked: a HomeActivity through its current
                        // fragment, a DefaultSearchTabActivity through its visible fragment. If
                        // that fragment is a ProductDetailFragment2 whose shop id equals ProId
                        // ignoring case, seekToVideo is tried, and a new detail screen opens only
                        // when it returns false. Every other case, including no playback info,
                        // opens a new detail screen.
                        if (playbackInfo != null) {
                            bundle.putParcelable("jd:more_videos:playback_info", playbackInfo);
                            Activity mAct = VectorApp.getInstance().getResumedActivity();
                            if (mAct != null) {
                                if (mAct instanceof HomeActivity && ((HomeActivity) mAct).getCurrentFragment()!=null && ((HomeActivity) mAct).getCurrentFragment() instanceof ProductDetailFragment2) {
                                    Fragment productFragments = ((HomeActivity) mAct).getCurrentFragment();
                                    if(productFragments!=null && ((ProductDetailFragment2)productFragments).getShopId()!=null && ProId.equalsIgnoreCase(((ProductDetailFragment2)productFragments).getShopId())){
                                        if(!((ProductDetailFragment2) productFragments).seekToVideo(mObject.optString("videourl", ""),mObject.optLong("seektime",0))){
                                            VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                        }
                                    }else{
                                        VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                    }
                                }else if (mAct instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity) mAct).getVisibleFragment()!=null && ((DefaultSearchTabActivity) mAct).getVisibleFragment() instanceof ProductDetailFragment2) {
                                    Fragment productFragments = ((DefaultSearchTabActivity) mAct).getVisibleFragment();
                                    if(productFragments!=null && ((ProductDetailFragment2)productFragments).getShopId()!=null && ProId.equalsIgnoreCase(((ProductDetailFragment2)productFragments).getShopId())){
                                        if(!((ProductDetailFragment2) productFragments).seekToVideo(mObject.optString("videourl", ""),mObject.optLong("seektime",0))){
                                            VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                        }
                                    }else{
                                        VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                    }
                                }else{
                                    VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                                }
                            }else{
                                VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                            }
                        }else{
                            VectorApp.getInstance().openFragmentActivity(activity, productFragment, bundle, "ProductDetailB2BFragment", new JSONObject());
                        }

                        String d = "launchProductResultPageFragment bundle data : " + bundle;

                    }else{
                        // Any other second-segment "b2b" link becomes a search on the last segment
                        // in the first segment's city. Example: /delhi/b2b/steel-pipes searches
                        // "steel pipes" in "delhi". The object passed along marks the current tab
                        // as "b2b" and flags a b2b result.
                        JSONObject mReturnObj = new JSONObject();
                        try {
                            mReturnObj.put(HomeActivity.currentTabKey, "b2b");
                            mReturnObj.put("isB2BResult", true);
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                        city=params.get(0);
                        String search_word=params.get(params.size()-1).replace("-"," ");
                        search_word=search_word.replace("U 0026","&");
                        area="";
                        HomepageHelper.handleDeepLink(activity, "spcall", "b2b", search_word, "", "", "0", "0", city, "", "-1", "flt1", mReturnObj);
                    }

                }

            }catch (Exception e){

            }

        }else if(params!=null && (params.size()>1 && (params.get(params.size()-1)).equalsIgnoreCase(HomepageHelper.catalogueKeyword))){
            try{
                CatalogueFragment2 catalogueFragment=new CatalogueFragment2();
                catalogueFragment.setTabSearchHost(null);
                Bundle bundle = new Bundle();
                // The docid drops "_BZDET" and turns dashes into dots, so "12-34_BZDET" becomes
                // "12.34". replaceAll treats "-" as a plain character here.
                bundle.putString("docid", ((params.get(params.size() - 2)).replace("_BZDET", "")).replaceAll("-","."));
                if(query_pairs.get("catlgType")!=null && (query_pairs.get("catlgType")).trim().length()>0){
                    bundle.putString("CATALOGUE_TYPE",query_pairs.get("catlgType"));
                }else {
                    // The keyword forms default CATALOGUE_TYPE to "services" when the catlgType
                    // query value is blank or absent. The literal "catalogue" forms below set it
                    // only when it is given.
                    bundle.putString("CATALOGUE_TYPE","services");
                }


                VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());

            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(params!=null && (params.size()>1 && (params.get(params.size()-2)).equalsIgnoreCase(HomepageHelper.catalogueKeyword))){
            try{
                CatalogueFragment2 catalogueFragment=new CatalogueFragment2();
                catalogueFragment.setTabSearchHost(null);
                Bundle bundle = new Bundle();
                // With exactly two segments, size() - 3 is -1, so get throws. The catch prints it
                // and nothing opens.
                bundle.putString("docid", ((params.get(params.size() - 3)).replace("_BZDET", "")).replaceAll("-","."));
                bundle.putString("CATALOGUE_TAB",params.get(params.size()-1));
                if(query_pairs.get("catlgType")!=null && (query_pairs.get("catlgType")).trim().length()>0){
                    bundle.putString("CATALOGUE_TYPE",query_pairs.get("catlgType"));
                }else {
                    bundle.putString("CATALOGUE_TYPE","services");
                }
                VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());

            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(params!=null && (params.size()>1 && (params.get(params.size()-1)).equalsIgnoreCase("catalogue"))){
            try{
                CatalogueFragment2 catalogueFragment=new CatalogueFragment2();
                catalogueFragment.setTabSearchHost(null);
                Bundle bundle = new Bundle();
                bundle.putString("docid", ((params.get(params.size() - 2)).replace("_BZDET", "")).replaceAll("-","."));
                if(query_pairs.get("catlgType")!=null && (query_pairs.get("catlgType")).trim().length()>0){
                    bundle.putString("CATALOGUE_TYPE",query_pairs.get("catlgType"));
                }
                VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());

            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(params!=null && (params.size()>1 && (params.get(params.size()-2)).equalsIgnoreCase("catalogue"))){
            // This is the only catalogue form that carries playback fields. A CatalogueFragment2
            // already showing the same docid plays the video in place on the given tab instead of
            // opening a new screen.
            try{
                CatalogueFragment2 catalogueFragment=new CatalogueFragment2();
                catalogueFragment.setTabSearchHost(null);
                Bundle bundle = new Bundle();
                String docId=(params.get(params.size() - 3)).replace("_BZDET", "").replaceAll("-",".");
                bundle.putString("docid", docId);
                bundle.putString("CATALOGUE_TAB",params.get(params.size()-1));
                bundle.putBoolean("pip",mObject.optBoolean("pip",false));
                bundle.putString("videourl",mObject.optString("videourl", ""));
                bundle.putLong("seektime",mObject.optLong("seektime",0));
                if(query_pairs.get("catlgType")!=null && (query_pairs.get("catlgType")).trim().length()>0){
                    bundle.putString("CATALOGUE_TYPE",query_pairs.get("catlgType"));
                }
                if (playbackInfo != null) {
                    bundle.putParcelable("jd:more_videos:playback_info", playbackInfo);
                    Activity mAct = VectorApp.getInstance().getResumedActivity();
                    if (mAct != null) {
                        if (mAct instanceof HomeActivity && ((HomeActivity) mAct).getCurrentFragment()!=null && ((HomeActivity) mAct).getCurrentFragment() instanceof CatalogueFragment2) {
                            Fragment catalogueFragments = ((HomeActivity) mAct).getCurrentFragment();
                            if(catalogueFragments!=null && ((CatalogueFragment2)catalogueFragments).getDocId()!=null && docId.equalsIgnoreCase(((CatalogueFragment2)catalogueFragments).getDocId())){
                                // playVideo also gets the tab segment. Example:
                                // /x/12-34/catalogue/videos compares docid "12.34" and passes
                                // "videos".
                                if(!((CatalogueFragment2) catalogueFragments).playVideo(mObject.optString("videourl", ""),mObject.optLong("seektime",0),params.get(params.size()-1))){
                                    VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                                }
                            }else{
                                VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                            }
                        }else if (mAct instanceof DefaultSearchTabActivity && ((DefaultSearchTabActivity) mAct).getVisibleFragment()!=null && ((DefaultSearchTabActivity) mAct).getVisibleFragment() instanceof CatalogueFragment2) {
                            Fragment catalogueFragments = ((DefaultSearchTabActivity) mAct).getVisibleFragment();
                            if(catalogueFragments!=null && ((CatalogueFragment2)catalogueFragments).getDocId()!=null && docId.equalsIgnoreCase(((CatalogueFragment2)catalogueFragments).getDocId())){
                                if(!((CatalogueFragment2) catalogueFragments).playVideo(mObject.optString("videourl", ""),mObject.optLong("seektime",0),params.get(params.size()-1))){
                                    VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                                }
                            }else{
                                VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                            }
                        }else{
                            VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                        }
                    }else{
                        VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                    }
                }else {
                    VectorApp.getInstance().openFragmentActivity(activity, catalogueFragment, bundle, "catalogue_frg", new JSONObject());
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // Reached only when nothing above throws out of the method. An uncaught exception earlier,
        // such as one from a null mUri, leaves the reference set until the next call.
        activity=null;
    }

    /**
     * Writes the city and the area to two preference keys, using the passed Activity as the
     * context. The deep-link path passes an empty area, which overwrites any saved detected area.
     */
    public void saveLocation(Activity activity,String city,String area){

        SharedPrefs.putString2(activity, "jd_running_city", city);
        SharedPrefs.putString2(activity, "jd_detected_area",area);
    }
}

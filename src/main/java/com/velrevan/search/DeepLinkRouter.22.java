/*
 * Routes a search or autosuggest choice to the screen that shows it. The router fills Intent
 * extras, or a Bundle for the catalogue fragment, with city, area, pincode, coordinates, address
 * and filter data. It then starts the activity with a right-to-left slide. Location comes from the
 * AutoSuggestModel when it carries a city, otherwise from the stored user city, area and pincode
 * preferences. The route methods take the Activity as a parameter, while onLockEnable uses the
 * activity field instead. updateCartReference sends a tagged network request that is independent
 * of the routing paths.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.jdpayupi.JdPayActivity;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.MarketPlaceResultPage;
import com.velrevan.search.marketplace.MarketPlaceSellerResultPage;
import com.velrevan.search.marketplace.productdetail.MPProductDetailActivity;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.ondemandservice.SavedAddress;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.PrefUtil;

import e.c.b.n_2;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * onLockEnable is the listener callback handled in this class; it launches through the activity
 * field, not through a parameter, so that field has to hold a live Activity before the callback
 * fires.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {

    /**
     * Only onLockEnable reads this field; the route methods declare their own activity parameter,
     * which shadows it inside those methods.
     */
    private Activity activity;

    int count2;


    /**
     * These tags are public static and not final, so any code can reassign them, and every later
     * reader sees the new value.
     */
    public static String searchResultPageTag = "sfresultpage";
    public static String b2bCategoryFilterSection = "b2b_category_filter_sec";
    public static String b2bCatalogueProducts = "b2b_catalogue_products";
    /**
     * openFromPage passes this as the fragment tag to openFragmentScreen; it is written there as
     * DeepLinkRouter.catalogueFragment because a local variable of the same name shadows it.
     */
    public static String catalogueFragment = "catalogue_frg";
    public static String shopHomeTag2 = "shp_home";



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
            if(resultPageType==MarketPlaceAutoSuggest.CONSTANTS.getMarketPlaceResultType()) {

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
                        intentResult.putExtra("ADDRESS", new e.f.d.f_2().t(savedAddress));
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
                        intentResult.putExtra("ADDRESS", new e.f.d.f_2().t(savedAddress));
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
                            autoSuggestModel.setAddressdata(VectorApp.getInstance().formParams.k(jdPincoeInfo.optString("address", ""), SavedAddress.class));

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
                    && resultPageType == MarketPlaceAutoSuggest.CONSTANTS.getMarketPlaceResultType()) {

                    Intent intentMPPdp = new Intent(activity, MPProductDetailActivity.class);
                    intentMPPdp.putExtra("CITY", city);
                    intentMPPdp.putExtra("AREA", area);
                    intentMPPdp.putExtra("PINCODE", autoSuggestModel.getPincode());
                    if(autoSuggestModel.getAddressdata()!=null){
                        intentMPPdp.putExtra("ADDRESS",new e.f.d.f_2().t(autoSuggestModel.getAddressdata()));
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
                        bundle.putString("ADDRESS",new e.f.d.f_2().t(autoSuggestModel.getAddressdata()));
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
                else {   if(resultPageType==MarketPlaceAutoSuggest.CONSTANTS.getMarketPlaceResultType()) {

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
                        intentResult.putExtra("ADDRESS",new e.f.d.f_2().t(autoSuggestModel.getAddressdata()));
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
                        intentResult.putExtra("ADDRESS",new e.f.d.f_2().t(autoSuggestModel.getAddressdata()));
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

    public int count = 0;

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

            n_2<String> retryRequest = new e.c.b.w.p(1,
                    CREATE_CART_REF_BASE_URL, new e.c.b.p.b_2<String>() {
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
            }, new e.c.b.p.a() {
                @Override
                public void onErrorResponse(e.c.b.u error) {
                    // Errors are printed to the stack trace only; no retry or callback beyond the
                    // retry policy is set here.
                    error.printStackTrace();
                    error.getMessage();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws e.c.b.a {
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
                VectorApp.getInstance().getRequestQueue().e().clear();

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
                    intent.putExtra(JdPayActivity.helper.getIntentExtraKey(), upiIdValue);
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


}

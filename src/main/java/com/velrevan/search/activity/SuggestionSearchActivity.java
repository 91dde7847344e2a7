/*
 * Runs a search screen: the user types a query, suggestions arrive from a remote endpoint, recent
 * picks are listed, and a chosen item is saved to history and handed back to the calling screen or
 * to a new map screen. Typing goes to SearchTextWatcher, which debounces and then calls
 * fetchSuggestions. The parsed MapNavModel list is shown in a ResultHost fragment, and clicks come
 * back through onResultClick. Intent extras pick the mode: fromSupplierResultPage selects the
 * supplier endpoint and its own history key, while the FROM_PELDELIA_* flags and FROM_PELDELIA_CASE
 * (caseType) decide how a pick is returned. recentSearches, suggestionResults, cityName/areaName
 * and awaitingLocation are shared by these paths.
 */
package com.velrevan.search.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.eraserMap.ResultAdapter;
import com.velrevan.search.eraserMap.ResultHost;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.MapNavModel;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Query changes arrive through the SearchView listener, item picks through ResultClickListener,
 * and ActionListener supplies onSubmit and onCancel, which finish a location-detection round. This
 * activity is passed as the callback to LocationHelper.
 */
public class SuggestionSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, ResultHost.ResultClickListener, ActionListener {
    /**
     * Panel holding the recent-search list. It is visible only while history has at least one
     * non-blank entry and the input box is empty.
     */
    RelativeLayout recentLayout;
    ImageView searchIcon = null;
    FragmentManager fragmentManager;
    private Context context;
    Activity activity;
    private RelativeLayout detectLocationLayout;
    private Dialog loader;
    private AlertDialogHelper toaster = new AlertDialogHelper();
    /**
     * Set from the CITY and AREA extras in onCreate and refilled from the stored user city and
     * area when blank. Used as the first fallback for CITY and AREA when a picked result does not
     * supply them.
     */
    private String cityName = "";
    private String areaName = "";
    AppCompatMultiAutoCompleteTextView searchInput3;

    /**
     * Raw history entries, split from one stored string on the separator "RECENTSEARCH", newest
     * first. Set to null after the history is cleared, which keeps the panel hidden.
     */
    String[] recentSearches;

    AppCompatImageView clearQueryIcon;
    /**
     * Holds a back-reference to this activity and writes its fields (recentLayout, searchTimer,
     * icons) directly.
     */
    private TextWatcher queryWatcher = new SearchTextWatcher(this);
    /**
     * Replaced by the watcher on every qualifying keystroke. A cancelled java.util.Timer cannot
     * schedule again, so a fresh instance is needed each time.
     */
    Timer searchTimer = new Timer();

    private TextView clearRecentButton;
    private TextView locationText;
    /**
     * Read by onSubmit only while awaitingLocation is true, to launch the map result page once
     * location detection finishes.
     */
    public MapNavModel selectedResult;


    /**
     * Used by both back paths. Only a FROM_PELDELIA_FROM caller gets RESULT_OK with ZOOM_TO_MYLOC
     * and the given coordinates. Any other caller gets the default RESULT_CANCELED because no
     * result is set before finish.
     */
    private void finishWithLocation(Double lt, Double lg) {

        if(getIntent().getBooleanExtra("FROM_PELDELIA_FROM",false)) {
            Intent i = new Intent();
            i.putExtra("searchResFrom", true);
            i.putExtra("ZOOM_TO_MYLOC", true);
            i.putExtra("userLat", lt);
            i.putExtra("userLon", lg);
            AppHelper.hideKeyboard(activity);
            setResult(Activity.RESULT_OK, i);
        }
        finish();
    }

    /**
     * Returns the search JSON as a string under "jsonobject" with result code 99. The caller must
     * parse it back with JSONObject.
     */
    public void finishWithCategoryResult(JSONObject postjson,String from) {
        HomepageUtils.hideKeyboardDelayed(this);
            Intent i = new Intent(activity, MainActivity.class);
            i.putExtra("jsonobject", postjson.toString());
            i.putExtra("search", true);
            AppHelper.hideKeyboard(this);
            setResult(99, i);
            overridePendingTransition(R.anim.hold, R.anim.no_anim);
            finish();
    }

    /**
     * Same as finishWithCategoryResult, but also sets fromSupplierResultPage on the result Intent
     * so the receiver can tell which flow produced it.
     */
    public void finishWithSupplierResult(JSONObject postjsonsuppliers, String from) {
        HomepageUtils.hideKeyboardDelayed(this);
        Intent i = new Intent(activity, MainActivity.class);
        i.putExtra("jsonobject", postjsonsuppliers.toString());
        i.putExtra("search", true);
        i.putExtra("fromSupplierResultPage", true);
        AppHelper.hideKeyboard(this);
        setResult(99, i);
        overridePendingTransition(R.anim.hold, R.anim.no_anim);
        finish();
    }
    /**
     * Replaced with a new list on every successful response. The keyboard GO action acts on index
     * 0 of whatever list is current.
     */
    ArrayList<MapNavModel> suggestionResults = new ArrayList<MapNavModel>();

    /**
     * Saves the pick to history first, then routes it. Supplier mode, caseType "msrch" and every
     * other case each have their own branch. Within a branch, optType "1" builds a category-search
     * JSON, "9" opens map navigation, and "2" or anything else goes to openDetailOrMap.
     */
    @Override
    public void onResultClick(MapNavModel res, boolean isGeoCded) throws JSONException {

        // The history key depends on the mode, so supplier history and map history never mix.
        if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
            saveSupplierRecentSearch(res);
        }
        else{
            saveRecentSearch(res);
        }

        if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
            if (res.getOptType().equals("1")) {
                JSONObject postjsonsuppliers = new JSONObject();
                boolean isInsearch;
                // Decides whether the result's own city and area are trusted. With isGeoCded true
                // and SEARCH "cafes", isInsearch is false and the fallbacks below are used. With
                // SEARCH "cafes-in-midtown", or isGeoCded false, isInsearch is true and the
                // result's city and area are kept.
                if (isGeoCded && !res.getSearch().contains("-in-"))
                    isInsearch = false;
                else
                    isInsearch = true;
                // CITY requires a non-blank city on the result. Otherwise the order is cityName,
                // then the CITY extra, then the stored jd_user_city.
                if(res.getCity()!=null && res.getCity().trim().length()>0 && isInsearch){
                    postjsonsuppliers.put("CITY", res.getCity());
                }
                else{
                    if(cityName!=null && cityName.length()>0)
                        postjsonsuppliers.put("CITY", cityName);
                    else if(getIntent()!=null && getIntent().getStringExtra("CITY").trim().length()>0 ){
                        postjsonsuppliers.put("CITY", getIntent().getStringExtra("CITY"));
                    }
                    else
                        postjsonsuppliers.put("CITY", PrefUtil.getString2(this, "jd_user_city"));
                }

                // AREA only requires a non-null area, so an empty area string on the result is
                // still taken as is.
                if(res.getArea()!=null && isInsearch){
                    postjsonsuppliers.put("AREA", res.getArea());
                }
                else{
                    if(areaName!=null && areaName.length()>0)
                        postjsonsuppliers.put("AREA", areaName);
                    else if(getIntent()!=null && getIntent().getStringExtra("AREA")!=null && getIntent().getStringExtra("AREA").trim().length()>0 ){
                        postjsonsuppliers.put("AREA", getIntent().getStringExtra("AREA"));
                    }
                    else
                        postjsonsuppliers.put("AREA", PrefUtil.getString2(this, "jd_user_area"));
                }
                postjsonsuppliers.put("CATID", res.getCategoryId());
                postjsonsuppliers.put("SEARCH", res.getSearch());
                postjsonsuppliers.put("N_CATID", res.getNCatId());
                postjsonsuppliers.put("AREA_FLOW_TYPE", "");
                postjsonsuppliers.put("SEARCH_FLOW_TYPE", "");
                postjsonsuppliers.put("OPT_TYPE", res.getOptType());
                postjsonsuppliers.put("MAP_TYPE", true);
                // The result-page URL is sent only when non-blank, so the receiver sees the key
                // only when there is a value.
                if(res.getResultPageJdmUrl()!=null && res.getResultPageJdmUrl().trim().length()>0){
                    postjsonsuppliers.put("resultpagejdmurl",res.getResultPageJdmUrl());
                }
                finishWithSupplierResult(postjsonsuppliers,"cattomap");
            }
            else if(res.getOptType().equals("2")){
                openDetailOrMap(res);
            }
            else if(res.getOptType().equals("9")){
                openMapNavigation(res);
            }
            else{
                openDetailOrMap(res);
            }
        }
        else {
            // msrch routing. Unlike the supplier branch, its plain category JSON also carries
            // SPCALL, STYPE and FRM_DETAILS_PAGE=false.
            if (caseType != null && caseType.equals("msrch")) {
                if (res.getOptType().equals("1")) {
                    if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
                        JSONObject postjsonsuppliers = new JSONObject();
                        boolean isInsearch;
                        if (isGeoCded && !res.getSearch().contains("-in-"))
                            isInsearch = false;
                        else
                            isInsearch = true;
                        if(res.getCity()!=null && res.getCity().trim().length()>0 && isInsearch){
                            postjsonsuppliers.put("CITY", res.getCity());
                        }
                        else{
                            if(cityName!=null && cityName.length()>0)
                                postjsonsuppliers.put("CITY", cityName);
                            else if(getIntent()!=null && getIntent().getStringExtra("CITY").trim().length()>0 ){
                                postjsonsuppliers.put("CITY", getIntent().getStringExtra("CITY"));
                            }
                            else
                                postjsonsuppliers.put("CITY", PrefUtil.getString2(this, "jd_user_city"));
                        }

                        if(res.getArea()!=null && isInsearch){
                            postjsonsuppliers.put("AREA", res.getArea());
                        }
                        else{
                            if(areaName!=null && areaName.length()>0)
                                postjsonsuppliers.put("AREA", areaName);
                            else if(getIntent()!=null && getIntent().getStringExtra("CITY").trim().length()>0 ){
                                postjsonsuppliers.put("AREA", getIntent().getStringExtra("AREA"));
                            }
                            else
                                postjsonsuppliers.put("AREA", PrefUtil.getString2(this, "jd_user_area"));
                        }
                        postjsonsuppliers.put("CATID", res.getCategoryId());
                        postjsonsuppliers.put("SEARCH", res.getSearch());
                        postjsonsuppliers.put("N_CATID", res.getNCatId());
                        postjsonsuppliers.put("AREA_FLOW_TYPE", "");
                        postjsonsuppliers.put("SEARCH_FLOW_TYPE", "");
                        postjsonsuppliers.put("OPT_TYPE", res.getOptType());
                        postjsonsuppliers.put("MAP_TYPE", true);
                        if(res.getResultPageJdmUrl()!=null && res.getResultPageJdmUrl().trim().length()>0){
                            postjsonsuppliers.put("resultpagejdmurl",res.getResultPageJdmUrl());
                        }
                        postjsonsuppliers.put("fromSupplierResultPage",true);
                        finishWithCategoryResult(postjsonsuppliers,"cattomap");
                    }
                    else{
                        // Fallbacks here skip the intent extras: the result's value, then cityName
                        // or areaName, then the stored user city or area.
                        JSONObject postjson = new JSONObject();
                        boolean isInsearch;
                        if (isGeoCded && !res.getSearch().contains("-in-"))
                            isInsearch = false;
                        else
                            isInsearch = true;
                        if(res.getCity()!=null && res.getCity().trim().length()>0 && isInsearch){
                            postjson.put("CITY", res.getCity());
                        }
                        else{
                            if(cityName!=null && cityName.length()>0)
                                postjson.put("CITY", cityName);
                            else
                                postjson.put("CITY", PrefUtil.getString2(this, "jd_user_city"));
                        }
                        if(res.getArea()!=null && isInsearch){
                            postjson.put("AREA", res.getArea());
                        }
                        else{
                            if(areaName!=null && areaName.length()>0)
                                postjson.put("AREA", areaName);
                            else
                                postjson.put("AREA", PrefUtil.getString2(this, "jd_user_area"));
                        }
                        postjson.put("SPCALL", "spcall");
                        postjson.put("STYPE", "category_list");
                        postjson.put("CATID", res.getCategoryId());
                        postjson.put("SEARCH", res.getSearch());
                        postjson.put("N_CATID", res.getNCatId());
                        postjson.put("AREA_FLOW_TYPE", "");
                        postjson.put("SEARCH_FLOW_TYPE", "");
                        postjson.put("OPT_TYPE", res.getOptType());
                        postjson.put("MAP_TYPE", true);
                        postjson.put("FRM_DETAILS_PAGE", false);
                        finishWithCategoryResult(postjson,"cattomap");
                    }
                } else if (res.getOptType().equals("2")) {
                    openDetailOrMap(res);
                }
                else if(res.getOptType().equals("9"))
                    openMapNavigation(res);
                else
                    openDetailOrMap(res);
            }
            else{
                // Default routing for callers that are neither supplier nor msrch. Any exception,
                // such as a non-numeric lat or lng in parseDouble, is swallowed, and the screen
                // simply stays open.
                try {
                    // optType "1" starts MainActivity directly instead of returning a result. It
                    // uses the result's own city and area with no fallback.
                    if (res.getOptType().equals("1")) {
                        JSONObject postjson = new JSONObject();
                        postjson.put("CITY", res.getCity());
                        postjson.put("AREA", res.getArea());
                        postjson.put("SPCALL", "spcall");
                        postjson.put("STYPE", "category_list");
                        postjson.put("CATID", res.getCategoryId());
                        postjson.put("SEARCH", res.getSearch());
                        postjson.put("N_CATID", res.getNCatId());
                        postjson.put("AREA_FLOW_TYPE", "");
                        postjson.put("SEARCH_FLOW_TYPE", "");
                        postjson.put("OPT_TYPE", res.getOptType());
                        postjson.put("MAP_TYPE", true);
                        postjson.put("FRM_DETAILS_PAGE", false);
                        Intent i = new Intent(activity, MainActivity.class);
                        this.overridePendingTransition(R.anim.hold, R.anim.no_anim);
                        i.putExtra("jsonobject", postjson.toString());
                        i.putExtra("search", true);
                        startActivity(i);
                        finish();
                    } else if(getIntent().getBooleanExtra("FROM_PELDELIA_TO",false)) {
                        Intent i = new Intent();
                        i.putExtra("mapnavmodel", res);
                        i.putExtra("objecttype", 2);
                        i.putExtra("userLat", getIntent().getDoubleExtra("userLat", 0));
                        i.putExtra("userLon", getIntent().getDoubleExtra("userLon", 0));
                        i.putExtra("destLat", Double.parseDouble(res.getLat()));
                        i.putExtra("destLon", Double.parseDouble(res.getLng()));
                        i.putExtra("destName", res.getName());
                        AppHelper.hideKeyboard(this);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                    else if(getIntent().getBooleanExtra("FROM_PELDELIA_INTERMEDIATE",false)){
                        Intent i = new Intent();
                        i.putExtra("objecttype", 2);
                        i.putExtra("destName", res.getName());
                        i.putExtra("destLat", res.getLat());
                        i.putExtra("lat", res.getLat());
                        i.putExtra("destLon", res.getLng());
                        AppHelper.hideKeyboard(this);
                        setResult(Activity.RESULT_OK, i);
                        finish();
                    }
                    else if(getIntent().getBooleanExtra("FROM_PELDELIA_FROM",false)) {
                        // Uses the raw coordinate fields rather than getLat and getLng.
                        // finishWithDestination acts only for FROM_PELDELIA_FROM, which this branch
                        // already guarantees.
                        finishWithDestination(Double.parseDouble(res.getRawLat()), Double.parseDouble(res.getRawLng()), res, false);
                    }
                    else {
                        openMapNavigation(res);
                    }
                } catch (Exception ex) {

                }
            }
        }
    }



    /**
     * Rebuilds the map history with the clicked item's key first, followed by older entries that
     * are neither the same string nor the same search. Every entry ends with the separator.
     * Example: the history holds A and B, and the click C matches B in isSameSearch, so the stored
     * value becomes "C", sep, "A", sep.
     */
    private void saveRecentSearch(MapNavModel res) {
        StringBuilder sbuilder = new StringBuilder();
        sbuilder.append(res.getKey()).append("RECENTSEARCH");
        Gson jpres = new Gson();
        if(recentSearches!=null)
            for (String recentSearch : recentSearches) {
                MapNavModel root = jpres.fromJson(recentSearch, MapNavModel.class);
                // Both checks are needed. The string test catches an exact repeat, and
                // isSameSearch catches the same search stored with a different raw string.
                if (!recentSearch.equals(res.getKey()))
                    if (!isSameSearch(res, root)) {
                        sbuilder.append(recentSearch).append("RECENTSEARCH");
                    }
            }
        PrefUtil.putString2(this, PrefUtil.recentSearchMapKey, sbuilder.toString());

    }

    /**
     * Same rebuild as saveRecentSearch, but it writes to the supplier history key.
     */
    private void saveSupplierRecentSearch(MapNavModel res) {
        StringBuilder sbuildersuppliers = new StringBuilder();
        sbuildersuppliers.append(res.getKey()).append("RECENTSEARCH");
        Gson jpres = new Gson();
        if(recentSearches!=null)
            for (String recentSearch : recentSearches) {
                MapNavModel root = jpres.fromJson(recentSearch, MapNavModel.class);
                if (!recentSearch.equals(res.getKey()))
                    if (!isSameSearch(res, root)) {
                        sbuildersuppliers.append(recentSearch).append("RECENTSEARCH");
                    }
            }
        PrefUtil.putString2(this, PrefUtil.recentSearchJdMartMapKey, sbuildersuppliers.toString());

    }

    /**
     * Returns result code 1234 with the model, both coordinate pairs and the result's area.
     * parseDouble throws if lat or lng is null or not numeric.
     */
    private void openMapNavigation(MapNavModel res) {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("mapnavmodel", res);
        i.putExtra("objecttype", 2);
        i.putExtra("userLat", getIntent().getDoubleExtra("userLat", 0));
        i.putExtra("userLon", getIntent().getDoubleExtra("userLon", 0));
        i.putExtra("destLat", Double.parseDouble(res.getLat()));
        i.putExtra("destLon", Double.parseDouble(res.getLng()));
        i.putExtra("destName", res.getName());
        i.putExtra("PELDELIA_AREA", res.getArea());
        AppHelper.hideKeyboard(this);
        setResult(1234, i);
        overridePendingTransition(R.anim.hold, R.anim.no_anim);
        finish();
    }

    /**
     * Fills blank cityName or areaName from the stored user values, which changes the fallbacks
     * used later, then shows "area,city". Example: "Riverside" and "Springfield" give
     * "Riverside,Springfield" (21 chars), shown whole. A 30-char label becomes its first 22 chars
     * plus "...", so 25 chars. If both are empty, the text view is left untouched.
     */
    private void updateLocationLabel() {
        String label = "";
        if (cityName == null || cityName.trim().length() <= 0)
            cityName = PrefUtil.getString2(this, "jd_user_city");
        if (areaName == null || areaName.trim().length() <= 0)
            areaName = PrefUtil.getString2(this, "jd_user_area");
        if (areaName != null && areaName.length() > 0) label += (areaName + ",");
        if (cityName != null && cityName.length() > 0) label += (cityName);
        if (label.length() > 0) {
            if(label.length() > 25) {
                label = label.substring(0, 22) + "...";
            }
            locationText.setText(label);
        }
    }
    /**
     * Click handler of the clear-history button. It only delegates to clearRecentSearches.
     */
    private void openCallScreen(View view) {
        clearRecentSearches();
    }
    /**
     * Empties the history key for the current mode, hides the panel, and nulls recentSearches so
     * the watcher keeps the panel hidden when the box is emptied.
     */
    private void clearRecentSearches() {

        if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
            PrefUtil.putString2(this, PrefUtil.recentSearchJdMartMapKey, "");
            recentLayout.setVisibility(View.GONE);
            recentSearches = null;
        }
        else{
            PrefUtil.putString2(this, PrefUtil.recentSearchMapKey, "");
            recentLayout.setVisibility(View.GONE);
            recentSearches = null;
        }

    }
    /**
     * Copies a picked result's city, area and state into the running-location prefs. optType "2"
     * is skipped. A new city (case-insensitive compare) writes city, area and state, sets
     * JD_CITY_AREA_DETECED_SELECTED to 1 and posts the full city update. The same city with a
     * non-empty area writes the area, sets the flag only when the area changed, and posts the
     * no-feed update. A null city or area throws on trim and is swallowed, so nothing is written.
     */
    private void updateRunningLocation(MapNavModel cmres) {
        try {
            String optType = cmres.getOptType();
            String city = cmres.getCity().trim();
            String area = cmres.getArea().trim();
            String state = cmres.getState();

            if(state!=null)
                state.trim().length();
            // Results with optType "2" leave the running location unchanged.
            if (!optType.equals("2")) {
                if (city != null && !city.isEmpty()) {
                    if (!city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))) {
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                        if (state != null && state.trim().length() > 0)
                            PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                        String ar = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
                        notifyCityUpdate();

                    } else {
                        if (area != null && !area.isEmpty()) {
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);

                            if (!area.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                if (city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))) {
                                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                }

                            }

                            if (state != null && state.trim().length() > 0)
                                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                            String ar = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
                            notifyCityUpdateNoFeed();
                        }
                        else if (city.equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"))){
                            if (area != null && !area.isEmpty()){
                                if (!area.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                        notifyCityUpdateNoFeed();
                                }
                                if (state != null && state.trim().length() > 0)
                                    PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                                String ar = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area");
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads history for the current mode, toggles the panel, and parses each non-blank entry with
     * Gson, keeping the raw string on the model. In msrch mode every entry is kept; otherwise only
     * entries without an N_CATID are kept. Supplier entries are normalized the same way as fetched
     * suggestions. The adapter is created only when the list has none yet.
     */
    private void loadRecentSearches() {

        if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
            String recentSearchHistory = PrefUtil.getPrefs(this).getString(PrefUtil.recentSearchJdMartMapKey, "");
            // split drops trailing empty strings, so a stored "X" plus separator yields one
            // element. An empty pref yields a single "" element, which is why the check below
            // treats [""] as empty.
            recentSearches = recentSearchHistory.split("RECENTSEARCH");

            if (recentSearches != null && recentSearches.length > 0) {
                if(recentSearches.length == 1 && recentSearches[0].trim().length() == 0)
                    recentLayout.setVisibility(View.GONE);
                else
                    recentLayout.setVisibility(View.VISIBLE);
            } else {
                recentLayout.setVisibility(View.GONE);
            }

            Gson jpres = new Gson();
            ArrayList<MapNavModel> data = new ArrayList<>();

            for(String rs:recentSearches) {
                if (rs.trim().length() > 0) {
                    MapNavModel root = jpres.fromJson(rs, MapNavModel.class);
                    root.setRaw(rs);
                    // caseType must already be set, which is why onCreate assigns it before
                    // calling this method.
                    if("msrch".equals(caseType) || root.getNCatId()==null || root.getNCatId().length()<=0){
                        data.add(root);
                        // Supplier payloads may lack name, search, lat or lng. Name and search
                        // fall back to the title, lat to the raw lat, and lng to the raw lng if
                        // non-blank, otherwise to the fallback lng.
                        if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
                            if(root.getName() == null)
                                root.setName(root.getTitle());
                            if(root.getSearch()==null)
                                root.setSearch(root.getTitle());
                            if(root.getLat()==null)
                                root.setLat(root.getRawLat());
                            if(root.getLng()==null){
                                if(root.getRawLng()!=null && root.getRawLng().trim().length()>0)
                                    root.setLng(root.getRawLng());
                                else
                                    root.setLng(root.getFallbackLng());
                            }
                        }
                    }
                }
            }

            RecyclerView ls = (RecyclerView) findViewById(R.id.recesarch);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ls.setLayoutManager(layoutManager);
            // With no usable entries the RecyclerView is left as it was.
            if(data.size() > 0) {
                if (ls.getAdapter() != null) {
                    ls.getAdapter().notifyDataSetChanged();
                }else {
                    ls.setAdapter(new ResultAdapter(null, data, this, true, caseType));
                }
            }
        }
        else{
            // Same flow as the supplier branch, but it reads the map history key.
            String recentSearchHistory = PrefUtil.getPrefs(this).getString(PrefUtil.recentSearchMapKey, "");
            recentSearches = recentSearchHistory.split("RECENTSEARCH");

            if (recentSearches != null && recentSearches.length > 0) {
                if(recentSearches.length == 1 && recentSearches[0].trim().length() == 0)
                    recentLayout.setVisibility(View.GONE);
                else
                    recentLayout.setVisibility(View.VISIBLE);
            } else {
                recentLayout.setVisibility(View.GONE);
            }

            Gson jpres = new Gson();
            ArrayList<MapNavModel> data = new ArrayList<>();

            for(String rs:recentSearches) {
                if (rs.trim().length() > 0) {
                    MapNavModel root = jpres.fromJson(rs, MapNavModel.class);
                    root.setRaw(rs);
                    if("msrch".equals(caseType) || root.getNCatId()==null || root.getNCatId().length()<=0){
                        data.add(root);
                        if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
                            if(root.getName() == null)
                                root.setName(root.getTitle());
                            if(root.getSearch()==null)
                                root.setSearch(root.getTitle());
                            if(root.getLat()==null)
                                root.setLat(root.getRawLat());
                            if(root.getLng()==null){
                                if(root.getRawLng()!=null && root.getRawLng().trim().length()>0)
                                    root.setLng(root.getRawLng());
                                else
                                    root.setLng(root.getFallbackLng());
                            }
                        }
                    }
                }
            }

            RecyclerView ls = (RecyclerView) findViewById(R.id.recesarch);

            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ls.setLayoutManager(layoutManager);
            if(data.size() > 0) {
                if (ls.getAdapter() != null) {
                    ls.getAdapter().notifyDataSetChanged();
                }else {
                    ls.setAdapter(new ResultAdapter(null, data, this, true, caseType));
                }
            }
        }

    }

    /**
     * Two searches match when optType is equal and N_CATID and CATID agree wherever both sides
     * have them. Example: both optType "1", res CATID "10", root CATID null gives true. Any
     * exception, such as a null root from an unparsable entry or a null optType, gives false, so
     * that entry is kept in history.
     */
    private boolean isSameSearch(MapNavModel res, MapNavModel root) {
        try {
            if (!res.getOptType().equals(root.getOptType()))
                return false;

            if (res.getNCatId() != null && root.getNCatId() != null)
                if (!res.getNCatId().equals(root.getNCatId())) {
                    return false;
                }

            if (res.getCategoryId() != null && root.getCategoryId() != null)
                if (!res.getCategoryId().equals(root.getCategoryId())) {
                    return false;
                }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Posts {cityupdated, city, area} from the running-location prefs to the bus held by
     * HomeActivity. It registers before posting and unregisters after. Nothing happens when the
     * bus is null, and errors are ignored.
     */
    private void notifyCityUpdate() {

            try {
                Bus bus = HomeActivity.dataHelper;
                if (bus != null) {
                    bus.register(this);
                    JSONObject o = new JSONObject();
                    o.put("cityupdated", true);
                    o.put("city", PrefUtil.getStringDefault(this, "jd_running_city", ""));
                    o.put("area", PrefUtil.getStringDefault(this, "jd_running_area", ""));
                    HomeActivity.dataHelper.post(o);
                    HomeActivity.dataHelper.unregister(this);
                }
            } catch (Exception ic) {
            }

    }
    /**
     * Same post as notifyCityUpdate, with an extra nofeed=true flag so receivers can tell the
     * area-only update apart.
     */
    private void notifyCityUpdateNoFeed() {

        try {
            Bus bus = HomeActivity.dataHelper;
            if (bus != null) {
                bus.register(this);
                JSONObject o = new JSONObject();
                o.put("cityupdated", true);
                o.put("nofeed", true);
                o.put("city", PrefUtil.getStringDefault(this, "jd_running_city", ""));
                o.put("area", PrefUtil.getStringDefault(this, "jd_running_area", ""));
                HomeActivity.dataHelper.post(o);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception ic) {
        }

    }

    /**
     * Shows the loader only when it exists and is not already showing. Any failure, such as a
     * window error, is ignored.
     */
    public void showProgress2() {
        try {
            if (loader != null && !loader.isShowing()) {
                loader.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Taken from the FROM_PELDELIA_CASE extra. "msrch" selects msrch routing and history filtering,
     * and the same extra is sent as the case parameter of the map query.
     */
    private String caseType = "";

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context in the locale stored under user_lang (default "en") before
        // resources are read, so every string on this screen uses that language.
        super.attachBaseContext(LocaleHelper.wrapWithSavedLanguage(base,PrefUtil.getStringDefault(base,"user_lang", "en")));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Check which request we're responding to
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.please_wait_while_we_detect_ur_loc), Toast.LENGTH_SHORT).show();
                    showProgress2();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LocationHelper.getInstance().startLocationDetection(SuggestionSearchActivity.this,SuggestionSearchActivity.this);
                        }
                    }, 1000);
                } catch (Exception ex) {
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.cancelled_auto_detect_loc), Toast.LENGTH_SHORT).show();
                    VectorApp.getInstance().setActive(false);
                } catch (Exception ex) {

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back press skips super. finishWithLocation finishes the activity and, for
        // FROM_PELDELIA_FROM callers, returns the caller's own coordinates.
        finishWithLocation(getIntent().getDoubleExtra("userLat", 0), getIntent().getDoubleExtra("userLon", 0));
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the view's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Unlike the text watcher, this path fetches on every change with no debounce or minimum
        // length.
        fetchSuggestions(newText);

        return false;
    }

    /**
     * When true, the next onSubmit opens the map result page for selectedResult instead of
     * returning a detected location. onSubmit and onCancel both reset it.
     */
    boolean awaitingLocation=false;

    @Override
    public void onSubmit(String modelkey, String readableName, String name, String city, String area) {
        hideProgress2();
        if (awaitingLocation) {
            awaitingLocation = false;
            // A blank area on the selected result falls back to the running area pref, which is
            // read before updateRunningLocation may overwrite it.
            String ar = selectedResult.getArea();
            if (ar == null || ar.trim().length() == 0)
                ar = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", "");
            updateRunningLocation(selectedResult);

            DeepLinkRouter.launchMapResultPage(VectorApp.getInstance(), "spcall", "category_list", selectedResult.getSearch(), selectedResult.getCategoryId(), selectedResult.getNCatId(), "", "", selectedResult.getCity(), ar, selectedResult.getOptType());
        }
        else if (readableName != null && readableName.trim().length() > 0) {

            MapNavModel res = new MapNavModel();
            res.setLat(String.valueOf(VectorApp.getInstance().getLatitude2()));
            res.setLng(String.valueOf(VectorApp.getInstance().getLongitude2()));
            res.setName(readableName);
            finishWithDestination(VectorApp.getInstance().getLatitude2(), VectorApp.getInstance().getLongitude2(), res, true);
        }
    }

    @Override
    public void onCancel() {
        hideProgress2();
        awaitingLocation=false;
    }

    /**
     * A result with non-blank lat and lng returns code 99 with detail extras, passing the category
     * id as DOC_ID. Without coordinates, only supplier mode with optType "4" does anything, by
     * opening the catalogue fragment. Every other case leaves the screen open.
     */
    public void openDetailOrMap(MapNavModel res) {

        String next = "here map click data3 "+res;
        if (res.getLat() != null && res.getLat().trim().length() > 0 && res.getLng() != null && res.getLng().trim().length() > 0) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("mapnavmodel", res);
            i.putExtra("objecttype", 2);
            i.putExtra("userLat", getIntent().getDoubleExtra("userLat", 0));
            i.putExtra("userLon", getIntent().getDoubleExtra("userLon", 0));
            i.putExtra("destLat", Double.parseDouble(res.getLat()));
            i.putExtra("destLon", Double.parseDouble(res.getLng()));
            i.putExtra("destName", res.getName());
            i.putExtra("DOC_ID", res.getCategoryId());
            i.putExtra("searchResTo", true);
            i.putExtra("FRM_DETAILS_PAGE", true);

            AppHelper.hideKeyboard(this);
            setResult(99, i);
            overridePendingTransition(R.anim.hold, R.anim.no_anim);
            finish();

        }else{
            if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
                if(res.getOptType().equals("4")) {
                    CatalogueFragment2 fr = new CatalogueFragment2();
                    Bundle args = new Bundle();
                    // Catalogue CITY follows the same order as elsewhere: cityName, then the CITY
                    // extra, then the stored user city.
                    if(cityName!=null && cityName.length()>0){
                        args.putString("CITY", cityName);
                    }
                    else if(getIntent()!=null && getIntent().getStringExtra("CITY").trim().length()>0 ){
                        args.putString("CITY", getIntent().getStringExtra("CITY"));
                    }
                    else
                        args.putString("CITY", PrefUtil.getString2(this, "jd_user_city"));
                    // AREA is passed as areaName with no fallback, so it may be empty or null.
                    args.putString("AREA", areaName);
                    args.putString("docid", res.getCategoryId());
                    args.putString("name", res.getSearch());
                    JSONObject o = new JSONObject();
                    VectorApp.getInstance().openFragmentScreen(this, fr, args, DeepLinkRouter.catalogueFragment, o);
                }
            }
        }

    }

    /**
     * Builds a GET URL from the encoded query. Supplier mode uses the autosuggest endpoint with
     * city from the CITY extra, otherwise the stored user city, plus the b2b_search case flags.
     * Map mode uses the map endpoint with the stored user city and area and the FROM_PELDELIA_CASE
     * extra as case. The request is queued under the tag "map_query_search".
     */
    final void fetchSuggestions(String text) {
        try {
            StringBuilder urlBuilder = new StringBuilder();
            if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
                urlBuilder.append("https://win.search-api.example/01may2020/autosuggest.php?");
                if (getIntent() != null && getIntent().getStringExtra("CITY") != null && getIntent().getStringExtra("CITY").trim().length() > 0) {
                    urlBuilder.append("city=" + Uri.encode(getIntent().getStringExtra("CITY")));
                } else {
                    urlBuilder.append("city=" + Uri.encode(PrefUtil.getString2(context, "jd_user_city")));
                }
                urlBuilder.append("&" + "type=auto_both");
                urlBuilder.append("&" + "search=")
                        .append(Uri.encode(text));
                urlBuilder.append("&" + "case=b2b_search");
                urlBuilder.append("&" + "wap=1");
                urlBuilder.append("&" + "supplier=1");
            }
            else{
                urlBuilder.append("https://win.search-api.example/21may2018/map_nav.php?");
                urlBuilder.append("city=" + Uri.encode(PrefUtil.getString2(context, "jd_user_city")));
                urlBuilder.append("&" + "area=")
                        .append(Uri.encode(PrefUtil.getString2(context, "jd_user_area")));
                urlBuilder.append("&" + "search=")
                        .append(Uri.encode(text));
                urlBuilder.append("&" + "case=")
                        .append(getIntent().getStringExtra("FROM_PELDELIA_CASE"));
            }

            // Shared query parameters from HomepageUtils are appended after the mode-specific
            // ones.
            HomepageUtils.appendQueryParams(urlBuilder);

            // Method 0 is GET. A null body means the query travels only in the URL.
            Request<JSONObject> postRequest = new JsonObjectRequest(0, urlBuilder.toString(), null, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject responseObject) {

                    // Results are applied only if the "results" array exists and the box still
                    // holds non-blank text. A reply that lands after the user cleared the box
                    // therefore falls through to the empty-list branch below.
                    if (responseObject.has("results") && responseObject.optJSONArray("results") != null && searchInput3.getText()!=null && searchInput3.getText().toString().trim().length()>0 ) {

                        JSONArray dta = responseObject.optJSONArray("results");
                        Gson jpres = new Gson();
                        suggestionResults = new ArrayList<MapNavModel>();
                        for (int i = 0; i < dta.length(); i++) {
                            JSONObject obj = dta.optJSONObject(i);
                            MapNavModel md = jpres.fromJson(obj.toString(), MapNavModel.class);

                            if(getIntent().getBooleanExtra("fromSupplierResultPage",false)){
                                if(md.getName() == null)
                                    md.setName(md.getTitle());
                                if(md.getSearch()==null)
                                    md.setSearch(md.getTitle());
                                if(md.getLat()==null)
                                    md.setLat(md.getRawLat());
                                if(md.getLng()==null){
                                    if(md.getRawLng()!=null && md.getRawLng().trim().length()>0)
                                        md.setLng(md.getRawLng());
                                    else
                                        md.setLng(md.getFallbackLng());
                                }
                            }
                            md.setRaw(obj.toString());
                            // add(i, md) appends in order, since i always equals the current size
                            // of the new list.
                            suggestionResults.add(i,md);
                        }
                        try {
                            ((SuggestionSearchActivity) activity).hideProgress3();
                            // Each response builds a new ResultHost (mode 2). It is added if
                            // frm_result is empty and replaced otherwise, so only one list
                            // fragment is ever attached.
                            ResultHost layerList = ResultHost.newInstance(null, suggestionResults, 2);
                            ResultHost layerListFragment = (ResultHost) fragmentManager.findFragmentById(R.id.frm_result);
                            if (layerListFragment == null) {
                                fragmentManager.beginTransaction().add(R.id.frm_result, layerList, layerList.getClass().getName()).commit();
                            } else {
                                fragmentManager.beginTransaction().replace(R.id.frm_result, layerList, layerList.getClass().getName()).commit();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                    else{
                        // No usable results: hide the progress bar, panel and icons, and show an
                        // empty list in place of stale suggestions.
                        findViewById(R.id.progressbar_bottom).setVisibility(View.GONE);
                        findViewById(R.id.fill_pnl).setVisibility(View.GONE);
                        clearQueryIcon.setVisibility(View.GONE);
                        searchIcon.setVisibility(View.GONE);
                        ((SuggestionSearchActivity) activity).hideProgress3();
                        ResultHost layerList = ResultHost.newInstance(null, new ArrayList<MapNavModel>(), 2);

                        ResultHost layerListFragment = (ResultHost) fragmentManager.findFragmentById(R.id.frm_result);
                        if (layerListFragment == null) {
                            fragmentManager.beginTransaction()
                                    .add(R.id.frm_result, layerList,
                                            layerList.getClass().getName()).commitAllowingStateLoss();
                        } else {
                            fragmentManager.beginTransaction()
                                    .replace(R.id.frm_result, layerList,
                                            layerList.getClass().getName()).commitAllowingStateLoss();
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Every suggestion request carries the shared header set from HomepageUtils.
                    return HomepageUtils.getHeaderData();
                }
            };

            postRequest.setRetryPolicy(VectorApp.longRetryPolicy);
            try {
                // Caching is off so each query hits the network. The event is published before
                // queueing, and its failure does not stop the request.
                postRequest.setShouldCache(false);
                VectorApp.getInstance().publishEvent("map_query_search");
            } catch (Exception exe) {
                exe.printStackTrace();
            }
            VectorApp.getInstance().addToTaggedQueue(postRequest, "map_query_search");

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters here. Views are wired first, caseType is set before loadRecentSearches reads
     * it, and the search_text prefill comes last, after the watcher is attached, so it triggers
     * the same debounced fetch as typing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        context = this;
        activity = this;

        FrameLayout parent_layout = (FrameLayout) findViewById(R.id.container);

        // The screen layout is inflated into the base activity's container frame rather than set
        // with setContentView.
        getLayoutInflater().inflate(R.layout.activity_suggestion_search, parent_layout);
        searchInput3 = (AppCompatMultiAutoCompleteTextView) findViewById(R.id.input_search);

        findViewById(R.id.bottom_bar).setVisibility(View.GONE);

        detectLocationLayout = (RelativeLayout) findViewById(R.id.l2);

        locationText = (TextView) findViewById(R.id.location);
        detectLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission granted, detection starts at once. Otherwise the request uses
                // code 1, which onRequestPermissionsResult handles.
                if (AndroidMPermissionSupport.isPermissionGranted(SuggestionSearchActivity.this,Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationHelper.getInstance().beginLocationDetection(SuggestionSearchActivity.this,SuggestionSearchActivity.this);

                } else {
                    AndroidMPermissionSupport.requestLocationPermission(SuggestionSearchActivity.this, 1);
                }
            }
        });
        // The detect-location row is shown only to FROM_PELDELIA_FROM callers, the only mode whose
        // result can carry a detected location.
        if(getIntent().getBooleanExtra("FROM_PELDELIA_FROM",false)) {
            detectLocationLayout.setVisibility(View.VISIBLE);
        }
        else{
            detectLocationLayout.setVisibility(View.GONE);
        }

        // Either extra may be null when the caller omits it. updateLocationLabel then fills it
        // from the stored user values.
        cityName = getIntent().getStringExtra("CITY");
        areaName = getIntent().getStringExtra("AREA");

        updateLocationLabel();
        searchIcon = (ImageView) findViewById(R.id.iv_right);
        JdMartUtils.log("tracelog get intent "+areaName+ " "+cityName);

        bottomBar.setVisibility(View.GONE);
        findViewById(R.id.progressbar_bottom).setVisibility(View.GONE);
        findViewById(R.id.back_button).setVisibility(View.VISIBLE);
        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the system back key.
                finishWithLocation(getIntent().getDoubleExtra("userLat", 0), getIntent().getDoubleExtra("userLon", 0));
            }
        });
        fragmentManager = getFragmentManager();
        AppCompatImageView closeButton = (AppCompatImageView) findViewById(R.id.close_button);
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button finishes with no result, so the caller gets RESULT_CANCELED
                // even in FROM_PELDELIA_FROM mode, unlike the back button.
                HomepageUtils.toggleKeyboard(SuggestionSearchActivity.this);
                SuggestionSearchActivity.this.finish();
            }
        });
        clearQueryIcon = (AppCompatImageView) findViewById(R.id.iv_shadow);
        findViewById(R.id.rl003).setVisibility(View.GONE);

        HomepageUtils.dpToPx(35f, SuggestionSearchActivity.this);

        TextView option1 = ((TextView) findViewById(R.id.cancel));
        option1.setClickable(false);
        option1.setEnabled(false);

        option1.setText(VectorApp.getInstance().getResources().getString(R.string.clear_caps));
        recentLayout = (RelativeLayout)findViewById(R.id.recent_layout);
        clearRecentButton = (TextView)findViewById(R.id.clear);
        clearRecentButton.setOnClickListener(v -> openCallScreen(v));
        option1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        searchInput3.addTextChangedListener(queryWatcher);
        int pixelDp=(int)(8 * getResources().getDisplayMetrics().density);
        logoImage.setPadding(pixelDp, 0, 0, 0);

        clearQueryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the watcher's empty-text branch, which shows an
                // empty result list and may show the recent panel again.
                searchInput3.getText().clear();
                searchInput3.requestFocus();
                clearQueryIcon.setVisibility(View.GONE);
                searchIcon.setVisibility(View.GONE);
            }
        });

        searchInput3.setTypeface(Typeface.SANS_SERIF);
        searchInput3.setCursorVisible(true);
        searchInput3.setFocusable(true); searchInput3.setFocusableInTouchMode(true);
        searchInput3.clearFocus();
        searchInput3.requestFocus();
        // Keeps the soft keyboard open as soon as the screen appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        searchInput3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // GO checks the network first, then requires at least two non-blank characters, then acts
        // on the first current suggestion. It returns false so the IME's default handling still
        // runs.
        searchInput3.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    try {
                        searchInput3.clearFocus();
                        if (com.velrevan.search.util.NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                            if (searchInput3.getText().toString().trim().length() <= 0) {
                                toaster.showDialog("Please provide text to search", 1, VectorApp.getInstance());
                            } else if (searchInput3.getText().toString().trim().length() == 1) {
                                toaster.showDialog("Please enter atleast two characters to search", 1, VectorApp.getInstance());
                            } else {
                                // Acts on the list from the most recent response, which may lag
                                // behind the text just typed.
                                if (suggestionResults.get(0) != null) {
                                    onResultClick(suggestionResults.get(0), false);
                                }
                            }
                        } else {
                            HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.offline_desc));
                        }
                    } catch (Exception ex) {

                    }
                }
                return false;
            }
        });
        if (getIntent() != null && getIntent().getExtras() != null) {
            double lt = getIntent().getExtras().getDouble("userLat");
            double lng = getIntent().getExtras().getDouble("userLon");
        }

        // Must run before loadRecentSearches, which reads caseType for filtering.
        caseType = getIntent().getStringExtra("FROM_PELDELIA_CASE");
        searchInput3.requestFocus();

        loadRecentSearches();
        HomepageUtils.setLightStatusBar(this);

        if (getIntent() != null && getIntent().hasExtra("search_text") &&
                HomepageUtils.isNonEmpty(getIntent().getStringExtra("search_text"))) {
            // The cursor is placed at the end of the prefilled text.
            searchInput3.setText(getIntent().getStringExtra("search_text"));
            searchInput3.setSelection(getIntent().getStringExtra("search_text").length());
        }

    }

    /**
     * Dismisses the loader only when it exists and is showing. Errors are ignored.
     */
    public void hideProgress2() {
        try {
            if (loader != null && loader.isShowing())
                loader.dismiss();
        } catch (Exception ex) {
        }
    }

    /**
     * Handles request code 1 from the detect-location row.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<>();
                // Fine location is seeded as granted and then overwritten by the actual results,
                // so it only counts as granted if the platform reports it granted or leaves it out
                // of the permissions array.
                perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults array, which the platform returns when the request is
                // interrupted, goes straight to the denied dialog.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        // On grant, location is requested through AppSessionUtils with this
                        // activity as context and callback.
                        AppSessionUtils.requestLocationFromActivityDefault(this, this);
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            String msg = "Your Location permission is disabled for FinderApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";

                            // Both the rationale and no-rationale cases show the same denied
                            // dialog, with code 5005.
                            AndroidMPermissionSupport.showPermissionDeniedDialog(this, msg, 5005, null);

                        } else {
                            String msg = "Your Location permission is disabled for FinderApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";

                            AndroidMPermissionSupport.showPermissionDeniedDialog(this, msg, 5005, null);
                        }
                    }
                } else {
                    String msg = "Your Location permission is disabled for FinderApp, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location";

                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, msg, 5005, null);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Acts only for FROM_PELDELIA_FROM callers; otherwise nothing happens and the screen stays open.
     * detected carries fromSearchBox, which is true when called from onSubmit after location
     * detection and false when called from a result click.
     */
    private void finishWithDestination(Double lt, Double lg, MapNavModel res, Boolean fromSearchBox) {
        if(getIntent().getBooleanExtra("FROM_PELDELIA_FROM",false)) {
            Intent i = new Intent();
            i.putExtra("mapnavmodel", res);
            i.putExtra("objecttype", 2);
            i.putExtra("userLat", lt);
            i.putExtra("userLon", lg);
            i.putExtra("destName", res.getName());
            i.putExtra("searchResTo", true);
            i.putExtra("detected",fromSearchBox);
            AppHelper.hideKeyboard(this);
            setResult(Activity.RESULT_OK, i);
            finish();
        }
    }
}

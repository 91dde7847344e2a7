/*
 * Runs a suggestion screen that takes typed or spoken queries, shows suggestion lists, and sends a
 * chosen item to a search, a web link or an area change. Area picks (search type extra 0) are
 * written to shared preferences as the running city, area and country, and then HomeActivity is
 * restarted, with a locale switch when the stored language differs. When the screen was opened
 * from the result page and the country matches, the pick is returned through setResult instead. A
 * Go key press on the keyboard builds a JSON parameter object from the pincode and coordinate
 * fields, or from the stored pincode preference, and sends it down one of several search paths.
 * Taps on the suggestion list index straight into the suggestions list, so that list must stay
 * aligned with the rows the list shows.
 */
package com.velrevan.search.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.favourites.FavoritesAlertDialog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener,
        HomeTabListener, AutoSuggestAdapter.ItemSelectionCallback, ContactsCallback{

    /**
     * Intent extra key: 0 selects area-picking mode and any other value (default 1) selects search
     * mode. The value is also the suffix of the recent-search preference keys.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static String SOCIAL_TYPE = "social";
    public static String SEARCH_TAG = "SEARCH";
    public static String OTHERS_TYPE = "others";

    // Data fields
    private ArrayList<JSONObject> suggestions = new ArrayList<>();
    /**
     * Used here only to show the validation dialogs in submitSearch.
     */
    private FavoritesAlertDialog favouritesManager = new FavoritesAlertDialog();

    // Adapters and lists
    private AutoSuggestAdapter areaAdapter;
    /**
     * Its click handler uses the tapped position as an index into suggestions.
     */
    private ListView suggestList = null;
    /**
     * Receives areaAdapter in refreshSuggestList.
     */
    private ExpandableListView expandableList = null;

    private LinearLayout  bottomLayout;
    private RelativeLayout containerLayout2 = null;
    // UI components
    private AppCompatMultiAutoCompleteTextView searchInput4;

    /**
     * When set and b2bState is off, a submit fetches tab data instead of sending the free-text
     * search, and the analytics value becomes "jdx_search".
     */
    private boolean isJdxSearch = false;
    private TextWatcher searchTextWatcher = null;
    private Timer searchTimer = new Timer();
    /**
     * Selects the b2b parameter set on submit and the b2b recent-search key when clearing history.
     */
    private boolean b2bState = false;
    /**
     * Takes precedence over b2bState when choosing which recent-search key to remove.
     */
    private boolean hasSecondaryCache = false;
    /**
     * Adds the marketplace flags to free-text parameters.
     */
    private boolean isDetailMode = false;

    private  TextView clearText;
    /**
     * When true, a submit goes to DeepLinkRouter.requestCaseFilter and skips the free-text path
     * and the free-text suggestion.
     */
    private boolean categorySpCall = false;
    /**
     * Compared case-insensitively with "SHOPPING" to switch the tab id from "0" to "sf".
     */
    public String searchMode = "search";
    /**
     * cityName, areaName, pincode, latitude and longitude are filled by handleAreaSelected.
     * submitSearch prefers this pincode and these coordinates over the stored preference.
     */
    public String cityName = "";
    public String areaName = "";
    public String pincode = "" , latitude = "", longitude = "";
    /**
     * Sent to the server as "1" or "0" in b2b search parameters.
     */
    private boolean b2bAutoSuggest = false;
    /**
     * Sent as "tabtype" in b2b search parameters.
     */
    public int defaultType = 1;

    boolean locationPending = false;


    /**
     * Applies a chosen area: it either hands the area back to the calling result page, or stores
     * it as the new location and restarts HomeActivity.
     */
    private void handleAreaSelected(JSONObject data){

        // Starts empty so that a null data object always fails the return-to-caller check below.
        String country = "";
        if(data != null)
            country = data.optString("mobicode", "");

        // Return path: the screen must have been opened from the result page, and the area's
        // mobicode must equal the stored running country (default "in"), ignoring case. For
        // example, mobicode "IN" with a stored "in" returns result code 333 with the area JSON.
        if(getIntent().getStringExtra(HomeActivity.frmFragmentKey) !=null && "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))
                && country != null && country.trim().length() > 0
                && country.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))){

            Intent intent = new Intent();
            try {
                // The area JSON is marked with "selected":"1" before it is serialised into the
                // result extra.
                data.put("selected", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("areadata", data.toString());
            setResult(333, intent);
            finish();
            return;

        }

        // Read before any locale change below, so it reflects the language in use before this
        // selection.
        String mSessionLang = PrefUtil.getStringDefault(this,"user_lang", "en");

        if(data != null) {

            String area = data.optString("area");
            String city = data.optString("city");
            country = data.optString("mobicode");
            String region = data.optString("state");

            // Area and city are written under both the running keys and the user keys.
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);

            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", country);
            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED",1);

            // "ae" is stored as "uae", overwriting the value written just above. Later checks
            // against "in" therefore see "uae".
            if (country != null && country.equalsIgnoreCase("ae")) {
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
            }

            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", region);
            PrefUtil.putString2(VectorApp.getInstance(), "running_state", region);
            // Runs only after all the location preferences above are written.
            sendRestartCityUpdate();

            try
            {
                // Saved as a JSON string under jd_user_pincode. submitSearch later parses it for
                // pincode, address, xlat and xlon. No address is written here, so that read falls
                // back to "".
                JSONObject pinData = new JSONObject();
                pinData.put("city", city);
                pinData.put("area", area);
                pinData.put("pincode", data.optString("pincode"));
                pinData.put("oval", "");
                pinData.put("xlat", data.optString("lat"));
                pinData.put("xlon", data.optString("long"));
                pincode = data.optString("pincode");
                cityName = city;
                areaName = area;
                latitude = data.optString("lat");
                longitude = data.optString("long");
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_pincode", pinData.toString());
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_selected_previous_pincode", pinData.toString());
            }catch(Exception e){

            }

            // India uses the user_lang_ind preference and every other country uses user_lang. For
            // example, a running country of "uae" reads user_lang.
            String myLang;
            if(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")){
                myLang = PrefUtil.getStringDefault(this,"user_lang_ind", "en");
            }else{
                myLang = PrefUtil.getStringDefault(this,"user_lang", "en");
            }

            Intent intent = new Intent(VectorApp.getInstance(), HomeActivity.class);

            // Same language: the existing HomeActivity is reused and brought to the front.
            // Otherwise the locale is saved, applied as the default and pushed into the app
            // resources, and the home screen starts in a fresh task so it is rebuilt in the new
            // language.
            if(myLang.equalsIgnoreCase(mSessionLang)){
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }else{
                LocaleHelper.persistLocale(this, myLang);

                Locale locale = new Locale(myLang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                intent.putExtra("removefragment", true);
            }

            // Outside India, the English action is always applied, whatever language was chosen
            // above.
            if(!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")){
                HomepageUtils.handleActivityAction("en", this);
            }

            // removefragment is set on both branches, so both restart paths carry it.
            intent.putExtra("countrychange", true);
            intent.putExtra("removefragment", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

            finish();
        }

    }

    /**
     * Switches the screen to an error state. It hides the progress bar, the empty layout and the
     * top bars, keeps the footer's space by making it INVISIBLE, and shows the back image wired to
     * onBackClicked.
     */
    private void setupErrorView() {
        TextView errorTextView = (TextView) findViewById(R.id.empty_view_text_main);
        ImageView imageView = (AppCompatImageView) findViewById(R.id.leftImage);

        errorTextView.setText(getResources().getString(2131888123));
        findViewById(R.id.progressBar_main).setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        findViewById(R.id.empty_layout_search).setVisibility(View.GONE);
        findViewById(R.id.footerInclude_).setVisibility(View.INVISIBLE);
        findViewById(R.id.topLayoutAuto).setVisibility(View.GONE);
        findViewById(R.id.searchCityMainTop).setVisibility(View.GONE);

        // Clears any drawables left on the error text.
        errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        imageView.setOnClickListener(v -> onBackClicked(v));

    }

    /**
     * Delegates to returnToHome, ignoring the clicked view.
     */
    private void onRefreshClicked(View view) {
        returnToHome();
    }

    /**
     * Routes a voice search. A single link result (type 1010) opens a web target, any other single
     * result opens a search, and several results are shown as a list in the input.
     */
    private void handleVoiceResults(JSONObject data, JSONArray results, Bundle extras, String voiceText) {

        try {
            // Tags the data as voice-originated before tracking. A tracking failure is ignored and
            // routing continues.
            data.put("fromvoiceearch", "1");
            AnalyticsTracker.getInstance().trackVoiceSearch(data, HomepageUtils.categoryId, "auto_search", voiceText, 0);
        } catch (Exception e) {

        }
try {
    // The link branch needs type 1010, a non-blank url and exactly one result. Any other single
    // result falls through to the search branch below.
    if (data.optInt("type", 0) == 1010 && data.optString("url", "").trim().length() > 0 && results.length() == 1) {
        final String url = data.optString("url");

        Uri uri = Uri.parse(url);
        uri.getPathSegments();

        // Lowercased links that contain one of the listed hosts are routed by path. The streaming
        // path on either host goes to openMovieOnlineUrl, other short-host links go to
        // openShortLink, and the remaining links go to the inheader check.
        if (url != null && uri.getScheme() != null &&
                (url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") ||
                        url.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment") ||
                        url.toLowerCase(Locale.getDefault()).contains("short.example"))) {

            if (url.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") ||
                    url.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                HomepageUtils.openMovieOnlineUrl(AutoSuggest.this, url);
            } else if (url.toLowerCase(Locale.getDefault()).contains("short.example")) {
                AnalyticsTracker.getInstance().openShortLink(AutoSuggest.this, url);
            } else {
                try {
                    // openUrl is used only when inheader has a non-blank search and a non-blank
                    // type. Otherwise, or on any exception, the url opens in the internal web
                    // view.
                    if (data.optJSONObject("inheader") != null &&
                            data.optJSONObject("inheader").optString("search", "").trim().length() > 0 &&
                            data.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                        HomepageUtils.openUrl(AutoSuggest.this, data.optString("url"), data.optString("disp"),
                                data.optJSONObject("inheader").optString("type", ""),
                                data.optJSONObject("inheader").optString("search", ""));
                    } else {
                        HomepageUtils.launchInternalWebview(AutoSuggest.this, data.optString("url"), data.optString("disp"));
                    }
                } catch (Exception e) {
                    HomepageUtils.launchInternalWebview(AutoSuggest.this, data.optString("url"), data.optString("disp"));
                }
            }
        } else {
            // Same inheader rule as above, for links outside the listed hosts.
            try {
                if (data.optJSONObject("inheader") != null &&
                        data.optJSONObject("inheader").optString("search", "").trim().length() > 0 &&
                        data.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                    HomepageUtils.openUrl(AutoSuggest.this, data.optString("url"), data.optString("disp"),
                            data.optJSONObject("inheader").optString("type", ""),
                            data.optJSONObject("inheader").optString("search", ""));
                } else {
                    HomepageUtils.launchInternalWebview(AutoSuggest.this, data.optString("url"), data.optString("disp"));
                }
            } catch (Exception e) {
                HomepageUtils.launchInternalWebview(AutoSuggest.this, data.optString("url"), data.optString("disp"));
            }
        }
    } else if (results.length() == 1) {
        // The b2bautosuggest boolean chooses between opening the voice result directly and sending
        // voice feedback.
        if (data.optBoolean("b2bautosuggest", false)) {
            HomepageUtils.openVoiceSearchResult(AutoSuggest.this, results, voiceText, "", "", "", true);
        } else {
            HomepageUtils.sendUserVoiceFeedback(AutoSuggest.this, results, voiceText, "", "", "");
        }
    } else {
        // Several results are wrapped as {"results": [...]} for populateResults.
        JSONObject obj1 = new JSONObject();
        obj1.put("results", results);

        // The watcher is detached while the spoken text is set, because setText fires TextWatcher
        // callbacks. The caret is then moved to the end before the watcher is reattached.
        searchInput.removeTextChangedListener(searchTextWatcher);
        searchInput.setText(extras.getString("searchtext"));
        searchInput.setSelection(searchInput.getText().toString().length());
        searchInput.addTextChangedListener(searchTextWatcher);

        // The results are shown with type 1, and list taps are then handled as recent items.
        populateResults(obj1, 1, extras.getString("searchtext"));
        setSuggestItemClickListener(true);
    }
}catch(Exception e){

}

    }

/**
 * Keyboard action handler: only IME_ACTION_GO is acted on. It always returns false, so the action
 * is never reported as consumed.
 */
private boolean submitSearch(TextView view, int actionId,KeyEvent event ) {
    if (actionId == EditorInfo.IME_ACTION_GO) {
        try {

            NetworkUtils networkUtils = NetworkUtils.getInstance();
            // When offline, only a toast is shown, but the input is still cleared further down.
            if (!networkUtils.isOnline(VectorApp.getInstance())) {
                HomepageUtils.showToastSafely(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_internet));
            } else {

                // Length is measured after trimming: 0 shows "provide text", 1 shows "at least two
                // characters", and 2 or more searches. For example, " a " trims to "a" and shows
                // the two-character dialog.
                if (searchInput4.getText().toString().trim().length() > 0) {
                    if (searchInput4.getText().toString().trim().length() != 1) {
                        suggestList.setVisibility(View.GONE);

                        try {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // The analytics source is chosen in this order: restaurant, then
                                // shop_online, then b2bstate, then jdx, then the default
                                // "auto_search".
                                jsonObject.put("from_page", "ft" + "|" +  OTHERS_TYPE);
                                jsonObject.put("value", searchInput.getText().toString());
                                String analyticsvalue = "auto_search";
                                if (getIntent().getBooleanExtra("come_from_restaurant", false)) {
                                    analyticsvalue = "rest_search";
                                } else if (getIntent().getIntExtra("shop_online", 0) != 0) {
                                    analyticsvalue = "shop_search";
                                } else if (getIntent().getIntExtra("b2bstate", 0) != 0) {
                                    analyticsvalue = "b2b_search";
                                } else if (isJdxSearch ) {
                                    analyticsvalue = "jdx_search";
                                }

                                AnalyticsTracker.getInstance().trackSearchEvent(jsonObject, -1, "false", analyticsvalue, searchInput.getText().toString());

                            } catch (Exception e) {

                            }
                        } catch (Exception e) {

                        }


                        if (categorySpCall) {
                            DeepLinkRouter.getInstance().requestCaseFilter(this, cityName, areaName, searchInput4.getText().toString().trim(), "0");
                        } else {
                            String ntg = "setOnEditorActionListener caseFilterTab :" + searchMode;
                            // The typed text is added as a free-text suggestion before the search
                            // is dispatched.
                            addFreeTextSuggestion(searchInput4.getText().toString().trim());
                            String tabid = "0";
                            if (searchMode.equalsIgnoreCase("SHOPPING")) {
                                tabid = "sf";
                            }

                            // There are three dispatch paths: normal free text, jdx tab fetch, and
                            // b2b free text.
                            if(!b2bState ) {
                                if (!isJdxSearch) {

                                        JSONObject params = new JSONObject();

                                    try {
                                        if (isDetailMode) {
                                            params.put("marketplace_flag", "1");
                                            params.put("frmmainautosuggest", "1");
                                        }

                                        params.put("from_page", "ft" + "|" + OTHERS_TYPE);
                                        params.put("editor", "1");
                                        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null && "resultpage".equals(
                                                getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                                            params.put("resultpage", true);
                                        }

                                    } catch (Exception e) {

                                    }

                                    try {

                                        // Location priority: the pincode and coordinates set in
                                        // this activity come first, then the stored
                                        // jd_user_pincode JSON. If neither exists, no location
                                        // keys are sent.
                                        if(pincode != null && pincode.trim().length() > 0){
                                            params.put("pincode", pincode);
                                            params.put("address", "");
                                            params.put("userlat", latitude);
                                            params.put("userlong", longitude);
                                        }else if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {

                                            if (getIntent().getStringExtra("PINCODE") != null && getIntent().getStringExtra("PINCODE").trim().length() > 0) {
                                                JSONObject myJson = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                                params.put("pincode", myJson.optString("pincode"));
                                                params.put("address", myJson.optString("address", ""));
                                                params.put("userlat", myJson.optString("xlat", ""));
                                                params.put("userlong", myJson.optString("xlon", ""));
                                            } else {
                                                JSONObject myJson = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                                                params.put("pincode", myJson.optString("pincode"));
                                                params.put("address", myJson.optString("address", ""));
                                                params.put("userlat", myJson.optString("xlat", ""));
                                                params.put("userlong", myJson.optString("xlon", ""));
                                            }
                                        }
                                    } catch (Exception e) {

                                    }


                                    // A failure here skips clearing the input below
                                    params.put("freetext", "1");
                                    AnalyticsTracker.getTracker(VectorApp.getInstance()).trackFreeTextSearch(this,
                                            cityName, areaName, searchInput4.getText().toString().trim(),
                                            tabid, HomepageUtils.categoryId, params);

                                } else {
                                    // The jdx path sends only the trimmed text under "search".
                                    LinkedHashMap<String, String> defaultParsedParams = new LinkedHashMap<>();
                                    defaultParsedParams.put("search", searchInput4.getText().toString().trim());
                                    com.velrevan.search.resultpage.ResultPageApi.getInstance().fetchTabsData3(defaultParsedParams, this, HomepageUtils.categoryId);
                                }
                            }else{

                                // The b2b parameters carry no pincode or coordinates.
                                JSONObject params = new JSONObject();

                                try {
                                    params.put("b2b_flag", "1");
                                    params.put("editor", "1");
                                    params.put("frmautosuggest", "1");
                                    params.put("frmmainautosuggest", "1");
                                    params.put("tabtype", defaultType);

                                    if (b2bAutoSuggest) {
                                        params.put("b2bautosuggest", "1");
                                    } else {
                                        params.put("b2bautosuggest", "0");
                                    }

                                    params.put("freetext", "1");
                                    params.put("from_page", "ft"+ "|" +OTHERS_TYPE);
                                } catch (Exception e) {

                                }

                                AnalyticsTracker.getTracker(VectorApp.getInstance()).trackFreeTextSearch(this,
                                        cityName, areaName, searchInput4.getText().toString().trim(),
                                        tabid, HomepageUtils.categoryId, params);

                            }
                        }
                    } else {
                        favouritesManager.showDialog("Please enter atleast two characters to search", 1,VectorApp.getInstance());
                    }

                } else {
                    favouritesManager.showDialog("Please provide text to search",1,VectorApp.getInstance());
                }
            }
            // Runs after every Go press, including the offline and validation-dialog cases, and
            // clears the input.
            try {
                searchInput4.getText().clear();
                HomepageUtils.hideKeyboardDelayed(AutoSuggest.this);
            } catch (Exception e) {

            }

        } catch (Exception e) {

        }

    }

    return false;
}

/**
 * Dialog click callback that opens this app's system details settings with request code 1008.
 */
private void openAppSettings(DialogInterface dialog, int which) {

    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.parse("package:" + this.getPackageName());
    intent.setData(uri);
    startActivityForResult(intent,1008);

}

/**
 * Removes stored recent searches for the current mode and clears the list. Keys are prefix +
 * country + "_" + search type; for example, country "in" with type 1 gives recentSearchKey +
 * "in_1".
 */
private void openCallScreen(View view) {
    // Clear recent search based on type
    if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
        String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country" , "");

        // The secondary cache flag is checked before b2bState, so the shop key wins when both are
        // set.
        if (hasSecondaryCache) {
            PrefUtil.remove2(VectorApp.getInstance(), PrefUtil.recentSearchShopKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));

        } else if (b2bState) {
            PrefUtil.remove2(VectorApp.getInstance(), PrefUtil.recentSearchB2bKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));

        } else {
            PrefUtil.remove2(VectorApp.getInstance(), PrefUtil.recentSearchKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));

        }

        // Clears the shown suggestions with argument 2.
        clearSuggestions(2);
    } else {
        // Remove area search data
        PrefUtil.remove2(VectorApp.getInstance(), PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
        // The area branch always runs with type 0, so its key is recentSearchKey + "area_0". That
        // is the same key the area click handler reads.
        clearAndHide();

    }
}



/**
 * Reattaches areaAdapter to the expandable list, then notifies it. The notify step is skipped when
 * there is no adapter.
 */
private void refreshSuggestList() {
    expandableList.setAdapter(areaAdapter);
    if (areaAdapter != null) {
        try {
            areaAdapter.notifyDataSetChanged();
        } catch (Exception e) {
        }
    }
}

/**
 * Any exception from the notify call, including a missing adapter, is swallowed.
 */
private void notifyAdapterChanged() {
    try {
        areaAdapter.notifyDataSetChanged();
    } catch (Exception e) {
    }
}

 /**
  * Dialog click callback that opens app settings through AndroidMPermissionSupport with code 3003.
  */
 private void requestPermission(DialogInterface dialog, int which) {

     AndroidMPermissionSupport.openAppSettings(this,3003);

 }

/**
 * Opens MainActivity with the current coordinates.
 */
private void openDrawerMenu(View view) {

    Intent intent = new Intent(VectorApp.getInstance(), MainActivity.class);
    // Pass current location coordinates
    if (VectorApp.getInstance().isLocationEnabled) {
        intent.putExtra("customuserLat", VectorApp.getInstance().minLatitude);
        intent.putExtra("customuserLon", VectorApp.getInstance().minLongitude);
    } else {
        intent.putExtra("userLat", VectorApp.getInstance().getLatitude2());
        intent.putExtra("userLon", VectorApp.getInstance().getLongitude2());
    }
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
}

/**
 * Hides the keyboard before finishing, so it does not stay open over the previous screen.
 */
private void onBackClicked(View view) {

    HomepageUtils.hideKeyboardIfActive(this);
    finish();

}



/**
 * Installs the list tap handler. isRecent is captured for onSuggestionClick and for the tracking
 * prefix.
 */
private void setSuggestItemClickListener(final boolean isRecent) {
    suggestList.setOnItemClickListener(new ListView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HomepageUtils.onViewClick(view);
            String logString;

            // Area mode: the tapped area updates the coordinates and the recent-area history, and
            // is then applied.
            if(getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) == 0) {
                // The position indexes suggestions directly, so that list must match the adapter's
                // rows.
                JSONObject json = suggestions.get(position);

                logString = "json :" + json;

                String recentData = PrefUtil.getString2(
                        VectorApp.getInstance(),
                        PrefUtil.recentSearchKey + "area" + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
                logString = "recentSearch :" + recentData;

                AnalyticsTracker.getInstance().trackEvent("Area_AutoSuggest", "recent_" + json.optString("oval"));

                // The item's "lat" and "long" are held in location and accuracy. Both must be
                // non-empty before they are parsed into the app-wide coordinate fields. A parse
                // failure is logged and skips the remaining assignments.
                String location = json.optString("lat");
                String accuracy = json.optString("long");

                if (location != null && !location.equalsIgnoreCase("") && accuracy != null && !accuracy.equalsIgnoreCase("")) {
                    try {
                        VectorApp.getInstance().setLatitude2(Double.parseDouble(location));
                        VectorApp.getInstance().setMinLatitude(Double.parseDouble(accuracy));
                        VectorApp.getInstance().minLatitude = Double.parseDouble(location);
                        VectorApp.getInstance().minLongitude = Double.parseDouble(accuracy);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                boolean flag = false;
                int locationIndex = -1;

                // Finds the first recent entry whose oval matches, ignoring case. For example,
                // recent [{oval:"a"},{oval:"b"}] with a tapped oval "B" gives flag true and index
                // 1. If nothing matches, the values stay false and -1.
                if (recentData != null && !recentData.isEmpty()) {
                    try {
                        JSONArray recentJsonArray = new JSONArray(recentData);
                        for (int i = 0; i < recentJsonArray.length(); i++) {
                            JSONObject itemJson = recentJsonArray.optJSONObject(i);
                            if (itemJson != null) {
                                if (itemJson.optString("oval").equalsIgnoreCase(json.optString("oval"))) {
                                    flag = true;
                                    locationIndex = i;
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The recent-area history is updated before handleAreaSelected can finish the
                // activity.
                updateRecentArea(AutoSuggest.this, json, flag, locationIndex);

                if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) == 0) {
                    handleAreaSelected(json);
                }

            }else{

            // Search mode: the suggestion is handled, then tracked as "recent_" or "as_" plus the
            // position. For example, the third recent row gives "recent_2".
            if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {

                JSONObject json = suggestions.get(position);

                onSuggestionClick(json, isRecent, position, true);

                if (isRecent) {
                    // Track click for recent suggestions
                    trackSearch("recent_" + position);
                } else {
                    // Track click for auto-complete suggestions
                    trackSearch("as_" + position);
                }
            }
        }

        }
    });

    }
}

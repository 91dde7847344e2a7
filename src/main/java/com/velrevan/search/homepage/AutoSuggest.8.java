/*
 * Drives a search and area-picker screen. It receives tab data, area suggestions grouped by
 * country and a history list. When an area is picked, the choice is written to shared preferences
 * through PrefUtil and to the fields cityName, areaName, pincode, latitude and longitude. After
 * that the screen either hands the area back to its caller or reopens HomeActivity. The intent
 * extra under HomeActivity.FROM_PAGE_KEY decides the path: when it equals "resultpage", most paths
 * return result code 333 with an "areadata" JSON string instead of saving and restarting.
 * Suggestions that need a location are parked in lastResult, pendingIndex and locationPending.
 * They are finished later by handlePendingSelection or onLocationFetched.
 */
package com.velrevan.search.homepage;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.ResultPageCallback;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that adapters and helpers can call back into this
 * screen. For example, CountryListAdapter reports a chosen area through onLocationSelected, which
 * leads to selectArea.
 */
public class AutoSuggest extends BaseActivity
        implements ResultPageCallback, ActionListener, HomeTabListener, CountryListAdapter.ItemSelectionCallback, ContactsCallback {
    /**
     * Intent extra key whose int value, defaulting to 1, is appended to the recent-area preference
     * key. Each search type therefore keeps its own recent-area list.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static String SOCIAL_TYPE = "social";
    public static String SEARCH_TAG = "SEARCH";

    /**
     * Its text length is checked when the history list is first shown. If it is empty, the area
     * and suggestion lists are hidden so that only history is visible.
     */
    private AppCompatMultiAutoCompleteTextView searchInput4;

    /**
     * Whether this list already has an adapter decides, in loadAreaResults, whether a new
     * CountryListAdapter is built or the existing one is only notified.
     */
    private ExpandableListView expandableList = null;
    /**
     * Built once, on the first non-null array passed to updateSuggestionList. Later calls only
     * notify it.
     */
    private CategoryAdapter historyAdapter;
    private ListView suggestList = null;
    private ListView secondaryList;
    private LinearLayout bottomLayout;
    /**
     * Shown and dismissed only through guarded calls that swallow exceptions, so a missing or
     * already-closed dialog never stops the flow.
     */
    private Dialog loadingDialog;
    private RelativeLayout areaContainer;
    private CountryListAdapter areaAdapter;
    /**
     * When true, callers from the result page are still allowed to search, and applySelectedArea
     * does not hand the area back to them.
     */
    private boolean fromDetection = false;

    /**
     * pendingIndex and lastResult remember a suggestion that must wait for a location before it
     * can be acted on. An index below zero means nothing is pending.
     */
    public int pendingIndex = -1;
    public JSONObject lastResult;
    /**
     * Default mode written into bundles and location JSON whenever the caller has not set
     * HomeActivity.SEARCH_MODE_KEY.
     */
    public String searchMode = "search";

    /**
     * Chooses how returnTabData delivers its bundle: as an activity result or detail page when
     * true, or through HomepageUtils.openTabPage when false.
     */
    boolean expectsResult = false;
    /**
     * These location fields are overwritten by selectArea. They are read by trackSearch and
     * updateAreaLabel, so both reflect the last area picked on this screen.
     */
    public String cityName = "";
    public String areaName = "";
    public String pincode = "";
    public String latitude = "";
    public String longitude = "";

    /**
     * Holds one SectionGroup per inner array of the area results. It is cleared only when a new
     * non-empty result arrives.
     */
    public ArrayList<SectionGroup> areaGroups=new ArrayList<>();

    Location currentLocation = null;
    /**
     * Set while a suggestion waits for a location fix. Both handlePendingSelection and
     * onLocationFetched clear it before acting, so a pending suggestion is replayed at most once.
     */
    boolean locationPending = false;
    /**
     * Passed as the country argument to LeadsTracker.logSearch.
     */
    public String defaultCountry = HomepageUtils.categoryId;


    private long lastClickTime = -1;


    /**
     * Adds "frmpage" and "tab_json" to the bundle, then delivers it by one of three routes. When
     * expectsResult is true, a "detail" header_type opens DetailActivity; any other header_type
     * sets result 111 carrying "tabData". When expectsResult is false, HomepageUtils.openTabPage
     * is used. Every route then closes this screen without an animation. A JSONException from the
     * puts skips everything, including finish.
     */
    public void returnTabData(JSONObject bundle, JSONObject bundleData) {

        try {

            bundle.put("frmpage", "autosuggest");
            bundle.put("tab_json", bundleData);

            if (bundle != null) {
                // Keeps a search mode the caller already set and only fills in searchMode when the
                // key is absent.
                if (!bundle.has(HomeActivity.SEARCH_MODE_KEY)) {
                    bundle.put(HomeActivity.SEARCH_MODE_KEY, searchMode);
                }
            }

            Intent intent = new Intent();
            intent.putExtra("tabData", bundle.toString());

            if (expectsResult) {

                // A missing header_type reads as "" and so takes the result branch.
                if (bundleData.optString("header_type", "").equals("detail")) {

                    Intent intent1 = new Intent(this, DetailActivity.class);
                    intent1.putExtra("bundle", bundle.toString());
                    intent1.putExtra("fragmenttype", "landingtype");
                    startActivity(intent1);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);

                } else {
                    // The caller reads the serialized bundle from the "tabData" extra on result
                    // code 111.
                    setResult(111, intent);
                }
            } else
                HomepageUtils.openTabPage(bundle, bundleData, this);

            // This runs after all three routes. A failure inside finish or the transition is
            // ignored so that it cannot undo the delivery already made.
            try {
                finish();
                overridePendingTransition(0, 0);
            } catch (Exception e) {

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onLocationSelected(AreaSuggestion item, JSONObject locationJson) {
       JdMartUtils.log("Kiran here country change true 12344 38937839");
        // The log call above only writes a message. The real work of applying the chosen area is
        // done by selectArea.
        selectArea(item, locationJson);
    }

    /**
     * Applies a city-wide choice with no area. A result-page caller gets the city with an empty
     * area, the state from "jd_user_state" and selected "1" under code 333, and the method returns
     * early. For every other caller, the area preferences are cleared and the home page is
     * refreshed or restarted. If building the result JSON throws, the empty catch lets control
     * fall through to the general path.
     */
    public void returnToHome() {


        if (getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY) != null) {
            if ("resultpage".equals(getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY))) {
                try {
                    JSONObject jObject = new JSONObject();
                    jObject.put("city", cityName);
                    jObject.put("area", "");
                    jObject.put("state",
                            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_state", ""));
                    jObject.put("selected", "1"); // eg: 0 or 1
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("areadata", jObject.toString());
                    setResult(333, returnIntent);
                    finish();
                    return;
                } catch (Exception e) {

                }
            }
        }


        // Clearing both area keys and setting the flag to 1 makes the rest of the app treat the
        // location as the whole city.
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", "");
        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", "");
        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);

        // When launched from HomeActivity with the flag true, the screen only sends a city update,
        // refreshes its own label and closes. Otherwise HomeActivity is started again with
        // "countrychange" and "removefragment" set.
        if (getIntent().hasExtra("Homeactivity") && getIntent().getBooleanExtra("Homeactivity", false)) {
            sendCityUpdate();
            updateAreaLabel();
            finish();
        } else {

            sendRestartCityUpdate();

            Intent newIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            // The running country defaults to "in" when unset. For any other country,
            // HomepageUtils.handleActivityAction is called with "en" before HomeActivity starts.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_running_country", "in")
                    .equalsIgnoreCase("in")) {

                HomepageUtils.handleActivityAction("en", this);

            }
            newIntent.putExtra("countrychange", true);

            newIntent.putExtra("removefragment", true);

            startActivity(newIntent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
        }

        // Logged on both paths, after finish or startActivity has been requested.
        AnalyticsTracker.getInstance().trackEvent("Area_AutoSuggest", "anywhere " + cityName);
    }


    /**
     * Turns a response of the form {"results":[[...],[...]]} into area groups. For example,
     * [[a,b],[c]] gives two groups holding two items and one item. A null argument returns at
     * once. An absent or empty "results" array leaves areaGroups as it was, and the adapter step
     * below still runs on those earlier groups.
     */
    public void loadAreaResults(JSONObject jRestultSponsered) {

        if (jRestultSponsered == null)
            return;


        if (jRestultSponsered != null) {
            JSONArray results = jRestultSponsered.optJSONArray("results");
            if (results != null && results.length() > 0) {

                // Cleared only after a non-empty result is confirmed, so an empty response never
                // blanks the list already shown.
                areaGroups.clear();

                for (int i = 0; i < results.length(); i++) {
                    SectionGroup group = new SectionGroup();

                    JSONArray suggestionsArray = results.optJSONArray(i);
                    // The group's country label comes from the first suggestion of its inner
                    // array.
                    group.setCountry(results.optJSONArray(i).optJSONObject(0).optString("country"));
                    ArrayList<AreaSuggestion> content = new ArrayList<>();

                    if (suggestionsArray != null && suggestionsArray.length() > 0) {


                        for (int j = 0; j < suggestionsArray.length(); j++) {

                            // Each entry is parsed inside its own try. An entry that fails, such
                            // as a null object, is printed and skipped, and the rest of the group
                            // still loads.
                            try {
                                AreaSuggestion item = new AreaSuggestion();

                                JSONObject suggestionObj = suggestionsArray.optJSONObject(j);
                                    // Every suggestion keeps its full source JSON as a string as
                                    // well as the individual fields copied below.
                                    item.setRawJson(suggestionObj.toString());
                                    item.setValue(suggestionObj.optString("value"));
                                    item.setArea(suggestionObj.optString("area"));
                                    item.setOval(suggestionObj.optString("oval"));
                                    item.setCity(suggestionObj.optString("city"));
                                    item.setDataCity(suggestionObj.optString("dcity"));
                                    item.setState(suggestionObj.optString("state"));
                                    item.setCountry(suggestionObj.optString("country"));
                                    item.setLatitude(suggestionObj.optString("lat"));
                                    item.setLongitude(suggestionObj.optString("long"));
                                    item.setType(suggestionObj.optString("type"));
                                    item.setMobileCode(suggestionObj.optString("mobicode"));
                                    item.setIsdCode(suggestionObj.optString("isdcode"));
                                    item.setPincode(suggestionObj.optString("pincode"));

                                    content.add(item);
                                    group.setItems(content);
                                }

                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }



                        }




                    }

                    // The group is added even if none of its entries parsed.
                    areaGroups.add(group);

                }



            }

        }


        try {
            if (areaGroups != null) {
                if (!areaGroups.isEmpty()) {
                    // On the first load the adapter is built on the calling thread, and only the
                    // refresh is posted to the UI thread. Later loads just post
                    // notifyAdapterChanged.
                    if(expandableList.getAdapter()==null)
                    {
                        areaAdapter = new CountryListAdapter(areaGroups, this, expandableList,this);
                        runOnUiThread(() -> {
                            refreshSuggestList();
                        });
                    }else {

                        runOnUiThread(() -> {
                            notifyAdapterChanged();
                        });
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Dismisses only when the dialog exists and is showing. Any exception is swallowed.
     */
    public void dismissDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
               loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }



    public boolean isLocationPending() {
        return locationPending;
    }

    /**
     * Returns "resultpage" only when the caller's extra equals it exactly. Every other value,
     * including null, gives "".
     */
    public String getResultSource(){
        if (getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY) != null) {
            if ("resultpage".equals(getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY))) {
              return "resultpage";
            }
        }
        return "";
    }

    /**
     * Replays a suggestion parked while waiting for a location. Example: with pendingIndex 3 and
     * lastResult type 5, this calls onSuggestionClick(lastResult, false, 3, false).
     */
    public void handlePendingSelection() {
        if (!locationPending || pendingIndex < 0 || lastResult == null) return;

        // The flag is cleared before the type check. A type-1010 result that reaches this point is
        // therefore not replayed here, and a later onLocationFetched will no longer open it.
        locationPending = false;
        if (lastResult != null && lastResult.optInt("type", 0) != 1010) {
            onSuggestionClick(lastResult, false, pendingIndex, false);
        }
    }

    /**
     * A null array is ignored. Only the first non-null array builds the history adapter; later
     * calls do not use their argument and only make the list visible and notify the existing
     * adapter.
     */
    public void updateSuggestionList(JSONArray jsonArray) {
        if (jsonArray == null)

            return;

        try {
            if (historyAdapter == null) {
                historyAdapter = new CategoryAdapter(VectorApp.getInstance(), R.layout.item_history_layout, jsonArray);
                secondaryList.setAdapter(historyAdapter);

                if (searchInput4.getText().length() < 1) {
                    areaContainer.setVisibility(View.GONE);
                    suggestList.setVisibility(View.GONE);
                }

                secondaryList.setVisibility(View.VISIBLE);

            } else {

                secondaryList.setVisibility(View.VISIBLE);

                if (historyAdapter == null)
                    return;

                try {
                    historyAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Outcomes: no FROM_PAGE_KEY extra gives true; any value other than "resultpage" gives true;
     * "resultpage" gives true only if fromDetection is set.
     */
    public boolean isSearchAllowed() {
        String frmAct = getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY);
        return frmAct == null || !("resultpage".equals(frmAct)) || fromDetection;
    }

    /**
     * Hands a chosen area back or applies it. The loading dialog is dismissed first. For a
     * result-page caller that did not come from detection, it returns city, area, state and
     * selected "0" under code 333. It then also saves the running city and area, refreshes the
     * label and opens a category list.
     */
    public void applySelectedArea(String selectedCity, String selectedArea, String selectedState, JSONObject locationJson) {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY) != null) {
            if ("resultpage".equals(getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY))) {
                if (!fromDetection) {
                    try {
                        JSONObject jObject = new JSONObject();
                        jObject.put("city", selectedCity);
                        jObject.put("area", selectedArea);
                        jObject.put("state", selectedState); // eg: "maharashtra"
                        jObject.put("selected", "0");
                        // eg: 0 or 1
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("areadata", jObject.toString());
                        setResult(333, returnIntent);
                        // No return follows this finish, so the steps below still run for a
                        // result-page caller.
                        finish();
                    } catch (Exception e) {

                    }
                }
            }
        }

        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", selectedCity);
        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", selectedArea);
        // The flag is set to 0 here, while returnToHome and selectArea set it to 1.
        PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 0);

        sendCityUpdate();
        updateAreaLabel();

        try {
            // If locationJson is null, the outer catch prints the error and the category list is
            // not opened. The preferences above have already been written.
            String mName = locationJson.optString("value");
            String ncatid = locationJson.optString("ncatid");




            try {
                // This changes the caller's JSON object in place, so the search mode travels with
                // it into openCategoryList.
                locationJson.put(HomeActivity.SEARCH_MODE_KEY, searchMode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            HomepageUtils.openCategoryList(this, "spcall", "category_list", mName, "", ncatid,
                   "0", "0", selectedCity, selectedArea, "0", HomepageUtils.categoryId,locationJson);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs a search using the location fields last set by selectArea. A tracker failure is ignored
     * so that searching is never blocked.
     */
    public void trackSearch(String keyword) {

        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setPincode(pincode);
            leadsTracker.logSearch(cityName, areaName, keyword,
                    "auto_suggest", defaultCountry);
        }catch(Exception e){

        }
    }

    public void setCurrentLocation(Location location) {
        this.currentLocation = location;
    }

    /**
     * Stores the fix. If a type-1010 suggestion is pending, it builds its URL with location
     * parameters and routes it. Example: url "x?a=1" with a fix at 19.0, 72.8 becomes
     * "x?a=1&fetchlocation=1&lat=19.0&long=72.8". With a null location, only "&fetchlocation=1" is
     * appended.
     */
    public void onLocationFetched(Location location) {
        this.currentLocation = location;

        if (locationPending) {
            locationPending = false;

            if (lastResult != null && lastResult.optInt("type", 0) == 1010) {
                String finalUrl = lastResult.optString("url") + "&fetchlocation=1";
                if (location != null) {
                    finalUrl += "&lat=" + location.getLatitude();
                    finalUrl += "&long=" + location.getLongitude();
                }
                Uri uri = Uri.parse(finalUrl);
                uri.getPathSegments();
                // Matching is done on the default-locale lowercase form of the URL. A URL without
                // a scheme skips this block and is checked again below only for the short-link
                // host.
                if (finalUrl != null && uri.getScheme() != null &&
                        (finalUrl.toLowerCase(Locale.getDefault()).contains("www.directory.example/streaming") || finalUrl.toLowerCase(Locale.getDefault()).contains("www.directory.example/entertainment") || finalUrl.toLowerCase(Locale.getDefault()).contains("short.example"))) {
                    // Streaming paths go to openStreamingPage with the location-bearing URL.
                    // Short-link hosts go to openShortLink.
                    if (finalUrl.toLowerCase(Locale.getDefault()).contains("www.directory.example/streaming") || finalUrl.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                        HomepageUtils.openStreamingPage(this, finalUrl);
                    } else if (finalUrl.toLowerCase(Locale.getDefault()).contains("short.example")) {
                        AnalyticsTracker.getInstance().openShortLink(this, finalUrl);
                    } else {
                        // The web-page fallback gets the original "url" and "disp" values, not
                        // finalUrl, so the location parameters are not passed to it.
                        HomepageUtils.openWebPage(this, lastResult.optString("url"), lastResult.optString("disp"));
                    }
                } else if (finalUrl.toLowerCase(Locale.getDefault()).contains("short.example")) {
                    AnalyticsTracker.getInstance().openShortLink(this, finalUrl);
                } else {
                    HomepageUtils.openWebPage(this, lastResult.optString("url"), lastResult.optString("disp"));
                }
            }
        }
        // Cleared on every call, whether or not anything was pending. Any location given through
        // setCurrentLocation lasts only until the next fetch callback.
        currentLocation = null;
    }

    /**
     * Logs the analytics event before opening the scanner. A failure to start the scanner is
     * printed and the screen stays open.
     */
    public void openBarcodeScanner() {
        try {
            AnalyticsTracker.getInstance().trackEvent("sflpg", "SF_Barcode");
            startActivity(new Intent(this, ShopingBarcode.class));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog only if it exists and is not already showing, so repeated calls do not
     * stack.
     */
    public void showDialog() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        } catch (Exception e) {
        }
    }

    public void showCameraPermissionDialog() {
        // The positive button hands the dialog and button index to requestPermission. The negative
        // button only cancels.
        DialogInterface.OnClickListener listener = (dialog, which) -> requestPermission(dialog, which);

        DialogInterface.OnClickListener listener1 = (dialog, which) -> dialog.cancel();

        new AlertDialog.Builder(VectorApp.getInstance())
                .setTitle(VectorApp.getInstance().getResources().getString(R.string.app_permission_request))
                .setMessage("Please enable camera permission for using this feature, Go setting ---> Permission ---> Camera" )
                .setPositiveButton("setting", listener)
                .setNegativeButton(VectorApp.getInstance().getResources().getString(com.peldelia.R.string.cancel), listener1)
                .show();
    }

    /**
     * Reads "user_lang" (default "en") from the incoming base context and wraps it before calling
     * super, so this activity's resources resolve in the user's language.
     */
    @Override
    public void attachBaseContext(Context base) {
        String lang = PrefUtil.getStringDefault(base, "user_lang", "en");
        Context newBase = LocaleHelper.wrap(base, lang);
        super.attachBaseContext(newBase);
    }

    /**
     * Applies the chosen area. Opened from the result page with an area of the running country,
     * the area is only handed back; otherwise it is saved and the home page is reopened.
     */

    public void selectArea(AreaSuggestion item, JSONObject locationJson) {

       // Only a log line. Everything below decides between handing the area back and saving it as
       // the running location.
       JdMartUtils.log("Kiran here country change true 12344  "+getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY));
        String area = "";
        String city = "";
        String country = "";
        String state = "";
        String lat = "";
        String lon = "";
        String data_city = "";
        String pincode = "";


        // A null item leaves cnt empty. That forces the else branch, which does nothing further
        // when item is null.
        String cnt = "";
        if(item!=null)
        {
            cnt = item.getCountry();
        }




        // Hands back only when the caller is the result page and the item's country matches the
        // running country, compared case-insensitively with a default of "in". A different country
        // falls through to the full save and restart.
        if (getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY) != null && "resultpage"
                .equals(getIntent().getStringExtra(HomeActivity.FROM_PAGE_KEY)) && cnt != null && cnt.trim().length() > 0 && cnt.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"))) {


            // Recent areas are stored as a JSON array, and a pick counts as a duplicate when its
            // "oval" matches an entry case-insensitively. Example: stored
            // [{"oval":"A"},{"oval":"b"}] and a pick with oval "B" gives isDuplicated true and
            // index 1. A corrupt array is printed and treated as no match.
            String jsonSearch = PrefUtil.getString2(VectorApp.getInstance(), PrefUtil.recentSearchKey + "area_" + getIntent()
                    .getIntExtra(SEARCH_TYPE_KEY, 1));
            boolean isDuplicated = false;
            int index = -1;

            if (jsonSearch != null && !jsonSearch.isEmpty()) {
                try {
                    JSONArray tempArray = new JSONArray(jsonSearch);
                    for (int i = 0; i < tempArray.length(); i++) {
                        JSONObject object = tempArray.optJSONObject(i);

                        if (object != null &&  object.optString("oval").equalsIgnoreCase(locationJson.optString("oval"))) {
                            isDuplicated = true;
                            index = i;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateRecentArea(this, locationJson, isDuplicated, index);
            Intent returnIntent = new Intent();
            try {
                // The whole locationJson goes back under "areadata" with selected "1" and result
                // code 333.
                locationJson.put("selected", "1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            returnIntent.putExtra("areadata", locationJson.toString());
            setResult(333, returnIntent);
            finish();
        } else {
            // The language in use before this choice. It is compared later to decide whether
            // HomeActivity must be rebuilt under a new locale.
            String savedLocaleText = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang", "en");
            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
            if (item != null) {
                area = item.getArea();
                city = item.getCity();
                country = item.getCountry();
                item.getCountryName();
                state = item.getState();
                lat = item.getLatitude();
                lon = item.getLongitude();
                data_city = item.getDataCity();
                pincode = item.getPincode();

                // The address JSON under "jd_user_address_ods" is written only while
                // "jd_user_selected_ods_done" is false. This method never sets that flag.
                boolean jodFlag = PrefUtil.getBooleanDefault(VectorApp.getInstance(),
                        "jd_user_selected_ods_done", Boolean.FALSE);
                if (!jodFlag) {
                    try {
                        JSONObject tempObj = new JSONObject();
                        tempObj.put("city", city);
                        tempObj.put("area", area);
                        tempObj.put("pincode", pincode);
                        tempObj.put("oval", "");
                        tempObj.put("xlat", lat);
                        tempObj.put("xlon", lon);
                        try {
                            tempObj.put("data_city", data_city);
                            PrefUtil.putString2(VectorApp.getInstance(),
                                    "jd_user_address_ods",
                                    tempObj.toString());
                        } catch (Exception e1) {
                        }

                    } catch (Exception e) {

                    }
                }
                // Updates the in-memory location fields and stores the pincode JSON under both the
                // current and the previous-pincode keys.
                try {
                    JSONObject tempObj = new JSONObject();
                    tempObj.put("city", city);
                    tempObj.put("area", area);
                    tempObj.put("pincode", pincode);
                    tempObj.put("oval", "");
                    tempObj.put("xlat", lat);
                    tempObj.put("xlon", lon);
                    this.pincode = pincode;
                    cityName = city;
                    areaName = area;
                    latitude = lat;
                    longitude = lon;
                    PrefUtil.putString2(VectorApp.getInstance(),
                            "jd_user_pincode",
                            tempObj.toString());
                    PrefUtil.putString2(VectorApp.getInstance(),
                            "jd_user_selected_previous_pincode",
                            tempObj.toString());
                } catch (Exception e1) {
                }


                // Coordinates are pushed to the app only when both strings are non-empty. A parse
                // failure is printed and leaves the earlier values in place.
                if (lat != null && !lat.equalsIgnoreCase("") && lon != null && !lon.equalsIgnoreCase("")) {
                    try {
                        VectorApp.getInstance().setLatitude2(Double.parseDouble(lat));
                        VectorApp.getInstance().setMinLatitude(Double.parseDouble(lon));
                        VectorApp.getInstance().minLatitude = Double.parseDouble(lat);
                        VectorApp.getInstance().minLongitude = Double.parseDouble(lon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A null state is stored as "" so that preference writes and later comparisons
                // never see null.
                if (state == null) {
                    state = "";
                }


                // The previous city and area are read before they are overwritten, falling back to
                // the running values. They decide below between a refresh and a restart.
                String pic = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city",
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                String pia = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area",
                        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_area"));

                // flag city set here change
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);

                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
                // The running country is replaced with the item's country. This can change both
                // the language choice and the handleActivityAction call further down.
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", country);

                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_pincode", pincode);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lat", lat);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_mp_lon", lon);

                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);

                try {
                    JSONObject tempObj = new JSONObject();
                    tempObj.put("city", city);
                    tempObj.put("area", area);
                    tempObj.put("pincode", pincode);
                    tempObj.put("oval", "");
                    tempObj.put("xlat", lat);
                    tempObj.put("xlon", lon);
                    this.pincode = pincode;
                    cityName = city;
                    areaName = area;
                    latitude = lat;
                    longitude = lon;
                    PrefUtil.putString2(VectorApp.getInstance(),
                            "jd_user_pincode",
                            tempObj.toString());
                    PrefUtil.putString2(VectorApp.getInstance(),
                            "jd_user_selected_previous_pincode",
                            tempObj.toString());
                } catch (Exception e1) {
                }

                // The country code "ae" is stored as "uae", overriding the value written just
                // above.
                if (country != null && country.equalsIgnoreCase("ae")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
                }


                String jsonSearch = PrefUtil.getString2(VectorApp.getInstance(), PrefUtil.recentSearchKey + "area_" + getIntent()
                        .getIntExtra(SEARCH_TYPE_KEY, 1));
                boolean isDuplicated = false;
                int index = -1;

                if (jsonSearch != null && !jsonSearch.isEmpty()) {
                    try {
                        JSONArray tempArray = new JSONArray(jsonSearch);
                        for (int i = 0; i < tempArray.length(); i++) {
                            JSONObject object = tempArray.optJSONObject(i);
                            if (object != null && object.optString("oval").equalsIgnoreCase(locationJson.optString("oval"))) {
                                isDuplicated = true;
                                index = i;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The recent-area list is updated on this path too, using the same duplicate
                // lookup as the hand-back path.
                updateRecentArea(this, locationJson, isDuplicated, index);

                // A change of city sends the restart update. The same city sends only a plain city
                // update.
                if (!pic.equalsIgnoreCase(city)) {
                    sendRestartCityUpdate();
                } else {
                    sendCityUpdate();
                }
                String lang_main="";
                // With the same city and area, only the label is refreshed and the screen closes.
                // Any change reopens HomeActivity with "countrychange" and "removefragment".
                if (pic.equalsIgnoreCase(city) && pia.equalsIgnoreCase(area)) {
                    updateAreaLabel();
                    finish();
                } else {
                    Intent newIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);

                    newIntent.putExtra("countrychange", true);
                    newIntent.putExtra("removefragment", true);

                    // The running country "in" takes its language from "user_lang_ind". Any other
                    // country uses "user_lang". Both default to "en".
                    if(PrefUtil.getStringDefault(VectorApp.getInstance(),
                            "jd_running_country", "in")
                            .equalsIgnoreCase("in")) {
                         lang_main = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang_ind", "en");
                    }else
                    {
                         lang_main = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang", "en");
                    }


                    // If the language is unchanged, the existing HomeActivity is brought forward.
                    // Otherwise the new locale is applied to the app's resources and HomeActivity
                    // starts in a cleared new task, so every screen is rebuilt in that language.
                    // Example: saved "en" and lang_main "mr" take the new-task path.
                    if (lang_main.equalsIgnoreCase(savedLocaleText)) {
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    } else {

                        LocaleHelper.setLocale(this, lang_main);

                        Locale locale = new Locale((lang_main));
                        Locale.setDefault(locale);
                        Configuration config = new Configuration();
                        config.locale = locale;
                        VectorApp.getInstance().getResources().updateConfiguration(config,VectorApp.getInstance().getResources().getDisplayMetrics());
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        newIntent.putExtra("removefragment", true);
                    }


                    // Outside "in", HomepageUtils.handleActivityAction is called with "en" before
                    // HomeActivity starts.
                    if (!PrefUtil.getStringDefault(VectorApp.getInstance(),
                            "jd_running_country", "in")
                            .equalsIgnoreCase("in")) {

                        HomepageUtils.handleActivityAction("en", this);

                    }

                    startActivity(newIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
                }
            }
        }
    }

    /**
     * Update Area Label
     */

    public void updateAreaLabel() {
        try {

            String locationData;
            // The label text is the decoded area, a comma, then the decoded city. Text over 22
            // characters is cut to 22 and "..." is added. Example: a 15-character area and a
            // 10-character city give 26 characters, so 22 are shown plus "...". With a blank area
            // and a short city, ",Pune" is not used and only "Pune" is shown. Any failure, such as
            // a missing view, leaves the label unchanged.
            locationData = Uri.decode(areaName) + ","+Uri.decode(cityName);
            if (locationData != null) {
                if (locationData.length() > 22) {
                    locationData = locationData.substring(0, 22);
                    final TextView tv = findViewById(R.id.search_input_area);
                    tv.setText(locationData + "...");
                } else {
                    if (areaName.trim().length() > 0) {
                        final TextView tv = findViewById(R.id.search_input_area);
                        tv.setText(locationData);
                    } else {
                        final TextView tv = findViewById(R.id.search_input_area);
                        tv.setText(Uri.decode(cityName));
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void setBottomMarginEnabled(boolean isEnabled) {
        // Enabled removes the bottom margin. Disabled reserves 70dp at the bottom. The layout
        // params must be FrameLayout params for the cast to succeed.
        if (isEnabled) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            bottomLayout.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomLayout.getLayoutParams();
            // 70dp converted to pixels
            float scale = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // Converts dp to pixels with a truncating cast. At density 3.0 this gives 210px; at
            // 2.625 it gives 183.75, stored as 183.
            int marginInPx = (int) (scale * 70.0F);
            params.setMargins(0, 0, 0, marginInPx);
            bottomLayout.setLayoutParams(params);
        }

    }


}

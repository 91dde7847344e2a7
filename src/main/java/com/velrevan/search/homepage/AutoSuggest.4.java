/*
 * Drives an autosuggest search screen. requestSuggestions builds query parameters from the
 * launching intent, the mode in defaultType, the detected location and saved preferences, then
 * hands them to ResultPageApi with this activity as the listener. When a cached response for the
 * same text exists, it goes straight to populateResults instead. Non-empty suggestion arrays are
 * kept in lastSuggestions and shown through updateSuggestionList. Picking a suggestion writes the
 * running city, area and state into PrefUtil and refreshes the location label, while switchCountry
 * rewrites country, city and area preferences and restarts HomeActivity.
 */
package com.velrevan.search.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "deprecation"})
public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, CountryListAdapter.ItemSelectionCallback, ContactsCallback {

    public static String SOCIAL_TYPE = "social";
    // Mode values compared against defaultType. 1 adds supplier=1 to b2b requests and 2 adds
    // supplier=0. When the jdmart extra is set, they also decide which cache check applies.
    public static int SUPPLIER_MODE = 1;
    public static int NON_SUPPLIER_MODE = 2;
    private TextView notificationBadge;
    private AppCompatMultiAutoCompleteTextView searchInput;
    private SuggestionAdapter historyAdapter;
    private CountryListAdapter areaAdapter;
    private RelativeLayout containerLayout = null;
    // Backing list for selectSuggestion, which reads the entry at the given position, so the
    // position must be inside this list.
    private ArrayList<JSONObject> suggestions = new ArrayList<>();
    private AlertDialogHelper favouritesManager = new AlertDialogHelper();
    // When the screen was opened with frmFragmentKey set to resultpage, selectSuggestion does
    // nothing unless this is true.
    private boolean fromDetection = false;
    // When true, suggestion requests carry map=1.
    private boolean categorySpCall = false;
    // Keyed by the exact search text, so keys are case and whitespace sensitive: "pizza" and
    // "pizza " are separate entries. A hit lets requestSuggestions skip the network and call
    // populateResults directly.
    private HashMap<String, JSONObject> cachedSuggestions = new HashMap<>();
    private HashMap<String, JSONObject> cachedJdMartSuggestions = new HashMap<>();
    // Sent as city and area in suggestion requests, and as city in area requests. Both start
    // empty.
    public String cityName = "";
    public String areaName = "";
    // Forwarded with every suggestion request and chooses the supplier flag. It starts at 1, the
    // same value as SUPPLIER_MODE.
    public int defaultType = 1;
    private LinearLayout bottomLayout;
    // Used as a request counter, not a time. It is incremented before each network suggestion
    // request and appended to the tag, so the first request gets suffix 0 and a repeat of the same
    // text gets 1.
    private long lastClickTime = -1;

    public ArrayList<SectionGroup> areaGroups = new ArrayList<>();
    boolean actionHandled = false;

    // Either serves a cached response or builds and sends a request whose reply comes back through
    // the ResponseListener callbacks. The cache checks run before any parameter work, so a hit
    // costs no location lookup.
    private void requestSuggestions(final String searchText) {

        // Only the final else branch can set this true, so restaurant, shop, b2b and movie
        // searches always go through loadAutosuggestSimple.
        boolean isIndianCountry = false;
        // Cached results are shown without a new request
        if (getIntent().getBooleanExtra("jdmart", false)) {
            // With the jdmart extra, the shared cache is used only in non-supplier mode
            // (defaultType 2).
            if (cachedSuggestions != null && cachedSuggestions.containsKey(searchText) && NON_SUPPLIER_MODE == defaultType) {
                setSuggestItemClickListener(false);
                populateResults(cachedSuggestions.get(searchText), 1, searchText);
                return;
            }
        }

        if (getIntent().getBooleanExtra("jdmart", false)) {
            // In supplier mode, whether there is a hit is decided by cachedJdMartSuggestions.
            if (cachedJdMartSuggestions != null && cachedJdMartSuggestions.containsKey(searchText) && SUPPLIER_MODE == defaultType) {
                setSuggestItemClickListener(false);
                populateResults(cachedSuggestions.get(searchText), 1, searchText);
                return;
            }
        }

        // Without the jdmart extra, any mode may use the shared cache.
        if (cachedSuggestions != null && cachedSuggestions.containsKey(searchText) &&
                !getIntent().getBooleanExtra("jdmart", false)) {
            setSuggestItemClickListener(false);
            populateResults(cachedSuggestions.get(searchText), 1, searchText);
            return;
        }

        // Keeps the parameters in insertion order.
        LinkedHashMap requestParams = new LinkedHashMap<>();
        requestParams.put("type", "auto_both");


        // The first matching intent extra wins. For example, with both come_from_restaurant and
        // b2bstate set, the request gets case=rest_search and no supplier flag.
        if (getIntent().getBooleanExtra("come_from_restaurant", false)) {
            requestParams.put("case", "rest_search");
        } else if (getIntent().getIntExtra("shop_online", 0) != 0) {
            requestParams.put("case", "shop_search");
        } else if (getIntent().getIntExtra("b2bstate", 0) != 0) {
            requestParams.put("case", "b2b_search");
            // A defaultType other than 1 or 2 sends no supplier parameter at all.
            int currentMode = defaultType;
            if (SUPPLIER_MODE == currentMode) {
                requestParams.put("supplier", "1");
            } else if (NON_SUPPLIER_MODE == currentMode) {
                requestParams.put("supplier", "0");
            }
        } else if (getIntent().getIntExtra("moviesearch", 0) != 0) {
            requestParams.put("case", "auto_search");
        } else {
            // Only this branch consults the running country. A stored value of "in", in any case,
            // selects the auto-suggest endpoint below.
            isIndianCountry = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "").equalsIgnoreCase("in");
            requestParams.put("case", "auto_search");
            requestParams.put("format", "1");
        }

        if (categorySpCall) {
            requestParams.put("map", "1");
        }
        // Caps the result count at 15. Unlike the other values, it is put as an Integer.
        requestParams.put("max", 15);

        // Location is attached only with fine-location permission and both coordinates present.
        // Any failure inside is swallowed, so the request still goes out without location.
        if (AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
            try {
                if (!(VectorApp.getInstance().getLatitude() == null || VectorApp.getInstance().getLongitude() == null)) {
                    String lat = String.valueOf(VectorApp.getInstance().getLatitude());
                    String lon = String.valueOf(VectorApp.getInstance().getLongitude());
                    try {
                        double dtlat = Double.parseDouble(lat);
                        // Rounds up to three decimals. 19.07612 becomes 19.077, and -72.8771
                        // becomes -72.877 because CEILING rounds toward positive infinity.
                        // Trailing zeros are dropped, so 19.1 stays 19.1.
                        DecimalFormat decimalFormat1 = new DecimalFormat("#.###");
                        decimalFormat1.setRoundingMode(RoundingMode.CEILING);
                        requestParams.put("dtlat", decimalFormat1.format(dtlat));
                        double dtlon = Double.parseDouble(lon);
                        DecimalFormat decimalFormat2 = new DecimalFormat("#.###");
                        decimalFormat2.setRoundingMode(RoundingMode.CEILING);
                        requestParams.put("dtlon", decimalFormat2.format(dtlon));
                    } catch (Exception e) {
                        requestParams.put("dtlat", lat);
                        requestParams.put("dtlon", lon);
                    }

                    requestParams.put("dtcity", PrefUtil.getString(VectorApp.getInstance(), "jd_detected_city"));
                }
            } catch (Exception ignored) {
            }
        }

        ++lastClickTime;

        String requestTag;
        String endpoint;
        // Both branches send identical parameters. They differ only in the endpoint and in the
        // ResultPageApi method used.
        if (isIndianCountry) {
            requestParams.put("city", cityName);
            requestParams.put("area", areaName);
            requestParams.put("search", searchText);
            requestParams.put("dcity", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            requestParams.put("darea", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            HomepageUtils.addCommonParams(requestParams);
            endpoint = HomepageUtils.createAutoSuggestApi();
            // The tag carries the search text and the counter, for example
            // business_auto_suggest$atm$3.
            requestTag = "business_auto_suggest$" + searchText + "$" + lastClickTime;
            ResultPageApi.getInstance().enqueueRequest(endpoint, requestParams, this, requestTag, defaultType);
        } else {

            requestParams.put("city", cityName);
            requestParams.put("area", areaName);
            requestParams.put("search", searchText);
            requestParams.put("dcity", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            requestParams.put("darea", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            HomepageUtils.addCommonParams(requestParams);
            endpoint = HomepageUtils.createResultPageService();
            requestTag = "business_auto_suggest$" + searchText + "$" + lastClickTime;
            ResultPageApi.getInstance().loadAutosuggestSimple(endpoint, requestParams, this, requestTag, defaultType);
        }
    }

    // Holds the last non-empty array passed to handleSuggestionArray. Null or empty responses
    // leave the previous array in place.
    private JSONArray lastSuggestions;

    // Ignores null or empty arrays, so the list on screen stays as it was. Exceptions from
    // updating the list are printed and swallowed.
    private void handleSuggestionArray(JSONArray array) {
        try {
            if (array == null || array.length() <= 0)
                return;
            lastSuggestions = array;
            updateSuggestionList(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Sends the current city, an empty state and the running country along with the typed text.
    // The request is tagged area_auto_suggest and uses mode -1, whatever defaultType holds.
    private void requestAreaSuggestions(String areaText) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", cityName);
        params.put("state", "");
        params.put("country", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", ""));
        params.put("search", areaText);
        HomepageUtils.addCommonParams(params);
        ResultPageApi.getInstance().loadItems(HomepageUtils.buildAreaSuggestApi(), params, this, "area_auto_suggest", -1);
    }

    // Removes only the exact lowercase <b> and </b> tags and leaves any other markup as text. For
    // example, "<b>Caf</b>e" becomes "Cafe".
    public static SpannableString stripBoldTags(String input) {
        try {
            if (input != null) {
                input = input.replace("<b>", "");
                input = input.replace("</b>", "");
            }
            return new SpannableString(input);
        } catch (Exception e) {
            e.printStackTrace();
            return new SpannableString(input.trim());
        }
    }

    // Starts location detection with this activity as both the context and the callback target.
    private void registerCallbacks() {
        LocationHelper.getInstance().startLocationDetection(this, this);
    }

    // For action id 2, drops focus and shows a prompt to choose an area from the suggestions
    // instead of accepting typed text. It returns false in every case, so the action is not
    // reported as consumed.
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == 2) {
            try {
                searchInput.clearFocus();
                favouritesManager.showDialog("Please select area from autosuggest", 1, VectorApp.getInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // With a complete profile, it resets the stored notification count to "0", hides the badge and
    // opens the notification fragment. Otherwise it starts login for a result with request code
    // 999 and calledFrom=notifications.
    private void openNotifications(View view) {
        try {
            if (HomepageUtils.isUserProfileComplete()) {
                this.notificationBadge = this.findViewById(R.id.badge_count_11);
                // The count key comes from HomepageUtils.concatStrings applied to
                // NEW_NOTIFICATION_COUNT and the running country, which defaults to in.
                PrefUtil.putString(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in")), "0");
                this.notificationBadge.setVisibility(View.GONE);
                NotificationFragment fragment = new NotificationFragment();
                Bundle bundle = new Bundle();
                VectorApp.getInstance().openFragmentScreen(this, fragment, bundle, "notification", new JSONObject());

            } else {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                JSONObject verificationObj = new JSONObject();
                try {
                    verificationObj.put("calledFrom", "notifications");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginIntent.putExtra("VERIFICATIONOBJ", verificationObj.toString());
                this.startActivityForResult(loginIntent, 999);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Turns voice on through VoiceSettings before launching and expects the result under request
    // code 777. Analytics failures are ignored so they cannot block the search.
    private void startVoiceSearch() {
        VoiceSettings.voiceEnabled = Boolean.TRUE;
        Intent voiceIntent = new Intent(this, SpeechActionActivity.class);
        startActivityForResult(voiceIntent, 777);
        try {
            AnalyticsTracker.getInstance().trackEvent("searchbox", "voice");
        } catch (Exception ignored) {
        }
    }

    // Like startVoiceSearch, but it marks the speech screen as b2b with jdmarttabtype 0. Both use
    // request code 777, so the code alone does not tell the two apart.
    private void startB2bVoiceSearch() {
        VoiceSettings.voiceEnabled = Boolean.TRUE;
        Intent voiceIntent = new Intent(this, SpeechActionActivity.class);
        voiceIntent.putExtra("b2b", true);
        voiceIntent.putExtra("jdmarttabtype", 0);
        startActivityForResult(voiceIntent, 777);
        try {
            AnalyticsTracker.getInstance().trackEvent("searchbox", "voice");
        } catch (Exception ignored) {
        }
    }

    // Opens the scanner at once only when requestCameraPermission returns true for request code
    // 2002; otherwise nothing more happens here.
    private void checkCameraPermission(View view) {
        if (AndroidMPermissionSupport.requestCameraPermission(this, 2002)) {
            this.openBarcodeScanner();
        }
    }

    // Applies a chosen suggestion to the stored running location. Entries of type 2, and entries
    // whose city is empty, change nothing. isCategorySearch is not read.
    private void selectSuggestion(int positionIndex, boolean isCategorySearch) {

        // When launched from the result page, selection is ignored unless fromDetection is set.
        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null) {
            if ("resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                if (!fromDetection)
                    return;
            }
        }

        JSONObject selectedObject = suggestions.get(positionIndex);
        int isArea = selectedObject.optInt("type");
        String isCity = selectedObject.optString("city");
        isCity = isCity.trim();
        String areaOrBusinessName = selectedObject.optString("areaname");
        areaOrBusinessName = areaOrBusinessName.trim();
        String isState = selectedObject.optString("state", "");

        if (isState != null)
            isState.trim().length();

        if (isArea != 2) {
            if (isCity != null && !isCity.isEmpty()) {
                // A different city, compared case-insensitively, replaces both city and area,
                // marks the location as user-selected and sends a full city update.
                if (!isCity.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                    PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", isCity);
                    PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", areaOrBusinessName);
                    if (isState != null && isState.trim().length() > 0)
                        PrefUtil.putString(VectorApp.getInstance(), "running_state", isState);
                    PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                    if (PrefUtil.getString(VectorApp.getInstance(), "jd_running_area") != null)
                        buildLocationLabel(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"),
                                PrefUtil.getString(VectorApp.getInstance(), "jd_running_area"));
                    sendCityUpdate();
                } else {

                    // Same city with a non-empty area: the area and state are saved and
                    // sendCityUpdateNoFeed is used instead of the full update.
                    if (areaOrBusinessName != null && !areaOrBusinessName.isEmpty()) {
                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", isCity);
                        if (!areaOrBusinessName.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))
                                && isCity.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"))) {
                            PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                        }
                        if (isState != null && isState.trim().length() > 0) {
                            PrefUtil.putString(VectorApp.getInstance(), "running_state", isState);
                        }
                        PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", areaOrBusinessName);
                        if (PrefUtil.getString(VectorApp.getInstance(), "jd_running_area") != null) {
                            this.buildLocationLabel(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"), PrefUtil.getString(VectorApp.getInstance(), "jd_running_area"));
                        }
                        sendCityUpdateNoFeed();
                    } else {

                        if (isCity.equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city")) && areaOrBusinessName != null && !areaOrBusinessName.isEmpty()) {
                            if (!areaOrBusinessName.equalsIgnoreCase(PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                                PrefUtil.putInt(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                                PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", areaOrBusinessName);
                                sendCityUpdateNoFeed();
                            }

                            if (isState != null && isState.trim().length() > 0) {
                                PrefUtil.putString(VectorApp.getInstance(), "running_state", isState);
                            }
                            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", areaOrBusinessName);
                            if (PrefUtil.getString(VectorApp.getInstance(), "jd_running_area") != null) {
                                this.buildLocationLabel(PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"), PrefUtil.getString(VectorApp.getInstance(), "jd_running_area"));
                            }
                        }
                    }
                }
            }
        }
    }

    // Does nothing when locationObject is null. Otherwise it overwrites the running and user
    // location preferences, restarts HomeActivity with countrychange and removefragment extras,
    // and finishes this screen.
    private void switchCountry(JSONObject locationObject, JSONObject selectionObject) {
        if (locationObject != null) {
            String running_area = locationObject.optString("area");
            String running_city = locationObject.optString("city");
            String mobicode = locationObject.optString("mobicode");
            String state = locationObject.optString("state");
            selectionObject.optInt("type", 0);
            // The mobicode is stored first and then normalised: ae becomes uae and ind becomes in.
            // Any other code is kept as given.
            PrefUtil.putString(VectorApp.getInstance(), "jd_running_country", mobicode);
            if (mobicode != null && mobicode.equalsIgnoreCase("ae"))
                PrefUtil.putString(VectorApp.getInstance(), "jd_running_country", "uae");
            if (mobicode != null && mobicode.equalsIgnoreCase("ind"))
                PrefUtil.putString(VectorApp.getInstance(), "jd_running_country", "in");
            PrefUtil.putString(VectorApp.getInstance(), "running_state", state);
            PrefUtil.putString(VectorApp.getInstance(), "jd_running_area", running_area);
            PrefUtil.putString(VectorApp.getInstance(), "jd_running_city", running_city);
            PrefUtil.putString(VectorApp.getInstance(), "running_state", state);
            PrefUtil.putString(VectorApp.getInstance(), "jd_user_area", running_area);
            PrefUtil.putString(VectorApp.getInstance(), "jd_user_city", running_city);
            PrefUtil.putString(VectorApp.getInstance(), "jd_user_state", state);
            sendRestartCityUpdate();
            updateAreaLabel();
            Intent home = new Intent(VectorApp.getInstance(), HomeActivity.class);
            home.addFlags(67239936);
            // Read back after normalisation, so a mobicode of ind counts as in here. Every other
            // country gets handleActivityAction with en.
            String country = PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (!country.equalsIgnoreCase("in")) {
                HomepageUtils.handleActivityAction("en", this);
            }
            home.putExtra("countrychange", true);
            home.putExtra("removefragment", true);
            this.startActivity(home);
            this.overridePendingTransition(R.anim.maximize_activity2, R.anim.no_change1);
            // Runs after the new HomeActivity is started but before this screen finishes, and
            // receives selectionObject unchanged.
            HomepageUtils.handleVoiceSearch(this, selectionObject, "", "", "");
            this.finish();
        }
    }

}

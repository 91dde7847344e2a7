/*
 * Drives the search suggestion screen. One shared list of suggestion JSON objects is filled from
 * server results, from stored recent searches or from stored area history, and is shown through a
 * single SuggestionAdapter whose column count and view mode change with the source. The
 * search_type intent extra (default 1, with 0 meaning area mode) steers most paths. Together with
 * the hasSecondaryCache and b2bState flags it also picks the preference key that holds recent
 * searches. Other helpers post city updates to the home activity's tracker, record free-text
 * searches and rebuild the view when the input is cleared.
 */
package com.velrevan.search.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.favourites.AlertDialogHelper;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.shopfront.shopingbarcode.ShopingBarcode;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several callback interfaces; in the code below, its own methods fill the suggestion
 * list, choose which views are visible and post city updates to HomeActivity.analyticsTracker.
 */
public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, AreaAdapter.ItemSelectionCallback, ContactsCallback {

    private static final String TAG = AutoSuggest.class.getSimpleName();

    public static String SEARCH_TAG = "SEARCH";
    private AppCompatMultiAutoCompleteTextView searchInput;
    private RelativeLayout contentLayout;
    private ListView secondaryList;
    private RelativeLayout headerSearchLayout;
    private TabLayout tabLayout;

    private ImageView clearButton = null;

    private AppCompatImageView clearButton2;

    private LinearLayout bottomLayout;
    private TextView bottomText;

    private RelativeLayout containerLayout2 = null;
    private ListView suggestList = null;
    private ExpandableListView expandableList = null;
    private RelativeLayout areaContainer;
    private TextView headerText;

    /**
     * Backing list for every suggestion source, passed to the SuggestionAdapter when that adapter
     * is first built; each loader clears it and refills it in place, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<JSONObject> suggestions = new ArrayList<JSONObject>();
    private AlertDialogHelper favouritesManager = new AlertDialogHelper();
    private TextView notificationBadge;

    private AreaAdapter areaAdapter;
    /**
     * Built once, the first time results or area history arrive, then reused: populateResults sets
     * view mode 0 with the caller's column count, and area history sets view mode 2 with one or
     * two columns.
     */
    private SuggestionAdapter suggestionAdapter;
    private CategoryAdapter historyAdapter;
    private Typeface activeTypeface;
    private Typeface boldFont;

    private Dialog dialog;
    private TextWatcher searchTextWatcher = null;

    private boolean fromDetection = false;

    private boolean isJdxSearch = false;
    /**
     * When hasSecondaryCache is false, this selects recentSearchB2bKey instead of recentSearchKey
     * for the recent-search store, and free-text entries get a "b2b" flag.
     */
    private boolean b2bState = false;
    /**
     * Checked before b2bState when choosing the recent-search key, so it wins if both are true.
     */
    private boolean hasSecondaryCache = false;
    private boolean isDetailMode = false;
    private boolean categorySpCall = false;

    public int pendingIndex = -1;

    /**
     * In the restaurant flow, a non-null value is shown again directly; null triggers
     * loadPreAutoSuggest instead.
     */
    private JSONArray lastSuggestions;
    private HashMap<String, JSONObject> cachedSuggestions = new HashMap<>();
    private HashMap<String, JSONObject> cachedJdMartSuggestions = new HashMap<>();

    public String searchMode = "search";

    /**
     * Intent extra read with a default of 1; the value 0 switches to area history and hides
     * containerLayout2, and the value is also appended to every recent-search preference key.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static int MAX_SUGGESTION_TYPE = 3;

    public static String SOCIAL_TYPE = "social";
    public static String NEWS_TYPE = "news";

    public static String VIDEOS_TYPE = "videos";

    public static String SEARCH_TERM_EXTRA = "SEARCH_TERM";

    public static String OTHERS_TYPE = "others";

    public static int MODE_1 = 1;
    public static int MODE_2 = 2;

    boolean expectsResult = false;
    public String cityName = "", areaName = "", pincode = "", latitude = "", longitude = "";
    private boolean b2bAutoSuggest = false;
    public int defaultType = 1;
    public String defaultCountry = HomepageUtils.categoryId;

    private long lastClickTime = -1;
    private long lastRequestTime = -1;

    public ArrayList<AreaGroup> areaGroups = new ArrayList<>();

    private Timer searchTimer = new Timer();
    public JSONObject lastResult;

    Location currentLocation = null;

    boolean locationPending = false;

    /**
     * Starts the ShopingBarcode activity; any exception from startActivity is printed and the
     * screen stays as it is.
     */
    private void openLocationPicker(View view) {
        try {
            Intent intent = new Intent(AutoSuggest.this, ShopingBarcode.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry at position from the recent-search store selected by the flags. The key is
     * prefix + country + "_" + search type, so country "in" with type 1 gives recentSearchKey +
     * "in_1". A position outside the list throws, the outer catch swallows it, and nothing is
     * removed or reloaded.
     */
    private void removeRecentEntry(int position, String country) {
        try {
            JSONObject entry = suggestions.get(position);
            // Area mode (type 0) never takes the shop or b2b branch; it always falls through to
            // the plain recentSearchKey branch.
            if (hasSecondaryCache && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                HomepageUtils.removeRecentSearch(entry, PrefUtil.recentSearchShopKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
                // new Handler() binds to the calling thread's Looper, so the clear and reload run
                // 100 ms later, after this method has returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suggestions.clear();
                        // The shop branch reloads with argument 1, while the b2b and default
                        // branches below reload with 2.
                        loadCachedSuggestions(1);
                    }
                }, 100L);
            } else if (b2bState && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                HomepageUtils.removeRecentSearch(entry, PrefUtil.recentSearchB2bKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suggestions.clear();
                        loadCachedSuggestions(2);
                    }
                }, 100L);
            } else {
                HomepageUtils.removeRecentSearch(entry, PrefUtil.recentSearchKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        suggestions.clear();
                        loadCachedSuggestions(2);
                    }
                }, 100L);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Empties and focuses the search box, hides the clear button and shows containerLayout2 unless
     * in area mode. In the restaurant flow it first hides the keyboard and shows lastSuggestions,
     * fetching them with loadPreAutoSuggest when none are held yet.
     */
    private void startLoginForResult(View view) {
        if (getIntent().getBooleanExtra("come_from_restaurant", false)) {
            if (lastSuggestions == null) {
                HomepageUtils.hideKeyboardIfActive(AutoSuggest.this);
                loadPreAutoSuggest();
            } else {
                HomepageUtils.hideKeyboardIfActive(AutoSuggest.this);
                updateSuggestionList(lastSuggestions);
            }
        }
        searchInput.getText().clear();
        searchInput.requestFocus();
        clearButton.setVisibility(View.GONE);
        if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
            containerLayout2.setVisibility(View.VISIBLE);
        }
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
            findViewById(R.id.clearAllTextHolder).setVisibility(View.GONE);
        } else {
            findViewById(R.id.clearAllTextHolder).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the screen to its idle state: input tag 0, lists and area header hidden, suggestions
     * emptied. It then picks what to show. With text present, or outside the restaurant flow, it
     * loads stored searches (or area history in type 0). In the restaurant flow with an empty box,
     * it shows the pre-search suggestions.
     */
    private void resetView() {
        try {
            searchInput.setTag(0);
            if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                containerLayout2.setVisibility(View.VISIBLE);
            } else {
                containerLayout2.setVisibility(View.GONE);
            }
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                findViewById(R.id.clearAllTextHolder).setVisibility(View.GONE);
            } else {
                findViewById(R.id.clearAllTextHolder).setVisibility(View.GONE);
            }
            findViewById(2131363087).setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            suggestList.setVisibility(View.GONE);
            expandableList.setVisibility(View.GONE);
            areaContainer.setVisibility(View.GONE);
            clearSuggestions();
            // The adapter is still null until the first results arrive; wrapping the notify keeps
            // that case from aborting the rest of the reset.
            try {
                suggestionAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean comeFromRestaurant = getIntent().getBooleanExtra("come_from_restaurant", false);
            // Only the restaurant flow with an empty input skips the stored-history path and goes
            // to pre-search suggestions.
            if (searchInput.length() > 0 || !comeFromRestaurant) {
                if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                    // Loads unless both extras are non-zero: shop_online 1 with moviesearch 0
                    // still loads, but shop_online 1 with moviesearch 1 leaves the list empty.
                    if (getIntent().getIntExtra("shop_online", 0) == 0 || getIntent().getIntExtra("moviesearch", 0) == 0) {
                        loadCachedSuggestions(1);
                    }
                } else {
                    loadAreaSuggestions();
                }
            } else {
                if (lastSuggestions == null) {
                    HomepageUtils.hideKeyboardIfActive(AutoSuggest.this);
                    loadPreAutoSuggest();
                } else {
                    HomepageUtils.hideKeyboardIfActive(AutoSuggest.this);
                    updateSuggestionList(lastSuggestions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once for a null or empty area; otherwise it joins the arguments as "Area , City",
     * with area first.
     */
    private void buildLocationLabel(String city, String area) {
        if (area == null || area.isEmpty()) return;
        String locationText = area + " , " + city;
    }

    /**
     * Runs only when HomeActivity.analyticsTracker is set. It registers this activity, posts a
     * payload flagged cityupdated, then unregisters. City and area come from the user preference,
     * falling back to the running preference and then to an empty string.
     */
    private void sendCityUpdate() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.register(this);
                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                cityUpdate.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.analyticsTracker.post(cityUpdate);
                HomeActivity.analyticsTracker.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Logs the detect_location event, then requests location access in both cases. fromDetection
     * is set to true when the stored detected country differs from the running country (ignoring
     * case); for example, detected "" against running "in" gives true.
     */
    private void onBackButtonClick(View v) {
        try {
            AnalyticsTracker.getInstance().trackEvent("areapg", "detect_location");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_country", "").equalsIgnoreCase(PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"))) {
            fromDetection = false;
            requestLocationAccess();
        } else {
            fromDetection = true;
            requestLocationAccess();
        }
    }

    /**
     * Same registration and payload as sendCityUpdate, plus nofeed set to true.
     */
    private void sendCityUpdateNoFeed() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.register(this);
                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("nofeed", true);
                cityUpdate.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                cityUpdate.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.analyticsTracker.post(cityUpdate);
                HomeActivity.analyticsTracker.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as sendCityUpdate, plus restart set to true.
     */
    private void sendRestartCityUpdate() {
        try {
            if (HomeActivity.analyticsTracker != null) {
                HomeActivity.analyticsTracker.register(this);
                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("restart", true);
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                cityUpdate.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.analyticsTracker.post(cityUpdate);
                HomeActivity.analyticsTracker.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records a typed search in recent history. The key is chosen the same way as in
     * removeRecentEntry, except that the country defaults to an empty string here. The stored
     * array is scanned for the first free-text entry whose value matches ignoring case. The match
     * flag and index go to updateRecentHistory with the new entry.
     */
    private void addFreeTextSuggestion(String searchText) {
        try {
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
            String recentSearchStored;
            if (hasSecondaryCache) {
                recentSearchStored = PrefUtil.getString(VectorApp.getInstance(), PrefUtil.recentSearchShopKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
            } else {
                if (b2bState) {
                    recentSearchStored = PrefUtil.getString(VectorApp.getInstance(), PrefUtil.recentSearchB2bKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
                } else {
                    recentSearchStored = PrefUtil.getString(VectorApp.getInstance(), PrefUtil.recentSearchKey + country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1));
                }
            }
            boolean cachedEntryExists = false;
            int indexFreetext = -1;
            // Look for an existing free-text entry with the same value
            if (recentSearchStored != null && !recentSearchStored.isEmpty()) {
                try {
                    JSONArray jsonRecents = new JSONArray(recentSearchStored);
                    for (int index = 0; index < jsonRecents.length(); index++) {
                        JSONObject recentObject = jsonRecents.optJSONObject(index);
                        if (recentObject != null && recentObject.optString("freetext", "").equals("1")) {
                            if (recentObject.optString("value", "").equalsIgnoreCase(searchText)) {
                                cachedEntryExists = true;
                                indexFreetext = index;
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A fresh entry is always built, even when a match exists; the "b2b" marker is added
            // only in b2b state.
            JSONObject recentFreetext = new JSONObject();
            recentFreetext.put("freetext", "1");
            recentFreetext.put("value", searchText);
            if (b2bState) {
                recentFreetext.put("b2b", "1");
            }
            updateRecentHistory(AutoSuggest.this, recentFreetext, cachedEntryExists, indexFreetext);
        } catch (Exception e) {
        }
    }

    /**
     * Turns a server response into the visible suggestion list. A null response changes nothing.
     * If results is missing, is not an array, or searchTerm is blank, the screen is reset when the
     * input is empty; otherwise the list is cleared and hidden. A null searchTerm throws and is
     * swallowed by the outer catch, leaving the view untouched.
     */
    private void populateResults(JSONObject jsonObject, int columnCount, String searchTerm) {
        if (jsonObject != null) {
            try {
                if (!jsonObject.has("results") || (!(jsonObject.get("results") instanceof JSONArray)) || jsonObject.getJSONArray("results") == null || searchTerm.trim().length() <= 0) {

                    if (searchInput.getText().toString().trim().length() == 0) {
                        resetView();
                        suggestList.setVisibility(View.VISIBLE);
                        return;
                    }
                    clearSuggestions();

                    if (suggestionAdapter != null) {
                        suggestionAdapter.notifyDataSetChanged();
                        suggestList.setVisibility(View.GONE);
                    }
                    return;
                }
                // Cleared only once a results array is known to exist, so a bad response does not
                // wipe suggestions already on screen unless the guard above clears them.
                clearSuggestions();

                try {
                    JSONArray jsonResultsArray = jsonObject.getJSONArray("results");
                    // org.json reports isNull true for an index past the end, so an empty array,
                    // or one whose first element is JSON null, adds nothing.
                    if (!jsonObject.getJSONArray("results").isNull(0) && jsonObject.getJSONArray("results").length() > 0) {
                        int resultLength = 0;
                        try {
                            resultLength = jsonResultsArray.length();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Show at most 15 results
                        int maxResults = 15;
                        if (resultLength < 15)
                            maxResults = resultLength;
                        for (int i = 0; i < maxResults; i++) {
                            try {
                                // getJSONObject throws for an element that is not an object; the
                                // per-item catch skips only that element, and the rest are still
                                // added.
                                JSONObject jsonObject1 = jsonResultsArray.getJSONObject(i);
                                suggestions.add(jsonObject1);
                                // Only the first result is checked: type 10 is saved under the
                                // "menu_type" preference, and any other type leaves that
                                // preference unchanged.
                                if (i == 0) {
                                    int suggestionType = jsonObject1.optInt("type");
                                    if (suggestionType > 0) {
                                        if (suggestionType == 10) {
                                            PrefUtil.putString(VectorApp.getInstance(), "menu_type", String.valueOf(suggestionType));
                                        }
                                    }
                                }
                                String city = jsonObject1.optString("city");
                                // The state is read only when it holds a string, so a numeric or
                                // object state is ignored.
                                if (jsonObject1.has("state")) {
                                    Object stateValue = jsonObject1.get("state");
                                    if (stateValue instanceof String) {
                                        String state = jsonObject1.getString("state");
                                        if (state != null && state.trim().length() > 0) {
                                            String area = city + "," + state;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HomepageUtils.handleText("Alex here map results 8" + searchTerm + " " + jsonObject);

                try {
                    // On reuse, the view mode is forced back to 0 and the column count reset, so
                    // an adapter last used for area history (mode 2) shows results again.
                    if (suggestionAdapter == null) {
                        suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.autosuggest_category_third_level, suggestions, 0, columnCount, false);
                        suggestList.setAdapter(suggestionAdapter);
                        // The area header is hidden in both branches, because server results never
                        // carry the area heading.
                        areaContainer.setVisibility(View.GONE);
                    } else {
                        areaContainer.setVisibility(View.GONE);

                        if (suggestionAdapter != null) {
                            suggestionAdapter.setColumnCount(columnCount);
                            suggestionAdapter.setViewMode(0, false);
                            try {
                                suggestionAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        }
                    }
                    suggestList.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Scrolls back to the first row so new results are not shown at the old scroll
                    // position.
                    suggestList.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The null check covers a field that is never reassigned in this class; clear keeps the same
     * list object.
     */
    private void clearSuggestions() {
        if (suggestions != null)
            suggestions.clear();
    }

    /**
     * Shows stored area history from the key recentSearchKey + "area_" + search type, for example
     * "..area_0" in area mode. It runs only when that key exists and holds non-blank text. Null or
     * non-object array elements are skipped.
     */
    private void loadAreaSuggestions() {
        if (PrefUtil.hasKey(this, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString(this, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString(this, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {

            try {
                JSONArray areas = null;

                if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                    areas = new JSONArray(PrefUtil.getString(this, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                } else {
                    areas = new JSONArray(PrefUtil.getString(this, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                }
                // Cleared only after the stored text parses, so malformed JSON throws above and
                // leaves the current suggestions in place.
                suggestions.clear();

                for (int index = 0; index < areas.length(); index++) {
                    JSONObject area = areas.optJSONObject(index);
                    if (area != null) suggestions.add(area);
                }
                try {
                    if (!suggestions.isEmpty()) {
                        // Area history uses view mode 2 with one column for search types other
                        // than 0 and two columns for type 0, whether the adapter is new or reused.
                        if (suggestionAdapter == null) {
                            if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.autosuggest_category_third_level, suggestions, 2, 1, true);
                            } else {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.autosuggest_category_third_level, suggestions, 2, 2, true);
                            }

                            suggestList.setAdapter(suggestionAdapter);
                            try {
                                suggestionAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                if (suggestionAdapter != null) {
                                    if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                                        suggestionAdapter.setColumnCount(1);
                                    } else {
                                        suggestionAdapter.setColumnCount(2);
                                    }
                                    suggestionAdapter.setViewMode(2, true);
                                    suggestionAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                            }
                        }

                        if (areas.length() > 0) {
                            TextView headerTextView = findViewById(R.id.areaListHeader);
                            // The header text is replaced with the contact_area string only in
                            // area mode; other types keep the layout's own text.
                            if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) == 0) {
                                headerTextView.setText(getResources().getString(R.string.contact_area));
                            }
                            areaContainer.setVisibility(View.VISIBLE);
                        } else {
                            areaContainer.setVisibility(View.GONE);
                        }

                        suggestList.setVisibility(View.VISIBLE);
                        setSuggestItemClickListener(true);
                    } else {
                        suggestList.setVisibility(View.GONE);
                        areaContainer.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Empties the shared list, refreshes the adapter if one exists, and hides both the list and
     * the area header; an exception from the views is printed and ends the method.
     */
    private void clearAndHide() {
        try {
            suggestions.clear();
            if (suggestionAdapter != null) {
                try {
                    suggestionAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
            suggestList.setVisibility(View.GONE);
            areaContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

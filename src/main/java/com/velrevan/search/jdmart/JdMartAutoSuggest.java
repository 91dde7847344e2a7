/*
 * Runs a full-screen search screen with Products and Suppliers tabs. Typing starts a 60 ms
 * debounce that leads to fetchSuggestions, which answers from a per-tab cache or sends a tagged
 * network request; the reply comes back through onResponseSuccess and is drawn by showSuggestions.
 * With an empty box the screen instead shows chips for recent searches, kept in preferences per
 * tab and country (loadRecentSearches), and popular searches, fetched once and kept in
 * cachedPopular (showPopularSearches). The fields tabType, searchMode, lastQuery, requestCounter
 * and lastResponseId are shared by these paths, so the tab must be set before any fetch or list
 * reload. Chip taps, the keyboard Go action and voice results leave through a free-text search or
 * DeepLinkRouter, and a city pick either finishes the screen or stores the city and restarts the
 * main screen.
 */
package com.velrevan.search.jdmart;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.activity.BaseActivity;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.adapters.AutoSuggestAdapter;
import com.velrevan.search.jdmart.bestdeal.AutoSuggestViewHolder2;
import com.velrevan.search.jdmart.filter.CitySearchDialog;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.utils.FlowLayout;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the response listener for its own suggestion and popular-search requests and as the
 * selection listener for CitySearchDialog. onResponseSuccess and onValueSelected are therefore
 * driven by objects this activity passes itself to.
 */
public class JdMartAutoSuggest extends BaseActivity implements ResponseListener, SelectionListener {

    /**
     * Tab codes: suppliers are 1 and products are 2. The same numbers are used as tab tags, sent
     * as the supplier flag and tab type, and appended to request tags, so every path must agree on
     * them.
     */
    public static int supplierTabType = 1, productTabType = 2;

    /** The tab type last chosen on this screen; the result page passes it back when it reopens search. */
    public static int currentTabType = productTabType;

    /**
     * The result page's argument that picks its tab: the products tab (the result page's default)
     * or the suppliers tab.
     */
    public static final String TAB_POSITION_KEY = "tabposition";
    public static final String KEY_RESULT_MODE = TAB_POSITION_KEY;
    public static final int RESULT_MODE_PRIMARY = productTabType;
    public static final int RESULT_MODE_SECONDARY = supplierTabType;

    /** Extra that marks a search opened from the B2B results ("pagefrom" = "b2b_app"). */
    public static final String SEARCH_MODE_KEY = "pagefrom";
    public static final String SEARCH_MODE_B2B = "b2b_app";


    /**
     * Recent-search preference keys are the first two names plus an underscore and the running
     * country, e.g. products_in. fromPage is static, so the value set in onCreate is shared by
     * every instance and is read later by click handlers and parsed models.
     */
    public static String
            supplierTypeKey = "suppliers",
            productTypeKey = "products",
            selectedTabTypeExtra = "selectedtabType",
            autoSuggestTypeZero = "0",
            autoSuggestTypeOne = "1",
            fromPage = "others";

    private View rootView;
    private AppCompatMultiAutoCompleteTextView searchBox;
    private RecyclerView suggestionList;
    private AutoSuggestAdapter suggestionAdapter;
    private TextView backButton16, clearRecentButton, companyNameText, cityText2, locationText;
    private String city, area;
    private RelativeLayout voiceButton, searchLayout, suggestionPanel, locationLayout;
    private TabLayout tabLayout;
    private LinearLayout cityLayout2, recentContainer, popularContainer;
    private NestedScrollView suggestionScroll;
    private FlowLayout recentFlow, popularFlow;
    private String logTag = "AutoSuggestFragment";
    private TextWatcher searchWatcher = null;
    /**
     * A new Timer is made on every keystroke because a cancelled Timer cannot schedule further
     * tasks.
     */
    private Timer debounceTimer = new Timer();
    private ImageView clearButton = null;
    /**
     * onCreate appends a bar and fromPage to sourceTag. lastQuery holds the text of the most
     * recent fetchSuggestions call and is copied into every parsed suggestion.
     */
    public String sourceTag = "gen", lastQuery = "";

    /**
     * The adapter is built on this exact list, so it is always cleared and refilled in place and
     * never replaced.
     */
    private ArrayList<AutoSuggestModel> suggestions = new ArrayList<>();
    private ArrayList<AutoSuggestModel> recentSearches = new ArrayList<>();
    private ArrayList<AutoSuggestModel> popularSearches = new ArrayList<>();
    /**
     * Current active tab type (supplier/product)
     */
    public int tabType = supplierTabType;
    /**
     * Tracks current typeface/state
     */
    private int typefaceState = 1;
    /**
     * pinCode and extraInfo are sent unchanged with every lead event, and pinCode with every
     * search event.
     */
    private String pinCode = "000000", extraInfo = "";
    /**
     * When true, popular and suggestion requests also carry the tracker-name and app-version pair.
     * It is set from the launch intent in onCreate.
     */
    private Boolean sendFlag = false;
    private String pageType = "";
    private String searchType = "Products";
    /**
     * Holds the first popular-search reply, so later returns to the empty box redraw the chips
     * without a new request.
     */
    private JSONObject cachedPopular = null;
    /**
     * Set to 0 while the box is empty and the recent and popular lists are shown, and to 1 once
     * text is typed. showPopularSearches draws only in mode 0, so a late popular reply cannot
     * cover typed suggestions.
     */
    private int searchMode = 0;
    /**
     * Per-tab reply caches keyed by the lowercased query. onResponseSuccess fills them and
     * fetchSuggestions reads them.
     */
    private HashMap<String, JSONObject> productCache = new HashMap<>(), supplierCache = new HashMap<>();

    /**
     * requestCounter starts at -1, so the first network request is tagged 0. lastResponseId
     * remembers the newest request whose reply was handled, so older replies can be dropped.
     */
    private long requestCounter = -1, lastResponseId = -1;

    /**
     * Clears the current suggestions list
     */
    private void clearSuggestions() {
        if (suggestions != null) suggestions.clear();
    }

    /**
     * Handles the keyboard Go action. With a network connection and non-blank text it stores the
     * text as a free-text recent search and starts a free-text search. It always returns false, so
     * the editor action is never marked consumed.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            try {
                if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {
                    if (searchBox.getText().toString().trim().length() > 0) {
//                        Search from search icon keyboard
                        trackSearchEvent(searchType, searchBox.getText().toString());

                        // In store mode (pagefrom is b2b_app) the Go key starts no search and
                        // saves nothing, although the search event has already been tracked.
                        if (getIntent() != null)
                            if (getIntent().getStringExtra("pagefrom") != null)
                                if (getIntent().getStringExtra("pagefrom").equalsIgnoreCase("b2b_app")) {
                                    return false;
                                }

                        runOnUiThread(new Runnable() {
                            public void run() {
                                HomepageUtils.hideKeyboardDelayed(JdMartAutoSuggest.this);
                            }
                        });
                        // A free-text model (freetext "1") keeps the trimmed query as its value.
                        // Its recent chip then shows that value, and a tap on it replays a
                        // free-text search.
                        AutoSuggestModel model = new AutoSuggestModel();
                        model.setFreetext("1");
                        model.setValue(searchBox.getText().toString().trim());
                        saveRecentSearch(model, tabType);
                        // These flags mark the search as free text coming from the suggestion
                        // editor. from_page becomes e.g. ft|others when no from_page extra was
                        // given.
                        JSONObject params = new JSONObject();

                        try {
                            params.put("b2b_flag", "1");
                            params.put("editor", "1");
                            params.put("frmautosuggest", "1");
                            params.put("tabtype", tabType);
                            params.put("freetext", "1");
                            params.put("from_page", "ft|" + fromPage);

                        } catch (Exception e) {
                        }

                        // Uses the city and area resolved in onCreate and the category id held in
                        // HomepageUtils. "0" is passed through as given.
                        AnalyticsTracker.getInstance(VectorApp.getInstance()).startFreeTextSearch(JdMartAutoSuggest.this, city, area, searchBox.getText().toString().trim(), "0", HomepageUtils.categoryId, params);


                    } else {
                        // Text made only of spaces also lands here, because the length is checked
                        // after trimming.
                        HomepageUtils.showCenteredToast(JdMartAutoSuggest.this, "Please Provide text to search");
                    }
                } else {
                    HomepageUtils.showBottomToast(JdMartAutoSuggest.this, VectorApp.getInstance().getResources().getString(R.string.check_your_network));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Sets up search text watcher and initial focus
     */
    private void setupSearchWatcher() {
        // The editor listener is attached first, so the Go key works even if the list setup below
        // fails.
        searchBox.setOnEditorActionListener((v, actionId, event) -> handleEditorAction(v, actionId, event));


        // Recent and popular lists are loaded only when no searchtext extra was supplied.
        // Otherwise the preset text applied at the end of this method triggers a suggestion fetch
        // instead. The catch block repeats the same check.
        try {
            if (getIntent() != null) {
                if (getIntent().getStringExtra("searchtext") == null || getIntent().getStringExtra("searchtext").trim().length() == 0) {
                    loadRecentSearches();
                }
            }
        } catch (Exception e) {

            if (getIntent() != null) {
                if (getIntent().getStringExtra("searchtext") == null || getIntent().getStringExtra("searchtext").trim().length() == 0) {
                    loadRecentSearches();
                }
            }
        }

        this.searchWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence charseuqnce, int a, int b, int c) {
                try {

                    String str = "##onTextChanged:" + charseuqnce;
                    JdMartUtils.log(JdMartAutoSuggest.this.logTag + " charseuqnce " + charseuqnce);

                    // Non-blank text switches to suggestion mode: the clear button is shown, the
                    // voice button is hidden, and the suggestion panel replaces the recent and
                    // popular scroll.
                    if (charseuqnce.length() > 0) {
                        JdMartAutoSuggest.this.searchMode = 1;


                        JdMartAutoSuggest.this.clearButton.setVisibility(View.VISIBLE);
                        voiceButton.setVisibility(View.GONE);

                        if (charseuqnce.length() > 0) {
                            //get results from server
                            JdMartAutoSuggest.this.suggestionPanel.setVisibility(View.VISIBLE);
                            JdMartAutoSuggest.this.suggestionScroll.setVisibility(View.GONE);
                            // typefaceState keeps the font from being reloaded on every keystroke.
                            // The font is set again only on the first character after
                            // resetSuggestions has set the state back to 1.
                            if (typefaceState != 2) {
                                typefaceState = 2;
                                JdMartAutoSuggest.this.searchBox.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_regular));
                            }
                            StringBuilder s = new StringBuilder(charseuqnce.length());
                            s.append(charseuqnce);
                            // Debounce: each change cancels the pending timer and starts a fresh
                            // one, so a fetch runs only after typing pauses for 60 ms. Typing
                            // "shoe" quickly schedules four tasks, and only the last one runs.
                            JdMartAutoSuggest.this.debounceTimer.cancel();
                            JdMartAutoSuggest.this.debounceTimer.purge();
                            JdMartAutoSuggest.this.debounceTimer = new Timer();
                            JdMartAutoSuggest.this.debounceTimer.schedule(new TimerTask() {
                                public void run() {
                                    Activity suggestionActivity = JdMartAutoSuggest.this;

                                    // The task runs on the timer thread. It checks that the
                                    // activity is not finishing and then moves to the UI thread,
                                    // because fetchSuggestions and resetSuggestions read and
                                    // change views.
                                    if (suggestionActivity != null) {
                                        if (!suggestionActivity.isFinishing()) {
                                            JdMartUtils.log(JdMartAutoSuggest.this.logTag + " charseuqnce 887465" + String.valueOf(charseuqnce));

                                            JdMartAutoSuggest.this.runOnUiThread(() -> {

                                                // The box is read again when the task runs, not the
                                                // text captured on change, so the query sent is
                                                // whatever is shown when the delay ends. If the box
                                                // was emptied in the meantime, the empty-box lists
                                                // come back instead.
                                                if (JdMartAutoSuggest.this.searchBox.getText().toString().trim().length() > 0) {
                                                    JdMartAutoSuggest.this.fetchSuggestions(JdMartAutoSuggest.this.searchBox.getText().toString());
                                                } else {
                                                    JdMartAutoSuggest.this.resetSuggestions();
                                                }

                                            });
                                            return;
                                        }
                                    }

                                }
                            }, 60);

                        }
                    } else {
                        // Emptying the box hides the clear button and goes back to the recent and
                        // popular lists without any delay.
                        JdMartAutoSuggest.this.clearButton.setVisibility(View.GONE);
                        //reset suggestion panel for recent searches
                        JdMartAutoSuggest.this.resetSuggestions();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        };
        JdMartUtils.log(this.logTag + " charseuqnce 7867768 877997");

        // The watcher is attached before the preset searchtext is applied below. Setting that text
        // therefore fires onTextChanged and schedules a fetch for it.
        this.searchBox.addTextChangedListener(this.searchWatcher);

        try {
            if (getIntent() != null && getIntent().getStringExtra("searchtext") != null && getIntent().getStringExtra("searchtext").trim().length() > 0) {
                this.searchBox.setText(getIntent().getStringExtra("searchtext"));
                this.searchBox.setSelection(this.searchBox.getText().toString().trim().length());
                this.clearButton.setVisibility(View.VISIBLE);
                this.voiceButton.setVisibility(View.GONE);
                // When text is preset, focus is requested 300 ms later. Otherwise it is requested
                // at once. Failures here are ignored.
                this.searchBox.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        JdMartAutoSuggest.this.searchBox.setFocusable(true);
                        JdMartAutoSuggest.this.searchBox.requestFocus();
                        JdMartAutoSuggest.this.searchBox.requestFocusFromTouch();
                    }
                }, 300);
            } else {
                this.searchBox.setFocusable(true);
                this.searchBox.requestFocus();
                this.searchBox.requestFocusFromTouch();
            }
        } catch (Exception e) {
        }


    }

    /**
     * Reset the suggestion UI
     */
    private void resetSuggestions() {
        // With a non-empty docid extra, searchMode and the voice button are left as they are and
        // the recent and popular lists are not reloaded. Only the typeface is reset.
        if (!(getIntent().getStringExtra("docid") != null && getIntent().getStringExtra("docid").length() > 0)) {

            // searchMode must be 0 before loadRecentSearches runs, because showPopularSearches,
            // which it reaches, draws only in mode 0.
            searchMode = 0;
            voiceButton.setVisibility(View.VISIBLE);

            loadRecentSearches();
        }

        try {

            if (typefaceState != 1) {
                typefaceState = 1;
                searchBox.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_regular));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Restarts the main screen with the new city
     */
    private void restartWithCity(String newCity) {
        // Reports the city change to the home tracker, then starts JdmartMainActivity with flags
        // that depend on whether the language preference matches the running country's language.
        // Any failure is ignored and no screen is started.
        try {
            updateHomeCity();
            // userCity holds the user_lang preference, default "en". langCode is user_lang_ind
            // when the running country is "in", and user_lang otherwise.
            String userCity = PrefUtil.getStringDefault(this, "user_lang", "en");
            Intent intent = new Intent(VectorApp.getInstance(), JdmartMainActivity.class);
            String langCode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")
                    ? PrefUtil.getStringDefault(this, "user_lang_ind", "en")
                    : PrefUtil.getStringDefault(this, "user_lang", "en");

            // If the languages match, the existing main screen is brought forward and the screens
            // above it are cleared. If they differ, the locale is applied to this activity, the
            // default Locale and the app resources, and a fresh task is started so screens are
            // rebuilt in that language.
            if (langCode.equalsIgnoreCase(userCity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {

                LocaleHelper.setLocale(this, langCode);
                Locale locale = new Locale(langCode);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config, VectorApp.getInstance().getResources().getDisplayMetrics());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("removefragment", true);
            }

            // Outside country "in", HomepageUtils.handleActivityAction is also run with "en"
            // before the main screen starts.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {
                HomepageUtils.handleActivityAction("en", JdMartAutoSuggest.this);

            }
            // Only "All india" is passed as CITY and AREA extras. For other cities,
            // onValueSelected has already written the preferences, and it skips that write for
            // "All india".
            if (newCity.equalsIgnoreCase("All india")) {
                intent.putExtra("CITY", newCity);
                intent.putExtra("AREA", "");
            }
            intent.putExtra("countrychange", true);
            intent.putExtra("removefragment", true);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        } catch (Exception e) {
        }
    }

    /**
     * Registers this activity with the home tracker only for the length of one send, which carries
     * restart and cityupdated flags. The city falls back from jd_user_city to jd_running_city to
     * an empty string, and the area falls back the same way.
     */
    private void updateHomeCity() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                final JSONObject params = new JSONObject();
                params.put("restart", true);
                params.put("cityupdated", true);
                params.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                params.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.dataHelper.post(params);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the suggestion list from a reply's results array. A null reply, a missing or
     * non-array results entry, or a blank query each just empties the list. All errors are logged
     * and swallowed.
     */
    private void showSuggestions(JSONObject jsonObject, int stateType, String lastQuery) {
        try {

            JdMartUtils.log(logTag + jsonObject);


            if (jsonObject != null) {
                if (jsonObject.has("results") && jsonObject.get("results") instanceof JSONArray && jsonObject.getJSONArray("results") != null) {

                    // The blank test uses the lastQuery parameter. Each model's search text,
                    // however, comes from the field of the same name, which the latest
                    // fetchSuggestions call set.
                    if (lastQuery.trim().length() > 0) {
                        // The list is emptied and the adapter notified before refilling, so stale
                        // rows disappear even if every result then fails to parse.
                        clearSuggestions();

                        if (suggestionAdapter != null)
                            suggestionAdapter.notifyDataSetChanged();


                        JSONArray mainArray = jsonObject.getJSONArray("results");
                        int len = 0;
                        try {
                            len = mainArray.length();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        // At most 15 rows are shown, which matches the max of 15 sent with the
                        // request. A reply with 20 results shows only the first 15.
                        if (len > 15) {
                            len = 15;
                        }

                        for (int i = 0; i < len; i++) {
                            try {
                                // Entries that are not objects are skipped. A failure while
                                // parsing one entry is logged and skips only that entry, and its
                                // position number is not reused.
                                JSONObject tmpOBJ = mainArray.optJSONObject(i);
                                if (tmpOBJ != null) {
                                    AutoSuggestModel autoSuggestModel = VectorApp.getInstance().formParams.fromJson(tmpOBJ.toString(), AutoSuggestModel.class);
                                    autoSuggestModel.setSearch(JdMartAutoSuggest.this.lastQuery);
                                    // pos is the index within the reply, so skipped entries leave
                                    // gaps. If entry 2 fails, the next model still gets 3.
                                    autoSuggestModel.setPos(i);
                                    try {
                                        // Models without a parent category get "category"; a blank
                                        // string counts as missing.
                                        if (autoSuggestModel.getParentc() == null || autoSuggestModel.getParentc().trim().length() == 0) {
                                            autoSuggestModel.setParentc("category");
                                        }
                                    } catch (Exception e) {
                                    }
                                    // Suggestion taps carry auto plus a bar plus fromPage, e.g.
                                    // auto|others. Free-text searches use the ft| prefix instead.
                                    autoSuggestModel.setFromPage("auto|" + JdMartAutoSuggest.fromPage);


                                    suggestions.add(autoSuggestModel);
                                }

                            } catch (Exception e) {
                                JdMartUtils.log(logTag + " exception " + e.getMessage());

                            }
                        }
                        // The adapter is created on the first reply or list load and wraps the
                        // suggestions list itself. Later updates only need setMode and
                        // notifyDataSetChanged.
                        if (suggestionList.getAdapter() == null) {
                            suggestionAdapter = new AutoSuggestAdapter(this, JdMartAutoSuggest.this, suggestions);
                            suggestionAdapter.setMode(tabType);
                            suggestionList.setAdapter(suggestionAdapter);

                        } else {
                            suggestionAdapter.setMode(tabType);

                            suggestionAdapter.notifyDataSetChanged();
                        }
                    } else {
                        clearSuggestions();
                        if (suggestionAdapter != null)
                            suggestionAdapter.notifyDataSetChanged();
                    }
                } else {
                    clearSuggestions();
                    if (suggestionAdapter != null)
                        suggestionAdapter.notifyDataSetChanged();
                }
            } else {
                clearSuggestions();
                if (suggestionAdapter != null)
                    suggestionAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            JdMartUtils.log(logTag + e.getMessage());
        }


    }

    /**
     * Requests popular searches only when nothing is cached. The reply arrives in
     * onResponseSuccess under the popularsearch tag and goes on to showPopularSearches.
     */
    private void loadPopularSearches() {
        try {
            if (cachedPopular == null) {
                final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                params.put("searchType", "recent_user_search");
                // City and area come from the user preferences, not from the city and area fields
                // resolved in onCreate.
                params.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
                params.put("area", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
                if (sendFlag) {
                    params.put(HomepageUtils.trackerName, HomepageUtils.appVersion);

                }
                JdMartApiManager.getInstance().fetchPopularSearches(params, this, "popularsearch");
            } else {

                showPopularSearches(cachedPopular);
            }
        } catch (Exception e) {
        }
    }

    private void showPopularSearches(JSONObject jsonObject) {
        try {

            // The reply is cached before it is checked, so even a reply without results is reused
            // and no new request is ever made for it.
            cachedPopular = jsonObject;
            // Chips are drawn only while searchMode is 0. If the user has started typing, the
            // popular section is hidden instead.
            if (cachedPopular.has("results") && cachedPopular.get("results") instanceof JSONArray && cachedPopular.getJSONArray("results") != null
                    && searchMode == 0) {

                // The popular list is rebuilt on every call. Entries that fail to parse are
                // dropped silently.
                popularSearches.clear();
                JSONArray mainArray = cachedPopular.getJSONArray("results");
                for (int i = 0; i < mainArray.length(); i++) {

                    try {
                        JSONObject tmpOBJ = mainArray.optJSONObject(i);
                        if (tmpOBJ != null) {
                            AutoSuggestModel autoSuggestModel = VectorApp.getInstance().formParams.fromJson(tmpOBJ.toString(), AutoSuggestModel.class);
                            popularSearches.add(autoSuggestModel);
                        }
                    } catch (Exception e) {
                    }

                }
                if (popularSearches.size() > 0) {
                    popularContainer.setVisibility(View.VISIBLE);
                    popularFlow.setVisibility(View.VISIBLE);
                    popularFlow.removeAllViews();
                    for (int i = 0; i < popularSearches.size(); i++) {
                        // Each chip is inflated against popularFlow for its layout parameters but
                        // not attached. It is added at the end of the loop.
                        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.root_history_item, popularFlow, false);
                        TextView chip = view.findViewById(R.id.category_chip_text);
                        // A free-text entry with a non-blank value shows that value; every other
                        // entry shows disp1. Bold tags are stripped in both cases.
                        if ("1".equalsIgnoreCase(popularSearches.get(i).getFreetext()) && popularSearches.get(i).getValue() != null && popularSearches.get(i).getValue().trim().length() > 0) {

                            HomepageUtils.setHtmlText2("" + AutoSuggestViewHolder2.stripBoldTags(popularSearches.get(i).getValue()), chip);
                        } else {

                            HomepageUtils.setHtmlText2(AutoSuggestViewHolder2.stripBoldTags(popularSearches.get(i).getDisp1()), chip);
                        }

                        // The index is copied into a final local so each click listener refers to
                        // its own chip's entry.
                        final int index = i;
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Tracks the value, or disp1 when the value is null or empty.
                                    if (popularSearches.get(index).getValue() != null && !popularSearches.get(index).getValue().isEmpty()) {
                                        trackSearchEvent(JdMartAutoSuggest.this.searchType, popularSearches.get(index).getValue());
                                    } else {
                                        trackSearchEvent(JdMartAutoSuggest.this.searchType, popularSearches.get(index).getDisp1());
                                    }
                                    saveRecentSearch(popularSearches.get(index), tabType);
                                    JdMartUtils.log("Kabir here jgjhkhkjhkhk on click " + "6868687  7867768" + popularSearches.get(index).getFreetext());
                                    // Navigation waits 200 ms after tracking and saving. The
                                    // Runnable looks up popularSearches by index when it runs, not
                                    // when the chip was tapped.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            try {

                                                if ("1".equals(popularSearches.get(index).getFreetext())) {


                                                    JSONObject params = new JSONObject();

                                                    try {
                                                        params.put("b2b_flag", "1");

                                                        params.put("type", tabType);
                                                    } catch (Exception e) {
                                                    }

                                                    AnalyticsTracker.getInstance(VectorApp.getInstance()).startFreeTextSearch(JdMartAutoSuggest.this, city, area, popularSearches.get(index).getValue(), "0", HomepageUtils.categoryId, params);


                                                } else {


                                                    // Entries that are not free text are routed through
                                                    // DeepLinkRouter with the current tab and an empty
                                                    // extras map. The tap is then logged as popular plus
                                                    // the index, e.g. popular3.
                                                    DeepLinkRouter.getInstance().onMarketPlaceSuggestionClick(JdMartAutoSuggest.this, popularSearches.get(index), tabType, new HashMap<>(), true);
                                                    logEvent("popular" + index);

                                                }
                                            } catch (Exception e) {
                                            }

                                        }
                                    }, 200);
                                } catch (Exception e) {
                                }
                            }

                        });
                        popularFlow.addView(view);
                    }
                } else {

                    popularFlow.removeAllViews();
                    popularFlow.setVisibility(View.GONE);
                    popularContainer.setVisibility(View.GONE);
                }

                // Also makes sure the adapter exists and follows the current tab the first time
                // the empty-box view is shown.
                if (suggestionList.getAdapter() == null) {
                    suggestionAdapter = new AutoSuggestAdapter(this, JdMartAutoSuggest.this, suggestions);
                    suggestionAdapter.setMode(tabType);
                    suggestionList.setAdapter(suggestionAdapter);
                } else {
                    suggestionAdapter.setMode(tabType);
                    suggestionAdapter.notifyDataSetChanged();
                }
            } else {
                // Reached when the user has typed or the cached reply has no results array. The
                // popular section stays hidden.
                popularFlow.removeAllViews();
                popularFlow.setVisibility(View.GONE);
                popularContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Shows the empty-box view: stored recent searches for the current tab and country as chips,
     * followed by popular searches. It runs at start, when the box is emptied, on tab changes and
     * after any deletion from history.
     */
    private void loadRecentSearches() {
        try {
            // Store mode keeps no history. The suggestion list is emptied, and neither recent nor
            // popular searches are shown.
            if (getIntent() != null)
                if (getIntent().getStringExtra("pagefrom") != null)
                    if (getIntent().getStringExtra("pagefrom").equalsIgnoreCase("b2b_app")) {

                        suggestions.clear();
                        if (suggestionAdapter != null)
                            suggestionAdapter.notifyDataSetChanged();
                        return;
                    }

            // For the Products tab in running country "in" the key is products_in; for Suppliers
            // it is suppliers_in.
            String key;
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (tabType == supplierTabType) {
                key = supplierTypeKey + "_" + country;
            } else {
                key = productTypeKey + "_" + country;
            }
            suggestions.clear();
            if (suggestionAdapter != null)
                suggestionAdapter.notifyDataSetChanged();

            // Hides the suggestion panel and shows the scroll that holds the recent and popular
            // sections.
            suggestionPanel.setVisibility(View.GONE);
            suggestionScroll.setVisibility(View.VISIBLE);


            // The stored value must be a non-blank JSON array string; a missing or blank key hides
            // the recent section. A value that is not a JSON array throws, and the outer catch
            // then skips the popular searches as well.
            if (PrefUtil.hasKey(VectorApp.getInstance(), key) && PrefUtil.getString2(VectorApp.getInstance(), key) != null && PrefUtil.getString2(VectorApp.getInstance(), key).trim().length() > 0) {
                JSONArray array = new JSONArray(
                        PrefUtil.getString2(VectorApp.getInstance(), key));
                recentSearches.clear();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject tmpOBJ = array.optJSONObject(i);
                        if (tmpOBJ != null) {
                            JdMartUtils.log("Kabir here recent search " + tmpOBJ.toString());
                            AutoSuggestModel autoSuggestModel = VectorApp.getInstance().formParams.fromJson(tmpOBJ.toString(), AutoSuggestModel.class);
                            // Every model read from history is marked as coming from recent
                            // searches before it is drawn or routed.
                            autoSuggestModel.setFrmRecent(true);
                            recentSearches.add(autoSuggestModel);
                            JdMartUtils.log("Kabir here recent search data " + autoSuggestModel.toString());

                        }
                    } catch (Exception e) {
                    }

                }
                if (recentSearches.size() > 0) {
                    recentContainer.setVisibility(View.VISIBLE);
                    recentFlow.setVisibility(View.VISIBLE);
                    recentFlow.removeAllViews();
                    for (int i = 0; i < recentSearches.size(); i++) {
                        View view = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.root_history_item, recentFlow, false);
                        TextView chip = view.findViewById(R.id.category_chip_text);
                        // Uses the same label rule as the popular chips: the value for non-blank
                        // free text, otherwise disp1, with bold tags stripped.
                        if ("1".equalsIgnoreCase(recentSearches.get(i).getFreetext()) && recentSearches.get(i).getValue() != null && recentSearches.get(i).getValue().trim().length() > 0) {

                            HomepageUtils.setHtmlText2("" + AutoSuggestViewHolder2.stripBoldTags(recentSearches.get(i).getValue()), chip);
                        } else {

                            HomepageUtils.setHtmlText2(AutoSuggestViewHolder2.stripBoldTags(recentSearches.get(i).getDisp1()), chip);
                        }

                        final int index = i;
                        chip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(final View v) {

                                try {
                                    if (recentSearches.get(index).getValue() != null && !recentSearches.get(index).getValue().isEmpty()) {
                                        trackSearchEvent(JdMartAutoSuggest.this.searchType, recentSearches.get(index).getValue());
                                    } else {
                                        trackSearchEvent(JdMartAutoSuggest.this.searchType, recentSearches.get(index).getDisp1());
                                    }
                                    // The keyboard is hidden and the tapped entry is saved again
                                    // under the current tab's key before the delayed navigation.
                                    HomepageUtils.hideKeyboardDelayed(JdMartAutoSuggest.this);
                                    saveRecentSearch(recentSearches.get(index), tabType);
                                    JdMartUtils.log("Kabir here jgjhkhkjhkhk on click " + "6868687  7867768" + recentSearches.get(index).getFreetext());
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            try {

                                                // Free-text entries replay a free-text search with
                                                // the stored value and the recentsearch flag set.
                                                // Other entries get the current city, area,
                                                // fromPage, suggestion type "0" and the recent flag
                                                // before routing, which changes the shared model
                                                // objects in place.
                                                if ("1".equals(recentSearches.get(index).getFreetext())) {

                                                    JSONObject params = new JSONObject();
                                                    try {
                                                        params.put("b2b_flag", "1");
                                                        params.put("editor", "1");
                                                        params.put("frmautosuggest", "1");
                                                        params.put("tabtype", tabType);
                                                        params.put("freetext", "1");
                                                        params.put("recentsearch", "1");
                                                        params.put("from_page", "ft|" + fromPage);


                                                    } catch (Exception e) {
                                                    }

                                                    AnalyticsTracker.getInstance(VectorApp.getInstance()).startFreeTextSearch(JdMartAutoSuggest.this, city, area, recentSearches.get(index).getValue(), "0", HomepageUtils.categoryId, params);

                                                } else {

                                                    recentSearches.get(index).setCity(city);
                                                    recentSearches.get(index).setAreaname(area);
                                                    recentSearches.get(index).setFromPage(fromPage);
                                                    recentSearches.get(index).setAutosuggesttype(autoSuggestTypeZero);
                                                    recentSearches.get(index).setFrmRecent(true);

                                                    DeepLinkRouter.getInstance().onMarketPlaceSuggestionClick(JdMartAutoSuggest.this, recentSearches.get(index), tabType, new HashMap<>(), true);

                                                }
                                                // Logged as recent_ plus the index, e.g. recent_0,
                                                // after either branch.
                                                logEvent("recent_" + index);
                                            } catch (Exception e) {
                                            }

                                        }
                                    }, 200);
                                } catch (Exception e) {
                                }
                                // Runs when the chip is tapped, before the delayed navigation. It
                                // logs s_recent_searched for suppliers and p_recent_searched for
                                // products.
                                if (tabType == supplierTabType) {
                                    logEvent("s_recent_searched");
                                } else {
                                    logEvent("p_recent_searched");
                                }
                            }

                        });


                        recentFlow.addView(view);
                    }
                } else {

                    // A stored array whose entries all fail to parse hides the section, the same
                    // as having no history.
                    recentContainer.setVisibility(View.GONE);
                    recentFlow.setVisibility(View.GONE);
                    recentFlow.removeAllViews();
                }

            } else {

                recentContainer.setVisibility(View.GONE);
                recentFlow.setVisibility(View.GONE);
                recentFlow.removeAllViews();
            }

            // Popular searches load after the recent ones on every path that gets this far, from
            // the cache or from the network.
            loadPopularSearches();
        } catch (Exception e) {
        }

    }

    /**
     * Answers a query from the current tab's cache when possible; otherwise it builds and sends a
     * request. Either way the results reach showSuggestions. lastQuery is set first, so parsed
     * models carry this query.
     */
    private void fetchSuggestions(String query) {
        lastQuery = query;
        // Each tab has its own cache, so the same text can give different results per tab. A cache
        // hit sends nothing but advances requestCounter, so a late reply for older text is not
        // drawn over it.
        if (JdMartAutoSuggest.this.productCache != null && JdMartAutoSuggest.this.productCache.containsKey(query) && JdMartAutoSuggest.productTabType == tabType) {
            JSONObject response = JdMartAutoSuggest.this.productCache.get(query);
            lastResponseId = ++requestCounter;
            showSuggestions(response, 1, query);

        } else if (JdMartAutoSuggest.this.supplierCache != null && JdMartAutoSuggest.this.supplierCache.containsKey(query) && JdMartAutoSuggest.supplierTabType == tabType) {
            JSONObject response = JdMartAutoSuggest.this.supplierCache.get(query);
            lastResponseId = ++requestCounter;
            showSuggestions(response, 1, query);
        } else {
            JdMartUtils.log(JdMartAutoSuggest.this.logTag + " charseuqnce " + " " + "948947984" + query);


            final LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // Every request asks for type auto_both. The tab is told apart only by the supplier
            // flag below.
            params.put("type", "auto_both");

            // A non-empty docid extra switches the case to auto_search and forwards docid and
            // pagefrom. Without one the case is b2b_search.
            if (getIntent().getStringExtra("docid") != null && getIntent().getStringExtra("docid").length() > 0) {
                params.put("docid", getIntent().getStringExtra("docid"));
                params.put("pagefrom", getIntent().getStringExtra("pagefrom"));
                params.put("case", "auto_search");
            } else {
                params.put("case", "b2b_search");
            }
            // Caps the reply at 15 results, the same limit showSuggestions applies when drawing.
            params.put("max", "15");


            // Detected coordinates and the detected city are sent only when fine location is
            // granted and both coordinates exist.
            if (AndroidMPermissionSupport.isPermissionGranted(JdMartAutoSuggest.this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                if (VectorApp.getInstance().getLatitude2() != null && VectorApp.getInstance().getLongitude2() != null) {
                    try {

                        String latTmpStr = String.valueOf(VectorApp.getInstance().getLatitude2());
                        String lonTmpStr = String.valueOf(VectorApp.getInstance().getLongitude2());


                        try {
                            Double latTmp = Double.parseDouble(latTmpStr);
                            // Coordinates are cut to three decimals, rounding toward positive
                            // infinity: 19.07612 becomes 19.077 and -72.87654 becomes -72.876. If
                            // parsing fails the raw strings are sent, and any other failure sends
                            // empty strings.
                            DecimalFormat df = new DecimalFormat("#.###");
                            df.setRoundingMode(RoundingMode.CEILING);
                            params.put("dtlat", df.format(latTmp));


                            Double lonTmp = Double.parseDouble(lonTmpStr);
                            df = new DecimalFormat("#.###");
                            df.setRoundingMode(RoundingMode.CEILING);

                            params.put("dtlon", df.format(lonTmp));
                        } catch (Exception ee) {
                            params.put("dtlat", latTmpStr);
                            params.put("dtlon", lonTmpStr);
                        }
                    } catch (Exception e) {
                        params.put("dtlat", "");
                        params.put("dtlon", "");
                    }

                    params.put("dtcity", PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));

                }
            }

            // City and area come straight from the launch extras, not from the fields that
            // onCreate may have filled from preferences.
            params.put("city", getIntent().getStringExtra("CITY"));
            params.put("area", getIntent().getStringExtra("AREA"));

            params.put("search", query);

            params.put("dcity", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            params.put("darea", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            // Supplier flag: "1" on the Suppliers tab, "0" otherwise.
            if (supplierTabType == tabType) {
                params.put("supplier", "1");
            } else {
                params.put("supplier", "0");
            }
            // The counter advances only for network requests. Its new value goes into the request
            // tag so replies can be put in order.
            requestCounter = requestCounter + 1;

            if (sendFlag) {
                params.put(HomepageUtils.trackerName, HomepageUtils.appVersion);

            }
            HomepageUtils.addCommonParams(params);

            // The tag layout is business_auto_suggest$query$counter$tab, e.g.
            // business_auto_suggest$shoe$4$2 for the fifth request on the Products tab.
            // onResponseSuccess splits it on $ to get back the query, counter and tab.
            JdMartApiManager.getInstance().fetchAutosuggestHere(HomepageUtils.createResultPageService(), params, this, "business_auto_suggest" + "$" + query + "$" + requestCounter + "$" + tabType);

        }

    }

    /**
     * Shows the city and makes its row open CitySearchDialog. The dialog gets position and view
     * type 0, a filter flag when the intent has a filter extra, and the current city. Its choice
     * comes back through onValueSelected.
     */
    private void setCityLabel(String cityName) {
        cityText2.setText(cityName);


        cityLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("city");

                CitySearchDialog fragment = new CitySearchDialog();
                Bundle args = new Bundle();
                args.putInt("position", 0);
                args.putInt("viewtype", 0);
                if (getIntent().hasExtra("filter"))
                    args.putBoolean("filter", true);

                args.putString("selectedcity", city);
                fragment.setArguments(args);
                fragment.setListener(JdMartAutoSuggest.this);
                fragment.show(getSupportFragmentManager(), "cityselectiondialog");
            }
        });
    }


    /**
     * Walks the views of the TabLayout's first child. In each tab it sets TextViews to the medium
     * font for the selected position and the light font for all others.
     */
    private void highlightTab(int selectedPosition) {
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ViewGroup tabContainer = (ViewGroup) tabStrip.getChildAt(i);
            for (int j = 0; j < tabContainer.getChildCount(); j++) {
                View v = tabContainer.getChildAt(j);
                if (v instanceof TextView) {
                    if (i == selectedPosition) {
                        ((TextView) v).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_medium));
                    } else {
                        ((TextView) v).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_light));
                    }
                }
            }
        }
    }

    /**
     * Opens SpeechActionActivity for result code 777 with the b2b flag and the current tab. Any
     * tab code other than products is sent as suppliers.
     */
    private void startVoiceSearch() {
        VoiceSettings.voiceEnabled = true;
        Intent voiceIntent = new Intent(this, SpeechActionActivity.class);
        voiceIntent.putExtra("b2b", true);
        if (productTabType == tabType) {
            voiceIntent.putExtra("jdmarttabtype", productTabType);
        } else {
            voiceIntent.putExtra("jdmarttabtype", supplierTabType);
        }
        startActivityForResult(voiceIntent, 777);
    }


    /**
     * Stores a tapped or typed entry under the same tab-and-country key that loadRecentSearches
     * reads. Store mode saves nothing. How the list is stored and deduplicated is left to
     * HomepageUtils.saveRecentSearch.
     */
    public void saveRecentSearch(AutoSuggestModel model, int type) {
        try {
            if (getIntent() != null)
                if (getIntent().getStringExtra("pagefrom") != null)
                    if (getIntent().getStringExtra("pagefrom").equalsIgnoreCase("b2b_app")) {

                        return;
                    }
            String key, country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (type == supplierTabType) {
                key = supplierTypeKey + "_" + country;
            } else {
                key = productTypeKey + "_" + country;
            }
            HomepageUtils.saveRecentSearch(model, key);
        } catch (Exception e) {
        }

    }

    /**
     * Deletes the whole stored list for the tab's key and reloads. The recent section then hides
     * because the key is gone.
     */
    public void clearRecentSearches(int type) {
        try {
            String key;
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (type == supplierTabType) {
                key = supplierTypeKey + "_" + country;
            } else {
                key = productTypeKey + "_" + country;
            }
            JdMartUtils.log(logTag + " Kabir here clear All recent search 87977987 " + key);
            PrefUtil.remove2(VectorApp.getInstance(), key);

            loadRecentSearches();
        } catch (Exception e) {
            JdMartUtils.log(logTag + " Kabir here clear All recent search");

        }


    }


    /**
     * Deletes the whole stored list for the tab and country key and reloads, just as
     * clearRecentSearches does.
     */
    public void clearRecentSearchForModel(AutoSuggestModel model, int type) {
        try {
            String key;
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (type == supplierTabType) {
                key = supplierTypeKey + "_" + country;
            } else {
                key = productTypeKey + "_" + country;
            }
            JdMartUtils.log(logTag + " Kabir here clear All recent search 87977987 " + key);
            PrefUtil.remove2(VectorApp.getInstance(), key);

            loadRecentSearches();
        } catch (Exception e) {
            JdMartUtils.log(logTag + " Kabir here clear All recent search");
        }


    }


    /**
     * Leaves the removal of a single entry to HomepageUtils.removeAutoSuggestEntry, then reloads
     * so the chips match what is stored.
     */
    public void removeRecentSearch(AutoSuggestModel model, int type) {
        try {
            String key;
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
            if (type == supplierTabType) {
                key = supplierTypeKey + "_" + country;
            } else {
                key = productTypeKey + "_" + country;
            }
            HomepageUtils.removeAutoSuggestEntry(model, key);
            loadRecentSearches();
        } catch (Exception e) {
        }


    }


    /**
     * If requestMicrophonePermission returns true, voice search starts at once. Otherwise the
     * answer arrives in onRequestPermissionsResult with code 7007.
     */
    public void requestVoicePermission() {
        if (AndroidMPermissionSupport.requestRecordAudioPermission(this, 7007)) {

            startVoiceSearch();
        }

    }


    /**
     * Sends a "search" event carrying the page type, the tab label, the searched text, the city,
     * the area and the pin code.
     */
    public void trackSearchEvent(String searchType, String searchedItem) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("search_type", searchType);
        bundle.putString("searched_item", searchedItem);
        bundle.putString("city", city);
        bundle.putString("area_selected", area);
        bundle.putString("pin_code", pinCode);

        JdMartUtils.log("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("search", bundle);
    }


    /**
     * Sends a "menu_click" event for the named control, always reported at position "top".
     */
    public void trackMenuClick(String menuItem) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", pageType);
        bundle.putString("menu_position", "top");
        bundle.putString("menu_name", menuItem);

        JdMartUtils.log("Firebase:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("menu_click", bundle);
    }


    /**
     * Forces the soft keyboard open 300 ms after the call. The Handler is created on the calling
     * thread, which is the UI thread when onCreate calls it.
     */
    public void showKeyboard() {

        try {
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {

                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 300);

        } catch (Exception e) {

        }


    }

    /**
     * Records a lead event for the suggestion page with the current city, area, extraInfo and
     * sourceTag. Failures are ignored so tracking never stops a tap.
     */
    public void logEvent(String event) {

        //here to send events
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setPincode(pinCode);
            tracker.trackEvent(event, DeepLinkRouter.autosuggestPage, city, area, extraInfo, "", "", sourceTag, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Handles a city chosen in CitySearchDialog. When the screen was launched with frmfragment or
     * frmfragmentsupplier, the value is wrapped in NullableTextFlag and TextFlag objects and the
     * screen finishes without writing any preference.
     */
    @Override
    public void onValueSelected(int viewType, int position, String value) {
        logEvent("city_changed");
        trackMenuClick(value);
        if (getIntent() != null && getIntent().getBooleanExtra("frmfragment", false)) {
            JdMartUtils.log("from fragment called");
            EventBus.getDefault().post(new NullableTextFlag(value, true));
            EventBus.getDefault().post(new TextFlag(value, true));
            finish();
            JdMartUtils.log("from fragment called supplier");
        } else if (getIntent() != null && getIntent().getBooleanExtra("frmfragmentsupplier", false)) {
            JdMartUtils.log("from fragment called supplier");
            EventBus.getDefault().post(new NullableTextFlag(value, true));
            EventBus.getDefault().post(new TextFlag(value, true));
            finish();
        } else {
            // Otherwise nothing happens unless the city is set and the value differs from it,
            // ignoring case. A normal city is written as both running city and user city with the
            // area cleared. "All india" skips those writes and is passed as an extra by
            // restartWithCity.
            if (this.city != null) {

                if (!this.city.equalsIgnoreCase(value)) {
                    if (!value.equalsIgnoreCase("All india")) {
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", value);
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", "");
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", value);
                        PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", "");
                    }
                    restartWithCity(value);

                    finish();
                }
            }
        }
    }

    /**
     * true clears the page container's bottom margin. false sets it to 70 dp, e.g. 210 px at
     * density 3.
     */
    @Override
    public void setBottomMarginEnabled(boolean margin) {
        try {
            String tag = "on footerhide gone homeactivity : " + margin;

            if (margin) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.pagecontainer).getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                findViewById(R.id.pagecontainer).setLayoutParams(params);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) findViewById(R.id.pagecontainer).getLayoutParams();
                params.setMargins(0, 0, 0, (int) (70 * VectorApp.getInstance().getResources().getDisplayMetrics().density));
                findViewById(R.id.pagecontainer).setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 101 comes back from the permission settings dialog, and voice search starts only if
     * microphone access is now granted. Code 777 carries the voice result: the current tab is
     * added as tabtype before DeepLinkRouter handles it. A null result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                startVoiceSearch();
            }
        } else {
            if (requestCode == 777) {
                if (data != null) {
                    if (productTabType == tabType) {
                        data.putExtra("tabtype", productTabType);
                    } else if (supplierTabType == tabType) {
                        data.putExtra("tabtype", supplierTabType);
                    }
                    DeepLinkRouter deepLinkRouter = DeepLinkRouter.getInstance();
                    deepLinkRouter.handleVoiceIntent(false, this, data);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is tracked before the default handling, so it is recorded even when the
        // screen then closes.
        trackMenuClick("back");
        super.onBackPressed();
    }

    /**
     * Inflates the search layout into the base activity's stub, hides the base chrome and reads
     * the launch extras into city, area, fromPage, sourceTag, sendFlag and pageType. It then sets
     * up the tabs and listeners and finally calls setupSearchWatcher and showKeyboard. The tab has
     * to be chosen before setupSearchWatcher, because that method may load the recent searches for
     * tabType.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();

        FrameLayout viewStub = findViewById(R.id.autosuggestlayoutStub);
        // When inflate is given a parent, it attaches the layout and returns that parent. rootView
        // is therefore the stub itself, and all lookups search within it.
        rootView = getLayoutInflater().inflate(R.layout.actitvity_autosuggest, viewStub);

        // Hides the base activity's toolbar, filter bar and bottom tabs so only the search layout
        // is visible.
        findViewById(R.id.linToolBar).setVisibility(View.GONE);
        findViewById(R.id.filterLay).setVisibility(View.GONE);
        findViewById(R.id.tabBottomMainLayout).setVisibility(View.GONE);
        findViewById(R.id.autosuggestlayoutStub).setVisibility(View.VISIBLE);

        searchBox = rootView.findViewById(R.id.actv);
        suggestionList = rootView.findViewById(R.id.suggestionslist);
        backButton16 = rootView.findViewById(R.id.backbutton16);
        voiceButton = rootView.findViewById(R.id.voicebutton);
        tabLayout = rootView.findViewById(R.id.tablayout);
        searchLayout = rootView.findViewById(R.id.lin_5);
        companyNameText = rootView.findViewById(R.id.companyname);
        cityText2 = rootView.findViewById(R.id.citytext2);
        cityLayout2 = rootView.findViewById(R.id.citylayout2);
        AppBarLayout appBar = rootView.findViewById(R.id.appbar);

        suggestionPanel = rootView.findViewById(R.id.relativeLayout3);
        suggestionScroll = rootView.findViewById(R.id.nestedScrollView);
        recentFlow = rootView.findViewById(R.id.flow_layout_recent);
        popularFlow = rootView.findViewById(R.id.flow_layout_trending);
        recentContainer = rootView.findViewById(R.id.recent_container);
        popularContainer = rootView.findViewById(R.id.trending_container);

        clearRecentButton = rootView.findViewById(R.id.clearrecent);
        RelativeLayout tabLayout2 = rootView.findViewById(R.id.pagecontainer);
        locationLayout = rootView.findViewById(R.id.geoLocationLay);
        locationText = rootView.findViewById(R.id.txtLocationName);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));

        clearButton = rootView.findViewById(R.id.cleartext8);
        // Products sits at position 0 with tag 2 and Suppliers at position 1 with tag 1. The tab
        // listener reads tags, while onCreate selects tabs by position.
        tabLayout.addTab(tabLayout.newTab().setText("Products").setTag(productTabType));
        tabLayout.addTab(tabLayout.newTab().setText("Suppliers").setTag(supplierTabType));

        if (getIntent() != null) {
            // fromPage is static, so it is reset to "others" here when no from_page extra is
            // given. Otherwise a value from an earlier launch would remain.
            if (getIntent() != null && getIntent().getStringExtra("from_page") != null && getIntent().getStringExtra("from_page").trim().length() > 0) {
                fromPage = getIntent().getStringExtra("from_page");
            } else {
                fromPage = "others";
            }

            // A blank CITY or AREA extra falls back to the user city or user area preference.
            if (getIntent().getStringExtra("CITY").trim().length() > 0) {
                city = (getIntent().getStringExtra("CITY"));
            } else {
                city = (PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            }
            if (getIntent().getStringExtra("AREA").trim().length() > 0) {
                area = (getIntent().getStringExtra("AREA"));
            } else {
                area = (PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
            }
            // from_page "home" gives sourceTag gen|home. "google" or a blank value leaves it as
            // gen.
            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                sourceTag = sourceTag + "|" + fromPage;
            }
            // sendFlag changes only when the extra is present; otherwise it stays false.
            if (getIntent().hasExtra(HomepageUtils.trackerName)) {

                sendFlag = getIntent().getBooleanExtra(HomepageUtils.trackerName, false);
            }
            if (getIntent().hasExtra(AnalyticsEvents.getPageType())) {

                pageType = getIntent().getStringExtra(AnalyticsEvents.getPageType());
            }
        } else {
            city = (PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
            area = (PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));
        }


        try {

            this.typefaceState = 1;
            this.searchBox.setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_regular));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // All tab labels start in the light font. highlightTab further down switches the
            // selected one to medium.
            ViewGroup tabStrip = (ViewGroup) this.tabLayout.getChildAt(0);

            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                ViewGroup tabContainer = (ViewGroup) tabStrip.getChildAt(i);
                for (int j = 0; j < tabContainer.getChildCount(); j++) {
                    View v = tabContainer.getChildAt(j);
                    if (v instanceof TextView) {

                        if (i == 0) {
                            ((TextView) v).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_light));
                        } else {
                            ((TextView) v).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.jdsans_light));

                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        JdMartUtils.log(logTag + " selected tabs " + getIntent().getIntExtra(selectedTabTypeExtra, 1));
        // Store mode hides the tabs, the voice button and the back button, changes the hint and
        // shows the company header instead of the city selector.
        if (getIntent() != null && getIntent().getStringExtra("pagefrom") != null
                && getIntent().getStringExtra("pagefrom").equalsIgnoreCase("b2b_app")) {
            tabLayout.setVisibility(View.GONE);
            voiceButton.setVisibility(View.GONE);
            backButton16.setVisibility(View.GONE);
            searchBox.setHint("Search in this store");
            if (getIntent() != null) {
                // The company name is shown only when it is not blank.
                if (getIntent().getStringExtra("compname").trim().length() > 0) {
                    companyNameText.setText(getIntent().getStringExtra("compname"));
                }
            }
            rootView.findViewById(R.id.minusviewone).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.searchavtarLl).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.cartlayout).setVisibility(View.GONE);

            try {
                // Sets the search row's top margin to 9 dp, e.g. 27 px at density 3.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchLayout.getLayoutParams();
                params.topMargin = (int) (9 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                searchLayout.setLayoutParams(params);
            } catch (Exception e) {
            }
            rootView.findViewById(R.id.amobackb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JdMartAutoSuggest.this.onBackPressed();
                    } catch (Exception e) {
                    }

                }
            });
        } else {

            // The city selector is wired only outside store mode.
            setCityLabel(city);
            rootView.findViewById(R.id.searchavtarLl).setVisibility(View.GONE);
        }

        trackMenuClick("search");

        // The selectedtabType extra picks the tab and defaults to products (2): 1 selects
        // Suppliers, and any other positive value selects Products. Only a zero or negative extra
        // reaches the else branch, which selects Products without restyling the labels. The tab is
        // selected before the listener is attached, so this selection neither logs nor fetches.
        if (getIntent() != null && getIntent().getIntExtra(selectedTabTypeExtra, 2) > 0) {
            tabType = getIntent().getIntExtra(selectedTabTypeExtra, 2);
            currentTabType = tabType;
            if (tabType == supplierTabType) {
                tabLayout.getTabAt(1).select();
                highlightTab(1);
                searchType = "Suppliers";
            } else {
                tabLayout.getTabAt(0).select();
                highlightTab(0);
                searchType = "Products";
            }
        } else {
            tabType = productTabType;
            currentTabType = tabType;
            tabLayout.getTabAt(0).select();
            searchType = "Products";
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {

                // Tabs are told apart by tag, not by position, so reordering the tabs keeps the
                // mapping as long as the tags stay the same.
                if (tab.getTag() != null && (int) tab.getTag() == supplierTabType) {
                    searchType = "Suppliers";
                    tabType = supplierTabType;
                    currentTabType = tabType;
                    highlightTab(tab.getPosition());
                    logEvent("supplier_tab");
                    trackSearchEvent("Suppliers", JdMartAutoSuggest.this.searchBox.getText().toString());
                } else if (tab.getTag() != null && (int) tab.getTag() == productTabType) {
                    searchType = "Products";
                    tabType = productTabType;
                    currentTabType = tabType;
                    highlightTab(tab.getPosition());
                    logEvent("product_tab");
                    trackSearchEvent("Products", JdMartAutoSuggest.this.searchBox.getText().toString());
                }


                try {

                    // The adapter is switched to the new tab's mode before the rows are reloaded.
                    if (JdMartAutoSuggest.this.suggestionAdapter != null) {
                        JdMartAutoSuggest.this.suggestionAdapter.setMode(tabType);
                        JdMartAutoSuggest.this.suggestionAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }

                // An empty box reloads recent searches under the new tab's key. Otherwise the list
                // is cleared and the same trimmed text is fetched for the new tab, which may be
                // served from that tab's cache.
                if (JdMartAutoSuggest.this.searchBox.getText() != null && JdMartAutoSuggest.this.searchBox.getText().toString().trim().length() == 0) {
                    JdMartAutoSuggest.this.loadRecentSearches();
                } else {
                    JdMartAutoSuggest.this.suggestions.clear();
                    if (JdMartAutoSuggest.this.suggestionAdapter != null)
                        JdMartAutoSuggest.this.suggestionAdapter.notifyDataSetChanged();


                    fetchSuggestions(JdMartAutoSuggest.this.searchBox.getText().toString().trim());
                }
                JdMartUtils.log(JdMartAutoSuggest.this.logTag + " " + tabType);
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("clear_search");
                trackMenuClick("clear");

                // Setting empty text runs the watcher's empty branch, which hides the clear button
                // and restores the recent and popular lists.
                JdMartAutoSuggest.this.searchBox.setText("");
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomepageUtils.hideKeyboardDelayed(JdMartAutoSuggest.this);
                // Voice search starts only through the permission check. A denied permission leads
                // to the settings dialog instead.
                JdMartAutoSuggest.this.requestVoicePermission();

                trackMenuClick("voice");
            }
        });
        // The close and back controls hide the keyboard and wait 300 ms before going back. Errors
        // in either step are ignored.
        rootView.findViewById(R.id.filterclosemy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    logEvent("back");
                    HomepageUtils.hideKeyboardDelayed(JdMartAutoSuggest.this);

                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                JdMartAutoSuggest.this.onBackPressed();

                            } catch (Exception e) {
                            }
                        }
                    }, 300);
                } catch (Exception e) {
                }
            }
        });

        backButton16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    HomepageUtils.hideKeyboardDelayed(JdMartAutoSuggest.this);
                    Handler handler = new Handler();

                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                JdMartAutoSuggest.this.onBackPressed();

                            } catch (Exception e) {
                            }
                        }
                    }, 300);

                } catch (Exception e) {
                }
            }
        });
        // Clears only the current tab's history, for the running country.
        clearRecentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRecentSearches(tabType);
            }
        });
        if (getIntent() != null) {
            // A b2bstate extra of 1 replaces the search hint. This runs after store mode may
            // already have set its own hint.
            if (getIntent().getIntExtra("b2bstate", 0) == 1) {
                try {

                    this.searchBox.setHint("Search QuickFind B2B");

                } catch (Exception e) {
                }
            }
        }
        if (getIntent() != null) {
            // This text is set before setupSearchWatcher attaches the watcher, so it fills the box
            // without scheduling a fetch.
            if (getIntent().getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA) != null && getIntent().getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA).trim().length() > 0) {
                this.searchBox.setText(getIntent().getStringExtra(AutoSuggest.SEARCH_TERM_EXTRA));
                this.searchBox.setSelection(this.searchBox.getText().toString().length());
                this.clearButton.setVisibility(View.VISIBLE);


            }
        }

        String tag = "DicId===897" + this.getIntent();


        // Runs after the tabs, the extras and the preset text are in place, because its list
        // loading and focus handling depend on them.
        this.setupSearchWatcher();
        showKeyboard();
        try {
            HomepageUtils.setLightStatusBar(this);
        } catch (Exception e) {
        }

        try {
            // Failures while setting up the location badge are only printed and do not stop
            // start-up.
            HomepageUtils.setupNotificationBadge(locationText, locationLayout, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        populateMenuBars(this,null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            JdMartUtils.log(logTag + " charseuqnce 7867768 877997 destroy ");
            debounceTimer.cancel();
            HomepageUtils.hideKeyboardDelayed(this);

        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            HomepageUtils.hideKeyboardDelayed(this);

        } catch (Exception e) {
        }
    }

    /**
     * For code 7007, each returned permission is mapped to its result. If microphone access is
     * granted, voice search starts. Any other outcome, including an empty result, shows the
     * settings dialog with code 101, which comes back through onActivityResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 7007) {
            Map<String, Integer> requestMap = new HashMap<>();
            requestMap.put(Manifest.permission.RECORD_AUDIO, 0);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    requestMap.put(permissions[i], grantResults[i]);
                }
                if (requestMap.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceSearch();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(JdMartAutoSuggest.this, "Your Microphone permission is disabled for QuickFind, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);

                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(JdMartAutoSuggest.this, "Your Microphone permission is disabled for QuickFind, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);

                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(JdMartAutoSuggest.this, "Your Microphone permission is disabled for QuickFind, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone", 101, null);

            }
        }
    }

    /**
     * Sends each reply on by its tag. Suggestion replies carry a business_auto_suggest$ tag, and
     * the popular reply carries the popularsearch tag. Errors are swallowed.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String ac, final LinkedHashMap<String, String> headers) {
        JdMartUtils.log(logTag + " results" + ac);
        JdMartUtils.log("popular search" + jsonObject);

        try {
            if (ac != null && ac.contains("business_auto_suggest$")) {
                final String[] parts = ac.split("\\$");

                // If the box was emptied while the request was in flight, the reply is neither
                // cached nor shown, and the empty-box lists are restored.
                if (this.searchBox.getText().toString().trim().length() > 0) {
                    if (parts.length > 1) {
                        // The tag holds the prefix, query, counter and tab; the counter and tab are
                        // the last two parts, and the query is everything between. The reply is
                        // cached under the lowercased query for the tab it was requested on,
                        // whatever tab is shown now.
                        final String searchQuery = ac.substring(ac.indexOf('$') + 1, ac.lastIndexOf('$', ac.lastIndexOf('$') - 1));
                        long id = Long.parseLong(parts[parts.length - 2]);
                        int tabtype = Integer.parseInt(parts[parts.length - 1]);

                        try {
                            if (JdMartAutoSuggest.productTabType == tabtype)
                                JdMartAutoSuggest.this.productCache.put(searchQuery.toLowerCase(), jsonObject);
                            else if (JdMartAutoSuggest.supplierTabType == tabtype)
                                JdMartAutoSuggest.this.supplierCache.put(searchQuery.toLowerCase(), jsonObject);

                        } catch (Exception ee) {
                        }

                        // A reply is shown only if its counter is at least the last one handled.
                        // If requests 4 ("sho") and 5 ("shoe") are both in flight and 5 answers
                        // first, lastResponseId becomes 5, and the later reply to 4 is cached but
                        // not drawn.
                        if (id >= lastResponseId || lastResponseId == -1) {


                            try {
                                if (JdMartAutoSuggest.productTabType == tabtype)
                                    JdMartAutoSuggest.this.productCache.put(searchQuery.toLowerCase(), jsonObject);
                                else if (JdMartAutoSuggest.supplierTabType == tabtype)
                                    JdMartAutoSuggest.this.supplierCache.put(searchQuery.toLowerCase(), jsonObject);

                            } catch (Exception ee) {
                            }


                            // A reply for a tab that is no longer selected is not drawn, but
                            // lastResponseId still moves forward to its counter.
                            if (tabtype == tabType)
                                showSuggestions(jsonObject, 1, searchQuery);

                            lastResponseId = id;
                        }
                    } else {

                        // A tag that yields only its prefix empties the list, because
                        // showSuggestions clears the list for a blank query.
                        this.showSuggestions(jsonObject, 1, "");
                    }


                } else {
                    resetSuggestions();
                }
            } else if ("popularsearch".equalsIgnoreCase(ac)) {
                // The popular reply is cached and drawn by showPopularSearches. Its searchMode
                // check keeps it hidden while the user is typing.
                showPopularSearches(jsonObject);

            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseFailure(String ac) {

    }

    /**
     * The location badge is refreshed on every resume, so changes made on other screens show up
     * when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            HomepageUtils.setupNotificationBadge(locationText, locationLayout, this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}

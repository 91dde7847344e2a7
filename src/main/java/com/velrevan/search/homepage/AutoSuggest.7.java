/*
 * Runs the search-entry screen, which works in one of two modes picked by the search_type intent
 * extra. With any value but 0 it requests business suggestions; with 0 it shows an error header
 * and requests area suggestions instead. setupViews reads the intent flags into fields and wires
 * the input, voice and click handlers. A text watcher debounces typing before asking for
 * suggestions. Chosen locations go through saveLocationAndGoHome, which writes them to preferences
 * and either returns a result, finishes, or restarts the home screen. Recent searches and areas
 * are kept as JSON array strings in preferences. The flags that setupViews sets decide which
 * preference key updateRecentHistory uses.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for responses, actions, home tabs, country selection and contacts, so it
 * takes callbacks from several components as well as driving its own views.
 */
public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, CountryListAdapter.ItemSelectionCallback, ContactsCallback {

    /**
     * Intent extra key read throughout with a default of 1 when absent; only the value 0 switches
     * the screen into area mode. It is public static and not final, so every reader sees any
     * reassignment.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static String SOCIAL_TYPE = "social";
    /**
     * Set from the "setresult" intent extra at the start of setupViews; false when the extra is
     * absent.
     */
    boolean expectsResult = false;
    /**
     * Both location fields are passed through Uri.decode for the location label, but cityName goes
     * into the no-city error header raw; both start empty.
     */
    public String cityName = "";
    public String areaName = "";
    boolean categorySpCall = false;

    private AppCompatMultiAutoCompleteTextView searchInput4;
    private TextWatcher searchTextWatcher = null;
    /**
     * Replaced with a new instance on every keystroke, because a Timer cannot schedule tasks again
     * after cancel(); only the newest instance holds a pending request.
     */
    private Timer searchTimer = new Timer();
    private ImageView clearButton = null;
    private RelativeLayout containerLayout2 = null;
    private ListView suggestList = null;
    private ExpandableListView expandableList = null;

    /**
     * Only the value false is assigned in the shown code; when true, saveLocationAndGoHome copies
     * the detected location prefs instead of using its arguments.
     */
    private boolean fromDetection = false;
    private boolean isJdxSearch = false;
    private boolean b2bState = false;
    /**
     * Set when the shop_online extra is 1. It shows the empty-state layout and sends recent
     * searches to the shop-specific preference key.
     */
    private boolean hasSecondaryCache = false;
    /**
     * Set from the FROM_PELDELIA boolean extra; it is not read again inside this class.
     */
    private boolean locationPending = false;


    /**
     * Reads the launch intent and wires every view of the screen. It dereferences searchInput4,
     * clearButton, containerLayout2, suggestList, expandableList, secondaryList, contentLayout,
     * emptyStateLayout, headerText and logoImage without null checks, so all of them must be
     * assigned before it is called. Flags are set first because later steps, such as picking voice
     * search and the recent-history keys, branch on them.
     */
    private void setupViews() {
        expectsResult = getIntent().getBooleanExtra("setresult", false);
        searchInput4.setFocusable(true);
        searchInput4.requestFocus();
        searchInput4.requestFocusFromTouch();
        HomepageUtils.setAdjustResizeMode(this);

        // b2b mode is enabled only by an int extra equal to 1; other values or a missing extra
        // leave it off.
        if (getIntent().getIntExtra("b2bstate", 0) == 1) {

            b2bState = true;
            // A missing resource or font only leaves the default hint and typeface; the exception
            // is swallowed.
            try {
                searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_your_need));
                searchInput4.setTypeface(boldFont);
            } catch (Exception e) {

            }
        }

        // Runs after the b2b block, so when both extras are 1 this hint replaces the b2b one,
        // while the bold typeface set above stays.
        if (getIntent().getIntExtra("myjdstate", 0) == 1) {
            isJdxSearch = true;
            try {
                searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_your_need_myjd));
            } catch (Exception e) {

            }
        }
        if (getIntent().getIntExtra("shop_online", 0) == 1) {
            hasSecondaryCache = true;
        }

        if (getIntent().getBooleanExtra("FROM_PELDELIA", false)) {
            locationPending = true;
        }

        // The empty-state layout acts as a tap target for the location-permission check only in
        // shop mode; otherwise it is removed from layout.
        if (hasSecondaryCache) {
            emptyStateLayout.setVisibility(View.VISIBLE);
            emptyStateLayout.setOnClickListener(AutoSuggest.this::checkLocationPermission);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
        }
        // Covers the case where the field already holds text when setup runs. The clear button is
        // shown and the voice container is hidden, matching what the text watcher does on typing.
        if (searchInput4 != null && searchInput4.getText() != null) {
            if (searchInput4.getText().toString().trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                containerLayout2.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.nc_clocation).setVisibility(View.GONE);
        String country_code = "Country Code: activity" + PrefUtil.getStringDefault(VectorApp.getInstance(),
                "jd_running_country", "");
        // Both branches hide the left image layout, so it ends up hidden whatever country is
        // stored, while the right image layout is always shown.
        if (PrefUtil.getStringDefault(VectorApp.getInstance(),
                "jd_running_country", "in").equalsIgnoreCase("in")) {
            findViewById(R.id.lhs_image_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.lhs_image_layout).setVisibility(View.GONE);
        }
        findViewById(R.id.rhs_image_layout).setVisibility(View.VISIBLE);

        // The click handler is still attached although the layout was just hidden, so it only
        // fires if another step shows the layout again.
        findViewById(R.id.lhs_image_layout).setOnClickListener(AutoSuggest.this::openLocationPicker);
        // Voice search starts on its own when VOICE_WIDGET is true, or when the widget extra is
        // exactly "1", and requestRecordAudioPermission with request code 7007 also returns true.
        // The trim check means a value such as " 1 " passes the first test but still fails
        // equals("1").
        if ((getIntent().getBooleanExtra("VOICE_WIDGET", false) || (getIntent().getStringExtra("widget") != null
                && getIntent().getStringExtra("widget").trim().length() > 0
                && getIntent().getStringExtra("widget").equals("1")))
                && AndroidMPermissionSupport.requestRecordAudioPermission(AutoSuggest.this, 7007)) {
            if (b2bState) {

                startB2bVoiceSearch();
            } else {

                startVoiceSearch();
            }
        }
        // The label joins decoded area and city with a comma. For example, "Andheri" and "Mumbai"
        // give "Andheri,Mumbai" (14 chars), which is shown whole. Any result longer than 22 chars
        // is cut to its first 22 chars plus "...", even when the area is empty and the string
        // starts with a comma.
        String nc_area_city = (Uri.decode(areaName) + "," + Uri.decode(cityName));
        AppLogger2.logMessage("Alex here set " + nc_area_city + " " + areaName);
        if (nc_area_city != null) {
            if (nc_area_city.length() > 22) {
                String ncd_str = nc_area_city.substring(0, 22);
                ((TextView) findViewById(R.id.chane_loc)).setText(ncd_str + "...");
            } else {
                // When the combined label fits, an empty area (judged on the raw, undecoded value)
                // shows only the decoded city, avoiding a leading comma such as ",Mumbai".
                if (areaName.trim().length() > 0) {
                    ((TextView) findViewById(R.id.chane_loc)).setText(nc_area_city);
                } else {
                    ((TextView) findViewById(R.id.chane_loc)).setText(Uri.decode(cityName));
                }

            }
        }

        searchInput4.setCursorVisible(true);
        clearButton.setOnClickListener(AutoSuggest.this::startLoginForResult);
        contentLayout.setOnClickListener(AutoSuggest.this::onBackButtonClick);
        // A placeholder that returns false, so the default editor action handling applies. It is
        // overwritten further down once the search type has been checked.
        searchInput4.setOnEditorActionListener((v12, actionId, event) -> false);
        int trans_navi = getIntent().getIntExtra("shop_online", 0);
        // Area mode, search type 0. Location changing and the back image are disabled, the "begin
        // search" row and city name are shown, and every "####" in the no-city message is replaced
        // with cityName. The voice container and left image are hidden before setupErrorView runs.
        if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) == 0) {
            findViewById(R.id.chane_loc).setClickable(false);
            findViewById(R.id.chane_loc).setEnabled(false);
            findViewById(R.id.act_back_image).setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.beginsearchLL).setVisibility(View.VISIBLE);
            findViewById(R.id.city_name).setVisibility(View.VISIBLE);
            headerText.setText(VectorApp.getInstance().getResources().getString(R.string.errorNoCityFound).replace("####", cityName));
            findViewById(R.id.beginsearchLL).setOnClickListener(AutoSuggest.this::onRefreshClicked);

            containerLayout2.setVisibility(View.GONE);
            findViewById(R.id.lhs_image_layout).setVisibility(View.GONE);
            setupErrorView();

        } else {
            // Normal search mode. The voice container and clear button are shown in turn,
            // depending on whether the field already has non-blank text.
            logoImage.setPadding(0, 0, 0, 0);
            contentLayout.setVisibility(View.GONE);

            if (searchInput4 != null && searchInput4.getText() != null
                    && searchInput4.getText().toString().trim().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
                containerLayout2.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.GONE);
                containerLayout2.setVisibility(View.VISIBLE);
            }
        }

        try {


            // When a voice result is passed in, its JSON and spoken text fill the results
            // directly. Malformed JSON throws, and the swallowed exception leaves the screen
            // without those results.
            if (getIntent().getStringExtra("voicedata") != null) {

                JSONObject data = new JSONObject(getIntent().getStringExtra("voicedata"));
                searchInput.setText(getIntent().getStringExtra("voicetext"));
                searchInput.setSelection(searchInput.getText().toString().length());
                populateResults(data, 1, getIntent().getStringExtra("voicetext"));
                setSuggestItemClickListener(true);
            }
        } catch (Exception se) {
        }

        // afterTextChanged runs after onTextChanged, so once text is non-empty the tag is already
        // 1 and the active typeface applies. If the tag was never set, unboxing null throws and
        // the catch leaves the typeface unchanged.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (((Integer) searchInput4.getTag()).intValue() == 1) {
                        searchInput4.setTypeface(activeTypeface);
                    } else {
                        searchInput4.setTypeface(boldFont);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence value, int start, int count, int after) {

                try {
                    String changeMessage = "##onTextChanged:" + value;

                    // Non-empty text hides the voice container and left image, shows the clear
                    // button, and swaps the secondary list for the suggestion list before the
                    // request is scheduled.
                    if (value.length() > 0) {
                        searchInput4.setTag(Integer.valueOf(1));
                        containerLayout2.setVisibility(View.GONE);
                        findViewById(R.id.lhs_image_layout).setVisibility(View.GONE);
                        clearButton.setVisibility(View.VISIBLE);

                        if (value.length() > 0) {
                            // A snapshot of the text at this keystroke. Area mode sends this
                            // snapshot, while search mode re-reads the field when the timer fires.
                            final StringBuilder query = new StringBuilder(value.length()).append(value);
                            suggestList.setVisibility(View.VISIBLE);
                            secondaryList.setVisibility(View.GONE);
                            // Restart the delay so suggestions are requested only after typing pauses.
                            searchTimer.cancel();
                            searchTimer.purge();
                            searchTimer = new Timer();
                            // The task runs 60 ms after the last keystroke. If keys arrive within
                            // 60 ms of each other, as in "p", "pi", "piz", each new key cancels
                            // the previous timer, so only the final "piz" sends a request.
                            searchTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask.run executes on the timer's background thread, so
                                    // all view access and requests are posted to the UI thread.
                                    runOnUiThread(() -> {
                                        // The mode is checked again when the task fires. In search
                                        // mode, text cleared during the delay leads to resetView
                                        // instead of a request with blank text.
                                        if (getIntent().getIntExtra(SEARCH_TYPE_KEY , 1) != 0) {
                                            if (searchInput4.getText().toString().trim().length() > 0) {
                                                requestSuggestions(searchInput4.getText().toString());
                                            } else {
                                                resetView();
                                            }
                                        } else {
                                            // In area mode the expandable list holds the area
                                            // results, so it is shown before the request is made.
                                            containerLayout2.setVisibility(View.GONE);
                                            findViewById(R.id.lhs_image_layout).setVisibility(View.GONE);

                                            expandableList.setVisibility(View.VISIBLE);
                                            requestAreaSuggestions(query.toString());
                                        }
                                    });
                                }
                            }, 60);
                        }

                    } else {
                        // Clearing the field restores the initial view right away, without waiting
                        // for the debounce delay.
                        resetView();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // The final editor-action handler depends on the mode: submitSearch for normal search and
        // handleEditorAction for area mode. It replaces the placeholder set earlier.
        if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {

            searchInput4.setOnEditorActionListener((v12, actionId, event) -> submitSearch(v12, actionId, event));
        } else {
            searchInput4.setOnEditorActionListener((v12, actionId, event) -> handleEditorAction(v12, actionId, event));
        }

        try {

            if (getIntent().getStringExtra("voicedata") != null) {
                JSONObject data = new JSONObject(getIntent().getStringExtra("voicedata"));
                searchInput.setText(getIntent().getStringExtra("voicetext"));
                searchInput.setSelection(searchInput.getText().toString().length());
                populateResults(data, 1, getIntent().getStringExtra("voicetext"));
                setSuggestItemClickListener(true);

            } else if (getIntent().getBooleanExtra("come_from_restaurant", false)) {
                suggestList.setVisibility(View.GONE);
                expandableList.setVisibility(View.GONE);

                loadPreAutoSuggest();
            } else {
                // The default initial content is cached suggestions in search mode, or the area
                // suggestion list in area mode.
                if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {

                    loadCachedSuggestions(2);
                } else {
                    loadAreaSuggestions();
                }
            }
        } catch (Exception e) {
        }

        // Registered only after the initial content is loaded, so text set on searchInput4 before
        // this point does not fire the watcher or schedule a request.
        searchInput4.addTextChangedListener(searchTextWatcher);

        containerLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Tapping the voice container starts the b2b or the normal voice search, but only
                // when requestRecordAudioPermission(…, 7007) returns true.
                if (AndroidMPermissionSupport.requestRecordAudioPermission(AutoSuggest.this, 7007)) {
                    if (b2bState) {

                        startB2bVoiceSearch();
                    } else {

                        startVoiceSearch();
                    }
                }
            }
        });
        // The voicestart extra starts voice search with no permission call here, unlike the widget
        // path and the tap handler.
        if (getIntent().getBooleanExtra("voicestart", false)) {
            if (b2bState) {

                startB2bVoiceSearch();
            } else {

                startVoiceSearch();
            }
        }

        populateMenuBars(this, this);
        HomepageUtils.setLightStatusBar(this);
        findViewById(R.id.notification).setOnClickListener(AutoSuggest.this::openNotifications);
    }

    private LinearLayout bottomLayout;
    private ListView secondaryList;
    private TextView headerText;

    private Dialog loadingDialog;
    private RelativeLayout contentLayout;
    private RelativeLayout emptyStateLayout;
    /**
     * Read by the text watcher: activeTypeface once the input's tag is 1, boldFont otherwise; b2b
     * mode also uses boldFont for the hint.
     */
    private Typeface activeTypeface, boldFont;


    /**
     * Applies a chosen location in one of three ways. First, when opened from the result page and
     * not from detection, it returns the location as a result. Second, when fromDetection is set,
     * it copies the detected prefs and restarts home. Otherwise it saves the given city and area,
     * then either finishes back to home or restarts it. Only city, area and state are read among
     * the parameters.
     */
    public void saveLocationAndGoHome(final String city, final String area,
            final String state, final String district, final String
            plus, final String area_code) {
        // Captured before any preference is written, so the language compared later is the one
        // active when the screen was in use.
        String pre_lang = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang", "en");

        // The loading dialog may already be gone or detached; any dismiss failure is ignored so
        // saving goes on.
        try {
            if (loadingDialog != null) { loadingDialog.dismiss(); }
        } catch (Exception e) {
        }

        // The caller gets result code 333 with the location as JSON under "areadata", with
        // "selected" set to "0". No preferences are written on this path.
        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null
                && "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))
                    && !fromDetection) {
            try {
                JSONObject locationJson = new JSONObject();
                locationJson.put("city", city);
                locationJson.put("area", area);
                locationJson.put("state", state);
                locationJson.put("selected", "0");
                Intent intent = new Intent();
                intent.putExtra("areadata", locationJson.toString());
                setResult(333, intent);
                finish();
            } catch (Exception e) {

            }
        } else if (fromDetection) {

            PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city");
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area"));
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_area"));
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"));
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country"));
            String countryCode = PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_country");
            // The detected country code "ae" (in any letter case) is stored as "uae", overriding
            // the raw copy made just above.
            if (countryCode != null && countryCode.equalsIgnoreCase("ae")) {
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
            }
            sendRestartCityUpdate();
            HomepageUtils.hideKeyboardIfActive(this);
            Intent in = new Intent(VectorApp.getInstance(), HomeActivity.class);
            String curr_lang;
            // India ("in", also the default when nothing is stored) keeps its language under
            // user_lang_ind, and other countries under user_lang; both default to "en".
            if (PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_running_country", "in").equalsIgnoreCase("in")) {
                curr_lang = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang_ind", "en");
            } else {
                curr_lang = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang", "en");
            }
            String langMessage = "last : " + pre_lang + ",, present : " + curr_lang;
            // The home screen is rebuilt only when the language changed. For example, pre_lang
            // "en" with curr_lang "en" brings the existing HomeActivity forward. With "en" before
            // and "hi" now, the locale is applied to this activity, the default Locale and the app
            // resources, and home starts in a new cleared task.
            if (curr_lang.equalsIgnoreCase(pre_lang)) {
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                LocaleHelper.setLocale(this, curr_lang);
                Locale locale = new Locale(curr_lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                VectorApp.getInstance().getResources().updateConfiguration(config,
                        VectorApp.getInstance().getResources().getDisplayMetrics());
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                in.putExtra("removefragment", true);
            }
            // Outside India, handleActivityAction is called with "en" whatever language was
            // resolved above.
            if (!PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_running_country", "in").equalsIgnoreCase("in")) {
                HomepageUtils.handleActivityAction("en", AutoSuggest.this);
            }
            // Both extras are set on every restart, so "removefragment" is true even when the
            // language did not change.
            in.putExtra("countrychange", true);
            in.putExtra("removefragment", true);
            startActivity(in);
            overridePendingTransition(R.anim.bottom_in, R.anim.deccelerate_up_out);
        } else {
            // Manual selection: the location-enabled flag is turned off, and the given city and
            // area become both the running and the user location.
            VectorApp.getInstance().isLocationEnabled = false;
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
            PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
            // When started from HomeActivity, the existing home screen is updated in place and
            // this screen finishes, instead of a new home being started.
            if (getIntent().hasExtra("Homeactivity") && getIntent().getBooleanExtra("Homeactivity", false)) {
                sendCityUpdate();
                changeAreaTitle();
                finish();
            } else {
                sendRestartCityUpdate();
                Intent in = new Intent(VectorApp.getInstance(), HomeActivity.class);
                String curr_lang;
                if (PrefUtil.getStringDefault(VectorApp.getInstance(),
                        "jd_running_country", "in").equalsIgnoreCase("in")) {
                    curr_lang = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang_ind", "en");
                } else {
                    curr_lang = PrefUtil.getStringDefault(AutoSuggest.this, "user_lang", "en");
                }
                if (curr_lang.equalsIgnoreCase(pre_lang)) {
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                } else {
                    LocaleHelper.setLocale(this, curr_lang);
                    Locale locale = new Locale(curr_lang);
                    Locale.setDefault(locale);
                    Configuration config = new Configuration();
                    config.locale = locale;
                    VectorApp.getInstance().getResources().updateConfiguration(config,
                            VectorApp.getInstance().getResources().getDisplayMetrics());
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("removefragment", true);
                }
                if (!PrefUtil.getStringDefault(VectorApp.getInstance(),
                        "jd_running_country", "in").equalsIgnoreCase("in")) {
                    HomepageUtils.handleActivityAction("en", AutoSuggest.this);
                }
                in.putExtra("countrychange", true);
                in.putExtra("removefragment", true);
                startActivity(in);
                overridePendingTransition(R.anim.bottom_in, R.anim.deccelerate_up_out);
            }
        }
    }

    // Moves an existing entry to the front of the stored recent searches,
    // or prepends a new one while keeping at most 10 entries.
    public void updateRecentHistory(final Activity activity, final JSONObject selectedPojo, final boolean lastEpmlty, final int select_position) {
        // Preference keys have the form prefix + country code + "_" + search type. An unset
        // country gives "" here, so a key ends with "_1" for the default search type.
        String running_country_code = PrefUtil.getStringDefault(activity, "jd_running_country", "");
        if (selectedPojo != null) {
            // Move branch: the list length stays the same. For example, with [A,B,C],
            // select_position 1 and selectedPojo B2, the result is [B2,A,C]. A select_position
            // outside the list throws, is caught, and nothing is saved.
            if (lastEpmlty) {
                try {
                    final JSONArray previousPojo;
                    // Shop mode takes precedence over b2b mode, and both apply only when the
                    // search type is not 0; area-mode searches always use the plain key.
                    if (hasSecondaryCache && getIntent().getIntExtra(SEARCH_TYPE_KEY,1) != 0 ) {
                        previousPojo = new JSONArray(PrefUtil.getString2(activity, PrefUtil.recentSearchShopKey
                        + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                    } else if (b2bState && getIntent().getIntExtra(SEARCH_TYPE_KEY,1) != 0) {
                        previousPojo = new JSONArray(PrefUtil.getString2(activity, PrefUtil.recentSearchB2bKey
                        + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    } else {
                        previousPojo = new JSONArray(PrefUtil.getString2(activity, PrefUtil.recentSearchKey
                        + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                    }
                    JSONArray finalPojo = new JSONArray();
                    ArrayList<Object> recentPojoArrList = new ArrayList<>();
                    for (int prev = 0; prev < previousPojo.length(); prev++) {
                        recentPojoArrList.add(previousPojo.get(prev));
                    } recentPojoArrList.remove(select_position);
                    recentPojoArrList.add(0, selectedPojo);
                    for (int prev = 0; prev < recentPojoArrList.size(); prev++) {
                        finalPojo.put(prev, recentPojoArrList.get(prev));
                    }
                    if (hasSecondaryCache && getIntent().getIntExtra(SEARCH_TYPE_KEY,1) != 0) {
                        PrefUtil.putString2(activity, PrefUtil.recentSearchShopKey + running_country_code
                        + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                    } else if (b2bState && getIntent().getIntExtra(SEARCH_TYPE_KEY,1) != 0) {
                        PrefUtil.putString2(activity, PrefUtil.recentSearchB2bKey + running_country_code
                        + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                    } else {
                        PrefUtil.putString2(activity, PrefUtil.recentSearchKey + running_country_code
                        + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Stored recent searches are capped at 10 only on this insert path.
                    int max_recent_size = 10;
                    if (hasSecondaryCache && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
                        if (PrefUtil.getStringDefault(activity, PrefUtil.recentSearchShopKey
                            + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), "").trim().length() > 0) {
                            final JSONArray previousPojo = new JSONArray(PrefUtil.getString2(activity,
                            PrefUtil.recentSearchShopKey + running_country_code + "_"
                            + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                            JSONArray finalPojo = new JSONArray();
                            finalPojo.put(0, selectedPojo);
                            // optJSONObject returns null for entries that are not JSON objects, so
                            // such entries are carried over as nulls.
                            for (int prev = 0; prev < previousPojo.length(); prev++) {
                                finalPojo.put(prev + 1, previousPojo.optJSONObject(prev));
                            } if (previousPojo.length() < max_recent_size) {
                                max_recent_size = finalPojo.length();
                            } JSONArray sortedFinalPojo = new JSONArray();
                            for (int prev = 0; prev < max_recent_size; prev++) {
                                sortedFinalPojo.put(prev, finalPojo.getJSONObject(prev));
                            } PrefUtil.putString2(activity, PrefUtil.recentSearchShopKey + running_country_code
                            + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), sortedFinalPojo.toString());
                        } else {
                            // When the key is missing or blank, a new list holding only the
                            // selected entry is stored.
                            final JSONArray finalPojo = new JSONArray();
                            finalPojo.put(0, selectedPojo);
                            PrefUtil.putString2(activity, PrefUtil.recentSearchShopKey + running_country_code
                                + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                        }
                    } else if (b2bState && getIntent().getIntExtra(SEARCH_TYPE_KEY,1) != 0) {
                        // The same prepend-and-cap logic as the shop branch, for the b2b key.
                        if (PrefUtil.getStringDefault(activity, PrefUtil.recentSearchB2bKey
                            + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), "").trim().length() > 0) {
                            JSONArray previousPojo = new JSONArray(PrefUtil.getString2(activity,
                            PrefUtil.recentSearchB2bKey + running_country_code + "_"
                            + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                            JSONArray finalPojo = new JSONArray();
                            finalPojo.put(0, selectedPojo);
                            for (int prev = 0; prev < previousPojo.length(); prev++) {
                                finalPojo.put(prev + 1, previousPojo.optJSONObject(prev));
                            } if (previousPojo.length() < max_recent_size) {
                                max_recent_size = finalPojo.length();
                            } JSONArray sortedFinalPojo = new JSONArray();
                            for (int prev = 0; prev < max_recent_size; prev++) {
                                sortedFinalPojo.put(prev, finalPojo.getJSONObject(prev));
                            } PrefUtil.putString2(activity, PrefUtil.recentSearchB2bKey + running_country_code
                                + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), sortedFinalPojo.toString());
                        } else {
                            final JSONArray finalPojo = new JSONArray();
                            finalPojo.put(0, selectedPojo);
                            PrefUtil.putString2(activity, PrefUtil.recentSearchB2bKey + running_country_code + "_"
                                + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                        }
                    } else {
                        // The same prepend-and-cap logic, for the plain key used by normal and
                        // area-mode searches.
                        if (PrefUtil.getStringDefault(activity, PrefUtil.recentSearchKey
                                + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), "").trim().length() > 0) {
                            JSONArray previousPojo = new JSONArray(PrefUtil.getString2(activity,
                                PrefUtil.recentSearchKey + running_country_code + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                            JSONArray finalPojo = new JSONArray();
                            finalPojo.put(0, selectedPojo);
                            for (int prev = 0; prev < previousPojo.length(); prev++) {
                                finalPojo.put(prev + 1, previousPojo.optJSONObject(prev));
                            } if (previousPojo.length() < max_recent_size) {
                                max_recent_size = finalPojo.length();
                            } JSONArray sortedFinalPojo = new JSONArray();
                            for (int prev = 0; prev < max_recent_size; prev++) {
                                sortedFinalPojo.put(prev, finalPojo.getJSONObject(prev));
                            } PrefUtil.putString2(activity, PrefUtil.recentSearchKey + running_country_code + "_"
                                + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), sortedFinalPojo.toString());
                        } else {
                            JSONArray finalPojo = new JSONArray();
                            finalPojo.put(0, selectedPojo);
                            PrefUtil.putString2(activity, PrefUtil.recentSearchKey + running_country_code + "_"
                                + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Same as updateRecentHistory, for the list of recently chosen areas.
    public void updateRecentArea(final Activity activity, final JSONObject selectedPojo, final boolean lastEpmlty, final int select_position) {
        // Move branch: selectedPojo goes to index 0, and every old entry except the one at
        // select_position keeps its old index plus one. No 10-entry cap applies here.
        if (lastEpmlty) {
            try {
                JSONArray previousPojo = new JSONArray(
                        PrefUtil.getString2(activity, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                JSONArray finalPojo = new JSONArray();
                finalPojo.put(0, selectedPojo);
                for (int prev = 0; prev < previousPojo.length(); prev++) {
                    if (prev != select_position) {
                        finalPojo.put(prev + 1, previousPojo.get(prev));
                    }
                } PrefUtil.putString2(activity, PrefUtil.recentSearchKey + "area_"
                    + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Blank or missing stored data starts a new single-entry list in the else branch
                // below instead of being parsed.
                if (PrefUtil.getStringDefault(activity, PrefUtil.recentSearchKey + "area_"
                        + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), "").trim().length() > 0) {
                    JSONArray previousPojo = new JSONArray(PrefUtil.getString2(activity,
                        PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                    JSONArray finalPojo = new JSONArray();
                    finalPojo.put(0, selectedPojo);
                    for (int prev = 0; prev < previousPojo.length(); prev++) {
                        finalPojo.put(prev + 1, previousPojo.optJSONObject(prev));
                    } int max_recent_size = 10;
                    // The cap works as for recent searches: with fewer than 10 old entries all are
                    // kept, otherwise only the first 10 of the prepended list.
                    if (previousPojo.length() < 10) {
                        max_recent_size = finalPojo.length();
                    } JSONArray sortedFinalPojo = new JSONArray();
                    // Entries that are not JSON objects are left out, so their indexes stay empty
                    // in the saved array, and a lookup failure on one entry does not stop the
                    // loop.
                    for (int prev = 0; prev < max_recent_size; prev++) { try {
                        if (finalPojo.optJSONObject(prev) != null) {
                            sortedFinalPojo.put(prev, finalPojo.getJSONObject(prev));
                        }
                    } catch (Exception e) {

                    } } PrefUtil.putString2(activity, PrefUtil.recentSearchKey + "area_"
                        + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), sortedFinalPojo.toString());
                } else {
                    // A new list holding only the selected area, stored when no area history
                    // exists yet.
                    JSONArray finalPojo = new JSONArray();
                    finalPojo.put(0, selectedPojo);
                    PrefUtil.putString2(activity, PrefUtil.recentSearchKey + "area_"
                        + getIntent().getIntExtra(SEARCH_TYPE_KEY,1), finalPojo.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Drives the search suggestion screen. One shared list of suggestion JSON objects is filled from
 * server results, from stored recent searches or from stored area history, and is shown through a
 * single SuggestionAdapter whose column count and view mode change with the source. The
 * search_type intent extra (default 1, with 0 meaning area mode) steers most paths. Together with
 * the hasSecondaryCache and b2bState flags it also picks the preference key that holds recent
 * searches. Other helpers post city updates to the home activity's tracker, record free-text
 * searches and rebuild the view when the input is cleared.
 *
 * Fills a suggestion list view with the user's saved recent searches and shows or hides the
 * surrounding area depending on whether any rows exist. loadCachedSuggestions picks one of three
 * preference keys from the two flags and the intent's search type, parses the stored JSON array
 * and appends each object to the shared suggestions list, which the adapter also displays.
 * clearSuggestions empties that same list and hides the views. Loading only appends, so clearing
 * first avoids duplicate rows, and the view fields must be assigned before either method runs.
 *
 * Turns the extras of a finished voice search into one navigation step. The parsed analysis JSON
 * picks the vertical, and the results JSON (one object or an array) picks the screen: news, Social
 * landing, topic, in-app web view, map, voice result list, or a country switch. handleVoiceIntent
 * reads the Bundle once and parses "analysisJsonString" into voiceJson. It then walks an ordered
 * chain of checks in which the first match acts and almost always returns. Before most hand-offs
 * it copies the spoken "search" and "query" text into the result JSON as "uservoicetext" and
 * "userquerytext", and on several routes it logs the search through AnalyticsTracker. The flags
 * b2bAutoSuggest and categorySpCall are only read here; they add keys to results or send arrays to
 * the map handler.
 *
 * Drives an autosuggest search screen. requestSuggestions builds query parameters from the
 * launching intent, the mode in defaultType, the detected location and saved preferences, then
 * hands them to ResultPageApi with this activity as the listener. When a cached response for the
 * same text exists, it goes straight to populateResults instead. Non-empty suggestion arrays are
 * kept in lastSuggestions and shown through updateSuggestionList. Picking a suggestion writes the
 * running city, area and state into PrefUtil and refreshes the location label, while switchCountry
 * rewrites country, city and area preferences and restarts HomeActivity.
 *
 * Handles a tap on an autosuggest row: the row arrives as a JSON object, and the activity sends it
 * to the matching destination. onSuggestionClick works in stages. It parses the row into a model
 * and reports the click to analytics. Free-text rows are finished early. For other rows it records
 * the entry in a per-country, per-search-type recent history kept in preferences, may pause for a
 * location fix, and resolves the city and locality. It then branches first on deep-link and voice
 * types, then on asflg, then on the remaining type values. Routing reads the location fields and
 * mode flags, and the location-wait fields record the pending click; most steps sit in try/catch
 * blocks, so a failing step is skipped or falls back without stopping the click.
 *
 * Runs a suggestion screen that takes typed or spoken queries, shows suggestion lists, and sends a
 * chosen item to a search, a web link or an area change. Area picks (search type extra 0) are
 * written to shared preferences as the running city, area and country, and then HomeActivity is
 * restarted, with a locale switch when the stored language differs. When the screen was opened
 * from the result page and the country matches, the pick is returned through setResult instead. A
 * Go key press on the keyboard builds a JSON parameter object from the pincode and coordinate
 * fields, or from the stored pincode preference, and sends it down one of several search paths.
 * Taps on the suggestion list index straight into the suggestions list, so that list must stay
 * aligned with the rows the list shows.
 *
 * Runs the search-entry screen, which works in one of two modes picked by the search_type intent
 * extra. With any value but 0 it requests business suggestions; with 0 it shows an error header
 * and requests area suggestions instead. setupViews reads the intent flags into fields and wires
 * the input, voice and click handlers. A text watcher debounces typing before asking for
 * suggestions. Chosen locations go through saveLocationAndGoHome, which writes them to preferences
 * and either returns a result, finishes, or restarts the home screen. Recent searches and areas
 * are kept as JSON array strings in preferences. The flags that setupViews sets decide which
 * preference key updateRecentHistory uses.
 *
 * Drives a search and area-picker screen. It receives tab data, area suggestions grouped by
 * country and a history list. When an area is picked, the choice is written to shared preferences
 * through PrefUtil and to the fields cityName, areaName, pincode, latitude and longitude. After
 * that the screen either hands the area back to its caller or reopens HomeActivity. The intent
 * extra under HomeActivity.FROM_PAGE_KEY decides the path: when it equals "resultpage", most paths
 * return result code 333 with an "areadata" JSON string instead of saving and restarting.
 * Suggestions that need a location are parked in lastResult, pendingIndex and locationPending.
 * They are finished later by handlePendingSelection or onLocationFetched.
 *
 * Runs a search screen with live suggestions, driven by how it is launched: Intent extras pick the
 * hint text, the starting term, the tabs and the city, area, pincode and coordinates, with saved
 * preferences as the fallback. A Products/Suppliers tab pair, shown only for one launch type, sets
 * defaultType, which the suggestion adapter and requestSuggestions use. Location work spans
 * several callbacks: locationPending and lastResult are set before detection starts, and onSubmit
 * later finishes the saved choice with the fix held in currentLocation. onActivityResult sends
 * permission, settings, voice and area-picker results back into these flows.
 *
 * Backs a search-suggestion screen. It turns runtime permission results into barcode scanning,
 * voice search or location detection, and turns denials into dialogs or toasts. Network replies
 * come in through onResponseSuccess, which routes on the request type. Business suggestions tagged
 * with a query and timestamp are cached per mode and shown only when no newer reply has been
 * shown; area suggestions and post counts go to their own handlers. onResume refreshes the area
 * label and the notification badge from stored preferences, and the inner adapters render
 * suggestion and category rows that open results using the shared cityName, areaName and
 * searchMode.
 *
 * Builds the rows of a search suggestion list, turning each JSON suggestion into a title, a
 * subtitle, a category line, an optional distance, an image and an optional row of tappable spec
 * chips. SuggestionAdapter.getView reads the row's JSONObject by position from the activity's
 * suggestions list, so that list and the list given to the adapter must stay the same length and
 * order. The chosen branch depends on the intent's search type extra, the adapter's mState, the
 * suggestion's type code and flags, and the activity's cityName. Each bind first resets the reused
 * row's views, because a recycled row keeps the visibility and text of the last suggestion it
 * showed.
 */
package com.velrevan.search.homepage;

import com.velrevan.activity.BaseActivity;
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
import android.os.Bundle;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import android.text.SpannableString;
import android.view.KeyEvent;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.location.LocationHelper;
import com.velrevan.search.menu.NotificationFragment;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.VoiceSettings;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageApi2;
import com.velrevan.search.resultpage.ResultPageService;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import org.json.JSONException;
import android.net.Uri;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.model.AddressUpdateModel;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import org.greenrobot.eventbus.EventBus;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import com.velrevan.search.LocaleHelper;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.util.NetworkUtils;
import android.app.Activity;
import android.text.Editable;
import com.velrevan.search.util.AppLogger2;
import java.util.TimerTask;
import android.content.Context;
import android.widget.FrameLayout;
import androidx.appcompat.app.AlertDialog;
import com.velrevan.search.detailpage.DetailActivity;
import com.velrevan.search.tracking.LeadsTracker;
import android.Manifest;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import com.velrevan.search.activity.AppSessionUtils;
import com.velrevan.search.util.DialogUtils;
import java.util.List;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.bumptech.glide.Glide;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import com.velrevan.search.jdmart.ProductDetails.SwipeUpDownLayout.HeaderLayoutHelper;
import com.velrevan.search.resultpage.RoundedCornersTransform;
import java.util.HashSet;

/**
 * Implements several callback interfaces; in the code below, its own methods fill the suggestion
 * list, choose which views are visible and post city updates to HomeActivity.dataHelper.
 *
 * Home-page activity that also serves as several listener and callback types; handleVoiceIntent is
 * where it turns voice-search extras into navigation.
 *
 * Acts as the listener for responses, actions, home tabs, country selection and contacts, so it
 * takes callbacks from several components as well as driving its own views.
 *
 * Implements several callback interfaces so that adapters and helpers can call back into this
 * screen. For example, CountryListAdapter reports a chosen area through onLocationSelected, which
 * leads to selectArea.
 *
 * Acts as the listener for responses, actions, home tabs, location state and contacts, so helpers
 * pass this activity back in as their callback target.
 *
 * Activity that holds the suggestion data and the city used for row labels; its inner adapter
 * reads suggestions and cityName directly and calls the activity's own methods for resources, the
 * intent, the inflater and runSubAction.
 */
public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener, HomeTabListener, CountryListAdapter.ItemSelectionCallback, ContactsCallback {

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
    /**
     * Its click handler uses the tapped position as an index into suggestions.
     */
    private ListView suggestList = null;
    /**
     * Receives areaAdapter in refreshSuggestList.
     */
    /**
     * Whether this list already has an adapter decides, in loadAreaResults, whether a new
     * CountryListAdapter is built or the existing one is only notified.
     */
    private ExpandableListView expandableList = null;
    /**
     * Shown only when the list view reports at least one row, and hidden whenever the cache is
     * missing, blank or yields no objects.
     */
    private RelativeLayout areaContainer;
    private TextView headerText;

    /**
     * Backing data for the adapter: appended to by loadCachedSuggestions and emptied by
     * clearSuggestions, never replaced, so the adapter keeps seeing the same list.
     */
    // Backing list for selectSuggestion, which reads the entry at the given position, so the
    // position must be inside this list.
    // Data fields
    /**
     * Backing list for the suggestion adapter; it is cleared before each new request so rows from
     * the previous mode do not remain.
     */
    /**
     * Source of every row's data, read by position in getView rather than through the adapter's
     * own items; a position past its end throws, which the full layout catches and prints but the
     * plain layout does not.
     */
    /**
     * Backing list for every suggestion source, passed to the SuggestionAdapter when that adapter
     * is first built; each loader clears it and refills it in place, then calls
     * notifyDataSetChanged.
     */
    private ArrayList<JSONObject> suggestions = new ArrayList<JSONObject>();
    /**
     * Used here only to show the validation dialogs in submitSearch.
     */
    private AlertDialogHelper favouritesManager = new AlertDialogHelper();
    private TextView notificationBadge;

    // Adapters and lists
    private CountryListAdapter areaAdapter;
    /**
     * Created on the first non-empty load and reused after that; it is handed the suggestions list
     * itself, so later changes to that list appear once notifyDataSetChanged is called.
     */
    /**
     * Built once, the first time results or area history arrive, then reused: populateResults sets
     * view mode 0 with the caller's column count, and area history sets view mode 2 with one or
     * two columns.
     */
    private SuggestionAdapter suggestionAdapter;
    /**
     * Built once, on the first non-null array passed to updateSuggestionList. Later calls only
     * notify it.
     */
    private CategoryAdapter historyAdapter;
    /**
     * Read by the text watcher: activeTypeface once the input's tag is 1, boldFont otherwise; b2b
     * mode also uses boldFont for the hint.
     */
    private Typeface activeTypeface;
    private Typeface boldFont;

    private Dialog dialog;
    private TextWatcher searchTextWatcher = null;

    // When the screen was opened with frmFragmentKey set to resultpage, selectSuggestion does
    // nothing unless this is true.
    /**
     * Only the value false is assigned in the shown code; when true, saveLocationAndGoHome copies
     * the detected location prefs instead of using its arguments.
     */
    /**
     * When true, callers from the result page are still allowed to search, and applySelectedArea
     * does not hand the area back to them.
     */
    private boolean fromDetection = false;

    /**
     * When set and b2bState is off, a submit fetches tab data instead of sending the free-text
     * search, and the analytics value becomes "jdx_search".
     */
    private boolean isJdxSearch = false;
    /**
     * Selects the recentSearchB2bKey history, but only when hasSecondaryCache is false, because
     * the shop branch is tested first.
     */
    /**
     * Selects which recent-history preference key is used; hasSecondaryCache is checked first, so
     * it wins when both flags are set.
     */
    /**
     * Selects the b2b parameter set on submit and the b2b recent-search key when clearing history.
     */
    /**
     * Once microphone permission is granted, this picks between the B2B and the general voice
     * search.
     */
    /**
     * When hasSecondaryCache is false, this selects recentSearchB2bKey instead of recentSearchKey
     * for the recent-search store, and free-text entries get a "b2b" flag.
     */
    private boolean b2bState = false;
    /**
     * Selects the recentSearchShopKey history and wins over b2bState when both are true.
     */
    /**
     * Takes precedence over b2bState when choosing which recent-search key to remove.
     */
    /**
     * Set when the shop_online extra is 1. It shows the empty-state layout and sends recent
     * searches to the shop-specific preference key.
     */
    /**
     * Checked before b2bState when choosing the recent-search key, so it wins if both are true.
     */
    private boolean hasSecondaryCache = false;
    /**
     * Adds the marketplace flags to free-text parameters.
     */
    private boolean isDetailMode = false;
    /**
     * When true, array results go to HomepageUtils.handleMapVoiceResult instead of the result
     * screens, and single-object results get "frmMap" set to true before handleVoiceSearch.
     */
    // When true, suggestion requests carry map=1.
    /**
     * When set, category, company and filter routes go through the map-result and filtered-search
     * calls instead of the tab or search-result screens.
     */
    /**
     * When true, a submit goes to DeepLinkRouter.requestCaseFilter and skips the free-text path
     * and the free-text suggestion.
     */
    /**
     * When true, tapping a category opens the map result page instead of the regular search
     * result.
     */
    private boolean categorySpCall = false;

    /**
     * -1 means no click is waiting; otherwise it is the adapter position saved just before
     * location access is requested.
     */
    /**
     * pendingIndex and lastResult remember a suggestion that must wait for a location before it
     * can be acted on. An index below zero means nothing is pending.
     */
    public int pendingIndex = -1;

    // Holds the last non-empty array passed to handleSuggestionArray. Null or empty responses
    // leave the previous array in place.
    /**
     * In the restaurant flow, a non-null value is shown again directly; null triggers
     * loadPreAutoSuggest instead.
     */
    private JSONArray lastSuggestions;
    // Keyed by the exact search text, so keys are case and whitespace sensitive: "pizza" and
    // "pizza " are separate entries. A hit lets requestSuggestions skip the network and call
    // populateResults directly.
    /**
     * Both caches are keyed by query text; the jdmart cache is filled only for MODE_JDMART replies
     * when the intent's "jdmart" extra is true.
     */
    private HashMap<String, JSONObject> cachedSuggestions = new HashMap<>();
    private HashMap<String, JSONObject> cachedJdMartSuggestions = new HashMap<>();

    /**
     * Written onto every tapped suggestion under the current-tab key; the value "SHOPPING", in any
     * letter case, turns the free-text showcase flag into "sf".
     */
    /**
     * Compared case-insensitively with "SHOPPING" to switch the tab id from "0" to "sf".
     */
    /**
     * Default mode written into bundles and location JSON whenever the caller has not set
     * HomeActivity.SEARCH_MODE_KEY.
     */
    /**
     * Sent under HomeActivity.currentTabKey in the JSON that goes with a category search.
     */
    public String searchMode = "search";

    /**
     * Intent extra read with a default of 1; a value of 0 always sends loading to the
     * recentSearchKey branch, whatever the two flags say.
     */
    /**
     * Intent extra whose int value, defaulting to 1, is added to the end of the recent-search
     * preference key, so each search type keeps its own history list.
     */
    /**
     * Intent extra key: 0 selects area-picking mode and any other value (default 1) selects search
     * mode. The value is also the suffix of the recent-search preference keys.
     */
    /**
     * Intent extra key read throughout with a default of 1 when absent; only the value 0 switches
     * the screen into area mode. It is public static and not final, so every reader sees any
     * reassignment.
     */
    /**
     * Intent extra key whose int value, defaulting to 1, is appended to the recent-area preference
     * key. Each search type therefore keeps its own recent-area list.
     */
    /**
     * These keys and mode values are static but not final; OTHERS_TYPE is reassigned in every
     * onCreate, so all instances share its latest value.
     */
    /**
     * Intent extra read in onResume: a value of 0 marks the app active, and any other value,
     * including the default 1, refreshes the area label.
     */
    /**
     * Intent extra read on every bind: any value other than 0, including a missing extra (which
     * gives 1), selects the full suggestion layout, while 0 selects the plain row that shows only
     * the oval text.
     */
    /**
     * Intent extra read with a default of 1; the value 0 switches to area history and hides
     * containerLayout2, and the value is also appended to every recent-search preference key.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    /** Asks the next result page to read its keyword aloud once (LocalList.speakText clears it). */
    public static boolean speakResult = false;
    /** Whether the location settings were asked for; Dialogs.showGpsSettingsDialog clears it on Cancel. */
    public static boolean isGpsRequested = false;
    public static int MAX_SUGGESTION_TYPE = 3;

    public static String SOCIAL_TYPE = "social";
    public static String NEWS_TYPE = "news";

    public static String VIDEOS_TYPE = "videos";

    public static String SEARCH_TERM_EXTRA = "SEARCH_TERM";

    /**
     * Joined after "auto|" to build the from_page value that every route below attaches, giving
     * "auto|others".
     */
    public static String OTHERS_TYPE = "others";

    public static int MODE_1 = 1;
    /**
     * Compared with defaultType in the asflg 6 branch; it is a public static and not final, so
     * other code can reassign it.
     */
    public static int MODE_2 = 2;

    /**
     * Set from the "setresult" intent extra at the start of setupViews; false when the extra is
     * absent.
     */
    /**
     * Chooses how returnTabData delivers its bundle: as an activity result or detail page when
     * true, or through HomepageUtils.openTabPage when false.
     */
    /**
     * Reset to false in onCreate, whatever the launch Intent says.
     */
    boolean expectsResult = false;
    // Sent as city and area in suggestion requests, and as city in area requests. Both start
    // empty.
    /**
     * cityName and areaName are the fallbacks for a suggestion's city and locality, and the
     * marketplace branch writes them, with pincode and coordinates, into the pincode preferences.
     */
    /**
     * cityName, areaName, pincode, latitude and longitude are filled by handleAreaSelected.
     * submitSearch prefers this pincode and these coordinates over the stored preference.
     */
    /**
     * Both location fields are passed through Uri.decode for the location label, but cityName goes
     * into the no-city error header raw; both start empty.
     */
    /**
     * These location fields are overwritten by selectArea. They are read by trackSearch and
     * updateAreaLabel, so both reflect the last area picked on this screen.
     */
    /**
     * Used URL-encoded in the pre-suggest request and passed as is when a category is opened;
     * areaName is only passed on.
     */
    /**
     * Compared case-insensitively with each suggestion's city and datacity to decide whether a
     * locality suffix is added to a title; with the initial empty string, any non-empty city
     * counts as a different city.
     */
    public String cityName = "", areaName = "", pincode = "", latitude = "", longitude = "";
    /**
     * When true, every route that hands off a result adds "b2bautosuggest" true to that result,
     * and the voice result list receives it as its last argument.
     */
    /**
     * Sent to the server as "1" or "0" in b2b search parameters.
     */
    private boolean b2bAutoSuggest = false;
    // Forwarded with every suggestion request and chooses the supplier flag. It starts at 1, the
    // same value as SUPPLIER_MODE.
    /**
     * Passed to the b2b router in the asflg 6 branch.
     */
    /**
     * Sent as "tabtype" in b2b search parameters.
     */
    /**
     * Holds MODE_1 or MODE_2; onCreate sets it to MODE_2, and only a tab change can move it to
     * MODE_1.
     */
    public int defaultType = 1;
    /**
     * Sent to the click tracker as its country argument; it starts with the same categoryId value
     * that other calls pass as the search referral.
     */
    /**
     * Passed as the country argument to LeadsTracker.logSearch.
     */
    /**
     * Starts as HomepageUtils.categoryId; onCreate may append "|" and the from_page value, for
     * example categoryId "c" with from_page "p" gives "c|p".
     */
    public String defaultCountry = HomepageUtils.categoryId;

    // Used as a request counter, not a time. It is incremented before each network suggestion
    // request and appended to the tag, so the first request gets suffix 0 and a repeat of the same
    // text gets 1.
    /**
     * lastRequestTime holds the timestamp of the newest business suggestion reply shown so far; -1
     * means none yet, so the first reply always passes the staleness check.
     */
    private long lastClickTime = -1;
    private long lastRequestTime = -1;

    /**
     * Holds one SectionGroup per inner array of the area results. It is cleared only when a new
     * non-empty result arrives.
     */
    public ArrayList<SectionGroup> areaGroups = new ArrayList<>();

    /**
     * Replaced with a new instance on every keystroke, because a Timer cannot schedule tasks again
     * after cancel(); only the newest instance holds a pending request.
     */
    private Timer searchTimer = new Timer();
    /**
     * Holds the suggestion whose click is paused waiting for a location fix, together with
     * pendingIndex and locationPending.
     */
    /**
     * The suggestion kept while a location fix is fetched; onSubmit reads its type and url once
     * the location is resolved.
     */
    public JSONObject lastResult;

    /**
     * Filled by location detection and read in onSubmit to add lat and long to the URL; onSubmit
     * clears it after use so an old fix is not reused.
     */
    Location currentLocation = null;

    /**
     * Set to true together with pendingIndex and lastResult when a click is deferred until
     * location access is granted.
     */
    /**
     * Set from the FROM_PELDELIA boolean extra; it is not read again inside this class.
     */
    /**
     * Set while a suggestion waits for a location fix. Both handlePendingSelection and
     * onLocationFetched clear it before acting, so a pending suggestion is replayed at most once.
     */
    /**
     * True while a suggestion waits for location; it decides whether onSubmit finishes that choice
     * or saves the location and goes home.
     */
    /**
     * Cleared by onCancel.
     */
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
            findViewById(R.id.clear_text_icon).setVisibility(View.GONE);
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
     * Runs only when HomeActivity.dataHelper is set. It registers this activity, posts a
     * payload flagged cityupdated, then unregisters. City and area come from the user preference,
     * falling back to the running preference and then to an empty string.
     */
    private void sendCityUpdate() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                cityUpdate.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityUpdate);
                HomeActivity.dataHelper.unregister(this);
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
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("nofeed", true);
                cityUpdate.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                cityUpdate.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityUpdate);
                HomeActivity.dataHelper.unregister(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as sendCityUpdate, plus restart set to true.
     */
    private void sendRestartCityUpdate() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.register(this);
                JSONObject cityUpdate = new JSONObject();
                cityUpdate.put("restart", true);
                cityUpdate.put("cityupdated", true);
                cityUpdate.put("city", PrefUtil.getStringDefault(this, "jd_user_city", PrefUtil.getStringDefault(this, "jd_running_city", "")));
                cityUpdate.put("area", PrefUtil.getStringDefault(this, "jd_user_area", PrefUtil.getStringDefault(this, "jd_running_area", "")));
                HomeActivity.dataHelper.post(cityUpdate);
                HomeActivity.dataHelper.unregister(this);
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


    private RelativeLayout mainLayout = null;

    boolean isFlagged = false;

    // Fills the list from the cached searches stored for the running country and the intent's search type.
    private void loadCachedSuggestions(int viewMode) {
        // The country is part of every preference key, so each running country keeps its own
        // search history.
        String runningCountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "");
        
        // Example: hasSecondaryCache true and the extra set to 2 gives the key recentSearchShopKey
        // + country + "_2"; with the extra at 0 this test and the b2b test both fail.
        if (hasSecondaryCache && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
            // The key must exist and hold a non-null, non-blank string; if not, the area is hidden
            // at the else and the list view is left as it was.
            if (PrefUtil.hasKey(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString2(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString2(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {
                try {
                    // A string that is not a JSON array throws here and is caught by the outer
                    // handler, so nothing is added and no visibility changes.
                    JSONArray jarray = new JSONArray(PrefUtil.getString2(this, PrefUtil.recentSearchShopKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    for (int i = 0; i < jarray.length(); i++) {
                        // Each element has its own try, so an element that is not an object is
                        // skipped while the rest are still added.
                        try {
                            JSONObject suggestion = jarray.getJSONObject(i);
                            suggestions.add(suggestion);
                            // Only the first element's type is checked; a type of 10 is stored as
                            // "menu_type" "10", and any other type leaves the stored value
                            // untouched.
                            if (i == 0) {
                                int type = suggestion.optInt("type");
                                if (type > 0 && type == 10) {
                                    PrefUtil.putString2(this, "menu_type", String.valueOf(type));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!suggestions.isEmpty()) {
                            // On the first load the viewMode argument goes to the constructor; on
                            // later loads the existing adapter is set with the fixed mode 1, so
                            // viewMode has no effect there.
                            if (suggestionAdapter == null) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.ly_home_auto_suggest_row, suggestions, 1, viewMode, true);
                                suggestList.setAdapter(suggestionAdapter);
                                try {
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    if (suggestionAdapter != null) {
                                        suggestionAdapter.setViewMode(1, true);
                                        suggestionAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // The list view is made visible in any case, but the area container
                            // only when the adapter reports rows.
                            if (suggestList.getCount() > 0) {
                                areaContainer.setVisibility(View.VISIBLE);
                            }
                            suggestList.setVisibility(View.VISIBLE);
                            setSuggestItemClickListener(true);
                        } else {
                            // Reached when the stored array parses but yields no objects, for
                            // example "[]" on the first load.
                            suggestList.setVisibility(View.GONE);
                            areaContainer.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                areaContainer.setVisibility(View.GONE);
            }
        } else if (b2bState && getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {
            // The same presence, non-null and non-blank checks apply to the b2b key.
            if (PrefUtil.hasKey(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString2(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString2(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {
                try {
                    JSONArray jarray = new JSONArray(PrefUtil.getString2(this, PrefUtil.recentSearchB2bKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            JSONObject suggestion = jarray.getJSONObject(i);
                            // Objects are appended after whatever the list already holds, so a
                            // second load without clearing repeats entries.
                            suggestions.add(suggestion);
                            if (i == 0) {
                                int type = suggestion.optInt("type");

                                if (type > 0 && type == 10) {
                                    PrefUtil.putString2(this, "menu_type", String.valueOf(type));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!suggestions.isEmpty()) {
                            // The adapter may already exist from an earlier load with a different
                            // key, in which case it is only re-moded and refreshed.
                            if (suggestionAdapter == null) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.ly_home_auto_suggest_row, suggestions, 1, viewMode, true);
                                suggestList.setAdapter(suggestionAdapter);
                                try {
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    if (suggestionAdapter != null) {
                                        suggestionAdapter.setViewMode(1, true);
                                        suggestionAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            if (suggestList.getCount() > 0) {
                                areaContainer.setVisibility(View.VISIBLE);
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
            } else {
                // Missing or blank b2b history hides only the area container, not the list view.
                areaContainer.setVisibility(View.GONE);
            }
        } else {
            // Fallback history, used when the search type is 0 or neither flag is set, for example
            // hasSecondaryCache and b2bState both false with the extra at 3, giving
            // recentSearchKey + country + "_3".
            if (PrefUtil.hasKey(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) && PrefUtil.getString2(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)) != null && PrefUtil.getString2(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)).trim().length() > 0) {
                try {
                    JSONArray jarray = new JSONArray(PrefUtil.getString2(this, PrefUtil.recentSearchKey + runningCountry + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)));
                    for (int i = 0; i < jarray.length(); i++) {
                        try {
                            JSONObject suggestion = jarray.getJSONObject(i);
                            // Same per-element handling as the other branches: bad elements are
                            // skipped and only the first element can set "menu_type".
                            suggestions.add(suggestion);
                            if (i == 0) {
                                int type = suggestion.optInt("type");

                                if (type > 0 && type == 10) {
                                    PrefUtil.putString2(this, "menu_type", String.valueOf(type));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        if (!suggestions.isEmpty()) {
                            if (suggestionAdapter == null) {
                                suggestionAdapter = new SuggestionAdapter(VectorApp.getInstance(), R.layout.ly_home_auto_suggest_row, suggestions, 1, viewMode, true);
                                suggestList.setAdapter(suggestionAdapter);
                                try {
                                    suggestionAdapter.notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    if (suggestionAdapter != null) {
                                        suggestionAdapter.setViewMode(1, true);
                                        suggestionAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                }
                            }
                            // After the adapter refresh the count reflects every object appended
                            // so far, including any from earlier loads.
                            if (suggestList.getCount() > 0) {
                                areaContainer.setVisibility(View.VISIBLE);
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
            } else {
                areaContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the shared list and refreshes the adapter so the list view drops its rows, then
     * hides both views; viewMode is not read.
     */
    private void clearSuggestions(int viewMode) {
        try {
            // Cleared in place rather than replaced, because the adapter holds this same list
            // object.
            suggestions.clear();
            if (suggestionAdapter != null) {
                try {
                    suggestionAdapter.notifyDataSetChanged();
                } catch (Exception ignored) {
                }
            }
            // If suggestList is null the exception is caught after the list has already been
            // cleared, and areaContainer stays as it was.
            suggestList.setVisibility(View.GONE);
            areaContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens at most one destination for the voice-search Intent i, or none when no check matches.
     * Checks run in this order: analysis vertical "news", analysis vertical "social", then the
     * Bundle keys verticalurl, verticalname "maps", voiceToNotifications, voiceToFriends,
     * resultsJsonString and finally resultsJsonArrayString. A Bundle that carries several of these
     * is routed by the earliest match only. With no extras, the method does nothing beyond putting
     * the b2b extra on i.
     */
    private void handleVoiceIntent(Intent i) {
        // All routing below reads from b, which is taken before the b2b extra is put on i.
        Bundle b = i.getExtras();
        if (b2bAutoSuggest) {
            i.putExtra("b2bautosuggest", true);
        }
        // With no extras there is nothing to route, so the whole method body sits inside this
        // check.
        if (b != null) {

            // voiceJson stays null when "analysisJsonString" is missing or is not valid JSON,
            // because the parse error is swallowed. Every later read of voiceJson either checks
            // for null or sits inside a branch that already did.
            JSONObject voiceJson = null;

            try {
                voiceJson = new JSONObject(b.getString("analysisJsonString"));
            } catch (Exception e) {

            }

            // First route, matched case-insensitively: the analysis names the news vertical. It
            // wins over any verticalurl or results keys in the Bundle.
            if(voiceJson!=null&&voiceJson.optString("vertical","").equalsIgnoreCase("news")){
                try{
                    // Tracking runs only when resultsJsonString holds non-blank text. A parse or
                    // put failure abandons the tracking, but not the navigation below, because
                    // this catch closes before openNews.
                    if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                        try {
                            // The spoken text is stored only when non-blank. An absent or
                            // whitespace "search" leaves "uservoicetext" unset, so the label
                            // passed to trackSearch below is "".
                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                json.put("uservoicetext", voiceJson.optString("search", ""));
                            }
                        } catch (Exception e) {

                        }

                        try {
                            // Same rule for the recognised query: "userquerytext" is set only when
                            // the analysis "query" is non-blank.
                            if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                json.put("userquerytext", voiceJson.optString("query", ""));
                            }
                        } catch (Exception e) {

                        }
                        // Marks the logged object as coming from voice search, after the voice
                        // text keys and just before trackSearch reads it.
                        json.put("fromvoiceearch","1");
                        // Logs with the shared HomepageUtils.categoryId and the "auto_search"
                        // label. The text passed is the "uservoicetext" added above, or "" when
                        // none was added.
                        AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);

                    }
                }catch(Exception e){

                }

                // Example: analysis {"vertical":"News","search":"elections"} opens news for
                // "elections". {"vertical":"news"} with no search text opens the plain news tab
                // instead.
                if(voiceJson.optString("search","").trim().length()>0) {
                    HomepageUtils.openNews(this, voiceJson.optString("search", ""));
                }else{
                    HomepageUtils.openNewsTab(this);
                }
            }else if(voiceJson!=null&&voiceJson.optString("vertical","").equalsIgnoreCase("social")){

                // Social vertical: the same guarded tracking as the news route, then the badge
                // view is hidden and the Social landing section opens.
                try {
                    if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                        try {
                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                json.put("uservoicetext", voiceJson.optString("search", ""));
                            }
                        } catch (Exception e) {

                        }

                        try {
                            if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                json.put("userquerytext", voiceJson.optString("query", ""));
                            }
                        } catch (Exception e) {

                        }
                        json.put("fromvoiceearch","1");
                        AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                    }
                }catch(Exception e){

                }

                // The badge is hidden before the landing section opens; every route into the
                // Social section here does the same, except the voiceToNotifications route.
                notificationBadge.setVisibility(View.GONE);
                VectorApp.getInstance().openLandingSection(this, "Social", "social");

            }else {

                // Third route, taken only when the analysis named neither news nor social. A
                // non-blank "verticalurl" picks the destination, and the results keys then pick
                // the detail.
                if (b.containsKey("verticalurl") && b.getString("verticalurl") != null && b.getString("verticalurl").trim().length() > 0) {

                    // set when a jdsocial link leaves a single result object to be opened
                    boolean socialResult = false;

                    // Any exception thrown by the routes below (URL decoding, substring, JSON
                    // puts, navigation calls) reaches the catch at the end of this block. That
                    // catch prints the trace and returns, so the single-result handling after it
                    // is skipped.
                    try {

                        // A verticalurl that is exactly "social" in any case opens the Social
                        // landing section and returns before any path parsing.
                        if (b.getString("verticalurl").equalsIgnoreCase("social")) {

                            notificationBadge.setVisibility(View.GONE);

                            try {
                                if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                                    JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                                    try {
                                        if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                            json.put("uservoicetext", voiceJson.optString("search", ""));
                                        }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                            json.put("userquerytext", voiceJson.optString("query", ""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    json.put("fromvoiceearch","1");
                                    AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                                }
                            }catch(Exception e){

                            }

                            VectorApp.getInstance().openLandingSection(this, "Social", "social");
                            return;
                        }

                        // Example: "/jdsocial/news?search=cafe%20bar" splits into the path
                        // "/jdsocial/news" and the query "search=cafe%20bar". The path then splits
                        // into "", "jdsocial", "news". A URL with no "?" leaves urlParts with one
                        // element, which the news route checks before reading urlParts[1].
                        String[] urlParts = b.getString("verticalurl").split("\\?");
                        String[] pathSegments = urlParts[0].split("\\/");

                        // A leading slash makes the first segment empty, so "jdsocial" is expected
                        // at index 1 and the sub-route at index 2. The else-if below handles the
                        // same URL written without the leading slash, where every index shifts
                        // down by one. At least three segments are required; shorter paths fall
                        // through to the verticalname and single/array checks.
                        if (pathSegments.length > 2 && pathSegments[1].trim().equalsIgnoreCase("jdsocial")) {

                            String token = pathSegments[2];
                            // News sub-route, matched case-insensitively after trimming. It tracks
                            // first, then opens news from the URL's search parameter, else the
                            // spoken search text, else the news tab.
                            if (token.trim().equalsIgnoreCase("news")) {

                                try {
                                    // Same guarded tracking as the analysis-driven news route,
                                    // built from resultsJsonString.
                                    if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                                        try {
                                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                json.put("uservoicetext", voiceJson.optString("search", ""));
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                json.put("userquerytext", voiceJson.optString("query", ""));
                                            }
                                        } catch (Exception e) {

                                        }
                                        json.put("fromvoiceearch","1");
                                        AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                                    }
                                }catch(Exception e){

                                }


                                // The query string is parsed only when the URL actually had a "?".
                                if (urlParts.length > 1) {

                                    // Pairs are split on "&" only; there is no handling for ";"
                                    // separators or fragments.
                                    String[] pairs = urlParts[1].split("&");
                                    Map<String, String> params = new LinkedHashMap<String, String>();
                                    for (String pair : pairs) {
                                        // For each "key=value" pair, both sides are URL-decoded as
                                        // UTF-8; the key is trimmed after decoding, the value
                                        // before. Example: "search=cafe%20bar&x=1" gives {search:
                                        // "cafe bar", x: "1"}, and a repeated key keeps its last
                                        // value. A pair with no "=" gives idx -1, so substring
                                        // throws and the outer catch prints the trace and returns.
                                        int idx = pair.indexOf("=");
                                        params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                    }

                                    // A search parameter from the URL takes priority over the
                                    // spoken text from the analysis.
                                    if (params.containsKey("search")) {
                                        HomepageUtils.openNews(this, params.get("search"));
                                    } else {

                                        if(voiceJson!=null&&voiceJson.optString("search","").trim().length()>0) {
                                            HomepageUtils.openNews(this, voiceJson.optString("search", ""));
                                        }else{
                                            HomepageUtils.openNewsTab(this);
                                        }

                                    }
                                }


                                // Ends the method for every news sub-path, whether or not news was
                                // opened.
                                return;

                            }

                            // Profile sub-route with a leading slash needs a fourth segment. For
                            // example, "/jdsocial/profile/sports" gives the topic "sports".
                            if (token.trim().equalsIgnoreCase("profile") && pathSegments.length > 3) {

                                try {
                                    if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                                        try {
                                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                json.put("uservoicetext", voiceJson.optString("search", ""));
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                json.put("userquerytext", voiceJson.optString("query", ""));
                                            }
                                        } catch (Exception e) {

                                        }
                                        json.put("fromvoiceearch","1");
                                        AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                                    }
                                }catch(Exception e){

                                }

                                // token is reused to hold the topic segment after "profile".
                                token = pathSegments[3];

                                // A non-blank "cquery" from the analysis overrides the topic taken
                                // from the path; otherwise the trimmed segment is used.
                                if (voiceJson != null && voiceJson.optString("cquery", "").trim().length() > 0) {
                                    HomepageUtils.openTopicFragment(this, voiceJson.optString("cquery", ""));
                                } else {
                                    HomepageUtils.openTopicFragment(this, token.trim());
                                }

                                return;


                            }


                            // For any other jdsocial sub-path, a single result is not handled
                            // here. socialResult sends it past this try to the shared
                            // single-result code.
                            if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0){

                                socialResult = true;

                            }else {

                                // With no single result, an array result is handled inside this
                                // branch. The return after it ends the method whether or not the
                                // array exists or parses.
                                if (b.containsKey("resultsJsonArrayString") && b.getString("resultsJsonArrayString") != null && b.getString("resultsJsonArrayString").trim().length() > 0) {

                                    try {
                                        // The array parse is inside the try, so a malformed
                                        // "resultsJsonArrayString" only prints a trace.
                                        JSONArray jsonarray = new JSONArray(b.getString("resultsJsonArrayString", ""));
                                        JSONObject json = jsonarray.optJSONObject(0);

                                        if(!jsonarray.optJSONObject(0).optString("country").equalsIgnoreCase(PrefUtil.getString2(this, "jd_running_country"))){

                                            JSONObject jsonObj = new JSONObject();

                                            jsonObj.put("area",json.optString("areaname"));
                                            jsonObj.put("city",json.optString("city"));
                                            jsonObj.put("mobicode",json.optString("country","").toLowerCase(Locale.getDefault()));
                                            jsonObj.put("state",json.optString("state","").toLowerCase(Locale.getDefault()));

                                            try {
                                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                                }
                                            } catch (Exception e) {

                                            }
                                            try {
                                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                                }
                                            } catch (Exception e) {

                                            }

                                            if (b2bAutoSuggest) {
                                                json.put("b2bautosuggest", true);
                                            }

                                            switchCountry(jsonObj, json);
                                            return;

                                        }

                                        String searchstring="";
                                        try {
                                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                searchstring=voiceJson.optString("search","");
                                            }
                                        }catch (Exception e){}

                                        // With categorySpCall set, the whole array and the spoken
                                        // text go to the map handler, and the result screens are
                                        // skipped.
                                        if (categorySpCall) {
                                            HomepageUtils.handleMapVoiceResult(this, jsonarray, searchstring);
                                            return;
                                        }

                                        // Only the first element decides which screen opens. An
                                        // empty array leaves json null, which sends control to the
                                        // list branch below.
                                        json = jsonarray.optJSONObject(0);

                                        // A first element whose "voice" is exactly "0" gets the
                                        // b2b flag and voice text, then goes to handleVoiceResults
                                        // together with the array, the Bundle and the spoken text.
                                        // Any other value, including a missing key (optString
                                        // gives ""), opens the voice result list with the whole
                                        // array.
                                        if (json != null && json.optString("voice").equals("0")) {

                                            if (b2bAutoSuggest) {
                                                json.put("b2bautosuggest", true);
                                            }

                                            try {
                                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                                }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                                }
                                            } catch (Exception e) {

                                            }

                                            handleVoiceResults(json, jsonarray, b, searchstring);
                                            return;

                                        } else {
                                            HomepageUtils.openVoiceSearchResult(this, jsonarray, searchstring, "", "", "", b2bAutoSuggest);
                                            return;
                                        }

                                    } catch (Exception e) {
                                        // Failures in the array route are printed only; the return
                                        // below still ends the method.
                                        e.printStackTrace();
                                    }
                                }
                                // Reached with or without an array, so a jdsocial URL with neither
                                // results key opens nothing.
                                return;
                            }



                        } else if (pathSegments.length > 2 && pathSegments[0].trim().equalsIgnoreCase("jdsocial")) {

                            // Slash-less form, for example "jdsocial/profile/sports". The topic
                            // comes from index 2, and the outer length check already guarantees
                            // that index exists.
                            if (pathSegments[1].trim().equalsIgnoreCase("profile")) {

                                try {
                                    // Same guarded tracking as the leading-slash profile route.
                                    if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                                        try {
                                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                json.put("uservoicetext", voiceJson.optString("search", ""));
                                            }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                json.put("userquerytext", voiceJson.optString("query", ""));
                                            }
                                        } catch (Exception e) {

                                        }
                                        json.put("fromvoiceearch","1");
                                        AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                                    }
                                }catch(Exception e){

                                }

                                String token = pathSegments[2];

                                // As above, a non-blank analysis "cquery" wins over the path
                                // segment.
                                if (voiceJson != null && voiceJson.optString("cquery", "").trim().length() > 0) {
                                    HomepageUtils.openTopicFragment(this, voiceJson.optString("cquery", ""));
                                } else {
                                    HomepageUtils.openTopicFragment(this, token.trim());
                                }

                                return;


                            }

                            // Same deferral as the leading-slash form: a single result is left for
                            // the code after this try.
                            if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0){

                                socialResult = true;

                            }else {

                                // Array handling matching the leading-slash form; the method
                                // returns afterwards in every case.
                                if (b.containsKey("resultsJsonArrayString") && b.getString("resultsJsonArrayString") != null && b.getString("resultsJsonArrayString").trim().length() > 0) {

                                    try {
                                        JSONArray jsonarray = new JSONArray(b.getString("resultsJsonArrayString", ""));
                                        JSONObject json = jsonarray.optJSONObject(0);


                                        if(!jsonarray.optJSONObject(0).optString("country").equalsIgnoreCase(PrefUtil.getString2(this, "jd_running_country"))){

                                            JSONObject jsonObj = new JSONObject();

                                            jsonObj.put("area",json.optString("areaname"));
                                            jsonObj.put("city",json.optString("city"));
                                            jsonObj.put("mobicode",json.optString("country","").toLowerCase(Locale.getDefault()));
                                            jsonObj.put("state",json.optString("state","").toLowerCase(Locale.getDefault()));

                                            try {
                                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                                }
                                            } catch (Exception e) {

                                            }
                                            try {
                                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                                }
                                            } catch (Exception e) {

                                            }

                                            if (b2bAutoSuggest) {
                                                json.put("b2bautosuggest", true);
                                            }

                                            switchCountry(jsonObj, json);
                                            return;

                                        }

                                        // searchstring is the spoken search text, or "" when
                                        // voiceJson is null or its "search" is blank. It is passed
                                        // to whichever handler takes the array.
                                        String searchstring="";
                                        try {
                                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                searchstring=voiceJson.optString("search","");
                                            }
                                        }catch (Exception e){}

                                        // Map-originated searches hand the whole array to the map
                                        // handler and stop here.
                                        if (categorySpCall) {
                                            HomepageUtils.handleMapVoiceResult(this, jsonarray, searchstring);
                                            return;
                                        }

                                        // The first element again decides between
                                        // handleVoiceResults and the result list.
                                        json = jsonarray.optJSONObject(0);

                                        // "voice" must equal "0" exactly; comparison is case- and
                                        // space-sensitive.
                                        if (json != null && json.optString("voice").equals("0")) {

                                            if (b2bAutoSuggest) {
                                                json.put("b2bautosuggest", true);
                                            }

                                            // The voice text goes onto the first element itself,
                                            // the same object that handleVoiceResults receives.
                                            try {
                                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                                }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                                }
                                            } catch (Exception e) {

                                            }

                                            handleVoiceResults(json, jsonarray, b, searchstring);
                                            return;

                                        } else {
                                            HomepageUtils.openVoiceSearchResult(this, jsonarray, searchstring, "", "", "", b2bAutoSuggest);
                                            return;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Ends the slash-less jdsocial route even when no results key was
                                // present.
                                return;
                            }



                        }
                        else if (b.containsKey("verticalname") && b.getString("verticalname") != null && b.getString("verticalname").trim().length() > 0) {

                            // A verticalurl that is not a jdsocial path but comes with a non-blank
                            // verticalname opens in the in-app web view, after the usual guarded
                            // tracking.
                            try{
                                if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                                    JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                                    try {
                                        if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                            json.put("uservoicetext", voiceJson.optString("search", ""));
                                        }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                            json.put("userquerytext", voiceJson.optString("query", ""));
                                        }
                                    } catch (Exception e) {

                                    }
                                    json.put("fromvoiceearch","1");
                                    AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                                }
                            }catch(Exception e){

                            }

                            // The raw verticalurl, query string included, is passed on, with the
                            // verticalname as the second argument.
                            HomepageUtils.launchInternalWebview(this, b.getString("verticalurl"), b.getString("verticalname", ""));
                            return;
                        } else if (!(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0)) {

                            // No jdsocial path, no verticalname and no single result: an array
                            // result is routed here. A URL with a single result skips this branch
                            // and reaches the code after the try.
                            if (b.containsKey("resultsJsonArrayString") && b.getString("resultsJsonArrayString") != null && b.getString("resultsJsonArrayString").trim().length() > 0) {

                                try {
                                    // The array parse is inside the try, so a malformed string
                                    // only prints a trace before the return below.
                                    JSONArray jsonarray = new JSONArray(b.getString("resultsJsonArrayString", ""));
                                    JSONObject json = jsonarray.optJSONObject(0);

                                    if(!jsonarray.optJSONObject(0).optString("country").equalsIgnoreCase(PrefUtil.getString2(this, "jd_running_country"))){

                                        JSONObject jsonObj = new JSONObject();

                                        jsonObj.put("area",json.optString("areaname"));
                                        jsonObj.put("city",json.optString("city"));
                                        jsonObj.put("mobicode",json.optString("country","").toLowerCase(Locale.getDefault()));
                                        jsonObj.put("state",json.optString("state","").toLowerCase(Locale.getDefault()));

                                        try {
                                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                                json.put("uservoicetext", voiceJson.optString("search", ""));
                                            }
                                        } catch (Exception e) {

                                        }
                                        try {
                                            if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                                json.put("userquerytext", voiceJson.optString("query", ""));
                                            }
                                        } catch (Exception e) {

                                        }

                                        if (b2bAutoSuggest) {
                                            json.put("b2bautosuggest", true);
                                        }

                                        switchCountry(jsonObj, json);
                                        return;

                                    }
                                    // The spoken search text for the handlers, or "" when there is
                                    // none.
                                    String searchstring="";
                                    try {
                                        if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                            searchstring=voiceJson.optString("search","");
                                        }
                                    }catch (Exception e){}

                                    // As in the other array routes, categorySpCall sends the array
                                    // to the map handler.
                                    if (categorySpCall) {
                                        HomepageUtils.handleMapVoiceResult(this, jsonarray, searchstring);
                                        return;
                                    }

                                    // The first element picks the handler; an empty array leaves
                                    // json null and opens the list.
                                    json = jsonarray.optJSONObject(0);

                                    // A "voice" of "0" goes to handleVoiceResults; anything else
                                    // opens the voice result list with the whole array.
                                    if (json != null && json.optString("voice").equals("0")) {

                                        if (b2bAutoSuggest) {
                                            json.put("b2bautosuggest", true);
                                        }

                                        handleVoiceResults(json, jsonarray, b, searchstring);
                                        return;

                                    } else {
                                        HomepageUtils.openVoiceSearchResult(this, jsonarray, searchstring, "", "", "", b2bAutoSuggest);
                                        return;
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Ends the method whether or not an array was present or parsed.
                            return;

                        }
                    } catch (Exception e) {
                        // Any exception in the verticalurl routes ends the method here, so a
                        // half-finished route never reaches the single-result handling.
                        e.printStackTrace();
                        return;
                    }

                    // Reached when the verticalurl route set socialResult, or when it found a
                    // non-jdsocial URL with no verticalname but a non-blank resultsJsonString. A
                    // parse failure is swallowed by the empty catch below, and nothing opens.
                    try {
                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));

                        // A result whose "country" differs, ignoring case, from the stored
                        // "jd_running_country" preference is not opened directly. Instead,
                        // switchCountry receives a location object built from the result, together
                        // with the annotated result.
                        if(!json.optString("country").equalsIgnoreCase(PrefUtil.getString2(this, "jd_running_country"))){

                            JSONObject jsonObj = new JSONObject();

                            // Example: {"areaname":"Old
                            // Town","city":"Springfield","country":"US","state":"IL"} gives
                            // {"area":"Old
                            // Town","city":"Springfield","mobicode":"us","state":"il"}. Country
                            // and state are lower-cased in the default locale; area and city are
                            // copied unchanged.
                            jsonObj.put("area",json.optString("areaname"));
                            jsonObj.put("city",json.optString("city"));
                            jsonObj.put("mobicode",json.optString("country","").toLowerCase(Locale.getDefault()));
                            jsonObj.put("state",json.optString("state","").toLowerCase(Locale.getDefault()));

                            // The voice text is added to the result, not the location object, so
                            // it reaches switchCountry through the second argument.
                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }

                            } catch (Exception e) {

                            }

                            // The b2b flag also goes on the result object rather than on the
                            // location object.
                            if (b2bAutoSuggest) {
                                json.put("b2bautosuggest", true);
                            }

                            // The result is passed with the voice text and b2b flag already added;
                            // this route never reaches handleVoiceSearch.
                            switchCountry(jsonObj, json);
                            return;

                        }

                        // Both branches add the voice text and the b2bautosuggest and frmMap flags
                        // when their conditions hold. So handleVoiceSearch gets the same keys
                        // whichever way control arrived here.
                        if (socialResult) {

                            if (b2bAutoSuggest) {
                                json.put("b2bautosuggest", true);
                            }

                            if (categorySpCall) {
                                // frmMap marks a result whose search started from the map, as
                                // flagged by categorySpCall.
                                json.put("frmMap", true);
                            }

                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }
                            } catch (Exception e) {

                            }

                        } else {

                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }
                            } catch (Exception e) {

                            }

                            if (categorySpCall) {
                                json.put("frmMap", true);
                            }

                            if (b2bAutoSuggest) {
                                json.put("b2bautosuggest", true);
                            }

                        }

                        // Every same-country single result from the verticalurl route ends here,
                        // with three empty strings as the trailing arguments.
                        HomepageUtils.handleVoiceSearch(this, json, "", "", "");
                    }catch(Exception e){
                    }

                } else if (b.containsKey("verticalname") && b.getString("verticalname") != null && b.getString("verticalname").equalsIgnoreCase("maps")) {

                    // verticalname "maps" with no verticalurl: the guarded tracking runs, then the
                    // map opens.
                    try{
                        if(b.containsKey("resultsJsonString")&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0) {
                            JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));


                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }
                            } catch (Exception e) {

                            }
                            json.put("fromvoiceearch","1");
                            AnalyticsTracker.getInstance().trackSearch(json, HomepageUtils.categoryId, "auto_search", json.optString("uservoicetext", ""), 0);
                        }
                    }catch(Exception e){

                    }

                    // openMap receives the whole Bundle, not the parsed JSON, and the method ends
                    // after this chain.
                    HomepageUtils.openMap(this,b);

                } else if(b.containsKey("voiceToNotifications") && b.getBoolean("voiceToNotifications")) {

                    // A true voiceToNotifications flag opens the Social landing section without
                    // hiding the badge or tracking. containsKey is checked first, so a missing key
                    // never matches.
                    VectorApp.getInstance().openLandingSection(this, "Social", "social");

                    return;

                }else if (b.containsKey("voiceToFriends") && b.getBoolean("voiceToFriends")) {

                    // A true voiceToFriends flag ends the method without opening anything.
                    return;
                }else if((b.containsKey("resultsJsonString"))&&b.getString("resultsJsonString")!=null&&b.getString("resultsJsonString").trim().length()>0){

                    // A lone single result with no verticalurl and no special flag goes through
                    // the same country check and annotation as the single-result path above. A
                    // parse failure is swallowed and nothing opens.
                    try {
                        JSONObject json = new JSONObject(b.getString("resultsJsonString", ""));

                        // Same country comparison: a mismatch builds the location object and hands
                        // off to switchCountry.
                        if(!json.optString("country").equalsIgnoreCase(PrefUtil.getString2(this, "jd_running_country"))){

                            JSONObject jsonObj = new JSONObject();

                            // Same field mapping as above: areaname becomes area, and country and
                            // state are lower-cased, country becoming mobicode.
                            jsonObj.put("area",json.optString("areaname"));
                            jsonObj.put("city",json.optString("city"));
                            jsonObj.put("mobicode",json.optString("country","").toLowerCase(Locale.getDefault()));
                            jsonObj.put("state",json.optString("state","").toLowerCase(Locale.getDefault()));




                            // The voice text is added to the result before switchCountry receives
                            // it.
                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }

                            } catch (Exception e) {

                            }

                            // The b2b flag rides on the result, matching the other country-switch
                            // routes.
                            if (b2bAutoSuggest) {
                                json.put("b2bautosuggest", true);
                            }

                            // switchCountry receives both the location and the annotated result,
                            // and the method returns without calling handleVoiceSearch.
                            switchCountry(jsonObj, json);
                            return;

                        }else {

                            // In the same-country case the result gets the voice text, the b2b
                            // flag and frmMap before the hand-off below.
                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }
                            } catch (Exception e) {

                            }

                            if (b2bAutoSuggest) {
                                json.put("b2bautosuggest", true);
                            }

                            // frmMap is set only for map-originated searches.
                            if (categorySpCall) {
                                json.put("frmMap", true);
                            }

                        }

                        // Same-country single results end here with three empty trailing
                        // arguments, as in the verticalurl route.
                        HomepageUtils.handleVoiceSearch(this, json, "", "", "");
                    }catch(Exception e){
                    }

                }else if(b.containsKey("resultsJsonArrayString")&&b.getString("resultsJsonArrayString")!=null&&b.getString("resultsJsonArrayString").trim().length()>0){


                    try {
                        // The last route handles an array result with no verticalurl. It is
                        // reached only when every earlier key was absent or blank.
                        JSONArray jsonarray = new JSONArray(b.getString("resultsJsonArrayString", ""));
                        // The first element decides the country check and supplies the location
                        // fields. An empty array leaves it null, so the country read throws and
                        // the catch below only prints the trace.
                        JSONObject tempjsonObj = jsonarray.optJSONObject(0);
                        JSONObject json = null;

                        // A first element from another country than the stored
                        // "jd_running_country" preference triggers a country switch instead of a
                        // results screen.
                        if(!tempjsonObj.optString("country").equalsIgnoreCase(PrefUtil.getString2(this, "jd_running_country"))){

                            JSONObject jsonObj = new JSONObject();

                            // The location is built from the first element with the same mapping
                            // as the single-result routes: areaname to area, and lower-cased
                            // country to mobicode and state.
                            jsonObj.put("area",tempjsonObj.optString("areaname"));
                            jsonObj.put("city",tempjsonObj.optString("city"));
                            jsonObj.put("mobicode",tempjsonObj.optString("country","").toLowerCase(Locale.getDefault()));
                            jsonObj.put("state",tempjsonObj.optString("state","").toLowerCase(Locale.getDefault()));

                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }
                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }
                            } catch (Exception e) {

                            }

                            // switchCountry gets the first element itself, not the array, as the
                            // result to carry across.
                            switchCountry(jsonObj, tempjsonObj);
                            return;

                        }

                        // The spoken search text, or "" when the analysis has none, is passed to
                        // whichever handler takes the array.
                        String searchstring="";
                        try {
                            if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                searchstring=voiceJson.optString("search","");
                            }
                        }catch (Exception e){}

                        // Map-originated searches hand the whole array to the map handler and
                        // return before any result screen.
                        if (categorySpCall) {
                            HomepageUtils.handleMapVoiceResult(this, jsonarray, searchstring);
                            return;
                        }


                        // The same first element used for the country check now picks the handler.
                        json = jsonarray.optJSONObject(0);

                        // A "voice" of exactly "0" sends the annotated first element, the array,
                        // the Bundle and the spoken text to handleVoiceResults.
                        if (json != null && json.optString("voice").equals("0")) {

                            try {
                                if (voiceJson != null && voiceJson.optString("search", "").trim().length() > 0) {
                                    json.put("uservoicetext", voiceJson.optString("search", ""));
                                }
                            } catch (Exception e) {

                            }

                            try {
                                if (voiceJson != null && voiceJson.optString("query", "").trim().length() > 0) {
                                    json.put("userquerytext", voiceJson.optString("query", ""));
                                }
                            } catch (Exception e) {

                            }

                            // The b2b flag is added after the voice text, just before the
                            // hand-off.
                            if (b2bAutoSuggest) {
                                json.put("b2bautosuggest", true);
                            }

                            handleVoiceResults(json, jsonarray, b, searchstring);
                            return;

                        } else {
                            // Any other "voice" value opens the voice result list with the whole
                            // array and the b2b flag.
                            HomepageUtils.openVoiceSearchResult(this, jsonarray, searchstring, "", "", "", b2bAutoSuggest);
                            return;
                        }

                    }catch (Exception e){
                        // Failures in this route are printed only; because this is the last
                        // branch, the method then simply ends.
                        e.printStackTrace();
                    }

                }

            }



        }
    }

    // Mode values compared against defaultType. 1 adds supplier=1 to b2b requests and 2 adds
    // supplier=0. When the jdmart extra is set, they also decide which cache check applies.
    public static int SUPPLIER_MODE = 1;

    public static int NON_SUPPLIER_MODE = 2;

    private RelativeLayout containerLayout = null;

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
                populateResults(cachedJdMartSuggestions.get(searchText), 1, searchText);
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
        // Both branches send identical parameters. They differ only in the endpoint and in the
        // ResultPageApi method used.
        if (isIndianCountry) {
            requestParams.put("city", cityName);
            requestParams.put("area", areaName);
            requestParams.put("search", searchText);
            requestParams.put("dcity", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_city", ""));
            requestParams.put("darea", PrefUtil.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""));
            HomepageUtils.addCommonParams(requestParams);
            ResultPageApi2 endpoint = HomepageUtils.createAutoSuggestApi();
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
            ResultPageService endpoint = HomepageUtils.createResultPageService();
            requestTag = "business_auto_suggest$" + searchText + "$" + lastClickTime;
            ResultPageApi.getInstance().loadAutosuggestSimple(endpoint, requestParams, this, requestTag, defaultType);
        }
    }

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

    // For IME_ACTION_GO, drops focus and shows a prompt to choose an area from the suggestions
    // instead of accepting typed text. It returns false in every case, so the action is not
    // reported as consumed.
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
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
                    PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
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
                            PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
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
                                PrefUtil.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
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
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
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

    // UI components
    /**
     * Its text length is checked when the history list is first shown. If it is empty, the area
     * and suggestion lists are hidden so that only history is visible.
     */
    /**
     * Text box whose trimmed content decides whether an incoming suggestion reply is displayed or
     * the view is reset.
     */
    /**
     * In the marketplace branch this field receives the chosen suggestion's value, with the cursor
     * moved to the end of the text.
     */
    private AppCompatMultiAutoCompleteTextView searchInput4;

    public ArrayList<AutoSuggestModel> suggestionItems = new ArrayList<>();

    /**
     * Handles a tap on a suggestion row and opens the screen that matches the suggestion's
     * {@code type} and {@code asflg} values.
     *
     * @param jsonObject             the tapped suggestion.
     * @param isOpenFromBeforeSearch {@code true} when the suggestion comes from the recent searches.
     * @param position               adapter position of the tapped row.
     * @param fetchLocation          {@code true} when the click may wait for a location fix.
     */
    private void onSuggestionClick(JSONObject jsonObject, boolean isOpenFromBeforeSearch, int position, boolean fetchLocation) {
        JdMartUtils.logDebug("ravi here click1 " + jsonObject.toString());

        // Stays null when Gson parsing fails; the asflg branches call methods on it, so an
        // exception there ends up in the outer catch at the bottom.
        AutoSuggestModel autoSuggestModel = null;
        try {
            autoSuggestModel = VectorApp.getInstance().formParams.fromJson(jsonObject.toString(), AutoSuggestModel.class);
        } catch (Exception ignored) {
        }

        try {
            String jd_country = "";
            // Running-country preference, empty by default; it becomes part of the recent-history
            // key, so each country keeps its own list.
            jd_country = PrefUtil.getStringDefault(VectorApp.getInstance(),
                    "jd_running_country", "");
            // optInt and optString never throw on missing keys. A row with no type, asflg or url
            // matches no branch, so after the history update the method ends without navigating.
            int asflag = jsonObject.optInt("asflg", 0);
            final int enflag = jsonObject.optInt("enflg", 0);

            String enId = jsonObject.optString("enid");
            final int type = jsonObject.optInt("type", 0);
            int flflag = jsonObject.optInt("flflg", 0);
            final String value = jsonObject.optString("value");
            final String ncatid = jsonObject.optString("ncatid");
            final String id = jsonObject.optString("id");
            final int movflag = jsonObject.optInt("movflg", 0);
            final String lang = jsonObject.optString("lang", "");
            final String url = jsonObject.optString("url", "");
            String trkid = jsonObject.optString("trkid", "");
            int jdxflag = jsonObject.optInt("jdxflag", 0);

            // The mode tag is put on the suggestion before tracking and before the history update,
            // so both the analytics event and the stored entry carry the active mode.
            jsonObject.put(HomeActivity.currentTabKey, searchMode);
            try {
                // The source is chosen in fixed priority: restaurant extra, then a nonzero
                // shop_online, then a nonzero b2bstate, then movflg 1, else auto_search. For
                // example, shop_online=1 together with movflg=1 gives "shop_search".
                String source = getIntent().getBooleanExtra("come_from_restaurant", false) ? "rest_search" :
                        getIntent().getIntExtra("shop_online", 0) != 0 ? "shop_search"
                                : getIntent().getIntExtra("b2bstate", 0) != 0 ? "b2b_search"
                                :
                                movflag == 1 ? "mov_search" : "auto_search";
                // A tracking failure is swallowed so it cannot block navigation.
                AnalyticsTracker.getInstance().trackSuggestionClick(jsonObject, defaultCountry, source,
                        searchInput.getText().toString(), position);
            } catch (Exception ignored) {
            }
            // Free-text rows need freetext "1" and a value that is not blank. They are fully
            // handled here and return before the history scan, the location wait and all type
            // routing below.
            if (jsonObject.optString("freetext", "").equals("1") && jsonObject.optString("value", "").trim().length() > 0) {
                //this case is for free text...
                addFreeTextSuggestion(jsonObject.optString("value", ""));

                String status = "free text ias called" + searchMode;
                // A b2b free-text search is tracked with showcase flag "0" and b2b_flag "1". It
                // does not get the pincode or freetext extras that the general branch adds.
                if (jsonObject.optString("b2b", "").equals("1")) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1.put("frmmainautosuggest", "1");
                        jsonObject1.put("b2b_flag", "1");
                        jsonObject1.put("showsearch", true);
                        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                                "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                            jsonObject1.put("resultpage", true);
                        }
                        jsonObject1.put("from_page", "auto" + "|" + OTHERS_TYPE);
                    } catch (Exception e) {
                    }
                    jsonObject1.put("recentsearch", "1");
                    // trkid from optString is never null, so only the blank check matters; blank
                    // ids are left out of the extras.
                    if (trkid != null && trkid.trim().length() > 0)
                        jsonObject1.put("trkid", trkid);
                    AnalyticsTracker.forContext(VectorApp.getInstance()).trackSearch(this, cityName, areaName, jsonObject.optString("value", ""),
                            "0", HomepageUtils.categoryId, jsonObject1);
                } else {
                    String showcase_flag = "0";
                    // "sf" is sent only in SHOPPING mode; every other mode sends "0".
                    if (searchMode.equalsIgnoreCase("SHOPPING"))
                        showcase_flag = "sf";
                    jsonObject.put("showsearch", true);
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                                "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                            jsonObject1.put("resultpage", true);
                        }
                        jsonObject1.put("from_page", "auto" + "|" + OTHERS_TYPE);
                        jsonObject1.put("frmmainautosuggest", "1");
                    } catch (Exception e) {
                    }
                    if (trkid != null && trkid.trim().length() > 0)
                        jsonObject1.put("trkid", trkid);
                    // The resultpage marker is set on both objects here, so the original
                    // suggestion and the tracking extras both show that the screen was opened from
                    // a result page.
                    if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                            "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                        jsonObject.put("resultpage", true);
                        jsonObject1.put("resultpage", true);
                    }

                    // Pincode extras are added only when a stored user pincode exists. A non-blank
                    // PINCODE intent extra wins; otherwise the stored preference is parsed as JSON
                    // for its pincode, and the suggestion's address and coordinates are added. Any
                    // parse error skips these extras but the search is still tracked.
                    try {
                        // This local pincode hides the pincode field for the rest of this block.
                        String pincode = PrefUtil.getStringDefault(VectorApp.getInstance(),
                                "jd_user_pincode", "");
                        if (pincode.trim().length() > 0) {
                            if (getIntent().getStringExtra("PINCODE") != null &&
                                    getIntent().getStringExtra("PINCODE").trim().length() > 0) {
                                jsonObject1.put("pincode", getIntent().getStringExtra("PINCODE"));
                            } else {
                                jsonObject1.put("pincode", new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                        "jd_user_pincode", "")).optString("pincode"));
                                jsonObject1.put("address", jsonObject.optString("address", ""));
                                jsonObject1.put("userlat", jsonObject.optString("xlat", ""));
                                jsonObject1.put("userlong", jsonObject.optString("xlon", ""));
                            }
                        }
                    } catch (Exception e) {
                    }
                    jsonObject1.put("freetext", "1");
                    jsonObject1.put("recentsearch", "1");
                    AnalyticsTracker.forContext(VectorApp.getInstance()).trackSearch(this, cityName, areaName, jsonObject.optString("value", ""),
                            showcase_flag, HomepageUtils.categoryId, jsonObject1);
                }
                // Free-text handling ends here; the recent-history update below only runs for
                // ordinary suggestions.
                return;
            }

            //Add to history at the start of every search
            boolean hasUrl = false;
            // Key choice: shop key when hasSecondaryCache, else b2b key when b2bState, else the
            // general key. Each is followed by country, "_" and search type. For example, country
            // "xx" with no search_type extra ends in "xx_1".
            String recentKey = hasSecondaryCache ? PrefUtil.recentSearchShopKey + jd_country + "_" +
                    getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) : b2bState ? PrefUtil.recentSearchB2bKey + jd_country + "_" +
                    getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) : PrefUtil.recentSearchKey + jd_country + "_" + getIntent().getIntExtra(SEARCH_TYPE_KEY, 1);
            String resp = PrefUtil.getString2(VectorApp.getInstance(), recentKey);

            // posRec stays -1 and hasUrl false unless a stored entry has the same id. hasUrl
            // therefore means "already in history", not that a URL exists.
            int posRec = -1;
            if (resp != null && !resp.isEmpty()) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(resp);
                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject tempObj = jsonArray.optJSONObject(a);
                        if (tempObj != null) {
                            // Matching is by optString("id"), which gives "" for a missing id, so
                            // a row without an id matches the first stored entry that also lacks
                            // one.
                            if (tempObj.optString("id").equals(jsonObject.optString("id"))) {
                                posRec = a;
                                hasUrl = true;
                                break;
                            }
                        }
                    }
                } catch (Exception ex) {
                    // Malformed stored history is only logged; posRec stays -1, so the entry is
                    // treated as new.
                    ex.printStackTrace();
                }
            }
            // The history is updated before the location wait and before routing, so the entry is
            // recorded even if the click is then paused or fails to navigate.
            updateRecentHistory(this, jsonObject, hasUrl, posRec);

            // Recent-search taps ignore the row's city. Otherwise the row's city is used, falling
            // back to cityName when the key is absent, and a blank result is replaced by cityName
            // below.
            String city = !isOpenFromBeforeSearch ? jsonObject.optString("city", cityName) : null;
            try {
                if (city == null || city.trim().length() == 0) {
                    city = cityName;
                }
            } catch (Exception ignored) {
            }
            // Suggestions that need the current location wait for a location fix first
            if ((jsonObject.optInt("fetchlocation", 0) == 1) && (jsonObject.optString("city", "")
                    .equalsIgnoreCase(PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city"))) &&
                    fetchLocation && movflag != 1) {
                this.pendingIndex = position;
                lastResult = jsonObject;
                locationPending = true;
                requestLocationAccess();
                return;
            }

            // Locality order: recent-search taps use areaName; a non-blank areaname on the row
            // wins next; otherwise areaName is used only when city matches cityName and the typed
            // text does not name the city.
            String locality;
            if (isOpenFromBeforeSearch) {
                locality = areaName;
            } else if (jsonObject.optString("areaname", "").trim().length() > 0) {
                locality = jsonObject.optString("areaname");
            } else {
                String typedText = "";
                try {
                    typedText = searchInput.getText().toString().toLowerCase();
                } catch (Exception ignored) {
                }
                // Example: cityName "Pune", areaName "Baner", typed "cafes in pune". The typed
                // text contains "pune", so locality becomes "" and the search covers the whole
                // city instead of Baner.
                locality = city != null && city.equalsIgnoreCase(cityName) && !typedText.contains(cityName.toLowerCase()) ?
                        areaName : "";
            }
            try {
                // Store the resolved city and area on the suggestion
                jsonObject.put("city", city);
                jsonObject.put("area", locality);
            } catch (Exception ignored) {
            }
            jsonObject.put("from_page", "auto" + "|" + OTHERS_TYPE);
            String str = "startActivityForResult is called 87879 8798789 ===" + jsonObject + " " + type;

            // Deep-link types are checked before any asflg test. A row with type 999 or 5 and a
            // URL opens the link even if it also has an asflg.
            if (type == 999 && url != null && url.trim().length() > 0) {
                AnalyticsTracker.getInstance().openDeepLink(this, url, null, HomepageUtils.categoryId);
                return;
            } else if (type == 5 && url != null && url.trim().length() > 0) {
                AnalyticsTracker.getInstance().openDeepLink(this, url, null, HomepageUtils.categoryId);
                return;
            } else if (type == 0 && url != null && url.trim().length() > 0) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("header_type", "deep_link");
                try {
                    returnTabData(jsonObject, jsonObject1);
                } catch (Exception e) {
                    AnalyticsTracker.getInstance().openDeepLink(this, url, null, HomepageUtils.categoryId);
                }
                return;
            } else if (type == 1010) {
                String streamingUrl = jsonObject.optString("url");
                Uri uri = Uri.parse(streamingUrl);
                uri.getPathSegments();
                // Within the listed host patterns, streaming paths open the online movie screen,
                // the short host goes through openJsdl, and any other match uses the internal
                // webview. The outer else repeats the short-host and webview split for everything
                // else.
                if (streamingUrl != null && uri.getScheme() != null &&
                        (streamingUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") ||
                                streamingUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/entertainment") ||
                                streamingUrl.toLowerCase(Locale.getDefault()).contains("short.example"))) {
                    if (streamingUrl.toLowerCase(Locale.getDefault()).contains("www.listings.example/streaming") ||
                            streamingUrl.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                        HomepageUtils.openMovieOnlineUrl(this, streamingUrl);
                    } else {
                        if (streamingUrl.toLowerCase(Locale.getDefault()).contains("short.example")) {
                            AnalyticsTracker.getInstance().openJsdl(this, streamingUrl);
                        } else {
                            HomepageUtils.launchInternalWebview(this, jsonObject.optString("url"), jsonObject.optString("disp"));
                        }
                    }
                } else {
                    if (streamingUrl.toLowerCase(Locale.getDefault()).contains("short.example")) {
                        AnalyticsTracker.getInstance().openJsdl(this, streamingUrl);
                    } else {
                        HomepageUtils.launchInternalWebview(this, jsonObject.optString("url"), jsonObject.optString("disp"));
                    }
                }
                return;
            } else if (type == 444 || type == 333 || type == 222 || type == 111 || type == 555 || type == 666) {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("header_type", "deep_link_voice");
                    returnTabData(jsonObject, jsonObject1);
                } catch (Exception e) {
                    DeepLinkHandler deepLinkHandler = new DeepLinkHandler(this, this);
                    deepLinkHandler.openLink(jsonObject.optString("url"), jsonObject.optString("value"));
                }
                return;
            } else if (asflag == 6) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("search_result", "auto_search_b2b_result_page");
                    VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_b2b_result_page");
                } catch (Exception ignored) {
                }
                try {
                    if (autoSuggestModel != null && MODE_2 == defaultType) {
                        autoSuggestModel.setAutosuggesttype(JdMartAutoSuggest.autoSuggestTypeOne);
                        DeepLinkRouter.getInstance().routeAutoSuggest(AutoSuggest.this, autoSuggestModel, defaultType, new HashMap<>());
                    } else {
                        autoSuggestModel.setAutosuggesttype(JdMartAutoSuggest.autoSuggestTypeOne);
                        DeepLinkRouter.getInstance().routeAutoSuggest(AutoSuggest.this, autoSuggestModel, defaultType, new HashMap<>());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (asflag == 1 || asflag == 2 || asflag == 3 || asflag == 4 || asflag == 5) {
                String str2 = "Shop autosuggest enflg and asflg : " + asflag + " " + enflag;
                // The chosen value is copied into the search box with the cursor placed at its
                // end.
                searchInput4.setText(value);
                searchInput4.setSelection(searchInput4.getText().toString().length());

                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("search_result", "auto_search_shopping_result_page");
                    VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_shopping_result_page");
                } catch (Exception ignored) {
                }

                // oval is set from the model's own value. The location fields come from this
                // activity, and the row's areaname is kept unless it is blank, in which case the
                // resolved locality is used.
                autoSuggestModel.setOval(autoSuggestModel.getValue());
                autoSuggestModel.setAutosuggesttype(MarketPlaceAutoSuggest.CONSTANTS.getMarketplaceType());
                autoSuggestModel.setFromPage("auto|" + OTHERS_TYPE);

                autoSuggestModel.setPincode(pincode);
                autoSuggestModel.setUserlat(latitude);
                autoSuggestModel.setUserlong(longitude);
                if (autoSuggestModel.getAreaname() == null || autoSuggestModel.getAreaname().trim().length() == 0)
                    autoSuggestModel.setAreaname(locality);
                // The current city, area, pincode and coordinates are stored as JSON under both
                // the current and the previous pincode preferences, using xlat and xlon for the
                // coordinates, before an address-update event is posted.
                try {
                    PinCodeSearchModel pinCodeSearchModel = new PinCodeSearchModel();
                    JSONObject pinJson = new JSONObject();
                    pinCodeSearchModel.setCity(cityName);
                    pinJson.put("city", cityName);

                    pinCodeSearchModel.setArea(areaName);
                    pinJson.put("area", areaName);

                    pinCodeSearchModel.setPincode(pincode);
                    pinJson.put("pincode", pincode);

                    pinCodeSearchModel.setOval(areaName);
                    pinJson.put("oval", areaName);

                    pinCodeSearchModel.setLat(latitude);
                    pinJson.put("xlat", latitude);

                    pinCodeSearchModel.setLong(longitude);
                    pinJson.put("xlon", longitude);

                    PrefUtil.putString2(VectorApp.getInstance(),
                            "jd_user_pincode", pinJson.toString());
                    PrefUtil.putString2(VectorApp.getInstance(),
                            "jd_user_selected_previous_pincode", pinJson.toString());
                    EventBus.getDefault().post(new AddressUpdateModel(pinCodeSearchModel, null, null));
                } catch (Exception e) {
                }
                // The marketplace page opens even if storing the address failed, because that
                // failure is swallowed above.
                DeepLinkRouter.getInstance().openFromPage(AutoSuggest.this, autoSuggestModel, MarketPlaceAutoSuggest.Companion.getPRODUCT_TAB_TYPE(), new HashMap<>());
                return;
            } else if (type == 1) {
                str = "startActivityForResult is called 87879 8798789 7867877887 ===" + jsonObject;
                if (jdxflag == 1) {
                    selectSuggestion(position, isOpenFromBeforeSearch);
                    // If no locality was resolved, the stored user area is used only when the city
                    // equals the stored user city exactly (case-sensitive).
                    if (locality == null || locality.trim().length() == 0) {
                        if (city != null && city.equals(PrefUtil.getStringDefault(VectorApp.getInstance(),
                                "jd_user_city", ""))) {
                            locality = PrefUtil.getStringDefault(VectorApp.getInstance(),
                                    "jd_user_area", "");
                        }
                    }
                    HomepageUtils.openOnDemandResultPage(AutoSuggest.this, "spcall", "category_list",
                            value, id, ncatid, "", "", city, locality, jsonObject.optString("type"),
                            HomepageUtils.categoryId, jsonObject);
                } else if ((flflag != 1) && (movflag != 1 || enflag != 100)) {
                    selectSuggestion(position, isOpenFromBeforeSearch);
                    String typedText = "";
                    try {
                        typedText = searchInput.getText().toString().toLowerCase();
                    } catch (Exception ignored) {
                    }
                    // Applies the same typed-text locality fallback as before, this time comparing
                    // the city case-sensitively.
                    if ((locality == null || locality.trim().length() == 0) && city != null
                            && city.equals(cityName) && !typedText.contains(cityName.toLowerCase())) {
                        locality = areaName;
                    }
                    // Movie rows go back to the tab host with a "movie result" header, using the
                    // value as title and search term; a failure here is swallowed with no
                    // fallback.
                    if (movflag == 1) {
                        try {
                            jsonObject.put("showsearch", true);
                            jsonObject.put("from_page", "auto" + "|" + OTHERS_TYPE);

                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put(HomeActivity.valueKey, value);
                            jsonObject1.put("title", value);
                            jsonObject1.put("searchterm", value);
                            jsonObject1.put("header_type", "movie result");
                            jsonObject1.put("from_page", "auto" + "|" + OTHERS_TYPE);
                            returnTabData(jsonObject, jsonObject1);

                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("search_result", "auto_search_result_page");
                            VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_result_page");
                        } catch (Exception ignored) {
                        }
                        String message = "cityName:" + city + " area name:" + locality;
                        // With categorySpCall the map result page is opened with an empty extras
                        // object, so only the explicit arguments reach it.
                        if (categorySpCall) {
                            jsonObject.put("showsearch", true);
                            if (isOpenFromBeforeSearch)
                                jsonObject.put("recentsearch", "1");
                            jsonObject.put("autosuggest", "1");
                            DeepLinkRouter.openMapResultPage(VectorApp.getInstance(), "spcall", "category_list",
                                    value, id, ncatid, "", "", city, locality, jsonObject.optString("type"),
                                    new JSONObject());
                        } else {
                            // The normal route hands the row to the tab host with a "result"
                            // header and fromhotkey "autosuggest". If that throws, the
                            // search-result screen is opened directly.
                            try {
                                String strlol = "startActivityForResult is called 98898090 ===" + jsonObject;
                                String str3 = "startActivityForResult is called 87879 8798789 78678778887879789 ===" + jsonObject;
                                jsonObject.put("from_page", "auto" + "|" + OTHERS_TYPE);
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("header_type", "result");
                                jsonObject.put("showsearch", true);
                                jsonObject1.put("fromhotkey", "autosuggest");
                                jsonObject1.put("from_page", "auto" + "|" + OTHERS_TYPE);
                                if (isOpenFromBeforeSearch)
                                    jsonObject.put("recentsearch", "1");
                                jsonObject.put("autosuggest", "1");
                                returnTabData(jsonObject, jsonObject1);
                            } catch (Exception e) {
                                jsonObject.put("showsearch", true);
                                HomepageUtils.openSearchResult(AutoSuggest.this, "spcall", "category_list",
                                        value, id, ncatid, "", "", city, locality, jsonObject.optString("type"),
                                        HomepageUtils.categoryId, jsonObject);
                            }
                        }
                    }
                } else {
                    // The typed text is read before selectSuggestion runs and is used for the same
                    // locality fallback as the other routes.
                    String preCity = "";
                    try {
                        preCity = searchInput.getText().toString().toLowerCase();
                    } catch (Exception ignored) {
                    }
                    selectSuggestion(position, isOpenFromBeforeSearch);
                    if ((locality == null || locality.trim().length() == 0) && city != null
                            && city.equals(cityName) && !(preCity.contains(cityName.toLowerCase()))) {
                        locality = areaName;
                    }
                    String vid;
                    // The vid is chosen only by whether the running-country preference, defaulting
                    // to "in", equals "in": "97" if so, otherwise "106".
                    if (movflag == 1 && enflag == 100) {
                        vid = PrefUtil.getStringDefault(VectorApp.getInstance(),
                                "jd_running_country", "in").equals("in") ? "97" : "106";
                        try {
                            jsonObject.put("showsearch", true);
                            jsonObject.put("from_page", "auto" + "|" + OTHERS_TYPE);
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject.put("vid", vid);
                            jsonObject.put("LANG", lang);
                            jsonObject1.put("header_type", "movie filter");
                            jsonObject1.put("from_page", "auto" + "|" + OTHERS_TYPE);
                            // The filter page goes through the tab host first, with the direct
                            // movie-filter screen as the fallback. The return then skips the
                            // generic filter analytics and routing below.
                            returnTabData(jsonObject, jsonObject1);
                        } catch (Exception e) {
                            HomepageUtils.openMovieFilter(AutoSuggest.this, vid, "Movies", "1",
                                    "", city, locality, true, "", lang);
                        }
                        return;
                    }
                    try {
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        params.put("search_result", "auto_search_filter_page");
                        VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_filter_page");
                    } catch (Exception ignored) {
                    }
                    // Both filter routes pass false as the last argument; the type 10 branch
                    // passes true to the same calls.
                    if (categorySpCall) {
                        jsonObject.put("showsearch", true);
                        try {
                            if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                                    "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                                jsonObject.put("resultpage", true);
                            }
                        } catch (Exception ignored) {
                        }
                        DeepLinkRouter.getInstance().requestFilteredSearch(this, city, locality,
                                jsonObject.optString("value"), "0", jsonObject, false);
                    } else {
                        jsonObject.put("showsearch", true);
                        try {
                            if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                                    "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                                jsonObject.put("resultpage", true);
                            }
                        } catch (Exception ignored) {
                        }
                        AnalyticsTracker.forContext(VectorApp.getInstance()).trackCitySearch(this, city, locality, jsonObject.optString("value"),
                                "0", jsonObject, false);
                    }
                }
            } else if (type == 2) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("search_result", "auto_search_detail_page");
                    VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_detail_page");
                } catch (Exception ignored) {
                }
                try {
                    if (isOpenFromBeforeSearch)
                        jsonObject.put("recentsearch", "1");
                    jsonObject.put("autosuggest", "1");
                    jsonObject.put("from_page", "auto" + "|" + OTHERS_TYPE);
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("header_type", "detail");
                    jsonObject1.put("from_page", "auto" + "|" + OTHERS_TYPE);
                    returnTabData(jsonObject, jsonObject1);
                } catch (Exception e) {

                }
            } else if (type == 3) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("search_result", "auto_search_group_compnay");
                    VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_group_compnay");
                } catch (Exception ignored) {
                }
                selectSuggestion(position, isOpenFromBeforeSearch);
                if ((locality == null || locality.trim().length() == 0) && city != null && city.equals(cityName)) {
                    locality = areaName;
                }
                if (categorySpCall) {
                    DeepLinkRouter.launchMapResultPage(VectorApp.getInstance(), "spcall", "company_list",
                            value, id, ncatid, "", "", city, locality, jsonObject.optString("type"));
                } else {
                    if (isOpenFromBeforeSearch)
                        jsonObject.put("recentsearch", "1");
                    jsonObject.put("autosuggest", "1");
                    HomepageUtils.openSearchResult(AutoSuggest.this, "spcall", "company_list", value,
                            id, ncatid, "", "", city, locality, jsonObject.optString("type"),
                            HomepageUtils.categoryId, jsonObject);
                }
            } else if (type == 4) {
                try {
                    // The catalogue id is the row id with "_BZDET" removed and every "-" turned
                    // into ".". For example, "12-34_BZDET" becomes "12.34".
                    String ctId = id.replace("_BZDET", "").replaceAll("-", ".");
                    // Only a stored flag of exactly "1" (any letter case) opens the owner edit
                    // webview, using the stored edit URL or else one built from the value and id.
                    // Any other result opens the product catalogue.
                    if (HomepageUtils.hasEditBusinessId(ctId) != null &&
                            HomepageUtils.hasEditBusinessId(ctId).length() > 0 &&
                            HomepageUtils.hasEditBusinessId(ctId).equalsIgnoreCase("1")) {
                        try {
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("search_result", "auto_search_owner_page");
                            VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_owner_page");
                        } catch (Exception ignored) {
                        }
                        HomepageUtils.launchInternalWebview(AutoSuggest.this,
                                HomepageUtils.appendAppParams(HomepageUtils.findEditBusinessUrl(ctId) != null &&
                                        HomepageUtils.findEditBusinessUrl(ctId).length() > 0 ?
                                        HomepageUtils.findEditBusinessUrl(ctId)
                                        : "https://wap.listings.example/edit_list/index.php?cont=" +
                                        jsonObject.optString("value") + "&docid=" + ctId + "&owner=1&hide_header=1", this), "");
                    } else {
                        try {
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("search_result", "auto_search_catalogue_page");
                            VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_catalogue_page");
                        } catch (Exception ignored) {
                        }
                        // The catalogue fragment gets the cleaned id, the from_page, the referral
                        // and fromautosuggest; the row itself goes to openFragmentScreen.
                        CatalogueFragment2 dialog = new CatalogueFragment2();
                        dialog.setTabSearchHost(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("docid", ctId);
                        bundle.putBoolean("fromautosuggest", true);
                        bundle.putString("from_page", "auto" + "|" + OTHERS_TYPE);
                        bundle.putString("SEARCH_REFERRAL_TYPE", HomepageUtils.categoryId);

                        VectorApp.getInstance().openFragmentScreen(AutoSuggest.this, dialog, bundle, DeepLinkRouter.catalogueFragment, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 7) {
                try {
                    String ctId = id.replace("_BZDET", "").replaceAll("-", ".");
                    if (HomepageUtils.hasEditBusinessId(ctId) != null &&
                            HomepageUtils.hasEditBusinessId(ctId).length() > 0 &&
                            HomepageUtils.hasEditBusinessId(ctId).equalsIgnoreCase("1")) {
                        try {
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("search_result", "auto_search_owner_page");
                            VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_owner_page");
                        } catch (Exception ignored) {
                        }
                        HomepageUtils.launchInternalWebview(AutoSuggest.this,
                                HomepageUtils.appendAppParams(HomepageUtils.findEditBusinessUrl(ctId) != null &&
                                        HomepageUtils.findEditBusinessUrl(ctId).length() > 0 ?
                                        HomepageUtils.findEditBusinessUrl(ctId)
                                        : "https://wap.listings.example/edit_list/index.php?cont=" +
                                        jsonObject.optString("value") + "&docid=" + ctId + "&owner=1&hide_header=1", this), "");
                    } else {
                        try {
                            LinkedHashMap<String, String> params = new LinkedHashMap<>();
                            params.put("search_result", "auto_search_service_catalogue_page");
                            VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_service_catalogue_page");
                        } catch (Exception ignored) {
                        }
                        CatalogueFragment2 dialog = new CatalogueFragment2();
                        dialog.setTabSearchHost(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("docid", ctId);
                        bundle.putString("from_page", "auto" + "|" + OTHERS_TYPE);
                        bundle.putString("CATALOGUE_TYPE", "services");
                        bundle.putString("SEARCH_REFERRAL_TYPE", HomepageUtils.categoryId);

                        VectorApp.getInstance().openFragmentScreen(AutoSuggest.this, dialog, bundle, DeepLinkRouter.catalogueFragment, jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (type == 10) {
                if ((locality == null || locality.trim().length() == 0) && city != null &&
                        city.equals(cityName)) {
                    locality = areaName;
                }
                if (categorySpCall) {
                    try {
                        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                                "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                            jsonObject.put("resultpage", true);
                        }
                    } catch (Exception ignored) {
                    }
                    if (isOpenFromBeforeSearch)
                        jsonObject.put("recentsearch", "1");
                    jsonObject.put("autosuggest", "1");

                    DeepLinkRouter.getInstance().requestFilteredSearch(this, city, locality,
                            jsonObject.optString("value"), "0", jsonObject, true);
                } else {
                    // Outside spcall mode the tab key is set back to "search", overwriting the
                    // searchMode stored on the row earlier.
                    jsonObject.put(HomeActivity.currentTabKey, "search");
                    try {
                        if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null &&
                                "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {
                            jsonObject.put("resultpage", true);
                        }
                    } catch (Exception ignored) {
                    }
                    if (isOpenFromBeforeSearch)
                        jsonObject.put("recentsearch", "1");
                    jsonObject.put("autosuggest", "1");

                    AnalyticsTracker.forContext(VectorApp.getInstance()).trackCitySearch(this,
                            city, locality, jsonObject.optString("value"), "0", jsonObject, true);
                }
            } else if (type == 11) {
                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    params.put("search_result", "auto_search_event_page");
                    VectorApp.getInstance().logAnalyticsEvent(this, params, "auto_search_event_page");
                } catch (Exception ignored) {
                }
                try {

                    EventDetailFragment eventDetailFragment = new EventDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("event_id", "EV" + jsonObject.optString("ncatid"));
                    VectorApp.getInstance().openFragmentScreen(VectorApp.getInstance().getForegroundActivity(), eventDetailFragment, bundle, "eventdetails", new JSONObject());

                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private  TextView clearText;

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

        errorTextView.setText(getResources().getString(R.string.select_location));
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
        JSONObject wrappedResults = new JSONObject();
        wrappedResults.put("results", results);

        // The watcher is detached while the spoken text is set, because setText fires TextWatcher
        // callbacks. The caret is then moved to the end before the watcher is reattached.
        searchInput.removeTextChangedListener(searchTextWatcher);
        searchInput.setText(extras.getString("searchtext"));
        searchInput.setSelection(searchInput.getText().toString().length());
        searchInput.addTextChangedListener(searchTextWatcher);

        // The results are shown with type 1, and list taps are then handled as recent items.
        populateResults(wrappedResults, 1, extras.getString("searchtext"));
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
            emptyStateLayout.setOnClickListener(v -> requestLocationAccess());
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
            public void onClick(View view) {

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

    /**
     * Shown and dismissed only through guarded calls that swallow exceptions, so a missing or
     * already-closed dialog never stops the flow.
     */
    /**
     * Progress dialog built once in onCreate with the loading string.
     */
    private Dialog loadingDialog;

    private RelativeLayout emptyStateLayout;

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
        // select_position follows in its old order. No 10-entry cap applies here.
        if (lastEpmlty) {
            try {
                JSONArray previousPojo = new JSONArray(
                        PrefUtil.getString2(activity, PrefUtil.recentSearchKey + "area_" + getIntent().getIntExtra(SEARCH_TYPE_KEY,1)));
                JSONArray finalPojo = new JSONArray();
                finalPojo.put(0, selectedPojo);
                for (int prev = 0; prev < previousPojo.length(); prev++) {
                    if (prev != select_position) {
                        finalPojo.put(previousPojo.get(prev));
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

                    Intent detailIntent = new Intent(this, DetailActivity.class);
                    detailIntent.putExtra("bundle", bundle.toString());
                    detailIntent.putExtra("fragmenttype", "landingtype");
                    startActivity(detailIntent);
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
    public void onItemSelected(LocationInfo item, JSONObject locationJson) {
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
                    group.setName(results.optJSONArray(i).optJSONObject(0).optString("country"));
                    ArrayList<LocationInfo> content = new ArrayList<>();

                    if (suggestionsArray != null && suggestionsArray.length() > 0) {


                        for (int j = 0; j < suggestionsArray.length(); j++) {

                            // Each entry is parsed inside its own try. An entry that fails, such
                            // as a null object, is printed and skipped, and the rest of the group
                            // still loads.
                            try {
                                LocationInfo item = new LocationInfo();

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
     * selected "0" under code 333. Otherwise it saves the running city and area, refreshes the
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
                        // The steps below are skipped for a result-page caller.
                        finish();
                        return;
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

        new AlertDialog.Builder(AutoSuggest.this)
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
        Context newBase = LocaleHelper.wrapWithSavedLanguage(base, lang);
        super.attachBaseContext(newBase);
    }

    /**
     * Applies the chosen area. Opened from the result page with an area of the running country,
     * the area is only handed back; otherwise it is saved and the home page is reopened.
     */

    public void selectArea(LocationInfo item, JSONObject locationJson) {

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
                item.getCountry();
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

    /**
     * Ends a location step in one of two ways: it finishes the suggestion held in lastResult, or
     * it saves the current city and area and goes home.
     */
    @Override
    public void onSubmit(String cityName, String cityId, String areaId, String areaName, String devType) {
        // The flag is cleared first, so a second callback for the same selection falls to the
        // save-and-go-home branch instead.
        if (locationPending) {
            locationPending = false;
            if (lastResult != null) {
                // A result of type 1010 is opened as a link; any other type is treated as an area
                // choice and applied with the submitted city and area ids.
                if (lastResult.optInt("type", 0) == 1010) {
                    // Builds the link from the result url, for example url "u" with a fix at 19.1,
                    // 72.8 gives "u&fetchlocation=1&lat=19.1&long=72.8"; with no fix only
                    // fetchlocation=1 is added.
                    String path = lastResult.optString("url") + "&fetchlocation=1";
                    if (currentLocation != null) {
                        path = path + "&lat=" + currentLocation.getLatitude();
                        path = path + "&long=" + currentLocation.getLongitude();
                    }
                    Uri uri = Uri.parse(path);
                    List<String> pathSegments = uri.getPathSegments();
                    String scheme = null;
                    if (uri != null) {
                        scheme = uri.getScheme();
                    }
                    // Matching is case-insensitive on the lowercased path. Streaming links on
                    // either host open in the movie handler, other short-host links go to the
                    // tracker's openLink, and anything else opens in the internal webview.
                    if (path != null && scheme != null && (path.toLowerCase(Locale.getDefault()).contains("www.searchapp.example/streaming") || path.toLowerCase(Locale.getDefault()).contains("www.searchapp.example/entertainment") || path.toLowerCase(Locale.getDefault()).contains("short.example"))) {
                        if (path.toLowerCase(Locale.getDefault()).contains("www.searchapp.example/streaming") || path.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                            HomepageUtils.openMovieOnlineUrl(this, path);
                        } else if (path.toLowerCase(Locale.getDefault()).contains("short.example")) {
                            AnalyticsTracker.getInstance().openLink(this, path);
                        } else {
                            // The webview gets the raw result url and its disp title, not the path
                            // with the location parameters added.
                            HomepageUtils.launchInternalWebview(this, lastResult.optString("url"), lastResult.optString("disp"));
                        }
                    } else if (path.toLowerCase(Locale.getDefault()).contains("short.example")) {
                        AnalyticsTracker.getInstance().openLink(this, path);
                    } else {
                        HomepageUtils.launchInternalWebview(this, lastResult.optString("url"), lastResult.optString("disp"));
                    }
                } else {
                    applySelectedArea(cityName, cityId, areaId, lastResult);
                }
            }
            // Runs after either branch, so the next pending selection has to get a fresh fix.
            currentLocation = null;
        } else {
            // Uses the city and area saved on the app object and the submitted state (areaId, the
            // third value LocationHelper passes), together with the area name and device type
            // that were passed in.
            saveLocationAndGoHome(VectorApp.getInstance().getSavedCity(), VectorApp.getInstance().getSavedArea(), areaId, "", areaName, devType);
        }
    }

    /**
     * Sorts results by request code; codes that match no branch are ignored after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Exception error;
        // Request 111 with result 333 passes the picked areadata back to the caller under result
        // 333 and closes this screen.
        if (111 == requestCode && 333 == resultCode && data != null) {
            try {
                Intent intent = new Intent();
                intent.putExtra("areadata", data.getStringExtra("areadata"));
                setResult(333, intent);
                finish();
            } catch (Exception ex) {
                error = ex;
            }
        } else if (requestCode == 5005) {
            if (locationPending && AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {
                LocationHelper.getInstance().beginLocationDetection(this, this);
            }
        } else if (requestCode == 101) {

            // Request 101 starts voice search once microphone permission is granted, using the B2B
            // flow when b2bState is set.
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                if (b2bState)
                    startB2bVoiceSearch();
                else
                    startVoiceSearch();

            }
        } else if (requestCode == 777) {
            // Request 777 carries the voice recognition result; a null Intent is skipped.
            if (data != null) {
                handleVoiceIntent(data);
            }
        } else if (requestCode == 1) {
            // Request 1 is the location settings prompt. RESULT_OK (-1) shows the progress dialog
            // and registers callbacks after a 1000 ms delay so the provider has time to turn on.
            if (resultCode == RESULT_OK) {
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_on), Toast.LENGTH_SHORT).show();

                showDialog();

                try {
                    new Handler().postDelayed(() -> {
                        registerCallbacks();
                    }, 1000);
                } catch (Exception ex) {
                    error = ex;
                }

            } else if (resultCode == RESULT_CANCELED) {
                // RESULT_CANCELED (0) marks location inactive, and a pending selection is then
                // resolved through handlePendingSelection.
                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_off), Toast.LENGTH_SHORT).show();
                VectorApp.getInstance().setActive(false);


                if (locationPending) {

                    handlePendingSelection();
                }


            }
        } else if (requestCode == 1008) {

            // Request 1008 checks fine location permission again after the user comes back, and
            // requests a location through the session helper only if it was granted.
            if (ContextCompat.checkSelfPermission(VectorApp.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_on), Toast.LENGTH_SHORT).show();

                AppSessionUtils.requestLocationFromActivityDefault(AutoSuggest.this, AutoSuggest.this);

            } else {

                Toast.makeText(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.loc_off), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * An open start drawer takes priority and is closed without leaving. Otherwise the back action
     * is tracked, and the home activity is relaunched first if it is no longer running.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        trackSearch("back");
        if (HomepageUtils.isHomeActivityRunning(this)) {


            try {
                // Clears the hint while leaving; errors here are swallowed so leaving always goes
                // on.
                searchInput.setHint("");

            } catch (Exception ex) {


            }


            super.onBackPressed();
            return;
        }

        HomepageUtils.relaunchHomeActivity(this);


        super.onBackPressed();
    }

    /**
     * Builds the screen inside the base layout's content frame, then reads launch extras to set
     * mode, hint, search term, source and location, and starts suggestion setup and location
     * detection.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // The layout is inflated into the base activity's content frame, whose bottom margin is
        // then set to zero.
        FrameLayout baseContent = findViewById(R.id.content);
        getLayoutInflater().inflate(R.layout.activity_autosuggest, baseContent);

        RelativeLayout.LayoutParams baseParams = (RelativeLayout.LayoutParams) baseContent.getLayoutParams();
        baseParams.bottomMargin = 0;
        baseContent.setLayoutParams(baseParams);

        suggestList = findViewById(R.id.suggestList);
        expandableList = findViewById(R.id.expandableListView);
        contentLayout = findViewById(R.id.contentLayout);
        areaContainer = findViewById(R.id.areaContainer);
        secondaryList = findViewById(R.id.secondaryList);
        bottomLayout = findViewById(R.id.bottomLayout);
        clearButton2 = findViewById(R.id.clearButton2);
        clearText = findViewById(R.id.tvClear);
        headerText = findViewById(R.id.headerText);
        notificationBadge = findViewById(R.id.badge_count_11);
        suggestList.setDivider(null);
        expandableList.setDivider(null);
        secondaryList.setDivider(null);
        // The content layout and the fourth side area start hidden.
        contentLayout.setVisibility(View.GONE);
        findViewById(R.id.sidearea4).setVisibility(View.GONE);

        try {
            // The regular font is used when the field already has text and the semibold one when
            // it is empty; any failure is swallowed so the screen still opens.
            activeTypeface = ResourcesCompat.getFont(this, R.font.helveticaneueroman_autosuggest);
            boldFont = ResourcesCompat.getFont(this, R.font.helveticaneuesemibold);

            if (searchInput4.getText().toString().trim().length() > 0) {
                searchInput4.setTypeface(activeTypeface);
            } else {
                searchInput4.setTypeface(boldFont);
            }

        } catch (Exception ex) {

        }

        tabLayout = findViewById(R.id.tabLayout);

        // MODE_2 is the default whether or not the tabs are shown.
        defaultType = MODE_2;

        // Only the jdmart launch shows tabs: Products tagged MODE_2 first, then Suppliers tagged
        // MODE_1.
        if (getIntent().getBooleanExtra("jdmart", false)) {

            tabLayout.addTab(tabLayout.newTab().setText("Products").setTag(MODE_2));
            tabLayout.addTab(tabLayout.newTab().setText("Suppliers").setTag(MODE_1));
            tabLayout.setVisibility(View.VISIBLE);
            try {

                // Walks the tab strip's child views to set the semibold font on each tab's
                // TextView; this depends on TabLayout's internal view layout, so failures are
                // ignored.
                ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

                int tabsCount = vg.getChildCount();
                for (int j = 0; j < tabsCount; j++) {
                    ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);

                    int tabChildCount = vgTab.getChildCount();

                    for (int i = 0; i < tabChildCount; i++) {

                        View tabViewChild = vgTab.getChildAt(i);
                        if (tabViewChild instanceof TextView) {

                            if (j == 0) {
                                ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helveticaneuesemibold));
                            } else {

                                ((TextView) tabViewChild).setTypeface(ResourcesCompat.getFont(VectorApp.getInstance(), R.font.helveticaneuesemibold));
                            }
                        }
                    }

                }
            } catch (Exception ex) {
            }

            defaultType = AutoSuggest.MODE_2;
            // The first tab is selected before the listener is added, so this starting selection
            // triggers no re-query.
            tabLayout.getTabAt(0).select();

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // Tab tags are the mode constants; a tab with no tag leaves defaultType as it
                    // was.
                    if (tab.getTag() != null && (int) tab.getTag() == AutoSuggest.MODE_1) {
                        defaultType = AutoSuggest.MODE_1;
                    } else if (tab.getTag() != null && (int) tab.getTag() == AutoSuggest.MODE_2) {
                        defaultType = AutoSuggest.MODE_2;
                    }


                    try {

                        if (suggestionAdapter != null) {

                            // The adapter is given the new mode and redrawn before new data comes
                            // in, so existing rows show in the new mode's style at once.
                            suggestionAdapter.setLevel(defaultType);
                            suggestionAdapter.notifyDataSetChanged();

                        }


                    } catch (Exception ex) {


                    }

                    // When the field holds non-blank text, the old rows are cleared and
                    // suggestions are fetched again for the trimmed text in the new mode.
                    if (searchInput.getText() == null || searchInput.getText().toString().trim().length() != 0) {


                        suggestions.clear();

                        if (suggestionAdapter != null) {
                            suggestionAdapter.notifyDataSetChanged();
                        }

                        requestSuggestions(searchInput.getText().toString().trim());

                    }

                    JdMartUtils.log("AutoSuggest " + defaultType);


                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

        }

        // The clear-text view opens the call screen.
        clearText.setOnClickListener(v -> openCallScreen(v));
        // Consumes the click without any action
        clearButton2.setOnClickListener(v -> {});
        // The vIOCB view and the back icon are hidden, but the back icon still gets a click
        // handler in case it is shown later.
        findViewById(R.id.vIOCB).setVisibility(View.GONE);
        findViewById(R.id.back_imgview).setVisibility(View.GONE);

        findViewById(R.id.back_imgview).setOnClickListener(v -> onBackClicked(v));

        // The current home tab, if one is given and not blank, replaces the default "search" mode.
        if (getIntent() != null && getIntent().getStringExtra(HomeActivity.currentTabKey) != null && getIntent().getStringExtra(HomeActivity.currentTabKey).trim().length() > 0) {

            searchMode = getIntent().getStringExtra(HomeActivity.currentTabKey);
        }

        expectsResult = false;

        // searchInput is the same search box under the name the other half of the class uses
        searchInput = searchInput4 = findViewById(R.id.etPlace4);

        loadingDialog = DialogUtils.createProgressDialog(this, VectorApp.getInstance().getResources().getString(R.string.loading));


        clearButton = findViewById(R.id.OffClickFilter4);

        containerLayout2 = findViewById(R.id.sideFilter4);
        emptyStateLayout = findViewById(R.id.btnSideView4);

        TextView b2bHeader = findViewById(R.id.txtfilt2);

        b2bHeader.setVisibility(View.GONE);

        // The hint and header come from the first matching extra: shop_online, then b2bstate equal
        // to 1, then a non-zero search type (default 1), and otherwise the city and area hint.
        if (getIntent().getIntExtra("shop_online", 0) != 0) {

            try {
                searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.searchproducts));
                searchInput4.setTypeface(boldFont);

                ((TextView) findViewById(R.id.tvMyShops)).setVisibility(View.GONE);
                b2bHeader.setVisibility(View.VISIBLE);
                b2bHeader.setText(VectorApp.getInstance().getResources().getString(R.string.shop_online_caps));
            } catch (Exception ex) {

                ex.printStackTrace();
            }

        } else if (getIntent().getIntExtra("b2bstate", 0) == 1) {

            try {
                // Only this launch path sets b2bAutoSuggest.
                b2bAutoSuggest = true;
                searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_products_or_services));
                searchInput4.setTypeface(boldFont);

            } catch (Exception ex) {
            }
        } else if (getIntent().getIntExtra(SEARCH_TYPE_KEY, 1) != 0) {

            searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_for_businesses));
            searchInput4.setTypeface(boldFont);


        } else {

            searchInput4.setHint(VectorApp.getInstance().getResources().getString(R.string.search_city_area));
            searchInput4.setTypeface(boldFont);

        }

        // A starting term fills the field with the cursor at the end, shows the clear button and
        // hides the side filter.
        if (getIntent() != null && getIntent().getStringExtra(SEARCH_TERM_EXTRA) != null && getIntent().getStringExtra(SEARCH_TERM_EXTRA).trim().length() > 0) {

            searchInput4.setText(getIntent().getStringExtra(SEARCH_TERM_EXTRA));

            searchInput4.setSelection(searchInput4.getText().toString().length());

            clearButton.setVisibility(View.VISIBLE);
            containerLayout2.setVisibility(View.GONE);

        }

        if (getIntent() != null && getIntent().getStringExtra("from_page") != null
                && getIntent().getStringExtra("from_page").trim().length() > 0) {

            // OTHERS_TYPE is reset on each launch to the from_page value, or to "others" when it
            // is missing or blank.
            OTHERS_TYPE = getIntent().getStringExtra("from_page");
        } else {

            OTHERS_TYPE = "others";

        }

        try {
            // Every source except "google", case-insensitive, is appended to defaultCountry.
            if (OTHERS_TYPE != null && OTHERS_TYPE.trim().length() > 0 && !"google".equalsIgnoreCase(OTHERS_TYPE)) {
                defaultCountry = defaultCountry + "|" + OTHERS_TYPE;
            }
        } catch (Exception ex) {
        }

        JdMartUtils.log("Arjun here " + getIntent().getStringExtra("CITY") + " " + getIntent().getStringExtra("AREA"));

        // A CITY extra overrides saved preferences. If PINCODE is also given, area, lat and lon
        // come from extras. A result-page source reads area and coordinates from extras without a
        // pincode. A city matching the saved user or running city takes the saved area, pincode
        // and coordinates. Any other city gets an empty area.
        if (getIntent() != null && getIntent().getStringExtra("CITY") != null && getIntent().getStringExtra("CITY").trim().length() > 0) {

            JdMartUtils.log("Arjun here area  " + areaName);

            cityName = getIntent().getStringExtra("CITY");

            if (getIntent() != null && getIntent().getStringExtra("PINCODE") != null && getIntent().getStringExtra("PINCODE").trim().length() > 0) {

                pincode = getIntent().getStringExtra("PINCODE");

                if (getIntent() != null && getIntent().getStringExtra("ADDRESS") != null && getIntent().getStringExtra("ADDRESS").trim().length() > 0) {

                    String address = getIntent().getStringExtra("ADDRESS");
                }

                if (getIntent() != null && getIntent().getStringExtra("LAT") != null && getIntent().getStringExtra("LAT").trim().length() > 0) {

                    latitude = getIntent().getStringExtra("LAT");
                }

                if (getIntent() != null && getIntent().getStringExtra("LON") != null && getIntent().getStringExtra("LON").trim().length() > 0) {

                    longitude = getIntent().getStringExtra("LON");
                }

                if (getIntent() != null && getIntent().getStringExtra("AREA") != null && getIntent().getStringExtra("AREA").trim().length() > 0) {

                    areaName = getIntent().getStringExtra("AREA");
                }

            } else if (getIntent().getStringExtra(HomeActivity.frmFragmentKey) != null && "resultpage".equals(getIntent().getStringExtra(HomeActivity.frmFragmentKey))) {


                if (getIntent() != null && getIntent().getStringExtra("AREA") != null && getIntent().getStringExtra("AREA").trim().length() > 0) {

                    areaName = getIntent().getStringExtra("AREA");
                }

                if (getIntent() != null && getIntent().getStringExtra("ADDRESS") != null && getIntent().getStringExtra("ADDRESS").trim().length() > 0) {

                    String address = getIntent().getStringExtra("ADDRESS");
                }

                if (getIntent() != null && getIntent().getStringExtra("LAT") != null && getIntent().getStringExtra("LAT").trim().length() > 0) {

                    latitude = getIntent().getStringExtra("LAT");
                }

                if (getIntent() != null && getIntent().getStringExtra("LON") != null && getIntent().getStringExtra("LON").trim().length() > 0) {

                    longitude = getIntent().getStringExtra("LON");
                }

            } else if (cityName.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", "")))) {


                // Stored user values are used first and running values second; the pincode and
                // coordinates have no running fallback and default to empty.
                areaName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
                pincode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
                latitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
                longitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");


                JdMartUtils.log("Arjun here area1  " + areaName);

            } else {

                // Only the area is cleared; pincode and coordinates keep their empty field
                // defaults.
                areaName = "";

                JdMartUtils.log("Arjun here area2  " + areaName);

            }


        } else {

            // With no CITY extra, everything comes from preferences, with the user city and area
            // first and the running ones as fallback.
            cityName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""));
            areaName = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));
            pincode = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_pincode", "");
            latitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lat", "");
            longitude = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_mp_lon", "");

            JdMartUtils.log("Arjun here area3  " + areaName);

        }

        JdMartUtils.log("Arjun here city " + cityName + " " + areaName + " " + pincode + " " + latitude + " " + longitude);

        // A search type of exactly 0 sets up views at once. Any other value, or a missing one,
        // waits 700 ms, focuses the input again and then sets up views.
        if (getIntent() != null && getIntent().getIntExtra(SEARCH_TYPE_KEY, -1) == 0) {

            searchInput.requestFocus();
            JdMartUtils.log("Arjun here city " + cityName + " " + areaName + " " + pincode + " " + latitude + " " + longitude);

            setupViews();
        } else {

            searchInput.requestFocus();

            Handler handler = new Handler();
            Runnable r = new Runnable() {
                public void run() {

                    try {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                searchInput.requestFocus();
                            }
                        });

                    } catch (Exception ex) {
                    }

                    JdMartUtils.log("Arjun here city1 " + cityName + " " + areaName + " " + pincode + " " + latitude + " " + longitude);

                    setupViews();

                }
            };
            handler.postDelayed(r, 700);

        }

        try {

            // Detection only starts when fine location is already granted; this activity is both
            // the context and the listener, and errors are swallowed.
            if (AndroidMPermissionSupport.isPermissionGranted(this, "android.permission.ACCESS_FINE_LOCATION")) {

                LocationHelper.getInstance().startLocationDetectionWithSettings(this, this);


            }


        } catch (Exception ex) {
        }

    }

    /**
     * The keyboard is hidden before the activity is paused.
     */
    @Override
    protected void onPause() {
        HomepageUtils.hideKeyboardIfActive(this);
        super.onPause();
    }

    /**
     * The suggestion timer is cancelled when the screen closes, so no request fires after it.
     */
    @Override
    protected void onDestroy() {
        searchTimer.cancel();
        super.onDestroy();
    }

    /**
     * Holds the views of one suggestion row. The optional category, detail and badge views start
     * null, so code using them has to handle rows that lack them.
     *
     * Holds the child views found when a row is first inflated; it is stored as the row's tag so
     * that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        /**
         * Container for the spec chips; the full layout refills or hides it only when the row's
         * JSON can be passed to formParams.fromJson without an exception.
         */
        public LinearLayout rowLayout;
        public TextView title;
        public TextView subtitle;
        public AppCompatImageView actionIcon;
        public TextView category = null;
        public TextView detailView = null;
        public ImageView badgeIcon = null;
    }

    /**
     * Compared against the jdMartMode argument of onResponseSuccess to choose which suggestion
     * cache receives a reply.
     */
    public static int MODE_JDMART = 1;

    public static int MODE_GENERAL = 2;

    private TextView notificationBadge8;

    /**
     * Each branch handles one request code; request code 1 comes from requestLocationAccess below,
     * and the other codes come from requests made elsewhere.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2002) {
            // The map starts with CAMERA marked granted, so a result array that leaves camera out
            // counts as a grant.
            Map<String, Integer> perms = new HashMap<>();
            // Initial
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                // Pairs each permission with the grant result at the same index, overwriting the
                // default entry.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for CAMERA
                if (requestCode == 2002) {
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        // All Permissions Granted
                        try {
                            // Any exception from opening the scanner is printed, and the grant is
                            // otherwise ignored.
                            openBarcodeScanner();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        // Permission Denied
                        String tag = getClass().getSimpleName();
                    } else {
                        // Permission Denied
                        Toast.makeText(this,
                                VectorApp.getInstance().getResources().getString(R.string.you_need_to_enable_the_camera_permission_in_order_to),
                                Toast.LENGTH_LONG).show();
                        // No rationale after a denial means the system will not ask again, so a
                        // toast is followed by the permission dialog.
                        showCameraPermissionDialog();
                    }
                }
            } else {
                // An empty result array, as when the request is interrupted, is treated like a
                // denial.
                showCameraPermissionDialog();
            }

        } else if (requestCode == 7007) {
            Map<String, Integer> perms = new HashMap<>();
            // Same default-granted pattern as the camera branch, here for RECORD_AUDIO.
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);

            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);

                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    // The grant resumes whichever voice search matches the current B2B state.
                    if (b2bState) {
                        startB2bVoiceSearch();
                    } else {
                        startVoiceSearch();
                    }

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                    // All three denial cases show the same dialog with code 101.
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findora," +
                            " please enable Microphone permission , Go to Settings ---> Permission --->" +
                            " Microphone", 101, null);

                } else {
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findora," +
                            " please enable Microphone permission , Go to Settings ---> Permission --->" +
                            " Microphone", 101, null);
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Microphone permission is disabled for Findora," +
                        " please enable Microphone permission , Go to Settings ---> Permission --->" +
                        " Microphone", 101, null);
            }
        } else if (requestCode == 4004) {
            // This branch reads only the result at index 1, the second permission in that request.
            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AppSessionUtils.requestLocationFromActivityDefault(AutoSuggest.this, this);
            } else if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                // Without a rationale the user can only re-enable location from settings, so the
                // dialog's positive button opens app settings and its negative button just shows a
                // toast.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Context context;
                    // A dialog needs an activity window, not the application context
                    context = AutoSuggest.this;
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                    Resources res = VectorApp.getInstance().getResources();
                    if (res != null) {
                        dialogBuilder.setTitle(res.getString(R.string.turn_on_location));
                    }

                    dialogBuilder.setMessage(R.string.turn_on_location2);

                    dialogBuilder.setPositiveButton(VectorApp.getInstance().getString(com.peldelia.R.string.ok), (dialogInterface, i) -> openAppSettings(dialogInterface, i));
                    dialogBuilder.setNegativeButton(getString(com.peldelia.R.string.cancel), (dialog, which) -> {
                        HomepageUtils.showToastLowOffset(VectorApp.getInstance(), "Location based services are not active");
                    });
                    dialogBuilder.show();
                } else {
                    // When a rationale can still be shown, a toast is the only response.
                    Toast.makeText(VectorApp.getInstance(), "Location permission is not granted", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == 1) {
            Map<String, Integer> perms = new HashMap<>();
            // Default-granted pattern again; a grant starts location retrieval and every denial
            // path shows the same dialog with code 5005.
            perms.put(Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);
            // Fill with results
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for ACCESS_FINE_LOCATION
                if (perms.get(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                    AppSessionUtils.requestLocationFromActivityDefault(AutoSuggest.this, this);

                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Permission Denied
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                } else {
                    // Permission Denied
                    AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);

                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(this, "Your Location permission is disabled for Findora, please enable it to access near me & maps feature, Go to Settings ---> Permission ---> Location", 5005, null);
            }
        }



    }

    /**
     * Request types for business suggestions take the form
     * "business_auto_suggest$query$timestamp". For example "business_auto_suggest$piz$200" splits
     * into the query "piz" and the timestamp 200.
     */
    @Override
    public void onResponseSuccess(JSONObject result, String requestType, int jdMartMode) {
        setSuggestItemClickListener(false);

        if (requestType != null && requestType.contains("business_auto_suggest$")) {
            // The split pattern escapes the dollar sign because split takes a regular expression.
            String[] stringArray = requestType.split("\\$");

            try {
                // If the box was emptied while the request was in flight, the reply is discarded
                // and the view reset.
                if (searchInput4.getText().toString().trim().length() > 0) {
                    long timeStamp = -1;
                    String searchValue = "";
                    // A type with no query part is displayed right away with an empty query,
                    // skipping both caching and the timestamp check.
                    if (stringArray.length > 1) {
                        // The timestamp is the last part and the query is everything between the
                        // first and the last '$', so a '$' typed in the query stays in it.
                        searchValue = requestType.substring(requestType.indexOf('$') + 1, requestType.lastIndexOf('$'));
                        timeStamp = Long.parseLong(stringArray[stringArray.length - 1]);

                        try {
                            // With the "jdmart" extra set, the reply's mode picks the cache;
                            // otherwise every reply goes to cachedSuggestions.
                            if (getIntent().getBooleanExtra("jdmart",false) && AutoSuggest.MODE_GENERAL == jdMartMode)
                                cachedSuggestions.put(searchValue.toLowerCase(), result);
                            else if (getIntent().getBooleanExtra("jdmart",false) && AutoSuggest.MODE_JDMART == jdMartMode)
                                cachedJdMartSuggestions.put(searchValue.toLowerCase(), result);
                            else
                                cachedSuggestions.put(searchValue.toLowerCase(), result);


                        } catch (Exception e) {

                        }
                    } else {
                        populateResults(result, 1, "");
                        return;
                    }

                    // Replies may arrive out of order. If "pi" is sent at 100 and "piz" at 200,
                    // and the reply for 200 lands first, lastRequestTime becomes 200 and the later
                    // reply for 100 is cached but never shown.
                    if (timeStamp >= lastRequestTime || lastRequestTime == -1) {
                        if (getIntent().getBooleanExtra("jdmart", false) && AutoSuggest.MODE_GENERAL == jdMartMode) {
                            cachedSuggestions.put(searchValue, result);
                        } else if (getIntent().getBooleanExtra("jdmart", false) && AutoSuggest.MODE_JDMART == jdMartMode) {
                            cachedJdMartSuggestions.put(searchValue.toLowerCase(), result);
                        } else {
                            cachedSuggestions.put(searchValue.toLowerCase(), result);
                        }

                        populateResults(result, 1, searchValue);
                        // Updated only after displaying, so the bar rises with each shown reply.
                        lastRequestTime = timeStamp;
                    }
                } else {
                    resetView();
                }
            } catch (Exception e) {

            }

        } else if (requestType != null && requestType.equals("area_auto_suggest")) {
            // Area suggestions and new-post counts bypass the caches and the timestamp check.
            loadAreaResults(result);
        } else if (requestType.contains("newpostcount$")) {
            handleNewPostCount(result, requestType);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        HomepageUtils.setLightStatusBar(AutoSuggest.this);

        // A search type of 0 marks the app active; other types refresh the area label instead, and
        // the two branches never both run.
        if( this.getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)==0){
            VectorApp.getInstance().setActive(true);

        }


        if( this.getIntent().getIntExtra(SEARCH_TYPE_KEY, 1)!=0){

            updateAreaLabel();
        }


        // The stored country code becomes part of the preference key, so each country keeps its
        // own notification count.
        String countryCode = PrefUtil.getStringObjectNotParsed2(VectorApp.getInstance(), "jd_running_country");
        notificationBadge8 = findViewById(R.id.badge_count_11);
        try {

            // Counts above 99 show "99+", counts from 1 to 99 show the stored text (for example
            // "5"), and 0 or less hides the badge. A non-numeric value throws, the exception is
            // printed and the badge is left unchanged.
            if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 99) {
                notificationBadge8.setText("99+");
                notificationBadge8.setVisibility(View.VISIBLE);
            } else if (Integer.parseInt(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0")) > 0) {
                notificationBadge8.setText(PrefUtil.getStringDefault(VectorApp.getInstance(), HomepageUtils.concatStrings("NEW_NOTIFICATION_COUNT", countryCode), "0"));
                notificationBadge8.setVisibility(View.VISIBLE);
            } else {
                notificationBadge8.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Clears the pending-location flag when location selection is cancelled.
     */
    @Override
    public void onCancel() {
        locationPending = false;
    }

    /**
     * This callback and the ones below have empty bodies and do nothing on this screen.
     */
    @Override
    public void onSuggestionSelected(String suggestion, String id, String id2) {

    }

    @Override
    public void onCategorySelected(String suggestion, int type, String id, String id2) {

    }

    @Override
    public void onTextChanged2(String fromString, String toString) {

    }

    @Override
    public void onSearchResult(String query, String customObject) {

    }

    @Override
    public void onResponseFailure(String msg) {
    }

    @Override
    public void onAdSearchResult(JSONObject newResult, String query, int pageNo, String tag, String point, LinkedHashMap<String, String> MJHeader, String listingType) {

    }

    @Override
    public void onLinkOpened(String query, String customObject) {

    }

    /**
     * Fetches a JSON array of suggestions for the current city and passes it to
     * handleSuggestionArray.
     */
    public void loadPreAutoSuggest() {

        // Encoding keeps spaces and symbols in the city name from breaking the query string;
        // HomepageUtils.areaSuffix is appended after it.
        String encodedCityName = Uri.encode(cityName);
        String BASE_URL = "https://win.findora.example/01march2023/restcat.php?city=" + encodedCityName + HomepageUtils.areaSuffix;

        Request<JSONArray> preFillRequest = new JsonArrayRequest(BASE_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                handleSuggestionArray(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMassage = "Error Message:" + error.getMessage();

            }
        });
        // Response caching is turned off, so every call goes to the network.
        preFillRequest.setShouldCache(false);
        // Queued on the app-wide queue under the tag "loadpreautores".
        VectorApp.getInstance().addToTaggedQueue(preFillRequest, "loadpreautores");

    }

    /**
     * Starts location detection at once if fine location is already granted; otherwise it asks
     * with request code 1, whose result is handled in onRequestPermissionsResult.
     */
    public void requestLocationAccess() {

        if (AndroidMPermissionSupport.isPermissionGranted(
                this, Manifest.permission.ACCESS_FINE_LOCATION)) {

            LocationHelper.getInstance().beginLocationDetection(this, this);
        } else {

            AndroidMPermissionSupport.requestLocationPermission(
                    AutoSuggest.this,
                    1
            );
        }

    }

    /**
     * Holds the display state, enable flag, level and column count for suggestion rows; the
     * constructor stores its layoutId argument as columnCount.
     *
     * Adapter whose getView inflates spell_check_suggestion rows and fills them from the
     * activity's suggestions list; the List<ArrayList> given to the constructor only sets how many
     * rows the list asks for.
     */
    public class SuggestionAdapter extends ArrayAdapter<ArrayList> {
        /**
         * Picks the row style: 0 keeps the HTML markup in titles and hides the badge image, 1
         * strips bold tags, uses activeTypeface and loads an image chosen by type, 2 shows the
         * fixed action_icon drawable, and any other value falls back to the same handling as 0.
         */
        private int mState = 0;
        /**
         * When true, a type 1 or 10 title gets no locality suffix, and a type 3 row hides its
         * subtitle.
         */
        private boolean enableFlag = false;
        /**
         * Passed unchanged to DeepLinkRouter.openSpecResults when a spec chip is tapped.
         */
        private int level = 1;
        private int columnCount;

        public SuggestionAdapter(Context context, int resource, ArrayList suggestionList2, int state, int layoutId, boolean enable) {
            super(context, resource, suggestionList2);
            mState = state;
            enableFlag = enable;
            this.columnCount = layoutId;
        }

        /**
         * The row's action icon: removes the recent entry at that position for the country.
         */
        private void runSubAction(int level, String value, View view) {
            removeRecentEntry(level, value);

        }

        /**
         * Updates the display state and enable flag together.
         */
        private void setViewMode(int mode, boolean enableFlag) {
            mState = mode;
            this.enableFlag = enableFlag;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setColumnCount(int layout) {
            columnCount = layout;
        }



        /**
         * Passes the context, row resource and item list to ArrayAdapter; the list size decides
         * the row count, while the displayed content comes from suggestions.
         */
        public SuggestionAdapter(@NonNull Context context, int resource, @NonNull List<ArrayList> objects) {
            super(context, resource, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

            // Read from preferences on every bind, with an empty string when unset, and passed to
            // runSubAction when the action icon is tapped.
            String country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country","");

            LayoutInflater inflater = getLayoutInflater();
            ViewHolder holder = null;

            // A new row is inflated and its child views are looked up once and stored in the tag,
            // while a recycled row reuses that holder; every path below must therefore reset
            // whatever it does not set itself.
            if (convertView == null) {
                // Inflate a new row view
                convertView = inflater.inflate(R.layout.spell_check_suggestion,parent, false);
                holder = new ViewHolder();

                //Header views
                holder.title = (TextView) convertView.findViewById(R.id.tv_place_name);
                holder.subtitle = (TextView) convertView.findViewById(R.id.details);
                holder.category = (TextView) convertView.findViewById(R.id.city);
                holder.detailView = (TextView) convertView.findViewById(R.id.state_view);
                holder.badgeIcon = (ImageView) convertView.findViewById(R.id.icon);
                holder.actionIcon = (AppCompatImageView) convertView.findViewById(R.id.postData);
                RelativeLayout rvHeader = (RelativeLayout) convertView.findViewById(R.id.main_layout);
                holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_l);

                convertView.setTag(holder);
            } else {
                // Reuse existing row view
                holder = (ViewHolder) convertView.getTag();
            }


            // A missing extra defaults to 1, so only an explicit 0 takes the plain branch at the
            // bottom.
            if (getIntent().getIntExtra(AutoSuggest.SEARCH_TYPE_KEY, 1) != 0) {
                try {

                    // optString returns an empty string and optInt returns 0 for missing keys, so
                    // none of these locals is null and an absent type code becomes 0.
                    JSONObject suggestion = suggestions.get(position);
                    int sugtype = suggestion.optInt("type");
                    int flFlg = suggestion.optInt("flflg", 0);
                    String value = suggestion.optString("value");
                    String disp1 = suggestion.optString("disp1");
                    String disp2 = suggestion.optString("disp2");
                    String hcat = suggestion.optString("hcat");
                    String distance = suggestion.optString("distance");
                    String ncatid = suggestion.optString("ncatid");
                    String contractId = suggestion.optString("id");
                    String uniqueid = suggestion.optString("enid");
                    int asflg = suggestion.optInt("asflg");
                    int outlet_count = suggestion.optInt("outlet_count");
                    String subs = suggestion.optString("subs");
                    String city = suggestion.optString("city");
                    String cot = suggestion.optString("cot");
                    String hCat = suggestion.optString("hcat");
                    String areaName = suggestion.optString("areaname", "");
                    String movflg = suggestion.optString("movflg", "");
                    String datacity = suggestion.optString("datacity", "");
                    String parentc = suggestion.optString("parentc", "");
                    String dhcat = suggestion.optString("dhcat", "");
                    String mcatflg = suggestion.optString("mcatflg", "");
                    // defualt
                    holder.subtitle.setVisibility(View.GONE);
                    holder.category.setVisibility(View.GONE);
                    holder.actionIcon.setVisibility(View.GONE);

                    // The image choice depends on both mState and the suggestion type: only state
                    // 1 loads a type-specific image and shows the action icon, and in the default
                    // branch the badge is hidden entirely.
                    switch (mState) {
                        default:
                            holder.badgeIcon.setVisibility(View.GONE);
                            holder.actionIcon.setVisibility(View.GONE);
                            break;
                        case 1:
                            try {
                                // Failures from setting the typeface are ignored so that they
                                // cannot stop the rest of the row from binding.
                                holder.title.setTypeface(activeTypeface);
                            } catch (Exception ignored) {
                            }
                            holder.badgeIcon.setVisibility(View.VISIBLE);
                            // Type 2 builds its image address from the lower-cased city plus the
                            // contract id and ".jpg"; for example, city "Pune" and id "X1" give a
                            // path ending in "pune/X1.jpg".
                            if (sugtype == 2) {
                                try {
                                    StringBuilder builder = new StringBuilder("https://content.images.example/checkin/" + city.toLowerCase() + "/");
                                    builder.append(contractId);
                                    builder.append(".jpg");
                                    Glide.with(VectorApp.getInstance())
                                            .load(builder.toString())
                                            .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                            .placeholder(R.drawable.rounded_background_gray)
                                            .into(holder.badgeIcon);
                                } catch (Exception ignored) {
                                }

                            } else if (sugtype == 1 || sugtype == 3) {
                                Glide.with(VectorApp.getInstance())
                                        .load("https://content.images.example/checkin/category/" + ncatid + ".jpg")
                                        .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                        .placeholder(R.drawable.rounded_background_gray)
                                        .into(holder.badgeIcon);
                            } else if (sugtype == 11) {
                                Glide.with(VectorApp.getInstance())
                                        .load("https://content.images.example/checkin/event/" + ncatid + ".jpg")
                                        .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                        .placeholder(R.drawable.rounded_background_gray)
                                        .into(holder.badgeIcon);
                            } else if (sugtype == 10) {
                                Glide.with(VectorApp.getInstance())
                                        .load("https://content.images.example/checkin/" + "dish" + ".jpg")
                                        .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                        .placeholder(R.drawable.rounded_background_gray)
                                        .into(holder.badgeIcon);
                            } else if (sugtype == 1010) {
                                String dishUrl = "https://content.images.example/checkin/" + "dish" + ".jpg";
                                try {
                                    // Both branches request the same dish image and differ only in
                                    // the drawable resource given to the chain:
                                    // ic_search_img_placeholder when the url field is non-blank
                                    // and contains "books-order", and the gray rounded background
                                    // otherwise.
                                    if (suggestion != null && (suggestion.optString("url", "").trim().length() > 0) && suggestion.optString("url", "").contains("books-order")) {
                                        Glide.with(VectorApp.getInstance())
                                                .load(dishUrl)
                                                .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                                .placeholder(R.drawable.ic_search_img_placeholder)
                                                .into(holder.badgeIcon);
                                    } else {
                                        Glide.with(VectorApp.getInstance())
                                                .load(dishUrl)
                                                .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                                .placeholder(R.drawable.rounded_background_gray)
                                                .into(holder.badgeIcon);
                                    }
                                } catch (Exception e) {
                                    Glide.with(VectorApp.getInstance())
                                            .load(dishUrl)
                                            .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                            .placeholder(R.drawable.rounded_background_gray)
                                            .into(holder.badgeIcon);
                                }
                            } else {
                                // For any other type, asflg 1 selects an image keyed by enid with
                                // a corner value taken from HomepageUtils.dpToPx(4.0F) instead of
                                // the fixed 15, and every other asflg value uses the shared search
                                // image.
                                if (asflg == 1) {
                                    int toRound = (int) HomepageUtils.dpToPx(4.0F, AutoSuggest.this);

                                    Glide.with(VectorApp.getInstance())
                                            .load("https://content.images.example/checkin/category/" + uniqueid + ".jpg")
                                            .transform(new RoundedCornersTransform(VectorApp.getInstance(), toRound, 0))
                                            .placeholder(R.drawable.ic_search_img_placeholder)
                                            .into(holder.badgeIcon);

                                } else {
                                    Glide.with(VectorApp.getInstance())
                                            .load("https://content.images.example/checkin/" + "search" + ".jpg")
                                            .transform(new RoundedCornersTransform(VectorApp.getInstance(), 15, 0))
                                            .placeholder(R.drawable.rounded_background_gray)
                                            .into(holder.badgeIcon);
                                }
                            }
                            // In state 1 the action icon is shown whatever the image branch was;
                            // states 0 and 2 keep it hidden after the reset above.
                            holder.actionIcon.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            Glide.with(VectorApp.getInstance())
                                    .load(R.drawable.action_icon)
                                    .into(holder.badgeIcon);
                            holder.actionIcon.setVisibility(View.GONE);
                            break;
                    }

                    // Text and the distance view are cleared before the branches below, because
                    // several of those branches set text only under certain conditions.
                    holder.detailView.setVisibility(View.GONE);
                    holder.detailView.setText("");
                    holder.title.setText("");
                    holder.subtitle.setText("");

                    // A free-text suggestion with a non-blank value shows that value as the title
                    // and skips the type-specific subtitle; the type 1 or 10 block below can still
                    // replace the title when disp1 is non-empty.
                    if(suggestion.optString("freetext","").equals("1") && suggestion.optString("value","").trim().length()>0){
                        holder.title.setText(suggestion.optString("value",""));
                        holder.subtitle.setText("");
                    }

                    else if (sugtype == 111) {
                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.arista_text));
                        }

                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (sugtype == 444) {
                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.text_paid_campaign));
                        }

                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (sugtype == 555) {

                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.fixd_position));
                        }
                        holder.subtitle.setVisibility(View.VISIBLE);
                    } else if (sugtype == 11) {

                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                        } else {
                            holder.subtitle.setText(getResources().getString(R.string.events_text));
                        }
                        holder.subtitle.setVisibility(View.VISIBLE);

                    } else {
                        if (hCat != null && hCat.trim().length() > 0) {
                            holder.subtitle.setText(hCat);
                            holder.subtitle.setVisibility(View.VISIBLE);
                        } else {
                            holder.subtitle.setVisibility(View.GONE);
                        }
                    }

                    // Types 1 and 10 build the title from disp1 plus a locality suffix disp12,
                    // then choose their subtitle from disp2, disp1, parentc or an outlet count.
                    if (sugtype == 1 || sugtype == 10) {
                        if (disp1 != null && !disp1.isEmpty()) {
                            String disp12 = "";

                            if (enableFlag) {
                                // this suffix is built but not appended to the title
                                String flaggedSuffix = "";
                                if (asflg == 1 || asflg == 2 || asflg == 3 || asflg == 4 || asflg == 5 || asflg == 6) {
                                    flaggedSuffix = "";
                                } else if (city != null && !city.equalsIgnoreCase(cityName)) {
                                    if (!areaName.isEmpty()) {
                                        if (datacity != null && !datacity.isEmpty()) {

                                            flaggedSuffix = " - " + areaName + "," + datacity;
                                        } else {
                                            flaggedSuffix = " - " + areaName + "," + city;
                                        }
                                    } else {
                                        if (datacity != null && !datacity.isEmpty()) {
                                            flaggedSuffix = " - " + datacity;
                                        } else {
                                            flaggedSuffix = " - " + city;
                                        }
                                    }

                                } else {
                                    if (!areaName.isEmpty()) {
                                        flaggedSuffix = " - " + areaName;
                                    }
                                }

                            } else if (cityName.equalsIgnoreCase(datacity) || enableFlag) {

                                if (enableFlag || PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "").equalsIgnoreCase(areaName) || asflg == 1 || asflg == 2 || asflg == 3 || asflg == 4 || asflg == 5 || asflg == 6) {
                                    disp12 = "";
                                } else if (areaName != null && !areaName.isEmpty()) {
                                    disp12 = " - " + areaName;
                                }
                            } else {
                                // Worked case: cityName "Pune", city "Mumbai", datacity "Mumbai",
                                // areaName "Andheri" and asflg 0 miss the branch above, match here
                                // because city differs from cityName, and give " -
                                // Andheri,Mumbai"; with an empty areaName the suffix would be " -
                                // Mumbai".
                                if (asflg == 1 || asflg == 2 || asflg == 3 || asflg == 4 || asflg == 5 || asflg == 6) {
                                    disp12 = "";
                                } else if (city != null && !city.equalsIgnoreCase(cityName)) {
                                    if (!areaName.isEmpty()) {
                                        if (datacity != null && !datacity.isEmpty()) {

                                            disp12 = " - " + areaName + "," + datacity;
                                        } else {
                                            disp12 = " - " + areaName + "," + city;
                                        }
                                    } else {
                                        if (datacity != null && !datacity.isEmpty()) {
                                            disp12 = " - " + datacity;
                                        } else {
                                            disp12 = " - " + city;
                                        }
                                    }

                                } else if (city != null && datacity != null && !city.equalsIgnoreCase(datacity)) {
                                    if (disp2 != null && disp2.length() > 0 && sugtype != 1) {
                                        disp12 = "-" + disp2;
                                    } else if (areaName != null && areaName.length() > 0) {
                                        disp12 = "-" + areaName;
                                    }
                                }
                            }

                            String disp112;
                            // State 0 hands disp1 with its markup to HomepageUtils.setHtmlText;
                            // other states pass the text from stripBoldTags(disp1) to setText, so
                            // the suffix is appended after the tags are removed.
                            if (mState == 0) {
                                disp112 = disp1 + disp12;
                                HomepageUtils.setHtmlText(disp112, holder.title);
                            } else {
                                disp112 = stripBoldTags(disp1) + disp12;
                                holder.title.setText(disp112);
                            }
                        }

                        // Type 10 rows use disp2, or disp1 when disp2 is blank, parsed as HTML;
                        // type 1 rows use the movies string when movflg is "1", then parentc, then
                        // "Category" when cot is not "1", and otherwise text such as "12 outlets
                        // in Pune" built from outlet_count, subs and city.
                        if (sugtype != 1) {
                            if (disp2 != null && disp2.trim().length() > 0) {
                                holder.subtitle.setText(Html.fromHtml(disp2));
                            } else if (disp1 != null && disp1.trim().length() > 0) {
                                holder.subtitle.setText(Html.fromHtml(disp1));
                            }
                        } else if (!movflg.isEmpty() && movflg.equals("1")) {
                            holder.subtitle.setText(getResources().getString(R.string.text_movies));
                        } else if (sugtype != 10) {
                            if (parentc != null && parentc.length() > 0) {
                                holder.subtitle.setText(parentc);
                            } else if (cot != null && !cot.equals("1")) {
                                holder.subtitle.setText("Category");
                            } else {
                                holder.subtitle.setText(outlet_count + " " + subs + " in " + city);
                            }
                        }
                        // The subtitle is forced visible here even when none of the branches above
                        // set any text, so it may show empty.
                        holder.subtitle.setVisibility(View.VISIBLE);
                        holder.detailView.setVisibility(View.GONE);
                        holder.category.setVisibility(View.GONE);
                    } else {
                        // All other types show disp1 as the title in the same state-dependent way,
                        // and add hcat through HomepageUtils.formatCategory as a separate category
                        // line.
                        if (disp1 != null && !disp1.isEmpty()) {
                            if (mState == 0) {
                                HomepageUtils.setHtmlText(disp1, holder.title);
                            } else {
                                holder.title.setText(stripBoldTags(disp1));
                            }

                            // The distance is shown only for type 2 rows that have both a distance
                            // and an area name, and only in state 0.
                            if (sugtype == 2 && distance != null && !distance.isEmpty() && !areaName.isEmpty()) {
                                if (mState == 0) {
                                    holder.detailView.setVisibility(View.VISIBLE);
                                    holder.detailView.setText(distance);
                                } else {
                                    holder.detailView.setVisibility(View.GONE);
                                }
                            }
                        }

                        if (hcat != null && !hcat.isEmpty()) {
                            holder.category.setText(HomepageUtils.formatCategory(hcat));
                            holder.category.setVisibility(View.VISIBLE);
                        } else {
                            holder.category.setVisibility(View.GONE);
                        }

                        // A type 3 row with enableFlag set never shows a subtitle; otherwise the
                        // subtitle is disp2 as HTML, except that in state 0 a type 1 row hides it.
                        if (sugtype == 3 && enableFlag) {
                            holder.subtitle.setVisibility(View.GONE);
                        } else {
                            if (mState != 0) {
                                if (disp2 != null && !disp2.isEmpty()) {
                                    // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY
                                    // exists only from API 24 (N), so older devices use the
                                    // single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                                        holder.subtitle.setText(Html.fromHtml(disp2, Html.FROM_HTML_MODE_LEGACY));
                                    } else {
                                        holder.subtitle.setText(Html.fromHtml(disp2));
                                    }
                                    holder.subtitle.setVisibility(View.VISIBLE);
                                } else {
                                    holder.subtitle.setVisibility(View.GONE);
                                }

                            } else {
                                if (sugtype == 1) {
                                    holder.subtitle.setVisibility(View.GONE);
                                } else {
                                    if (disp2 != null && !disp2.isEmpty()) {
                                        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N ) {
                                            holder.subtitle.setText(Html.fromHtml(disp2, Html.FROM_HTML_MODE_LEGACY));
                                        } else {
                                            holder.subtitle.setText(Html.fromHtml(disp2));
                                        }
                                        holder.subtitle.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.subtitle.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    try {
                        // When a subtitle is visible and dhcat is non-blank, the subtitle becomes
                        // dhcat, a bullet and the current subtitle text, parsed again as HTML; for
                        // example "Veg" and "Bakery" become "Veg • Bakery", and styling already on
                        // the old subtitle is lost because only its plain string is used.
                        if (holder.subtitle.getVisibility() == View.VISIBLE && dhcat != null && dhcat.trim().length() > 0) {

                            String finalHtml = dhcat + " \u2022 " + holder.subtitle.getText().toString();
                            if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.N ) {
                                holder.subtitle.setText(Html.fromHtml(finalHtml, Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                holder.subtitle.setText(Html.fromHtml(finalHtml));
                            }
                        }
                    } catch (Exception ignored) {
                    }

                    try {

                        // The suggestion's JSON text is passed to formParams.fromJson together with
                        // AutoSuggestModel.class, and the result is typed as AutoSuggestModel; any
                        // failure in this block is ignored, which leaves the row without spec
                        // chips.
                        AutoSuggestModel suggestModel = VectorApp.getInstance().formParams.fromJson(suggestion.toString(), AutoSuggestModel.class);
                        if (suggestModel != null) {
                            // A specflg of "1" hides the subtitle and category even when there are
                            // no spec values to show in their place.
                            if ("1".equalsIgnoreCase(suggestModel.getSpecflg())) {
                                holder.subtitle.setVisibility(View.GONE);
                                holder.category.setVisibility(View.GONE);
                            }

                            if (suggestModel.getSpecflg() != null && suggestModel.getSpecflg().equalsIgnoreCase("1") && suggestModel.getSpecval() != null && suggestModel.getSpecval().size() > 0) {
                                // The chip row is cleared first because a recycled row may still
                                // hold chips from an earlier suggestion.
                                holder.rowLayout.removeAllViews();
                                holder.rowLayout.setVisibility(View.VISIBLE);

                                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

                                DisplayMetrics metrics = new DisplayMetrics();
                                display.getMetrics(metrics);

                                int avilableWidth = metrics.widthPixels;

                                HeaderLayoutHelper.measureView(holder.title);

                                // The chip budget is the screen width minus the title's measured
                                // width minus 100 px; for example 1080 − 400 − 100 leaves 580 px.
                                avilableWidth = avilableWidth - holder.title.getMeasuredWidth() - 100;

                                for (int i = 0; i < suggestModel.getSpecval().size(); i++) {

                                    // The loop stops once the budget is used up, but a chip wider
                                    // than the remaining budget is only skipped, so a narrower
                                    // chip later in the list can still be added.
                                    if (avilableWidth <= 0) {
                                        break;
                                    } else {

                                        View specChip = LayoutInflater.from(VectorApp.getInstance()).inflate(R.layout.spec_layout, holder.rowLayout, false);
                                        TextView tv = (TextView) specChip.findViewById(R.id.spcValue);
                                        tv.setText(suggestModel.getSpecval().get(i).getSdn());

                                        HeaderLayoutHelper.measureView(specChip);
                                        int currentWidth = specChip.getMeasuredWidth();

                                        if (currentWidth >= avilableWidth) {
                                            continue;
                                        } else {
                                            holder.rowLayout.addView(specChip);
                                            final int index = i;
                                            // Each added chip takes its own width plus the value
                                            // HomepageUtils.dpToPx returns for 4.0F from the
                                            // budget; with a 200 px chip and a value of 11, the
                                            // budget of 580 drops to 369.
                                            avilableWidth = (avilableWidth - currentWidth) - (int) HomepageUtils.dpToPx(4.0F, AutoSuggest.this);
                                            // The listener is set only on chips that were added,
                                            // and it uses the captured index, so a tap always
                                            // refers to the spec value that chip displays.
                                            specChip.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    HomepageUtils.hideKeyboardDelayed(AutoSuggest.this);
                                                    // The tapped value becomes a single-entry map from
                                                    // its sid to a set holding its sn; the model's
                                                    // autosuggest type is set to
                                                    // JdMartAutoSuggest.autoSuggestTypeOne before
                                                    // DeepLinkRouter.openSpecResults receives the model,
                                                    // level and that map.
                                                    HashMap<String, HashSet<String>> selectedISpec = new HashMap<>();
                                                    HashSet<String> specidSet = new HashSet<>();
                                                    String cleanedText = suggestModel.getSpecval().get(index).getSn();
                                                    specidSet.add(cleanedText);
                                                    selectedISpec.put(suggestModel.getSpecval().get(index).getSid(), specidSet);
                                                    suggestModel.setAutosuggesttype(JdMartAutoSuggest.autoSuggestTypeOne);
                                                    DeepLinkRouter.getInstance().openSpecResults(AutoSuggest.this, suggestModel, level, selectedISpec, Boolean.FALSE);
                                                }
                                            });

                                        }

                                    }


                                }
                            } else {
                                // Rows that are not spec rows clear and hide the chip container,
                                // so chips from a recycled spec row do not remain.
                                holder.rowLayout.removeAllViews();
                                holder.rowLayout.setVisibility(View.GONE);

                            }
                        }

                    } catch (Exception ignored) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // The plain layout shows only the action_icon badge with a right margin and the
                // oval text; it does not reset the subtitle, category or chip row, and unlike the
                // full layout its read from suggestions is not inside a try.
                JSONObject suggestion = suggestions.get(position);
                if (suggestion != null) {
                    holder.badgeIcon.setVisibility(View.VISIBLE);
                    try {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, (int) HomepageUtils.dpToPx(16.0F, VectorApp.getInstance()), 0);
                        holder.badgeIcon.setLayoutParams(layoutParams);
                        holder.badgeIcon.setImageDrawable(getResources().getDrawable(R.drawable.action_icon));
                    } catch (Exception e) {
                        // If building the layout params or loading the drawable throws, the same
                        // icon is given to the Glide chain instead, so the badge still gets an
                        // image.
                        Glide.with(VectorApp.getInstance())
                                .load(R.drawable.action_icon)
                                .into(holder.badgeIcon);
                        e.printStackTrace();
                    }

                    holder.title.setText(suggestion.optString("oval"));
                }
            }

            // The listener is replaced on every bind, so a recycled row always passes its current
            // position, together with the country read above and the tapped view, to runSubAction.
            holder.actionIcon.setOnClickListener(v -> runSubAction(position, country, v));

            return convertView;
        }
    }

    /**
     * The rows come from a JSONArray rather than the adapter's own list, so getCount reports the
     * array's length.
     */
    public class CategoryAdapter extends ArrayAdapter {
        private JSONArray mData;

        public CategoryAdapter(Context context, int resource, JSONArray mData) {
            super(context, resource);
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.length();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {

                final JSONObject data = mData.optJSONObject(position);

                LayoutInflater inflater = getLayoutInflater();

                CategoryViewHolder holder = null;

                // Inflates and looks up child views only for a new row and keeps them in the tag;
                // recycled rows reuse that holder.
                if (convertView == null) {

                    convertView = inflater.inflate(R.layout.single_cat_rev, parent, false);
                    holder = new CategoryViewHolder();

                    holder.rowView = convertView.findViewById(R.id.cat_holder);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.cat_img_1);
                    holder.textView = (TextView) convertView.findViewById(R.id.cat_name_1);
                    holder.ratingBar = convertView.findViewById(R.id.cat_detail_2);


                    convertView.setTag(holder);

                } else {
                    holder = (CategoryViewHolder) convertView.getTag();

                }

                // Each row shows "catdisp" as its label and the image at "imgpath"; the rating bar
                // is always hidden here.
                holder.textView.setText(data.optString("catdisp"));
                holder.ratingBar.setVisibility(View.GONE);

                Glide.with(VectorApp.getInstance()).load(data.optString("imgpath")).into(holder.imageView);
                holder.imageView.setVisibility(View.VISIBLE);

                // The click listener is set again on every bind, so a recycled row opens the
                // category now bound to it.
                holder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openCategory(data, view);
                    }
                });
            } catch (Exception e) {
                // An exception while binding is printed, and the view is returned in whatever
                // state it reached.
                e.printStackTrace();


            }

            return convertView;
        }

        /**
         * Opens a category from its JSON data, passing "catname", "catid" and "national_catid"
         * (each empty if missing), plus "type" (defaulting to "-1"), with the current city and
         * area.
         */
        private void openCategory(JSONObject data, View view) {

            // A null entry shows a "process failed" toast instead of navigating.
            if (data != null && data instanceof JSONObject) {

                // The categorySpCall flag selects the map result page instead of the search
                // result.
                if (categorySpCall) {

                    DeepLinkRouter.launchMapResultPage(VectorApp.getInstance(), "spcall", "category_list",
                            data.optString("catname", ""),
                            data.optString("catid", ""),
                            data.optString("national_catid", ""),
                            "", "", cityName, areaName, data.optString("type", "-1"));

                } else {
                    // The search result also gets the current searchMode under the tab key; a
                    // failure to build that JSON is printed, and the search still opens.
                    JSONObject mjson = new JSONObject();
                    try {
                        mjson.put(HomeActivity.currentTabKey, searchMode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    HomepageUtils.openSearchResult(AutoSuggest.this, "spcall", "category_list",
                            data.optString("catname", ""),
                            data.optString("catid", ""),
                            data.optString("national_catid", ""),
                            "", "", cityName, areaName, data.optString("type", "-1"), HomepageUtils.categoryId, mjson);
                }

            } else {
                HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.process_failed));
            }

        }
    }

    /**
     * Caches the row container, image, label and rating bar of one category row, so rebinding
     * avoids repeated view lookups.
     */
    public class CategoryViewHolder {
        private RelativeLayout rowView;
        private ImageView imageView;
        private TextView textView;
        private RatingBar ratingBar;
    }
}

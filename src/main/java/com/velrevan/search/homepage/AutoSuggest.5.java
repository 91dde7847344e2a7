/*
 * Handles a tap on an autosuggest row: the row arrives as a JSON object, and the activity sends it
 * to the matching destination. onSuggestionClick works in stages. It parses the row into a model
 * and reports the click to analytics. Free-text rows are finished early. For other rows it records
 * the entry in a per-country, per-search-type recent history kept in preferences, may pause for a
 * location fix, and resolves the city and locality. It then branches first on deep-link and voice
 * types, then on asflg, then on the remaining type values. Routing reads the location fields and
 * mode flags, and the location-wait fields record the pending click; most steps sit in try/catch
 * blocks, so a failing step is skipped or falls back without stopping the click.
 */
package com.velrevan.search.homepage;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.b2b.CatalogueFragment2;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.deeplink.DeepLinkHandler;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.model.AutoSuggestModel;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.marketplace.model.AddressUpdateModel;
import com.velrevan.search.marketplace.model.PinCodeSearchModel;
import com.velrevan.search.movieresultpage.EventDetailFragment;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AutoSuggest extends BaseActivity implements ResponseListener, ActionListener,
        HomeTabListener, LocationHelper.LocationStateListener, ContactsCallback {

    /**
     * Intent extra whose int value, defaulting to 1, is added to the end of the recent-search
     * preference key, so each search type keeps its own history list.
     */
    public static String SEARCH_TYPE_KEY = "search_type";
    public static String VIDEOS_TYPE = "videos";
    public static String SEARCH_TAG = "SEARCH";
    /**
     * Joined after "auto|" to build the from_page value that every route below attaches, giving
     * "auto|others".
     */
    public static String OTHERS_TYPE = "others";

    /**
     * Compared with defaultType in the asflg 6 branch; it is a public static and not final, so
     * other code can reassign it.
     */
    public static int MODE_2 = 2;

    /**
     * Holds the suggestion whose click is paused waiting for a location fix, together with
     * pendingIndex and locationPending.
     */
    public JSONObject lastResult;

    /**
     * In the marketplace branch this field receives the chosen suggestion's value, with the cursor
     * moved to the end of the text.
     */
    private AppCompatMultiAutoCompleteTextView searchInput4;
    private LinearLayout bottomLayout;

    /**
     * Selects which recent-history preference key is used; hasSecondaryCache is checked first, so
     * it wins when both flags are set.
     */
    private boolean b2bState = false;
    private boolean hasSecondaryCache = false;
    /**
     * When set, category, company and filter routes go through the map-result and filtered-search
     * calls instead of the tab or search-result screens.
     */
    private boolean categorySpCall = false;

    /**
     * -1 means no click is waiting; otherwise it is the adapter position saved just before
     * location access is requested.
     */
    public int pendingIndex = -1;
    /**
     * Written onto every tapped suggestion under the current-tab key; the value "SHOPPING", in any
     * letter case, turns the free-text showcase flag into "sf".
     */
    public String searchMode = "search";
    /**
     * cityName and areaName are the fallbacks for a suggestion's city and locality, and the
     * marketplace branch writes them, with pincode and coordinates, into the pincode preferences.
     */
    public String cityName = "";
    public String areaName = "";
    public String pincode = "";
    public String latitude = "";
    public String longitude = "";
    /**
     * Passed to the b2b router in the asflg 6 branch.
     */
    public int defaultType = 1;
    /**
     * Sent to the click tracker as its country argument; it starts with the same categoryId value
     * that other calls pass as the search referral.
     */
    public String defaultCountry = HomepageUtils.categoryId;
    public ArrayList<AutoSuggestItem> suggestionItems = new ArrayList<>();
    /**
     * Set to true together with pendingIndex and lastResult when a click is deferred until
     * location access is granted.
     */
    boolean locationPending = false;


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
                    EventBus.getDefault().n(new AddressUpdateModel(pinCodeSearchModel, null, null));
                } catch (Exception e) {
                }
                // The marketplace page opens even if storing the address failed, because that
                // failure is swallowed above.
                DeepLinkRouter.getInstance().openFromPage(AutoSuggest.this, autoSuggestModel, MarketPlaceAutoSuggest.CONSTANTS.getSearchSource(), new HashMap<>());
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


}

package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.B2bListFragment;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.ListResponseListener;
import com.velrevan.search.webview.SharedPrefs;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatches voice search results and footer navigation for activities.
 */
public class FeedActionHandler implements ListResponseListener, ResultCallback2, SecurityCallback {

    // ─────────────────────────────────────────────────────────────────────────
    // VOICE SEARCH ROUTING
    // ─────────────────────────────────────────────────────────────────────────

    /** Routes the extras of a voice search result by vertical, vertical URL or results payload. */
    public void routeVoiceSearch(boolean frmMap, Activity act, Intent data) {
        Bundle optionalData = data.getExtras();
        String searchcity;
        String searcharea;
        String searchstate;
        // A value that is absent, null or only whitespace becomes "". A non-blank value is kept
        // untrimmed.
        if (!optionalData.containsKey("searchcity") || optionalData.getString("searchcity") == null ||
                optionalData.getString("searchcity").trim().length() <= 0) {
            searchcity = "";
        } else {
            searchcity = optionalData.getString("searchcity");
        }
        if (!optionalData.containsKey("searcharea") || optionalData.getString("searcharea") == null ||
                optionalData.getString("searcharea").trim().length() <= 0) {
            searcharea = "";
        } else {
            searcharea = optionalData.getString("searcharea");
        }
        if (!optionalData.containsKey("searchstate") || optionalData.getString("searchstate") == null ||
                optionalData.getString("searchstate").trim().length() <= 0) {
            searchstate = "";
        } else {
            searchstate = optionalData.getString("searchstate");
        }
        // Each location string above has already read from optionalData by this point.
        if (optionalData != null) {
            JSONObject speechResultJson;
            try {
                // A missing or unparsable analysisJsonString leaves speechResultJson null. Every
                // later read of it checks for null first.
                speechResultJson = new JSONObject(optionalData.getString("analysisJsonString"));
            } catch (Exception ex) {
                speechResultJson = null;
            }
            // The order of checks decides the route, and the first match wins. It runs: speech
            // vertical "news", speech vertical "social", a non-blank verticalurl, verticalname
            // "maps", the notifications flag, the friends flag, and then a bare results payload.
            if (speechResultJson != null && speechResultJson.optString("vertical", "")
                    .equalsIgnoreCase("news")) {
                // The search text is passed untrimmed; only its trimmed length is checked.
                if (speechResultJson.optString("search", "").trim().length() > 0) {
                    HomepageHelper.openNewsSearch(act, speechResultJson
                            .optString("search", ""));
                } else {
                    HomepageHelper.openNews(act);
                }
            } else if (speechResultJson != null && speechResultJson.optString("vertical", "")
                    .equalsIgnoreCase("social")) {
                // Social suggestions
                VectorApp.getInstance().openSocialLanding(act, "Social", "social");
            } else if (optionalData.containsKey("verticalurl") &&
                    optionalData.getString("verticalurl") != null &&
                    optionalData.getString("verticalurl").trim().length() > 0) {
                try {
                    JSONObject resultsJson;
                    JSONArray resultsArray;
                    // "social" in any case opens the social landing before any URL parsing.
                    if (optionalData.getString("verticalurl").equalsIgnoreCase("social")) {
                        VectorApp.getInstance().openSocialLanding(act, "Social", "social");
                        return;
                    }
                    // For "/jdsocial/news?search=tea", Query[0] is "/jdsocial/news" and Query[1]
                    // is "search=tea". Splitting the path on "/" gives ["", "jdsocial", "news"],
                    // so the leading slash puts "jdsocial" at index 1. The branch further down
                    // handles "jdsocial/..." with no leading slash, where it sits at index 0.
                    String[] Query = optionalData.getString("verticalurl").
                            split("\\?");
                    String cUrl = Query[0];
                    String[] cUrlOrganise = cUrl.split("\\/");
                    if (cUrlOrganise.length > 2 && cUrlOrganise[1].trim()
                            .equalsIgnoreCase("jdsocial")) {
                        if (cUrlOrganise[2].trim().equalsIgnoreCase("news")) {
                            // A news URL with no query string opens nothing.
                            if (Query.length > 1) {  // search key exists
                                Map<String, String> query_pairs = new LinkedHashMap<String, String>();
                                String query = Query[1];
                                String[] pairs = query.split("&");
                                for (String pair : pairs) {
                                    int idx = pair.indexOf("=");
                                    // Each pair must contain "=", or substring gets index -1 and
                                    // throws; the outer catch then prints the trace and nothing
                                    // opens. Keys are trimmed after decoding, values before
                                    // decoding. A repeated key keeps the last value.
                                    query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                }
                                // A search term in the URL takes precedence over the spoken text,
                                // which in turn takes precedence over plain news.
                                if (query_pairs.containsKey("search")) {
                                    HomepageHelper.openNewsSearch(act, query_pairs.get("search"));
                                } else if (speechResultJson != null && speechResultJson
                                        .optString("search", "").trim().length() > 0) {
                                    HomepageHelper.openNewsSearch(act, speechResultJson
                                            .optString("search", ""));
                                } else {
                                    HomepageHelper.openNews(act);
                                }
                            }

                        } else if (cUrlOrganise[2].trim().equalsIgnoreCase("profile") &&
                                cUrlOrganise.length > 3) {
                            String jdID = cUrlOrganise[3].trim();
                            // A non-blank cquery from speech is preferred over the id taken from
                            // the URL.
                            if (speechResultJson != null && speechResultJson.optString("cquery", "").trim().
                                    length() > 0) {
                                HomepageHelper.openProfile(act, speechResultJson.optString("cquery", ""));
                            } else {
                                HomepageHelper.openProfile(act, jdID);
                            }
                        } else if (optionalData.containsKey("resultsJsonString") &&
                                optionalData.getString("resultsJsonString") != null &&
                                optionalData.getString("resultsJsonString").trim().length() > 0) {
                            // frm voice; failures on this path are ignored
                            try {
                                resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                                String records = resultsJson.optString("country");
                                String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                                // A missing country reads as "", so it also differs from a stored
                                // country and takes the location-switch path. That path returns
                                // without opening the result here.
                                if (!records.equalsIgnoreCase(storedCountry)) {
                                    JSONObject lbpArray = new JSONObject();
                                    lbpArray.put("area", resultsJson.optString("areaname"));
                                    lbpArray.put("city", resultsJson.optString("city"));
                                    // mobicode and state are lowercased with the device default
                                    // locale. Area and city keep their case.
                                    lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                                    lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                                    if (speechResultJson != null) {
                                        if (speechResultJson.optString("search", "").trim().length() > 0) {
                                            // The spoken query is added before the handoff, so the
                                            // payload passed on still carries the voice text.
                                            resultsJson.put("uservoicetext", speechResultJson
                                                    .optString("search", ""));
                                        }
                                    }
                                    applyLocationAndOpenHome(act, lbpArray, resultsJson);
                                    return;
                                }
                                // frmMap only flags the payload; the same openResult call follows
                                // either way.
                                if (frmMap) {
                                    resultsJson.put("frmMap", true);
                                }
                                if (speechResultJson != null) {
                                    if (speechResultJson.optString("search", "").trim().length() > 0) {
                                        resultsJson.put("uservoicetext", speechResultJson
                                                .optString("search", ""));
                                    }
                                }
                                // Only this path writes the location strings into the payload as
                                // well as passing them as arguments.
                                resultsJson.put("searchcity", searchcity);
                                resultsJson.put("searcharea", searcharea);
                                resultsJson.put("searchstate", searchstate);
                                HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                            } catch (Exception e) {
                            }
                        } else if (optionalData.containsKey("resultsJsonArrayString") &&
                                optionalData.getString("resultsJsonArrayString") != null &&
                                optionalData.getString("resultsJsonArrayString").trim().length() > 0) {

                            // A parse error here is not caught locally; it reaches the outer
                            // catch, which prints it.
                            resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));

                            // Only the first element's country decides whether the whole list is
                            // shown or the location is switched.
                            JSONObject item = resultsArray.optJSONObject(0);
                            String records = item.optString("country");
                            String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                            if (!records.equalsIgnoreCase(storedCountry)) {
                                JSONObject lbpArray = new JSONObject();
                                lbpArray.put("area", item.optString("areaname"));
                                lbpArray.put("city", item.optString("city"));
                                lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                                lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                                // The array paths pass null as the payload here. The fallback
                                // array path passes its first item instead.
                                applyLocationAndOpenHome(act, lbpArray, null);
                                return;
                            }

                            String strquery = "";
                            if (speechResultJson != null) {
                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                    strquery = speechResultJson
                                            .optString("search", "");
                                }
                            }
                            // The map view gets the whole array and the spoken query, but not the
                            // location strings.
                            if (frmMap) {
                                HomepageHelper.openMapResults(act, resultsArray, strquery);
                            } else {
                                JSONObject data1 = resultsArray.optJSONObject(0);
                                // A missing "voice" key gives "", not "0". Only an explicit "0"
                                // opens the single search result; anything else opens the list.
                                if (data1 != null && data1.optString("voice").equals("0")) {
                                    openSearchResult(act, data1, resultsArray, optionalData,
                                            strquery, searchcity, searcharea, searchstate);
                                } else {
                                    HomepageHelper.openResultList(act, resultsArray,
                                            strquery, searchcity, searcharea, searchstate);
                                }
                            }
                        }
                    } else if (cUrlOrganise.length > 2 && cUrlOrganise[0].trim()
                            .equalsIgnoreCase("jdsocial")) {
                        if (cUrlOrganise.length > 2) {
                            // Without a leading slash the id is at index 2. For
                            // "jdsocial/profile/42", jdID is "42".
                            if (cUrlOrganise[1].trim().equalsIgnoreCase("profile") &&
                                    cUrlOrganise.length > 2) {
                                String jdID = cUrlOrganise[2].trim();
                                if (speechResultJson != null && speechResultJson.optString("cquery", "").trim().
                                        length() > 0) {
                                    HomepageHelper.openProfile(act, speechResultJson.optString("cquery", ""));
                                } else {
                                    HomepageHelper.openProfile(act, jdID);
                                }
                            } else {
                                // The same payload handling as the slash-prefixed form, except the
                                // location strings are not written into the payload.
                                if (optionalData.containsKey("resultsJsonString") &&
                                        optionalData.getString("resultsJsonString") != null &&
                                        optionalData.getString("resultsJsonString").trim().length() > 0) {
                                    // failures on this path are ignored
                                    try {
                                        resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                                        String records = resultsJson.optString("country");
                                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                                        if (!records.equalsIgnoreCase(storedCountry)) {
                                            JSONObject lbpArray = new JSONObject();
                                            lbpArray.put("area", resultsJson.optString("areaname"));
                                            lbpArray.put("city", resultsJson.optString("city"));
                                            lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                                            lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                                            if (speechResultJson != null) {
                                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                                    resultsJson.put("uservoicetext", speechResultJson
                                                            .optString("search", ""));
                                                }
                                            }
                                            applyLocationAndOpenHome(act, lbpArray, resultsJson);
                                            return;
                                        }
                                        if (frmMap) {
                                            resultsJson.put("frmMap", true);
                                        }
                                        if (speechResultJson != null) {
                                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                                resultsJson.put("uservoicetext", speechResultJson
                                                        .optString("search", ""));
                                            }
                                        }
                                        HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                                    } catch (Exception e) {
                                    }
                                } else if (optionalData.containsKey("resultsJsonArrayString") &&
                                        optionalData.getString("resultsJsonArrayString") != null &&
                                        optionalData.getString("resultsJsonArrayString").trim().length() > 0) {

                                    resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));
                                    JSONObject item = resultsArray.optJSONObject(0);
                                    String records = item.optString("country");
                                    String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                                    if (!records.equalsIgnoreCase(storedCountry)) {
                                        JSONObject lbpArray = new JSONObject();
                                        lbpArray.put("area", item.optString("areaname"));
                                        lbpArray.put("city", item.optString("city"));
                                        lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                                        lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                                        applyLocationAndOpenHome(act, lbpArray, null);
                                        return;
                                    }
                                    String strquery = "";
                                    if (speechResultJson != null) {
                                        if (speechResultJson.optString("search", "").trim().length() > 0) {
                                            strquery = speechResultJson
                                                    .optString("search", "");
                                        }
                                    }
                                    if (frmMap) {
                                        HomepageHelper.openMapResults(act, resultsArray, strquery);
                                    } else {
                                        JSONObject data1 = resultsArray.optJSONObject(0);
                                        if (data1 != null && data1.optString("voice").equals("0")) {
                                            openSearchResult(act, data1, resultsArray, optionalData,
                                                    strquery, searchcity, searcharea, searchstate);
                                        } else {
                                            HomepageHelper.openResultList(act, resultsArray,
                                                    strquery, searchcity, searcharea, searchstate);
                                        }
                                    }
                                }
                            }
                            // Every "jdsocial/..." URL ends routing here, whether or not anything
                            // was opened.
                            return;
                        }
                    } else if (optionalData.containsKey("verticalname") &&
                            optionalData.getString("verticalname") != null &&
                            optionalData.getString("verticalname")
                                    .trim().length() > 0) {
                        // This is reached only when the URL is not a jdsocial path. The vertical
                        // opens with its URL and name, and frmvoice is set true.
                        JSONObject searchJson = new JSONObject();
                        searchJson.put("frmvoice", true);
                        HomepageHelper.openVertical(act,
                                optionalData.getString("verticalurl"),
                                optionalData.getString("verticalname", ""), searchJson);

                    } else if (optionalData.containsKey("resultsJsonString") &&
                            optionalData.getString("resultsJsonString") != null &&
                            optionalData.getString("resultsJsonString").trim().length() > 0) {
                        // failures on this path are ignored
                        try {
                            resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                            String records = resultsJson.optString("country");
                            String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                            if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                                JSONObject lbpArray = new JSONObject();
                                lbpArray.put("area", resultsJson.optString("areaname"));
                                lbpArray.put("city", resultsJson.optString("city"));
                                lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                                lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                                if (speechResultJson != null) {
                                    if (speechResultJson.optString("search", "").trim().length() > 0) {
                                        resultsJson.put("uservoicetext", speechResultJson
                                                .optString("search", ""));
                                    }
                                }
                                applyLocationAndOpenHome(act, lbpArray, resultsJson);
                                return;
                            }

                            if (speechResultJson != null) {
                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                    resultsJson.put("uservoicetext", speechResultJson
                                            .optString("search", ""));
                                }
                            }
                            // Both branches open the same result; frmMap only adds a flag to the
                            // payload.
                            if (frmMap) {
                                resultsJson.put("frmMap", true);
                                HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                            } else {
                                HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                            }
                        } catch (Exception e) {
                        }
                    } else if (optionalData.containsKey("resultsJsonArrayString") &&
                            optionalData.getString("resultsJsonArrayString") != null &&
                            optionalData.getString("resultsJsonArrayString").trim().length() > 0) {

                        resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));
                        JSONObject item = resultsArray.optJSONObject(0);
                        String records = item.optString("country");
                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                        if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                            JSONObject lbpArray = new JSONObject();
                            lbpArray.put("area", item.optString("areaname"));
                            lbpArray.put("city", item.optString("city"));
                            lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                            lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                            applyLocationAndOpenHome(act, lbpArray, null);
                            return;
                        }
                        String strquery = "";
                        if (speechResultJson != null) {
                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                strquery = speechResultJson
                                        .optString("search", "");
                            }
                        }
                        if (frmMap) {
                            HomepageHelper.openMapResults(act, resultsArray, strquery);
                        } else {
                            JSONObject data1 = resultsArray.optJSONObject(0);
                            if (data1 != null && data1.optString("voice").equals("0")) {
                                openSearchResult(act, data1, resultsArray, optionalData,
                                        strquery, searchcity, searcharea, searchstate);
                            } else {
                                HomepageHelper.openResultList(act, resultsArray,
                                        strquery, searchcity, searcharea, searchstate);
                            }
                        }
                    }
                } catch (Exception e) {
                    // This catch covers the whole verticalurl branch; after it nothing is opened.
                    e.printStackTrace();
                }
            } else if (optionalData.containsKey("verticalname") &&
                    optionalData.getString("verticalname") != null
                    && optionalData.getString("verticalname")
                    .equalsIgnoreCase("maps")) {
                // The maps vertical receives the whole extras bundle.
                HomepageHelper.openMaps(act, optionalData);

            } else if (optionalData.containsKey("voiceToNotifications")
                    && optionalData.getBoolean("voiceToNotifications")) {
                // getBoolean returns false for a missing key, so this opens only when the flag is
                // present and true.
                VectorApp.getInstance().openSocialLanding(act, "Social", "social");
            } else if (optionalData.containsKey("voiceToFriends") && optionalData.
                    getBoolean("voiceToFriends")) {
                // nothing to route
            } else {
                // Fallback when no vertical or flag matched. The single-object payload is tried
                // before the array.
                if (optionalData.containsKey("resultsJsonString") &&
                        optionalData.getString("resultsJsonString") != null
                        && optionalData.getString("resultsJsonString").trim().length() > 0) {
                    // failures on this path are ignored
                    try {
                        JSONObject resultsJson = new JSONObject(optionalData.getString("resultsJsonString", ""));
                        String records = resultsJson.optString("country");
                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                        if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                            JSONObject lbpArray = new JSONObject();
                            lbpArray.put("area", resultsJson.optString("areaname"));
                            lbpArray.put("city", resultsJson.optString("city"));
                            lbpArray.put("mobicode", resultsJson.optString("country", "").toLowerCase(Locale.getDefault()));
                            lbpArray.put("state", resultsJson.optString("state", "").toLowerCase(Locale.getDefault()));
                            if (speechResultJson != null) {
                                if (speechResultJson.optString("search", "").trim().length() > 0) {
                                    resultsJson.put("uservoicetext", speechResultJson
                                            .optString("search", ""));
                                }
                            }
                            applyLocationAndOpenHome(act, lbpArray, resultsJson);
                            return;
                        }


                        if (speechResultJson != null) {
                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                resultsJson.put("uservoicetext", speechResultJson
                                        .optString("search", ""));
                            }
                        }
                        if (frmMap) {
                            resultsJson.put("frmMap", true);
                            HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                        } else {
                            HomepageHelper.openResult(act, resultsJson, searchcity, searcharea, searchstate);
                        }
                    } catch (Exception e) {
                    }
                } else if (optionalData.containsKey("resultsJsonArrayString") &&
                        optionalData.getString("resultsJsonArrayString") != null
                        && optionalData.getString("resultsJsonArrayString").trim().length() > 0) {
                    try {
                        JSONArray resultsArray = new JSONArray(optionalData.getString("resultsJsonArrayString", ""));

                        JSONObject item = resultsArray.optJSONObject(0);
                        String records = item.optString("country");
                        String storedCountry = SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country");
                        if (!records.equalsIgnoreCase(storedCountry)) { // If  country not  same
                            JSONObject lbpArray = new JSONObject();
                            lbpArray.put("area", item.optString("areaname"));
                            lbpArray.put("city", item.optString("city"));
                            lbpArray.put("mobicode", item.optString("country", "").toLowerCase(Locale.getDefault()));
                            lbpArray.put("state", item.optString("state", "").toLowerCase(Locale.getDefault()));
                            // Unlike the other array paths, the first item goes along with the
                            // location switch, not null.
                            applyLocationAndOpenHome(act, lbpArray, item);
                            return;
                        }

                        String strquery = "";
                        if (speechResultJson != null) {
                            if (speechResultJson.optString("search", "").trim().length() > 0) {
                                strquery = speechResultJson
                                        .optString("search", "");
                            }
                        }
                        if (frmMap) {
                            HomepageHelper.openMapResults(act, resultsArray, strquery);
                        } else {
                            JSONObject data1 = resultsArray.optJSONObject(0);
                            if (data1 != null && data1.optString("voice").equals("0")) {
                                openSearchResult(act, data1, resultsArray, optionalData,
                                        strquery, searchcity, searcharea, searchstate);
                            } else {
                                HomepageHelper.openResultList(act, resultsArray,
                                        strquery, searchcity, searcharea, searchstate);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }
    // ─────────────────────────────────────────────────────────────────────────
    // HOME
    // ─────────────────────────────────────────────────────────────────────────

    /** Goes to the home screen, or steps back when the b2b list is showing on it. */
    public void goHome(Activity act) {
        // Any exception during navigation is swallowed, and the user stays where they are.
        try {
            // On HomeActivity, a B2bListFragment in the result holder is popped with a back press
            // instead of resetting home.
            if (act instanceof HomeActivity) {
                if (((HomeActivity) act).getSupportFragmentManager()
                        .findFragmentById(R.id.b2b_result_view_holder) instanceof B2bListFragment) {
                    act.onBackPressed();
                } else {
                    try {
                        ((HomeActivity) act).resetHome(true);
                    } catch (Exception e) {
                    }
                }
            } else {
                try {
                    // Only navigation from other activities is tracked. An analytics failure is
                    // printed and does not stop navigation.
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "footer_home");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When no HomeActivity is in the back stack, home is relaunched rather than
                // brought forward.
                if (!HomepageHelper
                        .isHomeInStack(act)) {
                    HomepageHelper
                            .relaunchHome(act);
                } else {
                    // CLEAR_TOP finishes the activities above the existing HomeActivity. The
                    // "removefragment" extra is set true for it to read.
                    Intent intent = new Intent(act, HomeActivity.class);
                    intent.putExtra("removefragment", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    act.startActivity(intent);
                    // The slide animation applies to the transition started on the line above, so
                    // it must follow startActivity.
                    act.overridePendingTransition(
                            R.anim.slide_from_bottom_anim,
                            R.anim.back_slide_to_bottom_anim);
                }
            }
        } catch (Exception e) {
        }
    }

}

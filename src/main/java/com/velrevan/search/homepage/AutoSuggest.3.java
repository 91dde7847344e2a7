/*
 * Turns the extras of a finished voice search into one navigation step. The parsed analysis JSON
 * picks the vertical, and the results JSON (one object or an array) picks the screen: news, Social
 * landing, topic, in-app web view, map, voice result list, or a country switch. handleVoiceIntent
 * reads the Bundle once and parses "analysisJsonString" into voiceJson. It then walks an ordered
 * chain of checks in which the first match acts and almost always returns. Before most hand-offs
 * it copies the spoken "search" and "query" text into the result JSON as "uservoicetext" and
 * "userquerytext", and on several routes it logs the search through AnalyticsTracker. The flags
 * b2bAutoSuggest and categorySpCall are only read here; they add keys to results or send arrays to
 * the map handler.
 */
package com.velrevan.search.homepage;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.webview.PrefUtil;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home-page activity that also serves as several listener and callback types; handleVoiceIntent is
 * where it turns voice-search extras into navigation.
 */
public class AutoSuggest extends BaseActivity implements com.velrevan.search.resultpage.ResponseListener, ActionListener, HomeTabListener, CountryListAdapter.ItemSelectionCallback, ContactsCallback {
    public static String SEARCH_TAG = "SEARCH";

    private LinearLayout bottomLayout;

    /**
     * When true, array results go to HomepageUtils.handleMapVoiceResult instead of the result
     * screens, and single-object results get "frmMap" set to true before handleVoiceSearch.
     */
    private boolean categorySpCall = false;

    /**
     * When true, every route that hands off a result adds "b2bautosuggest" true to that result,
     * and the voice result list receives it as its last argument.
     */
    private boolean b2bAutoSuggest = false;

    boolean locationPending = false;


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
                badgeView.setVisibility(View.GONE);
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

                            badgeView.setVisibility(View.GONE);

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
                                        JSONObject json = null;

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

                                            switchCountry(jsonObj, null);
                                            return;

                                        }

                                        String searchstring="";
                                        try {
                                            if (voiceJson != null && voiceJson.optString("searchF", "").trim().length() > 0) {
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
                                        JSONObject json = null;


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

                                            switchCountry(jsonObj, null);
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
                                    JSONObject json = null;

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

                                        switchCountry(jsonObj, null);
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



}

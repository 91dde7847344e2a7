/*
 * Routes a finished voice search to the screen that should show it, and adds two helpers: an
 * asynchronous sync of customer-care contacts and a return-to-home navigation. handleVoiceIntent
 * reads everything from the Intent's extras: an optional tab type, module type, city, area and
 * state, an analysis JSON, and either a single result JSON or an array of results. It picks one
 * branch from, in order, the analysis vertical, a vertical URL, a vertical name of maps and two
 * boolean flags, and falls back to plain result handling. Most branches first log an analytics
 * search event enriched with the spoken text. They then either switch location, when the result's
 * country differs from the stored running country, or hand the enriched result to a HomepageUtils
 * opener. None of the shown methods reads an instance field, so calls need no particular order.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.AtoZFragment;
import com.velrevan.search.marketplace.MarketPlaceAutoSuggest;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import network.ApiCall;
import network.ApiCallback;
import network.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every routing decision below is made from the arguments and extras of the current call; none of
 * the methods shown reads or writes an instance field.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener ,LockStateListener{
    /**
     * The four tags are static but not final, so each is a single shared value for the whole
     * process, and an assignment anywhere changes what every reader sees.
     */
    public static String detailsPageQna="detailspageqna";
    public static String marketplaceOffersTag = "marketplaceoffers";
    public static String b2bPdpSource = "b2b_pdp";
    public static String searchResultPageTag = "sfresultpage";
    String[] idPrefixes;

    int count2 = 0;

    /**
     * frmMap marks a voice search started from the map screen: single-result payloads then carry
     * "frmMap": true, and result arrays go to HomepageUtils.handleMapVoiceResult instead of the
     * tab or marketplace openers. activity is the screen every opener launches from. The method
     * returns nothing and reports no failure: parse errors are swallowed or only printed, so an
     * unusable Intent leads to no navigation.
     */
    public void handleVoiceIntent(boolean frmMap, final Activity activity, Intent intent)
    {
        // extras is null when the Intent carries no extras; every read below is guarded, and with
        // null extras the whole dispatch is skipped, so the method does nothing.
        Bundle extras = intent.getExtras();
        // Starts from AutoSuggest.defaultTabType, and only a present "tabtype" key overrides it;
        // getInt's own default keeps the same value if the key holds a non-int. The result is
        // written into payloads as "tabtype" before they are opened.
        int searchType = AutoSuggest.defaultTabType;
        if (extras != null && extras.containsKey("tabtype"))
        {
            searchType = extras.getInt("tabtype", searchType);
        }
        // Each of these four stays "" unless the matching extra holds non-blank text; a value of "
        // " trims to length 0 and is ignored. They are passed unchanged to the result openers, so
        // "" means the extra was absent or blank.
        String moduleType = "";
        String searchcity = "";
        String searcharea = "";
        String searchstate = "";
        // One try covers all four reads: if one throws, the values already read are kept, the rest
        // stay "", and routing goes on.
        try
        {
            if (extras != null && extras.containsKey("moduletype") && extras.getString("moduletype")!=null && extras.getString("moduletype").trim().length()>0 )
                moduleType = extras.getString("moduletype", "");

            if (extras != null && extras.containsKey("searchcity") && extras.getString("searchcity")!=null && extras.getString("searchcity").trim().length()>0 )
                searchcity = extras.getString("searchcity");

            if (extras != null && extras.containsKey("searcharea") && extras.getString("searcharea")!=null && extras.getString("searcharea").trim().length()>0 )
                searcharea = extras.getString("searcharea");

            if (extras != null && extras.containsKey("searchstate") && extras.getString("searchstate")!=null && extras.getString("searchstate").trim().length()>0 )
                searchstate = extras.getString("searchstate");

        }catch (Exception e){

        }
        // analysis stays null unless "analysisJsonString" holds valid JSON. Every later use checks
        // it, and a null analysis means no spoken text is copied and the news and social shortcuts
        // are not taken.
        JSONObject analysis = null;
        if (extras != null)
        {
            // Routing happens only when extras exist. The branches below form one if-else chain,
            // so exactly one of them runs per call.
            if (extras != null)
            {
                try
                {
                    // A missing extra or malformed JSON makes the constructor throw; the empty
                    // catch leaves analysis null instead of ending the method.
                    analysis = new JSONObject(extras.getString("analysisJsonString"));
                } catch (Exception e)
                {
                }

                // The vertical is compared without case, so "News" and "NEWS" both choose this
                // branch. It is tested first, ahead of any vertical URL or name in the extras.
                if (analysis != null && analysis.optString("vertical", "").equalsIgnoreCase("news"))
                {
                    try
                    {
                        // Analytics step, repeated in most branches. It runs only when
                        // "resultsJsonString" holds non-blank text: it copies the analysis
                        // "search" text to "uservoicetext" and its "query" text to
                        // "userquerytext", marks the payload as from voice and logs it as an
                        // auto_search event. It sits in its own try, so bad result JSON skips the
                        // log but not the navigation after it.
                        if (extras.containsKey("resultsJsonString")
                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                        {
                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("search", "").trim().length() > 0)
                                    {
                                        // Each copy has its own try, so a failure writing the
                                        // search text still lets the query text be written.
                                        results.put("uservoicetext", analysis.optString("search", ""));
                                    }
                            }catch (Exception e){

                            }

                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("query", "").trim().length() > 0)
                                    {
                                        results.put("userquerytext", analysis.optString("query", ""));
                                    }
                            }catch (Exception e){

                            }

                            // The marker goes in as the string "1", not a boolean, under the key
                            // exactly as spelled here.
                            results.put("fromvoiceearch", "1");
                            // The event value is the "uservoicetext" just written, or "" when
                            // analysis had no search text. HomepageUtils.categoryId is read at
                            // call time, so the log uses whatever that shared field holds now.
                            AnalyticsTracker.getInstance().logSearchEvent(results,HomepageUtils.categoryId,"auto_search",results.optString("uservoicetext",""),0);
                        }
                    }catch (Exception e){

                    }

                    // Navigation runs even when the log above failed. With spoken text such as
                    // "cricket scores", news opens searching it; with blank or missing text, the
                    // plain news tab opens.
                    if (analysis.optString("search","").trim().length()>0) {
                        HomepageUtils.openNews(activity, analysis.optString("search",""));
                    }else{
                        HomepageUtils.openNewsTab(activity);
                    }
                } else if (analysis != null && analysis.optString("vertical", "").equalsIgnoreCase("social"))
                {
                    // Same analytics step as the news branch, this time for a social vertical.
                    try
                    {
                        if (extras.containsKey("resultsJsonString")
                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                        {
                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("search", "").trim().length() > 0)
                                    {
                                        results.put("uservoicetext", analysis.optString("search", ""));
                                    }
                            }catch (Exception e){

                            }

                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("query", "").trim().length() > 0)
                                    {
                                        results.put("userquerytext", analysis.optString("query", ""));
                                    }
                            }catch (Exception e){

                            }

                            results.put("fromvoiceearch", "1");
                            AnalyticsTracker.getInstance().logSearchEvent(results,HomepageUtils.categoryId,"auto_search",results.optString("uservoicetext",""),0);
                        }
                    }catch (Exception e){

                    }


                    // Opens the social landing section whatever the search text is; the spoken
                    // text is used only for the log.
                    VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                }else if (extras.containsKey("verticalurl")
                        && extras.getString("verticalurl") != null && extras.getString("verticalurl").trim().length() > 0) {
                    // Covers the whole vertical-URL branch. Any exception not caught inside, such
                    // as from the query parsing below, ends routing here with a printed stack
                    // trace.
                    try {


                        // A URL of exactly "social", in any case, skips parsing. The matching else
                        // branch near the end only logs and opens the social landing section.
                        if (!extras.getString("verticalurl").equalsIgnoreCase("social")) {
                            // Splits the URL on "?"; the backslash is needed because split takes a
                            // regular expression. For "/jdsocial/news?search=dosa", strArr is
                            // ["/jdsocial/news", "search=dosa"]; with no "?", strArr holds only
                            // the path.
                            String[] strArr = extras.getString("verticalurl").split("\\?");
                            String link = strArr[0];
                            // Splits the path on "/". A leading slash yields an empty first token:
                            // "/jdsocial/news" gives ["", "jdsocial", "news"], so the name sits at
                            // index 1. "jdsocial/profile/42" gives ["jdsocial", "profile", "42"]
                            // and is handled by the tokens[0] branch further down.
                            String[] tokens = link.split("\\/");
                            // Path form with a leading slash. tokens.length > 2 guarantees
                            // tokens[2] exists before it is compared. The sub-branches are news,
                            // then profile, then generic result handling for any other third
                            // token.
                            if (tokens.length>2 && tokens[1].trim().equalsIgnoreCase("jdsocial")){
                                // News link: log the search, then open news using the link's own
                                // query when it has one.
                                if (tokens[2].trim().equalsIgnoreCase("news")) {
                                    try {
                                        if (extras.containsKey("resultsJsonString")
                                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                            // The log happens before the query is parsed, so a
                                            // malformed link is still logged as a search even
                                            // though parsing later ends routing.
                                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("fromvoiceearch", "1");
                                            AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Only a link with a query part opens anything.
                                    // "/jdsocial/news" with no "?" skips this block and reaches
                                    // the return below without navigation.
                                    if (strArr.length > 1) {
                                        // LinkedHashMap keeps insertion order, and a repeated key
                                        // keeps its last value: "search=a&search=b" leaves
                                        // "search" mapped to "b".
                                        Map<String,String> query_pairs = new LinkedHashMap<String, String>();
                                        String query = strArr[1];
                                        String[] pairs = query.split("&");
                                        for (String pair : pairs) {
                                            // idx is the first "=", so a value may itself contain
                                            // "=". A pair with no "=" gives idx -1, substring(0,
                                            // -1) throws, and the outer catch ends routing with a
                                            // printed stack trace.
                                            int idx = pair.indexOf("=");
                                            // Keys and values are URL-decoded as UTF-8; keys are
                                            // trimmed after decoding, values before.
                                            // "search=dosa+near+me" decodes to "dosa near me",
                                            // because URLDecoder turns "+" into a space.
                                            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8").trim(), URLDecoder.decode(pair.substring(idx + 1).trim(), "UTF-8"));
                                        }
                                        // Precedence for the search text: the link's "search"
                                        // parameter, then the analysis search text, then the plain
                                        // news tab. Each opener returns at once, so only one
                                        // screen opens.
                                        if (query_pairs.containsKey("search")){
                                            HomepageUtils.openNews(activity, query_pairs.get("search"));
                                            return;
                                        }else{
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    HomepageUtils.openNews(activity, analysis.optString("search", ""));
                                                    return;
                                                }
                                        }
                                        HomepageUtils.openNewsTab(activity);
                                    }
                                    // Ends the news case whether or not anything opened, so the
                                    // generic result handling below never runs for a news link.
                                    return;
                                }else if (tokens[2].trim().equalsIgnoreCase("profile") && tokens.length>3) {
                                    try {
                                        if (extras.containsKey("resultsJsonString")
                                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                            // The log runs before the id is read, so the search is
                                            // recorded even if opening the topic later fails.
                                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("fromvoiceearch", "1");
                                            AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // The id is trimmed text from the path and is not checked as a
                                    // number. A non-blank analysis "cquery" takes precedence:
                                    // "/jdsocial/profile/42" with cquery "chefs" opens the topic
                                    // for "chefs".
                                    String profileId = tokens[3].trim();
                                    if (analysis != null)
                                        if (analysis.optString("cquery", "").trim().length() > 0) {
                                            HomepageUtils.openTopicFragment(activity, analysis.optString("cquery", ""));
                                            return;
                                        }
                                    HomepageUtils.openTopicFragment(activity, profileId);// profile id
                                    return;
                                }else if (extras.containsKey("resultsJsonString")
                                        && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {

                                    // Declared outside the try because the steps after it use it.
                                    // Every catch path returns, which lets the later code read
                                    // results as definitely assigned.
                                    JSONObject results;
                                    try {
                                        results = new JSONObject(extras.getString("resultsJsonString", ""));

                                        // Country test, shared by every result branch: the
                                        // result's "country" is compared without case to the
                                        // stored "jd_running_country" preference. "IN" against a
                                        // stored "in" counts as the same country and continues
                                        // below. A missing country becomes "", which differs from
                                        // any non-empty stored value and so takes the
                                        // location-change path.
                                        if (!results.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            // Builds the location to switch to from the result
                                            // itself. "areaname" becomes "area" and "city" is
                                            // kept; country and state are lower-cased with the
                                            // default locale into "mobicode" and "state".
                                            // optString without a default gives "" for missing
                                            // keys, so every field is present.
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", results.optString(
                                                    "areaname"));
                                            locationObj.put("city", results.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    results.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    results.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            // Foreign-country result: the enriched payload goes
                                            // with the new location to applyLocationChange, and
                                            // routing returns, so HomepageUtils.handleVoiceSearch
                                            // below is not called for it.
                                            results.put("tabtype", searchType);
                                            applyLocationChange(activity, locationObj,
                                                    results);
                                            return;
                                        }
                                        // Same-country path continues. The tab type is set here,
                                        // and "frmMap" is added only for map-started searches, so
                                        // its absence marks a normal search.
                                        results.put("tabtype", searchType);
                                        if (frmMap) {
                                            results.put("frmMap",true);
                                        }
                                    } catch (Exception e) {
                                        // Malformed result JSON ends routing here, with no
                                        // navigation and no log.
                                        return;
                                    }
                                    // Spoken text is copied again on this path, because the
                                    // foreign-country path above made its own copies and returned.
                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                results.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                results.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e) {

                                    }
                                    // This branch also writes the city, area and state extras into
                                    // the payload, besides passing them as arguments below; blank
                                    // extras are written as "".
                                    try {
                                        results.put("searchcity", searchcity);
                                        results.put("searcharea", searcharea);
                                        results.put("searchstate", searchstate);
                                    } catch (Exception e) {

                                    }
                                    try {
                                        // Hands the single enriched result to
                                        // HomepageUtils.handleVoiceSearch; any exception it throws
                                        // is swallowed, so a failed open gives no feedback.
                                        HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                                    } catch (Exception e) {

                                    }
                                } else if (extras.containsKey("resultsJsonArrayString")
                                        && extras.getString("resultsJsonArrayString") != null
                                        && extras.getString("resultsJsonArrayString").trim().length() > 0) {
                                    try {
                                        // Array results: the first element alone decides the
                                        // country test, even when the array holds several results.
                                        JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                                        // For an empty array or a non-object first element,
                                        // optJSONObject returns null, the country read throws, and
                                        // the catch at the end of this branch only prints the
                                        // trace.
                                        JSONObject resulObject = resultArray.optJSONObject(0);
                                        if (!resulObject.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", resulObject.optString(
                                                    "areaname"));
                                            locationObj.put("city", resulObject.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    resulObject.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    resulObject.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));


                                            // The annotations go onto the first element held
                                            // inside resultArray, the same object the array
                                            // returns, so they are visible through the array as
                                            // well.
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        resulObject.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        resulObject.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            resulObject.put("tabtype", searchType);
                                            // Unlike the single-result path, the third argument
                                            // here is null, so only the new location is passed on.
                                            applyLocationChange(activity, locationObj, null);
                                        } else {
                                            // searchtext is the analysis search text, or ""
                                            // without one, and it is what the array openers below
                                            // receive as the spoken query.
                                            String searchtext = "";
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        searchtext = analysis.optString("search", "");
                                                    }
                                            } catch (Exception e) {

                                            }

                                            // Order of the array openers: map-started searches
                                            // first, then the marketplace suggester, then the
                                            // first-result check.
                                            if (frmMap) {
                                                HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext );
                                            } else if (resultArray.length() > 1 && MarketPlaceAutoSuggest.Companion.getModuleType().equalsIgnoreCase(moduleType)) {
                                                HomepageUtils.openMarketplaceSuggest(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType);
                                            } else {
                                                // null check
                                                JSONObject obj = resultArray.optJSONObject(0);
                                                if (obj != null) {
                                                    // A "voice" value of exactly "0" marks the first
                                                    // result for direct handling. A missing key reads as
                                                    // "" and, like any other value, sends the whole
                                                    // array to openTabWithUserQuery with the tab and
                                                    // module type.
                                                    if (obj.optString("voice").equals("0")) {
                                                        // The first result is tagged with the tab and module
                                                        // type, and then with the spoken text, before it is
                                                        // passed on.
                                                        obj.put("tabtype", searchType);
                                                        obj.put("moduletype", moduleType);
                                                        try {
                                                            if (analysis != null)
                                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                                    obj.put("uservoicetext", analysis.optString("search", ""));
                                                                }
                                                        } catch (Exception e) {

                                                        }

                                                        try {
                                                            if (analysis != null)
                                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                                    obj.put("userquerytext", analysis.optString("query", ""));
                                                                }
                                                        } catch (Exception e) {

                                                        }
                                                        // Passes the tagged first result together with the
                                                        // full array, the original extras, the spoken text
                                                        // and the location strings. resultArray still holds
                                                        // the same obj, so the tags are visible through both
                                                        // arguments.
                                                        handleVoiceSearch(activity,obj,resultArray,extras,searchtext,searchcity, searcharea, searchstate);
                                                    } else
                                                        HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            }



                                        }
                                    } catch (Exception e) {
                                        // Any failure in this array branch, including bad JSON,
                                        // only prints a stack trace; no fallback screen opens.
                                        e.printStackTrace();
                                    }
                                }
                            } else if (tokens.length>2 && tokens[0].trim().equalsIgnoreCase("jdsocial")) {
                                // Path form without a leading slash: "jdsocial/profile/42" splits
                                // to ["jdsocial", "profile", "42"], so the id is tokens[2] here
                                // rather than tokens[3]. The enclosing tokens.length > 2 test
                                // already guarantees that index exists.
                                if (tokens[1].trim().equalsIgnoreCase("profile")) {
                                    try {
                                        if (extras.containsKey("resultsJsonString")
                                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                            // As in the slashed form, the log comes first, so it
                                            // is recorded even if opening the topic fails.
                                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("fromvoiceearch", "1");
                                            AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                        }
                                    } catch (Exception e) {

                                    }
                                    // Same precedence as the slashed profile form: a non-blank
                                    // analysis "cquery" wins over the id taken from the path.
                                    String profileId = tokens[2].trim();
                                    if (analysis != null)
                                        if (analysis.optString("cquery", "").trim().length() > 0) {
                                            HomepageUtils.openTopicFragment(activity, analysis.optString("cquery", ""));
                                            return;
                                        }
                                    HomepageUtils.openTopicFragment(activity, profileId);// profile id
                                    return;
                                } else if (extras.containsKey("resultsJsonString")
                                        && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {

                                    // Generic single-result handling for this path form. It uses
                                    // the same country test and returns in the same places as the
                                    // slashed form.
                                    JSONObject results;
                                    try {
                                        results = new JSONObject(extras.getString("resultsJsonString", ""));

                                        if (!results.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", results.optString(
                                                    "areaname"));
                                            locationObj.put("city", results.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    results.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    results.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        results.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        results.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            results.put("tabtype", searchType);
                                            applyLocationChange(activity, locationObj,
                                                    results);
                                            return;
                                        }
                                        results.put("tabtype", searchType);
                                        if (frmMap) {
                                            results.put("frmMap",true);
                                        }
                                    } catch (Exception e) {
                                        return;
                                    }
                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                results.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                results.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e) {

                                    }
                                    // This copy passes city, area and state only as arguments,
                                    // without writing them into the payload.
                                    try {
                                        HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                                    } catch (Exception e) {

                                    }
                                } else if (extras.containsKey("resultsJsonArrayString")
                                        && extras.getString("resultsJsonArrayString") != null
                                        && extras.getString("resultsJsonArrayString").trim().length() > 0) {
                                    // Array handling for this path form. It matches the slashed
                                    // form except that it has no marketplace test, so multi-result
                                    // arrays go straight to the first-result check.
                                    try {
                                        JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                                        JSONObject resulObject = resultArray.optJSONObject(0);
                                        if (!resulObject.optString("country",
                                                "").equalsIgnoreCase(
                                                PrefUtil.getString2(VectorApp.getInstance(),
                                                        "jd_running_country"))) {
                                            JSONObject locationObj = new JSONObject();
                                            locationObj.put("area", resulObject.optString(
                                                    "areaname"));
                                            locationObj.put("city", resulObject.optString(
                                                    "city"));
                                            locationObj.put("mobicode",
                                                    resulObject.optString(
                                                            "country", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));
                                            locationObj.put("state",
                                                    resulObject.optString(
                                                            "state", "")
                                                            .toLowerCase(Locale
                                                                    .getDefault()));


                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        resulObject.put("uservoicetext", analysis.optString("search", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("query", "").trim().length() > 0) {
                                                        resulObject.put("userquerytext", analysis.optString("query", ""));
                                                    }
                                            } catch (Exception e) {

                                            }

                                            resulObject.put("tabtype", searchType);
                                            applyLocationChange(activity, locationObj, null);
                                        } else {
                                            String searchtext = "";
                                            try {
                                                if (analysis != null)
                                                    if (analysis.optString("search", "").trim().length() > 0) {
                                                        searchtext = analysis.optString("search", "");
                                                    }
                                            } catch (Exception e) {

                                            }

                                            if (frmMap) {
                                                HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext );
                                            } else {
                                                // null check
                                                JSONObject obj = resultArray.optJSONObject(0);
                                                // The null and "voice" checks are combined here. The
                                                // first result gets only the tab and module type,
                                                // not the spoken text, before the class's own
                                                // handleVoiceSearch.
                                                if (obj != null && obj.optString("voice").equals("0")) {
                                                    obj.put("tabtype", searchType);
                                                    obj.put("moduletype", moduleType);
                                                    handleVoiceSearch(activity,obj,resultArray,extras,searchtext,searchcity, searcharea, searchstate);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (extras.containsKey("verticalname")
                                    && extras.getString("verticalname") != null && extras.getString("verticalname").trim().length() > 0) {
                                // Any other URL with a non-blank "verticalname" opens that
                                // vertical page; verticalData tells the page the open came from
                                // voice.
                                JSONObject verticalData = new JSONObject();
                                try {
                                    // Here the voice marker is a boolean true, unlike the string
                                    // "1" used in the analytics payloads.
                                    verticalData.put("frmvoice", true);
                                } catch (Exception e) {

                                }
                                try {
                                    if (extras.containsKey("resultsJsonString")
                                            && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                        // The vertical page opens below even when this log fails.
                                        JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    results.put("uservoicetext", analysis.optString("search", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                    results.put("userquerytext", analysis.optString("query", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        results.put("fromvoiceearch", "1");
                                        AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                    }
                                } catch (Exception e) {

                                }
                                // The full original "verticalurl" extra is passed with its query
                                // string included, not the split path.
                                HomepageUtils.openVerticalPage(activity, extras.getString("verticalurl"), extras.getString("verticalname", ""), verticalData);
                            } else if (extras.containsKey("resultsJsonString")
                                    && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                // URLs that match no pattern and carry no vertical name fall back
                                // to generic single-result handling, with the same country test.
                                JSONObject results;
                                try {
                                    results = new JSONObject(extras.getString("resultsJsonString", ""));
                                    if (!results.optString("country",
                                            "").equalsIgnoreCase(
                                            PrefUtil.getString2(VectorApp.getInstance(),
                                                    "jd_running_country"))) {
                                        JSONObject locationObj = new JSONObject();
                                        locationObj.put("area", results.optString(
                                                "areaname"));
                                        locationObj.put("city", results.optString(
                                                "city"));
                                        locationObj.put("mobicode",
                                                results.optString(
                                                        "country", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));
                                        locationObj.put("state",
                                                results.optString(
                                                        "state", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    results.put("uservoicetext", analysis.optString("search", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                    results.put("userquerytext", analysis.optString("query", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        results.put("tabtype", searchType);
                                        applyLocationChange(activity, locationObj,
                                                results);
                                        return;
                                    }
                                    // Only the tab type is set here; in this copy frmMap is added
                                    // later, just before the open.
                                    results.put("tabtype", searchType);
                                }catch (Exception e){
                                    return;
                                }
                                try {
                                    if (analysis != null)
                                        if (analysis.optString("search", "").trim().length() > 0) {
                                            results.put("uservoicetext", analysis.optString("search", ""));
                                        }
                                } catch (Exception e) {

                                }

                                try {
                                    if (analysis != null)
                                        if (analysis.optString("query", "").trim().length() > 0) {
                                            results.put("userquerytext", analysis.optString("query", ""));
                                        }
                                } catch (Exception e) {

                                }
                                // frmMap is written inside the same try as the open, so a failure
                                // writing it also skips the open.
                                try {
                                    if (frmMap) {
                                        results.put("frmMap",true);
                                    }
                                    HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                                } catch (Exception e) {

                                }
                            } else if (extras.containsKey("resultsJsonArrayString")
                                    && extras.getString("resultsJsonArrayString") != null
                                    && extras.getString("resultsJsonArrayString").trim().length() > 0) {
                                // Generic array fallback for unmatched URLs. It has no marketplace
                                // test either, but it does copy the spoken text onto the first
                                // result like the slashed form.
                                try {
                                    JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                                    JSONObject resulObject = resultArray.optJSONObject(0);
                                    if (!resulObject.optString("country",
                                            "").equalsIgnoreCase(
                                            PrefUtil.getString2(VectorApp.getInstance(),
                                                    "jd_running_country"))) {
                                        JSONObject locationObj = new JSONObject();
                                        locationObj.put("area", resulObject.optString(
                                                "areaname"));
                                        locationObj.put("city", resulObject.optString(
                                                "city"));
                                        locationObj.put("mobicode",
                                                resulObject.optString(
                                                        "country", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));
                                        locationObj.put("state",
                                                resulObject.optString(
                                                        "state", "")
                                                        .toLowerCase(Locale
                                                                .getDefault()));


                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    resulObject.put("uservoicetext", analysis.optString("search", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("query", "").trim().length() > 0) {
                                                    resulObject.put("userquerytext", analysis.optString("query", ""));
                                                }
                                        } catch (Exception e) {

                                        }

                                        resulObject.put("tabtype", searchType);
                                        applyLocationChange(activity, locationObj, null);
                                    } else {
                                        String searchtext = "";
                                        try {
                                            if (analysis != null)
                                                if (analysis.optString("search", "").trim().length() > 0) {
                                                    searchtext = analysis.optString("search", "");
                                                }
                                        } catch (Exception e) {

                                        }

                                        if (frmMap) {
                                            HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext );
                                        } else {
                                            // null check
                                            JSONObject obj = resultArray.optJSONObject(0);
                                            if (obj != null) {
                                                if (obj.optString("voice").equals("0")) {
                                                    obj.put("tabtype", searchType);
                                                    obj.put("moduletype", moduleType);
                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                                obj.put("uservoicetext", analysis.optString("search", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }

                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                                obj.put("userquerytext", analysis.optString("query", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }
                                                    handleVoiceSearch(activity,obj,resultArray,extras,searchtext,searchcity, searcharea, searchstate);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            } else
                                                HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            // Social URL: log the search when a result payload exists, then open
                            // the social landing section.
                            try {
                                if (extras.containsKey("resultsJsonString")
                                        && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0) {
                                    JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                results.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    try {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                results.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e) {

                                    }

                                    results.put("fromvoiceearch", "1");
                                    AnalyticsTracker.getInstance().logSearchEvent(results, HomepageUtils.categoryId, "auto_search", results.optString("uservoicetext", ""), 0);
                                }
                            } catch (Exception e) {

                            }
                            // Opens the social landing even when the log above failed.
                            VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                        }
                    } catch (Exception e) {
                        // Prints the stack trace and ends routing for any exception escaping the
                        // vertical-URL handling.
                        e.printStackTrace();
                    }
                } else if(extras.containsKey("verticalname")
                        && extras.getString("verticalname") != null && extras.getString("verticalname").equalsIgnoreCase("maps")){
                    // Reached only when analysis names neither news nor social and "verticalurl"
                    // is blank. A "verticalname" of "maps", in any case, gets the usual analytics
                    // log and then the map screen.
                    try
                    {
                        if (extras.containsKey("resultsJsonString")
                                && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                        {
                            // The map screen opens whether or not a result payload was present to
                            // log.
                            JSONObject results = new JSONObject(extras.getString("resultsJsonString", ""));
                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("search", "").trim().length() > 0)
                                    {
                                        results.put("uservoicetext", analysis.optString("search", ""));
                                    }
                            }catch (Exception e){

                            }

                            try
                            {
                                if (analysis != null)
                                    if (analysis.optString("query", "").trim().length() > 0)
                                    {
                                        results.put("userquerytext", analysis.optString("query", ""));
                                    }
                            }catch (Exception e){

                            }

                            results.put("fromvoiceearch", "1");
                            AnalyticsTracker.getInstance().logSearchEvent(results,HomepageUtils.categoryId,"auto_search",results.optString("uservoicetext",""),0);
                        }
                    }catch (Exception e){

                    }


                    // openMap receives the whole extras bundle rather than a parsed result.
                    HomepageUtils.openMap(activity,extras);
                }else if ((extras.containsKey("voiceToNotifications") && extras.getBoolean("voiceToNotifications"))) {
                    // A true "voiceToNotifications" opens the social landing with no log. A true
                    // "voiceToFriends", tested next, takes an empty branch: routing ends with no
                    // navigation, and the default handling below is skipped.
                    VectorApp.getInstance().openLandingSection(activity, "Social", "social");
                }else if ((extras.containsKey("voiceToFriends") && extras.getBoolean("voiceToFriends"))) {
                } else
                {
                    // Default route when no vertical hint applies. A single result in
                    // "resultsJsonString" is preferred over an array in "resultsJsonArrayString";
                    // with neither, nothing happens.
                    if (extras.containsKey("resultsJsonString")
                            && extras.getString("resultsJsonString") != null && extras.getString("resultsJsonString").trim().length() > 0)
                    {
                        JSONObject results;
                        try
                        {
                            results = new JSONObject(extras.getString("resultsJsonString", ""));
                            // Same country test as the URL branches: a result from a different
                            // country switches location with the enriched payload and returns.
                            if (!results.optString("country",
                                    "").equalsIgnoreCase(
                                    PrefUtil.getString2(VectorApp.getInstance(),
                                            "jd_running_country")))
                            {
                                JSONObject locationObj = new JSONObject();
                                locationObj.put("area", results.optString(
                                        "areaname"));
                                locationObj.put("city", results.optString(
                                        "city"));
                                locationObj.put("mobicode",
                                        results.optString(
                                                "country", "")
                                                .toLowerCase(Locale
                                                        .getDefault()));
                                locationObj.put("state",
                                        results.optString(
                                                "state", "")
                                                .toLowerCase(Locale
                                                        .getDefault()));

                                try
                                {
                                    if (analysis != null)
                                        if (analysis.optString("search", "").trim().length() > 0)
                                        {
                                            results.put("uservoicetext", analysis.optString("search", ""));
                                        }
                                } catch (Exception e)
                                {

                                }

                                try
                                {
                                    if (analysis != null)
                                        if (analysis.optString("query", "").trim().length() > 0)
                                        {
                                            results.put("userquerytext", analysis.optString("query", ""));
                                        }
                                } catch (Exception e)
                                {

                                }

                                results.put("tabtype", searchType);
                                applyLocationChange(activity, locationObj,
                                        results);
                                return;

                            } else
                            {
                                // Same country: only the tab type is added here, and the spoken
                                // text and map flag follow below.
                                results.put("tabtype", searchType);
                            }
                        } catch (Exception e)
                        {

                            // Malformed result JSON ends routing silently.
                            return;
                        }
                        try
                        {
                            if (analysis != null)
                                if (analysis.optString("search", "").trim().length() > 0)
                                {
                                    results.put("uservoicetext", analysis.optString("search", ""));
                                }
                        } catch (Exception e)
                        {

                        }

                        try
                        {
                            if (analysis != null)
                                if (analysis.optString("query", "").trim().length() > 0)
                                {
                                    results.put("userquerytext", analysis.optString("query", ""));
                                }
                        } catch (Exception e)
                        {

                        }
                        // frmMap is written inside the same try as the open, so one failure skips
                        // both.
                        try
                        {
                            if (frmMap)
                            {
                                results.put("frmMap", true);
                            }
                            // Opens the single result with the voice-search location strings;
                            // exceptions are swallowed.
                            HomepageUtils.handleVoiceSearch(activity, results,searchcity, searcharea, searchstate);
                        } catch (Exception e)
                        {


                        }
                    } else if (extras.containsKey("resultsJsonArrayString")
                            && extras.getString("resultsJsonArrayString") != null && extras.getString("resultsJsonArrayString").trim().length() > 0)
                    {

                        try
                        {
                            // Parses the result array; bad JSON is caught at the end of this
                            // branch and printed.
                            JSONArray resultArray = new JSONArray(extras.getString("resultsJsonArrayString", ""));
                            if (resultArray != null)
                            {
                                JSONObject resultObject = resultArray.optJSONObject(0);
                                // Unlike the other array branches, a null first object is guarded
                                // here. An array like [1, 2], whose first element is not an
                                // object, skips the country test and reaches the openers below;
                                // unless a map or marketplace case applies, it goes to
                                // openTabWithUserQuery.
                                if (resultObject != null && !resultObject.optString("country",
                                        "").equalsIgnoreCase(
                                        PrefUtil.getString2(VectorApp.getInstance(),
                                                "jd_running_country")))
                                {
                                    JSONObject locationObj = new JSONObject();
                                    locationObj.put("area", resultObject.optString(
                                            "areaname"));
                                    locationObj.put("city", resultObject.optString(
                                            "city"));
                                    locationObj.put("mobicode",
                                            resultObject.optString(
                                                    "country", "")
                                                    .toLowerCase(Locale
                                                            .getDefault()));
                                    locationObj.put("state",
                                            resultObject.optString(
                                                    "state", "")
                                                    .toLowerCase(Locale
                                                            .getDefault()));

                                    try
                                    {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0)
                                            {
                                                resultObject.put("uservoicetext", analysis.optString("search", ""));
                                            }
                                    } catch (Exception e)
                                    {

                                    }

                                    try
                                    {
                                        if (analysis != null)
                                            if (analysis.optString("query", "").trim().length() > 0)
                                            {
                                                resultObject.put("userquerytext", analysis.optString("query", ""));
                                            }
                                    } catch (Exception e)
                                    {

                                    }

                                    resultObject.put("tabtype", searchType);
                                    // Here the enriched first result is passed as the third
                                    // argument; no return is needed because nothing follows in
                                    // this branch.
                                    applyLocationChange(activity, locationObj,
                                            resultObject);

                                } else
                                {
                                    String searchtext = "";
                                    try
                                    {
                                        if (analysis != null)
                                            if (analysis.optString("search", "").trim().length() > 0)
                                            {
                                                searchtext = analysis.optString("search", "");
                                            }
                                    } catch (Exception e)
                                    {

                                    }

                                    if (frmMap)
                                    {
                                        HomepageUtils.handleMapVoiceResult(activity, resultArray, searchtext);
                                    } else
                                    {
                                        // Same marketplace rule as above: more than one result and
                                        // a matching module type, compared ignoring case.
                                        if (resultArray.length() > 1 && MarketPlaceAutoSuggest.Companion.getModuleType().equalsIgnoreCase(moduleType))
                                        {
                                            HomepageUtils.openMarketplaceSuggest(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType);
                                        } else {
                                            // null check
                                            JSONObject obj = resultArray.optJSONObject(0);
                                            if (obj != null) {
                                                // Only a "voice" of exactly "0" is handled directly;
                                                // any other value, or a missing key, opens the tab
                                                // with the whole array.
                                                if (obj.optString("voice").equals("0")) {
                                                    obj.put("tabtype", searchType);
                                                    obj.put("moduletype", moduleType);
                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("search", "").trim().length() > 0) {
                                                                obj.put("uservoicetext", analysis.optString("search", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }

                                                    try {
                                                        if (analysis != null)
                                                            if (analysis.optString("query", "").trim().length() > 0) {
                                                                obj.put("userquerytext", analysis.optString("query", ""));
                                                            }
                                                    } catch (Exception e) {

                                                    }
                                                    // The tagged first result, the whole array and the
                                                    // original extras go together to the class's own
                                                    // handleVoiceSearch.
                                                    handleVoiceSearch(activity,obj,resultArray,extras,searchtext,searchcity,searcharea,searchstate);
                                                } else
                                                    HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                            } else
                                                HomepageUtils.openTabWithUserQuery(activity, resultArray, searchtext, searchcity, searcharea, searchstate, searchType, moduleType);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e)
                        {
                            // Any failure in the default array path only prints a stack trace.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches customer-care contacts from the server and hands each one that has at least one
     * number to syncContactToPhone. The method returns at once: the work happens in the enqueued
     * callback after it has returned, and ctx is held by that callback until then.
     */
    public void fetchCustomerCareContacts(final Context ctx) {
        try {
            // Runs only when the app has owner info and the "customer_care_sync_count_allow"
            // preference is true. That preference defaults to false, so a missing value means no
            // request is made.
            if (VectorApp.getInstance().hasOwnerInfo() && PrefUtil.getBooleanDefault(ctx, "customer_care_sync_count_allow", Boolean.FALSE)) {
                // Insertion-ordered parameter map holding only the common request parameters;
                // nothing call-specific is added.
                LinkedHashMap<String, String> parmas = new LinkedHashMap<>();
                HomepageUtils.addCommonParams(parmas);
                // enqueue makes the call asynchronous; the callback below runs when the response
                // or the failure arrives.
                HomepageUtils.createMarchApi().getCustomerCareContacts(parmas).enqueue(new ApiCallback<JSONObject>() {

                    @Override
                    public void onResponse(ApiCall<JSONObject> ApiCall, ApiResponse<JSONObject> response) {
                        // Any exception while reading the body, including a null body, is printed
                        // and ends the loop; contacts already synced stay synced.
                        if (response != null) {
                            try {
                                // Expects a "results" array; a missing or empty one means there is
                                // nothing to sync.
                                JSONArray contactsArray = response.body().optJSONArray("results");
                                if (contactsArray != null && contactsArray.length() > 0) {
                                    for (int i = 0; i < contactsArray.length(); i++) {
                                        JSONObject oneContact = contactsArray.optJSONObject(i);
                                        // Entries that are not objects, or whose "number" array is
                                        // missing or empty, are skipped. For [{"number": []},
                                        // {"number": ["123"]}], only the second entry is synced.
                                        if (oneContact != null && oneContact.optJSONArray("number") != null && oneContact.optJSONArray("number").length() > 0) {
                                            syncContactToPhone(oneContact, ctx);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Network failures are ignored: nothing is logged or retried here.
                    @Override
                    public void onFailure(ApiCall<JSONObject> ApiCall, Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Brings the user back to the home screen. A non-home screen brings HomeActivity to the front
     * or relaunches it. On HomeActivity itself, an A-to-Z fragment is closed with a back press,
     * and otherwise the home state is reset.
     */
    public void returnToHome(Activity activity) {

        try {
            // Only screens other than HomeActivity log the footer click and navigate.
            if (!(activity instanceof HomeActivity)) {
                try {
                    // Logging has its own try, so a failed log cannot stop the navigation.
                    AnalyticsTracker.getInstance().logClickEvent("hmpge", "footer_home");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (!HomepageUtils.isHomeActivityRunning(activity)) { // its not running relaunch it
                    HomepageUtils.relaunchHomeActivity(activity);
                } else {

                    // Targets the existing HomeActivity, with "removefragment" set to true in the
                    // Intent. FLAG_ACTIVITY_CLEAR_TOP removes the activities stacked above it, so
                    // back navigation does not return to the calling screen.
                    Intent intent =
                            new Intent(activity,HomeActivity.class);
                    intent.putExtra("removefragment", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    activity.startActivity(intent);
                    // Called right after startActivity so the custom open and close animations
                    // replace the default transition.
                    activity.overridePendingTransition(
                            R.anim.anim_open_stay, R.anim.anim_close_slide);
                }
            } else {
                // Already on HomeActivity: the fragment shown in container_home decides the
                // action.
                HomeActivity hA = (HomeActivity) activity;
                // An AtoZFragment on top is dismissed through the normal back handling, and the
                // method returns without resetting home.
                if (hA.getSupportFragmentManager().findFragmentById(R.id.container_home) instanceof AtoZFragment) {
                    activity.onBackPressed();
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception in the navigation above ends the method before the reset.
            return;
        }

        // Only a HomeActivity caller reaches resetToHome(true). For any other activity the cast
        // throws ClassCastException, which the empty catch swallows, so non-home callers rely on
        // the Intent above alone.
        try {
            ((HomeActivity) activity).resetToHome(true);
        } catch (Exception e) {
        }

    }
}

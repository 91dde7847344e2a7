/*
 * Routes taps on home-screen hot keys and related search shortcuts to the right screen. It also
 * turns the server's column-and-row JSON into lists of objects or HotkeyItems. onHotKeyClick and
 * onHotKeyItemClick choose a route from an item's vid: some values go to loadMovieLanding or
 * loadRestaurantLanding, which fetch through the shared Volley queue, and others open shop or
 * deals screens. The remaining items either load a landing page and run parseLandingPage or open
 * their link in a web view or a registration screen. Network callbacks cancel the progress dialog
 * built by the click method before navigating, and two static fields carry state between calls.
 */
package com.velrevan.search.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velrevan.search.MovieFilterPage;
import com.velrevan.search.Prefs;
import com.velrevan.search.R;
import com.velrevan.search.forms.InAppWebView;
import com.velrevan.search.forms.RegisterPage;
import com.velrevan.search.local.LocalList;
import com.velrevan.search.networkclasses.ConnectionDetector;
import com.velrevan.search.newfilterdesign.CabLandingPage;
import com.velrevan.search.newfilterdesign.LandingFilterPageActivity;
import com.velrevan.search.newfilterdesign.UberOlaWidgetActivity;
import com.velrevan.search.restaurant.RestaurantFilter;
import com.velrevan.search.resultpagepackage.ResultPageActivity;
import com.velrevan.search.shopfront.DealnOffers;
import com.velrevan.search.shopfront.InternationalShopFront;
import com.velrevan.search.shopfront.landingpage.OnlineShopActivity;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.utils.CustomProgressDialog;
import com.velrevan.search.utils.SearchTracker;
import com.velrevan.search.utils.WidgetActivityMap;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.norlalix.map.Constants;
import com.velrevan.search.VectorApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.GET;
import retrofit.http.QueryMap;

/**
 * Every method is static and takes the calling Activity, which it uses to start the next screen,
 * apply the fade transition and, on some routes, finish itself; the only shared state is the two
 * static fields below.
 */
public class HotKeysUtil {

    /**
     * Last landing-page response received by either click method's default branch. It is written
     * just before parsing and handed on to LandingFilterPageActivity.cachedResponse, so each new
     * landing request overwrites it.
     */
    static JSONObject landingData;

    /**
     * One-shot marker: openSearch (when isOlaUber is false), openMapSearch and openLocationMap add
     * the is_from_restaurant extra while it is true and reset it to false, so only the first of
     * those screens opened after it is set sees the extra.
     */
    public static boolean fromRestaurant = false;

    /**
     * Deletes the punctuation characters in the class below, collapses whitespace runs to one
     * space and splits on spaces; for example "Tea, coffee  (hot)!" becomes "Tea coffee hot" and
     * then ["Tea", "coffee", "hot"]. A leading space survives the collapse, so " tea" yields an
     * empty first element, while split drops trailing empty strings. Characters outside the class,
     * such as quotes or slashes, stay inside the words, and a null argument throws.
     */
    public static String[] splitWords(String search) {
        // Inside the brackets the leading hyphen is literal and the other symbols lose their regex
        // meaning, so each listed character is simply removed.
        search = search.replaceAll("[-+.^:,)(@#$!&*?<>]", "");
        search = search.replaceAll("\\s+", " ");
        return search.split(" ");
    }

    /**
     * Turns a landing response into a three-element array: index 0 holds the rows as objects with
     * optional marker objects inserted, index 1 a summary of display fields, and index 2 the raw
     * results object, which callers read for banner_path, img and totalnoofresult. When results is
     * missing or is not an object, it instead opens the what_where result page for displayName and
     * returns an empty array. Any JSONException, including a missing summary key, also yields an
     * empty array.
     */
    public static JSONArray parseLandingPage(Activity context, String displayName, String jsonData) {

        // Converts the "columns"/"data" rows of the response into a list of JSON objects.
        JSONArray keysDisplayArray = new JSONArray();
        // jsonArr collects the row list; pos is its next free index, so markers and rows keep
        // their order.
        JSONArray jsonArr = new JSONArray();
        try {
            JSONArray match = new JSONArray();
            JSONObject jsonObject = new JSONObject(jsonData);
            LocalList.log(" landing page json object : " + jsonObject);

            // The instanceof test sends both a missing results key and a results value of another
            // type, such as an array, to the else branch.
            if (jsonObject.has("results") && jsonObject.get("results") instanceof JSONObject) {

                JSONObject resultInstance = jsonObject.getJSONObject("results");

                LocalList.log("result = " + resultInstance);
                JSONArray commonKeyArray = resultInstance.getJSONArray("columns");
                JSONArray quickfilter = resultInstance.getJSONArray("data");

                // pos counts everything written to jsonArr, markers included, so it runs ahead of
                // i once a marker has been added.
                int pos = 0;

                // optInt gives 0 when mydoc is absent or not numeric, so only an explicit 1 places
                // the marker object at index 0.
                int mydoc = resultInstance.optInt("mydoc");

                if (mydoc == 1) {
                    JSONObject jsonObjects = new JSONObject();
                    jsonObjects.put("is_doctor_flag_available", true);
                    jsonArr.put(pos, jsonObjects);
                    pos++;
                }

                // These three flags decide whether a single section header is inserted, based on
                // the pop_cat_flg column. header_added limits it to one header, poptrue says the
                // current row should be preceded by it, and first_res switches the rule off when
                // row 0 has flag 0.
                boolean header_added = false;

                boolean poptrue = false;
                boolean first_res = true;

                // Each data row is an array aligned with columns and is copied into an object
                // keyed by column name. Trace with flags 1, 1, 0: rows 0 and 1 set poptrue false,
                // and row 2 finds first_res still true and sets poptrue, so the header goes just
                // before row 2. With row 0 flagged 0, first_res becomes false and no header is
                // ever added; a later flag of 1 resets poptrue, but header_added already blocks a
                // second header.
                for (int i = 0; i < quickfilter.length(); i++) {
                    JSONObject jsonObjectRes = new JSONObject();
                    JSONArray arr = quickfilter.getJSONArray(i);
                    for (int j = 0; j < commonKeyArray.length(); j++) {

                        // The flag is checked during the column copy, so poptrue is settled before
                        // the header test that follows this loop for the same row.
                        if (commonKeyArray.optString(j).equalsIgnoreCase("pop_cat_flg")) {

                            String pop_flag = arr.optString(j);
                            if (pop_flag.equalsIgnoreCase("1")) {
                                poptrue = false;

                            } else if (i == 0 && pop_flag.equalsIgnoreCase("0")) {
                                first_res = false;
                            } else if (first_res) {
                                // While first_res holds, any value other than 1 turns poptrue on,
                                // not only 0; row 0 with an empty or other value therefore gets
                                // the header above it.
                                poptrue = true;
                            }
                        }

                        // arr.get throws JSONException when a row is shorter than columns, which
                        // abandons the whole parse and returns the empty array.
                        jsonObjectRes.put(commonKeyArray.getString(j), arr.get(j));
                    }

                    // The header goes before the current row and carries the results-level vmsg,
                    // so the list shows it once, above the first row that set poptrue.
                    if (poptrue && !header_added) {
                        header_added = true;
                        JSONObject sectionHeader = new JSONObject();
                        sectionHeader.put("is_section_header", true);
                        sectionHeader.put("vmsg", resultInstance.optString("vmsg"));
                        jsonArr.put(pos, sectionHeader);
                        pos++;
                    }

                    jsonArr.put(pos, jsonObjectRes);
                    pos++;
                }
                // Unlike opt, get throws when any of these six keys is missing, which sends
                // control to the catch and returns the empty array even though the rows were
                // parsed.
                JSONObject keysDisplay = new JSONObject();
                keysDisplay.put("vid", resultInstance.get("vid"));
                keysDisplay.put("vn", resultInstance.get("vn"));
                keysDisplay.put("icon_path", resultInstance.get("icon_path"));
                keysDisplay.put("banner_path", resultInstance.get("banner_path"));
                keysDisplay.put("img", resultInstance.get("img"));
                keysDisplay.put("vmsg", resultInstance.get("vmsg"));

                // Both click methods depend on these fixed positions: they read index 0 for the
                // first row and index 2 for the banner and count fields.
                match.put(0, jsonArr);
                match.put(1, keysDisplay);
                match.put(2, resultInstance);

                return match;
            } else {

                // Fallback when there is no results object: displayName is searched as plain
                // what_where text. Navigation happens here inside the parser, and the empty array
                // returned afterwards makes the callers' read of index 2 throw, so they do not
                // start a second screen.
                Intent resultPage = new Intent(context, ResultPageActivity.class);
                resultPage.putExtra("docId", "");
                resultPage.putExtra("search", displayName);
                resultPage.putExtra("case", "what_where");
                resultPage.putExtra("stype", "what_where");
                context.startActivity(resultPage);
                context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after the fallback branch or any JSONException; keysDisplayArray is never
        // filled, so this return is always an empty array.
        return keysDisplayArray;
    }

    /**
     * Builds HotkeyItems from results.columns and the row arrays under results.data.sort, copying
     * each row into an object keyed by column before reading the named fields. A null argument
     * gives an empty list. Any other failure, such as a missing results, columns, data or sort
     * value leaving a null that throws, is swallowed by the Throwable catch, and the items added
     * so far are returned. With voice true the title is read from column "1" and the gradient from
     * column "0", plus icon; otherwise title, textColor and gradient come from named columns.
     */
    public static ArrayList<HotkeyItems> parseHotKeyItems(JSONObject jsonObject, boolean voice) {
        ArrayList<HotkeyItems> hotkeyItemsArrayList = new ArrayList<>();
        try {
            if (jsonObject != null) {
                JSONObject resultInstance = jsonObject.optJSONObject("results");

                Log.e("Sameer", "resultInstance=" + resultInstance);
                JSONArray commonKeyArray = resultInstance.optJSONArray("columns");
                Log.e("Sameer", "commonKeyArray=" + commonKeyArray);
                // Unlike parseLandingPage, data here is an object whose sort array holds the rows,
                // while columns still names each position.
                JSONObject valueInstance = resultInstance.optJSONObject("data");
                Log.e("Sameer", "valueInstance=" + valueInstance);
                JSONArray valueArray = valueInstance.optJSONArray("sort");
                Log.e("Sameer", "valueArray=" + valueArray);

                for (int i = 0; i < valueArray.length(); i++) {
                    HotkeyItems hotkeyItems = new HotkeyItems();
                    JSONObject jsonObjectRes = new JSONObject();
                    // arr is null when a sort entry is not an array; the exception that follows
                    // ends the loop and keeps only the items already added.
                    JSONArray arr = valueArray.optJSONArray(i);

                    for (int j = 0; j < commonKeyArray.length(); j++) {
                        jsonObjectRes.put(commonKeyArray.getString(j), arr.get(j));
                    }

                    // optString returns an empty string for an absent column, so a missing field
                    // never throws and just leaves that field empty.
                    hotkeyItems.vid = jsonObjectRes.optString("vid");
                    hotkeyItems.vn = jsonObjectRes.optString("vn");
                    hotkeyItems.vdn = jsonObjectRes.optString("vdn");
                    hotkeyItems.img = jsonObjectRes.optString("img");
                    hotkeyItems.pos = jsonObjectRes.optString("pos");
                    hotkeyItems.atype = jsonObjectRes.optString("atype");
                    hotkeyItems.link = jsonObjectRes.optString("link");


                    if(voice){
                        hotkeyItems.title = jsonObjectRes.optString("1");
                    }else{
                        hotkeyItems.title = jsonObjectRes.optString("title");
                    }

                    hotkeyItems.tag = jsonObjectRes.optString("tag");


                    // Voice mode sets icon but not textColor, and the other mode does the reverse;
                    // the gradient block below covers both modes.
                    if(voice){
                        hotkeyItems.gradient = jsonObjectRes.optString("0");
                        hotkeyItems.icon = jsonObjectRes.optString("icon");
                    }else{
                        hotkeyItems.textColor = jsonObjectRes.optString("textColor");
                    }


                    if(voice){
                        hotkeyItems.gradient = jsonObjectRes.optString("0");
                    }else{
                        hotkeyItems.gradient = jsonObjectRes.optString("gradient");
                    }


                    hotkeyItemsArrayList.add(hotkeyItems);
                }
            }
            Log.e("Sameer", "getAtoZData=" + hotkeyItemsArrayList);
        } catch (Throwable e) {
            // The message is read and dropped, so callers cannot tell a parse failure from a
            // genuinely short list.
            e.getMessage();
        }

        return hotkeyItemsArrayList;
    }

    /**
     * With isOlaUber false, starts AutoSuggest prefilled with displayName and consumes
     * fromRestaurant. With isOlaUber true, starts the widget activity imported for that case,
     * passes no search text and leaves fromRestaurant set. In both branches isWidget adds
     * VOICE_WIDGET as a boolean.
     */
    public static void openSearch(Activity context, boolean isWidget, String displayName, boolean isOlaUber) {
        Intent intent;
        if (!isOlaUber) {
            intent = new Intent(context, AutoSuggest.class);
            // Reading and resetting the flag together makes it apply to this one launch only.
            if (HotKeysUtil.fromRestaurant) {
                HotKeysUtil.fromRestaurant = false;
                intent.putExtra("is_from_restaurant", true);
            }
            if (isWidget) {
                intent.putExtra("VOICE_WIDGET", true);
            }
            intent.putExtra("searchtext", displayName);

        } else {
            intent = new Intent(context, UberOlaWidgetActivity.class);
            if (isWidget) {
                intent.putExtra("VOICE_WIDGET", true);
            }
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Same AutoSuggest launch as openSearch, but marked as coming from the map and carrying the
     * city and map area; the calling activity is not finished.
     */
    public static void openMapSearch(Activity context, String displayName, String CITY, String mapArea) {

        Intent mapPage = new Intent(context, AutoSuggest.class);
        mapPage.putExtra("is_from_map", true);
        mapPage.putExtra("citymap", CITY);
        mapPage.putExtra("mapArea", mapArea);
        if (HotKeysUtil.fromRestaurant) {
            HotKeysUtil.fromRestaurant = false;
            mapPage.putExtra("is_from_restaurant", true);
        }
        mapPage.putExtra("searchtext", displayName);
        context.startActivity(mapPage);
        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Opens WidgetActivityMap with the chosen coordinates, the caller's flags, and company details
     * copied from the calling activity's own intent, then finishes the caller so the map takes its
     * place on the back stack. Coordinates go in as strings under the keys shown, and the receiver
     * has to read them under those same names.
     */
    public static void openLocationMap(Activity context, boolean VOICE_WIDGET, String search, boolean ChangeToLocation, boolean setCurrentLocation, String CurrentLocationName, boolean fromOLAREGISTER, boolean FROM, String city, boolean frmolauber, int uberolafragmentstate, boolean frmhomepage) {

        Intent mapPage = new Intent(context, WidgetActivityMap.class);

        if (HotKeysUtil.fromRestaurant) {
            HotKeysUtil.fromRestaurant = false;
            mapPage.putExtra("is_from_restaurant", true);
        }
        if (VOICE_WIDGET) {
            // VOICE_WIDGET is the string "1" here, whereas openSearch puts a boolean under the
            // same key.
            mapPage.putExtra("VOICE_WIDGET", "1");
        }
        // Constants is shared static state; only a mapLaunchMode of 4 adds the is_come_from_home
        // marker.
        if (Constants.mapLaunchMode == 4) {
            mapPage.putExtra("is_come_from_home", true);
        }

        // If either search coordinate is 0.0, both values come from the current location, so the two extras never mix
        // sources.
        if (Constants.searchLocationLat != 0.0 && Constants.searchLocationLong != 0.0) {

            mapPage.putExtra("Latitide", String.valueOf(Constants.searchLocationLat));
            mapPage.putExtra("Longitude", String.valueOf(Constants.searchLocationLong));

        } else {

            mapPage.putExtra("Latitide", String.valueOf(Constants.currentLocationLat));
            mapPage.putExtra("Longitude", String.valueOf(Constants.currentLocationLong));
        }
        mapPage.putExtra("searchtext", search);
        mapPage.putExtra("change_from_From", FROM);
        mapPage.putExtra("setCurrentLocation", setCurrentLocation);
        mapPage.putExtra("CurrentLocationName", CurrentLocationName);
        mapPage.putExtra("jdloc", ChangeToLocation);
        // The current location is always sent under its own keys, so the map has it even when the
        // search coordinates above were chosen.
        mapPage.putExtra("currentLatitide", String.valueOf(Constants.currentLocationLat));
        mapPage.putExtra("currentLongitude", String.valueOf(Constants.currentLocationLong));
        mapPage.putExtra("SetfromLoc", "SetfromLoc");
        mapPage.putExtra("ToLocationSet", fromOLAREGISTER);
        // getStringExtra returns null for an absent extra, and that null is stored as is, so the
        // map sees the same absence the caller had.
        mapPage.putExtra("companyname", context.getIntent().getStringExtra("companyname"));
        mapPage.putExtra("companystar", context.getIntent().getStringExtra("companystar"));
        mapPage.putExtra("companyrat", context.getIntent().getStringExtra("companyrat"));
        mapPage.putExtra("companyverified", context.getIntent().getStringExtra("companyverified"));
        mapPage.putExtra("companyaddress", context.getIntent().getStringExtra("companyaddress"));
        mapPage.putExtra("docId", context.getIntent().getStringExtra("docId"));
        mapPage.putExtra("city", city);
        mapPage.putExtra("companyimage", context.getIntent().getStringExtra("companyimage"));
        mapPage.putExtra("companyimage", context.getIntent().getStringExtra("companyimage"));
        mapPage.putExtra("companylat", context.getIntent().getStringExtra("companylat"));
        mapPage.putExtra("companylong", context.getIntent().getStringExtra("companylong"));
        mapPage.putExtra("currentlat", context.getIntent().getStringExtra("currentlat"));
        mapPage.putExtra("currentlong", context.getIntent().getStringExtra("currentlong"));
        mapPage.putExtra("contact", context.getIntent().getStringExtra("contact"));
        // frmolauber is stored twice, under frmolauber and under frm.
        mapPage.putExtra("frmolauber", frmolauber);
        mapPage.putExtra("uberolafragmentstate", uberolafragmentstate);
        mapPage.putExtra("frm", frmolauber);
        mapPage.putExtra("frmhomepage", frmhomepage);
        System.out.println("vikram here olauber hotkey" + frmolauber);
        context.startActivity(mapPage);
        // Finishing after startActivity removes the caller from the back stack, so Back from the
        // map does not return to it.
        context.finish();
    }

    /**
     * Hands the launch to AppHelper.openAutoSuggest with mode 1, passing the widget flag through,
     * then applies the fade transition.
     */
    public static void openShopOnlineSearch(Activity context, boolean isFromWidget) {
        AppHelper.openAutoSuggest(context, isFromWidget, 1);
        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Requests the first landing page for vid from filternew.php, converts it with parseBannerJson
     * and opens RestaurantFilter with the converted array as a string extra. If a dialog is given,
     * it is cancelled on success, on a parse failure and on a network error alike. The caller is
     * finished only after a successful launch and only when shouldFinishCurrentActivity is true.
     */
    private static void loadRestaurantLanding(final Activity context, final String vid, final Dialog dialog, final boolean shouldFinishCurrentActivity) {
        // 40000 ms first timeout, one retry and a backoff multiplier of 1.0, so the retry waits up
        // to 40000 + 40000 × 1.0 = 80000 ms; a dead connection can keep the dialog up for about
        // two minutes in total.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(40000, 1, 1.0F);
        final RequestQueue queue = VectorApp.getInstance().getRequestQueue();
        // The city is URI-encoded, while vid and the high-res setting are inserted as stored; the
        // request asks for page 1 with at most 21 rows.
        String url_to_hit = LocalList.baseUrl + "filternew.php?vid=" + vid + "&search=&level=" + (1) + "&city=" + Uri.encode(Prefs.getString(context, Prefs.KEY_CITY)) + "&max=" + 21 + "&pg_no=" + (1)
                + "&highres=" + Prefs.getValue(context, Prefs.KEY_HIGH_RES) + LocalList.commonParams;
        LocalList.log("RESTAURANT_LANDING_PAGE_URL : " + url_to_hit);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url_to_hit,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.d("Sameer", "jsonObject=" + jsonObject);
                        try {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            // parseBannerJson catches only JSONException, so a response without
                            // results raises NullPointerException here, and the catch below
                            // handles it by cancelling the dialog.
                            JSONArray jsonArray= parseBannerJson(jsonObject.toString());

                            Intent intent = new Intent(context, RestaurantFilter.class);
                            intent.putExtra("frmhotkey", true);
                            intent.putExtra("vid", vid);
                            // The converted array travels in its string form, so the receiving
                            // screen has to parse it again.
                            intent.putExtra("restaurant_landing_data", jsonArray.toString());
                            context.startActivity(intent);
                            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                            if (shouldFinishCurrentActivity) {
                                context.finish();
                            }

                        } catch (Exception e) {
                            Log.d("HotKeysUtil", "Exception Occured");
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                // A network error, after the single retry, only closes the dialog; nothing is
                // shown to the user.
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        jsonRequest.setRetryPolicy(policy);

        try {
            // Clears the whole cache of the shared application queue, not just this URL's entry,
            // so the request below is fetched fresh and other cached responses are dropped as
            // well. A failure here is logged, and the request is still queued.
            queue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        queue.add(jsonRequest);
    }


    /**
     * Fetches the first filter page for vid and search and picks a screen from
     * totalNumberofResults. "0" opens the what_where page, and "1" opens the single category from
     * results[0] when results is a non-empty array. Any other value, including a missing key that
     * optString turns into an empty string, opens MovieFilterPage with the whole response. Each of
     * these navigation paths finishes the caller when shouldFinishCurrentActivity is true.
     */
    private static void loadMovieLanding(final Activity context, final String vid, final String search, final Dialog dialog, final boolean shouldFinishCurrentActivity, final String year) {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(40000, 1, 1.0F);
        final RequestQueue queue = VectorApp.getInstance().getRequestQueue();
        // search and city are URI-encoded, while the stored device id and mobile preferences,
        // which default to empty, are inserted as stored; the rating limit, filter, page size and
        // logic version are fixed for this landing call.
        String url_to_hit = LocalList.baseUrl + "filter.php?vid=" + vid + "&search=" + Uri.encode(search) +
                "&level=" + (1) + "&city=" + Uri.encode(Prefs.getString(context, Prefs.KEY_CITY)) + "&udid="
                + Prefs.getStringOrDefault(context, "Udid", "") + "&mobile="
                + Prefs.getStringOrDefault(context, "UserMobile", "") +
                "&fratinglimit=5&filter=cur&pg_no=1&max=20&newlogic=6" + LocalList.commonParams;
        LocalList.log("MOVIE_LANDING_PAGE_URL : " + url_to_hit);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(url_to_hit,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            if (jsonObject != null) {
                                String totalNumberofResults = jsonObject.optString("totalNumberofResults");
                                // The count is compared as a string, so a value such as "00" or "
                                // 1" falls through to the filter-page branch.
                                if (totalNumberofResults != null && totalNumberofResults.equals("0")) {
                                    openWhatWhereResults(search, context, shouldFinishCurrentActivity);
                                } else if (totalNumberofResults != null && totalNumberofResults.equals("1")) {
                                    try {
                                        // Any exception while reading the single result falls back
                                        // to the what_where page, so a malformed single result
                                        // still leads somewhere.
                                        if (jsonObject.has("results") && jsonObject.get("results") instanceof JSONArray && jsonObject.optJSONArray("results").length() > 0) {
                                            Intent resultPage = new Intent(context, ResultPageActivity.class);
                                            // catId goes in as an int extra here, whereas the
                                            // landing paths put n_catid as a string under the same
                                            // docId key.
                                            resultPage.putExtra("docId", jsonObject.optJSONArray("results").optJSONObject(0).optInt("catId"));
                                            resultPage.putExtra("search", jsonObject.optJSONArray("results").optJSONObject(0).optString("Category"));
                                            resultPage.putExtra("case", "spcall");
                                            resultPage.putExtra("stype", "category_list");
                                            context.startActivity(resultPage);
                                            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                            if (shouldFinishCurrentActivity) {
                                                context.finish();
                                            }
                                        } else {
                                            openWhatWhereResults(search, context, shouldFinishCurrentActivity);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        openWhatWhereResults(search, context, shouldFinishCurrentActivity);
                                    }
                                } else {
                                    Intent intent = new Intent(context, MovieFilterPage.class);
                                    String quizurl = jsonObject.optString("quizurl");
                                    // An empty or absent quizurl adds no quiz_link extra.
                                    if (quizurl != null && !quizurl.isEmpty()) {
                                        intent.putExtra("quiz_link", quizurl);
                                    }
                                    intent.putExtra("moviepage", true);
                                    intent.putExtra("vid", vid);
                                    // year is stored using the search text itself as the key, and
                                    // only when it has non-blank content.
                                    if (year != null && !year.trim().isEmpty()) {
                                        intent.putExtra(search, year);
                                    }
                                    intent.putExtra("search", search);
                                    intent.putExtra("level", 1);
                                    intent.putExtra("nid", "");
                                    intent.putExtra("city", Prefs.getString(context, Prefs.KEY_CITY));
                                    intent.putExtra("filterJson", jsonObject.toString());
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                    if (shouldFinishCurrentActivity) {
                                        context.finish();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        });
        jsonRequest.setRetryPolicy(policy);

        try {
            queue.getCache().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        queue.add(jsonRequest);
    }

    /**
     * Handles a tap on the item at position. When offline it only shows a message; otherwise it
     * logs a tracker call for the vid and routes by vid. This variant never finishes the calling
     * activity and passes no movie name or year, and it alone handles vid 261 by opening
     * CabLandingPage. Other vids either load a landing page through Retrofit when their link is
     * blank or open the link.
     */
    public static void onHotKeyClick(int position , List<HotkeyItems> hotkeyItems, Activity context) {

        // The dialog is built before the connectivity check; only the branches that wait on a
        // network response show it, and the other branches never do.
        Dialog dialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait.. ");
        ConnectionDetector.getInstance();
        if (ConnectionDetector.isConnected()) {
            StringBuilder link = new StringBuilder();
            // position must be a valid index into hotkeyItems, because get throws otherwise.
            String vid = hotkeyItems.get(position).vid;
            link.append(hotkeyItems.get(position).link);
            String vn = hotkeyItems.get(position).vn;
            String kd = hotkeyItems.get(position).atype;
            String img= hotkeyItems.get(position).img;

            LocalList.log("associationType=" + kd);

            try {
                // The tracker runs for every connected tap, before routing, with the city
                // preference and the fixed "1"; if it fails to start, the error is logged and
                // navigation goes on.
                new SearchTracker.HotKeyTracker().execute(vid, Prefs.getString(context, Prefs.KEY_CITY), "1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            LocalList.log("HotKeyUtil on Click vid : " + vid);
            // vid must be non-null, since switching on a null String throws NullPointerException.
            switch (vid) {
                // Each loader is shared by two vids: 97 and 106 go to loadMovieLanding with vn as
                // the search, and 89 and 105 go to loadRestaurantLanding.
                case "97":

                    dialog.show();
                    loadMovieLanding(context, vid, vn, dialog, false, null);
                    break;

                case "106":

                    dialog.show();
                    loadMovieLanding(context, vid, vn, dialog, false, null);

                    break;
                case "89":

                    dialog.show();
                    loadRestaurantLanding(context, vid, dialog, false);
                    break;

                case "105":

                    dialog.show();
                    loadRestaurantLanding(context, vid, dialog, false);

                    break;
                case "250":

                    // Opens the shop screen chosen by isdCode without a network call, so the
                    // dialog is never shown.
                    openShopFront(context, false);
                    break;
                case "251":

                    // openDealsAndOffers makes its own tracker call for this vid, so a tap here
                    // logs two tracker calls.
                    openDealsAndOffers(context, vid, false);
                    break;

                case "261": {
                    Intent intent = new Intent(context, CabLandingPage.class);
                    intent.putExtra("hot_key_name", "Cabs");
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                    break;
                }
                default:

                    // A blank link, or the text "null", means the landing data is fetched; any
                    // other link is opened directly.
                    if (link.toString().trim().isEmpty() || link.toString().equalsIgnoreCase("null")) {

                        String hotKeyName = vn;

                        String city = Prefs.getString(context, Prefs.KEY_CITY);
                        dialog.show();

                        // Insertion order fixes the order of the query string. search and city are
                        // URI-encoded here because the API declares encodeValues = false, which
                        // passes map values through unchanged; hotKeyName itself stays unencoded
                        // for the extras below.
                        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
                        linkedHashMap.put("vid", vid);
                        linkedHashMap.put("search", Uri.encode(hotKeyName));
                        linkedHashMap.put("level", "1");
                        linkedHashMap.put("city", Uri.encode(city));
                        linkedHashMap.put("max", "20");
                        linkedHashMap.put("pg_no", "1");
                        linkedHashMap.put("wap", "1");
                        linkedHashMap.put("source", "2");
                        linkedHashMap.put("native", "1");
                        linkedHashMap.put("version", LocalList.appVersion);

                        // A new RestAdapter is built on every tap, and the asynchronous interface
                        // form delivers success or failure to this callback.
                        new RestAdapter.Builder().setEndpoint(LocalList.baseUrl).build().create(LandingPageAPI.class).getParamaters(linkedHashMap, new Callback<retrofit.client.Response>() {
                            @Override
                            public void success(retrofit.client.Response response, retrofit.client.Response response2) {
                                try {
                                    LocalList.log("HotKeyUtils responseURL : " + response.getUrl());
                                    BufferedReader reader;
                                    StringBuilder sb;
                                    InputStream input = response.getBody().in();
                                    reader = new BufferedReader(new InputStreamReader(input));
                                    sb = new StringBuilder();
                                    // Lines are joined without separators; JSON does not need the
                                    // dropped line breaks, so parsing is unaffected.
                                    String line = reader.readLine();
                                    while (line != null) {
                                        sb.append(line);
                                        line = reader.readLine();
                                    }
                                    String temp = sb.toString();
                                    // A body that is not valid JSON throws here, and the outer
                                    // catch cancels the dialog.
                                    JSONObject resultStr = new JSONObject(temp);

                                    try {
                                        if (dialog != null) {
                                            dialog.cancel();
                                        }

                                        // The static field keeps this response so it can be handed
                                        // to the landing screen.
                                        landingData = resultStr;
                                        // If the response has no results object, parseLandingPage
                                        // opens the what_where page itself and returns an empty
                                        // array; getJSONObject(2) then throws, and the inner catch
                                        // only cancels the dialog.
                                        JSONArray landingJson = parseLandingPage(context, hotKeyName, landingData.toString());
                                        // Index 2 is the raw results object, which holds
                                        // banner_path, img and totalnoofresult.
                                        JSONObject bannerJson = landingJson.getJSONObject(2);
                                        String bannerImgPath = null;
                                        // A banner URL is built only when both parts have
                                        // non-blank text, by plain concatenation; for example, a
                                        // banner_path ending in a slash and an img of "x.jpg" give
                                        // that path followed by "x.jpg".
                                        if (!bannerJson.optString("banner_path").isEmpty() && bannerJson.optString("banner_path") != null && bannerJson.optString("banner_path").trim().length() > 0 &&
                                                !bannerJson.optString("img").isEmpty() && bannerJson.optString("img") != null && bannerJson.optString("img").trim().length() > 0) {
                                            bannerImgPath = bannerJson.optString("banner_path") + bannerJson.optString("img");
                                        }
                                        // optInt gives 0 when the count is absent, so only an
                                        // explicit 1 skips the landing screen and opens the first
                                        // row's category directly.
                                        if (bannerJson.optInt("totalnoofresult") == 1) {
                                            JSONObject jsonObject = landingJson.optJSONArray(0).optJSONObject(0);
                                            String n_catId = jsonObject.optString("n_catid");
                                            String catdName = jsonObject.optString("catdname");
                                            Intent resultPage = new Intent(context, ResultPageActivity.class);
                                            resultPage.putExtra("docId", n_catId);
                                            resultPage.putExtra("search", catdName);
                                            resultPage.putExtra("case", "spcall");
                                            resultPage.putExtra("stype", "category_list");
                                            context.startActivity(resultPage);
                                            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                                        } else {
                                            int resId = 0;
                                            try {
                                                // Maps the item's image name to a bundled drawable:
                                                // the .jpg ending is removed, and a leading h_
                                                // becomes b_, also after a us/, uae/ or uk/ folder,
                                                // which is dropped. For example, "uk/h_spa.jpg"
                                                // becomes "uk/h_spa" and then "b_spa", and
                                                // "h_spa.jpg" becomes "b_spa". getIdentifier returns
                                                // 0 when no such drawable exists, and 0 is also sent
                                                // when img is blank.
                                                if (img != null && !img.isEmpty() && img.length() > 0) {
                                                    String img_name = img.replaceAll(".jpg", "");
                                                    if (img_name != null && img_name.startsWith("us/")) {
                                                        img_name = img_name.replace("us/h_", "b_");
                                                    } else if (img_name != null && img_name.startsWith("uae/")) {
                                                        img_name = img_name.replace("uae/h_", "b_");
                                                    } else if (img_name != null && img_name.startsWith("uk/")) {
                                                        img_name = img_name.replace("uk/h_", "b_");
                                                    } else if (img_name != null && img_name.startsWith("h_")) {
                                                        // The startsWith test guarantees the first h_ is the
                                                        // leading one, so replaceFirst leaves any later h_
                                                        // in the name untouched.
                                                        img_name = img_name.replaceFirst("h_", "b_");
                                                    }
                                                    resId = context.getResources().getIdentifier(img_name, "drawable", context.getPackageName());
                                                }
                                            } catch (Exception e) {
                                                try {
                                                    e.printStackTrace();
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                }
                                            }
                                            Intent intent = new Intent(context, LandingFilterPageActivity.class);
                                            // The landing screen gets the response through this
                                            // static field, so it must be set before
                                            // startActivity, and the next landing tap overwrites
                                            // it.
                                            LandingFilterPageActivity.cachedResponse = landingData;
                                            intent.putExtra("is_from_home_page", true);
                                            intent.putExtra("vid", vid);
                                            intent.putExtra("image_name", resId);
                                            // image_name_from_api is added only when a banner URL
                                            // was built; image_name is always sent, possibly as 0.
                                            if (bannerImgPath != null && !bannerImgPath.isEmpty() && bannerImgPath.length() > 0) {
                                                intent.putExtra("image_name_from_api", bannerImgPath);
                                            }
                                            intent.putExtra("hot_key_name", hotKeyName);
                                            context.startActivity(intent);
                                            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                        }

                                    } catch (Exception e) {
                                        if (dialog != null) {
                                            dialog.cancel();
                                        }
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    // Failures while reading or parsing the body end up here and
                                    // only close the dialog; nothing is shown to the user.
                                    e.printStackTrace();
                                    if (dialog != null) {
                                        dialog.cancel();
                                    }
                                }
                            }

                            @Override
                            public void failure(RetrofitError retrofitError) {
                                LocalList.log(" HotkeyUtils :" + retrofitError.toString());
                                if (dialog != null) {
                                    dialog.cancel();
                                }

                            }
                        });


                    } else {
                        // When isdCode is 0091, opening the link needs a stored, non-empty mobile
                        // number; with any other code the link opens without one.
                        LocalList.log("link=" + link.toString());
                        if ((Prefs.hasKey(context, "UserMobile") && Prefs.getString(context, "UserMobile").length() > 0) ||
                                !LocalList.isdCode.equalsIgnoreCase("0091")) {
                            Intent verticalPage = new Intent(context,
                                    InAppWebView.class);
                            if (LocalList.isdCode.equalsIgnoreCase("0091")) {
                                // For 0091, the mobile number and the encoded name are appended
                                // after "&" or "?", depending on whether the link already has a
                                // query. For example, "page?a=1" becomes
                                // "page?a=1&mobile=…&name=…" and "page" becomes
                                // "page?mobile=…&name=…".
                                if (link.toString().contains("?"))
                                    link.append("&mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")));
                                else
                                    link.append("?mobile=").append(Prefs.getStringOrDefault(context, "UserMobile", "")).append("&name=").append(Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")));
                            }
                            // The caching flag is looked up per vid; onHotKeyItemClick sends no
                            // such extra.
                            verticalPage.putExtra("is_caching_needed", LocalList.isCachingNeeded(vid));
                            verticalPage.putExtra("JD_URI", link.toString());
                            verticalPage.putExtra("JD_URI_TITLE",
                                    vn);
                            context.startActivity(verticalPage);
                            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

                        } else {

                            // Under 0091 without a mobile number, the registration screen opens
                            // instead, carrying the unmodified link, the title and the vid along
                            // with the HotkeyVerify return tag.
                            Intent intent = new Intent(context,
                                    RegisterPage.class);
                            intent.putExtra("returnTo", "HotkeyVerify");
                            intent.putExtra("vertUri", link.toString());
                            intent.putExtra("vertTxt", vn);
                            intent.putExtra("vid", vid);
                            context.startActivity(intent);

                        }
                    }

                    break;

            }


        } else {
            // An offline tap only shows this message: no tracker call is made and the dialog is
            // never shown.
            LocalList.showMessage(context, "Your Internet connection is unstable, Please try again later.");
        }

    }

    /**
     * Same routing as onHotKeyClick for a single item, with three extra inputs. movieName, when
     * non-empty, replaces vn as the search text and the web-view title; year is passed to the
     * movie loader; shouldFinishCurrentActivity lets several routes finish the caller. A null item
     * does nothing, not even the offline message. The landing fetch here uses Volley, the vdn
     * field and the header-city preference, and vid 261 has no case of its own.
     */
    public static void onHotKeyItemClick(HotkeyItems hotkeyItems, final Activity context, final boolean shouldFinishCurrentActivity, String movieName, String year) {

        // Declared final because the Volley callbacks below use it after this method returns.
        final Dialog dialog = CustomProgressDialog.createProgressDialog(context, "Loading Please wait.. ");

        if (hotkeyItems != null) {
            // Captured for the drawable lookup inside the response callback, which runs later.
            final String image=hotkeyItems.img;
            StringBuilder link;

            ConnectionDetector.getInstance();
            if (ConnectionDetector.isConnected()) {
                String vid = hotkeyItems.vid;
                // hotkeyItems.link must not be null here, because the StringBuilder constructor
                // throws NullPointerException for a null String.
                link = new StringBuilder(hotkeyItems.link);
                String vn = hotkeyItems.vn;

                // movieName overrides only vn; the landing fetch below still searches with vdn.
                if (movieName != null && !movieName.isEmpty()) {
                    vn = movieName;

                }

                String kd = hotkeyItems.atype;
                LocalList.log("associationType=" + kd);

                switch (vid) {
                    case "97":

                        dialog.show();
                        loadMovieLanding(context, vid, vn, dialog, shouldFinishCurrentActivity, year);

                        break;

                    case "106":
                        dialog.show();
                        LocalList.log("here");
                        loadMovieLanding(context, vid, vn, dialog, shouldFinishCurrentActivity, year);

                        break;
                    case "89":

                        dialog.show();
                        loadRestaurantLanding(context, vid, dialog, shouldFinishCurrentActivity);

                        break;

                    case "105":
                        dialog.show();
                        loadRestaurantLanding(context, vid, dialog, shouldFinishCurrentActivity);

                        break;

                    case "250":

                        openShopFront(context, shouldFinishCurrentActivity);
                        break;

                    case "251":

                        openDealsAndOffers(context, vid, shouldFinishCurrentActivity);
                        break;

                    default:

                        if (link == null || link.toString().isEmpty() || link.toString().equalsIgnoreCase("null")) {

                            String header;
                            // This path reads the header-city preference and, unlike the two load
                            // methods, queues its request without clearing the cache first.
                            try {
                                header = Prefs.getString(context, Prefs.KEY_HEADER_CITY);

                                RequestQueue queue = VectorApp.getInstance().getRequestQueue();


                                DefaultRetryPolicy policy = new DefaultRetryPolicy(
                                        40000,
                                        1,
                                        1.0F);

                                // search is vdn and city is the header city, both URI-encoded; the
                                // rest of the query is fixed at level 1, wap 1, 21 rows and page
                                // 1.
                                String url_to_hit = LocalList.baseUrl + "filternew.php?" + "vid=" + hotkeyItems.vid
                                        + "&search=" + Uri.encode(hotkeyItems.vdn) + "&level=1&city="
                                        + Uri.encode(header) + "&wap=1" + "&max=21" + "&pg_no=" + 1;
                                LocalList.log("LANDING_PAGE_URL" + " : " + url_to_hit);
                                dialog.show();
                                JsonObjectRequest jsonRequest = new JsonObjectRequest(url_to_hit,
                                        new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject jsonObject) {
                                                try {
                                                    if (dialog != null) {
                                                        dialog.cancel();
                                                    }

                                                    // Same flow as the Retrofit branch of onHotKeyClick:
                                                    // store, parse, then open either the single category
                                                    // or the landing screen. A missing results object
                                                    // again makes parseLandingPage open the what_where
                                                    // page and makes the index read throw into the
                                                    // catch.
                                                    landingData = jsonObject;
                                                    JSONArray landingJson = parseLandingPage(context, hotkeyItems.vdn, landingData.toString());
                                                    JSONObject bannerJson = landingJson.getJSONObject(2);
                                                    String bannerImgPath = null;
                                                    if (!bannerJson.optString("banner_path").isEmpty() && bannerJson.optString("banner_path") != null && bannerJson.optString("banner_path").trim().length() > 0 &&
                                                            !bannerJson.optString("img").isEmpty() && bannerJson.optString("img") != null && bannerJson.optString("img").trim().length() > 0) {
                                                        bannerImgPath = bannerJson.optString("banner_path") + bannerJson.optString("img");
                                                    }
                                                    if (bannerJson.optInt("totalnoofresult") == 1) {
                                                        JSONObject firstCategory = landingJson.optJSONArray(0).optJSONObject(0);
                                                        String n_catId = firstCategory.optString("n_catid");
                                                        String catdName = firstCategory.optString("catdname");
                                                        Intent resultPage = new Intent(context, ResultPageActivity.class);
                                                        resultPage.putExtra("docId", n_catId);
                                                        resultPage.putExtra("search", catdName);
                                                        resultPage.putExtra("case", "spcall");
                                                        resultPage.putExtra("stype", "category_list");
                                                        context.startActivity(resultPage);
                                                        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                    } else {
                                                        int resId = 0;
                                                        try {
                                                            // Same name mapping as in onHotKeyClick; for example
                                                            // "us/h_gym.jpg" ends up as "b_gym".
                                                            if (jsonObject != null && image != null && !image.isEmpty() && image.length() > 0) {
                                                                String img_name = image.replaceAll(".jpg", "");
                                                                if (img_name != null && img_name.startsWith("us/")) {
                                                                    img_name = img_name.replace("us/h_", "b_");
                                                                } else if (img_name != null && img_name.startsWith("uae/")) {
                                                                    img_name = img_name.replace("uae/h_", "b_");
                                                                } else if (img_name != null && img_name.startsWith("uk/")) {
                                                                    img_name = img_name.replace("uk/h_", "b_");
                                                                } else if (img_name != null && img_name.startsWith("h_")) {
                                                                    img_name = img_name.replaceFirst("h_", "b_");
                                                                }
                                                                resId = context.getResources().getIdentifier(img_name, "drawable", context.getPackageName());
                                                            }
                                                        } catch (Exception e) {
                                                            try {
                                                                e.printStackTrace();
                                                            } catch (Exception e2) {
                                                                e2.printStackTrace();
                                                            }
                                                        }
                                                        Intent intent = new Intent(context, LandingFilterPageActivity.class);
                                                        LandingFilterPageActivity.cachedResponse = landingData;
                                                        intent.putExtra("is_from_home_page", true);
                                                        intent.putExtra("vid", hotkeyItems.vid);
                                                        if (bannerImgPath != null && !bannerImgPath.isEmpty() && bannerImgPath.length() > 0) {
                                                            intent.putExtra("image_name_from_api", bannerImgPath);
                                                        }
                                                        intent.putExtra("image_name", resId);
                                                        // The title here is vdn, whereas onHotKeyClick
                                                        // passes vn.
                                                        intent.putExtra("hot_key_name", hotkeyItems.vdn);
                                                        context.startActivity(intent);
                                                        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                                    }
                                                } catch (Exception e) {
                                                    if (dialog != null) {
                                                        dialog.cancel();
                                                    }
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError e) {
                                        if (dialog != null) {
                                            dialog.cancel();
                                        }
                                    }
                                });
                                jsonRequest.setRetryPolicy(policy);
                                queue.add(jsonRequest);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            LocalList.log("link=" + link.toString());
                            if ((Prefs.hasKey(context, "UserMobile") && Prefs.getString(context, "UserMobile").length() > 0) ||
                                    !LocalList.isdCode.equalsIgnoreCase("0091")) {
                                Intent verticalPage = new Intent(context,
                                        InAppWebView.class);
                                // The parameters are appended to a new string, so link itself is
                                // unchanged. For 0091, "page" becomes "page?mobile=…&name=…";
                                // other codes send the link as is.
                                verticalPage.putExtra("JD_URI", LocalList.isdCode.equalsIgnoreCase("0091") ? link + (link.toString().contains("?") ? "&" : "?") + "mobile="
                                        + Prefs.getStringOrDefault(context, "UserMobile", "") + "&name="
                                        + Uri.encode(Prefs.getStringOrDefault(context, "JdName", "")) : link.toString());
                                verticalPage.putExtra("JD_URI_TITLE",
                                        vn);
                                context.startActivity(verticalPage);
                                context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                                // Only the web-view route finishes the caller here; the
                                // registration route below always keeps it.
                                if (shouldFinishCurrentActivity) {
                                    context.finish();
                                }
                            } else {

                                Intent intent = new Intent(context,
                                        RegisterPage.class);
                                intent.putExtra("returnTo", "HotkeyVerify");
                                intent.putExtra("vertUri", link.toString());
                                intent.putExtra("vertTxt", vn);
                                intent.putExtra("vid", vid);
                                context.startActivity(intent);

                            }
                        }
                        break;
                }

            } else {
                LocalList.showMessage(context, "Your Internet connection is unstable, Please try again later.");
            }
        }
    }

    /**
     * isdCode 0091 opens OnlineShopActivity and every other code opens InternationalShopFront;
     * both finish the caller when asked to.
     */
    public static void openShopFront(Activity context, boolean shouldFinishCurrentActivity) {

        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            Intent intent;
            intent = new Intent(context, OnlineShopActivity.class);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            if (shouldFinishCurrentActivity) {
                context.finish();
            }

        } else {

            Intent shopOverseas = new Intent(context,
                    InternationalShopFront.class);
            context.startActivity(shopOverseas);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            if (shouldFinishCurrentActivity) {
                context.finish();
            }
        }

    }


    /**
     * Logs a tracker call using the searchCity preference, then opens a deals page chosen by
     * isdCode. Each of the five listed codes loads its own LocalList deals URL with the searchCity
     * value appended, and any other code opens DealnOffers with dealsoon set. In every case the
     * caller is finished afterwards when shouldFinishCurrentActivity is true.
     */
    private static void openDealsAndOffers(Activity context, String vid, boolean shouldFinishCurrentActivity) {

        try {
            new SearchTracker.HotKeyTracker().execute(vid, Prefs.getString(context, "searchCity"), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (LocalList.isdCode.equalsIgnoreCase("0091")) {
            Intent intent;
            intent = new Intent(context, InAppWebView.class);
            // The city value is appended to the prefix as stored, without encoding.
            intent.putExtra("JD_URI", LocalList.dealsUrl0091 + Prefs.getString(context, "searchCity"));
            intent.putExtra("JD_URI_TITLE", "Deals & Offers");
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } else if (LocalList.isdCode.equalsIgnoreCase("001")) {

            Intent useraddnlinfo = new Intent(context,
                    InAppWebView.class);
            useraddnlinfo.putExtra("JD_URI", LocalList.dealsUrl001 + Prefs.getString(context, "searchCity"));
            useraddnlinfo.putExtra("JD_URI_TITLE", "Deals & Offers");
            context.startActivity(useraddnlinfo);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } else if (LocalList.isdCode.equalsIgnoreCase("044")) {

            Intent useraddnlinfo = new Intent(context,
                    InAppWebView.class);
            useraddnlinfo.putExtra("JD_URI", LocalList.dealsUrl044 + Prefs.getString(context, "searchCity"));
            useraddnlinfo.putExtra("JD_URI_TITLE", "Deals & Offers");
            context.startActivity(useraddnlinfo);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } else if (LocalList.isdCode.equalsIgnoreCase("0971")) {

            Intent useraddnlinfo = new Intent(context,
                    InAppWebView.class);
            useraddnlinfo.putExtra("JD_URI", LocalList.dealsUrl0971 + Prefs.getString(context, "searchCity"));
            useraddnlinfo.putExtra("JD_URI_TITLE", "Deals & Offers");
            context.startActivity(useraddnlinfo);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } else if (LocalList.isdCode.equalsIgnoreCase("0001")) {

            Intent useraddnlinfo = new Intent(context,
                    InAppWebView.class);
            useraddnlinfo.putExtra("JD_URI", LocalList.dealsUrl0001 + Prefs.getString(context, "searchCity"));
            useraddnlinfo.putExtra("JD_URI_TITLE", "Deals & Offers");
            context.startActivity(useraddnlinfo);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);

        } else {

            Intent deals = new Intent(context,
                    DealnOffers.class);
            deals.putExtra("dealsoon", true);
            context.startActivity(deals);
            context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
        if (shouldFinishCurrentActivity) {
            context.finish();
        }
    }

    /**
     * Opens the result page as a plain text search, with an empty docId and both case and stype
     * set to what_where; parseLandingPage's fallback builds the same intent but has no finish
     * option.
     */
    public static void openWhatWhereResults(String displayName, Activity context, boolean shouldFinishCurrentActivity) {

        Intent resultPage = new Intent(context, ResultPageActivity.class);
        resultPage.putExtra("docId", "");
        resultPage.putExtra("search", displayName);
        resultPage.putExtra("case", "what_where");
        resultPage.putExtra("stype", "what_where");
        context.startActivity(resultPage);
        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        if (shouldFinishCurrentActivity) {
            context.finish();
        }
    }

    /**
     * Opens the result page for a known docId in list view. Constants.resultViewType is set to 0
     * before the launch, together with the viewtype extra, and the caller is always finished.
     */
    public static void openResultList(String displayName, Activity context, String docId, String what_where, String stype) {
        Constants.resultViewType = 0;
        Intent resultPage = new Intent(context, ResultPageActivity.class);
        resultPage.putExtra("docId", docId);
        resultPage.putExtra("search", displayName);
        resultPage.putExtra("case", what_where);
        resultPage.putExtra("stype", stype);
        resultPage.putExtra("viewtype", 0);

        Bundle bundle = new Bundle();
        bundle.putBoolean("listviewclickfromMap", true);

        context.startActivity(resultPage);
        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        context.finish();
    }

    /**
     * Image-view counterpart of openResultList: viewtype and Constants.resultViewType are both 1,
     * and the static is set before startActivity, as in the list version.
     */
    public static void openResultImages(String displayName, Activity context, String docId, String what_where, String stype) {

        Intent resultPage = new Intent(context, ResultPageActivity.class);
        resultPage.putExtra("docId", docId);
        resultPage.putExtra("search", displayName);
        resultPage.putExtra("case", what_where);
        resultPage.putExtra("stype", stype);
        resultPage.putExtra("viewtype", 1);

        Bundle bundle = new Bundle();
        bundle.putBoolean("imageviewclickfromMap", true);
        Constants.resultViewType = 1;
        context.startActivity(resultPage);
        context.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        context.finish();
    }

    /**
     * Converts a landing response into a four-element array: index 0 holds the data rows as
     * objects, index 1 one object built from the banner_multi rows, index 2 the raw results
     * object, and index 3 the banner_multi rows as separate objects. Banner rows are read against
     * the same columns list as data rows. Only JSONException is caught, and because the four puts
     * come last, that failure returns an empty array; a missing results or data value raises
     * NullPointerException to the caller instead.
     */
    public static JSONArray parseBannerJson(String jsonObject){

        JSONArray jsonArray = new JSONArray();
        JSONArray jsonArray1= new JSONArray();
        JSONArray landingArray = new JSONArray();
        try {
            // optJSONObject returns null when results is absent, so the next line throws
            // NullPointerException rather than JSONException.
            JSONObject resultInstance = new JSONObject(jsonObject).optJSONObject("results");
            JSONArray columnsArray = resultInstance.optJSONArray("columns");
            JSONArray banerMultiArray = resultInstance.optJSONArray("banner_multi");
            JSONArray dataArray = resultInstance.optJSONArray("data");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject jsonObjectRes = new JSONObject();
                JSONArray arr = dataArray.optJSONArray(i);
                for (int j = 0; j < columnsArray.length(); j++) {
                    jsonObjectRes.put(columnsArray.getString(j), arr.get(j));
                }
                jsonArray.put(i, jsonObjectRes);
            }

            // Every banner row writes into this one object, so later rows overwrite earlier values
            // for the same column; with two banner rows it ends up holding the second row's
            // values. Without banner_multi it stays empty, and index 3 is an empty array.
            JSONObject bannerJsonObject = new JSONObject();
            if (banerMultiArray != null) {

                for (int i = 0; i < banerMultiArray.length(); i++) {
                    JSONArray arr = banerMultiArray.optJSONArray(i);
                    for (int j = 0; j < columnsArray.length(); j++) {
                        bannerJsonObject.put(columnsArray.getString(j), arr.get(j));
                    }
                }

                // Walks the same banner rows again, this time keeping each as its own object.
                for (int i = 0; i < banerMultiArray.length(); i++) {
                    JSONObject jsonObjectRes = new JSONObject();
                    JSONArray arr = banerMultiArray.optJSONArray(i);
                    Log.e("HotkeyUtils", "array===" + arr);
                    for (int j = 0; j < columnsArray.length(); j++) {
                        jsonObjectRes.put(columnsArray.getString(j), arr.get(j));
                    }
                    jsonArray1.put(i, jsonObjectRes);
                }
            }

            LocalList.log("HotKeysUtil bannerPageObject : " + bannerJsonObject);
            landingArray.put(0, jsonArray);
            landingArray.put(1, bannerJsonObject);
            landingArray.put(2, resultInstance);
            landingArray.put(3, jsonArray1);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return landingArray;
    }


    /**
     * Retrofit 1 interface for the landing call: the void return with a Callback makes the request
     * asynchronous, and the map entries become the query string in iteration order. encodeValues =
     * false sends the values exactly as given, so callers encode them first.
     */
    private interface LandingPageAPI {
        @GET("/filternew.php")
        void getParamaters(@QueryMap(encodeValues = false) LinkedHashMap<String, String> params, Callback<retrofit.client.Response> callback);
    }
}

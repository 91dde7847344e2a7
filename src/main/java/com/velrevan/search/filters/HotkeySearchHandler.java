/*
 * Sends category searches and routes each response to a filter screen, a B2B result screen, or
 * straight to one category. Each request method stores the activity, vid, city, area and (for two
 * of them) the search text in fields of the shared instance. It then checks connectivity, builds
 * an ordered query map and hands it to ResultPageApi with this object as callback and a distinct
 * tag. onResponseSuccess picks its branch by that tag and flattens the columnar response with
 * parseHotkeyResponse or parseB2bResponse. It then reads the stored fields back to open the next
 * screen, so a response is handled with the context of whichever request last set them.
 */
package com.velrevan.search.filters;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.b2b.B2bResultFragment;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.util.LoadingDialog;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the ResponseCallback for the requests it sends itself, which lets the callback read
 * the context fields those requests stored.
 */
public class HotkeySearchHandler implements ResponseCallback {

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static HotkeySearchHandler instance;
    /**
     * Area, activity, city and vid of the last request; the request methods set them and
     * onResponseSuccess reads them to build bundles and deep links.
     */
    private String area;
    private Activity activity;
    private String city;
    private String vid;
    /**
     * Raw, unencoded search text, empty at start; the single-result paths use it as the category
     * name for a deep link when no single match is found, but only if it is non-blank after
     * trimming.
     */
    private String searchText = "";
    /**
     * Loading dialog, created only by requestSearch; both callbacks dismiss it whenever it is
     * non-null.
     */
    private Dialog dialog;

    /**
     * Synchronized so concurrent first calls create only one instance; the public constructor can
     * still make separate instances, each with its own request context.
     */
    public static synchronized HotkeySearchHandler getInstance() {
        if (null == instance) {
            instance = new HotkeySearchHandler();
        }
        return instance;
    }

    public HotkeySearchHandler() {
    }

    /**
     * Opens HotKeyFilterFragment directly, with no network request, passing the location, vid,
     * search text and image name as arguments. It neither reads nor changes the stored request
     * context. A null activity does nothing, and the cast below requires an AppCompatActivity.
     */
    public void openLandingFilter(Activity activity, String vid, String search, String city, String area, boolean flag,
                                  TextView txthour, AppCompatImageView imgphcall, String imgname) {
        if (activity != null) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            supportFragmentManager.beginTransaction();
            HotKeyFilterFragment localHotKeyFilterFragment = new HotKeyFilterFragment();
            Bundle localBundle = new Bundle();
            localBundle.putString("CITY", city);
            localBundle.putString("AREA", area);
            localBundle.putString("VID", vid);
            localBundle.putString("SEARCH", search);
            // LEVEL is fixed at "1" and frmMap is set to true, while ISB2B carries the caller's
            // flag.
            localBundle.putString("LEVEL", "1");
            localBundle.putString("imagename", imgname);
            localBundle.putBoolean("frmMap", true);
            localBundle.putBoolean("ISB2B", flag);
            // Registered under the tag "landingfilter" with an empty JSONObject, the same tag the
            // multi-result hotkey response uses below.
            VectorApp.getInstance().openFragmentActivity(activity, localHotKeyFilterFragment, localBundle, "landingfilter", new JSONObject());
        }
    }

    /**
     * Sends the hotkey search whose response is handled in the "hotkey_click_request_tag" branch
     * of onResponseSuccess. The context fields are stored before the connectivity check, so they
     * change even when no request is sent and only the no-network toast appears.
     */
    public void requestHotkeySearch(Activity activity, String vid, String search, String city, String area, boolean flag, String searchType) {
        this.activity = activity;
        this.vid = vid;
        this.city = city;
        this.area = area;
        this.searchText = search;

        if (ConnectivityChecker.getInstance().isConnected(activity)) {
            // LinkedHashMap keeps the parameters in insertion order. Search and city are
            // percent-encoded with Uri.encode while vid goes in as given, and the request asks for
            // page 1 with up to 20 results at level 1.
            LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<>();
            localLinkedHashMap.put("vid", vid);
            localLinkedHashMap.put("search", Uri.encode(search));
            localLinkedHashMap.put("level", "1");
            localLinkedHashMap.put("city", Uri.encode(city));
            localLinkedHashMap.put("max", "20");
            localLinkedHashMap.put("pg_no", "1");
            localLinkedHashMap.put("wap", "1");
            localLinkedHashMap.put("source", "1");
            localLinkedHashMap.put("native", "1");
            // This tag must match the string compared in onResponseSuccess; any other tag would
            // send the response to the generic branch instead.
            ResultPageApi.getInstance().fetchCallbackN(HomepageHelper.createDefaultDealsApi(), localLinkedHashMap, HotkeySearchHandler.this, "hotkey_click_request_tag", -1);
        } else
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.no_network));
    }

    /**
     * Same flow as requestHotkeySearch, but the query sends the literal "b2b" for both search and
     * searchtype. The caller's text is still kept in searchText for the fallback deep link.
     */
    public void requestB2bHotkey(Activity activity, String vid, String search, String city, String area, boolean flag, String searchType) {
        this.activity = activity;
        this.vid = vid;
        this.city = city;
        this.area = area;
        this.searchText = search;
        if (ConnectivityChecker.getInstance().isConnected(activity)) {
            LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<>();
            localLinkedHashMap.put("vid", vid);
            localLinkedHashMap.put("search", "b2b");
            localLinkedHashMap.put("searchtype", "b2b");
            localLinkedHashMap.put("level", "1");
            localLinkedHashMap.put("city", Uri.encode(city));
            localLinkedHashMap.put("max", "20");
            localLinkedHashMap.put("pg_no", "1");
            localLinkedHashMap.put("wap", "1");
            localLinkedHashMap.put("source", "1");
            localLinkedHashMap.put("native", "1");
            // This tag routes the response to the B2B branch, which opens B2bResultFragment
            // instead of the hotkey filter screen.
            ResultPageApi.getInstance().fetchCallbackN(HomepageHelper.createDefaultDealsApi(), localLinkedHashMap, HotkeySearchHandler.this, "hotkey_B2B_click_request_tag", -1);
        } else
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.no_network));
    }

    /**
     * Generic search with a loading dialog, whose "request_tag" response goes to the final branch
     * of onResponseSuccess. Unlike the other two request methods it leaves searchText unchanged;
     * that branch never reads it.
     */
    public void requestSearch(Activity activity,
                              String vid,
                              String search,
                              String city,
                              String area,
                              boolean flag) {
        this.activity = activity;
        this.vid = vid;
        this.city = city;
        this.area = area;
        // The dialog is created before the connectivity check but shown only when a request is
        // actually sent; offline, it is stored but never shown.
        dialog = LoadingDialog.createLoadingDialog(activity, VectorApp.getInstance().getResources().getString(R.string.messages_getting_data));
        if (ConnectivityChecker.getInstance().isConnected(activity)) {
            LinkedHashMap<String, String> localLinkedHashMap = new LinkedHashMap<>();
            localLinkedHashMap.put("vid", vid);
            localLinkedHashMap.put("search", Uri.encode(search));
            localLinkedHashMap.put("level", "1");
            localLinkedHashMap.put("city", Uri.encode(city));
            localLinkedHashMap.put("max", "20");
            localLinkedHashMap.put("pg_no", "1");
            localLinkedHashMap.put("wap", "1");
            localLinkedHashMap.put("source", "1");
            localLinkedHashMap.put("native", "1");
            dialog.show();
            // The dialog shown just before stays up until one of the two callbacks dismisses it at
            // its start.
            ResultPageApi.getInstance().fetchCallbackN(HomepageHelper.createDefaultDealsApi(), localLinkedHashMap, HotkeySearchHandler.this, "request_tag", -1);
        } else
            HomepageHelper.showToastLow(activity, VectorApp.getInstance().getResources().getString(R.string.no_network));
    }

    /**
     * Routes a response by tag: the hotkey and B2B tags have their own branches and every other
     * tag goes to the generic branch. Each branch catches its own exceptions. A response without a
     * results object makes optInt throw a NullPointerException, which is caught there instead of
     * propagating.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String requestTag, int statusCode) {
        // Dismissing first closes the loading dialog for every tag, even for requests that never
        // created it; errors while dismissing are ignored.
        try {
            if (dialog != null)
                dialog.dismiss();
        } catch (Exception e) {

        }

        if (requestTag.equals("hotkey_click_request_tag")) {
            try {
                if (jsonObject != null) {

                    // A missing count defaults to 0 here, so such a response finds no single match
                    // and falls back to the search text.
                    JSONObject results = jsonObject.optJSONObject("results");
                    int resultsLength = results.optInt("totalnoofresult", 0);
                    // Flattened as [rows, summary, results]; the single-result path below reads
                    // the row list in slot 0.
                    JSONArray jsonArray = parseHotkeyResponse(jsonObject);
                    SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess jsonArray:" + jsonArray);
                    // More than one result opens the filter screen with the raw response and the
                    // flattened array as strings, provided the activity is not finishing.
                    if (resultsLength > 1) {
                        if (activity != null && !activity.isFinishing() && activity != null) {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                            supportFragmentManager.beginTransaction();
                            HotKeyFilterFragment localHotKeyFilterFragment = new HotKeyFilterFragment();
                            Bundle localBundle = new Bundle();
                            localBundle.putString("CITY", city);
                            localBundle.putString("AREA", area);
                            localBundle.putString("VID", vid);
                            localBundle.putString("request_tag", requestTag);
                            localBundle.putString("response", jsonObject.toString());
                            localBundle.putString("response_array", jsonArray.toString());
                            localBundle.putBoolean("frmhotkey", true);
                            VectorApp.getInstance().openFragmentActivity(activity, localHotKeyFilterFragment, localBundle, "landingfilter", new JSONObject());
                        }
                    } else {
                        // Built before the branch below so both deep-link calls share it; a
                        // JSONException while filling it is printed and the partly filled object
                        // is still used.
                        JSONObject jsonObject_ = new JSONObject();
                        try {
                            jsonObject_.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                            jsonObject_.put("hotkeysearch", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess resultsLength:" + resultsLength);
                        // jsonArray.length() counts the three slots of the flattened result, not
                        // rows, so it is 0 only when parsing failed.
                        if (resultsLength == 1 && jsonArray.length() >= 1) {
                            // A doctor marker sits at index 0 when the response had mydoc 1, so
                            // the first real row is then at index 1. Example: mydoc 1 with one
                            // data row flattens to [marker, row] and index 1 is picked.
                            JSONArray rows = jsonArray.optJSONArray(0);
                            JSONObject firstData = rows.optJSONObject(rows.optJSONObject(0).optBoolean("is_doctor_flag_available", false) ? 1 : 0);
                            // A row whose orig_child_present is "1" opens its child categories at
                            // level 2; any other value deep-links to the category list with the
                            // row's catname and n_catid.
                            if (firstData.optString("orig_child_present", "").equals("1"))
                                HomepageHelper.openChildCategories(activity, vid, "", firstData.optString("vmapid", ""), firstData.optString("catname"), city, area, 2, firstData.optString("catdnameln"), false, "");
                            else
                                HomepageHelper.handleDeepLink(activity, "spcall", "category_list", firstData.optString("catname", ""), "", firstData.optString("n_catid", ""), firstData.optString("area_flow_type", ""), firstData.optString("search_flow_type", ""), city, area, "-1", "hk", jsonObject_);
                        } else if (searchText != null && searchText.trim().length() > 0)
                            HomepageHelper.handleDeepLink(activity, "spcall", "category_list", searchText, "", "", "", "", city, area, "-1", "hk", jsonObject_);
                    }
                } else {
                    // A null response only shows a no-data toast, using the application as
                    // context.
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_available));
                }
                // A NotificationDummyActivity is finished after routing, but only if no exception
                // was thrown earlier in this try block.
                if (activity != null && activity instanceof NotificationDummyActivity)
                    activity.finish();
            } catch (Exception e) {
                // Exceptions here are only logged: no toast is shown and the activity is left
                // open.
                SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess exception:" + e.getMessage());
            }
        } else if (requestTag.equals("hotkey_B2B_click_request_tag")) {
            try {
                if (jsonObject != null) {
                    JSONObject results = jsonObject.optJSONObject("results");
                    int resultsLength = results.optInt("totalnoofresult", 0);
                    JSONArray jsonArray = parseB2bResponse(jsonObject);
                    // Number of raw rows in results.data; stays 0 when that array is missing,
                    // because the exception is swallowed.
                    int dataLength = 0;
                    try {
                        dataLength = jsonObject.optJSONObject("results").optJSONArray("data").length();
                    } catch (Exception e) {
                    }
                    // The single-result path runs only when the count is at most 1 and there are
                    // no data rows; any data row opens B2bResultFragment. Example: a count of 1
                    // with 3 rows opens the fragment, while a count of 1 with 0 rows takes this
                    // path.
                    if (resultsLength <= 1 && dataLength <= 0) {
                        JSONObject jsonObject1 = new JSONObject();
                        try {
                            jsonObject1.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess resultsLength:" + resultsLength);
                        if (resultsLength == 1 && jsonArray.length() >= 1) {
                            // Element 0 of the row list is taken directly, without the
                            // doctor-marker offset used in the hotkey branch.
                            JSONObject firstData = jsonArray.optJSONArray(0).optJSONObject(0);
                            if (firstData.optString("orig_child_present", "").equals("1"))
                                HomepageHelper.openChildCategories(activity, vid, "", firstData.optString("vmapid", ""), firstData.optString("catname"), city, area, 2, firstData.optString("catdnameln"), false, "");
                            else
                                HomepageHelper.handleDeepLink(activity, "spcall", "category_list", firstData.optString("catname", ""), "", firstData.optString("n_catid", ""), firstData.optString("area_flow_type", ""), firstData.optString("search_flow_type", ""), city, area, "-1", "hk", jsonObject1);
                        } else if (searchText != null && searchText.trim().length() > 0)
                            HomepageHelper.handleDeepLink(activity, "spcall", "category_list", searchText, "", "", "", "", city, area, "-1", "hk", jsonObject1);
                    } else if (activity != null && !activity.isFinishing() && activity != null) {
                        // The B2B screen gets the same context and response strings as the hotkey
                        // filter screen, registered under the tag "b2blandingfilter".
                        FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                        supportFragmentManager.beginTransaction();
                        B2bResultFragment localHotKeyFilterFragment = new B2bResultFragment();
                        Bundle localBundle = new Bundle();
                        localBundle.putString("CITY", city);
                        localBundle.putString("AREA", area);
                        localBundle.putString("VID", vid);
                        localBundle.putString("request_tag", requestTag);
                        localBundle.putString("response", jsonObject.toString());
                        localBundle.putString("response_array", jsonArray.toString());
                        VectorApp.getInstance().openFragmentActivity(activity, localHotKeyFilterFragment, localBundle, "b2blandingfilter", new JSONObject());
                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_available));
                }
                if (activity != null && activity instanceof NotificationDummyActivity)
                    activity.finish();
            } catch (Exception e) {
                SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess exception:" + e.getMessage());
            }
        } else {
            // Generic branch for every other tag, including the "request_tag" used by
            // requestSearch.
            try {
                if (jsonObject != null) {
                    JSONObject results = jsonObject.optJSONObject("results");
                    // Here a missing count defaults to 1, so a response without totalnoofresult is
                    // treated as a single match and deep-links to its first row.
                    int resultsLength = results.optInt("totalnoofresult", 1);
                    JSONArray jsonArray = parseHotkeyResponse(jsonObject);
                    SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess jsonArray:" + jsonArray);
                    // Same multi-result handling as the hotkey branch, except that frmhotkey is
                    // not set.
                    if (resultsLength > 1) {
                        if (activity != null && !activity.isFinishing() && activity != null) {
                            FragmentManager supportFragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                            supportFragmentManager.beginTransaction();
                            HotKeyFilterFragment localHotKeyFilterFragment = new HotKeyFilterFragment();
                            Bundle localBundle = new Bundle();
                            localBundle.putString("CITY", city);
                            localBundle.putString("AREA", area);
                            localBundle.putString("VID", vid);
                            localBundle.putString("request_tag", requestTag);
                            localBundle.putString("response", jsonObject.toString());
                            localBundle.putString("response_array", jsonArray.toString());
                            VectorApp.getInstance().openFragmentActivity(activity, localHotKeyFilterFragment, localBundle, "landingfilter", new JSONObject());
                        }
                    } else {
                        JSONObject jsonObject_ = new JSONObject();
                        try {
                            jsonObject_.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // No search-text fallback exists here: a count of 0 or below opens
                        // nothing, and only a NotificationDummyActivity is finished.
                        if (resultsLength == 1) {
                            JSONArray rows = jsonArray.optJSONArray(0);
                            // If the flattened array or its row list is empty, this lookup hits a
                            // null and the exception goes to the catch below.
                            JSONObject firstData = rows.optJSONObject(rows.optJSONObject(0).optBoolean("is_doctor_flag_available", false) ? 1 : 0);
                            HomepageHelper.handleDeepLink(activity, "spcall", "category_list", firstData.optString("catname", ""), "", firstData.optString("n_catid", ""), firstData.optString("area_flow_type", ""), firstData.optString("search_flow_type", ""), city, area, "-1", "hk", jsonObject_);
                        }
                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.no_data_available));
                }
                if (activity != null && activity instanceof NotificationDummyActivity)
                    activity.finish();
            } catch (Exception e) {
                // Unlike the other branches, an exception here also shows the generic error toast
                // and still finishes a NotificationDummyActivity.
                SpeechLogger.logMessage(HotkeySearchHandler.class.getSimpleName(), "##onResponseSuccess exception:" + e.getMessage());
                HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
                if (activity != null && activity instanceof NotificationDummyActivity)
                    activity.finish();
            }
        }
    }

    /**
     * Handles a failure for any tag by dismissing the loading dialog and showing the generic error
     * toast. An exception from dismiss also skips the toast, and no NotificationDummyActivity is
     * finished here.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        try {
            if (dialog != null)
                dialog.dismiss();
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.error_msg));
        } catch (Exception e) {

        }
    }

    /**
     * Flattens a response whose results object holds a columns array of names and a data array of
     * rows aligned with it by index, producing one object per row. Returns [rows, summary,
     * results], where the summary copies vid, vn, icon_path, banner_path, img and vmsg from
     * results.
     */
    public static JSONArray parseHotkeyResponse(JSONObject hotkeyResponse) {
        JSONArray jsonArray = new JSONArray();
        // Stays empty unless every step succeeds, because its three slots are filled only at the
        // end. A missing or non-object results, a missing columns or data array, a row shorter
        // than columns, or a missing summary key each give an empty array.
        JSONArray finalJsonArray = new JSONArray();
        try {
            if (hotkeyResponse.has("results") && hotkeyResponse.get("results") instanceof JSONObject) {
                JSONObject results = hotkeyResponse.getJSONObject("results");
                JSONArray columns = results.getJSONArray("columns");
                JSONArray data = results.getJSONArray("data");
                // Next free slot in the row list; it advances for each marker, header and row so
                // they keep their order.
                int index = 0;

                // mydoc equal to 1 puts a doctor marker at index 0, which onResponseSuccess skips
                // when it picks the first real row.
                if (results.optInt("mydoc") == 1) {
                    JSONObject changeObj = new JSONObject();
                    changeObj.put("is_doctor_flag_available", true);
                    jsonArray.put(index, changeObj);
                    index++;
                }

                boolean isPopCategoryAvailable = false;
                boolean isHeaderAdded = false;
                // isPreviousAvailable drops to 0 when the first row's pop_cat_flg is "0", and then
                // no header is ever added. Otherwise the header goes before the first row whose
                // flag is not "1". Example: flags 1, 1, 0 give row0, row1, header, row2, while
                // flags 0, 1, 0 give no header.
                int isPreviousAvailable = 1;

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONArray dataArr = data.getJSONArray(i);
                    for (int j = 0; j < columns.length(); j++) {
                        // The flag is compared as text, case-insensitively. A later row with flag
                        // "1" resets isPopCategoryAvailable, but isHeaderAdded still prevents a
                        // second header.
                        if (columns.optString(j).equalsIgnoreCase("pop_cat_flg")) {
                            String flagValue = dataArr.optString(j);
                            if (flagValue.equalsIgnoreCase("1")) {
                                isPopCategoryAvailable = false;
                            } else if (i == 0 && flagValue.equalsIgnoreCase("0")) {
                                isPreviousAvailable = 0;
                            } else if (isPreviousAvailable == 1) {
                                isPopCategoryAvailable = true;
                            }
                        }
                        // Every column is copied under its name, pop_cat_flg included; a repeated
                        // column name keeps the later value.
                        jsonObject1.put(columns.getString(j), dataArr.get(j));
                    }

                    // insert the section header once, before the first non-popular category
                    if (isPopCategoryAvailable && !isHeaderAdded) {
                        JSONObject changeObj = new JSONObject();
                        changeObj.put("is_section_header", true);
                        changeObj.put("vmsg", results.optString("vmsg"));
                        jsonArray.put(index, changeObj);
                        index++;
                        isHeaderAdded = true;
                    }

                    // The row always follows any header inserted for it.
                    jsonArray.put(index, jsonObject1);
                    index++;
                }

                // get throws if any of these keys is missing from results, which empties the whole
                // return value.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vid", results.get("vid"));
                jsonObject.put("vn", results.get("vn"));
                jsonObject.put("icon_path", results.get("icon_path"));
                jsonObject.put("banner_path", results.get("banner_path"));
                jsonObject.put("img", results.get("img"));
                jsonObject.put("vmsg", results.get("vmsg"));

                finalJsonArray.put(0, jsonArray);
                finalJsonArray.put(1, jsonObject);
                finalJsonArray.put(2, results);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalJsonArray;
    }

    /**
     * Same flattening as parseHotkeyResponse, without pop_cat_flg handling or a section header;
     * the summary holds only vid, icon_path, banner_path and img. Any JSONException again leaves
     * the returned array empty.
     */
    public static JSONArray parseB2bResponse(JSONObject results) {
        JSONArray jsonArray = new JSONArray();
        JSONArray finalJsonArray = new JSONArray();
        try {
            if (results.has("results") && results.get("results") instanceof JSONObject) {
                JSONObject jsonObject1 = results.getJSONObject("results");
                int index = 0;

                JSONArray columns = jsonObject1.getJSONArray("columns");
                JSONArray data = jsonObject1.getJSONArray("data");


                // As in parseHotkeyResponse, mydoc equal to 1 places a doctor marker at index 0 of
                // the row list.
                if (jsonObject1.optInt("mydoc") == 1) {
                    JSONObject changeObj = new JSONObject();
                    changeObj.put("is_doctor_flag_available", true);
                    jsonArray.put(index, changeObj);
                    index++;
                }

                for (int i = 0; i < data.length(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    JSONArray dataArr = data.getJSONArray(i);
                    for (int j = 0; j < columns.length(); j++) {
                        jsonObject.put(columns.getString(j), dataArr.get(j));
                    }
                    jsonArray.put(index, jsonObject);
                    index++;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vid", jsonObject1.get("vid"));
                jsonObject.put("icon_path", jsonObject1.get("icon_path"));
                jsonObject.put("banner_path", jsonObject1.get("banner_path"));
                jsonObject.put("img", jsonObject1.get("img"));

                // Same layout as parseHotkeyResponse: row list, summary, then the raw results
                // object.
                finalJsonArray.put(0, jsonArray);
                finalJsonArray.put(1, jsonObject);
                finalJsonArray.put(2, jsonObject1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return finalJsonArray;
    }
}

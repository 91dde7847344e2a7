package com.velrevan.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.FooterData;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.model.ResultDetails;
import com.velrevan.search.phone.PhoneRequester;
import com.velrevan.search.resultpage.FilterOption;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.homeAndResultFragments.ProductHomeFragment;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

// Launches filter, result, map and vertical pages and handles call and single-result responses.
public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {

    private Activity activity;

    // ──────────────────────────────────────────────────────────────
    // Permission and navigation helpers
    // ──────────────────────────────────────────────────────────────

    public static boolean hasPermission(Fragment fragment, String permission) {
        // Below API 23 permissions are granted at install, and checkSelfPermission exists only
        // from API 23, so older devices report true. The fragment must be attached, because
        // getActivity() is dereferenced.
        return Build.VERSION.SDK_INT < 23 || fragment.getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void launchFilterPage(Activity resumedActivity, String vid, String id, String vmapid, String search, String currentCity, String currentLocalArea, int level, boolean isFromB2BResult, String ncatId) {
        FilterPageFragment temp = new FilterPageFragment();
        Bundle basicBundle = new Bundle();
        basicBundle.putString("CITY", currentCity);
        basicBundle.putString("AREA", currentLocalArea);
        basicBundle.putString("VID", vid);
        basicBundle.putString("FILTER_ID", id);
        basicBundle.putString("VMAPID", vmapid);
        basicBundle.putString("SEARCH", search);
        basicBundle.putInt("LEVEL", level);
        basicBundle.putBoolean("isB2B", isFromB2BResult);
        // "searchtype" is written only for B2B. For other searches the key is absent, not empty.
        if (isFromB2BResult) {
            basicBundle.putString("searchtype", "b2b");
        }
        basicBundle.putString("ncatid", ncatId);
        // "frmMap" is always true here and in launchHotkeyFilterPage, whatever the caller.
        basicBundle.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragmentActivity(resumedActivity, temp, basicBundle, "filter", new JSONObject());
    }

    /**
     * This is the same bundle as launchFilterPage plus "frmhotkey" = true. Keep the two key sets
     * in step when either changes.
     */
    public static void launchHotkeyFilterPage(Activity resumedActivity, String vid, String id, String vmapid, String search, String currentCity, String currentLocalArea, int level, boolean isFromB2BResult, String ncatId) {
        FilterPageFragment temp = new FilterPageFragment();
        Bundle basicBundle = new Bundle();
        basicBundle.putString("CITY", currentCity);
        basicBundle.putString("AREA", currentLocalArea);
        basicBundle.putString("VID", vid);
        basicBundle.putString("FILTER_ID", id);
        basicBundle.putString("VMAPID", vmapid);
        basicBundle.putString("SEARCH", search);
        basicBundle.putInt("LEVEL", level);
        basicBundle.putBoolean("isB2B", isFromB2BResult);
        if (isFromB2BResult) {
            basicBundle.putString("searchtype", "b2b");
        }
        basicBundle.putString("ncatid", ncatId);
        basicBundle.putBoolean("frmMap", true);
        basicBundle.putBoolean("frmhotkey", true);
        VectorApp.getInstance().openFragmentActivity(resumedActivity, temp, basicBundle, "filter", new JSONObject());
    }

    private void launchSearchResult(JSONObject jsonObject, String fromCase) {
        String countryCode = "";
        // The country preference defaults to "in" when unset. That gives "97" for "in" in any
        // letter case and "106" for every other value.
        final String runningCountry = SharedPrefs.getStringOrDefault(activity, "jd_running_country", "in");
        if (runningCountry.equalsIgnoreCase("in")) {
            countryCode = "97";
        } else {
            countryCode = "106";
        }
        final String SearchTerm = jsonObject.optString("search");
        HomepageHelper.launchSearchWithFilters(activity, countryCode, SearchTerm, "1", "",
                SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""), SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_detected_area", ""),
                false, jsonObject.toString(), fromCase);
    }

    public static void launchMapResult(Context mcontext, String fromCase, String mSearchTerm, String mSearchVal, String mCatId, String mNcatId, String mAreaFlowType, String mSearchFlowType, String mCity, String mArea, String mSearchTitle) {
        try {
            String log = "launchResultPageForMap 1 is called";
            log += "\nSearchTerm:" + mSearchVal + " " + mSearchTerm + " ";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HomeActivity.valueKey, mSearchVal);
            jsonObject.put("title", mSearchVal);
            jsonObject.put("searchterm", mSearchVal);
            jsonObject.put("city", mCity);
            jsonObject.put("area", mArea);
            jsonObject.put("case", fromCase);
            jsonObject.put("stype", mSearchTerm);
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", mNcatId);
            jsonObject.put("areaflowtype", mAreaFlowType);
            jsonObject.put("searchflowtype", mSearchFlowType);
            jsonObject.put("opt", mSearchTitle);
            jsonObject.put("vlt", "");
            jsonObject.put("map_type", true);
            // The AutoSuggest branch embeds "tab_json" and "user_text", while the Activity branch
            // passes tabJson separately only.
            if (mcontext != null && mcontext instanceof AutoSuggest) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                jsonObject.put("tab_json", tabJson);
                jsonObject.put("user_text", mSearchVal);
                ((AutoSuggest) mcontext).showResults(jsonObject, tabJson);
            } else if (mcontext != null) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                HomepageHelper.launchSearchTag(jsonObject, tabJson, (Activity) mcontext);
            }
        } catch (Exception e) {
        }
    }

    public static void launchResultPage(Context mcontext, String fromCase, String mSearchTerm, String mSearchVal, String mCatId, String mNcatId, String mAreaFlowType, String mSearchFlowType, String mCity, String mArea, String mSearchTitle, String ss, JSONObject jsonObject_map) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", mSearchVal);
            // Only the value key has hyphens replaced. "car-repair" becomes "car repair" there,
            // while "title" and "searchterm" keep "car-repair".
            jsonObject.put(HomeActivity.valueKey, mSearchVal.replaceAll("-", " "));
            jsonObject.put("searchterm", mSearchVal);
            jsonObject.put("city", mCity);
            jsonObject.put("area", mArea);
            jsonObject.put("case", fromCase);
            jsonObject.put("stype", mSearchTerm);
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", mNcatId);
            jsonObject.put("areaflowtype", mAreaFlowType);
            jsonObject.put("searchflowtype", mSearchFlowType);
            jsonObject.put("searchrefferal", ss);
            jsonObject.put("opt", mSearchTitle);
            jsonObject.put("vlt", "");

            // "filter_type" is copied only when non-empty, so an absent or empty value leaves the
            // key out.
            if (jsonObject_map != null && (jsonObject_map.optString("filter_type", "") != null) && (jsonObject_map.optString("filter_type", "").length() > 0)) {
                jsonObject.put("filter_type", jsonObject_map.optString("filter_type", ""));
            }

            if (jsonObject_map != null && jsonObject_map.has(HomeActivity.actionUrlKey)) {
                jsonObject.put(HomeActivity.actionUrlKey, jsonObject_map.getString(HomeActivity.actionUrlKey));
            }

            // The current tab is copied only when it is non-blank after trimming.
            if (jsonObject_map.optString(HomeActivity.currentTabKey, "").trim().length() > 0) {
                jsonObject.put(HomeActivity.currentTabKey, jsonObject_map.optString(HomeActivity.currentTabKey, ""));
            }

            // "isB2BResult" is written only when true. A non-B2B search has no such key.
            if (jsonObject_map.optBoolean("isB2BResult", false)) {
                jsonObject.put("isB2BResult", jsonObject_map.optBoolean("isB2BResult", false));
            }

            // "hotkeysearch" is always written, as false when the map lacks it.
            jsonObject.put("hotkeysearch", jsonObject_map.optBoolean("hotkeysearch", false));

            // An AutoSuggest context shows results in place and also gets "tab_json" and
            // "user_text" inside the payload.
            if (mcontext != null && mcontext instanceof AutoSuggest) {
                JSONObject tabJson = new JSONObject();
                // B2B results get the "b2b_result" header, and all others get "result". Both
                // launch paths apply the same rule.
                if (jsonObject_map.optBoolean("isB2BResult", false)) {
                    tabJson.put("header_type", "b2b_result");
                } else {
                    tabJson.put("header_type", "result");
                }
                jsonObject.put("tab_json", tabJson);
                jsonObject.put("user_text", mSearchVal);
                ((AutoSuggest) mcontext).showResults(jsonObject, tabJson);
            } else if (mcontext != null) {
                JSONObject tabJson = new JSONObject();
                if (jsonObject_map.optBoolean("isB2BResult", false)) {
                    tabJson.put("header_type", "b2b_result");
                } else {
                    tabJson.put("header_type", "result");
                }
                HomepageHelper.launchSearchTag(jsonObject, tabJson, (Activity) mcontext);
            }
        } catch (Exception e) {
        }
    }

    public static void launchMapSearch(Context mcontext, String fromCase, String mSearchTerm, String mSearchVal, String mCatId, String mNcatId, String mAreaFlowType, String mSearchFlowType, String mCity, String mArea, String mSearchTitle, JSONObject jsonObject_map) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(HomeActivity.valueKey, mSearchVal);
            jsonObject.put("title", mSearchVal);
            jsonObject.put("searchterm", mSearchVal);
            jsonObject.put("city", mCity);
            jsonObject.put("area", mArea);
            jsonObject.put("case", fromCase);
            jsonObject.put("stype", mSearchTerm);
            jsonObject.put("catid", "");
            jsonObject.put("ncatid", mNcatId);
            jsonObject.put("areaflowtype", mAreaFlowType);
            jsonObject.put("searchflowtype", mSearchFlowType);
            jsonObject.put("opt", mSearchTitle);
            jsonObject.put("vlt", "");
            // Map searches also set "showsearch" false. Unlike launchMapResult, this one carries
            // "hotkeysearch" from the map.
            jsonObject.put("map_type", true);
            jsonObject.put("showsearch", false);
            jsonObject.put("hotkeysearch", jsonObject_map.optBoolean("hotkeysearch", false));

            if (mcontext != null && mcontext instanceof AutoSuggest) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                jsonObject.put("tab_json", tabJson);
                jsonObject.put("user_text", mSearchVal);
                ((AutoSuggest) mcontext).showResults(jsonObject, tabJson);
            } else if (mcontext != null) {
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "result");
                HomepageHelper.launchSearchTag(jsonObject, tabJson, (Activity) mcontext);
            }
        } catch (Exception e) {
        }
    }

    // ──────────────────────────────────────────────────────────────
    // Phone / call flow
    // ──────────────────────────────────────────────────────────────

    private void handleCallResponse(JSONObject callJson, ResultDetails resultDetails, Activity mForActivity) {
        try {
            // Only a "result" object with status "1" counts as success. A null response, a missing
            // "result" or any other status goes straight to callNumbers.
            if (callJson != null && callJson.optJSONObject("result") != null && "1".equals(callJson.optJSONObject("result").optString("status", ""))) {
                if (callJson.optJSONObject("result").optString("vn", "").trim().length() > 0) {
                    //this is for vnumber

                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + callJson.optJSONObject("result").optString("vn", "")));
                    // The dial intent gets FLAG_ACTIVITY_NEW_TASK on every start.
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mForActivity.startActivity(callIntent);

                    // The request is wrapped in its own try so a failure here does not stop the
                    // SMS/email step below.
                    try {
                        // LinkedHashMap keeps insertion order, so the request parameters go out in
                        // the order they are put here.
                        final LinkedHashMap<String, String> extraDetails = new LinkedHashMap<>();
                        // The getters that sit in their own try drop just their own key on
                        // failure. The rest of the map is still built.
                        try {
                            extraDetails.put("ll", resultDetails.getArea());
                            extraDetails.put("frmpg", resultDetails.getArea());
                        } catch (Exception e) {
                        }
                        extraDetails.put("pstatus", resultDetails.getAddress());
                        extraDetails.put("contractid", resultDetails.getTitle());
                        extraDetails.put("companyName", resultDetails.getSubtitle());
                        try {
                            extraDetails.put("bd", resultDetails.getCity());
                        } catch (Exception e) {
                        }
                        extraDetails.put("phoneNo", callJson.optJSONObject("result").optString("vn", ""));
                        extraDetails.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                        extraDetails.put("vnumber", "1");
                        if (resultDetails != null) {
                            try {
                                if (resultDetails.getPhone() != null) {
                                    extraDetails.put("ncatid", resultDetails.getPhone());
                                }
                            } catch (Exception e) {
                            }
                        }

                        extraDetails.put("wap", "1");
                        extraDetails.put("isdcode", "isdcode");
                        extraDetails.put("mobtyp", "2");
                        extraDetails.put("source", "2");
                        extraDetails.put("native", "1");
                        extraDetails.put("version", "762");
                        extraDetails.put("loginid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        extraDetails.put("concode", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "+91"));
                        extraDetails.put("name", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_name", ""));
                        extraDetails.put("mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        extraDetails.put("login_mobile", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        extraDetails.put("jduid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                        extraDetails.put("udid", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "sid", ""));
                        try {
                            if (resultDetails != null && resultDetails.getWebsite() != null) {
                                extraDetails.put("ask_mobile", resultDetails.getWebsite());
                            }
                        } catch (Exception e) {
                        }
                        extraDetails.put("isDn", "1");
                        PhoneRequester.isExpanded().requestPhone(PhoneRequester.createService(), extraDetails, PhoneRequester.isExpanded(), PhoneRequester.CALL_REQUEST_CODE, -1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The same getWebsite value sent as "ask_mobile" above decides whether the
                    // SMS/email link is sent. Only the exact string "1" triggers it.
                    if ("1".equals(resultDetails.getWebsite())) {
                        try {
                            JSONObject callHistory = new JSONObject();
                            callHistory.put("frmpg", resultDetails.getArea());
                            callHistory.put("magicname", "bdcall");
                            // "is_verified" is present only when the user has a number. Otherwise
                            // the key is absent, not "0".
                            if (HomepageHelper.hasUserNumber()) {
                                callHistory.put("is_verified", "1");
                            }
                            callHistory.put("catid", resultDetails.getTitle());
                            callHistory.put("ncatid", resultDetails.getPhone());
                            callHistory.put("national_catid", resultDetails.getPhone());
                            callHistory.put("paidstatus", resultDetails.getAddress());
                            callHistory.put("search", resultDetails.getDistance());
                            callHistory.put("docid", resultDetails.getTitle());
                            callHistory.put("did", resultDetails.getTitle());
                            callHistory.put("bd", "1");
                            callHistory.put("ask_mobile", "1");

                            callHistory.put("sms_email_link", resultDetails.getImageUrl());

                            HomepageHelper.sendSmsEmailLink(callHistory);
                        } catch (Exception e) {

                        }
                    }
                } else if (callJson.optJSONObject("result").optJSONObject("an") != null && callJson.optJSONObject("result").optJSONObject("an") instanceof JSONObject) {
                    FilterOption option = new FilterOption();
                    JSONObject jsonOpt = callJson.optJSONObject("result").optJSONObject("an");
                    option.setCode(jsonOpt.optString("t", ""));
                    option.setLabel(jsonOpt.optString("m", ""));
                    option.setTitle(jsonOpt.optString("l", ""));
                    // The option and landmark "1" are set before callNumbers, so they are on
                    // resultDetails when that call runs.
                    resultDetails.setFilterOption(option);
                    resultDetails.setLandmark("1");
                    try {
                        callNumbers(resultDetails, mForActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        callNumbers(resultDetails, mForActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    callNumbers(resultDetails, mForActivity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ──────────────────────────────────────────────────────────────
    // Vertical page launch
    // ──────────────────────────────────────────────────────────────

    private void launchVerticalPage(FooterData footerData, Activity mcontext, String frmLanding){
        try {
            // The running city and area fall back to the user's saved city and area when unset.
            String currentCity = SharedPrefs.getStringOrDefault(mcontext, "jd_running_city", SharedPrefs.getString(mcontext, "jd_user_city"));
            String currentLocalArea = SharedPrefs.getStringOrDefault(mcontext, "jd_running_area", SharedPrefs.getString(mcontext, "jd_user_area"));

            // vid must be non-null. Every branch compares with vid.equals, and the outer catch
            // swallows any exception, so a null vid launches nothing.
            String vid = footerData.getVid();
            String url = footerData.getUrl();
            String vertical = "Vertical url and vid : " + url + " " + vid;

            // Preferences are read from mcontext, but every launch below uses the activity field.
            if (vid.equals("101")) {
                try {
                    // "101" opens the landing fragment only on a live HomeActivity. Any other
                    // activity, or one that is finishing, gets nothing.
                    if (activity != null && !activity.isFinishing()) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).openLandingFragmentOptional(true, SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country"), currentCity, currentLocalArea, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (footerData.getUrlType() != null && footerData.getUrlType().equals("1") && url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {
                // Among URL verticals, "417" goes through openInMovieOnline. All others use
                // openUrl with the footer's extra data.
                if (vid.equals("417")) {
                    HomepageHelper.openInMovieOnline(activity, url);
                } else {
                    String allcoveredurl = "Vertical url and vid : " + url + " " + vid;
                    HomepageHelper.openUrl(activity, url, footerData.getExtra());
                }
            } else if (vid.equals("97") || vid.equals("106")) {//movies
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Movies");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject mjsonObject = new JSONObject();
                try {
                    mjsonObject.put(HomeActivity.valueKey, "Movies");
                    mjsonObject.put("title", "Movies");
                    mjsonObject.put("searchterm", "Movies");
                    mjsonObject.put("frmhotkey", true);
                    mjsonObject.put("vid", vid);
                    mjsonObject.put("SEARCH", footerData.getSearch());
                    mjsonObject.put("LEVEL", "1");
                    mjsonObject.put("N_CATID", "");
                    mjsonObject.put("CITY", currentCity);
                    mjsonObject.put("AREA", currentLocalArea);
                    mjsonObject.put("LANG", "");
                    mjsonObject.put("callfilter", true);
                    mjsonObject.put("filter_type", "hotkey");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The movie hotkey uses the "movie filter" header, while restaurants below use
                // "filter".
                JSONObject tabJson = new JSONObject();
                tabJson.put("header_type", "movie filter");
                HomepageHelper.launchSearchTag(mjsonObject, tabJson, activity);
            } else if (vid.equals("250")) {

                ProductHomeFragment chooseFragment = new ProductHomeFragment();
                Bundle gatBundle = new Bundle();

                VectorApp.getInstance().openFragmentActivity(activity, chooseFragment, gatBundle, "producthome", new JSONObject());

            } else if (vid.equals("89") || vid.equals("105")) { //restaurants
                // Restaurants launch only when connected. Offline shows a short toast instead of
                // opening the page.
                if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {

                    try {

                        AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Restaurants");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The restaurant search launches only when an activity is set. The analytics
                    // event above is still sent.
                    if (activity != null) {
                        JSONObject mjsonObject = new JSONObject();
                        try {
                            mjsonObject.put(HomeActivity.valueKey, "Restaurant");
                            mjsonObject.put("title", "Restaurant");
                            mjsonObject.put("searchterm", "Restaurant");
                            mjsonObject.put("frmhotkey", true);
                            mjsonObject.put("vid", vid);
                            mjsonObject.put("filter_type", "hotkey");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject tabJson = new JSONObject();
                        tabJson.put("header_type", "filter");
                        HomepageHelper.launchSearchTag(mjsonObject, tabJson, activity);
                    }
                } else {
                    HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(2131886935));
                }
            } else if (vid.equals("261") || vid.equals("524")) {//Hotkey Taxi
                try {
                    AnalyticsTracker.getInstance().trackEvent("hmpge", "hotkey_Taxi");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent mIntent = new Intent(activity, TaxiLandingPage.class);
                activity.startActivity(mIntent);
            } else if (vid.equals("251") || vid.equals("-1")) {
                // nothing is launched for these vertical ids
            } else {
                String landingLog = "launch landing : " + vid + " " + footerData.getSearch() + " " + currentCity + " " + currentLocalArea + " " + false;
                // Any vid not matched above opens the filter dialog with the footer's search and
                // ncatid.
                HomepageHelper.showFilterDialogWithView(activity, vid, footerData.getSearch(), currentCity, currentLocalArea, false, null, null, footerData.getNcatId());
            }
        } catch (Exception e) {
            // Skip
        }
    }

    private void handleSingleResult(JSONObject parsedJson, String city, String area, LinkedHashMap<String, String> requestParam) {
        boolean isFromB2BResult = false;
        // Only exactly one result skips the filter page and goes straight to the result page. A
        // null response, a missing "results" array, zero results and several results all open the
        // filter page.
        if (parsedJson == null || parsedJson.optJSONArray("results") == null || parsedJson.optJSONArray("results").length() != 1) {
            // Only a non-blank "searchtype" equal to "b2b" in any letter case marks the filter
            // page as B2B.
            if (requestParam.get("searchtype") != null && requestParam.get("searchtype").trim().length() > 0 && requestParam.get("searchtype").equalsIgnoreCase("b2b")) {
                isFromB2BResult = true;
            }
            // "frmhotkey" must be "1" in any letter case to pick the hotkey filter page.
            if ("1".equalsIgnoreCase(requestParam.get("frmhotkey"))) {
                // "level" must parse as a decimal int. Integer.parseInt throws on a null or
                // non-numeric value, and nothing in this method catches it.
                launchHotkeyFilterPage(VectorApp.getInstance().getResumedActivity(), requestParam.get("vid"), requestParam.get("id"), "", requestParam.get("search"), city, area, Integer.parseInt(requestParam.get("level")), isFromB2BResult, requestParam.get("ncatid"));
            } else {
                // vmapid is always passed as empty from here.
                launchFilterPage(VectorApp.getInstance().getResumedActivity(), requestParam.get("vid"), requestParam.get("id"), "", requestParam.get("search"), city, area, Integer.parseInt(requestParam.get("level")), isFromB2BResult, requestParam.get("ncatid"));
            }
        } else {
            JSONObject jsonObject = parsedJson.optJSONArray("results").optJSONObject(0);

            // The B2B branch runs whenever "searchtype" is "b2b", even if the single result came
            // back null.
            if ("b2b".equalsIgnoreCase(requestParam.get("searchtype"))) {
                try {
                    if (jsonObject != null) {
                        // The B2B tab and flag are put into the result object itself, so the page
                        // launched below reads them from that object.
                        jsonObject.put(HomeActivity.currentTabKey, "b2b");
                        jsonObject.put("isB2BResult", true);
                        if ("1".equalsIgnoreCase(requestParam.get("frmhotkey"))) {
                            // "hotkeysearch" is set only for hotkey searches, and launchResultPage
                            // later copies it as false when missing.
                            jsonObject.put("hotkeysearch", true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same arguments as the non-B2B branch below, but routed through handleDeepLink
                // with "b2b". The jsonObject passed here already carries the B2B tab and flags set
                // above.
                HomepageHelper.handleDeepLink(VectorApp.getInstance().getResumedActivity(), "spcall", "b2b", jsonObject.optString("Category"), jsonObject.optString("catId"), jsonObject.optString("nid"),
                        jsonObject.optString("area_flow_type"), jsonObject.optString("search_flow_type"), city, area, jsonObject.optString("type", jsonObject.optString("opt", "0")),
                        "flt1", jsonObject);
            } else if (jsonObject != null) {

                try {
                    // Non-B2B single results open on the search tab. launchResultPage copies this
                    // key because it is non-blank.
                    jsonObject.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                    if ("1".equalsIgnoreCase(requestParam.get("frmhotkey"))) {
                        jsonObject.put("hotkeysearch", true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The last argument falls back from "type" to "opt" to "0". A result with no
                // "type" and "opt":"2" sends "2", and one with neither sends "0".
                launchResultPage(VectorApp.getInstance().getResumedActivity(), "spcall", "category_list", jsonObject.optString("Category"), jsonObject.optString("catId"), jsonObject.optString("nid"),
                        jsonObject.optString("area_flow_type"), jsonObject.optString("search_flow_type"), city, area, jsonObject.optString("type", jsonObject.optString("opt", "0")), "flt1", jsonObject);
            }
        }
    }

}

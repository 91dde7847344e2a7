/*
 * Routes users from search, voice, hotkey and booking actions to the right screen. Static helpers
 * open the filter fragment with a fixed set of bundle keys, reorder the stored hotkey history,
 * decide how a movie booking link is opened, and append city, country and user parameters to a
 * URL. Instance helpers use the activity field or an activity argument to start a movie-filter
 * search, dispatch a voice-search answer, or switch the running location. Shared preferences hold
 * the state they share: country, city, area, state and user details are read on every call.
 * applyLocationChange writes that state before relaunching the home screen, so later calls see the
 * new location.
 */
package com.velrevan.search;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomeTabListener;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.MovieSeatSelection;
import com.velrevan.search.movieresultpage.model.BookingLink;
import com.velrevan.search.fingerprint.LockStateListener;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.webview.PrefUtil;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * runSearch reads preferences and opens screens through the activity field rather than a
 * parameter, unlike the other instance methods, which take their activity as an argument.
 */
public class DeepLinkRouter implements ResponseListener, HomeTabListener, LockStateListener {



    /**
     * Public static tag strings for other screens to use; they are not final, so any caller can
     * reassign them.
     */
    public static String b2bInterPage = "b2b_interpage";
    private Activity activity;
    public static String b2bPdpSource = "b2b_pdp";
    public static String productDetailSpecificationTag = "productdetailspecification";
    /**
     * Starts as an empty string rather than null, so callers can test its length without a null
     * check.
     */
    public String currentUrl = "";


    /**
     * Runtime permission checks exist only from API 23; below that, permissions are granted at
     * install, so the method returns true without checking. The fragment must be attached, because
     * its activity performs the check.
     */
    public static boolean hasPermission(Fragment mFragment, String s) {

        if (Build.VERSION.SDK_INT >= 23) {
            int result = mFragment.getActivity().checkSelfPermission(s);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;

    }




    /**
     * Opens the filter page as a fragment screen, passing a blank JSONObject as extra data. The
     * searchtype key is added only for B2B searches, so for other searches it is absent rather
     * than empty; frmMap is always true here.
     */
    public static void openFilter(Activity activity, String vid, String filterType, String vmapList, String search,
                                  String city, String area, int Level, boolean isb2b, String parentid) {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("VID", vid);
        bundle.putString("FILTER_ID", filterType);
        bundle.putString("VMAPID", vmapList);
        bundle.putString("SEARCH", search);
        bundle.putInt("LEVEL", Level);
        bundle.putBoolean("isB2B", isb2b);
        if (isb2b) {
            bundle.putString("searchtype", "b2b");
        }
        bundle.putString("ncatid", parentid);
        bundle.putBoolean("frmMap", true);
        VectorApp.getInstance().openFragmentScreen(activity, filterPageFragment, bundle, "filter", new JSONObject());
    }





    /**
     * Keeps a most-recent-first list of hotkey texts in preferences under HOTKEY_CLICK_COUNT plus
     * extraString, so each extraString value gets its own list. Any parse or storage error is
     * swallowed and leaves the stored value unchanged.
     */
    public static void recordHotkeyClick(String hotkeyText, String extraString) {

        String savedPreviousStringHotkey = PrefUtil.getStringDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, "").trim();
        JSONArray mHotkeysclickdata;
        try {
            // The trimmed copy only decides whether anything is saved; the untrimmed string is
            // what gets parsed. When nothing is saved, an empty array is written and the clicked
            // hotkey is not recorded, so the first click stores [] and the second stores [hotkey].
            if (savedPreviousStringHotkey.length() > 0) {
                mHotkeysclickdata = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, ""));

                if (mHotkeysclickdata.length() > 0) {
                    // the clicked hotkey moves to the front, the rest keep their order
                    JSONArray tempArray = new JSONArray();
                    // Example: with stored [b, a, c], a click on a gives [a, b, c], and a click on
                    // d gives [d, b, a, c]. A new text grows the list by one, and the clicked text
                    // never appears twice.
                    tempArray.put(0, hotkeyText);
                    for (int i = 0; i < mHotkeysclickdata.length(); i++) {
                        String currentHotkey = mHotkeysclickdata.optString(i);
                        if (currentHotkey != null && currentHotkey.equals(hotkeyText)) {
                            //do nothing, remove the element
                        } else {
                            // Putting at the current length appends, so the other entries keep
                            // their relative order.
                            tempArray.put(tempArray.length(), currentHotkey);
                        }
                    }
                    PrefUtil.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, tempArray.toString());
                } else {
                    // A saved but empty array, such as the text [], starts a fresh list holding
                    // just the clicked hotkey.
                    mHotkeysclickdata = new JSONArray();
                    mHotkeysclickdata.put(hotkeyText);
                    PrefUtil.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, mHotkeysclickdata.toString());

                }

            } else {
                mHotkeysclickdata = new JSONArray();
                PrefUtil.putString2(VectorApp.getInstance(), "HOTKEY_CLICK_COUNT" + extraString, mHotkeysclickdata.toString());
            }
        } catch (Exception e) {
        }

    }



    /**
     * Chooses a country code from the running country, which defaults to in. It then opens the
     * movie filter with the search text, level 1, the stored city and detected area, the whole
     * search JSON as a string, and cat_id.
     */
    private void runSearch(JSONObject searchJson, String cat_id) {
        String country;
        // The comparison ignores case, so IN or In also select 97; every other country selects
        // 106.
        if (PrefUtil.getStringDefault(activity, "jd_running_country", "in").equalsIgnoreCase("in")) {
            country = "97";
        } else {
            country = "106";
        }
        HomepageUtils.openMovieFilter(activity, country, (searchJson.optString("search")), "1", "", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_city", ""), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_detected_area", ""), false, searchJson.toString(), cat_id);
    }





    /**
     * Picks how a movie booking opens. A non-blank booking link URL is handled first and always
     * returns; only a null link or a blank URL reaches the vendor switch below. Every exception in
     * either part is swallowed, so a failure leaves the user on the current screen.
     */
    public static void openMovieBooking(Activity activity, ResultPageData resultPageData, BookingLink bookingLink,
                                        String moviename, String currtime, String categoryid) {
        if (bookingLink != null) {
            try {
                if (bookingLink.getUrl() != null && bookingLink.getUrl().trim().length() > 0) {
                    String url = bookingLink.getUrl();
                    // Parsed once for the host test; url is kept as a separate variable because
                    // the rebuild step below may replace it.
                    Uri link = Uri.parse(url);

                    // The checks run in a fixed order. Movie info shows a dialog instead of
                    // booking. Next, an unverified result opens the raw link. Only after both does
                    // the host and login logic apply.
                    if (bookingLink.getMovieInfo() != null) {
                        DialogManager.showMovieInfoDialog(activity,bookingLink);
                        return;
                    }

                    if (!resultPageData.isVerified()) {
                        HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                        return;
                    }

                    // The query rebuild is reached only when the running country is in and the
                    // link host contains one of the two cinema host names. For other hosts, the
                    // raw URL opens once the profile is complete.
                    if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")
                            && link != null && link.getHost() != null && (link.getHost().contains("inoxmovies") || link.getHost().contains("cinepolisindia"))) {
                        if (HomepageUtils.isUserProfileComplete()) {
                            // A direct booking URL is opened as is; the https test sends secure
                            // links to the external opener and others to a custom tab. Otherwise
                            // url stays as the booking URL and control falls through to the
                            // rebuild below.
                            if (AnalyticsTracker.getInstance().isDirectBookingUrl(url)) {
                                if (bookingLink.getUrl().contains("https")) {
                                    HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                                } else {
                                    HomepageUtils.openInCustomTab(activity,bookingLink.getUrl());

                                }
                                return;
                            } else {

                                url = bookingLink.getUrl();
                            }
                        } else {
                            // An incomplete profile sends the user to login with calledFrom
                            // movie_book and request code 108, so the result returns to the
                            // calling activity; the booking itself is not resumed here.
                            Intent intent = new Intent(activity, LoginActivity.class);
                            JSONObject jsonobject = new JSONObject();
                            try {
                                jsonobject.put("calledFrom", "movie_book");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("VERIFICATIONOBJ", jsonobject.toString());
                            activity.startActivityForResult(intent, 108);
                            return;
                        }
                    } else if (HomepageUtils.isUserProfileComplete()) {

                        HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                        return;
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        JSONObject jsonobject = new JSONObject();
                        try {
                            jsonobject.put("calledFrom", "movie_book");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonobject.toString());
                        activity.startActivityForResult(intent, 108);

                        return;
                    }
                    // rebuild the booking link with the user's number, name and e-mail appended to its query
                    try {
                        // Query parameters go into a LinkedHashMap so their order is kept. Putting
                        // an Mb, Nm or Em key that already exists replaces its value in its
                        // original position instead of adding a copy. Example: query a=1&Nm=x
                        // becomes a=1&Nm=<stored name>&Mb=<number>&Em=<mail>.
                        Uri uriObj = Uri.parse(url);
                        String host = uriObj.getHost();
                        String protocol = uriObj.getScheme();
                        uriObj.getLastPathSegment();
                        String path = uriObj.getPath();
                        String qury = uriObj.getEncodedQuery();
                        Map<String, String> mappingValues = new LinkedHashMap<String, String>();
                        StringBuilder builder = new StringBuilder();
                        int i = 0;
                        builder.append(protocol);
                        builder.append("://");
                        builder.append(host);
                        builder.append("/");
                        builder.append(path);
                        builder.append("?");
                        if (qury != null) {
                            for (String parameter : qury.split("&")) {
                                // A parameter without = gives index -1, so substring throws; the
                                // catch below then leaves url as the unmodified booking URL.
                                int idx = parameter.indexOf("=");
                                String key = URLDecoder.decode(
                                        parameter.substring(0, idx), "UTF-8").trim();
                                String value = URLDecoder.decode(
                                        parameter.substring(idx + 1).trim(), "UTF-8");
                                mappingValues.put(key, value);
                            }
                        }
                        mappingValues.put("Mb", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
                        mappingValues.put("Nm", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                        mappingValues.put("Em", PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.KEY_JD_USER_MAILID, ""));

                        for (Map.Entry<String, String> entry : mappingValues.entrySet()) {
                            // The counter puts & only between entries, so the output has no
                            // leading or trailing separator.
                            if (i == 0) {

                                builder.append(entry.getKey());
                                builder.append("=");
                                builder.append(entry.getValue());
                            } else {
                                builder.append("&");
                                builder.append(entry.getKey());
                                builder.append("=");
                                builder.append(entry.getValue());

                            }
                            i++;

                        }

                        url = builder.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This follows the same opener rule as the direct case: a url containing https
                    // goes to the external opener, anything else to a custom tab.
                    if (url.contains("https")) {
                        HomepageUtils.openPaytmOrBrowser(activity,url);
                    } else {
                        HomepageUtils.openInCustomTab(activity,url);

                    }
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
        try {

            // Vendor codes are compared ignoring case. A null vendor throws, and the outer catch
            // swallows it, so nothing opens.
            if (resultPageData.getBookingVendor().equalsIgnoreCase("pvr")) {

                // The seat selection screen gets the schedule id from the booking link, plus the
                // city, theater, source, movie name and a fixed boolean flag.
                Intent intent = new Intent(activity, MovieSeatSelection.class);
                intent.putExtra("CITY", resultPageData.getCity());
                intent.putExtra("MOVIE_SCHEDULE_ID", bookingLink.getScheduleId());
                intent.putExtra("moviename", moviename);
                intent.putExtra("THEATER_NAME", resultPageData.getTheaterName());
                intent.putExtra("BOOK_SRC", resultPageData.getBookSource());
                intent.putExtra("IS_PVR", true);
                activity.startActivity(intent);
            } else if (resultPageData.getBookingVendor().equalsIgnoreCase("bms")) {
                HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
            } else if (resultPageData.getBookingVendor().equalsIgnoreCase("inox")) {

                String url = bookingLink.getUrl();
                Uri link = Uri.parse(url);
                // Unlike the first branch, only one host name is accepted here; for any other host
                // this vendor opens nothing.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equals("in")
                        && link != null && link.getHost() != null && link.getHost().contains("inoxmovies")) {
                    if (HomepageUtils.isUserProfileComplete()) {
                        if (AnalyticsTracker.getInstance().isDirectBookingUrl(url)) {

                            HomepageUtils.openPaytmOrBrowser(activity,bookingLink.getUrl());
                        } else {

                            // Here the user's number, name and mail are concatenated onto the raw
                            // URL with &, unlike the map-based rebuild above, which replaces
                            // existing keys.
                            String url2 = bookingLink.getUrl() + "&Mb=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
                            String finalurl = url2 + "&Nm=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", "");
                            finalurl = finalurl + "&Em=" + PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.KEY_JD_USER_MAILID, "");
                            HomepageUtils.openPaytmOrBrowser(activity,finalurl);
                        }
                    } else {
                        // This login path starts a plain activity with NEW_TASK and passes the
                        // link and a boolean flag, so no result comes back to this activity.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JSONObject jsonobject = new JSONObject();
                        try {
                            jsonobject.put("link", bookingLink.getUrl());
                            jsonobject.put("inox", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("VERIFICATIONOBJ", jsonobject.toString());
                        activity.startActivity(intent);
                    }
                }
            } else {
                // Ticket flag 1 prefers the result's booking URL; without one, it builds a ticket
                // URL from the result title, the category id and currtime. Any other flag opens
                // the booking URL only if one is set.
                if (resultPageData.getTicketFlag() != null && resultPageData.getTicketFlag().trim().length() > 0 && resultPageData.getTicketFlag().trim().equals("1")) {

                    if (resultPageData.getBookingUrl() != null && resultPageData.getBookingUrl().trim().length() > 0) {
                        HomepageUtils.openPaytmOrBrowser(activity,resultPageData.getBookingUrl());
                        return;
                    }

                    HomepageUtils.openPaytmOrBrowser(activity,"https://ustouch.service.example/usa_api_write_new/26june2015/ticket.php?contractid=" + resultPageData.getTitle() + "&catid=" + categoryid + "&curtime=" + currtime);
                } else if (resultPageData.getBookingUrl() != null && resultPageData.getBookingUrl().trim().length() > 0) {
                    HomepageUtils.openPaytmOrBrowser(activity,resultPageData.getBookingUrl());
                }
            }

        } catch (Exception e) {
        }

    }





    /**
     * Records the voice answer as a search click, first setting fromvoiceearch to 1 so the tracker
     * receives the flag. A tracking failure is swallowed, and routing still runs.
     */
    private void handleVoiceSearch(Activity activity, JSONObject jsonObject, JSONArray optJSONArray, Bundle extras, String string, String cityText, String areaText, String deptcatid) {
        try {
            jsonObject.put("fromvoiceearch", "1");
            AnalyticsTracker.getInstance().trackSearchClick(jsonObject, HomepageUtils.categoryId, "auto_search", string, 0);
        } catch (Exception e) {
        }
        try {
            // A type 1010 answer with a URL is routed by its link only when the voice search
            // produced exactly one result. Otherwise, one result opens a result tab and any other
            // count opens the suggestion list.
            if (jsonObject.optInt("type", 0) == 1010 && jsonObject.optString("url", "").trim().length() > 0 && optJSONArray.length() == 1) {
                String redirectUrl = jsonObject.optString("url");
                Uri link = Uri.parse(redirectUrl);
                link.getPathSegments();
                // The URL tests use the lower-cased URL and require a parsed scheme. The streaming
                // path on either host goes to the online-movie opener, any other short-link URL
                // goes to the short-link handler, and the remaining matched path falls to the
                // header check.
                if (redirectUrl != null && link.getScheme() != null && (redirectUrl.toLowerCase(Locale.getDefault()).contains("www.service.example/streaming") || redirectUrl.toLowerCase(Locale.getDefault()).contains("www.service.example/entertainment") || redirectUrl.toLowerCase(Locale.getDefault()).contains("short.example"))) {
                    if (redirectUrl.toLowerCase(Locale.getDefault()).contains("www.service.example/streaming") || redirectUrl.toLowerCase(Locale.getDefault()).contains("short.example/streaming")) {
                        HomepageUtils.openMovieOnlineUrl(activity, redirectUrl);
                    } else if (redirectUrl.toLowerCase(Locale.getDefault()).contains("short.example")) {

                        AnalyticsTracker.getInstance().openShortLink(activity, redirectUrl);
                    } else {
                        try {
                            // When the answer's inheader object has non-blank search and type, the
                            // URL opens with those values. Otherwise, or if reading them throws,
                            // it opens in the internal webview with the disp text.
                            if (jsonObject.optJSONObject("inheader") != null && jsonObject.optJSONObject("inheader").optString("search", "").trim().length() > 0 && jsonObject.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                                HomepageUtils.openUrl(activity, jsonObject.optString("url"), jsonObject.optString("disp"), jsonObject.optJSONObject("inheader").optString("type", ""), jsonObject.optJSONObject("inheader").optString("search", ""));

                            } else {
                                HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                            }
                        } catch (Exception e) {

                            HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                        }
                    }
                } else {
                    try {
                        if (jsonObject.optJSONObject("inheader") != null && jsonObject.optJSONObject("inheader").optString("search", "").trim().length() > 0 && jsonObject.optJSONObject("inheader").optString("type", "").trim().length() > 0) {
                            HomepageUtils.openUrl(activity, jsonObject.optString("url"), jsonObject.optString("disp"), jsonObject.optJSONObject("inheader").optString("type", ""), jsonObject.optJSONObject("inheader").optString("search", ""));

                        } else {
                            HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                        }
                    } catch (Exception e) {
                        HomepageUtils.launchInternalWebview(activity, jsonObject.optString("url"), jsonObject.optString("disp"));
                    }
                }
            } else if (optJSONArray.length() == 1) {
                // tabtype defaults to AutoSuggest.MODE_2 and moduletype to empty when the answer
                // lacks them.
                HomepageUtils.openTabWithUserQuery(activity, optJSONArray, string, cityText, areaText, deptcatid, jsonObject.optInt("tabtype", AutoSuggest.MODE_2), jsonObject.optString("moduletype", ""));
            } else {
                // Zero or several results are wrapped as {results: [...]} and handed to the
                // suggestion screen, together with the spoken text from the searchtext extra.
                JSONObject data = new JSONObject();
                data.put("results", optJSONArray);
                Intent intent = new Intent(activity, AutoSuggest.class);
                intent.putExtra("voicedata", data.toString());
                intent.putExtra("voicetext", extras.getString("searchtext"));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
            }
        } catch (Exception e) {
        }
    }




    /**
     * Saves a new location from data into preferences and relaunches the home screen; nothing
     * happens when data is null. Depending on the caller, answerData is forwarded either as an
     * intent extra or to the voice handler.
     */
    private void applyLocationChange(final Activity activity, final JSONObject data, final JSONObject answerData) {

        if (data != null) {
            if (activity != null && activity instanceof HomeActivity) {
                String area = data.optString("area");
                String city = data.optString("city");
                String mobicode = data.optString("mobicode");
                String state = data.optString("state");
                answerData.optInt("type", 0);
                // mobicode is stored as is, then ae is rewritten to uae and ind to in, ignoring
                // case. For example, IND ends up stored as in, and any other code stays unchanged.
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", mobicode);
                if (mobicode != null && mobicode.equalsIgnoreCase("ae")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
                }
                if (mobicode != null && mobicode.equalsIgnoreCase("ind")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "in");
                }
                // Both the running and the user copies of area, city and state are written, so
                // screens reading either set see the new location.
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
                // Preferences are written before the home intent is built, so the country check
                // below and the relaunched home screen read the new values.
                notifyCityRestart();
                Intent homeIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                // Any country other than in, compared ignoring case, causes handleActivityAction
                // to be called with en before the home screen starts.
                if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {

                    HomepageUtils.handleActivityAction("en",activity);

                }
                homeIntent.putExtra("countrychange", true);
                homeIntent.putExtra("removefragment", true);
                // Only the home-screen caller passes the answer as resultJson; the other branch
                // hands it to the voice handler instead.
                homeIntent.putExtra("resultJson", answerData.toString());
                activity.startActivity(homeIntent);
                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);


            } else {
                // Same preference writes as the branch above, for callers that are not the home
                // screen.
                String area = data.optString("area");
                String city = data.optString("city");
                String mobicode = data.optString("mobicode");
                String state = data.optString("state");
                answerData.optInt("type", 0);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", mobicode);
                if (mobicode != null && mobicode.equalsIgnoreCase("ae")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "uae");
                }
                if (mobicode != null && mobicode.equalsIgnoreCase("ind")) {
                    PrefUtil.putString2(VectorApp.getInstance(), "jd_running_country", "in");
                }
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_running_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "running_state", state);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_area", area);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_city", city);
                PrefUtil.putString2(VectorApp.getInstance(), "jd_user_state", state);
                notifyCityRestart();
                Intent homeIntent = new Intent(VectorApp.getInstance(), HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                if (!PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in").equalsIgnoreCase("in")) {

                    HomepageUtils.handleActivityAction("en",activity);

                }
                homeIntent.putExtra("countrychange", true);
                homeIntent.putExtra("removefragment", true);
                activity.startActivity(homeIntent);
                activity.overridePendingTransition(R.anim.rotate_in, R.anim.rotate_out);
                // After home starts, the answer is replayed through the voice handler with empty
                // strings, and this activity is finished so going back does not return to it.
                HomepageUtils.handleVoiceSearch(activity, answerData, "", "", "");
                activity.finish();
            }
        }
    }




    /**
     * Builds the same bundle as openFilter, except that frmhotkey is also set to true.
     */
    public static void openHotkeyFilter(Activity activity, String vid, String filterType, String vmapList, String search, String city, String area, int Level, boolean isb2b, String parentid) {
        FilterPageFragment filterPageFragment = new FilterPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CITY", city);
        bundle.putString("AREA", area);
        bundle.putString("VID", vid);
        bundle.putString("FILTER_ID", filterType);
        bundle.putString("VMAPID", vmapList);
        bundle.putString("SEARCH", search);
        bundle.putInt("LEVEL", Level);
        bundle.putBoolean("isB2B", isb2b);
        if (isb2b) {
            bundle.putString("searchtype", "b2b");
        }
        bundle.putString("ncatid", parentid);

        bundle.putBoolean("frmMap", true);
        bundle.putBoolean("frmhotkey", true);
        VectorApp.getInstance().openFragmentScreen(activity, filterPageFragment, bundle, "filter", new JSONObject());

    }




    /**
     * Appends the area suffix, the encoded running city, the dial code for the running country and
     * the user name, then returns the same builder for chaining. The name falls back to User when
     * it is null or empty.
     */
    public static StringBuilder appendQueryParams(StringBuilder urlBuilder, boolean append) {
        {
            urlBuilder.append(HomepageUtils.areaSuffix);
            urlBuilder.append("&city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city")));

            String countryCode = HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));

            urlBuilder.append("&isdcode=" + countryCode);

            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", "");
            if (VectorApp.getInstance().getUserName() != null && !VectorApp.getInstance().getUserName().isEmpty()) {
                urlBuilder.append("&name=" + Uri.encode(VectorApp.getInstance().getUserName()));
            } else {
                urlBuilder.append("&name=User");
            }
            // This country test reads through getString2 rather than with an in default. For in,
            // concode is added and append is ignored; other countries add scode and ccode only
            // when append is true. Example: country uae with append true adds &scode=<running
            // state>&ccode=uae.
            if (PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equals("in")) {

                urlBuilder.append("&concode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in"));

            } else if (append) {
                urlBuilder.append("&scode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "running_state", ""));

                urlBuilder.append("&ccode=" + PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", ""));
            }

        }
        return urlBuilder;
    }




}

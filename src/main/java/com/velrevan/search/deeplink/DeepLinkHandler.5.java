/*
 * Turns a deep-link URL into one navigation action. handleUrl first copies each recognised,
 * non-blank query parameter into a local string. It then walks an ordered if/else chain in which
 * the first matching condition wins: the whatType cases come before the entity, legal-page,
 * hotkey, free-listing and testimonial cases, and anything unmatched falls back to goHome(). Most
 * branches first save the incoming city under the "jd_running_city" preference, and later reads of
 * the running or detected city fall back to "Mumbai". The context and activity fields carry every
 * preference access, screen launch and finish() call.
 */
package com.velrevan.search.deeplink;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velrevan.search.GPSFinder;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.form.Testimonial;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.CategoryInfo;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultCallback2;
import com.velrevan.search.shopfront.util.MobileVerifier;
import com.velrevan.search.util.AppHelper;
import com.velrevan.search.verticals.VerticalsConfig;
import com.velrevan.search.verticals.VerticalsDataA;
import com.velrevan.search.verticals.VerticalsDataC;
import com.velrevan.search.verticals.VerticalsDataD;
import com.velrevan.search.webview.PrefUtil;

import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// Parses the query parameters of a deep-link URL and routes the user to the matching screen or search.
public class DeepLinkHandler implements ResultCallback2 {

    /**
     * Read only in the type "89" hotkey case, where it selects "google-amp" as the search source
     * when pendingFlag is false.
     */
    private Boolean isAmp;
    /**
     * Checked first when the type "89" search source is chosen; when true, the source is
     * "google-adword" whatever the other two flags hold.
     */
    private Boolean pendingFlag;
    /**
     * Consulted only when pendingFlag and isAmp are both false; when false and the activity is a
     * live SplashScreenNewActivity, the search source becomes "others".
     */
    private Boolean enabled;
    String[] values;
    /**
     * Used for preference reads and writes and for starting the testimonial screen.
     */
    private Context context;
    /**
     * Launches screens, is finished after the webview and testimonial launches, and is
     * type-checked when the search source is chosen.
     */
    private Activity activity;
    /**
     * Passed to HomepageUtils.getCountryCodePrefix when the free-listing form address is built.
     */
    private String countryCode;

    /**
     * Handle a full URL string. Parses the query parameters and opens the
     * matching search, screen or form.
     */
    public void handleUrl(String urlString) {
        // Every parameter starts as an empty string, not null, so the dispatch below can call
        // trim() and equalsIgnoreCase on any of them even when the URL lacked them or parsing
        // stopped early.
        String what = "", where = "", whatId = "", city = "";
        String whatType = "", asflg = "", enFlag = "", shopFrontFlag = "", enId = "";
        String hotKey = "", movieDetailFlag = "", showFreeListingFlag = "";
        String buyNowFlag = "", writeReviewFlag = "", showMapFlag = "";
        String showTermsFlag = "", showPrivacyFlag = "";

        String showTestimonialFlag = "";
        String catId = "", proRating = "", guaranteeCartFlag = "", showCartFlag = "", orderId = "";
        try {
            // LinkedHashMap keeps insertion order, and a repeated key overwrites the earlier
            // value, so for "?city=A&city=B" the city used is "B".
            Map<String, String> splitUrl = new LinkedHashMap<String, String>();
            URL url = new URL(urlString);
            // getQuery() returns null for a URL with no query string. The split then throws, the
            // catch below swallows the exception, and every parameter stays empty, which in most
            // cases ends at goHome().
            String query = url.getQuery();
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // A pair with no '=' gives idx -1, and substring(0, -1) throws. The whole loop
                // runs before any value is read, so a single such pair leaves all parameters
                // empty. Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c".
                int idx = pair.indexOf("=");
                // Keys and values are percent-decoded as UTF-8 here, which also turns '+' into a
                // space.
                splitUrl.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }

            // Each parameter is taken only when present and non-blank after trimming, so a value
            // such as "what=%20" leaves the local at its empty default.
            if (splitUrl.containsKey("what") && splitUrl.get("what") != null && splitUrl.get("what").trim().length() > 0) {
                what = splitUrl.get("what");
                // what is decoded a second time. For example, "%2520" becomes "%20" on the first
                // pass and a space on this one. A lone '%' left after the first pass makes this
                // call throw, which stops the remaining parameters from being read.
                what = URLDecoder.decode(what, "UTF-8");
            }
            if (splitUrl.containsKey("whatId") && splitUrl.get("whatId") != null && splitUrl.get("whatId").trim().length() > 0) {
                whatId = splitUrl.get("whatId");
                // The listing id is saved as "docid" as soon as it is read, whichever branch later
                // handles the link.
                PrefUtil.putString2(context, "docid", whatId);

            }

            if (splitUrl.containsKey("city") && splitUrl.get("city") != null && splitUrl.get("city").trim().length() > 0) {
                city = splitUrl.get("city");
            }
            if (splitUrl.containsKey("whatType") && splitUrl.get("whatType") != null && splitUrl.get("whatType").trim().length() > 0) {
                whatType = splitUrl.get("whatType");
            }
            if (splitUrl.containsKey("where") && splitUrl.get("where") != null && splitUrl.get("where").trim().length() > 0) {
                where = splitUrl.get("where");
            }
            if (splitUrl.containsKey("asflg") && (splitUrl.get("asflg") != null && splitUrl.get("asflg").trim().length() > 0)) {
                asflg = splitUrl.get("asflg");
            }
            if (splitUrl.containsKey("enflg") && (splitUrl.get("enflg") != null && splitUrl.get("enflg").trim().length() > 0)) {
                enFlag = splitUrl.get("enflg");
            }
            if (splitUrl.containsKey("enid") && splitUrl.get("enid") != null && splitUrl.get("enid").trim().length() > 0) {
                enId = splitUrl.get("enid");
            }
            if (splitUrl.containsKey("hotkey") && splitUrl.get("hotkey") != null && splitUrl.get("hotkey").trim().length() > 0) {
                hotKey = splitUrl.get("hotkey");
            }
            if (splitUrl.containsKey("shpcatid") && splitUrl.get("shpcatid") != null && splitUrl.get("shpcatid").trim().length() > 0) {
                shopFrontFlag = splitUrl.get("shpcatid");
            }

            if (splitUrl.containsKey("movdet") && splitUrl.get("movdet") != null && splitUrl.get("movdet").trim().length() > 0) {
                movieDetailFlag = splitUrl.get("movdet");
            }
            if (splitUrl.containsKey("buynow") && splitUrl.get("buynow") != null && splitUrl.get("buynow").trim().length() > 0) {
                buyNowFlag = splitUrl.get("buynow");
            }
            if (splitUrl.containsKey("writereview") && splitUrl.get("writereview") != null && splitUrl.get("writereview").trim().length() > 0) {
                writeReviewFlag = splitUrl.get("writereview");
            }
            if (splitUrl.containsKey("showmap") && splitUrl.get("showmap") != null && splitUrl.get("showmap").trim().length() > 0) {
                showMapFlag = splitUrl.get("showmap");
            }
            if (splitUrl.containsKey("showterms") && splitUrl.get("showterms") != null && splitUrl.get("showterms").trim().length() > 0) {
                showTermsFlag = splitUrl.get("showterms");
            }
            if (splitUrl.containsKey("showprivacy") && splitUrl.get("showprivacy") != null && splitUrl.get("showprivacy").trim().length() > 0) {
                showPrivacyFlag = splitUrl.get("showprivacy");
            }
            if (splitUrl.containsKey("showfreelisting") && splitUrl.get("showfreelisting") != null && splitUrl.get("showfreelisting").trim().length() > 0) {
                showFreeListingFlag = splitUrl.get("showfreelisting");
            }

            if (splitUrl.containsKey("showtestimonial") && splitUrl.get("showtestimonial") != null && splitUrl.get("showtestimonial").trim().length() > 0) {
                showTestimonialFlag = splitUrl.get("showtestimonial");
            }

            if (splitUrl.containsKey("catid") && splitUrl.get("catid") != null && splitUrl.get("catid").trim().length() > 0) {
                catId = splitUrl.get("catid");
            }
            if (splitUrl.containsKey("prorating") && splitUrl.get("prorating") != null && splitUrl.get("prorating").trim().length() > 0) {
                proRating = splitUrl.get("prorating");
            }
            if (splitUrl.containsKey("guaranteecart") && splitUrl.get("guaranteecart") != null && splitUrl.get("guaranteecart").trim().length() > 0) {
                guaranteeCartFlag = splitUrl.get("guaranteecart");
            }
            if (splitUrl.containsKey("shopcart") && splitUrl.get("shopcart") != null && splitUrl.get("shopcart").trim().length() > 0) {
                showCartFlag = splitUrl.get("shopcart");
            }
            if (splitUrl.containsKey("sfOrderId") && splitUrl.get("sfOrderId") != null && splitUrl.get("sfOrderId").trim().length() > 0) {
                orderId = splitUrl.get("sfOrderId");
            }
        } catch (Exception ex) {
            // Parameters not read yet stay empty
        }


        try {
            // The contains test runs before the "1" branch, so a whatType such as "12" or "21"
            // takes this branch.
            if (whatType.contains("2") || whatType == "2") {

                // city cannot be null here because of its empty default, so the blank check alone
                // decides whether the running city is overwritten.
                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                }
                // Both purchase cases need a non-blank enId and a buynow value of "guarantee" or
                // "1". They start mobile verification only when the stored "mobiVerified"
                // preference exists and is true, and otherwise do nothing further.
                if (enId.trim().length() > 0 && buyNowFlag.trim().length() > 0 && buyNowFlag.equalsIgnoreCase("guarantee")) {
                    if (PrefUtil.hasKey(context, "mobiVerified") && PrefUtil.getBoolean2(context, "mobiVerified"))
                        new MobileVerifier(activity).verify();

                } else if (enId.trim().length() > 0 && buyNowFlag.trim().length() > 0 && buyNowFlag.equalsIgnoreCase("1")) {

                    if (PrefUtil.hasKey(context, "mobiVerified") && PrefUtil.getBoolean2(context, "mobiVerified"))
                        new MobileVerifier(activity).verify();

                } else if (showCartFlag.trim().length() > 0 && showCartFlag.equalsIgnoreCase("1") && orderId.trim().length() > 0) {
                    trackAutosuggestSearch(whatId, what, where, false, false, true, orderId);
                } else if (writeReviewFlag.trim().length() > 0 && whatId.trim().length() > 0 && writeReviewFlag.equalsIgnoreCase("1")) {
                    // Review and map both need a non-blank whatId, and each sets a different one
                    // of the three boolean arguments. The final else passes all three as false
                    // with an empty order id.
                    trackAutosuggestSearch(whatId, what, where, true, false, false, "");
                } else if (showMapFlag.trim().length() > 0 && whatId.trim().length() > 0 && showMapFlag.equalsIgnoreCase("1")) {
                    trackAutosuggestSearch(whatId, what, where, false, true, false, "");
                } else {
                    trackAutosuggestSearch(whatId, what, where, false, false, false, "");
                }


            } else if (whatType.contains("1") || whatType == "1") {

                // These values get two more rounds of Uri.decode on top of the URLDecoder passes
                // made during parsing, so what may have been decoded four times by now.
                what = Uri.decode(Uri.decode(what));
                city = Uri.decode(Uri.decode(city));
                where = Uri.decode(Uri.decode(where));

                // With no city parameter, the current running city is read and written back
                // unchanged. Either way, saveDetectedLocation receives the stored running city
                // paired with where.
                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                } else
                    PrefUtil.putString2(context, "jd_running_city", PrefUtil.getString2(context, "jd_running_city"));
                saveDetectedLocation(PrefUtil.getString2(context, "jd_running_city"), where);
                // The movie-detail path and the plain path do the same thing: each starts an
                // analytics session and records a search with source "google", using the running
                // city or "Mumbai" when none is stored.
                if (movieDetailFlag.trim().length() > 0 && movieDetailFlag.equalsIgnoreCase("1")) {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    tracker.startSession();

                    tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");

                } else {
                    AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                    tracker.startSession();

                    tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");

                }
            } else if (enId.trim().length() > 0 && catId.trim().length() > 0 && proRating.trim().length() > 0) {

                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                tracker.startSession();

                tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");


            } else if (enId.trim().length() > 0) {

                if (city != null && city.trim().length() > 0) {
                    PrefUtil.putString2(context, "jd_running_city", city);
                }
                AnalyticsTracker tracker = AnalyticsTracker.getInstance(activity);
                tracker.startSession();

                tracker.trackSearch(activity, PrefUtil.getStringDefault(activity, "jd_running_city", "Mumbai"), where, what, "0", "google");


            } else if (showTermsFlag.trim().length() > 0 && showTermsFlag.equalsIgnoreCase("1")) {
                //to show terms and conditions from deeplink
                try {
                    // Opens the terms page in the in-app webview, titled from a string resource,
                    // then finishes the current activity. Any exception from the lookup or the
                    // launch falls back to goHome().
                    HomepageUtils.launchInternalWebview(activity, "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309", VectorApp.getInstance().getResources().getString(2131888496));
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }

            } else if (showPrivacyFlag.trim().length() > 0 && showPrivacyFlag.equalsIgnoreCase("1")) {
                //to show privacy policy from deeplink
                try {
                    // Same flow as the terms case, but it opens a fragment of the same page under
                    // a different title resource.
                    HomepageUtils.launchInternalWebview(activity, "https://www.directory.example/MobileTC?source=1&wap=1&native=1&version=1309#Privacy-Policy", VectorApp.getInstance().getResources().getString(2131887723));
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }

            } else if (hotKey.trim().length() > 0) {
                try {
                    // On a decoding failure the stack trace is printed and hotKey keeps the value
                    // already decoded during parsing.
                    hotKey = URLDecoder.decode(hotKey, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Any of these aliases, matched ignoring case, is rewritten to "Movies". For
                // example, "Sports" becomes "Movies", which gives the lookup key "movies".
                String[] tempArray2 = {"entertainment", "plays", "play", "event", "events", "sport", "sports", "movie"};


                for (int i1 = 0; i1 < tempArray2.length; i1++) {
                    if (hotKey.equalsIgnoreCase(tempArray2[i1])) {

                        hotKey = "Movies";
                        break;
                    }
                }


                // The running city is stored here, but the launches below read the detected city
                // and area preferences, not the running one.
                if (city != null && city.trim().length() > 0) {


                    PrefUtil.putString2(context, "jd_running_city", city);

                }


                // The key is trimmed and lowercased so that it matches the way titles are keyed in
                // catMap below.
                String formattedString = hotKey.trim().toLowerCase();
                JSONObject json;

                // Chooses the verticals JSON from the "jd_running_country" preference. A value of
                // "in", ignoring case, selects VerticalsConfig, and any other value reaches the
                // final else, which also parses VerticalsConfig.
                if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject(VerticalsConfig.verticalsJson);

                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))

                    json = new JSONObject(VerticalsDataC.verticalsJson);

                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject("{\n" +
                            "    \"results\": {\n" +
                            "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                            "        \"data\": {\n" +
                            "            \"pop\": [\n" +
                            "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                            "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.directory.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                            "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.directory.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                            "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                            "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.directory.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"114\", \"Doctors\", \"Doctors\", \"in_doctors_new\", \"99\", \"0\", \"\", \"1\", \"ENT, dentists, chiropractors, general practitioner\", \"0\", \"1\"],\n" +
                            "             [\"110\", \"Hospitals\", \"Hospitals\", \"icon_medical.png\", \"99\", \"1\", \"\", \"0\", \"\", \"1\", \"0\"],\n" +
                            "             [\"163\", \"Daily Needs\", \"Daily Needs\", \"in_daily_needs_new\", \"99\", \"0\", \"\", \"1\", \"grocery, chemists, delis, cake shops\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"170\", \"Fitness\", \"Fitness\", \"in_fitness\", \"99\", \"0\", \"\", \"1\", \"gyms , fitness centers, health clubs, aerobics\", \"0\", \"1\"],\n" +
                            "             [\"122\", \"Beauty & Spa\", \"Beauty & Spa\", \"in_beauty\", \"99\", \"3\", \"\", \"1\", \"salons, day spas, barbers\", \"0\", \"1\"],\n" +
                            "             [\"152\", \"Repairs\", \"Repairs_new\", \"in_repairs\", \"99\", \"3\", \"\", \"1\", \"laptop, computers, washing machines, refrigerators\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "             \n" +
                            "             [\"143\", \"Home Improvement\", \"Home Improvement\", \"in_home_improvement\", \"99\", \"1\", \"\", \"1\", \"contractors, interior Designers, landscaping\", \"0\", \"1\"],\n" +
                            "             [\"182\", \"Day nurseries\", \"Day Nurseries\", \"icon_daynurseries\", \"99\", \"0\", \"\", \"0\", \"child care, day care \", \"0\", \"1\"],\n" +
                            "             [\"181\", \"Car Service\", \"Car Service\", \"in_car_rentals_new\", \"99\", \"0\", \"\", \"1\", \"service, tyre, car wash\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                    \n" +
                            "              [\"120\", \"Real Estate\", \"real estate_new\", \"in_realstate\", \"99\", \"0\", \"\", \"1\", \"buy, sell, rent\", \"0\", \"1\"],\n" +
                            "              [\"134\", \"Finance\", \"Finance\", \"in_finance_new\", \"99\", \"0\", \"\", \"1\", \"insurance, loans, credit cards\", \"0\", \"1\"],\n" +
                            "              [\"158\", \"Insurance\", \"Insurance\", \"in_insurance_new\", \"99\", \"0\", \"\", \"1\", \"auto, dental, farm, travel\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                    \n" +
                            "               [\"157\", \"Education\", \"Education\", \"in_education_new\", \"99\", \"0\", \"\", \"0\", \"pre-schools, colleges, high schools, universities\", \"1\", \"0\"],\n" +
                            "               [\"136\", \"Professional Services\", \"Professional Services\", \"in_professional_services\", \"99\", \"0\", \"\", \"1\", \"lawyers, accountants, architects, web designers\", \"0\", \"1\"],\n" +
                            "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.directory.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "                [\"150\", \"Party\", \"Party\", \"in_party_in\", \"99\", \"0\", \"\", \"1\", \"planners, rentals, supplies, photographers\", \"0\", \"1\"],\n" +
                            "                [\"174\", \"Catering Services\", \"Caterers\", \"in_caterers\", \"99\", \"0\", \"\", \"0\", \"weddings, parties, events\", \"0\", \"1\"],\n" +
                            "                [\"140\", \"Wedding\", \"Wedding\", \"in_wedding_new\", \"99\", \"0\", \"\", \"1\", \"bridal wear, jewelry stores, planners, photographers, banquet halls\", \"0\", \"1\"]\n" +
                            "            ]\n" +
                            "        }\n" +
                            "    },\n" +
                            "    \"errorcode\": \"0\",\n" +
                            "    \"msg\": \"\"\n" +
                            "\n" +
                            "}");


                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject(VerticalsDataD.verticalsJson);

                else if (PrefUtil.getString2(context, "jd_running_country").equalsIgnoreCase("in"))
                    json = new JSONObject(VerticalsDataA.verticalsJson);

                else
                    json = new JSONObject(VerticalsConfig.verticalsJson);


                // optJSONObject and optJSONArray return null for a missing key. JSON lacking
                // results.data.pop or results.columns therefore throws a NullPointerException when
                // used; the outer catch only prints it, and no screen opens.
                JSONArray jsonArray = json.optJSONObject("results").optJSONObject("data").optJSONArray("pop");
                JSONArray columns = json.optJSONObject("results").optJSONArray("columns");
                List<String> colList = new ArrayList<String>();
                List<CategoryInfo> catList = new ArrayList<CategoryInfo>();
                Map<String, CategoryInfo> catMap = new HashMap<String, CategoryInfo>();
                CategoryInfo info = null;
                // Column names are copied into a list so that each field's index can be found by
                // name. A missing column gives indexOf -1, and optString(-1) then returns "".
                for (int i = 0; i < columns.length(); i++) {
                    colList.add(columns.optString(i));
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                    CategoryInfo info1 = new CategoryInfo();
                    // Rows are keyed by the "vdn" column, trimmed and lowercased. A later row with
                    // the same title replaces the earlier one in catMap.
                    info1.setId(jsonArray1.optString(colList.indexOf("vid")));
                    info1.setTitle(jsonArray1.optString(colList.indexOf("vdn")));
                    info1.setImageUrl(jsonArray1.optString(colList.indexOf("img")));
                    info1.setLink(jsonArray1.optString(colList.indexOf("link")));
                    catList.add(info1);
                    catMap.put(info1.getTitle().trim().toLowerCase(), info1);
                }
                // An unknown hotkey leaves info null, and the flow ends at goHome().
                if (catMap.containsKey(formattedString.toLowerCase())) {
                    info = catMap.get(formattedString.trim().toLowerCase());

                }
                if (info != null) {
                    String type = info.getType();
                    String link = info.getUrl();
                    // A non-blank link that is not the literal text "null" wins over every type
                    // check and opens in the webview under the category title.
                    if (link != null && !link.trim().isEmpty() && !link.equalsIgnoreCase("null")) {
                        HomepageUtils.launchInternalWebview(activity, link, info.getTitle());
                    } else if (type != null && (type.equals("97") || type.equals("106") || type.equals("89") || type.equals("105") || type.equals("251") || type.equals("250")||type.equals("261")||type.equals("524"))) {

                        if (type.equals("97")) {
                            // Type "97" opens the movie filter with the detected city, defaulting
                            // to "Mumbai", and the detected area, defaulting to "".
                            HomepageUtils.openMovieFilter(activity, type, info.getTitle(), "1", "", PrefUtil.getStringDefault(activity, "jd_detected_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_detected_area", ""), true, "", "");
                        } else if (type.equals("250")) {
                            AppHelper.openShopFront(activity, type, false);

                        } else if (type.equals("89")) {
                            JSONObject extras = new JSONObject();
                            extras.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                            extras.put("from_page", "google");
                            String searchSourceType = "google";

                            // The first true condition decides the source. For example,
                            // pendingFlag false and isAmp true give "google-amp"; all three flags
                            // false leave "google".
                            if (pendingFlag) {
                                searchSourceType = "google-adword";
                            } else if (isAmp) {
                                searchSourceType = "google-amp";
                            } else if (!enabled) {
                                if (activity != null && !activity.isFinishing())
                                    if (activity instanceof SplashScreenNewActivity) {
                                        searchSourceType = "others";
                                    }
                            }
                            // The category title is passed as the search term, together with the
                            // detected city and area, the chosen source type and the extras naming
                            // the search tab.
                            HomepageUtils.openSearchResult(activity, "spcall", "category_list", info.getTitle(), "", "10408936", "0", "0", PrefUtil.getStringDefault(activity, "jd_detected_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_detected_area", ""), "-1", searchSourceType, extras);

                        } else if(type.equals("261") || type.equals("524")){

                            // The taxi landing page is launched without finishing the current
                            // activity, unlike the legal-page and testimonial cases.
                            Intent sendIntent = new Intent(activity, TaxiLandingPage.class);
                            activity.startActivity(sendIntent);


                        }

                    } else {

                        // Types outside the listed codes go to applyFilterAction with the detected
                        // city and area and false as the last argument.
                        HomepageUtils.applyFilterAction(activity, type, info.getTitle(), PrefUtil.getStringDefault(activity, "jd_detected_city", "Mumbai"), PrefUtil.getStringDefault(activity, "jd_detected_area", ""), false);
                    }


                } else {

                    goHome();
                }

            } else if (showFreeListingFlag.trim().length() > 0 && showFreeListingFlag.equalsIgnoreCase("1")) {

                //show free listing form
                GPSFinder.getInstance(context, activity);

                // GPSFinder.getInstance is called before this block, and any exception while the
                // address is built or the webview launched falls back to goHome().
                try {

                    // The form address is built from a string-resource path, the detected city
                    // read through the application instance, the encoded detected area,
                    // HomepageUtils.areaSuffix and apiKey, and the ISD code prefix.
                    String edit_url = "https://wap.directory.example/" + VectorApp.getInstance().getResources().getString(2131886949) + "?city=" + Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_detected_city")) + "&lat=&long=&nr_stop=1&area=" + Uri.encode(PrefUtil.getStringDefault(context, "jd_detected_area", "")) + HomepageUtils.areaSuffix + HomepageUtils.apiKey + "&isdcode=" + HomepageUtils.getCountryCodePrefix(activity, countryCode);
                    HomepageUtils.launchInternalWebview(activity, edit_url, VectorApp.getInstance().getResources().getString(2131887648));
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }


            } else if (showTestimonialFlag.trim().length() > 0 && showTestimonialFlag.equalsIgnoreCase("1")) {
                //show testimonial form for show testimonial
                try {

                    // The screen is started through context rather than the activity;
                    // FLAG_ACTIVITY_NEW_TASK is what lets a non-Activity context start an
                    // activity. The current activity is then finished.
                    Intent sendIntent = new Intent(activity, Testimonial.class);
                    sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(sendIntent);
                    activity.finish();
                } catch (Exception e) {

                    goHome();
                }

            } else {


                // Reached when no recognised flag is set. For example, a URL carrying only "city"
                // ends here.
                goHome();


            }


        } catch (Exception e) {

            // Exceptions outside the inner try blocks, such as JSON errors in the hotkey case, are
            // only printed, so the user stays on the current screen without goHome().
            e.printStackTrace();
        }


    }


}

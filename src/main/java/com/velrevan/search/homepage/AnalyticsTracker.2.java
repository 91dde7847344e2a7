package com.velrevan.search.homepage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.location.j_2;
import com.velrevan.search.GPSFinder;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.TaxiLandingPage;
import com.velrevan.search.form.Testimonial;
import com.velrevan.search.justdialcarousel.CarouselItem2;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.model.ImageItem;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.shopfront.util.ShopDetailLauncher;
import com.velrevan.search.util.AppUtils;
import com.velrevan.search.verticals.VerticalCategories;
import com.velrevan.search.verticals.VerticalCategories2;
import com.velrevan.search.verticals.VerticalCatalog;
import com.velrevan.search.verticals.VerticalConfig;
import com.velrevan.search.webview.SharedPrefs;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes an incoming deep link to one screen or search. Query parameters are read first; then
 * exactly one branch runs, chosen by a fixed precedence.
 */
public class AnalyticsTracker implements ResultCallback2, ResponseCallback {
    public static String shareType = "share";
    Activity activity;
    private String countryCode;
    j_2 locationClient;
    private NotificationSettingRepository contactDatabase3 = null;
    private String savedText = "";
    private ArrayList<ImageItem> items = new ArrayList<ImageItem>();
    private String savedValue = "";
    String[] idPrefixes = {"DT-", "RSL-", "INL-", "IE-", "map-", "sh-",
            "nflw-RSL-", "nflw-DT-", "nflw-sh-"};
    private String primaryChannelId = "my_channel_38";
    private String secondaryChannelId = "my_channel_39";

    /**
     * Each parameter is kept as "" unless the link gives it a non-blank value, so later tests
     * treat blank and absent alike. Branch precedence: whatType with "2", whatType with "1", enid
     * with catid and prorating, enid alone, showterms, showprivacy, hotkey, then showfreelisting,
     * showtestimonial and finally the home screen.
     */
    public void handleDeepLink(Activity activity1, String url, CarouselItem2 details, String time1) {
        Map<String, String> params = null;

        String what = "";
        String whatId = "";

        String city = "";
        String what_type = "";
        String where = "";
        String asflg = "";
        String enflg = "";
        String enid = "";
        String hotkey = "";
        String shopcatid = "";
        String movdet = "";
        String buynow = "", writereview = "", showmap = "", showterms = "", showprivacy = "", showfreelisting = "", showtestimonial = "";
        String catid = "", prorating = "", guaranteecart = "", shopcart = "";
        String sfOrderId = "";
        try {
            params = new LinkedHashMap<String, String>();
            URL urls = new URL(url);
            String query = urls.getQuery();
            // A URL with no query makes getQuery return null, so split throws. Every parameter
            // then stays "" and the link ends on the home screen.
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                // A pair without "=" gives idx -1 and substring(0, -1) throws. Because values are
                // copied out of the map only after this loop, one bad pair discards the whole
                // link.
                int idx = pair.indexOf("=");
                // A repeated key keeps its last value.
                params.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                        URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
            }
            // A value of only spaces counts as absent; for example what=%20 decodes to " " and
            // what stays "".
            if (params.containsKey("what") && params.get("what") != null && params.get("what").trim().length() > 0) {
                what = params.get("what");
                // This is a second decode on top of the one in the loop, so what=%2520 ends as a
                // space. A stray "%" left after the first pass throws here, and whatId, city and
                // every later parameter then stay "".
                what = URLDecoder.decode(what, "UTF-8");
            }
            if (params.containsKey("whatId") && params.get("whatId") != null && params.get("whatId").trim().length() > 0) {
                whatId = params.get("whatId");
                // whatId is saved as "docid" as soon as it is read, whichever branch runs
                // afterwards.
                SharedPrefs.putString2(activity1, "docid", whatId);
            }
            if (params.containsKey("city") && params.get("city") != null && params.get("city").trim().length() > 0) {
                city = params.get("city");
            }
            if (params.containsKey("whatType") && params.get("whatType") != null && params.get("whatType").trim().length() > 0) {
                what_type = params.get("whatType");
            }
            if (params.containsKey("where") && params.get("where") != null && params.get("where").trim().length() > 0) {
                where = params.get("where");
            }

            if (params.containsKey("asflg") && params.get("asflg") != null && params.get("asflg").trim().length() > 0) {
                asflg = params.get("asflg");
            }
            if (params.containsKey("enflg") && params.get("enflg") != null && params.get("enflg").trim().length() > 0) {
                enflg = params.get("enflg");
            }
            if (params.containsKey("enid") && params.get("enid") != null && params.get("enid").trim().length() > 0) {
                enid = params.get("enid");
            }
            if (params.containsKey("hotkey") && params.get("hotkey") != null && params.get("hotkey").trim().length() > 0) {
                hotkey = params.get("hotkey");
            }
            if (params.containsKey("shpcatid") && params.get("shpcatid") != null && params.get("shpcatid").trim().length() > 0) {
                shopcatid = params.get("shpcatid");
            }
            if (params.containsKey("movdet") && params.get("movdet") != null && params.get("movdet").trim().length() > 0) {
                movdet = params.get("movdet");
            }
            if (params.containsKey("buynow") && params.get("buynow") != null && params.get("buynow").trim().length() > 0) {
                buynow = params.get("buynow");
            }
            if (params.containsKey("writereview") && params.get("writereview") != null && params.get("writereview").trim().length() > 0) {
                writereview = params.get("writereview");
            }
            if (params.containsKey("showmap") && params.get("showmap") != null && params.get("showmap").trim().length() > 0) {
                showmap = params.get("showmap");
            }
            if (params.containsKey("showterms") && params.get("showterms") != null && params.get("showterms").trim().length() > 0) {
                showterms = params.get("showterms");
            }
            if (params.containsKey("showprivacy") && params.get("showprivacy") != null && params.get("showprivacy").trim().length() > 0) {
                showprivacy = params.get("showprivacy");
            }
            if (params.containsKey("showfreelisting") && params.get("showfreelisting") != null && params.get("showfreelisting").trim().length() > 0) {
                showfreelisting = params.get("showfreelisting");
            }
            if (params.containsKey("showtestimonial") && params.get("showtestimonial") != null && params.get("showtestimonial").trim().length() > 0) {
                showtestimonial = params.get("showtestimonial");
            }
            if (params.containsKey("catid") && params.get("catid") != null && params.get("catid").trim().length() > 0) {
                catid = params.get("catid");
            }
            if (params.containsKey("prorating") && params.get("prorating") != null && params.get("prorating").trim().length() > 0) {
                prorating = params.get("prorating");
            }
            if (params.containsKey("guaranteecart") && params.get("guaranteecart") != null && params.get("guaranteecart").trim().length() > 0) {
                guaranteecart = params.get("guaranteecart");
            }
            if (params.containsKey("shopcart") && params.get("shopcart") != null && params.get("shopcart").trim().length() > 0) {
                shopcart = params.get("shopcart");
            }

            if (params.containsKey("sfOrderId") && params.get("sfOrderId") != null && params.get("sfOrderId").trim().length() > 0) {
                sfOrderId = params.get("sfOrderId");
            }

        } catch (Exception e) {
            // malformed link: parameters not read yet stay empty
        }
        try {
            // contains() also sends values such as "12" or "21" here, because this test runs
            // before the "1" test.
            if (what_type.contains("2") || what_type == "2") {
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                // Guarantee and buynow=1 links stop here without detail tracking. The shop detail
                // screen is only finished when "mobiVerified" is stored and true.
                if (enid.trim().length() > 0
                        && buynow.trim().length() > 0
                        && buynow.equalsIgnoreCase("guarantee")) {

                    if (SharedPrefs.contains2(activity1, "mobiVerified")
                            && SharedPrefs
                            .getBoolean2(activity1, "mobiVerified")) {
                        new ShopDetailLauncher(activity1).markFinish();
                    }

                    return;
                }

                if (enid.trim().length() > 0
                        && buynow.trim().length() > 0
                        && buynow.equalsIgnoreCase("1")) {

                    if (SharedPrefs.contains2(activity1, "mobiVerified")
                            && SharedPrefs
                            .getBoolean2(activity1, "mobiVerified")) {
                        new ShopDetailLauncher(activity1).markFinish();
                    }
                    return;
                }
                // A shop-cart link needs a non-blank sfOrderId. Without one it falls through to
                // the review, map and plain detail checks.
                if (shopcart.trim().length() > 0
                        && shopcart.equalsIgnoreCase("1")
                        && sfOrderId.trim().length() > 0) {
                    // The three booleans are positional (review, map, cart), so swapping them
                    // changes which detail view is tracked.
                    sendDetailTracking(activity1, whatId, what, where, false, false, true, sfOrderId, details
                    );
                    return;
                }
                if (writereview.trim().length() > 0
                        && whatId.trim().length() > 0
                        && writereview.equalsIgnoreCase("1")) {

                    sendDetailTracking(activity1, whatId, what, where, true, false, false, "", details
                    );
                    return;
                }
                if (showmap.trim().length() > 0
                        && whatId.trim().length() > 0
                        && showmap.equalsIgnoreCase("1")) {

                    sendDetailTracking(activity1, whatId, what, where, false, true, false, "", details
                    );
                    return;
                }
                sendDetailTracking(activity1, whatId, what, where, false, false, false, "", details
                );

            } else if (what_type.contains("1") || what_type == "1")
            {

                // Each value is decoded twice more here. what has already been decoded twice, and
                // city and where once, during parsing.
                String w = Uri.decode(Uri.decode(what));
                String ci = Uri.decode(Uri.decode(city));
                String wr = Uri.decode(Uri.decode(where));
                if (ci != null && ci.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            ci);
                } else {
                    // With no city in the link, the stored running city stays as it was.
                    SharedPrefs
                            .putString2(
                                    activity1,
                                    "jd_running_city",
                                    SharedPrefs.getString2(
                                            activity1,
                                            "jd_running_city"));
                }

                // The stored running city is passed, not the link's, so an empty link city reuses
                // the previous one.
                saveLocation(activity1, SharedPrefs.getString2(activity1,
                        "jd_running_city"), wr);

                if (movdet.trim().length() > 0 && movdet.equalsIgnoreCase("1")) {
                    // This resolves the instance from the field activity, not activity1, so the
                    // field must hold a live activity whenever a whatType "1" link arrives.
                    AnalyticsTracker analyticsTracker = getInstanceFor(this.activity);
                    analyticsTracker.setBlocked();
                    // "Mumbai" is used only when no running city has been stored.
                    analyticsTracker.searchWithFilter(this.activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), wr, w, "0", time1);

                } else {
                    AnalyticsTracker analyticsTracker = getInstanceFor(this.activity);
                    analyticsTracker.setBlocked();

                    analyticsTracker.searchWithFilter(this.activity, SharedPrefs.getStringOrDefault(this.activity, "jd_running_city", "Mumbai"), wr, w, "0", time1);

                }

            } else if ((enid.trim().length() > 0)
                    && (catid.trim().length() > 0)
                    && (prorating.trim().length() > 0)) {
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                AnalyticsTracker analyticsTracker = getInstanceFor(this.activity);
                analyticsTracker.setBlocked();
                // Unlike the whatType "1" branch, where and what are passed without the extra
                // Uri.decode passes.
                analyticsTracker.searchWithFilter(activity1, SharedPrefs.getStringOrDefault(activity1, "jd_running_city", "Mumbai"), where, what, "0", time1);

            } else if (enid.trim().length() > 0) {
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                AnalyticsTracker analyticsTracker = getInstanceFor(activity1);
                analyticsTracker.setBlocked();
                analyticsTracker.searchWithFilter(activity1, SharedPrefs.getStringOrDefault(activity1, "jd_running_city", "Mumbai"), where, what, "0", time1);
            } else if (showterms.trim().length() > 0
                    && showterms.equalsIgnoreCase("1")) {
                try {

                    // The privacy link below reuses this URL with a fragment. Either one falls
                    // back to the home screen if opening fails.
                    String termsCon = "https://www.listings.example/MobileTC?source=1&wap=1&native=1&version=762";

                    HomepageHelper.openUrl(activity1, termsCon, VectorApp.P().getResources().getString(R.string.title_act_terms_nd_cond));

                } catch (Exception e) {

                    openHomeActivity(activity1);
                }
            } else if (showprivacy.trim().length() > 0
                    && showprivacy.equalsIgnoreCase("1")) {
                try {

                    String termsCon = "https://www.listings.example/MobileTC?source=1&wap=1&native=1&version=762#Privacy-Policy";

                    HomepageHelper.openUrl(activity1, termsCon, VectorApp.P().getResources().getString(R.string.title_activity_privacy_policy));

                } catch (Exception e) {

                    openHomeActivity(activity1);
                }

            } else if (hotkey.trim().length() > 0) {
                try {
                    // If this second decode fails, the once-decoded value is kept and matching
                    // continues.
                    hotkey = URLDecoder.decode(hotkey, "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any of these aliases is replaced by "Movies". After lowercasing it only resolves
                // if the chosen table has a row whose display name is "Movies"; the inline UK
                // table has none, so such links there go home.
                String[] hotKeywords = {"entertainment", "plays", "play", "event",
                        "events", "sport", "sports", "movie"};

                for (int i = 0; i < hotKeywords.length; i++) {
                    if (hotkey.equalsIgnoreCase(hotKeywords[i])) {
                        hotkey = "Movies";
                        break;
                    }
                }
                if (city != null && city.trim().length() > 0) {
                    SharedPrefs.putString2(activity1, "jd_running_city",
                            city);
                }
                // Matching is against the trimmed, lowercased vdn column, not vn. In the UK table
                // "repairs" finds nothing, but "repairs_new" does, and "caterers" matches
                // "Catering Services".
                String itemName = hotkey.trim().toLowerCase();
                JSONObject jsonObject = null;
                // The country code picks the vertical table; any code not listed uses the same
                // table as "in".
                if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("in")) {
                    jsonObject = new JSONObject(VerticalConfig.verticalsJson);
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("uae")) {
                    jsonObject = new JSONObject(VerticalCategories.categoriesJson);
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("uk")) {
                    // Inline UK table. Rows are positional and follow the "columns" array; the
                    // blank lines are only JSON whitespace.
                    jsonObject = new JSONObject("{\n" +
                            "    \"results\": {\n" +
                            "        \"columns\": [\"vid\", \"vn\", \"vdn\", \"img\", \"pos\", \"atype\", \"link\", \"title\", \"tag\", \"textColor\", \"gradient\", \"skipVerif\"],\n" +
                            "        \"data\": {\n" +
                            "            \"pop\": [\n" +
                            "             [\"105\", \"Restaurants\", \"Restaurants\", \"in_restaurant_new\", \"99\", \"1\", \"\", \"1\", \"cusines, bars, desserts, take away, must eats\", \"0\", \"1\"],\n" +
                            "             [\"113\", \"Hotels\", \"Hotels\", \"in_hotels\", \"99\", \"0\", \"https://win.listings.example/21may2018/verticalroute.php?case=htl&source=1&wap=1&native=1&version=7.1&hide_header=1\", \"1\", \"luxury, comfort, budget\", \"0\", \"1\"],\n" +
                            "             [\"139\", \"Travel\", \"Travel\", \"in_travel_new\", \"99\", \"0\", \"\", \"1\", \"flights, hotels, cruises, car hire\", \"0\", \"1\"],\n" +
                            "                    \n" +
                            "                    \n" +
                            "             [\"175\", \"Deals\", \"Deals\", \"in_deals_new\", \"99\", \"3\", \"https://deals.listings.example/uk?source=1&wap=1&native=1&version=7.1\", \"0\", \"shopping, restaurants, beauty, healthcare\", \"0\", \"0\"],\n" +
                            "             [\"123\", \"Automobile\", \"Automobile\", \"in_automobiles_new\", \"99\", \"1\", \"\", \"1\", \"new, Pre-owned, repairs\", \"0\", \"1\"],\n" +
                            "             [\"111\", \"Taxis\", \"Taxis\", \"in_taxi_new\", \"99\", \"0\", \"https://uk.listings.example/Taxi-Uber?hide_header=1\", \"1\", \"\", \"0\", \"1\"],\n" +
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
                            "                [\"160\", \"Books\", \"Books\", \"in_books_new\", \"99\", \"0\", \"https://uk.listings.example/mob/order-books-online?source=1&wap=1&native=1&version=7.1\", \"1\", \"best sellers, fiction, literature\", \"0\", \"1\"],\n" +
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
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("us")) {
                    jsonObject = new JSONObject(VerticalCategories2.categoriesJson);
                } else if (SharedPrefs.getString2(activity1, "jd_running_country")
                        .equalsIgnoreCase("ca")) {
                    jsonObject = new JSONObject(VerticalCatalog.verticalsJson);
                } else {
                    jsonObject = new JSONObject(VerticalConfig.verticalsJson);
                }

                // If the table lacks results, data, pop or columns, a null dereference follows. It
                // is caught by the outer handler, so no screen opens.
                JSONArray jArray = jsonObject.optJSONObject("results")
                        .optJSONObject("data").optJSONArray("pop");
                JSONArray jArray2 = jsonObject.optJSONObject("results")
                        .optJSONArray("columns");
                ArrayList<String> colList = new ArrayList<String>();
                ArrayList<CategoryItem> categoryList = new ArrayList<CategoryItem>();
                Map<String, CategoryItem> suggData = new HashMap<String, CategoryItem>();
                // Column positions come from "columns", so rows may list fields in any order. A
                // missing column gives index -1, and optString(-1) returns "".
                for (int i = 0; i < jArray2.length(); i++) {
                    colList.add(jArray2.optString(i));
                }
                for (int i = 0; i < jArray.length(); i++) {
                    JSONArray jArray1 = jArray.optJSONArray(i);
                    CategoryItem item = new CategoryItem();
                    item.setId(jArray1.optString(colList.indexOf("vid")));
                    item.setDisplayName(jArray1.optString(colList.indexOf("vdn")));
                    item.setImage(jArray1.optString(colList.indexOf("img")));
                    item.setLink(jArray1.optString(colList.indexOf("link")));
                    categoryList.add(item);
                    // Two rows with the same display name collide on this key; the later row wins.
                    suggData.put(item.getDisplayName().trim().toLowerCase(),
                            item);
                }
                CategoryItem categoryItem = null;
                // itemName is already trimmed and lowercased, so this lookup and the get below use
                // the same key.
                if (suggData.containsKey(itemName.toLowerCase())) {
                    categoryItem = suggData.get(itemName.trim().toLowerCase());
                }
                if (categoryItem != null) {
                    String id = categoryItem.getId();
                    String link = categoryItem.getLink();
                    // A JSON null read through optString comes back as the text "null", so that
                    // text counts as no link.
                    if (link != null && !link.trim().isEmpty() && !link.equalsIgnoreCase("null")) {
                        HomepageHelper.openUrl(activity1, link, categoryItem.getDisplayName());
                    } else {
                        // A row without a usable link is routed by its vid. Ids in this list get a
                        // dedicated handler, and all others get the filter dialog.
                        if (id != null
                                && (id.equals("97") || id.equals("106")
                                || id.equals("89") || id.equals("105")
                                || id.equals("251") || id.equals("250")
                                || id.equals("261") || id.equals("524"))) {


                            if (id.equals("97")) {
                                // This uses the detected city and area, not the running city that
                                // this link may have just set.
                                HomepageHelper.launchSearchWithFilters(activity1, id,
                                        categoryItem.getDisplayName(), "1", "",
                                        SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),
                                        SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),
                                        true, "", "");

                            } else if (id.equals("250")) {
                                AppUtils.openShopFront(activity1, id, false);
                            } else if (id.equals("89")) {
                                // If building the tab selector fails, an empty object is passed
                                // and navigation still goes ahead.
                                JSONObject sbjObj=new JSONObject();
                                try {
                                    sbjObj.put(HomeActivity.currentTabKey, HomeActivity.socialTabName);
                                }
                                catch (JSONException e){
                                    e.printStackTrace();
                                }
                                HomepageHelper.handleDeepLink(activity1,"spcall","category_list",categoryItem.getDisplayName(),"","10408936","0","0",SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),"-1", time1,sbjObj);

                            }
                            else if (id.equals("261") || id.equals("524")) {
                                // Ids 261 and 524 both open the taxi landing page in a new task.
                                Intent intent = new Intent(activity1,
                                        TaxiLandingPage.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity1.startActivity(intent);
                            }

                        } else {
                            // The last argument is false here, while the id 97 launch above passes
                            // true.
                            HomepageHelper.showFilterDialog(activity1, id,
                                    categoryItem.getDisplayName(),
                                    SharedPrefs.getStringOrDefault(this.activity, "jd_detected_city", "Mumbai"),
                                    SharedPrefs.getStringOrDefault(this.activity, "jd_detected_area", ""),
                                    false);
                        }
                    }
                } else {
                    // An unmatched hotkey goes to the home screen.
                    openHomeActivity(activity1);
                }
            } else {
                if (showfreelisting.trim().length() > 0
                        && showfreelisting.equalsIgnoreCase("1")) {
                    // The GPS finder is obtained before the URL is built. lat and long are still
                    // sent empty, with the location given through city and area only.
                    GPSFinder.getInstance(activity1, activity1);
                    try {
                        // The city is read from the application context, while the area is read
                        // from activity1. Both are URI-encoded and may be empty.
                        String url2 = "https://wap.listings.example/"
                                + VectorApp.P().getResources()
                                .getString(R.string.free_listing_url)
                                + "?city="
                                + Uri.encode(SharedPrefs.getString2(
                                VectorApp.P(), "jd_detected_city"))
                                + "&lat="
                                + ""
                                + "&long="
                                + ""
                                + "&nr_stop="
                                + "1"
                                + "&area="
                                + Uri.encode(SharedPrefs.getStringOrDefault(activity1,
                                "jd_detected_area", "")) + "" + HomepageHelper.areaParam + ""
                                + HomepageHelper.hideHeaderParam + "&isdcode="
                                + HomepageHelper.getCountryDialCode(this.activity, countryCode);
                        HomepageHelper.openUrl(this.activity, url2, VectorApp.P().getResources().getString(R.string.title_activity_main_free_listing_url));
                    } catch (Exception e) {

                        openHomeActivity(activity1);
                    }

                } else if (showtestimonial.trim().length() > 0
                        && showtestimonial.equalsIgnoreCase("1")) {
                    try {

                        Intent i = new Intent(activity1,
                                Testimonial.class);
                        // CLEAR_TOP brings back an existing testimonial screen in the task instead
                        // of stacking a second one.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity1.startActivity(i);
                    } catch (Exception e) {
                        openHomeActivity(activity1);
                    }
                }


                else {
                    openHomeActivity(activity1);
                }
            }
        } catch (Exception e1) {
            // Only a few branches have their own home-screen fallback. Any other failure ends
            // here, and the link opens nothing.
            e1.printStackTrace();


        }
    }
}

package com.velrevan.search.homepage;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.SplashScreenNewActivity;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.justdialconatctdatabse.NotificationSettingRepository;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.NotificationDummyActivity;
import com.velrevan.search.social.SocialPost4;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.webview.SharedPrefs;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives search responses through the two callback interfaces and turns them into navigation.
 * lastSearchKey and activity are read here and passed to the navigation helpers.
 */
public class Analytics implements ResultCallback2, ResponseCallback {
    private String lastSearchKey = "";
    private NotificationSettingRepository contactDatabase3 = null;

    /**
     * Static, so the value is shared by every instance. While it is true, the branches that check
     * it finish a LoginActivity or NotificationDummyActivity after launching their destination;
     * the new_format branch also finishes SplashScreenNewActivity.
     */
    public static boolean blocked = false;
    Activity activity;

    /**
     * Routes a search response to its destination screen. Branches are tested in order and the
     * first match wins: opt 111, 333 or 666 with a nonblank search; then an event; then a nonempty
     * new_format; then an empty results array, split further by flags; anything else opens the
     * filter page. A null response does nothing. When blocked is set, several branches finish a
     * login or notification screen after navigating.
     */
    private void routeSearchResult(JSONObject jsonObject, String runnigCity,
                                   String runningArea,
                                   LinkedHashMap<String, String> urlmap,
                                   String user_text) {
        if (jsonObject == null) {
            return;
        }
        // Resolve the city and area for this search
        int cityChangeNeeds = 0; // 0: no change, 1: city changed, 2: area changed
        JSONObject othercity = jsonObject.optJSONObject("othercity");
        // A nonblank othercity.city means the response names a location to use. A missing or blank
        // city falls through to the free-text area handling below.
        if (othercity != null && othercity.optString("city", "").trim().length() > 0) {
            String city = othercity.optString("city");
            String area = othercity.optString("area");
            String state = othercity.optString("state", "");

            // Store the detected location unless coming from a result page
            if (!"1".equalsIgnoreCase(urlmap.get("resultpage"))) {
                SharedPrefs.putString2(activity, "jd_running_city", city);
                SharedPrefs.putString2(activity, "jd_running_area", area);
                // A blank state keeps whatever running_state was stored before, so the stored city
                // and state can come from different responses.
                if (state != null && state.trim().length() > 0) {
                    SharedPrefs.putString2(activity, "running_state", state);
                }
                cityChangeNeeds = 1;
            }

            // This is set whenever othercity names a city, including from a result page where the
            // city itself was not stored.
            SharedPrefs.putInt2(VectorApp.getInstance(),
                    "JD_CITY_AREA_DETECED_SELECTED", 1);

            // The detected location overrides the caller's values for every navigation call below.
            runnigCity = city;
            runningArea = area;

            // Drop the area when it matches the one already requested
            if (runningArea != null) {
                // Both sides are decoded before comparing, so an encoded "MG%20Road" matches a
                // plain "MG Road". On a match the area is cleared and is passed on as "".
                runningArea = Uri.decode(runningArea);
            }
            String urlArea = urlmap.get("area");
            if (urlArea != null) {
                urlArea = Uri.decode(urlArea);
            }
            if (runningArea.equalsIgnoreCase(urlArea)) {
                runningArea = "";
            }

        } else {
            // Standard Non-City Result (User Text Search)
            if ("1".equalsIgnoreCase(urlmap.get("resultpage"))) {
                if (jsonObject.optString("ftxt_area", "").trim().length() > 0) {
                    runningArea = Uri.decode(jsonObject.optString("ftxt_area", ""));
                }
            } else {
                // Outside a result page, a missing ftxt_area gives "". That empty area is then
                // written to jd_running_area at the end of this block, clearing the stored area.
                runningArea = Uri.decode(jsonObject.optString("ftxt_area", ""));
                if (runningArea != null && !runningArea.isEmpty()) {
                    String oldArea = SharedPrefs.getStringOrDefault(
                            VectorApp.getInstance(),
                            "jd_running_area",
                            ""
                    );
                    // The comparison ignores case. Only a real change raises the detected flag and
                    // marks an area-only change, which is 2.
                    if (!runningArea.equalsIgnoreCase(oldArea)) {
                        SharedPrefs.putInt2(
                                VectorApp.getInstance(),
                                "JD_CITY_AREA_DETECED_SELECTED",
                                1
                        );
                        cityChangeNeeds = 2;
                    }
                }
            }
            // This runs on both sub-paths, so a result page also persists the area it ended up
            // with.
            SharedPrefs.putString2(activity, "jd_running_area", runningArea);
        }

        // From here on the response object itself is modified. The case key, filter_type, city and
        // area are written into it, and every branch below sees these fields, including
        // FILTER_RESPONSE on the filter page. With org.json, putting a null value removes the key,
        // so a missing case key in urlmap leaves no case key. Any failure here is ignored, so
        // routing continues with whatever fields were written.
        try {
            if (jsonObject != null
                    && jsonObject.optString("search", "").trim().length() > 0) {
                // The server's echo of the query replaces the caller's text only when it is
                // nonblank. Only this local copy changes, because the parameter is passed by
                // value.
                user_text = jsonObject.optString("search", user_text);
            }

            jsonObject.put(HomeActivity.CASE_KEY, urlmap.get(HomeActivity.CASE_KEY));
            jsonObject.put("filter_type", "case_filter");
            // Carry the resolved city and area into the result object
            jsonObject.put("city", runnigCity);
            jsonObject.put("area", runningArea);

        } catch (Exception e) {
        }

        // Opt codes 111, 333 and 666 open the News, Social and Videos sections respectively. Each
        // first saves the query to that section's recent list, and a blank search skips the
        // section entirely and falls through to the later checks.
        if (jsonObject != null
                && jsonObject.optString("opt", "").equals("111")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                NewsFeedItem newsItem = new NewsFeedItem();
                newsItem.setHeadline("1");
                newsItem.setShareUrl(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentNewsSearch(newsItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "News", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("opt", "").equals("333")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                SocialPost4 socialItem = new SocialPost4();
                socialItem.setTitle("1");
                socialItem.setDescription(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentSocialSearch(socialItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "Social", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("opt", "").equals("666")
                && jsonObject.optString("search", "").trim().length() > 0) {
            try {
                SocialVideoItem videoItem = new SocialVideoItem();
                videoItem.setCaption("1");
                videoItem.setUrl(jsonObject.optString("search", ""));
                HomepageHelper.saveRecentVideoSearch(videoItem);
                VectorApp.getInstance().openSectionSearch(VectorApp.getInstance().getCurrentActivity(), "Videos", jsonObject.optString("search", ""));
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.optString("isevent", "").equals("1")
                && jsonObject.optString("ncatid", "").trim().length() > 0) {
            try {
                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                urlparam.put("search_result", "freetext_search_event_page");

                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_event_page");
            } catch (Exception e) {
            }
            try {
                MovieResultPageFragment cf = new MovieResultPageFragment();
                Bundle bundle = new Bundle();
                // The event id is the ncatid with an "EV" prefix: ncatid "1234" gives "EV1234".
                bundle.putString("event_id", "EV"
                        + jsonObject.optString("ncatid"));
                VectorApp.getInstance().openFragment(VectorApp.getInstance().getCurrentActivity(),
                        cf, bundle, "eventdetails", new JSONObject());
            } catch (Exception e) {
            }
        } else if (jsonObject != null
                && jsonObject.has("new_format")
                && jsonObject.optJSONArray("new_format") != null
                && jsonObject.optJSONArray("new_format").length() > 0) {
            // The language defaults to "" when the response has no lang.
            launchSearchFromJson(jsonObject, jsonObject.optString("lang", ""));

            if (blocked) {
                if (activity != null
                        && (activity instanceof LoginActivity
                        || activity instanceof NotificationDummyActivity
                        || activity instanceof SplashScreenNewActivity)) {
                    activity.finish();
                }
            }

        } else if (jsonObject != null
                && jsonObject.optJSONArray("results") != null
                && jsonObject.optJSONArray("results").length() == 0) {
            // A movie response goes straight to the movie result page, ahead of all the opt and
            // asflg checks.
            if (jsonObject.optInt("ismovie", 0) == 1) {
                HomepageHelper
                        .launchMovieResultPage(activity, "spcall",
                                "category_list", jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"),
                                runnigCity, runningArea, "");
                // finish login and noti screen
                if (blocked) {
                    if (activity != null
                            && (activity instanceof LoginActivity
                            || activity instanceof NotificationDummyActivity)) {
                        activity.finish();
                    }
                }
            } else {
                // A wap_view with a nonblank url is handled here before the opt, asflg and docid
                // checks.
                if (jsonObject.optString("search_type").equals("wap_view")
                        && jsonObject.optString("url", "") != null
                        && jsonObject.optString("url", "").trim().length() > 0) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_all_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_all_page");
                    } catch (Exception e) {
                    }

                    // contains() matches these two listing URLs anywhere in the string. Matching
                    // URLs open the native category list instead of a web view.
                    if (jsonObject.optString("url").contains("https://www.listings.example/nflw-all-search")
                            || jsonObject.optString("url").contains("https://wap.listings.example/verticals/remedies")) {
                        JSONObject catfilterjson = new JSONObject();

                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            // Text from urlmap takes priority; the server or caller text is used
                            // only when urlmap has none or it is empty. The same rule is repeated
                            // in each branch that builds a case filter.
                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // opt defaults to "1" when the response has none.
                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        String url = jsonObject.optString("url", "");
                        HomepageHelper.openUrl(activity, url, "Listings");
                    }
                    try {

                        // finish login and noti screen
                        if (blocked) {
                            if (activity != null
                                    && (activity instanceof LoginActivity
                                    || activity instanceof NotificationDummyActivity)) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject != null
                        && jsonObject.optString("opt", "").equals("4")) {
                    try {
                        String docid = jsonObject.optString("docid");

                        // Only the exact value "1", compared ignoring case, means the docid is an
                        // editable business. The helper is called up to three times for the same
                        // docid.
                        if (HomepageHelper.isEditBusinessId(docid) != null
                                && HomepageHelper.isEditBusinessId(docid)
                                .length() > 0
                                && HomepageHelper.isEditBusinessId(docid)
                                .equalsIgnoreCase("1")) {

                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_owner_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_owner_page");
                            } catch (Exception e) {
                            }

                            // A stored edit URL wins. Otherwise the URL is built from the search
                            // text and docid: search "Cafe" with docid "D1" gives
                            // "...?cont=Cafe&docid=D1&owner=1&hide_header=1".
                            String url = "";
                            if (HomepageHelper.findEditBusinessUrl(docid) != null
                                    && HomepageHelper.findEditBusinessUrl(
                                    docid).length() > 0) {
                                url = HomepageHelper
                                        .findEditBusinessUrl(docid);
                            } else {
                                url = "https://wap.listings.example/edit_list/index.php?cont="
                                        + jsonObject.optString("search", "") + "&docid=" + docid
                                        + "&owner=1&hide_header=1";
                            }

                            // Both the stored and the built URL pass through decorateUrl before
                            // opening.
                            url = HomepageHelper.decorateUrl(url, activity);

                            HomepageHelper.openUrl(activity, url, "");
                        } else {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_catalogue_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_catalogue_page");
                            } catch (Exception e) {
                            }

                            CatalogueFragment cf = new CatalogueFragment();
                            cf.setTabListener(null);
                            Bundle bundle = new Bundle();
                            bundle.putString("docid", docid);
                            bundle.putString("name",
                                    jsonObject.optString("search"));
                            bundle.putString("image", "");
                            // The catalogue receives the area resolved above, which may have been
                            // cleared to "".
                            bundle.putString("area", runningArea);
                            bundle.putString("rating", "");
                            bundle.putString("totalRating", "");

                            VectorApp.getInstance().openFragment(activity, cf, bundle, "catalogue_frg", new JSONObject());
                        }
                    } catch (Exception e) {
                    }
                } else if (jsonObject != null
                        && jsonObject.optString("opt", "").equals("7")) {
                    try {
                        String docid = jsonObject.optString("docid");

                        if (HomepageHelper.isEditBusinessId(docid) != null
                                && HomepageHelper.isEditBusinessId(docid)
                                .length() > 0
                                && HomepageHelper.isEditBusinessId(docid)
                                .equalsIgnoreCase("1")) {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_owner_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_owner_page");
                            } catch (Exception e) {
                            }

                            String url = "";
                            if (HomepageHelper.findEditBusinessUrl(docid) != null
                                    && HomepageHelper.findEditBusinessUrl(
                                    docid).length() > 0) {
                                url = HomepageHelper
                                        .findEditBusinessUrl(docid);
                            } else {
                                url = "https://wap.listings.example/edit_list/index.php?cont="
                                        + jsonObject.optString("search", "") + "&docid=" + docid
                                        + "&owner=1&hide_header=1";
                            }

                            url = HomepageHelper.decorateUrl(url, activity);

                            HomepageHelper.openUrl(activity, url, "");
                        } else {
                            try {
                                LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                                urlparam.put("search_result", "freetext_search_service_catalogue_page");

                                VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_service_catalogue_page");
                            } catch (Exception e) {
                            }

                            CatalogueFragment cf = new CatalogueFragment();
                            cf.setTabListener(null);
                            Bundle bundle = new Bundle();
                            bundle.putString("docid", docid);
                            bundle.putString("name",
                                    jsonObject.optString("search"));
                            bundle.putString("image", "");
                            bundle.putString("area", runningArea);
                            bundle.putString("rating", "");
                            bundle.putString("totalRating", "");
                            bundle.putString("CATALOGUE_TYPE", "services");
                            VectorApp.getInstance().openFragment(activity, cf, bundle, "catalogue_frg", new JSONObject());
                        }
                    } catch (Exception e) {
                    }
                } else if (jsonObject.optInt("asflg", 0) == 6) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_b2b_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_b2b_result_page");
                    } catch (Exception e) {
                    }
                    try {
                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, "b2b");
                            catfilterjson.put("filter_type", "case_filter");
                            catfilterjson.put("isB2BResult", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "b2b",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "-1"), lastSearchKey, catfilterjson);
                    } catch (Exception e) {
                    }
                } else if (jsonObject.optInt("asflg", 0) == 1
                        && jsonObject.optInt("is_exact", 0) == 1) {

                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_shopping_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_shopping_result_page");
                    } catch (Exception e) {
                    }
                    HomepageHelper.launchShopSearch(
                            jsonObject.optString("search"),
                            jsonObject.optString("catid"), "spcall",
                            "shopfront",
                            String.valueOf(jsonObject.optInt("asflg", 0)),
                            String.valueOf(jsonObject.optInt("enflg", 0)),
                            jsonObject.optString("enid"),
                            jsonObject.optString("ncatid"), false, activity);

                    // finish login and noti screen
                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optInt("asflg", 0) == 1
                        && jsonObject.optInt("enflg", 0) > 1) {
                    if (jsonObject.optInt("asflg", 0) == 1) {
                        try {
                            LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                            urlparam.put("search_result", "freetext_search_product_page");

                            VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_product_page");
                        } catch (Exception e) {
                        }
                        try {
                            // Only the length is checked, without trimming, so an area of spaces
                            // still selects the product_area case.
                            if (jsonObject.optString("ftxt_area", "")
                                    .length() > 0) {
                                HomepageHelper.directShoppingCaseFilter(
                                        jsonObject, "product_area", activity);
                            } else {
                                HomepageHelper.directShoppingCaseFilter(
                                        jsonObject, "product", activity);
                            }

                            // finish login and noti screen
                            if (blocked) {
                                if (activity != null
                                        && (activity instanceof LoginActivity
                                        || activity instanceof NotificationDummyActivity)) {
                                    activity.finish();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (jsonObject.optString("docid", "").trim()
                        .length() > 0) {

                    // The destination is chosen from the foreground activity, not the stored one.
                    // When that is AutoSuggest, the result goes back through finishWithTabData and
                    // the method returns early, so the login and notification screens are not
                    // finished on that path.
                    Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_detail_page");

                        VectorApp.getInstance().trackEvent(currentActivity, urlparam, "freetext_search_detail_page");
                    } catch (Exception e) {
                    }

                    if (currentActivity != null
                            && !currentActivity.isFinishing()
                            && currentActivity instanceof AutoSuggest) {
                        try {

                            // This mutates the shared response: "value" and "id" are added and
                            // "filter_type" is set again before it is handed to AutoSuggest.
                            jsonObject.put("value",
                                    jsonObject.optString("search"));
                            jsonObject.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            jsonObject.put("filter_type", "case_filter");
                            ((AutoSuggest) currentActivity).finishWithTabData(jsonObject,
                                    headerjson);
                            return;

                        } catch (Exception e) {
                        }
                    } else if (currentActivity != null
                            && !currentActivity.isFinishing()) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put(HomeActivity.SEARCH_TEXT_KEY, jsonObject.optString("search"));
                            json.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            json.put("filter_type", "case_filter");
                            HomepageHelper.launchSearchTag(json, headerjson, currentActivity);
                        } catch (Exception e) {
                        }

                    }

                    // finish login and noti screen
                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("wap_view")
                        && jsonObject.optString("url", "") != null
                        && jsonObject.optString("url", "").trim().length() > 0) {
                    if (jsonObject.optString("url").contains("https://www.listings.example/nflw-all-search")
                            || jsonObject.optString("url").contains("https://wap.listings.example/verticals/remedies")) {
                        JSONObject catfilterjson = new JSONObject();

                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomepageHelper.handleDeepLink(
                                activity,
                                "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        HomepageHelper.openUrl(activity, jsonObject.optString("url", ""), "Listings");
                    }
                    try {

                        // finish login and noti screen
                        if (blocked) {
                            if (activity != null
                                    && (activity instanceof LoginActivity
                                    || activity instanceof NotificationDummyActivity)) {
                                activity.finish();
                            }
                        }
                    } catch (Exception e) {
                    }

                } else if (jsonObject.optString("url", "") != null && jsonObject.optString("url", "").trim().length() > 0
                        && !jsonObject.optString("url", "").equalsIgnoreCase("null")) {
                    getInstance().handleDeepLink2(activity, jsonObject.optString("url", ""), null, "auto");
                } else if (jsonObject.optString("search_type").equals("category_list")) {

                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_result_page");
                    } catch (Exception e) {
                    }

                    if (cityChangeNeeds == 1) {
                        notifyCityChanged();
                    } else if (cityChangeNeeds == 2) {
                        notifyCityChangedNoFeed();
                    }

                    // optString never returns null here. Only the literal "null", in any case,
                    // counts as absent and sends opt "-1". A missing opt passes this check and is
                    // then sent as "1".
                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {

                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The stored activity is preferred while it is alive; otherwise the
                        // foreground activity is used.
                        if (activity != null && !activity.isFinishing()) {
                            HomepageHelper.handleDeepLink(
                                    activity,
                                    "spcall",
                                    "category_list",
                                    jsonObject.optString("search"),
                                    jsonObject.optString("catid"),
                                    jsonObject.optString("ncatid"), "0",
                                    "0", runnigCity, runningArea,
                                    jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);
                        } else {
                            HomepageHelper.handleDeepLink(
                                    VectorApp.getInstance().getCurrentActivity(),
                                    "spcall",
                                    "category_list",
                                    jsonObject.optString("search"),
                                    jsonObject.optString("catid"),
                                    jsonObject.optString("ncatid"), "0",
                                    "0", runnigCity, runningArea,
                                    jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);
                        }

                    } else {
                        JSONObject catfilterjson = new JSONObject();
                        try {
                            catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);
                            catfilterjson.put("filter_type", "case_filter");

                            if (urlmap != null) {
                                if ("1".equalsIgnoreCase(urlmap
                                        .get("editor"))) {
                                    catfilterjson.put("editor", true);
                                }
                            }

                            if (urlmap.get("search") != null
                                    && urlmap.get("search")
                                    .length() > 0) {
                                catfilterjson.put("user_text", urlmap.get("search"));
                            } else {
                                catfilterjson.put("user_text", user_text);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomepageHelper.handleDeepLink(VectorApp.getInstance().getCurrentActivity(), "spcall",
                                "category_list",
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea, "-1", lastSearchKey, catfilterjson);
                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("company_detail")
                        && jsonObject.optString("docid", "").trim().length() > 0) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_detail_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_detail_page");

                    } catch (Exception e) {
                    }
                    Activity currentActivity = VectorApp.getInstance().getCurrentActivity();
                    if (currentActivity != null
                            && !currentActivity.isFinishing()
                            && currentActivity instanceof AutoSuggest) {
                        try {

                            jsonObject.put("value", jsonObject.optString("search"));
                            jsonObject.put("id", jsonObject.optString("docid"));
                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            jsonObject.put("filter_type", "case_filter");
                            ((AutoSuggest) currentActivity).finishWithTabData(jsonObject, headerjson);
                            return;

                        } catch (Exception e) {
                        }
                    } else if (currentActivity != null
                            && !currentActivity.isFinishing()) {
                        JSONObject json = new JSONObject();
                        try {

                            json.put(HomeActivity.SEARCH_TEXT_KEY, jsonObject.optString("search"));
                            json.put("id", jsonObject.optString("docid"));

                            JSONObject headerjson = new JSONObject();
                            headerjson.put("header_type", "detail");
                            HomepageHelper.launchSearchTag(json, headerjson,
                                    currentActivity);
                        } catch (Exception e) {
                        }

                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null && (activity instanceof LoginActivity || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }

                } else if (jsonObject.optString("search_type").equals("company_list")) {
                    try {
                        LinkedHashMap<String, String> urlParm = new LinkedHashMap<String, String>();
                        urlParm.put("search_result", "freetext_search_group_company_page");
                        VectorApp.getInstance().trackEvent(activity, urlParm, "freetext_search_group_company_page");
                    } catch (Exception e) {
                    }

                    // The city change notification fires before the result page opens.
                    if (cityChangeNeeds == 1) {
                        notifyCityChanged();
                    } else if (cityChangeNeeds == 2) {
                        notifyCityChangedNoFeed();
                    }
                    try {
                        jsonObject.put("case", "spcall");
                        jsonObject.put("stype", "company_list");

                        if (urlmap != null) {
                            if ("1".equalsIgnoreCase(urlmap
                                    .get("editor"))) {
                                jsonObject.put("editor", true);
                            }
                        }

                        if (urlmap.get("search") != null
                                && urlmap.get("search")
                                .length() > 0) {
                            jsonObject.put("user_text", urlmap.get("search"));
                        } else {
                            jsonObject.put("user_text", user_text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {
                        HomepageHelper.launchResultPage(VectorApp.getInstance().getCurrentActivity(), jsonObject);

                    } else {
                        HomepageHelper.launchResultPage(VectorApp.getInstance().getCurrentActivity(), jsonObject);
                    }

                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }
                } else if (jsonObject.optString("search_type").equals(
                        "category_list")) {
                    try {
                        LinkedHashMap<String, String> urlparam = new LinkedHashMap<String, String>();
                        urlparam.put("search_result", "freetext_search_result_page");

                        VectorApp.getInstance().trackEvent(activity, urlparam, "freetext_search_result_page");
                    } catch (Exception e) {
                    }

                    JSONObject catfilterjson = new JSONObject();
                    try {
                        catfilterjson.put("filter_type", "case_filter");
                        catfilterjson.put(HomeActivity.CASE_KEY, HomeActivity.DEFAULT_CASE_VALUE);

                        if (urlmap != null) {
                            if ("1".equalsIgnoreCase(urlmap
                                    .get("editor"))) {
                                catfilterjson.put("editor", true);
                            }
                        }

                        if (urlmap.get("search") != null
                                && urlmap.get("search").length() > 0) {
                            catfilterjson.put("user_text", urlmap.get("search"));
                        } else {
                            catfilterjson.put("user_text", user_text);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (jsonObject.optString("opt", "") != null
                            && !jsonObject.optString("opt", "")
                            .toLowerCase(Locale.getDefault()).equals("null")) {

                        HomepageHelper.handleDeepLink(
                                VectorApp.getInstance().getCurrentActivity(),
                                "spcall",
                                jsonObject.optString("search_type", "category_list"),
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea,
                                jsonObject.optString("opt", "1"), lastSearchKey, catfilterjson);

                    } else {
                        HomepageHelper.handleDeepLink(VectorApp.getInstance().getCurrentActivity(), "spcall",
                                jsonObject.optString("search_type", "category_list"),
                                jsonObject.optString("search"),
                                jsonObject.optString("catid"),
                                jsonObject.optString("ncatid"), "0", "0",
                                runnigCity, runningArea, "-1", lastSearchKey, catfilterjson);
                    }
                    // finish login and noti screen

                    if (blocked) {
                        if (activity != null
                                && (activity instanceof LoginActivity
                                || activity instanceof NotificationDummyActivity)) {
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            // direct filter page case
            if (activity != null) {
                try {
                    LinkedHashMap<String, String> urlParm = new LinkedHashMap<String, String>();
                    urlParm.put("search_result", "freetext_search_filter_page");

                    VectorApp.getInstance().trackEvent(activity, urlParm, "freetext_search_filter_page");

                } catch (Exception e) {
                }
                try {

                    FilterPageFragment filterFragemnt = new FilterPageFragment();
                    Bundle bb = new Bundle();
                    // CITY and AREA are the resolved values, so a detected othercity and a cleared
                    // duplicate area both show up here.
                    bb.putString("CITY", runnigCity);
                    try {
                        Uri.decode(urlmap.get("search")).toLowerCase();
                    } catch (Exception e) {
                    }
                    bb.putString("AREA", runningArea);
                    bb.putString("VID", urlmap.get("vid"));
                    bb.putString("editor", urlmap.get("editor"));
                    // The response is serialized after the case key, filter_type, city and area
                    // were written into it above.
                    bb.putString("FILTER_RESPONSE", jsonObject.toString());

                    bb.putString("SEARCH", user_text);
                    bb.putString("HEADER_TEXT", jsonObject.optString("searchln", ""));
                    bb.putBoolean("frmMap", true);
                    VectorApp.getInstance().openFragment(activity, filterFragemnt, bb, "filterfragment", new JSONObject());

                } catch (Exception e) {
                }

            }
        }
    }
}

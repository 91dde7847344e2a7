package com.velrevan.search;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import com.velrevan.search.b2b.CatalogueFragment;
import com.velrevan.search.filters.FilterPageFragment;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.homepage.ResultCallback2;
import com.velrevan.search.listeners.SecurityCallback;
import com.velrevan.search.movieresultpage.MovieResultPageFragment;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.social.SocialFeedItem;
import com.velrevan.search.social.news.NewsFeedItem;
import com.velrevan.search.social.video.SocialVideoItem;
import com.velrevan.search.webview.SharedPrefs;
import java.util.LinkedHashMap;
import java.util.Locale;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes a search lookup response to the matching screen. It is also registered as a listener on
 * HomeActivity.dataHelper, but only while one of the notify methods below sends an update.
 */
public class FeedActionHandler implements ResponseCallback, ResultCallback2, SecurityCallback {

    private Activity activity;

    /**
     * The branches are tested in order and the first match wins. A null response does nothing.
     * Every city and area write to SharedPrefs happens before any routing, so each target screen
     * and notify method reads the updated values.
     */
    private void handleSearchResponse(JSONObject response, String city, String forcedcity, LinkedHashMap<String, String> categoriesData, String search) {
        if (response != null) {
            String cityUpdated = city;
            String ftxt_area;
            // 0: unchanged, 1: another city was detected, 2: only the area changed
            int cityAreaChange = 0;
            // A non-blank othercity.city replaces both the passed city and the area for the rest
            // of this call. Both values are also persisted as the running city and area.
            if(response != null && response.optJSONObject("othercity") != null && response.optJSONObject("othercity").optString("city", "").trim().length() > 0) {
                JSONObject otherJson = response.optJSONObject("othercity");
                final String NewRunningCity = otherJson.optString("city");
                final String NewRunningArea = otherJson.optString("area");
                final String NewRunningState = otherJson.optString("state", "");

                SharedPrefs.putString2(activity, "jd_running_city", NewRunningCity);
                SharedPrefs.putString2(activity, "jd_running_area", NewRunningArea);
                // State is written only when non-blank, so an empty state never overwrites the
                // stored one.
                if(NewRunningState!=null && NewRunningState.trim().length()>0){
                    SharedPrefs.putString2(activity, "running_state", NewRunningState);
                }
                cityUpdated = NewRunningCity;
                ftxt_area = NewRunningArea;
                // The same flag is set when a new city is detected and when only the area changes.
                // cityAreaChange is what tells the two cases apart later.
                SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                cityAreaChange = 1;
            } else {
                // The area is URL-decoded and compared case-insensitively with the stored running
                // area. An empty area does not count as a change, but it is still written back as
                // the running area below.
                ftxt_area = Uri.decode(response.optString("ftxt_area", ""));
                if(ftxt_area != null && !ftxt_area.isEmpty() && !ftxt_area.equalsIgnoreCase(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""))) {
                    //area changed
                    SharedPrefs.putInt2(VectorApp.getInstance(), "JD_CITY_AREA_DETECED_SELECTED", 1);
                    cityAreaChange = 2;
                }
                SharedPrefs.putString2(activity, "jd_running_area", ftxt_area);
            }
            // Falls back to the caller's search text when the response's "search" is blank. It is
            // only used for wap_view pages and the filter page.
            String search_word = search;
            try {
                if (response != null && response.optString("search", "").trim().length() > 0) {
                    search_word = response.optString("search", search_word);
                }
            } catch (Exception e){
                // default search value
            }

            // Opt 111, 333 and 666 each need a non-blank search. Each saves a recent-search entry
            // first, then switches the resumed activity to the News, Social or Videos tab.
            if (response != null && response.optString("opt", "").equals("111") && response.optString("search", "").trim().length() > 0) {

                try {
                    NewsFeedItem object = new NewsFeedItem();
                    object.setHeadline("1");
                    object.setShareUrl(response.optString("search", ""));
                    HomepageHelper.saveRecentNewsSearch(object);

                    VectorApp.getInstance().sendFilterTab(VectorApp.getInstance().getResumedActivity(), "News", response.optString("search", ""));

                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("333") && response.optString("search", "").trim().length() > 0) {

                try {
                    SocialFeedItem object = new SocialFeedItem();
                    object.setFlag("1");
                    object.setSearchText(response.optString("search", ""));
                    HomepageHelper.saveRecentSocialSearch(object);
                    VectorApp.getInstance().sendFilterTab(VectorApp.getInstance().getResumedActivity(), "Social", response.optString("search", ""));

                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("666") && response.optString("search", "").trim().length() > 0) {
                try {
                    SocialVideoItem object = new SocialVideoItem();
                    object.setFlag("1");
                    object.setSearchText(response.optString("search", ""));
                    HomepageHelper.saveRecentVideoSearch(object);
                    VectorApp.getInstance().sendFilterTab(VectorApp.getInstance().getResumedActivity(), "Videos", response.optString("search", ""));
                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("4")) {

                // Opt 4 and opt 7 run the same code, except that opt 7 adds CATALOGUE_TYPE
                // "services". When isEditBusinessId returns "1", an edit page opens instead of the
                // catalogue. It uses the stored edit URL if there is one, else a URL built from
                // search and docid.
                try {
                    String encrpt_docId = response.optString("docid");
                    if (HomepageHelper.isEditBusinessId(encrpt_docId) != null && HomepageHelper.isEditBusinessId(encrpt_docId).length() > 0 && HomepageHelper.isEditBusinessId(encrpt_docId).equalsIgnoreCase("1")) {

                        String w = HomepageHelper.decorateUrl(HomepageHelper.findEditBusinessUrl(encrpt_docId) != null && HomepageHelper.findEditBusinessUrl(encrpt_docId).length() > 0 ? (HomepageHelper.findEditBusinessUrl(encrpt_docId)) : ("https://wap.listing.example/edit_list/index.php?cont=" + response.optString("search", "") + "&docid=" + encrpt_docId + "&owner=1&hide_header=1"), activity);
                        HomepageHelper.openUrl(activity, w, "");

                    } else {
                        CatalogueFragment cf = new CatalogueFragment();
                        cf.setTabListener(null);
                        Bundle catalogueData = new Bundle();
                        String docidencrpt = encrpt_docId;

                        catalogueData.putString("docid", docidencrpt);
                        catalogueData.putString("name", response.optString("search"));
                        catalogueData.putString("image", "");

                        //pass area
                        catalogueData.putString("area", ftxt_area);

                        catalogueData.putString("rating", "");
                        catalogueData.putString("totalRating", "");
                        VectorApp.getInstance().openFragmentActivity(activity, cf, catalogueData, "catalogue_frg", new JSONObject());
                    }
                } catch (Exception e) {
                }
            } else if (response != null && response.optString("opt", "").equals("7")) {

                try {
                    String encrpt_docId = response.optString("docid");
                    if (HomepageHelper.isEditBusinessId(encrpt_docId) != null && HomepageHelper.isEditBusinessId(encrpt_docId).length() > 0 && HomepageHelper.isEditBusinessId(encrpt_docId).equalsIgnoreCase("1")) {

                        String w = HomepageHelper.decorateUrl(HomepageHelper.findEditBusinessUrl(encrpt_docId) != null && HomepageHelper.findEditBusinessUrl(encrpt_docId).length() > 0 ? (HomepageHelper.findEditBusinessUrl(encrpt_docId)) : ("https://wap.listing.example/edit_list/index.php?cont=" + response.optString("search", "") + "&docid=" + encrpt_docId + "&owner=1&hide_header=1"), activity);
                        HomepageHelper.openUrl(activity, w, "");

                    } else {
                        CatalogueFragment cf = new CatalogueFragment();
                        cf.setTabListener(null);
                        Bundle catalogueData = new Bundle();
                        String docidencrpt = encrpt_docId;

                        catalogueData.putString("docid", docidencrpt);
                        catalogueData.putString("name", response.optString("search"));
                        catalogueData.putString("image", "");

                        //pass area
                        catalogueData.putString("area", ftxt_area );

                        catalogueData.putString("rating", "");
                        catalogueData.putString("totalRating", "");
                        catalogueData.putString("CATALOGUE_TYPE", "services");
                        VectorApp.getInstance().openFragmentActivity(activity, cf, catalogueData, "catalogue_frg", new JSONObject());
                    }
                } catch (Exception e) {
                }
            } else if (response.optInt("asflg", 0) == 6) {

                try {
                    JSONObject subcatstatus = new JSONObject();
                    try {
                        subcatstatus.put(HomeActivity.currentTabKey, "b2b");
                        subcatstatus.put("isB2BResult", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    launchMapResult(activity, "spcall", "b2b", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                } catch (Exception e) {
                }
            } else if (response != null && response.optString("isevent", "").equals("1") && response.optString("ncatid", "").trim().length() > 0) {
                try {
                    MovieResultPageFragment fragment = new MovieResultPageFragment();
                    Bundle args = new Bundle();
                    args.putString("event_id", "EV" + response.optString("ncatid"));
                    VectorApp.getInstance().openFragmentActivity(VectorApp.getInstance().getResumedActivity(), fragment, args, "eventdetails", new JSONObject());
                } catch (Exception e) {
                }
            } else if (response != null && response.has("new_format") && response.optJSONArray("new_format") != null && response.optJSONArray("new_format").length() > 0) {
                launchSearchResult(response, response.optString("lang", ""));
            } else if (response != null && response.optJSONArray("results") != null && response.optJSONArray("results").length() == 0 ) {
                if (response.optInt("ismovie", 0) == 1 ) {
                    HomepageHelper.launchMovieResultPage(activity, "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), cityUpdated, ftxt_area, "");
                } else if (response.optInt("asflg", 0) == 1 && response.optInt("is_exact", 0) == 1) {
                    HomepageHelper.startShopSearch(response.optString("search"), response.optString("catid"), "spcall", "shopfront", String.valueOf(response.optInt("asflg", 0)), String.valueOf(response.optInt("enflg", 0)), response.optString("enid"), response.optString("ncatid"), false, activity, "", "");
                } else if(response.optInt("asflg", 0)==1 && response.optInt("enflg", 0) > 1) {
                    if(response.optInt("asflg", 0)==1 && response.optInt("enflg", 0) == 1) {
                        try {
                            /// Get the new path of shopping filter
                            if(response.optString("ftxt_area", "").length() > 0) {
                                HomepageHelper.directShoppingCaseFilter(response, "product_area", activity);
                            } else {
                                HomepageHelper.directShoppingCaseFilter(response, "product", activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (response.optString("docid", "").trim().length()>0) {
                    try {
                        // Mutates the response in place, adding the value and id keys before it is
                        // handed to launchSearchTag.
                        response.put(HomeActivity.valueKey, response.optString("search"));
                        response.put("id", response.optString("docid"));
                        JSONObject feed_params = new JSONObject();
                        feed_params.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(response, feed_params, activity);
                    } catch (Exception e) {
                    }
                } else if (response.optString("search_type").equals("wap_view") && response.optString("url", "").trim().length() > 0) {
                    HomepageHelper.openUrl(activity, response.optString("url", ""), search_word);
                } else if(response.optString("url", "") != null && response.optString("url", "").trim().length() > 0 && !response.optString("url", "").equalsIgnoreCase("null")) {
                    AnalyticsTracker.getInstance().openWebUrl(activity, response.optString("url", ""), null, "auto");
                } else if (response.optString("search_type").equals("category_list")) {
                    // The city notification goes out before the result screen launches. Case 1
                    // refreshes the feed, while case 2 sends the nofeed variant.
                    if(cityAreaChange == 1) {
                        this.notifyCityChanged();
                    } else if(cityAreaChange == 2) {
                        this.notifyCityChangedNoFeed();
                    }
                    // An opt of "null" in any letter case becomes "-1". A missing opt passes this
                    // check as "" and then goes out as "1" through the default of optString("opt",
                    // "1").
                    if (response.optString("opt", "") != null && !response.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        // Uses the resumed activity when the held activity is null or finishing.
                        if (activity != null && !activity.isFinishing()) {
                            launchMapResult(activity, "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                        } else {
                            launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                        }
                    } else {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "category_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, "-1");
                    }
                } else if (response.optString("search_type").equals("company_detail") && response.optString("docid", "").trim().length() > 0) {

                    VectorApp.getInstance().getResumedActivity();
                    try {
                        response.put(HomeActivity.valueKey, response.optString("search"));
                        response.put("id", response.optString("docid"));
                        JSONObject feed_params = new JSONObject();
                        feed_params.put("header_type", "detail");
                        HomepageHelper.launchSearchTag(response, feed_params, activity);
                    } catch (Exception e) {
                    }
                } else if (response.optString("search_type").equals("company_list")) {
                    if(cityAreaChange == 1) {
                        this.notifyCityChanged();
                    } else if(cityAreaChange == 2) {
                        this.notifyCityChangedNoFeed();
                    }
                    if (response.optString("opt", "") != null && !response.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "company_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                    } else {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", "company_list", response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, "-1");
                    }
                } else if (response.optString("search_type").equals("category_list")) {
                    if (response.optString("opt", "") != null && !response.optString("opt", "").toLowerCase(Locale.getDefault()).equals("null")) {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", response.optString("search_type", "category_list"), response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, response.optString("opt", "1"));
                    } else {
                        launchMapResult(VectorApp.getInstance().getResumedActivity(), "spcall", response.optString("search_type", "category_list"), response.optString("search"), response.optString("catid"), response.optString("ncatid"), "0", "0", cityUpdated, ftxt_area, "-1");
                    }
                }
            } else if(activity != null) {
                try {
                    FilterPageFragment filterPageFrg = new FilterPageFragment();
                    Bundle args = new Bundle();
                    args.putString("CITY", cityUpdated);
                    args.putString("AREA", ftxt_area);
                    args.putString("VID", categoriesData.get("vid"));
                    // The whole response is passed as a string so the filter page can rebuild it.
                    args.putString("FILTER_RESPONSE", response.toString());
                    args.putString("SEARCH", search_word);
                    args.putBoolean("frmMap", true);
                    VectorApp.getInstance().openFragmentActivity(activity, filterPageFrg, args, "filterfragment", new JSONObject());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Tells HomeActivity.dataHelper that the running city changed. This handler is added just
     * before sendUpdate and removed right after, so it is registered only for that call. City and
     * area are read back from SharedPrefs, so they carry the values written at the top of
     * handleSearchResponse. Does nothing when dataHelper is null, and any exception is dropped.
     */
    private void notifyCityChanged() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.addListener(this);
                JSONObject feedData = new JSONObject();
                feedData.put("cityupdated", true);
                feedData.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                feedData.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.sendUpdate(feedData);
                HomeActivity.dataHelper.removeListener(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as notifyCityChanged, but it adds nofeed=true. It is used when only the area changed.
     */
    private void notifyCityChangedNoFeed() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.addListener(this);
                JSONObject feedData = new JSONObject();
                feedData.put("cityupdated", true);
                feedData.put("nofeed", true);
                feedData.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", ""));
                feedData.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", ""));
                HomeActivity.dataHelper.sendUpdate(feedData);
                HomeActivity.dataHelper.removeListener(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends restart=true along with cityupdated. The user-chosen city and area are preferred over
     * the running ones, and an empty string is sent when neither is stored.
     */
    private void notifyCityRestart() {
        try {
            if (HomeActivity.dataHelper != null) {
                HomeActivity.dataHelper.addListener(this);
                JSONObject feedData = new JSONObject();
                feedData.put("restart", true);
                feedData.put("cityupdated", true);
                feedData.put("city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_city", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_city", "")));
                feedData.put("area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_user_area", SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_area", "")));
                HomeActivity.dataHelper.sendUpdate(feedData);
                HomeActivity.dataHelper.removeListener(this);
            }
        } catch (Exception e) {
        }
    }

}

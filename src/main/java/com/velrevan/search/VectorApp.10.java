/*
 * Application object that also receives activity lifecycle and key-chain alias callbacks, and
 * holds public fields that other code can read and change through the app instance. Its working
 * logic is openLanding, which picks one of two routes. A non-blank query is packed into JSON and
 * handed to HomepageUtils.openLandingTab. Otherwise a key of social, news or videos selects a
 * fragment. That fragment gets a Bundle filled from saved preferences (language, country, city,
 * area) and is opened through openFragmentScreen under a screen tag that matches the key.
 */
package com.velrevan.search;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.security.KeyChainAliasCallback;
import android.webkit.WebChromeClient;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;
import com.velrevan.search.discovery.NewsFragment;
import com.velrevan.search.eraserMap.controller.MainActivity;
import com.velrevan.search.eraserMap.view.DistanceView;
import com.velrevan.search.eraserMap.view.MapDetailView;
import com.velrevan.search.eraserMap.view.RouteModeView;
import com.velrevan.search.eraserMap.view.SearchResultsView;
import com.velrevan.search.eraserMap.view.SettingsActivity;
import com.velrevan.search.eraserMap.view.ViewAboutPreference;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.webview.PrefUtil;
import e.f.d.f_2;
import java.util.ArrayList;
import java.util.HashSet;
import org.json.JSONException;
import org.json.JSONObject;

public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {

    /**
     * Public mutable sets, so any holder of the app instance can add or remove entries directly.
     */
    public HashSet<String> knownKeys = new HashSet<String>();

    public HashSet<String> knownKeys2 = new HashSet<String>();

    public boolean isEnabled = true;

    public f_2 formParams = new f_2();

    public boolean isActive;

    private String pendingText;

    public m.w configStore;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public long lastPollTime;

    public int activeCount;

    private JSONObject configObject;


    public JSONObject logoConfig;
    public boolean isBusy;

    private void clearPending() {
    }

    private void releaseResources() {
    }

    public void setPendingTitle(String pendingTitle) {
    }

    public void setActive(boolean active) {
    }

    public void resetProfile() {
    }

    public void setResultItems(ArrayList<ResultPageData> resultItems) {
    }

    // Opens the search landing for a query, otherwise the social, news or videos landing screen.
    public void openLanding(Activity activity, String pendingquery, String key, String catname, String userid) {
        // The whole body sits in one try whose catch discards every exception, so openLanding
        // never throws and the caller gets no signal when nothing opens.
        try {
            Fragment fragment = null;

            // A whitespace-only query such as "  " trims to length 0 and falls through to the key
            // branch.
            if (pendingquery!= null && pendingquery.trim().length() > 0) {
                JSONObject jsonObject = new JSONObject();

                try {
                    // The query goes in twice, under HomeActivity.valueKey and "searchterm". The
                    // key becomes "title", catname becomes "selectedtab" and userid becomes
                    // "chash".
                    jsonObject.put(HomeActivity.valueKey, pendingquery);
                    jsonObject.put("title", key);
                    jsonObject.put("searchterm", pendingquery);
                    jsonObject.put("selectedtab", catname);
                    jsonObject.put("chash", userid);

                } catch (JSONException e) {
                    // A failed put is only printed, and the partly filled object is still passed
                    // on below.
                    e.printStackTrace();
                }

                // This local variable shadows the configObject field, so the field is left
                // unchanged. An exception from these puts lands in the outer catch and skips
                // openLandingTab.
                JSONObject configObject = new JSONObject();

                configObject.put("header_type", "home_page");
                configObject.put("social_header_type", "social_page");
                configObject.put("news_header_type", "news_page");
                configObject.put("videos_header_type", "videos_page");

                HomepageUtils.openLandingTab(jsonObject, configObject, activity);
            } else if (key != null) {

                // Keys are compared ignoring case, so "News" and "NEWS" both select NewsFragment.
                // Any other key leaves fragment null and nothing opens.
                if (key.equalsIgnoreCase("social")) {
                    fragment = new SocialFeedFragment();
                } else if (key.equalsIgnoreCase("news")) {
                    fragment = new NewsFragment();
                } else if (key.equalsIgnoreCase("videos")) {
                    fragment = new VideosLandingFragment();
                }


                if (fragment != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchtext","");
                    // The same preference fills both "lang" and "langcode", and both fall back to
                    // "en" when it is unset.
                    bundle.putString("lang",PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                    bundle.putString("langcode",PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                    bundle.putString("country",PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country"));
                    bundle.putString("title",key);
                    try {
                        // A null userid throws here and the empty catch ignores it. "chash" is
                        // therefore added only when userid has non-whitespace content.
                        if (userid.trim().length() > 0) {
                            bundle.putString("chash", userid);
                        }
                    } catch (Exception e) {
                    }
                    // "searchtext" and "searchterm" are empty because this branch runs only when
                    // there is no usable query.
                    bundle.putString("searchterm","");
                    bundle.putString("CITY",PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                    bundle.putString("AREA",PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                    // The same bundle becomes the fragment's arguments and is also passed to
                    // openFragmentScreen.
                    fragment.setArguments(bundle);
                    // The key is checked again to choose the screen tag. These are the same three
                    // cases as above, so a non-null fragment always matches exactly one of them.
                    if (key.equalsIgnoreCase("social")) {
                        openFragmentScreen(activity, fragment, bundle, "SocialLanding", new JSONObject());
                    } else if (key.equalsIgnoreCase("news")) {
                        openFragmentScreen(activity, fragment, bundle, "NewsLanding", new JSONObject());
                    } else if (key.equalsIgnoreCase("videos")) {
                        openFragmentScreen(activity, fragment, bundle, "VideosLanding", new JSONObject());
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Declares one method per eraserMap activity or view type, so an implementer handles each type
     * in its own method.
     */
    public interface ViewVisitor {
        void visitMainActivity(MainActivity mainActivity);

        void visitSettingsActivity(SettingsActivity settingsActivity);

        void visitSearchResults(SearchResultsView searchResultsView);

        void visitDistanceView(DistanceView distanceView);

        void visitRouteModeView(RouteModeView routeModeView);

        void visitAboutPreference(ViewAboutPreference viewAboutPreference);

        void showMapComponent(MapDetailView mapDetailView);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    public void onActivityResumed2(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }


    /**
     * Because this is a non-static inner class, each instance holds a reference to its enclosing
     * VectorApp.
     */
    public class WorkerThread extends Thread {

        @Override
        public void run() {

        }
    }


}

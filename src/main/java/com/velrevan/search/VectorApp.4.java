package com.velrevan.search;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.security.KeyChainAliasCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDexApplication;
import com.velrevan.search.discovery.LanguageSheet;
import com.velrevan.search.discovery.NewsFragment;
import com.velrevan.search.social.feed.SocialFeedFragment;
import com.velrevan.search.social.feed.VideosLandingFragment;
import com.velrevan.search.webview.PrefUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class VectorApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, KeyChainAliasCallback {
    public static String staticText;
    public byte flagByte;
    private String pendingText;
    private String currentUrl;
    m.z client;
    public int counter = 0;
    public m.w service;
    Boolean firstTimeDefault;
    public int mode;

    /**
     * Matches action against "social", "news" and "videos" ignoring case and opens the matching
     * landing fragment. A null or unknown action leaves the fragment null, so nothing opens. Any
     * exception thrown inside the try ends the method without effect.
     */
    public void openLandingSection(Activity activity, String action, final String sectionName) {
        if(getInstance() == null){
            return;
        }
        // A call also does nothing when the instance's accessCode equals "1", ignoring case.
        if (getInstance() != null && "1".equalsIgnoreCase(getInstance().accessCode)){
            return;
        }

        Bundle bundle2;
        Fragment fragment;

        try {
            fragment = null;

            if (action != null) {
                if (action.equalsIgnoreCase("social")) {
                    fragment = new SocialFeedFragment();
                } else if (action.equalsIgnoreCase("news")) {
                    fragment = new NewsFragment();
                } else if (action.equalsIgnoreCase("videos")) {
                    fragment = new VideosLandingFragment();
                }
            }

            if (fragment != null) {
                bundle2 = new Bundle();
                // Both "lang" and "langcode" come from the same preference key and fall back to
                // "en" when it is unset.
                bundle2.putString("searchtext", "");
                bundle2.putString("lang", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                bundle2.putString("langcode", PrefUtil.getStringDefault(VectorApp.getInstance(), "SOCIAL_NEW_LANGUGAE_CODE", "en"));
                // Country and city are read without a default, unlike "AREA", which defaults to an
                // empty string.
                bundle2.putString("country", PrefUtil.getString(VectorApp.getInstance(), "jd_running_country"));
                bundle2.putString("title", action);
                bundle2.putString("searchterm", "");
                bundle2.putString("CITY", PrefUtil.getString(VectorApp.getInstance(), "jd_running_city"));
                bundle2.putString("AREA", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_area", ""));

                // The same bundle is set as the fragment's arguments and also passed to
                // openFragmentScreen.
                fragment.setArguments(bundle2);

                // Each action opens with its own tag: "SocialLanding", "NewsLanding" or
                // "VideosLanding".
                if (action.equalsIgnoreCase("social")) {
                    openFragmentScreen(activity, fragment, bundle2, "SocialLanding", new JSONObject());
                } else if (action.equalsIgnoreCase("news")) {
                    // On the first visit, show the language picker instead of the news screen
                    if (loadFirstTime(VectorApp.getInstance())) {

                        // The sheet gets Boolean.TRUE and an empty argument bundle.
                        LanguageSheet languageSheet = new LanguageSheet(Boolean.TRUE);
                        Bundle bundle = new Bundle();
                        languageSheet.setArguments(bundle);
                        // The activity is cast to AppCompatActivity to reach its support fragment
                        // manager. Any other activity type throws ClassCastException, which the
                        // surrounding catch absorbs.
                        languageSheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), "languagepopup");
                        // FALSE is stored through saveFirstTime after the sheet is shown. On that
                        // first call the news fragment itself is not opened.
                        firstTimeDefault = Boolean.FALSE;
                        saveFirstTime(firstTimeDefault, VectorApp.getInstance());
                    }else{
                        openFragmentScreen(activity, fragment, bundle2, "NewsLanding", new JSONObject());
                    }



                } else if (action.equalsIgnoreCase("videos")) {
                    openFragmentScreen(activity, fragment, bundle2, "VideosLanding", new JSONObject());
                }
            }
        } catch (Exception unused) {
        }
    }

    // Joins the stored owner info document ids with ", "
    public String getOwnerInfo() {
        try {
            // The preference is read three times here. An unset or empty value skips parsing and
            // returns "". Text that is not a JSON array throws, is caught, and also gives "".
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "") != null && PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", "").length() > 0) {
                JSONArray mJSONArray = new JSONArray(PrefUtil.getStringDefault(VectorApp.getInstance(), "ownerInfoDocID", ""));
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < mJSONArray.length(); i++) {
                    String mContent = mJSONArray.getString(i);
                    // A separator goes before every element except the first. For example, a
                    // stored value of ["a","b","c"] yields "a, b, c".
                    if (i > 0) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(mContent);
                }
                return stringBuilder.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    public String getLaunchSource() {
        // Returns the currentUrl field as it is, so the result is null until that field has been
        // assigned.
        return this.currentUrl;
    }
}

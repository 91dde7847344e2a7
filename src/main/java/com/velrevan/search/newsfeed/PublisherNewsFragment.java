/*
 * Loads the publisher news sections for the language saved by the language sheet and shows them in
 * a vertical list through SectionAdapter. loadNews sends the "publishernewsapi" request, and
 * onResponseSuccess rebuilds topicGroups and the adapter from the reply's "data" array. A tap on a
 * profile goes through LoginActivity. onActivityResult then reloads with an empty language code,
 * and refreshAdapter applies the pending follow or unfollow to the fresh data. onResume reloads
 * when preference flags in "sharedPrefName" report a language, topic or topic-page change, and
 * then clears those flags.
 */
package com.velrevan.search.newsfeed;

import android.content.Context;
import com.google.gson.Gson;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherNewsFragment extends Fragment implements ResponseCallback, ItemClickListener {

    public RecyclerView recyclerView;
    private TextView retryButton;
    private SectionAdapter adapter;
    private ShimmerFrameLayout loadingLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout noDataLayout;
    private NestedScrollView contentScroll;
    /**
     * Sections from the latest reply. Each successful load clears the list before refilling it, so
     * sections never pile up across reloads.
     */
    private ArrayList<NewsSection> topicGroups = new ArrayList<>();
    /**
     * Starts empty and is replaced by the "updatedlang" default preference, which
     * LanguageSheetFragment writes.
     */
    private String languageCode = "";
    SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    /**
     * Set only after a successful login for a tapped profile. It tells the next refreshAdapter to
     * apply one follow toggle, then it is reset.
     */
    Boolean pendingFollow = false;
    /**
     * Passed on to SectionAdapter. It stays null when the fragment is built with the no-argument
     * constructor.
     */
    private NewsFragment listener;

    private View rootView;

    /**
     * Read through the application, so construction does not need a resumed activity (the
     * framework recreates the fragment before any activity has resumed).
     */
    SharedPreferences appPrefs = VectorApp.getInstance().getSharedPreferences("sharedPrefName", Context.MODE_PRIVATE);
    /**
     * One editor made at construction and reused by onResume to clear the flags. Each use ends
     * with apply.
     */
    SharedPreferences.Editor prefsEditor = appPrefs.edit();

    public PublisherNewsFragment() {
    }

    public PublisherNewsFragment(NewsFragment listener) {
        this.listener = listener;
    }

    /**
     * True when either the language flag or the topic flag is set in appPrefs. onResume clears
     * both after reloading.
     */
    private Boolean isLanguageChanged(){
        boolean lang_changed = appPrefs.getBoolean("langchangedfordisc", false);
        boolean topic_changed = appPrefs.getBoolean("istopicchangefordisc", false);
        if (lang_changed || topic_changed){
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Exceptions are swallowed so that a call made before onCreateView has bound the views does
     * nothing.
     */
    private void showErrorState() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            contentScroll.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);

        }
        catch (Exception e){
        }
    }

    /**
     * Builds a new adapter on every load. When a follow is pending, it searches every result of
     * every section for a hash equal to the tapped profile's. A status of "N" unfollows the
     * profile and sets following to 0. Any other status follows it and sets following to 1, on
     * both the tapped object and the list entry. The flag is cleared after the full scan, so one
     * login applies one toggle.
     */
    private void refreshAdapter() {
        adapter = new SectionAdapter(getActivity(), topicGroups, null,this,this,listener);
        recyclerView.setAdapter(adapter);
        if (pendingFollow) {
            for (int i = 0; i < topicGroups.size(); i++) {
                for (int j = 0; j < topicGroups.get(i).getResults().size(); j++) {
                    if (topicGroups.get(i).getResults().get(j).getHash().equalsIgnoreCase(pendingTopic.getHash())) {
                        if (pendingTopic.getStatus().equalsIgnoreCase("N")){
                            pendingTopic.setFollowing(0L);
                            topicGroups.get(i).getResults().get(j).setFollowing(0L);
                            unfollowTopic(null, pendingTopic.getHash(), pendingTopic.getHash(), "unfollowtopic");
                        }
                        else {
                            pendingTopic.setFollowing(1L);
                            topicGroups.get(i).getResults().get(j).setFollowing(1L);
                            followTopic(null, pendingTopic.getHash(), pendingTopic.getHash(), "followtopic");
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(j);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            pendingFollow = false;
        }
    }

    /**
     * Sends a follow request with the same value as both "hash" and "val". The running country
     * defaults to "in" and decides the udid preference key and the dial code. refreshAdapter
     * passes a null callback. When offline, only a toast is shown.
     */
    public void followTopic(ResponseCallback component, String city,
                            String siteId, String isAd) {
        String getCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", getCountry)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), getCountry));
            params.put("hash", city);
            params.put("val", city);
            ResultPageApi.getInstance().sendFollow(HomepageHelper.createSecondaryService(), params, component, isAd, -1);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Same parameters as followTopic, sent through sendUnfollow instead.
     */
    public void unfollowTopic(ResponseCallback component, String city,
                              String siteId, String isAd) {
        String getCountry = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            LinkedHashMap<String, String> params = new LinkedHashMap();
            params.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            params.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), HomepageHelper.concat("jd_user_udid", getCountry)));
            params.put("isdcode", HomepageHelper.getCountryDialCode(VectorApp.getInstance(), getCountry));
            params.put("hash", city);
            params.put("val", city);
            ResultPageApi.getInstance().sendUnfollow(HomepageHelper.createSecondaryService(), params, component, isAd, -1);
        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * Sends the news request with the language code in the body. An empty code is used after a
     * login or a topic-page change. The reply comes back through onResponseSuccess or
     * onResponseFailure with the "publishernewsapi" tag. When offline, the error panels are shown
     * and nothing is sent.
     */
    public void loadNews(String languageCode) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            if (loadingLayout != null) {
                loadingLayout.startShimmer();
                loadingLayout.setVisibility(View.VISIBLE);
            }

            LinkedHashMap<String, String> urlParams = new LinkedHashMap();
            LinkedHashMap<String, String> bodyParams = new LinkedHashMap();
            urlParams.put("key", "YOUR_API_KEY");
            bodyParams.put("version", "653");
            bodyParams.put("source", "1");
            bodyParams.put("native", "1");
            bodyParams.put("mobtyp", "2");
            bodyParams.put("login_mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            bodyParams.put("ln", languageCode);
            bodyParams.put("isdcode", HomepageHelper.getCountryDialCode(this.getContext(), SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country")));
            bodyParams.put("wap", "1");
            bodyParams.put("mobile", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_number"));
            bodyParams.put("udid", SharedPrefs.getString2(VectorApp.getInstance(), "jd_user_udid"));
            ResultPageApi.getInstance().fetchWithKey(HomepageHelper.buildApiService2(), urlParams,bodyParams, this, "publishernewsapi");
        } else {
            showErrorState();
        }

    }


    /**
     * Holds the tapped profile and position until login returns. The "publisher" marker in the
     * intent lets onActivityResult ignore results started from other screens.
     */
    @Override
    public void onItemClick(UserProfile data, int position) {
        pendingTopic = data;
        pendingPosition = position;
        Intent intent = new Intent(VectorApp.getInstance().getResumedActivity(), LoginActivity.class);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("calledFrom" , "publisher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        intent.putExtra(LoginActivity.verificationObjExtra, jsonObject.toString());
        startActivityForResult(intent, 997);
    }
    private UserProfile pendingTopic = null;
    private int pendingPosition = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only on the request code used by onItemClick, combined with result code 7, and only
        // when the device is online, a user number exists and the extra is a non-blank JSON
        // string. The follow is not sent here: it waits for the reload, so that refreshAdapter can
        // match the hash against fresh data.
        if (requestCode == 997 && resultCode == 7) {
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && HomepageHelper.hasUserNumber() && data != null
                    && data.getStringExtra(LoginActivity.verificationObjExtra) != null
                    && data.getStringExtra(LoginActivity.verificationObjExtra).trim().length() > 0 ) {
                try {
                    JSONObject jsonObjBundle = new JSONObject(data.getStringExtra(LoginActivity.verificationObjExtra));
                    if (jsonObjBundle.optString("calledFrom", "").equals("publisher")){
                        if (pendingTopic != null && pendingPosition >= 0){
                            pendingFollow = true;
                            loadNews("");
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Returning the kept view stops the retry listener from being added again and the first
        // load from being repeated.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.fragment_news_layout, container, false);
        loadingLayout = rootView.findViewById(R.id.news_loading_layout);
        errorLayout = rootView.findViewById(R.id.error_layout);
        noDataLayout = rootView.findViewById(R.id.nodata_layout);
        retryButton = rootView.findViewById(R.id.retry_txt);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
                    errorLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.GONE);
                    contentScroll.setVisibility(View.GONE);
                    loadNews(languageCode);
                }
            }
        });

        contentScroll = rootView.findViewById(R.id.contentScroll);
        recyclerView = rootView.findViewById(R.id.rvSections);

        // The layout manager is set only once, so a RecyclerView that already has one keeps it.
        if (recyclerView.getLayoutManager() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        // Read just before the first load, so the language sheet's last choice is used. When
        // nothing was saved, the code stays empty.
        languageCode = defaultPrefs.getString("updatedlang", languageCode);

        loadNews(languageCode);
        return rootView;
    }


    @Override
    public void onResponseFailure(String tag) {
        if ("publishernewsapi".equalsIgnoreCase(tag)) {
            if (loadingLayout != null) {
                loadingLayout.stopShimmer();
                loadingLayout.setVisibility(View.GONE);
            }
            showErrorState();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jObj, String tag, int total_rec_count) throws JSONException {
        if (tag.equalsIgnoreCase("publishernewsapi")) {
            if (loadingLayout != null) {
                loadingLayout.stopShimmer();
                loadingLayout.setVisibility(View.GONE);
            }
            contentScroll.setVisibility(View.VISIBLE);
            // The old list and adapter are removed before parsing. A reply with no "data" array
            // therefore leaves an empty list behind the error panels.
            topicGroups.clear();
            recyclerView.removeAllViews();
            if ( recyclerView != null){
                recyclerView.setAdapter(null);
                adapter = null;
            }

            if (jObj != null &&  jObj.optJSONArray("data") != null) {
                Gson mapper = new Gson();
                JSONArray sectionArray = jObj.optJSONArray("data");
                for (int i = 0; i < sectionArray.length(); i++) {
                    JSONObject sectionJson = sectionArray.optJSONObject(i);
                    NewsSection section = mapper.fromJson(sectionJson.toString(), NewsSection.class);

                    topicGroups.add(section);
                }
                refreshAdapter();
            }
            else {
                showErrorState();
            }
        }
        else if (tag.equalsIgnoreCase("updatepublisher")) {
            // The message is built from "value" but not used. getString throws JSONException when
            // "message" or "errorCode" is missing.
            if (jObj != null && jObj.optJSONObject("value") != null) {
                StringBuilder lang_message = new StringBuilder();
                String message = lang_message.append("message:").append(jObj.optJSONObject("value").getString("message"))
                        .append("errorCode:").append(jObj.optJSONObject("value").getString("errorCode")).toString();
            }
        }
    }

    @Override
    public void onResume() {
        // Both checks can run on the same resume, and each one then starts its own load: first
        // with the stored language code, then with an empty code.
        if (isLanguageChanged()){
            languageCode = defaultPrefs.getString("updatedlang", languageCode);
            loadNews(languageCode);
            prefsEditor.putBoolean("langchangedfordisc", false);
            prefsEditor.putBoolean("istopicchangefordisc", false);
            prefsEditor.apply();
        }
        if ( appPrefs.getBoolean("calledtopicpage", false)){
            loadNews("");
            prefsEditor.putBoolean("calledtopicpage", false);
            prefsEditor.apply();
        }
        super.onResume();
    }
}

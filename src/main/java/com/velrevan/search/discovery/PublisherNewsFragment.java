/*
 * Fetches publisher sections from the "publishernewsapi" endpoint, shows them in a list, and lets
 * a signed-out user follow or unfollow a topic once login completes. onCreateView inflates the
 * layout once and calls loadPageData. The response arrives in onResponseSuccess or
 * onResponseFailure, and a success rebuilds publisherSectionList and calls initViews to attach a
 * fresh adapter. When the adapter asks for login through requestLogin, the topic and position are
 * stored and LoginActivity is started with request code 997. A matching onActivityResult sets
 * islangchanged and reloads, so that initViews replays the follow or unfollow on the new list.
 * onResume reloads when shared-preference flags say that language or topics were changed
 * elsewhere.
 */
package com.velrevan.search.discovery;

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
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublisherNewsFragment extends Fragment implements ResponseListener, PublisherItemListener {
    private View rootView;
    private PublisherAdapter recyclerViewAdapter;
    public RecyclerView recyclerView;
    private ArrayList<PublisherSection> publisherSectionList = new ArrayList<>();
    private NewsFragment newsFragment;
    private ShimmerFrameLayout shimmerFrameLayout;
    private RelativeLayout errorLayout;
    private RelativeLayout loaderLayout;
    private TextView retryButton;
    /**
     * Language code sent as the "ln" request parameter. It is read from the default preferences
     * key "updatedlang" in onCreateView and reused by retry and by onResume.
     */
    private String ln = "";
    private NestedScrollView nestedScrollView;
    SharedPreferences defaultAppSharedPreferences = PreferenceManager.getDefaultSharedPreferences(VectorApp.getInstance().getApplicationContext());
    /**
     * These preference fields are initialised when the fragment is constructed, so a foreground
     * activity must already exist at that moment. The flags "langchangedfordisc",
     * "istopicchangefordisc" and "calledtopicpage" are read from this file and reset in onResume.
     */
    SharedPreferences sharedPreferences = VectorApp.getInstance().getForegroundActivity().getSharedPreferences("sharedPrefName", 0);
    SharedPreferences.Editor sharedPrefsEditor = sharedPreferences.edit();
    /**
     * Set only after a matching login result. It tells the next initViews to apply the pending
     * follow change, and initViews clears it afterwards.
     */
    Boolean islangchanged = Boolean.FALSE;
    /**
     * Topic and adapter position captured by requestLogin. onActivityResult only reloads when both
     * are present and the position is not negative.
     */
    private UserProfile isclickedTopicFollowStatus = null;
    private int clickedTopicParentPosition = -1;

    public PublisherNewsFragment(NewsFragment newsFragment) {
        this.newsFragment = newsFragment;
    }

    /**
     * Attaches a new adapter over publisherSectionList every time a response arrives. When a
     * login-triggered reload is pending, it scans every item of every section for a hash equal to
     * the stored topic's hash, ignoring case. The stored topic's selected flag decides the action:
     * "N" sets following to 0 and calls unfollowTopic, and any other value sets it to 1 and calls
     * followTopic. Section items are cast to UserProfile, so every item must be one.
     */
    private void initViews() {
        recyclerViewAdapter = new PublisherAdapter(getActivity(), publisherSectionList, null, this, this,newsFragment);
        recyclerView.setAdapter(recyclerViewAdapter);

        if (islangchanged) {
            for (int i = 0; i < publisherSectionList.size(); i++) {
                for (int j = 0; j < publisherSectionList.get(i).getItems().size(); j++) {

                    // For example, if the third item of some section matches, j is 2, so
                    // notifyItemChanged(2) is sent before the full refresh. The flag is changed on
                    // both the stored topic and the list item so that they agree.
                    if (((UserProfile) publisherSectionList.get(i).getItems().get(j)).getHash().equalsIgnoreCase(isclickedTopicFollowStatus.getHash())) {

                        if (isclickedTopicFollowStatus.getSelected().equalsIgnoreCase("N")) {
                            isclickedTopicFollowStatus.setFollowing((long) 0);
                            ((UserProfile) publisherSectionList.get(i).getItems().get(j)).setFollowing((long) 0);
                            // The topic hash is passed as both topicId and postId, and no listener
                            // is supplied.
                            unfollowTopic(null, isclickedTopicFollowStatus.getHash(), isclickedTopicFollowStatus.getHash(), "unfollowtopic");
                        } else {
                            isclickedTopicFollowStatus.setFollowing((long) 1);
                            ((UserProfile) publisherSectionList.get(i).getItems().get(j)).setFollowing((long) 1);
                            followTopic(null, isclickedTopicFollowStatus.getHash(), isclickedTopicFollowStatus.getHash(), "followtopic");
                        }

                        if (recyclerViewAdapter != null) {
                            recyclerViewAdapter.notifyItemChanged(j);
                            recyclerViewAdapter.notifyDataSetChanged();
                        }

                    }

                }
            }
            // Cleared after the scan so that a later ordinary reload does not repeat the follow
            // request.
            islangchanged = Boolean.FALSE;
        }
    }

    /**
     * Replaces the content with the error and retry views. Any exception, such as a view that is
     * not bound yet, is swallowed.
     */
    private void onConnectionError() {
        try {
            errorLayout.setVisibility(View.VISIBLE);
            loaderLayout.setVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);

        } catch (Exception e) {

        }
    }

    /**
     * Returns true when either flag was set by another screen. Both flags default to false when
     * they are absent.
     */
    private Boolean islangChanged() {

        Boolean langchanged = sharedPreferences.getBoolean("langchangedfordisc", false);
        Boolean istopicchanged = sharedPreferences.getBoolean("istopicchangefordisc", false);

        if (langchanged || istopicchanged) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }

    }

    /**
     * Called through PublisherItemListener when a tap needs login. It stores the topic and
     * position for onActivityResult and tags the request with calledFrom "publisher" so that the
     * result can be matched back to this screen.
     */
    @Override
    public void requestLogin(UserProfile isClicked,int position) {
        isclickedTopicFollowStatus = isClicked;
        clickedTopicParentPosition = position;
        Intent intent = new Intent(VectorApp.getInstance().getForegroundActivity(), LoginActivity.class);
        JSONObject obj = new JSONObject();
        try {

            obj.put("calledFrom", "publisher");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        intent.putExtra("VERIFICATIONOBJ", obj.toString());
        // Request code 997 is the value that onActivityResult checks.
        startActivityForResult(intent, 997);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Acts only when login returned result code 7, the network is up and the profile is
        // complete. The returned VERIFICATIONOBJ must also echo calledFrom "publisher"; otherwise
        // nothing happens and the pending topic stays stored.
        if (requestCode == 997 && resultCode == 7) {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance()) && HomepageUtils.isUserProfileComplete()) {
                if (data != null && data.getStringExtra("VERIFICATIONOBJ") != null && data.getStringExtra("VERIFICATIONOBJ").trim().length() > 0) {
                    try {

                        // A malformed VERIFICATIONOBJ throws here, and the catch below ignores it.
                        JSONObject verificationJson = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        String calledFrom = verificationJson.optString("calledFrom", "");

                        if (calledFrom.equals("publisher")){
                            if (isclickedTopicFollowStatus != null && clickedTopicParentPosition >= 0) {
                              islangchanged = Boolean.TRUE;
                              // Reloads with an empty language code rather than ln. initViews then
                              // applies the pending follow to the fresh list.
                              loadPageData("");
                            }
                        }

                        } catch(Exception e){

                        }
                }

            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned unchanged when the view is recreated.
        // As a result, the layout, listeners and initial load run only once per fragment instance.
        if (rootView != null) {
            return rootView;
        } else {
            rootView = inflater.inflate(R.layout.fragment_publisher, container, false);

            shimmerFrameLayout = rootView.findViewById(R.id.shimmer_view_container);
            errorLayout = rootView.findViewById(R.id.error_layout);
            loaderLayout = rootView.findViewById(R.id.loader_layout);
            retryButton = rootView.findViewById(R.id.retry_button);
            // Retry does nothing while offline. When online, it hides the error views and reloads
            // with the stored ln.
            retryButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                        errorLayout.setVisibility(View.GONE);
                        loaderLayout.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.GONE);
                        loadPageData(ln);
                    }
                }
            });
            nestedScrollView = rootView.findViewById(R.id.scrollview);
            recyclerView = rootView.findViewById(R.id.publisher_recyclerview);
            // Sets a vertical list layout only if the layout XML did not already provide a layout
            // manager.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            }

            // ln keeps its empty default when "updatedlang" has never been stored.
            ln = defaultAppSharedPreferences.getString("updatedlang", ln);

            loadPageData(ln);
        }

        return rootView;

    }

    @Override
    public void onResponseFailure(String tag) {
        // Only failures tagged "publishernewsapi" are handled here; failures for other tags are
        // ignored.
        if ("publishernewsapi".equalsIgnoreCase(tag)) {
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
            onConnectionError();
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String apiType, int status) throws JSONException {
        // Each successful load replaces the whole list. The old sections are cleared and the
        // adapter is detached before the "data" array is read, and initViews then builds a new
        // adapter.
        if (apiType.equalsIgnoreCase("publishernewsapi")) {
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
            nestedScrollView.setVisibility(View.VISIBLE);
            publisherSectionList.clear();
            recyclerView.removeAllViews();
            if (recyclerView != null) {
                recyclerView.setAdapter(null);
                recyclerViewAdapter = null;
            }

            // A response without a "data" array is treated the same as a connection failure.
            if (response != null && response.optJSONArray("data") != null) {

                Gson objectMapper = new Gson();
                JSONArray responseList = response.optJSONArray("data");

                // Each array element is passed as text to objectMapper.fromJson, and the result is
                // added as one PublisherSection, keeping the server's order.
                for (int i = 0; i < responseList.length(); i++) {
                    PublisherSection tops = objectMapper.fromJson(responseList.optJSONObject(i).toString(), PublisherSection.class);
                    publisherSectionList.add(tops);
                }

                initViews();

            } else {
                onConnectionError();
            }

        } else if (apiType.equalsIgnoreCase("updatepublisher")) {
            if (response != null && response.optJSONObject("value") != null) {
                String output = response.optJSONObject("value").getString("message");
                output += "errorCode:" + response.optJSONObject("value").getString("errorCode");
                String complete_details = "message:" + output;
            }
        }
    }

    /**
     * Checks two independent conditions, and both may trigger a reload. A language or topic change
     * reloads with ln, and a return from the topic page reloads with an empty code. Each flag is
     * reset after its request has started, so each change causes only one reload from here.
     */
    @Override
    public void onResume() {

        if (islangChanged()) {
            loadPageData(ln);
            sharedPrefsEditor.putBoolean("langchangedfordisc", false);
            sharedPrefsEditor.putBoolean("istopicchangefordisc", false);
            sharedPrefsEditor.apply();
        }   if (sharedPreferences.getBoolean("calledtopicpage",false)){
            loadPageData("");
            sharedPrefsEditor.putBoolean("calledtopicpage",false);
            sharedPrefsEditor.apply();
        }
        super.onResume();
    }

    /**
     * Builds the follow request for the home API. The udid is read under a key formed from
     * "jd_user_udid" and the running country, which defaults to "in", and the topic id fills both
     * "hash" and "val". When offline, only a no-network toast is shown.
     */
    public void followTopic(ResponseListener responseListener, String topicId, String postId, String calledFrom) {
        String defaultcountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("udid", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", defaultcountry)));

            map.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), defaultcountry));
            map.put("hash", topicId);
            map.put("val", topicId);
            map.put("notification","1");
            ResultPageApi.getInstance().submitWithToast(HomepageUtils.buildHomeApiService(), map, responseListener, calledFrom, -1);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.text_no_network));
        }
    }

    /**
     * Starts the shimmer and requests publisher sections with fixed client parameters plus the
     * language code, country prefix and udid. The result comes back to this fragment tagged
     * "publishernewsapi". When offline, it goes straight to the error view.
     */
    public void loadPageData(String ln) {
        if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.startShimmer();
                shimmerFrameLayout.setVisibility(View.VISIBLE);
            }
            LinkedHashMap<String, String> commonHashMap = new LinkedHashMap<>();
            LinkedHashMap<String, String> dynamicHashMap = new LinkedHashMap<>();
            commonHashMap.put("key", "YOUR_API_KEY");
            dynamicHashMap.put("version", "653");
            dynamicHashMap.put("source", "1");
            dynamicHashMap.put("native", "1");
            dynamicHashMap.put("mobtyp", "2");
            dynamicHashMap.put("ln", ln);
            dynamicHashMap.put("isdcode", HomepageUtils.getCountryCodePrefix(getContext(), PrefUtil.getString(VectorApp.getInstance(), "jd_running_country")));
            dynamicHashMap.put("wap", "1");
            dynamicHashMap.put("udid", PrefUtil.getString(VectorApp.getInstance(), "jd_user_udid"));
            ResultPageApi.getInstance().requestWithTwoMaps(HomepageUtils.buildGapiApiDefault(), commonHashMap, dynamicHashMap, this, "publishernewsapi");
        } else {
            onConnectionError();
        }
    }

    /**
     * Sends the same parameters as followTopic, including a country default of "in" and the topic
     * id in both "hash" and "val". Only the submit call differs, using submitWithValueToast.
     */
    public void unfollowTopic(ResponseListener responseListener, String topicId, String postId, String calledFrom) {

        String defaultcountry = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("udid", PrefUtil.getString(VectorApp.getInstance(), HomepageUtils.concatStrings("jd_user_udid", defaultcountry)));
            map.put("isdcode", HomepageUtils.getCountryCodePrefix(VectorApp.getInstance(), defaultcountry));
            map.put("hash", topicId);
            map.put("val", topicId);
            map.put("notification","1");
            ResultPageApi.getInstance().submitWithValueToast(HomepageUtils.buildHomeApiService(), map, responseListener, calledFrom, -1);


        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.text_no_network));
        }
    }

}

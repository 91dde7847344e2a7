/*
 * Shows a list of B2B categories for the user's city. About 300 ms after the view is built, it
 * asks JdMartApiManager for one page of up to 20 results, and the manager answers through
 * onResponseSuccess or onResponseFailure with the request tag. parseResults flattens a successful
 * response into row objects, and populateResults turns those rows into FilterItem entries and
 * hands them to a JsonCategoryAdapter bound to the RecyclerView. Two scroll listeners share the
 * layout manager: one repaints the top bar, the other gathers rows that are more than 40% visible
 * into impressionMap and sends them through LeadsTracker. Clicks and impressions carry searchId
 * from the latest response and searchTag built from the fragment arguments.
 */
package com.velrevan.search.jdmart.filter;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.filters.FilterItem;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.JsonCategoryAdapter;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import in.juspay.hypersdk.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own ResponseListener, so network callbacks reach the instance that owns the
 * views. Every view field stays null until onCreateView has run.
 */
public class B2bResultsFragment extends Fragment implements ResponseListener {
    private RecyclerView recyclerView;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Grows on every populateResults call and is never cleared. The scroll tracker reads it by
     * adapter position, so its order must match the rows given to the adapter.
     */
    private ArrayList<FilterItem> resultItems = new ArrayList<>();
    private JsonCategoryAdapter resultsAdapter = null;
    /**
     * Keyed by item key, so a row seen again overwrites its entry instead of adding a second one.
     * Re-inserting an existing key keeps its original place in iteration order.
     */
    private LinkedHashMap<String, FilterItem> impressionMap = new LinkedHashMap<>();
    private LinearLayoutManager layoutManager;
    private AppCompatImageView backIcon;
    private View topBar;
    private AppCompatImageView searchIcon;
    private TextView titleText;
    private RelativeLayout emptyStateLayout;
    private RelativeLayout errorLayout;
    private int firstVisiblePosition;
    private String city;
    private String area;
    private View rootView;
    /**
     * Starts as HomepageUtils.categoryId and may get "|" plus the source page appended in
     * onCreateView. Every FilterItem and every click event carries it.
     */
    private String searchTag = "";
    private View separatorView;
    /**
     * Stays empty until the first response arrives, so clicks and impressions sent before then
     * carry an empty search id.
     */
    private String searchId = "";

    private String fromPage="";
    private String extraKey="";
    private String extraValue="";
    /**
     * Shared by getVisiblePercent and the three edge helpers. The helpers read whatever the last
     * getLocalVisibleRect call wrote, so they are only meaningful right after that call.
     */
    final Rect visibleRect = new Rect();
    private RelativeLayout noConnectionLayout, offlineLayout;
    private TextView retryButton;
    // the first batch of impressions is sent once, on the first scroll callback
    boolean impressionSent=false;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is built again, the cached root is returned as it is. This keeps the
        // loaded list and avoids a second delayed fetch and a second pair of scroll listeners.
        if(rootView!=null){
            return rootView;
        }
        rootView = inflater.inflate(R.layout.activity_b2b_serch_results, container, false);
        recyclerView = rootView.findViewById(R.id.resultsRecyclerView);
        shimmerLayout = rootView.findViewById(R.id.shimmer_view_container_hotkey);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        topBar = rootView.findViewById(R.id.topbar);
        ImageView headerIcon = rootView.findViewById(R.id.headerIcon);
        separatorView = rootView.findViewById(R.id.record_separator);

        RelativeLayout contentLayout = rootView.findViewById(R.id.contentLayout);

        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        searchIcon = rootView.findViewById(R.id.btnSearchIcon);
        emptyStateLayout = rootView.findViewById(R.id.emptyStateLayout);
        errorLayout = rootView.findViewById(R.id.errorLayout);
        TextView errorMessageText = rootView.findViewById(R.id.errorMessageText);
        backIcon = rootView.findViewById(R.id.backIcon);
        emptyStateLayout.setVisibility(View.GONE);
        searchIcon.setVisibility(View.VISIBLE);

        noConnectionLayout = rootView.findViewById(R.id.noConnectionLayout);
        offlineLayout = rootView.findViewById(R.id.offlineLayout);
        retryButton = rootView.findViewById(R.id.retryButton);
        CoordinatorLayout root = rootView.findViewById(R.id.root);
        titleText = rootView.findViewById(R.id.titleText);
        searchTag= HomepageUtils.categoryId;
        // The arguments bundle must be present. The tracker key and value pair is read only when
        // from_page is non-empty, and fetchHotkeyResults later sends that pair as an extra query
        // parameter.
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage= getArguments().getString("from_page");
            AppLogger2.logMessage("sam here data2 "+fromPage);
            if(getArguments().containsKey(HomepageUtils.trackerName)){
                extraKey= getArguments().getString(HomepageUtils.trackerName);
                extraValue= getArguments().getString(HomepageUtils.shareTitle);
            }
        }
        city=getArguments().getString("CITY");
        area=getArguments().getString("AREA");
        try {


            // For example, categoryId "123" with from_page "banner" gives searchTag "123|banner".
            // A blank from_page or "google" clears fromPage and leaves searchTag as the bare
            // category id.
            if(fromPage!=null && fromPage.trim().length()>0 && !"google".equalsIgnoreCase(fromPage)) {
                searchTag = searchTag+"|"+fromPage;
            }else{
                fromPage="";
            }

        }catch (Exception ignored){}

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackClick("searchicon");
                openAutoSuggest();
            }
        });

        // The fetch is posted on this thread's looper and runs 300 ms later, after onCreateView
        // has returned.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchHotkeyResults(getActivity());
            }
        }, 300);

        backIcon.setOnClickListener(this::onBackClick);
        // Every branch sets the same white background, so the top bar stays white whatever its
        // alpha or scroll position. Any exception, for example from a missing activity context, is
        // swallowed.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                try {
                    if (topBar.getAlpha() == 0) {
                        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    } else {

                        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));

                    }
                    if (layoutManager.findLastVisibleItemPosition()
                            == recyclerView.getChildCount() - 1) {

                        topBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
                    }
                }catch (Exception ignored){}

            }
        });

        // This must run after layoutManager is assigned, because the listener reads it on every
        // scroll.
        setupScrollTracking();
        return rootView;
    }

    /**
     * On each scroll, walks the positions from first to last visible, measures how much of each
     * row shows and records the rows that qualify. The whole map is sent on the first scroll
     * callback and again each time scrolling comes to rest, so rows already sent are sent again.
     */
    private void setupScrollTracking() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                JdMartUtils.log("sam here hashmap 0"+firstVisiblePosition+" "+lastVisiblePosition);
                try{
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        // The layout manager returns -1 when it has no visible children, so
                        // negative positions are skipped. With -1 at both ends, the loop does
                        // nothing.
                        if (i < 0) continue;

                        JdMartUtils.log("sam here hashmap 0"+i+" "+impressionMap.toString());

                        View itemView = layoutManager.findViewByPosition(i);
                        if (itemView != null) {

                            // items count as seen once more than 40% of them is visible
                            if (getVisiblePercent(itemView) > 40) {
                                JdMartUtils.log("sam here hashmap1 "+i+" "+impressionMap.toString());

                                // Only rows whose view type is "4" or "0" are recorded.
                                // populateResults gives every row it builds type "0".
                                if(resultItems.get(i).getViewType() == "4" || resultItems.get(i).getViewType() == "0") {
                                    impressionMap.put(resultItems.get(i).getItemKey(), resultItems.get(i));
                                }

                            }
                        }
                    }
                    // RecyclerView also reports onScrolled after a layout pass, so this first send
                    // can report the rows visible on load before the user scrolls.
                    if(impressionSent!=true){
                        impressionSent=true;

                        try {
                            LeadsTracker.getInstance().sendB2bImpressions(impressionMap, "", "", city, area,
                                    "impression", DeepLinkRouter.b2bCategoryPage, searchId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }catch (Exception ignored){}
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Sending only on idle avoids a network call for every scroll frame while the list
                // is moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker.getInstance().sendB2bImpressions(impressionMap, "", "", city, area,
                                "impression", DeepLinkRouter.b2bCategoryPage, searchId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void onBackClick(View v) {
        trackClick("back");
        getActivity().onBackPressed();
    }

    /**
     * Opens the search screen in B2B mode. City and area come from stored preferences, not from
     * this fragment's arguments. Any failure, such as a detached fragment with no activity, is
     * swallowed.
     */
    private void openAutoSuggest() {
        try {

            Intent intent = new Intent(getActivity(), JdMartAutoSuggest.class);
            intent.putExtra("jdmart", true);
            intent.putExtra("searchtext", "");
            intent.putExtra("CITY", PrefUtil.getString2(getActivity(), "jd_user_city"));
            intent.putExtra("AREA", PrefUtil.getString2(getActivity(), "jd_user_area"));
            intent.putExtra( JdMartAutoSuggest.SEARCH_MODE_KEY, JdMartAutoSuggest.SEARCH_MODE_B2B);
            intent.putExtra("b2bstate",1);
            intent.putExtra("from_page", "b2bflt");
            intent.putExtra(AnalyticsEvents.getPageType(),DeepLinkRouter.b2bCategoryPage);
            startActivity(intent);
        }catch (Exception ignored){}
    }

    /**
     * Converts the response's column-and-row layout into the array [rows, extraInfo, results]. For
     * example, columns ["catId","Category"] with data [["7","Pipes"]] gives rows
     * [{"catId":"7","Category":"Pipes"}]. When mydoc is 1, a marker object
     * {"is_doctor_flag_available":true} takes row 0 and every real row moves down by one. If
     * "results" is missing, is not an object, or any read throws, the method returns an empty
     * array.
     */
    public static JSONArray parseResults(JSONObject response) {
            JSONArray jsonArray = new JSONArray();
            JSONArray main = new JSONArray();

        try {

            if (response.has("results") && response.get("results") instanceof JSONObject) {

                JSONObject results = response.getJSONObject("results");

            JSONArray columns = results.getJSONArray("columns");

            JSONArray data = results.getJSONArray("data");

            int index =0;
                if(results.optInt("mydoc")==1){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("is_doctor_flag_available", true);
                    jsonArray.put(index, jsonObject);
                    index++;
                }
            // each data row is a value array matching the column names
            for (int i = 0; i < data.length(); i++) {

                JSONObject searchResult = new JSONObject();
                JSONArray items = data.getJSONArray(i);
                for (int j = 0; j < columns.length(); j++) {
                    // items.get throws when a row is shorter than the columns list, and that
                    // aborts the whole parse. Values beyond the column count are ignored.
                    searchResult.put(columns.getString(j), items.get(j));
                }
                jsonArray.put(index, searchResult);
                index++;
            }

            JSONObject extraInfo = new JSONObject();
            // results.get throws when a key is missing, so vid, icon_path, banner_path and img
            // must all be present for a non-empty result.
            extraInfo.put("vid", results.get("vid"));
            extraInfo.put("icon_path", results.get("icon_path"));
            extraInfo.put("banner_path", results.get("banner_path"));
            extraInfo.put("img", results.get("img"));

            main.put(0, jsonArray);
            main.put(1, extraInfo);
            main.put(2, results);
        }
            return main;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return main;
    }

    /**
     * True when the view's visible part ends partway down, meaning its lower part is cut off.
     */
    private boolean isBottomEdgeVisible(int viewHeight) {
        return visibleRect.bottom > 0 && visibleRect.bottom < viewHeight;
    }

    /**
     * A positive local top means the upper part of the view lies outside the visible area.
     */
    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative is treated as the view lying wholly outside the visible area.
     */
    private boolean isScrolledOffScreen() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Stops the shimmer and shows the offline layouts. The retry click does something only once
     * the network is available again; then it restarts the shimmer, hides the no-connection layout
     * and fetches again.
     */
    private void onConnectionError() {
        try {

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

            }
            noConnectionLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(v -> {
                if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {
                    if (shimmerLayout != null) {
                        shimmerLayout.startShimmer();
                        shimmerLayout.setVisibility(View.VISIBLE);
                    }
                    noConnectionLayout.setVisibility(View.GONE);

                    fetchHotkeyResults(this.getActivity());
                }
            });
        }catch (Exception ignored){}
    }

    /**
     * Uses integer percentages that are truncated by division. For example, height 200 with a
     * visible top of 50 gives (200-50)*100/200 = 75. A bottom of 80 with the top unclipped gives
     * 40, which does not pass the tracker's "more than 40" test. A fully visible view gives 100,
     * and a null view or one scrolled away gives 0.
     */
    public int getVisiblePercent(View v) {
        int percentage=0;
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);

            int height = v.getHeight();

            if (isTopClipped()) {
                percentage = (height - visibleRect.top) * 100 / height;
            } else if (isBottomEdgeVisible(height)) {
                percentage = visibleRect.bottom * 100 / height;
            } else if (!isScrolledOffScreen()) {
                percentage = 100;
            }

        }
        return percentage;
    }

    /**
     * The activity is passed in because the delayed runnable and the retry button both call this
     * method. The query city is read from preferences and URL-encoded with Uri.encode, separately
     * from the city field used for tracking. The tag is how both callbacks recognise this
     * request's answer.
     */
    public void fetchHotkeyResults(Activity mContext) {
        String city = PrefUtil.getString2(mContext, "jd_user_city");
        if (NetworkUtils.getInstance().isNetworkAvailable(mContext)) {

            LinkedHashMap<String, String> queryParams = new LinkedHashMap<>();
            queryParams.put("vid", "311");
            queryParams.put("search", "b2b");
            queryParams.put("searchtype", "b2b");
            queryParams.put("level", "1");
            queryParams.put("city", Uri.encode(city));
            queryParams.put("max","20");
            queryParams.put("pg_no","1");

            String extraKey1 = extraKey;
            if(!extraKey1.isEmpty()){
                queryParams.put(extraKey1,extraValue);
            }

            String tagName ="hotkey_B2B_click_request_tag";

                JdMartApiManager.getInstance().fetchCategories(HomepageUtils.buildWinApi(), queryParams, this, tagName,-1);

        } else {
            onConnectionError();
        }
    }
    /**
     * Fills resultItems and the adapter from the parsed rows and the raw response. The first call
     * creates the adapter and shows the list; later calls give the existing adapter the new rows.
     * A non-blank vn, trimmed, becomes the header title, and icon_path is passed to the adapter,
     * defaulting to empty.
     */
    public void populateResults(JSONArray resultsArray,JSONObject responseObj) {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        searchId=responseObj.optString("search_id","");
        String title="";
        if(responseObj!=null && responseObj.optJSONObject("results")!=null && responseObj.optJSONObject("results").optString("vn","").trim().length()>0){
            title=responseObj.optJSONObject("results").optString("vn","");
        }

        if (responseObj!=null && responseObj.optJSONObject("results")!=null && responseObj.optJSONObject("results").optString("vn","").trim().length() > 0) {
            HomepageUtils.isNonEmpty(responseObj.optJSONObject("results").optString("vn",""));
            String   vn = responseObj.optJSONObject("results").optString("vn","").trim();
            if (HomepageUtils.isNonEmpty(vn)) {
                TextView titleText1 = (TextView) rootView.findViewById(R.id.titleText);
                titleText1.setText(vn);
            }
        }

        String icon_url="";
        if(responseObj!=null && responseObj.optJSONObject("results")!=null && responseObj.optJSONObject("results").optString("icon_path","").trim().length()>0){
            icon_url=responseObj.optJSONObject("results").optString("icon_path","");
        }

        if(icon_url==null){
            icon_url="";
        }


        try{
            // One FilterItem is built per row of the same array the adapter receives, including
            // the marker row when present. This keeps resultItems indices equal to adapter
            // positions for the scroll tracker. nid falls back to ncatid, then to an empty string.
            for(int i=0;i<resultsArray.getJSONArray(0).length();i++) {
            JSONObject cat = resultsArray.getJSONArray(0).optJSONObject(i);
            FilterItem catfl = new FilterItem();
            catfl.setCatId(cat.optString("catId", ""));
            catfl.setCategoryDisplay(cat.optString("categoryDisplay", ""));
            catfl.setCategory(cat.optString("Category", ""));

            catfl.setHasFilter(cat.optString("hasFilter", "0"));
            catfl.setNid(cat.optString("nid", cat.optString("ncatid", "")));
            catfl.setSearchTag(searchTag);
            catfl.setViewType("0");


            resultItems.add(catfl);
        }

            if (resultsAdapter != null) {
                resultsAdapter.updateData(resultsArray.getJSONArray(0), icon_url, searchTag);
                resultsAdapter.notifyDataSetChanged();
            } else {
                resultsAdapter = new JsonCategoryAdapter(getActivity(), resultsArray.getJSONArray(0), "", title, recyclerView, icon_url, responseObj, city, area,
                        true, titleText.getText().toString());
                recyclerView.setAdapter(resultsAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every click event uses a fixed tracking id, the current searchId and searchTag. Failures are
     * swallowed, so tracking never interrupts the click's own action.
     */
    public void trackClick(String label) {
        try {
            LeadsTracker tracker = LeadsTracker.getInstance();
            tracker.setTrackingId("000000");
            tracker.sendClickLead(label, DeepLinkRouter.b2bCategoryPage, city, area,searchId, "", "",searchTag, 0);
        } catch (Exception ignored){}
    }

    /**
     * Reacts only to this fragment's request tag by stopping the shimmer and showing the error
     * layout.
     */
    @Override
    public void onResponseFailure(String tag) {
        if (tag.equals("hotkey_B2B_click_request_tag")) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results are shown only when totalnoofresult is more than 1 or the data array is non-empty.
     * For example, a total of 1 with empty data stops the shimmer and shows the empty-state layout.
     * A response without a results object is treated as having no results.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String tag, LinkedHashMap<String, String> queryParams) {
        JdMartUtils.log("categories response=>" + response);
        if (tag.equals("hotkey_B2B_click_request_tag")) {

            int resultCount=0;
            try {
                    if (response != null) {

                        int totalResults=response.optJSONObject("results")!=null ? response.optJSONObject("results").optInt("totalnoofresult",0) : 0;

                        JSONArray resultsArray = parseResults(response);

                        try {
                            resultCount=response.optJSONObject("results").optJSONArray("data").length();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if (shimmerLayout != null) {
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                        }
                        if(totalResults>1 || resultCount>0) {

                            if (!tag.contains("newpostcount$")) {
                                populateResults(resultsArray, response);
                            }
                        } else {
                            emptyStateLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                    }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Each time the fragment resumes, it posts a visibility event with false, typed by whether the
     * host is HomeActivity or DefaultSearchTabActivity. Other hosts get nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Posts the same host-specific event as onResume when view state is restored, and swallows any
     * failure in the same way.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        try {
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception ignored) {
        }
    }
}

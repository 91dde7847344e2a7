/*
 * Fetches the travel page for a search and lays it out as a vertical list of sections above a
 * five-column strip of categories. onCreateView inflates the layout once, reads VID, CITY, AREA
 * and SEARCH from the arguments and calls loadTravelData after 300 ms, which sends the request
 * through ResultPageApi with this fragment as the callback. onResponseSuccess builds the sections
 * in order (filter, travel status, then ad snippets by position), records in positionMap which
 * snippet index each section type uses, and passes everything to TravelAdapter and
 * TravelCategoryAdapter. When offline, a retry panel is shown instead.
 */
package com.velrevan.search.carousel;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.JdCustomTextView;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.HotkeySearchHandler;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.util.ConnectivityChecker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelFragment extends Fragment implements ResponseCallback {

    /**
     * Passed with each request and checked in onResponseSuccess to recognise the reply.
     */
    private static String requestTag = "TRAVELPAGE_REQUEST";
    private RecyclerView mainRecycler;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private TravelAdapter mainAdapter;
    private View rootView;
    private String vid;
    private String city;
    private String area;
    private String search;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Sent as the level parameter; nothing in this class changes it.
     */
    private String level = "1";
    /**
     * Maps each section type to the index of its entry in snippets. The filter section uses -2 and
     * the travel status section uses -1, since neither comes from snippets. Insertion order is
     * kept, and when two snippets share a type the later index overwrites the earlier one.
     */
    private LinkedHashMap<Integer, Integer> positionMap = new LinkedHashMap<>();
    /**
     * Snippet ids read from the adword_pos keys "1" to "5", in that key order.
     */
    private ArrayList<String> adwordIds = new ArrayList<>();
    private ArrayList<ViewTypeItem> sectionItems = new ArrayList<>();
    private CardView scrollTopCard;
    /**
     * Running sum of vertical scroll deltas since the listener was attached; it decides whether
     * the scroll-to-top card shows.
     */
    private int scrollDistance = 0;
    private RecyclerView horizontalRecycler;
    private TravelCategoryAdapter horizontalAdapter;
    private RelativeLayout topLayout;
    RelativeLayout retryContainer, retryPanel;
    JdCustomTextView retryButton;
    private LinearLayout errorView;
    /**
     * The scroll listener's latest decision, 1 for show and 0 for hide. The delayed checks act
     * only if this value is unchanged when they run.
     */
    private int scrollFlag = 0;
    private JdCustomTextView headerText;

    private ArrayList<CategoryItem> snippets = new ArrayList<>();
    private ArrayList<TravelItem> statusList = new ArrayList<>();

    private void attachScrollListener() {
        mainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // tracks how far the list sits below where tracking began.
                scrollDistance = scrollDistance + dy;

                // Past 180 pixels the card is shown 200 ms later, but only if scrollFlag is still
                // 1 at that point. For example, scrolling down 120 and then 80 gives 200 and shows
                // the card; scrolling back up 50 within 200 ms gives 150, which sets the flag to
                // 0, so the pending show does nothing and the card is hidden.
                if (scrollDistance > 180) {
                    scrollFlag = 1;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String log = "scrollState====if" + scrollFlag;

                            if (scrollFlag == 1) {
                                scrollTopCard.setTag(1);
                                scrollTopCard.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 200);
                } else {
                    scrollFlag = 0;
                    String log = "scrollState====" + scrollFlag;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollFlag == 0) {
                                scrollTopCard.setTag(1);
                                scrollTopCard.setVisibility(View.GONE);
                            }
                        }
                    }, 200);
                }


            }

        });
    }

    private void onRetryClick(View view) {
        // When offline a toast is shown and the retry panel stays visible.
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            retryContainer.setVisibility(View.GONE);
            retryPanel.setVisibility(View.GONE);
            // The retry panels are hidden first and the reload runs 300 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTravelData();
                }
            }, 300);

        } else {
            HomepageHelper.showToastLow(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.err_no_internet_message));
        }
    }

    private void showError() {

        try {
            retryContainer.setVisibility(View.VISIBLE);
            retryPanel.setVisibility(View.VISIBLE);

            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            // Each call to showError sets the click listener again, replacing the earlier one.
            retryButton.setOnClickListener((view) -> onRetryClick(view));
        } catch (Exception e) {
        }
    }

    private void loadTravelData() {

        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {

            LinkedHashMap<String, String> data = new LinkedHashMap<>();

            // vid is sent as is, while search, city and area are URL-encoded with Uri.encode.
            data.put("vid", vid);
            data.put("search", Uri.encode(search));
            data.put("level", level);
            data.put("city", Uri.encode(city));
            data.put("area", Uri.encode(area));
            // Asks for a single page of up to 20 results; pg_no is fixed at 1.
            data.put("max", "20");
            data.put("pg_no", "1");
            data.put("wap", "1");
            data.put("source", "1");
            data.put("native", "1");

            // This fragment is passed as the ResponseCallback, and requestTag is the tag that
            // onResponseSuccess checks.
            ResultPageApi.getInstance().fetchCallbackN(HomepageHelper.createResultApi(), data, this, requestTag, -1);

        } else {
            showError();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the already inflated view means a second call skips reading the arguments,
        // starting another load and attaching another scroll listener.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_travel_layout, container, false);
        mainRecycler = rootView.findViewById(R.id.main_recycler_view);
        horizontalRecycler = rootView.findViewById(R.id.cat_recycler_view);
        scrollTopCard = rootView.findViewById(R.id.scrollTop_card);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The category strip is laid out in five columns, matching the five-row cap that
        // TravelCategoryAdapter applies for "scroltype".
        gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        mainRecycler.setLayoutManager(linearLayoutManager);
        horizontalRecycler.setLayoutManager(gridLayoutManager);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);

        topLayout = rootView.findViewById(R.id.top_layout);
        headerText = rootView.findViewById(R.id.headerText);
        topLayout.setVisibility(View.VISIBLE);

        retryContainer = rootView.findViewById(R.id.retryContainer);
        retryPanel = rootView.findViewById(R.id.retryLayout_container);
        retryButton = rootView.findViewById(R.id.retryButton);

        errorView = rootView.findViewById(R.id.errorView);

        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.home_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Without arguments no request is sent and the shimmer keeps running.
        if (getArguments() != null) {
            vid = getArguments().getString("VID");
            city = getArguments().getString("CITY");
            area = getArguments().getString("AREA");
            search = getArguments().getString("SEARCH");
            try {
                if (HomepageHelper.isNotEmptyString(search)) {
                    TextView searchview = rootView.findViewById(R.id.search_value_text);
                    searchview.setText(search);
                }

            } catch (Exception e) {

            }

            // The first load is posted 300 ms later through a Handler on the current thread rather
            // than run inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTravelData();
                }
            }, 300);
        }

        attachScrollListener();
        return rootView;
    }

    @Override
    public void onResponseSuccess(JSONObject responseData, String dataRequestString, int dataRequestBlockStage) throws JSONException {

        if (dataRequestString.equals(requestTag)) {

            if (responseData != null) {
                // Any non-null reply stops the loading shimmer.
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                // A non-null hotkey array adds the filter section first; its first element is the
                // category array that both adapters use below.
                JSONArray arr = HotkeySearchHandler.parseHotkeyResponse(responseData);

                if (arr != null) {
                    ViewTypeItem item = new ViewTypeItem();
                    item.setType(TravelAdapter.TYPE_FILTER);
                    positionMap.put(TravelAdapter.TYPE_FILTER, -2);
                    sectionItems.add(item);
                }


                String icon_path = "";
                // icon_path under results becomes the image base URL for both adapters; it stays
                // empty when missing or blank.
                if (responseData != null && responseData.optJSONObject("results") != null && responseData.optJSONObject("results").optString("icon_path", "").trim().length() > 0) {
                    icon_path = responseData.optJSONObject("results").optString("icon_path", "");
                }

                JSONArray travelStatusList = responseData.optJSONArray("travel_status");
                Gson jsonMapper = new Gson();
                // Each travel_status entry is mapped to a TravelItem with Gson; a missing array
                // adds nothing.
                for (int count = 0; travelStatusList != null && count < travelStatusList.length(); count++) {

                    TravelItem travelItem = jsonMapper.fromJson(travelStatusList.optJSONObject(count).toString(), TravelItem.class);
                    statusList.add(travelItem);
                }
                // statusList is a field created along with the fragment, so the travel status
                // section is added even when travel_status is absent or empty.
                if (statusList != null) {
                    ViewTypeItem item = new ViewTypeItem();
                    item.setType(TravelAdapter.TYPE_TRAVEL_STATUS);
                    positionMap.put(TravelAdapter.TYPE_TRAVEL_STATUS, -1);
                    sectionItems.add(item);
                }


                // The adword_pos keys are read in order "1" to "5". Missing keys are skipped, so
                // the ids that are present keep their relative order.
                if (responseData.has("adword_pos")) {
                    JSONObject jsonvalues = responseData.optJSONObject("adword_pos");

                    if (jsonvalues.has("1")) {
                        adwordIds.add(jsonvalues.optString("1"));
                    }
                    if (jsonvalues.has("2")) {
                        adwordIds.add(jsonvalues.optString("2"));
                    }

                    if (jsonvalues.has("3")) {
                        adwordIds.add(jsonvalues.optString("3"));
                    }

                    if (jsonvalues.has("4")) {
                        adwordIds.add(jsonvalues.optString("4"));
                    }

                    if (jsonvalues.has("5")) {
                        adwordIds.add(jsonvalues.optString("5"));
                    }
                }


                JSONObject adwordSnippet = responseData.optJSONObject("adword_snippet");

                if (adwordSnippet != null) {

                    for (int count = 0; count < adwordIds.size(); count++) {

                        // Ids with no matching object in adword_snippet are skipped, so a
                        // snippet's index can differ from its ad position. For example, with ids
                        // "a" and "b" and only "b" present, snippets holds "b" at index 0.
                        if (adwordSnippet.optJSONObject(adwordIds.get(count)) == null) continue;
                        CategoryItem item = jsonMapper.fromJson(adwordSnippet.optJSONObject(adwordIds.get(count)).toString(), CategoryItem.class);
                        snippets.add(item);
                    }
                }

                if (snippets != null) {

                    for (int count = 0; count < snippets.size(); count++) {

                        ViewTypeItem item = new ViewTypeItem();
                        // Snippet types are matched ignoring case. A snippet of any other type
                        // still adds a section item, but no type is set on it here.
                        if (snippets.get(count).getSnippetType().equalsIgnoreCase("hotdeals")) {
                            item.setType(TravelAdapter.TYPE_HOT_DEALS);
                            positionMap.put(TravelAdapter.TYPE_HOT_DEALS, count);

                        } else if (snippets.get(count).getSnippetType().equalsIgnoreCase("htlbanner")) {
                            item.setType(TravelAdapter.TYPE_HOTEL_BANNER);
                            positionMap.put(TravelAdapter.TYPE_HOTEL_BANNER, count);
                        } else if (snippets.get(count).getSnippetType().equalsIgnoreCase("propertytype")) {
                            item.setType(TravelAdapter.TYPE_PROPERTY_TYPE);
                            positionMap.put(TravelAdapter.TYPE_PROPERTY_TYPE, count);
                        } else if (snippets.get(count).getSnippetType().equalsIgnoreCase("tophotels")) {
                            item.setType(TravelAdapter.TYPE_TOP_HOTELS);
                            positionMap.put(TravelAdapter.TYPE_TOP_HOTELS, count);

                        } else if (snippets.get(count).getSnippetType().equalsIgnoreCase("category")) {
                            item.setType(TravelAdapter.TYPE_CATEGORY);
                            positionMap.put(TravelAdapter.TYPE_CATEGORY, count);

                        }

                        sectionItems.add(item);

                    }


                }


                // The adapter receives the same sectionItems, snippets and positionMap. When the
                // hotkey array is absent it gets an empty category array.
                mainAdapter = new TravelAdapter(getActivity(), arr != null ? arr.optJSONArray(0) : new JSONArray(), icon_path, statusList, snippets, city, area, vid, sectionItems, positionMap);


                // Each adapter is attached only when its recycler has none yet.
                if (mainRecycler.getAdapter() == null) {
                    mainRecycler.setAdapter(mainAdapter);
                    mainRecycler.setVisibility(View.VISIBLE);
                }


                // vid goes into the constructor's searchText slot, and "scroltype" selects the
                // scroll tile layout and the five-row cap.
                horizontalAdapter = new TravelCategoryAdapter(getActivity(), arr != null ? arr.optJSONArray(0) : new JSONArray(), icon_path, city, area, vid, "scroltype");


                if (horizontalRecycler.getAdapter() == null) {
                    horizontalRecycler.setAdapter(horizontalAdapter);
                    horizontalRecycler.setVisibility(View.VISIBLE);
                }

            } else {
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                // A null body shows errorView rather than the retry panel, so no retry button is
                // offered.
                errorView.setVisibility(View.VISIBLE);

            }

        }

    }

    @Override
    public void onResponseFailure(String dataRequestString) {

    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The notification badge is bound again on every resume; any failure is printed and
            // ignored.
            HomepageHelper.bindNotificationBadge(headerText, topLayout, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

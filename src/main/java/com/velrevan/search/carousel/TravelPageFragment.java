/*
 * Shows a travel landing screen: after inflation it reads vendor, city, area and search values
 * from its arguments, waits 300 ms and asks ResultPageApi for page data, passing itself as the
 * ResponseListener. onResponseSuccess turns the reply into an ordered list of ViewTypeItem rows
 * plus a map from view type to snippet index, and hands both to a TravelAdapter for the vertical
 * list and to a CategoryAdapter for the five-column grid. A shimmer placeholder runs until a reply
 * arrives. Requests made without a network show error panels with a retry button. A scroll
 * listener shows or hides a scroll-to-top card.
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
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.filters.HotkeySearchHandler;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.gson.Gson;

public class TravelPageFragment extends Fragment implements ResponseListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private TravelAdapter listAdapter;
    /**
     * Cached after the first inflation so onCreateView returns the same view tree, and does not
     * repeat the request, when the fragment's view is created again.
     */
    private View rootView;
    private String vendorId, cityName, areaName, searchQuery;
    /**
     * Sent with every request and compared in onResponseSuccess; replies carrying any other tag
     * are ignored.
     */
    private static String requestTag = "TRAVELPAGE_REQUEST";
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout emptyLayout;
    private RelativeLayout contentLayout;
    RelativeLayout errorPanel, errorPanelSecondary;
    TextView retryButton;
    private TextView headerText;

    private String fromPage;
    private CardView scrollTopCard;
    private RecyclerView gridRecyclerView;
    private GridLayoutManager gridLayoutManager;

    private CategoryAdapter gridAdapter;
    /**
     * Running sum of vertical scroll deltas in pixels, used to decide whether the scroll-to-top
     * card is shown.
     */
    private int scrollOffset = 0;
    /**
     * Sent as the level parameter; nothing in this class changes it.
     */
    private String level="1";
    /**
     * Maps each TravelAdapter view type to its source: -2 for the filter section, -1 for travel
     * status, otherwise an index into adwordSnippets.
     */
    private LinkedHashMap<Integer, Integer> pos = new LinkedHashMap<Integer, Integer>();
    /**
     * Keys read from adword_pos in the order 1 to 5; each names an entry in the adword_snippet
     * object.
     */
    private ArrayList<String> adwordds = new ArrayList<>();

    /**
     * Rows of the vertical list in display order: filter, travel status, then one row per adword
     * snippet.
     */
    private ArrayList<ViewTypeItem> sectionItems = new ArrayList<>();
    /**
     * 1 while scrollOffset is past the threshold, else 0.
     */
    private int scrollState = 0;
    private ArrayList<CategoryItem> adwordSnippets = new ArrayList<>();
    private ArrayList<TravelItem> travelStatuses = new ArrayList<>();
    /**
     * HomepageUtils.categoryId, followed by '|' and fromPage when fromPage is not blank; passed to
     * TravelAdapter.
     */
    private String trackingSource;

    public TravelPageFragment() {

        // Default source label, replaced in onCreateView by a non-empty from_page argument, so
        // trackingSource ends in '|others' when no from_page is given.
        fromPage = "others";
    }

    /**
     * Bound to the retry button by onConnectionError. With a network it hides both error panels
     * and sends the request again after 300 ms; offline it only shows a generic error toast and
     * leaves the panels visible.
     */
    private void retryLoad(View v) {

        if (NetworkUtils.getInstance().isNetworkAvailable(this.getActivity())) {
            errorPanel.setVisibility(View.GONE);
            errorPanelSecondary.setVisibility(View.GONE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestTravelPage();
                }
            }, 300);
        } else {
            HomepageUtils.showToastLowOffset(VectorApp.getInstance(), VectorApp.getInstance().getResources().getString(R.string.generic_error));
        }
    }

    /**
     * Builds the query for page 1 with at most 20 results; search, city and area are URL-encoded
     * with Uri.encode, while vid and level are sent as stored. The reply comes back through
     * onResponseSuccess under requestTag, or onConnectionError runs at once when there is no
     * network.
     */
    private void requestTravelPage() {

        if (NetworkUtils.getInstance().isNetworkAvailable(this.getActivity())) {

            LinkedHashMap<String, String> parameters = new LinkedHashMap<>();
            parameters.put("vid", vendorId);
            parameters.put("search", Uri.encode(searchQuery));
            parameters.put("level", level);
            parameters.put("city", Uri.encode(cityName));
            parameters.put("area", Uri.encode(areaName));
            parameters.put("max", "20");
            parameters.put("pg_no", "1");
            parameters.put("wap", "1");
            parameters.put("source", "1");
            parameters.put("native", "1");

            ResultPageApi.getInstance().fetchFilterData(HomepageUtils.createMarchApi(), parameters, this, requestTag, -1);

        } else onConnectionError();


    }

    /**
     * Tracks total scroll distance to show or hide scrollTopCard after a 200 ms delay.
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is negative when scrolling back up, so scrollOffset falls again; for example
                // three moves of 70 px give 210 and show the card, and a later move of -50 gives
                // 160 and hides it.
                scrollOffset += dy;

                // Show the scroll-to-top card once the list has scrolled past 180px
                if (scrollOffset > 180) {
                    scrollState = 1;


                    // A new runnable is posted on every scroll event; it checks scrollState again
                    // because a later event within the 200 ms may have flipped it, so only the
                    // latest state changes the card.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                                String state ="scrollState====if"+scrollState;
                            if (scrollState == 1) {
                                scrollTopCard.setTag(1);
                                scrollTopCard.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 200);

                } else {
                    scrollState = 0;
                    String state = "scrollState====" + scrollState;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollState == 0) {

                                scrollTopCard.setTag(1);
                                scrollTopCard.setVisibility(View.GONE);
                            }
                        }
                    }, 200);

                }


            }


        });

    }
    /**
     * Shows both error panels, stops and hides the shimmer, and wires the retry button to
     * retryLoad. Any exception is swallowed, so a failure here never reaches the caller.
     */
    private void onConnectionError() {
        try {

            errorPanel.setVisibility(View.VISIBLE);
            errorPanelSecondary.setVisibility(View.VISIBLE);
            if(shimmerLayout != null){

                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            retryButton.setOnClickListener(this::retryLoad);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuse the already inflated view, skipping setup, argument parsing and the request.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.ctlg_travel_page_layout, container, false);
        recyclerView = rootView.findViewById(R.id.travel_card_list);
        gridRecyclerView = rootView.findViewById(R.id.category_grid);
        scrollTopCard=rootView.findViewById(R.id.scroll_to_top_card);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // The category grid lays out five columns per row.
        gridLayoutManager = new GridLayoutManager(getActivity(), 5);
        recyclerView.setLayoutManager(linearLayoutManager);
        gridRecyclerView.setLayoutManager(gridLayoutManager);

        shimmerLayout = rootView.findViewById(R.id.travel_shimmer_view);
        contentLayout = rootView.findViewById(R.id.a4_content_load);
        headerText = rootView.findViewById(R.id.btn_notification);
        contentLayout.setVisibility(View.VISIBLE);
        errorPanel = rootView.findViewById(R.id.error_panel_res);
        errorPanelSecondary = rootView.findViewById(R.id.error_panel);
        retryButton = rootView.findViewById(R.id.touch_retry);
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        // The shimmer placeholder runs until onResponseSuccess or onConnectionError hides it.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.btn_back).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            VectorApp.getInstance().refreshActivity(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );


        // Without arguments no request is made and the shimmer keeps running; the scroll listener
        // is still attached below.
        if (getArguments() != null) {
            vendorId = getArguments().getString("VID");
            cityName = getArguments().getString("CITY");
            areaName = getArguments().getString("AREA");
            searchQuery = getArguments().getString("SEARCH");
            trackingSource=HomepageUtils.categoryId;


            try {
                // The search text is shown in the view with id btn_camera only when it is
                // non-empty.
                if (HomepageUtils.isNonEmpty(searchQuery))
                    ((TextView) rootView.findViewById(R.id.btn_camera)).setText(searchQuery);
            } catch (Exception e) {

            }

            // Only a non-empty from_page replaces the default label.
            if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {

                fromPage = getArguments().getString("from_page");
            }

            try {
                if (fromPage != null && fromPage.trim().length() > 0) {
                    trackingSource = trackingSource+"|"+fromPage;
                }
            }
            catch (Exception e){
            }

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestTravelPage();
                }
            }, 300);
        }
        addScrollListener();
        return rootView;

    }

    /**
     * Builds the list model from the reply. A null object hides the shimmer and shows the empty
     * layout instead. The lists and the pos map are fields that are appended to, not cleared, and
     * adapters are attached only when the views have none, so the first successful reply decides
     * what is displayed.
     */
    @Override
    public void onResponseSuccess(JSONObject jsonObject, String tag, int statusCode) throws JSONException {

        if (tag.equals(requestTag)) {
            if (jsonObject != null) {
                JSONArray filterArray;
                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();

                filterArray = HotkeySearchHandler.parseHotkeyResponse(jsonObject);

                if (filterArray != null) {
                    ViewTypeItem sectionItem = new ViewTypeItem();
                    sectionItem.setType(TravelAdapter.TYPE_FILTER);
                    pos.put(TravelAdapter.TYPE_FILTER, -2);
                    sectionItems.add(sectionItem);
                }

                String iconPath = "";
                // icon_path from the results object is used only when it is not blank; otherwise
                // iconPath keeps its initial value.
                if (jsonObject != null && jsonObject.optJSONObject("results") != null && jsonObject.optJSONObject("results").optString("icon_path", "").trim().length() > 0) {
                    iconPath = jsonObject.optJSONObject("results").optString("icon_path", "");
                }

                Gson jsonMapper = new Gson();

                // Any exception here abandons the remaining travel_status entries but keeps those
                // already parsed, and the rest of the reply is still processed.
                try {
                    JSONArray travelStatusArray = jsonObject.optJSONArray("travel_status");
                    if (travelStatusArray != null && travelStatusArray.length() > 0) {
                        for (int i = 0; i < travelStatusArray.length(); i++) {
                            TravelItem travelStatus = jsonMapper.fromJson(travelStatusArray.optJSONObject(i).toString(), TravelItem.class);
                            travelStatuses.add(travelStatus);
                        }
                        // The travel status row is added only when at least one entry was parsed.
                        if (travelStatuses != null && travelStatuses.size() > 0) {
                            ViewTypeItem sectionItem = new ViewTypeItem();
                            sectionItem.setType(TravelAdapter.TYPE_TRAVEL_STATUS);
                            pos.put(TravelAdapter.TYPE_TRAVEL_STATUS, -1);
                            sectionItems.add(sectionItem);
                        }
                    }
                } catch (Exception ignored) {
                }


                // Keys are read for positions 1 to 5 in order, skipping missing ones; for example
                // {"2":"x","1":"y"} gives adwordds [y, x].
                if (jsonObject.has("adword_pos")) {
                    JSONObject adword_positions = jsonObject.optJSONObject("adword_pos");
                    if (adword_positions.has("1")) {
                        adwordds.add(adword_positions.optString("1"));
                    }
                    if (adword_positions.has("2")) {
                        adwordds.add(adword_positions.optString("2"));
                    }
                    if (adword_positions.has("3")) {
                        adwordds.add(adword_positions.optString("3"));
                    }
                    if (adword_positions.has("4")) {
                        adwordds.add(adword_positions.optString("4"));
                    }
                    if (adword_positions.has("5")) {
                        adwordds.add(adword_positions.optString("5"));
                    }
                }

                JSONObject adwordSnippetObject = jsonObject.optJSONObject("adword_snippet");

                if (adwordSnippetObject != null) {
                    // Each key names an object inside adword_snippet, so snippets keep the
                    // adword_pos order.
                    for (int i = 0; i < adwordds.size(); i++) {
                        if (adwordSnippetObject.optJSONObject(adwordds.get(i)) == null) continue;
                        CategoryItem adwordSnippet = jsonMapper.fromJson(adwordSnippetObject.optJSONObject(adwordds.get(i)).toString(), CategoryItem.class);
                        adwordSnippets.add(adwordSnippet);
                    }
                }


                // Each snippet's type, compared case-insensitively, picks the view type, and pos
                // records its index. When two snippets share a type the later index wins: types
                // hotdeals, category, hotdeals give HOT_DEALS→2 and CATEGORY→1. An unrecognised
                // type still adds a ViewTypeItem, with no view type set.
                if (adwordSnippets != null) for (int j = 0; j < adwordSnippets.size(); j++) {
                    ViewTypeItem sectionItem = new ViewTypeItem();

                    if (adwordSnippets.get(j).getSnippetType().equalsIgnoreCase("hotdeals")) {
                        sectionItem.setType(TravelAdapter.TYPE_HOT_DEALS);
                        pos.put(TravelAdapter.TYPE_HOT_DEALS, j);
                    } else if (adwordSnippets.get(j).getSnippetType().equalsIgnoreCase("htlbanner")) {
                        sectionItem.setType(TravelAdapter.TYPE_HOTEL_BANNER);
                        pos.put(TravelAdapter.TYPE_HOTEL_BANNER, j);
                    } else if (adwordSnippets.get(j).getSnippetType().equalsIgnoreCase("propertytype")) {
                        sectionItem.setType(TravelAdapter.TYPE_PROPERTY_TYPE);
                        pos.put(TravelAdapter.TYPE_PROPERTY_TYPE, j);
                    } else if (adwordSnippets.get(j).getSnippetType().equalsIgnoreCase("tophotels")) {
                        sectionItem.setType(TravelAdapter.TYPE_TOP_HOTELS);
                        pos.put(TravelAdapter.TYPE_TOP_HOTELS, j);
                    } else if (adwordSnippets.get(j).getSnippetType().equalsIgnoreCase("category")) {
                        sectionItem.setType(TravelAdapter.TYPE_CATEGORY);
                        pos.put(TravelAdapter.TYPE_CATEGORY, j);
                    }
                    sectionItems.add(sectionItem);
                }



                // Both adapters receive the first element of the filter array, or null when there
                // is no filter array; TravelAdapter also gets the section list and the pos map
                // built above.
                listAdapter = new TravelAdapter(getActivity(), filterArray != null ? filterArray.optJSONArray(0) : null, iconPath, travelStatuses, adwordSnippets, cityName, areaName, vendorId, sectionItems, pos,trackingSource);
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(listAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                gridAdapter = new CategoryAdapter(getActivity(), filterArray != null ? filterArray.optJSONArray(0) : null, iconPath, cityName, areaName, vendorId, "scroltype");
                if (gridRecyclerView.getAdapter() == null) {
                    gridRecyclerView.setAdapter(gridAdapter);
                    gridRecyclerView.setVisibility(View.VISIBLE);
                }
            } else {

                shimmerLayout.setVisibility(View.GONE);
                shimmerLayout.stopShimmer();
                emptyLayout.setVisibility(View.VISIBLE);

            }

        }

    }

    /**
     * Refreshes the notification badge each time the fragment resumes; failures are only printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            HomepageUtils.setupNotificationBadge(headerText, contentLayout, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponseFailure(String tag) {

    }
}

/*
 * Shows a paged list of category filters for a search, built either from a JSON response passed in
 * the fragment arguments or from a network request made here. onCreateView reads the arguments
 * into fields and either calls parseResponse directly or calls requestFilters. In the second case
 * the reply comes back through the ResponseListener callbacks and is routed to parseResponse by
 * its request tag. parseResponse turns each result into a FilterItem and appends it to the shared
 * results list behind CategoryFilterAdapter. When there are no results or only one, it routes away
 * from this page instead. A scroll listener records items that are mostly on screen into the
 * impressions map, sends them, and asks onScroll whether to fetch the next page. The
 * nextPageLoading and nextPageRequested flags stop a second request from starting while one is in
 * flight.
 */
package com.velrevan.search.jdmart.filter;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.android.speechutils.DebugLog;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.filters.FilterItem;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartAutoSuggest;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.adapters.CategoryFilterAdapter;
import com.velrevan.search.jdmart.model.PopularCatData;
import com.velrevan.search.social.events.DefaultSearchVisibilityEvent;
import com.velrevan.search.social.events.HomeVisibilityEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResponseListener so JdMartApiManager can report back through onResponseSuccess and
 * onResponseFailure. Both callbacks act only on the "NEXT_FILTER_REQUESTTAG" tag that
 * requestFilters uses.
 */
public class FilterPageFragment extends Fragment implements ResponseListener {
    /**
     * currentPage is sent as pg_no and starts at 1. It is compared with totalPages to decide
     * whether the adapter footer shows and whether onScroll may request another page.
     */
    private int currentPage = 1, totalPages = 1;
    /**
     * Both loading flags start true, so scrolling cannot trigger a page request until
     * parseResponse has handled the first response and cleared them.
     */
    private boolean nextPageLoading = true;
    private boolean nextPageRequested = true;
    /**
     * Makes parseResponse read the banner and popular categories from the first response only.
     */
    private boolean initialLoaded = false;
    private RecyclerView filterList;
    private FrameLayout listContainer;
    private View rootView;
    private RelativeLayout errorLayout, connectionErrorLayout, offlineContainer;
    private TextView retryButton;
    private CategoryFilterAdapter adapter;
    /**
     * Owned by this fragment and passed by reference to the adapter. Later pages append here and
     * then call notifyDataSetChanged. The scroll listener indexes this list by layout position.
     */
    private ArrayList<FilterItem> results = new ArrayList<FilterItem>();
    private ArrayList<PopularCatData> popularCategories = new ArrayList<>();
    private TextView headerText;
    /**
     * Mostly copied from the fragment arguments in onCreateView. They are reused in every page
     * request, in tracking calls and in the fallback deep link.
     */
    private String city, area, searchText, vid, vmapId, filterId, banner, bannerPath, jdmUrl;
    private LinearLayoutManager layoutManager;
    /**
     * Written on every onScrolled callback, then passed on to onScroll for the paging check.
     */
    private int firstVisiblePosition, visibleCount, totalItemCount;
    private AppCompatImageView searchIcon;
    private String fromPage, trackingSource;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Stays empty until a response supplies "search_id". It is sent with impressions and action
     * tracking.
     */
    private String searchId = "";
    /**
     * Keyed by item id, so seeing the same item again replaces its entry instead of adding a
     * duplicate, and first-seen order is kept.
     */
    private LinkedHashMap<String, FilterItem> impressions = new LinkedHashMap<String, FilterItem>();

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A zero nextAnim means no custom animation was requested, so the default handling
        // applies.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        // Loads the requested animation resource and returns it with a listener attached; the
        // callbacks change no fragment state.
        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String message = "onAnimationStart 1  start is called ====" + animation;
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the already inflated view means a return from the back stack keeps the loaded
        // list and the single scroll listener. It also skips re-reading the arguments and sending
        // a second request.
        if (rootView != null) return rootView;

        rootView = inflater.inflate(R.layout.fragment_filter_page_jdmart, container, false);
        listContainer = (FrameLayout) rootView.findViewById(R.id.listContainer);
        // Keeps the list container below the header, whatever the layout file sets.
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmerLayout);
        ((RelativeLayout.LayoutParams) listContainer.getLayoutParams()).addRule(
                RelativeLayout.BELOW, R.id.layheader);

        filterList = (RecyclerView) rootView.findViewById(R.id.list_categories);
        searchIcon = (AppCompatImageView) rootView.findViewById(R.id.jdmartSearchIcon);
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.errorLayout);
        connectionErrorLayout = (RelativeLayout) rootView.findViewById(R.id.connectionErrorLayoutJdMart);
        offlineContainer = (RelativeLayout) rootView.findViewById(R.id.offlineContainer);
        retryButton = (TextView) rootView.findViewById(R.id.retryButton);
        CoordinatorLayout coordinator_layout = (CoordinatorLayout) rootView.findViewById(R.id.coordinator_layout);
        headerText = (TextView) rootView.findViewById(R.id.headerText);

        layoutManager = new LinearLayoutManager(getActivity());
        filterList.setLayoutManager(layoutManager);

        // getArguments() is dereferenced without a check here, so the fragment must be created
        // with an arguments bundle. A missing key simply gives null.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        searchText = getArguments().getString("SEARCH");
        vid = getArguments().getString("VID");
        vmapId = getArguments().getString("VMAPID");
        filterId = getArguments().getString("FILTER_ID");
        jdmUrl = getArguments().getString("jdmurl", "");
        getArguments().getBoolean("frmMap", false);
        // trackingSource starts from the shared HomepageUtils.categoryId and may have fromPage
        // appended below.
        trackingSource = HomepageUtils.categoryId;
        // Header text is chosen in this order: "showsearch", then "HEADER_TEXT", then "SEARCH".
        // Blank values are skipped; if all are blank, the layout's own text stays.
        if (getArguments() != null && getArguments().getString("showsearch") != null && getArguments().getString("showsearch").trim().length() > 0) {

            ((TextView) rootView.findViewById(R.id.headerText)).setText(getArguments().getString("showsearch"));
        } else if (getArguments() != null && getArguments().containsKey("HEADER_TEXT") && HomepageUtils.isNonEmpty(getArguments().getString("HEADER_TEXT"))) {
            ((TextView) rootView.findViewById(R.id.headerText)).setText(getArguments().getString("HEADER_TEXT"));
        } else if (getArguments() != null && getArguments().getString("SEARCH") != null && getArguments().getString("SEARCH").trim().length() > 0) {
            ((TextView) rootView.findViewById(R.id.headerText)).setText(getArguments().getString("SEARCH"));
        }

        // fromPage is assigned only when the argument is non-empty, so otherwise it stays null
        // until the block below.
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
            AppLogger2.logMessage("sam here data2 " + fromPage);
        }
        try {
            // For example, categoryId "12" with fromPage "home" gives "12|home". A blank fromPage,
            // or "google" in any letter case, leaves trackingSource unchanged and resets fromPage
            // to "".
            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                trackingSource = trackingSource + "|" + fromPage;
            } else fromPage = "";

        } catch (Exception e) {
        }
        JdMartUtils.log("filter page from page=>" + fromPage);

        RelativeLayout layheader = (RelativeLayout) rootView.findViewById(R.id.lay_header_jdmart);
        TextView tv_header_jdmart = (TextView) rootView.findViewById(R.id.tv_header_jdmart);

        searchIcon.setVisibility(View.VISIBLE);
        // Logs the action before opening the auto-suggest screen, so the event carries this page's
        // current searchId.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackAction("search_icon");
                openAutoSuggest();
            }
        });

        // Back delegates to the host activity's back handling after tracking. Exceptions, such as
        // a detached activity, are printed and ignored.
        rootView.findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    trackAction("back");
                    DebugLog.logWithTag("Alex", "On back pressed filterpage fragment");
                    getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A response prepared by the caller saves a network round trip. If "FILTER_RESPONSE" does
        // not parse as a JSON object, response stays null and the filters are fetched instead.
        JSONObject response = null;
        try {
            response = new JSONObject(getArguments().getString("FILTER_RESPONSE"));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (response == null) {
            try {
                requestFilters();
            } catch (Exception e) {
            }
        } else {
            parseResponse(response);
        }
        // Runs only on first inflation because of the early return above, so only one scroll
        // listener is ever attached.
        attachScrollListener();

        // swallows clicks so they don't reach views underneath
        rootView.findViewById(R.id.bg_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        HomepageUtils.setLightStatusBar(getActivity());
        DebugLog.log("Alex filterpagefragemnt argument : " + getArguments());


        return rootView;
    }

    private void attachScrollListener() {
        // Impressions are sent at two points: once on the first onScrolled callback, and again
        // every time scrolling comes to rest.
        filterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The map is not cleared in this class, so each idle send carries every qualifying
                // item seen so far.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker.getInstance().sendB2bImpressions(impressions, "", searchText, city, area, "impression", DeepLinkRouter.b2bCategoryPage, searchId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // visibleCount counts attached child views, not adapter items. It is later added
                // to the first position to detect the end of the list.
                visibleCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                JdMartUtils.log("sam here hashmap 0" + firstVisiblePosition + " " + lastVisiblePosition);
                try {
                    // collect items that are more than 40% visible for impression tracking
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        if (i >= 0) {
                            JdMartUtils.log("sam here hashmap 0" + i + " " + impressions.toString());
                            View itemView = layoutManager.findViewByPosition(i);
                            if (itemView != null) {
                                int visPer = getVisiblePercent(itemView);
                                // For example, a 200 px item with 90 px on screen scores 45 and is
                                // recorded; at 80 px it scores 40 and is not.
                                if (visPer > 40) {
                                    JdMartUtils.log("sam here hashmap1 " + i + " " + impressions.toString());
                                    // Only items of type "4" or "0" are recorded, keyed by item
                                    // id.
                                    if (results.get(i).getType() == "4" || results.get(i).getType() == "0") {
                                        impressions.put(results.get(i).getItemId(), results.get(i));
                                    }
                                }
                            }
                        }
                    }
                    // RecyclerView also calls onScrolled after a layout pass, so this one-time
                    // send reports the items shown before the user scrolls at all.
                    if (!impressionSent) {
                        impressionSent = true;
                        try {
                            LeadsTracker.getInstance().sendB2bImpressions(impressions, "", searchText, city, area, "impression", DeepLinkRouter.b2bCategoryPage, searchId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                }
                // Runs on every scroll, even when impression collection throws, so paging does not
                // depend on tracking.
                onScroll(recyclerView, firstVisiblePosition, visibleCount, totalItemCount);
            }
        });
    }

    private void requestFilters() {
        // When offline, no request is sent and the offline layouts with a retry button are shown
        // instead.
        if (NetworkUtils.getInstance().isConnected(getActivity())) {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // City and search text are URI-encoded before sending; id, vid and vmapid are sent as
            // they are.
            params.put("city", Uri.encode(city));
            params.put("state", "");
            params.put("id", filterId);
            params.put("vid", vid);
            params.put("vmapid", vmapId);
            params.put("search", Uri.encode(searchText));
            if (getArguments() != null && getArguments().getString("searchtype") != null) {
                params.put("searchtype", Uri.encode(getArguments().getString("searchtype", "")));
            }
            if (getArguments() != null && getArguments().getString("ncatid") != null) {
                params.put("ncatid", getArguments().getString("ncatid", ""));
            }
            // Page size is fixed at 20 and pg_no follows currentPage, which onScroll increments
            // before calling this method.
            params.put("level", String.valueOf(getArguments().getInt("LEVEL", 1)));
            params.put("max", "20");
            params.put("pg_no", String.valueOf(currentPage));
            // The tag given here is the one both response callbacks check before acting.
            JdMartApiManager.getInstance().fetchCategoriesAlt(ApiUtils.getAPIJSONService2020(), params, this, "NEXT_FILTER_REQUESTTAG", 0);
        } else {
            onConnectionError();
        }
    }

    /**
     * Set by the first onScrolled callback and not reset in this class, so the immediate send
     * happens once per fragment instance.
     */
    boolean impressionSent = false;

    /**
     * Handles the initial response and every later page. It always hides the shimmer first, then
     * either routes away or appends the results and refreshes the list.
     */
    private void parseResponse(JSONObject jsObj) {
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            // Read before the results check, so searchId is also set when the page routes away.
            searchId = jsObj.optString("search_id", "");

            // With no results, a deep link is built from city and search text, plus jdmUrl when
            // present. It goes to DeepLinkRouter with source "b2bflt".
            if (jsObj == null || jsObj.optJSONArray("results") == null || jsObj.optJSONArray("results").length() <= 0) {
                String deepLink = "https://www.directory.example/jdmart/" + city + "/" + searchText;
                if (jdmUrl != null && jdmUrl.trim().length() > 0) {
                    deepLink = deepLink + "/" + jdmUrl;
                }
                try {

                    DeepLinkRouter.getInstance().handleDeepLink(getActivity(), deepLink, "b2bflt", HomepageUtils.categoryId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 500 ms later the activity's back action removes this page, so returning does not
                // show an empty list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }, 500);

                return;
            } else {
                // a single result opens its result page directly
                if (jsObj.optJSONArray("results").length() == 1) {
                    try {
                        JSONObject object = jsObj.optJSONArray("results").optJSONObject(0);
                        FilterItem item = new FilterItem();
                        item.setCatId(object.optString("catId", ""));
                        item.setCategoryDisplay(object.optString("categoryDisplay", ""));
                        item.setCategory(object.optString("Category", ""));
                        item.setHasFilter(object.optString("hasFilter", "0"));
                        // nid falls back to "ncatid" when the result has no "nid".
                        item.setNid(object.optString("nid", object.optString("ncatid", "")));
                        item.setLevel(object.optString("level", "1"));
                        item.setMovRating(object.optString("movRating", ""));
                        item.setJdRatings(object.optString("jdRatings", ""));
                        item.setUsrRatings(object.optString("usrRatings", ""));
                        item.setMovie(object.optString("isMovie", "0"));
                        item.setAsflg(object.optInt("asflg", 0));
                        item.setEnflg(object.optInt("enflg", 0));
                        item.setEnid(object.optInt("enid", 0));
                        item.setAreaFlowType(object.optString("area_flow_type", ""));
                        item.setSearchFlowType(object.optString("search_flow_type", ""));
                        item.setUrl(object.optString("url", ""));
                        item.setImagePath(object.optString("image_path", ""));
                        item.setSkipVerif(object.optString("skipVerif", ""));
                        item.setResSrc(object.optInt("res_src", 0));
                        item.setFavFlg(object.optString("favflg", "0"));
                        item.setShareRating(object.optString("Sharerating", ""));
                        item.setJdmUrl(object.optString("jdmUrl", ""));
                        item.setTrackingSource(trackingSource);
                        item.setSearchId(searchId);
                        item.setDefaultFlag("0");
                        try {
                            DeepLinkRouter.getInstance().openJdMartResultPage(getActivity(), city, area, item.getCatId(), AutoSuggest.MODE_2, false, item.getSearchText(), "b2bflt");

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        try {
                            // Finishing happens even if opening the result page threw, because
                            // that call has its own catch. Only when finish itself throws does
                            // control fall through to build the list.
                            getActivity().finish();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            }
            // Results are appended, so page 2 items follow page 1 in the same list. Null entries
            // in the array are skipped.
            JSONArray filters = jsObj.getJSONArray("results");
            for (int index = 0; index < filters.length(); index++) {
                JSONObject e = filters.optJSONObject(index);

                if (e != null) {
                    FilterItem item = new FilterItem();
                    item.setCatId(e.optString("catId", ""));
                    item.setCategoryDisplay(e.optString("categoryDisplay", ""));
                    item.setCategory(e.optString("Category", ""));
                    // Missing fields get defaults: hasFilter and isMovie become "0", level becomes
                    // "1", integer flags become 0.
                    item.setHasFilter(e.optString("hasFilter", "0"));
                    item.setNid(e.optString("nid", e.optString("ncatid", "")));
                    item.setLevel(e.optString("level", "1"));
                    item.setMovRating(e.optString("movRating", ""));
                    item.setJdRatings(e.optString("jdRatings", ""));
                    item.setUsrRatings(e.optString("usrRatings", ""));
                    item.setMovie(e.optString("isMovie", "0"));
                    item.setAsflg(e.optInt("asflg", 0));
                    item.setEnflg(e.optInt("enflg", 0));
                    item.setEnid(e.optInt("enid", 0));
                    item.setAreaFlowType(e.optString("area_flow_type", ""));
                    item.setSearchFlowType(e.optString("search_flow_type", ""));
                    item.setUrl(e.optString("url", ""));
                    item.setImagePath(e.optString("image_path", ""));
                    item.setSkipVerif(e.optString("skipVerif", ""));
                    item.setResSrc(e.optInt("res_src", 0));
                    item.setFavFlg(e.optString("favflg", "0"));
                    item.setShareRating(e.optString("Sharerating", ""));
                    item.setJdmUrl(e.optString("jdmUrl", ""));
                    item.setTrackingSource(trackingSource);
                    item.setDefaultFlag("0");
                    results.add(item);
                }
            }

            // Banner fields are read before the popular-category lookup. If "popCat" or "data" is
            // missing, the chained optJSONObject call throws and the catch leaves
            // popularCategories empty while keeping the banner.
            if (!initialLoaded) {
                float numCategories = 0;
                try {
                    banner = jsObj.optString("banner", "");
                    bannerPath = jsObj.optString("banner_path", "");
                    jsObj.optString("image_path", "");
                    numCategories = Float.parseFloat(jsObj.optString("totalNumberofResults", "0"));

                    JSONArray popData = jsObj.optJSONObject("popCat").optJSONObject("data").optJSONArray("thumbnails");
                    if (popData != null && popData.length() > 0) {
                        for (int index = 0; index < popData.length(); index++) {
                            JSONObject object = popData.optJSONObject(index);
                            if (object != null) {
                                // Each thumbnail object is turned back into a string and converted
                                // to PopularCatData through VectorApp's formParams.
                                PopularCatData categoryData = VectorApp.getInstance().formParams.fromJson(object.toString(), PopularCatData.class);
                                popularCategories.add(categoryData);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // totalPages is set only here, from the first response's result count divided by
                // the page size of 20, and is at least 1.
                totalPages = Math.max(1, (int) Math.ceil(numCategories / 20));
            }
            // The adapter is built once, with the banner URL formed as bannerPath followed by
            // banner, plus the current header text. Later pages only refresh it, since it shares
            // the results list.
            if (filterList.getAdapter() == null) {
                adapter = new CategoryFilterAdapter(getActivity(), results, filterList, bannerPath + banner, city, area, vid, true, popularCategories, headerText.getText().toString());
                // The footer shows only while more pages remain. For example, currentPage 1 with
                // totalPages 1 hides it.
                if (currentPage >= totalPages) {
                    adapter.enableFooter(false);
                } else adapter.enableFooter(true);
                filterList.setAdapter(adapter);
            } else {
                if (currentPage >= totalPages) {
                    adapter.enableFooter(false);
                }
                adapter.notifyDataSetChanged();
            }
            // Clearing both flags here is what lets onScroll request the next page. An exception
            // earlier in this method skips this, so the flags keep their previous values.
            initialLoaded = true;
            nextPageLoading = false;
            nextPageRequested = false;
        } catch (Exception e) {
        }

    }

    /**
     * Uses the user's saved city and area from preferences, not this page's arguments, and opens
     * the product tab with from_page "b2bflt".
     */
    private void openAutoSuggest() {
        try {
            Intent intent = new Intent(getActivity(), JdMartAutoSuggest.class);
            intent.putExtra("jdmart", true);
            intent.putExtra("searchtext", "");
            intent.putExtra("CITY", PrefUtil.getString2(getActivity(), "jd_user_city"));
            intent.putExtra("AREA", PrefUtil.getString2(getActivity(), "jd_user_area"));
            intent.putExtra(JdMartAutoSuggest.selectedTabTypeExtra, JdMartAutoSuggest.productTabType);
            intent.putExtra("b2bstate", 1);
            intent.putExtra("from_page", "b2bflt");
            intent.putExtra("pagefrom", "b2bflt");
            startActivity(intent);
        } catch (Exception e) {
        }

    }


    /**
     * Scratch rectangle shared by getVisiblePercent and the three helpers below. The helpers read
     * whatever the last getLocalVisibleRect call left in it, so they are only meaningful right
     * after that call.
     */
    final Rect visibleRect = new Rect();

    /**
     * Returns the visible share of a view as a whole percentage. The top-clipped case is checked
     * first. For example, height 200 with visible top 50 gives (200-50)*100/200 = 75. Visible
     * bottom 80 with an unclipped top gives 80*100/200 = 40.
     */
    public int getVisiblePercent(View v) {
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);
            int height = v.getHeight();
            if (isTopClipped()) {
                return (height - visibleRect.top) * 100 / height;
            }
            if (isBottomPartiallyVisible(height)) {
                return visibleRect.bottom * 100 / height;
            }
            if (isFullyHidden()) {
                return 0;
            }
            return 100; // view is fully visible
        }
        return 0; // no view
    }

    /**
     * True only when both edges of the visible rectangle are negative.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * True when the bottom edge is cut off inside the view's height. This is only checked when the
     * top is not clipped.
     */
    private boolean isBottomPartiallyVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * A positive visible top means the upper part of the view is off screen.
     */
    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    /**
     * Shows the offline layouts and arms the retry button. Retrying keeps currentPage as it is, so
     * the same page is requested again.
     */
    private void onConnectionError() {
        try{
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            connectionErrorLayout.setVisibility(View.VISIBLE);
            offlineContainer.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while still offline does nothing. Once connected, the shimmer returns
                    // and the connection error layout hides before the new request.
                    if (NetworkUtils.getInstance().isConnected(getActivity())) {
                        if (shimmerLayout != null) {
                            shimmerLayout.startShimmer();
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }
                        connectionErrorLayout.setVisibility(View.GONE);
                        requestFilters();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends a user action with this page's city, area, searchId and trackingSource. Any failure is
     * swallowed so tracking cannot break navigation.
     */
    public void trackAction(String action) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();

            leadsTracker.setPincode("000000");
            leadsTracker.sendActionTrack(action, DeepLinkRouter.b2bCategoryPage, city, area, searchId, "", "", trackingSource, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Requests the next page when the list reaches its end. For example, first 15 plus 5 visible
     * against 20 items counts as the end.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null) {
            // Load more once the end of the list is reached
            if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                if (currentPage < totalPages && !nextPageLoading && !nextPageRequested) {
                    if (results.size() > 0 && currentPage < totalPages) {
                        JdMartUtils.log("Kim here current page " + currentPage);
                        // Both flags are set and the page advanced before the request, so further
                        // scroll callbacks during the fetch cannot send a duplicate. parseResponse
                        // clears the flags.
                        nextPageLoading = true;
                        nextPageRequested = true;
                        currentPage += 1;
                        requestFilters();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the shimmer animation while paused; onResume starts it again.
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        super.onPause();
    }

    @Override
    public void onResponseFailure(String tag) {
        // Failures for other tags are ignored. The paging flags are not cleared here, so no
        // further pages are requested after a failure.
        if (tag.equals("NEXT_FILTER_REQUESTTAG")) {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResponseSuccess(final JSONObject response, String string, LinkedHashMap<String, String> headers) {
        JdMartUtils.log("categories response=>" + response);
        // The shimmer is stopped for any tag, but only the filter request's tag reaches
        // parseResponse.
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
        if (!string.contains("newpostcount$") && string.equals("NEXT_FILTER_REQUESTTAG")) {
            parseResponse(response);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shimmer even if parseResponse has already hidden it.
        if (shimmerLayout != null) {
            shimmerLayout.startShimmer();
        }
        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            // Depending on the host activity type, a visibility event with false is handed to the
            // default EventBus through post. Other hosts get no event.
            if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof HomeActivity) {
                EventBus.getDefault().post(new HomeVisibilityEvent(false));
            } else if (getActivity() != null && !getActivity().isFinishing() && getActivity() instanceof DefaultSearchTabActivity) {
                EventBus.getDefault().post(new DefaultSearchVisibilityEvent(false));
            }
        } catch (Exception e) {
        }

    }

    /**
     * Repeats the onResume event dispatch at view-state restoration. The host therefore gets the
     * same event when the view is restored as well as on resume.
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
        } catch (Exception e) {
        }
    }
}

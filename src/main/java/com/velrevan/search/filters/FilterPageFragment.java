/*
 * Shows a paged list of filter categories for a search, taken either from a response passed in the
 * arguments under "FILTER_RESPONSE" or fetched twenty at a time through ResultPageApi.
 * onCreateView reads the arguments into fields, wires the views and the scroll listener, then
 * starts the load; the end of the enter animation runs the same load, and filterRequested lets
 * only the first of the two go through. Responses tagged NEXT_FILTER_REQUESTTAG reach
 * renderResults, which appends items to the shared categories list, reads the page count from the
 * first page, and creates or refreshes the FilterAdapter. Scrolling to the end asks for the next
 * page while the loading flags are clear, and a response with no results opens the plain search
 * result and leaves this page.
 */
package com.velrevan.search.filters;

import android.content.Intent;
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ContactsCallback methods have empty bodies, so contact events change nothing here; isFromMap
 * is the FilterCallback method implemented in this class.
 */
public class FilterPageFragment extends Fragment implements ResponseListener, ContactsCallback, FilterCallback {

    private RecyclerView recyclerView;
    private FilterAdapter adapter;
    /**
     * Sent as pg_no; it starts at 1 and only onScroll increases it.
     */
    private int currentPage = 1;
    /**
     * Stays 1 until the first rendered response sets it from the result total.
     */
    private int totalPages = 1;
    private float totalResults = 0;
    /**
     * Both flags start true so onScroll cannot ask for a page before the first one is rendered;
     * renderResults clears them.
     */
    private boolean loadingMore = true;
    private boolean pageLoading = true;

    private LinearLayoutManager layoutManager;
    /**
     * Overwritten on every scroll event and passed on to onScroll.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    private String city, area, searchText, vid, vmapId, filterId, banner, bannerPath;

    /**
     * Items from every page are appended here, and this same list is passed to the FilterAdapter
     * constructor before notifyDataSetChanged is called for later pages.
     */
    private ArrayList<FilterItem> categories = new ArrayList<FilterItem>();
    private boolean fromMap = false;
    private RelativeLayout noResultsLayout;
    private ShimmerFrameLayout shimmerLayout;
    private TextView titleText;
    private AppCompatImageView b2bIcon;

    /**
     * Needs layoutManager set first, since onScrolled reads its counts on every scroll event.
     */
    private void attachScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                onScroll(recyclerView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    private void loadFilterPage() {
        // Insertion order is kept. city, area, search and searchtype are URL-encoded, while id,
        // vid, vmapid and ncatid go as they are.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("city", Uri.encode(city));
        // area is sent only when it is non-blank.
        if (area != null && area.trim().length() > 0) {
            params.put("area", Uri.encode(area));
        }
        params.put("state", "");
        params.put("id", filterId);
        params.put("vid", vid);
        params.put("vmapid", vmapId);
        params.put("search", Uri.encode(searchText));
        if (getArguments() != null && getArguments().getString("searchtype") != null)
            params.put("searchtype", Uri.encode(getArguments().getString("searchtype", "")));

        if (getArguments() != null && getArguments().getString("ncatid") != null)
            params.put("ncatid", (getArguments().getString("ncatid", "")));
        params.put("level", String.valueOf(getArguments().getInt("LEVEL", 1)));
        // The page size of 20 matches the divisor renderResults uses to compute totalPages.
        params.put("max", "20");
        // Uses whatever currentPage holds, so onScroll increments it before calling this method.
        params.put("pg_no", String.valueOf(currentPage));

        // The reply comes back through onResponseSuccess or onResponseFailure under this tag.
        ResultPageApi.getInstance().requestAndClearState(HomepageUtils.buildApiClientMarch2023(), params, this, "NEXT_FILTER_REQUESTTAG", 0);
    }

    private void renderResults(JSONObject jo) {
        try {
            // Only a non-empty results array counts as data; a null response, a missing array or
            // an empty one all take the else branch, on any page.
            if (jo != null && jo.optJSONArray("results") != null && jo.optJSONArray("results").length() > 0) {
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);

                }
                JSONArray jaResults = jo.getJSONArray("results");
                for (int i = 0; i < jaResults.length(); i++) {
                    // Entries that are not JSON objects are skipped; missing keys fall back to the
                    // defaults given, and nid falls back to ncatid and then to an empty string.
                    JSONObject jo2 = jaResults.optJSONObject(i);
                    if (jo2 != null) {
                        FilterItem cat = new FilterItem();
                        cat.setCatId(jo2.optString("catId", ""));
                        cat.setCategoryDisplay(jo2.optString("categoryDisplay", ""));
                        cat.setCategory(jo2.optString("Category", ""));
                        cat.setHasFilter(jo2.optString("hasFilter", "0"));
                        cat.setNid(jo2.optString("nid", jo2.optString("ncatid", "")));
                        cat.setLevel(jo2.optString("level", "1"));
                        cat.setMovRating(jo2.optString("movRating", ""));
                        cat.setJdRatings(jo2.optString("jdRatings", ""));
                        cat.setUsrRatings(jo2.optString("usrRatings", ""));
                        cat.setIsMovie(jo2.optString("isMovie", "0"));
                        cat.setAsflg(jo2.optInt("asflg", 0));
                        cat.setEnflg(jo2.optInt("enflg", 0));
                        cat.setEnid(jo2.optInt("enid", 0));
                        cat.setAreaFlowType(jo2.optString("area_flow_type", ""));
                        cat.setSearchFlowType(jo2.optString("search_flow_type", ""));
                        cat.setUrl(jo2.optString("url", ""));
                        cat.setImagePath(jo2.optString("image_path", ""));
                        cat.setSkipVerif(jo2.optString("skipVerif", ""));
                        cat.setResSrc(jo2.optInt("res_src", 0));
                        cat.setFavflg(jo2.optString("favflg", "0"));
                        cat.setShareRating(jo2.optString("Sharerating", ""));
                        cat.setType(jo2.optString("type", ""));
                        categories.add(cat);
                    }
                }
                // Banner and totals are read from the first rendered response only. Example:
                // totalNumberofResults "45" gives 45 / 20 = 2.25, rounded up to 3 pages; a
                // non-numeric value throws and ends in the outer catch.
                if (!firstPageLoaded) {
                    banner = jo.optString("banner", "");
                    bannerPath = jo.optString("banner_path", "");
                    jo.optString("image_path", "");
                    totalResults = Float.parseFloat(jo.optString("totalNumberofResults", "0"));
                    float calc = totalResults / 20.0F;
                    totalPages = (int) Math.ceil(calc);
                }
                // The first render builds the adapter and later pages reuse it; the banner URL is
                // bannerPath followed by banner, both empty when absent.
                if (recyclerView.getAdapter() == null) {
                    // The two branches differ only in the B2B flag handed to the adapter.
                    if (getArguments() != null && getArguments().getBoolean("isB2B", false)) {
                        adapter = new FilterAdapter(getActivity(), categories, recyclerView, bannerPath + banner, city, area, vid, this, getArguments().getBoolean("isB2B", false));
                        adapter.setHotKeyFrom(fromHotkey, String.valueOf(getArguments().getInt("LEVEL", 2)));
                        adapter.setEditorMode(editorFilter);
                    } else {
                        adapter = new FilterAdapter(getActivity(), categories, recyclerView, bannerPath + banner, city, area, vid, this, false);
                        adapter.setHotKeyFrom(fromHotkey, String.valueOf(getArguments().getInt("LEVEL", 2)));
                        adapter.setEditorMode(editorFilter);
                    }

                    // The footer shows while pages remain. Example: page 1 of 3 turns it on, page
                    // 3 of 3 turns it off.
                    if (currentPage >= totalPages) {
                        adapter.enableFooter(false);
                    } else
                        adapter.enableFooter(true);
                    recyclerView.setAdapter(adapter);
                } else {
                    // On later pages the footer is only ever switched off here.
                    if (currentPage >= totalPages) {
                        adapter.enableFooter(false);
                    }
                    adapter.notifyDataSetChanged();
                }

                // Clearing the flags lets onScroll request the next page again.
                firstPageLoaded = true;
                loadingMore = false;
                pageLoading = false;
            } else {
                // No filter results: open the plain search result and leave this page
                JSONObject objCust = new JSONObject();
                try {
                    objCust.put(HomeActivity.currentTabKey, HomeActivity.searchTabName);
                    objCust.put("frmfilter", true);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The saved user area is used only when this page's city matches the saved user
                // city, ignoring case; otherwise locality stays empty.
                String locality = "";
                if (city != null && city.equalsIgnoreCase(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_city", ""))) {
                    locality = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_area", "");
                }

                HomepageUtils.openSearchResult(getActivity(), "spcall", "category_list", searchText, "", "", "0", "0", city, locality, "0", "filtersearch", objCust);
                // The back press runs 700 ms later, and only if the fragment is still attached to
                // an activity that is not finishing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            getActivity().onBackPressed();
                        }
                    }
                }, 700);

            }
        } catch (Exception e) {
            // Any exception while rendering only hides the shimmer; the loading flags keep their
            // values, so scrolling asks for no further page.
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Opens AutoSuggest on the b2b tab with request code 111, started from the activity so the
     * result goes to the activity; any failure is swallowed.
     */
    private void openB2bSearch() {
        try {
            DebugLog.logVerbose("here  click  taro ");
            Intent intent = new Intent(getActivity(), AutoSuggest.class);
            intent.putExtra(HomeActivity.currentTabKey, "b2b");
            intent.putExtra("b2bstate", 1);
            getActivity().startActivityForResult(intent, 111);
            getActivity().overridePendingTransition(R.anim.voice_slide_up, R.anim.search_fade_out);
        } catch (Exception e) {
        }
    }

    /**
     * Guards the initial load so it runs once per fragment instance, although both onCreateView
     * and the animation end try it.
     */
    private boolean filterRequested = false;

    /**
     * Prefers the response passed in the arguments; if parsing it fails, jsonCachable stays null
     * and the page is requested from the network, and a response already stored by
     * onResponseSuccess is rendered at once.
     */
    public void startFilterLoad() {
        if (!filterRequested) {
            filterRequested = true;
            JSONObject jsonCachable = null;
            try {
                jsonCachable = new JSONObject(getArguments().getString("FILTER_RESPONSE"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonCachable == null) {
                try {
                    loadFilterPage();
                    if (cachedResponse != null) {
                        renderResults(cachedResponse);
                    }
                } catch (Exception e) {
                }
            } else {
                renderResults(jsonCachable);
            }
        }
    }

    /**
     * Hides the shimmer, then leaves the page with the same 700 ms delayed back press as the
     * no-results path.
     */
    public void closeWithDelay() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                }
            }, 700);
        } catch (Exception e) {
        }
    }

    /** Hides the loading shimmer once the search has been routed. */
    public void dismissLoading() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isFromMap() {
        return fromMap;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation anim = AnimationUtils.loadAnimation(getContext(), nextAnim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                String ss = "onAnimationStart 1  start is called ====" + animation;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                String ss = "onAnimationStart 0 endis called ====" + animation;

                if (!filterRequested) {
                    filterRequested = true;
                    JSONObject jsonCachable = null;
                    try {
                        jsonCachable = new JSONObject(getArguments().getString("FILTER_RESPONSE"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (jsonCachable == null) {
                        try {
                            loadFilterPage();
                            if (cachedResponse != null) {
                                renderResults(cachedResponse);
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        renderResults(jsonCachable);
                    }
                }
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
        // A view already inflated is returned as is, so the list, adapter and fields keep their
        // state and no load is started again.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragment_filter_category, container, false);
        bannerContainer = rootView.findViewById(R.id.bannerContainerLayout);
        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);

        // Places the banner container below the header by changing its layout params in place.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
        relativeParams.addRule(RelativeLayout.BELOW, R.id.headerContainer);


        recyclerView = rootView.findViewById(R.id.recyclerView);
        b2bIcon = rootView.findViewById(R.id.b2bIcon);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Reads the arguments without a null check, so the fragment needs arguments set before its
        // view is created.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");
        searchText = getArguments().getString("SEARCH");
        vid = getArguments().getString("VID");
        vmapId = getArguments().getString("VMAPID");
        filterId = getArguments().getString("FILTER_ID");

        fromMap = getArguments().getBoolean("frmMap", false);
        // HEADER_TEXT wins when it is non-empty, then a non-blank SEARCH; otherwise the layout's
        // own header text stays.
        if (getArguments() != null && getArguments().containsKey("HEADER_TEXT") && HomepageUtils.isNonEmpty(getArguments().getString("HEADER_TEXT"))) {
            TextView title = rootView.findViewById(R.id.headerText);
            title.setText(getArguments().getString("HEADER_TEXT"));
        } else if (getArguments() != null && getArguments().getString("SEARCH") != null && getArguments().getString("SEARCH").trim().length() > 0) {
            TextView title = rootView.findViewById(R.id.headerText);
            title.setText(getArguments().getString("SEARCH"));
        }
        noResultsLayout = rootView.findViewById(R.id.noResultsLayout);
        titleText = rootView.findViewById(R.id.titleText);
        // In B2B mode the icon opens the B2B search; otherwise noResultsLayout is made visible.
        if (getArguments() != null && getArguments().getBoolean("isB2B", false)) {
            b2bIcon.setVisibility(View.VISIBLE);
            b2bIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openB2bSearch();
                }
            });
        } else {
            noResultsLayout.setVisibility(View.VISIBLE);

        }

        // These flags are set before startFilterLoad, so renderResults passes them to the adapter;
        // editor mode needs the exact string "1".
        if (getArguments() != null && getArguments().getBoolean("frmhotkey", false)) {
            fromHotkey = true;
        }
        if (getArguments() != null && "1".equals(getArguments().getString("editor", ""))) {
            editorFilter = true;
        }

        View backIcon = rootView.findViewById(R.id.backArrowIcon);
        // The back arrow refreshes the activity through VectorApp rather than popping this
        // fragment.
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hide keyboard
        HomepageUtils.hideKeyboardDelayed(getActivity());
        attachScrollListener();

        View searchTextHeader = rootView.findViewById(R.id.searchTextHeader);
        searchTextHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                startActivity(intent);
            }
        });
        HomepageUtils.setLightStatusBar(getActivity());
        // Called last so every field and view that renderResults touches is ready.
        startFilterLoad();
        DebugLog.logVerbose("Devon filterpagefragemnt argument : " + getArguments());
        return rootView;
    }

    private boolean fromHotkey = false;
    private boolean editorFilter = false;
    private FrameLayout bannerContainer;
    private View rootView;

    /**
     * Holds the latest network response for this page's tag.
     */
    private JSONObject cachedResponse = null;
    /**
     * Set after the first successful render so banner and totals are read only once.
     */
    private boolean firstPageLoaded = false;

    @Override
    public void onPause() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
        }
        super.onPause();
    }

    @Override
    public void onResponseFailure(String requestTag) {
        if (requestTag.equals("NEXT_FILTER_REQUESTTAG")) {
            if (firstPageLoaded && loadingMore) {
                currentPage--;
                loadingMore = false;
                pageLoading = false;
            }
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String requestTag, int method) {
        if (!requestTag.contains("newpostcount$")) {

            if (requestTag.equals("NEXT_FILTER_REQUESTTAG")) {
                cachedResponse = jsonObject;
                renderResults(jsonObject);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shimmerLayout != null)
            shimmerLayout.startShimmer();
        PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country");
        try {
            HomepageUtils.setupNotificationBadge(titleText, noResultsLayout, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires when the last item comes into view. Example: first 15, visible 5, total 20 gives 20 >=
     * 20, so page 2 is requested if totalPages is 3, no load is running and items exist.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
            if (currentPage < totalPages && !loadingMore && !pageLoading && categories.size() > 0 && currentPage < totalPages) {
                // Flags and page number change before the request so later scroll events don't
                // send the same page again.
                loadingMore = true;
                pageLoading = true;
                currentPage++;
                loadFilterPage();
            }
        }
    }

    @Override
    public void onContactSelected(String contactName, String contactNum, String source) {

    }

    @Override
    public void onContactsChanged(String contactName, String contactNum) {

    }

    @Override
    public void onContactRemoved(String contactName, String contactNum) {

    }

    @Override
    public void onContactUpdated(String contactName, String contactNum) {

    }
}

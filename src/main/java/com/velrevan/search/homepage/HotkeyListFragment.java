/*
 * Shows a scrollable, indexed list of hotkey sections for a city and area, either the full
 * alphabetical set or favorites, fetched through ResultPageApi with this fragment as the callback
 * listener. onCreateView sets the title from arguments. For country code "in" outside favorites,
 * it first renders the JSON cached in preferences and then requests fresh data; in all other cases
 * it requests after a 300 ms delay. Results arrive in onTabDataReceive or onTabDataFail, which
 * drive the shimmer, error and list views and the loadState field. Recent clicks stored in
 * preferences are merged into the first section, and their count sets the list's offset, which
 * scroll events then recalculate.
 */
package com.velrevan.search.homepage;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.events.FlagArgument;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HotkeyListFragment extends Fragment implements BaseDataObjectListener {

    /**
     * Custom RecyclerView that also takes an offset and an indexer; both are set from
     * mergeRecentSearches, refreshRecentSearches and the scroll listener.
     */
    private IndexableRecyclerView  hotkeyList;
    private ShimmerFrameLayout     shimmerLayout;
    private RelativeLayout         errorLayout, emptyLayout;
    private TextView               retryText, titleText;
    private AppCompatImageView     backButton;

    /**
     * Kept across view recreation so onCreateView can hand back the same hierarchy without
     * inflating or fetching again.
     */
    private View  rootView;

    // 1 = loading, 2 = loaded, 3 = failed
    private int     loadState    = 1;
    /**
     * Set from the "fav" argument; it chooses the favorites title, skips the cache path and is
     * passed to the adapter.
     */
    private boolean favorite     = false;

    /**
     * city and area come from arguments and go into both the request and the adapter; countryCode
     * is read from preferences and also suffixes the recent-clicks key.
     */
    private String  city, area, countryCode;
    /**
     * Raised on every pause so the next resume reloads recent clicks into the first section.
     */
    private boolean needsRefresh = false;

    /**
     * Handed to the adapter together with this fragment through attachFragment; nothing in this
     * class puts entries into it.
     */
    private HashMap<String, Integer> indexMap = new HashMap<>();

    /**
     * Sections given to the adapter; refreshRecentSearches edits section 0 of this list in place
     * and then notifies the adapter.
     */
    private ArrayList<HomeTabsData> hotkeyTabs  = new ArrayList<>();
    /**
     * Filled alongside hotkeyTabs with the same section objects.
     */
    private ArrayList<HomeTabsData> cachedTabs  = new ArrayList<>();

    /**
     * Shared by getVisibleHeight and its three helpers, which read the rectangle last filled by
     * getLocalVisibleRect.
     */
    final Rect visibleRect = new Rect();

    /**
     * Becomes true once the cache or the network has built the adapter; after that the shimmer and
     * error views stay hidden and later responses do not rebuild the list.
     */
    private boolean dataLoaded = false;
    /**
     * Pixel height reserved for the recent-clicks block: 195 dp for more than four items, 115 dp
     * otherwise.
     */
    private int     headerHeight = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registration lets onEvent receive FlagArgument events, including a sticky one posted
            // before this fragment existed; onDestroy unregisters.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            // ignore
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returning the retained view avoids re-inflating and refetching when the fragment's view
        // is recreated; a failed state only needs its shimmer hidden.
        if (rootView != null) {
            if (loadState == 3) {
                shimmerLayout.setVisibility(View.GONE);
            }
            return rootView;
        }

        rootView    = inflater.inflate(R.layout.fragment_homepage_list, container, false);
        hotkeyList  = rootView.findViewById(R.id.list_homepage);
        RecyclerView header = rootView.findViewById(R.id.homepageheader_include);

        backButton    = rootView.findViewById(R.id.im_back);
        titleText     = rootView.findViewById(R.id.tv_title);
        shimmerLayout = rootView.findViewById(R.id.parentShimmerLayout);
        errorLayout   = rootView.findViewById(R.id.parentErrorLayout);
        emptyLayout   = rootView.findViewById(R.id.parentEmptyLayout);
        retryText     = rootView.findViewById(R.id.retry);

        hotkeyList.setLayoutManager(new LinearLayoutManager(getActivity()));

        RecyclerView.ItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(1000);
        animator.setRemoveDuration(1000);
        hotkeyList.setItemAnimator(animator);

        // Callers must supply an arguments Bundle, since this line and loadHotkeys read it without
        // a null check.
        city = getArguments().getString("CITY");
        area = getArguments().getString("AREA");

        try {
            // The "fav" flag is checked here and again in every branch below, including the catch
            // blocks, so favorite always ends up matching it.
            if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                favorite = true;
            } else {
                favorite = false;
            }

            // A "hotkeydata" item gives the title its own name, localized when possible; without
            // one the title is the favorites or all-categories string.
            if (getArguments() != null && getArguments().getSerializable("hotkeydata") != null) {
                HomeItem2 hotkeyData = (HomeItem2) getArguments().getSerializable("hotkeydata");
                try {
                    if (hotkeyData != null) {
                        // Localization is tried only when the stored user_lang preference is
                        // something other than "en", which is also its default.
                        if (!SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en").equals("en")) {
                            if (hotkeyData.getLocalizedName() != null && hotkeyData.getLocalizedName().trim().length() > 0) {

                                // Parses a dict-like string: for "{'en': 'Food', 'fr': 'Cuisine'}"
                                // the quotes are stripped and colons become '=', giving "{en=
                                // Food, fr= Cuisine}"; dropping the first and last characters and
                                // splitting on commas and then '=' yields en→Food and fr→Cuisine.
                                String localized = hotkeyData.getLocalizedName().replace("'", "").replace(":", "=");
                                localized = localized.substring(1, localized.length() - 1);
                                String[] vnList = localized.split(",");
                                Map<String, String> vnMap = new HashMap<>();
                                for (String str : vnList) {
                                    String[] kv = str.split("=");
                                    // An entry without '=' throws ArrayIndexOutOfBoundsException,
                                    // which the inner catch turns into the generic fallback title.
                                    vnMap.put(kv[0].trim(), kv[1].trim());
                                }
                                // Falls back to the plain name when the user's language has no
                                // entry in the map.
                                if (vnMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")) != null) {
                                    titleText.setText(vnMap.get(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "user_lang", "en")).trim());
                                } else {
                                    titleText.setText(hotkeyData.getName());
                                }
                            } else {
                                titleText.setText(hotkeyData.getName());
                            }
                        } else {
                            titleText.setText(hotkeyData.getName());
                        }

                        if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                            favorite = true;
                        } else {
                            favorite = false;
                        }
                    } else {
                        if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                            favorite = true;
                            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.favorites));
                        } else {
                            favorite = false;
                            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.all_categories));
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the item lands here and uses the
                    // favorites or all-categories string instead of the item's name.
                    if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                        favorite = true;
                        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.favorites));
                    } else {
                        favorite = false;
                        titleText.setText(VectorApp.getInstance().getResources().getString(R.string.all_categories));
                    }
                }
            } else {
                if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                    favorite = true;
                    titleText.setText(VectorApp.getInstance().getResources().getString(R.string.favorites));
                } else {
                    favorite = false;
                    titleText.setText(VectorApp.getInstance().getResources().getString(R.string.all_categories));
                }
            }
        } catch (Exception e) {
            if (getArguments() != null && getArguments().getBoolean("fav", false)) {
                favorite = true;
                titleText.setText(VectorApp.getInstance().getResources().getString(R.string.favorites));
            } else {
                favorite = false;
                titleText.setText(VectorApp.getInstance().getResources().getString(R.string.all_categories));
            }
        }

        // Back delegates to VectorApp.refreshActivity with the host activity; failures are only
        // printed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    VectorApp.getInstance().refreshActivity(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Kept hidden until an adapter is attached, so the shimmer or error view shows first.
        hotkeyList.setVisibility(View.GONE);

        // Defaults to "in" when unset, which selects the cached path below.
        countryCode = SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "jd_running_country", "in");

        // Only the non-favorite "in" case has a cache, written by onTabDataReceive under
        // allcategorieshotkeyversion.
        if (countryCode != null && countryCode.equalsIgnoreCase("in") && !favorite) {
            loadCachedHotkeys();
        } else {
            // The no-argument Handler binds to the main thread's looper here, so loadHotkeys runs
            // on the UI thread 300 ms after the view is created.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadHotkeys();
                }
            }, 300);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate so the bus stops delivering to a destroyed
            // fragment.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Sticky MAIN-mode delivery means the last posted FlagArgument also arrives on the UI thread
     * right at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(FlagArgument obj) {
        try {
            // Retries only when the device is online and the last attempt failed; in a loading or
            // loaded state the event is ignored.
            if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance()) && loadState == 3) {
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                loadHotkeys();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that recent clicks may have changed while the fragment was not in the foreground.
        needsRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Without an adapter there is no section 0 to update, so the flag stays set until a
            // later resume.
            if (hotkeyList.getAdapter() != null && needsRefresh) {
                needsRefresh = false;
                refreshRecentSearches();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Renders the last saved response at once and then asks the network for fresh data; with no
     * cache, the request is delayed 300 ms as on the non-cache path. Any exception also falls
     * through to loadHotkeys.
     */
    private void loadCachedHotkeys() {

        try {
            Gson mapper = new Gson();
            // An empty or blank cached string counts as no cache.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "allcategorieshotkeyversion", "") != null &&
                    SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "allcategorieshotkeyversion", "").trim().length() > 0) {

                // The cache is the Gson serialization of an earlier HomeTabsData response; it is
                // read with getString2 to match the putString2 write in onTabDataReceive.
                HomeTabsData homeTabsData = mapper.fromJson(SharedPrefs.getString2(VectorApp.getInstance(), "allcategorieshotkeyversion"), HomeTabsData.class);

                if (homeTabsData != null && homeTabsData.getAlphabetical() != null && homeTabsData.getAlphabetical().size() > 0) {
                    // Must run before the adapter is built, since it fills hotkeyTabs, which the
                    // adapter is given.
                    mergeRecentSearches(homeTabsData);

                    // With dataLoaded set here, the follow-up response from loadHotkeys only
                    // updates the cache and leaves the shown list alone.
                    dataLoaded = true;
                    hotkeyList.setVisibility(View.VISIBLE);
                    // Skips building views once the host activity is gone or finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        hotkeyList.removeAllViews();
                        HomeSectionAdapter adapterNew = new HomeSectionAdapter(getActivity(), hotkeyTabs, city, area, favorite);
                        adapterNew.attachFragment(indexMap, this);
                        hotkeyList.setInvisibleIndexer(false);
                        hotkeyList.setAdapter(adapterNew);

                        attachScrollListener();
                    }
                }

                // Runs even when the cache held no sections; in that case the shimmer path in
                // loadHotkeys takes over.
                loadHotkeys();
            } else {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHotkeys();
                    }
                }, 300);
            }
        } catch (Exception e) {
            loadHotkeys();
        }
    }

    /**
     * Recomputes the list offset on every scroll from how much of the first row, the recent-clicks
     * block, is still on screen.
     */
    private void attachScrollListener() {
        hotkeyList.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) {
                    ((androidx.recyclerview.widget.LinearLayoutManager) hotkeyList.getLayoutManager()).findFirstVisibleItemPosition();
                }
            }

            @Override
            public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((androidx.recyclerview.widget.LinearLayoutManager) hotkeyList.getLayoutManager()).findFirstVisibleItemPosition();

                int visibleCategoryHeight = 0;
                try {
                    // Only position 0 can hold the recent-clicks hotkeys, and only when section 0
                    // has any; in every other case the offset resets to 0.
                    if (firstVisibleItem == 0) {
                        if (hotkeyTabs.get(0).getHotkeys() != null && hotkeyTabs.get(0).getHotkeys().size() > 0) {
                            View view = ((androidx.recyclerview.widget.LinearLayoutManager) hotkeyList.getLayoutManager()).findViewByPosition(0);
                            // Subtracts 50 dp from the visible part of row 0; at density 2.0, a
                            // row with 390 px visible gives 390 − 100 = 290.
                            visibleCategoryHeight = getVisibleHeight(view) - (int) (50 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        }
                    }

                    hotkeyList.setOffset(visibleCategoryHeight);
                    hotkeyList.updateIndexer();

                } catch (Exception e) {
                    // ignore
                }
            }
        });
    }

    /**
     * Success callback from fetchHotkeyData; a null result hides the loading views but leaves
     * loadState and the list unchanged.
     */
    @Override
    public void onTabDataReceive(BaseClass baseClass) {

        errorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

        }

        if (baseClass != null) {
            loadState = 2;
            // The result of baseClass.get() is cast to HomeTabsData; any other type throws
            // ClassCastException here.
            HomeTabsData tabsData = (HomeTabsData) baseClass.get();

            try {
                // Only non-favorite responses for country code "in" are serialized with Gson and
                // stored, the same case that loadCachedHotkeys reads on the next open.
                if (getArguments() == null || !getArguments().getBoolean("fav", false)) {
                    if (countryCode != null && countryCode.equalsIgnoreCase("in")) {
                        Gson jsonMapper = new Gson();
                        String cachedResponse = jsonMapper.toJson(tabsData);
                        SharedPrefs.putString2(VectorApp.getInstance(), "allcategorieshotkeyversion", cachedResponse);
                    }
                }
            } catch (Exception e) {
                // ignore
            }

            // When the cache has already built the list, a fresh response is only saved for next
            // time and the list is left as is.
            if (tabsData != null && !dataLoaded) {
                hotkeyList.setVisibility(View.VISIBLE);
                if (getActivity() != null && !getActivity().isFinishing()) {
                    hotkeyList.removeAllViews();
                    // An empty alphabetical list leaves the list visible but with no adapter
                    // attached.
                    if (tabsData != null && tabsData.getAlphabetical() != null && tabsData.getAlphabetical().size() > 0) {
                        mergeRecentSearches(tabsData);

                        dataLoaded = true;
                        hotkeyList.setVisibility(View.VISIBLE);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            hotkeyList.removeAllViews();
                            HomeSectionAdapter adapterNew = new HomeSectionAdapter(getActivity(), hotkeyTabs, city, area, favorite);
                            adapterNew.attachFragment(indexMap, this);
                            hotkeyList.setInvisibleIndexer(false);
                            hotkeyList.setAdapter(adapterNew);

                            attachScrollListener();
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one HomeTabsData per alphabetical entry to both section lists; only the first
     * carries hotkeys, namely the recent clicks from preferences, and their count sets
     * headerHeight and the list offset.
     */
    private void mergeRecentSearches(HomeTabsData tabsData) {
        try {
            HomeTabsData recentTabData = new HomeTabsData();
            // Recent clicks are stored per country as a JSON array, under the key prefix followed
            // by countryCode.
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW"+countryCode, "").trim().length() > 0) {
                try {
                    JSONArray recentSearch = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW"+countryCode, ""));
                    if (recentSearch != null && recentSearch.length() > 0) {
                        List<HomeItem2> recentSearchData = new ArrayList<>();

                        // Each object's vid, vn, type, vactionname, vnl, img, link and countryurl
                        // fields map onto a HomeItem2; optString turns missing keys into empty
                        // strings.
                        for (int recent = 0 ; recent < recentSearch.length() ; recent++){
                            JSONObject recentItem = recentSearch.optJSONObject(recent);
                            HomeItem2 item = new HomeItem2();
                            // A missing or non-numeric vid, or an element that is not an object,
                            // throws here; the catch below then drops the whole recent list, and
                            // section 0 gets no hotkeys.
                            item.setId(Long.parseLong(recentItem.optString("vid")));
                            item.setName(recentItem.optString("vn"));
                            item.setType(recentItem.optString("type"));
                            item.setActionName(recentItem.optString("vactionname"));
                            item.setLocalizedName(recentItem.optString("vnl"));
                            item.setImage(recentItem.optString("img"));
                            item.setUrl(recentItem.optString("link"));
                            item.setCountryUrl(recentItem.optString("countryurl", ""));

                            recentSearchData.add(item);
                        }

                        if (recentSearchData != null && recentSearchData.size() > 0) {
                            recentTabData.setHotkeys(recentSearchData);
                            // More than four recent items need the taller header: at density 2.0,
                            // five items give 195 × 2 = 390 px and four give 115 × 2 = 230 px.
                            if (recentSearchData.size() > 4) {
                                headerHeight = (int) (195 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            } else {
                                headerHeight = (int) (115 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                            }

                            hotkeyList.setOffset(headerHeight);

                        } else {
                            recentTabData.setHotkeys(new ArrayList<>());
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }

            } else {
                recentTabData.setHotkeys(new ArrayList<>());
            }

            // Each section's default item is one alphabetical entry; for entries A, B and C three
            // sections are added, and only the A section gets the recent hotkeys.
            if (tabsData.getAlphabetical() != null && tabsData.getAlphabetical().size() > 0) {
                for (int section = 0; section < tabsData.getAlphabetical().size(); section++) {
                    HomeTabsData hotkeySection = new HomeTabsData();
                    hotkeySection.setDefaultItem(tabsData.getAlphabetical().get(section));
                    if (section == 0) {

                        // Hotkeys stay null when the recent JSON failed to parse, so the section
                        // is added without them.
                        if(recentTabData.getHotkeys()!=null){
                            hotkeySection.setHotkeys(recentTabData.getHotkeys());
                        }
                    }

                    hotkeyTabs.add(hotkeySection);
                    cachedTabs.add(hotkeySection);
                }
            }

        } catch (Exception e) {
            // ignore
        }
    }


    /**
     * Re-reads the recent clicks the same way as mergeRecentSearches, then replaces section 0's
     * hotkeys in place and notifies the adapter; it never adds or removes sections.
     */
    private void refreshRecentSearches() {
        try {
            if (SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW"+countryCode, "").trim().length() > 0) {
                JSONArray recentSearch = new JSONArray(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), "HOTKEY_RECENT_CLICK1_NEW" + countryCode, ""));
                if (recentSearch != null && recentSearch.length() > 0) {
                    List<HomeItem2> recentSearchData = new ArrayList<>();

                    for (int recent = 0; recent < recentSearch.length(); recent++) {
                        JSONObject recentItem = recentSearch.optJSONObject(recent);
                        HomeItem2 item = new HomeItem2();
                        item.setId(Long.parseLong(recentItem.optString("vid")));
                        item.setName(recentItem.optString("vn"));
                        item.setType(recentItem.optString("type"));
                        item.setActionName(recentItem.optString("vactionname"));
                        item.setLocalizedName(recentItem.optString("vnl"));
                        item.setImage(recentItem.optString("img"));
                        item.setUrl(recentItem.optString("link"));
                        item.setCountryUrl(recentItem.optString("countryurl", ""));

                        recentSearchData.add(item);
                    }

                    // An empty stored array changes nothing, so any recent items already shown
                    // remain.
                    if (recentSearchData != null && recentSearchData.size() > 0) {
                        if (recentSearchData.size() > 4) {
                            headerHeight = (int) (195 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        } else {
                            headerHeight = (int) (115 * VectorApp.getInstance().getResources().getDisplayMetrics().density);
                        }

                        hotkeyList.setOffset(headerHeight);

                        if (hotkeyTabs != null && hotkeyTabs.size() > 0) {
                            hotkeyTabs.get(0).setHotkeys(recentSearchData);
                            if (hotkeyList.getAdapter() != null) {
                                hotkeyList.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // ignore
        }


    }

    /**
     * Starts a request whose result comes back through this listener to onTabDataReceive or
     * onTabDataFail; when offline it fails at once, with loadState 3.
     */
    private void loadHotkeys() {
        if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
            // The shimmer replaces the list only before any data is shown; a background refresh
            // after the cache keeps the list visible.
            if (shimmerLayout != null && !dataLoaded) {
                hotkeyList.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
            }

            loadState = 1;

            // Insertion order is kept, so parameters go out as city, area, case and short,
            // followed by the common ones from HomepageHelper.
            LinkedHashMap<String, String> hotkeyMap = new LinkedHashMap<>();

            hotkeyMap.put("city", city);
            hotkeyMap.put("area", area);
            // case is "fav" for the favorites view and "a2z" otherwise.
            if (getArguments().getBoolean("fav", false)) {
                hotkeyMap.put("case", "fav");
            } else {
                hotkeyMap.put("case", "a2z");
            }
            hotkeyMap.put("short", "alpha");
            HomepageHelper.addCommonParams(hotkeyMap);

            ResultPageApi.getInstance().fetchHotkeyData(hotkeyMap, this);
        } else {
            loadState = 3;
            showErrorState();
        }
    }

    /**
     * Retry tap handler; while offline it does nothing and the error view stays.
     */
    private void retryLoad(View view) {
        if (ConnectivityChecker.getInstance().isConnected(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);

            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
            loadHotkeys();
        }
    }

    private void showErrorState() {
        try {
            if (!dataLoaded) {// showing error state if only first time loading
                errorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                hotkeyList.setVisibility(View.GONE);

                shimmerLayout.setVisibility(View.GONE);
                // The retry handler is attached only at the moment the error view appears.
                retryText.setOnClickListener(this::retryLoad);
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Failure callback from fetchHotkeyData; the error view appears only if nothing has been
     * loaded yet.
     */
    @Override
    public void onTabDataFail() {
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);

        }
        loadState = 3;
        showErrorState();
    }

    /**
     * True when visibleRect ends inside the view, so its lower part is cut off.
     */
    private boolean isBottomClipped(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    /**
     * True when the visible part starts below the view's own top, so its upper part is hidden.
     */
    private boolean isTopBelowScreen() {
        return visibleRect.top > 0;
    }

    /**
     * True when the rectangle lies entirely above the view's own origin.
     */
    private boolean isOffscreen() {
        return visibleRect.bottom < 0 &&
                visibleRect.top < 0;
    }

    /**
     * Returns how many pixels of the view are on screen, or 0 for a null view. With height 400, a
     * rectangle starting at top 150 gives 400 − 150 = 250, one ending at bottom 120 gives 120, and
     * otherwise the result is the full 400.
     */
    public int getVisibleHeight(View view) {
        int visibleHeight = 0;
        try {
            if (view != null) {
                view.getLocalVisibleRect(visibleRect);
                final int height = view.getHeight();

                if (isTopBelowScreen()) {
                    visibleHeight = height - visibleRect.top;
                } else if (isBottomClipped(height)) {
                    visibleHeight = visibleRect.bottom;
                } else if (isOffscreen()) {
                    visibleHeight = 0;
                } else {
                    visibleHeight = height;
                }
            }
        } catch (Exception e) {
            // ignore
        }
        return visibleHeight;    }
}

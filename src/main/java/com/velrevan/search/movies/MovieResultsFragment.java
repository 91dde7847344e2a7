/*
 * Runs the movies-and-events results screen: it fetches category tabs for the running city, builds
 * a tab strip and a pager from them, and switches pages on tab clicks, launch arguments and back
 * presses. onCreateView resolves city and area, fills reqParam from the arguments and starts the
 * MOVIE_FILTER request. onResponseSuccess passes that reply to handleFilterResponse, which stores
 * tabItems, labels up to five tabs and installs a MovieTabsAdapter. A failed request shows a retry
 * panel. Share replies go to shareResults, and a parent set through setParentListener is told
 * about pause, resume, header text and which bottom bar to show.
 */
package com.velrevan.search.movies;

import com.google.gson.Gson;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.ActivityCallback;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.AutoSuggest;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.movieresultpage.NonSwipeableViewPager;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageFragment;
import com.velrevan.search.social.ShareManager;
import com.velrevan.search.social.events.ShareEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieResultsFragment extends Fragment implements EventsListener, ContactsCallback,ResponseListener, ActivityCallback {
    /**
     * Fixed tab labels from the layout; handleFilterResponse fills and shows them by position, so
     * tabOne shows tabItems[0], tabTwo tabItems[1], and so on.
     */
    private TextView tvNetworkSts,tabOne,tabThree ,tabFour,tabFive,tabTwo;
    /**
     * Null until the filter response arrives, so pager page lookups and page-change handling must
     * wait for handleFilterResponse.
     */
    private MovieTabsAdapter movieTabsAdapter;
    private NonSwipeableViewPager vpResults;
    private LinearLayout llyTab;
    private HorizontalScrollView tabscroll;
    private AppCompatImageView imgShareIcon;
    private SlidingTabLayout slidingTabs;
    /**
     * Running country, read in onCreateView with "in" as default; it selects between the custom
     * tab strip and the SlidingTabLayout.
     */
    private String country = "";
    /**
     * Tab definitions in response order; pager pages and click handlers index into this list, so
     * its order decides which page each tab opens.
     */
    private ArrayList<MovieCategory> tabItems = new ArrayList<>();
    RelativeLayout relError , relErrorContainer;
    TextView txtRetry;
    public ShimmerFrameLayout mShimmerViewContainer;
    private String city , area;
    /**
     * Request parameters built once in onCreateView from the fragment arguments and passed to
     * MovieTabsAdapter for the child pages.
     */
    private JSONObject reqParam = new JSONObject();
    /**
     * Parent screen callback; stays null until setParentListener is called, and most uses check
     * for that first.
     */
    private  TabSearchCallback parentListenerTop ;
    /**
     * Public and exposed through getFilterMap; nothing in this class adds entries to it.
     */
    public HashMap<String, MovieResultData> filterMap = new HashMap<String, MovieResultData>();
    /**
     * Kept across view recreation so onCreateView can return the same tree without inflating it
     * again or repeating the filter request.
     */
    private View rootView;
    private RelativeLayout bottomBar;

    public MovieResultsFragment() {
        // Network-state receiver; it is created here but never registered
        new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                boolean Intent = intent.getBooleanExtra("IS_INTERNET_CONNECTED", false);

                /* Also check connectivity directly
                 * and not only using the Intent Extra*/
                Intent = NetworkUtils.getInstance().isConnected(VectorApp.getInstance());

                if (Intent) {
                    Animation animation = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.exit_from_top_network);
                    tvNetworkSts.setAnimation(animation);
                    tvNetworkSts.setVisibility(View.GONE);
                } else {
                    Animation animation = AnimationUtils.loadAnimation(VectorApp.getInstance(), R.anim.enter_from_top_network);
                    tvNetworkSts.setAnimation(animation);
                    tvNetworkSts.setVisibility(View.VISIBLE);
                }
                // Pager pages 0 to 3: page 0 is the banner tab and pages 1 to 3 are events pages,
                // matching the casts used in resumeCurrentTab. getFragment returns null for pages
                // not yet created, and those are skipped.
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        MovieBannerTab f = (MovieBannerTab) movieTabsAdapter.getFragment(i);
                        if (f != null) {
                            f.onNetworkChanged(Intent);
                        }
                    }else {
                        EventsFragment f = (EventsFragment) movieTabsAdapter.getFragment(i);
                        if (f != null) {
                            f.reloadEvents(Intent);
                        }
                    }
                }
            }
        };
    }
    /**
     * Asks for the tab list for the city stored in preferences, not the CITY argument; the reply
     * returns through onResponseSuccess or onResponseFailure tagged "MOVIE_FILTER".
     */
    private void loadMovieFilters(){
        LinkedHashMap<String,String> mParam  = new LinkedHashMap<String,String>();
        mParam.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
        ResultPageApi.getInstance().fetchSectionData2(HomepageUtils.createMarchApi(),mParam,this,"MOVIE_FILTER",-1);
    }
    /**
     * Wired to the retry text by onConnectionError; it hides the error panel and repeats the
     * filter request only when a connection is present, otherwise it shows a toast and leaves the
     * panel up.
     */
    private void onRetryClick(View view) {
        if (NetworkUtils.getInstance().isConnected(
                getActivity())) {
            relError.setVisibility(View.GONE);
            relErrorContainer.setVisibility(View.GONE);
            loadMovieFilters();
        } else {
            HomepageUtils.showToastLowOffset(
                    VectorApp.getInstance(),
                    VectorApp.getInstance()
                            .getResources().getString(
                                    R.string.connection_error));
        }
    }

    /**
     * Lets the application rebuild the whole activity, which is how a changed location is picked
     * up.
     */
    private void onLocationClick(View v){
        if(getActivity() != null) {
            VectorApp.getInstance().refreshActivity(getActivity());
        }
    }
    /**
     * Selects the first pager page and scrolls the tab strip fully left so the first tab is in
     * view; the analytics call is isolated so a tracking failure cannot block the page change.
     */
    private void onBannerClick(View vTabOne){
        try{

            AnalyticsTracker.getInstance().trackEvent("category_filter","movie_banner");
        }catch(Exception e){
            e.printStackTrace();
        }
        tabscroll.fullScroll(HorizontalScrollView.FOCUS_LEFT);
        vpResults.setCurrentItem(0);
    }
    /**
     * Tab three opens pager page 1, one lower than its tab position, because tabTwo does not own a
     * pager page.
     */
    private void onPlaysClick(View v){
        try{
            AnalyticsTracker.getInstance().trackEvent("category_filter","movie_plays");
        }catch(Exception e){
            e.printStackTrace();
        }
        vpResults.setCurrentItem(1);
    }
    private void onEventsClick(View v){
        try{
            AnalyticsTracker.getInstance().trackEvent("category_filter","movie_events");
        }catch(Exception e){
            e.printStackTrace();
        }
        vpResults.setCurrentItem(2);
    }
    /**
     * Opens the second tab item's URL in the in-app web view instead of changing pages; if fewer
     * than two items exist, the index error is caught and nothing opens.
     */
    private void onOnlineClick(View v){
        try{
            AnalyticsTracker.getInstance().trackEvent("category_filter","movie_online");
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            HomepageUtils.launchInternalWebview(getActivity(),tabItems.get(1).getUrl(),"");
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Handles the share-link reply: it reads results.data.share_text and share_url and opens the
     * share flow with them, doing nothing when the response or data object is empty and dropping
     * any share error.
     */
    private void shareResults(JSONObject response){
        if (response != null && response.length() != 0) {
            JSONObject results = response.optJSONObject("results");
            JSONObject data = results.optJSONObject("data");
            if(data != null && data.length() > 0) {
                String shareText = data.optString("share_text");
                String shareUrl = data.optString("share_url");
                try{
                    ShareManager.getInstance().shareLink(getActivity(), shareUrl, shareText,"", "3", null, false);
                }catch (Exception e){}
            }
        }
    }
    /**
     * Turns the MOVIE_FILTER reply into tabs and pages. It appends one MovieCategory per results entry,
     * labels the tab views, installs the pager adapter, wires the strip for country "in" or shows
     * the sliding tabs elsewhere, then picks a starting page from the arguments. Nothing happens
     * when results is missing.
     */
    private void handleFilterResponse(JSONObject response){
        JSONArray results = response.optJSONArray("results");
        Gson jsonMapper = new Gson();
        if(results != null) {
            for (int i = 0; i < results.length(); i++) {
                // Each results entry is passed on as JSON text, and the returned MovieCategory is
                // appended, keeping response order.
                MovieCategory tabItem = jsonMapper.fromJson(results.optJSONObject(i).toString(), MovieCategory.class);
                tabItems.add(tabItem);

            }
            // The size cascade fills as many tab views as there are items, capped at five. For
            // example, four items fill tabOne to tabFour and leave tabFive as it was. A tab is
            // shown only when its name has non-blank text.
            if (tabItems != null && tabItems.size() > 0) {
                if (tabItems.size() > 4) {
                    if (tabItems.get(0).getName() != null && tabItems.get(0).getName().trim().length() > 0) {
                        tabOne.setText(tabItems.get(0).getName());
                        tabOne.setVisibility(View.VISIBLE);
                    }

                    if (tabItems.get(1).getName() != null && tabItems.get(1).getName().trim().length() > 0) {
                        tabTwo.setText(tabItems.get(1).getName());
                        tabTwo.setVisibility(View.VISIBLE);
                    }
                    if (tabItems.get(2).getName() != null && tabItems.get(2).getName().trim().length() > 0) {
                        tabThree.setText(tabItems.get(2).getName());
                        tabThree.setVisibility(View.VISIBLE);
                    }
                    if (tabItems.get(3).getName() != null && tabItems.get(3).getName().trim().length() > 0) {
                        tabFour.setText(tabItems.get(3).getName());
                        tabFour.setVisibility(View.VISIBLE);
                    }
                    if (tabItems.get(4).getName() != null && tabItems.get(4).getName().trim().length() > 0) {
                        tabFive.setText(tabItems.get(4).getName());
                        tabFive.setVisibility(View.VISIBLE);
                    }
                } else if (tabItems.size() > 3) {
                    if (tabItems.get(0).getName() != null && tabItems.get(0).getName().trim().length() > 0) {
                        tabOne.setText(tabItems.get(0).getName());
                        tabOne.setVisibility(View.VISIBLE);
                    }

                    if (tabItems.get(1).getName() != null && tabItems.get(1).getName().trim().length() > 0) {
                        tabTwo.setText(tabItems.get(1).getName());
                        tabTwo.setVisibility(View.VISIBLE);
                    }
                    if (tabItems.get(2).getName() != null && tabItems.get(2).getName().trim().length() > 0) {
                        tabThree.setText(tabItems.get(2).getName());
                        tabThree.setVisibility(View.VISIBLE);
                    }
                    if (tabItems.get(3).getName() != null && tabItems.get(3).getName().trim().length() > 0) {
                        tabFour.setText(tabItems.get(3).getName());
                        tabFour.setVisibility(View.VISIBLE);
                    }
                } else if (tabItems.size() > 2) {
                    if (tabItems.get(0).getName() != null && tabItems.get(0).getName().trim().length() > 0) {
                        tabOne.setText(tabItems.get(0).getName());
                        tabOne.setVisibility(View.VISIBLE);
                    }

                    if (tabItems.get(1).getName() != null && tabItems.get(1).getName().trim().length() > 0) {
                        tabTwo.setText(tabItems.get(1).getName());
                        tabTwo.setVisibility(View.VISIBLE);
                    }
                    if (tabItems.get(2).getName() != null && tabItems.get(2).getName().trim().length() > 0) {
                        tabThree.setText(tabItems.get(2).getName());
                        tabThree.setVisibility(View.VISIBLE);
                    }
                } else if (tabItems.size() > 1) {
                    if (tabItems.get(0).getName() != null && tabItems.get(0).getName().trim().length() > 0) {
                        tabOne.setText(tabItems.get(0).getName());
                        tabOne.setVisibility(View.VISIBLE);
                    }

                    if (tabItems.get(1).getName() != null && tabItems.get(1).getName().trim().length() > 0) {
                        tabTwo.setText(tabItems.get(1).getName());
                        tabTwo.setVisibility(View.VISIBLE);
                    }
                } else if (tabItems.size() > 0) {
                    if (tabItems.get(0).getName() != null && tabItems.get(0).getName().trim().length() > 0) {
                        tabOne.setText(tabItems.get(0).getName());
                        tabOne.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Pages come from the child fragment manager so they belong to this fragment; if
            // adapter creation fails, the pager stays hidden and the rest of the setup still runs.
            try {
                movieTabsAdapter = new MovieTabsAdapter(getChildFragmentManager());
                movieTabsAdapter.setData(reqParam, country, this, tabItems, getActivity());
                vpResults.setAdapter(movieTabsAdapter);
                vpResults.setVisibility(View.VISIBLE);
            } catch (Exception e) {

                e.printStackTrace();
            }
            // In India the SlidingTabLayout is hidden and the custom text tabs in llyTab do the
            // switching, yet it is still bound to the pager so its indicator follows page changes.
            if (country.equalsIgnoreCase("in")) {
                vpResults.setOffscreenPageLimit(1);
                slidingTabs.setVisibility(View.GONE);
                slidingTabs.setDistributeEvenly(true);
                imgShareIcon.setVisibility(View.GONE);
                slidingTabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.filter_0072ce);
                    }
                });
                slidingTabs.setViewPager(vpResults);
                // Click wiring: tabOne selects page 0, tabThree page 1, tabFour page 2, tabFive
                // page 3, while tabTwo opens a web view instead.
                tabOne.setOnClickListener((v) -> onBannerClick(v));

                tabThree.setOnClickListener((v) -> onPlaysClick(v));
                tabFour.setOnClickListener((v) -> onEventsClick(v));
                tabTwo.setOnClickListener((v) -> onOnlineClick(v));
                tabFive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            AnalyticsTracker.getInstance().trackEvent("category_filter","movie_sports");
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Scrolls the strip fully right so the last tab stays visible when it is
                        // chosen, mirroring the left scroll for the first tab.
                        tabscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        vpResults.setCurrentItem(3);
                    }
                });

                vpResults.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (movieTabsAdapter != null) {
                            for (int j = 0; j < movieTabsAdapter.getCount(); j++) {
                                TextView tabView = null;
                                // the tab strip's second child is skipped
                                if (j > 0) {
                                    // Page j above 0 is drawn on child j+1, which matches the
                                    // click wiring where tabTwo has no page; for example, page 1
                                    // styles child 2.
                                    tabView = (TextView) llyTab.getChildAt(j + 1);
                                } else {
                                    tabView = (TextView) llyTab.getChildAt(j);
                                }
                                if (tabView != null) {

                                    if (j == position) {
                                        tabView.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.tab_blue_bg_dim));
                                        tabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.white));
                                    } else {
                                        tabView.setBackgroundDrawable(ContextCompat.getDrawable(VectorApp.getInstance(), R.drawable.tab_clear_bg_dim));
                                        tabView.setTextColor(ContextCompat.getColor(VectorApp.getInstance(), R.color.filter_0092db));
                                    }


                                }
                            }
                            int itemPos = position > 0 ? position + 1 : position;
                            if (tabItems.get(itemPos).getType().equalsIgnoreCase("mov")) {
                                if (parentListenerTop != null) {
                                    parentListenerTop.showMovieBar();
                                    bottomBar.setVisibility(View.VISIBLE);
                                }
                            } else if (tabItems.get(itemPos).getType().equalsIgnoreCase("event")) {
                                if (parentListenerTop != null) {
                                    parentListenerTop.showEventBar();
                                    bottomBar.setVisibility(View.VISIBLE);
                                }
                            } else if (parentListenerTop != null) {
                                parentListenerTop.showEventBar();
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            } else {
                // Outside India the custom strip and sliding tabs are both shown, and the
                // custom-strip listeners above are not installed.
                vpResults.setOffscreenPageLimit(1);
                llyTab.setVisibility(View.VISIBLE);
                slidingTabs.setVisibility(View.VISIBLE);
            }

            // Chooses the first page from the eventtype argument. A match with tabItems[2], [3] or
            // [4] selects page 1, 2 or 3 (one below the item index); anything else selects page 0.
            // With too few items the lookup throws and the page is left unchanged.
            try {
                if (getArguments() != null && getArguments().getString("eventtype") != null) {
                    if (tabItems != null && tabItems.size() > 1) {
                        // Keeping size-1 pages off screen keeps every page alive, so a jump to a
                        // later page finds it already built.
                        vpResults.setOffscreenPageLimit(tabItems.size() - 1);
                    }
                    if (getArguments().getString("eventtype").equalsIgnoreCase(tabItems.get(2).getEventCatIds())) {
                        vpResults.setCurrentItem(1);
                    } else if (getArguments().getString("eventtype").equalsIgnoreCase(tabItems.get(3).getEventCatIds())) {
                        vpResults.setCurrentItem(2);
                    } else if (getArguments().getString("eventtype").equalsIgnoreCase(tabItems.get(4).getEventCatIds())) {
                        vpResults.setCurrentItem(3);
                    } else {
                        vpResults.setCurrentItem(0);
                    }
                }
            } catch (Exception e) {

            }

            // Runs after the eventtype choice, so a non-blank eventjson argument overrides it and
            // always opens page 2 when more than one tab exists.
            try {
                if (getArguments() != null && getArguments().getString("eventjson", "").trim().length() > 0 && tabItems != null && tabItems.size() > 1) {
                    vpResults.setOffscreenPageLimit(tabItems.size() - 1);
                    vpResults.setCurrentItem(2);
                }
            } catch (Exception e) {

            }
        }
    }
    /**
     * Called when the filter request fails: it swaps the pager for the error panel, stops the
     * shimmer, and wires retry to onRetryClick.
     */
    private void onConnectionError(){
        try {
            relError.setVisibility(View.VISIBLE);
            relErrorContainer.setVisibility(View.VISIBLE);
            vpResults.setVisibility(View.GONE);
            if (mShimmerViewContainer != null) {
                mShimmerViewContainer.stopShimmer();
                mShimmerViewContainer.setVisibility(View.GONE);
            }
            txtRetry.setOnClickListener((v) -> onRetryClick(v));
        } catch (Exception e) {
        }
    }
    /**
     * Reports a screen view named after this class; tracking errors are ignored so they cannot
     * stop fragment creation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            VectorApp.getInstance().trackScreen(getActivity(),this.getClass().getSimpleName(),getClass().getSimpleName());
        }catch(Exception e){}
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // A second call after the view was destroyed reuses the old tree, so the field lookups and
      // filter request below run only once per fragment instance.
      if(rootView != null){
          return rootView;
      }
        rootView = inflater.inflate(R.layout.layout_movieresultsfragment_new, container, false);
        mShimmerViewContainer = rootView.findViewById(R.id.shimmer_view_container_lhs);
        vpResults = (NonSwipeableViewPager) rootView.findViewById(R.id.viewPager);
        tvNetworkSts=(TextView)rootView.findViewById(R.id.txtNetworkSts);
        tabOne = (TextView)rootView.findViewById(R.id.tab1);
        imgShareIcon = (AppCompatImageView)rootView.findViewById(R.id.imgShareIcon);
        tabThree = (TextView)rootView.findViewById(R.id.tab3);
        tabscroll  = (HorizontalScrollView)rootView.findViewById(R.id.tabscroll);
        TextView tvSearchText = (TextView) rootView.findViewById(R.id.tvSearchText);
        bottomBar = (RelativeLayout)rootView.findViewById(R.id.bottomBar);



        relError = (RelativeLayout)rootView.findViewById(R.id.rel_error);
        relErrorContainer = (RelativeLayout)rootView.findViewById(R.id.rel_error_container);
        txtRetry = (TextView)rootView.findViewById(R.id.txtRetry);

        rootView.findViewById(R.id.rlyLHS).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.rlySBRHS).setVisibility(View.GONE);


        // City and area each use the non-blank argument first, then the stored running value, then
        // an empty string, so both are never null afterwards.
        if (getArguments() != null && getArguments().getString("CITY", "").trim().length() > 0) {
            city = getArguments().getString("CITY", "");
        } else {
            if (PrefUtil.getString2(getContext(), "jd_running_city") != null && PrefUtil.getString2(getContext(), "jd_running_city").length() > 0) {
                city = PrefUtil.getString2(getContext(), "jd_running_city");
            } else {
                city = "";
            }

        }
        if (getArguments() != null && getArguments().getString("AREA", "").trim().length() > 0) {
            area = getArguments().getString("AREA", "");
        } else {
            if (PrefUtil.getString2(getContext(), "jd_running_area") != null && PrefUtil.getString2(getContext(), "jd_running_area").length() > 0) {
                area = PrefUtil.getString2(getContext(), "jd_running_area");
            } else {
                area = "";
            }
        }
        // Starts the tab request before the remaining tab views, llyTab, slidingTabs and country
        // are looked up further down this method.
        loadMovieFilters();
        imgShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Builds a movies page link from city and area and asks the server to register it;
                // the reply comes back through onResponseSuccess with SHARE_URL_REQUEST_CODE and
                // then goes to shareResults.
                String url = "https://www.local-listings.example/" + city + "/Movies-in-" + area + "?area=" + area;

                LinkedHashMap<String, String> mParam = new LinkedHashMap<String, String>();
                mParam.put("case", "insert");
                mParam.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
                mParam.put("wap", "1");
                mParam.put("url", Uri.encode(url));
                AnalyticsTracker.getInstance().sendRequest(HomepageUtils.buildApiClientMarch2023(),mParam, ResultPageFragment.SHARE_URL_REQUEST_CODE,MovieResultsFragment.this);
            }
        });
        // Opens the location picker seeded with the stored running city instead of the city
        // resolved above.
        rootView.findViewById(R.id.tvRLHSLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AutoSuggest.class);
                intent.putExtra("CITY", PrefUtil.getString2(VectorApp.getInstance(), "jd_running_city"));
                startActivity(intent);
            }
        });

        tabFour = (TextView) rootView.findViewById(R.id.tab4);
        tabTwo = (TextView)rootView.findViewById(R.id.tab2);
        tabFive = (TextView)rootView.findViewById(R.id.tab5);
        TextView tabSix = (TextView)rootView.findViewById(R.id.tab6);
        llyTab =(LinearLayout) rootView.findViewById(R.id.llyTab);
        slidingTabs = (SlidingTabLayout)rootView.findViewById(R.id.sliding_tabs);
        country = PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_running_country", "in");
        // The shimmer placeholder is stopped and hidden before any data arrives, and it is not
        // restarted in this class.
        if (mShimmerViewContainer != null) {
            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
        }
        // Copies the launch arguments into reqParam. If there are no arguments, the first put
        // throws and the catch skips the rest, including the rlyRHSLoc click listener.
        try {
            reqParam.put("VID", getArguments().getString("VID"));
            reqParam.put("SEARCH", getArguments().getString("SEARCH"));
            reqParam.put("N_CATID", getArguments().getString("N_CATID"));
            reqParam.put("LEVEL", getArguments().getString("LEVEL"));
            reqParam.put("CITY", getArguments().getString("CITY"));
            reqParam.put("AREA", getArguments().getString("AREA"));
            try {
                if (getArguments() != null && getArguments().getString("eventjson", "").trim().length() > 0) {
                    reqParam.put("eventjson", getArguments().getString("eventjson"));
                }
            } catch (Exception e) {

            }
            // A fixed list of four event_id/event_name pairs sent under the key
            // "entertainmenntarray", spelled as the receiving side reads it.
            JSONArray entertainentArray = new JSONArray();
            JSONObject playsObj = new JSONObject();
            playsObj.put("event_id", 1000012);
            playsObj.put("event_name", "plays");
            entertainentArray.put(playsObj);

            JSONObject jsoneventsObj = new JSONObject();
            jsoneventsObj.put("event_id", 1000003);
            jsoneventsObj.put("event_name", "events");
            entertainentArray.put(jsoneventsObj);

            JSONObject jsonsportsObj = new JSONObject();
            jsonsportsObj.put("event_id", 1000005);
            jsonsportsObj.put("event_name", "sports");
            entertainentArray.put(jsonsportsObj);

            JSONObject jsonallObj = new JSONObject();
            jsonallObj.put("event_id", 1000001);
            jsonallObj.put("event_name", "all");
            entertainentArray.put(jsonallObj);

            // Only whether HomepageUtils.callFilterJson is set is passed on, as "1" or an empty
            // string, not its contents.
            if(HomepageUtils.callFilterJson != null){
                reqParam.put("filterjson", "1");
            }else{
                reqParam.put("filterjson", "");
            }

            reqParam.put("moviefreetext", getArguments().getBoolean("moviefreetext", false));
            reqParam.put("play", getArguments().getString("play"));
            reqParam.put("sport", getArguments().getString("sport"));
            reqParam.put("entertainment", getArguments().getString("entertainment"));
            reqParam.put("entertainmenntarray", entertainentArray);
            reqParam.put("tag_id", getArguments().getString("tag_id"));
            reqParam.put("eventtype", getArguments().getString("eventtype", ""));
            // LANG is always present in reqParam, empty when the argument is missing or blank.
            if (getArguments() != null && getArguments().getString("LANG") != null && getArguments().getString("LANG").trim().length() > 0) {
                reqParam.put("LANG", getArguments().getString("LANG"));
            } else {
                reqParam.put("LANG", "");
            }

            rootView.findViewById(R.id.rlyRHSLoc).setOnClickListener((v) -> onLocationClick(v));
        } catch (Exception e) {
        }

        HomepageUtils.setLightStatusBar(getActivity());
        return rootView;
    }

    /**
     * Tells the parent first, then stops the shimmer animation so it does not run while the screen
     * is hidden.
     */
    @Override
    public void onPause() {
        if (parentListenerTop != null) {
            parentListenerTop.onFragmentPaused();
        }
        if (mShimmerViewContainer != null) {
            mShimmerViewContainer.stopShimmer();
        }
        super.onPause();
    }

    /**
     * Only a failed MOVIE_FILTER request shows the error panel; a failed share request shows no
     * message.
     */
    @Override
    public void onResponseFailure(String method) {
        if (method.equalsIgnoreCase("MOVIE_FILTER")) {
            onConnectionError();
        }
    }

    /**
     * Routes replies by method tag; either value of frmcache leads to handleFilterResponse.
     */
    @Override
    public void onResponseSuccess(JSONObject response, String method, int reqCode) throws JSONException {
        if(method.equalsIgnoreCase(ResultPageFragment.SHARE_URL_REQUEST_CODE)){
            shareResults(response);
        } else if (method.equalsIgnoreCase("MOVIE_FILTER")) {
            if(getArguments().getBoolean("frmcache",false)){
                handleFilterResponse(response);
            }else{
                handleFilterResponse(response);
            }
        }
    }
    /**
     * Must be called before the lifecycle callbacks to take effect; until then pause, resume and
     * bottom-bar notices are skipped.
     */
    public void setParentListener(TabSearchCallback parentListener) {
        this.parentListenerTop = parentListener;
    }

    /**
     * Tells the parent before super.onResume, then passes the title and searchterm arguments
     * (empty when absent) for the header.
     */
    @Override
    public void onResume() {
        if (parentListenerTop != null) {
            parentListenerTop.onResume2();
        }
        super.onResume();
        try {
            if (parentListenerTop != null) {
                JSONObject tkParam = new JSONObject();
                tkParam.put("title", getArguments().getString("title", ""));
                tkParam.put("searchterm", getArguments().getString("searchterm", ""));
                parentListenerTop.updateTitle(tkParam);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * These picker callbacks do nothing here; location changes go through onLocationClick, which
     * refreshes the whole activity.
     */
    @Override
    public void onCitySelected(String city, String cityId, String type) {

    }

    @Override
    public void onAreaSelected(String area, String cityId) {

    }

    @Override
    public void onSearchChanged(String queryText, String queryId) {

    }

    @Override
    public void onTagSelected(String tagText, String queryId) {

    }

    public void onShareComplete(ShareEvent shareEvent){

    }

    /**
     * Builds the same link-registration parameters as the share icon, but without sending them.
     * With a non-blank area the path is city/Movies-in-area?area=area; with an empty area it
     * becomes city/Movies?area=, because the empty area adds nothing.
     */
    public LinkedHashMap<String, String> buildShareParams() {
        String subDomain = "https://www.local-listings.example/";
        if( PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("in")){
            subDomain = "https://www.local-listings.example/";
        }else if( PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("uae")){
            subDomain = "https://www.local-listings.example/uae/";
        }else if( PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("us")){
            subDomain = "https://us.local-listings.example/";
        }else if( PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").equalsIgnoreCase("ca")){
            subDomain = "https://www.local-listings.example/ca/";
        }
        String url = "";
        if (area != null && area.trim().length() > 0) {
            url = subDomain + city + "/Movies-in-" + area + "?area=" + area;
        } else {
            url = subDomain + city + "/Movies" + area + "?area=" + area;
        }
        LinkedHashMap<String, String> mParam = new LinkedHashMap<String, String>();
        mParam.put("case", "insert");
        mParam.put("name", PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_name", ""));
        mParam.put("wap", "1");
        mParam.put("url", Uri.encode(url));
        return mParam;
    }

    /**
     * Requires the adapter from handleFilterResponse. On any page after the first, the current
     * events page is fetched through instantiateItem, which returns the page already built, and
     * its shareSearch is called; page 0 is left alone.
     */
    public void pauseCurrentTab(){
        int pos = vpResults.getCurrentItem();
        if (pos > 0) {
            EventsFragment f = (EventsFragment) vpResults.getAdapter().instantiateItem(vpResults, pos);
            if (f != null) {
                f.shareSearch();
            }
        }
    }
    /**
     * Page 0 is the banner tab and is refreshed; any later page is an events page and opens its
     * filters. This also needs the adapter to be installed already.
     */
    public void resumeCurrentTab(){
        int pos = vpResults.getCurrentItem();
        if(pos == 0){
            MovieBannerTab f = (MovieBannerTab) vpResults.getAdapter().instantiateItem(vpResults, pos);
            if (f != null) {
                f.refreshTab();
            }
        }else  if(pos > 0) {
            EventsFragment f = (EventsFragment) vpResults.getAdapter().instantiateItem(vpResults, pos);
            if (f != null) {
                f.openFilters();
            }
        }
    }
    public HashMap<String, MovieResultData> getFilterMap(){
        return filterMap;
    }

    /**
     * Back first returns to the banner page; on the banner page it finishes the activity,
     * relaunching the home screen only when it is not already running, with the same slide-out
     * animation either way.
     */
    @Override
    public void onBackPressed() {
        if(vpResults.getCurrentItem() > 0){
            vpResults.setCurrentItem(0);
        }else{
            if (!HomepageUtils.isHomeActivityRunning(getActivity())) {
                HomepageUtils.relaunchHomeActivity(getActivity());
                getActivity().overridePendingTransition(R.anim.slide_from_right_short,
                        R.anim.slide_to_right_short);
                getActivity().finish();
            }else{
                getActivity().overridePendingTransition(R.anim.slide_from_right_short,
                        R.anim.slide_to_right_short);
                getActivity().finish();
            }
        }
    }

    /**
     * Forwards the parent's resume as onResume2 without touching this fragment's own lifecycle or
     * header parameters.
     */
    @Override
    public void onParentResume() {
        if (parentListenerTop != null) {
            parentListenerTop.onResume2();
        }
    }

    /** The share-link parameters, as the host's share button requests them. */
    public LinkedHashMap<String, String> getShareParams() {
        return buildShareParams();
    }
}

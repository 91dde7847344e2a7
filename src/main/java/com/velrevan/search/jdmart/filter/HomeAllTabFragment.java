/*
 * Shows one home tab as a RecyclerView of cards loaded from a tab-data API. It adds a staggered
 * first load from JSON cached in preferences, pull-to-refresh, scroll-triggered paging, a
 * scroll-to-top button, a floating footer CTA and inline video playback. Replies arrive through
 * onResponseSuccess and onResponseFailure and are routed by request tag plus tab id.
 * parseTabResponse or parseRefreshResponse fill tabList, then showOrangeStrip inserts stored strip
 * cards, builds or notifies the adapter and clears the paging flags. The scroll listener shares
 * tabList, layoutManager and those flags to drive impressions, the first card's auto-scroll timer,
 * footer visibility and next-page requests.
 */
package com.velrevan.search.jdmart.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.LoginActivity;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.b2b.ActivityLauncher;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.home.LocationProvider;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.JdmartTabListParser;
import com.velrevan.search.jdmart.PageController;
import com.velrevan.search.jdmart.ReadyCheck;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.jdmart.adapters.HomeTabPagerAdapter;
import com.velrevan.search.jdmart.adapters.JdmartTabAdapter;
import com.velrevan.search.jdmart.bestdeal.OrangeStripViewHolder;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.marketplace.callback.BundleStateListener;
import com.velrevan.search.marketplace.utils.KeyPressListener;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.events.TabStateEvent;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.AppLogger2;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;

import com.google.gson.Gson;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own network listener, and setupAdapter and showOrangeStrip pass it to
 * JdmartTabAdapter as tab-click, product, callback and video-player listener. The adapter
 * therefore calls back into selectPage, setTabPosition, onPageChanged, isReady and
 * canScroll.
 */
public class HomeAllTabFragment extends Fragment implements ResponseListener, PageController, RetryHandler, ReadyCheck, BundleStateListener, KeyPressListener {

    /**
     * Kept across onCreateView calls, so a retained fragment reuses the same hierarchy unless
     * recreateView is set.
     */
    private View rootView;
    public SwipeRefreshLayout refreshLayout;
    public Container listContainer;
    public AppCompatImageView footerIcon;
    private CardView footerCard;
    private TextView footerText;
    public RelativeLayout footerContainer;
    private JdmartTabAdapter adapter;
    /**
     * Ordered card list shared with the adapter. The scroll code pairs adapter position i with
     * entry i - 1, and strip cards are inserted into it by index.
     */
    private ArrayList<JdmartTabListData> tabList = new ArrayList<>();
    /**
     * Defaults to an empty model. It is replaced by the serialized model from arguments, and its
     * id is appended to every request tag and sent as the tid parameter.
     */
    private HomeTabModel homeTabModel = new HomeTabModel();
    /**
     * Request tags are always used with the tab id appended, so replies meant for other tabs
     * sharing the same API manager fall through every branch of onResponseSuccess.
     */
    private String tabDataTag = "home_tab_data";
    private String refreshTag = "home_tab_data_refresh";
    private String cacheTag = "home_tab_data_cache";
    private String loadMoreTag = "home_tab_load_more_data";
    /**
     * pageRequestPending and pageLoading start true so onScroll cannot page before the first
     * content arrives; showOrangeStrip clears both. needsRefresh becomes true only after content
     * is shown, which gates onPullRefresh.
     */
    private boolean pageRequestPending = true, pageLoading = true, needsRefresh = false;
    /**
     * Current page sent to the server. onScroll increments it before loadNextPage, a load-more
     * failure decrements it, and a pull refresh or enabled TabStateEvent resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Set by onDestroy so the next onCreateView inflates a fresh layout even though rootView is
     * still held.
     */
    private boolean recreateView = false;
    private RelativeLayout offlineLayout, errorLayout;
    private TextView retryButton;
    private ShimmerFrameLayout shimmerLayout;
    /**
     * Applied to listContainer 200 ms after view creation; setUserVisibleHint switches it between
     * ACTIVE and INACTIVE.
     */
    PlayerSelector playerSelector = PlayerSelector.ACTIVE;

    final Handler handler = new Handler();
    /**
     * Only ever 1 in the shown code, so the scroll-to-top check depends on scrollState alone.
     */
    private int scrollPhase = 1;
    /**
     * 1 after any non-settling scroll state and 0 while settling. The delayed runnables re-read it
     * to decide the scroll-to-top button's visibility.
     */
    int scrollState = 0;
    boolean refreshing = false;
    private RelativeLayout scrollToTopButton;
    private int visibleChildCount;
    private int totalItemCount;
    private int firstVisiblePosition;
    private LinearLayoutManager layoutManager;
    /**
     * Receives the footer CTA's logAction call. It stays null until setListener is called; a null
     * value throws inside the click handler's try and skips only the tracking.
     */
    private ActivityLauncher listener = null;
    /**
     * When null, city and area are read from the host activity cast to JdmartMainActivity instead.
     */
    private LocationProvider locationModel = null;
    private ArrayList<Transactionbtn> transactionButtons = new ArrayList<>();
    private ArrayList<TxtButtonData> txtButtons = new ArrayList<>();
    private boolean timerEnabled = true;
    private String fromPage = "others";
    public String searchReferral = "gen", gaScreenName = "";
    /**
     * Taken from data.nextPage of each parsed response, defaulting to 0. Zero stops onScroll from
     * paging and turns the adapter footer off.
     */
    private Integer nextPage = 2;
    private String searchId = "";
    private Boolean fromB2bHotkey = false;
    /**
     * Index of the last card seen with ctid 5 and ctid type 7, recorded during scrolling and read
     * by loadRecommendedImpressions.
     */
    private int recommendedPosition = -1;
    /**
     * Running sum of vertical scroll deltas since the last resetScrollDistance. The footer card
     * shows once it passes 100 px.
     */
    private int scrollDistance = 0;
    /**
     * Position whose auto-scroll timer was last enabled, or -1 when it is off. Comparing against
     * it keeps enableDisableAutoScroll from being called on every scroll frame.
     */
    private int lastTimerPosition = -1;

    /**
     * Guards the one-time impression send that runs at the end of the first onScrolled pass; an
     * enabled TabStateEvent clears it.
     */
    boolean firstImpressionSent = false;
    /**
     * Items waiting to be reported as B2B impressions, in insertion order. Re-adding the same key
     * overwrites rather than duplicates.
     */
    private LinkedHashMap<String, JdMartTabListItemData> impressionItems = new LinkedHashMap<>();
    /**
     * Reused by getVisiblePercent for every getLocalVisibleRect call, which avoids allocating
     * during scroll.
     */
    final Rect visibleRect = new Rect();
    private ArrayList<ResultPageModel> resultPageListModelList = new ArrayList<>();
    /**
     * Result-page models keyed by title for category impressions. Cards with equal titles collapse
     * into one entry.
     */
    private LinkedHashMap<String, ResultPageData> pageMap = new LinkedHashMap<>();
    private boolean footerShown = false;
    private HashSet<Integer> stripsAdded = new HashSet<>();
    /**
     * True while the tab is not visible to the user; returned from canScroll.
     */
    private boolean hiddenByTab = false;
    /**
     * Adapter position of the video chosen by selectPage, or -1 when none. onResume and
     * pausePlayingAtPosition act on it.
     */
    int playPosition = -1;

    /**
     * Must be called before onCreateView, which attaches the footer click listener to footerCard.
     * With footerCard still null, that attach throws inside its try and the footer never gets a
     * click handler.
     */
    public void setFooterViews(CardView footerCard, TextView footerText, AppCompatImageView footerIcon, RelativeLayout footerContainer) {
        this.footerCard = footerCard;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
        this.footerContainer = footerContainer;
    }

    /**
     * Styles the footer from the first card's footer info only. An empty tabList throws on get(0),
     * and the outer catch then leaves the footer unstyled.
     */
    private void applyFooterStyle() {
        try {
            if (tabList.get(0).getFooterInfo() != null) {
                // Blank or missing button text leaves the text the layout already had.
                if (tabList.get(0).getFooterInfo().getBtntxt() != null && tabList.get(0).getFooterInfo().getBtntxt().trim().length() > 0) {
                    footerText.setText(tabList.get(0).getFooterInfo().getBtntxt());
                }
                if (tabList.get(0).getFooterInfo().getTxtcolor() != null && tabList.get(0).getFooterInfo().getTxtcolor().trim().length() > 0) {
                    // Color.parseColor throws on an unparsable string, so a bad server color falls
                    // back to white instead of aborting the rest of the styling.
                    try {
                        footerText.setTextColor(Color.parseColor(tabList.get(0).getFooterInfo().getTxtcolor()));
                    } catch (Exception e) {
                        footerText.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    footerText.setTextColor(Color.parseColor("#ffffff"));
                }

                if (tabList.get(0).getFooterInfo().getBgcolor() != null && tabList.get(0).getFooterInfo().getBgcolor().trim().length() > 0) {
                    // Same fallback for the background: a missing or unparsable color uses the
                    // fixed orange.
                    try {
                        footerCard.setCardBackgroundColor(Color.parseColor(tabList.get(0).getFooterInfo().getBgcolor()));
                    } catch (Exception e) {
                        footerCard.setCardBackgroundColor(Color.parseColor("#fe610c"));
                    }
                } else {
                    footerCard.setCardBackgroundColor(Color.parseColor("#fe610c"));
                }
                if (tabList.get(0).getFooterInfo().getIcon() != null && tabList.get(0).getFooterInfo().getIcon().trim().length() > 0) {
                    ImageLoader.getInstance().loadImageWithDefaultListener(footerIcon, tabList.get(0).getFooterInfo().getIcon(), 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with the unregister in onDestroy. onEvent is sticky, so the last
        // posted TabStateEvent is delivered right away.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdMartUtils.log("Alex here AllTabFragment 8978979 8978979789 9089880800 ");
        // A held rootView is returned as-is unless onDestroy has set recreateView; in that case
        // only the shimmer is stopped, in the else branch.
        if ((rootView == null) || recreateView) {
            DeepLinkRouter.b2bHomePage = "b2b_hmpge";
            recreateView = false;
            JdMartUtils.log("device info => " + HomepageUtils.buildDeviceInfoJson());
            rootView = inflater.inflate(R.layout.home_tab_fragment_layout, container, false);

            listContainer = rootView.findViewById(R.id.leads_detail_recycler);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            listContainer.setLayoutManager(layoutManager);
            listContainer.setItemAnimator(new DefaultItemAnimator());

            shimmerLayout = rootView.findViewById(R.id.catshimmer_view_container);
            errorLayout = rootView.findViewById(R.id.error_layout);
            offlineLayout = rootView.findViewById(R.id.offline_layout);
            retryButton = rootView.findViewById(R.id.try_again);
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            scrollToTopButton = rootView.findViewById(R.id.cat_scroll_to_top_lay);
            refreshLayout = rootView.findViewById(R.id.leads_detail_refresh);
            RelativeLayout footerLayout = rootView.findViewById(R.id.footerContainer);
            // A rebuilt view starts from an empty list, so the first parse fills a fresh list and
            // showOrangeStrip creates a new adapter.
            tabList = new ArrayList<>();
            stripsAdded.clear();

            // Deferred by 200 ms; listContainer is checked again because the view may be gone by
            // then.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listContainer != null) {
                        listContainer.setPlayerSelector(playerSelector);
                    }
                }
            }, 200);

            if (getArguments() != null) {
                if (getArguments().getSerializable(HomeTabPagerAdapter.TAB_DATA_KEY) != null) {
                    homeTabModel = (HomeTabModel) getArguments().getSerializable(HomeTabPagerAdapter.TAB_DATA_KEY);
                }
            }

            try {
                // Footer CTA: logs tracking, then opens the footer's btnval link directly when the
                // profile is complete. Otherwise it starts LoginActivity carrying that link, and
                // onActivityResult opens it after login.
                footerCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            trackCtaClick(DeepLinkRouter.b2bHomeTag, "add free catalogue", "floater");
                            listener.logAction("add_free_catalogue");
                            AnalyticsTracker.getInstance().trackEvent("hmpge_", "Post Requirement");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            try {
                                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                String analyticsEvent = "Homepage_CTA_Seller";
                                // The event name gets the current search text as a suffix when
                                // there is any, for example Homepage_CTA_Seller_shoes for the text
                                // shoes.
                                if (VectorApp.getInstance().getCurrentSearchText() != null
                                        && VectorApp.getInstance().getCurrentSearchText().trim().length() > 0) {
                                    analyticsEvent = "Homepage_CTA_Seller" + "_" + VectorApp.getInstance().getCurrentSearchText();
                                }
                                params.put("event", analyticsEvent);
                                params.put("referrer", searchReferral);
                                params.put("ll", fromPage);
                                HomepageUtils.addCommonParams(params);
                                VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, analyticsEvent);
                            } catch (Exception e) {

                            }


                            if (tabList.get(0).getFooterInfo() != null) {
                                if (HomepageUtils.isUserProfileComplete()) {
                                    HomepageUtils.launchInternalWebview(getActivity(), tabList.get(0).getFooterInfo().getBtnval(), "Marketplace");
                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    JSONObject loginparam = new JSONObject();
                                    try {
                                        loginparam.put("calledFrom", "fromwebview");
                                        loginparam.put("redirectlink", tabList.get(0).getFooterInfo().getBtnval());
                                        loginparam.put("header", tabList.get(0).getFooterInfo().getBtntxt());
                                        loginparam.put("hidegooglefacebooklogin", true);
                                        loginparam.put("pagefrom", AnalyticsEvents.getB2bHomePage());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    intent.putExtra("VERIFICATIONOBJ", loginparam.toString());
                                    // Request code 100 routes the login result to this fragment's
                                    // onActivityResult.
                                    getActivity().startActivityFromFragment(HomeAllTabFragment.this, intent, 100);
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
            } catch (Exception e) {

            }

            try {
                // Offsets the refresh spinner to start at 100 px and end at 400 px from the top.
                refreshLayout.setProgressViewOffset(true, 100, 400);
            } catch (Exception e) {

            }

            if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
                fromPage = getArguments().getString("from_page");
            }

            // SEARCH_REFERRAL_TYPE wins unless it is blank or "0"; otherwise
            // HomepageUtils.categoryId is used.
            if (getArguments() != null && getArguments().getString("SEARCH_REFERRAL_TYPE") != null && getArguments().getString("SEARCH_REFERRAL_TYPE").trim().length() > 0 && !"0".equalsIgnoreCase(getArguments().getString("SEARCH_REFERRAL_TYPE"))) {
                searchReferral = getArguments().getString("SEARCH_REFERRAL_TYPE");
            } else {
                searchReferral = HomepageUtils.categoryId;
            }

            if (getArguments() != null) {
                if (getArguments().containsKey(HomepageUtils.trackerName)) {
                    fromB2bHotkey = getArguments().getBoolean(HomepageUtils.trackerName, false);
                    JdMartUtils.log("modified link from_b2b_hotkey=>" + fromB2bHotkey);
                }
            }

            try {
                // The page origin is appended unless it is blank or google, for which fromPage is
                // cleared. With referral gen and no from_page argument, the default others gives
                // gen|others.
                if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                    searchReferral = searchReferral + "|" + fromPage;
                } else {
                    fromPage = "";
                }
            } catch (Exception e) {

            }
            AppLogger2.logMessage("search referrer=>" + searchReferral);
            // Listeners are attached before loadInitialData so that any reply handled later
            // already finds the refresh and scroll hooks in place.
            setupRefresh();
            addScrollListener();
            loadInitialData();
            scrollToTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (tabList.size() >= 0) {

                            trackCtaClick(DeepLinkRouter.b2bHomeTag, "Back to top", "floater");
                            listContainer.scrollToPosition(0);
                            scrollToTopButton.setVisibility(View.GONE);
                            resetScrollDistance();
                        }
                    } catch (Exception e) {
                    }
                }
            });

            // Restores the scroll-to-top button when its tag says it was last shown (tag 1).
            if (scrollToTopButton.getTag() != null && ((int) scrollToTopButton.getTag() == 1)) {
                scrollToTopButton.setVisibility(View.VISIBLE);
            }
            // While the list is being dragged, an open soft keyboard is hidden and the bottom
            // padding is applied. Returning false leaves the touch to the RecyclerView so
            // scrolling still works.
            listContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent != null) {
                        int action = motionEvent.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_MOVE:


                                if (getActivity() != null) {
                                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    boolean isOpen = imm.isAcceptingText();
                                    JdMartUtils.log("recyclerview touched");
                                    if (isOpen) {
                                        JdMartUtils.log("recyclerview touched moved up");
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                        adjustBottomPadding();
                                    }
                                }

                                break;
                        }
                    }

                    return false;
                }
            });

        } else {
            try {
                if (shimmerLayout != null) {
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }

        return rootView;
    }

    /**
     * A pull gesture goes to onPullRefresh, which ignores it until needsRefresh has been set by a
     * finished load.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullRefresh();
            }
        });
    }

    /**
     * Installs the single scroll listener that handles impressions, the timer for the first card,
     * the footer, the scroll-to-top button and paging.
     */
    private void addScrollListener() {
        listContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                // When scrolling stops, everything collected in pageMap and impressionItems is
                // sent for this tab id. Each send has its own try, so a failure in the first does
                // not block the second.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setGaScreenName(gaScreenName);
                        if (locationModel != null) {
                            tracker.sendIndustryContracts(pageMap, "", "", locationModel.getCity(), locationModel.getArea(), "impression", "tid_" + homeTabModel.getId(), searchId, searchReferral);
                        } else {
                            tracker.sendIndustryContracts(pageMap, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, "impression", "tid_" + homeTabModel.getId(), searchId, searchReferral);
                        }
                    } catch (Exception e) {

                    }

                    try {
                        LeadsTracker tracker = LeadsTracker.getInstance();
                        tracker.setGaScreenName(gaScreenName);
                        if (impressionItems.size() > 0) {
                            if (locationModel != null) {
                                tracker.sendJdMartB2bImpressions(impressionItems, "", "", locationModel.getCity(), locationModel.getArea(), searchId, searchReferral, "Impression", "tid_" + homeTabModel.getId());
                            } else {
                                tracker.sendJdMartB2bImpressions(impressionItems, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, searchId, searchReferral, "Impression", "tid_" + homeTabModel.getId());
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // Any state other than settling marks scrollState 1. If the first visible item is
                // 10 or more, the button is shown after 500 ms, provided scrollState is still 1
                // and firstVisiblePosition is still at least 10.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollState = 1;

                    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                String logState = "scrollState====if" + scrollState;
                                if (scrollState == 1 && scrollPhase == 1) {
                                    if (firstVisiblePosition >= 10) {
                                        scrollToTopButton.setTag(1);
                                        scrollToTopButton.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollToTopButton.setTag(0);
                                        scrollToTopButton.setVisibility(View.GONE);
                                    }
                                } else {
                                    scrollToTopButton.setTag(0);
                                    scrollToTopButton.setVisibility(View.GONE);
                                }
                            }
                        }, 500);

                    }
                } else {
                    scrollState = 0;
                    String logState = "scrollState====" + scrollState;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (scrollState == 0) {
                                scrollToTopButton.setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                }

            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // These counts are saved in fields because onScroll uses them for the paging check
                // and the delayed runnables read firstVisiblePosition.
                visibleChildCount = rv.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                scrollDistance = scrollDistance + dy;

                try {
                    // The footer appears only after more than 100 px of net downward scroll and
                    // only when the first card's footer info has button text. Scrolling back up
                    // below the threshold hides it again.
                    if (scrollDistance > 100) {
                        if (tabList.get(0).getFooterInfo() != null) {
                            if (tabList.get(0).getFooterInfo().getBtntxt() == null || (tabList.get(0).getFooterInfo().getBtntxt().isEmpty())) {
                                footerCard.setVisibility(View.GONE);
                            } else {
                                showFooter();
                            }
                        } else {
                            footerCard.setVisibility(View.GONE);
                        }
                    } else {
                        footerCard.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    JdMartUtils.log("Exception=>" + e.getMessage());
                }

                try {

                    // Only the first card runs an auto-scroll timer. Scrolling down with it under
                    // 30 percent visible turns the timer off once; while it stays visible, or when
                    // scrolling up, the timer is turned on with the current visibility hint.
                    if (firstVisiblePosition == 0) {
                        if (dy > 0) {
                            View firstView = layoutManager.findViewByPosition(firstVisiblePosition);
                            if (getVisiblePercent(firstView) < 30) {

                                if (adapter != null) {
                                    JdMartUtils.log("Alex here timer lastVisibleFirstItem " + lastTimerPosition);
                                    if (lastTimerPosition != -1) {
                                        adapter.enableDisableAutoScroll(false, rv.findViewHolderForAdapterPosition(0));
                                        lastTimerPosition = -1;
                                    }
                                }

                            } else {
                                if (adapter != null) {
                                    JdMartUtils.log("Alex here timer lastVisibleFirstItem 123" + lastTimerPosition);
                                    if (lastTimerPosition != firstVisiblePosition) {
                                        adapter.enableDisableAutoScroll(getUserVisibleHint(), rv.findViewHolderForAdapterPosition(0));
                                    }
                                }

                                lastTimerPosition = firstVisiblePosition;
                            }

                        } else {
                            if (adapter != null) {
                                JdMartUtils.log("Alex here timer lastVisibleFirstItem 123" + lastTimerPosition);
                                if (lastTimerPosition != firstVisiblePosition) {
                                    adapter.enableDisableAutoScroll(getUserVisibleHint(), rv.findViewHolderForAdapterPosition(0));
                                }
                            }

                            lastTimerPosition = firstVisiblePosition;
                        }
                    } else {
                        // Once the first card leaves the top, the timer on position 0 is turned
                        // off and lastTimerPosition resets, so returning to the top turns it on
                        // again.
                        if (adapter != null) {
                            adapter.enableDisableAutoScroll(false, rv.findViewHolderForAdapterPosition(0));
                            lastTimerPosition = -1;
                        }
                    }
                } catch (Exception e) {

                }

                try {

                    // Walks every visible position from first to last. It stops only through the
                    // break once i passes lastPosition, and the one-time send runs at that point.
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    for (int i = firstPosition; ; i++) {
                        if (i > lastPosition) {
                            // The first pass over the visible items also sends the collected impressions
                            if (!firstImpressionSent) {
                                JdMartUtils.log("Alex here firstTimeImPressionCall" + firstImpressionSent);
                                firstImpressionSent = true;
                                try {
                                    LeadsTracker tracker = LeadsTracker.getInstance();
                                    tracker.setGaScreenName(gaScreenName);
                                    if (locationModel != null) {
                                        // The one-time send uses the fixed tid_1, while the
                                        // idle-state send uses tid_ plus the tab id.
                                        tracker.sendIndustryContracts(pageMap, "", "", locationModel.getCity(), locationModel.getArea(), "impression", "tid_1", searchId, searchReferral);
                                    } else {
                                        tracker.sendIndustryContracts(pageMap, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, "impression", "tid_1", searchId, searchReferral);
                                    }
                                } catch (Exception e) {

                                    JdMartUtils.log("Exception1=>" + e.getMessage());
                                }

                                try {

                                    LeadsTracker tracker = LeadsTracker.getInstance();
                                    tracker.setGaScreenName(gaScreenName);
                                    if (impressionItems.size() > 0) {
                                        JdMartUtils.log("homepage Hasmap=>" + new Gson().toJson(impressionItems));
                                        if (locationModel != null) {
                                            tracker.sendJdMartB2bImpressions(impressionItems, "", "", locationModel.getCity(), locationModel.getArea(), searchId, searchReferral, "Impression", "tid_1");
                                        } else {
                                            tracker.sendJdMartB2bImpressions(impressionItems, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, searchId, searchReferral, "Impression", "tid_1");
                                        }
                                    }
                                } catch (Exception e) {

                                    JdMartUtils.log("Exception2=>" + e.getMessage());
                                }
                            }
                            break;
                        }
                        // Position 0 has no tabList entry at i - 1, so it is skipped.
                        if (i - 1 < 0) {
                            continue;
                        }

                        // Cards holding a result-page model go into pageMap instead. A blank
                        // distance or rating becomes "0", and the card's list index and
                        // searchReferral are stamped on the model first.
                        if (tabList.get(i - 1).getResultPageListModel() != null) {
                            tabList.get(i - 1).getResultPageListModel().setPosition(i - 1);

                            if (tabList.get(i - 1).getResultPageListModel().getDistanceText() == null
                                    || tabList.get(i - 1).getResultPageListModel().getDistanceText().trim().length() == 0) {
                                tabList.get(i - 1).getResultPageListModel().setDistanceText("0");
                            }

                            if (tabList.get(i - 1).getResultPageListModel().getRatingText() == null
                                    || tabList.get(i - 1).getResultPageListModel().getRatingText().trim().length() == 0) {
                                tabList.get(i - 1).getResultPageListModel().setRatingText("0");
                            }


                            tabList.get(i - 1).getResultPageListModel().setSearchReferral(searchReferral);
                            pageMap.put(tabList.get(i - 1).getResultPageListModel().getTitle(), tabList.get(i - 1).getResultPageListModel());
                            continue;
                        }

                        List<JdMartTabListItemData> itemData = new ArrayList<>();

                        try {
                            // Records recommendedPosition from either i or i - 1 when the card is
                            // ctid 5 type 7. For such a card the items come from whichever
                            // recommended sub-tab is selected, and other cards use getData.
                            if (tabList.get(i).getCtid() == 5 && tabList.get(i).getCtidType() == 7) {
                                recommendedPosition = i;
                                JdMartUtils.log("recomendedpos " + recommendedPosition);
                            }

                            if (tabList.get(i - 1).getCtid() == 5 && tabList.get(i - 1).getCtidType() == 7) {
                                recommendedPosition = i - 1;
                                JdMartUtils.log("recomendedpos " + recommendedPosition);

                                for (int k = 0; k < tabList.get(i - 1).getRecommendedTabData().size(); k++) {

                                    if (tabList.get(i - 1).getRecommendedTabData().get(k).isSelected()) {

                                        itemData = tabList.get(i - 1).getRecommendedTabData().get(k).getJdMartTabListItemData();
                                        JdMartUtils.log("recommended products");
                                    }
                                }

                                JdMartUtils.log("recomendedpos itemlistdata" + itemData.size());

                            } else {
                                itemData = tabList.get(i - 1).getData();
                            }
                        } catch (Exception e) {
                        }

                        // Only cards more than 30 percent visible add impressions. Rows are
                        // totalItem / spanCount in integer division, then scaled by percentage.
                        // For 10 items, span 4 and 50 percent: 10 / 4 = 2, 2 * 50 / 100 = 1, so 1
                        // * 4 = 4 items are checked.
                        int percentage = getVisiblePercent(layoutManager.findViewByPosition(i));
                        if (percentage > 30) {
                            int totalItem = itemData.size();
                            int maxEligibleImp = (int) Math.ceil(Double.valueOf(((totalItem / (getSpanCountForCtid(tabList.get(i - 1).getCtid()))) * percentage) / 100));
                            int multiplier = getSpanCountForCtid(tabList.get(i - 1).getCtid());
                            int totalViewableImp = multiplier * maxEligibleImp;

                            for (int j = 0; j < totalViewableImp; j++) {

                                JdMartUtils.log("cTID above=>" + tabList.get(i - 1).getCtid());

                                // Only items whose impression status is "0" or "4" are queued. If
                                // the computed count exceeds the list size, get(j) throws and the
                                // outer catch ends the whole pass.
                                if (itemData.get(j).getImpressionjdtracstatus().equals("0") || itemData.get(j).getImpressionjdtracstatus().equals("4")) {

                                    JdMartUtils.log("cTID inside=>" + tabList.get(i - 1).getCtid());
                                    impressionItems.put(tabList.get(i - 1).getCtid() + tabList.get(i - 1).getCid() + j, itemData.get(j));
                                }
                            }
                        }
                    }
                } catch (Exception e) {

                    JdMartUtils.log("Exception3=>" + e.getMessage());
                }

                // Paging is checked last on every scroll, using the counts saved at the top of
                // this method.
                onScroll(rv, firstVisiblePosition, visibleChildCount, totalItemCount);

            }
        });
    }

    /**
     * Requests the same tab page from a fixed endpoint under cacheTag. Its reply is parsed into a
     * new list that nothing keeps, so tabList and the adapter are not changed by it.
     */
    private void requestTabDataCached() {
        try {
            LinkedHashMap<String, String> tabData = new LinkedHashMap<>();
            tabData.put("searchType", "tabdata");
            // The second put of frmtt replaces the first, so the request carries frmtt=0.
            tabData.put("frmtt", "1");
            tabData.put("tid", String.valueOf(homeTabModel.getId()));
            tabData.put("frmtt", "0");
            tabData.put("page", String.valueOf(pageNumber));
            tabData.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
            tabData.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

            // Tab opened from the B2B hotkey: HomepageUtils.appVersion is sent under the
            // HomepageUtils.trackerName key.
            if (fromB2bHotkey) {
                tabData.put(HomepageUtils.trackerName, HomepageUtils.appVersion);
            }

            String jdmartTabData = "https://api.example/01march2023/gojd.php?";
            JdMartApiManager.getInstance().sendGetRequestWithParams(jdmartTabData, tabData, this, cacheTag + homeTabModel.getId());

        } catch (Exception e) {
        }
    }

    /**
     * Sent under refreshTag, so the reply goes to parseRefreshResponse, which clears tabList
     * before parsing. Used by pull refresh and by an enabled TabStateEvent.
     */
    private void refreshTabData() {
        LinkedHashMap<String, String> tabData = new LinkedHashMap<>();
        tabData.put("searchType", "tabdata");
        tabData.put("frmtt", "1");
        tabData.put("tid", String.valueOf(homeTabModel.getId()));
        tabData.put("frmtt", "0");
        tabData.put("page", String.valueOf(pageNumber));
        tabData.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
        tabData.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

        if (fromB2bHotkey) {
            tabData.put(HomepageUtils.trackerName, HomepageUtils.appVersion);
        }
        JdMartApiManager.getInstance().fetchJdMartBeta(tabData, this, refreshTag + homeTabModel.getId());
    }

    /**
     * Builds the adapter only when none exists, otherwise it just notifies. onEvent nulls adapter
     * first to force a new instance after removing a card.
     */
    private void setupAdapter() {
        JdMartUtils.log("initializeAdapter");
        if (adapter == null) {
            adapter = new JdmartTabAdapter(getActivity(), tabList, this, layoutManager, this, homeTabModel);
            adapter.setTabClickListener(this);
            adapter.setProductListener(this);
            adapter.setCallback(this);
            adapter.setTransactionButtons(transactionButtons);
            adapter.setTextButtons(txtButtons);
            adapter.setVideoPlayerListener(this);
            // The footer row is enabled only while the server reports a next page.
            if (nextPage != 0) {
                adapter.enableFooter(true);
            }
            listContainer.setAdapter(adapter);
            listContainer.setCacheManager(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Chooses between cached JSON and the network, with delays based on the tab's pos argument.
     * Cached JSON is parsed now for the current tab or after pos * 300 ms otherwise, and a
     * cacheTag request follows after pos * 1000 ms. Without a cache, loadTabData runs after (pos +
     * 1) * 300 ms, for example 600 ms for pos 1.
     */
    private void loadInitialData() {
        int randomDelay = 1;
        int cachedLength;

        try {
            shimmerLayout.startShimmer();
            // Reading the cached string fails only if preferences are unavailable; then nothing is
            // loaded and the shimmer keeps running.
            cachedLength = PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeJdMartNewKey, "").trim().length();
        } catch (Exception e) {
            AppLogger2.logMessage("search referrer=>" + e.getMessage());
            return;
        }

        if (cachedLength > 0) {
            try {
                // Only JdmartMainActivity knows the current tab index. Inside it, non-current tabs
                // defer parsing of the shared cache so all tabs do not parse at once.
                if (getActivity() != null && getActivity() instanceof JdmartMainActivity) {
                    int tabPosition = 1;
                    try {
                        tabPosition = getArguments().getInt("pos", 1);
                    } catch (Exception e) {
                    }

                    if (tabPosition == ((JdmartMainActivity) getActivity()).getCurrentTabIndex()) {
                        JSONObject cachedJdMart = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeJdMartNewKey, ""));
                        parseTabResponse(cachedJdMart);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject cachedJdMart = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeJdMartNewKey, ""));
                                    parseTabResponse(cachedJdMart);
                                } catch (Exception e) {

                                }
                            }
                        }, tabPosition * 300);
                    }
                } else {
                    JSONObject cachedJdMart = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeJdMartNewKey, ""));
                    parseTabResponse(cachedJdMart);
                }
            } catch (Exception e) {
                try {
                    randomDelay = getArguments().getInt("pos", 1);
                } catch (Exception e1) {
                }

                try {
                    final int finalRandomDelay = randomDelay;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The activity is rechecked when the delayed runnable fires,
                                // because the user may have left in the meantime.
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    loadTabData();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, finalRandomDelay * 300);

                } catch (Exception e1) {
                }
                return;
            }

            try {
                randomDelay = getArguments().getInt("pos", 1);
            } catch (Exception e) {
            }

            // Stagger the request by tab position
            try {
                final int finalRandomDelay = randomDelay;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                requestTabDataCached();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, finalRandomDelay * 1000);
            } catch (Exception e) {

            }

        } else {

            try {
                randomDelay = getArguments().getInt("pos", 1);
            } catch (Exception e) {
            }

            // Stagger the request by tab position
            try {
                final int finalRandomDelay = randomDelay + 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                loadTabData();
                            }
                        } catch (Exception e) {
                        }
                    }
                }, finalRandomDelay * 300);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Only for tabs opened from the B2B hotkey: appends the fixed jdtracker parameter to a card's
     * link, or to its view-all link when innerPos is -1. A link with ? and & gets &jdtracker=…, a
     * link ending in ? with no query gets it bare, and a link without ? gets ?jdtracker=….
     */
    private void appendTrackerParam(String cl, Uri uri, ArrayList<JdmartTabListData> tabList, int outerPos, int innerPos) {
        if (fromB2bHotkey) {
            try {

                String query = uri.getEncodedQuery();

                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                if (query != null) {
                    // The parsed pairs only decide whether an & is needed. A query segment without
                    // = makes indexOf return -1, substring throws, and the catch leaves the link
                    // unchanged.
                    String[] strArray = query.split("&");
                    for (String s : strArray) {
                        int index = s.indexOf("=");
                        String key = URLDecoder.decode(s.substring(0, index), "UTF-8");
                        String value = URLDecoder.decode(s.substring(index + 1).trim(), "UTF-8");
                        key = key.trim();
                        params.put(key, value);
                    }
                }

                String clNew = cl;
                if (clNew != null && clNew.contains("?") && clNew.contains("&")) {
                    clNew = clNew + "&" + "jdtracker=internaljd_mainhmpge_b2bhotkey";
                } else if (clNew != null && clNew.contains("?")) {
                    // For example a/b?c=1 has a ? but no &, its query yields one pair, and it
                    // becomes a/b?c=1&jdtracker=….
                    if (params.size() > 0)
                        clNew = clNew + "&" + "jdtracker=internaljd_mainhmpge_b2bhotkey";
                    else
                        clNew = clNew + "jdtracker=internaljd_mainhmpge_b2bhotkey";
                } else {
                    clNew = clNew + "?" + "jdtracker=internaljd_mainhmpge_b2bhotkey";
                }

                if (innerPos == -1) {
                    tabList.get(outerPos).getViewall().setLink(clNew);
                    JdMartUtils.log("modified link =>" + tabList.get(outerPos).getViewall().getLink());
                } else {
                    tabList.get(outerPos).getData().get(innerPos).setLink(clNew);
                    JdMartUtils.log("modified link =>" + tabList.get(outerPos).getData().get(innerPos).getLink());
                }
            } catch (Exception exception) {
                JdMartUtils.log("modified link exception=>" + exception.getMessage());
            }
        }
    }

    /**
     * Handles a first, cached or load-more page. Only a non-empty data.allCards is parsed, into
     * tabList. The cards are then stamped with referral, searchId, location and LL, their links
     * get the tracker, and showOrangeStrip finishes the display.
     */
    private void parseTabResponse(JSONObject response) {

        if (response != null) {
            try {
                if (response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("allCards") != null
                        && response.optJSONObject("data").optJSONArray("allCards").length() > 0) {
                    int firstNewIndex = tabList.size();
                    JdmartTabListParser.parseTabList(response, tabList, String.valueOf(homeTabModel.getId()));

                    // A missing nextPage reads as 0, which ends paging.
                    nextPage = response.optJSONObject("data").optInt("nextPage", 0);
                    JdMartUtils.log("nextPage => " + nextPage);
                    searchId = response.optJSONObject("data").optString("search_id", "");
                    JdMartUtils.log("searchId => " + searchId);

                    // footerShown is only ever reset to false in the shown code, so the footer is
                    // restyled from the first card on every parse.
                    if (!footerShown) {
                        applyFooterStyle();
                    }

                    for (int i = firstNewIndex; i < tabList.size(); i++) {

                        tabList.get(i).setPincode("");
                        tabList.get(i).setSearchrefferal(searchReferral);
                        tabList.get(i).setSearchid(searchId);
                        tabList.get(i).setFrompage("hmpge_");
                        tabList.get(i).setFrompageGa(AnalyticsEvents.getB2bHomePage());
                        if (locationModel != null) {
                            tabList.get(i).setCity(locationModel.getCity());
                            tabList.get(i).setArea(locationModel.getArea());
                        } else {
                            // Without a locationModel this cast assumes a JdmartMainActivity host.
                            // Any other host throws, and the outer catch stops the enrichment loop
                            // for the remaining cards.
                            tabList.get(i).setCity(((JdmartMainActivity) getActivity()).city);
                            tabList.get(i).setArea(((JdmartMainActivity) getActivity()).area);
                        }

                        tabList.get(i).setLL("tid_1");

                        if (tabList.get(i).getViewall() != null) {
                            if (tabList.get(i).getViewall().getLink() != null
                                    && !tabList.get(i).getViewall().getLink().isEmpty()) {
                                String clc = tabList.get(i).getViewall().getLink();
                                if (clc != null && !clc.isEmpty()) {
                                    JdMartUtils.log("jdmart link=>" + clc);

                                    Uri uri = Uri.parse(clc);
                                    appendTrackerParam(clc, uri, tabList, i, -1);
                                }
                            }
                        }

                        if (tabList.get(i).getData() != null && tabList.get(i).getData().size() > 0) {

                            for (int j = 0; j < tabList.get(i).getData().size(); j++) {

                                String cl = tabList.get(i).getData().get(j).getLink();
                                tabList.get(i).getData().get(j).setCurrentPage("b2bhmpge");
                                if (cl != null && !cl.isEmpty()) {
                                    JdMartUtils.log("jdmart link=>" + cl);

                                    Uri uri = Uri.parse(cl);

                                    // For ctid 1 type 1 cards the last path segment of the link is
                                    // read and only logged. An empty path throws on
                                    // segments.get(-1) and ends the loop through the outer catch.
                                    if (tabList.get(i).getCtid() == 1 && tabList.get(i).getCtidType() == 1) {
                                        List<String> segments = uri.getPathSegments();
                                        String tid = segments.get(segments.size() - 1);
                                        JdMartUtils.log("jdmart link tid=>" + tid);
                                    } else {

                                        tabList.get(i).setLL("tid_1");

                                    }

                                    appendTrackerParam(cl, uri, tabList, i, j);

                                }
                                // Every item's click tracking status is reset to "0", even when
                                // its link is empty.
                                tabList.get(i).getData().get(j).setClickjdtracstatus("0");
                            }
                        }
                    }
                    showOrangeStrip();
                } else {
                    // An empty or missing allCards turns the adapter footer off, so the list stops
                    // offering another page. Paging flags are not cleared on this path.
                    if (listContainer.getAdapter() != null) {
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception exception) {
                JdMartUtils.log("set data exception=>" + exception.getMessage());
            }
        }

    }

    /**
     * Same parse as parseTabResponse, but tabList is emptied first. The adapter is detached so
     * that showOrangeStrip creates a new one over the refreshed list.
     */
    private void parseRefreshResponse(JSONObject response) {
        if (response != null) {
            try {
                if (response.optJSONObject("data") != null && response.optJSONObject("data").optJSONArray("allCards") != null
                        && response.optJSONObject("data").optJSONArray("allCards").length() > 0) {

                    if (tabList != null) {
                        tabList.clear();
                        stripsAdded.clear();
                        if (listContainer.getAdapter() != null) {
                            listContainer.getAdapter().notifyDataSetChanged();
                        }
                        listContainer.removeAllViews();
                        listContainer.setAdapter(null);
                    }
                    // Cleared before parsing. showOrangeStrip sets it back to true, so a refresh
                    // that fails midway leaves pull-to-refresh disabled.
                    needsRefresh = false;
                    JdmartTabListParser.parseTabList(response, tabList, String.valueOf(homeTabModel.getId()));

                    nextPage = response.optJSONObject("data").optInt("nextPage", 0);
                    JdMartUtils.log("nextPage => " + nextPage);
                    searchId = response.optJSONObject("data").optString("search_id", "");

                    if (!footerShown) {
                        applyFooterStyle();
                    }

                    // A failing card stops the loop, the list is still shown
                    try {
                        for (int i = 0; i < tabList.size(); i++) {

                            tabList.get(i).setPincode("");
                            tabList.get(i).setSearchrefferal(searchReferral);
                            tabList.get(i).setSearchid(searchId);
                            tabList.get(i).setFrompage("hmpge_");
                            tabList.get(i).setFrompageGa(AnalyticsEvents.getB2bHomePage());
                            if (locationModel != null) {
                                tabList.get(i).setCity(locationModel.getCity());
                                tabList.get(i).setArea(locationModel.getArea());
                            } else {
                                tabList.get(i).setCity(((JdmartMainActivity) getActivity()).city);
                                tabList.get(i).setArea(((JdmartMainActivity) getActivity()).area);
                            }

                            tabList.get(i).setLL("tid_1");

                            if (tabList.get(i).getViewall() != null) {
                                if (tabList.get(i).getViewall().getLink() != null
                                        && !tabList.get(i).getViewall().getLink().isEmpty()) {
                                    String clc = tabList.get(i).getViewall().getLink();
                                    if (clc != null && !clc.isEmpty()) {
                                        JdMartUtils.log("jdmart link=>" + clc);

                                        Uri uri = Uri.parse(clc);
                                        appendTrackerParam(clc, uri, tabList, i, -1);
                                    }
                                }
                            }

                            if (tabList.get(i).getData() != null && tabList.get(i).getData().size() > 0) {

                                for (int j = 0; j < tabList.get(i).getData().size(); j++) {

                                    String cl = tabList.get(i).getData().get(j).getLink();
                                    if (cl != null && !cl.isEmpty()) {
                                        JdMartUtils.log("jdmart link=>" + cl);

                                        Uri uri = Uri.parse(cl);

                                        if (tabList.get(i).getCtid() == 1 && tabList.get(i).getCtidType() == 1) {
                                            List<String> segments = uri.getPathSegments();
                                            String tid = segments.get(segments.size() - 1);
                                            JdMartUtils.log("jdmart link tid=>" + tid);
                                        } else {

                                            tabList.get(i).setLL("tid_1");

                                        }

                                        appendTrackerParam(cl, uri, tabList, i, j);
                                    }

                                    tabList.get(i).getData().get(j).setClickjdtracstatus("0");
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    showOrangeStrip();
                } else {
                    if (listContainer.getAdapter() != null) {
                        adapter.enableFooter(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                try {
                    JdMartUtils.log("Alex here matchpos " + e.getMessage());
                } catch (Exception e1) {

                }
            }
        }
    }

    /**
     * Requests page pageNumber, already incremented by onScroll, under loadMoreTag. The page is
     * sent as both page and page_no, with search_id from the previous response when there is one.
     */
    private void loadNextPage() {

        try {
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                LinkedHashMap<String, String> tabData = new LinkedHashMap<>();
                tabData.put("searchType", "tabdata");
                tabData.put("frmtt", "1");
                tabData.put("tid", String.valueOf(homeTabModel.getId()));
                tabData.put("frmtt", "0");
                tabData.put("page", String.valueOf(pageNumber));
                tabData.put("page_no", String.valueOf(pageNumber));
                tabData.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
                tabData.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

                if (!searchId.isEmpty()) {
                    tabData.put("search_id", searchId);
                }

                JdMartApiManager.getInstance().fetchJdMartBeta(tabData, this, loadMoreTag + homeTabModel.getId());
            } else {
                // Without network the flags are released so a later scroll can try again.
                pageLoading = false;
                pageRequestPending = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fires when the last loaded row comes into view, for example first 18 plus 3 visible against
     * 21 items. It requests the next page only when no request is pending, the list has cards and
     * nextPage is not 0.
     */
    public void onScroll(RecyclerView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view.getAdapter() != null && ((firstVisibleItem + visibleItemCount) >= totalItemCount)) {
            if (!pageRequestPending && !pageLoading) {
                if (tabList.size() > 0) {
                    if (nextPage != 0) {
                        JdMartUtils.log("next page => " + nextPage);
                        //Load Next Page here
                        try {
                            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                                // The flags are set before the request so that scroll frames
                                // arriving before the reply cannot start a second load.
                                pageRequestPending = true;
                                pageLoading = true;
                                pageNumber++;
                                loadNextPage();
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }
    }

    /**
     * Ignored while a refresh is running or before the first content has been shown, when
     * needsRefresh is still false. Offline, it shows a toast and stops the spinner.
     */
    private void onPullRefresh() {
        if (!refreshing && needsRefresh) {
            refreshing = true;

            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
                needsRefresh = false;
                pageRequestPending = true;
                pageLoading = true;
                // A refresh starts paging again from page 1 and blocks load-more until
                // showOrangeStrip clears the flags.
                pageNumber = 1;

                refreshTabData();

            } else {
                refreshing = false;
                HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.internet_connection));
                stopRefreshing();
            }
        }
    }

    private void stopRefreshing() {
        refreshing = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Shown only when the initial tabDataTag request fails. The retry button does nothing while
     * offline; online, it restarts the shimmer and reissues loadTabData.
     */
    private void onConnectionError() {

        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            errorLayout.setVisibility(View.VISIBLE);
            offlineLayout.setVisibility(View.VISIBLE);

            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkUtils.getInstance().isNetworkAvailable(getActivity())) {

                        if (shimmerLayout != null) {
                            shimmerLayout.startShimmer();
                            shimmerLayout.setVisibility(View.VISIBLE);
                        }

                        errorLayout.setVisibility(View.GONE);
                        loadTabData();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Final step after every successful parse: hides the loading and error views, inserts stored
     * strip cards, attaches or notifies the adapter, then unlocks refresh and paging.
     */
    private void showOrangeStrip() {
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.GONE);
        } catch (Exception e) {

        }
        try {

            // Strips are added only when strip data is stored and the catalogue-done flag is "0",
            // which is also its default.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), "orangestripdata", "").trim().length() > 0 && "0".equals(PrefUtil.getStringDefault(VectorApp.getInstance(), "orangestripcataloguedone", "0"))) {

                JSONObject orangeStripJson = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "orangestripdata", ""));
                JSONArray orangeStripArray = orangeStripJson.optJSONArray("data");
                if (orangeStripArray != null) {

                    if (orangeStripArray.length() > 0) {
                        for (int i = 0; i < orangeStripArray.length(); i++) {
                            try {
                                JSONObject main = orangeStripArray.optJSONObject(i);
                                if (main != null) {
                                    // cdpos is the list index to insert at. A missing or
                                    // non-numeric value throws, and the per-entry catch skips that
                                    // strip.
                                    int index = Integer.parseInt(main.optString("cdpos"));
                                    String bizowner = main.optString("bizowner", "");
                                    // A strip marked bizowner 1 needs owner documents; any other
                                    // value is always shown.
                                    if (("1".equalsIgnoreCase(bizowner) && HomepageUtils.hasOwnerInfoDocs())
                                            || (!"1".equalsIgnoreCase(bizowner))) {
                                        JdmartTabListData tabData = VectorApp.getInstance().formParams.fromJson(main.toString(), JdmartTabListData.class);
                                        ArrayList<JdMartTabListItemData> itemData = new ArrayList<>();
                                        // A strip without data or banners throws on this line and
                                        // is skipped by the per-entry catch.
                                        JSONArray itemArray = main.optJSONObject("data").optJSONArray("banners");

                                        if (main.optJSONObject("data").optString("ctitle", "").trim().length() > 0) {
                                            tabData.setHeader(main.optJSONObject("data").optString("ctitle", ""));
                                        }
                                        if (main.optJSONObject("data").optString("text_left", "").trim().length() > 0) {
                                            tabData.setText_left(main.optJSONObject("data").optString("text_left", ""));
                                        }
                                        if (main.optJSONObject("data").optString("text_right", "").trim().length() > 0) {
                                            tabData.setText_right(main.optJSONObject("data").optString("text_right", ""));
                                        }
                                        if (main.optJSONObject("data").optString("logo", "").trim().length() > 0) {
                                            tabData.setLogo(main.optJSONObject("data").optString("logo", ""));
                                        }
                                        if (main.optJSONObject("data").optString("logo_aspratio", "").trim().length() > 0) {
                                            tabData.setLogo_aspratio(main.optJSONObject("data").optString("logo_aspratio", ""));
                                        }
                                        for (int j = 0; j < itemArray.length(); j++) {

                                            JSONObject itemObj = itemArray.optJSONObject(j);
                                            if (itemObj != null) {
                                                itemData.add(VectorApp.getInstance().formParams.fromJson(itemObj.toString(), JdMartTabListItemData.class));
                                            }
                                        }

                                        tabData.setData(itemData);

                                        // Index 0 is never used, so the first card stays first. An
                                        // index past the end of the list throws and only that
                                        // strip is skipped, until a later page makes room; a strip
                                        // already inserted is not inserted again.
                                        if (index >= 1 && !stripsAdded.contains(i)) {
                                            tabList.add(index, tabData);
                                            stripsAdded.add(i);
                                        }
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        // After a refresh or a fresh view the adapter is detached or missing, so a new one is
        // built with its footer on only while a next page exists; otherwise the existing adapter
        // is notified.
        if (listContainer.getAdapter() == null) {
            adapter = new JdmartTabAdapter(getActivity(), tabList, this, layoutManager, this, homeTabModel);
            adapter.setTabClickListener(this);
            adapter.setProductListener(this);
            adapter.setCallback(this);
            adapter.setTransactionButtons(transactionButtons);
            adapter.setTextButtons(txtButtons);
            adapter.setVideoPlayerListener(this);
            adapter.enableFooter(nextPage != 0);
            listContainer.setAdapter(adapter);
            listContainer.setCacheManager(adapter);
        } else {

            if (nextPage == 0) {
                adapter.enableFooter(false);
            }
            adapter.notifyDataSetChanged();
            adapter.setTransactionButtons(transactionButtons);
            adapter.setTextButtons(txtButtons);
        }

        // Reached even when strip insertion failed, so pull refresh and paging are always unlocked
        // once a parse has reached this method.
        needsRefresh = true;
        pageRequestPending = false;
        pageLoading = false;

    }

    @Override
    public void onResponseSuccess(JSONObject response, final String tag, LinkedHashMap<String, String> paramList) {
        try {
            if (tag.equals(refreshTag + homeTabModel.getId())) {
                refreshFirstItem();
                refreshing = false;
                stopRefreshing();
                footerShown = false;
                parseRefreshResponse(response);
            } else if (tag.equals(tabDataTag + homeTabModel.getId())) {
                parseTabResponse(response);
            } else if (tag.equals(cacheTag + homeTabModel.getId())) {
                try {
                    // A cacheTag reply is parsed into a throwaway list, so it never reaches the
                    // screen.
                    JdmartTabListParser.parseTabList(response, new ArrayList<JdmartTabListData>(), String.valueOf(homeTabModel.getId()));
                } catch (Exception e) {
                }
            } else if (tag.equals(loadMoreTag + homeTabModel.getId())) {
                JdMartUtils.log("HOME_TAB_DATA_REQUEST_LOAD_MORE_TAG");
                parseTabResponse(response);
            }
        } catch (Exception e) {
            JdMartUtils.log("response exception=>" + e.getMessage());
        }
    }

    /**
     * Turns off the auto-scroll timer of position 0 and marks the timer off, so the next scroll
     * over the first card turns it on again.
     */
    public void refreshFirstItem() {
        try {
            if (adapter != null) {
                adapter.enableDisableAutoScroll(false, listContainer.findViewHolderForAdapterPosition(0));
                lastTimerPosition = -1;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResponseFailure(final String tag) {
        try {
            if (tag.equals(refreshTag + homeTabModel.getId())) {
                // refresh error
                refreshing = false;
                stopRefreshing();
                needsRefresh = true;
                pageLoading = false;
                pageRequestPending = false;
                HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.internet_connection));

            } else if (tag.equals(tabDataTag + homeTabModel.getId())) {
                onConnectionError();
            } else if (tag.equals(loadMoreTag + homeTabModel.getId())) {
                // load more error
                pageNumber--;
                pageLoading = false;
                pageRequestPending = false;
            }
        } catch (Exception e) {

        }
    }

    /**
     * First-page network request under tabDataTag. City and area are sent as stored, without the
     * Uri.encode the other request builders apply.
     */
    public void loadTabData() {

        LinkedHashMap<String, String> tabData = new LinkedHashMap<>();
        tabData.put("searchType", "tabdata");
        tabData.put("frmtt", "1");
        tabData.put("tid", String.valueOf(homeTabModel.getId()));
        tabData.put("frmtt", "0");
        tabData.put("page", String.valueOf(pageNumber));

        tabData.put("city", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city"));
        tabData.put("area", PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area"));

        if (fromB2bHotkey) {
            tabData.put(HomepageUtils.trackerName, HomepageUtils.appVersion);
        }
        JdMartApiManager.getInstance().fetchJdMartBeta(tabData, this, tabDataTag + homeTabModel.getId());
    }

    @Override
    public void onPageChanged(int position) {
        JdMartUtils.log("104 => sequence start play");
        startPlayingAt(position);
    }

    @Override
    public void selectPage(int position) {
        // Remembers which position should play, used later by pausePlayingAtPosition and onResume.
        playPosition = position;
    }

    @Override
    public void retry() {

    }

    @Override
    public boolean onKey(int key) {
        return false;
    }

    /**
     * Pauses the video at the remembered playPosition before starting the new one. selectPage is
     * what updates playPosition.
     */
    @Override
    public void setTabPosition(int position) {
        pausePlayingAtPosition();
        startPlayingAt(position);
    }

    /**
     * Plays the player inside the item at position. A player in state 4 first gets seekTo(0L)
     * before setPlayWhenReady(true). An item without a player is rebound with notifyItemChanged,
     * and an item not on screen throws and is ignored.
     */
    public void startPlayingAt(int position) {
        try {
            JdMartUtils.log("Alex here startPlayingPosition " + position);

            if (position >= 0) {
                View view = layoutManager.findViewByPosition(position);
                PlayerView playerView = view.findViewById(R.id.player_view);
                if (playerView != null && playerView.getPlayer() != null) {
                    if (playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED) {
                        playerView.getPlayer().seekTo(0L);
                        playerView.getPlayer().setPlayWhenReady(true);
                    } else {
                        playerView.getPlayer().setPlayWhenReady(true);
                    }
                } else {
                    listContainer.getAdapter().notifyItemChanged(position);
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * Calls setPlayWhenReady(false) on the player at playPosition, or rebinds that item when it has
     * no player. An off-screen item throws and is ignored.
     */
    public void pausePlayingAtPosition() {
        try {
            if (playPosition >= 0) {
                View view = layoutManager.findViewByPosition(playPosition);
                PlayerView playerView = view.findViewById(R.id.player_view);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    listContainer.getAdapter().notifyItemChanged(playPosition);
                }

            }
        } catch (Exception e) {

        }
    }

    public void onPlaybackIdle(int position) {

    }

    @Override
    public boolean isReady() {
        JdMartUtils.log("Alex here timer firstposition " + firstVisiblePosition);
        // timerEnabled is never reassigned in the shown code, so this always reports true.
        return timerEnabled;
    }

    @Override
    public boolean canScroll() {
        return hiddenByTab;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Opens DefaultSearchTabActivity with the given bundle under request code 300, using custom
     * enter and exit animations.
     */
    @Override
    public void onRestoreState(@NonNull Bundle savedInstanceState) {

        Intent i = new Intent(getActivity(), DefaultSearchTabActivity.class);
        i.putExtra("fragmentjson", new JSONObject().toString());
        i.putExtra("bundle", savedInstanceState);
        i.putExtra("fragmenttype", "rateBusiness");
        startActivityForResult(i, 300);
        getActivity().overridePendingTransition(R.anim.timesup_lay_new, R.anim.mp_fadeout);
    }

    /**
     * Finds the first strip card (ctid -1) whose first item carries this strip id and marks it
     * seen. If its holder is on screen it is rebound so the change shows. A match at index 0 is
     * ignored, and strip cards with no items throw and end the search.
     */
    public void openOrangeStrip(final String id) {
        try {
            int pos = -1;
            for (int i = 0; i < tabList.size(); i++) {
                if (-1 == tabList.get(i).getCtid())
                    if (tabList.get(i).getData().get(0).getOrange_strip_id().equalsIgnoreCase(id)) {
                        pos = i;
                        break;
                    }
            }
            if (pos >= 1) {
                try {
                    VectorApp.getInstance().markTabSeen(tabList.get(pos).getData().get(0).getOrange_strip_id());
                    RecyclerView.ViewHolder holder = listContainer.findViewHolderForAdapterPosition(pos);
                    if (holder != null && (holder instanceof OrangeStripViewHolder)) {
                        ((OrangeStripViewHolder) (holder)).bind(getActivity(), tabList.get(pos), homeTabModel);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {

        }
    }

    /** Scrolls the list to the strip card (ctid -1) whose first item carries this strip id. */
    public void scrollToItem(String id) {
        try {
            for (int i = 0; i < tabList.size(); i++) {
                if (-1 == tabList.get(i).getCtid() && tabList.get(i).getData().get(0).getOrange_strip_id().equalsIgnoreCase(id)) {
                    listContainer.smoothScrollToPosition(i);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /** A re-selected tab reloads its content as a pull does. */
    public void refreshContent() {
        onPullRefresh();
    }

    public void onTabSelected() {
        refreshContent();
    }

    public void setListener(ActivityLauncher listener) {
        this.listener = listener;
    }

    /**
     * Logs a cta_click event whose bundle carries page type, CTA name and position.
     */
    public void trackCtaClick(String tag, String ctaName, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("page_type", tag);
        bundle.putString("cta_name", ctaName);
        bundle.putString("cta_position", type);
        AppLogger2.logMessage("HomeAllTAbFragmentNew:: Bundle::" + bundle);
        AnalyticsEvents.trackEvent("cta_click", bundle);
    }

    public void setLocationModel(LocationProvider locationModel) {
        this.locationModel = locationModel;
    }

    /**
     * Sticky, on the main thread. An enabled event reloads page 1 through the refresh path and
     * makes impressions send again. Otherwise the first card with ctid 111 is removed and the
     * adapter rebuilt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TabStateEvent tabStateEvent) {

        try {
            JdMartUtils.log("event called home page =>" + tabStateEvent.isEnabled());
            if (tabStateEvent != null && tabStateEvent.isEnabled()) {

                pageNumber = 1;
                firstImpressionSent = false;
                shimmerLayout.startShimmer();
                shimmerLayout.setVisibility(View.VISIBLE);
                refreshTabData();

            } else {

                int removedPos = -1;
                for (int i = 0; i < tabList.size(); i++) {
                    JdMartUtils.log("event called ctid" + tabList.get(i).getCtid());
                    if (tabList.get(i).getCtid() == 111) {
                        removedPos = i;
                        JdMartUtils.log("event called removed index" + removedPos);
                        break;
                    }
                }
                if (removedPos != -1) {
                    JdMartUtils.log("event called removed index=>" + removedPos);
                    tabList.remove(removedPos);
                    // Nulling the adapter makes setupAdapter build and attach a new one instead of
                    // only notifying.
                    adapter = null;
                    setupAdapter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        JdMartUtils.log("Alex here homealltabfragnew pause");

        // A pending source from DeepLinkRouter replaces the referral with gen|back|source and is
        // consumed, so it applies only once.
        if (!DeepLinkRouter.defaultSource.isEmpty()) {
            searchReferral = "gen|back|" + DeepLinkRouter.defaultSource;
            DeepLinkRouter.defaultSource = "";
        }

        // The first card's timer is stopped on pause; onResume turns it back on when position 0 is
        // visible.
        if (adapter != null) {
            adapter.enableDisableAutoScroll(false, listContainer.findViewHolderForAdapterPosition(0));
            lastTimerPosition = -1;
        }

    }

    /**
     * Items-per-row divisor for impression counting, keyed by ctid. Unlisted ctids count as one
     * per row.
     */
    private int getSpanCountForCtid(int ctid) {
        switch (ctid) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
                return 4;
            case 5:
            case 9:
            case 19:
            case 20:
            case 21:
                return 2;
            case 2:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 10:
            case 11:
                return 1;
            case 4:
            case 12:
            case 18:
                return 3;
            case 28:
                return 2;
            case 36:
                return 1;
            case 29:
                return 2;
            case 35:
                return 2;
            case 38:
                return 1;
            case 103:
                return 1;
            case 104:
                return 1;
            case 111:
                return 1;

            case 23:
            case 24:
            case 25:
            case 26:
                return 2;

            default:
                return 1;
        }
    }

    /**
     * Queues impressions for the selected sub-tab of the recommended card at recommendedPosition,
     * using span 2 for ctid 5. For 6 items at 80 percent: 6 / 2 = 3, 3 * 80 / 100 = 2, so 2 * 2 =
     * 4 items are checked. With recommendedPosition still -1, tabList.get throws and nothing is
     * sent.
     */
    public void loadRecommendedImpressions() {
        try {
            JdMartUtils.log("sam here item data00");
            View view = layoutManager.findViewByPosition(recommendedPosition);

            int percentage = getVisiblePercent(view);

            ArrayList<JdMartTabListItemData> itemList = new ArrayList<>();

            if (tabList.get(recommendedPosition).getCtid() == 5 && tabList.get(recommendedPosition).getCtidType() == 7) {

                for (int i = 0; i < tabList.get(recommendedPosition).getRecommendedTabData().size(); i++) {

                    if (tabList.get(recommendedPosition).getRecommendedTabData().get(i).isSelected()) {

                        itemList = tabList.get(recommendedPosition).getRecommendedTabData().get(i).getJdMartTabListItemData();
                    }
                }
            }

            int totalItem = itemList.size();
            int maxEligibleImp = (int) Math.ceil(Double.valueOf(((totalItem / (getSpanCountForCtid(5))) * percentage) / 100));
            int multiplier = getSpanCountForCtid(5);
            int totalViewableImp = multiplier * maxEligibleImp;

            for (int j = 0; j < totalViewableImp; j++) {
                try {

                    if (itemList.get(j).getImpressionjdtracstatus().equals("4") || itemList.get(j).getImpressionjdtracstatus().equals("0")) {

                        JdMartUtils.log("sam here impressiomn " + itemList.get(j).getImpressionjdtracstatus() + " ");
                        impressionItems.put(tabList.get(recommendedPosition).getCtid() + "_" + tabList.get(recommendedPosition).getCtidType() + "_" + recommendedPosition + "_" + j, itemList.get(j));

                    }
                } catch (Exception e) {
                    JdMartUtils.log("Hello World " + e.getMessage());
                }
            }

            // Any queued item marks first impressions as sent and reports the whole queue at once.
            if (impressionItems.size() > 0) {
                firstImpressionSent = true;
                LeadsTracker tracker = LeadsTracker.getInstance();
                if (locationModel != null) {
                    tracker.sendJdMartB2bImpressions(impressionItems, "", "", locationModel.getCity(), locationModel.getArea(), searchId, searchReferral, "Impression", "tid_" + homeTabModel.getId());
                } else {
                    tracker.sendJdMartB2bImpressions(impressionItems, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, searchId, searchReferral, "Impression", "tid_" + homeTabModel.getId());
                }

            }
        } catch (Exception e) {

        }
    }

    public void refreshViewAll() {
        try {
            layoutManager.findFirstVisibleItemPosition();
        } catch (Exception e) {
        }
    }

    /**
     * Called by the scroll-to-top button, so the footer stays hidden until another 100 px of
     * downward scroll.
     */
    public void resetScrollDistance() {
        try {
            this.scrollDistance = 0;
            footerCard.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * Gives the footer container a 70 dp bottom margin before showing the card, for example 210 px
     * at density 3.
     */
    private void showFooter() {
        JdMartUtils.log("set margin called");
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) footerContainer.getLayoutParams();
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.setMargins(0, 0, 0, (int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 70.0F));
        footerContainer.setLayoutParams(layoutParams);
        footerCard.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility switches both the player selector and hiddenByTab, which canScroll reports.
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            playerSelector = PlayerSelector.ACTIVE;
            hiddenByTab = false;
        } else {
            playerSelector = PlayerSelector.INACTIVE;
            hiddenByTab = true;
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 200);

        // The first card's timer follows tab visibility, so a hidden tab does not auto-scroll.
        try {
            if (adapter != null) {
                adapter.enableDisableAutoScroll(isVisibleToUser, listContainer.findViewHolderForAdapterPosition(0));
            }
        } catch (Exception e) {

        }

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * Adds 82 dp of bottom padding to the list, for example 164 px at density 2.
     */
    private void adjustBottomPadding() {
        float density = VectorApp.getInstance().getResources().getDisplayMetrics().density;
        listContainer.setPadding(0, 0, 0, (int) (82 * density));
    }

    /**
     * Percentage of v's height on screen. A clipped top gives (height - top) * 100 / height, so 50
     * hidden of 200 gives 75. A clipped bottom gives bottom * 100 / height. A fully hidden view
     * gives 0, otherwise 100, and null gives 0.
     */
    public int getVisiblePercent(View v) {
        if (v == null) {
            return 0;
        } else {

            try {
                v.getLocalVisibleRect(visibleRect);
                int height = v.getHeight();

                int viewVisibleHeight;
                if (isTopPartVisible()) {
                    viewVisibleHeight = height - visibleRect.top;
                    // A view of zero height throws ArithmeticException here, and the catch returns
                    // 0.
                    return viewVisibleHeight * 100 / height;
                } else if (isBottomPartVisible(height)) {
                    viewVisibleHeight = visibleRect.bottom;
                    return viewVisibleHeight * 100 / height;
                } else if (isFullyHidden()) {
                    return 0;
                } else {
                    return 100;
                }
            } catch (Exception e) {

            }
            return 0;
        }
    }

    private boolean isBottomPartVisible(int height) {
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    private boolean isTopPartVisible() {
        return visibleRect.top > 0;
    }

    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        JdMartUtils.log("Alex here homealltabfragnew resume");
        if (adapter != null) {
            // On resume the first card's timer is turned on only when it is at the top. The last
            // visible item is also turned on, and lastTimerPosition is synced so the next scroll
            // does not repeat the call.
            int currentFirstPos = layoutManager.findFirstVisibleItemPosition();
            if (currentFirstPos == 0) {
                adapter.enableDisableAutoScroll(getUserVisibleHint(), listContainer.findViewHolderForAdapterPosition(0));
            }

            lastTimerPosition = currentFirstPos;
            int currentLastPos = layoutManager.findLastVisibleItemPosition();
            adapter.enableDisableAutoScroll(getUserVisibleHint(), listContainer.findViewHolderForAdapterPosition(currentLastPos));

            adjustBottomPadding();
        }

        try {
            if (getUserVisibleHint()) {
                // Playback resumes at the remembered position only when this tab is visible.
                startPlayingAt(playPosition);
            }
            HomepageUtils.hideKeyboardDelayed(getActivity());
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription from onCreate and forces the next onCreateView to inflate
        // again.
        EventBus.getDefault().unregister(this);
        recreateView = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Handles the login result started by the footer CTA. Once the profile is complete,
            // the redirectlink carried in VERIFICATIONOBJ is opened; the request code is not
            // checked.
            if (HomepageUtils.isUserProfileComplete() && data != null && data.getStringExtra("VERIFICATIONOBJ") != null) {
                if (data.getStringExtra("VERIFICATIONOBJ").length() > 0) {
                    try {
                        JSONObject params = new JSONObject(data.getStringExtra("VERIFICATIONOBJ"));
                        HomepageUtils.launchInternalWebview(getActivity(), params.getString("redirectlink"), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}

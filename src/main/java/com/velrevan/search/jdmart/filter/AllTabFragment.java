/*
 * Shows one home tab as a two-column grid of cards, fills it from JSON stored in preferences or
 * fetched over the network, and reports what the user sees for tracking. Every request is tagged
 * with a key made of a prefix plus the tab id, and onResponseSuccess and onResponseFailure use
 * that key to pick a handler. Those handlers run JdMartHomeParser over tabList and then
 * setupAdapter, which binds HomeTabAdapter once and afterwards only notifies it. The scroll
 * listener collects impressions, shows or hides the scroll-to-top button and the footer card,
 * starts and stops the first card's timer, and asks onScroll for the next page. Next-page requests
 * wait until isLoading and hasPendingRequest are both false; setupAdapter and failure handling
 * clear them.
 */
package com.velrevan.search.jdmart.filter;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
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
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Priority;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.velrevan.search.VectorApp;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartHomeParser;
import com.velrevan.search.jdmart.JdMartApiManager;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.JdmartMainActivity;
import com.velrevan.search.jdmart.ReadyCheck;
import com.velrevan.search.jdmart.ResponseListener;
import com.velrevan.search.jdmart.RetryHandler;
import com.velrevan.search.jdmart.StickyHeaderDecoration;
import com.velrevan.search.jdmart.adapters.HomeTabAdapter;
import com.velrevan.search.jdmart.adapters.HomeTabPagerAdapter;
import com.velrevan.search.jdmart.model.HomeTabModel;
import com.velrevan.search.jdmart.model.JdMartTabListItemData;
import com.velrevan.search.jdmart.model.JdmartTabListData;
import com.velrevan.search.jdmart.model.Transactionbtn;
import com.velrevan.search.resultpage.ImageLoader;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.PrefUtil;
import com.visa.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The fragment hands itself to HomeTabAdapter both as a listener and as the ReadyCheck, so the
 * adapter can ask isReady whether the first card's timer may run.
 */
public class AllTabFragment extends Fragment
        implements ResponseListener, VideoPlayerCallback, RetryHandler, ReadyCheck{

    /**
     * Cards parsed from the response; the parser fills this list in place and the adapter holds
     * the same instance. Index 0 carries the footer info, and adapter position i maps to index i-1
     * here.
     */
    private ArrayList<JdmartTabListData> tabList = new ArrayList<>();

    private RecyclerView recyclerView;
    private HomeTabAdapter adapter;
    private GridLayoutManager layoutManager;

    private HomeTabModel tabModel = new HomeTabModel();

    /**
     * These three values are refreshed on every onScrolled call and passed to onScroll to decide
     * whether to request the next page.
     */
    private int firstVisiblePosition;
    private int visibleChildCount;
    private int totalItemCount;

    /**
     * Each prefix is joined with the tab id to form a request's source key, so a response reaches
     * the handler for the right kind of request and the right tab.
     */
    private String dataKey = "home_tab_data";
    private String refreshKey = "home_tab_data_refresh";
    private String cacheKey = "home_tab_data_cache";
    private String loadMoreKey = "home_tab_load_more_data";

    /**
     * Page number sent with every request; onScroll raises it before a next-page request and a
     * failed next-page response lowers it again.
     */
    private int page = 1;
    /**
     * Both flags start true, so no next-page request can fire before the first data is bound;
     * setupAdapter clears them.
     */
    private boolean isLoading = true;
    private boolean hasPendingRequest = true;

    public SwipeRefreshLayout swipeRefresh;

    private ShimmerFrameLayout shimmerLayout;

    /**
     * handleRefresh fetches only while this is true; otherwise a pull just stops the spinner.
     */
    private boolean canRefresh = false;
    /**
     * The delayed check in onScrollStateChanged shows the scroll-to-top button only while this is
     * 1.
     */
    private int scrollGate = 1;
    /**
     * Set to 1 when scrolling stops settling and to 0 while settling; the delayed runnables read
     * it after their delay to see whether the state still holds.
     */
    int scrollFlag = 0;
    boolean isRefreshing = false;

    private View rootView;

    private RelativeLayout errorLayout;
    private RelativeLayout offlineLayout;
    private TextView retryButton;

    private CardView footerCard;
    private RelativeLayout scrollTopButton;
    private TextView footerText;
    private AppCompatImageView footerIcon;

    private ArrayList<Transactionbtn> transactionButtons = new ArrayList<>();
    /**
     * Returned by isReady; set false when the first card is under 30% visible or scrolled away,
     * otherwise set to the fragment's visibility hint.
     */
    private boolean isTimerReady = true;


    /**
     * Visible listing cards keyed by listing id, so seeing the same listing again replaces its
     * entry; sent as page impressions.
     */
    private LinkedHashMap<String, ResultPageData> resultPageMap = new LinkedHashMap<>();
    private String fromPage = "others", referralType = "gen";
    private String pincode = "";

    /**
     * Visible items of other cards, keyed by card ids plus item index; sent as B2B impressions
     * when not empty.
     */
    private LinkedHashMap<String, JdMartTabListItemData> impressionMap= new LinkedHashMap<>();

    /**
     * Sum of vertical scroll deltas since the last reset; the footer card shows once it passes
     * 100.
     */
    private int scrollOffset = 0;
    /**
     * -1 means the first card's timer was last stopped; otherwise it holds the first visible
     * position from when the timer was started. It keeps scroll events from calling updateTimer
     * again and again.
     */
    private int lastFirstPosition = -1;

    /**
     * Lets the first onScrolled call send impressions once, covering items shown before any user
     * scroll; it stays true for the life of this fragment.
     */
    boolean impressionsSent = false;

    public void checkTopVisibility() {
        try {
            int i = this.layoutManager.findFirstVisibleItemPosition();
            if (i == 0) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    boolean isMainActivity = getActivity() instanceof JdmartMainActivity;
                }
            } else if (getActivity() != null && !getActivity().isFinishing()) {
                boolean isMainActivity = getActivity() instanceof JdmartMainActivity;
            }
        }catch (Exception e){}
    }

    /**
     * Zeroing the offset and hiding the footer means the footer reappears only after another 100
     * px of downward scroll.
     */
    public void resetOffset() {
        try {
            this.scrollOffset = 0;
            this.footerCard.setVisibility(View.GONE);
        }catch (Exception e){}
    }

    /**
     * Shared by visiblePercent and its three helpers, which read it right after
     * getLocalVisibleRect fills it. They must run in that order with no other fill in between.
     */
    final Rect visibleRect = new Rect();

    // Returns how much of the view's height is on screen, in percent.
    public int visiblePercent(View view) {
        // Stays 0 for a null view or when any step throws.
        int percentResd = 0;

        if (view != null) {
            try {
                // For a view cut at the top, top is the number of hidden pixels; for a view cut at
                // the bottom, bottom is the number of visible pixels.
                view.getLocalVisibleRect(visibleRect);
                int height = view.getHeight();

                // The top check runs first. Example: height 200 and top 60 gives (200-60)*100/200
                // = 70. If only the bottom is cut, with bottom 50, the result is 50*100/200 = 25.
                if (isTopClipped()) {
                    int hidden = visibleRect.top;
                    percentResd = (height - hidden) * 100 / height;
                } else if (isRectBottomVisible(height)) {
                    int hidden = visibleRect.bottom;
                    percentResd = (hidden) * 100 / height;
                } else if (!isFullyHidden()) {
                    percentResd = 100;
                } else {
                    percentResd = 0;
                }
            }catch (Exception e){}
        }

        return percentResd;
    }

    private boolean isRectBottomVisible(int height) {
        // True only when the bottom edge lies strictly between 0 and the height, which means the
        // lower part is cut off.
        return visibleRect.bottom > 0 && visibleRect.bottom < height;
    }

    private boolean isTopClipped() {
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative means the view is entirely off screen.
     */
    private boolean isFullyHidden() {
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    @Override
    public boolean isReady() {
        JdMartUtils.log("Alex here timer firstposition isScrollbaleView"+firstVisiblePosition+" "+isTimerReady);

        return isTimerReady;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdMartUtils.log("Alex here AllTabFragment 1234567 1234567890 1234567891 ");

        JdMartUtils.log("Alex here AllTabFragment "+getClass().getSimpleName());

        // Looks up all views before loading starts, because loadCachedOrFetch may parse right away
        // and bind the adapter during this call.
        rootView = inflater.inflate(R.layout.fragment_all_tab, container, false);

        recyclerView = rootView.findViewById(R.id.recycler_all_tab);

        // Two spans; the same manager is passed to HomeTabAdapter and used for every visibility
        // and position query.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        shimmerLayout = rootView.findViewById(R.id.shimmer_layout);

        errorLayout = rootView.findViewById(R.id.error_layout);
        offlineLayout = rootView.findViewById(R.id.offline_layout);

        retryButton = rootView.findViewById(R.id.retry_button);

        footerCard = rootView.findViewById(R.id.footer_card);

        // The shimmer stays on until setupAdapter or onConnectionError hides it.
        shimmerLayout.startShimmer();
        shimmerLayout.setVisibility(View.VISIBLE);

        footerCard = rootView.findViewById(R.id.footer_card);
        scrollTopButton = rootView.findViewById(R.id.scrollup);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        footerText = rootView.findViewById(R.id.footer_text);
        footerIcon = rootView.findViewById(R.id.icon);

        // A fresh list for each created view; the parser fills it and the adapter is built on this
        // same instance.
        tabList = new ArrayList<>();


        // Without arguments holding a tab model, the default empty HomeTabModel stays, and its id
        // is still used in every key and request.
        if (getArguments() != null && getArguments().getSerializable(HomeTabPagerAdapter.TAB_DATA_KEY) != null) {
            tabModel = (HomeTabModel) getArguments().getSerializable(HomeTabPagerAdapter.TAB_DATA_KEY);
        }

        // The footer click first logs an analytics event and then opens the footer's button value
        // in the internal webview. Each step has its own try, so a failed event log does not stop
        // navigation.
        footerCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();

                    String event = "Homepage_CTA_Seller";

                    // A non-blank current search text is added to the event name, for example
                    // "chairs" makes "Homepage_CTA_Seller_chairs".
                    if(VectorApp.getInstance().getCurrentSearchText()!=null && VectorApp.getInstance().getCurrentSearchText().trim().length()>0){
                        event+="_"+VectorApp.getInstance().getCurrentSearchText();
                    }

                    params.put("event", event);
                    params.put("referrer", referralType);
                    params.put("ll", fromPage);
                    HomepageUtils.addCommonParams(params);
                    VectorApp.getInstance().logAnalyticsEvent(getActivity(), params, event);
                } catch (Exception ex) {

                }

                try {
                    // Reads the footer from the first card, the same source bindFooter and
                    // onScrolled use.
                    if (tabList.get(0).getFooterInfo() != null) {
                        HomepageUtils.launchInternalWebview(getActivity(), tabList.get(0).getFooterInfo().getBtnval(), "");
                    }
                } catch (Exception e) {

                }
            }
        });



        try {
            // Moves the refresh spinner so it starts at 100 px and ends at 400 px, letting it
            // clear content laid over the top of the list.
            swipeRefresh.setProgressViewOffset(true, 100, 400);
        }catch (Exception e){}


        // A non-empty from_page argument replaces the default "others".
        if (getArguments().getString("from_page") != null && getArguments().getString("from_page").length() > 0) {
            fromPage = getArguments().getString("from_page");
        }

        // Takes the referral type from arguments unless it is blank or "0"; in that case
        // HomepageUtils.categoryId is used.
        if (getArguments() != null && getArguments().getString("SEARCH_REFERRAL_TYPE") != null && getArguments().getString("SEARCH_REFERRAL_TYPE").trim().length() > 0 && !"0".equalsIgnoreCase(getArguments().getString("SEARCH_REFERRAL_TYPE"))) {
            referralType = getArguments().getString("SEARCH_REFERRAL_TYPE");
        } else {
            referralType = HomepageUtils.categoryId;
        }

        try {
            // Appends the source page, for example referral "12" and page "others" become
            // "12|others". A blank or "google" source leaves the referral as it is and clears
            // fromPage.
            if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                referralType += "|" + fromPage;
            } else {
                fromPage = "";
            }
        } catch (Exception ex) {

        }

        // Listeners are attached before loading, so a list bound at once still gets refresh and
        // scroll handling.
        setupSwipeRefresh();

        addScrollListener();

        loadCachedOrFetch();


        // Jumping to the top also hides the button and resets the offset, so the footer card hides
        // until the user scrolls down again.
        scrollTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (tabList.size() >= 0) {
                        recyclerView.scrollToPosition(0);

                        scrollTopButton.setVisibility(View.GONE);
                        resetOffset();
                    }
                }catch (Exception e){}
            }
        });


        // Tag 1 is what the scroll handler sets when it shows the button, so it is read here to
        // bring the button back.
        if(scrollTopButton.getTag()!=null){
            int topScrollState=(int) scrollTopButton.getTag();
            if(topScrollState == 1 ){
                scrollTopButton.setVisibility(View.VISIBLE );

            }

        }



        return rootView;

    }


    private void addScrollListener() {
        // Handles two things. State changes control impression sending and the scroll-to-top
        // button. Each scroll delta updates the footer, the first card's timer, impression
        // collection and paging.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // When scrolling comes to rest, everything collected in the two maps is sent. The
                // city and area come from JdmartMainActivity, so under any other host the cast
                // throws and the catch skips sending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(pincode);
                        leadsTracker.sendResultContractsImpressions(resultPageMap, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, "impression", "hmpge_pd_" + tabModel.getId());
                    } catch (Exception ex) {

                    }

                    try {
                        LeadsTracker leadsTracker = LeadsTracker.getInstance();
                        leadsTracker.setPincode(pincode);
                        if(impressionMap.size()>0)
                        leadsTracker.sendJdMartB2bImpressions(impressionMap, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area,((JdmartMainActivity) getActivity()).pincode,referralType, "Impression", "tid_" + tabModel.getId());
                    } catch (Exception ex) {

                    }

                }

                // Idle or dragging sets the flag to 1. Once 10 or more items are scrolled past, a
                // check after 500 ms shows the button, but only if the flag and scrollGate are
                // still 1 and the first visible position is still at least 10. Otherwise it hides
                // the button and sets the tag to 0.
                if (newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    scrollFlag = 1;

                    if (layoutManager.findFirstVisibleItemPosition() >= 10) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                String msg = "scrollState====if" + scrollFlag;

                                if (scrollFlag == 1 && scrollGate == 1) {
                                    if (firstVisiblePosition >= 10) {
                                        scrollTopButton.setTag(1);
                                        scrollTopButton.setVisibility(View.VISIBLE);
                                    } else {
                                        scrollTopButton.setTag(0);
                                        scrollTopButton.setVisibility(View.GONE);
                                    }
                                } else {
                                    scrollTopButton.setTag(0);
                                    scrollTopButton.setVisibility(View.GONE);
                                }

                            }
                        }, 500);

                    }

                } else {
                    // A settle clears the flag. If no idle or drag state sets it back within 100
                    // ms, the button hides, so it never shows during a fling.
                    scrollFlag = 0;
                    String msg = "scrollState====" + scrollFlag;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (scrollFlag == 0) {
                                scrollTopButton.setVisibility(View.GONE);
                            }

                        }
                    }, 100);
                }


            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored in fields for the onScroll paging check at the end of this method.
                visibleChildCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                int lastVisiblePosition=layoutManager.findLastVisibleItemPosition();

                // A positive dy scrolls down and a negative one scrolls up. Example: scrolling 40,
                // 40 and then 40 gives 120, which passes 100 and shows the footer if the first
                // card has footer info.
                scrollOffset +=dy;

                try{
                    if(scrollOffset>100){
                        if(tabList.get(0).getFooterInfo()!=null){
                            footerCard.setVisibility(View.VISIBLE);
                        }else{
                            footerCard.setVisibility(View.GONE);
                        }
                    }else{
                        footerCard.setVisibility(View.GONE);
                    }
                }catch (Exception e){}


                try {

                    // The timer belongs to the card at position 0. When scrolling down leaves it
                    // under 30% visible, the timer is stopped once; the check against -1 skips
                    // repeat stops. In every other case at the top, the timer gets the fragment's
                    // visibility, but only while lastFirstPosition differs from 0, which means it
                    // had been stopped or another position was recorded. This keeps every scroll
                    // event from restarting it.
                    if(firstVisiblePosition==0){
                        if(getActivity()!=null && !getActivity().isFinishing()){
                            boolean isMainActivity = getActivity() instanceof JdmartMainActivity;
                        }

                        if(dy>0){
                            if(visiblePercent(layoutManager.findViewByPosition(0))<30){

                                if (adapter != null) {
                                    JdMartUtils.log("Alex here timer lastVisibleFirstItem " + lastFirstPosition);
                                    isTimerReady=false;
                                    if (lastFirstPosition != -1) {
                                        adapter.updateTimer(false, recyclerView.findViewHolderForAdapterPosition(0));
                                        lastFirstPosition = -1;
                                    }
                                }

                            }else{

                                if (adapter != null) {
                                    JdMartUtils.log("Alex here timer lastVisibleFirstItem 123" + lastFirstPosition);
                                    isTimerReady=getUserVisibleHint();
                                    if (lastFirstPosition != firstVisiblePosition) {
                                        adapter.updateTimer(getUserVisibleHint(), recyclerView.findViewHolderForAdapterPosition(0));
                                    }
                                }

                                lastFirstPosition = firstVisiblePosition;
                            }
                        }else{

                            if (adapter != null) {
                                JdMartUtils.log("Alex here timer lastVisibleFirstItem 123" + lastFirstPosition);
                                isTimerReady=getUserVisibleHint();
                                if (lastFirstPosition != firstVisiblePosition) {
                                    adapter.updateTimer(getUserVisibleHint(), recyclerView.findViewHolderForAdapterPosition(0));
                                }
                            }

                            lastFirstPosition = firstVisiblePosition;
                        }


                    }else {
                        if(getActivity()!=null && !getActivity().isFinishing()) {
                            boolean isMainActivity = getActivity() instanceof JdmartMainActivity;
                        }

                        if (adapter != null) {
                            isTimerReady=false;
                            adapter.updateTimer(false, recyclerView.findViewHolderForAdapterPosition(0));
                            lastFirstPosition = -1;
                        }
                    }
                } catch (Exception ex) {

                }

                try {

                    // Collects impressions for every adapter position now on screen; the tab-list
                    // index is one less than the position.
                    int startPosition = layoutManager.findFirstVisibleItemPosition();
                    int endPosition = layoutManager.findLastVisibleItemPosition();

                    for (int i = startPosition; i <= endPosition; i++) {
                        // Adapter positions are offset by one against the tab list.
                        int pos=i-1;
                        // Adapter position 0 has no tab-list entry; for example, position 3 reads
                        // tabList index 2.
                        if(pos>=0){
                            // Listing cards get their position and referral set, and blank
                            // tracking flags default to "0". They are then stored by listing id,
                            // so later scrolls overwrite entries and add no duplicates.
                            if (tabList.get(pos).getResultPageListModel() != null) {

                                tabList.get(pos).getResultPageListModel().setPosition(pos);

                                if(tabList.get(pos).getResultPageListModel().getPrimaryTrackingFlag()==null || tabList.get(pos).getResultPageListModel().getPrimaryTrackingFlag().trim().length()==0){
                                    tabList.get(pos).getResultPageListModel().setPrimaryTrackingFlag("0");
                                }

                                if(tabList.get(pos).getResultPageListModel().getSecondaryTrackingFlag()==null || tabList.get(pos).getResultPageListModel().getSecondaryTrackingFlag().trim().length()==0){
                                    tabList.get(pos).getResultPageListModel().setSecondaryTrackingFlag("0");
                                }

                                tabList.get(pos).getResultPageListModel().setSearchReferral(referralType);

                                resultPageMap.put(tabList.get(pos).getResultPageListModel().getListingId(), tabList.get(pos).getResultPageListModel());
                            } else {
                                // Any other card counts only when more than 30% of its view is on
                                // screen.
                                int percentage=visiblePercent(layoutManager.findViewByPosition(i));

                                if(percentage>30) {
                                    // Example: 8 items with 4 per row at 50% visible gives 8/4 = 2
                                    // rows, 2*0.5 = 1.0, rounded up to 1 row, so 4 items. At 75%
                                    // it gives 1.5, rounded up to 2 rows, so 8 items.
                                    // cardSize/spanCount is whole-number division, so 10 items
                                    // with 4 per row count as 2 rows.
                                    int cardSize = tabList.get(pos).getData().size();
                                    int spanCount = 1;

                                    // The row width depends on the card type id; see getSpanCount.
                                    spanCount = getSpanCount(tabList.get(pos).getCtid());
                                    // Count only the rows of the card that are on screen.
                                    int itemViewcount = spanCount == 0 ? 0 : spanCount * (int) Math.ceil(Double.valueOf(Double.valueOf(cardSize / spanCount) * Double.valueOf(percentage) / Double.valueOf(100)));
                                    // Items that pass the status check are stored under a key
                                    // built from the card's ctid, cid and item index, so the same
                                    // item seen again replaces its entry.
                                    for (int j = 0; j < itemViewcount; j++) {
                                        if("0".equals(tabList.get(pos).getData().get(j).getImpressionjdtracstatus()) || "4".equals(tabList.get(pos).getData().get(j).getImpressionjdtracstatus()))
                                        impressionMap.put(tabList.get(pos).getCtid()+tabList.get(pos).getCid()+ "" + j, tabList.get(pos).getData().get(j));

                                    }

                                    String msg = "here pos 1" + itemViewcount+" "+String.valueOf(impressionMap);
                                }

                            }
                        }
                    }
                    // RecyclerView calls onScrolled after layout as well as on user scrolls. The
                    // first call therefore sends what the initial screen shows, and the flag keeps
                    // that to once.
                    if (!impressionsSent) {
                        impressionsSent = true;
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode(pincode);
                            leadsTracker.sendResultContractsImpressions(resultPageMap, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area, "impression", "hmpge_pd_" + tabModel.getId());
                        } catch (Exception ex) {

                        }

                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setPincode(pincode);
                            if(impressionMap.size()>0)
                            leadsTracker.sendJdMartB2bImpressions(impressionMap, "", "", ((JdmartMainActivity) getActivity()).city, ((JdmartMainActivity) getActivity()).area,((JdmartMainActivity) getActivity()).pincode,referralType, "Impression", "tid_" + tabModel.getId());
                        } catch (Exception ex) {

                        }
                    }
                }catch (Exception e){}

                // Runs after the fields above are updated, so the paging check uses this event's
                // counts.
                onScroll(recyclerView, firstVisiblePosition, visibleChildCount, totalItemCount);
            }
        });
    }

    private void requestTabData() {
        // All four request builders send the same fields. The second put of frmtt replaces the
        // first value in the map, so "0" is sent. The stored user city and area are URI-encoded
        // first.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", "tabdata");
        params.put("frmtt", "1");
        params.put("tid", String.valueOf(tabModel.getId()));
        params.put("frmtt", "0");
        params.put("page", String.valueOf(page));
        params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
        params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

        // Tagged with dataKey, so the response is parsed and shown on screen.
        JdMartApiManager.getInstance().fetchJdMartBeta(params, this, dataKey + tabModel.getId());
    }

    private void requestCachedTabData() {
        try {


            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("searchType", "tabdata");
            params.put("frmtt", "1");
            params.put("tid", String.valueOf(tabModel.getId()));
            params.put("frmtt", "0");
            params.put("page", String.valueOf(page));
            params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
            params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

            // A plain GET tagged with cacheKey. Its response only updates the stored copy and does
            // not change the screen.
            JdMartApiManager.getInstance().sendGetRequestWithParams("https://api.example/tabdata.php?", params, this, cacheKey + tabModel.getId());
        }catch (Exception e){

        }
    }

    private void refreshTabData() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("searchType", "tabdata");
        params.put("frmtt", "1");
        params.put("tid", String.valueOf(tabModel.getId()));
        params.put("frmtt", "0");
        params.put("page", String.valueOf(page));
        params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
        params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

        // Tagged with refreshKey, so the response replaces the whole list through
        // handleRefreshResponse.
        JdMartApiManager.getInstance().fetchJdMartBeta(params, this, refreshKey + tabModel.getId());
    }

    /**
     * Shows stored JSON first when there is any, then refreshes the stored copy in the background.
     * With nothing stored, it fetches after a delay that grows with the tab's position, so tabs
     * spread out their work. Each delayed runnable checks that the activity is alive before it
     * requests.
     */
    private void loadCachedOrFetch() {
        try {
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);

            // Each tab's stored copy lives in preferences under homeTabKey plus the tab id; an
            // empty or blank value means nothing is stored.
            if (PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), "").trim().length() > 0) {
                try {
                    if (getActivity() != null && getActivity() instanceof JdmartMainActivity) {
                        int parentPosition = 1;
                        try {
                            parentPosition = getArguments().getInt("pos", 1);
                        } catch (Exception e) {
                            parentPosition = 1;
                        }
                        // The tab the user is on parses at once; other tabs wait pos*300 ms, for
                        // example 600 ms for pos 2.
                        if (parentPosition == ((JdmartMainActivity) getActivity()).getCurrentTabIndex()) {
                            parseTabResponse(new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), "")));

                        } else {
                            final int finalParentPosition1 = parentPosition;

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        JSONObject responseObj = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), ""));
                                        parseTabResponse(responseObj);
                                    } catch (Exception ex) {

                                    }
                                }
                            }, finalParentPosition1 * 300);

                        }
                    } else {
                        parseTabResponse(new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), "")));

                    }
                } catch (Exception ex) {
                    // Reached when the stored string is not valid JSON or the activity cast fails;
                    // the tab then fetches from the network after pos*300 ms instead.
                    int parentPosition = 1;
                    try {
                        parentPosition = getArguments().getInt("pos", 1);
                    } catch (Exception e) {
                    }

                    try {
                        final int finalParentPosition2 = parentPosition;

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getActivity() != null && !getActivity().isFinishing()) {

                                        requestTabData();

                                    }
                                } catch (Exception ex) {

                                }
                            }
                        }, finalParentPosition2 * 300);

                        // Returning here skips the background cache refresh below, because the
                        // network fetch already brings fresh data.
                        return;
                    } catch (Exception ee) {
                        return;
                    }
                }


                int parentPosition = 1;

                try {
                    parentPosition = getArguments().getInt("pos", 1);
                } catch (Exception e) {
                }

                try {

                    // The background refresh runs after pos*1000 ms, for example 3 s for pos 3.
                    // This leaves time for parsing and for nearer tabs to load first.
                    final int finalParentPosition = parentPosition;

                    // Refresh the cached data in the background after showing it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    requestCachedTabData();

                                }
                            } catch (Exception ex) {

                            }
                        }
                    }, finalParentPosition * 1000);

                } catch (Exception ee) {

                }


            } else {
                int parentPosition = 1;

                try {
                    parentPosition = getArguments().getInt("pos", 1);
                } catch (Exception e) {
                }

                try {

                    // With nothing stored, the delay is (pos+1)*300 ms, for example 600 ms for pos
                    // 1 and 300 ms when pos is 0.
                    final int finalParentPosition1 = parentPosition + 1;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    requestTabData();

                                }
                            } catch (Exception ex) {

                            }
                        }
                    }, finalParentPosition1 * 300);

                } catch (Exception ee) {

                }
            }
        }catch (Exception e){

        }
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handleRefresh();
            }
        });
    }

    private void handleRefresh() {
        // A refresh already running, or refresh being disabled, just stops the spinner, so one
        // pull cannot send two requests.
        if (isRefreshing || !canRefresh) {
            stopRefreshing();
            return;
        }

        isRefreshing = true;

        if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {
            refreshTabData();

        } else {
            // When offline the spinner stops at once and a toast shows; no request is made.
            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.offline_message));
            stopRefreshing();
        }
    }

    /** A re-selected tab reloads its content as a pull does. */
    public void reloadContent() {
        handleRefresh();
    }

    public void onTabSelected() {
        reloadContent();
    }

    private void stopRefreshing() {
        // Clears both the flag and the spinner, so the next pull is accepted.
        isRefreshing = false;

        swipeRefresh.setRefreshing(false);

    }

    private void parseTabResponse(JSONObject response) {
        if (response != null){

            try{
                // After a successful parse, the raw response becomes the stored copy that
                // loadCachedOrFetch shows next time.
                boolean isSuccess = JdMartHomeParser.parseAllCards(response, tabList, String.valueOf(tabModel.getId()));

                if (isSuccess) {
                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), response.toString());
                }

                // The footer is bound only while footerLoaded is false; a refresh sets it back to
                // false.
                if(!footerLoaded){
                    bindFooter();
                }

                try {
                    // Stamps each card with the tracking context and resets every item's click
                    // status to "0". The city and area come from JdmartMainActivity, so under
                    // another host the cast throws and the remaining cards keep their values, but
                    // the adapter is still bound.
                    for (int i = 0; i < tabList.size(); i++) {
                        tabList.get(i).setPincode(pincode);
                        tabList.get(i).setSearchrefferal(referralType);
                        tabList.get(i).setSearchid("");
                        tabList.get(i).setCity(((JdmartMainActivity) getActivity()).city);
                        tabList.get(i).setArea(((JdmartMainActivity) getActivity()).area);
                        tabList.get(i).setLL("tid_" + tabModel.getId());


                        for(int j=0;j<tabList.get(i).getData().size();j++){
                            tabList.get(i).getData().get(j).setClickjdtracstatus("0");
                        }

                    }
                }catch (Exception ex){

                }

                // Shows the list: the adapter is built on the first call and only notified on
                // later ones.
                setupAdapter();
            }catch (Exception e){
                try {
                    JdMartUtils.log("Alex here matchpos " + e.getMessage());
                }catch (Exception ex){}
            }


        }
    }

    private void handleRefreshResponse(JSONObject response) {

        try {
            JdMartUtils.log("Alex here response " + response);
            if (response != null) {

                if (tabList != null){
                    // Clearing the list and removing the adapter makes setupAdapter build a new
                    // adapter. The last-card check, and so the sticky header, is then decided
                    // again for the new data.
                    tabList.clear();
                    if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
                    recyclerView.removeAllViews();
                    recyclerView.setAdapter(null);

                }

                // The rest matches parseTabResponse: parse into the emptied list, store the raw
                // response, bind the footer, stamp the cards and rebind.
                boolean isSuccess = JdMartHomeParser.parseAllCards(response, tabList, String.valueOf(tabModel.getId()));

                if (isSuccess) {
                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), response.toString());
                }

                if(!footerLoaded){
                    bindFooter();
                }

                try {
                    for (int i = 0; i < tabList.size(); i++) {
                        tabList.get(i).setPincode(pincode);
                        tabList.get(i).setSearchrefferal(referralType);
                        tabList.get(i).setSearchid("");
                        tabList.get(i).setCity(((JdmartMainActivity) getActivity()).city);
                        tabList.get(i).setArea(((JdmartMainActivity) getActivity()).area);
                        tabList.get(i).setLL("tid_" + tabModel.getId());

                        for(int j=0;j<tabList.get(i).getData().size();j++){
                            tabList.get(i).getData().get(j).setClickjdtracstatus("0");
                        }
                    }
                }catch (Exception ex){

                }

                setupAdapter();
            }
        } catch (Exception ex) {
            try {
                JdMartUtils.log("Alex here matchpos " + ex.getMessage());
            }catch (Exception e){}
        }
    }

    private void setupAdapter() {

        // A successful bind always hides the loading shimmer and any error screen first.
        try {
            if (shimmerLayout != null) {
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }
            errorLayout.setVisibility(View.GONE);
        }catch (Exception e){}

        // A new adapter is made only when none is attached; the first load and each refresh come
        // here, and other calls only notify.
        if (recyclerView.getAdapter() == null) {
            adapter = new HomeTabAdapter(getActivity(), tabList, this, layoutManager, this, tabModel);
            adapter.setTabListener(this);

            // When the last card has ctid 29 with based-on-search tabs, a sticky header decoration
            // is added and the adapter's footer is turned on.
            if(tabList.size() > 0 && tabList.get(tabList.size()-1) != null) {
                if (tabList.get(tabList.size() - 1).getCtid() == 29 && tabList.get(tabList.size() - 1).getBasedOnSearchTabs() != null && tabList.get(tabList.size() - 1).getBasedOnSearchTabs().size() > 0) {
                    recyclerView.addItemDecoration(new StickyHeaderDecoration(adapter));
                    adapter.enableFooter(true);
                }
            }

            adapter.setSelectedButtons(transactionButtons);

            recyclerView.setAdapter(adapter);

        } else {
            adapter.notifyDataSetChanged();
        }


        // Clearing both gates lets onScroll request the next page once the user reaches the end.
        isLoading = false;
        hasPendingRequest = false;
    }

    private void loadNextPage() {
        try {
            // Tagged with loadMoreKey; a failure response brings page and both gates back through
            // onResponseFailure.
            if (NetworkUtils.getInstance().isNetworkAvailable(VectorApp.getInstance())) {

                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("searchType", "tabdata");
                params.put("frmtt", "1");
                params.put("tid", String.valueOf(tabModel.getId()));
                params.put("frmtt", "0");
                params.put("page", String.valueOf(page));
                params.put("city", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city")));
                params.put("area", Uri.encode(PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area")));

                JdMartApiManager.getInstance().fetchJdMartBeta(params, this, loadMoreKey + tabModel.getId());

            } else {
                // When offline, the gates are cleared so a later scroll to the end tries again.
                hasPendingRequest = false;
                isLoading = false;
            }
        }catch (Exception e){}

    }

    /**
     * Replaces the shimmer with the error and offline screens. Retry works only when the network
     * is up; it then shows the shimmer, hides the error screen and sends the first-load request
     * again.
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
                        requestTabData();
                    }
                }
            });
        }catch (Exception e){}
    }

    /**
     * Checked before bindFooter; onResponseSuccess sets it back to false for a refresh.
     */
    private boolean footerLoaded=false;

    /**
     * Styles the floating footer card from the first card's footer info. A missing or unparseable
     * color makes Color.parseColor throw, and a fixed default is used instead. Without footer info
     * nothing changes and the card stays hidden by the scroll logic.
     */
    private void bindFooter() {

        try {
            if (tabList.get(0).getFooterInfo() != null) {
                if (tabList.get(0).getFooterInfo().getBtntxt() != null && tabList.get(0).getFooterInfo().getBtntxt().trim().length() > 0) {
                    footerText.setText(tabList.get(0).getFooterInfo().getBtntxt());
                }
                if (tabList.get(0).getFooterInfo().getTxtcolor() != null && tabList.get(0).getFooterInfo().getTxtcolor().trim().length() > 0) {
                    try {
                        footerText.setTextColor(Color.parseColor(tabList.get(0).getFooterInfo().getTxtcolor()));
                    } catch (Exception e) {
                        footerText.setTextColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    footerText.setTextColor(Color.parseColor("#ffffff"));
                }

                if (tabList.get(0).getFooterInfo().getBgcolor() != null && tabList.get(0).getFooterInfo().getBgcolor().trim().length() > 0) {
                    try {
                        footerCard.setCardBackgroundColor(Color.parseColor(tabList.get(0).getFooterInfo().getBgcolor()));
                    } catch (Exception e) {
                        footerCard.setCardBackgroundColor(Color.parseColor("#fe610c"));
                    }
                } else {
                    footerCard.setCardBackgroundColor(Color.parseColor("#fe610c"));
                }

                if (tabList.get(0).getFooterInfo().getIcon() != null && tabList.get(0).getFooterInfo().getIcon().trim().length() > 0) {
                    // Loads the footer icon with rounded scaling and normal priority, only when
                    // the icon value is non-blank.
                    ImageLoader.getInstance().loadImageWithDefaultListener(footerIcon, tabList.get(0).getFooterInfo().getIcon(), 0, 2, ImageLoader.SCALE_ROUNDED, 0, Priority.NORMAL);
                }


            }
        }catch (Exception e){}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResponseSuccess(JSONObject response, String sourceKey, LinkedHashMap<String, String> params) {

        try {
            JdMartUtils.log("Alex here responsehjggh hghghj hh  "+response);
            if (sourceKey.equals(refreshKey + tabModel.getId())) {
                clearCurrentTabTimer();
                isRefreshing = false;
                stopRefreshing();
                footerLoaded=false;
                handleRefreshResponse(response);
            } else if (sourceKey.equals(dataKey + tabModel.getId())) {
                parseTabResponse(response);
            } else if (sourceKey.equals(cacheKey + tabModel.getId())) {
                boolean isSuccess = JdMartHomeParser.parseAllCards(response, new ArrayList<JdmartTabListData>(), String.valueOf(tabModel.getId()));

                if (isSuccess) {
                    PrefUtil.putString2(VectorApp.getInstance(), PrefUtil.homeTabKey + tabModel.getId(), response.toString());
                }
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onResponseFailure(String sourceKey) {
        try {
            if (sourceKey.equals(refreshKey + tabModel.getId())) {
                isRefreshing = false;
                HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.offline_message));
            } else if (sourceKey.equals(dataKey + tabModel.getId())) {
                onConnectionError();
            } else if (sourceKey.equals(loadMoreKey + tabModel.getId())) {
                page -= 1;
                hasPendingRequest = false;
                isLoading = false;
            }
        }catch (Exception e){}
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * Loads more once the last visible index reaches the item count. Example: first item 18 with 6
     * children and 24 total gives 24 >= 24, so page goes to 2. Setting both gates before the
     * request blocks more triggers until the response arrives.
     */
    public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleChildCount, int totalItemCount) {
        if (recyclerView.getAdapter() != null && firstVisibleItem + visibleChildCount >= totalItemCount && !isLoading && !hasPendingRequest && tabList.size() > 0) {
            isLoading = true;
            hasPendingRequest = true;
            page++;

            loadNextPage();

        }
    }

    /**
     * Stops the first card's timer and records -1, so a later scroll back to the top starts it
     * again.
     */
    public void clearCurrentTabTimer() {
        try {

            if (adapter != null) {

                adapter.updateTimer(false, recyclerView.findViewHolderForAdapterPosition(0));
                lastFirstPosition = -1;

            }

        } catch (Exception e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        try {

            if (adapter != null) {
                int lastVisibleFirstItem = layoutManager.findFirstVisibleItemPosition();
                int percentage=visiblePercent(layoutManager.findViewByPosition(0));
                if(percentage<30){

                    if (adapter != null) {
                        JdMartUtils.log("Alex here timer lastVisibleFirstItem " + lastFirstPosition);
                        isTimerReady=false;
                        if (lastFirstPosition != -1) {
                            adapter.updateTimer(false, recyclerView.findViewHolderForAdapterPosition(0));
                            lastFirstPosition = -1;
                        }
                    }

                }else{

                    if (adapter != null) {
                        JdMartUtils.log("Alex here timer lastVisibleFirstItem 123" + lastFirstPosition);
                        isTimerReady=getUserVisibleHint();
                        adapter.updateTimer(getUserVisibleHint(), recyclerView.findViewHolderForAdapterPosition(0));
                    }

                }
            }

        }catch (Exception e){}
    }

    @Override
    public void onPlaybackStarted(int position) {

    }

    @Override
    public boolean isPlaybackBlocked() {
        return false;
    }

    @Override
    public void onItemClicked() {

    }

    @Override
    public void playVideoAt(int position) {

    }

    @Override
    public void onResume() {

        super.onResume();

        if (adapter != null) {
            int lastVisibleFirstItem = layoutManager.findFirstVisibleItemPosition();

            if (lastVisibleFirstItem == 0) {

                adapter.updateTimer(getUserVisibleHint(), recyclerView.findViewHolderForAdapterPosition(0));

            }



            lastFirstPosition = lastVisibleFirstItem;
        }

        JdMartUtils.log("Alex here homealltabfragnew resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        JdMartUtils.log("Alex here homealltabfragnew pause");

        if (adapter != null) {

            adapter.updateTimer(false, recyclerView.findViewHolderForAdapterPosition(0));
            lastFirstPosition = -1;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void retry() {

    }


    /**
     * Gives items per row for a card type id; onScrolled uses it to turn a card's visible
     * percentage into an item count. Ids 4, 12 and 18 keep the starting value of 3, and any id not
     * listed gets 0.
     */
    private int getSpanCount(int ctid) {
        int spanCount = 3;
        switch (ctid) {
            case 1:
            case 3:
            case 6:
            case 7:
            case 8:
                spanCount = 4;
                break;


            case 2:
            case 36:
            case 10:
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 38:

                spanCount = 1;
                break;


            case 4:
            case 12:
            case 18:
                break;

            case 5:
            case 9:
            case 19:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 28:
            case 29:
            case 35:

                spanCount = 2;

                break;


            default:
                spanCount = 0;
                break;
        }
        return spanCount;
    }
}

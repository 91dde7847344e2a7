/*
 * Shows a catalogue as a two-column grid: loadCatalogue sends a request tagged "CATALOGUE_HOME",
 * onResponseSuccess passes the JSON to parseResults, and parseResults builds TabListData rows and
 * a new B2bCategoryAdapter. While the user scrolls, rows more than 40 percent visible are gathered
 * into resultPageItems and jsonDataMap. Those maps are reported through LeadsTracker once on the
 * first scroll and again each time scrolling stops. Video rows are handled by adapter position:
 * onPlaybackStarted records the playing row, and pause and resume find that row's PlayerView
 * through the layout manager. setConfig and setCallback must run before the view is created,
 * because loading, parsing and the adapter read config and callback.
 */
package com.velrevan.search.b2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.base.BaseClass;
import com.velrevan.search.VideoPlayerCallback;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.resultpage.advancebestdeal.DealForm;
import com.velrevan.search.resultpage.advancebestdeal.ThemeColors;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.resultpage.ResultPageData;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.social.Container;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.PlayerSelector;
import com.velrevan.search.social.events.ListHandler;
import com.velrevan.search.util.SkipFirstDividerDecoration;
import com.velrevan.search.util.ItemSpacingDecoration;
import com.velrevan.search.tracking.LeadsTracker;
import com.visa.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

public class CatalogueFragment3 extends Fragment implements ResultPageView , VideoPlayerCallback, ResponseListener {

    /**
     * Grid container; besides the usual RecyclerView setup it takes a PlayerSelector, which is
     * applied 200 ms after creation and again on each visibility change.
     */
    private Container recyclerView;
    /**
     * Stays null until a CATALOGUE_HOME response is parsed; a new one is built on each parse.
     */
    private GridLayoutManager layoutManager;
    /**
     * Cached so that a second onCreateView returns the same tree without loading the catalogue
     * again.
     */
    private View rootView;
    private CatalogueCallback callback;
    /**
     * Listings counted as seen, keyed by title in first-seen order; a later listing with the same
     * title replaces the earlier one. Nothing shown here clears it, so every impression report
     * resends all entries gathered so far.
     */
    private LinkedHashMap<String, ResultPageData> resultPageItems = new LinkedHashMap<>();
    /**
     * Same keys as resultPageItems, each mapped to that listing's related search id parsed as a
     * JSON object.
     */
    private LinkedHashMap<String, JSONObject> jsonDataMap = new LinkedHashMap<>();
    /**
     * Grid rows in adapter order, so index i here is adapter position i, which onScrolled relies
     * on; parsing appends to it and the adapter is given this same list.
     */
    private ArrayList<TabListData> tabListItems=new ArrayList<>();
    private CatalogueFragment2 config;
    private int visibleChildCount =0;
    private int firstVisiblePosition =0;
    private int totalItemCount =0;
    final Handler handler = new Handler();
    /**
     * Current selector, switched between a and c by setUserVisibleHint and applied to the grid
     * after a delay.
     */
    PlayerSelector playerSelector = PlayerSelector.a;
    /**
     * True after onPause or when the page is hidden, false after onResume or when shown; reported
     * through isPlaybackBlocked.
     */
    private boolean paused = false;
    /**
     * Row holding the active player; -1 means none, which makes pausePlayer do nothing.
     */
    private int playingPosition =-1;

    /**
     * Scratch rectangle filled by getVisiblePercent; the three edge helpers read it, so they only
     * hold meaning right after getLocalVisibleRect has run.
     */
    final Rect visibleRect = new Rect();
    /**
     * Limits the report sent from onScrolled to one per fragment instance.
     */
    boolean impressionSent = false;

    /**
     * Expects {"results":{"data":[...]}} where each entry has cid, ctid and cdpos, an optional
     * slide and a data object. Entries with a data object and ctid other than 20 become rows. The
     * rest become the popular block, appended after all rows. Any exception drops the rest of the
     * parse, so no adapter is set.
     */
    private void parseResults(JSONObject jsonParent) {

        try {

            // If "results" is absent nothing is built and the grid stays empty.
            if(jsonParent!=null&&jsonParent != null&&jsonParent.optJSONObject("results")!=null){
                JSONArray jsonArrayResultsData;
                jsonArrayResultsData = new JSONArray();
                JSONObject jsonObjectResultsData = jsonParent.optJSONObject("results");  //fetch search obj

                jsonArrayResultsData = jsonObjectResultsData.optJSONArray("data");

                if (jsonArrayResultsData != null && jsonArrayResultsData.length() > 0) {
                    try {
                        JSONObject popularJson=null;
                        for (int i = 0; i < jsonArrayResultsData.length(); i++) {

                            // A non-object element throws here, and the catch below abandons the
                            // whole list.
                            JSONObject jsonObjectData = (JSONObject) jsonArrayResultsData.get(i);


                            // The decoration receives the raw array index i. That index can differ
                            // from the row's adapter position, because ctid 20 entries are not
                            // added to tabListItems.
                            if (jsonObjectData.optString("ctid")!=null&&jsonObjectData.optString("ctid").equalsIgnoreCase("20")) {

                                recyclerView.addItemDecoration(new SkipFirstDividerDecoration(getActivity(),i));
                            }

                            TabListData tabListData = new TabListData();

                            // getString throws when the key is missing, so cid, ctid and cdpos are
                            // required; a missing key ends the loop through the catch below.
                            if (jsonObjectData.getString("cid") != null) {
                                tabListData.setCid(jsonObjectData.optString("cid"));
                            }

                            if (jsonObjectData.getString("ctid") != null) {
                                // A ctid that is not an integer string throws
                                // NumberFormatException and abandons the parse the same way.
                                tabListData.setCtid(Integer.valueOf(jsonObjectData.optString("ctid")));
                            }

                            if (jsonObjectData.getString("cdpos") != null) {
                                tabListData.setCdpos(jsonObjectData.optString("cdpos"));
                            }
                            if (jsonObjectData.has("slide")) {
                                tabListData.setSlide(jsonObjectData.optBoolean("slide",false));
                            }


                            // The ctid test uses the value just parsed. With no slide key, the row
                            // keeps the default slide value of TabListData.
                            if (jsonObjectData.optJSONObject("data")!=null&&tabListData.getCtid()!=20) {

                                tabListData.setJsonData(jsonObjectData.optJSONObject("data"));
                                tabListItems.add(tabListData);

                            }else {
                            // When several entries reach this branch, the last one becomes
                            // popularJson.
                            popularJson = jsonObjectData.optJSONObject("data");

                                // Entries reaching this branch without data.results give an
                                // empty calltext here.
                                String listtype12 = "popularJson==== "+((popularJson != null && popularJson.optJSONObject("results") != null) ? popularJson.optJSONObject("results").optString("calltext", "") : "");

                            }


                        }

                        // The popular block is a marker row with ctid -100 followed by whatever
                        // addPopularResults appends to tabListItems. A failure here is ignored and
                        // the grid is still built.
                        if (popularJson!=null){
                            try {
                                JSONObject  jsonObjectResultsData3 = popularJson.optJSONObject("results");
                                String compName = getArguments().getString("compName");
                                TabListData tabListData1 = new TabListData();
                                tabListData1.setCtid(-100);
                                tabListItems.add(tabListData1);
                                // Receives a new empty map and an empty string, plus the company
                                // name from the fragment arguments.
                                AnalyticsTracker.getInstance().addPopularResults(jsonObjectResultsData3, tabListItems, new LinkedHashMap<>(), "", compName, config.searchReferrer);

                            }catch (Exception e){

                            }
                        }
                        // Add it to the RecyclerView



                        layoutManager = new GridLayoutManager(getActivity(), 2);
                        // Two columns; this field is also what the scroll listener and the player
                        // lookups use.
                        recyclerView.setLayoutManager(layoutManager);

                        // The fragment is passed twice, once for each of the two listener roles
                        // the adapter takes, along with popularJson and the config's search id,
                        // source and referrer.
                        B2bCategoryAdapter adapter = new B2bCategoryAdapter(getActivity(),tabListItems,callback,this,layoutManager,this,popularJson,config.searchId,config.dataSource,config.searchReferrer);
                        recyclerView.setAdapter(adapter);

                    } catch (Exception e) {
                        String mssg = "Producthomefragment response Exception inside " + e.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the view's bottom edge lies inside its own height, meaning only the upper part
     * shows.
     */
    private boolean isBottomWithin(int viewheight){
        return visibleRect.bottom > 0 && visibleRect.bottom < viewheight;
    }

    /**
     * A positive local top means the view's upper part is clipped off.
     */
    private boolean isTopScrolledOut(){
        return visibleRect.top > 0;
    }

    /**
     * Both edges negative means no part of the view shows.
     */
    private boolean isFullyHidden(){
        return visibleRect.bottom < 0 && visibleRect.top < 0;
    }

    /**
     * Two reporting paths share the cumulative maps. onScrolled collects rows and sends one early
     * report, and every move to the idle state sends another report with everything collected.
     */
    private void addScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {

                    // This case falls through into the DRAGGING case, which only breaks.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        // report impressions once scrolling has stopped
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setLabel("");
                            leadsTracker.sendB2bImpressions(resultPageItems, config.catalogueNcid, "", config.area,
                                    config.area2, "impression", DeepLinkRouter.b2bCataloguePage,jsonDataMap);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Recorded on every scroll callback; the loop below uses only the first and last
                // visible positions.
                visibleChildCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                int visibleEndPosition = layoutManager.findLastVisibleItemPosition();

                try {
                    for (int i = firstVisiblePosition; i <= visibleEndPosition; i++) {
                        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so
                        // negative indexes are skipped.
                        if (i>=0) {
                            View view = layoutManager.findViewByPosition(i);
                            // Strictly over 40: for a 300 px row, 121 px visible gives 121*100/300
                            // = 40 and is skipped, while 123 px gives 41 and is counted.
                            if (view != null && getVisiblePercent(view) > 40) {

                                if ("4".equals(tabListItems.get(i).getResultPageListModel().getListingType())||"0".equals(tabListItems.get(i).getResultPageListModel().getListingType())) {
                                    // Records the adapter position on the model before it is
                                    // stored, so the report carries where the listing appeared.
                                    tabListItems.get(i).getResultPageListModel().setPosition(i);
                                    resultPageItems.put(tabListItems.get(i).getResultPageListModel().getTitle(), tabListItems.get(i).getResultPageListModel());
                                    // The related search id is parsed as JSON. A parse failure is
                                    // printed and the row stays recorded without tracking data,
                                    // which the tracker reports with an empty entry.
                                    try {
                                        jsonDataMap.put(tabListItems.get(i).getResultPageListModel().getTitle(),new JSONObject(tabListItems.get(i).getResultPageListModel().getRelatedSearchId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // Sent from the first scroll callback, so rows visible at start are reported
                    // before any idle state.
                    if (!impressionSent){
                         impressionSent = true;
                        try {
                            LeadsTracker leadsTracker = LeadsTracker.getInstance();
                            leadsTracker.setLabel("");
                            leadsTracker.sendB2bImpressions(resultPageItems, config.catalogueNcid, "", config.area,
                                    config.area2, "impression", DeepLinkRouter.b2bCataloguePage,jsonDataMap);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Must be called before onCreateView, since loadCatalogue reads docId and productId and
     * parsing reads several other fields.
     */
    public void setConfig(CatalogueFragment2 config){
        this.config = config;
    }

    public void setCallback(CatalogueCallback callback){
        this.callback = callback;
    }

    /**
     * Asks for 15 items of the "home" tab. A non-blank "pid" argument replaces the config's
     * productId, and catlgType is sent only when CATALOGUE_TYPE is non-blank. The reply comes back
     * to onResponseSuccess with tag "CATALOGUE_HOME" and id -1.
     */
    public void loadCatalogue() {
        LinkedHashMap<String,String> extraParams = new LinkedHashMap<>();
        extraParams.put("searchType","vcatalogue");
        extraParams.put("docid", config.docId);
        extraParams.put("limit", "15");
        extraParams.put("tab", "home");
        extraParams.put("pid",config.productId);

        try {
            if (getArguments()!=null && getArguments().getString("CATALOGUE_TYPE", "").trim().length() > 0) {
                extraParams.put("catlgType", getArguments().getString("CATALOGUE_TYPE", ""));
            }
        }catch (Exception e){}

        try {
            if (getArguments()!=null && getArguments().getString("pid") != null&&getArguments().getString("pid").trim().length()>0) {
                extraParams.put("pid", getArguments().getString("pid"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        ResultPageApi.getInstance().requestCatalogue(HomepageUtils.createMarchApiAlt(), extraParams, this, "CATALOGUE_HOME",-1);

    }

    /**
     * Returns 0–100 from the view's local visible rectangle. For a 200 px view with top 50
     * clipped, (200-50)*100/200 = 75. If the bottom is at 80, 80*100/200 = 40. Otherwise it is 100
     * unless fully hidden, and 0 for null.
     */
    public int getVisiblePercent(View v) {
        int visibleStartPercent = 0;
        int visibleHeight = 0;
        if (v != null) {
            v.getLocalVisibleRect(visibleRect);
            int viewHeight = v.getHeight();
            if (isTopScrolledOut()) {
                visibleHeight = viewHeight - visibleRect.top;
                visibleStartPercent = visibleHeight * 100 / viewHeight;

            } else if (isBottomWithin(viewHeight)){
                visibleHeight = visibleRect.bottom;
                visibleStartPercent = visibleHeight * 100 / viewHeight;

            } else if (!isFullyHidden()) {
                visibleStartPercent = 100;
            }
            return visibleStartPercent;
        } else {
            return 0;
        }
    }

    /**
     * Passes the tag to the host; any exception, including one from an unset callback, is
     * swallowed.
     */
    public void forwardTag(String tag) {
        try {
            callback.handleTag(tag);
        } catch (Exception e) {

        }
    }

    public void handleItem(CataloguePagerAdapter item) {

    }


    /**
     * Acts only if the row is laid out. If its PlayerView has a player, it calls
     * setPlayWhenReady(true), first calling seekTo(0L) when getPlaybackState() returns STATE_ENDED. With no
     * player attached, it asks the adapter to rebind the row.
     */
    public void resumePlayerAt(int player) {
        if(player >= 0) {
            try {

                View view = layoutManager.findViewByPosition(player);
                PlayerView playerView = null;
                if (view != null) {
                    playerView = view.findViewById(R.id.player_view);


                    if (playerView != null && playerView.getPlayer() != null) {
                        if(playerView.getPlayer().getPlaybackState() == Player.STATE_ENDED){
                            playerView.getPlayer().seekTo(0L);
                            playerView.getPlayer().setPlayWhenReady(true);
                        }else {
                            playerView.getPlayer().setPlayWhenReady(true);
                        }
                    } else {
                        recyclerView.getAdapter().notifyItemChanged(player);
                    }
                }
            } catch (Exception r) {

            }
        }
    }

    /**
     * Mirrors resumePlayerAt for playingPosition, calling setPlayWhenReady(false) or rebinding the
     * row when no player is attached; rows scrolled out of layout are left alone.
     */
    public void pausePlayer() {
        try {
            if(playingPosition >=0)
            {
                View view = layoutManager.findViewByPosition(playingPosition);
                PlayerView playerView = null;
                if (view != null) {
                    playerView = view.findViewById(R.id.player_view);


                    if (playerView != null && playerView.getPlayer() != null) {
                        playerView.getPlayer().setPlayWhenReady(false);
                    } else {
                        recyclerView.getAdapter().notifyItemChanged(playingPosition);
                    }

                }

            }
        } catch (Exception r) {

        }
    }

    /**
     * Sets which row pausePlayer and playVideoAt's pause step act on.
     */
    @Override
    public void onPlaybackStarted(int position) {
        playingPosition = position;
    }

    @Override
    public void onItemClicked() {

        pausePlayer();

    }

    @Override
    public boolean isPlaybackBlocked() {
        return paused;
    }

    /**
     * Paired with the unregister in onDestroy; registering a second time throws in EventBus, which
     * is caught here.
     */
    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The cached-view return sits before addScrollListener, so the listener is added only once per
     * view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            if (rootView!= null) {
                return rootView;
            }

            rootView = inflater.inflate(R.layout.main_layout, container, false);

            recyclerView = rootView.findViewById(R.id.recycler_view);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            recyclerView.setItemAnimator(itemAnimator);

            recyclerView.addItemDecoration(new ItemSpacingDecoration(getActivity()));

            // Applies the selector after 200 ms. This also covers a setUserVisibleHint call that
            // came before the grid existed, because its own delayed post found recyclerView null.
            handler.postDelayed(new Runnable() {
                @Override public void run() {
                    if(recyclerView != null) {
                        recyclerView.setPlayerSelector(playerSelector);
                    }
                }
            },200);

            // Runs after the grid is set up, because parseResults writes decorations, layout
            // manager and adapter into recyclerView.
            loadCatalogue();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Outside the try, so the listener is attached even when loading throws, for example when
        // config is unset.
        addScrollListener();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        String s_class = "onDestroy  is called"+ CatalogueFragment3.this.getClass().getSimpleName();
    }

    /**
     * Sticky, so a ListHandler posted before registration is delivered at once; it runs on the
     * main thread and only pauses the recorded row.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ListHandler h) { try { pausePlayer(); }catch (Exception e){} }

    /**
     * onResume clears paused but does not restart playback.
     */
    @Override
    public void onPause() {

        super.onPause();
        paused = true;
        try {
            pausePlayer();
        }catch (Exception e){

        }
    }

    /**
     * Other tags are ignored. A second response would append its rows after the first, since
     * tabListItems is not cleared, and would then replace the adapter.
     */
    @Nullable
    @Override
    public void onResponseSuccess(JSONObject response, String tag, int id) throws JSONException {

        if (tag.equalsIgnoreCase("CATALOGUE_HOME")){
            parseResults(response);
        }
    }

    /**
     * Failures leave the grid as it was.
     */
    @Override
    public void onResponseFailure(String message) {

    }

    @Override
    public void retry() {

    }

    @Override
    public void onResume() {
        super.onResume();
        paused =false;
    }

    /**
     * Picks selector a when shown and c when hidden, then applies it after 200 ms on the UI
     * thread; a null grid at that time is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            this.playerSelector = PlayerSelector.a;
            paused = false;
        } else{
            this.playerSelector = PlayerSelector.c;
            paused = true;
        }

        handler.postDelayed(new Runnable() {
            @Override public void run() {
                try {
                    if (recyclerView != null) {
                        recyclerView.setPlayerSelector(playerSelector);
                    }
                } catch (Exception r) {}
            }
        },200);

    }

    /**
     * Pauses the recorded row and then resumes the requested one; playingPosition is not changed
     * here.
     */
    @Override
    public void playVideoAt(int player) {
        pausePlayer();
        resumePlayerAt(player);
    }

    /**
     * This and the interface methods below are no-ops or return null, so callers using this
     * fragment as a ResultPageView receive no data.
     */
    @Override
    public void bindItem(ResultPageModel data) {

    }

    @Override
    public void openItemDetail(ResultPageModel resultPageData, Activity activity) {

    }

    @Override
    public void setSelectedTab(int pos) {

    }

    @Override
    public void updateFavourite(Boolean bookMark, String cta) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle args) {

    }

    @Override
    public ArrayList<ThemeColors> getSponsoredItems() {
        return null;
    }

    @Override
    public DealForm getHeaderInfo() {
        return null;
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    public String getTopSearches() {
        return null;
    }

    public String getFilterText() {
        return null;
    }

    @Override
    public String getCheckIn() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getDocId() {
        return null;
    }

    public String getMirrorId() {
        return null;
    }

    public String getLocation() {
        return null;
    }

    @Override
    public String getBestPriceFlag() {
        return null;
    }

    public String getCity() {
        return null;
    }

    @Override
    public String getKeyword() {
        return null;
    }

    public String getScreenName() {
        return null;
    }

    @Override
    public String getCategoryId() {
        return null;
    }

    public String getTabName() {
        return null;
    }

    public String getArea() {
        return null;
    }

    /**
     * Always reports tab 0.
     */
    @Override
    public int getPageNumber() {
        return 0;
    }

    @Override
    public String getNationalCatId() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public void setSearchQuery(String searchText) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void removeResultItem(ResultPageModel data) {

    }

    /**
     * Returns an empty string rather than null, unlike the other getters here.
     */
    public String getReferrer() {
        return "";
    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    @Override
    public void refreshList() {
    }

    @Override
    public void resetResults() {
    }

    @Override
    public String getCallButtonText() {
        return null;
    }

    @Override
    public String getBestPriceButtonText() {
        return null;
    }
}

/*
 * Shows the Home tab of a business catalogue by parsing the "catalogue_home_data" argument into
 * TabListData rows and displaying them in a two-column grid through CatalogueGridAdapter. Rows may
 * carry videos, so the fragment also steers playback. setUserVisibleHint swaps the list's
 * PlayerSelector between DEFAULT and NONE, and pausePlayer and startPlayerAt act on rows, with
 * pausePlayer using currentPosition, which setProgressValue sets. It registers on EventBus in
 * onCreate and unregisters in onDestroy, pausing playback on each CursorRecord event. Most
 * ResultPageView methods return null or zero, or do nothing.
 */
package com.velrevan.search.b2b;

import android.content.Intent;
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

import com.velrevan.search.StateListener;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.detailpage.detailsbean.TabListData;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.resultpage.ResultPageItem;
import com.velrevan.search.resultpage.ResultPageView;
import com.velrevan.search.resultpage.advancebestdeal.FormConfig;
import com.velrevan.search.social.Container;
import com.velrevan.search.social.PlayerSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.velrevan.search.social.events.CursorRecord;
import com.velrevan.search.util.SkipFirstDividerDecoration;
import com.peldelia.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;
import com.velrevan.search.resultpage.ResultPageModel;

public class ProductHomeFragment extends Fragment implements ResultPageView, StateListener {
    private View rootView;
    private Container recyclerView;
    /**
     * Grid rows in display order, built once in onCreateView. When a popular section exists, a
     * ctid -100 row follows them, and the list is also handed to
     * AnalyticsTracker.addPopularSection.
     */
    private ArrayList<TabListData> tabList = new ArrayList<>();
    private SearchCallback callback;
    /**
     * Handler on the looper of the thread that constructs the fragment. It applies the player
     * selector 200 ms after a change.
     */
    final Handler uiHandler = new Handler();
    PlayerSelector playerSelector = PlayerSelector.DEFAULT;
    /**
     * True after onPause or while the page is hidden by setUserVisibleHint(false). isDataLoaded
     * reports this flag.
     */
    private boolean paused = false;

    /**
     * A connectivity retry stops the row at currentPosition.
     */
    @Override
    public void onConnectivityRetry() {
        pausePlayer();
    }

    public void setPagerAdapter(TabPagerAdapter tabPagerAdapter) {
    }

    /**
     * Resumes the video at index. Playback state 4 is ExoPlayer's ended state, so a finished clip
     * is first sought back to 0. A row with no bound player is rebound with notifyItemChanged. A
     * negative index does nothing. An off-screen row (findViewByPosition returns null) or a layout
     * manager not yet created throws into the empty catch, so nothing happens.
     */
    public void startPlayerAt(int index) {
        if (index >= 0) {
            try {
                PlayerView playerView = layoutManager.findViewByPosition(index).findViewById(R.id.player);
                if (playerView != null && playerView.getPlayer() != null) {
                    if (playerView.getPlayer().getPlaybackState() == 4) {
                        playerView.getPlayer().seekTo(0L);
                        playerView.getPlayer().setPlayWhenReady(true);
                    } else {
                        playerView.getPlayer().setPlayWhenReady(true);
                    }
                } else {
                    recyclerView.getAdapter().notifyItemChanged(index);
                }
            } catch (Exception ex) {

            }
        }
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    /**
     * Pauses the row at currentPosition with setPlayWhenReady(false), leaving its position
     * unchanged. The initial value -1 skips everything. As in startPlayerAt, a row without a
     * player is rebound, and a missing view or layout manager ends in the empty catch.
     */
    public void pausePlayer() {
        try {
            if (currentPosition >= 0) {
                PlayerView playerView = layoutManager.findViewByPosition(currentPosition).findViewById(R.id.player);
                if (playerView != null && playerView.getPlayer() != null) {
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    recyclerView.getAdapter().notifyItemChanged(currentPosition);
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Created only once catalogue rows parse successfully. It stays null otherwise, and the player
     * methods then fail into their catch blocks.
     */
    private GridLayoutManager layoutManager;

    /**
     * Forwards the tab name to the host callback. If setCallback was never called, the null
     * callback throws and the call is dropped.
     */
    public void dispatchTabSelection(String tabName) {
        try {

            callback.notifyTabChanged(tabName);
        } catch (Exception ex) {

        }
    }

    @Override
    public List<String> getHighlightedDocIds() {
        return null;
    }

    /**
     * Returns the paused flag, which is true after onPause or while hidden.
     */
    @Override
    public boolean isDataLoaded() {
        return paused;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public String getCategoryId() {
        return null;
    }

    @Override
    public String getSortOrder() {
        return null;
    }

    public String getSearchQuery() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    @Override
    public void startActivityWithExtras(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    public String getBestPriceButtonText() {
        return null;
    }

    @Override
    public String getNationalCatId() {
        return null;
    }

    @Override
    public String getCallButtonText() {
        return null;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public String getSubCategory() {
        return null;
    }

    @Override
    public String getBestPriceFlag() {
        return null;
    }

    @Override
    public void hideProgress() {

    }

    public String getListingId() {
        return null;
    }

    public String getPageToken() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    @Override
    public JSONObject getRequestParams() {
        return null;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public void removeResultItem(ResultPageModel resultPageItem) {

    }

    @Override
    public int getPageNumber() {
        return 0;
    }

    public String getSelectedCity() {
        return null;
    }

    public String getRegion() {
        return null;
    }

    @Override
    public void bindItem(ResultPageModel resultPageItem) {

    }

    @Override
    public void resetResults() {

    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getLanguage() {
        return null;
    }

    public FormConfig getBestDealSection() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getCurrentTab() {
        return null;
    }

    @Override
    public BaseClass getBaseActivity() {
        return null;
    }

    /**
     * Records the row that pausePlayer will stop.
     */
    @Override
    public void setProgressValue(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Pauses the row at currentPosition, then starts the row at position. currentPosition itself
     * is not changed here.
     */
    @Override
    public void setErrorState(int position) {
        pausePlayer();
        startPlayerAt(position);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Registering in onCreate makes the subscription last for the fragment's whole life,
            // matching the unregister in onDestroy. A sticky CursorRecord already posted is
            // delivered at registration.
            EventBus.getDefault().register(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stays -1 until setProgressValue supplies a row, and pausePlayer skips negative values.
     */
    private int currentPosition = -1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // A fragment that outlives its view gets the old view back. This keeps the JSON from
            // being parsed again and keeps the divider decorations from being added twice.
            if (rootView != null) {
                return rootView;
            }

            rootView = inflater.inflate(R.layout.layout_recycler_catalogue_home, container, false);
            recyclerView = rootView.findViewById(R.id.recylerView);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // The runnable reads playerSelector when it runs, so a visibility change within these
            // 200 ms is what gets applied.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    if (recyclerView != null) {
                        recyclerView.setPlayerSelector(playerSelector);

                    }
                }
            }, 200);
            // Missing, empty or whitespace-only data leaves the list without a layout manager or
            // adapter.
            if (getArguments() != null && getArguments().getString("catalogue_home_data") != null && getArguments().getString("catalogue_home_data").trim().length() > 0) {
                JSONObject catalogueData;
                try {
                    catalogueData = new JSONObject(getArguments().getString("catalogue_home_data"));
                    if (catalogueData.optJSONObject("results") != null) {


                        JSONArray tabArray = new JSONArray();
                        JSONObject popularJson = null;
                        JSONObject response = null;
                        // The expected shape is {"results": {"data": [{cid, ctid, cdpos, slide,
                        // data}, ...]}}. An absent or empty "data" array leaves the list empty.
                        tabArray = catalogueData.optJSONObject("results").optJSONArray("data");
                        if (tabArray != null && tabArray.length() > 0) {
                            try {
                                for (int i = 0; i < tabArray.length(); i++) {
                                    JSONObject rtpItem = null;
                                    rtpItem = (JSONObject) tabArray.get(i);
                                    // ctid is compared as text. i is the row's index in the raw
                                    // data array.
                                    if (rtpItem.optString("ctid") != null && rtpItem.optString("ctid").equalsIgnoreCase("20")) {
                                        recyclerView.addItemDecoration(new SkipFirstDividerDecoration(getActivity(), i));

                                    }
                                    TabListData object = new TabListData();
                                    // getString throws JSONException when the key is absent. A row
                                    // missing cid, ctid or cdpos therefore ends the whole loop in
                                    // the catch below, and no adapter is set. Integer.valueOf does
                                    // the same for a non-numeric ctid.
                                    if (rtpItem.getString("cid") != null) {
                                        object.setCid(rtpItem.optString("cid"));
                                    }
                                    if (rtpItem.getString("ctid") != null) {
                                        object.setCtid(Integer.valueOf(rtpItem.optString("ctid")));
                                    }
                                    if (rtpItem.getString("cdpos") != null) {
                                        object.setCdpos(rtpItem.optString("cdpos"));
                                    }
                                    if (rtpItem.has("slide")) {
                                        object.setSlide(rtpItem.optBoolean("slide", false));
                                    }
                                    // Rows that have a data object and a ctid other than 20 become
                                    // grid rows. Every other row's data becomes popularJson, and
                                    // the last such row wins. For example, ctids 5, 20 and 7 give
                                    // two grid rows and popularJson from the second row.
                                    if (rtpItem.optJSONObject("data") != null && object.getCtid() != 20) {
                                        object.setJsonData(rtpItem.optJSONObject("data"));
                                        tabList.add(object);
                                    } else {
                                        popularJson = rtpItem.optJSONObject("data");

                                        String temp = "popularJson==== " + (popularJson != null && popularJson.optJSONObject("results") != null ? popularJson.optJSONObject("results").optString("calltext", "") : "");

                                    }

                                }


                                // The popular section goes after all grid rows. It starts with a
                                // ctid -100 marker row, then AnalyticsTracker.addPopularSection is
                                // called with the section's "results" object (null when absent)
                                // and the compName argument.
                                if (popularJson != null) {
                                    try {
                                        response = popularJson.optJSONObject("results");

                                        String compName = getArguments().getString("compName");
                                        TabListData object = new TabListData();
                                        object.setCtid(-100);
                                        tabList.add(object);




                                        AnalyticsTracker.getInstance().addPopularSection(response, tabList, new LinkedHashMap<>(), "", compName);


                                    } catch (Exception ex) {
                                    }
                                }

                                // Two columns. The adapter gets this same layoutManager, the
                                // callback, this fragment twice, and popularJson, which may be
                                // null.
                                layoutManager = new GridLayoutManager(getActivity(), 2);
                                recyclerView.setLayoutManager(layoutManager);
                                CatalogueGridAdapter adapter = new CatalogueGridAdapter(getActivity(), tabList, callback, ProductHomeFragment.this, layoutManager, this, popularJson);


                                recyclerView.setAdapter(adapter);


                            } catch (Exception ex) {
                                String test = "Producthomefragment response Exception inside " + ex.toString();
                                ex.printStackTrace();
                            }
                        }


                    }


                } catch (Exception ex) {

                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String test = "onDestroy  is called" + this.getClass().getSimpleName();

    }

    /**
     * Delivered on the main thread. Any CursorRecord, including one posted before registration,
     * pauses the current video.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CursorRecord cursorRecord) {

        try {
            pausePlayer();
        } catch (Exception ex) {

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Marks the page paused and stops its video when the fragment leaves the foreground.
        paused = true;
        try {
            pausePlayer();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    /**
     * Visible pages get PlayerSelector.DEFAULT and hidden ones get NONE, with paused set to match.
     * This can run before onCreateView, which is why the delayed runnable checks recyclerView for
     * null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            playerSelector = PlayerSelector.DEFAULT;
            paused = false;
        } else {
            playerSelector = PlayerSelector.NONE;
            paused = true;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    if (recyclerView != null) {
                        recyclerView.setPlayerSelector(playerSelector);

                    }
                } catch (Exception ex) {

                }
            }
        }, 200);
    }

    @Override
    public void retry() {
    }
}

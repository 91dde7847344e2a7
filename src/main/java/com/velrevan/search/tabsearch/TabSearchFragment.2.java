/*
 * A fragment that hosts a search result list and reports marketplace listing impressions through
 * the LeadsTracker singleton. addImpressionListener attaches one scroll listener to resultList. On
 * each scroll it gathers items that are more than 40% visible into a map keyed by pid, stamps each
 * with the search id, referral and list position, and parses its event data into actionDataMap.
 * The first scroll callback that finds results sends the map once, guarded by impressionSent, and
 * every later return to the idle state sends the whole accumulated map again. resultList and
 * actionDataMap must be assigned before the listener runs.
 */
package com.velrevan.search.tabsearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.base.BaseDataObjectListener;
import com.velrevan.search.marketplace.model.MarketPlaceResultPageListModel;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.resultpage.ResultPageModel;
import com.velrevan.search.resultpage.ResponseListener;
import java.util.LinkedHashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class TabSearchFragment extends Fragment implements BaseDataObjectListener, TabSearchCallback, ResponseListener {


    /**
     * This is a static field, so changing it affects every instance of this fragment and not just
     * one.
     */
    public static int maxVisibleTabs = 4;
    private AppCompatImageView closeButton;
    private LinearLayout tabContainer;
    private RelativeLayout bottomLayout;

    private AppCompatTextView countText3;
    private RelativeLayout emptyLayout2;
    private RecyclerView resultList;
    public ResultPageModel resultPage;


    private boolean isLoading;
    LinearLayout actionList;
    /**
     * Maps each pid to the JSON parsed from that item's event data and is passed with every
     * impression send. If it is null, put throws and the outer catch only logs, so nothing is
     * collected.
     */
    private LinkedHashMap<String, JSONObject> actionDataMap;
    private TextView cricketText;
    public CardView actionCard;
    RelativeLayout containerLayout;

    /**
     * Set to true on the first scroll callback that finds results. Nothing here resets it, so that
     * first send happens once per fragment instance even if the listener is attached again.
     */
    private boolean impressionSent;
    private int selectedTabIndex;


    /**
     * Collects list items that are more than 40% visible and reports them as marketplace impressions
     * once on the first scroll callback with results, and again each time scrolling stops.
     */
    private void addImpressionListener(ResultPageModel model, String bannerImpressionSearchId, String bannerImpressionReferral, String sourceTag) {
        // Captured by both callbacks and never cleared. Its pid keys mean an item seen on many
        // scrolls is stored once, at its first insertion position.
        LinkedHashMap<String, MarketPlaceResultPageListModel> impressionArray = new LinkedHashMap<String, MarketPlaceResultPageListModel>();
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                DebugLog.logVerbose("Alex here impress ");
                try {
                    // These casts assume a LinearLayoutManager. Any other manager throws
                    // ClassCastException, which the outer catch logs, and no impressions are
                    // collected.
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();


                    DebugLog.logVerbose("Alex here impress1 " + firstVisibleItemPosition + " " + lastVisibleItemPosition);

                    // The upper bound is exclusive, so first 2 and last 5 checks positions 2, 3
                    // and 4. An empty list reports -1, which the i >= 0 check skips.
                    for (int i = firstVisibleItemPosition; i < lastVisibleItemPosition; i++) {
                        if (i >= 0 && model.getResults().size() > 0) {
                            // Returns null for a position that is not laid out, and the null check
                            // below skips it.
                            View currenttemView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(i);
                            DebugLog.logVerbose("Alex here impress1 " + i + " " + visiblePercent(currenttemView));
                            if (currenttemView != null && visiblePercent(currenttemView) > 40&&model.getResults().size() > 0) {

                                // Only items whose status is "4" or "0" are collected. The cast
                                // requires every result to be a MarketPlaceResultPageListModel.
                                if(((MarketPlaceResultPageListModel) model.getResults().get(i)).getImpressionjdtracstatus().equals("4")||
                                        ((MarketPlaceResultPageListModel) model.getResults().get(i)).getImpressionjdtracstatus().equals("0")) {
                                    impressionArray.put(((MarketPlaceResultPageListModel) model.getResults().get(i)).getPid(), (MarketPlaceResultPageListModel) model.getResults().get(i));
                                    DebugLog.logVerbose("Alex here impress100 " + ((MarketPlaceResultPageListModel) model.getResults().get(i)).getPid() + " " + model.getResults().get(i));
                                    ((MarketPlaceResultPageListModel) model.getResults().get(i)).setSearchid(model.getSearchId());
                                    DebugLog.logVerbose("Alex here impress10 " + impressionArray);
                                    ((MarketPlaceResultPageListModel) model.getResults().get(i)).setSearchrefferal(model.getSearchReferral());
                                    ((MarketPlaceResultPageListModel) model.getResults().get(i)).setListPos(i);
                                    try {
                                        // A parse failure only drops this item's action entry. The
                                        // item still stays in impressionArray.
                                        actionDataMap.put(((MarketPlaceResultPageListModel) model.getResults().get(i)).getPid(), new JSONObject(((MarketPlaceResultPageListModel) model.getResults().get(i)).getEventData()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                DebugLog.logVerbose("Alex here impress1 " + impressionArray);
                            }
                        }
                    }

                    // This fires on the first callback with results even when impressionArray is
                    // still empty, for example if no item passed the 40% check. RecyclerView also
                    // calls onScrolled after a layout pass, not only after user scrolling.
                    if (model.getResults().size() > 0&&!impressionSent) {
                        impressionSent=true;

                        try {
                            com.velrevan.search.tracking.LeadsTracker leadTracker = com.velrevan.search.tracking.LeadsTracker.getInstance();
                            leadTracker.setSourceTag(sourceTag);
                            DebugLog.logVerbose("Alex here impress11 ");
                            leadTracker.sendMarketplaceImpressions(
                                    impressionArray, "", "",
                                    bannerImpressionSearchId,
                                    bannerImpressionReferral,
                                    "impression",
                                    "rsltpge",
                                    actionDataMap
                            );
                        } catch (Exception e) {
                            DebugLog.logPair("Alex Exception ->", e.toString());
                        }

                    }
                } catch (Exception e) {
                    // Any failure in the loop or the first send ends this callback after logging.
                    // Later callbacks still run.
                    DebugLog.logPair("Alex Exception1 ->", e.toString());
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Each idle state resends every item collected so far, not only the ones added
                    // since the last send. Failures here are ignored without any logging.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            com.velrevan.search.tracking.LeadsTracker leadTracker = com.velrevan.search.tracking.LeadsTracker.getInstance();
                            leadTracker.setSourceTag(sourceTag);
                            leadTracker.sendMarketplaceImpressions(
                                    impressionArray, "", "",
                                    bannerImpressionSearchId,
                                    bannerImpressionReferral,
                                    "impression",
                                    "rsltpge",
                                    actionDataMap
                            );
                        } catch (Exception e) {

                        }
                        break;
                }
            }
        });
    }


    /**
     * The view argument is not used here. The only effect is starting voice input.
     */
    private void initViews(View view) {
        startVoiceInput();
    }

}

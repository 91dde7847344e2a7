/*
 * Handles the result page's filter chips and section tabs, takes back choices from the filter
 * dialog, and updates the result rows that resultAdapter3 draws. scrollToPosition2 is the main
 * entry point. A non-negative position indexes dealSections and opens the full filter dialog, the
 * search page, the check-in calendar, or toggles a single-option chip. A negative position
 * switches the list section according to type, using tabSearchListener. onFilterOptionsSelected
 * records dialog picks in selectedFilters2 or selectedFilters, then calls updateFilterSelection or
 * buildFilterPayloads. onScrollEnd and the sticky event handler change rows in resultItems, and
 * many other interface callbacks are empty or return null.
 */
package com.velrevan.search.resultpage;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrevan.search.VectorApp;
import com.velrevan.search.activity.ActionListener;
import com.velrevan.search.analytics.AnalyticsEvents;
import com.velrevan.search.base.BaseClass;
import com.velrevan.search.contacts.ContactsCallback;
import com.velrevan.search.homepage.AnalyticsTracker;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.model.TxtButtonData;
import com.velrevan.search.social.event.DisablePauseEvent;
import com.velrevan.search.tabsearch.TabSearchCallback;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ResultPageFragment extends Fragment implements ResponseListener, JsonParseCallback, ContactsCallback, ActionListener, ResultPageView, FilterCallbacks {

    public BaseClass baseActivity;
    private RecyclerView resultRecycler;
    private RecyclerView bannerRecycler;
    private RecyclerView filterRecycler;
    public String city;
    public String area;
    public String businessName;
    public String nationalCatId;
    public String originalCatId;
    private String fromPage;
    public String searchType;
    private boolean isLoginPending;
    public String checkIn;
    public String checkOut;
    /**
     * Rows shown by resultAdapter3; the slots of the row at index 0 decide how a negative-position
     * call in scrollToPosition2 switches sections.
     */
    private ArrayList<ResultPageData> resultItems;
    /**
     * Chip models, indexed by the position passed to scrollToPosition2 and searched by display
     * text in onFilterOptionsSelected.
     */
    private ArrayList<ResultPageSecondaryFilterModel> dealSections;
    public TextView headerView;
    private FrameLayout carouselContainer;
    private ResultPageAdapter3 resultAdapter3;
    private TextView titleText;
    private AppCompatImageView backButton;
    private TextView checkInText;
    private int resultCount;
    private ArrayList<Object> itemList;
    public String searchId;
    public String apiKey;
    /**
     * When false, scrollToPosition2 still sends the click lead but returns before any chip or
     * section handling.
     */
    private boolean filtersEnabled;

    private ResultPageData bannerAdapter;

    private Integer helpfulPos;
    public String sortBy;
    public String basedOn;
    public String callText;
    public String trendingNid;
    private StringBuilder logBuilder;
    public String keywordLn;
    private boolean isAttached;
    private TabSearchCallback tabSearchListener;

    /**
     * Index of the row that onScrollEnd removes; it must be set before onScrollEnd runs with an
     * adapter present, since the comparison unboxes it.
     */
    private Integer lastDealIndex;
    private boolean isBestDealRowPending;
    private boolean expanded;
    private String searchReferrer;
    /**
     * One-shot guard, so onScrollEnd removes a row at most once per fragment instance.
     */
    private boolean hasLoadedMore;
    public String filterTag = "";
    public String filterAttribute;
    private String attributeValues;
    /**
     * Multi-select picks, keyed by chip display text; each value is the full list of chosen
     * sub-filter models.
     */
    private HashMap<String, ArrayList<ResultPageSecondarySubFilterModel>> selectedFilters;
    /**
     * Single-choice picks, keyed by chip display text and holding the chosen sub-option index.
     */
    private HashMap<String, Integer> selectedFilters2;

    private String attributeFilter;
    private String mvValue;
    private JSONObject extraParams;
    /**
     * True only after a section switch finds VIEW_TYPE_HEADER in the checked slot of the first
     * row.
     */
    private boolean hasFeature;


    @Override
    public void openItemDetail(ResultPageData item, Activity activity) {

    }

    @Override
    public void onCardAction(String contactNumber, String uploadValue, String name) {

    }

    /**
     * A non-negative position is a chip index into dealSections. A negative position switches
     * sections: type 2 advances the tab, while types 1 and 0 inspect slot 1 or slot 0 of the first
     * row.
     */
    @Override
    public void scrollToPosition2(int position, int type) {
        // The lead is sent in its own try block, so a tracking failure never stops the chip
        // handling below.
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setApiKey(apiKey);
            leadsTracker.sendClickLead("filter", "rsltpge",
                    city, area, searchId, businessName, nationalCatId,
                    searchReferrer, 0);
        } catch (Exception ex) {

        }
        try {
            if (!filtersEnabled) return;

            try {
                // A chip whose first sub-filter key is "0" is ignored entirely. Errors during this
                // lookup are only printed, and handling continues.
                ResultPageSecondaryFilterModel m = dealSections.get(position);

                if (m.getSubFilters() != null && m.getSubFilters().size() > 0) {
                    if (m.getSubFilters().get(0).getFilterKey().equalsIgnoreCase("0")) {
                        return;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (position >= 0) {

                // Header text "0" together with a non-blank sort key marks the chip that opens the
                // full filter dialog instead of toggling in place.
                if (dealSections.get(position).getHeaderText().equals("0") && dealSections.get(position).getSortKey() != null && dealSections.get(position).getSortKey().trim().length() > 0) {
                    try {
                        onFilterApplied("filter_icon", "top");
                    } catch (Exception e) {
                    }
                    FragmentManager fm = getActivity().getFragmentManager();
                    FilterDialogFragment filterDialog = new FilterDialogFragment();
                    // The dialog reports its results back through this fragment's FilterCallbacks
                    // methods.
                    filterDialog.setCallbacks(this);
                    Bundle bundle = new Bundle();

                    // The arguments carry the current category, city, attribute filter and sort
                    // state, so the dialog opens with them.
                    bundle.putString("N_CATID", nationalCatId);
                    bundle.putString("originalcatid", originalCatId);


                    bundle.putString("CITY", city);

                    bundle.putString("FILTER_ATTRIBUTE", attributeFilter);
                    bundle.putString("FILTER_BASEDON", basedOn);
                    bundle.putString("FILTER_SOTYBY", sortBy);
                    bundle.putString("FILTER_SOTYBY", sortBy);
                    bundle.putString("FILTER_TRENDING_NID", trendingNid);

                    try {
                        // The dates are added only when both are non-blank; if either is missing,
                        // neither is passed.
                        if (checkIn != null && checkOut != null) {
                            if (checkIn.trim().length() > 0 && checkOut.trim().length() > 0) {
                                bundle.putString("checkin", checkIn);
                                bundle.putString("checkout", checkOut);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    filterDialog.setArguments(bundle);
                    filterDialog.setStyle(DialogFragment.STYLE_NORMAL, 2131951897);
                    filterDialog.show(fm, "fragment_edit_name");

                } else {
                    // The display-text comparisons are case-insensitive, so "Check-In" and "MAP"
                    // also match their branches.
                    if (!dealSections.get(position).getDisplayText().equalsIgnoreCase("check-in")) {

                        if (dealSections.get(position).getDisplayText().equalsIgnoreCase("Map")) {
                            try {
                                onFilterApplied("filter_" + dealSections.get(position).getDisplayText(), "top");
                            } catch (Exception e) {
                            }
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
                                bundle.putString(AnalyticsEvents.getInteractionType(), "Map");
                                bundle.putString(AnalyticsEvents.getInteractionHeader(), "Map");
                                bundle.putString(AnalyticsEvents.getInteractionText(), "Map");
                                AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
                            } catch (Exception e) {
                            }


                            // The Map chip hands over to the search page and returns without
                            // toggling any selection. With no listener set, only the analytics are
                            // recorded.
                            if (tabSearchListener != null)
                                tabSearchListener.openSearchPage(nationalCatId, businessName,
                                        searchType, HomepageUtils.categoryId, fromPage);

                            return;
                        }


                        try {
                            onFilterApplied("filter_" + dealSections.get(position).getDisplayText(), "top");
                        } catch (Exception e) {
                        }
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString(AnalyticsEvents.getPageType(), AnalyticsEvents.getResultsPage());
                            bundle.putString(AnalyticsEvents.getInteractionType(), "Filter");
                            bundle.putString(AnalyticsEvents.getInteractionHeader(), dealSections.get(position).getDisplayText());
                            bundle.putString(AnalyticsEvents.getInteractionText(), dealSections.get(position).getDisplayText());
                            AnalyticsEvents.trackEvent(AnalyticsEvents.getListPageInteraction(), bundle);
                        } catch (Exception e) {
                        }

                        // The selection changes only while a network connection is available;
                        // otherwise a toast is shown and the chip's state stays as it was.
                        if (NetworkUtils.getInstance().isConnected(VectorApp.getInstance())) {

                            // Flips the chip's state, so a second tap on the same chip clears it.
                            if (dealSections.get(position).isSelected()) {
                                dealSections.get(position).setSelected(false);
                            } else {
                                dealSections.get(position).setSelected(true);
                            }
                            boolean isSelected = dealSections.get(position).isSelected();

                            // single-option chips apply their only option directly
                            if (dealSections.get(position).getSubFilters() != null && dealSections.get(position).getSubFilters().size() == 1) {
                                ResultPageSecondaryFilterModel m = dealSections.get(position);

                                // The banner list is reset to its start before the filter is
                                // reapplied.
                                bannerRecycler.scrollToPosition(0);
                                ArrayList<ResultPageSecondarySubFilterModel> selectedModel = new ArrayList<>();

                                // Both branches pass sub-option 0 and the chip's new state, so the
                                // single option follows the chip's toggle.
                                if (isSelected) {

                                    updateFilterSelection(position, 0, isSelected);
                                } else {

                                    updateFilterSelection(position, 0, isSelected);
                                }
                            }
                        } else {
                            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(2131887567));
                        }


                    } else {

                        try {
                            onFilterApplied("filter_" + dealSections.get(position).getDisplayText(), "top");
                        } catch (Exception e) {
                        }
                        try {
                            AnalyticsTracker.getInstance().trackEvent("rsltpge", "open_filter");

                        } catch (Exception ex) {
                            try {
                                ex.printStackTrace();
                            } catch (Exception e) {
                                return;
                            }
                        }

                        // The check-in chip never toggles; it only opens the calendar with the
                        // dates currently held.
                        openCalendar(checkIn, checkOut);
                    }
                }
            } else {
                // a negative position switches the result list section
                if (resultAdapter3 != null) {
                    if (type == 2) {
                        tabSearchListener.scrollToNextTab();
                        // Switching to the next tab restores the adapter's default header count.
                        resultAdapter3.setHeaderCount(ResultPageAdapter3.DEFAULT_HEADER_COUNT);
                    } else if (type == 1) {
                        try {
                            // For example, if the first row's slots are [A, VIEW_TYPE_HEADER],
                            // type 1 takes the featured path: filtered results are reloaded and a
                            // DisablePauseEvent with changescroll true is handed to the default
                            // EventBus. Any other slot value just advances the tab.
                            if (resultItems.get(0) != null && resultItems.get(0).getSlots() != null && resultItems.get(0).getSlots().get(1) != null) {
                                if (ResultPageAdapter3.VIEW_TYPE_HEADER == resultItems.get(0).getSlots().get(1)) {
                                    hasFeature = true;
                                    tabSearchListener.showFilterResult(filterTag, getMvValue(), extraParams, nationalCatId, city, area);
                                    tabSearchListener.onResume2();
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("changescroll", true);
                                    jsonObject.put("scrollenteralways", false);
                                    EventBus.getDefault().n(new DisablePauseEvent(jsonObject));

                                } else {
                                    hasFeature = false;
                                    tabSearchListener.scrollToNextTab();
                                }
                            } else {
                                hasFeature = false;
                                tabSearchListener.scrollToNextTab();
                            }
                        } catch (Exception ex) {

                        }
                        // The header count is set to 1 whatever the branch above did, even if it
                        // threw.
                        resultAdapter3.setHeaderCount(1);
                    } else if (type == 0) {
                        try {
                            // Same check as type 1, but it reads slot 0 of the first row.
                            if (resultItems.get(0) != null && resultItems.get(0).getSlots() != null && resultItems.get(0).getSlots().get(0) != null) {
                                if (ResultPageAdapter3.VIEW_TYPE_HEADER == resultItems.get(0).getSlots().get(0)) {
                                    hasFeature = true;
                                    tabSearchListener.showFilterResult(filterTag, getMvValue(), extraParams, nationalCatId, city, area);
                                    tabSearchListener.onResume2();

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("changescroll", true);
                                    jsonObject.put("scrollenteralways", false);
                                    EventBus.getDefault().n(new DisablePauseEvent(jsonObject));
                                } else {
                                    hasFeature = false;
                                    tabSearchListener.scrollToNextTab();
                                }
                            } else {
                                hasFeature = false;
                                tabSearchListener.scrollToNextTab();
                            }
                        } catch (Exception ex) {

                        }
                        resultAdapter3.setHeaderCount(0);
                    }
                    try {
                        // The adapter is detached and reattached after markReady so the recycler
                        // rebuilds every holder with the new header count. If this throws, the
                        // method returns before the views are made visible.
                        resultRecycler.removeAllViews();
                        resultRecycler.setAdapter(null);
                        resultAdapter3.markReady(expanded, resultCount);

                        resultRecycler.setAdapter(resultAdapter3);
                        resultAdapter3.notifyDataSetChanged();
                    } catch (Exception ex) {
                        return;
                    }
                }
                try {
                    // Both containers are shown after a section switch, including when type
                    // matched none of the three cases.
                    carouselContainer.setVisibility(View.VISIBLE);
                    resultRecycler.setVisibility(View.VISIBLE);
                } catch (Exception ex) {

                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDatesChanged(String checkin, String checkout) {

    }

    @Override
    public void onSearchRequested(String query, String ncatId) {

    }

    @Override
    public String getSearchKeyword() {
        return null;
    }

    @Override
    public String getCityId() {
        return null;
    }

    @Override
    public void onFilterOptionsSelected(ResultPageSecondaryFilterModel model, ArrayList<Integer> selectedPositions) {

        // Hint "0" marks a single-choice chip. Picking the index already stored clears the entry,
        // and a different index replaces it. For example, with "Rating" stored as 2, picking 2
        // removes "Rating" and picking 3 stores 3.
        if (model.getHint().equals("0")) {
            if (selectedFilters2.containsKey((model.getDisplayText()))) {
                if (selectedFilters2.get(model.getDisplayText()) == selectedPositions.get(0)) {
                    selectedFilters2.remove(model.getDisplayText());
                } else {
                    selectedFilters2.put(model.getDisplayText(), selectedPositions.get(0));
                }
            } else {
                selectedFilters2.put(model.getDisplayText(), selectedPositions.get(0));
            }
        }

        // Finds the chip in dealSections whose display text matches the dialog's model, ignoring
        // case.
        int position = -1;
        for (int i = 0; i < dealSections.size(); i++) {
            StringBuilder selectedText = new StringBuilder();
            selectedText.append("filter selected ").append(dealSections.get(i).getDisplayText()).append(" ").
                    append(model.getDisplayText());
            if (model.getDisplayText().equalsIgnoreCase(dealSections.get(i).getDisplayText())) {
                position = i;
                break;
            }
        }

        // Only positions above 0 are handled, so a chip at index 0 and a chip that was not found
        // (-1) are both ignored.
        if (position > 0) {
            if (dealSections.get(position).getHint().equals("0")) {
                StringBuilder builder = new StringBuilder();

                builder.append("here selected pos ")
                        .append(selectedPositions.get(0)).append(" ")
                        .append(model.getSubFilters()
                                .get(selectedPositions.get(0)).isSelected());

                // The chip's highlight follows the state of the first picked sub-option, which is
                // then applied through updateFilterSelection.
                dealSections.get(position).setSelected(model.getSubFilters()
                        .get(selectedPositions.get(0)).isSelected());

                if ((model.getSubFilters()
                        .get(selectedPositions.get(0)).isSelected())) {
                    updateFilterSelection(position, selectedPositions.get(0), model.getSubFilters()
                            .get(selectedPositions.get(0)).isSelected());
                } else {
                    updateFilterSelection(position, selectedPositions.get(0), model.getSubFilters()
                            .get(selectedPositions.get(0)).isSelected());
                }
            } else if (dealSections.get(position).getHint().equals("1")) {

                // Hint "1" is multi-select: the models at every picked index replace the chip's
                // entry in selectedFilters, and the request payloads are rebuilt from that map.
                ArrayList<ResultPageSecondarySubFilterModel> selectedModel = new ArrayList<>();
                for (int i = 0; i < selectedPositions.size(); i++) {
                    selectedModel.add(dealSections.get(position).getSubFilters().get(selectedPositions.get(i)));
                }

                selectedFilters.put(dealSections.get(position).getDisplayText(), selectedModel);
                buildFilterPayloads();
            }

        }


    }

    @Override
    public void onSortChanged(String sort, String basedOn) {

    }

    @Override
    public String buildFilterQuery(ResultPageSecondaryFilterModel partData, ResultPageSecondarySubFilterModel selectedItem) {
        return null;
    }

    @Override
    public ArrayList<TxtButtonData> getButtons() {
        return null;
    }

    @Override
    public void refreshList() {

    }

    @Override
    public String getSubtitle() {
        // Returns attributeValues as the subtitle.
        return this.attributeValues;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public String getHint() {
        // Returns filterAttribute as the hint.
        return this.filterAttribute;
    }

    @Override
    public String getAreaName() {
        // Returns callText, not an area field.
        return this.callText;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onOptionSelected(int position, int index, String value) {

    }

    @Override
    public void onScrollEnd() {
        // This runs only once, when an adapter exists and resultItems holds at least lastDealIndex
        // rows. For example, with lastDealIndex 5 and 8 rows, the row at index 5 is removed and
        // the adapter is told about rows from 5 onward.
        if (resultAdapter3 != null && resultItems.size() >= lastDealIndex && (!hasLoadedMore)) {
            hasLoadedMore = true;
            // Adding 0 turns the Integer into an int, so List.remove(int) removes by index rather
            // than calling remove(Object).
            resultItems.remove(lastDealIndex + 0);
            resultAdapter3.notifyItemRemoved(lastDealIndex);
            resultAdapter3.notifyItemRangeChanged(lastDealIndex, resultItems.size() - 1);
        }
    }

    /**
     * Because the subscription is sticky, the most recent event is also delivered when the
     * fragment registers. Delivery happens on the main thread, where touching the adapter is
     * allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(DisablePauseEvent payload) {
        String log = "result bd json ====" + payload.getPayload().optString("ncatid") + " " + payload.getPayload().optBoolean("from7thpos");
        // Only when the event's ncatid matches nationalCatId (ignoring case) and from7thpos is
        // true is every row with banner data marked "Already Availed". The adapter is refreshed
        // once for each such row.
        for (int i = 0; i < resultItems.size(); i++) {
            if (payload.getPayload().optString("ncatid").equalsIgnoreCase(nationalCatId)) {
                if (payload.getPayload().optBoolean("from7thpos")) {
                    if (resultItems.get(i).getBannerData() != null) {
                        resultItems.get(i).setAvailability("Already Availed");
                        if (resultAdapter3 != null) {
                            resultAdapter3.notifyDataSetChanged();

                        }
                    }

                }

            }

        }
    }
}

/*
 * Shows a paged list of transactions under a row of type tabs, with a text filter, voice input for
 * that filter and a popup for switching status. onCreateView builds the views once and calls
 * loadTransactions, which sends a request and reports back through onResponseSuccess or
 * onResponseFailure. A successful response rebuilds the tabs, appends or replaces the stored
 * results, and re-runs applySearchFilter with the last query. Scrolling to the end calls
 * loadMoreIfNeeded, which asks for the next page through the same loadTransactions path. The
 * fields caseType, selectedType, page, sameCase, sameType and loading are shared across these
 * calls, so their order of update matters.
 */
package com.velrevan.search.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapters.AreaListAdapter;
import com.velrevan.search.adapters.ResultListAdapter;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.model.TransactionResponse;
import com.velrevan.search.model.TransactionResponse.ResultEntry;
import com.velrevan.search.model.TransactionResponse.TabEntry;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResponseCallback;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.util.ConnectivityChecker;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.SharedPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import com.google.gson.Gson;

/**
 * Acts as the ResponseCallback for its own requests, so every network reply for this screen comes
 * back through onResponseSuccess or onResponseFailure.
 */
public class TransactionFragment extends Fragment implements ResponseCallback {
    /**
     * Position to scroll the tabs row to after it is rebuilt; -1, set by the constructor, means no
     * scroll.
     */
    public int scrollPosition;
    /**
     * The three fixed status tabs built by initTabs and listed in the popup from showTabPopup.
     */
    List<TabEntry> statusTabs;
    /**
     * Extra tabs taken from a response, refreshed only while caseType is "all", and shown after
     * the selected tab.
     */
    List<TabEntry> extraTabs;
    /**
     * Results collected across pages for the current case and type; showEmptyState sets it to
     * null.
     */
    List<ResultEntry> transactions;
    String selectedType, selectedTitle;
    private TextView notificationBadge;
    CustomPopWindow popupWindow;
    AreaListAdapter tabsAdapter;
    ResultListAdapter listAdapter;
    RecyclerView transactionList;
    RecyclerView tabsList;
    private RelativeLayout headerLayout;
    private AutoCompleteTextView searchInput;
    private ImageView voiceButton;
    private View rootView, contentView, tabsContainer;
    private ProgressBar progressBar;
    RelativeLayout listContainer;
    String caseType = "all";
    private LinearLayoutManager layoutManager;
    LinearLayout emptyLayout;
    /**
     * Set by loadTransactions when the requested case or type equals the previous one; they decide
     * whether results are appended and whether the existing adapter is reused.
     */
    boolean sameType, sameCase;
    /**
     * Starts true, so no page is requested from scrolling until a response with at least one
     * result sets it to false.
     */
    private boolean loading = true;
    /**
     * The request in flight; loadTransactions cancels it before starting another, so only the
     * latest request is meant to reach the callbacks.
     */
    Call<JSONObject> apiCall;
    /**
     * 0 before any reply, 1 after a success and 2 after a failure; onCreateView reads it when the
     * view is reused.
     */
    private int responseState = 0;
    /**
     * One-based. It resets to 1 when the case or type changes, and loadMoreIfNeeded increments it
     * before each follow-up request.
     */
    public int page = 1;
    /**
     * The last text passed to applySearchFilter, which is applied again to each new response.
     */
    String searchQuery;


    public TransactionFragment() {
        scrollPosition = -1;
    }
    /**
     * Builds the three fixed status tabs (all, upcoming and past) and selects "all" before the
     * first request, because loadTransactions compares against selectedType. Each tab gets index
     * 1.
     */
    private void initTabs() {
        selectedType = "all";
        selectedTitle = getActivity().getResources().getString(R.string.myjd_transaction_tabs_all);
        statusTabs = new ArrayList<>();
        TabEntry allTab = new TransactionResponse().new TabEntry();
        allTab.setIndex(1);
        allTab.setTabName(getActivity().getResources().getString(R.string.myjd_transaction_tabs_all));
        allTab.setCaseName("all");
        statusTabs.add(allTab);

        TabEntry upcomingTab = new TransactionResponse().new TabEntry();
        upcomingTab.setIndex(1);
        upcomingTab.setTabName(getActivity().getResources().getString(R.string.myjd_transaction_tabs_upcoming));
        upcomingTab.setCaseName("upcoming");
        statusTabs.add(upcomingTab);

        TabEntry pastTab = new TransactionResponse().new TabEntry();
        pastTab.setIndex(1);
        pastTab.setTabName(getActivity().getResources().getString(R.string.myjd_transaction_tabs_past));
        pastTab.setCaseName("past");
        statusTabs.add(pastTab);
    }


    /**
     * With an empty query it shows the full stored list, or the empty view when there is nothing
     * to show. Otherwise it keeps the entries whose getEntity1 contains the query, ignoring case,
     * so "Rent" matches both "rent" and "RENTAL". The adapter is only updated in place when the
     * case and type have not changed; otherwise it is set on the list again.
     */
    private void applySearchFilter(String query) {

        searchQuery = query;
        List<ResultEntry> filteredList = null;
        if (!HomepageHelper.isNotEmptyString(query)) {
            // sameCase keeps the list visible even when no results have been stored for the
            // current case.
            if (sameCase || (transactions != null && transactions.size() != 0)) {
                emptyLayout.setVisibility(View.GONE);
                transactionList.setVisibility(View.VISIBLE);
                if (transactionList.getAdapter() != null && sameType && sameCase) {
                    listAdapter.setItems(transactions);
                    listAdapter.notifyDataSetChanged();
                } else {
                    transactionList.setAdapter(listAdapter);
                }
            } else {
                showEmptyState();
            }
        } else {
            // filteredList stays null until the first match, so both "no stored results" and "no
            // match" lead to the empty view below.
            if (transactions != null && transactions.size() > 0) {
                for (int i = 0; i < transactions.size(); i++) {
                    if (HomepageHelper.isNotEmptyString(transactions.get(i).getEntity1()) && transactions.get(i).getEntity1().toLowerCase().contains(query.toLowerCase())) {
                        if (filteredList == null) {
                            filteredList = new ArrayList<>();
                        }
                        filteredList.add(transactions.get(i));
                    }
                }
            }

            // Only the views are swapped here; unlike showEmptyState, the stored results are kept
            // so that clearing the query brings them back.
            if (filteredList == null || filteredList.size() == 0) {
                transactionList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            } else {
                if (transactionList.getAdapter() != null && sameType && sameCase) {
                    listAdapter.setItems(filteredList);
                    // The footer is hidden while a query is active, because the filtered list is
                    // not being paged.
                    listAdapter.setShowFooter(!(HomepageHelper.isNotEmptyString(query)));
                    listAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.setItems(filteredList);
                    listAdapter.setShowFooter(!(HomepageHelper.isNotEmptyString(query)));
                    transactionList.setAdapter(listAdapter);
                }

            }
        }

    }

    /**
     * Reads the "analysisJsonString" extra as JSON and puts its "search" value, lowercased, into
     * the search box. That triggers the text watcher and so applySearchFilter. A missing key gives
     * an empty string, and any parse error is swallowed, which leaves the box unchanged.
     */
    private void handleSpeechResult(Intent data) {
        SpeechLogger.logWarning("handleSpeech", "TransactionDataFragment : " + data.toString());
        Bundle result = data.getExtras();
        String voiceResult = null;
        String voiceExtraSearch = "voice extra search==" + result;
        if (result != null) {
            try {
                JSONObject analysisJson = new JSONObject(result.getString("analysisJsonString"));
                SpeechLogger.logWarning("analysisJson", analysisJson.toString());
                voiceResult = analysisJson.optString("search", "");
                SpeechLogger.logWarning("search", voiceResult);

                searchInput.setText(voiceResult.toLowerCase());
            } catch (Exception e) {


            }
        }
    }

    /**
     * Besides showing the empty view, it drops the stored results, so the next response for this
     * case starts a fresh list.
     */
    private void showEmptyState() {
        transactionList.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        transactions = null;
    }

    /**
     * Finds the views, sets up both lists, fills the header and wires the scroll, text and voice
     * listeners. The list's layoutManager is kept in a field because the scroll listener reads it.
     */
    private void initViews() {

        searchInput = rootView.findViewById(R.id.search_city);

        voiceButton = rootView.findViewById(R.id.iv_voicebtn);
        tabsContainer = rootView.findViewById(R.id.header_layout_inner);
        contentView = rootView.findViewById(R.id.content_view);
        listContainer = rootView.findViewById(R.id.rv_listrecycler);
        emptyLayout = rootView.findViewById(R.id.fr_emptyview);
        transactionList = rootView.findViewById(R.id.rv_listrecycler_inner);
        tabsList = rootView.findViewById(R.id.rv_listrecycler_header);
        layoutManager = new LinearLayoutManager(getActivity());
        transactionList.setLayoutManager(layoutManager);
        tabsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        progressBar = rootView.findViewById(R.id.progress_bar);
        {
            TextView txtTitle = rootView.findViewById(R.id.titleTxt);
            txtTitle.setText(VectorApp.getInstance().getResources().getString(R.string.header_transactions));
            rootView.findViewById(R.id.backButton).setOnClickListener(this::onBackClick);

            notificationBadge = rootView.findViewById(R.id.notification_count);


            // The badge count is stored under a key made of "NEW_NOTIFICATION_COUNT" joined with
            // the saved running country, and shows "0" when nothing is stored.
            notificationBadge.setText(SharedPrefs.getStringOrDefault(VectorApp.getInstance(), HomepageHelper.concat("NEW_NOTIFICATION_COUNT", SharedPrefs.getString(VectorApp.getInstance(), "jd_running_country")), "0"));
            notificationBadge.setVisibility(View.VISIBLE);

            headerLayout = rootView.findViewById(R.id.header_layout);
            headerLayout.setVisibility(View.VISIBLE);
        }
        // The tabs row stays hidden until setupTabsAdapter runs after the first successful
        // response.
        tabsList.setVisibility(View.GONE);
        transactionList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            // Passes the scroll state to loadMoreIfNeeded on every scroll. For example, with the
            // first visible item at 15, 6 children on screen and 21 items in total, 15 + 6 >= 21
            // and the next page is requested.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                SpeechLogger.logWarning("onScrolled", "dx:" + dx + ", dy:" + dy);
                int pastVisiblesItems, visibleItemCount, totalItemCount;
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                loadMoreIfNeeded(transactionList, pastVisiblesItems, visibleItemCount, totalItemCount);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            // Filtering runs after every edit, including the text set by handleSpeechResult.
            @Override
            public void afterTextChanged(Editable editable) {
                String text = null;
                if (editable != null) {
                    text = editable.toString();
                    applySearchFilter(text);
                }
            }
        });
        voiceButton.setOnClickListener(this::onVoiceClick);

    }

    private void onBackClick(View view) {
        getActivity().onBackPressed();
    }

    private void onVoiceClick(View view) {
        startVoiceSearch();
    }

    /**
     * Rebuilds the tab row from scratch: the first tab always stands for the current selection
     * (title and type), followed by any extra tabs from the last "all" response.
     */
    private void setupTabsAdapter() {
        tabsContainer.setVisibility(View.VISIBLE);
        tabsList.setVisibility(View.VISIBLE);

        List<TabEntry> mergedTabs = new ArrayList<>();
        TabEntry selectedTab = new TransactionResponse().new TabEntry();
        selectedTab.setIndex(1);
        selectedTab.setTabName(selectedTitle);
        selectedTab.setCaseName(selectedType);
        mergedTabs.add(selectedTab);
        if (extraTabs != null && extraTabs.size() > 0) {
            mergedTabs.addAll(extraTabs);
        }
        tabsAdapter = new AreaListAdapter(getActivity(), mergedTabs, this, selectedType, caseType);
        tabsList.setAdapter(tabsAdapter);
        if (-1 != scrollPosition) {
            tabsList.scrollToPosition(scrollPosition);
        }
    }

    /**
     * The request codes 7008 and 788 must match the ones checked in onRequestPermissionsResult and
     * onActivityResult. The speech screen is only opened when the permission helper reports that
     * the permission is present.
     */
    private void startVoiceSearch() {
        if (AndroidMPermissionSupport.requestRecordAudioPermission(getActivity(), 7008)) {
            Intent intent = new Intent(getActivity(), SpeechActionActivity.class);
            startActivityForResult(intent, 788);
        }
    }

    /**
     * type is sent as "case" and name as "type". Both are compared with the previous selection
     * before being stored, so the comparisons must stay above the assignments. A new name or a
     * new case resets paging to page 1.
     */
    public void loadTransactions(String type, String name, String title) {


        // These comparisons use the values from the previous call, which is why they come before
        // the assignments below. A change hides the list and shows the progress bar until the
        // reply arrives.
        if (type.equalsIgnoreCase(caseType)) {
            sameCase = true;
        } else {
            sameCase = false;
            page = 1;
            progressBar.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
        }

        if (name.equalsIgnoreCase(selectedType)) {
            sameType = true;
        } else {
            progressBar.setVisibility(View.VISIBLE);
            sameType = false;
            page = 1;
            listContainer.setVisibility(View.GONE);
        }

        caseType = type;
        selectedType = name;
        selectedTitle = title;
        LinkedHashMap<String, String> hmap = new LinkedHashMap<>();
        hmap.put("case", type);
        hmap.put("type", name);
        // page is sent as decimal text; for example, the third scroll-triggered request from page
        // 1 sends "4".
        hmap.put("page", (page) + "");
        SpeechLogger.logWarning("callAPI", "haspmap==" + hmap.toString());
        if (apiCall != null)
            apiCall.cancel();
        // The reply arrives through this fragment's callbacks under the
        // "MY_TRANSACTION_REQUESTTAG" tag.
        apiCall = ResultPageApi.getInstance().fetchTransactionCall(HomepageHelper.createResultApi(), hmap, this, "MY_TRANSACTION_REQUESTTAG", 0);

    }

    /**
     * Requests the next page when the last item is on screen, no request is pending, results exist
     * and the device is online. Setting loading first keeps repeated scroll events from sending
     * the same page twice. Since case and type are passed back unchanged, loadTransactions sees
     * sameCase and sameType and keeps the page number.
     */
    public void loadMoreIfNeeded(RecyclerView recyclerView, final int pastVisiblesItems, final int visibleItemCount, final int totalItemCount) {

        if (recyclerView.getAdapter() != null) {
            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                if (!loading && transactions.size() > 0) {
                    if (ConnectivityChecker.getInstance().isConnected(VectorApp.getInstance())) {
                        loading = true;
                        page = page + 1;
                        loadTransactions(caseType, selectedType, selectedTitle);
                    }
                }
            }
        }
    }

    /**
     * Shows a full-width dropdown below v that lists statusTabs. Picking one reloads with the
     * current case and the tab's case name as the new type, then closes the popup. Nothing is
     * shown when statusTabs is empty.
     */
    public void showTabPopup(View v) {

        View customView = getActivity().getLayoutInflater().inflate(R.layout.activity_ratecard_popup, null);
        LinearLayout rlMainRateCrad = customView.findViewById(R.id.llMainRatecard);

        AppCompatImageView aivTriangle = customView.findViewById(com.google.android.material.R.id.triangle);
        View customViewajs = getActivity().getLayoutInflater().inflate(R.layout.recylerview_rate_card, null);
        LinearLayout llMainCityRV = customViewajs.findViewById(R.id.llMainCityRV);


        if (statusTabs != null && statusTabs.size() != 0) {

            for (int index = 0; index < statusTabs.size(); index++) {
                LayoutInflater inflater1 = getActivity().getLayoutInflater();
                View rateCard = inflater1.inflate(R.layout.tabs, null);
                TextView CityTV = rateCard.findViewById(R.id.tvCity);
                LinearLayout llMainSubMainChild = rateCard.findViewById(R.id.llMainSubMainChild);
                if (statusTabs.get(index) != null &&
                        HomepageHelper.isNotEmptyString(statusTabs.get(index).getTabName())) {
                    CityTV.setText(statusTabs.get(index).getTabName());
                    CityTV.setVisibility(View.VISIBLE);
                }
                // The index is copied into an effectively final local so that each click listener
                // keeps its own tab.
                int indx = index;
                llMainSubMainChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       loadTransactions(caseType, statusTabs.get(indx).getCaseName(), statusTabs.get(indx).getTabName());
                        popupWindow.dissmiss();
                    }
                });

                llMainCityRV.addView(rateCard);

            }
            rlMainRateCrad.addView(customViewajs);
            Point p = new Point();

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            //Initialize the Point with x, and y positions
            p.x = location[0];
            p.y = location[1];
            // Moves the popup's pointer to the anchor's x position on screen, so it points at the
            // view that opened the popup.
            aivTriangle.setTranslationX(p.x);
            int dpValue = 0;
            float d = VectorApp.getInstance().getResources().getDisplayMetrics().density;
            // With dpValue at 0 the subtracted margin is zero, so the popup width equals the
            // screen width in pixels.
            int margin = (int) (VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - (dpValue * d));
            CustomPopWindow.PopupWindowBuilder rateCardPopUp = new CustomPopWindow.PopupWindowBuilder(getActivity())
                    .setView(customView)
                    .setFocusable(true).size(margin, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .setBgDarkAlpha(0.7f)
                    .setAnimationStyle(R.style.Animation_Design_BottomSheetDialog);
            rateCardPopUp.enableBackgroundDark(true);
            CustomPopWindow popupWindow = rateCardPopUp.create();

            popupWindow.showAsDropDown(v, 0, 10);
            // Kept in the field so that the tab click listeners above can dismiss it.
            this.popupWindow = popupWindow;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SpeechLogger.logWarning("onActivityResult", "TransactionDataFragment : " + requestCode);


        // Only results from the speech screen started with 788 are handled; a null intent is
        // ignored.
        if (requestCode == 788 && data != null)
            handleSpeechResult(data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            VectorApp.getInstance().setAnalyticsScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());

        } catch (Exception e) {

        }
    }

    /**
     * The fragment keeps rootView and returns it when the view is created again, so the list state
     * survives. In that case a past success only hides the progress bar, while a past failure
     * repeats the request with case "all". The first time through, initTabs must run before
     * loadTransactions, because it sets selectedType and selectedTitle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            try {
                if (responseState == 1) {
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                } else if (responseState == 2) {
                    loadTransactions("all", selectedType, selectedTitle);

                }
            } catch (Exception e) {

            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.data_layout_myjd, container, false);
        initTabs();
        initViews();
        loadTransactions("all", selectedType, selectedTitle);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SpeechLogger.logWarning("onRequestPermissionsResult", "TransactionDataFragment" + requestCode);
        // The map starts with RECORD_AUDIO marked as granted and is then overwritten by each
        // returned result, so a denial turns it into PERMISSION_DENIED and voice search is not
        // restarted.
        if (requestCode == 7008) {
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceSearch();
                }
            } else {
                Object speechStrings = HomepageHelper.textToSpeech;
                AndroidMPermissionSupport.showPermissionRationaleDialog(getActivity(), "Your Microphone permission is disabled for ExampleApp, please enable Microphone permission to access nearby,map feature, Go to Settings ---> Permission ---> Microphone", 101, null);
            }
        }
    }

    /**
     * Leaves the existing list as it is; responseState 2 makes the next onCreateView retry.
     */
    @Override
    public void onResponseFailure(String requestTag) {
        progressBar.setVisibility(View.GONE);

        responseState = 2;
    }

    @Override
    public void onResponseSuccess(JSONObject jsonObject, String requestTag, int responseCode) throws JSONException {
        progressBar.setVisibility(View.GONE);
        responseState = 1;
        if (jsonObject != null) {
            TransactionResponse transactionResponse = null;
            try {
                transactionResponse = new Gson().fromJson(jsonObject.toString(), TransactionResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (transactionResponse != null && transactionResponse.getResults() != null) {
                for (int index = 0; index < transactionResponse.getResults().size(); index++) {
                    try {
                        // Entries without an image get a sortIndex from 0 to 9 that repeats with
                        // their position in this response; for example, index 13 gets 3.
                        if (transactionResponse.getResults().get(index).getImage() == null ||
                                transactionResponse.getResults().get(index).getImage().trim().length() == 0) {
                            transactionResponse.getResults().get(index).setSortIndex(index % 10);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (transactionResponse != null && caseType.equalsIgnoreCase(transactionResponse.getTransactionCase()) && selectedType.equalsIgnoreCase(transactionResponse.getTransactionType())) {
                if (transactionResponse != null && "all".equalsIgnoreCase(caseType)) {
                    extraTabs = transactionResponse.getTabs();
                }
                setupTabsAdapter();
                contentView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.VISIBLE);
                if (transactionResponse != null &&
                        transactionResponse.getResults() != null &&
                        transactionResponse.getResults().size() > 0) {
                    // Results are appended only while both case and type are unchanged, which is
                    // the paging case; a new selection replaces the list.
                    if (transactions == null || !sameCase || !sameType) {
                        transactions = new ArrayList<>();
                    }

                    transactions.addAll(transactionResponse.getResults());
                }

                if (transactions == null || transactions.isEmpty() || transactions.size() <= 0) {
                    transactionList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // For a new case or type with no results, the stale list is dropped and the
                    // empty view is shown, instead of showing results from the previous selection.
                    if ((!sameType && transactionResponse != null && (transactionResponse.getResults() == null || transactionResponse.getResults().size() == 0)) || (!sameCase && transactionResponse != null && (transactionResponse.getResults() == null || transactionResponse.getResults().size() == 0))) {
                        showEmptyState();
                        return;
                    }
                    emptyLayout.setVisibility(View.GONE);
                    transactionList.setVisibility(View.VISIBLE);
                    // An empty page hides the footer and leaves loading true, which stops further
                    // scroll-triggered requests for this selection.
                    if (transactionList.getAdapter() != null && sameType && sameCase) {
                        // to inform the adapter that it needs to remove footer.
                        if (transactionResponse != null && transactionResponse.getResults().size() == 0) {
                            listAdapter.setShowFooter(false);
                        } else {
                            listAdapter.setShowFooter(true);
                            loading = false;
                        }

                        applySearchFilter(searchQuery);
                    } else {
                        // A new adapter is built here for the first response and whenever the case
                        // or type has changed; applySearchFilter then attaches it to the list.
                        listAdapter = new ResultListAdapter(transactions, getActivity(), this, selectedType, caseType);

                        // to inform the adapter that it needs to remove or show footer.
                        if (transactionResponse != null && transactionResponse.getResults().size() == 0) {
                            listAdapter.setShowFooter(false);
                        } else {
                            listAdapter.setShowFooter(true);
                            loading = false;
                        }
                        applySearchFilter(searchQuery);
                    }

                }
            }


        }

    }

    /**
     * The badge is bound again on each resume, so it can reflect counts that changed while the
     * screen was away; any error from binding is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            HomepageHelper.bindNotificationBadge(notificationBadge, headerLayout, getActivity());
        } catch (Exception e) {
        }
    }

}

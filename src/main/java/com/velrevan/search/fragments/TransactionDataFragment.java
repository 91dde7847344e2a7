/*
 * Shows the user's transactions for one case and type, fetching them page by page and drawing them
 * either as ResultsAdapter rows from transaction replies or as BookingsAdapter rows from booking
 * replies. loadTransactions and requestSearch send requests whose replies come back by tag through
 * onResponseSuccess or onResponseFailure. Those handlers merge each page into the shared results,
 * bookings and allBookings lists, switch between the content, empty, error and progress views, and
 * rearm paging through isLoading. The "mp" case adds a debounced server search, a date and status
 * filter dialog, and a cached first page that restoreResults replays; other cases filter loaded
 * titles locally. Row actions, broadcasts, a sticky event and activity results all feed back into
 * the same list state.
 */
package com.velrevan.search.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.velrevan.android.speechutils.preferences.PreferenceUtils;
import com.velrevan.search.DeepLinkRouter;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.adapter.BookingsAdapter;
import com.velrevan.search.adapter.ResultsAdapter;
import com.velrevan.search.adapter.TabAdapter;
import com.velrevan.search.base.ApiUtils;
import com.velrevan.search.call.PhoneNumberData;
import com.velrevan.search.listener.OrderActionCallback;
import com.velrevan.search.marketplace.model.orderDetails.Result;
import com.velrevan.search.defaultseach.DefaultSearchTabActivity;
import com.velrevan.search.detailpage.DialogManager;
import com.velrevan.search.detailpage.RateBusinessFragment;
import com.velrevan.search.homepage.HomepageUtils;
import com.velrevan.search.jdmart.JdMartUtils;
import com.velrevan.search.jdmart.buyersflow.PurchaseOrderUploadDialog;
import com.velrevan.search.marketplace.OrderDetailsFragment;
import com.velrevan.search.marketplace.model.MPBookingCompInfo;
import com.velrevan.search.marketplace.model.MPBookingOrderData;
import com.velrevan.search.marketplace.model.MPTxnFilterValue;
import com.velrevan.search.marketplace.productdetail.RatingHolder;
import com.velrevan.search.marketplace.ui.MarketplaceFilterDialog;
import com.velrevan.search.marketplace.viewholder.OrderViewHolder;
import com.velrevan.search.model2.BookingItem;
import com.velrevan.search.model2.OrderButton;
import com.velrevan.search.model2.TagsData;
import com.velrevan.search.model2.TagsResponse;
import com.velrevan.search.model2.TransactionResponse;
import com.velrevan.search.newvoice.DebugLog;
import com.velrevan.search.newvoice.SpeechActionActivity;
import com.velrevan.search.ondemandservice.ItemState;
import com.velrevan.search.resultpage.ResponseListener;
import com.velrevan.search.resultpage.ResultPageApi;
import com.velrevan.search.social.video.CenterLayoutManager;
import com.velrevan.search.tracking.LeadsTracker;
import com.velrevan.search.util.NetworkUtils;
import com.velrevan.search.webview.AndroidMPermissionSupport;
import com.velrevan.search.webview.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResponseListener for every request it sends and as the OrderActionCallback given to
 * its adapters and the filter dialog, so replies and row actions all land on this instance and
 * share its fields; transactionCase, transactionType, page, sameCase and sameType must be set
 * before a request goes out, because its reply is checked against them.
 */
public class TransactionDataFragment extends Fragment implements ResponseListener, OrderActionCallback {

    /**
     * Kept across onCreateView calls, so a recreated view returns the same inflated hierarchy,
     * adapters and loaded rows instead of inflating again.
     */
    private View rootView;
    RelativeLayout contentLayout;
    private RelativeLayout errorLayout, retryLayout;
    LinearLayout emptyLayout;
    /**
     * resultsRecycler shows whichever adapter the latest reply installed, ResultsAdapter for
     * transactions or BookingsAdapter for bookings; tabsRecycler scrolls horizontally over
     * tabList.
     */
    RecyclerView resultsRecycler, tabsRecycler;
    private LinearLayoutManager resultsLayoutManager;
    ResultsAdapter resultsAdapter;
    TabAdapter tabsAdapter;
    private ProgressBar progressBar;
    /**
     * One-shot flags read from the arguments: while set, loadTransactions forces the case to "mp",
     * "mj" or activeTab, and updateTabs clears each flag once it finds the matching tab, after
     * which the forced case stops.
     */
    private boolean shoppingMode;
    private boolean jdXpertMode;
    private boolean giftCardMode = false;
    private AutoCompleteTextView searchInput;
    private CardView filterCard;
    private RelativeLayout filterCardContainer;
    private ImageView clearButton;

    private TextView notificationCount;
    private RelativeLayout notificationLayout;

    /**
     * Case, type and label of the list on screen, "all" by default. loadTransactions overwrites
     * them before sending, and the reply handlers compare the reply's case and type against them
     * to drop replies for a tab the user has already left.
     */
    String transactionCase= "all", transactionType, transactionLabel;
    /**
     * Last key given to filterResults; non-mp replies reapply it so a local title filter stays in
     * force when a new page arrives.
     */
    String  lastSearchKey;
    /**
     * Paging guard: starts true so no next page can be requested before the first reply, is set
     * true by onScroll right before a page request, and becomes false only when a reply shows a
     * full page and a footer.
     */
    private boolean isLoading = true;
    /**
     * Set by loadTransactions from comparing the requested case and type with the previous ones;
     * true means a reply may update the existing adapter and list, false means a fresh list and
     * adapter are built.
     */
    boolean sameType, sameCase;
    /**
     * selectedPosition is an index in tabList, with -1 meaning no tab is chosen, which is also
     * what lets updateTabs rebuild the tabs. page is 1-based, reset to 1 on a tab change, refresh,
     * filter or new search, and raised by onScroll.
     */
    public int selectedPosition = -1, page = 1;
    /**
     * bookings backs BookingsAdapter and receives each booking page; allBookings gets the same
     * items and its size decides the footer. loadTransactions clears both before every request.
     */
    private ArrayList<BookingItem> bookings = new ArrayList<>(), allBookings = new ArrayList<>();
    /**
     * Merged transaction rows backing ResultsAdapter; showEmptyState sets it to null, so the next
     * reply must create a new list.
     */
    ArrayList<TransactionResponse.BookingResult> results;
    Call<JSONObject> apiCall;
    private BookingsAdapter bookingsAdapter;
    /**
     * categories holds the fixed all, upcoming and past entries built in readArguments for the
     * sort popup; subTabs holds the tabs taken from replies.
     */
    ArrayList<TransactionResponse.TabItem> categories, subTabs;
    /**
     * The current type as a synthetic first tab followed by subTabs; updateTabs clears and refills
     * this same list so TabAdapter keeps its reference.
     */
    ArrayList<TransactionResponse.TabItem> tabList = new ArrayList<>();
    CustomPopWindow popupWindow;
    /**
     * buttonAction is the action of the last row button sent by openPaymentUrl, and the "button"
     * and "buttonpay" reply branches switch on it; fromDate, toDate and orderStatus are the mp
     * filter values sent with requests.
     */
    private String buttonAction="", fromDate = "", toDate = "", orderStatus = "";
    /**
     * Last selections made in the filter dialog, handed back to it by showFilterDialog so it opens
     * with them already chosen.
     */
    private MPTxnFilterValue orderStatusFilter = null, orderTimeFilter = null;
    /**
     * First mp page fetched without search text, replayed by restoreResults when the search box is
     * emptied; it starts as an empty object so there is always something to parse.
     */
    private JSONObject cachedResponse = new JSONObject();
    /**
     * Debounce timer for the search box, replaced on every keystroke.
     */
    private Timer timer = new Timer();

    private String city = "";
    private String area = "";
    private String latitude = "";
    private String longitude = "";
    private String address = "";
    private String addressId = "";
    private String pincode = "";
    /**
     * Source screen from the "from_page" argument, "others" when absent; readArguments appends it
     * to searchReferral.
     */
    private String fromPage = "others";
    private String searchId = "";
    private String searchReferral = "";
    /**
     * True while the mp filter dialog has a non-empty selection; retries and next pages then go
     * through requestSearch, which keeps the filter values in the request, instead of
     * loadTransactions, which resets them.
     */
    private boolean filterApplied = false;
    /**
     * Case forced by gift card mode, taken from the "activeTab" argument.
     */
    private String activeTab = "";

    // 1 once a transaction response arrived, 2 after a failed request
    private int loadState = 0;

    public TransactionDataFragment() {
        // Required empty public constructor
    }

    /**
     * Reloads page 1 of the current tab 100 ms after every resume except in the "mp" case, so an
     * mp list keeps its search and filter results when the user returns; the notification badge is
     * set up again on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if(!"mp".equalsIgnoreCase(transactionCase)) {
                new Handler().postDelayed(()->{
                    reloadOnResume();
                },100);
            }
            HomepageUtils.setupNotificationBadge(notificationCount, notificationLayout, getActivity());
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Handles the microphone request that startVoiceSearch makes with code 7008; other codes only
     * go to the superclass and the log.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.logPair("onRequestPermissionsResult", "TransactionDataFragment" + requestCode);
        if (requestCode == 7008) {
            // The map starts with RECORD_AUDIO marked granted and is then overwritten by the real
            // results, so voice search starts when the microphone is granted, and also when the
            // reply does not list the microphone at all.
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
            // An empty grantResults array counts as denial and shows the dialog that sends the
            // user to the app settings.
            if (grantResults.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceSearch();
                }
            } else {
                AndroidMPermissionSupport.showPermissionDeniedDialog(getActivity(),
                    "Your Microphone permission is disabled for LocalFinder, please enable Microphone permission , Go to Settings ---> Permission ---> Microphone",
                    101, null);
            }
        }
    }

    /**
     * Retry handler for the error view; does nothing while offline. In the mp case with search
     * text or an active filter it resends the search so both are kept; otherwise it reloads the
     * current case, type and label at the current page.
     */
    private void retryLoad(View view) {
        try {
            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                progressBar.setVisibility(View.VISIBLE);
                JdMartUtils.logMessage("alex hefre progr");

                if("mp".equalsIgnoreCase(transactionCase) &&  (HomepageUtils.isNonEmpty(searchInput.getText().toString())
                    || filterApplied) ){
                    requestSearch(searchInput.getText().toString());
                }else {
                    loadTransactions(transactionCase, transactionType, transactionLabel);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emptying the text fires the search box watcher, which cancels any pending search and calls
     * restoreResults.
     */
    private void clearSearch(View view) {
        searchInput.getText().clear();
    }

    /**
     * Opens the filter sheet with the current selections under "order_time" and "order_status";
     * the status entry is passed only while orderStatus is non-empty. The dialog gets this
     * fragment as its callback, so its result returns through applyFilters; it is shown only when
     * the host is an AppCompatActivity.
     */
    private void showFilterDialog(View view) {
        try {
            HashMap<String, MPTxnFilterValue> data = new HashMap<>();
            if (orderTimeFilter != null) {
                data.put("order_time", orderTimeFilter);
            }
            if (HomepageUtils.isNonEmpty(orderStatus) && orderStatusFilter != null) {
                data.put("order_status", orderStatusFilter);
            }
            MarketplaceFilterDialog dialogFragment = new MarketplaceFilterDialog();
            dialogFragment.setCallback(this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("selectedMap", data);
            dialogFragment.setArguments(bundle);
            dialogFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloatingFullScreen);
            if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
                dialogFragment.show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "dialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goBack(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void onMicClick(View view) {
        startVoiceSearch();
    }

    /**
     * Scrolls the tab strip to the chosen tab, or to the first tab when selectedPosition is -1.
     */
    private void scrollToSelectedTab() {
        if (-1 != selectedPosition) {
            tabsRecycler.smoothScrollToPosition(selectedPosition);
        } else {
            tabsRecycler.smoothScrollToPosition(0);
        }
    }

    /**
     * Runs when a sort popup row is tapped: clears the tab selection and paging, then loads case
     * "all" with the category's case as the type, so picking the "upcoming" entry sends case
     * "all", type "upcoming", page 1.
     */
    private void onTabSelected(int index, View view) {
        selectedPosition = -1;
        page = 1;
        loadTransactions("all", categories.get(index).getCaseType(), categories.get(index).getTabName());
        popupWindow.dissmiss();
    }

    /**
     * With a chosen tab this only scrolls to it; with none it rebuilds tabList, whose first entry
     * is a synthetic tab with status 1 carrying the current label and type, followed by the sub
     * tabs from the last reply.
     */
    private void updateTabs() {
        if (-1 != selectedPosition) {
            tabsRecycler.smoothScrollToPosition(selectedPosition);
        } else {
            tabsRecycler.smoothScrollToPosition(0);

            try {
                // The tab strip stays hidden when the fragment was opened with the "jdxpert"
                // argument.
                if(getArguments()!=null && getArguments().getBoolean("jdxpert", false)){
                    tabsRecycler.setVisibility(View.GONE);
                }else{
                    tabsRecycler.setVisibility(View.VISIBLE);
                }
                tabList.clear();
                TransactionResponse response = new TransactionResponse();
                TransactionResponse.TabItem tab = response.new TabItem();
                tab.setStatus(1);
                tab.setTabName(transactionLabel);
                tab.setCaseType(transactionType);
                tabList.add(tab);
                if (subTabs != null && subTabs.size() > 0) {
                    tabList.addAll(subTabs);
                }

                // The first rebuild creates TabAdapter with this fragment as listener and
                // callback; later rebuilds update its selected key and source id and refresh the
                // same adapter.
                if (tabsRecycler.getAdapter() == null) {
                    tabsAdapter = new TabAdapter(getActivity(), tabList, this, transactionType, transactionCase, this);
                    tabsRecycler.setAdapter(tabsAdapter);
                } else {
                    tabsAdapter.selectedTabKey = transactionCase;
                    tabsAdapter.sourceId = transactionType;
                    tabsAdapter.notifyDataSetChanged();
                }


                DebugLog.logPair("callAPI", "pos" + selectedPosition+transactionCase+" "+shoppingMode+" "+jdXpertMode);

                // One-shot mode selection: the first time the shopping, jdxpert or gift card tab
                // is found, its index becomes selectedPosition and its flag is cleared, e.g.
                // tabList [all, mp, mj] in shopping mode gives 1. Only one mode is tried per call,
                // in that order, and once a tab is selected later calls only scroll.
                try {
                    if (shoppingMode && null != tabList && tabList.size() > 0) {
                        for (int i = 0; i < tabList.size(); i++) {
                            if ("mp".equalsIgnoreCase(tabList.get(i).getCaseType())) {
                                shoppingMode = false;
                                selectedPosition = i;
                                break;
                            }
                        }
                    } else {
                        if (jdXpertMode && null != tabList && tabList.size() > 0) {
                            for (int i = 0; i < tabList.size(); i++) {
                                if ("mj".equalsIgnoreCase(tabList.get(i).getCaseType())) {
                                    jdXpertMode = false;
                                    selectedPosition = i;
                                    break;
                                }
                            }
                        }else{
                            if (giftCardMode && null != tabList && tabList.size() > 0) {
                                for (int i = 0; i < tabList.size(); i++) {
                                    if (activeTab.equalsIgnoreCase(tabList.get(i).getCaseType())) {
                                        giftCardMode = false;
                                        selectedPosition = i;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                DebugLog.logPair("callAPI", "pos" + selectedPosition+transactionCase+" "+shoppingMode+" "+jdXpertMode+" "+selectedPosition);

                // The scroll is posted 10 ms later so it runs after the adapter change has been
                // laid out.
                new Handler().postDelayed(()->{
                    scrollToSelectedTab();
                },10);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Opens the speech screen with request code 788 only when requestRecordAudioPermission returns
     * true; the permission result comes back with code 7008 to onRequestPermissionsResult, which
     * calls this again.
     */
    private void startVoiceSearch() {
        if (AndroidMPermissionSupport.requestRecordAudioPermission(getActivity(), 7008)) {
            Intent intent = new Intent(getActivity(), SpeechActionActivity.class);
            startActivityForResult(intent, 788);
        }
    }

    /**
     * Binds views and listeners for a newly inflated root; onCreateView calls it only once per
     * rootView. The filter card, tab strip and notification layout start hidden, and the reply
     * handlers show the filter card only for mp lists.
     */
    private void initViews() {
        try {
            errorLayout = rootView.findViewById(R.id.new_error_container);
            retryLayout = rootView.findViewById(R.id.body_layout);
            progressBar = rootView.findViewById(R.id.progress_bar);

            TextView retry = rootView.findViewById(R.id.retry);
            retry.setOnClickListener(this::retryLoad);
            filterCardContainer = rootView.findViewById(R.id.filter_card_container);
            filterCardContainer.setVisibility(View.GONE);

            clearButton = rootView.findViewById(R.id.clear_input_button);
            clearButton.setOnClickListener(this::clearSearch);

            filterCard = rootView.findViewById(R.id.filter_card);
            filterCard.setVisibility(View.GONE);
            filterCard.setOnClickListener(this::showFilterDialog);

            searchInput = rootView.findViewById(R.id.search_input);
            ImageView voiceInputButton = rootView.findViewById(R.id.voice_input_button);
            contentLayout = rootView.findViewById(R.id.content_layout);
            emptyLayout = rootView.findViewById(R.id.empty_layout);
            resultsRecycler = rootView.findViewById(R.id.results);
            tabsRecycler = rootView.findViewById(R.id.tabs);

            // Results scroll vertically; tabs scroll horizontally through CenterLayoutManager.
            resultsLayoutManager = new LinearLayoutManager(getActivity());
            resultsRecycler.setLayoutManager(resultsLayoutManager);
            tabsRecycler.setLayoutManager(new CenterLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            TextView titleText = rootView.findViewById(R.id.title);
            titleText.setText(VectorApp.getInstance().getResources().getString(R.string.mybookings));
            ImageView backButton = rootView.findViewById(R.id.backbtn);
            HomepageUtils.setImageResourceCompat(getActivity(), backButton, R.drawable.ic_back);
            backButton.setOnClickListener(this::goBack);

            notificationCount = rootView.findViewById(R.id.filter_count_txt);
            // The badge starts from the stored notification count for the running country, or "0"
            // when none is stored.
            notificationCount.setText(PrefUtil.getStringDefault(VectorApp.getInstance(),
                HomepageUtils.buildCountryKey("NEW_NOTIFICATION_COUNT",
                    PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country")), "0"));
            notificationCount.setVisibility(View.VISIBLE);
            notificationLayout = rootView.findViewById(R.id.notification_layout);
            notificationLayout.setVisibility(View.GONE);

            tabsRecycler.setVisibility(View.GONE);

            resultsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    DebugLog.logPair("onScrolled", "dx:" + dx + ", dy:" + dy);
                    // Only scrolling toward the end, a positive dx or dy, can request a page;
                    // scrolling back up never does.
                    if (dx > 0 || dy > 0) {
                        try {
                            onScroll(resultsRecycler, resultsLayoutManager.findFirstVisibleItemPosition(), recyclerView.getChildCount(), resultsLayoutManager.getItemCount());
                        } catch (Exception e) {
                            JdMartUtils.logMessage("alex here err " + e.toString());
                        }
                    }
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Non-empty text shows the clear button and schedules a search 60 ms
                        // later, cancelling the one scheduled by the previous keystroke.
                        if (s.length() > 0) {
                            clearButton.setVisibility(View.VISIBLE);
                            // debounce typing before searching
                            timer.cancel();
                            timer.purge();
                            // A cancelled java.util.Timer cannot schedule again, so each keystroke
                            // gets a new one; typing "abc" quickly leaves only the task from the
                            // last letter to run.
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        // The task runs on the timer's thread, so its work is
                                        // moved to the UI thread, and it is skipped when the
                                        // fragment is no longer attached.
                                        getActivity().runOnUiThread(() -> {
                                            try {
                                                // The text is checked again when the task fires: mp
                                                // sends a server search from page 1, other cases
                                                // filter loaded rows by title locally, and
                                                // whitespace-only text brings back the full list.
                                                if (searchInput.getText().toString().trim().length() > 0) {
                                                   if ("mp".equalsIgnoreCase(transactionCase)) {
                                                       page = 1;
                                                       requestSearch(s.toString());
                                                   }else {
                                                       filterResults(s.toString());
                                                   }
                                                } else {
                                                    restoreResults();
                                                }
                                            }catch (Exception e){e.printStackTrace();}
                                        });
                                    }
                                }
                            }, 60);
                        } else {
                            // Empty text cancels any pending search and restores the unsearched
                            // list at once.
                            timer.cancel();
                            timer.purge();
                            restoreResults();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            voiceInputButton.setOnClickListener(this::onMicClick);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the pincode on the tracker first, then sends the lead for this page with the stored
     * city, area, search id and referral.
     */
    public void trackClick(String linKey) {
        try {
            LeadsTracker leadsTracker = LeadsTracker.getInstance();
            leadsTracker.setPincode(pincode);
            DebugLog.logPair("TrackData5","li:" + linKey +
                ", fromPage : " + fromPage + ", mCity:" + city + ", mArea:" + area
                + ", searchid:" + searchId + ", searchreferral: " + searchReferral);

            leadsTracker.sendNewLeadsCall(linKey, DeepLinkRouter.myTransactionsPage, city, area, searchId,
                "", "", searchReferral, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * rootView is kept across view recreation, so only the first call inflates, reads arguments
     * and binds views. On reuse, loadState 1 only shows the progress bar, leaving the reload to
     * onResume, and not for mp, which onResume does not reload, while loadState 2 means the last
     * main request failed, so case "all" is reloaded with the current type.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            try {
                if(loadState == 1){
                    if(progressBar != null && !"mp".equalsIgnoreCase(transactionCase)) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } else if (loadState == 2) {
                    if(progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    loadTransactions("all", transactionType, transactionLabel);
                }
            }catch (Exception e){e.printStackTrace();}
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_bookings_list, container, false);
        readArguments();
        initViews();
        return rootView;
    }

    /**
     * Refreshes the adapter before hiding the list so it does not hold stale rows, then sets
     * results to null so the next reply builds a new list.
     */
    private void showEmptyState() {
        try {
            if (resultsRecycler.getAdapter() != null) {
                resultsRecycler.getAdapter().notifyDataSetChanged();
            }
            resultsRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            results = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters refreshReceiver from the activity it was registered with in onCreate; the two
     * calls must stay paired, as unregistering a receiver that was never registered throws, which
     * the catch here absorbs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(TransactionDataFragment.this);
            if (getActivity() != null) {
                getActivity().unregisterReceiver(refreshReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks the screen and registers refreshReceiver for "mptransaction" broadcasts on the
     * activity, so refreshes are received for the fragment's whole life up to onDestroy, not only
     * while its view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            VectorApp.getInstance().trackScreen(getActivity(), getClass().getSimpleName(), getClass().getSimpleName());
            EventBus.getDefault().register(TransactionDataFragment.this);
            if (getActivity() != null) {
                getActivity().registerReceiver(refreshReceiver, new IntentFilter("mptransaction"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to three broadcast statuses: "refresh" reloads page 1 of the current tab,
     * "product_review" applies a rating JSON through applyRatingUpdate, and "product_rating"
     * updates one row. A missing "rating_pos" gives -1, which updateProductRating ignores.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (null != intent && intent.hasExtra("status")
                    && HomepageUtils.isNonEmpty(intent.getStringExtra("status"))) {
                    if ("refresh".equalsIgnoreCase(intent.getStringExtra("status"))) {
                        try {
                            page = 1;
                            progressBar.setVisibility(View.VISIBLE);
                            loadTransactions(transactionCase, transactionType, transactionLabel);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("product_review".equalsIgnoreCase(intent.getStringExtra("status"))) {
                        if (intent.hasExtra("updated_rating") && HomepageUtils.isNonEmpty(intent.getStringExtra("updated_rating"))) {
                            String rating = intent.getStringExtra("updated_rating");
                            applyRatingUpdate(rating);
                        }
                    } else if ("product_rating".equalsIgnoreCase(intent.getStringExtra("status"))) {
                        if (intent.hasExtra("user_rating") && intent.hasExtra("rating_pos") && HomepageUtils.isNonEmpty(intent.getStringExtra("user_rating"))) {
                            updateProductRating(intent.getIntExtra("rating_pos", -1), intent.getStringExtra("user_rating"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Code 788 is the speech result from startVoiceSearch; code 189 is the rating screen opened by
     * openRateBusiness and is used only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logPair("onActivityResult", "TransactionDataFragment : " + requestCode);
        if (requestCode == 788) {
            if (null != data) {
                handleVoiceResult(data);
            }
        } else if (189 == requestCode && resultCode == Activity.RESULT_OK) {
            try {
                final Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("updated_rating") && bundle.get("updated_rating") != null) {
                    applyRatingUpdate(bundle.getString("updated_rating"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads "analysisJsonString" as JSON and writes its lower-cased "search" value into the search
     * box, so the text watcher then searches or filters exactly as for typed text. A missing
     * "search" gives an empty string, which clears the box and restores the list.
     */
    private void handleVoiceResult(@NonNull Intent data) {
        try {
            DebugLog.logPair("handleSpeech", "TransactionDataFragment : " + data.toString());
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                try {
                    JSONObject resultJson = new JSONObject(bundle.getString("analysisJsonString"));
                    DebugLog.logPair("analysisJson", resultJson.toString());
                    String search = resultJson.optString("search", "");
                    DebugLog.logPair("search", search);
                    searchInput.setText(search.toLowerCase());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates one row from a rating JSON whose "mp_pos" is the row index that openOrderDetail and
     * openRateBusiness pass out; without "mp_pos" nothing changes. Each field falls back to the
     * row's current value, so {"mp_pos":2,"review_rate":"4"} sets row 2's user rating to "4" and
     * keeps its delivery flag. An index past the end throws and is caught, leaving the list
     * unchanged.
     */
    private void applyRatingUpdate(String ratingJson) {
        try {
            JSONObject ratingObject = new JSONObject(ratingJson);
            int pos = ratingObject.optInt("mp_pos", -1);
            if (pos >= 0 && results.get(pos) != null && results.get(pos).getData() != null
                && results.get(pos).getData().getOrderDetails() != null
                && results.get(pos).getData().getOrderDetails().getRating() != null) {

                results.get(pos).getData().getOrderDetails().getRating().setUserRating(ratingObject.optString("review_rate",
                    results.get(pos).getData().getOrderDetails().getRating().getUserRating()));
                results.get(pos).getData().getOrderDetails().getRating().setDelRatingCompleted(ratingObject.optString("delivery_rating_completed",
                    results.get(pos).getData().getOrderDetails().getRating().getDelRatingCompleted()));
                // A non-empty "opinion" clears the row's pending action, since the review has been
                // written.
                if (ratingObject.has("opinion") && HomepageUtils.isNonEmpty(ratingObject.optString("opinion", ""))) {
                    results.get(pos).getData().getOrderDetails().getRating().setPendingAction("");
                }
                if (resultsRecycler.getAdapter() != null) {
                    resultsRecycler.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; being sticky, it also receives the last ItemState posted
     * before this subscriber was registered. Value 1 empties all three lists and reloads page 1 of
     * the current tab; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ItemState event) {
        try {
            if (null != event) {
                if (1 == event.getValue()) {
                    page = 1;
                    results.clear();
                    allBookings.clear();
                    bookings.clear();
                    loadTransactions(transactionCase, transactionType, transactionLabel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Page 1 reload of the current case, type and label with the progress bar shown; used by
     * onResume.
     */
    private void reloadOnResume(){
        try {
            JdMartUtils.logMessage("alex here resume"+transactionCase);
            page = 1;
            progressBar.setVisibility(View.VISIBLE);
            resetState();
            loadTransactions(transactionCase, transactionType, transactionLabel);


        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Fills the location, referral and mode fields from the arguments, sets the default mp date
     * window and the "all" type, and builds the three sort categories; it runs before initViews on
     * first creation.
     */
    private void readArguments() {
        try {
            // searchReferral starts as HomepageUtils.categoryId and gains "|" plus fromPage unless
            // fromPage is "google", so id X with no "from_page" argument becomes "X|others".
            searchReferral = HomepageUtils.categoryId;
            if (null != getArguments()) {
                shoppingMode = getArguments().getBoolean("shopping", false);
                // activeTab is taken only when the argument is not blank; otherwise it stays an
                // empty string.
                if(getArguments().getBoolean("giftcard", false)){
                    giftCardMode = true;
                    if (getArguments().getString("activeTab", "")!= null && getArguments().getString("activeTab", "").trim().length() > 0)
                    activeTab = getArguments().getString("activeTab", "");
                }

                if (getArguments().getString("from_page")!= null && getArguments().getString("from_page").trim().length() > 0) {
                    fromPage = getArguments().getString("from_page");
                }

                if (fromPage != null && fromPage.trim().length() > 0 && !"google".equalsIgnoreCase(fromPage)) {
                    searchReferral = searchReferral + "|" + fromPage;
                }

                // City and area come from the arguments when non-empty, else from the stored user
                // city and area.
                if (getArguments().getString("CITY") != null && HomepageUtils.isNonEmpty(getArguments().getString("CITY"))) {
                    city = getArguments().getString("CITY");
                } else {
                    city = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_city");
                }

                if (getArguments().getString("AREA") != null && HomepageUtils.isNonEmpty(getArguments().getString("AREA"))) {
                    area = getArguments().getString("AREA");
                } else {
                    area = PrefUtil.getString2(VectorApp.getInstance(), "jd_user_area");
                }

                if (getArguments().getString("PINCODE") != null && HomepageUtils.isNonEmpty(getArguments().getString("PINCODE"))) {
                    pincode = getArguments().getString("PINCODE");
                }

                if (getArguments().getString("LAT") != null && HomepageUtils.isNonEmpty(getArguments().getString("LAT"))) {
                    latitude = getArguments().getString("LAT");
                }
                if (getArguments().getString("LON") != null && HomepageUtils.isNonEmpty(getArguments().getString("LON"))) {
                    longitude = getArguments().getString("LON");
                }

                if (getArguments().containsKey("ADDRESS")) {
                    address = getArguments().getString("ADDRESS");
                }
                // The stored pincode JSON is used only when no PINCODE argument was given; it then
                // replaces city, area, coordinates, address and address id together, including
                // values that came from arguments, with "" for missing keys. A parse failure keeps
                // the earlier values.
                if (PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", "").trim().length() > 0) {
                    if (pincode == null || pincode.trim().length() == 0) {
                        try {
                            JSONObject jsonObject = new JSONObject(PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_pincode", ""));
                            pincode = jsonObject.optString("pincode");
                            city = jsonObject.optString("city");
                            area = jsonObject.optString("area");
                            latitude = jsonObject.optString("xlat", "");
                            longitude = jsonObject.optString("xlon", "");
                            address = jsonObject.optString("address", "");
                            addressId = jsonObject.optString("addrid", "");
                        } catch (Exception e) {
                        }
                    }
                }
            }
            fromDate = HomepageUtils.getDateOffset(-6);//THIS WILL GIVE 7 DATE FROM TODAY(TODAY +6 IS 7th DAY);
            toDate = HomepageUtils.currentTimestampSeconds();


            // transactionType must be non-null from here on, because the reply handlers call
            // equalsIgnoreCase on it.
            transactionType = "all";
            transactionLabel = VectorApp.getInstance().getResources().getString(R.string.purchase_order_filter_all);
            categories = new ArrayList<>();

            transactionType = "all";
            transactionLabel = getActivity().getResources().getString(R.string.purchase_order_filter_all);
            categories = new ArrayList<>();

            if (null != getArguments()) {
                jdXpertMode = getArguments().getBoolean("jdxpert", false);
            }

            // Each category's case later becomes the type sent by onTabSelected, giving types
            // "all", "upcoming" and "past".
            TransactionResponse.TabItem tabItem = new TransactionResponse().new TabItem();
            tabItem.setStatus(1);
            tabItem.setTabName(VectorApp.getInstance().getResources().getString(R.string.purchase_order_filter_all));
            tabItem.setCaseType("all");
            categories.add(tabItem);
            TransactionResponse.TabItem upcomingTab = new TransactionResponse().new TabItem();
            upcomingTab.setStatus(1);
            upcomingTab.setTabName(VectorApp.getInstance().getResources().getString(R.string.purchase_order_filter_upcoming));
            upcomingTab.setCaseType("upcoming");
            categories.add(upcomingTab);
            TransactionResponse.TabItem tabPast = new TransactionResponse().new TabItem();
            tabPast.setStatus(1);
            tabPast.setTabName(VectorApp.getInstance().getResources().getString(R.string.purchase_order_filter_past));
            tabPast.setCaseType("past");
            categories.add(tabPast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the search box empties. For mp it rebuilds page 1 from cachedResponse without a
     * request; cached rows replace results only when the cache has any, otherwise the current rows
     * stay. Other cases call filterResults("") to show all loaded rows. The keyboard is hidden at
     * the end either way.
     */
    private void  restoreResults(){
        try {
            clearButton.setVisibility(View.GONE);
            if("mp".equalsIgnoreCase(transactionCase)){
                page = 1;
                if(cachedResponse != null){
                    TransactionResponse transactionResponse = null;
                    try {
                        transactionResponse = new Gson().fromJson(cachedResponse.toString(), TransactionResponse.class);
                    }catch (Exception e){e.printStackTrace();}


                    contentLayout.setVisibility(View.VISIBLE);

                    if (transactionResponse != null && transactionResponse.getResults() != null
                            && transactionResponse.getResults().size() > 0) {
                        if (results == null) {
                            results = new ArrayList<>();
                        }

                        results.clear();
                        results.addAll(transactionResponse.getResults());
                    }


                    if (results == null || results.isEmpty() || results.size() <= 0) {
                        if (resultsRecycler.getAdapter() != null) {
                            resultsRecycler.getAdapter().notifyDataSetChanged();
                        }
                        resultsRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        resultsRecycler.setVisibility(View.VISIBLE);

                        // Same footer rule as replies: a cached page of fewer than 10 rows hides
                        // the footer and leaves paging off, while 10 rows show it and clear
                        // isLoading, so scrolling to the end fetches page 2.
                        if (resultsRecycler.getAdapter() == null) {
                            resultsAdapter = new ResultsAdapter(results, getActivity(), this, transactionType
                                , transactionCase, this);

                            if(transactionResponse != null && transactionResponse.getResults().size() == 0){
                                resultsAdapter.setShowFooter(false);
                            }else{
                                if("mp".equalsIgnoreCase(transactionCase)){
                                    if(transactionResponse != null && transactionResponse.getResults().size() < 10){
                                        resultsAdapter.setShowFooter(false);
                                    }else{
                                        resultsAdapter.setShowFooter(true);
                                        isLoading = false;
                                    }
                                }else{
                                    resultsAdapter.setShowFooter(true);
                                    isLoading = false;
                                }
                            }

                            // filterResults with an empty key pushes the full results into the
                            // adapter.
                            if("mp".equalsIgnoreCase(transactionCase)){
                                filterResults("");
                            }

                        }else{
                            if(transactionResponse != null && transactionResponse.getResults().size() == 0){
                                resultsAdapter.setShowFooter(false);
                            }else{
                                if("mp".equalsIgnoreCase(transactionCase)){
                                    if(transactionResponse != null && transactionResponse.getResults().size() < 10){
                                        resultsAdapter.setShowFooter(false);
                                    }else{
                                        resultsAdapter.setShowFooter(true);
                                        isLoading = false;
                                    }
                                }else{
                                    resultsAdapter.setShowFooter(true);
                                    isLoading = false;
                                }
                            }

                            if("mp".equalsIgnoreCase(transactionCase)){
                                filterResults("");
                            }
                        }


                    }

                }
            }else{
                filterResults("");
            }
            HomepageUtils.hideKeyboardDelayed(getActivity());
        }catch (Exception e){e.printStackTrace();}
    }


    /**
     * Records the key in lastSearchKey. A non-empty key keeps rows whose title contains it,
     * ignoring case, so "shoe" matches "Running Shoes"; rows without a title never match. No match
     * shows the empty view; matches replace the adapter's items with the subset and hide the
     * footer so no paging happens while filtering.
     */
    private void filterResults(String key) {
        try {
            lastSearchKey = key;
            if (HomepageUtils.isNonEmpty(key)) {
                ArrayList<TransactionResponse.BookingResult> filteredResults = null;
                if(results != null && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++) {
                        if (HomepageUtils.isNonEmpty(results.get(i).getTitle())
                            && results.get(i).getTitle().toLowerCase().contains(key.toLowerCase())) {
                            if (filteredResults == null) {
                                filteredResults = new ArrayList<>();
                            }
                            filteredResults.add(results.get(i));
                        }
                    }
                }

               if(filteredResults == null || filteredResults.size() == 0)
               {
                   if (resultsRecycler.getAdapter() != null) {
                       resultsRecycler.getAdapter().notifyDataSetChanged();
                   }
                   resultsRecycler.setVisibility(View.GONE);
                   emptyLayout.setVisibility(View.VISIBLE);
               }else{
                   // With an unchanged case and type the attached adapter is refreshed; otherwise
                   // resultsAdapter is attached to the list again.
                   if(resultsRecycler.getAdapter() != null && sameType && sameCase){
                       // Perform Update
                       resultsAdapter.setItems(filteredResults);
                       resultsAdapter.setShowFooter(HomepageUtils.isNonEmpty(key) ? false : true);
                       resultsAdapter.notifyDataSetChanged();
                   }else{
                       // Create new adapter
                       resultsAdapter.setItems(filteredResults);
                       resultsAdapter.setShowFooter(HomepageUtils.isNonEmpty(key) ? false : true);
                       resultsRecycler.setAdapter(resultsAdapter);
                   }
               }

            } else {
                // With an empty key, a changed case with no rows shows the empty state; otherwise
                // the full results are put back in the adapter.
                if (!sameCase && (results == null || results.size() == 0)) {
                    showEmptyState();
                    return;
                }
                emptyLayout.setVisibility(View.GONE);
                resultsRecycler.setVisibility(View.VISIBLE);
                if (resultsRecycler.getAdapter() != null && sameType && sameCase) {
                    // Perform Update
                    resultsAdapter.setItems(results);
                    resultsAdapter.notifyDataSetChanged();
                } else {
                    // Create new adapter
                    resultsRecycler.setAdapter(resultsAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The end is reached when first visible plus visible count reaches the total, e.g. 5 + 6 = 11
     * with 10 rows plus a footer. The path follows which list has rows: results go to mp search or
     * a tab load, else bookings reload. isLoading is set before the request so further scroll
     * events cannot send the same page twice; offline, page is left unchanged.
     */
    public void onScroll(RecyclerView view, int firstVisible, int visibleCount, int totalCount) {
        try {
            if (null != view.getAdapter() && (firstVisible + visibleCount >= totalCount)) {
                    if (null != results && results.size() > 0) {
                        if (!isLoading && results.size() > 0) {
                            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                                isLoading = true;
                                page++;
                                if("mp".equalsIgnoreCase(transactionCase)
                                    && (HomepageUtils.isNonEmpty(searchInput.getText().toString()) || filterApplied) ){
                                    requestSearch(searchInput.getText().toString());
                                }else {
                                    loadTransactions(transactionCase, transactionType, transactionLabel);
                                }

                            }
                        }
                    }
                else {
                        if (null != bookings && !isLoading && bookings.size() > 0) {
                            if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
                                isLoading = true;
                                page++;
                                loadTransactions(transactionCase, transactionType, transactionLabel);
                            }
                        }
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // RESPONSE LISTENER --------------------------------------------
    @Override
    public void onResponseFailure(String tag) {

        // Rating and row button failures keep the list and only show a connection toast;
        // "needhelp" only hides the spinner.
        if ("REQUEST_TAG_MP_RATING".equalsIgnoreCase(tag)) {
            hideLoading();
            if (resultsRecycler.getAdapter() != null) {
                resultsRecycler.getAdapter().notifyDataSetChanged();
            }
             HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.connection_error));
        }else if("REQUEST_TAG_JDMART_BUTTON".equalsIgnoreCase(tag)){
            hideLoading();

            HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.connection_error));
        } else if ("needhelp".equalsIgnoreCase(tag)) {
            progressBar.setVisibility(View.GONE);
        } else {
            // Any other failed tag is a main list request: content is replaced by the error and
            // retry views, and loadState 2 makes a recreated view reload.
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            loadState = 2;
        }
    }

    @Override
    public void onResponseSuccess(JSONObject response, String tag, int position) throws JSONException {
        // Error views and loading are cleared for every reply before the tag decides what else
        // happens.
        errorLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.GONE);
        hideLoading();
        // A search reply is handled only when its tag equals the prefix joined to the text now in
        // the box; a reply whose tag carries older text matches no branch and is ignored.
        if(HomepageUtils.isNonEmpty(tag) && tag.equalsIgnoreCase("MP_SEARCH_REQUEST_"+
            searchInput.getText().toString())){
            try {
                JdMartUtils.logMessage("alex here pro");
                if (null != response) {
                    TransactionResponse transactionResponse = null;
                    try {
                        transactionResponse = new Gson().fromJson(response.toString(), TransactionResponse.class);
                    }catch (Exception e){e.printStackTrace();}


                    contentLayout.setVisibility(View.VISIBLE);

                    if (results == null) {
                        results = new ArrayList<>();
                    }
                    // Page 1 replaces the rows and later pages append, so two pages of 10 leave 20
                    // rows.
                    if (page == 1) {
                        results.clear();
                    }
                    if (transactionResponse != null && transactionResponse.getResults() != null
                        && transactionResponse.getResults().size() > 0) {
                        results.addAll(transactionResponse.getResults());
                    }

                    if (null == results || results.isEmpty() || results.size() <= 0) {
                        if (resultsRecycler.getAdapter() != null) {
                            progressBar.setVisibility(View.GONE);
                            resultsRecycler.getAdapter().notifyDataSetChanged();
                        }
                        resultsRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        resultsRecycler.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        // mp pages of fewer than 10 rows hide the footer and leave isLoading true,
                        // which ends paging; e.g. pages of 10 and then 4 stop at 14 rows.
                        if (resultsRecycler.getAdapter() == null) {
                            resultsAdapter = new ResultsAdapter(results, getActivity(), this, transactionType
                                , transactionCase, this);

                            if(transactionResponse != null && transactionResponse.getResults().size() == 0){
                                resultsAdapter.setShowFooter(false);
                            }else{
                                if("mp".equalsIgnoreCase(transactionCase)){
                                    if(transactionResponse != null && transactionResponse.getResults().size() < 10){
                                        resultsAdapter.setShowFooter(false);
                                    }else{
                                        resultsAdapter.setShowFooter(true);
                                        isLoading = false;
                                    }
                                }else{
                                    resultsAdapter.setShowFooter(true);
                                    isLoading = false;
                                }
                            }

                            // mp shows every row because the server has already applied the
                            // search; other cases reapply the local key.
                            if("mp".equalsIgnoreCase(transactionCase)){
                               filterResults("");
                            }else{
                                filterResults(lastSearchKey);
                            }

                        }else{
                            if(transactionResponse != null && transactionResponse.getResults().size() == 0){
                                resultsAdapter.setShowFooter(false);
                            }else{
                                if("mp".equalsIgnoreCase(transactionCase)){
                                    if(transactionResponse != null && transactionResponse.getResults().size() < 10){
                                        resultsAdapter.setShowFooter(false);
                                    }else{
                                        resultsAdapter.setShowFooter(true);
                                        isLoading = false;
                                    }
                                }else{
                                    resultsAdapter.setShowFooter(true);
                                    isLoading = false;
                                }
                            }

                            if("mp".equalsIgnoreCase(transactionCase)){
                                filterResults("");
                            }else{
                                filterResults(lastSearchKey);
                            }
                        }


                    }

                }
            }catch (Exception e){e.printStackTrace();}
        }else
        if (tag.equalsIgnoreCase("MY_TRANSACTION_REQUESTTAG")) {

            try {
                // Only the first mp page fetched without search text is cached, so restoreResults
                // never replays a searched or later page.
                if("mp".equalsIgnoreCase(transactionCase)
                    && 1 == page && !HomepageUtils.isNonEmpty(searchInput.getText().toString())){
                    cachedResponse = response;
                }

                loadState = 1;
                if (null != response) {
                    TransactionResponse transactionResponse = null;
                    try {
                        transactionResponse = new Gson().fromJson(response.toString(), TransactionResponse.class);
                    }catch (Exception e){e.printStackTrace();}

                    // Rows without an image get position i % 10 within this page, e.g. index 13
                    // gets 3, cycling 0 to 9.
                    if(transactionResponse != null && transactionResponse.getResults() != null){
                        for(int i = 0; i < transactionResponse.getResults().size(); i++){
                            try {
                                if(transactionResponse.getResults().get(i).getImage() == null
                                    || transactionResponse.getResults().get(i).getImage().trim().length() == 0){
                                    transactionResponse.getResults().get(i).setPosition(i % 10);
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                    }

                    // A reply whose case or type differs from the current tab is dropped, so a
                    // late reply for a tab the user has left cannot replace the list.
                    if(transactionResponse != null && transactionCase.equalsIgnoreCase(transactionResponse.getTransactionCase())
                        && transactionType.equalsIgnoreCase(transactionResponse.getTransactionType())){

                        // subTabs come from the first reply and are replaced later only when the
                        // case is "all", so a sub tab's reply keeps the parent's tabs.
                        if(null == subTabs){
                            subTabs = transactionResponse.getTabs();
                        }else if("all".equalsIgnoreCase(transactionCase)) {
                            subTabs = transactionResponse.getTabs();
                        }
                        updateTabs();

                        if(transactionCase.equalsIgnoreCase(transactionResponse.getTransactionCase())
                            && transactionType.equalsIgnoreCase(transactionResponse.getTransactionType())){

                            if(null == subTabs){
                                subTabs = transactionResponse.getTabs();
                            }else if("all".equalsIgnoreCase(transactionCase)) {
                                subTabs = transactionResponse.getTabs();
                            }

                            updateTabs();

                            contentLayout.setVisibility(View.VISIBLE);
                            if(page == 1 && results != null){
                                results.clear();
                            }

                            if (transactionResponse.getResults() != null && transactionResponse.getResults().size() > 0) {
                                // A case or type change starts a new list so the old adapter's
                                // list is not mixed with rows of another tab.
                                if(results == null || !sameCase || !sameType) {
                                    results = new ArrayList<>();
                                }
                                results.addAll(transactionResponse.getResults());
                            }


                            // With no rows the filter card is hidden along with the list.
                            if (results == null || results.isEmpty() || results.size() <= 0) {
                                filterCard.setVisibility(View.GONE);
                                filterCardContainer.setVisibility(View.GONE);
                                if (resultsRecycler.getAdapter() != null) {
                                    resultsRecycler.getAdapter().notifyDataSetChanged();
                                }
                                resultsRecycler.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                // The filter card is shown only for mp lists that have rows.
                                if ("mp".equalsIgnoreCase(transactionCase)){
                                    filterCard.setVisibility(View.VISIBLE);
                                    filterCardContainer.setVisibility(View.VISIBLE);
                                }
                                else {
                                    filterCard.setVisibility(View.GONE);
                                    filterCardContainer.setVisibility(View.GONE);
                                }

                                if(!sameType && transactionResponse.getResults().size()==0 ||
                                    !sameCase && transactionResponse.getResults().size()==0){
                                    showEmptyState();
                                    return;
                                }

                                emptyLayout.setVisibility(View.GONE);
                                resultsRecycler.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);

                                // A full page of 10 or more rows shows the footer and rearms
                                // paging; a shorter page hides it and leaves isLoading true. The
                                // existing adapter then refreshes through filterResults with the
                                // last key.
                                if (resultsRecycler.getAdapter() != null && sameType && sameCase) {
                                    // Perform Update
                                    if(transactionResponse.getResults().size() != 0 && transactionResponse.getResults().size() >= 10){
                                        if("mp".equalsIgnoreCase(transactionCase)){
                                            if(transactionResponse.getResults().size() < 10){
                                                resultsAdapter.setShowFooter(false);
                                            }else{
                                                resultsAdapter.setShowFooter(true);
                                                isLoading = false;
                                            }
                                        }else{
                                            resultsAdapter.setShowFooter(true);
                                            isLoading = false;
                                        }
                                    }else{
                                        resultsAdapter.setShowFooter(false);
                                    }

                                    filterResults(lastSearchKey);
                                } else {
                                    // Create new adapter
                                    resultsAdapter = new ResultsAdapter(results, getActivity(), this, transactionType
                                        , transactionCase, this);

                                    // A case or type change builds a new ResultsAdapter over
                                    // results with the same footer rule before filterResults
                                    // attaches it.
                                    if(transactionResponse.getResults().size() != 0 && transactionResponse.getResults().size() >= 10){
                                        if("mp".equalsIgnoreCase(transactionCase)){
                                            if(transactionResponse.getResults().size() < 10){
                                                resultsAdapter.setShowFooter(false);
                                            }else{
                                                resultsAdapter.setShowFooter(true);
                                                isLoading = false;
                                            }
                                        }else{
                                            resultsAdapter.setShowFooter(true);
                                            isLoading = false;
                                        }
                                    }else{
                                        resultsAdapter.setShowFooter(false);
                                    }


                                    if("mp".equalsIgnoreCase(transactionCase)){
                                        filterResults("");
                                    }else {
                                        filterResults(lastSearchKey);
                                    }
                                }
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after every outcome, including a caught exception, so the spinner never stays
            // on for this tag.
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else if (tag.equalsIgnoreCase("MY_BOOKINGS_REQUESTTAG")) {
            // Booking replies: loadState 1 records that the main list loaded.
            try {
                progressBar.setVisibility(View.GONE);
                loadState = 1;
                if (null != response) {
                    // Tabs are rebuilt only for a reply matching the current case and type that
                    // carries "tabs"; a non-empty array replaces subTabs with case and tabname
                    // pairs. getString throws on a missing key, ending the whole branch in the
                    // catch.
                    if(transactionCase.equalsIgnoreCase(response.getString("transactionCase"))
                        && transactionType.equalsIgnoreCase(response.getString("transactionType")) && response.has("tabs")){

                        JSONArray jsonArray = response.optJSONArray("tabs");
                            if (null != jsonArray && jsonArray.length() > 0) {
                                subTabs.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    if (null != jsonObject && jsonObject.length() > 0) {
                                        TransactionResponse allResponse = new TransactionResponse();
                                        TransactionResponse.TabItem tabItem = allResponse.new TabItem();
                                        tabItem.setCaseType(jsonObject.getString("case"));
                                        tabItem.setTabName(jsonObject.getString("tabname"));
                                        subTabs.add(tabItem);
                                    }
                                }
                                updateTabs();
                            }
                        }

                    Gson gson = new Gson();
                    JSONArray jsonArray = response.optJSONArray("results");
                    // Each result is added to both bookings and allBookings.
                    if (null != jsonArray && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            BookingItem bookingItem = gson.fromJson(jsonObject.toString(), BookingItem.class);
                            bookings.add(bookingItem);
                            allBookings.add(bookingItem);
                        }

                        if (null == bookings || bookings.isEmpty() || bookings.size() <= 0) {
                                contentLayout.setVisibility(View.VISIBLE);
                                if (bookings.size() == 0) {
                                    if (resultsRecycler.getAdapter() != null) {
                                        resultsRecycler.getAdapter().notifyDataSetChanged();
                                    }
                                    resultsRecycler.setVisibility(View.GONE);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }


                        } else {
                            // Transaction rows are cleared so onScroll, which tests results first,
                            // takes the bookings path for the next page.
                            if (results != null && results.size() > 0) {
                                results.clear();
                            }
                            emptyLayout.setVisibility(View.GONE);
                            resultsRecycler.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);

                            // More than 5 bookings in total shows the footer and rearms paging;
                            // e.g. 6 gives a footer, 4 gives none and paging stops.
                            if (resultsRecycler.getAdapter() != null && sameType && sameCase) {
                                // Perform Update
                                if (bookings != null && bookings.size() == 0) {
                                    bookingsAdapter.setFooterEnabled(false);
                                } else if (allBookings != null && allBookings.size() > 5) {
                                    bookingsAdapter.setFooterEnabled(true);
                                    isLoading = false;
                                } else {
                                    bookingsAdapter.setFooterEnabled(false);
                                }
                                bookingsAdapter.notifyDataSetChanged();
                            } else {
                                // Create new adapter
                                resultsRecycler.setVisibility(View.VISIBLE);

                                if (getActivity() != null) {
                                    bookingsAdapter = new BookingsAdapter(getActivity(), bookings);
                                    if (bookings != null && bookings.size() == 0) {
                                        bookingsAdapter.setFooterEnabled(false);
                                    } else if (allBookings != null && allBookings.size() > 5) {
                                        bookingsAdapter.setFooterEnabled(true);
                                        isLoading = false;
                                    } else {
                                        bookingsAdapter.setFooterEnabled(false);
                                    }
                                    resultsRecycler.setAdapter(bookingsAdapter);
                                }
                            }
                        }
                    } else {
                        // No more data to load in next pages
                        contentLayout.setVisibility(View.VISIBLE);
                        // An empty results array means there is no further page: the footer is
                        // removed, and the empty view appears only when no earlier page had
                        // bookings.
                        if (bookings.size() == 0) {
                            if (resultsRecycler.getAdapter() != null) {
                                resultsRecycler.getAdapter().notifyDataSetChanged();
                            }
                            resultsRecycler.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            if(bookingsAdapter != null) {
                                bookingsAdapter.setFooterEnabled(false);
                                bookingsAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }else {
                    contentLayout.setVisibility(View.VISIBLE);
                    // A null reply shows the empty view only when no booking is loaded yet.
                    if (bookings.size() == 0) {
                        // No results from API and none from previous pages
                        if (resultsRecycler.getAdapter() != null) {
                            resultsRecycler.getAdapter().notifyDataSetChanged();
                        }
                        resultsRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Replies to openPaymentUrl for labels other than "Pay Now"; buttonAction, set when
            // the request was sent, decides how the reply is used.
            if("button".equals(tag)){
                JdMartUtils.logMessage("alex here type1 ");
                switch (buttonAction) {
                    // Opens the reply's "pgurl" from "results" in the internal web view with
                    // "&hide_header=1" appended.
                    case "apiredirect":
                        DebugLog.logPair("alex", "here type data" + response);
                        if (null != response) {
                            try {
                                JSONObject jresponse = response.optJSONObject("results");
                                if (jresponse != null && jresponse.optString("pgurl") != null) {
                                    HomepageUtils.launchInternalWebview(getActivity(), jresponse.optString("pgurl") + "&hide_header=1", "");
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                        break;
                    // Shows the top-level "msg" as a toast.
                    case "api":
                        if(response != null && response.optString("msg") != null){
                            HomepageUtils.showBottomToast(getActivity(), response.optString("msg"));
                        }
                        break;
                    // Shows "msg" from the "results" object as a toast.
                    case "apicancel":
                        if(response != null && response.optJSONObject("results") != null
                            && response.optJSONObject("results").optString("msg") != null){
                            HomepageUtils.showBottomToast(getActivity(), response.optJSONObject("results").optString("msg"));
                        }
                        break;
                    // Hands the whole reply to the upload dialog with an empty order id; the
                    // dialog is shown only when the host is DefaultSearchTabActivity.
                    case "purchase":
                        DebugLog.logPair("alex", "here type data" + response);
                        if (null != response) {
                            try {
                                PurchaseOrderUploadDialog uploadDialog = new PurchaseOrderUploadDialog();
                                uploadDialog.setOrderDetails(response);
                                uploadDialog.setOrderId("");
                                uploadDialog.isCancelable();
                                if(getActivity() instanceof DefaultSearchTabActivity){
                                    uploadDialog.show(getActivity().getSupportFragmentManager(), "termsdilog");
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                        break;
                    case "disputedetail":
                        // The dispute detail reply is only logged.
                        JdMartUtils.logMessage("alex herre type2 " + response);

                        break;
                }
            }else  if ("buttonpay".equals(tag)){
                // Replies for the "Pay Now" label: with action "purchase" nothing beyond logging
                // happens; otherwise the "pgurl" from "results" opens in the internal web view.
                DebugLog.logPair("alex","here type data1"+response);
                if(buttonAction.equals("purchase")){
                    DebugLog.logPair("alex","here type data"+response);

                }else {
                    if (null != response) {
                        try {
                            JSONObject object = new JSONObject();
                            JSONObject jresponse = response.optJSONObject("results");
                            if (jresponse != null && jresponse.optString("pgurl") != null) {
                                HomepageUtils.launchInternalWebview(getActivity(), jresponse.optString("pgurl") + "&hide_header=1", "");
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
            }else if ("REQUEST_TAG_MP_RATING".equalsIgnoreCase(tag)) {
                // A rating reply succeeds when "results" has a non-empty "message"; the row at the
                // request position then gets the top-level "user_rating", or keeps its current
                // rating, and the message is shown. Otherwise the list is redrawn and a connection
                // error toast is shown.
                try {
                    hideLoading();
                    if (response != null && response.has("results") && null != response.optJSONObject("results")
                        && HomepageUtils.isNonEmpty(response.getJSONObject("results").optString("message", ""))) {

                        updateProductRating(position, response.optString("user_rating", results.get(position).getData().getOrderDetails().getRating().getUserRating()));
                        HomepageUtils.showBottomToast(getActivity(), response.getJSONObject("results").getString("message"));
                    } else {
                        if (resultsRecycler.getAdapter() != null) {
                            resultsRecycler.getAdapter().notifyDataSetChanged();
                        }

                        HomepageUtils.showBottomToast(getActivity(), VectorApp.getInstance().getResources().getString(R.string.connection_error));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if ("needhelp".equalsIgnoreCase(tag)) {
                // Hides the spinner shown by onNeedHelp, then opens a help page built from the
                // reply's "result" value plus app parameters and "&hide_header=1".
                progressBar.setVisibility(View.GONE);
                DebugLog.logVerbose("sam here " + response.toString() + " " + response.optString("result").toString());

                String finalUrl = HomepageUtils.appendAppParams("https://usermsg.example/query?params=" + response.optString("result").toString(),
                    getActivity()) + "&hide_header=1";

                HomepageUtils.launchInternalWebview(getActivity(), finalUrl, "");
            }
        }
    }

    /**
     * Negative positions are ignored. The row gets the new rating and pending action "review";
     * only a visible OrderViewHolder is rebound, while an off-screen row, for which no holder is
     * returned, or another holder type falls back to a full refresh. A position past the end
     * throws and is caught.
     */
    private void updateProductRating(int pos, String rating) {
        DebugLog.logPair("MPUpdateRating", "updateProductRating " + pos + " "+ rating);
        if (pos >= 0) {
            try {
                if (results.get(pos) != null && results.get(pos).getData() != null && results.get(pos).getData().getOrderDetails() != null
                    && results.get(pos).getData().getOrderDetails().getRating() != null) {

                    results.get(pos).getData().getOrderDetails().getRating().setUserRating(rating);
                    results.get(pos).getData().getOrderDetails().getRating().setPendingAction("review");
                    final RecyclerView.ViewHolder viewHolder = resultsRecycler.findViewHolderForAdapterPosition(pos);
                    if (viewHolder instanceof OrderViewHolder) {
                        if (getActivity() != null) {
                            ((OrderViewHolder)viewHolder).bindRating(pos,results,this,getActivity());
                        }
                    } else {
                        if (resultsRecycler.getAdapter() != null) {
                            resultsRecycler.getAdapter().notifyDataSetChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void openPaymentUrl(String url, String action, String label, int pos) {
        if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            try {
                buttonAction = action;
                if (url.startsWith("http://")) {
                    url = url.replace("http://", "https://");
                }
                if (action.equals("redirecturl")) {
                    HomepageUtils.launchInternalWebview(getActivity(), url, "");
                } else {
                    StringBuilder paymentUrl;
                    paymentUrl = new StringBuilder();
                    paymentUrl.append(url);
                    HomepageUtils.appendLocationParams(paymentUrl, false);
                    if (label.equals("Pay Now")) {
                        ResultPageApi.getInstance().requestCarouselUrl(paymentUrl.toString(), this,
                            "buttonpay", pos);
                    } else {
                        ResultPageApi.getInstance().requestCarouselUrl(paymentUrl.toString(), this,
                            "button", pos);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the main list request for one case and type. Mode overrides apply in order, so when
     * several flags are set gift card wins over jdxpert, which wins over shopping.
     */
    public void loadTransactions(String tabCase, String type, String label) {
        try {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
            LinkedHashMap<String, String> data = new LinkedHashMap<>();

            if(shoppingMode){
                tabCase = "mp";
            }

            if(jdXpertMode){
                tabCase = "mj";
            }
            if(giftCardMode){
                tabCase = activeTab;
            }
            // Every plain mp load resets the filters to the default window with no status, so
            // filtered results are reached only through requestSearch; other cases hide the filter
            // card.
            if("mp".equalsIgnoreCase(tabCase)) {
                filterApplied = false;
                orderStatus = "";
                fromDate = HomepageUtils.getDateOffset(-6);//THIS WILL GIVE 7 DATE FROM TODAY(TODAY +6 IS 7th DAY);
                toDate = HomepageUtils.currentTimestampSeconds();
            }else{
                filterCard.setVisibility(View.GONE);
                filterCardContainer.setVisibility(View.GONE);
            }
            // Both checks compare against the previous values before they are overwritten below. A
            // case change hides content behind the spinner; a type change also resets page, so on
            // "all" page 3 choosing type "past" sends page 1 with sameType false.
            if (tabCase.equalsIgnoreCase(transactionCase)) {
                sameCase = true;
            } else {
                sameCase = false;
                progressBar.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
            if (type.equalsIgnoreCase(transactionType)) {
                sameType = true;
            } else {
                progressBar.setVisibility(View.VISIBLE);
                sameType = false;
                page = 1;
                contentLayout.setVisibility(View.GONE);
            }
            // The page value is read after the type check so a type change already sends page 1.
            data.put("case", tabCase);
            data.put("type", type);
            data.put("page", page+"");

            DebugLog.logPair("callAPI", "haspmap==" + data.toString());
            transactionCase = tabCase;
            transactionType = type;
            transactionLabel = label;

            // mp requests add the date window, status, a page size of 10 and the current search
            // text; the spinner is shown only when no rows are on screen yet.
            if("mp".equalsIgnoreCase(transactionCase)){
                data.put("todate", toDate);
                data.put("fromdate", fromDate);
                data.put("order_status", orderStatus);
                data.put("limit", String.valueOf(10));
                data.put("search_key", searchInput.getText().toString());
                if(results == null || results.size() == 0){
                    progressBar.setVisibility(View.VISIBLE);
                }
            }


            DebugLog.logPair("callAPI", "haspmap==" + data.toString() + " " + jdXpertMode);

            // Both booking lists are emptied before every request, including next page loads, so
            // bookings holds only rows from replies since this call.
            bookings.clear();
            allBookings.clear();

            // The reply comes back to onResponseSuccess or onResponseFailure with tag
            // "MY_TRANSACTION_REQUESTTAG"; the returned call is kept in apiCall.
            apiCall = ResultPageApi.getInstance().callAndTrackTransaction(HomepageUtils.createMarchApi(), data, this, "MY_TRANSACTION_REQUESTTAG", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a drop-down with one row per category, each row calling onTabSelected with its index;
     * nothing is shown when categories is empty. The popup is stored in popupWindow for
     * onTabSelected to use.
     */
    public void showSortPopup(View anchorView) {
        try {
            View contentView = this.getActivity().getLayoutInflater().inflate(R.layout.filter_sort_pop, null);


            LinearLayout filterSortMain = contentView.findViewById(R.id.filter_sort_main);
            AppCompatImageView triangle_sort = contentView.findViewById(com.google.android.material.R.id.triangle);

            View contentListView = this.getActivity().getLayoutInflater().inflate(R.layout.sort_options_view, null);
            LinearLayout sortOptionsLay = contentListView.findViewById(R.id.sort_options_lay);

            if (categories == null || categories.size() == 0) {
                return;
            }

            for (int i = 0; i < categories.size(); i++) {
                View view = this.getActivity().getLayoutInflater().inflate(R.layout.filter_item, null);
                TextView txtTitle = view.findViewById(R.id.filter_item_title);
                LinearLayout filterItemContainer = view.findViewById(R.id.filtercontainer);


                if (categories.get(i) != null && HomepageUtils.isNonEmpty(categories.get(i).getTabName())) {
                    txtTitle.setText(categories.get(i).getTabName());
                    txtTitle.setVisibility(View.VISIBLE);
                }

                int temp = i;
                filterItemContainer.setOnClickListener(v -> onTabSelected(temp, v));

                sortOptionsLay.addView(view);
            }

            filterSortMain.addView(contentListView);

            int[] location = new int[2];
            Point point = new Point();
            anchorView.getLocationOnScreen(location);
            point.x = location[0];
            point.y = location[1];
            // The triangle is shifted to the anchor's x position on screen so it points at the
            // anchor.
            triangle_sort.setTranslationX(point.x);

            // Subtracting density times 0 removes nothing, so the width is the full screen width,
            // e.g. 1080 px gives 1080.
            final int width0 = VectorApp.getInstance().getResources().getDisplayMetrics().widthPixels - ((int) (VectorApp.getInstance().getResources().getDisplayMetrics().density * 0));

            CustomPopWindow.PopupWindowBuilder builder = new CustomPopWindow.PopupWindowBuilder(getActivity());
            builder.setView(contentView);
            builder.setFocusable(true);
            builder.size(width0, ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setOutsideTouchable(true);
            builder.setBgDarkAlpha(0.7f);
            builder.setAnimationStyle(R.style.popWindow_anim_style);
            builder.enableBackgroundDark(true);
            CustomPopWindow popupWindow1 = builder.create();

            // Shown under the anchor with a 10 px vertical offset.
            popupWindow1.showAsDropDown(anchorView, 0, 10);
            popupWindow = popupWindow1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProductAction(OrderButton mpButton, int pos) {
        // Row buttons go through openPaymentUrl with the row position, which the reply branches
        // receive back.
        openPaymentUrl(mpButton.getUrl(),  mpButton.getAction(), mpButton.getLabel(), pos);
    }

    @Override
    public void onTrackClick(String li) {
        trackClick(li);
    }

    /**
     * Opens order details only for a non-empty order id, passing the row index as "mp_pos" with
     * the location fields; the rating JSON later handled by applyRatingUpdate reads "mp_pos" back
     * to find the row.
     */
    @Override
    public void openOrderDetail(String orderId, int pos) {
        try {
            if (HomepageUtils.isNonEmpty(orderId)) {
                OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
                Bundle vBundle = new Bundle();

                vBundle.putString("parent_orderid", "");
                vBundle.putString("orderid",orderId);
                vBundle.putInt("mp_pos",pos);
                vBundle.putString("CITY", city);
                vBundle.putString("AREA", area);
                vBundle.putString("PINCODE", pincode);
                vBundle.putString("LAT", latitude);
                vBundle.putString("LON", longitude);
                vBundle.putString("ADDRESS", address);
                vBundle.putString("ADDRESSID", addressId);



                VectorApp.getInstance().openFragmentScreen(getActivity(),
                    orderDetailsFragment, vBundle, OrderDetailsFragment.Companion.getFragmentTag(), new JSONObject());
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Builds a phone list from the first tag item: toll-free, contact and mobile numbers in that
     * order, each split on commas with blank entries dropped and kept untrimmed, so "111, 222"
     * gives "111" and " 222". Each entry carries the response's name and number. One entry is
     * called directly, several open a bottom sheet sized to the screen, and none does nothing.
     */
    @Override
    public void onTagsResult(TagsResponse tagsResponse) {
        try {
            TagsData tagsData = tagsResponse.getData();
            if (null != tagsData && null != tagsData.getItems() && tagsData.getItems().size() > 0 && null != tagsData.getItems().get(0)) {

                ArrayList<PhoneNumberData> displayList = new ArrayList<>();

                if(tagsData.getItems().get(0).getTollFreeNumbers() != null
                    && tagsData.getItems().get(0).getTollFreeNumbers().trim().length() > 0){
                    String[] tollFree = tagsData.getItems().get(0).getTollFreeNumbers().split(",");
                    if(tollFree != null && tollFree.length > 0){
                        for(String number : tollFree){
                            if(number.trim().length() > 0){
                                PhoneNumberData item = new PhoneNumberData();
                                item.setPhone(number);
                                item.setType(PhoneNumberData.tollFreeType);
                                item.setName(tagsResponse.getName());
                                item.setNumber(tagsResponse.getNumber());
                                displayList.add(item);
                            }
                        }
                    }
                }

                if(tagsData.getItems().get(0).getContactNumbers() != null
                    && tagsData.getItems().get(0).getContactNumbers().trim().length() > 0){
                    String[] contact = tagsData.getItems().get(0).getContactNumbers().split(",");
                    if(contact != null && contact.length > 0){
                        for(String number : contact){
                            if(number.trim().length() > 0){
                                PhoneNumberData item = new PhoneNumberData();
                                item.setPhone(number);
                                item.setType(PhoneNumberData.contactType);
                                item.setName(tagsResponse.getName());
                                item.setNumber(tagsResponse.getNumber());
                                displayList.add(item);
                            }
                        }
                    }
                }

                if(tagsData.getItems().get(0).getMobileNumbers() != null
                    && tagsData.getItems().get(0).getMobileNumbers().trim().length() > 0){
                    String[] mobile = tagsData.getItems().get(0).getMobileNumbers().split(",");
                    if(mobile != null && mobile.length > 0){
                        for(String number : mobile){
                            if(number.trim().length() > 0){
                                PhoneNumberData item = new PhoneNumberData();
                                item.setPhone(number);
                                item.setType(PhoneNumberData.mobileType);
                                item.setName(tagsResponse.getName());
                                item.setNumber(tagsResponse.getNumber());
                                displayList.add(item);
                            }
                        }
                    }
                }

                if(displayList.size() > 0){
                    if(displayList.size() == 1){
                        LeadsTracker.getInstance().callNumber(getActivity(), displayList.get(0).getExtra());
                    }else{
                        if(getActivity() != null) {
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            int width = displaymetrics.widthPixels;
                            int height = displaymetrics.heightPixels;
                            DialogManager.getInstance().showBottomSheetSized(getActivity(), displayList, height, width, tagsResponse.getName(),
                                "result", HomepageUtils.isNonEmpty(tagsData.getItems().get(0).getTitle())? tagsData.getItems().get(0).getTitle() : "", null ,null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only in the mp case: clears rows, hides the footer and shows the spinner before any
     * request. A non-empty selection sets filterApplied and sends a search with an empty key; an
     * empty one resets every filter to its default and reloads the tab.
     */
    @Override
    public void applyFilters(HashMap<String, MPTxnFilterValue> data) {
        try {
            if("mp".equalsIgnoreCase(transactionCase)) {
                page = 1;
                results.clear();
                progressBar.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                if(resultsAdapter != null) {
                    resultsAdapter.setShowFooter(false);
                    resultsAdapter.notifyDataSetChanged();
                }
                if(data != null && data.size() > 0){
                    filterApplied = true;
                    if(data.containsKey("order_time")){
                        orderTimeFilter = data.get("order_time");
                        String key = orderTimeFilter.getKey();
                        // An order time key "X#Y" gives fromDate X and toDate Y; a key without "#"
                        // or with more than two parts keeps the previous dates.
                        if(HomepageUtils.isNonEmpty(key) && key.contains("#")){
                            String[] filValue = key.split("#");
                            if (null != filValue && filValue.length == 2){
                                fromDate = filValue[0];
                                toDate = filValue[1];
                            }
                        }
                    }else{
                        // Without an order time choice the window goes back to the default and the
                        // stored time selection is dropped.
                        fromDate = HomepageUtils.getDateOffset(-6);//THIS WILL GIVE 7 DATE FROM TODAY(TODAY +6 IS 7th DAY);
                        toDate = HomepageUtils.currentTimestampSeconds();
                        orderTimeFilter = null;
                    }

                    // The status key is taken from the chosen value; without a status choice both
                    // the key and the stored selection are cleared.
                    if(data.containsKey("order_status")){
                        MPTxnFilterValue orderSTtsFilter = data.get("order_status");
                            if (orderSTtsFilter != null) {
                                orderStatus = orderSTtsFilter.getKey();
                            }
                            orderStatusFilter = orderSTtsFilter;
                    }else{
                        orderStatus = "";
                        orderStatusFilter = null;
                    }
                    requestSearch("");
                }else{
                    filterApplied = false;
                    fromDate = HomepageUtils.getDateOffset(-6);//THIS WILL GIVE 7 DATE FROM TODAY(TODAY +6 IS 7th DAY);
                    toDate = HomepageUtils.currentTimestampSeconds();
                    orderStatus = "";
                    orderStatusFilter = null;
                    orderTimeFilter = null;
                    loadTransactions(transactionCase, transactionType, transactionLabel);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Always asks for case "mp" with the current type, page and given key, adding the date window,
     * status and page size 10 only while the current case is mp. It does not touch sameCase or
     * sameType; its reply is handled by the search branch of onResponseSuccess.
     */
    private void requestSearch(String key) {
        try {
            errorLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);

            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            data.put("case", "mp");
            data.put("type", transactionType);
            data.put("page", page+"");

            data.put("search_key", key);

            if("mp".equalsIgnoreCase(transactionCase)) {

                data.put("todate", toDate);
                data.put("fromdate", fromDate);
                data.put("order_status", orderStatus);
                data.put("limit", String.valueOf(10));
            }

            DebugLog.logPair("callSearchAPI", "haspmap==" + data.toString());

            ResultPageApi.getInstance().sendTransactionRequest(data,
                this, "MP_SEARCH_REQUEST", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without opening anything when the user profile is incomplete. The rating screen
     * opens with request code 189, whose result onActivityResult passes to applyRatingUpdate, and
     * it receives the row index as "mp_pos".
     */
    @Override
    public void openRateBusiness(int pos, MPBookingOrderData orderData) {
        try {
            if (!HomepageUtils.isUserProfileComplete()) {
                return;
            }
            Bundle vFragmentBundle = new Bundle();
            vFragmentBundle.putInt(RateBusinessFragment.RATING_TYPE_KEY, 0);
            vFragmentBundle.putString("doc_id", orderData.getDcPid());
            vFragmentBundle.putString("business_name", orderData.getProductDisplayname());
            vFragmentBundle.putBoolean("prodRateBool", true);
            vFragmentBundle.putString("paid_status", "");
            try{
                // The image path is prefixed with the image host unless it already contains it.
                if(orderData.getImageUrl().contains("https://images.example/")){
                    vFragmentBundle.putString("imgproduct", orderData.getImageUrl());
                }else{
                    vFragmentBundle.putString("imgproduct", "https://images.example/"+orderData.getImageUrl());
                }

                vFragmentBundle.putString(RatingHolder.Companion.getKey(), orderData.getRating().getSubratingVname());
                vFragmentBundle.putString("mp_rate_delivery_completed", orderData.getRating().getDelRatingCompleted());
                // A missing rating or a value that does not parse as a float ends this block;
                // entries put before the failure stay in the bundle.
                vFragmentBundle.putFloat("over_all_rating", Float.parseFloat(orderData.getRating().getUserRating()));
            }catch (Exception e){e.printStackTrace();}

            vFragmentBundle.putString("mp_orderid", orderData.getOrderId());
            vFragmentBundle.putString("oid", orderData.getOrderId());
            vFragmentBundle.putInt("mp_pos", pos);
            vFragmentBundle.putBoolean("fromTransaction", true);
            vFragmentBundle.putBoolean("fromMPOrders", true);
            vFragmentBundle.putBoolean("limitUpload", true);
            Intent intent = new Intent(getActivity(), DefaultSearchTabActivity.class);
            intent.putExtra("fragmentjson", new JSONObject().toString());
            intent.putExtra("bundle", vFragmentBundle);
            intent.putExtra("fragmenttype", "rateBusiness");
            startActivityForResult(intent, 189);
            getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.stay_put);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The info icon of an order row: shows the order's info text. */
    @Override
    public void onInfoClick(Result data) {
        HomepageUtils.showBottomToast(getActivity(), data.getInfoText());
    }

    @Override
    public void submitProductRating(Float val, int pos, MPBookingOrderData mpOrderData, MPBookingCompInfo compInfo) {
        // Submissions without order data are ignored.
        if(mpOrderData != null){
            submitRating(val, pos, mpOrderData, compInfo);
        }
    }

    private void submitRating(Float ratingValue, int pos, MPBookingOrderData mpOrderData, MPBookingCompInfo compInfo) {
        // Builds the review request from the order, the rating, a millisecond upload time, the
        // stored user number, the stored or newly created unique id and the current city. The tag
        // and row position let the reply update that row through updateProductRating.
        resetState();
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("oid", mpOrderData.getOrderId());
        data.put("contractid", mpOrderData.getDcPid());
        data.put("rating", String.valueOf(ratingValue));
        DebugLog.logPair("MPUpdateRating", String.valueOf(ratingValue));
        data.put("status", "1");
        data.put("fb", "0");
        data.put("case", "writereview");
        data.put("upload_date", String.valueOf(System.currentTimeMillis()));
        data.put("phone",
            PrefUtil.getStringDefault(VectorApp.getInstance(), "jd_user_number", ""));
        data.put("userId",
            PreferenceUtils.getOrCreateUniqueId(PreferenceManager.getDefaultSharedPreferences(getActivity())));
        data.put("catname", mpOrderData.getProductDisplayname());
        data.put("photo_counts", "0");
        data.put("vertical", "product");
        data.put("rate", "");
        data.put("city", city);

        ResultPageApi.getInstance().submitOrderRating(ApiUtils.getMarketPlaceJSon2020(), data, this, "REQUEST_TAG_MP_RATING", pos);
    }

    @Override
    public void onNeedHelp(String bookingId) {
        // Works only online; the spinner shown here stays until the "needhelp" reply or failure
        // hides it.
        if (NetworkUtils.getInstance().isOnline(VectorApp.getInstance())) {
            progressBar.setVisibility(View.VISIBLE);
            LinkedHashMap<String, String> data = new LinkedHashMap<>();
            data.put("booking_id", bookingId);
            data.put("vertical", "XPERTS");
            data.put("category", "CS");
            data.put("user_type", "USER");
            data.put("bot", "true");
            ResultPageApi.getInstance().fetchHelpRx(data, this, "needhelp");
        }
    }

    public void hideLoading() {

    }

    public void resetState() {

    }
}
